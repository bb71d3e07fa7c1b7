package controller;

import beansModel.CodStudioModel;
import beansModel.GericoModel;
import beansModel.ToggleButtonModel;
import beansModel.ValutaNumericModel;

import beansUtility.BeanStudioInElaborazione;

import calcolo.Calcolo;
import calcolo.normalita.IndiceNE;

import common.CalcoliUtili;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.text.NumberFormat;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;

import libreria.gerico.UtilityGerico;
import libreria.io.LettoreRisorse;
import libreria.io.SettaggiSviluppo;
import libreria.io.SystemPath;
import libreria.util.MyVector;
import libreria.xml.io.normalita.ricalcolo.InformazioneCampiRicalcolo;
import libreria.xml.io.territorialita.TerritorialitaXmlSet;

import modelSession.Esito;

import view.IConstGraphics;

import viewWin.FrmEsito;

public class EsitoCtrl extends Controller implements ActionListener {

	private boolean esenzioneIva = false;
	private boolean isQuadroG = false;
	private boolean isCongruo = false;
	private boolean isCongruoEffettoCrisi = false;
	private boolean isRiduzioni = false;
	private boolean mostraIRAP = false;
	private double abbattimentoIRAP = 0;
	private int numTerr = 0;
	private boolean isTerrPond = false;
	private boolean isTerrSempl = false;
	private int numTerrDiff = 0;
	private boolean isTerrCorr3 = false;
	private FrmEsito myMP = null;
	private Esito es = null;
	
	public int myFont			= 12;
	public int myTitleFont 		= 14;
	public String myTipoFont	= "dialog";
	
	private final String INDICATORE_CORRETTO_CRISI_2009 = " (indicatore corretto per effetto crisi 2009)";
	private final String CONGRUO_EFFETTO_CRISI = "CONGRUO PER EFFETTO DEI CORRETTIVI CRISI";
	private final String INE_NON_NORMALE_NON_CALCOLABILE = "NON NORMALE / NON CALCOLABILE";
	private final String INE_NORMALE_NON_CALCOLABILE = "NORMALE / NON CALCOLABILE";
	private final String INE_NORMALE = "NORMALE";
	private final String INE_NON_NORMALE = "NON NORMALE";
	private final String CALCOLO_NON_EFFETTUABILE_CONTATTARE_L_ASSISTENZA = 
		"CALCOLO NON EFFETTUABILE. CONTATTARE L'ASSISTENZA";
	
	private Hashtable hashCampi = null;
	private Map<String, Vector<InformazioneCampiRicalcolo>> infoCampiRicalcoloHt = null;
	private IndiceNE[] indiciNormalitaNE = null;

	/**
	* The constructor for the class EsitoCtrl. It calls the parent
	* class's constructor.
	*
	* @param mc
	*            The main class of panels management.
	*/
	public EsitoCtrl(MainCtrl mc) {
		super(mc);
	}

	/**
	* The listener for the menu items, buttons and toolbar.
	*/
	public void actionPerformed(ActionEvent evt) {
		String cmd = evt.getActionCommand();
		// This command is handled only by the parent and is never forwarded to PosizioneCtrl.
		if (cmd.equals("ModalitaOperative")){
			super.actionPerformed(evt);
			return;
		}
		// The parent sees every other command first. "Chiudi" then closes this panel, and any
		// other command is passed on to a PosizioneCtrl at stack position 1.
		super.actionPerformed(evt);
		if (cmd.equalsIgnoreCase("Chiudi")) {
			// se non c'è nessuno stackato sopra a questo
			if (!(owner.getVecController().elementAt(1) instanceof PosizioneCtrl))
				MainCtrl.getFinestra().settaTitolo(
						MainCtrl.getFinestra().TITOLO_FINESTRA);
			else
				// se il menu di Posizione e' vuoto si ripristina il titolo
				if (((PosizioneCtrl) owner.getVecController().elementAt(1)).menuVuoto)
					MainCtrl.getFinestra().settaTitolo(
							MainCtrl.getFinestra().TITOLO_FINESTRA);
			// The window title is restored before the panel is removed.
			owner.rimuoviPannello();
		} else if ((owner.getVecController().size() > 1)
				&& (owner.getVecController().elementAt(1).getClass().getName()
						.equals("controller.PosizioneCtrl")))
			((PosizioneCtrl) owner.getVecController().elementAt(1))
			.actionPerformed(evt);
	}

