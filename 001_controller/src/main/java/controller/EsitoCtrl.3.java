package controller;
import beansModel.ValutaNumericModel;
import calcolo.normalita.ConsumiGiorNE;
import calcolo.normalita.IncCosCarNE;
import calcolo.normalita.IncCosGestValProdNE;
import calcolo.normalita.IncCosLocNFNE;
import calcolo.normalita.IncCvProdNE;
import calcolo.normalita.IndiceNE;
import calcolo.normalita.PercGiorNE;
import calcolo.normalita.ResaConsumiNE;

import common.CalcoliUtili;
import common.MetodiUtili;
import java.awt.event.ActionListener;
import java.text.NumberFormat;
import java.util.Hashtable;
import javax.swing.JButton;

import libreria.gerico.UtilityGerico;

import modelSession.Esito;

import viewWin.FrmEsito;

/**
 * Controller della finestra di presentazione delle spiegazioni
 */
public class EsitoCtrl extends Controller implements ActionListener {
	/**
	 * This decides where the RendOraNE detail is filed: under NumeroOre when true, under CostiCarb
	 * otherwise. Nothing in this method changes it.
	 */
	private boolean isQuadroG = false;
	private FrmEsito myMP = null;
	private Esito es = null;
	/**
	 * Field beans keyed by code. Only KNMACV is read here, and the map must not be null when the
	 * method runs.
	 */
	private Hashtable hashCampi = null;
	private IndiceNE[] indiciNormalitaNE = null;

