package gerico.utility;

import beansModel.ControlloFormaleException;
import beansModel.GericoModel;
import beansModel.ModelEvent;
import beansModel.ModelListener;

import common.MetodiUtili;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Tiene allineati i campi calcolati della posizione, che nella maschera non si possono scrivere:
 * il reddito (o la perdita) d'impresa F02801 e quello di lavoro autonomo G01301. A ogni modifica
 * di un altro campo li ricalcola con le formule di {@link CalcoloFormuleSincronizzatore}.
 */
public class Sincronizzatore implements ModelListener {

	private static final String REDDITO_IMPRESA = "F02801";

	private static final String REDDITO_PROF = "G01301";

	private Hashtable campi;

	private CalcoloFormuleSincronizzatore formule = new CalcoloFormuleSincronizzatore();

	/**
	 * Si registra come ascoltatore di tutti i campi della posizione, tranne quelli calcolati.
	 * 
	 * @param campi campi della posizione (codice &rarr; GericoModel)
	 */
	public Sincronizzatore(Hashtable campi) {
		this.campi = campi;
		for (Enumeration en = campi.keys(); en.hasMoreElements();) {
			Object codice = en.nextElement();
			// The computed fields are not observed, so writing them in aggiorna never calls
			// modelChanged on this object again.
			if (!codice.equals(REDDITO_IMPRESA) && !codice.equals(REDDITO_PROF))
				((GericoModel) campi.get(codice)).addModelListener(this, false);
		}
	}

	/**
	 * Ricalcola i campi calcolati presenti nella posizione.
	 */
	public void modelChanged(ModelEvent me) {
		// Any change recomputes both fields, whichever field fired. Either computed field may be
		// absent from the position, and then it is skipped.
		GericoModel impresa = (GericoModel) campi.get(REDDITO_IMPRESA);
		if (impresa != null)
			aggiorna(impresa, formule.calcolaValoreRedditoPerditaImpresa(campi));
		GericoModel prof = (GericoModel) campi.get(REDDITO_PROF);
		if (prof != null)
			aggiorna(prof, formule.calcolaValoreRedditoPerditaProf(campi));
	}

	// scrive il valore solo se cambia
	private void aggiorna(GericoModel campo, long valore) {
		String nuovo = String.valueOf(valore);
		// Writing only a different value avoids firing the computed field's listeners when nothing
		// changed.
		if (nuovo.equals(campo.getValue()))
			return;
		try {
			campo.setValue(nuovo);
		} catch (ControlloFormaleException cfe) {
			MetodiUtili.logEccezioni(cfe);
		}
	}

}
