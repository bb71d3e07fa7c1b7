package viewWin;

import beansModel.GericoModel;

import beansView.GericoTextField;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

import view.IConstGraphics;

/**
 * Pannello delle riduzioni di uno studio: un campo per ogni riduzione (la parte del valore
 * dichiarato a cui si applica), i pulsanti Applica e Chiudi e i ricavi di riferimento senza e con le
 * riduzioni, che RiduzioniCtrl riempie dopo il calcolo.
 */
public class FrmRiduzioni extends JPanel {

	private static final Font FONT_TITOLO = new Font("dialog", Font.BOLD, 14);
	private static final Font FONT_INTESTAZIONE = new Font("dialog", Font.BOLD, 12);
	private static final Font FONT_TESTO = new Font("dialog", Font.PLAIN, 12);

	// etichette dei risultati per nome (getJLabel<nome>)
	private Hashtable<String, JLabel> etichette = new Hashtable<String, JLabel>();

	/**
	 * @param codiceStudio studio della posizione
	 * @param riduzioni model dei campi delle riduzioni, nell'ordine in cui si mostrano
	 * @param dichiarati valori dichiarati dei campi omonimi della posizione
	 * @param isQuadroG lavoro autonomo: si parla di compensi invece che di ricavi
	 * @param ascoltatore riceve i comandi "ApplicaRiduzioni" e "Chiudi"
	 */
	public FrmRiduzioni(String codiceStudio, GericoModel[] riduzioni, String[] dichiarati, boolean isQuadroG,
			ActionListener ascoltatore) {
		super(new BorderLayout());
		setName("FrmRiduzioni");
		String ricavo = isQuadroG ? "Compenso" : "Ricavo";
		JPanel pagina = new JPanel();
		pagina.setLayout(new BoxLayout(pagina, BoxLayout.Y_AXIS));
		pagina.setBackground(IConstGraphics.AZZURRO_CHIARO);
		pagina.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
		pagina.add(etichetta(FONT_TITOLO, "APPLICAZIONE DELLE RIDUZIONI - STUDIO " + codiceStudio));
		pagina.add(etichetta(FONT_TESTO, "Indicare per ogni campo la parte del valore dichiarato a cui si applica la riduzione"
				+ " (apprendisti, disabili, contratti di formazione e inserimento)."));

		JPanel g = griglia();
		cella(g, etichetta(FONT_INTESTAZIONE, "Campo"), 0, 0);
		cella(g, etichetta(FONT_INTESTAZIONE, "Valore dichiarato"), 1, 0);
		cella(g, etichetta(FONT_INTESTAZIONE, "Riduzione"), 2, 0);
		// riduzioni and dichiarati are read by the same index, so dichiarati must have at least as
		// many entries as riduzioni or this loop throws ArrayIndexOutOfBoundsException. Extra
		// entries are ignored. Rows start at 1 because row 0 holds the headings.
		for (int i = 0; i < riduzioni.length; i++) {
			GericoTextField campo = new GericoTextField();
			campo.setName(riduzioni[i].getCode());
			campo.setColumns(10);
			campo.setHorizontalAlignment(SwingConstants.RIGHT);
			campo.getAccessibleContext().setAccessibleName("Riduzione del campo " + riduzioni[i].getCode());
			campo.setGericoModel(riduzioni[i]);
			cella(g, etichetta(FONT_TESTO, riduzioni[i].getCode()), 0, i + 1);
			cella(g, destra(etichetta(FONT_TESTO, dichiarati[i])), 1, i + 1);
			cella(g, campo, 2, i + 1);
		}
		pagina.add(aSinistra(g));

		JPanel bottoni = new JPanel(new FlowLayout(FlowLayout.LEFT));
		bottoni.setOpaque(false);
		bottoni.setAlignmentX(Component.LEFT_ALIGNMENT);
		bottoni.add(bottone("Applica", "ApplicaRiduzioni", ascoltatore));
		bottoni.add(bottone("Chiudi", "Chiudi", ascoltatore));
		pagina.add(bottoni);

		g = griglia();
		cella(g, etichetta(FONT_INTESTAZIONE, "Senza riduzioni"), 1, 0);
		cella(g, etichetta(FONT_INTESTAZIONE, "Con riduzioni"), 2, 0);
		cella(g, etichetta(FONT_INTESTAZIONE, "Riduzione"), 3, 0);
		cella(g, etichetta(FONT_TESTO, isQuadroG ? "Compensi dichiarati" : "Ricavi dichiarati"), 0, 1);
		cella(g, valore("RicaviDichiaratiVal"), 1, 1);
		// This registers "PuntualeVal", "PuntualeRidVal" and "RiduzionePuntualeVal", the names the
		// getters below read.
		riga(g, 2, ricavo + " puntuale di riferimento", "Puntuale");
		riga(g, 3, ricavo + " minimo ammissibile", "Minimo");
		pagina.add(aSinistra(g));
		JLabel titolo = valore("RiduzioniTitle");
		titolo.setFont(FONT_INTESTAZIONE);
		titolo.setAlignmentX(Component.LEFT_ALIGNMENT);
		pagina.add(titolo);
		JLabel esito = valore("Esito");
		esito.setFont(FONT_TITOLO);
		esito.setAlignmentX(Component.LEFT_ALIGNMENT);
		pagina.add(esito);

		JPanel contenitore = new JPanel(new BorderLayout());
		contenitore.setBackground(IConstGraphics.AZZURRO_CHIARO);
		// In NORTH the page keeps its preferred height, so the scroll pane scrolls it instead of
		// stretching it.
		contenitore.add(pagina, BorderLayout.NORTH);
		add(new JScrollPane(contenitore), BorderLayout.CENTER);
		getAccessibleContext().setAccessibleName("Pannello riduzioni");
	}

