package controller;
import beansModel.DefaultNumericModel;
import beansModel.ToggleButtonModel;
import beansModel.ValutaNumericModel;
import beansUtility.VariabileInElenco;
import calcolo.normalita.IndiceNE;
import common.MetodiUtili;

import java.awt.Color;
import java.awt.event.ActionListener;
import java.text.NumberFormat;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;

import libreria.gerico.UtilityGerico;
import libreria.io.SystemPath;
import libreria.xml.io.normalita.ricalcolo.InformazioneCampiRicalcolo;
import libreria.xml.io.normalita.ricalcolo.RicalcoloXmlSet;

import modelSession.Esito;

import viewWin.FrmEsito;

public class EsitoCtrl extends Controller implements ActionListener {

	// indica se nella pagina si devono mostrare informazioni anche
	// sull'esenzione IVA
	private boolean esenzioneIva = false;
	
	// indica se si tratta del Quadro G
	private boolean isQuadroG = false;

	// indica se si ha un esito di congruità
	private boolean isCongruo = false;

	// indica l'esito congruito eliminando l'effetto crisi
	private boolean isCongruoEffettoCrisi = false;
	
	// indica se si devono mostrare informazioni relative all'IRAP
	private boolean mostraIRAP = false;
	
	// indica l'importo da abbattere dal maggior ricavo/compenso IVA
	// nel caso dell'IRAP
	private double abbattimentoIRAP = 0;

	private FrmEsito myMP = null;
	private Esito es = null;
	private Hashtable hashCampi = null;
	
	// contiene le informazioni sui campi di ricalcolo per gli indicatori
	private Map<String, Vector<InformazioneCampiRicalcolo>> infoCampiRicalcoloHt = null;
	
	private IndiceNE[] indiciNormalitaNE = null;
	
