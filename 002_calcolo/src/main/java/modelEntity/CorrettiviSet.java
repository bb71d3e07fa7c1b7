package modelEntity;

import common.MetodiUtili;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Vector;

/**
 * Scrittura del file di traccia dei correttivi.
 */
public class CorrettiviSet {

	/**
	 * Scrive le righe nel file, una per riga, in coda al contenuto esistente oppure sostituendolo.
	 * Un elenco vuoto non tocca il file; gli errori di scrittura sono solo registrati.
	 * @param righe righe da scrivere
	 * @param nomeFile percorso del file
	 * @param accoda true per scrivere in coda, false per ricominciare il file
	 */
	public static void scriviTrace(Vector<String> righe, String nomeFile, boolean accoda) {
		// Returns before the file is opened. An empty list therefore neither creates nor truncates
		// the file, even when accoda is false.
		if (righe == null || righe.isEmpty())
			return;
		BufferedWriter out = null;
		try {
			File file = new File(nomeFile);
			// A bare file name has no parent, so it is written relative to the working directory.
			if (file.getParentFile() != null)
				file.getParentFile().mkdirs();
			out = new BufferedWriter(new FileWriter(file, accoda));
			for (int i = 0; i < righe.size(); i++) {
				out.write(String.valueOf(righe.elementAt(i)));
				out.newLine();
			}
		} catch (IOException e) {
			// The error is logged, not thrown. The caller cannot tell that the lines were lost or
			// only partly written.
			MetodiUtili.logEccezioni(e);
		} finally {
			try {
				if (out != null)
					out.close();
			} catch (IOException e) {
				MetodiUtili.logEccezioni(e);
			}
		}
	}
}
