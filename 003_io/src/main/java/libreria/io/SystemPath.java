/*
 * Builds every file and directory path the application uses and publishes it in public static
 * fields, so a SystemPath constructor must run before any of those fields is read; until then they
 * are null. Both constructors settle a single root directory with a trailing separator in the
 * shared static pathAssoluto and then call inizializza, which derives everything from it.
 * Archives, prints, system files, help and the two output logs sit on disk under that root and use
 * the platform separator. Resources, data files and images form the relative prefix "risorse/"
 * with "/" separators, independent of the root. Each new instance recomputes and overwrites all
 * fields, so the last constructed root is the one in effect.
 */
package libreria.io;

import java.io.File;

/**
 * La classe per la gestione dei path del sistema.
 * Attribuisce a variabili statiche pubbliche i path dell'applicazione.
 *
 */
public class SystemPath {


	//separatore di path
	public static String FILE_SEPARATOR = System.getProperty("file.separator");

	/**
	 * Separatore file, utilizzato internamente al JAR
	 */
	public static String FILE_SEPARATOR_JAR= "/";

	/// estensione dei files testuali
	public static String FILE_EXT = ".txt";

	//Path relativi (implicitamente creati a partire dalla directory di installazione)
	/// directory iniziale dell'applicazione, punto radice del software
	public static String PATH_INIZIALE;
	/// directory archivi
	public static String GERICO_ARCHIVI;
	/// directory archivi per unico
	public static String GERICO_ARCHIVI_PER_UNICO;

	/// directory stampe
	public static String GERICO_STAMPE;
	/// directory sistema
	public static String GERICO_SISTEMA;
	/// directory risorse del software
	public static String GERICO_RISORSE;
	/// directory delle  risorse dati
	public static String GERICO_DATI;
	/// directory guide in linea
	public static String GERICO_GUIDA;
	/// directory delle immagini per l'applicazione
	public static String GERICO_IMMAGINI;
	/// directory dati per l'accessibilità
	public static String GERICO_DATI_ACCESSIBILITA;

	//File di sistema
	public static String FILE_STUDI;
	/**
	 * Like every path field in this class, the system-file fields stay null until a constructor
	 * has run inizializza, and concatenating one of them before then produces a string starting
	 * with "null".
	 */
	public static String FILE_STUDI_BAK;
	public static String FILE_STUDITXT_BAK;
	public static String FILE_STUDI_MODIFICATI;
	public static String FILE_SCONTI_APPRENDISTI;
	public static String FILE_CODICI_STUDIO;
	public static String FILE_GRC;	//file grc
	public static String FILE_GRCQUEST;
	public static String GRCNOFILE_FILE;
	public static String GRCFILE2008_FILE;

	public static String FILE_TESTA;		//file testa
	public static String FILE_RECOVERY;
	public static String FILE_RECOVERY_BAK;
	public static String FILE_INSTALLATI;
	public static String FILE_MACCHINE;
	public static String FILE_MACCHINE_BAK;
	public static String FILE_TRACE;
	public static String FILE_UTENTI;
	public static String FILE_UTENTI_BAK;
	public static String FILE_WINFORNITURA;
	public static String FILE_WINFORNITURA_BAK;
	public static String FILE_MARGINALI;
	public static String FILE_ESITO;
	public static String FILE_GERICOUT;
	public static String FILE_ACC;
	public static String FILE_COEFFCON;
	public static String FILE_IND_RIF;
	public static String FILE_INFO;
	public static String FILE_LOG;
	public static String FILE_MEDIANE;
	public static String FILE_OLD;
	public static String FILE_OLDNEW;
	public static String FILE_PONDREG;
	public static String FILE_POPTK;
	public static String FILE_SETTMERCTG61;
	public static String FILE_SETTMERCTM03;
	public static String FILE_SETTMERCBEVANDE;
	public static String FILE_VENTILI;
	public static String FILE_VENTILI_PROF;
	public static String FILE_ABBIGL;
	public static String FILE_CC;
	public static String FILE_CERAMICA;
	public static String FILE_COMREG;
	public static String FILE_COMTR;
	public static String FILE_DESC_TERR;
	public static String FILE_GENTR;
	public static String FILE_SD08TER;
	public static String FILE_SGPROVTR;
	public static String FILE_SG50TPROV;
	public static String FILE_SG50TREG;
	public static String FILE_SM21TER;
	public static String FILE_TRASPRO;
	public static String FILE_SETTAGGI_SVILUPPO;
	public static String FILE_TRACE_CORRETTIVO;

