/*
 * Builds the ordered list of numeric inputs for one rental position, and a second list of
 * regression terms. getAD splits the amount D00901 by the percentages D01401 and D01501 and by a
 * remainder derived from the four percentages. It then maps each percentage and each derived
 * amount to a class from 0 to 4. getRegressione combines the cost aggregates from CalcoliUtili
 * with square-root, power and log terms of movable capital goods and of D03401. Both methods log
 * any exception and return what was added up to that point.
 */
package calcolo;

import common.CalcoliUtili;
import common.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

public class CalcoloUG81U extends Calcolo
{

  public CalcoloUG81U(Hashtable posizione )
  {
    super( posizione );
  }

/**
* Costruisce il Vector delle variabili esplicative
*
*/
@Override
public Vector getAD()
throws Exception
{
   Vector variabiliAD = new Vector();
   double condizione;
   try
  {
    // D00901 is split by percentage, e.g. D00901=200 with D01401=30 gives 60, and with D01501=20
    // gives 40.
    variabiliAD.addElement(new Double(getDoubleValue("D01401")*getDoubleValue("D00901")/100));
    variabiliAD.addElement(new Double(getDoubleValue("D01501")*getDoubleValue("D00901")/100));
    // The remainder takes whatever the four percentages leave, e.g. 30, 20, 10 and 0 leave 40%,
    // giving 80 of 200.
    variabiliAD.addElement(new Double((100-(getDoubleValue("D01401")+
              getDoubleValue("D01501")+getDoubleValue("D01701")+getDoubleValue("D01801")))*getDoubleValue("D00901")/100));
    variabiliAD.addElement(new Double(getDoubleValue("D01401")));
    variabiliAD.addElement(new Double(getDoubleValue("D01501")));
    variabiliAD.addElement(new Double(getDoubleValue("D01701")));
    variabiliAD.addElement(new Double(getDoubleValue("D01801")));
    // Classes are 0 for exactly 0, then 1 to 4 for (0,25], (25,50], (50,75] and above 75. A
    // negative value matches no branch and adds nothing, which shifts every later element.
    if ( getDoubleValue("D01401") == 0)
            variabiliAD.addElement(new Double(0.));
        else if ( (getDoubleValue("D01401") > 0)  && ( getDoubleValue("D01401") <= 25))
            variabiliAD.addElement(new Double(1));
              else if ((getDoubleValue("D01401") > 25) &&  (getDoubleValue("D01401") <= 50))
                variabiliAD.addElement(new Double(2));
                else if ( (getDoubleValue("D01401") > 50) &&  (getDoubleValue("D01401") <= 75))
                   variabiliAD.addElement(new Double(3));
                   else if ( (getDoubleValue("D01401") > 75))
                      variabiliAD.addElement(new Double(4));
    if ( getDoubleValue("D01501") == 0)
            variabiliAD.addElement(new Double(0));
        else if ( (getDoubleValue("D01501") > 0)  && ( getDoubleValue("D01501") <= 25))
                variabiliAD.addElement(new Double(1));
                else if ( (getDoubleValue("D01501") > 25) && ( getDoubleValue("D01501") <= 50))
                    variabiliAD.addElement(new Double(2));
                    else if ( (getDoubleValue("D01501") > 50) &&  (getDoubleValue("D01501") <= 75))
                            variabiliAD.addElement(new Double(3));
                            else if ( (getDoubleValue("D01501") > 75))
                                 variabiliAD.addElement(new Double(4));
    // The same classing is applied to the amount rather than the percentage, so 60 lands in class
    // 3 even though its percentage of 30 is in class 2.
    condizione= new Double(getDoubleValue("D01401")*getDoubleValue("D00901")/100);
    if (condizione == 0)
       variabiliAD.addElement(new Double(0));
    else if ( (condizione > 0)  && ( condizione <= 25))
               variabiliAD.addElement(new Double(1));
               else if ((condizione > 25) &&  (condizione <= 50))
                  variabiliAD.addElement(new Double(2));
                  else if ((condizione > 50) &&  (condizione <= 75))
                     variabiliAD.addElement(new Double(3));
                     else if ((condizione > 75))
                        variabiliAD.addElement(new Double(4));
    condizione= new Double(getDoubleValue("D01501")*getDoubleValue("D00901")/100);
    if (condizione == 0)
       variabiliAD.addElement(new Double(0.));
    else if ( (condizione > 0)  && ( condizione <= 25))
               variabiliAD.addElement(new Double(1));
               else if ( (condizione > 25) &&  (condizione <= 50))
                    variabiliAD.addElement(new Double(2));
                    else if ( (condizione > 50) &&  (condizione <= 75))
                            variabiliAD.addElement(new Double(3));
                            else if ( (condizione > 75))
                               variabiliAD.addElement(new Double(4));
    // The remainder amount is classed the same way, e.g. 80 gives 4.
    condizione= new Double((100-(getDoubleValue("D01401")+
                    getDoubleValue("D01501")+getDoubleValue("D01701")+
                    getDoubleValue("D01801")))*getDoubleValue("D00901")/100);
    if (condizione == 0)
       variabiliAD.addElement(new Double(0.));
    else if ( (condizione > 0)  && ( condizione <= 25))
            variabiliAD.addElement(new Double(1));
            else if ( (condizione > 25) &&  (condizione <= 50))
                    variabiliAD.addElement(new Double(2));
                    else if ( (condizione > 50) &&  (condizione <= 75))
                            variabiliAD.addElement(new Double(3));
                            else if ((condizione > 75))
                                 variabiliAD.addElement(new Double(4));

    }
    catch(Exception e){
				MetodiUtili.logEccezioni(e);
			}
    return variabiliAD;
}
/**
* metodo che restituisce la descrizione dei gruppi omogenei
* 
*/

@Override
public String[] getDescrizioniGruppiOmogenei()
{
    // Eight labels, one for each homogeneous group of this model.
    return new String[]{
  "Imprese specializzate nel noleggio di macchine per sollevamento e trasporto"
  ,"Imprese specializzate nel noleggio di macchine per movimento terra"
  ,"Imprese di piccole dimensioni che noleggiano macchine ed attrezzature di vario tipo"
  ,"Imprese di piccole dimensioni che noleggiano macchine ed attrezzature di vario tipo con manovratore"
  ,"Imprese che noleggiano macchine e attrezzature per sollevamento e trasporto con manovratore"
  ,"Imprese che noleggiano macchine per produzione, lavorazione e trasporto di calcestruzzo e malta"
  ,"Imprese specializzate nel noleggio di macchine per movimento terra con manovratore"
  ,"Imprese specializzate nel noleggio di ponteggi"
    };
}



/**
*  Definisce le variabili delle equazioni ottenute tramite regressione
*  
*/

@Override
public Vector getRegressione()
throws Exception
{
   Vector variabiliReg=new Vector(); 
   try{
       double valore=0;
       // The services term inside this total uses the Max variant, while the separate services
       // element below uses getCeServiziEuro.
       double AL_COSTI_SPS_EURO =new Double(CalcoliUtili.getAltsCanOmagLibEuro(getPosizione())+ CalcoliUtili.getCeServiziEuroMax(getPosizione())+ CalcoliUtili.getCeSpsDipEuroAbbattimento(getPosizione()));
       double CV_PROD_POS_EURO =new Double(CalcoliUtili.getCvProdCondDeltaArt93(getPosizione()));
       // Clamping at 0 keeps the square roots below defined.
       double VBS_EURO = new Double(max( CalcoliUtili.getBeniStrumentaliMobili(getPosizione()),0));
       double TOT_COSTI =new Double(CV_PROD_POS_EURO+AL_COSTI_SPS_EURO);
       variabiliReg.addElement(new Double(CalcoliUtili.getAltsCanOmagLibEuro(posizione)));
       variabiliReg.addElement(new Double(CalcoliUtili.getCeServiziEuro(getPosizione())));
       variabiliReg.addElement(new Double(CalcoliUtili.getCeSpsDipEuroAbbattimento(getPosizione())));
       variabiliReg.addElement(new Double(CV_PROD_POS_EURO));
       // Adding 10 keeps the log argument positive, so D03401 of 0 gives log10(10)=1 before
       // weighting.
       variabiliReg.addElement(new Double(log10(getDoubleValue("D03401")+10))*getPonderazioneMesi());
       // The term equals D03401/sqrt(VBS_EURO), e.g. 500 with 10000 gives 5. The guard stores 0
       // instead of dividing by zero.
       if (VBS_EURO >0)
            variabiliReg.addElement(new Double((Math.pow(VBS_EURO,0.5))*(getDoubleValue("D03401")/VBS_EURO)*getPonderazioneMesi()));
       else
            variabiliReg.addElement(new Double(0.));

       variabiliReg.addElement(new Double(Math.pow(VBS_EURO,0.5)*getPonderazioneMesi()));
       variabiliReg.addElement(new Double(TOT_COSTI));
       // The fractional powers damp large totals, e.g. 100000 gives 10000 at 0.8 and about 31623
       // at 0.9.
       variabiliReg.addElement(new Double(Math.pow(TOT_COSTI,0.8) ));
       variabiliReg.addElement(new Double(Math.pow(TOT_COSTI,0.9)));
       // The +10 keeps the log at 1 or more even when VBS_EURO is 0.
       variabiliReg.addElement(new Double(log10(VBS_EURO+10)*getPonderazioneMesi()));
    }catch(Exception e){
				MetodiUtili.logEccezioni(e);
			}
    return variabiliReg;
}

}
