/*
 * Computes, for one position, an indicator vector, a regression vector and eight group labels,
 * with most values read per quadro from a multiple section. getAD gets a staff count from
 * NumeroAddetti, sums unit fields, sets three flags from the first quadro and then appends
 * percentage fields. getRegressione first stores territorial clusters on the instance through
 * terrCoerenza and impostaTerrPonderata. It then builds cost variables from CalcoliUtili and
 * scales CVPROD and the log of total costs by the territorial and municipal results of the
 * superclass helpers. The no-argument getClustersTerritoriali counts quadri per cluster 1 to 7 on
 * its first successful call and reuses that cached array afterwards.
 */
package calcolo;

import common.CalcoliUtili;
import common.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

import libreria.io.SystemPath;

public class CalcoloUM27A extends Calcolo
{
  public CalcoloUM27A (Hashtable posizione)
  {
    super (posizione);
  }

  /**
   * The array has eight labels; the trailing comma adds no extra element, and the second label is
   * joined from two literals.
   */
  public String[] getDescrizioniGruppiOmogenei ()
  {
    String[] desc =
      {
      "Punti vendita localizzati su area pubblica",
      "Punti vendita localizzati in supermercati o " + "ipermercati",
      "Punti vendita di frutta, verdura e prodotti confezionati",
      "Punti vendita tradizionali",
      "Punti vendita con assortimento ampio",
      "Punti vendita con apertura stagionale",
      "Punti vendita di medie dimensioni",
      "Punti vendita di grandi dimensioni",
    };
    return desc;
  }

  /**
   * Exceptions are logged and the elements added so far are returned, so a failure shortens the
   * vector.
   */
  public Vector getAD ()
  {
    Vector vettoreAD = new Vector ();
    double tmp = 0;
    try
    {
      NumeroAddetti numeroAddetti = NumeroAddetti.getInstance (1);
      double numAdd = 0;
      // isCodFisc decides which NumeroAddetti formula applies: FORMULA_3 when it is true and
      // FORMULA_8 otherwise.
      if (isCodFisc ())
        numAdd = numeroAddetti.calcola (numeroAddetti.FORMULA_3, getPosizione ());
      else
        numAdd = numeroAddetti.calcola (numeroAddetti.FORMULA_8, getPosizione ());

      // The staff count is floored at 1, so 0.4 is stored as 1 while 2.5 stays 2.5.
      if (numAdd < 1)
        vettoreAD.addElement (new Double (1));
      else
        vettoreAD.addElement (new Double (numAdd));

      vettoreAD.addElement (new Double (getSommaUnitaLocali ("B00401"))); //NUMERO_PUNTI
      vettoreAD.addElement (new Double (getSommaUnitaLocali ("B00501") + getSommaUnitaLocali ("B13101")));
      // tmp counts the units with B00401 compiled, and each of the three flags below can be 1 only
      // when that count is exactly 1. The flags read the quadro at index 0.
      tmp = getUnitaLocaliCompilate (new String[] {"B00401"});
      // AMPIO_ASSORT is 1 when B00901 lies in (0, 186] and B01101 is 1 or 2. For example, 150 with
      // 2 gives 1, while 200 or 0 gives 0.
      if (tmp == 1d &&
          getDoubleValueQuadroMultiplo ("B00901", 0) > 0d &&
          getDoubleValueQuadroMultiplo ("B00901", 0) <= 186d &&
          (getDoubleValueQuadroMultiplo ("B01101", 0) == 1d || getDoubleValueQuadroMultiplo ("B01101", 0) == 2d))
        vettoreAD.addElement (new Double (1d)); //AMPIO_ASSORT

      else
        vettoreAD.addElement (new Double (0d));

      if (tmp == 1d && getDoubleValueQuadroMultiplo ("B01201", 0) == 1)
        vettoreAD.addElement (new Double (1d)); //STAGION
      else
        vettoreAD.addElement (new Double (0d));

      if (tmp == 1d && getDoubleValueQuadroMultiplo ("B13B", 0) == 1)
        vettoreAD.addElement (new Double (1d)); //MEDIE_DIM
      else
        vettoreAD.addElement (new Double (0d));

      // The last six slots are raw D fields appended in this order.
      vettoreAD.addElement (new Double (getDoubleValue ("D00301")));
      vettoreAD.addElement (new Double (getDoubleValue ("D00401")));
      vettoreAD.addElement (new Double (getDoubleValue ("D00501")));
      vettoreAD.addElement (new Double (getDoubleValue ("D00601")));
      vettoreAD.addElement (new Double (getDoubleValue ("D00701")));
      vettoreAD.addElement (new Double (getDoubleValue ("D00801")));

    }
    catch (Exception e)
    {
      MetodiUtili.logEccezioni (e);
    }
    return vettoreAD;
  }

