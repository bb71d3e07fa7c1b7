package calcolo;

import common.CalcoliUtili;
import java.util.Vector;

public class CalcoloUG69U extends Calcolo {
	double VBS_EURO = 0.0;
	double CV_COSTR_EURO = 0.0;
	double CV_PROD_POS_COSTR_EURO = 0.0;
	double df2prco = 0.0;
	double df2prpv = 0.0;
	double df2prre = 0.0;
	double df2prar1 = 0.0;
	double df2prar2 = 0.0;
	double df2prar3 = 0.0;
	double df2prar4 = 0.0;
	double df2prar5 = 0.0;
	double df2red1 = 0.0;
	double df2red2 = 0.0;
	double df2red3 = 0.0;
	double df2red4 = 0.0;
	double df2red5 = 0.0;
	double df2red = 0.0;
	double df2red_pro = 0.0;
	double df2red_reg = 0.0;

	double df2ret = 0.0;

	double FC;

	/**
	 * Builds the ordered list of regression variables for one position. Elements are positional,
	 * so the order of the addElement calls fixes each variable's index; inserting, removing or
	 * reordering one shifts every later variable.
	 */
	private Vector calcolaRegressioneSardegna() {
		NumeroAddetti numeroAddetti = NumeroAddetti
				.getInstance(getPonderazioneMesi());

		Vector<Double> variabiliReg = new Vector<Double>();
		try {
			// The stock difference (openings minus closings, including the Art. 93 amounts) is
			// floored at 0, so a net decrease adds nothing to the costs.
			double DRF_COST_POS = max((getDoubleValue("D05301")
					+ getDoubleValue("D02801") + CalcoliUtili
					.getEsistenzeUltraArt93(getPosizione()))
					- (getDoubleValue("D05401") + getDoubleValue("D02901") + CalcoliUtili
							.getRimanenzeUltraArt93(getPosizione())), 0);

			variabiliReg.addElement(new Double(DRF_COST_POS));

			// Cost items are scaled by FC, but DRF_COST_POS is added unscaled.
			double DRF_TOTCOSTI = new Double(
					(CV_PROD_POS_COSTR_EURO
							+ CalcoliUtili
									.getCeSpsDipEuroAbbattimento(getPosizione())
							+ CalcoliUtili
									.getCeServiziEuroMax(getPosizione()) + CalcoliUtili
							.getAltsCanOmagLibEuro(getPosizione()))
							* FC + DRF_COST_POS);
			variabiliReg.addElement(new Double(DRF_TOTCOSTI));

			// Each percentage field, divided by 100, takes its share of DRF_TOTCOSTI and weights
			// it by the matching df2pr coefficient. The percentages of D01901 and D02001 use the
			// largest df2prar coefficient.
			variabiliReg.addElement(new Double(getDoubleValue("D00C01_NEW")
					/ 100
					* DRF_TOTCOSTI
					* df2prco + getDoubleValue("D00D01_NEW") / 100
					* DRF_TOTCOSTI
					* df2prpv + getDoubleValue("D00E01_NEW") / 100
					* DRF_TOTCOSTI
					* df2prre + getDoubleValue("D00F01_NEW") / 100
					* DRF_TOTCOSTI
					* df2prar1 + getDoubleValue("D00G01_NEW") / 100
					* DRF_TOTCOSTI
					* df2prar2 + getDoubleValue("D00H01_NEW") / 100
					* DRF_TOTCOSTI
					* df2prar3 + getDoubleValue("D00I01_NEW") / 100
					* DRF_TOTCOSTI
					* df2prar4 + getDoubleValue("D00L01_NEW") / 100
					* DRF_TOTCOSTI
					* df2prar5 + (getDoubleValue("D01901") + getDoubleValue("D02001"))
					/ 100
					* DRF_TOTCOSTI
					* max(new double[] { df2prar1, df2prar2, df2prar3,
							df2prar4, df2prar5 })));

			// Powers below 1 are NaN for a negative DRF_TOTCOSTI. DRF_TOTCOSTI is not floored
			// here.
			variabiliReg.addElement(new Double(Math.pow(DRF_TOTCOSTI, 0.8)));
			variabiliReg.addElement(new Double(Math.pow(DRF_TOTCOSTI, 0.9)));

			variabiliReg
					.addElement(new Double(
							(CalcoliUtili.getCeServiziEuroMax(posizione)
									+ CalcoliUtili
											.getCeSpsDipEuroAbbattimento(posizione) + CalcoliUtili
									.getAltsCanOmagLibEuro(posizione))
									* FC));
			variabiliReg.addElement(new Double(CalcoliUtili
					.getCeSpsDipEuroAbbattimento(posizione)
					* FC));
			// Equals the next variable plus the same floored stock difference that DRF_COST_POS
			// holds. Here the sum of CV_COSTR_EURO and the production cost is floored at 0, not
			// each term.
			variabiliReg
					.addElement(new Double(
							max(CV_COSTR_EURO
									+ CalcoliUtili
											.getCostoProduzioneServizi(getPosizione()),
									0)
									* FC
									+ max(
											getDoubleValue("D05301")
													+ getDoubleValue("D02801")
													+ CalcoliUtili
															.getEsistenzeUltraArt93(getPosizione())
													- (getDoubleValue("D05401")
															+ getDoubleValue("D02901") + CalcoliUtili
															.getRimanenzeUltraArt93(getPosizione())),
											0)));
			variabiliReg
					.addElement(new Double(
							max(CV_COSTR_EURO
									+ CalcoliUtili
											.getCostoProduzioneServizi(getPosizione()),
									0) * FC));
			// FORMULA_99 is floored at 0 and FORMULA_98 is not. Their sum is scaled by FC and
			// df2ret.
			variabiliReg
					.addElement(new Double(
							(max(numeroAddetti
									.calcola(NumeroAddetti.FORMULA_99,
											getPosizione()), 0) + numeroAddetti
									.calcola(NumeroAddetti.FORMULA_98,
											getPosizione()))
									* FC * df2ret));

			// Unlike the variables above, only CV_COSTR_EURO is floored here; the production cost
			// enters as it is, and other service costs are included. TOT_COSTI_IND is not scaled
			// by FC.
			double TOT_COSTI_IND = max(CV_COSTR_EURO, 0)
					+ CalcoliUtili.getCostoProduzioneServizi(getPosizione())
					+ CalcoliUtili
							.getCeSpsDipEuroAbbattimento(getPosizione())
					+ CalcoliUtili.getCeServiziEuroMax(getPosizione())
					+ CalcoliUtili.getAltriCostiServizi(getPosizione());

			// VBS_EURO capped at a multiple of the total indirect costs
			double maxvbs_50 = 0.0;
			double maxvbs_100 = 0.0;
			double maxvbs_200 = 0.0;
			double maxvbs_300 = 0.0;
			double maxvbs_500 = 0.0;

			// Each maxvbs_k is VBS_EURO capped at k times TOT_COSTI_IND per weighted month. For
			// example, with TOT_COSTI_IND = 100000, getPonderazioneMesi() = 1 and VBS_EURO =
			// 250000, the ratio is 2.5, so maxvbs_200 = 200000 and maxvbs_300 = 250000. A zero or
			// negative TOT_COSTI_IND goes to the else branch, which skips the division and leaves
			// VBS_EURO uncapped.
			if (TOT_COSTI_IND > 0.0) {
				// The comparison is between VBS_EURO times the weighted months and TOT_COSTI_IND,
				// while the cap is divided back by getPonderazioneMesi(), so both sides use the
				// same unit.
				if (((VBS_EURO * getPonderazioneMesi()) / TOT_COSTI_IND) > 5) {
					maxvbs_500 = 5 * TOT_COSTI_IND / getPonderazioneMesi();
				} else {
					maxvbs_500 = VBS_EURO;
				}

				if (((VBS_EURO * getPonderazioneMesi()) / TOT_COSTI_IND) > 3) {
					maxvbs_300 = 3 * TOT_COSTI_IND / getPonderazioneMesi();
				} else {
					maxvbs_300 = VBS_EURO;
				}

				if (((VBS_EURO * getPonderazioneMesi()) / TOT_COSTI_IND) > 2) {
					maxvbs_200 = 2 * TOT_COSTI_IND / getPonderazioneMesi();
				} else {
					maxvbs_200 = VBS_EURO;
				}

				if (((VBS_EURO * getPonderazioneMesi()) / TOT_COSTI_IND) > 1) {
					maxvbs_100 = 1 * TOT_COSTI_IND / getPonderazioneMesi();
				} else {
					maxvbs_100 = VBS_EURO;
				}

				if (((VBS_EURO * getPonderazioneMesi()) / TOT_COSTI_IND) > 0.5) {
					maxvbs_50 = 0.5 * TOT_COSTI_IND / getPonderazioneMesi();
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

			// The floor of 1000 or 10000 comes before the square root, so a zero or negative
			// capped value still gives a real result of at least sqrt(1000) or 100.
			variabiliReg.addElement(new Double(Math.pow(max(maxvbs_100, 1000),
					0.5)
					* getPonderazioneMesi() * FC));
			variabiliReg.addElement(new Double(Math.pow(max(maxvbs_100, 10000),
					0.5)
					* getPonderazioneMesi() * FC));
			variabiliReg.addElement(new Double(Math.pow(max(maxvbs_200, 1000),
					0.5)
					* getPonderazioneMesi() * FC));
			variabiliReg.addElement(new Double(Math.pow(max(maxvbs_300, 1000),
					0.5)
					* getPonderazioneMesi() * FC));
			variabiliReg.addElement(new Double(Math.pow(max(maxvbs_300, 10000),
					0.5)
					* getPonderazioneMesi() * FC));
			variabiliReg.addElement(new Double(Math.pow(max(maxvbs_500, 10000),
					0.5)
					* getPonderazioneMesi() * FC));
			variabiliReg.addElement(new Double(Math.pow(max(maxvbs_50, 1000),
					0.5)
					* getPonderazioneMesi() * FC));
			variabiliReg.addElement(new Double(
					(CalcoliUtili.getCeServiziEuroMax(posizione) + CalcoliUtili
							.getAltsCanOmagLibEuro(posizione))
							* FC));
			variabiliReg.addElement(new Double(
					(CV_PROD_POS_COSTR_EURO
							+ CalcoliUtili
									.getAltsCanOmagLibEuro(getPosizione())
							+ CalcoliUtili
									.getCeSpsDipEuroAbbattimento(getPosizione()) + CalcoliUtili
							.getCeServiziEuroMax(getPosizione())) * FC));
			// These use the capped values linearly, without a root, with the same floors as the
			// square-root variables.
			variabiliReg.addElement(new Double(max(maxvbs_100, 1000)
					* getPonderazioneMesi() * FC));
			variabiliReg.addElement(new Double(max(maxvbs_100, 10000)
					* getPonderazioneMesi() * FC));
			variabiliReg.addElement(new Double(max(maxvbs_200, 1000)
					* getPonderazioneMesi() * FC));
			variabiliReg.addElement(new Double(max(maxvbs_300, 1000)
					* getPonderazioneMesi() * FC));
			// log10 of max(maxvbs_100, 10000) is never below 4, and never NaN or negative
			// infinity. Each percentage share of the same term is weighted by its own df2red
			// coefficient.
			variabiliReg.addElement(new Double(getDoubleValue("D00C01_NEW")
					/ 100
					* (log10(max(maxvbs_100, 10000)) * getPonderazioneMesi() * FC)
					* df2red + getDoubleValue("D00D01_NEW") / 100
					* (log10(max(maxvbs_100, 10000)) * getPonderazioneMesi() * FC)
					* df2red_pro
					+ getDoubleValue("D00E01_NEW") / 100
					* (log10(max(maxvbs_100, 10000)) * getPonderazioneMesi() * FC)
					* df2red_reg
					+ getDoubleValue("D00F01_NEW") / 100
					* (log10(max(maxvbs_100, 10000)) * getPonderazioneMesi() * FC)
					* df2red1
					+ getDoubleValue("D00G01_NEW") / 100
					* (log10(max(maxvbs_100, 10000)) * getPonderazioneMesi() * FC)
					* df2red2
					+ getDoubleValue("D00H01_NEW") / 100
					* (log10(max(maxvbs_100, 10000)) * getPonderazioneMesi() * FC)
					* df2red3
					+ getDoubleValue("D00I01_NEW") / 100
					* (log10(max(maxvbs_100, 10000)) * getPonderazioneMesi() * FC)
					* df2red4
					+ getDoubleValue("D00L01_NEW") / 100
					* (log10(max(maxvbs_100, 10000)) * getPonderazioneMesi() * FC)
					* df2red5
					+ (getDoubleValue("D01901") + getDoubleValue("D02001")) / 100
					* (log10(max(maxvbs_100, 10000)) * getPonderazioneMesi() * FC)
					* max(new double[] { df2red1, df2red2, df2red3, df2red4,
							df2red5 })));
			// Same as the previous variable but with a floor of 1000, so the log term is never
			// below 3.
			variabiliReg.addElement(new Double(getDoubleValue("D00C01_NEW")
					/ 100
					* (log10(max(maxvbs_100, 1000)) * getPonderazioneMesi() * FC)
					* df2red + getDoubleValue("D00D01_NEW") / 100
					* (log10(max(maxvbs_100, 1000)) * getPonderazioneMesi() * FC)
					* df2red_pro + getDoubleValue("D00E01_NEW") / 100
					* (log10(max(maxvbs_100, 1000)) * getPonderazioneMesi() * FC)
					* df2red_reg
					+ getDoubleValue("D00F01_NEW")
					/ 100
					* (log10(max(maxvbs_100, 1000)) * getPonderazioneMesi() * FC)
					* df2red1 + getDoubleValue("D00G01_NEW") / 100
					* (log10(max(maxvbs_100, 1000)) * getPonderazioneMesi() * FC)
					* df2red2 + getDoubleValue("D00H01_NEW") / 100
					* (log10(max(maxvbs_100, 1000)) * getPonderazioneMesi() * FC)
					* df2red3 + getDoubleValue("D00I01_NEW") / 100
					* (log10(max(maxvbs_100, 1000)) * getPonderazioneMesi() * FC)
					* df2red4 + getDoubleValue("D00L01_NEW") / 100
					* (log10(max(maxvbs_100, 1000)) * getPonderazioneMesi() * FC)
					* df2red5
					+ (getDoubleValue("D01901") + getDoubleValue("D02001")) / 100
					* (log10(max(maxvbs_100, 1000)) * getPonderazioneMesi() * FC)
					* max(new double[] { df2red1, df2red2, df2red3, df2red4,
							df2red5 })));
			variabiliReg.addElement(new Double(getDoubleValue("D00C01_NEW")
					/ 100
					* (log10(max(maxvbs_200, 1000)) * getPonderazioneMesi() * FC)
					* df2red + getDoubleValue("D00D01_NEW") / 100
					* (log10(max(maxvbs_200, 1000)) * getPonderazioneMesi() * FC)
					* df2red_pro + getDoubleValue("D00E01_NEW") / 100
					* (log10(max(maxvbs_200, 1000)) * getPonderazioneMesi() * FC)
					* df2red_reg
					+ getDoubleValue("D00F01_NEW")
					/ 100
					* (log10(max(maxvbs_200, 1000)) * getPonderazioneMesi() * FC)
					* df2red1 + getDoubleValue("D00G01_NEW") / 100
					* (log10(max(maxvbs_200, 1000)) * getPonderazioneMesi() * FC)
					* df2red2 + getDoubleValue("D00H01_NEW") / 100
					* (log10(max(maxvbs_200, 1000)) * getPonderazioneMesi() * FC)
					* df2red3 + getDoubleValue("D00I01_NEW") / 100
					* (log10(max(maxvbs_200, 1000)) * getPonderazioneMesi() * FC)
					* df2red4 + getDoubleValue("D00L01_NEW") / 100
					* (log10(max(maxvbs_200, 1000)) * getPonderazioneMesi() * FC)
					* df2red5
					+ (getDoubleValue("D01901") + getDoubleValue("D02001")) / 100
					* (log10(max(maxvbs_200, 1000)) * getPonderazioneMesi() * FC)
					* max(new double[] { df2red1, df2red2, df2red3, df2red4,
							df2red5 })));
			variabiliReg.addElement(new Double(getDoubleValue("D00C01_NEW")
					/ 100
					* (log10(max(maxvbs_300, 1000)) * getPonderazioneMesi() * FC)
					* df2red + getDoubleValue("D00D01_NEW") / 100
					* (log10(max(maxvbs_300, 1000)) * getPonderazioneMesi() * FC)
					* df2red_pro + getDoubleValue("D00E01_NEW") / 100
					* (log10(max(maxvbs_300, 1000)) * getPonderazioneMesi() * FC)
					* df2red_reg
					+ getDoubleValue("D00F01_NEW")
					/ 100
					* (log10(max(maxvbs_300, 1000)) * getPonderazioneMesi() * FC)
					* df2red1 + getDoubleValue("D00G01_NEW") / 100
					* (log10(max(maxvbs_300, 1000)) * getPonderazioneMesi() * FC)
					* df2red2 + getDoubleValue("D00H01_NEW") / 100
					* (log10(max(maxvbs_300, 1000)) * getPonderazioneMesi() * FC)
					* df2red3 + getDoubleValue("D00I01_NEW") / 100
					* (log10(max(maxvbs_300, 1000)) * getPonderazioneMesi() * FC)
					* df2red4 + getDoubleValue("D00L01_NEW") / 100
					* (log10(max(maxvbs_300, 1000)) * getPonderazioneMesi() * FC)
					* df2red5
					+ (getDoubleValue("D01901") + getDoubleValue("D02001")) / 100
					* (log10(max(maxvbs_300, 1000)) * getPonderazioneMesi() * FC)
					* max(new double[] { df2red1, df2red2, df2red3, df2red4,
							df2red5 })));
		} catch (Exception e) {

		}
		// If any step throws, the exception is swallowed and the vector holds only the variables
		// added before the failure.
		return variabiliReg;
	}

}
