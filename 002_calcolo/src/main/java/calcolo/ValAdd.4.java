package calcolo;

import common.CalcoliUtili;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Formula routines that compute the value per employee and set its sign,
 * coherence and computability flags.
 */
public class ValAdd extends Indice{

	

	

	private void formula15_740() throws Exception{
		try {
			double par=CalcoliUtili.getRicavi(calcolo_2.getPosizione())-CalcoliUtili.getCvProdCond(calcolo_2.getPosizione())-
						CalcoliUtili.getAltriCostiServizi(calcolo_2.getPosizione())-CalcoliUtili.getSpeseAcquistiServizi(calcolo_2.getPosizione());	
			NumeroAddetti numeroAddetti=NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
			// The starting value of 1.0 is overwritten in every branch, including the final else.
			double n=1.0;
			// The study code is matched case-insensitively. Any code not listed falls through to
			// FORMULA_51.
			if (calcolo_2.getCodiceStudio().equalsIgnoreCase("tg38u") || calcolo_2.getCodiceStudio().equalsIgnoreCase("tg83u") ||
					calcolo_2.getCodiceStudio().equalsIgnoreCase("sg98u") || calcolo_2.getCodiceStudio().equalsIgnoreCase("tg85u") ||
					calcolo_2.getCodiceStudio().equalsIgnoreCase("tg76u") || calcolo_2.getCodiceStudio().equalsIgnoreCase("tg54u") ||
					calcolo_2.getCodiceStudio().equalsIgnoreCase("tg78u") || calcolo_2.getCodiceStudio().equalsIgnoreCase("tg88u") ||
					calcolo_2.getCodiceStudio().equalsIgnoreCase("tg48u") ){
				n=numeroAddetti.calcola(numeroAddetti.FORMULA_3,calcolo_2.getPosizione(),calcolo_2.getPonderazioneMesi());
			}else if (calcolo_2.getCodiceStudio().equalsIgnoreCase("td30u")){
				n=numeroAddetti.calcola(numeroAddetti.FORMULA_61,calcolo_2.getPosizione(),calcolo_2.getPonderazioneMesi());
			}else if (calcolo_2.getCodiceStudio().equalsIgnoreCase("td11u") || calcolo_2.getCodiceStudio().equalsIgnoreCase("td05u") ||
					  calcolo_2.getCodiceStudio().equalsIgnoreCase("td15u") || calcolo_2.getCodiceStudio().equalsIgnoreCase("td23u") ){
				n=numeroAddetti.calcola(numeroAddetti.FORMULA_52,calcolo_2.getPosizione(),calcolo_2.getPonderazioneMesi());
			}else if (calcolo_2.getCodiceStudio().equalsIgnoreCase("td31u")){
				// td31u and tg52u use the same staff formula here and in the 760 variant.
				n=numeroAddetti.calcola(numeroAddetti.FORMULA_2,calcolo_2.getPosizione(),calcolo_2.getPonderazioneMesi());
			}else if (calcolo_2.getCodiceStudio().equalsIgnoreCase("tg73b") || calcolo_2.getCodiceStudio().equalsIgnoreCase("sg99u") ){
				n=numeroAddetti.calcola(numeroAddetti.FORMULA_4,calcolo_2.getPosizione(),calcolo_2.getPonderazioneMesi());
			}else if (calcolo_2.getCodiceStudio().equalsIgnoreCase("tg52u") ){
				n=numeroAddetti.calcola(numeroAddetti.FORMULA_2,calcolo_2.getPosizione(),calcolo_2.getPonderazioneMesi());
			}else if (calcolo_2.getCodiceStudio().equalsIgnoreCase("tg87u") || calcolo_2.getCodiceStudio().equalsIgnoreCase("tg53u") ){
				n=numeroAddetti.calcola(numeroAddetti.FORMULA_65,calcolo_2.getPosizione(),calcolo_2.getPonderazioneMesi());
			}else if (calcolo_2.getCodiceStudio().equalsIgnoreCase("tg77u") || calcolo_2.getCodiceStudio().equalsIgnoreCase("tg79u") ||
					  calcolo_2.getCodiceStudio().equalsIgnoreCase("tg81u") || calcolo_2.getCodiceStudio().equalsIgnoreCase("tg89u") ){
				n=numeroAddetti.calcola(numeroAddetti.FORMULA_1,calcolo_2.getPosizione(),calcolo_2.getPonderazioneMesi());
			} else if (calcolo_2.getCodiceStudio().equalsIgnoreCase("tg73a")){
				n=numeroAddetti.calcola(numeroAddetti.FORMULA_30,calcolo_2.getPosizione(),calcolo_2.getPonderazioneMesi());
			} else {
				n=numeroAddetti.calcola(numeroAddetti.FORMULA_51,calcolo_2.getPosizione(),calcolo_2.getPonderazioneMesi());
			}
						
			// Dividing a double by zero yields Infinity or NaN instead of throwing, so the check
			// below turns that case into an ArithmeticException. For example, par 50000 with n 2
			// gives 50000 / 2000 = 25.0.
			valoreCalcolato=(
					par/(n*1000.0));
					
			// NaN or infinite results are routed to the catch block, which stores 0 and marks the
			// value as not computable and not coherent.
			if(Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)){
				throw new ArithmeticException();
			}
				
			// segno and coerente are only ever set to 1 here, never reset, so any earlier value of
			// 1 is kept.
			if (valoreCalcolato<0){
				segno = 1;
			}
			// A value equal to min or max still counts as coherent; only values strictly outside
			// the range set the flag.
			if (valoreCalcolato<min || valoreCalcolato>max){
				coerente = 1;
			}
		} catch (ArithmeticException ae) {
			valoreCalcolato=0.0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	/**
	 * Same numerator as formula15_740; only the staff formula chosen for each study code differs.
	 */
	private void formula15_760() throws Exception{
		try {
			double par=CalcoliUtili.getRicavi(calcolo_2.getPosizione())-CalcoliUtili.getCvProdCond(calcolo_2.getPosizione())-
						CalcoliUtili.getAltriCostiServizi(calcolo_2.getPosizione())-CalcoliUtili.getSpeseAcquistiServizi(calcolo_2.getPosizione());	
			NumeroAddetti numeroAddetti=NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
			double n=1.0;
			// Codes not listed fall through to FORMULA_50. Unlike the 740 variant, the tg38u group
			// has no branch of its own.
			if (calcolo_2.getCodiceStudio().equalsIgnoreCase("td30u")){
				n=numeroAddetti.calcola(numeroAddetti.FORMULA_62,calcolo_2.getPosizione(),calcolo_2.getPonderazioneMesi());
			}else if (calcolo_2.getCodiceStudio().equalsIgnoreCase("td11u") || calcolo_2.getCodiceStudio().equalsIgnoreCase("td05u") ||
					  calcolo_2.getCodiceStudio().equalsIgnoreCase("td15u") || calcolo_2.getCodiceStudio().equalsIgnoreCase("td23u") ){
				n=numeroAddetti.calcola(numeroAddetti.FORMULA_53,calcolo_2.getPosizione(),calcolo_2.getPonderazioneMesi());
			}else if (calcolo_2.getCodiceStudio().equalsIgnoreCase("td31u")){
				n=numeroAddetti.calcola(numeroAddetti.FORMULA_7,calcolo_2.getPosizione(),calcolo_2.getPonderazioneMesi());
			}else if (calcolo_2.getCodiceStudio().equalsIgnoreCase("tg73b") || calcolo_2.getCodiceStudio().equalsIgnoreCase("sg99u") ){
				n=numeroAddetti.calcola(numeroAddetti.FORMULA_9,calcolo_2.getPosizione(),calcolo_2.getPonderazioneMesi());
			}else if (calcolo_2.getCodiceStudio().equalsIgnoreCase("tg52u") ){
				n=numeroAddetti.calcola(numeroAddetti.FORMULA_7,calcolo_2.getPosizione(),calcolo_2.getPonderazioneMesi());
			}else if (calcolo_2.getCodiceStudio().equalsIgnoreCase("tg87u") || calcolo_2.getCodiceStudio().equalsIgnoreCase("tg53u") ){
				n=numeroAddetti.calcola(numeroAddetti.FORMULA_66,calcolo_2.getPosizione(),calcolo_2.getPonderazioneMesi());
			}else if (calcolo_2.getCodiceStudio().equalsIgnoreCase("tg73a")){
				n=numeroAddetti.calcola(numeroAddetti.FORMULA_31,calcolo_2.getPosizione(),calcolo_2.getPonderazioneMesi());
			}else if (calcolo_2.getCodiceStudio().equalsIgnoreCase("tg77u") || calcolo_2.getCodiceStudio().equalsIgnoreCase("tg79u") ||
					  calcolo_2.getCodiceStudio().equalsIgnoreCase("tg81u") || calcolo_2.getCodiceStudio().equalsIgnoreCase("tg89u") ){
				n=numeroAddetti.calcola(numeroAddetti.FORMULA_6,calcolo_2.getPosizione(),calcolo_2.getPonderazioneMesi());
			}else{
				n=numeroAddetti.calcola(numeroAddetti.FORMULA_50,calcolo_2.getPosizione(),calcolo_2.getPonderazioneMesi());
			}
						
			valoreCalcolato=(
					par/(n*1000.0));
					
			if(Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)){
				throw new ArithmeticException();
			}
				
			if (valoreCalcolato<0){
				segno = 1;
			}
			if (valoreCalcolato<min || valoreCalcolato>max){
				coerente = 1;
			}
		} catch (ArithmeticException ae) {
			valoreCalcolato=0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	/**
	 * Uses FORMULA_3 for the staff count, irrespective of the study code.
	 */
	private void formula16_740() throws Exception {
		try {
			NumeroAddetti numeroAddetti=NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
			double numadd, ricavi, cv, f15, ricaviAggi, finali;
			// values without "aggi" replace those of the position where present
			if (calcolo_2.getValoriCampiSenzaAggi()!=null){
				// Hashtable rejects null keys and values, so a null value in either source causes
				// a NullPointerException that is not caught here.
				Hashtable posSenzaAggi= new Hashtable(calcolo_2.getPosizione().size());
				for (Enumeration en=calcolo_2.getPosizione().keys();en.hasMoreElements();){
					String key = (String)en.nextElement();
					if (calcolo_2.getValoriCampiSenzaAggi().containsKey(key) ){
						posSenzaAggi.put(key,calcolo_2.getValoriCampiSenzaAggi().get(key));
					}else {
						posSenzaAggi.put(key,calcolo_2.getPosizione().get(key));
					}
				}
				// The staff count is also computed on the merged table, so "aggi"-free values
				// affect the denominator as well.
				numadd=numeroAddetti.calcola(numeroAddetti.FORMULA_3,posSenzaAggi,calcolo_2.getPonderazioneMesi());
				ricavi=CalcoliUtili.getRicavi(posSenzaAggi);
				cv=CalcoliUtili.getCvCond(posSenzaAggi);
				f15=CalcoliUtili.getRicaviAggi(posSenzaAggi);
				ricaviAggi = max(CalcoliUtili.getAcquistiAggi(posSenzaAggi)+CalcoliUtili.getEsistenzeAggi(posSenzaAggi)-CalcoliUtili.getRimanenzeAggi(posSenzaAggi),0.0);
				finali = CalcoliUtili.getSpeseAcquistiServizi(posSenzaAggi)+
				CalcoliUtili.getCostoProduzioneServizi(posSenzaAggi)+
				CalcoliUtili.getAltriCostiServizi(posSenzaAggi);
			} else {
				numadd=numeroAddetti.calcola(numeroAddetti.FORMULA_3,calcolo_2.getPosizione(),calcolo_2.getPonderazioneMesi());
				ricavi=CalcoliUtili.getRicavi(calcolo_2.getPosizione());
				cv=CalcoliUtili.getCvCond(calcolo_2.getPosizione());
				f15=CalcoliUtili.getRicaviAggi(calcolo_2.getPosizione());
				ricaviAggi = max(CalcoliUtili.getAcquistiAggi(calcolo_2.getPosizione())+CalcoliUtili.getEsistenzeAggi(calcolo_2.getPosizione())-CalcoliUtili.getRimanenzeAggi(calcolo_2.getPosizione()),0.0);
				finali = CalcoliUtili.getSpeseAcquistiServizi(calcolo_2.getPosizione())+
				CalcoliUtili.getCostoProduzioneServizi(calcolo_2.getPosizione())+
				CalcoliUtili.getAltriCostiServizi(calcolo_2.getPosizione());
			}

			// For example, ricavi 100000, cv 40000, f15 5000, ricaviAggi 3000 and finali 12000
			// with numadd 2 give 50000 / 2000 = 25.0.
			valoreCalcolato=(
					(
							ricavi-
							cv+
							f15-
							ricaviAggi-
							finali
					)/(numadd*1000.0));
					
			if(Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)){
				throw new ArithmeticException();
			}
				
			if (valoreCalcolato<0){
				segno = 1;
			}
			if (valoreCalcolato<min || valoreCalcolato>max){
				coerente = 1;
			}
		} catch (ArithmeticException ae) {
			valoreCalcolato=0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	/**
	 * Identical to formula16_740 except that the staff count uses FORMULA_8.
	 */
	private void formula16_760() throws Exception {
		try {
			NumeroAddetti numeroAddetti=NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
		    double numadd, ricavi, cv, f15, ricaviAggi, finali;
			// values without "aggi" replace those of the position where present
			if (calcolo_2.getValoriCampiSenzaAggi()!=null){
				Hashtable posSenzaAggi= new Hashtable(calcolo_2.getPosizione().size());
				for (Enumeration en=calcolo_2.getPosizione().keys();en.hasMoreElements();){
					String key = (String)en.nextElement();
					if (calcolo_2.getValoriCampiSenzaAggi().containsKey(key) ){
						posSenzaAggi.put(key,calcolo_2.getValoriCampiSenzaAggi().get(key));
					}else {
						posSenzaAggi.put(key,calcolo_2.getPosizione().get(key));
					}
				}
				numadd=numeroAddetti.calcola(numeroAddetti.FORMULA_8,posSenzaAggi,calcolo_2.getPonderazioneMesi());
				ricavi=CalcoliUtili.getRicavi(posSenzaAggi);
				cv=CalcoliUtili.getCvCond(posSenzaAggi);
				f15=CalcoliUtili.getRicaviAggi(posSenzaAggi);
				ricaviAggi = max(CalcoliUtili.getAcquistiAggi(posSenzaAggi)+CalcoliUtili.getEsistenzeAggi(posSenzaAggi)-CalcoliUtili.getRimanenzeAggi(posSenzaAggi),0.0);
				finali = CalcoliUtili.getSpeseAcquistiServizi(posSenzaAggi)+
				CalcoliUtili.getCostoProduzioneServizi(posSenzaAggi)+
				CalcoliUtili.getAltriCostiServizi(posSenzaAggi);
			}else{
				numadd=numeroAddetti.calcola(numeroAddetti.FORMULA_8,calcolo_2.getPosizione(),calcolo_2.getPonderazioneMesi());
				ricavi=CalcoliUtili.getRicavi(calcolo_2.getPosizione());
				cv=CalcoliUtili.getCvCond(calcolo_2.getPosizione());
				f15=CalcoliUtili.getRicaviAggi(calcolo_2.getPosizione());
				ricaviAggi = max(CalcoliUtili.getAcquistiAggi(calcolo_2.getPosizione())+CalcoliUtili.getEsistenzeAggi(calcolo_2.getPosizione())-CalcoliUtili.getRimanenzeAggi(calcolo_2.getPosizione()),0.0);
				finali = CalcoliUtili.getSpeseAcquistiServizi(calcolo_2.getPosizione())+
				CalcoliUtili.getCostoProduzioneServizi(calcolo_2.getPosizione())+
				CalcoliUtili.getAltriCostiServizi(calcolo_2.getPosizione());
			}
							
			valoreCalcolato=(
					(
							ricavi-
							cv+
							f15-
							ricaviAggi-
							finali
					)/(numadd*1000.0));
					
			if(Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)){
				throw new ArithmeticException();
			}
				
			if (valoreCalcolato<0){
				segno = 1;
			}
			if (valoreCalcolato<min || valoreCalcolato>max){
				coerente = 1;
			}
		} catch (ArithmeticException ae) {
			valoreCalcolato=0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	private void formula17_740() throws Exception{
		try {
			// Revenues are the art. 85 a-b revenues plus other income, minus the 85F part of other
			// income.
			double ricavi = CalcoliUtili.getRicaviArt85ab(calcolo_2.getPosizione()) + CalcoliUtili.getAltriProventi(calcolo_2.getPosizione()) -
					CalcoliUtili.getAltriProventi85F(calcolo_2.getPosizione());
					double variazioneRimanenze = CalcoliUtili.getRimanenzeUltra(calcolo_2.getPosizione()) - CalcoliUtili.getEsistenzeUltra(calcolo_2.getPosizione());
					// The D06401 and D06301 values are taken out of the non-ultra stock change
					// inside costi and added back here as a separate term.
					double variazioneProdFin = calcolo_2.getDoubleValue("D06401") - calcolo_2.getDoubleValue("D06301");
					// Cost of goods is floored at 0, so a large stock increase cannot turn it into
					// a gain. For example, 1000 - 0 - (5000 - 0) + 2000 + 0 = -2000 becomes 0.
					double costi = Math.max(CalcoliUtili.getEsistenzeNonUltra(calcolo_2.getPosizione()) - calcolo_2.getDoubleValue("D06301") -
							(CalcoliUtili.getRimanenzeNonUltra(calcolo_2.getPosizione()) - calcolo_2.getDoubleValue("D06401")) +
							 CalcoliUtili.getAcquisti(calcolo_2.getPosizione()) +
							CalcoliUtili.getCostoProduzioneServizi(calcolo_2.getPosizione()),0.0);
					double spese = CalcoliUtili.getSpeseAcquistiServizi(calcolo_2.getPosizione());
					double altri = CalcoliUtili.getAltriCostiServizi(calcolo_2.getPosizione());
			NumeroAddetti numeroAddetti=NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
			double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_5,calcolo_2.getPosizione(),calcolo_2.getPonderazioneMesi());
			// For example, ricavi 80000, variazioneRimanenze 1000, variazioneProdFin 500, costi
			// 30000, spese 10000 and altri 1500 with numAdd 2 give 40000 / 2000 = 20.0.
			valoreCalcolato=(ricavi + variazioneRimanenze + variazioneProdFin - costi - spese - altri)/(numAdd*1000.0);
					
			if(Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)){
				throw new ArithmeticException();
			}
				
			if (valoreCalcolato<0){
				segno = 1;
			}
			if (valoreCalcolato<min || valoreCalcolato>max){
				coerente = 1;
			}
		} catch (ArithmeticException ae) {
			valoreCalcolato=0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	/**
	 * Identical to formula17_740 except that the staff count uses FORMULA_10.
	 */
	private void formula17_760() throws Exception{
		try {
			double ricavi = CalcoliUtili.getRicaviArt85ab(calcolo_2.getPosizione()) + CalcoliUtili.getAltriProventi(calcolo_2.getPosizione()) -
					CalcoliUtili.getAltriProventi85F(calcolo_2.getPosizione());
					double variazioneRimanenze = CalcoliUtili.getRimanenzeUltra(calcolo_2.getPosizione()) - CalcoliUtili.getEsistenzeUltra(calcolo_2.getPosizione());
					double variazioneProdFin = calcolo_2.getDoubleValue("D06401") - calcolo_2.getDoubleValue("D06301");
					double costi = Math.max(CalcoliUtili.getEsistenzeNonUltra(calcolo_2.getPosizione()) - calcolo_2.getDoubleValue("D06301") -
							(CalcoliUtili.getRimanenzeNonUltra(calcolo_2.getPosizione()) - calcolo_2.getDoubleValue("D06401")) +
							 CalcoliUtili.getAcquisti(calcolo_2.getPosizione()) +
							CalcoliUtili.getCostoProduzioneServizi(calcolo_2.getPosizione()),0.0);
					double spese = CalcoliUtili.getSpeseAcquistiServizi(calcolo_2.getPosizione());
					double altri = CalcoliUtili.getAltriCostiServizi(calcolo_2.getPosizione());

			NumeroAddetti numeroAddetti=NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
			double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_10,calcolo_2.getPosizione(),calcolo_2.getPonderazioneMesi());
			valoreCalcolato=(ricavi + variazioneRimanenze + variazioneProdFin - costi - spese - altri)/(numAdd*1000.0);
					
			if(Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)){
				throw new ArithmeticException();
			}
				
			if (valoreCalcolato<0){
				segno = 1;
			}
			if (valoreCalcolato<min || valoreCalcolato>max){
				coerente = 1;
			}
		} catch (ArithmeticException ae) {
			valoreCalcolato=0;
			calcolabile = 1;
			coerente = 1;
		}
	}
}
