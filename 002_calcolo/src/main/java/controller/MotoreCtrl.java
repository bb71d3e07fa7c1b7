/*
 * Runs the sector-study revenue calculation for one position and writes the results back into the
 * shared field table `hashCampi`. `calcola` builds the study-specific `Calcolo` by reflection and
 * adds the normalità extra revenue. It then stores the SSN weight and the correction factors,
 * applies the automatic corrective and the three anti-crisis correctives, and records whether
 * congruity was reached only because of those correctives. `ricalcolaNormalita` repeats the
 * normalità step alone on an existing `Calcolo`. Development settings read through
 * `SettaggiSviluppo` ("n", "vc", "lc", "lx") switch steps and traces on or off.
 */
package controller;

import calcolo.Calcolo;
import calcolo.correttivi.CorrettivoAutomatico;
import calcolo.correttivi2010.CorrettivoCrisi1;
import calcolo.correttivi2010.CorrettivoCrisi2;
import calcolo.correttivi2010.CorrettivoCrisi3;

import common.CalcoliUtili;
import common.MetodiUtili;
import common.fsm.FSMMotoreCalcolo;
import common.fsm.StatoMotoreCalcolo;

import java.lang.reflect.Constructor;
import java.util.Hashtable;
import java.util.Vector;

import libreria.gerico.GericoConstants;
import libreria.gerico.UtilityGerico;
import libreria.io.SettaggiSviluppo;
import libreria.io.SystemPath;
import libreria.xml.io.log.LogsManager;
import libreria.xml.log.TipologiaCalcoloType;

import modelEntity.CorrettiviSet;

public class MotoreCtrl implements GericoConstants{ 
	
	/**
	 * Created by `calcolaNormalita` and later read by `log` for the normalità index names, so it
	 * holds the controller of the most recent normalità run.
	 */
	NormalitaCtrl normalitaCtrl = null ;

	/**
	 * Table shared with the `Calcolo` instances. It is both the input, holding keys such as
	 * CodiceStudio and ModelloDichiarazione, and the output, receiving the KN*, KI*, KF* and KA*
	 * results as strings.
	 */
	private Hashtable hashCampi;
	
	public MotoreCtrl(Hashtable hashCampi){
		this.hashCampi = hashCampi;
	}
	
	/**
	 * Runs the full pipeline and returns the study's `Calcolo`. Its results are left as string
	 * entries in `hashCampi`.
	 */
	public Calcolo calcola(){
	
		String codiceStudio=(String)hashCampi.get("CodiceStudio");	
		Calcolo calcoloCongruita;
			
		boolean logCorrettivoAnticrisi = false;
		// With the "lc" setting on, a header identifying the position opens the corrective trace
		// file; this first write passes false, while every later write in the run passes true.
		if (SettaggiSviluppo.getEsito("lc")) {
			logCorrettivoAnticrisi = true;
			Vector<String> trace = new Vector<String>();
			trace.addElement("CF: "+hashCampi.get("CodiceFiscale")+", CodAtt: "+hashCampi.get("CodiceAttivita")+", Progr: "+hashCampi.get("Progressivo")+
			", Studio: "+hashCampi.get("CodiceStudio"));
			CorrettiviSet.scriviTrace(trace, SystemPath.FILE_TRACE_CORRETTIVO, false);
		}
				
		// L'ordine della seguente sequenza di attivazioni di metodi non può essere modificato
				
		calcoloCongruita=attivaCalcolo(codiceStudio);
				
		// Writes KNRIST, KNRIMI, KFCONG and the VAT estimates that all later steps read.
		calcoloCongruita=attivaNormalita(codiceStudio,calcoloCongruita,false);		
				
		calcoloCongruita=salvaPesoSSN(calcoloCongruita);
	
		calcoloCongruita=salvaFattoreCorrettivo(calcoloCongruita);
		
		
		/*CorrettivoAutomatico*/
		CorrettivoAutomatico correttivo = new CorrettivoAutomatico(hashCampi,calcoloCongruita);
		if(correttivo.isDaApplicare()) correttivo.applicaCorrettivoAutomatico();

		// Reads KNRIST as a string from hashCampi, so it must run after attivaNormalita has stored
		// it.
		boolean flagCongrPrimaDeiCorrettivi = congruitaPrimaDeiCorrettivi(calcoloCongruita);

		// The "vc" setting decides whether the three anti-crisis correctives are computed; when it
		// is off their total is 0.
		attivaCorrettiviAnticrisi(calcoloCongruita, logCorrettivoAnticrisi, SettaggiSviluppo.getEsito("vc"));
		
		log(calcoloCongruita, hashCampi);
										
		// Must run after the correctives, because it compares the KFCONG flag they rewrite with
		// the congruity computed before them.
		boolean congroXeffettoCrisi = congruitaPerEffettoCorrettivi(calcoloCongruita, flagCongrPrimaDeiCorrettivi);
					
		// KFCOCR is "1" only when the position was not congruous before the correctives and is
		// congruous after them.
		hashCampi.put("KFCOCR", congroXeffettoCrisi?String.valueOf(1):String.valueOf(0));
		
			
		return calcoloCongruita;
	}                     
	
