/*
 * Builds the main Swing window of a desktop application: a frame with a menu bar, a toolbar of
 * icon buttons and a one-line status label at the bottom of its content pane. Each widget is made
 * lazily by its own getter, which fills a null field on the first call and returns that same
 * instance afterwards; the menu bar and toolbar getters pull their children in through those
 * getters, and initialize attaches the bar and content pane to the frame. The look and feel is
 * installed before any widget is built. Other code reaches the widgets by name through
 * getAllMenuItems and keeps toolbar buttons in step with menu items through settaToolBar.
 */
package viewWin;

import common.MetodiUtili;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Hashtable;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.MenuElement;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalLookAndFeel;

import libreria.gerico.GericoConstants;
import libreria.io.LettoreRisorse;
import libreria.io.SystemPath;

import view.GericoMetal;
import view.IConstGraphics;

/**
 * Finestra principale applicazioni studi di settore.
 */
public class FrmMain extends javax.swing.JFrame implements GericoConstants {
	// tabella contenente tutte le voci di menù
	private Hashtable allMenuItems = null;

	// riferimento al menu item "nuova"
	private javax.swing.JMenuItem ivjJMenuItemNuova = null;

	// barra menu della fineta principale
	private javax.swing.JMenuBar ivjFramePrincipaleJMenuBar = null;

	// pannello di contenuto della finestra principale
	private javax.swing.JPanel ivjJFrameContentPane = null;

	// barra di strumenti della finestra pricipale
	private javax.swing.JToolBar ivjtoolBar = null;

	// voce di menu archivi esterni
	private javax.swing.JMenu ivjJMenuArchiviEsterni = null;

	// voce di menu informazioni
	private javax.swing.JMenu ivjJMenuInformazioni = null;

	// voce di menu posizione
	private javax.swing.JMenu ivjJMenuPosizione = null;

	// voce di menu strumenti
	private javax.swing.JMenu ivjJMenuStrumenti = null;

	// voce di menu utilità
	private javax.swing.JMenu ivjJMenuUtilita = null;

	// voce di menu studio di settore
	private javax.swing.JMenu ivjJMenuStudioDiSettore = null;

	// voce di menu esci
	private javax.swing.JMenuItem ivjJMenuItemEsci = null;

	// voce di menu chuidi
	private javax.swing.JMenuItem ivjJMenuItemChiudi = null;

	// voce di menu elimina
	private javax.swing.JMenuItem ivjJMenuItemElimina = null;

	// voce di menu salva
	private javax.swing.JMenuItem ivjJMenuItemSalva = null;

	// voce di menu stampa
	private javax.swing.JMenuItem ivjJMenuItemStampa = null;

	// voce di menu predispozione
	private javax.swing.JMenuItem ivjJMenuItemPredisposizione = null;

	// separatore menu posizione
	private JSeparator ivjJSeparator1 = null;

	// voce di menu applica studio
	private javax.swing.JMenuItem ivjJMenuItemApplicaStudio = null;

	// voce di menu calcolo riduzioni
	private javax.swing.JMenuItem ivjJMenuItemCalcoloRiduzioni = null;

	// voce di menu nuova acquisizione
	private javax.swing.JMenuItem ivjJMenuItemNuovaAcquisizione = null;

	// voce di menu ripristino archivi
	private javax.swing.JMenuItem ivjJMenuItemRipristinoArchivi = null;

	// voce di menu salvataggio archivi
	private javax.swing.JMenuItem ivjJMenuItemSalvataggioArchivi = null;

	// voce di menu visualizzazione elenchi
	private javax.swing.JMenuItem ivjJMenuItemVisualizzazioneElenchi = null;

	// separatore menu strumenti
	private JSeparator ivjJSeparator2 = null;

	// separatore menu studi di settore
	private JSeparator ivjJSeparator3 = null;

	// voce di menu cluster
	private javax.swing.JMenuItem ivjJMenuItemCluster = null;

	// voce di menu indici
	private javax.swing.JMenuItem ivjJMenuItemIndici = null;

	// voce di menu informazioni generali
	private javax.swing.JMenuItem ivjJMenuItemInformazioniGenerali = null;

	// voce di menu istruzioni per la compilazione
	private javax.swing.JMenuItem ivjJMenuItemIstruzioni = null;

	// voce di menu modalita operative
	private javax.swing.JMenuItem ivjJMenuItemModalitaOperative = null;

	// voce di menu normalita
	private javax.swing.JMenuItem ivjJMenuItemNormalita = null;

	// voce di menu normalita imprese
	private javax.swing.JMenuItem ivjJMenuItemNormalitaImprese = null;

	// voce di menu normalita autonomo
	private javax.swing.JMenuItem ivjJMenuItemNormalitaAutonomo = null;

	// voce di menu normativa
	private javax.swing.JMenuItem ivjJMenuItemNormativa = null;

	// voce di menu territorialità
	private javax.swing.JMenuItem ivjJMenuItemTerritorialita = null;

	// status bar
	private javax.swing.JLabel ivjJStatusBar = null;

	// riferimento al bottone della toolBar "ApplicaStudio"
	private javax.swing.JButton ivjJToolBarButtonApplicaStudio = null;

	// riferimento al bottone della toolBar "Apri"
	private javax.swing.JButton ivjJToolBarButtonApri = null;

	// riferimento al bottone della toolBar "Chiudi"
	private javax.swing.JButton ivjJToolBarButtonChiudi = null;

	// riferimento al bottone della toolBar "Elimina"
	private javax.swing.JButton ivjJToolBarButtonElimina = null;

	// riferimento al bottone della toolBar "Nuova"
	private javax.swing.JButton ivjJToolBarButtonNuova = null;

	// riferimento al bottone della toolBar "Salva"
	private javax.swing.JButton ivjJToolBarButtonSalva = null;

	// riferimento al bottone della toolBar "Stampa"
	private javax.swing.JButton ivjJToolBarButtonStampa = null;

	// riferimento al bottone della toolBar "Visualizzazione elenchi"
	private javax.swing.JButton ivjJToolBarButtonVisualizzazioneElenchi = null;

	// riferimento al bottone della toolBar "Modalita Operative"
	private javax.swing.JButton ivjJToolBarButtonInformazioniGenerali = null;

	// riferimento al bottone della toolBar "Predisposizione"
	private javax.swing.JButton ivjJToolBarButtonPredisposizione = null;

	// riferimento al bottone della toolBar "Trasferimento"
	private JButton ivjJToolBarButtonTrasferimento = null;

	// riferimento al bottone della TollBar "Sogei"
	private javax.swing.JButton ivjJToolBarButtonSogei = null;

	// riferimento al menu item "apri"
	private javax.swing.JMenuItem ivjJMenuItemApri = null;

	// riferimento al menu item "informazioni"
	private javax.swing.JMenuItem ivjJMenuItemInformazioni = null;

	// String x il titolo della finestra principale
	public final String TITOLO_FINESTRA = "GE.RI.CO. Applicazione Studi di Settore " + 2010;

	// menu importo
	private JMenu ivjJMenuImporto = null;

	// menu spazio
	private JMenu ivjJMenuSpazio = null;

	// menu sogei
	private JMenu ivjJMenuSogei = null;

	// voce di menu salva anno attuale
	private javax.swing.JMenuItem ivjJMenuItemSalvaAnnoAttuale = null;

	/**
	 * Window icon image, loaded on the first call to getIcon or setIcon and shared by both, so the
	 * image resource is requested once per frame instance.
	 */
	private Image iconImg = null;

	/**
	 * testi in italiano per i pulsanti del file chooser
	 */
	static {
		// Runs once when the class is loaded, before any frame exists; UIManager.put stores these
		// texts in the developer defaults, which apply to every JFileChooser created later in the
		// process and are kept when setDefaultLAF later switches look and feel.
		UIManager.put("FileChooser.saveButtonText", "Salva");
		UIManager.put("FileChooser.openButtonText", "Apri");
		UIManager.put("FileChooser.cancelButtonText", "Annulla");
		UIManager.put("FileChooser.saveButtonToolTipText", "Salva il file selezionato");
		UIManager.put("FileChooser.openButtonToolTipText", "Apri il file selezionato");
		UIManager.put("FileChooser.cancelButtonToolTipText", "Interrompi la scelta del file");
		// Label of the catch-all filter that a JFileChooser lists by default.
		UIManager.put("FileChooser.acceptAllFileFilterText", "Tutti i files");
	}

	/**
	 * Costruttore di default.
	 */
	public FrmMain() {
		// Builds an untitled, empty frame; the title is set later by initialize.
		super();
		// The look and feel must be installed before initialize creates the menus and buttons, so
		// that each new component takes its UI delegate from the chosen look and feel rather than
		// from the default one.
		setDefaultLAF();
		// getIcon caches the image in iconImg, so a later call to setIcon returns this same image.
		setIconImage(getIcon());
		// Builds the menu bar and content pane and sets the final title; without this call the
		// frame would show no menus, toolbar or status label.
		initialize();
	}

	/**
	 * Costruttore con titolo; non inizializza menu e contenuto.
	 */
	public FrmMain(String title) {
		// This constructor skips initialize, so the frame gets no menu bar and no content pane; a
		// caller that wants them must attach them itself, for example through the public
		// getJFrameContentPane.
		super(title);
		setDefaultLAF();
		setIconImage(getIcon());
	}

	/**
	 * getAllMenuItems fornisce in output una tabella contenente tutte le voci di menù delle barra dei
	 * menù e delle barra degli strumenti attiva nella finestra.
	 * 
	 * @return java.util.Hashtable
	 */
	public Hashtable getAllMenuItems() {
		// The table is built once and cached, so items or buttons added to the menus or toolbar
		// after the first call never appear in it.
		if (allMenuItems == null) {
			allMenuItems = new Hashtable();

			javax.swing.JMenuItem[] result = null;

			// The bar's sub-elements are its top-level menus, in the order
			// getFramePrincipaleJMenuBar added them.
			MenuElement[] me = getFramePrincipaleJMenuBar().getSubElements();

			for (int i = 0; i < me.length; i++) {
				// A JMenu's sub-elements are its popup menu alone, which is why the cast below to
				// JPopupMenu holds; a menu whose popup was never created, such as the importo and
				// spazio menus that have no items, returns an empty array and contributes nothing.
				MenuElement[] me2 = me[i].getSubElements();
				for (int j = 0; j < me2.length; j++) {
					// Popup children include separators, which match neither branch below and are
					// skipped; for the Posizione menu this yields eight entries out of nine
					// children, the separator being left out.
					Component[] c = ((JPopupMenu) me2[j]).getComponents();
					for (int k = 0; k < c.length; k++) {
						// se sottomenu -> inserisce nella tabella solo le
						// siciole voci di menu

						if (c[k] instanceof JMenuItemGerico)
							allMenuItems.put(c[k].getName(), c[k]);
						else if (c[k] instanceof JMenuGerico) {
							// Second level: a submenu such as Studio di Settore inside the Aiuto
							// menu is expanded into its own items; only this one level is walked,
							// and a deeper submenu would pass the JMenuItem test below and be
							// stored as an entry itself.
							MenuElement[] sc = ((JMenu) c[k]).getSubElements();
							for (int z = 0; z < sc.length; z++) {
								// The submenu's popup exists because items were added to it, so
								// its sub-element array holds that popup.
								Component[] ssc = ((JPopupMenu) sc[z]).getComponents();
								for (int x = 0; x < ssc.length; x++) {
									// Keys are component names; Hashtable rejects a null key, and
									// every item reached here gets a name through setName in its
									// getter, so a new item added without a name would make put
									// throw.
									if (ssc[x] instanceof javax.swing.JMenuItem)
										allMenuItems.put(ssc[x].getName(), ssc[x]);
								}
							}
						}
					}
				}
			}
			// Toolbar buttons go into the same table, keyed by their names; a button name such as
			// JToolBarButtonApri differs from the item name JMenuItemApri, so both entries live
			// side by side, while toolbar separators are not JButtons and are skipped.
			Component[] app = gettoolBar().getComponents();
			for (int i = 0; i < app.length; i++)
				if (app[i] instanceof javax.swing.JButton)
					allMenuItems.put(app[i].getName(), app[i]);
		}
		// Returns the shared cached instance, so a caller that modifies the table changes it for
		// every later caller.
		return allMenuItems;
	}

