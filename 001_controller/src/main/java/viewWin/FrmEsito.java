/*
 * Builds the Swing panel that shows the outcome of applying a study: a tabbed pane whose seven
 * scrollable pages are all built in the constructor from small grid helpers. Labels that the
 * controller fills in are looked up by name through etichetta, which creates each one on first
 * request and keeps it in a Hashtable, so the page builders and the getJLabel getters share the
 * same instance whichever runs first. Per-row labels for tables are kept in parallel Vectors sized
 * from the constructor counts and exposed through getters. Components passed through ricalcolo
 * form one group that the visibility methods show or hide together. An extra recalculation tab can
 * be opened and closed, and while it is open the other tabs are disabled.
 */
package viewWin;

import beansView.GericoTextField;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;

import libreria.io.LettoreRisorse;
import libreria.io.SystemPath;
import libreria.xml.io.normalita.ricalcolo.InformazioneCampiRicalcolo;

import modelSession.Esito;

import view.IConstGraphics;

/**
 * Finestra dell'esito dell'applicazione dello studio. Le schede, nell'ordine: analisi
 * discriminante, coerenza, analisi della normalita' economica (prospetto), indici di normalita',
 * risultati, riduzioni, territorialita'. EsitoCtrl ne toglie alcune per posizione e riempie le
 * etichette; la scheda di ricalcolo di un indicatore di normalita' si aggiunge in coda.
 */
public class FrmEsito extends JPanel {

	private static final Font FONT_TITOLO = new Font("dialog", Font.BOLD, 14);
	private static final Font FONT_INTESTAZIONE = new Font("dialog", Font.BOLD, 12);
	private static final Font FONT_TESTO = new Font("dialog", Font.PLAIN, 12);
	/**
	 * Fill colour of the bar labels of the cluster probability histograms, set on each
	 * labelIstoValore bar when it is built.
	 */
	private static final Color COLORE_ISTOGRAMMA = new Color(60, 100, 170);
	/**
	 * Background of the congruity message label, which starts out with the text CONGRUO.
	 */
	private static final Color COLORE_CONGRUO = new Color(40, 150, 60);

	/**
	 * Keys of the "Dettaglio" buttons built by the constructor before any page. Each key matches
	 * the chiave argument of a rigaErrore call on the normality page. Buttons whose row belongs to
	 * the branch that is not built exist in errorButtonHash but are never placed.
	 */
	private static final String[] CHIAVI_DETTAGLIO = {"CostoDelVenduto", "OneriDiversi", "ValBeniStrum",
			"ValBeniStrumFin", "ValBeniStrumNFin", "ConsumiEnerg", "CostiCarb", "NumeroOre", "NumeroGiorni",
			"CompNegative"};

	/**
	 * The counts below are copied from the constructor arguments before the pages are built,
	 * because the page builders size their label vectors from them.
	 */
	private int numGruppiOmogenei;
	private int numIndicatoriCoerenza;
	private int numIndNormalita;
	private int numPrestazioni;
	private int numTerrDiff;
	private boolean isQuadroG;
	/**
	 * Lower-case word put inside headings: "compenso" for quadro G, otherwise "ricavo". For
	 * example, "Maggior " + ricavo gives "Maggior compenso".
	 */
	private String ricavo;

	/**
	 * These four components are created lazily by their give methods, so the constructor, the
	 * recalculation tab and the controller all get the same instance.
	 */
	private JTabbedPane jTabbedPane = null;
	private JButton jButtonRicalcola = null;
	private JButton jButtonRipristina = null;
	private JCheckBox jCheckBoxNonAdeguamento = null;

	// etichette per nome del getter (getJLabel<nome>)
	private Hashtable<String, JLabel> etichette = new Hashtable<String, JLabel>();

	/**
	 * Maps a detail key to its hidden "Dettaglio" button. rigaErrore reads it, so it must be
	 * filled before the pages are built.
	 */
	private Hashtable errorButtonHash = new Hashtable();
	/**
	 * Maps a detail key to the object whose toString is shown in a dialog when that key's button
	 * is clicked. It starts empty, so a click before setDettaglioWarning shows nothing.
	 */
	private Hashtable dettaglioWarning = new Hashtable();
	/**
	 * Both maps are keyed by the territorial level of a weighted territoriality. Each value is the
	 * Vector of description or share labels for that level's clusters.
	 */
	private Hashtable descrClusterTerrHash = new Hashtable();
	private Hashtable valClusterTerrHash = new Hashtable();

	/**
	 * Parallel vectors with one element per homogeneous group, index i matching row i+1 of the
	 * discriminant-analysis grid.
	 */
	private Vector gruppiOmogeneiVect, labelProbVect, panelIstoVect, labelIstoValoreVect, labelIstoSfondoVect;
	/**
	 * Built at declaration, so they already exist when creaPaginaAnalisiDiscriminante appends one
	 * constraint per group. Valore bars use column 0 and sfondo bars use column 1.
	 */
	private Vector constraintsLabelIstoValoreVect = new Vector(), constraintsLabelIstoSfondoVect = new Vector();
	/**
	 * Five parallel columns of the coherence table. Element i of each vector lies in table row
	 * i+1.
	 */
	private Vector nomeIndicatoreCoVect, labelValoreCalcolatoCoVect, labelValoreMinimoCoVect, labelValoreMassimoCoVect,
			coerenteVect;
	/**
	 * Same layout as the coherence columns, for the normality indicators.
	 */
	private Vector nomeIndicatoreNormVect, labelValoreCalcolatoNormVect, labelValoreMinimoNormVect,
			labelValoreMassimoNormVect, normaleVect;
	/**
	 * Per-indicator labels of the normality area on the results page: name, greater revenue,
	 * recalculated value.
	 */
	private Vector risCongrNormIndVet, risCongrNormValVet, risCongrNormRicalcoloValVet;
	/**
	 * Button and checkbox per normality indicator, appended in creaPaginaRisultati in the same
	 * order as the label vectors above.
	 */
	private Vector risCongrNormRicalcoloVet = new Vector(), risCongrNormNonApplicoVet = new Vector();
	/**
	 * Built only when numPrestazioni is greater than zero; otherwise they stay null.
	 */
	private Vector prestazioneVect, prestazioneValVect, prestazioneErrorVect;
	private Vector territorialitaDiffVec;
	/**
	 * Labels listing the discriminant-analysis and regression variables, one per variable, created
	 * by elenco.
	 */
	private Vector<JLabel> vLabelVariabileAD, vLabelVariabileReg;

	// scheda di ricalcolo di un indicatore di normalita'
	private int numVariabiliRicalcolo = 0;
	/**
	 * Supplies the declared code shown in each row of the recalculation tab. It starts empty so
	 * that building the tab works before any setter call.
	 */
	private Vector<InformazioneCampiRicalcolo> infoCampiRicalcoloVect = new Vector<InformazioneCampiRicalcolo>();
	/**
	 * These three vectors are replaced each time the recalculation tab is built, so they only hold
	 * the rows of the tab currently open.
	 */
	private Vector variabileCalcoloValDicVect = new Vector();
	private Vector jLabelImportoVect = new Vector();
	private Vector gericoTextFieldValRicalcoloVect = new Vector();
	/**
	 * Scroll pane of the open recalculation tab, or null when none is open;
	 * chiudiJTabbedPaneRicalcoloNormalita uses it to know what to remove.
	 */
	private JComponent paginaRicalcolo = null;

	// aree della pagina dei risultati che si mostrano o nascondono
	private JPanel areaNormalita;
	private JPanel areaCorrettiviCrisi;
	private JPanel areaAdeguamento;
	/**
	 * Every component registered through ricalcolo: recalculation columns, headings, buttons and
	 * the non-adjustment checkbox. setRicalcoloVisible toggles them all together.
	 */
	private Vector<JComponent> componentiRicalcolo = new Vector<JComponent>();

