/*
 * Works like CompImAmmin: a study-plus-model key selects a private method name, which is invoked
 * by reflection, and a missing key leads to a logged exception. formula1 divides D02901 by D02601
 * and flags the index as negative, out of range or not computable. A zero D02601 gives Infinity or
 * NaN, which formula1 treats as not computable and stores 0.0.
 */
package calcolo;

import common.MetodiUtili;

import java.lang.reflect.Method;
import java.util.Hashtable;

public class CompImGest extends Indice{
	private Hashtable tabellaFormule = new Hashtable();
	
	public CompImGest(final Calcolo calcolo)
	{
		super(calcolo);
		
		caricaTabellaFormule();
		//eseguo la formula corretta
		try
		{			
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
			double compensi = getDoubleValue("D02901");
			double unitaGest = getDoubleValue("D02601");
			valoreCalcolato = compensi / unitaGest;
				if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
					throw new ArithmeticException();
				if (valoreCalcolato < 0.0)
					segno = 1;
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
		return "Compenso o ricavo medio per unita' immobiliare gestita";
	}
	

}
