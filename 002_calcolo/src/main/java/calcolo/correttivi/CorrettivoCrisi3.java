package calcolo.correttivi;

import common.CalcoliUtili;
import common.MetodiUtili;

import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import libreria.gerico.CodiciRegionali;
import libreria.gerico.GericoConstants;
import libreria.gerico.UtilityGerico;
import libreria.io.LettoreRisorse;
import libreria.io.SettaggiSviluppo;
import libreria.io.SystemPath;

import jalbelix.Motore;

/**
 *
 * Classe che contiene i metodi necessari al calcolo del correttivo crisi3.
 *
 */
public class CorrettivoCrisi3 extends CorrettivoCrisi implements GericoConstants {

	/** Studi che hanno i coeff regressione non ponderati con densita strutturale */
	private Vector<String> studiNoPondStrutturale = new Vector<String>();

	private String FILE_CORRETTIVI3str = SystemPath.GERICO_DATI + "correttivocrisi3str.txt";
	private String FILE_CORRETTIVI3ter = SystemPath.GERICO_DATI + "correttivocrisi3ter.txt";
	private String FILE_CORRETTIVI3_LISTA_FILE_TER = SystemPath.GERICO_DATI + "correttivocrisi3territorialita.txt";

	/** ricavi congrui storici, calcolati da getRicCongStorici() */
	protected double RIC_CONG_STORICI = 0;

	/** mappa cod_studio --> file da utilizzare per calcolo territorialita' */
	private Properties fileTerrList = new Properties();

	/** vettore delle probabilita' dei cluster territoriali */
	private double[] ponderazioneTerritoriale = null;

    // dati per calcolo analisi discriminante
    private Vector analisiDiscriminante = null;
    int tipoReddito = 0;


    private String nomeFileTerr = "";
    private boolean isTerrComunale = false;

    // codice comune di appartenerza, per territorialita' comunale
    private String codComuneProvincia = "";


    public CorrettivoCrisi3(Hashtable hashCampi) {
        // definisco il correttivo utilizzato usando il costruttore della superclasse
        super(hashCampi, "CORR3"); // <----- NUMERO CORRETTIVO

        // The list must be filled before any call that checks it; getCoeff_str reads it through
        // getCorrettivoCrisi3.
        caricaStudiNoPondStrutturale();

        try {
            // Failures are only logged, so RIC_CONG_STORICI can stay at 0 and the later checks
            // simply see no crisis.
            RIC_CONG_STORICI = getRicCongStorici();

            traceCorrettivo.addElement(" ");
            traceCorrettivo.addElement("----- inizio correttivo 3 -------- ");
            traceCorrettivo.addElement("@CORR3, Ric. dich. 2008   : " + RIC_CONG_2008);
            traceCorrettivo.addElement("@CORR3, Ric. dich. storici: " + RIC_CONG_STORICI);
            traceCorrettivo.addElement("@CORR3, Ric. puntuale rif.: " + CalcoliUtili.getDoubleValue("KNRIST", hashCampi));
        } catch (Exception e) {
        	MetodiUtili.logEccezioni(e);
        }

        try {
            // carico mappa contenente i nomi dei file contenenti i parametri territoriali calcolati per ogni singolo studio
            LettoreRisorse lettoreRisorse = new LettoreRisorse();
            // If loading or parsing fails, the territorial file name stays empty and
            // isTerrComunale stays false.
            fileTerrList.load(lettoreRisorse.creaInputStreamDaJar(FILE_CORRETTIVI3_LISTA_FILE_TER));
            leggiParametriTerritorialita();

        } catch (Exception e) {
        	MetodiUtili.logEccezioni(e);
        }
    }

    private void caricaStudiNoPondStrutturale() {
    	studiNoPondStrutturale.add("UD07A");
    	studiNoPondStrutturale.add("UD07B");
    	studiNoPondStrutturale.add("UD08U");
    	studiNoPondStrutturale.add("UD13U");
    	studiNoPondStrutturale.add("UD14U");
    	studiNoPondStrutturale.add("UD18U");
    	studiNoPondStrutturale.add("UD21U");
    	studiNoPondStrutturale.add("UM05U");
    	studiNoPondStrutturale.add("UD33U");
	}






