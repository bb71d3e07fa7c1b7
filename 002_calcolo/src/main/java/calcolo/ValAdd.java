package calcolo;
import common.MetodiUtili;

import java.lang.reflect.Method;
import java.util.Hashtable;

public class ValAdd extends Indice {

	/**
	 * This table maps the study code plus the declaration model to the name of the no-argument
	 * method that computes the added values. It is filled once per instance by
	 * caricaTabellaFormule.
	 */
	private Hashtable<String,String> tabellaFormule = new Hashtable<String,String>();

	/**
	 * Calcola i valori Aggiunti
	 * @param calcolo
	 */
	public ValAdd(Calcolo calcolo) {
		super(calcolo);

		// The table must be filled before the lookup below. The field initializer has already run
		// by this point, because initializers execute right after super() returns.
		caricaTabellaFormule();

		try {
			// toString() of a Class gives "class " followed by the binary name, so substring(6)
			// drops that prefix and leaves "calcolo.ValAdd" or the subclass name. For an interface
			// the prefix is "interface ", and the result would be wrong, but a constructed object
			// is never of an interface type.
			Class classe = Class.forName(this.getClass().toString().substring(6));
			// The key is the study code followed directly by the declaration model, for example
			// "UG68U" + _740. getDeclaredMethod searches only the class found above, not Indice or
			// other superclasses. It asks for a method with no parameters. A private method is
			// found, and it can be invoked here without setAccessible because the call is made
			// from inside the same class. If the key is absent, get returns null and
			// getDeclaredMethod throws NullPointerException. That exception falls into the catch
			// below.
			Method metodo = classe.getDeclaredMethod(tabellaFormule.get(calcolo.getCodiceStudio() + modelloDichiarazione));
			// Any exception thrown by the formula itself arrives wrapped in
			// InvocationTargetException and is only logged. Fields that the formula set before it
			// failed keep those values.
			metodo.invoke(this);
		} catch (Exception eccezione) {
			// Every failure is logged and swallowed: an unknown key, a missing method, or an error
			// inside the formula. The constructor still completes, so the caller receives an
			// object whose formula may not have run at all.
			MetodiUtili.logEccezioni(eccezione);
		}
	}

	
	
	/**
	 * Each study code gets two entries, one keyed with _740 and one with _750. The _750 key always
	 * points at a method name ending in "_760", never "_750", so a new entry must follow the same
	 * pairing. Several codes share one formula: for example, many codes map to formulaA03_* and
	 * formulaA08_*. Hashtable rejects null keys and values. String concatenation never yields
	 * null, though, so only a null method name could fail here. A repeated key replaces the
	 * earlier value, so the last put for a code is the one used.
	 */
	private void caricaTabellaFormule() {
		tabellaFormule.put("UG68U" + _740, "formulaA01_740");
		// This code is keyed "UG68U" but maps to the shared formulaA01 pair, not to a method named
		// after itself.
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
		// UG89U is put again further down with the same values. The later put overwrites this one,
		// so both entries must be changed together.
		tabellaFormule.put("UG89U" + _740, "formulaUG46U_740");
		tabellaFormule.put("UG89U" + _750, "formulaUG46U_760");
		tabellaFormule.put("UG46U" + _740, "formulaUG46U_740");
		tabellaFormule.put("UG46U" + _750, "formulaUG46U_760");
		tabellaFormule.put("TD44U" + _740, "formulaA08_740");
		tabellaFormule.put("TD44U" + _750, "formulaA08_760");
	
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
		// UG61H was already put earlier with the same values. This put replaces that entry, so the
		// later value is the one used.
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
		// UG61F was already put above with identical values. This later put is the one that takes
		// effect.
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
		// VK21U reuses the UK19U formulas. A change to formulaUK19U_* therefore affects both
		// codes.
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
		// UG73B maps to the TK30U formulas, while UG73A maps to formulaA12_*. The two variants of
		// UG73 are computed differently.
		tabellaFormule.put("UG73B" + _740, "formulaTK30U_740");
		tabellaFormule.put("UG73B" + _750, "formulaTK30U_760");
		tabellaFormule.put("UG73A" + _740, "formulaA12_740");
		tabellaFormule.put("UG73A" + _750, "formulaA12_760");
		tabellaFormule.put("UG53U" + _740, "formulaUG53U_740");
		tabellaFormule.put("UG53U" + _750, "formulaUG53U_760");
		tabellaFormule.put("TK30U" + _740, "formulaTK30U_740");
		tabellaFormule.put("TK30U" + _750, "formulaTK30U_760");
		tabellaFormule.put("TK23U" + _740, "formula17_740");
		tabellaFormule.put("TK23U" + _750, "formula17_760");
		tabellaFormule.put("UK23U" + _740, "formulaUK23U_740");
		tabellaFormule.put("UK23U" + _750, "formulaUK23U_760");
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
		// This repeats the earlier UG89U entries, and the later put wins. If the values ever
		// diverge, this line decides the result.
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
		// UM44U is keyed as an "UM" code but is computed with the UG42U formulas.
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
		tabellaFormule.put("UM04U" + _740, "formulaUM04U_740");
		tabellaFormule.put("UM04U" + _750, "formulaUM04U_760");
	}

}