	/**
	 * Recomputes normalità with `isRicalcolo` true on an already built `Calcolo`, and logs using
	 * that calculation's position table instead of `hashCampi`.
	 */
	public Calcolo ricalcolaNormalita(String codiceStudio, Calcolo calcoloCongruita){
		Calcolo calcolo1;
		calcolo1 = attivaNormalita(codiceStudio, calcoloCongruita, true);
		// i correttivi anticrisi non vengono ricalcolati: chi chiama (Posizione) sottrae gli importi gia' presenti
		calcolo1 = attivaCorrettiviAnticrisi(calcoloCongruita, false, false);
		log(calcolo1, calcolo1.getPosizione());
		return calcolo1;	
	}

	/**
	 * Only instantiates the study calculation, with no normalità, correctives or logging.
	 */
	public Calcolo calcolaCongruita(String codiceStudio){
		return attivaCalcolo(codiceStudio);
	}
	
	/**
	 * Copies the SSN weight into `hashCampi` as a formatted string, but only when the position
	 * holds KNPSSN and its value is not exactly -1. Any exception is logged and the `Calcolo` is
	 * returned unchanged.
	 */
	private Calcolo salvaPesoSSN(Calcolo calcoloCongruita){
		try{
			if (calcoloCongruita.getPosizione().containsKey("KNPSSN")) {
				double peso_ssn=calcoloCongruita.getDoubleValue("KNPSSN");
				if (peso_ssn!=new Double("-1").doubleValue())
					hashCampi.put("KNPSSN",MetodiUtili.trasformaComeDaSpecifica(11,calcoloCongruita.getDoubleValue("KNPSSN"),5));
			}
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}
		return calcoloCongruita;
	}
	
	private Calcolo salvaFattoreCorrettivo(Calcolo calcoloCongruita){
		try{
			String codiceStudio=calcoloCongruita.getCodiceStudio();
			boolean salvare = true;
			// For study UK23U, income type "2" (TipRedd) suppresses saving the correction factors.
			if (codiceStudio.equalsIgnoreCase("UK23U")) {
				String tipoReddito = calcoloCongruita.getStringValue("TipRedd");
				salvare = !tipoReddito.equals("2");
			}
			
			// Both factors, KNFCDI and KNFCNO, are copied only for studies flagged by
			// `isStudioFattoreCorrettivo2010`, and each one is skipped when it equals -1.
			if (UtilityGerico.isStudioFattoreCorrettivo2010(codiceStudio) && salvare) {
					double fc=calcoloCongruita.getDoubleValue("KNFCDI");
					if (fc != new Double("-1").doubleValue())
						hashCampi.put("KNFCDI",MetodiUtili.trasformaComeDaSpecifica(11,fc,5));

					double fc_new=calcoloCongruita.getDoubleValue("KNFCNO");
					if (fc_new != new Double("-1").doubleValue())
						hashCampi.put("KNFCNO",MetodiUtili.trasformaComeDaSpecifica(11,fc_new,5));
			}
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}
		return calcoloCongruita;
	}
	
