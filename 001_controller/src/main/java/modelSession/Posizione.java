package modelSession;

import beansModel.ButtonModel;
import beansModel.CodFiscModel;
import beansModel.CodiceCatastaleModel;
import beansModel.ComboBoxCustomModel;
import beansModel.ComboBoxFile;
import beansModel.ComboBoxModel;
import beansModel.ControlloFormaleException;
import beansModel.GeneraBeanModel;
import beansModel.GericoModel;
import beansModel.ListModel;
import beansModel.NonCoerenzaException;
import beansModel.NumericModel;
import beansModel.ProvinciaModel;
import beansModel.RangeNumericModel;
import beansModel.SettMercModel;
import beansModel.SettMercModelAmb;
import beansModel.SettMercModelBev;
import beansModel.ValutaNumericModel;
import beansModel.ValutaNumericModelConSegno;

import calcolo.Calcolo;
import calcolo.normalita.IndiceNE;
import calcolo.normalita.MappaturaNormalita;

import common.CalcoliUtili;
import common.MetodiUtili;
import common.fsm.FSMMotoreCalcolo;
import common.fsm.StatoMotoreCalcolo;

import controller.MotoreCtrl;

import controlli.GericoControllo;
import controlli.GericoWarning;
import controlli.WarningModificaCampoDichiaratoConRicalcolo;

import gerico.utility.FiltroPosizione;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

import libreria.gerico.GericoConstants;
import libreria.gerico.UtilityGerico;
import libreria.io.SettaggiSviluppo;
import libreria.io.SystemPath;
import libreria.xml.io.normalita.ricalcolo.InformazioneCampiRicalcolo;
import libreria.xml.io.normalita.ricalcolo.RicalcoloXmlSet;

import modelEntity.CalcoloSet;
import modelEntity.ModelloSet;
import modelEntity.PosizioneSet;

/**
 * Holds one position: its field models keyed by code, the controls and warnings built from the
 * spec files, and the multiple quadri (up to numeroMaxQuadri, each with the same fields under
 * codes of their own). It reads and writes the S and T records and the saved document, and builds
 * the tables passed to the calculation engine.
 */
public final class Posizione implements GestioneQuadroMultiplo, GericoConstants {

    /**
     * Chiave della fornitura corrente, attraverso la quale è identificato
     * univocamente lo studio
     */
    private ChiaveStudio chiave;

    /**
     * Indica se la posizione è coinvolta in elaborazioni batch con studio
     * comune: vale true nel caso di elaborazioni batch con studio comune
     */
    private boolean batchComune;

    /**
     * Codice dello studio di settore
     */
    private String codiceStudio;

    /**
     * Tipologia di reddito
     */
    private int tipoReddito;

    /**
     * Contiene i controlli da fare sulle variabili
     */
    private Vector controlli_2, controlliComuneProvincia, campiErrati;

    /**
     * Contiene le specifiche dei controlli sui quadri multipli
     */
    private Vector specificheControlliQM;

    /**
     * Contiene i controlli sui quadri multipli
     */
    private Vector controlliQM;
    
    /** 
     * Contiene variabili estratte dal file delle specifiche dei componenti
     */
    private Vector vettoreSNM, vecTesta;

    /** 
     * Contiene le chiavi dei campi posizionali
     */
    private Vector chiaviCampiPosizionali;

    /** 
     * Contiene le chiavi dei campi sul calcolo
     */
    private Vector chiaviCampiCalcolo;

    /**
     * Contiene le chiavi dei campi non posizionali
     */
    private Vector chiaviCampiNonPosizionali;

    /** 
     * Contiene i campi del quadro multiplo 
     */
    private Vector quadroMultiplo;

    /** 
     * Per i controlli in reinserimento: 
     * contiene i messaggi di errore e di warning relativi alle regole di controllo 
     */
    private Vector vecMsgErrori, vecMsgWarning;

    /** 
     * Contiene i warning 
     */
    private Vector warning;

    /** 
     * Gestisce i campi della posizione 
     */
    private Hashtable campi;

    /** 
     * Da passare al motore di calcolo 
     */
    private Hashtable hashCampiMotore;

    /**
     * Contiene i valori dei campi ricalcolo normalità salvati
     */
    private Map<String, String> mappaSalvataggioCampiRicalcolo = new Hashtable<String, String>();

    /**
     * Da passare al motore di calcolo per il ricalcolo di normalità
     */
    private Hashtable<String, String> hashCampiMotoreRicalcolo;

    /** 
     * Indica se la posizione e' calcolabile 
     */
    private boolean flagCalcolabile;

    /** 
     * Indica se studio e' coerente 
     */
    private boolean flagCoerente;

    /** 
     * Ricavo dichiarato 
     */
    private String ricavoDichiarato;

    /** 
     * Numero di quadri multipli massimo 
     */
    private int numeroMaxQuadri;

    /** 
     * Codice di numero quadri multipli 
     */
    private String codiceNumeroQM;

    /** 
     * Codici errati su quadri multipli 
     */
    private Hashtable codiciErratiQM = null;

    /** 
     * Messaggio complessivo sui vari messaggi di errore
     */
    private StringBuffer messaggioErrore, messaggioErroreQM = null;

    /** 
     * Numero di caratteri in coda al record T
     */
    private final int CODA_RECORD = 15;

    /** 
     * Carattere di ritorno a capo
     */
    private final String RETURN = "\n";

    /** Lunghezza della testa del record */
    private final int LUNGHEZZA_TESTA = 101;
    
    /** Codice di un messaggio di errore */
    private final int MODEL_CODE = 0;        

    /** Descrizione di un messaggio di errore */
    private final int MODEL_ERRORDESCRIPTION = 1;        

    /** Lunghezza di un messaggio di errore */
    private final int MODEL_LENGTH = 2;  
    
    private final int MODEL_QUARTO_PARAMETRO = 3;

    /** Messaggio di incoerenza tra il tipo modello dichiarazione e il tipo di reddito */
    private final String E_MODELLO_TIPO_REDD = "Il modello dichiarazione non e' coerente con il tipo reddito";

    /** Messaggio di incoerenza tra il tipo modello dichiarazione e il codice dello studio */
    private final String E_MOD_DICH_COD_STU = "Il modello dichiarazione non e' congruente con lo studio";

    /** Indica se il contribuente esercita un'attività di impresa, false se lavoro autonomo */
    private boolean isImpresa = false;

    /**
     * Eleven spaces followed by A, 12 characters, closing every T record.
     */
    private static final String CODA_T = "           A";
    
    /** Indica che lo studio è un questionario */
    private boolean isQuestionario = false;

    /**
     * Read once when the instance is created.
     */
    private boolean richiestoCalcoloCrisi = SettaggiSviluppo.getEsito("vc");

    /**
     * Identifica la posizione sulla base dello studio scelto. <br>
     * Istanzia il modello delle posizioni e delle regole di controllo
     */
    public Posizione(String codice, int tipRedd) {
   	codiceStudio = codice;
	tipoReddito = tipRedd;
	initialize();
    }

    /**
     * Identifica la posizione sulla base dello studio scelto. Inizializza la chiave
     * della posizione.
     * 
     * @param chiaveStudio chiave identificativa dello studio corrente
     */
    public Posizione(ChiaveStudio chiaveStudio) {
	chiave = chiaveStudio;
	codiceStudio = chiave.getCodiceStudio();
	tipoReddito = chiave.getTipoReddito();
	initialize();
	// Fields are filled from the key only when it carries a ModelloDic.
	if (!chiaveStudio.getModelloDic().equals(""))
	    valorizzaBean(chiave);
    }

    /**
     * Costruttore della Posizione per la gestione delle elaborazioni batch con
     * e senza studio comune
     * 
     * @param chiaveStudio chiave identificativa dello studio corrente 
     * @param comune indica se la posizione è coinvolta in elaborazioni batch con studio comune
     */
    public Posizione(ChiaveStudio chiaveStudio, boolean comune) {
	chiave = chiaveStudio;
	codiceStudio = chiave.getCodiceStudio();
	tipoReddito = chiave.getTipoReddito();
	// batchComune is set before initialize because the bean factory built there reads it.
	batchComune = comune;
	initialize();
    }

    
    /***************************************************************************
     * @see controller.GestioneQuadroMultiplo#aggiornaControlliModelQM(int)
     **************************************************************************/
    public void aggiornaControlliModelQM(int indiceQM) {
    }
    
    /**
     * Legge i controlli sui quadri multipli a partire da quelli del primo
     * quadro multiplo e controlla se l'incremento degli indici dei quadri
     * è lineare o no. Per ogni quadro ricostruisce ogni riga di specifica
     * aggiornando i codici dei campi nei controlli e nei messaggi di errore.
     */
    private void aggiornaSpecificheControlliQM() {
	Vector descrizioniQM = new Vector();
	descrizioniQM = getQuadroMultiplo(0, 4);
	int inc = MetodiUtili.verificaIncremento(descrizioniQM)[0];
	int decr = MetodiUtili.verificaIncremento(descrizioniQM)[1];

	Vector specPrimoQM = (Vector) specificheControlliQM.firstElement();
	// Specs are built for quadri 1 to numeroMaxQuadri - 1 and appended, so the list index equals
	// the quadro index. Quadro 0 keeps the specs read from the file.
	for (int i = 1; i <= getNumeroMaxQuadri() - 1; i++) {
	    Vector specificheCtrlQ = new Vector();
	    // Codes of quadro i move by i times the per-quadro step. Example: 34 fields per quadro
	    // with inc and decr both 0 give 68 for quadro 2.
	    int incremento = i * (getNumeroCampiMultiplo() + inc - decr);
	    // Inserisce l'incremento del contatore quadri a tutti i codici
	    // contenuti nei controlli del quadro multiplo
	    for (int k = 0; k < specPrimoQM.size(); k++) {
		StringBuffer appo = new StringBuffer();
		// A spec line is the control part, then %, then &-separated tokens. The first token after
		// % is copied unchanged; the others list the fields named in the message.
		StringTokenizer strTok = new StringTokenizer((String) specPrimoQM
			.elementAt(k), "%");
		String primaParte = strTok.nextToken();
		StringTokenizer strTok2 = new StringTokenizer(primaParte, "*");
		String tipoControllo = strTok2.nextToken();
		// Aggiunge il tipo di controllo e i controlli collegati
		appo.append(tipoControllo);
		if (tipoControllo.equalsIgnoreCase("CE")
			|| tipoControllo.equalsIgnoreCase("CEB")
			|| tipoControllo.equalsIgnoreCase("CP")) {
		    appo.append(creaSpecificaCE(strTok2, incremento));
		}
		// Il controllo CUI
		if (tipoControllo.equalsIgnoreCase("CUI")) {
		    appo.append(creaSpecificaCUI(strTok2, incremento));
		}
		// Il controllo CR
		if (tipoControllo.equalsIgnoreCase("CR")) {
		    appo.append(creaSpecificaCR(strTok2, incremento));
		}
		// Il controllo CT
		if (tipoControllo.equalsIgnoreCase("CT")) {
		    appo.append(creaSpecificaCT(primaParte, incremento));
		}
		// Il controllo CT2
		if (tipoControllo.equalsIgnoreCase("CT2")) {
		    appo.append(creaSpecificaCT(primaParte, incremento));
		}
		if (tipoControllo.equalsIgnoreCase("C2")) {
		    appo.append(creaSpecificaC2(primaParte, incremento));
		}
		// Aggiunge l'attributo condizioni
		appo.append("%");
		// Ricostruisce la seconda parte della specifica (descrizioni)
		StringTokenizer strTok3 = new StringTokenizer(strTok
			.nextToken(), "&");
		appo.append(strTok3.nextToken());
		Vector descrizioni = new Vector();
		boolean chek = false;
		while (strTok3.hasMoreTokens()) {
		    StringTokenizer strTok4 = new StringTokenizer(strTok3
			    .nextToken(), "*");
		    int numTok = strTok4.countTokens();
		    String str = "";
		    // per i controlli CT con campi sommati nel messaggio
		    // (separati da "+") si aggiornano i singoli codici una
		    // sola volta, segnalandolo con il flag chek
		    if (numTok == 1 && tipoControllo.equalsIgnoreCase("CT")
			    && !chek)
			str = strTok4.nextToken();
		    if ((numTok == 1) && (str.indexOf("+") != -1)
			    && (str.indexOf("*") == -1) && !chek) {
			StringTokenizer tok = new StringTokenizer(str, "+");
			String cod_descr = tok.nextToken();
			appo.append("&").append(
				creaCodCampoMsg(cod_descr, incremento))
				.append("+");
			while (tok.hasMoreTokens()) {
			    String cod_desc = tok.nextToken();
			    appo.append(creaCodCampoMsg(cod_desc, incremento));
			}
			chek = true;
		    } else if (tipoControllo.equalsIgnoreCase("CT") && !chek) {
			String[] campiMsg = new String[numTok];
			campiMsg[0] = str;
			    descrizioni.addElement(campiMsg);
		    } else {
			String[] campiMsg = new String[numTok];
			int size = campiMsg.length;
			for (int j = 0; j < size; j++)
			    campiMsg[j] = strTok4.nextToken();
			descrizioni.addElement(campiMsg);
		    }
		}
		if (!descrizioni.isEmpty()) {
		    String descAggiornata = "";
		    String descrizione = "";
		    // Definisce i codici dei campi da cambiare e da inserire
		    // nei messaggi
		    for (int y = 0; y < descrizioni.size(); y++) {
			appo.append("&");
			String[] campi = (String[]) descrizioni.elementAt(y);
			for (int z = 0; z < campi.length; z++) {
			    // Tratta l'eventuale descrizione
			    if (campi[z].indexOf(" ") != -1
				    && !campi[z].startsWith("'")) {
				// A token with a space keeps the text after the first space as description and
				// shifts only the code before it. A token in single quotes is literal text and is
				// written without the quotes.
				descrizione = campi[z].substring(campi[z]
					.indexOf(" "));
				campi[z] = campi[z].substring(0, campi[z]
					.indexOf(" "));
			    }
			    // Compone la parte della descrizione
			    if (campi[z].startsWith("'"))
				descAggiornata = campi[z].substring(1,
					campi[z].length() - 1);
			    else
				descAggiornata = this.creaCodCampoMsg(campi[z],
					incremento);
			    appo.append(descAggiornata);
			    appo.append(descrizione);
			    if (campi.length > 1 && (z < (campi.length - 1)))
				appo.append("*");
			}
		    }
		} else {
		    appo.append("&");
		}
		// Aggiunge la specifica di controllo
		specificheCtrlQ.addElement(appo.toString());
	    }
	    specificheControlliQM.addElement(specificheCtrlQ);
	}
    }

    /**
     * Permette all'oggetto Posizione di appropriarsi dei valori della
     * posizione memorizzati nel documento Xml
     * 
     * @param chiave identificativo della posizione
     * @return true se la posizione è stata aperta correttamente
     */
    public boolean apriPosizione(ChiaveStudio chiave) {
	PosizioneSet fileDocumento = new PosizioneSet();
	Hashtable hash = fileDocumento.apriDocumento(chiave);
	// caso file non esistente
	if (hash == null) {
	    return false;
	}
	if (chiave.getAnno() != 2009) {
	    String s = "0";
	}
	return leggi(hash);
    }

    /**
     * Si occupa di chiamare i controlli specifici della procedura di calcolo
     * e di generare l'oggetto "Calcolo"
     * 
     * @return oggetto "Calcolo" generato dal modulo di calcolo
     */
    public Calcolo calcola() {
	FSMMotoreCalcolo.getIstance().cambiaStatoCalcolo(StatoMotoreCalcolo.CALCOLO);
	// flagEuro is static and shared by every ValutaNumericModel. Here it is set to the opposite of
	// the Euro field for the motor run, and gestisciEuro below sets it back, so the two calls
	// belong together around the calculation.
	impostaEuroCalcolo();
	try {
	    hashCampiMotore = creaHashtablePerMotore();
	    // controllo se sono presenti bean da filtrare per cambio di
	    // studio di settore
	    FiltroPosizione filtro = FiltroPosizione.getInstance(chiave.getCodiceStudio(),
		    getCodiceNumeroQM());
	    if (filtro != null) {
		hashCampiMotore = filtro.filtraCampi(hashCampiMotore);
		// controllo codici catastali, solo se filtro inizializzato
		filtro.filtraCodeComune1Provincia1(hashCampiMotore);
	    }
	    MotoreCtrl motoreCtrl = new MotoreCtrl(hashCampiMotore);
	    // Calcolo primo passaggio senza tenere conto delle riduzioni
	    Calcolo calcolo = motoreCtrl.calcola();
	    // gestione messaggio di adeguamento
	    double ricavoPuntualeCongruita = Double.parseDouble((String) hashCampiMotore
		    .get("KGRIST"));
	    double ricavoSoglia = Double
		    .parseDouble((String) hashCampiMotore.get("KARIST"));
	    double dRicavoDichiarato = calcolo.getRicavoDichiarato();
	    // The zero check avoids dividing by zero. Example: a declared revenue of 100000 and
	    // ricavoSoglia 112000 give (112000 - 100000) / 100000 = 0.12, which reaches 0.1 and adds
	    // the message.
	    if (dRicavoDichiarato != 0
		    && !UtilityGerico.isStudioEvolutoAnno(calcolo.getCodiceStudio(), 2010)) {
		double adeguamento = (ricavoSoglia - dRicavoDichiarato)
			/ dRicavoDichiarato;
		if (adeguamento >= 0.1) {
		    calcolo
			    .setMessaggiRicavi(" (ATTENZIONE: e' dovuta la maggiorazione del 3% ai sensi dell'art.2, c.2-bis del D.P.R. n.195/1999)");
		}
	    }
	    boolean flagCongruo = hashCampiMotore.get("KFCONG").equals("0");
	    boolean flagNormale = ((String) hashCampiMotore.get("KNRIST"))
		    .equals((String) hashCampiMotore.get("KGRIST"));
	    // Inizializzazione dei ricavi con riduzione
	    if (hashCampiMotore.containsKey("KSRIST")) {
		// KSRIST and KSRIMI start from 0.0 and get other values only in the ug44u simulation
		// below.
		hashCampiMotore.put("KSRIST", String.valueOf("0.0"));
		hashCampiMotore.put("KSRIMI", String.valueOf("0.0"));
	    }
	    // Simulazione del calcolo con riduzioni
	    if (!flagCongruo && flagNormale && codiceStudio.equalsIgnoreCase("ug44u")) {
		// The simulation runs on a copy so its results don't overwrite the first pass.
		// Hashtable.clone copies the table shallowly, so only puts and removes are kept apart.
		Hashtable hashCampiDuplicata = duplicaHashtable(hashCampiMotore);
		MotoreCtrl motoreCtrlSimulaRiduzioni = new MotoreCtrl(hashCampiDuplicata);
		// The state switch marks this motor run as a simulation. It is set back to CALCOLO once
		// the simulated values are read.
		FSMMotoreCalcolo.getIstance().cambiaStatoCalcolo(StatoMotoreCalcolo.SIMULAZIONE_RICAVI);
		Calcolo calcoloConSimulazioneRiduzioni = motoreCtrlSimulaRiduzioni.calcola();
		double ricavoMinimoCongruita = Double.parseDouble((String) hashCampiMotore
			.get("KGRIMI"));
		double ricavoPuntualeCongruitaSimul = Double
			.parseDouble((String) hashCampiDuplicata.get("KGRIST"));
		double ricavoMinimoCongruitaSimul = Double
			.parseDouble((String) hashCampiDuplicata.get("KGRIMI"));
		// Se i ricavi da riduzione non sono minori di quelli iniziali questa non è applicabile
		if (ricavoPuntualeCongruita <= ricavoPuntualeCongruitaSimul) {
		    calcoloConSimulazioneRiduzioni.getCalcoloConRiduzione().setIsApplicabile(false);
		}
		// Impostazione ricavo minimo riduzione
		hashCampiMotore.put("KSRIMI", String.valueOf("0.0"));
		// The reduction stays applicable only if both the simulated point and minimum values are
		// below those of the first pass.
		if (ricavoMinimoCongruita <= ricavoMinimoCongruitaSimul) {
		    calcoloConSimulazioneRiduzioni.getCalcoloConRiduzione().setIsApplicabile(false);
		}
		// KSRIMI and KSRIST take the lower of the two values. Example: 120000 and 110000 give
		// 110000.0.
		double ricavoMinimoSimul = Math.min(ricavoMinimoCongruita, ricavoMinimoCongruitaSimul);
		hashCampiMotore.put("KSRIMI", String.valueOf(ricavoMinimoSimul));
		// Impostazione ricavo puntuale riduzione
		double ricavoPuntualeSimul = Math.min(ricavoPuntualeCongruita,
			ricavoPuntualeCongruitaSimul);
		hashCampiMotore.put("KSRIST", String.valueOf(ricavoPuntualeSimul));
		calcolo.setCalcoloConRiduzioni(calcoloConSimulazioneRiduzioni.getCalcoloConRiduzione());
		FSMMotoreCalcolo.getIstance().cambiaStatoCalcolo(StatoMotoreCalcolo.CALCOLO);
	    }
	    // flagCoerente and ricavoDichiarato are kept for salva. The declared revenue is rounded to
	    // a whole number, e.g. 1234.5 becomes 1235.
	    this.flagCoerente = calcolo.studioCoerente();
	    this.ricavoDichiarato = String.valueOf(Math.round(calcolo.getRicavoDichiarato()));
	    gestisciEuro();
	    boolean isUG44U = codiceStudio.equalsIgnoreCase("UG44U");
	    // The UG44U rewrite works on the motor table, so it runs before aggiornaCampiCalcolo
	    // copies calculation fields into the position.
	    if (isUG44U) {
		cablaturaUG44U();
	    }
	    aggiornaCampiCalcolo();
	    // gestisciRicalcolo reads KGRIST and KGRIMI from the fields, so it must follow
	    // aggiornaCampiCalcolo.
	    gestisciRicalcolo(calcolo);
	    flagCongruo = hashCampiMotore.get("KFCONG").equals("0");
	    // Zeroing comes last so nothing after it writes the values back. It needs a congruous
	    // result and the acc development setting.
	    if (flagCongruo && SettaggiSviluppo.getEsito("acc")) {
		azzeramentoCampiCalcolo(calcolo);
	    }
	    return calcolo;
	} catch (Exception e) {
	    // Any failure is logged and null is returned, so callers must handle null.
	    MetodiUtili.logEccezioni(e);
	    gestisciEuro();
	    return null;
	}
    }

