package calcolo;

import common.CalcoliUtili;
import java.util.Hashtable;

// Added-value ratios: each routine stores its result in valoreCalcolato and sets segno for a
// negative result, coerente for a result outside [min, max], and calcolabile (with coerente)
// when the result cannot be computed.
public class ValAdd extends Indice
{
    /**
         * The formula valoreAggiunto2007 / (addetti FORMULA_3 * 1000), on the fields without aggi.
         */
        private void formula10_740() throws Exception
        {
           try 
           {
            // The staff count and the added value are both read from this merged table, so both
            // parts of the ratio see the same values.
            Hashtable posizSenzaAggi = CalcoliUtili.mergeHashtable(calcolo_2.getPosizione(),calcolo_2.getValoriCampiSenzaAggi());
            double numeratore = getValoreAggiunto2007(posizSenzaAggi);
            NumeroAddetti na = NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
            double denominatore = na.calcola(na.FORMULA_3, posizSenzaAggi,calcolo_2.getPonderazioneMesi());
                // Example: an added value of 150000 with 3 staff gives 150000 / (3 * 1000) = 50.
                valoreCalcolato = numeratore/(denominatore*1000);
           // Division by zero on doubles gives Infinity or NaN rather than throwing, so this check
           // raises the exception itself to reach the not-computable branch. For example, 150000 /
           // (0 * 1000) is Infinity, and 0 / 0 is NaN.
           if(Double.isNaN(valoreCalcolato)||Double.isInfinite(valoreCalcolato))
           {
            throw new ArithmeticException();
           }
           // A negative ratio only sets segno. It is still range-checked below and is not treated
           // as uncomputable.
           if(valoreCalcolato<0)
           {
            segno=1;
           }
           // This must come after the NaN test, because every comparison with NaN is false.
           // Without that test a NaN would pass as coherent. Both bounds are inclusive. Flags here
           // are only ever set to 1 and never cleared, so the caller has to reset them between
           // runs.
           if(valoreCalcolato<min || valoreCalcolato>max)
           {
            coerente=1;
           }
           }
           catch(ArithmeticException ae) 
           {
                // The result is forced to 0 and flagged as both not computable and not coherent.
                // segno keeps whatever the try block had already set. Exceptions other than
                // ArithmeticException propagate to the caller.
                valoreCalcolato=0;
                calcolabile = 1;
                coerente = 1;
           }                
         } 
       
        /**
         * The formula valoreAggiunto2007 / (addetti FORMULA_8 * 1000), on the fields without aggi.
         */
        private void formula10_760() throws Exception
        {
           try 
           {
            // Same merged table as formula10_740. Only the staff formula and the extra
            // ponderazioneMesi argument differ.
            Hashtable posizSenzaAggi = CalcoliUtili.mergeHashtable(calcolo_2.getPosizione(),calcolo_2.getValoriCampiSenzaAggi());
            double numeratore = getValoreAggiunto2007(posizSenzaAggi);
            NumeroAddetti na = NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
            // The 760 variants pass ponderazioneMesi to calcola again. The 740 variants use the
            // two-argument form, except formula10_740, which also passes it.
            double denominatore = na.calcola(na.FORMULA_8, posizSenzaAggi,calcolo_2.getPonderazioneMesi());
                valoreCalcolato = numeratore/(denominatore*1000);
           if(Double.isNaN(valoreCalcolato)||Double.isInfinite(valoreCalcolato))
           {
            throw new ArithmeticException();
           }
           if(valoreCalcolato<0)
           {
            segno=1;
           }
           if(valoreCalcolato<min || valoreCalcolato>max)
           {
            coerente=1;
           }
           }
           catch(ArithmeticException ae) 
           {
                valoreCalcolato=0;
                calcolabile = 1;
                coerente = 1;
           }                
         }
        
        /**
         * The formula valoreAggiunto / 1000 / addetti FORMULA_11
         */    
        private void formula13_740() throws Exception
        {
           try 
           {
               
                NumeroAddetti na = NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
                // Dividing by 1000 first and then by the staff count equals dividing by staff *
                // 1000, apart from rounding. For example, 150000 / 1000 / 3 = 50. A zero staff
                // count still yields Infinity or NaN here, which the next check catches.
                valoreCalcolato = CalcoliUtili.getValoreAggiunto(calcolo_2.getPosizione()) / 1000 / na.calcola(na.FORMULA_11, calcolo_2.getPosizione());

               if(Double.isNaN(valoreCalcolato)||Double.isInfinite(valoreCalcolato))
               {
                throw new ArithmeticException();
               }
               if(valoreCalcolato<0)
               {
                segno=1;
               }
               if(valoreCalcolato<min || valoreCalcolato>max)
               {
                coerente=1;
               }
           }
           catch(ArithmeticException ae) 
           {
                valoreCalcolato=0;
                calcolabile = 1;
                coerente = 1;
           }                              
         }
         