	/**
	 * Adds the normalità extra revenue to the estimated and minimum revenue, stores them, and sets
	 * KFCONG to "0" when declared revenue is at least the estimate, otherwise "1". Returns true
	 * when congruous.
	 */
	private boolean caricaRicaviNormalita(Calcolo calcolo1, double maggiorRicavoTotale){
		double ricavoStimato = calcolo1.getRicavoStimato()+maggiorRicavoTotale;
		double ricavoMinimo = calcolo1.getRicavoMinimo()+maggiorRicavoTotale;
		double ricavoSoglia = 0;
		ricavoSoglia = ricavoStimato;
		hashCampi.put("KNRIST",String.valueOf(ricavoStimato));
		hashCampi.put("KNRIMI",String.valueOf(ricavoMinimo));
		boolean flagCongruo = true;
		flagCongruo=(calcolo1.getRicavoDichiarato()>=ricavoSoglia);						 
		hashCampi.put("KFCONG",flagCongruo?String.valueOf(0):String.valueOf(1)); 
		
		//calcolo imposte usando aliquota media
		double aliquotaMedia = calcolo1.getAliquotaMedia();
		double ricDic 		= calcolo1.getRicavoDichiarato();
		double ricMinDov 	= ricavoMinimo-ricDic;
		double ricPunDov 	= ricavoSoglia-ricDic;
		// The VAT is computed on the revenue gap and floored at 0. For example, estimate 100000
		// plus extra 5000 gives 105000; with 100000 declared and an average rate of 20, the gap
		// 5000 gives round(5000*20/100) = 1000 and KFCONG = "1". A declared revenue above the
		// estimate gives a negative gap and therefore 0.
		double ivaDovutaPun = Math.max(Math.round(ricPunDov*aliquotaMedia/100.0),0);
		double ivaDovutaMin = 0;
		ivaDovutaMin=Math.max(Math.round(ricMinDov*aliquotaMedia/100.0),0);
		hashCampi.put("KIRIMI",String.valueOf(ivaDovutaMin));
		hashCampi.put("KIRIST",String.valueOf(ivaDovutaPun));
	    
		// copia dei valori della posizione, se presenti
		if(calcolo1.getPosizione().get("KNMACV")!=null) hashCampi.put("KNMACV",calcolo1.getPosizione().get("KNMACV"));
		if(calcolo1.getPosizione().get("KRMACV")!=null) hashCampi.put("KRMACV",calcolo1.getPosizione().get("KRMACV"));
		
		if(calcolo1.getPosizione().get("KNNUCV")!=null) hashCampi.put("KNNUCV",calcolo1.getPosizione().get("KNNUCV"));
		if(calcolo1.getPosizione().get("KRNUCV")!=null) hashCampi.put("KRNUCV",calcolo1.getPosizione().get("KRNUCV"));
		
		if(calcolo1.getPosizione().get("KNCARB")!=null) hashCampi.put("KNCARB",calcolo1.getPosizione().get("KNCARB"));
		if(calcolo1.getPosizione().get("KRCARB")!=null) hashCampi.put("KRCARB",calcolo1.getPosizione().get("KRCARB"));
		
		
		return flagCongruo;		
	}


	/**
	 * Builds the class name from the study code, e.g. "UK23U" gives "calcolo.CalcoloUK23U", and
	 * calls its constructor that takes the `Hashtable`. Any failure (missing class, missing
	 * constructor, constructor exception) is logged and null is returned.
	 */
	private Calcolo attivaCalcolo(String codiceStudio){
		Calcolo calcolo1=null;
		// istanzia per riflessione la classe di calcolo dello studio (calcolo.Calcolo<codiceStudio>)
		StringBuffer sbClasseCalcolo=new StringBuffer("calcolo.");
		sbClasseCalcolo.append("Calcolo");
		sbClasseCalcolo.append(codiceStudio);
		try{			
			Class c = Class.forName(sbClasseCalcolo.toString());
			Constructor co = c.getConstructor(new Class[]{Hashtable.class});			
			calcolo1 =(Calcolo) co.newInstance(new Object[] { hashCampi });		
			return calcolo1;
		}catch (Exception e){
			MetodiUtili.logEccezioni(e);
		}
		return null;
	}
	