    /**
     * Applica la cablatura dei flag di coerenza agli indicatori dello studio UG44U
     */
    private void cablaturaUG44U() {
	invertiValoreCalcolabilita(new String[] { "KN004", "KN002", "KN005" });
    }
    
    /**
     * Applica la cablatura del flag di coerenza ad una lista di indicatori 
     * 
     * @param codiciIndicatori Lista di indicatori ai quali applicare la cablatura
     */
    private void invertiValoreCalcolabilita(String[] codiciIndicatori) {
	String codiceCampoParziale = "";
	String valoreCalcolabilita = "";
	String valoreCoerenza = "";
	String valoreMaggiorRicavo = "";
	for (int i = 0; i < codiciIndicatori.length; i++) {
	    codiceCampoParziale = codiciIndicatori[i];
	    if (this.hashCampiMotore.containsKey(codiceCampoParziale + "A")) {
		valoreCalcolabilita = (String) this.hashCampiMotore.get(codiceCampoParziale + "A");
	    }
	    if (this.hashCampiMotore.containsKey(codiceCampoParziale + "B")) {
		valoreCoerenza = (String) this.hashCampiMotore.get(codiceCampoParziale + "B");
	    }
	    if (this.hashCampiMotore.containsKey(codiceCampoParziale + "L")) {
		valoreMaggiorRicavo = (String) this.hashCampiMotore.get(codiceCampoParziale + "L");
	    }
	    // Inverte lo stato di <Non Coerente> in <Coerente> se non c'è maggior ricavo
	    if (valoreCalcolabilita.equalsIgnoreCase("1") && valoreMaggiorRicavo.equalsIgnoreCase("0.0")
		    && valoreCoerenza.equals("1")) {
		// B becomes 0 only when A is 1, L is the text 0.0 and B is 1. The values are compared as
		// strings, so 0 or 0.00 in L do not match. Only the motor table changes here.
		this.hashCampiMotore.put(codiceCampoParziale + "B", "0");
	    }
	}
    }
    
    /**
     * Lancia l'azzeramento dei campi che assumono valori 
     * derivanti dal calcolo svolto sulla posizione
     * 
     * @param calcolo Oggetto che raccoglie tutte le informazioni riguardanti un calcolo
     */
    private void azzeramentoCampiCalcolo(Calcolo calcolo) {
	azzeramentoRicavi();
	azzeramentoCampiCrisi();
	azzeramentoCampiIva();
    }

    /**
     * Azzera l'insieme di campi passati
     * 
     * @param codiciCampo Lista con i codici dei campi da azzerare
     */
    private void azzeraCampi(String[] codiciCampo) {
	for (int i = 0; i < codiciCampo.length; i++) {
	    // Missing codes are skipped; a rejected value is printed and the loop goes on.
	    if (this.campi.containsKey(codiciCampo[i])) {
		try {
		    ((GericoModel) this.campi.get(codiciCampo[i])).setValue("0");
		} catch (ControlloFormaleException e) {
		    e.printStackTrace();
		}
	    }
	}
    }

    /**
     * Azzera i campi dei ricavi
     */
    private void azzeramentoRicavi() {
	String[] campiRicaviDaAzzerare = new String[] { "KGRIMI", "KNRIST",
		"KNRIMI", "KRRIST", "KRRIMI" };
	azzeraCampi(campiRicaviDaAzzerare);
    }

    /**
     * Azzera i seguenti campi dell'anticrisi: <br>
     * KARIST, KARIMI, KRRISA, KRRIMA, KACOR1, KACOR2, KACOR3
     */
    private void azzeramentoCampiCrisi() {
	String[] campiCrisiDaAzzerare = new String[] { "KARIST",
		"KARIMI", "KRRISA", "KRRIMA", "KACOR1",
		"KACOR2", "KACOR3" };
	azzeraCampi(campiCrisiDaAzzerare);
    }

    /**
     * Azzera i campi legati all'Iva
     */
    private void azzeramentoCampiIva() {
	String[] campiIvaDaAzzerare = new String[] { "KIRIST",
		"KIRIMI", "KIALME" };
	azzeraCampi(campiIvaDaAzzerare);
    }

    /**
     * Azzera gli indicatori di normalità e i campi collegati
     * 
     * @throws ControlloFormaleException
     */
    private void azzeramentoIndicatoriNormalita(Calcolo calcolo) throws ControlloFormaleException {
	Vector<String> campiDaAzzerare = new Vector<String>();
	IndiceNE[] indiciNorm = calcolo.getIndiciNormalitaNE();
	String nomeIndice = null;
	String codiceINE = null;
	for (int i = 0; i < indiciNorm.length; i++) {
	    nomeIndice = indiciNorm[i].getCodiceIndice();
	    codiceINE = UtilityGerico.getCodiceIndicatoreNormalita(nomeIndice, false);
	    indiciNorm[i].azzera();
	    campiDaAzzerare.addElement(codiceINE + "A");
	    campiDaAzzerare.addElement(codiceINE + "B");
	    campiDaAzzerare.addElement(codiceINE + "D");
	    campiDaAzzerare.addElement(codiceINE + "G");
	    campiDaAzzerare.addElement(codiceINE + "L");
	    campiDaAzzerare.addElement(codiceINE + "A");
	    campiDaAzzerare.addElement(codiceINE + "C");
	    if (this.campi.containsKey(codiceINE + "H")) {
		campiDaAzzerare.addElement(codiceINE + "H");
		campiDaAzzerare.addElement(codiceINE + "S");
	    }
	    if (this.campi.containsKey(codiceINE + "I")) {
		campiDaAzzerare.addElement(codiceINE + "I");
	    }
	    campiDaAzzerare.addElement(codiceINE + "A");
	    campiDaAzzerare.addElement(codiceINE + "B");
	    campiDaAzzerare.addElement(codiceINE + "D");
	    campiDaAzzerare.addElement(codiceINE + "G");
	    campiDaAzzerare.addElement(codiceINE + "L");
	    campiDaAzzerare.addElement(codiceINE + "A");
	    campiDaAzzerare.addElement(codiceINE + "C");
	}
	// Campi delle maggiorazioni e dei ricalcoli
	campiDaAzzerare.addElement("KNMACV");
	campiDaAzzerare.addElement("KRMACV");
	campiDaAzzerare.addElement("KNNUCV");
	campiDaAzzerare.addElement("KRNUCV");
	campiDaAzzerare.addElement("KRMACV");
	campiDaAzzerare.addElement("MaggiorTempo");
	campiDaAzzerare.addElement("MaggiorTempoRicalc");
	campiDaAzzerare.addElement("MaggiorGiornate");
	campiDaAzzerare.addElement("MaggiorGiornateRicalc");
	campiDaAzzerare.addElement("MaggiorGiornateLavorateAnno");
	campiDaAzzerare.addElement("MaggiorGiornateLavorateAnnoRicalc");
	campiDaAzzerare.addElement("MaggiorVBS");
	campiDaAzzerare.addElement("MaggiorVBSRicalc");
	campiDaAzzerare.addElement("NEW_CARB");
	campiDaAzzerare.addElement("KNFCDI");
	campiDaAzzerare.addElement("KNFCNO");
	campiDaAzzerare.addElement("MAGG_KM");
	campiDaAzzerare.addElement("KNCARB");
	campiDaAzzerare.addElement("KRCARB");
	for (int i = 0; i < campiDaAzzerare.size(); i++) {
	    if (this.campi.containsKey(campiDaAzzerare.elementAt(i)))
		((GericoModel) this.campi.get(campiDaAzzerare.elementAt(i))).setValue("0");
	}
    }

    /**
     * Gestisce il ricalcolo sugli indicatori di normalità previsti dallo studio
     */
    private void gestisciRicalcolo(Calcolo calcolo) {
	String[] elencoNomiIndiciNE = calcolo.creaElencoNomiIndiciNE();
	// Nothing happens when every NE flag is 0.
	boolean isNonApplicoOrRicalcoloNE = verificaNonApplicoOrRicalcoloNE(elencoNomiIndiciNE);
	if (isNonApplicoOrRicalcoloNE) {
	    //Se lo studio è professionalmente prevalente oppure non prevede 
	    //indicatori di normalità si valorizzano i campi derivanti dal 
	    //ricalcolo con i campi già dichiarati
	    if (UtilityGerico.isProfPrest(codiceStudio)
		    || UtilityGerico.isNoNormalita(codiceStudio, this.tipoReddito)) {
		try {
		    getCampo("KRRIST").setValue(getCampo("KGRIST").getValue()); //ricavoStimatoRicalc
		    getCampo("KRRIMI").setValue(getCampo("KGRIMI").getValue()); //ricavoMinimoRicalc
		    // Example: KGRIST 100000 with 3000 of anticrisi corrections gives KRRISA 97000.
		    double totCorr = CalcoliUtili.getTotaleCorrettiviAnticrisi(calcolo.getPosizione());
		    double ricPuntCong = Double.parseDouble(getCampo("KGRIST").getValue())
			    - totCorr;
		    double ricMinCong = Double.parseDouble(getCampo("KGRIMI").getValue())
			    - totCorr;
		    if (getCampo("KRRISA") != null)
			getCampo("KRRISA").setValue(String.valueOf(Math.round(ricPuntCong))); //ricavoStimatoAnticrisiRicalc
		    if (getCampo("KRRIMA") != null)
			getCampo("KRRIMA").setValue(String.valueOf(Math.round(ricMinCong))); //ricavoMinAnticrisiRicalc
		} catch (ControlloFormaleException e) {
		    e.printStackTrace();
		}
	    }
	    else{
		//Richiede il ricalcolo degli indicatori di normalità previsti dallo studio
		ricalcola();
	    }
	}
    }

    /**
     * Crea un'Hashtable di nomi e valori dei campi presenti in posizione con le
     * relative modifiche. Inoltre converte gli indici del quadro multiplo dal
     * formato "neutro" gestito dai Model a quello utilizzato dai bean del motore.
     * 
     * @return elenco nomi con valori dei campi della posizione
     */
    public Hashtable creaHashtablePerMotore() {
	// Hashtable da utilizzare per il motore
	GericoModel gm = null;
	String codice = null;
	String valore = null;
	Hashtable htPerMotore = new Hashtable();

	// inserisce tutti i componenti fuori dal quadro multiplo
	Enumeration enumeration = getCampi().keys();
	while (enumeration.hasMoreElements()) {
	    codice = (String) enumeration.nextElement();
	    gm = (GericoModel) getCampi().get(codice);
	    valore = gm.getFormattedValue().trim();
	    htPerMotore.put(codice, valore);
	}

	// definisce i codici dei comuni/provincia su quadri multipli
	int nQuadMult = getNumeroQuadriMultipli();
	int nCampiMult = getNumeroCampiMultiplo();

	// punta ai campi comune/provincia dei quadri multipli
	if (nQuadMult > 0) {
	    String elemento = null;
	    Vector vecModelQM = this.getQuadroMultiplo(0, 1);
	    Vector vecCodiciQM = this.getQuadroMultiplo(0, 2);
	    // Only the first CCM or PBM field of quadro 0 is recorded, whichever comes first. The
	    // value stored is the quadro 0 code, not the motor code built below.
	    for (int i = 0; i < vecModelQM.size(); i++) {
		elemento = (String) vecModelQM.elementAt(i);
		if (elemento.equalsIgnoreCase("CCM")) {
		    htPerMotore.put("comune1QuadroMultiplo",
			    vecCodiciQM.elementAt(i));
		    break;
		} else if (elemento.equalsIgnoreCase("PBM")) {
		    htPerMotore.put("provincia1QuadroMultiplo", vecCodiciQM
			    .elementAt(i));
		    break;
		}
	    }
	    // punta ai campi comune/provincia di fuori dai quadri multipli
	} else {
	    // Without declared quadri (also when the count field is missing), the first six-character
	    // B field among the non-positional ones that is a catastal or province model is used
	    // instead.
	    for (int i = 0; i < chiaviCampiNonPosizionali.size(); i++) {
		String codCampo = (String) chiaviCampiNonPosizionali.elementAt(i);
		if (codCampo.length() == 6 && codCampo.startsWith("B")) {
		    gm = (GericoModel) getCampi().get(codCampo);
		    if (gm != null) {
			if (gm instanceof CodiceCatastaleModel) {
			    htPerMotore.put("comune1QuadroMultiplo",
				    codCampo);
			    break;
			} else if (gm instanceof ProvinciaModel) {
			    htPerMotore.put("provincia1QuadroMultiplo",
				    codCampo);
			    break;
			}
		    }
		}
	    }
	}

	// inserisce tutti i componenti del quadro multiplo
	for (int i = 0; i < nCampiMult; i++) {
	    String codiceRiferimento = (String) getQuadroMultiplo(0, 2).elementAt(i);
	    // The motor sees quadro fields under the code of quadro 0 followed by a two-digit quadro
	    // number counted from 01. Example: B00401 becomes B0040101 for the first quadro and
	    // B0040110 for the tenth. Each quadro's own code is then removed, so only the motor form
	    // stays.
	    for (int j = 0; j < nQuadMult; j++) {
		// Codice "leggibile" dal motore
		StringBuffer sbCodice = new StringBuffer(codiceRiferimento);
		if (j < 9) {
		    sbCodice.append("0");
		}
		sbCodice.append(j + 1);
		codice = (String) getQuadroMultiplo(j, 2).elementAt(i);
		gm = (GericoModel) getCampi().get(codice);
		// Valore (ultimi ritocchi per evitare il NumberFormatException
		// nel motore)
		valore = gm.getFormattedValue();
		if (gm.isDefaultValue() && !(valore.trim().equals("")))
		    valore = "0.0";
		htPerMotore.put(sbCodice.toString(), valore);
		htPerMotore.remove(codice);
	    }
	}

	// campi gestiti dal motore
	htPerMotore.put("QuadriMultipli", Integer.toString(getNumeroQuadriMultipli(), 10));
	// These values overwrite any position value under the same keys, so this table always holds
	// them as 0.0 or -1.
	htPerMotore.put("KNMACV", "0.0");
	htPerMotore.put("MaggiorKWH", "0.0");
	htPerMotore.put("MaggiorGiornate", "0.0");
	htPerMotore.put("MaggiorTempo", "-1");
	htPerMotore.put("MaggiorGiornateLavorateAnno", "0.0");
	htPerMotore.put("MaggiorVBS", "0.0");
	htPerMotore.put("KNCARB", "0.0");
	htPerMotore.put("NEW_CARB", "-1");
	htPerMotore.put("MAGG_KM", "-1");
	htPerMotore.put("KNNUCV", "-1");
	htPerMotore.put("KNPSSN", "-1");

	boolean impostare = true;
	// For uk23u with TipRedd 2, KNFCNO and KNFCDI keep the position values. TipRedd must exist and
	// be numeric for uk23u.
	if (codiceStudio.equalsIgnoreCase("uk23u")) {
	    int tipoReddito = Integer.parseInt(getCampo("TipRedd").getValue());
	    impostare = (tipoReddito == 2) ? false : true;
	}
	if (impostare) {
	    htPerMotore.put("KNFCNO", "-1");
	    htPerMotore.put("KNFCDI", "-1");
	}

	// Valorizzazione del requisito contabile X99901 per gli studi
	// che lo prevedono
	if (codiceStudio.equalsIgnoreCase("td40u") || codiceStudio.equalsIgnoreCase("td41u")) {
	    htPerMotore.put("X99901", "0");
	    htPerMotore.put("X99902", "0");
	} else if (codiceStudio.equalsIgnoreCase("tg40u") || codiceStudio.equalsIgnoreCase("tg69u")) {
	    htPerMotore.put("X99901", "-1");
	} else if (codiceStudio.equalsIgnoreCase("ug44u")) {
	    htPerMotore.put("X99901", "0");
	}
	else if (UtilityGerico.isProfPrest(codiceStudio)) {
	    // Professional studies get MaggiorD00401 to MaggiorD01301 at 0.0; i = 4 gives indCampo 04
	    // and code D00401. uk02u adds D01401 to D01901, uk17u adds D00101 to D00301, and uk06u
	    // adds D00101 to D00301 and D01401 to D02901.
	    for (int i = 4; i < 14; i++) {
		String indCampo = (i <= 9) ? ("0".concat(Integer.toString(i)))
			: Integer.toString(i);
		String codCampo = "D0".concat(indCampo).concat("01");
		htPerMotore.put("Maggior".concat(codCampo), "0.0");
	    }
	    if (codiceStudio.equalsIgnoreCase("uk02u")) {
		for (int i = 14; i < 20; i++) {
		    String indCampo = (i <= 9) ? ("0".concat(Integer.toString(i)))
			    : Integer.toString(i);
		    String codCampo = "D0".concat(indCampo).concat("01");
		    htPerMotore.put("Maggior".concat(codCampo), "0.0");
		}
	    } else if (codiceStudio.equalsIgnoreCase("uk17u")) {
		for (int i = 1; i < 4; i++) {
		    String indCampo = (i <= 9) ? ("0".concat(Integer.toString(i)))
			    : Integer.toString(i);
		    String codCampo = "D0".concat(indCampo).concat("01");
		    htPerMotore.put("Maggior".concat(codCampo), "0.0");
		}
	    } else if (codiceStudio.equalsIgnoreCase("uk06u")) {
		for (int i = 1; i < 4; i++) {
		    String indCampo = (i <= 9) ? ("0".concat(Integer.toString(i)))
			    : Integer.toString(i);
		    String codCampo = "D0".concat(indCampo).concat("01");
		    htPerMotore.put("Maggior".concat(codCampo), "0.0");
		}
		for (int i = 14; i < 30; i++) {
		    String indCampo = (i <= 9) ? ("0".concat(Integer.toString(i)))
			    : Integer.toString(i);
		    String codCampo = "D0".concat(indCampo).concat("01");
		    htPerMotore.put("Maggior".concat(codCampo), "0.0");
		}
	    }
	}
	return htPerMotore;
    }

    /**
     * Aggiorna i campi fuori dal quadro multiplo utilizzati dal motore con i
     * risultati del calcolo, arrotondando i valori decimali.
     */
    private void aggiornaCampiCalcolo() {
	GericoModel gm = null;
	String codice = null;
	String valore = null;
	for (int i = 0; i < chiaviCampiCalcolo.size(); i++) {
	    try {
		codice = (String) chiaviCampiCalcolo.elementAt(i);
		// A code missing from the motor table fails on trim; the outer catch prints the code and
		// the next field is processed.
		valore = ((String) getHashCampiMotore().get(codice)).trim();
		try {
		    // Numeric values are rounded to whole numbers, e.g. 1234.56 becomes 1235. Values that
		    // don't parse are used unchanged.
		    Double l = new Double(valore);
		    valore = String.valueOf(Math.round(l.doubleValue()));
		} catch (Exception anyEx) {
		    // nulla di particolare
		}
		if (campi.containsKey(codice)) {
		    gm = (GericoModel) getCampi().get(codice);
		    try {
			gm.setValue(valore);
			campi.put(codice, gm);
		    } catch (ControlloFormaleException e) {
			try {
			    gm.setValue(valore.substring(0, valore.indexOf(".")));
			} catch (ControlloFormaleException e1) {
			    e1.printStackTrace();
			}
			campi.put(codice, gm);
		    }
		}
	    } catch (Exception e) {
		System.out.println("codice = " + codice);
		e.printStackTrace();
	    }
	}
    }

    /**
     * Verifica la coerenza tra il modello dichiarazione e il codice dello studio
     * 
     * @return l'esito della verifica di consistenza tra il modello dichiarazione e il codice dello studio di settore
     */
    private boolean coerenzaModDichCodiceStudio() {
	boolean coerente = true;
	boolean nonCoerrente = false;
	// nel caso di studi con doppio quadro contabile non effettua la verifica
	if (UtilityGerico.hasDoppioQuadroContabile(codiceStudio))
	    return coerente;
	int modello = Integer.parseInt(getCampo("ModelloDichiarazione").getValue());
	// Models 1, 4 and 8 go with lavoro autonomo studies and every other model with the rest.
	// impostaRicavoDichiarato uses the same three values. ModelloDichiarazione must hold an
	// integer.
	switch (modello) {
	case 1:
	case 4:
	case 8:
	    if (UtilityGerico.isLavoroAutonomo(codiceStudio))
		return coerente;
	    else
		return nonCoerrente;
	default:
	    if (UtilityGerico.isLavoroAutonomo(codiceStudio))
		return nonCoerrente;
	    else
		return coerente;
	}
    }

    /**
     * Metodo che effettua il controllo di consistenza tra modello dichiarazione
     * e tipo reddito
     * 
     * @return l'esito della verifica di consistenza tra il modello dichiarazione e il tipo di reddito
     */
    private boolean coerenzaModDichTipoReddito() {
	// Only studies with a doppio quadro contabile are checked: TipRedd must equal the type mapped
	// from the model. All other studies pass.
	if (UtilityGerico.hasDoppioQuadroContabile(chiave.getCodiceStudio())) {
	    int modello = Integer.parseInt(getCampo("ModelloDichiarazione").getValue());
	    int tipoReddito = Integer.parseInt(getCampo("TipRedd").getValue());
	    if (tipoReddito == UtilityGerico.modelloDichiarazioneToTipologiaReddito(modello))
		return true;
	    else
		return false;
	}
	return true;
    }

    /**
     * Imposta i valori all'interno della chiave che identifica la
     * posizione corrente
     */
    private void completaChiave() {
	// tipoReddito comes from the constructor, not from the TipRedd field. Euro and Omocodice count
	// as true only for 1.
	chiave = new ChiaveStudio(getCampo("CodiceFiscale").getValue(), Integer.parseInt(getCampo(
		"Anno").getValue()), getCampo("CodiceAttivita").getValue(), getCampo("Progressivo")
		.getValue(), codiceStudio);

	String modDic = getCampo("ModelloDichiarazione").getValue();
	boolean eu = false, omo = false;
	if (getCampo("Euro").getValue().equalsIgnoreCase("1"))
	    eu = true;
	if (getCampo("Omocodice").getValue().equalsIgnoreCase("1"))
	    omo = true;

	chiave.setEuro(eu);
	chiave.setModelloDic(modDic);
	chiave.setOmocodice(omo);
	chiave.setTipoReddito(tipoReddito);
    }