  public Vector getRegressione ()
  {
    Vector variabiliReg = new Vector ();
    double tmp = 0d;
    try
    {
      double CVPROD = 0d;
      double QF_SERVIZI_EURO = 0d;
      double QF_CST_SERVIZIO_EURO = 0d;
      double QF_CST_CANONE_NOLO_EURO = 0d;
      double NOLO_SERV = 0d;
      double CST_QF = 0d;
      double T_COSTI_LOG = 0d;
      // This value enters both the log of total costs and its own slot, so it is computed once
      // before the try body's other steps.
      double QF_SPS_DIP_EURO = CalcoliUtili.calcolaAbbattimentoF12 (getPosizione ());
      double VBS = 0d;
      double COL_NEW = 0d;
      double SOCI_NEW = 0d;
      double SOCI_COL = 0d;

      double CVPALTRO = 0d;
      double CVPFATT = 0d;
      double CVPGROSS = 0d;
      double CVP_AFVE = 0d;
      double CVP_COP35 = 0d;
      double COSTIL_CO14 = 0d;
      // Both territorial settings are stored on the instance before any variable is added, so a
      // later exception still leaves them set.
      this.terrCoerenza = this.getCluster (SystemPath.FILE_COMTR, new String[]
                                           {
                                           "B00401"}

                                           , false, false, 1, 4);
      double[] TERPOND = getClustersTerritoriali (SystemPath.FILE_COMTR, new String[]
                                                  {
                                                  "B00401"}

                                                  , false, false);
      this.impostaTerrPonderata (TERPOND);

      // CVPROD adds esistenze and subtracts rimanenze, and a negative result is set to 0 before
      // every product below uses it.
      CVPROD = CalcoliUtili.getCvProd (getPosizione ()) + CalcoliUtili.getEsistenzeUltraArt93 (getPosizione ()) - CalcoliUtili.getRimanenzeUltraArt93 (getPosizione ());

      if (CVPROD < 0)
        CVPROD = 0;
      variabiliReg.addElement (new Double (CVPROD));

      QF_SERVIZI_EURO = CalcoliUtili.getSpeseAcquistiServizi (getPosizione ());

      variabiliReg.addElement (new Double (QF_SERVIZI_EURO));

      QF_CST_SERVIZIO_EURO = CalcoliUtili.getAltriCostiServizi (getPosizione ());

      variabiliReg.addElement (new Double (QF_CST_SERVIZIO_EURO));

      QF_CST_CANONE_NOLO_EURO = CalcoliUtili.getCostoGodBeniTerLocazione (getPosizione ());

      variabiliReg.addElement (new Double (QF_CST_CANONE_NOLO_EURO));

      NOLO_SERV = QF_CST_SERVIZIO_EURO + QF_CST_CANONE_NOLO_EURO;

      variabiliReg.addElement (new Double (NOLO_SERV));

      CST_QF = QF_SERVIZI_EURO + NOLO_SERV;
      variabiliReg.addElement (new Double (CST_QF));

      // The constant 10 keeps the log argument off zero when all four terms are 0, which gives
      // log10(10) = 1. A cost sum of 990 gives log10(1000) = 3.
      tmp = CVPROD + QF_SERVIZI_EURO + NOLO_SERV + QF_SPS_DIP_EURO + 10;
      T_COSTI_LOG = Math.log10 (tmp);
      variabiliReg.addElement (new Double (T_COSTI_LOG));

      variabiliReg.addElement (new Double (QF_SPS_DIP_EURO));

      VBS = Math.max (CalcoliUtili.getBeniStrumentaliMobili (getPosizione ()), 0d);

      variabiliReg.addElement (new Double (VBS));

      COL_NEW = this.getColNew (3);

      variabiliReg.addElement (new Double (COL_NEW));

      SOCI_NEW = this.getSociNew (3);

      variabiliReg.addElement (new Double (SOCI_NEW));

      SOCI_COL = COL_NEW + SOCI_NEW;

      variabiliReg.addElement (new Double (SOCI_COL));

      //CVP_V25K
      variabiliReg.addElement (new Double (Math.min (CVPROD, 25000d)));
      // Both fields act as percentages: CVPROD 20000 with 30 and 10 gives 8000.
      CVPALTRO = (CVPROD * (this.getDoubleValue ("D00401") + this.getDoubleValue ("D00701")) / 100d);
      variabiliReg.addElement (new Double (CVPALTRO));

      // CVPFATT takes the share of D01301 in the ricavi, capped at 1, and a ricavi total of 0 or
      // less stores 0 without dividing. For example, CVPROD 10000 with D01301 4000 and ricavi 8000
      // gives 5000, while D01301 12000 caps the result at 10000.
      tmp = CalcoliUtili.getRicaviArt85ab (getPosizione ());
      if (tmp > 0)
      {
        CVPFATT = CVPROD * Math.min (1, (this.getDoubleValue ("D01301") / tmp));
        variabiliReg.addElement (new Double (CVPFATT));
      }
      else
        variabiliReg.addElement (new Double (0d));

      CVPGROSS = CVPROD * (this.getDoubleValue ("D01401") + this.getDoubleValue ("D01501") + this.getDoubleValue ("D01601")) / 100d;
      variabiliReg.addElement (new Double (CVPGROSS));

      // differenziale comunale medio per punto vendita
      double DF_AFVE = this.getProdottoDifferenzialiComunali (SystemPath.FILE_DIFFERENZIALI_COMUNALE_CANONE_AFFITTO_LOCALI, "B00101", new String[]
                                                              {
                                                              "B00401"}

                                                              , "B00401");
      // The summed differential is divided by the total of B00401 across units and rounded to four
      // decimals before it scales CVPROD. A sum of 3.0 over 2 units gives 1.5.
      double sommaCampoB04Comp = this.getSommaUnitaLocali ("B00401");
      DF_AFVE = DF_AFVE / sommaCampoB04Comp;
      DF_AFVE = CalcoliUtili.roundSas8 (DF_AFVE, 4);
      CVP_AFVE = CVPROD * DF_AFVE;

      variabiliReg.addElement (new Double (CVP_AFVE));

      tmp = this.getSommaUnitaLocali ("B00401");
      // CVPROD is scaled by the territorial sum for bounds 3 and 5 over all B00401. If that sum is
      // 2 and the total is 4, the slot holds half of CVPROD.
      CVP_COP35 = CVPROD * (this.getSommaUnitaLocaliTerritoriale (SystemPath.FILE_COMTR, "B00401", 3, 5) / tmp);
      variabiliReg.addElement (new Double (CVP_COP35));

      // The same ratio shape, with bounds 1 and 4, scales T_COSTI_LOG instead of CVPROD.
      COSTIL_CO14 = T_COSTI_LOG * (this.getSommaUnitaLocaliTerritoriale (SystemPath.FILE_COMTR, "B00401", 1, 4) / tmp);
      variabiliReg.addElement (new Double (COSTIL_CO14));

    }
    catch (Exception e)
    {
      MetodiUtili.logEccezioni (e);
    }
    return variabiliReg;
  }

