/*
 * Computes one ratio index for the position held by the inherited calcolo_2. The constructor fills
 * a lookup table from a study-code-plus-declaration-model key to the name of a private formula
 * method, then calls that method by reflection. Each formula divides a CalcoliUtili.getRicavi (or
 * getRicavi2007) figure by a cost figure, sometimes adjusted by values read through
 * getDoubleValue. It writes the result and its flags into inherited fields. The table must be
 * filled before the reflective call, because the method name comes from it.
 */
package calcolo;

import common.CalcoliUtili;
import common.MetodiUtili;

import java.lang.reflect.Method;
import java.util.Hashtable;

/**
 * Subclass of Indice. Its only public behaviour is the work done in the constructor plus a fixed
 * description, so a new study code needs both a table entry and, if none fits, a new private
 * formulaN method.
 */
public class Ricarico extends Indice
   {
	
	/**
	 * Raw table from key (study code concatenated with _740 or _750) to a method name, filled once
	 * per instance by caricaTabellaFormule and read once by the constructor.
	 */
	private Hashtable	tabellaFormule 	= new Hashtable();          
	
	
	/**
	 * Takes the Calcolo whose study code selects the formula. The result is left in the inherited
	 * valoreCalcolato, segno, coerente and calcolabile fields rather than returned.
	 */
	public Ricarico (Calcolo calcolo)
		{
		super(calcolo);		
		
		//Carico la Tabella delle formule.
		caricaTabellaFormule();

		//Invoco per riflessione la formula associata a studio e modello di dichiarazione.
		try
			{
			// toString on a Class gives "class " followed by the qualified name, and substring(6)
			// strips that six-character prefix. So c is the runtime class of this object, here
			// calcolo.Ricarico.
			Class c = Class.forName(this.getClass().toString().substring(6));			
		    // A null parameter-type array asks for a no-argument method. If the key is absent, get
		    // returns null and getDeclaredMethod throws a NullPointerException, which the catch
		    // below only logs, so no formula runs.
		    Method m = c.getDeclaredMethod((String)tabellaFormule.get(calcolo.getCodiceStudio()+modelloDichiarazione), null);
		    // Invoking from inside Ricarico lets reflection reach the private formula methods. Any
		    // exception other than ArithmeticException escaping a formula arrives here wrapped in
		    // InvocationTargetException and is logged, not rethrown.
		    m.invoke(this, null);
			}
			catch(Exception e)
			{MetodiUtili.logEccezioni(e);}
		}
	
	/**
	 * Each study code is registered twice, once per declaration-model suffix, always with the same
	 * method name. A repeated put for the same key just replaces the earlier value.
	 */
	private void caricaTabellaFormule()
		{
		// Keys are plain string concatenation, e.g. "UM17U" followed by the value of _740, so the
		// constructor lookup must build its key the same way.
		tabellaFormule.put("UM17U"+_740,"formula11");
		tabellaFormule.put("UM17U"+_750,"formula11");
		tabellaFormule.put("UM23U"+_740,"formula11");
		tabellaFormule.put("UM23U"+_750,"formula11");		
		tabellaFormule.put("UM11U"+_740,"formula11");
		tabellaFormule.put("UM11U"+_750,"formula11");			
		tabellaFormule.put("UM12U"+_740,"formula11");
		tabellaFormule.put("UM12U"+_750,"formula11");		
		tabellaFormule.put("UM13U"+_740,"formula11");
		tabellaFormule.put("UM13U"+_750,"formula11");
		tabellaFormule.put("TM48U"+_740,"formula1");
		tabellaFormule.put("TM48U"+_750,"formula1");
		tabellaFormule.put("UM48U"+_740,"formula11");
		tabellaFormule.put("UM48U"+_750,"formula11");	
		tabellaFormule.put("UM24U"+_740,"formula11");
		tabellaFormule.put("UM24U"+_750,"formula11");
		tabellaFormule.put("UM31U"+_740,"formula11");
		tabellaFormule.put("UM31U"+_750,"formula11");	
	    tabellaFormule.put("UM36U"+_740,"formula11");
		tabellaFormule.put("UM36U"+_750,"formula11");	
		tabellaFormule.put("UM37U"+_740,"formula11");
		tabellaFormule.put("UM37U"+_750,"formula11");	
	    tabellaFormule.put("UM34U"+_740,"formula11");
		tabellaFormule.put("UM34U"+_750,"formula11");
		tabellaFormule.put("UM46U"+_740,"formula11");
		tabellaFormule.put("UM46U"+_750,"formula11");		
		tabellaFormule.put("UM44U"+_740,"formula11");
		tabellaFormule.put("UM44U"+_750,"formula11");	
		tabellaFormule.put("UM42U"+_740,"formula11");
		tabellaFormule.put("UM42U"+_750,"formula11");		
		tabellaFormule.put("UM40B"+_740,"formula11");
		tabellaFormule.put("UM40B"+_750,"formula11");		
		tabellaFormule.put("TD23U"+_740,"formula1");
		tabellaFormule.put("TD23U"+_750,"formula1");
		tabellaFormule.put("TM39U"+_740,"formula1");
		tabellaFormule.put("TM39U"+_750,"formula1");
		tabellaFormule.put("UM39U"+_740,"formula11");
		tabellaFormule.put("UM39U"+_750,"formula11");
		tabellaFormule.put("TD30U"+_740,"formula1");
		tabellaFormule.put("TD30U"+_750,"formula1");
		tabellaFormule.put("UM45U"+_740,"formula11");
		tabellaFormule.put("UM45U"+_750,"formula11");
		tabellaFormule.put("TM87U"+_740,"formula11");
		tabellaFormule.put("TM87U"+_750,"formula11");
		tabellaFormule.put("TM88U"+_740,"formula11");
		tabellaFormule.put("TM88U"+_750,"formula11");
		tabellaFormule.put("UM43U"+_740,"formula11");
		tabellaFormule.put("UM43U"+_750,"formula11");
		tabellaFormule.put("UM33U"+_740,"formula11");
		tabellaFormule.put("UM33U"+_750,"formula11");
		// TM84U is the one code mapped to formula9, which clamps a negative cost denominator to
		// zero.
		tabellaFormule.put("TM84U"+_740,"formula9");
		tabellaFormule.put("TM84U"+_750,"formula9");
		tabellaFormule.put("TM86U"+_740,"formula6");
		tabellaFormule.put("TM86U"+_750,"formula6");
		tabellaFormule.put("UM03D"+_740,"formula6");
		tabellaFormule.put("UM03D"+_750,"formula6");
		tabellaFormule.put("UM15A"+_740,"formula6");
		tabellaFormule.put("UM15A"+_750,"formula6");
		tabellaFormule.put("UD01U"+_740,"formula6");
		tabellaFormule.put("UD01U"+_750,"formula6");
		tabellaFormule.put("UD02U"+_740,"formula6");
		tabellaFormule.put("UD02U"+_750,"formula6");
		tabellaFormule.put("UM01U"+_740,"formula6");
		tabellaFormule.put("UM01U"+_750,"formula6");
		tabellaFormule.put("UM02U"+_740,"formula6");
		tabellaFormule.put("UM02U"+_750,"formula6");
		tabellaFormule.put("UM03B"+_740,"formula6");
		tabellaFormule.put("UM03B"+_750,"formula6");
		tabellaFormule.put("UM05U"+_740,"formula6");
		tabellaFormule.put("UM05U"+_750,"formula6");
		tabellaFormule.put("UM27B"+_740,"formula6");
		tabellaFormule.put("UM27B"+_750,"formula6");
		tabellaFormule.put("UM40A"+_740,"formula6");
		tabellaFormule.put("UM40A"+_750,"formula6");
		tabellaFormule.put("UM03A"+_740,"formula6");
		tabellaFormule.put("UM03A"+_750,"formula6");
		tabellaFormule.put("UM07U"+_740,"formula6");
		tabellaFormule.put("UM07U"+_750,"formula6");
		tabellaFormule.put("UM28U"+_740,"formula6");
		tabellaFormule.put("UM28U"+_750,"formula6");
		// The TM80U pair is put twice with the same value, so the second pair changes nothing in
		// the table.
		tabellaFormule.put("TM80U"+_740,"formula7");
		tabellaFormule.put("TM80U"+_750,"formula7");
		tabellaFormule.put("TM80U"+_740,"formula7");
		tabellaFormule.put("TM80U"+_750,"formula7");
		tabellaFormule.put("UM04U"+_740,"formula8");
		tabellaFormule.put("UM04U"+_750,"formula8");
		tabellaFormule.put("UM03C"+_740,"formula6");
		tabellaFormule.put("UM03C"+_750,"formula6");
		tabellaFormule.put("TM85U"+_740,"formula7");
		tabellaFormule.put("TM85U"+_750,"formula7");
		tabellaFormule.put("UM27A"+_740,"formula6");
		tabellaFormule.put("UM27A"+_750,"formula6");
		// TM81U is the one code mapped to formula10, which adds the D04301 value to the revenue
		// numerator.
		tabellaFormule.put("TM81U"+_740,"formula10");
		tabellaFormule.put("TM81U"+_750,"formula10");
		tabellaFormule.put("UG36U"+_740,"formula6");
		tabellaFormule.put("UG36U"+_750,"formula6");
		tabellaFormule.put("UM08U"+_740,"formula6");
		tabellaFormule.put("UM08U"+_750,"formula6");
		tabellaFormule.put("UM09A"+_740,"formula6");
		tabellaFormule.put("UM09A"+_750,"formula6");
		tabellaFormule.put("UM21A"+_740,"formula6");
		tabellaFormule.put("UM21A"+_750,"formula6");
		tabellaFormule.put("UM21B"+_740,"formula6");
		tabellaFormule.put("UM21B"+_750,"formula6");
		tabellaFormule.put("UM21C"+_740,"formula6");
		tabellaFormule.put("UM21C"+_750,"formula6");
		tabellaFormule.put("UM21D"+_740,"formula6");
		tabellaFormule.put("UM21D"+_750,"formula6");
		tabellaFormule.put("UM21E"+_740,"formula6");
		tabellaFormule.put("UM21E"+_750,"formula6");
		tabellaFormule.put("UM15B"+_740,"formula6");
		tabellaFormule.put("UM15B"+_750,"formula6");
		tabellaFormule.put("UM06A"+_740,"formula6");
		tabellaFormule.put("UM06A"+_750,"formula6");
		tabellaFormule.put("UM06B"+_740,"formula6");
		tabellaFormule.put("UM06B"+_750,"formula6");
		tabellaFormule.put("UM09B"+_740,"formula6");
		tabellaFormule.put("UM09B"+_750,"formula6");
		tabellaFormule.put("UM10U"+_740,"formula6");
		tabellaFormule.put("UM10U"+_750,"formula6");
		tabellaFormule.put("UM16U"+_740,"formula6");
		tabellaFormule.put("UM16U"+_750,"formula6");
		tabellaFormule.put("UM18A"+_740,"formula6");
		tabellaFormule.put("UM18A"+_750,"formula6");
		tabellaFormule.put("UM18B"+_740,"formula6");
		tabellaFormule.put("UM18B"+_750,"formula6");
		tabellaFormule.put("UM20U"+_740,"formula6");
		tabellaFormule.put("UM20U"+_750,"formula6");
		tabellaFormule.put("UM22B"+_740,"formula6");
		tabellaFormule.put("UM22B"+_750,"formula6");
		tabellaFormule.put("UM22C"+_740,"formula6");
		tabellaFormule.put("UM22C"+_750,"formula6");
		tabellaFormule.put("UM25A"+_740,"formula6");
		tabellaFormule.put("UM25A"+_750,"formula6");
		tabellaFormule.put("UM25B"+_740,"formula6");
		tabellaFormule.put("UM25B"+_750,"formula6");
		tabellaFormule.put("UM29U"+_740,"formula6");
		tabellaFormule.put("UM29U"+_750,"formula6");
		tabellaFormule.put("UM35U"+_740,"formula6");
		tabellaFormule.put("UM35U"+_750,"formula6");
		tabellaFormule.put("UM32U"+_740,"formula6");
		tabellaFormule.put("UM32U"+_750,"formula6");
		tabellaFormule.put("TM47U"+_740,"formula6");
		tabellaFormule.put("TM47U"+_750,"formula6");
		tabellaFormule.put("UG37U"+_740,"formula6");
		tabellaFormule.put("UG37U"+_750,"formula6");
		tabellaFormule.put("UM30U"+_740,"formula6");
		tabellaFormule.put("UM30U"+_750,"formula6");
		}


	/**
	 * Revenue divided by getCv. Like every formula here, it declares throws Exception, but only
	 * ArithmeticException is caught locally.
	 */
	private void formula1() throws Exception
		{
		try
			{
			// Double division never throws on a zero divisor. For example, 500 / 0 gives Infinity
			// and 0 / 0 gives NaN, so the check below is what turns those cases into the
			// not-computable path.
			valoreCalcolato = CalcoliUtili.getRicavi(calcolo_2.getPosizione()) 
									/ CalcoliUtili.getCv(calcolo_2.getPosizione());
						
			// Throwing here jumps straight to the catch, so the sign and range checks never see
			// NaN or Infinity.
			if(Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();            	
            
            //Se il valore è negativo attribuisco il segno()
            if(valoreCalcolato < 0)
               segno = 1;                	
			
            //Se il valore è al di fuori del range impostato, attribuisco la coerenza().
			if(valoreCalcolato < min || valoreCalcolato > max)                     
				coerente = 1;
			}
			catch(ArithmeticException ae)
		    {
		    // Not-computable outcome: the value is forced to 0 and both calcolabile and coerente
		    // are set to 1. Because the catch sets these itself, the sign and range checks in the
		    // try never run on this path.
		    valoreCalcolato = 0.00D;
		    calcolabile = 1;
		    coerente = 1;
		    }
		}    	
    	
    /**
     * Same steps as formula1 but with getCvProd as the denominator. No key in tabellaFormule names
     * this method.
     */
    private void formula2() throws Exception
		{
		try
			{
			valoreCalcolato = CalcoliUtili.getRicavi(calcolo_2.getPosizione()) 
					                / CalcoliUtili.getCvProd(calcolo_2.getPosizione());
			
			if(Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
		
			//Se il valore è negativo attribuisco il segno()
			if(valoreCalcolato < 0)
				segno = 1;
		
			//Se il valore è al di fuori del range impostato, attribuisco la coerenza().
			if(valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
			}
			catch(ArithmeticException ae)
		    {
				valoreCalcolato = 0.00D;
				calcolabile = 1;
				coerente = 1;
		    }
		}    	
    
    
    /**
     * Same steps with getCvProdCond as the denominator. No key in tabellaFormule names this
     * method.
     */
    private void formula4() throws Exception
		{
		try
			{
			valoreCalcolato = CalcoliUtili.getRicavi(calcolo_2.getPosizione()) 
					/ CalcoliUtili.getCvProdCond(calcolo_2.getPosizione());
			
			if(Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
		
			//Se il valore è negativo attribuisco il segno()
			if(valoreCalcolato < 0)
				segno = 1;
		
			//Se il valore è al di fuori del range impostato, attribuisco la coerenza().
			if(valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
			}
			catch(ArithmeticException ae)
		    {
				valoreCalcolato = 0.00D;
				calcolabile = 1;
				coerente = 1;
		    }
		}
    
    
    /**
     * The denominator is getCv minus the D05601 value. With getCv 1000 and D05601 1000 it is 0,
     * and the ratio becomes Infinity or NaN, leading to the not-computable path.
     */
    private void formula5() throws Exception
		{
		try
			{
			valoreCalcolato = CalcoliUtili.getRicavi(calcolo_2.getPosizione()) 
					/ (CalcoliUtili.getCv(calcolo_2.getPosizione()) - getDoubleValue("D05601")) ;
			
			if(Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
		
			//Se il valore è negativo attribuisco il segno()
			if(valoreCalcolato < 0)
				segno = 1;
		
			//Se il valore è al di fuori del range impostato, attribuisco la coerenza().
			if(valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
			}
			catch(ArithmeticException ae)
		    {
				valoreCalcolato = 0.00D;
				calcolabile = 1;
				coerente = 1;
		    }
		}
        
    /**
     * Revenue over getCvProd adjusted by the art. 93 stock movement. Most of the U-prefixed codes
     * in the table use this method.
     */
    private void formula6() throws Exception
		{
		try
			{
			// The denominator adds getEsistenzeUltraArt93 and subtracts getRimanenzeUltraArt93.
			// For example, 800 + 100 - 150 = 750, so revenue 1200 gives 1.6, and coerente is set
			// only if 1.6 falls outside [min, max].
			double cvProd  = CalcoliUtili.getCvProd(calcolo_2.getPosizione()) + 
				CalcoliUtili.getEsistenzeUltraArt93(calcolo_2.getPosizione()) - 
				CalcoliUtili.getRimanenzeUltraArt93(calcolo_2.getPosizione());
			
		    valoreCalcolato = CalcoliUtili.getRicavi(calcolo_2.getPosizione()) / cvProd;
		    
			if(Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
		
			//Se il valore è negativo attribuisco il segno()
			if(valoreCalcolato < 0)
				segno = 1;
		
			//Se il valore è al di fuori del range impostato, attribuisco la coerenza().
			if(valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
			}
			catch(ArithmeticException ae)
		    {
				valoreCalcolato = 0.00D;
				calcolabile = 1;
				coerente = 1;
		    }
		}        
        
    /**
     * Same as formula6, but it starts from getCv instead of getCvProd, with the same art. 93
     * additions and subtractions.
     */
    private void formula7() throws Exception
		{
		try
			{
			double cv  = CalcoliUtili.getCv(calcolo_2.getPosizione()) + 
				CalcoliUtili.getEsistenzeUltraArt93(calcolo_2.getPosizione()) - 
				CalcoliUtili.getRimanenzeUltraArt93(calcolo_2.getPosizione());
			
		    valoreCalcolato = CalcoliUtili.getRicavi(calcolo_2.getPosizione()) / cv;
		    
			if(Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
		
			//Se il valore è negativo attribuisco il segno()
			if(valoreCalcolato < 0)
				segno = 1;
		
			//Se il valore è al di fuori del range impostato, attribuisco la coerenza().
			if(valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
			}
			catch(ArithmeticException ae)
		    {
				valoreCalcolato = 0.00D;
				calcolabile = 1;
				coerente = 1;
		    }
		}
    
    /**
     * The only formula that adjusts both sides: D03201 comes off the revenue and D05401 comes off
     * the adjusted production cost.
     */
    private void formula8() throws Exception
		{
		try
			{

			// For example, revenue 1500 with D03201 300 gives 1200 as the numerator.
			double ricavi = CalcoliUtili.getRicavi(calcolo_2.getPosizione()) - getDoubleValue("D03201");
			// Continuing the example, 800 + 100 - 150 - 50 = 700, so the ratio is 1200 / 700 ≈
			// 1.714.
			double cvProd  = CalcoliUtili.getCvProd(calcolo_2.getPosizione()) + 
			CalcoliUtili.getEsistenzeUltraArt93(calcolo_2.getPosizione()) - 
			CalcoliUtili.getRimanenzeUltraArt93(calcolo_2.getPosizione()) - getDoubleValue("D05401");
			
		    valoreCalcolato = ricavi / cvProd;
		    
			if(Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
		
			//Se il valore è negativo attribuisco il segno()
			if(valoreCalcolato < 0)
				segno = 1;
		
			//Se il valore è al di fuori del range impostato, attribuisco la coerenza().
			if(valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
			}
			catch(ArithmeticException ae)
		    {
				valoreCalcolato = 0.00D;
				calcolabile = 1;
				coerente = 1;
		    }
		}
    
    /**
     * Same denominator as formula6, but it is clamped at zero before the division.
     */
    private void formula9() throws Exception
		{
		try
			{
			double cvProd  = CalcoliUtili.getCvProd(calcolo_2.getPosizione()) + 
								CalcoliUtili.getEsistenzeUltraArt93(calcolo_2.getPosizione()) - 
								CalcoliUtili.getRimanenzeUltraArt93(calcolo_2.getPosizione());
			
		    // Math.max turns any negative denominator into 0. For example, cvProd -50 with revenue
		    // 200 gives 200 / 0 = Infinity, and zero revenue gives NaN, so a negative cost ends in
		    // the not-computable path instead of a negative ratio.
		    valoreCalcolato = CalcoliUtili.getRicavi(calcolo_2.getPosizione()) / Math.max(cvProd,0);
		    
			if(Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
		
			//Se il valore è negativo attribuisco il segno()
			if(valoreCalcolato < 0)
				segno = 1;
		
			//Se il valore è al di fuori del range impostato, attribuisco la coerenza().
			if(valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
			}
			catch(ArithmeticException ae)
		    {
				valoreCalcolato = 0.00D;
				calcolabile = 1;
				coerente = 1;
		    }
		}  
    
    
    /**
     * Same denominator as formula6, with the D04301 value added to the numerator.
     */
    private void formula10() throws Exception
		{
		try
			{
			double cvProd  = CalcoliUtili.getCvProd(calcolo_2.getPosizione()) + 
								CalcoliUtili.getEsistenzeUltraArt93(calcolo_2.getPosizione()) - 
								CalcoliUtili.getRimanenzeUltraArt93(calcolo_2.getPosizione());
			
		    // For example, revenue 1000 plus D04301 200 over cvProd 750 gives 1.6.
		    valoreCalcolato = (CalcoliUtili.getRicavi(calcolo_2.getPosizione()) + 
		    				   getDoubleValue("D04301")) / cvProd;
		    
			if(Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
		
			//Se il valore è negativo attribuisco il segno()
			if(valoreCalcolato < 0)
				segno = 1;
		
			//Se il valore è al di fuori del range impostato, attribuisco la coerenza().
			if(valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
			}
			catch(ArithmeticException ae)
		    {
				valoreCalcolato = 0.00D;
				calcolabile = 1;
				coerente = 1;
		    }
		} 
    
    
    
    /**
     * Used by most UM codes. It differs from the others in taking both terms from dedicated
     * CalcoliUtili helpers instead of combining them here.
     */
    private void formula11() throws Exception
		{
		try
			{
			// getCvProdDeltaArt93 supplies the stock-adjusted production cost in one call, where
			// formula6 builds it from three calls.
			double cvProd  = CalcoliUtili.getCvProdDeltaArt93(calcolo_2.getPosizione());
		    valoreCalcolato = CalcoliUtili.getRicavi2007(calcolo_2.getPosizione()) / cvProd;
		    
			if(Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
		
			//Se il valore è negativo attribuisco il segno()
			if(valoreCalcolato < 0)
				segno = 1;
		
			//Se il valore è al di fuori del range impostato, attribuisco la coerenza().
			if(valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
			}
			catch(ArithmeticException ae)
		    {
				valoreCalcolato = 0.00D;
				calcolabile = 1;
				coerente = 1;
		    }
		} 
	    
    
	/**
	 * A fixed label, independent of which formula the constructor ran.
	 */
	@Override
	public String getDescrizione() {return "Ricarico";} 
   }