	/**
	 * @param numCluster numero dei gruppi omogenei
	 * @param numIndicatoriCoerenza numero degli indicatori di coerenza
	 * @param numIndiciNorm numero degli indicatori di normalita'
	 * @param myTerrPondParamS territorialita' ponderate (livello, numero dei cluster, titolo)
	 * @param isTerrSempl territorialita' semplice (comunale, provinciale, regionale)
	 * @param isTerrPond territorialita' ponderata
	 * @param isTerrCorr3 territorialita' del correttivo crisi
	 * @param numTerrDiff numero delle territorialita' specifiche
	 * @param isQuadroG lavoro autonomo (quadro G)
	 * @param adeguato almeno un indicatore di normalita' adeguato in ricalcolo: l'attestazione di
	 *        non adeguamento non e' disponibile
	 * @param numPrestazioni numero delle prestazioni (studi delle professioni)
	 * @param numVarAD numero delle variabili dell'analisi discriminante
	 * @param numVarReg numero delle variabili della regressione
	 */
	public FrmEsito(int numCluster, int numIndicatoriCoerenza, int numIndiciNorm, Esito.myTerrPondParam[] myTerrPondParamS,
			boolean isTerrSempl, boolean isTerrPond, boolean isTerrCorr3, int numTerrDiff, boolean isQuadroG,
			boolean adeguato, int numPrestazioni, int numVarAD, int numVarReg) {
		// BorderLayout lets the tabbed pane, added at CENTER, fill the whole panel.
		super(new BorderLayout());
		this.numGruppiOmogenei = numCluster;
		this.numIndicatoriCoerenza = numIndicatoriCoerenza;
		this.numIndNormalita = numIndiciNorm;
		this.numPrestazioni = numPrestazioni;
		this.numTerrDiff = numTerrDiff;
		// isQuadroG must be set before the pages are built: both ricavo and the checkbox text made
		// by giveJCheckBoxNonAdeguamento depend on it.
		this.isQuadroG = isQuadroG;
		ricavo = isQuadroG ? "compenso" : "ricavo";
		setBackground(IConstGraphics.AZZURRO_CHIARO);

		// Detail buttons are created before any page, because rigaErrore takes them from
		// errorButtonHash. Built later, the lookup would return null for every key.
		for (int i = 0; i < CHIAVI_DETTAGLIO.length; i++)
			creaBottoneDettaglio(CHIAVI_DETTAGLIO[i]);
		// Keys "Prestazione0" to "Prestazione" + (numPrestazioni-1) match the rows built in
		// creaPaginaAnalisiNormalita.
		for (int i = 0; i < this.numPrestazioni; i++)
			creaBottoneDettaglio("Prestazione" + i);

		// Tab order is fixed here. chiudiJTabbedPaneRicalcoloNormalita finds the results tab by
		// its title "Risultati", so renaming that tab needs the same change there.
		JTabbedPane tab = giveJTabbedPane();
		tab.addTab("Analisi discriminante", scorrevole(creaPaginaAnalisiDiscriminante(numVarAD, numVarReg)));
		tab.addTab("Coerenza", scorrevole(creaPaginaCoerenza()));
		tab.addTab("Analisi normalita' economica", scorrevole(creaPaginaAnalisiNormalita()));
		tab.addTab("Indici di normalita'", scorrevole(creaPaginaIndiciNormalita()));
		tab.addTab("Risultati", scorrevole(creaPaginaRisultati()));
		tab.addTab("Riduzioni", scorrevole(creaPaginaRiduzioni()));
		tab.addTab("Territorialita'", scorrevole(creaPaginaTerritorialita(myTerrPondParamS, isTerrPond, isTerrSempl,
				isTerrCorr3)));
		add(tab, BorderLayout.CENTER);

		// By this point the checkbox has already been placed by creaPaginaRisultati; the lazy
		// getter returns that same instance, which is disabled here.
		if (adeguato)
			giveJCheckBoxNonAdeguamento().setEnabled(false);
	}

	// ------------------------------------------------------------------------------ schede

	private JComponent creaPaginaAnalisiDiscriminante(int numVarAD, int numVarReg) {
		JPanel pagina = pagina("ANALISI DISCRIMINANTE");
		// Names are left-aligned and probabilities right-aligned, because etichette aligns to the
		// right only when its second argument is true.
		gruppiOmogeneiVect = etichette(numGruppiOmogenei, false);
		labelProbVect = etichette(numGruppiOmogenei, true);
		panelIstoVect = new Vector();
		labelIstoValoreVect = new Vector();
		labelIstoSfondoVect = new Vector();
		// Headings take row 0, so group i goes in row i+1. Only the name column gets horizontal
		// weight 1.0.
		JPanel g = griglia();
		cella(g, intestazione("Gruppi omogenei"), 0, 0, 1.0);
		cella(g, intestazione("Probabilita'"), 1, 0, 0);
		for (int i = 0; i < numGruppiOmogenei; i++) {
			// Each histogram panel gets a fixed preferred size of 200 by 14 and a grey border. Its
			// two bars and their constraints are only stored in the parallel vectors here, not
			// added to the panel.
			JPanel isto = new JPanel(new GridBagLayout());
			isto.setPreferredSize(new Dimension(200, 14));
			isto.setBorder(BorderFactory.createLineBorder(Color.GRAY));
			panelIstoVect.addElement(isto);
			labelIstoValoreVect.addElement(barra(COLORE_ISTOGRAMMA));
			labelIstoSfondoVect.addElement(barra(Color.WHITE));
			constraintsLabelIstoValoreVect.addElement(vincoloBarra(0));
			constraintsLabelIstoSfondoVect.addElement(vincoloBarra(1));
			cella(g, (JLabel) gruppiOmogeneiVect.elementAt(i), 0, i + 1, 1.0);
			cella(g, (JLabel) labelProbVect.elementAt(i), 1, i + 1, 0);
			cella(g, isto, 2, i + 1, 0);
		}
		pagina.add(g);
		// elenco adds its own grid to the page, and the heading appears only when the count is
		// positive. For example, numVarReg 0 adds an empty grid and returns an empty vector.
		vLabelVariabileAD = elenco(pagina, "Variabili dell'analisi discriminante", numVarAD);
		vLabelVariabileReg = elenco(pagina, "Variabili della regressione", numVarReg);
		return pagina;
	}

	private JComponent creaPaginaCoerenza() {
		JPanel pagina = pagina("COERENZA");
		nomeIndicatoreCoVect = etichette(numIndicatoriCoerenza, false);
		labelValoreCalcolatoCoVect = etichette(numIndicatoriCoerenza, true);
		labelValoreMinimoCoVect = etichette(numIndicatoriCoerenza, true);
		labelValoreMassimoCoVect = etichette(numIndicatoriCoerenza, true);
		coerenteVect = etichette(numIndicatoriCoerenza, false);
		// tabella puts vector x in column x and element y in row y+1, so the five vectors must be
		// in the same order as the five headings.
		pagina.add(tabella(new String[] {"Indicatore", "Valore calcolato", "Minimo", "Massimo", "Esito"}, new Vector[] {
				nomeIndicatoreCoVect, labelValoreCalcolatoCoVect, labelValoreMinimoCoVect, labelValoreMassimoCoVect,
				coerenteVect}));
		return pagina;
	}

