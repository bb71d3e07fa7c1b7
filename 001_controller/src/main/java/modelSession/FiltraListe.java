/*
 * Builds the menu of lists for the local archive and picks the rows for each list from their
 * string flags, where "0" means not set. getListeScelta reads the rows given to the constructor,
 * while filtra works on the vector passed to it, so the two may see different rows.
 */
package modelSession;

import java.util.TreeSet;
import java.util.Vector;

import modelEntity.RigaPosizioneSet;

/**
 * Elenchi delle posizioni dell'archivio locale, scelti secondo l'esito memorizzato (flag delle
 * righe), lo stato di trasferimento o il codice attivita'. Le posizioni eliminate compaiono solo
 * nell'elenco di tutte le posizioni e in quello per codice attivita'.
 */
public class FiltraListe extends AbstractFiltraListe {

	public static final String TUTTE = "Tutte le posizioni";
	public static final String CONGRUE = "Posizioni congrue";
	public static final String NON_CONGRUE = "Posizioni non congrue";
	public static final String NON_COERENTI = "Posizioni non coerenti";
	public static final String NON_CALCOLATE = "Posizioni non calcolate";
	public static final String TRASFERITE = "Posizioni trasferite";
	public static final String NON_TRASFERITE = "Posizioni non trasferite";
	public static final String PER_CODICE_ATTIVITA = "Posizioni per codice attivita'";

	// righe dell'archivio (RigaPosizioneSet)
	private Vector righeDocumento;

	public FiltraListe(Vector righeDocumento) {
		this.righeDocumento = righeDocumento;
	}

	/**
	 * Activity codes go through a TreeSet, so they come out sorted and without duplicates; for
	 * example, codes "B2", "A1", "B2" give {"A1", "B2"}. Only the last entry carries codes; the
	 * others carry null.
	 */
	public Object[][] getListeScelta() {
		TreeSet codici = new TreeSet();
		for (int i = 0; i < righeDocumento.size(); i++) {
			codici.add(((RigaPosizioneSet) righeDocumento.elementAt(i)).getCodiceAttivita());
		}
		return new Object[][] { { TUTTE, null }, { CONGRUE, null }, { NON_CONGRUE, null }, { NON_COERENTI, null },
				{ NON_CALCOLATE, null }, { TRASFERITE, null }, { NON_TRASFERITE, null },
				{ PER_CODICE_ATTIVITA, codici.toArray(new String[codici.size()]) } };
	}

	public Vector filtra(Vector righeDocumento, String tipoElenco) {
		// For the list of all positions, the method returns the same vector it was given,
		// eliminated rows included, not a copy.
		if (TUTTE.equals(tipoElenco)) {
			return righeDocumento;
		}
		Vector risultato = new Vector();
		for (int i = 0; i < righeDocumento.size(); i++) {
			RigaPosizioneSet r = (RigaPosizioneSet) righeDocumento.elementAt(i);
			// Every other list skips rows whose eliminated flag is anything but "0".
			if (!r.getFlagEliminato().equals("0")) {
				continue;
			}
			// A flag counts as set when it is any string other than "0". The congruity and
			// coherence lists take only rows that could be calculated.
			boolean calcolata = r.getFlagNonCalcolabile().equals("0");
			boolean appartiene;
			if (CONGRUE.equals(tipoElenco)) {
				appartiene = calcolata && r.getFlagNonCongruo().equals("0");
			}
			else if (NON_CONGRUE.equals(tipoElenco)) {
				// For example, non-calculable "0" and non-congruous "1" put the row here and keep
				// it out of CONGRUE.
				appartiene = calcolata && !r.getFlagNonCongruo().equals("0");
			}
			else if (NON_COERENTI.equals(tipoElenco)) {
				appartiene = calcolata && !r.getFlagNonCoerente().equals("0");
			}
			else if (NON_CALCOLATE.equals(tipoElenco)) {
				appartiene = !calcolata;
			}
			else if (TRASFERITE.equals(tipoElenco)) {
				appartiene = !r.getFlagTrasferito().equals("0");
			}
			else if (NON_TRASFERITE.equals(tipoElenco)) {
				appartiene = r.getFlagTrasferito().equals("0");
			}
			else {
				// Any other name, PER_CODICE_ATTIVITA included, matches no row, so the result is
				// empty.
				appartiene = false;
			}
			if (appartiene) {
				risultato.addElement(r);
			}
		}
		return risultato;
	}

}
