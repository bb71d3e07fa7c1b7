/*
 * Scores one input row against a set of clusters and turns stored regression matrices into revenue
 * estimates. caricaMatrici or caricaMatriciProf first fills the covariance, rmse, per-cluster
 * mean, coefficient and regression matrices through CalcoloSet; the input row and regression
 * variables arrive through their setters. calcola then turns the input's quadratic distance from
 * each cluster mean into cluster probabilities. It computes per-cluster point and minimum revenues
 * and weights them by those probabilities into the Esito, whose explanation lines and per-cluster
 * String arrays each step extends by cluster index. calcolaEtaP reuses the probabilities and point
 * revenues saved by calcola, so it must run after it. Most steps append timestamped lines to an
 * in-memory trace, gated by the trace level.
 */
package jalbelix;

import common.MetodiUtili;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.IOException;
import java.io.Serializable;
import java.util.Date;
import java.util.Vector;

import libreria.gerico.CodiciRegionali;
import libreria.gerico.GericoConstants;
import libreria.io.SystemPath;

import modelEntity.CalcoloSet;

/**
 * Implements GericoConstants to pick up LINE_SEPARATOR, used by scriviTrace; every setter except
 * setVettoreTrace and setCodiceRegione notifies listeners registered through propertyChange.
 */
public class Motore implements Serializable, GericoConstants {
	/**
	 * Probabilities from the last calcola, kept so calcolaEtaP can weight its revenues without
	 * rerunning the discriminant step.
	 */
	private Vector VprobabilitaEtaP = new Vector();
	/**
	 * Floored point revenues from the last calcola; calcolaRicaviStimatiEtaP takes from it the
	 * value for every cluster whose EtaP point revenue is not negative.
	 */
	private Vector ricavoPuntualeEtaP = new Vector();
	/**
	 * Receives, per cluster, the rmse value times the interval width computed in
	 * calcolaRicavoMinimo; entries are appended on every run of that method.
	 */
	private Vector intervalloConfidenzaEtaP = new Vector();
	/**
	 * Transient, so it is not written when the engine is serialized; it backs the add and remove
	 * listener methods and the change events fired by the setters.
	 */
	protected transient PropertyChangeSupport propertyChange = new PropertyChangeSupport(this);
	int fieldPercentualeEsecuzione = 0;
	/**
	 * The default level 9 enables every gated trace block, including the per-cluster details that
	 * need a level above 8.
	 */
	int fieldLivelloTrace = 9;
	/**
	 * Always true, so calcola and calcolaEtaP write their start and end trace lines and the trace
	 * file whatever the trace level.
	 */
	private final boolean TRACE_ENABLED = true;
	/**
	 * Thresholds compared with getLivelloTrace using '>': above TRACE_NO the discriminant step
	 * traces, above TRACE_CALLS the per-cluster helpers, above TRACE_DUMP the revenue summaries.
	 */
	public final int TRACE_NO = 0; 
	public final int TRACE_CALLS = 1;
	public final int TRACE_DUMP = 2;
	public final int TRACE_TIME = 10;
	/**
	 * Middle factor of the quadratic form in calcolaEsponenziale; loaded from the file with suffix
	 * inv and used as it is.
	 */
	Matrice fieldMatriceCovarianza = null;
	/**
	 * One mean matrix per cluster, in cluster order; its size sets the cluster count of the
	 * discriminant step.
	 */
	Vector fieldMatriciMedie = null;
	/**
	 * Input row compared with each cluster mean; its column count is also traced as the number of
	 * variables.
	 */
	Matrice fieldMatriceInput = null;
	/**
	 * Scratch list rebuilt before each trace line; scriviTrace prints its current contents, so
	 * each block clears it first.
	 */
	Vector fieldParametriTrace = null;
	/**
	 * One coefficient row per cluster, multiplied with the regression variables to give point
	 * revenues.
	 */
	Vector fieldMatriciCoefficientiRegressione = null;
	/**
	 * Rmse values read one per cluster from row 0; a single-column matrix is transposed into a row
	 * the first time a point revenue is computed.
	 */
	Matrice fieldMatriceRmse = null;
	/**
	 * Single row of regression variables shared by the point revenue, the minimum revenue and the
	 * EtaP difference.
	 */
	Matrice fieldMatriceVariabiliRegressione = null;
	/**
	 * One square matrix per cluster, used as the middle factor when sizing the minimum-revenue
	 * interval.
	 */
	Vector fieldMatriciRegressione = null;
	Esito fieldEsito = null;
	/**
	 * Number of cluster files that caricaMatrici and caricaMatriciProf read; it must be set before
	 * loading.
	 */
	int fieldNumCluster = 0;
	String fieldPercorsoFile = "";
	/**
	 * Accumulated timestamped trace lines; calcola and calcolaEtaP write the whole list to the
	 * trace file when they finish.
	 */
	private Vector fieldVettoreTrace = new Vector();
	/**
	 * Alternative regression variables for calcolaEtaP; they are subtracted from the main
	 * variables when any EtaP point revenue is negative.
	 */
	Matrice fieldMatriceVariabiliRegressioneEtaP = null;
	/**
	 * Region segment that caricaMatrici puts in the folder path when the study code is regional.
	 */
	private String codiceRegione = "";

	public synchronized void addPropertyChangeListener(PropertyChangeListener listener) {
		propertyChange.addPropertyChangeListener(listener);
	}

	/**
	 * Runs the full estimate with the discriminant probabilities first, because
	 * calcolaRicaviStimati and its helpers add text to the explanation lines and cluster arrays
	 * that step creates, indexed by cluster. Failures in either step are logged and rethrown as
	 * new exceptions of the same type, while trace failures are only logged.
	 */
	public void calcola() throws MatriceException, IOException,VettoreException {
		Vector Vprobabilita = new Vector();
		Vector VricavoPuntuale = new Vector();
		String s = "";
		// Clearing before adding keeps each trace line to this step's own entries.
		getParametriTrace().removeAllElements();
		getParametriTrace().addElement("Inizio Calcola");
		if (TRACE_ENABLED)
			try {
				scriviTrace();
			} catch (Exception e) {
				MetodiUtili.logEccezioni(e);
				}
		try {
			Vprobabilita = calcolaAnalisiDiscriminante();
			// Saved for a later calcolaEtaP call.
			VprobabilitaEtaP = Vprobabilita;
		} catch (IOException e) {
			MetodiUtili.logEccezioni(e);
			throw new IOException();
		} catch (MatriceException e) {
			MetodiUtili.logEccezioni(e);
			throw new MatriceException();
		}
		try {
			calcolaRicaviStimati(Vprobabilita);
		} catch (DimensioniVettoreNonCongruentiException e) {
			MetodiUtili.logEccezioni(e);
			throw new DimensioniVettoreNonCongruentiException();
		} catch (IOException e) {
			MetodiUtili.logEccezioni(e);
			throw new IOException();
		} catch (MatriceException e) {
			MetodiUtili.logEccezioni(e);
			throw new MatriceException();
		}
		getParametriTrace().removeAllElements();
		getParametriTrace().addElement("Fine Calcola");
		if (TRACE_ENABLED)
			try {
				scriviTrace();
				// Writes the whole accumulated trace vector, which this method does not clear, so
				// lines from earlier runs are written again.
				CalcoloSet.scrivi(getVettoreTrace(),libreria.io.SystemPath.FILE_TRACE);
			} catch (Exception e) {
				MetodiUtili.logEccezioni(e); 
				}
	}

