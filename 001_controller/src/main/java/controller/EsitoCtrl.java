/*
 * Builds and drives the Swing result screen for one completed calculation. estraiDati takes a
 * Calcolo and a Hashtable of field models (hashCampi) and wraps them in an Esito. It creates a
 * FrmEsito sized from that data, then fills it section by section: discriminant analysis,
 * coherence, normality, IRAP, congruity, warnings, reductions and territoriality. The order
 * matters, because the section methods read fields that earlier steps set: the territorial flags,
 * esenzioneIva, isCongruo, mostraIRAP, abbattimentoIRAP and myMP itself. The tab removals also
 * shift the later tab indices. After the screen is built, recalculation panels, "non applico"
 * checkboxes and toolbar buttons route their events to the PosizioneCtrl found in the owner's
 * controller stack, which calls back the public methods here.
 */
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
import calcolo.normalita.ConsumiGiorNE;
import calcolo.normalita.IncCosCarNE;
import calcolo.normalita.IncCosGestValProdNE;
import calcolo.normalita.IncCosLocNFNE;
import calcolo.normalita.IncCvProdNE;
import calcolo.normalita.PercGiorNE;
import calcolo.normalita.ResaConsumiNE;
import common.MetodiUtili;
import javax.swing.JButton;
import beansModel.DefaultNumericModel;
import calcolo.correttivi2010.CorrettivoCrisi1;
import calcolo.correttivi2010.CorrettivoCrisi2;
import calcolo.correttivi2010.CorrettivoCrisi3;
import calcolo.correttivi2010.CorrettivoCrisi5;
import java.awt.Color;
import beansUtility.VariabileInElenco;
import javax.swing.JCheckBox;
import libreria.xml.io.normalita.ricalcolo.RicalcoloXmlSet;
import beansView.GericoTextField;
import java.util.ArrayList;
import beansModel.RangeNumericModel;
import calcolo.correttivi.CalcoloConRiduzione;
import calcolo.normalita.RendOraPrestNE;

/**
 * Registered as the toolbar close button's ActionListener by rimuoviPannelloRicalcolo. While a
 * recalculation panel is open, that listener is swapped for the PosizioneCtrl.
 */
public class EsitoCtrl extends Controller implements ActionListener {

	/**
	 * Set by estraiDati when CalcoliUtili reports an exemption value of exactly 1 for the F or G
	 * variant. When true, the IVA labels are hidden and the average rate and estimated IVA due are
	 * neither shown nor computed.
	 */
	private boolean esenzioneIva = false;
	/**
	 * True when ModelloDichiarazione is "1", "4" or "8". It switches the wording between
	 * "Compenso" and "Ricavo", selects the professional normality page, and routes the RendOraNE
	 * warning to the NumeroOre slot instead of CostiCarb.
	 */
	private boolean isQuadroG = false;
	/**
	 * True when the KFCONG toggle holds "0". Many sections branch on it, for example the IVA block
	 * is hidden and the crisis-correctives area is shown only when it is false.
	 */
	private boolean isCongruo = false;
	/**
	 * Only ever set to true, and only while isCongruo is true and KFCOCR is "1". It replaces the
	 * congruity message with the crisis-correctives wording.
	 */
	private boolean isCongruoEffettoCrisi = false;
	/**
	 * True only for a non-congruous result whose reduction calculation is applicable. It keeps the
	 * reductions tab and shifts the index of the territoriality tab by one.
	 */
	private boolean isRiduzioni = false;
	/**
	 * Set by impostaIRAP when any reduction amount is non-zero or any of the three applicability
	 * flags is "1". It is never reset to false there, so impostaIRAP must run before the congruity
	 * methods read it.
	 */
	private boolean mostraIRAP = false;
	/**
	 * The sum computed by impostaIRAP. It is subtracted from the maggior ricavo for IVA to give
	 * the IRAP figure, floored at zero.
	 */
	private double abbattimentoIRAP = 0;
	/**
	 * Number of leading entries of the territorial file list used by the weighted or simple
	 * territoriality, as reported by the Calcolo.
	 */
	private int numTerr = 0;
	/**
	 * Weighted territoriality is checked first, so at most one of isTerrPond and isTerrSempl is
	 * true after caricaParametriTerritorialita.
	 */
	private boolean isTerrPond = false;
	private boolean isTerrSempl = false;
	/**
	 * Count of territorial files beyond the first numTerr. These are shown by description only.
	 * For example, 5 files with 3 in use gives 2.
	 */
	private int numTerrDiff = 0;
	/**
	 * True when a correttivo-3 territorial file was appended as the last element of the
	 * territorial list.
	 */
	private boolean isTerrCorr3 = false;
	/**
	 * The panel being filled. It is created in estraiDati, and every section method dereferences
	 * it, so none of them may run before it exists.
	 */
	private FrmEsito myMP = null;
	/**
	 * Holds the calculation and the data built from it: clusters, indicators, variable lists and
	 * weighted territorial parameters.
	 */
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
	
