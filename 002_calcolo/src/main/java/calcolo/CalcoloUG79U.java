/*
 * Builds the two ordered lists of numeric inputs for one position, which is held in the Hashtable
 * given to the constructor and read through getDoubleValue, getPosizione and CalcoliUtili. getAD
 * combines the D and E values into counts, percentage-weighted amounts and a split of D00401 by
 * the share of E02601 among all boats. getRegressione combines cost aggregates, a worker count
 * from NumeroAddetti and two sums of municipal differentials into scaled and powered terms. Both
 * methods log any exception and return the elements added before the failure, so a failed position
 * yields a shorter Vector.
 */
package calcolo;

import common.CalcoliUtili;
import common.GestisciFormule;
import common.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

import libreria.io.SystemPath;

public class CalcoloUG79U extends Calcolo
{

  public CalcoloUG79U(Hashtable posizione )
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
   // Each element's place in the Vector is its index, so inserting, removing or reordering an
   // element shifts every later one.
   Vector variabiliAD = new Vector();
   double obj = 0;
   try
  {
    obj=new Double(getDoubleValue("D00301"));
    variabiliAD.addElement(obj);
    obj= new Double(getDoubleValue("E01601")+ getDoubleValue("E01701"));
    variabiliAD.addElement( obj);
    obj=new Double(getDoubleValue("D00201"));
    variabiliAD.addElement(obj);
    obj=new Double(getDoubleValue("D00101"));
    variabiliAD.addElement(obj);
    // D01301 is a percentage applied to D00101+D00201, e.g. 20, 3 and 7 give 20*(10/100)=2.
    obj=new Double(getDoubleValue("D01301")*((getDoubleValue("D00101")+getDoubleValue("D00201"))/100));
    variabiliAD.addElement(obj);
    // D02201 is a percentage of D00201, e.g. 50% of 8 gives 4.
    obj=new Double(getDoubleValue("D00201")*getDoubleValue("D02201")/100);
    variabiliAD.addElement(obj);
    // The sum is evaluated by GestisciFormule against the current position, not computed field by
    // field here.
    obj= new Double(GestisciFormule.calcolaEspressione("E01901+E02001+E02101+E02201",getPosizione() ));
    variabiliAD.addElement( obj);
    obj= new Double(GestisciFormule.calcolaEspressione("E02301+ E02401+ E02501",getPosizione() ));
    variabiliAD.addElement( obj);
    
    obj=new Double(getDoubleValue("D00901"));
    variabiliAD.addElement(obj);
    obj=new Double(getDoubleValue("D00801"));
    variabiliAD.addElement(obj);
    obj=new Double(getDoubleValue("E02601"));
    variabiliAD.addElement(obj);
    
    // quota di E02601 sul totale delle imbarcazioni, applicata a D00401
    double barche = new Double( (GestisciFormule.calcolaEspressione("E01901+E02001+E02101+E02201+E02301+E02401+E02501+E02601",getPosizione() )));
    double GOMM_P = 0;
    // The guard leaves the share at 0 when no boats are declared, avoiding a division by zero that
    // would put NaN into both of the next elements.
    if ( barche > 0)
        GOMM_P=getDoubleValue("E02601")/barche;
    else
        GOMM_P = 0;
    // Rounding keeps this a count, e.g. E02601=3 of 12 boats gives 0.25, and 0.25*8 gives 2.
    double GOMMONI=new Double(round( GOMM_P * getDoubleValue("D00401")));
    
    obj=new Double(GOMMONI);
    variabiliAD.addElement(obj);
    // The remainder of D00401, e.g. 8-2=6, is clamped at 0 so rounding up cannot make it negative.
    obj=new Double(max(0,(getDoubleValue("D00401")-GOMMONI)));
    variabiliAD.addElement(obj);
   
    obj=new Double ((GestisciFormule.calcolaEspressione("E00701+E00801+E00901+E02701",getPosizione() )));
    variabiliAD.addElement(obj);
    
   obj=new Double(getDoubleValue("D00501")+getDoubleValue("D00601"));
   variabiliAD.addElement(obj);
   // D03401 counts only when D02301 is positive, otherwise 0 is stored in its place.
   if(getDoubleValue("D02301")>0)
      obj=new Double(getDoubleValue("D03401"));
   else
      obj=new Double(0);
   variabiliAD.addElement(obj);
   obj=new Double(getDoubleValue("D02301"));
   variabiliAD.addElement(obj);
    }catch(Exception e){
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
    // Ten labels, one for each homogeneous group of this model.
    return new String[]{
  "Imprese di noleggio di imbarcazioni a motore"
  ,"Imprese di noleggio con conducente di autoveicoli"
  ,"Imprese di noleggio di gommoni, pedalò e canoe"
  ,"Imprese di noleggio di autoveicoli operanti in franchising"
  ,"Imprese di noleggio con conducente di imbarcazioni"
  ,"Imprese di noleggio di autoveicoli"
  ,"Imprese di noleggio a medio e lungo termine di autoveicoli"
  ,"Imprese di noleggio di imbarcazioni a vela"
  ,"Imprese di noleggio di motocicli, ciclomotori e biciclette"
  ,"Imprese di noleggio di camper/roulotte"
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
   // The instance depends on the month weighting, so the worker formulas below use the same period
   // as the other weighted terms.
   NumeroAddetti numeroAddetti=NumeroAddetti.getInstance(getPonderazioneMesi());
   try{
       double CV_PROD_POS_EURO=0.;
       // A KNNUCV value of "-1" (in any case) keeps it out of the sum; any other value is added to
       // the base cost.
       if(posizione.get("KNNUCV")!=null && ((String)posizione.get("KNNUCV")).equalsIgnoreCase("-1") )
          CV_PROD_POS_EURO= new Double(CalcoliUtili.getCvProdCondDeltaArt93(getPosizione()) );
       else
          CV_PROD_POS_EURO= new Double(CalcoliUtili.getCvProdCondDeltaArt93(getPosizione())+getDoubleValue("KNNUCV"));
       double AL_COSTI_SPS_EURO =new Double(CalcoliUtili.getAltsCanOmagLibEuro(getPosizione())+ CalcoliUtili.getCeServiziEuroMax(getPosizione())+ CalcoliUtili.getCeSpsDipEuroAbbattimento(getPosizione()));
       double TOT_COSTI =new Double(CV_PROD_POS_EURO+AL_COSTI_SPS_EURO);
       // Only the FORMULA_99 result is clamped at 0 before the FORMULA_98 result is added.
       double SOCI_COL_N = new Double(max(0,numeroAddetti.calcola(numeroAddetti.FORMULA_99, posizione))+numeroAddetti.calcola(numeroAddetti.FORMULA_98, posizione));
       double VBS_EURO = new Double(max( CalcoliUtili.getBeniStrumentaliMobili(getPosizione()),0));
       // Both differential sums are keyed by B00101 and rounded to four decimals, one read from
       // each of two differential files.
       double df2ret = CalcoliUtili.roundSas8(getSommaDifferenzialiComunali(SystemPath.FILE_DIFFERENZIALI_SGCOMP8,"B00101",new String[]{"B00101"},false),4);
       double df2red = CalcoliUtili.roundSas8(getSommaDifferenzialiComunali(SystemPath.FILE_DIFFERENZIALI_COMUNALE_REDDITO,"B00101",new String[]{"B00101"},false),4);
       variabiliReg.addElement(new Double(CalcoliUtili.getAltsCanOmagLibEuro(posizione)));
       variabiliReg.addElement(new Double(AL_COSTI_SPS_EURO));
       variabiliReg.addElement(new Double(CalcoliUtili.getCeServiziEuroMax(posizione)));
       variabiliReg.addElement(new Double(CalcoliUtili.getCeSpsDipEuroAbbattimento(posizione)));
       variabiliReg.addElement(new Double(CV_PROD_POS_EURO));
       variabiliReg.addElement(new Double(CV_PROD_POS_EURO+CalcoliUtili.getCeServiziEuroMax(posizione)));
       variabiliReg.addElement(new Double(getDoubleValue("D03501")));
       variabiliReg.addElement(new Double(SOCI_COL_N*df2ret));
       // VBS_EURO is floored at 1000 before the power, so a zero value still gives 1000^0.4, about
       // 15.85.
       variabiliReg.addElement(new Double(Math.pow(max(VBS_EURO,1000),0.4)*getPonderazioneMesi()));
       variabiliReg.addElement(new Double(Math.pow(max(VBS_EURO,1000),0.4)*getPonderazioneMesi()*df2red));
       variabiliReg.addElement(new Double(Math.pow(max(VBS_EURO,1000),0.4)*getPonderazioneMesi()*df2ret));
       variabiliReg.addElement(new Double(Math.pow(max(VBS_EURO,1000),0.7)*getPonderazioneMesi()*df2red));
       variabiliReg.addElement(new Double(Math.pow(max(VBS_EURO,1000),0.5)*getPonderazioneMesi()*df2red));
       variabiliReg.addElement(new Double(Math.pow(max(VBS_EURO,1000),0.5)*getPonderazioneMesi()));
       // The square is scaled down by one million, e.g. TOT_COSTI 2000 gives 4.
       variabiliReg.addElement(new Double(TOT_COSTI*TOT_COSTI/1000000));
       variabiliReg.addElement(new Double(CalcoliUtili.getCeServiziEuroMax(posizione)+CalcoliUtili.getAltsCanOmagLibEuro(posizione)));
       variabiliReg.addElement(new Double(TOT_COSTI));
       // Adding 10 keeps the log argument at least 10, so VBS_EURO of 0 gives a factor of 1.
       variabiliReg.addElement(new Double(log10(VBS_EURO+10)*getPonderazioneMesi()*df2red));
       variabiliReg.addElement(new Double(VBS_EURO*getPonderazioneMesi()));
    }catch(Exception e){
					MetodiUtili.logEccezioni(e);
				}
    return variabiliReg;
}
}