	/**
	 * Turns each cluster's quadratic distance d into exp(-0.5 d) normalised over all clusters and
	 * returns the probabilities in cluster order, filling Esito's explanation lines and cluster
	 * arrays on the way. With no mean matrices every loop is skipped and an empty vector is
	 * returned.
	 */
	public Vector calcolaAnalisiDiscriminante() throws MatriceException, IOException {
		int numeroCluster = getMatriciMedie().size();
		double[] numeratori = new double[numeroCluster];
		Vector probabilita = new Vector();
		double sommaProb = 0;
		double sum = 0;
		if (getLivelloTrace() > TRACE_NO) {
			getParametriTrace().removeAllElements();
			getParametriTrace().addElement("Inizio CalcolaAnalisiDiscriminante");
			try {
				scriviTrace();
				} catch (Exception e) { 
					MetodiUtili.logEccezioni(e);
				}
		}
		double appo = 0;
		// Start of the running-minimum search; any numerator below it replaces it.
		double appo1 = 1.7969E308;
		double appo2 = 0;
		try {
			// calcolo esponenziale per ogni cluster
			for (int t = 0; t < numeroCluster; t++) {
				// Distances keep the order of the mean matrices, which fixes the cluster index t
				// used by every later step.
				double n = calcolaEsponenziale((Matrice) getMatriciMedie().elementAt(t));
				numeratori[t] = n;
			}
			//ricerco minimo
			for (int t = 0; t < numeroCluster; t++) {
				appo = numeratori[t];
				if (appo < appo1)
					appo1 = appo; 	
			}
			//sottraggo il minimo
			for (int t = 0; t < numeroCluster; t++) {
				appo2 = numeratori[t] - appo1;
				numeratori[t] = appo2; 	
			}
			// calcolo numeratori
			for (int t = 0; t < numeroCluster; t++) {
				// Continuing the example: exp(0)=1 and exp(-1)≈0.3679 give a sum of ≈1.3679, so
				// the probabilities are ≈0.731 and ≈0.269.
				numeratori[t] = Math.exp(-0.5 * numeratori[t]);
				sum = sum + numeratori[t];
			}
			// The level must be above 8, so with the default level 9 these details are written.
			if (getLivelloTrace() > 8) {
				getParametriTrace().removeAllElements();
				getParametriTrace().addElement("Denominatore ");
				getParametriTrace().addElement(new Double(sum));
				getParametriTrace().addElement("Numero cluster");
				getParametriTrace().addElement(new Integer(numeroCluster));
				getParametriTrace().addElement("Numero variabili");
				getParametriTrace().addElement(new Integer(getMatriceInput().colonne));
				try {
					scriviTrace();
					} catch (Exception e) {
						MetodiUtili.logEccezioni(e);	
					}
			}
			Vector spieg = new Vector();
			Vector vclu = new Vector();
			String[] vclu1 = new String[4];
			MetodiUtili MU = new MetodiUtili();
			for (int t = 0; t < numeroCluster; t++) {
				// The probabilities add to 1 up to rounding; sommaProb is used for the trace line.
				probabilita.addElement(new Double(numeratori[t] / sum));
				sommaProb = sommaProb + numeratori[t] / sum;
				Double pb1 = (Double)probabilita.elementAt(t);
				// Converts to a percentage with three decimals: 0.731059 × 100000 = 73105.9,
				// rounded to 73106, divided by 1000 gives 73.106.
				double pb2 = pb1.doubleValue()*100000;
				long pb  = Math.round(pb2);
				Long pb3 = new Long(pb);
				pb2 = pb3.doubleValue()/1000; 
				// One explanation line per cluster, at index t; calcolaRicavoMinimo and
				// calcolaRicavoPuntuale later append to the line at the same index.
				spieg.addElement("Cluster N. "+(MU.allineaDestra(new Integer(t+1).toString(),2))+" Probabilita' "+(MU.allineaDestra(new Double(pb2).toString(),5)));
				// Fresh array per cluster: slot 0 holds the cluster number and slot 1 the
				// percentage; slot 2 is filled by calcolaRicavoMinimo and slot 3 by
				// calcolaRicavoPuntuale.
				vclu1 = new String[4];
				vclu1[0] = new Integer(t+1).toString();
				vclu1[1] = new Double(pb2).toString();
				vclu.addElement(vclu1);
				if (getLivelloTrace() > 8) {
					getParametriTrace().removeAllElements();
					getParametriTrace().addElement("Cluster N.");
					getParametriTrace().addElement(new Integer(t + 1));
					getParametriTrace().addElement("Numeratore");
					getParametriTrace().addElement(new Double(numeratori[t]));
					getParametriTrace().addElement("Probabilita'");
					getParametriTrace().addElement(probabilita.elementAt(t));
					try {
						scriviTrace();
						} catch (Exception e) { 
							MetodiUtili.logEccezioni(e);	
						}
				}
			}
			// Replaces any earlier explanation list, so each calcola starts its text from these
			// cluster lines.
			getEsito().setSpiegazioni(spieg);
			getEsito().setVettoreCluster(vclu);
			if (getLivelloTrace() > TRACE_NO) {
				getParametriTrace().removeAllElements();
				getParametriTrace().addElement("Fine CalcolaAnalisiDiscriminante");
				getParametriTrace().addElement("Somma Probabilita'");
				getParametriTrace().addElement(new Double(sommaProb));
				getParametriTrace().addElement("Probabilita'");
				getParametriTrace().addElement(probabilita.toString());
				try {
					scriviTrace();
				} catch (Exception e) { 
					MetodiUtili.logEccezioni(e);
				}
			}
			return probabilita;
		} catch (IOException e) {
			MetodiUtili.logEccezioni(e);
			throw new IOException();
		} catch (MatriceException e) {
			MetodiUtili.logEccezioni(e);
			throw new MatriceException();
		}
	}

