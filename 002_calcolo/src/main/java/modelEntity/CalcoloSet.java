package modelEntity;

import jalbelix.Matrice;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import libreria.io.LettoreRisorse;
import libreria.io.SystemPath;

/**
 * Lettura delle tabelle di risorse (file di testo e matrici serializzate) e scrittura della
 * traccia del motore. Lo stato della matrice corrente e' statico: la classe non e' pensata per
 * l'uso concorrente.
 */
public class CalcoloSet {

	/**
	 * Static and shared by every caller. setNomeFile and leggiMatrici must run in sequence.
	 * getMatrice returns null until the first successful read.
	 */
	private static String nomeFile = "";
	private static Matrice matrice = null;

	/**
	 * Completa un nome di risorsa: i nomi senza cartella (per esempio "comtr.txt") sono cercati
	 * sotto risorse/dati/.
	 */
	private static String percorso(String risorsa) {
		// A name that already contains the jar separator is treated as a full path and used
		// unchanged.
		if (risorsa.indexOf(SystemPath.FILE_SEPARATOR_JAR) < 0)
			return SystemPath.GERICO_DATI + risorsa;
		return risorsa;
	}

	/**
	 * Restituisce le righe non vuote di una risorsa di testo (UTF-8); vettore vuoto se la risorsa
	 * manca o non e' leggibile.
	 */
	public static Vector<String> leggi(String risorsa) {
		Vector<String> righe = new Vector<String>();
		InputStream is = new LettoreRisorse().creaInputStreamDaJar(percorso(risorsa));
		if (is == null)
			return righe;
		try {
			BufferedReader br = new BufferedReader(new InputStreamReader(is, StandardCharsets.UTF_8));
			try {
				String riga;
				// Blank and whitespace-only lines are dropped, so callers never receive empty
				// rows.
				while ((riga = br.readLine()) != null)
					if (riga.trim().length() > 0)
						righe.addElement(riga);
			} finally {
				br.close();
			}
		} catch (IOException e) {
			// A read error is only printed. The lines read before the failure are still returned.
			e.printStackTrace();
		}
		return righe;
	}

	/**
	 * Restituisce la riga del file il cui primo campo ('*') e' il codice dato, senza distinzione
	 * tra maiuscole e minuscole; null se non c'e'.
	 */
	public static String leggiRigaFile(String file, String codice) {
		Vector<String> righe = leggi(file);
		for (int i = 0; i < righe.size(); i++) {
			// StringTokenizer skips empty tokens. A line starting with '*' is therefore matched on
			// its second field.
			StringTokenizer st = new StringTokenizer(righe.elementAt(i), "*");
			if (st.hasMoreTokens() && st.nextToken().trim().equalsIgnoreCase(codice))
				return righe.elementAt(i);
		}
		return null;
	}

	/**
	 * Carica la tabella comune -> provincia da un file di righe codiceCatastale*cluster*provincia
	 * (il file comunale della territorialita', comtr.txt): la provincia e' il terzo campo.
	 */
	public static void caricaHtProvincia(String file, Hashtable<String, String> htComuneProvincia) {
		caricaColonna(file, 2, htComuneProvincia);
	}

	/**
	 * Carica la tabella provincia -> regione da un file di righe provincia*regione.
	 */
	public static void caricaHtRegione(String file, Hashtable<String, String> htProvinciaRegione) {
		caricaColonna(file, 1, htProvinciaRegione);
	}

	/**
	 * The first field is the key and the value comes from the zero-based column. When codes
	 * repeat, the last line wins.
	 */
	private static void caricaColonna(String file, int colonna, Hashtable<String, String> tabella) {
		Vector<String> righe = leggi(file);
		for (int i = 0; i < righe.size(); i++) {
			// split drops trailing empty fields. A line "A*B*" has only two fields, so it is
			// skipped for column 2.
			String[] campi = righe.elementAt(i).split("\\*");
			if (campi.length > colonna)
				tabella.put(campi[0].trim(), campi[colonna].trim());
		}
	}

	/**
	 * Imposta la matrice da leggere, come percorso relativo a risorse/dati/ (per esempio
	 * "um36u/um36uinv.ser").
	 */
	public static void setNomeFile(String nome) {
		nomeFile = nome;
	}

	/**
	 * Deserializza la matrice impostata con setNomeFile.
	 */
	public static void leggiMatrici() throws IOException, ClassNotFoundException {
		// Unlike leggi, the data folder is always prefixed, even when the name contains a
		// separator.
		String risorsa = SystemPath.GERICO_DATI + nomeFile;
		InputStream is = new LettoreRisorse().creaInputStreamDaJar(risorsa);
		if (is == null)
			throw new FileNotFoundException(risorsa);
		ObjectInputStream ois = new ObjectInputStream(is);
		try {
			// If the read or the cast fails, the previously loaded matrix stays in place.
			matrice = (Matrice) ois.readObject();
		} finally {
			ois.close();
		}
	}

	public static Matrice getMatrice() {
		return matrice;
	}

	/**
	 * Accoda le righe al file indicato; le righe portano gia' il proprio separatore.
	 */
	public static void scrivi(Vector righe, String file) throws IOException {
		// Opened in append mode. No line breaks are added, and a null element is written as
		// "null".
		BufferedWriter bw = new BufferedWriter(new FileWriter(file, true));
		try {
			for (int i = 0; i < righe.size(); i++)
				bw.write(String.valueOf(righe.elementAt(i)));
		} finally {
			bw.close();
		}
	}
}
