/*
 * Builds the model inputs for one taxpayer record: a list of ten group descriptions, a regression
 * vector of production value, cost and share variables, and a vector of indicator and percentage
 * variables. Both vectors read the posizione table through inherited getters and CalcoliUtili
 * helpers. Entries are appended in a fixed order, so each index, noted in the trailing comments,
 * always stands for the same variable. If any step throws, the exception is only logged and the
 * partly filled vector is returned, so callers can receive fewer entries than the full set.
 */
package calcolo;

import common.CalcoliUtili;
import common.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

import libreria.io.SystemPath;

public class CalcoloUM04U extends Calcolo{

    /**
     * The table handed to the superclass is the posizione that every getter and CalcoliUtili call
     * below reads from.
     */
    public CalcoloUM04U(Hashtable posizione)
    {
        super(posizione);
    }


    /**
     * A new array of ten descriptions is built on each call, in a fixed order.
     */
    public String[] getDescrizioniGruppiOmogenei() {
        return (new String[]{"Farmacie urbane notturne ",
                               "Farmacie con ampia offerta di prodotti omeopatici, fitofarmaci, galenici",
                               "Farmacie con ampia offerta di prodotti veterinari",
                               "Farmacie di grande dimensione",
                               "Farmacie rurali di piccola dimensione",
                               "Farmacie urbane tradizionali di piccola dimensione",
                               "Farmacie dotate di dispensario",
                               "Farmacie localizzate all'interno di centri commerciali",
                               "Farmacie urbane di media dimensione",
                               "Farmacie con ampia offerta di prodotti cosmetici, di profumeria e di prodotti dietetici"});
    }



public Vector getRegressione()
    {
        Vector vettREG = new Vector();
        try
        {
            // The adjusted production value adds one CalcoliUtili item and subtracts another and
            // field D05401, then is floored at zero so the split and percentage products below
            // never go negative.
            double cvProd_REG=max(0,
                                  CalcoliUtili.getCvProd(posizione)+
                                  CalcoliUtili.getEsistenzeUltraArt93(posizione)-
                                  CalcoliUtili.getRimanenzeUltraArt93(posizione)-
                                  getDoubleValue("D05401"));
            vettREG.addElement(new Double(cvProd_REG)); //-------------0

            // Indexes 1 and 2 split index 0 at 300000 and always add back to it: 450000 gives
            // 300000 and 150000, while 200000 gives 200000 and 0.
            vettREG.addElement(new Double(min(cvProd_REG,300000))); //1

            vettREG.addElement(new Double(max(cvProd_REG-300000,0))); //2

            double QF_SERVIZI_EURO=CalcoliUtili.getSpeseAcquistiServizi(posizione);
            vettREG.addElement(new Double(QF_SERVIZI_EURO)); //3
            double NOLO_SERV=CalcoliUtili.getAltriCostiServizi(posizione)+CalcoliUtili.getCostoGodBeniTerLocazione(posizione);
            vettREG.addElement(new Double(NOLO_SERV)); //4
            double SERV_AL_NOLI=QF_SERVIZI_EURO+NOLO_SERV;
            vettREG.addElement(new Double(SERV_AL_NOLI)); //5
            // calcolaAbbattimentoF12 is evaluated here and again for index 8, so index 6 equals
            // index 5 plus index 8.
            double SERV_AL_NOLI_DI=SERV_AL_NOLI+CalcoliUtili.calcolaAbbattimentoF12(posizione);
            vettREG.addElement(new Double(SERV_AL_NOLI_DI)); //6

            double VBS=CalcoliUtili.getBeniStrumentaliMobili(posizione);
            vettREG.addElement(new Double(VBS)); //7
            vettREG.addElement(new Double(CalcoliUtili.calcolaAbbattimentoF12(posizione))); //8

            double soci_fam=this.getSociFam(3);
            vettREG.addElement(new Double(soci_fam)); //9

            double col_reg=this.getColNew(3);
            vettREG.addElement(new Double(col_reg)); //10

            double soci_reg=this.getSociNew(3);
            vettREG.addElement(new Double(soci_reg)); //11

            // The weighted territorial values for field B00701 are passed to impostaTerrPonderata
            // before the first and fourth of them are used for index 12.
            double TERPOND[]=getClustersTerritoriali(SystemPath.FILE_COMTR,new String[]{"B00701"},false,false);
            impostaTerrPonderata(TERPOND);

            double n=this.getUnitaLocaliCompilate(new String[]{"B00101"});
            double n1=TERPOND[0];double n4=TERPOND[3];
            // The n==0 guard prevents division by zero when no unit is filled in: cvProd_REG
            // 600000, n 2 and n1+n4 0.5 give 150000.
            vettREG.addElement(new Double((n==0)?0:(cvProd_REG/n)*(n1+n4))); //12

     
            // Fields D01601, D01301, D01101 and D04901 are percentages of the adjusted production
            // value: 200000 with D01601 at 5 gives 10000.
            double PRGALE_W=(cvProd_REG/100)*this.getDoubleValue("D01601");
            vettREG.addElement(new Double(PRGALE_W)); //13

            double PRVETE_W=(cvProd_REG/100)*this.getDoubleValue("D01301");
            vettREG.addElement(new Double(PRVETE_W)); //14

            double PRCOSM_W=(cvProd_REG/100)*this.getDoubleValue("D01101");
            vettREG.addElement(new Double(PRCOSM_W)); //15

            double ACQCOP_W=(cvProd_REG/100)*this.getDoubleValue("D04901");
            vettREG.addElement(new Double(ACQCOP_W)); //16

         }
         catch (Exception e)
         {
           MetodiUtili.logEccezioni(e);
         }

        return vettREG;
    }


