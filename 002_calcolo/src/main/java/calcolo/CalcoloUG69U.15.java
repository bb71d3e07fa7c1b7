package calcolo;

import common.CalcoliUtili;

/**
 * Builds the ordered list of regression inputs for one position; callers read entries by index, so
 * inserting, removing or reordering an addElement shifts every later variable.
 */
public class CalcoloUG69U extends Calcolo {
	double VBS_EURO,CV_COSTR_EURO,CV_PROD_POS_COSTR_EURO;
	double df2prco,df2prpv,df2prre,df2prar1,df2prar2,df2prar3,df2prar4,df2prar5;
	double df2red1,df2red2,df2red3,df2red4,df2red5,df2red,df2red_pro,df2red_reg;
	double df2ret;
	double FC;
	// Builds the regression variables for the Puglia calculation
	private java.util.Vector calcolaRegressionePuglia() {
		NumeroAddetti na = NumeroAddetti.getInstance(getPonderazioneMesi());
		java.util.Vector<Double> regress= new java.util.Vector<Double>();
		try
            {
			//PUGLIA
			double DRF_COST_POS = max(getDoubleValue("D05301") + getDoubleValue("D02801") + CalcoliUtili.getEsistenzeUltraArt93(getPosizione()) - (getDoubleValue("D05401") + getDoubleValue("D02901") + CalcoliUtili.getRimanenzeUltraArt93(getPosizione())),0);
	 		regress.addElement(new Double(DRF_COST_POS));
	 		// DRF_COST_POS is added after the FC scaling, so it enters the total unscaled.
	 		double DRF_TOTCOSTI=new Double((CV_PROD_POS_COSTR_EURO + CalcoliUtili.getCeSpsDipEuroAbbattimento(getPosizione()) + CalcoliUtili.getCeServiziEuroMax(getPosizione()) + CalcoliUtili.getAltsCanOmagLibEuro(getPosizione()))*FC+DRF_COST_POS);
			regress.addElement(new Double(DRF_TOTCOSTI));
			// Same total, capped at 50000.
			regress.addElement(new Double(min(DRF_TOTCOSTI,50000)));
			// Each percentage field weighs the total by its own factor; the D01901+D02001 share
			// takes the largest of the five df2prar factors.
			regress.addElement(new Double((getDoubleValue("D00C01_NEW")/100)*DRF_TOTCOSTI*df2prco + (getDoubleValue("D00D01_NEW")/100)*DRF_TOTCOSTI*df2prpv + (getDoubleValue("D00E01_NEW")/100)*DRF_TOTCOSTI*df2prre + (getDoubleValue("D00F01_NEW")/100)*DRF_TOTCOSTI*df2prar1 + (getDoubleValue("D00G01_NEW")/100)*DRF_TOTCOSTI*df2prar2 + (getDoubleValue("D00H01_NEW")/100)*DRF_TOTCOSTI*df2prar3 + (getDoubleValue("D00I01_NEW")/100)*DRF_TOTCOSTI*df2prar4 + (getDoubleValue("D00L01_NEW")/100)*DRF_TOTCOSTI*df2prar5 + ((getDoubleValue("D01901")+getDoubleValue("D02001"))/100)*DRF_TOTCOSTI*max(new double[]{df2prar1,df2prar2,df2prar3,df2prar4,df2prar5})));
			regress.addElement(new Double(Math.pow(DRF_TOTCOSTI,0.9)));
			regress.addElement(new Double(FC*(CalcoliUtili.getCeServiziEuroMax(posizione) + CalcoliUtili.getCeSpsDipEuroAbbattimento(posizione) + CalcoliUtili.getAltsCanOmagLibEuro(posizione))));
			regress.addElement(new Double(FC*CalcoliUtili.getCeSpsDipEuroAbbattimento(getPosizione())));
			regress.addElement(new Double(FC*max(CV_COSTR_EURO + CalcoliUtili.getCostoProduzioneServizi(getPosizione()),0)));
			// Only the FORMULA_99 count is floored at zero; the FORMULA_98 count is added as
			// returned.
			regress.addElement(new Double(FC*(max(na.calcola(na.FORMULA_99,getPosizione()),0) + na.calcola(na.FORMULA_98,getPosizione()))*df2ret));
			// Only CV_COSTR_EURO is floored here; unlike line 28, the production service cost is
			// added outside the floor.
			double TOT_COSTI_IND=max(CV_COSTR_EURO,0) + CalcoliUtili.getCostoProduzioneServizi(getPosizione()) + CalcoliUtili.getCeSpsDipEuroAbbattimento(getPosizione()) + CalcoliUtili.getCeServiziEuroMax(getPosizione())+ CalcoliUtili.getAltriCostiServizi(getPosizione());
			double maxvbs_50=0, maxvbs_100=0, maxvbs_200=0, maxvbs_300=0, maxvbs_500=0;
			// The ratio divides by TOT_COSTI_IND, so the caps are applied only when it is
			// positive; otherwise every cap falls back to the uncapped VBS_EURO.
			if (TOT_COSTI_IND>0){
			// Each maxvbs_N caps VBS_EURO so that VBS_EURO*getPonderazioneMesi()/TOT_COSTI_IND
			// never exceeds N/100; e.g. with costs 100000, weight 1 and VBS 400000, maxvbs_300
			// becomes 300000 while maxvbs_500 stays 400000.
			if ((VBS_EURO*getPonderazioneMesi()/TOT_COSTI_IND)>5){maxvbs_500=5*TOT_COSTI_IND/getPonderazioneMesi();}
			else{maxvbs_500=VBS_EURO;}
			if ((VBS_EURO*getPonderazioneMesi()/TOT_COSTI_IND)>3){maxvbs_300=3*TOT_COSTI_IND/getPonderazioneMesi();}
			else{maxvbs_300=VBS_EURO;}
			if ((VBS_EURO*getPonderazioneMesi()/TOT_COSTI_IND)>2){maxvbs_200=2*TOT_COSTI_IND/getPonderazioneMesi();}
			else{maxvbs_200=VBS_EURO;}
			if ((VBS_EURO*getPonderazioneMesi()/TOT_COSTI_IND)>1){maxvbs_100=1*TOT_COSTI_IND/getPonderazioneMesi();}
			else{maxvbs_100=VBS_EURO;}
			if ((VBS_EURO*getPonderazioneMesi()/TOT_COSTI_IND)>0.5){maxvbs_50=0.5*TOT_COSTI_IND/getPonderazioneMesi();}
			else{maxvbs_50=VBS_EURO;}
			}
			else{
			maxvbs_50=VBS_EURO;
			maxvbs_100=VBS_EURO;
			maxvbs_200=VBS_EURO;
			maxvbs_300=VBS_EURO;
			maxvbs_500=VBS_EURO;
			}
			// The floors of 1000 or 10000 keep the square root defined and bounded below when
			// revenue is small, zero or negative; e.g. a cap of 400 gives sqrt(1000) ≈ 31.6.
			regress.addElement(new Double(Math.pow(max(maxvbs_100,1000),0.5)*getPonderazioneMesi()*FC));
			regress.addElement(new Double(Math.pow(max(maxvbs_200,1000),0.5)*getPonderazioneMesi()*FC));
			regress.addElement(new Double(Math.pow(max(maxvbs_300,1000),0.5)*getPonderazioneMesi()*FC));
			// Uses maxvbs_300 again as on line 53, differing only by the 10000 floor.
			regress.addElement(new Double(Math.pow(max(maxvbs_300,10000),0.5)*getPonderazioneMesi()*FC));
			regress.addElement(new Double(Math.pow(max(maxvbs_500,10000),0.5)*getPonderazioneMesi()*FC));
			regress.addElement(new Double(FC*(CalcoliUtili.getAltsCanOmagLibEuro(getPosizione()) + CalcoliUtili.getCeServiziEuroMax(getPosizione()))));
			regress.addElement(new Double(FC*(CV_PROD_POS_COSTR_EURO + CalcoliUtili.getAltsCanOmagLibEuro(getPosizione()) + CalcoliUtili.getCeSpsDipEuroAbbattimento(getPosizione()) + CalcoliUtili.getCeServiziEuroMax(getPosizione()))));
			regress.addElement(new Double(max(maxvbs_100,1000)*getPonderazioneMesi()*FC));
			regress.addElement(new Double(max(maxvbs_100,10000)*getPonderazioneMesi()*FC));
			regress.addElement(new Double(max(maxvbs_100,100000)*getPonderazioneMesi()*FC));
			regress.addElement(new Double(max(maxvbs_200,1000)*getPonderazioneMesi()*FC));
			// Same weighting scheme as line 24, applied to log10 of the capped revenue; the 1000
			// floor keeps log10 at 3 or more, so the term never goes negative or undefined.
			regress.addElement(new Double((getDoubleValue("D00C01_NEW")/100)*(log10(max(maxvbs_100,1000))*getPonderazioneMesi()*FC)*df2red + (getDoubleValue("D00D01_NEW")/100)*(log10(max(maxvbs_100,1000))*getPonderazioneMesi()*FC)*df2red_pro + (getDoubleValue("D00E01_NEW")/100)*(log10(max(maxvbs_100,1000))*getPonderazioneMesi()*FC)*df2red_reg + (getDoubleValue("D00F01_NEW")/100)*(log10(max(maxvbs_100,1000))*getPonderazioneMesi()*FC)*df2red1 + (getDoubleValue("D00G01_NEW")/100)*(log10(max(maxvbs_100,1000))*getPonderazioneMesi()*FC)*df2red2 + (getDoubleValue("D00H01_NEW")/100)*(log10(max(maxvbs_100,1000))*getPonderazioneMesi()*FC)*df2red3 + (getDoubleValue("D00I01_NEW")/100)*(log10(max(maxvbs_100,1000))*getPonderazioneMesi()*FC)*df2red4 + (getDoubleValue("D00L01_NEW")/100)*(log10(max(maxvbs_100,1000))*getPonderazioneMesi()*FC)*df2red5 + ((getDoubleValue("D01901")+getDoubleValue("D02001"))/100)*(log10(max(maxvbs_100,1000))*getPonderazioneMesi()*FC)*max(new double[]{df2red1,df2red2,df2red3,df2red4,df2red5})));
			regress.addElement(new Double((getDoubleValue("D00C01_NEW")/100)*(log10(max(maxvbs_200,1000))*getPonderazioneMesi()*FC)*df2red + (getDoubleValue("D00D01_NEW")/100)*(log10(max(maxvbs_200,1000))*getPonderazioneMesi()*FC)*df2red_pro + (getDoubleValue("D00E01_NEW")/100)*(log10(max(maxvbs_200,1000))*getPonderazioneMesi()*FC)*df2red_reg + (getDoubleValue("D00F01_NEW")/100)*(log10(max(maxvbs_200,1000))*getPonderazioneMesi()*FC)*df2red1 + (getDoubleValue("D00G01_NEW")/100)*(log10(max(maxvbs_200,1000))*getPonderazioneMesi()*FC)*df2red2 + (getDoubleValue("D00H01_NEW")/100)*(log10(max(maxvbs_200,1000))*getPonderazioneMesi()*FC)*df2red3 + (getDoubleValue("D00I01_NEW")/100)*(log10(max(maxvbs_200,1000))*getPonderazioneMesi()*FC)*df2red4 + (getDoubleValue("D00L01_NEW")/100)*(log10(max(maxvbs_200,1000))*getPonderazioneMesi()*FC)*df2red5 + ((getDoubleValue("D01901")+getDoubleValue("D02001"))/100)*(log10(max(maxvbs_200,1000))*getPonderazioneMesi()*FC)*max(new double[]{df2red1,df2red2,df2red3,df2red4,df2red5})));
			regress.addElement(new Double((getDoubleValue("D00C01_NEW")/100)*(log10(max(maxvbs_300,1000))*getPonderazioneMesi()*FC)*df2red + (getDoubleValue("D00D01_NEW")/100)*(log10(max(maxvbs_300,1000))*getPonderazioneMesi()*FC)*df2red_pro + (getDoubleValue("D00E01_NEW")/100)*(log10(max(maxvbs_300,1000))*getPonderazioneMesi()*FC)*df2red_reg + (getDoubleValue("D00F01_NEW")/100)*(log10(max(maxvbs_300,1000))*getPonderazioneMesi()*FC)*df2red1 + (getDoubleValue("D00G01_NEW")/100)*(log10(max(maxvbs_300,1000))*getPonderazioneMesi()*FC)*df2red2 + (getDoubleValue("D00H01_NEW")/100)*(log10(max(maxvbs_300,1000))*getPonderazioneMesi()*FC)*df2red3 + (getDoubleValue("D00I01_NEW")/100)*(log10(max(maxvbs_300,1000))*getPonderazioneMesi()*FC)*df2red4 + (getDoubleValue("D00L01_NEW")/100)*(log10(max(maxvbs_300,1000))*getPonderazioneMesi()*FC)*df2red5 + ((getDoubleValue("D01901")+getDoubleValue("D02001"))/100)*(log10(max(maxvbs_300,1000))*getPonderazioneMesi()*FC)*max(new double[]{df2red1,df2red2,df2red3,df2red4,df2red5})));
			regress.addElement(new Double((getDoubleValue("D00C01_NEW")/100)*(log10(max(maxvbs_50,1000))*getPonderazioneMesi()*FC)*df2red + (getDoubleValue("D00D01_NEW")/100)*(log10(max(maxvbs_50,1000))*getPonderazioneMesi()*FC)*df2red_pro + (getDoubleValue("D00E01_NEW")/100)*(log10(max(maxvbs_50,1000))*getPonderazioneMesi()*FC)*df2red_reg + (getDoubleValue("D00F01_NEW")/100)*(log10(max(maxvbs_50,1000))*getPonderazioneMesi()*FC)*df2red1 + (getDoubleValue("D00G01_NEW")/100)*(log10(max(maxvbs_50,1000))*getPonderazioneMesi()*FC)*df2red2 + (getDoubleValue("D00H01_NEW")/100)*(log10(max(maxvbs_50,1000))*getPonderazioneMesi()*FC)*df2red3 + (getDoubleValue("D00I01_NEW")/100)*(log10(max(maxvbs_50,1000))*getPonderazioneMesi()*FC)*df2red4 + (getDoubleValue("D00L01_NEW")/100)*(log10(max(maxvbs_50,1000))*getPonderazioneMesi()*FC)*df2red5 + ((getDoubleValue("D01901")+getDoubleValue("D02001"))/100)*(log10(max(maxvbs_50,1000))*getPonderazioneMesi()*FC)*max(new double[]{df2red1,df2red2,df2red3,df2red4,df2red5})));
		        } catch (Exception e) {
			}
        return regress;	
	}
}
