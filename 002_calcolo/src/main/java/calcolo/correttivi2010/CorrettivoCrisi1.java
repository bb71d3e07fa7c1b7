/*
 * Computes the CORR1 crisis adjustment to theoretical revenues for the study codes in a static
 * table. The constructor lets the parent read 2009 and 2008 revenues and start the trace, then
 * rebuilds the table. getCorrettivoCrisi1 first asks the overridden isCrisiApplicabile, whose
 * rules differ per study. It then runs a study-specific formula, or a coefficient read from a file
 * for the remaining studies. Several formulas subtract a theoretical revenue recomputed through
 * the parent's reflective recalculation from KGRIST, and every step appends explanatory lines to
 * the shared trace vector.
 */
package calcolo.correttivi2010;

import common.CalcoliUtili;
import common.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

import libreria.gerico.GericoConstants;
import libreria.gerico.UtilityGerico;
import libreria.io.SystemPath;

/**
 * <p>
 * Title: CorrettivoCrisi1 
 * </p>
 * <p>
 * Description: Correttivo congiuntura CORR1
 * </p>
 */
public class CorrettivoCrisi1 extends CorrettivoCrisi implements GericoConstants{
	                                        
	/**
	 * Maps study code to adjustment description; it is rebuilt by every constructor and lazily by
	 * getDescrizione, and its keys also decide which studies reach the generic applicability rule.
	 */
	private static Hashtable<String,String> correttivo1;
	
	/**
	 * Declared again here, so this class's getter, setter and getCoeffPondCrisi use this vector,
	 * which starts empty rather than null, and not the parent's field.
	 */
	private Vector<Double> analisiDiscriminante=new Vector<Double>();
	
	/**
	 * Also declared again; it defaults to 0 unless setTipoReddito is called, and only the
	 * generic-study rule in isCrisiApplicabile reads it.
	 */
	private int tipoReddito;
	
	/**
	 * costruttore
	 * @param hashCampi hashtable parametri utente
	 */
	public CorrettivoCrisi1(Hashtable hashCampi) {
		super(hashCampi,"CORR1");
		caricaStudi();
	}
	
	/**
	 * 
	 *abilita il corrrettivo per gli studi del blocco 1
	 *
	 */
	private static void caricaStudi() {
		
      correttivo1=new Hashtable<String,String>();
           
      correttivo1.put("TG91U", "Correttivo dimensione del portafoglio prodotti");
      correttivo1.put("TK29U", "Correttivo prestazioni in acconto");
      correttivo1.put("UG44U", "Correttivo altri costi per servizi");
      correttivo1.put("UG68U", "Correttivo collaboratore familiare con funzioni di segreteria e credito d'imposta sui carburanti");
      correttivo1.put("UK01U", "Correttivo prestazioni in acconto");
      correttivo1.put("UK02U", "Correttivo prestazioni in acconto");
      correttivo1.put("UK06U", "Correttivo prestazioni in acconto");
      correttivo1.put("UK17U", "Correttivo prestazioni in acconto");
      correttivo1.put("UK23U", "Correttivo prestazioni in acconto");
      correttivo1.put("UK24U", "Correttivo prestazioni in acconto");
      correttivo1.put("UK25U", "Correttivo prestazioni in acconto");
      correttivo1.put("UM04U", "Correttivo vendita prodotti fascia C, medicinali SOP e di automedicazione");
      correttivo1.put("VK03U", "Correttivo prestazioni in acconto");
      correttivo1.put("VK04U", "Correttivo prestazioni in acconto");
      correttivo1.put("VK05U", "Correttivo prestazioni in acconto");
      correttivo1.put("VK18U", "Correttivo prestazioni in acconto");
      correttivo1.put("VK21U", "Correttivo odontoiatria sociale");
        
	}

