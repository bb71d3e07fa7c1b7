package controlli;

import beansModel.CodiceCatastaleModel;
import beansModel.ComboBoxFile;
import beansModel.GericoModel;
import beansModel.NonCoerenzaException;

import java.util.Hashtable;
import java.util.StringTokenizer;

import libreria.io.SystemPath;

import modelEntity.CalcoloSet;

/**
 * Questa classe serve per verificare che il comune scelto sia effettivamente presente sulla regione inserita.
 */
public class ControlloComuneRegione extends GericoControllo{
    /**
     * Hashtable che contiene i comuni con la loro provincia d'appartenenza.
     */
    private Hashtable<String, String> htComuneProvincia = new Hashtable<String, String>();
    /**
     * Hashtable che contiene le province con la loro regione d'appartenenza.
     */
    private Hashtable<String, String> htProvinciaRegione = new Hashtable<String, String>();
    private static final String REGIONE_NON_INDICATA="NON INDICATO";
    
    /**
     * Construisce il messaggi di errore relativo all'errore in esame.
     */
    protected void creaMessaggioErrore(){
        StringBuffer appo = new StringBuffer();
        if (codErrore==946){
            String[] campi = (String[])campiMsg.elementAt(0);
            appo.append("-- Il comune indicato al rigo ").append(campi[0]);
            appo.append(" deve essere compreso nella regione al rigo ").append(campi[1]).append(".");
        }
        messaggio =  appo.toString();
    }
    
    /**
    * Istanza di ControlloComuneRegione.
    *
    * @param spec_line: la specifica del controllo.
    * @param componentiModel: i modelli usati nel controllo indicizzati per indirizzo.
    * @param nomeQuadro: il nome del quadro di appartenenza del controllo.
    * @throws NonCoerenzaException: se si verificano incoerenze tra dati all'interno della specifica.
    */
    public ControlloComuneRegione(String spec_line, Hashtable componentiModel, String nomeQuadro) throws NonCoerenzaException{
        // Carica la lista dei comuni/province e un'altra delle province/regioni
        CalcoloSet.caricaHtProvincia(SystemPath.FILE_COMTR, htComuneProvincia);
        // Both tables are filled before the spec is parsed, so every instance reads the two files
        // again.
        CalcoloSet.caricaHtRegione(SystemPath.FILE_SG50TREG, htProvinciaRegione);
        
        
        this.nomeQuadro = nomeQuadro;
        // The spec is split on "%": the models come first (with "*"), then the error code and its
        // message fields (with "&").
        StringTokenizer strTok = new StringTokenizer(spec_line, "%");
        StringTokenizer strTok2  = new StringTokenizer(strTok.nextToken(), "*");
        strTok2.nextToken(); //codice controllo
        while (strTok2.hasMoreTokens()){
            addModel((GericoModel)componentiModel.get(strTok2.nextToken()));
        }
        // A missing or malformed error section is ignored, which leaves codErrore and campiMsg at
        // their defaults.
        try{
            strTok2 = new StringTokenizer(strTok.nextToken(), "&");
            codErrore = Integer.parseInt(strTok2.nextToken());
            while (strTok2.hasMoreTokens()){
                strTok = new StringTokenizer(strTok2.nextToken(), "*");
                String[] campiMsg = new String[strTok.countTokens()];
                int size = campiMsg.length;
                for (int j = 0; j<size; j++){
                    campiMsg[j] = strTok.nextToken();
                }
                this.campiMsg.addElement(campiMsg);
            }
        } catch (Exception ex){}
    }
    
    /**
     * Effettua il controllo relativo alla specifica.
     * 
     * @return boolean: l'esito del controllo.
     */
    public boolean verifica(){
        esito = false;
        
        // prende il modello del codice catastale
        String comune = ((CodiceCatastaleModel)listaModel.elementAt(0)).getValue();
        
        // The empty string stands for "no region derived", so that an empty town can match the NON
        // INDICATO entry.
        String regioneDaComune="";
        // comune indicato
        if(!comune.equals("")){
	        String provinciaDaComune = htComuneProvincia.get(comune);
	        // A town or province missing from the tables leaves the region null: the check fails.
	        regioneDaComune = provinciaDaComune == null ? null : htProvinciaRegione.get(provinciaDaComune);
        }
        // prende la regione inserita
        String regione = (String)((ComboBoxFile)listaModel.elementAt(1)).getSelectedItem();
        // The combo entry takes the form "code-name"; only the text after the first dash, trimmed,
        // is compared. An entry without a dash is used whole, since indexOf returns -1.
        regione = regione.substring(regione.indexOf("-")+1).trim();

        //Controllo...
        if (regione.equalsIgnoreCase(regioneDaComune) || ("".equals(regioneDaComune) && regione.equalsIgnoreCase(REGIONE_NON_INDICATA)))
  	         esito=true;

        if (! esito) creaMessaggioErrore();
        return esito;
    }

}
