/*
 * Checks that the numeric values of a list of fields add up to exactly 100. The constructor reads
 * the field codes from the part of the specification before %, and the error code and message
 * groups from the part after it. verifica sums the values, and when the total differs from 100
 * creaMessaggioErrore builds the text for code 102, 103, 150 or 933.
 */
package controlli;

import beansModel.GericoModel;
import beansModel.NumericModel;

import java.util.Hashtable;
import java.util.StringTokenizer;

public class ControlloPercentuale extends GericoControllo {
	/**
	 * Costruttore
	 * 
	 * @param spec_line
	 *            linea di specifica del controllo
	 * @param componentiModel
	 *            hashable dei campi
	 */
	ControlloPercentuale(String spec_line, Hashtable componentiModel, String nomeQuadro) {
		this.nomeQuadro = nomeQuadro;
		StringTokenizer strTok = new StringTokenizer(spec_line, "%");
		// Example: "P*B00101*B00102*B00103%102&B00101*B00102*B00103" skips P, adds the three
		// fields and sets codErrore 102 with one message group of three codes.
		StringTokenizer strTok2 = new StringTokenizer(strTok.nextToken(), "*");
		strTok2.nextToken();
		while (strTok2.hasMoreTokens()) {
			// The argument has static type GericoModel, so this call resolves to the inherited
			// overload and not to the NumericModel one below.
			this.addModel((GericoModel) componentiModel.get(strTok2.nextToken()));
		}
		// A parse failure in the error part is ignored, leaving codErrore and campiMsg as far as
		// they were read.
		try {
			strTok2 = new StringTokenizer(strTok.nextToken(), "&");
			codErrore = Integer.parseInt(strTok2.nextToken());
			while (strTok2.hasMoreTokens()) {
				StringTokenizer strTok3 = new StringTokenizer(strTok2.nextToken(), "*");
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
	 * Aggiunge un modello alla lista dei modelli da controllare
	 */
	public void addModel(NumericModel ndm) {
		super.addModel(ndm);
	}// END ADDMODEL

	/**
	 * Genera il messaggio di errore in base al codice
	 */
	protected void creaMessaggioErrore() {
		StringBuffer appo = new StringBuffer();
		// Code 102 lists every code of the first group. Codes 103, 150 and 933 describe one, two
		// or three ranges, pairing the first code of consecutive groups. Any other code leaves
		// messaggio empty.
		if (codErrore == 102) {
			String[] campi = (String[]) this.campiMsg.elementAt(0);
			appo.append("-- La somma delle percentuali dei campi ").append(campi[0]);
			for (int i = 1; i < campi.length; i++) {
				appo.append(", ").append(campi[i]);
			}
			appo.append(" deve essere uguale a 100.");
		} else if (codErrore == 103) {
			String[] campi1 = (String[]) this.campiMsg.elementAt(0);
			String[] campi2 = (String[]) this.campiMsg.elementAt(1);
			appo.append("-- La somma delle percentuali dei campi da ").append(campi1[0]).append(" a ");
			appo.append(campi2[0]).append(" deve essere uguale a 100.");
		} else if (codErrore == 150) {
			String[] campo1 = (String[]) this.campiMsg.elementAt(0);
			String[] campo2 = (String[]) this.campiMsg.elementAt(1);
			String[] campo3 = (String[]) this.campiMsg.elementAt(2);
			String[] campo4 = (String[]) this.campiMsg.elementAt(3);
			appo.append("-- La somma delle percentuali dei campi da ").append(campo1[0]).append(" a ").append(
					campo2[0]);
			appo.append(" e da ").append(campo3[0]).append(" a ").append(campo4[0]).append(" deve essere uguale a 100.");
		} else if (codErrore == 933) {
			String[] campo1 = (String[]) this.campiMsg.elementAt(0);
			String[] campo2 = (String[]) this.campiMsg.elementAt(1);
			String[] campo3 = (String[]) this.campiMsg.elementAt(2);
			String[] campo4 = (String[]) this.campiMsg.elementAt(3);
			String[] campo5 = (String[]) this.campiMsg.elementAt(4);
			String[] campo6 = (String[]) this.campiMsg.elementAt(5);
			appo.append("-- La somma delle percentuali dei campi da ").append(campo1[0]).append(" a ").append(
					campo2[0]);
			appo.append(", da ").append(campo3[0]).append(" a ").append(campo4[0]);
			appo.append(" e da ").append(campo5[0]).append(" a ").append(campo6[0]).append(" deve essere uguale a 100.");
		}
		messaggio = appo.toString();
	}// END CREAMESSAGGIOERRORE

	/**
	 * Verifica il controllo
	 *
	 * @return l'esito del controllo
	 */
	public boolean verifica() {
		double somma = 0;
		// Every checked model must be a NumericModel, or the cast throws.
		for (int j = 0, size = listaModel.size(); j < size; j++) {
			// The values are summed as double, so fractional parts are kept. Example: 33.5 + 33.5 +
			// 33 gives 100. With no fields the sum is 0, which fails.
			somma += ((NumericModel) listaModel.elementAt(j)).getNumericValue();
		}
		// The test is exact equality of the double total with 100.
		if (somma == 100) {
			esito = true;
		} else {
			esito = false;
		}
		if (!esito) {
			creaMessaggioErrore();
		}
		return esito;
	}// END VERIFICA
}// END CLASS
