package modelEntity;

import common.MetodiUtili;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import libreria.io.SystemPath;
import modelSession.ChiaveStudio;

/**
 * Copia di sicurezza della posizione in lavorazione, per riprenderla dopo un'uscita anomala.
 * <p>
 * Un solo posto: il file sistema/recovery.txt, nel formato di java.util.Properties. Le voci
 * <code>chiave.*</code> sono la chiave della posizione (codice fiscale, studio, codice attivita',
 * progressivo, anno modello, tipo reddito), le altre sono i campi della posizione (codice =
 * valore). Prima di ogni scrittura la versione precedente va in recovery.bak. Il file vuoto
 * significa nessuna posizione da riprendere.
 */
public class RecoverySet {

	private static final String CHIAVE = "chiave.";

	private static final String CF = CHIAVE + "CodiceFiscale";

	private static final String STUDIO = CHIAVE + "CodiceStudio";

	private static final String ATTIVITA = CHIAVE + "CodiceAttivita";

	private static final String PROGRESSIVO = CHIAVE + "Progressivo";

	private static final String ANNO = CHIAVE + "Anno";

	private static final String TIPO_REDDITO = CHIAVE + "TipoReddito";

	/** contenuto del file: chiave e campi */
	private Properties dati = new Properties();

	/** true se il file contiene una posizione da riprendere */
	private boolean esistenzaRecovery = false;

	/** messaggio dell'ultimo errore: tipo ("E") seguito dal testo */
	private Vector messaggio = new Vector();

	/**
	 * Legge la posizione lasciata nel file di recovery, se c'e'.
	 */
	public RecoverySet() {
		// A missing file also has length 0, so a missing file and an empty one both mean nothing
		// to resume, and neither records an error.
		File file = new File(SystemPath.FILE_RECOVERY);
		if (file.length() == 0)
			return;
		try {
			InputStream is = new FileInputStream(file);
			try {
				dati.load(is);
			} finally {
				is.close();
			}
			// Only the fiscal code entry decides whether there is a position to resume; a file
			// holding fields but no chiave.CodiceFiscale counts as empty.
			esistenzaRecovery = dati.getProperty(CF) != null;
		} catch (IOException e) {
			MetodiUtili.logEccezioni(e);
			impostaErrore("Impossibile leggere il file " + SystemPath.FILE_RECOVERY);
		}
	}

	/**
	 * Recovery della posizione con la chiave data (ancora da scrivere).
	 */
	public RecoverySet(ChiaveStudio chiave) {
		// Properties rejects null values, so every part of the key must be non-null. The flag
		// stays false until scriviRecovery succeeds.
		dati.setProperty(CF, chiave.getCodiceFiscale());
		dati.setProperty(STUDIO, chiave.getCodiceStudio());
		dati.setProperty(ATTIVITA, chiave.getCodiceAttivita());
		dati.setProperty(PROGRESSIVO, chiave.getProgressivo());
		dati.setProperty(ANNO, String.valueOf(chiave.getAnno()));
		dati.setProperty(TIPO_REDDITO, String.valueOf(chiave.getTipoReddito()));
	}

	/**
	 * @param esistenza true se il file contiene gia' la posizione (ripristino), false se la copia
	 *            e' ancora da scrivere
	 */
	public void setEsistenzaRecovery(boolean esistenza) {
		esistenzaRecovery = esistenza;
	}

	/**
	 * @return true se c'e' una posizione da riprendere
	 */
	public boolean getEsistenzaRecovery() {
		return esistenzaRecovery;
	}

