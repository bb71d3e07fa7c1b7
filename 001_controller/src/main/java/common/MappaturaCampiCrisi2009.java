package common;

import java.util.Vector;

import modelEntity.ModelloSet;

/**
 * Campi dei correttivi per la crisi del modello 2009: sono i campi del quadro X dello studio
 * (codici "X" seguiti dal rigo e dalla colonna, per esempio X00301), che non valgono per l'anno
 * successivo.
 */
public class MappaturaCampiCrisi2009 {

	public MappaturaCampiCrisi2009() {
	}

	/**
	 * @param studio codice dello studio
	 * @return i codici dei campi del quadro X dello studio (per entrambi i tipi di reddito), vuoto
	 *         se lo studio non ne ha
	 */
	public Vector<String> getListaCampiCrisi(String studio) {
		Vector<String> lista = new Vector<String>();
		// Both income types are read, so quadro X fields defined under either are found.
		String[] tipiReddito = { "1", "2" };
		for (int t = 0; t < tipiReddito.length; t++) {
			Vector specifiche = new ModelloSet().getModel(studio, false, tipiReddito[t]);
			for (int i = 0; i < specifiche.size(); i++) {
				// Element 1 is the field specification; its code runs up to the first '*', or is
				// the whole text if there is none.
				String specifica = ((String[]) specifiche.elementAt(i))[1];
				int fine = specifica.indexOf('*');
				String codice = (fine < 0) ? specifica : specifica.substring(0, fine);
				// Only "X" plus exactly five digits, such as X00301; a code found under both types
				// is listed once.
				if (codice.matches("X[0-9]{5}") && !lista.contains(codice))
					lista.addElement(codice);
			}
		}
		return lista;
	}

}