  /**  Calcolo dei 7 cluster*/

  public double[] getClustersTerritoriali ()
  {
    try
    {
      // The counts are computed only while the field is null, so later calls return the cached
      // array even if the position changes.
      if (this.clustersTerritoriali == null)
      {
        String Comn = "";
        double n1 = 0;
        double n2 = 0;
        double n3 = 0;
        double n4 = 0;
        double n5 = 0;
        double n6 = 0;
        double n7 = 0;
        double clusterGen = 0;
        int numQ = getNumeroQuadriMultipli ();
        for (int i = 0; i < numQ; i++)
        {
          Comn = getStringValueQuadroMultiplo ("B00101", i);
          // A quadro is counted only when B00101 is non-blank after trimming and its B00401 is
          // positive.
          if (Comn != "" && !Comn.trim ().equals ("") && getDoubleValueQuadroMultiplo ("B00401", i) > 0)
          {
            // A cluster code outside 1 to 7 raises no counter. Clusters 2, 2 and 5 give {0, 2, 0,
            // 0, 1, 0, 0}.
            clusterGen = this.getClusterTerritoriale (SystemPath.FILE_COMTR, Comn, 0);
            n1 = (clusterGen == 1 ? n1 + 1d : n1);
            n2 = (clusterGen == 2 ? n2 + 1d : n2);
            n3 = (clusterGen == 3 ? n3 + 1d : n3);
            n4 = (clusterGen == 4 ? n4 + 1d : n4);
            n5 = (clusterGen == 5 ? n5 + 1d : n5);
            n6 = (clusterGen == 6 ? n6 + 1d : n6);
            n7 = (clusterGen == 7 ? n7 + 1d : n7);
          }
        }
        this.clustersTerritoriali = new double[]
            {
            n1, n2, n3, n4, n5, n6, n7};
      }
    }
    catch (Exception ex)
    {
      // The field is assigned only after the loop, so an exception leaves it null, the method
      // returns null, and the next call tries again.
      ex.printStackTrace ();
    }
    return clustersTerritoriali;
  }

}
