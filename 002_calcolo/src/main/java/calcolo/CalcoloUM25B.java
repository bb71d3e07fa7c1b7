/*
 * Builds, for one position held in the Hashtable passed to Calcolo, two numeric vectors and a list
 * of group labels. getAD copies fourteen values from the position in a fixed order, and one of
 * those values is the sum of three fields. getRegressione derives one total cost from CalcoliUtili
 * helpers and returns it together with five capped copies. Each vector method logs any exception
 * through MetodiUtili and returns the elements it had added before the failure, so an error
 * produces a shorter vector and nothing is thrown to the caller.
 */
package calcolo;

import common.CalcoliUtili;
import common.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

public class CalcoloUM25B extends Calcolo
{
  /**
   * Passes the position table to Calcolo; this class keeps no state of its own.
   */
  public CalcoloUM25B (Hashtable posizione)
  {
    super (posizione);
  }


  /**
   * The index of each element is fixed by the order of the addElement calls below, so inserting or
   * moving a line shifts every later index.
   */
  public Vector getAD () throws Exception
  {
    Vector vettAD = new Vector ();
    try
    {
      vettAD.addElement (new Double (getDoubleValue ("D00201"))); //PCT_BENI
      vettAD.addElement (new Double (getDoubleValue ("D00401"))); //PCT_SOLO_EURO
      vettAD.addElement (new Double (getDoubleValue ("D00501"))); //PCT_SOLO_NO_EURO
      vettAD.addElement (new Double (getDoubleValue ("D00901_NEW")));     //PCT_CULTURALI
      vettAD.addElement (new Double (getDoubleValue ("D01201_NEW")));  //PCT_MUSICALI
      vettAD.addElement (new Double (getDoubleValue ("D01601")));
      // This slot adds three fields, so 10, 5 and 2 give 17.
      vettAD.addElement (new Double (getDoubleValue ("D01701") + getDoubleValue ("D01801") + getDoubleValue ("D01101"))); //TESS_CASA
      vettAD.addElement (new Double (getDoubleValue ("D02201"))); //ARREDAMENTO
      vettAD.addElement (new Double (getDoubleValue ("D02501")));   //TESS_NO_CASA
      vettAD.addElement (new Double (getDoubleValue ("D02701")));   //TESS_LANA
      vettAD.addElement (new Double (getDoubleValue ("D03001")));   //PROF_IMPORT
      vettAD.addElement (new Double (getDoubleValue ("D03901")));   //PCT_SPORTIVI_MONT
      vettAD.addElement (new Double (getDoubleValue ("Z00101")));   //PUNTO_FREE
      vettAD.addElement (new Double (getDoubleValue ("Z00201")));   //ARRED_BAGNO_CUCINA
    }
    catch (Exception e)
    {
      // A failure part-way leaves the vector truncated at the element whose read threw.
      MetodiUtili.logEccezioni (e);
    }
    return vettAD;
  }

  public Vector getRegressione () throws Exception
  {
    Vector vettREG = new Vector ();
    try
    {
      double CVPROD = CalcoliUtili.getCvProdDeltaArt93 (posizione);
      double QF_SPS_DIP_EURO;
      double TOTSER_CANOM_LIB;
      double TOT_COSTI;

      // When KNNUCV holds "-1" in any case, CVPROD is recomputed from the delta helper and floored
      // at 0. For any other value, the KNNUCV field itself is read as CVPROD.
      if (posizione.get ("KNNUCV") != null && ((String) posizione.get ("KNNUCV")).equalsIgnoreCase ("-1"))
        CVPROD = max (0d, CalcoliUtili.getCvProdDeltaArt93 (posizione));
      else
        CVPROD = getDoubleValue ("KNNUCV");

      TOTSER_CANOM_LIB = CalcoliUtili.getSpeseAcquistiServizi (posizione) + CalcoliUtili.getAltriCostiServizi (posizione) + CalcoliUtili.getCostoGodBeniTerLocazione (posizione) + CalcoliUtili.getOneriGiornaliOmaggio (posizione);

      QF_SPS_DIP_EURO = CalcoliUtili.calcolaAbbattimentoF12 (posizione);
      // A negative CVPROD is left out of the sum rather than subtracted: CVPROD -500 with 1000 of
      // services and 200 of staff gives 1200, while CVPROD 500 gives 1700.
      TOT_COSTI = CVPROD < 0 ? TOTSER_CANOM_LIB + QF_SPS_DIP_EURO : (CVPROD + TOTSER_CANOM_LIB + QF_SPS_DIP_EURO);

      // Slot 0 holds the uncapped total and the next five hold it capped at 300000, 700000,
      // 120000, 800000 and 1.2 million. A total of 500000 therefore yields 500000, 300000, 500000,
      // 120000, 500000 and 500000.
      vettREG.addElement (new Double (TOT_COSTI));
      vettREG.addElement (new Double (min (TOT_COSTI, 300000d)));
      vettREG.addElement (new Double (min (TOT_COSTI, 700000d)));
      vettREG.addElement (new Double (min (TOT_COSTI, 120000d)));
      vettREG.addElement (new Double (min (TOT_COSTI, 800000d)));
      vettREG.addElement (new Double (min (TOT_COSTI, 1.2E06)));
    }
    catch (Exception e)
    {
      MetodiUtili.logEccezioni (e);
    }
    return vettREG;
  }



  /**
   * The array literal creates a new array of seven labels on each call, so a caller that edits it
   * changes no later result.
   */
  public String[] getDescrizioniGruppiOmogenei ()
  {
    String[] desc =
      {
      "Imprese con vendita al dettaglio",
      "Grossisti di abbigliamento",
      "Grossisti che effettuano la vendita su catalogo",
      "Grossisti specializzati in articoli sportivi per varie discipline sportive "
      + "(comprese le attrezzature/accessori per la montagna e le calzature tecnico-sportive)",
      "Grossisti di biciclette ed articoli sportivi per il ciclismo",
      "Grossisti di articoli per la caccia, il sub e la pesca sportiva",
      "Grossisti importatori dall'area Cina/Asia meridionale/Sud-Est asiatico"
    };

    return desc;
  }



}
