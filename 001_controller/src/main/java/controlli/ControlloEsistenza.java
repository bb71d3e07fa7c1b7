/*
 * Checks that at least one of a set of fields is filled in. The constructor parses the spec line.
 * Before "%", tokens split on "*" are model codes (the first token is skipped), and each code is
 * looked up and added to the model list. After "%", the text before the first "&" is the error
 * code, and each later "&" group, split on "*", is one array of message fields. verifica passes on
 * the first model holding a non-default value; otherwise it builds the message selected by the
 * error code.
 */
package controlli;

import beansModel.GericoModel;

import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * Questa classse costruisce un controllo di presenza. Presenza di almeno un campo del controllo.
 */
public class ControlloEsistenza extends GericoControllo{
    
    /**
    * Istanza di ControlloEsistenza.
    *
    * @param spec_line: la specifica del controllo.
    * @param componentiModel: i modelli usati nel controllo indicizzati per indirizzo.
    * @param nomeQuadro: il nome del quadro di appartenenza del controllo.
    */
    ControlloEsistenza(String spec_line, Hashtable componentiModel, String nomeQuadro){
        this.nomeQuadro = nomeQuadro;
        // Example: for "X*B00101*B00102%105&1*&9" the two models are added, codErrore becomes 105,
        // and campiMsg gets {"1"} and {"9"}, giving "Almeno uno dei campi da 1 a 9".
        StringTokenizer strTok = new StringTokenizer(spec_line, "%");
        StringTokenizer strTok2  = new StringTokenizer(strTok.nextToken(), "*");
        strTok2.nextToken(); //codice controllo
        while (strTok2.hasMoreTokens()){
            addModel((GericoModel)componentiModel.get(strTok2.nextToken()));
        }
        // If the error part is missing or malformed, the exception is swallowed and parsing stops,
        // keeping whatever was read up to that point.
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
        // Codes 104, 112 and 151 read the first message group and 105 reads the first two, so the
        // spec must supply them. An unlisted code leaves the message empty.
        StringBuffer appo = new StringBuffer();
        if (codErrore==104){
            String[] campo = (String[])campiMsg.elementAt(0);
            appo.append("-- Il campo ").append(campo[0]).append(" deve essere presente.");
        } else if (codErrore==105){
            String[] campi1 = (String[])campiMsg.elementAt(0);
            String[] campi2 = (String[])campiMsg.elementAt(1);
            appo.append("-- Almeno uno dei campi da ").append(campi1[0]).append(" a ").append(campi2[0]).append(" deve essere presente.");
        } else if (codErrore==110) {
            appo.append("-- Il campo Provincia deve essere valorizzato correttamente.");
        } else if (codErrore==111) {
            appo.append("-- Il campo Comune deve essere valorizzato correttamente (il comune errato viene rimosso).");
        } else if (codErrore==112){
            String[] campi = (String[])campiMsg.elementAt(0);
            appo.append("-- Almeno uno dei campi ").append(campi[0]);
            for (int i=1; i<campi.length; i++){
                appo.append(", ").append(campi[i]);
            }
            appo.append(" deve essere presente.");
        } else if (codErrore==126){
            appo.append("-- Nessun campo del quadro 'Luoghi destinati all'Attivita' di Vendita' e' stato riempito.");
        } else if (codErrore==151) {
            String[] campo = (String[])campiMsg.elementAt(0);
            appo.append("-- Il campo ").append(campo[0]).append(" deve essere valorizzato correttamente (il comune errato viene rimosso).");
        }
        messaggio =  appo.toString();
    }
    
    /**
     * Effettua il controllo.
     * @return boolean: 
     * <ul>
     * <li>true: deve esistere almeno un GericoModel non di default.</li>
     * <li>false: altrimenti.</li>
     * </ul>
     */
    public boolean verifica(){
        esito = false;
        
        GericoModel gm;
        int size = listaModel.size();
        
        // Codes absent from the table give null models, which are skipped. With no models, or only
        // null or default ones, esito stays false.
        for(int j=0; j<size; j++){
	        gm = (GericoModel)listaModel.elementAt(j);
	        if(gm!=null){
	        	esito = !gm.isDefaultValue();
	        	if (esito) break;
	        } 
        }//for j
        
        

        if (! esito) creaMessaggioErrore();
        return esito;
    }
}
