package modelEntity;

import common.MetodiUtili;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

import libreria.gerico.GericoConstants;
import libreria.io.SystemPath;
import modelSession.ChiaveStudio;
import modelSession.Posizione;

/**
 * Archivio locale delle posizioni (base informativa locale), nel file archivi/studi.txt.
 * <p>
 * Una riga per posizione, campi separati da "*": i dati di elenco (codice fiscale, codice
 * studio, codice attivita', progressivo, anno modello, denominazione, flag euro, eliminato,
 * trasferito, non calcolabile, non congruo, non coerente, ricavo dichiarato, minimo, stimato)
 * seguiti dal contenuto della posizione come coppie <code>codice=valore</code>. Nei valori i
 * caratteri "*", "\" e gli a capo sono scritti come "\s", "\\", "\n" e "\r".
 * <p>
 * Ogni aggiornamento scrive l'archivio intero in studi.bak, conserva la versione precedente in
 * studitxt.bak e sostituisce studi.txt con studi.bak. L'eliminazione e' logica (flag eliminato).
 */
public class PosizioneSet implements GericoConstants {

	private static final String SEPARATORE = "*";

	/** righe dell'archivio (RigaPosizioneSet), nell'ordine del file */
	private Vector righe = new Vector();

	/** messaggio dell'ultimo errore: tipo ("E" o "I") seguito dalle righe di testo */
	private Vector messaggioErrore = new Vector();