	/**
	 * Computes the quadratic form (x − m) C (x − m)^T, with x the input row, m the cluster mean
	 * and C the covariance matrix, and returns element (0,0) of the product.
	 */
	private double calcolaEsponenziale(Matrice media) throws MatriceException, IOException {
		double risultato = 0;
		Matrice xmt; 
		Matrice xmt_t; 
		Matrice r;
		if (getLivelloTrace() > TRACE_CALLS) {
			getParametriTrace().removeAllElements();
			getParametriTrace().addElement("Inizio CalcolaEsponenziale");
			try {
				scriviTrace();
			} catch (Exception e) {
				MetodiUtili.logEccezioni(e);
			}
			}
		try {
			xmt = getMatriceInput().sottrai(media);
			xmt_t = xmt.trasposta();
			// With x and m single rows of k columns and C k×k, the product is 1×1, so element
			// (0,0) is the whole result.
			r = xmt.moltiplica(getMatriceCovarianza()).moltiplica(xmt_t);
			risultato = r.elementAt(0, 0);
		} catch (MatriceException e) {
			MetodiUtili.logEccezioni(e);
			throw new MatriceException();
		}
		if (getLivelloTrace() > TRACE_CALLS) {
			getParametriTrace().removeAllElements();
			getParametriTrace().addElement("Fine CalcolaEsponenziale");
			getParametriTrace().addElement("Risultato");
			getParametriTrace().addElement(new Double(risultato));
			try {
				scriviTrace();
			} catch (Exception e) {
				MetodiUtili.logEccezioni(e);
			}
		}
		return risultato;
	}
	/**
	 * Recomputes expected and minimum revenue with the EtaP regression variables, using the
	 * probabilities and point revenues saved by the last calcola. It also needs the Esito
	 * explanation lines and cluster arrays left by that run, which it extends by index.
	 */
	public void calcolaEtaP() throws MatriceException, IOException,VettoreException {
		String s = "";
		getParametriTrace().removeAllElements();
		getParametriTrace().addElement("Inizio Calcola EtaP");
		if (TRACE_ENABLED)
			try {
				scriviTrace();
			} catch (Exception e) {
				MetodiUtili.logEccezioni(e);
				}
		try {
			calcolaRicaviStimatiEtaP(VprobabilitaEtaP);
		} catch (DimensioniVettoreNonCongruentiException e) {
			MetodiUtili.logEccezioni(e);
			throw new DimensioniVettoreNonCongruentiException();
		} catch (IOException e) {
			MetodiUtili.logEccezioni(e);
			throw new IOException();
		} catch (MatriceException e) {
			MetodiUtili.logEccezioni(e);
			throw new MatriceException();
		}
		getParametriTrace().removeAllElements();
		getParametriTrace().addElement("Fine Calcola EtaP");
		if (TRACE_ENABLED)
			try {
				scriviTrace();
				CalcoloSet.scrivi(getVettoreTrace(),libreria.io.SystemPath.FILE_TRACE);
			} catch (Exception e) {
				MetodiUtili.logEccezioni(e); 
				}
	}

	/**
	 * Computes per-cluster point revenues, then the expected revenue as their probability-weighted
	 * sum and the minimum revenue as the weighted sum of per-cluster minima, storing both rounded
	 * in Esito and appending summary lines. Example: point revenues 1000 and 2000 with
	 * probabilities 0.75 and 0.25 give 1250.
	 */
	private void calcolaRicaviStimati(Vector probabilita) throws IOException, VettoreException, MatriceException {
		if (getLivelloTrace() > TRACE_DUMP) {
			getParametriTrace().removeAllElements();
			getParametriTrace().addElement("Inizio calcolaRicaviStimati");
			try {
				scriviTrace();
			} catch (Exception e) {
				MetodiUtili.logEccezioni(e);
			}
			}
		Vector ricavoPuntuale = new Vector();
		try { //calcola ricavo puntuale
			ricavoPuntuale = calcolaRicavoPuntuale();
			ricavoPuntualeEtaP = ricavoPuntuale;
		} catch (IOException e) {
			MetodiUtili.logEccezioni(e);
			throw new IOException();
		} catch (MatriceException e) {
			MetodiUtili.logEccezioni(e);
			throw new MatriceException();
		}
		try {
			// Throws DimensioniVettoreNonCongruentiException when the rmse column count, which
			// sets the number of point revenues, differs from the number of probabilities, which
			// is the number of mean matrices.
			double ra = moltiplicaVector(ricavoPuntuale, probabilita);
			long pb1 = Math.round(ra);
			// Math.round rounds half up into a long, so 1249.5 becomes 1250.
			getEsito().setRicavoAtteso(pb1);
			 
			Vector spieg = getEsito().getSpiegazioni();
			spieg.addElement("Ricavo atteso: "+MetodiUtili.aggiungiPunti(new Long(pb1).toString()));

			// calcolaRicavoMinimo also appends each cluster's minimum to its explanation line and
			// fills slot 2 of each cluster array.
			double rm = moltiplicaVector(calcolaRicavoMinimo(ricavoPuntuale), probabilita);
				pb1 = Math.round(rm);
				getEsito().setRicavoMinimo(pb1);
				spieg.addElement("Ricavo minimo: "+MetodiUtili.aggiungiPunti(new Long(pb1).toString()));
				getEsito().setSpiegazioni(spieg);

				// The declared revenue is read from Esito and is only rounded and reported here.
				long rd2 = Math.round(new Double(getEsito().getRicavoDichiarato()).doubleValue());
				spieg.addElement("Ricavo dichiarato: "+MetodiUtili.aggiungiPunti(new Long(rd2).toString()));
				getEsito().setSpiegazioni(spieg);

				spieg.addElement("");
				spieg.addElement("VARIABILI DI REGRESSIONE: ");
				Vector varreg = matrix2vector(getMatriceVariabiliRegressione());
				getEsito().setSpiegazioni(spieg);
		} catch (DimensioniVettoreNonCongruentiException e) {
			MetodiUtili.logEccezioni(e);
			throw new DimensioniVettoreNonCongruentiException();
		} catch (IOException e) {
			MetodiUtili.logEccezioni(e);
			throw new IOException();
		} catch (MatriceException e) {
			MetodiUtili.logEccezioni(e);
			throw new MatriceException();
		}
		if (getLivelloTrace() > TRACE_DUMP) {
			getParametriTrace().removeAllElements();
			getParametriTrace().addElement("Fine calcolaRicaviStimati");
			getParametriTrace().addElement("Ricavo atteso");
			getParametriTrace().addElement(new Double(getEsito().getRicavoAtteso()));
			getParametriTrace().addElement("Ricavo minimo");
			getParametriTrace().addElement(new Double(getEsito().getRicavoMinimo()));
			try {
				scriviTrace();
			} catch (Exception e) {
				MetodiUtili.logEccezioni(e);
			}
			}
	}