	private JComponent creaPaginaAnalisiNormalita() {
		JPanel pagina = pagina("ANALISI DELLA NORMALITA' ECONOMICA");
		JPanel g = griglia();
		// Row counter: each riga, rigaErrore or heading call takes the current row and advances it
		// by one, so rows follow the call order.
		int y = 0;
		// The prestazioni layout takes precedence: when numPrestazioni is positive, neither
		// prospectus is built, even for quadro G.
		if (numPrestazioni > 0) {
			prestazioneVect = etichette(numPrestazioni, false);
			prestazioneValVect = etichette(numPrestazioni, true);
			prestazioneErrorVect = etichette(numPrestazioni, false);
			cella(g, intestazione("Riepilogo delle prestazioni"), 0, y++, 1.0);
			// Each prestazione row uses the detail key "Prestazione" + i, whose button the
			// constructor created.
			for (int i = 0; i < numPrestazioni; i++)
				rigaErrore(g, y++, (JLabel) prestazioneVect.elementAt(i), (JLabel) prestazioneValVect.elementAt(i),
						(JLabel) prestazioneErrorVect.elementAt(i), "Prestazione" + i);
		} else if (isQuadroG) {
			cella(g, intestazione("Prospetto economico"), 0, y++, 1.0);
			riga(g, y++, testo("Compensi dichiarati"), "CompensiVal");
			riga(g, y++, testo("Adeguamento agli studi di settore"), "AdeguamentoVal");
			riga(g, y++, testo("Altri proventi lordi"), "AltriProventiVal");
			riga(g, y++, intestazione("COMPENSI TOTALI"), "TotCompensiVal");
			riga(g, y++, testo("Spese per prestazioni di lavoro dipendente"), "SpesePrestVal");
			riga(g, y++, testo("Spese per prestazioni di collaborazione coordinata e continuativa"), "SpesePrestCoCoCoVal");
			riga(g, y++, testo("Compensi corrisposti a terzi per prestazioni afferenti l'attivita' professionale e artistica"),
					"CompensiTerziVal");
			riga(g, y++, testo("Consumi"), "ConsumiVal");
			riga(g, y++, testo("Altre spese"), "AltreSpeseVal");
			riga(g, y++, testo("Ammortamenti"), "AmmortVal");
			// The three labels come from the name map, so the controller reaches them through
			// getJLabelAltreCompNegVal and getJLabelCompNegativeError.
			rigaErrore(g, y++, testo("Altre componenti negative"), valore("AltreCompNegVal"), etichetta("CompNegativeError"),
					"CompNegative");
			riga(g, y++, intestazione("COSTI TOTALI"), "CostiTotVal");
			riga(g, y++, testo("Gestione straordinaria (Plusvalenze - Minusvalenze patrimoniali)"), "GestStraordVal");
			riga(g, y++, intestazione("REDDITO (O PERDITA) DELLE ATTIVITA' PROFESSIONALI E ARTISTICHE"), "ReddPerdVal");
			cella(g, intestazione("Altri elementi utili per la congruita'"), 0, y++, 1.0);
			// The name ValBeniStrum1 is also used in the other branch. Only one branch runs, so
			// each named label is placed once.
			rigaErrore(g, y++, etichetta("ValBeniStrum1", "VALORE DEI BENI STRUMENTALI (al netto dei beni in locazione non finanziaria)"),
					valore("ValBeniStrumVal1"), etichetta("ValBeniStrumError1"), "ValBeniStrum");
			// Caption and value start hidden through nascosta; the error label is hidden by
			// rigaErrore. All stay hidden until made visible through their getters.
			rigaErrore(g, y++, nascosta("NumeroOre", "NUMERO DELLE ORE LAVORATE DAL PROFESSIONISTA"), nascosta("NumeroOreVal", ""),
					etichetta("NumeroOreError"), "NumeroOre");
			rigaErrore(g, y++, nascosta("NumeroGiorni", "NUMERO DELLE GIORNATE LAVORATE DAL PROFESSIONISTA"), nascosta(
					"NumeroGiorniVal", ""), etichetta("NumeroGiorniError"), "NumeroGiorni");
		} else {
			// Business prospectus, built when there are no prestazioni and the study is not quadro
			// G.
			cella(g, intestazione("Prospetto riepilogativo dei dati contabili"), 0, y++, 1.0);
			riga(g, y++, testo("Ricavi dichiarati ai fini della congruita'"), "RicaviVal");
			riga(g, y++, testo("Adeguamento agli studi di settore"), "AdeguamentoVal");
			riga(g, y++, testo("Aggi derivanti dalla vendita di generi soggetti ad aggio o ricavo fisso"), "AggiVal");
			riga(g, y++, intestazione("TOTALE RICAVI DA GESTIONE CARATTERISTICA"), "TotRicaviVal");
			rigaErrore(g, y++, intestazione("COSTO DEL VENDUTO E COSTO PER LA PRODUZIONE DEI SERVIZI"),
					valore("CostoDelVendutoVal"), etichetta("CostoDelVendutoError"), "CostoDelVenduto");
			riga(g, y++, testo("Spese per acquisti di servizi"), "SpeseAcquisiVal");
			riga(g, y++, testo("Altri costi per servizi"), "AltriCostiVal");
			riga(g, y++, testo("Costi per il godimento di beni di terzi"), "CostiTerziVal");
			rigaErrore(g, y++, intestazione("ONERI DIVERSI DI GESTIONE ED ALTRE COMPONENTI NEGATIVE"),
					valore("OneriDiversiVal"), etichetta("OneriDiversiError"), "OneriDiversi");
			riga(g, y++, intestazione("VALORE AGGIUNTO"), "ValAggVal");
			riga(g, y++, testo("Spese per lavoro dipendente"), "SpeseLavDipVal");
			riga(g, y++, intestazione("MARGINE OPERATIVO LORDO"), "MolVal");
			riga(g, y++, testo("Ammortamenti e accantonamenti"), "AmmorEAccanVal");
			riga(g, y++, testo("Risultato della gestione finanziaria e straordinaria"), "RisGestVal");
			riga(g, y++, testo("Utili spettanti agli associati in partecipazione con apporti di solo lavoro"), "UtiliVal");
			riga(g, y++, intestazione("REDDITO D'IMPRESA"), "RedditoImprVal");
			cella(g, intestazione("Altri elementi utili per la congruita'"), 0, y++, 1.0);
			rigaErrore(g, y++, etichetta("ValBeniStrum1", "VALORE DEI BENI STRUMENTALI"), valore("ValBeniStrumVal1"),
					etichetta("ValBeniStrumError1"), "ValBeniStrum");
			rigaErrore(g, y++, nascosta("ValBeniStrum3", "VALORE DEI BENI STRUMENTALI MOBILI ACQUISITI IN DIPENDENZA DI CONTRATTI DI LOCAZIONE FINANZIARIA"),
					nascosta("ValBeniStrumVal2", ""), etichetta("ValBeniStrumError2"), "ValBeniStrumFin");
			rigaErrore(g, y++, nascosta("ValBeniStrum2", "CANONI PER BENI MOBILI ACQUISITI IN DIPENDENZA DI CONTRATTI DI LOCAZIONE NON FINANZIARIA"),
					nascosta("CostoBeniNFinVal", ""), etichetta("ValBeniStrumError3"), "ValBeniStrumNFin");
			rigaErrore(g, y++, nascosta("ConsumiEnerg", "CONSUMI DI ENERGIA ELETTRICA"), nascosta("ConsumiEnergVal", ""),
					etichetta("ConsumiEnergError"), "ConsumiEnerg");
			rigaErrore(g, y++, nascosta("CostiCarb", "COSTI PER CARBURANTI E LUBRIFICANTI"), nascosta("CostiCarbVal", ""),
					etichetta("CostiCarbError"), "CostiCarb");
			// This row has no warning or detail button, so it is placed with two cella calls. Only
			// the second one advances y.
			cella(g, nascosta("ContrOrd", "CONTRIBUTI ORDINARI IN CONTO ESERCIZIO"), 0, y, 1.0);
			cella(g, nascosta("ContrOrdVal", ""), 1, y++, 0);
		}
		pagina.add(g);
		return pagina;
	}

	private JComponent creaPaginaIndiciNormalita() {
		JPanel pagina = pagina("INDICATORI DI NORMALITA' ECONOMICA");
		nomeIndicatoreNormVect = etichette(numIndNormalita, false);
		labelValoreCalcolatoNormVect = etichette(numIndNormalita, true);
		labelValoreMinimoNormVect = etichette(numIndNormalita, true);
		labelValoreMassimoNormVect = etichette(numIndNormalita, true);
		normaleVect = etichette(numIndNormalita, false);
		// The fourth heading depends on quadro G; for example, isQuadroG false gives "Maggior
		// ricavo".
		pagina.add(tabella(new String[] {"Indicatore", "Valore calcolato", "Valore di riferimento", "Maggior " + ricavo,
				"Esito"}, new Vector[] {nomeIndicatoreNormVect, labelValoreCalcolatoNormVect, labelValoreMinimoNormVect,
				labelValoreMassimoNormVect, normaleVect}));
		return pagina;
	}

