/*
 * Computes commissions on used-vehicle sales as a percentage, Z00202 over Z00201. Dispatch works
 * as in the other indices: a table lookup by study code and model, then a reflective call to
 * formula1.
 */
package calcolo;

import common.MetodiUtili;

import java.lang.reflect.Method;
import java.util.Hashtable;

public class ProvAutoU extends Indice {

  private Hashtable<String,String> tabellaFormule = new Hashtable<String,String>();

  public ProvAutoU(Calcolo calcolo1){
    super(calcolo1);
    caricaTabellaFormule();
    try{
      Class c = Class.forName(getClass().toString().substring(6));
      Method m = c.getDeclaredMethod(tabellaFormule.get(calcolo1.getCodiceStudio()+""+modelloDichiarazione));
      m.invoke(this);
    }
    catch (Exception e){
      MetodiUtili.logEccezioni(e);
    }
  }

  private void caricaTabellaFormule(){
    tabellaFormule.put("UM09A"+_740,"formula1");
    tabellaFormule.put("UM09A"+_750,"formula1");
  }

  private void formula1() throws Exception{
    try {
      // Example: Z00202 = 18 and Z00201 = 60 give 30; a zero Z00201 yields Infinity or NaN and
      // ends in zero, not computable and not coherent.
      valoreCalcolato = getDoubleValue("Z00202")/getDoubleValue("Z00201")*100;
      if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
      if (valoreCalcolato < 0)
        segno = 1;
      if (valoreCalcolato < min || valoreCalcolato > max)
        coerente = 1;
    }
    catch (ArithmeticException ae) {
      valoreCalcolato = 0;
      calcolabile = 1;
      coerente = 1;
    }

  }

  public String getDescrizione(){
    return "Provvigioni sulle vendite di autoveicoli usati";
  }
}
