package libreria.io;

import java.net.URL;

/**
 * Legge le risorse (dati, immagini) contenute nel jar o nel classpath.
 */
public class LettoreRisorse {

	/**
	 * Restituisce l'URL di una risorsa del jar.
	 * 
	 * @param risorsa percorso della risorsa separato da "/", per esempio "risorse/immagini/ico_nuova.gif"
	 * @return l'URL della risorsa, null se assente
	 */
	public URL leggiUrlDaJar(String risorsa) {
		return LettoreRisorse.class.getClassLoader().getResource(risorsa);
	}

}