    /**
     * Verifica che non esista già un documento con la chiave della posizione corrente
     * 
     * @param chiave
     * @return true se non c'è una posizione, false altrimenti
     */
    public boolean controllaAssenzaChiave(ChiaveStudio chiave) {
	PosizioneSet posizioneSet = new PosizioneSet();
	boolean esito = false;
	if (posizioneSet.getDocumento(getChiave()) == null)
	    esito = true;
	return esito;
    }

    /**
     * Controlla che il codice passato sia tra quelli dei quadri multipli.
     * 
     * @param codice codice dell'input da verificare
     * @return vettore con due boolean: il primo è vero se il codice appartiene
     * a uno dei quadri multipli dichiarati, il secondo se il codice appartiene
     * a un qualsiasi quadro multiplo
     */
    private boolean[] controllaValiditaCodice(String codice) {
	// Every possible quadro is searched, not only the declared ones, so a wrong count can be told
	// from an unknown code. The result is {true, true} inside a declared quadro, {false, true} in
	// a quadro beyond the count, and {false, false} outside the multiple quadri.
	for (int i = 0; i < numeroMaxQuadri; i++) {
	    Vector vecCodici = getQuadroMultiplo(i, 2);
	    for (int j = 0; j < vecCodici.size(); j++) {
		if (vecCodici.elementAt(j).equals(codice)) {
		    // codice valido
		    if (i < getNumeroQuadriMultipli())
			return new boolean[] { true, true }; // Campo nel
			// Quadro
			// Multiplo
		    else
			// codice valido ma quadro oltre quelli dichiarati
			return new boolean[] { false, true };
		}
	    }
	}
	// codice non valido
	return new boolean[2]; // Campo NON nel Quadro Multiplo
    }

    /**
     * Costruisce un campo con le specifiche passate. La Hashtable di campi
     * viene aggiornata con il nuovo campo. Se il campo si trova nella testa
     * viene inserito nel vettore della "testa", viene invece aggiunto al
     * vettore dei campi nonPosizionali se si tratta di un campo nonPosizionale,
     * e al vettore dei campi posizionali se è un componente posizionale.
     * 
     * @param specificaCampo nomi e codici dei campi da costruire
     */
    private void costruisciCampo(String[] specificaCampo) {
	try {
	    GericoModel gm = null;
	    String type = specificaCampo[0];
	    String spec_line = specificaCampo[1];
	    Vector specif_lineVet = new Vector();
	    StringTokenizer strTok = new StringTokenizer(spec_line, "#");
	    String spec_block1 = strTok.nextToken();
	    String spec_block2 = (strTok.hasMoreTokens()) ? strTok.nextToken() : null;
	    strTok = new StringTokenizer(spec_block1, "*");
	    while (strTok.hasMoreTokens()) {
		specif_lineVet.addElement(strTok.nextToken());
	    }

	    // An unknown type yields null and getCode below throws; the catch prints the line and the
	    // field is skipped.
	    gm = creaBeanModel(type, specif_lineVet);

	    if (gm.getCode().equals("CodiceStudio")) {
		gm.setValue(codiceStudio);
	    }
	    // The optional block after # must be O, which makes the field write-only; anything else is
	    // logged and ignored.
	    if (spec_block2 != null) {
		if (spec_block2.equalsIgnoreCase("O")) {
		    gm.setOnlyWrite(true);
		} else
		    MetodiUtili.logEccezioni(new Exception("Errore in tabella: blocco 2 della riga "
			    + spec_line));
	    }
	    campi.put(gm.getCode(), gm);
	    // Two elements mean a head field. With three, the third tells where the code is listed: S
	    // or X positional, T non-positional (and a calculation field if it starts with K), M
	    // nowhere, NQ the count of multiple quadri, F non-positional.
	    if (specificaCampo.length == 2)
		vecTesta.addElement(gm.getCode());
	    else if (specificaCampo.length == 3) {
		if (specificaCampo[2].equalsIgnoreCase("S")
			|| specificaCampo[2].equalsIgnoreCase("X"))
		    chiaviCampiPosizionali.addElement(gm.getCode());
		else if (specificaCampo[2].equalsIgnoreCase("T")) {
		    chiaviCampiNonPosizionali.addElement(gm.getCode());
		    if (gm.getCode().startsWith("K"))
			chiaviCampiCalcolo.addElement(gm.getCode());
		} else if (specificaCampo[2].equalsIgnoreCase("M")) {
		    // non aggiungo il campo
		} else if (specificaCampo[2].equalsIgnoreCase("NQ")) {
		    codiceNumeroQM = gm.getCode();
		    chiaviCampiNonPosizionali.addElement(codiceNumeroQM);
		    // The maximum number of quadri is the last *-separated token of the whole line, e.g.
		    // 10 for a line ending in *10.
		    numeroMaxQuadri = Integer.parseInt(estraiNumMaxQuadri(spec_line));
		}
		else if (specificaCampo[2].equalsIgnoreCase("F")) {
		    chiaviCampiNonPosizionali.addElement(gm.getCode());
		}
	    }
	} catch (Exception ex) {
	    System.out.print("Riga errata: ");
	    for (int i = 0; i < specificaCampo.length; i++)
		System.out.print(specificaCampo[i] + "*");
	    System.out.println(" ");
	    MetodiUtili.logEccezioni(ex);
	}
    }

    /**
     * Costruisce un controllo su una posizione (o su un quadro) con le
     * specifiche passate. Dopo aver costruito l'oggetto controllo, lo aggiunge
     * al vettore che gestisce i controlli (campo della classe).
     * 
     * @param specificaControllo specifiche del controllo da costruire
     */
    private void costruisciControllo(String[] specificaControllo) {
	try {
	    String[] specificaContr = new String[2];
	    String spec_line = specificaControllo[0];
	    String nomeQuadroControllo = specificaControllo[1];
	    GericoControllo gc = null;
	    GericoWarning gw = null;
	    specificaContr[0] = spec_line;
	    specificaContr[1] = nomeQuadroControllo;
	    // Warnings are recognised first by a leading W, so the two-element specs built by the
	    // aggiungi methods never reach specificaControllo[2]. Every other spec needs three
	    // elements.
	    if (spec_line.charAt(0) == 'W') {
		try {
		    gw = GericoWarning.getIstanza(specificaContr, campi);
		    warning.addElement(gw);
		} catch (Exception e) {
		    e.printStackTrace();
		}
		if (gw == null)
		    throw new Exception();
	    } else {
		//*****GERICO CONTROLLO*****
		try {
		    gc = GericoControllo.getIstanza(specificaContr, campi);
		} catch (Exception e) {
		    e.printStackTrace();
		}
		if (gc == null)
		    throw new Exception();
		//**************************
		if (specificaControllo[2].equalsIgnoreCase("M") && controlliQM.isEmpty()) {
		    Vector primoMultiplo = new Vector();
		    controlliQM.addElement(primoMultiplo);
		    gc.setNomeQuadro(nomeQuadroControllo + " " + 1);
		    ((Vector) controlliQM.firstElement()).addElement(gc);
		    controlli_2.addElement(nomeQuadroControllo);
		    specificheControlliQM.addElement(new Vector());
		    ((Vector) specificheControlliQM.firstElement()).addElement(spec_line);
		}
		// aggiunge il controllo a quelli del primo quadro multiplo
		else if (specificaControllo[2].equalsIgnoreCase("M")) {
		    gc.setNomeQuadro(nomeQuadroControllo + " " + 1);
		    ((Vector) controlliQM.firstElement()).addElement(gc);
		    ((Vector) specificheControlliQM.firstElement()).addElement(spec_line);
		} else {
		    try {
		    controlli_2.addElement(gc);
		    } catch (Exception e) {
			e.printStackTrace();
		    }
		}
	    }
	} catch (Exception ex) {
	    System.out.print("Riga errata: ");
	    for (int i = 0; i < specificaControllo.length; i++)
		System.out.print(specificaControllo[i] + " ");
	    System.out.println(" ");
	    MetodiUtili.logEccezioni(ex);
	}
    }

    /**
     * Costruisce tutti i controlli su un quadro multiplo a partire dalle linee
     * di specifiche dei controlli relative all'indice passato.
     * 
     * @param indiceQuadro indice del quadro multiplo di cui costruire i controlli
     */
    public void costruisciControlloQM(int indiceQuadro) {
	try {
	    Vector specificheSingoloQ = new Vector();
	    GericoControllo gc = null;
	    Vector appoggio = new Vector();
	    if (!this.controlliQM.isEmpty()) {
		String nomePrimoQuadro = ((GericoControllo) (((Vector) controlliQM.firstElement())
			.firstElement())).getNomeQuadro();
		// The base name is the quadro 1 name without its last two characters, e.g. ABC 1 gives
		// ABC.
		String nomeQuadro = nomePrimoQuadro.substring(0, nomePrimoQuadro.length() - 2);

		specificheSingoloQ = (Vector) specificheControlliQM.elementAt(indiceQuadro);
		for (int i = 0; i < specificheSingoloQ.size(); i++) {
		    String[] specificaContr = new String[2];
		    specificaContr[0] = (String) specificheSingoloQ.elementAt(i);
		    specificaContr[1] = nomeQuadro + " " + (indiceQuadro + 1);
		    //*****GERICO CONTROLLO*****
		    try {
			gc = GericoControllo.getIstanza(specificaContr, campi);
		    } catch (Exception e) {
			e.printStackTrace();
		    }
		    if (gc == null)
			throw new Exception();
		    else
			appoggio.addElement(gc);
		}
		// The controls are appended at the end, so quadri must be built in increasing index order
		// for the controlliQM index to match the quadro index.
		controlliQM.addElement(appoggio);
	    }
	} catch (Exception ex) {
	    System.out.println("GericoControllo su QM non e' stato istanziato ");
	    MetodiUtili.logEccezioni(ex);
	}
    }

    
    /**
     * Costruisce un controllo per i questionari sul CodiceAttivita in grado di 
     * provocare un errore in fase di reinserimento
     */
    private void costruisciControlloQuestionario() {
	try {
	    String[] specificaContr = new String[2];
	    String codAtt = chiave.getCodiceAttivita();
	    String codStudio = chiave.getCodiceStudio();
	    // Built in the same format as the spec file lines. It is the only control a questionario
	    // gets.
	    String spec_line = "CT*+CodiceAttivita_!=_+" + codAtt + "%999&" + codStudio + "";
	    String nomeQuadroControllo = "";
	    GericoControllo gc = null;
	    specificaContr[0] = spec_line;
	    specificaContr[1] = nomeQuadroControllo;
	    try {
		gc = GericoControllo.getIstanza(specificaContr, campi);
	    } catch (Exception e) {
		e.printStackTrace();
	    }
	    if (gc == null)
		throw new Exception();
	    try {
		controlli_2.addElement(gc);
	    } catch (Exception e) {
		e.printStackTrace();
	    }
	} catch (Exception ex) {
	    MetodiUtili.logEccezioni(ex);
	}
    }

    /**
     * Costruisce i vari model a seconda del tipo definito nella linea di
     * specifiche.
     * 
     * @param type tipo di componente da generare
     * @param spec_lineVet vettore di stringhe con le specifiche per generare il componente stesso
     * @return modello di un componente
     */
    private GericoModel creaBeanModel(String type, Vector spec_lineVet) {
	GericoModel gm = null;
	// Istanzia il bean corrispondente alla linea di specifica
	GeneraBeanModel creaBean = new GeneraBeanModel(batchComune);
	if (type.equalsIgnoreCase("DNM"))
	    gm = creaBean.creaNumericModel(spec_lineVet);
	else if (type.equalsIgnoreCase("RNM"))
	    gm = creaBean.creaRangeModel(spec_lineVet);
	else if (type.equalsIgnoreCase("PSM"))
	    gm = creaBean.creaProgressivoModel(spec_lineVet);
	else if (type.equalsIgnoreCase("VNM"))
	    gm = creaBean.creaValutaModel(spec_lineVet);
	else if (type.equalsIgnoreCase("SM"))
	    gm = creaBean.creaStringModel(spec_lineVet);
	else if (type.equalsIgnoreCase("UCLM"))
	    gm = creaBean.creaUpperCaseLettersModel(spec_lineVet);
	else if (type.equalsIgnoreCase("AM"))
	    gm = creaBean.creaAlfaNumericModel(spec_lineVet);
	else if (type.equalsIgnoreCase("AMML"))
	    gm = creaBean.creaAlfaNumericModelMultiLine(spec_lineVet);
	else if (type.equalsIgnoreCase("CBM"))
	    gm = creaBean.creaComboModel(spec_lineVet);
	else if (type.equalsIgnoreCase("CBCM"))
	    gm = creaBean.creaComboCustomModel(spec_lineVet);
	else if (type.equalsIgnoreCase("PBM"))
	    gm = creaBean.creaProvinciaModel(spec_lineVet);
	else if (type.equalsIgnoreCase("TBM"))
	    gm = creaBean.creaToggleModel(spec_lineVet);
	else if (type.equalsIgnoreCase("CCM"))
	    gm = creaBean.creaCodiceCatastaleModel(spec_lineVet);
	else if (type.equalsIgnoreCase("SCM"))
	    gm = creaBean.creaStringaKModel(spec_lineVet);
	else if (type.equalsIgnoreCase("SMM"))
	    gm = creaBean.creaSettMercModel(spec_lineVet);
	else if (type.equalsIgnoreCase("SMA"))
	    gm = creaBean.creaSettMercModelAmb(spec_lineVet);
	else if (type.equalsIgnoreCase("SMB"))
	    gm = creaBean.creaSettMercModelBev(spec_lineVet);
	else if (type.equalsIgnoreCase("CFM"))
	    gm = creaBean.creaCodiceFiscaleModel(spec_lineVet);
	else if (type.equalsIgnoreCase("CAFM"))
	    gm = creaBean.creaCodiceCAFModel(spec_lineVet);
	else if (type.equalsIgnoreCase("CAM"))
	    gm = creaBean.creaCodiceAttivitaModel(spec_lineVet);
	else if (type.equalsIgnoreCase("CSM"))
	    gm = creaBean.creaCodiceStudioModel(spec_lineVet);
	else if (type.equalsIgnoreCase("DM"))
	    gm = creaBean.creaDataModel(spec_lineVet);
	else if (type.equalsIgnoreCase("DEM"))
	    gm = creaBean.creaDecimalModel(spec_lineVet);
	else if (type.equalsIgnoreCase("SNM"))
	    gm = creaBean.creaSegnoNumericModel(spec_lineVet);
	else if (type.equalsIgnoreCase("CBF"))
	    gm = creaBean.creaComboBoxModel(spec_lineVet);

	return gm;
    }

    /**
     * Crea il codice del campo nei messaggi di controllo, incrementandone la
     * parte numerica
     * 
     * @param codice
     * @return codice del campo nel messaggio
     */
    private String creaCodCampoMsg(String codice, int incremento) {
	// The first character is kept and the rest is read as a number and increased; leading zeros
	// are not kept. Example: B4 with incremento 34 gives B38.
	int num1 = Integer.parseInt(codice.substring(1, codice.length()));
	num1 = num1 + incremento;
	codice = codice.substring(0, 1) + num1;
	return codice;
    }

    /**
     * Crea tutti i quadri multipli secondo il numero definito
     * 
     * @param numeroQuadri numero di quadri multipli da creare
     */
    private void creaModelQM(int numeroQuadri) {
	// Quadro 0 is not built here. The count starts at 1 and quadri 1 to numeroQuadri - 1 are
	// built, each raising the count by one. A value of 0 or 1 only sets the count to 1.
	setNumeroQuadriMultipli(1);
	for (int i = 1; i < numeroQuadri; i++) {
	    getModelNuovoQuadroMultiplo();
	}
    }

    /**
     * Crea i model dei componenti coinvolti nelle riduzioni.
     * 
     * @param spec_model
     * @return Hashtable contenente i componenti creati
     */
    public Hashtable creaModelRiduzioni(Vector spec_model) {
	Hashtable componentiModelSconti = new Hashtable();
	GeneraBeanModel creaBean = new GeneraBeanModel(batchComune);
	Vector v;
	Enumeration en_spec_campi = spec_model.elements();
	while (en_spec_campi.hasMoreElements()) {
	    String[] spec_campo = (String[]) en_spec_campi.nextElement();
	    v = new Vector();

	    v = this.elaboraSpecificheDiLinea(spec_campo[1]);

	    GericoModel gm = null;
	    String type = spec_campo[0];
	    if (type.equalsIgnoreCase("DNM"))
		gm = creaBean.creaNumericModel(v);
	    else if (type.equalsIgnoreCase("RNM"))
		gm = creaBean.creaRangeModel(v);
	    else if (type.equalsIgnoreCase("VNM"))
		gm = creaBean.creaValutaModel(v);
	    else if (type.equalsIgnoreCase("DM"))
		gm = creaBean.creaDataModel(v);
	    else if (type.equalsIgnoreCase("TBM"))
		gm = creaBean.creaToggleModel(v);
	    // Only DNM, RNM, VNM, DM and TBM are accepted here. Other types are logged and left out of
	    // the result.
	    if (gm == null) {
		MetodiUtili.logEccezioni(new IOException("Errore in tabella: " + spec_campo));
	    }
	    if (gm != null)
		componentiModelSconti.put(gm.getCode(), gm);
	}
	return componentiModelSconti;
    }

    /**
     * Costruisce una nuova stringa di controlli C2 modificando i codici
     * campi interessati dal controllo C2. Inoltre richiama i metodi specifici 
     * per ogni controllo collegato 
     * 
     * @param primaParte
     * @return controlli relativi alla parte di specifica controlloC2
     */
    private String creaSpecificaC2(String primaParte, int incremento) {
	StringBuffer appo = new StringBuffer();
	StringTokenizer strTok = new StringTokenizer(primaParte, "^");
	while (strTok.hasMoreElements()) {
	    String controllo = strTok.nextToken();
	    StringTokenizer strTok2 = new StringTokenizer(controllo, "*");
	    String tipoControllo = strTok2.nextToken();
	    // The caller has already written C2 before the first element, so only later C2 elements
	    // get their type here. Each element ends with ^, and CU elements are copied unchanged.
	    if (tipoControllo.equalsIgnoreCase("C2")) {
		if (appo.length() > 0)
		    appo.append("C2");
		appo.append(creaSpecificaCE(strTok2, incremento));
	    }
	    if (tipoControllo.equalsIgnoreCase("CE")
		    || tipoControllo.equalsIgnoreCase("CEB")
		    || tipoControllo.equalsIgnoreCase("CP"))
		appo.append(tipoControllo).append(creaSpecificaCE(strTok2, incremento));
	    if (tipoControllo.equalsIgnoreCase("CR"))
		appo.append(tipoControllo).append(creaSpecificaCR(strTok2, incremento));
	    if (tipoControllo.equalsIgnoreCase("CT"))
		appo.append(tipoControllo).append(creaSpecificaCT(controllo, incremento));
	    if (tipoControllo.equalsIgnoreCase("CT2"))
		appo.append(tipoControllo).append(creaSpecificaCT(controllo, incremento));
	    if (tipoControllo.equalsIgnoreCase("CUI"))
		appo.append(tipoControllo).append(creaSpecificaCUI(strTok2, incremento));
	    if (tipoControllo.equalsIgnoreCase("CU"))
		appo.append(controllo);
	    appo.append("^");
	}
	return appo.toString();
    }

    /**
     * Crea la specifica dei controlli che analizzano una lista di campi.
     * Cambia il codice ai campi del quadro multiplo e
     * non cambia i campi di riferimento. <br>
     * Agisce sui controlli: CE, CEB e CP
     * 
     * @param strTok stringTokenizer
     * @return linea di specifica per un controllo CE
     */
    private String creaSpecificaCE(StringTokenizer strTok, int incremento) {
	StringBuffer appo = new StringBuffer();
	Vector codici = new Vector();
	while (strTok.hasMoreTokens())
	    codici.addElement(strTok.nextToken());
	for (int x = 0; x < codici.size(); x++) {
	    // Six-character codes are shifted only when they start with the same letter as
	    // codiceNumeroQM, so references outside the quadro stay. Longer tokens are copied; shorter
	    // ones are dropped with a console message. codiceNumeroQM must not be empty.
	    if (((String) codici.elementAt(x)).length() == 6) {
		String codAggiornato = (String) codici.elementAt(x);
		if (codAggiornato.startsWith(codiceNumeroQM.substring(0, 1))) {
		    codAggiornato = MetodiUtili.creaCodice((String) codici.elementAt(x), incremento);
		}
		appo.append("*").append(codAggiornato);
	    } else if (((String) codici.elementAt(x)).length() > 6) {
		appo.append("*").append(((String) codici.elementAt(x)));
	    }
	    else
		System.out.println("Valore non corrispondente a codice di bean: "
			+ "lunghezza minore di 6!");
	}
	return appo.toString();
    }

    /**
     * Crea la specifica dei controlli CR aggiornando il codice del primo campo
     * 
     * @param strTok stringTokenizer
     * @return linea di specifica per un controllo CR
     */
    private String creaSpecificaCR(StringTokenizer strTok, int incremento) {
	StringBuffer appo = new StringBuffer();
	// Aggiunge il campo dichiarato per primo
	String codAggiornato = MetodiUtili.creaCodice(strTok.nextToken(), incremento);
	appo.append("*").append(codAggiornato);
	// Aggiunge tutti i rimanenti
	while (strTok.hasMoreTokens()) {
	    appo.append("*").append(strTok.nextToken());
	}
	return appo.toString();
    }

