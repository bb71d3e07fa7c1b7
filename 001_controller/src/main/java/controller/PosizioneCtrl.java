package controller;

import beansModel.AlfaNumericModel;
import beansModel.CodiceCatastaleModel;
import beansModel.ControlloFormaleException;
import beansModel.GericoModel;
import beansModel.ModelEvent;
import beansModel.ModelListener;
import beansModel.ValutaNumericModel;

import beansView.GericoCheckBox;
import beansView.GericoComboBox;
import beansView.GericoProgressDialog;
import beansView.GericoTextField;
import beansView.GericoView;

import calcolo.Calcolo;

import common.MappaturaCampiCrisi2009;
import common.Messaggio;
import common.MetodiUtili;

import controlli.GericoWarning;
import controlli.WarningModificaCampoDichiaratoConRicalcolo;

import gerico.utility.OsservatoreCampi;
import gerico.utility.Sincronizzatore;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultFocusManager;
import javax.swing.FocusManager;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.text.JTextComponent;

import libreria.gerico.UtilityGerico;
import libreria.io.LettoreRisorse;
import libreria.io.SettaggiSviluppo;
import libreria.io.SystemPath;
import libreria.util.MyVector;

import modelEntity.CalcoloSet;
import modelEntity.MacchinaSet;
import modelEntity.ModelloSet;
import modelEntity.PosizioneSet;
import modelEntity.RecoverySet;
import modelEntity.RigaPosizioneSet;

import modelSession.ChiaveStudio;
import modelSession.Posizione;
import modelSession.SceltaFile;

import view.CreaPannello;
import view.GericoLayout;
import view.GericoPannello;
import view.GericoScrollPane;
import view.IConstGraphics;
import view.PannelloMultiplo;
import view.PannelloNavigatore;
import view.PannelloNavigatoreBase;
import view.PannelloPerTabbed;

import viewReport.RptLibro;

import viewWin.FrmApriEliminaPosizione;
import viewWin.FrmPosizione;
import viewWin.FrmSceltaPosizione;
import viewWin.Navigatore;
import viewWin.PannelloApriEliminaPosizione;

public class PosizioneCtrl extends Controller implements ModelListener {
	
	// Sincronizzatore dei campi della posizione
	private Sincronizzatore sincronizzatore=null;

	protected boolean menuVuoto = true;

	protected boolean showDialog = true;
	
	private class ModelListenerQM implements ModelListener {
		@Override
		public void modelChanged(ModelEvent me) 
		{
		    modelChangedQM(me);
		}
	}

	private String quadroCorrente = "";					// nome del quadro corrente
	private boolean documentoSalvato = true;	// flag che indica la possibilita' di chiudere
	// il documento direttamente
	private Posizione posizione = null;	// posizione di riferimento
	private RecoverySet recovery = null;	// recovery di riferimento
	private boolean esitoVisualizzato = true;	// flag che indica se l'esito e' stato visualizzato
	private FrmPosizione frmposizione;
	private PannelloNavigatore pannelloNavigatore = null;		// pannello di riferimento
	private ModelListenerQM modelListenerQM = null;

  private SceltaFile sceltaFile;

	// Costanti relative a stringhe di errore
	private final String E_BASE_INFORM_DANNEG=
		"Base informativa danneggiata, reinstallare il pacchetto.";
	private final String CHIUDI_POSIZIONE="Sei sicuro di voler chiudere la posizione ?";
	private final String SALVA_POSIZIONE="Vuoi salvare la posizione ?";
  private final String SALVA_DATI_RICALCOLO="Vuoi salvare i dati del ricalcolo? ATTENZIONE: in caso di valori " +
  		"modificati dall'ultimo ricalcolo, il risultato sara' aggiornato";
	private final String E_TERRITOR_ASSENTE = "Territorialita' non presente";
	private final String E_CHIAVE_PRESENTE
		= "La posizione non puo' essere memorizzata per GE.RI.CO. "+String.valueOf(2010)+" perche' una posizione con la stessa chiave e' gia' presente " +
				"su base informativa locale";
	private final String E_FORMATO_PRESENTE
		= "La posizione e' gia' presente nel formato per GE.RI.CO. "+String.valueOf(2010);
  	private final String I_STUDI_INSTALLATI = "Per il buon esito dell'operazione di importazione devono essere installati tutti gli studi di settore presenti su GE.RI.CO. 2000. Vuoi continuare ?";
	// Costanti colore stringa status bar
	private Color BLACK = Color.black;
	private Color RED = Color.red;
	
  private Vector msgStudiInAggiornamento=null;
  
  	private Vector componentsDecimale=null;
  	
  	private static final Hashtable studi = new Hashtable();

  	static
  	{
		// Each study maps to four columns of field codes. Only columns 2 and 4 (indices 1 and 3)
		// are toggled in setEnabledBeans; UG37U has 9 codes in columns 1 and 2 but only 6 in
		// columns 3 and 4.
		MyVector elTg34Col1=new MyVector(new String[]{"B03001","B03101","B03201","B03301","B03401","B03501","B03601","B03701","B03801","B03901","B04001"});
		MyVector elTg34Col2=new MyVector(new String[]{"B03002","B03102","B03202","B03302","B03402","B03502","B03602","B03702","B03802","B03902","B04002"});
		MyVector elTg34Col3=new MyVector(new String[]{"B03003","B03103","B03203","B03303","B03403","B03503","B03603","B03703","B03803","B03903","B04003"});
		MyVector elTg34Col4=new MyVector(new String[]{"B03004","B03104","B03204","B03304","B03404","B03504","B03604","B03704","B03804","B03904","B04004"});
		studi.put("UG58U",new Object[]{elTg34Col1,elTg34Col2,elTg34Col3,elTg34Col4});
		
		MyVector elUg70Col1=new MyVector(new String[]{"D01901","D02001","D02101","D02201","D02301","D02401","D02501","D02601","D02701","D02801"});
		MyVector elUg70Col2=new MyVector(new String[]{"D01902","D02002","D02102","D02202","D02302","D02402","D02502","D02602","D02702","D02802"});
		MyVector elUg70Col3=new MyVector(new String[]{"D01903","D02003","D02103","D02203","D02303","D02403","D02503","D02603","D02703","D02803"});
		MyVector elUg70Col4=new MyVector(new String[]{"D01904","D02004","D02104","D02204","D02304","D02404","D02504","D02604","D02704","D02804"});
		studi.put("UG70U",new Object[]{elUg70Col1,elUg70Col2,elUg70Col3,elUg70Col4});
		
		MyVector elUg36Col1=new MyVector(new String[]{"B02901","B03001","B03101","B03201","B03301","B03401","B03501","B03601"});
		MyVector elUg36Col2=new MyVector(new String[]{"B02902","B03002","B03102","B03202","B03302","B03402","B03502","B03602"});
		MyVector elUg36Col3=new MyVector(new String[]{"B02903","B03003","B03103","B03203","B03303","B03403","B03503","B03603"});
		MyVector elUg36Col4=new MyVector(new String[]{"B02904","B03004","B03104","B03204","B03304","B03404","B03504","B03604"});
		studi.put("UG36U",new Object[]{elUg36Col1,elUg36Col2,elUg36Col3,elUg36Col4});
		
		MyVector elUg37Col1=new MyVector(new String[]{"B02801","B02901","B03001","B03101","B03201","B03301","B03401","B03501","B03601"});
		MyVector elUg37Col2=new MyVector(new String[]{"B02802","B02902","B03002","B03102","B03202","B03302","B03402","B03502","B03602"});
		MyVector elUg37Col3=new MyVector(new String[]{"B02803","B02903","B03003","B03103","B03203","B03303"});
		MyVector elUg37Col4=new MyVector(new String[]{"B02804","B02904","B03004","B03104","B03204","B03304"});
		studi.put("UG37U",new Object[]{elUg37Col1,elUg37Col2,elUg37Col3,elUg37Col4});
  	}
	
	private Map<String, String> mappaInfoAccessibilita = null;
  
	private MainCtrl mainCtrl = null;
  
	private OsservatoreCampi osservatoreCampi = null;
  
	/**
	* Costruttore direttamente con dati
	*/
	public PosizioneCtrl( MainCtrl gf )
	{
		super(gf);
		this.mainCtrl = gf;
	}

	/**
		* istanzia il sincronizzatore sui campi della posizione
		*/
		private void initSynch()
		{
			sincronizzatore=new Sincronizzatore(posizione.getCampi());
		}
		
		private void initOsservatore()
		{
		  osservatoreCampi = new OsservatoreCampi(posizione.getCampi());
		}
			
  
  /**
	 * gestioni comandi
	 */
	@Override
	public void actionPerformed( ActionEvent evt )
	{
		super.actionPerformed(evt);
		try 
		{
			String actionCommand = evt.getActionCommand().toString();
			LettoreRisorse lettoreRisorse = new LettoreRisorse();
			if (actionCommand.equals("Chiudi"))
				chiudi();
			else if (actionCommand.equals("Salva"))
				salvaDocumento();
		  else if (actionCommand.equals("SalvaAnno2010"))
		    salvaGericoAnnoAttuale();
			else if(actionCommand.equals("Stampa"))
				// menu File/Stampa 
				stampa();
			else if(actionCommand.equals("ApplicaStudio"))
				// menu Modelli/Applica Studio 
				applicaStudio();
			else if(actionCommand.startsWith("AttestazioneNonAdeguamento"))
			{
			  JCheckBox cb = (JCheckBox) evt.getSource();
			  impostaValoriPannelloAttestazioneNonAdeguamento(cb.isSelected());
			}
			else if(actionCommand.startsWith("RicalcolaIndicatore_"))
			{
			  // The code is the text after the last "_", so an indicator code must not contain "_"
			  // itself.
			  String codiceIndicatore = actionCommand.substring(actionCommand.lastIndexOf("_") + 1);
			  apriPannelloRicalcoloIndicatore(codiceIndicatore);
			}
			else if(actionCommand.startsWith("ChiudiRicalcolo_"))
			{
			  String codiceIndicatore = actionCommand.substring(actionCommand.lastIndexOf("_") + 1);
			  chiudiPannelloRicalcoloIndicatore(codiceIndicatore);
			}
			else if(actionCommand.startsWith("Ricalcola_"))
			{
			  String codiceIndicatore = actionCommand.substring(actionCommand.lastIndexOf("_") + 1);
			  ricalcolaStudio(codiceIndicatore, "2");
			}
			else if(actionCommand.startsWith("NonApplico_"))
			{
			  String codiceIndicatore = actionCommand.substring(actionCommand.lastIndexOf("_") + 1);
			  ricalcolaStudio(codiceIndicatore, "1");
			}
			else if(actionCommand.startsWith("RipristinaDatiDichiarati_"))
			{
			  String codiceIndicatore = actionCommand.substring(actionCommand.lastIndexOf("_") + 1);
			  ripristinaDatiDichiarati(codiceIndicatore);
			}
			else if(actionCommand.equals("CalcoloRiduzioni"))
				applicaRiduzioni();
			else if(actionCommand.equals("NuovoQM"))
				nuovoQM();
			else if(actionCommand.equals("CancellaQM"))
					cancellaQM();
			else if(actionCommand.startsWith("SelezioneQM_"))
			{
				// A frame number that is not numeric throws NumberFormatException, which only
				// IOException handling does not catch.
				String numeroQM = actionCommand.substring(actionCommand.lastIndexOf("_")+1);
				selezionaQM(Integer.parseInt(numeroQM));
			}
			else if(actionCommand.equals("Istruzioni"))
			{
 				String path=SystemPath.GERICO_GUIDA + "generale" + SystemPath.FILE_SEPARATOR + "istruzioni.htm";
        if(lettoreRisorse.fileEsistenteSuDisco(path))
          MetodiUtili.exec(path);
        else
          assenzaFileGuida();
			}
			else if( actionCommand.equals("Cluster"))
			{
 				String path=SystemPath.GERICO_GUIDA + posizione.getChiave().getCodiceStudio().toLowerCase()+ 
				SystemPath.FILE_SEPARATOR + "cluster.htm";
        if (lettoreRisorse.fileEsistenteSuDisco(path))
          MetodiUtili.exec(path);
        else
          assenzaFileGuida();
			}
			else if( actionCommand.equals("Territorialita"))
			{
 				String path=SystemPath.GERICO_GUIDA + posizione.getChiave().getCodiceStudio().toLowerCase() 
 				+ SystemPath.FILE_SEPARATOR + "territor.htm";
        if (lettoreRisorse.fileEsistenteSuDisco(path))
          MetodiUtili.exec(path);
        else
          lanciaMessaggio("E",E_TERRITOR_ASSENTE);
			}
			else if( actionCommand.equals("Indici"))
			{
 				// Here the whole path after the guide folder is lowercased, including the file
 				// separator and file name.
 				String path=SystemPath.GERICO_GUIDA + 
 					new StringBuilder(posizione.getChiave().getCodiceStudio()+SystemPath.FILE_SEPARATOR+"indici.htm").toString().toLowerCase();
        if (lettoreRisorse.fileEsistenteSuDisco(path))
          MetodiUtili.exec(path);
				else
          assenzaFileGuida();
			}
			else if( actionCommand.equals("Normalita"))
			{
 				String path=SystemPath.GERICO_GUIDA + 
 					new StringBuilder(posizione.getChiave().getCodiceStudio()+SystemPath.FILE_SEPARATOR+"indici_ne.htm").toString().toLowerCase();
        if (lettoreRisorse.fileEsistenteSuDisco(path))
          MetodiUtili.exec(path);
        else
          assenzaFileGuida();
			}
		}
		catch( IOException ioe )
		{
			MetodiUtili.logEccezioni(ioe);
		}
	}

	private void assenzaFileGuida()
	{
    Messaggio m = new Messaggio();
    Vector v = new Vector();
    v.addElement("I");
    v.addElement("Componente non presente. Installare la guida operativa.");
    m.lanciaMessaggio(MainCtrl.getFinestra(), v);
	}

	/**
	 * Gestione della stringa che rappresenta il tipo reddito
	 */
	private void aggiornaStringaTipoReddito()
	{
		String testo=((GericoTextField)frmposizione.getComponenteView("TipRedd")).getText();
		// Only "1" is labelled as business income; every other value, including empty, is labelled
		// as self-employment.
		if(testo.equals("1"))
			testo+=" - Impresa";
		else
			testo+=" - Lavoro autonomo";
			GericoModel gm=new AlfaNumericModel("aa","ee",40);
		try 
			{
				gm.setValue(testo);
			}
		catch (ControlloFormaleException cfe) 
		{
		cfe.printStackTrace();
		}
		((GericoTextField)frmposizione.getComponenteView("TipRedd")).setGericoModel(gm);
	}

	/**
	 * 	Aggiornamento del tipo reddito nella chiave
	 *@return chiave aggiornata
	 */
	private ChiaveStudio aggiornaTipoReddito(ChiaveStudio chiaveStudio)
	{
		PosizioneSet posizioneSet = new PosizioneSet();
		int tipoReddito = posizioneSet.getTipoReddito(chiaveStudio, "TipRedd");
		// A negative value signals an error already recorded in posizioneSet; null tells the
		// caller to stop.
		if (tipoReddito < 0)
		{	// e' stato sollevato un errore
			lanciaErrore(posizioneSet.getMessaggioErrore());
			return null;
		}
		chiaveStudio.setTipoReddito(tipoReddito);
		return chiaveStudio;
	}