	private JComponent creaPaginaRisultati() {
		// No page title: each of the four grids below carries its own title.
		JPanel pagina = pagina(null);
		// Capitalised form of ricavo, used where the word opens a caption.
		String Ricavo = isQuadroG ? "Compenso" : "Ricavo";

		// analisi della congruita'
		JPanel g = griglia();
		int y = 0;
		// Named label, so the controller can change this title through
		// getJLabelAnalisiCongruitaTitle.
		JLabel titolo = etichetta("AnalisiCongruitaTitle", "ANALISI DELLA CONGRUITA'");
		titolo.setFont(FONT_TITOLO);
		cellaIntera(g, titolo, y++);
		// The caption text is not set here; it is left to the controller through
		// getJLabelRicaviDichDidasc.
		JLabel didascalia = etichetta("RicaviDichDidasc");
		didascalia.setFont(new Font("dialog", Font.ITALIC, 10));
		cellaIntera(g, didascalia, y++);
		riga(g, y++, testo(isQuadroG ? "Compensi dichiarati" : "Ricavi dichiarati"), "RicaviDichValue");
		riga(g, y++, testo(Ricavo + " puntuale di riferimento da analisi della congruita'"), "RicaviPuntualeValue");
		riga(g, y++, testo(Ricavo + " minimo ammissibile da analisi della congruita'"), "RicaviMinimiValue");
		// Starts as a white-on-green CONGRUO banner. setOpaque(true) is needed for the background
		// colour to be painted.
		JLabel messaggio = etichetta("MessaggioCongruita", "CONGRUO");
		messaggio.setOpaque(true);
		messaggio.setBackground(COLORE_CONGRUO);
		messaggio.setForeground(Color.WHITE);
		messaggio.setFont(FONT_TITOLO);
		messaggio.setHorizontalAlignment(SwingConstants.CENTER);
		cellaIntera(g, messaggio, y++);
		pagina.add(g);

		// analisi della normalita' economica
		areaNormalita = griglia();
		g = areaNormalita;
		y = 0;
		cellaIntera(g, titolo("ANALISI DELLA NORMALITA' ECONOMICA"), y++);
		// Column 2 holds the Ricalcolo buttons and has no heading. Headings 3 and 4 go through
		// ricalcolo, so they hide together with their columns.
		cella(g, intestazione("Indicatore"), 0, y, 1.0);
		cella(g, intestazione("Maggior " + ricavo), 1, y, 0);
		cella(g, ricalcolo(intestazione("Non applico")), 3, y, 0);
		cella(g, ricalcolo(intestazione("Valore ricalcolato")), 4, y++, 0);
		risCongrNormIndVet = etichette(numIndNormalita, false);
		risCongrNormValVet = etichette(numIndNormalita, true);
		risCongrNormRicalcoloValVet = etichette(numIndNormalita, true);
		// Row for each indicator: name, value, recalculate button, "not applied" checkbox and
		// recalculated value. Only the first two columns stay visible when the recalculation group
		// is hidden.
		for (int i = 0; i < numIndNormalita; i++) {
			// No listener is attached here; the buttons and checkboxes are reached through
			// getRisCongrNormRicalcoloVet and getRisCongrNormNonApplicoVet.
			JButton bottone = new JButton("Ricalcolo", icona(SystemPath.ICONA_RICALCOLA));
			bottone.setToolTipText("Ricalcolo dell'indicatore con i valori proposti dal contribuente");
			risCongrNormRicalcoloVet.addElement(bottone);
			JCheckBox nonApplico = new JCheckBox();
			nonApplico.setOpaque(false);
			nonApplico.setToolTipText("Non applicare l'indicatore");
			risCongrNormNonApplicoVet.addElement(nonApplico);
			cella(g, (JLabel) risCongrNormIndVet.elementAt(i), 0, y, 1.0);
			cella(g, (JLabel) risCongrNormValVet.elementAt(i), 1, y, 0);
			cella(g, ricalcolo(bottone), 2, y, 0);
			cella(g, ricalcolo(nonApplico), 3, y, 0);
			cella(g, ricalcolo((JLabel) risCongrNormRicalcoloValVet.elementAt(i)), 4, y++, 0);
		}
		// The non-adjustment checkbox is part of the recalculation group, so it is hidden together
		// with the recalculation columns.
		cellaIntera(g, ricalcolo(giveJCheckBoxNonAdeguamento()), y++);
		cellaIntera(g, intestazione("RISULTATI DELL'APPLICAZIONE DELL'ANALISI DELLA CONGRUITA' E DELLA NORMALITA' ECONOMICA"), y++);
		intestazioneValori(g, y++);
		// Puts the value in column 1 and registers the recalculated value in column 4, matching
		// the headings from intestazioneValori.
		rigaRicalcolo(g, y++, etichetta("RicavoPuntuale", Ricavo + " puntuale di riferimento"), "RicavoPuntualeCongrNormVal",
				"RicavoPuntualeReload");
		rigaRicalcolo(g, y++, etichetta("RicavoMinimo", Ricavo + " minimo ammissibile"), "RicavoMinimoCongrNormVal",
				"RicavoMinimoReload");
		pagina.add(areaNormalita);

		// correttivi per la crisi
		areaCorrettiviCrisi = griglia();
		g = areaCorrettiviCrisi;
		y = 0;
		cellaIntera(g, titolo("APPLICAZIONE DEI CORRETTIVI RIFERITI ALLA CRISI ECONOMICA"), y++);
		cella(g, intestazione("Riduzioni"), 1, y++, 0);
		riga(g, y++, etichetta("Corr1", "Correttivo congiunturale di settore"), "Corr1Val");
		riga(g, y++, etichetta("Corr2", "Correttivo congiunturale di settore per le imprese"), "Corr2Val");
		riga(g, y++, etichetta("Corr3", "Correttivo congiunturale individuale"), "Corr3Val");
		JLabel corrCrisi2 = etichetta("CorrCrisi2",
				"RISULTATI DELL'APPLICAZIONE DELL'ANALISI DELLA CONGRUITA', DELLA NORMALITA' E DEI CORRETTIVI PER LA CRISI");
		corrCrisi2.setFont(FONT_INTESTAZIONE);
		cellaIntera(g, corrCrisi2, y++);
		intestazioneValori(g, y++);
		// RicPuntCorrReload and RicMinCorrReload are also in the recalculation group;
		// setRisultatiCongruitaNormalitaVisible then sets them once more on their own.
		rigaRicalcolo(g, y++, testo(Ricavo + " puntuale"), "RicPuntCorrVal", "RicPuntCorrReload");
		rigaRicalcolo(g, y++, testo(Ricavo + " minimo"), "RicMinCorrVal", "RicMinCorrReload");
		// The crisis-correctives area starts hidden and shows only after
		// setAreaCorrettiviCrisiVisible(true).
		areaCorrettiviCrisi.setVisible(false);
		pagina.add(areaCorrettiviCrisi);

		// valori di adeguamento e IVA
		areaAdeguamento = griglia();
		g = areaAdeguamento;
		y = 0;
		JLabel adeguamento = etichetta("ValoriAdeguamento", "VALORI DI ADEGUAMENTO ");
		adeguamento.setFont(FONT_TITOLO);
		cellaIntera(g, adeguamento, y++);
		intestazioneValori(g, y++);
		rigaRicalcolo(g, y++, etichetta("MAggRicPuntIVA", "Maggior volume di affari ai fini dell'IVA"), "MAggRicPuntIVAVal",
				"MAggRicPuntIVAReload");
		rigaRicalcolo(g, y++, etichetta("MAggRicPuntIRAP", "Maggior " + ricavo + " ai fini delle Imposte Dirette e dell'IRAP"),
				"MAggRicPuntIRAPVal", "MAggRicPuntIRAPReload");
		JLabel iva = etichetta("IVA", "IVA");
		iva.setFont(FONT_INTESTAZIONE);
		cella(g, iva, 0, y++, 1.0);
		// Subtitle in column 0 only, under the VAT heading, with no value beside it.
		cella(g, etichetta("Sott7", "(stima sul maggior volume d'affari)"), 0, y++, 1.0);
		riga(g, y++, etichetta("AliquotaMedia", "Aliquota media (%)"), "AliquotaMediaVal");
		rigaRicalcolo(g, y++, etichetta("IVADovutaStimato", "IVA relativa al maggior volume d'affari stimato"),
				"IVADovutaStimatoVal", "IVADovutaStimatoReload");
		pagina.add(areaAdeguamento);
		return pagina;
	}

	private JComponent creaPaginaRiduzioni() {
		JPanel pagina = pagina(null);
		JLabel titolo = etichetta("RiduzioniTitle", "RIDUZIONI APPLICABILI ALLA STIMA DEI RICAVI");
		titolo.setFont(FONT_TITOLO);
		pagina.add(titolo);
		JPanel g = griglia();
		cella(g, intestazione("Valore"), 1, 0, 0);
		// The heading is in row 0, column 1, so the two reductions take rows 1 and 2 and their
		// values line up under it.
		riga(g, 1, testo("Riduzione " + ricavo + " puntuale"), "Riduzione1Val");
		riga(g, 2, testo("Riduzione " + ricavo + " minimo"), "Riduzione2Val");
		pagina.add(g);
		return pagina;
	}

	private JComponent creaPaginaTerritorialita(Esito.myTerrPondParam[] terrPondParam, boolean isTerrPond,
			boolean isTerrSempl, boolean isTerrCorr3) {
		JPanel pagina = pagina("TERRITORIALITA'");
		JPanel g = griglia();
		int y = 0;
		// Weighted territoriality: a block for each level, made of a heading, a column heading row
		// and one row per cluster.
		if (isTerrPond && terrPondParam != null) {
			for (int k = 0; k < terrPondParam.length; k++) {
				// The cluster count arrives as text. A value that is not an integer makes
				// Integer.parseInt throw NumberFormatException out of the constructor.
				int numCluster = Integer.parseInt(terrPondParam[k].numCluster.trim());
				Vector descrizioni = etichette(numCluster, false);
				Vector valori = etichette(numCluster, true);
				// Keyed by level. If two entries share a level, the later vectors replace the
				// earlier ones in the maps, while both blocks stay on the grid.
				descrClusterTerrHash.put(terrPondParam[k].livelloTerr, descrizioni);
				valClusterTerrHash.put(terrPondParam[k].livelloTerr, valori);
				cella(g, intestazione(terrPondParam[k].tipoTerr), 0, y++, 1.0);
				cella(g, intestazione("Cluster territoriali"), 0, y, 1.0);
				cella(g, intestazione("Quota delle unita' locali"), 1, y++, 0);
				for (int j = 0; j < numCluster; j++) {
					cella(g, (JLabel) descrizioni.elementAt(j), 0, y, 1.0);
					cella(g, (JLabel) valori.elementAt(j), 1, y++, 0);
				}
			}
		}
		// Simple territoriality: title and description labels for the municipal, provincial and
		// regional levels. They are named and hidden, and reached through getJLabelTitleTerrCom
		// and the like.
		String[] livelli = {"Com", "Prov", "Reg"};
		// isTerrSempl is part of the loop condition, so no rows are added when it is false.
		for (int i = 0; isTerrSempl && i < livelli.length; i++) {
			JLabel titolo = nascosta("TitleTerr" + livelli[i], "");
			titolo.setFont(FONT_INTESTAZIONE);
			cella(g, titolo, 0, y++, 1.0);
			cella(g, nascosta("DescrTerr" + livelli[i], ""), 0, y++, 1.0);
		}
		// Always created, even with numTerrDiff 0, so getTerritorialitaDiffVec returns an empty
		// vector rather than null.
		territorialitaDiffVec = new Vector();
		if (numTerrDiff > 0)
			cella(g, intestazione("TERRITORIALITA' SPECIFICA"), 0, y++, 1.0);
		for (int i = 0; i < numTerrDiff; i++) {
			// The specific-territoriality labels start empty and hidden.
			JLabel diff = testo("");
			diff.setVisible(false);
			territorialitaDiffVec.addElement(diff);
			cella(g, diff, 0, y++, 1.0);
		}
		// Without this block the TerritorialitaCorr3 label is never placed; getTerritorialitaCorr3
		// would then create a label that is in no container.
		if (isTerrCorr3) {
			cella(g, intestazione("TERRITORIALITA' CORRETTIVI CRISI"), 0, y++, 1.0);
			cella(g, nascosta("TerritorialitaCorr3", ""), 0, y++, 1.0);
		}
		pagina.add(g);
		return pagina;
	}

	// ------------------------------------------------------------------ ricalcolo normalita'