    /**
     * Calcolo del coeff di ponderazione usato nel correttivo 3
     * Formula: Coeff_pond = (VAR_RIC*COEFF_CORR3)/(1+VAR_RIC+VAR_RIC*COEFF_CORR3)
     * @return Coeff_pond -> coefficiente di ponderazione
     * @throws Exception
     */
    private double getCoeffPondCrisi() throws Exception {

    	double COEFF_STR 	= 0.0;
        double COEFF_TER 	= 0.0;
        double VAR_RIC 		= 0.0;
		double Coeff_pond   = 0.0;

        // calcolo il coeff strutturale
        COEFF_STR = getCoeff_str();
        traceCorrettivo.addElement("@CORR3, COEFF_STR: " + COEFF_STR);

        // calcolo il coeff territoriale
        COEFF_TER = getCoeff_ter();
        traceCorrettivo.addElement("@CORR3, COEFF_TER: " + COEFF_TER);

        // calcolo il coeff del correttivo
        double COEFF_CORR3 = COEFF_STR + COEFF_TER;
        traceCorrettivo.addElement("@CORR3, COEFF_CORR3: " + COEFF_CORR3);

        // If RIC_CONG_STORICI is 0 this divides by zero and VAR_RIC becomes infinite or NaN, which
        // then flows into Coeff_pond; the constructor leaves it at 0 when getRicCongStorici
        // throws.
        VAR_RIC = (RIC_CONG_2008 - RIC_CONG_STORICI) / RIC_CONG_STORICI;
        traceCorrettivo.addElement(" ");
        traceCorrettivo.addElement("@CORR3, Ric. dich. 2008   : " + RIC_CONG_2008);
        traceCorrettivo.addElement("@CORR3, Ric. dich. storici: " + RIC_CONG_STORICI);
        traceCorrettivo.addElement("@CORR3, VAR_RIC -> (2008 - storici) / storici: " + VAR_RIC);

        // Worked example: VAR_RIC = -0.2 and COEFF_CORR3 = 0.5 give -0.1 / (1 - 0.2 - 0.1) = -0.1
        // / 0.7, about -0.143.
        Coeff_pond = (VAR_RIC * COEFF_CORR3) / (1 + VAR_RIC + (VAR_RIC * COEFF_CORR3));
        traceCorrettivo.addElement(" ");
        traceCorrettivo.addElement(
            "@CORR3, Coeff_pond -> (VAR_RIC * COEFF_CORR3)/ (1 + VAR_RIC + VAR_RIC * COEFF_CORR3): " + Coeff_pond);

        return Coeff_pond;
    }


	/**
     * Ritorna true se lo studio rientra tra quelli che hanno il coeff dei ricavi congruo storici
	 * @param codiceStudio
	 * @return boolean: true -> studio che rientra tra quelli con coeff regressione ricavi storici
	 */
    private boolean studiRicCongStorici(String codiceStudio) {
        // UM05U is not here because getRicCongStorici handles it before this check.
        if (    codiceStudio.equalsIgnoreCase("UD07A") ||
        		codiceStudio.equalsIgnoreCase("UD07B") ||
                codiceStudio.equalsIgnoreCase("UD08U") ||
                codiceStudio.equalsIgnoreCase("UD13U") ||
                codiceStudio.equalsIgnoreCase("UD14U") ||
                codiceStudio.equalsIgnoreCase("UD18U") ||
                codiceStudio.equalsIgnoreCase("UD21U") ||
                codiceStudio.equalsIgnoreCase("UD33U")) {

        	return true;
        }

        return false;
    }