	private void annerisceCampi()
	{
		PannelloPerTabbed pannelloCorrente=null;

		int tabCorrente=frmposizione.getIndexOldTab();
	
		pannelloCorrente=(PannelloPerTabbed)((GericoScrollPane)frmposizione.
			getComponentAt(tabCorrente)).getViewport().getComponent(0);

		Component[] comp = pannelloCorrente.getComponents();
		
		annerisceCampi(comp);		
	}

	/**
	 * Annerisce i campi relativi al quadro in input
	 * @param comp array di componenti
	 */
	private void annerisceCampi(Component[] comp)
	{
		for (int i=0;i<comp.length;i++)
		{
			if (comp[i] instanceof GericoView)
				((GericoView)comp[i]).hideErrors();
			// quadro con navigatore
			else if (comp[i] instanceof PannelloNavigatore)
				annerisceCampi(((PannelloNavigatoreBase)comp[i]).getComponents());
			else if (comp[i] instanceof PannelloMultiplo)
				annerisceCampi(((PannelloMultiplo)comp[i]).getComponents());
		}
	}

	//Gestione del comando Modelli/Applica riduzioni. 
	private  void applicaRiduzioni ()
		{
			Vector vec = new Vector();
			vec.addElement("CalcoloRiduzioni");
			vec.addElement(posizione);
			owner.aggiungiController(vec);
		}
	
	/**
	 * Gestisce la chiamata al menu Modelli/Applica studio
	 */
	private void applicaStudio()
	{
		// se c'e' una riga vuota, non permettere il calcolo
		if (!controllaRigaVuotaQM(posizione.getIndiceAssenzaQM()))
			return;
		if (posizione.eseguiControlliDocumento())	// controlli passati
		{
			// Viene verificato che esistano dei dati che sono stati ricalcolati e
			// che nella sessione di lavoro corrente sia stato modificato un campo.
			// In caso affermativo viene emesso un warning per
			// avvertire dell'effetto che avra il recalcolo (ossia i valori dichiarati che
			// precedentemente ricalcolati non verranno piu'considerati).
			verificaWarningModificaCampoDopoRicalcolo();

			// rimuove le evidenziazioni di errore dal quadro corrente
			annerisceCampi();
			
			// applica calcolo e visualizza esito
			Calcolo calcolo = posizione.calcola();
			
			Vector app = new Vector();
			app.addElement("Esito");
			app.addElement(calcolo);
			app.addElement(posizione.getCampi());
			
			esitoVisualizzato = true;				
			owner.aggiungiController(app);
		}
		else
		{	// controlli falliti => formattazione esito
			posizione.formattaAreaCalcolo();
			Messaggio messaggio = new Messaggio();			
			Vector messaggioFinale = getListaMessErrori("C");
			messaggio.lanciaMessaggio(MainCtrl.getFinestra(),messaggioFinale); 
		}
	}
	
	
	/**
   * Metodo che gestisce i warning che possono scaturire da una modifica di un campo dopo che e' stato effettuato
   * un ricalcolo. 
   */
	private void verificaWarningModificaCampoDopoRicalcolo()
	{
	  boolean presenzaRicalcolo = contieneDatiRicalcolati(posizione.getHashCampiMotore());
	  boolean campoCambiato = osservatoreCampi.getCampoCambiato();
	  if (!presenzaRicalcolo || !campoCambiato)
	    return;
	  else
	  {
      for (int i=0; i <posizione.getWarning().size(); i++)
      {
        GericoWarning gw = (GericoWarning)posizione.getWarning().elementAt(i);
        if (gw instanceof WarningModificaCampoDichiaratoConRicalcolo)
          ((WarningModificaCampoDichiaratoConRicalcolo)gw).setVerifica(false);
      }
      boolean b = posizione.eseguiWarning("");
      if (!b)
      {      
        Vector m = getListaMesWarning("I");
        Messaggio messaggio = new Messaggio();
        messaggio.lanciaMessaggio(MainCtrl.getFinestra(),m);
      }
      return;
	  }
	}
	
	/**
	* Metodo per l'apertura della posizione
	* che e' stata richiesta da menu File/Apri 
	*/
	private boolean apri()
	{
		MetodiUtili.cambiaCursore(Cursor.WAIT_CURSOR, MainCtrl.getFinestra());
		FrmApriEliminaPosizione frm = new FrmApriEliminaPosizione(owner, this);
		pannelloAttivo = frm.visualizzaApri();
		MetodiUtili.cambiaCursore(Cursor.DEFAULT_CURSOR, MainCtrl.getFinestra());
		if (pannelloAttivo == null)
			return false;
		return true;
	}

	/**
	* Gestisce l'apertura di una posizione selezionata
	* in precedenza dall'utente
	* @param frmScelta frame che ha creato l'elenco delle posizioni
	*/
	public boolean apriPosizione(FrmSceltaPosizione frmScelta)
	{
		ChiaveStudio chiaveStudio = frmScelta.getChiaveSelezionata();		
		if (chiaveStudio == null)
			return false;
		//Il Cursore è nella posizione di attesa mentre carica i quadri.
		MainCtrl.getFinestra().settaStatusBar(settaStringaStatusBar(2),BLACK); 
		MetodiUtili.cambiaCursore(Cursor.WAIT_CURSOR, MainCtrl.getFinestra());
		
		posizione=new Posizione(chiaveStudio);

		/* carica model */
		ModelloSet modelloSet = new ModelloSet();
		String tipoRedString=String.valueOf(chiaveStudio.getTipoReddito());
		Vector vecView=modelloSet.getView(chiaveStudio.getCodiceStudio(),false,tipoRedString);
		creaView(vecView);

		/* apertura posizione */
		if (!posizione.apriPosizione(chiaveStudio))
			return false;

		abilitaBottoniQM();
		
		if( posizione.getCampo("TipRedd")!=null )
		{
			associaModelView("TipRedd");
			aggiornaStringaTipoReddito();
		}
		
		initSynch();				
		initOsservatore();				

		if (!posizione.eseguiControlliDocumento())
			arrossaCampi();
		MetodiUtili.cambiaCursore(Cursor.DEFAULT_CURSOR, MainCtrl.getFinestra());
		MainCtrl.getFinestra().settaStatusBar(settaStringaStatusBar(6),BLACK); 
		MainCtrl.getFinestra().settaTitolo(getTitoloframe(chiaveStudio));
		settaMenuBarImporto(getValutaImporti());
		return true;
	}
	
	/**
	* Gestisce l'associazione fra i vari campi della view
	* e il model.
	*/	
	private void associaModelView(String codiceView)
	{
		GericoModel gm=null;
		GericoView gw=null;
		String id_view=null;
		JTextField jtf=null;
		
		try
		{
			id_view=codiceView;
			gw=frmposizione.getComponenteView(id_view);
			gm=posizione.getCampo(id_view);
			if(gm!=null)
				gw.setGericoModel(gm);
			if( gw instanceof GericoTextField)
			{
				jtf = (JTextField)gw;
				//Impostazione del cursore al termine della linea.
				if( jtf.getHorizontalAlignment()==JTextField.RIGHT )
					jtf.getCaret().setDot( jtf.getText().length() );
			}
      // The accessibility map is loaded once for each controller, using the study of the first
      // position bound; an "InizioCessazione" field with no entry of its own is looked up under
      // the "Impresa" variant.
      if (id_view != null && !id_view.equals("")) { // per il disability access tool
        if (gw instanceof GericoView) {
          PosizioneSet posSet = new PosizioneSet();
          if (mappaInfoAccessibilita == null)
            mappaInfoAccessibilita = posSet.getInfoAccessibilita( posizione.getChiave().getCodiceStudio() );
          // per distinguere il campo InizioCessazioneImpresa da quello di UK16U
          if (id_view.startsWith("InizioCessazione") && !mappaInfoAccessibilita.containsKey("InizioCessazione"))
            id_view += "Impresa";
          if (mappaInfoAccessibilita.get(id_view) != null) {
            if (gw instanceof GericoTextField) {
              JTextField j = (JTextField) gw;
              j.getAccessibleContext().setAccessibleName(mappaInfoAccessibilita.get(id_view));
  		        j.getAccessibleContext().setAccessibleDescription(mappaInfoAccessibilita.get(id_view));
            }
            else if (gw instanceof GericoCheckBox) {
              GericoCheckBox j = (GericoCheckBox) gw;
              j.getAccessibleContext().setAccessibleName(mappaInfoAccessibilita.get(id_view));
  		        j.getAccessibleContext().setAccessibleDescription(mappaInfoAccessibilita.get(id_view));
            }
            else if (gw instanceof GericoComboBox) {
              GericoComboBox j = (GericoComboBox) gw;
              j.getAccessibleContext().setAccessibleName(mappaInfoAccessibilita.get(id_view));
  		        j.getAccessibleContext().setAccessibleDescription(mappaInfoAccessibilita.get(id_view));
            }
          }
        }
      }
		}
		catch(Exception ex)
		{  
			// gm is still null if the failure happens before the model lookup, and this line then
			// throws.
			System.out.println("Incongruenza tra tipo campo in tabella e view sul pannello " + gm.getCode());
			MetodiUtili.logEccezioni(ex);
		}
	}
	
  /**
   * Metodo che arrossa i campi di un quadro se ci sono errori.
   */
	private void arrossaCampi()
	{
		GericoView gw = null;
		for (int i=0;i<posizione.getCampiErrati().size();i++)
		{
			String codiceModel=(String)posizione.getCampiErrati().elementAt(i);
			gw=frmposizione.getComponenteView(codiceModel);
			if (gw!=null)
				gw.showErrors();
			else
			{
				String codiceView=getCodiceViewQM(codiceModel);
				gw=frmposizione.getComponenteView(codiceView);
				if (gw!=null)
					gw.showErrors();
			}
		}
	}
	
	/**
	* Gestisce l'associazione fra i vari campi della view
	* e il model.
	*/	
	private void associaModelView()
	{
		GericoModel gm=null;
		GericoView gw=null;
		String id_view=null;
		JTextField jtf=null;
		Enumeration e=null;
		
		try
		{
			e=frmposizione.getGericoViews().keys();
			while(e.hasMoreElements())
			{
				id_view=(String)e.nextElement();
				gw=frmposizione.getComponenteView(id_view);
				gm=posizione.getCampo(id_view);
				if(gm!=null)
					gw.setGericoModel(gm);
				if( gw instanceof GericoTextField)
				{
					jtf = (JTextField)gw;
					//Impostazione del cursore al termine della linea.
					if( jtf.getHorizontalAlignment()==JTextField.RIGHT )
						jtf.getCaret().setDot( jtf.getText().length() );
				}
        if (id_view != null && !id_view.equals("")) { // per il disability access tool
          if (gw instanceof GericoView) {
	        PosizioneSet posSet = new PosizioneSet();
	        if (mappaInfoAccessibilita == null)
	          mappaInfoAccessibilita = posSet.getInfoAccessibilita( posizione.getChiave().getCodiceStudio() );
	        // per distinguere il campo InizioCessazioneImpresa da quello di UK16U
	        if (id_view.startsWith("InizioCessazione") && !mappaInfoAccessibilita.containsKey("InizioCessazione"))
	          id_view += "Impresa";
            if (mappaInfoAccessibilita.get(id_view) != null) {
	          if (gw instanceof GericoTextField) {
	            JTextField j = (JTextField) gw;
	            j.getAccessibleContext().setAccessibleName(mappaInfoAccessibilita.get(id_view));
	  	        j.getAccessibleContext().setAccessibleDescription(mappaInfoAccessibilita.get(id_view));
	          }
	          else if (gw instanceof GericoCheckBox) {
	            GericoCheckBox j = (GericoCheckBox) gw;
	            j.getAccessibleContext().setAccessibleName(mappaInfoAccessibilita.get(id_view));
	  	        j.getAccessibleContext().setAccessibleDescription(mappaInfoAccessibilita.get(id_view));
	          }
	          else if (gw instanceof GericoComboBox) {
	            GericoComboBox j = (GericoComboBox) gw;
	            j.getAccessibleContext().setAccessibleName(mappaInfoAccessibilita.get(id_view));
	  	        j.getAccessibleContext().setAccessibleDescription(mappaInfoAccessibilita.get(id_view));
	          }
            }
          }
        }
			}
		}
		catch(Exception ex)
		{  
			System.out.println("Incongruenza tra tipo campo in tabella e view sul pannello " + gm.getCode());
			MetodiUtili.logEccezioni(ex);
		}		
	}
	
	/**
	* Associa i model del quadro multiplo alle view del navigatore
	*/
	private void associaModelViewQM(Vector models)
	{
		// The view codes and descriptions always come from frame 0, because every multiple frame
		// shares the same set of views; only the models change.
		Vector codiciView=posizione.getQuadroMultiplo(0,2);
		Vector descrizioni=posizione.getQuadroMultiplo(0,3);
		Vector tempModels=posizione.getQuadroMultiplo(0,5);

		// Removes the listener from every frame's models so only the frame now shown reports
		// changes. The loop bound uses the size of the new models vector, so every frame is
		// assumed to have at least that many fields.
		for(int i=0;i<posizione.getNumeroQuadriMultipli();i++)
		{
			Vector m=posizione.getQuadroMultiplo(i,5);

			for(int j=0;j<models.size();j++)
				((GericoModel)m.elementAt(j)).removeModelListener(modelListenerQM);
		}
		
		for (int i=0;i<codiciView.size();i++)
		{
			GericoView gv=frmposizione.getComponenteView(
				(String)codiciView.elementAt(i));
			GericoModel gm=(GericoModel)models.elementAt(i);
			gm.addModelListener(modelListenerQM, true);
			if (gv!=null)
			{
				gv.setGericoModel(gm);
				JLabel label=null;

				if (gm instanceof CodiceCatastaleModel)
				{	// caso particolare codice catastale
					label=frmposizione.getLabelMultiplo(
						((CodiceCatastaleModel)tempModels.elementAt(i)).getDescriptionProvincia());
					if (label!=null)
					{
						String str=label.getText();
						// The label text is assumed to contain " - "; when it is missing, indexOf
						// returns -1 and the whole text is kept after the prefix.
						str=str.substring(str.indexOf(" - ")+3,str.length());
						label.setText(((CodiceCatastaleModel)gm).getDescriptionProvincia()+" - "+str);
					}
				}
				label=frmposizione.getLabelMultiplo((String)descrizioni.elementAt(i));
				if (label!=null)
				{
					String str=label.getText();
					str=str.substring(str.indexOf(" - ")+3,str.length());
					label.setText(gm.getDescription()+" - "+str);
				}
	      String id_view = (String) codiciView.elementAt(i) ;
	      if (id_view != null && !id_view.equals("")) { // per il disability access tool
	        if (gv instanceof GericoView) {
	          PosizioneSet posSet = new PosizioneSet();
	          if (mappaInfoAccessibilita == null)
	            mappaInfoAccessibilita = posSet.getInfoAccessibilita( posizione.getChiave().getCodiceStudio() );
	          // per distinguere il campo InizioCessazioneImpresa da quello di UK16U
	          if (id_view.startsWith("InizioCessazione") && !mappaInfoAccessibilita.containsKey("InizioCessazione"))
	            id_view += "Impresa";
	          if (mappaInfoAccessibilita.get(id_view) != null) {
              if (gv instanceof GericoTextField) {
                JTextField j = (JTextField) gv;
                j.getAccessibleContext().setAccessibleName(mappaInfoAccessibilita.get(id_view));
  		        j.getAccessibleContext().setAccessibleDescription(mappaInfoAccessibilita.get(id_view));
              }
              else if (gv instanceof GericoCheckBox) {
                GericoCheckBox j = (GericoCheckBox) gv;
                j.getAccessibleContext().setAccessibleName(mappaInfoAccessibilita.get(id_view));
  		        j.getAccessibleContext().setAccessibleDescription(mappaInfoAccessibilita.get(id_view));
              }
              else if (gv instanceof GericoComboBox) {
                GericoComboBox j = (GericoComboBox) gv;
                j.getAccessibleContext().setAccessibleName(mappaInfoAccessibilita.get(id_view));
  		        j.getAccessibleContext().setAccessibleDescription(mappaInfoAccessibilita.get(id_view));
              }
	          }
	        }
	      }
			}
		}
		Navigatore navigatore=pannelloNavigatore.getNavigatore();
		navigatore.getAggiungi().setEnabled(
			posizione.getNumeroQuadriMultipli()<posizione.getNumeroMaxQuadri());
		// Removal is allowed when there is more than one frame, or when the single frame has
		// values (no empty frame index).
		navigatore.getRimuovi().setEnabled(
			posizione.getNumeroQuadriMultipli()>1||posizione.getIndiceAssenzaQM()==-1);
	}
	
