package modelEntity;

import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import common.MetodiUtili;

import libreria.io.SystemPath;

/**
 * Specifiche dei campi, dei controlli e delle viste di una posizione, lette dalle tabelle in
 * risorse/dati/.
 * <p>
 * <b>Testa del record</b> (SystemPath.FILE_TESTA, risorse/dati/testa.txt): una riga per campo,
 * <code>TIPO*specifica</code>; le larghezze sommano a 100 caratteri (colonne 1-100 dei record S e
 * T).
 * <p>
 * <b>Studio</b>: risorse/dati/&lt;cs&gt;/&lt;cs&gt;.txt (codice studio in minuscolo). Il file e'
 * diviso in sezioni; ogni riga ha il primo token ('*') che ne dice il genere:
 * <ul>
 * <li><code>V*titolo*pkg.Nome</code> apre una sezione mostrata come scheda: titolo della scheda e
 * specifica della vista (getView);</li>
 * <li><code>N*pkg.Nome</code> apre una sezione non mostrata (campi di calcolo, riempitivi);</li>
 * <li><code>I*tipoReddito*pkg.Nome</code> inserisce in quel punto la sezione pkg.Nome del file
 * risorse/dati/&lt;pkg&gt;/&lt;pkg&gt;.txt (comuni.Personale, comuni.Risultati,
 * professionisti.ElementiContabili, professionisti.ElementiContabiliProf); tipoReddito 0 sempre, 2
 * solo per il tipo di reddito "2", 1 per gli altri;</li>
 * <li><code>dove*TIPO*specifica[#O]</code> e' un campo della sezione: dove = S/X posizionale (record
 * S, nell'ordine delle righe), T/F non posizionale (record T), NQ numero dei quadri multipli
 * (l'ultimo token e' il massimo), M campo del primo quadro multiplo; TIPO e specifica vanno a
 * Posizione.costruisciCampo;</li>
 * <li><code>H*codice</code> mostra nella scheda un campo della testa o un componente senza model
 * (DescrCodAtt): non fa parte di getModel;</li>
 * <li><code>K*genere*specifica</code> e' un controllo della sezione (genere M per il primo quadro
 * multiplo); il quadro del controllo e' il titolo della sezione ("" per le sezioni N).</li>
 * </ul>
 * Una vista pkg.Nome si costruisce dalla sezione omonima del file risorse/dati/&lt;pkg&gt;/&lt;pkg&gt;.txt
 * (per le sezioni proprie dello studio pkg e' il codice studio). I campi di un quadro multiplo
 * stanno su righi consecutivi con colonna 01 (B00101, B00201, ...): il quadro i ha i codici del
 * primo spostati di i volte il numero dei campi.
 * <p>
 * L'oggetto conserva le specifiche dell'ultimo studio letto: getVectorMultipli e getControlli si
 * chiamano dopo getModel.
 */
public class ModelloSet {

	/** righe delle tabelle gia' lette: risorsa -> Vector di String */
	private static Hashtable tabelle = new Hashtable();

	/** String[]{tipo, specifica, dove} dei campi dello studio */
	private Vector model = new Vector();

	/** String[]{specifica, nomeQuadro, genere} dei controlli dello studio */
	private Vector controlli = new Vector();

	/** String[]{titolo, specifica} delle schede dello studio */
	private Vector viste = new Vector();

	public ModelloSet() {
	}

	/**
	 * @return le specifiche dei campi della testa del record, String[]{tipo, specifica}
	 */
	public Vector getTesta() {
		Vector testa = new Vector();
		// Each head row must contain '*'. Without one, indexOf returns -1 and substring(0, -1)
		// throws.
		Vector righe = leggiRighe(SystemPath.FILE_TESTA);
		for (int i = 0; i < righe.size(); i++) {
			String riga = (String) righe.elementAt(i);
			int p = riga.indexOf('*');
			testa.addElement(new String[] { riga.substring(0, p), riga.substring(p + 1) });
		}
		return testa;
	}

	/**
	 * Legge le specifiche dello studio e restituisce quelle dei campi.
	 * 
	 * @param codiceStudio codice dello studio
	 * @param caricaControlli true per leggere anche i controlli (getControlli)
	 * @param tipoReddito "2" lavoro autonomo, altrimenti impresa
	 * @return String[]{tipo, specifica, dove} dei campi, nell'ordine del record
	 */
	public Vector getModel(String codiceStudio, boolean caricaControlli, String tipoReddito) {
		// Each call re-reads the whole study and replaces model, controlli and viste. The rows
		// come from the static cache, so only the first read touches the resource.
		carica(codiceStudio, caricaControlli, tipoReddito);
		return model;
	}

