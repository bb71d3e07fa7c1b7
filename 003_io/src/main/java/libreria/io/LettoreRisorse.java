package libreria.io;

import java.io.File;
import java.io.InputStream;
import java.net.URL;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

/**
 * Legge le risorse (dati, immagini) contenute nel jar o nel classpath.
 */
public class LettoreRisorse {

	// le finestre avviate da sole (FrmMain.main, FrmPosizione.main) non passano dall'avvio del
	// programma: i percorsi si costruiscono allora dalla directory di lavoro
	static {
		// Runs once, when the class is loaded, so the paths exist before any resource is read even
		// when no startup code has run.
		if (SystemPath.PATH_INIZIALE == null)
			new SystemPath();
	}

	/**
	 * Restituisce l'URL di una risorsa del jar.
	 * 
	 * @param risorsa percorso della risorsa separato da "/", per esempio "risorse/immagini/ico_nuova.gif"
	 * @return l'URL della risorsa, null se assente
	 */
	public URL leggiUrlDaJar(String risorsa) {
		// The class loader resolves the path from the classpath root, so the path must not start
		// with "/".
		return LettoreRisorse.class.getClassLoader().getResource(risorsa);
	}

	/**
	 * Apre in lettura una risorsa del jar.
	 * 
	 * @param risorsa percorso della risorsa separato da "/", per esempio "risorse/dati/testa.txt"
	 * @return il flusso della risorsa, null se assente
	 */
	public InputStream creaInputStreamDaJar(String risorsa) {
		return LettoreRisorse.class.getClassLoader().getResourceAsStream(risorsa);
	}

	/**
	 * Legge un documento XML del jar.
	 */
	public Document leggiXmlDaJar(String risorsa) throws Exception {
		InputStream is = creaInputStreamDaJar(risorsa);
		try {
			// The stream is closed in the finally block even if parsing throws.
			return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(is);
		} finally {
			is.close();
		}
	}

	/**
	 * Indica se un file (per esempio una pagina della guida copiata sotto sistema/) e' presente
	 * sul disco.
	 */
	public boolean fileEsistenteSuDisco(String percorso) {
		// Returns false for directories and for paths that do not exist.
		return new File(percorso).isFile();
	}

}
