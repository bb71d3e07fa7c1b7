package view;

import java.awt.Container;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextField;

import beansView.GericoCheckBox;
import beansView.GericoComboBox;
import beansView.GericoTextField;

import modelEntity.ModelloSet;

import viewWin.Navigatore;

/**
 * Costruisce il pannello di una scheda dalla specifica della vista (pkg.Nome, la sezione omonima
 * delle specifiche dei campi, vedi ModelloSet): una riga per campo, con l'etichetta (la
 * descrizione del campo) e il componente che ha per nome il codice del campo; i campi del quadro
 * multiplo (righe M) stanno nel PannelloNavigatore in fondo alla scheda. I campi in sola
 * scrittura (#O) e i controlli non si mostrano.
 */
public class CreaPannello {

	// misure della griglia
	private static final int MARGINE = 20;
	private static final int RIGA = 28;
	private static final int ALTEZZA = 22;
	private static final int LARGHEZZA_ETICHETTA = 340;
	private static final int X_CAMPO = 370;
	private static final int LARGHEZZA_MASSIMA = 380;
	private static final int LARGHEZZA_PANNELLO = 780;

	// specifiche dei campi della testa per codice
	private static Hashtable testa = null;

	private String specifica;

	/**
	 * @param specifica specifica della vista, pkg.Nome
	 */
	public CreaPannello(String specifica) {
		this.specifica = specifica;
	}

	/**
	 * @return il pannello della scheda, con la dimensione di progetto
	 */
	public PannelloPerTabbed getPannello() {
		PannelloBase pannello = new PannelloBase();
		pannello.setName(specifica);
		Vector multipli = new Vector();
		int numeroMaxQuadri = 0;
		int y = MARGINE / 2;
		Vector righe = ModelloSet.getSezione(specifica);
		for (int i = 0; i < righe.size(); i++) {
			String riga = (String) righe.elementAt(i);
			// split drops trailing empty tokens, so t can be shorter than the row's field count.
			// It always has at least t[0].
			String[] t = riga.split("\\*");
			if (t[0].equals("K") || riga.endsWith("#O") || t.length < 2)
				continue;
			if (t[0].equals("M")) {
				multipli.addElement(t);
				continue;
			}
			JComponent campo;
			String descrizione;
			if (t[0].equals("H")) {
				// campo della testa (codice*descrizione*lunghezza) o componente senza model
				String[] specTesta = (String[]) getTesta().get(t[1]);
				campo = creaCampo("SM", t[1], (specTesta != null && specTesta.length > 2) ? specTesta[2] : null);
				descrizione = t.length > 2 ? t[2] : (specTesta != null && specTesta.length > 1) ? specTesta[1] : null;
			} else {
				// Rows other than K, M and H need at least three tokens, or t[2] throws.
				campo = creaCampo(t[1], t[2], t.length > 4 ? t[4] : null);
				descrizione = t.length > 3 ? t[3] : null;
			}
			// The last token must be an integer. The NQ row's type must produce a text field, or
			// the cast fails.
			if (t[0].equals("NQ")) {
				// il numero dei quadri lo tiene il navigatore
				numeroMaxQuadri = Integer.parseInt(ultimoToken(riga));
				((JTextField) campo).setEditable(false);
			}
			aggiungiRiga(pannello, descrizione, campo, MARGINE, X_CAMPO, y);
			y += RIGA;
		}
		if (!multipli.isEmpty()) {
			// The navigator box goes below the last ordinary row, whatever order the M rows had in
			// the specification.
			PannelloNavigatore pn = creaPannelloNavigatore(multipli, numeroMaxQuadri);
			pn.setLocation(MARGINE, y + RIGA / 2);
			pannello.add(pn);
			pannello.pannelloNavigatore = pn;
			y = pn.getY() + pn.getHeight() + RIGA / 2;
		}
		// Design size: the height includes half a margin below the last row or below the box.
		pannello.setSize(LARGHEZZA_PANNELLO, y + MARGINE / 2);
		return pannello;
	}