    /**
     * Crea la specifica dei controlli CT aggiornando solo i codici dei campi
     * provenienti da un quadro multiplo.
     * 
     * @param primaParte
     * @return linea di specifica per un controllo CT, CT2
     */
    private String creaSpecificaCT(String primaParte, int incremento) {
	StringBuffer appo = new StringBuffer();
	Vector codici1 = new Vector();
	Vector codici2 = new Vector();
	StringTokenizer strTok = new StringTokenizer(primaParte, "_");
	// Tratta il primo gruppo di operandi
	StringTokenizer strTok2 = new StringTokenizer(strTok.nextToken(), "*");
	// salta il tipo di controllo
	strTok2.nextToken();
	while (strTok2.hasMoreTokens())
	    codici1.addElement(strTok2.nextToken());
	for (int x = 0; x < codici1.size(); x++) {
	    // The spec holds two operand groups separated by _ around the operator. A seven-character
	    // operand keeps its first character and shifts the six-character code after it. Shorter
	    // operands are copied; longer ones are dropped.
	    if (((String) codici1.elementAt(x)).length() == 7) {
		String codAggiornato = MetodiUtili.creaCodice(((String) codici1.elementAt(x))
			.substring(1, 7), incremento);
		appo.append("*").append(((String) codici1.elementAt(x)).substring(0, 1)).append(
			codAggiornato);
	    } else if (((String) codici1.elementAt(x)).length() < 7) {
		appo.append("*").append(((String) codici1.elementAt(x)));
	    }
	    else
		System.out.println("Valore non corrispondente a un codice di bean: "
			+ "lunghezza diversa da 7 !");
	}
	// Aggiunge l'operatore
	appo.append("_").append(strTok.nextToken()).append("_");
	// Tratta il secondo gruppo di operandi
	StringTokenizer strTok3 = new StringTokenizer(strTok.nextToken(), "*");
	while (strTok3.hasMoreTokens())
	    codici2.addElement(strTok3.nextToken());
	for (int x = 0; x < codici2.size(); x++) {
	    if (((String) codici2.elementAt(x)).length() == 7) {
		appo.append(((String) codici2.elementAt(x)).substring(0, 1));
		String codAggiornato = MetodiUtili.creaCodice(((String) codici2.elementAt(x))
			.substring(1, 7), incremento);
		appo.append(codAggiornato);
		// In the second group, a * follows each shifted operand only when the first group has more
		// than one operand.
		if (codici1.size() > 1)
		    appo.append("*");
	    } else if (((String) codici2.elementAt(x)).length() < 7) {
		appo.append(((String) codici2.elementAt(x)));
	    }
	    else
		System.out.println("Valore non corrispondente a un codice di bean: "
			+ "lunghezza diversa da 7 !");
	}
	return appo.toString();
    }

    /**
     * Crea la specifica dei controlli CUI. Cambia il codice al primo campo
     * 
     * @param strTok stringTokenizer
     * @return linea di specifica per un controllo CUI
     */
    private String creaSpecificaCUI(StringTokenizer strTok, int incremento) {
	StringBuffer appo = new StringBuffer();
	Vector codici = new Vector();
	// Only the first token is checked and shifted; the rest are copied as they are.
	codici.addElement(strTok.nextToken());
	for (int x = 0; x < codici.size(); x++) {
	    if (((String) codici.elementAt(x)).length() == 6) {
		String codAggiornato = MetodiUtili.creaCodice((String) codici.elementAt(x), incremento);
		appo.append("*").append(codAggiornato);
	    } else if (((String) codici.elementAt(x)).length() > 6) {
		appo.append("*").append(((String) codici.elementAt(x)));
	    }
	    else
		System.out.println("Valore non corrispondente a codice di bean: "
			+ "lunghezza minore di 6!");
	}
	while (strTok.hasMoreTokens())
	    appo.append("*").append(strTok.nextToken());
	return appo.toString();
    }

    /**
     * Elabora il primo blocco di una linea di specifica di un componente
     * 
     * @param specLine
     * @return Vector a partire da una linea di specifica
     */
    private Vector elaboraSpecificheDiLinea(String specLine) {
	Vector specLineVet = new Vector();
	StringTokenizer strTok = new StringTokenizer(specLine, "#");
	String spec_block1 = strTok.nextToken();
	strTok = new StringTokenizer(spec_block1, "*");
	while (strTok.hasMoreTokens())
	    specLineVet.addElement(strTok.nextToken());
	return specLineVet;
    }

    /**
     * Esegue tutti i controlli della singola posizione, compresi quelli
     * dei quadri multipli. <br>
     * A partire dai controlli viene generato il messaggio di errore
     * e viene impostato il flag di calcolabilità della posizione.
     * 
     * @return esito del controllo
     */
    public boolean eseguiControlliDocumento() {
	String nomeQuadro = "";
	int index = 0;
	Vector vecSingoloQ;
	hashCampiMotore = creaHashtablePerMotore();
	campiErrati.removeAllElements();
	vecMsgErrori.removeAllElements();
	// A String entry marks where the multiple-quadro controls sit in the order; all quadri are
	// checked there. Each group of failures is headed by its quadro name, and a blank line
	// separates groups.
	for (int cont = 0; cont < controlli_2.size(); cont++) {
	    // per controllare i controlli dei quadri multipli
	    if (controlli_2.elementAt(cont) instanceof String) {
		for (int contQM = 0; contQM < controlliQM.size(); contQM++) {
		    vecSingoloQ = new Vector();
		    vecSingoloQ = (Vector) controlliQM.elementAt(contQM);
		    for (int contSingoloQ = 0; contSingoloQ < vecSingoloQ.size(); contSingoloQ++) {
			GericoControllo gc = (GericoControllo) vecSingoloQ.elementAt(contSingoloQ);
			boolean risultato = gc.verifica();
			if (!risultato) {
			    if (!nomeQuadro.equalsIgnoreCase(gc.getNomeQuadro())) {
				nomeQuadro = gc.getNomeQuadro();
				if (!vecMsgErrori.isEmpty())
				    vecMsgErrori.addElement(" ");
				vecMsgErrori.addElement(nomeQuadro);
			    }
			    vecMsgErrori.addElement(gc.getMessaggio());
			    // inserisce nel vettore dei campi errati i campi
			    // del controllo
			    for (int i = index; i < gc.getCampiErrati().size(); i++) {
				campiErrati.addElement(gc.getCampiErrati().elementAt(i));
				index++;
			    }
			}
		    }
		}
	    } else {
		GericoControllo gc = (GericoControllo) controlli_2.elementAt(cont);
		boolean risultato = gc.verifica();
		if (!risultato) {
		    if (!nomeQuadro.equalsIgnoreCase(gc.getNomeQuadro())) {
			nomeQuadro = gc.getNomeQuadro();
			if (!vecMsgErrori.isEmpty())
			    vecMsgErrori.addElement(" ");
			vecMsgErrori.addElement(nomeQuadro);
		    }
		    vecMsgErrori.addElement(gc.getMessaggio());
		    // inserisce nel vettore dei campi errati i campi
		    // del controllo
		    for (int j = 0; j < gc.getCampiErrati().size(); j++) {
			campiErrati.addElement(gc.getCampiErrati().elementAt(j));
		    }
		}
	    }
	}
	// KFCALC is 0 when calculable and 1 otherwise, like getFlagCalcolabile. A failure also clears
	// flagCoerente and recomputes ricavoDichiarato from the fields.
	if (getCampiErrati().isEmpty()) {
	    flagCalcolabile = true;
	    try {
		getCampo("KFCALC").setValue("0");
	    } catch (ControlloFormaleException cfe) {
		MetodiUtili.logEccezioni(cfe);
	    }
	    return true;
	} else {
	    flagCalcolabile = false;
	    flagCoerente = false;
	    this.impostaRicavoDichiarato();
	    try {
		getCampo("KFCALC").setValue("1");
	    } catch (ControlloFormaleException cfe) {
		MetodiUtili.logEccezioni(cfe);
	    }
	    return false;
	}
    }

    /**
     * Esegue i controlli relativi al quadro passato tra i parametri. <br>
     * Se errato, il metodo ritorna il valore <i>false</i> e popola inoltre il messaggio di
     * errore dei controlli sui quadri.
     * 
     * @param nomeQuadro nome del quadro di cui eseguire i controlli
     * @return risultato del controllo
     */
    public boolean eseguiControlliQuadro(String nomeQuadro) {
	Vector vetControlli = new Vector();
	String nomeQ = null;
	boolean risultato = false;
	campiErrati.removeAllElements();
	vecMsgErrori.removeAllElements();
	try {
	    vetControlli = getControlliQuadro(nomeQuadro);
	    for (int cont = 0; cont < vetControlli.size(); cont++) {
		GericoControllo gc = (GericoControllo) vetControlli.elementAt(cont);
		try {
		    risultato = gc.verifica();
		} catch (Exception ex) {
		    System.out.println(gc.toString());
		    System.out.print("Campi controllati nel metodo verifica: ");
		    for (int i = 0; i < gc.getCampiControllati().length; i++)
			System.out.print(gc.getCampiControllati()[i] + " ");
		}

		if (!risultato) {
		    // nomeQ is null until the first failure. The size check comes first, so
		    // equalsIgnoreCase is never called on null.
		    if (vecMsgErrori.size() == 0 || !nomeQ.equalsIgnoreCase(gc.getNomeQuadro())) {
			if (vecMsgErrori.size() != 0)
			    vecMsgErrori.addElement(" ");
			vecMsgErrori.addElement(gc.getNomeQuadro() + ":");                    
			nomeQ = gc.getNomeQuadro();
		    }
		    vecMsgErrori.addElement(gc.getMessaggio());
		    Vector campiErr = new Vector();
		    campiErr = gc.getCampiErrati();
		    for (int j = 0; j < campiErr.size(); j++)
			campiErrati.addElement(campiErr.elementAt(j));
		}
	    }
	} catch (Exception ex) {
	    System.out.println("Potrebbe essere errato il messaggio. Campi errati: ");
	    for (int i = 0; i < this.getCampiErrati().size(); i++)
		System.out.print(this.getCampiErrati().elementAt(i) + " ");
	    MetodiUtili.logEccezioni(ex);
	}
	if (this.getCampiErrati().isEmpty())
	    return true;
	else
	    return false;
    }

    /**
     * Esegue i controlli relativi al quadro multiplo di indice passato. <br>
     * Se errato popola il messaggio di errore del controllo
     * 
     * @param indice indice del quadro multiplo
     * @return esito dei controlli
     */
    public boolean eseguiControlloQM(int indice) {
	Vector vetControlli = new Vector();
	campiErrati.removeAllElements();
	vecMsgErrori.removeAllElements();
	// Controlla i controlli relativi ad un singolo quadro multiplo
	vetControlli = getControlliQM(indice);
	if (!vetControlli.isEmpty()) {
	    for (int i = 0; i < vetControlli.size(); i++) {
		GericoControllo gc = (GericoControllo) vetControlli.elementAt(i);
		boolean esito = gc.verifica();
		if (!esito) {
		    if (vecMsgErrori.size() == 0)
			vecMsgErrori.addElement(gc.getNomeQuadro() + ":");
		    vecMsgErrori.addElement(gc.getMessaggio());
		    Vector campiErr = new Vector();
		    campiErr = gc.getCampiErrati();
		    for (int j = 0; j < campiErr.size(); j++) {
			campiErrati.addElement(campiErr.elementAt(j));
		    }
		}
	    }
	}
	if (getCampiErrati().isEmpty())
	    return true;
	else
	    return false;
    }

    /**
     * Esegue i warning di un quadro della posizione. <br>
     * Se un warning scatta, ne aggiunge il messaggio al vettore dei messaggi
     * di warning
     * 
     * @param nomeQuadro nome del quadro contenente i warning da eseguire
     * @return true se non è scattato alcun warning
     */
    public boolean eseguiWarning(String nomeQuadro) {
	Vector vetWarning = new Vector();
	vetWarning = getWarning();
	boolean assenzaWarning = true;
	vecMsgWarning.removeAllElements();
	GericoWarning gw;
	for (int i = 0; i < vetWarning.size(); i++) {
	    gw = (GericoWarning) vetWarning.elementAt(i);
	    if (nomeQuadro.equalsIgnoreCase(gw.getNomeQuadro())) {
		if (!gw.verifica()) {
		    // A heading is added only for a named quadro; warnings of the unnamed quadro are
		    // listed without one.
		    if (vecMsgWarning.size() == 0 && !nomeQuadro.equals("")) {
			vecMsgWarning.addElement(nomeQuadro + ":");
			 }
		    vecMsgWarning.addElement(gw.getMessaggio());
		    assenzaWarning = false;
		}
	    }
	}
	return assenzaWarning;
    }

    /**
     * Recupera il numero massimo di quadri multipli definito nella specifica
     * (ultimo elemento della linea).
     * 
     * @param specLine stringa contenente la specifica della linea del modello
     * @return numero dei quadri multipli
     */
    private String estraiNumMaxQuadri(String specLine) {
	StringTokenizer st = new StringTokenizer(specLine, "*");
	int countTokens = st.countTokens();
	for (int i = 0; i < countTokens - 1; i++) {
	    st.nextToken();
	}
	return st.nextToken();
    }

    /**
     * Imposta i valori di default dei campi di calcolo, esclusi quelli che
     * rappresentano input o parametri e non sono oggetto di elaborazione da
     * parte del motore di calcolo.
     */
    public void formattaAreaCalcolo() {
	GericoModel gm;
	for (int j = 0; j < chiaviCampiCalcolo.size(); j++) {
	    gm = getCampo((String) chiaviCampiCalcolo.elementAt(j));
	    // The input and parameter fields listed here keep their values. KFCALC keeps the result of
	    // the last controls.
	    if (!gm.getCode().equals("CodiceStudio")
		    && !gm.getCode().equals("OmocodiceCAF2")
		    && !gm.getCode().equals("InizioCessazione")
		    && !gm.getCode().equals("MesiAttPerImp")
		    && !gm.getCode().equals("CodiceStudioRicavi")
		    && !gm.getCode().equals("CodiceStudioSecondario2")
		    && !gm.getCode().equals(
			    "CodiceStudioSecondario2Ricavi")
		    && !gm.getCode().equals("CodiceStudioSecondario3")
		    && !gm.getCode().equals(
			    "CodiceStudioSecondario3Ricavi")
		    && !gm.getCode().equals("CodiceStudioSecondario4")
		    && !gm.getCode().equals(
			    "CodiceStudioSecondario4Ricavi")
		    && !gm.getCode().equals("RicaviAltreAttStudi")
		    && !gm.getCode().equals("RicaviAltreAttNonStudi")
		    && !gm.getCode().equals("RicaviAggiFissi")
		    && !gm.getCode().equals("KFCALC"))
		gm.setDefaultValue();
	}
    }

    /**
     * Imposta il flag della valuta (Euro) dei campi in valuta secondo il
     * valore del campo Euro.
     */
    public void gestisciEuro() {
	// flagEuro is static and shared by every ValutaNumericModel. It is set only if the position
	// has at least one such field.
	boolean euro = toBoolean(getCampo("Euro").getValue());
	Enumeration valore = campi.elements();
	while (valore.hasMoreElements()) {
	    Object valoreInCampo = valore.nextElement();
	    if (valoreInCampo instanceof ValutaNumericModel) {
		ValutaNumericModel model = (ValutaNumericModel) valoreInCampo;
		ValutaNumericModel.flagEuro = euro;
	    }
	}
    }

    /**
     * @return la collezione di tutti i componenti presenti nella posizione
     */
    public Hashtable getCampi() {
	return campi;
    }

    /**
     * @return array di campi errati
     */
    public Vector getCampiErrati() {
	return campiErrati;
    }

    /**
     * Cerca all'interno dei componenti il modello con il codice
     * inserito in argomento
     * 
     * @param chiave codice del modello da recuperare
     * @return il modello relativo al componente con il codice passato come argomento
     */
    public GericoModel getCampo(String chiave) {
	// Returns null for an unknown code.
	GericoModel gm = (GericoModel) campi.get(chiave);
	return gm;
    }

    /**
     * Individua ed estrae un'informazione del campo del quadro multiplo
     * individuato dall'indice passato
     * 
     * @param indiceCampo indice del campo del quadro multiplo
     * @param tipoCampo tipo della richiesta: 0 valore, 1 modello, 2 codice, 3 descrizione, 6 valore di stampa
     * @return l'informazione trovata
     */
    private String getCampoMultiplo(int indiceCampo, int tipoCampo) {
	switch (tipoCampo) {
	case 0:
	    // per valore corrente
	    return getCampo(getCampoMultiplo(indiceCampo,
		    2)).getValue();
	case 1:
	    return ((String[]) quadroMultiplo.elementAt(indiceCampo))[0];
	case 2:
	    // The code is the first six characters of the second spec element. Type 3 returns the
	    // characters at indices 7 to 9, skipping the one at index 6.
	    return ((String[]) quadroMultiplo.elementAt(indiceCampo))[1]
		    .substring(0, 6);
	case 3:
	    return ((String[]) quadroMultiplo.elementAt(indiceCampo))[1]
		    .substring(7, 10);
	case 6:
	    // per valore di stampa
	    return getCampo(getCampoMultiplo(indiceCampo,
		    2)).getPrintValue();
	default:
	    return null;
	}
    }

    /**
     * Individua ed estrae il modello del campo o la specifica riferita al
     * quadro multiplo individuato in indiceQuadroMultiplo
     * 
     * @param indiceCampo indice del campo
     * @param indiceQuadroMultiplo indice del quadro multiplo di riferimento
     * @param tipoCampo tipo di campo richiesto: 4 specifica, 5 modello, altrimenti come getCampoMultiplo(int, int)
     * @return il modello o la specifica trovati
     */
    private Object getCampoMultiplo(int indiceCampo, int indiceQuadroMultiplo, int tipoCampo) {
	// Controlla se gli indici sono all'interno dei limiti
	if (indiceCampo > getNumeroCampiMultiplo()) {
	    throw new ArrayIndexOutOfBoundsException(indiceCampo);
	}
	if (indiceQuadroMultiplo > numeroMaxQuadri) {
	    throw new ArrayIndexOutOfBoundsException(indiceQuadroMultiplo);
	}
	// Specs of all possible quadri sit in one vector, quadro after quadro. Example: with 34 fields
	// per quadro, field 3 of quadro 2 is element 2 * 34 + 3 = 71.
	int indice = indiceQuadroMultiplo * getNumeroCampiMultiplo() + indiceCampo;
	switch (tipoCampo) {
	case 4:
	    return quadroMultiplo.elementAt(indice);
	case 5:
	    return getCampo(getCampoMultiplo(indice, 2));
	default:
	    return getCampoMultiplo(indice, tipoCampo);
	}
    }

    /**
     * Restituisce la chiave corrente
     * 
     * @return la chiave corrente della posizione
     */
    public ChiaveStudio getChiave() {
	return chiave;
    }

    /**
     * @return il Vector contenente i controlli comune/provincia
     */
    public Vector getControlliComuneProvincia() {
	return controlliComuneProvincia;
    }

    /**
     * @return Vector dei controlli per singolo QM
     */
    public Vector getControlliQM() {
	return controlliQM;
    }

    /**
     * @param indice numero del vector dei controlli
     * @return Vector dei controlli relativo al quadro
     */
    public Vector getControlliQM(int indice) {
	Vector vec = ((Vector) this.controlliQM.elementAt(indice));
	return vec;
    }

    /**
     * Raccoglie i controlli relativi al quadro passato, compresi quelli
     * dei quadri multipli con lo stesso nome.
     * 
     * @param nomeQuadro quadro del quale recuperare i controlli
     * @return i controlli del quadro
     */
    private Vector getControlliQuadro(String nomeQuadro) {
	GericoControllo gm = null;
	Vector controlliQuadroVet = new Vector();
	int cont = 0;
	int contQM = 0;
	if (controlli_2.size() == 0)
	    return controlliQuadroVet;
	for (cont = 0; cont < controlli_2.size(); cont++) {
	    // per controllare i controlli dei quadri multipli
	    if (controlli_2.elementAt(cont) instanceof String) {
		for (contQM = 0; contQM < controlliQM.size(); contQM++) {
		    Vector vecSingoloQ = new Vector();
		    vecSingoloQ = (Vector) controlliQM.elementAt(contQM);
		    for (int contSingoloQ = 0; contSingoloQ < vecSingoloQ.size(); contSingoloQ++) {
			gm = (GericoControllo) vecSingoloQ.elementAt(contSingoloQ);
			// Multiple-quadro controls match the base name plus a space and the quadro number
			// counted from 1, e.g. ABC 2 for the second quadro.
			if (gm.getNomeQuadro().equalsIgnoreCase(nomeQuadro + " " + (contQM + 1)))
			    controlliQuadroVet.addElement(gm);
		    }
		}
	    } else {
		gm = (GericoControllo) controlli_2.elementAt(cont);
		if (gm.getNomeQuadro().equalsIgnoreCase(nomeQuadro))
		    controlliQuadroVet.addElement(gm);
	    }
	}
	return controlliQuadroVet;
    }

    /**
     * @return "0" se la posizione è calcolabile, "1" altrimenti
     */
    private String getFlagCalcolabile() {
	return (flagCalcolabile) ? "0" : "1";
    }

    /**
     * @return "0" se lo studio è coerente, "1" altrimenti
     */
    private String getFlagCoerente() {
	return (flagCoerente) ? "0" : "1";
    }

    /**
     * Cerca l'indice del primo quadro multiplo assente
     * 
     * @return indice del primo quadro multiplo assente, -1 se non c'è
     */
    public int getIndiceAssenzaQM() {
	// Quadro 0 is checked even when the count is 0.
	for (int i = 0; i < Math.max(getNumeroQuadriMultipli(), 1); i++) {
	    if (isQuadroMultiploAssente(i)) {
		return i;
	    }
	}
	return -1;
    }

    /**
     * @return messaggio di errore
     */
    public StringBuffer getMessaggioErrore() {
	return messaggioErrore;
    }

