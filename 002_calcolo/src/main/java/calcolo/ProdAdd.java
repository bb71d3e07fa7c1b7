/*
 * Computes a revenue-per-worker index for one case and records whether it could be computed, its
 * sign and whether it falls within the inherited min/max range. The constructor builds a table
 * from study code plus declaration-model suffix to a method name, then finds that private method
 * by reflection and invokes it once on this instance. Each formula method follows the same
 * pattern: revenue divided by a headcount from NumeroAddetti times 1000. A NaN or infinite result
 * is converted into the "not computable" state, and a finite result sets segno when negative and
 * coerente when out of range.
 */
package calcolo;

import common.CalcoliUtili;
import common.MetodiUtili;

import java.lang.reflect.Method;
import java.util.Hashtable;

public class ProdAdd extends Indice {
  /**
   * Maps study code concatenated with the inherited modelloDichiarazione suffix to the name of a
   * formula method in this class; filled only by caricaTabellaFormule.
   */
  private Hashtable tabellaFormule = new Hashtable();

  /**
   * The table must be loaded before the lookup below, otherwise every key resolves to null.
   */
  public ProdAdd(Calcolo calcolo1){
    super(calcolo1);
    caricaTabellaFormule();
    try{
      // getClass().toString() yields "class " followed by the qualified name, so substring(6)
      // strips that prefix to get a name Class.forName accepts, e.g. "class calcolo.ProdAdd"
      // becomes "calcolo.ProdAdd".
      Class c = Class.forName(getClass().toString().substring(6));
      // A key absent from the table gives a null name, which makes getDeclaredMethod throw; that
      // exception is caught below like any other.
      Method m = c.getDeclaredMethod((String)tabellaFormule.get(calcolo1.getCodiceStudio()+modelloDichiarazione));
      // Runs the chosen formula, which writes its result into the inherited fields
      // valoreCalcolato, segno, coerente and calcolabile.
      m.invoke(this);
    }
    catch (Exception e){
      // Lookup or invocation failures are only logged, so construction still completes and the
      // result fields keep whatever values they had before.
      MetodiUtili.logEccezioni(e);
    }
  }

  /**
   * Each study code gets one entry for _740 and one for _750; for TM48U, TM44U, TM42U, TM40B,
   * TM39U, TM45U and SM87U the _750 key selects formula16_760.
   */
  private void caricaTabellaFormule(){
    tabellaFormule.put("TM11U"+_740,"formula12_740");
    tabellaFormule.put("TM11U"+_750,"formula12_750");
    tabellaFormule.put("TM12U"+_740,"formula13_740");
    tabellaFormule.put("TM12U"+_750,"formula13_750");
    tabellaFormule.put("TM48U"+_740,"formula16_740");
    tabellaFormule.put("TM48U"+_750,"formula16_760");
    tabellaFormule.put("TM44U"+_740,"formula16_740");
    tabellaFormule.put("TM44U"+_750,"formula16_760");
    tabellaFormule.put("TM42U"+_740,"formula16_740");
    tabellaFormule.put("TM42U"+_750,"formula16_760");
    tabellaFormule.put("TM40B"+_740,"formula16_740");
    tabellaFormule.put("TM40B"+_750,"formula16_760");
    tabellaFormule.put("TM39U"+_740,"formula16_740");
    tabellaFormule.put("TM39U"+_750,"formula16_760");
    tabellaFormule.put("TM45U"+_740,"formula16_740");
    tabellaFormule.put("TM45U"+_750,"formula16_760");
    tabellaFormule.put("SM87U"+_740,"formula16_740");
    tabellaFormule.put("SM87U"+_750,"formula16_760");
  }