	/**
	 * Return the JMenuBarFramePrincipale property value.
	 * 
	 * @return javax.swing.JMenuBar
	 */
	private javax.swing.JMenuBar getFramePrincipaleJMenuBar() {
		// Lazily builds the menu bar on first call and returns the cached bar on every call after
		// that.
		if (ivjFramePrincipaleJMenuBar == null) {
			try {
				// The field is assigned first, so any nested call to this getter during the adds
				// below would return the partly built bar instead of starting again.
				ivjFramePrincipaleJMenuBar = new javax.swing.JMenuBar();
				ivjFramePrincipaleJMenuBar.getAccessibleContext().setAccessibleName("Barra dei menu principale");
				ivjFramePrincipaleJMenuBar.getAccessibleContext().setAccessibleDescription("Barra dei menu principale");
				// Same light grey used for each top-level menu background in this class.
				ivjFramePrincipaleJMenuBar.setBackground(new Color(198, 198, 198));
				ivjFramePrincipaleJMenuBar.setName("FramePrincipaleJMenuBar");
				// Menus appear left to right in the order they are added here; getAllMenuItems
				// walks them in the same order.
				ivjFramePrincipaleJMenuBar.add(getJMenuPosizione());
				ivjFramePrincipaleJMenuBar.add(getJMenuStrumenti());
				ivjFramePrincipaleJMenuBar.add(getJMenuArchiviEsterni());
				ivjFramePrincipaleJMenuBar.add(getJMenuUtilita());
				ivjFramePrincipaleJMenuBar.add(getJMenuInformazioni());
				// The last three menus hold no items: an empty importo menu, a blank spazio menu
				// that takes up width, and the logo menu whose click opens an information dialog.
				ivjFramePrincipaleJMenuBar.add(getJMenuImporto());
				ivjFramePrincipaleJMenuBar.add(getJMenuSpazio());
				ivjFramePrincipaleJMenuBar.add(getJMenuSogei());

				ivjFramePrincipaleJMenuBar.getSubElements();
			} catch (Throwable ivjExc) {

				// handleException has an empty body, so a Throwable raised while building is
				// dropped and the getter returns the field as far as it got, for example a bar
				// holding only the menus added before the failure.
				handleException(ivjExc);
			}
		}
		// Later calls skip construction entirely and return this same bar.
		return ivjFramePrincipaleJMenuBar;
	}

	/**
	 * Restituisce l'icona della finestra, caricandola alla prima richiesta.
	 * 
	 * @return Image
	 */
	private Image getIcon() {
		// A new resource reader is made on every call, even when the cached image is returned.
		LettoreRisorse lettoreRisorse = new LettoreRisorse();
		if (iconImg == null) {
			// Toolkit.getImage returns at once and loads the pixels in the background, so the
			// image may still be loading when it is set as the frame icon.
			iconImg = Toolkit.getDefaultToolkit().getImage(
					lettoreRisorse.leggiUrlDaJar(SystemPath.ICONA_SOGEI));
		}
		// Callers receive the same Image object for the life of the frame.
		return iconImg;
	}

	/**
	 * Return the JFrameContentPane property value.
	 * 
	 * @return javax.swing.JPanel
	 */
	public javax.swing.JPanel getJFrameContentPane() {
		// Public so other code can place its own content in this panel; the BorderLayout centre
		// region is left empty here.
		if (ivjJFrameContentPane == null) {
			try {
				ivjJFrameContentPane = new javax.swing.JPanel();
				ivjJFrameContentPane.getAccessibleContext().setAccessibleName("Pannello Contenuto Frame");
				ivjJFrameContentPane.getAccessibleContext().setAccessibleDescription("Pannello Contenuto Frame");
				ivjJFrameContentPane.setName("JFrameContentPane");
				ivjJFrameContentPane.setLayout(new BorderLayout());
				// Disabling a Swing container does not disable its children, so the toolbar and
				// status label added below stay enabled.
				ivjJFrameContentPane.setEnabled(false);
				// The nested getJFrameContentPane call returns the field already assigned above
				// rather than recursing; the toolbar takes the north edge and the status label the
				// south edge.
				getJFrameContentPane().add(gettoolBar(), "North");
				getJFrameContentPane().add(getJStatusBar(), "South");
				// White shows through wherever the centre region is empty.
				getJFrameContentPane().setBackground(Color.white);

			} catch (Throwable ivjExc) {

				handleException(ivjExc);
			}
		}
		return ivjJFrameContentPane;
	}

	/**
	 * Return the JMenuArchiviEsterni property value.
	 * 
	 * @return javax.swing.JMenu
	 */
	private javax.swing.JMenu getJMenuArchiviEsterni() {
		// Lazily builds the external archives menu, holding the acquisition and transferable
		// positions items.
		if (ivjJMenuArchiviEsterni == null) {
			try {
				ivjJMenuArchiviEsterni = new JMenuGerico();
				ivjJMenuArchiviEsterni.getAccessibleContext().setAccessibleName(
						"Voce di menu Gestione archivi esterni");
				ivjJMenuArchiviEsterni.getAccessibleContext().setAccessibleDescription("Gestione archivi esterni");
				ivjJMenuArchiviEsterni.setBackground(new Color(198, 198, 198));
				ivjJMenuArchiviEsterni.setName("JMenuArchiviEsterni");
				ivjJMenuArchiviEsterni.setMnemonic('G');
				ivjJMenuArchiviEsterni.setText("Gestione archivi esterni");
				// Action command set on the menu itself; its items carry their own commands.
				ivjJMenuArchiviEsterni.setActionCommand("ArchiviEsterni");
				// Items appear in the order added: acquisition first, then the transferable
				// positions list.
				ivjJMenuArchiviEsterni.add(getJMenuItemNuovaAcquisizione());
				ivjJMenuArchiviEsterni.add(getJMenuItemPredisposizione());
			} catch (Throwable ivjExc) {

				handleException(ivjExc);
			}
		}
		return ivjJMenuArchiviEsterni;
	}

	/**
	 * Return the JMenuImporto property value.
	 * 
	 * @return javax.swing.JMenu
	 */
	public javax.swing.JMenu getJMenuImporto() {
		// Public so other code can reach this menu; it starts with empty text and no items, so it
		// shows as an empty slot in the bar until something sets its text or adds items.
		if (ivjJMenuImporto == null) {
			try {
				ivjJMenuImporto = new JMenuGerico();
				ivjJMenuImporto.setBackground(new Color(198, 198, 198));
				ivjJMenuImporto.getAccessibleContext().setAccessibleName("Menu Importo");
				ivjJMenuImporto.getAccessibleContext().setAccessibleDescription("Menu Importo");
				ivjJMenuImporto.setName("JMenuImporto");
				// Selection and enabled state are set to their explicit starting values.
				ivjJMenuImporto.setSelected(false);
				ivjJMenuImporto.setText("");
				ivjJMenuImporto.setEnabled(true);
			} catch (Throwable ivjExc) {

				handleException(ivjExc);
			}
		}
		return ivjJMenuImporto;
	}

	/**
	 * Return the JMenuInformazioni property value.
	 * 
	 * @return javax.swing.JMenu
	 */
	private javax.swing.JMenu getJMenuInformazioni() {
		// Lazily builds the help menu; its label is Aiuto, with mnemonic A.
		if (ivjJMenuInformazioni == null) {
			try {
				ivjJMenuInformazioni = new JMenuGerico();
				ivjJMenuInformazioni.setBackground(new Color(198, 198, 198));
				ivjJMenuInformazioni.getAccessibleContext().setAccessibleName("Menu Aiuto");
				ivjJMenuInformazioni.getAccessibleContext().setAccessibleDescription("Menu Aiuto");
				ivjJMenuInformazioni.setName("JMenuInformazioni");
				ivjJMenuInformazioni.setMnemonic('A');
				ivjJMenuInformazioni.setText("Aiuto");
				// The operating guide item comes first, followed by the Studio di Settore submenu,
				// which getAllMenuItems expands one level.
				ivjJMenuInformazioni.add(getJMenuItemModalitaOperative());
				ivjJMenuInformazioni.add(getJMenuStudioDiSettore());
			} catch (Throwable ivjExc) {

				handleException(ivjExc);
			}
		}
		return ivjJMenuInformazioni;
	}

	/**
	 * Return the JMenuItemApplicaStudio property value.
	 * 
	 * @return javax.swing.JMenuItem
	 */
	private javax.swing.JMenuItem getJMenuItemApplicaStudio() {
		// Lazily builds the apply study item in the Calcolo menu.
		if (ivjJMenuItemApplicaStudio == null) {
			try {
				ivjJMenuItemApplicaStudio = new JMenuItemGerico();
				ivjJMenuItemApplicaStudio.setName("JMenuItemApplicaStudio");
				ivjJMenuItemApplicaStudio.getAccessibleContext().setAccessibleName("Voce di menu Applica studio");
				ivjJMenuItemApplicaStudio.getAccessibleContext().setAccessibleDescription("Voce di menu Applica studio");
				ivjJMenuItemApplicaStudio.setMnemonic('A');
				ivjJMenuItemApplicaStudio.setText("Applica studio");
				// Starts disabled, like most items here; other code enables it, and settaToolBar
				// then copies that state to the toolbar button with the same suffix.
				ivjJMenuItemApplicaStudio.setEnabled(false);
				// Same command string as the ApplicaStudio toolbar button, so a listener that
				// switches on the command handles both the same way.
				ivjJMenuItemApplicaStudio.setActionCommand("ApplicaStudio");
			} catch (Throwable ivjExc) {

				handleException(ivjExc);
			}
		}
		return ivjJMenuItemApplicaStudio;
	}

	/**
	 * Return the JMenuItemApri property value.
	 * 
	 * @return javax.swing.JMenuItem
	 */
	private javax.swing.JMenuItem getJMenuItemApri() {
		// Lazily builds the open item of the Posizione menu.
		if (ivjJMenuItemApri == null) {
			try {
				ivjJMenuItemApri = new JMenuItemGerico();
				ivjJMenuItemApri.setName("JMenuItemApri");
				ivjJMenuItemApri.getAccessibleContext().setAccessibleName("Voce di menu Apri");
				ivjJMenuItemApri.getAccessibleContext().setAccessibleDescription("Voce di menu Apri");
				ivjJMenuItemApri.setMnemonic('A');
				ivjJMenuItemApri.setText("Apri");
				ivjJMenuItemApri.setEnabled(false);
				// Matches the Apri toolbar button's command.
				ivjJMenuItemApri.setActionCommand("Apri");
			} catch (Throwable ivjExc) {

				handleException(ivjExc);
			}
		}
		return ivjJMenuItemApri;
	}

	/**
	 * Return the JMenuItemCalcoloRiduzioni property value.
	 * 
	 * @return javax.swing.JMenuItem
	 */
	private javax.swing.JMenuItem getJMenuItemCalcoloRiduzioni() {
		// Lazily builds the reductions item; its text reads Applica riduzioni while its command is
		// CalcoloRiduzioni, so listeners must match on the command, not the text.
		if (ivjJMenuItemCalcoloRiduzioni == null) {
			try {
				ivjJMenuItemCalcoloRiduzioni = new JMenuItemGerico();
				ivjJMenuItemCalcoloRiduzioni.setName("JMenuItemCalcoloRiduzioni");
				ivjJMenuItemCalcoloRiduzioni.getAccessibleContext().setAccessibleName("Voce di menu Applica riduzioni");
				ivjJMenuItemCalcoloRiduzioni.getAccessibleContext().setAccessibleDescription(
						"Voce di menu Applica riduzioni");
				ivjJMenuItemCalcoloRiduzioni.setMnemonic('C');
				ivjJMenuItemCalcoloRiduzioni.setText("Applica riduzioni");
				ivjJMenuItemCalcoloRiduzioni.setEnabled(false);
				ivjJMenuItemCalcoloRiduzioni.setActionCommand("CalcoloRiduzioni");
			} catch (Throwable ivjExc) {

				handleException(ivjExc);
			}
		}
		return ivjJMenuItemCalcoloRiduzioni;
	}

	/**
	 * Return the JMenuItemChiudi property value.
	 * 
	 * @return javax.swing.JMenuItem
	 */
	private javax.swing.JMenuItem getJMenuItemChiudi() {
		// No action command is set, so AbstractButton.getActionCommand falls back to the text,
		// Chiudi, which is also the command of the Chiudi toolbar button.
		if (ivjJMenuItemChiudi == null) {
			try {
				ivjJMenuItemChiudi = new JMenuItemGerico();
				ivjJMenuItemChiudi.getAccessibleContext().setAccessibleName("Voce di menu Chiudi");
				ivjJMenuItemChiudi.getAccessibleContext().setAccessibleDescription("Voce di menu Chiudi");
				ivjJMenuItemChiudi.setName("JMenuItemChiudi");
				ivjJMenuItemChiudi.setMnemonic('C');
				ivjJMenuItemChiudi.setText("Chiudi");
				// Starts disabled; settaToolBar reads this state to enable or disable the Chiudi
				// toolbar button.
				ivjJMenuItemChiudi.setEnabled(false);
			} catch (Throwable ivjExc) {

				handleException(ivjExc);
			}
		}
		return ivjJMenuItemChiudi;
	}

