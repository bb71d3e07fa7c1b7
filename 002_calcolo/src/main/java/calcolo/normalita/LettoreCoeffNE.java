/*
 * Loads one coefficient XML file into memory and returns the coefficient used to scale a maggior
 * ricavo for a study code. The constructor accepts only the nine file names in the two lists
 * below, and the list a name is in decides which JAXB schema and which lookup apply. For weighted
 * files, calcolaCoeffMR runs a discriminant analysis on the Calcolo values and averages the
 * per-cluster coefficients, weighting each by its cluster probability. For unweighted files, it
 * reads one coefficient per study code and company flag, or per region when the study code is
 * regional.
 */
package calcolo.normalita;

import calcolo.Calcolo;

import common.CalcoliUtili;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.transform.stream.StreamSource;

import libreria.gerico.CodiciRegionali;
import libreria.gerico.GericoConstants;
import libreria.gerico.UtilityGerico;
import libreria.io.LettoreRisorse;
import libreria.io.SystemPath;
import libreria.xml.normalita.coeff.ClusterType;
import libreria.xml.normalita.coeff.CodStudioType;
import libreria.xml.normalita.coeff.CoeffIncCosGestRicNEType;
import libreria.xml.normalita.coeffnopond.CodStudioNoPondType;
import libreria.xml.normalita.coeffnopond.CoeffAmmBeniNEType;
import libreria.xml.normalita.coeffnopond.RegioneType;

import jalbelix.Motore;

public class LettoreCoeffNE implements GericoConstants {

    private Object rootElement;
    private String filePath="";
    /**
     * Files whose coefficients are stored per cluster and read through the
     * CoeffIncCosGestRicNEType schema.
     */
    private String[] fileCoefficientiPondCluster={"ne_coeffinccncompne", "ne_coeffinccoscarne", "ne_coeffinccosgestricne", "ne_coeffinccosgestvalprodne", "ne_coeffinccvprodne", "ne_coeffincondivricne"};
    /**
     * Files with a single coefficient per study code, read through the CoeffAmmBeniNEType schema.
     */
    private String[] fileCoefficientiNoPondCluster={"ne_coeffammbenine", "ne_coeffinccosdispne", "ne_coeffinccoslocfne"};
    /**
     * Set only in the constructor; it picks both the schema used for loading and the branch taken
     * in calcolaCoeffMR.
     */
    private boolean coefficientePonderato;

    public LettoreCoeffNE(String path) throws Exception{
        this.filePath = path;
        // The path must be a bare file name without extension, because valorizzaRootElement adds
        // the data folder and ".xml".
        if(Arrays.asList(fileCoefficientiPondCluster).contains(filePath))
        	coefficientePonderato=true;
        else if(Arrays.asList(fileCoefficientiNoPondCluster).contains(filePath))
        	coefficientePonderato=false;
        else
        	throw new Exception("LettoreCoeffNE: File dei coefficienti " + filePath + " inesistente");
    	if (rootElement == null)
            valorizzaRootElement();
    }

    private void valorizzaRootElement() {
        // Only JAXBException is caught here, and it leaves rootElement null, so any later lookup
        // fails inside the callers' catch blocks.
        try {
            String percorsoFile = SystemPath.GERICO_DATI + filePath +".xml";
			LettoreRisorse lettoreRisorse = new LettoreRisorse();
			StreamSource ss = new StreamSource(lettoreRisorse.creaInputStreamDaJar(percorsoFile));
            
            JAXBContext jc = null;
            if(coefficientePonderato){
	            jc = JAXBContext.newInstance("libreria.xml.normalita.coeff");
	            Unmarshaller unmash = jc.createUnmarshaller();
	            JAXBElement<CoeffIncCosGestRicNEType> rootElement_ = unmash.unmarshal(ss, CoeffIncCosGestRicNEType.class);
	            rootElement = rootElement_.getValue();
            }else{
            	jc = JAXBContext.newInstance("libreria.xml.normalita.coeffnopond");
	            Unmarshaller unmash = jc.createUnmarshaller();
	            JAXBElement<CoeffAmmBeniNEType> rootElement_ = unmash.unmarshal(ss, CoeffAmmBeniNEType.class);
	            rootElement = rootElement_.getValue();
            }
        }//end try
        catch (JAXBException e) {
            e.printStackTrace();
        }//end catch
    }

    /**
     * A weighted result comes back unchanged, including 0 on failure. An unweighted one is parsed
     * from text, and any exception there leaves the default 1.
     */
    public double calcolaCoeffMR(Calcolo calcolo, String codiceStudio, boolean isImpresa) {
    	double coeff=1d;
    	if(coefficientePonderato)
            coeff=calcolaCoeffPonderato(calcolo, codiceStudio);
        else
        	try{
        		coeff=Double.parseDouble(calcolaCoeffNonPonderato(calcolo, codiceStudio,isImpresa));
        	}catch(Exception ex){
        		ex.printStackTrace();
        	}
    	return coeff;
    }

    //-------------------------PARTE RELATIVA AL COEFFICIENTI PONDERATI