  /**
   * Revenue per worker using the FORMULA_13 headcount, computed without month weighting.
   */
  private void formula1E_740() throws Exception{
    try{
      NumeroAddetti numeroAddetti=NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
      // Double division by zero does not throw, so a zero headcount gives Infinity or NaN here
      // instead of an exception.
      valoreCalcolato = CalcoliUtili.getRicavi(calcolo_2.getPosizione()) / (numeroAddetti.calcola(numeroAddetti.FORMULA_13,calcolo_2.getPosizione())*1000);
      // Turning NaN or Infinity into an ArithmeticException sends this case into the same catch
      // block as a genuine arithmetic failure.
      if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
      // segno and coerente are only ever set to 1 here, never reset, so they start from whatever
      // the inherited state holds.
      if(valoreCalcolato<0)
        segno=1;
      // Example: revenue 150000 and headcount 2.5 give 150000 / 2500 = 60, which is flagged if 60
      // lies outside min..max.
      if (valoreCalcolato < min || valoreCalcolato > max)
        coerente = 1;
    }
    catch (ArithmeticException ae) {
      // The failure state is zero value, not computable and not coherent, all set together.
      valoreCalcolato=0;
      calcolabile=1;
      coerente=1;
    }
  }

  /**
   * Same calculation as formula1E_740 with FORMULA_14, but the month weighting is also passed to
   * calcola.
   */
  private void formula1E_760() throws Exception{
    try{
      NumeroAddetti numeroAddetti=NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
      valoreCalcolato = CalcoliUtili.getRicavi(calcolo_2.getPosizione()) / (numeroAddetti.calcola(numeroAddetti.FORMULA_14,calcolo_2.getPosizione(),calcolo_2.getPonderazioneMesi())*1000);
      if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
      if(valoreCalcolato<0)
        segno=1;
      if (valoreCalcolato < min || valoreCalcolato > max)
        coerente = 1;
    }
    catch (ArithmeticException ae) {
      valoreCalcolato=0;
      calcolabile=1;
      coerente=1;
    }
  }

  /**
   * Same as formula1E_740 but with the FORMULA_17 headcount.
   */
  private void formula7E_740() throws Exception{
    try{
      NumeroAddetti numeroAddetti=NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
      valoreCalcolato = CalcoliUtili.getRicavi(calcolo_2.getPosizione()) / (1000*numeroAddetti.calcola(numeroAddetti.FORMULA_17,calcolo_2.getPosizione()));
      if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
      if(valoreCalcolato<0)
        segno=1;
      if (valoreCalcolato < min || valoreCalcolato > max)
        coerente = 1;
    }
    catch (ArithmeticException ae) {
      valoreCalcolato=0;
      calcolabile=1;
      coerente=1;
    }
  }

  /**
   * Weighted variant using FORMULA_18 and the month weighting.
   */
  private void formula7E_760() throws Exception{
    try{
      NumeroAddetti numeroAddetti=NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
      valoreCalcolato = CalcoliUtili.getRicavi(calcolo_2.getPosizione()) / ( 1000*numeroAddetti.calcola(numeroAddetti.FORMULA_18,calcolo_2.getPosizione(),calcolo_2.getPonderazioneMesi()));
      if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
      if(valoreCalcolato<0)
        segno=1;
      if (valoreCalcolato < min || valoreCalcolato > max)
        coerente = 1;
    }
    catch (ArithmeticException ae) {
      valoreCalcolato=0;
      calcolabile=1;
      coerente=1;
    }
  }

  /**
   * Revenue per worker with the FORMULA_3 headcount, unweighted.
   */
  private void formula12_740() throws Exception{
    try{
      NumeroAddetti numeroAddetti=NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
      valoreCalcolato = CalcoliUtili.getRicavi(calcolo_2.getPosizione())/(numeroAddetti.calcola(numeroAddetti.FORMULA_3,calcolo_2.getPosizione())*1000);
      if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
      if(valoreCalcolato<0)
        segno=1;
      if (valoreCalcolato < min || valoreCalcolato > max)
        coerente = 1;
    }
    catch (ArithmeticException ae) {
      valoreCalcolato=0;
      calcolabile=1;
      coerente=1;
    }
  }