    /**
     * Ritorna l'ammontare dei ricavi congrui storici
     * Utilizza il coeff dei ricavi storici (campo X00301_NEW) e il ricavo 2007 a seconda dello studio.
     *
     * @return double - il valore dei ricavi storici
     */
    private double getRicCongStorici() throws Exception {

        double ricCongStorici = 0.0;

        // UM05U uses the mean of three values, e.g. 90, 100 and 110 give 100.
        if (hashCampi.get("CodiceStudio").toString().equalsIgnoreCase("UM05U")) {
            ricCongStorici = (CalcoliUtili.getDoubleValue("X00301_NEW", hashCampi)          +
                              CalcoliUtili.getDoubleValue("X00401_NEW", hashCampi) +
                              CalcoliUtili.getDoubleValue("Ric2007", hashCampi)) / 3.0;
        } else if (studiRicCongStorici(hashCampi.get("CodiceStudio").toString())) {
            ricCongStorici = CalcoliUtili.getDoubleValue("X00301_NEW", hashCampi);
        } else {
            ricCongStorici = CalcoliUtili.getDoubleValue("Ric2007", hashCampi);
        }

        return ricCongStorici;
    }


    /**
     * Legge il file correttivocrisi3ter.txt e ritorna il coeff in esso memorizzato per il cluster dello studio.
     * Formula: COEFF_TER = coeff_cluster001 * cluster001 + coeff_cluster002 * cluster002 + .... + coeff_cluster005 * cluster005
     * Confronta il cod studio con la prima coppia di dati
     * Es.
     * UD06U*4*0 -->  selezionato il cluster00004   (studio UD06U)
     * UD06U*3*-2.2 -->  selezionato il cluster00003 (studio UD06U)
     * UD06U*1*-1.6 --> selezionato il cluster00001 (studio UD06U)
     *
     * @return coeff: coefficiente da utilizzare
     */
    private double getCoeff_ter() {

    	Vector righeLette = MetodiUtili.leggiFile(FILE_CORRETTIVI3ter);
    	double coeffRitorno=0;
        traceCorrettivo.addElement("@CORR3, ");
    	if (righeLette != null) {
            for (int i=0;i < righeLette.size();i++){
                // startsWith matches by prefix, so every line beginning with the study code
                // contributes one weighted term to the sum.
                if (((String)righeLette.elementAt(i)).startsWith(hashCampi.get("CodiceStudio").toString())) {
                    StringTokenizer tokenizer = new StringTokenizer((String)righeLette.elementAt(i),"*");
                    /* Il primo token è il nome dello studio. Lo ignoro */
                    tokenizer.nextToken();
                    Integer numCluster = Integer.parseInt(tokenizer.nextToken());
                    String coeff = tokenizer.nextToken();
                    // Cluster numbers in the file are 1-based, so the index is numCluster - 1; a
                    // cluster above the length of ponderazioneTerritoriale, or an array never set
                    // via setPonderazioneTerritoriale, makes this throw.
                    coeffRitorno += (new Double(ponderazioneTerritoriale[numCluster.intValue() - 1])).doubleValue() * (new Double(coeff)).doubleValue();

                    traceCorrettivo.addElement("@CORR3, cluster territ"  + numCluster + " : prob: " + ponderazioneTerritoriale[numCluster.intValue() - 1] + " : coeff: " + coeff);
                }
            }
            return coeffRitorno;
        }
        return coeffRitorno;
    }


