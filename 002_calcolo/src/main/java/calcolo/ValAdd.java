/*
 * Computes one added-value-per-staff indicator for a study. The constructor fills a table that
 * maps the study code plus the declaration-model suffix to the name of a private routine, then
 * runs that routine on this object by reflection. Most routines read figures from calcolo_2's
 * position through CalcoliUtili or getDoubleValue and get a staff count from a NumeroAddetti
 * instance chosen by the month weighting. Each routine divides a numerator by that count times
 * 1000 and writes valoreCalcolato and the segno, coerente and calcolabile fields inherited from
 * Indice. The constructor runs at most one routine, and the routines share only those inherited
 * fields. Each routine ending in _740 has a _760 twin, usually with a different staff formula, and
 * keys built with _750 select the _760 twin.
 */
package calcolo;
import common.MetodiUtili;

import java.lang.reflect.Method;
import java.util.Hashtable;
import common.CalcoliUtili;
import java.util.Enumeration;

/**
 * Inherits calcolo_2, min, max, modelloDichiarazione, the _740 and _750 suffixes, the result and
 * flag fields, getDoubleValue and max from Indice. None of them is assigned in this class, so the
 * constructor and every routine rely on super(calcolo) having left them ready.
 */
public class ValAdd extends Indice {

	/**
	 * Maps a study code joined to a model suffix to the simple name of a private no-argument
	 * routine of this class. It is filled once by caricaTabellaFormule and read once in the
	 * constructor. Hashtable compares keys case-sensitively, so the study code must arrive in the
	 * same case as the upper-case literals below.
	 */
	private Hashtable<String,String> tabellaFormule = new Hashtable<String,String>();

	/**
	 * Calcola i valori Aggiunti
	 * @param calcolo
	 */
	public ValAdd(Calcolo calcolo) {
		// The lookup below reads calcolo and the inherited modelloDichiarazione, which this class
		// never assigns, so it depends on the superclass constructor having run first, as the
		// language requires.
		super(calcolo);

		// The table must be filled before the lookup on the next lines. With an empty table every
		// key would give null and no routine would run.
		caricaTabellaFormule();

		try {
			// Class.toString() returns "class " followed by the binary name, so dropping the first
			// six characters leaves a name such as "calcolo.ValAdd", which forName resolves back
			// to the runtime class of this object.
			Class classe = Class.forName(this.getClass().toString().substring(6));
			// Example: study code "UG68U" with the _740 suffix gives "formulaA01_740".
			// getDeclaredMethod is called with no parameter types, so every name in the table must
			// be a no-argument method declared in the runtime class itself. A key missing from the
			// table gives null, and getDeclaredMethod then throws NullPointerException, which
			// lands in the catch below.
			Method metodo = classe.getDeclaredMethod(tabellaFormule.get(calcolo.getCodiceStudio() + modelloDichiarazione));
			// The call is made from inside ValAdd, so reflection may reach the private routine
			// without setAccessible. Any exception other than ArithmeticException that escapes the
			// routine arrives here wrapped in InvocationTargetException.
			metodo.invoke(this);
		} catch (Exception eccezione) {
			// Lookup and invocation failures are only logged and the constructor still completes.
			// valoreCalcolato and the flags then keep whatever values they had when the failure
			// happened.
			MetodiUtili.logEccezioni(eccezione);
		}
	}

	
	
	/**
	 * Registers one _740 key and one _750 key per study code, and every _750 key names the routine
	 * ending in _760. Many codes share a routine. To add a study, add two put calls that point at
	 * an existing routine or at a new private no-argument routine declared in this class.
	 */
	private void caricaTabellaFormule() {
		// UG68U shares formulaA01 with UG66U, UG39U, UG31U, UG33U and UG34U further down.
		tabellaFormule.put("UG68U" + _740, "formulaA01_740");
		tabellaFormule.put("UG68U" + _750, "formulaA01_760");
		tabellaFormule.put("UG58U" + _740, "formulaUG58U_740");
		tabellaFormule.put("UG58U" + _750, "formulaUG58U_760");
		tabellaFormule.put("UG60U" + _740, "formulaUG60U_740");
		tabellaFormule.put("UG60U" + _750, "formulaUG60U_760");
		tabellaFormule.put("UM25A" + _740, "formulaA03_740");
		tabellaFormule.put("UM25A" + _750, "formulaA03_760");
		tabellaFormule.put("UM25B" + _740, "formulaA03_740");
		tabellaFormule.put("UM25B" + _750, "formulaA03_760");
		tabellaFormule.put("TM87U" + _740, "formulaA12_740");
		tabellaFormule.put("TM87U" + _750, "formulaA12_760");
		// UG89U, UG46U, UG79U, UG81U and UG77U all route to the UG46U routines.
		tabellaFormule.put("UG89U" + _740, "formulaUG46U_740");
		tabellaFormule.put("UG89U" + _750, "formulaUG46U_760");
		tabellaFormule.put("UG46U" + _740, "formulaUG46U_740");
		tabellaFormule.put("UG46U" + _750, "formulaUG46U_760");
		tabellaFormule.put("TD44U" + _740, "formulaA08_740");
		tabellaFormule.put("TD44U" + _750, "formulaA08_760");
	
		// TM80U and TM85U use formula10, which computes on the position merged with the values
		// without aggi.
		tabellaFormule.put("TM80U" + _740, "formula10_740");
		tabellaFormule.put("TM80U" + _750, "formula10_760");
		tabellaFormule.put("UD12U" + _740, "formulaA05_740");
		tabellaFormule.put("UD12U" + _750, "formulaA05_760");
		tabellaFormule.put("TM85U" + _740, "formula10_740");
		tabellaFormule.put("TM85U" + _750, "formula10_760");
		tabellaFormule.put("TD46U" + _740, "formulaA08_740");
		tabellaFormule.put("TD46U" + _750, "formulaA08_760");
		tabellaFormule.put("TG92U" + _740, "formulaA03_740");
		tabellaFormule.put("TG92U" + _750, "formulaA03_760");
	
		tabellaFormule.put("TG93U" + _740, "formulaTG93U_740");
		tabellaFormule.put("TG93U" + _750, "formulaTG93U_760");
		tabellaFormule.put("UD02U" + _740, "formulaUD02U_740");
		tabellaFormule.put("UD02U" + _750, "formulaUD02U_760");
		tabellaFormule.put("TM41U" + _740, "formulaA03_740");
		tabellaFormule.put("TM41U" + _750, "formulaA03_760");
		tabellaFormule.put("TM86U" + _740, "formulaA03_740");
		tabellaFormule.put("TM86U" + _750, "formulaA03_760");
		tabellaFormule.put("UD03U" + _740, "formulaA07_740");
		tabellaFormule.put("UD03U" + _750, "formulaA07_760");
		tabellaFormule.put("UD10B" + _740, "formulaA07_740");
		tabellaFormule.put("UD10B" + _750, "formulaA07_760");
		tabellaFormule.put("UD06U" + _740, "formulaA07_740");
		tabellaFormule.put("UD06U" + _750, "formulaA07_760");
		tabellaFormule.put("UD14U" + _740, "formulaA08_740");
		tabellaFormule.put("UD14U" + _750, "formulaA08_760");
		tabellaFormule.put("UD18U" + _740, "formulaA02_740");
		tabellaFormule.put("UD18U" + _750, "formulaA02_760");
		// UG61H is registered here and again further down, with the same routine names both times.
		tabellaFormule.put("UG61H" + _740, "formulaA03_740");
		tabellaFormule.put("UG61H" + _750, "formulaA03_760");
		tabellaFormule.put("UM15A" + _740, "formulaA03_740");
		tabellaFormule.put("UM15A" + _750, "formulaA03_760");
		tabellaFormule.put("TG95U" + _740, "formulaA03_740");
		tabellaFormule.put("TG95U" + _750, "formulaA03_760");
		tabellaFormule.put("UD07A" + _740, "formulaA07_740");
		tabellaFormule.put("UD07A" + _750, "formulaA07_760");
		tabellaFormule.put("UD34U" + _740, "formulaA02_740");
		tabellaFormule.put("UD34U" + _750, "formulaA02_760");
		tabellaFormule.put("TD39U" + _740, "formulaA08_740");
		tabellaFormule.put("TD39U" + _750, "formulaA08_760");
		tabellaFormule.put("TD40U" + _740, "formulaA08_740");
		tabellaFormule.put("TD40U" + _750, "formulaA08_760");
		tabellaFormule.put("UG61G" + _740, "formulaA03_740");
		tabellaFormule.put("UG61G" + _750, "formulaA03_760");
		tabellaFormule.put("TG90U" + _740, "formulaA03_740");
		tabellaFormule.put("TG90U" + _750, "formulaA03_760");
		tabellaFormule.put("UD01U" + _740, "formulaA03_740");
		tabellaFormule.put("UD01U" + _750, "formulaA03_760");
		tabellaFormule.put("TD49U" + _740, "formulaA08_740");
		tabellaFormule.put("TD49U" + _750, "formulaA08_760");
		// TG41U and TG91U use the PERSONALE16 routines, which count staff with FORMULA_65 and
		// FORMULA_66.
		tabellaFormule.put("TG41U" + _740, "formulaPERSONALE16_740");
		tabellaFormule.put("TG41U" + _750, "formulaPERSONALE16_760");
		tabellaFormule.put("TG91U" + _740, "formulaPERSONALE16_740");
		tabellaFormule.put("TG91U" + _750, "formulaPERSONALE16_760");
		tabellaFormule.put("TK26U" + _740, "formulaA06_740");
		tabellaFormule.put("TK26U" + _750, "formulaA06_760");
		tabellaFormule.put("TG94U" + _740, "formulaA06_740");
		tabellaFormule.put("TG94U" + _750, "formulaA06_760");
		tabellaFormule.put("TM83U" + _740, "formulaA03_740");
		tabellaFormule.put("TM83U" + _750, "formulaA03_760");
		tabellaFormule.put("UD08U" + _740, "formulaA07_740");
		tabellaFormule.put("UD08U" + _750, "formulaA07_760");
		tabellaFormule.put("TM84U" + _740, "formulaA03_740");
		tabellaFormule.put("TM84U" + _750, "formulaA03_760");
		tabellaFormule.put("UG61A" + _740, "formulaA03_740");
		tabellaFormule.put("UG61A" + _750, "formulaA03_760");
		tabellaFormule.put("UG61B" + _740, "formulaA03_740");
		tabellaFormule.put("UG61B" + _750, "formulaA03_760");
		tabellaFormule.put("UG61C" + _740, "formulaA03_740");
		tabellaFormule.put("UG61C" + _750, "formulaA03_760");
		tabellaFormule.put("UG61D" + _740, "formulaA03_740");
		tabellaFormule.put("UG61D" + _750, "formulaA03_760");
		tabellaFormule.put("UG61E" + _740, "formulaA03_740");
		tabellaFormule.put("UG61E" + _750, "formulaA03_760");
		tabellaFormule.put("UG61F" + _740, "formulaA03_740");
		tabellaFormule.put("UG61F" + _750, "formulaA03_760");
		// Second registration of UG61H. Hashtable.put replaces the earlier entry, and because the
		// names are identical the mapping does not change.
		tabellaFormule.put("UG61H" + _740, "formulaA03_740");
		tabellaFormule.put("UG61H" + _750, "formulaA03_760");
		tabellaFormule.put("UG67U" + _740, "formulaA03_740");
		tabellaFormule.put("UG67U" + _750, "formulaA03_760");
		tabellaFormule.put("UG74U" + _740, "formulaA04_740");
		tabellaFormule.put("UG74U" + _750, "formulaA04_760");
		tabellaFormule.put("UM01U" + _740, "formulaA03_740");
		tabellaFormule.put("UM01U" + _750, "formulaA03_760");
		tabellaFormule.put("UM02U" + _740, "formulaA03_740");
		tabellaFormule.put("UM02U" + _750, "formulaA03_760");
		tabellaFormule.put("UM27A" + _740, "formulaA03_740");
		tabellaFormule.put("UM27A" + _750, "formulaA03_760");
		tabellaFormule.put("UM05U" + _740, "formulaA03_740");
		tabellaFormule.put("UM05U" + _750, "formulaA03_760");
		tabellaFormule.put("UM07U" + _740, "formulaA03_740");
		tabellaFormule.put("UM07U" + _750, "formulaA03_760");
		tabellaFormule.put("TD41U" + _740, "formulaA08_740");
		tabellaFormule.put("TD41U" + _750, "formulaA08_760");
		tabellaFormule.put("TD42U" + _740, "formulaA08_740");
		tabellaFormule.put("TD42U" + _750, "formulaA08_760");
		tabellaFormule.put("TD43U" + _740, "formulaA08_740");
		tabellaFormule.put("TD43U" + _750, "formulaA08_760");
		tabellaFormule.put("UM27B" + _740, "formulaA03_740");
		tabellaFormule.put("UM27B" + _750, "formulaA03_760");
		tabellaFormule.put("UM40A" + _740, "formulaA03_740");
		tabellaFormule.put("UM40A" + _750, "formulaA03_760");
		tabellaFormule.put("TD45U" + _740, "formulaA08_740");
		tabellaFormule.put("TD45U" + _750, "formulaA08_760");
		tabellaFormule.put("TM82U" + _740, "formulaA03_740");
		tabellaFormule.put("TM82U" + _750, "formulaA03_760");
		tabellaFormule.put("UD07B" + _740, "formulaA07_740");
		tabellaFormule.put("UD07B" + _750, "formulaA07_760");
		tabellaFormule.put("UD13U" + _740, "formulaA08_740");
		tabellaFormule.put("UD13U" + _750, "formulaA08_760");
		tabellaFormule.put("UG44U" + _740, "formulaA03_740");
		tabellaFormule.put("UG44U" + _750, "formulaA03_760");
		tabellaFormule.put("UM28U" + _740, "formulaA03_740");
		tabellaFormule.put("UM28U" + _750, "formulaA03_760");
		// UG61F was already put with these same names above, so this replacement leaves the
		// mapping as it was.
		tabellaFormule.put("UG61F" + _740, "formulaA03_740");
		tabellaFormule.put("UG61F" + _750, "formulaA03_760");
		tabellaFormule.put("UG66U" + _740, "formulaA01_740");
		tabellaFormule.put("UG66U" + _750, "formulaA01_760");
		tabellaFormule.put("UG39U" + _740, "formulaA01_740");
		tabellaFormule.put("UG39U" + _750, "formulaA01_760");
		tabellaFormule.put("UD36U" + _740, "formulaA16_740");
		tabellaFormule.put("UD36U" + _750, "formulaA16_760");
		tabellaFormule.put("UD25U" + _740, "formulaA16_740");
		tabellaFormule.put("UD25U" + _750, "formulaA16_760");
		tabellaFormule.put("UM12U" + _740, "formulaA12_740");
		tabellaFormule.put("UM12U" + _750, "formulaA12_760");
		tabellaFormule.put("UM45U" + _740, "formulaA12_740");
		tabellaFormule.put("UM45U" + _750, "formulaA12_760");
		tabellaFormule.put("UM36U" + _740, "formulaA12_740");
		tabellaFormule.put("UM36U" + _750, "formulaA12_760");
		tabellaFormule.put("UG82U" + _740, "formulaUG82U_740");
		tabellaFormule.put("UG82U" + _750, "formulaUG82U_760");
	
		tabellaFormule.put("UM17U" + _740, "formulaA12_740");
		tabellaFormule.put("UM17U" + _750, "formulaA12_760");
		tabellaFormule.put("UD29U" + _740, "formulaA16_740");
		tabellaFormule.put("UD29U" + _750, "formulaA16_760");
		tabellaFormule.put("UM37U" + _740, "formulaA12_740");
		tabellaFormule.put("UM37U" + _750, "formulaA12_760");
		tabellaFormule.put("UM39U" + _740, "formulaA12_740");
		tabellaFormule.put("UM39U" + _750, "formulaA12_760");
		tabellaFormule.put("UM42U" + _740, "formulaA12_740");
		tabellaFormule.put("UM42U" + _750, "formulaA12_760");
		// UG72B is the only code routed to formula1Q. The 740 variant of formula1Q builds its
		// staff count inline from A-prefixed fields.
		tabellaFormule.put("UG72B" + _740, "formula1Q_740");
		tabellaFormule.put("UG72B" + _750, "formula1Q_760");
		tabellaFormule.put("UD22U" + _740, "formulaA16_740");
		tabellaFormule.put("UD22U" + _750, "formulaA16_760");
		tabellaFormule.put("UD37U" + _740, "formulaA16_740");
		tabellaFormule.put("UD37U" + _750, "formulaA16_760");
		tabellaFormule.put("UM11U" + _740, "formulaA12_740");
		tabellaFormule.put("UM11U" + _750, "formulaA12_760");
		tabellaFormule.put("UM23U" + _740, "formulaA12_740");
		tabellaFormule.put("UM23U" + _750, "formulaA12_760");
		tabellaFormule.put("UM24U" + _740, "formulaA12_740");
		tabellaFormule.put("UM24U" + _750, "formulaA12_760");
		tabellaFormule.put("UM34U" + _740, "formulaA12_740");
		tabellaFormule.put("UM34U" + _750, "formulaA12_760");
		tabellaFormule.put("UD05U" + _740, "formulaA16_740");
		tabellaFormule.put("UD05U" + _750, "formulaA16_760");
		tabellaFormule.put("UD23U" + _740, "formulaA16_740");
		tabellaFormule.put("UD23U" + _750, "formulaA16_760");
		tabellaFormule.put("UD11U" + _740, "formulaA16_740");
		tabellaFormule.put("UD11U" + _750, "formulaA16_760");
		// VK21U has no routine of its own and reuses the UK19U pair, as UK19U itself does further
		// down.
		tabellaFormule.put("VK21U" + _740, "formulaUK19U_740");
		tabellaFormule.put("VK21U" + _750, "formulaUK19U_760");
		tabellaFormule.put("UG79U" + _740, "formulaUG46U_740");
		tabellaFormule.put("UG79U" + _750, "formulaUG46U_760");
		tabellaFormule.put("UD31U" + _740, "formulaA16_740");
		tabellaFormule.put("UD31U" + _750, "formulaA16_760");
		tabellaFormule.put("UD15U" + _740, "formulaA16_740");
		tabellaFormule.put("UD15U" + _750, "formulaA16_760");
		tabellaFormule.put("UD17U" + _740, "formulaA16_740");
		tabellaFormule.put("UD17U" + _750, "formulaA16_760");
		tabellaFormule.put("UG52U" + _740, "formulaA11_740");
		tabellaFormule.put("UG52U" + _750, "formulaA11_760");
		tabellaFormule.put("UG85U" + _740, "formulaA12_740");
		tabellaFormule.put("UG85U" + _750, "formulaA12_760");
		tabellaFormule.put("UG81U" + _740, "formulaUG46U_740");
		tabellaFormule.put("UG81U" + _750, "formulaUG46U_760");
		tabellaFormule.put("UG83U" + _740, "formulaA12_740");
		tabellaFormule.put("UG83U" + _750, "formulaA12_760");
		tabellaFormule.put("UG87U" + _740, "formulaUG53U_740");
		tabellaFormule.put("UG87U" + _750, "formulaUG53U_760");
		tabellaFormule.put("UM13U" + _740, "formulaA12_740");
		tabellaFormule.put("UM13U" + _750, "formulaA12_760");
		tabellaFormule.put("UG76U" + _740, "formulaA12_740");
		tabellaFormule.put("UG76U" + _750, "formulaA12_760");
		// UG73B and TG99U reuse the TK30U routines, while UG73A goes to formulaA12.
		tabellaFormule.put("UG73B" + _740, "formulaTK30U_740");
		tabellaFormule.put("UG73B" + _750, "formulaTK30U_760");
		tabellaFormule.put("UG73A" + _740, "formulaA12_740");
		tabellaFormule.put("UG73A" + _750, "formulaA12_760");
		tabellaFormule.put("UG53U" + _740, "formulaUG53U_740");
		tabellaFormule.put("UG53U" + _750, "formulaUG53U_760");
		tabellaFormule.put("TK30U" + _740, "formulaTK30U_740");
		tabellaFormule.put("TK30U" + _750, "formulaTK30U_760");
		// TK23U is the only code routed to formula17.
		tabellaFormule.put("TK23U" + _740, "formula17_740");
		tabellaFormule.put("TK23U" + _750, "formula17_760");
		tabellaFormule.put("UK23U" + _740, "formulaUK23U_740");
		tabellaFormule.put("UK23U" + _750, "formulaUK23U_760");
		// TM46U is the only code routed to formula1X.
		tabellaFormule.put("TM46U" + _740, "formula1X_740");
		tabellaFormule.put("TM46U" + _750, "formula1X_760");
		tabellaFormule.put("UM46U" + _740, "formulaA12_740");
		tabellaFormule.put("UM46U" + _750, "formulaA12_760");
		tabellaFormule.put("UM48U" + _740, "formulaA12_740");
		tabellaFormule.put("UM48U" + _750, "formulaA12_760");
		tabellaFormule.put("UG38U" + _740, "formulaA12_740");
		tabellaFormule.put("UG38U" + _750, "formulaA12_760");
		tabellaFormule.put("UD30U" + _740, "formulaA17_740");
		tabellaFormule.put("UD30U" + _750, "formulaA17_760");
		tabellaFormule.put("UG42U" + _740, "formulaUG42U_740");
		tabellaFormule.put("UG42U" + _750, "formulaUG42U_760");
		// UG89U is put again with the names it already had, so the entry is replaced by an equal
		// one.
		tabellaFormule.put("UG89U" + _740, "formulaUG46U_740");
		tabellaFormule.put("UG89U" + _750, "formulaUG46U_760");
		tabellaFormule.put("TG98U" + _740, "formulaA12_740");
		tabellaFormule.put("TG98U" + _750, "formulaA12_760");
		tabellaFormule.put("UG40U" + _740, "formulaUG40U_740");
		tabellaFormule.put("UG40U" + _750, "formulaUG40U_760");
		tabellaFormule.put("UG77U" + _740, "formulaUG46U_740");
		tabellaFormule.put("UG77U" + _750, "formulaUG46U_760");
		tabellaFormule.put("UM31U" + _740, "formulaA12_740");
		tabellaFormule.put("UM31U" + _750, "formulaA12_760");
		// UM44U reuses the UG42U routines, which subtract D04101 from the 2010 added value.
		tabellaFormule.put("UM44U" + _740, "formulaUG42U_740");
		tabellaFormule.put("UM44U" + _750, "formulaUG42U_760");
		tabellaFormule.put("TM88U" + _740, "formulaA12_740");
		tabellaFormule.put("TM88U" + _750, "formulaA12_760");
		tabellaFormule.put("TG99U" + _740, "formulaTK30U_740");
		tabellaFormule.put("TG99U" + _750, "formulaTK30U_760");
	
		tabellaFormule.put("UG69U" + _740, "formulaUG69U_740");
		tabellaFormule.put("UG69U" + _750, "formulaUG69U_760");
		tabellaFormule.put("UM43U" + _740, "formulaA12_740");
		tabellaFormule.put("UM43U" + _750, "formulaA12_760");
		tabellaFormule.put("UG78U" + _740, "formulaA12_740");
		tabellaFormule.put("UG78U" + _750, "formulaA12_760");
		tabellaFormule.put("UG48U" + _740, "formulaA12_740");
		tabellaFormule.put("UG48U" + _750, "formulaA12_760");
		tabellaFormule.put("UM33U" + _740, "formulaA12_740");
		tabellaFormule.put("UM33U" + _750, "formulaA12_760");
		tabellaFormule.put("UG54U" + _740, "formulaA12_740");
		tabellaFormule.put("UG54U" + _750, "formulaA12_760");
		tabellaFormule.put("UG88U" + _740, "formulaA12_740");
		tabellaFormule.put("UG88U" + _750, "formulaA12_760");
		tabellaFormule.put("UK19U" + _740, "formulaUK19U_740");
		tabellaFormule.put("UK19U" + _750, "formulaUK19U_760");
		// The TM81U routines add D04301 to the 2007 added value before dividing.
		tabellaFormule.put("TM81U" + _740, "formulaTM81U_740");
		tabellaFormule.put("TM81U" + _750, "formulaTM81U_760");
		tabellaFormule.put("TG96U" + _740, "formulaA03_740");
		tabellaFormule.put("TG96U" + _750, "formulaA03_760");
		tabellaFormule.put("UD04A" + _740, "formulaA07_740");
		tabellaFormule.put("UD04A" + _750, "formulaA07_760");
		tabellaFormule.put("UD04B" + _740, "formulaA07_740");
		tabellaFormule.put("UD04B" + _750, "formulaA07_760");
		tabellaFormule.put("UD09A" + _740, "formulaA07_740");
		tabellaFormule.put("UD09A" + _750, "formulaA07_760");
		tabellaFormule.put("UD09B" + _740, "formulaA07_740");
		tabellaFormule.put("UD09B" + _750, "formulaA07_760");
		tabellaFormule.put("UG50U" + _740, "formulaA09_740");
		tabellaFormule.put("UG50U" + _750, "formulaA09_760");
		tabellaFormule.put("UG51U" + _740, "formulaA09_740");
		tabellaFormule.put("UG51U" + _750, "formulaA09_760");
		tabellaFormule.put("UG70U" + _740, "formulaA09_740");
		tabellaFormule.put("UG70U" + _750, "formulaA09_760");
		tabellaFormule.put("UG72A" + _740, "formulaA09_740");
		tabellaFormule.put("UG72A" + _750, "formulaA09_760");
		tabellaFormule.put("UG75U" + _740, "formulaA09_740");
		tabellaFormule.put("UG75U" + _750, "formulaA09_760");
		tabellaFormule.put("UM08U" + _740, "formulaA03_740");
		tabellaFormule.put("UM08U" + _750, "formulaA03_760");
		tabellaFormule.put("UM09A" + _740, "formulaA03_740");
		tabellaFormule.put("UM09A" + _750, "formulaA03_760");
		tabellaFormule.put("UM21A" + _740, "formulaA03_740");
		tabellaFormule.put("UM21A" + _750, "formulaA03_760");
		tabellaFormule.put("UM21B" + _740, "formulaA03_740");
		tabellaFormule.put("UM21B" + _750, "formulaA03_760");
		tabellaFormule.put("UM21C" + _740, "formulaA03_740");
		tabellaFormule.put("UM21C" + _750, "formulaA03_760");
		tabellaFormule.put("UM21D" + _740, "formulaA03_740");
		tabellaFormule.put("UM21D" + _750, "formulaA03_760");
		tabellaFormule.put("UM21E" + _740, "formulaA03_740");
		tabellaFormule.put("UM21E" + _750, "formulaA03_760");
		tabellaFormule.put("UM15B" + _740, "formulaA03_740");
		tabellaFormule.put("UM15B" + _750, "formulaA03_760");
		tabellaFormule.put("UM06A" + _740, "formulaA03_740");
		tabellaFormule.put("UM06A" + _750, "formulaA03_760");
		tabellaFormule.put("UM06B" + _740, "formulaA03_740");
		tabellaFormule.put("UM06B" + _750, "formulaA03_760");
		tabellaFormule.put("UM09B" + _740, "formulaA03_740");
		tabellaFormule.put("UM09B" + _750, "formulaA03_760");
		tabellaFormule.put("UM10U" + _740, "formulaA03_740");
		tabellaFormule.put("UM10U" + _750, "formulaA03_760");
		tabellaFormule.put("UM16U" + _740, "formulaA03_740");
		tabellaFormule.put("UM16U" + _750, "formulaA03_760");
		tabellaFormule.put("UM18A" + _740, "formulaA03_740");
		tabellaFormule.put("UM18A" + _750, "formulaA03_760");
		tabellaFormule.put("UM18B" + _740, "formulaA03_740");
		tabellaFormule.put("UM18B" + _750, "formulaA03_760");
		tabellaFormule.put("UM19U" + _740, "formulaA03_740");
		tabellaFormule.put("UM19U" + _750, "formulaA03_760");
		tabellaFormule.put("UM20U" + _740, "formulaA03_740");
		tabellaFormule.put("UM20U" + _750, "formulaA03_760");
		tabellaFormule.put("UM22A" + _740, "formulaA03_740");
		tabellaFormule.put("UM22A" + _750, "formulaA03_760");
		tabellaFormule.put("UM22B" + _740, "formulaA03_740");
		tabellaFormule.put("UM22B" + _750, "formulaA03_760");
		tabellaFormule.put("UM22C" + _740, "formulaA03_740");
		tabellaFormule.put("UM22C" + _750, "formulaA03_760");
		tabellaFormule.put("UM29U" + _740, "formulaA03_740");
		tabellaFormule.put("UM29U" + _750, "formulaA03_760");
		tabellaFormule.put("UM32U" + _740, "formulaA03_740");
		tabellaFormule.put("UM32U" + _750, "formulaA03_760");
		tabellaFormule.put("UM35U" + _740, "formulaA03_740");
		tabellaFormule.put("UM35U" + _750, "formulaA03_760");
		tabellaFormule.put("UD16U" + _740, "formulaA02_740");
		tabellaFormule.put("UD16U" + _750, "formulaA02_760");
		tabellaFormule.put("UD19U" + _740, "formulaA08_740");
		tabellaFormule.put("UD19U" + _750, "formulaA08_760");
		tabellaFormule.put("UD20U" + _740, "formulaA08_740");
		tabellaFormule.put("UD20U" + _750, "formulaA08_760");
		tabellaFormule.put("UD21U" + _740, "formulaA08_740");
		tabellaFormule.put("UD21U" + _750, "formulaA08_760");
		tabellaFormule.put("UD24U" + _740, "formulaA08_740");
		tabellaFormule.put("UD24U" + _750, "formulaA08_760");
		tabellaFormule.put("UD26U" + _740, "formulaA08_740");
		tabellaFormule.put("UD26U" + _750, "formulaA08_760");
		tabellaFormule.put("UD27U" + _740, "formulaA08_740");
		tabellaFormule.put("UD27U" + _750, "formulaA08_760");
		tabellaFormule.put("UD28U" + _740, "formulaA08_740");
		tabellaFormule.put("UD28U" + _750, "formulaA08_760");
		tabellaFormule.put("UD32U" + _740, "formulaA08_740");
		tabellaFormule.put("UD32U" + _750, "formulaA08_760");
		tabellaFormule.put("UD33U" + _740, "formulaA08_740");
		tabellaFormule.put("UD33U" + _750, "formulaA08_760");
		tabellaFormule.put("UD35U" + _740, "formulaA08_740");
		tabellaFormule.put("UD35U" + _750, "formulaA08_760");
		tabellaFormule.put("UD38U" + _740, "formulaA08_740");
		tabellaFormule.put("UD38U" + _750, "formulaA08_760");
		tabellaFormule.put("UD47U" + _740, "formulaA08_740");
		tabellaFormule.put("UD47U" + _750, "formulaA08_760");
		tabellaFormule.put("UG55U" + _740, "formulaA03_740");
		tabellaFormule.put("UG55U" + _750, "formulaA03_760");
		tabellaFormule.put("UG31U" + _740, "formulaA01_740");
		tabellaFormule.put("UG31U" + _750, "formulaA01_760");
		tabellaFormule.put("UG33U" + _740, "formulaA01_740");
		tabellaFormule.put("UG33U" + _750, "formulaA01_760");
		tabellaFormule.put("UG34U" + _740, "formulaA01_740");
		tabellaFormule.put("UG34U" + _750, "formulaA01_760");
		tabellaFormule.put("UG36U" + _740, "formulaA03_740");
		tabellaFormule.put("UG36U" + _750, "formulaA03_760");
		tabellaFormule.put("UK08U" + _740, "formulaA04_740");
		tabellaFormule.put("UK08U" + _750, "formulaA04_760");
		tabellaFormule.put("UK16U" + _740, "formulaA06_740");
		tabellaFormule.put("UK16U" + _750, "formulaA06_760");
		tabellaFormule.put("TM47U" + _740, "formulaA03_740");
		tabellaFormule.put("TM47U" + _750, "formulaA03_760");
		tabellaFormule.put("UG37U" + _740, "formulaA03_740");
		tabellaFormule.put("UG37U" + _750, "formulaA03_760");
		tabellaFormule.put("UM30U" + _740, "formulaA03_740");
		tabellaFormule.put("UM30U" + _750, "formulaA03_760");
		// UM04U is the only code whose routines lower the staff count by one for certain D00101
		// values.
		tabellaFormule.put("UM04U" + _740, "formulaUM04U_740");
		tabellaFormule.put("UM04U" + _750, "formulaUM04U_760");
	}

