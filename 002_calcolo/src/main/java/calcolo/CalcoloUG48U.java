/*
 * Builds the same kind of ordered Double vectors as its sibling calculators from the inherited
 * position table, and returns nine fixed group descriptions. getAD picks FORMULA_93 or FORMULA_94
 * depending on isCodFisc(), floors the count at the month weighting, then appends clamped
 * local-unit sums, field values and one derived 0/1 flag. getRegressione derives cost, staff and
 * asset amounts through CalcoliUtili and the municipal differentials, then appends capped and
 * logarithmic variants of them. Exceptions inside each try block are logged, and whatever was
 * appended up to that point is returned.
 */
package calcolo;

import common.CalcoliUtili;
import common.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

import libreria.io.SystemPath;

public class CalcoloUG48U extends Calcolo
{
	public CalcoloUG48U(Hashtable posizione)
	{
		super(posizione);
	}

	public Vector getAD() throws Exception
	{
		Vector variabiliAD = new Vector();

		// This call sits outside the try, so its failure reaches the caller through the declared
		// throws clause.
		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(this.getPonderazioneMesi());

		try
		{
			double NUM_ADD = 0;

			if(isCodFisc())
				NUM_ADD = numeroAddetti.calcola(numeroAddetti.FORMULA_93,posizione);
			else
				NUM_ADD = numeroAddetti.calcola(numeroAddetti.FORMULA_94,posizione);

			NUM_ADD = max(getPonderazioneMesi(),NUM_ADD);

			variabiliAD.addElement(new Double(NUM_ADD));
			// Each local-unit sum is clamped so that a negative total becomes 0.
			variabiliAD.addElement(new Double(max(this.getSommaUnitaLocali("B00401"),0)));
			variabiliAD.addElement(new Double(max(this.getSommaUnitaLocali("B00501"),0)));
			variabiliAD.addElement(new Double(max(this.getSommaUnitaLocali("B00601"),0)));
			variabiliAD.addElement(new Double(max(this.getSommaUnitaLocali("B00701"),0)));
			variabiliAD.addElement(new Double(getDoubleValue("D00101")));
			variabiliAD.addElement(new Double(getDoubleValue("D01101")));
			variabiliAD.addElement(new Double(getDoubleValue("D02101")));
			// The two fields are combined into a single element.
			variabiliAD.addElement(new Double(getDoubleValue("D03101")+getDoubleValue("D04101")));			
			variabiliAD.addElement(new Double(getDoubleValue("D03201")));
			variabiliAD.addElement(new Double(getDoubleValue("D04001")));
			variabiliAD.addElement(new Double(getDoubleValue("D04201")));
			// The flag element is 1 exactly when D04201 is zero, and it directly follows the
			// D04201 value itself.
			if(getDoubleValue("D04201")==0)
			   variabiliAD.addElement(new Double(1));
			else
				variabiliAD.addElement(new Double(0));
			variabiliAD.addElement(new Double(getDoubleValue("D06201")));		

		}catch(Exception e){MetodiUtili.logEccezioni(e);}

		return variabiliAD;
	}

	public String[] getDescrizioniGruppiOmogenei()
	{
		return new String[]{
			"Centri di assistenza tecnica di grandi dimensioni",
			"Imprese specializzate nell'installazione di antenne terrestri e satellitari",
			"Centri di assistenza tecnica specializzati nella riparazione di piccoli elettrodomestici",
			"Centri di assistenza tecnica autorizzati specializzati nella riparazione di elettrodomestici bruni",
			"Centri di assistenza tecnica specializzati nella riparazione di elettrodomestici bianchi",
			"Centri di assistenza tecnica autorizzati specializzati nella riparazione di piccoli elettrodomestici",
			"Centri di assistenza tecnica specializzati nella riparazione di elettrodomestici bruni",
			"Centri di assistenza tecnica autorizzati specializzati nella riparazione di elettrodomestici bianchi",
			"Imprese che forniscono altri servizi"};		
	}

	public Vector getRegressione() throws Exception
	{
		Vector variabiliReg = new Vector();

		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(this.getPonderazioneMesi());

		try
		{
			double CV_PROD_POS_EURO = 0;

			// When the entry equals "-1", the field is not added to the base amount; otherwise
			// getDoubleValue("KNNUCV") is added.
			if(posizione.get("KNNUCV") != null && ((String)posizione.get("KNNUCV")).equalsIgnoreCase("-1"))
				CV_PROD_POS_EURO = new Double(CalcoliUtili.getCvProdCondDeltaArt93(getPosizione()));
			else
				CV_PROD_POS_EURO = new Double(CalcoliUtili.getCvProdCondDeltaArt93(getPosizione())+getDoubleValue("KNNUCV"));


			double AL_COSTI_SPS_EURO = new Double(CalcoliUtili.getAltsCanOmagLibEuro(getPosizione())+CalcoliUtili.getCeServiziEuro(getPosizione())+CalcoliUtili.getCeSpsDipEuroAbbattimento(getPosizione()));

			double TOT_COSTI = new Double(CV_PROD_POS_EURO+AL_COSTI_SPS_EURO);

			// FORMULA_92 is clamped at zero, and FORMULA_91 is added unclamped.
			double SOCI_COL_N = new Double(max(0,numeroAddetti.calcola(numeroAddetti.FORMULA_92,posizione)) + numeroAddetti.calcola(numeroAddetti.FORMULA_91,posizione));

			double VBS_EURO = new Double(max(CalcoliUtili.getBeniStrumentaliMobili(getPosizione()),0));

			// Both differentials are rounded to four decimals and later multiply the staff and
			// log-cost terms.
			double df2ret = CalcoliUtili.roundSas8(this.getSommaDifferenzialiComunali(SystemPath.FILE_DIFFERENZIALI_SGCOMP8,"B00101",new String[]{"B00101"},true),4);

			double df2red = CalcoliUtili.roundSas8(this.getSommaDifferenzialiComunali(SystemPath.FILE_DIFFERENZIALI_COMUNALE_REDDITO,"B00101",new String[]{"B00101"},true),4);

			variabiliReg.addElement(new Double(CalcoliUtili.getCeSpsDipEuroAbbattimento(posizione)));
			// The three capped copies precede the uncapped amount; with CV 20000 they are 20000,
			// 17000 and 20000.
			variabiliReg.addElement(new Double(min(CV_PROD_POS_EURO,141000)));
			variabiliReg.addElement(new Double(min(CV_PROD_POS_EURO,17000)));
			variabiliReg.addElement(new Double(min(CV_PROD_POS_EURO,28000)));
			variabiliReg.addElement(new Double(CV_PROD_POS_EURO));
			variabiliReg.addElement(new Double(SOCI_COL_N));
			variabiliReg.addElement(new Double(SOCI_COL_N*df2ret));
			variabiliReg.addElement(new Double(CalcoliUtili.getCeServiziEuro(posizione) + CalcoliUtili.getAltsCanOmagLibEuro(posizione)));
			// Clamping the argument to at least 1 keeps the logarithm at 0 or above; costs of -15
			// give log10(1) = 0.
			variabiliReg.addElement(new Double(log10(max(1,TOT_COSTI+10))));
			variabiliReg.addElement(new Double(log10(max(1,TOT_COSTI+10))*df2red));
			// Unlike the capped terms, the asset value is only floored at zero before being
			// multiplied by the month weighting.
			variabiliReg.addElement(new Double(VBS_EURO*this.getPonderazioneMesi()));

		}catch(Exception e){MetodiUtili.logEccezioni(e);}

		return variabiliReg;
	}
}
