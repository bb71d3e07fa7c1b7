package common;

import java.awt.Component;
import java.awt.Dimension;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Finestre di messaggio dell'applicazione.
 * <p>
 * Il messaggio e' un Vector: l'elemento 0 e' il tipo, gli altri sono le righe del testo.
 * <ul>
 * <li>"I" informazione, "E" errore, "C" esito dei controlli: solo il pulsante Ok;</li>
 * <li>"W" errori di compilazione: Si' (restare a correggere) / No (proseguire);</li>
 * <li>"Q" domanda: Si' / No.</li>
 * </ul>
 * Un tipo diverso (per esempio "") vale come informazione.
 */
public class Messaggio {

	// oltre queste righe il testo va in un'area scorrevole
	private static final int MAX_RIGHE = 20;

	private static final String[] SI_NO = { "Si'", "No" };

	private static final String[] OK = { "Ok" };

	public Messaggio() {
	}

	/**
	 * Mostra il messaggio, modale, centrato su <code>parent</code>.
	 * 
	 * @param parent componente su cui centrare la finestra (puo' essere null)
	 * @param messaggio tipo seguito dalle righe del testo
	 * @return l'indice del pulsante premuto: 0 Ok o Si' (JOptionPane.YES_OPTION), 1 No
	 *         (JOptionPane.NO_OPTION), -1 finestra chiusa (JOptionPane.CLOSED_OPTION)
	 */
	public int lanciaMessaggio(Component parent, Vector messaggio) {
		// A null or empty vector gives an information box with empty text.
		String tipo = (messaggio == null || messaggio.isEmpty()) ? "" : String.valueOf(messaggio.elementAt(0));
		StringBuffer testo = new StringBuffer();
		int righe = 0;
		for (int i = 1; messaggio != null && i < messaggio.size(); i++) {
			// Newlines go only between lines, never after the last one.
			if (i > 1)
				testo.append('\n');
			testo.append(messaggio.elementAt(i));
			righe++;
		}

		String titolo = "Informazione";
		int icona = JOptionPane.INFORMATION_MESSAGE;
		String[] pulsanti = OK;
		if (tipo.equals("E")) {
			titolo = "Errore";
			icona = JOptionPane.ERROR_MESSAGE;
		} else if (tipo.equals("C")) {
			titolo = "Controlli";
			icona = JOptionPane.ERROR_MESSAGE;
		} else if (tipo.equals("W")) {
			titolo = "Attenzione";
			icona = JOptionPane.WARNING_MESSAGE;
			pulsanti = SI_NO;
			testo.append("\n\nVuoi correggere i dati?");
			// The added question counts as two lines toward the scroll limit.
			righe += 2;
		} else if (tipo.equals("Q")) {
			titolo = "Domanda";
			icona = JOptionPane.QUESTION_MESSAGE;
			pulsanti = SI_NO;
		}

		Object contenuto = testo.toString();
		// For example 21 lines switch to a 500x300 scroll area, while 20 stay plain; a "W" message
		// does this with 19 lines.
		if (righe > MAX_RIGHE) {
			JTextArea area = new JTextArea(testo.toString());
			area.setEditable(false);
			area.setOpaque(false);
			// Caret at 0 so the area opens at the first line.
			area.setCaretPosition(0);
			JScrollPane scroll = new JScrollPane(area);
			scroll.setPreferredSize(new Dimension(500, 300));
			contenuto = scroll;
		}
		// With custom buttons the result is the index of the button pressed; the first button is
		// the default.
		return JOptionPane.showOptionDialog(parent, contenuto, titolo, JOptionPane.DEFAULT_OPTION, icona, null,
				pulsanti, pulsanti[0]);
	}

}
