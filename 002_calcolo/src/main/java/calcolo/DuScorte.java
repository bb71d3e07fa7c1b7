/*
 * Computes the index labelled "Durata delle scorte" for one dossier. The result is a number of
 * days: the value from CalcoliUtili.getGm, sometimes adjusted, divided by a denominator that
 * depends on the chosen formula and multiplied by 365, with every input read from
 * calcolo.getPosizione(). The constructor fills two lookup tables, builds a key from the study
 * code and the declaration model, and invokes the private formula method named under that key by
 * reflection. Each formula writes its outcome into inherited fields: the value, a negative flag
 * (segno), a not-computable flag (calcolabile) and an out-of-range flag (coerente) tested against
 * the inherited min and max. Studies listed in the second table get an extra ratio test before a
 * value above max is flagged.
 */
package calcolo;

import common.CalcoliUtili;
import common.MetodiUtili;

import java.lang.reflect.Method;
import java.util.Hashtable;

public class DuScorte extends Indice {

	/**
	 * Maps a study code with a declaration-model suffix appended (_740 or _750, both not declared
	 * in this class) to the name of a private method of this class. The constructor only reads it
	 * through the reflective lookup, so a name stored here must exactly match a declared formula
	 * method.
	 */
	private Hashtable tabellaFormule = new Hashtable();

	/**
	 * Maps a bare study code, with no model suffix, to a Double threshold. Only formula5, formula6
	 * and formula7 read it. The threshold is compared with the ratio (rimanenzeNonUltra +
	 * rimanenzeUltraArt93) / ricaviArt85ab.
	 */
	private Hashtable tabellaControlloExtra = new Hashtable();

	public DuScorte(Calcolo calcolo) {

		// The superclass constructor runs first. modelloDichiarazione, min, max and the result
		// fields are not assigned in this class, so the formulas rely on the values they hold
		// afterwards.
		super(calcolo);
		// Both tables must be filled before the lookup below: the method name comes from
		// tabellaFormule, and the invoked formula may read tabellaControlloExtra.
		caricaTabellaFormule();
		caricaTabellaControlloExtra();

		try {

			// invoca per riflessione la formula associata a studio e modello di dichiarazione
			Class c = Class.forName(getClass().toString().substring(6));
			// Class.toString() gives "class " followed by the qualified name, so substring(6)
			// removes that prefix and forName returns this object's runtime class.
			// getDeclaredMethod finds private methods declared in that class. Example: study
			// "TM40B" with the _740 suffix gives "formula1". For an unmapped study, get returns
			// null, and getDeclaredMethod throws NullPointerException on a null name.
			Method m = c.getDeclaredMethod((String) tabellaFormule.get(calcolo.getCodiceStudio() + modelloDichiarazione));
			// The method is invoked with no arguments. An exception thrown inside the formula
			// arrives wrapped in InvocationTargetException. Each formula already handles
			// ArithmeticException itself, so only other exceptions reach the catch.
			m.invoke(this);

		} catch (Exception e) {
			// Any failure (an unmapped study, a reflection error, or an exception from a formula)
			// is only logged. The object is still constructed, with the result fields left as they
			// were before the call.
			MetodiUtili.logEccezioni(e);
		}

	}