	// Added-value ratios: each routine stores its result in valoreCalcolato and sets segno for a
	// negative result, coerente for a result outside [min, max], and calcolabile (with coerente)
	// when the result cannot be computed.

    /**
         * The formula valoreAggiunto2007 / (addetti FORMULA_3 * 1000), on the fields without aggi.
         */
        private void formula10_740() throws Exception
        {
           // Only ArithmeticException is caught here. Any other exception from the helpers leaves
           // the method, reaches the constructor wrapped by reflection and is only logged, with
           // valoreCalcolato and the flags left as they were at that moment.
           try 
           {
            // Both maps go through CalcoliUtili.mergeHashtable, and the single result feeds both
            // the numerator and the staff count, so the two sides of the ratio read the same
            // figures.
            Hashtable posizSenzaAggi = CalcoliUtili.mergeHashtable(calcolo_2.getPosizione(),calcolo_2.getValoriCampiSenzaAggi());
            // getValoreAggiunto2007 is called unqualified here on the merged map, not through
            // CalcoliUtili on the plain position as in most other routines.
            double numeratore = getValoreAggiunto2007(posizSenzaAggi);
            NumeroAddetti na = NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
            // FORMULA_3 is evaluated on the merged map with the month weighting, the same
            // weighting that chose the NumeroAddetti instance on the line above.
            double denominatore = na.calcola(na.FORMULA_3, posizSenzaAggi,calcolo_2.getPonderazioneMesi());
                // Example: a numerator of 90000 and 3 staff give 90000 / 3000 = 30, so the result
                // is the added value in thousands per staff unit.
                valoreCalcolato = numeratore/(denominatore*1000);
           // Dividing doubles by zero does not throw: 90000 / 0 gives Infinity and 0 / 0 gives
           // NaN. This check turns both into ArithmeticException, so they end in the
           // not-computable branch instead of reaching the sign and range tests.
           if(Double.isNaN(valoreCalcolato)||Double.isInfinite(valoreCalcolato))
           {
            throw new ArithmeticException();
           }
           // The sign and range tests are independent. A value of -5 with min 0 sets both segno
           // and coerente.
           if(valoreCalcolato<0)
           {
            segno=1;
           }
           // The range test only raises the flag and never alters the value. With min 10 and max
           // 80, a value of 95 is kept as 95 and only marked not coherent.
           if(valoreCalcolato<min || valoreCalcolato>max)
           {
            coerente=1;
           }
           }
           catch(ArithmeticException ae) 
           {
                // On failure the value is forced to 0 and marked both not computable and not
                // coherent. No code in this class ever sets a flag back to 0.
                valoreCalcolato=0;
                calcolabile = 1;
                coerente = 1;
           }                
         } 
       
        /**
         * The formula valoreAggiunto2007 / (addetti FORMULA_8 * 1000), on the fields without aggi.
         */
        private void formula10_760() throws Exception
        {
           try 
           {
            Hashtable posizSenzaAggi = CalcoliUtili.mergeHashtable(calcolo_2.getPosizione(),calcolo_2.getValoriCampiSenzaAggi());
            double numeratore = getValoreAggiunto2007(posizSenzaAggi);
            NumeroAddetti na = NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
            // Same shape as formula10_740, except that the staff count uses FORMULA_8, so the two
            // variants differ only in the denominator.
            double denominatore = na.calcola(na.FORMULA_8, posizSenzaAggi,calcolo_2.getPonderazioneMesi());
                valoreCalcolato = numeratore/(denominatore*1000);
           if(Double.isNaN(valoreCalcolato)||Double.isInfinite(valoreCalcolato))
           {
            throw new ArithmeticException();
           }
           if(valoreCalcolato<0)
           {
            segno=1;
           }
           if(valoreCalcolato<min || valoreCalcolato>max)
           {
            coerente=1;
           }
           }
           catch(ArithmeticException ae) 
           {
                valoreCalcolato=0;
                calcolabile = 1;
                coerente = 1;
           }                
         }
        
        /**
         * The formula valoreAggiunto / 1000 / addetti FORMULA_11
         */    
        private void formula13_740() throws Exception
        {
           try 
           {
               
                NumeroAddetti na = NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
                // Division runs left to right, so value / 1000 / staff equals value / (staff *
                // 1000); for example 150000 / 1000 / 2 = 75. FORMULA_11 goes through the
                // two-argument calcola, which receives no month weighting.
                valoreCalcolato = CalcoliUtili.getValoreAggiunto(calcolo_2.getPosizione()) / 1000 / na.calcola(na.FORMULA_11, calcolo_2.getPosizione());

               // A zero staff count produces Infinity or NaN here rather than an exception, and
               // this check routes it to the catch.
               if(Double.isNaN(valoreCalcolato)||Double.isInfinite(valoreCalcolato))
               {
                throw new ArithmeticException();
               }
               if(valoreCalcolato<0)
               {
                segno=1;
               }
               if(valoreCalcolato<min || valoreCalcolato>max)
               {
                coerente=1;
               }
           }
           catch(ArithmeticException ae) 
           {
                valoreCalcolato=0;
                calcolabile = 1;
                coerente = 1;
           }                              
         }
         
         /**
         * The formula valoreAggiunto / 1000 / addetti FORMULA_12
         */
         private void formula13_760() throws Exception
        {
           try 
           {
               
                NumeroAddetti na = NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
                // FORMULA_12 goes through the three-argument calcola, which also receives the
                // month weighting; the 740 variant does not pass it.
                valoreCalcolato = CalcoliUtili.getValoreAggiunto(calcolo_2.getPosizione()) / 1000 / na.calcola(na.FORMULA_12, calcolo_2.getPosizione(),calcolo_2.getPonderazioneMesi());

               if(Double.isNaN(valoreCalcolato)||Double.isInfinite(valoreCalcolato))
               {
                throw new ArithmeticException();
               }
               if(valoreCalcolato<0)
               {
                segno=1;
               }
               if(valoreCalcolato<min || valoreCalcolato>max)
               {
                coerente=1;
               }
           }
           catch(ArithmeticException ae) 
           {
                valoreCalcolato=0;
                calcolabile = 1;
                coerente = 1;
           }                              
         }
         /**
         * The formula valoreAggiunto / (addetti TG44U * 1000)
         */
        private void formula14_740()  throws Exception
        {
            try
            {
                // The staff count comes from getNumAdd740_tg44u and is not floored, so a count of
                // zero gives Infinity or NaN and the value is reported as not computable.
                valoreCalcolato = CalcoliUtili.getValoreAggiunto(calcolo_2.getPosizione()) / (getNumAdd740_tg44u() * 1000);

                if(Double.isNaN(valoreCalcolato)||Double.isInfinite(valoreCalcolato))
                {
                     throw new ArithmeticException();
                }
                if(valoreCalcolato < 0)
                {
                    segno = 1;
                }
                if(valoreCalcolato < min || valoreCalcolato > max)
                {
                    coerente = 1;
                }
            }
            catch(ArithmeticException ae)
            {
                valoreCalcolato = 0;
                calcolabile  = 1;
                coerente = 1;
            }
        }
        /**
         * Twin of formula14_740 that takes its staff count from getNumAdd750760_tg44u instead.
         */
        private void formula14_760()  throws Exception
        {
            try
            {
                valoreCalcolato = CalcoliUtili.getValoreAggiunto(calcolo_2.getPosizione()) / (getNumAdd750760_tg44u() * 1000);

                if(Double.isNaN(valoreCalcolato)||Double.isInfinite(valoreCalcolato))
                {
                     throw new ArithmeticException();
                }
                if(valoreCalcolato < 0)
                {
                    segno = 1;
                }
                if(valoreCalcolato < min || valoreCalcolato > max)
                {
                    coerente = 1;
                }
            }
            catch(ArithmeticException ae)
            {
                valoreCalcolato = 0;
                calcolabile  = 1;
                coerente = 1;
            }
        }         
         /**
         * The formula valoreAggiunto / 1000 / addetti FORMULA_13
         */        
        private void formula1E_740()    throws Exception
        {
          try 
           {
            NumeroAddetti na = NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
            // Uses the plain getValoreAggiunto on the position, with FORMULA_13 through the
            // two-argument calcola. Example: 80000 / 1000 / 4 = 20.
            valoreCalcolato = CalcoliUtili.getValoreAggiunto(calcolo_2.getPosizione())/1000/na.calcola(na.FORMULA_13,calcolo_2.getPosizione());
           if(Double.isNaN(valoreCalcolato)||Double.isInfinite(valoreCalcolato))
           {
            throw new ArithmeticException();
           }
           if(valoreCalcolato<0)
           {
            segno=1;
           }
           if(valoreCalcolato<min || valoreCalcolato>max)
           {
            coerente=1;
           }
           }
           catch(ArithmeticException ae) 
           {
                valoreCalcolato=0;
                calcolabile = 1;
                coerente = 1;
           }             
        }
        
