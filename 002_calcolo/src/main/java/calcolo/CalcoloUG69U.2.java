package calcolo;

import common.CalcoliUtili;
import java.util.Vector;

public class CalcoloUG69U extends Calcolo {

	//Variabili caratteristiche
	double VBS_EURO;
	double CV_COSTR_EURO;
	double CV_PROD_POS_COSTR_EURO;
	
	double df2prco;
	double df2prpv;
	double df2prre;
	double df2prar1;
	double df2prar2;
	double df2prar3;
	double df2prar4;
	double df2prar5;
	
	//Redditi
	double df2red1;
	double df2red2;
	double df2red3;
	double df2red4;
	double df2red5;
	double df2red;
	double df2red_pro;
	double df2red_reg;
	
	double df2ret;
	
	double FC;
	
	/**
	 * Builds the regression variables in a fixed order; an element's position is its only identity
	 * in the returned vector. If any step throws, the exception is swallowed and the vector is
	 * returned holding only the elements added so far.
	 */
	private Vector calcolaRegressionePiemonte(){
		double DRF_COST_POS;
		double DRF_TOTCOSTI;
		Vector<Double> variabiliReg = new Vector<Double>();
		double WVBS_LOG_100_1000,WVBS_LOG_200_1000,WVBS_LOG_300_1000,WVBS_LOG_500_10000;
		double WVBS_LOG_100_1000_REDD,WVBS_LOG_200_1000_REDD,WVBS_LOG_300_1000_REDD,WVBS_LOG_500_10000_REDD;
		try{
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(this.getPonderazioneMesi());
			// The FORMULA_99 count is clamped at zero before FORMULA_98 is added, so only the
			// first count is kept non-negative.
			double SOCI_COL_N = new Double(max(0.0, numeroAddetti.calcola(numeroAddetti.FORMULA_99, posizione))
					+ numeroAddetti.calcola(numeroAddetti.FORMULA_98, posizione)).doubleValue();
			// The stock difference is clamped at zero, so when closing stock exceeds opening stock
			// it adds nothing to the cost totals.
			DRF_COST_POS = max(getDoubleValue("D05301")+getDoubleValue("D02801")
					+ CalcoliUtili.getEsistenzeUltraArt93(getPosizione()) 
			-(getDoubleValue("D05401")
					+getDoubleValue("D02901")
					+ CalcoliUtili.getRimanenzeUltraArt93(getPosizione())),0.0);
			variabiliReg.addElement(new Double(DRF_COST_POS));
			// Only the summed service and cost items are multiplied by FC. DRF_COST_POS is added
			// after scaling, so it is never multiplied by FC.
			DRF_TOTCOSTI = new Double((CV_PROD_POS_COSTR_EURO
					+CalcoliUtili.getCeSpsDipEuroAbbattimento(getPosizione())
					+ CalcoliUtili.getCeServiziEuroMax(getPosizione()) 
					+ CalcoliUtili.getAltsCanOmagLibEuro(getPosizione())
			)*FC + DRF_COST_POS).doubleValue();
			variabiliReg.addElement(new Double(DRF_TOTCOSTI));

			// Same percentage weighting as the income terms, applied to DRF_TOTCOSTI with the
			// df2pr* rates. The D01901 plus D02001 share takes the largest of df2prar1 to
			// df2prar5.
			variabiliReg.addElement(new Double(getDoubleValue("D00C01_NEW") / 100.0 * DRF_TOTCOSTI * this.df2prco 
					+ getDoubleValue("D00D01_NEW") / 100.0 * DRF_TOTCOSTI * this.df2prpv
					+ getDoubleValue("D00E01_NEW") / 100.0 * DRF_TOTCOSTI * this.df2prre
					+ getDoubleValue("D00F01_NEW") / 100.0 * DRF_TOTCOSTI * this.df2prar1
					+ getDoubleValue("D00G01_NEW") / 100.0 * DRF_TOTCOSTI * this.df2prar2
					+ getDoubleValue("D00H01_NEW") / 100.0 * DRF_TOTCOSTI * this.df2prar3
					+ getDoubleValue("D00I01_NEW") / 100.0 * DRF_TOTCOSTI * this.df2prar4
					+ getDoubleValue("D00L01_NEW") / 100.0 * DRF_TOTCOSTI * this.df2prar5
					+ (getDoubleValue("D01901") + getDoubleValue("D02001")) / 100.0 * DRF_TOTCOSTI 
					* max(new double[]{df2prar1,df2prar2,df2prar3,df2prar4,df2prar5})
			));
			// Dividing by 1000000 keeps the squared cost on a smaller scale; for example, 2000
			// squared gives 4.
			variabiliReg.addElement(new Double(DRF_TOTCOSTI*DRF_TOTCOSTI/1000000));

			variabiliReg.addElement(new Double(Math.pow(DRF_TOTCOSTI, 0.9)));
			variabiliReg.addElement(new Double(CalcoliUtili.getAltsCanOmagLibEuro(getPosizione())*FC));
			variabiliReg.addElement(new Double((CalcoliUtili.getAltsCanOmagLibEuro(getPosizione()) +
					CalcoliUtili.getCeSpsDipEuroAbbattimento(getPosizione())
					+ CalcoliUtili.getCeServiziEuroMax(getPosizione()))*FC));

			variabiliReg.addElement(new Double(CalcoliUtili.getCeServiziEuroMax(getPosizione())*FC));
			variabiliReg.addElement(new Double(CalcoliUtili.getCeSpsDipEuroAbbattimento(getPosizione())*FC));

			// This repeats the clamped stock difference inline instead of reusing DRF_COST_POS, so
			// both must be kept in step if the stock formula changes.
			variabiliReg.addElement(new Double(
					( max(CV_COSTR_EURO
							+ CalcoliUtili.getCostoProduzioneServizi(getPosizione()),0.0)*FC
							+ max(getDoubleValue("D05301")+getDoubleValue("D02801")
									+ CalcoliUtili.getEsistenzeUltraArt93(getPosizione()) 
							-(getDoubleValue("D05401")
									+getDoubleValue("D02901")
									+ CalcoliUtili.getRimanenzeUltraArt93(getPosizione())),0.0))
			));
			variabiliReg.addElement(new Double(
					(max(CV_COSTR_EURO
							+ CalcoliUtili.getCostoProduzioneServizi(getPosizione()),0.0)*FC
					)
			)
			);
			variabiliReg.addElement(new Double(SOCI_COL_N * FC * df2ret));
			// Unlike DRF_TOTCOSTI, this total clamps only CV_COSTR_EURO at zero and has no FC or
			// stock term. It is used purely to bound VBS_EURO.
			double TOT_COSTI_IND = max(CV_COSTR_EURO,0.0)
			+ CalcoliUtili.getCostoProduzioneServizi(getPosizione())
			+ CalcoliUtili.getCeSpsDipEuroAbbattimento(getPosizione())
			+ CalcoliUtili.getCeServiziEuroMax(getPosizione())
			+ CalcoliUtili.getAltriCostiServizi(getPosizione());
			double maxvbs_50=0.0;
			double maxvbs_100=0.0;
			double maxvbs_200=0.0;
			double maxvbs_300=0.0;
			double maxvbs_500=0.0;
			// The ratio divides by TOT_COSTI_IND, so it is only computed when that total is
			// positive. Otherwise every cap falls back to the uncapped VBS_EURO.
			if (TOT_COSTI_IND>0.0){
				// Each maxvbs_N caps VBS_EURO so that VBS_EURO times getPonderazioneMesi() is at
				// most N/100 times TOT_COSTI_IND. For example, with VBS_EURO 100,
				// getPonderazioneMesi() 1 and TOT_COSTI_IND 40, the ratio is 2.5, so maxvbs_200
				// becomes 80 while maxvbs_300 and maxvbs_500 stay 100.
				if (VBS_EURO*this.getPonderazioneMesi()/TOT_COSTI_IND > 5.0){
					maxvbs_500=5.0*TOT_COSTI_IND/this.getPonderazioneMesi();
				} else {
					maxvbs_500 = VBS_EURO;
				}
				if (VBS_EURO*this.getPonderazioneMesi()/TOT_COSTI_IND > 3.0){
					maxvbs_300=3.0*TOT_COSTI_IND/this.getPonderazioneMesi();
				} else {
					maxvbs_300 = VBS_EURO;
				}
				if (VBS_EURO*this.getPonderazioneMesi()/TOT_COSTI_IND > 2.0){
					maxvbs_200=2.0*TOT_COSTI_IND/this.getPonderazioneMesi();
				} else {
					maxvbs_200 = VBS_EURO;
				}
				if (VBS_EURO*this.getPonderazioneMesi()/TOT_COSTI_IND > 1.0){
					maxvbs_100=1.0*TOT_COSTI_IND/this.getPonderazioneMesi();
				} else {
					maxvbs_100 = VBS_EURO;
				}
				if (VBS_EURO*this.getPonderazioneMesi()/TOT_COSTI_IND > 0.5){
					maxvbs_50=0.5*TOT_COSTI_IND/this.getPonderazioneMesi();
				} else {
					maxvbs_50 = VBS_EURO;
				}
			} else {
				maxvbs_50 = VBS_EURO;
				maxvbs_100 = VBS_EURO;
				maxvbs_200 = VBS_EURO;
				maxvbs_300 = VBS_EURO;
				maxvbs_500 = VBS_EURO;
			}
			// Each cap is floored at 1000 or 10000 before the square root, so small or negative
			// values still give a fixed minimum term, scaled by the month weighting and FC.
			variabiliReg.addElement(new Double(Math.pow(max(maxvbs_100,1000.0),0.5)*this.getPonderazioneMesi()*FC));
			variabiliReg.addElement(new Double(Math.pow(max(maxvbs_200,1000.0),0.5)*this.getPonderazioneMesi()*FC));
			variabiliReg.addElement(new Double(Math.pow(max(maxvbs_300,1000.0),0.5)*this.getPonderazioneMesi()*FC));
			variabiliReg.addElement(new Double(Math.pow(max(maxvbs_300,10000.0),0.5)*this.getPonderazioneMesi()*FC));
			variabiliReg.addElement(new Double(Math.pow(max(maxvbs_50,1000.0),0.5)*this.getPonderazioneMesi()*FC));
			variabiliReg.addElement(new Double((CalcoliUtili.getAltsCanOmagLibEuro(getPosizione()) + CalcoliUtili.getCeServiziEuroMax(getPosizione()))*FC));
			variabiliReg.addElement(new Double((CV_PROD_POS_COSTR_EURO + CalcoliUtili.getAltsCanOmagLibEuro(getPosizione()) +
					CalcoliUtili.getCeSpsDipEuroAbbattimento(getPosizione())
					+ CalcoliUtili.getCeServiziEuroMax(getPosizione()))*FC));

			variabiliReg.addElement(new Double(max(maxvbs_100,1000.0)*this.getPonderazioneMesi()*FC));
			variabiliReg.addElement(new Double(max(maxvbs_100,10000.0)*this.getPonderazioneMesi()*FC));
			variabiliReg.addElement(new Double(max(maxvbs_100,100000.0)*this.getPonderazioneMesi()*FC));
			variabiliReg.addElement(new Double(max(maxvbs_200,1000.0)*this.getPonderazioneMesi()*FC));
			variabiliReg.addElement(new Double(max(maxvbs_300,1000.0)*this.getPonderazioneMesi()*FC));
			variabiliReg.addElement(new Double(max(maxvbs_500,10000.0)*this.getPonderazioneMesi()*FC));
			
			// The log10 argument is floored at 1000 or 10000, so it is always positive and the
			// logarithm is defined even when VBS_EURO is zero or negative.
			WVBS_LOG_100_1000 = log10(max(maxvbs_100,1000.0))*this.getPonderazioneMesi()*FC;
			// This is a weighted mix of the df2red* rates using the D00?01_NEW shares as
			// percentages. The D01901 plus D02001 share gets the highest of df2red1 to df2red5,
			// and the mix then scales the log term.
			WVBS_LOG_100_1000_REDD = (getDoubleValue("D00C01_NEW") / 100.0 * df2red 
					+ getDoubleValue("D00D01_NEW") / 100.0 * df2red_pro
					+ getDoubleValue("D00E01_NEW") / 100.0 * df2red_reg
					+ getDoubleValue("D00F01_NEW") / 100.0 * df2red1
					+ getDoubleValue("D00G01_NEW") / 100.0 * df2red2
					+ getDoubleValue("D00H01_NEW") / 100.0 * df2red3
					+ getDoubleValue("D00I01_NEW") / 100.0 * df2red4
					+ getDoubleValue("D00L01_NEW") / 100.0 * df2red5
					+ (getDoubleValue("D01901") + getDoubleValue("D02001")) / 100.0 
					* max(new double[]{df2red1,df2red2,df2red3,df2red4,df2red5})
			) * WVBS_LOG_100_1000;
			variabiliReg.addElement(new Double(WVBS_LOG_100_1000_REDD));

			WVBS_LOG_200_1000 = log10(max(maxvbs_200,1000.0))*this.getPonderazioneMesi()*FC;
			WVBS_LOG_200_1000_REDD = (getDoubleValue("D00C01_NEW") / 100.0 * df2red 
					+ getDoubleValue("D00D01_NEW") / 100.0 * df2red_pro
					+ getDoubleValue("D00E01_NEW") / 100.0 * df2red_reg
					+ getDoubleValue("D00F01_NEW") / 100.0 * df2red1
					+ getDoubleValue("D00G01_NEW") / 100.0 * df2red2
					+ getDoubleValue("D00H01_NEW") / 100.0 * df2red3
					+ getDoubleValue("D00I01_NEW") / 100.0 * df2red4
					+ getDoubleValue("D00L01_NEW") / 100.0 * df2red5
					+ (getDoubleValue("D01901") + getDoubleValue("D02001")) / 100.0 
					* max(new double[]{df2red1,df2red2,df2red3,df2red4,df2red5})
			) * WVBS_LOG_200_1000;
			variabiliReg.addElement(new Double(WVBS_LOG_200_1000_REDD));

			WVBS_LOG_300_1000 = log10(max(maxvbs_300,1000.0))*this.getPonderazioneMesi()*FC;
			WVBS_LOG_300_1000_REDD = (getDoubleValue("D00C01_NEW") / 100.0 * df2red 
					+ getDoubleValue("D00D01_NEW") / 100.0 * df2red_pro
					+ getDoubleValue("D00E01_NEW") / 100.0 * df2red_reg
					+ getDoubleValue("D00F01_NEW") / 100.0 * df2red1
					+ getDoubleValue("D00G01_NEW") / 100.0 * df2red2
					+ getDoubleValue("D00H01_NEW") / 100.0 * df2red3
					+ getDoubleValue("D00I01_NEW") / 100.0 * df2red4
					+ getDoubleValue("D00L01_NEW") / 100.0 * df2red5
					+ (getDoubleValue("D01901") + getDoubleValue("D02001")) / 100.0 
					* max(new double[]{df2red1,df2red2,df2red3,df2red4,df2red5})
			) * WVBS_LOG_300_1000;
			variabiliReg.addElement(new Double(WVBS_LOG_300_1000_REDD));

			WVBS_LOG_500_10000 = log10(max(maxvbs_500,10000.0))*this.getPonderazioneMesi()*FC;
			WVBS_LOG_500_10000_REDD = (getDoubleValue("D00C01_NEW") / 100.0 * df2red 
					+ getDoubleValue("D00D01_NEW") / 100.0 * df2red_pro
					+ getDoubleValue("D00E01_NEW") / 100.0 * df2red_reg
					+ getDoubleValue("D00F01_NEW") / 100.0 * df2red1
					+ getDoubleValue("D00G01_NEW") / 100.0 * df2red2
					+ getDoubleValue("D00H01_NEW") / 100.0 * df2red3
					+ getDoubleValue("D00I01_NEW") / 100.0 * df2red4
					+ getDoubleValue("D00L01_NEW") / 100.0 * df2red5
					+ (getDoubleValue("D01901") + getDoubleValue("D02001")) / 100.0 
					* max(new double[]{df2red1,df2red2,df2red3,df2red4,df2red5})
			) * WVBS_LOG_500_10000;
			variabiliReg.addElement(new Double(WVBS_LOG_500_10000_REDD));

		} catch (Exception e){
			
		}
		
		return variabiliReg;
	}