	@SuppressWarnings("unchecked")
	public boolean estraiDati(Vector filtro) {

		// filtro holds the Calcolo at index 1 and the field table at index 2. Index 0 is not read
		// here.
		Calcolo calcolo = (Calcolo) filtro.elementAt(1);
		hashCampi = (Hashtable) filtro.elementAt(2);
		String codStudio = ((CodStudioModel) hashCampi.get("CodiceStudio")).getValue();
		boolean isUK = UtilityGerico.isProfPrest(codStudio);
		int numIndiciNorm = 0;
		int numPrestazioni = 0;
		boolean corrCrisi = SettaggiSviluppo.getEsito("vc");
		boolean adeguato = false;
		int tipoReddito = calcolo.tipoReddito;

		//costruisco l'oggetto che contiene tutte le informazioni per costruire la schermata
		es = new Esito(calcolo, hashCampi);
		es.setClusters();
		es.caricaIndicatori();
		//Oggetto contenente le eventuali informazioni dello studioInElaborazione
		BeanStudioInElaborazione beanStudio = new BeanStudioInElaborazione(codStudio, hashCampi);
		es.caricaVettoriElenchiVariabili(beanStudio);
		//carica i parametri territorialità
		List<String> listaFileTerr = caricaParametriTerritorialita(calcolo);
		// caricaParametriTerritorialita has just set isTerrPond, isTerrSempl, isTerrCorr3 and
		// numTerrDiff, and es must already exist for it. FrmEsito is sized from these flags, so
		// this order must hold.
		indiciNormalitaNE = es.getIstanzaCalcolo().getIndiciNormalitaNE();
		numIndiciNorm = indiciNormalitaNE.length;
		// These three studies use a fixed number of services and a single normality indicator.
		// isAdeguato is not called for them, so adeguato stays false.
		if (codStudio.equalsIgnoreCase("UK02U")) {
			numPrestazioni = 17;//Numero visite
			numIndiciNorm = 1;
		} else if (codStudio.equalsIgnoreCase("UK06U")) {
			numPrestazioni = 30;//Numero visite
			numIndiciNorm = 1;
		} else if (codStudio.equalsIgnoreCase("UK17U")) {
			numPrestazioni = 14;//Numero visite
			numIndiciNorm = 1;
		} else {

			adeguato = isAdeguato(numIndiciNorm);
		}

		// variabile del quadro
		isQuadroG = false;
		GericoModel modDich = (GericoModel) hashCampi.get("ModelloDichiarazione");
		// Only these three model values switch the layout to the quadro G form.
		if (modDich.getValue().equals("1") || modDich.getValue().equals("4")
				|| modDich.getValue().equals("8"))
			isQuadroG = true;

		isCongruo = false;
		// A KFCONG of "0" means congruo. The crisis-effect flag is set only inside this branch,
		// and only when KFCOCR exists and is "1".
		if (((ToggleButtonModel)hashCampi.get("KFCONG")).getValue().equalsIgnoreCase("0")) {
			isCongruo = true;
			if (hashCampi.containsKey("KFCOCR") && ((ToggleButtonModel)hashCampi.get("KFCOCR")).getValue().equalsIgnoreCase("1"))
				isCongruoEffettoCrisi = true;
		}

		//controllo se è un'attività che gode di esenzione iva
		try {
			double esenzioneIvaF = 0d;
			double esenzioneIvaG = 0d;

			// The choice between the G and F exemption uses the calculation's own quadroG flag,
			// not isQuadroG. Only one of the two values is computed; the other stays 0.
			if (es.getIstanzaCalcolo().quadroG)
				esenzioneIvaG = CalcoliUtili.getEsenzioneIvaG(calcolo
						.getPosizione());
			else
				esenzioneIvaF = CalcoliUtili.getEsenzioneIva(calcolo.getPosizione());

			// Only a value of exactly 1 marks the exemption. Any failure in the lookup leaves
			// esenzioneIva unchanged.
			if (esenzioneIvaG == 1d || esenzioneIvaF == 1d)
				esenzioneIva = true;
		} catch (Exception e) {
			e.printStackTrace();
		}

		// riduzioni applicabili
		if (!isCongruo && calcolo.getCalcoloConRiduzione() != null
				&& calcolo.getCalcoloConRiduzione().isApplicabile())
			isRiduzioni = true;

		// costruisco il pannello e lo associo all'oggetto aggiungendogli gli
		// elenchi eventuali
		myMP = new FrmEsito(es.myClusterS.length, es.myIndicatori.length,
				numIndiciNorm, es.myTerrPondParamS, isTerrSempl, isTerrPond,
				isTerrCorr3, numTerrDiff, isQuadroG, adeguato, numPrestazioni, es.elencoVariabiliAD.size(),
				es.elencoVariabiliReg.size());

		// *********************** ANALISI DISCRIMINANTE *******************
		impostaElencoAd(es.elencoVariabiliAD.size());
		impostaElencoReg(es.elencoVariabiliReg.size());
		impostaAnalisiDiscriminante();

		// *************************** COERENZA ********************************
		impostaCoerenza();

		// *************************** NORMALITA ********************************
		impostaNormalita(codStudio, tipoReddito);

		if (UtilityGerico.isNoNormalita(codStudio, tipoReddito)) {
			// togline la tabbed che contiene normalita
			myMP.giveJTabbedPane().removeTabAt(2);
		} else {
			// pagina dedicata ad indicatori economici UK
			if (isUK)
				impostaAnalisiNormalitaUK();
			else if (!isQuadroG)
				impostaAnalisiNormalitaImpr(tipoReddito);
			else
				impostaAnalisiNormalitaProf(tipoReddito);
		}

		// *********************** IRAP ************************************
		impostaIRAP(codStudio);

		// *********************** CONGRUITA ******************************
		if (UtilityGerico.isNoNormalita(codStudio, tipoReddito))
			impostaRisultatiCongruita(codStudio, corrCrisi, calcolo.isPresenzaNaN());
		else {
			// Listeners are attached only when normality is shown.
			impostaRisultatiCongruitaNormalita(tipoReddito, codStudio, corrCrisi, calcolo.isPresenzaNaN());
			if (isUK)
				impostaValoriRicalcolatiRisultatiCongruitaNormalitaUK();
			else
				impostaValoriRicalcolatiRisultatiCongruitaNormalita(tipoReddito, codStudio, corrCrisi);

			// imposta i listener
			impostaListener();
		}
		if (isUK)
			impostaWarningEDettagliUK();
		else
			//Segnalazioni e dettagli
			impostaWarningEDettagli();

		// ********************* RIDUZIONI ************************************
		impostaRiduzioni(codStudio, isUK, calcolo.getCalcoloConRiduzione(), tipoReddito);

		// *********************** TERRITORIALITA' ****************************
		impostaTerritorialita(listaFileTerr, isUK, codStudio, tipoReddito);
		// Index 3 of filtro is optional but must be a String. "Chiusura" opens the result
		// read-only.
		if(filtro.size() > 3 && ((String)filtro.elementAt(3)).equals("Chiusura"))
			myMP.disabilitaComponentiGrafici();
		
		myMP.validate();
		pannelloAttivo = myMP;
		return true;
	}