    /**
     * Legge il file correttivocrisi3str.txt ed estrae i coefficienti dei cluster dello studio,
     * ponderati con le probabilita' ottenute dall'analisi discriminante.
     * Formula: COEFF_STR = coeff_cluster01 * cluster01 + coeff_cluster04 * cluster04 + .... + coeff_cluster18 * cluster18
     *
     * @return il coefficiente strutturale, 0 in caso di errore
     */
    private double getCoeff_str(){
        double coeffRitorno=0;
    	String codiceStudio = hashCampi.get("CodiceStudio").toString();
        /*
         * Controllo che non siano gli studi per i quali
         * il coeff struttura è da non utilizzare
         * per il calcolo correttivo.
         */
    	if(studiNoPondStrutturale.contains(codiceStudio))
    		return coeffRitorno;

    	Vector righeLette = MetodiUtili.leggiFile(FILE_CORRETTIVI3str);
    	Vector<Double> vettoreCoeff = new Vector<Double>();
    	Integer numCluster;
        String coeff;
        traceCorrettivo.addElement(" ");
    	if (righeLette != null) {
            for (int i=0;i < righeLette.size();i++){
                if (((String)righeLette.elementAt(i)).startsWith(codiceStudio)) {
                    StringTokenizer tokenizer = new StringTokenizer((String)righeLette.elementAt(i),"*");
                    /* Il primo token è il nome dello studio. Lo ignoro */
                    tokenizer.nextToken();
                    numCluster = Integer.valueOf(Integer.parseInt(tokenizer.nextToken()));
                    coeff = tokenizer.nextToken();

                    vettoreCoeff.addElement(new Double(coeff));
                }
            }
    	}

        try {
            Motore motore = new Motore();

            // The cluster count passed to the engine equals the number of matching lines, so the
            // order of lines in the file must match the order of probabilities returned below.
            motore.setNumCluster(vettoreCoeff.size());

            // gestisco anche gli studi regionale
            if (CodiciRegionali.isCodiceStudioRegionale(codiceStudio)) {
                String codiceRegione = CodiciRegionali.getValoreCodiceRegione(codiceStudio,hashCampi);
                motore.setCodiceRegione(codiceRegione);
            }
            // controllo di quale tipo di reddito
            if (UtilityGerico.hasDoppioQuadroContabile(codiceStudio) && (tipoReddito == 2)){
            	// caricamento matrici per reddito prof.
                motore.caricaMatriciProf(codiceStudio);
            } else {
            	// caricamento matrici reddito base (reddito comm/paes)
                motore.caricaMatrici(codiceStudio);
            }
            // analisiDiscriminante must be set via setAnalisiDiscriminante before this runs; any
            // failure here is caught below and the coefficient falls back to 0.
            motore.setMatriceInput(Motore.vector2matrix(this.analisiDiscriminante));
            Vector probabilita = motore.calcolaAnalisiDiscriminante();
            for (int j = 0; j < vettoreCoeff.size(); j++){
                // Term j pairs the j-th matching file line with the j-th probability; if the
                // engine returns fewer probabilities than coefficients, get(j) throws and the
                // result is 0.
                coeffRitorno += vettoreCoeff.elementAt(j).doubleValue() * ((Double)probabilita.get(j)).doubleValue();
                // The only difference between the two branches is the space before the cluster
                // number in the trace text.
                if(j < 9)
                	traceCorrettivo.addElement("@CORR3, cluster " + (j+1) + " : prob: " + probabilita.get(j) + " : coeff: " + vettoreCoeff.elementAt(j));
                else
                	traceCorrettivo.addElement("@CORR3, cluster" + (j+1) + " : prob: " + probabilita.get(j) + " : coeff: " + vettoreCoeff.elementAt(j));

            }

            return coeffRitorno;

        } catch(Exception ex) {
            ex.printStackTrace();
            return 0.0;
        }
    }


    /**
     * Calcolo del correttivo 3 applicato ai ricavi in caso di esistenza di Crisi
     * Formula: ABB_CORR3 = RIC_TEO * Coeff_pond
     * @return l'abbuono, mai negativo
     * @throws Exception
     */
    public double getCorrettivoCrisi3() throws Exception {

        double RIC_TEO     = CalcoliUtili.getDoubleValue("KGRIST",hashCampi);
        double Coeff_pond  = 0;
        double ABB_CORR3   = 0;

        // se il correttivo è attivo
        if (SettaggiSviluppo.getEsito("vc")) {
	        // Both the "vc" setting and applicability are required; otherwise the amount stays 0.
	        if (isCrisiApplicabile())
	        {

                traceCorrettivo.addElement("@CORR3, Correttivo 3 applicabile");

                // calcolo coeffidiente di ponderazione
                 Coeff_pond = getCoeffPondCrisi();

                 // abbuono
                 ABB_CORR3 = RIC_TEO * Coeff_pond;
	        }
        }
        traceCorrettivo.addElement("@CORR3, RIC_TEO   : " + RIC_TEO);
        traceCorrettivo.addElement("@CORR3, ABB_CORR3 : " + ABB_CORR3);

        // A negative Coeff_pond, which happens when VAR_RIC is negative and COEFF_CORR3 is
        // positive, would give a negative amount, so the result is floored at 0.
        return Math.max(ABB_CORR3, 0.0);
    }


