package common;

/**
 * Metodi di utilita' comuni.
 */
public class MetodiUtili {

	/**
	 * Formatta un codice di versione di coppie di cifre in forma puntata, per esempio "010004" in
	 * "1.0.4".
	 */
	public static String formattaVersione(String versione) {
		StringBuffer ret = new StringBuffer();
		for (int i = 0; i + 2 <= versione.length(); i += 2) {
			if (ret.length() > 0)
				ret.append('.');
			ret.append(Integer.parseInt(versione.substring(i, i + 2)));
		}
		return ret.toString();
	}

}