	/**
	 * Riquadro del quadro multiplo: navigatore in alto, campi del primo quadro sotto.
	 */
	private PannelloNavigatore creaPannelloNavigatore(Vector multipli, int numeroMaxQuadri) {
		int larghezza = LARGHEZZA_PANNELLO - 2 * MARGINE;
		// With the constants, larghezza = 780 - 40 = 740 and interno = 740 - 20 = 720.
		int interno = larghezza - 2 * (MARGINE / 2);
		PannelloMultiplo pm = new PannelloMultiplo();
		pm.setName(specifica + ".Multiplo");
		int y = MARGINE / 2;
		for (int i = 0; i < multipli.size(); i++) {
			String[] t = (String[]) multipli.elementAt(i);
			JComponent campo = creaCampo(t[1], t[2], t.length > 4 ? t[4] : null);
			// l'etichetta comincia con la chiave (descrizione del model) seguita da " - "
			String chiave = t.length > 3 ? t[3] : t[2];
			// Labels start at x 10 and fields at 370 - 20 - 10 = 340. The label width is then
			// min(340, 340 - 10 - 10) = 320.
			aggiungiRiga(pm, chiave + " - " + t[2], campo, MARGINE / 2, X_CAMPO - MARGINE - MARGINE / 2, y);
			y += RIGA;
		}
		pm.setSize(interno, y + MARGINE / 2);

		Navigatore nav = new Navigatore();
		// righe di bottoni: la prima ha anche Aggiungi e Rimuovi
		int passo = Navigatore.DIMENSIONE_BOTTONE.width + Navigatore.SPAZIO;
		// The first row leaves room for the two command buttons; later rows use the full width.
		int primaRiga = (interno - Navigatore.SPAZIO - 2 * (Navigatore.DIMENSIONE_COMANDO.width + Navigatore.SPAZIO)) / passo;
		int perRiga = (interno - Navigatore.SPAZIO) / passo;
		// This is a ceiling division of the frames left over after the first row. Example:
		// primaRiga 10, perRiga 12, 30 frames give 1 + ceil(20/12) = 3 rows.
		int righe = 1 + (Math.max(0, numeroMaxQuadri - primaRiga) + perRiga - 1) / perRiga;
		nav.setBounds(MARGINE / 2, MARGINE / 2, interno,
				righe * (Navigatore.DIMENSIONE_BOTTONE.height + Navigatore.SPAZIO) + Navigatore.SPAZIO);
		pm.setLocation(MARGINE / 2, nav.getY() + nav.getHeight() + Navigatore.SPAZIO);

		PannelloNavigatore pn = new PannelloNavigatore(nav, pm);
		pn.setName(specifica + ".Navigatore");
		pn.setSize(larghezza, pm.getY() + pm.getHeight() + MARGINE / 2);
		return pn;
	}

	/**
	 * Aggiunge una riga: etichetta a sinistra, campo a destra.
	 */
	private static void aggiungiRiga(Container c, String descrizione, JComponent campo, int x, int xCampo, int y) {
		// Without a description, the label shows the field code.
		String testo = (descrizione == null || descrizione.length() == 0) ? campo.getName() : descrizione;
		JLabel etichetta = new JLabel(testo);
		etichetta.setName("Etichetta" + campo.getName());
		etichetta.setToolTipText(testo);
		etichetta.setLabelFor(campo);
		// The label is cut so that it ends at least 10 pixels before the field.
		etichetta.setBounds(x, y, Math.min(LARGHEZZA_ETICHETTA, xCampo - x - 10), ALTEZZA);
		campo.setLocation(xCampo, y);
		campo.getAccessibleContext().setAccessibleName(testo);
		c.add(etichetta);
		c.add(campo);
	}

	/**
	 * Crea il componente del campo secondo il tipo del model: casella di scelta per i toggle,
	 * elenco per le combo e le liste, campo di testo per gli altri (allineato a destra se
	 * numerico).
	 * 
	 * @param lunghezza lunghezza nel record (null se assente)
	 */
	private static JComponent creaCampo(String tipo, String codice, String lunghezza) {
		JComponent campo;
		int larghezza;
		if (tipo.equals("TBM")) {
			campo = new GericoCheckBox();
			larghezza = ALTEZZA + 2;
		} else if (tipo.equals("CBM") || tipo.equals("CBCM") || tipo.equals("CBF") || tipo.equals("SMM")
				|| tipo.equals("SMA") || tipo.equals("SMB")) {
			campo = new GericoComboBox();
			larghezza = LARGHEZZA_MASSIMA - 80;
		} else {
			GericoTextField tf = new GericoTextField();
			// The surrounding spaces make only whole codes match.
			if (" DNM RNM PSM VNM SNM DEM ".indexOf(" " + tipo + " ") >= 0)
				tf.setHorizontalAlignment(JTextField.RIGHT);
			// senza lunghezza il campo prende la larghezza massima
			int n = 40;
			int k = 0;
			// Only the leading digits count. Example: "12,2" gives n = 12, so the width is 9*12+14
			// = 122. Without a length, n = 40 gives 374. The result is kept within 40..380.
			while (lunghezza != null && k < lunghezza.length() && Character.isDigit(lunghezza.charAt(k)))
				k++;
			if (k > 0)
				n = Integer.parseInt(lunghezza.substring(0, k));
			larghezza = Math.max(40, Math.min(LARGHEZZA_MASSIMA, 9 * n + 14));
			campo = tf;
		}
		campo.setName(codice);
		campo.setSize(larghezza, ALTEZZA);
		return campo;
	}

	private static String ultimoToken(String riga) {
		// A row with no tokens yields "0".
		String ultimo = "0";
		StringTokenizer st = new StringTokenizer(riga, "*");
		while (st.hasMoreTokens())
			ultimo = st.nextToken();
		return ultimo.trim();
	}

	/**
	 * Specifiche dei campi della testa del record (codice*descrizione*lunghezza...), divise nei
	 * token, per codice.
	 */
	private static synchronized Hashtable getTesta() {
		if (testa == null) {
			testa = new Hashtable();
			Vector specifiche = new ModelloSet().getTesta();
			for (int i = 0; i < specifiche.size(); i++) {
				// The key is the trimmed code. The stored tokens are untrimmed.
				String[] t = ((String[]) specifiche.elementAt(i))[1].split("\\*");
				testa.put(t[0].trim(), t);
			}
		}
		return testa;
	}
}