    public Vector getAD()
    {
        Vector vettAD = new Vector();
        try
        {
            // The formula used to count workers depends on isCodFisc.
            NumeroAddetti num = NumeroAddetti.getInstance(1.0);
            double app=0;
            if (isCodFisc())
                app=num.calcola(num.FORMULA_3,posizione);
            else
                app=num.calcola(num.FORMULA_8,posizione);

            // One is subtracted when D00101 is 1 or 2, and the next line floors the result at 1:
            // 1.5 becomes 0.5 and then 1.
            if (this.getDoubleValue("D00101")==1 || this.getDoubleValue("D00101")==2)
                app-=1;

            app=(app<1)?1:app;

            vettAD.addElement(new Double(app)); //0

            vettAD.addElement(new Double(getSommaUnitaLocali("B00501"))); //1
            vettAD.addElement(new Double(getSommaUnitaLocali("B00701"))); //2
            vettAD.addElement(new Double(getSommaUnitaLocali("B00901"))); //3
            vettAD.addElement(new Double(getSommaUnitaLocali("B01101"))); //4
            vettAD.addElement(new Double(getSommaUnitaLocali("B01201"))); //5

            boolean isB01701Set=false;
            // The flag is set if any multiple section has B01701 equal to 2, and the loop stops at
            // the first match.
            for (int i=0;i<this.getNumeroQuadriMultipli();i++)
            {
                if (getDoubleValueQuadroMultiplo("B01701",i)==2)
                {
                    isB01701Set=true;
                    break;
                }
            }
            double QB_CCOMM=(isB01701Set)?1:0;
            vettAD.addElement(new Double(QB_CCOMM)); //6

            vettAD.addElement(new Double(this.getDoubleValue("B01901"))); //7
            vettAD.addElement(new Double(this.getDoubleValue("B02001"))); //8

            vettAD.addElement(new Double(this.getDoubleValue("D01101"))); //9
            vettAD.addElement(new Double(this.getDoubleValue("D01301")+this.getDoubleValue("D01401"))); //10
            vettAD.addElement(new Double(this.getDoubleValue("D01501"))); //11
            vettAD.addElement(new Double(this.getDoubleValue("D01601"))); //12

            double MERCE_DIETETICO_P=this.getDoubleValue("D17-a")+
                    this.getDoubleValue("D17-b");
            vettAD.addElement(new Double(MERCE_DIETETICO_P)); //13
            vettAD.addElement(new Double(this.getDoubleValue("D01801"))); //14

            boolean isB01601Set=false;
            // The same scan looks for a section with B01601 equal to 1.
            for (int i=0;i<this.getNumeroQuadriMultipli();i++)
            {
                if (getDoubleValueQuadroMultiplo("B01601",i)==1)
                {
                    isB01601Set=true;
                    break;
                }
            }
            // NOTTURB is 1 only when such a section exists and D03401 is 1, and in that case index
            // 15 becomes zero.
            double NOTTURB=(isB01601Set && this.getDoubleValue("D03401")==1)?1:0;

            double MERCE_INFANZIA_W=(1-NOTTURB)*this.getDoubleValue("D01901");
            vettAD.addElement(new Double(MERCE_INFANZIA_W)); //15

            vettAD.addElement(new Double(this.getDoubleValue("D03401"))); //16

            // Index 17 is 1 if any of the four D036 to D039 flags is 1, and index 18 only checks
            // the D037 and D039 subset.
            if (this.getDoubleValue("D03601")==1 ||
                this.getDoubleValue("D03701")==1 ||
                this.getDoubleValue("D03801")==1 ||
                this.getDoubleValue("D03901")==1)
                vettAD.addElement(new Double(1)); //17
            else
                vettAD.addElement(new Double(0)); //17

            if (this.getDoubleValue("D03701")==1 ||
                this.getDoubleValue("D03901")==1)
                vettAD.addElement(new Double(1)); //18
            else
                vettAD.addElement(new Double(0)); //18

            vettAD.addElement(new Double(NOTTURB)); //19

            double app2=CalcoliUtili.getRicaviArt85ab(posizione);
            // Index 20 is D04401 as a percentage of the revenues, for example 5000 over 100000
            // gives 5. The else branch still fills index 20, with 0, so that a zero or negative
            // denominator yields 0 and the division is never done.
            if (app2 > 0)
                vettAD.addElement(new Double((this.getDoubleValue("D04401")/app2)*100)); //20
            else
                vettAD.addElement(new Double(0));
        }
        catch (Exception e)
        {
            MetodiUtili.logEccezioni(e);
        }

        return vettAD;
    }




}
