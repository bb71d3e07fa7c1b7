/*
 * Turns the position table held by the base class into two ordered lists of Double values, plus a
 * fixed list of three group descriptions. getAD chooses a NumeroAddetti formula depending on
 * isCodFisc(), raises the result to at least the month weighting, then appends local-unit sums and
 * single field values. getRegressione first derives intermediate amounts through CalcoliUtili and
 * the inherited territorial and municipal helpers, then appends ten values built from them. In
 * both methods, an exception inside the try block is logged and the partly filled vector is
 * returned, so the caller can get fewer elements than usual.
 */
package calcolo;

import common.CalcoliUtili;
import common.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

import libreria.io.SystemPath;

public class CalcoloUG46U extends Calcolo
{
	
	public CalcoloUG46U(Hashtable posizione)
	{
		super(posizione);
	}

	public Vector getAD()
	{
		Vector variabiliAD = new Vector();

		// The instance is fetched outside the try block, so a failure here propagates to the
		// caller instead of being logged.
		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(getPonderazioneMesi());

		try
		{
			double NUM_ADD = 0;

			if(isCodFisc())
				NUM_ADD = numeroAddetti.calcola(numeroAddetti.FORMULA_96,posizione);
			else
				NUM_ADD = numeroAddetti.calcola(numeroAddetti.FORMULA_97,posizione);

			// Floors the count at the month weighting; for example, a formula result of 0.3 with a
			// weighting of 0.5 yields 0.5.
			NUM_ADD = max(getPonderazioneMesi(),NUM_ADD);
			
			// The order of the addElement calls fixes each value's index: the count first, then
			// four local-unit sums, then three field values.
			variabiliAD.addElement(new Double(NUM_ADD));
			variabiliAD.addElement(new Double(getSommaUnitaLocali("B00301")));
			variabiliAD.addElement(new Double(getSommaUnitaLocali("B00401")));
			variabiliAD.addElement(new Double(getSommaUnitaLocali("B00501")));
			variabiliAD.addElement(new Double(getSommaUnitaLocali("B00601")));
			variabiliAD.addElement(new Double(getDoubleValue("D00101")));			
			variabiliAD.addElement(new Double(getDoubleValue("D00201")));			
			variabiliAD.addElement(new Double(getDoubleValue("E00101")));										
			
		}catch(Exception e){MetodiUtili.logEccezioni(e);}

		return variabiliAD;
	}

	public String[] getDescrizioniGruppiOmogenei()
	{
		return new String[]{
			"Imprese specializzate nella riparazione di trattori  ",
			"Imprese di più grandi dimensioni ",
			"Imprese che effettuano prevalentemente riparazione di attrezzi agricoli "			
			};
	}

	public Vector getRegressione()
	{
		Vector variabiliReg = new Vector();

		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(getPonderazioneMesi());

		try
		{
			double CV_PROD_POS_EURO=0;
			
			// A value of "-1" acts as a marker and adds nothing; any other value, or a missing
			// key, is added through getDoubleValue. A non-String entry fails the cast, and the
			// exception is logged.
			if(posizione.get("KNNUCV") != null && ((String)posizione.get("KNNUCV")).equalsIgnoreCase("-1"))
				CV_PROD_POS_EURO = new Double(CalcoliUtili.getCvProdCondDeltaArt93(getPosizione()));
			else
				CV_PROD_POS_EURO = new Double(CalcoliUtili.getCvProdCondDeltaArt93(getPosizione())+getDoubleValue("KNNUCV"));

			double AL_COSTI_SPS_EURO = new Double(CalcoliUtili.getAltsCanOmagLibEuro(getPosizione())+CalcoliUtili.getCeServiziEuroMax(getPosizione())+CalcoliUtili.getCeSpsDipEuroAbbattimento(getPosizione()));

			double TOT_COSTI = new Double(CV_PROD_POS_EURO+AL_COSTI_SPS_EURO);

			// Only the FORMULA_99 part is clamped at zero; the FORMULA_98 part is added as it
			// comes.
			double SOCI_COL_N = new Double(max(0,numeroAddetti.calcola(numeroAddetti.FORMULA_99,posizione)) + numeroAddetti.calcola(numeroAddetti.FORMULA_98,posizione));

			double VBS_EURO = new Double(max(CalcoliUtili.getBeniStrumentaliMobili(getPosizione()),0));

			double TERPOND[] = this.getClustersTerritoriali(SystemPath.FILE_SGPROVTR,new String[]{"B00101"},true,true);						

			// The summed differential is rounded to four decimals, and the same rounding is
			// applied at the next step.
			double df2ret = CalcoliUtili.roundSas8(this.getSommaDifferenzialiComunali(SystemPath.FILE_DIFFERENZIALI_SGCOMP3,"B00101",new String[]{"B00101"},false),4);

			double df2red = CalcoliUtili.roundSas8(this.getSommaDifferenzialiComunali(SystemPath.FILE_DIFFERENZIALI_COMUNALE_REDDITO,"B00101",new String[]{"B00101"},false),4);

			double fr_clc2 = TERPOND[1], fr_clc5 = TERPOND[4];

			double tot_ul = this.getUnitaLocaliCompilate(new String[]{"B00101"});

			// A zero count is replaced by 1 so the division below stays finite; with two units and
			// fr_clc2+fr_clc5 = 0.6, the factor is 0.3.
			if(tot_ul == 0)
				tot_ul = 1;

			// This runs only if every earlier step succeeded, and it runs before any element is
			// appended.
			impostaTerrPonderata(TERPOND);

			variabiliReg.addElement(new Double(CalcoliUtili.getCeSpsDipEuroAbbattimento(posizione)));
			variabiliReg.addElement(new Double(CV_PROD_POS_EURO));
			variabiliReg.addElement(new Double((CV_PROD_POS_EURO*((fr_clc2+fr_clc5)/tot_ul))));
			// The two fields are treated as percentages; with CV 10000, D00701 = 30 and D00601 =
			// 20, the value is 5000.
			variabiliReg.addElement(new Double((CV_PROD_POS_EURO*(getDoubleValue("D00701")+getDoubleValue("D00601")))/100));
			variabiliReg.addElement(new Double(SOCI_COL_N));
			variabiliReg.addElement(new Double(SOCI_COL_N*df2ret));
			variabiliReg.addElement(new Double(CalcoliUtili.getCeServiziEuroMax(posizione) + CalcoliUtili.getAltsCanOmagLibEuro(posizione)));
			// Adding 10 makes zero costs give log10(10) = 1; costs of -10 or below are not clamped
			// here.
			variabiliReg.addElement(new Double(log10(TOT_COSTI+10)));
			variabiliReg.addElement(new Double(log10(TOT_COSTI+10)*df2red));
			// Floors the value at 500 before weighting; VBS 200 with a weighting of 0.5 gives 250.
			variabiliReg.addElement(new Double(max(VBS_EURO,500)*this.getPonderazioneMesi()));

		}catch(Exception e){MetodiUtili.logEccezioni(e);}

		return variabiliReg;
	}
}