	/**
	 * Registers two entries per study code, one per model suffix, both naming the same method, so
	 * the model never changes the formula. Most codes use formula5. Some codes appear twice (for
	 * example UD02U, UD18U, UD15U and UM48U); Hashtable.put replaces the earlier entry with the
	 * same name, so this has no effect.
	 */
	private void caricaTabellaFormule() {

		tabellaFormule.put("UD02U" + _740, "formula5");
		tabellaFormule.put("UD02U" + _750, "formula5");

		tabellaFormule.put("TD44U" + _740, "formula5");
		tabellaFormule.put("TD44U" + _750, "formula5");

		tabellaFormule.put("UD12U" + _740, "formula5");
		tabellaFormule.put("UD12U" + _750, "formula5");

		tabellaFormule.put("TM41U" + _740, "formula5");
		tabellaFormule.put("TM41U" + _750, "formula5");

		tabellaFormule.put("TM87U" + _740, "formula5");
		tabellaFormule.put("TM87U" + _750, "formula5");

		tabellaFormule.put("UG48U" + _740, "formula5");
		tabellaFormule.put("UG48U" + _750, "formula5");

		tabellaFormule.put("TM88U" + _740, "formula5");
		tabellaFormule.put("TM88U" + _750, "formula5");

		tabellaFormule.put("UM33U" + _740, "formula5");
		tabellaFormule.put("UM33U" + _750, "formula5");

		tabellaFormule.put("UM48U" + _740, "formula5");
		tabellaFormule.put("UM48U" + _750, "formula5");

		tabellaFormule.put("UM45U" + _740, "formula5");
		tabellaFormule.put("UM45U" + _750, "formula5");

		tabellaFormule.put("UM34U" + _740, "formula5");
		tabellaFormule.put("UM34U" + _750, "formula5");

		tabellaFormule.put("UM46U" + _740, "formula5");
		tabellaFormule.put("UM46U" + _750, "formula5");

		tabellaFormule.put("TM84U" + _740, "formula5");
		tabellaFormule.put("TM84U" + _750, "formula5");

		tabellaFormule.put("TM86U" + _740, "formula5");
		tabellaFormule.put("TM86U" + _750, "formula5");

		tabellaFormule.put("UD10B" + _740, "formula5");
		tabellaFormule.put("UD10B" + _750, "formula5");

		tabellaFormule.put("UD06U" + _740, "formula5");
		tabellaFormule.put("UD06U" + _750, "formula5");

		tabellaFormule.put("UD14U" + _740, "formula5");
		tabellaFormule.put("UD14U" + _750, "formula5");

		tabellaFormule.put("UD18U" + _740, "formula5");
		tabellaFormule.put("UD18U" + _750, "formula5");

		tabellaFormule.put("UM03D" + _740, "formula5");
		tabellaFormule.put("UM03D" + _750, "formula5");

		tabellaFormule.put("UM03C" + _740, "formula5");
		tabellaFormule.put("UM03C" + _750, "formula5");

		tabellaFormule.put("UM15A" + _740, "formula5");
		tabellaFormule.put("UM15A" + _750, "formula5");

		tabellaFormule.put("UD07A" + _740, "formula5");
		tabellaFormule.put("UD07A" + _750, "formula5");

		tabellaFormule.put("TD40U" + _740, "formula5");
		tabellaFormule.put("TD40U" + _750, "formula5");

		tabellaFormule.put("TD49U" + _740, "formula5");
		tabellaFormule.put("TD49U" + _750, "formula5");

		tabellaFormule.put("UD18U" + _740, "formula5");
		tabellaFormule.put("UD18U" + _750, "formula5");

		tabellaFormule.put("UD01U" + _740, "formula5");
		tabellaFormule.put("UD01U" + _750, "formula5");

		tabellaFormule.put("TD39U" + _740, "formula5");
		tabellaFormule.put("TD39U" + _750, "formula5");

		tabellaFormule.put("UD34U" + _740, "formula5");
		tabellaFormule.put("UD34U" + _750, "formula5");

		tabellaFormule.put("TD46U" + _740, "formula5");
		tabellaFormule.put("TD46U" + _750, "formula5");

		tabellaFormule.put("TM83U" + _740, "formula5");
		tabellaFormule.put("TM83U" + _750, "formula5");

		tabellaFormule.put("UD08U" + _740, "formula5");
		tabellaFormule.put("UD08U" + _750, "formula5");

		tabellaFormule.put("UG67U" + _740, "formula5");
		tabellaFormule.put("UG67U" + _750, "formula5");

		tabellaFormule.put("UM01U" + _740, "formula5");
		tabellaFormule.put("UM01U" + _750, "formula5");

		tabellaFormule.put("UM02U" + _740, "formula5");
		tabellaFormule.put("UM02U" + _750, "formula5");

		tabellaFormule.put("UM27A" + _740, "formula5");
		tabellaFormule.put("UM27A" + _750, "formula5");

		tabellaFormule.put("UM03B" + _740, "formula5");
		tabellaFormule.put("UM03B" + _750, "formula5");

		tabellaFormule.put("UM05U" + _740, "formula5");
		tabellaFormule.put("UM05U" + _750, "formula5");

		tabellaFormule.put("UM07U" + _740, "formula5");
		tabellaFormule.put("UM07U" + _750, "formula5");

		tabellaFormule.put("TD41U" + _740, "formula5");
		tabellaFormule.put("TD41U" + _750, "formula5");

		tabellaFormule.put("TD42U" + _740, "formula5");
		tabellaFormule.put("TD42U" + _750, "formula5");

		tabellaFormule.put("TD43U" + _740, "formula5");
		tabellaFormule.put("TD43U" + _750, "formula5");

		tabellaFormule.put("UM27B" + _740, "formula5");
		tabellaFormule.put("UM27B" + _750, "formula5");

		tabellaFormule.put("UM40A" + _740, "formula5");
		tabellaFormule.put("UM40A" + _750, "formula5");

		tabellaFormule.put("TD45U" + _740, "formula5");
		tabellaFormule.put("TD45U" + _750, "formula5");

		tabellaFormule.put("TM82U" + _740, "formula5");
		tabellaFormule.put("TM82U" + _750, "formula5");

		tabellaFormule.put("UD07B" + _740, "formula5");
		tabellaFormule.put("UD07B" + _750, "formula5");

		tabellaFormule.put("UD13U" + _740, "formula5");
		tabellaFormule.put("UD13U" + _750, "formula5");

		tabellaFormule.put("UG44U" + _740, "formula5");
		tabellaFormule.put("UG44U" + _750, "formula5");

		tabellaFormule.put("UM03A" + _740, "formula5");
		tabellaFormule.put("UM03A" + _750, "formula5");

		// UM04U uses formula6, which subtracts the D05401 value from the denominator.
		tabellaFormule.put("UM04U" + _740, "formula6");
		tabellaFormule.put("UM04U" + _750, "formula6");

		tabellaFormule.put("UM28U" + _740, "formula5");
		tabellaFormule.put("UM28U" + _750, "formula5");

		tabellaFormule.put("UD02U" + _740, "formula5");
		tabellaFormule.put("UD02U" + _750, "formula5");

		tabellaFormule.put("UD36U" + _740, "formula5");
		tabellaFormule.put("UD36U" + _750, "formula5");

		tabellaFormule.put("UM44U" + _740, "formula5");
		tabellaFormule.put("UM44U" + _750, "formula5");

		tabellaFormule.put("UD29U" + _740, "formula5");
		tabellaFormule.put("UD29U" + _750, "formula5");

		tabellaFormule.put("UD30U" + _740, "formula5");
		tabellaFormule.put("UD30U" + _750, "formula5");

		tabellaFormule.put("UM12U" + _740, "formula5");
		tabellaFormule.put("UM12U" + _750, "formula5");

		tabellaFormule.put("UM13U" + _740, "formula5");
		tabellaFormule.put("UM13U" + _750, "formula5");

		tabellaFormule.put("UD25U" + _740, "formula5");
		tabellaFormule.put("UD25U" + _750, "formula5");

		tabellaFormule.put("UD22U" + _740, "formula5");
		tabellaFormule.put("UD22U" + _750, "formula5");

		tabellaFormule.put("UD37U" + _740, "formula5");
		tabellaFormule.put("UD37U" + _750, "formula5");

		// TG46U uses formula3, whose denominator is getCvProdCond and which has no threshold
		// logic.
		tabellaFormule.put("TG46U" + _740, "formula3");
		tabellaFormule.put("TG46U" + _750, "formula3");

		tabellaFormule.put("UD05U" + _740, "formula5");
		tabellaFormule.put("UD05U" + _750, "formula5");

		tabellaFormule.put("UD23U" + _740, "formula5");
		tabellaFormule.put("UD23U" + _750, "formula5");

		// UD11U uses formula7. UD11U has no threshold entry, so formula7's fixed 0.12 ratio test
		// applies to it.
		tabellaFormule.put("UD11U" + _740, "formula7");
		tabellaFormule.put("UD11U" + _750, "formula7");

		// TM40B uses formula1, which has the plain getGm / getCv ratio.
		tabellaFormule.put("TM40B" + _740, "formula1");
		tabellaFormule.put("TM40B" + _750, "formula1");

		tabellaFormule.put("UM40B" + _740, "formula5");
		tabellaFormule.put("UM40B" + _750, "formula5");


		tabellaFormule.put("UD31U" + _740, "formula5");
		tabellaFormule.put("UD31U" + _750, "formula5");
		
		tabellaFormule.put("UG52U" + _740, "formula5");
		tabellaFormule.put("UG52U" + _750, "formula5");

		tabellaFormule.put("UG85U" + _740, "formula5");
		tabellaFormule.put("UG85U" + _750, "formula5");
		
		tabellaFormule.put("UG76U" + _740, "formula5");
		tabellaFormule.put("UG76U" + _750, "formula5");
		
		tabellaFormule.put("UG38U" + _740, "formula5");
		tabellaFormule.put("UG38U" + _750, "formula5");

		tabellaFormule.put("TG98U" + _740, "formula5");
		tabellaFormule.put("TG98U" + _750, "formula5");

		tabellaFormule.put("UD15U" + _740, "formula5");
		tabellaFormule.put("UD15U" + _750, "formula5");

		tabellaFormule.put("UD17U" + _740, "formula5");
		tabellaFormule.put("UD17U" + _750, "formula5");

		tabellaFormule.put("UD15U" + _740, "formula5");
		tabellaFormule.put("UD15U" + _750, "formula5");

		tabellaFormule.put("UM11U" + _740, "formula5");
		tabellaFormule.put("UM11U" + _750, "formula5");

		tabellaFormule.put("UM17U" + _740, "formula5");
		tabellaFormule.put("UM17U" + _750, "formula5");

		tabellaFormule.put("UM23U" + _740, "formula5");
		tabellaFormule.put("UM23U" + _750, "formula5");

		tabellaFormule.put("UM24U" + _740, "formula5");
		tabellaFormule.put("UM24U" + _750, "formula5");

		tabellaFormule.put("UM31U" + _740, "formula5");
		tabellaFormule.put("UM31U" + _750, "formula5");

		tabellaFormule.put("UM36U" + _740, "formula5");
		tabellaFormule.put("UM36U" + _750, "formula5");

		tabellaFormule.put("UM37U" + _740, "formula5");
		tabellaFormule.put("UM37U" + _750, "formula5");

		tabellaFormule.put("UM39U" + _740, "formula5");
		tabellaFormule.put("UM39U" + _750, "formula5");

		tabellaFormule.put("UM42U" + _740, "formula5");
		tabellaFormule.put("UM42U" + _750, "formula5");

		tabellaFormule.put("UM43U" + _740, "formula5");
		tabellaFormule.put("UM43U" + _750, "formula5");

		tabellaFormule.put("UM48U" + _740, "formula5");
		tabellaFormule.put("UM48U" + _750, "formula5");

		tabellaFormule.put("TM81U" + _740, "formula5");
		tabellaFormule.put("TM81U" + _750, "formula5");

		tabellaFormule.put("UM08U" + _740, "formula5");
		tabellaFormule.put("UM08U" + _750, "formula5");

		tabellaFormule.put("UM09A" + _740, "formula5");
		tabellaFormule.put("UM09A" + _750, "formula5");

		tabellaFormule.put("UM21A" + _740, "formula5");
		tabellaFormule.put("UM21A" + _750, "formula5");

		tabellaFormule.put("UM21B" + _740, "formula5");
		tabellaFormule.put("UM21B" + _750, "formula5");

		tabellaFormule.put("UM21C" + _740, "formula5");
		tabellaFormule.put("UM21C" + _750, "formula5");

		tabellaFormule.put("UM21D" + _740, "formula5");
		tabellaFormule.put("UM21D" + _750, "formula5");

		tabellaFormule.put("UM21E" + _740, "formula5");
		tabellaFormule.put("UM21E" + _750, "formula5");

		tabellaFormule.put("UM15B" + _740, "formula5");
		tabellaFormule.put("UM15B" + _750, "formula5");

		tabellaFormule.put("UM06A" + _740, "formula5");
		tabellaFormule.put("UM06A" + _750, "formula5");

		tabellaFormule.put("UM06B" + _740, "formula5");
		tabellaFormule.put("UM06B" + _750, "formula5");

		tabellaFormule.put("UM09B" + _740, "formula5");
		tabellaFormule.put("UM09B" + _750, "formula5");

		tabellaFormule.put("UD03U" + _740, "formula5");
		tabellaFormule.put("UD03U" + _750, "formula5");

		tabellaFormule.put("UD04B" + _740, "formula5");
		tabellaFormule.put("UD04B" + _750, "formula5");

		tabellaFormule.put("UD09A" + _740, "formula5");
		tabellaFormule.put("UD09A" + _750, "formula5");

		tabellaFormule.put("UD09B" + _740, "formula5");
		tabellaFormule.put("UD09B" + _750, "formula5");

		tabellaFormule.put("TM47U" + _740, "formula5");
		tabellaFormule.put("TM47U" + _750, "formula5");

		tabellaFormule.put("UM19U" + _740, "formula5");
		tabellaFormule.put("UM19U" + _750, "formula5");

		tabellaFormule.put("UM20A" + _740, "formula5");
		tabellaFormule.put("UM20A" + _750, "formula5");

		tabellaFormule.put("UM22A" + _740, "formula5");
		tabellaFormule.put("UM22A" + _750, "formula5");

		tabellaFormule.put("UM22B" + _740, "formula5");
		tabellaFormule.put("UM22B" + _750, "formula5");

		tabellaFormule.put("UM22C" + _740, "formula5");
		tabellaFormule.put("UM22C" + _750, "formula5");

		tabellaFormule.put("UM32U" + _740, "formula5");
		tabellaFormule.put("UM32U" + _750, "formula5");

		tabellaFormule.put("UM20U" + _740, "formula5");
		tabellaFormule.put("UM20U" + _750, "formula5");

		tabellaFormule.put("UM25A" + _740, "formula5");
		tabellaFormule.put("UM25A" + _750, "formula5");

		tabellaFormule.put("UM25B" + _740, "formula5");
		tabellaFormule.put("UM25B" + _750, "formula5");

		tabellaFormule.put("UD16U" + _740, "formula5");
		tabellaFormule.put("UD16U" + _750, "formula5");

		tabellaFormule.put("UD19U" + _740, "formula5");
		tabellaFormule.put("UD19U" + _750, "formula5");

		tabellaFormule.put("UD20U" + _740, "formula5");
		tabellaFormule.put("UD20U" + _750, "formula5");

		tabellaFormule.put("UD21U" + _740, "formula5");
		tabellaFormule.put("UD21U" + _750, "formula5");

		tabellaFormule.put("UD24U" + _740, "formula5");
		tabellaFormule.put("UD24U" + _750, "formula5");

		tabellaFormule.put("UD26U" + _740, "formula5");
		tabellaFormule.put("UD26U" + _750, "formula5");

		tabellaFormule.put("UD27U" + _740, "formula5");
		tabellaFormule.put("UD27U" + _750, "formula5");

		tabellaFormule.put("UD28U" + _740, "formula5");
		tabellaFormule.put("UD28U" + _750, "formula5");

		tabellaFormule.put("UD32U" + _740, "formula5");
		tabellaFormule.put("UD32U" + _750, "formula5");

		tabellaFormule.put("UD33U" + _740, "formula5");
		tabellaFormule.put("UD33U" + _750, "formula5");

		tabellaFormule.put("UD35U" + _740, "formula5");
		tabellaFormule.put("UD35U" + _750, "formula5");

		tabellaFormule.put("UD38U" + _740, "formula5");
		tabellaFormule.put("UD38U" + _750, "formula5");

		tabellaFormule.put("UD47U" + _740, "formula5");
		tabellaFormule.put("UD47U" + _750, "formula5");

		tabellaFormule.put("UM10U" + _740, "formula5");
		tabellaFormule.put("UM10U" + _750, "formula5");

		tabellaFormule.put("UM16U" + _740, "formula5");
		tabellaFormule.put("UM16U" + _750, "formula5");

		tabellaFormule.put("UM18A" + _740, "formula5");
		tabellaFormule.put("UM18A" + _750, "formula5");

		tabellaFormule.put("UM18B" + _740, "formula5");
		tabellaFormule.put("UM18B" + _750, "formula5");

		tabellaFormule.put("UM29U" + _740, "formula5");
		tabellaFormule.put("UM29U" + _750, "formula5");

		tabellaFormule.put("UM35U" + _740, "formula5");
		tabellaFormule.put("UM35U" + _750, "formula5");

		tabellaFormule.put("UG55U" + _740, "formula5");
		tabellaFormule.put("UG55U" + _750, "formula5");

		tabellaFormule.put("UG31U" + _740, "formula5");
		tabellaFormule.put("UG31U" + _750, "formula5");

		tabellaFormule.put("UG33U" + _740, "formula5");
		tabellaFormule.put("UG33U" + _750, "formula5");

		tabellaFormule.put("UG34U" + _740, "formula5");
		tabellaFormule.put("UG34U" + _750, "formula5");

		tabellaFormule.put("UG36U" + _740, "formula5");
		tabellaFormule.put("UG36U" + _750, "formula5");

		tabellaFormule.put("UG58U" + _740, "formula5");
		tabellaFormule.put("UG58U" + _750, "formula5");

		tabellaFormule.put("UM30U" + _740, "formula5");
		tabellaFormule.put("UM30U" + _750, "formula5");

		tabellaFormule.put("UG37U" + _740, "formula5");
		tabellaFormule.put("UG37U" + _750, "formula5");

	}