    /**
     * Crea un nuovo quadro multiplo.
     */
    public Vector getModelNuovoQuadroMultiplo() {
	// Istanzio modelli
	int i, numeroQuadriMultipli = getNumeroQuadriMultipli();
	// The new quadro takes the index equal to the current count, and the count rises only after
	// its models exist. Indices from numeroMaxQuadri up throw ArrayIndexOutOfBoundsException.
	for (i = 0; i < getNumeroCampiMultiplo(); i++) {
	    String[] specifiche = (String[]) getCampoMultiplo(i, numeroQuadriMultipli,
		    4);
	    this.costruisciCampo(specifiche);
	}
	Vector codici = getQuadroMultiplo(numeroQuadriMultipli, 2);
	Vector models = new Vector();
	for (i = 0; i < codici.size(); i++) {
	    String codice = (String) codici.elementAt(i);
	    models.addElement(campi.get(codice));
	}
	// Aggiorno numeroQuadriMultipli
	numeroQuadriMultipli++;
	setNumeroQuadriMultipli(numeroQuadriMultipli);
	return models;
    }

    /**
     * Calcola il numero dei campi multipli diviso il numero di quadri multipli
     * consentiti
     * 
     * @return numero dei campi di un quadro multiplo
     */
    private int getNumeroCampiMultiplo() {
	try {
	    // With numeroMaxQuadri at 0 the division throws and 0 is returned, so every quadro loop
	    // does nothing. Example: 340 specs and 10 quadri give 34 fields per quadro.
	    return quadroMultiplo.size() / numeroMaxQuadri;
	} catch (Exception e) {
	}
	return 0;
    }

    /**
     * @return il numero massimo di quadri multipli
     */
    public int getNumeroMaxQuadri() {
	return this.numeroMaxQuadri;
    }

    /**
     * Recupera dal componente relativo al numero dei quadri multipli
     * il numero dei quadri multipli presenti nella posizione
     * 
     * @return il numero dei quadri multipli presenti nella posizione
     */
    @Override
    public int getNumeroQuadriMultipli() {
	try {
	    // Returns 0 when the count field is missing or not numeric.
	    return Integer.parseInt(getCampo(codiceNumeroQM).getValue());
	} catch (Exception e) {
	}
	return 0;
    }

    /**
     * Recupera tutti i quadri multipli assenti attraverso la chiamata al metodo specifico per il singolo quadro
     * 
     * @return i quadri multipli assenti in un array di boolean
     */
    private boolean[] getQuadriMultipliAssenti() {
	// Index i of the result is quadro i.
	boolean[] quadriAssenti = new boolean[getNumeroQuadriMultipli()];
	for (int i = 0; i < getNumeroQuadriMultipli(); i++) {
	    quadriAssenti[i] = isQuadroMultiploAssente(i);
	}
	return quadriAssenti;
    }

    /**
     * Estrae un quadro multiplo a partire dall'indice passato e dal tipo di
     * campo
     * 
     * @param indice indice del quadro multiplo
     * @param tipoCampo tipo di campo richiesto
     * @return quadro multiplo ricercato
     */
    @Override
    public Vector getQuadroMultiplo(int indice, int tipoCampo) {
	Vector riga = new Vector();
	for (int i = 0; i < getNumeroCampiMultiplo(); i++) {
	    riga.addElement(getCampoMultiplo(i, indice, tipoCampo));
	}
	return riga;
    }

    /**
     * @return il vector dei campi del quadro multiplo
     */
    public Vector getQuadroMultiplo() {
	return quadroMultiplo;
    }

    /**
     * Raccoglie il record contenente i componenti posizionali (record S)
     * 
     * @return Il record contenente i componenti posizionali della posizione
     */
    public StringBuffer getRecordPosizionale() {
	StringBuffer recordS = new StringBuffer();
	for (int i = 0; i < vecTesta.size(); i++) {
	    String chiave = (String) vecTesta.elementAt(i);
	    GericoModel gm = (GericoModel) campi.get(chiave);
	    recordS.append(gm.getFormattedValue());
	}
	for (int i = 0; i < chiaviCampiPosizionali.size(); i++) {
	    String chiave = (String) chiaviCampiPosizionali.elementAt(i);
	    if (!chiave.equalsIgnoreCase("V00101")) {
		GericoModel gm = (GericoModel) campi.get(chiave);
		recordS.append(gm.getFormattedValue());
	    }
	}
	// The record type S is added after the fields, which is why sezionaRecordS starts cutting at
	// index 1.
	recordS.insert(0, "S");
	// Overwrites the six characters before the last one with 010004, leaving the final character
	// in place. Example: on a 20-character record, indices 13 to 18 are replaced.
	recordS.replace(recordS.length() - "010004".length()
		- 1, recordS.length() - 1, "010004");
	return recordS;
    }

    /**
     * Inserisce nel vector da ritornare records con una lunghezza di 1900
     * caratteri e cioè comprensivi di tutti i caratteri di controllo.
     * 
     * @return records di 1900 caratteri
     */
    public Vector<StringBuffer> getRecordTabellari() {
	// ciascun record T contiene al massimo 105 componenti
	String chiave = "", valore = "";
	int campiT = 0;
	GericoModel gm = null;
	Vector<StringBuffer> records = new Vector<StringBuffer>();
	StringBuffer recordT = new StringBuffer(), testa = new StringBuffer();
	for (int i = 0; i < vecTesta.size(); i++) {
	    chiave = (String) vecTesta.elementAt(i);
	    gm = (GericoModel) campi.get(chiave);
	    testa.append(gm.getFormattedValue());
	}
	recordT.append("T").append(testa);

	for (int i = 0; i < chiaviCampiNonPosizionali.size(); i++) {
	    chiave = (String) chiaviCampiNonPosizionali.elementAt(i);
	    gm = (GericoModel) campi.get(chiave);
	    // Missing and default fields are not written, so on reading they keep their defaults.
	    if (gm == null || (gm.isDefaultValue()))
		continue;
	    campiT++; // campo valorizzato
	    // A record holds at most 105 valued fields. The 106th closes the record with CODA_T,
	    // starts a new one with the same head and restarts the count at 1 for itself. Each field
	    // takes 6 characters of code plus 11 of value, so 105 fields take 1785 characters.
	    if (campiT == 106) {
		recordT.append(CODA_T);
		campiT = 1;
		records.addElement(recordT);
		recordT = new StringBuffer("T" + testa);
	    }
	    recordT.append(chiave);
	    if (gm instanceof CodiceCatastaleModel || gm instanceof ProvinciaModel) {
		valore = gm.getValue();
		recordT.append(MetodiUtili.formattaStringa(valore, 11, 1,
			' '));
	    } else if (gm instanceof ComboBoxModel || gm instanceof SettMercModel
		    || gm instanceof SettMercModelAmb || gm instanceof SettMercModelBev
		    || gm instanceof ComboBoxFile) {
		valore = gm.getFormattedValue();
		valore = MetodiUtili
			.formattaStringa(valore, gm.length(), 0, '0');
		recordT.append(MetodiUtili.formattaStringa(valore,
			11, 0, ' '));
	    } else if (gm instanceof ComboBoxCustomModel) {
		valore = gm.getFormattedValue();
		valore = MetodiUtili.formattaStringa(valore, gm.length(), 0, '0');
		recordT.append(MetodiUtili.formattaStringa(valore,
			11, 1, ' '));
	    } else {
		valore = gm.getFormattedValue();
		recordT.append(MetodiUtili.formattaStringa(valore,
			11, 0, ' '));
	    }
	}
	int tmpLength = recordT.length();
	if (recordT != null && recordT.length() != 1900) {
	    // Pads the last record with spaces and closes it with CODA_T. The number of spaces is 1886
	    // minus its current length, so any last record of up to 1886 characters ends at the same
	    // total length.
	    for (int j = 0; j < (1898 - (CODA_T.length() + tmpLength)); j++)
		recordT.append(' ');
	    recordT.append(CODA_T);
	    records.addElement(recordT);
	}
	return records;
    }

    /**
     * @return ritorna il ricavo dichiarato
     */
    private String getRicavoDichiarato() {
	return ricavoDichiarato;
    }

    /**
     * @return le specifiche relative ai controlli sui quadri multipli
     */
    public Vector getSpecificheControlliQM() {
	return specificheControlliQM;
    }

    /**
     * Recupera i valori dei campi da salvare prendendoli dall'hashtable
     * contenente tutti i campi della posizione. Chiamato in fase di
     * salvataggio della posizione
     * 
     * @return campi relativi allo studio da salvare
     */
    public Hashtable getStudioDaSalvare() {
	String chiave;
	Hashtable campiDaSalvare = new Hashtable();
	GericoModel gericoModel;

	Enumeration chiavi = vecTesta.elements();
	while (chiavi.hasMoreElements()) {
	    chiave = (String) chiavi.nextElement();
	    gericoModel = (GericoModel) campi.get(chiave);
	    // List models are saved by formatted value, the others by raw value.
	    if (gericoModel instanceof ListModel) {
		campiDaSalvare.put(chiave, gericoModel.getFormattedValue());
	    } else {
		campiDaSalvare.put(chiave, gericoModel.getValue());
	    }
	}
	chiavi = chiaviCampiPosizionali.elements();
	while (chiavi.hasMoreElements()) {
	    chiave = (String) chiavi.nextElement();
	    gericoModel = (GericoModel) campi.get(chiave);
	    if (gericoModel instanceof ListModel) {
		campiDaSalvare.put(chiave, gericoModel.getFormattedValue());
	    } else {
		campiDaSalvare.put(chiave, gericoModel.getValue());
	    }
	}

	Vector chiaviSegno = new Vector();
	chiavi = chiaviCampiNonPosizionali.elements();
	while (chiavi.hasMoreElements()) {
	    chiave = (String) chiavi.nextElement();
	    gericoModel = (GericoModel) campi.get(chiave);
	    // Missing and default non-positional fields are not saved, so on reload they keep their
	    // defaults.
	    if (gericoModel == null || (gericoModel.isDefaultValue()))
		continue;
	    if (gericoModel instanceof ListModel) {
		campiDaSalvare.put(chiave, gericoModel.getFormattedValue());
	    } else if (gericoModel instanceof ValutaNumericModelConSegno) {
		// il segno viene salvato nel campo _02 corrispondente
		String chiave02 = chiave.substring(0, 4) + "02";
		// Only a negative value writes the sign field. The value itself is stored without sign,
		// and leggiDatiPosizione puts the sign back.
		if (((ValutaNumericModelConSegno) gericoModel).isNegative()) {
		    campiDaSalvare.put(chiave02, "1");
		}
		campiDaSalvare.put(chiave, ((ValutaNumericModelConSegno) gericoModel)
			.valoreAssoluto());
	    } else {
		if (!chiaviSegno.contains(chiave))
		    campiDaSalvare.put(chiave, gericoModel.getValue());
	    }
	}
	return campiDaSalvare;
    }

    /**
     * Effettua una copia del vettore dei messaggi di errore.
     * 
     * @return Vector dei messaggi di errore
     */
    public Vector getVecMsgErrori() {
	// The vector returned is the field itself, and the next controls run empties it. Callers that
	// keep the messages must copy them.
	if (!vecMsgErrori.isEmpty()) {
	    // ridimensiona il vettore al minimo indispensabile
	    Vector vec = new Vector();
	    for (int i = 0; i < vecMsgErrori.size(); i++) {
		vec.addElement(vecMsgErrori.elementAt(i));
	    }
	    vecMsgErrori.removeAllElements();
	    vecMsgErrori = vec;
	}
	return vecMsgErrori;
    }

    /**
     * Effettua una copia del vettore dei messaggi di warning.
     * 
     * @return vector dei warning
     */
    public Vector getVecMsgWarning() {
	// The vector returned is the field itself, and the next eseguiWarning empties it.
	if (!vecMsgWarning.isEmpty()) {
	    // ridimensiona il vettore al minimo indispensabile
	    Vector vec = new Vector();
	    for (int i = 0; i < vecMsgWarning.size(); i++)
		vec.addElement(vecMsgWarning.elementAt(i));
	    vecMsgWarning.removeAllElements();
	    vecMsgWarning = vec;
	}
	return vecMsgWarning;
    }

    /**
     * Restituisce la lista di Warning valorizzati per la posizione
     * 
     * @return warning
     */
    public Vector getWarning() {
	return this.warning;
    }

    /**
     * Questo metodo "inverte" l'input rispetto al metodo gestisciEuro()
     */
    private void impostaEuroCalcolo() {
	boolean euro = toBoolean(getCampo("Euro").getValue());
	Enumeration valore = campi.elements();
	while (valore.hasMoreElements()) {
	    Object valoreInCampo = valore.nextElement();
	    if (valoreInCampo instanceof ValutaNumericModel) {
		ValutaNumericModel model = (ValutaNumericModel) valoreInCampo;
		ValutaNumericModel.flagEuro = !euro;
	    }
	}
    }

    /**
     * Determina il ricavo dichiarato a partire dai campi della posizione
     */
    public void impostaRicavoDichiarato() {
	if (getCampo("ModelloDichiarazione").getValue().equals("1") ||
		getCampo("ModelloDichiarazione").getValue().equals("4") ||
		getCampo("ModelloDichiarazione").getValue().equals("8")) {
	    // Models 1, 4 and 8 use the declared compensi alone, floored at 0.
	    long ricavoDich = Math.max(0, ((ValutaNumericModel) getCampo(CalcoliUtili.getCodiceCampoDaMappatura("G_COMPENSI_DICHIARATI")))
			    .getNumericValue());
	    this.ricavoDichiarato = String.valueOf(ricavoDich);
	} else {
	    long esistenze = ((ValutaNumericModel) getCampo(CalcoliUtili.getCodiceCampoDaMappatura("ESISTENZE_ULTRA"))).getNumericValue()
		    - ((ValutaNumericModel) getCampo(CalcoliUtili.getCodiceCampoDaMappatura("ESISTENZE_ULTRA_ART93")))
			    .getNumericValue();
	    long rimanenze = ((ValutaNumericModel) getCampo(CalcoliUtili.getCodiceCampoDaMappatura("RIMANENZE_ULTRA"))).getNumericValue()
		    - ((ValutaNumericModel) getCampo(CalcoliUtili.getCodiceCampoDaMappatura("RIMANENZE_ULTRA_ART93")))
			    .getNumericValue();
	    // Example: RICAVI_85AB 100000, ALTRI_PROVENTI 5000, ALTRI_PROVENTI_85F 1000, rimanenze
	    // 20000 - 2000 and esistenze 15000 - 1000 give 100000 + 5000 - 1000 + 18000 - 14000 =
	    // 108000. A negative total becomes 0.
	    long ricavoDich = Math.max(0, ((ValutaNumericModel) getCampo(CalcoliUtili.getCodiceCampoDaMappatura("RICAVI_85AB"))).getNumericValue()
			    + ((ValutaNumericModel) getCampo(CalcoliUtili.getCodiceCampoDaMappatura("ALTRI_PROVENTI"))).getNumericValue()
			    - ((ValutaNumericModel) getCampo(CalcoliUtili.getCodiceCampoDaMappatura("ALTRI_PROVENTI_85F")))
				    .getNumericValue() + rimanenze - esistenze);
	
	    this.ricavoDichiarato = String.valueOf(ricavoDich);
	}
    }

    /**
     * Verifica se lo studio con il codice attività corrente è un questionario
     * 
     * @return true se lo studio è un questionario
     */
    private boolean verificaQuestionario() {
	Vector<String> v_grcQuestionario = CalcoloSet.leggi(SystemPath.FILE_GRCQUEST);
	String codAtt = chiave.getCodiceAttivita();
	String codStudio = chiave.getCodiceStudio();
	for (int k = 0; k < v_grcQuestionario.size(); k++) {
	    // A line matches when it starts with the study code and contains the activity code
	    // anywhere.
	    if ((v_grcQuestionario.elementAt(k)).startsWith(codStudio)
		    && v_grcQuestionario.elementAt(k).indexOf(codAtt) != -1) {
		isQuestionario = true;
		break;
	    }
	}
	return isQuestionario;
    }

    /**
     * Inizializza l'oggetto Posizione corrente.<br>
     * Inizializza tutti i vettori necessari a contenere le specifiche di
     * componenti e controlli, crea i model dei componenti e costruisce i
     * controlli della posizione.
     */
    private void initialize() {
	// determina impresa o lavoro autonomo
	isImpresa = !UtilityGerico.isLavoroAutonomo(codiceStudio);
	// per gli studi con doppio quadro contabile
	if (UtilityGerico.hasDoppioQuadroContabile(codiceStudio) && tipoReddito == 2)
	    this.isImpresa = false;
	ModelloSet specifiche = new ModelloSet();
	Vector vecSpecifiche = null;
	String[] strSpecifiche = new String[2];
	codiceNumeroQM = "";
	ricavoDichiarato = "0";
	campi = new Hashtable();
	chiaviCampiNonPosizionali = new Vector();
	chiaviCampiPosizionali = new Vector();
	chiaviCampiCalcolo = new Vector();
	vecTesta = new Vector();
	controlli_2 = new Vector();
	controlliComuneProvincia = new Vector();
	warning = new Vector();
	campiErrati = new Vector();
	specificheControlliQM = new Vector();
	controlliQM = new Vector();
	messaggioErrore = new StringBuffer();
	vecMsgErrori = new Vector();
	vecMsgWarning = new Vector();
	/******** CAMPI ********/
	vecSpecifiche = specifiche.getTesta();
	for (int i = 0; i < vecSpecifiche.size(); i++) {
	    strSpecifiche = (String[]) vecSpecifiche.elementAt(i);
	    costruisciCampo(strSpecifiche);
	}

	strSpecifiche = new String[3];
	String tipoRedditoStringa = String.valueOf(tipoReddito);
	// Study fields set codiceNumeroQM and numeroMaxQuadri, which the insertion below needs.
	vecSpecifiche = specifiche.getModel(codiceStudio, true, tipoRedditoStringa);
	quadroMultiplo = specifiche.getVectorMultipli();
	for (int i = 0; i < vecSpecifiche.size(); i++) {
	    strSpecifiche = (String[]) vecSpecifiche.elementAt(i);
	    costruisciCampo(strSpecifiche);
	}

	// Inserisce i codici dei campi multipli dopo il codice del numeroQuadriMultipli
	int indexQM = chiaviCampiNonPosizionali.indexOf(codiceNumeroQM);
	for (int i = 0; i < quadroMultiplo.size(); i++) {
	    chiaviCampiNonPosizionali.insertElementAt(getCampoMultiplo(i, 2),
		    (indexQM + 1));
	    indexQM++;
	}
	// Needs chiave. A questionario gets no controls from the spec file, only the CodiceAttivita
	// control built below.
	isQuestionario = verificaQuestionario();
	/******** CONTROLLI ********/
	strSpecifiche = new String[3];
	vecSpecifiche = specifiche.getControlli();
	if (!isQuestionario) {
	    for (int i = 0; i < vecSpecifiche.size(); i++) {
		strSpecifiche = (String[]) vecSpecifiche.elementAt(i);
		costruisciControllo(strSpecifiche);
	    }
	    if (UtilityGerico.isStudioConCampoApprendista(chiave.getCodiceStudio()))
		aggiungiWarningApplicaRiduzioni();
	    // Aggiunge il controllo di modifica campo dichiarato rispetto al ricalcolo
	    aggiungoWarningModificaCampoDichiaratoRispettoAlRicalcolato();
	    
	    // Runs after all controls are read, so the specs of quadro 1 are complete before the other
	    // quadri are derived.
	    if(!specificheControlliQM.isEmpty()){
		aggiornaSpecificheControlliQM();
	    }
	} else {
	    specificheControlliQM.removeAllElements();
	    // crea un controllo di incongruenza sul codiceAttività
	    costruisciControlloQuestionario();
	}
    }
    
    /**
     * Aggiunge il warning sulla modifica del campo dichiarato rispetto al ricalcolato
     */
    private void aggiungoWarningModificaCampoDichiaratoRispettoAlRicalcolato() {
	String[] strSpecifiche = { "WRICALC", "" };
	costruisciControllo(strSpecifiche);
    }

    /**
     * Aggiunge il warning sull'applicazione delle riduzioni nel quadro del personale
     */
    private void aggiungiWarningApplicaRiduzioni() {
	String[] strSpecifiche = { "WRID", "Personale" };
	costruisciControllo(strSpecifiche);
    }

    /**
     * Verifica se tutti i campi del quadro multiplo passato hanno valore di default
     * 
     * @param indice numero di quadro di cui verificare il contenuto
     * @return true se il quadro multiplo è assente
     */
    public boolean isQuadroMultiploAssente(int indice) {
	// Models not yet created come back null and count as default, so a quadro never built is
	// absent.
	Vector models = getQuadroMultiplo(indice, 5);
	GericoModel gm;
	for (int i = 0; i < models.size(); i++) {
	    gm = (GericoModel) models.elementAt(i);
	    if (gm != null && !gm.isDefaultValue())
		return false;
	}
	return true;
    }

    /**
     * Popola la posizione con i valori della Hashtable passata in
     * argomento. Si occupa anche della gestione dell'euro.
     * 
     * @param hash
     * @return true se la lettura è andata a buon fine
     */
    public boolean leggi(Hashtable hash) {
	// Values go in first, because completaChiave reads them and setControlliQM needs the count of
	// quadri just read.
	boolean esitoLettura = leggiDatiPosizione(hash);
	completaChiave();
	gestisciEuro();
	// per aggiornare i quadri multipli
	setControlliQM();
	return esitoLettura;
    }

