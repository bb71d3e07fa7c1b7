package calcolo.normalita;

import common.MetodiUtili;

import java.io.InputStream;
import java.util.Iterator;
import java.util.Vector;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.transform.stream.StreamSource;

import libreria.gerico.GericoConstants;
import libreria.io.LettoreRisorse;
import libreria.io.SystemPath;
import libreria.xml.normalita.CodiceStudioType;
import libreria.xml.normalita.FormulaType;
import libreria.xml.normalita.FormuleIndiciNormalitaType;
import libreria.xml.normalita.IndiceType;

/**
 * Classe utilizzata per effettuare il mapping tra indicatori e formule utilizzate per il calcolo
 * Le informazioni sono codificate in  {@link FormuleIndiciNormalitaType}
 */
public class MappaturaNormalita implements GericoConstants{


    /**
     * Valore costante che specifica che la formula e' di Calcolo
     */
    public static final int FORMULE_CALCOLO = 1;
    /**
     * Valore costante che specifica che la formula e' di Coerenza
     */
    public static final int FORMULE_COERENZA = 2;
    /**
     * Valore costante che specifica che la formula e' di Maggior Ricavo
     */
    public static final int FORMULE_MAGGIOR_RICAVO = 3;

    /**
     * Valore costante che specifica che la formula e' per personafisica
     */
    public static final boolean PF = false;

    /**
     * Elemento radice JAXB del file delle formule degli indici di normalita'.
     */
    private static FormuleIndiciNormalitaType rootObject;

    /**
     * Inizializza la classe effettuando il mapping del file xml delle formule, se non gia' caricato
     */
    public MappaturaNormalita() {
        // The parsed file is static, so it is loaded once per class loader and shared by all
        // instances. If parsing fails it stays null, and the next construction tries again.
        if(rootObject==null)
            valorizzaRootElement();
    }

    private void valorizzaRootElement() {

        try {
            String percorsoFile = SystemPath.FILE_FORMULE_NORMALITA_XML;
            //creo l'unmarshaller
            JAXBContext jc = JAXBContext.newInstance("libreria.xml.normalita");
            Unmarshaller unmash = jc.createUnmarshaller();
            LettoreRisorse lettoreRisorse = new LettoreRisorse();
            InputStream is = lettoreRisorse.creaInputStreamDaJar(percorsoFile);
            JAXBElement<FormuleIndiciNormalitaType> rootElement_ = unmash.unmarshal(new StreamSource(is), FormuleIndiciNormalitaType.class);
            rootObject = rootElement_.getValue();
        } catch (JAXBException e) {
            e.printStackTrace();
        }
    }

    /**
     * Ritorna la lista degli indicatori da calcolare per <code>codiceStudio</code>
     * @param codiceStudio
     * @param isImpresa
     * @return Tabella degli indicatori da calcolare per codice studio
     */
    public Vector<String> getTabellaIndicatoriPerStudio(String codiceStudio, boolean isImpresa) {
        Vector<String> listaIndicatoriPerStudio = new Vector<String>();

        CodiceStudioType codStudioElement = ottieniElementoCodiceStudio(codiceStudio);

        // Throws a NullPointerException if the study is not in the file. In studies with double
        // income, only the indicators whose isImpresa matches are kept.
        for (IndiceType indice : codStudioElement.getIndice()) {
        	// The doppioReddito attribute must be present, or this throws a NullPointerException.
        	if(codStudioElement.getDoppioReddito().equalsIgnoreCase("true")){
        		if(indice.getIsImpresa().equalsIgnoreCase(String.valueOf(isImpresa)))
        			listaIndicatoriPerStudio.addElement(indice.getNome());		
        	}else
        		listaIndicatoriPerStudio.addElement(indice.getNome());
        }
        return listaIndicatoriPerStudio;
    }

    /**
     * Ottiene il {@link CodiceStudioType}
     * @param codiceStudio
     * @return  elementoCodiceStudio
     */
    private CodiceStudioType ottieniElementoCodiceStudio(String codiceStudio) {
        Iterator iterator = rootObject.getCodiceStudio().iterator();
        CodiceStudioType element;
        while (iterator.hasNext()) {
            element = (CodiceStudioType) iterator.next();
            // The first study element with this name wins.
            if (element.getNome().equals(codiceStudio))
                return element;
        }
        return null;
    }

    /**
     * Ritorna la Stringa di descrizione dell'indicatore <code>nomeIndicatore</code>
     * per il Codice Studio <code>codiceStudio</code>
     * @param codiceStudio
     * @param nomeIndicatore
     * @param isImpresa
     * @return descrizione associata
     */
    public String getDescrizione(String codiceStudio, String nomeIndicatore, boolean isImpresa) {
    	IndiceType nodoIndice = getNodoIndice(codiceStudio, nomeIndicatore, isImpresa);
        // Throws a NullPointerException if no indicator matches.
        return nodoIndice.getDescrizione();
    }

    /**
     * @param codiceStudio
     * @param nomeIndicatore
     * @param tipoFormula
     * @param isPersonaFisica
     * @param isImpresa
     * @return la formula associata al codice studio, un indicatore e tipo di formula
     * @see #FORMULE_CALCOLO
     * @see #FORMULE_COERENZA
     * @see #FORMULE_MAGGIOR_RICAVO
     */
    public String getFormula(String codiceStudio, String nomeIndicatore, int tipoFormula, boolean isPersonaFisica, boolean isImpresa) {
    	// All three formula kinds share the same lookup. The switch only rejects unknown kinds,
    	// returning a message string instead of a formula name.
    	IndiceType nodoIndice = getNodoIndice(codiceStudio, nomeIndicatore, isImpresa);

        switch (tipoFormula) {
            case FORMULE_CALCOLO:
                return recuperaFormuleDiTipo(tipoFormula, nodoIndice, isPersonaFisica);
            case FORMULE_COERENZA:
                return recuperaFormuleDiTipo(tipoFormula, nodoIndice, isPersonaFisica);
            case FORMULE_MAGGIOR_RICAVO:
                return recuperaFormuleDiTipo(tipoFormula, nodoIndice, isPersonaFisica);
            default:
                MetodiUtili.logEccezioni(new IllegalArgumentException("Mappatura Normalita': codice tipo formula non previsto"));
                return "MappaturaNormalita.getFormula(): risultato inatteso";
        }
    }
     
