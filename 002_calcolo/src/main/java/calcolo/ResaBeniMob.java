package calcolo;

import common.CalcoliUtili;
import common.MetodiUtili;

import java.lang.reflect.Method;
import java.util.Hashtable;

public class ResaBeniMob extends Indice {
	private Hashtable tabellaFormule = new Hashtable();

	public ResaBeniMob(Calcolo calcolo) {
		super(calcolo);

		caricaTabellaFormule();
		Class c = null;
		Method m = null;
		try {
			// Strips the "class " prefix from Class.toString() to get the class name.
			c = Class.forName(this.getClass().toString().substring(6));
			// A studio/model pair not in the table makes getDeclaredMethod throw. The exception is
			// only logged and the value stays at the Indice defaults.
			m = c.getDeclaredMethod((String) tabellaFormule.get(calcolo
					.getCodiceStudio()
					+ this.modelloDichiarazione));
			m.invoke(this);
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}

	}

	/**
	 * Popola la tabella contenente gli associazioni tra indici per codice studio e
	 * stringhe che rapprensentano il nome della formula ad esso associata I nomi
	 * dei metodi vanno popolati col solo nome del metodo
	 */

	private void caricaTabellaFormule() {
		tabellaFormule.put("UG67U" + _740, "formula1"); 		// presente per 740/750
		tabellaFormule.put("UG67U" + _750, "formula1"); 		// presente per 740/750
	}

	// UG67U --> (ricavi + (ricAgg - cvAgg)) / (beniStrMobili * mesi)
	private void formula1() throws Exception {
		// Example: ricavi 60000 plus aggi 5000 minus their cost 1000 is 64000. With beni 8000 over
		// 12 months, that gives 64000 / 96000 = 0.667.
		try {
			double numeratore = CalcoliUtili.getRicavi(calcolo.getPosizione())
					+ (CalcoliUtili.getRicaviAggi(calcolo.getPosizione())
							- CalcoliUtili.getCvAggi(calcolo.getPosizione()));

			double denominatore = CalcoliUtili.getBeniStrumentaliMobili(calcolo
					.getPosizione())
					* calcolo.getPonderazioneMesi();

			// A zero asset value or zero months gives Infinity or NaN instead of an exception. The
			// check below maps both to not computable.
			valoreCalcolato = numeratore / denominatore;

			if (Double.isNaN(valoreCalcolato)
					|| Double.isInfinite(valoreCalcolato)) {
				throw new ArithmeticException();
			}
			if (valoreCalcolato < 0) {
				segno = 1;
			}
			if (valoreCalcolato < min || valoreCalcolato > max) {
				coerente = 1;
			}
		} catch (ArithmeticException ae) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	} // formula1

	/**
	 * Restituisce la descrizione dell'indice.
	 *
	 * @return String
	 */
	@Override
	public String getDescrizione() {
		return "Resa dei beni strumentali mobili";
	}
}
