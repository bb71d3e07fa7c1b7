package viewWin;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import beansView.GericoTable;

import view.IConstGraphics;

import viewReport.RptLibro;
import viewReport.RptPagina;
import viewReport.RptTesto;

/**
 * Pannello con l'elenco delle posizioni: il nome dell'elenco e la tabella delle posizioni.
 */
public class FrmListePannello extends JPanel {

	// larghezza oltre la quale il testo di una colonna va a capo nella stampa
	private static final int LARGHEZZA_MASSIMA_COLONNA = 130;

	// spazio fra le colonne nella stampa
	private static final int SPAZIO_COLONNE = 8;

	private Vector datiTabella;

	private Vector nomiColonne;

	private String testoLabel;

	private GericoTable tabellaEsterno = null;

	/**
	 * @param datiTabella righe della tabella (Vector di String, la prima colonna e' la casella di scelta)
	 * @param nomiColonne intestazioni delle colonne
	 * @param testoLabel nome dell'elenco
	 */
	public FrmListePannello(Vector datiTabella, Vector nomiColonne, String testoLabel) {
		super(new BorderLayout());
		// A null row list is treated as empty, so printing then adds no pages.
		this.datiTabella = (datiTabella == null) ? new Vector() : datiTabella;
		this.nomiColonne = nomiColonne;
		this.testoLabel = testoLabel;
		setBackground(IConstGraphics.AZZURRO_CHIARO);
		JLabel label = new JLabel(testoLabel);
		label.setFont(new Font("dialog", Font.BOLD, 14));
		label.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
		add(label, BorderLayout.NORTH);
		JScrollPane scroll = new JScrollPane(getTabellaEsterno());
		scroll.getViewport().setBackground(IConstGraphics.AZZURRO_CHIARO);
		add(scroll, BorderLayout.CENTER);
	}

	public GericoTable getTabellaEsterno() {
		if (tabellaEsterno == null) {
			tabellaEsterno = new GericoTable(datiTabella, nomiColonne);
			tabellaEsterno.setName("TabellaPosizioni");
			tabellaEsterno.getAccessibleContext().setAccessibleName("Tabella posizioni");
		}
		return tabellaEsterno;
	}

	/**
	 * Stampa l'elenco (senza la colonna delle caselle di scelta) sulle pagine del libro: su ogni
	 * pagina il nome dell'elenco e le intestazioni delle colonne.
	 * @param libro il libro di stampa
	 */
	public void stampa(RptLibro libro) {
		Font fontTitolo = new Font("dialog", Font.BOLD, 10);
		Font fontIntestazione = new Font("dialog", Font.BOLD, 7);
		Font fontTesto = new Font("dialog", Font.PLAIN, 7);
		int colonne = nomiColonne.size();

		// larghezza delle colonne: la parola piu' lunga dell'intestazione o il valore piu' lungo
		int[] larghezze = new int[colonne];
		int totale = 0;
		// Column 0 holds the choice boxes. It is never printed and its width stays 0.
		for (int c = 1; c < colonne; c++) {
			String[] parole = ((String) nomiColonne.elementAt(c)).split(" ");
			for (int p = 0; p < parole.length; p++) {
				larghezze[c] = Math.max(larghezze[c], RptTesto.getLunghezza(parole[p], fontIntestazione));
			}
			for (int r = 0; r < datiTabella.size(); r++) {
				larghezze[c] = Math.max(larghezze[c], RptTesto.getLunghezza(getCella(r, c), fontTesto));
			}
			// Capped at 130. Longer text wraps to more lines in scriviRiga.
			larghezze[c] = Math.min(larghezze[c], LARGHEZZA_MASSIMA_COLONNA);
			// Each column also counts its spacing. For example, widths 50, 130 and 40 give 220 +
			// 3*8 = 244.
			totale += larghezze[c] + SPAZIO_COLONNE;
		}

		// se la tabella e' piu' larga del foglio la stampa la riduce: l'altezza utile cresce in proporzione
		Dimension dimensioni = libro.getDimensioniPagina();
		Dimension componente = new Dimension(totale, 0);
		int altezzaUtile = dimensioni.height;
		if (totale > dimensioni.width) {
			// Scaled through long to avoid int overflow. For example, with a page 500 wide and 800
			// high, a total of 750 gives 800*750/500 = 1200.
			altezzaUtile = (int) ((long) dimensioni.height * totale / dimensioni.width);
		}
		// Keeps one text line free at the bottom of each page.
		altezzaUtile -= RptTesto.getAltezza(fontTesto);

		String[] intestazioni = new String[colonne];
		for (int c = 1; c < colonne; c++) {
			intestazioni[c] = (String) nomiColonne.elementAt(c);
		}
		RptPagina pagina = null;
		int y = 0;
		int numeroPagina = 0;
		for (int r = 0; r < datiTabella.size(); r++) {
			String[] celle = new String[colonne];
			for (int c = 1; c < colonne; c++) {
				celle[c] = getCella(r, c);
			}
			// Measures the row without drawing it (null page) before deciding to break. The first
			// row on a page is never moved, so a row taller than a page still prints.
			if (pagina != null && y + scriviRiga(null, celle, larghezze, fontTesto, y) > altezzaUtile) {
				libro.aggiungiPagina(pagina);
				pagina = null;
			}
			if (pagina == null) {
				numeroPagina++;
				pagina = new RptPagina(dimensioni, componente);
				pagina.aggiungiTesto(new RptTesto(testoLabel + " - pagina " + numeroPagina, fontTitolo, 0, 0));
				// The title takes two title lines: the title and a blank line. The headers follow,
				// then a 4-point gap.
				y = RptTesto.getAltezza(fontTitolo) * 2;
				y += scriviRiga(pagina, intestazioni, larghezze, fontIntestazione, y) + 4;
			}
			y += scriviRiga(pagina, celle, larghezze, fontTesto, y);
		}
		// The last page is added here; with no rows, none is added.
		if (pagina != null) {
			libro.aggiungiPagina(pagina);
		}
	}

	private String getCella(int riga, int colonna) {
		Object valore = ((Vector) datiTabella.elementAt(riga)).elementAt(colonna);
		// Null cells print as empty text.
		return (valore == null) ? "" : valore.toString();
	}

	/**
	 * Scrive una riga della tabella alla quota y (se pagina non e' null) e ne restituisce
	 * l'altezza: il testo piu' lungo della colonna va a capo.
	 */
	private int scriviRiga(RptPagina pagina, String[] celle, int[] larghezze, Font font, int y) {
		int x = 0;
		int righe = 1;
		for (int c = 1; c < celle.length; c++) {
			RptTesto[] testi = new RptTesto(celle[c], font, x, y).dividi(larghezze[c], 0);
			righe = Math.max(righe, testi.length);
			for (int i = 0; pagina != null && i < testi.length; i++) {
				pagina.aggiungiTesto(testi[i]);
			}
			x += larghezze[c] + SPAZIO_COLONNE;
		}
		// Row height is the most wrapped lines in any cell times one line of the font.
		return righe * RptTesto.getAltezza(font);
	}

}
