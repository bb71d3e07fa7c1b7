/*
 * Computes the second crisis correction for a position, dispatched on the "CodiceStudio" field.
 * TG91U has its own applicability test and rebuilds its amount by rerunning the study regression
 * with an extra input field. UM04U has a separate test and formula, and the other listed studies
 * use a coefficient averaged over clusters by discriminant-analysis probabilities. Callers set
 * analisiDiscriminante, and tipoReddito where it matters, before any call that reaches
 * getCoeffPondCrisi. Steps append unconditionally to the inherited traceCorrettivo vector, and
 * amounts are clamped to zero or more.
 */
package calcolo.correttivi;

import common.CalcoliUtili;
import common.MetodiUtili;

import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import libreria.gerico.CodiciRegionali;
import libreria.gerico.GericoConstants;
import libreria.gerico.UtilityGerico;
import libreria.io.SettaggiSviluppo;
import libreria.io.SystemPath;

import jalbelix.Motore;

/*
 * Classe per la gestione del correttivo crisi 2
 */
public class CorrettivoCrisi2 extends CorrettivoCrisi implements GericoConstants{

    /**
     * Study codes for which the general branch of isCrisiApplicabile can return true; filled once
     * by caricaStudi during construction.
     */
    Vector<String> studiInteressati = new Vector<String>();
    /**
     * Only the value 2 changes behaviour: together with a double accounting frame it makes
     * getCoeffPondCrisi load professional matrices.
     */
    private int tipoReddito = 0;
    /**
     * Input vector handed to the engine through Motore.vector2matrix; stays null until
     * setAnalisiDiscriminante is called.
     */
    private Vector analisiDiscriminante = null;

    /**
     * Each line of this file used here starts with a study code and has '*'-separated fields, the
     * third being a cluster coefficient.
     */
    protected String FILE_CORRETTIVI2=SystemPath.GERICO_DATI + "correttivocrisi2.txt";

    /** Costruttore
	 *
	 * @param hashCampi La lista di tutti i campi
	 */
	public CorrettivoCrisi2(Hashtable hashCampi){
        super(hashCampi,"CORR2");
        caricaStudi();
	}

	private void caricaStudi(){
		//CAPPELLO GENERALE
		this.studiInteressati.add("TD17U");
		this.studiInteressati.add("TD25U");
		this.studiInteressati.add("TD36U");
		this.studiInteressati.add("TD44U");
		this.studiInteressati.add("UD09A");
		this.studiInteressati.add("UD13U");
		this.studiInteressati.add("UD14U");
		this.studiInteressati.add("UD18U");
		this.studiInteressati.add("UM04U");
		this.studiInteressati.add("UM05U");
	}

    /**
     * Collects coefficients in file order from every line beginning with the study code, then
     * weights each by the engine probability with the same index. For example, coefficients 0.1
     * and 0.3 with probabilities 0.25 and 0.75 give 0.025 + 0.225 = 0.25.
     */
    private double getCoeffPondCrisi(){

    	double coeffRitorno = 0;
    	String codiceStudio = this.hashCampi.get("CodiceStudio").toString();
    	//leggo i coefficienti per la ponderazione dal file di configurazione
    	Vector righeLette = MetodiUtili.leggiFile(FILE_CORRETTIVI2);

    	Vector<Double> vettoreCoeff = new Vector<Double>();

    	traceCorrettivo.addElement(" ");
    	if(righeLette != null){
        	for (int i = 0; i < righeLette.size(); i++){
        		if (((String)righeLette.elementAt(i)).startsWith(codiceStudio)){

        			StringTokenizer tokenizer = new StringTokenizer((String)righeLette.elementAt(i), "*");

        			tokenizer.nextToken();
        			// The second field is parsed and discarded; a non-integer there throws before
        			// the try block, out of this method.
        			Integer.valueOf( Integer.parseInt(tokenizer.nextToken()) );

        			String coeff = tokenizer.nextToken();

        			vettoreCoeff.addElement( new Double(coeff));
        		}

            }
    	}

    	Motore m;
    	Vector probabilita;
    	try {

    		// The engine is configured in order: cluster count, then region code, then matrices,
    		// then input, before calcolaAnalisiDiscriminante runs.
    		m = new Motore();

    		// un cluster per ogni coefficiente letto
    		m.setNumCluster( vettoreCoeff.size() );

    		//se il codice studio è regionale imposto il codice regione
    		if (CodiciRegionali.isCodiceStudioRegionale(codiceStudio)){
    			String codiceRegione = CodiciRegionali.getValoreCodiceRegione(codiceStudio, this.hashCampi);
    			m.setCodiceRegione(codiceRegione);
        	}

    		// fa si che il motore di calcolo usi questi parametri
    		if (UtilityGerico.hasDoppioQuadroContabile(codiceStudio) && this.tipoReddito == 2){
    			m.caricaMatriciProf(codiceStudio);
        	}else{
        		m.caricaMatrici(codiceStudio);
        	}

    		// gli passa il vettore di input (opportunamente trasformato in matrice)
    		m.setMatriceInput( Motore.vector2matrix( this.analisiDiscriminante ) );

    		// calcola tutto attraverso il metodo della classe Motore
    		probabilita = m.calcolaAnalisiDiscriminante();

    		for( int j =0 ; j < vettoreCoeff.size(); j++ ){
        		// Assumes the probability vector has at least as many entries as coefficients were
        		// read.
        		coeffRitorno += (vettoreCoeff.elementAt(j)).doubleValue() * ((Double)probabilita.get(j)).doubleValue();
        		// The two branches differ only in the space before the cluster number.
        		if(j <9)
        			traceCorrettivo.addElement("@CORR2, cluster " + (j+1) + " : prob: " + probabilita.get(j) +  " : coeff: " + vettoreCoeff.elementAt(j) );
        		else
        			traceCorrettivo.addElement("@CORR2, cluster" + (j+1) + " : prob: " + probabilita.get(j) +  " : coeff: " + vettoreCoeff.elementAt(j) );
        	}
    		return coeffRitorno;

		} catch (Exception e) {
			// Any engine failure leaves the weighted coefficient at 0, which makes ABB_CORR2 zero
			// in the general branch.
			e.printStackTrace();
		}

    	return 0;
    }

