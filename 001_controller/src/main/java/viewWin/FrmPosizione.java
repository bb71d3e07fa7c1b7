/*
 * Lays out and prints the tabbed entry form for one position. It is a JTabbedPane whose tabs each
 * hold a scroll pane wrapping an entry panel. After the tabs are added, inizializzaHtView walks
 * every tab and indexes GericoView components by name and multi-panel labels by their text prefix,
 * so the lookup methods return results only after that call. setSelectedIndex stores the focus
 * entry point of the tab being left, asks the optional PosizioneCtrl whether to switch, then
 * selects and focuses. stampa turns tabs into report pages; stampaCalcolo runs the calculation and
 * builds one result page through stampa* helpers that take and return the vertical coordinate y.
 */
package viewWin;

import beansModel.ControlloFormaleException;
import beansModel.GericoModel;
import beansModel.ToggleButtonModel;

import beansView.GericoView;

import calcolo.Calcolo;
import calcolo.Indice;
import calcolo.correttivi2010.CorrettivoCrisi1;
import calcolo.correttivi2010.CorrettivoCrisi5;
import calcolo.normalita.IncCosCarNE;
import calcolo.normalita.IndiceNE;
import calcolo.normalita.ResaConsumiNE;

import common.CalcoliUtili;
import common.MetodiUtili;

import controller.MainCtrl;
import controller.PosizioneCtrl;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.io.IOException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.swing.DefaultFocusManager;
import javax.swing.FocusManager;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

import libreria.gerico.GericoConstants;
import libreria.gerico.UtilityGerico;
import libreria.io.LettoreRisorse;
import libreria.io.SettaggiSviluppo;
import libreria.io.SystemPath;
import libreria.xml.io.territorialita.TerritorialitaXmlSet;

import modelSession.Esito;
import modelSession.GestioneQuadroMultiplo;
import modelSession.Posizione;

import view.GericoScrollPane;
import view.IConstGraphics;
import view.PannelloBase;
import view.PannelloMultiplo;
import view.PannelloPerTabbed;

import viewReport.RptComponenteStampabile;
import viewReport.RptLibro;
import viewReport.RptPagina;
import viewReport.RptTesto;

/**
 * Serves both as the on-screen tab container and as a printable component. The report code reaches
 * it through stampa, which receives an Object[] of parameters and reports success as a boolean.
 */
public class FrmPosizione extends JTabbedPane implements RptComponenteStampabile, GericoConstants {

  //Costanti
  //====<costanti private>=====================================================================
  private final int VIEW_TAB_NAME = 0;
  private final int VIEW_PANEL_NAME = 1;
  

  //Attributi
  //====<attributi protected>=================================================================
  //-----------------------
  protected Hashtable gericoViews = null;
  /**
   * Maps the text before " - " of each JLabel found directly inside a PannelloMultiplo to that
   * label. Example: a label reading "Rigo 3 - Dettaglio" is stored under "Rigo 3". It is created
   * alongside gericoViews in initialize.
   */
  protected Hashtable labelMultiplo = null;

  //====<attributi private>=====================================================================
  //-----------------------
  private int indexOldTab;
  /**
   * Index requested by the last setSelectedIndex call. It is stored before the listener is
   * consulted and keeps the requested value even when the listener refuses the switch.
   */
  private int indexNewTab;
  
  //====<attributi public>=====================================================================
  //-----------------------
  public boolean tabbedSconti = false;

  /**
   * Optional listener set by addAscoltatore. While it is null, every tab change requested through
   * setSelectedIndex is carried out without a check.
   */
  private PosizioneCtrl ascoltatore;
  
//-------------------
  
  public FrmPosizione() {
    super();
    // initialize creates both lookup tables and recolours the main window, so MainCtrl's window
    // must already exist before this constructor runs.
    initialize();
  }
  /**
   * Metodo costruttore secondario per la classe FrmPosizione.
   * @param tabPlacement int
   */
  public FrmPosizione(int tabPlacement) {
    // Skips initialize. gericoViews and labelMultiplo stay null and the main window is not
    // touched, so the lookup, count and reset methods cannot be used on a pane built this way.
    super(tabPlacement);
  }

  
  /**
   * Depth-first walk of a container. A child that has children of its own is walked before the
   * child itself is examined, so GericoViews nested at any depth reach gericoViews. Hashtable
   * refuses null keys, so a GericoView without a name makes put throw NullPointerException. A
   * repeated name overwrites the earlier entry.
   */
  protected void analizzaContainer(Container c) {
    //-------VARIABILI LOCALI
    Component[] comp;
    int i;
    String testo;
    String nomeLabel;
    int indice=-1;
    
    //-------CODICE
    comp = c.getComponents();
    // Every child is cast to Container. This holds for Swing components because JComponent extends
    // Container.
    for(i=0; i<comp.length; i++){
      //si richiama se stesso se ci sono altri figli nei componenti
      if(((Container)comp[i]).getComponents().length>0)
        analizzaContainer((Container)comp[i]);

      // Views are matched before labels, so a component that is a GericoView is never also stored
      // as a multi-panel label.
      if(comp[i] instanceof GericoView){
        //se il componente corrente e' una GericoView
        //lo inserisce nella Hashtable con chiave il nome del componente
        gericoViews.put(comp[i].getName(), comp[i]);
      }
      else
      //le label di indicazione del multiplo non sono GericoView
      if((c instanceof PannelloMultiplo)&&(comp[i] instanceof JLabel)){
        JLabel label=(JLabel)comp[i];
        testo=label.getText();
        // Only labels whose direct parent c is a PannelloMultiplo are considered, and labels
        // without " - " are skipped. Example: "Modulo 2 - Attivita'" gives index 8 and the key
        // "Modulo 2". A null label text would make indexOf throw.
        indice=testo.indexOf(" - ");
        if(indice!=-1){
           //la parte di testo che precede " - " e' usata come chiave
           nomeLabel=testo.substring(0, indice);
           labelMultiplo.put(nomeLabel, comp[i]);
        }
      }
    }
  }
  
  
  
  /**
   * Formats with the default-locale NumberFormat, which keeps at most three fraction digits by
   * default. Any value whose String.valueOf form has a negative exponent (non-zero magnitudes
   * below 0.001) prints as "0". Example: 0.0004 is "4.0E-4" and yields "0", while 1.23456 yields
   * 1.235 with the locale's separator.
   */
  private String formattaDouble(double d){
    //-------VARIABILI LOCALI
    String s = String.valueOf(d);
    NumberFormat nf = NumberFormat.getInstance();
    String valore;
    
    //-------CODICE
    if (s.lastIndexOf("E-") == -1) {
      valore = nf.format(d);
      return valore;
    }
    else
      return "0";
  }
  
  
  /**
   * Inserts a comma after the first i characters. When i is at least the length, s comes back
   * untouched. Example: ("0952", 1) gives "0,952", while ("7", 1) gives "7". A negative i makes
   * substring throw StringIndexOutOfBoundsException.
   */
  private String formattaStringhe(String s,int i){
    //-------VARIABILI LOCALI
    String s1;
    String s2;

    //-------CODICE
    if(i >= s.length() ) return s;
    // Takes s1 before the cut and s2 from i to the end; the comma sits between them.
    s1 = s.substring(0,i);
    s2 = s.substring(i,s.length());
  
    return (s1+","+s2);
  }
  


  /***
   * Restituisce la GericoView registrata con il nome passato in ingresso.
   * @param nameComp il nome della componente che si vuol cercare
   * @return la componente trovata
   */
  //-----------------------
  public GericoView getComponenteView(String nameComp) {
    // Returns null when no view with that name was indexed, which includes any call before
    // inizializzaHtView. The cast cannot fail because only GericoView instances are stored.
    return(GericoView)gericoViews.get(nameComp);
  }
  
  /***
   * restituisce l'insieme delle GericoView presenti in questa classe, indicizzate per nome
   * @return insieme di componenti
   */
  //-----------------------
  public Hashtable getGericoViews() {
    return gericoViews;
  }
  
  
  /**
   * Restituisce l'indice della nuova tab selezionata.
   * l'indice e' un intero che va da 0 a numeroTab - 1
   * @return l'indice della nuova tab
   */
  public int getIndexNewTab() {
    return indexNewTab;
  }

  /**
   * Restituisce l'indice della tab da cui sono venuto.
   * l'indice e' un intero che va da 0 a numeroTab - 1
   * @return l'indice della tab da cui sono venuto
   */
  public int getIndexOldTab() {
    return indexOldTab;
  }
  
  /**
   * The key is the label text before " - ", as built by analizzaContainer. Returns null when no
   * such label was found.
   */
  public JLabel getLabelMultiplo(String nome){
    return (JLabel)labelMultiplo.get(nome);
  }
  
  /**
   * Counts distinct prefixes, so two labels sharing a prefix count once.
   */
  public int getNumeroLabelsMultiplo(){
    return labelMultiplo.size();
  }
  
  /**
   * Restituisce il pannello contenuto nella tab alla posizione passata come argomento.
   * @return <code>JPanel</code> il pannello richiesto
   * @param index <code>int</code> La posizione della tab desiderata
   */
  public JPanel getPanelTab(int index) {
    // Assumes the tab at index is a JScrollPane whose viewport view is a JPanel; any other
    // structure throws ClassCastException. An index outside 0..getTabCount()-1 makes
    // getComponentAt throw IndexOutOfBoundsException.
    return (JPanel)((JScrollPane) this.getComponentAt(index)).getViewport().getView();
  }


  /**
   * Mostra lo stack dell'eccezione in <code>System.out</code>
   * @param e <code>Throwable</code> da stampare
   */
  private void handleException(Throwable e) {
    System.out.println("--------- UNCAUGHT EXCEPTION ---------");
    e.printStackTrace(System.out);
  }
  
  
  /**
   * Inizializza la classe.
   */
  private void initialize() {
    // Both tables are created here and only here, before any tab is added, so inizializzaHtView
    // and reset can rely on them.
    gericoViews = new Hashtable();
    labelMultiplo = new Hashtable();
    
    this.setName("GericoTabbedPane");
    this.setDoubleBuffered(true);

    // Initial size only. It also sizes the test frame in main; a real layout manager replaces it.
    this.setSize(160, 120);
    this.setBackground(IConstGraphics.TABBED_DEFAULT_COLOR);
    // Side effect outside this pane: the main window's content pane takes the selected-tab colour.
    // MainCtrl.getFinestra must already return a window, otherwise construction fails.
    MainCtrl.getFinestra().getJFrameContentPane().setBackground(IConstGraphics.TABBED_SELECTED_COLOR);
    
  }


  /**
   * Call after all tabs are added. It passes getComponent(i) for each i below getTabCount, so the
   * pane must hold one child component per tab. Entries are added without clearing the tables, so
   * a second call re-puts the same entries.
   */
  public void inizializzaHtView(){
    //-------VARIABILI LOCALI
    int i, size;

    //-------CODICE
    //analizza il contenuto di ogni tab
    size=this.getTabCount();
    for(i=0; i<size; i++){
      // analizzaContainer examines only descendants of the tab component, so the scroll pane
      // itself is never indexed.
      analizzaContainer((Container)this.getComponent(i));
    }
  }
  
  
  /**
   * Metodo valido per testare questa classe.
   * genera un nuovo frame e crea una nuova istanza della classe FrmPosizione
   * @param args String[]
   */
  public static void main(String[] args) {
    // Standalone harness that puts the pane in a bare frame sized to the pane's 160x120 default.
    // Any Throwable, including one raised by initialize when no main window exists, is caught and
    // its stack trace printed.
    try {
      JFrame frame = new JFrame();
      FrmPosizione aFrmPosizione = new FrmPosizione();

      frame.getContentPane().add("Center", aFrmPosizione);
      frame.setSize(aFrmPosizione.getSize());
      frame.setVisible(true);
    } catch (Throwable exception) {
      System.err.println("Exception occurred in main() of viewWin.FrmPosizione");
      exception.printStackTrace(System.out);
    }
  }


  /**
   * Detaches listeners from every indexed view. The tables keep their entries, so
   * getComponenteView still finds the views afterwards.
   */
  public void reset(){
    //-------VARIABILI LOCALI
    Enumeration en;
    GericoView gw;
    
    //-------CODICE
    en=gericoViews.elements();
    while(en.hasMoreElements()){
      gw=(GericoView)en.nextElement();
      // Every stored value is a GericoView, so this cast holds for each entry.
      gw.removeAllListeners();
    }
  }
  
  
  /**
   * Memorizza l'indice della tab da cui sono venuto.
   * l'indice e' un intero che va da 0 a numeroTab - 1
   * @param indexOldTab int - indice della tab da cui sono venuto
   */
  public void setIndexOldTab(int indexOldTab) {
    // Must be called by whoever tracks the current tab, because setSelectedIndex reads this index
    // but never updates it.
    this.indexOldTab = indexOldTab;
  }


  /**
   * Metodo ereditato dalla classe <code>JTabbedPane</code> per abilitare
   * la tab con indice corrispondente all'argomento passato
   * @param index <code>int</code> posizione della tabulazione da visualizzare
   */

  public void setSelectedIndex(int index) {
    //-------VARIABILI LOCALI
    PannelloPerTabbed pannello;
    PannelloMultiplo pannelloMB;
    Component c;
    DefaultFocusManager dfm;
    
    //-------CODICE
    pannello=(PannelloPerTabbed)(((GericoScrollPane)getComponentAt(indexOldTab)).getViewport().getComponent(0));
    // The cast relies on the current Swing focus manager being a DefaultFocusManager. Its
    // getFirstComponent gives the first component in traversal order within a container.
    dfm=(DefaultFocusManager)FocusManager.getCurrentManager();
    
    //gestione multi-base
    if((pannello instanceof PannelloBase)&&(((PannelloBase)pannello).getPannelloNavigatore()!=null)){
      // For a PannelloBase with a navigator, the navigator's multi panel gets its own entry point.
      // That is its first focusable GericoView, or null when the first component is missing, not
      // focusable or not a GericoView.
      pannelloMB=((PannelloBase)pannello).getPannelloNavigatore().getPannelloMultiplo();
      c=dfm.getFirstComponent(pannelloMB);
      if((c!=null)&&(c.isFocusable())&&(c instanceof GericoView)){
        //memorizza come ultimo componente con fuoco il primo del pannello multiplo
        pannelloMB.ultimoComponenteConFuoco=c;
      }
      else{
        pannelloMB.ultimoComponenteConFuoco=null;
      }
    }

    
    //gestione campo
    c=dfm.getFirstComponent(pannello);
    // Same rule for the panel itself. Only a focusable GericoView is kept; anything else sets the
    // stored component to null, so no stale reference survives.
    if((c!=null)&&(c.isFocusable())&&(c instanceof GericoView)){
      //memorizza come ultimo componente con fuoco il primo del pannello
      pannello.ultimoComponenteConFuoco=c;
    }
    else{
      pannello.ultimoComponenteConFuoco=null;
    }
    
    
    //recupera la nuova tab
    indexNewTab=index;
    // The target panel is looked up before the listener runs. An invalid index therefore fails
    // here with an exception and the listener is never asked.
    pannello=(PannelloPerTabbed)(((GericoScrollPane)getComponentAt(indexNewTab)).getViewport().getComponent(0));


    // A null listener accepts the change. Otherwise stateChanged1 receives this pane, from which
    // getIndexOldTab and getIndexNewTab can be read; a false answer leaves selection and focus
    // unchanged. The focus entries stored above are kept either way.
    if ((ascoltatore==null)||(ascoltatore.stateChanged1(this))){
      //recupera la tab
      super.setSelectedIndex(index);
      //imposta il fuoco
      pannello.assegnaFocus();

    }

  }


  /**
   * Stampa del contenuto del <code>JpanelTabbed</code>.
   * @param  Object -  Object[], contiene
   *   1) RptLibro
   *   2) String[] -  intestazioni
   *   3) GestioneQuadroMultiplo - utilizzato per i quadri <code>PannelloMultiplo</code>
   * @return boolean
   */

  public boolean stampa(Object obj) {

    //-------VARIABILI LOCALI
    Object[] parametri;
    RptLibro libro;
    String[] intestazioni;
    RptTesto[] tempIntestazioni;
    Component[] sp;
    JPanel componente;
    RptPagina copertina;
    RptPagina pagina;
    RptComponenteStampabile componenteStampabile;
    int i;
    boolean ok;

    //-------CODICE
    ok=true;
    // Builds report pages from the tabs. obj must be an Object[] of exactly three items: an
    // RptLibro, a String[] of headings and a GestioneQuadroMultiplo. Any other shape returns false
    // without touching the book.
    if ((obj==null) || (!(obj instanceof Object[]))){
      ok = false;
    }
    else {
      parametri = (Object[]) obj;
      // instanceof rejects null, so each of the three items is non-null after this check.
      if ((parametri.length != 3) || (!(parametri[0] instanceof RptLibro)) ||
          (!(parametri[1] instanceof String[])) || (!(parametri[2] instanceof GestioneQuadroMultiplo))) {
        ok = false;
      }
      else {
        // The heading array is non-null here but may be empty. In that case neither the cover nor
        // a heading is produced.
        libro       = (RptLibro) parametri[0];
        intestazioni = (String[]) parametri[1];
        //Ristruttura l'array intestazioni
        //in quanto in pagina ho bisogno della
        //tipologia RptTesto[]
        tempIntestazioni = null;
        if (intestazioni != null){
          tempIntestazioni = new RptTesto[intestazioni.length];
          for (i=0; i<tempIntestazioni.length;i++){
            // Each heading becomes an RptTesto with ";" appended and null as second argument,
            // giving the RptTesto[] form needed by setIntestazione. Example: "Studio" becomes
            // "Studio;".
            tempIntestazioni[i] = new RptTesto(intestazioni[i] + ";", null);
          }
        }
        // Children are walked in component order and only JScrollPane children are printed. The
        // first child (i == 0) is the one that can get the cover and the heading.
        sp = this.getComponents();
        for(i=0;i<sp.length;i++){
          if (sp[i] instanceof JScrollPane) {
            componente = (JPanel)((JScrollPane)sp[i]).getViewport().getView();

            //Crea, se necessario, la copertina per il Quadro
            if ((i==0) && (intestazioni != null) && (intestazioni.length > 0)){
              // A cover is made only for the first child and only with at least one heading.
              // stampaCopertina then reads entries 0 to 6, so a non-empty heading array needs at
              // least seven entries, or an ArrayIndexOutOfBoundsException stops printing midway.
              copertina = new RptPagina(libro.getDimensioniPagina(), componente.getSize());
              this.stampaCopertina(copertina, intestazioni);
              libro.aggiungiPagina(copertina);
            }

            //Genera e stampa le pagine del singolo quadro
            if (componente instanceof RptComponenteStampabile) {
              // Each page is sized from the panel's current on-screen size; a panel that was never
              // laid out passes 0x0.
              pagina = new RptPagina(libro.getDimensioniPagina(), componente.getSize());
              componenteStampabile  = (RptComponenteStampabile) componente;
              // Only the first page carries the heading. Panels that are not
              // RptComponenteStampabile get no page at all.
              if (i==0){
                //carica l'intestazione sulla prima pagina
                pagina.setIntestazione(tempIntestazioni);
              }
              // The panel fills the page itself from this pane, the page and the
              // GestioneQuadroMultiplo. Its boolean result is not checked, and the page joins the
              // book regardless.
              componenteStampabile.stampa(new Object[]{this, pagina, parametri[2]});
              libro.aggiungiPagina(pagina);
            }
          }
        } //<for>
        // Reaching here means the parameters passed the shape check, so the result is true even if
        // no page was produced.
        ok=true;
      }
    }

    return ok;
  }




  /**
   * Attiva il calcolo dei tipi di esito su un singolo record.
   * @param  Object -  Object[], contiene
   *   1) RptLibro
   *   2) String[] -  intestazioni
   *   3) Posizione - dati di calcolo
   * @return boolean
   */

