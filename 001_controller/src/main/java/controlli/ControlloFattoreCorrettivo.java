/*
 * Checks that a signed sum of form fields stands in a given relation to a correction-factor
 * denominator, which is computed from all form fields. The constructor parses the specification
 * line into per-field signs, the models, the relational operator, the error code and the message
 * field groups. verifica sums the fields and builds a code-to-text map of every model. It then
 * lets calcolaValue pick the denominator by study code and compares the two. On failure
 * creaMessaggioErrore fills messaggio.
 */
package controlli;

import beansModel.GericoModel;
import beansModel.NonCoerenzaException;

import common.CalcoliUtili;

import gerico.utility.FiltroPosizione;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * <p>
 * Title:ControlloFattoreCorrettivo
 * </p>
 * <p>
 * Description: Controlli per il Fattore Correttivo
 * </p>
 * 
 */

public class ControlloFattoreCorrettivo extends GericoControllo {

	/**
	 * Signs taken from the first character of each field token, where "+" adds and anything else
	 * subtracts; verifica pairs entry j with the j-th entry of listaModel, so both lists must stay
	 * in step.
	 */
	private Vector op = new Vector();

	private String relationalOp;

	/**
	 * Denominator of the correction factor, recomputed on each verifica but only for the three
	 * study codes handled in calcolaValue; for any other code it keeps its previous value,
	 * starting at 0.0.
	 */
	private double value;

	/**
	 * Every model of the form, kept so that verifica can rebuild the map passed to the denominator
	 * calculation.
	 */
	private Hashtable<String, GericoModel> hashCampi;

	/**
	 * Costruttore
	 * 
	 * @param spec_line
	 *            linea di specifica del controllo
	 * @param componentiModel
	 *            hashtable dei modelli
	 * @param nomeQuadro
	 *            nome del quadro di appartenenza
	 * @throws NonCoerenzaException
	 *             eccezione lanciata
	 */
	ControlloFattoreCorrettivo(String spec_line, Hashtable componentiModel, String nomeQuadro)
			throws NonCoerenzaException {
		this.nomeQuadro = nomeQuadro;
		hashCampi = componentiModel;
		// Example specification "FC*+B00101*-B00201_<=%945&B00101": the part before % gives signs
		// [+, -] for B00101 and B00201 and operator <=, and the part after gives codErrore 945 and
		// one message group [B00101].
		StringTokenizer strTok = new StringTokenizer(spec_line, "%");
		StringTokenizer strTok2 = new StringTokenizer(strTok.nextToken(), "_");
		StringTokenizer strTok3 = new StringTokenizer(strTok2.nextToken(), "*");
		// The first *-separated token is skipped; only the signed field codes after it are read.
		strTok3.nextToken();
		while (strTok3.hasMoreTokens()) {
			String modelWithSign = strTok3.nextToken();
			op.addElement(modelWithSign.substring(0, 1));
			addModel((GericoModel) componentiModel.get(modelWithSign.substring(1)));
		}

		relationalOp = strTok2.nextToken();
		if (!relationalOp.equals("<") && !relationalOp.equals("<=") && !relationalOp.equals(">")
				&& !relationalOp.equals(">=") && !relationalOp.equals("==") && !relationalOp.equals("!=")) {
			throw new NonCoerenzaException("Errore nell'operatore relazionale.");
		}
		// Any failure while reading the error part is swallowed, so codErrore and campiMsg keep
		// whatever was parsed before it.
		try {
			strTok2 = new StringTokenizer(strTok.nextToken(), "&");
			codErrore = Integer.parseInt(strTok2.nextToken());
			while (strTok2.hasMoreTokens()) {
				strTok3 = new StringTokenizer(strTok2.nextToken(), "*");
				String[] campiMsg = new String[strTok3.countTokens()];
				for (int j = 0, size = campiMsg.length; j < size; j++) {
					campiMsg[j] = strTok3.nextToken();
				}
				this.campiMsg.addElement(campiMsg);
			}
		} catch (Exception e) {
		}// end of try-catch
	}

