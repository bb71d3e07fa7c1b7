/*
 * Computes the operating margin on sales as a percentage for one declaration and flags the result.
 * The constructor fills a table that maps a study code joined with a declaration model to the name
 * of a private formula method, then finds that method by reflection and runs it on this instance.
 * Every formula reads its amounts through CalcoliUtili from the position of calcolo_2, divides a
 * margin times 100 by a revenue base, and writes the inherited fields valoreCalcolato, segno,
 * coerente and calcolabile. So the table must be loaded before the lookup, and the lookup must
 * happen after super(calcolo) has set up the inherited state.
 */
package calcolo;

import common.CalcoliUtili;
import common.MetodiUtili;

import java.lang.reflect.Method;
import java.util.Hashtable;

/**
 * Classe per il calcolo dell'indice 
 * Margine operativo lordo sulle vendite (in %)
 */
public class MolVen extends Indice {

    /**
     * Keys are a study code followed by a model constant, and values are names of no-argument
     * methods declared in this class. A raw Hashtable is used, so the value is cast to String at
     * lookup, and a missing key makes get return null.
     */
    private Hashtable tabellaFormule = new Hashtable();

    /**
     * All of the work happens here, so the index has its value as soon as the object exists. Any
     * failure is logged and not thrown, which leaves the inherited result fields as the superclass
     * left them.
     */
    public MolVen(Calcolo calcolo) {
        super(calcolo);

        // This must run before the lookup below, or every key would miss. The field initializer of
        // tabellaFormule has already run at this point, because field initializers run right after
        // super(calcolo) returns.
        caricaTabellaFormule();

        try {
            // la formula da applicare viene scelta per codice studio e modello e invocata per nome
            Class c = Class.forName(this.getClass().toString().substring(6));
            // The key is the study code as a string followed by modelloDichiarazione, for example
            // "TM37U" followed by the value of _740. An unknown study code gives a null name, and
            // getDeclaredMethod then throws. That exception reaches the catch below, so no formula
            // runs.
            Method m = c.getDeclaredMethod((String) tabellaFormule.get(String.valueOf(calcolo.getCodiceStudio()) + modelloDichiarazione));
            // The caller is this same class, so Java's access check allows the private method
            // without setAccessible. An exception thrown inside the formula comes back wrapped in
            // an InvocationTargetException and is logged below.
            m.invoke(this);
        } catch (Exception e) {
            // Any exception stops the computation here: a missing key, a missing method, or an
            // error from the formula. It is logged and the object is still built, so callers must
            // not take a finished constructor as proof that a formula ran.
            MetodiUtili.logEccezioni(e);
        }

    }