         /**
         * The formula valoreAggiunto / 1000 / addetti FORMULA_12
         */
         private void formula13_760() throws Exception
        {
           try 
           {
               
                NumeroAddetti na = NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
                // Same computation as formula13_740, with FORMULA_12 and the month weighting
                // passed through.
                valoreCalcolato = CalcoliUtili.getValoreAggiunto(calcolo_2.getPosizione()) / 1000 / na.calcola(na.FORMULA_12, calcolo_2.getPosizione(),calcolo_2.getPonderazioneMesi());

               if(Double.isNaN(valoreCalcolato)||Double.isInfinite(valoreCalcolato))
               {
                throw new ArithmeticException();
               }
               if(valoreCalcolato<0)
               {
                segno=1;
               }
               if(valoreCalcolato<min || valoreCalcolato>max)
               {
                coerente=1;
               }
           }
           catch(ArithmeticException ae) 
           {
                valoreCalcolato=0;
                calcolabile = 1;
                coerente = 1;
           }                              
         }
         /**
         * The formula valoreAggiunto / (addetti TG44U * 1000)
         */
        private void formula14_740()  throws Exception
        {
            try
            {
                // The staff count comes from getNumAdd740_tg44u rather than from NumeroAddetti, so
                // a zero there surfaces as Infinity or NaN, not as an exception.
                valoreCalcolato = CalcoliUtili.getValoreAggiunto(calcolo_2.getPosizione()) / (getNumAdd740_tg44u() * 1000);

                if(Double.isNaN(valoreCalcolato)||Double.isInfinite(valoreCalcolato))
                {
                     throw new ArithmeticException();
                }
                if(valoreCalcolato < 0)
                {
                    segno = 1;
                }
                if(valoreCalcolato < min || valoreCalcolato > max)
                {
                    coerente = 1;
                }
            }
            catch(ArithmeticException ae)
            {
                valoreCalcolato = 0;
                calcolabile  = 1;
                coerente = 1;
            }
        }
        /**
         * The formula valoreAggiunto / (addetti TG44U * 1000), with the staff taken from
         * getNumAdd750760_tg44u.
         */
        private void formula14_760()  throws Exception
        {
            try
            {
                // Same shape as formula14_740. Only the source of the staff count changes.
                valoreCalcolato = CalcoliUtili.getValoreAggiunto(calcolo_2.getPosizione()) / (getNumAdd750760_tg44u() * 1000);

                if(Double.isNaN(valoreCalcolato)||Double.isInfinite(valoreCalcolato))
                {
                     throw new ArithmeticException();
                }
                if(valoreCalcolato < 0)
                {
                    segno = 1;
                }
                if(valoreCalcolato < min || valoreCalcolato > max)
                {
                    coerente = 1;
                }
            }
            catch(ArithmeticException ae)
            {
                valoreCalcolato = 0;
                calcolabile  = 1;
                coerente = 1;
            }
        }         
         /**
         * The formula valoreAggiunto / 1000 / addetti FORMULA_13
         */        
        private void formula1E_740()    throws Exception
        {
          try 
           {
            NumeroAddetti na = NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
            // Example: 90000 / 1000 / 2 = 45.
            valoreCalcolato = CalcoliUtili.getValoreAggiunto(calcolo_2.getPosizione())/1000/na.calcola(na.FORMULA_13,calcolo_2.getPosizione());
           if(Double.isNaN(valoreCalcolato)||Double.isInfinite(valoreCalcolato))
           {
            throw new ArithmeticException();
           }
           if(valoreCalcolato<0)
           {
            segno=1;
           }
           if(valoreCalcolato<min || valoreCalcolato>max)
           {
            coerente=1;
           }
           }
           catch(ArithmeticException ae) 
           {
                valoreCalcolato=0;
                calcolabile = 1;
                coerente = 1;
           }             
        }
        