    /**
     * Ottiene il {@link IndiceType} con nome <code>nomeIndicatore</code> di <code>codiceStudio</code>
     * @param codiceStudio
     * @param nomeIndicatore
     * @param isImpresa
     * @return l'indice trovato, oppure null
     */
    
    private IndiceType getNodoIndice(String codiceStudio, String nomeIndicatore, boolean isImpresa) {
        CodiceStudioType codStudioElement = ottieniElementoCodiceStudio(codiceStudio);
        // Studies with double income hold one indicator per name and company flag, so both must
        // match. Other studies match on the name alone.
        if(codStudioElement.getDoppioReddito().equalsIgnoreCase("true")){
        	Iterator iterator = codStudioElement.getIndice().iterator();
        	IndiceType indice;
        	while(iterator.hasNext()) {
        		indice = (IndiceType) iterator.next();
	            if (indice.getNome().equals(nomeIndicatore) && (indice.getIsImpresa().equalsIgnoreCase(String.valueOf(isImpresa)))){
	            		return indice;
	            }
        	}
        	
        }else{
        //gestione studio normale
        	for (IndiceType indice : codStudioElement.getIndice()) {
        		if (indice.getNome().equals(nomeIndicatore))
                    return indice;
        	}
        }
        return null;
    }

    /**
     * @param tipoFormula
     * @param nodoIndice
     * @param isPersonaFisica
     * @return la formula associata ad un nodo
     */
    private String recuperaFormuleDiTipo(int tipoFormula, IndiceType nodoIndice, boolean isPersonaFisica) {
    	
	    switch (tipoFormula) {
	    	case FORMULE_CALCOLO:
	    		for (FormulaType formulaCA : nodoIndice.getFormulaCalcolo()) {
	    			if(isPersonaFisica){
	    				if(formulaCA.getModello().equals("740")) {
	    					return "formulaCA" + formulaCA.getNome();
	    				}
	    			}else{
	    				if(formulaCA.getModello().equals("750") || formulaCA.getModello().equals("760")){
	    					return "formulaCA" + formulaCA.getNome();
	    				}
	    			}
	    		}
	    	break;
	    	case FORMULE_COERENZA:
	    		for (FormulaType formulaCO : nodoIndice.getFormulaCoerenza()) {
	    			if(isPersonaFisica){
	    				if(formulaCO.getModello().equals("740")) {
	    					return "formulaCO" + formulaCO.getNome();
	    				}
	    			}else{
	    				if(formulaCO.getModello().equals("750") || formulaCO.getModello().equals("760")){
	    					return "formulaCO" + formulaCO.getNome();
	    				}
	    			}
	    		}
	    	break;
	    	case FORMULE_MAGGIOR_RICAVO:
	    		for (FormulaType formulaMR : nodoIndice.getFormulaMR()) {	    			
	    			if(isPersonaFisica){
	    				if(formulaMR.getModello().equals("740")) {
	    					return "formulaMR" + formulaMR.getNome();
	    				}	    				
	    			}else{
	    				if(formulaMR.getModello().equals("750") || formulaMR.getModello().equals("760")){
	    					return "formulaMR" + formulaMR.getNome();
	    				}
	    			}
	    		}
	    	break;
	    	default:
	    		MetodiUtili.logEccezioni(new IllegalArgumentException("Mappatura Normalita': codice tipo formula non previsto"));
	    }
	    return "MappaturaNormalita.recuperaFormuleDiTipo(): risultato inatteso";
    }

    
    /**
     * Restituisce il coefficeinte con il quale moltiplicare il maggior ricavo in funzione del modello dich.
     * @param codiceStudio
     * @param nomeIndicatore
     * @param isPersonaFisica
     * @param isImpresa
     */
    public String getCoefficienteMR(String codiceStudio, String nomeIndicatore, boolean isPersonaFisica, boolean isImpresa){
    	IndiceType nodoIndice = getNodoIndice(codiceStudio, nomeIndicatore, isImpresa);
    	FormulaType formulaMR = null;
    	String coeff = null;
    	
    	for(int i = 0; i < nodoIndice.getFormulaMR().size(); i++) {    		
    		formulaMR = nodoIndice.getFormulaMR().get(i);
    		if(isPersonaFisica){
    			if(formulaMR.getModello().equals("740")) {
    				coeff = formulaMR.getCoeff();
    			}	    				
    		}else{    			
    			if(formulaMR.getModello().equals("750") || formulaMR.getModello().equals("760")){
    				coeff = formulaMR.getCoeff();
				}
    		}
    	}
    	return coeff;
    }
    
    
    /**
     * The indicator counts as calculable whenever the attribute is present, whatever its value.
     */
    public boolean getMRSeCalcolabile(String codiceStudio, String codiceIndicatore, boolean isImpresa) {    	
        String tmpFlag = null;
        IndiceType nodoIndice = getNodoIndice(codiceStudio, codiceIndicatore, isImpresa);
        tmpFlag = nodoIndice.getMRSeCalcolabile();        
        return tmpFlag!=null;
    }
    
}
