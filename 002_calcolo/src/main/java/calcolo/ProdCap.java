/*
 * Computes a capital productivity index: revenue plus net aggi, divided by movable capital goods
 * weighted by months. The constructor picks the formula by study code and model through the table
 * and runs it by reflection, logging any failure.
 */
package calcolo;

import common.CalcoliUtili;
import common.MetodiUtili;

import java.lang.reflect.Method;
import java.util.Hashtable;

public class ProdCap extends Indice{
  private Hashtable tabellaFormule = new Hashtable();

  public ProdCap(Calcolo calcolo1) {
    super(calcolo1);
    caricaTabellaFormule();
    try{
      Class c = Class.forName(getClass().toString().substring(6));
      Method m = c.getDeclaredMethod((String) tabellaFormule.get(calcolo1.getCodiceStudio()+modelloDichiarazione));
      m.invoke(this);
    }
    catch (Exception e){
      MetodiUtili.logEccezioni(e);
    }
  }

  private void caricaTabellaFormule(){
    tabellaFormule.put("UG68U"+_740,"formula1");
    tabellaFormule.put("UG68U"+_750,"formula1");
  }

  private void formula1() throws Exception {
    try{
      double ricavi=CalcoliUtili.getRicavi(calcolo_2.getPosizione());
      double aggi=CalcoliUtili.getRicaviAggi(calcolo_2.getPosizione())-CalcoliUtili.getCvAggi(calcolo_2.getPosizione());
      double valBeniMob=CalcoliUtili.getBeniStrumentaliMobili(calcolo_2.getPosizione());
      double pond=calcolo_2.getPonderazioneMesi();
      // Example: revenue 100000, aggi 20000 minus costs 5000, goods 50000 and weighting 0.5 give
      // 115000 / 25000 = 4.6; zero goods give Infinity, which becomes "not computable".
      valoreCalcolato=(ricavi+aggi)/(valBeniMob*pond);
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

  public String getDescrizione(){
    return "Produttivita' del capitale";
  }
}
