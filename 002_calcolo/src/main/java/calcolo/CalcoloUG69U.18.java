package calcolo;

import common.CalcoliUtili;
import java.util.Vector;

public class CalcoloUG69U extends Calcolo {

	double VBS_EURO;

	double CV_COSTR_EURO;
	double CV_PROD_POS_COSTR_EURO;

	double FC;

	double df2prco, df2prpv, df2prre, df2prar1, df2prar2, df2prar3, df2prar4, df2prar5;

	double df2red1, df2red2, df2red3, df2red4, df2red5, df2red, df2red_pro, df2red_reg,
			df2ret;


	// Costruisce il vettore delle variabili di regressione per il calcolo Sicilia.
	private Vector calcolaRegressioneSicilia() {

		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(getPonderazioneMesi());
		Vector<Double> variabiliReg = new Vector<Double>();

		try {

			// Stock change for the year: the opening amounts (D05301, D02801 and the Art. 93
			// esistenze) minus the closing ones (D05401, D02901 and the Art. 93 rimanenze). It is
			// floored at zero, so a net increase in stock adds nothing to costs.
			double DRF_COST_POS = max(getDoubleValue("D05301") + getDoubleValue("D02801")
                    + CalcoliUtili.getEsistenzeUltraArt93(getPosizione())
					- (getDoubleValue("D05401") + getDoubleValue("D02901")
                    + CalcoliUtili.getRimanenzeUltraArt93(getPosizione())),
                    0);
			// The elements are positional regression variables, so their order must not change.
			variabiliReg.addElement(new Double(DRF_COST_POS));

			// Only the cost items are scaled by FC. The stock change is added after the scaling.
			// For example, with items summing to 1000, FC = 0.5 and a stock change of 200,
			// TOT_COSTI is 700.
			double TOT_COSTI = new Double((CV_PROD_POS_COSTR_EURO
                    + CalcoliUtili.getCeSpsDipEuroAbbattimento(getPosizione())
                    + CalcoliUtili.getCeServiziEuroMax(getPosizione())
                    + CalcoliUtili.getAltsCanOmagLibEuro(getPosizione())) * FC + DRF_COST_POS);

			variabiliReg.addElement(new Double(TOT_COSTI));

			// costi totali ripartiti per quota di attività e pesati con i rispettivi coefficienti
			variabiliReg.addElement(new Double(
							getDoubleValue( "D00C01_NEW" ) / 100 * TOT_COSTI * df2prco +
							getDoubleValue( "D00D01_NEW" ) / 100 * TOT_COSTI * df2prpv +
							getDoubleValue( "D00E01_NEW" ) / 100 * TOT_COSTI * df2prre +
							getDoubleValue( "D00F01_NEW" ) / 100 * TOT_COSTI * df2prar1 +
							getDoubleValue( "D00G01_NEW" ) / 100 * TOT_COSTI * df2prar2 +
							getDoubleValue( "D00H01_NEW" ) / 100 * TOT_COSTI * df2prar3 +
							getDoubleValue( "D00I01_NEW" ) / 100 * TOT_COSTI * df2prar4 +
							getDoubleValue( "D00L01_NEW" ) / 100 * TOT_COSTI * df2prar5 +
							(getDoubleValue("D01901") + getDoubleValue("D02001")) / 100 * TOT_COSTI *
									max(new double[]{df2prar1, df2prar2, df2prar3, df2prar4, df2prar5}) ));
			// The squared term is divided by 1E06 to keep its size comparable with the linear
			// terms.
			variabiliReg.addElement(new Double(TOT_COSTI * TOT_COSTI / 1E06));
			variabiliReg.addElement(new Double(Math.pow(TOT_COSTI, 0.9)));

			variabiliReg.addElement(new Double((CalcoliUtili.getAltriCostiServizi(posizione) + CalcoliUtili.getOneriGiornaliOmaggio(posizione)) * FC));
			variabiliReg.addElement(new Double((CalcoliUtili.getCeServiziEuroMax(posizione) +
                    CalcoliUtili.getCeSpsDipEuroAbbattimento(posizione) +
                    CalcoliUtili.getAltsCanOmagLibEuro(posizione)) * FC));
			variabiliReg.addElement(new Double(CalcoliUtili.getCeServiziEuroMax(posizione) * FC));
			variabiliReg.addElement(new Double(CalcoliUtili.getCeSpsDipEuroAbbattimento(posizione) * FC));

			// The production cost is floored at zero before FC is applied. The stock change is
			// added after scaling, as in TOT_COSTI.
			variabiliReg.addElement(new Double(max(CV_COSTR_EURO + CalcoliUtili.getCostoProduzioneServizi(getPosizione()), 0) * FC
                    + max(getDoubleValue("D05301") + getDoubleValue("D02801") + CalcoliUtili.getEsistenzeUltraArt93(getPosizione())
					  - (getDoubleValue("D05401") + getDoubleValue("D02901") + CalcoliUtili.getRimanenzeUltraArt93(getPosizione())), 0)));

			variabiliReg.addElement(new Double(max(CV_COSTR_EURO + CalcoliUtili.getCostoProduzioneServizi(getPosizione()), 0) * FC));

			variabiliReg.addElement(new Double(CalcoliUtili.getCostoGodBeniTerLocazione(getPosizione()) * FC));


			// Only the FORMULA_99 result is floored at zero. The FORMULA_98 result is added as it
			// comes.
			variabiliReg.addElement(new Double(
					(max(numeroAddetti.calcola(numeroAddetti.FORMULA_99, getPosizione()), 0)
                            + numeroAddetti.calcola(numeroAddetti.FORMULA_98, getPosizione())) * FC * df2ret));

			// Only CV_COSTR_EURO is floored here, while the other items enter unclamped. This
			// means a sum of negative items can make TOT_COSTI_IND zero or negative.
			double TOT_COSTI_IND = max(CV_COSTR_EURO, 0) + CalcoliUtili.getCostoProduzioneServizi(getPosizione()) +
                    CalcoliUtili.getCeSpsDipEuroAbbattimento(getPosizione())
					+ CalcoliUtili.getCeServiziEuroMax(getPosizione())
					+ CalcoliUtili.getAltriCostiServizi(getPosizione());

			// VBS limitato a 0.5, 1, 2, 3 e 5 volte i costi indiretti (ponderati sui mesi)
			double maxvbs_50 = 0;
			double maxvbs_100 = 0;
			double maxvbs_200 = 0;
			double maxvbs_300 = 0;
			double maxvbs_500 = 0;
			// When the indirect costs are zero or negative the ratio cannot be formed, so every
			// capped value falls back to the uncapped VBS_EURO.
			if (TOT_COSTI_IND > 0) {
				// The comparison uses VBS scaled by the month weighting, and the cap is divided by
				// the same weighting. For example, with weighting 0.5, TOT_COSTI_IND = 100 and
				// VBS_EURO = 1200, the ratio is 6, which is above 5. The cap is then 5 * 100 / 0.5
				// = 1000, and after the later multiplication by the weighting this gives 500.
				if (VBS_EURO * getPonderazioneMesi() / TOT_COSTI_IND > 5)
					maxvbs_500 = 5 * TOT_COSTI_IND / getPonderazioneMesi();
				else maxvbs_500 = VBS_EURO;
				if (VBS_EURO * getPonderazioneMesi() / TOT_COSTI_IND > 3)
					maxvbs_300 = 3 * TOT_COSTI_IND / getPonderazioneMesi();
				else maxvbs_300 = VBS_EURO;
				if (VBS_EURO * getPonderazioneMesi() / TOT_COSTI_IND > 2)
					maxvbs_200 = 2 * TOT_COSTI_IND / getPonderazioneMesi();
				else maxvbs_200 = VBS_EURO;

				if (VBS_EURO * getPonderazioneMesi() / TOT_COSTI_IND > 1)
					maxvbs_100 = 1 * TOT_COSTI_IND / getPonderazioneMesi();
				else maxvbs_100 = VBS_EURO;

				if (VBS_EURO * getPonderazioneMesi() / TOT_COSTI_IND > 0.5)
					maxvbs_50 = 0.5 * TOT_COSTI_IND / getPonderazioneMesi();
				else maxvbs_50 = VBS_EURO;

			} else {
				maxvbs_50 = VBS_EURO;
				maxvbs_100 = VBS_EURO;
				maxvbs_200 = VBS_EURO;
				maxvbs_300 = VBS_EURO;
				maxvbs_500 = VBS_EURO;
			}

			// The floors of 1000 or 10000 keep the square root away from tiny or negative capped
			// VBS values. The result is multiplied back by the month weighting and by FC.
			variabiliReg.addElement(new Double(Math.pow(max(maxvbs_100, 1000), 0.5)  * getPonderazioneMesi() * FC));
			variabiliReg.addElement(new Double(Math.pow(max(maxvbs_100, 10000), 0.5)  * getPonderazioneMesi() * FC));

			variabiliReg.addElement(new Double(Math.pow(max(maxvbs_200, 1000), 0.5)  * getPonderazioneMesi() * FC));

			variabiliReg.addElement(new Double(Math.pow(max(maxvbs_300, 1000), 0.5)  * getPonderazioneMesi() * FC));
			variabiliReg.addElement(new Double(Math.pow(max(maxvbs_300, 10000), 0.5)  * getPonderazioneMesi() * FC));

			variabiliReg.addElement(new Double(Math.pow(max(maxvbs_500, 10000), 0.5)  * getPonderazioneMesi() * FC));


			variabiliReg.addElement(new Double(Math.pow(max(maxvbs_50, 1000), 0.5)  * getPonderazioneMesi() * FC));

			variabiliReg.addElement(new Double(max(maxvbs_100, 1000) * getPonderazioneMesi() * FC));
			variabiliReg.addElement(new Double(max(maxvbs_100, 10000) * getPonderazioneMesi() * FC));

			variabiliReg.addElement(new Double(max(maxvbs_200, 1000) * getPonderazioneMesi() * FC));
			variabiliReg.addElement(new Double(max(maxvbs_300, 1000) * getPonderazioneMesi() * FC));

			// logaritmo del VBS limitato, ripartito per quota di attività e pesato con i coefficienti di redditività
			variabiliReg.addElement(new Double(
							getDoubleValue( "D00C01_NEW" ) / 100 * (log10(max(maxvbs_100, 10000)) * getPonderazioneMesi() * FC) * df2red +
							getDoubleValue( "D00D01_NEW" ) / 100 * (log10(max(maxvbs_100, 10000)) * getPonderazioneMesi() * FC) * df2red_pro +
							getDoubleValue( "D00E01_NEW" ) / 100 * (log10(max(maxvbs_100, 10000)) * getPonderazioneMesi() * FC) * df2red_reg +

							getDoubleValue( "D00F01_NEW" ) / 100 * (log10(max(maxvbs_100, 10000)) * getPonderazioneMesi() * FC) * df2red1 +
							getDoubleValue( "D00G01_NEW" ) / 100 * (log10(max(maxvbs_100, 10000)) * getPonderazioneMesi() * FC) * df2red2 +
							getDoubleValue( "D00H01_NEW" ) / 100 * (log10(max(maxvbs_100, 10000)) * getPonderazioneMesi() * FC) * df2red3 +
							getDoubleValue( "D00I01_NEW" ) / 100 * (log10(max(maxvbs_100, 10000)) * getPonderazioneMesi() * FC) * df2red4 +
							getDoubleValue( "D00L01_NEW" ) / 100 * (log10(max(maxvbs_100, 10000)) * getPonderazioneMesi() * FC) * df2red5 +
							( (getDoubleValue( "D01901" ) + getDoubleValue( "D02001" )) / 100 * (log10(max(maxvbs_100, 10000)) * getPonderazioneMesi() * FC) * max(new double[]{df2red1, df2red2, df2red3, df2red4, df2red5})) ));


			variabiliReg.addElement(new Double(
							getDoubleValue( "D00C01_NEW" ) / 100 * (log10(max(maxvbs_100, 1000)) * getPonderazioneMesi() * FC) * df2red +
							getDoubleValue( "D00D01_NEW" ) / 100 * (log10(max(maxvbs_100, 1000)) * getPonderazioneMesi() * FC) * df2red_pro +
							getDoubleValue( "D00E01_NEW" ) / 100 * (log10(max(maxvbs_100, 1000)) * getPonderazioneMesi() * FC) * df2red_reg +

							getDoubleValue( "D00F01_NEW" ) / 100 * (log10(max(maxvbs_100, 1000)) * getPonderazioneMesi() * FC) * df2red1 +
							getDoubleValue( "D00G01_NEW" ) / 100 * (log10(max(maxvbs_100, 1000)) * getPonderazioneMesi() * FC) * df2red2 +
							getDoubleValue( "D00H01_NEW" ) / 100 * (log10(max(maxvbs_100, 1000)) * getPonderazioneMesi() * FC) * df2red3 +
							getDoubleValue( "D00I01_NEW" ) / 100 * (log10(max(maxvbs_100, 1000)) * getPonderazioneMesi() * FC) * df2red4 +
							getDoubleValue( "D00L01_NEW" ) / 100 * (log10(max(maxvbs_100, 1000)) * getPonderazioneMesi() * FC) * df2red5 +
							( (getDoubleValue("D01901") + getDoubleValue("D02001")) / 100 * (log10(max(maxvbs_100, 1000)) * getPonderazioneMesi() * FC) *
									max(new double[]{df2red1, df2red2, df2red3, df2red4, df2red5})) ));


			variabiliReg.addElement(new Double(
							getDoubleValue( "D00C01_NEW" ) / 100 * (log10(max(maxvbs_200, 1000)) * getPonderazioneMesi() * FC) * df2red +
							getDoubleValue( "D00D01_NEW" ) / 100 * (log10(max(maxvbs_200, 1000)) * getPonderazioneMesi() * FC) * df2red_pro +
							getDoubleValue( "D00E01_NEW" ) / 100 * (log10(max(maxvbs_200, 1000)) * getPonderazioneMesi() * FC) * df2red_reg +

							getDoubleValue( "D00F01_NEW" ) / 100 * (log10(max(maxvbs_200, 1000)) * getPonderazioneMesi() * FC) * df2red1 +
							getDoubleValue( "D00G01_NEW" ) / 100 * (log10(max(maxvbs_200, 1000)) * getPonderazioneMesi() * FC) * df2red2 +
							getDoubleValue( "D00H01_NEW" ) / 100 * (log10(max(maxvbs_200, 1000)) * getPonderazioneMesi() * FC) * df2red3 +
							getDoubleValue( "D00I01_NEW" ) / 100 * (log10(max(maxvbs_200, 1000)) * getPonderazioneMesi() * FC) * df2red4 +
							getDoubleValue( "D00L01_NEW" ) / 100 * (log10(max(maxvbs_200, 1000)) * getPonderazioneMesi() * FC) * df2red5 +
							( (getDoubleValue("D01901") + getDoubleValue("D02001")) / 100 * (log10(max(maxvbs_200, 1000)) * getPonderazioneMesi() * FC) *
									max(new double[]{df2red1, df2red2, df2red3, df2red4, df2red5})) ));


			variabiliReg.addElement(new Double(
							getDoubleValue( "D00C01_NEW" ) / 100 * (log10(max(maxvbs_300, 1000)) * getPonderazioneMesi() * FC) * df2red +
							getDoubleValue( "D00D01_NEW" ) / 100 * (log10(max(maxvbs_300, 1000)) * getPonderazioneMesi() * FC) * df2red_pro +
							getDoubleValue( "D00E01_NEW" ) / 100 * (log10(max(maxvbs_300, 1000)) * getPonderazioneMesi() * FC) * df2red_reg +

							getDoubleValue( "D00F01_NEW" ) / 100 * (log10(max(maxvbs_300, 1000)) * getPonderazioneMesi() * FC) * df2red1 +
							getDoubleValue( "D00G01_NEW" ) / 100 * (log10(max(maxvbs_300, 1000)) * getPonderazioneMesi() * FC) * df2red2 +
							getDoubleValue( "D00H01_NEW" ) / 100 * (log10(max(maxvbs_300, 1000)) * getPonderazioneMesi() * FC) * df2red3 +
							getDoubleValue( "D00I01_NEW" ) / 100 * (log10(max(maxvbs_300, 1000)) * getPonderazioneMesi() * FC) * df2red4 +
							getDoubleValue( "D00L01_NEW" ) / 100 * (log10(max(maxvbs_300, 1000)) * getPonderazioneMesi() * FC) * df2red5 +
							( (getDoubleValue("D01901") + getDoubleValue("D02001")) / 100 * (log10(max(maxvbs_300, 1000)) * getPonderazioneMesi() * FC) *
									max(new double[]{df2red1, df2red2, df2red3, df2red4, df2red5})) ));

		} catch(Exception e) {}
		return variabiliReg;
	}

}
