/*
 * Computes an hourly-yield index for one study, choosing the formula by study code and declaration
 * model when the object is built. The constructor fills tabellaFormule with keys made of a study
 * code plus modello740 or modello750; each value names a private method of this class. It then
 * looks up calcolo.getCodiceStudio() + modelloDichiarazione and invokes that method by reflection.
 * Each formula reads amounts through CalcoliUtili and gets a staff count from NumeroAddetti or
 * from raw fields via getDoubleValue. It divides net compensation (revenue, in formula4) by a
 * divisor built from that count and sets the inherited result fields valoreCalcolato, segno,
 * calcolabile and coerente. Many formulas also store the divisor and the field codes they used in
 * numAddNorm, ore, settimane and soci, which the getters return.
 */
package calcolo;

import common.CalcoliUtili;
import common.MetodiUtili;

import java.lang.reflect.Method;
import java.util.Hashtable;

/**
 * 
 * <b>Titolo:</b> ResaOra.java<br>
 * <b>Descrizione:</b> calcola l'indice di resa oraria copn la
 * formula corretta per il modello<br>
 * 
 */

public class ResaOra extends Indice
{

	//utilizzato per la creazione dinamica della formula da usare
	private Hashtable<String, String> tabellaFormule = new Hashtable<String, String>();

	//parametro utilizzato dal motore di calcolo
	private String ore;

	//parametro utilizzato dal motore di calcolo
	private String settimane;

	//parametro utilizzato dal motore di calcolo per gli studi associati
	private String soci;

	/**
	 * Divisor recorded by the chosen formula. It is either the raw result of
	 * NumeroAddetti.calcolaProfessionisti or the staff count times 50*48 (2400) or 40*45 (1800),
	 * which is the same number those formulas divide by. formula24 stores 1.0 for any study other
	 * than ug82u. It stays 0.0 when the selected formula never assigns it, as in formula4 and
	 * formula28 to formula31. formula22 also reads it back as its divisor, so there it must be
	 * assigned before the division.
	 */
	private double numAddNorm;

	/**
	 * Only one formula runs per instance, and it runs inside the constructor. super(calcolo) must
	 * come first: the tabellaFormule field initialiser runs only after the superclass constructor
	 * returns, so the table can be filled and read only from this point on. The constructor always
	 * completes. Any failure in selection or in the formula is caught below and only logged.
	 * Result fields keep whatever values were set before the failure.
	 */
	public ResaOra(final Calcolo calcolo)
	{
		super(calcolo);
		caricaTabellaFormule();
		try
		{
			// For a class, Class.toString() returns "class " followed by the fully qualified name,
			// so substring(6) leaves, for example, "calcolo.ResaOra" for Class.forName. getClass()
			// is the runtime class. For a subclass, that subclass would be loaded and searched
			// instead. getDeclaredMethod does not look at inherited methods.
			Class c = Class.forName(getClass().toString().substring(6));
			// The key is the study code with modelloDichiarazione appended, for example "UK01U"
			// followed by the value of modello740. Hashtable lookup is case-sensitive, so the
			// study code must match the upper-case keys exactly, even though the formulas compare
			// codes ignoring case. An unknown key makes get return null, and
			// getDeclaredMethod(null) throws NullPointerException. A name with no matching method
			// throws NoSuchMethodException. No parameter types are passed, because every formula
			// method takes no arguments.
			Method m =
				c.getDeclaredMethod(tabellaFormule.get(calcolo.getCodiceStudio()
					+ modelloDichiarazione));
			// The invocation passes no arguments and ignores the void return. A private method can
			// be invoked here without setAccessible because the calling class is the class that
			// declares it. Any non-arithmetic exception thrown inside the formula arrives wrapped
			// in InvocationTargetException.
			m.invoke(this);
		} catch (Exception e)
		{
			// Lookup failures and exceptions from the formula end here. They are logged and not
			// rethrown, so the caller gets an object whose result fields were never written by a
			// formula.
			MetodiUtili.logEccezioni(e);
		}
	}

	/**
	 * Each study code is registered twice. The modello740 key points to a method ending in _740.
	 * The modello750 key points to the matching _760 method, except for UG82U and VK21U, which
	 * point to _750 methods. Several study codes share one method, and that method then tells them
	 * apart with its own study-code checks. The value strings must exactly match a private method
	 * name here, suffix included, or dispatch fails with a logged NoSuchMethodException.
	 */
	private void caricaTabellaFormule()
	{
		tabellaFormule.put("TK26U" + modello740, "formula16_740");
		tabellaFormule.put("TK26U" + modello750, "formula16_760");
		// TG94U goes to formula27, which computes a divisor only when the study code is tg94u and
		// otherwise divides by zero.
		tabellaFormule.put("TG94U" + modello740, "formula27_740");
		tabellaFormule.put("TG94U" + modello750, "formula27_760");
		tabellaFormule.put("TK27U" + modello740, "formula35_740");
		tabellaFormule.put("TK27U" + modello750, "formula35_760");
		tabellaFormule.put("UK02U" + modello740, "formula32_740");
		tabellaFormule.put("UK02U" + modello750, "formula32_760");
		tabellaFormule.put("UK06U" + modello740, "formula33_740");
		tabellaFormule.put("UK06U" + modello750, "formula33_760");
		tabellaFormule.put("UK17U" + modello740, "formula34_740");
		tabellaFormule.put("UK17U" + modello750, "formula34_760");
		// TK29U and, further down, UK56U share formula23, which uses the same 1800-based divisor
		// for both and differs only in the recorded field codes.
		tabellaFormule.put("TK29U" + modello740, "formula23_740");
		tabellaFormule.put("TK29U" + modello750, "formula23_760");
		// UK10U, UK19U, UK22U, UK24U, UK01U, UK16U, UK20U, UK25U and VK03U to VK18U all share
		// formula20. That method picks its field codes by study code, but its divisor does not
		// depend on them.
		tabellaFormule.put("UK10U" + modello740, "formula20_740");
		tabellaFormule.put("UK10U" + modello750, "formula20_760");
		tabellaFormule.put("UK19U" + modello740, "formula20_740");
		tabellaFormule.put("UK19U" + modello750, "formula20_760");
		tabellaFormule.put("UK22U" + modello740, "formula20_740");
		tabellaFormule.put("UK22U" + modello750, "formula20_760");
		tabellaFormule.put("UK24U" + modello740, "formula20_740");
		tabellaFormule.put("UK24U" + modello750, "formula20_760");
		tabellaFormule.put("UG82U" + modello740, "formula24_740");
		// UG82U is one of two studies whose modello750 key names an _750 method rather than an
		// _760 one.
		tabellaFormule.put("UG82U" + modello750, "formula24_750");
		// TK30U is routed to formula38. formula21 also has a tk30u branch, but the table does not
		// reach formula21 through this key.
		tabellaFormule.put("TK30U" + modello740, "formula38_740");
		tabellaFormule.put("TK30U" + modello750, "formula38_760");
		tabellaFormule.put("UK01U" + modello740, "formula20_740");
		tabellaFormule.put("UK01U" + modello750, "formula20_760");

		tabellaFormule.put("VK03U" + modello740, "formula20_740");
		tabellaFormule.put("VK03U" + modello750, "formula20_760");
		tabellaFormule.put("VK04U" + modello740, "formula20_740");
		tabellaFormule.put("VK04U" + modello750, "formula20_760");
		tabellaFormule.put("VK05U" + modello740, "formula20_740");
		tabellaFormule.put("VK05U" + modello750, "formula20_760");
		tabellaFormule.put("VK18U" + modello740, "formula20_740");
		tabellaFormule.put("VK18U" + modello750, "formula20_760");

		// VK21U maps to formula5_740 and formula5_750. These use the month weighting from calcolo
		// when obtaining NumeroAddetti.
		tabellaFormule.put("VK21U" + modello740, "formula5_740");
		tabellaFormule.put("VK21U" + modello750, "formula5_750");
		tabellaFormule.put("UG73B" + modello740, "formulaUG73B_740");
		tabellaFormule.put("UG73B" + modello750, "formulaUG73B_760");

		// UG53U maps to formula37, which also uses the month weighting and FORMULA_21.
		tabellaFormule.put("UG53U" + modello740, "formula37_740");
		tabellaFormule.put("UG53U" + modello750, "formula37_760");
		tabellaFormule.put("UK23U" + modello740, "formula26_740");
		tabellaFormule.put("UK23U" + modello750, "formula26_760");
		tabellaFormule.put("UK25U" + modello740, "formula20_740");
		tabellaFormule.put("UK25U" + modello750, "formula20_760");

		// TG99U, UG87U and UG73B each have formula methods named after the study code instead of a
		// number.
		tabellaFormule.put("TG99U" + modello740, "formulaTG99U_740");
		tabellaFormule.put("TG99U" + modello750, "formulaTG99U_760");
		tabellaFormule.put("UG87U" + modello740, "formulaUG87U_740");
		tabellaFormule.put("UG87U" + modello750, "formulaUG87U_760");
		tabellaFormule.put("TG93U" + modello740, "formula28_740");
		tabellaFormule.put("TG93U" + modello750, "formula28_760");
		tabellaFormule.put("TG41U" + modello740, "formula29_740");
		tabellaFormule.put("TG41U" + modello750, "formula29_760");
		tabellaFormule.put("TG91U" + modello740, "formula30_740");
		tabellaFormule.put("TG91U" + modello750, "formula30_760");
		tabellaFormule.put("UG74U" + modello740, "formula31_740");
		tabellaFormule.put("UG74U" + modello750, "formula31_760");
		tabellaFormule.put("UK56U" + modello740, "formula23_740");
		tabellaFormule.put("UK56U" + modello750, "formula23_760");
		// UK08U is routed to formula22, whose uk08u branch builds the divisor from day fields. Its
		// other branch handles only tk25u.
		tabellaFormule.put("UK08U" + modello740, "formula22_740");
		tabellaFormule.put("UK08U" + modello750, "formula22_760");
		tabellaFormule.put("UK16U" + modello740, "formula20_740");
		tabellaFormule.put("UK16U" + modello750, "formula20_760");
		tabellaFormule.put("UK20U" + modello740, "formula20_740");
		tabellaFormule.put("UK20U" + modello750, "formula20_760");
	}