        /**
         * The formula valoreAggiunto / 1000 / addetti FORMULA_14
         */
        private void formula1E_760()    throws Exception
        {
          try 
           {
            NumeroAddetti na = NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
            // Same as formula1E_740, with FORMULA_14 and the month weighting.
            valoreCalcolato = CalcoliUtili.getValoreAggiunto(calcolo_2.getPosizione())/1000/na.calcola(na.FORMULA_14,calcolo_2.getPosizione(),calcolo_2.getPonderazioneMesi());
           if(Double.isNaN(valoreCalcolato)||Double.isInfinite(valoreCalcolato))
           {
            throw new ArithmeticException();
           }
           if(valoreCalcolato<0)
           {
            segno=1;
           }
           if(valoreCalcolato<min || valoreCalcolato>max)
           {
            coerente=1;
           }
           }
           catch(ArithmeticException ae) 
           {
                valoreCalcolato=0;
                calcolabile = 1;
                coerente = 1;
           }             
        }
        
         /**
         * The formula valoreAggiunto / (addetti FORMULA_13 * 1000)
         */
        private void formula2_740()    throws Exception
        {
          try 
           {
            double denominatore;
            NumeroAddetti na = NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
            denominatore = na.calcola(na.FORMULA_13, calcolo_2.getPosizione());
            // Example: 200000 / (4 * 1000) = 50.
            valoreCalcolato = CalcoliUtili.getValoreAggiunto(calcolo_2.getPosizione()) / (denominatore * 1000);
           if(Double.isNaN(valoreCalcolato)||Double.isInfinite(valoreCalcolato))
           {
            throw new ArithmeticException();
           }
           if(valoreCalcolato<0)
           {
            segno=1;
           }
           if(valoreCalcolato<min || valoreCalcolato>max)
           {
            coerente=1;
           }
           }
           catch(ArithmeticException ae) 
           {
                valoreCalcolato=0;
                calcolabile = 1;
                coerente = 1;
           }            
        }
        
         /**
         * The formula valoreAggiunto / (addetti FORMULA_14 * 1000)
         */
        private void formula2_760()    throws Exception
        {
          try 
           {
            double denominatore;
            NumeroAddetti na = NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
            denominatore = na.calcola(na.FORMULA_14, calcolo_2.getPosizione(),calcolo_2.getPonderazioneMesi());
            // Same as formula2_740, with FORMULA_14 and the month weighting.
            valoreCalcolato = CalcoliUtili.getValoreAggiunto(calcolo_2.getPosizione()) / (denominatore * 1000);
           if(Double.isNaN(valoreCalcolato)||Double.isInfinite(valoreCalcolato))
           {
            throw new ArithmeticException();
           }
           if(valoreCalcolato<0)
           {
            segno=1;
           }
           if(valoreCalcolato<min || valoreCalcolato>max)
           {
            coerente=1;
           }
           }
           catch(ArithmeticException ae) 
           {
                valoreCalcolato=0;
                calcolabile = 1;
                coerente = 1;
           }            
        }
        
         /**
         * The formula valoreAggiunto / (addetti FORMULA_17 * 1000)
         */
        private void formula6_740()    throws Exception
        {
          try 
           {
            double denominatore;
            NumeroAddetti na = NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
            denominatore = na.calcola(na.FORMULA_17, calcolo_2.getPosizione());
            // Same shape as formula2_740, with the staff counted by FORMULA_17.
            valoreCalcolato = CalcoliUtili.getValoreAggiunto(calcolo_2.getPosizione()) / (denominatore * 1000);
           if(Double.isNaN(valoreCalcolato)||Double.isInfinite(valoreCalcolato))
           {
            throw new ArithmeticException();
           }
           if(valoreCalcolato<0)
           {
            segno=1;
           }
           if(valoreCalcolato<min || valoreCalcolato>max)
           {
            coerente=1;
           }
           }
           catch(ArithmeticException ae) 
           {
                valoreCalcolato=0;
                calcolabile = 1;
                coerente = 1;
           }            
        }   
        
         /**
         * The formula valoreAggiunto / (addetti FORMULA_18 * 1000)
         */
        private void formula6_760()    throws Exception
        {
          try 
           {
            double denominatore;
            NumeroAddetti na = NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
            denominatore = na.calcola(na.FORMULA_18, calcolo_2.getPosizione(),calcolo_2.getPonderazioneMesi());
            // Same as formula6_740, with FORMULA_18 and the month weighting.
            valoreCalcolato = CalcoliUtili.getValoreAggiunto(calcolo_2.getPosizione()) / (denominatore * 1000);
           if(Double.isNaN(valoreCalcolato)||Double.isInfinite(valoreCalcolato))
           {
            throw new ArithmeticException();
           }
           if(valoreCalcolato<0)
           {
            segno=1;
           }
           if(valoreCalcolato<min || valoreCalcolato>max)
           {
            coerente=1;
           }
           }
           catch(ArithmeticException ae) 
           {
                valoreCalcolato=0;
                calcolabile = 1;
                coerente = 1;
           }             
        }       
        