	/**
	 * Legge le specifiche dello studio e restituisce le schede della posizione.
	 * 
	 * @param codiceStudio codice dello studio
	 * @param caricaControlli true per leggere anche i controlli (getControlli)
	 * @param tipoReddito "2" lavoro autonomo, altrimenti impresa
	 * @return String[]{titolo, specifica della vista} nell'ordine delle schede
	 */
	public Vector getView(String codiceStudio, boolean caricaControlli, String tipoReddito) {
		carica(codiceStudio, caricaControlli, tipoReddito);
		return viste;
	}

	/**
	 * @return i controlli dell'ultimo studio letto, String[]{specifica, nomeQuadro, genere}
	 */
	public Vector getControlli() {
		// These are the controls of the last carica. The vector is empty if that call had
		// caricaControlli false.
		return controlli;
	}

	/**
	 * Specifiche dei campi di tutti i quadri multipli possibili, quadro dopo quadro: il quadro i
	 * ripete i campi del primo (righe M) con il rigo del codice aumentato di i volte il numero dei
	 * campi.
	 * 
	 * @return String[]{tipo, specifica, "M"}; vuoto se lo studio non ha quadri multipli
	 */
	public Vector getVectorMultipli() {
		Vector multipli = new Vector();
		Vector primo = new Vector();
		int numeroMax = 0;
		// Only the last NQ row counts. Its last '*' token must be an integer. With no NQ row,
		// numeroMax stays 0 and the result is empty even if there are M rows.
		for (int i = 0; i < model.size(); i++) {
			String[] campo = (String[]) model.elementAt(i);
			if (campo[2].equals("M"))
				primo.addElement(campo);
			else if (campo[2].equals("NQ"))
				numeroMax = Integer.parseInt(ultimoToken(campo[1]));
		}
		for (int q = 0; q < numeroMax; q++) {
			for (int i = 0; i < primo.size(); i++) {
				String[] campo = (String[]) primo.elementAt(i);
				// The first six characters of the specification are the field code, and the rest
				// is copied unchanged. The offset is q times the number of M fields. Quadro 0
				// keeps the original codes; with 3 M fields, quadro 2 uses offset 6.
				String codice = MetodiUtili.creaCodice(campo[1].substring(0, 6), q * primo.size());
				multipli.addElement(new String[] { campo[0], codice + campo[1].substring(6), "M" });
			}
		}
		return multipli;
	}

	/**
	 * Righe della sezione pkg.Nome del file risorse/dati/&lt;pkg&gt;/&lt;pkg&gt;.txt (per esempio la
	 * specifica di una vista), senza la riga V o N che la apre: finisce alla riga V, N o I
	 * seguente.
	 * 
	 * @param specifica nome della sezione, pkg.Nome
	 * @return Vector di String; vuoto se la sezione non c'e'
	 */
	public static Vector getSezione(String specifica) {
		Vector sezione = new Vector();
		// specifica must contain '.', or substring throws. The package is lowercased here for the
		// file path.
		String pkg = specifica.substring(0, specifica.indexOf('.')).toLowerCase();
		Vector righe = leggiRighe(SystemPath.GERICO_DATI + pkg + SystemPath.FILE_SEPARATOR_JAR + pkg + ".txt");
		boolean dentro = false;
		for (int i = 0; i < righe.size(); i++) {
			String riga = (String) righe.elementAt(i);
			String[] t = dividi(riga, 3);
			if (t[0].equals("V") || t[0].equals("N") || t[0].equals("I")) {
				if (dentro)
					break;
				dentro = (t[0].equals("V") ? t[2] : t[1]).equals(specifica);
			} else if (dentro) {
				sezione.addElement(riga);
			}
		}
		// dentro is false here only if no row opened the section. After a match, the loop breaks
		// before dentro can change.
		if (!dentro)
			MetodiUtili.logEccezioni(new Exception("Sezione assente: " + specifica));
		return sezione;
	}

	/**
	 * Legge il file dello studio, espandendo le sezioni comuni, e riempie model, controlli e viste.
	 */
	private void carica(String codiceStudio, boolean caricaControlli, String tipoReddito) {
		model = new Vector();
		controlli = new Vector();
		viste = new Vector();
		// The code is trimmed and lowercased for the path, so "UM25A" and " um25a " read the same
		// file.
		String cs = codiceStudio.trim().toLowerCase();
		Vector righe = leggiRighe(SystemPath.GERICO_DATI + cs + SystemPath.FILE_SEPARATOR_JAR + cs + ".txt");
		// A missing file is only logged, and the three vectors stay empty.
		if (righe.isEmpty())
			MetodiUtili.logEccezioni(new Exception("Specifiche assenti per lo studio " + codiceStudio));
		// A null value, or anything other than "2", means impresa.
		boolean redditoAutonomo = tipoReddito != null && tipoReddito.trim().equals("2");
		String titolo = "";
		for (int i = 0; i < righe.size(); i++) {
			String[] t = dividi((String) righe.elementAt(i), 3);
			if (t[0].equals("I")) {
				// la sezione comune entra se il tipo di reddito corrisponde
				if (t[1].equals("0") || t[1].equals("2") == redditoAutonomo)
					caricaSezione(t[2], caricaControlli);
				// Until the next V row, K rows of the study after an included section get "" as
				// quadro name.
				titolo = "";
			} else {
				titolo = caricaRiga(t, titolo, caricaControlli);
			}
		}
	}

