/*
 * Extends Indice and computes a ratio index. The constructor fills a table keyed by study code
 * plus modelloDichiarazione, looks up a method name and invokes that private method by reflection.
 * A missing entry makes getDeclaredMethod throw, and the exception is logged. formula1 divides the
 * summed fees by the summed units and sets the segno, coerente and calcolabile flags.
 */
package calcolo;

import common.MetodiUtili;

import java.lang.reflect.Method;
import java.util.Hashtable;

public class CompImAmmin extends Indice{
	private Hashtable tabellaFormule = new Hashtable();
	
	public CompImAmmin(final Calcolo calcolo)
	{
		super(calcolo);
		
		caricaTabellaFormule();
		//eseguo la formula corretta
		try
		{			
			// getClass().toString() starts with "class "; substring(6) leaves the fully qualified
			// name.
			Class c = Class.forName(this.getClass().toString().substring(6));
			Method m = c.getDeclaredMethod((String) tabellaFormule.get(calcolo.getCodiceStudio() + modelloDichiarazione));
			m.invoke(this);
		}
		catch (Exception e)
		{
			MetodiUtili.logEccezioni(e);
		}
	}
	
	//inizializzo la tabella delle formule per studio e modello di dichiarazione
	private void caricaTabellaFormule() 
	{
		tabellaFormule.put("UK16U" + _740, "formula1");
		tabellaFormule.put("UK16U" + _750, "formula1");
	}			
		
	private void formula1() throws Exception
	{
		try 
		{
			double compensi = getDoubleValue("D01701") + getDoubleValue("D01702") + 
								getDoubleValue("D02501") + getDoubleValue("D02502");
			double unitaAmm = getDoubleValue("D01101") + getDoubleValue("D01102") + 
								getDoubleValue("D01901") + getDoubleValue("D01902");
			// Double division by zero gives Infinity or NaN (0/0) instead of throwing, so the
			// check below turns it into ArithmeticException.
			valoreCalcolato = compensi / unitaAmm;
				if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
					throw new ArithmeticException();
				if (valoreCalcolato < 0.0)
					segno = 1;
				// coerente is set to 1 when the ratio falls outside the inherited min–max range.
				if (valoreCalcolato < min || valoreCalcolato > max)
					coerente = 1;
		}
		catch(ArithmeticException ae)
		{
			//rapporto non definito: indice NON calcolabile
			valoreCalcolato = 0.0;
			calcolabile = 1;
			coerente = 1;
		}			
	}
	
	public String getDescrizione()
	{
		return "Compenso o ricavo medio per unita' immobiliare amministrata";
	}
	

}