  public boolean stampaCalcolo(Object obj) throws  ControlloFormaleException   {

    //-------VARIABILI LOCALI
    Object[] parametri;
    RptLibro libro;
    Calcolo calcolo;
    Posizione posizione;
    Hashtable campi;

    boolean ok;
    boolean isNonApplicoOrRicalcolo = false;

    String[] elencoNomiIndiciNE;

    //-------CODICE
    ok=true;
    // Runs the calculation of one position and adds a single result page to the book. obj must be
    // an Object[] of three items: an RptLibro, a String[] (type-checked) and a Posizione. Any
    // other shape returns false.
    if ((obj==null) || (!(obj instanceof Object[]))){
      ok = false;
    }
    else {
      parametri = (Object[]) obj;
      if ((parametri.length != 3) || (!(parametri[0] instanceof RptLibro)) ||
          (!(parametri[1] instanceof String[])) || (!(parametri[2] instanceof Posizione))) {
        ok = false;
      }
      else {

        // Only the book and the position are read; the heading array serves the shape check.
        libro       = (RptLibro) parametri[0];
        posizione   = (Posizione) parametri[2];

        //calcolo
        if (!posizione.eseguiControlliDocumento())
          return false;
        // Reached only after the document checks pass. A failed check returns false before
        // anything is calculated or printed.
        calcolo = posizione.calcola();
        
        //Verifica se ho indici NonApplico o Ricalcolo
        elencoNomiIndiciNE = calcolo.creaElencoNomiIndiciNE();
        // The position's verificaNonApplicoOrRicalcoloNE judges the index names reported by the
        // calculation. Its flag switches the result tables to the layout that adds the
        // recalculated column.
        isNonApplicoOrRicalcolo = posizione.verificaNonApplicoOrRicalcoloNE(elencoNomiIndiciNE);

        //lettura informazioni per la stampa del risultato di calcolo
        campi        = posizione.getCampi();

        //se e' nullo esco con false
        if (calcolo==null)
          return false;

        // A ControlloFormaleException thrown while printing propagates to the caller; in that case
        // no page is added.
        this.stampaCalcoloCongruita(libro, calcolo, campi, isNonApplicoOrRicalcolo);

        ok=true;
      }
    }

    return ok;

  }



  /**
   * Stampa la pagina con l'esito del calcolo e la aggiunge al libro.
   * @param libro RptLibro
   * @param calcolo
   * @param campi
   * @param isNonApplicoOrRicalcolo
   * @throws ControlloFormaleException
   */
  private void stampaCalcoloCongruita(RptLibro libro, Calcolo calcolo, Hashtable campi, boolean isNonApplicoOrRicalcolo) throws ControlloFormaleException {
    //-------VARIABILI LOCALI
    RptPagina esitoCalcoloCongruita;
    int y;
    Font font18;
    boolean isCongruo;
    boolean isUK;

    //-------CODICE
    esitoCalcoloCongruita = new RptPagina(libro.getDimensioniPagina(), new Dimension(0, 0));
    y = 0;
    
    font18 = new Font("dialog",Font.BOLD,18);
    esitoCalcoloCongruita.aggiungiTesto(new RptTesto("Esito del Calcolo", font18, 20, y));
    
	//stato della congruita'
    isCongruo = false;
    try{
      // Congruity is read as the KFCONG value being zero. Any exception while reading it counts as
      // not congruous.
      isCongruo=(calcolo.getDoubleValue("KFCONG")==0);
    }catch(Exception e){
  	isCongruo=false;
    }
	  
    //verifica se per questo studio non eseguo le normalita'
    isUK=(UtilityGerico.isProfPrest(calcolo.getCodiceStudio())||UtilityGerico.isNoNormalita(calcolo.getCodiceStudio(), calcolo.tipoReddito));
    
    // The section order is fixed: discriminant analysis, coherence, normality analysis, normality
    // indicators (skipped for isUK studies), results, reductions, then territorial sections.
    // Reordering these calls changes the layout, since each starts at the y returned by the
    // previous one.
    y = this.stampaAnalisiDiscriminante(esitoCalcoloCongruita, calcolo, y);

    y = this.stampaCoerenza(esitoCalcoloCongruita, calcolo, y);
    
    // stampaAnalisiNormalita runs even for isUK studies. For the G type it then prints the hours
    // and services summary instead of the economic statement.
    y = this.stampaAnalisiNormalita(esitoCalcoloCongruita, calcolo, y);

	if (!isUK){
		y = this.stampaNormalita(esitoCalcoloCongruita, calcolo, y);
	}
	
	//stampa i risultati di congruita, normalita
	y = this.stampaRisultatiCongruitaNormalita(esitoCalcoloCongruita, calcolo, campi, y, isNonApplicoOrRicalcolo);

	//stampa le riduzioni
    y = this.stampaRiduzioni(esitoCalcoloCongruita, calcolo, y);
	
	//territorialita dell'esito: ponderata oppure semplice
	int numTerr = 0;
    // Weighted territoriality takes precedence over simple when both are reported. numTerr counts
    // the territorial entries already printed (0 when neither applies) and tells the
    // specific-territory section how many leading entries of the study's list to skip.
    if (calcolo.hasTerritorialitaPonderata()) {
      y = this.stampaTerritorialitaPonderata(esitoCalcoloCongruita, calcolo, campi, y);
      numTerr = calcolo.getNumeroTerrPond();
    }else if (calcolo.hasTerritorialitaSemplice()) {
      y = this.stampaTerritorialitaSemplice(esitoCalcoloCongruita, calcolo, campi, y);
      numTerr = calcolo.getNumeroTerrSempl();
    }
    
    //territorialita' particolari: quelle della lista oltre le prime numTerr gia' stampate
    boolean titolo = (numTerr==0);
    
    // titolo asks the specific section to print the "TERRITORIALITA'" heading only when none was
    // printed yet. The section returns -1 when it drew nothing, and y then keeps its value.
    int yTemp = this.stampaTerritorialitaParticolare(esitoCalcoloCongruita, calcolo, campi, numTerr, y, titolo);

    if(yTemp!=-1)
      y=yTemp;
      
    // The crisis section gets the heading only if neither earlier territorial section printed
    // anything. Example: numTerr 0 with yTemp -1 gives true, while numTerr 2 gives false whatever
    // yTemp is.
    titolo = ((numTerr==0)&& (yTemp==-1));
    //correttivi anti-crisi
	  yTemp = this.stampaTerritorialitaCorrettiviCrisi(esitoCalcoloCongruita, calcolo, campi, numTerr, y, titolo);
	  
    // The page joins the book only after every section has run without throwing. An exception from
    // a section leaves the book unchanged.
    libro.aggiungiPagina(esitoCalcoloCongruita);
  }



  
  
  /**
   * Stampa la copertina del videoreport sulla pagina passata.
   */

  private void stampaCopertina(RptPagina copertina, String[] intestazione) {

    //-------VARIABILI LOCALI
    int x;
    int y;
    Font font;
    String s;

    //-------CODICE
    x = 30;
    // Cover lines start at x 30, y 150: the first in 24-point bold, the rest in 14-point bold,
    // each 25 below the previous. Entries 0 to 6 land at y 150, 175, ..., 300, so the array needs
    // at least seven entries.
    y = 150;
    copertina.aggiungiTesto(new RptTesto("Studio : " + intestazione[0], new Font("dialog",
                                                   Font.BOLD, 24), x, y));
    font = new Font("dialog", Font.BOLD, 14);
    s = "Codice Fiscale : " + intestazione[1];
    y = y + 25;
    copertina.aggiungiTesto(new RptTesto(s,font, x, y));

    s = "Codice Attivita' : " + intestazione[2];
    y = y + 25;
    copertina.aggiungiTesto(new RptTesto(s,font, x, y));

    s = "Progressivo Posizione : " + intestazione[3];
    y = y + 25;
    copertina.aggiungiTesto(new RptTesto(s,font, x, y));

    s = "Anno Modello : " + intestazione[4];
    y = y + 25;
    copertina.aggiungiTesto(new RptTesto(s,font, x, y));

    s = "Modello dichiarazione : " + intestazione[5];
    y = y + 25;
    copertina.aggiungiTesto(new RptTesto(s,font, x, y));

    s = "Gli importi all'interno sono espressi in : " + intestazione[6];
    y = y + 25;
    copertina.aggiungiTesto(new RptTesto(s,font, x, y));
    
  }
  
  
  
  /**
   * stampa la parte dell'esito che riguarda l'analisi discriminante
   */
  private int stampaAnalisiDiscriminante(RptPagina paginaEsitoCalcolo, Calcolo calcolo, int y) {
    //-------VARIABILI LOCALI
    String[] descrizioniGruppiOmogenei;
    String[] valoriProbabilitaCluster;
    RptTesto testo;
    RptTesto[] tempTesto;
    int i;
    int j;
    int lunghezzaMassima;
    Font fontTesto;
    Font fontGrassetto;
    Font fontTitolo;

    //-------CODICE

    fontTesto     = new Font("dialog",Font.PLAIN,8);
    // Layout: the title sits 40 below the incoming y, the column headers 45 lower, and the first
    // row 20 below those.
    fontGrassetto = new Font("dialog",Font.BOLD,12);
    fontTitolo    = new Font("dialog",Font.BOLD,16);

    y = y + 10;
    y = y + 30;
    paginaEsitoCalcolo.aggiungiTesto(new RptTesto("ANALISI DISCRIMINANTE", fontTitolo, 20, y));

    y += 45;

    paginaEsitoCalcolo.aggiungiTesto(new RptTesto("Gruppi omogenei", fontGrassetto, 20, y));

    paginaEsitoCalcolo.aggiungiTesto(new RptTesto("Probabilita'", fontGrassetto, 450, y));

    //per ogni gruppo omogeneo stampa la descrizione e la rispettiva probabilita
    descrizioniGruppiOmogenei=calcolo.getDescrizioniGruppiOmogenei();
    // Probabilities are read by the same index as the descriptions, so this array must be at least
    // as long as the description array.
    valoriProbabilitaCluster=calcolo.getValoriProbabilitaCluster();
    y += 20;
    for(i=0;i<descrizioniGruppiOmogenei.length;i++){
      testo = new RptTesto(String.valueOf(i + 1) + " - " +
                           descrizioniGruppiOmogenei[i],
                           fontTesto,
                           20,
                           y);
      // The width limit is in page units as measured by RptTesto.getLunghezza, not a character
      // count.
      lunghezzaMassima=320;
      if(testo.getLunghezza() > lunghezzaMassima) {
        // Longer texts are split by RptTesto.dividi. Continuation fragments are shifted right by
        // the width of six spaces so they read as indented under the number.
        tempTesto = testo.dividi(lunghezzaMassima, 0);
        for(j=0; j<tempTesto.length; j++){
          if(j>0) {
            tempTesto[j].setX(tempTesto[j].getX() + RptTesto.getLunghezza("      ", fontTesto));
          }
          paginaEsitoCalcolo.aggiungiTesto(tempTesto[j]);
          if(j>=(tempTesto.length-1)){
            // The probability is printed only beside the last fragment, at x 475. By then y has
            // advanced once per earlier fragment, so it matches that fragment's row. Example:
            // three fragments put it at y plus two text heights.
            paginaEsitoCalcolo.aggiungiTesto(new RptTesto(this.formattaStringhe(valoriProbabilitaCluster[i], 1),
                                                          fontTesto,
                                                          475,
                                                          y));
          }
          // For each fragment, y advances by the height of the undivided text.
          y+=testo.getAltezza();
        }
      }
      else {
        paginaEsitoCalcolo.aggiungiTesto(testo);

        paginaEsitoCalcolo.aggiungiTesto(new RptTesto(this.formattaStringhe(valoriProbabilitaCluster[i], 1),
                                         fontTesto, 475, y));

        // A short row advances y by one text height.
        y += testo.getAltezza();
      }
    }
    
    return y;
    
  }


  /**
   * stampa la parte dell'esito che riguarda le analisi di coerenza
   */
  private int stampaCoerenza(RptPagina paginaEsitoCalcolo, Calcolo calcolo, int y) {
    //-------VARIABILI LOCALI
    int i; //indici
    int x;
    int colonna;
    int tempY;
    RptTesto testo, tempTesto[];
    Indice[] indici;
    String[] tempArrayColonne, tempArrayValori;
    String segno, minimo, massimo, risultato;
    double d;

    Font fontTesto;
    Font fontGrassetto;
    Font fontTitolo;
    Font fontTitoloL;

    //-------CODICE

    fontTesto     = new Font("dialog",Font.PLAIN,8);
    fontGrassetto = new Font("dialog",Font.BOLD,10);
    fontTitolo    = new Font("dialog",Font.BOLD,16);
    fontTitoloL    = new Font("dialog",Font.BOLD,14);

    y = y + 30;
    paginaEsitoCalcolo.aggiungiTesto(new RptTesto("COERENZA", fontTitolo, 20, y));
    
    y += 30;
    paginaEsitoCalcolo.aggiungiTesto(new RptTesto("Indici di Coerenza", fontTitoloL, 20, y));
    
    //creazione delle tabelle
    tempArrayColonne = new String[] {
                         "Nome indice",
                         "Calcolato",
                         "Minimo",
                         "Massimo",
                         "Risultato"
                       };


    // Builds the coherence table: one header row at tempY, then one data row per index starting at
    // tempY + 20. Headers are printed while handling the first index, so an empty index list
    // prints only the two titles.
    indici = calcolo.getIndici();

    y += 40;
    // tempY fixes the header row 40 below the subtitle; data starts 20 lower.
    tempY = y;
    y += 20;

    for(i=0; i<indici.length; i++){
      // Column x positions: the first column starts at 20 and takes 230 units (160 extra plus the
      // usual 70), the rest are 70 apart. This gives 20, 250, 320, 390 and 460.
      x=20; //passo di partenza nell'asse delle x
      segno = null;
      risultato = null;
      // calcolabile() returning 0 means the index has a value; otherwise the value shows "--" and
      // the result "Non Calcolabile". coerente() returning 0 is printed as "Coerente".
      if(indici[i].calcolabile()==0){
        if(indici[i].segno()==0){
          // Stored values are text parsed as doubles and divided by getPrecisione. Example:
          // "12345" with precision 100 gives 123.45.
          d=Double.valueOf(indici[i].getValoreCalcolato()).doubleValue()/calcolo.getPrecisione();
          segno=formattaDouble(d);
        }
        else{
          d=Double.valueOf(indici[i].getValoreCalcolato()).doubleValue()/calcolo.getPrecisione();
          // A non-zero segno() prints the value with a leading minus; exactly zero stays unsigned.
          // Example: 2.5 with segno 1 prints "-2.5".
          segno= (d==(double)0)?formattaDouble(d):("-"+formattaDouble(d));
        }
        if(indici[i].coerente()==0)
          risultato="Coerente";
        else
          risultato="Non Coerente";
      }
      else{
        segno="--";
        risultato="Non Calcolabile";
      }
      // Minimum and maximum are scaled and formatted the same way whether or not the index is
      // computable.
      d=Double.valueOf(indici[i].getValoreMinimo()).doubleValue()/calcolo.getPrecisione();
      minimo=formattaDouble(d);

      d=Double.valueOf(indici[i].getValoreMassimo()).doubleValue()/calcolo.getPrecisione();
      massimo=formattaDouble(d);

      tempArrayValori = new String[] {
                          indici[i].getDescrizione(),
                          segno,
                          minimo,
                          massimo,
                          risultato
                        };
      for(colonna=0; colonna<tempArrayColonne.length; colonna++){
        if(i<=0){
          //stampa il nome della colonna, considerando la sua posizione reale
          testo = new RptTesto(tempArrayColonne[colonna],
                               fontGrassetto,
                               x,
                               tempY);
          paginaEsitoCalcolo.aggiungiTesto(testo);
        }
        testo = new RptTesto(tempArrayValori[colonna],
                             fontTesto,
                             x,
                             y);
        // Only the description column is wrapped, at 180 units.
        if((colonna==0)&&(testo.getLunghezza()>180)){

          tempTesto = testo.dividi(180, 0);
          for(int k=0; k<tempTesto.length; k++){
            if(k>0){
              tempTesto[k].setX(tempTesto[k].getX() + RptTesto.getLunghezza("      ", fontTesto));
            }
            else{
              // Before adding the first fragment, y jumps to the y of the last fragment. The
              // remaining columns of this row are therefore drawn level with the description's
              // last line.
              y = tempTesto[tempTesto.length-1].getY();
            }
            paginaEsitoCalcolo.aggiungiTesto(tempTesto[k]);
          }
        }
        else{
          paginaEsitoCalcolo.aggiungiTesto(testo);
        }
        if(colonna==0){
          //spazio aggiuntivo per la prima colonna
          x=x+160;
        }
        x=x+70;
      }

      // Each row then moves down by one line of the 8-point text font.
      y=y+RptTesto.getAltezza(fontTesto);
    }

    return y;
    
  }


  /**
   * stampa la parte dell'esito che riguarda le analisi di normalita
   */
  private int stampaAnalisiNormalita(RptPagina paginaEsitoCalcolo, Calcolo calcolo, int y) {
    //-------VARIABILI LOCALI
    int i; //indice
    int w;
    String stringApp;

    Font fontTesto;
    Font fontTesto2;
    Font fontTesto3;
    Font fontGrassetto;
    Font fontTitolo;

    int interLinea;
    NumberFormat nf, nf0;
    
	double compensi, adeguamento, altri_prov, compensi_tot, spese_lav_dip, spese_compensi_terzi,
	consumi, altre_spese, ammortamenti, altre_comp_neg, gest_straord, val_ben_strum;
	double spese_lav_cococo, aggi, costi_tot, redd_perd;
	Hashtable campiCalcolo;
	double ricavi;
	double utili;
	long numero_ore;
	long numero_giorni;
	double costoCarb;
	double valBenStrum, valBenStrumProp, valBenStrumFin, valCostiBenNFin, costoVenduto, spese, altriCosti, costiTerzi, oneri,
	valAgg, speseLavDip, mol, ammorEaccant, risGest, redditoImpresa, totRicavi;
	
	boolean isUK;
    
	//-------CODICE

    nf = NumberFormat.getInstance();
    // nf prints at least two decimals while the default maximum of three still applies; nf0 allows
    // none. Example: 1234.5 becomes 1,234.50 under an English default locale.
    nf.setMinimumFractionDigits(2);
    
    // nf0 is used below only for the energy consumption, which is already rounded.
    nf0 = NumberFormat.getInstance();
    nf0.setMinimumFractionDigits(0);
   
    stringApp = null;
    fontTesto     = new Font("dialog",Font.PLAIN,8);
    fontTesto2     = new Font("dialog",Font.BOLD,8);
    fontTesto3     = new Font("dialog",Font.PLAIN,12);
    fontGrassetto = new Font("dialog",Font.BOLD,14);
    fontTitolo    = new Font("dialog",Font.BOLD,16);
    
    // interLinea, the RptTesto height of the 8-point font, is the vertical unit for this section.
    interLinea=RptTesto.getAltezza(fontTesto);

    y = y + 30;
    paginaEsitoCalcolo.aggiungiTesto(new RptTesto("ANALISI NORMALITA' ECONOMICA", fontTitolo, 20, y));

    // Raw position values keyed by field code, from which CalcoliUtili reads the amounts. KNMACV
    // is held here as a String, as the cast further down shows.
    campiCalcolo=calcolo.getPosizione();
    
    //isUK e' true per gli studi per i quali non si esegue l'analisi della normalita'
    isUK=(UtilityGerico.isProfPrest(calcolo.getCodiceStudio())||UtilityGerico.isNoNormalita(calcolo.getCodiceStudio(), calcolo.tipoReddito));
    
    // quadroG selects the G layout (compensi); otherwise the F layout (ricavi) is printed.
    if(calcolo.quadroG) {
        //Tipo reddito G
    	try{
        	// Studies that are not isUK get the full economic statement and return right after it.
        	// isUK studies skip it and fall through to the services summary.
        	if (!isUK){
            y = y + 30;
            paginaEsitoCalcolo.aggiungiTesto(new RptTesto("Prospetto economico", fontGrassetto, 20, y));
	        // Pattern used throughout: the assignment inside the call moves y down first, the
	        // label is drawn at the new y, and the amount goes on the same line.
	        paginaEsitoCalcolo.aggiungiTesto(new RptTesto("Compensi dichiarati", fontTesto, 20, y = y + 30 + interLinea));
	        compensi = CalcoliUtili.getCompensiDichiaratiG(campiCalcolo);
            stringApp = nf.format(compensi);
            // Toolkit font metrics give the text width in pixels, so starting at 480 - w
            // right-aligns the amount at x 480.
            w = Toolkit.getDefaultToolkit().getFontMetrics(fontTesto).stringWidth(stringApp);
	        paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp, fontTesto, 480-w, y));
	
	        paginaEsitoCalcolo.aggiungiTesto(new RptTesto("Adeguamento agli Studi di Settore", fontTesto, 20, y = y + interLinea));
	        adeguamento = CalcoliUtili.getAdeguamentoStudiSettore(campiCalcolo);
	        stringApp = nf.format(adeguamento);
	        w = Toolkit.getDefaultToolkit().getFontMetrics(fontTesto).stringWidth(stringApp);
	        paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp, fontTesto, 480-w, y));
	