	/**
	 * resetta i model relativi ai campi valuta
	 */
	private void azzeraCampiValuta()
	{
		for (Enumeration enu=posizione.getCampi().elements(); enu.hasMoreElements();)
		{
			GericoModel gm=(GericoModel)enu.nextElement();
			if (gm instanceof ValutaNumericModel)
				gm.setDefaultValue();
		}
	}
	/***
	 *	cancellazione del quadro multiplo
	 */
	private boolean cancellaQM()
	{
		return cancellaQM("Sei sicuro di voler cancellare il quadro selezionato?");
	}
		
	/***
	 *	cancellazione del quadro multiplo
	 */
	private boolean cancellaQM(String msg)
	{
		Navigatore navigatore=pannelloNavigatore.getNavigatore();
		int indice=navigatore.getIndiceBottoneSelezionato();
		Vector v = new Vector();
		v.addElement("Q");	
		v.addElement(navigatore.getNome()+" "+(indice+1));
		v.addElement(msg);
		
		int tastoPremuto = new Messaggio().lanciaMessaggio(MainCtrl.getFinestra(),v);
		if(tastoPremuto == 0)
		{
			posizione.rimuoviQuadroMultiplo(indice); //Rimuove il quadro multiplo e costruisce i controlli
			navigatore.disabilitaBottone(); //Disabilita il bottone rispettivo al quadro multiplo
			navigatore.getAggiungi().setEnabled(
				posizione.getNumeroQuadriMultipli()<posizione.getNumeroMaxQuadri());
			navigatore.getRimuovi().setEnabled(
				posizione.getNumeroQuadriMultipli()>1||posizione.getIndiceAssenzaQM()==-1);
			if(indice!=0)
			{
				navigatore.setIndiceBottoneSelezionato(indice-1);
				// associazione view con il nuovo model...
				associaModelViewQM(posizione.getQuadroMultiplo(indice-1, 5)); //Associa la view al relativo model
			}
			return true;
		}
		else 
			return false;
	}
	
	/**
	* de-registrazione del controller come ascoltatore di eventi modello
	*/
	public void changedUpdate(ChangeEvent ce)
	{
		rimuoviAscoltoModel();
	}

	/**
	* Gestisce il comando Chiudi inviato dal menu File.
	* Il controller e' invocato per eventuale salvataggio
	* di posizione non salvate
	*/
	private void chiudi()
	{
		// menuVuoto stays true until a "fase2" request arrives; before that, closing only removes
		// the list panel and resets the title.
		if (menuVuoto)
		// la chiusura non richiede controlli, si
		// sta chiudendo il menu'
		{
			chiusuraDiBase(true);
		}
		else
		{
			Vector app = new Vector();
			int rispostaMessaggio=lanciaMessaggio("Q",CHIUDI_POSIZIONE);
			if (rispostaMessaggio==JOptionPane.YES_OPTION)
			{ 
				  // scelta Si
				if (!documentoSalvato)
				{
					switch(lanciaMessaggio("Q",SALVA_POSIZIONE))
					{
						// Any answer other than YES or NO, such as closing the dialog, leaves the
						// position open.
						case JOptionPane.YES_OPTION: salvaAlChiudi();
																					 break;
						case JOptionPane.NO_OPTION : // nessun salvataggio richiesto: si chiude
																					// la posizione visualizzando l'esito
																					// dell'ultimo salvataggio, se presente
																					visualizzaEsitoSalvato();
																					break;
					}
				}
				else if (documentoSalvato&&!esitoVisualizzato)
					/*
					  il salvataggio e' stato effettuato ma
					  l'esito non e' stato visualizzato
					*/
					visualizzaEsito();
				else if (documentoSalvato && esitoVisualizzato)
					// tutto gia effettuato, chiusura della
					// posizione
					chiusuraDiBase(false);
			}
		}
		MainCtrl.getFinestra().getJFrameContentPane().setBackground(Color.white);
	}

	/**
	* Gestisce quelle operazioni comuni in tutti i casi
	* di chiusura della posizione.
	*/
	private void chiusuraDiBase(boolean resettaTitolo)
	{
		/*
			operazione comune a tutte le tipologie di chiusura
			dell'applicazione aggiornamento registro macchine
		*/
		MacchinaSet macchinaSet = new MacchinaSet();
		macchinaSet.chiudiOperazione();
		// eliminazione nota recovery
		rimuoviRecovery();
		// rimozione pannello dal frame principale
		owner.rimuoviPannello();
		MainCtrl.getFinestra().settaStatusBar(" ",BLACK);	
		MetodiUtili.cambiaCursore(Cursor.DEFAULT_CURSOR, MainCtrl.getFinestra());
		
		if (resettaTitolo)
			MainCtrl.getFinestra().settaTitolo(MainCtrl.getFinestra().TITOLO_FINESTRA);
		
		settaMenuBarImporto("");
	}

	/**
	 * Rimuove dall'elenco dei pannelli quello degli elementi contabili
	 * non pertinente al tipo reddito della posizione.
	 * 
	 * @param oldVecView elenco delle specifiche dei pannelli
	 * @return elenco delle specifiche dei pannelli ripulito
	 */
	private Vector cleanVecView(Vector oldVecView)
	{
		boolean trovato=false;
		for(int i=0;(i<oldVecView.size())&&(!trovato);i++)
		{
			String [] specPannello = (String[]) oldVecView.elementAt(i);
			if(specPannello[0].equalsIgnoreCase("elementi contabili"))
			{
				oldVecView = controllaVecView(oldVecView,i);
				trovato=true;
			}
		}
		return oldVecView;
	}

	/**
	* Controlla, tramite il file dei codici attivita' esclusi,
	* se la posizione del codice attivita' indicato puo' essere
	* gestita nel formato 2010.
	*
	* @return false se il flag 'salvaFormato' del codice attivita' vale 0
	*/
	public static boolean controllaNoStudi(String i_sCodiceAttivita_PosAnnoMin,String codiceStudio)
		{
			Hashtable ht_GrcNoFile=null;
			ht_GrcNoFile=new Hashtable();
			Vector v_grcnofile = CalcoloSet.leggi(SystemPath.GRCNOFILE_FILE);
			String currentCodice="";
			for(int i=0;i<v_grcnofile.size();i++)
			{
				currentCodice = MetodiUtili.getElementAt((String)v_grcnofile.elementAt(i),0,"*");
				String currentLine = (String)v_grcnofile.elementAt(i);
				ht_GrcNoFile.put(currentCodice,currentLine);
			}
			// Each activity code keeps only the last line read for it, because later puts
			// overwrite earlier ones.
			if(ht_GrcNoFile.containsKey(i_sCodiceAttivita_PosAnnoMin))
			{
				// flag 'salvaFormato' del codice attivita'
				String line=(String)ht_GrcNoFile.get(i_sCodiceAttivita_PosAnnoMin);
				String flagSalvaFormato=MetodiUtili.getElementAt(line,1,"*");
				
				// Only the value "0" in field 1 blocks the format; a code missing from the file,
				// or any other flag value, returns true.
				if(flagSalvaFormato.equalsIgnoreCase("0")) return false;
			}
			return true;
		}
	
  /**
   * Controlla la riga del quadro multiplo indicata.
   * @param indice
   * @return false se l'utente sceglie di correggere i campi errati
   */
  protected boolean controllaRigaQM(int indice)
  {
		Vector vecErrati =null;
		String s=null;
		GericoView gw=null;
		//Se c'erano errori nei campi, tolgo gli errori dai campi che vanno revalidati.
		if(vecErrati!=null)
		{
			for(int i=0; i<vecErrati.size();i++)
			{
				s=(String)posizione.getCampiErrati().elementAt(i);
				gw=frmposizione.getComponenteView(s);
				gw.hideErrors();
			}
		}
		  
		if(posizione.getControlliQM().size()>0&&!posizione.eseguiControlloQM(indice))
		{
			vecErrati = posizione.getCampiErrati();
			arrossaCampi();
			Messaggio msg = new Messaggio();
			int risposta = msg.lanciaMessaggio(
				MainCtrl.getFinestra(),getListaMessErrori("W"));
			if (risposta==0)
			{		// preleva il tab corrente e vi trasferisce
					// il focus sul campo errato
				int tabCorrente=frmposizione.getIndexOldTab(); 
				PannelloPerTabbed pannelloCorrente= 
					(PannelloPerTabbed)((GericoScrollPane)frmposizione.
					getComponentAt(tabCorrente)).getViewport().getComponent(0);
				trasferisciFuocoErrato(pannelloCorrente);
				return false;
			}
		}	
		return true;
  }
  
	/***
	 * Cancella la riga corrente del quadro multiplo se
	 * non valorizzata o avverte l'utente in caso
	 * di assenza di valorizzazioni
	 */
	private boolean controllaRigaVuotaQM(int indice)
	{
		// The swing focus manager is turned off while the confirmation dialog is open, and a
		// default manager is installed again on both exits.
		if (indice != -1 && posizione.getNumeroQuadriMultipli()>0)
		{
			FocusManager.disableSwingFocusManager();
			if (!cancellaQM("Il quadro non e' valorizzato e verra' rimosso. Vuoi continuare?"))
			{
				FocusManager.setCurrentManager(new DefaultFocusManager());
				return false;
			}
			FocusManager.setCurrentManager(new DefaultFocusManager());
		}
		return true;
	}
	
	private boolean controllaRigaVuotaQM_bis(int indice, Vector msg)
	{
		if (indice != -1 && posizione.getNumeroQuadriMultipli()>0)
		{
			Navigatore navigatore=pannelloNavigatore.getNavigatore();
			int i = navigatore.getIndiceBottoneSelezionato();
			msg.addElement(navigatore.getNome()+" locale "+(i+1)+": ");
			msg.addElement("-- Il quadro non e' valorizzato e verra' rimosso!");
			posizione.rimuoviQuadroMultiplo(indice); //Rimuove il quadro multiplo e costruisce i controlli
			// Selection moves one back, but never below 0, after the empty frame is removed.
			navigatore.setIndiceBottoneSelezionato(
					Math.max(0,navigatore.getIndiceBottoneSelezionato()-1));
			navigatore.getAggiungi().setEnabled(
				posizione.getNumeroQuadriMultipli()<posizione.getNumeroMaxQuadri());
			navigatore.getRimuovi().setEnabled(
				posizione.getNumeroQuadriMultipli()>1||posizione.getIndiceAssenzaQM()==-1);
			associaModelViewQM(
				posizione.getQuadroMultiplo(navigatore.getIndiceBottoneSelezionato(), 5)); //Associa la view al relativo model
			navigatore.disabilitaBottone(); //Disabilita il bottone rispettivo al quadro multiplo
			return true;			
		}
		return false;
	}

	/**
	 * Gestisce il controllo di esistenza dei campi ElementiContabili all'interno del tipo reddito 
	 */
	private Vector controllaVecView(Vector oldVecView, int index)
	{
		boolean trovato=false;
		// The search starts after the first "elementi contabili" panel and looks for a second one;
		// when only one exists the list is returned unchanged.
		for(int i=index+1;(i<oldVecView.size())&&(!trovato);i++)
		{
			String [] specPannello = (String[]) oldVecView.elementAt(i);
			if(specPannello[0].equalsIgnoreCase("elementi contabili"))
			{
				trovato=true;
				int tipoReddito = posizione.getChiave().getTipoReddito();
				// Income type 1 keeps one of the two accounting panels: when the later panel is
				// one of the listed classes the earlier one (index) is removed, otherwise the
				// later one (i) is. The else branch applies the same rule with the professional
				// variants.
				if(tipoReddito==1)
				{
					if(specPannello[1].equalsIgnoreCase("professionisti.ElementiContabili"))
						oldVecView.removeElementAt(index);
					else if(specPannello[1].equalsIgnoreCase("servizi.ElementiContabiliDoppioRed"))
						oldVecView.removeElementAt(index);
					else if(specPannello[1].equalsIgnoreCase("professionisti.ElementiContabili2009"))
						oldVecView.removeElementAt(index);
					else if(specPannello[1].equalsIgnoreCase("uk19u.UK19UElementiContabili"))
						oldVecView.removeElementAt(index);
					else if(specPannello[1].equalsIgnoreCase("tg93u.TG93UElementiContabili"))
						oldVecView.removeElementAt(index);
					else if(specPannello[1].equalsIgnoreCase("tg94u.TG94UElementiContabili"))
						oldVecView.removeElementAt(index);
					else if(specPannello[1].equalsIgnoreCase("tk30u.TK30UElementiContabili"))
						oldVecView.removeElementAt(index);
        	else if(specPannello[1].equalsIgnoreCase("tg91u.ElementiContabiliTG91U"))
        		oldVecView.removeElementAt(index);
        	else if(specPannello[1].equalsIgnoreCase("vk21u.VK21UElementiContabili"))
        		oldVecView.removeElementAt(index);
        	else if(specPannello[1].equalsIgnoreCase("tk28u.TK28UElementiContabili"))
        		oldVecView.removeElementAt(index);
 					else if(specPannello[1].equalsIgnoreCase("professionisti.ElementiContabili2005"))
						oldVecView.removeElementAt(index);
					else if (specPannello[1].equalsIgnoreCase("uk23u.UK23UElementiContabili"))
						oldVecView.removeElementAt(index);
					else if (specPannello[1].equalsIgnoreCase("uk16u.UK16UElementiContabili"))
						oldVecView.removeElementAt(index);
					else if (specPannello[1].equalsIgnoreCase("uk19u.UK19UElementiContabili"))
						oldVecView.removeElementAt(index);
					else
						oldVecView.removeElementAt(i);
				}
				else
				{
					if(specPannello[1].equalsIgnoreCase("professionisti.ElementiContabiliProf"))
						oldVecView.removeElementAt(index);
					else if(specPannello[1].equalsIgnoreCase("servizi.ElementiContabiliProf")
							||specPannello[1].equalsIgnoreCase("servizi.ElementiContabiliProf_2010"))
						oldVecView.removeElementAt(index);
					else if(specPannello[1].equalsIgnoreCase("tg93u.TG93UElementiContabiliProf"))
						oldVecView.removeElementAt(index);
					else if(specPannello[1].equalsIgnoreCase("professionisti.ElementiContabiliProf2009"))
						oldVecView.removeElementAt(index);
					else if(specPannello[1].equalsIgnoreCase("professionisti.ElementiContabiliDoppioRed"))
						oldVecView.removeElementAt(index);	
					else if(specPannello[1].equalsIgnoreCase("professionisti.ElementiContabiliSenzaX"))
						oldVecView.removeElementAt(index);	
					else if(specPannello[1].equalsIgnoreCase("vk21u.VK21UElementiContabiliProf"))
						oldVecView.removeElementAt(index);
					else if(specPannello[1].equalsIgnoreCase("tk30u.TK30UElementiContabiliProf"))
						oldVecView.removeElementAt(index);
					else if(specPannello[1].equalsIgnoreCase("tk28u.TK28UElementiContabiliProf"))
						oldVecView.removeElementAt(index);
					else if(specPannello[1].equalsIgnoreCase("servizi.ElementiContabiliProfAP"))
						oldVecView.removeElementAt(index);
					else if(specPannello[1].equalsIgnoreCase("tg91u.ElementiContabiliTG91UProf"))
						oldVecView.removeElementAt(index);
					else if (specPannello[1].equalsIgnoreCase("uk23u.UK23UElementiContabiliProf"))
						oldVecView.removeElementAt(index);
					else if (specPannello[1].equalsIgnoreCase("uk16u.UK16UElementiContabiliProf"))
						oldVecView.removeElementAt(index);
					else if (specPannello[1].equalsIgnoreCase("uk19u.UK19UElementiContabiliProf"))
						oldVecView.removeElementAt(index);
					else if (specPannello[1].equalsIgnoreCase("vk21u.VK21UElementiContabiliProf"))
			      oldVecView.removeElementAt(index);
					else
						oldVecView.removeElementAt(i);
				}
			}
		}				
		return oldVecView;
	}
	