	/**
	 * Carica i parametri relativi alla territorialità associati al calcolo
	 * passato in input
	 * 
	 * @param calcolo
	 *            oggetto rappresentante il calcolo
	 * @return List<String> la lista delle stringe di territorialità la cui
	 *         ultima componente rappresenta l'eventuale correttivo crisi
	 */	
	private List<String> caricaParametriTerritorialita(Calcolo calcolo) {

		List<String> listaFileTerr = null;
		// Territorialità
		TerritorialitaXmlSet terrXmlSet = new TerritorialitaXmlSet(
				SystemPath.FILE_TERRITORIALITA_XML);
		listaFileTerr = terrXmlSet.ottieniListaTerritorialita(calcolo
				.getCodiceStudio(), Integer.toString(calcolo.tipoReddito),
				SystemPath.FILE_EXT);

		if (calcolo.hasTerritorialitaPonderata()) {
			numTerr = calcolo.getNumeroTerrPond();
			isTerrPond = true;
			// The weighted parameters are loaded with numTerr - 1, one less than the count the
			// calculation reports.
			es.caricaParametriTerrPond(numTerr - 1, listaFileTerr);
		} else {
			if (calcolo.hasTerritorialitaSemplice()) {
				numTerr = calcolo.getNumeroTerrSempl();
				isTerrSempl = true;
			}
		}
		// This counts the extra territoriality files beyond the ones the calculation uses: 3 files
		// and 2 used gives 1. It runs before the crisis-correction file is appended below, so that
		// file is never counted here.
		if (listaFileTerr.size() - numTerr > 0) {
			// ci sono piu' files di nominativi nel tabulato ovvero ci sono piu'
			// standard di territorialita'
			numTerrDiff = listaFileTerr.size() - numTerr;
		}
		//**************SE ESIste l'esito per effetto del crisi**************
		if (SettaggiSviluppo.getEsito("vc")) {
			// **************TERRITORIALITA per CORRETTIVO3**************
			Properties listTerrCorrettivo3 = new Properties();
			// If the list cannot be read, the stack trace is printed and the Properties stay
			// empty. The lookup then returns null and no correction file is added.
			try {
				listTerrCorrettivo3.load(new LettoreRisorse().creaInputStreamDaJar(SystemPath.FILE_CORRETTIVO_CRISI3_LISTA_FILE_TER));
			} catch (IOException e) {
				e.printStackTrace();
			}
			String terrCorrettivo3 = listTerrCorrettivo3.getProperty(calcolo
					.getCodiceStudio());
			// lo studio può non avere un correttivo elencato
			if (terrCorrettivo3 != null) {
				// Only the text before the first "*" is kept, so "ABC*x" gives "ABC". An empty
				// value or one made only of "*" has no token and is treated as absent.
				StringTokenizer st = new StringTokenizer(terrCorrettivo3, "*");
				terrCorrettivo3 = st.hasMoreTokens() ? st.nextToken() : null;
			}
			if (terrCorrettivo3 != null && !terrCorrettivo3.equals("")) {
				listaFileTerr.add(terrCorrettivo3.concat(".txt"));
				isTerrCorr3 = true;
			}
		}
		// **************************************************************

		return listaFileTerr;
	}


