package common;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Desktop;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import libreria.io.LettoreRisorse;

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
		// Only whole pairs are read, so an odd trailing digit is ignored. parseInt drops leading
		// zeros: "010004" gives 1, 0 and 4, which become "1.0.4".
		for (int i = 0; i + 2 <= versione.length(); i += 2) {
			if (ret.length() > 0)
				ret.append('.');
			ret.append(Integer.parseInt(versione.substring(i, i + 2)));
		}
		return ret.toString();
	}

	/**
	 * Registra un'eccezione sull'uscita degli errori, con data e ora, senza propagarla.
	 */
	public static void logEccezioni(Throwable e) {
		// The date string already ends with a space, which separates it from the exception text.
		System.err.println(dataAStringa(new Date()) + e);
		e.printStackTrace();
	}

	/**
	 * Legge una risorsa testuale del classpath riga per riga, saltando le righe vuote.
	 *
	 * @param risorsa percorso separato da "/", per esempio "risorse/dati/correttivocrisi2.txt"
	 * @return le righe lette; vuoto se la risorsa manca o non e' leggibile
	 */
	public static Vector leggiFile(String risorsa) {
		Vector righe = new Vector();
		InputStream is = new LettoreRisorse().creaInputStreamDaJar(risorsa);
		// A missing resource yields an empty result rather than an exception.
		if (is == null)
			return righe;
		try {
			BufferedReader br = new BufferedReader(new InputStreamReader(is, StandardCharsets.UTF_8));
			try {
				String riga;
				while ((riga = br.readLine()) != null) {
					if (riga.trim().length() > 0)
						righe.addElement(riga);
				}
			} finally {
				// Closing in finally releases the stream even when readLine fails.
				br.close();
			}
		} catch (IOException e) {
			logEccezioni(e);
		}
		return righe;
	}

	/**
	 * Copia (superficiale) di una tabella.
	 */
	public static Hashtable duplicaHashtable(Hashtable tabella) {
		return new Hashtable(tabella);
	}

	/**
	 * Inserisce il punto come separatore delle migliaia in un numero intero, per esempio "1234567"
	 * diventa "1.234.567".
	 */
	public static String aggiungiPunti(String numero) {
		String segno = "";
		String cifre = numero;
		// The sign is removed first so it does not count as a digit; otherwise "-123456" would
		// become "-.123.456".
		if (cifre.startsWith("-")) {
			segno = "-";
			cifre = cifre.substring(1);
		}
		StringBuffer ret = new StringBuffer();
		for (int i = 0; i < cifre.length(); i++) {
			// A dot goes before every digit whose remaining count is a multiple of 3. For
			// "1234567", that is at i=1 (6 left) and i=4 (3 left).
			if (i > 0 && (cifre.length() - i) % 3 == 0)
				ret.append('.');
			ret.append(cifre.charAt(i));
		}
		return segno + ret.toString();
	}

	/**
	 * Allinea a destra il testo su una lunghezza data, completando con spazi a sinistra; un testo
	 * piu' lungo resta invariato.
	 */
	public String allineaDestra(String testo, int lunghezza) {
		StringBuffer ret = new StringBuffer();
		for (int i = testo.length(); i < lunghezza; i++)
			ret.append(' ');
		return ret.append(testo).toString();
	}

	/**
	 * Data e ora nella forma "gg/mm/aaaa hh:mm:ss " (con lo spazio finale, per precedere il testo
	 * di una riga di traccia).
	 */
	public static String dataAStringa(Date data) {
		return new SimpleDateFormat("dd/MM/yyyy HH:mm:ss ").format(data);
	}

	/**
	 * Numero nel formato di specifica: arrotondato a <code>decimali</code> cifre con il punto
	 * decimale e completato con zeri a sinistra fino a <code>lunghezza</code> caratteri, segno
	 * compreso; per esempio (11, 0.7, 5) da' "00000.70000".
	 */
	public static String trasformaComeDaSpecifica(int lunghezza, double valore, int decimali) {
		// Going through Double.toString keeps the decimal value as it prints. new
		// BigDecimal(2.675) is slightly below 2.675 and would round to 2.67 instead of 2.68.
		BigDecimal bd = new BigDecimal(Double.toString(valore)).setScale(decimali, RoundingMode.HALF_UP);
		// A value that rounds to zero has signum 0 and gets no "-". The sign is written before the
		// padding zeros.
		String segno = bd.signum() < 0 ? "-" : "";
		String cifre = bd.abs().toPlainString();
		StringBuffer ret = new StringBuffer(segno);
		// A result already longer than lunghezza is not truncated.
		for (int i = segno.length() + cifre.length(); i < lunghezza; i++)
			ret.append('0');
		return ret.append(cifre).toString();
	}

	/**
	 * Codice del campo corrispondente in un altro quadro multiplo: il numero di rigo (caratteri
	 * dal secondo al quarto) aumenta di <code>incremento</code>, lettera e colonna restano; per
	 * esempio ("B00401", 34) da' "B03801".
	 */
	public static String creaCodice(String codice, int incremento) {
		String rigo = String.valueOf(Integer.parseInt(codice.substring(1, 4)) + incremento);
		// The row is left-padded with zeros to three digits: for "B00401" plus 34, "38" becomes
		// "038". A row above 999 makes the code one character longer.
		return codice.substring(0, 1) + "000".substring(Math.min(3, rigo.length())) + rigo + codice.substring(4);
	}

	/**
	 * Porta un valore alla lunghezza data completandolo con <code>carattere</code>: allineamento 0
	 * a destra (numeri), 1 a sinistra (codice catastale, provincia). Un valore piu' lungo e'
	 * troncato alla lunghezza.
	 */
	public static String formattaStringa(String valore, int lunghezza, int allineamento, char carattere) {
		if (valore == null)
			valore = "";
		// Truncation keeps the leftmost characters for either alignment.
		if (valore.length() >= lunghezza)
			return valore.substring(0, lunghezza);
		StringBuffer riempimento = new StringBuffer();
		for (int i = valore.length(); i < lunghezza; i++)
			riempimento.append(carattere);
		// Any alignment other than 0 pads on the right.
		return (allineamento == 0) ? riempimento + valore : valore + riempimento;
	}

	/**
	 * Confronta i numeri di rigo dei campi del primo quadro multiplo (specifiche String[]{tipo,
	 * specifica}, codice nei primi sei caratteri della specifica), nell'ordine dato: conta i righi
	 * saltati (incremento) e i campi sullo stesso rigo del precedente (decremento). Il numero dei
	 * campi piu' l'incremento meno il decremento e' il numero di righi di un quadro, cioe' lo
	 * spostamento dei codici da un quadro al successivo.
	 *
	 * @return {incremento, decremento}
	 */
	public static int[] verificaIncremento(Vector specificheQM) {
		int incremento = 0, decremento = 0, precedente = -1;
		for (int i = 0; i < specificheQM.size(); i++) {
			int rigo = Integer.parseInt(((String[]) specificheQM.elementAt(i))[1].substring(1, 4));
			// For rows 4, 4, 6: decremento is 1 and incremento is 1, so 3 fields + 1 - 1 = 3 rows.
			if (i > 0 && rigo == precedente)
				decremento++;
			else if (i > 0 && rigo > precedente + 1)
				incremento += rigo - precedente - 1;
			precedente = rigo;
		}
		return new int[] { incremento, decremento };
	}

	/**
	 * Imposta il cursore del componente (per esempio Cursor.WAIT_CURSOR durante un'operazione
	 * lunga, Cursor.DEFAULT_CURSOR alla fine).
	 */
	public static void cambiaCursore(int tipoCursore, Component componente) {
		if (componente != null)
			componente.setCursor(Cursor.getPredefinedCursor(tipoCursore));
	}

	/**
	 * Divide un testo in righe di al piu' <code>lunghezza</code> caratteri, andando a capo
	 * sull'ultimo spazio utile; una parola piu' lunga della riga viene spezzata.
	 *
	 * @return le righe (String), senza gli spazi di separazione
	 */
	public static List spezzaStringa(String testo, int lunghezza) {
		Vector righe = new Vector();
		String resto = (testo == null) ? "" : testo.trim();
		while (resto.length() > lunghezza) {
			// The search starts at index lunghezza, so a space just after a full line still breaks
			// there. If no space is found, the word is cut at lunghezza.
			int taglio = resto.lastIndexOf(' ', lunghezza);
			if (taglio <= 0)
				taglio = lunghezza;
			righe.addElement(resto.substring(0, taglio).trim());
			resto = resto.substring(taglio).trim();
		}
		// The remainder is always added, so empty or null text gives a single empty line.
		righe.addElement(resto);
		return righe;
	}

	/**
	 * Testo di una JLabel su piu' righe: le righe di spezzaStringa unite da &lt;br&gt; in un
	 * testo html; un testo che sta in una riga resta invariato.
	 */
	public static String spezzaStringaPerJLabel(String testo, int lunghezza) {
		if (testo == null || testo.length() <= lunghezza)
			return testo;
		List righe = spezzaStringa(testo, lunghezza);
		StringBuffer ret = new StringBuffer("<html>");
		for (int i = 0; i < righe.size(); i++) {
			if (i > 0)
				ret.append("<br>");
			ret.append(righe.get(i));
		}
		return ret.append("</html>").toString();
	}

	/**
	 * Elemento di posto <code>indice</code> (da 0) di una riga divisa dal separatore, per esempio
	 * ("524860*0", 1, "*") da' "0".
	 *
	 * @return l'elemento senza spazi iniziali e finali, stringa vuota se la riga ha meno elementi
	 */
	public static String getElementAt(String riga, int indice, String separatore) {
		int inizio = 0;
		for (int i = 0; i < indice; i++) {
			int p = riga.indexOf(separatore, inizio);
			// If there are fewer separators than indice, an empty string is returned.
			if (p < 0)
				return "";
			inizio = p + separatore.length();
		}
		int fine = riga.indexOf(separatore, inizio);
		return (fine < 0 ? riga.substring(inizio) : riga.substring(inizio, fine)).trim();
	}

	/**
	 * Data e ora correnti nella forma "gg/mm/aaaa hh:mm:ss".
	 */
	public static String dataOraComplete() {
		return new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date());
	}

	/**
	 * Apre un file (una pagina della guida) con il visualizzatore del sistema: il browser del
	 * desktop se Java lo gestisce, altrimenti il comando xdg-open.
	 *
	 * @param percorso percorso del file sul disco
	 * @throws IOException se il file non si puo' aprire
	 */
	public static void exec(String percorso) throws IOException {
		File file = new File(percorso);
		// Runtime.exec starts xdg-open without waiting for it.
		if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE))
			Desktop.getDesktop().browse(file.getAbsoluteFile().toURI());
		else
			Runtime.getRuntime().exec(new String[] { "xdg-open", file.getAbsolutePath() });
	}

}