	/**
	 * Thresholds range from 0.10 to 0.14. Every code listed here maps to formula5 in
	 * tabellaFormule, so in practice these thresholds only act through formula5's else branch.
	 */
	private void caricaTabellaControlloExtra() {

		tabellaControlloExtra.put("UD10B", new Double(0.14));
		tabellaControlloExtra.put("UD14U", new Double(0.12));
		tabellaControlloExtra.put("UD06U", new Double(0.12));
		tabellaControlloExtra.put("UD13U", new Double(0.12));
		tabellaControlloExtra.put("UD08U", new Double(0.10));
		tabellaControlloExtra.put("TD41U", new Double(0.10));
		tabellaControlloExtra.put("UD07B", new Double(0.10));
		tabellaControlloExtra.put("UD04B", new Double(0.14));
		tabellaControlloExtra.put("UD20U", new Double(0.12));
		tabellaControlloExtra.put("UD21U", new Double(0.10));
		tabellaControlloExtra.put("UD24U", new Double(0.10));
		tabellaControlloExtra.put("UD27U", new Double(0.10));
		tabellaControlloExtra.put("UD32U", new Double(0.12));
		tabellaControlloExtra.put("UD33U", new Double(0.14));
		tabellaControlloExtra.put("UD17U", new Double(0.12));
		tabellaControlloExtra.put("UD29U", new Double(0.10));
		tabellaControlloExtra.put("UD30U", new Double(0.14));
		tabellaControlloExtra.put("UD36U", new Double(0.14));
		tabellaControlloExtra.put("UD37U", new Double(0.14));
		tabellaControlloExtra.put("UD05U", new Double(0.13));

	}