	/**
	 * @throws Exception 
	 * 
	 * restiutisce  il correttivo da aggiungere ai ricavi teorici se il correttivo è applicabile
	 * @return il valore del correttivo
	 */
	public double getCorrettivoCrisi1() throws Exception {
		double corr=0.0;
		// Throws if CodiceStudio is absent, since toString is called on the lookup result.
		String studio=hashCampi.get("CodiceStudio").toString();
		

		if (isCrisiApplicabile()) {
			
			// Comparisons ignore case, so "tg91u" selects the same formula as "TG91U".
			if(studio.equalsIgnoreCase("TG91U")) {
				corr=calcolaCorrettivoTG91U();
			}
			else
				if(studio.equalsIgnoreCase("UG44U")) {
					corr=calcolaCorrettivoUG44U();
				}
				else
					if(studio.equalsIgnoreCase("UG68U")) {
						corr=calcolaCorrettivoUG68U();
					}
					else
						if(studio.equalsIgnoreCase("UM04U")) {
							corr=calcolaCorrettivoUM04U();
						}
						else
							if(studio.equalsIgnoreCase("VK21U")) {
								corr=calcolaCorrettivoVK21U();
							}
			else {
			 
				// Generic studies: KGRIST is the theoretical revenue, scaled by the file
				// coefficient and by the share of assignments not started and completed in the
				// year.
				double RIC_TEO=CalcoliUtili.getDoubleValue("KGRIST",hashCampi);//RIC_TEO
				double percIncCorsoCompl=CalcoliUtili.getDoubleValue("percIncCorsoCompl", hashCampi);
				double coeff=0.0;
				double ABB_CORR1=0.0;
				
				// Applicability is evaluated a second time here, so its trace lines appear twice
				// for these studies.
				if(isCrisiApplicabile()){
					coeff=getCoeffPrestAcconto();
					// The product is negated and then clamped at zero, so the result is positive
					// only when RIC_TEO*coeff*(1-percIncCorsoCompl/100) is itself negative.
					ABB_CORR1=-(RIC_TEO*coeff*(1-percIncCorsoCompl/100)); 
					trace("coeff: "+coeff);
					trace("RIC_TEO: "+RIC_TEO);
					trace("1 - (percentuale incarichi iniziati e completati nell'anno): "+ (1 - (percIncCorsoCompl/100)));
					trace("ABB_CORR1: "+ABB_CORR1);
				}
				
				corr =  Math.max(ABB_CORR1,0);
			}
		}
			
		return corr;

	}
	