	/**
	 * Works like calcolaRicaviStimati, but builds the point revenues cluster by cluster. A
	 * negative EtaP value is replaced by the value computed from the main variables minus the EtaP
	 * ones, and every other cluster keeps the floored point revenue saved by calcola.
	 */
	private void calcolaRicaviStimatiEtaP(Vector probabilita) throws IOException, VettoreException, MatriceException {
		if (getLivelloTrace() > TRACE_DUMP) {
			getParametriTrace().removeAllElements();
			getParametriTrace().addElement("Inizio calcolaRicaviStimati EtaP");
			try {
				scriviTrace();
			} catch (Exception e) {
				MetodiUtili.logEccezioni(e);
			}
			}
		Vector ricavoPuntuale = new Vector();
		Vector ricavoPuntuale1 = new Vector();
		try { //calcola ricavo puntuale per i segni negativi
			ricavoPuntuale = calcolaRicavoPuntualeEtaP(getMatriceVariabiliRegressioneEtaP());
			// The difference-based revenues are computed at most once, at the first negative
			// value, and only when a negative value exists.
			for(int i=0;i<ricavoPuntuale.size();i++){
				if(((((Double)ricavoPuntuale.elementAt(i)).doubleValue())<0)){
					Matrice ma = getMatriceVariabiliRegressione().sottrai(getMatriceVariabiliRegressioneEtaP());
					ricavoPuntuale1 = calcolaRicavoPuntualeEtaP(ma);
					break;
				}
			}
			// Example: EtaP values -50 and 30, calcola values 800 and 900, and difference values
			// 700 and 850 give 700 and 900.
			for(int i=0;i<ricavoPuntuale.size();i++){
				if(((((Double)ricavoPuntuale.elementAt(i)).doubleValue())<0)){
					// ricavoPuntuale1 is filled at this point because the first loop met the same
					// negative value.
					ricavoPuntuale.setElementAt(ricavoPuntuale1.elementAt(i),i);
				}else{
					// ricavoPuntualeEtaP must hold at least one entry per cluster, so calcola must
					// have run on the same matrices.
					ricavoPuntuale.setElementAt(ricavoPuntualeEtaP.elementAt(i),i);
				}
			}
		} catch (IOException e) {
			MetodiUtili.logEccezioni(e);
			throw new IOException();
		} catch (MatriceException e) {
			MetodiUtili.logEccezioni(e);
			throw new MatriceException();
		}
		try {
			double ra = moltiplicaVector(ricavoPuntuale, probabilita);
			long pb1 = Math.round(ra);
			getEsito().setRicavoAtteso(pb1);
			 
			Vector spieg = getEsito().getSpiegazioni();
			spieg.addElement("Ricavo atteso: "+MetodiUtili.aggiungiPunti(new Long(pb1).toString()));

			double rm = moltiplicaVector(calcolaRicavoMinimo(ricavoPuntuale), probabilita);
				pb1 = Math.round(rm);
				getEsito().setRicavoMinimo(pb1);
				spieg.addElement("Ricavo minimo: "+MetodiUtili.aggiungiPunti(new Long(pb1).toString()));
				getEsito().setSpiegazioni(spieg);

				long rd2 = Math.round(new Double(getEsito().getRicavoDichiarato()).doubleValue());
				spieg.addElement("Ricavo dichiarato: "+MetodiUtili.aggiungiPunti(new Long(rd2).toString()));
				getEsito().setSpiegazioni(spieg);

				spieg.addElement("");
				spieg.addElement("VARIABILI DI REGRESSIONE: ");
				Vector varreg = matrix2vector(getMatriceVariabiliRegressione());
				getEsito().setSpiegazioni(spieg);
		} catch (DimensioniVettoreNonCongruentiException e) {
			MetodiUtili.logEccezioni(e);
			throw new DimensioniVettoreNonCongruentiException();
		} catch (IOException e) {
			MetodiUtili.logEccezioni(e);
			throw new IOException();
		} catch (MatriceException e) {
			MetodiUtili.logEccezioni(e);
			throw new MatriceException();
		}
		if (getLivelloTrace() > TRACE_DUMP) {
			getParametriTrace().removeAllElements();
			getParametriTrace().addElement("Fine calcolaRicaviStimati");
			getParametriTrace().addElement("Ricavo atteso");
			getParametriTrace().addElement(new Double(getEsito().getRicavoAtteso()));
			getParametriTrace().addElement("Ricavo minimo");
			getParametriTrace().addElement(new Double(getEsito().getRicavoMinimo()));
			try {
				scriviTrace();
			} catch (Exception e) {
				MetodiUtili.logEccezioni(e);
			}
			}
	}

	/**
	 * For each cluster t, with c the regression variable row and R_t the cluster's regression
	 * matrix, takes w = 2 × 1.96 × sqrt(c R_t c^T) and returns max(0, point revenue − rmse_t × w).
	 * Example: c R c^T = 4 gives w = 7.84; rmse 100 and point revenue 1000 give 1000 − 784 = 216.
	 */
	private Vector calcolaRicavoMinimo(Vector ricavoPuntuale) throws IOException, MatriceException {
		double risultato = 0;
		double elemMatrice = 0;
		Double elemVectorRicavo = new Double(0);
		Vector ricavoMinimo = new Vector();
		if (getLivelloTrace() > TRACE_CALLS) {
			getParametriTrace().removeAllElements();
			getParametriTrace().addElement("Inizio CalcolaRicavoMinimo");
			try {
				scriviTrace();
			} catch (Exception e) { 
				MetodiUtili.logEccezioni(e);
			}
			}
		try {
			Matrice c = getMatriceVariabiliRegressione();
			Matrice c_t = c.trasposta();
			Matrice elemReg = new Matrice(c.colonne, c.colonne);
			Matrice r = new Matrice(1, 1);
			Vector spieg = getEsito().getSpiegazioni();
			Vector vclu = getEsito().getVettoreCluster();
			String[] vclu1 = new String[4];
			MetodiUtili MU = new MetodiUtili();

			for (int t = 0; t < ricavoPuntuale.size(); t++) {
				// Regression matrices are taken in the same cluster order as the point revenues.
				elemReg = (Matrice) getMatriciRegressione().elementAt(t);
				r = c.moltiplica(elemReg.moltiplica(c_t));
				risultato = r.elementAt(0, 0);
				// A negative form is set to zero so the square root gives 0 instead of NaN.
				if (risultato < 0)
					risultato = 0.0;
				risultato = Math.sqrt(risultato);
				risultato = risultato * 1.96 * 2;
				elemMatrice = getMatriceRmse().elementAt(0, t);
				elemVectorRicavo = (Double) ricavoPuntuale.elementAt(t);
				intervalloConfidenzaEtaP.addElement(new Double(elemMatrice*risultato));
				elemMatrice = ((elemVectorRicavo.doubleValue()) - ((elemMatrice * risultato))); 
				// The minimum revenue never drops below zero.
				if(elemMatrice<0) elemMatrice=0; 
				ricavoMinimo.addElement(new Double(elemMatrice)); 
				long pb = Math.round(((Double)ricavoMinimo.elementAt(t)).doubleValue());
				// Needs the explanation line created for cluster t by the discriminant step; a
				// shorter list makes elementAt throw.
				String sp = (String)spieg.elementAt(t);
				spieg.setElementAt(sp+" Ricavo Minimo " + MetodiUtili.aggiungiPunti(new Long(pb).toString())  ,t);

					vclu1 = (String[])vclu.elementAt(t);
					vclu1[2] = new Long(pb).toString();
					vclu.setElementAt(vclu1,t);
			}

		} catch (MatriceException e) {
			MetodiUtili.logEccezioni(e);
			throw new MatriceException();
		}
		if (getLivelloTrace() > TRACE_CALLS) {
			getParametriTrace().removeAllElements();
			getParametriTrace().addElement("Fine CalcolaRicavoMinimo");
			getParametriTrace().addElement("Ricavo minimo");
			getParametriTrace().addElement(ricavoMinimo.toString());
			try {
				scriviTrace();
			} catch (Exception e) {
				MetodiUtili.logEccezioni(e);
			}
			}
		return ricavoMinimo;
	}