	/**
	 * evidenzia il tab su cui si è il focus
	 */
	public void stateChanged(ChangeEvent e) {
		JTabbedPane tabbed = (JTabbedPane) e.getSource();
		// Every tab but the selected one is reset to the default color, so exactly one tab is
		// highlighted.
		for (int i = 0; i < tabbed.getTabCount(); i++){

			if(i != tabbed.getSelectedIndex())
				tabbed.setBackgroundAt(i,IConstGraphics.TABBED_DEFAULT_COLOR);
			else
				tabbed.setBackgroundAt(i,IConstGraphics.TABBED_SELECTED_COLOR);
		}
	}

	protected String[] menuItemsDaAttivare() {
		MyVector temp = new MyVector();
		temp.addElement("JMenuItemChiudi");
		temp.addElement("JMenuItemModalitaOperative");
		// The extra menu items depend on a PosizioneCtrl at position 0 of the stack whose menu is
		// not empty.
		if ((owner.getVecController().elementAt(0) instanceof PosizioneCtrl)&&(!((PosizioneCtrl) owner.getVecController().elementAt(0)).menuVuoto )){
			temp.addElement("JMenuItemIstruzioni");
			temp.addElement("JMenuItemCluster");
			temp.addElement("JMenuItemTerritorialita");
			temp.addElement("JMenuItemIndici");
			temp.addElement("JMenuItemNormalita");
		}
		return (String[]) temp.toArray(String.class);
	}