	public static String FILE_GENERICO_MINIMI_CIRC;

	public static String GERICO_GUIDA_GEN_GUIDAOPERATIVA;
	public static String FILE_TERRITORIALITA_XML;
	public static String FILE_RICALCOLO_XML;
	public static String FILE_TRACELOG_XML;
	public static String FILE_COEFF_INC_COS_GEST_RIC_NE;
	public static String FILE_COEFF_INC_COS_GEST_VALPROD_NE;
	public static String FILE_FORMULE_NORMALITA_XML;

	public static String FILE_MINIMI_PROVINCIALI_TK29U;
	public static String FILE_MINIMI_PROVINCIALI_UK01U;
	public static String FILE_MINIMI_PROVINCIALI_UK02U;
	public static String FILE_MINIMI_PROVINCIALI_VK03U;
	public static String FILE_MINIMI_PROVINCIALI_UK06U;
	public static String FILE_MINIMI_PROVINCIALI_UK17U;
	public static String FILE_MINIMI_PROVINCIALI_UK23U;
	public static String FILE_MINIMI_PROVINCIALI_UK24U;
	public static String FILE_MINIMI_PROVINCIALI_UK25U;
	public static String FILE_MINIMI_PROVINCIALI_VK05U;
	public static String FILE_MINIMI_PROVINCIALI_VK18U;

	public static String FILE_DIFFERENZIALE_VK21U;
	public static String FILE_DIFFERENZIALI_COMUNALE_CANONE_AFFITTO_LOCALI;
	public static String FILE_DIFFERENZIALI_MERCATO_POTENZIALE;
	public static String FILE_DIFFERENZIALI_GRANDI_MAGAZZINI;
	public static String FILE_DIFFERENZIALI_COMUNALE_REDDITO;
	public static String FILE_DIFFERENZIALI_PROVINCIALE_REDDITO;
	public static String FILE_DIFFERENZIALI_REGIONALE_REDDITO;
	public static String FILE_DIFFERENZIALI_SDCOMP1;
	public static String FILE_DIFFERENZIALI_SDCOMP2;
	public static String FILE_DIFFERENZIALI_SMCOMP2;
	public static String FILE_DIFFERENZIALI_SMCOMP3;
	public static String FILE_DIFFERENZIALI_SGCOMP1;
	public static String FILE_DIFFERENZIALI_SGCOMP3;
	public static String FILE_DIFFERENZIALI_SGCOMP4;
	public static String FILE_DIFFERENZIALI_SGCOMP6;
	public static String FILE_DIFFERENZIALI_SGCOMP7;
	public static String FILE_DIFFERENZIALI_SGCOMP8;
	public static String FILE_DIFFIMMOBILI_COMUNALI;
	public static String FILE_DIFFIMMOBILI_PROVINCIALI;
	public static String FILE_DIFFIMMOBILI_REGIONALI;

	public static String FILE_CORRETTIVO_CRISI1_UG68U;
	public static String FILE_CORRETTIVO_CRISI1_UM04U;

	public static String FILE_CORRETTIVO_CRISI1;
	public static String FILE_CORRETTIVO_CRISI2;
	public static String FILE_CORRETTIVO_CRISI3ter;
	public static String FILE_CORRETTIVO_CRISI3str;
	public static String FILE_CORRETTIVO_CRISI3_LISTA_FILE_TER;

