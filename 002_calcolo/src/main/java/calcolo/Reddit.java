package calcolo;

import common.CalcoliUtili;
import common.MetodiUtili;

import java.lang.reflect.Method;
import java.util.Hashtable;

public class Reddit extends Indice {
  // tabella che associa codice studio e modello al nome del metodo della formula
  private Hashtable tabellaFormule = new Hashtable();

  public Reddit(Calcolo calcolo) {
    super(calcolo);

    caricaTabellaFormule();
    Class c = null;
    Method m = null;
    try {
      // Class.toString() yields "class calcolo.Reddit"; substring(6) drops the "class " prefix to
      // get the name that Class.forName expects.
      c = Class.forName(this.getClass().toString().substring(6));
      // The key is codice studio plus modello. An unknown key gives null, and getDeclaredMethod
      // then throws. That is caught below, so no formula runs and the index keeps the values set
      // by Indice.
      m = c.getDeclaredMethod((String) tabellaFormule.get(calcolo
          .getCodiceStudio()
          + this.modelloDichiarazione));
      // Reflection from inside the class itself, so the private formula methods are reachable
      // without changing their access.
      m.invoke(this);
    } catch (Exception e) {
      // Any failure, including a missing mapping or an exception thrown by the formula, is only
      // logged and the constructor still completes.
      MetodiUtili.logEccezioni(e);
    }
  }

  /**
   * Popola la tabella contenente gli associazioni tra indici per codice studio e
   * stringhe che rapprensentano il nome della formula ad esso associata I nomi
   * dei metodi vanno popolati col solo nome del metodo
   */

  private void caricaTabellaFormule() {
    // Each studio is registered under both models. Dropping one key leaves that model with no
    // formula, which is only logged.
    tabellaFormule.put("UG50U" + _740, "formula8"); // presente per 740/750
    tabellaFormule.put("UG50U" + _750, "formula8"); // presente per 740/750
    tabellaFormule.put("UK23U" + _740, "formula7"); // presente per 740/750
    tabellaFormule.put("UK23U" + _750, "formula7"); // presente per 740/750
    tabellaFormule.put("UG69U" + _740, "formula9"); // presente per 740/750
    tabellaFormule.put("UG69U" + _750, "formula9"); // presente per 740/750
  }

  // UG50U --> ricavi / (cvProd(al netto dell'art93) + spese acquisti servizi + altri costi servizi
  // + costoGodTer + abbattimento F12)