        /**
         * The formula valoreAggiunto2005 / 1000 / addetti FORMULA_1
         */
        private void formula1F_740() throws Exception
        {
           try 
           {
            NumeroAddetti na = NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
            // Uses the 2005 added value instead of getValoreAggiunto, always read from the
            // position alone.
            valoreCalcolato = CalcoliUtili.getValoreAggiunto2005(calcolo_2.getPosizione())/1000/na.calcola(na.FORMULA_1,calcolo_2.getPosizione());
           if(Double.isNaN(valoreCalcolato)||Double.isInfinite(valoreCalcolato))
           {
            throw new ArithmeticException();
           }
           if(valoreCalcolato<0)
           {
            segno=1;
           }
           if(valoreCalcolato<min || valoreCalcolato>max)
           {
            coerente=1;
           }
           }
           catch(ArithmeticException ae) 
           {
                valoreCalcolato=0;
                calcolabile = 1;
                coerente = 1;
           }                
         } 
        
        /**
         * The formula valoreAggiunto2005 / 1000 / addetti FORMULA_6
         */
        private void formula1F_760() throws Exception
        {
           try 
           {
            NumeroAddetti na = NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
            // Same as formula1F_740, with FORMULA_6 and the month weighting.
            valoreCalcolato = CalcoliUtili.getValoreAggiunto2005(calcolo_2.getPosizione())/1000/na.calcola(na.FORMULA_6,calcolo_2.getPosizione(),calcolo_2.getPonderazioneMesi());
           if(Double.isNaN(valoreCalcolato)||Double.isInfinite(valoreCalcolato))
           {
            throw new ArithmeticException();
           }
           if(valoreCalcolato<0)
           {
            segno=1;
           }
           if(valoreCalcolato<min || valoreCalcolato>max)
           {
            coerente=1;
           }
           }
           catch(ArithmeticException ae) 
           {
                valoreCalcolato=0;
                calcolabile = 1;
                coerente = 1;
           }                
         }  
        
        /**
        * The formula valoreAggiunto2005 / 1000 / addetti FORMULA_3
        */
        private void formula1G_740() throws Exception
        {
           try 
           {
            NumeroAddetti na = NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
            // Same numerator as formula1F_740, with the staff counted by FORMULA_3.
            valoreCalcolato = CalcoliUtili.getValoreAggiunto2005(calcolo_2.getPosizione())/1000/na.calcola(na.FORMULA_3,calcolo_2.getPosizione());
           if(Double.isNaN(valoreCalcolato)||Double.isInfinite(valoreCalcolato))
           {
            throw new ArithmeticException();
           }
           if(valoreCalcolato<0)
           {
            segno=1;
           }
           if(valoreCalcolato < min || valoreCalcolato > max)
           {
            coerente=1;
           }
           }
           catch(ArithmeticException ae) 
           {
                valoreCalcolato=0;
                calcolabile = 1;
                coerente = 1;
           }                
         }

        /**
        * The formula valoreAggiunto2005 / 1000 / addetti FORMULA_8
        */
        private void formula1G_760() throws Exception
        {
           try 
           {
            NumeroAddetti na = NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
            // Same as formula1G_740, with FORMULA_8 and the month weighting.
            valoreCalcolato = CalcoliUtili.getValoreAggiunto2005(calcolo_2.getPosizione())/1000/na.calcola(na.FORMULA_8,calcolo_2.getPosizione(),calcolo_2.getPonderazioneMesi());
           if(Double.isNaN(valoreCalcolato)||Double.isInfinite(valoreCalcolato))
           {
            throw new ArithmeticException();
           }
           if(valoreCalcolato<0)
           {
            segno=1;
           }
           if(valoreCalcolato<min || valoreCalcolato>max)
           {
            coerente=1;
           }
           }
           catch(ArithmeticException ae) 
           {
                valoreCalcolato=0;
                calcolabile = 1;
                coerente = 1;
           }                
         }
        
        
        