    private ClusterType getNodoClusterPond(String codiceStudio, String clusterNumero, String codiceRegione){
        CodStudioType codStudioElement = ottieniElementoCodiceStudioPond(codiceStudio, codiceRegione);

        // If no study entry matched, codStudioElement is null and this call throws.
        Iterator iterator = codStudioElement.getCluster().iterator();
        ClusterType cluster;
        while (iterator.hasNext()) {
            cluster = (ClusterType) iterator.next();
            if (cluster.getNumero().equals(clusterNumero))
                return cluster;
        }
        // A null here makes getCoefficienteClusterPond throw, and calcolaCoeffPonderato then
        // returns 0 for the whole coefficient.
        return null;
    }

    /**
     * Returns the first entry whose name matches and that either has no region or has this region,
     * so an entry without a region listed earlier matches every region.
     */
    private CodStudioType ottieniElementoCodiceStudioPond(String codiceStudio, String codiceRegione){
        Iterator iterator = ((CoeffIncCosGestRicNEType) rootElement).getCodStudio().iterator();
        CodStudioType element;
        while (iterator.hasNext()) {
            element = (CodStudioType) iterator.next();
            if(element.getNome().equals(codiceStudio)){
            	 if(element.getRegione()==null || element.getRegione().equals(codiceRegione))
            		 return element;
            }
        }
        return null;
    }

    private String getCoefficienteClusterPond(String codiceStudio, String clusterNumero, String codiceRegione){
        ClusterType cluster = getNodoClusterPond(codiceStudio, clusterNumero, codiceRegione);
        return cluster.getCoeff();
    }

    private double calcolaCoeffPonderato(Calcolo calcolo, String codiceStudio) {
        Double probabilita = 0.00d;
        // coeffPond accumulates the weighted sum over all clusters.
        double coeff = 0, coeffPond = 0;
        String clusterNumero=null;
        String codiceRegione=CodiciRegionali.getValoreCodiceRegione(codiceStudio, calcolo.getPosizione());

        try {

            Motore m = new Motore();
            // The cluster count comes from the number of group descriptions, while the loop below
            // runs over the length of the probability array.
            m.setNumCluster(calcolo.getDescrizioniGruppiOmogenei().length);
            
            if(CodiciRegionali.isCodiceStudioRegionale(codiceStudio)){
	        	 m.setCodiceRegione(codiceRegione);
	        }
            			
            // Tipo reddito 2 on a study with a double accounting section loads the professional
            // matrices instead of the standard ones.
            if(UtilityGerico.hasDoppioQuadroContabile(codiceStudio) && calcolo.tipoReddito==2 ){
            	m.caricaMatriciProf(codiceStudio);
            }else{
            	m.caricaMatrici(codiceStudio);
            }
            m.setMatriceInput(Motore.vector2matrix(calcolo.getValoriCalcolatiAnalisiDiscriminante()));
            Vector probabilita_ = m.calcolaAnalisiDiscriminante();

            int size = calcolo.getValoriProbabilitaCluster().length;
            for (int j = 0; j < size; j++) {
            	// Cluster numbers in the XML are 1-based strings, so index 0 looks up cluster "1".
            	clusterNumero=Integer.toString(j+1);
            	coeff = Double.parseDouble(getCoefficienteClusterPond(codiceStudio, clusterNumero, codiceRegione));
                probabilita=(Double)probabilita_.get(j);
                // Example: coefficients 1.2 and 0.8 with probabilities 0.75 and 0.25 give 0.9 +
                // 0.2 = 1.1.
                coeffPond += coeff * probabilita;
            }
            coeffPond = CalcoliUtili.roundSas8(coeffPond, 4);
            
        } catch (Exception e) {
            e.printStackTrace();
            coeffPond = 0;
        }
        return coeffPond;
    }

    //----------------------PARTE RELATIVA AI COEFFICIENTI NON PONDERATI

    private CodStudioNoPondType ottieniElemementoCodiceStudioNoPond(String codiceStudio, boolean isImpresa){
        Iterator iterator = ((CoeffAmmBeniNEType) rootElement).getCodStudio().iterator();
        CodStudioNoPondType element;
        while (iterator.hasNext()) {
            element = (CodStudioNoPondType) iterator.next();
            if(element.getNome().equals(codiceStudio)){
	        	// isImpresa is compared as the text "true" or "false". An entry without the
	        	// attribute matches either value.
	        	if(element.getIsImpresa()==null || element.getIsImpresa().equals(String.valueOf(isImpresa)))
	                return element;
            }
        }
        return null;
    }


    private String calcolaCoeffNonPonderato(Calcolo calcolo, String codiceStudio, boolean isImpresa) {
    	// The default "1" is returned when a regional study has no entry for the computed region.
    	String coeff="1";
        // XXX ottimizzabile
    	CodStudioNoPondType studio=ottieniElemementoCodiceStudioNoPond(codiceStudio, isImpresa);
    	if(CodiciRegionali.isCodiceStudioRegionale(codiceStudio)){
    		String codiceRegione=CodiciRegionali.getValoreCodiceRegione(codiceStudio, calcolo.getPosizione());
    		List<RegioneType> regioni= studio.getRegione();
    		// The loop does not stop at the first match, so the last matching region entry wins.
    		for(RegioneType r:regioni)
    			if(r.getCodiceRegione().equals(codiceRegione))
    				coeff=r.getCoeffRegione();
    	}
    	else{
    		coeff=studio.getCoeff();
    	}
        return coeff;
    }
}//class