        /**
         * The formula valoreAggiunto / 1000 / addetti FORMULA_14
         */
        private void formula1E_760()    throws Exception
        {
          try 
           {
            NumeroAddetti na = NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
            // Same numerator as formula1E_740, with the staff count from FORMULA_14 and the month
            // weighting passed in.
            valoreCalcolato = CalcoliUtili.getValoreAggiunto(calcolo_2.getPosizione())/1000/na.calcola(na.FORMULA_14,calcolo_2.getPosizione(),calcolo_2.getPonderazioneMesi());
           if(Double.isNaN(valoreCalcolato)||Double.isInfinite(valoreCalcolato))
           {
            throw new ArithmeticException();
           }
           if(valoreCalcolato<0)
           {
            segno=1;
           }
           if(valoreCalcolato<min || valoreCalcolato>max)
           {
            coerente=1;
           }
           }
           catch(ArithmeticException ae) 
           {
                valoreCalcolato=0;
                calcolabile = 1;
                coerente = 1;
           }             
        }
        
         /**
         * The formula valoreAggiunto / (addetti FORMULA_13 * 1000)
         */
        private void formula2_740()    throws Exception
        {
          try 
           {
            double denominatore;
            NumeroAddetti na = NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
            // FORMULA_13 without the weighting argument, the same count formula1E_740 uses. The
            // bracketed division gives numerically the same ratio as that routine.
            denominatore = na.calcola(na.FORMULA_13, calcolo_2.getPosizione());
            valoreCalcolato = CalcoliUtili.getValoreAggiunto(calcolo_2.getPosizione()) / (denominatore * 1000);
           if(Double.isNaN(valoreCalcolato)||Double.isInfinite(valoreCalcolato))
           {
            throw new ArithmeticException();
           }
           if(valoreCalcolato<0)
           {
            segno=1;
           }
           if(valoreCalcolato<min || valoreCalcolato>max)
           {
            coerente=1;
           }
           }
           catch(ArithmeticException ae) 
           {
                valoreCalcolato=0;
                calcolabile = 1;
                coerente = 1;
           }            
        }
        
         /**
         * The formula valoreAggiunto / (addetti FORMULA_14 * 1000)
         */
        private void formula2_760()    throws Exception
        {
          try 
           {
            double denominatore;
            NumeroAddetti na = NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
            // FORMULA_14 with the weighting, matching formula1E_760.
            denominatore = na.calcola(na.FORMULA_14, calcolo_2.getPosizione(),calcolo_2.getPonderazioneMesi());
            valoreCalcolato = CalcoliUtili.getValoreAggiunto(calcolo_2.getPosizione()) / (denominatore * 1000);
           if(Double.isNaN(valoreCalcolato)||Double.isInfinite(valoreCalcolato))
           {
            throw new ArithmeticException();
           }
           if(valoreCalcolato<0)
           {
            segno=1;
           }
           if(valoreCalcolato<min || valoreCalcolato>max)
           {
            coerente=1;
           }
           }
           catch(ArithmeticException ae) 
           {
                valoreCalcolato=0;
                calcolabile = 1;
                coerente = 1;
           }            
        }
        
         /**
         * The formula valoreAggiunto / (addetti FORMULA_17 * 1000)
         */
        private void formula6_740()    throws Exception
        {
          try 
           {
            double denominatore;
            NumeroAddetti na = NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
            // FORMULA_17 in its two-argument form. Example: 60000 over 1.5 staff gives 60000 /
            // 1500 = 40.
            denominatore = na.calcola(na.FORMULA_17, calcolo_2.getPosizione());
            valoreCalcolato = CalcoliUtili.getValoreAggiunto(calcolo_2.getPosizione()) / (denominatore * 1000);
           if(Double.isNaN(valoreCalcolato)||Double.isInfinite(valoreCalcolato))
           {
            throw new ArithmeticException();
           }
           if(valoreCalcolato<0)
           {
            segno=1;
           }
           if(valoreCalcolato<min || valoreCalcolato>max)
           {
            coerente=1;
           }
           }
           catch(ArithmeticException ae) 
           {
                valoreCalcolato=0;
                calcolabile = 1;
                coerente = 1;
           }            
        }   
        
         /**
         * The formula valoreAggiunto / (addetti FORMULA_18 * 1000)
         */
        private void formula6_760()    throws Exception
        {
          try 
           {
            double denominatore;
            NumeroAddetti na = NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
            // FORMULA_18 with the month weighting; the numerator is the same as in formula6_740.
            denominatore = na.calcola(na.FORMULA_18, calcolo_2.getPosizione(),calcolo_2.getPonderazioneMesi());
            valoreCalcolato = CalcoliUtili.getValoreAggiunto(calcolo_2.getPosizione()) / (denominatore * 1000);
           if(Double.isNaN(valoreCalcolato)||Double.isInfinite(valoreCalcolato))
           {
            throw new ArithmeticException();
           }
           if(valoreCalcolato<0)
           {
            segno=1;
           }
           if(valoreCalcolato<min || valoreCalcolato>max)
           {
            coerente=1;
           }
           }
           catch(ArithmeticException ae) 
           {
                valoreCalcolato=0;
                calcolabile = 1;
                coerente = 1;
           }             
        }       
        
        /**
         * The formula valoreAggiunto2005 / 1000 / addetti FORMULA_1
         */
        private void formula1F_740() throws Exception
        {
           try 
           {
            NumeroAddetti na = NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
            // Numerator from getValoreAggiunto2005 and staff from FORMULA_1 without weighting. A
            // negative added value passes through unchanged and only sets segno.
            valoreCalcolato = CalcoliUtili.getValoreAggiunto2005(calcolo_2.getPosizione())/1000/na.calcola(na.FORMULA_1,calcolo_2.getPosizione());
           if(Double.isNaN(valoreCalcolato)||Double.isInfinite(valoreCalcolato))
           {
            throw new ArithmeticException();
           }
           if(valoreCalcolato<0)
           {
            segno=1;
           }
           if(valoreCalcolato<min || valoreCalcolato>max)
           {
            coerente=1;
           }
           }
           catch(ArithmeticException ae) 
           {
                valoreCalcolato=0;
                calcolabile = 1;
                coerente = 1;
           }                
         } 
        
        /**
         * The formula valoreAggiunto2005 / 1000 / addetti FORMULA_6
         */
        private void formula1F_760() throws Exception
        {
           try 
           {
            NumeroAddetti na = NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
            // FORMULA_6 with the weighting; everything else matches formula1F_740.
            valoreCalcolato = CalcoliUtili.getValoreAggiunto2005(calcolo_2.getPosizione())/1000/na.calcola(na.FORMULA_6,calcolo_2.getPosizione(),calcolo_2.getPonderazioneMesi());
           if(Double.isNaN(valoreCalcolato)||Double.isInfinite(valoreCalcolato))
           {
            throw new ArithmeticException();
           }
           if(valoreCalcolato<0)
           {
            segno=1;
           }
           if(valoreCalcolato<min || valoreCalcolato>max)
           {
            coerente=1;
           }
           }
           catch(ArithmeticException ae) 
           {
                valoreCalcolato=0;
                calcolabile = 1;
                coerente = 1;
           }                
         }  
        
        /**
        * The formula valoreAggiunto2005 / 1000 / addetti FORMULA_3
        */
        private void formula1G_740() throws Exception
        {
           try 
           {
            NumeroAddetti na = NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
            // Same 2005 added value as formula1F_740, but the staff are counted with FORMULA_3.
            valoreCalcolato = CalcoliUtili.getValoreAggiunto2005(calcolo_2.getPosizione())/1000/na.calcola(na.FORMULA_3,calcolo_2.getPosizione());
           if(Double.isNaN(valoreCalcolato)||Double.isInfinite(valoreCalcolato))
           {
            throw new ArithmeticException();
           }
           if(valoreCalcolato<0)
           {
            segno=1;
           }
           if(valoreCalcolato < min || valoreCalcolato > max)
           {
            coerente=1;
           }
           }
           catch(ArithmeticException ae) 
           {
                valoreCalcolato=0;
                calcolabile = 1;
                coerente = 1;
           }                
         }

        /**
        * The formula valoreAggiunto2005 / 1000 / addetti FORMULA_8
        */
        private void formula1G_760() throws Exception
        {
           try 
           {
            NumeroAddetti na = NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
            // FORMULA_8 with the weighting, on the 2005 added value.
            valoreCalcolato = CalcoliUtili.getValoreAggiunto2005(calcolo_2.getPosizione())/1000/na.calcola(na.FORMULA_8,calcolo_2.getPosizione(),calcolo_2.getPonderazioneMesi());
           if(Double.isNaN(valoreCalcolato)||Double.isInfinite(valoreCalcolato))
           {
            throw new ArithmeticException();
           }
           if(valoreCalcolato<0)
           {
            segno=1;
           }
           if(valoreCalcolato<min || valoreCalcolato>max)
           {
            coerente=1;
           }
           }
           catch(ArithmeticException ae) 
           {
                valoreCalcolato=0;
                calcolabile = 1;
                coerente = 1;
           }                
         }
        
        
        
         /**
        * The formula valoreAggiunto / 1000 / addetti FORMULA_3
        */
        private void formula1H_740() throws Exception
        {
           try 
           {
                NumeroAddetti na = NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
                // Plain getValoreAggiunto with FORMULA_3. It differs from formula1G_740 only in
                // not using the 2005 added value.
                valoreCalcolato = CalcoliUtili.getValoreAggiunto(calcolo_2.getPosizione())/1000/na.calcola(na.FORMULA_3,calcolo_2.getPosizione());
               if(Double.isNaN(valoreCalcolato)||Double.isInfinite(valoreCalcolato))
               {
                throw new ArithmeticException();
               }
               if(valoreCalcolato<0)
               {
                    segno=1;
               }
               if(valoreCalcolato<min || valoreCalcolato>max)
               {
                coerente=1;
               }
           }
           catch(ArithmeticException ae) 
           {
                valoreCalcolato=0;
                calcolabile = 1;
                coerente = 1;
           }                                
         } 
         
        /**
        * The formula valoreAggiunto / 1000 / addetti FORMULA_8
        */
        private void formula1H_760() throws Exception
        {
           try 
           {
                NumeroAddetti na = NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
                // FORMULA_8 with the weighting, mirroring formula1G_760 on the plain added value.
                valoreCalcolato = CalcoliUtili.getValoreAggiunto(calcolo_2.getPosizione())/1000/na.calcola(na.FORMULA_8,calcolo_2.getPosizione(),calcolo_2.getPonderazioneMesi());
               if(Double.isNaN(valoreCalcolato)||Double.isInfinite(valoreCalcolato))
                {
                     throw new ArithmeticException();
                }
                if(valoreCalcolato<0)
                {
                    segno=1;
                }
                if(valoreCalcolato<min || valoreCalcolato>max)
                {
                    coerente=1;

                }
            }
           catch(ArithmeticException ae) 
           {
                valoreCalcolato=0;
                calcolabile = 1;
                coerente = 1;
           }                                
         }         
     
        /**
           * The formula valoreAggiunto2005 / 1000 / addetti FORMULA_2
           */        
        private void formula1I_740()    throws Exception
        {
           try 
           {
                NumeroAddetti na = NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
                // 2005 added value over FORMULA_2 staff, in the two-argument form.
                valoreCalcolato = CalcoliUtili.getValoreAggiunto2005(calcolo_2.getPosizione())/1000/na.calcola(na.FORMULA_2,calcolo_2.getPosizione());
               if(Double.isNaN(valoreCalcolato)||Double.isInfinite(valoreCalcolato))
               {
                throw new ArithmeticException();
               }
               if(valoreCalcolato<0)
               {
                segno=1;
               }
               if(valoreCalcolato<min || valoreCalcolato>max)
               {
                coerente=1;
               }
           }
           catch(ArithmeticException ae) 
           {
                valoreCalcolato=0;
                calcolabile = 1;
                coerente = 1;
           }               
         }
        
        /**
         * The formula valoreAggiunto2005 / 1000 / addetti FORMULA_7
         */
        private void formula1I_760()    throws Exception
        {
           try 
           {
                NumeroAddetti na = NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
                // FORMULA_7 with the weighting, on the same 2005 added value.
                valoreCalcolato = CalcoliUtili.getValoreAggiunto2005(calcolo_2.getPosizione())/1000/na.calcola(na.FORMULA_7,calcolo_2.getPosizione(),calcolo_2.getPonderazioneMesi());
               if(Double.isNaN(valoreCalcolato)||Double.isInfinite(valoreCalcolato))
               {
                throw new ArithmeticException();
               }
               if(valoreCalcolato<0)
               {
                segno=1;
               }
               if(valoreCalcolato<min || valoreCalcolato>max)
               {
                coerente=1;
               }
           }
           catch(ArithmeticException ae) 
           {
                valoreCalcolato=0;
                calcolabile = 1;
                coerente = 1;
           }               
         }
        
        /**
         * The formula (valoreAggiunto2005Aggi + aggi) / (1000 * addetti FORMULA_3), with the staff
         * taken from the fields without aggi when present, otherwise from the position.
         */
        private void formula1M_740()    throws Exception
        {
          try
          {
            NumeroAddetti na = NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
            // Staff are counted on the values without aggi when that map exists, and on the
            // position when it is null. Only the denominator uses this choice, because the
            // numerator helpers take no map.
            Hashtable posiz = calcolo_2.getValoriCampiSenzaAggi();
            if(calcolo_2.getValoriCampiSenzaAggi() == null)
            {
                posiz = calcolo_2.getPosizione();
            }
              // Example: getValoreAggiunto2005Aggi() of 70000 plus getAggi() of 5000 over 2.5
              // staff gives 75000 / 2500 = 30.
              valoreCalcolato = (getValoreAggiunto2005Aggi()+getAggi())/(1000 * na.calcola(na.FORMULA_3, posiz));
                
            if(Double.isNaN(valoreCalcolato)||Double.isInfinite(valoreCalcolato))
            {
                throw new ArithmeticException();
            }
            if(valoreCalcolato<0)
            {
                segno=1;
            }
            if(valoreCalcolato<min || valoreCalcolato>max)
            {
                coerente=1;
            }
          }
          catch(ArithmeticException ae) 
          {
                valoreCalcolato=0;
                calcolabile = 1;
                coerente = 1;
          } 
        }
        
        /**
         * The formula (valoreAggiunto2005Aggi + aggi) / (1000 * addetti FORMULA_8), with the staff
         * taken from the fields without aggi when present, otherwise from the position.
         */
        private void formula1M_760()    throws Exception
        {
            try
            {
                double denominatore =0;
                NumeroAddetti na = NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
                Hashtable posiz = calcolo_2.getValoriCampiSenzaAggi();
                if(calcolo_2.getValoriCampiSenzaAggi() == null)
                {
                    posiz = calcolo_2.getPosizione();
                }                    
                
                // FORMULA_8 with the weighting on the chosen map. The initial 0 in denominatore is
                // always overwritten before it is used.
                denominatore = na.calcola(na.FORMULA_8, posiz,calcolo_2.getPonderazioneMesi());
                valoreCalcolato = ((getValoreAggiunto2005Aggi()+getAggi())/(1000 * denominatore));

                if(Double.isNaN(valoreCalcolato)||Double.isInfinite(valoreCalcolato))
                {
                    throw new ArithmeticException();
                }
                if(valoreCalcolato<0)
                {
                    segno=1;
                }
                if(valoreCalcolato<min || valoreCalcolato>max)
                {
                    coerente=1;
                }
            }
            catch(ArithmeticException ae) 
            {
                valoreCalcolato=0;
                calcolabile = 1;
                coerente = 1;
            } 
         }
        
         /**
         * The formula (ricaviEdilizia - (cvProd + esistenzeUltraArt93 - rimanenzeUltraArt93)
         * - speseAcquistiServizi) / (1000 * addetti FORMULA_1); not computable when ricaviEdilizia is not positive.
         */
        private void formula1N_740()    throws Exception
        {
          try 
          {
            double denominatore,app;
            NumeroAddetti na = NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
            // A zero or negative ricaviEdilizia is rejected before any division by throwing into
            // the catch, so the value becomes 0 with calcolabile and coerente set.
            if(CalcoliUtili.getRicaviEdilizia(calcolo_2.getPosizione()) <= 0)
            {
                throw new ArithmeticException();
            }
            // app combines cvProd plus esistenzeUltraArt93 minus rimanenzeUltraArt93. Example:
            // 20000 + 3000 - 1000 = 22000.
            app = CalcoliUtili.getCvProd(calcolo_2.getPosizione())+CalcoliUtili.getEsistenzeUltraArt93(calcolo_2.getPosizione())-CalcoliUtili.getRimanenzeUltraArt93(calcolo_2.getPosizione());
            denominatore = na.calcola(na.FORMULA_1, calcolo_2.getPosizione());
            // Example: ricaviEdilizia 100000, app 22000, spese 18000 and 2 staff give (100000 -
            // 22000 - 18000) / 2000 = 30.
            valoreCalcolato = (((CalcoliUtili.getRicaviEdilizia(calcolo_2.getPosizione())-app) - CalcoliUtili.getSpeseAcquistiServizi(calcolo_2.getPosizione()))) / (1000 * denominatore);

            if(Double.isNaN(valoreCalcolato)||Double.isInfinite(valoreCalcolato))
            {
                throw new ArithmeticException();
            }
            if(valoreCalcolato<0)
            {
                segno=1;
            }
            if(valoreCalcolato<min || valoreCalcolato>max)
            {
                coerente=1;
            }
          }
          catch(ArithmeticException ae) 
          {
                valoreCalcolato=0;
                calcolabile = 1;
                coerente = 1;
          }             
        }



  /**
   * Twin of formula1N_740, with FORMULA_6 and the month weighting as the staff count. It has the
   * same numerator and the same early rejection of a non-positive ricaviEdilizia.
   */
  private void formula1N_760() throws Exception {
    try {
      NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());

      // The guard is tested before the cost term is built, so nothing else is computed when the
      // revenue is not positive.
      if (CalcoliUtili.getRicaviEdilizia(calcolo_2.getPosizione()) <= 0.0) {
        throw new ArithmeticException();
      }

      double par = CalcoliUtili.getCvProd(calcolo_2.getPosizione()) + CalcoliUtili.getEsistenzeUltraArt93(
          calcolo_2.getPosizione()) - CalcoliUtili.getRimanenzeUltraArt93(calcolo_2.getPosizione());

      // par is subtracted as a whole, so its esistenze part lowers the result and its rimanenze
      // part raises it.
      this.valoreCalcolato = (CalcoliUtili.getRicaviEdilizia(calcolo_2.getPosizione()) - par - CalcoliUtili.getSpeseAcquistiServizi(calcolo_2.getPosizione())) / (numeroAddetti.calcola(
          numeroAddetti.FORMULA_6,
          calcolo_2.getPosizione(),
          calcolo_2.getPonderazioneMesi()) * 1000);

      if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
        throw new ArithmeticException();
      }

      if (valoreCalcolato < 0.0) {
        segno = 1;
      }