	//restituisce un vettore con un elemento per ogni cluster,
	//per ogni elemento vi e' il rispettivo valore puntuale
	private Vector calcolaRicavoPuntuale() throws IOException, MatriceException {
		Matrice elemRicavo;
		Vector ricavoPuntuale = new Vector();
		//una matrice RMSE ha un solo valore x ogni cluster e per ogni variabile che e'
		//oggetto della found (e ha valore = al ruolo_p per la corrispondente variabile),
		//la matrice RMSE ha dimensione 1 X N Cluster, quindi
		//Quindi la dimensione della RMSE indica il numero dei cluster
		int numeroCluster = getMatriceRmse().colonne;
		if (getLivelloTrace() > TRACE_CALLS) {
			getParametriTrace().removeAllElements();
			getParametriTrace().addElement("Inizio calcolaRicavoPuntuale");
			try {
				scriviTrace();
			} catch (Exception e) {
				MetodiUtili.logEccezioni(e);
			}
			}
		try { //se e' un solo cluster allora si deve trasporlo
			// A single-column rmse is stored back transposed into one row, so this method and
			// calcolaRicavoMinimo read it by column; for example 3×1 becomes 1×3 and gives 3
			// clusters. The change also fires a matriceRmse property event.
			if (numeroCluster == 1) {
				setMatriceRmse(getMatriceRmse().trasposta());
				numeroCluster = getMatriceRmse().colonne;
			}

		} catch (MatriceException e) {
			MetodiUtili.logEccezioni(e);
			throw new MatriceException();
		}
		try {
			Matrice moltiplicaRicavo = new Matrice(1, 1);
			Matrice coeffCluster = new Matrice(1, numeroCluster);
			Matrice coeffCluster_t = new Matrice(1, getMatriceVariabiliRegressione().colonne);
			Vector spieg = getEsito().getSpiegazioni();
			Vector vclu = getEsito().getVettoreCluster();
			String[] vclu1 = new String[4];
			MetodiUtili MU = new MetodiUtili();
			MetodiUtili MU1 = new MetodiUtili();

			// bisogna moltiplicare i vari dal relativo cluster per il valore
			// richiesto di regressione
			for (int t = 0; t < numeroCluster; t++) {
				// Coefficient matrices are taken by rmse column index, so there must be at least
				// as many as rmse columns.
				coeffCluster_t = (Matrice) getMatriciCoefficientiRegressione().elementAt(t); 
				moltiplicaRicavo = coeffCluster_t.moltiplica(getMatriceVariabiliRegressione().trasposta());
				ricavoPuntuale.addElement(new Double(Math.max(0,moltiplicaRicavo.elementAt(0, 0))));
				double pb2 = ((Double)ricavoPuntuale.elementAt(t)).doubleValue();
				long pb  = Math.round(pb2); 
				String sp = (String)spieg.elementAt(t);
				spieg.setElementAt(sp+" Ricavo Puntuale " + MetodiUtili.aggiungiPunti(new Long(pb).toString())  ,t);
				vclu1 = (String[])vclu.elementAt(t);
				// Slot 3 of the cluster array holds the rounded point revenue as text.
				vclu1[3] = new Long(pb).toString();
				vclu.setElementAt(vclu1,t);
					
			}
		} catch (MatriceException e) {
			MetodiUtili.logEccezioni(e);
			throw new MatriceException();
		}
		if (getLivelloTrace() > TRACE_CALLS) {
			getParametriTrace().removeAllElements();
			getParametriTrace().addElement("Fine CalcolaRicavoPuntuale");
			getParametriTrace().addElement("Ricavo puntuale");
			getParametriTrace().addElement(ricavoPuntuale.toString());
			try {
				scriviTrace();
			} catch (Exception e) {
				MetodiUtili.logEccezioni(e);
			}
			}
		return ricavoPuntuale;
	}

