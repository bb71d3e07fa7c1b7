/*
 * Computes the capital-yield index for one tax position: the constructor picks a private formula
 * by study code and declaration model and runs it through reflection. The chosen formula reads
 * figures through CalcoliUtili and the calcolo object, divides a revenue-based numerator by a
 * months-weighted asset or stock value, and stores the result in inherited state. valoreCalcolato
 * holds the ratio, segno marks a negative result, coerente marks a result outside min and max, and
 * calcolabile marks a division that gave NaN or infinity. The table must be filled before the
 * lookup, which is why the constructor loads it first.
 */
package calcolo;

import common.CalcoliUtili;
import common.MetodiUtili;

import java.lang.reflect.Method;
import java.util.Hashtable;

public class ResaCap extends Indice {
  /**
   * Maps a key of study code plus declaration-model suffix to the bare name of a private formula
   * method; a repeated put for the same key keeps only the last name.
   */
  private Hashtable tabellaFormule = new Hashtable();

  /**
   * The formula runs inside the constructor, so the result fields are already set when
   * construction returns.
   */
  public ResaCap(Calcolo calcolo) {
    super(calcolo);

    // Must come before the lookup, or every key would miss and no formula would run.
    caricaTabellaFormule();
    Class c = null;
    Method m = null;
    try {
      // Class.toString() returns "class " followed by the qualified name, so cutting the first six
      // characters leaves the name that forName expects.
      c = Class.forName(this.getClass().toString().substring(6));
      // A study code and model with no entry make get return null, so getDeclaredMethod throws;
      // that exception is only logged, and the inherited fields keep whatever values they already
      // held.
      m = c.getDeclaredMethod((String) tabellaFormule.get(calcolo
          .getCodiceStudio()
          + this.modelloDichiarazione));
      // Calling a private method through reflection works here because the call comes from the
      // declaring class. An exception other than ArithmeticException thrown inside the formula
      // reaches the catch below wrapped in InvocationTargetException.
      m.invoke(this);
    } catch (Exception e) {
      // Failures are logged and not rethrown, so a caller cannot tell a missing formula from a
      // computed one by the constructor alone.
      MetodiUtili.logEccezioni(e);
    }

  }

  /**
   * Popola la tabella contenente gli associazioni tra indici per codice studio e
   *stringhe che rapprensentano il nome della formula ad esso associata I nomi
   * dei metodi vanno popolati col solo nome del metodo
   */

