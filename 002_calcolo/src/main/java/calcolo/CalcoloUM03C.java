/*
 * Computes the input values for one sector-study model from a taxpayer position held in a
 * Hashtable passed to the Calcolo parent. getDescrizioniGruppiOmogenei returns fixed group titles.
 * getAD builds the dimensional additive values from declared fields, per-unit sums and
 * merchandise-sector sums. getRegressione builds the regression values from cost figures,
 * territorial clusters and a day-weighted split of the cost of goods sold. Both vector methods
 * first reload the shared settMercHT table with their own key, so neither depends on the other
 * having run. The order of addElement calls fixes each value's index in the returned Vector.
 */
package calcolo;

import common.CalcoliUtili;
import common.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

import libreria.io.SystemPath;

public class CalcoloUM03C extends Calcolo {

    /**
     * Sector-sum table shared by getAD and getRegressione; each of them overwrites it from
     * sommaVarCode before reading it through sommaSetMerc.
     */
    Hashtable settMercHT;

    /**
     * The position table goes to Calcolo and is later read both through inherited getters and
     * directly by the CalcoliUtili helpers.
     */
    public CalcoloUM03C(Hashtable posizione) {
        super(posizione);
    }
    /**
     * Recupera il titolo dei gruppi omogenei
     * @return String[]
     */
    @Override
    public String[] getDescrizioniGruppiOmogenei() {
        // A new array literal is built on every call, so a caller that changes the returned array
        // does not affect later calls.
        String[] titoliGruppi = {
        		"Ambulanti prevalentemente a posteggio fisso specializzati nella vendita di prodotti alimentari e bevande",
        		"Ambulanti prevalentemente itineranti specializzati nella vendita di prodotti alimentari e bevande",
        		"Ambulanti prevalentemente a posteggio fisso specializzati nella vendita di prodotti tessili e abbigliamento e accessori",
        		"Ambulanti prevalentemente itineranti specializzati nella vendita di prodotti tessili e abbigliamento e accessori",
        		"Ambulanti specializzati nella vendita di prodotti tessili, abbigliamento e calzature usati",
        		"Ambulanti prevalentemente a posteggio fisso specializzati nella vendita di calzature",
        		"Ambulanti specializzati nella vendita di calzature",
        		"Ambulanti prevalentemente a posteggio fisso specializzati nella vendita di mobili ed accessori d'arredo",
        		"Ambulanti prevalentemente itineranti specializzati nella vendita di mobili ed accessori d'arredo",
        		"Ambulanti specializzati nella vendita di mobili ed accessori d'arredo usati",
        		"Ambulanti specializzati nella vendita di oggetti antichi",
        		"Ambulanti specializzati nella vendita di quadri, dipinti e stampe",
        		"Ambulanti che vendono prevalentemente tappeti",
        		"Ambulanti che vendono prevalentemente elettrodomestici",
        		"Ambulanti a posteggio fisso specializzati nella vendita di coltelleria, posaterie, stoviglie in metallo, attrezzi per la cucina e cristallerie e vasellame",
        		"Ambulanti specializzati nella vendita di coltelleria, posaterie, stoviglie in metallo, attrezzi per la cucina e cristallerie e vasellame",
        		"Ambulanti prevalentemente a posteggio fisso che vendono perlopiu' ferramenta, utensili e bricolage",
        		"Ambulanti prevalentemente itineranti che vendono perlopiu' ferramenta, utensili e bricolage",
        		"Ambulanti prevalentemente a posteggio fisso che vendono perlopiu' giochi, giocattoli e articoli per bambini",
        		"Ambulanti prevalentemente itineranti che vendono perlopiu' giochi, giocattoli e articoli per bambini",
        		"Ambulanti che vendono prevalentemente articoli da regalo e di cartoleria",
        		"Ambulanti specializzati nella vendita di dischi, cd, dvd, musicassette e videocassette preregistrati",
        		"Ambulanti specializzati nella vendita di libri, fumetti ed altre pubblicazioni",
        		"Ambulanti che vendono perlopiu' libri, fumetti ed altre pubblicazioni usate",
        		"Ambulanti che vendono perlopiu' bigiotteria",
        		"Ambulanti che vendono prevalentemente prodotti da cosmesi di trattamento e profumeria alcolica",
        		"Ambulanti prevalentemente a posteggio fisso che vendono perlopiu' prodotti di pulizia per la casa ed igiene della persona",
        		"Ambulanti prevalentemente itineranti che vendono perlopiu' prodotti di pulizia per la casa ed igiene della persona",
        		"Ambulanti specializzati nella vendita di ricambi ed accessori auto/moto",
        		"Ambulanti prevalentemente a posteggio fisso specializzati nella vendita di animali vivi e relativi articoli ed accessori",
        		"Ambulanti prevalentemente itineranti specializzati nella vendita di animali vivi e relativi articoli ed accessori",
        		"Ambulanti che vendono prevalentemente souvenir ed articoli turistici",
        		"Ambulanti prevalentemente a posteggio fisso con ubicazione particolare",
        		"Ambulanti prevalentemente a posteggio fisso despecializzati",
        		"Ambulanti despecializzati prevalentemente itineranti"
        };
        return titoliGruppi;
    }
    /**
     * Recupera le addettive dimensionali
     * @return Vector
     */
    @Override
    public Vector getAD(){

        // Loaded with the "UM03C" key, while getRegressione uses "TM03C", so sector sums here and
        // there come from different tables.
        settMercHT = sommaVarCode("UM03C") ;
        Vector vettAD = new Vector();
        try {
          // Counts only the local units where B00301 was filled in. The average below divides by
          // this count, for example 12 over 3 units gives 4, and falls back to 0 when no unit has
          // the field.
          double cont = getUnitaLocaliCompilate(new String[]{"B00301"});
          if(cont > 0) vettAD.addElement(new Double(getSommaUnitaLocali("B00301")/cont));
          else vettAD.addElement(new Double(0));
          vettAD.addElement(new Double(getDoubleValue("Z00101")));
          vettAD.addElement(new Double(getSommaUnitaLocali("B00401")));
          vettAD.addElement(new Double(getDoubleValue("Z00201")));
          vettAD.addElement(new Double(getDoubleValue("B08201") + getDoubleValue("B08301")));
          vettAD.addElement(new Double(getDoubleValue("D00101") + getDoubleValue("D00201")));
          vettAD.addElement(new Double(getDoubleValue("D00101")));
          vettAD.addElement(new Double(getDoubleValue("D00301") + getDoubleValue("D00401")));
          // Applies the complement of the D03901 percentage, for example (150 + 50) * (100 - 30) /
          // 100 = 140.
          vettAD.addElement(new Double((getDoubleValue("D00301") + getDoubleValue("D00401"))*(100-getDoubleValue("D03901"))/100));
          vettAD.addElement(new Double(getDoubleValue("D00501")*(100-getDoubleValue("D03901"))/100));
          // D00601 is reduced by sectors 106 to 108 and the remainder is split in two by the
          // D03901 percentage. With D00601 = 50, a sector sum of 20 and D03901 = 25, this slot
          // gets 22.5 and the next gets 7.5. If the sector sum is equal or larger, both slots get
          // 0.
          double sum = sommaSetMerc(settMercHT, 106,108);
          if(getDoubleValue("D00601") > sum)
            vettAD.addElement(new Double((getDoubleValue("D00601")-sum)*(100-getDoubleValue("D03901"))/100));
          else
            vettAD.addElement(new Double(0));
          sum = sommaSetMerc(settMercHT, 106,108);
          if(getDoubleValue("D00601") > sum)
            vettAD.addElement(new Double((getDoubleValue("D00601")-sum)*getDoubleValue("D03901")/100));
          else
            vettAD.addElement(new Double(0));
          vettAD.addElement(new Double(sommaSetMerc(settMercHT, 106,106)));
          vettAD.addElement(new Double(sommaSetMerc(settMercHT, 107,107)));
          vettAD.addElement(new Double(sommaSetMerc(settMercHT, 108,108)));
          // Adds sector 161 to the 121 to 123 range in a single value.
          vettAD.addElement(new Double(sommaSetMerc(settMercHT, 121,123)) + sommaSetMerc(settMercHT, 161,161));
          vettAD.addElement(new Double(sommaSetMerc(settMercHT, 124,124)));
          vettAD.addElement(new Double(sommaSetMerc(settMercHT, 125,125)));
          sum = sommaSetMerc(settMercHT, 161,161);
          // The excess of D00901 over sector 161 is floored at 0, so a sector sum larger than the
          // field never yields a negative value.
          if(getDoubleValue("D00901") > sum)
            vettAD.addElement(new Double(getDoubleValue("D00901")-sum));
          else
            vettAD.addElement(new Double(0));
          vettAD.addElement(new Double(sommaSetMerc(settMercHT, 163,163)));
          vettAD.addElement(new Double(getDoubleValue("D01101")));
          vettAD.addElement(new Double(sommaSetMerc(settMercHT, 225,225)));
          vettAD.addElement(new Double(getDoubleValue("D01201")));
          vettAD.addElement(new Double(sommaSetMerc(settMercHT, 241,241)));
          sum = sommaSetMerc(settMercHT, 241,241);
          // Same two-way split as for D00601, here applied to D01301 minus sector 241: the
          // complement share comes first and the D03901 share second.
          if(getDoubleValue("D01301") > sum)
            vettAD.addElement(new Double((getDoubleValue("D01301")-sum)*(100-getDoubleValue("D03901")))/100);
          else
            vettAD.addElement(new Double(0));
          sum = sommaSetMerc(settMercHT, 241,241);
          if(getDoubleValue("D01301") > sum)
            vettAD.addElement(new Double((getDoubleValue("D01301")-sum)*getDoubleValue("D03901")/100));
          else
            vettAD.addElement(new Double(0));
          vettAD.addElement(new Double(sommaSetMerc(settMercHT, 261,261)));
          vettAD.addElement(new Double(sommaSetMerc(settMercHT, 262,262)));
          vettAD.addElement(new Double(sommaSetMerc(settMercHT, 281,281)));
          vettAD.addElement(new Double(sommaSetMerc(settMercHT, 282,282)));
          vettAD.addElement(new Double(sommaSetMerc(settMercHT, 283,283)));
          vettAD.addElement(new Double(getDoubleValue("D01601")));
          vettAD.addElement(new Double(getDoubleValue("D01701")));

          sum = sommaSetMerc(settMercHT, 344,344);
          // Sector 344 goes into exactly one of the next two slots. It goes here when D04201 or
          // D04301 equals 1, and into the second slot when both equal 0. In any other combination,
          // or when the sector sum is 0, both slots get 0.
          if(sum > 0 && (
            getDoubleValue("D04201") == 1 || getDoubleValue("D04301") == 1
            ))
            vettAD.addElement(new Double(sommaSetMerc(settMercHT, 344,344)));
          else vettAD.addElement(new Double(0));

          sum = sommaSetMerc(settMercHT, 344,344);
          if(sum > 0 && getDoubleValue("D04201") == 0 && getDoubleValue("D04301") == 0)
            vettAD.addElement(new Double(sommaSetMerc(settMercHT, 344,344)));
          else vettAD.addElement(new Double(0));

        }catch (Exception e){
            // On any exception the error is only logged, and the Vector is returned holding just
            // the values added before the failure, so it can be shorter than usual.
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
      settMercHT = sommaVarCode("TM03C") ;
        Vector vettREG = new Vector();
        try{
            // Fills the inherited arrayClusterTerr from the municipal file, keyed by B00101 over
            // the B00101, B00301 and B00401 fields.
            arrayClusterTerr    = getClustersTerritoriali(SystemPath.FILE_COMTR, "B00101", new String[]{"B00101", "B00301", "B00401"},"comunale");
            // se non e' stato individuato alcun cluster si assegna il cluster 5
            int peppesomma=0;
            // The loop starts at index 1 because index 0 is tested separately below: the fallback
            // applies only when every later entry sums to 0 and index 0 is -1.
            for(int i=1;i<arrayClusterTerr.length;i++){
                peppesomma=peppesomma+ arrayClusterTerr[i];
            }
            if(peppesomma==0 && arrayClusterTerr[0]==-1)
                arrayClusterTerr[0]=5;
            // Each territorial value is stored in the model under its key and then read back
            // through getModel for addTerr. The store must come before the read for each of
            // KTGENE, KTS001 and KTS002.
            double TERGEN = getCluster(SystemPath.FILE_COMTR, new String[]{"B00101"}, false, false);
            setValueInGericoModel("KTGENE", TERGEN);
            addTerr(getModel("KTGENE"));

            double TERSPEC = getClusterAnagrafico(SystemPath.FILE_SM21TER, "provinciale");
            setValueInGericoModel("KTS001", TERSPEC);
            addTerr(getModel("KTS001"));

            double TERSPEC2 = getClusterAnagrafico(SystemPath.FILE_COMREG, "regionale");
            setValueInGericoModel("KTS002", TERSPEC2);
            addTerr(getModel("KTS002"));


            // Total days is the B00401 sum over all local units plus B08201 and B08301. It is the
            // denominator for both cost-share splits below.
            double TotGiorni = getSommaUnitaLocali("B00401") +  getDoubleValue("B08201") +  getDoubleValue("B08301");
            double SpeseLavDip=CalcoliUtili.calcolaAbbattimentoF12(posizione);
            vettREG.addElement(new Double(Math.max(CalcoliUtili.getBeniStrumentaliMobili(posizione),0d)));
            // Adds existences and subtracts remainders before flooring at 0. This keeps cvProd
            // non-negative, so the log below is always at least 1, for example log10(990 + 10) =
            // 3.
            double cvProd = Math.max(0d,CalcoliUtili.getCvProd(posizione) +
                                         CalcoliUtili.getEsistenzeUltraArt93(posizione) -
                                         CalcoliUtili.getRimanenzeUltraArt93(posizione));
            vettREG.addElement(new Double(cvProd)); // COSTO DEL VENDUTO
            vettREG.addElement(new Double(log10(cvProd + 10))); // LOG(COSTO DEL VENDUTO + 10)

            // SERV_AL_NOLI_DI
            double servAl = CalcoliUtili.getSpeseAcquistiServizi(posizione) + CalcoliUtili.getAltriCostiServizi(posizione);
            double servAlNoli = servAl + CalcoliUtili.getCostoGodBeniTerLocazione(posizione);
            vettREG.addElement(new Double(servAlNoli));
            double servAlNoliDi = servAlNoli + SpeseLavDip;// aggiungo abbattimento lavoro dipendente
            vettREG.addElement(new Double(servAlNoliDi));
            vettREG.addElement(new Double(servAl));
            vettREG.addElement(new Double(SpeseLavDip));
            vettREG.addElement(new Double(CalcoliUtili.getCostoGodBeniTerLocazione(posizione)));
            vettREG.addElement(new Double(CalcoliUtili.getAltriCostiServizi(posizione)));
            vettREG.addElement(new Double(CalcoliUtili.getSpeseAcquistiServizi(posizione)));
            // From here the index layout is 0 fixed assets, 1 cvProd, 2 log, 3 to 9 the service
            // and cost items, and 10 soci_fam.
            double soci_fam = getSociFam(3);
            vettREG.addElement(new Double(soci_fam));
            // Index 1 is cvProd. The sector sum is applied as a hundredth, for example a sector
            // value of 40 with cvProd 5000 gives 2000.
            vettREG.addElement(new Double((sommaSetMerc(settMercHT, 261,261) * ((Double)vettREG.elementAt(1)).doubleValue())/100));
            vettREG.addElement(new Double((sommaSetMerc(settMercHT, 281,281) * ((Double)vettREG.elementAt(1)).doubleValue())/100));
            vettREG.addElement(new Double((sommaSetMerc(settMercHT, 45,45) * ((Double)vettREG.elementAt(1)).doubleValue())/100));
            vettREG.addElement(new Double((sommaSetMerc(settMercHT, 70,70) * ((Double)vettREG.elementAt(1)).doubleValue())/100));

    	  // quota del costo del venduto riferita ai territori 1 e 4
    	  double valore1=0;
    	  double valore2=0;
    	  double valore3=0;
    	  
    	// cvProd is split in proportion to days. Days from getSommaUnitaLocaliTerritoriale for
    	// arguments 1 and 4 always count. B08201 plus B08301 days are added when TERSPEC is 1 or 4
    	// and D04401 is 0, 1 or 2, or when TERSPEC2 is 1 or 4 and D04401 is 3. For example cvProd
    	// 10000, 200 total days, 50 territorial days and 40 other days with TERSPEC 4 and D04401 1
    	// give 2500 + 2000 = 4500. A zero day total leaves the share at 0 instead of dividing by
    	// zero.
    	if(TotGiorni>0){
    		valore1=cvProd*(getSommaUnitaLocaliTerritoriale(SystemPath.FILE_COMTR, "B00401", 1, 4)/TotGiorni);
    		if((TERSPEC==1 || TERSPEC==4) && 
    				(getDoubleValue("D04401")==0 || getDoubleValue("D04401")==1 || getDoubleValue("D04401")==2))
    			valore2=cvProd*((getDoubleValue("B08201") + getDoubleValue("B08301"))/TotGiorni);
    		if((TERSPEC2==1 || TERSPEC2==4) && getDoubleValue("D04401")==3)
    			valore3=cvProd*((getDoubleValue("B08201") + getDoubleValue("B08301"))/TotGiorni);
    	}
    	vettREG.addElement(new Double(valore1+valore2+valore3));
        	  // quota del costo del venduto riferita ai territori 3 e 5
        	  valore1=0;
        	  valore2=0;
        	  valore3=0;
        	if(TotGiorni>0){
        		valore1=cvProd*(getSommaUnitaLocaliTerritoriale(SystemPath.FILE_COMTR, "B00401", 3, 5)/TotGiorni);
        		if((TERSPEC==3 || TERSPEC==5) &&  
        				(getDoubleValue("D04401")==0 || getDoubleValue("D04401")==1 || getDoubleValue("D04401")==2))
        			valore2=cvProd*((getDoubleValue("B08201") + getDoubleValue("B08301"))/TotGiorni);
        		if((TERSPEC2==3 || TERSPEC2==5) && getDoubleValue("D04401")==3)
        			valore3=cvProd*((getDoubleValue("B08201") + getDoubleValue("B08301"))/TotGiorni);
        	}
        	vettREG.addElement(new Double(valore1+valore2+valore3));
          // The factor is D03801 over revenue, capped at 1, and stays 0 when revenue is not
          // positive. For example 30000 over 120000 gives 0.25 of cvProd.
          double fattoreUbicazione=0;
      		  	if(CalcoliUtili.getRicaviArt85ab(posizione)>0)
        fattoreUbicazione=Math.min(1.0,getDoubleValue("D03801")/CalcoliUtili.getRicaviArt85ab(posizione));
        	vettREG.addElement(new Double(((Double)vettREG.elementAt(1)).doubleValue()*fattoreUbicazione));
        	// The portion of cvProd matching the D03901 percentage, for example 30 percent of 5000
        	// gives 1500.
        	vettREG.addElement(new Double(((Double)vettREG.elementAt(1)).doubleValue() * getDoubleValue("D03901")/100));
        	vettREG.addElement(new Double(getDoubleValue("D03601")));
        }catch (Exception e){
            MetodiUtili.logEccezioni(e);
        }
        return vettREG;
    }
}