	//restituisce un vettore con un elemento per ogni cluster,
	//per ogni elemento vi e' il rispettivo valore puntuale
	private Vector calcolaRicavoPuntualeEtaP(Matrice matriceVariabiliRegressioneEtaP) throws IOException, MatriceException {
		Matrice elemRicavo;
		Vector ricavoPuntuale = new Vector();
		//una matrice RMSE ha un solo valore x ogni cluster e per ogni variabile che e'
		//oggetto della found (e ha valore = al ruolo_p per la corrispondente variabile),
		//la matrice RMSE ha dimensione 1 X N Cluster, quindi
		//Quindi la dimensione della RMSE indica il numero dei cluster
		int numeroCluster = getMatriceRmse().colonne;
		if (getLivelloTrace() > TRACE_CALLS) {
			getParametriTrace().removeAllElements();
			getParametriTrace().addElement("Inizio calcolaRicavoPuntuale EtaP");
			try {
				scriviTrace();
			} catch (Exception e) {
				MetodiUtili.logEccezioni(e);
			}
			}
		try { //se e' un solo cluster allora si deve trasporlo
			// After calcola has run, the rmse is already a row of several columns, so this branch
			// changes nothing unless the matrix still has one column.
			if (numeroCluster == 1) {
				setMatriceRmse(getMatriceRmse().trasposta());
				numeroCluster = getMatriceRmse().colonne;
			}

		} catch (MatriceException e) {
			MetodiUtili.logEccezioni(e);
			throw new MatriceException();
		}
		try {
			Matrice moltiplicaRicavo = new Matrice(1, 1);
			Matrice coeffCluster = new Matrice(1, numeroCluster);
			Matrice coeffCluster_t = new Matrice(1, getMatriceVariabiliRegressioneEtaP().colonne);
			Vector spieg = getEsito().getSpiegazioni();
			Vector vclu = getEsito().getVettoreCluster();
			String[] vclu1 = new String[4];
			MetodiUtili MU = new MetodiUtili();
			MetodiUtili MU1 = new MetodiUtili();

			// bisogna moltiplicare i vari dal relativo cluster per il valore
			// richiesto di regressione
			for (int t = 0; t < numeroCluster; t++) {
				coeffCluster_t = (Matrice) getMatriciCoefficientiRegressione().elementAt(t); 
				moltiplicaRicavo = coeffCluster_t.moltiplica(matriceVariabiliRegressioneEtaP.trasposta());
				ricavoPuntuale.addElement(new Double(moltiplicaRicavo.elementAt(0, 0)));
				double pb2 = ((Double)ricavoPuntuale.elementAt(t)).doubleValue();
				long pb  = Math.round(pb2); 
				String sp = (String)spieg.elementAt(t);
				spieg.setElementAt(sp+" Ricavo Puntuale EtaP" + MetodiUtili.aggiungiPunti(new Long(pb).toString())  ,t);
				vclu1 = (String[])vclu.elementAt(t);
				vclu1[3] = new Long(pb).toString();
				vclu.setElementAt(vclu1,t);
					
			}
		} catch (MatriceException e) {
			MetodiUtili.logEccezioni(e);
			throw new MatriceException();
		}
		if (getLivelloTrace() > TRACE_CALLS) {
			getParametriTrace().removeAllElements();
			getParametriTrace().addElement("Fine CalcolaRicavoPuntuale EtaP");
			getParametriTrace().addElement("Ricavo puntuale EtaP");
			getParametriTrace().addElement(ricavoPuntuale.toString());
			try {
				scriviTrace();
			} catch (Exception e) {
				MetodiUtili.logEccezioni(e);
			}
			}
		return ricavoPuntuale;
	}
	/**
	 * Loads every model matrix for a study code through CalcoloSet's shared file name, setting the
	 * name, reading and then taking the matrix in that order for each file. Files lie under the
	 * lower-cased code's folder, or code/region_code/ for regional codes, named code + suffix +
	 * .ser: inv for covariance, rms for rmse, then m, c, r plus 1..numCluster for means,
	 * coefficients and regression matrices. Example: code XY with 2 clusters reads xy/xym1.ser and
	 * xy/xym2.ser.
	 */
	public void caricaMatrici(String codStudio) throws IOException, ClassNotFoundException {
		try {
			String codiceStudio = codStudio.toLowerCase();
			String path = (CodiciRegionali.isCodiceStudioRegionale(codiceStudio) ? codiceStudio.concat(SystemPath.FILE_SEPARATOR_JAR).concat(codiceRegione).concat("_").concat(codiceStudio).concat(SystemPath.FILE_SEPARATOR_JAR):codiceStudio.concat(SystemPath.FILE_SEPARATOR_JAR));
			String s1 = "inv";
			String s2 = ".ser";
			CalcoloSet.setNomeFile(path.concat(codiceStudio).concat(s1).concat(s2));
			CalcoloSet.leggiMatrici();
			setMatriceCovarianza(CalcoloSet.getMatrice());
			// carico le matrici RMSE
			s1 = "rms";
			CalcoloSet.setNomeFile(path.concat(codiceStudio).concat(s1).concat(s2));
			CalcoloSet.leggiMatrici();
			setMatriceRmse(CalcoloSet.getMatrice());
			// carico matriciMedie
			s1 = "m";
			Vector medie = new Vector();
			// numCluster must be set beforehand; with 0 the mean, coefficient and regression lists
			// stay empty.
			for (int i = 1; i < getNumCluster() + 1; i++) {
				CalcoloSet.setNomeFile(path.concat(codiceStudio).concat(s1).concat(Integer.toString(i).concat(s2)));
				CalcoloSet.leggiMatrici();
				medie.addElement(CalcoloSet.getMatrice());
			}
			setMatriciMedie(medie);
			// carico matriciCoefficientiRegressione
			s1 = "c";
			medie = new Vector();
			for (int i = 1; i < getNumCluster() + 1; i++) {
				CalcoloSet.setNomeFile(path.concat(codiceStudio).concat(s1).concat(Integer.toString(i).concat(s2)));
				CalcoloSet.leggiMatrici();
				medie.addElement(CalcoloSet.getMatrice());
			}
			setMatriciCoefficientiRegressione(medie);
			// carico matriciRegressione
			s1 = "r";
			medie = new Vector();
			for (int i = 1; i < getNumCluster() + 1; i++) {
				CalcoloSet.setNomeFile(path.concat(codiceStudio).concat(s1).concat(Integer.toString(i).concat(s2)));
				CalcoloSet.leggiMatrici();
				medie.addElement(CalcoloSet.getMatrice());
			}
			setMatriciRegressione(medie);

		} catch (IOException e1) {
			MetodiUtili.logEccezioni(e1);
			throw new IOException();
		} catch (ClassNotFoundException e2) {
			MetodiUtili.logEccezioni(e2);
			throw new ClassNotFoundException();
		}

	}

