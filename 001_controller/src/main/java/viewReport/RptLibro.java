package viewReport;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

import javax.swing.JOptionPane;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDType1Font;

/**
 * Libro di stampa: raccoglie le pagine e le scrive in un file pdf (fogli A4 verticali, una
 * unita' delle coordinate = un punto tipografico).
 */
public class RptLibro {

	// margine del foglio
	private static final int MARGINE = 20;

	// spazio fra l'intestazione e il contenuto del foglio
	private static final int SPAZIO_INTESTAZIONE = 10;

	private File pdf;

	private Frame owner;

	private Vector pagine = new Vector();

	/**
	 * @param pdf il file da scrivere
	 * @param owner finestra sulla quale segnalare gli errori
	 */
	public RptLibro(File pdf, Frame owner) {
		this.pdf = pdf;
		this.owner = owner;
	}

	/** L'area stampabile di un foglio. */
	public Dimension getDimensioniPagina() {
		// PDRectangle.A4 is about 595 x 842 points. Truncation and the margins give 555 x 801.
		return new Dimension((int) PDRectangle.A4.getWidth() - 2 * MARGINE,
				(int) PDRectangle.A4.getHeight() - 2 * MARGINE);
	}

	public void aggiungiPagina(RptPagina pagina) {
		pagine.addElement(pagina);
	}

	/**
	 * Scrive il file pdf con tutte le pagine del libro.
	 */
	public void stampa() {
		PDDocument documento = new PDDocument();
		try {
			for (int i = 0; i < pagine.size(); i++) {
				stampaPagina(documento, (RptPagina) pagine.elementAt(i));
			}
			// An empty book still produces a file with one blank page.
			if (documento.getNumberOfPages() == 0) {
				documento.addPage(new PDPage(PDRectangle.A4));
			}
			documento.save(pdf);
		}
		catch (IOException e) {
			// Errors are shown in a dialog and not thrown, so the caller cannot tell that writing
			// failed.
			e.printStackTrace();
			JOptionPane.showMessageDialog(owner, "Impossibile scrivere il file di stampa\n" + pdf.getAbsolutePath(),
					"Errore", JOptionPane.ERROR_MESSAGE);
		}
		finally {
			try {
				documento.close();
			}
			catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Distribuisce i testi della pagina sui fogli (tanti quanti ne servono per la sua altezza) e li
	 * scrive, con l'intestazione in cima a ogni foglio.
	 */
	private void stampaPagina(PDDocument documento, RptPagina pagina) throws IOException {
		Dimension area = getDimensioniPagina();
		double scala = pagina.getScala();
		RptTesto[] intestazione = pagina.getIntestazione();
		RptTesto rigaIntestazione = null;
		int alto = 0;
		if (intestazione != null && intestazione.length > 0) {
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < intestazione.length; i++) {
				sb.append(i > 0 ? " " : "").append(intestazione[i].getTesto());
			}
			// All heading texts are joined into one line in the first text's font; their
			// coordinates are ignored.
			rigaIntestazione = new RptTesto(sb.toString(), intestazione[0].getFont(), 0, 0);
			alto = rigaIntestazione.getAltezza() + SPAZIO_INTESTAZIONE;
		}
		// Example: 801 minus a 12-point heading and a 10-point gap leaves 779 for the content.
		int altezzaFoglio = area.height - alto;

		// testi di ogni foglio: {testo, x, y sul foglio}, nelle coordinate gia' ridotte. Dall'alto
		// in basso, un testo che non sta nel foglio apre il foglio seguente, con la sua riga in cima.
		Vector testi = new Vector(pagina.getTesti());
		// The sort is stable, so texts on the same y keep their insertion order.
		Collections.sort(testi, new Comparator() {

			public int compare(Object a, Object b) {
				return ((RptTesto) a).getY() - ((RptTesto) b).getY();
			}
		});
		Vector fogli = new Vector();
		Vector foglio = new Vector();
		fogli.addElement(foglio);
		int inizio = 0;
		for (int i = 0; i < testi.size(); i++) {
			RptTesto t = (RptTesto) testi.elementAt(i);
			int y = Math.max(0, (int) Math.round(t.getY() * scala));
			int h = (int) Math.ceil(t.getAltezza() * scala);
			// Example: with 779 available, a text at y 770 and 14 high (784) opens a sheet that
			// starts at 770. The y > inizio check keeps a text taller than a sheet on the current
			// sheet instead of opening empty sheets.
			if (y + h > inizio + altezzaFoglio && y > inizio) {
				inizio = y;
				foglio = new Vector();
				fogli.addElement(foglio);
			}
			// Offsets are stored relative to the top of their sheet.
			foglio.addElement(new Object[] { t, Double.valueOf(t.getX() * scala), Integer.valueOf(y - inizio) });
		}

		for (int f = 0; f < fogli.size(); f++) {
			PDPage pdPage = new PDPage(PDRectangle.A4);
			documento.addPage(pdPage);
			PDPageContentStream contenuto = new PDPageContentStream(documento, pdPage);
			try {
				// PDF y is measured from the bottom, so the top of the content area is the page
				// height minus the margin.
				float cima = pdPage.getMediaBox().getHeight() - MARGINE;
				if (rigaIntestazione != null) {
					// The heading is always written at scale 1.
					scrivi(contenuto, rigaIntestazione, MARGINE, cima, 1);
				}
				Vector righe = (Vector) fogli.elementAt(f);
				for (int i = 0; i < righe.size(); i++) {
					Object[] r = (Object[]) righe.elementAt(i);
					scrivi(contenuto, (RptTesto) r[0], MARGINE + ((Double) r[1]).floatValue(),
							cima - alto - ((Integer) r[2]).intValue(), scala);
				}
			}
			finally {
				contenuto.close();
			}
		}
	}

	/**
	 * Scrive un testo con il bordo in alto a sinistra nel punto (x, y) del foglio (y dal basso).
	 */
	private void scrivi(PDPageContentStream contenuto, RptTesto testo, float x, float y, double scala)
			throws IOException {
		Font font = testo.getFont();
		PDType1Font carattere;
		// Only bold and italic are kept; every font family becomes a Helvetica variant.
		if (font.isBold()) {
			carattere = font.isItalic() ? PDType1Font.HELVETICA_BOLD_OBLIQUE : PDType1Font.HELVETICA_BOLD;
		}
		else {
			carattere = font.isItalic() ? PDType1Font.HELVETICA_OBLIQUE : PDType1Font.HELVETICA;
		}
		String s = testo.getTesto();
		// caratteri che il carattere del pdf non sa scrivere
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			try {
				// encode throws IllegalArgumentException for characters outside the font's
				// encoding. Such characters become a space or '?'.
				carattere.encode(String.valueOf(c));
				sb.append(c);
			}
			catch (IllegalArgumentException e) {
				sb.append(Character.isWhitespace(c) ? ' ' : '?');
			}
		}
		// Texts that would print only blanks are skipped.
		if (sb.toString().trim().length() == 0) {
			return;
		}
		contenuto.beginText();
		contenuto.setFont(carattere, (float) (font.getSize2D() * scala));
		// The baseline is lowered by the scaled ascent, so (x, y) is the top edge of the text.
		contenuto.newLineAtOffset(x, y - (float) (RptTesto.getAscendente(font) * scala));
		contenuto.showText(sb.toString());
		contenuto.endText();
	}

}