	/***
	 * In sessione di manutenzione controllare se la posizione
	 * e' stata eliminata
	 * @param chiaveStudio
	 * @return vero se la posizione e' stata eliminata
	 */
	public boolean controlloFlagEliminato(ChiaveStudio chiaveStudio)
	{	
		String flagEliminato = new PosizioneSet().
		getDocumento(chiaveStudio).getFlagEliminato();
		// Only "1" means deleted; a missing document row makes getFlagEliminato throw.
		if(flagEliminato.equals("1"))
			return true;
		else
			return false;			
	}

	/***
	 * In sessione di manutenzione controllare se la posizione
	 * e' stata trasferita
	 * @param chiaveStudio
	 * @return vero se la posizione e' stata trasferita
	 */
	public boolean controlloFlagTrasferito(ChiaveStudio chiaveStudio)
	{
		String flagTrasferito = new PosizioneSet().
		getDocumento(chiaveStudio).getFlagTrasferito();
		if(flagTrasferito.equals("1"))
			return true;			
		else
			return false;			
	}

	/**
		* Controlla se il file macchine e' aggiornato
		* ed in caso contrario segnala l'errore
		*/
		private boolean controlloOperazione()
		{
			
			MacchinaSet macchinaSet = new MacchinaSet();
			// messaggio di avvertimento
			Messaggio messaggio = new Messaggio();
			if (!macchinaSet.operazioneFileMacchine(MacchinaSet.DOCUMENTO, null))
			{
				messaggio.lanciaMessaggio(MainCtrl.getFinestra(),
					macchinaSet.getMessaggiErrore());
				return false;
			}
			return true;
		}		
	
	/**
	* Crea un recovery della posizione corrente
	*/
	private void creaRecovery()
	{
		if (recovery==null)
		{
			recovery=new RecoverySet(posizione.getChiave());
			recovery.setEsistenzaRecovery(false);
		}
		// A single recovery object is kept for the whole session and rewritten on every accepted
		// tab switch; it is deleted after each save and on close.
		recovery.scriviRecovery(posizione.getStudioDaSalvare());
	}

	/**
	* crea un nuovo pannello tematizzato
	* @param vecView vettore relativo
	* alle view del pannello
	*/
	private void creaView(Vector vecView) 
	{
		frmposizione = new FrmPosizione();
		//Accessibility
		frmposizione.getAccessibleContext().setAccessibleName("Form Posizione");
		frmposizione.getAccessibleContext().setAccessibleDescription("Form Posizione");
		
		vecView = cleanVecView(vecView);
		// Runs after cleanVecView, so tab indices match the cleaned list. A panel that fails to
		// build still gets a tab, with a null scroll pane.
		for (int i=0; i<vecView.size(); i++)
		{
			String [] specPannello = (String[])vecView.elementAt(i);
			GericoScrollPane scrollPane = null;
			try
			{
			  
				PannelloPerTabbed pannello = null;
				pannello = new CreaPannello(specPannello[1]).getPannello();
				pannello.setLayout( new GericoLayout( pannello.getSize() ));
				pannello.setName(specPannello[0]);
				pannello.getAccessibleContext().setAccessibleName(specPannello[0]);
				pannello.getAccessibleContext().setAccessibleDescription(specPannello[0]);
				PannelloNavigatore pn = pannello.getPannelloNavigatore();
				if (pn!=null)
				{
					pannelloNavigatore = pn;
					pn.setLayout( new GericoLayout( pn.getSize() ) );
					PannelloMultiplo pm=pn.getPannelloMultiplo();
		   		pm.setLayout( new GericoLayout( pm.getSize() ) );
					Navigatore nav=pn.getNavigatore();
          // The multi-frame navigator is wired before any model is loaded: it uses the first
          // multiple frame of the newly created Posizione, and associaModelViewQM needs
          // modelListenerQM to be set first.
          nav.creaBottoniera(this, posizione.getNumeroMaxQuadri());
					nav.getAggiungi().addActionListener(this);
					nav.getRimuovi().addActionListener(this);
					nav.getRimuovi().setEnabled(false);
					modelListenerQM = new ModelListenerQM();
					associaModelViewQM(posizione.getQuadroMultiplo(0, 5));
				}
			 scrollPane = new GericoScrollPane();
        
			 scrollPane.setViewportBorder(BorderFactory.createMatteBorder(12, 0, 0,
                    0, IConstGraphics.TABBED_SELECTED_COLOR));
			 scrollPane.setBorder(null);
							
			 scrollPane.setViewportView(pannello);
		  }
  	 catch(Exception e)
  	 {
  		 e.printStackTrace();
  	 }
 	
			frmposizione.insertTab(specPannello[0],null,scrollPane,null,i);
		}
		frmposizione.inizializzaHtView();
		/*  inserimento ascoltatore comandi al controller
		per la cattura dei comandi */
		frmposizione.addAscoltatore(this);
		// impostazione del testo nella combo box denominata DescrCodAtt
		impostaTestoBeanSenzaModel();
		// Must follow impostaTestoBeanSenzaModel and tab creation, because it binds every view
		// registered in the form to a field of the same code.
		associaModelView();
		// handling della label del decimale
		creaLabelsDecimale(posizione.getChiave().getCodiceStudio(),
			posizione.getCampi(),
			frmposizione.getGericoViews(),
			studi,
			posizione.getChiave().getEuro());
			disableBeans();
		// iscrizione del controller nel vettore degli ascoltatori
		iscriviAscoltoModel();
		
		// impostare il colore di sfondo al tab selezionato
		if (frmposizione.getTabCount()>0)
		{
			frmposizione.setBackgroundAt(0, IConstGraphics.TABBED_SELECTED_COLOR);
		}
			pannelloAttivo = frmposizione;
	}

	/**
	 * Disabilita i beans:
	 * CodiceFiscale,CodiceAttivita,DescrCodAtt,CodiceStudio,F02801,G01301,TipRedd
	 */
	private void   disableBeans ()	
	{
		((JComponent)frmposizione.getComponenteView("CodiceFiscale")).setEnabled(false);
		((JComponent)frmposizione.getComponenteView("CodiceAttivita")).setEnabled(false);
		((JComponent)frmposizione.getComponenteView("DescrCodAtt")).setEnabled(false);		
		if(frmposizione.getComponenteView("CodiceStudio")!=null)
			((JComponent)frmposizione.getComponenteView("CodiceStudio")).setEnabled(false);
		if(frmposizione.getComponenteView("F02801")!=null)
			((JComponent)frmposizione.getComponenteView("F02801")).setEnabled(false);
		if(frmposizione.getComponenteView("G01301")!=null)
			((JComponent)frmposizione.getComponenteView("G01301")).setEnabled(false);
		/*Disabilito il GericoView relativo al tipoReddito*/
		if(frmposizione.getComponenteView("TipRedd")!=null)
		{
			// The income type label is rebuilt before the field is disabled, so it shows the code
			// with its description.
			aggiornaStringaTipoReddito();
			((JComponent)frmposizione.getComponenteView("TipRedd")).setEnabled(false);
		}

	}

	/**
	 * Apre la posizione selezionata
	 * dalla lista delle posizioni
	 */
	private boolean elenchi(Vector filtro)
	{
		MetodiUtili.cambiaCursore(Cursor.WAIT_CURSOR, MainCtrl.getFinestra());
		 
		// Any element other than a ChiaveStudio returns false with the wait cursor still set.
		if(filtro.elementAt(1).getClass()!=ChiaveStudio.class)
			return false;
 			ChiaveStudio chiaveStudio=(ChiaveStudio)filtro.elementAt(1);
			if(controlloFlagEliminato(chiaveStudio)==true)
			{
				MetodiUtili.cambiaCursore(Cursor.DEFAULT_CURSOR, MainCtrl.getFinestra());	
				lanciaMessaggio("I","La posizione e' stata eliminata");
				return false;
			}
				
			// The block applies only to positions whose model year is not 2010.
			if(controllaNoStudi(chiaveStudio.getCodiceAttivita(),chiaveStudio.getCodiceStudio())==false&&chiaveStudio.getAnno()!=2010)
			{
				MetodiUtili.cambiaCursore(Cursor.DEFAULT_CURSOR, MainCtrl.getFinestra());	
				lanciaMessaggio("I","La posizione non pu\u00f2 essere aperta con anno modello2010");
				return false;
			}
				
			if(controlloFlagTrasferito(chiaveStudio)==true)
			{
				MetodiUtili.cambiaCursore(Cursor.DEFAULT_CURSOR, MainCtrl.getFinestra()); 
						String messaggio = "La posizione e' stata trasferita. Si vuole procedere con l'operazione?";
					if(lanciaMessaggio("Q",messaggio)==JOptionPane.NO_OPTION)
				return false;
			}		
		
		// aggiornamento tipo reddito 
		chiaveStudio=aggiornaTipoReddito(chiaveStudio);
		if (chiaveStudio==null)
		{
			MetodiUtili.cambiaCursore(Cursor.DEFAULT_CURSOR, MainCtrl.getFinestra());
			return false;
		}
			// qui creiamo il nuovo model
			posizione=new Posizione(chiaveStudio);
			
			/* carica model */
			ModelloSet modelloSet = new ModelloSet();
			String tipoRedString=String.valueOf(chiaveStudio.getTipoReddito());
			Vector vecView=modelloSet.getView(chiaveStudio.getCodiceStudio(),false,tipoRedString);
			creaView(vecView);
	
			/* apertura posizione */
			if(!posizione.apriPosizione(chiaveStudio))
				return false;
			
			abilitaBottoniQM();

			if( posizione.getCampo("TipRedd")!=null )
			{
				associaModelView("TipRedd");
				aggiornaStringaTipoReddito();
			}
			if(!posizione.eseguiControlliDocumento())
				arrossaCampi();

			// Crisis fields are reset only for model year 2009, after the stored values have been
			// loaded.
			azzeraBeansCampiCrisi2009();
			initSynch();
			initOsservatore();

			MainCtrl.getFinestra().settaStatusBar(settaStringaStatusBar(6),BLACK);
			settaMenuBarImporto(getValutaImporti());
			MainCtrl.getFinestra().settaTitolo(getTitoloframe(chiaveStudio));
			MetodiUtili.cambiaCursore(Cursor.DEFAULT_CURSOR, MainCtrl.getFinestra());			
		  return true;
	}	
	
	/**
	 * Visualizza la lista delle
	 * posizioni da eliminare
	 */
	private boolean elimina()
	{
		MetodiUtili.cambiaCursore(Cursor.WAIT_CURSOR, MainCtrl.getFinestra());
		
		FrmApriEliminaPosizione frm = new FrmApriEliminaPosizione(owner,this);
		pannelloAttivo = frm.visualizzaElimina();
		MetodiUtili.cambiaCursore(Cursor.DEFAULT_CURSOR, MainCtrl.getFinestra());		
		if (pannelloAttivo == null)
			return false;
		return true;
	}
	
	/***
	 * Gestisce l'eliminazione di una posizione selezionata
	 * in precedenza dall'utente
	 * @param frmScelta frame che ha creato l'elenco delle posizioni
	 * @return sempre false
	 */
	public boolean eliminaPosizione(FrmSceltaPosizione frmScelta)
	{
		MainCtrl.getFinestra().settaStatusBar(settaStringaStatusBar(5),BLACK);
		PosizioneSet posizioneSet = new PosizioneSet();
		if(!posizioneSet.eliminaStudio( frmScelta.getChiaveSelezionata() ))
		{
			Messaggio mess=new Messaggio();
			mess.lanciaMessaggio( frmposizione,posizioneSet.getMessaggioErrore() );			
		}
			MainCtrl.getFinestra().settaStatusBar(" ",BLACK);
		MacchinaSet macchinaSet = new MacchinaSet();
		macchinaSet.chiudiOperazione();
		MetodiUtili.cambiaCursore(Cursor.DEFAULT_CURSOR, MainCtrl.getFinestra());
		return false;
	}

	private boolean trasferimento()
	{
		MetodiUtili.cambiaCursore(Cursor.WAIT_CURSOR, MainCtrl.getFinestra());
		FrmApriEliminaPosizione frm = new FrmApriEliminaPosizione(owner, this);
		pannelloAttivo = frm.visualizzaTrasferisci();
		MetodiUtili.cambiaCursore(Cursor.DEFAULT_CURSOR, MainCtrl.getFinestra());
		if (pannelloAttivo == null)
			return false;
		return true;
	}
	
	/**
	 * Gestisce il trasferimento di una posizione selezionata
	 * in precedenza dall'utente
	 * @param frmScelta frame che ha creato l'elenco delle posizioni
	 */
	public boolean trasferimentoPosizione(FrmSceltaPosizione frmScelta)
	{
		MainCtrl.getFinestra().settaStatusBar(settaStringaStatusBar(5),BLACK);
		PosizioneSet posizioneSet = new PosizioneSet();
		if(!posizioneSet.trasferimento(new ChiaveStudio[]{frmScelta.getChiaveSelezionata()} ))
		{
			Messaggio mess=new Messaggio();
			mess.lanciaMessaggio( frmposizione,posizioneSet.getMessaggioErrore() );
		}
			MainCtrl.getFinestra().settaStatusBar(" ",BLACK);
		MacchinaSet macchinaSet = new MacchinaSet();
		macchinaSet.chiudiOperazione();
		MetodiUtili.cambiaCursore(Cursor.DEFAULT_CURSOR, MainCtrl.getFinestra());
		return false;
	}	

	/**
	* Gestisce il salvataggio del documento + (eventuale) applicazione
	* studio.
	*/
	private String eseguiSalvaDocumento()
	{
		String esito = "";
		if (!controllaRigaVuotaQM(posizione.getIndiceAssenzaQM())) return "";
		if (posizione.eseguiControlliDocumento()) // Controlli sul documento
		{	
			// Viene verificato che esistano dei dati che sono stati ricalcolati e
			// che nella sessione di lavoro corrente sia stato modificato un campo.
			// In caso affermativo viene emesso un warning per
			// avvertire dell'effetto che avra il recalcolo (ossia i valori dichiarati che
			// precedentemente ricalcolati non verranno piu'considerati).
			verificaWarningModificaCampoDopoRicalcolo();

			// Salva i parametri ed esegue i calcoli
			posizione.calcola();

			// After a successful calculation the outcome is pending, so the next close will show
			// it.
			esitoVisualizzato=false; // flag esito non visualizzato
			esito="Salvataggio in corso...";
		}
		else
		{	// Controlli falliti
			// => formattazione area
			// calcolo per segnalare il non
			// buon esito dei controlli
			posizione.formattaAreaCalcolo();
		  esito="Salvataggio in corso...";
		}
		// salvataggio comunque effettuato
		posizione.salva();
		iscriviAscoltoModel();		
		// rimozione recovery
		rimuoviRecovery();
		return esito;	
	}