	/**
	 * Fills the result page from hashCampi, es and indiciNormalitaNE, so these and myMP must be
	 * set before the call. Amounts are read as strings and parsed with Double.parseDouble, so a
	 * missing key throws NullPointerException and a non-numeric value throws
	 * NumberFormatException.
	 */
	private void impostaRisultatiCongruitaNormalita(int tipoReddito, String codStudio, boolean isCorrCrisi) {

		String app = null;
		
		// contiene i codici degli indicatori di normalità
		String[] codiceIndicatoreNormalita = new String[myMP.getNumIndNormalita()];
		
		// variabili di appoggio
		double maggiorRicavo = 0;
		double ricavoDichiarato = 0;  // totale di ricavo/compensi dichiarati
		double ricavoPuntualeCongruita = 0;
		double ricavoMinimoCongruita = 0;
		double maggiorRicavoPuntualeIVA = 0;
		double maggiorRicavoPuntualeIRAP = 0;
		double ricavoPuntualeCongruitaNormalita = 0;
		double ricavoMinimoCongruitaNormalita = 0;
		boolean adeguabile = false;
		
		// indica se non si deve mostrare la parte relativa alle norme UK
		boolean isUK = UtilityGerico.isProfPrest(codStudio) || UtilityGerico.isNoNormalita(codStudio, tipoReddito);
		
		if (codStudio.equalsIgnoreCase("ug68u")) {
			String descrizionePocoImpegnativa = "ANALISI CONGRUITA' SENZA APPLICAZIONE DEI CORRETTIVI CRISI " +
					"(ad eccezione dei correttivi relativi al credito d'imposta per caro petrolio e al familiare " +
					"che svolge esclusivamente attivita' di segreteria) E DI QUELLI NON AUTOMATICI";
			// The long title is wrapped at 100 characters so it fits the label.
			descrizionePocoImpegnativa = MetodiUtili.spezzaStringaPerJLabel(descrizionePocoImpegnativa, 100);
			
			myMP.getJLabelAnalisiCongruitaTitle().setText(descrizionePocoImpegnativa);
		}
		
		if (codStudio.equalsIgnoreCase("UG44U")) {
			String tmp = "ANALISI CONGRUITA' " +
					"(SENZA APPLICAZIONE DEI CORRETTIVI RIFERITI ALLA CRISI E DI QUELLI NON AUTOMATICI)";
			myMP.getJLabelAnalisiCongruitaTitle().setText(tmp);
		}
		
		// numerici utili per gli studi evoluti
		ValutaNumericModel beanMaggiorCV = (ValutaNumericModel) hashCampi.get("KNMACV");

		// spunta che indica se è stato applicato il correttivo congiunturale strutturale
		ToggleButtonModel beanCongiunturale;
		boolean congiunturale = false;
			
		beanCongiunturale = (ToggleButtonModel) hashCampi.get("KFCORR");
		if (beanCongiunturale != null) {
			// Only the exact value "1" counts as applied. A missing KFCORR field leaves it false.
			congiunturale = beanCongiunturale.getValue().equals("1");
		}
		
		// Amounts show at least two decimals and use the separators of the default locale. In an
		// Italian locale 1234.5 becomes "1.234,50".
		NumberFormat numberFormat = NumberFormat.getInstance();
		numberFormat.setMinimumFractionDigits(2);
		ricavoDichiarato = es.getIstanzaCalcolo().getRicavoDichiarato();
		
		//Quadro F dichiarati dove necessario
		String ricaviDichDidasc = "";
			if (isQuadroG)
				ricaviDichDidasc = "G01(Compensi)";
			else
				ricaviDichDidasc = "F01(Ricavi) + F02(Altri prov.) - F02(Art.85 lett.f) + F07(Riman.Fin. di Dur.Ultrann.) - F07(art.93 comm.5) - F06(Esist.Iniz. di Dur. Ultrann.) + F06(art.93 comm.5)";
			if (codStudio.equalsIgnoreCase("TM81U")) {
				ricaviDichDidasc += " + D38(Accise rimbors. U.T.F.)";
			}
			if (codStudio.equalsIgnoreCase("UG72B")) {
				ricaviDichDidasc += " + D14(Contr.ord. in C.Eserc.)";
			}
			myMP.getJLabelRicaviDichDidasc().setText(ricaviDichDidasc);
		
			
		app = numberFormat.format(ricavoDichiarato);
		myMP.getJLabelRicaviDichValue().setText("€ " + app);
		
		// A non-congruous result gets a red background and fixed text.
		if (!isCongruo) {
			myMP.getJLabelMessaggioCongruita().setBackground(new Color(230, 50, 20));
			myMP.getJLabelMessaggioCongruita().setText("NON CONGRUO");
		}

		// This overrides the text only when congruity comes from the crisis correctives. Any other
		// congruous case keeps the text the view already holds.
		if (isCongruo && isCongruoEffettoCrisi)
			myMP.getJLabelMessaggioCongruita().setText("CONGRUO PER EFFETTO DEI CORRETTIVI CRISI");

		
		ricavoPuntualeCongruita = Double.parseDouble(((ValutaNumericModel)hashCampi.get("KGRIST")).getValue());
		app = numberFormat.format(ricavoPuntualeCongruita);
		myMP.getJLabelRicaviPuntualeValue().setText("€ " + app);
		
		ricavoMinimoCongruita = Double.parseDouble(((ValutaNumericModel)hashCampi.get("KGRIMI")).getValue());
		app = numberFormat.format(ricavoMinimoCongruita);
		myMP.getJLabelRicaviMinimiValue().setText("€ " + app);
		
		String ricavoCompenso = "";
		if (isQuadroG)
			ricavoCompenso = "Compenso";
		else
			ricavoCompenso = "Ricavo";		

		// When indiciNormalitaNE is null, the loop leaves every row untouched. maggiorRicavo then
		// stays 0, adeguabile stays false and every entry of codiceIndicatoreNormalita stays null.
		// Otherwise the view vectors need at least getNumIndNormalita() elements.
		for (int i=0; i<myMP.getNumIndNormalita(); i++) {
			
			if (indiciNormalitaNE != null) {
				if (isUK) {
					// In this branch each row reads the last indicator of the array (numInd - 1),
					// so the array must not be empty.
					int numInd = indiciNormalitaNE.length;
					((JButton)myMP.getRisCongrNormRicalcoloVet().elementAt(i)).setActionCommand("RicalcolaIndicatore_" 
							+ indiciNormalitaNE[0].getCodiceIndice());
					((JButton)myMP.getRisCongrNormRicalcoloVet().elementAt(i)).setName(indiciNormalitaNE[0].getCodiceIndice());
					
					((JCheckBox)myMP.getRisCongrNormNonApplicoVet().elementAt(i)).setActionCommand("NonApplico_"
							+ indiciNormalitaNE[0].getCodiceIndice());
					
					app = numberFormat.format(indiciNormalitaNE[numInd - 1].getMaggiorRicavo());
					((JLabel)myMP.getRisCongrNormIndVet().elementAt(i)).setText(indiciNormalitaNE[numInd - 1].getDescrizione());
					((JLabel)myMP.getRisCongrNormValVet().elementAt(i)).setText("€ " + app);
					
					maggiorRicavo+=indiciNormalitaNE[numInd - 1].getMaggiorRicavo();
					
					// Any non-zero maggior ricavo, negative ones included, makes the result
					// adjustable and enables the non-adjustment checkbox further down.
					if (indiciNormalitaNE[numInd - 1].getMaggiorRicavo() != 0)
						adeguabile = true;
					
					codiceIndicatoreNormalita[i] = indiciNormalitaNE[numInd - 1].getCodiceIndice();
					
				} else {
					((JButton)myMP.getRisCongrNormRicalcoloVet().elementAt(i)).setActionCommand("RicalcolaIndicatore_" 
							+ indiciNormalitaNE[i].getCodiceIndice());
					((JButton)myMP.getRisCongrNormRicalcoloVet().elementAt(i)).setName(indiciNormalitaNE[i].getCodiceIndice());
					
					((JCheckBox)myMP.getRisCongrNormNonApplicoVet().elementAt(i)).setActionCommand("NonApplico_"
							+ indiciNormalitaNE[i].getCodiceIndice());
					
					app = numberFormat.format(indiciNormalitaNE[i].getMaggiorRicavo());
					((JLabel)myMP.getRisCongrNormIndVet().elementAt(i)).setText(indiciNormalitaNE[i].getDescrizione());
					((JLabel)myMP.getRisCongrNormValVet().elementAt(i)).setText("€ " + app);
					maggiorRicavo+=indiciNormalitaNE[i].getMaggiorRicavo();
					
					if (indiciNormalitaNE[i].getMaggiorRicavo() != 0)
						adeguabile = true;
					
					codiceIndicatoreNormalita[i] = indiciNormalitaNE[i].getCodiceIndice();
				}
			}
		}

		impostaNonApplicoRicalcolo(isUK);
		
		// se non avevo un maggior ricavo non permetto di selezionare
		// la checkBox del non adeguamento.
		// Inoltre aggiungo un listener
		if (!adeguabile) {
			myMP.giveJCheckBoxNonAdeguamento().setEnabled(false);
			myMP.giveJCheckBoxNonAdeguamento().setSelected(false);
		} else {
			myMP.giveJCheckBoxNonAdeguamento().addActionListener(estraiPosizioneCtrl(this.owner.getVecController()));
		}
		
		// The IVA part is hidden both for IVA exemption and for any congruous result.
		if (esenzioneIva || isCongruo) {
			this.rendiIVAInvisibile();
		} 
		
		if (!isUK) {
			// si impostano i risultati della normalità.
			myMP.setRisultatiCongruitaNormalitaVisible(isCongruo, isCorrCrisi);
			
			// viene creato l'oggetto classe che gestisce le informazioni
			// da visualizzare per ogni indicatore
			if (!isCongruo) {
				// The recalculation XML is read only when the result is not congruous. Otherwise
				// infoCampiRicalcoloHt keeps its previous value, which is null on first use.
				RicalcoloXmlSet ricalcoloXmlSet = new RicalcoloXmlSet(SystemPath.FILE_RICALCOLO_XML);
				infoCampiRicalcoloHt = ricalcoloXmlSet.ottieniHtInformazioniCampiRicalcolo(codiceIndicatoreNormalita, codStudio, tipoReddito);
			}
			
			if (congiunturale) {
				myMP.getJLabelRicavoPuntuale().setText(myMP.getJLabelRicavoPuntuale().getText() + " " +
						"(a seguito dell'applicazione del coefficiente congiunturale strutturale)");
				myMP.getJLabelRicavoMinimo().setText(myMP.getJLabelRicavoMinimo().getText() + " " +
						"(a seguito dell'applicazione del coefficiente congiunturale strutturale)");
				myMP.getJLabelCorr3().setText(myMP.getJLabelCorr3().getText() + " (applicazione del coefficiente congiunturale territoriale)");
			}
			
			ricavoPuntualeCongruitaNormalita = Double.parseDouble(((ValutaNumericModel)hashCampi.get("KNRIST")).getValue());
			app = numberFormat.format(ricavoPuntualeCongruitaNormalita);
			myMP.getJLabelRicavoPuntualeCongrNormVal().setText("€ " + app);
			
			ricavoMinimoCongruitaNormalita = Double.parseDouble(((ValutaNumericModel)hashCampi.get("KNRIMI")).getValue());
			app = numberFormat.format(ricavoMinimoCongruitaNormalita);
			myMP.getJLabelRicavoMinimoCongrNormVal().setText("€ " + app);
			
			// Calcolo il Maggior Ricavo/Compenso Puntuale da Adeguamento
			maggiorRicavoPuntualeIVA = Math.max(ricavoPuntualeCongruitaNormalita - ricavoDichiarato, 0D);
			
			app = numberFormat.format(maggiorRicavoPuntualeIVA);
			myMP.getJLabelMAggRicPuntIVAVal().setText("€ " + app );
			myMP.getJLabelMAggRicPuntIVAReload().setText("€ " + app );
			
			if (mostraIRAP) {
				// Il Maggior Ricavo/Compenso Puntuale da Adeguamento sta due volte: IVA e IRAP
				// non può essere inferiore a zero
				maggiorRicavoPuntualeIRAP = Math.max(0D, maggiorRicavoPuntualeIVA - abbattimentoIRAP);
				
				app = numberFormat.format(maggiorRicavoPuntualeIRAP);
				myMP.getJLabelMAggRicPuntIRAPVal().setText("€ " +  app);
				myMP.getJLabelMAggRicPuntIRAPReload().setText("€ " +  app);
				// The message is appended to the current label text rather than replacing it.
				myMP.getJLabelValoriAdeguamento().setText(myMP.getJLabelValoriAdeguamento().getText() + es.getMessaggioRicavi());
			} else {
				// se è presente il campo KNMACV si mostra la didascalia per
				// Imposte Dirette, IRAP e IVA
				if (beanMaggiorCV != null) {
					myMP.getJLabelMAggRicPuntIVA().setText("Maggior ricavo / volume di affari ai fini delle Imposte Dirette e dell'IRAP / dell'IVA");					
				} else {
					myMP.getJLabelMAggRicPuntIVA().setText("Maggior " + ricavoCompenso.toLowerCase() + " ai fini dell'adeguamento");
				}

				myMP.getJLabelMAggRicPuntIRAP().setVisible(false);
				myMP.getJLabelMAggRicPuntIRAPVal().setVisible(false);
				myMP.getJLabelMAggRicPuntIRAPReload().setVisible(false);
				
				// Without IRAP the message is appended only for studies that are not evolved for
				// 2010. With IRAP it is always appended.
				if (!UtilityGerico.isStudioEvolutoAnno(codStudio, 2010)) {
					myMP.getJLabelValoriAdeguamento().setText(myMP.getJLabelValoriAdeguamento().getText() + es.getMessaggioRicavi());
				}
			}
			
			// la sezione relativa all'aliquota IVA e all'IVA dovuta
			// si imposta solo senza esenzione IVA
			if (!esenzioneIva) {
				double aliquota = Double.parseDouble(((DefaultNumericModel)hashCampi.get("KIALME")).getValue());
				// The stored value is divided by 100 before display, so 2150 shows as 21.50 with
				// two decimals.
				aliquota/= 100;
				app = numberFormat.format(aliquota);
				myMP.getJLabelAliquotaMediaVal().setText(app);

				// IVA values are shown without the euro sign used for the other amounts.
				double ivaDovutaStimato = Double.parseDouble(((ValutaNumericModel)hashCampi.get("KIRIST")).getValue()); 
				app = numberFormat.format(ivaDovutaStimato);
				myMP.getJLabelIVADovutaStimatoVal().setText(app);
			}
		} else if (isUK) {
			// si impostano i risultati della normalità.
			myMP.setRisultatiCongruitaNormalitaVisible(isCongruo, isCorrCrisi);
				
			ricavoPuntualeCongruitaNormalita = Double.parseDouble(((ValutaNumericModel)hashCampi.get("KNRIST")).getValue());
			app = numberFormat.format(ricavoPuntualeCongruitaNormalita);
			myMP.getJLabelRicavoPuntualeCongrNormVal().setText("€ " + app);
				
			ricavoMinimoCongruitaNormalita = Double.parseDouble(((ValutaNumericModel)hashCampi.get("KNRIMI")).getValue());
			app = numberFormat.format(ricavoMinimoCongruitaNormalita);
			myMP.getJLabelRicavoMinimoCongrNormVal().setText("€ " + app);
			// Only this branch also fills the reload label for the minimum.
			myMP.getJLabelRicavoMinimoReload().setText("€ " + app);
			
			maggiorRicavoPuntualeIVA = Math.max(ricavoPuntualeCongruitaNormalita - ricavoDichiarato, 0D);
			app = numberFormat.format(maggiorRicavoPuntualeIVA);
			myMP.getJLabelMAggRicPuntIVAVal().setText("€ " + app);
			myMP.getJLabelMAggRicPuntIVAReload().setText("€ " + app);
			
			if (mostraIRAP) {
				// non può essere inferiore a zero
				maggiorRicavoPuntualeIRAP = Math.max(0D, maggiorRicavoPuntualeIVA - abbattimentoIRAP);
				app = numberFormat.format(maggiorRicavoPuntualeIRAP);
				myMP.getJLabelMAggRicPuntIRAPVal().setText("€ " +  app);
				myMP.getJLabelMAggRicPuntIRAPReload().setText("€ " +  app);
			} else {
				// This branch always says "compenso", whatever quadro is shown.
				myMP.getJLabelMAggRicPuntIVA().setText("Maggior compenso ai fini dell'adeguamento");
				myMP.getJLabelMAggRicPuntIRAP().setVisible(false);
				myMP.getJLabelMAggRicPuntIRAPVal().setVisible(false);
				myMP.getJLabelMAggRicPuntIRAPReload().setVisible(false);
			}
			
			if (!esenzioneIva) {
				double aliquota = Double.parseDouble(((DefaultNumericModel)hashCampi.get("KIALME")).getValue());
				aliquota/= 100;
				app = numberFormat.format(aliquota);
				myMP.getJLabelAliquotaMediaVal().setText(app);
	
				double ivaDovutaStimato = Double.parseDouble(((ValutaNumericModel)hashCampi.get("KIRIST")).getValue()); 
				app = numberFormat.format(ivaDovutaStimato);
				myMP.getJLabelIVADovutaStimatoVal().setText(app);
			}
			
			if (!UtilityGerico.isStudioEvolutoAnno(codStudio, 2010)) {
				myMP.getJLabelValoriAdeguamento().setText(myMP.getJLabelValoriAdeguamento().getText() + es.getMessaggioRicavi());
			}
		}
	}