	/**
	 * Each getter looks its label up by name. It gets the instance placed in the grid only if the
	 * name matches one the constructor registered. A mismatched name gets a new label that is in
	 * no layout, and text set on it never shows.
	 */
	public JLabel getJLabelRicaviDichiaratiVal() { return valore("RicaviDichiaratiVal"); }
	public JLabel getJLabelPuntualeVal() { return valore("PuntualeVal"); }
	public JLabel getJLabelPuntualeRidVal() { return valore("PuntualeRidVal"); }
	public JLabel getJLabelRiduzionePuntualeVal() { return valore("RiduzionePuntualeVal"); }
	public JLabel getJLabelMinimoVal() { return valore("MinimoVal"); }
	public JLabel getJLabelMinimoRidVal() { return valore("MinimoRidVal"); }
	public JLabel getJLabelRiduzioneMinimoVal() { return valore("RiduzioneMinimoVal"); }
	/** Applicabilita' delle riduzioni, con i campi che le determinano. */
	public JLabel getJLabelRiduzioniTitle() { return valore("RiduzioniTitle"); }
	/** Esito della congruita' con le riduzioni. */
	public JLabel getJLabelEsito() { return valore("Esito"); }

	// riga dei risultati: didascalia, valore senza e con riduzioni, riduzione
	private void riga(JPanel g, int y, String didascalia, String nome) {
		cella(g, etichetta(FONT_TESTO, didascalia), 0, y);
		cella(g, valore(nome + "Val"), 1, y);
		cella(g, valore(nome + "RidVal"), 2, y);
		cella(g, valore("Riduzione" + nome + "Val"), 3, y);
	}

	private JPanel griglia() {
		JPanel griglia = new JPanel(new GridBagLayout());
		griglia.setOpaque(false);
		griglia.setBorder(BorderFactory.createEmptyBorder(8, 0, 8, 0));
		return griglia;
	}

	// la griglia sul lato sinistro della pagina
	private static JPanel aSinistra(JPanel griglia) {
		JPanel riga = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		riga.setOpaque(false);
		riga.setAlignmentX(Component.LEFT_ALIGNMENT);
		riga.add(griglia);
		return riga;
	}

	private void cella(JPanel griglia, Component c, int x, int y) {
		GridBagConstraints vincolo = new GridBagConstraints();
		vincolo.gridx = x;
		vincolo.gridy = y;
		vincolo.anchor = GridBagConstraints.WEST;
		// Filling the cell width is what makes the right-aligned labels line up on the right edge
		// of their column.
		vincolo.fill = GridBagConstraints.HORIZONTAL;
		vincolo.insets = new Insets(2, 4, 2, 12);
		griglia.add(c, vincolo);
	}

	private static JLabel etichetta(Font font, String testo) {
		JLabel l = new JLabel(testo);
		l.setFont(font);
		return l;
	}

	private static JLabel destra(JLabel l) {
		l.setHorizontalAlignment(SwingConstants.RIGHT);
		return l;
	}

	// etichetta di un risultato, registrata con il suo nome
	private JLabel valore(String nome) {
		// There is one label per name: the first call creates and registers it, and later calls
		// return the same instance. The single space gives the label a line of height before any
		// result is written, so empty rows don't collapse.
		JLabel l = etichette.get(nome);
		if (l == null) {
			l = destra(etichetta(FONT_TESTO, " "));
			l.setName("JLabel" + nome);
			etichette.put(nome, l);
		}
		return l;
	}

	private static JButton bottone(String testo, String comando, ActionListener ascoltatore) {
		JButton b = new JButton(testo);
		b.setName("JButton" + comando);
		b.setActionCommand(comando);
		b.getAccessibleContext().setAccessibleName("Pulsante " + testo);
		b.addActionListener(ascoltatore);
		return b;
	}

}