  /**
   * Metodo che salva una posizione 2009 nel formato 2010.
   * Esegue le seguenti operazioni:
   * - Salva codice attivita precedente
   * - Salva descrizione codice attivita precedente
   * - Valorizza codice attivita e descrizione con i dati relativi al nuovo formato
   * - Salva la posizione in formato 2010.
   * - Se la chiave non consente il salvataggio ripristina i valori di codiceAttivita
   *   e descrizione codiceAttivita relativi alla versione 2009.    
   */

  private String eseguiSalvaGericoAnnoAttuale(String codiceAttivita, String descrizione)
  {
		String esito = "";
    azzeraBeansCampiCrisi2009();
		if (!controllaRigaVuotaQM(posizione.getIndiceAssenzaQM())) return "";

		String oldCodiceAttivita = posizione.getChiave().getCodiceAttivita();
		String oldDescrizione  = posizione.getChiave().getDescrCodAtt();
    posizione.getChiave().setCodiceAttivita(codiceAttivita);
		posizione.getChiave().setDescrCodAtt(descrizione);
		// Key fields are changed before the lookup so the check runs against the 2010 key; the
		// else branch keeps these new values.
		posizione.getChiave().setAnno(2010);
		   
    /* Prima di salvare il 2010 controllo la presenza della chiave
     * e il flagEliminato della posizione */
		PosizioneSet posizioneSet = new PosizioneSet();
		RigaPosizioneSet riga = posizioneSet.getDocumento(posizione.getChiave());
		// When the first operand holds the key is present, so the second one reduces to the deleted
		// flag: a 2010 position with the key in local storage and the row not flagged as deleted
		// (flag other than "1"). In that case the key is rolled back to 2009 and nothing is saved.
		if((!posizione.controllaAssenzaChiave(posizione.getChiave()))
				&&(posizione.controllaAssenzaChiave(posizione.getChiave())||!riga.getFlagEliminato().equals("1")))
		{
			posizione.getChiave().setAnno(2009);
			posizione.getChiave().setCodiceAttivita(oldCodiceAttivita);				
			posizione.getChiave().setDescrCodAtt(oldDescrizione);				
			lanciaMessaggio("E",E_CHIAVE_PRESENTE);
		}
    else
    {    
  		/*
       * riscrivo i campi della posizione con i valori del formato 2010
       */
      try
      {
        posizione.getCampo("Anno").setValue( String.valueOf(2010) );
      
      	// A lire position is converted to euro before the save: the amount beans are enabled
      	// again, the euro flag is set, values are repositioned and every currency field is reset to
      	// its default.
      	if( !posizione.getChiave().getEuro() )
      	{
    			lanciaMessaggio("I","Durante il salvataggio si perderanno i campi importi, e lo studio calcolabile in Lire sara' predisposto in Euro.");
    			
    			// abilitazione dei beans relativi agli importi
    			setEnabledBeans(true);
    			// gestione del cambiamento lire <-> euro
    			// settaggio euro
    			posizione.getChiave().setEuro(true);
    			posizione.getCampo("Euro").setValue("1"); 	
    
    			// riposizionamento dei valori
    			posizione.gestisciEuro();
    
    			// gestione menu importo
    			// importi in Euro
    			settaMenuBarImporto(getValutaImporti());
    			// gestione label...
    			setVisibleComponentsDecimale(true);
    			azzeraCampiValuta();
      	}
      		    
        // Cambio il codice ATT. 
        posizione.getCampo("CodiceAttivita").setValue(codiceAttivita);
    		((JTextField)frmposizione.getComponenteView("DescrCodAtt")).setText(descrizione);
    		//Disability access tool
    		((JTextField)frmposizione.getComponenteView("DescrCodAtt")).getAccessibleContext().setAccessibleName("Campo Testo Combo");
    		((JTextField)frmposizione.getComponenteView("DescrCodAtt")).getAccessibleContext().setAccessibleDescription("Campo Testo Combo");
      }
      catch(ControlloFormaleException cfe)
      {
        MetodiUtili.logEccezioni(cfe);
      }
		
		if(posizione.eseguiControlliDocumento()) // Controlli sul documento
		{	// Salva i parametri ed esegue i calcoli
			posizione.calcola();
		
			esitoVisualizzato=false; // flag esito non visualizzato
			esito="Salvataggio 2010 in corso...";
		}
		else
		{	// Controlli falliti 
			// => formattazione area
			// calcolo per segnalare il non
			// buon esito dei controlli
			posizione.formattaAreaCalcolo();	
			esito="Salvataggio 2010 in corso...";	
		}
		// salvataggio comunque effettuato
		posizione.salva();
		iscriviAscoltoModel();		
		// rimozione recovery
		rimuoviRecovery();		
		MainCtrl.getFinestra().settaTitolo(getTitoloframe(posizione.getChiave()));
      		
    }    
    return esito;	
  }

	/**
	 * Inoltro della richiesta al metodo
	 * preposto alla visualizzazione delle posizioni
	 */
	@Override
	protected boolean estraiDati(Vector filtro)
	{
		// controllo dell'aggiornamento file macchine
		if (!controlloOperazione())
			return false;
		// il filtro con l'ultima cella valorizzata a 'fase2' indica
		// la seconda fase dell'operazione richiesta
		
		if(filtro.size()>1 && filtro.lastElement().equals("fase2"))
			menuVuoto = false;
		
		// A "refresh" request only turns off showDialog; nothing here turns it back on.
		if(filtro.size()>1 && filtro.lastElement().equals("refresh"))
		{
			showDialog = false;
		}
			
		if(filtro.elementAt(0).equals("Apri"))
			return apri();
		else if(filtro.elementAt(0).equals("Nuova"))
		{
			// The "fase2" request carries the selection frame at index 1.
			if(filtro.size()>1 && filtro.lastElement().equals("fase2"))
				return nuovaPosizione((FrmSceltaPosizione)filtro.elementAt(1));
			return nuova();
		}
		else if(filtro.elementAt(0).equals("Elimina"))
			return elimina();
		else if(filtro.elementAt(0).equals("Predisposizione"))
			return trasferimento();
		else if(filtro.elementAt(0).equals("ApriElenchi"))
		{
			return elenchi(filtro);
		}
		else if (filtro.elementAt(0).equals("Recovery"))
		{
			return recovery(filtro);
		}
		return false;
	}

	/**
	* Ritorna un array contenente alcune
	* informazioni della chiave della posizione.
	* Questo array verra inviato al framework
	* di stampa.
	*/
	private String[] getArrayStampa(ChiaveStudio chiave)
	{
		String eu=null; 

		// campi della chiave
		String cs=chiave.getCodiceStudio();
		String cf=chiave.getCodiceFiscale();
		String ca=chiave.getCodiceAttivita();
		String md=chiave.getModelloDic();
		String pr=String.valueOf(chiave.getProgressivo());
		String aa=String.valueOf(chiave.getAnno());
		
		if(chiave.getEuro())
			eu="Euro";
		else
			eu="Migliaia di Lire";

		md = stringaModello(md);
		
		// concatenazione
		String [] stringaPerStampa ={cs,cf,ca,pr,aa,md,eu};
		return stringaPerStampa;
	}
		
	/**
	* Buona parte dei gericoModel non corrispondono
	* alla relativa gericoView. Tale situazione si
	* verifica ogniqualvolta ci sono quadri multipli.
	*/
	private String getCodiceViewQM(String codiceModel)
	{
		if( pannelloNavigatore!=null )
		{
			Vector codiciView=posizione.getQuadroMultiplo(0,2);
			int indice = pannelloNavigatore.getNavigatore().getIndiceBottoneSelezionato();
			Vector codiciModel=posizione.getQuadroMultiplo(indice,2);
			for(int i=0; i<codiciModel.size();i++)
			{
				if( codiciModel.elementAt(i).equals(codiceModel))
					return (String)codiciView.elementAt(i);
			}
			return codiceModel;
		}		
		return codiceModel;
	}

	/**
	 * Ricerca la descrizione relativa al codice
	 * attivita'
	 * @param codiceAttivita
	 * @return descrizione ESTESA dell'attivita'
	 */
	private String getDescrCodAtt(String codiceAttivita)
	{
		PosizioneSet posizioneSet = new PosizioneSet();
		String descrCodAtt = posizioneSet.getDescrizioneCodAtt(codiceAttivita,
			posizione.getChiave().getAnno() );
		return descrCodAtt;
	}

	/**
	*	Forma il messaggio da passare al dialogo. L'array vettoreFinale sara' composto nel seguente modo;
	*	nella cella 0 ci sara' l'identificativo dei tipi di messaggi ( "I": informazione, "C": controllo).
	* nelle altre celle ci saranno i messaggi di errore relativi al presente salvataggio del documento
	* @param tipoErrore
	* @return messaggio di errore
	*/
	private Vector getListaMessErrori(String tipoErrore)
	{
		Vector messaggioFinale = new Vector();
		Vector elencoMessaggiDaLanciare = posizione.getVecMsgErrori();
		messaggioFinale.addElement(tipoErrore);

		for(int i=0; i <elencoMessaggiDaLanciare.size(); i++)
			messaggioFinale.addElement(elencoMessaggiDaLanciare.elementAt(i));
			
		return messaggioFinale;
	}
	
  private Vector getListaMesWarning(String tipoMess)
  {
		Vector messaggioFinale = new Vector();
		Vector elencoMessaggiDaLanciare = posizione.getVecMsgWarning();
		messaggioFinale.addElement(tipoMess);

		for(int i=0; i <elencoMessaggiDaLanciare.size(); i++)
			messaggioFinale.addElement(elencoMessaggiDaLanciare.elementAt(i));
			
		return messaggioFinale;
  }
  /**
	 * Recupera il nome del file di stampa da creare
	 * @return il nome del file
	 */
  private String getNomeFileStampa(String directory)
	{
		String[] tasti = {"Ok","Annulla"};
		String messaggio = "Stampa in formato pdf.\nIl file di stampa verra' memorizzato nella directory:\n\"" + directory;
		
		LettoreRisorse lettoreRisorse = new LettoreRisorse ();
    Icon icona = new ImageIcon(lettoreRisorse.leggiUrlDaJar(SystemPath.GERICO_IMMAGINI + "domanda.gif"));	    
		int tastoPremuto =	
		JOptionPane.showOptionDialog(MainCtrl.getFinestra(), messaggio, "Domanda...",
			JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE, icona, tasti,tasti[0]);
		
		if(tastoPremuto == 0)
		{
			// The PDF is named after the tax code, so printing the same taxpayer again reuses that
			// file name in the same folder.
			StringBuffer sbTemp = new StringBuffer(posizione.getChiave().getCodiceFiscale());
			sbTemp.append(".pdf");
			return sbTemp.toString();
		}
		else
			return null;
	}
	
	/**
	* Restituisce il pannello del tab corrente
	*/
	private PannelloPerTabbed getPannelloCorrente()
	{
		PannelloPerTabbed pannelloCorrente=null;	
		int tabCorrente=frmposizione.getIndexOldTab();
		
		pannelloCorrente=(PannelloPerTabbed)((GericoScrollPane)frmposizione.
		getComponentAt(tabCorrente)).getViewport().getComponent(0);
		return pannelloCorrente;
	}

	/**
	 * Gestisce la creazione del titolo per la
	 * frame contenitore
	 */
	private String getTitoloframe(ChiaveStudio chiaveStudio)
	{
		String cf= chiaveStudio.getCodiceFiscale();
		String cs= chiaveStudio.getCodiceStudio();
		String ca= chiaveStudio.getCodiceAttivita();
		String pr= String.valueOf(chiaveStudio.getProgressivo());
		String aa= String.valueOf(chiaveStudio.getAnno());

		String titoloFramePrincipale="C.F.: "+cf+", Studio: "+cs+", Cod. Att.: "+ca+
			", Prog.: "+pr+", Anno Modello: "+aa+", "+stringaModello(posizione.getChiave().getModelloDic());
		return titoloFramePrincipale;
	}	

	/**
	 * gestisce il menu importi
	 */
	private String getValutaImporti()
	{
		String finale="";
		if(posizione.getChiave().getEuro())
			finale=" Importi in Euro";		
		else
			finale=" Importi in Migliaia di Lire";
		return finale;	
	}

	/**
	 * Recupera la descrizione estesa del codice attivita'
	 * e la imposta nel campo relativo
	 */
	private void impostaTestoBeanSenzaModel()
	{
		String descrCodAtt = getDescrCodAtt(posizione.getChiave().getCodiceAttivita());
		((JTextComponent)frmposizione.getComponenteView("DescrCodAtt")).setText(descrCodAtt);
		((JTextComponent)frmposizione.getComponenteView("DescrCodAtt")).setCaretPosition(0);
		
		// Disability access tool
		((JTextComponent)frmposizione.getComponenteView("DescrCodAtt")).getAccessibleContext().setAccessibleName("Codice Attivit\u00e0");
		((JTextComponent)frmposizione.getComponenteView("DescrCodAtt")).getAccessibleContext().setAccessibleDescription("Descrizione Codice Attivit\u00e0");
	}

	/**
	* de-registrazione del controller come ascoltatore
	* di eventi modello all'inserimento di caratteri
	*/
	public void insertUpdate(ChangeEvent ce)
	{
		rimuoviAscoltoModel();
	}

	/**
	* registrazione del controller come ascoltatore di eventi modello
	*/
	private void iscriviAscoltoModel()
	{
		documentoSalvato = true;
		
	// questo model conterra' tutti i gerico model della posizione
	Enumeration model	= posizione.getCampi().elements();
	while( model.hasMoreElements())
	{
		GericoModel gericoModel = (GericoModel)model.nextElement();
		gericoModel.addModelListener(this, false);
		}
	}

	/**
	* de-registrazione del controller come ascoltatore
	* di eventi modello al cambio di stato di un item
	*/
	public void itemStateChanged(ItemEvent ie)
	{
		rimuoviAscoltoModel();
	}	
	
	/***
	 * Lancia il messaggio di errore relativo
	 * alla presente operazione
	 * @param messaggio
	 */
	private void lanciaErrore(Vector messaggio)
	{
		Messaggio classeMessaggio=new Messaggio();
		classeMessaggio.lanciaMessaggio(MainCtrl.getFinestra(), messaggio);	
	}
	
	private int lanciaMessaggio(String tipoErrore,String messaggioErrore)
	{
		Messaggio msg=new Messaggio();
		Vector vettoreFinale	= new Vector();
		vettoreFinale.addElement(tipoErrore);
		vettoreFinale.addElement(messaggioErrore);
		return msg.lanciaMessaggio(MainCtrl.getFinestra(), vettoreFinale);
	}	
	
