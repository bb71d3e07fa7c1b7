package calcolo.correttivi2010;

import calcolo.Calcolo;

import common.CalcoliUtili;
import common.MetodiUtili;

import java.lang.reflect.Constructor;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import libreria.gerico.GericoConstants;
import libreria.io.SettaggiSviluppo;

/**
 * <p>
 * Title: CorrettivoCrisi - classe astratta per i correttivi congiuntura
 * </p>
 * <p>
 * Description: Ogni correttivo congiuntura dovrà estendere questa classe
 * </p>
 */
public abstract  class CorrettivoCrisi  implements GericoConstants{

	/* id del correttivo */
	protected String ID;
	/* hashtable con i dati dell'utente */
	protected Hashtable hashCampi=null;
	/* ricavi congruità nel 2009 */
	protected double RIC_CONG_2009=0.0;
	/* ricavi congruità nel 2008 */
	protected double RIC_CONG_2008=0.0;
	/* abilita il log */
	protected boolean logCorrettivoAnticrisi=false;
	
	protected Vector<String> traceCorrettivo=null;
	protected int tipoReddito;

	/**
	 * @return numero cluster assegnato dall'analisi discriminante
	 */
	public int getNumeroCluster() {
		return numeroCluster;
	}

	/**
	 * @param numeroCluster numero cluster assegnante dall'analisi discriminante
	 */
	public void setNumeroCluster(int numeroCluster) {
		this.numeroCluster = numeroCluster;
	}
	protected int numeroCluster;
	
	protected Vector<Double> analisiDiscriminante;
	
	/**
	 * Delegates to the single-argument constructor first, so the revenue fields and the trace list
	 * are ready before the ID is set.
	 */
	protected CorrettivoCrisi(Hashtable hashCampi,String idCorr) {
		this(hashCampi);
		ID=idCorr;
	}
	
	protected CorrettivoCrisi(Hashtable hashCampi) {
		this.hashCampi=hashCampi;
		
		RIC_CONG_2009=CalcoliUtili.getRicavi(hashCampi);
		
		// ricavi 2008 letti dai campi solo con il settaggio di sviluppo "vc"
		if(SettaggiSviluppo.getEsito("vc")){
			
			try {
				// Without the "vc" setting, RIC_CONG_2008 stays 0.0, so isCrisiApplicabile in this
				// class returns false for any non-negative 2009 revenue.
				RIC_CONG_2008=CalcoliUtili.getDoubleValue("Ric2008",hashCampi);
			}
			catch(Exception e){
				e.printStackTrace();
			}
		}
			
		// Must run before any call to trace(), which adds to traceCorrettivo and would fail if it
		// were still null.
		initTrace();  
	}

	private void initTrace() {
			traceCorrettivo = new Vector<String>();
	}

	protected void trace(String tr) {
		traceCorrettivo.addElement("@" + ID + ", " + tr);
	}

	protected void trace(Vector<String> tr) {
		traceCorrettivo.addAll(tr);
	}
	
	/**
	 * posizione normale o anomala
	 * @return true posizione congrua
	 */
	protected boolean isCongruoNormalita() {
	    
		try {
			// The position is not congruous only when KNRIST exceeds the 2009 revenue; a field
			// that cannot be read is logged and treated as congruous.
			if ((CalcoliUtili.getDoubleValue("KNRIST",hashCampi)-RIC_CONG_2009)>0.0)
				return false;
			else
				return true;
		}
		catch(Exception e) {
			MetodiUtili.logEccezioni(e);
		}
		
		return true;
	}
	
	/**
	 * verifica se applicabile il correttivo congiunturale in base ai parametri generali per il 
	 * tipo di correttvo
	 * @return true il correttivo è applicabile
	 */
	public boolean isCrisiApplicabile() {
		// Applicable only on a strict fall, e.g. 2008 = 100000 and 2009 = 90000 gives true, while
		// equal values give false.
		boolean applicabile=(RIC_CONG_2008 - RIC_CONG_2009) > 0.0;
		if (applicabile) trace("Correttivo applicabile");
		else trace("Correttivo non applicabile");
		return applicabile;
	}

	public double getRicavi2009() {
		return RIC_CONG_2009;
	}

	public double getRicavi2008() {
		return RIC_CONG_2008;
	}
	
	public Vector<String> getTraceCorrettivo(){
		return traceCorrettivo;
	}

	protected double ricalcolaConIncrementoRegressione(String codeCampoIncremento, double incremento) {
		trace("Ricalcolo della congruit\u00e0 con introduzione del correttivo in regressione");
		 // Works on a copy with the declared values restored, and removes the J-prefixed keys from
		 // hashCampi itself.
		 Hashtable<String,String> hashCampiDuplicata=ripristinaValoriDichiarati(hashCampi);
		 hashCampiDuplicata.put(codeCampoIncremento,String.valueOf(incremento));
		 attivaCalcolo(hashCampiDuplicata.get("CodiceStudio"),hashCampiDuplicata);
		 // Reads KGRIST back from the copy, so the result depends on the calculation class writing
		 // into the table it was given.
		 return Double.parseDouble(hashCampiDuplicata.get("KGRIST"));
	}

	/**
	 * ripristina i valori dichiarati dalla hashtable utilizzata per ricalcolare il valore teorico,
	 * si riportano i valori dichiarati eliminando il prefisso J
	 * @param h hashtable con i dati dell'utente, da cui vengono rimosse le chiavi con prefisso J
	 * @return copia della hashtable con i valori dichiarati ripristinati
	 */
	protected  Hashtable<String,String> ripristinaValoriDichiarati(Hashtable<String,String> h){
		
		// The keys are enumerated on the copy so that removing them from h does not disturb the
		// loop.
		Hashtable<String,String> h1=MetodiUtili.duplicaHashtable(h);
		
		Enumeration chiavi=h1.keys();
		
		while(chiavi.hasMoreElements()) {
			String appo=(String)chiavi.nextElement();
			
			if (appo.startsWith("J")) {
				// The value comes from h, e.g. "JD01001" is stored in the copy under "D01001",
				// overwriting any unprefixed value already there.
				h1.put(appo.substring(1),h.get(appo));
				h.remove(appo);
			}
		}
		
		return h1;
	}
	
	private void attivaCalcolo(String codiceStudio,Hashtable<String,String> campi) {
		 
		StringBuffer sbClasseCalcolo=new StringBuffer("calcolo.");
		
		sbClasseCalcolo.append("Calcolo");
		
		
		// The class name is built from the CodiceStudio field, e.g. "TG91U" gives
		// calcolo.CalcoloTG91U; the codiceStudio parameter is not read.
		sbClasseCalcolo.append(campi.get("CodiceStudio"));
				
		try {
			Class c=Class.forName(sbClasseCalcolo.toString());
			 // The class must have a public constructor taking a Hashtable; any reflection failure
			 // is logged, and the caller then reads KGRIST as it was.
			 Constructor co=c.getConstructor(new Class[]{java.util.Hashtable.class});
			 Calcolo calcolo1=(Calcolo)co.newInstance(new Object[]{campi});
			 trace("Valori regressione ricalcolata");
			 trace(calcolo1.getValoriCalcolatiRegressione());
		}
		catch(Exception e) {
		   MetodiUtili.logEccezioni(e);	
		}
		
	}

	public Vector<Double> getAnalisiDiscriminante() {
		return analisiDiscriminante;
	}

	public void setAnalisiDiscriminante(Vector<Double> analisiDiscriminante) {
		this.analisiDiscriminante = analisiDiscriminante;
	}
	 
}