	public void setNumVariabiliRicalcolo(int numVariabiliRicalcolo) {
		// Must be set before impostaJTabbedPaneRicalcoloNormalita, which reads it to decide how
		// many field rows to build.
		this.numVariabiliRicalcolo = numVariabiliRicalcolo;
	}

	/**
	 * The vector is kept as given, not copied, and is read again each time the recalculation tab
	 * is built.
	 */
	public void setInfoCampiRicalcoloVect(Vector<InformazioneCampiRicalcolo> infoCampiRicalcoloVect) {
		this.infoCampiRicalcoloVect = infoCampiRicalcoloVect;
	}

	/**
	 * Aggiunge e seleziona la scheda di ricalcolo dell'indicatore: una riga per ogni campo di
	 * ricalcolo (codice, valore dichiarato, valore proposto) tra i risultati dichiarati e quelli
	 * ricalcolati. Le altre schede restano disabilitate finche' la scheda non si chiude.
	 */
	public void impostaJTabbedPaneRicalcoloNormalita() {
		// Closing first means repeated calls leave at most one recalculation tab, and every tab is
		// enabled again before the new one is added.
		chiudiJTabbedPaneRicalcoloNormalita();
		JPanel pagina = pagina(null);
		// The title text is not set here; the controller fills it through getJLabelTitoloRN.
		JLabel titolo = etichetta("TitoloRN");
		titolo.setFont(FONT_TITOLO);
		pagina.add(titolo);

		JPanel g = griglia();
		int y = 0;
		// Column 0 holds the row descriptions, so these headings take columns 1 to 4, matching
		// rigaIndicatore.
		String[] colonne = {"Valore calcolato", "Valore di riferimento", "Maggior " + ricavo, "Esito"};
		for (int i = 0; i < colonne.length; i++)
			cella(g, intestazione(colonne[i]), i + 1, y, 0);
		y++;
		// Both rows use named labels, so the controller reaches the declared and recalculated
		// results through their getJLabel getters.
		rigaIndicatore(g, y++, "Con i valori dichiarati", new String[] {"ValoreCalcolatoValRN", "ValoreRiferimentoValRN",
				"MaggiorRicavoValRN", "RisultatoValRN"});
		rigaIndicatore(g, y++, "Con i valori ricalcolati", new String[] {"ValoreRicalcolatoRN",
				"RiferimentoRicalcolatoValRN", "MaggiorRicavoRicalcolatoRN", "RisultatoRicalcolatoRN"});
		pagina.add(g);

		g = griglia();
		y = 0;
		cella(g, intestazione("Campo"), 0, y, 1.0);
		cella(g, intestazione("Valore dichiarato"), 1, y, 0);
		// Column 2 has no heading; it holds the euro sign placed just before each proposed-value
		// field.
		cella(g, intestazione("Valore proposto"), 3, y++, 0);
		// All three vectors are recreated, so labels and fields from an earlier tab are dropped.
		// Callers must fetch them again after each rebuild.
		variabileCalcoloValDicVect = etichette(numVariabiliRicalcolo, true);
		jLabelImportoVect = new Vector();
		gericoTextFieldValRicalcoloVect = new Vector();
		for (int i = 0; i < numVariabiliRicalcolo; i++) {
			JLabel importo = testo("\u20AC");
			jLabelImportoVect.addElement(importo);
			GericoTextField campo = new GericoTextField();
			campo.setColumns(12);
			campo.setHorizontalAlignment(SwingConstants.RIGHT);
			gericoTextFieldValRicalcoloVect.addElement(campo);
			// With fewer info entries than rows, the extra rows get an empty code. For example, 3
			// rows and 2 entries leave row 3 without a code.
			String codice = (i < infoCampiRicalcoloVect.size()) ? infoCampiRicalcoloVect.elementAt(i).getCodiceDichiarato() : "";
			cella(g, testo(codice), 0, y, 1.0);
			cella(g, (JLabel) variabileCalcoloValDicVect.elementAt(i), 1, y, 0);
			cella(g, importo, 2, y, 0);
			cella(g, campo, 3, y++, 0);
		}
		// The two buttons are the same lazy instances on every rebuild, so listeners added once to
		// them keep working.
		JPanel bottoni = new JPanel(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));
		bottoni.setOpaque(false);
		bottoni.add(giveJButtonRicalcola());
		bottoni.add(giveJButtonRipristina());
		cella(g, bottoni, 0, y++, 1.0);
		pagina.add(g);