	        paginaEsitoCalcolo.aggiungiTesto(new RptTesto("Altri proventi lordi", fontTesto, 20, y = y + interLinea));
	        altri_prov = CalcoliUtili.getAltriProventiLordi(campiCalcolo);
	        stringApp = nf.format(altri_prov);
	        w = Toolkit.getDefaultToolkit().getFontMetrics(fontTesto).stringWidth(stringApp);
	        paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp, fontTesto, 480-w, y));
	
	        paginaEsitoCalcolo.aggiungiTesto(new RptTesto("COMPENSI TOTALI", fontTesto2, 20, y = y + 2 * interLinea));
	        
	        // Example: compensi 50,000, adeguamento 2,000 and altri_prov 1,000 give compensi_tot
	        // 53,000.
	        compensi_tot = compensi + adeguamento + altri_prov;
	        stringApp = nf.format(compensi_tot);
	        w = Toolkit.getDefaultToolkit().getFontMetrics(fontTesto).stringWidth(stringApp);
	        paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp, fontTesto2, 480-w, y));
	
	        paginaEsitoCalcolo.aggiungiTesto(new RptTesto("Spese per prestazioni di lavoro dipendente", fontTesto, 20, y = y + 2 * interLinea));
	        spese_lav_dip = CalcoliUtili.getSpeseLavDipG(campiCalcolo);
	        stringApp = nf.format(spese_lav_dip);
	        w = Toolkit.getDefaultToolkit().getFontMetrics(fontTesto).stringWidth(stringApp);
	        paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp, fontTesto, 480-w, y));
	
	        paginaEsitoCalcolo.aggiungiTesto(new RptTesto("Spese per prestazioni di collaborazione coordinata e continuativa", fontTesto, 20, y = y + interLinea));
	        spese_lav_cococo = CalcoliUtili.getSpeseCoCoCoG(campiCalcolo);
	        stringApp = nf.format(spese_lav_cococo);
	        w = Toolkit.getDefaultToolkit().getFontMetrics(fontTesto).stringWidth(stringApp);
	        paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp, fontTesto, 480-w, y));
	
	        paginaEsitoCalcolo.aggiungiTesto(new RptTesto("Compensi corrisposti a terzi per prestazioni direttamente afferenti l'attivita' professionale e artistica", fontTesto, 20, y = y + interLinea));
	        spese_compensi_terzi = CalcoliUtili.getCompensiTerziG(campiCalcolo);
	        stringApp = nf.format(spese_compensi_terzi);
	        w = Toolkit.getDefaultToolkit().getFontMetrics(fontTesto).stringWidth(stringApp);
	        paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp, fontTesto, 480-w, y));
	
	        paginaEsitoCalcolo.aggiungiTesto(new RptTesto("Consumi", fontTesto, 20, y = y + interLinea));
	        consumi = CalcoliUtili.getConsumiG(campiCalcolo);
	        stringApp = nf.format(consumi);
	        w = Toolkit.getDefaultToolkit().getFontMetrics(fontTesto).stringWidth(stringApp);
	        paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp, fontTesto, 480-w, y));

	        paginaEsitoCalcolo.aggiungiTesto(new RptTesto("Altre spese", fontTesto, 20, y = y + interLinea));
	        altre_spese = CalcoliUtili.getAltreSpeseG(campiCalcolo);
	        stringApp = nf.format(altre_spese);
	        w = Toolkit.getDefaultToolkit().getFontMetrics(fontTesto).stringWidth(stringApp);
	        paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp, fontTesto, 480-w, y));

	        paginaEsitoCalcolo.aggiungiTesto(new RptTesto("Ammortamenti", fontTesto, 20, y = y + interLinea));
	        ammortamenti = CalcoliUtili.getAmmortamentiG(campiCalcolo);
	        stringApp = nf.format(ammortamenti);
	        w = Toolkit.getDefaultToolkit().getFontMetrics(fontTesto).stringWidth(stringApp);
	        paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp, fontTesto, 480-w, y));

	        paginaEsitoCalcolo.aggiungiTesto(new RptTesto("Altre componenti negative", fontTesto, 20, y = y + interLinea));
	        altre_comp_neg = CalcoliUtili.getAltreComponentiNegativeG(campiCalcolo);
	        stringApp = nf.format(altre_comp_neg);
	        w = Toolkit.getDefaultToolkit().getFontMetrics(fontTesto).stringWidth(stringApp);
	        paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp, fontTesto, 480-w, y));

	        paginaEsitoCalcolo.aggiungiTesto(new RptTesto("COSTI TOTALI", fontTesto2, 20, y = y + 2 * interLinea));
	        
	        // Sum of the seven cost lines printed just above, in the same order.
	        costi_tot = spese_lav_dip + spese_lav_cococo + spese_compensi_terzi + consumi +
	        altre_spese + ammortamenti + altre_comp_neg;
	        stringApp = nf.format(costi_tot);
	        w = Toolkit.getDefaultToolkit().getFontMetrics(fontTesto).stringWidth(stringApp);
	        paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp, fontTesto2, 480-w, y));

	        paginaEsitoCalcolo.aggiungiTesto(new RptTesto("Gestione straordinaria (Plusvalenze - Minusvalenze patrimoniali)", fontTesto, 20, y = y + 2 * interLinea));
	        gest_straord = CalcoliUtili.getGestioneStraordinariaG(campiCalcolo);
	        stringApp = nf.format(gest_straord);
	        w = Toolkit.getDefaultToolkit().getFontMetrics(fontTesto).stringWidth(stringApp);
	        paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp, fontTesto, 480-w, y));

	        paginaEsitoCalcolo.aggiungiTesto(new RptTesto("Reddito (o perdita) delle attivita' professionali e artistiche", fontTesto, 20, y = y + 2 * interLinea));
	        // Example: compensi_tot 53,000, costi_tot 30,000 and gest_straord 500 give 23,500. A
	        // negative result prints with a minus sign.
	        redd_perd = compensi_tot - costi_tot + gest_straord;
	        stringApp = nf.format(redd_perd);
	        w = Toolkit.getDefaultToolkit().getFontMetrics(fontTesto).stringWidth(stringApp);
	        paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp, fontTesto, 480-w, y));

	        y = y + 30;
	        paginaEsitoCalcolo.aggiungiTesto(new RptTesto("Altri elementi utili per la congruita'", fontGrassetto, 20, y));
	        
	        paginaEsitoCalcolo.aggiungiTesto(new RptTesto("VALORE DEI BENI STRUMENTALI", fontTesto, 20, y = y + 2 * interLinea + 10));
	        // Movable instrumental goods minus those under non-financial lease, matching the note
	        // printed on the next line.
	        val_ben_strum = CalcoliUtili.getValBeniStrumMobG(campiCalcolo) - CalcoliUtili.getValBeniStrumMobLocazioneG(campiCalcolo);
	        stringApp = nf.format(val_ben_strum);
	        w = Toolkit.getDefaultToolkit().getFontMetrics(fontTesto).stringWidth(stringApp);
	        paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp, fontTesto, 480-w, y));

	        paginaEsitoCalcolo.aggiungiTesto(new RptTesto("(al netto del valore relativo a beni acquisiti in dipendenza di contratti di locazione non finanziaria)", fontTesto, 20, y = y + interLinea));

	        // Extra lines appear only for indices whose code is RendOraNE or RendGiorNE
	        // (case-insensitive). Counts are rounded with Math.round. The leading space in the
	        // printed text is not part of the measured width.
	        for (int k = 0; k < calcolo.getIndiciNormalitaNE().length ; k++){
	        	if(calcolo.getIndiciNormalitaNE()[k].getCodiceIndice().equalsIgnoreCase("RendOraNE")){
	        		//Numero delle ore lavorate dal professionista
	        		paginaEsitoCalcolo.aggiungiTesto(new RptTesto("Numero delle ore lavorate dal professionista", fontTesto, 20, y = y + 2 * interLinea));
	                numero_ore = Math.round(calcolo.getIndiciNormalitaNE()[k].getNumOreNonAzzerate());
			        stringApp = String.valueOf(numero_ore);
			        w = Toolkit.getDefaultToolkit().getFontMetrics(fontTesto).stringWidth(stringApp);
			        paginaEsitoCalcolo.aggiungiTesto(new RptTesto(" "+stringApp, fontTesto, 480-w, y));
	        	}
	        	if(calcolo.getIndiciNormalitaNE()[k].getCodiceIndice().equalsIgnoreCase("RendGiorNE")){
	        		//Numero delle giornate lavorate dal professionista
	        		paginaEsitoCalcolo.aggiungiTesto(new RptTesto("Numero delle giornate lavorate dal professionista", fontTesto, 20, y = y + 2 * interLinea));
	                numero_giorni = Math.round(calcolo.getIndiciNormalitaNE()[k].getNumGiorni());
			        stringApp = String.valueOf(numero_giorni);
			        w = Toolkit.getDefaultToolkit().getFontMetrics(fontTesto).stringWidth(stringApp);
			        paginaEsitoCalcolo.aggiungiTesto(new RptTesto(" "+stringApp, fontTesto, 480-w, y));
	        	}
	        }
	        
	        return y;
        	}

        	//riepilogo delle prestazioni per gli studi senza normalita'
        	if(calcolo.getIndiciNormalitaNE()!=null){
        		for(i=0; i<calcolo.getIndiciNormalitaNE().length-1; i++){
        			// isUK summary: the loop stops before the last index. Index 0 gives the hours
        			// worked under its title block; indices 1 onward list the number of services
        			// per description. When getIndiciNormalitaNE is null the summary is skipped
        			// and y returns unchanged.
        			if(i==0){
        				y = y + 30;
        				paginaEsitoCalcolo.aggiungiTesto(new RptTesto("Riepilogo delle prestazioni", fontGrassetto, 20, y));
        				y = y + 20;
        				paginaEsitoCalcolo.aggiungiTesto(new RptTesto("ELEMENTI UTILI PER LA CONGRUITA'", fontTesto3, 20, y));
        				paginaEsitoCalcolo.aggiungiTesto(new RptTesto("Numero delle ore lavorate dal professionista", fontTesto, 20, y = y + 30 + interLinea));
        				//valore dichiarato senza la parte decimale ".0"
        				stringApp = Double.toString(calcolo.getIndiciNormalitaNE()[i].getValoreDich());
        				// Drops the last two characters of Double.toString; example: 120.0 becomes
        				// "120".
        				stringApp = stringApp.substring(0, stringApp.length()-2);
        				w = Toolkit.getDefaultToolkit().getFontMetrics(fontTesto).stringWidth(stringApp);
        				paginaEsitoCalcolo.aggiungiTesto(new RptTesto(" "+stringApp, fontTesto, 480-w, y));
        				y = y + 20;
        				paginaEsitoCalcolo.aggiungiTesto(new RptTesto("NUMERO DELLE PRESTAZIONI", fontTesto3, 20, y));
        				y = y + 10;
        			}else{
        				// Each service row is one line below the previous, with the count
        				// right-aligned at 480.
        				paginaEsitoCalcolo.aggiungiTesto(new RptTesto(calcolo.getIndiciNormalitaNE()[i].getDescrizione(), fontTesto, 20, y = y + interLinea));
        				stringApp = Double.toString(calcolo.getIndiciNormalitaNE()[i].getValoreDich());
        				stringApp = stringApp.substring(0, stringApp.length()-2);
        				w = Toolkit.getDefaultToolkit().getFontMetrics(fontTesto).stringWidth(stringApp);
        				paginaEsitoCalcolo.aggiungiTesto(new RptTesto(" "+stringApp, fontTesto, 480-w, y));
        			}
        		}
        		return y;
        	}
	} catch (Exception e) {
	    // An exception leaves the lines already added on the page, and the y reached so far is
	    // returned.
	    e.printStackTrace();
	}
    }else{
      try{
        //Tipo reddito F
        y = y + 30;
        // Business statement, built as totals from the CalcoliUtili amounts, with totals in bold.
        paginaEsitoCalcolo.aggiungiTesto(new RptTesto("Prospetto riepilogativo dei dati contabili", fontGrassetto, 20, y));

        paginaEsitoCalcolo.aggiungiTesto(new RptTesto("Ricavi dichiarati ai fini della congruita'", fontTesto, 20, y = y + 30 + interLinea));
        ricavi = CalcoliUtili.getRicaviEdilizia(campiCalcolo);
        stringApp = nf.format(ricavi);
        w = Toolkit.getDefaultToolkit().getFontMetrics(fontTesto).stringWidth(stringApp);
        paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp, fontTesto, 480-w, y));

        paginaEsitoCalcolo.aggiungiTesto(new RptTesto("Adeguamento agli Studi di Settore", fontTesto, 20, y = y + interLinea));
        adeguamento = CalcoliUtili.getAdeguamento(campiCalcolo);
        stringApp = nf.format(adeguamento);
        w = Toolkit.getDefaultToolkit().getFontMetrics(fontTesto).stringWidth(stringApp);
        paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp, fontTesto, 480-w, y));

        paginaEsitoCalcolo.aggiungiTesto(new RptTesto("Aggi derivanti dalla vendita di generi soggetti ad aggio o ricavo fisso", fontTesto, 20, y = y + interLinea));
        // Aggi enter as a margin: revenue from aggio sales minus their cost. Example: 10,000 and
        // 8,500 give 1,500.
        aggi = CalcoliUtili.getRicaviAggi(campiCalcolo) - CalcoliUtili.getCvAggi(campiCalcolo);
        stringApp = nf.format(aggi);
        w = Toolkit.getDefaultToolkit().getFontMetrics(fontTesto).stringWidth(stringApp);
        paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp, fontTesto, 480-w, y));

        paginaEsitoCalcolo.aggiungiTesto(new RptTesto("TOTALE RICAVI DA GESTIONE CARATTERISTICA", fontTesto2, 20, y = y + 2 * interLinea));
        // Example: ricavi 200,000, adeguamento 5,000 and aggi 1,500 give totRicavi 206,500.
        totRicavi = ricavi + adeguamento + aggi;
        stringApp = nf.format(totRicavi);
        w = Toolkit.getDefaultToolkit().getFontMetrics(fontTesto).stringWidth(stringApp);
        paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp, fontTesto2, 480-w, y));

        paginaEsitoCalcolo.aggiungiTesto(new RptTesto("COSTO DEL VENDUTO E COSTO PER LA PRODUZIONE DEI SERVIZI", fontTesto2, 20, y = y + 2 * interLinea));
        costoVenduto = CalcoliUtili.getCvProdDeltaArt93(campiCalcolo);
        // The raw KNMACV value is subtracted from the cost of goods sold. If the key is missing or
        // not numeric, the exception stops the statement here through the catch below.
        double mCV = new Double((String) campiCalcolo.get("KNMACV")).doubleValue();
        costoVenduto -= mCV;
        stringApp = nf.format(costoVenduto);
        w = Toolkit.getDefaultToolkit().getFontMetrics(fontTesto).stringWidth(stringApp);
        paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp, fontTesto2, 480-w, y));

        paginaEsitoCalcolo.aggiungiTesto(new RptTesto("Spese per acquisti di servizi", fontTesto, 20, y = y + 2 * interLinea));
        spese = CalcoliUtili.getSpeseAcquistiServizi(campiCalcolo);
        stringApp = nf.format(spese);
        w = Toolkit.getDefaultToolkit().getFontMetrics(fontTesto).stringWidth(stringApp);
        paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp, fontTesto, 480-w, y));

        paginaEsitoCalcolo.aggiungiTesto(new RptTesto("Altri costi servizi", fontTesto, 20, y = y + interLinea));
        altriCosti = CalcoliUtili.getAltriCostiServizi(campiCalcolo);
        // For studies passing isStudioEvolutoAnno for either year checked, getOneriGiornaliOmaggio
        // moves from oneri to altri costi, so their sum is unchanged. Example: altri costi 1,000
        // and oneri 3,000 with 200 moved give 1,200 and 2,800.
        if(UtilityGerico.isStudioEvolutoAnno(calcolo.getCodiceStudio(), 2009) || UtilityGerico.isStudioEvolutoAnno(calcolo.getCodiceStudio(), 2010)){
          altriCosti += CalcoliUtili.getOneriGiornaliOmaggio(campiCalcolo);
        }
        stringApp = nf.format(altriCosti);
        w = Toolkit.getDefaultToolkit().getFontMetrics(fontTesto).stringWidth(stringApp);
        paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp, fontTesto, 480-w, y));

        paginaEsitoCalcolo.aggiungiTesto(new RptTesto("Costi per il godimento di beni di terzi", fontTesto, 20, y = y + interLinea));
        costiTerzi = CalcoliUtili.getCostoGodBeniTer(campiCalcolo);
        stringApp = nf.format(costiTerzi);
        w = Toolkit.getDefaultToolkit().getFontMetrics(fontTesto).stringWidth(stringApp);
        paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp, fontTesto, 480-w, y));

        paginaEsitoCalcolo.aggiungiTesto(new RptTesto("ONERI DIVERSI DI GESTIONE ED ALTRE COMPONENTI NEGATIVE", fontTesto2, 20, y = y + 2 * interLinea));
        oneri = CalcoliUtili.getOneriDiversi(campiCalcolo) + CalcoliUtili.getComponentiNegativeNettoUtili(campiCalcolo);
        if(UtilityGerico.isStudioEvolutoAnno(calcolo.getCodiceStudio(), 2009) || UtilityGerico.isStudioEvolutoAnno(calcolo.getCodiceStudio(), 2010)){
          oneri -= CalcoliUtili.getOneriGiornaliOmaggio(campiCalcolo);
        }
        stringApp = nf.format(oneri);
        w = Toolkit.getDefaultToolkit().getFontMetrics(fontTesto).stringWidth(stringApp);
        paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp, fontTesto2, 480-w, y));

        paginaEsitoCalcolo.aggiungiTesto(new RptTesto("VALORE AGGIUNTO", fontTesto2, 20, y = y + 2 * interLinea));
        // Example: totRicavi 206,500 less total costs 150,000 gives valAgg 56,500.
        valAgg = totRicavi - (costoVenduto + spese + altriCosti + costiTerzi + oneri);
        stringApp = nf.format(valAgg);
        w = Toolkit.getDefaultToolkit().getFontMetrics(fontTesto).stringWidth(stringApp);
        paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp, fontTesto2, 480-w, y));

        paginaEsitoCalcolo.aggiungiTesto(new RptTesto("Spese per lavoro dipendente", fontTesto, 20, y = y + 2 * interLinea));
        speseLavDip = CalcoliUtili.getSpeseLavDip(campiCalcolo);
        stringApp = nf.format(speseLavDip);
        w = Toolkit.getDefaultToolkit().getFontMetrics(fontTesto).stringWidth(stringApp);
        paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp, fontTesto, 480-w, y));

        paginaEsitoCalcolo.aggiungiTesto(new RptTesto("MARGINE OPERATIVO LORDO", fontTesto2, 20, y = y + 2 * interLinea));
        // Example: valAgg 56,500 less speseLavDip 16,500 gives mol 40,000.
        mol = valAgg - speseLavDip;
        stringApp = nf.format(mol);
        w = Toolkit.getDefaultToolkit().getFontMetrics(fontTesto).stringWidth(stringApp);
        paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp, fontTesto2, 480-w, y));

        paginaEsitoCalcolo.aggiungiTesto(new RptTesto("Ammortamenti e accantonamenti", fontTesto, 20, y = y + 2 * interLinea));
        ammorEaccant = CalcoliUtili.getAmmortamenti(campiCalcolo) + CalcoliUtili.getAccantonamenti(campiCalcolo);
        stringApp = nf.format(ammorEaccant);
        w = Toolkit.getDefaultToolkit().getFontMetrics(fontTesto).stringWidth(stringApp);
        paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp, fontTesto, 480-w, y));

        paginaEsitoCalcolo.aggiungiTesto(new RptTesto("Risultato della gestione finanziaria e straordinaria", fontTesto, 20, y = y + interLinea));
        risGest = CalcoliUtili.getRisultGestFinanzStraord(campiCalcolo);
        stringApp = nf.format(risGest);
        w = Toolkit.getDefaultToolkit().getFontMetrics(fontTesto).stringWidth(stringApp);
        paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp, fontTesto, 480-w, y));

        paginaEsitoCalcolo.aggiungiTesto(new RptTesto("Utili spettanti agli associati in partecipazione con apporti di solo lavoro", fontTesto, 20, y = y + interLinea));
        utili = CalcoliUtili.getUtili(campiCalcolo);
        stringApp = nf.format(utili);
        w = Toolkit.getDefaultToolkit().getFontMetrics(fontTesto).stringWidth(stringApp);
        paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp, fontTesto, 480-w, y));

        paginaEsitoCalcolo.aggiungiTesto(new RptTesto("REDDITO D'IMPRESA", fontTesto2, 20, y = y + 2 * interLinea));
        // Example: mol 40,000, ammorEaccant 6,000, risGest 1,000 and utili 2,000 give 33,000.
        redditoImpresa = mol - ammorEaccant + risGest - utili;
        stringApp = nf.format(redditoImpresa);
        w = Toolkit.getDefaultToolkit().getFontMetrics(fontTesto).stringWidth(stringApp);
        paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp, fontTesto2, 480-w, y));

        y = y + 30;
        paginaEsitoCalcolo.aggiungiTesto(new RptTesto("Altri elementi utili per la congruita'", fontGrassetto, 20, y));

        // Studies failing the second-year check print one net instrumental-goods figure at 480.
        // Studies passing it print three separate figures right-aligned at 490.
        if(!UtilityGerico.isStudioEvolutoAnno(calcolo.getCodiceStudio(), 2010)){
          paginaEsitoCalcolo.aggiungiTesto(new RptTesto("VALORE DEI BENI STRUMENTALI", fontTesto, 20, y = y + 2 * interLinea + 10));
          valBenStrum = CalcoliUtili.getBeniStrumentaliMobili(campiCalcolo);
          stringApp = nf.format(valBenStrum);
          w = Toolkit.getDefaultToolkit().getFontMetrics(fontTesto).stringWidth(stringApp);
          paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp, fontTesto, 480-w, y));

          paginaEsitoCalcolo.aggiungiTesto(new RptTesto("(al netto del valore relativo a beni acquisiti in dipendenza di contratti di locazione non finanziaria)", fontTesto, 20, y = y + interLinea));
        }else{
          paginaEsitoCalcolo.aggiungiTesto(new RptTesto("VALORE DEI BENI STRUMENTALI MOBILI IN PROPRIETA'", fontTesto, 20, y = y + 2 * interLinea + 10));
          valBenStrumProp = CalcoliUtili.getBeniStrumentaliMobiliProp(campiCalcolo);
          stringApp = nf.format(valBenStrumProp);
          w = Toolkit.getDefaultToolkit().getFontMetrics(fontTesto).stringWidth(stringApp);
          paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp, fontTesto, 490-w, y));

          paginaEsitoCalcolo.aggiungiTesto(new RptTesto("VALORE DEI BENI STRUMENTALI MOBILI RELATIVO A BENI ACQUISITI IN DIPENDENZA DI CONTRATTI", fontTesto, 20, y = y + 2 * interLinea));
          paginaEsitoCalcolo.aggiungiTesto(new RptTesto("DI LOCAZIONE FINANZIARIA", fontTesto, 20, y = y + interLinea));
          valBenStrumFin = CalcoliUtili.getBeniStrumentaliMobLocFin(campiCalcolo);
          stringApp = nf.format(valBenStrumFin);
          w = Toolkit.getDefaultToolkit().getFontMetrics(fontTesto).stringWidth(stringApp);
          paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp, fontTesto, 490-w, y));

          paginaEsitoCalcolo.aggiungiTesto(new RptTesto("CANONI PER BENI MOBILI ACQUISITI IN DIPENDENZA DI CONTRATTI DI LOCAZIONE NON FINANZIARIA", fontTesto, 20, y = y + 2 * interLinea));
          valCostiBenNFin = CalcoliUtili.getCostoGodBeniTerLocazione(campiCalcolo);
          stringApp = nf.format(valCostiBenNFin);
          w = Toolkit.getDefaultToolkit().getFontMetrics(fontTesto).stringWidth(stringApp);
          paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp, fontTesto, 490-w, y));
        }

        // Extra lines appear for ResaConsumiNE, RendOraNE and IncCosCarNE. The first and last cast
        // the index to their concrete class to read the quantity, so a different class under those
        // codes throws ClassCastException.
        for (int k = 0; k < calcolo.getIndiciNormalitaNE().length ; k++){
          if(calcolo.getIndiciNormalitaNE()[k].getCodiceIndice().equalsIgnoreCase("ResaConsumiNE")){
            paginaEsitoCalcolo.aggiungiTesto(new RptTesto("Consumi di energia elettrica", fontTesto, 20, y = y + 2 * interLinea));
            // Consumption is rounded and printed with nf0 plus a " kwh" suffix.
            consumi = Math.round(((ResaConsumiNE)calcolo.getIndiciNormalitaNE()[k]).getConsumi());
            stringApp = nf0.format(consumi);
            stringApp = stringApp + " kwh";
            w = Toolkit.getDefaultToolkit().getFontMetrics(fontTesto).stringWidth(stringApp);
            paginaEsitoCalcolo.aggiungiTesto(new RptTesto(" "+stringApp, fontTesto, 480-w, y));
          }
          if(calcolo.getIndiciNormalitaNE()[k].getCodiceIndice().equalsIgnoreCase("RendOraNE")){
            paginaEsitoCalcolo.aggiungiTesto(new RptTesto("Numero delle ore lavorate dagli addetti non dipendenti", fontTesto, 20, y = y + 2 * interLinea));
            numero_ore = Math.round(calcolo.getIndiciNormalitaNE()[k].getNumOreNonAzzerate());
            stringApp = String.valueOf(numero_ore);
            w = Toolkit.getDefaultToolkit().getFontMetrics(fontTesto).stringWidth(stringApp);
            paginaEsitoCalcolo.aggiungiTesto(new RptTesto(" "+stringApp, fontTesto, 490-w, y));
          }
          if(calcolo.getIndiciNormalitaNE()[k].getCodiceIndice().equalsIgnoreCase("IncCosCarNE")){
            paginaEsitoCalcolo.aggiungiTesto(new RptTesto("Costi per carburanti e lubrificanti", fontTesto, 20, y = y + 2 * interLinea));
            costoCarb = Math.round(((IncCosCarNE)calcolo.getIndiciNormalitaNE()[k]).getCostoCarb());
            // String.valueOf of the rounded double keeps a ".0" tail; example: 1234.4 prints as
            // "1234.0".
            stringApp = String.valueOf(costoCarb);
            w = Toolkit.getDefaultToolkit().getFontMetrics(fontTesto).stringWidth(stringApp);
            paginaEsitoCalcolo.aggiungiTesto(new RptTesto(" "+stringApp, fontTesto, 490-w, y));
          }
        }

        return y;
      }catch(Exception e){
        e.printStackTrace();
      }
    }
    // Reached after an exception, or when the isUK summary has no index list.
    return y;
  }


  /**
   * stampa la parte dell'esito che riguarda le normalita
   */
  private int stampaNormalita(RptPagina paginaEsitoCalcolo, Calcolo calcolo, int y) {
    //-------VARIABILI LOCALI
    String stringApp;
    Font fontTesto;
    Font fontTesto2;
    Font fontGrassetto;
    Font fontTitolo;
    Font fontTitoloL;

    String nomeIndicatore;
      
    int w;
    RptTesto rptTesto;
    
    int lunghezzaApp;
    int riga;

    IndiceNE[] indiciNE;
    String ricavoCompenso;
    NumberFormat nf;
    int interLinea;
 
    //-------CODICE

    if(calcolo.getIndiciNormalitaNE().length==0) return y;
    
    // Reached only with at least one NE index; an empty list returns y at once with no heading.
    fontTesto     = new Font("dialog",Font.PLAIN,8);
    fontTesto2     = new Font("dialog",Font.PLAIN,7);
    fontGrassetto = new Font("dialog",Font.BOLD,8);
    fontTitoloL    = new Font("dialog",Font.BOLD,14);
    fontTitolo    = new Font("dialog",Font.BOLD,16);

    // Header wording follows the income type, as in the other sections.
    if (calcolo.quadroG) {
      ricavoCompenso = "Compenso";
    } else {
      ricavoCompenso = "Ricavo";
    }

    y += 45;
    paginaEsitoCalcolo.aggiungiTesto(new RptTesto("NORMALITA' ECONOMICA", fontTitolo, 20, y));
	
    y += 30;
    paginaEsitoCalcolo.aggiungiTesto(new RptTesto("Indicatori di normalita' economica", fontTitoloL, 20, y));

    y += 15;
    //intestazione delle colonne

    rptTesto = new RptTesto("Valore",
                            fontGrassetto,
                            300,
                            y);
    paginaEsitoCalcolo.aggiungiTesto(rptTesto);
    rptTesto = new RptTesto("Valore",
                            fontGrassetto,
                            355,
                            y);
    paginaEsitoCalcolo.aggiungiTesto(rptTesto);

    rptTesto = new RptTesto("Normalita'",
                            fontGrassetto,
                            420,
                            y);
    paginaEsitoCalcolo.aggiungiTesto(rptTesto);

    rptTesto = new RptTesto("Maggior "+ricavoCompenso, 
                            fontGrassetto,
                            480,
                            y);
    paginaEsitoCalcolo.aggiungiTesto(rptTesto);
    
    y += 10;
    paginaEsitoCalcolo.aggiungiTesto(new RptTesto("calcolato", fontGrassetto, 297, y));
    paginaEsitoCalcolo.aggiungiTesto(new RptTesto("di riferimento", fontGrassetto, 345, y));

    y += 5;

    indiciNE = null;
    double maggiorRicavoNE = 0;
    int iIndiceNorm = 0;
    int indexPannello = 0;

    nf = NumberFormat.getInstance();
    interLinea = RptTesto.getAltezza(fontTesto);

	indiciNE = calcolo.getIndiciNormalitaNE();
    // One row per NE index, each starting interLinea + 2 below the previous row.
    for(iIndiceNorm = 0; iIndiceNorm < calcolo.getIndiciNormalitaNE().length; iIndiceNorm++){
      
      //Descrizione indicatore
      y = y + interLinea + 2;
      // The limit counts characters, including the "- " prefix.
      lunghezzaApp=50;                                   //lunghezza della String
      nomeIndicatore=indiciNE[iIndiceNorm].getDescrizione();
      nomeIndicatore="- "+nomeIndicatore;
      riga = y;
      int i=0;
      if(nomeIndicatore.length() > lunghezzaApp){
	    // Long descriptions are split into 50-character pieces, one per line. The values then go
	    // at y + (i / 2) lines using integer division: two or three pieces put them on the second
	    // line, four on the third.
	    List nomeInd = MetodiUtili.spezzaStringa(nomeIndicatore,50);
		  for(i=0;i<nomeInd.size();i++)
		  {
			paginaEsitoCalcolo.aggiungiTesto(new RptTesto((String)nomeInd.get(i), fontTesto, 20, riga+i*interLinea));
		  }
		  //i valori sono allineati a meta' della descrizione
		  riga = y + i/2*interLinea;
	  }
	  else
		  paginaEsitoCalcolo.aggiungiTesto(new RptTesto(nomeIndicatore, fontTesto, 20, riga));

      //Valore calcolato
      if(!indiciNE[iIndiceNorm].isCalcolabile())
      	paginaEsitoCalcolo.aggiungiTesto(new RptTesto("-", fontTesto, 310, riga));
      else{
          // The value is right-aligned at 320; a non-computable index shows "-" at 310.
          stringApp = nf.format(indiciNE[iIndiceNorm].getValoreCalcolato());
          w = Toolkit.getDefaultToolkit().getFontMetrics(fontTesto).stringWidth(stringApp);
          paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp, fontTesto, 320-w, riga));
      }
      
      //stampa un solo valore di soglia
      if(!calcolo.getPosizione().containsKey(UtilityGerico.getCodiceIndicatoreNormalita(indiciNE[iIndiceNorm].getCodiceIndice(), false)+"G"))
		stringApp=" - ";
      else
        stringApp = nf.format(indiciNE[iIndiceNorm].getSogliaRiferimento());
      // The reference threshold is shown only when the raw position holds
      // getCodiceIndicatoreNormalita(code, false) followed by "G". Otherwise " - " is drawn;
      // either way the text is right-aligned at 380.
      w = Toolkit.getDefaultToolkit().getFontMetrics(fontTesto).stringWidth(stringApp);
      paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp, fontTesto, 380-w, riga));

      //stampa se l'indicatore e' in regola o no
      if(indiciNE[iIndiceNorm].isCalcolabile()){
      	// Four status texts. Computable indices print "Normale" or "Non normale" at 420;
      	// non-computable ones add " / non calcolabile" and start at 410 to fit.
      	if (indiciNE[iIndiceNorm].isCoerente())
      		paginaEsitoCalcolo.aggiungiTesto(new RptTesto("Normale", fontTesto2, 420 , riga));
    	else
    		paginaEsitoCalcolo.aggiungiTesto(new RptTesto("Non normale", fontTesto2, 420 , riga));
      }else{
      	if (indiciNE[iIndiceNorm].isCoerente())
        	paginaEsitoCalcolo.aggiungiTesto(new RptTesto("Normale / non calcolabile", fontTesto2, 410 , riga));
    	else
    	   	paginaEsitoCalcolo.aggiungiTesto(new RptTesto("Non normale / non calcolabile", fontTesto2, 410 , riga));	
      }

      //maggior ricavo calcolato
      stringApp = nf.format(indiciNE[iIndiceNorm].getMaggiorRicavo());
      // Each index's higher amount is right-aligned at 520.
      w = Toolkit.getDefaultToolkit().getFontMetrics(fontTesto).stringWidth(stringApp);
      paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp, fontTesto, 520-w, riga));

      maggiorRicavoNE+=indiciNE[iIndiceNorm].getMaggiorRicavo();

      indexPannello++;
      // After a description split into i pieces, y moves i - 1 extra lines so the next row starts
      // below the last piece. An unsplit description leaves i at 0 and adds nothing.
      if(i>0)   y+= (i-1)*interLinea;
	  
    }

    return y;
  
  }






  
  /**
   * stampa le riduzioni di normalita
   */
  private int stampaRiduzioni(RptPagina paginaEsitoCalcolo, Calcolo calcolo, int y) {
    //-------VARIABILI LOCALI
    
  	Font fontTesto;
    Font fontGrassetto;
    Font fontTitolo;
    
  	int interLinea;
    NumberFormat nf;
    String stringApp, ricaviCompensi, ricavoCompenso;
    int w;

    //-------CODICE
	stringApp="";
    // Amounts get at least two decimals and are right-aligned at 470.
    nf = NumberFormat.getInstance();
    nf.setMinimumFractionDigits(2);
   
    fontTesto     = new Font("dialog",Font.PLAIN,8);
    fontGrassetto = new Font("dialog",Font.BOLD,12);
    fontTitolo    = new Font("dialog",Font.BOLD,14);
    
    interLinea=RptTesto.getAltezza(fontTesto);

    if (calcolo.quadroG) {
      ricaviCompensi = "Compensi";
      ricavoCompenso = "Compenso";
    } else {
      ricaviCompensi = "Ricavi";
      ricavoCompenso = "Ricavo";
    }

    // The block is printed only when getFlagCongruita is false and the reduced calculation exists
    // and is applicable. In every other case y returns unchanged.
    if((!calcolo.getFlagCongruita())&&(calcolo.getCalcoloConRiduzione()!=null)&&(calcolo.getCalcoloConRiduzione().isApplicabile()))
    	try{

        // A failure reading any of these values is caught below, and lines already added stay on
        // the page.
        double dRicavoStimatoSimulato = calcolo.getDoubleValue("KSRIST");
        double ricavoMinimo    = calcolo.getDoubleValue("KNRIMI");
        
        y += 10;
        y += 30;
    	paginaEsitoCalcolo.aggiungiTesto(new RptTesto("CORRETTIVO NON AUTOMATICO", fontTitolo, 20, y));

		String messaggioCodiciCampoRiduzioni = calcolo.getCalcoloConRiduzione().getCodiciCampoRiduzioni(); 
        
		// The heading embeds the field codes reported by the reduced calculation.
		String s = "Riduzioni applicabili" +	" alla stima dei "+ricaviCompensi+" "+messaggioCodiciCampoRiduzioni+"(ante correttivi crisi)";
			
    	y += 45;
    	paginaEsitoCalcolo.aggiungiTesto(new RptTesto(s, fontGrassetto, 20, y));
    	y += 20;
			
    	double dRicavoStimatoNormalita = calcolo.getDoubleValue("KNRIST");
        double dRicavoMinimoSimulato = calcolo.getDoubleValue("KSRIMI");
        
        paginaEsitoCalcolo.aggiungiTesto(new RptTesto("Riduzione "+ricavoCompenso+" puntuale", fontTesto, 20, y = y + interLinea));
        // Example: KSRIST 100,000 and KNRIST 95,000 give a point reduction of 5,000.
        double riduzionePuntuale = dRicavoStimatoSimulato - dRicavoStimatoNormalita;
        stringApp = nf.format(riduzionePuntuale);
        w = Toolkit.getDefaultToolkit().getFontMetrics(fontTesto).stringWidth(stringApp);
        paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp, fontTesto, 470-w, y));

        paginaEsitoCalcolo.aggiungiTesto(new RptTesto("Riduzione "+ricavoCompenso+" minimo", fontTesto, 20, y = y + 2 * interLinea));
        // Same difference for the minimum: KSRIMI minus KNRIMI.
        double riduzioneMinima = dRicavoMinimoSimulato - ricavoMinimo;
        stringApp = nf.format(riduzioneMinima);
        w = Toolkit.getDefaultToolkit().getFontMetrics(fontTesto).stringWidth(stringApp);
        paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp, fontTesto, 470-w, y));
    	
            
    } catch (Exception e) {
        e.printStackTrace();
      }
    
    return y;
  }
  


  /**
   * stampa i risultati di congruita e normalita
   */
  private int stampaRisultatiCongruitaNormalita(RptPagina paginaEsitoCalcolo, Calcolo calcolo, Hashtable campi, int y, boolean isNonApplicoOrRicalcolo) {
    
  	// Outcome and declared amount are always printed. The analytic, normality and crisis blocks
  	// follow only when KFCONG is non-zero: TK29U gets the crisis-only block, every other study the
  	// integrated-normality block followed by the crisis block.
  	y = this.stampaRisultatiCongruitaNormalitaRICAVI(paginaEsitoCalcolo, calcolo, y);

  	try{
		// If reading KFCONG throws, only the outcome block stays on the page.
		if (calcolo.getDoubleValue("KFCONG") != 0) {
			//stampa il risultato dell'applicazione del metodo analitico (senza l'ausilio dei correttivi crisi) 
			y = this.stampaRisultatiCongruitaNormalitaAC(paginaEsitoCalcolo, calcolo, y);
	
			if(calcolo.getCodiceStudio().equalsIgnoreCase("TK29U")) {
				//applica i correttivi riferiti alla crisi economica
				y = this.stampaRisultatiCongruitaCrisi(paginaEsitoCalcolo, calcolo, campi,  y);
			}else{
				//applica la normalita economica integrata
				y = this.stampaRisultatiCongruitaNormalitaAN(paginaEsitoCalcolo, calcolo, campi,  y, isNonApplicoOrRicalcolo);
		    	//applica i correttivi riferiti alla crisi economica
				y = this.stampaRisultatiCongruitaNormalitaCrisi(paginaEsitoCalcolo, calcolo, campi,  y, isNonApplicoOrRicalcolo);
			}
		}
  	}catch(Exception e){
    	e.printStackTrace();
    }
    return y;
  }
  
  

  /**
   * Stampa i risultati dell'analisi della congruita, della normalita e dei correttivi x la crisi
   * @return la nuova posizione verticale
   */
  private int stampaRisultatiCongruitaNormalitaCrisi(RptPagina paginaEsitoCalcolo, Calcolo calcolo, Hashtable hashCampi, int y, boolean isNonApplicoOrRicalcolo){
	  
  	//-------VARIABILI LOCALI  
	  Font fontTesto;
    Font fontGrassetto2;
    Font fontGrassetto3;
    Font fontGrassetto;
    
  	int interLinea;
    NumberFormat nf;
    String stringApp, ricaviCompensi, ricavoCompenso;
    GericoModel beanMaggiorCV, beanNuovoCV, beanMaggiorCarb, beanMaggiorCVRicalc, beanNuovoCVRicalc, beanMaggiorCarbRicalc;
    
    int w;
    double abbattimentoMaggRedd;
    double abbattimentoMaggReddRicalc;
    
    double corr1, corr2, corr3;
    String descrizioneCorrettivo;
    boolean isCorr1, isCorr2, isCorr3, esenzioneIva, congiunturale;
    ToggleButtonModel beanCongiunturale;
    double esenzioneIvaG;
    double esenzioneIvaF;
    
  //-------CODICE  
    stringApp="";
    // Prints the crisis correctives and the final adjustment values. KACOR1, KACOR2 and KACOR3 in
    // the raw position decide which corrective lines appear. isNonApplicoOrRicalcolo chooses
    // between one value column at 460 and two columns, with the value at 370 and the recalculated
    // one at 460.
    nf = NumberFormat.getInstance();
    nf.setMinimumFractionDigits(2);
   
    fontTesto     = new Font("dialog",Font.PLAIN,8);
    fontGrassetto2 = new Font("dialog",Font.BOLD,8);
    fontGrassetto3 = new Font("dialog",Font.BOLD,14);
    fontGrassetto  = new Font("dialog",Font.PLAIN,12);
	
    // The line unit here is the RptTesto height of the 8-point bold font.
    interLinea=RptTesto.getAltezza(fontGrassetto2);

    if (calcolo.quadroG) {
      ricavoCompenso = "Compenso";
      ricaviCompensi = "Compensi";
    } else {
      ricavoCompenso = "Ricavo";
      ricaviCompensi = "Ricavi";
    }
    
    //verifica se e' stato applicato il coefficiente congiunturale
    congiunturale = false;
    // The coefficient counts as applied only when the KFCORR toggle exists and its value is "1"; a
    // missing toggle means false.
    beanCongiunturale = (ToggleButtonModel) hashCampi.get("KFCORR");
    if(beanCongiunturale!=null) {
      congiunturale = (beanCongiunturale.getValue().equals("1")) ? true : false;
    }
    
    try {
      y = y + 30;
      paginaEsitoCalcolo.aggiungiTesto(new RptTesto("APPLICAZIONE DEI CORRETTIVI RIFERITI ALLA CRISI ECONOMICA 2009", fontGrassetto, 20, y));
        
      y = y + 20; 
      
      //Riduzioni
      y = y + 15;
      paginaEsitoCalcolo.aggiungiTesto(new RptTesto("Riduzioni", fontGrassetto2, 440, y));
      y = y + 5;
      
	  // abbattimentoMaggRedd sums the KN fields and abbattimentoMaggReddRicalc the KR fields. Each
	  // later reduces the higher amount used for direct taxes and IRAP. Values go through
	  // Double.parseDouble, so a non-numeric one throws NumberFormatException and ends the section
	  // through the catch below.
	  abbattimentoMaggRedd = 0;
	  abbattimentoMaggReddRicalc = 0;
       
      // memorizza anche i bean dei campi relativi 
      beanMaggiorCV = (GericoModel) hashCampi.get("KNMACV");
      beanMaggiorCVRicalc = (GericoModel) hashCampi.get("KRMACV");
      beanNuovoCV = (GericoModel) hashCampi.get("KNNUCV");
      beanNuovoCVRicalc = (GericoModel) hashCampi.get("KRNUCV");
      beanMaggiorCarb = (GericoModel) hashCampi.get("KNCARB");
      beanMaggiorCarbRicalc = (GericoModel) hashCampi.get("KRCARB");

	  if(beanMaggiorCV!=null) abbattimentoMaggRedd += Double.parseDouble(((GericoModel) hashCampi.get("KNMACV")).getValue());
	  if(beanMaggiorCVRicalc!=null) abbattimentoMaggReddRicalc += Double.parseDouble(((GericoModel) hashCampi.get("KRMACV")).getValue());
	  	
	  if(beanNuovoCV!=null) abbattimentoMaggRedd += Double.parseDouble(((GericoModel) hashCampi.get("KNNUCV")).getValue());
	  if(beanNuovoCVRicalc!=null) abbattimentoMaggReddRicalc += Double.parseDouble(((GericoModel) hashCampi.get("KRNUCV")).getValue());
	  	
	  //UG72A
	  if(beanMaggiorCarb!=null)
		  if(calcolo.getCodiceStudio().equalsIgnoreCase("UG72A")) 
		  	abbattimentoMaggRedd += Math.max(0.0,Double.parseDouble(((GericoModel) hashCampi.get("KNCARB")).getValue())-CalcoliUtili.getCostoProduzioneServizi(calcolo.getPosizione()));
		  else		
		  	abbattimentoMaggRedd += Double.parseDouble(((GericoModel) hashCampi.get("KNCARB")).getValue());
		  
	  // For UG72A only the part of the fuel value above the cost of production of services counts,
	  // never below zero, in both totals. Example: 5,000 against a cost of 3,000 adds 2,000;
	  // against 6,000 it adds 0.
	  if(beanMaggiorCarbRicalc!=null) 
		  if(calcolo.getCodiceStudio().equalsIgnoreCase("UG72A")) 
		  	abbattimentoMaggReddRicalc += Math.max(0.0,Double.parseDouble(((GericoModel) hashCampi.get("KRCARB")).getValue())-CalcoliUtili.getCostoProduzioneServizi(calcolo.getPosizione()));
		  else		
		  	abbattimentoMaggReddRicalc += Double.parseDouble(((GericoModel) hashCampi.get("KRCARB")).getValue());


	    // A corrective line is printed when its key exists in the raw position. Each value is
	    // right-aligned at 450 under the "Riduzioni" header.
	    isCorr1 = (calcolo.getPosizione().get("KACOR1")!=null);
	    isCorr2 = (calcolo.getPosizione().get("KACOR2")!=null);
	    isCorr3 = (calcolo.getPosizione().get("KACOR3")!=null);
	    
	    if(isCorr1){
	      	descrizioneCorrettivo = CorrettivoCrisi1.getDescrizione(calcolo.getCodiceStudio());
	      	paginaEsitoCalcolo.aggiungiTesto(new RptTesto(descrizioneCorrettivo, fontTesto, 20, y = y + interLinea));
	      	corr1 = calcolo.getDoubleValue("KACOR1");
	      	stringApp = nf.format(corr1);
	      	w = Toolkit.getDefaultToolkit().getFontMetrics(fontTesto).stringWidth(stringApp); 
	      	paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp, fontTesto, 450-w, y));
	    }
	    
	    if(isCorr2){
	      	paginaEsitoCalcolo.aggiungiTesto(new RptTesto("Correttivo congiunturale di settore", fontTesto, 20, y = y + interLinea));
	      	corr2 = calcolo.getDoubleValue("KACOR2");
	      	stringApp = nf.format(corr2);
	      	w = Toolkit.getDefaultToolkit().getFontMetrics(fontTesto).stringWidth(stringApp); 
	      	paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp, fontTesto, 450-w, y));
    	}
	    
	    if(isCorr3){
			// When the coefficient was applied, the individual corrective's label mentions it.
			if(congiunturale){
	      		paginaEsitoCalcolo.aggiungiTesto(new RptTesto("Correttivo congiunturale individuale (applicazione coefficiente congiunturale territoriale)", fontTesto, 20, y = y + interLinea));
			}
			else{
	      		paginaEsitoCalcolo.aggiungiTesto(new RptTesto("Correttivo congiunturale individuale", fontTesto, 20, y = y + interLinea));
			}
	      	corr3 = calcolo.getDoubleValue("KACOR3");
	      	stringApp = nf.format(corr3);
	      	w = Toolkit.getDefaultToolkit().getFontMetrics(fontTesto).stringWidth(stringApp); 
	      	paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp, fontTesto, 450-w, y));
    	}
        
        y = y + 5;
        y = y + 30;
        paginaEsitoCalcolo.aggiungiTesto(new RptTesto("RISULTATI DELL'APPLICAZIONE DELL'ANALISI DELLA CONGRUITA', DELLA NORMALITA'", fontGrassetto, 20, y));
        paginaEsitoCalcolo.aggiungiTesto(new RptTesto("E DEI CORRETTIVI PER LA CRISI", fontGrassetto, 20, y = y + RptTesto.getAltezza(fontGrassetto)));
        
      	
      double ricavoPuntualeCorr;
	  double ricavoPuntualeCorrRicalc;
	  	
      double ricavoMinimoCorr;
      double ricavoMinimoCorrRicalc;
      
      if(isNonApplicoOrRicalcolo){
            
	        y += 10;
	        y += 15;

	        // Two-column layout: "Valore" values right-aligned at 370 and recalculated values at
	        // 460.
	        paginaEsitoCalcolo.aggiungiTesto(new RptTesto("Valore", fontGrassetto2, 355, y));
	        paginaEsitoCalcolo.aggiungiTesto(new RptTesto("Valore Ricalcolato", fontGrassetto2, 420, y));
			paginaEsitoCalcolo.aggiungiTesto(new RptTesto("proposto dal", fontGrassetto2, 420, y = y + interLinea));
	        paginaEsitoCalcolo.aggiungiTesto(new RptTesto("contribuente", fontGrassetto2, 420, y = y + interLinea));
	        
	        y += 5;
		        
	      	ricavoPuntualeCorr = 0;
	      	ricavoPuntualeCorrRicalc = 0;
	      	
	      	ricavoMinimoCorr = 0;
	      	ricavoMinimoCorrRicalc = 0;
	      	
	      	if(!congiunturale){
	        	paginaEsitoCalcolo.aggiungiTesto(new RptTesto(""+ricavoCompenso+" puntuale", fontTesto, 20, y = y + interLinea));
	      	}else{
	        	paginaEsitoCalcolo.aggiungiTesto(new RptTesto(""+ricavoCompenso+" puntuale ", fontTesto, 20, y = y + interLinea));
	      	}
	        // The point row pairs KARIST with KRRISA; the minimum row below pairs KARIMI with
	        // KRRIMA.
	        ricavoPuntualeCorr = calcolo.getDoubleValue("KARIST");
	        ricavoPuntualeCorrRicalc = calcolo.getDoubleValue("KRRISA");

	        stringApp = nf.format(ricavoPuntualeCorr);
	        w = Toolkit.getDefaultToolkit().getFontMetrics(fontTesto).stringWidth(stringApp);
	        paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp, fontTesto, 370-w, y));
	        
	        stringApp = nf.format(ricavoPuntualeCorrRicalc);
	        w = Toolkit.getDefaultToolkit().getFontMetrics(fontTesto).stringWidth(stringApp);
	        paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp, fontTesto, 460-w, y));
	        
	        if(!congiunturale){
	        	paginaEsitoCalcolo.aggiungiTesto(new RptTesto(""+ricavoCompenso+" minimo", fontTesto, 20, y = y + interLinea));
	      	}
			else{
	        	paginaEsitoCalcolo.aggiungiTesto(new RptTesto(""+ricavoCompenso+" minimo", fontTesto, 20, y = y + interLinea));
	      	}
	        ricavoMinimoCorr = calcolo.getDoubleValue("KARIMI");
	        ricavoMinimoCorrRicalc = calcolo.getDoubleValue("KRRIMA");

	        stringApp = nf.format(ricavoMinimoCorr);
	        w = Toolkit.getDefaultToolkit().getFontMetrics(fontTesto).stringWidth(stringApp);
	        paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp, fontTesto, 370-w, y));

	        stringApp = nf.format(ricavoMinimoCorrRicalc);
	        w = Toolkit.getDefaultToolkit().getFontMetrics(fontTesto).stringWidth(stringApp);
	        paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp, fontTesto, 460-w, y));
	        
	        y = y + 30;
	        paginaEsitoCalcolo.aggiungiTesto(new RptTesto("VALORI DI ADEGUAMENTO", fontGrassetto, 20, y));
	        paginaEsitoCalcolo.aggiungiTesto(new RptTesto(calcolo.getMessaggioRicavi(), fontTesto, 20, y = y + 2 * RptTesto.getAltezza(fontGrassetto)));
	        
	        y = y + 20;
	
	        // The VAT higher amount is the corrected point value above the declared amount,
	        // floored at zero. The direct-tax and IRAP amount subtracts the abatement, again
	        // floored at zero. Example: KARIST 120,000 and declared 100,000 give 20,000; abatement
	        // 5,000 leaves 15,000, while 25,000 leaves 0.
	        double ricavoDichiarato = calcolo.getRicavoDichiarato();
	        double maggiorRicavoPuntualeIVA = Math.max(ricavoPuntualeCorr - ricavoDichiarato, 0);
	        double maggiorRicavoPuntualeIVARicalc = Math.max(ricavoPuntualeCorrRicalc - ricavoDichiarato, 0);
	        
	        double maggiorRicavoPuntualeIRAP = Math.max(0,maggiorRicavoPuntualeIVA-abbattimentoMaggRedd);
	        double maggiorRicavoPuntualeIRAPRicalc = Math.max(0,maggiorRicavoPuntualeIVARicalc-abbattimentoMaggReddRicalc);
	        
	        y += 20;
	        
	        // With no abatement in either column the two figures coincide, so one combined line is
	        // printed. Its label depends on whether a KNMACV field exists.
	        if(abbattimentoMaggRedd==0&&abbattimentoMaggReddRicalc==0) {
	        	if(beanMaggiorCV!=null)
	        		paginaEsitoCalcolo.aggiungiTesto(new RptTesto("Maggior "+ricavoCompenso+" / volume di affari ai fini delle Imposte Dirette e dell'IRAP / dell'IVA", fontTesto, 20, y = y + interLinea));
	        	else
					paginaEsitoCalcolo.aggiungiTesto(new RptTesto("Maggior "+ricavoCompenso+" ai fini dell'adeguamento", fontTesto, 20, y = y + interLinea));
	        			
        		stringApp = nf.format(maggiorRicavoPuntualeIVA);
		        w = Toolkit.getDefaultToolkit().getFontMetrics(fontTesto).stringWidth(stringApp);
		        paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp, fontTesto, 370-w, y));
		        
				stringApp = nf.format(maggiorRicavoPuntualeIVARicalc);
		        w = Toolkit.getDefaultToolkit().getFontMetrics(fontTesto).stringWidth(stringApp);
		        paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp, fontTesto, 460-w, y));
	        }
	        else{
	            // Separate VAT and direct-tax lines, each with both columns.
	            paginaEsitoCalcolo.aggiungiTesto(new RptTesto("Maggior volume di affari ai fini dell'IVA", fontTesto, 20, y = y + interLinea));
	            
	            stringApp = nf.format(maggiorRicavoPuntualeIVA);
		        w = Toolkit.getDefaultToolkit().getFontMetrics(fontTesto).stringWidth(stringApp);
		        paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp, fontTesto, 370-w, y));
		        
		        stringApp = nf.format(maggiorRicavoPuntualeIVARicalc);
		        w = Toolkit.getDefaultToolkit().getFontMetrics(fontTesto).stringWidth(stringApp);
		        paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp, fontTesto, 460-w, y));
	            
	            paginaEsitoCalcolo.aggiungiTesto(new RptTesto("Maggior "+ricavoCompenso+" ai fini delle Imposte Dirette e dell'IRAP", fontTesto, 20, y = y + interLinea));
		        
		        stringApp = nf.format(maggiorRicavoPuntualeIRAP);
		        w = Toolkit.getDefaultToolkit().getFontMetrics(fontTesto).stringWidth(stringApp);
		        paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp, fontTesto, 370-w, y));
		        
		        stringApp = nf.format(maggiorRicavoPuntualeIRAPRicalc);
		        w = Toolkit.getDefaultToolkit().getFontMetrics(fontTesto).stringWidth(stringApp);
		        paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp, fontTesto, 460-w, y));
	        }
	        
      }else{
            
	        y += 10;
	        y += 15;
	        // Single-column layout: every value right-aligned at 460.
	        paginaEsitoCalcolo.aggiungiTesto(new RptTesto("Valore", fontGrassetto2, 450, y));
	
	        y += 5;
	        
	        ricavoPuntualeCorr = 0;
	      	ricavoMinimoCorr = 0;

	      	if(!congiunturale){
	        	paginaEsitoCalcolo.aggiungiTesto(new RptTesto(""+ricavoCompenso+" puntuale", fontTesto, 20, y = y + interLinea));
	        }else{
	        	paginaEsitoCalcolo.aggiungiTesto(new RptTesto(""+ricavoCompenso+" puntuale ", fontTesto, 20, y = y + interLinea));
	        }
	        ricavoPuntualeCorr = calcolo.getDoubleValue("KARIST");
	        
	        stringApp = nf.format(ricavoPuntualeCorr);
	        w = Toolkit.getDefaultToolkit().getFontMetrics(fontTesto).stringWidth(stringApp);
	        paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp, fontTesto, 460-w, y));
	
	        if(!congiunturale){
	        	paginaEsitoCalcolo.aggiungiTesto(new RptTesto(""+ricavoCompenso+" minimo", fontTesto, 20, y = y + interLinea));
	        }else{
	        	paginaEsitoCalcolo.aggiungiTesto(new RptTesto(""+ricavoCompenso+" minimo ", fontTesto, 20, y = y + interLinea));
	        }
	        ricavoMinimoCorr = calcolo.getDoubleValue("KARIMI");
	    
	        stringApp = nf.format(ricavoMinimoCorr);
	        w = Toolkit.getDefaultToolkit().getFontMetrics(fontTesto).stringWidth(stringApp);
	        paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp, fontTesto, 460-w, y));
	        
	        y = y + 30;
	        paginaEsitoCalcolo.aggiungiTesto(new RptTesto("VALORI DI ADEGUAMENTO", fontGrassetto, 20, y));
	        paginaEsitoCalcolo.aggiungiTesto(new RptTesto(calcolo.getMessaggioRicavi(), fontTesto, 20, y = y + 2 * RptTesto.getAltezza(fontGrassetto)));
	        
	        y = y + 20;
	
	        double ricavoDichiarato = calcolo.getRicavoDichiarato();
	        
	        double maggiorRicavoPuntualeIVA = 0;
	        double maggiorRicavoMinimoIVA = 0;
	        
	        double maggiorRicavoPuntualeIRAP = 0;
	        double maggiorRicavoMinimoIRAP = 0;
	        
	        // Here only abbattimentoMaggRedd decides between split VAT and direct-tax lines and
	        // the single combined line.
	        if(abbattimentoMaggRedd!=0) {
	            paginaEsitoCalcolo.aggiungiTesto(new RptTesto("Maggior volume di affari ai fini dell'IVA", fontTesto, 20, y = y + interLinea));
	            
	            maggiorRicavoPuntualeIVA = Math.max(ricavoPuntualeCorr - ricavoDichiarato, 0);
	            stringApp = nf.format(maggiorRicavoPuntualeIVA);
		        w = Toolkit.getDefaultToolkit().getFontMetrics(fontTesto).stringWidth(stringApp);
		        paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp, fontTesto, 460-w, y));
	            
	            paginaEsitoCalcolo.aggiungiTesto(new RptTesto("Maggior "+ricavoCompenso+" ai fini delle Imposte Dirette e dell'IRAP", fontTesto, 20, y = y + interLinea));
	            
	            // Example: VAT amount 20,000 with abatement 5,000 gives 15,000.
	            maggiorRicavoPuntualeIRAP = Math.max(0,maggiorRicavoPuntualeIVA-abbattimentoMaggRedd);
		        stringApp = nf.format(maggiorRicavoPuntualeIRAP);
		        w = Toolkit.getDefaultToolkit().getFontMetrics(fontTesto).stringWidth(stringApp);
		        paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp, fontTesto, 460-w, y));
	        }
	        else {
	        	if(beanMaggiorCV!=null)
	        		paginaEsitoCalcolo.aggiungiTesto(new RptTesto("Maggior "+ricavoCompenso+" / volume di affari ai fini delle Imposte Dirette e dell'IRAP / dell'IVA", fontTesto, 20, y = y + interLinea));
	        	else
					paginaEsitoCalcolo.aggiungiTesto(new RptTesto("Maggior "+ricavoCompenso+" ai fini dell'adeguamento", fontTesto, 20, y = y + interLinea));
	        			
        		maggiorRicavoPuntualeIVA = Math.max(ricavoPuntualeCorr - ricavoDichiarato, 0);
	        	stringApp = nf.format(maggiorRicavoPuntualeIVA);
		        w = Toolkit.getDefaultToolkit().getFontMetrics(fontTesto).stringWidth(stringApp);
		        paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp, fontTesto, 460-w, y));
	        }
	        
      }
      
      // Which exemption is read follows the income type; the other stays 0.
      esenzioneIvaF = 0;
      esenzioneIvaG = 0;
      esenzioneIva = false;
      
	  //Tipo reddito G
	  if(calcolo.quadroG) {
		esenzioneIvaG=CalcoliUtili.getEsenzioneIvaG(calcolo.getPosizione());
	  }else{  
		//Tipo reddito F
		esenzioneIvaF=CalcoliUtili.getEsenzioneIva(calcolo.getPosizione());
	  }
	  
      // A value of exactly 1.0 marks the position as exempt and suppresses the VAT block.
      if (esenzioneIvaG==1.0 || esenzioneIvaF==1.0){
      	esenzioneIva = true;
      }
      
      if (!esenzioneIva) {
	      y = y + 30;
	      paginaEsitoCalcolo.aggiungiTesto(new RptTesto("IVA", fontGrassetto, 20, y));
	            
	      if(isNonApplicoOrRicalcolo) {
	    	  paginaEsitoCalcolo.aggiungiTesto(new RptTesto("Aliquota media (%)",
	                fontTesto,
	                20,
	                y = y + 20 + interLinea));

		      // KIALME is divided by 100 for display; example: 2150 prints as 21.50.
		      double aliquota = calcolo.getDoubleValue("KIALME") / 100.0;
		      stringApp = nf.format(aliquota);
	      	  w = Toolkit.getDefaultToolkit().getFontMetrics(fontTesto).stringWidth(stringApp); 
	      	  paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
                stringApp, fontTesto, 370-w, y));
	      	  // The same rate is shown in both columns, measured once.
	      	  paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
                stringApp, fontTesto, 460-w, y));

	      	  // An extra 8-unit gap precedes the VAT amount line.
	      	  y=y+8;
	          paginaEsitoCalcolo.aggiungiTesto(new RptTesto("IVA relativa al maggior volume d'affari stimato",
            fontTesto,
            20,
            y = y + interLinea));

		      // The "Valore" column VAT comes straight from KIRIST.
		      double ivaDovutaStimato = calcolo.getDoubleValue("KIRIST");
		      stringApp = nf.format(ivaDovutaStimato);
		      w = Toolkit.getDefaultToolkit().getFontMetrics(fontTesto).stringWidth(stringApp); 
		      paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
                stringApp, fontTesto, 370-w, y));
			
		      double ricavoSogliaRicalc = 0;
		      ricavoSogliaRicalc = calcolo.getDoubleValue("KRRISA");
			    
			  // The recalculated VAT is derived here as max(KRRISA - declared, 0) times the
			  // displayed rate, divided by 100 and rounded. Example: KRRISA 110,000, declared
			  // 100,000 and rate 20 give 2,000.
			  double maggiorRicavoPuntualeIVARicalc = Math.max(ricavoSogliaRicalc - calcolo.getRicavoDichiarato(), 0);
			  double ivaDovutaRicalc = Math.round(maggiorRicavoPuntualeIVARicalc * aliquota / 100.0);
				
		      stringApp = nf.format(ivaDovutaRicalc);
		      w = Toolkit.getDefaultToolkit().getFontMetrics(fontTesto).stringWidth(stringApp); 
		      paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
                stringApp, fontTesto, 460-w, y));
	      }
	      else {
            	  // Single-column VAT block, right-aligned at 460.
            	  paginaEsitoCalcolo.aggiungiTesto(new RptTesto("Aliquota media (%)",
                  fontTesto,
                  20,
                  y = y + 20 + interLinea));

			      double aliquota = calcolo.getDoubleValue("KIALME") / 100.0;
			      stringApp = nf.format(aliquota);
		      	  w = Toolkit.getDefaultToolkit().getFontMetrics(fontTesto).stringWidth(stringApp); 
		      	  paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
                    stringApp, fontTesto, 460-w, y));
			
		          paginaEsitoCalcolo.aggiungiTesto(new RptTesto("IVA relativa al maggior volume d'affari stimato",
                  fontTesto,
                  20,
                  y = y + interLinea));

			      double ivaDovutaStimato = calcolo.getDoubleValue("KIRIST");
			      stringApp = nf.format(ivaDovutaStimato);
			      w = Toolkit.getDefaultToolkit().getFontMetrics(fontTesto).stringWidth(stringApp); 
			      paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
                    stringApp, fontTesto, 460-w, y));
	      }
      }

    } catch (Exception e) {
        // An exception leaves the partial block on the page and returns the y reached.
        e.printStackTrace();
      }
      
    return y;
  }
  


  /**
   * stampa l'esito della congruita' e i ricavi dichiarati
   */
  private int stampaRisultatiCongruitaNormalitaRICAVI(RptPagina paginaEsitoCalcolo, Calcolo calcolo, int y) {
    
  	//-------VARIABILI LOCALI
	  Font fontTesto;
    Font fontGrassetto2;
    Font fontGrassetto3;
    Font fontGrassetto;
    Font fontTitolo;
    
  	int interLinea;
    NumberFormat nf;
    String stringApp, ricaviCompensi;

    //-------CODICE
    stringApp="";
    // Prints the section title, the congruity outcome and the declared amount.
    nf = NumberFormat.getInstance();
    nf.setMinimumFractionDigits(2);
   
    fontTesto     = new Font("dialog",Font.PLAIN,8);
    fontGrassetto2 = new Font("dialog",Font.BOLD,8);
    fontGrassetto3 = new Font("dialog",Font.BOLD,14);
    fontGrassetto  = new Font("dialog",Font.BOLD,16);
    fontTitolo    = new Font("dialog",Font.BOLD,12);
    
    interLinea=RptTesto.getAltezza(fontGrassetto2);

    if (calcolo.quadroG) {
      ricaviCompensi = "Compensi";
    } else {
      ricaviCompensi = "Ricavi";
    }

    y += 45;
    paginaEsitoCalcolo.aggiungiTesto(new RptTesto("RISULTATI CONGRUITA' E NORMALITA'", fontGrassetto, 20, y));
    
    //esito della congruita
    y += 45; 
    paginaEsitoCalcolo.aggiungiTesto(new RptTesto("Esito", fontTesto, 20, y));
    int x=420;
    try{
        // KFCONG zero means congruous. With KFCOCR equal to 1, the longer text naming the crisis
        // correctives starts at x 200 to fit; otherwise the short text sits at 420. If either read
        // throws, stringApp stays "" and an empty text is added.
        if(calcolo.getDoubleValue("KFCONG")==0){
        	if(calcolo.getDoubleValue("KFCOCR")==1){
        		stringApp="CONGRUO PER EFFETTO DEI CORRETTIVI CRISI 2009";
        		x=200;
        	}
        	else{
        		stringApp="CONGRUO";
        		x=420;	
        	}	
        }else{
            stringApp="NON CONGRUO";
        }
      }catch(Exception e){
    	  e.printStackTrace();
      }
    paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp, fontTitolo, x, y));
      
    String s = ricaviCompensi.toUpperCase() + " DICHIARATI AI FINI DELLA CONGRUITA'";
    y += 30;
    paginaEsitoCalcolo.aggiungiTesto(new RptTesto(s, fontGrassetto3, 20, y ));

    // The amount row sits 30 plus one line below the heading.
    y += 30 + interLinea;

    try{
      paginaEsitoCalcolo.aggiungiTesto(new RptTesto(ricaviCompensi+" dichiarati ai fini della congruita'", fontTesto, 20, y));
      double ricavoDichiarato = calcolo.getRicavoDichiarato();
      stringApp = nf.format(ricavoDichiarato);
      // Placed from x 470 without right-alignment, unlike most amounts elsewhere.
      paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp, fontTesto, 470, y));

    }catch(Exception e){
      e.printStackTrace();
    }
    return y;
  }
  


  /**
   * stampa dei risultati sulla congruita puntuale e minima
   */

  private int stampaRisultatiCongruitaNormalitaAC(RptPagina paginaEsitoCalcolo, Calcolo calcolo, int y) {
	    //-------VARIABILI LOCALI
	    int interLinea;
	    Font fontTesto;
	    Font fontGrassetto2;
	    Font fontGrassetto3;
	    double ricavoPuntualeCongruita, ricavoMinimo;
	    
	    String stringApp;
	    NumberFormat nf;
		
	    stringApp="";
	    // Prints the point and minimum values of the analysis without crisis correctives, placed
	    // from x 470.
	    nf = NumberFormat.getInstance();
	    nf.setMinimumFractionDigits(2);
	   
	    fontTesto     = new Font("dialog",Font.PLAIN,8);
	    fontGrassetto2 = new Font("dialog",Font.BOLD,8);
	    fontGrassetto3 = new Font("dialog",Font.BOLD,14);

	    interLinea=RptTesto.getAltezza(fontGrassetto2);
  
	    try{
	        // UG68U gets a four-line title listing its exceptions; other studies get a two-line
	        // one. Each line is 12 below the previous.
	        if(calcolo.getCodiceStudio().equalsIgnoreCase("UG68U")) {
         		y += 30;
    		    paginaEsitoCalcolo.aggiungiTesto(new RptTesto("ANALISI CONGRUITA' SENZA APPLICAZIONE DEI CORRETTIVI CRISI", fontGrassetto3, 20, y));
         		y += 12;
    		    paginaEsitoCalcolo.aggiungiTesto(new RptTesto("(AD ECCEZIONE DEI CORRETTIVI RELATIVI AL CREDITO D'IMPOSTA", fontGrassetto3, 20, y));
         		y += 12;
    		    paginaEsitoCalcolo.aggiungiTesto(new RptTesto("PER CARO PETROLIO E AL FAMILIARE CHE SVOLGE ESCLUSIVAMENTE", fontGrassetto3, 20, y));
         		y += 12;
    		    paginaEsitoCalcolo.aggiungiTesto(new RptTesto("ATTIVITA' DI SEGRETERIA) E DI QUELLI NON AUTOMATICI", fontGrassetto3, 20, y));
         	}
         	else{
         		y += 30;
    		    paginaEsitoCalcolo.aggiungiTesto(new RptTesto("ANALISI CONGRUITA' (SENZA APPLICAZIONE DEI CORRETTIVI RIFERITI ", fontGrassetto3, 20, y));
         		y += 12;
    		    paginaEsitoCalcolo.aggiungiTesto(new RptTesto("ALLA CRISI E DI QUELLI NON AUTOMATICI)", fontGrassetto3, 20, y));
         	}    

	        y = y + 30 + interLinea;
	        paginaEsitoCalcolo.aggiungiTesto(new RptTesto("Valore puntuale", fontTesto, 20, y));
	        // KGRIST gives the point value and KGRIMI the minimum below it.
	        ricavoPuntualeCongruita = calcolo.getDoubleValue("KGRIST");
	        stringApp = nf.format(ricavoPuntualeCongruita);
	        paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp, fontTesto, 470, y));
	
	        paginaEsitoCalcolo.aggiungiTesto(new RptTesto("Valore minimo", fontTesto, 20, y = y + interLinea));
			
	        ricavoMinimo = calcolo.getDoubleValue("KGRIMI");
	        
	        stringApp = nf.format(ricavoMinimo);
	        paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp, fontTesto, 470, y));
	      }
	      catch(Exception e){
	        e.printStackTrace();
	      }
    
    return y;
  
  }
  
  


  /**
   * stampa dei risultati sulla congruita puntuale e minima di normalita economica
   * @return la nuova posizione verticale
   */
  private int stampaRisultatiCongruitaNormalitaAN(RptPagina paginaEsitoCalcolo, Calcolo calcolo, Hashtable hashCampi, int y, boolean isNonApplicoOrRicalcolo){
  
	  //-------VARIABILI LOCALI  
	  Font fontTesto;
    Font fontGrassetto2;
    Font fontGrassetto3;
    Font fontGrassetto;
    
  	int interLinea;
    NumberFormat nf;
    String stringApp, ricaviCompensi, ricavoCompenso;
    GericoModel beanMaggiorCV, beanNuovoCV, beanMaggiorCarb, beanMaggiorCVRicalc, beanNuovoCVRicalc, beanMaggiorCarbRicalc;
    
    int w;
    double abbattimentoMaggRedd;
    double abbattimentoMaggReddRicalc;
    
    boolean congiunturale;
    boolean isUK;
    
    ToggleButtonModel beanCongiunturale;
	int numIndNorm;
	boolean isCrisiApplicabile;
	CorrettivoCrisi5 corr5;
	
	//-------CODICE  
    stringApp="";
    // Prints the normality-indicator table and the combined congruity and normality results.
    // isNonApplicoOrRicalcolo adds the "Applicazione" and recalculated columns; isUK studies show
    // only their last indicator.
    nf = NumberFormat.getInstance();
    nf.setMinimumFractionDigits(2);
   
    fontTesto      = new Font("dialog",Font.PLAIN,8);
    fontGrassetto2 = new Font("dialog",Font.BOLD,8);
    fontGrassetto3 = new Font("dialog",Font.BOLD,14);
    fontGrassetto  = new Font("dialog",Font.PLAIN,12);
	
	interLinea=RptTesto.getAltezza(fontGrassetto2);

    if (calcolo.quadroG) {
      ricavoCompenso = "Compenso";
      ricaviCompensi = "Compensi";
    } else {
      ricavoCompenso = "Ricavo";
      ricaviCompensi = "Ricavi";
    }

    // Same isUK test as in stampaCalcoloCongruita.
    isUK=(UtilityGerico.isProfPrest(calcolo.getCodiceStudio())||UtilityGerico.isNoNormalita(calcolo.getCodiceStudio(), calcolo.tipoReddito));
    
    //verifica se e' stato applicato il coefficiente congiunturale
    congiunturale = false;
    // Same KFCORR rule as the crisis method; here it only changes the labels of the result rows.
    beanCongiunturale = (ToggleButtonModel) hashCampi.get("KFCORR");
    if(beanCongiunturale!=null) {
      congiunturale = (beanCongiunturale.getValue().equals("1")) ? true : false;
    }

    numIndNorm = 0;
    
    try {
        
        y = y + 30;
        paginaEsitoCalcolo.aggiungiTesto(new RptTesto("ANALISI NORMALITA' ECONOMICA (INTEGRATA CON LE ", fontGrassetto3, 20, y));
        y += 12;
        paginaEsitoCalcolo.aggiungiTesto(new RptTesto(" MODIFICHE RIFERITE ALLA CRISI)", fontGrassetto3, 20, y));

        String s = "MAGGIORI " + ricaviCompensi.toUpperCase() +  " DA INDICATORI DI NORMALITA' ECONOMICA";
      	y = y + 30;
        paginaEsitoCalcolo.aggiungiTesto(new RptTesto(s, fontGrassetto, 20, y));
        
        y = y + 10;

        abbattimentoMaggRedd = 0;
        abbattimentoMaggReddRicalc = 0;
        
        // memorizza anche i bean dei campi relativi 
        beanMaggiorCV = (GericoModel) hashCampi.get("KNMACV");
        beanMaggiorCVRicalc = (GericoModel) hashCampi.get("KRMACV");
        beanNuovoCV = (GericoModel) hashCampi.get("KNNUCV");
        beanNuovoCVRicalc = (GericoModel) hashCampi.get("KRNUCV");
        beanMaggiorCarb = (GericoModel) hashCampi.get("KNCARB");
        beanMaggiorCarbRicalc = (GericoModel) hashCampi.get("KRCARB");

		// Abatement totals are built as in stampaRisultatiCongruitaNormalitaCrisi, with the same
		// parse rules and UG72A floor.
		if(beanMaggiorCV!=null) abbattimentoMaggRedd += Double.parseDouble(((GericoModel) hashCampi.get("KNMACV")).getValue());
		if(beanMaggiorCVRicalc!=null) abbattimentoMaggReddRicalc += Double.parseDouble(((GericoModel) hashCampi.get("KRMACV")).getValue());
		  	
		if(beanNuovoCV!=null) abbattimentoMaggRedd += Double.parseDouble(((GericoModel) hashCampi.get("KNNUCV")).getValue());
		if(beanNuovoCVRicalc!=null) abbattimentoMaggReddRicalc += Double.parseDouble(((GericoModel) hashCampi.get("KRNUCV")).getValue());
		  	
		//UG72A
		if(beanMaggiorCarb!=null)
		  if(calcolo.getCodiceStudio().equalsIgnoreCase("UG72A")) 
		  	abbattimentoMaggRedd += Math.max(0.0,Double.parseDouble(((GericoModel) hashCampi.get("KNCARB")).getValue())-CalcoliUtili.getCostoProduzioneServizi(calcolo.getPosizione()));
		  else		
		  	abbattimentoMaggRedd += Double.parseDouble(((GericoModel) hashCampi.get("KNCARB")).getValue());
		  
		if(beanMaggiorCarbRicalc!=null) 
		  if(calcolo.getCodiceStudio().equalsIgnoreCase("UG72A")) 
		  	abbattimentoMaggReddRicalc += Math.max(0.0,Double.parseDouble(((GericoModel) hashCampi.get("KRCARB")).getValue())-CalcoliUtili.getCostoProduzioneServizi(calcolo.getPosizione()));
		  else		
		  	abbattimentoMaggReddRicalc += Double.parseDouble(((GericoModel) hashCampi.get("KRCARB")).getValue());

	    numIndNorm = calcolo.getIndiciNormalitaNE().length;
		
	    // When CorrettivoCrisi5 reports the crisis applicable, the DuScorteNE description gets a
	    // note that it was corrected.
	    corr5 = new CorrettivoCrisi5(calcolo.getPosizione());
	    isCrisiApplicabile = false;
	    if(corr5.isCrisiApplicabile())
		  isCrisiApplicabile = true;
	  
	    if(isNonApplicoOrRicalcolo){

		        y += 15;
		        
		        // Columns: higher amount right-aligned at 340, application status at 400,
		        // recalculated value right-aligned at 510.
		        paginaEsitoCalcolo.aggiungiTesto(new RptTesto("Valore", fontGrassetto2, 320, y));
		        
		        paginaEsitoCalcolo.aggiungiTesto(new RptTesto("Applicazione", fontGrassetto2, 390, y));
		        paginaEsitoCalcolo.aggiungiTesto(new RptTesto("Valore ricalcolato", fontGrassetto2, 470, y));
					paginaEsitoCalcolo.aggiungiTesto(new RptTesto("proposto dal", fontGrassetto2, 470, y = y + interLinea));
		        paginaEsitoCalcolo.aggiungiTesto(new RptTesto("contribuente", fontGrassetto2, 470, y = y + interLinea));
		        
		        y += 5;
		        
			    double maggiorRicavo = 0;	
		
				java.util.List nomeInd ;
			    //Descrizione indicatore
		        for(int i = 0; i<numIndNorm; i++){
		        	
		        	//per gli studi senza normalita' si stampa una sola riga, corrispondente all'ultimo indicatore
					if(isUK){
						// For isUK only the last indicator is printed, once. After its row, i
						// jumps to numIndNorm - 1 and the loop's increment ends the loop. Example:
						// with 4 indicators, i goes 0, 3, then 4 and the loop stops.
						String nomeIndicatore = "- "+calcolo.getIndiciNormalitaNE()[numIndNorm-1].getDescrizione();
						if(nomeIndicatore.length() > 50){
							nomeInd = MetodiUtili.spezzaStringa(nomeIndicatore,50);
								  for(int j=0;j<nomeInd.size();j++)
								  {
									paginaEsitoCalcolo.aggiungiTesto(new RptTesto((String)nomeInd.get(j), fontTesto, 20, y = y + interLinea));
								  }
							  }
							  else
							  paginaEsitoCalcolo.aggiungiTesto(new RptTesto(nomeIndicatore, fontTesto, 20, y = y + interLinea));
						
						double maggRic = calcolo.getIndiciNormalitaNE()[numIndNorm-1].getMaggiorRicavo();
						stringApp = nf.format(maggRic);
						w = Toolkit.getDefaultToolkit().getFontMetrics(fontTesto).stringWidth(stringApp); 
				    	paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp, fontTesto, 340-w, y));
						//applicazione: applicato o non applicato
						double flagApplicazione = calcolo.getDoubleValue(UtilityGerico.getCodiceIndicatoreNormalita(calcolo.getIndiciNormalitaNE()[numIndNorm-1].getCodiceIndice(),true) + "M");
						// The flag sits under getCodiceIndicatoreNormalita(code, true) plus "M". A
						// value of 0 shows "Applicato" with the full amount in the last column;
						// any other value shows "Non Applicato" with 0.
						if(flagApplicazione==0){
									paginaEsitoCalcolo.aggiungiTesto(new RptTesto("Applicato", fontTesto, 400, y )); 
									stringApp = nf.format(maggRic);
									w = Toolkit.getDefaultToolkit().getFontMetrics(fontTesto).stringWidth(stringApp); 
							    	paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp, fontTesto, 510-w, y));
				    	maggiorRicavo += maggRic;
						}else{
									paginaEsitoCalcolo.aggiungiTesto(new RptTesto("Non Applicato", fontTesto, 400, y )); 
									double maggRicRicalc = 0;
									stringApp = nf.format(maggRicRicalc);
									w = Toolkit.getDefaultToolkit().getFontMetrics(fontTesto).stringWidth(stringApp); 
							    	paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp, fontTesto, 510-w, y));
				    	maggiorRicavo += maggRicRicalc;
						}
						//isUK, esco!
						i += numIndNorm - 1;
					}else{								
						// Every indicator gets a row. Descriptions over 50 characters are split
						// into 50-character lines, and the amounts go on the last of them.
						String nomeIndicatore = "- "+calcolo.getIndiciNormalitaNE()[i].getDescrizione();
						
						String codiceIndice = calcolo.getIndiciNormalitaNE()[i].getCodiceIndice();
						if(isCrisiApplicabile &&  codiceIndice.equalsIgnoreCase("DuScorteNE")){
									nomeIndicatore = nomeIndicatore.concat(" (indicatore corretto per effetto crisi 2009)");
						}
						      
						if(nomeIndicatore.length() > 50){
					    	nomeInd = MetodiUtili.spezzaStringa(nomeIndicatore,50);
						  for(int j=0;j<nomeInd.size();j++)
						  {
							paginaEsitoCalcolo.aggiungiTesto(new RptTesto((String)nomeInd.get(j), fontTesto, 20, y = y + interLinea));
						  }
					  }
					  else
						  paginaEsitoCalcolo.aggiungiTesto(new RptTesto(nomeIndicatore, fontTesto, 20, y = y + interLinea));
							//valore del maggior ricavo
							double maggRic = calcolo.getIndiciNormalitaNE()[i].getMaggiorRicavo();
							stringApp = nf.format(maggRic);
							w = Toolkit.getDefaultToolkit().getFontMetrics(fontTesto).stringWidth(stringApp); 
						    paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp, fontTesto, 340-w, y));
						//applicazione: applicato, non applicato o ricalcolato
						double flagApplicazione = calcolo.getDoubleValue(UtilityGerico.getCodiceIndicatoreNormalita(calcolo.getIndiciNormalitaNE()[i].getCodiceIndice(),true) + "M");
						// Flag 0 means "Applicato", 1 "Non Applicato", and any other value
						// "Ricalcolato".
						if(flagApplicazione==0){
									paginaEsitoCalcolo.aggiungiTesto(new RptTesto("Applicato", fontTesto, 400, y )); 
						}else if(flagApplicazione==1){
								    paginaEsitoCalcolo.aggiungiTesto(new RptTesto("Non Applicato", fontTesto, 400, y )); 
						}else{
								    paginaEsitoCalcolo.aggiungiTesto(new RptTesto("Ricalcolato", fontTesto, 400, y ));
						}
						//ricavo ricalcolato
						double maggRicRicalc = calcolo.getDoubleValue(UtilityGerico.getCodiceIndicatoreNormalita(calcolo.getIndiciNormalitaNE()[i].getCodiceIndice(),true) + "L");
						stringApp = nf.format(maggRicRicalc);
						w = Toolkit.getDefaultToolkit().getFontMetrics(fontTesto).stringWidth(stringApp); 
				    	paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp, fontTesto, 510-w, y));
				    	maggiorRicavo += maggRicRicalc;
		        	}      
		       	           	
			  }
	
		      //calcoli normalita integrata
			  y = y + 30;
			  paginaEsitoCalcolo.aggiungiTesto(new RptTesto("RISULTATI DELL'APPLICAZIONE DELL'ANALISI DELLA CONGRUITA'", fontGrassetto, 20, y));
			  paginaEsitoCalcolo.aggiungiTesto(new RptTesto("E DELLA NORMALITA' ECONOMICA", fontGrassetto, 20, y = y + RptTesto.getAltezza(fontGrassetto)));
		        
		      y = y + 10;
		      y += 15;
		      paginaEsitoCalcolo.aggiungiTesto(new RptTesto("Valore", fontGrassetto2, 355, y));
		      paginaEsitoCalcolo.aggiungiTesto(new RptTesto("Valore Ricalcolato", fontGrassetto2, 420, y));
				paginaEsitoCalcolo.aggiungiTesto(new RptTesto("proposto dal", fontGrassetto2, 420, y = y + interLinea));
		      paginaEsitoCalcolo.aggiungiTesto(new RptTesto("contribuente", fontGrassetto2, 420, y = y + interLinea));
		        
		      y += 5;

		      double ricavoPuntualeCongruitaNormalita = 0;
		      double ricavoPuntualeCongruitaNormalitaRicalc = 0;
		      double ricavoMinimoCongruitaNormalita = 0;
		   			double ricavoMinimoCongruitaNormalitaRicalc = 0;
		        	
		      if(!congiunturale){
				  paginaEsitoCalcolo.aggiungiTesto(new RptTesto(""+ricavoCompenso+" puntuale da congruita' e normalita'", fontTesto, 20, y = y + interLinea));
		      }else{
		      		paginaEsitoCalcolo.aggiungiTesto(new RptTesto(""+ricavoCompenso+" puntuale da congruita' e normalita' (a seguito dell'applicazione del coefficiente congiunturale strutturale)", fontTesto, 20, y = y + interLinea));
       		  }
		      // The "Valore" column uses KNRIST and KNRIMI. The recalculated column uses KGRIST
		      // and KGRIMI for isUK studies, KRRIST and KRRIMI otherwise.
		      ricavoPuntualeCongruitaNormalita = calcolo.getDoubleValue("KNRIST");
		      
		      if(isUK)
		      	ricavoPuntualeCongruitaNormalitaRicalc = calcolo.getDoubleValue("KGRIST");
		      else
		      	ricavoPuntualeCongruitaNormalitaRicalc = calcolo.getDoubleValue("KRRIST");
		       
		      stringApp = nf.format(ricavoPuntualeCongruitaNormalita);
		      w = Toolkit.getDefaultToolkit().getFontMetrics(fontTesto).stringWidth(stringApp); 
		      paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp, fontTesto, 370-w, y));

			  stringApp = nf.format(ricavoPuntualeCongruitaNormalitaRicalc);
		      w = Toolkit.getDefaultToolkit().getFontMetrics(fontTesto).stringWidth(stringApp); 
		      paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp, fontTesto, 460-w, y));
		      
		      if(!congiunturale){
		      		paginaEsitoCalcolo.aggiungiTesto(new RptTesto(""+ricavoCompenso+" minimo da congruita' e normalita'", fontTesto, 20, y = y + interLinea));
		      }else{
		      		paginaEsitoCalcolo.aggiungiTesto(new RptTesto(""+ricavoCompenso+" minimo da congruita' e normalita' (a seguito dell'applicazione del coefficiente congiunturale strutturale)", fontTesto, 20, y = y + interLinea));
       		  }
		      ricavoMinimoCongruitaNormalita = calcolo.getDoubleValue("KNRIMI");
		       
		      if(isUK)
		    	ricavoMinimoCongruitaNormalitaRicalc = calcolo.getDoubleValue("KGRIMI");
		      else
		    	ricavoMinimoCongruitaNormalitaRicalc = calcolo.getDoubleValue("KRRIMI");
		      
		      stringApp = nf.format(ricavoMinimoCongruitaNormalita);
		      w = Toolkit.getDefaultToolkit().getFontMetrics(fontTesto).stringWidth(stringApp); 
		      paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp, fontTesto, 370-w, y));
		      
		      stringApp = nf.format(ricavoMinimoCongruitaNormalitaRicalc);
		      w = Toolkit.getDefaultToolkit().getFontMetrics(fontTesto).stringWidth(stringApp); 
		      paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp, fontTesto, 460-w, y));
		      
		      return y;	
	}else{

		      // Single-column layout, amounts right-aligned at 460.
		      y = y + 15;
		      paginaEsitoCalcolo.aggiungiTesto(new RptTesto("Valore", fontGrassetto2, 450, y));
	
		      y = y + 5;
		      
			  double maggiorRicavo = 0;	
				
			  //Descrizione indicatore
		      for(int i = 0; i<numIndNorm; i++){
		      	// For isUK the first pass jumps straight to the last indicator, so only that row
		      	// is printed and the increment ends the loop.
		      	if(isUK)
		      		i += numIndNorm - 1;
				String nomeIndicatore = "- "+calcolo.getIndiciNormalitaNE()[i].getDescrizione();
						
				String codiceIndice = calcolo.getIndiciNormalitaNE()[i].getCodiceIndice();
				if(isCrisiApplicabile &&  codiceIndice.equalsIgnoreCase("DuScorteNE")){
							nomeIndicatore = nomeIndicatore.concat(" (indicatore corretto per effetto crisi 2009)");
				}
				      
				// This layout allows longer lines: descriptions over 100 characters are split into
				// 70-character pieces.
				if(nomeIndicatore.length() > 100){
                	List nomeInd = MetodiUtili.spezzaStringa(nomeIndicatore,70);
		  			for(int j=0;j<nomeInd.size();j++)
		  			{
					paginaEsitoCalcolo.aggiungiTesto(new RptTesto((String)nomeInd.get(j), fontTesto, 20, y = y + interLinea));
		  			}
		  		}
		  		else
		  		paginaEsitoCalcolo.aggiungiTesto(new RptTesto(nomeIndicatore, fontTesto, 20, y = y + interLinea));
				//valore del maggior ricavo
				double maggRic = calcolo.getIndiciNormalitaNE()[i].getMaggiorRicavo();
				stringApp = nf.format(maggRic);
				w = Toolkit.getDefaultToolkit().getFontMetrics(fontTesto).stringWidth(stringApp); 
		    	paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp, fontTesto, 460-w, y));
		    	maggiorRicavo += maggRic;        	           	
			}
	
		      //calcoli normalita integrata
			  y = y + 30;
			  paginaEsitoCalcolo.aggiungiTesto(new RptTesto("RISULTATI DELL'APPLICAZIONE DELL'ANALISI DELLA CONGRUITA'", fontGrassetto, 20, y));
			  paginaEsitoCalcolo.aggiungiTesto(new RptTesto("E DELLA NORMALITA' ECONOMICA", fontGrassetto, 20, y = y + RptTesto.getAltezza(fontGrassetto)));
		        
		      y = y + 10;
		      y = y + 15;
		      paginaEsitoCalcolo.aggiungiTesto(new RptTesto("Valore", fontGrassetto2, 450, y));
				
		      y = y + 5;
		        
		      double ricavoPuntualeCongruitaNormalita = 0;
		      double ricavoMinimoCongruitaNormalita = 0;
		        	
		      if(!congiunturale){
		      		paginaEsitoCalcolo.aggiungiTesto(new RptTesto(""+ricavoCompenso+" puntuale da congruita' e normalita'", fontTesto, 20, y = y + interLinea));
		      }else{
		      		paginaEsitoCalcolo.aggiungiTesto(new RptTesto(""+ricavoCompenso+" puntuale da congruita' e normalita' (a seguito dell'applicazione del coefficiente congiunturale strutturale)", fontTesto, 20, y = y + interLinea));
		      }
		      
		      // KNRIST gives the point value and KNRIMI the minimum.
		      ricavoPuntualeCongruitaNormalita = calcolo.getDoubleValue("KNRIST");
		      stringApp = nf.format(ricavoPuntualeCongruitaNormalita);
		      w = Toolkit.getDefaultToolkit().getFontMetrics(fontTesto).stringWidth(stringApp); 
		      paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp, fontTesto, 460-w, y));
		      
		      if(!congiunturale){
		      		paginaEsitoCalcolo.aggiungiTesto(new RptTesto(""+ricavoCompenso+" minimo da congruita' e normalita'", fontTesto, 20, y = y + interLinea));
		      }else{
		      		paginaEsitoCalcolo.aggiungiTesto(new RptTesto(""+ricavoCompenso+" minimo da congruita' e normalita' (a seguito dell'applicazione del coefficiente congiunturale strutturale)", fontTesto, 20, y = y + interLinea));
		      }
		      
		      ricavoMinimoCongruitaNormalita = calcolo.getDoubleValue("KNRIMI");
		      
		      stringApp = nf.format(ricavoMinimoCongruitaNormalita);
		      w = Toolkit.getDefaultToolkit().getFontMetrics(fontTesto).stringWidth(stringApp); 
		      paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp, fontTesto, 460-w, y));		      

		      return y;		
          }

	  }catch(Exception e){
	    	e.printStackTrace();
	  }
      // Reached only when an exception stops the section; the partial lines remain on the page.
      return y;
		
  }


  /**
   * stampa i risultati della congruita' con l'applicazione dei soli correttivi crisi
   * @return la nuova posizione verticale
   */
  private int stampaRisultatiCongruitaCrisi(RptPagina paginaEsitoCalcolo, Calcolo calcolo, Hashtable hashCampi, int y){

    //-------VARIABILI LOCALI
    Font fontTesto;
    Font fontGrassetto2;
    Font fontGrassetto3;
    Font fontGrassetto;

    int interLinea;
    NumberFormat nf;
    String stringApp, ricaviCompensi, ricavoCompenso;
    int w;

    double corr1, corr2, corr3;
    String descrizioneCorrettivo;
    boolean isCorr1, isCorr2, isCorr3;
    double esenzioneIvaG;
    double esenzioneIvaF;

    //-------CODICE
    stringApp="";
    // Crisis-only results, reached for TK29U. Prints the corrective lines, the corrected point and
    // minimum values, the adjustment amount and, when not exempt, the VAT lines.
    nf = NumberFormat.getInstance();
    nf.setMinimumFractionDigits(2);

    fontTesto     = new Font("dialog",Font.PLAIN,8);
    fontGrassetto2 = new Font("dialog",Font.BOLD,8);
    fontGrassetto3 = new Font("dialog",Font.BOLD,14);
    fontGrassetto  = new Font("dialog",Font.PLAIN,12);

    interLinea=RptTesto.getAltezza(fontGrassetto2);

    if (calcolo.quadroG) {
      ricavoCompenso = "Compenso";
      ricaviCompensi = "Compensi";
    } else {
      ricavoCompenso = "Ricavo";
      ricaviCompensi = "Ricavi";
    }

    try {
      y = y + 30;
      paginaEsitoCalcolo.aggiungiTesto(new RptTesto("APPLICAZIONE DEI CORRETTIVI RIFERITI ALLA CRISI ECONOMICA 2009", fontGrassetto, 20, y));

      y = y + 20;

      //Riduzioni
      y = y + 15;
      paginaEsitoCalcolo.aggiungiTesto(new RptTesto("Riduzioni", fontGrassetto2, 440, y));
      y = y + 5;

      // Same presence rule for KACOR1, KACOR2 and KACOR3 as in the integrated crisis method, but
      // the individual corrective label never mentions the coefficient.
      isCorr1 = (calcolo.getPosizione().get("KACOR1")!=null);
      isCorr2 = (calcolo.getPosizione().get("KACOR2")!=null);
      isCorr3 = (calcolo.getPosizione().get("KACOR3")!=null);

      if(isCorr1){
        descrizioneCorrettivo = CorrettivoCrisi1.getDescrizione(calcolo.getCodiceStudio());
        paginaEsitoCalcolo.aggiungiTesto(new RptTesto(descrizioneCorrettivo, fontTesto, 20, y = y + interLinea));
        corr1 = calcolo.getDoubleValue("KACOR1");
        stringApp = nf.format(corr1);
        w = Toolkit.getDefaultToolkit().getFontMetrics(fontTesto).stringWidth(stringApp);
        paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp, fontTesto, 450-w, y));
      }

      if(isCorr2){
        paginaEsitoCalcolo.aggiungiTesto(new RptTesto("Correttivo congiunturale di settore", fontTesto, 20, y = y + interLinea));
        corr2 = calcolo.getDoubleValue("KACOR2");
        stringApp = nf.format(corr2);
        w = Toolkit.getDefaultToolkit().getFontMetrics(fontTesto).stringWidth(stringApp);
        paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp, fontTesto, 450-w, y));
      }

      if(isCorr3){
        paginaEsitoCalcolo.aggiungiTesto(new RptTesto("Correttivo congiunturale individuale", fontTesto, 20, y = y + interLinea));
        corr3 = calcolo.getDoubleValue("KACOR3");
        stringApp = nf.format(corr3);
        w = Toolkit.getDefaultToolkit().getFontMetrics(fontTesto).stringWidth(stringApp);
        paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp, fontTesto, 450-w, y));
      }

      y = y + 5;
      y = y + 30;
      paginaEsitoCalcolo.aggiungiTesto(new RptTesto("RISULTATI DELL'APPLICAZIONE DELL'ANALISI DELLA CONGRUITA'", fontGrassetto, 20, y));
      paginaEsitoCalcolo.aggiungiTesto(new RptTesto("E DEI CORRETTIVI PER LA CRISI", fontGrassetto, 20, y = y + RptTesto.getAltezza(fontGrassetto)));

      y += 10;
      y += 15;
      paginaEsitoCalcolo.aggiungiTesto(new RptTesto("Valore", fontGrassetto2, 450, y));

      y += 5;

      double ricavoPuntualeCorr = 0;
      double ricavoMinimoCorr = 0;

      paginaEsitoCalcolo.aggiungiTesto(new RptTesto(""+ricavoCompenso+" puntuale", fontTesto, 20, y = y + interLinea));
      ricavoPuntualeCorr = calcolo.getDoubleValue("KARIST");

      stringApp = nf.format(ricavoPuntualeCorr);
      w = Toolkit.getDefaultToolkit().getFontMetrics(fontTesto).stringWidth(stringApp);
      paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp, fontTesto, 460-w, y));

      paginaEsitoCalcolo.aggiungiTesto(new RptTesto(""+ricavoCompenso+" minimo", fontTesto, 20, y = y + interLinea));
      ricavoMinimoCorr = calcolo.getDoubleValue("KARIMI");

      stringApp = nf.format(ricavoMinimoCorr);
      w = Toolkit.getDefaultToolkit().getFontMetrics(fontTesto).stringWidth(stringApp);
      paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp, fontTesto, 460-w, y));

      y += 5;

      // KARIST is read again here as the basis of the adjustment.
      double ricavoDichiarato = calcolo.getRicavoDichiarato();
      double ricavoPuntualeCongruitaNormalita = calcolo.getDoubleValue("KARIST");
      // Example: KARIST 120,000 and declared 100,000 give 20,000; a corrected value below the
      // declared one gives 0.
      double maggiorRicavoPuntualeIVA = Math.max(ricavoPuntualeCongruitaNormalita - ricavoDichiarato, 0);

      y = y + 30;
      paginaEsitoCalcolo.aggiungiTesto(new RptTesto("VALORI DI ADEGUAMENTO", fontGrassetto, 20, y));
      y += 15;
      paginaEsitoCalcolo.aggiungiTesto(new RptTesto("Valore", fontGrassetto2, 470, y));
      paginaEsitoCalcolo.aggiungiTesto(new RptTesto(calcolo.getMessaggioRicavi(), fontTesto, 20, y = y + 2 * RptTesto.getAltezza(fontGrassetto)));

      y = y + 20;

      paginaEsitoCalcolo.aggiungiTesto(new RptTesto("Maggior "+ricavoCompenso+" ai fini dell'adeguamento", fontTesto, 20, y = y + interLinea));
      stringApp = nf.format(maggiorRicavoPuntualeIVA);
      w = Toolkit.getDefaultToolkit().getFontMetrics(fontTesto).stringWidth(stringApp);
      // Right-aligned at 480, as are the VAT lines below.
      paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp, fontTesto, 480-w, y));

      esenzioneIvaF = 0;
      esenzioneIvaG = 0;

      //Tipo reddito G
      if(calcolo.quadroG) {
        esenzioneIvaG=CalcoliUtili.getEsenzioneIvaG(calcolo.getPosizione());
      }else{
        //Tipo reddito F
        esenzioneIvaF=CalcoliUtili.getEsenzioneIva(calcolo.getPosizione());
      }

      // The VAT block appears only when both exemption values are zero; any non-zero value
      // suppresses it.
      if (esenzioneIvaG + esenzioneIvaF == 0) {
        y = y + 30;
        paginaEsitoCalcolo.aggiungiTesto(new RptTesto("IVA", fontGrassetto, 20, y));

        paginaEsitoCalcolo.aggiungiTesto(new RptTesto("Aliquota media (%)", fontTesto, 20, y = y + 20 + interLinea));
        // Same display scaling as elsewhere: KIALME divided by 100.
        double aliquota = calcolo.getDoubleValue("KIALME") / 100.0;
        stringApp = nf.format(aliquota);
        w = Toolkit.getDefaultToolkit().getFontMetrics(fontTesto).stringWidth(stringApp);
        paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp, fontTesto, 480-w, y));

        paginaEsitoCalcolo.aggiungiTesto(new RptTesto("IVA relativa al maggior volume d'affari stimato", fontTesto, 20, y = y + interLinea));
        double ivaDovutaStimato = calcolo.getDoubleValue("KIRIST");
        stringApp = nf.format(ivaDovutaStimato);
        w = Toolkit.getDefaultToolkit().getFontMetrics(fontTesto).stringWidth(stringApp);
        paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp, fontTesto, 480-w, y));
      }

    } catch (Exception e) {
      e.printStackTrace();
    }

    return y;
  }


  /**
   * stampa la parte dell'esito che riguarda la territorialita semplice
   */
  private int stampaTerritorialitaSemplice(RptPagina paginaEsitoCalcolo, Calcolo calcolo, Hashtable campi, int y) throws  ControlloFormaleException{
    //-------VARIABILI LOCALI
    Font fontTesto;
    Font fontGrassetto;
    Font fontTitolo;
    NumberFormat nf;
    int interLinea;
    
    
    TerritorialitaXmlSet terrXmlSet;
    Esito es;
    List<String> listaFileTerr;
    Esito.myDescrzioniDue[] arrayTerrSempl=null;
    
     //-------CODICE

    fontTesto     = new Font("dialog",Font.PLAIN,8);
    fontGrassetto = new Font("dialog",Font.BOLD,8);
    fontTitolo    = new Font("dialog",Font.BOLD,14);
    
    nf = NumberFormat.getInstance();
    nf.setMinimumFractionDigits(2);
   
    interLinea=RptTesto.getAltezza(fontTesto);

    //parte geografica della territorialita
    terrXmlSet = new TerritorialitaXmlSet(SystemPath.FILE_TERRITORIALITA_XML);
    listaFileTerr = terrXmlSet.ottieniListaTerritorialita(calcolo.getCodiceStudio(), String.valueOf(calcolo.tipoReddito), SystemPath.FILE_EXT);
    
    //accedo all'esito per creare i dati
    es = new Esito(calcolo, campi);
    // Esito turns that list into description and value pairs.
    arrayTerrSempl = es.setTerrSempl(listaFileTerr);
    
    // At most the first three pairs are printed, and the "TERRITORIALITA'" title only if there is
    // at least one. Each pair is a bold description with a plain value line below. The first pair
    // sits 30 plus two lines under the title; each further pair is two lines below the previous
    // value.
    if(arrayTerrSempl.length>=1){
      y+=30;
      paginaEsitoCalcolo.aggiungiTesto(new RptTesto("TERRITORIALITA'", fontTitolo, 20, y));

      paginaEsitoCalcolo.aggiungiTesto(new RptTesto(arrayTerrSempl[0].miaDescrizione, fontGrassetto, 20, y+= (30 + 2 * interLinea) ));

      //grassetto comune - testo generale
      paginaEsitoCalcolo.aggiungiTesto(new RptTesto(arrayTerrSempl[0].mioDescValore, fontTesto, 20,   y+= interLinea));
    }
    if(arrayTerrSempl.length>=2){
      paginaEsitoCalcolo.aggiungiTesto(new RptTesto(arrayTerrSempl[1].miaDescrizione, fontGrassetto, 20, y+= (2 * interLinea)));

      //grassetto comune - testo generale
      paginaEsitoCalcolo.aggiungiTesto(new RptTesto(arrayTerrSempl[1].mioDescValore, fontTesto, 20 ,y+= interLinea));
    }
    if(arrayTerrSempl.length>=3){
      paginaEsitoCalcolo.aggiungiTesto(new RptTesto(arrayTerrSempl[2].miaDescrizione, fontGrassetto, 20, y+= (2 * interLinea)));

      //grassetto comune - testo generale
      paginaEsitoCalcolo.aggiungiTesto(new RptTesto(arrayTerrSempl[2].mioDescValore, fontTesto, 20,  y+= interLinea ));
    }

    return y;
  }

  
  /**
   * Stampa i dati relativi alla territorialita particolare
   * @return la nuova posizione verticale oppure -1 se non ci sono territorialita particolari
   */
  private int stampaTerritorialitaParticolare(RptPagina paginaEsitoCalcolo, Calcolo calcolo, Hashtable campi, int numTerr, int y, boolean titolo) throws ControlloFormaleException{
    //-------VARIABILI LOCALI
    Font fontTesto;
    Font fontGrassetto;
    Font fontTitolo;
    Font fontTitoloL;
    
    NumberFormat nf;
    int interLinea;

    TerritorialitaXmlSet terrXmlSet;
    List<String> listaFileTerr;
    List<String> listaSoloDescr;
    Esito.myDescrzioniDue[] arrayTerrPart=null;
    Esito es;
    int numTerrDiff = 0;

    //-------CODICE
    
    fontTesto     = new Font("dialog",Font.PLAIN,8);
    fontGrassetto = new Font("dialog",Font.BOLD,8);
    fontTitolo    = new Font("dialog",Font.BOLD,14);
    fontTitoloL    = new Font("dialog",Font.BOLD,12);
    
    nf = NumberFormat.getInstance();
    nf.setMinimumFractionDigits(2);
   
    interLinea=RptTesto.getAltezza(fontTesto);
    
    terrXmlSet = new TerritorialitaXmlSet(SystemPath.FILE_TERRITORIALITA_XML);
    listaFileTerr = terrXmlSet.ottieniListaTerritorialita(calcolo.getCodiceStudio(), String.valueOf(calcolo.tipoReddito), SystemPath.FILE_EXT);

    listaSoloDescr = new ArrayList<String>();

	// Entries past the first numTerr of the study's list are the specific ones. Example: five
	// files with numTerr 2 give three entries, indices 2 to 4. When the list is no longer than
	// numTerr, -1 is returned and nothing is drawn.
	if((listaFileTerr.size()-numTerr)>0) {
	    numTerrDiff = listaFileTerr.size()-numTerr;
	}
	
	if(numTerrDiff==0) return -1;
	
	//territorialita' successive a quelle gia' stampate
	for (int k = numTerr; k < (numTerr+numTerrDiff); k++) {
		 listaSoloDescr.add(listaFileTerr.get(k));
	}
					       		  
    //accedo all'esito per creare i dati
    es = new Esito(calcolo, campi);
    // Only descriptions are built for these entries.
    arrayTerrPart = es.setTerrSoloDescr(listaSoloDescr);

    // The general heading appears only when the caller asks for it. The "TERRITORIALITA'
    // SPECIFICA" sub-heading appears whenever at least one entry exists.
    if(titolo){
      y+=30;
      paginaEsitoCalcolo.aggiungiTesto(new RptTesto("TERRITORIALITA'", fontTitolo, 20, y));

    }

    // As in the simple section, at most three entries are printed.
    if(arrayTerrPart.length>=1){
        y+=30;
        paginaEsitoCalcolo.aggiungiTesto(new RptTesto("TERRITORIALITA' SPECIFICA", fontTitoloL, 20, y));

        paginaEsitoCalcolo.aggiungiTesto(new RptTesto(arrayTerrPart[0].miaDescrizione, fontGrassetto, 20, y+= (30 + 2 * interLinea) ));
        
        //grassetto comune - testo generale
        paginaEsitoCalcolo.aggiungiTesto(new RptTesto(arrayTerrPart[0].mioDescValore, fontTesto, 20,   y+= interLinea));
    }
    if(arrayTerrPart.length>=2){
        paginaEsitoCalcolo.aggiungiTesto(new RptTesto(arrayTerrPart[1].miaDescrizione, fontGrassetto, 20, y+= (2 * interLinea)));
        
        //grassetto comune - testo generale
        paginaEsitoCalcolo.aggiungiTesto(new RptTesto(arrayTerrPart[1].mioDescValore, fontTesto, 20 ,y+= interLinea));  
    }        
    if(arrayTerrPart.length>=3){
		paginaEsitoCalcolo.aggiungiTesto(new RptTesto(arrayTerrPart[2].miaDescrizione, fontGrassetto, 20, y+= (2 * interLinea)));
	
		//grassetto comune - testo generale
		paginaEsitoCalcolo.aggiungiTesto(new RptTesto(arrayTerrPart[2].mioDescValore, fontTesto, 20,  y+= interLinea ));
    } 
    
	  
    return y;
  }



  /**
   * Stampa i dati relativi alla territorialita dei correttivi crisi
   * @return la nuova posizione verticale oppure -1 se non prevista
   */
  private int stampaTerritorialitaCorrettiviCrisi(RptPagina paginaEsitoCalcolo, Calcolo calcolo, Hashtable campi, int numTerr, int y, boolean titolo)  throws ControlloFormaleException{
    //-------VARIABILI LOCALI
    boolean isTerrCorr3 ;  
   
  	Properties listTerrCorrettivo3;
	String terrCorrettivo3;

    StringTokenizer st;
    
     //-------CODICE
	  if(!SettaggiSviluppo.getEsito("vc")) return -1;
	
	  // Reached only when SettaggiSviluppo.getEsito("vc") is true; otherwise -1 is returned and
	  // nothing is drawn.
	  isTerrCorr3 = false;
	  
	  listTerrCorrettivo3 = new Properties();
	  // The file list is a properties resource read from the jar. On IOException the trace is
	  // printed, the empty Properties yield no entry, and -1 follows.
	  try{
		  //carica l'elenco dei file di territorialita' del correttivo crisi 3
		  listTerrCorrettivo3.load(new LettoreRisorse().creaInputStreamDaJar(SystemPath.FILE_CORRETTIVO_CRISI3_LISTA_FILE_TER));
	  }catch (IOException e) {
		  	e.printStackTrace();
	  }
	  	
	  
	  List<String> listaFileTerr = new ArrayList<String>();
	  // The entry is looked up by study code; a study without one returns -1.
	  terrCorrettivo3 = listTerrCorrettivo3.getProperty(calcolo.getCodiceStudio());
  	
	//memorizza la prima sottostringa finche' non trova un *
	if(terrCorrettivo3!=null) {
		// Only the text before the first "*" is kept. StringTokenizer skips empty tokens, so
		// "T1*T2" gives "T1" and "***" gives no token, hence null.
		st = new StringTokenizer(terrCorrettivo3, "*");
		terrCorrettivo3 = st.hasMoreTokens() ? st.nextToken() : null;
	}
		
	if(terrCorrettivo3!=null && !terrCorrettivo3.equals("")) {
		// The kept name gets ".txt" appended to form the single file to read.
		listaFileTerr.add(terrCorrettivo3.concat(".txt"));
		isTerrCorr3 = true;
  	}	  
	  	    
	if(!isTerrCorr3) return -1;
	
	//accedo all'esito per creare i dati
	Esito.myDescrzioniDue[] arrayTerrCorrCrisi = null;
	Esito es = new Esito(calcolo, campi);
    arrayTerrCorrCrisi = es.setTerrSoloDescr(listaFileTerr);

    Font fontTesto;             
    Font fontGrassetto;
    Font fontTitolo;        
    Font fontTitoloL;       
    
    NumberFormat nf;
    int interLinea;

    fontTesto     = new Font("dialog",Font.PLAIN,8);
    fontGrassetto = new Font("dialog",Font.BOLD,8);
    fontTitolo    = new Font("dialog",Font.BOLD,14);
    fontTitoloL    = new Font("dialog",Font.BOLD,12);
	
    nf = NumberFormat.getInstance();
    nf.setMinimumFractionDigits(2);
	   
    interLinea=RptTesto.getAltezza(fontTesto);
	
	if(titolo){
      	y+=30;
      	paginaEsitoCalcolo.aggiungiTesto(new RptTesto("TERRITORIALITA'", fontTitolo, 20, y));
    }
	      
		  
	// Only the first description and value pair is printed.
	if(arrayTerrCorrCrisi.length>=1){
	      y+=30;
		  paginaEsitoCalcolo.aggiungiTesto(new RptTesto("TERRITORIALITA' CORRETTIVI CRISI", fontTitoloL, 20, y));
	      
	      paginaEsitoCalcolo.aggiungiTesto(new RptTesto(arrayTerrCorrCrisi[0].miaDescrizione, fontGrassetto, 20, y+= (30 + 2 * interLinea) ));
	      
	      //grassetto comune - testo generale
	      paginaEsitoCalcolo.aggiungiTesto(new RptTesto(arrayTerrCorrCrisi[0].mioDescValore, fontTesto, 20,   y+= interLinea));
      }
	    
	
    return y;
    
  }

  
  /**
   * Stampa i dati relativi alla TerritorialitaPonderata
   */
  private int stampaTerritorialitaPonderata(RptPagina paginaEsitoCalcolo, Calcolo calcolo, Hashtable campi, int y) throws ControlloFormaleException{
    //-------VARIABILI LOCALI
    int k;

    Font fontTesto;
    Font fontGrassetto;
    Font fontTitolo;
    Font fontTitoloL;
    
    int interLinea;
    NumberFormat nf;
    String stringApp;

    TerritorialitaXmlSet terrXmlSet;
    List<String> listaFileTerr;
    Esito.myDescrzioniValore[] arrayTerrPond=null;
    Esito es;
    int numTerrPond;

    //-------CODICE
    stringApp = "";
    
    fontTesto     = new Font("dialog",Font.PLAIN,8);
    fontGrassetto = new Font("dialog",Font.BOLD,10);
    fontTitolo    = new Font("dialog",Font.BOLD,12);
    fontTitoloL    = new Font("dialog",Font.BOLD,14);
    
    nf = NumberFormat.getInstance();
    // Probabilities print with at least three decimals, e.g. 0.25 as 0.250.
    nf.setMinimumFractionDigits(3);
   
    interLinea=RptTesto.getAltezza(fontTesto);

    // numTerrPond is the number of weighted territorial types. The "TERRITORIALITA'" title below
    // is printed even when it is zero.
    numTerrPond = calcolo.getNumeroTerrPond();
    
	terrXmlSet = new TerritorialitaXmlSet(SystemPath.FILE_TERRITORIALITA_XML);
    listaFileTerr = terrXmlSet.ottieniListaTerritorialita(calcolo.getCodiceStudio(), String.valueOf(calcolo.tipoReddito), SystemPath.FILE_EXT);
    
    //accedo all'esito per creare i dati
    es = new Esito(calcolo, campi);
    // Parameters for every type are loaded first, indexed 0 to numTerrPond - 1, before the
    // per-type loop reads myTerrPondParamS.
    es.caricaParametriTerrPond(numTerrPond-1, listaFileTerr);    
    arrayTerrPond = null;

    y += 30;
    paginaEsitoCalcolo.aggiungiTesto(new RptTesto("TERRITORIALITA'", fontTitoloL, 20, y));
    
    //scorro per ogni tipo ponderato
    for(k=0;k<numTerrPond;k++){
        // The cluster count arrives as text. A non-numeric value throws NumberFormatException,
        // which is unchecked and leaves this method, so the result page is never added.
        int numClusterTerritoriali = Integer.parseInt(es.myTerrPondParamS[k].numCluster);
        String tipoTerrit = es.myTerrPondParamS[k].tipoTerr;

	      y += 30;
	      paginaEsitoCalcolo.aggiungiTesto(new RptTesto(tipoTerrit, fontTitolo, 20, y));

	      y += 45;
	      paginaEsitoCalcolo.aggiungiTesto(new RptTesto("Cluster Territoriali", fontGrassetto, 20, y));
	
	      paginaEsitoCalcolo.aggiungiTesto(new RptTesto("Probabilita'", fontGrassetto, 450, y));
	      
	      // Built for type k; the array must hold at least numClusterTerritoriali entries.
	      arrayTerrPond = es.setTerrPond(k, listaFileTerr);
	      
		   //per ogni cluster territoriale stampa la descrizione e la probabilita
	       y += 20;
		   for(int q=0;q<numClusterTerritoriali;q++){
		   		List appList = null;
				// Descriptions over 100 characters are split into 100-character pieces, each on
				// its own line. The probability is drawn level with the last piece, right-aligned
				// at 470.
				if(arrayTerrPond[q].miaDescrizione.length()>100){
					appList = MetodiUtili.spezzaStringa("- "+arrayTerrPond[q].miaDescrizione, 100);
					for(int i=0;i<appList.size();i++){
						paginaEsitoCalcolo.aggiungiTesto(new RptTesto((String)appList.get(i), fontTesto, 20, y=y+interLinea));
					}
				}else
					paginaEsitoCalcolo.aggiungiTesto(new RptTesto("- "+arrayTerrPond[q].miaDescrizione, fontTesto, 20, y = y + interLinea));

			    stringApp = String.valueOf(nf.format(arrayTerrPond[q].mioValore));

				int w = Toolkit.getDefaultToolkit().getFontMetrics(fontTesto).stringWidth(stringApp); 
		          
			    paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp, fontTesto, 470-w, y));
		          	           
		   }
	   }

    return y;
  }
  
  
  /**
   * genera la prima parte di una nota
   * @return stringa
   */
  private String generaNota1(String ind){
    // First half of a two-line note naming the indicator applied. generaNota2 gives the
    // continuation naming the one compared against. Example: generaNota1("A") and generaNota2("B")
    // read as one sentence over two lines.
    String s = "Si applica l'indicatore "+ind+" in quanto il maggior compenso risulta piu' elevato";
    return s;
  }
  
  
/**
   * genera la seconda parte di una nota
   * @return stringa
   */
  private String generaNota2(String ind){
    String s = "di quello derivante dall'applicazione dell'indicatore "+ind;
    return s;
  }
  

  
  public void addAscoltatore(PosizioneCtrl ctrl) {
    // Replaces any previous listener; passing null makes tab changes unconditional again.
    ascoltatore=ctrl;
  }
  
}
