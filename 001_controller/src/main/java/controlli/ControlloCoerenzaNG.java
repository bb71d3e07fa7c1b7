package controlli;

import beansModel.GericoModel;

/**
 * Questa classe ha il compito di verificare se la natura giuridica inserita &egrave; coerente 
 * con il tipo di modello compilato. 
 */
public class ControlloCoerenzaNG extends GericoControllo{
	
	/**
     * Costruisce il messaggio di errore per l'errore in esame.
     */
    protected void creaMessaggioErrore(){
        if (codErrore==131){
            messaggio="-- Il campo Natura Giuridica non e' coerente per il Modello Dichiarazione inserito.";
        }
    }

    /**
     * Effettua il controllo.
     * @return boolean: l'esito del controllo.
     */
    public boolean verifica(){
        // The outcome starts as passed and is cleared only by the ranges below, so a model value
        // of 0 or above 10 accepts any legal nature.
        esito = true;
        GericoModel ng = (GericoModel)listaModel.elementAt(0);
        GericoModel md = (GericoModel)listaModel.elementAt(1);
        
        // Both values must parse as integers; an empty or non-numeric value makes parseInt throw
        // NumberFormatException out of verifica.
        int modDichiarazione=Integer.parseInt(md.getValue()); // modello dichiarazione
        int natGiur=Integer.parseInt(ng.getValue()); // natura giuridica
        
        if(modDichiarazione>0 && modDichiarazione<4){ //modelli 1,2 e 3
        	if(natGiur!=0) esito=false;
        } else if(modDichiarazione>3 && modDichiarazione<7){ //modelli 4,5 e 6
        	// For models 4 to 6 the legal nature must be 0 or fall in 23..29; for example 25
        	// passes and 30 fails.
        	if(natGiur!=0 && !(natGiur>22 && natGiur<30)) esito=false;
        } else if(modDichiarazione==7){ //modello 7
        	// Model 7 is the reverse of models 4 to 6: a nature in 23..29 fails, and every other
        	// value passes.
        	if(natGiur!=0 && natGiur>22 && natGiur<30) esito=false;
        } else if(modDichiarazione>7 && modDichiarazione<11){ // modelli 8,9 e 10
        	// For models 8 to 10 a nature in 23..29 or above 37 fails; for example 38 fails and 37
        	// passes.
        	if(natGiur!=0 && (natGiur>22 && natGiur<30 || natGiur>37) ) esito=false;
        }

        if (! esito) creaMessaggioErrore();

        return esito;
    }
}