	/**
	 * Carica la sezione pkg.Nome del file risorse/dati/&lt;pkg&gt;/&lt;pkg&gt;.txt.
	 */
	private void caricaSezione(String specifica, boolean caricaControlli) {
		String pkg = specifica.substring(0, specifica.indexOf('.'));
		Vector righe = leggiRighe(SystemPath.GERICO_DATI + pkg + SystemPath.FILE_SEPARATOR_JAR + pkg + ".txt");
		boolean dentro = false;
		String titolo = "";
		for (int i = 0; i < righe.size(); i++) {
			String[] t = dividi((String) righe.elementAt(i), 3);
			// In this loop only V and N rows open or close a section.
			if (t[0].equals("V") || t[0].equals("N")) {
				String spec = t[0].equals("V") ? t[2] : t[1];
				if (dentro)
					return;
				dentro = spec.equals(specifica);
			}
			// The opening V or N row also goes through caricaRiga. A V section therefore adds its
			// scheda to viste and sets the quadro name of its K rows.
			if (dentro)
				titolo = caricaRiga(t, titolo, caricaControlli);
		}
		if (!dentro)
			MetodiUtili.logEccezioni(new Exception("Sezione assente: " + specifica));
	}

	/**
	 * Carica una riga di sezione.
	 * 
	 * @param t la riga divisa nei primi tre token
	 * @param titolo titolo della sezione corrente
	 * @return il titolo della sezione dopo la riga
	 */
	private String caricaRiga(String[] t, String titolo, boolean caricaControlli) {
		// Every first token other than V, N, K and H becomes a field, with dove set to that token.
		// H rows are shown only and are dropped here.
		if (t[0].equals("V")) {
			viste.addElement(new String[] { t[1], t[2] });
			return t[1];
		}
		if (t[0].equals("N"))
			return "";
		if (t[0].equals("K")) {
			// When caricaControlli is false, K rows are skipped entirely but still keep the
			// current title.
			if (caricaControlli)
				controlli.addElement(new String[] { t[2], titolo, t[1] });
		} else if (!t[0].equals("H")) {
			model.addElement(new String[] { t[1], t[2], t[0] });
		}
		return titolo;
	}

	/**
	 * Divide la riga nei primi n-1 token separati da '*' e nel resto della riga.
	 */
	private static String[] dividi(String riga, int n) {
		// Missing tokens are "", so short rows never cause index errors. "H*CodiceFiscale" with n
		// = 3 gives {"H", "CodiceFiscale", ""}. "K*M*a*b" gives {"K", "M", "a*b"}.
		String[] t = new String[n];
		for (int i = 0; i < n; i++)
			t[i] = "";
		int inizio = 0;
		for (int i = 0; i < n - 1; i++) {
			int p = riga.indexOf('*', inizio);
			if (p < 0) {
				t[i] = riga.substring(inizio).trim();
				return t;
			}
			t[i] = riga.substring(inizio, p).trim();
			inizio = p + 1;
		}
		t[n - 1] = riga.substring(inizio).trim();
		return t;
	}

	private static String ultimoToken(String specifica) {
		String ultimo = "";
		// StringTokenizer skips empty tokens, so a trailing '*' is ignored: "a*b*5*" gives "5".
		StringTokenizer st = new StringTokenizer(specifica, "*");
		while (st.hasMoreTokens())
			ultimo = st.nextToken();
		return ultimo.trim();
	}

	/**
	 * Righe non vuote di una tabella di risorse, lette una volta sola.
	 */
	private static synchronized Vector leggiRighe(String risorsa) {
		// The cache is static, shared by all instances and never cleared. The cached vectors
		// themselves are returned, so callers must not change them. synchronized keeps the check
		// and the put together.
		Vector righe = (Vector) tabelle.get(risorsa);
		if (righe == null) {
			righe = CalcoloSet.leggi(risorsa);
			tabelle.put(risorsa, righe);
		}
		return righe;
	}

}