         /**
        * The formula valoreAggiunto / 1000 / addetti FORMULA_3
        */
        private void formula1H_740() throws Exception
        {
           try 
           {
                NumeroAddetti na = NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
                // Same staff formula as formula1G_740, but the numerator is getValoreAggiunto
                // rather than the 2005 value.
                valoreCalcolato = CalcoliUtili.getValoreAggiunto(calcolo_2.getPosizione())/1000/na.calcola(na.FORMULA_3,calcolo_2.getPosizione());
               if(Double.isNaN(valoreCalcolato)||Double.isInfinite(valoreCalcolato))
               {
                throw new ArithmeticException();
               }
               if(valoreCalcolato<0)
               {
                    segno=1;
               }
               if(valoreCalcolato<min || valoreCalcolato>max)
               {
                coerente=1;
               }
           }
           catch(ArithmeticException ae) 
           {
                valoreCalcolato=0;
                calcolabile = 1;
                coerente = 1;
           }                                
         } 
         
        /**
        * The formula valoreAggiunto / 1000 / addetti FORMULA_8
        */
        private void formula1H_760() throws Exception
        {
           try 
           {
                NumeroAddetti na = NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
                // Same as formula1H_740, with FORMULA_8 and the month weighting.
                valoreCalcolato = CalcoliUtili.getValoreAggiunto(calcolo_2.getPosizione())/1000/na.calcola(na.FORMULA_8,calcolo_2.getPosizione(),calcolo_2.getPonderazioneMesi());
               if(Double.isNaN(valoreCalcolato)||Double.isInfinite(valoreCalcolato))
                {
                     throw new ArithmeticException();
                }
                if(valoreCalcolato<0)
                {
                    segno=1;
                }
                if(valoreCalcolato<min || valoreCalcolato>max)
                {
                    coerente=1;

                }
            }
           catch(ArithmeticException ae) 
           {
                valoreCalcolato=0;
                calcolabile = 1;
                coerente = 1;
           }                                
         }         
     
        /**
           * The formula valoreAggiunto2005 / 1000 / addetti FORMULA_2
           */        
        private void formula1I_740()    throws Exception
        {
           try 
           {
                NumeroAddetti na = NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
                // 2005 added value over the staff counted by FORMULA_2.
                valoreCalcolato = CalcoliUtili.getValoreAggiunto2005(calcolo_2.getPosizione())/1000/na.calcola(na.FORMULA_2,calcolo_2.getPosizione());
               if(Double.isNaN(valoreCalcolato)||Double.isInfinite(valoreCalcolato))
               {
                throw new ArithmeticException();
               }
               if(valoreCalcolato<0)
               {
                segno=1;
               }
               if(valoreCalcolato<min || valoreCalcolato>max)
               {
                coerente=1;
               }
           }
           catch(ArithmeticException ae) 
           {
                valoreCalcolato=0;
                calcolabile = 1;
                coerente = 1;
           }               
         }
        
        /**
         * The formula valoreAggiunto2005 / 1000 / addetti FORMULA_7
         */
        private void formula1I_760()    throws Exception
        {
           try 
           {
                NumeroAddetti na = NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
                // Same as formula1I_740, with FORMULA_7 and the month weighting.
                valoreCalcolato = CalcoliUtili.getValoreAggiunto2005(calcolo_2.getPosizione())/1000/na.calcola(na.FORMULA_7,calcolo_2.getPosizione(),calcolo_2.getPonderazioneMesi());
               if(Double.isNaN(valoreCalcolato)||Double.isInfinite(valoreCalcolato))
               {
                throw new ArithmeticException();
               }
               if(valoreCalcolato<0)
               {
                segno=1;
               }
               if(valoreCalcolato<min || valoreCalcolato>max)
               {
                coerente=1;
               }
           }
           catch(ArithmeticException ae) 
           {
                valoreCalcolato=0;
                calcolabile = 1;
                coerente = 1;
           }               
         }
        
