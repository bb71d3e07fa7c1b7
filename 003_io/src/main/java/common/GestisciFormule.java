package common;

import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * Calcolo delle espressioni sui campi della posizione scritte nelle classi di studio.
 */
public class GestisciFormule {

	/**
	 * Somma i campi di un'espressione come "E01101 + E01201 + E01301" (spazi facoltativi); un
	 * campo assente dalla posizione vale 0.
	 *
	 * @param espressione codici dei campi separati da "+"
	 * @param posizione tabella del motore (codice campo &rarr; valore)
	 * @return la somma dei valori
	 * @throws NumberFormatException se un campo presente non e' numerico
	 */
	public static double calcolaEspressione(String espressione, Hashtable posizione) {
		double somma = 0;
		// StringTokenizer skips empty tokens between adjacent "+" signs. A token of only spaces,
		// as in "A + + B", trims to empty here and is skipped rather than looked up.
		StringTokenizer st = new StringTokenizer(espressione, "+");
		while (st.hasMoreTokens()) {
			String codice = st.nextToken().trim();
			if (codice.length() > 0)
				somma += CalcoliUtili.getDoubleValue(codice, posizione);
		}
		return somma;
	}

}
