package controlli;

import beansModel.GericoModel;
import beansModel.NonCoerenzaException;
import beansModel.NumericModel;

import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Questa classe costruisce il controllo condizionato con singolo quadro multiplo.  Per ogni occorrenza del quadro
 * multiplo sostituisce nelle specifiche if e then i codici dei campi con quelli dell'occorrenza e verifica i due
 * controlli.  Il controllo &egrave; superato se per almeno un'occorrenza sono verificati sia l'if sia il then;
 * con zero occorrenze il controllo fallisce.
 */

public class ControlloCondizionatoSingoloQM extends GericoControllo{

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
     * Le specifiche del controllo if.
     */
    private String spec_if = "";
    /**
     * Le specifiche del controllo then.
     */
    private String spec_then = "";
    /**
     * Il controllo if.
     */
    private GericoControllo gc_if;
    /**
     * Il controllo then.
     */
    private GericoControllo gc_then;
    
    ControlloCondizionatoSingoloQM(){
    }
    
    /**
    * Crea un controllo condizionato su un singolo quadro multiplo.
    * <p>Codice controllo*numero di campi in un quadro*codici dei modelli componenti il quadro multiplo
    * ^specifica del controllo if^specifica del controllo then^codice errore&amp;campi messaggio</p>
    * 
    * @param spec_line: la specifica del controllo condizionato con singolo quadro multiplo.
    * @param componentiModel: la tabella di corrispondenza dei modelli per codice.
    * @param nomeQuadro: il nome del quadro che contiene il controllo condizionato singolo quadro multiplo.
    * @throws NonCoerenzaException: se si verificano incoerenze tra dati all'interno della specifica.
    */
    ControlloCondizionatoSingoloQM(String spec_line, Hashtable componentiModel, String nomeQuadro) throws NonCoerenzaException{
        String app = "";
        this.componentiModel = componentiModel;
        this.nomeQuadro = nomeQuadro;
        codiciQuadroMultiplo = new Vector<String>();
        // spezzo la riga nelle parti principali: definizione controllo, if, then, codici errore + campi messaggio
        StringTokenizer strTok = new StringTokenizer(spec_line, "^"); 
        StringTokenizer strTok2  = new StringTokenizer(strTok.nextToken(), "*");
        strTok2.nextToken(); // codice controllo
        numeroCampiQuadro = Integer.parseInt(strTok2.nextToken());
        // B00001 holds the number of occurrences; it must be a NumericModel, or the cast fails.
        numeroQuadriMultipli = (int)((NumericModel)(this.componentiModel.get("B00001"))).getNumericValue();
        spec_if = strTok.nextToken();
        spec_then = strTok.nextToken();
        while (strTok2.hasMoreTokens()){
            String tok = strTok2.nextToken();
            codiciQuadroMultiplo.addElement(tok);
        }
        // The list built here reflects the occurrence count at construction time; verifica
        // rebuilds it.
        for (int i=0;i<numeroQuadriMultipli;i++){
            for (int j=0;j<codiciQuadroMultiplo.size();j++){
                app = "";
                // Each field code has the form letter, three-digit position, then suffix. The
                // position is shifted by one occurrence's field count. For example, B005xx with 12
                // fields at i=2 becomes B029xx.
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
            // The rest of the spec is split on "%" and only the first part is read for the error
            // code and message fields.
            strTok = new StringTokenizer(strTok.nextToken(), "%");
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
        StringBuffer appo = new StringBuffer();
        messaggio = appo.toString();
    }
    
    /**
     * Effettua il controllo.
     * 
     * @return boolean: l'esito finale del controllo.
     */
    public boolean verifica(){
        esito = false;        
        String app = "";
        // The model list is rebuilt on every call, so it always matches the current occurrence
        // count.
        listaModel.removeAllElements();
        numeroQuadriMultipli = (int)((NumericModel)componentiModel.get("B00001")).getNumericValue();
        
        // cicla sulle occorrenze del quadro n volte
        for (int i=0; i<numeroQuadriMultipli; i++){
            // elementi provvisori
            String spec_if_tmp = spec_if;
            String spec_then_tmp = spec_then;
            
            for (int j=0; j<codiciQuadroMultiplo.size(); j++){
                app = "";
                // calcola la posizione del campo nell'occorrenza corrente
                int pos = Integer.parseInt(codiciQuadroMultiplo.elementAt(j).substring(1,4));
                pos = pos + i*numeroCampiQuadro;
                // comincio a comporre la stringa.............
                if (pos <= 9) app = "00" + String.valueOf(pos); 
                else if (pos <= 99) app = "0" + String.valueOf(pos);
                else app = String.valueOf(pos);
                // Two suffix characters are kept, so the built key has the same length as a
                // six-character source code.
                app = "B" + app + codiciQuadroMultiplo.elementAt(j).substring(4,6);
                listaModel.addElement(componentiModel.get(app)); // preparo la lista di quadri completa
                // replaceAll treats the code as a regex. The templates are copied for each
                // occurrence, so substitutions never pile up across occurrences.
                spec_if_tmp    = spec_if_tmp.replaceAll(codiciQuadroMultiplo.elementAt(j), app);
                spec_then_tmp = spec_then_tmp.replaceAll(codiciQuadroMultiplo.elementAt(j), app);
            } // termina il for sul quadro
            
            // costruisce i controlli
            try{
                // When building fails, the exception is printed and this occurrence is skipped.
                gc_if   = getIstanza(new String[]{spec_if_tmp, nomeQuadro}, componentiModel);
                gc_then = getIstanza(new String[]{spec_then_tmp, nomeQuadro}, componentiModel);
            } catch (NonCoerenzaException nEx){
                nEx.printStackTrace();
                continue;
            }
            
            gc_if.verifica(); // verifica if
            if (gc_if.getEsito()){ // e se l'if è andato bene...
                gc_then.verifica(); // verifica then
                esito = gc_then.getEsito();
            }
            // se almeno una verifica é andata a buon fine, interrompe il ciclo
            if (esito) break;
        } // chiude il for dei quadri
        
        // With no occurrences, B00001 is added so that the error can point at the count field.
        if (numeroQuadriMultipli==0){
            esito = false;
            listaModel.addElement(componentiModel.get("B00001"));
        }
        
        if (! esito) creaMessaggioErrore();
        return esito;
    }
}