    //carica la tabella delle formule	
    private void caricaTabellaFormule() {
        // Each study code gets two entries, one per model constant, and both name the same
        // formula, so the model does not change the choice for any study listed. The two keys
        // differ only if _740 and _750 give different strings. If they ever match, the second put
        // replaces the first, with no effect here since the values are equal.
        tabellaFormule.put("UD36U" + _740, "formula11_740");
        tabellaFormule.put("UD36U" + _750, "formula11_740");

        tabellaFormule.put("UD29U" + _740, "formula11_740");
        tabellaFormule.put("UD29U" + _750, "formula11_740");

        tabellaFormule.put("UD25U" + _740, "formula11_740");
        tabellaFormule.put("UD25U" + _750, "formula11_740");

        // Studies mapped to formula4_740 use revenue net of the costs from getCvCond, services,
        // production and the F12 amount.
        tabellaFormule.put("TM37U" + _740, "formula4_740");
        tabellaFormule.put("TM37U" + _750, "formula4_740");

        tabellaFormule.put("UD22U" + _740, "formula11_740");
        tabellaFormule.put("UD22U" + _750, "formula11_740");

        tabellaFormule.put("UD37U" + _740, "formula11_740");
        tabellaFormule.put("UD37U" + _750, "formula11_740");

        tabellaFormule.put("TM11U" + _740, "formula4_740");
        tabellaFormule.put("TM11U" + _750, "formula4_740");

        tabellaFormule.put("TM36U" + _740, "formula4_740");
        tabellaFormule.put("TM36U" + _750, "formula4_740");

        tabellaFormule.put("UD05U" + _740, "formula11_740");
        tabellaFormule.put("UD05U" + _750, "formula11_740");

        tabellaFormule.put("UD11U" + _740, "formula11_740");
        tabellaFormule.put("UD11U" + _750, "formula11_740");

        tabellaFormule.put("UD31U" + _740, "formula11_740");
        tabellaFormule.put("UD31U" + _750, "formula11_740");

        tabellaFormule.put("UD15U" + _740, "formula11_740");
        tabellaFormule.put("UD15U" + _750, "formula11_740");

        tabellaFormule.put("UD17U" + _740, "formula11_740");
        tabellaFormule.put("UD17U" + _750, "formula11_740");

        // formula6_740 subtracts the same costs as formula4_740 plus getAltriCostiServizi.
        tabellaFormule.put("TM23U" + _740, "formula6_740");
        tabellaFormule.put("TM23U" + _750, "formula6_740");

        tabellaFormule.put("TM24U" + _740, "formula6_740");
        tabellaFormule.put("TM24U" + _750, "formula6_740");

        tabellaFormule.put("UD23U" + _740, "formula11_740");
        tabellaFormule.put("UD23U" + _750, "formula11_740");

        tabellaFormule.put("UG52U" + _740, "formula11_740");
        tabellaFormule.put("UG52U" + _750, "formula11_740");

        tabellaFormule.put("TG98U" + _740, "formula11_740");
        tabellaFormule.put("TG98U" + _750, "formula11_740");

        // This is the only study mapped to formula5_740.
        tabellaFormule.put("TG82U" + _740, "formula5_740");
        tabellaFormule.put("TG82U" + _750, "formula5_740");

        tabellaFormule.put("TM46U" + _740, "formula6_740");
        tabellaFormule.put("TM46U" + _750, "formula6_740");

        tabellaFormule.put("UD30U" + _740, "formula11_740");
        tabellaFormule.put("UD30U" + _750, "formula11_740");

        tabellaFormule.put("UG38U" + _740, "formula11_740");
        tabellaFormule.put("UG38U" + _750, "formula11_740");

        tabellaFormule.put("TM31U" + _740, "formula6_740");
        tabellaFormule.put("TM31U" + _750, "formula6_740");

        tabellaFormule.put("TM34U" + _740, "formula6_740");
        tabellaFormule.put("TM34U" + _750, "formula6_740");

        // This is the only study mapped to formula7_740. formula7_740 subtracts the same terms as
        // formula5_740 as one grouped sum.
        tabellaFormule.put("SK30U" + _740, "formula7_740");
        tabellaFormule.put("SK30U" + _750, "formula7_740");

        // This is the only study mapped to formula8_740. formula8_740 has the same expression as
        // formula6_740.
        tabellaFormule.put("SM88U" + _740, "formula8_740");
        tabellaFormule.put("SM88U" + _750, "formula8_740");

        tabellaFormule.put("TM33U" + _740, "formula6_740");
        tabellaFormule.put("TM33U" + _750, "formula6_740");

        // Studies mapped to formula9_740 take value added minus employee costs over revenue plus
        // net commission income.
        tabellaFormule.put("TG57U" + _740, "formula9_740");
        tabellaFormule.put("TG57U" + _750, "formula9_740");

        tabellaFormule.put("UD04A" + _740, "formula9_740");
        tabellaFormule.put("UD04A" + _750, "formula9_740");

        tabellaFormule.put("UD04B" + _740, "formula9_740");
        tabellaFormule.put("UD04B" + _750, "formula9_740");

        tabellaFormule.put("UD09A" + _740, "formula9_740");
        tabellaFormule.put("UD09A" + _750, "formula9_740");

        tabellaFormule.put("UD09B" + _740, "formula9_740");
        tabellaFormule.put("UD09B" + _750, "formula9_740");

        tabellaFormule.put("UM19U" + _740, "formula9_740");
        tabellaFormule.put("UM19U" + _750, "formula9_740");

        tabellaFormule.put("UM22A" + _740, "formula9_740");
        tabellaFormule.put("UM22A" + _750, "formula9_740");

        tabellaFormule.put("UD03U" + _740, "formula9_740");
        tabellaFormule.put("UD03U" + _750, "formula9_740");

        tabellaFormule.put("UD16U" + _740, "formula9_740");
        tabellaFormule.put("UD16U" + _750, "formula9_740");

        tabellaFormule.put("UD19U" + _740, "formula9_740");
        tabellaFormule.put("UD19U" + _750, "formula9_740");

        tabellaFormule.put("UD20U" + _740, "formula9_740");
        tabellaFormule.put("UD20U" + _750, "formula9_740");

        tabellaFormule.put("UD21U" + _740, "formula9_740");
        tabellaFormule.put("UD21U" + _750, "formula9_740");

        tabellaFormule.put("UD24U" + _740, "formula9_740");
        tabellaFormule.put("UD24U" + _750, "formula9_740");

        tabellaFormule.put("UD26U" + _740, "formula9_740");
        tabellaFormule.put("UD26U" + _750, "formula9_740");

        tabellaFormule.put("UD27U" + _740, "formula9_740");
        tabellaFormule.put("UD27U" + _750, "formula9_740");

        tabellaFormule.put("UD28U" + _740, "formula9_740");
        tabellaFormule.put("UD28U" + _750, "formula9_740");

        tabellaFormule.put("UD32U" + _740, "formula9_740");
        tabellaFormule.put("UD32U" + _750, "formula9_740");

        tabellaFormule.put("UD33U" + _740, "formula9_740");
        tabellaFormule.put("UD33U" + _750, "formula9_740");

        tabellaFormule.put("UD35U" + _740, "formula9_740");
        tabellaFormule.put("UD35U" + _750, "formula9_740");

        tabellaFormule.put("UD38U" + _740, "formula9_740");
        tabellaFormule.put("UD38U" + _750, "formula9_740");

        tabellaFormule.put("UD47U" + _740, "formula9_740");
        tabellaFormule.put("UD47U" + _750, "formula9_740");

        tabellaFormule.put("UG31U" + _740, "formula9_740");
        tabellaFormule.put("UG31U" + _750, "formula9_740");

        // Studies mapped to formula10_740 use the longest list of cost terms and floor the art. 93
        // product cost at zero.
        tabellaFormule.put("TD44U" + _740, "formula10_740");
        tabellaFormule.put("TD44U" + _750, "formula10_740");

        tabellaFormule.put("UD10B" + _740, "formula10_740");
        tabellaFormule.put("UD10B" + _750, "formula10_740");

        tabellaFormule.put("UD06U" + _740, "formula10_740");
        tabellaFormule.put("UD06U" + _750, "formula10_740");

        tabellaFormule.put("UD14U" + _740, "formula10_740");
        tabellaFormule.put("UD14U" + _750, "formula10_740");

        tabellaFormule.put("UD18U" + _740, "formula10_740");
        tabellaFormule.put("UD18U" + _750, "formula10_740");

        tabellaFormule.put("UD07A" + _740, "formula10_740");
        tabellaFormule.put("UD07A" + _750, "formula10_740");

        tabellaFormule.put("TD39U" + _740, "formula10_740");
        tabellaFormule.put("TD39U" + _750, "formula10_740");

        tabellaFormule.put("TD40U" + _740, "formula10_740");
        tabellaFormule.put("TD40U" + _750, "formula10_740");

        tabellaFormule.put("UD34U" + _740, "formula10_740");
        tabellaFormule.put("UD34U" + _750, "formula10_740");

        tabellaFormule.put("TD49U" + _740, "formula10_740");
        tabellaFormule.put("TD49U" + _750, "formula10_740");

        tabellaFormule.put("TD46U" + _740, "formula10_740");
        tabellaFormule.put("TD46U" + _750, "formula10_740");

        tabellaFormule.put("UD08U" + _740, "formula10_740");
        tabellaFormule.put("UD08U" + _750, "formula10_740");

        tabellaFormule.put("TD41U" + _740, "formula10_740");
        tabellaFormule.put("TD41U" + _750, "formula10_740");

        tabellaFormule.put("TD42U" + _740, "formula10_740");
        tabellaFormule.put("TD42U" + _750, "formula10_740");

        tabellaFormule.put("TD43U" + _740, "formula10_740");
        tabellaFormule.put("TD43U" + _750, "formula10_740");

        tabellaFormule.put("TD45U" + _740, "formula10_740");
        tabellaFormule.put("TD45U" + _750, "formula10_740");

        tabellaFormule.put("UD07B" + _740, "formula10_740");
        tabellaFormule.put("UD07B" + _750, "formula10_740");

        tabellaFormule.put("UD13U" + _740, "formula10_740");
        tabellaFormule.put("UD13U" + _750, "formula10_740");

        tabellaFormule.put("TM41U" + _740, "formula10_740");
        tabellaFormule.put("TM41U" + _750, "formula10_740");

        tabellaFormule.put("TM83U" + _740, "formula10_740");
        tabellaFormule.put("TM83U" + _750, "formula10_740");

        tabellaFormule.put("UD12U" + _740, "formula10_740");
        tabellaFormule.put("UD12U" + _750, "formula10_740");

        tabellaFormule.put("TM82U" + _740, "formula10_740");
        tabellaFormule.put("TM82U" + _750, "formula10_740");

        tabellaFormule.put("UG66U" + _740, "formula10_740");
        tabellaFormule.put("UG66U" + _750, "formula10_740");

        // This last entry goes back to formula11_740, like the UD and UG codes near the top of the
        // table.
        tabellaFormule.put("UG89U" + _740, "formula11_740");
        tabellaFormule.put("UG89U" + _750, "formula11_740");

    }

