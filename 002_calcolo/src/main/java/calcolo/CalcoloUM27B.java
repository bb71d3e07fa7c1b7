/*
 * Computes, for one position, an indicator vector, a regression vector and eight group labels,
 * with per-unit values read from a multiple section. getAD gets a staff count from NumeroAddetti,
 * sums unit fields, sets three flags for single-unit positions through isMonopunto and appends two
 * D fields. getRegressione sets the weighted territorial clusters on the instance through
 * impostaTerrPonderata and builds cost variables from CalcoliUtili. It then scales CVPROD and the
 * log of total costs by municipal and territorial ratios. Both vector methods log exceptions and
 * return whatever elements were added before the failure.
 */
package calcolo;

import common.CalcoliUtili;
import common.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

import libreria.io.SystemPath;

public class CalcoloUM27B extends Calcolo
{
  public CalcoloUM27B (Hashtable posizione)
  {
    super (posizione);
  }

  /**
   * The array holds eight labels, and the last three are written on one line.
   */
  public String[] getDescrizioniGruppiOmogenei ()
  {
    String[] desc =
      {
      "Punti vendita tradizionali",
      "Punti vendita che acquistano da produttori e/o cooperative",
      "Punti vendita localizzati in supermercati o ipermercati",
      "Punti vendita localizzati in centri commerciali al dettaglio",
      "Punti vendita di grandi dimensioni",
      "Punti vendita di medie dimensioni", "Punti vendita di prodotti freschi e surgelati", "Punti vendita stagionali"
    };
    return desc;
  }

  public Vector getAD ()
  {
    Vector<Double> vettoreAD = new Vector<Double> ();
    try
    {
      NumeroAddetti numeroAddetti = NumeroAddetti.getInstance (1);
      double numAdd = 0;
      // isCodFisc picks FORMULA_3 when it is true and FORMULA_8 otherwise.
      if (isCodFisc ())
        numAdd = numeroAddetti.calcola (numeroAddetti.FORMULA_3, getPosizione ());
      else
        numAdd = numeroAddetti.calcola (numeroAddetti.FORMULA_8, getPosizione ());

      // The staff count is floored at 1, so 0.3 is stored as 1.
      if (numAdd < 1)
        vettoreAD.addElement (new Double (1));
      else
        vettoreAD.addElement (new Double (numAdd));

      vettoreAD.addElement (new Double (getSommaUnitaLocali ("B00401"))); //NUMERO_PUNTI
      // This slot adds a per-unit sum of B00501 to the single value B14101, which is read with
      // getDoubleValue and not per unit.
      vettoreAD.addElement (new Double (getSommaUnitaLocali ("B00501") + getDoubleValue ("B14101")));


      // AMPIO_ASSORT
      if (isMonopunto (new String[]
                       {
                       "B00401"}

                       ) && getDoubleValueQuadroMultiplo ("B01001", 0) <= 186 && getDoubleValueQuadroMultiplo ("B01001", 0) > 0 && (getDoubleValueQuadroMultiplo ("B01201", 0) == 1d || getDoubleValueQuadroMultiplo ("B01201", 0) == 2d))
        vettoreAD.addElement (new Double (1d));
      else
        vettoreAD.addElement (new Double (0d));


      // STAGION
      if (isMonopunto (new String[]
                       {
                       "B00401"}

                       ) && getDoubleValueQuadroMultiplo ("B01301", 0) == 2d)
        vettoreAD.addElement (new Double (1d));
      else
        vettoreAD.addElement (new Double (0d));


      // MEDIE_DIM
      if (isMonopunto (new String[]
                       {
                       "B00401"}

                       ) && getDoubleValueQuadroMultiplo ("B01301", 0) == 3d)
        vettoreAD.addElement (new Double (1d));
      else
        vettoreAD.addElement (new Double (0d));

      // The three flags above are 1 only when isMonopunto holds for B00401 and the quadro at index
      // 0 matches. AMPIO_ASSORT needs B01001 in (0, 186] with B01201 equal to 1 or 2, STAGION
      // needs B01301 equal to 2, and MEDIE_DIM needs it equal to 3. Because B01301 cannot equal
      // both 2 and 3, STAGION and MEDIE_DIM are never both 1.
      vettoreAD.addElement (new Double (getDoubleValue ("D01001"))); //PROD_FRESCHI
      vettoreAD.addElement (new Double (getDoubleValue ("D01501"))); //ACQ_DIRETTI_CASE_PROD
    }
    catch (Exception e)
    {
      MetodiUtili.logEccezioni (e);
    }
    return vettoreAD;
  }