  /**
   * Weighted counterpart of formula12_740, using FORMULA_8 and the month weighting.
   */
  private void formula12_750() throws Exception{
    try{
      NumeroAddetti numeroAddetti=NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
      valoreCalcolato = CalcoliUtili.getRicavi(calcolo_2.getPosizione()) / (numeroAddetti.calcola(numeroAddetti.FORMULA_8,calcolo_2.getPosizione(),calcolo_2.getPonderazioneMesi())*1000);
      if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
      if(valoreCalcolato<0)
        segno=1;
      if (valoreCalcolato < min || valoreCalcolato > max)
        coerente = 1;
    }
    catch (ArithmeticException ae) {
      valoreCalcolato=0;
      calcolabile=1;
      coerente=1;
    }
  }

  private void formula13_740() throws Exception{
    try{
      NumeroAddetti numeroAddetti=NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
      // The headcount is taken from the fields without aggi when that table exists, and falls back
      // to the full position otherwise.
      Hashtable campi = calcolo_2.getValoriCampiSenzaAggi();
      if (calcolo_2.getValoriCampiSenzaAggi()==null)
        campi = calcolo_2.getPosizione();
      // The numerator adds getAggi() to revenue, while the headcount comes from campi chosen
      // above.
      valoreCalcolato = (CalcoliUtili.getRicavi(calcolo_2.getPosizione()) + getAggi()) / (numeroAddetti.calcola(numeroAddetti.FORMULA_3,campi)*1000);
      if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
      if(valoreCalcolato<0)
        segno=1;
      if (valoreCalcolato < min || valoreCalcolato > max)
        coerente = 1;
    }
    catch (ArithmeticException ae) {
      valoreCalcolato=0;
      calcolabile=1;
      coerente=1;
    }
  }


  /**
   * Weighted counterpart of formula13_740, using FORMULA_8 and the month weighting.
   */
  private void formula13_750() throws Exception{
    try{
      NumeroAddetti numeroAddetti=NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
      Hashtable campi = calcolo_2.getValoriCampiSenzaAggi();
      if (calcolo_2.getValoriCampiSenzaAggi()==null)
        campi = calcolo_2.getPosizione();
      valoreCalcolato = (CalcoliUtili.getRicavi(calcolo_2.getPosizione()) + getAggi()) / (numeroAddetti.calcola(numeroAddetti.FORMULA_8,campi,calcolo_2.getPonderazioneMesi())*1000);
      if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
      if(valoreCalcolato<0)
        segno=1;
      if (valoreCalcolato < min || valoreCalcolato > max)
        coerente = 1;
    }
    catch (ArithmeticException ae) {
      valoreCalcolato=0;
      calcolabile=1;
      coerente=1;
    }
  }

  private void formula14_740() throws Exception{
    try{
      NumeroAddetti numeroAddetti=NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
      // Construction revenue of zero or less is treated as not computable before any division is
      // attempted.
      if (CalcoliUtili.getRicaviEdilizia(calcolo_2.getPosizione())<=0) throw new ArithmeticException();
      valoreCalcolato = CalcoliUtili.getRicaviEdilizia(calcolo_2.getPosizione()) / (numeroAddetti.calcola(numeroAddetti.FORMULA_1,calcolo_2.getPosizione())*1000);
      if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
      if(valoreCalcolato<0)
        segno=1;
      if (valoreCalcolato < min || valoreCalcolato > max)
        coerente = 1;
    }
    catch (ArithmeticException ae) {
      valoreCalcolato=0;
      calcolabile=1;
      coerente=1;
    }
  }

  /**
   * Weighted counterpart of formula14_740, using FORMULA_6 on construction revenue.
   */
  private void formula14_750() throws Exception{
    try{
      NumeroAddetti numeroAddetti=NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
      if (CalcoliUtili.getRicaviEdilizia(calcolo_2.getPosizione())<=0) throw new ArithmeticException();
      valoreCalcolato = CalcoliUtili.getRicaviEdilizia(calcolo_2.getPosizione()) / (numeroAddetti.calcola(numeroAddetti.FORMULA_6,calcolo_2.getPosizione(),calcolo_2.getPonderazioneMesi())*1000);
      if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
      if(valoreCalcolato<0)
        segno=1;
      if (valoreCalcolato < min || valoreCalcolato > max)
        coerente = 1;
    }
    catch (ArithmeticException ae) {
      valoreCalcolato=0;
      calcolabile=1;
      coerente=1;
    }
  }

