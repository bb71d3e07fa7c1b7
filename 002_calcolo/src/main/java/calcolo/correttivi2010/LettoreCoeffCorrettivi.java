/*
 * Loads one correction-coefficient XML file, picked by name from three fixed lists, and answers
 * coefficient queries against it. The constructor sorts the name into cluster-weighted,
 * territory-weighted or unweighted mode. It then unmarshals the file with JAXB into rootElement,
 * using the schema package for that mode. Unweighted lookups read one coefficient per study code.
 * Weighted lookups walk the study's cluster nodes and sum each cluster's value times a weight,
 * taken either from a caller array or from the probabilities returned by the Motore discriminant
 * analysis. Lookup failures are caught and give a result of 0.
 */
package calcolo.correttivi2010;

import java.util.Arrays;
import java.util.Hashtable;
import java.util.Iterator;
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
import libreria.xml.correttivi2010.ClusterCorrettivo2Type;
import libreria.xml.correttivi2010.CodStudioCorrettivo2Type;
import libreria.xml.correttivi2010.CoeffCorrettivo2Type;
import libreria.xml.normalita.coeffnopond.CodStudioNoPondType;
import libreria.xml.normalita.coeffnopond.CoeffAmmBeniNEType;

import jalbelix.Motore;



public class LettoreCoeffCorrettivi implements GericoConstants {

    /**
     * Unmarshalled root of the loaded file: a CoeffCorrettivo2Type in either weighted mode and a
     * CoeffAmmBeniNEType otherwise. The lookup methods cast it to the type their mode expects.
     */
    private Object rootElement;
    private String filePath = "";
    /**
     * The constructor matches file names by exact string equality, so the path passed in must be
     * one of these bare names, not a full path.
     */
    private String[] fileCoefficientiPondCluster = {"correttivocrisi1um04u.xml", "correttivocrisi2.xml","correttivocrisi3str.xml"};
    private String[] fileCoefficientiPondTerr = {"correttivocrisi3ter.xml"};
    private String[] fileCoefficientiNoPond = {"correttivocrisi1.xml"};

    /**
     * Set by the constructor; at most one of the two is true, and both false means the unweighted
     * schema.
     */
    private boolean ponderazioneCluster = false;
    private boolean ponderazioneTerr = false;

    public LettoreCoeffCorrettivi(String path) throws Exception {
        filePath = path;

        // A name outside all three lists is rejected with an exception before anything is read.
        if(Arrays.asList(fileCoefficientiPondCluster).contains(filePath)){
            ponderazioneCluster = true;
        }
        else if(Arrays.asList(fileCoefficientiPondTerr).contains(filePath)){
            ponderazioneTerr = true;
        }
        else if(!Arrays.asList(fileCoefficientiNoPond).contains(filePath)){
        	throw new Exception("File dei coefficienti "+filePath+" inesistente");
        }

        // rootElement has no initializer, so on a new instance this is always true and the file is
        // read once during construction.
        if (rootElement == null) {
            valorizzaRootElement();
        }
    }

