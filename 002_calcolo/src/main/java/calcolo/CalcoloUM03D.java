/*
 * Computes the input values for a second sector-study model from the same kind of position table.
 * getAD starts with a worker count from NumeroAddetti, floored at 1, followed by day totals, field
 * values and merchandise-sector sums keyed by "UM03D". getRegressione builds cost figures and
 * stores the three territorial clusters in the model. It then splits the cost of goods sold by
 * territorial days, as in the UM03C variant. Each vector method reloads settMercHT before use, and
 * the order of addElement calls fixes each value's index.
 */
package calcolo;

import common.CalcoliUtili;
import common.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

import libreria.io.SystemPath;

public class CalcoloUM03D extends Calcolo {

    /**
     * Overwritten at the start of getAD and of getRegressione with the table for that method's own
     * key.
     */
    Hashtable settMercHT;

    public CalcoloUM03D(Hashtable posizione) {
        super(posizione);
    }
    /**
     * Recupera il titolo dei gruppi omogenei
     * @return String[]
     */
    @Override
    public String[] getDescrizioniGruppiOmogenei() {
        String[] titoliGruppi = {
        		"Ambulanti prevalentemente a posteggio fisso despecializzati",
        		"Ambulanti prevalentemente a posteggio fisso specializzati nella vendita di borse e borselli",
        		"Ambulanti prevalentemente a posteggio fisso specializzati nella vendita di borse e borselli e di piccola pelletteria e marocchineria",
        		"Ambulanti con assortimento focalizzato sul comparto delle calzature sportive, per bambino e per il tempo libero",
        		"Ambulanti despecializzati",
        		"Commercio ambulante prevalentemente a posteggio fisso di borse e borselli e di valigeria ed articoli da viaggio",
        		"Ambulanti prevalentemente a posteggio fisso specializzati nella vendita di calzature",
        		"Ambulanti di piu' grandi dimensioni, prevalentemente a posteggio fisso, specializzati nella vendita di calzature",
        		"Ambulanti specializzati nella vendita di calzature",
        		"Ambulanti prevalentemente a posteggio fisso specializzati nella vendita di pantofole, ciabatte mare e zoccoli",
        		"Ambulanti prevalentemente a posteggio fisso specializzati nella vendita di piccola pelletteria, marocchineria ed accessori per l'abbigliamento"
        };
        return titoliGruppi;
    }
    /**
     * Recupera le addettive dimensionali
     * @return Vector
     */
    @Override
    public Vector getAD(){
        settMercHT = sommaVarCode("UM03D") ;
        Vector vettAD = new Vector();
        try {
          double app,contatore,FIS_DAYS;
          // The formula depends on isCodFisc: FORMULA_3 when it is true, FORMULA_8 otherwise. The
          // result is raised to at least 1 before it is stored, so 0.4 is stored as 1.
          NumeroAddetti num = NumeroAddetti.getInstance(1.0);
          if (this.isCodFisc())
              app = num.calcola(num.FORMULA_3, posizione);
          else
              app = num.calcola(num.FORMULA_8, posizione);
          vettAD.addElement(new Double((app<1)?1:app));
          vettAD.addElement(new Double(getDoubleValue("B08201") + getDoubleValue("B08301")));
          FIS_DAYS = getSommaUnitaLocali("B00401");
          vettAD.addElement(new Double(FIS_DAYS));
          // Counts only the local units where B00301 is filled in. The average is 0 when no unit
          // has the field.
          contatore = getUnitaLocaliCompilate(new String[]{"B00301"});
          if (contatore > 0) vettAD.addElement(new Double(getSommaUnitaLocali("B00301")/contatore));
          else vettAD.addElement(new Double(0));
          vettAD.addElement(new Double(getDoubleValue("Z00101")));
          vettAD.addElement(new Double(getDoubleValue("Z00201")));
          vettAD.addElement(new Double(sommaSetMerc(settMercHT, 70,70)));
          vettAD.addElement(new Double(sommaSetMerc(settMercHT, 85,85)));
          vettAD.addElement(new Double(sommaSetMerc(settMercHT, 85,86)));
          double CALZATUR = sommaSetMerc(settMercHT, 81,81);
          vettAD.addElement(new Double(CALZATUR));
          // Bands the sector 81 value into 0 for 0, 1 up to 25, 2 up to 50, 3 up to 75 and 4 above
          // 75. For example 30 gives 2, and a negative value keeps the initial 0.
          double FL_CALZA=0;
          if (CALZATUR == 0) FL_CALZA = 0;
          else if (CALZATUR > 0 && CALZATUR <= 25) FL_CALZA = 1;
          else if (CALZATUR > 25 && CALZATUR <= 50) FL_CALZA = 2;
          else if (CALZATUR > 50 && CALZATUR <= 75) FL_CALZA = 3;
          else if (CALZATUR > 75) FL_CALZA = 4;
          vettAD.addElement(new Double(FL_CALZA));
          vettAD.addElement(new Double(sommaSetMerc(settMercHT, 87,87)));
          vettAD.addElement(new Double(sommaSetMerc(settMercHT, 84,84)));
          vettAD.addElement(new Double(sommaSetMerc(settMercHT, 82,82)));
          vettAD.addElement(new Double(sommaSetMerc(settMercHT, 88,88)));
          vettAD.addElement(new Double(sommaSetMerc(settMercHT, 83,83)));
        }catch (Exception e){
            MetodiUtili.logEccezioni(e);
        }
        return vettAD;
    }
    /**
     * Recupera i valori da usare nel modello di regressione
     * @return Vector
     */
    @Override
    public Vector getRegressione() {
        settMercHT     = sommaVarCode("TM03D") ;
        Vector vettREG = new Vector();
        try{
	      // Index layout: 0 fixed assets, 1 cvProd, 2 log, 3 soci_fam, 4 the F12 reduction, 5
	      // services plus rentals, 6 that sum plus the reduction, then the two territorial cost
	      // shares.
	      double VBS = max(CalcoliUtili.getBeniStrumentaliMobili(posizione), 0);
          vettREG.addElement(new Double(VBS));
          // Floored at 0, so the log10 argument below is at least 10 and the logged value at least
          // 1.
          double cvProd = max(0, CalcoliUtili.getCvProd(posizione) + CalcoliUtili.getEsistenzeUltraArt93(posizione) -
                                CalcoliUtili.getRimanenzeUltraArt93(posizione));
          vettREG.addElement(new Double(cvProd));
          vettREG.addElement(new Double(Math.log10(cvProd + 10))); // LOG(COSTO DEL VENDUTO + 10)
          double soci_fam = getSociFam(3);
          vettREG.addElement(new Double(soci_fam));
          double QF_SPS_DIP_EURO=CalcoliUtili.calcolaAbbattimentoF12(posizione);
          vettREG.addElement(new Double(QF_SPS_DIP_EURO));
          double SERV_AL_NOLI=CalcoliUtili.getSpeseAcquistiServizi(posizione) + CalcoliUtili.getAltriCostiServizi(posizione) + CalcoliUtili.getCostoGodBeniTerLocazione(posizione);
          vettREG.addElement(new Double(SERV_AL_NOLI));
          vettREG.addElement(new Double(SERV_AL_NOLI + QF_SPS_DIP_EURO));
          double TERSPEC,TERSPEC2,TERGEN;
          double cvComunale=0,cvProvinciale=0,cvRegionale=0;

          // Each cluster value is written to the model before getModel reads it back for addTerr.
          TERGEN = getCluster(SystemPath.FILE_COMTR, new String[]{"B00101"}, false, false);
          setValueInGericoModel("KTGENE", TERGEN);
          addTerr(getModel("KTGENE"));

          TERSPEC = getClusterAnagrafico(SystemPath.FILE_SM21TER, "provinciale");
          setValueInGericoModel("KTS001", TERSPEC);
          addTerr(getModel("KTS001"));

          TERSPEC2 = getClusterAnagrafico(SystemPath.FILE_COMREG, "regionale");
          setValueInGericoModel("KTS002", TERSPEC2);
          addTerr(getModel("KTS002"));

            // The denominator covers unit days plus B08201 and B08301 days. When it is zero, both
            // territorial shares stay 0.
            double TotGiorni=getSommaUnitaLocali("B00401") +  getDoubleValue("B08201") +  getDoubleValue("B08301");
            // quota del costo del venduto riferita ai territori 1 e 4
      	    if(TotGiorni>0){
      	      // Adds the territorial-day share of cvProd to one of two extra day shares, and
      	      // D04401 selects which. Values 0, 1 or 2 test TERSPEC, and 3 tests TERSPEC2. For
      	      // example cvProd 8000, 160 total days, 40 territorial days and no matching cluster
      	      // gives 2000.
      	      cvComunale=cvProd/TotGiorni*(getSommaUnitaLocaliTerritoriale(SystemPath.FILE_COMTR, "B00401", 1, 4));
      	      if((TERSPEC==1 || TERSPEC==4) &&
      	          (getDoubleValue("D04401")==0 || getDoubleValue("D04401")==1 || getDoubleValue("D04401")==2))
      	        cvProvinciale=cvProd/TotGiorni*(getDoubleValue("B08201") + getDoubleValue("B08301"));
      	      if((TERSPEC2==1 || TERSPEC2==4) && getDoubleValue("D04401")==3)
      	        cvRegionale=cvProd/TotGiorni*(getDoubleValue("B08201") + getDoubleValue("B08301"));
      	    }
            vettREG.addElement(new Double(cvComunale+cvProvinciale+cvRegionale));

            // quota del costo del venduto riferita ai territori 3 e 5
            cvComunale=0;
            cvProvinciale=0;
            cvRegionale=0;

            if(TotGiorni>0){
              cvComunale=cvProd/TotGiorni*(getSommaUnitaLocaliTerritoriale(SystemPath.FILE_COMTR, "B00401", 3, 5));
              cvProvinciale=0;
              cvRegionale=0;
              if((TERSPEC==3 || TERSPEC==5) &&
      	          (getDoubleValue("D04401")==0 || getDoubleValue("D04401")==1 || getDoubleValue("D04401")==2))
                 cvProvinciale=cvProd/TotGiorni*(getDoubleValue("B08201") + getDoubleValue("B08301"));
              if((TERSPEC2==3 || TERSPEC2==5) && getDoubleValue("D04401")==3)
                 cvRegionale=cvProd/TotGiorni*(getDoubleValue("B08201") + getDoubleValue("B08301"));
            }
            vettREG.addElement(new Double(cvComunale+cvProvinciale+cvRegionale));


      }catch (Exception e){
            // Any exception is logged and the Vector is returned as built so far, possibly missing
            // its later indices.
            MetodiUtili.logEccezioni(e);
      }

      return vettREG;

    }
}
