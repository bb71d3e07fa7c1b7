package controlli;

import beansModel.GericoModel;
import beansModel.NonCoerenzaException;
import beansModel.NumericModel;

import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Questa classe costruisce il controllo di esistenza con singolo quadro multiplo.  Con codice controllo CEQMO
 * il controllo &egrave; superato se almeno un campo di un'occorrenza del quadro multiplo &egrave; compilato;
 * altrimenti &egrave; superato se tutti i campi di almeno un'occorrenza sono compilati.  Con zero occorrenze
 * il controllo fallisce.
 */

public class ControlloEsistenzaSingoloQM extends GericoControllo{
    
    /**
     * Il numero dei campi di un singolo quadro.
     */
    private int numeroCampiQuadro = 0;
    /**
     * Il numero delle occorrenze del quadro multiplo.
     */
    private int numeroQuadriMultipli = 0;
    /**
     * La tabella indicizzata per codice di tutti i modelli utilizzati nel controllo.
     */
    private Hashtable<String, GericoModel> componentiModel = null;
    /**
     * I codici dei campi che compongono il quadro multiplo.
     */
    private Vector<String> codiciQuadroMultiplo = null;
    /**
     * Il codice del controllo (CEQMO o altro).
     */
    private String codiceControllo = "";
    
    /**
     * Costruisce un controllo di esistenza su un singolo quadro multiplo.
     * <p>Codice controllo*numero di campi in un quadro*codici dei modelli componenti il quadro multiplo
     * %codice errore&amp;campi messaggio</p>
     * 
     * @param spec_line: la specifica del controllo di esistenza con singolo quadro multiplo.
     * @param componentiModel: la lista di tutti i modelli dichiarativi indicizzati per codice.
     * @param nomeQuadro: il nome del quadro che contiene il controllo di esistenza singolo quadro multiplo.
     */
    ControlloEsistenzaSingoloQM(String spec_line, Hashtable componentiModel, String nomeQuadro) throws NonCoerenzaException{
        this.componentiModel = componentiModel;
        this.nomeQuadro = nomeQuadro;
        codiciQuadroMultiplo = new Vector<String>();
        StringTokenizer strTok = new StringTokenizer(spec_line, "%");
        StringTokenizer strTok2  = new StringTokenizer(strTok.nextToken(), "*");
        // The control code selects the rule: CEQMO means at least one field filled, and any other
        // code means every field of one occurrence filled.
        codiceControllo = strTok2.nextToken(); //codice controllo
        numeroCampiQuadro = Integer.parseInt(strTok2.nextToken());
        numeroQuadriMultipli = (int)((NumericModel)(this.componentiModel.get("B00001"))).getNumericValue();
        
        while (strTok2.hasMoreTokens()){
            String tok = strTok2.nextToken();
            codiciQuadroMultiplo.addElement(tok);
        }
        String app = "";
        for (int i=0;i<numeroQuadriMultipli;i++){
            for (int j=0;j<codiciQuadroMultiplo.size();j++){
                app = "";
                int pos = Integer.parseInt(codiciQuadroMultiplo.elementAt(j).substring(1,4));
                pos = pos + i * numeroCampiQuadro;
                if (pos <= 9) app = "00" + String.valueOf(pos); 
                else if (pos <= 99) app = "0" + String.valueOf(pos);
                else app = String.valueOf(pos);
                app = "B" + app + codiciQuadroMultiplo.elementAt(j).substring(4,6);
                listaModel.addElement(this.componentiModel.get(app));
            }
        }
        try{
            strTok2 = new StringTokenizer(strTok.nextToken(), "&");
            codErrore = Integer.parseInt(strTok2.nextToken());
            while (strTok2.hasMoreTokens()){
                StringTokenizer strTok3 = new StringTokenizer(strTok2.nextToken(), "*");
                String[] campiMsg = new String[strTok3.countTokens()];
                int size = campiMsg.length;
                for (int j = 0; j<size; j++){
                    campiMsg[j] = strTok3.nextToken();
                }
                this.campiMsg.addElement(campiMsg);
            }
        } catch (Exception ex){}
        
    }
    