	/**
	 * The study code must be present in the map because equalsIgnoreCase is called on it; codes
	 * other than the three listed leave value unchanged.
	 */
	private void calcolaValue(Hashtable<String, String> htMotore) {
		String codiceStudio = htMotore.get("CodiceStudio");

		if (codiceStudio.equalsIgnoreCase("UK23U")) {
			value = CalcoliUtili.getdenomFC_UK23U(htMotore);
		} else if (codiceStudio.equalsIgnoreCase("UG40U")) {
			value = CalcoliUtili.getdenomFC_UG40U(htMotore, false);
		} else if (codiceStudio.equalsIgnoreCase("UG69U")) {
			value = CalcoliUtili.getdenomFC_UG69U(htMotore, false);
		}

	}

	/**
	 * Genera il messaggio di errore in base al codice
	 */
	protected void creaMessaggioErrore() {
		StringBuffer appo = new StringBuffer();
		// Only code 945 has a text, naming just the first field of the first message group; any
		// other code leaves messaggio empty.
		if (codErrore == 945) {

			String[] campi = (String[]) campiMsg.elementAt(0);
			appo.append("-- La somma dei campi ").append(campi[0]);
			appo
					.append(" deve essere minore o uguale del denomintore del Fattore Correttivo (vedi istruzioni).");
		}
		messaggio = appo.toString();
	}

	/**
	 * Restituisce il codice dei campi da controllare
	 */
	public String[] getCampiControllati() {
		String[] arr = new String[listaModel.size()];
		for (int j = 0, size = listaModel.size(); j < size; j++) {
			arr[j] = ((GericoModel) listaModel.elementAt(j)).getCode();
		}
		return arr;
	}

	/**
	 * Verifica il controllo
	 * 
	 * @return l'esito del controllo
	 */
	public boolean verifica() {
		esito = false;
		double somma = 0.0;
		// calcoliamo la somma
		for (int j = 0, size = listaModel.size(); j < size; j++) {
			GericoModel gm = (GericoModel) listaModel.elementAt(j);
			double add = 0.0;
			try {
				add = new Double(gm.getValue()).doubleValue();
			} catch (NumberFormatException e) {
			}

			if (((String) op.elementAt(j)).equals("+")) {
				somma = somma + add;
			} else {
				somma = somma - add;
			}
		}// endfor somma

		// The denominator is recomputed on every call, so it follows the current field values.
		Hashtable<String, String> htMotore = creaHashtablePerMotore(hashCampi);
		calcolaValue(htMotore);
		if ((relationalOp.equals("<") && somma < value) || (relationalOp.equals("<=") && somma <= value)
				|| (relationalOp.equals(">") && somma > value) || (relationalOp.equals(">=") && somma >= value)
				|| (relationalOp.equals("==") && somma == value) || (relationalOp.equals("!=") && somma != value)) {
			esito = true;
		}
		if (!esito) {
			creaMessaggioErrore();
		}
		return esito;
	}

	private Hashtable<String, String> creaHashtablePerMotore(Hashtable<String, GericoModel> htModel) {
		Enumeration en = htModel.keys();
		GericoModel gm = null;
		Hashtable<String, String> htMotore = new Hashtable<String, String>();
		while (en.hasMoreElements()) {
			String codice = (String) en.nextElement();
			gm = htModel.get(codice);
			// Values are taken formatted and trimmed, keyed by the same code as the model table.
			String valore = gm.getFormattedValue().trim();
			htMotore.put(codice, valore);
		}

		// A position filter chosen by study code and B00001 may replace the map with a filtered
		// one; when none is returned, the map is used as built.
		FiltroPosizione filtro = FiltroPosizione.getInstance(htMotore.get("CodiceStudio"), "B00001");
		if (filtro != null) {
			htMotore = filtro.filtraCampi(htMotore);
		}

		return htMotore;
	}
}// END CLASS