	/**
	 * Return the JMenuItemCluster property value.
	 * 
	 * @return javax.swing.JMenuItem
	 */
	private javax.swing.JMenuItem getJMenuItemCluster() {
		// Lazily builds the cluster item of the Studio di Settore submenu; with no action command
		// set, its command falls back to its text, Cluster.
		if (ivjJMenuItemCluster == null) {
			try {
				ivjJMenuItemCluster = new JMenuItemGerico();
				ivjJMenuItemCluster.getAccessibleContext().setAccessibleName("Voce di menu Cluster");
				ivjJMenuItemCluster.getAccessibleContext().setAccessibleDescription("Voce di menu Cluster");
				ivjJMenuItemCluster.setName("JMenuItemCluster");
				ivjJMenuItemCluster.setMnemonic('C');
				ivjJMenuItemCluster.setText("Cluster");
				ivjJMenuItemCluster.setEnabled(false);
			} catch (Throwable ivjExc) {

				handleException(ivjExc);
			}
		}
		return ivjJMenuItemCluster;
	}

	/**
	 * Return the JMenuItemElimina property value.
	 * 
	 * @return javax.swing.JMenuItem
	 */
	private javax.swing.JMenuItem getJMenuItemElimina() {
		// Lazily builds the delete item; its Elimina command matches the toolbar button's.
		if (ivjJMenuItemElimina == null) {
			try {
				ivjJMenuItemElimina = new JMenuItemGerico();
				ivjJMenuItemElimina.setName("JMenuItemElimina");
				ivjJMenuItemElimina.getAccessibleContext().setAccessibleName("Voce di menu Elimina");
				ivjJMenuItemElimina.getAccessibleContext().setAccessibleDescription("Voce di menu Elimina");
				ivjJMenuItemElimina.setMnemonic('E');
				ivjJMenuItemElimina.setText("Elimina");
				ivjJMenuItemElimina.setEnabled(false);
				ivjJMenuItemElimina.setActionCommand("Elimina");
			} catch (Throwable ivjExc) {

				handleException(ivjExc);
			}
		}
		return ivjJMenuItemElimina;
	}

	/**
	 * Return the JMenuItemEsci property value.
	 * 
	 * @return javax.swing.JMenuItem
	 */
	private javax.swing.JMenuItem getJMenuItemEsci() {
		// Lazily builds the exit item, placed after the separator at the bottom of the Posizione
		// menu; its command falls back to the text Esci.
		if (ivjJMenuItemEsci == null) {
			try {
				ivjJMenuItemEsci = new JMenuItemGerico();
				ivjJMenuItemEsci.setName("JMenuItemEsci");
				ivjJMenuItemEsci.getAccessibleContext().setAccessibleName("Voce di menu Esci");
				ivjJMenuItemEsci.getAccessibleContext().setAccessibleDescription("Voce di menu Esci");
				// setMnemonic(char) upper-cases letters, so this lower-case s is bound to the S
				// key.
				ivjJMenuItemEsci.setMnemonic('s');
				ivjJMenuItemEsci.setText("Esci");
				ivjJMenuItemEsci.setEnabled(false);
			} catch (Throwable ivjExc) {

				handleException(ivjExc);
			}
		}
		return ivjJMenuItemEsci;
	}

	/**
	 * Return the JMenuItemIndici property value.
	 * 
	 * @return javax.swing.JMenuItem
	 */
	private javax.swing.JMenuItem getJMenuItemIndici() {
		// Lazily builds the coherence indexes item; the lower-case n mnemonic is stored as N.
		if (ivjJMenuItemIndici == null) {
			try {
				ivjJMenuItemIndici = new JMenuItemGerico();
				ivjJMenuItemIndici.setName("JMenuItemIndici");
				ivjJMenuItemIndici.getAccessibleContext().setAccessibleName("Voce di menu Indici di Coerenza");
				ivjJMenuItemIndici.getAccessibleContext().setAccessibleDescription("Voce di menu Indici di Coerenza");
				ivjJMenuItemIndici.setMnemonic('n');
				ivjJMenuItemIndici.setText("Indici di coerenza");
				ivjJMenuItemIndici.setEnabled(false);
				ivjJMenuItemIndici.setActionCommand("Indici");
			} catch (Throwable ivjExc) {

				handleException(ivjExc);
			}
		}
		return ivjJMenuItemIndici;
	}

	/**
	 * Return the JMenuItemInformazioni property value.
	 * 
	 * @return javax.swing.JMenuItem
	 */
	private javax.swing.JMenuItem getJMenuItemInformazioni() {
		// Lazily builds an information item; with no action command set, its command falls back to
		// the text Informazioni.
		if (ivjJMenuItemInformazioni == null) {
			try {
				ivjJMenuItemInformazioni = new JMenuItemGerico();
				ivjJMenuItemInformazioni.setName("JMenuItemInformazioni");
				ivjJMenuItemInformazioni.getAccessibleContext().setAccessibleName("Voce di menu Informazioni");
				ivjJMenuItemInformazioni.getAccessibleContext().setAccessibleDescription("Voce di menu Informazioni");
				ivjJMenuItemInformazioni.setMnemonic('I');
				ivjJMenuItemInformazioni.setText("Informazioni");
				ivjJMenuItemInformazioni.setEnabled(false);
			} catch (Throwable ivjExc) {

				handleException(ivjExc);
			}
		}
		return ivjJMenuItemInformazioni;
	}

	/**
	 * Return the JMenuItemInformazioniGenerali property value.
	 * 
	 * @return javax.swing.JMenuItem
	 */
	private javax.swing.JMenuItem getJMenuItemInformazioniGenerali() {
		// Lazily builds the general information item, which starts disabled with command
		// InformazioniGenerali.
		if (ivjJMenuItemInformazioniGenerali == null) {
			try {
				ivjJMenuItemInformazioniGenerali = new JMenuItemGerico();
				ivjJMenuItemInformazioniGenerali.getAccessibleContext().setAccessibleName(
						"Voce di menu Informazioni Generali");
				ivjJMenuItemInformazioniGenerali.getAccessibleContext().setAccessibleDescription(
						"Voce di menu Informazioni Generali");
				ivjJMenuItemInformazioniGenerali.setName("JMenuItemInformazioniGenerali");
				ivjJMenuItemInformazioniGenerali.setMnemonic('I');
				ivjJMenuItemInformazioniGenerali.setText("Informazioni Generali");
				ivjJMenuItemInformazioniGenerali.setEnabled(false);
				ivjJMenuItemInformazioniGenerali.setActionCommand("InformazioniGenerali");
			} catch (Throwable ivjExc) {

				handleException(ivjExc);
			}
		}
		return ivjJMenuItemInformazioniGenerali;
	}

	/**
	 * Return the JMenuItemIstruzioni property value.
	 * 
	 * @return javax.swing.JMenuItem
	 */
	private javax.swing.JMenuItem getJMenuItemIstruzioni() {
		// Lazily builds the compilation instructions item, first in the Studio di Settore submenu.
		if (ivjJMenuItemIstruzioni == null) {
			try {
				ivjJMenuItemIstruzioni = new JMenuItemGerico();
				ivjJMenuItemIstruzioni.setName("JMenuItemIstruzioni");
				ivjJMenuItemIstruzioni.getAccessibleContext().setAccessibleName("Voce di menu Istruzioni per la compilazione");
				ivjJMenuItemIstruzioni.getAccessibleContext().setAccessibleDescription("Voce di menu Istruzioni per la compilazione");
				// Stored as the S mnemonic, since setMnemonic(char) upper-cases letters.
				ivjJMenuItemIstruzioni.setMnemonic('s');
				ivjJMenuItemIstruzioni.setText("Istruzioni per la compilazione");
				ivjJMenuItemIstruzioni.setEnabled(false);
				ivjJMenuItemIstruzioni.setActionCommand("Istruzioni");
			} catch (Throwable ivjExc) {

				handleException(ivjExc);
			}
		}
		return ivjJMenuItemIstruzioni;
	}

	/**
	 * Return the JMenuItemNormalitaImprese property value.
	 * 
	 * @return javax.swing.JMenuItem
	 */
	private javax.swing.JMenuItem getJMenuItemNormalitaImprese() {
		// Lazily builds the business normality item, which starts disabled with command
		// NormalitaImprese.
		if (ivjJMenuItemNormalitaImprese == null) {
			try {
				ivjJMenuItemNormalitaImprese = new JMenuItemGerico();
				ivjJMenuItemNormalitaImprese.getAccessibleContext().setAccessibleName("Voce di menu Normalità imprese");
				ivjJMenuItemNormalitaImprese.getAccessibleContext().setAccessibleDescription(
						"Voce di menu Normalità imprese");
				ivjJMenuItemNormalitaImprese.setName("JMenuItemNormalitaImprese");
				ivjJMenuItemNormalitaImprese.setText("Normalita' Imprese");
				ivjJMenuItemNormalitaImprese.setMnemonic('P');
				ivjJMenuItemNormalitaImprese.setEnabled(false);
				ivjJMenuItemNormalitaImprese.setActionCommand("NormalitaImprese");
			} catch (Throwable ivjExc) {

				handleException(ivjExc);
			}
		}
		return ivjJMenuItemNormalitaImprese;
	}

	/**
	 * Return the JMenuItemNormalitaAutonomo property value.
	 * 
	 * @return javax.swing.JMenuItem
	 */
	private javax.swing.JMenuItem getJMenuItemNormalitaAutonomo() {
		// Lazily builds the self-employment normality item, which starts disabled with command
		// NormalitaAutonomo.
		if (ivjJMenuItemNormalitaAutonomo == null) {
			try {
				ivjJMenuItemNormalitaAutonomo = new JMenuItemGerico();
				ivjJMenuItemNormalitaAutonomo.getAccessibleContext().setAccessibleName(
						"Voce di menu Normalità Lavoro autonomo");
				ivjJMenuItemNormalitaAutonomo.getAccessibleContext().setAccessibleDescription(
						"Voce di menu Normalità Lavoro autonomo");
				ivjJMenuItemNormalitaAutonomo.setName("JMenuItemNormalitaAutonomo");
				ivjJMenuItemNormalitaAutonomo.setText("Normalita' Lavoro autonomo");
				ivjJMenuItemNormalitaAutonomo.setMnemonic('L');
				ivjJMenuItemNormalitaAutonomo.setEnabled(false);
				ivjJMenuItemNormalitaAutonomo.setActionCommand("NormalitaAutonomo");
			} catch (Throwable ivjExc) {

				handleException(ivjExc);
			}
		}
		return ivjJMenuItemNormalitaAutonomo;
	}

	/**
	 * Return the JMenuItemModalitaOperative property value.
	 * 
	 * @return javax.swing.JMenuItem
	 */
	private javax.swing.JMenuItem getJMenuItemModalitaOperative() {
		// Lazily builds the operating guide item, first in the Aiuto menu.
		if (ivjJMenuItemModalitaOperative == null) {
			try {
				ivjJMenuItemModalitaOperative = new JMenuItemGerico();
				ivjJMenuItemModalitaOperative.setName("JMenuItemModalitaOperative");
				ivjJMenuItemModalitaOperative.getAccessibleContext().setAccessibleName(
						"Voce di menu Guida operativa di Gerico");
				ivjJMenuItemModalitaOperative.getAccessibleContext().setAccessibleDescription(
						"Voce di menu Guida operativa di Gerico");
				ivjJMenuItemModalitaOperative.setMnemonic('G');
				ivjJMenuItemModalitaOperative.setText("Guida operativa di Gerico");
				ivjJMenuItemModalitaOperative.setEnabled(false);
				// Same command as the help toolbar button, whose component name
				// JToolBarButtonModalitaOperative lets settaToolBar pair it with this item.
				ivjJMenuItemModalitaOperative.setActionCommand("ModalitaOperative");
			} catch (Throwable ivjExc) {

				handleException(ivjExc);
			}
		}
		return ivjJMenuItemModalitaOperative;
	}

