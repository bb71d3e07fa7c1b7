/*
 * Computes, for the position held by the given Calcolo, the percentage of summed cost items over
 * declared compensation, and sets the inherited result value and flags. The constructor first
 * fills a table from study code plus declaration model to a method name. It then looks up the
 * entry for the current study and invokes that private method by reflection, so the table must be
 * loaded before the lookup.
 */
package calcolo;

import common.CalcoliUtili;
import common.MetodiUtili;

import java.lang.reflect.Method;
import java.util.Hashtable;

public class IncCosComp extends Indice {

	private Hashtable tabellaFormule = new Hashtable();

	public IncCosComp(Calcolo calcolo) {
		super(calcolo);
		caricaTabellaFormule();
		try {
			// invoca per riflessione la formula associata a codice studio e modello
			Class c = Class.forName(getClass().toString().substring(6));
			Method m = c.getDeclaredMethod((String) tabellaFormule.get(calcolo
					.getCodiceStudio()
					+ modelloDichiarazione));
			m.invoke(this);
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}
	}

	/**
	 * Carica la tabella che associa il codice studio al metodo che calcola
	 * l'indice per una determinata dichiarazione.
	 * 
	 */
	private void caricaTabellaFormule() {
		tabellaFormule.put("UK02U" + _740, "formula1");
		tabellaFormule.put("UK02U" + _750, "formula1");
		tabellaFormule.put("UK06U" + _740, "formula1");
		tabellaFormule.put("UK06U" + _750, "formula1");
		tabellaFormule.put("UK17U" + _740, "formula1");
		tabellaFormule.put("UK17U" + _750, "formula1");
	}

	private void formula1() throws Exception {
		try {
			valoreCalcolato = ((CalcoliUtili.getSpeseLavDipG(calcolo.getPosizione())
					+ CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione())
					+ CalcoliUtili.getCompensiTerziG(calcolo.getPosizione())
					+ CalcoliUtili.getConsumiG(calcolo.getPosizione()) + CalcoliUtili
					.getAltreSpeseG(calcolo.getPosizione())) * 100)
					/ CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione());
			// Double division by zero does not throw: e.g. costs 30000 over zero compensation give
			// Infinity and 0/0 gives NaN, so both are rethrown to reach the fallback below; over
			// 100000 they would give 30.
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if (valoreCalcolato < 0)
				segno = 1;

			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
		} catch (ArithmeticException ae) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}

	}

	@Override
	public String getDescrizione() {
		return "Incidenza dei costi sui compensi";
	}
}
