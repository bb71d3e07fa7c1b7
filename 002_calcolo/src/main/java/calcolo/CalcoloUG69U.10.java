package calcolo;

import common.CalcoliUtili;
import java.util.Vector;

public class CalcoloUG69U extends Calcolo {

	/**
	 * VBS_EURO, the cost fields, FC and the df2red factors must be set before
	 * calcolaRegressioneUmbria runs. Unset fields stay 0.0, which zeroes every term scaled by FC.
	 */
	double VBS_EURO;
	double CV_COSTR_EURO;
	double CV_PROD_POS_COSTR_EURO;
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

	// Metodi di calcolo

	private Vector calcolaRegressioneUmbria(){

			
		// The employee counter is built with the same month weighting used to annualise the
		// revenue terms below.
		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(getPonderazioneMesi());

		// Elements are identified only by their position in this vector. Adding, removing or
		// reordering an addElement call shifts every later variable.
		Vector<Double> variabiliReg = new Vector<Double>();
		
		try {
			// This is the net stock change of openings minus closings, including the art. 93
			// items. It is clamped at zero, so a net decrease adds nothing to the costs.
			double DRF_COST_POS = max(
					getDoubleValue("D05301")+getDoubleValue("D02801") +
					CalcoliUtili.getEsistenzeUltraArt93(getPosizione()) - (getDoubleValue("D05401") +
					getDoubleValue("D02901") + CalcoliUtili.getRimanenzeUltraArt93(getPosizione()) ),
					0);

			// The same clamped stock change is recomputed inline for the production-cost element
			// further down. A change to one formula must be repeated in the other.
			variabiliReg.addElement(new Double(DRF_COST_POS));

			// Totale costi

			double DRF_TOTCOSTI = new Double(
					(CV_PROD_POS_COSTR_EURO+ 
					CalcoliUtili.getCeSpsDipEuroAbbattimento(getPosizione()) +
					CalcoliUtili.getCeServiziEuroMax(getPosizione()) + 
					CalcoliUtili.getAltsCanOmagLibEuro(getPosizione()) )*  							
					FC + DRF_COST_POS
					);
			// DRF_TOTCOSTI scales only the cost items by FC. The stock change DRF_COST_POS is
			// added without that factor.
			variabiliReg.addElement(new Double(DRF_TOTCOSTI));

			// Totale costi elevato a 0.8

			variabiliReg
					.addElement(new Double(Math.pow(DRF_TOTCOSTI,0.8)));

			// Altri consumi

			variabiliReg.addElement(new Double(CalcoliUtili.getAltsCanOmagLibEuro(getPosizione())* FC ));

			// Servizi, personale e altri consumi

			variabiliReg.addElement(new Double((CalcoliUtili.getCeServiziEuroMax(posizione)
					+ CalcoliUtili.getCeSpsDipEuroAbbattimento(posizione)
					+ CalcoliUtili.getAltsCanOmagLibEuro(posizione))* FC  ));

			// Servizi

			variabiliReg.addElement(new Double(CalcoliUtili.getCeServiziEuroMax(getPosizione())
					* FC ));

			// Personale

			variabiliReg.addElement(new Double(CalcoliUtili.getCeSpsDipEuroAbbattimento(getPosizione()) * FC));

			// Costi di produzione
			variabiliReg.addElement(new Double(	max(CV_COSTR_EURO+CalcoliUtili.getCostoProduzioneServizi(getPosizione()),0) * FC
					+ max(
					getDoubleValue("D05301")+getDoubleValue("D02801") +
					CalcoliUtili.getEsistenzeUltraArt93(getPosizione())
					- (getDoubleValue("D05401")+getDoubleValue("D02901") +
					CalcoliUtili.getRimanenzeUltraArt93(getPosizione())),
					0)));

			// Costi di produzione

			variabiliReg.addElement(new Double((
						max(CV_COSTR_EURO+CalcoliUtili.getCostoProduzioneServizi(getPosizione()), 0)
			) * FC));

			// Numero addetti
			variabiliReg
					.addElement(new Double((max(
							numeroAddetti.calcola(numeroAddetti.FORMULA_99, getPosizione()),0)
							+ numeroAddetti.calcola(numeroAddetti.FORMULA_98,getPosizione()))
							* FC * df2ret));

			// Costi totali industriali

			double TOT_COSTI_IND = max(CV_COSTR_EURO,0)
					+ CalcoliUtili.getCostoProduzioneServizi(getPosizione())
					+ CalcoliUtili.getCeSpsDipEuroAbbattimento(getPosizione())
					+ CalcoliUtili.getCeServiziEuroMax(getPosizione())
					+ CalcoliUtili.getAltriCostiServizi(getPosizione());

			// Ricavi limitati a multipli dei costi totali industriali
			double maxvbs_50 = 0, maxvbs_100 = 0, maxvbs_200 = 0, maxvbs_300 = 0, maxvbs_500 = 0;

			// The caps below need a positive cost base. With zero or negative costs the ratio
			// would divide by zero or flip sign, so every cap falls back to the uncapped revenue
			// VBS_EURO.
			if (TOT_COSTI_IND > 0) {
				// Revenue is scaled by getPonderazioneMesi() before it is compared with costs, and
				// the cap is divided back by it. For example, VBS_EURO 600000, weighting 1 and
				// costs 100000 give a ratio of 6, which is above 5, so maxvbs_500 is 500000. The
				// same inputs give maxvbs_100 = 100000 and maxvbs_50 = 50000.
				if ((VBS_EURO * getPonderazioneMesi() / TOT_COSTI_IND) > 5) {
					maxvbs_500 = (5 * TOT_COSTI_IND) / getPonderazioneMesi();
				} else {
					// When the ratio does not exceed the multiple, revenue is kept unchanged.
					// Because the five tests are independent, each cap is never above VBS_EURO
					// when costs are positive.
					maxvbs_500 = VBS_EURO;
				}

				if ((VBS_EURO * getPonderazioneMesi() / TOT_COSTI_IND) > 3) {
					maxvbs_300 = (3 * TOT_COSTI_IND) / getPonderazioneMesi();
				} else {
					maxvbs_300 = VBS_EURO;
				}

				if ((VBS_EURO * getPonderazioneMesi() / TOT_COSTI_IND) > 2) {
					maxvbs_200 = (2 * TOT_COSTI_IND) / getPonderazioneMesi();
				} else {
					maxvbs_200 = VBS_EURO;
				}

				if ((VBS_EURO * getPonderazioneMesi() / TOT_COSTI_IND) > 1) {
					maxvbs_100 = (1 * TOT_COSTI_IND) / getPonderazioneMesi();
				} else {
					maxvbs_100 = VBS_EURO;
				}

				if ((VBS_EURO * getPonderazioneMesi() / TOT_COSTI_IND) > 0.5) {
					maxvbs_50 = (0.5 * TOT_COSTI_IND) / getPonderazioneMesi();
				} else {
					maxvbs_50 = VBS_EURO;
				}

			} else {
				// Every cap equals VBS_EURO here, so the 1000 and 10000 floors below are the only
				// lower bound.
				maxvbs_50 = VBS_EURO;
				maxvbs_100 = VBS_EURO;
				maxvbs_200 = VBS_EURO;
				maxvbs_300 = VBS_EURO;
				maxvbs_500 = VBS_EURO;
			}

			// Radici quadrate dei ricavi limitati
			variabiliReg.addElement(new Double(Math.pow(
					max(maxvbs_100,1000), 0.5)
					* getPonderazioneMesi() * FC ));
			// The floors 1000, 10000 and 100000 keep the square root away from small or zero
			// revenues. For example, a floor of 1000 gives a square root of at least about 31.6
			// before weighting and FC.
			variabiliReg.addElement(new Double(Math.pow(
					max(maxvbs_100,10000), 0.5)
					* getPonderazioneMesi() * FC ));
			variabiliReg.addElement(new Double(Math.pow(
					max(maxvbs_100,100000), 0.5)
					* getPonderazioneMesi() * FC ));
			// This element uses the 200% cap.
			variabiliReg.addElement(new Double(Math.pow(
					max(maxvbs_200,1000), 0.5)
					* getPonderazioneMesi() * FC ));
			// This element uses the 500% cap with a floor of 10000.
			variabiliReg.addElement(new Double(Math.pow(
					max(maxvbs_500,10000), 0.5)
					* getPonderazioneMesi() * FC ));
			// This element uses the 50% cap.
			variabiliReg.addElement(new Double(Math.pow(
					max(maxvbs_50,1000), 0.5)
					* getPonderazioneMesi() * FC ));

			// Servizi e altri consumi

			variabiliReg.addElement(new Double((CalcoliUtili.getCeServiziEuroMax(getPosizione()) + CalcoliUtili.getAltsCanOmagLibEuro(getPosizione()))* FC  ));

			// Ricavi limitati
			variabiliReg.addElement(new Double(
					(
							max(maxvbs_100,1000)
					) * getPonderazioneMesi() * FC ));
			// These linear revenue terms reapply the month weighting that the cap divided out, so
			// the cap is restored to the annual scale.
			variabiliReg.addElement(new Double(
					(
							max(maxvbs_200,1000)
					) * getPonderazioneMesi() * FC ));
			variabiliReg.addElement(new Double(
					(
							max(maxvbs_300,1000)
					) * getPonderazioneMesi() * FC ));
			// This element uses the same 300% cap as the previous one, but with a higher floor of
			// 10000.
			variabiliReg.addElement(new Double(
					(
							max(maxvbs_300,10000)
					) * getPonderazioneMesi() * FC ));

			// Each revenue-share percentage (divided by 100) weights the same log term by its own
			// df2red factor. The D01901 + D02001 share takes the largest of df2red1..df2red5. This
			// term uses the 100% cap with a floor of 1000, so the log is at least 3.
			variabiliReg
					.addElement(new Double(
						getDoubleValue("D00C01_NEW") / 100
							* (log10(max(maxvbs_100, 1000))
							           * getPonderazioneMesi() * FC)
							         * df2red
								+ getDoubleValue("D00D01_NEW") / 100
										* (log10(max(maxvbs_100, 1000))
										           * getPonderazioneMesi() * FC)
										         * df2red_pro
								+ getDoubleValue("D00E01_NEW") / 100
										* (log10(max(maxvbs_100, 1000))
										           * getPonderazioneMesi() * FC)
										         * df2red_reg
									+ getDoubleValue("D00F01_NEW") / 100 
										* (log10(max(maxvbs_100, 1000)) 
												* getPonderazioneMesi() * FC)
												* df2red1
									+ getDoubleValue("D00G01_NEW") / 100 
										* (log10(max(maxvbs_100, 1000)) 
												* getPonderazioneMesi() * FC)
												* df2red2
									+ getDoubleValue("D00H01_NEW") / 100 
										* (log10(max(maxvbs_100, 1000)) 
												* getPonderazioneMesi() * FC)
												* df2red3
									+ getDoubleValue("D00I01_NEW") / 100 
										* (log10(max(maxvbs_100, 1000)) 
												* getPonderazioneMesi() * FC) 
												* df2red4
									+ getDoubleValue("D00L01_NEW") / 100 
										* (log10(max(maxvbs_100, 1000))
												* getPonderazioneMesi() * FC)
												* df2red5
									+ (getDoubleValue("D01901") + getDoubleValue("D02001")) / 100 
										* (log10(max(maxvbs_100,1000)) 
										* getPonderazioneMesi() * FC)
										* max(new double[]{ df2red1,df2red2,df2red3,df2red4,df2red5 })


						));

			// This is the same weighted log sum as above, but on the 200% cap with a floor of
			// 1000.
			variabiliReg
					.addElement(new Double(
						getDoubleValue("D00C01_NEW") / 100
							* (log10(max(maxvbs_200, 1000))
							           * getPonderazioneMesi() * FC)
							         * df2red
								+ getDoubleValue("D00D01_NEW") / 100
										* (log10(max(maxvbs_200, 1000))
										           * getPonderazioneMesi() * FC)
										         * df2red_pro
								+ getDoubleValue("D00E01_NEW") / 100
										* (log10(max(maxvbs_200, 1000))
										           * getPonderazioneMesi() * FC)
										         * df2red_reg
						                    + getDoubleValue("D00F01_NEW") / 100
						                            * (log10(max(maxvbs_200, 1000))
						                            * getPonderazioneMesi() * FC)
						                            * df2red1
											+ getDoubleValue("D00G01_NEW") / 100 
												* (log10(max(maxvbs_200, 1000)) 
														* getPonderazioneMesi() * FC)
														* df2red2
											+ getDoubleValue("D00H01_NEW") / 100 
												* (log10(max(maxvbs_200, 1000)) 
														* getPonderazioneMesi() * FC)
														* df2red3
											+ getDoubleValue("D00I01_NEW") / 100 
												* (log10(max(maxvbs_200, 1000)) 
														* getPonderazioneMesi() * FC) 
														* df2red4
											+ getDoubleValue("D00L01_NEW") / 100 
												* (log10(max(maxvbs_200, 1000))
														* getPonderazioneMesi() * FC)
														* df2red5
											+ (getDoubleValue("D01901") + getDoubleValue("D02001")) / 100 
												* (log10(max(maxvbs_200,1000)) 
												* getPonderazioneMesi() * FC)
												* max(new double[]{ df2red1,df2red2,df2red3,df2red4,df2red5 })
								));

			// This is the same weighted log sum on the 300% cap, but with a floor of 10000, so the
			// log is at least 4.
			variabiliReg
					.addElement(new Double(
						getDoubleValue("D00C01_NEW") / 100
							* (log10(max(maxvbs_300, 10000))
							           * getPonderazioneMesi() * FC)
							         * df2red
								+ getDoubleValue("D00D01_NEW") / 100
										* (log10(max(maxvbs_300, 10000))
										           * getPonderazioneMesi() * FC)
										         * df2red_pro
								+ getDoubleValue("D00E01_NEW") / 100
										* (log10(max(maxvbs_300, 10000))
										           * getPonderazioneMesi() * FC)
										         * df2red_reg
						                    + getDoubleValue("D00F01_NEW") / 100
						                            * (log10(max(maxvbs_300, 10000))
						                            * getPonderazioneMesi() * FC)
						                            * df2red1
											+ getDoubleValue("D00G01_NEW") / 100 
												* (log10(max(maxvbs_300, 10000)) 
														* getPonderazioneMesi() * FC)
														* df2red2
											+ getDoubleValue("D00H01_NEW") / 100 
												* (log10(max(maxvbs_300, 10000)) 
														* getPonderazioneMesi() * FC)
														* df2red3
											+ getDoubleValue("D00I01_NEW") / 100 
												* (log10(max(maxvbs_300, 10000)) 
														* getPonderazioneMesi() * FC) 
														* df2red4
											+ getDoubleValue("D00L01_NEW") / 100 
												* (log10(max(maxvbs_300, 10000))
														* getPonderazioneMesi() * FC)
														* df2red5
											+ (getDoubleValue("D01901") + getDoubleValue("D02001")) / 100 
												* (log10(max(maxvbs_300,10000)) 
												* getPonderazioneMesi() * FC)
												* max(new double[]{ df2red1,df2red2,df2red3,df2red4,df2red5 })
								));
			// This is the same weighted log sum on the 300% cap with a floor of 1000. Only the
			// floor separates it from the previous element.
			variabiliReg
			.addElement(new Double(
				getDoubleValue("D00C01_NEW") / 100
					* (log10(max(maxvbs_300, 1000))
					           * getPonderazioneMesi() * FC)
					         * df2red
						+ getDoubleValue("D00D01_NEW") / 100
								* (log10(max(maxvbs_300, 1000))
								           * getPonderazioneMesi() * FC)
								         * df2red_pro
						+ getDoubleValue("D00E01_NEW") / 100
								* (log10(max(maxvbs_300, 1000))
								           * getPonderazioneMesi() * FC)
								         * df2red_reg
				                    + getDoubleValue("D00F01_NEW") / 100
				                            * (log10(max(maxvbs_300, 1000))
				                            * getPonderazioneMesi() * FC)
				                            * df2red1
									+ getDoubleValue("D00G01_NEW") / 100 
										* (log10(max(maxvbs_300, 1000)) 
												* getPonderazioneMesi() * FC)
												* df2red2
									+ getDoubleValue("D00H01_NEW") / 100 
										* (log10(max(maxvbs_300, 1000)) 
												* getPonderazioneMesi() * FC)
												* df2red3
									+ getDoubleValue("D00I01_NEW") / 100 
										* (log10(max(maxvbs_300, 1000)) 
												* getPonderazioneMesi() * FC) 
												* df2red4
									+ getDoubleValue("D00L01_NEW") / 100 
										* (log10(max(maxvbs_300, 1000))
												* getPonderazioneMesi() * FC)
												* df2red5
									+ (getDoubleValue("D01901") + getDoubleValue("D02001")) / 100 
										* (log10(max(maxvbs_300,1000)) 
										* getPonderazioneMesi() * FC)
										* max(new double[]{ df2red1,df2red2,df2red3,df2red4, df2red5 })
								));

		} catch (Exception e) {
		}
		// The vector may be returned with fewer elements than expected if an exception interrupts
		// the sequence above. Every element added before that point is kept.
		return variabiliReg;
	}

}