	/**
	 * Return the JMenuItemNormativa property value.
	 * 
	 * @return javax.swing.JMenuItem
	 */
	private javax.swing.JMenuItem getJMenuItemNormativa() {
		// Lazily builds the regulations item; its command falls back to the text Normativa.
		if (ivjJMenuItemNormativa == null) {
			try {
				ivjJMenuItemNormativa = new JMenuItemGerico();
				ivjJMenuItemNormativa.getAccessibleContext().setAccessibleName("Voce di menu Normativa");
				ivjJMenuItemNormativa.getAccessibleContext().setAccessibleDescription("Voce di menu Normativa");
				ivjJMenuItemNormativa.setName("JMenuItemNormativa");
				ivjJMenuItemNormativa.setMnemonic('N');
				ivjJMenuItemNormativa.setText("Normativa");
				ivjJMenuItemNormativa.setEnabled(false);
			} catch (Throwable ivjExc) {

				handleException(ivjExc);
			}
		}
		return ivjJMenuItemNormativa;
	}

	/**
	 * Return the JMenuItemNuova property value.
	 * 
	 * @return javax.swing.JMenuItem
	 */
	private javax.swing.JMenuItem getJMenuItemNuova() {
		// Lazily builds the new item, first in the Posizione menu.
		if (ivjJMenuItemNuova == null) {
			try {
				ivjJMenuItemNuova = new JMenuItemGerico();
				ivjJMenuItemNuova.setName("JMenuItemNuova");
				ivjJMenuItemNuova.getAccessibleContext().setAccessibleName("Voce di menu Nuova");
				ivjJMenuItemNuova.getAccessibleContext().setAccessibleDescription("Voce di menu Nuova");
				ivjJMenuItemNuova.setMnemonic('N');
				ivjJMenuItemNuova.setText("Nuova");
				ivjJMenuItemNuova.setEnabled(false);
				// Matches the Nuova toolbar button's command.
				ivjJMenuItemNuova.setActionCommand("Nuova");
			} catch (Throwable ivjExc) {

				handleException(ivjExc);
			}
		}
		return ivjJMenuItemNuova;
	}

	/**
	 * Return the JMenuItemNuovaAcquisizione property value.
	 * 
	 * @return javax.swing.JMenuItem
	 */
	private javax.swing.JMenuItem getJMenuItemNuovaAcquisizione() {
		// Lazily builds the external archives acquisition item.
		if (ivjJMenuItemNuovaAcquisizione == null) {
			try {
				ivjJMenuItemNuovaAcquisizione = new JMenuItemGerico();
				ivjJMenuItemNuovaAcquisizione.setName("JMenuItemNuovaAcquisizione");
				ivjJMenuItemNuovaAcquisizione.getAccessibleContext().setAccessibleName(
						"Voce di menu Acquisizione archivi esterni");
				ivjJMenuItemNuovaAcquisizione.getAccessibleContext().setAccessibleDescription(
						"Voce di menu Acquisizione archivi esterni");
				ivjJMenuItemNuovaAcquisizione.setMnemonic('A');
				ivjJMenuItemNuovaAcquisizione.setText("Acquisizione archivi esterni");
				ivjJMenuItemNuovaAcquisizione.setEnabled(false);
				// Listeners that switch on commands must use this exact string, which differs from
				// the item's name and text.
				ivjJMenuItemNuovaAcquisizione.setActionCommand("Aquisizione");
			} catch (Throwable ivjExc) {

				handleException(ivjExc);
			}
		}
		return ivjJMenuItemNuovaAcquisizione;
	}

	/**
	 * Return the JMenuItemPredisposizione property value.
	 * 
	 * @return javax.swing.JMenuItem
	 */
	private javax.swing.JMenuItem getJMenuItemPredisposizione() {
		// Lazily builds the transferable positions item, paired by name suffix with the
		// Predisposizione toolbar button.
		if (ivjJMenuItemPredisposizione == null) {
			try {
				ivjJMenuItemPredisposizione = new JMenuItemGerico();
				ivjJMenuItemPredisposizione.setName("JMenuItemPredisposizione");
				ivjJMenuItemPredisposizione.getAccessibleContext().setAccessibleName(
						"Voce di menu Elenco posizioni trasferibili");
				ivjJMenuItemPredisposizione.getAccessibleContext().setAccessibleDescription(
						"Voce di menu Elenco posizioni trasferibili");
				ivjJMenuItemPredisposizione.setMnemonic('P');
				ivjJMenuItemPredisposizione.setText("Elenco posizioni trasferibili");
				// Visible is already the default for a new menu item; the call only states it.
				ivjJMenuItemPredisposizione.setVisible(true);
				ivjJMenuItemPredisposizione.setEnabled(false);
				ivjJMenuItemPredisposizione.setActionCommand("Predisposizione");
			} catch (Throwable ivjExc) {

				handleException(ivjExc);
			}
		}
		return ivjJMenuItemPredisposizione;
	}

	/**
	 * Return the JMenuItemRipristinoArchivi property value.
	 * 
	 * @return javax.swing.JMenuItem
	 */
	private javax.swing.JMenuItem getJMenuItemRipristinoArchivi() {
		// Lazily builds the archive restore item in the Utilita menu.
		if (ivjJMenuItemRipristinoArchivi == null) {
			try {
				ivjJMenuItemRipristinoArchivi = new JMenuItemGerico();
				ivjJMenuItemRipristinoArchivi.setName("JMenuItemRipristinoArchivi");
				ivjJMenuItemRipristinoArchivi.getAccessibleContext().setAccessibleName(
						"Voce di menu Ripristino archivi");
				ivjJMenuItemRipristinoArchivi.getAccessibleContext().setAccessibleDescription(
						"Voce di menu Ripristino archivi");
				ivjJMenuItemRipristinoArchivi.setMnemonic('R');
				ivjJMenuItemRipristinoArchivi.setText("Ripristino archivi");
				ivjJMenuItemRipristinoArchivi.setEnabled(false);
				ivjJMenuItemRipristinoArchivi.setActionCommand("RipristinoArchivi");
			} catch (Throwable ivjExc) {

				handleException(ivjExc);
			}
		}
		return ivjJMenuItemRipristinoArchivi;
	}

	/**
	 * Return the JMenuItemSalva property value.
	 * 
	 * @return javax.swing.JMenuItem
	 */
	private javax.swing.JMenuItem getJMenuItemSalva() {
		// Lazily builds the save item; its command falls back to the text Salva, matching the
		// Salva toolbar button.
		if (ivjJMenuItemSalva == null) {
			try {
				ivjJMenuItemSalva = new JMenuItemGerico();
				ivjJMenuItemSalva.getAccessibleContext().setAccessibleName("Voce di menu Salva");
				ivjJMenuItemSalva.getAccessibleContext().setAccessibleDescription("Voce di menu Salva");
				ivjJMenuItemSalva.setName("JMenuItemSalva");
				ivjJMenuItemSalva.setMnemonic('S');
				ivjJMenuItemSalva.setText("Salva");
				ivjJMenuItemSalva.setEnabled(false);
			} catch (Throwable ivjExc) {

				handleException(ivjExc);
			}
		}
		return ivjJMenuItemSalva;
	}

	/**
	 * Return the JMenuItemSalvaAnnoAttuale property value.
	 * 
	 * @return javax.swing.JMenuItem
	 */
	private javax.swing.JMenuItem getJMenuItemSalvaAnnoAttuale() {

		// Lazily builds the save current year item, placed right after Salva in the Posizione
		// menu.
		if (ivjJMenuItemSalvaAnnoAttuale == null) {
			try {
				ivjJMenuItemSalvaAnnoAttuale = new JMenuItemGerico();
				ivjJMenuItemSalvaAnnoAttuale.getAccessibleContext().setAccessibleName(
						"Voce di menu Salva anno attuale");
				ivjJMenuItemSalvaAnnoAttuale.getAccessibleContext().setAccessibleDescription(
						"Voce di menu Salva anno attuale");
				ivjJMenuItemSalvaAnnoAttuale.setName("JMenuItemSalvaAnnoAttuale");
				// setMnemonic(char) upper-cases the letter, so this item is bound to the A key.
				ivjJMenuItemSalvaAnnoAttuale.setMnemonic('a');
				// Text and action command are literal constants, independent of TITOLO_FINESTRA,
				// so changing one leaves the others as they are.
				ivjJMenuItemSalvaAnnoAttuale.setText("Salva anno 2010");
				ivjJMenuItemSalvaAnnoAttuale.setEnabled(false);
				ivjJMenuItemSalvaAnnoAttuale.setActionCommand("SalvaAnno2010");
			} catch (Throwable ivjExc) {

				handleException(ivjExc);
			}
		}
		return ivjJMenuItemSalvaAnnoAttuale;
	}

	/**
	 * Return the JMenuItemSalvataggioArchivi property value.
	 * 
	 * @return javax.swing.JMenuItem
	 */
	private javax.swing.JMenuItem getJMenuItemSalvataggioArchivi() {
		// Lazily builds the archive backup item in the Utilita menu.
		if (ivjJMenuItemSalvataggioArchivi == null) {
			try {
				ivjJMenuItemSalvataggioArchivi = new JMenuItemGerico();
				ivjJMenuItemSalvataggioArchivi.setName("JMenuItemSalvataggioArchivi");
				ivjJMenuItemSalvataggioArchivi.getAccessibleContext().setAccessibleName(
						"Voce di menu Salvataggio archivi");
				ivjJMenuItemSalvataggioArchivi.getAccessibleContext().setAccessibleDescription(
						"Voce di menu Salvataggio archivi");
				ivjJMenuItemSalvataggioArchivi.setMnemonic('S');
				ivjJMenuItemSalvataggioArchivi.setText("Salvataggio archivi");
				ivjJMenuItemSalvataggioArchivi.setEnabled(false);
				ivjJMenuItemSalvataggioArchivi.setActionCommand("SalvataggioArchivi");
			} catch (Throwable ivjExc) {

				handleException(ivjExc);
			}
		}
		return ivjJMenuItemSalvataggioArchivi;
	}

	/**
	 * Return the JMenuItemStampa property value.
	 * 
	 * @return javax.swing.JMenuItem
	 */
	private javax.swing.JMenuItem getJMenuItemStampa() {
		// Lazily builds the print item; its command falls back to the text Stampa, matching the
		// Stampa toolbar button.
		if (ivjJMenuItemStampa == null) {
			try {
				ivjJMenuItemStampa = new JMenuItemGerico();
				ivjJMenuItemStampa.getAccessibleContext().setAccessibleName("Voce di menu Stampa");
				ivjJMenuItemStampa.getAccessibleContext().setAccessibleDescription("Voce di menu Stampa");
				ivjJMenuItemStampa.setName("JMenuItemStampa");
				// Stored as the T mnemonic once upper-cased.
				ivjJMenuItemStampa.setMnemonic('t');
				ivjJMenuItemStampa.setText("Stampa");
				ivjJMenuItemStampa.setEnabled(false);
			} catch (Throwable ivjExc) {

				handleException(ivjExc);
			}
		}
		return ivjJMenuItemStampa;
	}

	/**
	 * Return the JMenuItemTerritorialita property value.
	 * 
	 * @return javax.swing.JMenuItem
	 */
	private javax.swing.JMenuItem getJMenuItemTerritorialita() {
		// Lazily builds the territoriality item of the Studio di Settore submenu.
		if (ivjJMenuItemTerritorialita == null) {
			try {
				ivjJMenuItemTerritorialita = new JMenuItemGerico();
				ivjJMenuItemTerritorialita.setName("JMenuItemTerritorialita");
				ivjJMenuItemTerritorialita.getAccessibleContext().setAccessibleName("Voce di menu Territorialità");
				ivjJMenuItemTerritorialita.getAccessibleContext().setAccessibleDescription(
						"Voce di menu Territorialità");
				ivjJMenuItemTerritorialita.setMnemonic('T');
				ivjJMenuItemTerritorialita.setText("Territorialita'");
				ivjJMenuItemTerritorialita.setEnabled(false);
				ivjJMenuItemTerritorialita.setActionCommand("Territorialita");
			} catch (Throwable ivjExc) {

				handleException(ivjExc);
			}
		}
		return ivjJMenuItemTerritorialita;
	}