	/**
	 * Apre l'archivio locale, creando la cartella archivi e il file se assenti, e ne carica le
	 * righe.
	 */
	public PosizioneSet() {
		// The folder and an empty file are created on first use, so later reads and writes find
		// the file.
		File file = new File(SystemPath.FILE_STUDI);
		try {
			if (!file.exists()) {
				file.getParentFile().mkdirs();
				file.createNewFile();
			}
			// The archive is UTF-8. The record files for the declaration are written in
			// ISO-8859-1.
			BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(file),
					StandardCharsets.UTF_8));
			try {
				String riga;
				while ((riga = br.readLine()) != null) {
					// Blank lines are skipped, and they disappear at the next rewrite.
					if (riga.trim().length() > 0)
						righe.addElement(leggiRiga(riga));
				}
			} finally {
				br.close();
			}
		} catch (IOException e) {
			// righe keeps the rows read so far, which is none if the file could not be opened. The
			// caller sees the error only through getMessaggioErrore.
			MetodiUtili.logEccezioni(e);
			impostaErrore("E", "Impossibile accedere al file " + SystemPath.FILE_STUDI);
		}
	}

	/**
	 * @return i valori della posizione (codice del campo &rarr; valore), null se la posizione non
	 * e' in archivio
	 */
	public Hashtable apriDocumento(ChiaveStudio chiave) {
		RigaPosizioneSet riga = getDocumento(chiave);
		if (riga == null)
			return null;
		// This is a new map, so the caller's changes do not reach the stored row. The values are
		// shared.
		return new Hashtable(riga.getCampi());
	}

	/**
	 * Memorizza la posizione, sostituendo quella con la stessa chiave se presente (anche se
	 * eliminata o trasferita: la nuova riga non lo e').
	 *
	 * @param campi valori della posizione, con i campi di testa CodiceFiscale, Anno,
	 *            CodiceAttivita, Progressivo, Euro
	 * @param dati {codice studio, flag non calcolabile, flag non coerente, ricavo dichiarato}
	 */
	public void salvaDocumento(Hashtable campi, String[] dati) {
		// The order of elenco is the line layout read back by leggiRiga. Positions 7 and 8
		// (eliminato, trasferito) are reset to "0".
		String[] elenco = new String[RigaPosizioneSet.NUMERO_DATI];
		elenco[0] = valore(campi, "CodiceFiscale");
		elenco[1] = dati[0];
		elenco[2] = valore(campi, "CodiceAttivita");
		elenco[3] = valore(campi, "Progressivo");
		elenco[4] = valore(campi, "Anno");
		elenco[5] = valore(campi, "Denominazione");
		// A missing value, or anything other than "1", is stored as "0".
		elenco[6] = valore(campi, "Euro").equals("1") ? "1" : "0";
		elenco[7] = "0";
		elenco[8] = "0";
		elenco[9] = dati[1];
		elenco[10] = valore(campi, "KFCONG").equals("1") ? "1" : "0";
		elenco[11] = dati[2];
		elenco[12] = (dati[3] == null || dati[3].length() == 0) ? "0" : dati[3];
		// ricavi finali: dopo i correttivi anticrisi, altrimenti con la normalita', altrimenti
		// di sola congruita'
		elenco[13] = primoValore(campi, new String[] { "KARIMI", "KNRIMI", "KGRIMI" });
		// Same precedence for the estimated value. primoValore gives "0" when none of the three is
		// filled.
		elenco[14] = primoValore(campi, new String[] { "KARIST", "KNRIST", "KGRIST" });
		RigaPosizioneSet nuova = new RigaPosizioneSet(elenco, new Hashtable(campi));
		// Replacing in place keeps the row's position in the file. A new key goes at the end.
		int indice = indiceDi(nuova.getChiave());
		if (indice < 0)
			righe.addElement(nuova);
		else
			righe.setElementAt(nuova, indice);
		// The outcome is not returned. A write failure shows only in getMessaggioErrore, while the
		// row stays in memory.
		scriviArchivio();
	}

	/**
	 * @return la riga di elenco della posizione, null se non e' in archivio
	 */
	public RigaPosizioneSet getDocumento(ChiaveStudio chiave) {
		int indice = indiceDi(chiave);
		// Linear search where the first equal key wins. salvaDocumento keeps the keys unique.
		return (indice < 0) ? null : (RigaPosizioneSet) righe.elementAt(indice);
	}

	/**
	 * @return true se l'archivio contiene una riga con la chiave data (anche eliminata)
	 */
	public boolean posizioneInArchivio(ChiaveStudio chiave) {
		return indiceDi(chiave) >= 0;
	}

	/**
	 * @return tutte le righe dell'archivio (RigaPosizioneSet)
	 */
	public Vector getDocumenti() {
		// Only the list is copied. The RigaPosizioneSet objects are the stored ones.
		return new Vector(righe);
	}

	/**
	 * Elimina (logicamente) la posizione.
	 *
	 * @return false, con il messaggio di errore, se la posizione non e' in archivio o l'archivio
	 * non si puo' scrivere
	 */
	public boolean eliminaStudio(ChiaveStudio chiave) {
		RigaPosizioneSet riga = rigaPresente(chiave);
		if (riga == null)
			return false;
		// The flag is set in memory before writing, so it stays set even when scriviArchivio
		// returns false.
		riga.flagEliminato = "1";
		return scriviArchivio();
	}

	/**
	 * Segna le posizioni come trasferite (predisposte per la dichiarazione) e ne scrive i record S e
	 * T, come li legge l'acquisizione, nella cartella degli archivi per la dichiarazione: un file
	 * per posizione, <code>&lt;codice fiscale&gt;_&lt;codice attivita'&gt;_&lt;progressivo&gt;_&lt;anno&gt;.txt</code>.
	 *
	 * @return false, con il messaggio di errore, se una posizione non e' in archivio o un file non
	 * si puo' scrivere
	 */
	public boolean trasferimento(ChiaveStudio[] chiavi) {
		// Stops at the first failing key. Files of earlier keys are already written, but the
		// archive with their trasferito flags is written only after every key succeeds.
		for (int i = 0; i < chiavi.length; i++) {
			RigaPosizioneSet riga = rigaPresente(chiavi[i]);
			if (riga == null)
				return false;
			riga.flagTrasferito = "1";
			Posizione posizione = new Posizione(chiavi[i]);
			// A position that cannot be opened returns false without setting this object's
			// message.
			if (!posizione.apriPosizione(chiavi[i]))
				return false;
			// The S record comes first, then one T record per tabular record, each ended by CRLF.
			StringBuffer record = new StringBuffer(posizione.getRecordPosizionale()).append("\r\n");
			for (StringBuffer tabellare : posizione.getRecordTabellari())
				record.append(tabellare).append("\r\n");
			File file = new File(SystemPath.GERICO_ARCHIVI_PER_UNICO, chiavi[i].getCodiceFiscale() + "_"
					+ chiavi[i].getCodiceAttivita() + "_" + chiavi[i].getProgressivo() + "_" + chiavi[i].getAnno() + ".txt");
			try {
				// An existing file with the same name is overwritten. Characters outside
				// ISO-8859-1 become '?'.
				Files.write(file.toPath(), record.toString().getBytes(StandardCharsets.ISO_8859_1));
			} catch (IOException e) {
				MetodiUtili.logEccezioni(e);
				impostaErrore("E", "Impossibile scrivere il file " + file.getPath());
				return false;
			}
		}
		return scriviArchivio();
	}

	/**
	 * @return il messaggio dell'ultimo errore: tipo ("E") seguito dal testo
	 */
	public Vector getMessaggioErrore() {
		return messaggioErrore;
	}

	/**
	 * Tipo di reddito memorizzato nel campo <code>codiceCampo</code> della posizione: 0 se il
	 * campo e' assente o vuoto.
	 *
	 * @return il tipo di reddito, un valore negativo (con il messaggio di errore) se la posizione
	 * non e' in archivio o il valore non e' numerico
	 */
	public int getTipoReddito(ChiaveStudio chiave, String codiceCampo) {
		RigaPosizioneSet riga = rigaPresente(chiave);
		if (riga == null)
			return -1;
		// The value is trimmed, and an absent or blank value gives 0.
		String valore = valore(riga.getCampi(), codiceCampo).trim();
		if (valore.length() == 0)
			return 0;
		try {
			return Integer.parseInt(valore);
		} catch (NumberFormatException e) {
			impostaErrore("E", "Il campo " + codiceCampo + " della posizione in archivio non e' valido: " + valore);
			return -1;
		}
	}

	/**
	 * Descrizioni accessibili dei campi dello studio (codice del campo &rarr; descrizione), dal
	 * file risorse/dati/accessibilita/&lt;studio&gt;.txt (righe <code>codice*descrizione</code>);
	 * vuota se il file manca.
	 */
	public Map<String, String> getInfoAccessibilita(String codiceStudio) {
		Map<String, String> mappa = new HashMap<String, String>();
		Vector righeFile = MetodiUtili.leggiFile(SystemPath.GERICO_DATI_ACCESSIBILITA + codiceStudio.toLowerCase()
				+ SystemPath.FILE_EXT);
		for (int i = 0; i < righeFile.size(); i++) {
			String riga = (String) righeFile.elementAt(i);
			// The line is split at the first "*", so the description may contain more of them.
			// Lines without "*", or starting with it, are skipped. A repeated code keeps its last
			// description.
			int sep = riga.indexOf(SEPARATORE);
			if (sep > 0)
				mappa.put(riga.substring(0, sep).trim(), riga.substring(sep + 1).trim());
		}
		return mappa;
	}

	/**
	 * Descrizione del codice attivita' dalla tabella dei codici attivita' (grcfile.txt, righe
	 * <code>codice*descrizione*studio*...</code>); la tabella e' quella dell'anno in corso per
	 * ogni anno.
	 *
	 * @return la descrizione, stringa vuota se il codice non e' in tabella
	 */
	public String getDescrizioneCodAtt(String codiceAttivita, int anno) {
		// The table is read through CalcoloSet.leggi on every call. The first row whose trimmed
		// first token equals the code wins.
		Vector<String> tabella = CalcoloSet.leggi(SystemPath.FILE_GRC);
		for (int i = 0; i < tabella.size(); i++) {
			String[] parti = tabella.elementAt(i).split("\\*");
			if (parti.length > 1 && parti[0].trim().equals(codiceAttivita))
				return parti[1].trim();
		}
		return "";
	}

	// ------------------------------------------------------------------ interni

	private int indiceDi(ChiaveStudio chiave) {
		for (int i = 0; i < righe.size(); i++) {
			// Relies on ChiaveStudio.equals for the four key parts.
			if (((RigaPosizioneSet) righe.elementAt(i)).getChiave().equals(chiave))
				return i;
		}
		return -1;
	}

	// riga della chiave; se manca imposta il messaggio di errore
	private RigaPosizioneSet rigaPresente(ChiaveStudio chiave) {
		RigaPosizioneSet riga = getDocumento(chiave);
		if (riga == null)
			impostaErrore("E", "La posizione (C.F. " + chiave.getCodiceFiscale() + ", Cod. att " + chiave.getCodiceAttivita()
					+ ", Prog. " + chiave.getProgressivo() + ", Anno " + chiave.getAnno() + ") non e' presente in archivio");
		return riga;
	}

	private void impostaErrore(String tipo, String testo) {
		// Each error replaces the previous message, and successful calls never clear it.
		messaggioErrore = new Vector();
		messaggioErrore.addElement(tipo);
		messaggioErrore.addElement(testo);
	}

	private static String valore(Hashtable campi, String codice) {
		Object v = campi.get(codice);
		return (v == null) ? "" : v.toString();
	}

	private static String primoValore(Hashtable campi, String[] codici) {
		for (int i = 0; i < codici.length; i++) {
			String v = valore(campi, codici[i]).trim();
			if (v.length() > 0)
				return v;
		}
		// "0" is returned when every code is absent or blank.
		return "0";
	}

	/**
	 * Scrive l'archivio in studi.bak, copia il file precedente in studitxt.bak e sostituisce
	 * studi.txt.
	 */
	private boolean scriviArchivio() {
		File file = new File(SystemPath.FILE_STUDI);
		File nuovo = new File(SystemPath.FILE_STUDI_BAK);
		try {
			// Writing goes to the .bak file first, so a failure while writing leaves studi.txt as
			// it was.
			BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(nuovo),
					StandardCharsets.UTF_8));
			try {
				for (int i = 0; i < righe.size(); i++) {
					bw.write(scriviRiga((RigaPosizioneSet) righe.elementAt(i)));
					bw.write(LINE_SEPARATOR);
				}
			} finally {
				bw.close();
			}
			// The current archive is copied to studitxt.bak before it is replaced.
			if (file.exists())
				Files.copy(file.toPath(), new File(SystemPath.FILE_STUDITXT_BAK).toPath(),
						StandardCopyOption.REPLACE_EXISTING);
			Files.move(nuovo.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
			return true;
		} catch (IOException e) {
			MetodiUtili.logEccezioni(e);
			impostaErrore("E", "Impossibile aggiornare il file " + SystemPath.FILE_STUDI);
			return false;
		}
	}

	private static String scriviRiga(RigaPosizioneSet riga) {
		StringBuffer sb = new StringBuffer();
		String[] dati = riga.getDati();
		for (int i = 0; i < dati.length; i++) {
			if (i > 0)
				sb.append(SEPARATORE);
			sb.append(codifica(dati[i]));
		}
		Hashtable campi = riga.getCampi();
		// Hashtable enumeration order is not defined, so the order of the codice=valore pairs can
		// change between saves.
		for (Enumeration en = campi.keys(); en.hasMoreElements();) {
			String codice = (String) en.nextElement();
			sb.append(SEPARATORE).append(codifica(codice)).append('=').append(codifica(valore(campi, codice)));
		}
		return sb.toString();
	}

	private static RigaPosizioneSet leggiRiga(String riga) {
		// Limit -1 keeps trailing empty fields. Splitting on "*" works because codifica turned
		// every "*" inside a value into "\s".
		String[] parti = riga.split("\\*", -1);
		String[] dati = new String[RigaPosizioneSet.NUMERO_DATI];
		for (int i = 0; i < dati.length; i++)
			dati[i] = (i < parti.length) ? decodifica(parti[i]) : "";
		Hashtable campi = new Hashtable();
		// The pairs follow the NUMERO_DATI fields. Each pair is split at its first '=', so a value
		// may contain '='. Items without '=', or starting with it, are dropped.
		for (int i = dati.length; i < parti.length; i++) {
			int uguale = parti[i].indexOf('=');
			if (uguale > 0)
				campi.put(decodifica(parti[i].substring(0, uguale)), decodifica(parti[i].substring(uguale + 1)));
		}
		return new RigaPosizioneSet(dati, campi);
	}

	private static String codifica(String s) {
		if (s == null)
			return "";
		// The backslash is doubled first; otherwise the backslashes added for "*" and line breaks
		// would be doubled too. For example, "a*b\c" becomes "a\sb\\c". null is written as "".
		return s.replace("\\", "\\\\").replace("*", "\\s").replace("\n", "\\n").replace("\r", "\\r");
	}

	private static String decodifica(String s) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			// This reverses codifica: "\s" gives "*", "\n" and "\r" give line breaks, and any
			// other "\x" gives x, so "\\" gives "\". A lone trailing backslash is kept.
			if (c == '\\' && i + 1 < s.length()) {
				char d = s.charAt(++i);
				sb.append(d == 's' ? '*' : d == 'n' ? '\n' : d == 'r' ? '\r' : d);
			} else
				sb.append(c);
		}
		return sb.toString();
	}

}
