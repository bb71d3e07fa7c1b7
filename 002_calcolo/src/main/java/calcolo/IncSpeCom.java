/*
 * Computes the percentage of the summed staff, collaborator, third-party, consumption and other
 * costs over declared compensation, for a larger set of study codes than the sibling cost index.
 * The constructor builds the study-code-plus-model table, then dispatches by reflection to the
 * mapped private method. That method writes the inherited fields valoreCalcolato, segno, coerente
 * and calcolabile.
 */
package calcolo;

import common.CalcoliUtili;
import common.MetodiUtili;

import java.lang.reflect.Method;
import java.util.Hashtable;

public class IncSpeCom extends Indice {

	private Hashtable tabellaFormule = new Hashtable();

	public IncSpeCom(Calcolo calcolo) {
		super(calcolo);
		caricaTabellaFormule();
		try {
			// invoca per riflessione la formula associata a codice studio e modello
			Class c = Class.forName(getClass().toString().substring(6));
			// If the key has no entry, get returns null and getDeclaredMethod throws. The catch
			// below logs it, no formula runs, and the result fields keep whatever Indice set.
			Method m = c.getDeclaredMethod((String) tabellaFormule.get(calcolo
					.getCodiceStudio()
					+ modelloDichiarazione));
			// An exception thrown inside formula1 arrives here wrapped by invoke and is also only
			// logged.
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
		tabellaFormule.put("TG91U" + _740, "formula1");
		tabellaFormule.put("TG91U" + _750, "formula1");
		tabellaFormule.put("TK29U" + _740, "formula1");
		tabellaFormule.put("TK29U" + _750, "formula1");
		tabellaFormule.put("UK24U" + _740, "formula1");
		tabellaFormule.put("UK24U" + _750, "formula1");
		tabellaFormule.put("VK03U" + _740, "formula1");
		tabellaFormule.put("VK03U" + _750, "formula1");
		tabellaFormule.put("VK04U" + _740, "formula1");
		tabellaFormule.put("VK04U" + _750, "formula1");
		tabellaFormule.put("VK05U" + _740, "formula1");
		tabellaFormule.put("VK05U" + _750, "formula1");
		tabellaFormule.put("VK18U" + _740, "formula1");
		tabellaFormule.put("VK18U" + _750, "formula1");
		tabellaFormule.put("UK25U" + _740, "formula1");
		tabellaFormule.put("UK25U" + _750, "formula1");
		tabellaFormule.put("UK23U" + _740, "formula1");
		tabellaFormule.put("UK23U" + _750, "formula1");
		tabellaFormule.put("UK56U" + _740, "formula1");
		tabellaFormule.put("UK56U" + _750, "formula1");
	}

	private void formula1() throws Exception {
		try {
			double numeratore=CalcoliUtili.getSpeseLavDipG(calcolo.getPosizione())+
			CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione())+
			CalcoliUtili.getCompensiTerziG(calcolo.getPosizione())+
			CalcoliUtili.getConsumiG(calcolo.getPosizione())+
			CalcoliUtili.getAltreSpeseG(calcolo.getPosizione());

			double denominatore = CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione());

			// E.g. numeratore 45000 over denominatore 150000 gives 30.0; a zero denominator gives
			// Infinity or NaN rather than an exception, hence the explicit check.
			valoreCalcolato = numeratore * 100 / denominatore;
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();

			// segno is set independently of the range check, so a negative value can carry both
			// segno and coerente at 1.
			if (valoreCalcolato < 0)
				segno = 1;

			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
		} catch (ArithmeticException ae) {
			// Failure resets the value to 0 and marks it both not computable and not coherent, so
			// callers see one consistent state.
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	@Override
	public String getDescrizione() {
		return "Incidenza delle spese sui compensi";
	}
}