	/**
	 * Return the JMenuItemVisualizzazioneElenchi property value.
	 * 
	 * @return javax.swing.JMenuItem
	 */
	private javax.swing.JMenuItem getJMenuItemVisualizzazioneElenchi() {
		// Lazily builds the list display item, first in the Utilita menu.
		if (ivjJMenuItemVisualizzazioneElenchi == null) {
			try {
				ivjJMenuItemVisualizzazioneElenchi = new JMenuItemGerico();
				ivjJMenuItemVisualizzazioneElenchi.getAccessibleContext().setAccessibleName(
						"Voce di menu Visualizzazione Elenchi");
				ivjJMenuItemVisualizzazioneElenchi.getAccessibleContext().setAccessibleDescription(
						"Voce di menu Visualizzazione Elenchi");
				ivjJMenuItemVisualizzazioneElenchi.setName("JMenuItemVisualizzazioneElenchi");
				ivjJMenuItemVisualizzazioneElenchi.setMnemonic('V');
				ivjJMenuItemVisualizzazioneElenchi.setText("Visualizzazione elenchi");
				ivjJMenuItemVisualizzazioneElenchi.setEnabled(false);
				// The command Elenchi is shared with the VisualizzazioneElenchi toolbar button,
				// although the names differ.
				ivjJMenuItemVisualizzazioneElenchi.setActionCommand("Elenchi");
			} catch (Throwable ivjExc) {

				handleException(ivjExc);
			}
		}
		return ivjJMenuItemVisualizzazioneElenchi;
	}

	/**
	 * Return the JMenuPosizione property value.
	 * 
	 * @return javax.swing.JMenu
	 */
	private javax.swing.JMenu getJMenuPosizione() {
		// Lazily builds the Posizione menu, the leftmost entry of the bar.
		if (ivjJMenuPosizione == null) {
			try {
				ivjJMenuPosizione = new JMenuGerico();
				ivjJMenuPosizione.getAccessibleContext().setAccessibleName("Menu Posizione");
				ivjJMenuPosizione.getAccessibleContext().setAccessibleDescription("Menu Posizione");
				ivjJMenuPosizione.setBackground(new Color(198, 198, 198));
				ivjJMenuPosizione.setName("JMenuPosizione");
				ivjJMenuPosizione.setMnemonic('P');
				ivjJMenuPosizione.setText("Posizione");
				// Items appear top to bottom in the order added; the single separator sits just
				// above Esci.
				ivjJMenuPosizione.add(getJMenuItemNuova());
				ivjJMenuPosizione.add(getJMenuItemApri());
				ivjJMenuPosizione.add(getJMenuItemChiudi());
				ivjJMenuPosizione.add(getJMenuItemSalva());
				// aggiunge l'item per salvare l'anno attuale
				ivjJMenuPosizione.add(getJMenuItemSalvaAnnoAttuale());
				ivjJMenuPosizione.add(getJMenuItemElimina());
				ivjJMenuPosizione.add(getJMenuItemStampa());
				ivjJMenuPosizione.add(getJSeparator1());
				ivjJMenuPosizione.add(getJMenuItemEsci());
			} catch (Throwable ivjExc) {

				handleException(ivjExc);
			}
		}
		return ivjJMenuPosizione;
	}

	/**
	 * Return the JMenuSogei property value.
	 * 
	 * @return javax.swing.JMenu
	 */
	private JMenu getJMenuSogei() {
		// Lazily builds the logo menu at the right end of the bar: it shows only an icon and acts
		// like a button that opens an information dialog.
		if (ivjJMenuSogei == null) {
			try {
				ivjJMenuSogei = new JMenuGerico();
				ivjJMenuSogei.setBackground(new Color(198, 198, 198));
				ivjJMenuSogei.getAccessibleContext().setAccessibleName("Menu Sogei");
				ivjJMenuSogei.getAccessibleContext().setAccessibleDescription("Menu Sogei");
				ivjJMenuSogei.setName("JMenuSogei");
				// Empty text leaves only the icon visible.
				ivjJMenuSogei.setText("");
				LettoreRisorse lettoreRisorse = new LettoreRisorse();
				ivjJMenuSogei.setIcon(new ImageIcon(
						lettoreRisorse.leggiUrlDaJar("risorse/immagini/logo_gerico.gif")));
				ivjJMenuSogei.setBorderPainted(false);
				// getPopupMenu creates the popup if it does not exist yet; it stays empty, so
				// getAllMenuItems finds no items here.
				ivjJMenuSogei.getPopupMenu().setBorder(null);
				ivjJMenuSogei.setSelected(false);
				ivjJMenuSogei.setFocusPainted(false);
				// The listener replaces the usual menu behaviour, since the popup has no items to
				// show.
				ivjJMenuSogei.addMouseListener(new MouseAdapter() {

					public void mouseClicked(MouseEvent e) {
						// The selection is cleared before the modal dialog opens, so the menu does
						// not stay drawn as selected while the dialog is up.
						ivjJMenuSogei.setSelected(false);
						// The dialog is centred on this frame and lists the formatted version, the
						// running JVM version from the java.version property and the hardware
						// requirements.
						JOptionPane.showMessageDialog(FrmMain.this, "____________________________________________________\n" + "Versione: "
										+ MetodiUtili.formattaVersione("010004") + "\n" + "Virtual Machine: "
										+ System.getProperty("java.version") + "\n"
										+ "____________________________________________________\n" + "Requisiti HW/SW:\n"
										+ "Ambiente Windows: \n" + "   -velocità processore: almeno 1 GHz\n"
										+ "   -almeno 128 MB di memoria RAM\n" + "Ambiente Unix/Linux: \n"
										+ "   -velocità processore: almeno 1 GHz\n"
										+ "   -almeno 128 MB di memoria RAM\n" + "Ambiente Macintosh: \n"
										+ "   -Processore 200 MHZ\n" + "   -almeno 128 MB di memoria RAM\n"
										+ "____________________________________________________\n", "GE.RI.CO.",
								JOptionPane.INFORMATION_MESSAGE);
					}

					// Clearing selection on press keeps JMenu from marking itself selected and
					// opening its empty popup.
					public void mousePressed(MouseEvent e) {
						// Avoid selection of JMenuSogei menu.
						ivjJMenuSogei.setSelected(false);
					}

					// A highlighted logo is swapped in on entry, the same rollover effect the
					// toolbar buttons get from setRolloverIcon.
					public void mouseEntered(MouseEvent e) {
						// Avoid selection of JMenuSogei menu.
						ivjJMenuSogei.setSelected(false);
						LettoreRisorse lettoreRisorse = new LettoreRisorse();
						ivjJMenuSogei.setIcon(new ImageIcon(
								lettoreRisorse.leggiUrlDaJar("risorse/immagini/h_logo_gerico.gif")));
					}

					// The plain logo returns on exit; without this the highlighted icon would
					// remain after the pointer leaves.
					public void mouseExited(MouseEvent e) {
						// Avoid selection of JMenuSogei menu.
						ivjJMenuSogei.setSelected(false);
						LettoreRisorse lettoreRisorse = new LettoreRisorse();
						ivjJMenuSogei.setIcon(new ImageIcon(
								lettoreRisorse.leggiUrlDaJar("risorse/immagini/logo_gerico.gif")));
					}
				});
			} catch (Throwable ivjExc) {

				handleException(ivjExc);
			}
		}
		return ivjJMenuSogei;
	}

	/**
	 * Lazily builds a blank, disabled menu whose only role is to take up width between the importo
	 * and logo menus.
	 */
	private JMenu getJMenuSpazio() {
		if (ivjJMenuSpazio == null) {
			try {
				ivjJMenuSpazio = new JMenuGerico();
				ivjJMenuSpazio.getAccessibleContext().setAccessibleName("Menu Spazio");
				ivjJMenuSpazio.getAccessibleContext().setAccessibleDescription("Menu Spazio");
				ivjJMenuSpazio.setBackground(new Color(198, 198, 198));
				ivjJMenuSpazio.setName("JMenuSpazio");
				// The run of blanks sets its width; more blanks push the logo menu further right.
				ivjJMenuSpazio.setText("             ");
				// Disabled so it cannot be opened or selected.
				ivjJMenuSpazio.setEnabled(false);
			} catch (Throwable ivjExc) {

				handleException(ivjExc);
			}
		}
		return ivjJMenuSpazio;
	}

	/**
	 * Return the JMenuStrumenti property value.
	 * 
	 * @return javax.swing.JMenu
	 */
	private javax.swing.JMenu getJMenuStrumenti() {
		// Lazily builds the calculation menu, labelled Calcolo with mnemonic C, although its field
		// and name say Strumenti.
		if (ivjJMenuStrumenti == null) {
			try {
				ivjJMenuStrumenti = new JMenuGerico();
				ivjJMenuStrumenti.getAccessibleContext().setAccessibleName("Menu Calcolo");
				ivjJMenuStrumenti.getAccessibleContext().setAccessibleDescription("Menu Calcolo");
				ivjJMenuStrumenti.setBackground(new Color(198, 198, 198));
				ivjJMenuStrumenti.setName("JMenuStrumenti");
				ivjJMenuStrumenti.setMnemonic('C');
				ivjJMenuStrumenti.setText("Calcolo");
				ivjJMenuStrumenti.setActionCommand("Strumenti");
				ivjJMenuStrumenti.add(getJMenuItemApplicaStudio());
				// The separator splits applying the study from applying reductions.
				ivjJMenuStrumenti.add(getJSeparator2());
				ivjJMenuStrumenti.add(getJMenuItemCalcoloRiduzioni());
			} catch (Throwable ivjExc) {

				handleException(ivjExc);
			}
		}
		return ivjJMenuStrumenti;
	}

	/**
	 * Return the JMenuStudioDiSettore property value.
	 * 
	 * @return javax.swing.JMenu
	 */
	private javax.swing.JMenu getJMenuStudioDiSettore() {
		// Lazily builds the Studio di Settore submenu, placed inside the Aiuto menu rather than on
		// the bar.
		if (ivjJMenuStudioDiSettore == null) {
			try {
				ivjJMenuStudioDiSettore = new JMenuGerico();
				ivjJMenuStudioDiSettore.getAccessibleContext().setAccessibleName("Menu Studio di settore");
				ivjJMenuStudioDiSettore.getAccessibleContext().setAccessibleDescription("Menu Studio di settore");
				ivjJMenuStudioDiSettore.setName("JMenuStudioDiSettore");
				ivjJMenuStudioDiSettore.setText("Studio di Settore");
				ivjJMenuStudioDiSettore.setMnemonic('S');
				ivjJMenuStudioDiSettore.setActionCommand("StudioDiSettore");
				// The submenu itself is enabled even though most of its items start disabled.
				ivjJMenuStudioDiSettore.setEnabled(true);
				ivjJMenuStudioDiSettore.add(getJMenuItemIstruzioni());
				ivjJMenuStudioDiSettore.add(getJMenuItemCluster());
				ivjJMenuStudioDiSettore.add(getJMenuItemTerritorialita());
				ivjJMenuStudioDiSettore.add(getJMenuItemIndici());
				// Normalita is the last of its five items.
				ivjJMenuStudioDiSettore.add(getJMenuItemNormalita());
			} catch (Throwable ivjExc) {

				handleException(ivjExc);
			}
		}
		return ivjJMenuStudioDiSettore;
	}

