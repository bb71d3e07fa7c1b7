/*
 * Would compute a theoretical annual productivity per worker index through the same reflective
 * formula dispatch used by the other indices.
 */
package calcolo;

import common.MetodiUtili;

import java.lang.reflect.Method;
import java.util.Hashtable;

public class ProdTeo extends Indice{
  private Hashtable tabellaFormule = new Hashtable();

  public ProdTeo(Calcolo calcolo1) {
    super(calcolo1);
    caricaTabellaFormule();
    try {
      Class c = Class.forName(getClass().toString().substring(6));
      Method m = c.getDeclaredMethod((String) tabellaFormule.get(calcolo1.getCodiceStudio()+modelloDichiarazione));
      m.invoke(this);
    }catch (Exception e) {
       MetodiUtili.logEccezioni(e);
    }
  }

  /**
   * No entries are added, so the constructor's lookup finds no method name and its exception is
   * logged.
   */
  private void caricaTabellaFormule(){

  }


  public String getDescrizione(){
    return "Produttivita' Teorica Annuale per Addetto";
  }
}
