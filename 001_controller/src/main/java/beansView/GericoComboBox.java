/*
 * Binds a combo box in both directions to a model. setGericoModel fills the items from a
 * ListModel, or uses the single current value for any other model. After that, the selection
 * follows the model through mostraValore, and user choices write the selected item's text to the
 * model through actionPerformed. The aggiornando flag blocks the action events that filling and
 * selecting fire, so those events never reach the model.
 */
package beansView;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

import beansModel.ControlloFormaleException;
import beansModel.GericoModel;
import beansModel.ListModel;
import beansModel.ModelEvent;
import beansModel.ModelListener;

/**
 * Elenco a scelta legato a un GericoModel: le voci sono quelle del modello ("codice-descrizione"),
 * la voce scelta imposta il valore del modello.
 */
public class GericoComboBox extends JComboBox implements GericoView, ModelListener, ActionListener {

	private static final long serialVersionUID = 1L;

	private GericoModel gericoModel = null;

	// vero mentre l'elenco scrive il modello o il modello l'elenco
	private boolean aggiornando = false;

	public GericoComboBox() {
		super();
		addActionListener(this);
	}

	public void setGericoModel(GericoModel gm) {
		if (gericoModel != null)
			gericoModel.removeModelListener(this);
		gericoModel = gm;
		if (gm == null)
			return;
		gm.addModelListener(this, false);
		// removeAllItems and addItem fire action events. While the flag is set, those events
		// cannot push partial selections into the model.
		aggiornando = true;
		try {
			removeAllItems();
			if (gm instanceof ListModel) {
				ListModel lm = (ListModel) gm;
				for (int i = 0; i < lm.getSize(); i++)
					addItem(lm.getElementAt(i));
			} else {
				// A model that is not a ListModel gets its current value as the only item.
				addItem(gm.getValue());
			}
		} finally {
			aggiornando = false;
		}
		mostraValore();
	}

	private void mostraValore() {
		aggiornando = true;
		try {
			// A ListModel supplies its own selected item, so the box shows the same entry the
			// model considers chosen.
			if (gericoModel instanceof ListModel)
				setSelectedItem(((ListModel) gericoModel).getSelectedItem());
			else
				setSelectedItem(gericoModel.getValue());
		} finally {
			aggiornando = false;
		}
		hideErrors();
	}

	public void modelChanged(ModelEvent me) {
		if (!aggiornando && gericoModel != null)
			mostraValore();
	}

	public void actionPerformed(ActionEvent e) {
		// The selection is null while the list is empty, for example during removeAllItems, and
		// nothing is written then.
		if (aggiornando || gericoModel == null || getSelectedItem() == null)
			return;
		aggiornando = true;
		try {
			// The model receives the full text of the chosen item as returned by toString.
			gericoModel.setValue(getSelectedItem().toString());
			hideErrors();
		} catch (ControlloFormaleException cfe) {
			showErrors();
			setToolTipText(cfe.getMessage());
		} finally {
			aggiornando = false;
		}
	}

	public void showErrors() {
		setForeground(Color.red);
	}

	public void hideErrors() {
		setForeground(Color.black);
		setToolTipText(null);
	}

	/**
	 * The box keeps itself as an action listener. With the model cleared, actionPerformed returns
	 * without doing anything.
	 */
	public void removeAllListeners() {
		if (gericoModel != null)
			gericoModel.removeModelListener(this);
		gericoModel = null;
		ActionListener[] al = getActionListeners();
		for (int i = 0; i < al.length; i++)
			if (al[i] != this)
				removeActionListener(al[i]);
	}
}