	/**
	* Gestisce i vari menu item da attivare
	*/
	@Override
	protected String[] menuItemsDaAttivare()
	{
		Vector app = new Vector();
		if (menuVuoto)
		{
			app.addElement("JMenuItemModalitaOperative");
			app.addElement("JMenuItemChiudi");
			app.addElement("JMenuItemStampa");
		}
		else
		{
			app.addElement("JMenuItemSalva");
			app.addElement("JMenuItemStampa");
			app.addElement("JMenuItemChiudi");
			app.addElement("JMenuItemApplicaStudio");
			app.addElement("JMenuItemCalcoloRiduzioni");
			app.addElement("JMenuItemModalitaOperative");
			app.addElement("JMenuItemIstruzioni");
			app.addElement("JMenuItemCluster");
			app.addElement("JMenuItemTerritorialita");
			app.addElement("JMenuItemIndici");
			app.addElement("JMenuItemNormalita");
			// Saving in the current format is offered only for positions of model year 2009.
			if (posizione.getChiave().getAnno() == 2009)
			  app.addElement("JMenuItemSalvaAnnoAttuale");
		}
		String [] temp = new String[app.size()];
		app.copyInto(temp);
		return temp;
	}

	/**
	* Implementazione di tipo ModelListener:
	* alla modifica di un campo il documento
	* risulta non salvato
	* @param me
	*/
	@Override
	public void modelChanged(ModelEvent me)
	{
		rimuoviAscoltoModel();	
	}
	
	/**
	* Gestione del model listener relativo
	* al quadro multiplo.
	*
	* Viene eseguito ogni volta in cui e' scritto
	* qualsiasi campo del quadro.
	* Aggiorna il numero dei quadri multipli e
	* l'abilitazione del bottone di rimozione
	*/
	private void modelChangedQM(ModelEvent me)
	{
		Navigatore navigatore=pannelloNavigatore.getNavigatore();

		// With fewer than two frames, the count is rebuilt from the content of frame 0 alone, so
		// an empty single frame counts as zero.
		if(posizione.getNumeroQuadriMultipli()<2)
		{
			//il quadro multiplo non valorizzato non viene conteggiato.
			if(posizione.isQuadroMultiploAssente(0))
				posizione.setNumeroQuadriMultipli(0);
			else
				posizione.setNumeroQuadriMultipli(1);
		}
		navigatore.getRimuovi().setEnabled(
			posizione.getNumeroQuadriMultipli()>1||posizione.getIndiceAssenzaQM()==-1);
	}

	/**
	 * Selezione dei modelli di
	 * nuova posizione
	 */
	private boolean nuova()
	{
		MetodiUtili.cambiaCursore(Cursor.WAIT_CURSOR, MainCtrl.getFinestra());
		FrmSceltaPosizione frmScelta = new FrmSceltaPosizione(owner, this);
		pannelloAttivo = frmScelta.visualizzaNuova();
		MetodiUtili.cambiaCursore(Cursor.DEFAULT_CURSOR, MainCtrl.getFinestra());
		return true;
	}
		
	/**
	* Gestisce la posizione di nuova
	* selezionata dall'utente in precedenza
	*	@param frmScelta FrmSceltaPosizione Frame generatore della
	* richiesta di nuova
	*/
	public boolean nuovaPosizione(FrmSceltaPosizione frmScelta)
	{
		MainCtrl.getFinestra().settaStatusBar(settaStringaStatusBar(1),BLACK);

		ChiaveStudio chiaveStudio=frmScelta.getChiaveSelezionata();
		posizione=new Posizione(chiaveStudio);	
		// carica model
		ModelloSet modelloSet = new ModelloSet();
		String tipRedString=String.valueOf(chiaveStudio.getTipoReddito());
		Vector view=modelloSet.getView(chiaveStudio.getCodiceStudio(),false,tipRedString);
		creaView(view);
		initSynch();
		initOsservatore();

		// Set after creaView, because creaView goes through iscriviAscoltoModel, which marks the
		// document as saved.
		documentoSalvato = false;
		// la nuova posizione e' stata creata correttamente;
		// ripristino di statusBar e cursore
		MetodiUtili.cambiaCursore(Cursor.DEFAULT_CURSOR, MainCtrl.getFinestra());
		MainCtrl.getFinestra().settaStatusBar(settaStringaStatusBar(6),BLACK);
		MainCtrl.getFinestra().settaTitolo(getTitoloframe(chiaveStudio));
		settaMenuBarImporto(getValutaImporti());
		return true;
	}
	
	/**
	* Aggiunge un nuovo quadro multiplo
	*/
	private void nuovoQM()
	{
		Navigatore navigatore=pannelloNavigatore.getNavigatore();
		Vector vecMsg=new Vector();
		int indice = posizione.getIndiceAssenzaQM();
		if (indice!=-1)
		{
			// An empty frame at the last position blocks adding a new one; an empty frame earlier
			// in the list is offered for removal instead.
			if (indice>=posizione.getNumeroQuadriMultipli()-1)
			{
				vecMsg.addElement("E");
				vecMsg.addElement(navigatore.getNome()+" "+(indice+1));
				vecMsg.addElement("Il quadro deve avere almeno un campo valorizzato!");
				new Messaggio().lanciaMessaggio(MainCtrl.getFinestra(),vecMsg);
				return;
			}
			else
			{
			if (!cancellaQM("Il quadro non e' valorizzato e verra' rimosso. Vuoi continuare?"))
				return;
		}
		}
		if (controllaRigaQM(
			navigatore.getIndiceBottoneSelezionato()))
		{
			// When the maximum is reached nothing is added; only the add button is disabled.
			if(posizione.getNumeroQuadriMultipli()<posizione.getNumeroMaxQuadri())
			{
				associaModelViewQM(
					posizione.getModelNuovoQuadroMultiplo()); //Associa la view al nuovo model
				posizione.costruisciControlloQM(
					posizione.getControlliQM().size());
				navigatore.abilitaBottone(); //Abilita il bottone rispettivo al quadro multiplo
				String codice = (String)posizione.getQuadroMultiplo(0,2).elementAt(0);
				JComponent c = (JComponent)frmposizione.getComponenteView(codice);
				if (c!=null)
					c.requestFocus();
			}
			else
			{
				Navigatore nav1=pannelloNavigatore.getNavigatore();
				nav1.getAggiungi().setEnabled(false);
				nav1.getRimuovi().setEnabled(true);
			}
			annerisceCampi();
		}
		else
			arrossaCampi();
	}

	/**
	* Gestione del recovery
	*/
	private boolean recovery(Vector filtro)
	{				
		recovery=(RecoverySet)filtro.elementAt(1);
		// campi chiave
		String cf=recovery.getCodFiscale();
		String cs=recovery.getCodiceStudio();
		String ca=recovery.getCodiceAttivita();
		String pr=recovery.getProgressivo();
		// A model year that is not numeric throws NumberFormatException, which is not caught here.
		int aa=Integer.parseInt(recovery.getAnnomodello());
		/*	tipo reddito per creare chiave studio */
		int tipRedd=recovery.getTipoReddito("TipRedd");
		if(tipRedd<0)
		{	// e' stato sollevato un errore
			lanciaErrore(recovery.getMessaggio());
			return false;
		}
		/* gestione della statusBar e del cursore */
		MainCtrl.getFinestra().settaStatusBar(settaStringaStatusBar(7),BLACK); // Ripristino posizione recovery
		MetodiUtili.cambiaCursore(Cursor.WAIT_CURSOR, MainCtrl.getFinestra());	
		ChiaveStudio chiave=new ChiaveStudio(cf,aa,ca,pr,cs);
		/*	settaggio tipo reddito */
		chiave.setTipoReddito(tipRedd);
		/* registrazione utente */
		registraUtente(chiave);	
		// qui creiamo il nuovo model
		posizione=new Posizione(chiave);	
		// carica model
		ModelloSet modelloSet = new ModelloSet();
		String tipoRedString=String.valueOf(chiave.getTipoReddito());
		Vector vecView=modelloSet.getView(chiave.getCodiceStudio(),false,tipoRedString);
		creaView(vecView);
		// modifica flag esistenza recovery (ripristino)
		recovery.setEsistenzaRecovery(true);
		// apertura recovery
		if (!posizione.leggi(recovery.apriRecovery()))
			return false;

		abilitaBottoniQM();
		
		if( posizione.getCampo("TipRedd")!=null )
		{	
			associaModelView("TipRedd");
			aggiornaStringaTipoReddito();
		}
		initSynch();
		initOsservatore();

		if (!posizione.eseguiControlliDocumento())
			arrossaCampi();	
		// rimozione recovery appena ripristinato
		rimuoviRecovery();
		// flag documento modificato (non salvato)
		documentoSalvato = false;
		MainCtrl.getFinestra().settaStatusBar(settaStringaStatusBar(6),BLACK);
		// gestione menu importo;
		settaMenuBarImporto(getValutaImporti());
		// ripristino cursore
		MetodiUtili.cambiaCursore(Cursor.DEFAULT_CURSOR, MainCtrl.getFinestra());
		// titolo
		MainCtrl.getFinestra().settaTitolo(getTitoloframe(chiave));
		return true;
	}

	/**
	* Inserimento dello studio all'interno
	* di registro macchine
	*/	
	private void registraUtente(ChiaveStudio chiave)
	{	/* istanza di macchineSet */
		MacchinaSet macchinaSet = new MacchinaSet();
		macchinaSet.registraUtente(MacchinaSet.DOCUMENTO, chiave);
	}
	
	/**
	* de-registrazione del controller come ascoltatore
	* di eventi modello alla rimozione di caratteri
	*/
	public void removeUpdate(ChangeEvent ce)
	{
		rimuoviAscoltoModel();
	}

	/**
	* de-registrazione del controller come ascoltatore 
	* di eventi modello
	*/
	private void rimuoviAscoltoModel()
	{
		// Each change event deregisters the controller from every field, so later edits cause no
		// more events until iscriviAscoltoModel runs again after a save.
		documentoSalvato = false;
		Enumeration model	= posizione.getCampi().elements();
		while(model.hasMoreElements())
		{
			GericoModel gericoModel = (GericoModel)model.nextElement();
			gericoModel.removeModelListener(this);
		}		
	}

	/**
	* rimozione nota recovery nel caso in cui
	* tale nota e' stata appena ripristinata
	* (w/o salvataggio) e si chiude il frame
	* genitore...
	*/
	private void rimuoviRecovery()
	{
		if (recovery!=null)
		{	
			recovery.cancellaRecovery();
			recovery=null;
		}
	}

	/**
	* Salvataggio della posizione
	* in fase di chiusura
	*/
	private void salvaAlChiudi()
	{
		if (!controllaRigaVuotaQM(posizione.getIndiceAssenzaQM())) return;
		if(posizione.eseguiControlliDocumento()) // Controlli sul documento
		{ 
			// Controlli passati
			// => calcolo e visualizzazione esito
			verificaWarningModificaCampoDopoRicalcolo();
			Calcolo calcolo = posizione.calcola();
			Vector app = new Vector();
			app.addElement("Esito");
			app.addElement(calcolo);
			app.addElement(posizione.getCampi());
			// The "Chiusura" marker goes with the outcome request; the position is saved and its
			// panel removed before the outcome controller is added.
			app.addElement("Chiusura");
			// salvataggio posizione
			posizione.salva();
			// operazioni comuni alle tipologia di chiusura
			chiusuraDiBase(false);								
			owner.aggiungiController(app);
		}
		else
		{
			Messaggio messaggio = new Messaggio();			
			Vector messaggioFinale = getListaMessErrori("C");
			messaggio.lanciaMessaggio(MainCtrl.getFinestra(),messaggioFinale);
			// Controlli falliti
			// => formattazione area calcolo
			// per segnalare il non
			// buon esito dei controlli
			posizione.formattaAreaCalcolo();	
			posizione.salva();
			chiusuraDiBase(true);
		}
	}

	/**
	* Gestisce il salvataggio del documento + (eventuale) applicazione
	* studio.
	*/
	private void salvaDocumento()
	{
		if (!documentoSalvato)
		{
			// An empty result means the user refused to remove an empty frame, so no progress
			// dialog is shown.
			String esito=eseguiSalvaDocumento();
			if (!esito.equals(""))
				new GericoProgressDialog("",esito,6).start();
		}
	}

  /**
   * Metodo che gestisce il salvataggio di una posizione 2009 nel formato 2010.
   */

  private void salvaGericoAnnoAttuale()
  {
    if (posizione.getCampo("Anno").getValue().equals(String.valueOf(2010)))
    {
      lanciaMessaggio("E",E_FORMATO_PRESENTE);
      return;
    }
  
    String codiceAttivita = posizione.getChiave().getCodiceAttivita();
    String descrizione = posizione.getChiave().getDescrCodAtt();
    String codiceStudio = posizione.getChiave().getCodiceStudio();
  
    String[] codAttDescr = ricercaGrcFile2008(codiceAttivita,posizione.getChiave().getCodiceStudio());
	  // When the mapping file gives no 2010 code or description, the current 2009 values are
	  // passed through unchanged.
	  String esito = eseguiSalvaGericoAnnoAttuale(codAttDescr[0]==null ? codiceAttivita:codAttDescr[0],
		  codAttDescr[1]==null ? descrizione:codAttDescr[1]);
		if (!esito.equals(""))
			new GericoProgressDialog("",esito,6).start();
  }

  /**
   * Both files are read as "*"-separated lines. In the 2008 file, field 0 is the old activity
   * code, field 2 the study and field 3 the associated code. In the main file, field 0 is the
   * code, field 1 the description and field 2 the study. An empty array of two nulls is returned
   * when there is no match.
   */
  private String[] ricercaGrcFile2008(String codAtt2008,String codStudio)
  {
	String[] arResult = new String[2];
    Vector v_grcfile2008 = CalcoloSet.leggi(SystemPath.GRCFILE2008_FILE);
    String currentCodice;
    Vector v_grcfile = null;
    String codiceAssociato;
    String studio;
    for (int i=0; i<v_grcfile2008.size(); i++)
    {
      currentCodice = MetodiUtili.getElementAt((String)v_grcfile2008.elementAt(i),0,"*");
      if (currentCodice.equalsIgnoreCase(codAtt2008))
      {
        studio = MetodiUtili.getElementAt((String)v_grcfile2008.elementAt(i),2,"*");
        codiceAssociato = MetodiUtili.getElementAt((String)v_grcfile2008.elementAt(i),3,"*");
        
        // A study value of "0" in the 2008 file matches any study; the search stops at the first
        // 2008 line that matches, even when the second file then gives no result.
        if (codStudio == null || studio.equalsIgnoreCase(codStudio) || studio.equals("0"))
        {
          v_grcfile = CalcoloSet.leggi(SystemPath.FILE_GRC);
          for (int k=0; k<v_grcfile.size(); k++)
          {
            currentCodice = MetodiUtili.getElementAt((String)v_grcfile.elementAt(k),0,"*");
            // When codStudio is null this call of equalsIgnoreCase always returns false, so a null
            // study never yields a result from the second file.
            if (currentCodice.equalsIgnoreCase(codiceAssociato) && MetodiUtili.getElementAt((String)v_grcfile.elementAt(k),2,"*").equalsIgnoreCase(codStudio))
            {
              arResult[0] = codiceAssociato;
              arResult[1] = MetodiUtili.getElementAt((String)v_grcfile.elementAt(k),1,"*");
              return arResult;
            }
          }
          return arResult;
        }
      }
    }
    return arResult;
  }

	/**
	 *	Imposta i beans come abilitati o disabilitati
	 **/
	private void  setEnabledBeans (boolean flag)	
	{
		// abilitazione dei beans nel caso di studi presenti
		// nella tabella studi
		if(!posizione.getChiave().getEuro() && studi.containsKey(posizione.getChiave().getCodiceStudio()))
		{
			// Abilitazione
			Object[] codiciCampi=(Object[])studi.get(posizione.getChiave().getCodiceStudio());

			Vector v2=(Vector)codiciCampi[1];
			Vector v4=(Vector)codiciCampi[3];
			
			for(int i=0;i<v2.size();i++)
			{
				((JComponent)frmposizione.getComponenteView((String)v2.elementAt(i))).setEnabled(flag);
				if(i<v4.size())
					((JComponent)frmposizione.getComponenteView((String)v4.elementAt(i))).setEnabled(flag);
			}
		}
	}