      if (valoreCalcolato < min || valoreCalcolato > max) {
        coerente = 1;
      }
    } catch (ArithmeticException ae) {
      // Reached both from the revenue guard and from a NaN or infinite ratio, so those two cases
      // cannot be told apart afterwards.
      valoreCalcolato = 0.0;
      calcolabile = 1;
      coerente = 1;
    }
  }

  /**
   * Ricavi minus a cost term minus spese, per FORMULA_3 staff without weighting. A negative cv is
   * floored at 0 before costoProduzioneServizi is added, so cv can never raise the numerator.
   */
  private void formula1P_740() throws Exception {
    try {
      NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
      // Example: cv of -500 counts as 0, so with costoProduzioneServizi 4000, par is 4000.
      double par = max(CalcoliUtili.getCv(calcolo_2.getPosizione()), 0.0) + CalcoliUtili.getCostoProduzioneServizi(
          calcolo_2.getPosizione());

      // Example: ricavi 50000, par 4000, spese 6000 and 2 staff give 40000 / 2000 = 20.
      valoreCalcolato = (CalcoliUtili.getRicavi(calcolo_2.getPosizione()) - par - CalcoliUtili.getSpeseAcquistiServizi(
            calcolo_2.getPosizione())) / (numeroAddetti.calcola(numeroAddetti.FORMULA_3,
                calcolo_2.getPosizione()) * 1000);

      if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
        throw new ArithmeticException();
      }

      if (valoreCalcolato < 0.0) {
        segno = 1;
      }

      if (valoreCalcolato < min || valoreCalcolato > max) {
        coerente = 1;
      }
    } catch (ArithmeticException ae) {
      valoreCalcolato = 0.0;
      calcolabile = 1;
      coerente = 1;
    }
  }

  /**
   * Twin of formula1P_740 whose staff count is FORMULA_8 with the month weighting.
   */
  private void formula1P_760() throws Exception {
    try {
      NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
      double par = max(CalcoliUtili.getCv(calcolo_2.getPosizione()), 0.0) + CalcoliUtili.getCostoProduzioneServizi(
          calcolo_2.getPosizione());

      valoreCalcolato = (CalcoliUtili.getRicavi(calcolo_2.getPosizione()) - par - CalcoliUtili.getSpeseAcquistiServizi(
            calcolo_2.getPosizione())) / (numeroAddetti.calcola(numeroAddetti.FORMULA_8,
                calcolo_2.getPosizione(),
                calcolo_2.getPonderazioneMesi()) * 1000);

      if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
        throw new ArithmeticException();
      }

      if (valoreCalcolato < 0.0) {
        segno = 1;
      }

      if (valoreCalcolato < min || valoreCalcolato > max) {
        coerente = 1;
      }
    } catch (ArithmeticException ae) {
      valoreCalcolato = 0.0;
      calcolabile = 1;
      coerente = 1;
    }
  }

  /**
   * The numerator is the 2007 added value plus D01401. The staff count is built here from
   * A-prefixed fields rather than from a NumeroAddetti formula, and is then floored at the month
   * weighting.
   */
  private void formula1Q_740() throws Exception {
    try {
      double pond = calcolo_2.getPonderazioneMesi();
      NumeroAddetti.getInstance(pond);
      double numeratore = (CalcoliUtili.getValoreAggiunto2007(calcolo_2.getPosizione()) + getDoubleValue("D01401"));
      // Sum of four terms: the weighting itself, the A00101 to A00801 sum divided by 312, A00901
      // times the weighting, and the A01102 to A01402 sum divided by 100. Example with pond 1:
      // fields summing to 624 give 2, A00901 of 1 adds 1, and a second sum of 50 adds 0.5, so the
      // total is 1 + 2 + 1 + 0.5 = 4.5.
      double denominatore =
          (1.0 * pond
              + (getDoubleValue("A00101")
              + getDoubleValue("A00201")
              + getDoubleValue("A00301")
              + getDoubleValue("A00401")
              + getDoubleValue("A00501")
              + getDoubleValue("A00601")
              + getDoubleValue("A00701")
              + getDoubleValue("A00801")
          ) / 312.0
              + getDoubleValue("A00901") * pond
              + (getDoubleValue("A01102")
              + getDoubleValue("A01202")
              + getDoubleValue("A01302")
              + getDoubleValue("A01402")
          ) / 100.0);

      // With non-negative inputs the sum already starts at pond, so this floor only acts when some
      // field is negative. It keeps the divisor at least equal to the weighting.
      if (denominatore < pond) {
        denominatore = pond;
      }
      // Example: a numerator of 90000 over 4.5 gives 90000 / 4500 = 20.
      valoreCalcolato = numeratore / (denominatore * 1000);

      if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
        throw new ArithmeticException();
      }

      if (valoreCalcolato < 0.0) {
        segno = 1;
      }

      if (valoreCalcolato < min || valoreCalcolato > max) {
        coerente = 1;
      }
    } catch (ArithmeticException ae) {
      valoreCalcolato = 0.0;
      calcolabile = 1;
      coerente = 1;
    }
  }

  /**
   * Same numerator as formula1Q_740, but the staff count comes from FORMULA_6 with the weighting
   * and is then floored at that weighting.
   */
  private void formula1Q_760() throws Exception {
    try {
      double pond = calcolo_2.getPonderazioneMesi();
      NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pond);
      double numeratore = CalcoliUtili.getValoreAggiunto2007(calcolo_2.getPosizione()) + getDoubleValue("D01401");
      double denominatore = numeroAddetti.calcola(numeroAddetti.FORMULA_6, calcolo_2.getPosizione(),
          calcolo_2.getPonderazioneMesi());

      // Example: FORMULA_6 gives 0.4 with pond 1, so the divisor becomes 1. A zero count then
      // cannot cause a division by zero unless pond is itself 0.
      if (denominatore < pond) {
        denominatore = pond;
      }
      valoreCalcolato = numeratore / (denominatore * 1000);

      if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
        throw new ArithmeticException();
      }

      if (valoreCalcolato < 0.0) {
        segno = 1;
      }

      if (valoreCalcolato < min || valoreCalcolato > max) {
        coerente = 1;
      }
    } catch (ArithmeticException ae) {
      valoreCalcolato = 0.0;
      calcolabile = 1;
      coerente = 1;
    }
  }

  /**
   * Ricavi minus max(cv, 0), costoProduzioneServizi and spese in one expression, over FORMULA_3
   * staff. The numerator equals formula1P_740's, only grouped differently.
   */
  private void formula1R_740() throws Exception {
    try {
      NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
      // Example: ricavi 50000, cv 8000, costoProduzioneServizi 2000 and spese 5000 give 35000.
      double par = CalcoliUtili.getRicavi(calcolo_2.getPosizione()) - max(CalcoliUtili.getCv(calcolo_2.getPosizione()),
          0.0) - CalcoliUtili.getCostoProduzioneServizi(calcolo_2.getPosizione()) - CalcoliUtili.getSpeseAcquistiServizi(
          calcolo_2.getPosizione());

      valoreCalcolato = par / (numeroAddetti.calcola(numeroAddetti.FORMULA_3, calcolo_2.getPosizione()) * 1000);

      if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
        throw new ArithmeticException();
      }

      if (valoreCalcolato < 0.0) {
        segno = 1;
      }

      if (valoreCalcolato < min || valoreCalcolato > max) {
        coerente = 1;
      }
    } catch (ArithmeticException ae) {
      valoreCalcolato = 0.0;
      calcolabile = 1;
      coerente = 1;
    }
  }

  /**
   * FORMULA_8 twin of formula1R_740, with the month weighting.
   */
  private void formula1R_760() throws Exception {
    try {
      NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
      double par = CalcoliUtili.getRicavi(calcolo_2.getPosizione()) - max(CalcoliUtili.getCv(calcolo_2.getPosizione()),
          0.0) - CalcoliUtili.getCostoProduzioneServizi(calcolo_2.getPosizione()) - CalcoliUtili.getSpeseAcquistiServizi(
          calcolo_2.getPosizione());

      valoreCalcolato = par / (numeroAddetti.calcola(numeroAddetti.FORMULA_8,
          calcolo_2.getPosizione(),
          calcolo_2.getPonderazioneMesi()) * 1000);

      if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
        throw new ArithmeticException();
      }

      if (valoreCalcolato < 0.0) {
        segno = 1;
      }

      if (valoreCalcolato < min || valoreCalcolato > max) {
        coerente = 1;
      }
    } catch (ArithmeticException ae) {
      valoreCalcolato = 0.0;
      calcolabile = 1;
      coerente = 1;
    }
  }

  /**
   * Ricavi minus getCvProdCond and spese, over FORMULA_25 staff. For study td17u only,
   * altriCostiServizi is also subtracted.
   */
  private void formula1T_740() throws Exception {
    try {
      NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
      double par;

      // equalsIgnoreCase accepts TD17U in any case, unlike the case-sensitive table lookup in the
      // constructor.
      if (calcolo_2.getCodiceStudio().equalsIgnoreCase("td17u")) {
        par = CalcoliUtili.getRicavi(calcolo_2.getPosizione()) - CalcoliUtili.getCvProdCond(calcolo_2.getPosizione())
            - CalcoliUtili.getSpeseAcquistiServizi(calcolo_2.getPosizione()) - CalcoliUtili.getAltriCostiServizi(calcolo_2.getPosizione());
      } else {
        par = CalcoliUtili.getRicavi(calcolo_2.getPosizione()) - CalcoliUtili.getCvProdCond(calcolo_2.getPosizione())
            - CalcoliUtili.getSpeseAcquistiServizi(calcolo_2.getPosizione());
      }

      // FORMULA_25 through the two-argument calcola, without weighting.
      double numadd = numeroAddetti.calcola(numeroAddetti.FORMULA_25, calcolo_2.getPosizione());
      valoreCalcolato = par / (numadd * 1000);

      if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
        throw new ArithmeticException();
      }

      if (valoreCalcolato < 0.0) {
        segno = 1;
      }

      if (valoreCalcolato < min || valoreCalcolato > max) {
        coerente = 1;
      }
    } catch (ArithmeticException ae) {
      valoreCalcolato = 0.0;
      calcolabile = 1;
      coerente = 1;
    }
  }

  /**
   * Same study-dependent numerator as formula1T_740, with staff from FORMULA_26 and the weighting.
   */
  private void formula1T_760() throws Exception {
    try {
      NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
      double par;

      if (calcolo_2.getCodiceStudio().equalsIgnoreCase("td17u")) {
        par = CalcoliUtili.getRicavi(calcolo_2.getPosizione()) - CalcoliUtili.getCvProdCond(calcolo_2.getPosizione())
            - CalcoliUtili.getSpeseAcquistiServizi(calcolo_2.getPosizione()) - CalcoliUtili.getAltriCostiServizi(calcolo_2.getPosizione());
      } else {
        par = CalcoliUtili.getRicavi(calcolo_2.getPosizione()) - CalcoliUtili.getCvProdCond(calcolo_2.getPosizione())
            - CalcoliUtili.getSpeseAcquistiServizi(calcolo_2.getPosizione());
      }

      double numadd = numeroAddetti.calcola(numeroAddetti.FORMULA_26,
          calcolo_2.getPosizione(),
          calcolo_2.getPonderazioneMesi());
      valoreCalcolato = par / (numadd * 1000);

      if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
        throw new ArithmeticException();
      }

      if (valoreCalcolato < 0.0) {
        segno = 1;
      }

      if (valoreCalcolato < min || valoreCalcolato > max) {
        coerente = 1;
      }
    } catch (ArithmeticException ae) {
      valoreCalcolato = 0.0;
      calcolabile = 1;
      coerente = 1;
    }
  }

  /**
   * 2005 added value over a staff count built inline from A-prefixed fields and the yearly share
   * getPonderazione() / 365, floored at that share. It reads getPonderazione, not the
   * getPonderazioneMesi used by the other routines.
   */
  private void formula1U_740() throws Exception {
    try {
      // Example with getPonderazione() of 365, so the share is 1: A00101 to A00401 summing to 312
      // give 1. With A00501 = 1 and the A00702 to A01002 sum at 50, the bracket is 1 + 1 + 0.5 =
      // 2.5, for a total of 3.5.
      double numAdd = (getDoubleValue("A00101")
          + getDoubleValue("A00201")
          + getDoubleValue("A00301")
          + getDoubleValue("A00401")) / 312.0
          + (1.0
          + getDoubleValue("A00501")
          + (getDoubleValue("A00702")
          + getDoubleValue("A00802")
          + getDoubleValue("A00902")
          + getDoubleValue("A01002")
      ) / 100) * (calcolo_2.getPonderazione() / 365.0);
      // With the constant 1 inside the bracket and non-negative fields, the sum is already at
      // least the share, so this floor only acts on negative inputs.
      if (numAdd < (calcolo_2.getPonderazione() / 365.0)) {
        numAdd = (calcolo_2.getPonderazione() / 365.0);
      }

      // Example: 70000 over 3.5 gives 70000 / 3500 = 20.
      valoreCalcolato = CalcoliUtili.getValoreAggiunto2005(calcolo_2.getPosizione()) / (numAdd * 1000);

      if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
        throw new ArithmeticException();
      }

      if (valoreCalcolato < 0.0) {
        segno = 1;
      }

      if (valoreCalcolato < min || valoreCalcolato > max) {
        coerente = 1;
      }
    } catch (ArithmeticException ae) {
      valoreCalcolato = 0.0;
      calcolabile = 1;
      coerente = 1;
    }
  }

  /**
   * Differs from formula1U_740 in three ways: no constant 1 inside the bracket, the divided-by-100
   * sum runs over A00802 to A01202, and A01301 is added. Because of this, the floor at the share
   * can act even with non-negative inputs.
   */
  private void formula1U_760() throws Exception {
    try {
      // Example with share 1: all fields at zero give 0, which the next lines raise to 1.
      double numAdd = (getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301") + getDoubleValue(
          "A00401")) / 312.0 + (getDoubleValue("A00501") + (getDoubleValue("A00802") + getDoubleValue(
          "A00902") + getDoubleValue("A01002") + getDoubleValue("A01102") + getDoubleValue("A01202")) / 100 + getDoubleValue(
          "A01301")) * (calcolo_2.getPonderazione() / 365.0);
      if (numAdd < (calcolo_2.getPonderazione() / 365.0)) {
        numAdd = (calcolo_2.getPonderazione() / 365.0);
      }

      valoreCalcolato = CalcoliUtili.getValoreAggiunto2005(calcolo_2.getPosizione()) / (numAdd * 1000);

      if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
        throw new ArithmeticException();
      }

      if (valoreCalcolato < 0.0) {
        segno = 1;
      }

      if (valoreCalcolato < min || valoreCalcolato > max) {
        coerente = 1;
      }
    } catch (ArithmeticException ae) {
      valoreCalcolato = 0.0;
      calcolabile = 1;
      coerente = 1;
    }
  }

  /**
   * Ricavi minus getCvCond, costoProduzioneServizi, spese and altriCostiServizi, over FORMULA_3
   * staff with the weighting.
   */
  private void formula1X_740() throws Exception {
    try {
      double numAdd = 0.0;
      NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
      numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_3, calcolo_2.getPosizione(),
          calcolo_2.getPonderazioneMesi());
      // Uses getCvCond directly, while formula1X_760 subtracts max(getCv, 0), so the two variants
      // can differ in the numerator as well as in the staff count.
      double par = CalcoliUtili.getRicavi(calcolo_2.getPosizione()) - CalcoliUtili.getCvCond(calcolo_2.getPosizione())
          - CalcoliUtili.getCostoProduzioneServizi(calcolo_2.getPosizione()) - CalcoliUtili.getSpeseAcquistiServizi(
          calcolo_2.getPosizione()) - CalcoliUtili.getAltriCostiServizi(calcolo_2.getPosizione());

      valoreCalcolato = par / (numAdd * 1000);

      if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
        throw new ArithmeticException();
      }

      if (valoreCalcolato < 0.0) {
        segno = 1;
      }

      if (valoreCalcolato < min || valoreCalcolato > max) {
        coerente = 1;
      }
    } catch (ArithmeticException ae) {
      valoreCalcolato = 0.0;
      calcolabile = 1;
      coerente = 1;
    }
  }

  /**
   * FORMULA_8 staff with the weighting, and a floored cv in place of getCvCond.
   */
  private void formula1X_760() throws Exception {
    try {
      double numAdd = 0.0;
      NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
      numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_8, calcolo_2.getPosizione(), calcolo_2.getPonderazioneMesi());
      // A negative cv counts as 0 here. Example: ricavi 60000, cv -1000 (taken as 0),
      // costoProduzioneServizi 5000, spese 4000 and altri 1000 give 50000.
      double par = CalcoliUtili.getRicavi(calcolo_2.getPosizione()) - max(CalcoliUtili.getCv(calcolo_2.getPosizione()),
          0.0) - CalcoliUtili.getCostoProduzioneServizi(calcolo_2.getPosizione()) - CalcoliUtili.getSpeseAcquistiServizi(
          calcolo_2.getPosizione()) - CalcoliUtili.getAltriCostiServizi(calcolo_2.getPosizione());

      valoreCalcolato = par / (numAdd * 1000);

      if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
        throw new ArithmeticException();
      }

      if (valoreCalcolato < 0.0) {
        segno = 1;
      }

      if (valoreCalcolato < min || valoreCalcolato > max) {
        coerente = 1;
      }
    } catch (ArithmeticException ae) {
      valoreCalcolato = 0.0;
      calcolabile = 1;
      coerente = 1;
    }
  }

	/**
	 * Formula routines that compute the value per employee and set its sign,
	 * coherence and computability flags.
	 */


	

	

	private void formula15_740() throws Exception{
		try {
			// Numerator shared by every branch below: ricavi minus getCvProdCond,
			// altriCostiServizi and spese. Only the staff formula depends on the study code.
			double par=CalcoliUtili.getRicavi(calcolo_2.getPosizione())-CalcoliUtili.getCvProdCond(calcolo_2.getPosizione())-
						CalcoliUtili.getAltriCostiServizi(calcolo_2.getPosizione())-CalcoliUtili.getSpeseAcquistiServizi(calcolo_2.getPosizione());	
			NumeroAddetti numeroAddetti=NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
			// The starting value 1.0 is replaced by every branch, including the final else.
			double n=1.0;
			// Branches are tested in order, the first match wins, and codes are compared ignoring
			// case. This first group counts staff with FORMULA_3. formula15_760 has no such group,
			// so there those codes fall to its default.
			if (calcolo_2.getCodiceStudio().equalsIgnoreCase("tg38u") || calcolo_2.getCodiceStudio().equalsIgnoreCase("tg83u") ||
					calcolo_2.getCodiceStudio().equalsIgnoreCase("sg98u") || calcolo_2.getCodiceStudio().equalsIgnoreCase("tg85u") ||
					calcolo_2.getCodiceStudio().equalsIgnoreCase("tg76u") || calcolo_2.getCodiceStudio().equalsIgnoreCase("tg54u") ||
					calcolo_2.getCodiceStudio().equalsIgnoreCase("tg78u") || calcolo_2.getCodiceStudio().equalsIgnoreCase("tg88u") ||
					calcolo_2.getCodiceStudio().equalsIgnoreCase("tg48u") ){
				n=numeroAddetti.calcola(numeroAddetti.FORMULA_3,calcolo_2.getPosizione(),calcolo_2.getPonderazioneMesi());
			}else if (calcolo_2.getCodiceStudio().equalsIgnoreCase("td30u")){
				n=numeroAddetti.calcola(numeroAddetti.FORMULA_61,calcolo_2.getPosizione(),calcolo_2.getPonderazioneMesi());
			}else if (calcolo_2.getCodiceStudio().equalsIgnoreCase("td11u") || calcolo_2.getCodiceStudio().equalsIgnoreCase("td05u") ||
					  calcolo_2.getCodiceStudio().equalsIgnoreCase("td15u") || calcolo_2.getCodiceStudio().equalsIgnoreCase("td23u") ){
				n=numeroAddetti.calcola(numeroAddetti.FORMULA_52,calcolo_2.getPosizione(),calcolo_2.getPonderazioneMesi());
			}else if (calcolo_2.getCodiceStudio().equalsIgnoreCase("td31u")){
				n=numeroAddetti.calcola(numeroAddetti.FORMULA_2,calcolo_2.getPosizione(),calcolo_2.getPonderazioneMesi());
			}else if (calcolo_2.getCodiceStudio().equalsIgnoreCase("tg73b") || calcolo_2.getCodiceStudio().equalsIgnoreCase("sg99u") ){
				n=numeroAddetti.calcola(numeroAddetti.FORMULA_4,calcolo_2.getPosizione(),calcolo_2.getPonderazioneMesi());
			}else if (calcolo_2.getCodiceStudio().equalsIgnoreCase("tg52u") ){
				n=numeroAddetti.calcola(numeroAddetti.FORMULA_2,calcolo_2.getPosizione(),calcolo_2.getPonderazioneMesi());
			}else if (calcolo_2.getCodiceStudio().equalsIgnoreCase("tg87u") || calcolo_2.getCodiceStudio().equalsIgnoreCase("tg53u") ){
				n=numeroAddetti.calcola(numeroAddetti.FORMULA_65,calcolo_2.getPosizione(),calcolo_2.getPonderazioneMesi());
			}else if (calcolo_2.getCodiceStudio().equalsIgnoreCase("tg77u") || calcolo_2.getCodiceStudio().equalsIgnoreCase("tg79u") ||
					  calcolo_2.getCodiceStudio().equalsIgnoreCase("tg81u") || calcolo_2.getCodiceStudio().equalsIgnoreCase("tg89u") ){
				n=numeroAddetti.calcola(numeroAddetti.FORMULA_1,calcolo_2.getPosizione(),calcolo_2.getPonderazioneMesi());
			} else if (calcolo_2.getCodiceStudio().equalsIgnoreCase("tg73a")){
				n=numeroAddetti.calcola(numeroAddetti.FORMULA_30,calcolo_2.getPosizione(),calcolo_2.getPonderazioneMesi());
			} else {
				// Any study code not listed above counts staff with FORMULA_51.
				n=numeroAddetti.calcola(numeroAddetti.FORMULA_51,calcolo_2.getPosizione(),calcolo_2.getPonderazioneMesi());
			}
						
			// Example: par 45000 and n 1.5 give 45000 / 1500 = 30.
			valoreCalcolato=(
					par/(n*1000.0));
					
			if(Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)){
				throw new ArithmeticException();
			}
				
			if (valoreCalcolato<0){
				segno = 1;
			}
			if (valoreCalcolato<min || valoreCalcolato>max){
				coerente = 1;
			}
		} catch (ArithmeticException ae) {
			valoreCalcolato=0.0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	/**
	 * Same numerator and branch order as formula15_740, without its first group. Mapping: td30u
	 * FORMULA_62; td11u, td05u, td15u, td23u FORMULA_53; td31u and tg52u FORMULA_7; tg73b, sg99u
	 * FORMULA_9; tg87u, tg53u FORMULA_66; tg73a FORMULA_31; tg77u, tg79u, tg81u, tg89u FORMULA_6.
	 */
	private void formula15_760() throws Exception{
		try {
			double par=CalcoliUtili.getRicavi(calcolo_2.getPosizione())-CalcoliUtili.getCvProdCond(calcolo_2.getPosizione())-
						CalcoliUtili.getAltriCostiServizi(calcolo_2.getPosizione())-CalcoliUtili.getSpeseAcquistiServizi(calcolo_2.getPosizione());	
			NumeroAddetti numeroAddetti=NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
			double n=1.0;
			if (calcolo_2.getCodiceStudio().equalsIgnoreCase("td30u")){
				n=numeroAddetti.calcola(numeroAddetti.FORMULA_62,calcolo_2.getPosizione(),calcolo_2.getPonderazioneMesi());
			}else if (calcolo_2.getCodiceStudio().equalsIgnoreCase("td11u") || calcolo_2.getCodiceStudio().equalsIgnoreCase("td05u") ||
					  calcolo_2.getCodiceStudio().equalsIgnoreCase("td15u") || calcolo_2.getCodiceStudio().equalsIgnoreCase("td23u") ){
				n=numeroAddetti.calcola(numeroAddetti.FORMULA_53,calcolo_2.getPosizione(),calcolo_2.getPonderazioneMesi());
			}else if (calcolo_2.getCodiceStudio().equalsIgnoreCase("td31u")){
				n=numeroAddetti.calcola(numeroAddetti.FORMULA_7,calcolo_2.getPosizione(),calcolo_2.getPonderazioneMesi());
			}else if (calcolo_2.getCodiceStudio().equalsIgnoreCase("tg73b") || calcolo_2.getCodiceStudio().equalsIgnoreCase("sg99u") ){
				n=numeroAddetti.calcola(numeroAddetti.FORMULA_9,calcolo_2.getPosizione(),calcolo_2.getPonderazioneMesi());
			}else if (calcolo_2.getCodiceStudio().equalsIgnoreCase("tg52u") ){
				n=numeroAddetti.calcola(numeroAddetti.FORMULA_7,calcolo_2.getPosizione(),calcolo_2.getPonderazioneMesi());
			}else if (calcolo_2.getCodiceStudio().equalsIgnoreCase("tg87u") || calcolo_2.getCodiceStudio().equalsIgnoreCase("tg53u") ){
				n=numeroAddetti.calcola(numeroAddetti.FORMULA_66,calcolo_2.getPosizione(),calcolo_2.getPonderazioneMesi());
			}else if (calcolo_2.getCodiceStudio().equalsIgnoreCase("tg73a")){
				n=numeroAddetti.calcola(numeroAddetti.FORMULA_31,calcolo_2.getPosizione(),calcolo_2.getPonderazioneMesi());
			}else if (calcolo_2.getCodiceStudio().equalsIgnoreCase("tg77u") || calcolo_2.getCodiceStudio().equalsIgnoreCase("tg79u") ||
					  calcolo_2.getCodiceStudio().equalsIgnoreCase("tg81u") || calcolo_2.getCodiceStudio().equalsIgnoreCase("tg89u") ){
				n=numeroAddetti.calcola(numeroAddetti.FORMULA_6,calcolo_2.getPosizione(),calcolo_2.getPonderazioneMesi());
			}else{
				// The default FORMULA_50 also covers tg38u, tg83u, sg98u and the other codes that
				// formula15_740 sends to FORMULA_3.
				n=numeroAddetti.calcola(numeroAddetti.FORMULA_50,calcolo_2.getPosizione(),calcolo_2.getPonderazioneMesi());
			}
						
			valoreCalcolato=(
					par/(n*1000.0));
					
			if(Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)){
				throw new ArithmeticException();
			}
				
			if (valoreCalcolato<0){
				segno = 1;
			}
			if (valoreCalcolato<min || valoreCalcolato>max){
				coerente = 1;
			}
		} catch (ArithmeticException ae) {
			valoreCalcolato=0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	/**
	 * Revenues plus aggi revenues, less cv, a floored aggi cost and three service cost items, per
	 * FORMULA_3 staff with the weighting. Staff and every figure come from one chosen map, so both
	 * sides of the ratio stay consistent.
	 */
	private void formula16_740() throws Exception {
		try {
			NumeroAddetti numeroAddetti=NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
			double numadd, ricavi, cv, f15, ricaviAggi, finali;
			// values without "aggi" replace those of the position where present
			if (calcolo_2.getValoriCampiSenzaAggi()!=null){
				// The copy is sized to the position and iterates only the position's keys, so a
				// key present in the values without aggi but absent from the position is not
				// copied.
				Hashtable posSenzaAggi= new Hashtable(calcolo_2.getPosizione().size());
				for (Enumeration en=calcolo_2.getPosizione().keys();en.hasMoreElements();){
					String key = (String)en.nextElement();
					// A Hashtable holds no null values, so a key found by containsKey always has a
					// value to copy.
					if (calcolo_2.getValoriCampiSenzaAggi().containsKey(key) ){
						posSenzaAggi.put(key,calcolo_2.getValoriCampiSenzaAggi().get(key));
					}else {
						posSenzaAggi.put(key,calcolo_2.getPosizione().get(key));
					}
				}
				numadd=numeroAddetti.calcola(numeroAddetti.FORMULA_3,posSenzaAggi,calcolo_2.getPonderazioneMesi());
				ricavi=CalcoliUtili.getRicavi(posSenzaAggi);
				cv=CalcoliUtili.getCvCond(posSenzaAggi);
				f15=CalcoliUtili.getRicaviAggi(posSenzaAggi);
				// Acquisti plus esistenze minus rimanenze of the aggi, floored at 0. Example: 3000
				// + 500 - 800 = 2700; with rimanenze at 4000 the term would be 0.
				ricaviAggi = max(CalcoliUtili.getAcquistiAggi(posSenzaAggi)+CalcoliUtili.getEsistenzeAggi(posSenzaAggi)-CalcoliUtili.getRimanenzeAggi(posSenzaAggi),0.0);
				finali = CalcoliUtili.getSpeseAcquistiServizi(posSenzaAggi)+
				CalcoliUtili.getCostoProduzioneServizi(posSenzaAggi)+
				CalcoliUtili.getAltriCostiServizi(posSenzaAggi);
			} else {
				numadd=numeroAddetti.calcola(numeroAddetti.FORMULA_3,calcolo_2.getPosizione(),calcolo_2.getPonderazioneMesi());
				ricavi=CalcoliUtili.getRicavi(calcolo_2.getPosizione());
				cv=CalcoliUtili.getCvCond(calcolo_2.getPosizione());
				f15=CalcoliUtili.getRicaviAggi(calcolo_2.getPosizione());
				ricaviAggi = max(CalcoliUtili.getAcquistiAggi(calcolo_2.getPosizione())+CalcoliUtili.getEsistenzeAggi(calcolo_2.getPosizione())-CalcoliUtili.getRimanenzeAggi(calcolo_2.getPosizione()),0.0);
				finali = CalcoliUtili.getSpeseAcquistiServizi(calcolo_2.getPosizione())+
				CalcoliUtili.getCostoProduzioneServizi(calcolo_2.getPosizione())+
				CalcoliUtili.getAltriCostiServizi(calcolo_2.getPosizione());
			}

			// Example: ricavi 100000, cv 40000, f15 6000, ricaviAggi 2700 and finali 23300 give
			// 40000, which over 2 staff is 40000 / 2000 = 20.
			valoreCalcolato=(
					(
							ricavi-
							cv+
							f15-
							ricaviAggi-
							finali
					)/(numadd*1000.0));
					
			if(Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)){
				throw new ArithmeticException();
			}
				
			if (valoreCalcolato<0){
				segno = 1;
			}
			if (valoreCalcolato<min || valoreCalcolato>max){
				coerente = 1;
			}
		} catch (ArithmeticException ae) {
			valoreCalcolato=0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	/**
	 * Twin of formula16_740 with FORMULA_8 staff, counted on the same chosen map.
	 */
	private void formula16_760() throws Exception {
		try {
			NumeroAddetti numeroAddetti=NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
		    double numadd, ricavi, cv, f15, ricaviAggi, finali;
			// values without "aggi" replace those of the position where present
			if (calcolo_2.getValoriCampiSenzaAggi()!=null){
				Hashtable posSenzaAggi= new Hashtable(calcolo_2.getPosizione().size());
				for (Enumeration en=calcolo_2.getPosizione().keys();en.hasMoreElements();){
					String key = (String)en.nextElement();
					if (calcolo_2.getValoriCampiSenzaAggi().containsKey(key) ){
						posSenzaAggi.put(key,calcolo_2.getValoriCampiSenzaAggi().get(key));
					}else {
						posSenzaAggi.put(key,calcolo_2.getPosizione().get(key));
					}
				}
				numadd=numeroAddetti.calcola(numeroAddetti.FORMULA_8,posSenzaAggi,calcolo_2.getPonderazioneMesi());
				ricavi=CalcoliUtili.getRicavi(posSenzaAggi);
				cv=CalcoliUtili.getCvCond(posSenzaAggi);
				f15=CalcoliUtili.getRicaviAggi(posSenzaAggi);
				ricaviAggi = max(CalcoliUtili.getAcquistiAggi(posSenzaAggi)+CalcoliUtili.getEsistenzeAggi(posSenzaAggi)-CalcoliUtili.getRimanenzeAggi(posSenzaAggi),0.0);
				finali = CalcoliUtili.getSpeseAcquistiServizi(posSenzaAggi)+
				CalcoliUtili.getCostoProduzioneServizi(posSenzaAggi)+
				CalcoliUtili.getAltriCostiServizi(posSenzaAggi);
			}else{
				numadd=numeroAddetti.calcola(numeroAddetti.FORMULA_8,calcolo_2.getPosizione(),calcolo_2.getPonderazioneMesi());
				ricavi=CalcoliUtili.getRicavi(calcolo_2.getPosizione());
				cv=CalcoliUtili.getCvCond(calcolo_2.getPosizione());
				f15=CalcoliUtili.getRicaviAggi(calcolo_2.getPosizione());
				ricaviAggi = max(CalcoliUtili.getAcquistiAggi(calcolo_2.getPosizione())+CalcoliUtili.getEsistenzeAggi(calcolo_2.getPosizione())-CalcoliUtili.getRimanenzeAggi(calcolo_2.getPosizione()),0.0);
				finali = CalcoliUtili.getSpeseAcquistiServizi(calcolo_2.getPosizione())+
				CalcoliUtili.getCostoProduzioneServizi(calcolo_2.getPosizione())+
				CalcoliUtili.getAltriCostiServizi(calcolo_2.getPosizione());
			}
							
			valoreCalcolato=(
					(
							ricavi-
							cv+
							f15-
							ricaviAggi-
							finali
					)/(numadd*1000.0));
					
			if(Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)){
				throw new ArithmeticException();
			}
				
			if (valoreCalcolato<0){
				segno = 1;
			}
			if (valoreCalcolato<min || valoreCalcolato>max){
				coerente = 1;
			}
		} catch (ArithmeticException ae) {
			valoreCalcolato=0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	/**
	 * Builds revenues, two stock variations and a floored cost term, then divides by FORMULA_5
	 * staff with the weighting.
	 */
	private void formula17_740() throws Exception{
		try {
			// Revenues are getRicaviArt85ab plus altriProventi minus altriProventi85F.
			double ricavi = CalcoliUtili.getRicaviArt85ab(calcolo_2.getPosizione()) + CalcoliUtili.getAltriProventi(calcolo_2.getPosizione()) -
					CalcoliUtili.getAltriProventi85F(calcolo_2.getPosizione());
					double variazioneRimanenze = CalcoliUtili.getRimanenzeUltra(calcolo_2.getPosizione()) - CalcoliUtili.getEsistenzeUltra(calcolo_2.getPosizione());
					// D06301 and D06401 appear twice: here as a separate variation, and subtracted
					// from the non-ultra stocks inside costi below.
					double variazioneProdFin = calcolo_2.getDoubleValue("D06401") - calcolo_2.getDoubleValue("D06301");
					// Cost term floored at 0. Example: esistenzeNonUltra 5000 minus D06301 1000,
					// minus (rimanenzeNonUltra 4000 minus D06401 1500), plus acquisti 20000, plus
					// costoProduzioneServizi 2000 gives 23500.
					double costi = Math.max(CalcoliUtili.getEsistenzeNonUltra(calcolo_2.getPosizione()) - calcolo_2.getDoubleValue("D06301") -
							(CalcoliUtili.getRimanenzeNonUltra(calcolo_2.getPosizione()) - calcolo_2.getDoubleValue("D06401")) +
							 CalcoliUtili.getAcquisti(calcolo_2.getPosizione()) +
							CalcoliUtili.getCostoProduzioneServizi(calcolo_2.getPosizione()),0.0);
					double spese = CalcoliUtili.getSpeseAcquistiServizi(calcolo_2.getPosizione());
					double altri = CalcoliUtili.getAltriCostiServizi(calcolo_2.getPosizione());
			NumeroAddetti numeroAddetti=NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
			double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_5,calcolo_2.getPosizione(),calcolo_2.getPonderazioneMesi());
			// Example: ricavi 60000, variations of 500 and 500, costi 23500, spese 6000 and altri
			// 1500 give 30000; over 1.5 staff that is 30000 / 1500 = 20.
			valoreCalcolato=(ricavi + variazioneRimanenze + variazioneProdFin - costi - spese - altri)/(numAdd*1000.0);
					
			if(Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)){
				throw new ArithmeticException();
			}
				
			if (valoreCalcolato<0){
				segno = 1;
			}
			if (valoreCalcolato<min || valoreCalcolato>max){
				coerente = 1;
			}
		} catch (ArithmeticException ae) {
			valoreCalcolato=0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	/**
	 * Same numerator as formula17_740, with staff from FORMULA_10 and the weighting.
	 */
	private void formula17_760() throws Exception{
		try {
			double ricavi = CalcoliUtili.getRicaviArt85ab(calcolo_2.getPosizione()) + CalcoliUtili.getAltriProventi(calcolo_2.getPosizione()) -
					CalcoliUtili.getAltriProventi85F(calcolo_2.getPosizione());
					double variazioneRimanenze = CalcoliUtili.getRimanenzeUltra(calcolo_2.getPosizione()) - CalcoliUtili.getEsistenzeUltra(calcolo_2.getPosizione());
					double variazioneProdFin = calcolo_2.getDoubleValue("D06401") - calcolo_2.getDoubleValue("D06301");
					double costi = Math.max(CalcoliUtili.getEsistenzeNonUltra(calcolo_2.getPosizione()) - calcolo_2.getDoubleValue("D06301") -
							(CalcoliUtili.getRimanenzeNonUltra(calcolo_2.getPosizione()) - calcolo_2.getDoubleValue("D06401")) +
							 CalcoliUtili.getAcquisti(calcolo_2.getPosizione()) +
							CalcoliUtili.getCostoProduzioneServizi(calcolo_2.getPosizione()),0.0);
					double spese = CalcoliUtili.getSpeseAcquistiServizi(calcolo_2.getPosizione());
					double altri = CalcoliUtili.getAltriCostiServizi(calcolo_2.getPosizione());

			NumeroAddetti numeroAddetti=NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
			double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_10,calcolo_2.getPosizione(),calcolo_2.getPonderazioneMesi());
			valoreCalcolato=(ricavi + variazioneRimanenze + variazioneProdFin - costi - spese - altri)/(numAdd*1000.0);
					
			if(Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)){
				throw new ArithmeticException();
			}
				
			if (valoreCalcolato<0){
				segno = 1;
			}
			if (valoreCalcolato<min || valoreCalcolato>max){
				coerente = 1;
			}
		} catch (ArithmeticException ae) {
			valoreCalcolato=0;
			calcolabile = 1;
			coerente = 1;
		}
	}


	//formula18
	/*
		Indicatore di valore aggiunto per addetto =
			(Ricavi - max(CvProd, 0) - AltriCostiServizi - SpeseAcquistiServizi - D40BISNV) / (NumeroAdd * 1000)
		 
		con 
		CvProd = Costi Variab. produz. 
		
		NumeroAdd = numero addetti formula 3 (740) o formula 8 (760)
	 */
	private void formula18_740() throws Exception {
		try {
			// Math.max with the int 0 uses the double overload after promotion, so a negative
			// CvProd contributes nothing. Example: ricavi 80000, CvProd -2000 (counted as 0),
			// altri 5000, spese 10000 and D40BISNV 5000 give 60000.
			double par = CalcoliUtili.getRicavi(calcolo_2.getPosizione())-Math.max(CalcoliUtili.getCvProd(calcolo_2.getPosizione()), 0)-
				CalcoliUtili.getAltriCostiServizi(calcolo_2.getPosizione()) - CalcoliUtili.getSpeseAcquistiServizi(calcolo_2.getPosizione())-
				calcolo_2.getDoubleValue("D40BISNV");			
			NumeroAddetti numeroAddetti=NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
			double n=1;
			// The 1 assigned above is always replaced by the FORMULA_3 count with the weighting.
			// Example: 60000 over 2 staff gives 30.
			n=numeroAddetti.calcola(numeroAddetti.FORMULA_3, calcolo_2.getPosizione(), calcolo_2.getPonderazioneMesi());
			valoreCalcolato = par/(n*1000.0);
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))		 
				throw new ArithmeticException();
			if(valoreCalcolato<0){
				segno=1;
			}
			if(valoreCalcolato<min || valoreCalcolato>max){
				coerente=1;
			}
		} catch (ArithmeticException ae) {
			valoreCalcolato=0;
			calcolabile=1;
			coerente=1;
		}
	}
	
	/**
	 * FORMULA_8 twin of formula18_740, with the same numerator.
	 */
	private void formula18_760() throws Exception {
		try {		
			double par = CalcoliUtili.getRicavi(calcolo_2.getPosizione())-Math.max(CalcoliUtili.getCvProd(calcolo_2.getPosizione()), 0)-
				CalcoliUtili.getAltriCostiServizi(calcolo_2.getPosizione()) - CalcoliUtili.getSpeseAcquistiServizi(calcolo_2.getPosizione())-
				calcolo_2.getDoubleValue("D40BISNV");			
			NumeroAddetti numeroAddetti=NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
			double n=1;
			n=numeroAddetti.calcola(numeroAddetti.FORMULA_8, calcolo_2.getPosizione(), calcolo_2.getPonderazioneMesi());
			valoreCalcolato = par/(n*1000.0);
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))		 
				throw new ArithmeticException();
			if(valoreCalcolato<0){
				segno=1;
			}
			if(valoreCalcolato<min || valoreCalcolato>max){
				coerente=1;
			}
		} catch (ArithmeticException ae) {
			valoreCalcolato=0;
			calcolabile=1;
			coerente=1;
		}
	}
	
	
	//formula19
	/*	
	 * 	Indicatore di valore aggiunto per addetto = 
	 * 		(RicavoDichiarato + VarRim + (D08101 + MD02501 - D08001 - MD02401) - max(CvProd + (D08101 + MD02501 - D08001 - MD02401), 0)
	 * 		 - SpeseAcquistiServizi - AltriCostiServizi) / (NumeroAdd * 1000)
	 *  
	 *  VarRim = RimanenzeUltra - EsistenzeUltra
	 *  NumeroAdd = numero addetti formula 1 (740) o formula 6 (760)
	 *  
	 *  Non calcolabile se RicaviArt85ab + (Rimanenze - Esistenze) <= 0
	 */
	private void formula19_740() throws Exception {
		try {
			double Ric1 = CalcoliUtili.getRicaviArt85ab(calcolo_2.getPosizione())+
			(CalcoliUtili.getRimanenze(calcolo_2.getPosizione())-CalcoliUtili.getEsistenze(calcolo_2.getPosizione()));
			// Example: getRicaviArt85ab 10000 with rimanenze 2000 and esistenze 15000 gives -3000,
			// so the value becomes 0 and not computable without reading any other figure.
			if(Ric1<=0){
				throw new ArithmeticException();
			}
			
			double varRim=CalcoliUtili.getRimanenzeUltra(calcolo_2.getPosizione())-
			CalcoliUtili.getEsistenzeUltra(calcolo_2.getPosizione());
		    
			// This term is added to the numerator and also placed inside the floored costi. While
			// CvProd plus the term stays positive, the two occurrences cancel.
			double varRimProdFin= getDoubleValue("D08101") +getDoubleValue("MD02501")-
							getDoubleValue("D08001")-getDoubleValue("MD02401");
			
		    double costi= max(
					CalcoliUtili.getCvProd(calcolo_2.getPosizione())+ varRimProdFin, 
			 0.0);
		    
		    double ricavi=CalcoliUtili.getRicavoDichiarato(calcolo_2.getPosizione());
		    double numeratore= ricavi+varRim+varRimProdFin-
		    costi-
		    
			CalcoliUtili.getSpeseAcquistiServizi(calcolo_2.getPosizione())-
			CalcoliUtili.getAltriCostiServizi(calcolo_2.getPosizione());
			
			NumeroAddetti numeroAddetti=NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
			// The count is computed with a literal weighting of 1 instead of getPonderazioneMesi,
			// although the instance itself is obtained with getPonderazioneMesi.
			double numAdd=numeroAddetti.calcola(numeroAddetti.FORMULA_1, calcolo_2.getPosizione(),1);
			
			valoreCalcolato = numeratore/(numAdd*1000.0);
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))		 
				throw new ArithmeticException();
			if(valoreCalcolato<0){
				segno=1;
			}
			if(valoreCalcolato<min || valoreCalcolato>max){
				coerente=1;
			}		
		} catch (ArithmeticException ae) {
			valoreCalcolato=0;
			calcolabile=1;
			coerente=1;
		}
	}
	
	/**
	 * Twin of formula19_740 with FORMULA_6, also passing a weighting of 1 to calcola.
	 */
	private void formula19_760() throws Exception {
		try {
			double Ric1 = CalcoliUtili.getRicaviArt85ab(calcolo_2.getPosizione())+
				(CalcoliUtili.getRimanenze(calcolo_2.getPosizione())-CalcoliUtili.getEsistenze(calcolo_2.getPosizione()));
			if(Ric1<=0){
				throw new ArithmeticException();
			}
			double varRim=CalcoliUtili.getRimanenzeUltra(calcolo_2.getPosizione())-
				CalcoliUtili.getEsistenzeUltra(calcolo_2.getPosizione());
			double varRimProdFin= getDoubleValue("D08101") +getDoubleValue("MD02501")-
			getDoubleValue("D08001")-getDoubleValue("MD02401");

			double costi= max(
					CalcoliUtili.getCvProd(calcolo_2.getPosizione())+ varRimProdFin, 
				      0.0);

			double ricavi=CalcoliUtili.getRicavoDichiarato(calcolo_2.getPosizione());
			    double numeratore= ricavi+varRim+varRimProdFin-
			    costi-
			    CalcoliUtili.getSpeseAcquistiServizi(calcolo_2.getPosizione())-
				CalcoliUtili.getAltriCostiServizi(calcolo_2.getPosizione());
		
				NumeroAddetti numeroAddetti=NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
				double numAdd=numeroAddetti.calcola(numeroAddetti.FORMULA_6, calcolo_2.getPosizione(),1);
		
				valoreCalcolato = numeratore/(numAdd*1000.0);
				if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))		 
					throw new ArithmeticException();
				if(valoreCalcolato<0){
					segno=1;
				}
				if(valoreCalcolato<min || valoreCalcolato>max){
					coerente=1;
				}		
		} catch (ArithmeticException ae) {
			// Covers both the Ric1 guard and a NaN or infinite ratio, with the same resulting
			// flags.
			valoreCalcolato=0;
			calcolabile=1;
			coerente=1;
		}
	}
	
	
	//formulaA08
	/*			
            Formula VAA (A08) = ValoreAggiunto2007 / (NumeroAdd * 1000)

			DOVE	
				NumeroAdd = Numero Addetti formula 25 (740) o formula 26 (760)
			*/
	private void formulaA08_740() throws Exception {
		try {
			double numeratore=CalcoliUtili.getValoreAggiunto2007(calcolo_2.getPosizione());
			NumeroAddetti numeroAddetti=NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
			// FORMULA_25 with the weighting. Example: a 2007 added value of 84000 over 2.8 staff
			// gives 84000 / 2800 = 30.
			double numAdd=numeroAddetti.calcola(numeroAddetti.FORMULA_25, calcolo_2.getPosizione(),calcolo_2.getPonderazioneMesi());
			valoreCalcolato = numeratore/(numAdd*1000.0);
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))		 
				throw new ArithmeticException();
			if(valoreCalcolato<0){
				segno=1;
			}
			if(valoreCalcolato<min || valoreCalcolato>max){
				coerente=1;
			}	
		} catch (ArithmeticException ae) {
			valoreCalcolato=0;
			calcolabile=1;
			coerente=1;
		}
	}
	
	/**
	 * FORMULA_26 variant of formulaA08_740, with the same numerator.
	 */
	private void formulaA08_760() throws Exception {
		try {
			double numeratore=CalcoliUtili.getValoreAggiunto2007(calcolo_2.getPosizione());
			NumeroAddetti numeroAddetti=NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
			double numAdd=numeroAddetti.calcola(numeroAddetti.FORMULA_26, calcolo_2.getPosizione(),calcolo_2.getPonderazioneMesi());
			valoreCalcolato = numeratore/(numAdd*1000.0);
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))		 
				throw new ArithmeticException();
			if(valoreCalcolato<0){
				segno=1;
			}
			if(valoreCalcolato<min || valoreCalcolato>max){
				coerente=1;
			}	
		} catch (ArithmeticException ae) {
			valoreCalcolato=0;
			calcolabile=1;
			coerente=1;
		}
	}
	
	//formulaA03
	//  Valore aggiunto per addetto = ValoreAggiunto2007 / (NumeroAdd * 1000), addetti formula 3 (740) o formula 8 (760)
	private void formulaA03_740() throws Exception {
		try {
			double numeratore=CalcoliUtili.getValoreAggiunto2007(calcolo_2.getPosizione());
			NumeroAddetti numeroAddetti=NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
			// Many study codes in the table map here. Example: 120000 over 2.5 staff gives 120000
			// / 2500 = 48, while a count of 0 gives Infinity and the not-computable branch.
			double numAdd=numeroAddetti.calcola(numeroAddetti.FORMULA_3, calcolo_2.getPosizione(),calcolo_2.getPonderazioneMesi());
			valoreCalcolato = numeratore/(numAdd*1000.0);
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))		 
				throw new ArithmeticException();
			if(valoreCalcolato<0){
				segno=1;
			}
			if(valoreCalcolato<min || valoreCalcolato>max){
				coerente=1;
			}	
		} catch (ArithmeticException ae) {
			valoreCalcolato=0;
			calcolabile=1;
			coerente=1;
		}
	}
	
	/**
	 * FORMULA_8 variant of formulaA03_740, selected by the _750 keys.
	 */
	private void formulaA03_760() throws Exception {
		try {
			double numeratore=CalcoliUtili.getValoreAggiunto2007(calcolo_2.getPosizione());
			NumeroAddetti numeroAddetti=NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
			double numAdd=numeroAddetti.calcola(numeroAddetti.FORMULA_8, calcolo_2.getPosizione(),calcolo_2.getPonderazioneMesi());
			valoreCalcolato = numeratore/(numAdd*1000.0);
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))		 
				throw new ArithmeticException();
			if(valoreCalcolato<0){
				segno=1;
			}
			if(valoreCalcolato<min || valoreCalcolato>max){
				coerente=1;
			}	
		} catch (ArithmeticException ae) {
			valoreCalcolato=0;
			calcolabile=1;
			coerente=1;
		}
	}
	
	//formulaA05
		//  Valore aggiunto per addetto = ValoreAggiunto2007 / (NumeroAdd * 1000), addetti formula 61 (740) o formula 62 (760)
		private void formulaA05_740() throws Exception {
			try {
				double numeratore=CalcoliUtili.getValoreAggiunto2007(calcolo_2.getPosizione());
				NumeroAddetti numeroAddetti=NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
				// FORMULA_61, the same count formula15_740 uses for td30u.
				double numAdd=numeroAddetti.calcola(numeroAddetti.FORMULA_61, calcolo_2.getPosizione(),calcolo_2.getPonderazioneMesi());
				valoreCalcolato = numeratore/(numAdd*1000.0);
				if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))		 
					throw new ArithmeticException();
				if(valoreCalcolato<0){
					segno=1;
				}
				if(valoreCalcolato<min || valoreCalcolato>max){
					coerente=1;
				}	
			} catch (ArithmeticException ae) {
				valoreCalcolato=0;
				calcolabile=1;
				coerente=1;
			}
		}
		
		/**
		 * FORMULA_62 variant of formulaA05_740, matching formula15_760's count for td30u.
		 */
		private void formulaA05_760() throws Exception {
			try {
				double numeratore=CalcoliUtili.getValoreAggiunto2007(calcolo_2.getPosizione());
				NumeroAddetti numeroAddetti=NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
				double numAdd=numeroAddetti.calcola(numeroAddetti.FORMULA_62, calcolo_2.getPosizione(),calcolo_2.getPonderazioneMesi());
				valoreCalcolato = numeratore/(numAdd*1000.0);
				if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))		 
					throw new ArithmeticException();
				if(valoreCalcolato<0){
					segno=1;
				}
				if(valoreCalcolato<min || valoreCalcolato>max){
					coerente=1;
				}	
			} catch (ArithmeticException ae) {
				valoreCalcolato=0;
				calcolabile=1;
				coerente=1;
			}
		}
	
	//formulaTG93U
		/*	
		Indicatore Unico valore aggiunto per addetto (TG93U) 
		           =	ValoreAggiunto2007 / (max[NumeroAdd, Ponderazione] * 1000)

            DOVE = 
                    NumeroAdd = Numero addetti formula 34 (740) o formula 35 (760)

		*/
		private void formulaTG93U_740() throws Exception {
			try {
				double numeratore=CalcoliUtili.getValoreAggiunto2007(calcolo_2.getPosizione());
				NumeroAddetti numeroAddetti=NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
				double pond=calcolo_2.getPonderazioneMesi();
				double numAdd=numeroAddetti.calcola(numeroAddetti.FORMULA_34, calcolo_2.getPosizione(),pond);
				// Raises the count to the weighting when it is lower; inside this if, the max call
				// always returns pond. Example: a count of 0.6 with pond 1 becomes 1, so 50000
				// gives 50000 / 1000 = 50.
				if(numAdd<pond){
					numAdd=max(numAdd, pond);
				}
				valoreCalcolato = numeratore/(numAdd*1000.0);
				if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))		 
					throw new ArithmeticException();
				if(valoreCalcolato<0){
					segno=1;
				}
				if(valoreCalcolato<min || valoreCalcolato>max){
					coerente=1;
				}	
			} catch (ArithmeticException ae) {
				valoreCalcolato=0;
				calcolabile=1;
				coerente=1;
			}
		}
		
		/**
		 * FORMULA_35 variant of formulaTG93U_740, with the same floor at the weighting.
		 */
		private void formulaTG93U_760() throws Exception {
			try {
				double numeratore=CalcoliUtili.getValoreAggiunto2007(calcolo_2.getPosizione());
				NumeroAddetti numeroAddetti=NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
				double pond=calcolo_2.getPonderazioneMesi();
				double numAdd=numeroAddetti.calcola(numeroAddetti.FORMULA_35, calcolo_2.getPosizione(),pond);
				if(numAdd<pond){
					numAdd=max(numAdd, pond);
				}
				valoreCalcolato = numeratore/(numAdd*1000.0);
				if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))		 
					throw new ArithmeticException();
				if(valoreCalcolato<0){
					segno=1;
				}
				if(valoreCalcolato<min || valoreCalcolato>max){
					coerente=1;
				}	
			} catch (ArithmeticException ae) {
				valoreCalcolato=0;
				calcolabile=1;
				coerente=1;
			}
		}
	
	//formulaUD02U
		/*		
		 	Indicatore Unico valore aggiunto per addetto (UD02U) 
          		= ValoreAggiunto2007 / (max[NumeroAdd, Ponderazione] * 1000)

				DOVE	
				NumeroAdd = Numero addetti formula 1 (740) o formula 6 (760)
		*/
		private void formulaUD02U_740() throws Exception {
			try {
				double numeratore=CalcoliUtili.getValoreAggiunto2007(calcolo_2.getPosizione());
				NumeroAddetti numeroAddetti=NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
				double pond=calcolo_2.getPonderazioneMesi();
				double numAdd=numeroAddetti.calcola(numeroAddetti.FORMULA_1, calcolo_2.getPosizione(),pond);
				// Same floor as the TG93U routines, applied to a FORMULA_1 count.
				if(numAdd<pond){
					numAdd=max(numAdd, pond);
				}
				valoreCalcolato = numeratore/(numAdd*1000.0);
				if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))		 
					throw new ArithmeticException();
				if(valoreCalcolato<0){
					segno=1;
				}
				if(valoreCalcolato<min || valoreCalcolato>max){
					coerente=1;
				}	
			} catch (ArithmeticException ae) {
				valoreCalcolato=0;
				calcolabile=1;
				coerente=1;
			}
		}
		
		/**
		 * FORMULA_6 variant with the same floor at the weighting.
		 */
		private void formulaUD02U_760() throws Exception {
			try {
				double numeratore=CalcoliUtili.getValoreAggiunto2007(calcolo_2.getPosizione());
				NumeroAddetti numeroAddetti=NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
				double pond=calcolo_2.getPonderazioneMesi();
				double numAdd=numeroAddetti.calcola(numeroAddetti.FORMULA_6, calcolo_2.getPosizione(),pond);
				if(numAdd<pond){
					numAdd=max(numAdd, pond);
				}
				valoreCalcolato = numeratore/(numAdd*1000.0);
				if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))		 
					throw new ArithmeticException();
				if(valoreCalcolato<0){
					segno=1;
				}
				if(valoreCalcolato<min || valoreCalcolato>max){
					coerente=1;
				}	
			} catch (ArithmeticException ae) {
				valoreCalcolato=0;
				calcolabile=1;
				coerente=1;
			}
		}
		
	//formulaA01
	/*
			Valore aggiunto per addetto  
	        Formula VAA (A01) = ValoreAggiunto2007 / (NumeroAdd * 1000)
            
            DOVE	
                NumeroAdd = Numero Addetti formula 1 (740) o formula 6 (760)
	 */
		private void formulaA01_740() throws Exception {
			try {
				double numeratore=CalcoliUtili.getValoreAggiunto2007(calcolo_2.getPosizione());
				NumeroAddetti numeroAddetti=NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
				// FORMULA_1 with no floor, unlike formulaUD02U_740, which floors the same count at
				// the weighting.
				double numAdd=numeroAddetti.calcola(numeroAddetti.FORMULA_1, calcolo_2.getPosizione(),calcolo_2.getPonderazioneMesi());
				valoreCalcolato = numeratore/(numAdd*1000.0);
				if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))		 
					throw new ArithmeticException();
				if(valoreCalcolato<0){
					segno=1;
				}
				if(valoreCalcolato<min || valoreCalcolato>max){
					coerente=1;
				}	
			} catch (ArithmeticException ae) {
				valoreCalcolato=0;
				calcolabile=1;
				coerente=1;
			}
		}
		
		/**
		 * FORMULA_6 variant, also without a floor.
		 */
		private void formulaA01_760() throws Exception {
			try {
				double numeratore=CalcoliUtili.getValoreAggiunto2007(calcolo_2.getPosizione());
				NumeroAddetti numeroAddetti=NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
				double numAdd=numeroAddetti.calcola(numeroAddetti.FORMULA_6, calcolo_2.getPosizione(),calcolo_2.getPonderazioneMesi());
				valoreCalcolato = numeratore/(numAdd*1000.0);
				if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))		 
					throw new ArithmeticException();
				if(valoreCalcolato<0){
					segno=1;
				}
				if(valoreCalcolato<min || valoreCalcolato>max){
					coerente=1;
				}	
			} catch (ArithmeticException ae) {
			valoreCalcolato=0;
			calcolabile=1;
			coerente=1;
			}
		}
		
	
	
	//formulaA07
	/*	
            Formula VAA (A07) = ValoreAggiunto2007 / (NumeroAdd * 1000)
            
            DOVE	
            NumeroAdd = Numero Addetti formula 42 (740) o formula 43 (760)
	 */
		private void formulaA07_740() throws Exception {
			try {
				double numeratore=CalcoliUtili.getValoreAggiunto2007(calcolo_2.getPosizione());
				NumeroAddetti numeroAddetti=NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
				// FORMULA_42 through the two-argument calcola, without the weighting, while
				// formulaA07_760 passes it.
				double numAdd=numeroAddetti.calcola(numeroAddetti.FORMULA_42, calcolo_2.getPosizione());
				valoreCalcolato = numeratore/(numAdd*1000.0);
				if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))		 
					throw new ArithmeticException();
				if(valoreCalcolato<0){
					segno=1;
				}
				if(valoreCalcolato<min || valoreCalcolato>max){
					coerente=1;
				}	
			} catch (ArithmeticException ae) {
				valoreCalcolato=0;
				calcolabile=1;
				coerente=1;
			}
		}
		
		/**
		 * FORMULA_43 with the weighting; many UD codes route here through their _750 keys.
		 */
		private void formulaA07_760() throws Exception {
			try {
				double numeratore=CalcoliUtili.getValoreAggiunto2007(calcolo_2.getPosizione());
				NumeroAddetti numeroAddetti=NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
				double numAdd=numeroAddetti.calcola(numeroAddetti.FORMULA_43, calcolo_2.getPosizione(),calcolo_2.getPonderazioneMesi());
				valoreCalcolato = numeratore/(numAdd*1000.0);
				if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))		 
					throw new ArithmeticException();
				if(valoreCalcolato<0){
					segno=1;
				}
				if(valoreCalcolato<min || valoreCalcolato>max){
					coerente=1;
				}	
			} catch (ArithmeticException ae) {
				valoreCalcolato=0;
				calcolabile=1;
				coerente=1;
			}
		}
		
	//formulaA02
	/*
			Valore aggiunto per addetto			
	(A02) = ValoreAggiunto2007 / (NumeroAddFormula2 * 1000)
	            
	DOVE = 		
		NumeroAddFormula2=Numero Addetti formula 2 
	 */
		private void formulaA02_740() throws Exception {
			try {
				double numeratore=CalcoliUtili.getValoreAggiunto2007(calcolo_2.getPosizione());
				NumeroAddetti numeroAddetti=NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
				// FORMULA_2 with the weighting, the count formula15_740 uses for td31u and tg52u.
				double numAdd=numeroAddetti.calcola(numeroAddetti.FORMULA_2, calcolo_2.getPosizione(),calcolo_2.getPonderazioneMesi());
				valoreCalcolato = numeratore/(numAdd*1000.0);
				if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))		 
					throw new ArithmeticException();
				if(valoreCalcolato<0){
					segno=1;
				}
				if(valoreCalcolato<min || valoreCalcolato>max){
					coerente=1;
				}	
			} catch (ArithmeticException ae) {
				valoreCalcolato=0;
				calcolabile=1;
				coerente=1;
			}
		}



	/**
	 * FORMULA_7 variant of formulaA02_740, with the same numerator.
	 */
	private void formulaA02_760() throws Exception {
		try {
			double numeratore = CalcoliUtili.getValoreAggiunto2007(calcolo_2.getPosizione());
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
			double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_7, calcolo_2.getPosizione(), calcolo_2.getPonderazioneMesi());
			valoreCalcolato = numeratore / (numAdd * 1000);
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

	/**
	 * 2007 added value over FORMULA_65 staff, the count formula15_740 uses for tg87u and tg53u.
	 */
	private void formulaPERSONALE16_740() throws Exception {
		try {
			double numeratore = CalcoliUtili.getValoreAggiunto2007(calcolo_2.getPosizione());
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
			double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_65, calcolo_2.getPosizione(), calcolo_2.getPonderazioneMesi());
			valoreCalcolato = numeratore / (numAdd * 1000);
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

	/**
	 * FORMULA_66 variant of formulaPERSONALE16_740.
	 */
	private void formulaPERSONALE16_760() throws Exception {
		try {
			double numeratore = CalcoliUtili.getValoreAggiunto2007(calcolo_2.getPosizione());
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
			double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_66, calcolo_2.getPosizione(), calcolo_2.getPonderazioneMesi());
			valoreCalcolato = numeratore / (numAdd * 1000);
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

	/**
	 * 2007 added value over FORMULA_5 staff, the count formula17_740 also uses.
	 */
	private void formulaA06_740() throws Exception {
		try {
			double numeratore = CalcoliUtili.getValoreAggiunto2007(calcolo_2.getPosizione());
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
			double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_5, calcolo_2.getPosizione(), calcolo_2.getPonderazioneMesi());
			valoreCalcolato = numeratore / (numAdd * 1000);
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

	/**
	 * FORMULA_10 variant, matching the count formula17_760 uses.
	 */
	private void formulaA06_760() throws Exception {
		try {
			double numeratore = CalcoliUtili.getValoreAggiunto2007(calcolo_2.getPosizione());
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
			double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_10, calcolo_2.getPosizione(), calcolo_2.getPonderazioneMesi());
			valoreCalcolato = numeratore / (numAdd * 1000);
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

	/**
	 * 2007 added value over FORMULA_4 staff, with no floor at the weighting.
	 */
	private void formulaA04_740() throws Exception {
		try {
			double numeratore = CalcoliUtili.getValoreAggiunto2007(calcolo_2.getPosizione());
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
			double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_4, calcolo_2.getPosizione(), calcolo_2.getPonderazioneMesi());
			valoreCalcolato = numeratore / (numAdd * 1000);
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

	/**
	 * FORMULA_1 count floored at the weighting, which gives the same result as formulaUD02U_740 by
	 * a shorter route.
	 */
	private void formulaA09_740() throws Exception {
		try {
			double numeratore = CalcoliUtili.getValoreAggiunto2007(calcolo_2.getPosizione());
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
			double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_1, calcolo_2.getPosizione(), calcolo_2.getPonderazioneMesi());
			double pond = calcolo_2.getPonderazioneMesi();
			if (numAdd < pond)
				numAdd = pond;
			valoreCalcolato = numeratore / (numAdd * 1000);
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

	/**
	 * FORMULA_9 variant of formulaA04_740.
	 */
	private void formulaA04_760() throws Exception {
		try {
			double numeratore = CalcoliUtili.getValoreAggiunto2007(calcolo_2.getPosizione());
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
			double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_9, calcolo_2.getPosizione(), calcolo_2.getPonderazioneMesi());
			valoreCalcolato = numeratore / (numAdd * 1000);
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

	/**
	 * FORMULA_6 count floored at the weighting, matching formulaUD02U_760.
	 */
	private void formulaA09_760() throws Exception {
		try {
			double numeratore = CalcoliUtili.getValoreAggiunto2007(calcolo_2.getPosizione());
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
			double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_6, calcolo_2.getPosizione(), calcolo_2.getPonderazioneMesi());
			double pond = calcolo_2.getPonderazioneMesi();
			if (numAdd < pond)
				numAdd = pond;
			valoreCalcolato = numeratore / (numAdd * 1000);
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


	/**
	 * Uses a seasonal weighting, the smaller of the month weighting and getPondStag. That
	 * weighting also selects the NumeroAddetti instance and floors the FORMULA_3 count.
	 */
	private void formulaUG58U_740() throws Exception {
		try {
			double pond = calcolo_2.getPonderazioneMesi();
			double pond_stag = getPondStag();
			// Example: a month weighting of 1 and getPondStag of 0.5 give 0.5. If getPondStag
			// returned 0 after an error, the divisor could reach 0 and the value would be not
			// computable.
			double nuovoPond = Math.min(pond, pond_stag);
			double numeratore = CalcoliUtili.getValoreAggiunto2007(calcolo_2.getPosizione());
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(nuovoPond);
			double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_3, calcolo_2.getPosizione(), nuovoPond);
			// Example: a count of 0.3 with nuovoPond 0.5 becomes 0.5, so 40000 gives 40000 / 500 =
			// 80.
			if ( numAdd < nuovoPond){ numAdd = nuovoPond;}
			valoreCalcolato = numeratore / (numAdd * 1000);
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

	/**
	 * FORMULA_8 twin of formulaUG58U_740, with the same seasonal weighting and floor.
	 */
	private void formulaUG58U_760() throws Exception {
		try {
			double pond = calcolo_2.getPonderazioneMesi();
			double pond_stag = getPondStag();
			double nuovoPond = Math.min(pond, pond_stag);
			double numeratore = CalcoliUtili.getValoreAggiunto2007(calcolo_2.getPosizione());
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(nuovoPond);
			double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_8, calcolo_2.getPosizione(), nuovoPond);
			if ( numAdd < nuovoPond){ numAdd = nuovoPond;}
			valoreCalcolato = numeratore / (numAdd * 1000);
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

	/**
	 * Returns the value from getMaxUnitaLocali("B00901", "B00901"), capped at 365 and divided by
	 * 365. For example 182.5 gives 0.5 and 400 gives 1.
	 */
	protected double getPondStag() {
		double val = 0d;
		double pond_stag = 0d;
		try {
			val = Math.min(calcolo_2.getMaxUnitaLocali("B00901", "B00901"), 365d);
			pond_stag = val / 365d;
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
			pond_stag = 0d;
		}
		return pond_stag;
	}

	/**
	 * Takes its seasonal weighting from getMaxVBS instead of getPondStag, and builds its numerator
	 * term by term instead of calling getValoreAggiunto2007.
	 */
	private void formulaUG60U_740() throws Exception {
		try {
			double pond = calcolo_2.getPonderazioneMesi();
			// Caps getMaxVBS at 365; the method runs a second time when its value does not exceed
			// 365. Example: 400 gives 365 and a share of 1, while 73 gives 0.2.
			final double MAX_DAYS = getMaxVBS() > 365 ? 365 : getMaxVBS();
			double pond_stag = MAX_DAYS / 365d;
			double nuovoPond = Math.min(pond, pond_stag);
			// Each max(..., 0) floors its own term. Negative altri proventi net of 85F add
			// nothing, and negative rimanenze or esistenze count as 0. The aggi cost and the
			// purchase-and-stock cost are never negative, so they can only lower the numerator.
			double numeratore = CalcoliUtili.getRicaviArt85ab(calcolo_2.getPosizione())
					+ max((CalcoliUtili.getAltriProventi(calcolo_2.getPosizione()) - CalcoliUtili.getAltriProventi85F(calcolo_2
							.getPosizione())), 0)
					+ max(CalcoliUtili.getRimanenze(calcolo_2.getPosizione()), 0)
					- max(CalcoliUtili.getEsistenze(calcolo_2.getPosizione()), 0) + CalcoliUtili.getRicaviAggi(calcolo_2.getPosizione())
					- max(0,
							(CalcoliUtili.getEsistenzeAggi(calcolo_2.getPosizione())
									+ CalcoliUtili.getAcquistiAggi(calcolo_2.getPosizione()) - CalcoliUtili.getRimanenzeAggi(calcolo_2
									.getPosizione())))
					- max(
							(CalcoliUtili.getAcquisti(calcolo_2.getPosizione())
									+ CalcoliUtili.getEsistenzeNonUltra(calcolo_2.getPosizione())
									+ CalcoliUtili.getEsistenzeUltraArt93(calcolo_2.getPosizione())
									- CalcoliUtili.getRimanenzeNonUltra(calcolo_2.getPosizione())
									- CalcoliUtili.getRimanenzeUltraArt93(calcolo_2.getPosizione()) + CalcoliUtili
									.getCostoProduzioneServizi(calcolo_2.getPosizione())), 0)
					- CalcoliUtili.getSpeseAcquistiServizi(calcolo_2.getPosizione())
					- CalcoliUtili.getAltriCostiServizi(calcolo_2.getPosizione())
					- CalcoliUtili.getCostoGodBeniTer(calcolo_2.getPosizione())
					- CalcoliUtili.getOneriDiversi(calcolo_2.getPosizione())
					- CalcoliUtili.getComponentiNegativeNettoUtili(calcolo_2.getPosizione());
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(nuovoPond);
			// FORMULA_3 count with the seasonal weighting, then floored at that same weighting.
			double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_3, calcolo_2.getPosizione(), nuovoPond);
			if ( numAdd < nuovoPond){ numAdd = nuovoPond;}
			valoreCalcolato = numeratore / (numAdd * 1000);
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

	/**
	 * Uses the same seasonal weighting as formulaUG60U_740, but takes the numerator from
	 * getValoreAggiunto2007 and counts staff with FORMULA_8.
	 */
	private void formulaUG60U_760() throws Exception {
		try {
			double pond = calcolo_2.getPonderazioneMesi();
			final double MAX_DAYS = getMaxVBS() > 365 ? 365 : getMaxVBS();
			double pond_stag = MAX_DAYS / 365d;
			double nuovoPond = Math.min(pond, pond_stag);
			double numeratore = CalcoliUtili.getValoreAggiunto2007(calcolo_2.getPosizione());
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(nuovoPond);
			double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_8, calcolo_2.getPosizione(), nuovoPond);
			if ( numAdd < nuovoPond){ numAdd = nuovoPond;}
			valoreCalcolato = numeratore / (numAdd * 1000);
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

	/**
	 * Scans the multiple quadri of calcolo_2 and returns the largest of B02901 + B02902, B02501
	 * and B02801 across all of them. It returns 0 when there are no quadri, when every value is
	 * negative, or after a logged failure.
	 */
	protected double getMaxVBS() throws Exception {
		double max = 0d;
		int nNumeroQuadri = 0;
		double maxTemp = 0d;
		double val = 0d;
		try {
			double maxB02901 = 0d, maxB02902 = 0d, maxB29 = 0d, maxB02501 = 0d, maxB02801 = 0d;
			nNumeroQuadri = calcolo_2.getNumeroQuadriMultipli();
			// Example: quadro 0 has 100 + 50, 200 and 90, giving 200; quadro 1 gives 300; the
			// result is 300.
			for (int i = 0; i < nNumeroQuadri; i++) {
				maxB02901 = calcolo_2.getDoubleValueQuadroMultiplo("B02901", i);
				maxB02902 = calcolo_2.getDoubleValueQuadroMultiplo("B02902", i);
				maxB29 = maxB02901 + maxB02902;
				maxB02501 = calcolo_2.getDoubleValueQuadroMultiplo("B02501", i);
				maxB02801 = calcolo_2.getDoubleValueQuadroMultiplo("B02801", i);
				maxTemp = max(max(maxB29, maxB02501), maxB02801);
				// Because the test is >=, a later quadro with an equal maximum rewrites val with
				// the same number, so ties change nothing. Since max starts at 0, negative maxima
				// never update val.
				if (maxTemp >= max) {
					val = maxTemp;
					max = maxTemp;
				}
			}
			return val;
		} catch (Exception e) {
			// Errors from the quadro accessors are logged, and the largest maximum found before
			// the error is returned.
			MetodiUtili.logEccezioni(e);
		}
		return val;
	}

	/**
	 * Builds its own numerator from revenues and aggi minus a floored production cost and other
	 * cost items. It counts FORMULA_3 staff with the weighting, reduces the count by one for two
	 * D00101 values, and floors it at the weighting.
	 */
	private void formulaUM04U_740() throws Exception {
		try {
			// The production term CvProd + esistenzeUltraArt93 - rimanenzeUltraArt93 - D05401 is
			// floored at 0, so a negative result adds nothing. D05401 is read through
			// CalcoliUtili.getDoubleValue on the position.
			double numeratore = CalcoliUtili.getRicavi(calcolo_2.getPosizione())
					+ CalcoliUtili.getRicaviAggi(calcolo_2.getPosizione()) - CalcoliUtili.getCvAggi(calcolo_2.getPosizione())
					- max(0, (CalcoliUtili.getCvProd(calcolo_2.getPosizione()) + CalcoliUtili.getEsistenzeUltraArt93(calcolo_2.getPosizione())
							- CalcoliUtili.getRimanenzeUltraArt93(calcolo_2.getPosizione()) - CalcoliUtili
								.getDoubleValue("D05401", calcolo_2.getPosizione())))
					- CalcoliUtili.getSpeseAcquistiServizi(calcolo_2.getPosizione())
					- CalcoliUtili.getAltriCostiServizi(calcolo_2.getPosizione())
					- CalcoliUtili.getCostoGodBeniTer(calcolo_2.getPosizione())
					- CalcoliUtili.getOneriDiversi(calcolo_2.getPosizione())
					- CalcoliUtili.getComponentiNegativeNettoUtili(calcolo_2.getPosizione());
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
			double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_3, calcolo_2.getPosizione(), calcolo_2.getPonderazioneMesi());
			// Example: FORMULA_3 gives 3 and D00101 is 2, so the count becomes 2; for any other
			// D00101 value it stays 3.
			if (CalcoliUtili.getDoubleValue("D00101", calcolo_2.getPosizione()) == 1
					|| CalcoliUtili.getDoubleValue("D00101", calcolo_2.getPosizione()) == 2)
				numAdd = numAdd - 1;
			// Example: a count of 1.2 reduced to 0.2 with weighting 1 is raised back to 1, so the
			// subtraction never leaves a divisor below the weighting.
			if ( numAdd < calcolo_2.getPonderazioneMesi()){ numAdd = calcolo_2.getPonderazioneMesi();}
			valoreCalcolato = numeratore / (numAdd * 1000);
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

	/**
	 * FORMULA_8 twin of formulaUM04U_740, with the same numerator, reduction and floor.
	 */
	private void formulaUM04U_760() throws Exception {
		try {
			double numeratore = CalcoliUtili.getRicavi(calcolo_2.getPosizione())
					+ CalcoliUtili.getRicaviAggi(calcolo_2.getPosizione()) - CalcoliUtili.getCvAggi(calcolo_2.getPosizione())
					- max(0, (CalcoliUtili.getCvProd(calcolo_2.getPosizione()) + CalcoliUtili.getEsistenzeUltraArt93(calcolo_2.getPosizione())
							- CalcoliUtili.getRimanenzeUltraArt93(calcolo_2.getPosizione()) - CalcoliUtili
								.getDoubleValue("D05401", calcolo_2.getPosizione())))
					- CalcoliUtili.getSpeseAcquistiServizi(calcolo_2.getPosizione())
					- CalcoliUtili.getAltriCostiServizi(calcolo_2.getPosizione())
					- CalcoliUtili.getCostoGodBeniTer(calcolo_2.getPosizione())
					- CalcoliUtili.getOneriDiversi(calcolo_2.getPosizione())
					- CalcoliUtili.getComponentiNegativeNettoUtili(calcolo_2.getPosizione());
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
			double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_8, calcolo_2.getPosizione(), calcolo_2.getPonderazioneMesi());
			if (CalcoliUtili.getDoubleValue("D00101", calcolo_2.getPosizione()) == 1
					|| CalcoliUtili.getDoubleValue("D00101", calcolo_2.getPosizione()) == 2)
				numAdd = numAdd - 1;
			if (numAdd < calcolo_2.getPonderazioneMesi()){ numAdd = calcolo_2.getPonderazioneMesi();}
			valoreCalcolato = numeratore / (numAdd * 1000);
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



	/**
	 * 2007 added value plus D04301, over FORMULA_3 staff with the weighting.
	 */
	private void formulaTM81U_740() throws Exception {
		try {
			double numeratore = CalcoliUtili.getValoreAggiunto2007(calcolo_2.getPosizione()) + getDoubleValue("D04301");
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
			double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_3, calcolo_2.getPosizione(), calcolo_2.getPonderazioneMesi());
			valoreCalcolato = numeratore / (numAdd * 1000);
			// The else-if skips the sign test only on the throwing path, which leaves the method
			// anyway, so the result matches the separate ifs used elsewhere.
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
				throw new ArithmeticException();
			} else if (valoreCalcolato < 0) {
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
	}

	/**
	 * FORMULA_8 twin of formulaTM81U_740, with the same numerator.
	 */
	private void formulaTM81U_760() throws Exception {
		try {
			double numeratore = CalcoliUtili.getValoreAggiunto2007(calcolo_2.getPosizione()) + getDoubleValue("D04301");
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
			double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_8, calcolo_2.getPosizione(), calcolo_2.getPonderazioneMesi());
			valoreCalcolato = numeratore / (numAdd * 1000);
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
				throw new ArithmeticException();
			} else if (valoreCalcolato < 0) {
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
	}

	/**
	 * Fixed label for this indicator, returned whichever routine ran.
	 */
	@Override
	public String getDescrizione() {
		return "Valore aggiunto per addetto";
	}

	/**
	 * 2010 added value over the FORMULA_52 staff count plus a second count.
	 */
	private void formulaUD15U_740() throws Exception {
		try {
			double numeratore = CalcoliUtili.getValoreAggiunto2010(calcolo_2.getPosizione());
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
			// The second term is calcola, without weighting, applied to whatever
			// getGiornateSospensione(8) returns, and it is added to the weighted FORMULA_52 count.
			double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_52, calcolo_2.getPosizione(), calcolo_2.getPonderazioneMesi()) + numeroAddetti.calcola(numeroAddetti.getGiornateSospensione(8), calcolo_2.getPosizione());
			valoreCalcolato = numeratore / (numAdd * 1000);
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
				throw new ArithmeticException();
			} else if (valoreCalcolato < 0) {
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

	}

	/**
	 * Same shape as formulaUD15U_740, with FORMULA_53 as the main count.
	 */
	private void formulaUD15U_760() throws Exception {
		try {
			double numeratore = CalcoliUtili.getValoreAggiunto2010(calcolo_2.getPosizione());
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
			double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_53, calcolo_2.getPosizione(), calcolo_2.getPonderazioneMesi()) + numeroAddetti.calcola(numeroAddetti.getGiornateSospensione(8), calcolo_2.getPosizione());
			valoreCalcolato = numeratore / (numAdd * 1000);
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
				throw new ArithmeticException();
			} else if (valoreCalcolato < 0) {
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

	}

	/**
	 * 2010 added value over the FORMULA_106 count, floored at the weighting.
	 */
	private void formulaUM11U_740() throws Exception {
		try {
			double numeratore = CalcoliUtili.getValoreAggiunto2010(calcolo_2.getPosizione());
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
			// Example: a count of 0.7 with weighting 1 uses 1, while a count of 2 uses 2.
			double numAdd = max(numeroAddetti.calcola(numeroAddetti.FORMULA_106, calcolo_2.getPosizione(), calcolo_2.getPonderazioneMesi()), calcolo_2.getPonderazioneMesi());
			valoreCalcolato = numeratore / (numAdd * 1000);
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
				throw new ArithmeticException();
			} else if (valoreCalcolato < 0) {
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

	}

	/**
	 * FORMULA_107 twin of formulaUM11U_740, with the same floor.
	 */
	private void formulaUM11U_760() throws Exception {
		try {
			double numeratore = CalcoliUtili.getValoreAggiunto2010(calcolo_2.getPosizione());
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
			double numAdd = max(numeroAddetti.calcola(numeroAddetti.FORMULA_107, calcolo_2.getPosizione(), calcolo_2.getPonderazioneMesi()), calcolo_2.getPonderazioneMesi());
			valoreCalcolato = numeratore / (numAdd * 1000);
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
				throw new ArithmeticException();
			} else if (valoreCalcolato < 0) {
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

	}

	/**
	 * 2010 added value less D04101, over the FORMULA_93 count floored at the weighting.
	 */
	private void formulaUG42U_740() throws Exception {
		try {
			double numeratore = CalcoliUtili.getValoreAggiunto2010(calcolo_2.getPosizione()) - getDoubleValue("D04101");
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
			// FORMULA_93 through the two-argument calcola, while formulaA12_740 passes the
			// weighting to the same formula.
			double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_93, calcolo_2.getPosizione());
			// Example: a 2010 added value of 55000 minus D04101 of 5000, over max(1, 2.5), gives
			// 50000 / 2500 = 20.
			valoreCalcolato = numeratore / (Math.max(calcolo_2.getPonderazioneMesi(), numAdd) * 1000);
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
				throw new ArithmeticException();
			} else if (valoreCalcolato < 0) {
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
	}

	/**
	 * FORMULA_94 twin, also without the weighting argument and with the same floor.
	 */
	private void formulaUG42U_760() throws Exception {
		try {
			double numeratore = CalcoliUtili.getValoreAggiunto2010(calcolo_2.getPosizione()) - getDoubleValue("D04101");
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
			double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_94, calcolo_2.getPosizione());
			valoreCalcolato = numeratore / (Math.max(calcolo_2.getPonderazioneMesi(), numAdd) * 1000);
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
				throw new ArithmeticException();
			} else if (valoreCalcolato < 0) {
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
	}

	/**
	 * 2010 added value over FORMULA_96 staff with the weighting, not floored.
	 */
	private void formulaUG46U_740() throws Exception {
		try {
			double numeratore = CalcoliUtili.getValoreAggiunto2010(calcolo_2.getPosizione());
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
			double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_96, calcolo_2.getPosizione(), calcolo_2.getPonderazioneMesi());
			valoreCalcolato = numeratore / (numAdd * 1000);
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
				throw new ArithmeticException();
			} else if (valoreCalcolato < 0) {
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
	}

	/**
	 * FORMULA_97 twin of formulaUG46U_740.
	 */
	private void formulaUG46U_760() throws Exception {
		try {
			double numeratore = CalcoliUtili.getValoreAggiunto2010(calcolo_2.getPosizione());
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
			double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_97, calcolo_2.getPosizione(), calcolo_2.getPonderazioneMesi());
			valoreCalcolato = numeratore / (numAdd * 1000);
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
				throw new ArithmeticException();
			} else if (valoreCalcolato < 0) {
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
	}

	/**
	 * Builds the numerator from getRicavi2007, aggi net of their costs, a floored production cost
	 * from F and D fields, a stock variation and several cost items, then divides by FORMULA_111
	 * staff.
	 */
	private void formulaUK23U_740() throws Exception {
		try {
			double ricavi2007 = CalcoliUtili.getRicavi2007(calcolo_2.getPosizione());
			// Net aggi is getRicaviAggi minus getCvAggi and is not floored, so it can lower the
			// numerator.
			double ricaviAggi = CalcoliUtili.getRicaviAggi(calcolo_2.getPosizione()) - CalcoliUtili.getCvAggi(calcolo_2.getPosizione());
			// max(..., 0) of F01201 - D06101 - D05301 + F01401 - (F01301 - D06201 - D05401) +
			// F01501, boxed into a Double and unboxed again in the subtraction below. Example:
			// 10000 - 1000 - 500 + 2000 - (3000 - 200 - 300) + 1000 = 9000.
			Double CVPROD_POS_COSTR_ABB_EURO = new Double(max(getDoubleValue("F01201")
					- getDoubleValue("D06101") - getDoubleValue("D05301")
					+ getDoubleValue("F01401")
					- (getDoubleValue("F01301") - getDoubleValue("D06201") - getDoubleValue("D05401"))
					+ getDoubleValue("F01501"), 0));
			// D05301 and D06101, taken out of F01201 above, are counted here with the Art93
			// esistenze, against D05401, D06201 and the Art93 rimanenze. Example: 500 + 1000 + 300
			// - (300 + 200 + 100) = 1200.
			double costr = (getDoubleValue("D05301") + getDoubleValue("D06101") + CalcoliUtili.getEsistenzeUltraArt93(calcolo_2.getPosizione())
					- (getDoubleValue("D05401") + getDoubleValue("D06201") + CalcoliUtili.getRimanenzeUltraArt93(calcolo_2.getPosizione())));
			// Example: ricavi2007 50000, net aggi 1000, the floored term 9000, costr 1200 and
			// 10800 of the four cost items give 30000; over 1.5 staff that is 30000 / 1500 = 20.
			double numeratore = ricavi2007 + ricaviAggi - CVPROD_POS_COSTR_ABB_EURO - costr - CalcoliUtili.getCeServiziEuroMax(calcolo_2.getPosizione()) - CalcoliUtili.getAltriCostiServizi(calcolo_2.getPosizione()) - CalcoliUtili.getOneriDiversi(calcolo_2.getPosizione()) - CalcoliUtili.getComponentiNegativeNettoUtili(calcolo_2.getPosizione());
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
			double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_111, calcolo_2.getPosizione(), calcolo_2.getPonderazioneMesi());
			valoreCalcolato = numeratore / (numAdd * 1000);
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
				throw new ArithmeticException();
			} else if (valoreCalcolato < 0) {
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
	}

	/**
	 * Same numerator as formulaUK23U_740, with staff from FORMULA_112.
	 */
	private void formulaUK23U_760() throws Exception {
		try {
			double ricavi2007 = CalcoliUtili.getRicavi2007(calcolo_2.getPosizione());
			double ricaviAggi = CalcoliUtili.getRicaviAggi(calcolo_2.getPosizione()) - CalcoliUtili.getCvAggi(calcolo_2.getPosizione());
			Double CVPROD_POS_COSTR_ABB_EURO = new Double(max(getDoubleValue("F01201")
					- getDoubleValue("D06101") - getDoubleValue("D05301")
					+ getDoubleValue("F01401")
					- (getDoubleValue("F01301") - getDoubleValue("D06201") - getDoubleValue("D05401"))
					+ getDoubleValue("F01501"), 0));
			double costr = (getDoubleValue("D05301") + getDoubleValue("D06101") + CalcoliUtili.getEsistenzeUltraArt93(calcolo_2.getPosizione())
					- (getDoubleValue("D05401") + getDoubleValue("D06201") + CalcoliUtili.getRimanenzeUltraArt93(calcolo_2.getPosizione())));
			double numeratore = ricavi2007 + ricaviAggi - CVPROD_POS_COSTR_ABB_EURO - costr - CalcoliUtili.getCeServiziEuroMax(calcolo_2.getPosizione()) - CalcoliUtili.getAltriCostiServizi(calcolo_2.getPosizione()) - CalcoliUtili.getOneriDiversi(calcolo_2.getPosizione()) - CalcoliUtili.getComponentiNegativeNettoUtili(calcolo_2.getPosizione());
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
			double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_112, calcolo_2.getPosizione(), calcolo_2.getPonderazioneMesi());
			valoreCalcolato = numeratore / (numAdd * 1000);
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
				throw new ArithmeticException();
			} else if (valoreCalcolato < 0) {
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
	}

	/**
	 * Same structure as the UK23U routines, with D07801, D08001, D07901 and D08101 in place of
	 * D06101, D05301, D06201 and D05401, over FORMULA_93 staff.
	 */
	private void formulaUG40U_740() throws Exception {
		try {
			double ricavi2007 = CalcoliUtili.getRicavi2007(calcolo_2.getPosizione());
			double ricaviAggi = CalcoliUtili.getRicaviAggi(calcolo_2.getPosizione()) - CalcoliUtili.getCvAggi(calcolo_2.getPosizione());
			// Example: F01201 10000, D07801 1000, D08001 500, F01301 3000, D07901 200, D08101 300,
			// F01401 2000 and F01501 1000 give 9000. A negative sum would count as 0.
			Double CVPROD_POS_COSTR_ABB_EURO = new Double(max(getDoubleValue("F01201")
					- getDoubleValue("D07801") - getDoubleValue("D08001")
					- (getDoubleValue("F01301") - getDoubleValue("D07901") - getDoubleValue("D08101"))
					+ getDoubleValue("F01401")
					+ getDoubleValue("F01501"), 0));
			double costr = (getDoubleValue("D07801") + getDoubleValue("D08001") + CalcoliUtili.getEsistenzeUltraArt93(calcolo_2.getPosizione())
					- (getDoubleValue("D07901") + getDoubleValue("D08101") + CalcoliUtili.getRimanenzeUltraArt93(calcolo_2.getPosizione())));
			double numeratore = ricavi2007 + ricaviAggi - CVPROD_POS_COSTR_ABB_EURO - costr - CalcoliUtili.getCeServiziEuroMax(calcolo_2.getPosizione()) - CalcoliUtili.getAltriCostiServizi(calcolo_2.getPosizione()) - CalcoliUtili.getOneriDiversi(calcolo_2.getPosizione()) - CalcoliUtili.getComponentiNegativeNettoUtili(calcolo_2.getPosizione());
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
			double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_93, calcolo_2.getPosizione(), calcolo_2.getPonderazioneMesi());
			valoreCalcolato = numeratore / (numAdd * 1000);
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
				throw new ArithmeticException();
			} else if (valoreCalcolato < 0) {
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
	}

	/**
	 * FORMULA_94 twin of formulaUG40U_740.
	 */
	private void formulaUG40U_760() throws Exception {
		try {
			double ricavi2007 = CalcoliUtili.getRicavi2007(calcolo_2.getPosizione());
			double ricaviAggi = CalcoliUtili.getRicaviAggi(calcolo_2.getPosizione()) - CalcoliUtili.getCvAggi(calcolo_2.getPosizione());
			Double CVPROD_POS_COSTR_ABB_EURO = new Double(max(getDoubleValue("F01201")
					- getDoubleValue("D07801") - getDoubleValue("D08001")
					- (getDoubleValue("F01301") - getDoubleValue("D07901") - getDoubleValue("D08101"))
					+ getDoubleValue("F01401")
					+ getDoubleValue("F01501"), 0));
			double costr = (getDoubleValue("D07801") + getDoubleValue("D08001") + CalcoliUtili.getEsistenzeUltraArt93(calcolo_2.getPosizione())
					- (getDoubleValue("D07901") + getDoubleValue("D08101") + CalcoliUtili.getRimanenzeUltraArt93(calcolo_2.getPosizione())));
			double numeratore = ricavi2007 + ricaviAggi - CVPROD_POS_COSTR_ABB_EURO - costr - CalcoliUtili.getCeServiziEuroMax(calcolo_2.getPosizione()) - CalcoliUtili.getAltriCostiServizi(calcolo_2.getPosizione()) - CalcoliUtili.getOneriDiversi(calcolo_2.getPosizione()) - CalcoliUtili.getComponentiNegativeNettoUtili(calcolo_2.getPosizione());
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
			double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_94, calcolo_2.getPosizione(), calcolo_2.getPonderazioneMesi());
			valoreCalcolato = numeratore / (numAdd * 1000);
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
				throw new ArithmeticException();
			} else if (valoreCalcolato < 0) {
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
	}

	/**
	 * 2010 added value over FORMULA_119 staff with the weighting.
	 */
	private void formulaA11_740() throws Exception {
		try {
			double numeratore = CalcoliUtili.getValoreAggiunto2010(calcolo_2.getPosizione());
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
			double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_119, calcolo_2.getPosizione(), calcolo_2.getPonderazioneMesi());
			valoreCalcolato = numeratore / (numAdd * 1000);
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
				throw new ArithmeticException();
			} else if (valoreCalcolato < 0) {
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
	}

	/**
	 * FORMULA_120 twin of formulaA11_740.
	 */
	private void formulaA11_760() throws Exception {
		try {
			double numeratore = CalcoliUtili.getValoreAggiunto2010(calcolo_2.getPosizione());
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
			double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_120, calcolo_2.getPosizione(), calcolo_2.getPonderazioneMesi());
			valoreCalcolato = numeratore / (numAdd * 1000);
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
				throw new ArithmeticException();
			} else if (valoreCalcolato < 0) {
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
	}



    /**
     * 2010 added value over FORMULA_117 staff.
     */
    private void formulaA17_740() throws Exception {
        try {
            double numeratore = CalcoliUtili.getValoreAggiunto2010(calcolo_2.getPosizione());
            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
            // Two-argument calcola here, while formulaA17_760 passes the weighting with
            // FORMULA_118.
            double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_117, calcolo_2.getPosizione());
            valoreCalcolato = numeratore / (numAdd * 1000);
            if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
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
    }

    /**
     * FORMULA_118 twin of formulaA17_740, with the weighting.
     */
    private void formulaA17_760() throws Exception {
        try {
            double numeratore = CalcoliUtili.getValoreAggiunto2010(calcolo_2.getPosizione());
            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
            double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_118, calcolo_2.getPosizione(), calcolo_2.getPonderazioneMesi());
            valoreCalcolato = numeratore / (numAdd * 1000);
            if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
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
    }

    /**
     * 2010 added value over FORMULA_103 staff with the weighting.
     */
    private void formulaUG53U_740() throws Exception {
        try {
            double numeratore = CalcoliUtili.getValoreAggiunto2010(calcolo_2.getPosizione());
            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
            double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_103, calcolo_2.getPosizione(), calcolo_2.getPonderazioneMesi());
            valoreCalcolato = numeratore / (numAdd * 1000);
            if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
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
    }

    /**
     * FORMULA_104 twin of formulaUG53U_740.
     */
    private void formulaUG53U_760() throws Exception {
        try {
            double numeratore = CalcoliUtili.getValoreAggiunto2010(calcolo_2.getPosizione());
            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
            double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_104, calcolo_2.getPosizione(), calcolo_2.getPonderazioneMesi());
            valoreCalcolato = numeratore / (numAdd * 1000);
            if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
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
    }

    /**
     * 2010 added value over the FORMULA_106 count without a floor, unlike formulaUM11U_740, which
     * floors the same count at the weighting.
     */
    private void formulaTK30U_740() throws Exception {
        try {
            double numeratore = CalcoliUtili.getValoreAggiunto2010(calcolo_2.getPosizione());
            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
            double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_106, calcolo_2.getPosizione(), calcolo_2.getPonderazioneMesi());
            valoreCalcolato = numeratore / (numAdd * 1000);
            if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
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
    }

    /**
     * FORMULA_107 twin, also without a floor.
     */
    private void formulaTK30U_760() throws Exception {
        try {
            double numeratore = CalcoliUtili.getValoreAggiunto2010(calcolo_2.getPosizione());
            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
            double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_107, calcolo_2.getPosizione(), calcolo_2.getPonderazioneMesi());
            valoreCalcolato = numeratore / (numAdd * 1000);
            if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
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
    }

    /**
     * Many study codes map here. The 2010 added value is divided by the FORMULA_93 count floored
     * at the weighting.
     */
    private void formulaA12_740() throws Exception {
        try {
            double numeratore = CalcoliUtili.getValoreAggiunto2010(calcolo_2.getPosizione());
            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
            // Example: a count of 0.5 with weighting 1 gives 1, so 30000 becomes 30000 / 1000 =
            // 30.
            double numAdd = max(calcolo_2.getPonderazioneMesi(), numeroAddetti.calcola(numeroAddetti.FORMULA_93, calcolo_2.getPosizione(), calcolo_2.getPonderazioneMesi()));
            valoreCalcolato = numeratore / (numAdd * 1000);
            if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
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
    }

    /**
     * FORMULA_94 twin of formulaA12_740, with the same floor.
     */
    private void formulaA12_760() throws Exception {
        try {
            double numeratore = CalcoliUtili.getValoreAggiunto2010(calcolo_2.getPosizione());
            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
            double numAdd = max(calcolo_2.getPonderazioneMesi(), numeroAddetti.calcola(numeroAddetti.FORMULA_94, calcolo_2.getPosizione(), calcolo_2.getPonderazioneMesi()));
            valoreCalcolato = numeratore / (numAdd * 1000);
            if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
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
    }

    /**
     * 2010 added value over FORMULA_108 staff.
     */
    private void formulaUG82U_740() throws Exception {
        try {
            double numeratore = CalcoliUtili.getValoreAggiunto2010(calcolo_2.getPosizione());
            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
            double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_108, calcolo_2.getPosizione(), calcolo_2.getPonderazioneMesi());
            valoreCalcolato = numeratore / (numAdd * 1000);
            if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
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
    }

    /**
     * FORMULA_109 twin of formulaUG82U_740.
     */
    private void formulaUG82U_760() throws Exception {
        try {
            double numeratore = CalcoliUtili.getValoreAggiunto2010(calcolo_2.getPosizione());
            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
            double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_109, calcolo_2.getPosizione(), calcolo_2.getPonderazioneMesi());
            valoreCalcolato = numeratore / (numAdd * 1000);
            if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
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
    }

    /**
     * 2010 added value over FORMULA_111 staff, the count formulaUK23U_740 also uses.
     */
    private void formulaUK19U_740() throws Exception {
        try {
            double numeratore = CalcoliUtili.getValoreAggiunto2010(calcolo_2.getPosizione());
            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
            double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_111, calcolo_2.getPosizione(), calcolo_2.getPonderazioneMesi());
            valoreCalcolato = numeratore / (numAdd * 1000);
            if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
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
    }

    /**
     * FORMULA_112 twin; both VK21U and UK19U map to this pair.
     */
    private void formulaUK19U_760() throws Exception {
        try {
            double numeratore = CalcoliUtili.getValoreAggiunto2010(calcolo_2.getPosizione());
            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
            double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_112, calcolo_2.getPosizione(), calcolo_2.getPonderazioneMesi());
            valoreCalcolato = numeratore / (numAdd * 1000);
            if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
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
    }

    /**
     * 2010 added value over FORMULA_115 staff.
     */
    private void formulaA16_740() throws Exception {
        try {
            double numeratore = CalcoliUtili.getValoreAggiunto2010(calcolo_2.getPosizione());
            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
            double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_115, calcolo_2.getPosizione(), calcolo_2.getPonderazioneMesi());
            valoreCalcolato = numeratore / (numAdd * 1000);
            if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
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
    }

    /**
     * FORMULA_116 twin of formulaA16_740.
     */
    private void formulaA16_760() throws Exception {
        try {
            double numeratore = CalcoliUtili.getValoreAggiunto2010(calcolo_2.getPosizione());
            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
            double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_116, calcolo_2.getPosizione(), calcolo_2.getPonderazioneMesi());
            valoreCalcolato = numeratore / (numAdd * 1000);
            if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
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
    }

    /**
     * Same structure as the UK23U routines, with D05301, D02801, D05401 and D02901 as the stock
     * fields, over FORMULA_96 staff.
     */
    private void formulaUG69U_740() throws Exception {
        try {
            double ricavi = CalcoliUtili.getRicavi2007(calcolo_2.getPosizione());
            double aggi = CalcoliUtili.getRicaviAggi(calcolo_2.getPosizione()) - CalcoliUtili.getCvAggi(calcolo_2.getPosizione());
            // costo del venduto per produzione, costruzione e abbigliamento, mai negativo
            double CVPROD_POS_COSTR_ABB_EURO = new Double(max(getDoubleValue("F01201") - getDoubleValue("D05301") - getDoubleValue("D02801") + getDoubleValue("F01401") - (getDoubleValue("F01301") - getDoubleValue("D05401") - getDoubleValue("D02901")) + getDoubleValue("F01501"), 0));
            // costr pairs D02801 and D05301 plus the Art93 esistenze against D02901, D05401 and
            // the Art93 rimanenze. Unlike the floored term above, it can be negative, and it then
            // raises the numerator.
            double costr = getDoubleValue("D02801") + getDoubleValue("D05301") + CalcoliUtili.getEsistenzeUltraArt93(calcolo_2.getPosizione()) - (getDoubleValue("D02901") + getDoubleValue("D05401") + CalcoliUtili.getRimanenzeUltraArt93(calcolo_2.getPosizione()));
            // Example: ricavi 40000, aggi 0, a floored term of 5000, costr -1000 and 6000 of the
            // other items give 30000; over 2 staff that is 30000 / 2000 = 15.
            double numeratore = ricavi + aggi - CVPROD_POS_COSTR_ABB_EURO - costr - CalcoliUtili.getCeServiziEuroMax(calcolo_2.getPosizione()) - CalcoliUtili.getAltriCostiServizi(calcolo_2.getPosizione()) - CalcoliUtili.getOneriDiversi(calcolo_2.getPosizione()) - CalcoliUtili.getComponentiNegativeNettoUtili(calcolo_2.getPosizione());
            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
            double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_96, calcolo_2.getPosizione(), calcolo_2.getPonderazioneMesi());
            valoreCalcolato = numeratore / (numAdd * 1000);
            if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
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
    }

    /**
     * FORMULA_97 twin of formulaUG69U_740, with the same numerator.
     */
    private void formulaUG69U_760() throws Exception {
        try {
            double ricavi = CalcoliUtili.getRicavi2007(calcolo_2.getPosizione());
            double aggi = CalcoliUtili.getRicaviAggi(calcolo_2.getPosizione()) - CalcoliUtili.getCvAggi(calcolo_2.getPosizione());
            // costo del venduto per produzione, costruzione e abbigliamento, mai negativo
            double CVPROD_POS_COSTR_ABB_EURO = new Double(max(getDoubleValue("F01201") - getDoubleValue("D05301") - getDoubleValue("D02801") + getDoubleValue("F01401") - (getDoubleValue("F01301") - getDoubleValue("D05401") - getDoubleValue("D02901")) + getDoubleValue("F01501"), 0));
            double costr = getDoubleValue("D02801") + getDoubleValue("D05301") + CalcoliUtili.getEsistenzeUltraArt93(calcolo_2.getPosizione()) - (getDoubleValue("D02901") + getDoubleValue("D05401") + CalcoliUtili.getRimanenzeUltraArt93(calcolo_2.getPosizione()));
            double numeratore = ricavi + aggi - CVPROD_POS_COSTR_ABB_EURO - costr - CalcoliUtili.getCeServiziEuroMax(calcolo_2.getPosizione()) - CalcoliUtili.getAltriCostiServizi(calcolo_2.getPosizione()) - CalcoliUtili.getOneriDiversi(calcolo_2.getPosizione()) - CalcoliUtili.getComponentiNegativeNettoUtili(calcolo_2.getPosizione());
            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
            double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_97, calcolo_2.getPosizione(), calcolo_2.getPonderazioneMesi());
            valoreCalcolato = numeratore / (numAdd * 1000);
            if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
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
    }
}