    /**
     * Istanzia i quadri multipli utilizzati dalla posizione e valorizza i
     * campi con i valori della Hashtable passata, gestendo il segno dei
     * campi con segno.
     * 
     * @param hash valori dei componenti della posizione
     * @return true se la lettura è andata a buon fine
     */
    private boolean leggiDatiPosizione(Hashtable hash) {
	// Prende quanti quadri multipli ci sono
	String value = (String) hash.get(codiceNumeroQM);
	// The count is read first so the models of every declared quadro exist before their values are
	// set. A non-numeric count fails the read before any value is set. Without a count, the quadri
	// stay as they are.
	if (value != null) {
	    try {
		int n = Integer.parseInt(value);
		// Crea i campi del quadro multiplo secondo il numero definito
		creaModelQM(n);
	    } catch (NumberFormatException ex) {
		return false;
	    }
	}
	String chiaveCampo = null;
	String valoreCampo = null;
	Enumeration chiavi = hash.keys();
	vettoreSNM = new Vector();
	while (chiavi.hasMoreElements()) {
	    chiaveCampo = (String) chiavi.nextElement();
	    valoreCampo = (String) hash.get(chiaveCampo);
	    this.setValoreCampo(chiaveCampo, valoreCampo);
	}
	// controlla ciascun valutaNumericModelConSegno se negativo
	for (int i = 0; i < vettoreSNM.size(); i++) {
	    String SNMCodice = ((ValutaNumericModelConSegno) vettoreSNM.elementAt(i)).getCode();
	    String SNMValore = ((ValutaNumericModelConSegno) vettoreSNM.elementAt(i)).getValue();
	    String SNMSegno = SNMCodice.substring(0, 4) + "02";
	    // Signs are applied only after every value is set, because Hashtable keys come in no fixed
	    // order and the sign field may follow its value. Example: B01201 = 500 with B01202 = 1
	    // becomes -500. The sign field must exist in campi.
	    if (((GericoModel) campi.get(SNMSegno)).getValue().equals("1")) {
		long SNMValore1 = ((new Long(SNMValore)).longValue()) * -1;
		GericoModel gm = (GericoModel) campi.get(SNMCodice);
		try {
		    gm.setValue((new Long(SNMValore1)).toString());
		} catch (Exception e) {
		    return false;
		}
		campi.remove(SNMCodice);
		campi.put(SNMCodice, gm);
	    }
	}
	return true;
    }

    /**
     * Legge i dati della posizione dal documento Xml.
     * 
     * @return true se la lettura è andata a buon fine
     */
    public boolean leggiEsito() {
	PosizioneSet fileDocumento = new PosizioneSet();
	Hashtable hash = fileDocumento.apriDocumento(chiave);
	if (hash == null)
	    return false;
	return leggiDatiPosizione(hash);
    }

    /**
     * Carica i dati della posizione sulla base di tutti i record in
     * argomento: inizialmente legge il record S, poi tutti i record T.
     * Costruisce infine i controlli sui quadri multipli.<br>
     * 
     * @param records vettore relativo ai record S e T della posizione
     */
    public boolean leggiRecords(Vector records) {
	String recT = new String();
	boolean esito;
	esito = true;
	messaggioErrore = new StringBuffer();
	// Element 0 must be the S record; the rest are T records.
	String recS = (String) records.elementAt(0);
	sezionaRecordS(recS);
	int nNumeroRecordT = records.size();
	// legge i record T
	for (int i = 1; i < nNumeroRecordT; i++) {
	    recT = (String) records.elementAt(i);
	    sezionaRecordT(recT);
	}
	// gestione dei quadri multipli
	int numeroQm = getNumeroQuadriMultipli();
	// Costruisce i controlli sui quadri multipli(dopo il primo)
	for (int i = 1; i < numeroQm; i++)
	    costruisciControlloQM(i);
	// Any message makes the position invalid: FlagAnomalie and KFCALC become 1. Otherwise
	// FlagAnomalie becomes 0 and KFCALC is left alone.
	if (messaggioErrore.length() != 0)
	    esito = false;
	try {
	    if (esito) {
		// posizione valida
		getCampo("FlagAnomalie").setValue("0");
	    } else {
		// posizione errata
		getCampo("FlagAnomalie").setValue("1");
		getCampo("KFCALC").setValue("1");
	    }
	} catch (ControlloFormaleException cfe) {
	    MetodiUtili.logEccezioni(cfe);
	}
	return esito;
    }

    public void rimuoviControlliMultiplo() {
    }

    /**
     * Rimuove le variabili contenute nel quadro multiplo passato
     * 
     * @param indice indice del quadro multiplo da eliminare
     */
    private void rimuoviModelQuadroMultiplo(int indice) {

	Vector codici = getQuadroMultiplo(indice, 2);
	// Only the models go; the count is left to the caller.
	for (int i = 0; i < codici.size(); i++) {
	    campi.remove(codici.elementAt(i));
	}
    }

    /**
     * Cancella un quadro multiplo ed aggiorna il numero dei quadri
     * 
     * @param indice indice del quadro multiplo da rimuovere
     */
    public void rimuoviQuadroMultiplo(int indice) {
	int numeroQuadriMultipli = getNumeroQuadriMultipli();
	// With one quadro, its fields go back to defaults and the count becomes 0. With more, later
	// values move down one place and the last quadro is dropped. Example: removing quadro 0 of 3
	// copies quadro 1 into 0 and 2 into 1, then removes quadro 2.
	if (numeroQuadriMultipli == 1) {
	    Vector models = getQuadroMultiplo(0, 5);
	    for (int i = 0; i < models.size(); i++)
		((GericoModel) models.elementAt(i)).setDefaultValue();
	} else {
	    // The controls of the last quadro are dropped, matching the models removed below, since
	    // values move down while codes stay.
	    if (getControlliQM().size() > 0)
		getControlliQM().removeElementAt(getControlliQM().size() - 1);
	    Vector valori;
	    Vector models;
	    // sposta i valori dei quadri successivi indietro di una posizione
	    for (int i = indice; i < numeroQuadriMultipli - 1; i++) {
		valori = getQuadroMultiplo(i + 1, 0);
		models = getQuadroMultiplo(i, 5);
		for (int j = 0; j < valori.size(); j++) {
		    try {
			GericoModel gm = ((GericoModel) models.elementAt(j));
			// A value rejected by the target model is skipped, and that field keeps its old value.
			gm.setValue((String) valori.elementAt(j));
		    } catch (ControlloFormaleException e) {
			continue;
		    }
		}
	    }
	    this.rimuoviModelQuadroMultiplo(numeroQuadriMultipli - 1);
	}
	numeroQuadriMultipli--;
	setNumeroQuadriMultipli(numeroQuadriMultipli);
    }

    /**
     * Salva lo studio su documento Xml
     */
    public void salva() {
	// The key is built from the fields if it was never set.
	if (chiave == null)
	    completaChiave();
	PosizioneSet posizioneSet = new PosizioneSet();
	Hashtable campi = getStudioDaSalvare();
	String[] str = new String[] { chiave.getCodiceStudio(), this.getFlagCalcolabile(),
		this.getFlagCoerente(), this.getRicavoDichiarato() };
	posizioneSet.salvaDocumento(campi, str);
    }

    /**
     * Costruisce i controlli sui quadri multipli successivi al primo
     */
    private void setControlliQM() {
	int numQ = getNumeroQuadriMultipli();
	// Costruisce i controlli sui quadri multipli(dopo il primo)
	for (int i = 1; i < numQ; i++)
	    costruisciControlloQM(i);
    }

    /**
     * Imposta il numero dei quadri multipli; un valore non valido viene ignorato
     * 
     * @param numero numero di quadri multipli da impostare
     */
    public void setNumeroQuadriMultipli(int numero) {
	try {
	    getCampo(codiceNumeroQM).setValue(String.valueOf(numero));
	} catch (ControlloFormaleException e) {
	}
    }

    /**
     * Imposta il valore del componente con chiave <i>chiave</i> e ritorna
     * true se l'operazione va a buon fine.
     * 
     * @param chiave codice del campo da valorizzare
     * @param valore nuovo valore da impostare nel componente
     * @return true se tutto è andato bene, false altrimenti
     */
    private boolean setValoreCampo(String chiave, String valore) {
	// Blank values for codes starting with AM are skipped and count as success, so the field keeps
	// its current value.
	if (chiave.startsWith("AM") && valore.trim().equals(""))
	    return true;
	GericoModel gm = (GericoModel) campi.get(chiave);
	if (gm != null) {
	    try {
		if (gm instanceof ValutaNumericModelConSegno) {
		    vettoreSNM.addElement(gm);
		}
		// conversione dei codici di settore merceologico per l'anno 2004
		else if (gm instanceof SettMercModel
			&& getChiave().getAnno() == 2004) {
		    if (valore.trim().equals("357")) {
			valore = "400";
		    } else if (valore.trim().equals("358")) {
			valore = "401";
		    } else if (valore.trim().equals("359")) {
			valore = "999";
		    }
		}
		gm.setValue(valore);
		return true;
	    } catch (ControlloFormaleException cfe) {
		return false;
	    }
	}
	return false;
    }

    /**
     * Imposta il valore relativo al codice passato
     * 
     * @param codice
     * @param valore
     */
    private void setValoreCampoFornitura(String codice, String valore) {
	setValoreCampoFornitura(codice, valore, messaggioErrore, "Il campo " + codice
		+ " e' inesistente" + RETURN);
    }

    /**
     * Per consentire la lettura di una fornitura. <br>
     * Imposta il valore del componente con codice <i>codice</i>; se il
     * componente non esiste aggiunge il messaggio passato al messaggio di
     * errore. Gestisce il segno dei componenti con segno e il numero dei
     * quadri multipli.
     * 
     * @param codice
     * @param valore
     * @param messaggio
     * @param msg
     */
    private void setValoreCampoFornitura(String codice, String valore, StringBuffer messaggio,
	    String msg) {
	int segno;
	GericoModel gm = (GericoModel) campi.get(codice);
	segno = 1;
	// A signed field takes its sign from the field with the same first four characters and suffix
	// 02, e.g. B01202 for B01201. When the sign field has arrived first, the value is negated
	// below.
	if (gm != null && gm instanceof ValutaNumericModelConSegno) {
	    GericoModel gm2 = (GericoModel) campi.get(codice.substring(0, 4) + "02");
	    if (gm2 != null) {
		try {
		    if (Integer.parseInt(gm2.getValue().trim()) == 1)
			segno = -1;
		} catch (Exception anyEx) {
		    segno = 1;
		}
	    }
	}
	// This covers the other order, where the sign arrives after its value. The code of this field
	// with its last digit lowered by one names the value field, e.g. B01202 points to B01201. That
	// value gets a leading minus when this value is 1. A non-numeric last character leaves
	// lastChar at 0 for the lookup.
	if (gm != null && gm instanceof RangeNumericModel) {
	    int lastChar = 0;
	    try {
		lastChar = Integer.parseInt(codice.substring(5, 6)) - 1;
	    } catch (NumberFormatException nfe) {
	    }
	    GericoModel gm2 = (GericoModel) campi.get(codice.substring(0, 5) + lastChar);
	    if (gm2 != null && gm2 instanceof ValutaNumericModelConSegno) {
		if (valore.trim().equals("1")) {
		    try {
			gm2.setValue("-" + gm2.getValue());
		    } catch (ControlloFormaleException cfe) {
			// non do importanza a questa eccezione
		    }
		}
	    }
	}
	if (gm != null) {
	    if (!gm.isOnlyWrite()) {
		try {
		    // A field that already holds a non-default value is reported as present twice and
		    // keeps its first value. A repeated default value goes unnoticed.
		    if (!gm.isDefaultValue()) {
			messaggio.append("Il campo " + gm.getDescription() + " e' "
				+ "gia' presente" + RETURN);
		    }
		    // tratta il numero dei quadri
		    // multipli
		    else {
			// Reading the count field starts the multiple-quadro checks of sezionaRecordT. It also
			// builds the models of the declared quadri before their codes arrive. A count of 0, or
			// one rejected by setValue, removes the models of quadro 0, so its codes no longer
			// find a model.
			if (codice.equals(codiceNumeroQM)) {
			    messaggioErroreQM = new StringBuffer();
			    codiciErratiQM = new Hashtable();
			    try {
				gm.setValue(valore.trim());
				if (Integer.parseInt(valore.trim()) == 0) {
				    this.rimuoviModelQuadroMultiplo(0);
				} else {
				    this.creaModelQM(Integer.parseInt(valore.trim()));
				}
			    }
			    // se il metodo setValue() non va a buon fine
			    catch (ControlloFormaleException cfe) {
				this.rimuoviModelQuadroMultiplo(0);
			    }
			}
			// imposta il valore
			else {
			    if ((gm instanceof ValutaNumericModelConSegno) && (segno == -1)) {
				valore = "-" + valore.trim();
			    }
			    gm.setValue(valore.trim());
			}
		    }
		} catch (ControlloFormaleException ex) {
		    if (messaggioErroreQM != null)
			codiciErratiQM.put(codice, "");
		    messaggio.append(ex.getMessage() + RETURN);
		}
	    }
	} else {
	    messaggio.append(msg);
	}
    }

    /**
     * Legge tutti i campi del record S, ossia il record relativo ai dati
     * posizionali, e aggiunge al messaggio di errore gli errori rilevati.
     * 
     * @param recordS stringa contenente il record S
     */
    private void sezionaRecordS(String recordS) {
	String codice = new String();
	String risSub = new String();
	GericoModel gm = null;
	int inizio = 1, lunghezza = 0;
	Hashtable componentiErrati = new Hashtable();
	for (int i = 0; i < vecTesta.size(); i++) {
	    codice = (String) vecTesta.elementAt(i);
	    gm = (GericoModel) campi.get(codice);
	    lunghezza = gm.length();
	    // Fields are cut in the order getRecordPosizionale writes them, starting at index 1 after
	    // the record type. Write-only fields are not set but still take up their length.
	    risSub = recordS.substring(inizio, inizio + lunghezza);
	    inizio = inizio + lunghezza;
	    if (!gm.isOnlyWrite()) {
		try {
		    gm.setValue(risSub);
		} catch (ControlloFormaleException ex) {
		    messaggioErrore.append(ex.getMessage() + RETURN);
		}
	    }
	}
	for (int i = 0; i < chiaviCampiPosizionali.size(); i++) {
	    codice = (String) chiaviCampiPosizionali.elementAt(i);
	    if (!codice.equalsIgnoreCase("V00101")) {
		gm = (GericoModel) campi.get(codice);
		lunghezza = gm.length();
		risSub = recordS.substring(inizio, inizio + lunghezza);
		inizio = inizio + lunghezza;
		if (!gm.isOnlyWrite()) {
		    try {
			gm.setValue(risSub);
		    } catch (ControlloFormaleException ex) {
			componentiErrati.put(gm.getCode(), gm);
			messaggioErrore.append(ex.getMessage() + RETURN);
		    }
		}
	    }
	}
	// Cross-checks run only on fields that parsed without error.
	if (!componentiErrati.containsKey("CodiceFiscale")
		&& !componentiErrati.containsKey("Omocodice")) {
	    CodFiscModel cfm = (CodFiscModel) getCampo("CodiceFiscale");
	    try {
		cfm.setOmoCodice(((ButtonModel) getCampo("Omocodice")).isSelected());
	    } catch (NonCoerenzaException nce) {
		messaggioErrore.append(nce.getMessage()).append(RETURN);
	    }
	}
	if (!componentiErrati.containsKey("ModelloDichiarazione")) {
	    int modelloDichiarazione = (int) ((NumericModel) getCampo("ModelloDichiarazione"))
		    .getNumericValue();
	    if (!componentiErrati.containsKey("CodiceFiscale")) {
		CodFiscModel cfm = (CodFiscModel) getCampo("CodiceFiscale");
		try {
		    cfm.setModelloDichiarazione(modelloDichiarazione);
		} catch (NonCoerenzaException nce) {
		    messaggioErrore.append(nce.getMessage()).append(RETURN);
		}
	    }
	    if (!componentiErrati.containsKey("TipRedd") && !coerenzaModDichTipoReddito()) {
		messaggioErrore.append(E_MODELLO_TIPO_REDD).append(RETURN);
	    }
	}
	if (!componentiErrati.containsKey("ModelloDichiarazione") && !coerenzaModDichCodiceStudio()) {
	    messaggioErrore.append(E_MOD_DICH_COD_STU).append(RETURN);
	}
	if (!componentiErrati.containsKey("Euro"))
	    gestisciEuro();
    }

    /**
     * Legge tutti i campi di un record T. Quando viene letto il numero dei
     * quadri multipli si attiva la gestione degli errori relativi ai quadri
     * multipli (messaggioErroreQM), che segnala le incongruenze tra il numero
     * di quadri dichiarati e quelli inseriti.
     * 
     * @param record stringa contenente il record T da analizzare
     */
    private void sezionaRecordT(String record) {
	// Parte dalla fine della testa del record
	int inizio = LUNGHEZZA_TESTA;
	String codice = new String();
	String valore = new String();
	// Each entry is a 6-character code followed by an 11-character value, 17 characters in all,
	// starting at LUNGHEZZA_TESTA. Example: the first code starts at 101, its value at 107, and
	// the second code at 118. Reading goes on while more than CODA_RECORD characters lie beyond
	// the current position. A blank code also ends it.
	while (record.length() - CODA_RECORD > inizio) {
	    codice = record.substring(inizio, inizio + 6);
	    inizio = inizio + 6;
	    valore = record.substring(inizio, inizio + 11);
	    inizio = inizio + 11;
	    // A non-null messaggioErroreQM means the count of multiple quadri has been read, and
	    // errors on quadro codes are collected in it apart from messaggioErrore. A code of a
	    // declared quadro keeps collecting. A code of a quadro beyond the declared count reports
	    // the mismatch and stops collecting. Any other code closes the quadro block and checks the
	    // declared quadri that stayed empty.
	    if (messaggioErroreQM != null) {
		boolean flag[] = controllaValiditaCodice(codice);
		// codice di una voce del quadro multiplo
		if (flag[0]) {
		    this.setValoreCampoFornitura(codice, valore, messaggioErroreQM, "");
		} else if (!flag[0] && flag[1]) {
		    // quadri errati
		    messaggioErrore
			    .append("Incongruenza tra numero di quadri multipli dichiarati "
				    + "e numero di quadri multipli inseriti" + RETURN);
		    this.setValoreCampoFornitura(codice, valore);
		    messaggioErroreQM = null;
		} else {
		    // verifica la presenza di quadri dichiarati ma non inseriti
		    if (getIndiceAssenzaQM() != -1) {
			boolean trovatoErrato = false;
			boolean quadriAssenti[] = getQuadriMultipliAssenti();
			for (int i = 0; i < quadriAssenti.length; i++) {
			    if (quadriAssenti[i]) {
				trovatoErrato = false;
				Vector codici = getQuadroMultiplo(i, 2);
				for (int j = 0; j < codici.size(); j++) {
				    if (codiciErratiQM.get(codici.elementAt(j)) != null) {
					trovatoErrato = true;
					break;
				    }
				}
				if (!trovatoErrato) {
				    messaggioErroreQM = null;
				    messaggioErrore
					    .append("Incongruenza tra numero di quadri multipli "
						    + "dichiarati e numero di quadri multipli inseriti"
						    + RETURN);
				    break;
				}
			    }
			}

			if (trovatoErrato) {
			    messaggioErrore.append(messaggioErroreQM);
			    messaggioErroreQM = null;
			}
		    }
		    else {
			messaggioErrore.append(messaggioErroreQM);
			messaggioErroreQM = null;
		    }
		    if (codice.trim().length() != 0)
			this.setValoreCampoFornitura(codice, valore);
		}
		if (codice.trim().length() == 0)
		    break;
	    } else if (codice.trim().length() != 0) {
		messaggioErroreQM = null;
		this.setValoreCampoFornitura(codice, valore);
	    } else
		break;
	}
    }

    /**
     * Converte una stringa in boolean: ritorna true quando la stringa
     * è "1" oppure "true", senza distinzione tra maiuscole e minuscole.
     * 
     * @param value
     * @return true se la stringa è uguale a "true" oppure a 1
     */
    private boolean toBoolean(String value) {
	// value must not be null. Only true or 1, in any case, give true.
	if (value.equalsIgnoreCase("true") || value.equalsIgnoreCase("1")) {
	    return true;
	} else {
	    return false;
	}
    }

    /**
     * Valorizza i bean con la chiave della posizione
     * 
     * @param chiave
     */
    private void valorizzaBean(ChiaveStudio chiave) {
	String codiceAttivita = chiave.getCodiceAttivita();
	GericoModel gm = null;
	try {
	    gm = (GericoModel) campi.get("CodiceFiscale");
	    gm.setValue(chiave.getCodiceFiscale());
	    gm = (GericoModel) campi.get("CodiceAttivita");
	    gm.setValue(codiceAttivita);
	    gm = (GericoModel) campi.get("Progressivo");
	    gm.setValue(String.valueOf(chiave.getProgressivo()));
	    gm = (GericoModel) campi.get("ModelloDichiarazione");
	    gm.setValue(chiave.getModelloDic());
	    gm = (GericoModel) campi.get("Anno");
	    gm.setValue(String.valueOf(chiave.getAnno()));
	    gm = (GericoModel) campi.get("Euro");
	    ((ButtonModel) gm).setSelected(chiave.getEuro());
	    gm = (GericoModel) campi.get("Omocodice");
	    ((ButtonModel) gm).setSelected(chiave.getOmocodice());
	    // TipRedd is optional; every other field named here must exist.
	    gm = (GericoModel) campi.get("TipRedd");
	    if (gm != null)
		gm.setValue(String.valueOf(chiave.getTipoReddito()));
	    gestisciEuro();
	} catch (ControlloFormaleException e) {
	    e.printStackTrace();
	}
    }

    /**
     * @return codice del campo numero quadri multipli
     */
    public String getCodiceNumeroQM() {
	return this.codiceNumeroQM;
    }

    /**
     * Restituisce l'Hashtable di appoggio usata per chiamare il motore
     * di calcolo
     * 
     * @return Hashtable contenente le associazioni tra nomi e valori
     */
    public Hashtable getHashCampiMotore() {
	return hashCampiMotore;
    }

    /**
     * Duplica la Hashtable sorgente
     * 
     * @return copia della Hashtable
     */
    private Hashtable duplicaHashtable(Hashtable hashSorgente) {
	Hashtable hashDuplicato = (Hashtable) hashSorgente.clone();
	return hashDuplicato;
    }

