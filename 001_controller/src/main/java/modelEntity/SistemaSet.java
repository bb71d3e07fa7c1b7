package modelEntity;

import common.MetodiUtili;

import java.io.File;
import java.io.IOException;

import libreria.io.SystemPath;

/**
 * Controlli del file system dell'installazione: le cartelle archivi, archiviperunico, stampe e
 * sistema sotto la radice e i file obbligatori (l'archivio locale e il file delle postazioni),
 * creati vuoti se mancano.
 */
public class SistemaSet {

	public SistemaSet() {
	}

	/**
	 * Verifica le cartelle e i file obbligatori dell'installazione, creando quelli assenti.
	 *
	 * @return false se una cartella o un file non esiste e non si puo' creare
	 */
	public boolean controlloDatiSistema() {
		String[] cartelle = { SystemPath.GERICO_ARCHIVI, SystemPath.GERICO_ARCHIVI_PER_UNICO, SystemPath.GERICO_STAMPE,
				SystemPath.GERICO_SISTEMA };
		for (int i = 0; i < cartelle.length; i++) {
			File cartella = new File(cartelle[i]);
			// The mkdirs result is ignored. isDirectory decides instead, and it also fails when a
			// plain file has that name.
			controlloDirectory(cartella);
			if (!cartella.isDirectory())
				return false;
		}
		String[] file = { SystemPath.FILE_STUDI, SystemPath.FILE_MACCHINE };
		for (int i = 0; i < file.length; i++) {
			// Creation errors are only logged. The isFile test below decides, and it fails if a
			// directory has that name.
			if (!new File(file[i]).exists())
				creaFileObbligatorio(file[i]);
			if (!new File(file[i]).isFile())
				return false;
		}
		return true;
	}

	/**
	 * Crea vuoto un file obbligatorio; un errore viene registrato.
	 */
	protected void creaFileObbligatorio(String path) {
		try {
			new File(path).createNewFile();
		} catch (IOException e) {
			MetodiUtili.logEccezioni(e);
		}
	}

	/**
	 * Crea la cartella, con quelle che la contengono, se non esiste.
	 */
	protected void controlloDirectory(File dir) {
		if (!dir.exists())
			dir.mkdirs();
	}

}
