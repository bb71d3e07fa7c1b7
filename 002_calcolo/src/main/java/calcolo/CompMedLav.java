/*
 * Uses the same reflective dispatch as the other indices, but the formula table is never filled,
 * so the lookup finds no name. getDeclaredMethod then throws, the exception is logged, and no
 * value is computed.
 */
package calcolo;

import common.MetodiUtili;

import java.lang.reflect.Method;
import java.util.Hashtable;

public class CompMedLav extends Indice{
	private Hashtable tabellaFormule = new Hashtable();
	
	public CompMedLav(final Calcolo calcolo)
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
	
	//nessuna formula registrata per questo indice
	private void caricaTabellaFormule() 
	{
	}			

	
	public String getDescrizione()
	{
		return "Compenso Medio per postazione lavoro";
	}
	

}