	/**
	 * Days computed as getGm / getCv * 365. Example: gm 50 and cv 365 give 50 days.
	 */
	private void formula1() throws Exception {

		try {

			double gm = CalcoliUtili.getGm(calcolo.getPosizione());
			double cv = CalcoliUtili.getCv(calcolo.getPosizione());

			valoreCalcolato = (gm / cv) * 365;

			// Floating-point division never throws. A zero denominator yields Infinity (30 / 0) or
			// NaN (0 / 0), and this check turns both into ArithmeticException so the shared
			// fallback below handles them.
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();

			// A negative result only sets segno. It still goes through the range test, and since
			// it is below any non-negative min it is then flagged as incoherent too.
			if (valoreCalcolato < 0)
				segno = 1;

			// The bounds are strict. A value exactly equal to min or max counts as coherent.
			if ((valoreCalcolato < min) || (valoreCalcolato > max)) {
				coerente = 1;
			}

		} catch (ArithmeticException ae) {

			// The fallback reports zero days and marks the index as both not computable and
			// incoherent. segno is untouched because the throw happens before it is tested.
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;

		}

	}


	/**
	 * Same structure as formula1, but the denominator is getRicavi. Example: gm 20 and ricavi 730
	 * give 10 days.
	 */
	private void formula2() throws Exception {

		try {

			double gm = CalcoliUtili.getGm(calcolo.getPosizione());
			double ricavi = CalcoliUtili.getRicavi(calcolo.getPosizione());

			valoreCalcolato = (gm / ricavi) * 365;

			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();

			if (valoreCalcolato < 0)
				segno = 1;

			if ((valoreCalcolato < min) || (valoreCalcolato > max))
				coerente = 1;

		} catch (ArithmeticException ae) {

			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;

		}

	}