        /**
         * The formula (valoreAggiunto2005Aggi + aggi) / (1000 * addetti FORMULA_3), with the staff
         * taken from the fields without aggi when present, otherwise from the position.
         */
        private void formula1M_740()    throws Exception
        {
          try
          {
            NumeroAddetti na = NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
            // The staff count is taken from the fields without aggi whenever that table exists.
            // The position is only the fallback when it is null.
            Hashtable posiz = calcolo_2.getValoriCampiSenzaAggi();
            if(calcolo_2.getValoriCampiSenzaAggi() == null)
            {
                posiz = calcolo_2.getPosizione();
            }
              // The numerator adds the aggi back onto the 2005 added value. Only the staff count
              // depends on which table was chosen above. Example: (48000 + 2000) / (1000 * 2) =
              // 25.
              valoreCalcolato = (getValoreAggiunto2005Aggi()+getAggi())/(1000 * na.calcola(na.FORMULA_3, posiz));
                
            if(Double.isNaN(valoreCalcolato)||Double.isInfinite(valoreCalcolato))
            {
                throw new ArithmeticException();
            }
            if(valoreCalcolato<0)
            {
                segno=1;
            }
            if(valoreCalcolato<min || valoreCalcolato>max)
            {
                coerente=1;
            }
          }
          catch(ArithmeticException ae) 
          {
                valoreCalcolato=0;
                calcolabile = 1;
                coerente = 1;
          } 
        }
        
        /**
         * The formula (valoreAggiunto2005Aggi + aggi) / (1000 * addetti FORMULA_8), with the staff
         * taken from the fields without aggi when present, otherwise from the position.
         */
        private void formula1M_760()    throws Exception
        {
            try
            {
                double denominatore =0;
                NumeroAddetti na = NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
                // Same table choice as formula1M_740. A null table falls back to the position.
                Hashtable posiz = calcolo_2.getValoriCampiSenzaAggi();
                if(calcolo_2.getValoriCampiSenzaAggi() == null)
                {
                    posiz = calcolo_2.getPosizione();
                }                    
                
                denominatore = na.calcola(na.FORMULA_8, posiz,calcolo_2.getPonderazioneMesi());
                // Same as formula1M_740, but with FORMULA_8 and the month weighting. A zero
                // denominator is caught by the check below.
                valoreCalcolato = ((getValoreAggiunto2005Aggi()+getAggi())/(1000 * denominatore));

                if(Double.isNaN(valoreCalcolato)||Double.isInfinite(valoreCalcolato))
                {
                    throw new ArithmeticException();
                }
                if(valoreCalcolato<0)
                {
                    segno=1;
                }
                if(valoreCalcolato<min || valoreCalcolato>max)
                {
                    coerente=1;
                }
            }
            catch(ArithmeticException ae) 
            {
                valoreCalcolato=0;
                calcolabile = 1;
                coerente = 1;
            } 
         }
        
         /**
         * The formula (ricaviEdilizia - (cvProd + esistenzeUltraArt93 - rimanenzeUltraArt93)
         * - speseAcquistiServizi) / (1000 * addetti FORMULA_1); not computable when ricaviEdilizia is not positive.
         */
        private void formula1N_740()    throws Exception
        {
          try 
          {
            double denominatore,app;
            NumeroAddetti na = NumeroAddetti.getInstance(calcolo_2.getPonderazioneMesi());
            // This check runs before any other value is read. Revenue of zero or below marks the
            // ratio as not computable, even when the staff count is valid.
            if(CalcoliUtili.getRicaviEdilizia(calcolo_2.getPosizione()) <= 0)
            {
                throw new ArithmeticException();
            }
            // Production costs adjusted for stock: opening stock is added and closing stock
            // subtracted. Example: 30000 + 5000 - 4000 = 31000.
            app = CalcoliUtili.getCvProd(calcolo_2.getPosizione())+CalcoliUtili.getEsistenzeUltraArt93(calcolo_2.getPosizione())-CalcoliUtili.getRimanenzeUltraArt93(calcolo_2.getPosizione());
            denominatore = na.calcola(na.FORMULA_1, calcolo_2.getPosizione());
            // Example: revenue 100000, app 31000 and services 9000 over 2 staff gives (100000 -
            // 31000 - 9000) / 2000 = 30. Revenue is read again here, so it matches the value
            // tested above only if the position is unchanged in between.
            valoreCalcolato = (((CalcoliUtili.getRicaviEdilizia(calcolo_2.getPosizione())-app) - CalcoliUtili.getSpeseAcquistiServizi(calcolo_2.getPosizione()))) / (1000 * denominatore);

            if(Double.isNaN(valoreCalcolato)||Double.isInfinite(valoreCalcolato))
            {
                throw new ArithmeticException();
            }
            if(valoreCalcolato<0)
            {
                segno=1;
            }
            if(valoreCalcolato<min || valoreCalcolato>max)
            {
                coerente=1;
            }
          }
          catch(ArithmeticException ae) 
          {
                valoreCalcolato=0;
                calcolabile = 1;
                coerente = 1;
          }             
        }
    }
