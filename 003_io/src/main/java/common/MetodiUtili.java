package common;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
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
		if (is == null)
			return righe;
		try (BufferedReader br = new BufferedReader(new InputStreamReader(is, StandardCharsets.UTF_8))) {
			String riga;
			while ((riga = br.readLine()) != null) {
				if (riga.trim().length() > 0)
					righe.addElement(riga);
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
		if (cifre.startsWith("-")) {
			segno = "-";
			cifre = cifre.substring(1);
		}
		StringBuffer ret = new StringBuffer();
		for (int i = 0; i < cifre.length(); i++) {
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
		BigDecimal bd = new BigDecimal(Double.toString(valore)).setScale(decimali, RoundingMode.HALF_UP);
		String segno = bd.signum() < 0 ? "-" : "";
		String cifre = bd.abs().toPlainString();
		StringBuffer ret = new StringBuffer(segno);
		for (int i = segno.length() + cifre.length(); i < lunghezza; i++)
			ret.append('0');
		return ret.append(cifre).toString();
	}

}