    /**
     * Ritorna true se:
     *     - la posizione non è congrua
     *     - I ricavi storici sono maggiori dei ricavi 2008
     */
    @Override
    public boolean isCrisiApplicabile(){

        // Both conditions must hold: 2008 revenues below historical revenues and a non-congruous
        // position.
        if (isInferioreRicaviStorici() && !super.isCongruoNormalita()) {
            return true;
        }

        traceCorrettivo.addElement("@CORR3, Correttivo 3 non applicabile: posizione "
                + (isCongruoNormalita()?"":"non ") + "congrua, RIC_CONG_STORICI>RIC_CONG_2008 "
                + (isInferioreRicaviStorici()?"":"non ") + "soddisfatto");
    	return false;
    }


    /**
     * @return ritorna true se il ricavo dichiarato 2008 e' inferiore ai ricavi storici
     *
     */
    private boolean isInferioreRicaviStorici(){
        // Strictly greater, so equal revenues do not count as a crisis.
        if (RIC_CONG_STORICI - RIC_CONG_2008 > 0) {
            return true;
        }
        return false;
    }




    /**
     * Memorizza i dati territoriali dello studio relativi al file contenente i dati territoriali relativi allo studio
     * Struttura del file properties:
     *  UD01U=VE04U_15*1975
     *
     */
    private void leggiParametriTerritorialita() throws Exception {

                    /* Memorizzo il nome del file territoriale (il testo prima dell'asterisco) */
                    String paramString = fileTerrList.getProperty(hashCampi.get("CodiceStudio").toString());
                    // getProperty returns null for a study missing from the map, and the tokenizer
                    // then throws; the constructor catches and logs the exception.
                    StringTokenizer tokenizer = new StringTokenizer(paramString,"*");

                    // Only the part before the first '*' is the file name; ".txt" is appended to
                    // it.
                    nomeFileTerr = tokenizer.nextToken()+".txt";

                    // A name matching none of the four known files leaves isTerrComunale
                    // unchanged.
                    if (nomeFileTerr.equalsIgnoreCase(SystemPath.FILE_GENTR) ||
		                nomeFileTerr.equalsIgnoreCase(SystemPath.FILE_COMTR)) {
		                isTerrComunale = true;
		                traceCorrettivo.addElement("@CORR3, Terr Comunale: " + nomeFileTerr);
		            }
                    else if (nomeFileTerr.equalsIgnoreCase(SystemPath.FILE_SGPROVTR) ||
		                nomeFileTerr.equalsIgnoreCase(SystemPath.FILE_SM21TER)) {
		                isTerrComunale = false;
		                traceCorrettivo.addElement("@CORR3, Terr Provinciale: " + nomeFileTerr);
		            }

                    /* Prendo il cod comune o provincia */
                    if (tokenizer.hasMoreTokens()) {
                        // The optional second token, e.g. 1975 in VE04U_15*1975, is stored as the
                        // municipality or province code.
                        codComuneProvincia = tokenizer.nextToken();
                        traceCorrettivo.addElement("@CORR3, codComuneProvincia: " + codComuneProvincia);
                    }
    }

    public void setPonderazioneTerritoriale(double[] TERPOND) {
            // The array is stored without copying, so later changes by the caller are seen by
            // getCoeff_ter.
            ponderazioneTerritoriale = TERPOND;
    }


    public String getNomeFileTerr() {
        return nomeFileTerr;
    }

    public boolean isTerrComunale() {
        return isTerrComunale;
    }

    public String getCodComuneProvincia() {
        return codComuneProvincia;
    }

    public void setAnalisiDiscriminante(Vector analisiDiscriminante) {
        this.analisiDiscriminante = analisiDiscriminante;
    }

    public void setTipoReddito(int tipoReddito) {
        this.tipoReddito = tipoReddito;
    }
}
