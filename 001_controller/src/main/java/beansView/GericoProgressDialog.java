package beansView;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

/**
 * Finestra di avanzamento che mostra un messaggio (per esempio "Salvataggio in corso...") con
 * una barra che si riempie nel tempo indicato e poi si chiude da sola. Non e' modale: il lavoro
 * continua mentre la finestra e' aperta.
 */
public class GericoProgressDialog extends Thread {

	// passi della barra per ogni secondo
	private static final int PASSI_SECONDO = 10;

	private String titolo;

	private String messaggio;

	private int secondi;

	/**
	 * @param titolo titolo della finestra
	 * @param messaggio testo mostrato sopra la barra
	 * @param secondi durata della finestra
	 */
	public GericoProgressDialog(String titolo, String messaggio, int secondi) {
		this.titolo = titolo;
		this.messaggio = messaggio;
		this.secondi = secondi;
	}

	/**
	 * Mostra la finestra, fa avanzare la barra e la chiude allo scadere del tempo.
	 */
	public void run() {
		// At least one step, so zero seconds still shows the dialog briefly; 3 seconds gives 30
		// steps.
		final int totale = Math.max(1, secondi * PASSI_SECONDO);
		final JProgressBar barra = new JProgressBar(0, totale);
		// A one-element array lets the event-thread code hand the dialog back to this thread.
		final JDialog[] dialogo = new JDialog[1];
		try {
			// invokeAndWait ensures dialogo[0] is set before the loop and before the finally
			// block.
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					// Non-modal, so setVisible returns at once and invokeAndWait does not block.
					dialogo[0] = new JDialog(finestraAttiva(), titolo, false);
					JPanel pannello = new JPanel(new BorderLayout(0, 8));
					pannello.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
					pannello.add(new JLabel(messaggio), BorderLayout.NORTH);
					pannello.add(barra, BorderLayout.CENTER);
					dialogo[0].setContentPane(pannello);
					dialogo[0].setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
					dialogo[0].pack();
					dialogo[0].setLocationRelativeTo(dialogo[0].getOwner());
					dialogo[0].setVisible(true);
				}
			});
			for (int i = 1; i <= totale; i++) {
				// 100 ms per step; scheduling delays can make the total slightly longer than
				// secondi.
				Thread.sleep(1000 / PASSI_SECONDO);
				final int valore = i;
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						barra.setValue(valore);
					}
				});
			}
		} catch (Exception e) {
			// interruzione: la finestra si chiude subito
		} finally {
			// Disposal runs on the event thread in every case, including interruption, and is
			// skipped if the dialog was never built.
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					if (dialogo[0] != null)
						dialogo[0].dispose();
				}
			});
		}
	}

	// la prima finestra principale visibile, su cui centrare il dialogo
	private static Frame finestraAttiva() {
		// Null when no frame is showing.
		Frame[] finestre = Frame.getFrames();
		for (int i = 0; i < finestre.length; i++) {
			if (finestre[i].isShowing())
				return finestre[i];
		}
		return null;
	}

}
