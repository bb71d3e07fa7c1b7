package controlli;

import beansModel.GericoModel;

import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * Controlla che la data formata da tre model, sia valida
 * (anche quella lasciata tutta a zeri)
 */

public class ControlloData extends GericoControllo{
	
	private static final String VAL_MODEL = "model";
	
	private static final String VAL_CONSTANT = "constant";
	
	/**
     * Indice della posizione del giorno in token e valori
     */
	private static final int INDICE_GIORNO = 0;
	
	/**
     * Indice della posizione del mese in token e valori
     */	
	private static final int INDICE_MESE = 1;
	
	/**
     * Indice della posizione dell'anno in token e valori
     */
	private static final int INDICE_ANNO = 2;	
	
	 /**
     * Array del numero di giorni per ogni mese tranne quello di febbraio,
     * il cui valore sar&agrave; variato in base all'anno.
     */
    private static final int[] GIORNI_MESE = { 31, 28, 31,
                                               30, 31, 30,
                                               31, 31, 30,
                                               31, 30, 31 };
    
    /**
     * Ogni componente del vettore descrive un componente della data, indice 0 giorno, 1 mese e 2 anno.
     * Ogni elemento può essere un modello o una costante stringa.
     */
    private Object[] token = new Object[3];
    
    /**
     * Limite inferiore dell'anno
     */
    private int limiteInfAnno = -1;
    
    /**
     * Limite superiore dell'anno
     */
    private int limiteSupAnno = -1;
   
	/**
    * Istanza di ControlloData.
    *
    * @param spec_line: la specifica del controllo.
    * @param componentiModel: i modelli usati nel controllo indicizzati per indirizzo.
    * @param nomeQuadro: il nome del quadro di appartenenza del controllo.
    */
	ControlloData(String spec_line, Hashtable componentiModel, String nomeQuadro){
		String model = null;
        GericoModel gm = null;
        
		this.nomeQuadro = nomeQuadro;
		StringTokenizer strTok = new StringTokenizer(spec_line, "%");
        
        //Limiti anno
        String primaParte  = strTok.nextToken();
        // An optional "_low-high" suffix on the first part sets year bounds; without it, both
        // bounds stay -1 and the year is not limited.
        if(primaParte.indexOf("_")!=-1){
        	StringTokenizer strTokTemp = new StringTokenizer(primaParte,"_");
        	strTokTemp.nextToken();
        	StringTokenizer strTokTemp2  = new StringTokenizer(strTokTemp.nextToken(), "-");
        	limiteInfAnno = Integer.parseInt(strTokTemp2.nextToken(),10);
        	limiteSupAnno = Integer.parseInt(strTokTemp2.nextToken(),10);
        }
        
        //Data da controllare
        StringTokenizer strTok2  = new StringTokenizer(primaParte, "*");
		strTok2.nextToken(); //codice controllo
        // Exactly three tokens are needed: day, month, year. A token that is not a known model
        // code is kept as a numeric constant string.
        for (int i=0; i<3; i++){
            model = strTok2.nextToken();
            gm = (GericoModel)componentiModel.get(model);
            if(gm!=null) {
            	addModel(gm);
            	token[i]=gm;
            }//model
            else token[i]=model;
        }//for i
        
        StringTokenizer strTok3 = new StringTokenizer(strTok.nextToken(), "&");
        codErrore = Integer.parseInt(strTok3.nextToken());
        while (strTok3.hasMoreTokens()){
            StringTokenizer strTok4 = new StringTokenizer(strTok3.nextToken(), "*");
            String[] campiMsg = new String[strTok4.countTokens()];
            int size = campiMsg.length;
            for (int j = 0; j<size; j++){
                campiMsg[j] = strTok4.nextToken();
            }
            this.campiMsg.addElement(campiMsg);
        }
        
        // The check runs right away, so esito and messaggio are valid as soon as the object is
        // built.
        verifica();
	}//ControlloData
	
	
    /**
     * Costruisce il messaggio di errore.
     *
     */
    protected void creaMessaggioErrore(){
        StringBuffer appo = new StringBuffer();
        if (codErrore==300){
            String[] campi = (String[])campiMsg.elementAt(0);
            appo.append("-- La data inserita nel campo ").append(campi[0]).append(" e' errata.");
        }
        messaggio =  appo.toString();
    }//creaMessaggioErrore
        
    /**
    * Effettua il controllo
    * @return boolean: l'esito.
    */
    public boolean verifica(){
    	esito = controllaData();
        if (! esito) creaMessaggioErrore();
        return esito;
    }//verifica
    
    
    
    /**
     * Controlla che la data formata da tre componenti sia valida.
     * Anche se di default.
     * Calcola correttamente anche gli anni bisestili.
     * @return true se la data è valida, false altrimenti
     */
    private boolean controllaData(){
    	//It is Default?
    	boolean isDefault = true;
    	
    	GericoModel gm = null;
    	String valore = null;
    	int[] valori = new int[3];
    	
    	//Calcolo data
    	for(int i=0; i<valori.length; i++){
    		if(token[i] instanceof GericoModel) {
    			gm = (GericoModel)token[i];
    			//Controllo di default
    			if (isDefault) if(! gm.isDefaultValue()) isDefault=false;
    			    			
    			//Calcolo
    			valore = gm.getValue();
    			// Each model value has to parse as a decimal int; empty text throws
    			// NumberFormatException.
    			valori[i] = Integer.parseInt(valore,10);	
    		}
    		else
    			valori[i] = Integer.parseInt((String)token[i],10);
    	}//for i
    	
    	//Controllo di default
    	if(isDefault) return true;
    	
    	//I valori sono insensati?
    	if( valori[INDICE_GIORNO]>31
    		|| valori[INDICE_GIORNO]<1
    		|| valori[INDICE_MESE]>12
    		|| valori[INDICE_MESE]<1
    		)
    		return false;
    	
    	//Controllo limiti anno
    	if(		limiteInfAnno!=-1
    			&&
    			(valori[INDICE_ANNO]<limiteInfAnno
    			 ||
    			 valori[INDICE_ANNO]>limiteSupAnno
    			)
   		  ) return false;        
        	
    	//Calcolo anno bisestile
        int resto = valori[INDICE_ANNO] - (valori[INDICE_ANNO] / 4) * 4;    // resto == 0 se l'anno è un multiplo di 4
        // This is the Gregorian rule: multiples of 4 are leap years, except multiples of 100 that
        // are not multiples of 400. For example, 2000 is a leap year and 1900 is not.
        if(resto==0){
	        resto = valori[INDICE_ANNO] - (valori[INDICE_ANNO] / 100) * 100; // resto == 0 se l'anno è un multiplo di 100
		    if(resto==0){
		        resto = valori[INDICE_ANNO] - (valori[INDICE_ANNO] / 400) * 400; // resto == 0 se l'anno è un multiplo di 400
		        // GIORNI_MESE is static and shared, so February's value is rewritten on every call
		        // before it is read.
		        if (resto==0) GIORNI_MESE[1] = 29;
		        else GIORNI_MESE[1] = 28;
		    }
		    else GIORNI_MESE[1] = 29;
        }
        else GIORNI_MESE[1] = 28;
		        
        //giorno superiore a valore della tabella?
        if(valori[INDICE_GIORNO]>GIORNI_MESE[valori[INDICE_MESE]-1])
			return false;
                	
        // A date that is entirely default passes even though day and month would be 0, because the
        // default test returns earlier.
        return true;
    }//controllaData
}//ControlloData