	/**
	 * Scrive la copia della posizione, sostituendo la precedente.
	 * 
	 * @param campi campi della posizione da salvare (codice &rarr; valore)
	 */
	public void scriviRecovery(Hashtable campi) {
		Properties nuovi = new Properties();
		// Only the key entries carry over. Fields saved earlier but absent from campi are dropped,
		// not merged.
		for (Enumeration en = dati.propertyNames(); en.hasMoreElements();) {
			String nome = (String) en.nextElement();
			if (nome.startsWith(CHIAVE))
				nuovi.setProperty(nome, dati.getProperty(nome));
		}
		for (Enumeration en = campi.keys(); en.hasMoreElements();) {
			Object codice = en.nextElement();
			Object valore = campi.get(codice);
			// A null value is stored as an empty string. A field code starting with "chiave."
			// would overwrite an entry of the key.
			nuovi.setProperty(codice.toString(), valore == null ? "" : valore.toString());
		}
		File file = new File(SystemPath.FILE_RECOVERY);
		try {
			// The backup is taken before the file is truncated, so a failed store still leaves the
			// previous copy in recovery.bak.
			if (file.exists())
				Files.copy(file.toPath(), new File(SystemPath.FILE_RECOVERY_BAK).toPath(),
						StandardCopyOption.REPLACE_EXISTING);
			OutputStream os = new FileOutputStream(file);
			try {
				nuovi.store(os, null);
			} finally {
				os.close();
			}
			// The state changes only after a successful write; on IOException dati and the flag
			// keep their previous values.
			dati = nuovi;
			esistenzaRecovery = true;
		} catch (IOException e) {
			MetodiUtili.logEccezioni(e);
			impostaErrore("Impossibile scrivere il file " + SystemPath.FILE_RECOVERY);
		}
	}

	/**
	 * @return i campi della posizione salvati (codice &rarr; valore), null se non c'e' nessuna
	 *         posizione da riprendere
	 */
	public Hashtable apriRecovery() {
		if (!esistenzaRecovery)
			return null;
		Hashtable campi = new Hashtable();
		for (Enumeration en = dati.propertyNames(); en.hasMoreElements();) {
			String nome = (String) en.nextElement();
			if (!nome.startsWith(CHIAVE))
				campi.put(nome, dati.getProperty(nome));
		}
		return campi;
	}

	/**
	 * Svuota il file di recovery (la posizione e' stata salvata o chiusa).
	 */
	public void cancellaRecovery() {
		try {
			// The file is truncated, not deleted, so the constructor's zero-length test reads it
			// as empty. The flag is cleared even if this fails.
			new FileOutputStream(SystemPath.FILE_RECOVERY).close();
		} catch (IOException e) {
			MetodiUtili.logEccezioni(e);
			impostaErrore("Impossibile scrivere il file " + SystemPath.FILE_RECOVERY);
		}
		esistenzaRecovery = false;
	}

	public String getCodFiscale() {
		return dati.getProperty(CF, "");
	}

	public String getCodiceStudio() {
		return dati.getProperty(STUDIO, "");
	}

	public String getCodiceAttivita() {
		return dati.getProperty(ATTIVITA, "");
	}

	public String getProgressivo() {
		return dati.getProperty(PROGRESSIVO, "");
	}

	public String getAnnomodello() {
		return dati.getProperty(ANNO, "");
	}

	/**
	 * Tipo di reddito della posizione: il valore del campo <code>codiceCampo</code> se salvato e
	 * non vuoto, altrimenti quello della chiave.
	 * 
	 * @return il tipo di reddito, un valore negativo (con il messaggio di errore) se non e'
	 *         numerico
	 */
	public int getTipoReddito(String codiceCampo) {
		// A non-empty field wins over the key. For example, field "2" and key "1" give 2; both
		// missing give 0; non-numeric text gives -1.
		String valore = dati.getProperty(codiceCampo, "").trim();
		if (valore.length() == 0)
			valore = dati.getProperty(TIPO_REDDITO, "0").trim();
		try {
			return Integer.parseInt(valore);
		} catch (NumberFormatException e) {
			impostaErrore("Il tipo di reddito della posizione da ripristinare non e' valido: " + valore);
			return -1;
		}
	}

	/**
	 * @return il messaggio dell'ultimo errore: tipo ("E") seguito dal testo
	 */
	public Vector getMessaggio() {
		return messaggio;
	}

	private void impostaErrore(String testo) {
		// Each error replaces the previous one, so only the last message is kept.
		messaggio = new Vector();
		messaggio.addElement("E");
		messaggio.addElement(testo);
	}

}
