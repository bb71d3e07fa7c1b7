/*
 * Computes the percentage of cost of goods sold and production cost over revenue for the position,
 * using the same table lookup of study code plus declaration model and reflective call as its
 * sibling index classes.
 */
package calcolo;

import common.CalcoliUtili;
import common.MetodiUtili;

import java.lang.reflect.Method;
import java.util.Hashtable;

public class IncCvProd extends Indice{

	private Hashtable tabellaFormule=new Hashtable();
	
	public IncCvProd(Calcolo calcolo) {
		super(calcolo);
		caricaTabellaFormule();
		try{
			// invoca per riflessione la formula associata a codice studio e modello
			Class c = Class.forName(this.getClass().toString().substring(6));
			Method m = c.getDeclaredMethod((String)tabellaFormule.get(calcolo.getCodiceStudio()+modelloDichiarazione));
			m.invoke(this);
		}catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}

		
	}
	
	/**
	 * Carica la tabella che associa il codice studio al metodo
	 * che calcola l'indice per una determinata dichiarazione.
	 *
	 */
	private void caricaTabellaFormule(){
		tabellaFormule.put("TG57U"+_740,"formula1");
		tabellaFormule.put("TG57U"+_750,"formula1");
		tabellaFormule.put("UG55U"+_740,"formula1");
		tabellaFormule.put("UG55U"+_750,"formula1");
		tabellaFormule.put("UG75U"+_740,"formula1");
		tabellaFormule.put("UG75U"+_750,"formula1");
	}
	
	private void formula1() throws Exception{
			// Both inputs are read before the try, so an ArithmeticException raised while fetching
			// them is not handled by the local catch; it reaches the constructor's catch through
			// invoke and is only logged.
			double cvProd = CalcoliUtili.getCvProdDeltaArt93(calcolo.posizione);
			double ricavi = CalcoliUtili.getRicavi(calcolo.getPosizione());
			try {
			// E.g. cvProd 60000 and ricavi 200000 give 30; zero revenue yields Infinity or NaN,
			// which the next line routes to the catch.
			valoreCalcolato = (cvProd * 100)/ricavi;
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
			if(valoreCalcolato<0)
				segno=1;
			
			// A value exactly equal to min or max still counts as in range.
			if (valoreCalcolato < min ||
				valoreCalcolato > max) coerente = 1;
			}
			catch (ArithmeticException ae){
				valoreCalcolato = 0;
				calcolabile = 1;
				coerente = 1;
			}
	}
	
	@Override
	public String getDescrizione(){
		return "Incidenza del Costo del Venduto e del Costo per la produzione di servizi sui ricavi";
	}
}