    /**
     * This formula is not named by any table entry, so it only runs if a key that names it is
     * added. It computes value added minus the F12 amount, times 100, over revenue.
     */
    private void formula1_740() throws Exception {

        try {

            // The multiplication by 100 comes before the division, so the result is a percentage.
            // For example, value added 60000, F12 20000 and revenue 100000 give 4000000 / 100000 =
            // 40.0.
            valoreCalcolato = (
                    (
                            CalcoliUtili.getValoreAggiunto(calcolo_2.getPosizione()) -
                                    CalcoliUtili.calcolaAbbattimentoF12(calcolo_2.getPosizione()))
                            * 100.0)
                    / (CalcoliUtili.getRicavi(calcolo_2.getPosizione()));
            // Double division by zero does not throw. A zero revenue gives Infinity, or NaN when
            // the numerator is also zero, so this check turns those cases into the exception
            // handled below.
            if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
                throw new ArithmeticException();
            }
            // segno is only ever set to 1 here, never reset to 0. A negative margin therefore
            // keeps the flag, and any earlier value of 1 stays.
            if (valoreCalcolato < 0) {
                segno = 1;
            }
            // min and max are inherited bounds, and a value outside them marks the result as not
            // coherent. With bounds 0 to 25, for example, 40.0 sets coerente. Both bounds are
            // inclusive, so a value equal to min or max passes.
            if (valoreCalcolato < min || valoreCalcolato > max) {
                coerente = 1;
            }
        } catch (ArithmeticException ae) {
            // A result that cannot be computed is stored as 0 and marked both not computable and
            // not coherent. segno is left as it was.
            valoreCalcolato = 0D;
            calcolabile = 1;
            coerente = 1;
        }
    }

    /**
     * This formula is also not named by the table. It adds the amount read through
     * getDoubleValue("D04301") to both the numerator and the revenue denominator.
     */
    private void formula2_740() throws Exception {

        try {

            // Adding D04301 to both sides can move the denominator away from zero. For example,
            // revenue 0 and D04301 5000 give a finite result instead of Infinity.
            valoreCalcolato = (
                    (
                            CalcoliUtili.getValoreAggiunto(calcolo_2.getPosizione()) + getDoubleValue("D04301") -
                                    CalcoliUtili.calcolaAbbattimentoF12(calcolo_2.getPosizione()))
                            * 100.0)
                    / ((CalcoliUtili.getRicavi(calcolo_2.getPosizione()) + getDoubleValue("D04301")));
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
            valoreCalcolato = 0D;
            calcolabile = 1;
            coerente = 1;
        }
    }

    /**
     * This matches formula1_740 except that value added comes from getValoreAggiunto2005. No table
     * entry selects it.
     */
    private void formula3_740() throws Exception {

        try {

            // The denominator is plain getRicavi, so zero revenue leads to the NaN or Infinity
            // handling below.
            valoreCalcolato = (
                    (
                            CalcoliUtili.getValoreAggiunto2005(calcolo_2.getPosizione()) -
                                    CalcoliUtili.calcolaAbbattimentoF12(calcolo_2.getPosizione()))
                            * 100.0)
                    / (CalcoliUtili.getRicavi(calcolo_2.getPosizione()));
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
            valoreCalcolato = 0D;
            calcolabile = 1;
            coerente = 1;
        }
    }

    /**
     * This formula serves the TM codes mapped to formula4_740.
     */
    private void formula4_740() throws Exception {

        try {

            // getRicavi is called twice, once in the numerator and once as the divisor, so both
            // calls must return the same value for the ratio to hold. Example: revenue 100000,
            // getCvCond 40000, services 10000, production 5000 and F12 15000 give (100000 - 70000)
            // * 100 / 100000 = 30.0.
            valoreCalcolato = (
                    (
                            CalcoliUtili.getRicavi(calcolo_2.getPosizione()) -
                                    CalcoliUtili.getCvCond(calcolo_2.getPosizione()) -
                                    CalcoliUtili.getSpeseAcquistiServizi(calcolo_2.getPosizione()) -
                                    CalcoliUtili.getCostoProduzioneServizi(calcolo_2.getPosizione()) -
                                    CalcoliUtili.calcolaAbbattimentoF12(calcolo_2.getPosizione()))
                            * 100.0)
                    /
                            CalcoliUtili.getRicavi(calcolo_2.getPosizione());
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
            valoreCalcolato = 0D;
            calcolabile = 1;
            coerente = 1;
        }
    }

    /**
     * The amounts are read into locals, so revenue is fetched once and used for both subtraction
     * and division.
     */
    private void formula5_740() throws Exception {

        try {

            double ricavi = CalcoliUtili.getRicavi(calcolo_2.getPosizione());
            double cvProdCond = CalcoliUtili.getCvProdCond(calcolo_2.getPosizione());
            double speseAcqSer = CalcoliUtili.getSpeseAcquistiServizi(calcolo_2.getPosizione());
            // Despite its name, this local holds the result of calcolaAbbattimentoF12, and that
            // value is what gets subtracted.
            double speseLavDip = CalcoliUtili.calcolaAbbattimentoF12(calcolo_2.getPosizione());
            double altriCostiServ = CalcoliUtili.getAltriCostiServizi(calcolo_2.getPosizione());
            // Example: revenue 80000, getCvProdCond 30000, services 8000, other services 2000 and
            // F12 10000 give 30000 * 100 = 3000000, which divided by 80000 is 37.5.
            double numeratore = ((ricavi - cvProdCond - speseAcqSer - altriCostiServ - speseLavDip) * 100.0);

            // Zero revenue makes this Infinity or NaN, and the check below catches that.
            valoreCalcolato = numeratore / ricavi;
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
            valoreCalcolato = 0D;
            calcolabile = 1;
            coerente = 1;
        }
    }

    /**
     * Serves the TM codes mapped to formula6_740.
     */
    private void formula6_740() throws Exception {

        try {

            // This is the formula4_740 expression with getAltriCostiServizi subtracted as well.
            // Adding 5000 of other services to the formula4_740 example gives (100000 - 75000) *
            // 100 / 100000 = 25.0.
            valoreCalcolato = (
                    (
                            CalcoliUtili.getRicavi(calcolo_2.getPosizione()) -
                                    CalcoliUtili.getCvCond(calcolo_2.getPosizione()) -
                                    CalcoliUtili.getSpeseAcquistiServizi(calcolo_2.getPosizione()) -
                                    CalcoliUtili.getCostoProduzioneServizi(calcolo_2.getPosizione()) -
                                    CalcoliUtili.calcolaAbbattimentoF12(calcolo_2.getPosizione()) -
                                    CalcoliUtili.getAltriCostiServizi(calcolo_2.getPosizione()))
                            * 100.0)
                    /
                            CalcoliUtili.getRicavi(calcolo_2.getPosizione());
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
            valoreCalcolato = 0D;
            calcolabile = 1;
            coerente = 1;
        }
    }

    /**
     * Serves SK30U.
     */
    private void formula7_740() throws Exception {

        try {

            double ricavi = CalcoliUtili.getRicavi(calcolo_2.getPosizione());
            // All costs are summed first and then subtracted from revenue in one step. This gives
            // the same value as subtracting them one by one, apart from floating-point rounding.
            double num = ((ricavi -
                    (CalcoliUtili.getCvProdCond(calcolo_2.getPosizione()) +
                            CalcoliUtili.getSpeseAcquistiServizi(calcolo_2.getPosizione()) +
                            CalcoliUtili.getAltriCostiServizi(calcolo_2.getPosizione()) +
                            CalcoliUtili.calcolaAbbattimentoF12(calcolo_2.getPosizione()))) * 100.0);
            valoreCalcolato = num
                    /
                            ricavi;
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
            valoreCalcolato = 0D;
            calcolabile = 1;
            coerente = 1;
        }
    }

    /**
     * Serves SM88U.
     */
    private void formula8_740() throws Exception {

        try {

            // The cost terms are the same six as in formula6_740, subtracted in the same order, so
            // the same inputs give the same percentage.
            valoreCalcolato = (
                    (
                            CalcoliUtili.getRicavi(calcolo_2.getPosizione()) -
                                    CalcoliUtili.getCvCond(calcolo_2.getPosizione()) -
                                    CalcoliUtili.getSpeseAcquistiServizi(calcolo_2.getPosizione()) -
                                    CalcoliUtili.getCostoProduzioneServizi(calcolo_2.getPosizione()) -
                                    CalcoliUtili.calcolaAbbattimentoF12(calcolo_2.getPosizione()) -
                                    CalcoliUtili.getAltriCostiServizi(calcolo_2.getPosizione())
                            )
                            * 100.0
                    )
                    /
                            CalcoliUtili.getRicavi(calcolo_2.getPosizione());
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
            valoreCalcolato = 0D;
            calcolabile = 1;
            coerente = 1;
        }
    }

    /**
     * This formula serves most UD codes and some TG, UM and UG codes. It uses the 2007 value added
     * and a denominator that includes commission income.
     */
    private void formula9_740() throws Exception {

        try {

            // Employee costs come from getSpeseLavDip here, not from calcolaAbbattimentoF12 as in
            // the other formulas.
            double numeratore =
                    (
                            CalcoliUtili.getValoreAggiunto2007(calcolo_2.getPosizione()) -
                                    CalcoliUtili.getSpeseLavDip(calcolo_2.getPosizione())
                    ) * 100.0;
            // Net commission income is getRicaviAggi minus getCvAggi, and it can be negative.
            // Example: value added 50000 and employee costs 20000 give 3000000. Revenue 100000
            // plus (8000 - 3000) gives 105000, so the result is about 28.57.
            double denominatore =
                    CalcoliUtili.getRicavi(calcolo_2.getPosizione()) +
                            (
                                    CalcoliUtili.getRicaviAggi(calcolo_2.getPosizione()) -
                                            CalcoliUtili.getCvAggi(calcolo_2.getPosizione())
                            );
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
            valoreCalcolato = 0D;
            calcolabile = 1;
            coerente = 1;
        }
    }

    /**
     * This formula serves the TD codes and several UD, TM and UG codes.
     */
    private void formula10_740() throws Exception {

        try {

            // Math.max keeps a negative art. 93 product cost from raising the margin. For example,
            // -500 becomes 0, while 1200 stays 1200.
            double cvProd = Math.max(0D, CalcoliUtili.getCvProdDeltaArt93(calcolo_2.getPosizione()));
            // Revenue plus net commissions, minus eight cost terms including the clamped product
            // cost, all times 100 to give a percentage.
            double numeratore =
                    (
                            (
                                    CalcoliUtili.getRicavi(calcolo_2.getPosizione()) +
                                            (
                                                    CalcoliUtili.getRicaviAggi(calcolo_2.getPosizione()) -
                                                            CalcoliUtili.getCvAggi(calcolo_2.getPosizione())
                                            ) -
                                            cvProd -
                                            CalcoliUtili.getSpeseAcquistiServizi(calcolo_2.getPosizione()) -
                                            CalcoliUtili.getAltriCostiServizi(calcolo_2.getPosizione()) -
                                            CalcoliUtili.getCostoGodBeniTer(calcolo_2.getPosizione()) -
                                            CalcoliUtili.calcolaAbbattimentoF12(calcolo_2.getPosizione()) -
                                            CalcoliUtili.getOneriDiversi(calcolo_2.getPosizione()) -
                                            CalcoliUtili.getComponentiNegativeNettoUtili(calcolo_2.getPosizione())
                            )
                                    * 100.0
                    );

            // The base is the same as in formula9_740. When commission costs equal revenue plus
            // commission income, the base is zero and the result goes to the NaN or Infinity
            // handling.
            double denominatore =
                    CalcoliUtili.getRicavi(calcolo_2.getPosizione()) +
                            (
                                    CalcoliUtili.getRicaviAggi(calcolo_2.getPosizione()) -
                                            CalcoliUtili.getCvAggi(calcolo_2.getPosizione())
                            );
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
            valoreCalcolato = 0D;
            calcolabile = 1;
            coerente = 1;
        }
    }

    /**
     * This formula serves many UD and UG codes plus TG98U and UG89U. It uses the 2007 revenue and
     * groups the costs before subtracting.
     */
    private void formula11_740() throws Exception {

        try {

            // Revenue comes from getRicavi2007 here, unlike the getRicavi used by the other
            // formulas.
            double ricavi = CalcoliUtili.getRicavi2007(calcolo_2.getPosizione());
            // Net commission income goes into both numerator and denominator, so the ratio is
            // measured on revenue plus commissions.
            double aggi = CalcoliUtili.getRicaviAggi(calcolo_2.getPosizione())
                    - CalcoliUtili.getCvAggi(calcolo_2.getPosizione());
            // The six non-personnel costs are summed into one value. getCeServiziEuroMax stands in
            // for the services term that other formulas read from getSpeseAcquistiServizi.
            double costi = CalcoliUtili.getCvProdCondDeltaArt93(calcolo_2.getPosizione())
                    + CalcoliUtili.getComponentiNegativeNettoUtili(calcolo_2.getPosizione())
                    + CalcoliUtili.getCeServiziEuroMax(calcolo_2.getPosizione())
                    + CalcoliUtili.getAltriCostiServizi(calcolo_2.getPosizione())
                    + CalcoliUtili.getCostoGodBeniTer(calcolo_2.getPosizione())
                    + CalcoliUtili.getOneriDiversi(calcolo_2.getPosizione());
            // Employee cost comes from getCeSpsDipEuro and is kept apart from the other costs, but
            // it is subtracted together with them in the numerator.
            double spsDip = CalcoliUtili.getCeSpsDipEuro(calcolo_2.getPosizione());
            double numeratore =
                    (ricavi + aggi - (costi + spsDip)) * 100.0;

            double denominatore = ricavi + aggi;
            // Example: revenue 100000, net commissions 0, costs 60000 and employee cost 20000 give
            // 2000000 / 100000 = 20.0. If revenue plus commissions is 0 and the costs are too, 0 /
            // 0 is NaN and the catch stores 0.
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
            valoreCalcolato = 0D;
            calcolabile = 1;
            coerente = 1;
        }
    }

    /**
     * The body repeats formula11_740 term for term, so the same position gives the same flags and
     * value. No table entry selects this name.
     */
    private void formula12_740() throws Exception {

        try {

            // The inputs, their grouping and the denominator are the same as in formula11_740.
            double ricavi = CalcoliUtili.getRicavi2007(calcolo_2.getPosizione());
            double aggi = CalcoliUtili.getRicaviAggi(calcolo_2.getPosizione())
                    - CalcoliUtili.getCvAggi(calcolo_2.getPosizione());
            double costi = CalcoliUtili.getCvProdCondDeltaArt93(calcolo_2.getPosizione())
                    + CalcoliUtili.getComponentiNegativeNettoUtili(calcolo_2.getPosizione())
                    + CalcoliUtili.getCeServiziEuroMax(calcolo_2.getPosizione())
                    + CalcoliUtili.getAltriCostiServizi(calcolo_2.getPosizione())
                    + CalcoliUtili.getCostoGodBeniTer(calcolo_2.getPosizione())
                    + CalcoliUtili.getOneriDiversi(calcolo_2.getPosizione());
            double spsDip = CalcoliUtili.getCeSpsDipEuro(calcolo_2.getPosizione());
            double numeratore =
                    (ricavi + aggi - (costi + spsDip)) * 100.0;

            double denominatore = ricavi + aggi;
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
            valoreCalcolato = 0D;
            calcolabile = 1;
            coerente = 1;
        }
    }


    /**
     * Returns a fixed label for this index, independent of the study, model or computed value.
     */
    @Override
    public String getDescrizione() {
        return "Margine operativo lordo sulle vendite (in %)";
    }
}