  private void caricaTabellaFormule() {
    // Each study code appears twice, once for each model suffix, and both entries point to the
    // same formula, so the model never changes the calculation.
    tabellaFormule.put("TK10U" + _740, "formula7"); // presente per 740/750
    tabellaFormule.put("TK10U" + _750, "formula7"); // presente per 740/750
    tabellaFormule.put("TK24U" + _740, "formula7"); // presente per 740/750
    tabellaFormule.put("TK24U" + _750, "formula7"); // presente per 740/750
    tabellaFormule.put("TK25U" + _740, "formula7"); // presente per 740/750
    tabellaFormule.put("TK25U" + _750, "formula7"); // presente per 740/750
    tabellaFormule.put("TK29U" + _740, "formula7"); // presente per 740/750
    tabellaFormule.put("TK29U" + _750, "formula7"); // presente per 740/750
    // Most study codes share formula10; TD30U, UG79U and SK30U each point to a formula of their
    // own.
    tabellaFormule.put("UD05U" + _740, "formula10"); // presente per 740/750
    tabellaFormule.put("UD05U" + _750, "formula10"); // presente per 740/750
    tabellaFormule.put("UG38U" + _740, "formula10"); // presente per 740/750
    tabellaFormule.put("UG38U" + _750, "formula10"); // presente per 740/750
    tabellaFormule.put("UD11U" + _740, "formula10"); // presente per 740/750
    tabellaFormule.put("UD11U" + _750, "formula10"); // presente per 740/750
    tabellaFormule.put("TD30U" + _740, "formula8"); // presente per 740/750
    tabellaFormule.put("TD30U" + _750, "formula8"); // presente per 740/750
    tabellaFormule.put("UD30U" + _740, "formula10"); // presente per 740/750
    tabellaFormule.put("UD30U" + _750, "formula10"); // presente per 740/750
    tabellaFormule.put("UD31U" + _740, "formula10"); // presente per 740/750
    tabellaFormule.put("UD31U" + _750, "formula10"); // presente per 740/750
    tabellaFormule.put("UD36U" + _740, "formula10"); // presente per 740/750
    tabellaFormule.put("UD36U" + _750, "formula10"); // presente per 740/750
    tabellaFormule.put("UD37U" + _740, "formula10"); // presente per 740/750
    tabellaFormule.put("UD37U" + _750, "formula10"); // presente per 740/750
    tabellaFormule.put("UD15U" + _740, "formula10"); // presente per 740/750
    tabellaFormule.put("UD15U" + _750, "formula10"); // presente per 740/750
    tabellaFormule.put("UD17U" + _740, "formula10"); // presente per 740/750
    tabellaFormule.put("UD17U" + _750, "formula10"); // presente per 740/750
    tabellaFormule.put("UD22U" + _740, "formula10"); // presente per 740/750
    tabellaFormule.put("UD22U" + _750, "formula10"); // presente per 740/750
    tabellaFormule.put("UD23U" + _740, "formula10"); // presente per 740/750
    tabellaFormule.put("UD23U" + _750, "formula10"); // presente per 740/750
    tabellaFormule.put("UD25U" + _740, "formula10"); // presente per 740/750
    tabellaFormule.put("UD25U" + _750, "formula10"); // presente per 740/750
    tabellaFormule.put("UD29U" + _740, "formula10"); // presente per 740/750
    tabellaFormule.put("UD29U" + _750, "formula10"); // presente per 740/750
    tabellaFormule.put("UG52U" + _740, "formula10"); // presente per 740/750
    tabellaFormule.put("UG52U" + _750, "formula10"); // presente per 740/750
    tabellaFormule.put("UG79U" + _740, "formula11"); // presente per 740/750
    tabellaFormule.put("UG79U" + _750, "formula11"); // presente per 740/750
    tabellaFormule.put("TG98U" + _740, "formula10"); // presente per 740/750
    tabellaFormule.put("TG98U" + _750, "formula10"); // presente per 740/750
    tabellaFormule.put("UG81U" + _740, "formula10"); // presente per 740/750
    tabellaFormule.put("UG81U" + _750, "formula10"); // presente per 740/750
    // SK30U is the only code whose formula branches on the income type.
    tabellaFormule.put("SK30U" + _740, "formula4"); // presente per 740/750
    tabellaFormule.put("SK30U" + _750, "formula4"); // presente per 740/750
    tabellaFormule.put("UK02U" + _740, "formula7"); // presente per 740/750
    tabellaFormule.put("UK02U" + _750, "formula7"); // presente per 740/750
    tabellaFormule.put("UK06U" + _740, "formula7"); // presente per 740/750
    tabellaFormule.put("UK06U" + _750, "formula7"); // presente per 740/750
    tabellaFormule.put("UK17U" + _740, "formula7"); // presente per 740/750
    tabellaFormule.put("UK17U" + _750, "formula7"); // presente per 740/750
    tabellaFormule.put("UK03U" + _740, "formula7"); // presente per 740/750
    tabellaFormule.put("UK03U" + _750, "formula7"); // presente per 740/750
    tabellaFormule.put("UK04U" + _740, "formula7"); // presente per 740/750
    tabellaFormule.put("UK04U" + _750, "formula7"); // presente per 740/750
    tabellaFormule.put("UK05U" + _740, "formula7"); // presente per 740/750
    tabellaFormule.put("UK05U" + _750, "formula7"); // presente per 740/750
    tabellaFormule.put("UK18U" + _740, "formula7"); // presente per 740/750
    tabellaFormule.put("UK18U" + _750, "formula7"); // presente per 740/750
    tabellaFormule.put("UG89U" + _740, "formula10"); // presente per 740/750
    tabellaFormule.put("UG89U" + _750, "formula10"); // presente per 740/750
  }