	//Immagini e icone
	public static String IMMAGINE_ARROWDOWN;

	public static String IMMAGINE_SFONDO;
	public static String IMMAGINE_SFONDO_1024;
	public static String ICONA_ATTENZ;
	public static String ICONA_RICALCOLA;
	public static String ICONA_RIPRISTINA;
	public static String ICONA_OK;
	public static String ICONA_OK_ROLL;
	public static String ICONA_ANNULLARE;
	public static String ICONA_ANNULLARE_ROLL;
	public static String ICONA_RICERCA;
	public static String ICONA_RICERCA_ROLL;
	public static String ICONA_FOLDER;
	public static String ICONA_FOLDEROPEN;
	public static String ICONA_POSIZIONE;
	public static String ICONA_SOGEI;
	public static String ICONA_APRIMODIFICA;
	public static String ICONA_APRIMODIFICA_ROLL;
	public static String ICONA_ELIMINA_P;
	public static String ICONA_ELIMINA_ROLL;
	public static String ICONA_TRASFERISCI;
	public static String ICONA_TRASFERISCI_ROLL;
	public static String ICONA_ERRORE;
	public static String ICONA_ATTENZIONE;
	public static String ICONA_INFORMAZIONE;
	public static String ICONA_DOMANDA;

	public static String ELENCO_VARIABILI;

	/// path del file per i messaggi di errore di gerico
	public static String GERICO_ERR;
	/// path del file per i messaggi di gerico "ordinari"
	public static String GERICO_OUT;

	/// directory iniziale del gerico; qualora non indicata, viene assunta come directory di lavoro del sistema.
	private static String pathAssoluto;


	/**
	 * Costruttore della classe; costruisce i path a partire dal path indicato, aggiungendo il separatore finale se assente.
	 *
	 * @param pathIniziale path iniziale, utilizzato per la costruzione dei path relativi al sistema
	 */
	public SystemPath(String pathIniziale)
	{
		// The check uses File.separator, so a root given as "/opt/gerico" becomes "/opt/gerico/"
		// while "/opt/gerico/" is kept as is. Without the trailing separator every derived path
		// would fuse with the folder name, as in "/opt/gericoarchivi/". A null argument throws
		// NullPointerException here, and an empty string becomes just the separator, so on Unix
		// the archives resolve to "/archivi/".
		if (pathIniziale.endsWith(File.separator))
			pathAssoluto = pathIniziale;
		else
			pathAssoluto = pathIniziale+File.separator;
		// The static state is filled only after pathAssoluto is set. inizializza copies
		// pathAssoluto as its first step, so running it earlier would build every path from the
		// previous root or from null.
		inizializza();
	}

	// usa la directory di lavoro corrente, con separatore finale
	public SystemPath()
	{
		// A relative File named by a single space resolves against the working directory, so
		// getAbsolutePath yields e.g. "/opt/app/ " for working directory "/opt/app". trim then
		// drops the space and leaves "/opt/app/", the trailing separator that inizializza relies
		// on when it concatenates folder names.
		pathAssoluto = (new File(" ")).getAbsolutePath().trim();
		inizializza();
	}