	/**
	 * Walks the normality indicators and, for each one that fails its check, builds an HTML table
	 * explaining the extra revenue. The table is stored under the key of the matching window
	 * field, and that field's error label and detail button are switched on. Letters in each table
	 * are sequential, and the last row's formula refers to them, so adding a row means relettering
	 * the rows after it.
	 */
	private void impostaWarningEDettagli()
	{
		try
		{
			
			// These are the calculation values keyed by code. Some are read through
			// CalcoliUtili.getDoubleValue, others are cast to String and parsed.
			Hashtable posizione = es.getIstanzaCalcolo().getPosizione();
			// One map is shared by all indicators. Several indicators file under the same key:
			// OneriDiversi, CostoDelVenduto, CostiCarb, ValBeniStrum and ConsumiEnerg. When two
			// fail, the one later in array order replaces the earlier detail.
			Hashtable dettagli = new Hashtable();
			String dettaglio = "";
			String nomeIndicatore = "";
			String codiceIndicatore = ""; 
			// This uses the default locale. The minimum is 2 fraction digits while the maximum
			// stays at the default of 3, so amounts print two or three decimals. For example,
			// 1234.5 prints as 1.234,50 and 1234.5678 as 1.234,568 in a comma-decimal locale.
			NumberFormat numberFormat = NumberFormat.getInstance();
			numberFormat.setMinimumFractionDigits(2); 		
			// This stays 0 when there is no KNMACV bean. A bean with a non-numeric value throws
			// and ends the whole method through the catch.
			double maggiorCV = 0; 
			ValutaNumericModel beanMaggiorCV = (ValutaNumericModel)hashCampi.get("KNMACV");
			if (beanMaggiorCV!=null)
				maggiorCV = Double.parseDouble(beanMaggiorCV.getValue());  
			
			//Catturo il messaggio relativo all' indice di normalita' che ho calcolato in base allo studio utilizzato 
			for(int i=0;i<myMP.getNumIndNormalita();i++){
				// The loop bound comes from myMP.getNumIndNormalita(), not from the array length.
				// The array must hold at least that many entries, or the index error lands in the
				// final catch and ends the walk. When the array is null no table is built, but the
				// empty map is still handed to the window on every pass.
				if(indiciNormalitaNE != null){
					nomeIndicatore = indiciNormalitaNE[i].getDescrizione();
					codiceIndicatore = indiciNormalitaNE[i].getCodiceIndice();
					// Codes match case-insensitively. A code matching no branch is skipped
					// silently.
					if (codiceIndicatore.equalsIgnoreCase("DuScorteNE"))
					{
	
						// Unlike the other branches, this one ignores isCoerente. The detail
						// appears whenever either the indicator's extra revenue or the KNMACV
						// amount is positive.
						if (indiciNormalitaNE[i].getMaggiorRicavo()>0 || maggiorCV>0)
						{
							// Row H is KGRIST plus getMaggiorRicavo(), so I = H - G equals
							// getMaggiorRicavo() by construction. For example, G 100000 and an
							// extra revenue of 2500 give H 102500 and I 2500. KGRIST must be
							// present as a String or the cast and parse throw.
							dettaglio = "<html><body>"+
							"<p>È stata analizzata la gestione del magazzino ed è stato riscontrato che, pur in presenza di una significativa incoerenza dell’indicatore “"+ nomeIndicatore +"”, <BR>"+
							"nell’esercizio del periodo d'imposta in esame si è verificato un incremento, ritenuto anomalo, delle rimanenze finali."+
							"</p>"+
							"<table style=“width:700px;”>"+
							"<tr><td>- "+ nomeIndicatore + " (valore calcolato)                       </td><td>(A)\t\t\t</td><td>  "+ numberFormat.format(indiciNormalitaNE[i].getValoreCalcolato()) + "</td></tr>"+
							"<tr><td>- "+ nomeIndicatore + " (soglia massima)                 \t\t   </td><td>(B)\t\t\t</td><td>  "+ numberFormat.format(indiciNormalitaNE[i].getSogliaRiferimento()) + "</td></tr>"+
							"<tr><td>- Esistenze iniziali (valore dichiarato)                      </td><td>(C)\t\t\t</td><td>€ "+ numberFormat.format(CalcoliUtili.getEsistenzeInizialiTotali(posizione)) + "</td></tr>"+
							"<tr><td>- Rimanenze finali (valore dichiarato)                        </td><td>(D)\t\t\t</td><td>€ "+ numberFormat.format(CalcoliUtili.getRimanenzeFinaliTotali(posizione)) + "</td></tr>"+
							"<tr><td>- Rimanenze finali (valore normale)                           </td><td>(E)\t\t\t</td><td>€  "+ numberFormat.format(indiciNormalitaNE[i].getValoreNormale()) + "</td></tr>"+
							"<tr><td>- Maggior costo del venduto                                   </td><td>(F)\t\t\t</td><td>€ "+ numberFormat.format(maggiorCV) + "</td></tr>"+
							"<tr><td>- Ricavo Teorico calcolato senza il Maggior Costo del Venduto </td><td>(G)\t\t\t</td><td>€  "+ numberFormat.format(new Double((String)posizione.get("KGRIST")).doubleValue()) + " </td></tr>"+
							"<tr><td>- Ricavo Teorico calcolato con il Maggior Costo del Venduto   </td><td>(H)\t\t\t</td><td>€  "+ numberFormat.format(new Double((String)posizione.get("KGRIST")).doubleValue()+indiciNormalitaNE[i].getMaggiorRicavo()) + " </td></tr>"+
							"<tr><td>- Maggiori Ricavi da Normalità Economica                      </td><td>(I)=(H-G)\t</td><td>€ "+ numberFormat.format(indiciNormalitaNE[i].getMaggiorRicavo()) + "</td></tr>"+
							"</body>"+
							"</html>";		
							dettagli.put("CostoDelVenduto", dettaglio);
							// The window's getErrorButtonHash() must hold the same key used for
							// dettagli. A missing entry gives a NullPointerException on the cast
							// below, which ends the walk with this label already shown.
							myMP.getJLabelCostoDelVendutoError().setVisible(true);
							String errTmp = MetodiUtili.spezzaStringaPerJLabel("Il costo del venduto è al di sotto del valore di normalità per € " + numberFormat.format(maggiorCV) +".", 50);
							myMP.getJLabelCostoDelVendutoError().setText(errTmp);		
                            ((JButton)(myMP.getErrorButtonHash().get("CostoDelVenduto"))).setVisible(true);
						}
					}		
					else if (codiceIndicatore.equalsIgnoreCase("IncCosGestRicNE")) {
						
						NumberFormat nf4 = NumberFormat.getInstance();
						// Raising the minimum to 4 raises the maximum too, so coefficients print
						// exactly four decimals.
						nf4.setMinimumFractionDigits(4);
						NumberFormat nf2 = NumberFormat.getInstance();
						nf2.setMinimumFractionDigits(2);
						double costiResiduali = CalcoliUtili.getCostiResiduali(posizione);
						// For studies evolved in 2009 or 2010, getOneriGiornaliOmaggio is taken
						// out of the residual costs. This happens before row C and before the
						// excess C - D, so both show the reduced figure.
						if (UtilityGerico.isStudioEvolutoAnno(es.getIstanzaCalcolo().getCodiceStudio(), 2009) || UtilityGerico.isStudioEvolutoAnno(es.getIstanzaCalcolo().getCodiceStudio(), 2010))
						{
							costiResiduali -= CalcoliUtili.getOneriGiornaliOmaggio(posizione);		
						}					
						// -1 stays if reading KNPSSN throws. The stored value is divided by 1000,
						// e.g. 85000 becomes 85 and is printed as a percentage.
						double PESO_SSN= -1;
						try{
							PESO_SSN = CalcoliUtili.getDoubleValue("KNPSSN",posizione) /1000; 
						}catch (Exception e) {						
						}						
						// Only isCoerente is tested here, with no extra-revenue check, so the
						// table appears even when the extra revenue is zero.
						if (!indiciNormalitaNE[i].isCoerente())							
						{
							dettaglio = "<html><body>"+
							"<p>È stato calcolato l’indicatore “"+ nomeIndicatore + "”, che si è rilevato essere superiore ai valori normali riscontrabili per il modello organizzativo<br>" +
							"(cluster) di appartenenza. La parte di detti costi (oneri diversi di gestione ed altre componenti negative) eccedente rispetto al valore considerato normale viene<br>"+
							 "utilizzata ai fini dei ricavi teorici di riferimento."+
							"</p>"+
							"<table style=“width:700px;”>"+
							"<tr><td>- Incidenza dei costi residuali sui ricavi (valore calcolato)\t\t\t\t</td><td>(A)\t\t</td><td> "+ numberFormat.format(indiciNormalitaNE[i].getValoreCalcolato()) + " %</td></tr>"+
							"<tr><td>- Incidenza dei costi residuali sui ricavi (soglia massima)\t\t\t\t</td><td>(B)\t\t</td><td> "+ numberFormat.format(indiciNormalitaNE[i].getSogliaRiferimento()) + " %</td></tr>"+
							"<tr><td>- Costi residuali (valore dichiarato)\t\t\t\t\t\t\t\t\t\t</td><td>(C)\t\t</td><td>€ "+ numberFormat.format(costiResiduali) + "</td></tr>"+
							"<tr><td>- Costi residuali (valore normale)\t\t\t                    \t\t\t</td><td>(D)\t\t</td><td>€ "+ numberFormat.format(indiciNormalitaNE[i].getValoreNormale()) + "</td></tr>"+
							"<tr><td>- Costi residuali (valore eccedente)\t\t\t                \t\t\t</td><td>(E)=(C-D)\t</td><td>€ "+ numberFormat.format(costiResiduali - indiciNormalitaNE[i].getValoreNormale()) + "</td></tr>"+
							"<tr><td>- Coefficiente di determinazione del Maggior Ricavo            \t\t\t</td><td>(F)\t\t</td><td>  "+ nf4.format(indiciNormalitaNE[i].getCoeff()) + "</td></tr>";
							// The PESO_SSN row and the E*F*PESO_SSN formula are dropped only when
							// PESO_SSN equals -0.001, which is a stored KNPSSN of exactly -1 after
							// the division by 1000. The exact double comparison holds because
							// -1.0/1000 rounds to the same double as the literal. Any other value
							// keeps the row.
							if (PESO_SSN!=new Double(-0.001).doubleValue())
							{
								dettaglio += "<tr><td>- Peso Servizio Sanitario Nazionale  \t\t\t\t\t\t\t\t\t\t</td><td>(PESO_SSN)\t\t\t</td><td>  "+ nf2.format(PESO_SSN) + " %</td></tr>"+
								"<tr><td>- Maggiori Ricavi da Normalità Economica\t\t\t            \t\t\t</td><td>(G)=(E*F*PESO_SSN)\t</td><td>€ "+ numberFormat.format(indiciNormalitaNE[i].getMaggiorRicavo()) + "</td></tr>"+
								"</table>"+
								"</body>"+
								"</html>";		
							}
							else
							{
								dettaglio += 
								"<tr><td>- Maggiori Ricavi da Normalità Economica             \t\t\t\t\t\t</td><td>(G)=(E*F)\t</td><td>€ "+ numberFormat.format(indiciNormalitaNE[i].getMaggiorRicavo()) + "</td></tr>"+
								"</table>"+
								"</body>"+
								"</html>";		
								
							}
							// The label repeats the excess C - D from the reduced costiResiduali,
							// so it matches row E.
							dettagli.put("OneriDiversi", dettaglio);
							myMP.getJLabelOneriDiversiError().setVisible(true);
							String errTmp = MetodiUtili.spezzaStringaPerJLabel("I costi diversi sono al di sopra del valore di normalità per € " + numberFormat.format(costiResiduali - indiciNormalitaNE[i].getValoreNormale()) +".", 60);
							myMP.getJLabelOneriDiversiError().setText(errTmp);		
							((JButton)(myMP.getErrorButtonHash().get("OneriDiversi"))).setVisible(true);
						}
					}
					else if (codiceIndicatore.equalsIgnoreCase("IncCosGestValProdNE")) {
						
						NumberFormat nf5 = NumberFormat.getInstance();
						// Raising the minimum to 5 also raises the maximum to 5, so nf5 prints
						// exactly five decimals.
						nf5.setMinimumFractionDigits(5);
						NumberFormat nf4 = NumberFormat.getInstance();
						nf4.setMinimumFractionDigits(4);
						NumberFormat nf2 = NumberFormat.getInstance();
						nf2.setMinimumFractionDigits(2);
						
						// This is the same evolved-study reduction as in the IncCosGestRicNE
						// branch, applied before row C and the excess.
						double costiResiduali = CalcoliUtili.getCostiResiduali(posizione);
						if (UtilityGerico.isStudioEvolutoAnno(es.getIstanzaCalcolo().getCodiceStudio(), 2009) || UtilityGerico.isStudioEvolutoAnno(es.getIstanzaCalcolo().getCodiceStudio(), 2010))
						{
							costiResiduali -= CalcoliUtili.getOneriGiornaliOmaggio(posizione);		
						}								
						
						if (!indiciNormalitaNE[i].isCoerente())							
						{
							// KNFCDI and KNFCNO are divided by 100000, e.g. 98765 becomes 0.98765.
							// If the read throws, -1 stays.
							double FC_DICH = -1; 
							try{
								FC_DICH = CalcoliUtili.getDoubleValue("KNFCDI",posizione) /100000; 
							}catch (Exception e) {						
							}	
							double FC_NEW = -1;
							try{
								FC_NEW = CalcoliUtili.getDoubleValue("KNFCNO",posizione) /100000; 
							}catch (Exception e) {						
							}																			
							if (es.getIstanzaCalcolo().getCodiceStudio().equalsIgnoreCase("UG40U"))								
							{
								// D00801 is used as a percentage, so 25 gives a factor of 0.75.
								// The read has no try of its own, so a failure here ends the
								// method.
								double PESO_TA = (100-CalcoliUtili.getDoubleValue("D00801",posizione))/100;																
								// getRicavoNormalizzato is read through a cast to
								// IncCosGestValProdNE. An indicator of another class under this
								// code throws into the final catch.
								dettaglio = "<html><body>"+
								"<p>È stato calcolato l’indicatore “"+ nomeIndicatore + "”, che si è rilevato essere superiore ai valori normali riscontrabili per il modello organizzativo<br>" +
								"(cluster) di appartenenza. La parte di detti costi (oneri diversi di gestione ed altre componenti negative) eccedente rispetto al valore considerato normale viene<br>"+
								"utilizzata ai fini dei ricavi teorici di riferimento."+
								"</p>"+							
								"<table style=“width:700px;”>"+							
								"<tr><td>- Incidenza dei costi residuali sul valore della produzione (valore calcolato)\t\t\t\t</td><td>(A)\t\t</td><td> "+ numberFormat.format(indiciNormalitaNE[i].getValoreCalcolato()) + " %</td></tr>"+
								"<tr><td>- Incidenza dei costi residuali sul valore della produzione (soglia massima)\t\t\t\t</td><td>(B)\t\t</td><td> "+ numberFormat.format(indiciNormalitaNE[i].getSogliaRiferimento()) + " %</td></tr>"+
								"<tr><td>- Costi residuali (valore dichiarato)\t\t\t\t\t\t\t\t\t\t</td><td>(C)\t\t</td><td>€ "+ numberFormat.format(costiResiduali) + "</td></tr>"+
								"<tr><td>- Costi residuali (valore normale)\t\t\t                    \t\t\t</td><td>(D)\t\t</td><td>€ "+ numberFormat.format(indiciNormalitaNE[i].getValoreNormale()) + "</td></tr>"+
								"<tr><td>- Costi residuali (valore eccedente)\t\t\t                \t\t\t</td><td>(E)=(C-D)\t</td><td>€ "+ numberFormat.format(costiResiduali - indiciNormalitaNE[i].getValoreNormale()) + "</td></tr>"+
								"<tr><td>- Coefficiente di determinazione del Maggior Ricavo            \t\t\t</td><td>(F)\t\t</td><td>  "+ nf4.format(indiciNormalitaNE[i].getCoeff()) + "</td></tr>"+
								"<tr><td>- Fattore di abbattimento (calcolato sui dati dichiarati)       \t\t\t</td><td>(G)\t\t</td><td>  "+ nf5.format(FC_DICH) + "</td></tr>"+
								"<tr><td>- Fattore di abbattimento (calcolato sui dati normalizzati)     \t\t\t</td><td>(H)\t\t</td><td>  "+ nf5.format(FC_NEW) + "</td></tr>"+
								"<tr><td>- Fattore di ponderazione relativo ad attività diverse da affitto di terreni ad uso agricolo</td><td>(I)\t\t</td><td>  "+ nf5.format(PESO_TA) + "</td></tr>"+
								"<tr><td>- Ricavo teorico con fattore di abbattimento dichiarato\t\t\t\t\t</td><td>(L)\t\t</td><td>€ "+ numberFormat.format(CalcoliUtili.getDoubleValue("KGRIST",posizione)) + "</td></tr>"+
								"<tr><td>- Ricavo teorico con fattore di abbattimento normalizzato\t\t\t\t</td><td>(M)\t\t</td><td>€ "+ numberFormat.format(((IncCosGestValProdNE)indiciNormalitaNE[i]).getRicavoNormalizzato()) + "</td></tr>"+
								"<tr><td>- Maggiori Ricavi da Normalità Economica             \t\t\t\t\t</td><td>(N)=(E*F*H*I + (M-L))\t</td><td>€ "+ numberFormat.format(indiciNormalitaNE[i].getMaggiorRicavo()) + "</td></tr>"+
								"</table>"+
								"</body>"+
								"</html>";		

							}
							else
							{									
								dettaglio = "<html><body>"+
								"<p>È stato calcolato l’indicatore “"+ nomeIndicatore + "”, che si è rilevato essere superiore ai valori normali riscontrabili per il modello organizzativo<br>" +
								"(cluster) di appartenenza. La parte di detti costi (oneri diversi di gestione ed altre componenti negative) eccedente rispetto al valore considerato normale viene<br>"+
								"utilizzata ai fini dei ricavi teorici di riferimento."+
								"</p>"+							
								"<table style=“width:700px;”>"+							
								"<tr><td>- Incidenza dei costi residuali sul valore della produzione (valore calcolato)\t\t\t\t</td><td>(A)\t\t</td><td> "+ numberFormat.format(indiciNormalitaNE[i].getValoreCalcolato()) + " %</td></tr>"+
								"<tr><td>- Incidenza dei costi residuali sul valore della produzione (soglia massima)\t\t\t\t</td><td>(B)\t\t</td><td> "+ numberFormat.format(indiciNormalitaNE[i].getSogliaRiferimento()) + " %</td></tr>"+
								"<tr><td>- Costi residuali (valore dichiarato)\t\t\t\t\t\t\t\t\t\t</td><td>(C)\t\t</td><td>€ "+ numberFormat.format(costiResiduali) + "</td></tr>"+
								"<tr><td>- Costi residuali (valore normale)\t\t\t                    \t\t\t</td><td>(D)\t\t</td><td>€ "+ numberFormat.format(indiciNormalitaNE[i].getValoreNormale()) + "</td></tr>"+
								"<tr><td>- Costi residuali (valore eccedente)\t\t\t                \t\t\t</td><td>(E)=(C-D)\t</td><td>€ "+ numberFormat.format(costiResiduali - indiciNormalitaNE[i].getValoreNormale()) + "</td></tr>"+
								"<tr><td>- Coefficiente di determinazione del Maggior Ricavo            \t\t\t</td><td>(F)\t\t</td><td>  "+ nf4.format(indiciNormalitaNE[i].getCoeff()) + "</td></tr>"+
								"<tr><td>- Fattore di abbattimento (calcolato sui dati dichiarati)       \t\t\t</td><td>(G)\t\t</td><td>  "+ nf5.format(FC_DICH) + "</td></tr>"+
								"<tr><td>- Fattore di abbattimento (calcolato sui dati normalizzati)     \t\t\t</td><td>(H)\t\t</td><td>  "+ nf5.format(FC_NEW) + "</td></tr>"+
								"<tr><td>- Ricavo teorico con fattore di abbattimento dichiarato\t\t\t\t\t</td><td>(I)\t\t</td><td>€ "+ numberFormat.format(CalcoliUtili.getDoubleValue("KGRIST",posizione)) + "</td></tr>"+
								"<tr><td>- Ricavo teorico con fattore di abbattimento normalizzato\t\t\t\t</td><td>(L)\t\t</td><td>€ "+ numberFormat.format(((IncCosGestValProdNE)indiciNormalitaNE[i]).getRicavoNormalizzato()) + "</td></tr>"+
								"<tr><td>- Maggiori Ricavi da Normalità Economica             \t\t\t\t\t</td><td>(M)=(E*F*H + (L-I))\t</td><td>€ "+ numberFormat.format(indiciNormalitaNE[i].getMaggiorRicavo()) + "</td></tr>"+
								"</table>"+
								"</body>"+
								"</html>";		
							}							
							
							dettagli.put("OneriDiversi", dettaglio);
							myMP.getJLabelOneriDiversiError().setVisible(true);
							String errTmp = MetodiUtili.spezzaStringaPerJLabel("I costi diversi sono al di sopra del valore di normalità per € " + numberFormat.format(costiResiduali - indiciNormalitaNE[i].getValoreNormale()) +".", 60);
							myMP.getJLabelOneriDiversiError().setText(errTmp);		
							((JButton)(myMP.getErrorButtonHash().get("OneriDiversi"))).setVisible(true);
						}
					}
					else if (codiceIndicatore.equalsIgnoreCase("IncCosDispNE")) {
						
						NumberFormat nf4 = NumberFormat.getInstance();
						nf4.setMinimumFractionDigits(4);
						
						
						// Both a failed check and a positive extra revenue are needed.
						if (!indiciNormalitaNE[i].isCoerente() && (indiciNormalitaNE[i].getMaggiorRicavo()>0 ))
						{
							dettaglio = "<html><body>"+
							"<p>È stato calcolato l’indicatore “"+ nomeIndicatore + "”, che si è rilevato essere superiore<br> ai valori normali riscontrabili " +
							"per il settore di attività di appartenenza. La parte di detti costi (quote di ammortamento + canoni di locazione finanziaria<br>"+
							" di beni mobili stumentali) eccedente rispetto al valore considerato normale viene utilizzata ai fini della stima dei ricavi teorici di riferimento."+							
							"</p>"+		
							"<table style=“width:700px;”>"+									
							"<tr><td>- Incidenza dei costi di disponibilita' (valore calcolato)\t</td><td>(A)\t\t</td><td>  "+ numberFormat.format(indiciNormalitaNE[i].getValoreCalcolato()) + " %</td></tr>"+
							"<tr><td>- Incidenza dei costi di disponibilita' (soglia massima)   </td><td>(B)\t\t</td><td>  "+ numberFormat.format(indiciNormalitaNE[i].getSogliaRiferimento()) + " %</td></tr>"+
							"<tr><td>- Costi di disponibilita' (valore dichiarato)              </td><td>(C)\t\t</td><td>€ "+ numberFormat.format(CalcoliUtili.getCostiDispBeniStrMob(posizione)) + "</td></tr>"+
							"<tr><td>- Costi di disponibilita' (valore normale)                 </td><td>(D)\t\t</td><td>€ "+ numberFormat.format(indiciNormalitaNE[i].getValoreNormale()) + "</td></tr>"+
							"<tr><td>- Costi di disponibilita' (valore eccedente)               </td><td>(E)=(C-D)\t</td><td>€ "+ numberFormat.format(CalcoliUtili.getCostiDispBeniStrMob(posizione) - indiciNormalitaNE[i].getValoreNormale()) + "</td></tr>"+
							"<tr><td>- Coefficiente di determinazione del Maggior Ricavo        </td><td>(F)\t\t</td><td>  "+ nf4.format(indiciNormalitaNE[i].getCoeff()) + "</td></tr>"+
							"<tr><td>- Maggiori Ricavi da Normalità Economica                   </td><td>(G)=(E*F)\t</td><td>€ "+ numberFormat.format(indiciNormalitaNE[i].getMaggiorRicavo()) + "</td></tr>"+
							"</table>"+
																	
							"</body>"+
							"</html>";		
							// This shares the ValBeniStrum key with AmmBeniNE, and whichever comes
							// later in the array keeps the detail.
							dettagli.put("ValBeniStrum", dettaglio);
							myMP.getJLabelValBeniStrumError1().setVisible(true);
							myMP.getJLabelValBeniStrumError1().setText(MetodiUtili.spezzaStringaPerJLabel("Il valore dei beni strumentali non rispetta le condizioni di normalità.", 50));		
                            ((JButton)(myMP.getErrorButtonHash().get("ValBeniStrum"))).setVisible(true);
						}
					}
					else if (codiceIndicatore.equalsIgnoreCase("ResaConsumiNE"))
					{
						// The cast assumes this code is carried by ResaConsumiNE. Any other class
						// throws ClassCastException into the final catch.
						ResaConsumiNE resaConsumiNE = ((ResaConsumiNE)(indiciNormalitaNE[i]));
						
						// The declared consumption is written even when the check passes. Cutting
						// the last three characters removes the decimal separator and the two
						// forced decimals, e.g. 12345 gives "12.345,00" and then "12.345" in a
						// comma-decimal locale. This relies on exactly two decimals being printed.
						myMP.getJLabelConsumiEnergVal().setText(numberFormat.format(resaConsumiNE.getConsumi()).substring(0,numberFormat.format(resaConsumiNE.getConsumi()).length()-3) + " kwh");								
						if (!indiciNormalitaNE[i].isCoerente())							
						{
							// Row E is D - C, normal minus declared, the reverse of the cost
							// indicators, because here the declared consumption is the one falling
							// short.
							dettaglio = "<html><body>"+
							"<p>È stato calcolato l’indicatore “"+ nomeIndicatore + "”, che si è rilevato essere superiore ai valori normali riscontrabili " +
							"per il settore di attività di appartenenza.<BR> L'elevato livello di tale indicatore può essere attribuito al ridotto valore" +
							"dichiarato dei consumi di energia elettrica.Il valore normalizzato di energia elettrica <BR>viene utilizzato ai fini della stima dei ricavi teorici di riferimento."+							
							"</p>"+							
							"<table style=“width:700px;”>"+							
							"<tr><td>- Resa dei consumi di energia elettrica (valore calcolato)                 </td><td>(A)\t\t</td><td>  "+ numberFormat.format(indiciNormalitaNE[i].getValoreCalcolato()) + "</td></tr>"+
							"<tr><td>- Resa dei consumi di energia elettrica (soglia massima)                   </td><td>(B)\t\t</td><td>  "+ numberFormat.format(indiciNormalitaNE[i].getSogliaRiferimento()) + "</td></tr>"+
							"<tr><td>- Consumi di energia elettrica (valore dichiarato)                      \t</td><td>(C)\t\t</td><td>  "+ numberFormat.format(indiciNormalitaNE[i].getConsumi()) + " kwh</td></tr>"+
							"<tr><td>- Consumi di energia elettrica (valore normale)                        \t</td><td>(D)\t\t</td><td>  "+ numberFormat.format(indiciNormalitaNE[i].getValoreNormale()) + " kwh</td></tr>"+
							"<tr><td>- Maggiori consumi di energia elettrica                         \t\t\t</td><td>(E)=(D-C)\t</td><td>  "+ numberFormat.format(indiciNormalitaNE[i].getValoreNormale() - indiciNormalitaNE[i].getConsumi()) + " kwh</td></tr>"+
							"<tr><td>- Ricavo Teorico calcolato senza i maggiori consumi di energia elettrica\t</td><td>(F)\t\t</td><td>€ "+ numberFormat.format(new Double((String)posizione.get("KGRIST")).doubleValue()) + "</td></tr>" +
							"<tr><td>- Ricavo Teorico calcolato con i maggiori consumi di energia elettrica\t\t</td><td>(G)\t\t</td><td>€ "+ numberFormat.format(new Double((String)posizione.get("KGRIST")).doubleValue() + indiciNormalitaNE[i].getMaggiorRicavo()) + "</td></tr>"+
							"<tr><td>- Maggiori Ricavi da Normalità Economica \t\t\t\t\t\t\t\t\t</td><td>(H)=(G-F)\t</td><td>€ "+ numberFormat.format(indiciNormalitaNE[i].getMaggiorRicavo()) + "</td></tr>"+
							"</table>"+
																	
							"</body>"+
							"</html>";		
							dettagli.put("ConsumiEnerg", dettaglio);
							myMP.getJLabelConsumiEnergError().setVisible(true);
							myMP.getJLabelConsumiEnergError().setText(MetodiUtili.spezzaStringaPerJLabel("I consumi di energia elettrica non rispettano le condizioni di normalità.", 50));		
							((JButton)(myMP.getErrorButtonHash().get("ConsumiEnerg"))).setVisible(true);
						}
					} 
					else if (codiceIndicatore.equalsIgnoreCase("AmmBeniNE")) {
						NumberFormat nf5 = NumberFormat.getInstance();
						nf5.setMinimumFractionDigits(5);
						NumberFormat nf4 = NumberFormat.getInstance();
						nf4.setMinimumFractionDigits(4);
						NumberFormat nf2 = NumberFormat.getInstance();
						nf2.setMinimumFractionDigits(2);
						String codiceStudio = es.getIstanzaCalcolo().getCodiceStudio();
						int tipoReddito = es.getIstanzaCalcolo().tipoReddito;
						// The study counts as a business unless it is a self-employment study.
						// Studies with two accounting frames also count as a business, except when
						// tipoReddito is 2. The other branch reads getAmmortamentiMobStrumG and
						// speaks of compensi.
						boolean isImpresa = !UtilityGerico.isLavoroAutonomo(codiceStudio) && (!UtilityGerico.hasDoppioQuadroContabile(codiceStudio) || tipoReddito!=2);
						
						if (!indiciNormalitaNE[i].isCoerente() && (indiciNormalitaNE[i].getMaggiorRicavo()>0))
						{
							// The scaling and the -0.001 rule are the same as in the other
							// PESO_SSN branches.
							double PESO_SSN= -1;
							try{
								PESO_SSN = CalcoliUtili.getDoubleValue("KNPSSN",posizione) /1000; 
							}catch (Exception e) {						
							}						
							if (isImpresa)
							{
								double ammortamenti = CalcoliUtili.getAmmortamentiMobStrum(posizione);
								dettaglio = "<html><body>"+
								"<p>È stato calcolato l’indicatore “"+ nomeIndicatore + "”, che si è rilevato essere superiore ai valori normali riscontrabili"+
								"<BR>per il settore di attività di appartenenza. La parte ammortamento eccedente rispetto al valore considerato normale viene utilizzata ai fini della stima dei ricavi teorici di riferimento."+
								"</p>"+
								"<table style=“width:700px;”>"+
								"<tr><td>- "+ nomeIndicatore + " (valore calcolato)                \t\t\t\t\t</td><td>(A)\t\t</td><td>  "+ numberFormat.format(indiciNormalitaNE[i].getValoreCalcolato()) + " %</td></tr>"+
								"<tr><td>- "+ nomeIndicatore + " (soglia massima)                 \t\t \t\t\t\t</td><td>(B)\t\t</td><td>  "+ numberFormat.format(indiciNormalitaNE[i].getSogliaRiferimento()) + " %</td></tr>"+
								"<tr><td>- Ammortamenti per beni strumentali mobili (valore dichiarato)\t\t\t\t</td><td>(C)\t\t</td><td>€ "+ numberFormat.format(ammortamenti) + "</td></tr>"+
								"<tr><td>- Ammortamenti per beni strumentali mobili (valore normale)\t\t\t\t</td><td>(D)\t\t</td><td>€ "+ numberFormat.format(indiciNormalitaNE[i].getValoreNormale()) + "</td></tr>"+
								"<tr><td>- Ammortamenti per beni strumentali mobili (valore eccedente)\t\t\t\t</td><td>(E)=(C-D)\t</td><td>€ "+ numberFormat.format(ammortamenti - indiciNormalitaNE[i].getValoreNormale()) + "</td></tr>"+
								"<tr><td>- Coefficiente di determinazione del Maggior Ricavo\t\t\t\t\t\t</td><td>(F)\t\t</td><td>  "+ nf4.format(indiciNormalitaNE[i].getCoeff()) + " </td></tr>";
								// The abbattimento rows are reachable only when the PESO_SSN row
								// is absent, so the two never appear in the same table.
								if (PESO_SSN!=new Double(-0.001).doubleValue())
								{
									dettaglio += "<tr><td>- Peso Servizio Sanitario Nazionale  \t\t\t\t\t\t\t</td><td>(PESO_SSN)\t</td><td>  "+ nf2.format(PESO_SSN) + " %</td></tr>"+
									"<tr><td>- Maggiori Ricavi da Normalità Economica             \t\t\t\t\t\t</td><td>(G)=(E*F*PESO_SSN)\t</td><td>€ "+ numberFormat.format(indiciNormalitaNE[i].getMaggiorRicavo()) + "</td></tr>"+
									"</table>"+
									"</body>"+
									"</html>";									
								}																																										
								else
								{
									// cerco se StudioEvoluto e 2010 che abbia l'FC differente
									if (UtilityGerico.isStudioFattoreCorrettivo2010(codiceStudio))
									{										
										double FC_DICH = -1; 
										try{
											FC_DICH = CalcoliUtili.getDoubleValue("KNFCDI",posizione) /100000; 
										}catch (Exception e) {						
										}	
										double FC_NEW = -1;
										try{
											FC_NEW = CalcoliUtili.getDoubleValue("KNFCNO",posizione) /100000; 
										}catch (Exception e) {						
										}			
										if (es.getIstanzaCalcolo().getCodiceStudio().equalsIgnoreCase("UG40U"))								
										{
											double PESO_TA = (100-CalcoliUtili.getDoubleValue("D00801",posizione))/100;
											dettaglio += "<tr><td>- Fattore di abbattimento (calcolato sui dati dichiarati)       \t\t\t\t</td><td>(G)\t\t\t</td><td>  "+ nf5.format(FC_DICH) + "</td></tr>"+
											"<tr><td>- Fattore di abbattimento (calcolato sui dati normalizzati)     \t\t\t\t</td><td>(H)\t\t\t</td><td>  "+ nf5.format(FC_NEW) + "</td></tr>"+
											"<tr><td>- Fattore di ponderazione relativo ad attività diverse da affitto di terreni ad uso agricolo </td><td>(I)\t\t\t</td><td>"+ nf5.format(PESO_TA) + "</td></tr>"+
											"<tr><td>- Maggiori Ricavi da Normalità Economica             \t\t\t\t\t\t</td><td>(L)=(E*I*F*H)\t</td><td>€ "+ numberFormat.format(indiciNormalitaNE[i].getMaggiorRicavo()) + "</td></tr>"+
											"</table>"+
											"</body>"+
											"</html>";											
										}
										else
										{
											dettaglio += "<tr><td>- Fattore di abbattimento (calcolato sui dati dichiarati)       \t\t\t\t</td><td>(G)\t\t\t</td><td>  "+ nf5.format(FC_DICH) + "</td></tr>"+
											"<tr><td>- Fattore di abbattimento (calcolato sui dati normalizzati)     \t\t\t\t</td><td>(H)\t\t\t</td><td>  "+ nf5.format(FC_NEW) + "</td></tr>"+
											"<tr><td>- Maggiori Ricavi da Normalità Economica             \t\t\t\t\t\t</td><td>(I)=(E*F*H)\t</td><td>€ "+ numberFormat.format(indiciNormalitaNE[i].getMaggiorRicavo()) + "</td></tr>"+
											"</table>"+
											"</body>"+
											"</html>";
										}										
									}
									else
									{
										dettaglio += "<tr><td>- Maggiori Ricavi da Normalità Economica             \t\t\t\t\t\t</td><td>(G)=(E*F)\t</td><td>€ "+ numberFormat.format(indiciNormalitaNE[i].getMaggiorRicavo()) + "</td></tr>"+
										"</table>"+
										"</body>"+
										"</html>";										
									}
								}		
							}
							else
							{
								// Only PESO_SSN decides the closing rows here; the abbattimento
								// rows never appear in this branch.
								double ammortamenti = CalcoliUtili.getAmmortamentiMobStrumG(posizione);
								dettaglio = "<html><body>"+
								"<p>È stato calcolato l’indicatore “"+ nomeIndicatore + "”, che si è rilevato essere superiore ai valori normali riscontrabili"+
								"<BR>per il settore di attività di appartenenza. La parte delle quote di ammortamento eccedente rispetto al valore considerato normale viene utilizzata ai fini della stima dei ricavi teorici di riferimento."+
								"</p>"+
								"<table style=“width:700px;”>"+
								"<tr><td>- "+ nomeIndicatore + " (valore calcolato)                </td><td>(A)\t\t</td><td>  "+ numberFormat.format(indiciNormalitaNE[i].getValoreCalcolato()) + " %</td></tr>"+
								"<tr><td>- "+ nomeIndicatore + " (soglia massima)                   </td><td>(B)\t\t</td><td>  "+ numberFormat.format(indiciNormalitaNE[i].getSogliaRiferimento()) + " %</td></tr>"+
								"<tr><td>- Quote di ammortamento (valore dichiarato)\t\t\t</td><td>(C)\t\t</td><td>€ "+ numberFormat.format(ammortamenti) + "</td></tr>"+
								"<tr><td>- Quote di ammortamento (valore normale)\t\t\t\t</td><td>(D)\t\t</td><td>€ "+ numberFormat.format(indiciNormalitaNE[i].getValoreNormale()) + "</td></tr>"+
								"<tr><td>- Quote di ammortamento (valore eccedente)\t\t\t\t</td><td>(E)=(C-D)\t</td><td>€ "+ numberFormat.format(ammortamenti - indiciNormalitaNE[i].getValoreNormale()) + "</td></tr>"+
								"<tr><td>- Coefficiente di determinazione del Maggior Compenso \t</td><td>(F)\t\t</td><td>  "+ nf4.format(indiciNormalitaNE[i].getCoeff()) + " </td></tr>";
								if (PESO_SSN!=new Double(-0.001).doubleValue())
								{
									dettaglio += "<tr><td>- Peso Servizio Sanitario Nazionale  \t\t\t\t\t\t\t\t\t\t</td><td>(PESO_SSN)\t\t\t</td><td>  "+ nf2.format(PESO_SSN) + " %</td></tr>"+
									"<tr><td>- Maggiori Compensi da Normalità Economica            \t\t</td><td>(G)=(E*F*PESO_SSN)\t</td><td>€ "+ numberFormat.format(indiciNormalitaNE[i].getMaggiorRicavo()) + "</td></tr>"+
									"</table>"+
									"</body>"+
									"</html>";									
								}
								else
								{
									dettaglio += "<tr><td>- Maggiori Compensi da Normalità Economica            \t\t</td><td>(G)=(E*F)\t</td><td>€ "+ numberFormat.format(indiciNormalitaNE[i].getMaggiorRicavo()) + "</td></tr>"+
									"</table>"+
									"</body>"+
									"</html>";									
								}
							}
							// The label amount is getMaggiorRicavo(), not the excess C - D shown
							// in the OneriDiversi messages.
							dettagli.put("ValBeniStrum", dettaglio);
							myMP.getJLabelValBeniStrumError1().setVisible(true);
							myMP.getJLabelValBeniStrumError1().setText(MetodiUtili.spezzaStringaPerJLabel("Il valore dei beni strumentali non rispetta le condizioni di normalità per € " + numberFormat.format(indiciNormalitaNE[i].getMaggiorRicavo()) + ".", 50));		
                            ((JButton)(myMP.getErrorButtonHash().get("ValBeniStrum"))).setVisible(true);
						}
					}
					else if (codiceIndicatore.equalsIgnoreCase("RendOraNE") || codiceIndicatore.equalsIgnoreCase("RendGiorNE"))
					{						
                        // app keeps a space on each side so the sentences below join as "delle ore
                        // annue"; toLowerCase keeps those spaces.
                        String app = "";
                        double app2 = 0;                        
                        if (codiceIndicatore.equalsIgnoreCase("RendOraNE"))
                        {
                            app = " Ore ";
                            // Hours come from getNumOreNonAzzerate and days from getNumGiorni.
                            // Both are rounded to a whole number in row C.
                            app2 = indiciNormalitaNE[i].getNumOreNonAzzerate();                            
                        }
                        else
                        {
                            //Recupero il numero di giorni dalla classe
                            app = " Giornate ";
                            app2 = indiciNormalitaNE[i].getNumGiorni();
                        }
						// isCalcolabile is required as well, so an indicator that could not be
						// computed never shows a detail even when flagged incoherent.
						if (!indiciNormalitaNE[i].isCoerente() && indiciNormalitaNE[i].isCalcolabile())
						{
							dettaglio = "<html><body>"+
							"<p>È stato calcolato l’indicatore “"+ nomeIndicatore + "”, che si è rilevato essere superiore ai valori normali riscontrabili " +
							"per il modello organizzativo (cluster) di appartenenza.<BR>";
                            if (codiceIndicatore.equalsIgnoreCase("RendOraNE"))
                                dettaglio += "L'elevato livello di tale indicatore può essere attribuito al ridotto numero di ore annue lavorate dal professionista, dichiarato nel modello studi di settore.<BR>";
                            dettaglio += "Il valore normalizzato delle" + app.toLowerCase() + "annue lavorate dal professionista viene utilizzato ai fini della stima dei compensi teorici di riferimento."+
							"</p>"+
							"<table style=“width:700px;”>"+
							"<tr><td>- "+ nomeIndicatore + " (valore calcolato)                      \t</td><td>(A)\t\t</td><td>€ "+ numberFormat.format(indiciNormalitaNE[i].getValoreCalcolato()) + "</td></tr>"+
							"<tr><td>- "+ nomeIndicatore + " (soglia massima)                      \t\t</td><td>(B)\t\t</td><td>€ "+ numberFormat.format(indiciNormalitaNE[i].getSogliaRiferimento()) + "</td></tr>"+
							"<tr><td>-" + app + "annue lavorate dal professionista (valore dichiarato)\t</td><td>(C)\t\t</td><td>  "+ Math.round(app2) + "</td></tr>"+
							"<tr><td>-" + app + "annue lavorate dal professionista (valore normale) \t</td><td>(D)\t\t</td><td>  "+ Math.round(indiciNormalitaNE[i].getValoreNormale()) + "</td></tr>"+
							"<tr><td>-  Compenso Teorico con le" + app.toLowerCase() + "dichiarate\t\t\t\t\t</td><td>(E)\t\t</td><td>€ "+ numberFormat.format(new Double((String)posizione.get("KGRIST")).doubleValue()) + "</td></tr>"+
							"<tr><td>-  Compenso Teorico con le" + app.toLowerCase() + "normalizzate\t\t\t\t\t</td><td>(F)\t\t</td><td>€ "+ numberFormat.format(new Double((String)posizione.get("KGRIST")).doubleValue() + indiciNormalitaNE[i].getMaggiorRicavo()) + "</td></tr>"+
							"<tr><td>- Maggiori Compensi da Normalità Economica                 \t</td><td>(G)=(F-E)\t</td><td>€ "+ numberFormat.format(indiciNormalitaNE[i].getMaggiorRicavo()) + "</td></tr>"+
							"</table>"+
							"</body>"+
							"</html>";		
                            if (codiceIndicatore.equalsIgnoreCase("RendOraNE"))
                            {
    							// With isQuadroG false, the hours detail is filed under CostiCarb.
    							// It can then be replaced by an IncCosCarNE or PercGiorNE detail
    							// that comes later in the array.
    							if (isQuadroG)
    							{
    								dettagli.put("NumeroOre", dettaglio);		
    								myMP.getJLabelNumeroOreError().setVisible(true);
    								// The shortfall is Math.round(D - C), so a normal value of
    								// 1800.4 against 1500 declared gives 300.
    								myMP.getJLabelNumeroOreError().setText(MetodiUtili.spezzaStringaPerJLabel("Il numero delle" + app.toLowerCase() + "lavorate è al di sotto del valore di normalità per "+Math.round(indiciNormalitaNE[i].getValoreNormale() - app2) + " " + app.toLowerCase() + ".", 50));		
                                    ((JButton)(myMP.getErrorButtonHash().get("NumeroOre"))).setVisible(true);
    							}
    							else
    							{                            
    								dettagli.put("CostiCarb", dettaglio);
    								myMP.getJLabelCostiCarbError().setVisible(true);
    								myMP.getJLabelCostiCarbError().setText(MetodiUtili.spezzaStringaPerJLabel("Il numero delle" + app.toLowerCase() + "lavorate è al di sotto del valore di normalità per "+Math.round(indiciNormalitaNE[i].getValoreNormale() - app2) + " " + app.toLowerCase() + ".", 50));		
                                    ((JButton)(myMP.getErrorButtonHash().get("CostiCarb"))).setVisible(true);
    							}
                            }
                            else
                            {
                                dettagli.put("NumeroGiorni", dettaglio);		
                                myMP.getJLabelNumeroGiorniError().setVisible(true);
                                myMP.getJLabelNumeroGiorniError().setText(MetodiUtili.spezzaStringaPerJLabel("Il numero delle" + app.toLowerCase() + "lavorate è al di sotto del valore di normalità per  "+Math.round(indiciNormalitaNE[i].getValoreNormale() - app2) + " " + app.toLowerCase() + ".", 50));		
                                ((JButton)(myMP.getErrorButtonHash().get("NumeroGiorni"))).setVisible(true);
                            }
						}
					}
					else if (codiceIndicatore.equalsIgnoreCase("IncCosLocFNE"))	
					{						
						NumberFormat nf5 = NumberFormat.getInstance();
						nf5.setMinimumFractionDigits(5);
						NumberFormat nf4 = NumberFormat.getInstance();
						nf4.setMinimumFractionDigits(4);
						NumberFormat nf2 = NumberFormat.getInstance();
						nf2.setMinimumFractionDigits(2);
						// Unlike the AmmBeniNE branch, PESO_SSN is read before the check, with the
						// same scaling and -1 default.
						double PESO_SSN = -1;
						try{
							PESO_SSN = CalcoliUtili.getDoubleValue("KNPSSN",posizione) /1000; 
						}catch (Exception e) {						
						}					
						
						if (!indiciNormalitaNE[i].isCoerente() && (indiciNormalitaNE[i].getMaggiorRicavo()>0))
						{
							dettaglio = "<html><body>"+
							"<p>È stato calcolato l’indicatore “"+ nomeIndicatore + "”, che si è<br>rilevato essere superiore ai valori normali riscontrabili per il modello organizzativo (cluster) "+
							"di appartenenza. La parte di detti costi eccedente rispetto al valore<br>considerato normale viene "+
									 "utilizzata ai fini della stima dei ricavi teorici di riferimento."+
							"</p>"+
							"<table style=“width:700px;”>"+
							"<tr><td>- Incidenza dei costi per beni mobili in dipendenza di contratti di locazione finanziaria (valore calcolato)\t\t\t\t</td><td>(A)\t\t</td><td> "+ numberFormat.format(indiciNormalitaNE[i].getValoreCalcolato()) + " %</td></tr>"+
							"<tr><td>- Incidenza dei costi per beni mobili in dipendenza di contratti di locazione finanziaria (soglia massima)\t\t\t\t\t</td><td>(B)\t\t</td><td> "+ numberFormat.format(indiciNormalitaNE[i].getSogliaRiferimento()) + " %</td></tr>"+
							"<tr><td>- Canoni per beni mobili in dipendenza di contratti di locazione finanziaria (valore dichiarato)\t\t\t\t\t\t\t</td><td>(C)\t\t</td><td>€ "+ numberFormat.format(CalcoliUtili.getCostoGodBeniLocFin(posizione)) + "</td></tr>"+
							"<tr><td>- Canoni per beni mobili in dipendenza di contratti di locazione finanziaria (valore normale)\t\t\t                    </td><td>(D)\t\t</td><td>€ "+ numberFormat.format(indiciNormalitaNE[i].getValoreNormale()) + "</td></tr>"+
							"<tr><td>- Canoni per beni mobili in dipendenza di contratti di locazione finanziaria (valore eccedente)\t\t\t                </td><td>(E)=(C-D)\t</td><td>€ "+ numberFormat.format(CalcoliUtili.getCostoGodBeniLocFin(posizione) - indiciNormalitaNE[i].getValoreNormale()) + "</td></tr>"+
							"<tr><td>- Coefficiente di determinazione del Maggior Ricavo            \t\t\t\t\t\t\t\t\t\t\t\t\t\t\t</td><td>(F)\t\t</td><td>  "+ nf4.format(indiciNormalitaNE[i].getCoeff()) + "</td></tr>";
							if (PESO_SSN!=new Double(-0.001).doubleValue())
							{
								dettaglio += "<tr><td>- Peso Servizio Sanitario Nazionale  \t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t</td><td>(PESO_SSN)\t</td><td>  "+ nf2.format(PESO_SSN) + " %</td></tr>"+
								"<tr><td>- Maggiori Ricavi da Normalità Economica\t\t\t            \t\t\t\t\t\t\t\t\t\t\t\t\t\t\t</td><td>(G)=(E*F*PESO_SSN)\t</td><td>€ "+ numberFormat.format(indiciNormalitaNE[i].getMaggiorRicavo()) + "</td></tr>"+
								"</table>"+
								"</body>"+
								"</html>";		
							}
							else
							{
								// cerco se StudioEvoluto e 2010 che abbia l'FC differente
								if (UtilityGerico.isStudioFattoreCorrettivo2010(es.getIstanzaCalcolo().getCodiceStudio()))
								{
									double FC_DICH = -1; 
									try{
										FC_DICH = CalcoliUtili.getDoubleValue("KNFCDI",posizione) /100000; 
									}catch (Exception e) {						
									}	
									double FC_NEW = -1;
									try{
										FC_NEW = CalcoliUtili.getDoubleValue("KNFCNO",posizione) /100000; 
									}catch (Exception e) {						
									}			
									
									if (es.getIstanzaCalcolo().getCodiceStudio().equalsIgnoreCase("UG40U"))								
									{
										double PESO_TA = (100-CalcoliUtili.getDoubleValue("D00801",posizione))/100;
										dettaglio += "<tr><td>- Fattore di abbattimento (calcolato sui dati dichiarati)       \t\t\t\t</td><td>(G)\t\t\t</td><td>  "+ nf5.format(FC_DICH) + "</td></tr>"+
										"<tr><td>- Fattore di abbattimento (calcolato sui dati normalizzati)     \t\t\t\t</td><td>(H)\t\t\t</td><td>  "+ nf5.format(FC_NEW) + "</td></tr>"+
										"<tr><td>- Fattore di ponderazione relativo ad attività diverse da affitto di terreni ad uso agricolo</td><td>(I)\t\t\t</td><td>  "+ nf5.format(PESO_TA) + "</td></tr>"+
										"<tr><td>- Maggiori Ricavi da Normalità Economica             \t\t\t\t\t\t</td><td>(L)=(E*I*F*H)\t</td><td>€ "+ numberFormat.format(indiciNormalitaNE[i].getMaggiorRicavo()) + "</td></tr>"+
										"</table>"+
										"</body>"+
										"</html>";										
									}
									else
									{
										dettaglio += "<tr><td>- Fattore di abbattimento (calcolato sui dati dichiarati)       \t\t\t\t</td><td>(G)\t\t\t</td><td>  "+ nf5.format(FC_DICH) + "</td></tr>"+
										"<tr><td>- Fattore di abbattimento (calcolato sui dati normalizzati)     \t\t\t\t</td><td>(H)\t\t\t</td><td>  "+ nf5.format(FC_NEW) + "</td></tr>"+
										"<tr><td>- Maggiori Ricavi da Normalità Economica             \t\t\t\t\t\t</td><td>(I)=(E*F*H)\t</td><td>€ "+ numberFormat.format(indiciNormalitaNE[i].getMaggiorRicavo()) + "</td></tr>"+
										"</table>"+
										"</body>"+
										"</html>";										
									}									
								}
								else
								{									
									dettaglio += "<tr><td>- Maggiori Ricavi da Normalità Economica\t\t\t            \t\t\t\t\t\t\t\t\t\t\t\t\t\t\t</td><td>(G)=(E*F)\t</td><td>€ "+ numberFormat.format(indiciNormalitaNE[i].getMaggiorRicavo()) + "</td></tr>"+
									"</table>"+
									"</body>"+
									"</html>";		
								}
							}							
							dettagli.put("ValBeniStrumFin", dettaglio);
							myMP.getJLabelValBeniStrumError2().setVisible(true);
							// The excess is recomputed from getCostoGodBeniLocFin, so it matches
							// row E.
							String errTmp = MetodiUtili.spezzaStringaPerJLabel("I canoni per beni mobili in dipendenza di contratti di locazione finanziaria sono al di sopra del valore di normalità per € " + numberFormat.format(CalcoliUtili.getCostoGodBeniLocFin(posizione) - indiciNormalitaNE[i].getValoreNormale()) +".", 60);
							myMP.getJLabelValBeniStrumError2().setText(errTmp);		
                            ((JButton)(myMP.getErrorButtonHash().get("ValBeniStrumFin"))).setVisible(true);
						}
					} else if (codiceIndicatore.equalsIgnoreCase("IncCosLocNFNE")) {
						IncCosLocNFNE incCosLocNFNE = ((IncCosLocNFNE)(indiciNormalitaNE[i])); 						
						// This tests getMaggiorRicavo() != 0, so a negative extra revenue also
						// shows the table. The finance-lease branch above uses > 0 instead.
						if (!indiciNormalitaNE[i].isCoerente() && (indiciNormalitaNE[i].getMaggiorRicavo()!=0))
						{
							// F = E - D, the revenue from the assets' value less the revenue from
							// the fees.
							dettaglio = "<html><body>"+
							"<p>È stato calcolato l’indicatore “"+ nomeIndicatore + "”, che si è<br>rilevato essere nullo e quindi non normale. In assenza di detti costi, il relativo valore dei beni strumentali mobili"+
									 " viene utilizzato ai fini dei ricavi teorici di riferimento."+
							"</p>"+							
							"<table style=“width:700px;”>"+							
							"<tr><td>- Incidenza dei costi per beni mobili acquisiti in dipendenza di contratti di locazione non finanziaria (valore calcolato)\t\t\t\t\t\t\t</td><td>(A)\t\t</td><td> "+ numberFormat.format(incCosLocNFNE.getValoreCalcolato()) + " %</td></tr>"+
							"<tr><td>- Canoni per beni mobili acquisiti in dipendenza di contratti di locazione non finanziaria (valore dichiarato)\t\t\t\t\t\t\t\t\t\t</td><td>(B)\t\t</td><td>€ "+ numberFormat.format(CalcoliUtili.getCostoGodBeniTerLocazione(posizione)) + "</td></tr>"+
							"<tr><td>- Valore beni strumentali mobili acquisiti in dipendenza di contratti di locazione non finanziaria (valore dichiarato)\t\t\t        \t\t\t</td><td>(C)\t\t</td><td>€ "+ numberFormat.format(CalcoliUtili.getValBeniStrumMobLocazione(posizione)) + "</td></tr>"+
							"<tr><td>- Ricavo teorico calcolato sulla base dei canoni per beni mobili acquisiti in dipendenza di contratti di locazione non finanziaria\t\t\t\t\t</td><td>(D)\t\t</td><td>€ "+ numberFormat.format(incCosLocNFNE.getRicavoTeoricoCanoni()) + "</td></tr>"+
							"<tr><td>- Ricavo teorico calcolato sulla base del valore per beni strumentali mobili acquisiti in dipendenza di contratti di locazione non finanziaria     </td><td>(E)\t\t</td><td>€ "+ numberFormat.format(incCosLocNFNE.getRicavoTeoricoVal()) + "</td></tr>"+
							"<tr><td>- Maggiori Ricavi da Normalità Economica\t\t\t            \t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t</td><td>(F)=(E-D)\t</td><td>€ "+ numberFormat.format(incCosLocNFNE.getMaggiorRicavo()) + "</td></tr>"+
							"</table>"+
							"</body>"+
							"</html>";		

							dettagli.put("ValBeniStrumNFin", dettaglio);
							myMP.getJLabelValBeniStrumError3().setVisible(true);
							String errTmp = MetodiUtili.spezzaStringaPerJLabel("I canoni per beni mobili in dipendenza di contratti di locazione non finanziaria sono nulli.", 60);
							myMP.getJLabelValBeniStrumError3().setText(errTmp);		
							((JButton)(myMP.getErrorButtonHash().get("ValBeniStrumNFin"))).setVisible(true);
						}
					} else if (codiceIndicatore.equalsIgnoreCase("IncCvProdNE"))
					{
						// The check must fail and KNNUCV from the calculation instance must be
						// positive. Otherwise nothing is shown.
						if (!indiciNormalitaNE[i].isCoerente() && (es.getIstanzaCalcolo().getDoubleValue("KNNUCV")>0))
						{
							// UG72B adds the ordinary contributions as row D, and the normal cost
							// becomes (C+D)*E. Other studies have no contributions row and use
							// C*D.
							boolean isContrOrd = es.getIstanzaCalcolo().getCodiceStudio().equalsIgnoreCase("UG72B");
							IncCvProdNE incCvProd = ((IncCvProdNE)(indiciNormalitaNE[i])); 							
							// The declared cost combines three terms, e.g. 50000 + 8000 - 5000 =
							// 53000: getCvProdSenzaMagMag, plus getEsistenzeUltraArt93, minus
							// getRimanenzeUltraArt93.
							double cvProd = CalcoliUtili.getCvProdSenzaMagMag(posizione) + CalcoliUtili.getEsistenzeUltraArt93(posizione) - CalcoliUtili.getRimanenzeUltraArt93(posizione);
							dettaglio = "<html><body>"+
							"<p>È stato calcolato l'indicatore “"+ nomeIndicatore + "”, che si è rilevato essere <br>non positivo e, quindi, non normale."+
									 " In presenza di tale anomalia, il valore del costo del venduto e del costo " +
									 "per la produzione <br>di servizi viene stimato sulla base dei valori normali riscontrabili per il modello " +
									 "organizzativo (cluster) di appartenenza<br>e tale valore viene utilizzato ai fini della stima dei ricavi teorici di riferimento.<br>"+
							"</p>"+
							"<table style=“width:700px;”>"+
							"<tr><td>- "+ nomeIndicatore + " (valore calcolato)\t</td><td>(A)\t\t</td><td> "+ numberFormat.format(incCvProd.getValoreCalcolato()) + " %</td></tr>"+
							"<tr><td>- Costo del venduto e del costo per la produzione di servizi (valore dichiarato)\t\t\t\t\t\t\t</td><td>(B)\t\t</td><td>€ "+ numberFormat.format(cvProd) + " </td></tr>"+
							"<tr><td>- Ricavi (valore dichiarato)\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t</td><td>(C)\t\t</td><td>€ "+ numberFormat.format(CalcoliUtili.getRicavi(posizione)) + "</td></tr>";				
							if (isContrOrd)
							{	
								dettaglio += 
								"<tr><td>- Contributi ordinari in contro esercizio (valore dichiarato)\t\t\t\t\t\t\t                \t</td><td>(D)\t\t</td><td>€ "+ numberFormat.format(CalcoliUtili.getDoubleValue("D01401",es.getIstanzaCalcolo().getPosizione())) + "</td></tr>" +
								"<tr><td>- "+ nomeIndicatore + " (valore normale)\t\t</td><td>(E)\t\t</td><td> "+ numberFormat.format(incCvProd.getCoeff()) + " %</td></tr>"+
								"<tr><td>- Costo del venduto e del costo per la produzione di servizi (valore normale)\t\t\t                \t</td><td>(F)=((C+D)*E)\t</td><td>€ "+ numberFormat.format(incCvProd.getValoreNormale()) + "</td></tr>"+
								"<tr><td>- Ricavo Teorico con Costo del venduto e del costo per la produzione di servizi dichiarati            \t\t</td><td>(G)\t\t</td><td>€  "+ numberFormat.format(CalcoliUtili.getDoubleValue("KGRIST",posizione)) + "</td></tr>"+
								"<tr><td>- Ricavo Teorico con Costo del venduto e del costo per la produzione di servizi normalizzati\t\t\t    </td><td>(H)\t\t</td><td>€ "+ numberFormat.format(incCvProd.getRicavoNormalizzato()) + "</td></tr>"+
								"<tr><td>- Maggiori Ricavi da Normalità Economica\t\t\t            \t\t\t\t\t\t\t\t\t\t\t</td><td>(I)=(H-G)\t</td><td>€ "+ numberFormat.format(incCvProd.getMaggiorRicavo()) + "</td></tr>"+
								"</table>"+
								"</body>"+
								"</html>";
							}
							else
							{
								dettaglio +=
								"<tr><td>- "+ nomeIndicatore + " (valore normale)\t\t</td><td>(D)\t\t</td><td> "+ numberFormat.format(incCvProd.getCoeff()) + " %</td></tr>"+
								"<tr><td>- Costo del venduto e del costo per la produzione di servizi (valore normale)\t\t\t                \t</td><td>(E)=(C*D)\t</td><td>€ "+ numberFormat.format(incCvProd.getValoreNormale()) + "</td></tr>"+
								"<tr><td>- Ricavo Teorico con Costo del venduto e del costo per la produzione di servizi dichiarati            \t\t</td><td>(F)\t\t</td><td>€  "+ numberFormat.format(CalcoliUtili.getDoubleValue("KGRIST",posizione)) + "</td></tr>"+
								"<tr><td>- Ricavo Teorico con Costo del venduto e del costo per la produzione di servizi normalizzati\t\t\t    </td><td>(G)\t\t</td><td>€ "+ numberFormat.format(incCvProd.getRicavoNormalizzato()) + "</td></tr>"+
								"<tr><td>- Maggiori Ricavi da Normalità Economica\t\t\t            \t\t\t\t\t\t\t\t\t\t\t</td><td>(H)=(G-F)\t</td><td>€ "+ numberFormat.format(incCvProd.getMaggiorRicavo()) + "</td></tr>"+
								"</table>"+
								"</body>"+
								"</html>";									
							}																	
							dettagli.put("CostoDelVenduto", dettaglio);
							myMP.getJLabelCostoDelVendutoError().setVisible(true);
							// The label amount is the rounded normal value (row F or E of the
							// table), not a difference.
							String errTmp = MetodiUtili.spezzaStringaPerJLabel("Il costo del venduto è al di sotto del valore di normalità per € " + Math.round(incCvProd.getValoreNormale()) + ".", 60);
							myMP.getJLabelCostoDelVendutoError().setText(errTmp);		
							((JButton)(myMP.getErrorButtonHash().get("CostoDelVenduto"))).setVisible(true);
						}
					}
					else if (codiceIndicatore.equalsIgnoreCase("IncCosCarNE"))
					{
						IncCosCarNE incCosCarNE = ((IncCosCarNE)(indiciNormalitaNE[i])); 
						// The declared fuel cost is shown even when the check passes.
						myMP.getJLabelCostiCarbVal().setText("€ " + numberFormat.format(incCosCarNE.getCostoCarb()));						
						
						if (!indiciNormalitaNE[i].isCoerente())
						{
							// Row G is computed here as (ricavi - subvezione) * normal percentage
							// / 100. For example, (100000 - 20000) * 12 / 100 = 9600.
							dettaglio = "<html><body>"+
							"<p>È stato calcolato l’indicatore “"+ nomeIndicatore + "”, che si è rilevato essere inferiore ai valori<br>" +
							"normali riscontrabili per il modello organizzativo (cluster) di appartenenza. In presenza di tale anomalia, il valore del costo<br>"+"per carburanti e lubrificanti viene stimato sulla base dei valori normali e tale valore viene utilizzato ai fini della stima<br>"+
							"dei ricavi teorici di riferimento."+
							"</p>"+
							"<table style=“width:700px;”>"+
							"<tr><td>- Incidenza del costo per carburanti e lubrificanti sui ricavi al netto dei costi di subvezione (valore calcolato)\t\t</td><td>(A)\t\t\t</td><td> "+ numberFormat.format(incCosCarNE.getValoreCalcolato()) + " %</td></tr>"+
							"<tr><td>- Incidenza del costo per carburanti e lubrificanti sui ricavi al netto dei costi di subvezione (soglia minima)\t\t</td><td>(B)\t\t\t</td><td> "+ numberFormat.format(incCosCarNE.getSogliaRiferimento()) + " %</td></tr>"+
							"<tr><td>- Costo per carburanti e lubrificanti (valore dichiarato)\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t</td><td>(C)\t\t\t</td><td>€ "+ numberFormat.format(incCosCarNE.getCostoCarb()) + "</td></tr>"+
							"<tr><td>- Ricavi (valore dichiarato)\t\t\t                    \t\t\t\t\t\t\t\t\t\t\t\t\t\t\t</td><td>(D)\t\t\t</td><td>€ "+ numberFormat.format(CalcoliUtili.getRicavi(posizione)) + "</td></tr>"+
							"<tr><td>- Costi per subvezione (valore dichiarato)\t\t\t                    \t\t\t\t\t\t\t\t\t\t\t\t</td><td>(E)\t\t\t</td><td>€ "+ numberFormat.format(incCosCarNE.getCostiSubvezione()) + "</td></tr>"+
							"<tr><td>- Incidenza del costo per carburanti e lubrificanti sui ricavi al netto dei costi di subvezione (valore normale)\t\t</td><td>(F)\t\t\t</td><td> "+ numberFormat.format(incCosCarNE.getValoreNormale()) + " %</td></tr>"+
							"<tr><td>- Costo per caburanti e lubrificanti\t\t\t                    \t\t\t\t\t\t\t\t\t\t\t\t\t</td><td>(G=(D-E)*F)\t</td><td>€ "+ numberFormat.format((CalcoliUtili.getRicavi(posizione)-incCosCarNE.getCostiSubvezione()) * incCosCarNE.getValoreNormale() /100) + "</td></tr>"+
							"<tr><td>- Ricavo Teorico con Costo per carburanti e lubrificanti dichiarati\t\t\t                \t\t\t\t\t\t</td><td>(H)\t\t\t</td><td>€ "+ numberFormat.format(CalcoliUtili.getDoubleValue("KGRIST",posizione)) + "</td></tr>"+
							"<tr><td>- Ricavo Teorico con Costo per carburanti e lubrificanti normalizzati            \t\t\t\t\t\t\t\t\t\t</td><td>(I)\t\t\t</td><td>€ "+ numberFormat.format(incCosCarNE.getRicavoNormalizzato()) + "</td></tr>"+
							"<tr><td>- Maggiori Ricavi da Normalità Economica\t\t\t            \t\t\t\t\t\t\t\t\t\t\t\t\t\t</td><td>(L=I-H)\t\t</td><td>€ "+ numberFormat.format(incCosCarNE.getMaggiorRicavo()) + "</td></tr>"+
							"</table>"+
							"</body>"+
							"</html>";		
							dettagli.put("CostiCarb", dettaglio);
							myMP.getJLabelCostiCarbError().setVisible(true);
							String errTmp = MetodiUtili.spezzaStringaPerJLabel("I costi per carburanti e lubrificanti non rispettano le condizioni di normalità.", 60);
							myMP.getJLabelCostiCarbError().setText(errTmp);		
							((JButton)(myMP.getErrorButtonHash().get("CostiCarb"))).setVisible(true);
						}
						
					}
					else if (codiceIndicatore.equalsIgnoreCase("IncOnDivRicNE")) {
						NumberFormat nf4 = NumberFormat.getInstance();
						nf4.setMinimumFractionDigits(4);
						// The result is clamped at zero, so the declared value is never negative.
						// For example, 3000 of oneri diversi against 5000 of omaggio gives 0, and
						// row E then equals -D.
						double oneriDiversi = Math.max( CalcoliUtili.getOneriDiversi(posizione)- CalcoliUtili.getOneriGiornaliOmaggio(posizione),0);
						if (!indiciNormalitaNE[i].isCoerente()) {
							dettaglio = "<html><body>"+
							"<p>È stato calcolato l’indicatore “"+ nomeIndicatore + "”, che si è rilevato essere <br>superiore ai valori normali riscontrabili per il modello organizzativo (cluster) "+
							"di appartenenza. La parte di detti<br>costi (oneri diversi di gestione) eccedente rispetto al valore considerato normale viene<br>"+
									 "utilizzata ai fini dei ricavi teorici di riferimento."+
							"</p>"+
							"<table style=“width:700px;”>"+									
							"<tr><td>- Incidenza degli oneri diversi di gestione sui ricavi (valore calcolato)\t\t</td><td>(A)\t\t</td><td> "+ numberFormat.format(indiciNormalitaNE[i].getValoreCalcolato()) + " %</td></tr>"+
							"<tr><td>- Incidenza degli oneri diversi di gestione sui ricavi (soglia massima)\t\t</td><td>(B)\t\t</td><td> "+ numberFormat.format(indiciNormalitaNE[i].getSogliaRiferimento()) + " %</td></tr>"+
							"<tr><td>- Oneri diversi di gestione (valore dichiarato)\t\t\t\t\t\t\t\t</td><td>(C)\t\t</td><td>€ "+ numberFormat.format(oneriDiversi) + "</td></tr>"+
							"<tr><td>- Oneri diversi di gestione (valore normale)\t\t\t                   \t\t</td><td>(D)\t\t</td><td>€ "+ numberFormat.format(indiciNormalitaNE[i].getValoreNormale()) + "</td></tr>"+
							"<tr><td>- Oneri diversi di gestione (valore eccedente)\t\t\t                \t\t</td><td>(E)=(C-D)\t</td><td>€ "+ numberFormat.format(oneriDiversi - indiciNormalitaNE[i].getValoreNormale()) + "</td></tr>"+
							"<tr><td>- Coefficiente di determinazione del Maggior Ricavo            \t\t\t\t</td><td>(F)\t\t</td><td>  "+ nf4.format(indiciNormalitaNE[i].getCoeff()) + "</td></tr>"+
							"<tr><td>- Maggiori Ricavi da Normalità Economica\t\t\t            \t\t\t\t</td><td>(G)=(E*F)\t</td><td>€ "+ numberFormat.format(indiciNormalitaNE[i].getMaggiorRicavo()) + "</td></tr>"+
							"</table>"+																	
							"</body>"+
							"</html>";		
							dettagli.put("OneriDiversi", dettaglio);
							myMP.getJLabelOneriDiversiError().setVisible(true);
							String errTmp = MetodiUtili.spezzaStringaPerJLabel("Gli oneri diversi sono al di sopra del valore di normalità per € " + numberFormat.format(oneriDiversi - indiciNormalitaNE[i].getValoreNormale()) +".", 60);
							myMP.getJLabelOneriDiversiError().setText(errTmp);		
							((JButton)(myMP.getErrorButtonHash().get("OneriDiversi"))).setVisible(true);
						}
					}
					else if (codiceIndicatore.equalsIgnoreCase("IncCnCompNE")) {						
						NumberFormat nf4 = NumberFormat.getInstance();
						nf4.setMinimumFractionDigits(4);
						NumberFormat nf2 = NumberFormat.getInstance();
						nf2.setMinimumFractionDigits(2);
						double PESO_SSN = -1;
						try{
							PESO_SSN = CalcoliUtili.getDoubleValue("KNPSSN",posizione) /1000; 
						}catch (Exception e) {						
						}						
						
						if (!indiciNormalitaNE[i].isCoerente()) {
							// Rows C and E both read getAltreComponentiNegativeG, so the excess
							// matches the declared value shown.
							dettaglio = "<html><body>"+
							"<p>È stato calcolato l’indicatore “"+ nomeIndicatore + "”, che si è rilevato essere <br>superiore ai valori normali riscontrabili per il modello organizzativo (cluster) "+
							"di appartenenza. La parte di detti<br>costi (altre componenti negative) eccedente rispetto al valore considerato normale viene<br>"+
									 "utilizzata ai fini dei compensi teorici di riferimento."+
							"</p>"+
							"<table style=“width:700px;”>"+									
							"<tr><td>- Incidenza delle altre componenti negative sui compensi (valore calcolato)\t\t</td><td>(A)\t\t</td><td> "+ numberFormat.format(indiciNormalitaNE[i].getValoreCalcolato()) + " %</td></tr>"+
							"<tr><td>- Incidenza delle altre componenti negative sui compensi (soglia massima)\t\t\t</td><td>(B)\t\t</td><td> "+ numberFormat.format(indiciNormalitaNE[i].getSogliaRiferimento()) + " %</td></tr>"+
							"<tr><td>- Altre componenti negative (valore dichiarato)\t\t\t\t\t\t\t\t\t</td><td>(C)\t\t</td><td>€ "+ numberFormat.format(CalcoliUtili.getAltreComponentiNegativeG(posizione)) + "</td></tr>"+
							"<tr><td>- Altre componenti negative (valore normale)\t\t\t                    \t\t</td><td>(D)\t\t</td><td>€ "+ numberFormat.format(indiciNormalitaNE[i].getValoreNormale()) + "</td></tr>"+
							"<tr><td>- Altre componenti negative (valore eccedente)\t\t\t                \t\t\t</td><td>(E)=(C-D)\t</td><td>€ "+ numberFormat.format(CalcoliUtili.getAltreComponentiNegativeG(posizione) - indiciNormalitaNE[i].getValoreNormale()) + "</td></tr>"+
							"<tr><td>- Coefficiente di determinazione del Maggior Compenso           \t\t\t\t\t \t</td><td>(F)\t\t</td><td>  "+ nf4.format(indiciNormalitaNE[i].getCoeff()) + "</td></tr>";
							if (PESO_SSN!=new Double(-0.001).doubleValue())
							{
								dettaglio += "<tr><td>- Peso Servizio Sanitario Nazionale  \t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t</td><td>(PESO_SSN)\t</td><td>  "+ nf2.format(PESO_SSN) + " %</td></tr>"+
								"<tr><td>- Maggiori Compensi da Normalità Economica\t\t\t            \t\t\t\t\t\t\t\t\t\t\t\t\t\t\t</td><td>(G)=(E*F*PESO_SSN)\t</td><td>€ "+ numberFormat.format(indiciNormalitaNE[i].getMaggiorRicavo()) + "</td></tr>"+
								"</table>"+
								"</body>"+
								"</html>";								
	
							}
							else
							{
								dettaglio += "<tr><td>- Maggiori Compensi da Normalità Economica\t\t\t            \t\t\t\t\t\t\t\t\t\t\t\t\t\t\t</td><td>(G)=(E*F)\t</td><td>€ "+ numberFormat.format(indiciNormalitaNE[i].getMaggiorRicavo()) + "</td></tr>"+
								"</table>"+																	
								"</body>"+
								"</html>";								
							}
							dettagli.put("CompNegative", dettaglio);
							myMP.getJLabelCompNegativeError().setVisible(true);
							String errTmp = MetodiUtili.spezzaStringaPerJLabel("Le altre componenti negative sono al di sopra del valore di normalità per € " + numberFormat.format(CalcoliUtili.getAltreComponentiNegativeG(posizione) - indiciNormalitaNE[i].getValoreNormale()) +".", 60);
							myMP.getJLabelCompNegativeError().setText(errTmp);		
							((JButton)(myMP.getErrorButtonHash().get("CompNegative"))).setVisible(true);
						}
					} 
					else if (codiceIndicatore.equalsIgnoreCase("ConsumiGiorNE")) {
						// A minimum of zero drops trailing zeros, but the maximum stays at the
						// default of three, so a fractional count still shows up to three
						// decimals.
						NumberFormat nf0 = NumberFormat.getInstance();
						nf0.setMinimumFractionDigits(0);
						ConsumiGiorNE consumiGiorNE = ((ConsumiGiorNE)(indiciNormalitaNE[i]));
						// This relabels the window's energy field for fuel cost, and the detail
						// goes to the ConsumiEnerg key, where it can replace a ResaConsumiNE
						// detail.
						myMP.getJLabelConsumiEnerg().setText("COSTI PER CARBURANTI");
						myMP.getJLabelConsumiEnergVal().setText("€ "+ numberFormat.format(consumiGiorNE.getCostoCarb()));														
						
						if (!indiciNormalitaNE[i].isCoerente()) {
							// Row E shows KNCARB from the calculation instance. It is not
							// recomputed from (B-A)*D here.
							dettaglio = "<html><body>"+
							"<p>È stato calcolato l’indicatore “Consumo medio giornaliero di carburanti per l'attività di taxi”, che si è rilevato essere inferiore ai valori minimi di coerenza<br>" +
							"riscontrabili per il modello organizzativo (cluster) di appartenenza. In presenza di tale anomalia, il costo per carburanti viene stimato sulla base dei valori<br>"+
							"normali riscontrabili per il modello organizzativo (cluster) di appartenenza e tale valore viene utilizzato ai fini della stima<br>"+
							"dei ricavi teorici di riferimento."+
							"</p>"+
							"<table style=“width:700px;”>"+
							"<tr><td>- Consumo medio giornaliero di carburanti per l'attivita' di taxi (valore calcolato)\t\t\t\t</td><td>(A)\t\t\t\t</td><td>€ "+ numberFormat.format(consumiGiorNE.getValoreCalcolato()) + "</td></tr>"+
							"<tr><td>- Consumo medio giornaliero di carburanti per l'attivita' di taxi (soglia minima)\t\t\t\t\t</td><td>(B)\t\t\t\t</td><td>€ "+ numberFormat.format(consumiGiorNE.getSogliaRiferimento()) + "</td></tr>"+
							"<tr><td>- Costo per carburanti (valore dichiarato)\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t</td><td>(C)\t\t\t\t</td><td>€ "+ numberFormat.format(consumiGiorNE.getCostoCarb()) + "</td></tr>"+
							"<tr><td>- Giorni lavorativi (valore dichiarato) \t\t\t                    \t\t\t\t\t\t\t</td><td>(D)\t\t\t\t</td><td>  "+ nf0.format(consumiGiorNE.getNumeroTurni()) + "</td></tr>"+
							"<tr><td>- Maggiore Costo per carburanti\t\t\t                    \t\t\t\t\t\t\t\t\t</td><td>(E=(B-A)*D)\t\t</td><td>€ "+ numberFormat.format(es.getIstanzaCalcolo().getDoubleValue("KNCARB")) + "</td></tr>"+
							"<tr><td>- Ricavo Teorico con Costo per carburanti dichiarati\t\t\t                \t\t\t\t\t</td><td>(F)\t\t\t\t</td><td>€ "+ numberFormat.format(CalcoliUtili.getDoubleValue("KGRIST",posizione)) + "</td></tr>"+
							"<tr><td>- Ricavo Teorico con Costo per carburanti normalizzati            \t\t\t\t\t\t\t\t\t</td><td>(G)\t\t\t\t</td><td>€ "+ numberFormat.format(consumiGiorNE.getRicavoNormalizzato()) + "</td></tr>"+
							"<tr><td>- Maggiori Ricavi da Normalita' Economica\t\t\t            \t\t\t\t\t\t\t\t\t</td><td>(H=G-F)\t\t\t</td><td>€ "+ numberFormat.format(consumiGiorNE.getMaggiorRicavo()) + "</td></tr>"+
							"</table>"+
							"</body>"+
							"</html>";		

							dettagli.put("ConsumiEnerg", dettaglio);
							myMP.getJLabelConsumiEnergError().setVisible(true);
							String errTmp = MetodiUtili.spezzaStringaPerJLabel("Il costo per carburanti non rispetta le condizioni di normalità.", 60);
							myMP.getJLabelConsumiEnergError().setText(errTmp);		
							((JButton)(myMP.getErrorButtonHash().get("ConsumiEnerg"))).setVisible(true);
						}

					}
					else if (codiceIndicatore.equalsIgnoreCase("PercGiorNE")) {
						NumberFormat nf0 = NumberFormat.getInstance();
						nf0.setMinimumFractionDigits(0);
						PercGiorNE percGiorNE = ((PercGiorNE)(indiciNormalitaNE[i]));
						// This relabels the CostiCarb field for the yearly distance, and the
						// detail shares the CostiCarb key.
						myMP.getJLabelCostiCarb().setText("PERCORRENZA CHILOMETRICA ANNUA");
						myMP.getJLabelCostiCarbVal().setText(numberFormat.format(percGiorNE.getPercAnnua())+ " Km");														
						
						if (!indiciNormalitaNE[i].isCoerente()) {
							// Row E is computed here as (B - A) * D. For example, (150 - 120) km *
							// 200 days = 6000 km.
							dettaglio = "<html><body>"+
							"<p>È stato calcolato l’indicatore “Percorrenza giornaliera per l'attività di taxi”, che si è rilevato essere inferiore ai valori minimi di coerenza riscontrabili per il modello<br>" +
							"organizzativo (cluster) di appartenenza. In presenza di tale anomalia, la percorrenza chilometrica annua viene stimata sulla base dei valori normali riscontrabili<br>"+
							"per il modello organizzativo (cluster) di appartenenza e tale valore viene utilizzato ai fini della stima dei ricavi teorici di riferimento."+
							"</p>"+
							"<table style=“width:700px;”>"+
							"<tr><td>- Percorrenza giornaliera per l'attivita' di taxi (valore calcolato)\t\t\t\t\t</td><td>(A)\t\t\t</td><td> "+ numberFormat.format(percGiorNE.getValoreCalcolato()) + "</td></tr>"+
							"<tr><td>- Percorrenza giornaliera per l'attivita' di taxi (soglia minima)\t\t\t\t\t\t</td><td>(B)\t\t\t</td><td> "+ numberFormat.format(percGiorNE.getSogliaRiferimento()) + "</td></tr>"+
							"<tr><td>- Percorrenza chilometrica annua (valore dichiarato)\t\t\t\t\t\t\t\t\t</td><td>(C)\t\t\t</td><td> "+ numberFormat.format(percGiorNE.getPercAnnua()) + "</td></tr>"+
							"<tr><td>- Giorni lavorativi (valore dichiarato) \t\t\t                    \t\t\t\t</td><td>(D)\t\t\t</td><td> "+ nf0.format(percGiorNE.getNumeroTurni()) + "</td></tr>"+
							"<tr><td>- Maggiore Percorrenza chilometrica annua\t                    \t\t\t\t\t\t</td><td>(E=(B-A)*D)\t</td><td> "+ numberFormat.format((percGiorNE.getSogliaRiferimento()-percGiorNE.getValoreCalcolato())*percGiorNE.getNumeroTurni()) + "</td></tr>"+
							"<tr><td>- Ricavo Teorico con Percorrenza chilometrica annua dichiarata\t                \t\t</td><td>(F)\t\t\t</td><td>€ "+ numberFormat.format(CalcoliUtili.getDoubleValue("KGRIST",posizione)) + "</td></tr>"+
							"<tr><td>- Ricavo Teorico con Percorrenza chilometrica annua normalizzata  \t\t\t\t\t\t</td><td>(G)\t\t\t</td><td>€ "+ numberFormat.format(percGiorNE.getRicavoNormalizzato()) + "</td></tr>"+
							"<tr><td>- Maggiori Ricavi da Normalita' Economica\t\t\t            \t\t\t\t\t\t</td><td>(H=G-F)\t\t</td><td>€ "+ numberFormat.format(percGiorNE.getMaggiorRicavo()) + "</td></tr>"+
							"</table>"+
							"</body>"+
							"</html>";		

							dettagli.put("CostiCarb", dettaglio);
							myMP.getJLabelCostiCarbError().setVisible(true);
							String errTmp = MetodiUtili.spezzaStringaPerJLabel("La percorrenza chilometrica non rispetta le condizioni di normalità.", 60);
							myMP.getJLabelCostiCarbError().setText(errTmp);		
							((JButton)(myMP.getErrorButtonHash().get("CostiCarb"))).setVisible(true);
						}

					}
					
				}
				// This runs on every pass with the same map, so the window already holds the
				// details gathered so far if a later indicator throws. With a count of zero it
				// never runs at all.
				myMP.setDettaglioWarning(dettagli);
			}
		}
		catch (Exception e)
		{
			// The error is printed and swallowed. The caller sees no failure, and the window keeps
			// the labels and buttons already switched on.
			e.printStackTrace();
		}
						
	}
}
