/*
 * Builds the numeric inputs of one estimate for a single business record, the Hashtable passed to
 * the constructor and read through the inherited getters. getAD returns worker counts and field
 * values, getRegressione returns correction variables derived mostly from CVPROD and cost totals,
 * and getDescrizioniGruppiOmogenei returns the labels of the homogeneous groups. Both vector
 * methods append elements in a fixed order, so each element's meaning is its index and inserting
 * one shifts every later index. Both catch any exception, log it through MetodiUtili and return
 * whatever was appended before the failure. getSociNew here replaces the inherited one used by
 * getRegressione.
 */
package calcolo;

import common.CalcoliUtili;
import common.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

import libreria.io.SystemPath;

public class CalcoloUM06A extends Calcolo{

    /**Costruttore
     * @param posizione Posizione dell'impresa (tabellone).	*/
    public CalcoloUM06A(Hashtable posizione){
        super(posizione);
    }

    /**Descrizione dei gruppi omogenei di appartenenza.
     * @return Descrizione. */
    public String[] getDescrizioniGruppiOmogenei(){
        // A new array is built on each call, so a caller may change it without affecting later
        // calls.
        String[] result={"Punti vendita di piccole dimensioni di casalinghi ed articoli per la casa",
                "Negozi di articoli da regalo e di cristallerie e vasellame",
                "Negozi di complementi di arredo e mobili",
                "Punti vendita di elettrodomestici ed elettronica che offrono il servizio di installazione, assistenza o riparazione",
                "Negozi di macchine per cucire e per maglieria",
                "Punti vendita despecializzati di piccole dimensioni",
                "Negozi di elettrodomestici di piccole dimensioni",
                "Negozi di casalinghi e di articoli per la casa di più grandi dimensioni",
                "Negozi di telefonia",
                "Negozi di casalinghi,articoli ed accessori per l'igiene e la pulizia della casa",
                "Negozi di elettrodomestici di più grandi dimensioni",
                "Negozi di materiale elettrico e di apparecchi per l'illuminazione",
                "Grandi superfici multispecializzate",
                "Negozi di supporti musicali e video"};
        return result;
    }

    /**Addetti diretti.(il prodotto t*n e' gia' ponderato)
     * @return addetti diretti.  */
    public Vector getAD(){
        Vector vettAD=new Vector();

        try{
            // pond is the month weighting; it selects the NumeroAddetti instance and later serves
            // as the lower bound of the worker count.
            double pond=getPonderazioneMesi();
            NumeroAddetti numeroAddetti=NumeroAddetti.getInstance(pond);
            double NUM_ADD=0;
            // Records for which isCodFisc is true use FORMULA_3 and all others use FORMULA_8; both
            // formulas read the whole posizione table.
            if (isCodFisc()) NUM_ADD= numeroAddetti.calcola(numeroAddetti.FORMULA_3,posizione);
            else NUM_ADD= numeroAddetti.calcola(numeroAddetti.FORMULA_8,posizione);

            // With pond 0.5 and a formula result of 0.2, element 0 becomes 0.5, while a result of
            // 1.8 stays 1.8.
            NUM_ADD=max(pond,NUM_ADD);//imposto un minimo dato comunque dai mesi di attivita'
            vettAD.addElement(new Double(NUM_ADD));//0
            vettAD.addElement(new Double(getSommaUnitaLocali("B00401")));
            vettAD.addElement(new Double(getSommaUnitaLocali("B00501")));
            // The B00701 total over local units counts only when D03301 is positive; with D03301
            // zero or negative, element 3 is 0 whatever B00701 holds.
            double W_LABORA=getDoubleValue("D03301")>0?getSommaUnitaLocali("B00701"):0;
            vettAD.addElement(new Double(W_LABORA));//3
            // Element 4 sums D00101, D00201 and D00301, and element 5 sums D00401 and D00601.
            double W_ELETTR=getDoubleValue("D00101")+getDoubleValue("D00201")+getDoubleValue("D00301");
            vettAD.addElement(new Double(W_ELETTR));
            double WRADPAY=(getDoubleValue("D00401")+getDoubleValue("D00601"));
            vettAD.addElement(new Double(WRADPAY));
            vettAD.addElement(new Double(getDoubleValue("D00701")));
            vettAD.addElement(new Double(getDoubleValue("D00801")));
            // Reads the D00901_NEW key, not D00901.
            vettAD.addElement(new Double(getDoubleValue("D00901_NEW")));//8

            vettAD.addElement(new Double(getDoubleValue("D01001")));
            vettAD.addElement(new Double(getDoubleValue("D01101")));
            vettAD.addElement(new Double(getDoubleValue("D01201")));
            vettAD.addElement(new Double(getDoubleValue("D01301")));
            vettAD.addElement(new Double(getDoubleValue("D01401")));//13
            vettAD.addElement(new Double(getDoubleValue("D01501")));
            vettAD.addElement(new Double(getDoubleValue("D01601")));
            vettAD.addElement(new Double(getDoubleValue("D01701")));
            vettAD.addElement(new Double(getDoubleValue("D02601")));
            vettAD.addElement(new Double(getDoubleValue("D02701")));//18
            vettAD.addElement(new Double(getDoubleValue("D02801")));
            // Element 20, the last of 21; D03301 is both stored here and used as the switch for
            // element 3.
            vettAD.addElement(new Double(getDoubleValue("D03301")));
        }
        catch(Exception e){
            MetodiUtili.logEccezioni(e);
        }
        return vettAD;
    }