	/**
	 * Same loading sequence on a different file set: the folder keeps the code's case while file
	 * names use it lower-cased, there is no regional folder, and the suffixes are rmt for the rmse
	 * and n, d, s followed by the cluster number for means, coefficients and regression matrices.
	 */
	public void caricaMatriciProf(String codiceStudio) throws IOException, ClassNotFoundException {
		try {
			String s1 = "inv";
			String s2 = ".ser";
			CalcoloSet.setNomeFile(codiceStudio + SystemPath.FILE_SEPARATOR_JAR + codiceStudio.toLowerCase() + s1 + s2);
			CalcoloSet.leggiMatrici();
			setMatriceCovarianza(CalcoloSet.getMatrice());
			// carico le matrici RMT
			s1 = "rmt";
			CalcoloSet.setNomeFile(codiceStudio + SystemPath.FILE_SEPARATOR_JAR + codiceStudio.toLowerCase() + s1 + s2);
			CalcoloSet.leggiMatrici();
			setMatriceRmse(CalcoloSet.getMatrice());
			// carico matriciMedie
			s1 = "n";
			Vector medie = new Vector();
			for (int i = 1; i < getNumCluster() + 1; i++) {
				CalcoloSet.setNomeFile(codiceStudio + SystemPath.FILE_SEPARATOR_JAR + codiceStudio.toLowerCase() + s1 + Integer.toString(i) + s2);
				CalcoloSet.leggiMatrici();
				medie.addElement(CalcoloSet.getMatrice());
			}
			setMatriciMedie(medie);
			// carico matriciCoefficientiRegressione
			s1 = "d";
			medie = new Vector();
			for (int i = 1; i < getNumCluster() + 1; i++) {
				CalcoloSet.setNomeFile(codiceStudio + SystemPath.FILE_SEPARATOR_JAR + codiceStudio.toLowerCase() + s1 + Integer.toString(i) + s2);
				CalcoloSet.leggiMatrici();
				medie.addElement(CalcoloSet.getMatrice());
			}
			setMatriciCoefficientiRegressione(medie);
			// carico matriciRegressione
			s1 = "s";
			medie = new Vector();
			for (int i = 1; i < getNumCluster() + 1; i++) {
				CalcoloSet.setNomeFile(codiceStudio + SystemPath.FILE_SEPARATOR_JAR + codiceStudio.toLowerCase() + s1 + Integer.toString(i) + s2);
				CalcoloSet.leggiMatrici();
				medie.addElement(CalcoloSet.getMatrice());
			}
			setMatriciRegressione(medie);
		} catch (IOException e1) {
			MetodiUtili.logEccezioni(e1);
			throw new IOException();
		} catch (ClassNotFoundException e2) {
			MetodiUtili.logEccezioni(e2);
			throw new ClassNotFoundException();
		}

	}