	/**
	 * Imposta le informazioni relative ai dati IRAP dello studio di settore.
	 */
	private void impostaIRAP(String codStudio) {
		double abbattimentoMaggiorReddito = 0;
		ValutaNumericModel beanMaggiorCV = ((ValutaNumericModel) hashCampi.get("KNMACV"));
		ValutaNumericModel beanNuovoCV = ((ValutaNumericModel) hashCampi.get("KNNUCV"));
		ValutaNumericModel beanMaggiorCarb = ((ValutaNumericModel) hashCampi.get("KNCARB"));
		
		// Field values are parsed with Double.parseDouble, so they must use a dot decimal. A
		// non-numeric value throws out of estraiDati.
		if(beanMaggiorCV != null)
			abbattimentoMaggiorReddito += Double.parseDouble(beanMaggiorCV.getValue());
		
		if(beanNuovoCV != null)
			abbattimentoMaggiorReddito += Double.parseDouble(beanNuovoCV.getValue());
			
		if(beanMaggiorCarb != null){
			// For UG72A only the part of KNCARB above the production service cost counts, never
			// below zero: 2000 against 1500 adds 500, and 1000 against 1500 adds 0.
			if (codStudio.equalsIgnoreCase("UG72A"))
				abbattimentoMaggiorReddito += Math.max(0,Double.parseDouble(beanMaggiorCarb.getValue()) -
						CalcoliUtili.getCostoProduzioneServizi(es.getIstanzaCalcolo().getPosizione()));
			else
				abbattimentoMaggiorReddito += Double.parseDouble(beanMaggiorCarb.getValue());
		}
		//Flag di applicazione degli indicatori di normalità (codice indicatore + "M")
		GericoModel beanDuScorteAppl = null;
		GericoModel beanNuovoCVAppl = null;
		GericoModel beanMaggiorCarbAppl = null;
		
		beanDuScorteAppl = (GericoModel)hashCampi.get(
				UtilityGerico.getCodiceIndicatoreNormalita("DuScorteNE", true) + "M");
		beanNuovoCVAppl = (GericoModel)hashCampi.get(
				UtilityGerico.getCodiceIndicatoreNormalita("IncCvProdNE", true) + "M");
		beanMaggiorCarbAppl = (GericoModel)hashCampi.get(
				UtilityGerico.getCodiceIndicatoreNormalita("IncCosCarNE", true) + "M");
		// When there is no IncCosCarNE flag, the ConsumiGiorNE flag is used in its place.
		if(beanMaggiorCarbAppl == null) beanMaggiorCarbAppl = (GericoModel)hashCampi.get(
				UtilityGerico.getCodiceIndicatoreNormalita("ConsumiGiorNE", true) + "M");
		
		// The IRAP section is shown when any abatement is non-zero or any of the three flags is
		// "1". This method never sets mostraIRAP back to false.
		if (abbattimentoMaggiorReddito != 0 || 
				(beanDuScorteAppl != null && beanDuScorteAppl.getValue().equals("1")) ||
				(beanNuovoCVAppl != null && beanNuovoCVAppl.getValue().equals("1")) ||
				(beanMaggiorCarbAppl != null && beanMaggiorCarbAppl.getValue().equals("1")))
			mostraIRAP = true;
		
		abbattimentoIRAP = abbattimentoMaggiorReddito;
	}
	
	/**
	 * Aggiorna i valori di ANALISI DISCRIMINANTE relativi al pannello del frame.
	 */
	private void impostaAnalisiDiscriminante() {
		//Gruppi omogenei
		for(int i = 0; i < myMP.getNumGruppiOmogenei(); i++){
			Esito.myCluster cluster = es.myClusterS[i];	
			// ValoreCluster holds the probability scaled by 100000, so "87654" becomes 0.87654; it
			// is then rounded and formatted to exactly five decimals. Raising the minimum fraction
			// digits to 5 also raises the maximum, so no digits are cut to the default three.
			double probabilita = Double.valueOf(es.myClusterS[i].ValoreCluster) / 100000.0; 
			NumberFormat numero = NumberFormat.getInstance();
			numero.setMinimumFractionDigits(5);
			String prob = numero.format((double)Math.round(probabilita * 100000.0) / 100000.0);
			((JLabel)myMP.getGruppiOmogeneiVect().elementAt(i)).setText(" " + cluster.DescrizioneCluster);
			((JLabel)myMP.getLabelProbVect().elementAt(i)).setText(prob);
	
			//Questi due costraints li disegno sui JPanel
			GridBagConstraints constraintsLabelIstoValore = (GridBagConstraints) myMP.getConstraintsLabelIstoValoreVect().elementAt(i);		
			// The default locale may format with a decimal comma ("0,87654"), so the comma is
			// turned back into a dot before parsing. The bar weight is the probability and the
			// background gets the rest, so the two weights always add up to 1.
			constraintsLabelIstoValore.weightx = Double.parseDouble(prob.replace(",","."));
			GridBagConstraints constraintsLabelIstoSfondo = (GridBagConstraints) myMP.getConstraintsLabelIstoSfondoVect().elementAt(i);
			constraintsLabelIstoSfondo.weightx = 1 - Double.parseDouble(prob.replace(",","."));
			
			((JPanel)myMP.getPanelIstoVect().elementAt(i)).add((JLabel)myMP.getLabelIstoValoreVect().elementAt(i),constraintsLabelIstoValore);
			((JPanel)myMP.getPanelIstoVect().elementAt(i)).add((JLabel)myMP.getLabelIstoSfondoVect().elementAt(i),constraintsLabelIstoSfondo);	
			((JPanel)myMP.getPanelIstoVect().elementAt(i)).validate();
		}
	}

