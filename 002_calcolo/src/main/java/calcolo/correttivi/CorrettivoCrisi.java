package calcolo.correttivi;

import calcolo.Calcolo;

import common.CalcoliUtili;
import common.MetodiUtili;

import java.lang.reflect.Constructor;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import libreria.gerico.GericoConstants;
import libreria.io.SettaggiSviluppo;

/**Classe astratta per i correttivi per la gestione della crisi economica.
 *
 *
 */
public abstract class CorrettivoCrisi implements GericoConstants{

    private String ID;
    protected Hashtable hashCampi=null; //tabella dei campi
    protected double RIC_CONG_2008=0; //ricavi congruamente dichiarati
    protected double RIC_CONG_2007=0; //ricavi congruamente dichiarati anno d'imposta 2007

    protected Hashtable<String,String>  campiRicavo2007=null;
    protected boolean logCorrettivoAnticrisi = false;
    protected Vector<String>  traceCorrettivo=null;

    protected CorrettivoCrisi(Hashtable hashCampi,String idCorr){
        this(hashCampi);
        ID=idCorr;
    }

    /** Costruttore
     *
     * @param hashCampi La lista di tutti i campi
     */
    protected CorrettivoCrisi(Hashtable hashCampi){
        this.hashCampi=hashCampi;
        this.RIC_CONG_2008=CalcoliUtili.getRicavi(hashCampi);
        // The order matters here: hashCampi must already be assigned, because both revenue values
        // are read from it.
        if(SettaggiSviluppo.getEsito("vc"))
            this.RIC_CONG_2007=(new Double(this.hashCampi.get("Ric2007").toString())).doubleValue();
        traceCorrettivo=new Vector<String>();
        if(SettaggiSviluppo.getEsito("lc"))
        	logCorrettivoAnticrisi = true;
    }


    /**Metodo per verificare se la posizione e' congrua alla normalita'.
     *
     *
     * @return <code>true</code> se la posizione e' congrua,altrimenti <code>false</code>.
     */
    protected boolean isCongruoNormalita(){
        try{
            double pvc=CalcoliUtili.getDoubleValue("KNRIST",hashCampi); //P. da restituire
            // The position counts as consistent when the amount in KNRIST does not exceed the
            // declared revenue. For example, 100 against 120 is consistent, while 130 against 120
            // is not.
            if (pvc-RIC_CONG_2008 > 0)
                return false;
            else {
                return true;
            }
        }catch(Exception e){
            MetodiUtili.logEccezioni(e);
            // If the value cannot be read, the position is treated as consistent, so correctives
            // that need a non-consistent position are not applied.
            return true;
        }
    }

    /**
     * Metodo per verificare se il correttivo è applicabile
     *
     * @return <code>true</code> se il correttivo è applicabile,altrimenti <code>false</code>.
     */
    public boolean isCrisiApplicabile() {
    	// The corrective applies only when 2007 revenue is strictly greater than 2008 revenue;
    	// equal values give false.
    	if ((RIC_CONG_2007-RIC_CONG_2008)>0){
        	if(logCorrettivoAnticrisi)
				traceCorrettivo.addElement("@"+ID+", Correttivo applicabile");
        	return true;
        }else{
        	if(logCorrettivoAnticrisi)
				traceCorrettivo.addElement("@"+ID+", Correttivo non applicabile");
        	return false;
        }
	}

	/**
     * Imposta il valore della variabile riguardante i ricavi
     */
    protected void setRicavi2008() {
	RIC_CONG_2008=CalcoliUtili.getRicavi(hashCampi);
    }

   /**
     * Restituisce il valore dei ricavi
     *
     */
    public double getRicavi2008() {
    	return this.RIC_CONG_2008;
    }

    public double getRicavi2007() {
    	return this.RIC_CONG_2007;
    }

    /**
     * Ricalcolo del risultato della regressione modificando il dato di input
     *
     */
    protected double ricalcolaConIncrementoRegressione(String codeCampoIncremento, double incremento){
    	if(logCorrettivoAnticrisi)
    	    traceCorrettivo.addElement("Ricalcolo della congruit\u00e0 con introduzione del correttivo in regressione");
    	// The recalculation works on a copy with the declared values restored, so the new
    	// increment does not change the caller's computed fields.
    	Hashtable<String, String> hashCampiDuplicata = ripristinaValoriDichiarati(hashCampi);
		hashCampiDuplicata.put(codeCampoIncremento, String.valueOf(incremento));
		attivaCalcolo(hashCampiDuplicata.get("CodiceStudio"), hashCampiDuplicata);
		
		// This relies on the reflective calculation writing KGRIST into the copy. If attivaCalcolo
		// fails, the value already present in the copy is read instead.
		return Double.parseDouble(hashCampiDuplicata.get("KGRIST"));
    }

   /**
     * Restituisce una copia dei campi in cui i valori dichiarati
     * (campi con prefisso "J") sono ripristinati
     *
     */
    protected Hashtable ripristinaValoriDichiarati(Hashtable h) {
        Hashtable h1 = MetodiUtili.duplicaHashtable(h);
        Enumeration chiavi = h1.keys();
        String appo;
        while (chiavi.hasMoreElements()) {
            appo = (String) chiavi.nextElement();
            if (appo.startsWith("J")){
                // Each key starting with "J" writes its value over the key without the prefix in
                // the copy. For example, "JX01" overwrites "X01".
                h1.put(appo.substring(1), h.get(appo));
                // The prefixed key is removed from the table that was passed in, not from the
                // copy, so calling this method changes its argument.
                h.remove(appo);
            }

        }
        return h1;
    }

    /**
     * Ricalcolo del risultato della regressione istanziando la classe di calcolo dello studio
     *
     */
    private void attivaCalcolo(String codiceStudio, Hashtable<String, String> campi){
        // The class name is built as "calcolo.Calcolo" plus the study code, for example
        // "calcolo.CalcoloTD17U". That class must have a public constructor taking a Hashtable.
        StringBuffer sbClasseCalcolo = new StringBuffer("calcolo.");
        sbClasseCalcolo.append("Calcolo");
        sbClasseCalcolo.append(campi.get("CodiceStudio"));
        Calcolo calcolo1;

        try{
            Class c=Class.forName(sbClasseCalcolo.toString());
            Constructor co=c.getConstructor(new Class[]{Hashtable.class});
            calcolo1=(Calcolo)co.newInstance(new Object[] {campi});
            if(logCorrettivoAnticrisi){
				traceCorrettivo.addElement("Valori regressione ricalcolata");
				traceCorrettivo.addAll(calcolo1.getValoriCalcolatiRegressione());
            }
        }catch(Exception e){MetodiUtili.logEccezioni(e);}
    }

    /**
     * Restituisce il vettore delle informazioni di traccia del correttivo
     *
     */
    public Vector<String> getTraceCorrettivo(){
        return traceCorrettivo;
    }

}