  private void formula8() throws Exception {
    try {
      // Only the cost-of-production term is clamped at zero; the other cost terms are added as
      // returned. Example: 40000 in costs and 100000 in ricavi gives 2.5.
      double costiAnnui = Math.max(0, CalcoliUtili.getCvProdDeltaArt93(calcolo.getPosizione()))
          + CalcoliUtili.getSpeseAcquistiServizi(calcolo.getPosizione())
          + CalcoliUtili.getAltriCostiServizi(calcolo.getPosizione())
          + CalcoliUtili.getCostoGodBeniTerLocazione(calcolo.getPosizione())
          + CalcoliUtili.calcolaAbbattimentoF12(calcolo.getPosizione());
      double ricavi = CalcoliUtili.getRicavi(calcolo.getPosizione());
      // Double division never throws. A zero denominator yields Infinity, or NaN when ricavi is
      // also 0, and the check below turns both into the not-computable path.
      valoreCalcolato = ricavi / costiAnnui;

      if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
        throw new ArithmeticException();
      }
      // A negative ratio is still kept as the value; it is only flagged through segno.
      if (valoreCalcolato < 0) {
        segno = 1;
      }
      // An out-of-range value is kept but marked as not coherent.
      if (valoreCalcolato < min || valoreCalcolato > max) {
        coerente = 1;
      }
    } catch (ArithmeticException ae) {
      // Not computable: the value is forced to 0 and flagged both not computable and not coherent.
      valoreCalcolato = 0;
      calcolabile = 1;
      coerente = 1;
    }
  } // formula8

  // UK23U
  private void formula7() throws Exception {
    try {
      double ricavi = CalcoliUtili.getRicavi2007(calcolo.getPosizione());

      // The D codes added here are subtracted again in CVPROD_POS_COSTR_ABB_EURO, so they cancel
      // in the sum. The net cost is F01201 + F01401 - F01301 + F01501 + esistenze - rimanenze
      // ultra art.93.
      double costr = getDoubleValue("D05301") + getDoubleValue("D06101")
          + CalcoliUtili.getEsistenzeUltraArt93(calcolo.getPosizione())
          - (getDoubleValue("D05401")
          + getDoubleValue("D06201")
          + CalcoliUtili.getRimanenzeUltraArt93(calcolo.getPosizione()));

      double CVPROD_POS_COSTR_ABB_EURO = new Double(getDoubleValue("F01201") - // ESISTENZE DI MAGAZZINO INIZIALI DI COMMERCIO
          getDoubleValue("D06101") -
          getDoubleValue("D05301") +
          getDoubleValue("F01401") - // ACQUISTI MERCI
          (getDoubleValue("F01301") - // ESISTENZE DI MAGAZZINO FINALI DI COMMERCIO
          getDoubleValue("D06201") -
          getDoubleValue("D05401")) +
          getDoubleValue("F01501")); // ABBUONI E SCONTI DI FATTURA

      // The whole cost sum is clamped at 0. A negative total becomes a zero denominator, so the
      // result is Infinity or NaN and is reported as not computable rather than as a negative
      // ratio.
      double costiAnnui = max(CVPROD_POS_COSTR_ABB_EURO + costr
          + CalcoliUtili.getCeSpsDipEuro(calcolo.getPosizione())
          + CalcoliUtili.getCeServiziEuroMax(calcolo.getPosizione())
          + CalcoliUtili.getCostoGodBeniTerLocazione(calcolo.getPosizione())
          + CalcoliUtili.getAltriCostiServizi(calcolo.getPosizione()), 0);
      valoreCalcolato = ricavi / costiAnnui;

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
  } // formula7

  // UG69U
  private void formula9() throws Exception {
    try {
      double ricavi = CalcoliUtili.getRicavi2007(calcolo.getPosizione());

      // Same structure as formula7, with D02801/D02901 in place of D06101/D06201. The D codes
      // cancel against CVPROD_POS_COSTR_ABB_EURO in the same way.
      double costr = getDoubleValue("D02801") + getDoubleValue("D05301")
          + CalcoliUtili.getEsistenzeUltraArt93(calcolo.getPosizione())
          - (getDoubleValue("D02901")
          + getDoubleValue("D05401")
          + CalcoliUtili.getRimanenzeUltraArt93(calcolo.getPosizione()));

      double CVPROD_POS_COSTR_ABB_EURO = new Double(getDoubleValue("F01201") - // ESISTENZE DI MAGAZZINO INIZIALI DI COMMERCIO
          getDoubleValue("D05301") -
          getDoubleValue("D02801") +
          getDoubleValue("F01401") - // ACQUISTI MERCI
          (getDoubleValue("F01301") - // ESISTENZE DI MAGAZZINO FINALI DI COMMERCIO
          getDoubleValue("D05401") -
          getDoubleValue("D02901")) +
          getDoubleValue("F01501")); // ABBUONI E SCONTI DI FATTURA

      // Clamped at 0 as in formula7, so a negative cost total ends as not computable.
      double costiAnnui = max(CVPROD_POS_COSTR_ABB_EURO + costr
          + CalcoliUtili.getCeSpsDipEuro(calcolo.getPosizione())
          + CalcoliUtili.getCeServiziEuroMax(calcolo.getPosizione())
          + CalcoliUtili.getCostoGodBeniTerLocazione(calcolo.getPosizione())
          + CalcoliUtili.getAltriCostiServizi(calcolo.getPosizione()), 0);
      valoreCalcolato = ricavi / costiAnnui;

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

  /**
   * Restituisce la descrizione dell'indice.
   * 
   * @return String
   */
  @Override
  public String getDescrizione() {
    return "Redditivita'";
  }

}