	/**
	 * Same construction as calcolaRegressionePiemonte with a shorter variable set: no
	 * income-weighted terms and no 300 cap. The order of additions defines each element's
	 * position, and an exception returns the partial vector.
	 */
	private Vector calcolaRegressioneValleAosta(){
		double DRF_COST_POS;
		double DRF_TOTCOSTI;
		Vector<Double> variabiliReg = new Vector<Double>();
		try{
			DRF_COST_POS = max(getDoubleValue("D05301")+getDoubleValue("D02801")
					+ CalcoliUtili.getEsistenzeUltraArt93(getPosizione()) 
			-(getDoubleValue("D05401")
					+getDoubleValue("D02901")
					+ CalcoliUtili.getRimanenzeUltraArt93(getPosizione())),0.0);
			variabiliReg.addElement(new Double(DRF_COST_POS));
			DRF_TOTCOSTI = new Double((CV_PROD_POS_COSTR_EURO
					+CalcoliUtili.getCeSpsDipEuroAbbattimento(getPosizione())
					+ CalcoliUtili.getCeServiziEuroMax(getPosizione())
					+ CalcoliUtili.getAltsCanOmagLibEuro(getPosizione())
			)*FC + DRF_COST_POS).doubleValue();
			variabiliReg.addElement(new Double(DRF_TOTCOSTI));

			variabiliReg.addElement(new Double(DRF_TOTCOSTI*DRF_TOTCOSTI/1000000));
			variabiliReg.addElement(new Double(Math.pow(DRF_TOTCOSTI, 0.8)));
			variabiliReg.addElement(new Double(Math.pow(DRF_TOTCOSTI, 0.9)));
			variabiliReg.addElement(new Double((CalcoliUtili.getAltsCanOmagLibEuro(getPosizione()) +
					CalcoliUtili.getCeSpsDipEuroAbbattimento(getPosizione())
					+ CalcoliUtili.getCeServiziEuroMax(getPosizione()))*FC));
			variabiliReg.addElement(new Double(
					( max(CV_COSTR_EURO
							+ CalcoliUtili.getCostoProduzioneServizi(getPosizione()),0.0)*FC
							+ max(getDoubleValue("D05301")+getDoubleValue("D02801")
									+ CalcoliUtili.getEsistenzeUltraArt93(getPosizione()) 
							-(getDoubleValue("D05401")
									+getDoubleValue("D02901")
									+ CalcoliUtili.getRimanenzeUltraArt93(getPosizione())),0.0))
			));
			// Here CV_PROD_POS_COSTR_EURO is clamped on its own, while the earlier term clamps
			// CV_COSTR_EURO plus getCostoProduzioneServizi together.
			variabiliReg.addElement(new Double(
					(max(CV_PROD_POS_COSTR_EURO
							,0.0)*FC
					)
			)
			);
			double TOT_COSTI_IND = max(CV_COSTR_EURO,0.0)
			+ CalcoliUtili.getCostoProduzioneServizi(getPosizione())
			+ CalcoliUtili.getCeSpsDipEuroAbbattimento(getPosizione())
			+ CalcoliUtili.getCeServiziEuroMax(getPosizione())
			+ CalcoliUtili.getAltriCostiServizi(getPosizione());
			double maxvbs_50=0.0;
			double maxvbs_100=0.0;
			double maxvbs_200=0.0;
			double maxvbs_500=0.0;
			if (TOT_COSTI_IND>0.0){
				// Same cap rule as calcolaRegressionePiemonte, limiting VBS_EURO times
				// getPonderazioneMesi() to 5, 2, 1 and 0.5 times TOT_COSTI_IND.
				if (VBS_EURO*this.getPonderazioneMesi()/TOT_COSTI_IND > 5.0){
					maxvbs_500=5.0*TOT_COSTI_IND/this.getPonderazioneMesi();
				} else {
					maxvbs_500 = VBS_EURO;
				}
				if (VBS_EURO*this.getPonderazioneMesi()/TOT_COSTI_IND > 2.0){
					maxvbs_200=2.0*TOT_COSTI_IND/this.getPonderazioneMesi();
				} else {
					maxvbs_200 = VBS_EURO;
				}
				if (VBS_EURO*this.getPonderazioneMesi()/TOT_COSTI_IND > 1.0){
					maxvbs_100=1.0*TOT_COSTI_IND/this.getPonderazioneMesi();
				} else {
					maxvbs_100 = VBS_EURO;
				}
				if (VBS_EURO*this.getPonderazioneMesi()/TOT_COSTI_IND > 0.5){
					maxvbs_50=0.5*TOT_COSTI_IND/this.getPonderazioneMesi();
				} else {
					maxvbs_50 = VBS_EURO;
				}
			} else {
				maxvbs_50 = VBS_EURO;
				maxvbs_100 = VBS_EURO;
				maxvbs_200 = VBS_EURO;
				maxvbs_500 = VBS_EURO;
			}
			variabiliReg.addElement(new Double(Math.pow(max(maxvbs_100,1000.0),0.5)*this.getPonderazioneMesi()*FC));
			variabiliReg.addElement(new Double(Math.pow(max(maxvbs_200,1000.0),0.5)*this.getPonderazioneMesi()*FC));
			variabiliReg.addElement(new Double(Math.pow(max(maxvbs_500,10000.0),0.5)*this.getPonderazioneMesi()*FC));
			// This sum has no clamp, so a negative CV_COSTR_EURO lowers it directly.
			variabiliReg.addElement(new Double((CV_COSTR_EURO+CalcoliUtili.getCostoProduzioneServizi(getPosizione())
					+ CalcoliUtili.getAltsCanOmagLibEuro(getPosizione())
					+ CalcoliUtili.getCeSpsDipEuroAbbattimento(getPosizione())
					+ CalcoliUtili.getCeServiziEuroMax(getPosizione()))*FC
			));
			variabiliReg.addElement(new Double(max(maxvbs_50,1000.0)*this.getPonderazioneMesi()*FC));
		} catch (Exception e){
			
		}
		return variabiliReg;
	}

}