	/**
	 * Aggiorna i valori di COERENZA relativi al pannello del frame.
	 */
	private void impostaCoerenza() {
		NumberFormat nf = NumberFormat.getInstance();
		nf.setMinimumFractionDigits(2);
		String stringApp = "";
		GericoModel gm = null;
		String segno = "";
		String codiceStudio = es.getIstanzaCalcolo().getCodiceStudio();
		String[] codiciCoerenza = (String[]) es.getIstanzaCalcolo()
				.getTabellaIndicatoriEconomici().get(codiceStudio);
		// A missing field or an unparsable value throws and skips the rest of that indicator.
		// Labels already filled keep their text.
		for(int i = 0; i < codiciCoerenza.length; i++){
			//Indicatore
			try{
				((JLabel)myMP.getNomeIndicatoreCoVect().elementAt(i)).setText(es.getIstanzaCalcolo().getIndici()[i].getDescrizione());
				
			// Each indicator reads fields by its coherence code plus a letter: D is the value, C
			// the sign, E the minimum, F the maximum, A and B the status flags.
			gm = (GericoModel)hashCampi.get(
					UtilityGerico.getCodiceIndicatoreCoerenza(codiciCoerenza[i]) + "D");
			// Values are stored in hundredths: "1234" shows as 12.34 with the locale's separator.
			stringApp = nf.format(Double.parseDouble(gm.getValue())/100.0);
			gm = (GericoModel)hashCampi.get(
					UtilityGerico.getCodiceIndicatoreCoerenza(codiciCoerenza[i])+ "C");
			// The sign is kept apart, and a C of "1" turns 12.34 into -12.34.
			segno = gm.getValue().equals("1") ? "-" : "";
			stringApp = segno + stringApp;
			((JLabel)myMP.getLabelValoreCalcolatoCoVect().elementAt(i)).setText(stringApp);
				
			gm = (GericoModel)hashCampi.get(
					UtilityGerico.getCodiceIndicatoreCoerenza(codiciCoerenza[i]) + "E");
			stringApp = nf.format(Double.parseDouble(gm.getValue())/100.0);
			((JLabel)myMP.getLabelValoreMinimoCoVect().elementAt(i)).setText(stringApp);
				
			gm = (GericoModel)hashCampi.get(
					UtilityGerico.getCodiceIndicatoreCoerenza(codiciCoerenza[i]) + "F");
			stringApp = nf.format(Double.parseDouble(gm.getValue())/100.0);
			((JLabel)myMP.getLabelValoreMassimoCoVect().elementAt(i)).setText(stringApp);
				
			gm = (GericoModel)hashCampi.get(
					UtilityGerico.getCodiceIndicatoreCoerenza(codiciCoerenza[i]) + "A");
			// A of "0" means the indicator could be computed, and then B of "0" means coherent.
			// Otherwise the computed value is replaced by " --- ".
			if(gm.getValue().equalsIgnoreCase("0")){
				gm = (GericoModel)hashCampi.get(
						UtilityGerico.getCodiceIndicatoreCoerenza(codiciCoerenza[i]) + "B");
				if(gm.getValue().equalsIgnoreCase("0"))
					((JLabel)myMP.getCoerenteVect().elementAt(i)).setText("COERENTE");
				else{
					((JLabel)myMP.getCoerenteVect().elementAt(i)).setText("NON COERENTE");
					((JLabel)myMP.getCoerenteVect().elementAt(i)).setIcon(new ImageIcon(new LettoreRisorse().leggiUrlDaJar(SystemPath.ICONA_ATTENZ)));
				}
			}else{
				((JLabel)myMP.getCoerenteVect().elementAt(i)).setText("NON CALCOLABILE");
				((JLabel)myMP.getLabelValoreCalcolatoCoVect().elementAt(i)).setText(" --- ");
			}
			} catch (Exception e) {
				//non analizzare l'indice di coerenza in questione
			}			
		}
		
	}

}