    /**
     * Prefixes the name with SystemPath.GERICO_DATI, reads it as a jar resource and unmarshals it
     * with the JAXB package of the current mode. A JAXBException is only printed and rootElement
     * stays null; later lookups then throw, and the public getters fall back to 0.
     */
    @SuppressWarnings("unchecked")
    private void valorizzaRootElement() {
        JAXBElement<CoeffAmmBeniNEType> jaxbElement;
        JAXBElement<CoeffCorrettivo2Type> jaxbElementPond;

        try {
            String percorsoFile = SystemPath.GERICO_DATI + filePath;
            StreamSource ss = new StreamSource(new LettoreRisorse().creaInputStreamDaJar(percorsoFile));
            JAXBContext jc = null;
            Unmarshaller unmash = null;

            if(ponderazioneCluster ||  ponderazioneTerr){
	            jc = JAXBContext.newInstance("libreria.xml.correttivi2010");
	            unmash = jc.createUnmarshaller();
	            jaxbElementPond = unmash.unmarshal(ss, CoeffCorrettivo2Type.class);
	            rootElement = jaxbElementPond.getValue();
            }
            else{
	            jc = JAXBContext.newInstance("libreria.xml.normalita.coeffnopond");
	            unmash = jc.createUnmarshaller();
	            jaxbElement = unmash.unmarshal(ss, CoeffAmmBeniNEType.class);
	            rootElement = jaxbElement.getValue();
            }

        } catch (JAXBException e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns the coefficient of the first entry whose name equals codiceStudio, parsed as a
     * double. An unknown code, an unparsable value or an instance built for a weighted file throws
     * here; the exception is printed and the result is 0.
     */
    public double getCoeffNoPonderazione(String codiceStudio){

        double coeff = 0;

        try {
            CodStudioNoPondType codStudioElement = this.ottieniElementoCodiceStudioNoPond(codiceStudio);

            coeff = Double.parseDouble(codStudioElement.getCoeff());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return coeff;
    }

    /**
     * Linear scan in document order: the first exact, case-sensitive name match wins, and null
     * means no entry.
     */
    private CodStudioNoPondType ottieniElementoCodiceStudioNoPond(String codiceStudio){

        Iterator<CodStudioNoPondType> iterCodStudio = ((CoeffAmmBeniNEType)rootElement).getCodStudio().iterator();

        while (iterCodStudio.hasNext()) {
            CodStudioNoPondType codStudioElement = iterCodStudio.next();
            if (codStudioElement.getNome().equals(codiceStudio)) {

                return codStudioElement;
            }
        }

        return null;
    }

    /**
     * Sums, for clusters numbered 1 to ponderazione.length, each cluster's coefficient times
     * ponderazione[j]. The lookup passes tipoReddito 0, so the income-type filter is skipped, and
     * region "", so only entries with no region or region "" match. A missing cluster adds 0 and
     * the loop goes on; e.g. weights {0.6, 0.4} with coefficients 1.2 and 0.5 give 0.72 + 0.2 =
     * 0.92.
     */
    public double getCoeffPonderazioneTerr(String codiceStudio, double[] ponderazione){

        double coeff = 0;
        double coeffPond = 0;
        int size = ponderazione.length;
        for(int j=0; j<size; j++ ){
            try {
                String clusterNumero = Integer.toString(j+1);
                coeff = Double.parseDouble(getCoefficienteClusterPond(codiceStudio, clusterNumero,0,""));
                coeffPond += coeff * ponderazione[j];

            } catch (Exception e) {
                coeffPond += 0;
            }
        }

        return coeffPond;
    }



    /**
     * Weights each cluster's varCCS by its discriminant-analysis probability divided by 100; e.g.
     * varCCS 2.0 with probability 25 adds 0.5. A missing CodiceStudio, or a missing or non-numeric
     * TipRedd for double-frame studies, throws before the try and reaches the caller. Any later
     * failure, including a single missing cluster, makes the whole result 0.
     */
    public double getVarCCSPonderazioneCluster(Hashtable hashCampi, int numCluster, Vector ad){

        double varCCS = 0;
        double coeffPond = 0;
        String clusterNumero = null;
        String codiceStudio = hashCampi.get("CodiceStudio").toString();
        String codiceRegione = CodiciRegionali.getValoreCodiceRegione(codiceStudio, hashCampi);
        int tipoReddito = 0;
        // TipRedd is read only for these studies; otherwise tipoReddito stays 0, which turns off
        // the income-type filter in the study lookup.
        if(UtilityGerico.hasDoppioQuadroContabile(codiceStudio)){
        	tipoReddito = Integer.parseInt(hashCampi.get("TipRedd").toString());
        }

        try {
            Motore m = new Motore();
            m.setNumCluster(numCluster);
            // The region goes to Motore only for regional studies, but the XML lookup below always
            // receives it.
            if(CodiciRegionali.isCodiceStudioRegionale(codiceStudio)){
            	m.setCodiceRegione(codiceRegione);
            }
            // Income type 2 loads the professional matrices; 0 and 1 load the default ones.
            if(tipoReddito==2){
        		m.caricaMatriciProf(codiceStudio);
        	}
        	else{
        		m.caricaMatrici(codiceStudio);
        	}
            m.setMatriceInput(Motore.vector2matrix(ad));

            Vector probabilita = m.calcolaAnalisiDiscriminante();

            // Probabilities are read by position, index j for cluster number j + 1, so the
            // returned Vector needs at least numCluster entries.
            for (int j = 0; j < numCluster; j++) {
                clusterNumero = Integer.toString(j + 1);
                varCCS = Double.parseDouble(getVarCCSPond(codiceStudio, clusterNumero,tipoReddito,codiceRegione));

                coeffPond += varCCS * ((Double) probabilita.get(j)) / 100;

            }

        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }

        return coeffPond;
    }

    /**
     * Finds the study entry, then its first cluster whose numero string equals clusterNumero, so
     * "1" matches but "01" does not. Returns null when no cluster matches, while an unknown study
     * throws here; callers treat both as failures.
     */
    private ClusterCorrettivo2Type getNodoClusterPond(String codiceStudio, String clusterNumero, int tipoReddito, String codiceRegione){

    	CodStudioCorrettivo2Type codStudioElement = this.ottieniElementoCodiceStudioPond(codiceStudio, tipoReddito, codiceRegione);

      	 Iterator iterCluster = codStudioElement.getCluster().iterator();
         while (iterCluster.hasNext()) {
             ClusterCorrettivo2Type clusterElement = (ClusterCorrettivo2Type) iterCluster.next();
             if (clusterElement.getNumero().equals(clusterNumero)) {

                 return clusterElement;
             }
         }

        return null;
    }

  /**
   * Returns the first entry in document order whose name matches and whose region and isImpresa
   * pass the filter, so a general entry placed before a regional one for the same study hides it.
   * With tipoReddito 1, an isImpresa of "true" passes; with 2, "false" passes; 0 accepts any
   * value.
   */
  @SuppressWarnings("unchecked")
private CodStudioCorrettivo2Type ottieniElementoCodiceStudioPond(String codiceStudio, int tipoReddito, String codiceRegione){

  	Iterator<CodStudioCorrettivo2Type> iterCodStudio = ((CoeffCorrettivo2Type)rootElement).getCodStudio().iterator();

        while (iterCodStudio.hasNext()) {
            CodStudioCorrettivo2Type codStudioElement = iterCodStudio.next();
            if (codStudioElement.getNome().equals(codiceStudio)) {
            	 // regione e tipo reddito (1 impresa, 2 professionista) vincolano solo se indicati
            	 if( (codStudioElement.getRegione()==null || codStudioElement.getRegione().equals(codiceRegione))
						&& (tipoReddito == 0 || codStudioElement.getIsImpresa()==null
						|| (( codStudioElement.getIsImpresa().equals("true") && tipoReddito == 1)
						|| ( codStudioElement.getIsImpresa().equals("false") && tipoReddito == 2) ) )){
            	return codStudioElement;
            	 }
            }
        }
        return null;
    }

    /**
     * Returns the raw coeff text for the caller to parse; a null cluster makes this throw.
     */
    private String getCoefficienteClusterPond(String codiceStudio, String clusterNumero,int tipoReddito, String codiceRegione) {

    	ClusterCorrettivo2Type cluster = this.getNodoClusterPond(codiceStudio, clusterNumero,tipoReddito,codiceRegione);
    	return cluster.getCoeff();
    }

    private String getVarCCSPond(String codiceStudio, String clusterNumero,int tipoReddito, String codiceRegione) {

    	ClusterCorrettivo2Type cluster = this.getNodoClusterPond(codiceStudio, clusterNumero,tipoReddito,codiceRegione);
    	return cluster.getVarCCS();
    }


    /**
     * Same flow as getVarCCSPonderazioneCluster, but the probabilities are not divided by 100. For
     * example, coefficients 1.0 and 2.0 with probabilities 30 and 70 give 30 + 140 = 170. Any
     * failure inside the try returns 0.
     */
    public double getCoeffPonderazioneCluster(Hashtable  hashCampi, int numCluster, Vector ad){

        double coeff = 0;
        double coeffPond = 0;
        String clusterNumero = null;
        String codiceStudio = hashCampi.get("CodiceStudio").toString();
        String codiceRegione = CodiciRegionali.getValoreCodiceRegione(codiceStudio, hashCampi);
        int tipoReddito = 0;
        if(UtilityGerico.hasDoppioQuadroContabile(codiceStudio)){
        	tipoReddito = Integer.parseInt(hashCampi.get("TipRedd").toString());
        }

        try {
            Motore m = new Motore();
            m.setNumCluster(numCluster);
            if(CodiciRegionali.isCodiceStudioRegionale(codiceStudio)){
            	m.setCodiceRegione(codiceRegione);
            }
            if(tipoReddito==2){
        		m.caricaMatriciProf(codiceStudio);
        	}
        	else{
        		m.caricaMatrici(codiceStudio);
        	}
            m.setMatriceInput(Motore.vector2matrix(ad));

            Vector probabilita = m.calcolaAnalisiDiscriminante();

            for (int j = 0; j < numCluster; j++) {
                clusterNumero = Integer.toString(j + 1);
                coeff = Double.parseDouble(getCoefficienteClusterPond(codiceStudio, clusterNumero,tipoReddito,codiceRegione));
                coeffPond += coeff * (Double) probabilita.get(j);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
        return coeffPond;
    }


    /**
     * Runs two sample lookups and prints the results. coeff starts at 1.0, so 1.0 is printed if
     * the first constructor throws, and the first result is printed again if the second one
     * throws.
     */
    public static void main(String[] args) {

        new SystemPath("C:\\Gerico2010\\");
        Hashtable<String, String> hashCampi = new Hashtable<String, String>();
        hashCampi.put("CodiceStudio", "UM04U");
        hashCampi.put("ModelloDichiarazione", "02");
        Vector<Double> ad = new Vector<Double>();

        // Input values 0.0 through 20.0 go to the discriminant analysis, with 10 clusters
        // requested.
        for(int i=0; i<21; i++){
		  double punto = new Double(i);
		  ad.add(punto) ;
		}
        double coeff=1.0;
		try {
			LettoreCoeffCorrettivi lettore = new LettoreCoeffCorrettivi(SystemPath.FILE_CORRETTIVO_CRISI1_UM04U);
			coeff = lettore.getCoeffPonderazioneCluster(hashCampi, 10, ad);

		} catch (Exception e1) {
			e1.printStackTrace();
		}

        System.out.println("coeff correttivo1UM04U:" + coeff);



        // TipRedd is set here, but getCoeffNoPonderazione below uses only the study code.
        hashCampi.put("CodiceStudio", "UK23U");
        hashCampi.put("ModelloDichiarazione", "02");
        hashCampi.put("TipRedd", "1");
        ad = new Vector<Double>();
        for(int i=0; i<11; i++){
		  double punto = new Double(i);
		  ad.add(punto) ;
		}
		try {
			LettoreCoeffCorrettivi lettore = new LettoreCoeffCorrettivi(SystemPath.FILE_CORRETTIVO_CRISI1);
			coeff = lettore.getCoeffNoPonderazione("UK23U");

		} catch (Exception e1) {
			e1.printStackTrace();
		}

        System.out.println("coeff correttivo1 UK23U:" + coeff);


    }
}