	/**
	 * The labels for the regression variables are filled from the list held in es.
	 */
	private void impostaElencoReg(int numeroVariabiliReg) {
		Vector<VariabileInElenco> elencoModel = es.getElencoVariabiliReg();
		Vector<JLabel> elencoComponentiView = myMP.getVLabelVariabileReg();

		this.associaModelViewElencoVariabiliAdReg(elencoModel, elencoComponentiView);
	}

	/**
	 * The labels for the AD variables are filled from the list held in es.
	 */
	private void impostaElencoAd(int numeroVariabiliAD) {
		Vector<VariabileInElenco> elencoModel = es.getElencoVariabiliAD();
		Vector<JLabel> elencoComponentiView = myMP.getVLabelVaribileAD();

		this.associaModelViewElencoVariabiliAdReg(elencoModel, elencoComponentiView);
	}

	/**
	 * Model entry i goes to label i. The view needs at least as many labels as the model has
	 * entries, and extra labels keep their text. Each label shows "numero - descrizione", wrapped
	 * at 250 characters.
	 */
	private void associaModelViewElencoVariabiliAdReg(Vector<VariabileInElenco> elencoModel, Vector<JLabel> elencoComponentiView) {
		VariabileInElenco beanModelVariabile = null;
		JLabel jlabelSuEsito = null;
		String testoLabel = "";
		
		for (int i=0; i< elencoModel.size(); i++) {
			beanModelVariabile = elencoModel.elementAt(i);
			
			testoLabel = MetodiUtili.spezzaStringaPerJLabel(beanModelVariabile.getNumero() + " - "  + beanModelVariabile.getDescrizione(), 250);
			jlabelSuEsito = ((JLabel)elencoComponentiView.elementAt(i));
			jlabelSuEsito.setText(testoLabel);
		}
	}
}
