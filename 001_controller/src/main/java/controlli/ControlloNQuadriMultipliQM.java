/*
 * Counts how many repeated local units of the form are filled in and compares that count with a
 * fixed threshold. Each unit is a block of numeroCampiQuadro consecutive positions, and the number
 * of units is read from the numeric field B00001. The field codes given for the first unit are
 * shifted by one block for each later unit. With codice CNQMO a unit counts when any listed field
 * is filled; with any other codice it counts only when all of them are. On failure B00001 becomes
 * the only checked model, and creaMessaggioErrore builds the text for code 911 or 912.
 */
package controlli;

import beansModel.GericoModel;
import beansModel.NonCoerenzaException;
import beansModel.NumericModel;

import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class ControlloNQuadriMultipliQM extends GericoControllo {
	private String relationalOp;

	/**
	 * Positions per unit, used as the stride that shifts each field code from one unit to the
	 * next.
	 */
	private int numeroCampiQuadro = 0;

	private int numeroQuadriMultipli = 0;

	/**
	 * Threshold compared with the unit count; it is also stored, truncated to int, as the first
	 * element of campiMsg.
	 */
	private double confronto = 0;

	private Hashtable<String, GericoModel> componentiModel = null;

	/**
	 * Field codes of the first unit, each at least six characters long: a letter, three position
	 * digits and two trailing characters.
	 */
	private Vector<String> codiciQuadroMultiplo = null;

	/**
	 * Selects the counting rule in verifica: CNQMO means any field filled, and every other value
	 * means all fields filled.
	 */
	private String codiceControllo = "";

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
	ControlloNQuadriMultipliQM(String spec_line, Hashtable componentiModel, String nomeQuadro)
			throws NonCoerenzaException {
		this.componentiModel = componentiModel;
		this.nomeQuadro = nomeQuadro;
		codiciQuadroMultiplo = new Vector<String>();

		// Example specification "CNQMO*10*B00102*B00305_>=_2%911&B00102*B00305": rule CNQMO, 10
		// positions per unit, two fields, and at least 2 units required.
		StringTokenizer strTok = new StringTokenizer(spec_line, "%");
		StringTokenizer strTok2 = new StringTokenizer(strTok.nextToken(), "_");
		StringTokenizer strTok3 = new StringTokenizer(strTok2.nextToken(), "*");
		// codice del controllo, numero di campi per quadro, poi i codici dei campi
		this.codiceControllo = strTok3.nextToken();
		this.numeroCampiQuadro = Integer.parseInt(strTok3.nextToken());
		// B00001 must be present and numeric, otherwise the cast or the call fails and the
		// constructor throws.
		this.numeroQuadriMultipli = (int) ((NumericModel) this.componentiModel.get("B00001")).getNumericValue();

		while (strTok3.hasMoreTokens()) {
			String tok = strTok3.nextToken();
			codiciQuadroMultiplo.addElement(tok);
		}

		this.relationalOp = strTok2.nextToken(); // ==,!=,<=,>=,<,>

		if (!relationalOp.equals("<") && !relationalOp.equals("<=") && !relationalOp.equals(">")
				&& !relationalOp.equals(">=") && !relationalOp.equals("==") && !relationalOp.equals("!=")) {
			throw new NonCoerenzaException("Errore nell'operatore relazionale.");
		}

		String s = strTok2.nextToken();
		this.confronto = new Double(s).doubleValue();

		for (int i = 0; i < this.numeroQuadriMultipli; i++) {
			for (int j = 0; j < this.codiciQuadroMultiplo.size(); j++) {
				String app = "";

				// posizione del campo spostata di un quadro per ogni i
				int pos = Integer.parseInt(this.codiciQuadroMultiplo.elementAt(j).substring(1, 4));
				pos = pos + (i * this.numeroCampiQuadro);
				if (pos <= 9) {
					app = "00" + String.valueOf(pos);
				} else if (pos <= 99) {
					app = "0" + String.valueOf(pos);
				} else {
					app = String.valueOf(pos);
				}

				app = "B" + app + this.codiciQuadroMultiplo.elementAt(j).substring(4, 6);
				// Models are added directly to listaModel, without addModel, and verifica clears
				// this list before counting.
				this.listaModel.addElement(this.componentiModel.get(app));
			}
		}

		try {
			// campiMsg mixes types: element 0 is this String threshold and later elements are
			// String arrays, and creaMessaggioErrore casts each one accordingly. Example: a
			// threshold of 2.7 is stored as "2".
			this.campiMsg.addElement(String.valueOf((int) confronto));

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
	 * Genera il messaggio di errore in base al codice
	 */
	protected void creaMessaggioErrore() {
		StringBuffer appo = new StringBuffer();
		String confr;
		int i = 0;
		// 911 describes the any-field rule and 912 the all-fields rule; any other code leaves
		// messaggio empty.
		switch (codErrore) {
		case 911:
			confr = (String) this.campiMsg.elementAt(0);
			String[] campi = (String[]) this.campiMsg.elementAt(1);
			appo.append("-- Almeno ").append(confr).append(
					" unita' locali devono essere compilate (un'unita' locale \u00e8 compilata se almeno un campo tra ");
			appo.append(campi[0]);
			for (i = 1; i < (campi.length); i++) {
				appo.append(", ").append(campi[i]);
			}
			appo.append(" e' compilato).");
			break;
		case 912:
			confr = (String) this.campiMsg.elementAt(0);
			campi = (String[]) this.campiMsg.elementAt(1);
			appo.append("-- Almeno ").append(confr).append(
					" unita' locali devono essere compilate (un'unita' locale \u00e8 compilata se i campi ");
			appo.append(campi[0]);
			for (i = 1; i < (campi.length); i++) {
				appo.append(", ").append(campi[i]);
			}
			appo.append(" sono compilati).");
			break;
		default:
			break;
		}
		messaggio = appo.toString();
	}

	/**
	 * Verifica il controllo
	 * 
	 * @return l'esito del controllo
	 */
	public boolean verifica() {
		this.esito = false;
		// The list built by the constructor is discarded and the unit count is reread, so a change
		// to B00001 after construction is taken into account.
		this.listaModel.removeAllElements();
		this.numeroQuadriMultipli = (int) ((NumericModel) this.componentiModel.get("B00001")).getNumericValue();
		int nQuadri = 0;

		if (this.codiceControllo.equals("CNQMO")) {
			// Example with fields A and B over three units: A filled only in unit 0, both filled
			// in unit 1 and none in unit 2 gives 2 here, and 1 in the all-fields branch.
			for (int i = 0; i < this.numeroQuadriMultipli; i++) {
				for (int j = 0; j < this.codiciQuadroMultiplo.size(); j++) {
					String app = "";

					int pos = Integer.parseInt(this.codiciQuadroMultiplo.elementAt(j).substring(1, 4));
					pos = pos + (i * this.numeroCampiQuadro);
					if (pos <= 9) {
						app = "00" + String.valueOf(pos);
					} else if (pos <= 99) {
						app = "0" + String.valueOf(pos);
					} else {
						app = String.valueOf(pos);
					}

					app = "B" + app + this.codiciQuadroMultiplo.elementAt(j).substring(4, 6);
					// Each shifted code must exist in the model table; the first filled field
					// counts the unit and ends its inner loop.
					if (!this.componentiModel.get(app).isDefaultValue()) {
						// l'unita' e' compilata
						nQuadri++;
						break;
					}
				}
			}
		} else {
			for (int i = 0; i < this.numeroQuadriMultipli; i++) {
				boolean found = true;
				for (int j = 0; j < this.codiciQuadroMultiplo.size(); j++) {
					String app = "";

					int pos = Integer.parseInt(this.codiciQuadroMultiplo.elementAt(j).substring(1, 4));
					pos = pos + (i * this.numeroCampiQuadro);
					if (pos <= 9) {
						app = "00" + String.valueOf(pos);
					} else if (pos <= 99) {
						app = "0" + String.valueOf(pos);
					} else {
						app = String.valueOf(pos);
					}

					app = "B" + app + this.codiciQuadroMultiplo.elementAt(j).substring(4, 6);
					// The first unfilled field rules the unit out.
					if (this.componentiModel.get(app).isDefaultValue()) {
						// il campo non e' compilato
						found = false;
						break;
					}
				}

				if (found) {
					// tutti i campi della linee sono compilati
					nQuadri++;
				}
			}
		}

		// The integer count is compared with the double threshold, so 2 units against a threshold
		// of 2.0 satisfy both >= and ==.
		if ((this.relationalOp.equals("<") && nQuadri < this.confronto)
				|| (this.relationalOp.equals("<=") && nQuadri <= this.confronto)
				|| (this.relationalOp.equals(">") && nQuadri > this.confronto)
				|| (this.relationalOp.equals(">=") && nQuadri >= this.confronto)
				|| (this.relationalOp.equals("==") && nQuadri == this.confronto)
				|| (this.relationalOp.equals("!=") && nQuadri != this.confronto)) {
			this.esito = true;
		}
		if (!this.esito) {
			// il controllo non e' andato a buon fine: aggiungo alla lista
			// l'elemento che ha provocato l'errore
			this.listaModel.addElement(componentiModel.get("B00001"));
			creaMessaggioErrore();
		}
		// After a pass listaModel is empty; after a failure it holds only B00001.
		return this.esito;
	}

}// END CLASS
