/*
 * Binds a check box in both directions to a model that holds "1" or "0". Model changes set the
 * selection through mostraValore, and user clicks write the model through itemStateChanged. The
 * aggiornando flag stops each write from coming back through the other listener. A value the model
 * rejects paints the box red and shows the message as the tooltip.
 */
package beansView;

import java.awt.Color;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;

import beansModel.ControlloFormaleException;
import beansModel.GericoModel;
import beansModel.ModelEvent;
import beansModel.ModelListener;

/**
 * Casella di scelta legata a un GericoModel: selezionata vale "1", non selezionata "0".
 */
public class GericoCheckBox extends JCheckBox implements GericoView, ModelListener, ItemListener {

	private static final long serialVersionUID = 1L;

	private GericoModel gericoModel = null;

	// vero mentre la casella scrive il modello o il modello la casella
	private boolean aggiornando = false;

	public GericoCheckBox() {
		super();
		setOpaque(false);
		addItemListener(this);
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

	private void mostraValore() {
		// setSelected fires itemStateChanged. Without the flag, that event would write the value
		// straight back into the model.
		aggiornando = true;
		try {
			// Any value other than "1" after trimming, including a blank one, leaves the box
			// unselected.
			setSelected(gericoModel.getValue().trim().equals("1"));
		} finally {
			aggiornando = false;
		}
		hideErrors();
	}

	public void modelChanged(ModelEvent me) {
		if (!aggiornando && gericoModel != null)
			mostraValore();
	}

	public void itemStateChanged(ItemEvent e) {
		if (aggiornando || gericoModel == null)
			return;
		// The flag is set before setValue, so any modelChanged notification the model sends back
		// is ignored.
		aggiornando = true;
		try {
			gericoModel.setValue(isSelected() ? "1" : "0");
			hideErrors();
		} catch (ControlloFormaleException cfe) {
			showErrors();
			setToolTipText(cfe.getMessage());
		} finally {
			aggiornando = false;
		}
	}

	public void showErrors() {
		// The box is transparent in normal use, so it must become opaque for the red background to
		// show.
		setOpaque(true);
		setBackground(Color.red);
		repaint();
	}

	public void hideErrors() {
		setOpaque(false);
		setToolTipText(null);
		repaint();
	}

	/**
	 * Only action listeners are removed. The box's own item listener stays attached, but it
	 * returns at once because the model is now null.
	 */
	public void removeAllListeners() {
		if (gericoModel != null)
			gericoModel.removeModelListener(this);
		gericoModel = null;
		ActionListener[] al = getActionListeners();
		for (int i = 0; i < al.length; i++)
			removeActionListener(al[i]);
	}
}