  /**
   * Exceptions are logged and the elements added so far are returned, so a failure shortens the
   * vector.
   */
  public Vector getRegressione ()
  {
    Vector<Double> variabiliReg = new Vector<Double> ();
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
      double QF_SPS_DIP_EURO = CalcoliUtili.calcolaAbbattimentoF12 (getPosizione ());
      double VBS = 0d;
      double COL_NEW = 0d;
      double SOCI_NEW = 0d;
      double SOCI_COL = 0d;
      double CVPSURG = 0d;
      double CVPRIST = 0d;

      // Only the weighted territorial vector is stored here; this method sets no terrCoerenza.
      double[] TERPOND = this.getClustersTerritoriali (SystemPath.FILE_COMTR, new String[]
                                                       {
                                                       "B00401"}

                                                       , false, false);
      this.impostaTerrPonderata (TERPOND);

      // CVPROD adds esistenze, subtracts rimanenze and is floored at 0 before every product below
      // uses it.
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

      // Listing the two costs separately gives the same sum as adding NOLO_SERV. The constant 10
      // makes an all-zero sum give log10(10) = 1.
      tmp = CVPROD + QF_SERVIZI_EURO + QF_CST_SERVIZIO_EURO + QF_CST_CANONE_NOLO_EURO + QF_SPS_DIP_EURO + 10;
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

      // D01001 acts as a percentage, and because the field is a double the division by 100 is not
      // integer division. CVPROD 20000 with 25 gives 5000.
      CVPSURG = CVPROD * (this.getDoubleValue ("D01001") / 100);

      variabiliReg.addElement (new Double (CVPSURG));

      // The two Z fields are summed before the percentage: CVPROD 10000 with 5 and 15 gives 2000.
      CVPRIST = CVPROD * (this.getDoubleValue ("Z00301") + this.getDoubleValue ("Z00401")) / 100d;

      variabiliReg.addElement (new Double (CVPRIST));

      // differenziale comunale medio per punto vendita
      double DF_AFVE = getProdottoDifferenzialiComunali (SystemPath.FILE_DIFFERENZIALI_COMUNALE_CANONE_AFFITTO_LOCALI, "B00101", new String[]
                                                         {
                                                         "B00401"}

                                                         , "B00401");
      // The summed differential is averaged over the total of B00401 and rounded to four decimals,
      // so 3.0 over 2 units gives 1.5.
      double sommaCampoB04Comp = this.getSommaUnitaLocali ("B00401");
      DF_AFVE = DF_AFVE / sommaCampoB04Comp;
      DF_AFVE = CalcoliUtili.roundSas8 (DF_AFVE, 4);

      double CVP_AFVE = CVPROD * DF_AFVE;

      variabiliReg.addElement (new Double (CVP_AFVE));


      // cum_ven counts the units with B00401 compiled. When it is 0, each of the three territorial
      // slots below stores 0 instead of its computed ratio.
      double cum_ven = this.getUnitaLocaliCompilate (new String[] {"B00401"});
      tmp = this.getSommaUnitaLocali ("B00401");
      // CVPROD is scaled by the territorial sum for bounds 1 and 4 over all B00401. A sum of 1
      // with a total of 4 gives a quarter of CVPROD.
      double CVP_COP14 = CVPROD * (this.getSommaUnitaLocaliTerritoriale (SystemPath.FILE_COMTR, "B00401", 1, 4) / tmp);
      if (cum_ven != 0)
        variabiliReg.addElement (new Double (CVP_COP14));
      else
        variabiliReg.addElement (new Double (0d));


      tmp = this.getSommaUnitaLocali ("B00401");
      // This slot has the same shape with bounds 3 and 5.
      double CVP_COP35 = CVPROD * (this.getSommaUnitaLocaliTerritoriale (SystemPath.FILE_COMTR, "B00401", 3, 5) / tmp);
      if (cum_ven != 0)
        variabiliReg.addElement (new Double (CVP_COP35));
      else
        variabiliReg.addElement (new Double (0d));


      tmp = this.getSommaUnitaLocali ("B00401");
      // This slot uses the ratio for bounds 1 and 4 but scales T_COSTI_LOG, so a log of 3 with a
      // ratio of 0.5 gives 1.5.
      double COSTIL_CO14 = T_COSTI_LOG * (this.getSommaUnitaLocaliTerritoriale (SystemPath.FILE_COMTR, "B00401", 1, 4) / tmp);
      if (cum_ven != 0)
        variabiliReg.addElement (new Double (COSTIL_CO14));
      else
        variabiliReg.addElement (new Double (0d));

    }
    catch (Exception e)
    {
      // The vector keeps every element added before the exception.
      MetodiUtili.logEccezioni (e);
    }

    return variabiliReg;
  }
}
