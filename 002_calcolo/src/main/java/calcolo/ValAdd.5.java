package calcolo;

import common.CalcoliUtili;

/**
 * Each formula method below writes valoreCalcolato, segno, calcolabile and coerente. Flags are set
 * to 1 only and never reset here, so they must start cleared before a formula runs.
 */
public class ValAdd extends Indice {
	//formula18
	/*
		Indicatore di valore aggiunto per addetto =
			(Ricavi - max(CvProd, 0) - AltriCostiServizi - SpeseAcquistiServizi - D40BISNV) / (NumeroAdd * 1000)
		 
		con 
		CvProd = Costi Variab. produz. 
		
		NumeroAdd = numero addetti formula 3 (740) o formula 8 (760)
	 */
	private void formula18_740() throws Exception {
		try {
			// The numerator floors CvProd at 0 before subtracting it, so negative production costs
			// never increase the value added. For example, Ricavi 500, CvProd -40, services 100
			// and 50, and D40BISNV 10 give 500 - 0 - 100 - 50 - 10 = 340.
			double par = CalcoliUtili.getRicavi(calcolo_2.getPosizione())-Math.max(CalcoliUtili.getCvProd(calcolo_2.getPosizione()), 0)-
				CalcoliUtili.getAltriCostiServizi(calcolo_2.getPosizione()) - CalcoliUtili.getSpeseAcquistiServizi(calcolo_2.getPosizione())-
				calcolo_2.getDoubleValue("D40BISNV");			
			NumeroAddetti numeroAddetti=NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
			// The initial value 1 is always overwritten by the next call.
			double n=1;
			n=numeroAddetti.calcola(numeroAddetti.FORMULA_3, calcolo_2.getPosizione(), calcolo_2.getPonderazioneMesi());
			// Division by n*1000.0 is done in double, so a zero headcount yields Infinity or NaN
			// rather than an exception. The check below turns it into one. For example, par 340
			// with n 2 gives 0.17.
			valoreCalcolato = par/(n*1000.0);
			// NaN or infinite results are forced into the catch block. This is the only path that
			// sets calcolabile.
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))		 
				throw new ArithmeticException();
			// A negative value is flagged through segno but is still kept as the result.
			if(valoreCalcolato<0){
				segno=1;
			}
			// A value outside [min, max] is marked incoherent but is kept. Bounds are inclusive.
			if(valoreCalcolato<min || valoreCalcolato>max){
				coerente=1;
			}
		} catch (ArithmeticException ae) {
			// When the value is not computable, the result is 0 and it is marked both not
			// computable and incoherent. Exceptions other than ArithmeticException propagate to
			// the caller.
			valoreCalcolato=0;
			calcolabile=1;
			coerente=1;
		}
	}
	
	private void formula18_760() throws Exception {
		try {		
			// This is the same numerator as formula18_740. Only the headcount formula differs.
			double par = CalcoliUtili.getRicavi(calcolo_2.getPosizione())-Math.max(CalcoliUtili.getCvProd(calcolo_2.getPosizione()), 0)-
				CalcoliUtili.getAltriCostiServizi(calcolo_2.getPosizione()) - CalcoliUtili.getSpeseAcquistiServizi(calcolo_2.getPosizione())-
				calcolo_2.getDoubleValue("D40BISNV");			
			NumeroAddetti numeroAddetti=NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
			double n=1;
			// FORMULA_8 is the 760 counterpart of FORMULA_3 in formula18_740.
			n=numeroAddetti.calcola(numeroAddetti.FORMULA_8, calcolo_2.getPosizione(), calcolo_2.getPonderazioneMesi());
			valoreCalcolato = par/(n*1000.0);
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))		 
				throw new ArithmeticException();
			if(valoreCalcolato<0){
				segno=1;
			}
			if(valoreCalcolato<min || valoreCalcolato>max){
				coerente=1;
			}
		} catch (ArithmeticException ae) {
			valoreCalcolato=0;
			calcolabile=1;
			coerente=1;
		}
	}
	
	
	//formula19
	/*	
	 * 	Indicatore di valore aggiunto per addetto = 
	 * 		(RicavoDichiarato + VarRim + (D08101 + MD02501 - D08001 - MD02401) - max(CvProd + (D08101 + MD02501 - D08001 - MD02401), 0)
	 * 		 - SpeseAcquistiServizi - AltriCostiServizi) / (NumeroAdd * 1000)
	 *  
	 *  VarRim = RimanenzeUltra - EsistenzeUltra
	 *  NumeroAdd = numero addetti formula 1 (740) o formula 6 (760)
	 *  
	 *  Non calcolabile se RicaviArt85ab + (Rimanenze - Esistenze) <= 0
	 */
	private void formula19_740() throws Exception {
		try {
			double Ric1 = CalcoliUtili.getRicaviArt85ab(calcolo_2.getPosizione())+
			(CalcoliUtili.getRimanenze(calcolo_2.getPosizione())-CalcoliUtili.getEsistenze(calcolo_2.getPosizione()));
			// The indicator is treated as not computable when the revenue plus the stock change is
			// zero or negative. The ArithmeticException routes to the same fallback as a bad
			// division. For example, 100 + (20 - 150) = -30 stops here.
			if(Ric1<=0){
				throw new ArithmeticException();
			}
			
			double varRim=CalcoliUtili.getRimanenzeUltra(calcolo_2.getPosizione())-
			CalcoliUtili.getEsistenzeUltra(calcolo_2.getPosizione());
		    
			// These fields are read through getDoubleValue and not through
			// calcolo_2.getDoubleValue as D40BISNV is.
			double varRimProdFin= getDoubleValue("D08101") +getDoubleValue("MD02501")-
							getDoubleValue("D08001")-getDoubleValue("MD02401");
			
		    // The finished-goods stock change is added to the variable production costs before the
		    // floor at 0. The same change also appears directly in the numerator, so both terms
		    // must move together.
		    double costi= max(
					CalcoliUtili.getCvProd(calcolo_2.getPosizione())+ varRimProdFin, 
			 0.0);
		    
		    double ricavi=CalcoliUtili.getRicavoDichiarato(calcolo_2.getPosizione());
		    // The numerator is revenue, plus the stock change, plus the finished-goods change,
		    // minus floored costs and services.
		    double numeratore= ricavi+varRim+varRimProdFin-
		    costi-
		    
			CalcoliUtili.getSpeseAcquistiServizi(calcolo_2.getPosizione())-
			CalcoliUtili.getAltriCostiServizi(calcolo_2.getPosizione());
			
			NumeroAddetti numeroAddetti=NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
			// Unlike the other formulas, the weighting argument is the constant 1 and not
			// getPonderazioneMesi().
			double numAdd=numeroAddetti.calcola(numeroAddetti.FORMULA_1, calcolo_2.getPosizione(),1);
			
			// A zero headcount gives Infinity or NaN, which is caught just below.
			valoreCalcolato = numeratore/(numAdd*1000.0);
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))		 
				throw new ArithmeticException();
			if(valoreCalcolato<0){
				segno=1;
			}
			if(valoreCalcolato<min || valoreCalcolato>max){
				coerente=1;
			}		
		} catch (ArithmeticException ae) {
			valoreCalcolato=0;
			calcolabile=1;
			coerente=1;
		}
	}
	
	private void formula19_760() throws Exception {
		try {
			double Ric1 = CalcoliUtili.getRicaviArt85ab(calcolo_2.getPosizione())+
				(CalcoliUtili.getRimanenze(calcolo_2.getPosizione())-CalcoliUtili.getEsistenze(calcolo_2.getPosizione()));
			// This is the same not-computable gate as formula19_740. It runs before any other
			// figure is read.
			if(Ric1<=0){
				throw new ArithmeticException();
			}
			double varRim=CalcoliUtili.getRimanenzeUltra(calcolo_2.getPosizione())-
				CalcoliUtili.getEsistenzeUltra(calcolo_2.getPosizione());
			double varRimProdFin= getDoubleValue("D08101") +getDoubleValue("MD02501")-
			getDoubleValue("D08001")-getDoubleValue("MD02401");

			double costi= max(
					CalcoliUtili.getCvProd(calcolo_2.getPosizione())+ varRimProdFin, 
				      0.0);

			double ricavi=CalcoliUtili.getRicavoDichiarato(calcolo_2.getPosizione());
			    double numeratore= ricavi+varRim+varRimProdFin-
			    costi-
			    CalcoliUtili.getSpeseAcquistiServizi(calcolo_2.getPosizione())-
				CalcoliUtili.getAltriCostiServizi(calcolo_2.getPosizione());
		
				NumeroAddetti numeroAddetti=NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
				// The weighting argument is the constant 1 here too, as in formula19_740.
				double numAdd=numeroAddetti.calcola(numeroAddetti.FORMULA_6, calcolo_2.getPosizione(),1);
		
				valoreCalcolato = numeratore/(numAdd*1000.0);
				if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))		 
					throw new ArithmeticException();
				if(valoreCalcolato<0){
					segno=1;
				}
				if(valoreCalcolato<min || valoreCalcolato>max){
					coerente=1;
				}		
		} catch (ArithmeticException ae) {
			valoreCalcolato=0;
			calcolabile=1;
			coerente=1;
		}
	}
	
	
	//formulaA08
	/*			
            Formula VAA (A08) = ValoreAggiunto2007 / (NumeroAdd * 1000)

			DOVE	
				NumeroAdd = Numero Addetti formula 25 (740) o formula 26 (760)
			*/
	private void formulaA08_740() throws Exception {
		try {
			// Value added is divided by the headcount in thousands. For example, 90000 over 3
			// addetti gives 90000/3000 = 30.
			double numeratore=CalcoliUtili.getValoreAggiunto2007(calcolo_2.getPosizione());
			NumeroAddetti numeroAddetti=NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
			double numAdd=numeroAddetti.calcola(numeroAddetti.FORMULA_25, calcolo_2.getPosizione(),calcolo_2.getPonderazioneMesi());
			valoreCalcolato = numeratore/(numAdd*1000.0);
			// Non-finite results are converted into the not-computable fallback.
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))		 
				throw new ArithmeticException();
			if(valoreCalcolato<0){
				segno=1;
			}
			if(valoreCalcolato<min || valoreCalcolato>max){
				coerente=1;
			}	
		} catch (ArithmeticException ae) {
			valoreCalcolato=0;
			calcolabile=1;
			coerente=1;
		}
	}
	
	private void formulaA08_760() throws Exception {
		try {
			double numeratore=CalcoliUtili.getValoreAggiunto2007(calcolo_2.getPosizione());
			NumeroAddetti numeroAddetti=NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
			// FORMULA_26 is the 760 counterpart of FORMULA_25.
			double numAdd=numeroAddetti.calcola(numeroAddetti.FORMULA_26, calcolo_2.getPosizione(),calcolo_2.getPonderazioneMesi());
			valoreCalcolato = numeratore/(numAdd*1000.0);
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))		 
				throw new ArithmeticException();
			if(valoreCalcolato<0){
				segno=1;
			}
			if(valoreCalcolato<min || valoreCalcolato>max){
				coerente=1;
			}	
		} catch (ArithmeticException ae) {
			valoreCalcolato=0;
			calcolabile=1;
			coerente=1;
		}
	}
	
	//formulaA03
	//  Valore aggiunto per addetto = ValoreAggiunto2007 / (NumeroAdd * 1000), addetti formula 3 (740) o formula 8 (760)
	private void formulaA03_740() throws Exception {
		try {
			double numeratore=CalcoliUtili.getValoreAggiunto2007(calcolo_2.getPosizione());
			NumeroAddetti numeroAddetti=NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
			// This has the same numerator as formulaA08 but uses headcount FORMULA_3.
			double numAdd=numeroAddetti.calcola(numeroAddetti.FORMULA_3, calcolo_2.getPosizione(),calcolo_2.getPonderazioneMesi());
			valoreCalcolato = numeratore/(numAdd*1000.0);
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))		 
				throw new ArithmeticException();
			if(valoreCalcolato<0){
				segno=1;
			}
			if(valoreCalcolato<min || valoreCalcolato>max){
				coerente=1;
			}	
		} catch (ArithmeticException ae) {
			valoreCalcolato=0;
			calcolabile=1;
			coerente=1;
		}
	}
	
	private void formulaA03_760() throws Exception {
		try {
			double numeratore=CalcoliUtili.getValoreAggiunto2007(calcolo_2.getPosizione());
			NumeroAddetti numeroAddetti=NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
			// FORMULA_8 is the 760 counterpart of FORMULA_3.
			double numAdd=numeroAddetti.calcola(numeroAddetti.FORMULA_8, calcolo_2.getPosizione(),calcolo_2.getPonderazioneMesi());
			valoreCalcolato = numeratore/(numAdd*1000.0);
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))		 
				throw new ArithmeticException();
			if(valoreCalcolato<0){
				segno=1;
			}
			if(valoreCalcolato<min || valoreCalcolato>max){
				coerente=1;
			}	
		} catch (ArithmeticException ae) {
			valoreCalcolato=0;
			calcolabile=1;
			coerente=1;
		}
	}
	
	//formulaA05
		//  Valore aggiunto per addetto = ValoreAggiunto2007 / (NumeroAdd * 1000), addetti formula 61 (740) o formula 62 (760)
		private void formulaA05_740() throws Exception {
			try {
				double numeratore=CalcoliUtili.getValoreAggiunto2007(calcolo_2.getPosizione());
				NumeroAddetti numeroAddetti=NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
				// This uses headcount FORMULA_61, and the rest matches formulaA03_740.
				double numAdd=numeroAddetti.calcola(numeroAddetti.FORMULA_61, calcolo_2.getPosizione(),calcolo_2.getPonderazioneMesi());
				valoreCalcolato = numeratore/(numAdd*1000.0);
				if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))		 
					throw new ArithmeticException();
				if(valoreCalcolato<0){
					segno=1;
				}
				if(valoreCalcolato<min || valoreCalcolato>max){
					coerente=1;
				}	
			} catch (ArithmeticException ae) {
				valoreCalcolato=0;
				calcolabile=1;
				coerente=1;
			}
		}
		
		private void formulaA05_760() throws Exception {
			try {
				double numeratore=CalcoliUtili.getValoreAggiunto2007(calcolo_2.getPosizione());
				NumeroAddetti numeroAddetti=NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
				// FORMULA_62 is the 760 counterpart of FORMULA_61.
				double numAdd=numeroAddetti.calcola(numeroAddetti.FORMULA_62, calcolo_2.getPosizione(),calcolo_2.getPonderazioneMesi());
				valoreCalcolato = numeratore/(numAdd*1000.0);
				if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))		 
					throw new ArithmeticException();
				if(valoreCalcolato<0){
					segno=1;
				}
				if(valoreCalcolato<min || valoreCalcolato>max){
					coerente=1;
				}	
			} catch (ArithmeticException ae) {
				valoreCalcolato=0;
				calcolabile=1;
				coerente=1;
			}
		}
	
	//formulaTG93U
		/*	
		Indicatore Unico valore aggiunto per addetto (TG93U) 
		           =	ValoreAggiunto2007 / (max[NumeroAdd, Ponderazione] * 1000)

            DOVE = 
                    NumeroAdd = Numero addetti formula 34 (740) o formula 35 (760)

		*/
		private void formulaTG93U_740() throws Exception {
			try {
				double numeratore=CalcoliUtili.getValoreAggiunto2007(calcolo_2.getPosizione());
				NumeroAddetti numeroAddetti=NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
				// pond is used both as the weighting passed to calcola and as the lower bound of
				// the divisor.
				double pond=calcolo_2.getPonderazioneMesi();
				double numAdd=numeroAddetti.calcola(numeroAddetti.FORMULA_34, calcolo_2.getPosizione(),pond);
				// numAdd is floored at the month weighting. With pond 0.5 and numAdd 0.2, the
				// divisor becomes 0.5*1000 = 500 instead of 200.
				if(numAdd<pond){
					numAdd=max(numAdd, pond);
				}
				// After the floor, the divisor is zero only if pond is zero.
				valoreCalcolato = numeratore/(numAdd*1000.0);
				if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))		 
					throw new ArithmeticException();
				if(valoreCalcolato<0){
					segno=1;
				}
				if(valoreCalcolato<min || valoreCalcolato>max){
					coerente=1;
				}	
			} catch (ArithmeticException ae) {
				valoreCalcolato=0;
				calcolabile=1;
				coerente=1;
			}
		}
		
		private void formulaTG93U_760() throws Exception {
			try {
				double numeratore=CalcoliUtili.getValoreAggiunto2007(calcolo_2.getPosizione());
				NumeroAddetti numeroAddetti=NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
				double pond=calcolo_2.getPonderazioneMesi();
				double numAdd=numeroAddetti.calcola(numeroAddetti.FORMULA_35, calcolo_2.getPosizione(),pond);
				// numAdd is floored at the month weighting, as in formulaTG93U_740, so a headcount
				// below pond cannot inflate the ratio.
				if(numAdd<pond){
					numAdd=max(numAdd, pond);
				}
				valoreCalcolato = numeratore/(numAdd*1000.0);
				if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))		 
					throw new ArithmeticException();
				if(valoreCalcolato<0){
					segno=1;
				}
				if(valoreCalcolato<min || valoreCalcolato>max){
					coerente=1;
				}	
			} catch (ArithmeticException ae) {
				valoreCalcolato=0;
				calcolabile=1;
				coerente=1;
			}
		}
	
	//formulaUD02U
		/*		
		 	Indicatore Unico valore aggiunto per addetto (UD02U) 
          		= ValoreAggiunto2007 / (max[NumeroAdd, Ponderazione] * 1000)

				DOVE	
				NumeroAdd = Numero addetti formula 1 (740) o formula 6 (760)
		*/
		private void formulaUD02U_740() throws Exception {
			try {
				double numeratore=CalcoliUtili.getValoreAggiunto2007(calcolo_2.getPosizione());
				NumeroAddetti numeroAddetti=NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
				double pond=calcolo_2.getPonderazioneMesi();
				double numAdd=numeroAddetti.calcola(numeroAddetti.FORMULA_1, calcolo_2.getPosizione(),pond);
				// numAdd is floored at the month weighting. When numAdd is already at least pond
				// the value is left unchanged.
				if(numAdd<pond){
					numAdd=max(numAdd, pond);
				}
				valoreCalcolato = numeratore/(numAdd*1000.0);
				if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))		 
					throw new ArithmeticException();
				if(valoreCalcolato<0){
					segno=1;
				}
				if(valoreCalcolato<min || valoreCalcolato>max){
					coerente=1;
				}	
			} catch (ArithmeticException ae) {
				valoreCalcolato=0;
				calcolabile=1;
				coerente=1;
			}
		}
		
		private void formulaUD02U_760() throws Exception {
			try {
				double numeratore=CalcoliUtili.getValoreAggiunto2007(calcolo_2.getPosizione());
				NumeroAddetti numeroAddetti=NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
				double pond=calcolo_2.getPonderazioneMesi();
				double numAdd=numeroAddetti.calcola(numeroAddetti.FORMULA_6, calcolo_2.getPosizione(),pond);
				// numAdd is floored at the month weighting, as in formulaUD02U_740.
				if(numAdd<pond){
					numAdd=max(numAdd, pond);
				}
				valoreCalcolato = numeratore/(numAdd*1000.0);
				if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))		 
					throw new ArithmeticException();
				if(valoreCalcolato<0){
					segno=1;
				}
				if(valoreCalcolato<min || valoreCalcolato>max){
					coerente=1;
				}	
			} catch (ArithmeticException ae) {
				valoreCalcolato=0;
				calcolabile=1;
				coerente=1;
			}
		}
		
	//formulaA01
	/*
			Valore aggiunto per addetto  
	        Formula VAA (A01) = ValoreAggiunto2007 / (NumeroAdd * 1000)
            
            DOVE	
                NumeroAdd = Numero Addetti formula 1 (740) o formula 6 (760)
	 */
		private void formulaA01_740() throws Exception {
			try {
				double numeratore=CalcoliUtili.getValoreAggiunto2007(calcolo_2.getPosizione());
				NumeroAddetti numeroAddetti=NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
				// This uses headcount FORMULA_1 with no floor at pond, unlike formulaUD02U_740.
				double numAdd=numeroAddetti.calcola(numeroAddetti.FORMULA_1, calcolo_2.getPosizione(),calcolo_2.getPonderazioneMesi());
				valoreCalcolato = numeratore/(numAdd*1000.0);
				if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))		 
					throw new ArithmeticException();
				if(valoreCalcolato<0){
					segno=1;
				}
				if(valoreCalcolato<min || valoreCalcolato>max){
					coerente=1;
				}	
			} catch (ArithmeticException ae) {
				valoreCalcolato=0;
				calcolabile=1;
				coerente=1;
			}
		}
		
		private void formulaA01_760() throws Exception {
			try {
				double numeratore=CalcoliUtili.getValoreAggiunto2007(calcolo_2.getPosizione());
				NumeroAddetti numeroAddetti=NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
				// FORMULA_6 is the 760 counterpart of FORMULA_1, and there is no floor at pond
				// here.
				double numAdd=numeroAddetti.calcola(numeroAddetti.FORMULA_6, calcolo_2.getPosizione(),calcolo_2.getPonderazioneMesi());
				valoreCalcolato = numeratore/(numAdd*1000.0);
				if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))		 
					throw new ArithmeticException();
				if(valoreCalcolato<0){
					segno=1;
				}
				if(valoreCalcolato<min || valoreCalcolato>max){
					coerente=1;
				}	
			} catch (ArithmeticException ae) {
			valoreCalcolato=0;
			calcolabile=1;
			coerente=1;
			}
		}
		
	
	
	//formulaA07
	/*	
            Formula VAA (A07) = ValoreAggiunto2007 / (NumeroAdd * 1000)
            
            DOVE	
            NumeroAdd = Numero Addetti formula 42 (740) o formula 43 (760)
	 */
		private void formulaA07_740() throws Exception {
			try {
				double numeratore=CalcoliUtili.getValoreAggiunto2007(calcolo_2.getPosizione());
				NumeroAddetti numeroAddetti=NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
				// This is the only call that passes no weighting argument, whereas formulaA07_760
				// passes getPonderazioneMesi().
				double numAdd=numeroAddetti.calcola(numeroAddetti.FORMULA_42, calcolo_2.getPosizione());
				valoreCalcolato = numeratore/(numAdd*1000.0);
				if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))		 
					throw new ArithmeticException();
				if(valoreCalcolato<0){
					segno=1;
				}
				if(valoreCalcolato<min || valoreCalcolato>max){
					coerente=1;
				}	
			} catch (ArithmeticException ae) {
				valoreCalcolato=0;
				calcolabile=1;
				coerente=1;
			}
		}
		
		private void formulaA07_760() throws Exception {
			try {
				double numeratore=CalcoliUtili.getValoreAggiunto2007(calcolo_2.getPosizione());
				NumeroAddetti numeroAddetti=NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
				// FORMULA_43 is the 760 counterpart of FORMULA_42.
				double numAdd=numeroAddetti.calcola(numeroAddetti.FORMULA_43, calcolo_2.getPosizione(),calcolo_2.getPonderazioneMesi());
				valoreCalcolato = numeratore/(numAdd*1000.0);
				if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))		 
					throw new ArithmeticException();
				if(valoreCalcolato<0){
					segno=1;
				}
				if(valoreCalcolato<min || valoreCalcolato>max){
					coerente=1;
				}	
			} catch (ArithmeticException ae) {
				valoreCalcolato=0;
				calcolabile=1;
				coerente=1;
			}
		}
		
	//formulaA02
	/*
			Valore aggiunto per addetto			
	(A02) = ValoreAggiunto2007 / (NumeroAddFormula2 * 1000)
	            
	DOVE = 		
		NumeroAddFormula2=Numero Addetti formula 2 
	 */
		private void formulaA02_740() throws Exception {
			try {
				double numeratore=CalcoliUtili.getValoreAggiunto2007(calcolo_2.getPosizione());
				NumeroAddetti numeroAddetti=NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
				// FORMULA_2 is used, and only a 740 variant exists for this formula.
				double numAdd=numeroAddetti.calcola(numeroAddetti.FORMULA_2, calcolo_2.getPosizione(),calcolo_2.getPonderazioneMesi());
				valoreCalcolato = numeratore/(numAdd*1000.0);
				if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))		 
					throw new ArithmeticException();
				if(valoreCalcolato<0){
					segno=1;
				}
				if(valoreCalcolato<min || valoreCalcolato>max){
					coerente=1;
				}	
			} catch (ArithmeticException ae) {
				valoreCalcolato=0;
				calcolabile=1;
				coerente=1;
			}
		}
	
}