    public double getCorrettivoCrisi2()throws Exception{

		double correttivo = 0;
		traceCorrettivo.addElement(" ");
        traceCorrettivo.addElement("----- inizio correttivo 2 -------- ");

		String studio = this.hashCampi.get("CodiceStudio").toString();
        //GESTIONE CASO PARTICOLARE: UTG91U -------------------------------------------------------------------------------------
        if(studio.equalsIgnoreCase("TG91U")){
            //se il correttivo è applicabile calcolo i valori
            double RF_CRISI = 0;
			double d77 = CalcoliUtili.getDoubleValue("D07701", hashCampi);
			double x3 = CalcoliUtili.getDoubleValue("X00301(nuova variabile)", hashCampi);
			double x4 = CalcoliUtili.getDoubleValue("X00401(nuova variabile)", hashCampi);
			traceCorrettivo.addElement("@CORR2, d77: "+d77);
			traceCorrettivo.addElement("@CORR2, x3: "+x3);
			traceCorrettivo.addElement("@CORR2, x4: "+x4);

			if(isCrisiApplicabile()){
				traceCorrettivo.addElement("@CORR2, TG91U, Correttivo applicabile");
				// With x3 = 50 and x4 = 50 the ratio is 250/338.35 ≈ 0.739 of d77; with x3 = 100
				// and x4 = 0 it exceeds 1 and is capped, so RF_CRISI equals d77.
				RF_CRISI = Math.min(((x3*4)+x4)/338.35, 1)*d77;
				traceCorrettivo.addElement("@CORR2, TG91U, RF_CRISI: "+RF_CRISI);

				double RIC_TEO = CalcoliUtili.getDoubleValue("KGRIST", this.hashCampi);
				traceCorrettivo.addElement("@CORR2, TG91U, RIC_TEO: "+RIC_TEO);

				//Ricavi teorici per il calcolo del correttivo
				double RIC_TEO_CORR = this.ricalcolaConIncrementoRegressione("RF_CRISI_2", RF_CRISI);
				traceCorrettivo.addElement("@CORR2, TG91U, RIC_TEO_CORR: "+RIC_TEO_CORR);

				// Positive only when adding RF_CRISI_2 lowers the regression result; a negative
				// delta becomes 0 at return.
				correttivo = RIC_TEO - RIC_TEO_CORR;

				traceCorrettivo.addElement("@CORR2, TG91U, Valore calcolato Correttivo 2 (delta): "+correttivo);
			}
			return Math.max(correttivo,0);
		}//fine if((studio.equalsIgnoreCase("TG91U"))

		//GESTIONE CASO GENERALE -------------------------------------------------------------------------------------
        double RIC_TEO = CalcoliUtili.getDoubleValue("KGRIST", this.hashCampi);
        double Coeff_pond = 0;
        double ABB_CORR2 = 0;

        // Runs only when the "vc" setting is on and the override below accepts the position.
        if(SettaggiSviluppo.getEsito("vc") && isCrisiApplicabile()){
        	Coeff_pond = getCoeffPondCrisi();
        	// With RIC_TEO 100000 and Coeff_pond 0.05 this is -5000, clamped to 0 on return; a
        	// Coeff_pond of -0.05 yields 5000.
        	ABB_CORR2 = -(RIC_TEO * Coeff_pond);
        }

        traceCorrettivo.addElement("@CORR2, Coeff_pond: "+Coeff_pond);
        traceCorrettivo.addElement("@CORR2, RIC_TEO: "+RIC_TEO);
        traceCorrettivo.addElement("@CORR2, ABB_CORR2: "+ABB_CORR2);

        return Math.max(ABB_CORR2,0);
    }

