package viewReport;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.Vector;

/**
 * Testo da stampare su una pagina: stringa, carattere e posizione (x, y del bordo in alto a
 * sinistra, nelle coordinate della pagina). Le misure sono quelle del carattere a video.
 */
public class RptTesto {

	// carattere usato quando non ne viene indicato uno
	private static final Font CARATTERE_BASE = new Font("dialog", Font.PLAIN, 10);

	// grafica di appoggio per le misure dei caratteri
	private static Graphics2D grafica = null;

	private String testo;

	private Font font;

	private int x;

	private int y;

	public RptTesto(String testo, Font font) {
		this(testo, font, 0, 0);
	}

	public RptTesto(String testo, Font font, int x, int y) {
		// Null text and font are replaced here, so getTesto and getFont never return null.
		this.testo = (testo == null) ? "" : testo;
		this.font = (font == null) ? CARATTERE_BASE : font;
		this.x = x;
		this.y = y;
	}

	private static synchronized FontMetrics getMetriche(Font font) {
		if (grafica == null) {
			// A 1x1 image is enough to obtain font metrics without any screen. It is created on
			// first use and then shared, which is why this method is synchronized.
			grafica = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).createGraphics();
		}
		return grafica.getFontMetrics(font == null ? CARATTERE_BASE : font);
	}

	/** Altezza di una riga scritta con il carattere indicato. */
	public static int getAltezza(Font font) {
		return getMetriche(font).getHeight();
	}

	/** Lunghezza della stringa scritta con il carattere indicato. */
	public static int getLunghezza(String testo, Font font) {
		return getMetriche(font).stringWidth(testo);
	}

	/** Distanza fra il bordo in alto della riga e la linea di base del carattere. */
	static int getAscendente(Font font) {
		return getMetriche(font).getAscent();
	}

	public int getAltezza() {
		return getAltezza(font);
	}

	public int getLunghezza() {
		return getLunghezza(testo, font);
	}

	/**
	 * Divide il testo in righe non piu' lunghe di lunghezzaMassima, spezzando fra le parole (una
	 * parola troppo lunga viene spezzata fra i caratteri). Le righe stanno una sotto l'altra, a
	 * partire dalla posizione di questo testo.
	 * @param lunghezzaMassima lunghezza massima di una riga
	 * @param interlinea spazio aggiunto fra una riga e la successiva
	 * @return le righe
	 */
	public RptTesto[] dividi(int lunghezzaMassima, int interlinea) {
		Vector righe = new Vector();
		String[] parole = testo.trim().split(" +");
		String riga = "";
		for (int i = 0; i < parole.length; i++) {
			String prova = (riga.length() == 0) ? parole[i] : riga + " " + parole[i];
			if (getLunghezza(prova, font) <= lunghezzaMassima) {
				riga = prova;
				continue;
			}
			if (riga.length() > 0) {
				righe.addElement(riga);
			}
			riga = parole[i];
			// parola piu' lunga della riga: spezzata fra i caratteri
			while (riga.length() > 1 && getLunghezza(riga, font) > lunghezzaMassima) {
				int n = riga.length() - 1;
				while (n > 1 && getLunghezza(riga.substring(0, n), font) > lunghezzaMassima) {
					n--;
				}
				righe.addElement(riga.substring(0, n));
				riga = riga.substring(n);
			}
		}
		// Empty or blank text splits into one empty word, and this condition still guarantees one
		// line, never zero.
		if (riga.length() > 0 || righe.size() == 0) {
			righe.addElement(riga);
		}
		RptTesto[] risultato = new RptTesto[righe.size()];
		for (int i = 0; i < risultato.length; i++) {
			// Line i starts at y + i * (height + spacing). With height 13 and spacing 2, the lines
			// start at y, y + 15 and y + 30.
			risultato[i] = new RptTesto((String) righe.elementAt(i), font, x, y + i * (getAltezza() + interlinea));
		}
		return risultato;
	}

	public String getTesto() {
		return testo;
	}

	public Font getFont() {
		return font;
	}

	public int getX() {
		return x;
	}

	public void setX(int x) {
		this.x = x;
	}

	public int getY() {
		return y;
	}

}