		paginaRicalcolo = scorrevole(pagina);
		JTabbedPane tab = giveJTabbedPane();
		// Existing tabs are disabled before the new one is added, so only the recalculation tab,
		// added afterwards, can be selected.
		for (int i = 0; i < tab.getTabCount(); i++)
			tab.setEnabledAt(i, false);
		tab.addTab("Ricalcolo normalita'", paginaRicalcolo);
		tab.setSelectedComponent(paginaRicalcolo);
		// The tab set has changed, so the panel is laid out again.
		validate();
	}

	/**
	 * Toglie la scheda di ricalcolo, riabilita le altre e torna ai risultati.
	 */
	public void chiudiJTabbedPaneRicalcoloNormalita() {
		JTabbedPane tab = giveJTabbedPane();
		// When no recalculation tab is open, the method only enables every tab and selects
		// Risultati.
		if (paginaRicalcolo != null) {
			tab.remove(paginaRicalcolo);
			paginaRicalcolo = null;
		}
		for (int i = 0; i < tab.getTabCount(); i++)
			tab.setEnabledAt(i, true);
		// indexOfTab returns -1 when no tab has this title, and the check skips the selection in
		// that case.
		int risultati = tab.indexOfTab("Risultati");
		if (risultati >= 0)
			tab.setSelectedIndex(risultati);
	}

	// ---------------------------------------------------------------- visibilita' delle aree

	/** Mostra o nasconde l'area dei correttivi per la crisi. */
	public void setAreaCorrettiviCrisiVisible(boolean visibile) {
		areaCorrettiviCrisi.setVisible(visibile);
	}

	/**
	 * Studi senza normalita' economica: l'area della normalita' e i valori ricalcolati non si
	 * mostrano, i valori di adeguamento solo per il non congruo.
	 */
	public void setAreaNormalitaVisible(boolean isCongruo) {
		// The parameter only drives the adjustment area: for example, false shows the adjustment
		// values. The normality area and the recalculation group are always hidden here.
		areaNormalita.setVisible(false);
		setRicalcoloVisible(false);
		areaAdeguamento.setVisible(!isCongruo);
	}

	/**
	 * Risultati di congruita' e normalita': i valori di adeguamento e il ricalcolo degli
	 * indicatori si mostrano solo per il non congruo; i valori ricalcolati dei correttivi solo se
	 * i correttivi per la crisi si applicano.
	 */
	public void setRisultatiCongruitaNormalitaVisible(boolean isCongruo, boolean isCorrCrisi) {
		areaNormalita.setVisible(true);
		// Recalculation controls and adjustment values show only for a non-congruous outcome.
		setRicalcoloVisible(!isCongruo);
		areaAdeguamento.setVisible(!isCongruo);
		// These two lines must come after setRicalcoloVisible, which also covers these labels and
		// would otherwise decide their visibility. For example, non-congruous without crisis
		// correctives shows the other recalculation values but hides these two.
		etichetta("RicPuntCorrReload").setVisible(!isCongruo && isCorrCrisi);
		etichetta("RicMinCorrReload").setVisible(!isCongruo && isCorrCrisi);
	}

	private void setRicalcoloVisible(boolean visibile) {
		for (int i = 0; i < componentiRicalcolo.size(); i++)
			componentiRicalcolo.elementAt(i).setVisible(visibile);
	}

	/**
	 * Dettagli in HTML delle segnalazioni di normalita', per chiave del bottone che li mostra.
	 */
	public void setDettaglioWarning(Hashtable dettagli) {
		// The map is kept as given. Each detail click reads it at that moment, so a later call
		// changes what already-built buttons show.
		dettaglioWarning = dettagli;
	}

	/**
	 * Esito in sola lettura: il ricalcolo degli indicatori e l'attestazione non sono disponibili.
	 */
	public void disabilitaComponentiGrafici() {
		// The button and checkbox vectors were filled in step, one pair per indicator, so the same
		// index covers both.
		for (int i = 0; i < risCongrNormRicalcoloVet.size(); i++) {
			((JButton) risCongrNormRicalcoloVet.elementAt(i)).setEnabled(false);
			((JCheckBox) risCongrNormNonApplicoVet.elementAt(i)).setEnabled(false);
		}
		// The lazy getters create these components if they do not exist yet, so a recalculation
		// tab opened later already shows them disabled.
		giveJCheckBoxNonAdeguamento().setEnabled(false);
		giveJButtonRicalcola().setEnabled(false);
		giveJButtonRipristina().setEnabled(false);
	}

	// ---------------------------------------------------------------------- componenti

	public JTabbedPane giveJTabbedPane() {
		// The constructor calls this first, before any page, so the pane exists when tabs are
		// added.
		if (jTabbedPane == null) {
			jTabbedPane = new JTabbedPane();
			jTabbedPane.setName("JTabbedPaneEsito");
			jTabbedPane.setFont(FONT_INTESTAZIONE);
		}
		return jTabbedPane;
	}

	public JButton giveJButtonRicalcola() {
		if (jButtonRicalcola == null) {
			jButtonRicalcola = new JButton("Ricalcola", icona(SystemPath.ICONA_RICALCOLA));
			jButtonRicalcola.setName("JButtonRicalcola");
		}
		return jButtonRicalcola;
	}

	public JButton giveJButtonRipristina() {
		if (jButtonRipristina == null) {
			jButtonRipristina = new JButton("Ripristina dati dichiarati", icona(SystemPath.ICONA_RIPRISTINA));
			jButtonRipristina.setName("JButtonRipristina");
		}
		return jButtonRipristina;
	}

	public JCheckBox giveJCheckBoxNonAdeguamento() {
		if (jCheckBoxNonAdeguamento == null) {
			jCheckBoxNonAdeguamento = new JCheckBox(
					"Attestazione di non adeguamento ai maggiori " + (isQuadroG ? "compensi" : "ricavi") + " da normalita' economica");
			jCheckBoxNonAdeguamento.setName("JCheckBoxNonAdeguamento");
			// Action command that lets a shared listener tell this checkbox's events apart from
			// others.
			jCheckBoxNonAdeguamento.setActionCommand("AttestazioneNonAdeguamento");
			jCheckBoxNonAdeguamento.setOpaque(false);
		}
		return jCheckBoxNonAdeguamento;
	}

	/**
	 * The vectors returned below are the live ones built by the pages; changing their labels
	 * changes what is shown.
	 */
	public int getNumGruppiOmogenei() { return numGruppiOmogenei; }
	public int getNumIndNormalita() { return numIndNormalita; }
	public int getNumPrestazioni() { return numPrestazioni; }
	public Vector getGruppiOmogeneiVect() { return gruppiOmogeneiVect; }
	public Vector getLabelProbVect() { return labelProbVect; }
	public Vector getPanelIstoVect() { return panelIstoVect; }
	public Vector getLabelIstoValoreVect() { return labelIstoValoreVect; }
	public Vector getLabelIstoSfondoVect() { return labelIstoSfondoVect; }
	public Vector getConstraintsLabelIstoValoreVect() { return constraintsLabelIstoValoreVect; }
	public Vector getConstraintsLabelIstoSfondoVect() { return constraintsLabelIstoSfondoVect; }
	public Vector<JLabel> getVLabelVaribileAD() { return vLabelVariabileAD; }
	public Vector<JLabel> getVLabelVariabileReg() { return vLabelVariabileReg; }
	public Vector getNomeIndicatoreCoVect() { return nomeIndicatoreCoVect; }
	public Vector getLabelValoreCalcolatoCoVect() { return labelValoreCalcolatoCoVect; }
	public Vector getLabelValoreMinimoCoVect() { return labelValoreMinimoCoVect; }
	public Vector getLabelValoreMassimoCoVect() { return labelValoreMassimoCoVect; }
	public Vector getCoerenteVect() { return coerenteVect; }
	public Vector getNomeIndicatoreNormVect() { return nomeIndicatoreNormVect; }
	public Vector getLabelValoreCalcolatoNormVect() { return labelValoreCalcolatoNormVect; }
	public Vector getLabelValoreMinimoNormVect() { return labelValoreMinimoNormVect; }
	public Vector getLabelValoreMassimoNormVect() { return labelValoreMassimoNormVect; }
	public Vector getNormaleVect() { return normaleVect; }
	public Vector getRisCongrNormIndVet() { return risCongrNormIndVet; }
	public Vector getRisCongrNormValVet() { return risCongrNormValVet; }
	public Vector getRisCongrNormRicalcoloVet() { return risCongrNormRicalcoloVet; }
	public Vector getRisCongrNormNonApplicoVet() { return risCongrNormNonApplicoVet; }
	public Vector getRisCongrNormRicalcoloValVet() { return risCongrNormRicalcoloValVet; }
	/**
	 * These three return null when numPrestazioni is 0, because only the prestazioni branch builds
	 * them.
	 */
	public Vector getPrestazioneVect() { return prestazioneVect; }
	public Vector getPrestazioneValVect() { return prestazioneValVect; }
	public Vector getPrestazioneErrorVect() { return prestazioneErrorVect; }
	/**
	 * Replaced on each build of the recalculation tab, and empty before the first build.
	 */
	public Vector getVariabileCalcoloValDicVect() { return variabileCalcoloValDicVect; }
	public Vector getJLabelImportoVect() { return jLabelImportoVect; }
	public Vector getGericoTextFieldValRicalcoloVect() { return gericoTextFieldValRicalcoloVect; }
	public Vector getTerritorialitaDiffVec() { return territorialitaDiffVec; }
	/**
	 * Named lookup: when isTerrCorr3 was false, this creates a new label that is in no container.
	 */
	public JLabel getTerritorialitaCorr3() { return etichetta("TerritorialitaCorr3"); }
	/** Bottoni dei dettagli delle segnalazioni, per chiave. */
	public Hashtable getErrorButtonHash() { return errorButtonHash; }
	/** Etichette delle descrizioni dei cluster territoriali, per livello della territorialita'. */
	public Hashtable getDescrClusterTerrHash() { return descrClusterTerrHash; }
	/** Etichette delle quote dei cluster territoriali, per livello della territorialita'. */
	public Hashtable getValClusterTerrHash() { return valClusterTerrHash; }

	// ------------------------------------------------------------------ costruzione

	// pagina di una scheda: elementi uno sotto l'altro, con titolo se dato
	private JPanel pagina(String titolo) {
		// Vertical BoxLayout stacks the page's grids and its title, if any, one below the other.
		JPanel pagina = new JPanel();
		pagina.setLayout(new BoxLayout(pagina, BoxLayout.Y_AXIS));
		pagina.setBackground(IConstGraphics.AZZURRO_CHIARO);
		pagina.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
		if (titolo != null)
			pagina.add(titolo(titolo));
		return pagina;
	}

	private JScrollPane scorrevole(JComponent pagina) {
		JPanel contenitore = new JPanel(new BorderLayout());
		contenitore.setBackground(IConstGraphics.AZZURRO_CHIARO);
		// Placed at NORTH, the page keeps its preferred height at the top of the viewport and is
		// not stretched to fill it.
		contenitore.add(pagina, BorderLayout.NORTH);
		JScrollPane scroll = new JScrollPane(contenitore);
		// Each scroll-bar unit step moves 16 pixels instead of the default single pixel.
		scroll.getVerticalScrollBar().setUnitIncrement(16);
		return scroll;
	}

	private JPanel griglia() {
		JPanel griglia = new JPanel(new GridBagLayout());
		griglia.setOpaque(false);
		// Left alignment keeps every grid flush with the titles, which also use LEFT_ALIGNMENT,
		// inside the vertical BoxLayout.
		griglia.setAlignmentX(Component.LEFT_ALIGNMENT);
		griglia.setBorder(BorderFactory.createEmptyBorder(4, 0, 8, 0));
		return griglia;
	}

	private void cella(JPanel griglia, Component c, int x, int y, double pesoX) {
		GridBagConstraints vincolo = new GridBagConstraints();
		vincolo.gridx = x;
		vincolo.gridy = y;
		// Weight 1.0 is used for the caption column, so it takes the spare width and pushes the
		// value columns to the right.
		vincolo.weightx = pesoX;
		vincolo.anchor = GridBagConstraints.WEST;
		vincolo.fill = GridBagConstraints.HORIZONTAL;
		// Each cell has 2 px above and below, 4 px on the left and 8 px on the right.
		vincolo.insets = new Insets(2, 4, 2, 8);
		griglia.add(c, vincolo);
	}

	// cella su tutta la larghezza della griglia
	private void cellaIntera(JPanel griglia, Component c, int y) {
		cella(griglia, c, 0, y, 1.0);
		// getConstraints returns a copy of the stored constraints, so the change to gridwidth only
		// takes effect through setConstraints.
		GridBagLayout layout = (GridBagLayout) griglia.getLayout();
		GridBagConstraints vincolo = layout.getConstraints(c);
		// REMAINDER makes the cell span to the last column of its row.
		vincolo.gridwidth = GridBagConstraints.REMAINDER;
		layout.setConstraints(c, vincolo);
	}

	// riga: didascalia e valore
	private void riga(JPanel griglia, int y, JLabel didascalia, String nomeValore) {
		cella(griglia, didascalia, 0, y, 1.0);
		cella(griglia, valore(nomeValore), 1, y, 0);
	}

	// riga con valore ricalcolato
	private void rigaRicalcolo(JPanel griglia, int y, JLabel didascalia, String nomeValore, String nomeRicalcolo) {
		riga(griglia, y, didascalia, nomeValore);
		// The recalculated value goes in column 4 and joins the recalculation group; column 1 gets
		// the declared value from riga.
		cella(griglia, ricalcolo(valore(nomeRicalcolo)), 4, y, 0);
	}

	// intestazione delle colonne dei valori della pagina dei risultati
	private void intestazioneValori(JPanel griglia, int y) {
		cella(griglia, intestazione("Valore"), 1, y, 0);
		cella(griglia, ricalcolo(intestazione("Valore ricalcolato")), 4, y, 0);
	}

	// riga con segnalazione e bottone del dettaglio (nascosti finche' EsitoCtrl non li mostra)
	private void rigaErrore(JPanel griglia, int y, JLabel didascalia, JLabel valore, JLabel errore, String chiave) {
		cella(griglia, didascalia, 0, y, 1.0);
		// Forces right alignment even on labels passed in without it, such as the caption-style
		// prestazione labels.
		valore.setHorizontalAlignment(SwingConstants.RIGHT);
		cella(griglia, valore, 1, y, 0);
		errore.setForeground(Color.RED);
		errore.setIcon(icona(SystemPath.ICONA_ATTENZ));
		// The warning stays hidden until the controller shows it, like the detail button beside
		// it.
		errore.setVisible(false);
		cella(griglia, errore, 2, y, 0);
		// The key must be one the constructor created a button for; for any other key this places
		// a null component.
		cella(griglia, (JButton) errorButtonHash.get(chiave), 3, y, 0);
	}

	// riga della scheda di ricalcolo: descrizione e quattro valori
	private void rigaIndicatore(JPanel griglia, int y, String descrizione, String[] nomi) {
		cella(griglia, intestazione(descrizione), 0, y, 1.0);
		for (int i = 0; i < nomi.length; i++)
			cella(griglia, valore(nomi[i]), i + 1, y, 0);
	}

	// tabella a colonne: intestazioni e una riga per elemento dei vettori
	private JPanel tabella(String[] intestazioni, Vector[] colonne) {
		JPanel g = griglia();
		// Only the first column gets weight 1.0, so the name column absorbs spare width in both
		// the heading row and the data rows.
		for (int x = 0; x < intestazioni.length; x++)
			cella(g, intestazione(intestazioni[x]), x, 0, x == 0 ? 1.0 : 0);
		for (int x = 0; x < colonne.length; x++)
			for (int y = 0; y < colonne[x].size(); y++)
				cella(g, (JLabel) colonne[x].elementAt(y), x, y + 1, x == 0 ? 1.0 : 0);
		return g;
	}

	// elenco numerato di variabili, con titolo se non vuoto
	private Vector<JLabel> elenco(JPanel pagina, String titolo, int n) {
		Vector<JLabel> elenco = new Vector<JLabel>();
		JPanel g = griglia();
		if (n > 0)
			cella(g, intestazione(titolo), 0, 0, 1.0);
		for (int i = 0; i < n; i++) {
			JLabel l = testo("");
			elenco.addElement(l);
			cella(g, l, 0, i + 1, 1.0);
		}
		// The grid is added even when n is 0, so every call adds a possibly empty grid to the
		// page.
		pagina.add(g);
		return elenco;
	}

	/**
	 * These labels are unnamed and not in the name map; they are reached only through the vector
	 * returned here.
	 */
	private Vector etichette(int n, boolean valore) {
		Vector v = new Vector();
		for (int i = 0; i < n; i++) {
			JLabel l = testo("");
			if (valore)
				l.setHorizontalAlignment(SwingConstants.RIGHT);
			v.addElement(l);
		}
		return v;
	}

	// etichetta registrata con il nome del suo getter
	private JLabel etichetta(String nome) {
		// Get-or-create: the first request, from a page builder or a getter, makes the label, and
		// later requests return that same object.
		JLabel l = etichette.get(nome);
		if (l == null) {
			l = testo("");
			// The component name is "JLabel" plus the key, the same suffix as the getter, for
			// example JLabelCorr1Val for getJLabelCorr1Val.
			l.setName("JLabel" + nome);
			etichette.put(nome, l);
		}
		return l;
	}

	private JLabel etichetta(String nome, String testo) {
		JLabel l = etichetta(nome);
		// Text is set on every call, so a later call with the same name replaces the earlier text.
		l.setText(testo);
		return l;
	}

	private JLabel valore(String nome) {
		JLabel l = etichetta(nome);
		// Right alignment is applied on every call, even to a label first created elsewhere.
		l.setHorizontalAlignment(SwingConstants.RIGHT);
		return l;
	}

	private JLabel nascosta(String nome, String testo) {
		JLabel l = etichetta(nome, testo);
		// Hides the label each time it is called, even if it was visible before.
		l.setVisible(false);
		return l;
	}

	private JComponent ricalcolo(JComponent c) {
		// Registers the component for setRicalcoloVisible and returns it unchanged, so it can wrap
		// an argument inline.
		componentiRicalcolo.addElement(c);
		return c;
	}

	private JLabel testo(String testo) {
		JLabel l = new JLabel(testo);
		l.setFont(FONT_TESTO);
		return l;
	}

	private JLabel intestazione(String testo) {
		JLabel l = new JLabel(testo);
		l.setFont(FONT_INTESTAZIONE);
		return l;
	}

	private JLabel titolo(String testo) {
		JLabel l = new JLabel(testo);
		l.setFont(FONT_TITOLO);
		l.setAlignmentX(Component.LEFT_ALIGNMENT);
		l.setBorder(BorderFactory.createEmptyBorder(6, 0, 6, 0));
		return l;
	}

	private JLabel barra(Color colore) {
		// Opaque, so the background colour is what is painted; a JLabel with no text shows nothing
		// else.
		JLabel l = new JLabel();
		l.setOpaque(true);
		l.setBackground(colore);
		// Width 0 and height 12, both preferred and minimum, so the bar's width comes only from
		// the layout it is put in.
		l.setPreferredSize(new Dimension(0, 12));
		l.setMinimumSize(new Dimension(0, 12));
		return l;
	}

	private GridBagConstraints vincoloBarra(int x) {
		GridBagConstraints vincolo = new GridBagConstraints();
		vincolo.gridx = x;
		vincolo.gridy = 0;
		// weighty 1 with fill BOTH lets the bar take the full height of its histogram panel; gridx
		// picks column 0 or 1.
		vincolo.weighty = 1;
		vincolo.fill = GridBagConstraints.BOTH;
		return vincolo;
	}

	private ImageIcon icona(String risorsa) {
		// If the resource is not found the method returns null, and Swing then shows the button or
		// label without an icon.
		java.net.URL url = new LettoreRisorse().leggiUrlDaJar(risorsa);
		return url == null ? null : new ImageIcon(url);
	}

	// bottone che mostra il dettaglio della segnalazione con la chiave data
	private void creaBottoneDettaglio(final String chiave) {
		// Starts hidden; the controller makes it visible through errorButtonHash when the warning
		// for this key applies.
		JButton bottone = new JButton("Dettaglio");
		bottone.setName("JButtonDettaglio" + chiave);
		bottone.setVisible(false);
		bottone.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The map is read at click time, so details set after the button was created are
				// shown. The text goes into a JLabel, which renders it as HTML when it starts with
				// <html>.
				Object dettaglio = dettaglioWarning.get(chiave);
				if (dettaglio != null)
					JOptionPane.showMessageDialog(FrmEsito.this, new JLabel(dettaglio.toString()), "Dettaglio",
							JOptionPane.INFORMATION_MESSAGE);
			}
		});
		errorButtonHash.put(chiave, bottone);
	}

	// ------------------------------------------------------------------ etichette

	// etichette per nome (getJLabel<nome>): i componenti posti nelle schede dal costruttore
	public JLabel getJLabelAdeguamentoVal() { return etichetta("AdeguamentoVal"); }
	/**
	 * Each getter below calls etichetta with the name after getJLabel. Names used by a page are
	 * the placed labels; other names give a new label that is in no container.
	 */
	public JLabel getJLabelAggiVal() { return etichetta("AggiVal"); }
	public JLabel getJLabelAliquotaMedia() { return etichetta("AliquotaMedia"); }
	public JLabel getJLabelAliquotaMediaVal() { return etichetta("AliquotaMediaVal"); }
	public JLabel getJLabelAltreCompNegVal() { return etichetta("AltreCompNegVal"); }
	public JLabel getJLabelAltreSpeseVal() { return etichetta("AltreSpeseVal"); }
	public JLabel getJLabelAltriCostiVal() { return etichetta("AltriCostiVal"); }
	public JLabel getJLabelAltriProventiVal() { return etichetta("AltriProventiVal"); }
	public JLabel getJLabelAmmorEAccanVal() { return etichetta("AmmorEAccanVal"); }
	public JLabel getJLabelAmmortVal() { return etichetta("AmmortVal"); }
	public JLabel getJLabelAnalisiCongruitaTitle() { return etichetta("AnalisiCongruitaTitle"); }
	public JLabel getJLabelCompNegativeError() { return etichetta("CompNegativeError"); }
	public JLabel getJLabelCompensiTerziVal() { return etichetta("CompensiTerziVal"); }
	public JLabel getJLabelCompensiVal() { return etichetta("CompensiVal"); }
	public JLabel getJLabelConsumiEnerg() { return etichetta("ConsumiEnerg"); }
	public JLabel getJLabelConsumiEnergError() { return etichetta("ConsumiEnergError"); }
	public JLabel getJLabelConsumiEnergVal() { return etichetta("ConsumiEnergVal"); }
	public JLabel getJLabelConsumiVal() { return etichetta("ConsumiVal"); }
	public JLabel getJLabelContrOrd() { return etichetta("ContrOrd"); }
	public JLabel getJLabelContrOrdVal() { return etichetta("ContrOrdVal"); }
	public JLabel getJLabelCorr1() { return etichetta("Corr1"); }
	public JLabel getJLabelCorr1Val() { return etichetta("Corr1Val"); }
	public JLabel getJLabelCorr2() { return etichetta("Corr2"); }
	public JLabel getJLabelCorr2Val() { return etichetta("Corr2Val"); }
	public JLabel getJLabelCorr3() { return etichetta("Corr3"); }
	public JLabel getJLabelCorr3Val() { return etichetta("Corr3Val"); }
	public JLabel getJLabelCorrCrisi2() { return etichetta("CorrCrisi2"); }
	public JLabel getJLabelCostiCarb() { return etichetta("CostiCarb"); }
	public JLabel getJLabelCostiCarbError() { return etichetta("CostiCarbError"); }
	public JLabel getJLabelCostiCarbVal() { return etichetta("CostiCarbVal"); }
	public JLabel getJLabelCostiTerziVal() { return etichetta("CostiTerziVal"); }
	public JLabel getJLabelCostiTotVal() { return etichetta("CostiTotVal"); }
	public JLabel getJLabelCostoBeniNFinVal() { return etichetta("CostoBeniNFinVal"); }
	public JLabel getJLabelCostoDelVendutoError() { return etichetta("CostoDelVendutoError"); }
	public JLabel getJLabelCostoDelVendutoVal() { return etichetta("CostoDelVendutoVal"); }
	public JLabel getJLabelDescrTerrCom() { return etichetta("DescrTerrCom"); }
	public JLabel getJLabelDescrTerrProv() { return etichetta("DescrTerrProv"); }
	public JLabel getJLabelDescrTerrReg() { return etichetta("DescrTerrReg"); }
	public JLabel getJLabelGestStraordVal() { return etichetta("GestStraordVal"); }
	public JLabel getJLabelIVA() { return etichetta("IVA"); }
	public JLabel getJLabelIVADovutaStimato() { return etichetta("IVADovutaStimato"); }
	public JLabel getJLabelIVADovutaStimatoReload() { return etichetta("IVADovutaStimatoReload"); }
	public JLabel getJLabelIVADovutaStimatoVal() { return etichetta("IVADovutaStimatoVal"); }
	public JLabel getJLabelMAggRicPuntIRAP() { return etichetta("MAggRicPuntIRAP"); }
	public JLabel getJLabelMAggRicPuntIRAPReload() { return etichetta("MAggRicPuntIRAPReload"); }
	public JLabel getJLabelMAggRicPuntIRAPVal() { return etichetta("MAggRicPuntIRAPVal"); }
	public JLabel getJLabelMAggRicPuntIVA() { return etichetta("MAggRicPuntIVA"); }
	public JLabel getJLabelMAggRicPuntIVAReload() { return etichetta("MAggRicPuntIVAReload"); }
	public JLabel getJLabelMAggRicPuntIVAVal() { return etichetta("MAggRicPuntIVAVal"); }
	public JLabel getJLabelMaggiorRicavoRicalcolatoRN() { return etichetta("MaggiorRicavoRicalcolatoRN"); }
	public JLabel getJLabelMaggiorRicavoValRN() { return etichetta("MaggiorRicavoValRN"); }
	public JLabel getJLabelMessaggioCongruita() { return etichetta("MessaggioCongruita"); }
	public JLabel getJLabelMolVal() { return etichetta("MolVal"); }
	public JLabel getJLabelNumeroGiorni() { return etichetta("NumeroGiorni"); }
	public JLabel getJLabelNumeroGiorniError() { return etichetta("NumeroGiorniError"); }
	public JLabel getJLabelNumeroGiorniVal() { return etichetta("NumeroGiorniVal"); }
	public JLabel getJLabelNumeroOre() { return etichetta("NumeroOre"); }
	public JLabel getJLabelNumeroOreError() { return etichetta("NumeroOreError"); }
	public JLabel getJLabelNumeroOreVal() { return etichetta("NumeroOreVal"); }
	public JLabel getJLabelOneriDiversiError() { return etichetta("OneriDiversiError"); }
	public JLabel getJLabelOneriDiversiVal() { return etichetta("OneriDiversiVal"); }
	public JLabel getJLabelReddPerdVal() { return etichetta("ReddPerdVal"); }
	public JLabel getJLabelRedditoImprVal() { return etichetta("RedditoImprVal"); }
	public JLabel getJLabelRicMinCorrReload() { return etichetta("RicMinCorrReload"); }
	public JLabel getJLabelRicMinCorrVal() { return etichetta("RicMinCorrVal"); }
	public JLabel getJLabelRicPuntCorrReload() { return etichetta("RicPuntCorrReload"); }
	public JLabel getJLabelRicPuntCorrVal() { return etichetta("RicPuntCorrVal"); }
	public JLabel getJLabelRicaviDichDidasc() { return etichetta("RicaviDichDidasc"); }
	public JLabel getJLabelRicaviDichValue() { return etichetta("RicaviDichValue"); }
	public JLabel getJLabelRicaviMinimiValue() { return etichetta("RicaviMinimiValue"); }
	public JLabel getJLabelRicaviPuntualeValue() { return etichetta("RicaviPuntualeValue"); }
	public JLabel getJLabelRicaviVal() { return etichetta("RicaviVal"); }
	public JLabel getJLabelRicavoMinimo() { return etichetta("RicavoMinimo"); }
	public JLabel getJLabelRicavoMinimoCongrNormVal() { return etichetta("RicavoMinimoCongrNormVal"); }
	public JLabel getJLabelRicavoMinimoReload() { return etichetta("RicavoMinimoReload"); }
	public JLabel getJLabelRicavoPuntuale() { return etichetta("RicavoPuntuale"); }
	public JLabel getJLabelRicavoPuntualeCongrNormVal() { return etichetta("RicavoPuntualeCongrNormVal"); }
	public JLabel getJLabelRicavoPuntualeReload() { return etichetta("RicavoPuntualeReload"); }
	public JLabel getJLabelRiduzione1Val() { return etichetta("Riduzione1Val"); }
	public JLabel getJLabelRiduzione2Val() { return etichetta("Riduzione2Val"); }
	public JLabel getJLabelRiduzioniTitle() { return etichetta("RiduzioniTitle"); }
	public JLabel getJLabelRiferimentoRicalcolatoValRN() { return etichetta("RiferimentoRicalcolatoValRN"); }
	public JLabel getJLabelRisGestVal() { return etichetta("RisGestVal"); }
	public JLabel getJLabelRisultatoRicalcolatoRN() { return etichetta("RisultatoRicalcolatoRN"); }
	public JLabel getJLabelRisultatoValRN() { return etichetta("RisultatoValRN"); }
	public JLabel getJLabelSott7() { return etichetta("Sott7"); }
	public JLabel getJLabelSpeseAcquisiVal() { return etichetta("SpeseAcquisiVal"); }
	public JLabel getJLabelSpeseLavDipVal() { return etichetta("SpeseLavDipVal"); }
	public JLabel getJLabelSpesePrestCoCoCoVal() { return etichetta("SpesePrestCoCoCoVal"); }
	public JLabel getJLabelSpesePrestVal() { return etichetta("SpesePrestVal"); }
	public JLabel getJLabelTitleTerrCom() { return etichetta("TitleTerrCom"); }
	public JLabel getJLabelTitleTerrProv() { return etichetta("TitleTerrProv"); }
	public JLabel getJLabelTitleTerrReg() { return etichetta("TitleTerrReg"); }
	public JLabel getJLabelTitoloRN() { return etichetta("TitoloRN"); }
	public JLabel getJLabelTotCompensiVal() { return etichetta("TotCompensiVal"); }
	public JLabel getJLabelTotRicaviVal() { return etichetta("TotRicaviVal"); }
	public JLabel getJLabelUtiliVal() { return etichetta("UtiliVal"); }
	public JLabel getJLabelValAggVal() { return etichetta("ValAggVal"); }
	public JLabel getJLabelValBeniStrum1() { return etichetta("ValBeniStrum1"); }
	public JLabel getJLabelValBeniStrum2() { return etichetta("ValBeniStrum2"); }
	public JLabel getJLabelValBeniStrum3() { return etichetta("ValBeniStrum3"); }
	public JLabel getJLabelValBeniStrumError1() { return etichetta("ValBeniStrumError1"); }
	public JLabel getJLabelValBeniStrumError2() { return etichetta("ValBeniStrumError2"); }
	public JLabel getJLabelValBeniStrumError3() { return etichetta("ValBeniStrumError3"); }
	public JLabel getJLabelValBeniStrumVal1() { return etichetta("ValBeniStrumVal1"); }
	public JLabel getJLabelValBeniStrumVal2() { return etichetta("ValBeniStrumVal2"); }
	public JLabel getJLabelValoreCalcolatoValRN() { return etichetta("ValoreCalcolatoValRN"); }
	public JLabel getJLabelValoreRicalcolatoRN() { return etichetta("ValoreRicalcolatoRN"); }
	public JLabel getJLabelValoreRiferimentoValRN() { return etichetta("ValoreRiferimentoValRN"); }
	public JLabel getJLabelValoriAdeguamento() { return etichetta("ValoriAdeguamento"); }
}
