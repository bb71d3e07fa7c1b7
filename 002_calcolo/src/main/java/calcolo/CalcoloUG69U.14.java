package calcolo;

import common.CalcoliUtili;
import java.util.Vector;

public class CalcoloUG69U extends Calcolo {
	
	//UG69U
	double VBS_EURO, CV_COSTR_EURO, CV_PROD_POS_COSTR_EURO, df2prco, df2prpv, df2prre, df2prar1, df2prar2, df2prar3, df2prar4, df2prar5, df2red1, df2red2, df2red3, df2red4, df2red5, df2red, df2red_pro,df2red_reg ,df2ret,FC;
	
	/**
	 * Variabili di regressione per la Campania
	 */ 
	private Vector calcolaRegressioneCampania() {
		
		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(getPonderazioneMesi());

		// Element order is the contract with the regression coefficients; inserting, removing or
		// reordering an addElement shifts every later variable.
		Vector<Double> variabiliReg = new Vector<Double>();
		
		try{
			
			// Opening stock minus closing stock, floored at zero so a stock increase never lowers
			// costs.
			double DRF_COST_POS = max((getDoubleValue("D05301")+getDoubleValue("D02801")+CalcoliUtili.getEsistenzeUltraArt93(getPosizione())-(getDoubleValue("D05401")+getDoubleValue("D02901")+CalcoliUtili.getRimanenzeUltraArt93(getPosizione()))),.0);
			variabiliReg.addElement(new Double(DRF_COST_POS));
			
			// Cost components are scaled by FC but the stock change is added unscaled.
			double DRF_TOTCOSTI = new Double((CV_PROD_POS_COSTR_EURO 
					+ CalcoliUtili.getCeSpsDipEuroAbbattimento(getPosizione())+CalcoliUtili.getCeServiziEuroMax(getPosizione())+CalcoliUtili.getAltsCanOmagLibEuro(getPosizione())) * FC+DRF_COST_POS);
			variabiliReg.addElement(new Double(DRF_TOTCOSTI));
			
			// Each percentage field weights total costs by its area coefficient; the D01901 plus
			// D02001 share takes the largest of the five df2prar coefficients.
			variabiliReg.addElement(new Double((getDoubleValue("D00C01_NEW")/(100))*DRF_TOTCOSTI*df2prco		
					+(getDoubleValue("D00D01_NEW")/(100))*DRF_TOTCOSTI*df2prpv
					+(getDoubleValue("D00E01_NEW")/(100))*DRF_TOTCOSTI*df2prre
					+(getDoubleValue("D00F01_NEW")/(100))*DRF_TOTCOSTI*df2prar1
					+(getDoubleValue("D00G01_NEW")/(100))*DRF_TOTCOSTI*df2prar2
					+(getDoubleValue("D00H01_NEW")/(100))*DRF_TOTCOSTI*df2prar3
					+(getDoubleValue("D00I01_NEW")/(100))*DRF_TOTCOSTI*df2prar4
					+(getDoubleValue("D00L01_NEW")/(100))*DRF_TOTCOSTI*df2prar5
					+((getDoubleValue("D01901")+getDoubleValue("D02001"))/(100))*DRF_TOTCOSTI*(max(new double[]{df2prar1,df2prar2,df2prar3,df2prar4,df2prar5}))));

			// Exponent 0.90 makes this variable grow less than linearly with total costs.
			variabiliReg.addElement(new Double(Math.pow(DRF_TOTCOSTI,.90)));
			
			variabiliReg.addElement(new Double(CalcoliUtili.getAltsCanOmagLibEuro(getPosizione()) * FC ));
			
			variabiliReg.addElement(new Double((CalcoliUtili.getAltriCostiServizi(posizione)+
					CalcoliUtili.getOneriGiornaliOmaggio(posizione)) * FC ));
			
			variabiliReg.addElement(new Double((CalcoliUtili.getCeServiziEuroMax(posizione) + 
					CalcoliUtili.getCeSpsDipEuroAbbattimento(posizione)+
					CalcoliUtili.getAltsCanOmagLibEuro(posizione)) * FC ));
			
			variabiliReg.addElement(new Double(CalcoliUtili.getCeServiziEuroMax(getPosizione())*FC));
			
			variabiliReg.addElement(new Double(CalcoliUtili.getCeSpsDipEuroAbbattimento(getPosizione()) * FC));
			
			// Same stock change as DRF_COST_POS, recomputed here and added outside the FC scaling.
			variabiliReg.addElement(new Double((max(CV_COSTR_EURO + CalcoliUtili.getCostoProduzioneServizi(getPosizione()),.0)) * FC
					+(max(getDoubleValue("D05301")+getDoubleValue("D02801")+CalcoliUtili.getEsistenzeUltraArt93(getPosizione())-
									(getDoubleValue("D05401")+getDoubleValue("D02901")+CalcoliUtili.getRimanenzeUltraArt93(getPosizione())),.0))));
			
			variabiliReg.addElement(new Double((max(CV_COSTR_EURO + CalcoliUtili.getCostoProduzioneServizi(getPosizione()),.0)) * FC));
			
			variabiliReg.addElement(new Double(CalcoliUtili.getCostoGodBeniTerLocazione(getPosizione()) * FC));
			
			// Only the FORMULA_99 count is floored at zero before FORMULA_98 is added.
			variabiliReg.addElement(new Double((max(numeroAddetti.calcola(numeroAddetti.FORMULA_99,getPosizione()),.0)+numeroAddetti.calcola(numeroAddetti.FORMULA_98,getPosizione())) * FC*df2ret));
			
			// Only CV_COSTR_EURO is floored here, unlike the sum floored as a whole in the earlier
			// elements.
			double TOT_COSTI_IND = max(CV_COSTR_EURO,.0)+ CalcoliUtili.getCostoProduzioneServizi(getPosizione())+
									CalcoliUtili.getCeSpsDipEuroAbbattimento(getPosizione())+CalcoliUtili.getCeServiziEuroMax(getPosizione()) + 
									CalcoliUtili.getAltriCostiServizi(getPosizione());
			
			double maxvbs_50 = .0,maxvbs_100 = .0,maxvbs_200 = .0,maxvbs_300 = .0,maxvbs_500 = .0;
			
			if(TOT_COSTI_IND > .0) {
				// The ratio is annualised revenue over indirect costs; each branch caps revenue at
				// k times costs, divided back to the unweighted scale. Example: costs 10000,
				// weighting 1, revenue 40000 gives ratio 4, so maxvbs_300 becomes 30000 while
				// maxvbs_500 keeps 40000.
				if(((VBS_EURO*getPonderazioneMesi()) / TOT_COSTI_IND) > 5)
					maxvbs_500 = 5*TOT_COSTI_IND/getPonderazioneMesi();
				else maxvbs_500 = VBS_EURO;
								
				if(((VBS_EURO*getPonderazioneMesi()) / TOT_COSTI_IND) > 3)
					maxvbs_300 = 3*TOT_COSTI_IND/getPonderazioneMesi();
				else maxvbs_300 = VBS_EURO;

				if(((VBS_EURO*getPonderazioneMesi()) / TOT_COSTI_IND) > 2)
					maxvbs_200 = 2*TOT_COSTI_IND/getPonderazioneMesi();
				else maxvbs_200 = VBS_EURO;			
				
				if(((VBS_EURO*getPonderazioneMesi()) / TOT_COSTI_IND) > 1)
					maxvbs_100 = 1*TOT_COSTI_IND/getPonderazioneMesi();
				else maxvbs_100 = VBS_EURO;			
								
				if(((VBS_EURO*getPonderazioneMesi()) / TOT_COSTI_IND) > .5)
					maxvbs_50 = 0.5*TOT_COSTI_IND/getPonderazioneMesi();
				else maxvbs_50 = VBS_EURO;
			}
			else {
				// With no positive indirect costs the ratio is undefined, so every capped revenue
				// falls back to the uncapped value.
				maxvbs_50 = VBS_EURO;
				maxvbs_100 = VBS_EURO;
				maxvbs_200 = VBS_EURO;
				maxvbs_300 = VBS_EURO;
				maxvbs_500 = VBS_EURO;
			}
			
			// Floors keep square roots and logs away from tiny or zero revenue; the same capped
			// revenue can appear with different floors, 1000 or 10000, as separate variables.
			variabiliReg.addElement(new Double(Math.pow(max(maxvbs_100,1000), .5)*getPonderazioneMesi()*FC));
			
			variabiliReg.addElement(new Double(Math.pow(max(maxvbs_100,10000), .5)*getPonderazioneMesi()*FC));
			
			variabiliReg.addElement(new Double(Math.pow(max(maxvbs_200,1000), .5)*getPonderazioneMesi()*FC));
			
			variabiliReg.addElement(new Double(Math.pow(max(maxvbs_300,10000), .5)*getPonderazioneMesi()*FC));			
			
			variabiliReg.addElement(new Double(Math.pow(max(maxvbs_500,10000), .5)*getPonderazioneMesi()*FC));

			variabiliReg.addElement(new Double(Math.pow(max(maxvbs_50,1000), .5)*getPonderazioneMesi()*FC));			
			
			variabiliReg.addElement(new Double(max(maxvbs_100,1000)*getPonderazioneMesi()*FC));
			
			// Floor of 100000 means revenues below it all map to the same value.
			variabiliReg.addElement(new Double(max(maxvbs_100,100000)*getPonderazioneMesi()*FC));		
			
			variabiliReg.addElement(new Double(max(maxvbs_200,1000)*getPonderazioneMesi()*FC));
			
			variabiliReg.addElement(new Double(max(maxvbs_300,1000)*getPonderazioneMesi()*FC));
			
			// log10 with a floor of 1000 is never below 3, so each term is at least 3 times
			// weighting, FC, percentage and coefficient. As in the cost variable, the D01901 plus
			// D02001 share takes the largest df2red coefficient.
			variabiliReg.addElement(new Double((getDoubleValue("D00C01_NEW")/(100))*(log10(max((maxvbs_100),1000d))*getPonderazioneMesi()*FC)*df2red
					+(getDoubleValue("D00D01_NEW")/(100))*(log10(max((maxvbs_100),1000d))*getPonderazioneMesi()*FC)*df2red_pro
					+(getDoubleValue("D00E01_NEW")/(100))*(log10(max((maxvbs_100),1000d))*getPonderazioneMesi()*FC)*df2red_reg
					+(getDoubleValue("D00F01_NEW")/(100))*(log10(max((maxvbs_100),1000d))*getPonderazioneMesi()*FC)*df2red1
					+(getDoubleValue("D00G01_NEW")/(100))*(log10(max((maxvbs_100),1000d))*getPonderazioneMesi()*FC)*df2red2
					+(getDoubleValue("D00H01_NEW")/(100))*(log10(max((maxvbs_100),1000d))*getPonderazioneMesi()*FC)*df2red3
					+(getDoubleValue("D00I01_NEW")/(100))*(log10(max((maxvbs_100),1000d))*getPonderazioneMesi()*FC)*df2red4
					+(getDoubleValue("D00L01_NEW")/(100))*(log10(max((maxvbs_100),1000d))*getPonderazioneMesi()*FC)*df2red5
					+((getDoubleValue("D01901")+getDoubleValue("D02001"))/(100))*(log10(max((maxvbs_100),1000d))*getPonderazioneMesi()*FC)*(max(new double[]{df2red1,df2red2,df2red3,df2red4,df2red5}))));
			
			// Same weighted log sum, built on revenue capped at twice costs.
			variabiliReg.addElement(new Double((getDoubleValue("D00C01_NEW")/(100))*(log10(max((maxvbs_200),1000d))*getPonderazioneMesi()*FC)*df2red
					+(getDoubleValue("D00D01_NEW")/(100))*(log10(max((maxvbs_200),1000d))*getPonderazioneMesi()*FC)*df2red_pro
					+(getDoubleValue("D00E01_NEW")/(100))*(log10(max((maxvbs_200),1000d))*getPonderazioneMesi()*FC)*df2red_reg
					+(getDoubleValue("D00F01_NEW")/(100))*(log10(max((maxvbs_200),1000d))*getPonderazioneMesi()*FC)*df2red1
					+(getDoubleValue("D00G01_NEW")/(100))*(log10(max((maxvbs_200),1000d))*getPonderazioneMesi()*FC)*df2red2
					+(getDoubleValue("D00H01_NEW")/(100))*(log10(max((maxvbs_200),1000d))*getPonderazioneMesi()*FC)*df2red3
					+(getDoubleValue("D00I01_NEW")/(100))*(log10(max((maxvbs_200),1000d))*getPonderazioneMesi()*FC)*df2red4
					+(getDoubleValue("D00L01_NEW")/(100))*(log10(max((maxvbs_200),1000d))*getPonderazioneMesi()*FC)*df2red5
					+((getDoubleValue("D01901")+getDoubleValue("D02001"))/(100))*(log10(max((maxvbs_200),1000d))*getPonderazioneMesi()*FC)*(max(new double[]{df2red1,df2red2,df2red3,df2red4,df2red5}))));
			
			// Same weighted log sum, built on revenue capped at three times costs.
			variabiliReg.addElement(new Double((getDoubleValue("D00C01_NEW")/(100))*(log10(max((maxvbs_300),1000d))*getPonderazioneMesi()*FC)*df2red
					+(getDoubleValue("D00D01_NEW")/(100))*(log10(max((maxvbs_300),1000d))*getPonderazioneMesi()*FC)*df2red_pro
					+(getDoubleValue("D00E01_NEW")/(100))*(log10(max((maxvbs_300),1000d))*getPonderazioneMesi()*FC)*df2red_reg
					+(getDoubleValue("D00F01_NEW")/(100))*(log10(max((maxvbs_300),1000d))*getPonderazioneMesi()*FC)*df2red1
					+(getDoubleValue("D00G01_NEW")/(100))*(log10(max((maxvbs_300),1000d))*getPonderazioneMesi()*FC)*df2red2
					+(getDoubleValue("D00H01_NEW")/(100))*(log10(max((maxvbs_300),1000d))*getPonderazioneMesi()*FC)*df2red3
					+(getDoubleValue("D00I01_NEW")/(100))*(log10(max((maxvbs_300),1000d))*getPonderazioneMesi()*FC)*df2red4
					+(getDoubleValue("D00L01_NEW")/(100))*(log10(max((maxvbs_300),1000d))*getPonderazioneMesi()*FC)*df2red5
					+((getDoubleValue("D01901")+getDoubleValue("D02001"))/(100))*(log10(max((maxvbs_300),1000d))*getPonderazioneMesi()*FC)*(max(new double[]{df2red1,df2red2,df2red3,df2red4,df2red5}))));
			
		} catch (Exception e) {
		} 		
		// Any exception inside the try ends the build silently and returns only the elements added
		// so far, so callers can get a shorter vector than the full list of variables.
		return variabiliReg;
	}

}
