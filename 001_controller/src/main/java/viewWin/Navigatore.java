package viewWin;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;

import view.IConstGraphics;

/**
 * Navigatore del quadro multiplo: i bottoni Aggiungi ("NuovoQM") e Rimuovi ("CancellaQM") e un
 * bottone numerato per ogni quadro possibile ("SelezioneQM_&lt;indice&gt;"). Sono abilitati i
 * bottoni dei quadri presenti; quello del quadro mostrato e' evidenziato.
 */
public class Navigatore extends JPanel {

	private static final long serialVersionUID = 1L;

	/** dimensioni dei bottoni, usate anche per calcolare l'altezza del navigatore */
	public static final Dimension DIMENSIONE_BOTTONE = new Dimension(44, 24);
	public static final Dimension DIMENSIONE_COMANDO = new Dimension(100, 24);
	public static final int SPAZIO = 4;

	private JButton ivjAggiungi = null;
	private JButton ivjRimuovi = null;

	// bottoni numerati dei quadri
	private Vector bottoni = new Vector();
	private int numeroAbilitati = 0;
	private int indiceBottoneSelezionato = 0;
	private Color coloreBottone = null;

	public Navigatore() {
		super(new FlowLayout(FlowLayout.LEFT, SPAZIO, SPAZIO));
		setName("Navigatore");
		setOpaque(false);
		add(getAggiungi());
		add(getRimuovi());
	}

	public JButton getAggiungi() {
		if (ivjAggiungi == null) {
			ivjAggiungi = creaComando("Aggiungi", "NuovoQM", "Aggiunge un quadro");
		}
		return ivjAggiungi;
	}

	public JButton getRimuovi() {
		if (ivjRimuovi == null) {
			ivjRimuovi = creaComando("Rimuovi", "CancellaQM", "Rimuove il quadro mostrato");
		}
		return ivjRimuovi;
	}

	private JButton creaComando(String testo, String comando, String descrizione) {
		JButton b = new JButton(testo);
		b.setName(testo);
		b.setActionCommand(comando);
		b.setToolTipText(descrizione);
		b.setMargin(new Insets(2, 4, 2, 4));
		b.setPreferredSize(DIMENSIONE_COMANDO);
		b.getAccessibleContext().setAccessibleName(descrizione);
		return b;
	}

	/**
	 * Crea un bottone numerato per ogni quadro possibile; e' abilitato solo il primo.
	 * 
	 * @param ascoltatore riceve i comandi "SelezioneQM_&lt;indice&gt;"
	 * @param numeroMaxQuadri numero massimo dei quadri
	 */
	public void creaBottoniera(ActionListener ascoltatore, int numeroMaxQuadri) {
		// Enabled buttons are always the prefix 0 to numeroAbilitati - 1, and abilitaBottone and
		// disabilitaBottone only move its end. Calling this again appends a second set of buttons.
		for (int i = 0; i < numeroMaxQuadri; i++) {
			JButton b = new JButton(String.valueOf(i + 1));
			// The name and command use the 0-based index while the label uses the 1-based number,
			// so index 0 shows "1".
			b.setName("SelezioneQM_" + i);
			b.setActionCommand("SelezioneQM_" + i);
			b.setMargin(new Insets(2, 2, 2, 2));
			b.setPreferredSize(DIMENSIONE_BOTTONE);
			b.getAccessibleContext().setAccessibleName(getNome() + " " + (i + 1));
			b.setEnabled(i == 0);
			b.addActionListener(ascoltatore);
			bottoni.addElement(b);
			add(b);
		}
		if (numeroMaxQuadri > 0)
			coloreBottone = ((JButton) bottoni.firstElement()).getBackground();
		// This is 0 when there are no buttons, otherwise 1.
		numeroAbilitati = Math.min(1, numeroMaxQuadri);
		setIndiceBottoneSelezionato(0);
		revalidate();
	}

	public int getIndiceBottoneSelezionato() {
		return indiceBottoneSelezionato;
	}

	/**
	 * Seleziona ed evidenzia il bottone del quadro indicato.
	 */
	public void setIndiceBottoneSelezionato(int indice) {
		// There is no range check: an index outside the buttons highlights none of them.
		indiceBottoneSelezionato = indice;
		for (int i = 0; i < bottoni.size(); i++) {
			JButton b = (JButton) bottoni.elementAt(i);
			b.setBackground(i == indice ? IConstGraphics.TABBED_SELECTED_COLOR : coloreBottone);
			b.setFont(b.getFont().deriveFont(i == indice ? Font.BOLD : Font.PLAIN));
		}
	}

	/**
	 * Abilita il bottone del quadro aggiunto e lo seleziona.
	 */
	public void abilitaBottone() {
		// At the maximum, adding does nothing.
		if (numeroAbilitati >= bottoni.size())
			return;
		((JButton) bottoni.elementAt(numeroAbilitati)).setEnabled(true);
		setIndiceBottoneSelezionato(numeroAbilitati);
		numeroAbilitati++;
	}

	/**
	 * Disabilita il bottone dell'ultimo quadro; il bottone del primo quadro resta abilitato.
	 */
	public void disabilitaBottone() {
		// The first quadro's button is never disabled.
		if (numeroAbilitati <= 1)
			return;
		numeroAbilitati--;
		((JButton) bottoni.elementAt(numeroAbilitati)).setEnabled(false);
		// If the selected button was just disabled, the selection moves to the new last one.
		if (indiceBottoneSelezionato >= numeroAbilitati)
			setIndiceBottoneSelezionato(numeroAbilitati - 1);
	}

	/**
	 * @return il nome del quadro nei messaggi
	 */
	public String getNome() {
		return "Unita'";
	}
}