	/**
	 * Same structure as formula1, with getCvProdCond as the denominator.
	 */
	private void formula3() throws Exception {

		try {

			double gm = CalcoliUtili.getGm(calcolo.getPosizione());
			double cvProdCond = CalcoliUtili.getCvProdCond(calcolo.getPosizione());

			valoreCalcolato = (gm / cvProdCond) * 365;

			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();

			if (valoreCalcolato < 0)
				segno = 1;

			if ((valoreCalcolato < min) || (valoreCalcolato > max))
				coerente = 1;

		} catch (ArithmeticException ae) {

			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;

		}

	}


	/**
	 * Same structure as formula1, with getCvProd as the denominator.
	 */
	private void formula4() throws Exception {

		try {

			double gm = CalcoliUtili.getGm(calcolo.getPosizione());
			double cvProd = CalcoliUtili.getCvProd(calcolo.getPosizione());

			valoreCalcolato = (gm / cvProd) * 365;

			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();

			if (valoreCalcolato < 0)
				segno = 1;

			if ((valoreCalcolato < min) || (valoreCalcolato > max))
				coerente = 1;

		} catch (ArithmeticException ae) {

			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;

		}

	}


	/**
	 * Adds to getGm half the sum of getEsistenzeUltraArt93 and getRimanenzeUltraArt93, then
	 * divides by getCvProdDeltaArt93. Example: gm 40, esistenze 10 and rimanenze 30 give 40 + 20 =
	 * 60; with cvProd 730 that is 60 / 730 * 365 = 30 days.
	 */
	private void formula5() throws Exception {

		try {

			double cvProd = CalcoliUtili.getCvProdDeltaArt93(calcolo.getPosizione());
			double gm = CalcoliUtili.getGm(calcolo.getPosizione()) +
				   (CalcoliUtili.getEsistenzeUltraArt93(calcolo.getPosizione()) + CalcoliUtili.getRimanenzeUltraArt93(calcolo.getPosizione()))/2.;

			valoreCalcolato = (gm / cvProd) *365;

			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();

			if (valoreCalcolato < 0)
				segno = 1;

			// A study without a threshold gets the plain strict range test. The repeated null
			// check inside is always true in this branch.
			if (tabellaControlloExtra.get(calcolo.getCodiceStudio()) == null) {
				if ((valoreCalcolato < min) || (valoreCalcolato > max && tabellaControlloExtra.get(calcolo.getCodiceStudio()) == null))
					coerente = 1;

			} else {

				// A study with a threshold is always flagged below min, but above max it is
				// flagged only when the ratio exceeds the threshold. Example for UD10B (0.14):
				// rimanenze 20 + 10 over ricavi 200 gives 0.15, which is flagged. Over ricavi 300
				// it gives 0.10, which is not flagged.
				double soglia = ((Double) tabellaControlloExtra.get(calcolo.getCodiceStudio())).doubleValue();

				// This ratio is computed only in this branch, after the NaN/Infinity check, so its
				// own division is not checked. Ricavi of zero with a positive numerator gives
				// Infinity, which exceeds any threshold. 0 / 0 gives NaN, which compares false and
				// so is never flagged above max.
				double valoreControllo = (CalcoliUtili.getRimanenzeNonUltra(calcolo.getPosizione()) + CalcoliUtili.getRimanenzeUltraArt93(calcolo.getPosizione())) / CalcoliUtili.getRicaviArt85ab(calcolo.getPosizione());

				if ((valoreCalcolato < min) || (valoreCalcolato > max && valoreControllo > soglia))
					coerente = 1;

			}

		} catch (ArithmeticException ae) {

			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;

		}

	}