	/**
	 * Derives every public path from pathAssoluto in dependency order: the root first, then the
	 * base directories, then the files built on them. Each assignment concatenates fields set
	 * earlier in this method, so moving a line above the one that sets its base makes it embed
	 * "null" or a stale value from an earlier call. FILE_SEPARATOR and FILE_SEPARATOR_JAR are read
	 * at call time and are not final, so changing them before construction alters every derived
	 * path.
	 */
	private static void inizializza()
	{
		PATH_INIZIALE = pathAssoluto;
		// On-disk directories under the root use the platform separator, e.g. root "/opt/app/"
		// gives "/opt/app/archivi/" and "/opt/app/stampe/".
		GERICO_ARCHIVI = PATH_INIZIALE+"archivi"+SystemPath.FILE_SEPARATOR;
		GERICO_ARCHIVI_PER_UNICO = PATH_INIZIALE+"archiviperunico"+SystemPath.FILE_SEPARATOR;
		GERICO_STAMPE = PATH_INIZIALE+"stampe"+SystemPath.FILE_SEPARATOR;
		GERICO_SISTEMA = PATH_INIZIALE+"sistema"+SystemPath.FILE_SEPARATOR;
		// The resource prefix ignores the root and is always joined with "/": GERICO_RISORSE is
		// "risorse/" and GERICO_DATI is "risorse/dati/" on every platform. Every path built on
		// them is therefore a relative JAR-style name rather than a file below PATH_INIZIALE.
		GERICO_RISORSE = "risorse"+SystemPath.FILE_SEPARATOR_JAR;
		GERICO_DATI = GERICO_RISORSE+"dati"+FILE_SEPARATOR_JAR;
		// The help directory sits under the system directory, e.g. "/opt/app/sistema/guida/", so
		// GERICO_SISTEMA must be set before this line.
		GERICO_GUIDA = GERICO_SISTEMA+"guida"+SystemPath.FILE_SEPARATOR;
		GERICO_IMMAGINI = GERICO_RISORSE+"immagini"+FILE_SEPARATOR_JAR;


		//Percorsi

		//come path sistema
		FILE_STUDI = GERICO_ARCHIVI+"studi.txt";
		FILE_STUDI_BAK = GERICO_ARCHIVI+"studi.bak";
		FILE_STUDITXT_BAK = GERICO_ARCHIVI+"studitxt.bak";
		FILE_RECOVERY = GERICO_SISTEMA+"recovery.txt";
		FILE_RECOVERY_BAK = GERICO_SISTEMA+"recovery.bak";
		FILE_INSTALLATI = GERICO_SISTEMA+"installati.txt";
		FILE_MACCHINE = GERICO_SISTEMA+"macchine.txt";
		FILE_MACCHINE_BAK = GERICO_SISTEMA+"macchine.bak";
		FILE_TRACE = GERICO_SISTEMA+"trace.txt";
		FILE_UTENTI = GERICO_SISTEMA+"utenti.txt";
		FILE_UTENTI_BAK = GERICO_SISTEMA+"utenti.bak";
		FILE_WINFORNITURA = GERICO_SISTEMA+"winfornitura.txt";
		FILE_WINFORNITURA_BAK = GERICO_SISTEMA+"winfornitura.bak";
		// Although it sits among the system paths, this one is built on GERICO_DATI, so it
		// resolves to "risorse/dati/setup.property" rather than to a file under the root.
		FILE_SETTAGGI_SVILUPPO = GERICO_DATI+"setup.property";
		// Spells out the help directory again instead of reusing GERICO_GUIDA and reaches the same
		// prefix: root "/opt/app/" yields "/opt/app/sistema/guida/generale/studi/home.htm".
		GERICO_GUIDA_GEN_GUIDAOPERATIVA=GERICO_SISTEMA+"guida"+FILE_SEPARATOR+"generale"+FILE_SEPARATOR+"studi"+FILE_SEPARATOR+"home.htm";
		FILE_TRACELOG_XML=GERICO_SISTEMA+"tracelog.xml";
		FILE_TRACE_CORRETTIVO = GERICO_SISTEMA+"traceCorrettivo.txt";

		// Joins with "/" like its resource parent, giving "risorse/dati/accessibilita/".
		GERICO_DATI_ACCESSIBILITA = GERICO_DATI+"accessibilita"+FILE_SEPARATOR_JAR;

		//risorse
		FILE_STUDI_MODIFICATI = GERICO_DATI+ "studimodificati.txt";
		FILE_SCONTI_APPRENDISTI = GERICO_DATI+ "appr.txt";
		FILE_CODICI_STUDIO = GERICO_DATI+"codicistudio.txt";
		FILE_GRC = GERICO_DATI+"grcfile.txt";
		FILE_GRCQUEST = GERICO_DATI+"grcquest.txt";
		GRCNOFILE_FILE = GERICO_DATI+"grcnofile.txt";
		GRCFILE2008_FILE = GERICO_DATI+"grcfile2008.txt";
		FILE_TESTA = GERICO_DATI+"testa.txt";
		FILE_MARGINALI = GERICO_DATI+"marginali.txt";
		// From here to FILE_TRASPRO the values are bare file names with no directory. Opened
		// directly as a File they resolve against the process working directory, not against
		// PATH_INIZIALE or GERICO_DATI, so a caller that needs another folder must prepend it.
		FILE_ESITO = "esito.txt";
		FILE_GERICOUT="gericout.txt";
		FILE_ACC = "acc.txt";
		FILE_COEFFCON = "coeffcon.txt";
		FILE_IND_RIF = "indRif.txt";
		FILE_INFO = "info.txt";
		FILE_LOG = "log.txt";
		FILE_MEDIANE = "mediane.txt";
		FILE_OLD = "old.txt";
		FILE_OLDNEW = "oldnew.txt";
		FILE_PONDREG = "pondreg.txt";
		FILE_POPTK = "poptk.txt";
		FILE_SETTMERCTG61 = "settmerctg61.txt";
		FILE_SETTMERCTM03 = "settmerctm03.txt";
		FILE_SETTMERCBEVANDE = "settmercbevande.txt";
		FILE_VENTILI = "ven.txt";
		FILE_VENTILI_PROF = "vpr.txt";
		FILE_ABBIGL = "abbigl.txt";
		FILE_CC = "cc.txt";
		FILE_CERAMICA = "ceramica.txt";
		FILE_COMREG = "commreg.txt";
		FILE_COMTR = "comtr.txt";
		FILE_DESC_TERR = "descter.txt";
		FILE_GENTR = "gentr.txt";
		FILE_SD08TER = "sd08ter.txt";
		FILE_SGPROVTR = "sgprovtr.txt";
		FILE_SG50TPROV = "sg50tpro.txt";
		FILE_SG50TREG = "sg50treg.txt";
		FILE_SM21TER = "sm21ter.txt";
		FILE_TRASPRO = "traspro.txt";

		// Also a bare name, unlike the resource-prefixed XML paths that follow.
		FILE_GENERICO_MINIMI_CIRC = "minimiCircondariali.txt";

		// The XML mappings live among the data resources, e.g. FILE_RICALCOLO_XML is
		// "risorse/dati/ne_ricalcolo.xml".
		FILE_TERRITORIALITA_XML = GERICO_DATI+"mappaturaTerritorialita.xml";
		FILE_RICALCOLO_XML = GERICO_DATI+"ne_ricalcolo.xml";
		FILE_COEFF_INC_COS_GEST_RIC_NE = GERICO_DATI+"ne_coeffinccosgestricne.xml";
		FILE_COEFF_INC_COS_GEST_VALPROD_NE = GERICO_DATI+"ne_coeffinccosgestvalprodne.xml";
		FILE_FORMULE_NORMALITA_XML = GERICO_DATI+"ne_mappaturaformule.xml";

		// There is one file per code suffix, all under the data resources, e.g. TK29U maps to
		// "risorse/dati/tk29uminimiprov.txt".
		FILE_MINIMI_PROVINCIALI_TK29U = GERICO_DATI+"tk29uminimiprov.txt";
		FILE_MINIMI_PROVINCIALI_UK01U = GERICO_DATI+"uk01uminimiprov.txt";
		FILE_MINIMI_PROVINCIALI_UK02U = GERICO_DATI+"uk02uminimiprov.txt";
		FILE_MINIMI_PROVINCIALI_VK03U = GERICO_DATI+"vk03uminimiprov.txt";
		FILE_MINIMI_PROVINCIALI_UK06U = GERICO_DATI+"uk06uminimiprov.txt";
		FILE_MINIMI_PROVINCIALI_UK17U = GERICO_DATI+"uk17uminimiprov.txt";
		FILE_MINIMI_PROVINCIALI_UK23U = GERICO_DATI+"uk23uminimiprov.txt";
		FILE_MINIMI_PROVINCIALI_UK24U = GERICO_DATI+"uk24uminimiprov.txt";
		FILE_MINIMI_PROVINCIALI_UK25U = GERICO_DATI+"uk25uminimiprov.txt";
		FILE_MINIMI_PROVINCIALI_VK05U = GERICO_DATI+"vk05uminimiprov.txt";
		FILE_MINIMI_PROVINCIALI_VK18U = GERICO_DATI+"vk18uminimiprov.txt";

		FILE_DIFFERENZIALI_COMUNALE_CANONE_AFFITTO_LOCALI = GERICO_DATI+"diffcomcanaffloc.txt";
		FILE_DIFFERENZIALI_MERCATO_POTENZIALE = GERICO_DATI+"diffmercatopotenziale.txt";
		FILE_DIFFERENZIALI_GRANDI_MAGAZZINI = GERICO_DATI+"diffgranmag.txt";

		FILE_DIFFERENZIALI_COMUNALE_REDDITO = GERICO_DATI+"diffcomredd.txt";
		FILE_DIFFERENZIALI_PROVINCIALE_REDDITO = GERICO_DATI+"diffprovredd.txt";
		FILE_DIFFERENZIALI_REGIONALE_REDDITO = GERICO_DATI+"diffregredd.txt";

		FILE_DIFFERENZIALI_SDCOMP1 = GERICO_DATI+"diffsdcomp1.txt";
		FILE_DIFFERENZIALI_SDCOMP2 = GERICO_DATI+"diffsdcomp2.txt";

		FILE_DIFFERENZIALI_SMCOMP2 = GERICO_DATI+"diffsmcomp2.txt";
		FILE_DIFFERENZIALI_SMCOMP3 = GERICO_DATI+"diffsmcomp3.txt";


		FILE_DIFFERENZIALI_SGCOMP1 = GERICO_DATI+"diffsgcomp1.txt";
		FILE_DIFFERENZIALI_SGCOMP3 = GERICO_DATI+"diffsgcomp3.txt";
		FILE_DIFFERENZIALI_SGCOMP4 = GERICO_DATI+"diffsgcomp4.txt";
		FILE_DIFFERENZIALI_SGCOMP6 = GERICO_DATI+"diffsgcomp6.txt";
		FILE_DIFFERENZIALI_SGCOMP7 = GERICO_DATI+"diffsgcomp7.txt";
		FILE_DIFFERENZIALI_SGCOMP8 = GERICO_DATI+"diffsgcomp8.txt";

		FILE_DIFFIMMOBILI_COMUNALI = GERICO_DATI+"diffcomimmobili.txt";
		FILE_DIFFIMMOBILI_PROVINCIALI = GERICO_DATI+"diffprovimmobili.txt";
		FILE_DIFFIMMOBILI_REGIONALI = GERICO_DATI+"diffregimmobili.txt";
		
		// This field is assigned after the other differential files, though it is declared before
		// them. The order among these lines does not matter, because each depends only on
		// GERICO_DATI.
		FILE_DIFFERENZIALE_VK21U = GERICO_DATI+"diffprovvk21u.txt";
				
		// The two crisis-corrector paths take different forms. UG68U is a text resource under
		// GERICO_DATI, while UM04U, like the three XML names below it, is only a file name.
		FILE_CORRETTIVO_CRISI1_UG68U = GERICO_DATI+"correttivocrisi1ug68u.txt";
		FILE_CORRETTIVO_CRISI1_UM04U = "correttivocrisi1um04u.xml";

		FILE_CORRETTIVO_CRISI1 = "correttivocrisi1.xml";
		FILE_CORRETTIVO_CRISI2 = "correttivocrisi2.xml";
		FILE_CORRETTIVO_CRISI3str = "correttivocrisi3str.xml";
		FILE_CORRETTIVO_CRISI3ter="correttivocrisi3ter.xml";
		// The territorial list, unlike the XML names just above it, carries the data prefix:
		// "risorse/dati/correttivocrisi3territorialita.txt".
		FILE_CORRETTIVO_CRISI3_LISTA_FILE_TER=GERICO_DATI+"correttivocrisi3territorialita.txt";

		// Images and icons all share the "risorse/immagini/" prefix, e.g.
		// "risorse/immagini/cover.gif" for the background image.
		IMMAGINE_ARROWDOWN = GERICO_IMMAGINI+"ScrollDownArrowActive.gif";

		IMMAGINE_SFONDO = GERICO_IMMAGINI+"cover.gif";
		IMMAGINE_SFONDO_1024 = GERICO_IMMAGINI+"cover1024.gif";
		ICONA_ATTENZ = GERICO_IMMAGINI+"attenz.gif";
		ICONA_RICALCOLA = GERICO_IMMAGINI+"ricalcola.png";
		ICONA_RIPRISTINA = GERICO_IMMAGINI+"ripristina.png";
		ICONA_OK = GERICO_IMMAGINI+"p_ok.gif";
		// Each _ROLL field points to the hp_ file paired with the p_ file of its base field, e.g.
		// "hp_ok.gif" against "p_ok.gif".
		ICONA_OK_ROLL = GERICO_IMMAGINI+"hp_ok.gif";
		ICONA_ANNULLARE = GERICO_IMMAGINI+"p_annulla.gif";
		ICONA_ANNULLARE_ROLL = GERICO_IMMAGINI+"hp_annulla.gif";
		ICONA_RICERCA = GERICO_IMMAGINI+"p_ricerca.gif";
		ICONA_RICERCA_ROLL = GERICO_IMMAGINI+"hp_ricerca.gif";
		ICONA_FOLDER = GERICO_IMMAGINI+"ico_folder.gif";
		ICONA_FOLDEROPEN = GERICO_IMMAGINI+"ico_folderopen.gif";
		ICONA_POSIZIONE = GERICO_IMMAGINI+"ico_posizione.gif";
		ICONA_SOGEI = GERICO_IMMAGINI+"ico_sogei.gif";
		ICONA_APRIMODIFICA = GERICO_IMMAGINI+"p_aprimodifica.gif";
		ICONA_APRIMODIFICA_ROLL = GERICO_IMMAGINI+"hp_aprimodifica.gif";
		ICONA_ELIMINA_P = GERICO_IMMAGINI+"p_elimina.gif";
		ICONA_ELIMINA_ROLL = GERICO_IMMAGINI+"hp_elimina.gif";
		ICONA_TRASFERISCI = GERICO_IMMAGINI+"p_trasferimento.gif";
		ICONA_TRASFERISCI_ROLL = GERICO_IMMAGINI+"hp_trasferimento.gif";
		ICONA_ERRORE = GERICO_IMMAGINI+"errore.gif";
		// Resolves to the same file as ICONA_ATTENZ, "risorse/immagini/attenz.gif", so both fields
		// name one image.
		ICONA_ATTENZIONE = GERICO_IMMAGINI+"attenz.gif";
		ICONA_INFORMAZIONE = GERICO_IMMAGINI+"info.gif";
		ICONA_DOMANDA = GERICO_IMMAGINI+"domanda.gif";

		// The variables list is an XML data resource, "risorse/dati/elencovariabili.xml".
		ELENCO_VARIABILI = GERICO_DATI + "elencovariabili.xml";

		// The two output files sit directly in the root, e.g. "/opt/app/gerico_err.txt", and
		// depend only on PATH_INIZIALE.
		GERICO_ERR = PATH_INIZIALE+"gerico_err.txt";
		GERICO_OUT = PATH_INIZIALE+"gerico_out.txt";

	}

}//fine classe SystemPath
