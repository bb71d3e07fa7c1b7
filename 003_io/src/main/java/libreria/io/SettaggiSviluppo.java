package libreria.io;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Interruttori dell'applicazione letti dal file risorse/dati/setup.property del classpath:
 * n (normalita'), vc (correttivi anticrisi), lc (traccia dei correttivi), lx (log XML del
 * calcolo), pip (verifica reddito/perdita nella fornitura), acc (azzeramento dei campi di calcolo
 * delle posizioni congrue).
 */
public class SettaggiSviluppo {

	private static Properties settaggi;

	/**
	 * Synchronized so the file is loaded only once. If the resource is missing, the properties
	 * stay empty and every switch reads false.
	 */
	private static synchronized Properties getSettaggi() {
		if (settaggi == null) {
			settaggi = new Properties();
			InputStream is = new LettoreRisorse().creaInputStreamDaJar(SystemPath.FILE_SETTAGGI_SVILUPPO);
			if (is != null) {
				try {
					settaggi.load(is);
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return settaggi;
	}

	/**
	 * Restituisce l'interruttore indicato; false se assente.
	 */
	public static boolean getEsito(String chiave) {
		// The value is trimmed, and only "true" in any case counts as on. Every other value is
		// false.
		return Boolean.parseBoolean(getSettaggi().getProperty(chiave, "false").trim());
	}

}
