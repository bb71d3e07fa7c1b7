package beansView;

import java.awt.Color;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import beansModel.ControlloFormaleException;
import beansModel.GericoModel;
import beansModel.ModelEvent;
import beansModel.ModelListener;

/**
 * Campo di testo legato a un GericoModel: il testo scritto imposta il valore del modello (il testo
 * rifiutato dal modello resta rosso, con il messaggio come suggerimento, e all'uscita dal campo
 * torna il valore del modello), le modifiche del modello riscrivono il testo.
 */
public class GericoTextField extends JTextField implements GericoView, ModelListener, DocumentListener {

	private static final long serialVersionUID = 1L;

	private GericoModel gericoModel = null;

	// vero mentre il testo scrive il modello o il modello il testo
	private boolean aggiornando = false;

	// messaggio del modello se ha rifiutato il testo scritto, altrimenti null
	private String rifiuto = null;

	public GericoTextField() {
		super();
		// Every insert or removal reaches the model, so the text is checked keystroke by
		// keystroke.
		getDocument().addDocumentListener(this);
		addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				// Copied first because mostraValore clears rifiuto.
				String messaggio = rifiuto;
				if (messaggio != null && gericoModel != null) {
					mostraValore();
					// Set again because mostraValore ends with hideErrors, which clears the
					// tooltip.
					setToolTipText(messaggio);
				}
			}
		});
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
		// Cleared so that the restored model text counts as accepted.
		rifiuto = null;
		aggiornando = true;
		try {
			// setText fires removeUpdate and then insertUpdate; the flag stops both from writing
			// back.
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
			rifiuto = null;
			hideErrors();
		} catch (ControlloFormaleException cfe) {
			// Kept until the next accepted text or until focus is lost, when the model value is
			// shown again.
			rifiuto = cfe.getMessage();
			showErrors();
			setToolTipText(rifiuto);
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

	/**
	 * Attribute changes leave the text as it is, so there is nothing to send.
	 */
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
		// The document and focus listeners stay; with gericoModel null they do nothing.
		ActionListener[] al = getActionListeners();
		for (int i = 0; i < al.length; i++)
			removeActionListener(al[i]);
	}
}