	/**
	 * Same numerator as formula5. The denominator is getCvProdDeltaArt93 minus the inherited
	 * getDoubleValue for "D05401". Example: 800 - 70 = 730. If the two are equal, the division
	 * gives Infinity and the fallback runs. If the difference is negative, segno is set.
	 */
	private void formula6() throws Exception {

		try {

			double cvProd = CalcoliUtili.getCvProdDeltaArt93(calcolo.getPosizione()) - getDoubleValue("D05401");
			double gm = CalcoliUtili.getGm(calcolo.getPosizione()) +
				   (CalcoliUtili.getEsistenzeUltraArt93(calcolo.getPosizione()) + CalcoliUtili.getRimanenzeUltraArt93(calcolo.getPosizione()))/2.;

			valoreCalcolato = (gm / cvProd) * 365;

			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();

			if (valoreCalcolato < 0)
				segno = 1;

			// A value above max is flagged only when the study has no threshold entry, so a study
			// with a threshold could only be flagged below min. UM04U, the only code mapped here,
			// has no entry, so this reduces to the plain strict range test.
			if ((valoreCalcolato < min) || (valoreCalcolato > max && tabellaControlloExtra.get(calcolo.getCodiceStudio()) == null))
				coerente = 1;
		} catch (ArithmeticException ae) {

			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;

		}

	}