    /**Fattori correttivi su regressione logaritmica rispetto all'add. diretto.
     * @return Fattori correttivi.  */
    public Vector getRegressione(){
        Vector vettREG=new Vector();

        // The market-potential differential file is named for this class and sits under
        // SystemPath.GERICO_DATI, while the other two differential files come from SystemPath
        // constants.
        String FILE_DIFFERENZIALI_MERCATO_POTENZIALE=SystemPath.GERICO_DATI+"diffmercatopotenzialeUM06A.txt";

        try{
            // Territorial weights over the units' B00401 values; indices 0, 2, 3 and 4 are read
            // below, after impostaTerrPonderata receives the array.
            double[] TERPOND=getClustersTerritoriali(SystemPath.FILE_COMTR,new String[]{"B00401"},false,false);
            impostaTerrPonderata(TERPOND);
            double MAGG_VBS=getDoubleValue("MaggiorVBS");
            double pond=getPonderazioneMesi();
            // n counts local units with B00401 filled in and divides the territorial terms; when n
            // is zero those terms are set to 0 instead of dividing.
            double n=getUnitaLocaliCompilate(new String[]{"B00401"});

            // The three cost aggregates are computed once and reused both as elements 19 to 21 and
            // in their sum AL_COSTI_SPS.
            double QF_SPS_DIP_EURO=CalcoliUtili.calcolaAbbattimentoF12(posizione);
            double QF_SERVIZI_EURO=CalcoliUtili.getSpeseAcquistiServizi(posizione);
            double ALTS_CAN_OMAG_LIB=CalcoliUtili.getAltriCostiServizi(posizione)+CalcoliUtili.getCostoGodBeniTerLocazione(posizione)+CalcoliUtili.getOneriGiornaliOmaggio(posizione);
            double AL_COSTI_SPS=QF_SERVIZI_EURO+ALTS_CAN_OMAG_LIB+QF_SPS_DIP_EURO;

            double CVPROD=0;
            // A KNNUCV value of "-1", compared ignoring case, makes CVPROD come from
            // getCvProdDeltaArt93, floored at 0; any other value, or a missing key, is read
            // through getDoubleValue.
            if (posizione.get("KNNUCV")!=null&&((String)posizione.get("KNNUCV")).equalsIgnoreCase("-1")){
                CVPROD=max(0,CalcoliUtili.getCvProdDeltaArt93(posizione));
            }else CVPROD=getDoubleValue("KNNUCV");

            vettREG.addElement(new Double(CVPROD));//0
            // Elements 1 to 6 cap CVPROD at 10000, 13000, 15000, 16000, 20000 and 30000; CVPROD
            // 25000 gives 10000, 13000, 15000, 16000, 20000 and 25000.
            vettREG.addElement(new Double(min(CVPROD,10000d)));
            vettREG.addElement(new Double(min(CVPROD,13000d)));
            vettREG.addElement(new Double(min(CVPROD,15000d)));
            vettREG.addElement(new Double(min(CVPROD,16000d)));
            vettREG.addElement(new Double(min(CVPROD,20000d)));
            vettREG.addElement(new Double(min(CVPROD,30000d)));
            // Element 7 caps CVPROD plus the cost total at 350000.
            vettREG.addElement(new Double(min((CVPROD+AL_COSTI_SPS),350000)));
            // Elements 8 to 11 keep only the part of CVPROD above a threshold, each with its own
            // cap: with CVPROD 25000, element 8 is 12000, elements 9 and 10 are 5000, and element
            // 11 is 0 because 25000 does not exceed 30000.
            double app=CVPROD>13000?min((CVPROD-13000d),287000d):0;
            vettREG.addElement(new Double(app));
            app=CVPROD>20000?min((CVPROD-20000d),1580000):0;
            vettREG.addElement(new Double(app));

            app=CVPROD>20000?min((CVPROD-20000d),1780000):0;
            vettREG.addElement(new Double(app));//10
            app=CVPROD>30000?min((CVPROD-30000d),320000):0;
            vettREG.addElement(new Double(app));
            // Element 12 scales CVPROD by weights 0 and 3 and element 13 by weights 2 and 4, each
            // divided by n.
            app=n!=0?CVPROD*(TERPOND[0]+TERPOND[3])/n:0;
            vettREG.addElement(new Double(app));
            app=n!=0?CVPROD*(TERPOND[2]+TERPOND[4])/n:0;
            vettREG.addElement(new Double(app));

            // The B00401 total is the denominator of all three municipal differentials below; when
            // it is 0 or less each differential stays 1, so elements 14 to 16 equal CVPROD.
            double sommaCampoB04=getSommaUnitaLocali("B00401");
            double DF_AFVE=1;
            if (sommaCampoB04>0){
                double sommaDifferenziali=getProdottoDifferenzialiComunali(SystemPath.FILE_DIFFERENZIALI_COMUNALE_CANONE_AFFITTO_LOCALI,"B00101",new String[]{"B00401"},"B00401");
                // Example: a differential result of 250 over a B00401 total of 200 gives 1.25,
                // rounded to four decimals by roundSas8, so element 14 is 1.25 times CVPROD.
                DF_AFVE=sommaDifferenziali/sommaCampoB04;
                DF_AFVE=CalcoliUtili.roundSas8(DF_AFVE,4);//round
            }
            vettREG.addElement(new Double(CVPROD*DF_AFVE));//14

            double DF_GRMA=1;
            if (sommaCampoB04>0){
                double sommaDifferenziali=getProdottoDifferenzialiComunali(SystemPath.FILE_DIFFERENZIALI_GRANDI_MAGAZZINI,"B00101",new String[]{"B00401"},"B00401");
                DF_GRMA=sommaDifferenziali/sommaCampoB04;
                DF_GRMA=CalcoliUtili.roundSas8(DF_GRMA,4);//round
            }
            vettREG.addElement(new Double(CVPROD*DF_GRMA));

            double DF_NIMP=1;
            if (sommaCampoB04>0){
                double sommaDifferenziali=getProdottoDifferenzialiComunali(FILE_DIFFERENZIALI_MERCATO_POTENZIALE,"B00101",new String[]{"B00401"},"B00401");
                DF_NIMP=sommaDifferenziali/sommaCampoB04;
                DF_NIMP=CalcoliUtili.roundSas8(DF_NIMP,4);//round
            }
            vettREG.addElement(new Double(CVPROD*DF_NIMP));
            // D04401 is taken as a percentage of CVPROD: 40 with CVPROD 25000 gives 10000.
            vettREG.addElement(new Double(getDoubleValue("D04401")*CVPROD/100));//17
            // Element 18 applies the same percentage rule to the sum of D00101 through D00401.
            app=getDoubleValue("D00101")+getDoubleValue("D00201")+getDoubleValue("D00301")+getDoubleValue("D00401");
            vettREG.addElement(new Double(app*CVPROD/100));
            vettREG.addElement(new Double(QF_SERVIZI_EURO));
            vettREG.addElement(new Double(ALTS_CAN_OMAG_LIB));
            vettREG.addElement(new Double(QF_SPS_DIP_EURO));
            vettREG.addElement(new Double(AL_COSTI_SPS));
            // Movable capital goods are floored at 0 before MaggiorVBS is added, and element 23
            // weights the sum by the activity months.
            double VBS=max(0,CalcoliUtili.getBeniStrumentaliMobili(posizione))+MAGG_VBS;
            vettREG.addElement(new Double(VBS*pond));
            // Mode 3 of the partner and collaborator shares fills elements 24 and 25, and their
            // sum fills element 26.
            double SOCI_REG=getSociNew(3);
            vettREG.addElement(SOCI_REG);
            double COL_REG=getColNew(3);
            vettREG.addElement(new Double(COL_REG));
            vettREG.addElement(new Double(SOCI_REG+COL_REG));
            // Element 27, the last of 28, repeats the uncapped sum that element 7 caps.
            vettREG.addElement(new Double(CVPROD+AL_COSTI_SPS));//attenzione gia' ponderato
        }
        catch(Exception e){
            MetodiUtili.logEccezioni(e);
        }
        return vettREG;
    }
    /**
     * For mode 3, takes the A01102 plus A01202 total as a percentage, subtracts pond, floors the
     * result at 0 and adds the A00902 plus A01002 percentage. For example, 150 and 50 with pond 1
     * give max(0, 1.5 - 1) + 0.5 = 1.0. Any other mode returns 0.
     */
    protected double getSociNew(int mattone)throws Exception{
        double sociFam=0;
        double soci=0;
        double associati=0;
        double pond=getPonderazioneMesi();//mesi di attivita'
        try{
            switch(mattone){
                case 3: //Soci e associati lavoro familiare (A011+A012+A010+A009)
                    soci=getDoubleValue("A01102")+getDoubleValue("A01202");
                    associati=getDoubleValue("A00902")+getDoubleValue("A01002");
                    if (soci==0){
                        sociFam=associati/100.0;
                    }else sociFam=max(0,(soci/100.0-pond))+associati/100.0;
                    break;
                default: break;
            }
        }
        catch(Exception ex){
            MetodiUtili.logEccezioni(ex);
        }
        return sociFam;//attenzione ritorno un prodotto per comodita' di calcolo (TM/100)-ponderazione)
    }
}