    /**
     * Metodo per verificare se il correttivo è applicabile
     *
     * @return <code>true</code> se il correttivo è applicabile,altrimenti <code>false</code>.
     */
    @Override
    public boolean isCrisiApplicabile(){
        // Replaces the parent's comparison of 2007 and 2008 revenues with study-based rules.
        String studio = this.hashCampi.get("CodiceStudio").toString();
    	//GESTIONE CASO PARTICOLARE: UTG91U -------------------------------------------------------------------------------------
    	if(studio.equalsIgnoreCase("TG91U")){
    		//se X3 + X4 == 100% && NON CONGRUO && TIPO REDDITO == 1 è applicabile
	    	boolean ca = false;
	    	double tipRedd = 0;
	    	try {
	    		// Requires the two shares to sum to exactly 100; if a read fails, ca stays false
	    		// and tipRedd 0, so the position is not applicable.
	    		ca = (CalcoliUtili.getDoubleValue("X00301(nuova variabile)", this.hashCampi) +
				CalcoliUtili.getDoubleValue("X00401(nuova variabile)", this.hashCampi)) == 100;
	    		tipRedd = CalcoliUtili.getDoubleValue("TipRedd",this.hashCampi);
			} catch (Exception e) {
				MetodiUtili.logEccezioni(e);
			}
			// isCongruoNormalita is false only when KNRIST exceeds RIC_CONG_2008; an exception
			// inside it counts as congruous, which blocks the correction.
			boolean applicabile = ca && !(isCongruoNormalita()) && (tipRedd == 1);
			if(!applicabile){
				traceCorrettivo.addElement("@CORR2, Correttivo non applicabile: posizione "+(!(isCongruoNormalita())?"non ":"")+"congrua, altri criteri accesso "+(!ca?"non ":"")+"soddisfatti");
			}
			return applicabile;
    	}

    	//GESTIONE CASO GENERALE -------------------------------------------------------------------------------------
        if(studiInteressati.contains(studio)){
        	traceCorrettivo.addElement("@CORR2, Correttivo "+(isCongruoNormalita()?"non ":"")+"applicabile: posizione "+(!(isCongruoNormalita())?"non ":"")+"congrua");
        	return !(isCongruoNormalita());
        }
        traceCorrettivo.addElement("@CORR2, Correttivo non applicabile");
        return false;
    }

    protected boolean isCrisiApplicabileUM04U(){
		traceCorrettivo.addElement("@CORR2, metodo isCrisiApplicabileUM04U()");
		//NUOVA VARIABILE X003=1
		//POSIZIONE ANTECEDENTE NON CONGRUA
		boolean ca = false;
		try {
			// Reads the key spelled with a space before the parenthesis and requires the value
			// exactly 1.
			ca = (CalcoliUtili.getDoubleValue("X00301 (nuova variabile)", this.hashCampi)==1);
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}
		boolean isCongruo = super.isCongruoNormalita();

		if(ca && !isCongruo){
			traceCorrettivo.addElement("@CORR2, isCrisiApplicabileUM04U = true");
			return true;
		}
		traceCorrettivo.addElement("@CORR2, isCrisiApplicabileUM04U = false");
		return false;
	}

	public double getCorrettivoCrisi2_UM04U()throws Exception{
		traceCorrettivo.addElement(" ");
		traceCorrettivo.addElement("@CORR2, metodo getCorrettivoCrisi2_UM04U()");
		double d10=0.0;

		d10=CalcoliUtili.getDoubleValue("D01001",hashCampi);
		traceCorrettivo.addElement("@CORR2, d10: "+d10);
		// The coefficient is computed before the applicability check, so the file and engine are
		// consulted even when the result will be 0.
		double coeff = getCoeffPondCrisi();
		double correttivo = 0;

	    if(SettaggiSviluppo.getEsito("vc") && isCrisiApplicabileUM04U()){
	    	// Example: revenue 200000, d10 30 capped to 20 gives 0.2; with coeff 5, 200000 × 0.2 ×
	    	// 5 / 95 ≈ 10526.3.
	    	correttivo = ((CalcoliUtili.getRicaviArt85ab(this.hashCampi) * (Math.min(d10, 20)/100) * coeff)/(100-coeff));
	    }

	    traceCorrettivo.addElement("@CORR2, correttivo: "+correttivo);
		return Math.max(correttivo,0);
    }

	/**
	 * @param analisiDiscriminante the analisiDiscriminante to set
	 */
	public void setAnalisiDiscriminante( Vector analisiDiscriminante ) {
		this.analisiDiscriminante = analisiDiscriminante;
	}

	/**
	 * @param tipoReddito the tipoReddito to set
	 */
	public void setTipoReddito( int tipoReddito ) {
		this.tipoReddito = tipoReddito;
	}
}