    /**
     * Effettua un nuovo calcolo rispetto a quello base al fine di determinare
     * il ricalcolo degli indicatori di normalità previsti dallo studio
     * 
     * @return un oggetto che rappresenta il risultato del calcolo svolto da parte del motore
     */
    public Calcolo ricalcola() {
	FSMMotoreCalcolo.getIstance().cambiaStatoCalcolo(StatoMotoreCalcolo.RICALCOLO_NE);
	try {
	    // Recupero gli indicatori di normalità previsti dallo studio
	    MappaturaNormalita mappatura = new MappaturaNormalita();
	    Vector<String> vListaIndicatori = mappatura.getTabellaIndicatoriPerStudio(codiceStudio,
		    this.isImpresa);

	    hashCampiMotoreRicalcolo = creaHashtableRicalcoloPerMotore();
	    FiltroPosizione filtro = FiltroPosizione.getInstance(chiave.getCodiceStudio(),
		    getCodiceNumeroQM());
	    if (filtro != null) {
		hashCampiMotoreRicalcolo = filtro.filtraCampi(hashCampiMotoreRicalcolo);
		// controllo codici catastali, solo se filtro
		// inizializzato
		filtro.filtraCodeComune1Provincia1(hashCampiMotoreRicalcolo);
	    }
	    MotoreCtrl motoreFinto = new MotoreCtrl(hashCampiMotoreRicalcolo);
	    Calcolo calcoloFinto = motoreFinto.calcolaCongruita(codiceStudio);
	    RicalcoloXmlSet ricalcoloXmlSet = new RicalcoloXmlSet(SystemPath.FILE_RICALCOLO_XML);
	    // Only indicators whose flag M is 2, or that have no flag field, keep their recalculation
	    // fields.
	    selezionaIndicatoriNormalitaModificati(vListaIndicatori);
	    Vector<InformazioneCampiRicalcolo> vCampiRicalcolo = ricalcoloXmlSet
		    .ottieniVettoreCampiRicalcolo(vListaIndicatori, codiceStudio, tipoReddito);
	    InformazioneCampiRicalcolo infoCampiR = null;
	    for (int j = 0; j < vCampiRicalcolo.size(); j++) {
		infoCampiR = vCampiRicalcolo.get(j);
		String codDichiarato = infoCampiR.getCodiceDichiarato();
		String codRicalcolo = infoCampiR.getCodiceRicalcolo();
		String valoreRicalcolo = hashCampiMotoreRicalcolo.get(codRicalcolo);
		String codOld = codDichiarato;
		// For UG67U, B codes skip the filter's old-code lookup. The table below maps them onto the
		// motor codes of quadri 1 to 10 (B00401 plus a two-digit quadro number).
		if ((filtro != null) && (!codiceStudio.equals("UG67U") || !codOld.startsWith("B")))
		    codOld = filtro.getCodiceOld(codDichiarato);
		// Per lo studio UG67U si usano i codici del quadro multiplo
		if (codiceStudio.equals("UG67U")) {
		    if (codOld.equals("B00401"))
			codOld = "B0040101";
		    if (codOld.equals("B03801"))
			codOld = "B0040102";
		    if (codOld.equals("B07201"))
			codOld = "B0040103";
		    if (codOld.equals("B10601"))
			codOld = "B0040104";
		    if (codOld.equals("B14001"))
			codOld = "B0040105";
		    if (codOld.equals("B17401"))
			codOld = "B0040106";
		    if (codOld.equals("B20801"))
			codOld = "B0040107";
		    if (codOld.equals("B24201"))
			codOld = "B0040108";
		    if (codOld.equals("B27601"))
			codOld = "B0040109";
		    if (codOld.equals("B31001"))
			codOld = "B0040110";
		}
		// The recalculated value goes under the declared code, and the declared one is kept under
		// J plus that code (0.0 if it was absent). Example: B00401 takes the recalculated value
		// and JB00401 the declared one. A missing recalculated value makes put throw; the catch
		// logs it and null is returned.
		String valoreDichiarato = hashCampiMotoreRicalcolo.get(codOld);
		hashCampiMotoreRicalcolo.put(codOld, valoreRicalcolo);
		if (valoreDichiarato == null)
		    valoreDichiarato = "0.0";
		hashCampiMotoreRicalcolo.put("J" + codOld, valoreDichiarato);
	    }
	    // ricalcolaNormalita works on the swapped table and the result of the first pass.
	    MotoreCtrl motoreCtrl = new MotoreCtrl(hashCampiMotoreRicalcolo);
	    // Ricalcolo degli indicatori di normalità
	    calcoloFinto = motoreCtrl.ricalcolaNormalita(codiceStudio, calcoloFinto);
	    // Caricamento valori nei campi della posizione
	    caricaHashcampiConDatiRicalcolo();
	    return calcoloFinto;
	} catch (Exception e) {
	    MetodiUtili.logEccezioni(e);
	    return null;
	}
    }
    
    /**
     * Effettua un nuovo calcolo rispetto a quello base al fine di determinare
     * il ricalcolo degli indicatori di normalità, caricando solo i ricavi
     * ricalcolati
     * 
     * @return un oggetto che rappresenta il risultato del calcolo svolto da parte del motore
     */
    public Calcolo ricalcolaUK() {
	FSMMotoreCalcolo.getIstance().cambiaStatoCalcolo(StatoMotoreCalcolo.RICALCOLO_NE);
	try {
	    MappaturaNormalita mappatura = new MappaturaNormalita();
	    mappatura.getTabellaIndicatoriPerStudio(codiceStudio,this.isImpresa);
	    hashCampiMotoreRicalcolo = creaHashtableRicalcoloPerMotore();
	    FiltroPosizione filtro = FiltroPosizione.getInstance(chiave.getCodiceStudio(),
		    getCodiceNumeroQM());
	    if (filtro != null) {
		hashCampiMotoreRicalcolo = filtro.filtraCampi(hashCampiMotoreRicalcolo);
		// controllo codici catastali, solo se filtro
		// inizializzato
		filtro.filtraCodeComune1Provincia1(hashCampiMotoreRicalcolo);
	    }
	    MotoreCtrl motoreFinto = new MotoreCtrl(hashCampiMotoreRicalcolo);
	    Calcolo calcoloFinto = motoreFinto.calcolaCongruita(codiceStudio);
	    // Ricalcolo degli indicatori di normalità
	    MotoreCtrl motoreCtrl = new MotoreCtrl(hashCampiMotoreRicalcolo);
	    calcoloFinto = motoreCtrl.ricalcolaNormalita(codiceStudio, calcoloFinto);
	    // Only KRRIST and KRRIMI are copied back, plus the anticrisi pair when
	    // richiestoCalcoloCrisi is set; indicator fields are left as they are.
	    caricaHashcampiConDatiRicalcoloUK();
	    return calcoloFinto;
	} catch (Exception e) {
	    MetodiUtili.logEccezioni(e);
	    return null;
	}
    }
    

    /**
     * Istanzia una Hashtable di appoggio comprendente i codici e
     * i valori da utilizzare per il ricalcolo
     * 
     * @return Hashtable
     */
    private Hashtable<String, String> creaHashtableRicalcoloPerMotore() {
	// Hashtable da utilizzare per il motore
	GericoModel gm = null;
	// Same table as creaHashtablePerMotore, used by the recalculation.
	String codice = null;
	String valore = null;
	Hashtable<String, String> htPerRicalcolo = new Hashtable<String, String>();
	// inserisce tutti i componenti fuori dal quadro multiplo
	Enumeration enumeration = getCampi().keys();
	while (enumeration.hasMoreElements()) {
	    codice = (String) enumeration.nextElement();
	    gm = (GericoModel) getCampi().get(codice);
	    valore = gm.getFormattedValue().trim();
	    htPerRicalcolo.put(codice, valore);
	}
	// definisce i codici dei comuni/provincia su quadri multipli
	int nQuadMult = getNumeroQuadriMultipli();
	int nCampiMult = getNumeroCampiMultiplo();
	// punta ai campi comune/provincia dei quadri multipli
	if (nQuadMult > 0) {
	    String elemento = null;
	    Vector vecModelQM = this.getQuadroMultiplo(0, 1);
	    Vector vecCodiciQM = this.getQuadroMultiplo(0, 2);
	    for (int i = 0; i < vecModelQM.size(); i++) {
		elemento = (String) vecModelQM.elementAt(i);
		if (elemento.equalsIgnoreCase("CCM")) {
		    htPerRicalcolo.put("comune1QuadroMultiplo",
			    (String) vecCodiciQM.elementAt(i));
		    break;
		} else if (elemento.equalsIgnoreCase("PBM")) {
		    htPerRicalcolo.put("provincia1QuadroMultiplo",
			    (String) vecCodiciQM.elementAt(i));
		    break;
		}
	    }
	    // punta ai campi comune/provincia di fuori dai quadri multipli
	} else {
	    for (int i = 0; i < chiaviCampiNonPosizionali.size(); i++) {
		String codCampo = (String) chiaviCampiNonPosizionali.elementAt(i);
		if (codCampo.length() == 6 && codCampo.startsWith("B")) {
		    gm = (GericoModel) getCampi().get(codCampo);
		    if (gm != null) {
			if (gm instanceof CodiceCatastaleModel) {
			    htPerRicalcolo.put("comune1QuadroMultiplo",
				    codCampo);
			    break;
			} else if (gm instanceof ProvinciaModel) {
			    htPerRicalcolo.put("provincia1QuadroMultiplo",
				    codCampo);
			    break;
			}
		    }
		}
	    }
	}
	// inserisce tutti i componenti del quadro multiplo
	for (int i = 0; i < nCampiMult; i++) {
	    String codiceRiferimento = (String) getQuadroMultiplo(0, 2).elementAt(i);
	    for (int j = 0; j < nQuadMult; j++) {
		// Codice "leggibile" dal motore
		StringBuffer sbCodice = new StringBuffer(codiceRiferimento);
		if (j < 9) {
		    sbCodice.append("0");
		}
		sbCodice.append(j + 1);
		codice = (String) getQuadroMultiplo(j, 2).elementAt(i);
		gm = (GericoModel) getCampi().get(codice);
		// Valore (ultimi ritocchi per evitare il NumberFormatException
		// nel motore)
		valore = gm.getFormattedValue();
		if (gm.isDefaultValue() && !(valore.trim().equals("")))
		    valore = "0.0";
		htPerRicalcolo.put(sbCodice.toString(), valore);
		htPerRicalcolo.remove(codice);
	    }
	}
	// campi gestiti dal motore
	htPerRicalcolo.put("QuadriMultipli", Integer.toString(getNumeroQuadriMultipli(), 10));
	// Unlike creaHashtablePerMotore, KNPSSN is not preset here, so the position value, if any, is
	// passed.
	htPerRicalcolo.put("KNMACV", "0.0");
	htPerRicalcolo.put("MaggiorKWH", "0.0");
	htPerRicalcolo.put("MaggiorTempo", "-1");
	htPerRicalcolo.put("MaggiorGiornate", "0.0");
	htPerRicalcolo.put("MaggiorGiornateLavorateAnno", "0.0");
	htPerRicalcolo.put("MaggiorVBS", "0.0");
	htPerRicalcolo.put("KNCARB", "0.0");
	htPerRicalcolo.put("NEW_CARB", "-1");
	htPerRicalcolo.put("MAGG_KM", "-1");
	htPerRicalcolo.put("KNNUCV", "-1");
	
	boolean impostare = true;
	if (codiceStudio.equalsIgnoreCase("uk23u")) {
	    int tipoReddito = Integer.parseInt(getCampo("TipRedd").getValue());
	    impostare = (tipoReddito == 2) ? false : true;
	}
	if (impostare) {
	    htPerRicalcolo.put("KNFCNO", "-1");
	    htPerRicalcolo.put("KNFCDI", "-1");
	}
	// Valorizzazione del requisito contabile X99901 per gli studi
	// che lo prevedono
	if (codiceStudio.equalsIgnoreCase("td40u") || codiceStudio.equalsIgnoreCase("td41u")) {
	    htPerRicalcolo.put("X99901", "0");
	    htPerRicalcolo.put("X99902", "0");
	} else if (codiceStudio.equalsIgnoreCase("tg40u") || codiceStudio.equalsIgnoreCase("tg69u")) {
	    htPerRicalcolo.put("X99901", "-1");
	} else if (codiceStudio.equalsIgnoreCase("ug44u")){
	    htPerRicalcolo.put("X99901", "0");
	} else if (UtilityGerico.isProfPrest(codiceStudio)){
	    for (int i = 4; i < 14; i++) {
        	String indCampo = (i <= 9) ? ("0".concat(Integer.toString(i)))
        		: Integer.toString(i);
        	String codCampo = "D0".concat(indCampo).concat("01");
        	htPerRicalcolo.put("Maggior".concat(codCampo), "0.0");
	    }
	   
	    if (codiceStudio.equalsIgnoreCase("uk02u")) {
        	for (int i = 14; i < 20; i++) {
        	    String indCampo = (i <= 9) ? ("0".concat(Integer.toString(i)))
        		    : Integer.toString(i);
        	    String codCampo = "D0".concat(indCampo).concat("01");
        	    htPerRicalcolo.put("Maggior".concat(codCampo), "0.0");
        	} 
	    }
	    else if(codiceStudio.equalsIgnoreCase("uk17u")){
		for (int i = 1; i < 4; i++) {
	        	String indCampo = (i <= 9) ? ("0".concat(Integer.toString(i)))
	        		: Integer.toString(i);
	        	String codCampo = "D0".concat(indCampo).concat("01");
	        	htPerRicalcolo.put("Maggior".concat(codCampo), "0.0");
	        }
	    }
	    else if (codiceStudio.equalsIgnoreCase("uk06u")){
        	for (int i = 1; i < 4; i++) {
        	    String indCampo = (i <= 9) ? ("0".concat(Integer.toString(i)))
        		    : Integer.toString(i);
        	    String codCampo = "D0".concat(indCampo).concat("01");
        	    htPerRicalcolo.put("Maggior".concat(codCampo), "0.0");
        	}
        	for (int i = 14; i < 30; i++) {
        	    String indCampo = (i <= 9) ? ("0".concat(Integer.toString(i)))
        		    : Integer.toString(i);
        	    String codCampo = "D0".concat(indCampo).concat("01");
        	    htPerRicalcolo.put("Maggior".concat(codCampo), "0.0");
        	}
		
	    }
	}
	return htPerRicalcolo;
    }

    /**
     * Rimuove dalla lista gli indicatori di normalità il cui flag di
     * applicazione è presente e diverso da "2"
     * 
     * @param listaIndicatori indicatori di normalità previsti dallo studio corrente
     */
    private void selezionaIndicatoriNormalitaModificati(Vector<String> listaIndicatori) {
	GericoModel gm = null;
	String codiceIndicatoreNE = null;
	StringBuffer sbCodiceBeanFlagApplicazione = new StringBuffer();
	for (Iterator iteratorListaIndicatori = listaIndicatori.iterator(); iteratorListaIndicatori
		.hasNext();) {
	    // Removal goes through the iterator, so the caller's list changes in place.
	    sbCodiceBeanFlagApplicazione.setLength(0);
	    codiceIndicatoreNE = (String) iteratorListaIndicatori.next();
	    sbCodiceBeanFlagApplicazione.append(UtilityGerico
		    .getCodiceIndicatoreNormalita(codiceIndicatoreNE, true));
	    sbCodiceBeanFlagApplicazione.append("M");
	    gm = this.getCampo(sbCodiceBeanFlagApplicazione.toString());
	    if (gm != null) {
		if (!gm.getValue().equalsIgnoreCase("2"))
		    iteratorListaIndicatori.remove();
	    }
	}
    }

    /**
     * Attinge dalla Hashtable di appoggio hashCampiMotoreRicalcolo i ricavi
     * ricalcolati e li inserisce negli omologhi campi della posizione
     */
    public void caricaHashcampiConDatiRicalcoloUK() {
	long ricavoStimatoRicalc = Math.round(Double
		.parseDouble(hashCampiMotoreRicalcolo.get("KNRIST")));
	long ricavoMinimoRicalc = Math.round(Double
		.parseDouble(hashCampiMotoreRicalcolo.get("KNRIMI")));
	GericoModel gm = null;
	try {
	    gm = (GericoModel) campi.get("KRRIST");
	    gm.setValue(String.valueOf(ricavoStimatoRicalc));
	    gm = (GericoModel) campi.get("KRRIMI");
	    gm.setValue(String.valueOf(ricavoMinimoRicalc));
	} catch (ControlloFormaleException e) {
	    e.printStackTrace();
	}
	// Ricavi minimi e stimati tenendo conto del calcolo della crisi
	if(richiestoCalcoloCrisi){
	    long ricavoStimatoCorrRicalc = Math.round(Double
			.parseDouble(hashCampiMotoreRicalcolo.get("KARIST")));
	    long ricavoMinimoCorrRicalc = Math.round(Double
			.parseDouble(hashCampiMotoreRicalcolo.get("KARIMI")));
	    try {
			gm = (GericoModel) campi.get("KRRISA");
			gm.setValue(String.valueOf(ricavoStimatoCorrRicalc));
			gm = (GericoModel) campi.get("KRRIMA");
			gm.setValue(String.valueOf(ricavoMinimoCorrRicalc));
	    } catch (ControlloFormaleException e) {
	    	e.printStackTrace();
	    }
	}
    }

    /**
     * Attinge dalla Hashtable di appoggio hashCampiMotoreRicalcolo
     * e inserisce i corrispettivi valori negli omologhi campi della posizione
     */
    public void caricaHashcampiConDatiRicalcolo() {
	// maggiore valore del costo del venduto
	long maggiorCvRicalc = Long.MIN_VALUE;
	// nuovo costo del venduto
	long nuovoCvRicalc = Long.MIN_VALUE;
	// maggiore costo del carburante
	long maggiorCarbRicalc = Long.MIN_VALUE;
	
	MappaturaNormalita mappatura = new MappaturaNormalita();
	Vector<String> vListaIndicatori = mappatura.getTabellaIndicatoriPerStudio(codiceStudio,
		this.isImpresa);
	long ricavoStimatoRicalc = Math.round(Double
		.parseDouble(hashCampiMotoreRicalcolo.get("KNRIST")));
	long ricavoMinimoRicalc = Math.round(Double
		.parseDouble(hashCampiMotoreRicalcolo.get("KNRIMI")));
	// Corrections missing from the table count as 0, and each is rounded before summing. Example:
	// KARIST 50000.4 with corrections 1000, 500 and none gives 50000 - 1500 = 48500.
	long corr1 = 0l, corr2 = 0l, corr3 = 0l, totCorr = 0l;
	/* se utilizza l'anticrisi */
	if (hashCampiMotoreRicalcolo.containsKey("KACOR1"))
	    corr1 = Math.round(Double.parseDouble(hashCampiMotoreRicalcolo
		    .get("KACOR1")));
	if (hashCampiMotoreRicalcolo.containsKey("KACOR2"))
	    corr2 = Math.round(Double.parseDouble(hashCampiMotoreRicalcolo
		    .get("KACOR2")));
	if (hashCampiMotoreRicalcolo.containsKey("KACOR3"))
	    corr3 = Math.round(Double.parseDouble(hashCampiMotoreRicalcolo
		    .get("KACOR3")));
	/* totale correttivi anticrisi */
	totCorr = corr1 + corr2 + corr3;
	/* ricavi minimi e stimati tenendo conto del calcolo della crisi */
	long ricavoStimatoAnticrisiRicalc = Math.round(Double
		.parseDouble(hashCampiMotoreRicalcolo.get("KARIST")))
		- totCorr;
	long ricavoMinimoAnticrisiRicalc = Math.round(Double
		.parseDouble(hashCampiMotoreRicalcolo.get("KARIMI")))
		- totCorr;
	// With the indicator's flag M at 1 the recalculated value is used; otherwise the declared one
	// is used. For carburante, either of two flags at 1 is enough.
	if (hashCampiMotoreRicalcolo.containsKey("KRMACV")) {
	    if (campi.get(UtilityGerico.getCodiceIndicatoreNormalita("DuScorteNE", true)
		    + "M") != null
		    && ((GericoModel) campi.get(UtilityGerico.getCodiceIndicatoreNormalita(
			    "DuScorteNE", true)
			    + "M")).getValue().equals("1"))
		maggiorCvRicalc = Math.round(Double
			.parseDouble(hashCampiMotoreRicalcolo.get("KRMACV")));
	    else
		maggiorCvRicalc = Math.round(Double
			.parseDouble(hashCampiMotoreRicalcolo.get("KNMACV")));
	}
	if (hashCampiMotoreRicalcolo.containsKey("KRNUCV")) {
	    if (campi.get(UtilityGerico.getCodiceIndicatoreNormalita("IncCvProdNE", true)
		    + "M") != null
		    && ((GericoModel) campi.get(UtilityGerico.getCodiceIndicatoreNormalita(
			    "IncCvProdNE", true)
			    + "M")).getValue().equals("1"))
		nuovoCvRicalc = Math.round(Double
			.parseDouble(hashCampiMotoreRicalcolo.get("KRNUCV")));
	    else
		// valore dichiarato KNNUCV se il flag dell'indicatore
		// è diverso da 1 o assente
		nuovoCvRicalc = Math.round(Double
			.parseDouble(hashCampiMotoreRicalcolo.get("KNNUCV")));
	}
	if (hashCampiMotoreRicalcolo.containsKey("KRCARB")) {
	    if (campi.get(UtilityGerico.getCodiceIndicatoreNormalita("IncCosCarNE", true)
		    + "M") != null
		    && ((GericoModel) campi.get(UtilityGerico.getCodiceIndicatoreNormalita(
			    "IncCosCarNE", true)
			    + "M")).getValue().equals("1")
		    || (campi.get(UtilityGerico.getCodiceIndicatoreNormalita("ConsumiGiorNE", true)
			    + "M") != null && ((GericoModel) campi
			    .get(UtilityGerico.getCodiceIndicatoreNormalita("ConsumiGiorNE", true)
				    + "M")).getValue().equals("1")))
		maggiorCarbRicalc = Math.round(Double
			.parseDouble(hashCampiMotoreRicalcolo.get("KRCARB")));
	    else
		maggiorCarbRicalc = Math.round(Double
			.parseDouble(hashCampiMotoreRicalcolo.get("KNCARB")));
	}
	GericoModel gm = null;
	
	try {
	    // Inserimento dati di normalità appena ricalcolati
	    gm = (GericoModel) campi.get("KRRIST");
	    gm.setValue(String.valueOf(ricavoStimatoRicalc));
	    gm = (GericoModel) campi.get("KRRIMI");
	    gm.setValue(String.valueOf(ricavoMinimoRicalc));
	    gm = (GericoModel) campi.get("KRRISA");
	    gm.setValue(String.valueOf(ricavoStimatoAnticrisiRicalc));
	    gm = (GericoModel) campi.get("KRRIMA");
	    gm.setValue(String.valueOf(ricavoMinimoAnticrisiRicalc));
	    if (campi.containsKey("KRMACV")) {
		gm = (GericoModel) campi.get("KRMACV");
		gm.setValue(String.valueOf(maggiorCvRicalc));
	    }
	    if (campi.containsKey("KRNUCV")) {
		gm = (GericoModel) campi.get("KRNUCV");
		gm.setValue(String.valueOf(nuovoCvRicalc));
	    }
	    if (campi.containsKey("KRCARB")) {
		gm = (GericoModel) campi.get("KRCARB");
		gm.setValue(String.valueOf(maggiorCarbRicalc));
	    }
	    String codiceIndicatoreNE = null;
	    // Caricamento dei campi dei singoli indicatori di normalità
	    for (int i = 0; i < vListaIndicatori.size(); i++) {
		codiceIndicatoreNE = vListaIndicatori.elementAt(i);
		this.caricaHashcampiConDatiRicalcolo(codiceIndicatoreNE);
	    }
	} catch (ControlloFormaleException e) {
	    e.printStackTrace();
	}
    }
    