	/**
	 * Field models keyed by field code, taken from element 2 of the filter passed to estraiDati.
	 * Values are read through getValue() and parsed as needed. A model missing from it makes most
	 * lookups throw.
	 */
	private Hashtable hashCampi = null;
	/**
	 * Maps each normality indicator code to its recalculation field descriptors. It is loaded only
	 * for a non-congruous, non-UK result in impostaRisultatiCongruitaNormalita, and
	 * impostaPannelloRicalcolo relies on it being loaded.
	 */
	private Map<String, Vector<InformazioneCampiRicalcolo>> infoCampiRicalcoloHt = null;
	/**
	 * Normality indicators taken from the Calcolo instance. Most loops index it by row number, so
	 * row i of each normality vector in FrmEsito corresponds to indicator i.
	 */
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
		// "ModalitaOperative" goes only to the superclass. Every other command also reaches the
		// superclass first, before the close handling or the forwarding below.
		String cmd = evt.getActionCommand();
		if (cmd.equals("ModalitaOperative")){
			super.actionPerformed(evt);
			return;
		}
		super.actionPerformed(evt);
		// On Chiudi the window title is reset only when controller 1 is not a PosizioneCtrl, or is
		// one whose menu is empty, and then this panel is removed. Any other command is forwarded
		// to controller 1 only when the stack has more than one controller and its class name is
		// exactly controller.PosizioneCtrl.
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
			owner.rimuoviPannello();
		} else if ((owner.getVecController().size() > 1)
				&& (owner.getVecController().elementAt(1).getClass().getName()
						.equals("controller.PosizioneCtrl")))
			((PosizioneCtrl) owner.getVecController().elementAt(1))
			.actionPerformed(evt);
	}

	/**
	 * Expects the filter to hold the Calcolo at index 1 and the hashtable of field models at index
	 * 2. An optional String at index 3 equal to "Chiusura" disables the panel's components.
	 * Returns true whenever it completes, and leaves the built panel in pannelloAttivo.
	 */
	@SuppressWarnings("unchecked")
	public boolean estraiDati(Vector filtro) {

		Calcolo calcolo = (Calcolo) filtro.elementAt(1);
		hashCampi = (Hashtable) filtro.elementAt(2);
		// The study code selects most special cases below: the fixed prestazioni counts, the UK
		// pages, the tab removals and several per-study labels.
		String codStudio = ((CodStudioModel) hashCampi.get("CodiceStudio")).getValue();
		boolean isUK = UtilityGerico.isProfPrest(codStudio);
		int numIndiciNorm = 0;
		int numPrestazioni = 0;
		// Crisis-correctives mode comes from the development settings under key "vc". The same key
		// is read again inside caricaParametriTerritorialita.
		boolean corrCrisi = SettaggiSviluppo.getEsito("vc");
		boolean adeguato = false;
		int tipoReddito = calcolo.tipoReddito;

		//costruisco l'oggetto che contiene tutte le informazioni per costruire la schermata
		es = new Esito(calcolo, hashCampi);
		// The clusters and indicators must be loaded here, because their array lengths size the
		// FrmEsito built further down.
		es.setClusters();
		es.caricaIndicatori();
		//Oggetto contenente le eventuali informazioni dello studioInElaborazione
		BeanStudioInElaborazione beanStudio = new BeanStudioInElaborazione(codStudio, hashCampi);
		// Fills the AD and Reg variable vectors. Their sizes are passed to FrmEsito, and their
		// contents are copied into labels by impostaElencoAd and impostaElencoReg.
		es.caricaVettoriElenchiVariabili(beanStudio);
		//carica i parametri territorialità
		List<String> listaFileTerr = caricaParametriTerritorialita(calcolo);
		indiciNormalitaNE = es.getIstanzaCalcolo().getIndiciNormalitaNE();
		// Defaults to one normality row per indicator. The three studies below override it to a
		// single row with a fixed prestazioni count.
		numIndiciNorm = indiciNormalitaNE.length;
		// For these three studies isAdeguato is never called, so adeguato stays false. All other
		// studies derive it from the applicability flags.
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

			// Must run after indiciNormalitaNE and hashCampi are set above, because it reads the
			// "M" applicability flag of each indicator.
			adeguato = isAdeguato(numIndiciNorm);
		}

		// variabile del quadro
		isQuadroG = false;
		// Model codes "1", "4" and "8" mark the G variant. Any other value leaves isQuadroG false.
		GericoModel modDich = (GericoModel) hashCampi.get("ModelloDichiarazione");
		if (modDich.getValue().equals("1") || modDich.getValue().equals("4")
				|| modDich.getValue().equals("8"))
			isQuadroG = true;

		isCongruo = false;
		// KFCONG "0" marks a congruous result. KFCOCR is checked with containsKey first because
		// not every study has it, and it matters only when congruous.
		if (((ToggleButtonModel)hashCampi.get("KFCONG")).getValue().equalsIgnoreCase("0")) {
			isCongruo = true;
			if (hashCampi.containsKey("KFCOCR") && ((ToggleButtonModel)hashCampi.get("KFCOCR")).getValue().equalsIgnoreCase("1"))
				isCongruoEffettoCrisi = true;
		}

		//controllo se è un'attività che gode di esenzione iva
		try {
			double esenzioneIvaF = 0d;
			double esenzioneIvaG = 0d;

			// The Calcolo's quadroG flag, not the isQuadroG field set above, decides which
			// exemption lookup runs. Only the chosen one can become non-zero.
			if (es.getIstanzaCalcolo().quadroG)
				esenzioneIvaG = CalcoliUtili.getEsenzioneIvaG(calcolo
						.getPosizione());
			else
				esenzioneIvaF = CalcoliUtili.getEsenzioneIva(calcolo.getPosizione());

			if (esenzioneIvaG == 1d || esenzioneIvaF == 1d)
				esenzioneIva = true;
		} catch (Exception e) {
			// Any failure of the lookup is only printed, so esenzioneIva stays false and the IVA
			// block is shown.
			e.printStackTrace();
		}

		// riduzioni applicabili
		if (!isCongruo && calcolo.getCalcoloConRiduzione() != null
				&& calcolo.getCalcoloConRiduzione().isApplicabile())
			isRiduzioni = true;

		// studi delle professioni senza elenco di prestazioni, con ogni modello (e quadro G): una
		// riga per indicatore di normalita' (le ore annue lavorate), riempita e segnalata qui
		if (numPrestazioni == 0 && (isUK || isQuadroG))
			numPrestazioni = numIndiciNorm;

		// costruisco il pannello e lo associo all'oggetto aggiungendogli gli
		// elenchi eventuali
		myMP = new FrmEsito(es.myClusterS.length, es.myIndicatori.length,
				numIndiciNorm, es.myTerrPondParamS, isTerrSempl, isTerrPond,
				isTerrCorr3, numTerrDiff, isQuadroG, adeguato, numPrestazioni, es.elencoVariabiliAD.size(),
				es.elencoVariabiliReg.size());

		// *********************** ANALISI DISCRIMINANTE *******************
		impostaElencoAd(es.elencoVariabiliAD.size());
		// By now reductions are flagged only for a non-congruous result with an applicable
		// reduction. UK or G studies without a fixed count get one prestazioni row per normality
		// indicator. FrmEsito has been built with every count and territorial flag computed above.
		// The AD list is filled just before this call and the Reg list by it; both copy variables
		// into labels by index.
		impostaElencoReg(es.elencoVariabiliReg.size());
		// Sets each cluster's label, its probability text and the weights of the two bar segments.
		impostaAnalisiDiscriminante();

		// *************************** COERENZA ********************************
		impostaCoerenza();

		// *************************** NORMALITA ********************************
		impostaNormalita(codStudio, tipoReddito);

		// impostaNormalita, called just before this check, has already removed tab 3 for UK and
		// no-normality studies. The removal here then drops tab 2 for no-normality studies.
		// Otherwise exactly one economic-analysis page is filled: UK studies first, then
		// enterprise studies (not G), then professional (G) studies.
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
			// impostaIRAP, called just before this branch, must precede it, because mostraIRAP and
			// abbattimentoIRAP feed the IRAP figures. No-normality studies get only the plain
			// congruity section. The rest get the normality congruity block, its recalculated
			// values and the listeners for the recalculation rows.
			impostaRisultatiCongruitaNormalita(tipoReddito, codStudio, corrCrisi, calcolo.isPresenzaNaN());
			if (isUK)
				impostaValoriRicalcolatiRisultatiCongruitaNormalitaUK();
			else
				impostaValoriRicalcolatiRisultatiCongruitaNormalita(tipoReddito, codStudio, corrCrisi);

			// imposta i listener
			impostaListener();
		}
		// The UK warnings use the "Prestazione" slots. The other warnings use the named slots such
		// as CostoDelVenduto or OneriDiversi.
		if (isUK)
			impostaWarningEDettagliUK();
		else
			//Segnalazioni e dettagli
			impostaWarningEDettagli();

		// ********************* RIDUZIONI ************************************
		impostaRiduzioni(codStudio, isUK, calcolo.getCalcoloConRiduzione(), tipoReddito);

		// *********************** TERRITORIALITA' ****************************
		impostaTerritorialita(listaFileTerr, isUK, codStudio, tipoReddito);
		// Reductions and territoriality, set up just above, each remove their tab when unused.
		// Their indices assume the removals already made here, so reordering these calls changes
		// which tab disappears. When the caller passes "Chiusura" as the fourth element, the panel
		// is left read-only.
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

		// The returned list drives impostaTerritorialita. The first numTerr entries are the
		// weighted or simple files, the next numTerrDiff are description-only files, and a
		// correttivo-3 file, when present, is appended last.
		List<String> listaFileTerr = null;
		// Territorialità
		TerritorialitaXmlSet terrXmlSet = new TerritorialitaXmlSet(
				SystemPath.FILE_TERRITORIALITA_XML);
		// Looks up the territorial files for this study code and tipoReddito in the territoriality
		// XML.
		listaFileTerr = terrXmlSet.ottieniListaTerritorialita(calcolo
				.getCodiceStudio(), Integer.toString(calcolo.tipoReddito),
				SystemPath.FILE_EXT);

		// For weighted territoriality, numTerr - 1 is passed to es.caricaParametriTerrPond. The
		// simple variant is considered only when the weighted one is absent.
		if (calcolo.hasTerritorialitaPonderata()) {
			numTerr = calcolo.getNumeroTerrPond();
			isTerrPond = true;
			es.caricaParametriTerrPond(numTerr - 1, listaFileTerr);
		} else {
			if (calcolo.hasTerritorialitaSemplice()) {
				numTerr = calcolo.getNumeroTerrSempl();
				isTerrSempl = true;
			}
		}
		// Files beyond those used by the Calcolo are counted as extra standards. For example, 4
		// files with 1 in use gives numTerrDiff = 3; with no surplus the field keeps its previous
		// value.
		if (listaFileTerr.size() - numTerr > 0) {
			// ci sono piu' files di nominativi nel tabulato ovvero ci sono piu'
			// standard di territorialita'
			numTerrDiff = listaFileTerr.size() - numTerr;
		}
		//**************SE ESIste l'esito per effetto del crisi**************
		if (SettaggiSviluppo.getEsito("vc")) {
			// **************TERRITORIALITA per CORRETTIVO3**************
			Properties listTerrCorrettivo3 = new Properties();
			// The correttivo-3 list is a properties resource keyed by study code, read from the
			// jar.
			try {
				listTerrCorrettivo3.load(new LettoreRisorse().creaInputStreamDaJar(SystemPath.FILE_CORRETTIVO_CRISI3_LISTA_FILE_TER));
			} catch (IOException e) {
				// A failed read leaves the Properties empty, so getProperty returns null and no
				// correttivo-3 file is added.
				e.printStackTrace();
			}
			String terrCorrettivo3 = listTerrCorrettivo3.getProperty(calcolo
					.getCodiceStudio());
			// lo studio può non avere un correttivo elencato
			if (terrCorrettivo3 != null) {
				// Only the text before the first '*' is kept. For example, "X*Y" yields "X", and a
				// value made only of '*' yields null.
				StringTokenizer st = new StringTokenizer(terrCorrettivo3, "*");
				terrCorrettivo3 = st.hasMoreTokens() ? st.nextToken() : null;
			}
			// The file is appended after numTerrDiff has been computed, so it is never counted as
			// an extra standard. impostaTerritorialita reads it back as the last element.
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
		// Every tab gets the default colour except the selected index, which gets the selected
		// colour, so exactly one tab is highlighted after each change.
		JTabbedPane tabbed = (JTabbedPane) e.getSource();
		for (int i = 0; i < tabbed.getTabCount(); i++){

			if(i != tabbed.getSelectedIndex())
				tabbed.setBackgroundAt(i,IConstGraphics.TABBED_DEFAULT_COLOR);
			else
				tabbed.setBackgroundAt(i,IConstGraphics.TABBED_SELECTED_COLOR);
		}
	}

	/**
	 * Close and ModalitaOperative are always enabled. The five navigation items are added only
	 * when the first controller in the stack is a PosizioneCtrl whose menu is not empty.
	 */
	protected String[] menuItemsDaAttivare() {
		MyVector temp = new MyVector();
		temp.addElement("JMenuItemChiudi");
		temp.addElement("JMenuItemModalitaOperative");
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
		// Sums KNMACV, KNNUCV and KNCARB. Each is optional, and any that is present must parse as
		// a double.
		double abbattimentoMaggiorReddito = 0;
		ValutaNumericModel beanMaggiorCV = ((ValutaNumericModel) hashCampi.get("KNMACV"));
		ValutaNumericModel beanNuovoCV = ((ValutaNumericModel) hashCampi.get("KNNUCV"));
		ValutaNumericModel beanMaggiorCarb = ((ValutaNumericModel) hashCampi.get("KNCARB"));
		
		if(beanMaggiorCV != null)
			abbattimentoMaggiorReddito += Double.parseDouble(beanMaggiorCV.getValue());
		
		if(beanNuovoCV != null)
			abbattimentoMaggiorReddito += Double.parseDouble(beanNuovoCV.getValue());
			
		if(beanMaggiorCarb != null){
			// For UG72A only the KNCARB excess over the production-services cost counts, floored
			// at zero. For example, KNCARB 5.000 with cost 3.000 adds 2.000, while cost 6.000 adds
			// 0.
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
		
		// Each applicability flag sits under the normality indicator code with "M" appended.
		// ConsumiGiorNE is the fallback when the IncCosCarNE flag is missing.
		beanDuScorteAppl = (GericoModel)hashCampi.get(
				UtilityGerico.getCodiceIndicatoreNormalita("DuScorteNE", true) + "M");
		beanNuovoCVAppl = (GericoModel)hashCampi.get(
				UtilityGerico.getCodiceIndicatoreNormalita("IncCvProdNE", true) + "M");
		beanMaggiorCarbAppl = (GericoModel)hashCampi.get(
				UtilityGerico.getCodiceIndicatoreNormalita("IncCosCarNE", true) + "M");
		if(beanMaggiorCarbAppl == null) beanMaggiorCarbAppl = (GericoModel)hashCampi.get(
				UtilityGerico.getCodiceIndicatoreNormalita("ConsumiGiorNE", true) + "M");
		
		// IRAP figures are shown either when there is an amount to subtract or when any of the
		// three indicators is marked applied with "1".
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
			// ValoreCluster is scaled by 1/100000, rounded to five decimals and formatted. For
			// example, 85000 gives 0.85, shown as "0,85000" in a comma-decimal locale.
			Esito.myCluster cluster = es.myClusterS[i];	
			double probabilita = Double.valueOf(es.myClusterS[i].ValoreCluster) / 100000.0; 
			NumberFormat numero = NumberFormat.getInstance();
			numero.setMinimumFractionDigits(5);
			String prob = numero.format((double)Math.round(probabilita * 100000.0) / 100000.0);
			((JLabel)myMP.getGruppiOmogeneiVect().elementAt(i)).setText(" " + cluster.DescrizioneCluster);
			((JLabel)myMP.getLabelProbVect().elementAt(i)).setText(prob);
	
			//Questi due costraints li disegno sui JPanel
			GridBagConstraints constraintsLabelIstoValore = (GridBagConstraints) myMP.getConstraintsLabelIstoValoreVect().elementAt(i);		
			// The formatted probability is parsed back, with the comma replaced by a dot, to
			// weight the two bar segments. A probability of 0.85 gives the value segment weight
			// 0.85 and the background 0.15, so the segments share the panel width in that ratio.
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
		// Rows follow the order of the study's coherence code array. Row i also takes its
		// description from getIndici()[i], so both lists must be in the same order.
		NumberFormat nf = NumberFormat.getInstance();
		nf.setMinimumFractionDigits(2);
		String stringApp = "";
		GericoModel gm = null;
		String segno = "";
		String codiceStudio = es.getIstanzaCalcolo().getCodiceStudio();
		String[] codiciCoerenza = (String[]) es.getIstanzaCalcolo()
				.getTabellaIndicatoriEconomici().get(codiceStudio);
		for(int i = 0; i < codiciCoerenza.length; i++){
			//Indicatore
			try{
				((JLabel)myMP.getNomeIndicatoreCoVect().elementAt(i)).setText(es.getIstanzaCalcolo().getIndici()[i].getDescrizione());
				
			// The calculated value is the "D" field divided by 100, negated when the "C" field is
			// "1". For example, D "1234" with C "1" shows "-12,34".
			gm = (GericoModel)hashCampi.get(
					UtilityGerico.getCodiceIndicatoreCoerenza(codiciCoerenza[i]) + "D");
			stringApp = nf.format(Double.parseDouble(gm.getValue())/100.0);
			gm = (GericoModel)hashCampi.get(
					UtilityGerico.getCodiceIndicatoreCoerenza(codiciCoerenza[i])+ "C");
			segno = gm.getValue().equals("1") ? "-" : "";
			stringApp = segno + stringApp;
			((JLabel)myMP.getLabelValoreCalcolatoCoVect().elementAt(i)).setText(stringApp);
				
			// The "E" and "F" fields are the minimum and maximum, each divided by 100 before
			// formatting.
			gm = (GericoModel)hashCampi.get(
					UtilityGerico.getCodiceIndicatoreCoerenza(codiciCoerenza[i]) + "E");
			stringApp = nf.format(Double.parseDouble(gm.getValue())/100.0);
			((JLabel)myMP.getLabelValoreMinimoCoVect().elementAt(i)).setText(stringApp);
				
			gm = (GericoModel)hashCampi.get(
					UtilityGerico.getCodiceIndicatoreCoerenza(codiciCoerenza[i]) + "F");
			stringApp = nf.format(Double.parseDouble(gm.getValue())/100.0);
			((JLabel)myMP.getLabelValoreMassimoCoVect().elementAt(i)).setText(stringApp);
				
			// "A" equal to "0" means calculable, and then "B" equal to "0" means coherent. Any
			// other "A" value marks the row as not calculable and blanks its calculated value.
			gm = (GericoModel)hashCampi.get(
					UtilityGerico.getCodiceIndicatoreCoerenza(codiciCoerenza[i]) + "A");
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






	/**
	 * No-normality studies are treated here like UK ones. For both, this tab is removed at index 3
	 * and no row is filled.
	 */
	private void impostaNormalita(String codStudio, int tipoReddito) {
		NumberFormat numberFormat = NumberFormat.getInstance();
		numberFormat.setMinimumFractionDigits(2);
		String stringApp = "";

		boolean isUK = UtilityGerico.isProfPrest(codStudio) || UtilityGerico.isNoNormalita(codStudio, tipoReddito);

		if (!isUK) {
			// Row i uses indicator i. The panel was sized from the indicator count, except for the
			// three fixed-count studies, which always take the removal branch.
			for (int i = 0; i < myMP.getNumIndNormalita(); i++) {

				if (indiciNormalitaNE != null) {
					((JLabel) myMP.getNomeIndicatoreNormVect().elementAt(i)).setText(indiciNormalitaNE[i]
							.getDescrizione());
					stringApp = numberFormat.format(indiciNormalitaNE[i].getValoreCalcolato());
					((JLabel) myMP.getLabelValoreCalcolatoNormVect().elementAt(i)).setText(stringApp);

					// The threshold is shown only when the position contains the indicator's "G"
					// code, built with the false variant of the code lookup. Otherwise " --- " is
					// shown.
					if (es.getIstanzaCalcolo().getPosizione().containsKey(
							UtilityGerico.getCodiceIndicatoreNormalita(indiciNormalitaNE[i].getCodiceIndice(), false)
									+ "G"))
						stringApp = numberFormat.format(indiciNormalitaNE[i].getSogliaRiferimento());
					else
						stringApp = " --- ";

					((JLabel) myMP.getLabelValoreMinimoNormVect().elementAt(i)).setText(stringApp);
					// The maximum column holds the indicator's maggior ricavo, not a threshold.
					stringApp = numberFormat.format(indiciNormalitaNE[i].getMaggiorRicavo());
					((JLabel) myMP.getLabelValoreMassimoNormVect().elementAt(i)).setText(stringApp);

					String normaleCalcolabile = "";
					// A calculable indicator shows NORMALE or NON NORMALE. A non-calculable one
					// blanks its value and adds "/ NON CALCOLABILE". Every non-normal case gets
					// the warning icon.
					if (indiciNormalitaNE[i].isCalcolabile()) {
						if (indiciNormalitaNE[i].isCoerente())
							normaleCalcolabile = "NORMALE";
						else {
							normaleCalcolabile = "NON NORMALE";
							((JLabel) myMP.getNormaleVect().elementAt(i)).setIcon(new ImageIcon(new LettoreRisorse()
									.leggiUrlDaJar(SystemPath.ICONA_ATTENZ)));
						}
					} else {
						((JLabel) myMP.getLabelValoreCalcolatoNormVect().elementAt(i)).setText(" --- ");
						if (indiciNormalitaNE[i].isCoerente())
							normaleCalcolabile = "NORMALE / NON CALCOLABILE";
						else {
							normaleCalcolabile = "NON NORMALE / NON CALCOLABILE";
							// For UG44U a non-normal, non-calculable indicator with zero maggior
							// ricavo reads NORMALE / NON CALCOLABILE, although the warning icon is
							// still set.
							if (codStudio.equalsIgnoreCase("UG44U") && indiciNormalitaNE[i].getMaggiorRicavo() == 0)
								normaleCalcolabile = "NORMALE / NON CALCOLABILE";

							((JLabel) myMP.getNormaleVect().elementAt(i)).setIcon(new ImageIcon(new LettoreRisorse()
									.leggiUrlDaJar(SystemPath.ICONA_ATTENZ)));
						}
					}

					((JLabel) myMP.getNormaleVect().elementAt(i)).setText(normaleCalcolabile);
				}
			}
		} else {
			myMP.giveJTabbedPane().removeTabAt(3);
		}
	}

	/**
	 * Builds the enterprise income cascade from the position. The total revenue minus five cost
	 * groups gives the value added, minus employee costs gives the gross margin, then depreciation
	 * and provisions, financial/extraordinary items and profits give the business income. For
	 * example, revenue 100.000 with costs 60.000 gives 40.000; employee costs 15.000 give 25.000;
	 * then 5.000 depreciation, 1.000 financial result and 0 profits give 21.000.
	 */
	private void impostaAnalisiNormalitaImpr(int tipoReddito) {
		Hashtable posizione = es.getIstanzaCalcolo().getPosizione();
		String app = null;

		NumberFormat numberFormat = NumberFormat.getInstance();
		numberFormat.setMinimumFractionDigits(2);

		double ricavi = CalcoliUtili.getRicaviEdilizia(posizione);
		app = numberFormat.format(ricavi);
		myMP.getJLabelRicaviVal().setText("\u20AC " + app);

		double adeguamento = CalcoliUtili.getAdeguamento(posizione);
		app = numberFormat.format(adeguamento);
		myMP.getJLabelAdeguamentoVal().setText("\u20AC " + app);

		double aggi = CalcoliUtili.getRicaviAggi(posizione) - CalcoliUtili.getCvAggi(posizione);
		app = numberFormat.format(aggi);
		myMP.getJLabelAggiVal().setText("\u20AC " + app);

		double totRicavi = ricavi + adeguamento + aggi;
		app = numberFormat.format(totRicavi);
		myMP.getJLabelTotRicaviVal().setText("\u20AC " + app);

		double costoVenduto = CalcoliUtili.getCvProdDeltaArt93(posizione);
		// KNMACV is read from the position as a String and subtracted from the cost of goods sold,
		// so it must be present and numeric.
		double mCV = new Double((String) posizione.get("KNMACV")).doubleValue();
		costoVenduto -= mCV;
		app = numberFormat.format(costoVenduto);
		myMP.getJLabelCostoDelVendutoVal().setText("\u20AC " + app);

		double spese = CalcoliUtili.getSpeseAcquistiServizi(posizione);
		app = numberFormat.format(spese);
		myMP.getJLabelSpeseAcquisiVal().setText("\u20AC " + app);

		double altriCosti = CalcoliUtili.getAltriCostiServizi(posizione);
		// For studies evolved in 2009 or 2010 the daily-gift charges move from oneri diversi to
		// altri costi. They are added here and subtracted below, so the value added is unchanged.
		if (UtilityGerico.isStudioEvolutoAnno(es.getIstanzaCalcolo().getCodiceStudio(), 2009)
				|| UtilityGerico.isStudioEvolutoAnno(es.getIstanzaCalcolo().getCodiceStudio(), 2010))
			altriCosti += CalcoliUtili.getOneriGiornaliOmaggio(posizione);
		app = numberFormat.format(altriCosti);
		myMP.getJLabelAltriCostiVal().setText("\u20AC " + app);

		double costiTerzi = CalcoliUtili.getCostoGodBeniTer(posizione);
		app = numberFormat.format(costiTerzi);
		myMP.getJLabelCostiTerziVal().setText("\u20AC " + app);

		double oneri = CalcoliUtili.getOneriDiversi(posizione) + CalcoliUtili.getComponentiNegativeNettoUtili(posizione);
		if (UtilityGerico.isStudioEvolutoAnno(es.getIstanzaCalcolo().getCodiceStudio(), 2009)
				|| UtilityGerico.isStudioEvolutoAnno(es.getIstanzaCalcolo().getCodiceStudio(), 2010))
			oneri -= CalcoliUtili.getOneriGiornaliOmaggio(posizione);
		app = numberFormat.format(oneri);
		myMP.getJLabelOneriDiversiVal().setText("\u20AC " + app);

		double valAgg = totRicavi - (costoVenduto + spese + altriCosti + costiTerzi + oneri);
		app = numberFormat.format(valAgg);
		myMP.getJLabelValAggVal().setText("\u20AC " + app);

		double speseLavDip = CalcoliUtili.getSpeseLavDip(posizione);
		app = numberFormat.format(speseLavDip);
		myMP.getJLabelSpeseLavDipVal().setText("\u20AC " + app);

		double mol = valAgg - speseLavDip;
		app = numberFormat.format(mol);
		myMP.getJLabelMolVal().setText("\u20AC " + app);

		double ammorEaccant = CalcoliUtili.getAmmortamenti(posizione) + CalcoliUtili.getAccantonamenti(posizione);
		app = numberFormat.format(ammorEaccant);
		myMP.getJLabelAmmorEAccanVal().setText("\u20AC " + app);

		double risGest = CalcoliUtili.getRisultGestFinanzStraord(posizione);
		app = numberFormat.format(risGest);
		myMP.getJLabelRisGestVal().setText("\u20AC " + app);

		double utili = CalcoliUtili.getUtili(posizione);
		app = numberFormat.format(utili);
		myMP.getJLabelUtiliVal().setText("\u20AC " + app);

		double redditoImpresa = mol - ammorEaccant + risGest - utili;
		app = numberFormat.format(redditoImpresa);
		myMP.getJLabelRedditoImprVal().setText("\u20AC " + app);

		double valBenStrum = CalcoliUtili.getBeniStrumentaliMobili(posizione);
		app = numberFormat.format(valBenStrum);
		myMP.getJLabelValBeniStrumVal1().setText("\u20AC " + app);

		// Each indicator code only reveals the optional rows it needs. RendOraNE reuses the
		// fuel-cost row to show the rounded hours worked, with no decimals.
		for (int k = 0; k < indiciNormalitaNE.length; k++) {
			if (indiciNormalitaNE[k].getCodiceIndice().equalsIgnoreCase("ResaConsumiNE")) {
				myMP.getJLabelConsumiEnerg().setVisible(true);
				myMP.getJLabelConsumiEnergVal().setVisible(true);
			}

			if (indiciNormalitaNE[k].getCodiceIndice().equalsIgnoreCase("RendOraNE")) {
				NumberFormat numberFormatZeroDigit = NumberFormat.getInstance();
				numberFormatZeroDigit.setMinimumFractionDigits(0);
				myMP.getJLabelCostiCarb().setText("NUMERO DELLE ORE LAVORATE DAGLI ADDETTI NON DIPENDENTI");
				myMP.getJLabelCostiCarb().setVisible(true);
				myMP.getJLabelCostiCarbVal().setVisible(true);
				double numero_ore_appo = indiciNormalitaNE[k].getNumOreNonAzzerate();
				double numero_ore = Math.round(numero_ore_appo);
				app = numberFormatZeroDigit.format(numero_ore);
				myMP.getJLabelCostiCarbVal().setText(app + "");
			}

			if (indiciNormalitaNE[k].getCodiceIndice().equalsIgnoreCase("IncCosCarNE")
					|| indiciNormalitaNE[k].getCodiceIndice().equalsIgnoreCase("PercGiorNE")) {
				myMP.getJLabelCostiCarb().setVisible(true);
				myMP.getJLabelCostiCarbVal().setVisible(true);
			}

			if (indiciNormalitaNE[k].getCodiceIndice().equalsIgnoreCase("ConsumiGiorNE")) {
				myMP.getJLabelConsumiEnerg().setVisible(true);
				myMP.getJLabelConsumiEnergVal().setVisible(true);
			}
		}

		// Studies evolved in 2009 or 2010 split the capital goods into owned, financial-leased and
		// non-financial-leased rows. The owned value replaces the single total shown above.
		if (UtilityGerico.isStudioEvolutoAnno(es.getIstanzaCalcolo().getCodiceStudio(), 2009)
				|| UtilityGerico.isStudioEvolutoAnno(es.getIstanzaCalcolo().getCodiceStudio(), 2010)) {
			myMP.getJLabelValBeniStrum1().setText("VALORE DEI BENI STRUMENTALI MOBILI IN PROPRIETA'");
			double valBenStrumProp = CalcoliUtili.getBeniStrumentaliMobiliProp(posizione);
			app = numberFormat.format(valBenStrumProp);
			myMP.getJLabelValBeniStrumVal1().setText("\u20AC " + app);

			double valBenStrumFin = CalcoliUtili.getBeniStrumentaliMobLocFin(posizione);
			app = numberFormat.format(valBenStrumFin);
			myMP.getJLabelValBeniStrumVal2().setText("\u20AC " + app);
			myMP.getJLabelValBeniStrumVal2().setVisible(true);
			myMP.getJLabelValBeniStrum3().setVisible(true);

			double valCostiBenNFin = CalcoliUtili.getCostoGodBeniTerLocazione(posizione);
			app = numberFormat.format(valCostiBenNFin);
			myMP.getJLabelValBeniStrum2().setVisible(true);
			myMP.getJLabelCostoBeniNFinVal().setVisible(true);
			myMP.getJLabelCostoBeniNFinVal().setText("\u20AC " + app);

			// For UG72B the D01401 contribution is shown. A failed read shows 0.
			if (es.getIstanzaCalcolo().getCodiceStudio().equalsIgnoreCase("UG72B")) {
				double contrOrd = 0;
				try {
					contrOrd = CalcoliUtili.getDoubleValue("D01401", posizione);
				} catch (Exception e) {
				}
				app = numberFormat.format(contrOrd);
				myMP.getJLabelContrOrd().setVisible(true);
				myMP.getJLabelContrOrdVal().setVisible(true);
				myMP.getJLabelContrOrdVal().setText("\u20AC " + app);
			}
		}
	}

	/**
	 * Builds the professional (G) income cascade. The total fees minus seven cost items plus the
	 * extraordinary result give the income. For example, fees 80.000 plus 0 plus 2.000 give
	 * 82.000; costs 30.000 and an extraordinary result of 1.000 give 53.000.
	 */
	private void impostaAnalisiNormalitaProf(int tipoReddito) {
		Hashtable posizione = es.getIstanzaCalcolo().getPosizione();
		String app = null;
		NumberFormat numberFormat = NumberFormat.getInstance();
		numberFormat.setMinimumFractionDigits(2);

		NumberFormat numberFormatZeroDigit = NumberFormat.getInstance();
		numberFormatZeroDigit.setMinimumFractionDigits(0);

		double compensi = CalcoliUtili.getCompensiDichiaratiG(posizione);
		app = numberFormat.format(compensi);
		myMP.getJLabelCompensiVal().setText("\u20AC " + app);

		double adeguamento = CalcoliUtili.getAdeguamentoStudiSettore(posizione);
		app = numberFormat.format(adeguamento);
		myMP.getJLabelAdeguamentoVal().setText("\u20AC " + app);

		double altri_prov = CalcoliUtili.getAltriProventiLordi(posizione);
		app = numberFormat.format(altri_prov);
		myMP.getJLabelAltriProventiVal().setText("\u20AC " + app);

		double compensi_tot = compensi + adeguamento + altri_prov;
		app = numberFormat.format(compensi_tot);
		myMP.getJLabelTotCompensiVal().setText("\u20AC " + app);

		double spese_lav_dip = CalcoliUtili.getSpeseLavDipG(posizione);
		app = numberFormat.format(spese_lav_dip);
		myMP.getJLabelSpesePrestVal().setText("\u20AC " + app);

		double spese_lav_cococo = CalcoliUtili.getSpeseCoCoCoG(posizione);
		app = numberFormat.format(spese_lav_cococo);
		myMP.getJLabelSpesePrestCoCoCoVal().setText("\u20AC " + app);

		double spese_compensi_terzi = CalcoliUtili.getCompensiTerziG(posizione);
		app = numberFormat.format(spese_compensi_terzi);
		myMP.getJLabelCompensiTerziVal().setText("\u20AC " + app);

		double consumi = CalcoliUtili.getConsumiG(posizione);
		app = numberFormat.format(consumi);
		myMP.getJLabelConsumiVal().setText("\u20AC " + app);

		double altre_spese = CalcoliUtili.getAltreSpeseG(posizione);
		app = numberFormat.format(altre_spese);
		myMP.getJLabelAltreSpeseVal().setText("\u20AC " + app);

		double ammortamenti = CalcoliUtili.getAmmortamentiG(posizione);
		app = numberFormat.format(ammortamenti);
		myMP.getJLabelAmmortVal().setText("\u20AC " + app);

		double altre_comp_neg = CalcoliUtili.getAltreComponentiNegativeG(posizione);
		app = numberFormat.format(altre_comp_neg);
		myMP.getJLabelAltreCompNegVal().setText("\u20AC " + app);

		double costi_tot = spese_lav_dip + spese_lav_cococo + spese_compensi_terzi + consumi + altre_spese
				+ ammortamenti + altre_comp_neg;
		app = numberFormat.format(costi_tot);
		myMP.getJLabelCostiTotVal().setText("\u20AC " + app);

		double gest_straord = CalcoliUtili.getGestioneStraordinariaG(posizione);
		app = numberFormat.format(gest_straord);
		myMP.getJLabelGestStraordVal().setText("\u20AC " + app);

		double redd_perd = compensi_tot - costi_tot + gest_straord;
		app = numberFormat.format(redd_perd);
		myMP.getJLabelReddPerdVal().setText("\u20AC " + app);

		// The capital goods figure is net of the leased part.
		double val_ben_strum = CalcoliUtili.getValBeniStrumMobG(posizione)
				- CalcoliUtili.getValBeniStrumMobLocazioneG(posizione);
		app = numberFormat.format(val_ben_strum);
		myMP.getJLabelValBeniStrumVal1().setText("\u20AC " + app);

		// RendOraNE reveals the hours row and RendGiorNE the days row, each rounded and shown
		// without decimals.
		for (int i = 0; i < indiciNormalitaNE.length; i++) {
			if (indiciNormalitaNE[i].getCodiceIndice().equalsIgnoreCase("RendOraNE")) {
				myMP.getJLabelNumeroOre().setVisible(true);
				myMP.getJLabelNumeroOreVal().setVisible(true);
				double numero_ore_appo = indiciNormalitaNE[i].getNumOreNonAzzerate();
				double numero_ore = Math.round(numero_ore_appo);
				app = numberFormatZeroDigit.format(numero_ore);
				myMP.getJLabelNumeroOreVal().setText(app + "");
			}

			if (indiciNormalitaNE[i].getCodiceIndice().equalsIgnoreCase("RendGiorNE")) {
				myMP.getJLabelNumeroGiorni().setVisible(true);
				myMP.getJLabelNumeroGiorniVal().setVisible(true);
				double numero_giorni_appo = indiciNormalitaNE[i].getNumGiorni();
				double numero_giorni = Math.round(numero_giorni_appo);
				app = numberFormatZeroDigit.format(numero_giorni);
				myMP.getJLabelNumeroGiorniVal().setText(app + "");
			}

		}
	}

	/**
	 * Controller della finestra di presentazione delle spiegazioni
	 */


	private void impostaWarningEDettagli()
	{
		// Builds an HTML explanation for each non-normal indicator, shows its error label and
		// detail button, and stores the HTML under that row's slot key. Indicators sharing a slot
		// overwrite each other, so the later index wins: CostoDelVenduto (DuScorteNE,
		// IncCvProdNE), OneriDiversi (IncCosGestRicNE, IncCosGestValProdNE, IncOnDivRicNE),
		// ValBeniStrum (IncCosDispNE, AmmBeniNE), ConsumiEnerg and CostiCarb.
		try
		{
			
			Hashtable posizione = es.getIstanzaCalcolo().getPosizione();
			Hashtable dettagli = new Hashtable();
			String dettaglio = "";
			String nomeIndicatore = "";
			String codiceIndicatore = ""; 
			NumberFormat numberFormat = NumberFormat.getInstance();
			numberFormat.setMinimumFractionDigits(2); 		
			double maggiorCV = 0; 
			// Used only by the DuScorteNE explanation, as row F, and in its error text.
			ValutaNumericModel beanMaggiorCV = (ValutaNumericModel)hashCampi.get("KNMACV");
			if (beanMaggiorCV!=null)
				maggiorCV = Double.parseDouble(beanMaggiorCV.getValue());  
			
			//Catturo il messaggio relativo all' indice di normalita' che ho calcolato in base allo studio utilizzato 
			for(int i=0;i<myMP.getNumIndNormalita();i++){
				if(indiciNormalitaNE != null){
					nomeIndicatore = indiciNormalitaNE[i].getDescrizione();
					codiceIndicatore = indiciNormalitaNE[i].getCodiceIndice();
					if (codiceIndicatore.equalsIgnoreCase("DuScorteNE"))
					{
	
						// Shown when either the indicator's maggior ricavo or KNMACV is positive.
						// Row H is KGRIST plus the maggior ricavo, so H minus G equals row I.
						if (indiciNormalitaNE[i].getMaggiorRicavo()>0 || maggiorCV>0)
						{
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
							myMP.getJLabelCostoDelVendutoError().setVisible(true);
							String errTmp = MetodiUtili.spezzaStringaPerJLabel("Il costo del venduto è al di sotto del valore di normalità per € " + numberFormat.format(maggiorCV) +".", 50);
							myMP.getJLabelCostoDelVendutoError().setText(errTmp);		
                            ((JButton)(myMP.getErrorButtonHash().get("CostoDelVenduto"))).setVisible(true);
						}
					}		
					else if (codiceIndicatore.equalsIgnoreCase("IncCosGestRicNE")) {
						
						NumberFormat nf4 = NumberFormat.getInstance();
						nf4.setMinimumFractionDigits(4);
						NumberFormat nf2 = NumberFormat.getInstance();
						nf2.setMinimumFractionDigits(2);
						double costiResiduali = CalcoliUtili.getCostiResiduali(posizione);
						// As in the enterprise page, the daily-gift charges are removed from the
						// residual costs for studies evolved in 2009 or 2010.
						if (UtilityGerico.isStudioEvolutoAnno(es.getIstanzaCalcolo().getCodiceStudio(), 2009) || UtilityGerico.isStudioEvolutoAnno(es.getIstanzaCalcolo().getCodiceStudio(), 2010))
						{
							costiResiduali -= CalcoliUtili.getOneriGiornaliOmaggio(posizione);		
						}					
						// KNPSSN divided by 1000, with -1 kept when the read fails.
						double PESO_SSN= -1;
						try{
							PESO_SSN = CalcoliUtili.getDoubleValue("KNPSSN",posizione) /1000; 
						}catch (Exception e) {						
						}						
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
							// The PESO_SSN row and the three-factor formula are used unless KNPSSN
							// was stored as -1, which divides to -0.001. Otherwise the table ends
							// with the E*F formula.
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
							dettagli.put("OneriDiversi", dettaglio);
							myMP.getJLabelOneriDiversiError().setVisible(true);
							// The amount in the message is the excess C - D, not the maggior
							// ricavo.
							String errTmp = MetodiUtili.spezzaStringaPerJLabel("I costi diversi sono al di sopra del valore di normalità per € " + numberFormat.format(costiResiduali - indiciNormalitaNE[i].getValoreNormale()) +".", 60);
							myMP.getJLabelOneriDiversiError().setText(errTmp);		
							((JButton)(myMP.getErrorButtonHash().get("OneriDiversi"))).setVisible(true);
						}
					}
					else if (codiceIndicatore.equalsIgnoreCase("IncCosGestValProdNE")) {
						
						NumberFormat nf5 = NumberFormat.getInstance();
						nf5.setMinimumFractionDigits(5);
						NumberFormat nf4 = NumberFormat.getInstance();
						nf4.setMinimumFractionDigits(4);
						NumberFormat nf2 = NumberFormat.getInstance();
						nf2.setMinimumFractionDigits(2);
						
						double costiResiduali = CalcoliUtili.getCostiResiduali(posizione);
						if (UtilityGerico.isStudioEvolutoAnno(es.getIstanzaCalcolo().getCodiceStudio(), 2009) || UtilityGerico.isStudioEvolutoAnno(es.getIstanzaCalcolo().getCodiceStudio(), 2010))
						{
							costiResiduali -= CalcoliUtili.getOneriGiornaliOmaggio(posizione);		
						}								
						
						if (!indiciNormalitaNE[i].isCoerente())							
						{
							double FC_DICH = -1; 
							try{
								// Both correction factors are scaled by 1/100000, for example
								// 95000 gives 0.95000. A failed read leaves -1.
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
								// The weight is the share not taken by D00801, for example 25
								// gives 0.75. This read is not guarded, so a failure here ends the
								// whole method through the outer catch.
								double PESO_TA = (100-CalcoliUtili.getDoubleValue("D00801",posizione))/100;																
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
								// Same table as the UG40U branch without the weighting row, so the
								// letters shift and the total becomes E*F*H + (L-I).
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
						
						
						// Reported only when non-normal and with a positive maggior ricavo. The
						// declared availability costs are recomputed for rows C and E.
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
							dettagli.put("ValBeniStrum", dettaglio);
							myMP.getJLabelValBeniStrumError1().setVisible(true);
							myMP.getJLabelValBeniStrumError1().setText(MetodiUtili.spezzaStringaPerJLabel("Il valore dei beni strumentali non rispetta le condizioni di normalità.", 50));		
                            ((JButton)(myMP.getErrorButtonHash().get("ValBeniStrum"))).setVisible(true);
						}
					}
					else if (codiceIndicatore.equalsIgnoreCase("ResaConsumiNE"))
					{
						ResaConsumiNE resaConsumiNE = ((ResaConsumiNE)(indiciNormalitaNE[i]));
						
						// The formatted consumption has its last three characters cut to drop the
						// decimals. For example, "1.234,00" becomes "1.234". The label is set even
						// when the indicator is normal.
						myMP.getJLabelConsumiEnergVal().setText(numberFormat.format(resaConsumiNE.getConsumi()).substring(0,numberFormat.format(resaConsumiNE.getConsumi()).length()-3) + " kwh");								
						if (!indiciNormalitaNE[i].isCoerente())							
						{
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
						// The enterprise wording applies unless the study is self-employment, or
						// it has a double accounting layout with tipoReddito 2. In those cases the
						// "Maggior Compenso" wording and the G-variant depreciation are used.
						boolean isImpresa = !UtilityGerico.isLavoroAutonomo(codiceStudio) && (!UtilityGerico.hasDoppioQuadroContabile(codiceStudio) || tipoReddito!=2);
						
						if (!indiciNormalitaNE[i].isCoerente() && (indiciNormalitaNE[i].getMaggiorRicavo()>0))
						{
							double PESO_SSN= -1;
							try{
								PESO_SSN = CalcoliUtili.getDoubleValue("KNPSSN",posizione) /1000; 
							}catch (Exception e) {						
							}						
							if (isImpresa)
							{
								// Reported only when non-normal with a positive maggior ricavo.
								// The enterprise table then ends by one of three formulas: with
								// PESO_SSN, with the 2010 correction factors (plus a weighting for
								// UG40U), or plain E*F.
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
								// Professional variant. It uses the G-variant depreciation and has
								// no correction-factor branch, only the PESO_SSN choice.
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
							dettagli.put("ValBeniStrum", dettaglio);
							myMP.getJLabelValBeniStrumError1().setVisible(true);
							// Unlike IncCosDispNE, this message includes the maggior ricavo
							// amount.
							myMP.getJLabelValBeniStrumError1().setText(MetodiUtili.spezzaStringaPerJLabel("Il valore dei beni strumentali non rispetta le condizioni di normalità per € " + numberFormat.format(indiciNormalitaNE[i].getMaggiorRicavo()) + ".", 50));		
                            ((JButton)(myMP.getErrorButtonHash().get("ValBeniStrum"))).setVisible(true);
						}
					}
					else if (codiceIndicatore.equalsIgnoreCase("RendOraNE") || codiceIndicatore.equalsIgnoreCase("RendGiorNE"))
					{						
                        // The unit word, which carries its own spaces, and the declared quantity
                        // depend on whether hours or days are measured. This is then spliced into
                        // every sentence and row label below.
                        String app = "";
                        double app2 = 0;                        
                        if (codiceIndicatore.equalsIgnoreCase("RendOraNE"))
                        {
                            app = " Ore ";
                            app2 = indiciNormalitaNE[i].getNumOreNonAzzerate();                            
                        }
                        else
                        {
                            //Recupero il numero di giorni dalla classe
                            app = " Giornate ";
                            app2 = indiciNormalitaNE[i].getNumGiorni();
                        }
						// Needs the indicator to be both non-normal and calculable. Row F is
						// KGRIST plus the maggior ricavo, so F - E equals G.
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
                            // Hours go to the NumeroOre slot for G studies and to the CostiCarb
                            // slot otherwise. Days always go to NumeroGiorni. The shortfall is the
                            // rounded normal value minus the declared one.
                            if (codiceIndicatore.equalsIgnoreCase("RendOraNE"))
                            {
    							if (isQuadroG)
    							{
    								dettagli.put("NumeroOre", dettaglio);		
    								myMP.getJLabelNumeroOreError().setVisible(true);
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
						double PESO_SSN = -1;
						try{
							PESO_SSN = CalcoliUtili.getDoubleValue("KNPSSN",posizione) /1000; 
						}catch (Exception e) {						
						}					
						
						// Reported only when non-normal with a positive maggior ricavo. Rows C and
						// E re-read the declared financial-leasing fees from the position.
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
							String errTmp = MetodiUtili.spezzaStringaPerJLabel("I canoni per beni mobili in dipendenza di contratti di locazione finanziaria sono al di sopra del valore di normalità per € " + numberFormat.format(CalcoliUtili.getCostoGodBeniLocFin(posizione) - indiciNormalitaNE[i].getValoreNormale()) +".", 60);
							myMP.getJLabelValBeniStrumError2().setText(errTmp);		
                            ((JButton)(myMP.getErrorButtonHash().get("ValBeniStrumFin"))).setVisible(true);
						}
					} else if (codiceIndicatore.equalsIgnoreCase("IncCosLocNFNE")) {
						IncCosLocNFNE incCosLocNFNE = ((IncCosLocNFNE)(indiciNormalitaNE[i])); 						
						// Unlike the neighbouring indicators, any non-zero maggior ricavo
						// qualifies here, and the result is F = E - D from the two theoretical
						// revenues.
						if (!indiciNormalitaNE[i].isCoerente() && (indiciNormalitaNE[i].getMaggiorRicavo()!=0))
						{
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
						// The condition is tested on KNNUCV being positive, read from the Calcolo,
						// rather than on the indicator's own maggior ricavo.
						if (!indiciNormalitaNE[i].isCoerente() && (es.getIstanzaCalcolo().getDoubleValue("KNNUCV")>0))
						{
							boolean isContrOrd = es.getIstanzaCalcolo().getCodiceStudio().equalsIgnoreCase("UG72B");
							IncCvProdNE incCvProd = ((IncCvProdNE)(indiciNormalitaNE[i])); 							
							// The declared cost of goods sold excludes the warehouse adjustment
							// and adds back the opening-minus-closing art. 93 items.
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
							// UG72B adds the D01401 contributions as row D, so the normal value is
							// (C+D)*E. Other studies use C*D.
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
							// The message shows the rounded normal cost, not a difference.
							String errTmp = MetodiUtili.spezzaStringaPerJLabel("Il costo del venduto è al di sotto del valore di normalità per € " + Math.round(incCvProd.getValoreNormale()) + ".", 60);
							myMP.getJLabelCostoDelVendutoError().setText(errTmp);		
							((JButton)(myMP.getErrorButtonHash().get("CostoDelVenduto"))).setVisible(true);
						}
					}
					else if (codiceIndicatore.equalsIgnoreCase("IncCosCarNE"))
					{
						IncCosCarNE incCosCarNE = ((IncCosCarNE)(indiciNormalitaNE[i])); 
						// The declared fuel cost is written to its label even when the indicator
						// is normal.
						myMP.getJLabelCostiCarbVal().setText("€ " + numberFormat.format(incCosCarNE.getCostoCarb()));						
						
						if (!indiciNormalitaNE[i].isCoerente())
						{
							// Row G re-derives the normal fuel cost as (revenue - subvezione) *
							// normal% / 100. For example, (200.000 - 20.000) * 5 / 100 = 9.000.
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
						// The declared charges are oneri diversi minus the daily-gift charges,
						// floored at zero. This is applied for every study, unlike the other
						// indicators.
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
						// Same KNPSSN rule as the other indicators: the PESO_SSN row appears
						// unless the stored value was -1.
						double PESO_SSN = -1;
						try{
							PESO_SSN = CalcoliUtili.getDoubleValue("KNPSSN",posizione) /1000; 
						}catch (Exception e) {						
						}						
						
						if (!indiciNormalitaNE[i].isCoerente()) {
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
						NumberFormat nf0 = NumberFormat.getInstance();
						nf0.setMinimumFractionDigits(0);
						ConsumiGiorNE consumiGiorNE = ((ConsumiGiorNE)(indiciNormalitaNE[i]));
						// Relabels the energy-consumption row to show the fuel cost for this
						// indicator. Row E takes KNCARB from the Calcolo instead of recomputing
						// (B-A)*D.
						myMP.getJLabelConsumiEnerg().setText("COSTI PER CARBURANTI");
						myMP.getJLabelConsumiEnergVal().setText("€ "+ numberFormat.format(consumiGiorNE.getCostoCarb()));														
						
						if (!indiciNormalitaNE[i].isCoerente()) {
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
						myMP.getJLabelCostiCarb().setText("PERCORRENZA CHILOMETRICA ANNUA");
						// Relabels the fuel-cost row to show the annual mileage. Row E is computed
						// here: for example, threshold 120, calculated 100 and 250 days give
						// (120-100)*250 = 5.000.
						myMP.getJLabelCostiCarbVal().setText(numberFormat.format(percGiorNE.getPercAnnua())+ " Km");														
						
						if (!indiciNormalitaNE[i].isCoerente()) {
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
				// The map is handed to the panel after each indicator. An exception later in the
				// loop therefore still leaves the earlier explanations in place.
				myMP.setDettaglioWarning(dettagli);
			}
		}
		catch (Exception e)
		{
			// Any failure stops the remaining indicators and is only printed.
			e.printStackTrace();
		}
						
	}

	/**
	 * Fills the result screen with the congruity, normality and corrective-crisis figures.
	 */





    private void impostaRisultatiCongruita(String codStudio, boolean isCorrCrisi, boolean naN) {

        // The NaN message is applied after the base results, so it overrides NON CONGRUO. The
        // crisis area is filled only for a non-congruous result in crisis mode.
        impostaRisultatiCongruita();
        if(naN){
            myMP.getJLabelMessaggioCongruita().setBackground(new Color(230,50,20));
            myMP.getJLabelMessaggioCongruita().setText("CALCOLO NON EFFETTUABILE. CONTATTARE L'ASSISTENZA");
        }
        if(isCorrCrisi){
            myMP.setAreaCorrettiviCrisiVisible(!isCongruo);
            if(!isCongruo) {
                impostaAreaCorrettiviCrisi(codStudio);
            }
        }

    }




    /**
     * Plain congruity results for studies without normality. The IVA adjustment here uses KNRIST,
     * while the displayed estimates come from KGRIST and KGRIMI.
     */
    private void impostaRisultatiCongruita() {
        String app = null;
        double ricavoDichiarato = 0D;
        double ricavoPuntualeCongruita = 0D;
        double ricavoMinimoCongruita = 0D;
        double maggiorRicavoPuntualeIVA = 0D;
        double ricavoPuntualeCongruitaNormalita = 0D;
        //definirsi formato numerico
        NumberFormat numberFormat = NumberFormat.getInstance();
        numberFormat.setMinimumFractionDigits(2);
        //visualizzazione congruita e ricavi ammessi
        ricavoDichiarato = es.getIstanzaCalcolo().getRicavoDichiarato();
        // Chooses the "Compenso" or "Ricavo" wording and the formula caption for the declared
        // amount.
        String ricavoCompenso = isQuadroG ? "Compenso" : "Ricavo";
        String ricaviDichDidasc = "";
        if(isQuadroG)
            ricaviDichDidasc = "G01(Compensi)";
        else
            ricaviDichDidasc = "F01(Ricavi) + F02(Altri prov.) - F02(Art.85 lett.f) + F07(Riman.Fin. di Dur.Ultrann.) - F07(art.93 comm.5) - F06(Esist.Iniz. di Dur. Ultrann.) + F06(art.93 comm.5)";
        myMP.getJLabelRicaviDichDidasc().setText(ricaviDichDidasc);
        app = numberFormat.format(ricavoDichiarato);
        myMP.getJLabelRicaviDichValue().setText("\u20ac "+app);
        //Se l'utente non è congruo modifico il messaggio di congruità
        if(!isCongruo){
            myMP.getJLabelMessaggioCongruita().setBackground(new Color(230,50,20));
            myMP.getJLabelMessaggioCongruita().setText("NON CONGRUO");
        }
        if (isCongruo && isCongruoEffettoCrisi) {
            myMP.getJLabelMessaggioCongruita().setText("CONGRUO PER EFFETTO DEI CORRETTIVI CRISI");
        }
        // KGRIST, KGRIMI and KNRIST must all be present, because they are parsed without a null
        // check.
        ricavoPuntualeCongruita = Double.parseDouble(((ValutaNumericModel)this.hashCampi.get("KGRIST")).getValue());
        app = numberFormat.format(ricavoPuntualeCongruita);
        myMP.getJLabelRicaviPuntualeValue().setText("\u20ac "+app);

        ricavoMinimoCongruita = Double.parseDouble(((ValutaNumericModel)this.hashCampi.get("KGRIMI")).getValue());
        app = numberFormat.format(ricavoMinimoCongruita);
        myMP.getJLabelRicaviMinimiValue().setText("\u20ac "+app);

        ricavoPuntualeCongruitaNormalita = Double.parseDouble(((ValutaNumericModel)this.hashCampi.get("KNRIST")).getValue());
        //Ricavo corretto per effetto congiunturale strutturale
        boolean congiunturale = false;
        // KFCORR is optional. When it is "1", a suffix is appended to the existing captions of
        // both estimate labels.
        ToggleButtonModel beanCongiunturale = (ToggleButtonModel)this.hashCampi.get("KFCORR");

        if (beanCongiunturale != null){
            congiunturale=beanCongiunturale.getValue().equals("1");
        }

        if(congiunturale){

            myMP.getJLabelRicavoPuntuale().setText(myMP.getJLabelRicavoPuntuale().getText()+" (a seguito dell'applicazione del coefficiente congiunturale strutturale)");
            myMP.getJLabelRicavoMinimo().setText(myMP.getJLabelRicavoMinimo().getText()+" (a seguito dell'applicazione del coefficiente congiunturale strutturale)");
        }

        myMP.getJLabelCorrCrisi2().setText("RISULTATI DELL'APPLICAZIONE DELL'ANALISI DELLA CONGRUITA' E DEI CORRETTIVI PER LA CRISI");
        // The normality area is visible only for congruous results, matching the IVA block hidden
        // just below.
        myMP.setAreaNormalitaVisible(isCongruo);
//			Se utente congruo elimino messaggg al ricavo adeguato e i valori
        if (this.esenzioneIva || isCongruo) {
            rendiIVAInvisibile();
        }
        myMP.getJLabelMAggRicPuntIVA().setText("Maggior "+ricavoCompenso.toLowerCase()+" ai fini dell'adeguamento");
        // The adjustment is the KNRIST estimate minus the declared amount, never negative. For
        // example, 120.000 against 100.000 gives 20.000, while a declared 130.000 gives 0.
        maggiorRicavoPuntualeIVA = Math.max((ricavoPuntualeCongruitaNormalita-ricavoDichiarato), 0D);
        app = numberFormat.format(maggiorRicavoPuntualeIVA);
        myMP.getJLabelMAggRicPuntIVAVal().setText("\u20ac "+app);

        if (!this.esenzioneIva) {
            //aliquota media IVA

            final double aliquota = Double.parseDouble(((DefaultNumericModel) this.hashCampi.get("KIALME")).getValue()) / 100.00;
            app = numberFormat.format(aliquota);
            myMP.getJLabelAliquotaMediaVal().setText(app);

            //quota ivs da versare stimata
            final double ivaDovutaStimato = Double.parseDouble(((ValutaNumericModel) this.hashCampi.get("KIRIST")).getValue());
            app = numberFormat.format(ivaDovutaStimato);
            myMP.getJLabelIVADovutaStimatoVal().setText(app);
        }

        // This section never shows the IRAP figures. When crisis correctives run next,
        // impostaAreaCorrettiviCrisi may fill their values but leaves these labels hidden.
        myMP.getJLabelMAggRicPuntIRAP().setVisible(false);
        myMP.getJLabelMAggRicPuntIRAPVal().setVisible(false);
        myMP.getJLabelMAggRicPuntIRAPReload().setVisible(false);

        final GericoModel gm = (GericoModel) this.hashCampi.get("CodiceStudio");
        final String codiceStudio = gm.getValue();

        // The revenue message is appended to the label's current text, except for studies evolved
        // in 2010. Each call therefore adds it once more.
        if (!UtilityGerico.isStudioEvolutoAnno(codiceStudio, 2010))
            myMP.getJLabelValoriAdeguamento().setText(myMP.getJLabelValoriAdeguamento().getText() + es.getMessaggioRicavi());
    }

    /**
     * Each of KACOR1 to KACOR3 is shown only when present, with an absent one counted as 0. The
     * corrected estimates KARIST and KARIMI are required.
     */
    private void impostaAreaCorrettiviCrisi(String codStudio) {
        String app = ""; //variabile temporanea per la settatura del valore
        //definizione numerazione formato
        NumberFormat numberFormat = NumberFormat.getInstance();
        numberFormat.setMinimumFractionDigits(2);
        //Definizione correttivi attivi
        final boolean isCorr1 = ( this.hashCampi.get("KACOR1") != null );
        final boolean isCorr2 = ( this.hashCampi.get("KACOR2") != null );
        final boolean isCorr3 = ( this.hashCampi.get("KACOR3") != null );
        final double corr1 = ( isCorr1 ) ? Double.parseDouble(((ValutaNumericModel)this.hashCampi.get("KACOR1")).getValue()) : 0D;
        final double corr2 = ( isCorr2 ) ? Double.parseDouble(((ValutaNumericModel)this.hashCampi.get("KACOR2")).getValue()) : 0D;
        final double corr3 = ( isCorr3 ) ? Double.parseDouble(((ValutaNumericModel)this.hashCampi.get("KACOR3")).getValue()) : 0D;
        myMP.getJLabelCorr1().setVisible(isCorr1);
        myMP.getJLabelCorr2().setVisible(isCorr2);
        myMP.getJLabelCorr3().setVisible(isCorr3);
        myMP.getJLabelCorr1Val().setVisible(isCorr1);
        app = numberFormat.format(corr1);
        myMP.getJLabelCorr1Val().setText("\u20ac "+app);
        myMP.getJLabelCorr2Val().setVisible(isCorr2);
        app = numberFormat.format(corr2);
        myMP.getJLabelCorr2Val().setText("\u20ac "+app);
        myMP.getJLabelCorr3Val().setVisible(isCorr3);
        app = numberFormat.format(corr3);
        myMP.getJLabelCorr3Val().setText("\u20ac "+app);

        //Visualizzazione risultati correttivi
        final double ricavoDichiarato = es.getIstanzaCalcolo().getRicavoDichiarato();
        double ricavoPuntualeCorr = 0D;
        double ricavoMinimoCorr = 0D;
        double maggiorRicavoPuntualeIVA = 0D;
        double maggiorRicavoPuntualeIRAP = 0D;
        ricavoPuntualeCorr = Double.parseDouble(((ValutaNumericModel)this.hashCampi.get("KARIST")).getValue());
        //applicazione formato valuta
        app = numberFormat.format(ricavoPuntualeCorr);
        myMP.getJLabelRicPuntCorrVal().setText("\u20ac "+app);
        //applicazione formato valuta
        ricavoMinimoCorr = Double.parseDouble(((ValutaNumericModel)this.hashCampi.get("KARIMI")).getValue());
        app = numberFormat.format(ricavoMinimoCorr);
        myMP.getJLabelRicMinCorrVal().setText("\u20ac "+app);
        // Overwrites the adjustment set by the congruity method called before it. When crisis
        // correctives apply, the shown adjustment is KARIST minus the declared amount, floored at
        // zero.
        maggiorRicavoPuntualeIVA = Math.max((ricavoPuntualeCorr-ricavoDichiarato), 0D);
        //Mostro Maggiori ricavi
        app = numberFormat.format(maggiorRicavoPuntualeIVA);
        myMP.getJLabelMAggRicPuntIVAVal().setText("\u20ac "+app);
        myMP.getJLabelMAggRicPuntIVAReload().setText("\u20ac "+app);
        //Specifico per problema relativo alla gestione soggetti IRAP
        if (this.mostraIRAP) {
            // The IRAP adjustment is the IVA adjustment minus abbattimentoIRAP, floored at zero.
            // For example, 20.000 - 5.000 gives 15.000, and 20.000 - 25.000 gives 0.
            maggiorRicavoPuntualeIRAP = Math.max(0D, (maggiorRicavoPuntualeIVA - this.abbattimentoIRAP));
            app = numberFormat.format(maggiorRicavoPuntualeIRAP);
            myMP.getJLabelMAggRicPuntIRAPVal().setText("\u20ac "+app);
            myMP.getJLabelMAggRicPuntIRAPReload().setText("\u20ac "+app);
        } else {
            myMP.getJLabelMAggRicPuntIRAP().setVisible(false);
            myMP.getJLabelMAggRicPuntIRAPVal().setVisible(false);
            myMP.getJLabelMAggRicPuntIRAPReload().setVisible(false);
        }
        // Each present correttivo gets its study-specific description from its class.
        if(isCorr1){
            final  String app2 = CorrettivoCrisi1.getDescrizione(codStudio);
            myMP.getJLabelCorr1().setText(app2);
        }

        if(isCorr2){
            final  String app2 = CorrettivoCrisi2.getDescrizione(codStudio);
            myMP.getJLabelCorr2().setText(app2);
        }

        if(isCorr3){
            final  String app2 = CorrettivoCrisi3.getDescrizione(codStudio);
            myMP.getJLabelCorr3().setText(app2);
        }

    }

    private void impostaRisultatiCongruitaNormalita(int tipoReddito, String codStudio, boolean isCorrCrisi, boolean naN) {
        // Same flow as the no-normality variant, plus the correttivo-5 notice, which relabels the
        // normality rows after the crisis area is filled.
        impostaRisultatiCongruitaNormalita(tipoReddito, codStudio, isCorrCrisi);
        if(naN){
            myMP.getJLabelMessaggioCongruita().setBackground(new Color(230,50,20));
            myMP.getJLabelMessaggioCongruita().setText("CALCOLO NON EFFETTUABILE. CONTATTARE L'ASSISTENZA");
        }
        if(isCorrCrisi){
            myMP.setAreaCorrettiviCrisiVisible(!isCongruo);
            if(!isCongruo) {
                impostaAreaCorrettiviCrisi(codStudio);
                impostaAvvisoCorrettivo5Applicato();
            }
        }
    }

    private void impostaAvvisoCorrettivo5Applicato(){
        // Rewrites every normality row label from its indicator. DuScorteNE gets the crisis suffix
        // only when correttivo 5 is applicable. With no indicators, each row is set to an empty
        // string.
        final CorrettivoCrisi5 corr5 = new CorrettivoCrisi5(es.getIstanzaCalcolo().getPosizione());
        boolean isCrisiApplicabile = false;
        if(corr5.isCrisiApplicabile())
            isCrisiApplicabile = true;
        for(int i=0;i<myMP.getNumIndNormalita();i++){
            String codiceIndice = "";
            String nomeIndice = "";
            if(indiciNormalitaNE != null){
                codiceIndice = indiciNormalitaNE[i].getCodiceIndice();
                nomeIndice = indiciNormalitaNE[i].getDescrizione();
                if(isCrisiApplicabile && codiceIndice.equalsIgnoreCase("DuScorteNE"))
                    nomeIndice = nomeIndice.concat(" (indicatore corretto per effetto crisi 2009)");
            }
            ((JLabel)myMP.getRisCongrNormIndVet().elementAt(i)).setText(nomeIndice);
        }
    }



	// indica se nella pagina si devono mostrare informazioni anche
	// sull'esenzione IVA
	
	// indica se si tratta del Quadro G

	// indica se si ha un esito di congruità

	// indica l'esito congruito eliminando l'effetto crisi
	
	// indica se si devono mostrare informazioni relative all'IRAP
	
	// indica l'importo da abbattere dal maggior ricavo/compenso IVA
	// nel caso dell'IRAP

	
	// contiene le informazioni sui campi di ricalcolo per gli indicatori
	
	
	private void impostaRisultatiCongruitaNormalita(int tipoReddito, String codStudio, boolean isCorrCrisi) {

		// Fills the congruity section for studies with normality. It wires each normality row's
		// recalculation button and "non applico" checkbox with commands ending in the indicator
		// code. It shows the estimates from KGRIST and KGRIMI and the normality estimates from
		// KNRIST and KNRIMI, and derives the IVA and IRAP adjustments from them.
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
		
		// Study-specific titles replace the default congruity title. The ug68u text is wrapped for
		// the label at 100 characters.
		if (codStudio.equalsIgnoreCase("ug68u")) {
			String descrizionePocoImpegnativa = "ANALISI CONGRUITA' SENZA APPLICAZIONE DEI CORRETTIVI CRISI " +
					"(ad eccezione dei correttivi relativi al credito d'imposta per caro petrolio e al familiare " +
					"che svolge esclusivamente attivita' di segreteria) E DI QUELLI NON AUTOMATICI";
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
			
		// KFCORR is optional. Without it, the congruity-coefficient suffixes below are not added.
		beanCongiunturale = (ToggleButtonModel) hashCampi.get("KFCORR");
		if (beanCongiunturale != null) {
			congiunturale = beanCongiunturale.getValue().equals("1");
		}
		
		NumberFormat numberFormat = NumberFormat.getInstance();
		numberFormat.setMinimumFractionDigits(2);
		ricavoDichiarato = es.getIstanzaCalcolo().getRicavoDichiarato();
		
		//Quadro F dichiarati dove necessario
		String ricaviDichDidasc = "";
			if (isQuadroG)
				ricaviDichDidasc = "G01(Compensi)";
			else
				ricaviDichDidasc = "F01(Ricavi) + F02(Altri prov.) - F02(Art.85 lett.f) + F07(Riman.Fin. di Dur.Ultrann.) - F07(art.93 comm.5) - F06(Esist.Iniz. di Dur. Ultrann.) + F06(art.93 comm.5)";
			// TM81U and UG72B add their extra component to the caption of the declared amount.
			if (codStudio.equalsIgnoreCase("TM81U")) {
				ricaviDichDidasc += " + D38(Accise rimbors. U.T.F.)";
			}
			if (codStudio.equalsIgnoreCase("UG72B")) {
				ricaviDichDidasc += " + D14(Contr.ord. in C.Eserc.)";
			}
			myMP.getJLabelRicaviDichDidasc().setText(ricaviDichDidasc);
		
			
		app = numberFormat.format(ricavoDichiarato);
		myMP.getJLabelRicaviDichValue().setText("€ " + app);
		
		if (!isCongruo) {
			myMP.getJLabelMessaggioCongruita().setBackground(new Color(230, 50, 20));
			myMP.getJLabelMessaggioCongruita().setText("NON CONGRUO");
		}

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

		// Non-UK rows map one-to-one to indicators. UK rows take their commands from indicator 0
		// and their description and amount from the last indicator. A row counts as adjustable
		// when its maggior ricavo is non-zero, and its code is collected for the recalculation
		// lookup.
		for (int i=0; i<myMP.getNumIndNormalita(); i++) {
			
			if (indiciNormalitaNE != null) {
				if (isUK) {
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

		// Sets the enabled and selected state of each "non applico" checkbox from the indicators'
		// "M" flags.
		impostaNonApplicoRicalcolo(isUK);
		
		// se non avevo un maggior ricavo non permetto di selezionare
		// la checkBox del non adeguamento.
		// Inoltre aggiungo un listener
		if (!adeguabile) {
			// With no non-zero maggior ricavo the non-adjustment checkbox is disabled and cleared.
			// Otherwise PosizioneCtrl receives its events.
			myMP.giveJCheckBoxNonAdeguamento().setEnabled(false);
			myMP.giveJCheckBoxNonAdeguamento().setSelected(false);
		} else {
			myMP.giveJCheckBoxNonAdeguamento().addActionListener(estraiPosizioneCtrl(this.owner.getVecController()));
		}
		
		if (esenzioneIva || isCongruo) {
			this.rendiIVAInvisibile();
		} 
		
		if (!isUK) {
			// si impostano i risultati della normalità.
			myMP.setRisultatiCongruitaNormalitaVisible(isCongruo, isCorrCrisi);
			
			// viene creato l'oggetto classe che gestisce le informazioni
			// da visualizzare per ogni indicatore
			if (!isCongruo) {
				// Loaded only when not congruous. A congruous result leaves infoCampiRicalcoloHt
				// as it was, so impostaPannelloRicalcolo must not be reached in that case.
				RicalcoloXmlSet ricalcoloXmlSet = new RicalcoloXmlSet(SystemPath.FILE_RICALCOLO_XML);
				infoCampiRicalcoloHt = ricalcoloXmlSet.ottieniHtInformazioniCampiRicalcolo(codiceIndicatoreNormalita, codStudio, tipoReddito);
			}
			
			// Besides the two estimate captions, the correttivo-3 caption also gets a
			// territorial-coefficient suffix.
			if (congiunturale) {
				myMP.getJLabelRicavoPuntuale().setText(myMP.getJLabelRicavoPuntuale().getText() + " " +
						"(a seguito dell'applicazione del coefficiente congiunturale strutturale)");
				myMP.getJLabelRicavoMinimo().setText(myMP.getJLabelRicavoMinimo().getText() + " " +
						"(a seguito dell'applicazione del coefficiente congiunturale strutturale)");
				myMP.getJLabelCorr3().setText(myMP.getJLabelCorr3().getText() + " (applicazione del coefficiente congiunturale territoriale)");
			}
			
			// KNRIST and KNRIMI are required in this branch as well.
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
			
			// With IRAP shown, both the value label and its reload twin get the IVA adjustment
			// minus abbattimentoIRAP, floored at zero. The revenue message is appended for every
			// study.
			if (mostraIRAP) {
				// Il Maggior Ricavo/Compenso Puntuale da Adeguamento sta due volte: IVA e IRAP
				// non può essere inferiore a zero
				maggiorRicavoPuntualeIRAP = Math.max(0D, maggiorRicavoPuntualeIVA - abbattimentoIRAP);
				
				app = numberFormat.format(maggiorRicavoPuntualeIRAP);
				myMP.getJLabelMAggRicPuntIRAPVal().setText("€ " +  app);
				myMP.getJLabelMAggRicPuntIRAPReload().setText("€ " +  app);
				myMP.getJLabelValoriAdeguamento().setText(myMP.getJLabelValoriAdeguamento().getText() + es.getMessaggioRicavi());
			} else {
				// se è presente il campo KNMACV si mostra la didascalia per
				// Imposte Dirette, IRAP e IVA
				if (beanMaggiorCV != null) {
					// When KNMACV exists, one caption covers direct taxes, IRAP and IVA, since no
					// separate IRAP row is shown.
					myMP.getJLabelMAggRicPuntIVA().setText("Maggior ricavo / volume di affari ai fini delle Imposte Dirette e dell'IRAP / dell'IVA");					
				} else {
					myMP.getJLabelMAggRicPuntIVA().setText("Maggior " + ricavoCompenso.toLowerCase() + " ai fini dell'adeguamento");
				}

				myMP.getJLabelMAggRicPuntIRAP().setVisible(false);
				myMP.getJLabelMAggRicPuntIRAPVal().setVisible(false);
				myMP.getJLabelMAggRicPuntIRAPReload().setVisible(false);
				
				if (!UtilityGerico.isStudioEvolutoAnno(codStudio, 2010)) {
					myMP.getJLabelValoriAdeguamento().setText(myMP.getJLabelValoriAdeguamento().getText() + es.getMessaggioRicavi());
				}
			}
			
			// la sezione relativa all'aliquota IVA e all'IVA dovuta
			// si imposta solo senza esenzione IVA
			if (!esenzioneIva) {
				// Same display rule as the plain variant: KIALME divided by 100, KIRIST as parsed.
				// Both are skipped under IVA exemption.
				double aliquota = Double.parseDouble(((DefaultNumericModel)hashCampi.get("KIALME")).getValue());
				aliquota/= 100;
				app = numberFormat.format(aliquota);
				myMP.getJLabelAliquotaMediaVal().setText(app);

				double ivaDovutaStimato = Double.parseDouble(((ValutaNumericModel)hashCampi.get("KIRIST")).getValue()); 
				app = numberFormat.format(ivaDovutaStimato);
				myMP.getJLabelIVADovutaStimatoVal().setText(app);
			}
		} else if (isUK) {
			// si impostano i risultati della normalità.
			myMP.setRisultatiCongruitaNormalitaVisible(isCongruo, isCorrCrisi);
				
			// UK branch: it also fills the reload label for the minimum. The adjustment caption
			// always uses "compenso" when IRAP is hidden.
			ricavoPuntualeCongruitaNormalita = Double.parseDouble(((ValutaNumericModel)hashCampi.get("KNRIST")).getValue());
			app = numberFormat.format(ricavoPuntualeCongruitaNormalita);
			myMP.getJLabelRicavoPuntualeCongrNormVal().setText("€ " + app);
				
			ricavoMinimoCongruitaNormalita = Double.parseDouble(((ValutaNumericModel)hashCampi.get("KNRIMI")).getValue());
			app = numberFormat.format(ricavoMinimoCongruitaNormalita);
			myMP.getJLabelRicavoMinimoCongrNormVal().setText("€ " + app);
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

	private void impostaElencoReg(int numeroVariabiliReg) {
		// The Reg and AD lists go through the same copy routine. Only their source vectors and
		// label vectors differ, and the count argument is not used.
		Vector<VariabileInElenco> elencoModel = es.getElencoVariabiliReg();
		Vector<JLabel> elencoComponentiView = myMP.getVLabelVariabileReg();

		this.associaModelViewElencoVariabiliAdReg(elencoModel, elencoComponentiView);
	}

	private void impostaElencoAd(int numeroVariabiliAD) {
		Vector<VariabileInElenco> elencoModel = es.getElencoVariabiliAD();
		Vector<JLabel> elencoComponentiView = myMP.getVLabelVaribileAD();

		this.associaModelViewElencoVariabiliAdReg(elencoModel, elencoComponentiView);
	}

	private void associaModelViewElencoVariabiliAdReg(Vector<VariabileInElenco> elencoModel, Vector<JLabel> elencoComponentiView) {
		VariabileInElenco beanModelVariabile = null;
		JLabel jlabelSuEsito = null;
		String testoLabel = "";
		
		// The model vector's size drives the loop, so the label vector must have at least as many
		// entries. FrmEsito was sized from the same vectors.
		for (int i=0; i< elencoModel.size(); i++) {
			beanModelVariabile = elencoModel.elementAt(i);
			
			// Each label reads "number - description", wrapped for the label at 250 characters.
			testoLabel = MetodiUtili.spezzaStringaPerJLabel(beanModelVariabile.getNumero() + " - "  + beanModelVariabile.getDescrizione(), 250);
			jlabelSuEsito = elencoComponentiView.elementAt(i);
			jlabelSuEsito.setText(testoLabel);
		}
	}



	/**
	 * Imposta le territorialita
	 * <br>Finestra: <code>FrmEsito</code>
	 */
	private void impostaTerritorialita(List<String> listaFileTerr, boolean isUK, String codiceStudio, int tipoReddito)
	{
		NumberFormat numberFormat = NumberFormat.getInstance();
		numberFormat.setMinimumFractionDigits(2);
		String app = null;
		
		// With no territorial data of any kind, the territoriality tab is removed. Its index
		// depends on the tabs already removed and on whether the reductions tab is still present:
		// 3 or 4 for no-normality studies, 4 or 5 for UK, 5 or 6 otherwise.
		if( !isTerrPond && !isTerrSempl && !isTerrCorr3 && numTerrDiff <= 0) { 
			if(UtilityGerico.isNoNormalita(codiceStudio, tipoReddito) ) {
				if (this.isRiduzioni)
					myMP.giveJTabbedPane().removeTabAt(4);	// rimuovo il tab della territorialita
				else
					myMP.giveJTabbedPane().removeTabAt(3);	// rimuovo il tab della territorialita
			}else {
				if(isUK) {
					if (this.isRiduzioni)myMP.giveJTabbedPane().removeTabAt(5);	// rimuovo il tab della territorialita
					else 	myMP.giveJTabbedPane().removeTabAt(4);					// rimuovo il tab della territorialita
				}else {
					if (this.isRiduzioni)myMP.giveJTabbedPane().removeTabAt(6);	// rimuovo il tab della territorialita
					else 	myMP.giveJTabbedPane().removeTabAt(5);					// rimuovo il tab della territorialita
				}
			}
		} else {
			
			// Each weighted level looks up its description and value label vectors by the level
			// name. It fills them from es.setTerrPond for that level index, so the returned array
			// must cover every label.
			if (isTerrPond) { 	//	territorialita' ponderata

				Esito.myDescrzioniValore[] arrayTerrPond = null;
				for (int i=0; i < numTerr; i++) {
					String livelloTerr = es.myTerrPondParamS[i].livelloTerr;
					Vector descrClusterTerrVect = null;		// vettore contenente i campi dei valori delle DESCRIZIONIi dei cluster territoriali
					Vector valClusterTerrVect = null;		// vettore contenente i campi dei valori dei VALORI dei cluster territoriali
					
					descrClusterTerrVect = (Vector) myMP.getDescrClusterTerrHash().get(livelloTerr); 
					valClusterTerrVect = (Vector) myMP.getValClusterTerrHash().get(livelloTerr);
					
					arrayTerrPond = es.setTerrPond(i, listaFileTerr);	 
				
					for(int j = 0; j < descrClusterTerrVect.size(); j++) {
						JLabel labelDescr = new JLabel();
						labelDescr = (JLabel) descrClusterTerrVect.elementAt(j);
						labelDescr.setText( arrayTerrPond[j].miaDescrizione );

						JLabel labelVal = new JLabel();
						labelVal = (JLabel) valClusterTerrVect.elementAt(j);
						app = numberFormat.format( arrayTerrPond[j].mioValore );
						labelVal.setText( app );
					}
				
					arrayTerrPond = null;
				}// for numTerr
			} //if(isTerrPond)

			
			// Simple territoriality uses the first numTerr files. Only the first three results are
			// shown, in the comune, provincia and regione labels in that order.
			if (isTerrSempl) {	// territorialita' semplice statica

				Esito.myDescrzioniDue[] arrayTerrSempl = null; 
				List<String> listaTerrSempl = new ArrayList<String>();
			
				for (int k = 0; k < numTerr; k++)
					listaTerrSempl.add(listaFileTerr.get(k));
			
				arrayTerrSempl = es.setTerrSempl(listaTerrSempl);

			
				for (int i = 0; i < arrayTerrSempl.length; i++) {
					if (i == 0) {
						myMP.getJLabelTitleTerrCom().setText( arrayTerrSempl[i].miaDescrizione);
						myMP.getJLabelTitleTerrCom().setVisible(true);
						myMP.getJLabelDescrTerrCom().setText( arrayTerrSempl[i].mioDescValore );
						myMP.getJLabelDescrTerrCom().setVisible(true);
					} else 
						if (i == 1) {
							myMP.getJLabelTitleTerrProv().setText( arrayTerrSempl[i].miaDescrizione );
							myMP.getJLabelTitleTerrProv().setVisible(true);
							myMP.getJLabelDescrTerrProv().setText( arrayTerrSempl[i].mioDescValore );
							myMP.getJLabelDescrTerrProv().setVisible(true);
						} else 
							if (i == 2) {
								myMP.getJLabelTitleTerrReg().setText( arrayTerrSempl[i].miaDescrizione );
								myMP.getJLabelTitleTerrReg().setVisible(true);
								myMP.getJLabelDescrTerrReg().setText( arrayTerrSempl[i].mioDescValore );
								myMP.getJLabelDescrTerrReg().setVisible(true);
							}
				}
					
			}// territorialita' statica
			
			// Files from index numTerr up to numTerr + numTerrDiff - 1 are shown by description
			// only. The correttivo-3 file lies past that range because it was appended after
			// numTerrDiff was counted.
			if (numTerrDiff > 0) {
				Esito.myDescrzioniDue[] arrayTerrSempl = null;  
				List<String> listaSoloDescr = new ArrayList<String>();
				
				for (int k = numTerr; k < (numTerr + numTerrDiff); k++)
					listaSoloDescr.add(listaFileTerr.get(k));
				
				arrayTerrSempl = es.setTerrSoloDescr(listaSoloDescr);
				
				for (int i = 0; i < arrayTerrSempl.length; i++) {
					((JLabel)myMP.getTerritorialitaDiffVec().get(i)).setText( arrayTerrSempl[i].miaDescrizione );
					((JLabel)myMP.getTerritorialitaDiffVec().get(i)).setVisible(true);
				}
				
			}

			// Only the description of the last file is used, since caricaParametriTerritorialita
			// appends the correttivo-3 file at the end.
			if (isTerrCorr3) {  // territorialita' CORRETTIVO 3%

				Esito.myDescrzioniDue[] arrayTerrSempl = null; 
				List<String> listaSoloDescr = new ArrayList<String>();
				
				listaSoloDescr.add(listaFileTerr.get(listaFileTerr.size() - 1));	// territorialita' corretitivo e' sempre l'ultimo file di inizializzazione
				
				arrayTerrSempl = es.setTerrSoloDescr(listaSoloDescr);
				
				myMP.getTerritorialitaCorr3().setText( arrayTerrSempl[0].miaDescrizione );
				myMP.getTerritorialitaCorr3().setVisible(true);
				
			}

		}
	
	}// impostaTerritorialita

	/**
	 * Every recalculation button and "non applico" checkbox gets the PosizioneCtrl from the
	 * controller stack as its listener. Only the normality path calls this.
	 */
	private void impostaListener() {
		
		for (int i=0; i< myMP.getNumIndNormalita(); i++ ) {
			((JButton)myMP.getRisCongrNormRicalcoloVet().elementAt(i) ).addActionListener(estraiPosizioneCtrl(owner.getVecController()));	  	
			((JCheckBox)myMP.getRisCongrNormNonApplicoVet().elementAt(i) ).addActionListener(estraiPosizioneCtrl(owner.getVecController()));
		}				
	}// impostaListener()
	
	/**
	 * Row i pairs a declared field with a recalculation field from the descriptor list. Currency
	 * models are shown with a euro sign. Other models are shown raw, with the amount label
	 * blanked. A missing declared field shows " -- " and disables its input. Each input is named
	 * after its recalculation code and given that code's model.
	 */
	private void impostaValoriDichiaratiRicalcolo( Vector<InformazioneCampiRicalcolo> infoCampiRicalcoloVect, String cmd) {

		NumberFormat numberFormat = NumberFormat.getInstance();
		numberFormat.setMinimumFractionDigits(2);

		GericoModel gModel = null;
		GericoModel gModelRicalcolo = null;
		double gModelValue = 0d;
		String app = "";

		
		for (int i=0; i < infoCampiRicalcoloVect.size(); i++) {
			gModel = (GericoModel)hashCampi.get( infoCampiRicalcoloVect.elementAt(i).getCodiceDichiarato());
			gModelRicalcolo = (GericoModel)hashCampi.get( infoCampiRicalcoloVect.elementAt(i).getCodiceRicalcolo());

			if (gModel instanceof ValutaNumericModel) {
				gModelValue = Double.parseDouble(gModel.getValue());
				app = numberFormat.format( gModelValue );
				((JLabel)myMP.getVariabileCalcoloValDicVect().elementAt(i)).setText("\u20AC " + app );
				
			} else {
				if (gModel != null)
					((JLabel)myMP.getVariabileCalcoloValDicVect().elementAt(i)).setText(gModel.getValue() );
				else {
					((JLabel)myMP.getVariabileCalcoloValDicVect().elementAt(i)).setText( " -- " );
					((GericoTextField)myMP.getGericoTextFieldValRicalcoloVect().elementAt(i)).setEnabled( false );
				}

					
				((JLabel)myMP.getJLabelImportoVect().elementAt(i)).setText( "     " );
				
			}
			((GericoTextField)myMP.getGericoTextFieldValRicalcoloVect().elementAt(i)).setName( infoCampiRicalcoloVect.elementAt(i).getCodiceRicalcolo());
			((GericoTextField)myMP.getGericoTextFieldValRicalcoloVect().elementAt(i)).setGericoModel( gModelRicalcolo );
		
		} //for

		
		// The indicator is found by matching the end of the command "RicalcolaIndicatore_" + code.
		// Its header values are filled, the recalculated results are set, and the Ricalcola and
		// Ripristina buttons get commands with the same code suffix, routed to PosizioneCtrl.
		for(int i=0; i<indiciNormalitaNE.length; i++) {
			if (cmd.endsWith( indiciNormalitaNE[i].getCodiceIndice() )) {
				myMP.getJLabelTitoloRN().setText(MetodiUtili.spezzaStringaPerJLabel( "  " + indiciNormalitaNE[i].getDescrizione().toUpperCase(), 100 ));
				myMP.getJLabelValoreCalcolatoValRN().setText( numberFormat.format( indiciNormalitaNE[i].getValoreCalcolato() )  );
				// As in impostaNormalita, the reference threshold appears only when the position
				// has the indicator's "G" code, built with the false variant of the code lookup.
				if ( es.getIstanzaCalcolo().getPosizione().containsKey( UtilityGerico.getCodiceIndicatoreNormalita( indiciNormalitaNE[i].getCodiceIndice(), false) + "G") )
					myMP.getJLabelValoreRiferimentoValRN().setText( numberFormat.format(indiciNormalitaNE[i].getSogliaRiferimento()) );
				else 
					myMP.getJLabelValoreRiferimentoValRN().setText( " --- " );
				
				myMP.getJLabelMaggiorRicavoValRN().setText( numberFormat.format(indiciNormalitaNE[i].getMaggiorRicavo() ) );
				
				if (!indiciNormalitaNE[i].isCalcolabile()) {
					myMP.getJLabelValoreCalcolatoValRN().setText( " --- " );
					myMP.getJLabelRisultatoValRN().setText("NON CALCOLABILE");
				} else {
					if (indiciNormalitaNE[i].isCoerente())
						myMP.getJLabelRisultatoValRN().setText("NORMALE");
					else
						myMP.getJLabelRisultatoValRN().setText("NON NORMALE");
				}

				impostaRisultatiRicalcolo( indiciNormalitaNE[i].getCodiceIndice() );
				
				myMP.giveJButtonRicalcola().setActionCommand( "Ricalcola_" + indiciNormalitaNE[i].getCodiceIndice() );
				myMP.giveJButtonRicalcola().addActionListener(estraiPosizioneCtrl(owner.getVecController()));
				
				myMP.giveJButtonRipristina().setActionCommand( "RipristinaDatiDichiarati_" + indiciNormalitaNE[i].getCodiceIndice() );
				myMP.giveJButtonRipristina().addActionListener(estraiPosizioneCtrl(owner.getVecController()));
				
			}
		}
		
	}						
	/**
	 * Returns the first PosizioneCtrl in the list, or null when there is none.
	 */
	private PosizioneCtrl estraiPosizioneCtrl(List listaController) {
		PosizioneCtrl pctrl = null;
		
		for (int i = 0; i < listaController.size(); i++) {
			if ( listaController.get(i) instanceof PosizioneCtrl) {
				return ((PosizioneCtrl) listaController.get(i));
			}
		}
		
		return pctrl;
	}// estraiPosizioneCtrl()

	/**
	 * Imposta i valori ricalcolati per l'indice di normalita'
	 */
	public void impostaRisultatiRicalcolo( String codiceIndiceNE ) {
		// Reads the recalculated fields of one indicator, built with the true variant of the code
		// lookup plus a letter suffix. "C", "D", "G", "L", "A" and "B" must exist, except "G",
		// which is optional.
		NumberFormat numberFormat = NumberFormat.getInstance();
		numberFormat.setMinimumFractionDigits(2);
		
		String segno;
		GericoModel gModel = null;
		
        gModel = (GericoModel)hashCampi.get( UtilityGerico.getCodiceIndicatoreNormalita(codiceIndiceNE, true) + "C" );
        // The sign is "+" when "C" is "0", otherwise "-". It is prefixed to the "D" text before
        // parsing and dividing by 100. For example, D "1550" with C "1" shows -15,50.
        segno = gModel.getValue().equalsIgnoreCase( "0" ) ? "+" : "-";
	        
		gModel = (GericoModel)hashCampi.get( UtilityGerico.getCodiceIndicatoreNormalita(codiceIndiceNE, true) + "D" );
		myMP.getJLabelValoreRicalcolatoRN().setText( numberFormat.format(Double.parseDouble( segno + gModel.getValue())/100 ) );
		
		if ( hashCampi.containsKey( UtilityGerico.getCodiceIndicatoreNormalita( codiceIndiceNE, true ) + "G" )  ) {
			gModel = (GericoModel)hashCampi.get( UtilityGerico.getCodiceIndicatoreNormalita(codiceIndiceNE, true) + "G" );
			myMP.getJLabelRiferimentoRicalcolatoValRN().setText(  numberFormat.format( Double.parseDouble(gModel.getValue())/100 ) );
		}else
			myMP.getJLabelRiferimentoRicalcolatoValRN().setText( " --- " );
		
		// The "L" value is shown as stored, with no scaling by 100.
		gModel = (GericoModel)hashCampi.get( UtilityGerico.getCodiceIndicatoreNormalita(codiceIndiceNE, true) + "L" );
		myMP.getJLabelMaggiorRicavoRicalcolatoRN().setText(  numberFormat.format( Double.parseDouble(gModel.getValue()) ) );

		// "A" equal to "1" marks the result as not calculable and blanks the value set above.
		// Otherwise "B" equal to "0" means NORMALE.
		gModel = (GericoModel)hashCampi.get( UtilityGerico.getCodiceIndicatoreNormalita(codiceIndiceNE, true) + "A" );
		if ( gModel.getValue().equalsIgnoreCase("1") ) {
			myMP.getJLabelValoreRicalcolatoRN().setText(" --- ");
			myMP.getJLabelRisultatoRicalcolatoRN().setText( "NON CALCOLABILE" );
		} else {
			gModel = (GericoModel)hashCampi.get( UtilityGerico.getCodiceIndicatoreNormalita(codiceIndiceNE, true) + "B" );
			if ( gModel.getValue().equalsIgnoreCase("0") )	
				myMP.getJLabelRisultatoRicalcolatoRN().setText( "NORMALE" );
			else
				myMP.getJLabelRisultatoRicalcolatoRN().setText( "NON NORMALE" );
		}
	}// impostaRisultatiRicalcolo()

	/**
	 * Imposta il pannello di ricalcolo per la normalita'
	 */
	public void impostaPannelloRicalcolo(String codiceIndiceNE) {
		// Requires infoCampiRicalcoloHt to have an entry for the code. The count and descriptors
		// must reach the panel before it builds the recalculation tab, and the values are filled
		// after.
		Vector<InformazioneCampiRicalcolo> infoCampiRicalcoloVect = new Vector<InformazioneCampiRicalcolo>();
		infoCampiRicalcoloVect = infoCampiRicalcoloHt.get( codiceIndiceNE );
        myMP.setNumVariabiliRicalcolo( infoCampiRicalcoloVect.size() );
        myMP.setInfoCampiRicalcoloVect (infoCampiRicalcoloVect);
        myMP.impostaJTabbedPaneRicalcoloNormalita();
        impostaValoriDichiaratiRicalcolo( infoCampiRicalcoloVect, "RicalcolaIndicatore_" + codiceIndiceNE );
        
        // imposto il bottone della toolbar
        MainCtrl.getFinestra().giveJToolBarButtonChiudi().removeActionListener( this );
        MainCtrl.getFinestra().giveJToolBarButtonChiudi().setActionCommand( "ChiudiRicalcolo_" + codiceIndiceNE );
        MainCtrl.getFinestra().giveJToolBarButtonChiudi().addActionListener(estraiPosizioneCtrl(owner.getVecController()));
	} // impostaPannelloRicalcolo()
	
	/**
	 * Rimuove il pannello di ricalcolo per la normalita'
	 */
	public void rimuoviPannelloRicalcolo() {
		
		// Undoes impostaPannelloRicalcolo: it closes the tab and returns the toolbar close button
		// to the "Chiudi" command handled by this controller.
		myMP.chiudiJTabbedPaneRicalcoloNormalita();
		MainCtrl.getFinestra().giveJToolBarButtonChiudi().removeActionListener(estraiPosizioneCtrl(owner.getVecController()));
		MainCtrl.getFinestra().giveJToolBarButtonChiudi().setActionCommand("Chiudi");
		MainCtrl.getFinestra().giveJToolBarButtonChiudi().addActionListener(this);
		
	}  // rimuoviPannelloRicalcolo()




    /**
     * UK recalculated results, driven by the "M" flag of RendOraPrestNE. Any value other than "0"
     * shows the KR estimates and a zero amount in the row. "0" shows the KN and KA estimates and
     * the last indicator's maggior ricavo.
     */
    public void impostaValoriRicalcolatiRisultatiCongruitaNormalitaUK() {
        double ricavoMinimo = 0.0,
                ricavoMedio = 0.0,
                ricavoMinimoCorr = 0.0,
                ricavoMedioCorr = 0.0,
                aliquotaMedia = 0.0,
                ivaDovuta = 0;
        String app = null,
                flagApplicazione = null;
        NumberFormat numberFormat = NumberFormat.getInstance();
        numberFormat.setMinimumFractionDigits(2);
        double mgRiDic = es.getIstanzaCalcolo().getRicavoDichiarato();
        flagApplicazione = ((RangeNumericModel) hashCampi.get(UtilityGerico.getCodiceIndicatoreNormalita("RendOraPrestNE", true) + "M")).getValue();
        if (!flagApplicazione.equalsIgnoreCase("0")) {
            // Normalita' applicata: si mostrano i valori ricalcolati
            ((JLabel) myMP.getRisCongrNormRicalcoloValVet().elementAt(0)).setText("\u20ac 0,00");
            ricavoMedio = Double.parseDouble(((ValutaNumericModel) hashCampi.get("KRRIST")).getValue());
            app = numberFormat.format(ricavoMedio);
            myMP.getJLabelRicavoPuntualeReload().setText("\u20ac " + app);
            ricavoMinimo = Double.parseDouble(((ValutaNumericModel) hashCampi.get("KRRIMI")).getValue());
            app = numberFormat.format(ricavoMinimo);
            myMP.getJLabelRicavoMinimoReload().setText("\u20ac " + app);

            ricavoMedioCorr = Double.parseDouble(((ValutaNumericModel) hashCampi.get("KRRISA")).getValue());
            app = numberFormat.format(ricavoMedioCorr);
            myMP.getJLabelRicPuntCorrReload().setText("\u20ac " + app);
            ricavoMinimoCorr = Double.parseDouble(((ValutaNumericModel) hashCampi.get("KRRIMA")).getValue());
            app = numberFormat.format(ricavoMinimoCorr);
            myMP.getJLabelRicMinCorrReload().setText("\u20ac " + app);
        } else {
            // In questo caso le condizioni di normalita' NON sono state applicate
            app = numberFormat.format(indiciNormalitaNE[indiciNormalitaNE.length - 1].getMaggiorRicavo());
            ((JLabel) myMP.getRisCongrNormRicalcoloValVet().elementAt(0)).setText("\u20ac " + app);
            ricavoMedio = Double.parseDouble(((ValutaNumericModel) hashCampi.get("KNRIST")).getValue());
            app = numberFormat.format(ricavoMedio);
            myMP.getJLabelRicavoPuntualeReload().setText("\u20ac " + app);
            ricavoMinimo = Double.parseDouble(((ValutaNumericModel) hashCampi.get("KNRIMI")).getValue());
            app = numberFormat.format(ricavoMinimo);
            myMP.getJLabelRicavoMinimoReload().setText("\u20ac " + app);

            ricavoMedioCorr = Double.parseDouble(((ValutaNumericModel) hashCampi.get("KARIST")).getValue());
            app = numberFormat.format(ricavoMedioCorr);
            myMP.getJLabelRicPuntCorrReload().setText("\u20ac " + app);
            ricavoMinimoCorr = Double.parseDouble(((ValutaNumericModel) hashCampi.get("KARIMI")).getValue());
            app = numberFormat.format(ricavoMinimoCorr);
            myMP.getJLabelRicMinCorrReload().setText("\u20ac " + app);
        }

        // The reload adjustment is the corrected mean estimate minus the declared amount, never
        // negative.
        double value = Math.max(ricavoMedioCorr - mgRiDic, 0);
        app = numberFormat.format(value);
        myMP.getJLabelMAggRicPuntIVAReload().setText("\u20ac " + app);
        if (esenzioneIva) {
            myMP.getJLabelIVADovutaStimatoReload().setVisible(false);
        } else {
            try {
                aliquotaMedia = es.getIstanzaCalcolo().getDoubleValue("KIALME");
                // The IVA due is the adjustment times KIALME divided by 10000, rounded. For
                // example, 10.000 with KIALME 2000 gives 2.000. A failed read leaves the label
                // unchanged.
                ivaDovuta = Math.round((value * aliquotaMedia) / 10000);
                app = numberFormat.format(ivaDovuta);
                myMP.getJLabelIVADovutaStimatoReload().setText("\u20ac " + app);
            } catch (Exception e) {
            }
        }

    }

    public void impostaValoriRicalcolatiRisultatiCongruitaNormalita(int tipoReddito, String codStudio,
            boolean corrCrisi) {
        double ricavoMinimo = 0.0,
                ricavoMedio = 0.0,
                aliquotaMedia = 0.0,
                ivaDovuta = 0,
                abbattimentoIRAPRicalc = 0,
                mgRiDic = 0;
        String app = null,
                flagApplicazione = null;

        // Recalculated results for studies with normality. Each row's amount, the reload
        // estimates, the IVA and IRAP adjustments and the estimated IVA due are filled from the KR
        // fields.
        boolean uk = UtilityGerico.isProfPrest(codStudio) || UtilityGerico.isNoNormalita(codStudio, tipoReddito);

        NumberFormat numberFormat = NumberFormat.getInstance();
        numberFormat.setMinimumFractionDigits(2);
        mgRiDic = es.getIstanzaCalcolo().getRicavoDichiarato();
        ValutaNumericModel beanRM = null;

        beanRM = (ValutaNumericModel) hashCampi.get("KGRIST");

        ricavoMedio = Double.parseDouble(beanRM.getValue());
        app = numberFormat.format(ricavoMedio);
        myMP.getJLabelRicaviPuntualeValue().setText("\u20ac " + app);

        // Abbattimento considerato nel calcolo del maggior ricavo IRAP
        ValutaNumericModel beanMaggiorCV = (ValutaNumericModel) hashCampi.get("KRMACV");
        ValutaNumericModel beanNuovoCV = (ValutaNumericModel) hashCampi.get("KRNUCV");
        ValutaNumericModel beanMaggiorCarb = (ValutaNumericModel) hashCampi.get("KRCARB");
        if (beanMaggiorCV != null) {
            abbattimentoIRAPRicalc += Double.parseDouble(beanMaggiorCV.getValue());
        }
        if (beanNuovoCV != null) {
            abbattimentoIRAPRicalc += Double.parseDouble(beanNuovoCV.getValue());
        }
        if (beanMaggiorCarb != null) {
            if (codStudio.equalsIgnoreCase("UG72A")) {
                abbattimentoIRAPRicalc += Math.max(
                        0,
                        Double.parseDouble(beanMaggiorCarb.getValue())
                        - CalcoliUtili.getCostoProduzioneServizi(es.getIstanzaCalcolo().getPosizione()));
            } else {
                abbattimentoIRAPRicalc += Double.parseDouble(beanMaggiorCarb.getValue());
            }
        }

        // Effetto cascata: almeno un indice di normalita' risulta applicato
        boolean effettoCascata = false;
        flagApplicazione = null;
        // The cascade applies once any indicator's "M" flag differs from "0". All rows then show
        // the recalculated "L" amounts instead of each indicator's own maggior ricavo.
        for (int i = 0; i < myMP.getNumIndNormalita(); i++) {
            if (indiciNormalitaNE != null) {
                flagApplicazione = ((RangeNumericModel) hashCampi.get(UtilityGerico.getCodiceIndicatoreNormalita(
                        indiciNormalitaNE[i].getCodiceIndice(), true) + "M")).getValue();

                if (!flagApplicazione.equalsIgnoreCase("0")) {
                    effettoCascata = true;
                    break;
                }
            }
        }

        for (int i = 0; i < myMP.getNumIndNormalita(); i++) {
            if (indiciNormalitaNE != null) {
                if (!effettoCascata) {
                    if (uk) {
                        app = numberFormat.format(indiciNormalitaNE[indiciNormalitaNE.length - 1].getMaggiorRicavo());
                    } else {
                        app = numberFormat.format(indiciNormalitaNE[i].getMaggiorRicavo());
                    }
                    ((JLabel) myMP.getRisCongrNormRicalcoloValVet().elementAt(i)).setText("\u20ac " + app);
                } else {
                    if (uk) {
                        app = "0,00";
                    } else {
                        app = ((ValutaNumericModel) hashCampi.get(UtilityGerico.getCodiceIndicatoreNormalita(
                                indiciNormalitaNE[i].getCodiceIndice(), true) + "L")).getValue();
                        // "L" must hold an integer string, since it is parsed as a long before
                        // formatting.
                        app = numberFormat.format(Long.parseLong(app));
                    }
                    ((JLabel) myMP.getRisCongrNormRicalcoloValVet().elementAt(i)).setText("\u20ac " + app);
                }
            }

            // This and everything below sits inside the row loop, so the reload figures are
            // written again on each pass with the same values.
            impostaNonApplicoRicalcolo(uk);

            ricavoMedio = Double.parseDouble(((ValutaNumericModel) hashCampi.get("KRRIST")).getValue());
            app = numberFormat.format(ricavoMedio);
            myMP.getJLabelRicavoPuntualeReload().setText("\u20ac " + app);
            ricavoMinimo = Double.parseDouble(((ValutaNumericModel) hashCampi.get("KRRIMI")).getValue());
            app = numberFormat.format(ricavoMinimo);
            myMP.getJLabelRicavoMinimoReload().setText("\u20ac " + app);

            double ricavoMedioCorr = 0.0,
                    ricavoMinimoCorr = 0.0;
            // In crisis mode KRRISA and KRRIMA are optional. When KRRISA is present, it replaces
            // KRRIST as the base of the IVA adjustment.
            if (corrCrisi) {
                if (hashCampi.get("KRRISA") != null) {
                    ricavoMedioCorr = Double.parseDouble(((ValutaNumericModel) hashCampi.get("KRRISA")).getValue());
                    app = numberFormat.format(ricavoMedioCorr);
                    myMP.getJLabelRicPuntCorrReload().setText("\u20ac " + app);
                }
                if (hashCampi.get("KRRIMA") != null) {
                    ricavoMinimoCorr = Double.parseDouble(((ValutaNumericModel) hashCampi.get("KRRIMA")).getValue());
                    app = numberFormat.format(ricavoMinimoCorr);
                    myMP.getJLabelRicMinCorrReload().setText("\u20ac " + app);
                }

            }

            double maggiorRicavoPuntualeIVA = 0;

            if (corrCrisi && hashCampi.get("KRRISA") != null) {
                maggiorRicavoPuntualeIVA = Math.max(ricavoMedioCorr - mgRiDic, 0);
            } else {
                maggiorRicavoPuntualeIVA = Math.max(ricavoMedio - mgRiDic, 0);
            }
            app = numberFormat.format(maggiorRicavoPuntualeIVA);
            myMP.getJLabelMAggRicPuntIVAReload().setText("\u20ac " + app);

            // Considerando l'abbattimento per IRAP se applicabile
            double maggiorRicavoPuntualeIRAP = Math.max(0, maggiorRicavoPuntualeIVA - abbattimentoIRAPRicalc);
            app = numberFormat.format(maggiorRicavoPuntualeIRAP);
            myMP.getJLabelMAggRicPuntIRAPReload().setText("\u20ac " + app);

            if (esenzioneIva) {
                myMP.getJLabelIVADovutaStimatoReload().setVisible(false);
            } else {
                try {
                    aliquotaMedia = es.getIstanzaCalcolo().getDoubleValue("KIALME");
                    ivaDovuta = Math.round((maggiorRicavoPuntualeIVA * aliquotaMedia) / 10000);
                    app = numberFormat.format(ivaDovuta);
                    myMP.getJLabelIVADovutaStimatoReload().setText("\u20ac " + app);
                } catch (Exception e) {
                }
            }
            // For UK, i jumps to the last index, so the loop stops after one pass when the row
            // count does not exceed the number of indicators.
            if (uk) {
                i = indiciNormalitaNE.length - 1;
            }
        }
    }

    public void deselezionaNonApplico(String codiceIndice) {
        // Clears the checkbox of every row whose indicator code matches, ignoring case.
        for (int i = 0; i < myMP.getNumIndNormalita(); i++) {
            if (indiciNormalitaNE != null) {
                if (indiciNormalitaNE[i].getCodiceIndice().equalsIgnoreCase(codiceIndice)) {

                    ((JCheckBox) myMP.getRisCongrNormNonApplicoVet().elementAt(i)).setSelected(false);
                }
            }
        }
    }

    public boolean isSelezionatoNonApplico(String codiceIndice) {
        // True when any row with the given code has its checkbox selected.
        boolean risultato = false;
        for (int i = 0; i < myMP.getNumIndNormalita(); i++) {
            if (indiciNormalitaNE != null) {
                if (indiciNormalitaNE[i].getCodiceIndice().equalsIgnoreCase(codiceIndice) && ((JCheckBox) myMP
                        .getRisCongrNormNonApplicoVet().elementAt(i)).isSelected()) {

                    risultato = true;
                }
            }
        }
        return risultato;

    }

    // Abilita e seleziona le caselle "non applico" secondo il flag di applicazione di ciascun indice
    public void impostaNonApplicoRicalcolo(boolean uk) {
        // Rows with zero maggior ricavo get both controls disabled. Otherwise flag "1" enables and
        // selects the checkbox. Flag "0", and "2" outside UK, enable it and leave it clear. Any
        // other flag leaves its state unchanged. UK rows test the last indicator's amount but the
        // flag of indicator i.
        int i = 0;

        String flagApplicazione = null;
        for (i = 0; i < myMP.getNumIndNormalita(); i++) {
            if (indiciNormalitaNE != null) {
                if (!uk) {
                    if (indiciNormalitaNE[i].getMaggiorRicavo() == 0) {
                        ((JCheckBox) myMP.getRisCongrNormNonApplicoVet().elementAt(i)).setEnabled(false);
                        ((JButton) myMP.getRisCongrNormRicalcoloVet().elementAt(i)).setEnabled(false);
                    } else {
                        flagApplicazione = ((RangeNumericModel) hashCampi.get(UtilityGerico
                                .getCodiceIndicatoreNormalita(indiciNormalitaNE[i].getCodiceIndice(), true) + "M"))
                                .getValue();
                        if (flagApplicazione.equalsIgnoreCase("1")) {
                            ((JCheckBox) myMP.getRisCongrNormNonApplicoVet().elementAt(i)).setEnabled(true);
                            ((JCheckBox) myMP.getRisCongrNormNonApplicoVet().elementAt(i)).setSelected(true);
                        } else if (flagApplicazione.equalsIgnoreCase("2")) {
                            ((JCheckBox) myMP.getRisCongrNormNonApplicoVet().elementAt(i)).setEnabled(true);
                            ((JCheckBox) myMP.getRisCongrNormNonApplicoVet().elementAt(i)).setSelected(false);
                        } else if (flagApplicazione.equalsIgnoreCase("0")) {
                            ((JCheckBox) myMP.getRisCongrNormNonApplicoVet().elementAt(i)).setEnabled(true);
                            ((JCheckBox) myMP.getRisCongrNormNonApplicoVet().elementAt(i)).setSelected(false);
                        }
                    }
                } else {
                    if (indiciNormalitaNE[indiciNormalitaNE.length - 1].getMaggiorRicavo() == 0) {
                        ((JCheckBox) myMP.getRisCongrNormNonApplicoVet().elementAt(i)).setEnabled(false);
                        ((JButton) myMP.getRisCongrNormRicalcoloVet().elementAt(i)).setEnabled(false);
                    } else {
                        flagApplicazione = ((RangeNumericModel) hashCampi.get(UtilityGerico
                                .getCodiceIndicatoreNormalita(indiciNormalitaNE[i].getCodiceIndice(), true) + "M"))
                                .getValue();
                        if (flagApplicazione.equalsIgnoreCase("1")) {
                            ((JCheckBox) myMP.getRisCongrNormNonApplicoVet().elementAt(i)).setEnabled(true);
                            ((JCheckBox) myMP.getRisCongrNormNonApplicoVet().elementAt(i)).setSelected(true);
                        } else if (flagApplicazione.equalsIgnoreCase("0")) {
                            ((JCheckBox) myMP.getRisCongrNormNonApplicoVet().elementAt(i)).setEnabled(true);
                            ((JCheckBox) myMP.getRisCongrNormNonApplicoVet().elementAt(i)).setSelected(false);
                        }

                    }

                }
            }
        }
    }

    private void impostaRiduzioni(String codiceStudio, boolean uk, CalcoloConRiduzione calcoloConRiduzione,
            int tipoReddito) {
        if (isRiduzioni) {
            // The title embeds the reduction field codes reported by the reduction calculation.
            String messaggioCodiciCampoRiduzioni = calcoloConRiduzione.getCodiciCampoRiduzioni();
            myMP.getJLabelRiduzioniTitle().setText(
                    "   RIDUZIONI APPLICABILI ALLA STIMA DEI RICAVI " + messaggioCodiciCampoRiduzioni
                    + " (ANTE CORRETTIVI CRISI)");
            NumberFormat numberFormat = NumberFormat.getInstance();
            numberFormat.setMinimumFractionDigits(2);
            GericoModel gm = null;
            // KSRIST, KSRIMI, KNRIST and KNRIMI are required. KARIST and KARIMI default to 0 when
            // missing, which makes the lower bound on each reduction 0.
            gm = (GericoModel) hashCampi.get("KSRIST");
            double dRicavoStimatoSimulato = Double.parseDouble(gm.getValue());
            gm = (GericoModel) hashCampi.get("KNRIMI");
            double ricavoMinimo = Double.parseDouble(gm.getValue());
            double ricavoStimatoCorr = 0.0,
                    ricavoMinimoCorr = 0.0;
            gm = (GericoModel) hashCampi.get("KARIST");
            if (gm != null) {
                ricavoStimatoCorr = Double.parseDouble(gm.getValue());
            }
            gm = (GericoModel) hashCampi.get("KARIMI");
            if (gm != null) {
                ricavoMinimoCorr = Double.parseDouble(gm.getValue());
            }
            CalcoliUtili.getTotaleCorrettiviAnticrisi(es.getIstanzaCalcolo().getPosizione());

            String app = null;
            gm = (GericoModel) hashCampi.get("KNRIST");
            double dRicavoStimatoNormalita = Double.parseDouble(gm.getValue());
            // A reduction can go negative, but never below minus the estimate net of the anti-crisis
            // correctives (KARIST). For example, simulated 80.000 and normalita' 95.000 give -15.000;
            // with a net estimate of 10.000 the value shown is -10.000.
            app = numberFormat.format(Math.max(dRicavoStimatoSimulato - dRicavoStimatoNormalita, -ricavoStimatoCorr));
            myMP.getJLabelRiduzione1Val().setText("\u20ac " + app);

            gm = (GericoModel) hashCampi.get("KSRIMI");
            double dRicavoMinimoSimulato = Double.parseDouble(gm.getValue());
            // Same bound for the minimum. For example, KSRIMI 70.000 against KNRIMI 90.000 gives
            // -20.000, and with KARIMI 12.000 the value shown is -12.000.
            app = numberFormat.format(Math.max(dRicavoMinimoSimulato - ricavoMinimo, -ricavoMinimoCorr));
            myMP.getJLabelRiduzione2Val().setText("\u20ac " + app);
        } else {
            // Without reductions the tab is removed at index 4 for isProfPrest studies, 3 for
            // no-normality studies and 5 otherwise. This matches the tabs already removed earlier
            // in estraiDati.
            if (uk) {
                myMP.giveJTabbedPane().removeTabAt(4);
            } else {
                if (UtilityGerico.isNoNormalita(codiceStudio, tipoReddito)) {
                    myMP.giveJTabbedPane().removeTabAt(3);
                } else {
                    myMP.giveJTabbedPane().removeTabAt(5);
                }

            }
        }
    }

    /*
     * Verifica se almeno uno degli indici di normalita' e' stato adeguato in ricalcolo
     */
    public boolean isAdeguato(int numIndNorm) {
        // True when any of the first numIndNorm indicators has an "M" flag other than "0". Each
        // flag must exist in hashCampi.
        boolean adeguato = false;
        String flagApplicazione = null;
        for (int i = 0; i < numIndNorm; i++) {
            if (indiciNormalitaNE != null) {
                flagApplicazione = ((RangeNumericModel) hashCampi.get(UtilityGerico
                        .getCodiceIndicatoreNormalita(indiciNormalitaNE[i].getCodiceIndice(), true) + "M")).getValue();
                if (!flagApplicazione.equalsIgnoreCase("0")) {
                    adeguato = true;
                }
            }
        }
        return adeguato;

    }




	private void impostaWarningEDettagliUK()
	{
		// UK warnings. The hours indicator stores its explanation under "Prestazione0" whatever
		// its index. Every other indicator stores it under "Prestazione" plus its index, and only
		// when non-coherent with missing prestazioni. The map is given to the panel once, after
		// the loop, so an exception leaves no explanations.
		try
		{
			//Dettagli degli indicatori, per chiave "Prestazione" + indice
			Hashtable dettagli = new Hashtable();
			String dettaglio = "";
			String nomeIndicatore = "";
			String codiceIndicatore = "";
			NumberFormat numberFormat = NumberFormat.getInstance();
			numberFormat.setMinimumFractionDigits(2);
			String unitaOre = "";
			for(int i = 0; i < indiciNormalitaNE.length; i++)
			{
				codiceIndicatore = indiciNormalitaNE[i].getCodiceIndice();
				nomeIndicatore = indiciNormalitaNE[i].getDescrizione();
				if(codiceIndicatore.equalsIgnoreCase("RendOraPrestNE"))
				{					
					// Shown when the hours indicator is non-coherent. The shortfall in the message
					// is the rounded normal hours minus the declared hours.
					double oreNormali = ((RendOraPrestNE)indiciNormalitaNE[i]).getOreAnnueValoreNormale();
					unitaOre = " ore ";
					if(!indiciNormalitaNE[i].isCoerente())	//Se l'indicatore non è coerente
					{
						dettaglio = "<html>" + 
									"<body>" +
					        		"<p>" + 
					        		"\u00c8 stato calcolato l\u2019indicatore \u201c" + nomeIndicatore + "\u201d, che si \u00e8 rilevato essere superiore ai valori normali riscontrabili " +
					        		"per il modello organizzativo (cluster) di appartenenza.<BR>" + 
					        		"Il valore normalizzato delle" + unitaOre + "annue lavorate dal professionista viene utilizzato ai fini della stima dei compensi teorici di riferimento."+
					        		"</p>" +
					        		"<table style=\u201cwidth:700px;\u201d>" +
					        			"<tr><td>- " + nomeIndicatore + " (valore calcolato)                      \t</td><td>(A)\t\t</td><td>\u20ac " + numberFormat.format(indiciNormalitaNE[i].getValoreCalcolato()) + "</td></tr>" +
					        			"<tr><td>- " + nomeIndicatore + " (soglia massima)                      \t</td><td>(B)\t\t</td><td>\u20ac " + numberFormat.format(indiciNormalitaNE[i].getSogliaRiferimento()) + "</td></tr>" +
					        			"<tr><td>-" + unitaOre + "annue lavorate dal professionista (valore dichiarato)\t</td><td>(C)\t\t</td><td>  " + numberFormat.format(Math.round(indiciNormalitaNE[i].getNumOre())) + "</td></tr>" +
					        			"<tr><td>-" + unitaOre + "annue lavorate dal professionista (valore normale) \t</td><td>(D)\t\t</td><td>  " + numberFormat.format(Math.round(oreNormali)) + "</td></tr>" + 
					        		"</table>" +
					        		"</body>" +
					        		"</html>";
						dettagli.put("Prestazione" + 0, dettaglio);						
						//Scrivo nel pannello nella finestra degli esiti l'errore in corrispondenza del nomeIndicatore calcolato
						((JLabel)myMP.getPrestazioneErrorVect().elementAt(i)).setVisible(true);
						((JLabel)myMP.getPrestazioneErrorVect().elementAt(i)).setText(MetodiUtili.spezzaStringaPerJLabel("Il numero delle" + unitaOre + "lavorate \u00e8 al di sotto del valore di normalit\u00e0 per " + Math.round(oreNormali - indiciNormalitaNE[i].getNumOre()) + " " + unitaOre + ".", 50));																		
						((JButton)myMP.getErrorButtonHash().get("Prestazione" + 0)).setVisible(true);
					}								
				}
				else
				{
					unitaOre = " ore";
					// Once any other indicator is reached, the shared format stays at zero minimum
					// fraction digits for the rest of the loop.
					numberFormat.setMinimumFractionDigits(0);
					if(!indiciNormalitaNE[i].isCoerente() && indiciNormalitaNE[i].getMaggiorPrest() > 0)	//Se l'indicatore non è coerente e mancano prestazioni rispetto al valore normale
					{
						dettaglio = "<html>" + 
				        		"<body>" +
				        		"<p>" + 
				        		"\u00c8 stato calcolato l\u2019indicatore \u201cOre medie per prestazione di " + nomeIndicatore + "\u201d, che si \u00e8 rilevato essere superiore ai " +
				        		"valori normali riscontrabili <BR>per l'anzianit\u00e0 professionale di appartenenza." +
				        		"L'elevato livello di tale indicatore pu\u00f2 essere attribuito al ridotto numero " +
				        		"di prestazioni dichiarato nel modello studi di settore.<BR>Il valore normalizzato del numero di prestazioni " +
				        		"viene utilizzato ai fini della stima dei ricavi teorici di riferimento."+
				        		"</p>" +
				        		"<table style=\u201cwidth:700px;\u201d>" + 
				        			"<tr><td>- Numero di prestazioni di " + nomeIndicatore + " (valore dichiarato) " + "</td><td>(A)\t\t</td><td> " + numberFormat.format(indiciNormalitaNE[i].getValoreDich()) + " </td></tr>" +
				        			"<tr><td>- Ore totali dedicate a prestazioni di "  + nomeIndicatore + " (valore calcolato) " + "</td><td>(B)\t\t</td><td> " + numberFormat.format(indiciNormalitaNE[i].getValoreCalcolato() * indiciNormalitaNE[i].getValoreDich()) + " </td></tr>" +
				        			"<tr><td>- Ore medie per prestazione di " + nomeIndicatore + " (valore calcolato) " + "</td><td>(C=B/A)\t\t</td><td> " + numberFormat.format(indiciNormalitaNE[i].getValoreCalcolato()) + "</td></tr>" +
				        			"<tr><td>- Ore medie per prestazione di " + nomeIndicatore + " (soglia massima) " + "</td><td>(D)\t\t</td><td> " + numberFormat.format(indiciNormalitaNE[i].getMassimoSogliaVentile()) + "</td></tr>" +
				        			"<tr><td>- Ore medie per prestazione di " + nomeIndicatore + " (valore di riferimento) " + "</td><td>(E)\t\t</td><td> " + numberFormat.format(indiciNormalitaNE[i].getIndRiferimento()) + "</td></tr>" + 
				        			"<tr><td>- Numero di prestazioni di " + nomeIndicatore + " (valore normale) " + "</td><td>(F=B/E)\t\t</td><td> " + numberFormat.format(indiciNormalitaNE[i].getMaggiorPrest() + indiciNormalitaNE[i].getValoreDich()) + " </td></tr>" +
				        		"</table>" +
								"</body>" +
								"</html>";
						dettagli.put("Prestazione" + i, dettaglio);						
						//Scrivo nel pannello nella finestra degli esiti l'errore in corrispondenza del nomeIndicatore calcolato
						((JLabel)myMP.getPrestazioneErrorVect().elementAt(i)).setVisible(true);
						((JLabel)myMP.getPrestazioneErrorVect().elementAt(i)).setText(MetodiUtili.spezzaStringaPerJLabel("Il numero di prestazioni di " + nomeIndicatore + " dichiarate \u00e8 al di sotto del valore di normalit\u00e0 di " + numberFormat.format(indiciNormalitaNE[i].getMaggiorPrest()) + " unit\u00e0.", 50));																		
						((JButton)myMP.getErrorButtonHash().get("Prestazione" + i)).setVisible(true);
					}
				}			
			}
			myMP.setDettaglioWarning(dettagli);
		}
		catch(Exception e)
		{
			e.printStackTrace();			
		}		
	}	
		              
	private void impostaAnalisiNormalitaUK()
	{
		NumberFormat numberFormat = NumberFormat.getInstance();
		numberFormat.setMinimumFractionDigits(2);		
					
		// Row 0 always carries the fixed hours caption, and the other rows use their indicator's
		// description. Each value drops the last two characters of Double.toString, so 17.0 shows
		// as "17".
		for(int i = 0; i < myMP.getNumPrestazioni(); i++)
		{
		  	if(indiciNormalitaNE != null)
			{
			 	if(i == 0)
			  	{
			 		((JLabel)myMP.getPrestazioneVect().elementAt(i)).setText("Numero delle ore annue lavorate dal professionista");
			 		String valore = Double.toString(indiciNormalitaNE[i].getValoreDich());
				 	valore = valore.substring(0, valore.length() - 2);
				 	((JLabel)myMP.getPrestazioneValVect().elementAt(i)).setText(valore);
			  	}
				else
				{
					((JLabel)myMP.getPrestazioneVect().elementAt(i)).setText(indiciNormalitaNE[i].getDescrizione());	
				 	String valore = Double.toString(indiciNormalitaNE[i].getValoreDich());
				 	valore = valore.substring(0, valore.length() - 2);
				 	((JLabel)myMP.getPrestazioneValVect().elementAt(i)).setText(valore);
				 	
				}
		  	}
		}
	}
		
	
	private void rendiIVAInvisibile()
	{
		// Hides all seven IVA labels, including the reload one. Both congruity methods call this
		// for an exempt or congruous result.
		myMP.getJLabelIVA().setVisible(false);
		myMP.getJLabelSott7().setVisible(false);
		myMP.getJLabelAliquotaMedia().setVisible(false);
		myMP.getJLabelAliquotaMediaVal().setVisible(false);
		myMP.getJLabelIVADovutaStimato().setVisible(false);
		myMP.getJLabelIVADovutaStimatoVal().setVisible(false);
		myMP.getJLabelIVADovutaStimatoReload().setVisible(false);
	}
}