  // SK30U --> (compDic[G]/cvBenStrMobG[U])
  private void formula4() throws Exception {
    try {
      // Income type 2 uses declared compensation over the G-form asset value, and type 1 uses
      // revenue over mobile assets. Any other value skips both assignments, so the checks below
      // run on whatever valoreCalcolato already held.
      if (calcolo.getTipoReddito() == 2) {
        valoreCalcolato = CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione())
        / (CalcoliUtili.getValBeniStrumMobG(calcolo.getPosizione())
        * calcolo.getPonderazioneMesi());
      }
      else if (calcolo.getTipoReddito() == 1) {
        valoreCalcolato =
            CalcoliUtili.getRicavi(calcolo.getPosizione())
            / (CalcoliUtili.getBeniStrumentaliMobili(calcolo.getPosizione())
               * calcolo.getPonderazioneMesi());
      }
      // Floating-point division in Java never throws, so a zero denominator yields Infinity, or
      // NaN for 0/0. This explicit throw sends both cases into the catch. For example, 50000 / (0
      // * 12) gives Infinity, which ends with value 0 and calcolabile 1.
      if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
        throw new ArithmeticException();
      }
      // A negative ratio is still kept as the result; only the flag is set.
      if (valoreCalcolato < 0) {
        segno = 1;
      }
      // The bounds are inclusive, so a value equal to min or max counts as coherent.
      if (valoreCalcolato < min || valoreCalcolato > max) {
        coerente = 1;
      }
    } catch (ArithmeticException ae) {
      // A ratio that cannot be computed is reported as zero and as not coherent, regardless of the
      // bounds.
      valoreCalcolato = 0;
      calcolabile = 1;
      coerente = 1;
    }

  } //formula4

  // ricavi / (stock * mesi)

  private void formula5() throws Exception {
    try {
      // Revenue is divided by stock scaled by the months weighting.
      valoreCalcolato = CalcoliUtili.getRicavi(calcolo.getPosizione())
          / (CalcoliUtili.getStock(calcolo.getPosizione()) *
             calcolo.getPonderazioneMesi());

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

  } //formula5

  // (ricavi - costo venduto (cvProd)) / (stock * mesi)
  private void formula6() throws Exception {
    try {
      // Subtracts the cost of goods sold from revenue before dividing by months-weighted stock; a
      // cost above revenue gives a negative ratio and sets segno.
      valoreCalcolato = (CalcoliUtili.getRicavi(calcolo.getPosizione())
                         - CalcoliUtili.getCvProdCond(calcolo.getPosizione()))
          / (CalcoliUtili.getStock(calcolo.getPosizione()) *
             calcolo.getPonderazioneMesi());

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
  } //formula6

  // TK10U - TK24U - TK25U - TK29U - UK02U - UK03U - UK04U - UK05U - UK06U - UK17U - UK18U
  private void formula7() throws Exception {
    try {
      // Uses only the G-form figures, with no branch on income type, for all the professional
      // study codes listed above.
      valoreCalcolato = CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione())
          / (CalcoliUtili.getValBeniStrumMobG(calcolo.getPosizione())
             * calcolo.getPonderazioneMesi());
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

  // TD30U
  private void formula8() throws Exception {
    try {
      // Unlike the other asset-based formulas, the mobile-asset value goes through the inherited
      // max with 1 as second argument before being scaled by months. A zero denominator can then
      // come only from the months weighting.
      valoreCalcolato =
          (CalcoliUtili.getRicavi(calcolo.getPosizione()) - CalcoliUtili.getCvProdCond(calcolo.getPosizione()))
          /
          (max(CalcoliUtili.getBeniStrumentaliMobili(calcolo.getPosizione()), 1)
           *
           calcolo.getPonderazioneMesi());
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

  // ricavi / (beniStrMobili * mesi)
  private void formula9() throws Exception {
    try {
      // The same revenue-over-mobile-assets ratio as the type-1 branch of formula4.
      valoreCalcolato = CalcoliUtili.getRicavi(calcolo.getPosizione())
          /
          (CalcoliUtili.getBeniStrumentaliMobili(calcolo.getPosizione())
           *
           calcolo.getPonderazioneMesi());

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
  } // formula9

  /*  UG52U - UG38U - UD30U - UD31U - UD36U - UD11U - UD37U - UD15U
    UD17U - UD22U - UD23U - UD25U - UD29U - TG98U - UG81U - UD05U - UG89U*/
  private void formula10() throws Exception {
    try {
      // Revenue here comes from the 2007 getter and not from getRicavi, and the aggi term adds net
      // commissions, which are commission revenue minus its cost.
      double ricavi = CalcoliUtili.getRicavi2007(calcolo.getPosizione());
      double aggi =
          CalcoliUtili.getRicaviAggi(calcolo.getPosizione()) -
          CalcoliUtili.getCvAggi(calcolo.getPosizione());
      double cvProd =
          CalcoliUtili.getCvProdCondDeltaArt93(calcolo.getPosizione());
      double spsServizi = CalcoliUtili.getCeServiziEuroMax(calcolo.getPosizione());
      double altriCosti = CalcoliUtili.getAltriCostiServizi(calcolo.getPosizione());
      double oneri = CalcoliUtili.getOneriDiversi(calcolo.getPosizione());
      double altreCompNeg =
          CalcoliUtili.getComponentiNegativeNettoUtili(calcolo.getPosizione());
      // Negative asset values are clamped to 0, so they give a zero denominator and end as not
      // computable instead of as a misleading negative ratio.
      double valBeni =
          Math.max(0, CalcoliUtili.getBeniStrumentaliMobili(calcolo.getPosizione()));

      // Example: revenue 200000, aggi 0, cost of goods 80000, services 20000, other costs 10000,
      // charges 5000 and negative components 5000 give a numerator of 80000. With assets of 40000
      // and a weighting of 12, the denominator is 480000, so the result is about 0.167.
      double numeratore = (ricavi + aggi - cvProd - spsServizi -
                           altriCosti - oneri - altreCompNeg);
      // A zero months weighting also makes the denominator zero and routes the result to the
      // not-computable branch.
      double denominatore = (valBeni * calcolo.getPonderazioneMesi());
      valoreCalcolato = numeratore / denominatore;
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

  } //formula10

  // UG79U
  private void formula11() throws Exception {
    try {
      // This is the same structure as formula10 but deducts only the cost of goods, so with equal
      // inputs the result is never lower than formula10's.
      double ricavi = CalcoliUtili.getRicavi2007(calcolo.getPosizione());
      double aggi =
          CalcoliUtili.getRicaviAggi(calcolo.getPosizione()) -
          CalcoliUtili.getCvAggi(calcolo.getPosizione());
      double cvProd =
          CalcoliUtili.getCvProdCondDeltaArt93(calcolo.getPosizione());
      double valBeni =
          Math.max(0, CalcoliUtili.getBeniStrumentaliMobili(calcolo.getPosizione()));

      // Example: revenue 100000, aggi 2000 and cost of goods 40000 give 62000. Over 10000 assets
      // weighted by 12, that is 120000, so the ratio is about 0.517.
      double numeratore = (ricavi + aggi - cvProd);
      double denominatore = (valBeni * calcolo.getPonderazioneMesi());
      valoreCalcolato = numeratore / denominatore;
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

  } //formula11

  /**
   * Restituisce la descrizione dell'indice.
   *
   * @return String
   */
  @Override
  public String getDescrizione() {
    // The label is fixed for every study code, whichever formula ran.
    return "Resa del capitale";
  }

} //class