	/**
	 * Net compensation is compensi_dich − compensi_corr − spese. It is divided by a professional
	 * count that is computed only for study ug82u. For any other code numadd stays 1.0, so the
	 * index is the undivided net amount. For example, 60000 declared, 5000 to third parties and
	 * 5000 CoCoCo spending with numadd 2.5 gives 50000 / 2.5 = 20000.
	 */
	private void formula24_740() throws Exception
	{

		try
		{
			double compensi_dich = CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione());
			double compensi_corr = CalcoliUtili.getCompensiTerziG(calcolo.getPosizione());
			double spese = CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione());
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
			double numadd = 1.0;
			// The comparison ignores case, so "UG82U" from the table key also matches here.
			if (calcolo.getCodiceStudio().equalsIgnoreCase("ug82u"))
			{
				numadd =
					numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_55,
						true,
						50.0,
						48.0,
						"D06201",
						"D06301",
						"",
						calcolo.getPosizione());
				ore = "D06201";
				settimane = "D06301";
			}
			// numAddNorm keeps 1.0 for non-ug82u codes, which matches the divisor actually
			// applied.
			numAddNorm = numadd;
			valoreCalcolato = (compensi_dich - compensi_corr - spese) / numadd;
			// Dividing doubles by zero does not throw in Java; 5000 / 0 gives Infinity and 0 / 0
			// gives NaN. This check turns both into an ArithmeticException so the catch below can
			// mark the index as not computable.
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			// A negative result is kept as it is and only flagged through segno. A value of −500
			// stays −500 with segno = 1.
			if (valoreCalcolato < 0)
				segno = 1;
			// min and max are inherited bounds. A negative value below min sets both segno and
			// coerente.
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;

		} catch (ArithmeticException ae)
		{
			// A failed calculation reports 0, is marked not computable, and is also marked
			// incoherent. segno is not reset here; because the exception is thrown before the
			// segno test, it keeps its earlier value.
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	/**
	 * Differs from formula24_740 only in passing false and the partner field code A01101 to
	 * calcolaProfessionisti, and in recording soci. For a study other than ug82u, ore, settimane
	 * and soci stay unassigned and the net amount is divided by 1.0.
	 */
	private void formula24_750() throws Exception
	{

		try
		{
			double compensi_dich = CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione());
			double compensi_corr = CalcoliUtili.getCompensiTerziG(calcolo.getPosizione());
			double spese = CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione());
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
			double numadd = 1.0;
			if (calcolo.getCodiceStudio().equalsIgnoreCase("ug82u"))
			{
				numadd =
					numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_55,
						false,
						50.0,
						48.0,
						"D06201",
						"D06301",
						"A01101",
						calcolo.getPosizione());
				ore = "D06201";
				settimane = "D06301";
				soci = "A01101";
			}
			numAddNorm = numadd;
			valoreCalcolato = (compensi_dich - compensi_corr - spese) / numadd;
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if (valoreCalcolato < 0)
				segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;

		} catch (ArithmeticException ae)
		{
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	/**
	 * Divides net compensation by calcolaProfessionisti with FORMULA_15, the numbers 50 and 48,
	 * the hours and weeks fields D07001 and D07101, and no partner field. The count itself is the
	 * divisor, with no 2400 factor. NumeroAddetti is obtained with 1.0, not with the month
	 * weighting from calcolo.
	 */
	private void formula15_740() throws Exception
	{

		try
		{
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0);
			double numadd =
				numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_15, true, 50, 48, "D07001", "D07101", "", calcolo.getPosizione());

			numAddNorm = numadd;
			ore = "D07001";
			settimane = "D07101";

			// The terms are subtracted in the order compensi, CoCoCo spending, third-party
			// compensation. The result equals the other order used elsewhere, apart from
			// floating-point rounding.
			valoreCalcolato =
				(CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione())
					- CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione())
					- CalcoliUtili.getCompensiTerziG(calcolo.getPosizione()))
					/ numadd;

			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if (valoreCalcolato < 0)
				segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;

		} catch (ArithmeticException ae)
		{
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	/**
	 * Partner version of formula15_740. It passes false and A00501 and records A00501 in soci.
	 */
	private void formula15_750() throws Exception
	{
		try
		{
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0);

			double numadd =
				numeroAddetti.calcolaProfessionisti(
					numeroAddetti.FORMULA_15,
					false,
					50,
					48,
					"D07001",
					"D07101",
					"A00501",
					calcolo.getPosizione());

			numAddNorm = numadd;
			ore = "D07001";
			settimane = "D07101";
			soci = "A00501";

			valoreCalcolato =
				(CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione())
					- CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione())
					- CalcoliUtili.getCompensiTerziG(calcolo.getPosizione()))
					/ numadd;

			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if (valoreCalcolato < 0)
				segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;

		} catch (ArithmeticException ae)
		{
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	/**
	 * Like formula15 but with the numbers 40 and 45 and the fields D05101 and D05201. The table
	 * uses it for TK26U with modello740.
	 */
	private void formula16_740() throws Exception
	{

		try
		{
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0);
			double numadd =
				numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_15, true, 40, 45, "D05101", "D05201", "", calcolo.getPosizione());
			numAddNorm = numadd;
			ore = "D05101";
			settimane = "D05201";

			valoreCalcolato =
				(CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione())
					- CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione())
					- CalcoliUtili.getCompensiTerziG(calcolo.getPosizione()))
					/ numadd;

			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if (valoreCalcolato < 0)
				segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;

		} catch (ArithmeticException ae)
		{
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	/**
	 * Partner version of formula16_740 for TK26U with modello750. It passes false and A00501,
	 * which is also recorded in soci.
	 */
	private void formula16_760() throws Exception
	{

		try
		{
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0);
			double numadd =
				numeroAddetti.calcolaProfessionisti(
					numeroAddetti.FORMULA_15,
					false,
					40,
					45,
					"D05101",
					"D05201",
					"A00501",
					calcolo.getPosizione());

			numAddNorm = numadd;
			ore = "D05101";
			settimane = "D05201";
			soci = "A00501";

			valoreCalcolato =
				(CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione())
					- CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione())
					- CalcoliUtili.getCompensiTerziG(calcolo.getPosizione()))
					/ numadd;

			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if (valoreCalcolato < 0)
				segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;

		} catch (ArithmeticException ae)
		{
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	/**
	 * Passes the named fields "OreLavSett" and "SettLav" instead of D-codes, with 40 and 45 and
	 * FORMULA_15. The table routes TK27U with modello740 here.
	 */
	private void formula35_740() throws Exception
	{

		try
		{
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0);
			double numadd =
				numeroAddetti.calcolaProfessionisti(
					numeroAddetti.FORMULA_15,
					true,
					40,
					45,
					"OreLavSett",
					"SettLav",
					"",
					calcolo.getPosizione());

			numAddNorm = numadd;
			ore = "OreLavSett";
			settimane = "SettLav";
			valoreCalcolato =
				(CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione())
					- CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione())
					- CalcoliUtili.getCompensiTerziG(calcolo.getPosizione()))
					/ numadd;

			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if (valoreCalcolato < 0)
				segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;

		} catch (ArithmeticException ae)
		{
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	/**
	 * Partner version of formula35_740, passing false and A00501.
	 */
	private void formula35_760() throws Exception
	{

		try
		{
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0);
			double numadd =
				numeroAddetti.calcolaProfessionisti(
					numeroAddetti.FORMULA_15,
					false,
					40,
					45,
					"OreLavSett",
					"SettLav",
					"A00501",
					calcolo.getPosizione());

			numAddNorm = numadd;
			ore = "OreLavSett";
			settimane = "SettLav";
			soci = "A00501";

			valoreCalcolato =
				(CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione())
					- CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione())
					- CalcoliUtili.getCompensiTerziG(calcolo.getPosizione()))
					/ numadd;

			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if (valoreCalcolato < 0)
				segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;

		} catch (ArithmeticException ae)
		{
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	/**
	 * Uses FORMULA_21 with 40 and 45 and the fields D06601 and D06701. The count from
	 * calcolaProfessionisti is the whole divisor.
	 */
	private void formula17_740() throws Exception
	{

		try
		{
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0);

			double numadd =
				numeroAddetti.calcolaProfessionisti(
					numeroAddetti.FORMULA_21,
					true,
					40,
					45,
					"D06601",
					"D06701",
					"",
					calcolo.getPosizione());
			numAddNorm = numadd;
			ore = "D06601";
			settimane = "D06701";

			valoreCalcolato =
				(CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione())
					- CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione())
					- CalcoliUtili.getCompensiTerziG(calcolo.getPosizione()))
					/ numadd;

			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if (valoreCalcolato < 0)
				segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;

		} catch (ArithmeticException ae)
		{
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	/**
	 * Partner version of formula17_740, passing false and the partner field A00901.
	 */
	private void formula17_760() throws Exception
	{

		try
		{
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0);
			double numadd =
				numeroAddetti.calcolaProfessionisti(
					numeroAddetti.FORMULA_21,
					false,
					40,
					45,
					"D06601",
					"D06701",
					"A00901",
					calcolo.getPosizione());

			numAddNorm = numadd;
			ore = "D06601";
			settimane = "D06701";
			soci = "A00901";

			valoreCalcolato =
				(CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione())
					- CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione())
					- CalcoliUtili.getCompensiTerziG(calcolo.getPosizione()))
					/ numadd;

			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if (valoreCalcolato < 0)
				segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;

		} catch (ArithmeticException ae)
		{
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	/**
	 * FORMULA_21 count with 40 and 45 over the named hours and weeks fields, without a partner
	 * field.
	 */
	private void formula18_740() throws Exception
	{

		try
		{
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0);
			double numadd =
				numeroAddetti.calcolaProfessionisti(
					numeroAddetti.FORMULA_21,
					true,
					40,
					45,
					"OreLavSett",
					"SettLav",
					"",
					calcolo.getPosizione());

			numAddNorm = numadd;
			ore = "OreLavSett";
			settimane = "SettLavAnno";

			valoreCalcolato =
				(CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione())
					- CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione())
					- CalcoliUtili.getCompensiTerziG(calcolo.getPosizione()))
					/ numadd;

			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if (valoreCalcolato < 0)
				segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;

		} catch (ArithmeticException ae)
		{
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	/**
	 * Partner version of formula18_740. It passes SettLavAnno for weeks and A00901 for partners.
	 */
	private void formula18_760() throws Exception
	{

		try
		{
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0);
			double numadd =
				numeroAddetti.calcolaProfessionisti(
					numeroAddetti.FORMULA_21,
					false,
					40,
					45,
					"OreLavSett",
					"SettLavAnno",
					"A00901",
					calcolo.getPosizione());

			numAddNorm = numadd;
			ore = "OreLavSett";
			settimane = "SettLavAnno";
			soci = "A00901";

			valoreCalcolato =
				(CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione())
					- CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione())
					- CalcoliUtili.getCompensiTerziG(calcolo.getPosizione()))
					/ numadd;

			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if (valoreCalcolato < 0)
				segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;

		} catch (ArithmeticException ae)
		{
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	/**
	 * Uses FORMULA_22 with 40 and 45 and the fields D04901 and D05001.
	 */
	private void formula19_740() throws Exception
	{

		try
		{
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0);
			double numadd =
				numeroAddetti.calcolaProfessionisti(
					numeroAddetti.FORMULA_22,
					true,
					40,
					45,
					"D04901",
					"D05001",
					"",
					calcolo.getPosizione());

			numAddNorm = numadd;
			ore = "D04901";
			settimane = "D05001";

			valoreCalcolato =
				(CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione())
					- CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione())
					- CalcoliUtili.getCompensiTerziG(calcolo.getPosizione()))
					/ numadd;

			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if (valoreCalcolato < 0)
				segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;

		} catch (ArithmeticException ae)
		{
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	/**
	 * Partner version of formula19_740, passing false and A00801.
	 */
	private void formula19_760() throws Exception
	{

		try
		{
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0);
			double numadd =
				numeroAddetti.calcolaProfessionisti(
					numeroAddetti.FORMULA_22,
					false,
					40,
					45,
					"D04901",
					"D05001",
					"A00801",
					calcolo.getPosizione());

			numAddNorm = numadd;
			ore = "D04901";
			settimane = "D05001";
			soci = "A00801";

			valoreCalcolato =
				(CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione())
					- CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione())
					- CalcoliUtili.getCompensiTerziG(calcolo.getPosizione()))
					/ numadd;

			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if (valoreCalcolato < 0)
				segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;

		} catch (ArithmeticException ae)
		{
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	/**
	 * Uses FORMULA_64 with 50 and 48 and the fields D09801 and D09901.
	 */
	private void formula14_740() throws Exception
	{
		try
		{
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0);
			double numadd =
				numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_64, true, 50, 48, "D09801", "D09901", "", calcolo.getPosizione());

			numAddNorm = numadd;
			ore = "D09801";
			settimane = "D09901";

			valoreCalcolato =
				(CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione())
					- CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione())
					- CalcoliUtili.getCompensiTerziG(calcolo.getPosizione()))
					/ numadd;
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if (valoreCalcolato < 0)
				segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
		} catch (ArithmeticException ae)
		{
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	/**
	 * Partner version of formula14_740, passing false and A00601.
	 */
	private void formula14_750() throws Exception
	{
		try
		{
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0);
			double numadd =
				numeroAddetti.calcolaProfessionisti(
					numeroAddetti.FORMULA_64,
					false,
					50,
					48,
					"D09801",
					"D09901",
					"A00601",
					calcolo.getPosizione());

			numAddNorm = numadd;
			ore = "D09801";
			settimane = "D09901";
			soci = "A00601";

			valoreCalcolato =
				(CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione())
					- CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione())
					- CalcoliUtili.getCompensiTerziG(calcolo.getPosizione()))
					/ numadd;
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if (valoreCalcolato < 0)
				segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;

		} catch (ArithmeticException ae)
		{
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	/**
	 * FORMULA_15 count with 50 and 48 over D05001 and D05101.
	 */
	private void formula1_740() throws Exception
	{
		try
		{
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0);
			double numadd =
				numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_15, true, 50, 48, "D05001", "D05101", "", calcolo.getPosizione());

			numAddNorm = numadd;
			ore = "D05001";
			settimane = "D05101";
			valoreCalcolato =
				(CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione())
					- CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione())
					- CalcoliUtili.getCompensiTerziG(calcolo.getPosizione()))
					/ numadd;
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if (valoreCalcolato < 0)
				segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
		} catch (ArithmeticException ae)
		{
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	/**
	 * Partner version of formula1_740 with A00501.
	 */
	private void formula1_750() throws Exception
	{
		try
		{
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0);
			double numadd =
				numeroAddetti.calcolaProfessionisti(
					numeroAddetti.FORMULA_15,
					false,
					50,
					48,
					"D05001",
					"D05101",
					"A00501",
					calcolo.getPosizione());

			numAddNorm = numadd;
			ore = "D05001";
			settimane = "D05101";
			soci = "A00501";

			valoreCalcolato =
				(CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione())
					- CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione())
					- CalcoliUtili.getCompensiTerziG(calcolo.getPosizione()))
					/ numadd;
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if (valoreCalcolato < 0)
				segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
		} catch (ArithmeticException ae)
		{
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	/**
	 * FORMULA_15 count with 50 and 48 over D04501 and D04601.
	 */
	private void formula2_740() throws Exception
	{
		try
		{
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0);
			double numadd =
				numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_15, true, 50, 48, "D04501", "D04601", "", calcolo.getPosizione());

			numAddNorm = numadd;
			ore = "D04501";
			settimane = "D04601";

			valoreCalcolato =
				(CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione())
					- CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione())
					- CalcoliUtili.getCompensiTerziG(calcolo.getPosizione()))
					/ numadd;
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if (valoreCalcolato < 0)
				segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
		} catch (ArithmeticException ae)
		{
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	/**
	 * Partner version of formula2_740 with A00501.
	 */
	private void formula2_750() throws Exception
	{
		try
		{
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0);
			double numadd =
				numeroAddetti.calcolaProfessionisti(
					numeroAddetti.FORMULA_15,
					false,
					50,
					48,
					"D04501",
					"D04601",
					"A00501",
					calcolo.getPosizione());

			numAddNorm = numadd;
			ore = "D04501";
			settimane = "D04601";
			soci = "A00501";

			valoreCalcolato =
				(CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione())
					- CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione())
					- CalcoliUtili.getCompensiTerziG(calcolo.getPosizione()))
					/ numadd;
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if (valoreCalcolato < 0)
				segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
		} catch (ArithmeticException ae)
		{
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	/**
	 * FORMULA_15 count with 50 and 48 over D05301 and D05401.
	 */
	private void formula3_740() throws Exception
	{
		try
		{
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0);
			double numadd =
				numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_15, true, 50, 48, "D05301", "D05401", "", calcolo.getPosizione());

			numAddNorm = numadd;
			ore = "D05301";
			settimane = "D05401";

			valoreCalcolato =
				(CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione())
					- CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione())
					- CalcoliUtili.getCompensiTerziG(calcolo.getPosizione()))
					/ numadd;
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if (valoreCalcolato < 0)
				segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
		} catch (ArithmeticException ae)
		{
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	/**
	 * For VK21U with modello750. It reads the same D05101 and D05201 fields as formula16_760, but
	 * with 50 and 48 instead of 40 and 45. NumeroAddetti is obtained with the month weighting from
	 * calcolo instead of 1.0. The initial 0 is always overwritten before use.
	 */
	private void formula5_750() throws Exception
	{
		try
		{
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
			double numadd = 0;

			numadd =
				numeroAddetti.calcolaProfessionisti(
					numeroAddetti.FORMULA_15,
					false,
					50,
					48,
					"D05101",
					"D05201",
					"A00501",
					calcolo.getPosizione());

			numAddNorm = numadd;
			ore = "D05101";
			settimane = "D05201";
			soci = "A00501";

			valoreCalcolato =
				(CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione())
					- CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione())
					- CalcoliUtili.getCompensiTerziG(calcolo.getPosizione()))
					/ numadd;
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if (valoreCalcolato < 0)
				segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
		} catch (ArithmeticException ae)
		{
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	/**
	 * Counterpart of formula5_750 for modello740, passing true and no partner field.
	 */
	private void formula5_740() throws Exception
	{
		try
		{
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
			double numadd = 0;

			numadd =
				numeroAddetti.calcolaProfessionisti(
					numeroAddetti.FORMULA_15,
					true,
					50,
					48,
					"D05101",
					"D05201",
					"",
					calcolo.getPosizione());

			numAddNorm = numadd;
			ore = "D05101";
			settimane = "D05201";

			valoreCalcolato =
				(CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione())
					- CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione())
					- CalcoliUtili.getCompensiTerziG(calcolo.getPosizione()))
					/ numadd;
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if (valoreCalcolato < 0)
				segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
		} catch (ArithmeticException ae)
		{

			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	/**
	 * Partner version of formula3_740 with A00501.
	 */
	private void formula3_750() throws Exception
	{
		try
		{
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0);
			double numadd =
				numeroAddetti.calcolaProfessionisti(
					numeroAddetti.FORMULA_15,
					false,
					50,
					48,
					"D05301",
					"D05401",
					"A00501",
					calcolo.getPosizione());

			numAddNorm = numadd;
			ore = "D05301";
			settimane = "D05401";
			soci = "A00501";

			valoreCalcolato =
				(CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione())
					- CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione())
					- CalcoliUtili.getCompensiTerziG(calcolo.getPosizione()))
					/ numadd;
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if (valoreCalcolato < 0)
				segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
		} catch (ArithmeticException ae)
		{
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	/**
	 * Divides revenue from CalcoliUtili.getRicavi by the FORMULA_1 staff count times 312 * 8 =
	 * 2496. For example, revenue 124800 with a count of 2 gives 124800 / 4992 = 25. It does not
	 * record numAddNorm or field codes.
	 */
	private void formula4_740() throws Exception
	{
		try
		{
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
			valoreCalcolato =
				CalcoliUtili.getRicavi(calcolo.getPosizione())
					/ (numeroAddetti.calcola(numeroAddetti.FORMULA_1, calcolo.getPosizione()) * 312.0 * 8.0);
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if (valoreCalcolato < 0)
				segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
		} catch (ArithmeticException ae)
		{
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	/**
	 * Like formula4_740 but counts staff with FORMULA_6 and passes the month weighting again as a
	 * third argument.
	 */
	private void formula4_760() throws Exception
	{
		try
		{
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
			valoreCalcolato =
				CalcoliUtili.getRicavi(calcolo.getPosizione())
					/ (numeroAddetti.calcola(
						numeroAddetti.FORMULA_6,
						calcolo.getPosizione(),
						calcolo.getPonderazioneMesi())
						* 312.0
						* 8.0);
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if (valoreCalcolato < 0)
				segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
		} catch (ArithmeticException ae)
		{
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	/**
	 * The staff count is (A00101 + A00201) / 312 plus fattoreCorrettivoProf740(). The divisor is
	 * 1800 times the count, which is exactly what numAddNorm records (count * 40 * 45). With 156
	 * days in each field and a correction of 1, the count is 2, the divisor 3600, and 90000 net
	 * gives 25.
	 */
	private void formula6E_740() throws Exception
	{
		try
		{
			double numeroAddetti =
				(getDoubleValue("A00101") + getDoubleValue("A00201")) / 312.0
					+ fattoreCorrettivoProf740();
			numAddNorm = numeroAddetti * 40 * 45;
			valoreCalcolato =
				(CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione())
					- CalcoliUtili.getCompensiTerziG(calcolo.getPosizione())
					- CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione()))
					/ (1800 * numeroAddetti);
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if (valoreCalcolato < 0)
				segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
		} catch (ArithmeticException ae)
		{
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	/**
	 * The correction from fattoreCorrettivoProf750760() is multiplied by the value of A00501. When
	 * A00501 is 0 only the day fields count. If those are also 0, the divisor is 0 and the catch
	 * marks the index not computable.
	 */
	private void formula6E_760() throws Exception
	{
		try
		{
			double numeroAddetti =
				(getDoubleValue("A00101") + getDoubleValue("A00201")) / 312.0
					+ fattoreCorrettivoProf750760() * getDoubleValue("A00501");
			numAddNorm = numeroAddetti * 40 * 45;
			valoreCalcolato =
				(CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione())
					- CalcoliUtili.getCompensiTerziG(calcolo.getPosizione())
					- CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione()))
					/ (1800 * numeroAddetti);
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if (valoreCalcolato < 0)
				segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
		} catch (ArithmeticException ae)
		{
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	/**
	 * The staff count is (A00101 + A00201) / 312 plus fattoreCorrettivoProf750760() times A00501.
	 * The divisor is 2400 * count, which is also recorded as numAddNorm = count * 50 * 48. With
	 * 312 days in total and a correction term of 1, the count is 2, the divisor 4800, and 96000
	 * net gives 20.
	 */
	private void formula20_760() throws Exception
	{
		try
		{
			double numeroAddetti =
				(getDoubleValue("A00101") + getDoubleValue("A00201")) / 312.0
					+ fattoreCorrettivoProf750760() * getDoubleValue("A00501");
			numAddNorm = numeroAddetti * 50 * 48;

			// The branches only record which fields hold hours, weeks and partners. They do not
			// affect the divisor. Codes are compared ignoring case and the first match wins. A
			// study with no branch leaves ore, settimane and soci as they were (null on a fresh
			// instance), with the same valoreCalcolato.
			if (calcolo.getCodiceStudio().equalsIgnoreCase("uk01u"))
			{
				ore = "D02701";
				settimane = "D02801";
				soci = "A00501";
			}
			else if (calcolo.getCodiceStudio().equalsIgnoreCase("uk10u"))
			{
				ore = "D06701";
				settimane = "D06801";
				soci = "A00501";
			}
			else if (calcolo.getCodiceStudio().equalsIgnoreCase("uk16u"))
			{
				ore = "D07001";
				settimane = "D07101";
				soci = "A00501";
			}
			else if (calcolo.getCodiceStudio().equalsIgnoreCase("uk20u"))
			{
				ore = "D04201";
				settimane = "D04301";
				soci = "A00501";
			}
			else if (calcolo.getCodiceStudio().equalsIgnoreCase("UK19U"))
			{
				ore = "D03901";
				settimane = "D04001";
				soci = "A00501";
			}
			else if (calcolo.getCodiceStudio().equalsIgnoreCase("UK22U"))
			{
				ore = "D04701";
				settimane = "D04801";
				soci = "A00501";
			}
			else if (calcolo.getCodiceStudio().equalsIgnoreCase("VK03U"))
			{
				ore = "D04601";
				settimane = "D04701";
				soci = "A00501";
			}
			else if (calcolo.getCodiceStudio().equalsIgnoreCase("VK04U"))
			{
				ore = "D04101";
				settimane = "D04201";
				soci = "A00501";
			}
			else if (calcolo.getCodiceStudio().equalsIgnoreCase("VK05U"))
			{
				ore = "D04401";
				settimane = "D04501";
				soci = "A00501";
			}
			else if (calcolo.getCodiceStudio().equalsIgnoreCase("VK04U"))
			{
				ore = "D04101";
				settimane = "D04201";
				soci = "A00501";
			}
			else if (calcolo.getCodiceStudio().equalsIgnoreCase("VK18U"))
			{
				ore = "D04801";
				settimane = "D04901";
				soci = "A00501";
			}
			else if (calcolo.getCodiceStudio().equalsIgnoreCase("VK18U"))
			{
				ore = "D06001";
				settimane = "D06101";
				soci = "A00501";
			}
			else if (calcolo.getCodiceStudio().equalsIgnoreCase("UK24U"))
			{
				ore = "D06001";
				settimane = "D06101";
				soci = "A00501";
			}
			else if (calcolo.getCodiceStudio().equalsIgnoreCase("UK25U"))
			{
				ore = "D06501";
				settimane = "D06601";
				soci = "A00501";
			}
			// Net compensation is compensi minus third-party compensation minus CoCoCo spending,
			// divided by the same value stored in numAddNorm.
			valoreCalcolato =
				(CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione())
					- CalcoliUtili.getCompensiTerziG(calcolo.getPosizione())
					- CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione()))
					/ (2400 * numeroAddetti);
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if (valoreCalcolato < 0)
				segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
		} catch (ArithmeticException ae)
		{
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	/**
	 * Counterpart of formula20_760 for modello740. The correction term is
	 * fattoreCorrettivoProf740() added once, with no partner multiplier. Only ore and settimane
	 * are recorded, and codes without a branch leave them unassigned.
	 */
	private void formula20_740() throws Exception
	{
		try
		{
			double numeroAddetti =
				(getDoubleValue("A00101") + getDoubleValue("A00201")) / 312.0
					+ fattoreCorrettivoProf740();
			numAddNorm = numeroAddetti * 50 * 48;

			if (calcolo.getCodiceStudio().equalsIgnoreCase("uk01u"))
			{
				ore = "D02701";
				settimane = "D02801";
			}
			else if (calcolo.getCodiceStudio().equalsIgnoreCase("uk10u"))
			{
				ore = "D06701";
				settimane = "D06801";
			}
			else if (calcolo.getCodiceStudio().equalsIgnoreCase("VK05U"))
			{
				ore = "D04401";
				settimane = "D04501";
			}
			else if (calcolo.getCodiceStudio().equalsIgnoreCase("uk19u"))
			{
				ore = "D03901";
				settimane = "D04001";
			}
			else if (calcolo.getCodiceStudio().equalsIgnoreCase("VK04U"))
			{
				ore = "D04101";
				settimane = "D04201";
			}
			else if (calcolo.getCodiceStudio().equalsIgnoreCase("VK18U"))
			{
				ore = "D04801";
				settimane = "D04901";
			}
			else if (calcolo.getCodiceStudio().equalsIgnoreCase("UK22U"))
			{
				ore = "D04701";
				settimane = "D04801";
			}
			else if (calcolo.getCodiceStudio().equalsIgnoreCase("UK24U"))
			{
				ore = "D06001";
				settimane = "D06101";
			}
			else if (calcolo.getCodiceStudio().equalsIgnoreCase("UK25U"))
			{
				ore = "D06501";
				settimane = "D06601";
			}
			valoreCalcolato =
				(CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione())
					- CalcoliUtili.getCompensiTerziG(calcolo.getPosizione())
					- CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione()))
					/ (2400 * numeroAddetti);
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if (valoreCalcolato < 0)
				segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
		} catch (ArithmeticException ae)
		{
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	/**
	 * The count sums three day fields over 312 and adds fattoreCorrettivoProf740(); the trailing *
	 * 1 does not change it. For tk30u the divisor uses 50*48 = 2400, otherwise 40*45 = 1800. For
	 * example, a count of 1.5 gives 3600 for tk30u and 2700 for any other study.
	 */
	private void formula21_740() throws Exception
	{
		try
		{
			double numeroAddetti =
				(
					getDoubleValue("A00101")
						+ getDoubleValue("A00201")
						+ getDoubleValue("A00301"))
					/ 312.0
					+ fattoreCorrettivoProf740()
						* 1;
			// Each branch sets numAddNorm, the field codes and the result together, so the
			// recorded divisor always matches the one applied.
			if (calcolo.getCodiceStudio().equalsIgnoreCase("tk30u"))
			{
				numAddNorm = numeroAddetti * 50 * 48;
				ore = "D08301";
				settimane = "D08401";
				valoreCalcolato =
					(CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione())
						- CalcoliUtili.getCompensiTerziG(calcolo.getPosizione())
						- CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione()))
						/ (2400 * numeroAddetti);
			}
			else
			{
				numAddNorm = numeroAddetti * 40 * 45;
				ore = "D08701";
				settimane = "D08801";
				valoreCalcolato =
					(CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione())
						- CalcoliUtili.getCompensiTerziG(calcolo.getPosizione())
						- CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione()))
						/ (1800 * numeroAddetti);
			}
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if (valoreCalcolato < 0)
				segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
		} catch (ArithmeticException ae)
		{
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	/**
	 * Partner version of formula21_740. The correction is scaled by the value of A00601, and
	 * A00601 is recorded as the partner field in both branches.
	 */
	private void formula21_760() throws Exception
	{
		try
		{
			double numeroAddetti =
				(
					getDoubleValue("A00101")
						+ getDoubleValue("A00201")
						+ getDoubleValue("A00301"))
					/ 312.0
					+ fattoreCorrettivoProf750760() * getDoubleValue("A00601");
			if (calcolo.getCodiceStudio().equalsIgnoreCase("tk30u"))
			{
				numAddNorm = numeroAddetti * 50 * 48;
				ore = "D08301";
				settimane = "D08401";
				soci = "A00601";
				valoreCalcolato =
					(CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione())
						- CalcoliUtili.getCompensiTerziG(calcolo.getPosizione())
						- CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione()))
						/ (2400 * numeroAddetti);
			}
			else
			{
				numAddNorm = numeroAddetti * 40 * 45;
				ore = "D08701";
				settimane = "D08801";
				soci = "A00601";
				valoreCalcolato =
					(CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione())
						- CalcoliUtili.getCompensiTerziG(calcolo.getPosizione())
						- CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione()))
						/ (1800 * numeroAddetti);
			}
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if (valoreCalcolato < 0)
				segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
		} catch (ArithmeticException ae)
		{
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	/**
	 * For tk25u the FORMULA_15 count itself becomes numAddNorm. For uk08u the day-based count is
	 * multiplied by 50 * 48. The division at the end reads numAddNorm, not the local count. For
	 * any other study numAddNorm keeps 0.0, so the result is Infinity or NaN and the index is
	 * marked not computable.
	 */
	private void formula22_740() throws Exception
	{
		try
		{
			NumeroAddetti numAdd = NumeroAddetti.getInstance(1.0);
			double numeroAddetti = 0;

			if (calcolo.getCodiceStudio().equalsIgnoreCase("tk25u"))
			{
				numeroAddetti =
					numAdd.calcolaProfessionisti(
						numAdd.FORMULA_15,
						true,
						50,
						48,
						"D07101",
						"D07201",
						"",
						calcolo.getPosizione());
				numAddNorm = numeroAddetti;
				ore = "D07101";
				settimane = "D07201";
			}
			else if (calcolo.getCodiceStudio().equalsIgnoreCase("uk08u"))
			{
				numeroAddetti =
					(
						getDoubleValue("A00101")
							+ getDoubleValue("A00201")
							+ getDoubleValue("A00301"))
						/ 312.0
						+ fattoreCorrettivoProf740()
							* 1;
				numAddNorm = numeroAddetti * 50 * 48;
				ore = "D03701";
				settimane = "D03801";
			}

			// This divides by numAddNorm, so both branches must assign it before this line.
			valoreCalcolato =
				(CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione())
					- CalcoliUtili.getCompensiTerziG(calcolo.getPosizione())
					- CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione()))
					/ numAddNorm;

			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if (valoreCalcolato < 0)
				segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
		} catch (ArithmeticException ae)
		{
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	/**
	 * Partner version of formula22_740. The tk25u branch passes A00501, and the uk08u branch
	 * scales the correction by the value of A00601.
	 */
	private void formula22_760() throws Exception
	{
		try
		{
			NumeroAddetti numAdd = NumeroAddetti.getInstance(1.0);
			double numeroAddetti = 0;
			if (calcolo.getCodiceStudio().equalsIgnoreCase("tk25u"))
			{
				numeroAddetti =
					numAdd.calcolaProfessionisti(
						numAdd.FORMULA_15,
						false,
						50,
						48,
						"D07101",
						"D07201",
						"A00501",
						calcolo.getPosizione());

				numAddNorm = numeroAddetti;
				ore = "D07101";
				settimane = "D07201";
				soci = "A00501";
			}
			else if (calcolo.getCodiceStudio().equalsIgnoreCase("uk08u"))
			{
				numeroAddetti =
					(
						getDoubleValue("A00101")
							+ getDoubleValue("A00201")
							+ getDoubleValue("A00301"))
						/ 312.0
						+ fattoreCorrettivoProf750760() * getDoubleValue("A00601");
				numAddNorm = numeroAddetti * 50 * 48;
				ore = "D03701";
				settimane = "D03801";
				soci = "A00601";
			}

			valoreCalcolato =
				(CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione())
					- CalcoliUtili.getCompensiTerziG(calcolo.getPosizione())
					- CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione()))
					/ numAddNorm;

			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if (valoreCalcolato < 0)
				segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
		} catch (ArithmeticException ae)
		{
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	/**
	 * The count is (A00101 + A00201) / 312 plus fattoreCorrettivoProf740(). The divisor is 1800 *
	 * count, as recorded in numAddNorm. The study-code branches only pick the recorded hours and
	 * weeks fields for tk29u, tk19u, tk22u and uk56u.
	 */
	private void formula23_740() throws Exception
	{
		try
		{
			double numeroAddetti =
				(getDoubleValue("A00101") + getDoubleValue("A00201")) / 312.0
					+ fattoreCorrettivoProf740();
			numAddNorm = numeroAddetti * 40 * 45;
			if (calcolo.getCodiceStudio().equalsIgnoreCase("tk29u"))
			{
				ore = "D04801";
				settimane = "D04901";
			}
			else if (calcolo.getCodiceStudio().equalsIgnoreCase("tk19u"))
			{
				ore = "D03901";
				settimane = "D04001";
			}
			else if (calcolo.getCodiceStudio().equalsIgnoreCase("tk22u"))
			{
				ore = "D04701";
				settimane = "D04801";
			}
			else if (calcolo.getCodiceStudio().equalsIgnoreCase("uk56u"))
			{
				ore = "D02701";
				settimane = "D02801";
			}
			valoreCalcolato =
				(CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione())
					- CalcoliUtili.getCompensiTerziG(calcolo.getPosizione())
					- CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione()))
					/ (1800 * numeroAddetti);
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if (valoreCalcolato < 0)
				segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
		} catch (ArithmeticException ae)
		{
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	/**
	 * Partner version of formula23_740. The correction is multiplied by the value of A00501, and
	 * each branch also records A00501 in soci.
	 */
	private void formula23_760() throws Exception
	{
		try
		{
			double numeroAddetti =
				(getDoubleValue("A00101") + getDoubleValue("A00201")) / 312.0
					+ fattoreCorrettivoProf750760() * getDoubleValue("A00501");
			numAddNorm = numeroAddetti * 40 * 45;
			if (calcolo.getCodiceStudio().equalsIgnoreCase("tk29u"))
			{
				ore = "D04801";
				settimane = "D04901";
				soci = "A00501";
			}
			else if (calcolo.getCodiceStudio().equalsIgnoreCase("tk19u"))
			{
				ore = "D03901";
				settimane = "D04001";
				soci = "A00501";
			}
			else if (calcolo.getCodiceStudio().equalsIgnoreCase("tk22u"))
			{
				ore = "D04701";
				settimane = "D04801";
				soci = "A00501";
			}
			else if (calcolo.getCodiceStudio().equalsIgnoreCase("uk56u"))
			{
				ore = "D02701";
				settimane = "D02801";
				soci = "A00501";
			}
			valoreCalcolato =
				(CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione())
					- CalcoliUtili.getCompensiTerziG(calcolo.getPosizione())
					- CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione()))
					/ (1800 * numeroAddetti);
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if (valoreCalcolato < 0)
				segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
		} catch (ArithmeticException ae)
		{
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	/**
	 * Uses FORMULA_64 with 40 and 45 over D04001 and D04101 for sg99u, and over MD04601 and
	 * MD04701 for every other study. The count is the divisor, and numAddNorm is set in each
	 * branch.
	 */
	private void formula25_740() throws Exception
	{
		try
		{
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0);
			double numAdd;
			if (calcolo.getCodiceStudio().equalsIgnoreCase("sg99u"))
			{
				numAdd =
					numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_64, true, 40, 45, "D04001", "D04101", "", calcolo.getPosizione());

				numAddNorm = numAdd;
				ore = "D04001";
				settimane = "D04101";
			}
			else
			{

				numAdd =
					numeroAddetti.calcolaProfessionisti(
						numeroAddetti.FORMULA_64,
						true,
						40,
						45,
						"MD04601",
						"MD04701",
						"",
						calcolo.getPosizione());

				numAddNorm = numAdd;
				ore = "MD04601";
				settimane = "MD04701";
			}
			double compensi = CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione());
			double compensiTerzi = CalcoliUtili.getCompensiTerziG(calcolo.getPosizione());
			double spese = CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione());
			valoreCalcolato = (compensi - compensiTerzi - spese) / numAdd;

			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if (valoreCalcolato < 0)
				segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
		} catch (ArithmeticException ae)
		{
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	/**
	 * Partner version of formula25_740, passing false and A00601. numAddNorm and soci are set
	 * after both branches, so they hold the same values whichever branch ran.
	 */
	private void formula25_760() throws Exception
	{
		try
		{
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0);
			double numAdd;
			if (calcolo.getCodiceStudio().equalsIgnoreCase("sg99u"))
			{
				numAdd =
					numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_64, false, 40, 45, "D04001", "D04101", "A00601", calcolo.getPosizione());
				ore = "D04001";
				settimane = "D04101";
			}
			else
			{

				numAdd =
					numeroAddetti.calcolaProfessionisti(
						numeroAddetti.FORMULA_64,
						false,
						40,
						45,
						"MD04601",
						"MD04701",
						"A00601",
						calcolo.getPosizione());
				ore = "MD04601";
				settimane = "MD04701";
			}

			double compensi = CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione());
			double compensiTerzi = CalcoliUtili.getCompensiTerziG(calcolo.getPosizione());
			double spese = CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione());
			numAddNorm = numAdd;
			soci = "A00601";

			valoreCalcolato = (compensi - compensiTerzi - spese) / numAdd;
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if (valoreCalcolato < 0)
				segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
		} catch (ArithmeticException ae)
		{
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	//TG93U

	private void formula28_740() throws Exception
	{
		// Hours default to 40 and weeks to 45 when their fields read 0. The partner weight is
		// min(40, hours) / 40 * min(45, weeks) / 45, added to five day fields over 312, with a
		// divisor of 1800 * count. With MD04901 = 20, MD05001 = 45 and 312 days, the count is 1 +
		// 0.5 = 1.5, the divisor 2700, and 54000 net gives 20.
		try
		{
			double md04901 = 40.0;
			double md05001 = 45.0;
			// A missing value and an explicit 0 are treated alike, so both fall back to the
			// default.
			if (getDoubleValue("MD04901") != 0.0)
				md04901 = getDoubleValue("MD04901");
			if (getDoubleValue("MD05001") != 0.0)
				md05001 = getDoubleValue("MD05001");
			double numAdd =
				(getDoubleValue("A00101")
					+ getDoubleValue("A00201")
					+ getDoubleValue("A00301")
					+ getDoubleValue("A00401")
					+ getDoubleValue("A00501"))
					/ 312.0
					+ Math.min(40.0D, md04901) / 40.0D * (Math.min(45.0, md05001) / 45.0D);

			valoreCalcolato =
				(CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione())
					- CalcoliUtili.getCompensiTerziG(calcolo.getPosizione())
					- CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione()))
					/ (1800 * numAdd);
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if (valoreCalcolato < 0)
				segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
		} catch (ArithmeticException ae)
		{
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	//TG93U

	private void formula28_760() throws Exception
	{
		// Hours and weeks are averaged per person by dividing by A00801, where 0 is replaced by 1.
		// Each is capped and normalised, and a weight of 0 or less becomes 1.0. The product is
		// then multiplied by the adjusted A00801. With A00801 = 2, MD04901 = 60 and MD05001 = 90,
		// the averages are 30 and 45, the weights 0.75 and 1.0, and the term 0.75 * 1.0 * 2 = 1.5.
		try
		{

			double a00801 = getDoubleValue("A00801");
			if (a00801 == 0.0)
				a00801 = 1.0;
			double md04901 = getDoubleValue("MD04901") / a00801;
			double md05001 = getDoubleValue("MD05001") / a00801;
			// Capping comes before normalising, so the weights never exceed 1.0. The test for 0 or
			// less comes after, so a zero or negative weight falls back to 1.0.
			md04901 = Math.min(md04901, 40) / 40.0D;
			md05001 = Math.min(md05001, 45) / 45.0D;
			if (md04901 <= 0)
				md04901 = 1.0D;
			if (md05001 <= 0)
				md05001 = 1.0D;

			// Because a00801 was forced to at least 1 when its field is 0, the partner term
			// contributes at least 1.0 when hours and weeks are empty. For example, it stays 1.0
			// with no partners and no hours.
			double numAdd =
				(getDoubleValue("A00101")
					+ getDoubleValue("A00201")
					+ getDoubleValue("A00301")
					+ getDoubleValue("A00401")
					+ getDoubleValue("A00501"))
					/ 312.0
					+ md04901 * md05001 * a00801;

			valoreCalcolato =
				(CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione())
					- CalcoliUtili.getCompensiTerziG(calcolo.getPosizione())
					- CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione()))
					/ (1800 * numAdd);
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if (valoreCalcolato < 0)
				segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
		} catch (ArithmeticException ae)
		{
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	//TG41U

	private void formula29_740() throws Exception
	{
		// Same scheme as formula28_740 with six day fields over 312 and the hours and weeks fields
		// MD06601 and MD06701. Zero readings default to 40 and 45. For example, 35 hours and 45
		// weeks give a weight of 0.875.
		try
		{
			double md06601 = 40.0;
			double md06701 = 45.0;
			if (getDoubleValue("MD06601") != 0.0)
				md06601 = getDoubleValue("MD06601");
			if (getDoubleValue("MD06701") != 0.0)
				md06701 = getDoubleValue("MD06701");
			double numAdd =
				(getDoubleValue("A00101")
					+ getDoubleValue("A00201")
					+ getDoubleValue("A00301")
					+ getDoubleValue("A00401")
					+ getDoubleValue("A00501")
					+ getDoubleValue("A00601"))
					/ 312.0
					+ Math.min(40.0, md06601) / 40.0 * (Math.min(45.0, md06701) / 45.0);

			valoreCalcolato =
				(CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione())
					- CalcoliUtili.getCompensiTerziG(calcolo.getPosizione())
					- CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione()))
					/ (1800 * numAdd);
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if (valoreCalcolato < 0)
				segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
		} catch (ArithmeticException ae)
		{
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	//TG41U

	private void formula29_760() throws Exception
	{
		// A00901 is replaced by 1 only for the per-person division. The final product reads A00901
		// again without that replacement, so when it is 0 the partner term disappears and only the
		// six day fields count. With A00901 = 3, MD06601 = 90 and MD06701 = 135, the averages are
		// 30 and 45, giving 3 * 0.75 * 1.0 = 2.25.
		try
		{
			double a00901 = getDoubleValue("A00901");
			if (a00901 == 0.0)
				a00901 = 1.0;

			double md06601 = getDoubleValue("MD06601") / a00901;
			double md06701 = getDoubleValue("MD06701") / a00901;

			// Only an exact 0 average falls back to the default 40 or 45 here. Unlike
			// formula28_760, the defaults are applied before capping, not as a weight of 1.0
			// afterwards.
			if (md06601 == 0.0)
				md06601 = 40.0;
			if (md06701 == 0.0)
				md06701 = 45.0;

			double numAdd =
				(getDoubleValue("A00101")
					+ getDoubleValue("A00201")
					+ getDoubleValue("A00301")
					+ getDoubleValue("A00401")
					+ getDoubleValue("A00501")
					+ getDoubleValue("A00601"))
					/ 312.0
					+ getDoubleValue("A00901")
						* (Math.min(40.0, md06601) / 40.0)
						* (Math.min(45.0, md06701) / 45.0);

			valoreCalcolato =
				(CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione())
					- CalcoliUtili.getCompensiTerziG(calcolo.getPosizione())
					- CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione()))
					/ (1800 * numAdd);
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if (valoreCalcolato < 0)
				segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
		} catch (ArithmeticException ae)
		{
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	//TG91U

	private void formula30_740() throws Exception
	{
		// Same scheme as formula29_740 but reading OreLavSett and SettLav, with the same defaults
		// of 40 and 45 when they read 0.
		try
		{
			double oreLavSet = 40.0;
			double settLavAnno = 45.0;
			if (getDoubleValue("OreLavSett") != 0.0)
				oreLavSet = getDoubleValue("OreLavSett");
			if (getDoubleValue("SettLav") != 0.0)
				settLavAnno = getDoubleValue("SettLav");
			double numAdd =
				(getDoubleValue("A00101")
					+ getDoubleValue("A00201")
					+ getDoubleValue("A00301")
					+ getDoubleValue("A00401")
					+ getDoubleValue("A00501")
					+ getDoubleValue("A00601"))
					/ 312.0
					+ Math.min(40.0D, oreLavSet) / 40.0D * (Math.min(45.0D, settLavAnno) / 45.0D);

			valoreCalcolato =
				(CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione())
					- CalcoliUtili.getCompensiTerziG(calcolo.getPosizione())
					- CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione()))
					/ (1800 * numAdd);
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if (valoreCalcolato < 0)
				segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
		} catch (ArithmeticException ae)
		{
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	//TG91U

	private void formula30_760() throws Exception
	{
		// Same scheme as formula29_760. OreLavSett and SettLav are averaged over A00901 (1 when it
		// is 0), and the partner term uses the raw A00901, so it is 0 when that field is 0.
		try
		{
			double a00901 = getDoubleValue("A00901");
			if (a00901 == 0.0)
				a00901 = 1.0;

			double oreLavSet = getDoubleValue("OreLavSett") / a00901;
			double settLavAnno = getDoubleValue("SettLav") / a00901;
			if (oreLavSet == 0.0)
				oreLavSet = 40.0;
			if (settLavAnno == 0.0)
				settLavAnno = 45.0;
			double numAdd =
				(getDoubleValue("A00101")
					+ getDoubleValue("A00201")
					+ getDoubleValue("A00301")
					+ getDoubleValue("A00401")
					+ getDoubleValue("A00501")
					+ getDoubleValue("A00601"))
					/ 312.0
					+ getDoubleValue("A00901")
						* (Math.min(40.0, oreLavSet) / 40.0)
						* (Math.min(45.0, settLavAnno) / 45.0);

			valoreCalcolato =
				(CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione())
					- CalcoliUtili.getCompensiTerziG(calcolo.getPosizione())
					- CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione()))
					/ (1800 * numAdd);
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if (valoreCalcolato < 0)
				segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
		} catch (ArithmeticException ae)
		{
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	//UK23U

	private void formula26_740() throws Exception
	{
		// ore and settimane are assigned before the call and passed as its arguments, so the
		// recorded codes are exactly those used. It uses FORMULA_72 with 50 and 48, NumeroAddetti
		// obtained with the month weighting, and the count as the divisor.
		try
		{
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
			double compensi = CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione());
			double compensiTerzi = CalcoliUtili.getCompensiTerziG(calcolo.getPosizione());
			double spese = CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione());
			double numAdd = 0;
			ore = "D05901";
			settimane = "D06001";

			numAdd =
				numeroAddetti.calcolaProfessionisti(
					numeroAddetti.FORMULA_72,
					true,
					50,
					48,
					ore,
					settimane,
					"",
					calcolo.getPosizione());

			numAddNorm = numAdd;
			valoreCalcolato = (compensi - compensiTerzi - spese) / numAdd;

			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if (valoreCalcolato < 0)
				segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
		} catch (ArithmeticException ae)
		{
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	//UK23U

	private void formula26_760() throws Exception
	{
		// Partner version of formula26_740. soci is set to A00501 first and then passed through
		// the field, like ore and settimane.
		try
		{
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
			double compensi = CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione());
			double compensiTerzi = CalcoliUtili.getCompensiTerziG(calcolo.getPosizione());
			double spese = CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione());

			double numAdd = 0;
			ore = "D05901";
			settimane = "D06001";
			soci = "A00501";

			numAdd =
				numeroAddetti.calcolaProfessionisti(
					numeroAddetti.FORMULA_72,
					false,
					50,
					48,
					ore,
					settimane,
					soci,
					calcolo.getPosizione());

			numAddNorm = numAdd;

			valoreCalcolato = (compensi - compensiTerzi - spese) / numAdd;

			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if (valoreCalcolato < 0)
				segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
		} catch (ArithmeticException ae)
		{
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	//TG94U

	private void formula27_740() throws Exception
	{
		// Uses calcolaProfessionistiCondizionato with an extra final true, and only for tg94u. For
		// any other study numAdd stays 0, numAddNorm records 0, and the division gives Infinity or
		// NaN, so the index is marked not computable.
		try
		{
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0);
			double compensi = CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione());
			double compensiTerzi = CalcoliUtili.getCompensiTerziG(calcolo.getPosizione());
			double spese = CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione());
			double numAdd = 0;

			if (calcolo.getCodiceStudio().equalsIgnoreCase("tg94u"))
			{
				ore = "D05801";
				settimane = "D05901";

				numAdd =
					numeroAddetti.calcolaProfessionistiCondizionato(
						numeroAddetti.FORMULA_15,
						true,
						40,
						45,
						ore,
						settimane,
						"",
						calcolo.getPosizione(),
						true);
			}

			numAddNorm = numAdd;

			valoreCalcolato = (compensi - compensiTerzi - spese) / numAdd;

			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if (valoreCalcolato < 0)
				segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
		} catch (ArithmeticException ae)
		{
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	//UG74U

	private void formula31_740() throws Exception
	{
		// Hours from D08701 and weeks from D08801 are capped at 40 and 45 and normalised. A weight
		// of exactly 0 becomes 1.0. Their product is added to three day fields over 312. With
		// D08701 = 30, D08801 = 45 and 156 days, the count is 0.5 + 0.75 = 1.25, giving a divisor
		// of 2250.
		try
		{
			double d08701 = getDoubleValue("D08701");
			double d08801 = getDoubleValue("D08801");
			double peso_ore = Math.min(d08701, 40.0) / 40.0;
			double peso_set = Math.min(d08801, 45.0) / 45.0;
			if (peso_ore == 0.0)
				peso_ore = 1.0;
			if (peso_set == 0.0)
				peso_set = 1.0;
			double numAdd =
				(getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301")) / 312.0 + peso_ore * peso_set;

			valoreCalcolato =
				(CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione())
					- CalcoliUtili.getCompensiTerziG(calcolo.getPosizione())
					- CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione()))
					/ (1800 * numAdd);

			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if (valoreCalcolato < 0)
				segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
		} catch (ArithmeticException ae)
		{
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	//UG74U

	private void formula31_760() throws Exception
	{
		// Hours and weeks are divided by A00601, with 0 replaced by 1, before capping. The weight
		// product is multiplied by that same adjusted value, so an empty A00601 still adds one
		// weighted person. With A00601 = 2, 60 hours and 90 weeks, the averages are 30 and 45,
		// giving 2 * 0.75 * 1.0 = 1.5.
		try
		{
			double a00601 = getDoubleValue("A00601");
			if (a00601 == 0)
				a00601 = 1;
			double d08701 = getDoubleValue("D08701");
			double d08801 = getDoubleValue("D08801");
			double peso_ore = Math.min(40.0, d08701 / a00601) / 40.0;
			double peso_set = Math.min(45.0, d08801 / a00601) / 45.0;
			if (peso_ore == 0.0)
				peso_ore = 1.0;
			if (peso_set == 0.0)
				peso_set = 1.0;
			double numAdd =
				(getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301")) / 312.0 + a00601 * (peso_ore * peso_set);

			valoreCalcolato =
				(CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione())
					- CalcoliUtili.getCompensiTerziG(calcolo.getPosizione())
					- CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione()))
					/ (1800 * numAdd);

			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if (valoreCalcolato < 0)
				segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
		} catch (ArithmeticException ae)
		{
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	//TG94U

	private void formula27_760() throws Exception
	{
		// Partner version of formula27_740. It uses the plain calcolaProfessionisti with false and
		// A00501 instead of the conditioned call. For any study other than tg94u it divides by 0,
		// and the index is marked not computable.
		try
		{
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0);
			double compensi = CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione());
			double compensiTerzi = CalcoliUtili.getCompensiTerziG(calcolo.getPosizione());
			double spese = CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione());
			double numAdd = 0;

			if (calcolo.getCodiceStudio().equalsIgnoreCase("tg94u"))
			{
				ore = "D05801";
				settimane = "D05901";
				soci = "A00501";

				numAdd =
					numeroAddetti.calcolaProfessionisti(
						numeroAddetti.FORMULA_15,
						false,
						40,
						45,
						ore,
						settimane,
						soci,
						calcolo.getPosizione());
			}

			numAddNorm = numAdd;

			valoreCalcolato = (compensi - compensiTerzi - spese) / numAdd;

			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if (valoreCalcolato < 0)
				segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
		} catch (ArithmeticException ae)
		{
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	//UK02U

	private void formula32_740() throws Exception
	{
		// FORMULA_15 count with 50 and 48 over D05801 and D05901 and no partner field. The count
		// is the divisor.
		try
		{
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0);
			double numadd = 0;

			numadd =
				numeroAddetti.calcolaProfessionisti(
					numeroAddetti.FORMULA_15,
					true,
					50,
					48,
					"D05801",
					"D05901",
					"",
					calcolo.getPosizione());
			numAddNorm = numadd;
			ore = "D05801";
			settimane = "D05901";
			valoreCalcolato =
				(CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione())
					- CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione())
					- CalcoliUtili.getCompensiTerziG(calcolo.getPosizione()))
					/ numadd;

			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if (valoreCalcolato < 0)
				segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
		} catch (ArithmeticException ae)
		{
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	//UK02U

	private void formula32_760() throws Exception
	{
		// Partner version of formula32_740, passing false and A00501.
		try
		{
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0);
			double numadd = 0;

			numadd =
				numeroAddetti.calcolaProfessionisti(
					numeroAddetti.FORMULA_15,
					false,
					50,
					48,
					"D05801",
					"D05901",
					"A00501",
					calcolo.getPosizione());

			numAddNorm = numadd;
			ore = "D05801";
			settimane = "D05901";
			soci = "A00501";

			valoreCalcolato =
				(CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione())
					- CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione())
					- CalcoliUtili.getCompensiTerziG(calcolo.getPosizione()))
					/ numadd;

			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if (valoreCalcolato < 0)
				segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
		} catch (ArithmeticException ae)
		{
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	//UK06U

	private void formula33_740() throws Exception
	{
		// FORMULA_15 count with 50 and 48 over D05501 and D05601. The count is the divisor.
		try
		{
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0);
			double numadd = 0;
			numadd =
				numeroAddetti.calcolaProfessionisti(
					numeroAddetti.FORMULA_15,
					true,
					50,
					48,
					"D05501",
					"D05601",
					"",
					calcolo.getPosizione());

			numAddNorm = numadd;
			ore = "D05501";
			settimane = "D05601";

			valoreCalcolato =
				(CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione())
					- CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione())
					- CalcoliUtili.getCompensiTerziG(calcolo.getPosizione()))
					/ numadd;

			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if (valoreCalcolato < 0)
				segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
		} catch (ArithmeticException ae)
		{
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	//UK06U

	private void formula33_760() throws Exception
	{
		// Partner version of formula33_740, passing false and A00501.
		try
		{
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0);

			double numadd = 0;

			numadd =
				numeroAddetti.calcolaProfessionisti(
					numeroAddetti.FORMULA_15,
					false,
					50,
					48,
					"D05501",
					"D05601",
					"A00501",
					calcolo.getPosizione());

			numAddNorm = numadd;
			ore = "D05501";
			settimane = "D05601";
			soci = "A00501";

			valoreCalcolato =
				(CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione())
					- CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione())
					- CalcoliUtili.getCompensiTerziG(calcolo.getPosizione()))
					/ numadd;

			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if (valoreCalcolato < 0)
				segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
		} catch (ArithmeticException ae)
		{
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	//UK17U

	private void formula34_740() throws Exception
	{
		// FORMULA_15 count with 50 and 48 over D04301 and D04401. The count is the divisor.
		try
		{
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0);
			double numadd = 0;
			numadd =
				numeroAddetti.calcolaProfessionisti(
					numeroAddetti.FORMULA_15,
					true,
					50,
					48,
					"D04301",
					"D04401",
					"",
					calcolo.getPosizione());

			numAddNorm = numadd;
			ore = "D04301";
			settimane = "D04401";
			valoreCalcolato =
				(CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione())
					- CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione())
					- CalcoliUtili.getCompensiTerziG(calcolo.getPosizione()))
					/ numadd;

			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if (valoreCalcolato < 0)
				segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
		} catch (ArithmeticException ae)
		{
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	//UK17U

	private void formula34_760() throws Exception
	{
		// Partner version of formula34_740, passing false and A00501.
		try
		{
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0);
			double numadd =
				numeroAddetti.calcolaProfessionisti(
					numeroAddetti.FORMULA_15,
					false,
					50,
					48,
					"D04301",
					"D04401",
					"A00501",
					calcolo.getPosizione());

			numAddNorm = numadd;
			ore = "D04301";
			settimane = "D04401";
			soci = "A00501";
			valoreCalcolato =
				(CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione())
					- CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione())
					- CalcoliUtili.getCompensiTerziG(calcolo.getPosizione()))
					/ numadd;

			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if (valoreCalcolato < 0)
				segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
		} catch (ArithmeticException ae)
		{
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	/**
	 * FORMULA_15 count with 50 and 48 over D02701 and D02801, obtained with 1.0.
	 */
	private void formula36_740() throws Exception
	{
		try
		{
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0);
			double numadd =
				numeroAddetti.calcolaProfessionisti(
					numeroAddetti.FORMULA_15,
					true,
					50,
					48,
					"D02701",
					"D02801",
					"",
					calcolo.getPosizione());

			numAddNorm = numadd;
			ore = "D02701";
			settimane = "D02801";

			valoreCalcolato =
				(CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione())
					- CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione())
					- CalcoliUtili.getCompensiTerziG(calcolo.getPosizione()))
					/ numadd;

			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if (valoreCalcolato < 0)
				segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
		} catch (ArithmeticException ae)
		{
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	/**
	 * Partner version of formula36_740, passing false and A00501.
	 */
	private void formula36_760() throws Exception
	{
		try
		{
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0);
			double numadd =
				numeroAddetti.calcolaProfessionisti(
					numeroAddetti.FORMULA_15,
					false,
					50,
					48,
					"D02701",
					"D02801",
					"A00501",
					calcolo.getPosizione());

			numAddNorm = numadd;
			ore = "D02701";
			settimane = "D02801";
			soci = "A00501";

			valoreCalcolato =
				(CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione())
					- CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione())
					- CalcoliUtili.getCompensiTerziG(calcolo.getPosizione()))
					/ numadd;

			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if (valoreCalcolato < 0)
				segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
		} catch (ArithmeticException ae)
		{
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	//UG53U

	private void formula37_740() throws Exception
	{
		// FORMULA_21 count with 50 and 48 over D06701 and D06801. NumeroAddetti is obtained with
		// the month weighting from calcolo. The count is the divisor.
		try
		{
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
			double numadd = 0;
			numadd =
				numeroAddetti.calcolaProfessionisti(
					numeroAddetti.FORMULA_21,
					true,
					50,
					48,
					"D06701",
					"D06801",
					"",
					calcolo.getPosizione());

			numAddNorm = numadd;
			ore = "D06701";
			settimane = "D06801";
			valoreCalcolato =
				(CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione())
					- CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione())
					- CalcoliUtili.getCompensiTerziG(calcolo.getPosizione()))
					/ numadd;
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if (valoreCalcolato < 0)
				segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
		} catch (ArithmeticException ae)
		{
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	//UG53U

	private void formula37_760() throws Exception
	{
		// Partner version of formula37_740. calcolaProfessionisti receives false, D06701, D06801
		// and A00901, and its result is the divisor.
		try
		{
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
			double numadd =
				numeroAddetti.calcolaProfessionisti(
					numeroAddetti.FORMULA_21,
					false,
					50,
					48,
					"D06701",
					"D06801",
					"A00901",
					calcolo.getPosizione());
			numAddNorm = numadd;
			ore = "D08301";
			settimane = "D08401";
			soci = "A00601";

			valoreCalcolato =
				(CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione())
					- CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione())
					- CalcoliUtili.getCompensiTerziG(calcolo.getPosizione()))
					/ numadd;
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if (valoreCalcolato < 0)
				segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
		} catch (ArithmeticException ae)
		{
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	//TK30U

	private void formula38_740() throws Exception
	{
		// FORMULA_64 count with 50 and 48 over D08301 and D08401, using the month weighting. The
		// count is the divisor.
		try
		{
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
			double numadd =
				numeroAddetti.calcolaProfessionisti(
					numeroAddetti.FORMULA_64,
					true,
					50,
					48,
					"D08301",
					"D08401",
					"",
					calcolo.getPosizione());

			numAddNorm = numadd;
			ore = "D08301";
			settimane = "D08401";
			valoreCalcolato =
				(CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione())
					- CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione())
					- CalcoliUtili.getCompensiTerziG(calcolo.getPosizione()))
					/ numadd;

			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if (valoreCalcolato < 0)
				segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
		} catch (ArithmeticException ae)
		{
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	//TK30U

	private void formula38_760() throws Exception
	{
		// Partner version of formula38_740. The count is computed with false and the partner field
		// A00601.
		try
		{
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
			double numadd =
				numeroAddetti.calcolaProfessionisti(
					numeroAddetti.FORMULA_64,
					false,
					50,
					48,
					"D08301",
					"D08401",
					"A00601",
					calcolo.getPosizione());

			numAddNorm = numadd;
			ore = "D08301";
			settimane = "D08401";
			soci = "A00901";

			valoreCalcolato =
				(CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione())
					- CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione())
					- CalcoliUtili.getCompensiTerziG(calcolo.getPosizione()))
					/ numadd;

			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if (valoreCalcolato < 0)
				segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
		} catch (ArithmeticException ae)
		{
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	//TG99U

	private void formulaTG99U_740() throws Exception
	{
		// FORMULA_64 count with 50 and 48 over D03301 and D03401, using the month weighting. Net
		// compensation is compensi minus third-party compensation minus CoCoCo spending, divided
		// by the count.
		try
		{
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
			double numAdd =
				numeroAddetti.calcolaProfessionisti(
					numeroAddetti.FORMULA_64,
					true,
					50,
					48,
					"D03301",
					"D03401",
					"",
					calcolo.getPosizione());
			numAddNorm = numAdd;
			ore = "D03301";
			settimane = "D03401";
			double compensi = CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione());
			double compensiTerzi = CalcoliUtili.getCompensiTerziG(calcolo.getPosizione());
			double spese = CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione());
			valoreCalcolato = (compensi - compensiTerzi - spese) / numAdd;

			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if (valoreCalcolato < 0)
				segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
		} catch (ArithmeticException ae)
		{
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	//TG99U

	private void formulaTG99U_760() throws Exception
	{
		// Partner version of formulaTG99U_740, passing false and A00601, which is also recorded in
		// soci.
		try
		{
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
			double numAdd =
				numeroAddetti.calcolaProfessionisti(
					numeroAddetti.FORMULA_64,
					false,
					50,
					48,
					"D03301",
					"D03401",
					"A00601",
					calcolo.getPosizione());
			numAddNorm = numAdd;
			ore = "D03301";
			settimane = "D03401";
			soci = "A00601";
			double compensi = CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione());
			double compensiTerzi = CalcoliUtili.getCompensiTerziG(calcolo.getPosizione());
			double spese = CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione());
			valoreCalcolato = (compensi - compensiTerzi - spese) / numAdd;

			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if (valoreCalcolato < 0)
				segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
		} catch (ArithmeticException ae)
		{
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	//	UG73B

	private void formulaUG73B_740() throws Exception
	{
		// FORMULA_64 count with 50 and 48 over D04001 and D04101, using the month weighting. The
		// count is the divisor and is stored in numAddNorm.
		try
		{
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
			double numAdd =
				numeroAddetti.calcolaProfessionisti(
					numeroAddetti.FORMULA_64,
					true,
					50,
					48,
					"D04001",
					"D04101",
					"",
					calcolo.getPosizione());
			numAddNorm = numAdd;
			ore = "D04001";
			settimane = "D04101";
			double compensi = CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione());
			double compensiTerzi = CalcoliUtili.getCompensiTerziG(calcolo.getPosizione());
			double spese = CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione());
			valoreCalcolato = (compensi - compensiTerzi - spese) / numAdd;

			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if (valoreCalcolato < 0)
				segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
		} catch (ArithmeticException ae)
		{
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	//	UG73B

	private void formulaUG73B_760() throws Exception
	{
		// Partner version of formulaUG73B_740. The count is computed with false over D04001,
		// D04101 and A00601.
		try
		{
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
			double numAdd =
				numeroAddetti.calcolaProfessionisti(
					numeroAddetti.FORMULA_64,
					false,
					50,
					48,
					"D04001",
					"D04101",
					"A00601",
					calcolo.getPosizione());
			numAddNorm = numAdd;
			ore = "D03301";
			settimane = "D03401";
			soci = "A00601";
			double compensi = CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione());
			double compensiTerzi = CalcoliUtili.getCompensiTerziG(calcolo.getPosizione());
			double spese = CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione());
			valoreCalcolato = (compensi - compensiTerzi - spese) / numAdd;

			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if (valoreCalcolato < 0)
				segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
		} catch (ArithmeticException ae)
		{
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	//UG87U

	private void formulaUG87U_740() throws Exception
	{
		// FORMULA_21 count with 50 and 48 over D03901 and D04001, using the month weighting. The
		// count is the divisor.
		try
		{
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
			double numAdd =
				numeroAddetti.calcolaProfessionisti(
					numeroAddetti.FORMULA_21,
					true,
					50,
					48,
					"D03901",
					"D04001",
					"",
					calcolo.getPosizione());
			numAddNorm = numAdd;
			ore = "D03901";
			settimane = "D04001";
			double compensi = CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione());
			double compensiTerzi = CalcoliUtili.getCompensiTerziG(calcolo.getPosizione());
			double spese = CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione());
			valoreCalcolato = (compensi - compensiTerzi - spese) / numAdd;

			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if (valoreCalcolato < 0)
				segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
		} catch (ArithmeticException ae)
		{
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	//UG87U

	private void formulaUG87U_760() throws Exception
	{
		// Partner version of formulaUG87U_740, passing false and A00901, which is also recorded in
		// soci.
		try
		{
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
			double numAdd =
				numeroAddetti.calcolaProfessionisti(
					numeroAddetti.FORMULA_21,
					false,
					50,
					48,
					"D03901",
					"D04001",
					"A00901",
					calcolo.getPosizione());
			numAddNorm = numAdd;
			ore = "D03901";
			settimane = "D04001";
			double compensi = CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione());
			double compensiTerzi = CalcoliUtili.getCompensiTerziG(calcolo.getPosizione());
			double spese = CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione());
			soci = "A00901";
			valoreCalcolato = (compensi - compensiTerzi - spese) / numAdd;

			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if (valoreCalcolato < 0)
				segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
		} catch (ArithmeticException ae)
		{
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	/*
	 * (non Javadoc)
	 * @see calcolo.Indice#getDescrizione()
	 */
	@Override
	public String getDescrizione()
	{
		// Fixed label returned for this index whatever formula was chosen.
		return "Resa oraria";
	}

	/**
	 * Returns the divisor recorded by the formula that ran in the constructor, or 0.0 if that
	 * formula never assigned it.
	 */
	public double getNumAddNorm()
	{
		return numAddNorm;
	}

	/**
	 * @return Returns the ore.
	 */
	public String getOre()
	{
		// Field code the formula recorded for weekly hours. It is null when the chosen formula, or
		// its study-code branch, assigns none.
		return ore;
	}

	/**
	 * @return Returns the settimane.
	 */
	public String getSettimane()
	{
		// Field code recorded for weeks worked. It is null under the same conditions as getOre.
		return settimane;
	}

	/**
	 * @return Returns the soci.
	 */
	public String getSoci()
	{
		// Field code recorded for partners. It is null after any _740 formula, since none of them
		// assigns it, and after the formulas that record no field codes.
		return soci;
	}
}