	/**
	 * Sums the three correctives and, with "vc" on, subtracts the total from KNRIST and KNRIMI,
	 * each floored at 0, into KARIST and KARIMI. It then recomputes the VAT amounts and KFCONG
	 * against the corrected estimate, overwriting the values from the normalità step. Exceptions
	 * are printed and the `Calcolo` is returned as given.
	 */
	private Calcolo attivaCorrettiviAnticrisi(Calcolo calcoloCongruita, boolean logCorrettivoAnticrisi, boolean effettuaCalcoloCorrettivi) {
		/* applica i 3 correttivi anticrisi ai ricavi stimati e minimi */
		
		double totCorr = 0;
		Vector<String> trace = new Vector<String>(); 
		try {
			
			totCorr = calcolaCorrettiviCrisi(calcoloCongruita, logCorrettivoAnticrisi, effettuaCalcoloCorrettivi);

			if (SettaggiSviluppo.getEsito("vc")) {				
				
				double ricTeoCorr = Math.max(0, CalcoliUtili.getDoubleValue("KNRIST", hashCampi) - totCorr);
				double ricMinCorr = Math.max(0, CalcoliUtili.getDoubleValue("KNRIMI", hashCampi) - totCorr);
				
				hashCampi.put("KARIST", String.valueOf(ricTeoCorr));
				hashCampi.put("KARIMI", String.valueOf(ricMinCorr));
					
				double ricavoSoglia = 0;
				ricavoSoglia = ricTeoCorr;

				// The average rate here is read from KIALME in `hashCampi`, not from the `Calcolo`
				// as in `caricaRicaviNormalita`.
				double aliquotaMedia = CalcoliUtili.getDoubleValue("KIALME", hashCampi)/100;
				double ricDic 	= calcoloCongruita.getRicavoDichiarato();
				double ricMinDov 	= ricMinCorr-ricDic;
				double ricPunDov 	= ricavoSoglia-ricDic;
				
				double ivaDovutaPun = Math.max(Math.round(ricPunDov*aliquotaMedia/100.0), 0);
				double ivaDovutaMin = 0;
				ivaDovutaMin = Math.max(Math.round(ricMinDov*aliquotaMedia/100.0), 0);
				hashCampi.put("KIRIMI",String.valueOf(ivaDovutaMin));
				hashCampi.put("KIRIST",String.valueOf(ivaDovutaPun));
				boolean flagCongruo = ricDic >= ricavoSoglia;
				hashCampi.put("KFCONG", flagCongruo?String.valueOf(0):String.valueOf(1));
				if (logCorrettivoAnticrisi) {
					trace.addElement("ricTeoCorr: "+ricTeoCorr);
					trace.addElement("ricMinCorr: "+ricMinCorr);
					trace.addElement("ivaDovutaPunt: "+ivaDovutaPun);
					trace.addElement("ivaDovutaMin: "+ivaDovutaMin);
					
					CorrettiviSet.scriviTrace(trace, SystemPath.FILE_TRACE_CORRETTIVO, true);
				}				
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return calcoloCongruita;
	}
	
	/**
	 * Returns 0 without touching `hashCampi` when the compute flag is false. Otherwise the
	 * correctives run in the order 1, 2, 3, and their trace lines are gathered in one vector
	 * followed by a summary of the two revenues captured by corrective 1.
	 */
	private double calcolaCorrettiviCrisi(Calcolo calcoloCongruita, boolean logCorrettivoAnticrisi, boolean effettuaCalcoloCorrettivi) {
		
		double totCorr = 0.;
		
		if (effettuaCalcoloCorrettivi) {
			// Holder filled by `getCorrettivoCrisi1`, so the revenues it reads can appear in the
			// trace summary.
			Ricavi0708 ricavi20072008 = new Ricavi0708();
			Vector<String> trace = new Vector<String>();
			double correttivo1 = getCorrettivoCrisi1(calcoloCongruita, logCorrettivoAnticrisi, ricavi20072008, trace, effettuaCalcoloCorrettivi);
			double correttivo2 = getCorrettivoCrisi2(calcoloCongruita, logCorrettivoAnticrisi, trace, effettuaCalcoloCorrettivi);
			double correttivo3 = getCorrettivoCrisi3(calcoloCongruita, logCorrettivoAnticrisi, trace, effettuaCalcoloCorrettivi);
					
			totCorr = correttivo1+correttivo2+correttivo3;				
			if (logCorrettivoAnticrisi) {
				trace.addElement("");
				trace.addElement("FINE METODO attivaCorrettiviAnticrisi(...)");
				trace.addElement("RIEPILOGO");
				trace.addElement("RIC_CONG_2007: "+ricavi20072008.getRicavo2007());
				trace.addElement("RIC_CONG_2008: "+ricavi20072008.getRicavo2008());
				
				CorrettiviSet.scriviTrace(trace, SystemPath.FILE_TRACE_CORRETTIVO, true);
			}
		}
		return totCorr;
	}
	
	/**
	 * The revenues are captured before the KACOR1 check, so they reach the summary even when the
	 * corrective itself does not apply. The corrective is computed only when KACOR1 is already
	 * present in `hashCampi`; the result is rounded to 0 decimals and written back over that key.
	 * Any exception is printed and gives 0.
	 */
	private double getCorrettivoCrisi1(Calcolo calcoloCongruita, boolean logCorrettivoAnticrisi, Ricavi0708 ricavi20072008, Vector trace, boolean effettuaCalcoloCorrettivi) {
		
		double corr1 = 0.;
		
		try {			
			CorrettivoCrisi1 correttivo1= new CorrettivoCrisi1(hashCampi);
			// The 2007 slot receives `getRicavi2008` and the 2008 slot receives `getRicavi2009`.
			ricavi20072008.setRicavo2007(correttivo1.getRicavi2008());
			ricavi20072008.setRicavo2008(correttivo1.getRicavi2009());
			
			if (hashCampi.containsKey("KACOR1")) {
				
				if (effettuaCalcoloCorrettivi) {			
					correttivo1.setAnalisiDiscriminante(calcoloCongruita.getValoriCalcolatiAnalisiDiscriminante());	
					correttivo1.setTipoReddito(calcoloCongruita.tipoReddito);
					correttivo1.setNumeroCluster(calcoloCongruita.getDescrizioniGruppiOmogenei().length);
					
					corr1 = CalcoliUtili.roundSas8(correttivo1.getCorrettivoCrisi1(), 0);
					hashCampi.put("KACOR1", String.valueOf(corr1));	
					
					if (logCorrettivoAnticrisi) trace.addAll(correttivo1.getTraceCorrettivo());
				}
				else corr1 = CalcoliUtili.getDoubleValue("KACOR1", hashCampi);
			}
		}
		catch (Exception e) {
			e.printStackTrace();	
		}
		
		return corr1;
	}
	
	/**
	 * Same pattern as corrective 1, keyed on KACOR2: it is computed only if the key exists,
	 * rounded to 0 decimals and stored back, and an exception gives 0.
	 */
	private double getCorrettivoCrisi2(Calcolo calcoloCongruita, boolean logCorrettivoAnticrisi, Vector trace, boolean effettuaCalcoloCorrettivi) {
	
		double corr2 = 0.;
		
		try {
			CorrettivoCrisi2 correttivo2= new CorrettivoCrisi2(hashCampi);
	
			if (hashCampi.containsKey("KACOR2")) {
				
				if (effettuaCalcoloCorrettivi) {
					correttivo2.setAnalisiDiscriminante(calcoloCongruita.getValoriCalcolatiAnalisiDiscriminante());	
					correttivo2.setTipoReddito(calcoloCongruita.tipoReddito);
					correttivo2.setNumeroCluster(calcoloCongruita.getDescrizioniGruppiOmogenei().length);
					
					corr2 = CalcoliUtili.roundSas8(correttivo2.getCorrettivoCrisi2(), 0);
					hashCampi.put("KACOR2", String.valueOf(corr2));
	
					if (logCorrettivoAnticrisi) trace.addAll(correttivo2.getTraceCorrettivo());
				}
				else corr2 = CalcoliUtili.getDoubleValue("KACOR2", hashCampi);
			}
		}
		catch (Exception e) {
			e.printStackTrace();	
		}
		
		return corr2;
	}
	
	/**
	 * Keyed on KACOR3 like the others, but it first builds the territorial weighting that the
	 * corrective needs from the municipality or province code. It is rounded to 0 decimals, stored
	 * back in KACOR3, and an exception gives 0.
	 */
	private double getCorrettivoCrisi3(Calcolo calcoloCongruita, boolean logCorrettivoAnticrisi, Vector trace, boolean effettuaCalcoloCorrettivi) {
						
		double corr3 = 0.;
		
		try {
			CorrettivoCrisi3 correttivo3 = new CorrettivoCrisi3(hashCampi);
			
			if (hashCampi.containsKey("KACOR3")) {
				
				if (effettuaCalcoloCorrettivi) {
					double []ponderazioneTerritoriale = (double []) null;
					
					if(!correttivo3.getCodComuneProvincia().equals("")){
						// Study UG68U always uses provincial clusters. Other studies choose
						// between a cadastral code and a municipality-plus-province code by
						// checking whether CodiceCatastale or Provincia is in `hashCampi`.
						if(((String)hashCampi.get("CodiceStudio")).equalsIgnoreCase("UG68U")){
							ponderazioneTerritoriale = calcoloCongruita.getClustersTerritorialiProvinciali(correttivo3.getNomeFileTerr(), correttivo3.getCodComuneProvincia(), new String[]{correttivo3.getCodComuneProvincia()}, false);
						} else {  
							if (!hashCampi.containsKey("CodiceCatastale") && !hashCampi.containsKey("Provincia")) {
								/* il codice comune dato e' un catastale */
							
								ponderazioneTerritoriale = calcoloCongruita.getClustersTerritoriali(correttivo3.getNomeFileTerr(), correttivo3.getCodComuneProvincia(), 
										new String[] {correttivo3.getCodComuneProvincia()}, false, !correttivo3.isTerrComunale());							
							}								
							else {
								/* il codice comune dato e' un comune + provincia */								
									ponderazioneTerritoriale = calcoloCongruita.getClustersTerritoriali(correttivo3.getNomeFileTerr(), correttivo3.getCodComuneProvincia(), 
											new String[] {correttivo3.getCodComuneProvincia()}, true, !correttivo3.isTerrComunale());	
							
							}
						}
						// The weights are divided by the number of filled-in units from
						// QuadriMultipli, with 0 treated as 1. For example, weights {0.6, 0.4}
						// with 2 units become {0.3, 0.2}. A non-numeric QuadriMultipli throws and
						// is caught by the outer handler.
						double nUnitaCompilate=Integer.parseInt((String)calcoloCongruita.getPosizione().get("QuadriMultipli"));
						if (nUnitaCompilate==0.0)
							nUnitaCompilate=1.0;
						double clusterTerr=0.0;
						try{
							for (int i=0;i<ponderazioneTerritoriale.length;i++) {
								if (nUnitaCompilate==0.0)
									clusterTerr=0.0;
								else
									clusterTerr=(ponderazioneTerritoriale[i])/nUnitaCompilate;						
								ponderazioneTerritoriale[i]=clusterTerr;
							}
						} catch (Exception e){
							MetodiUtili.logEccezioni(e);
						}
					}
					else{
						// Without a territory code, the registry cluster becomes a one-hot vector
						// of 7 weights. For example, cluster 3 sets index 2 to 1, and cluster 0
						// maps to index 0. A cluster above 7 throws and is caught by the outer
						// handler, leaving corr3 at 0.
						int clusterAnagrafico = calcoloCongruita.getClusterAnagrafico(correttivo3.getNomeFileTerr(),
								correttivo3.isTerrComunale() ? "comunale" : "provinciale");						
						ponderazioneTerritoriale = new double[] {0,0,0,0,0,0,0};
						ponderazioneTerritoriale[Math.max(clusterAnagrafico-1,0)] = 1;	
					}
					
					correttivo3.setAnalisiDiscriminante(calcoloCongruita.getValoriCalcolatiAnalisiDiscriminante());
					correttivo3.setNumeroCluster(calcoloCongruita.getDescrizioniGruppiOmogenei().length);

					correttivo3.setPonderazioneTerritoriale(ponderazioneTerritoriale);
                    correttivo3.setTipoReddito(calcoloCongruita.tipoReddito);
					
					corr3 = CalcoliUtili.roundSas8(correttivo3.getCorrettivoCrisi3(), 0);
					hashCampi.put("KACOR3", String.valueOf(corr3));
	
					if (logCorrettivoAnticrisi) trace.addAll(correttivo3.getTraceCorrettivo());
				}
				else corr3 = CalcoliUtili.getDoubleValue("KACOR3", hashCampi);
			}
		}
		catch (Exception e) {
			e.printStackTrace();	
		}
		
		return corr3;
	}
	
	/**
	 * Parses the KNRIST string written by `caricaRicaviNormalita`; a missing key throws. Congruous
	 * means the estimate does not exceed declared revenue.
	 */
	private boolean congruitaPrimaDeiCorrettivi(Calcolo calcolo){

		// ricavo stimato (KNRIST) gia' salvato in hashCampi dal calcolo della normalita'
		double ricavoStimatoCongruitaNormalita = new Double((String) hashCampi.get("KNRIST")).doubleValue();
		double ricavoDichiarato = calcolo.getRicavoDichiarato();
		
		if (ricavoStimatoCongruitaNormalita <= ricavoDichiarato)
			return true;
		else
			return false;
	}
	
	/**
	 * Returns true only for the case "not congruous before, congruous after". Since KFCONG is
	 * rewritten only with "vc" on, with it off KFCONG keeps the value from the normalità step.
	 */
	private boolean congruitaPerEffettoCorrettivi(Calcolo calcolo, boolean congruitaPrimaDeiCorrettivi){

		boolean flagCongruitaDopoCorrettivi = ((String) hashCampi.get("KFCONG")).equalsIgnoreCase("0");
		
		/* NB - congruità per effetto correttivi crisi valorizzato a false nel caso di congruità ante-correttivi */
		if(congruitaPrimaDeiCorrettivi) {
			return false;
		}
		else if (!congruitaPrimaDeiCorrettivi && flagCongruitaDopoCorrettivi)
			return true;
		else
			return false;
	}


	/**
	 * The "n" setting picks the branch. `calcolaNormalita` needs ModelloDichiarazione to be
	 * numeric to derive the income type.
	 */
	private Calcolo attivaNormalita(String codiceStudio, Calcolo calcoloCongruita, boolean isRicalcolo){
			
			// Normalità runs only when the "n" setting is active. Otherwise KNRIST and the other
			// results of this step are the congruity ones, with no extra normalità revenue.
			if (SettaggiSviluppo.getEsito("n")){ 
				int modello = Integer.parseInt((String) hashCampi.get("ModelloDichiarazione"));
				int tipoReddito = UtilityGerico.modelloDichiarazioneToTipologiaReddito(modello);		
				calcolaNormalita(calcoloCongruita, tipoReddito, codiceStudio, isRicalcolo);
			}
			else caricaRicaviNormalita(calcoloCongruita, 0);
		
		return calcoloCongruita;
	}
	
	private void calcolaNormalita(Calcolo calcoloCongruita, int tipoReddito, String codiceStudio,
			boolean isRicalcolo){
		// A fresh controller is created on every call and replaces the field read by `log`.
		normalitaCtrl = new NormalitaCtrl(calcoloCongruita);
		double maggiorRicavoTotale = 0;					
		maggiorRicavoTotale = normalitaCtrl.calcolaNormalita(codiceStudio, tipoReddito, isRicalcolo);
		// The total is stored on the `Calcolo` too, because `log` reads it from there.
		calcoloCongruita.setMaggiorRicavoTotale(maggiorRicavoTotale);
		caricaRicaviNormalita(calcoloCongruita, maggiorRicavoTotale);		
	}
	
	
	/**
	 * Changes the state of the shared `FSMMotoreCalcolo` singleton, which `log` reads to classify
	 * the calculation.
	 */
	public void setStatoCalcolo(StatoMotoreCalcolo stato) {
		FSMMotoreCalcolo.getIstance().cambiaStatoCalcolo(stato);
	}
	
	
	/**
	 * Runs only with the "lx" setting. It creates the XML trace log, records the tables and
	 * results of this calculation and writes it out.
	 */
	private void log(Calcolo calcoloCongruita, Hashtable par_hashCampi) {
		
		if (!SettaggiSviluppo.getEsito("lx")) return;

		String codiceStudio = (String)par_hashCampi.get("CodiceStudio");

			/* log XML */			
			LogsManager logMgr = LogsManager.getInstance(1);
			logMgr.createLog(1, SystemPath.FILE_TRACELOG_XML);

			TipologiaCalcoloType tipologiaCalcolo = null;
			
			// Only three engine states map to a calculation type; any other state leaves
			// `tipologiaCalcolo` null.
			if (FSMMotoreCalcolo.getIstance().getStatoCalcolo().compareTo(StatoMotoreCalcolo.CALCOLO) == 0) {
				tipologiaCalcolo = TipologiaCalcoloType.DEFAULT;
			}
			else if (FSMMotoreCalcolo.getIstance().getStatoCalcolo().compareTo(StatoMotoreCalcolo.SIMULAZIONE_RICAVI) == 0) {
				tipologiaCalcolo = TipologiaCalcoloType.CALCOLO_RICAVI_SIMULATI;
			}
			else if (FSMMotoreCalcolo.getIstance().getStatoCalcolo().compareTo(StatoMotoreCalcolo.RICALCOLO_NE) == 0) {
				tipologiaCalcolo = TipologiaCalcoloType.RICALCOLO_NE;
			}
			
			String [] nomiIndiciNormalita = (String []) null;
			String [] nomiIndiciCoerenza = (String []) null;

			nomiIndiciNormalita = normalitaCtrl.getNomiIndiciNormalita();
			nomiIndiciCoerenza = (String [])calcoloCongruita.getTabellaIndicatoriEconomici().get(codiceStudio);
			
			Vector vAD = calcoloCongruita.getValoriCalcolatiAnalisiDiscriminante();	
			Vector vReg = calcoloCongruita.getValoriCalcolatiRegressione();

			String maggiorRicavoTotale = Double.toString(calcoloCongruita.getMaggiorRicavoTotale());
			String ricavoDichiarato = Double.toString(calcoloCongruita.getRicavoDichiarato());
		
			String[] cluster = calcoloCongruita.getValoriProbabilitaCluster();
			
			logMgr.logCalcolo(SystemPath.FILE_TRACELOG_XML, par_hashCampi, tipologiaCalcolo, nomiIndiciNormalita, nomiIndiciCoerenza, vAD, vReg, maggiorRicavoTotale, ricavoDichiarato, cluster);

			logMgr.writeLog(SystemPath.FILE_TRACELOG_XML);			
	}
	
	
	/* classe di appoggio */
	
	protected class Ricavi0708 {
		
		double ricavo2007 = 0.;
		double ricavo2008 = 0.;
		
		public double getRicavo2007() {
			return ricavo2007;
		}
		public void setRicavo2007(double ricavo2007) {
			this.ricavo2007 = ricavo2007;
		}
		public double getRicavo2008() {
			return ricavo2008;
		}
		public void setRicavo2008(double ricavo2008) {
			this.ricavo2008 = ricavo2008;
		}
	}
		
}
