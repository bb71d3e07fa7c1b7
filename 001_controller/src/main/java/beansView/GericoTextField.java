package beansView;

import java.awt.Color;
import java.awt.event.ActionListener;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import beansModel.ControlloFormaleException;
import beansModel.GericoModel;
import beansModel.ModelEvent;
import beansModel.ModelListener;

/**
 * Campo di testo legato a un GericoModel: il testo scritto imposta il valore del modello (se il
 * modello rifiuta il valore il campo torna al valore del modello, con il messaggio come
 * suggerimento), le modifiche del modello riscrivono il testo.
 */
public class GericoTextField extends JTextField implements GericoView, ModelListener, DocumentListener {

	private static final long serialVersionUID = 1L;

	private GericoModel gericoModel = null;

	// vero mentre il testo scrive il modello o il modello il testo
	private boolean aggiornando = false;

	public GericoTextField() {
		super();
		getDocument().addDocumentListener(this);
	}

	public void setGericoModel(GericoModel gm) {
		if (gericoModel != null)
			gericoModel.removeModelListener(this);
		gericoModel = gm;
		if (gm != null) {
			gm.addModelListener(this, false);
			mostraValore();
		}
	}

	/**
	 * Scrive nel campo il valore del modello.
	 */
	private void mostraValore() {
		aggiornando = true;
		try {
			setText(gericoModel.getValue());
		} finally {
			aggiornando = false;
		}
		hideErrors();
	}

	public void modelChanged(ModelEvent me) {
		if (!aggiornando && gericoModel != null)
			mostraValore();
	}

	/**
	 * Imposta il valore del modello con il testo scritto.
	 */
	private void aggiornaModello() {
		if (aggiornando || gericoModel == null)
			return;
		aggiornando = true;
		try {
			gericoModel.setValue(getText());
			hideErrors();
		} catch (ControlloFormaleException cfe) {
			// il documento non si puo' cambiare durante la notifica: il ripristino segue
			final String messaggio = cfe.getMessage();
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					if (gericoModel != null)
						mostraValore();
					setToolTipText(messaggio);
				}
			});
		} finally {
			aggiornando = false;
		}
	}

	public void insertUpdate(DocumentEvent e) {
		aggiornaModello();
	}

	public void removeUpdate(DocumentEvent e) {
		aggiornaModello();
	}

	public void changedUpdate(DocumentEvent e) {
	}

	public void showErrors() {
		setForeground(Color.red);
	}

	public void hideErrors() {
		setForeground(Color.black);
		setToolTipText(null);
	}

	public void removeAllListeners() {
		if (gericoModel != null)
			gericoModel.removeModelListener(this);
		gericoModel = null;
		ActionListener[] al = getActionListeners();
		for (int i = 0; i < al.length; i++)
			removeActionListener(al[i]);
	}
}