	/**
	 * Aggiornamento del titolo del valore dati posizione
	 * in Euro o Lire
	 */
	public void settaMenuBarImporto(String testo)
	{
		MainCtrl.getFinestra().getJMenuImporto().setText(testo);					
	}
	
	/**
	* Restituisce la stringa di status bar
	* relativa all'operazione comunicata
	* @param identificativo intero relativo all'operazione comunicata
	*/
	private String settaStringaStatusBar(int identificativo)
	{
		String stringaStatus=" ";
		switch(identificativo)
		{
		case 1: stringaStatus ="Creazione di una nuova posizione in corso... "; 
						break;
		case 2: stringaStatus = "Apertura della posizione in corso... "; 
						break;
		case 3: stringaStatus ="Chiusura posizione in corso "; 
						break;
		case 4: stringaStatus ="Salvataggio Posizione in Corso "; 
						break;			
		case 5: stringaStatus ="Eliminazione della posizione in corso... ";
						break;
		case 6: stringaStatus =" "; // Pronto
						break;
		case 7: stringaStatus ="Ripristino posizione in corso...";
						break;
								
		}
		return stringaStatus;
	}

	/**
	 * Crea le label del decimale accanto ai campi delle colonne 2 e 4
	 * degli studi della tabella studi: visibili solo per gli importi in euro;
	 * per gli importi in lire i campi delle due colonne sono disabilitati.
	 */
	private void creaLabelsDecimale(String codStudio, Hashtable campi,
		Hashtable gericoViews, Hashtable studi, boolean euro)
	{
		componentsDecimale = new Vector();
		if (!studi.containsKey(codStudio))
			return;
		Object[] colonne = (Object[])studi.get(codStudio);
		for (int c=1; c<colonne.length; c+=2)
		{
			Vector codici = (Vector)colonne[c];
			for (int i=0; i<codici.size(); i++)
			{
				JComponent view = (JComponent)gericoViews.get(codici.elementAt(i));
				if (view == null || campi.get(codici.elementAt(i)) == null || view.getParent() == null)
					continue;
				JLabel label = new JLabel(",00");
				label.setBounds(view.getX()+view.getWidth()+2, view.getY(), 24, view.getHeight());
				view.getParent().add(label);
				label.setVisible(euro);
				componentsDecimale.addElement(label);
				if (!euro)
					view.setEnabled(false);
			}
		}
	}
		
	/**
	 * imposta la visibilita' delle componenti
	 * relative al decimale
	 */
	private void setVisibleComponentsDecimale(boolean flag)
	{
		if(componentsDecimale!=null)
		{
			for(int i=0;i<componentsDecimale.size();i++)
			{
				((Component)componentsDecimale.elementAt(i)).setVisible(flag);
			}
		}
	}	
	
	/**
	 * stampa della posizione
	 */
	private void stampa()
	{
		if (!menuVuoto) // stampa della posizione
		{
			// Prelevo dal quadro alcune informazioni da
			// storicizzare e da inviare al framework di stampa
			String[] intestazione = getArrayStampa(posizione.getChiave());				
			String path=SystemPath.GERICO_STAMPE;
			String nomeFile=getNomeFileStampa(path);
			if(nomeFile == null)
				return;
				
			File file=new File(path, nomeFile);
			RptLibro libro = new RptLibro(file, MainCtrl.getFinestra());
			try
			{
				Object parametri=new Object[]{libro,intestazione,posizione};
				frmposizione.stampa(parametri);
				// The form print and the calculation print share one book, which is written once
				// at the end.
				frmposizione.stampaCalcolo(parametri); 
				/* stampa del libro*/
				libro.stampa();				
			}	
			catch (Throwable t)
			{
				t.printStackTrace();
			}
		}
	 	else // stampa della lista posizioni
		{
	 		try
	 		{
				// Assumes the active panel is the open/delete list, which holds while menuVuoto is
				// true.
				boolean esito = ((PannelloApriEliminaPosizione)pannelloAttivo).stampa();
	 			if(!esito)
				{
					Messaggio m = new Messaggio ();
					Vector v = new Vector();
					v.addElement("I");
					v.addElement("Nessuna posizione con i requisiti richiesti presente");
					m.lanciaMessaggio(MainCtrl.getFinestra(),v);
					return;
				}		
	 		}
			catch (Throwable t)
			{
				t.printStackTrace();
			}
		}		
	}

	/**
	* Gestisce il cambio di tab
	* del folder di appartenenza
	* del quadro
	*
	* @return boolean true se lo switch-tab e' consentito. false altrimenti.
	*/
	public boolean stateChanged1(FrmPosizione frm)
	{
		boolean b = false;
		Vector msg = new Vector();
		// controlla le componenti nel quadro multiplo (QM).
		controllaRigaVuotaQM_bis(posizione.getIndiceAssenzaQM(), msg);
		
		PannelloPerTabbed pannelloCorrente=null;

        Messaggio messaggio = new Messaggio();
		frmposizione = frm;
		
		int tabCorrente=frmposizione.getIndexOldTab();

		pannelloCorrente=(PannelloPerTabbed)((GericoScrollPane)frmposizione.
			getComponentAt(tabCorrente)).getViewport().getComponent(0);
					
		Component[] comp = pannelloCorrente.getComponents();
		
		annerisceCampi(comp);		
			
		// si eseguono i controlli del solo quadro corrente;
		// il metodo ritorna true se il controllo
		// e' andato a buon fine
		String nomePannello=pannelloCorrente.getName();

		if (!posizione.eseguiControlliQuadro(nomePannello))
		{
			// arrossa i campi relativi al quadro
			arrossaCampi();
			// lancia un warning con gli errori del quadro
			Vector m=null;
				m = getListaMessErrori("W");
				// msg is never null at this point, so a blank line and the removal messages are
				// always appended, even when msg is empty.
				if(msg != null)
				{
					m.add(" ");
					m.addAll(msg);
				}
  			int tastoPremuto = messaggio.lanciaMessaggio(MainCtrl.getFinestra(),m);                     

			// In this dialog NO means "switch tab anyway" and YES means "stay and fix"; the flag b
			// stays false for any other button.
			if(tastoPremuto == JOptionPane.NO_OPTION)
			{	// si passa comunque al tab selezionato
				posizione.eseguiWarning(pannelloCorrente.getName());
				creaRecovery();
				frmposizione.setIndexOldTab(frmposizione.getIndexNewTab());
				b =true;
			}									
			else if(tastoPremuto == JOptionPane.YES_OPTION)			
			{		// trasferisce il focus sul campo errato
					// e resta sul tab corrente
				trasferisciFuocoErrato(pannelloCorrente);
				b =false;
			}
		}
		else // tutti i controlli positivi
		{
			// controlli warning salvataggio
			// => ritorna false se e' stato generato
			// un warning 
			if(!posizione.eseguiWarning(pannelloCorrente.getName()))
			{
				Vector m = getListaMesWarning("I");
          			if(msg.size()!=0)
				{
					m.add(" ");
					m.addAll(msg);
				}
				messaggio.lanciaMessaggio(MainCtrl.getFinestra(),m);
			}
			else if(msg.size()!=0)
			{
				msg.insertElementAt("I",0);
				messaggio.lanciaMessaggio(MainCtrl.getFinestra(),msg);
			}
			// ritorna true per cambiare tab
			// creazione di un recovery
			creaRecovery();
			frmposizione.setIndexOldTab(frmposizione.getIndexNewTab());
			b =true;
		}

		if(b)
		{
			// impostare il colore di sfondo al tab selezionato
			for (int i=0;i<frmposizione.getTabCount();i++)
				if (i!=frmposizione.getIndexNewTab()) // notare il getIndexNewTab e non il getSelectedIndex !!
					frmposizione.setBackgroundAt(i, IConstGraphics.TABBED_DEFAULT_COLOR);
				else
					frmposizione.setBackgroundAt(i, IConstGraphics.TABBED_SELECTED_COLOR);
					return b;
			}
		return b;
	}

	/**
	 * Restituisce la descrizione del modello di dichiarazione
	 */
	private String stringaModello(String modello)
	{
		String descrizioneModello="";
		// A code outside 1..10 gives an empty description, and one that is not numeric throws
		// NumberFormatException.
		int modelloNum=Integer.parseInt(modello);

		// controllare il getModelloDic
		switch( modelloNum)
		{
			case 1: descrizioneModello = "UNICO - Persone fisiche - Quadro RE";
					break;
			case 2: descrizioneModello = "UNICO - Persone fisiche - Quadro RF";
					break;
			case 3: descrizioneModello = "UNICO - Persone fisiche Quadro RG";
					break;
			case 4: descrizioneModello = "UNICO - Societa' di persone - Quadro RE";
					break;
			case 5: descrizioneModello = "UNICO - Societa' di persone - Quadro RF";
					break;
			case 6: descrizioneModello = "UNICO - Societa' di persone - Quadro RG";
					break;
			case 7: descrizioneModello = "UNICO - Societa' di capitali";
					break;
			case 8: descrizioneModello = "UNICO - Enti non commerciali - Quadro RE";
					break;
			case 9: descrizioneModello = "UNICO - Enti non commerciali - Quadro RF";
					break;
			case 10: descrizioneModello = "UNICO - Enti non commerciali - Quadro RG";
					break;
		}
		return descrizioneModello;
	}

	/**
	 * trasferisce il fuoco al campo con errori
	 * in un pannello
	 */
	private void  trasferisciFuocoCampoErrato(GericoPannello pannelloCorrente)
	{
		String campoErrato;
		Vector campiErrati;	
		campiErrati= posizione.getCampiErrati();
		campoErrato = getCodiceViewQM((String)campiErrati.elementAt(0));
		Component [] arrayComponenti= pannelloCorrente.getComponents();
		for(int i=0; i<pannelloCorrente.getComponentCount(); i++)
		{
			if(arrayComponenti[i] instanceof GericoPannello)
			{
				trasferisciFuocoCampoErrato((GericoPannello)arrayComponenti[i]);
				//accessibility
				((GericoPannello)arrayComponenti[i]).getAccessibleContext().setAccessibleName(arrayComponenti[i].getName());
				((GericoPannello)arrayComponenti[i]).getAccessibleContext().setAccessibleDescription(arrayComponenti[i].getName());
			}
			else
			{
				// Every component that is not a panel must have a name here, or getName() fails
				// with a NullPointerException.
				if(arrayComponenti[i].getName().equalsIgnoreCase(campoErrato))
				{
					JComponent jc = (JComponent)arrayComponenti[i];
					jc.requestFocus();
					pannelloCorrente.validate();
					return;
				}
			}
		}	
	}

	/**
	* Trasferisce il fuoco al primo campo
	* errato rilevato in un quadro
	* @param pannelloCorrente pannello in cui cercare il campo errato
	*/
	private void trasferisciFuocoErrato(GericoPannello pannelloCorrente)
	{
		FocusManager.setCurrentManager(new DefaultFocusManager());

   		String campoErrato;
		Vector campiErrati=posizione.getCampiErrati();
		// Assumes at least one field has an error: an empty list throws from elementAt(0).
		campoErrato = getCodiceViewQM((String)campiErrati.elementAt(0));
		Component [] arrayComponenti= pannelloCorrente.getComponents();
		for(int i=0; i<pannelloCorrente.getComponentCount(); i++)
		{
			/* il componente preso in esame
				e' un pannello...*/
			if(arrayComponenti[i] instanceof GericoPannello)
			{
				((GericoPannello)arrayComponenti[i]).getAccessibleContext().setAccessibleName(arrayComponenti[i].getName());
				((GericoPannello)arrayComponenti[i]).getAccessibleContext().setAccessibleDescription(arrayComponenti[i].getName());
				trasferisciFuocoErrato((GericoPannello)arrayComponenti[i]);
			}
			else
			{
				if(arrayComponenti[i].getName().equalsIgnoreCase(campoErrato))
				{
					JComponent jc = (JComponent)arrayComponenti[i];
					// salvataggio dell'ultimo componente con fuoco
					pannelloCorrente.ultimoComponenteConFuoco=jc;
					pannelloCorrente.ultimoComponenteConFuoco.requestFocus();
					return;
				}
			}
		}
	}
	
	/**
	* Gestisce l'esito
	*/
	private void visualizzaEsito()
	{
		if (posizione.eseguiControlliDocumento())
		// controlli passati
		{
			// Viene verificato che esistano dei dati che sono stati ricalcolati e
			// che nella sessione di lavoro corrente sia stato modificato un campo.
			// In caso affermativo viene emesso un warning per
			// avvertire dell'effetto che avra il recalcolo (ossia i valori dichiarati che
			// precedentemente ricalcolati non verranno piu'considerati).
			verificaWarningModificaCampoDopoRicalcolo();

			// eseguo i calcoli e visualizzo l'esito appena creato
			Calcolo calcolo = posizione.calcola();
			
			Vector app = new Vector();
			app.addElement("Esito");
			app.addElement(calcolo);
			app.addElement(posizione.getCampi());
				app.addElement("Chiusura");		
			chiusuraDiBase(false);			
			owner.aggiungiController(app);								
		}
		else
		{	// controlli falliti: si segnalano
			// gli errori senza visualizzare l'esito
			Messaggio messaggio = new Messaggio();			
			Vector messaggioFinale = getListaMessErrori("C");
			messaggio.lanciaMessaggio(MainCtrl.getFinestra(),messaggioFinale);
			// si chiude la posizione
			chiusuraDiBase(true);
		}
	}

	/**
	 * Visualizza l'esito della posizione salvata, se presente
	 */
	private void visualizzaEsitoSalvato()
	{
		if (posizione.leggiEsito())
			// rappresenta la visualizzazione
			// dell'esito della posizione salvata
			visualizzaEsito();
		else
			// nessun salvataggio della posizione
			// e' stato effettuato; nessun esito
			// da visualizzare.
			chiusuraDiBase(false);
	}
	
	/**
	* Metodo usato nel controller
	* al momento dell'apertura per
	* abilitare bottoni
	*/
	private void abilitaBottoniQM()
	{
		if (pannelloNavigatore==null)
			return;
			
		Navigatore navigatore=pannelloNavigatore.getNavigatore();
		// l'indice del bottone selezionato va inizializzato
		// anche nel caso in cui non ci siano quadri multipli
		for(int i=1; i<posizione.getNumeroQuadriMultipli();i++)			
			navigatore.abilitaBottone();
		navigatore.setIndiceBottoneSelezionato(0);
	}

	/**
	 * Gestisce la selezione di un quadro multiplo dal navigatore
	 */
	private void selezionaQM(int indiceBottoneCliccato)
	{
		Navigatore navigatore=pannelloNavigatore.getNavigatore();
		int indiceBottoneSelezionatoPrecedentemente
			=navigatore.getIndiceBottoneSelezionato(); 
		// Clicking the frame already selected does nothing.
		if (indiceBottoneSelezionatoPrecedentemente==indiceBottoneCliccato)
			return;
		boolean sw = false;
		int indice = posizione.getIndiceAssenzaQM();
		if(indice!= -1)
		{
			if(controllaRigaVuotaQM(indice))
				sw = true;
		}
		else if(posizione.getControlliQM().size() > 0)
		{
			// The previous frame is checked before switching; YES keeps the user on the errors and
			// leaves the selection unchanged.
			if (!posizione.eseguiControlloQM(indiceBottoneSelezionatoPrecedentemente))
			{
				// il controller effettua la traduzione da modello a view...
				arrossaCampi();
				Messaggio m = new Messaggio();
				int tastoPremuto = m.lanciaMessaggio(MainCtrl.getFinestra(),getListaMessErrori("W"));
				if(tastoPremuto == JOptionPane.YES_OPTION)
					trasferisciFuocoErrato(getPannelloCorrente());
				else
					sw = true;
			}
			else
				sw = true;
		}
		else
			sw = true;
		if(sw)
		{				
			if (indiceBottoneCliccato != -1)
				associaModelViewQM(posizione.getQuadroMultiplo(indiceBottoneCliccato, 5)); //Associa la view al relativo model
			if(posizione.getControlliQM().size() > 0)
			{
				if (posizione.eseguiControlloQM(indiceBottoneCliccato))
					annerisceCampi();
				else
					arrossaCampi();
			}
			navigatore.setIndiceBottoneSelezionato(indiceBottoneCliccato);
		}
	}
	
