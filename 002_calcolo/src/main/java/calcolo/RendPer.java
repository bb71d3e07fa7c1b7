package calcolo;

import common.MetodiUtili;

import java.lang.reflect.Method;
import java.util.Hashtable;

public class RendPer extends Indice {
  private Hashtable tabellaFormule = new Hashtable();

  public RendPer(Calcolo calcolo) {
    super(calcolo);

    caricaTabellaFormule();
    Class c = null;
    Method m = null;
    try {
      // Strips the "class " prefix from Class.toString() to get the class name.
      c = Class.forName(this.getClass().toString().substring(6));
      // The table below is empty, so this lookup always returns null. The exception is logged and
      // no formula ever runs for this index.
      m = c.getDeclaredMethod((String) tabellaFormule.get(calcolo
          .getCodiceStudio()
          + this.modelloDichiarazione));
      m.invoke(this);
    } catch (Exception e) {
      MetodiUtili.logEccezioni(e);
    }

  }

  /**
   * Popola la tabella contenente gli associazioni tra indici per codice studio e
   * stringhe che rapprensentano il nome della formula ad esso associata I nomi
   * dei metodi vanno popolati col solo nome del metodo
   */

  private void caricaTabellaFormule() {
  }

  /**
   * Restituisce la descrizione dell'indice.
   * 
   * @return String
   */
  @Override
  public String getDescrizione() {
    return "Margine Operativo Lordo orario";
  }

}