	/**
	 * Return the JMenuItemNormalita property value
	 * 
	 * @return javax.swing.JMenuItem
	 */
	private JMenuItem getJMenuItemNormalita() {
		// Lazily builds the normality indexes item of the Studio di Settore submenu.
		if (ivjJMenuItemNormalita == null) {
			try {
				ivjJMenuItemNormalita = new JMenuItemGerico();
				ivjJMenuItemNormalita.setName("JMenuItemNormalita");
				ivjJMenuItemNormalita.getAccessibleContext().setAccessibleName("Voce di menù indici di normalità");
				ivjJMenuItemNormalita.getAccessibleContext().setAccessibleDescription("Voce di menù indici di normalità");
				ivjJMenuItemNormalita.setText("Indici di Normalita'");
				ivjJMenuItemNormalita.setMnemonic('N');
				ivjJMenuItemNormalita.setActionCommand("Normalita");
				// Unlike the other items, this one starts enabled; settaToolBar never touches it,
				// because no toolbar button carries the Normalita suffix.
				ivjJMenuItemNormalita.setEnabled(true);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJMenuItemNormalita;
	}

	/**
	 * Return the JMenuUtilita property value.
	 * 
	 * @return javax.swing.JMenu
	 */
	private javax.swing.JMenu getJMenuUtilita() {
		// Lazily builds the utilities menu: list display, archive backup and archive restore, in
		// that order.
		if (ivjJMenuUtilita == null) {
			try {
				ivjJMenuUtilita = new JMenuGerico();
				ivjJMenuUtilita.setBackground(new Color(198, 198, 198));
				ivjJMenuUtilita.getAccessibleContext().setAccessibleName("Menu Utilità");
				ivjJMenuUtilita.getAccessibleContext().setAccessibleDescription("Menu Utilità");
				ivjJMenuUtilita.setName("JMenuUtilita");
				ivjJMenuUtilita.setMnemonic('U');
				ivjJMenuUtilita.setText("Utilita'");
				ivjJMenuUtilita.setActionCommand("Utilita");
				ivjJMenuUtilita.add(getJMenuItemVisualizzazioneElenchi());
				ivjJMenuUtilita.add(getJMenuItemSalvataggioArchivi());
				ivjJMenuUtilita.add(getJMenuItemRipristinoArchivi());
			} catch (Throwable ivjExc) {

				handleException(ivjExc);
			}
		}
		return ivjJMenuUtilita;
	}

	/**
	 * Return the JSeparator1 property value.
	 * 
	 * @return javax.swing.JSeparator
	 */
	private javax.swing.JSeparator getJSeparator1() {
		// Lazily builds the separator placed above Esci in the Posizione menu.
		if (ivjJSeparator1 == null) {
			try {
				ivjJSeparator1 = new javax.swing.JSeparator();
				ivjJSeparator1.getAccessibleContext().setAccessibleName("Separatore 1");
				ivjJSeparator1.getAccessibleContext().setAccessibleDescription("Separatore 1");
				ivjJSeparator1.setName("JSeparator1");
			} catch (Throwable ivjExc) {

				handleException(ivjExc);
			}
		}
		return ivjJSeparator1;
	}

	/**
	 * Return the JSeparator2 property value.
	 * 
	 * @return javax.swing.JSeparator
	 */
	private JSeparator getJSeparator2() {
		// Lazily builds the separator between the two items of the Calcolo menu.
		if (ivjJSeparator2 == null) {
			try {
				ivjJSeparator2 = new javax.swing.JSeparator();
				ivjJSeparator2.setName("JSeparator2");
				ivjJSeparator2.getAccessibleContext().setAccessibleName("Separatore 2");
				ivjJSeparator2.getAccessibleContext().setAccessibleDescription("Separatore 2");
			} catch (Throwable ivjExc) {

				handleException(ivjExc);
			}
		}
		return ivjJSeparator2;
	}

	/**
	 * Return the JSeparator3 property value.
	 * 
	 * @return javax.swing.JSeparator
	 */
	private JSeparator getJSeparator3() {
		// Lazily builds a third named separator.
		if (ivjJSeparator3 == null) {
			try {
				ivjJSeparator3 = new javax.swing.JSeparator();
				ivjJSeparator3.setName("JSeparator3");
				ivjJSeparator3.getAccessibleContext().setAccessibleName("Separatore 3");
				ivjJSeparator3.getAccessibleContext().setAccessibleDescription("Separatore 3");
			} catch (Throwable ivjExc) {

				handleException(ivjExc);
			}
		}
		return ivjJSeparator3;
	}

	/**
	 * Return the JStatusBar property value.
	 * 
	 * @return javax.swing.JLabel
	 */
	private javax.swing.JLabel getJStatusBar() {
		// Lazily builds the status label that settaStatusBar updates.
		if (ivjJStatusBar == null) {
			try {
				ivjJStatusBar = new javax.swing.JLabel();
				ivjJStatusBar.setName("JStatusBar");
				// A single space rather than an empty string, so the label keeps a line of
				// preferred height and the south region does not collapse to zero.
				ivjJStatusBar.setText(" ");
			} catch (Throwable ivjExc) {

				handleException(ivjExc);
			}
		}
		return ivjJStatusBar;
	}

	/**
	 * Return the JToolBarButtonApplicaStudio property value.
	 * 
	 * @return javax.swing.JButton
	 */
	private javax.swing.JButton getJToolBarButtonApplicaStudio() {
		// Lazily builds the apply study toolbar button; its name suffix ApplicaStudio pairs it
		// with the menu item of the same suffix in settaToolBar.
		if (ivjJToolBarButtonApplicaStudio == null) {
			try {
				ivjJToolBarButtonApplicaStudio = new javax.swing.JButton();
				ivjJToolBarButtonApplicaStudio.setName("JToolBarButtonApplicaStudio");
				ivjJToolBarButtonApplicaStudio.getAccessibleContext().setAccessibleName("Pulsante Applica Studio");
				ivjJToolBarButtonApplicaStudio.getAccessibleContext().setAccessibleDescription("Pulsante Applica Studio");
				ivjJToolBarButtonApplicaStudio.setToolTipText("Applica studio");
				ivjJToolBarButtonApplicaStudio.setActionCommand("ApplicaStudio");
				// Zero margin and a null border below let the icon fill the button's 33 by 31
				// preferred size.
				ivjJToolBarButtonApplicaStudio.setMargin(new Insets(0, 0, 0, 0));
				LettoreRisorse lettoreRisorse = new LettoreRisorse();
				// Three icons cover the plain, rollover and disabled states; Swing switches
				// between them by itself as the pointer moves or the enabled flag changes.
				ivjJToolBarButtonApplicaStudio.setIcon(new ImageIcon(
						lettoreRisorse.leggiUrlDaJar("risorse/immagini/ico_appstudio.gif")));
				ivjJToolBarButtonApplicaStudio.setRolloverIcon(new ImageIcon(
						lettoreRisorse.leggiUrlDaJar("risorse/immagini/h_ico_appstudio.gif")));
				ivjJToolBarButtonApplicaStudio.setDisabledIcon(new ImageIcon(
						lettoreRisorse.leggiUrlDaJar("risorse/immagini/d_ico_appstudio.gif")));
				ivjJToolBarButtonApplicaStudio.setPreferredSize(new java.awt.Dimension(33, 31));
				ivjJToolBarButtonApplicaStudio.setBorder(null);
				ivjJToolBarButtonApplicaStudio.setFocusPainted(false);
			} catch (Throwable ivjExc) {

				handleException(ivjExc);
			}
		}
		return ivjJToolBarButtonApplicaStudio;
	}

	/**
	 * Return the JToolBarButtonApri property value.
	 * 
	 * @return javax.swing.JButton
	 */
	private javax.swing.JButton getJToolBarButtonApri() {
		// Lazily builds the open toolbar button, styled like the other icon buttons.
		if (ivjJToolBarButtonApri == null) {
			try {
				ivjJToolBarButtonApri = new javax.swing.JButton();
				ivjJToolBarButtonApri.setName("JToolBarButtonApri");
				ivjJToolBarButtonApri.getAccessibleContext().setAccessibleName("Apri");
				ivjJToolBarButtonApri.getAccessibleContext().setAccessibleDescription("Apri");
				ivjJToolBarButtonApri.setToolTipText("Apri");
				ivjJToolBarButtonApri.setActionCommand("Apri");
				ivjJToolBarButtonApri.setMargin(new Insets(0, 0, 0, 0));
				LettoreRisorse lettoreRisorse = new LettoreRisorse();
				ivjJToolBarButtonApri.setIcon(new ImageIcon(
						lettoreRisorse.leggiUrlDaJar("risorse/immagini/ico_apri.gif")));
				ivjJToolBarButtonApri.setRolloverIcon(new ImageIcon(
						lettoreRisorse.leggiUrlDaJar("risorse/immagini/h_ico_apri.gif")));
				ivjJToolBarButtonApri.setDisabledIcon(new ImageIcon(
						lettoreRisorse.leggiUrlDaJar("risorse/immagini/d_ico_apri.gif")));
				ivjJToolBarButtonApri.setPreferredSize(new java.awt.Dimension(33, 31));
				ivjJToolBarButtonApri.setBorder(null);
				ivjJToolBarButtonApri.setFocusPainted(false);
			} catch (Throwable ivjExc) {

				handleException(ivjExc);
			}
		}
		return ivjJToolBarButtonApri;
	}

	/**
	 * Return the JToolBarButtonChiudi property value.
	 * 
	 * @return javax.swing.JButton
	 */
	private javax.swing.JButton getJToolBarButtonChiudi() {
		// Lazily builds the close toolbar button, styled like the other icon buttons.
		if (ivjJToolBarButtonChiudi == null) {
			try {
				ivjJToolBarButtonChiudi = new javax.swing.JButton();
				ivjJToolBarButtonChiudi.setName("JToolBarButtonChiudi");
				ivjJToolBarButtonChiudi.getAccessibleContext().setAccessibleName("Chiudi");
				ivjJToolBarButtonChiudi.getAccessibleContext().setAccessibleDescription("Chiudi");
				ivjJToolBarButtonChiudi.setToolTipText("Chiudi");
				// A null selected icon is already the default for a new button.
				ivjJToolBarButtonChiudi.setSelectedIcon(null);
				ivjJToolBarButtonChiudi.setActionCommand("Chiudi");
				ivjJToolBarButtonChiudi.setMargin(new Insets(0, 0, 0, 0));
				LettoreRisorse lettoreRisorse = new LettoreRisorse();
				ivjJToolBarButtonChiudi.setIcon(new ImageIcon(
						lettoreRisorse.leggiUrlDaJar("risorse/immagini/ico_chiudi.gif")));
				ivjJToolBarButtonChiudi.setRolloverIcon(new ImageIcon(
						lettoreRisorse.leggiUrlDaJar("risorse/immagini/h_ico_chiudi.gif")));
				ivjJToolBarButtonChiudi.setDisabledIcon(new ImageIcon(
						lettoreRisorse.leggiUrlDaJar("risorse/immagini/d_ico_chiudi.gif")));
				ivjJToolBarButtonChiudi.setPreferredSize(new java.awt.Dimension(33, 31));
				ivjJToolBarButtonChiudi.setBorder(null);
				ivjJToolBarButtonChiudi.setFocusPainted(false);
			} catch (Throwable ivjExc) {

				handleException(ivjExc);
			}
		}
		return ivjJToolBarButtonChiudi;
	}

	/**
	 * Return the JToolBarButtonChiudi property value.
	 * 
	 * @return javax.swing.JButton
	 */
	public javax.swing.JButton giveJToolBarButtonChiudi() {
		// Public entry point to the private lazy getter; it returns the same button instance that
		// sits in the toolbar.
		return getJToolBarButtonChiudi();
	}

	/**
	 * Return the JToolBarButtonElimina property value.
	 * 
	 * @return javax.swing.JButton
	 */
	private javax.swing.JButton getJToolBarButtonElimina() {
		// Lazily builds the delete toolbar button, styled like the other icon buttons.
		if (ivjJToolBarButtonElimina == null) {
			try {
				ivjJToolBarButtonElimina = new javax.swing.JButton();
				ivjJToolBarButtonElimina.setName("JToolBarButtonElimina");
				ivjJToolBarButtonElimina.getAccessibleContext().setAccessibleName("Elimina");
				ivjJToolBarButtonElimina.getAccessibleContext().setAccessibleDescription("Elimina");
				ivjJToolBarButtonElimina.setToolTipText("Elimina");
				ivjJToolBarButtonElimina.setActionCommand("Elimina");
				ivjJToolBarButtonElimina.setMargin(new Insets(0, 0, 0, 0));
				LettoreRisorse lettoreRisorse = new LettoreRisorse();
				ivjJToolBarButtonElimina.setIcon(new ImageIcon(
						lettoreRisorse.leggiUrlDaJar("risorse/immagini/ico_elimina.gif")));
				ivjJToolBarButtonElimina.setRolloverIcon(new ImageIcon(
						lettoreRisorse.leggiUrlDaJar("risorse/immagini/h_ico_elimina.gif")));
				ivjJToolBarButtonElimina.setDisabledIcon(new ImageIcon(
						lettoreRisorse.leggiUrlDaJar("risorse/immagini/d_ico_elimina.gif")));
				ivjJToolBarButtonElimina.setPreferredSize(new java.awt.Dimension(33, 31));
				ivjJToolBarButtonElimina.setBorder(null);
				ivjJToolBarButtonElimina.setFocusPainted(false);
			} catch (Throwable ivjExc) {

				handleException(ivjExc);
			}
		}
		return ivjJToolBarButtonElimina;
	}

	/**
	 * Return the JToolBarButtonModalitaOperative property value.
	 * 
	 * @return javax.swing.JButton
	 */
	private javax.swing.JButton getJToolBarButtonModalitaOperative() {
		// Stored in the InformazioniGenerali field but configured as the operating guide button.
		if (ivjJToolBarButtonInformazioniGenerali == null) {
			try {
				ivjJToolBarButtonInformazioniGenerali = new javax.swing.JButton();
				// The component name, not the field name, drives settaToolBar and getAllMenuItems:
				// its suffix ModalitaOperative resolves to getJMenuItemModalitaOperative and to
				// this getter.
				ivjJToolBarButtonInformazioniGenerali.setName("JToolBarButtonModalitaOperative");
				ivjJToolBarButtonInformazioniGenerali.getAccessibleContext().setAccessibleName(
						"Pulsante Guida Operativa");
				ivjJToolBarButtonInformazioniGenerali.getAccessibleContext().setAccessibleDescription(
						"Guida Operativa di Gerico");
				ivjJToolBarButtonInformazioniGenerali.setToolTipText("Guida operativa di Gerico");
				// Same command as the operating guide menu item.
				ivjJToolBarButtonInformazioniGenerali.setActionCommand("ModalitaOperative");
				ivjJToolBarButtonInformazioniGenerali.setMargin(new Insets(0, 0, 0, 0));
				LettoreRisorse lettoreRisorse = new LettoreRisorse();
				ivjJToolBarButtonInformazioniGenerali.setIcon(new ImageIcon(
						lettoreRisorse.leggiUrlDaJar("risorse/immagini/ico_aiuto.gif")));
				ivjJToolBarButtonInformazioniGenerali.setRolloverIcon(new ImageIcon(
						lettoreRisorse.leggiUrlDaJar("risorse/immagini/h_ico_aiuto.gif")));
				ivjJToolBarButtonInformazioniGenerali.setDisabledIcon(new ImageIcon(
						lettoreRisorse.leggiUrlDaJar("risorse/immagini/d_ico_aiuto.gif")));
				ivjJToolBarButtonInformazioniGenerali.setPreferredSize(new java.awt.Dimension(33, 31));
				ivjJToolBarButtonInformazioniGenerali.setBorder(null);
				ivjJToolBarButtonInformazioniGenerali.setFocusPainted(false);
			} catch (Throwable ivjExc) {

				handleException(ivjExc);
			}
		}
		return ivjJToolBarButtonInformazioniGenerali;
	}

	/**
	 * Return the JToolBarButtonNuova property value.
	 * 
	 * @return javax.swing.JButton
	 */
	private javax.swing.JButton getJToolBarButtonNuova() {
		// Lazily builds the new toolbar button, first in the toolbar.
		if (ivjJToolBarButtonNuova == null) {
			try {
				ivjJToolBarButtonNuova = new javax.swing.JButton();
				ivjJToolBarButtonNuova.setName("JToolBarButtonNuova");
				ivjJToolBarButtonNuova.setToolTipText("Nuova");
				ivjJToolBarButtonNuova.getAccessibleContext().setAccessibleName("Nuova");
				ivjJToolBarButtonNuova.getAccessibleContext().setAccessibleDescription("Nuova");
				ivjJToolBarButtonNuova.setSelectedIcon(null);
				ivjJToolBarButtonNuova.setActionCommand("Nuova");
				ivjJToolBarButtonNuova.setMargin(new Insets(0, 0, 0, 0));
				LettoreRisorse lettoreRisorse = new LettoreRisorse();
				ivjJToolBarButtonNuova.setIcon(new ImageIcon(
						lettoreRisorse.leggiUrlDaJar("risorse/immagini/ico_nuova.gif")));
				ivjJToolBarButtonNuova.setRolloverIcon(new ImageIcon(
						lettoreRisorse.leggiUrlDaJar("risorse/immagini/h_ico_nuova.gif")));
				ivjJToolBarButtonNuova.setDisabledIcon(new ImageIcon(
						lettoreRisorse.leggiUrlDaJar("risorse/immagini/d_ico_nuova.gif")));
				ivjJToolBarButtonNuova.setPreferredSize(new java.awt.Dimension(33, 31));
				ivjJToolBarButtonNuova.setBorder(null);
				ivjJToolBarButtonNuova.setFocusPainted(false);
			} catch (Throwable ivjExc) {

				handleException(ivjExc);
			}
		}
		return ivjJToolBarButtonNuova;
	}

	/**
	 * Return the JToolBarButtonPredisposizione property value.
	 * 
	 * @return javax.swing.JButton
	 */
	private javax.swing.JButton getJToolBarButtonPredisposizione() {
		// Lazily builds the transferable positions toolbar button.
		if (ivjJToolBarButtonPredisposizione == null) {
			try {
				ivjJToolBarButtonPredisposizione = new javax.swing.JButton();
				ivjJToolBarButtonPredisposizione.setName("JToolBarButtonPredisposizione");
				ivjJToolBarButtonPredisposizione.getAccessibleContext().setAccessibleName(
						"Pulsante elenco posizioni trasferibili");
				ivjJToolBarButtonPredisposizione.getAccessibleContext().setAccessibleDescription(
						"Elenco posizioni trasferibili");
				ivjJToolBarButtonPredisposizione.setToolTipText("Elenco posizioni trasferibili");
				ivjJToolBarButtonPredisposizione.setActionCommand("Predisposizione");
				ivjJToolBarButtonPredisposizione.setMargin(new Insets(0, 0, 0, 0));
				LettoreRisorse lettoreRisorse = new LettoreRisorse();
				ivjJToolBarButtonPredisposizione.setIcon(new ImageIcon(
						lettoreRisorse.leggiUrlDaJar("risorse/immagini/ico_posizio.gif")));
				ivjJToolBarButtonPredisposizione.setRolloverIcon(new ImageIcon(
						lettoreRisorse.leggiUrlDaJar("risorse/immagini/h_ico_posizio.gif")));
				ivjJToolBarButtonPredisposizione.setDisabledIcon(new ImageIcon(
						lettoreRisorse.leggiUrlDaJar("risorse/immagini/d_ico_posizio.gif")));
				ivjJToolBarButtonPredisposizione.setPreferredSize(new java.awt.Dimension(33, 31));
				ivjJToolBarButtonPredisposizione.setBorder(null);
				ivjJToolBarButtonPredisposizione.setFocusPainted(false);
			} catch (Throwable ivjExc) {

				handleException(ivjExc);
			}
		}
		return ivjJToolBarButtonPredisposizione;
	}

	/**
	 * Return the JToolBarButtonSalva property value.
	 * 
	 * @return javax.swing.JButton
	 */
	private javax.swing.JButton getJToolBarButtonSalva() {
		// Lazily builds the save toolbar button.
		if (ivjJToolBarButtonSalva == null) {
			try {
				ivjJToolBarButtonSalva = new javax.swing.JButton();
				ivjJToolBarButtonSalva.setName("JToolBarButtonSalva");
				ivjJToolBarButtonSalva.getAccessibleContext().setAccessibleName("Salva");
				ivjJToolBarButtonSalva.getAccessibleContext().setAccessibleDescription("Salva");
				ivjJToolBarButtonSalva.setToolTipText("Salva");
				ivjJToolBarButtonSalva.setActionCommand("Salva");
				ivjJToolBarButtonSalva.setMargin(new Insets(0, 0, 0, 0));
				LettoreRisorse lettoreRisorse = new LettoreRisorse();
				ivjJToolBarButtonSalva.setIcon(new ImageIcon(
						lettoreRisorse.leggiUrlDaJar("risorse/immagini/ico_salva.gif")));
				ivjJToolBarButtonSalva.setRolloverIcon(new ImageIcon(
						lettoreRisorse.leggiUrlDaJar("risorse/immagini/h_ico_salva.gif")));
				ivjJToolBarButtonSalva.setDisabledIcon(new ImageIcon(
						lettoreRisorse.leggiUrlDaJar("risorse/immagini/d_ico_salva.gif")));
				ivjJToolBarButtonSalva.setPreferredSize(new java.awt.Dimension(33, 31));
				ivjJToolBarButtonSalva.setBorder(null);
				ivjJToolBarButtonSalva.setFocusPainted(false);
			} catch (Throwable ivjExc) {

				handleException(ivjExc);
			}
		}
		return ivjJToolBarButtonSalva;
	}

	/**
	 * Return the JToolBarButtonSogei property value.
	 * 
	 * @return javax.swing.JButton
	 */
	private javax.swing.JButton getJToolBarButtonSogei() {
		// Lazily builds the logo button shown at the right end of the toolbar.
		if (ivjJToolBarButtonSogei == null) {
			try {
				ivjJToolBarButtonSogei = new javax.swing.JButton();
				ivjJToolBarButtonSogei.setName("JToolBarButtonSogei");
				ivjJToolBarButtonSogei.getAccessibleContext().setAccessibleName("Pulsante Sogei");
				ivjJToolBarButtonSogei.getAccessibleContext().setAccessibleDescription("Sogei");
				ivjJToolBarButtonSogei.setToolTipText("Sogei");
				ivjJToolBarButtonSogei.setActionCommand("Sogei");
				ivjJToolBarButtonSogei.setMargin(new Insets(0, 0, 0, 0));
				LettoreRisorse lettoreRisorse = new LettoreRisorse();
				// One image serves all three states, so the button looks the same whether plain,
				// hovered or disabled.
				ivjJToolBarButtonSogei.setIcon(new ImageIcon(
						lettoreRisorse.leggiUrlDaJar("risorse/immagini/logo_sogei.gif")));
				ivjJToolBarButtonSogei.setRolloverIcon(new ImageIcon(
						lettoreRisorse.leggiUrlDaJar("risorse/immagini/logo_sogei.gif")));
				ivjJToolBarButtonSogei.setDisabledIcon(new ImageIcon(
						lettoreRisorse.leggiUrlDaJar("risorse/immagini/logo_sogei.gif")));
				// Wider than the 33 pixel icon buttons to fit the logo.
				ivjJToolBarButtonSogei.setPreferredSize(new java.awt.Dimension(50, 31));
				ivjJToolBarButtonSogei.setBorder(null);
				// Disabled, so clicks do nothing; settaToolBar skips it and leaves it disabled.
				ivjJToolBarButtonSogei.setEnabled(false);
				ivjJToolBarButtonSogei.setBorderPainted(false);
				ivjJToolBarButtonSogei.setFocusPainted(false);
			} catch (Throwable ivjExc) {

				handleException(ivjExc);
			}
		}
		return ivjJToolBarButtonSogei;
	}

	/**
	 * Return the JToolBarButtonStampa property value.
	 * 
	 * @return javax.swing.JButton
	 */
	private javax.swing.JButton getJToolBarButtonStampa() {
		if (ivjJToolBarButtonStampa == null) {
			try {
				ivjJToolBarButtonStampa = new javax.swing.JButton();
				ivjJToolBarButtonStampa.setName("JToolBarButtonStampa");
				ivjJToolBarButtonStampa.getAccessibleContext().setAccessibleName("Pulsante Stampa");
				ivjJToolBarButtonStampa.getAccessibleContext().setAccessibleDescription("Stampa");
				ivjJToolBarButtonStampa.setToolTipText("Stampa");
				ivjJToolBarButtonStampa.setActionCommand("Stampa");
				ivjJToolBarButtonStampa.setMargin(new Insets(0, 0, 0, 0));
				LettoreRisorse lettoreRisorse = new LettoreRisorse();
				ivjJToolBarButtonStampa.setIcon(new ImageIcon(
						lettoreRisorse.leggiUrlDaJar("risorse/immagini/ico_stampa.gif")));
				ivjJToolBarButtonStampa.setRolloverIcon(new ImageIcon(
						lettoreRisorse.leggiUrlDaJar("risorse/immagini/h_ico_stampa.gif")));
				ivjJToolBarButtonStampa.setDisabledIcon(new ImageIcon(
						lettoreRisorse.leggiUrlDaJar("risorse/immagini/d_ico_stampa.gif")));
				ivjJToolBarButtonStampa.setPreferredSize(new java.awt.Dimension(33, 31));
				ivjJToolBarButtonStampa.setBorder(null);
				ivjJToolBarButtonStampa.setFocusPainted(false);
			} catch (Throwable ivjExc) {

				handleException(ivjExc);
			}
		}
		return ivjJToolBarButtonStampa;
	}

	/**
	 * Return the JToolBarButtonTrasferimento property value.
	 * 
	 * 
	 * @return JButton
	 */
	private JButton getJToolBarButtonTrasferimento() {
		// Lazily builds a transfer button with different styling from the icon buttons: a fixed 36
		// by 36 box, a grey background and a bold font.
		if (ivjJToolBarButtonTrasferimento == null) {
			try {
				ivjJToolBarButtonTrasferimento = new javax.swing.JButton();
				ivjJToolBarButtonTrasferimento.setName("JToolBarButtonTrasferimento");
				ivjJToolBarButtonTrasferimento.getAccessibleContext().setAccessibleName("Pulsante Trasferimento");
				ivjJToolBarButtonTrasferimento.getAccessibleContext().setAccessibleDescription("Trasferimento");
				ivjJToolBarButtonTrasferimento.setToolTipText("Trasferimento");
				ivjJToolBarButtonTrasferimento.setHorizontalTextPosition(SwingConstants.CENTER);
				ivjJToolBarButtonTrasferimento.setActionCommand("Trasferimento");
				ivjJToolBarButtonTrasferimento.setMargin(new Insets(0, 0, 0, 0));
				// Equal minimum, maximum and preferred sizes pin the button at 36 by 36 under any
				// toolbar layout.
				ivjJToolBarButtonTrasferimento.setMinimumSize(new java.awt.Dimension(36, 36));
				ivjJToolBarButtonTrasferimento.setText("");
				ivjJToolBarButtonTrasferimento.setBackground(new Color(204, 204, 204));
				ivjJToolBarButtonTrasferimento.setMaximumSize(new java.awt.Dimension(36, 36));
				ivjJToolBarButtonTrasferimento.setVerticalTextPosition(SwingConstants.BOTTOM);
				LettoreRisorse lettoreRisorse = new LettoreRisorse();
				ivjJToolBarButtonTrasferimento.setIcon(new ImageIcon(
						lettoreRisorse.leggiUrlDaJar("risorse/immagini/trasf2.gif")));
				ivjJToolBarButtonTrasferimento.setPreferredSize(new java.awt.Dimension(36, 36));
				// Style 1 is Font.BOLD at 12 points.
				ivjJToolBarButtonTrasferimento.setFont(new java.awt.Font("Dialog", 1, 12));
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJToolBarButtonTrasferimento;
	}

	/**
	 * Return the JToolBarButtonVisualizzazioneElenchi property value.
	 * 
	 * @return javax.swing.JButton
	 */
	private javax.swing.JButton getJToolBarButtonVisualizzazioneElenchi() {
		// Lazily builds the list display toolbar button; its name suffix VisualizzazioneElenchi
		// pairs it with the menu item of the same suffix.
		if (ivjJToolBarButtonVisualizzazioneElenchi == null) {
			try {
				ivjJToolBarButtonVisualizzazioneElenchi = new javax.swing.JButton();
				ivjJToolBarButtonVisualizzazioneElenchi.setName("JToolBarButtonVisualizzazioneElenchi");
				ivjJToolBarButtonVisualizzazioneElenchi.getAccessibleContext().setAccessibleName(
						"Pulsante Visualizzazione Elenchi");
				ivjJToolBarButtonVisualizzazioneElenchi.getAccessibleContext().setAccessibleDescription(
						"Visualizzazione elenchi");
				ivjJToolBarButtonVisualizzazioneElenchi.setToolTipText("Visualizzazione elenchi");
				ivjJToolBarButtonVisualizzazioneElenchi.setActionCommand("Elenchi");
				ivjJToolBarButtonVisualizzazioneElenchi.setMargin(new Insets(0, 0, 0, 0));
				LettoreRisorse lettoreRisorse = new LettoreRisorse();
				ivjJToolBarButtonVisualizzazioneElenchi.setIcon(new ImageIcon(
						lettoreRisorse.leggiUrlDaJar("risorse/immagini/ico_visualizza.gif")));
				ivjJToolBarButtonVisualizzazioneElenchi.setRolloverIcon(new ImageIcon(
						lettoreRisorse.leggiUrlDaJar("risorse/immagini/h_ico_visualizza.gif")));
				ivjJToolBarButtonVisualizzazioneElenchi.setDisabledIcon(new ImageIcon(
						lettoreRisorse.leggiUrlDaJar("risorse/immagini/d_ico_visualizza.gif")));
				ivjJToolBarButtonVisualizzazioneElenchi.setPreferredSize(new java.awt.Dimension(33, 31));
				ivjJToolBarButtonVisualizzazioneElenchi.setBorder(null);
				ivjJToolBarButtonVisualizzazioneElenchi.setFocusPainted(false);
			} catch (Throwable ivjExc) {

				handleException(ivjExc);
			}
		}
		return ivjJToolBarButtonVisualizzazioneElenchi;
	}

	/**
	 * Return the toolBar property value.
	 * 
	 * @return javax.swing.JToolBar
	 */
	private javax.swing.JToolBar gettoolBar() {
		// Lazily builds the toolbar placed along the top edge of the content pane.
		if (ivjtoolBar == null) {
			try {
				ivjtoolBar = new javax.swing.JToolBar();
				ivjtoolBar.getAccessibleContext().setAccessibleName("Barra degli strumenti");
				ivjtoolBar.getAccessibleContext().setAccessibleDescription("Barra degli strumenti");
				ivjtoolBar.setBackground(IConstGraphics.GRIGIO_TOOLBAR);
				ivjtoolBar.setName("toolBar");
				ivjtoolBar.setAutoscrolls(true);
				// Not floatable, so the user cannot drag it out of the frame.
				ivjtoolBar.setFloatable(false);
				ivjtoolBar.setBorder(null);
				// Preferred width 1024 and height 48.
				ivjtoolBar.setPreferredSize(new Dimension(1024, 48));
				ivjtoolBar.add(getJToolBarButtonNuova());
				// Nested gettoolBar calls return the field already assigned above, so this is not
				// recursion; the buttons appear left to right in the order added.
				gettoolBar().add(getJToolBarButtonApri(), getJToolBarButtonApri().getName());
				gettoolBar().add(getJToolBarButtonChiudi(), getJToolBarButtonChiudi().getName());
				gettoolBar().add(getJToolBarButtonSalva(), getJToolBarButtonSalva().getName());
				gettoolBar().add(getJToolBarButtonElimina(), getJToolBarButtonElimina().getName());
				gettoolBar().add(getJToolBarButtonStampa(), getJToolBarButtonStampa().getName());
				gettoolBar().add(getJToolBarButtonApplicaStudio(), getJToolBarButtonApplicaStudio().getName());
				gettoolBar()
						.add(getJToolBarButtonPredisposizione(), getJToolBarButtonPredisposizione().getName());
				gettoolBar().add(getJToolBarButtonVisualizzazioneElenchi(),
						getJToolBarButtonVisualizzazioneElenchi().getName());
				gettoolBar()
						.add(getJToolBarButtonModalitaOperative(), getJToolBarButtonModalitaOperative().getName());
				// Fifteen default separators add blank space that pushes the logo button toward
				// the right.
				for (int i = 0; i < 15; ++i) {
					ivjtoolBar.addSeparator();
				}
				// The logo button is added last, after the spacing.
				gettoolBar().add(getJToolBarButtonSogei(), getJToolBarButtonSogei().getName());
			} catch (Throwable ivjExc) {

				handleException(ivjExc);
			}
		}
		return ivjtoolBar;
	}

	/**
	 * Called whenever the part throws an exception.
	 * 
	 * @param exception
	 *            java.lang.Throwable
	 */
	private void handleException(java.lang.Throwable exception) {
	}

	/**
	 * Inizializza la finestra: nome, dimensioni, barra dei menu e contenuto.
	 * 
	 */
	private void initialize() {
		// Sets the frame up after construction: name, close behaviour, size, menu bar and content
		// pane.
		try {
			this.setName("FramePrincipale");
			// Closing the window does nothing on its own; a WindowListener must act, as the one
			// main adds by exiting.
			this.setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
			// Provisional title, replaced by TITOLO_FINESTRA at the end of this method.
			this.setTitle("GE.RI.CO.- Applicazione studi di settore");
			this.setSize(800, 600);
			// Builds the whole menu tree through the lazy getters.
			this.setJMenuBar(getFramePrincipaleJMenuBar());
			// Builds the toolbar and status label through getJFrameContentPane and installs the
			// panel as the frame's content.
			this.setContentPane(getJFrameContentPane());
		} catch (Throwable ivjExc) {

			handleException(ivjExc);
		}

		// Outside the try, so the title ends up as TITOLO_FINESTRA even if building the widgets
		// throws.
		this.setTitle(TITOLO_FINESTRA);

	}

	/**
	 * Starts the application.
	 * 
	 * @param args
	 *            an array of command-line arguments
	 */

	public static void main(java.lang.String[] args) {
		// Standalone launch: builds the full frame, makes closing the window end the process, then
		// shows it.
		try {
			FrmMain aFrmMain = new FrmMain();
			aFrmMain.addWindowListener(new java.awt.event.WindowAdapter() {

				public void windowClosing(java.awt.event.WindowEvent e) {
					// Exit status 0 ends the JVM, which is needed because the frame itself is set
					// to do nothing on close.
					System.exit(0);
				}
			});
			// Shows the frame at the 800 by 600 size set in initialize.
			aFrmMain.setVisible(true);
		} catch (Throwable exception) {
			// The message goes to standard error while the stack trace goes to standard output.
			System.err.println("Eccezione verificatasi in main() di JFrame");
			exception.printStackTrace(System.out);
		}
	}

	/**
	 * setta look and field a seconda del sistema operativo nel quale
	 * l'applicazione viene eseguita
	 * 
	 */

	private void setDefaultLAF() {
		try {
			// Picks the look and feel from the os.name system property: the Windows look and feel
			// when the name starts with Windows, otherwise Metal with a custom theme.
			if (System.getProperty("os.name").startsWith("Windows")) {
				UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
				// The frame already exists from super(), so its UI delegates are refreshed to the
				// look and feel just installed.
				SwingUtilities.updateComponentTreeUI(FrmMain.this);
			} else {
				//colori
				MetalLookAndFeel metal = new MetalLookAndFeel();
				// The theme must be set before setLookAndFeel installs Metal, because Metal reads
				// the current theme while installing its defaults.
				MetalLookAndFeel.setCurrentTheme(new GericoMetal());
				UIManager.setLookAndFeel(metal);
			}
		} catch (Exception ex) {
			// Any failure, such as a look and feel class missing from the runtime, is printed and
			// the look and feel already installed stays in use.
			System.out.println("-- CATTURATA ECCEZIONE --");
			ex.printStackTrace();
		}

	}

	/**
	 * Package-private; returns the same cached iconImg as getIcon, loading it on first call if
	 * neither method has run yet.
	 */
	Image setIcon() {
		LettoreRisorse lettoreRisorse = new LettoreRisorse();
		if (iconImg == null) {
			Toolkit toolkit = Toolkit.getDefaultToolkit();
			iconImg = toolkit.getImage(lettoreRisorse.leggiUrlDaJar(SystemPath.ICONA_SOGEI));
		}
		return iconImg;
	}

	/**
	 * Imposta testo e colore della barra di stato.
	 * 
	 */

	public void settaStatusBar(String messaggio, Color colore) {
		// The label is placed at the bottom of the content pane.
		this.getJStatusBar().setForeground(colore);
		// Updates the label's colour and text; the label appears on screen only if the content
		// pane holding it has been built and installed.
		this.getJStatusBar().setText(messaggio);
	}

	public void settaTitolo(String messaggio) {
		// Replaces the title set by initialize, including TITOLO_FINESTRA.
		this.setTitle(messaggio);
	}

	public void settaToolBar() {
		// Copies each menu item's enabled state onto the toolbar button with the same name suffix,
		// so callers enable or disable items and then call this to sync the toolbar.
		Component[] app = gettoolBar().getComponents();
		try {
			// getDeclaredMethod on this class finds the private getters, and invoking them from
			// inside the same class passes Java's access check without setAccessible.
			Class c = Class.forName("viewWin.FrmMain");
			// Separators in the toolbar are not JButtons and are skipped.
			for (int i = 0; i < app.length; i++)
				if (app[i] instanceof javax.swing.JButton) {
					// nome del pulsante senza il prefisso "JToolBarButton"
					String temp = app[i].getName().substring(14, app[i].getName().length());
					// The logo button is skipped because no menu item getter exists for its
					// suffix.
					if (!temp.equalsIgnoreCase("Sogei")) {
						// A button whose suffix has no matching getJMenuItem method throws
						// NoSuchMethodException, which ends the loop in the catch and leaves the
						// remaining buttons unchanged.
						java.lang.reflect.Method m1 = c.getDeclaredMethod("getJMenuItem" + temp);
						java.lang.reflect.Method m2 = c.getDeclaredMethod("getJToolBarButton" + temp);
						((javax.swing.JButton) m2.invoke(this)).setEnabled(((javax.swing.JMenuItem) m1
								.invoke(this)).isEnabled());
					}
				}

		} catch (Exception e) {
			// Reflection failures are only printed; the toolbar keeps whatever states were set
			// before the failure.
			e.printStackTrace();
		}
	}

}