	/**
	 * Same value as formula5. The extra ratio app1 is computed first, from the same three inputs
	 * as formula5's control ratio.
	 */
	private void formula7() throws Exception {

		try {

			double app1 = (CalcoliUtili.getRimanenzeNonUltra(calcolo.getPosizione()) + CalcoliUtili.getRimanenzeUltraArt93(calcolo.getPosizione())) / CalcoliUtili.getRicaviArt85ab(calcolo.getPosizione());
			double cvProd = CalcoliUtili.getCvProdDeltaArt93(calcolo.getPosizione());
			double gm = CalcoliUtili.getGm(calcolo.getPosizione()) +
				   (CalcoliUtili.getEsistenzeUltraArt93(calcolo.getPosizione()) + CalcoliUtili.getRimanenzeUltraArt93(calcolo.getPosizione()))/2;

			valoreCalcolato = (gm / cvProd) * 365;

			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();

			if (valoreCalcolato < 0)
				segno = 1;

			if (tabellaControlloExtra.get(calcolo.getCodiceStudio()) == null) {
				// Without a threshold entry, a value above max is flagged only if app1 exceeds the
				// fixed 0.12. Example: a ratio of 0.15 is flagged and 0.10 is not. A NaN app1,
				// from 0 / 0, compares false and so never causes an above-max flag.
				if ((valoreCalcolato < min) || ((valoreCalcolato > max) && ((app1 > 0.12 && tabellaControlloExtra.get(calcolo.getCodiceStudio()) == null))))
					coerente = 1;
			} else {

				// With a threshold entry, the logic matches formula5: valoreControllo repeats the
				// app1 computation and is compared with the study's own threshold instead of 0.12.
				double soglia = ((Double)tabellaControlloExtra.get(calcolo.getCodiceStudio())).doubleValue();

				double valoreControllo = (CalcoliUtili.getRimanenzeNonUltra(calcolo.getPosizione()) + CalcoliUtili.getRimanenzeUltraArt93(calcolo.getPosizione())) / CalcoliUtili.getRicaviArt85ab(calcolo.getPosizione());

				if ((valoreCalcolato < min) || (valoreCalcolato > max && valoreControllo > soglia))
					coerente = 1;

			}

		} catch (ArithmeticException ae) {

			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;

		}

	}


	/**
	 * Returns a fixed label, the same whichever formula was invoked.
	 */
	public String getDescrizione() {

		return "Durata delle scorte";

	}

}