    /**
     * Attinge dalla Hashtable di appoggio hashCampiMotoreRicalcolo
     * e inserisce i corrispettivi valori negli omologhi campi della posizione
     * in base al codice indicatore di normalità passato
     * 
     * @param codiceIndicatoreNE codice dell'indicatore di normalità da ricalcolare
     */
    public void caricaHashcampiConDatiRicalcolo(String codiceIndicatoreNE) {
	GericoModel gm = null;
	String[] aSuffissiIndicatore = {"A", "B", 
		"C", "D", "G"};
	String codiceIndicatoreNE_Ricalc = UtilityGerico.getCodiceIndicatoreNormalita(codiceIndicatoreNE, true);
	codiceIndicatoreNE = UtilityGerico.getCodiceIndicatoreNormalita(codiceIndicatoreNE, false);
	// Fields A to G are copied only where the recalculation field exists, taking the value the
	// motor computed under the declared code. For L, the cast truncates toward zero instead of
	// rounding, e.g. 1234.9 gives 1234. Unlike A to G, the L fields are required: a missing one
	// throws an exception not caught here.
	try {
	    for (int indice = 0; indice < aSuffissiIndicatore.length; indice++) {
		if (campi.containsKey(codiceIndicatoreNE_Ricalc.concat(aSuffissiIndicatore[indice]))) {
		    gm = (GericoModel) campi.get(codiceIndicatoreNE_Ricalc.concat(aSuffissiIndicatore[indice]));
		    gm.setValue(hashCampiMotoreRicalcolo.get(
			    codiceIndicatoreNE.concat(aSuffissiIndicatore[indice])));
		}
	    }
	    // Attribuisco maggiore ricavo indicatore
	    long maggiorRicavo = (long) Double.parseDouble(
		    hashCampiMotoreRicalcolo.get(codiceIndicatoreNE.concat("L")));
	    gm = (GericoModel) campi.get(codiceIndicatoreNE_Ricalc.concat("L"));
	    gm.setValue(String.valueOf(maggiorRicavo));
	} catch (ControlloFormaleException e) {
	    e.printStackTrace();
	}
    }

    /**
     * Salva i valori dei campi derivanti dal ricalcolo relativi all'indicatore
     * passato
     * 
     * @param codiceIndicatore codice dell'indicatore di normalità
     */
    public void salvaCampiRicalcolo(String codiceIndicatore) {
	// The map holds one indicator at a time, so saving another replaces it. Every recalculation
	// field listed must exist.
	StringBuffer sbTemp = new StringBuffer();
	// Svuoto la mappa di salvataggio
	mappaSalvataggioCampiRicalcolo.clear();
	// Aggiungo i campi ricalcolo
	RicalcoloXmlSet ricalcoloXmlSet = new RicalcoloXmlSet(SystemPath.FILE_RICALCOLO_XML);
	Vector<InformazioneCampiRicalcolo> vCampiRicalcolo = ricalcoloXmlSet
		.ottieniVettoreCampiRicalcolo(codiceIndicatore, this.codiceStudio, this.tipoReddito);
	InformazioneCampiRicalcolo infoCampiRicalcolo = null;
	String codiceCampoRicalcolo = null;
	String valoreCampoRicalcolo = null;
	for (int j = 0; j < vCampiRicalcolo.size(); j++) {
	    infoCampiRicalcolo = vCampiRicalcolo
		    .get(j);
	    codiceCampoRicalcolo = infoCampiRicalcolo.getCodiceRicalcolo();
	    valoreCampoRicalcolo = this.getCampo(codiceCampoRicalcolo).getValue();
	    mappaSalvataggioCampiRicalcolo.put(codiceCampoRicalcolo,
		    valoreCampoRicalcolo);
	}
	// Aggiungo i campi dell'indicatore di normalità
	String[] aSuffissiIndicatore = {"M", "A", "B", 
	"C", "D", "G", "L"};
	StringBuffer suffisso = new StringBuffer(UtilityGerico.getCodiceIndicatoreNormalita(codiceIndicatore, true));
	String valore = null;
	for (int indice = 0; indice < aSuffissiIndicatore.length; indice++) {
	    sbTemp.setLength(0);
	    sbTemp.append(suffisso);
	    sbTemp.append(aSuffissiIndicatore[indice]);
	    if (this.campi.containsKey(sbTemp.toString())) {
		valore = this.getCampo(sbTemp.toString()).getValue();
		mappaSalvataggioCampiRicalcolo.put(sbTemp.toString(),
			valore);
	    }
	}
    }
    
    /**
     * Carica nella posizione corrente i campi del ricalcolo salvati
     */
    public void caricaCampiRicalcoloDaSalvataggio() {
	GericoModel gmRicalcolo = null;
	String codiceCampoRicalcolo = null;
	Iterator<String> iterCodiciRicalcolo = mappaSalvataggioCampiRicalcolo.keySet().iterator();
	// Restores the values saved by salvaCampiRicalcolo; rejected ones are logged and skipped.
	while (iterCodiciRicalcolo.hasNext()) {
	    codiceCampoRicalcolo = iterCodiciRicalcolo.next();
	    gmRicalcolo = this.getCampo(codiceCampoRicalcolo);
	    try {
		gmRicalcolo.setValue(mappaSalvataggioCampiRicalcolo.get(codiceCampoRicalcolo));
	    } catch (ControlloFormaleException e) {
		MetodiUtili.logEccezioni(e);
	    }

	}
    }

    /**
     * Azzera i campi dei ricavi del ricalcolo oppure li valorizza con i valori dichiarati
     * 
     * @param isDaAzzerare boolean che indica se deve avvenire l'azzeramento oppure la valorizzazione con la dichiarazione
     */
    public void azzeraOValorizzaRicaviRicalcoloConValoriDichiarati(boolean isDaAzzerare) {
	final String[][] aCoppieCodiciDichiaratoRicalco = {
		{ "KNRIST", "KRRIST" },
		{ "KNRIMI", "KRRIMI" },
		{ "KARIST", "KRRISA" },
		{ "KARIMI", "KRRIMA" },
		{ "KNMACV", "KRMACV" },
		{ "KNNUCV", "KRNUCV" },
		{ "KNCARB", "KRCARB" }
	};
	this.azzeraOValorizzaListaGericoModelRicalcoloConGericoModelValoreDichiarato(aCoppieCodiciDichiaratoRicalco, isDaAzzerare);
    }
    
    /**
     * Azzera i campi dei ricavi del ricalcolo oppure li valorizza con i valori dichiarati
     * 
     * @param isDaAzzerare boolean che indica se deve avvenire l'azzeramento oppure la valorizzazione con la dichiarazione
     */
    public void azzeraOValorizzaRicaviRicalcoloConValoriDichiaratiUK(boolean isDaAzzerare) {
	final String[][] aCoppieCodiciDichiaratoRicalco = {
		{ "KGRIST", "KRRIST" },
		{ "KGRIMI", "KRRIMI" }
	};
	this.azzeraOValorizzaListaGericoModelRicalcoloConGericoModelValoreDichiarato(aCoppieCodiciDichiaratoRicalco, isDaAzzerare);
	if(richiestoCalcoloCrisi){
	    try {    
	    	// When isDaAzzerare is true, the anticrisi recalculation fields take KARIST and
	    	// KARIMI. Otherwise they take KGRIST and KGRIMI minus the total anticrisi corrections,
	    	// rounded; e.g. 100000 with 3000 of corrections gives 97000.
	    	if (isDaAzzerare) {
	    	    GericoModel gmPuntCorr = this.getCampo("KARIST");
	    	    GericoModel gmMinCorr = this.getCampo("KARIMI");
	    	    GericoModel gmPuntCorrRicalc = this.getCampo("KRRISA");
	    	    if (gmPuntCorrRicalc != null)
	    		gmPuntCorrRicalc.setValue(gmPuntCorr.getValue());
	    	    GericoModel gmMinCorrRicalc = this.getCampo("KRRIMA");
	    	    if (gmMinCorrRicalc != null)
	    		gmMinCorrRicalc.setValue(gmMinCorr.getValue());
	        }
	        else{
	        	double totCorr = 0;
	    	    this.getCampo("KARIST");
	    	    this.getCampo("KNRIST");
	    	    totCorr = CalcoliUtili.getTotaleCorrettiviAnticrisi(hashCampiMotore);
	    	    double ricPuntCong = Double.parseDouble(this.getCampo("KGRIST").getValue()) - totCorr;
	    	    double ricMinCong = Double.parseDouble(this.getCampo("KGRIMI").getValue()) - totCorr;
	    	    GericoModel gmPuntCorrRicalc = this.getCampo("KRRISA");
	    	    if (gmPuntCorrRicalc != null)
	    		gmPuntCorrRicalc.setValue(String.valueOf(Math.round(ricPuntCong)));
	    	    GericoModel gmMinCorrRicalc = this.getCampo("KRRIMA");
	    	    if (gmMinCorrRicalc != null)
	    		gmMinCorrRicalc.setValue(String.valueOf(Math.round(ricMinCong)));
	    	  
	        }
	    }catch (ControlloFormaleException ex) {
		ex.printStackTrace();
		}
	}
    }
    /**
     * Azzera o valorizza con i valori dichiarati i maggiori ricavi ricalcolati
     * di tutti gli indicatori di normalità dello studio
     * 
     * @param isDaAzzerare boolean che indica se deve avvenire l'azzeramento oppure la valorizzazione con la dichiarazione
     */
    public void azzeraOValorizzaMaggiorRicavoIndicatoriNERicalcoloConValoriDichiarati(boolean isDaAzzerare) {
	MappaturaNormalita mappatura = new MappaturaNormalita();
	Vector<String> vListaIndicatori = mappatura.getTabellaIndicatoriPerStudio(codiceStudio,
		this.isImpresa);
	for (Iterator<String> iter = vListaIndicatori.iterator(); iter.hasNext();) {
	    String codiceIndicatore = iter.next();
	    this.azzeraOValorizzaMaggiorRicavoRicalcoloConValoriDichiarati(codiceIndicatore, isDaAzzerare);
	}
    }
    
    /**
     * Azzera o valorizza con il valore dichiarato il maggiore ricavo ricalcolato
     * dell'indicatore di normalità passato
     * 
     * @param codiceIndicatore codice dell'indicatore di normalità
     * @param isDaAzzerare boolean che indica se deve avvenire l'azzeramento oppure la valorizzazione con la dichiarazione
     */
    public void azzeraOValorizzaMaggiorRicavoRicalcoloConValoriDichiarati(String codiceIndicatore, boolean isDaAzzerare) {
	StringBuffer sbcodiceCampoDichiarato = new StringBuffer(UtilityGerico
		.getCodiceIndicatoreNormalita(codiceIndicatore, false));
	sbcodiceCampoDichiarato.append("L"); //codiceMaggiorRicavo DICHIARATO
	StringBuffer sbcodiceCampoRicalcolo = new StringBuffer(UtilityGerico
		.getCodiceIndicatoreNormalita(codiceIndicatore, true));
	sbcodiceCampoRicalcolo.append("L"); //codiceMaggiorRicavo RICALCOLO
	final String[][] aCoppieCodiciDichiaratoRicalco = {
		{ sbcodiceCampoDichiarato.toString(),
			sbcodiceCampoRicalcolo.toString() }
	};
	this.azzeraOValorizzaListaGericoModelRicalcoloConGericoModelValoreDichiarato(aCoppieCodiciDichiaratoRicalco,
		isDaAzzerare);
    }
    
    /**
     * Azzera o valorizza con i valori dichiarati gli altri campi ricalcolati
     * di tutti gli indicatori di normalità dello studio
     * 
     * @param isDaAzzerare boolean che indica se deve avvenire l'azzeramento oppure la valorizzazione con la dichiarazione
     */
    public void azzeraOValorizzaAltriCampiIndicatoriNERicalcoloConValoriDichiarati(boolean isDaAzzerare) {
	MappaturaNormalita mappatura = new MappaturaNormalita();
	Vector<String> vListaIndicatori = mappatura.getTabellaIndicatoriPerStudio(codiceStudio,
		this.isImpresa);
	for (Iterator<String> iter = vListaIndicatori.iterator(); iter.hasNext();) {
	    String codiceIndicatore = iter.next();
	    this.azzeraOValorizzaAltriCampiIndicatoreRicalcoloConValoriDichiarati(codiceIndicatore, isDaAzzerare);
	}
    }
    /**
     * Azzera o valorizza con i valori dichiarati i campi A, B, C, D, G ricalcolati
     * dell'indicatore di normalità passato
     * 
     * @param codiceIndicatore codice dell'indicatore di normalità
     * @param isDaAzzerare boolean che indica se deve avvenire l'azzeramento oppure la valorizzazione con la dichiarazione
     */
    public void azzeraOValorizzaAltriCampiIndicatoreRicalcoloConValoriDichiarati(String codiceIndicatore, boolean isDaAzzerare) {
	StringBuffer sbcodiceCampoDichiarato = new StringBuffer();
	StringBuffer sbcodiceCampoRicalcolo = new StringBuffer();
	String[] aSuffissiIndicatoreNor ={"A", "B", 
		"C", "D", "G"};
	String[][] aCoppieCodiciDichiaratoRicalco = new String[aSuffissiIndicatoreNor.length][2];
	for (int i = 0; i < aSuffissiIndicatoreNor.length; i++) {
	    sbcodiceCampoDichiarato.setLength(0);
	    sbcodiceCampoDichiarato.append(UtilityGerico.getCodiceIndicatoreNormalita(codiceIndicatore, false));
	    sbcodiceCampoDichiarato.append(aSuffissiIndicatoreNor[i]); 
	    	
	    sbcodiceCampoRicalcolo.setLength(0);
	    sbcodiceCampoRicalcolo.append(UtilityGerico.getCodiceIndicatoreNormalita(codiceIndicatore, true));
	    sbcodiceCampoRicalcolo.append(aSuffissiIndicatoreNor[i]);
	    aCoppieCodiciDichiaratoRicalco[i][0] = sbcodiceCampoDichiarato.toString();
	    aCoppieCodiciDichiaratoRicalco[i][1] = sbcodiceCampoRicalcolo.toString();
	}
	azzeraOValorizzaListaGericoModelRicalcoloConGericoModelValoreDichiarato(
		aCoppieCodiciDichiaratoRicalco, isDaAzzerare);
    }

    /**
     * Azzera o valorizza con i valori dichiarati i campi del ricalcolo
     * relativi all'indicatore passato
     * 
     * @param codiceIndicatore codice identificativo dell'indicatore
     * @param isDaAzzerare boolean che indica se deve avvenire l'azzeramento oppure la valorizzazione con la dichiarazione
     */
    public void azzeraOValorizzaCodiciCampoRicalcoloConValoriDichiarati(String codiceIndicatore, boolean isDaAzzerare) {
	RicalcoloXmlSet ricalcoloXmlSet = new RicalcoloXmlSet(SystemPath.FILE_RICALCOLO_XML);
	Vector<InformazioneCampiRicalcolo> vCampiRicalcolo = ricalcoloXmlSet
		.ottieniVettoreCampiRicalcolo(codiceIndicatore,
			this.codiceStudio, this.tipoReddito);
	String[][] aCoppieCodiciDichiaratoRicalco = new String[vCampiRicalcolo.size()][2];
	InformazioneCampiRicalcolo infoCampiRicalcolo = null;
	String codiceCampoDichiarato = null;
	String codiceCampoRicalcolo = null;
	for (int j = 0; j < vCampiRicalcolo.size(); j++) {
	    infoCampiRicalcolo = vCampiRicalcolo
		    .get(j);
	    codiceCampoDichiarato = infoCampiRicalcolo.getCodiceDichiarato();
	    codiceCampoRicalcolo = infoCampiRicalcolo.getCodiceRicalcolo();
	    
		aCoppieCodiciDichiaratoRicalco[j][0] = codiceCampoDichiarato;
		aCoppieCodiciDichiaratoRicalco[j][1] = codiceCampoRicalcolo;
	}
	this.azzeraOValorizzaListaGericoModelRicalcoloConGericoModelValoreDichiarato(aCoppieCodiciDichiaratoRicalco, isDaAzzerare);
	
    }

    /**
     * Per ogni coppia di codici (dichiarato, ricalcolo) della matrice passata,
     * imposta il campo del ricalcolo al valore di default oppure al valore del
     * campo dichiarato.
     * 
     * @param aCoppieCodiciDichiaratoRicalco matrice di coppie di codici: dichiarato e ricalcolo
     * @param isDaAzzerare boolean che indica se deve avvenire l'azzeramento oppure la valorizzazione con la dichiarazione
     */
    private void azzeraOValorizzaListaGericoModelRicalcoloConGericoModelValoreDichiarato(
	    String[][] aCoppieCodiciDichiaratoRicalco, boolean isDaAzzerare) {
	int INDICE_ARRAY_CODICE_DICHIARATO = 0;
	int INDICE_ARRAY_CODICE_RICALCOLO = 1;
	for (int i = 0; i < aCoppieCodiciDichiaratoRicalco.length; i++) {
	    GericoModel gmDichiarato = this
		    .getCampo(aCoppieCodiciDichiaratoRicalco[i][INDICE_ARRAY_CODICE_DICHIARATO]);
	    // A pair whose declared field is missing is skipped, even when zeroing.
	    if (gmDichiarato != null) {
		String valoreDichiarato = gmDichiarato.getValue();
		GericoModel gmRicalcolo = this
			.getCampo(aCoppieCodiciDichiaratoRicalco[i][INDICE_ARRAY_CODICE_RICALCOLO]);
		try {
		    if (gmRicalcolo != null) {
			if (!isDaAzzerare)
			    gmRicalcolo.setValue(valoreDichiarato);
			else
			    gmRicalcolo.setDefaultValue();
		    }
		} catch (ControlloFormaleException e) {
		    MetodiUtili.logEccezioni(e);
		}
	    }
	}
    }

    /**
     * Per ogni indicatore di normalità imposta il valore passato nel flag 
     * di applicazione "M" dell'indicatore
     * 
     * @param valoreFlag valore del flag di applicazione
     */
    public void impostaFlagApplicazioneIndicatoriNE(String valoreFlag) {
	MappaturaNormalita mappatura = new MappaturaNormalita();
	Vector<String> vListaIndicatori = mappatura.getTabellaIndicatoriPerStudio(codiceStudio,
		this.isImpresa);
	StringBuffer sbTemp = new StringBuffer();
	for (int i = 0; i < vListaIndicatori.size(); i++) {
	    sbTemp.append(UtilityGerico.getCodiceIndicatoreNormalita(vListaIndicatori
		    .get(i), true));
	    sbTemp.append("M");
	    GericoModel gm = this.getCampo(sbTemp.toString());
	    if (gm != null) {
		try {
		    gm.setValue(valoreFlag);
		} catch (ControlloFormaleException e) {
		    MetodiUtili.logEccezioni(e);
		}
	    }
	    sbTemp.setLength(0);
	}
    }

    /**
     * Verifica se per almeno uno degli indici di normalità passati il flag di
     * applicazione è diverso da "0"
     * 
     * @param elencoNomiIndiciNE nomi degli indici di normalità
     * 
     * @return true se uno o più indici di normalità hanno il flag di
     * applicazione diverso da "0", false altrimenti
     */
    public boolean verificaNonApplicoOrRicalcoloNE(String[] elencoNomiIndiciNE) {
	String nomeBean = null;
	String isNonApplicoOrRicalcoloNE = null;
	boolean isProfPrest = UtilityGerico.isProfPrest(codiceStudio);
	// Every index needs a flag field named its code plus M. Professional studies check only the
	// first index, so the array must not be empty.
	if (!isProfPrest) {
	    for (int i = 0; i < elencoNomiIndiciNE.length; i++) {
		nomeBean = new StringBuffer(UtilityGerico.getCodiceIndicatoreNormalita(
			elencoNomiIndiciNE[i], true)).append("M").toString();
		isNonApplicoOrRicalcoloNE = ((GericoModel) campi.get(nomeBean)).getValue();
		if (!isNonApplicoOrRicalcoloNE.equals("0"))
		    return true;
	    }
	    return false;
	} else {
	    // per gli studi professionali si verifica solo il primo indice
	    nomeBean = new StringBuffer(UtilityGerico.getCodiceIndicatoreNormalita(
		    elencoNomiIndiciNE[0], true)).append("M").toString();
	    isNonApplicoOrRicalcoloNE = ((GericoModel) campi.get(nomeBean)).getValue();
	    if (!isNonApplicoOrRicalcoloNE.equals("0"))
		return true;
	}
	return false;
    }

    /**
     * Inserisce il warning relativo al campo ricalcolo
     * 
     * @param gwFinto warning inerente al campo ricalcolo
     */
    public void setWarning(WarningModificaCampoDichiaratoConRicalcolo gwFinto) {
	this.warning.addElement(gwFinto);
    }
    
    /**
     * Svuota la lista dei warning
     */
    public void svuotaWarning() {
	warning.removeAllElements();
    }

}