  private void formula15_740() throws Exception{
    try{
      NumeroAddetti numeroAddetti=NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
      double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_3,calcolo_2.getPosizione());
      // When D00101 equals 1 or 2, one worker is removed from the count; e.g. 3 becomes 2 before
      // the max call.
      if(getDoubleValue("D00101")==1||getDoubleValue("D00101")==2) {
        numAdd = numAdd-1;
      }
      // The divisor is max(numAdd,1) times 1000, so the subtraction above cannot by itself drive
      // the headcount to zero here.
      valoreCalcolato = CalcoliUtili.getRicavi(calcolo_2.getPosizione()) / (max(numAdd,1)*1000);
      if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
      if(valoreCalcolato<0)
        segno=1;
      if (valoreCalcolato < min || valoreCalcolato > max)
        coerente = 1;
    }
    catch (ArithmeticException ae) {
      valoreCalcolato=0;
      calcolabile=1;
      coerente=1;
    }
  }

  /**
   * Weighted counterpart of formula15_740, using FORMULA_8 and the same D00101 adjustment.
   */
  private void formula15_750() throws Exception{
    try{
      NumeroAddetti numeroAddetti=NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
      double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_8,calcolo_2.getPosizione(),calcolo_2.getPonderazioneMesi());
      if(getDoubleValue("D00101")==1||getDoubleValue("D00101")==2) {
        numAdd = numAdd-1;
      }
      valoreCalcolato = CalcoliUtili.getRicavi(calcolo_2.getPosizione()) / (max(numAdd,1)*1000);
      if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
      if(valoreCalcolato<0)
        segno=1;
      if (valoreCalcolato < min || valoreCalcolato > max)
        coerente = 1;
    }
    catch (ArithmeticException ae) {
      valoreCalcolato=0;
      calcolabile=1;
      coerente=1;
    }
  }

  /**
   * Selected by the table for the _740 key of several studies; revenue over the FORMULA_3
   * headcount.
   */
  private void formula16_740() throws Exception{
    try{
      NumeroAddetti numeroAddetti=NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
      valoreCalcolato = CalcoliUtili.getRicavi(calcolo_2.getPosizione()) / (numeroAddetti.calcola(numeroAddetti.FORMULA_3,calcolo_2.getPosizione())*1000);
      if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
      if(valoreCalcolato<0)
        segno=1;
      if (valoreCalcolato < min || valoreCalcolato > max)
        coerente = 1;
    }
    catch (ArithmeticException ae) {
      valoreCalcolato=0;
      calcolabile=1;
      coerente=1;
    }
  }

  /**
   * Selected for the _750 keys that map to it; revenue over the FORMULA_8 headcount weighted by
   * months.
   */
  private void formula16_760() throws Exception{
    try{
      NumeroAddetti numeroAddetti=NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
      valoreCalcolato = CalcoliUtili.getRicavi(calcolo_2.getPosizione()) / (numeroAddetti.calcola(numeroAddetti.FORMULA_8,calcolo_2.getPosizione(),calcolo_2.getPonderazioneMesi())*1000);
      if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
      if(valoreCalcolato<0)
        segno=1;
      if (valoreCalcolato < min || valoreCalcolato > max)
        coerente = 1;
    }
    catch (ArithmeticException ae) {
      valoreCalcolato=0;
      calcolabile=1;
      coerente=1;
    }
  }


  /**
   * Fixed label for this index, independent of which formula ran.
   */
  public String getDescrizione(){
    return "Produttivita' per addetto";
  }
}