	private double calcolaCorrettivoUM04U() {
		
		double d10=0.0;
		
		try {
			d10 = CalcoliUtili.getDoubleValue("D01001",hashCampi);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		trace("d10: "+d10);
		
		double coeff=getCoeffPondCrisi();
		double correttivo=0.0;
		// D01001 is capped at 20 percent and scaled by coeff/(100-coeff); e.g. revenues 100000,
		// d10 30 and coeff 10 give 100000*0.20*10/90 = 2222.22.
		correttivo=CalcoliUtili.getRicaviArt85ab(hashCampi)*(Math.min(d10, 20)/100)*coeff/(100-coeff);
		
		trace("correttivo: "+correttivo);
		
		return Math.max(correttivo,0.0);
	}

	private double calcolaCorrettivoVK21U() {
		double corr=0.0;
		
		try {
			double ricaviSociale = CalcoliUtili.getDoubleValue("D06101_NEW", hashCampi);
			// Convention-client revenue is D02101 taken as a percentage of 2009 revenues.
			double ricaviClientelaConvenz = CalcoliUtili.getDoubleValue("D02101", hashCampi)/100*RIC_CONG_2009;
			
			// Scales social-dentistry revenue by the relative gap between KNRIST and 2009
			// revenues, both net of convention revenue. E.g. RIC 100000, D02101 20 (20000), KNRIST
			// 120000 and social revenue 10000 give 10000*(100000/80000-1) = 2500. Unlike the other
			// formulas, the result is not clamped.
			corr = ricaviSociale*((CalcoliUtili.getDoubleValue("KNRIST",hashCampi)-ricaviClientelaConvenz)/(RIC_CONG_2009 - ricaviClientelaConvenz)-1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return corr;
	}

	

	
	private double getCoeffPrestAcconto() {

		String codiceStudio=hashCampi.get("CodiceStudio").toString();

		double coeff=1.0;
		try {	
			// The coefficient is looked up by study code in the CORR1 file; any failure leaves the
			// neutral default 1.0.
			LettoreCoeffCorrettivi lettore=new LettoreCoeffCorrettivi(SystemPath.FILE_CORRETTIVO_CRISI1);
			coeff=lettore.getCoeffNoPonderazione(codiceStudio);	

		} catch (Exception e1) {
			e1.printStackTrace();
		}

		return coeff;
	}

	private double calcolaCorrettivoUG68U() {
		
		double corr=0.0;
		
		
		try {
			double RIC_TEO=CalcoliUtili.getDoubleValue("KGRIST",hashCampi);
	      
			// The recalculation runs on a copy with J-prefixed values restored and RF_CRISI_1 set
			// to 0. The parent's helper also removes those J keys from hashCampi itself.
			double RIC_TEO_CORR=ricalcolaConIncrementoRegressione("RF_CRISI_1",0.0);

			// The difference is returned unclamped and can be negative.
			corr=RIC_TEO-RIC_TEO_CORR;
			
					
		} catch (Exception e) {
		    e.printStackTrace();
		}
		
		return corr;
	}

	private double calcolaCorrettivoUG44U() {
		double corr=0.0;
		
		try {
			double RIC_TEO = CalcoliUtili.getDoubleValue("KGRIST",hashCampi);
			
			double RFCRISI1 = CalcoliUtili.getDoubleValue("X00301", hashCampi);
			
			// Recalculates with X99901 set to the X00301 value; a negative difference is clamped
			// to zero.
			double RIC_TEO_CORR=ricalcolaConIncrementoRegressione("X99901", RFCRISI1);
			
			corr = Math.max(0,RIC_TEO-RIC_TEO_CORR);
	
					
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
		return corr;
	}

	private double calcolaCorrettivoTG91U() {
		
		
		/*
	     * variabili:	 
	     *  D07701 - acquisizione a titolo oneroso di portafoglio prodotti
	     *  X00301 - X00301 (nuova variabile) Percentuale ricavi cessione di prodotti e altri beni
	     *  X00401 - X00401 (nuova variabile) Percentuale compensi per prestazioni di servizi
	     * 
	     * RF_CRISI2=D07701*MIN((4*X00301+X00401)/338.35;1)
	     * 
	     * il correttivo e' la differenza tra RIC_TEO e il valore teorico
	     * ricalcolato in regressione con RF_CRISI2
	     */

		double correttivo=0.0;
		
		double RF_CRISI=0.0;
		
		
		double d77=0.0;
		double x3=0.0;
		double x4=0.0;
		double RIC_TEO=0.0;
		
		try {
			d77=CalcoliUtili.getDoubleValue("D07701",hashCampi);
			// The keys include the literal "(nuova variabile)" suffix; any read failure leaves the
			// inputs at 0, and the recalculation below still runs.
			x3=CalcoliUtili.getDoubleValue("X00301(nuova variabile)",hashCampi);
			x4=CalcoliUtili.getDoubleValue("X00401(nuova variabile)",hashCampi);
			
			RIC_TEO=CalcoliUtili.getDoubleValue("KGRIST",hashCampi);
		
		} catch (Exception e) {
			e.printStackTrace();
		}
		

		// calcolo rifless crisi
		
		RF_CRISI=d77*Math.min((4*x3+x4)/338.35,1);
		// E.g. x3 50, x4 50: (200+50)/338.35 = 0.739, so d77 10000 gives RF_CRISI 7389; with x3 80
		// and x4 20 the ratio 340/338.35 is capped at 1.
		double RIC_TEO_CORR=ricalcolaConIncrementoRegressione("RF_CRISI_2",RF_CRISI);

		correttivo=RIC_TEO-RIC_TEO_CORR;
		
		trace("d77: "+d77);
		trace("x3: "+x3);
		trace("x4: "+x4);
		trace("RF_CRISI: "+RF_CRISI);
		trace("TG91U, RIC_TEO: "+RIC_TEO);
		trace("TG91U, RIC_TEO_CORR: "+RIC_TEO_CORR);
		trace("TG91U, Valore calcolato Correttivo 2 (delta): "+correttivo);
		
		return  Math.max(correttivo,0);
	}
	
	/**
	 * sovrascrivo metodo padre solo per gli studi da analizzare
	 * 
	 */
	public boolean isCrisiApplicabile() {
		String studio=hashCampi.get("CodiceStudio").toString();
		
		if (studio.equalsIgnoreCase("TG91U")) {
			boolean ca=false;
			double tipRedd=0.0;
			try {
				ca=(CalcoliUtili.getDoubleValue("X00301(nuova variabile)",hashCampi)+
				CalcoliUtili.getDoubleValue("X00401(nuova variabile)",hashCampi))==100.0;
				
				tipRedd=CalcoliUtili.getDoubleValue("TipRedd",hashCampi);
			}
	
			catch(Exception e) {
				MetodiUtili.logEccezioni(e);
			}
			
			// TG91U needs the two shares to sum to exactly 100, a non-congruous position (KNRIST
			// above 2009 revenues) and TipRedd 1. An exception while reading the shares leaves ca
			// false.
			boolean applicabile=ca&& !isCongruoNormalita()&& (tipRedd==1.0);
			
			if (!applicabile) trace("Correttivo non applicabile: posizione "+ (!isCongruoNormalita()?"non ":"")+"congrua, altri criteri accesso "+(!ca?"non ":"")+"soddisfatti");
			
			return applicabile;
		}
		else 
			if(studio.equalsIgnoreCase("UG44U") || studio.equalsIgnoreCase("UG68U")) {
				trace("Correttivo "+ (isCongruoNormalita()?"non ":"")+"applicabile: posizione "+(!isCongruoNormalita()?"non ":"")+"congrua");
				// For these two studies, being non-congruous is the only condition.
				return !isCongruoNormalita();
			}
			else if(studio.equalsIgnoreCase("UM04U") ){
					
				boolean ca = false;
				try {
					ca = CalcoliUtili.getDoubleValue("X00301 (nuova variabile)",hashCampi) == 1.0;
				}  catch(Exception e) {
					MetodiUtili.logEccezioni(e);
				}
				// The parent's check returns true (congruous) when KNRIST cannot be read, which
				// makes the adjustment not applicable.
				boolean isCongruo =  super.isCongruoNormalita();
				
				if (ca && !isCongruo) {
					trace("isCrisiApplicabileUM04U = true");
					return true;
				}
				else {
					trace("isCrisiApplicabileUM04U = false");
						return false;
				}
			}
			else if(studio.equalsIgnoreCase("VK21U") ) {
				boolean isOdontSociale = false;
				boolean isRicaviSociale = false;
				
				try {
					isOdontSociale = CalcoliUtili.getDoubleValue("X00301_NEW1",hashCampi) == 1.0;

					double ricaviSociale = CalcoliUtili.getDoubleValue("D06101_NEW",hashCampi);
					double percClientelaConvenz = CalcoliUtili.getDoubleValue("D02101",hashCampi);
					
					// Social revenue must be positive and no larger than the non-convention part
					// of 2009 revenues; e.g. RIC 100000 with D02101 20 allows up to 80000.
					isRicaviSociale = ricaviSociale > 0 && ricaviSociale <= (1-percClientelaConvenz/100)*RIC_CONG_2009;	
				}
				catch (Exception e) {
					e.printStackTrace();
				}
				
				trace("posizione "+(!isCongruoNormalita()?"non ":"")+"congrua");
				trace("Flag Odontoiatria Sociale(X00301_NEW1): "+isOdontSociale);
				trace("Condizione2: "+isRicaviSociale);
				
				if (!isCongruoNormalita() && isRicaviSociale && isOdontSociale)
					return true;
				else
					return false;
			}
			// Reached only by studies not handled above, since each earlier branch returns.
			if (correttivo1.containsKey(studio)) {
				
				if (UtilityGerico.hasDoppioQuadroContabile(studio) && tipoReddito==1) {
					// non applicabile agli studi con doppio quadro contabile quando tipoReddito vale 1
					trace("Correttivo non applicabile");
					return false;
				}
					
				
				boolean isCrisi=false;
				try {
				    double RIC_CONG_2007=CalcoliUtili.getDoubleValue("Ric2007",hashCampi);
				    double ricCrisi=Math.max(RIC_CONG_2007,RIC_CONG_2008);
				    double incarichi=CalcoliUtili.getDoubleValue("percIncCorsoCompl", hashCampi)+CalcoliUtili.getDoubleValue("percIncAltri", hashCampi);
					
					// Requires the larger of 2007 and 2008 revenues to exceed 2009 revenues, a
					// non-congruous position and a positive sum of assignment percentages. A read
					// failure leaves isCrisi false.
					isCrisi=(ricCrisi > RIC_CONG_2009) && !isCongruoNormalita() && (incarichi >0);
					trace("Ricavi storici: "+ ricCrisi);
					trace("posizione "+(!isCongruoNormalita()?"non ":"")+"congrua");
					// Equal values are also traced as "<".
					trace("Ricavi storici "+(ricCrisi > RIC_CONG_2009 ? "> ":"< ")+"Ricavi da congruit\u00e0");
					trace("Correttivo 1 "+(isCrisi ?"":"non ")+"applicabile");
				} catch (Exception e) {
					e.printStackTrace();
				}
				

				return isCrisi;
			}
			else {
				trace("Correttivo non applicabile");
				return false;
			}
	}

	public int getTipoReddito() {
		return tipoReddito;
	}

	public void setTipoReddito(int tipoReddito) {
		this.tipoReddito = tipoReddito;
	}

	private double getCoeffPondCrisi() {
		
		double coeff = 1.0;
			
		try {	
			LettoreCoeffCorrettivi lettore=new LettoreCoeffCorrettivi(SystemPath.FILE_CORRETTIVO_CRISI1_UM04U);
			// Uses the inherited cluster number and this class's discriminant vector; a failure
			// leaves coefficient 1.0.
			coeff=lettore.getCoeffPonderazioneCluster(hashCampi,numeroCluster,analisiDiscriminante);	

		} catch (Exception e1) {
			e1.printStackTrace();
		}

		return coeff;
		
		 
	}

	public Vector<Double> getAnalisiDiscriminante() {
		return analisiDiscriminante;
	}

	public void setAnalisiDiscriminante(Vector<Double> analisiDiscriminante) {
		this.analisiDiscriminante = analisiDiscriminante;
	}
	
	/**
	 * Returns an empty string for codes not in the table; the lookup is case-sensitive, unlike the
	 * checks in isCrisiApplicabile.
	 */
	public static String getDescrizione(String studio) {
		String descr="";
		if (correttivo1==null) caricaStudi();
		
		if(correttivo1.containsKey(studio))
			descr=correttivo1.get(studio);
		
		return descr;
	}
	
}