	/**
	 * Metodo che si occupa di associare/disassociare i ricavi dal pannello del ricalcolo
	 * in base alla selezione o meno dell'attestazione di non adeguamento.
	 * @param isSelezionatoAttestazioneNonAdeg
	 */
	private void impostaValoriPannelloAttestazioneNonAdeguamento(boolean isSelezionatoAttestazioneNonAdeg)
	{
	  if (isSelezionatoAttestazioneNonAdeg)
	  {
	    // escludo ricavi dal pannello ricalcolo
	    posizione.azzeraOValorizzaRicaviRicalcoloConValoriDichiarati(false);
	    // escludo ricavi da calcoli congruita'/normalita
	    posizione.azzeraOValorizzaMaggiorRicavoIndicatoriNERicalcoloConValoriDichiarati(false);
  	  // The outcome controller is taken as element 0 of the owner's controller list; a different
  	  // type at that index makes the cast fail.
  	  EsitoCtrl esitoCtrl = (EsitoCtrl)owner.getVecController().get(0);
  	  String codiceStudio = posizione.getChiave().getCodiceStudio();
  	  int modelloDichiarazione = Integer.parseInt(posizione.getCampo("ModelloDichiarazione").getValue());
  	  int tipoReddito = UtilityGerico.modelloDichiarazioneToTipologiaReddito(modelloDichiarazione);
  
  	  if (!UtilityGerico.isProfPrest(codiceStudio) && !UtilityGerico.isNoNormalita(codiceStudio, tipoReddito))
	    {
  	    // visualizzo valori ricalcolati
    	  esitoCtrl.impostaValoriRicalcolatiRisultatiCongruitaNormalita(tipoReddito, codiceStudio, SettaggiSviluppo.getEsito("vc"));
	    }
	  }
	  else
	  {
	    // non aggiungo i ricavi al pannello di ricalcolo (il ricalcolo viene effettuato automaticamente)
	    posizione.azzeraOValorizzaRicaviRicalcoloConValoriDichiarati(true);
      	posizione.azzeraOValorizzaAltriCampiIndicatoriNERicalcoloConValoriDichiarati(true);
      	// non aggiungo i ricavi agli indicatori di congruita'/normalita' (il ricalcolo viene effettuato automaticamente)
      	posizione.azzeraOValorizzaMaggiorRicavoIndicatoriNERicalcoloConValoriDichiarati(true);
		posizione.impostaFlagApplicazioneIndicatoriNE("0");
	  }
	}
	
	private void ripristinaDatiDichiarati(String codiceIndicatore)
	{
	  // non azzero i ricavi al pannello di ricalcolo (il ricalcolo viene effettuato utilizzando i ricavi dichiarati)
	  posizione.azzeraOValorizzaCodiciCampoRicalcoloConValoriDichiarati(codiceIndicatore, false);
	  // non azzero gli altri campi del pannello di ricalcolo (il ricalcolo viene effettuato utilizzando i valori dichiarati 
	  // per tali campi)
	  posizione.azzeraOValorizzaAltriCampiIndicatoreRicalcoloConValoriDichiarati(codiceIndicatore, false);
	  // non azzero i ricavi agli indicatori di congruita'/normalita' (il ricalcolo viene effettuato utilizzando i ricavi dichiarati)
	  posizione.azzeraOValorizzaMaggiorRicavoRicalcoloConValoriDichiarati(codiceIndicatore, false);
	  // visualizzo valori ricalcolati
	  EsitoCtrl esitoCtrl = (EsitoCtrl)owner.getVecController().get(0);
	  esitoCtrl.impostaRisultatiRicalcolo(codiceIndicatore);
	}
	
	private void ricalcolaStudio(String codiceIndicatore, String azioneRichiesta)
	{
	  EsitoCtrl esitoCtrl = (EsitoCtrl)owner.getVecController().get(0);
	  String codiceStudio = posizione.getChiave().getCodiceStudio();
	  // Stays 0 when the position has no TipRedd field, so isNoNormalita is then evaluated with
	  // income type 0.
	  int tipoRedd = 0;
	  GericoModel tipoReddModel = posizione.getCampo("TipRedd");
	  if (tipoReddModel != null)
	    tipoRedd = Integer.parseInt(tipoReddModel.getValue());
	  
	  if (!UtilityGerico.isProfPrest(codiceStudio) && !UtilityGerico.isNoNormalita(codiceStudio, tipoRedd))
	  {
	    // Action "1" comes from the NonApplico_ command and action "2" from Ricalcola_; the
	    // checkbox state decides whether "1" sets the flag to "1" and zeroes the fields, or resets
	    // it to "0" and restores the declared values.
	    if (azioneRichiesta.equalsIgnoreCase("1"))
        {
      	  if (esitoCtrl.isSelezionatoNonApplico(codiceIndicatore))
          {
            impostaFlagApplicazioneNE(codiceIndicatore, "1");
            // imposto a 0 i campi del pannello di ricalcolo (esclusi i ricavi)
            posizione.azzeraOValorizzaAltriCampiIndicatoreRicalcoloConValoriDichiarati(codiceIndicatore, true);
            // non aggiungo i ricavi agli indicatori di congruita'/normalita' (il ricalcolo viene effettuato automaticamente)
            posizione.azzeraOValorizzaMaggiorRicavoRicalcoloConValoriDichiarati(codiceIndicatore, true);
          }
          else
          {
            impostaFlagApplicazioneNE(codiceIndicatore, "0");
            posizione.azzeraOValorizzaCodiciCampoRicalcoloConValoriDichiarati(codiceIndicatore, false); 
            posizione.azzeraOValorizzaAltriCampiIndicatoreRicalcoloConValoriDichiarati(codiceIndicatore, false);
            posizione.azzeraOValorizzaMaggiorRicavoRicalcoloConValoriDichiarati(codiceIndicatore, false);
          }
      	  posizione.ricalcola();
  		  int modelloDichiarazione = Integer.parseInt(posizione.getCampo("ModelloDichiarazione").getValue());
  		  int tipoReddito = UtilityGerico.modelloDichiarazioneToTipologiaReddito(modelloDichiarazione);
  		  // visualizzo valori ricalcolati
  		  esitoCtrl.impostaValoriRicalcolatiRisultatiCongruitaNormalita(tipoReddito, codiceStudio, SettaggiSviluppo.getEsito("vc"));
  		} else if (azioneRichiesta.equalsIgnoreCase("2"))
  		{
  		    impostaFlagApplicazioneNE(codiceIndicatore, azioneRichiesta);
  			posizione.ricalcola();
      	 	// visualizzo valori ricalcolati
	  		esitoCtrl.impostaRisultatiRicalcolo(codiceIndicatore);
  		}
	  }
	  else if (esitoCtrl.isSelezionatoNonApplico(codiceIndicatore))
	  {
        impostaFlagApplicazioneNE(codiceIndicatore, "1");
        // non aggiungo i ricavi agli indicatori di congruita'/normalita'
        posizione.azzeraOValorizzaRicaviRicalcoloConValoriDichiaratiUK(false);
        esitoCtrl.impostaValoriRicalcolatiRisultatiCongruitaNormalitaUK();
	  }
	  else
	  {
        impostaFlagApplicazioneNE(codiceIndicatore, "0");
        posizione.ricalcolaUK();
        esitoCtrl.impostaValoriRicalcolatiRisultatiCongruitaNormalitaUK();
	  }
	}
	
	private void apriPannelloRicalcoloIndicatore(String codiceIndicatore)
	{
	  GericoModel gm = getGericoModelFlagApplicazioneNE(codiceIndicatore);
	  // The flag values handled here are "0", "1" and "2"; each branch first saves the
	  // recalculation fields so that a later "No" in chiudiPannelloRicalcoloIndicatore can restore
	  // them from that snapshot.
	  if (gm.getValue().equals("0") )
	  {
	    posizione.salvaCampiRicalcolo(codiceIndicatore);
	    // il ricalcolo viene effettuato utilizzando i ricavi dichiarati
	    posizione.azzeraOValorizzaCodiciCampoRicalcoloConValoriDichiarati(codiceIndicatore, false);
	    // il ricalcolo viene effettuato utilizzando i valori dichiarati per tali campi
	    posizione.azzeraOValorizzaAltriCampiIndicatoreRicalcoloConValoriDichiarati(codiceIndicatore, false);
	    // il ricalcolo viene effettuato utilizzando i ricavi dichiarati
	    posizione.azzeraOValorizzaMaggiorRicavoRicalcoloConValoriDichiarati(codiceIndicatore, false);
	  } else if (gm.getValue().equals("2"))
	  {
	    posizione.salvaCampiRicalcolo(codiceIndicatore);
	  } else if (gm.getValue().equals("1"))
	  {
	    posizione.salvaCampiRicalcolo(codiceIndicatore);
	    // il ricalcolo viene effettuato utilizzando i ricavi dichiarati
	    posizione.azzeraOValorizzaCodiciCampoRicalcoloConValoriDichiarati(codiceIndicatore, false);
	    // il ricalcolo viene effettuato utilizzando i valori dichiarati per tali campi
	    posizione.azzeraOValorizzaAltriCampiIndicatoreRicalcoloConValoriDichiarati(codiceIndicatore, false);
	    // il ricalcolo viene effettuato utilizzando i ricavi dichiarati
	    posizione.azzeraOValorizzaMaggiorRicavoRicalcoloConValoriDichiarati(codiceIndicatore, false);
	  } else
	    MetodiUtili.logEccezioni(new Exception(
	      "PosizioneCtrl::apriPannelloRicalcoloIndicatore(...), valore 'flag di applicazione' non gestito."));
	  // apro il pannello per il ricalcolo
	  EsitoCtrl esitoCtrl = (EsitoCtrl)owner.getVecController().get(0);
	  esitoCtrl.impostaPannelloRicalcolo(codiceIndicatore);
	}
	
	private void chiudiPannelloRicalcoloIndicatore(String codiceIndicatore)
	{
	  EsitoCtrl esitoCtrl = (EsitoCtrl)owner.getVecController().get(0);
  
	  // "Yes" marks the indicator as recalculated ("2") and recalculates; any other answer,
	  // including closing the dialog, reloads the fields saved when the panel was opened.
	  int rispostaMessaggio=lanciaMessaggio("Q", SALVA_DATI_RICALCOLO);
	  if (rispostaMessaggio==JOptionPane.YES_OPTION)
	  {
	    impostaFlagApplicazioneNE(codiceIndicatore, "2");
	    posizione.ricalcola();
	  } else
	    posizione.caricaCampiRicalcoloDaSalvataggio();
	  esitoCtrl.rimuoviPannelloRicalcolo();
	  
	  // alla chiusura del pannello di ricalcolo si aggiornano i risultati di congruita'/normalita'
      String codiceStudio = posizione.getChiave().getCodiceStudio();
      int modelloDichiarazione = Integer.parseInt(posizione.getCampo("ModelloDichiarazione").getValue());
      int tipoReddito = UtilityGerico.modelloDichiarazioneToTipologiaReddito(modelloDichiarazione);
      esitoCtrl.impostaValoriRicalcolatiRisultatiCongruitaNormalita(tipoReddito, codiceStudio, SettaggiSviluppo.getEsito("vc"));
	}

	private GericoModel getGericoModelFlagApplicazioneNE(String codiceIndicatore)
	{
	  StringBuffer sbCodiceFlagApplicazioneIndicatore =
	    new StringBuffer(UtilityGerico.getCodiceIndicatoreNormalita(codiceIndicatore, true));
	  // The apply flag of an indicator is the field whose code is the indicator's normality code
	  // followed by "M"; if the position has no such field the result is null and callers fail on
	  // getValue or setValue.
	  sbCodiceFlagApplicazioneIndicatore.append("M");
	  return posizione.getCampo(sbCodiceFlagApplicazioneIndicatore.toString());
	}
	
	private void impostaFlagApplicazioneNE(String codiceIndicatore, String azioneRichiesta)
	{
	  GericoModel gm = getGericoModelFlagApplicazioneNE(codiceIndicatore);
	  try
	  {
	    gm.setValue(azioneRichiesta);
	  } catch(ControlloFormaleException e)
	  {
	    MetodiUtili.logEccezioni(e);
	  }
	}

	/**
	 * @return Returns the showDialog.
	 */
	public boolean isShowDialog() {
		return showDialog;
	}
	
	/**
	 * Metodo che controlla l'hashtable ottenuta dai dati del motore. Vede se esistono
	 * dati relativi a un ricalcolo (chiave di 6 caratteri della forma "KR...M" il cui
	 * valore sia 1 o 2).
	 * @param htDaControllare
	 * @return contieneDatiRicalcolati
	 */
	public boolean contieneDatiRicalcolati(Hashtable<String, String> htDaControllare)
	{
	  Enumeration chiavi = htDaControllare.keys();
	  String chiave = "";
	  String valore = "";
	  while (chiavi.hasMoreElements())
	  {
	    chiave = (String)chiavi.nextElement();
	    // A recalculation flag key is exactly six characters, starts with "KR" and ends with "M";
	    // only the values "1" and "2" count, so "0" or any other value means no recalculated data
	    // for that indicator.
	    if (chiave.length() == 6 && chiave.startsWith("KR") && chiave.endsWith("M"))
	    {
	      valore = htDaControllare.get(chiave);
	      // Returns as soon as the first matching key is found; the enumeration order of the
	      // Hashtable does not affect the result.
	      if (valore.equalsIgnoreCase("1") || valore.equalsIgnoreCase("2"))
	        return true;
	    }
	  }
	  return false;
	}
	  
  /**
   * Metodo che azzera i beans dei campi crisi. Viene utilizzato
   * in fase di apertura del 2009 o quando accede al salvataggio dell'anno attuale.
   *
   */
  private void azzeraBeansCampiCrisi2009()
  {
    // The values loaded from the 2009 crisis fields are reset to their defaults, both on opening
    // and before saving in the current format.
    boolean is2009 = posizione.getChiave().getAnno()==2009;
    if (is2009)
    {
      MappaturaCampiCrisi2009 mappaCampiCrisi2009 = new MappaturaCampiCrisi2009();
      Vector <String>campiCrisiDaAzzerare = mappaCampiCrisi2009.getListaCampiCrisi(posizione.getChiave().getCodiceStudio());
      String chiaveCampoCrisi = null;
      GericoModel gm = null;
      for (int i=0; i<campiCrisiDaAzzerare.size(); i++)
      {
        chiaveCampoCrisi = campiCrisiDaAzzerare.elementAt(i);
        if (posizione.getCampi().containsKey(chiaveCampoCrisi))
        {
          gm = (GericoModel)posizione.getCampi().get(chiaveCampoCrisi);
          gm.setDefaultValue();
        }
      }
    }
  }  
  
}