    /**
     * Costruisce il messaggio di errore.
     * 
     */
    protected void creaMessaggioErrore(){
    	int i=0;
        StringBuffer appo = new StringBuffer();
        // Any error code other than 913 or 914 produces an empty message.
        switch (codErrore){
            case 913 : {
                    String[] campi = (String[])(campiMsg.elementAt(0));
                    appo.append("-- Almeno uno dei campi ");
                    appo.append(campi[0]);
                    for (i=1; i<campi.length; i++) {appo.append(", ").append(campi[i]);}
                    appo.append(" deve essere compilato in almeno una delle unita' locali.");
                    break;
            }
            case 914 : {
                    String[] campi = (String[])(campiMsg.elementAt(0));
                    appo.append("-- I campi ");
                    appo.append(campi[0]);
                    for (i=1; i<campi.length; i++) {appo.append(", ").append(campi[i]);}
                    appo.append(" devono essere compilati in almeno una delle unita' locali.");
                    break;
            }
        }
        messaggio = appo.toString();
    }
    
    /**
     * Effettua il controllo.
     * 
     * @return boolean: l'esito finale del controllo.
     */
    public boolean verifica(){
        int j,pos;
        String app;
        esito = false;
        
        listaModel.removeAllElements();
        numeroQuadriMultipli = (int)((NumericModel)(componentiModel.get("B00001"))).getNumericValue();

        // The list is rebuilt before the outcome is decided. In CEQMO mode it stops after the
        // first occurrence that has a filled field, so it keeps only the occurrences scanned so
        // far.
        if (codiceControllo.equals("CEQMO")){
            for (int i=0; i<numeroQuadriMultipli; i++){
                for (j=0; j<codiciQuadroMultiplo.size(); j++){
                    app = "";
                    pos = Integer.parseInt(codiciQuadroMultiplo.elementAt(j).substring(1,4));
                    pos = pos + i*numeroCampiQuadro;
                    if (pos <= 9) app = "00" + String.valueOf(pos); 
                    else if (pos <= 99) app = "0" + String.valueOf(pos);
                    else app = String.valueOf(pos);
                    app = "B" + app + codiciQuadroMultiplo.elementAt(j).substring(4,6);
                    // preparo la lista di quadri completa con il nuovo arrivo
                    listaModel.addElement(componentiModel.get(app));
                    // A code with no model gives null here and throws NullPointerException.
                    if (! (componentiModel.get(app).isDefaultValue())) {
                        esito = true;
                    }
                }
                if (esito) break;
            }
        } else { // tutti i campi di almeno un'occorrenza
            for (int i=0; i<numeroQuadriMultipli; i++){
                // The outcome is reset for each occurrence; it stays true only if none of that
                // occurrence's fields is default.
                esito = true;
                for (j=0; j<codiciQuadroMultiplo.size(); j++){
                    app = "";
                    pos = Integer.parseInt(codiciQuadroMultiplo.elementAt(j).substring(1,4));
                    pos = pos + i*numeroCampiQuadro;
                    if (pos <= 9) app = "00" + String.valueOf(pos); 
                    else if (pos <= 99) app = "0" + String.valueOf(pos);
                    else app = String.valueOf(pos);
                    app = "B" + app + codiciQuadroMultiplo.elementAt(j).substring(4,6);
                    // preparo la lista di quadri completa con il nuovo arrivo
                    listaModel.addElement(componentiModel.get(app));
                    if (componentiModel.get(app).isDefaultValue()) {
                        esito = false;
                    }
                }
                if (esito) break;
            }
        }
        // With no occurrences, B00001 is added to the list so the error can also point at the
        // count field.
        if (numeroQuadriMultipli==0){
            esito = false;
            // aggiunge il modello del numero di occorrenze, così se necessario indica anche il quadro che manca
            listaModel.addElement(componentiModel.get("B00001"));
        }

        if (! esito) creaMessaggioErrore();
        return esito;
    }
}