	public void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
		propertyChange.firePropertyChange(propertyName, oldValue, newValue);
	}

	/**
	 * Created on first access; if construction throws, the error is printed and null is returned.
	 */
	public Esito getEsito() {
		if (fieldEsito == null) {
			try {
				fieldEsito = new Esito();
			} catch (java.lang.Throwable exception) {
				System.err.println("Exception creating esito property.");
			}
		}
		return fieldEsito;
	}
	
	public int getLivelloTrace() {
		return fieldLivelloTrace;
	}

	/**
	 * The matrix getters create an empty 0×0 matrix on first access, so callers get an empty
	 * object until a setter or loader supplies data; on a construction error they print it and
	 * return null.
	 */
	public Matrice getMatriceCovarianza() {
		if (fieldMatriceCovarianza == null) {
			try {
				fieldMatriceCovarianza = new Matrice(0, 0);
			} catch (java.lang.Throwable exception) {
				System.err.println("Exception creating matriceCovarianza property.");
			}
		}
		return fieldMatriceCovarianza;
	}

	public Matrice getMatriceInput() {
		if (fieldMatriceInput == null) {
			try {
				fieldMatriceInput = new Matrice(0, 0);
			} catch (java.lang.Throwable exception) {
				System.err.println("Exception creating matriceInput property.");
			}
		}
		return fieldMatriceInput;
	}

	public Matrice getMatriceRmse() {
		if (fieldMatriceRmse == null) {
			try {
				fieldMatriceRmse = new Matrice(0, 0);
			} catch (java.lang.Throwable exception) {
				System.err.println("Exception creating matriceRmse property.");
			}
		}
		return fieldMatriceRmse;
	}

	public Matrice getMatriceVariabiliRegressione() {
		if (fieldMatriceVariabiliRegressione == null) {
			try {
				fieldMatriceVariabiliRegressione = new Matrice(0, 0);
			} catch (java.lang.Throwable exception) {
				System.err.println("Exception creating matriceVariabiliRegressione property.");
			}
		}
		return fieldMatriceVariabiliRegressione;
	}
	
	public Matrice getMatriceVariabiliRegressioneEtaP() {
		if (fieldMatriceVariabiliRegressioneEtaP== null) {
			try {
				fieldMatriceVariabiliRegressioneEtaP = new Matrice(0, 0);
			} catch (java.lang.Throwable exception) {
				System.err.println("Exception creating matriceVariabiliRegressioneEtaP property.");
			}
		}
		return fieldMatriceVariabiliRegressioneEtaP;
	}
	/**
	 * The list getters likewise start from an empty Vector.
	 */
	public Vector getMatriciCoefficientiRegressione() {
		if (fieldMatriciCoefficientiRegressione == null) {
			try {
				fieldMatriciCoefficientiRegressione = new Vector();
			} catch (java.lang.Throwable exception) {
				System.err.println("Exception creating matriciCoefficientiRegressione property.");
			}
		}
		return fieldMatriciCoefficientiRegressione;
	}
	public Vector getMatriciMedie() {
		if (fieldMatriciMedie == null) {
			try {
				fieldMatriciMedie = new Vector();
			} catch (java.lang.Throwable exception) {
				System.err.println("Exception creating matriciMedie property.");
			}
		}
		return fieldMatriciMedie;
	}
	
	public Vector getMatriciRegressione() {
		if (fieldMatriciRegressione == null) {
			try {
				fieldMatriciRegressione = new Vector();
			} catch (java.lang.Throwable exception) {
				System.err.println("Exception creating matriciRegressione property.");
			}
		}
		return fieldMatriciRegressione;
	}
	public int getNumCluster() {
		return fieldNumCluster;
	}

	/**
	 * One shared scratch list serves every trace line; each trace block clears and refills this
	 * same list.
	 */
	public Vector getParametriTrace() {
		if (fieldParametriTrace == null) {
			try {
				fieldParametriTrace = new Vector();
			} catch (java.lang.Throwable exception) {
				System.err.println("Exception creating parametriTrace property.");
			}
		}
		return fieldParametriTrace;
	}
	public int getPercentualeEsecuzione() {
		return fieldPercentualeEsecuzione;
	}
	public Vector getVettoreTrace() {
		return fieldVettoreTrace;
	}

	/**
	 * Copies a single-row matrix into a Vector of Double, column by column; any other row count
	 * throws DimensioneMatriceErrataException.
	 */
	public static Vector matrix2vector(Matrice matrice) throws MatriceException {
		if (matrice.righe != 1)
			throw new DimensioneMatriceErrataException();
		Vector vet = new Vector();
		try {
			for (int j = 0; j < matrice.colonne; j++)
				vet.addElement(new Double(matrice.elementAt(0, j)));
			return vet;
		} catch (MatriceException e) {
			MetodiUtili.logEccezioni(e);
			throw new MatriceException();
		}
	}


	/**
	 * Dot product of two Double vectors of equal size; empty vectors give 0 and different sizes
	 * throw DimensioniVettoreNonCongruentiException. Example: (1000, 2000)·(0.75, 0.25) = 1250.
	 */
	public double moltiplicaVector(Vector v, Vector w) throws VettoreException {
		double somma = 0; 
		if (v.size() != w.size())
			throw new DimensioniVettoreNonCongruentiException();
		for (int j = 0; j < v.size(); j++) {
			somma = somma + (((Double) v.elementAt(j)).doubleValue() * ((Double) w.elementAt(j)).doubleValue()); 
									}
		return somma;  
	}

	public synchronized void removePropertyChangeListener(PropertyChangeListener listener) {
		propertyChange.removePropertyChangeListener(listener);
	}

	/**
	 * Appends one line made of the current date formatted by MetodiUtili, the toString form of the
	 * trace list such as [Risultato, 3.5], and LINE_SEPARATOR. Errors are logged, never thrown.
	 */
	private void scriviTrace() {
		try {
			Date d = new Date();
			new MetodiUtili();
			String rigaOra = MetodiUtili.dataAStringa(d);
			String rigaTrace = getParametriTrace().toString();
			rigaOra = rigaOra.concat(rigaTrace);
			getVettoreTrace().addElement(rigaOra+LINE_SEPARATOR);
		} catch (Exception e) { 
			MetodiUtili.logEccezioni(e);
		}
	}

	/**
	 * Each setter stores the value and fires a property change carrying the old and the new value
	 * to registered listeners.
	 */
	public void setEsito(Esito esito) {
		Esito oldValue = fieldEsito;
		fieldEsito = esito;
		firePropertyChange("esito", oldValue, esito);
	}

	public void setLivelloTrace(int livelloTrace) {
		int oldValue = fieldLivelloTrace;
		fieldLivelloTrace = livelloTrace;
		firePropertyChange("livelloTrace", new Integer(oldValue), new Integer(livelloTrace));
	}

	public void setMatriceCovarianza(Matrice matriceCovarianza) {
		Matrice oldValue = fieldMatriceCovarianza;
		fieldMatriceCovarianza = matriceCovarianza;
		firePropertyChange("matriceCovarianza", oldValue, matriceCovarianza);
	}

	public void setMatriceInput(Matrice matriceInput) {
		Matrice oldValue = fieldMatriceInput;
		fieldMatriceInput = matriceInput;
		firePropertyChange("matriceInput", oldValue, matriceInput);
	}

	public void setMatriceRmse(Matrice matriceRmse) {
		Matrice oldValue = fieldMatriceRmse;
		fieldMatriceRmse = matriceRmse;
		firePropertyChange("matriceRmse", oldValue, matriceRmse);
	}

	public void setMatriceVariabiliRegressione(Matrice matriceVariabiliRegressione) {
		Matrice oldValue = fieldMatriceVariabiliRegressione;
		fieldMatriceVariabiliRegressione = matriceVariabiliRegressione;
		firePropertyChange("matriceVariabiliRegressione", oldValue, matriceVariabiliRegressione);
	}
	
	public void setMatriceVariabiliRegressioneEtaP(Matrice matriceVariabiliRegressioneEtaP) {
		Matrice oldValue = fieldMatriceVariabiliRegressioneEtaP;
		fieldMatriceVariabiliRegressioneEtaP = matriceVariabiliRegressioneEtaP;
		firePropertyChange("matriceVariabiliRegressioneEtaP", oldValue, matriceVariabiliRegressioneEtaP);
	}
	public void setMatriciCoefficientiRegressione(Vector matriciCoefficientiRegressione) {
		Vector oldValue = fieldMatriciCoefficientiRegressione;
		fieldMatriciCoefficientiRegressione = matriciCoefficientiRegressione;
		firePropertyChange("matriciCoefficientiRegressione", oldValue, matriciCoefficientiRegressione);
	}
	public void setMatriciMedie(Vector matriciMedie) {
		Vector oldValue = fieldMatriciMedie;
		fieldMatriciMedie = matriciMedie;
		firePropertyChange("matriciMedie", oldValue, matriciMedie);
	}
	
	public void setMatriciRegressione(Vector matriciRegressione) {
		Vector oldValue = fieldMatriciRegressione;
		fieldMatriciRegressione = matriciRegressione;
		firePropertyChange("matriciRegressione", oldValue, matriciRegressione);
	}
	public void setNumCluster(int numCluster) {
		int oldValue = fieldNumCluster;
		fieldNumCluster = numCluster;
		firePropertyChange("numCluster", new Integer(oldValue), new Integer(numCluster));
	}
	public void setParametriTrace(Vector parametriTrace) {
		Vector oldValue = fieldParametriTrace;
		fieldParametriTrace = parametriTrace;
		firePropertyChange("parametriTrace", oldValue, parametriTrace);
	}
	public void setPercentualeEsecuzione(int percentualeEsecuzione) {
		int oldValue = fieldPercentualeEsecuzione;
		fieldPercentualeEsecuzione = percentualeEsecuzione;
		firePropertyChange("percentualeEsecuzione", new Integer(oldValue), new Integer(percentualeEsecuzione));
	}
	public void setPercorsoFile(String percorsoFile) {
		String oldValue = fieldPercorsoFile;
		fieldPercorsoFile = percorsoFile;
		firePropertyChange("percorsoFile", oldValue, percorsoFile);
	}
	/**
	 * Replaces the trace list without firing a change event.
	 */
	public void setVettoreTrace(Vector vettoreTrace) {
		fieldVettoreTrace = vettoreTrace;
	}

	/**
	 * Builds a 1×n matrix from a Vector of Double, writing each element to row righe − 1, which is
	 * row 0. Index errors are logged and rethrown as new exceptions of the same type, and elements
	 * that are not Double raise ClassCastException.
	 */
	public static Matrice vector2matrix(Vector Vettore) throws MatriceException {
		try {
			Matrice mat = new Matrice(1, Vettore.size());
			for (int j = 0; j < Vettore.size(); j++) {
				try {
					mat.setElementAt(mat.righe - 1, j, ((Double) Vettore.elementAt(j)).doubleValue());
				} catch (IndiceRigaMatriceOutOfRange Riga) {
					MetodiUtili.logEccezioni(Riga);
					throw new IndiceRigaMatriceOutOfRange();
				} catch (IndiceColonnaMatriceOutOfRange Colonna) {
					MetodiUtili.logEccezioni(Colonna);
					throw new IndiceColonnaMatriceOutOfRange();
				}
			}
			return mat;
		} catch (DimensioneMatriceErrataException e) {
			MetodiUtili.logEccezioni(e);
			throw new DimensioneMatriceErrataException();
		}
	}

	/**
	 * Plain assignment with no change event; it must come before caricaMatrici for regional study
	 * codes.
	 */
	public void setCodiceRegione(String codRegione){
		this.codiceRegione = codRegione;
	}

}
