package modelSession;

import beansUtility.BeanStudioInElaborazione;
import beansUtility.VariabileInElenco;

import calcolo.Calcolo;

import common.MetodiUtili;

import java.lang.reflect.Field;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;


import libreria.io.LettoreRisorse;
import libreria.io.SystemPath;
import libreria.xml.io.territorialita.TerritorialitaXmlSet;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Dati dell'esito di un calcolo per la finestra dei risultati e per la stampa: gruppi omogenei
 * con le probabilita', indicatori di coerenza, elenchi delle variabili dello studio e
 * territorialita' (ponderate, semplici e descrittive).
 */
public class Esito {

	/** Gruppo omogeneo: probabilita' per 100000 come testo ("087654" = 0,87654) e descrizione. */
	public static class myCluster {
		/**
		 * The probability is text; it is not parsed here.
		 */
		public String ValoreCluster;
		public String DescrizioneCluster;
	}

	/** Territorialita' ponderata: livello, numero dei cluster territoriali (testo), titolo. */
	public static class myTerrPondParam {
		public String livelloTerr;
		public String numCluster;
		public String tipoTerr;
	}

	/** Riga descrittiva: titolo e descrizione del valore. */
	public static class myDescrzioniDue {
		public String miaDescrizione;
		public String mioDescValore;
	}

	/** Riga con valore: descrizione del cluster territoriale e quota delle unita' locali. */
	public static class myDescrzioniValore {
		public String miaDescrizione;
		public double mioValore;
	}

	public myCluster[] myClusterS = new myCluster[0];

	/** Indicatori di coerenza del calcolo. */
	public Object[] myIndicatori = new Object[0];

	public myTerrPondParam[] myTerrPondParamS = new myTerrPondParam[0];

	public Vector elencoVariabiliAD = new Vector();

	public Vector elencoVariabiliReg = new Vector();

	private Calcolo calcolo;

	private TerritorialitaXmlSet terrXmlSet = null;

	/**
	 * @param calcolo calcolo eseguito
	 * @param campi campi della posizione; l'esito legge i valori dalla tabella del calcolo
	 */
	public Esito(Calcolo calcolo, Hashtable campi) {
		this.calcolo = calcolo;
	}

	public Calcolo getIstanzaCalcolo() {
		return calcolo;
	}

	/** Messaggio del calcolo sui ricavi, aggiunto ai valori di adeguamento. */
	public String getMessaggioRicavi() {
		// A null message becomes an empty string, so callers can append it directly.
		String messaggio = calcolo.getMessaggioRicavi();
		return messaggio == null ? "" : messaggio;
	}

	/** Gruppi omogenei dello studio ("n - descrizione") con le probabilita' calcolate. */
	public void setClusters() {
		String[] descrizioni = calcolo.getDescrizioniGruppiOmogenei();
		String[] probabilita = calcolo.getValoriProbabilitaCluster();
		myClusterS = new myCluster[descrizioni.length];
		for (int i = 0; i < descrizioni.length; i++) {
			myClusterS[i] = new myCluster();
			myClusterS[i].DescrizioneCluster = (i + 1) + " - " + descrizioni[i];
			// Numbering starts at 1. Missing probabilities become "0", and extra ones are ignored.
			myClusterS[i].ValoreCluster = (i < probabilita.length) ? probabilita[i] : "0";
		}
	}

	public void caricaIndicatori() {
		myIndicatori = calcolo.getIndici();
	}

	/**
	 * Elenchi delle variabili dell'analisi discriminante e della regressione dello studio (file
	 * SystemPath.ELENCO_VARIABILI); vuoti se lo studio non vi compare.
	 */
	public void caricaVettoriElenchiVariabili(BeanStudioInElaborazione beanStudio) {
		elencoVariabiliAD = new Vector();
		elencoVariabiliReg = new Vector();
		try {
			Document documento = new LettoreRisorse().leggiXmlDaJar(SystemPath.ELENCO_VARIABILI);
			NodeList studi = documento.getElementsByTagName("codiceStudio");
			for (int i = 0; i < studi.getLength(); i++) {
				Element studio = (Element) studi.item(i);
				String tipo = studio.getAttribute("tipoReddito");
				// The study name is matched ignoring case. An empty tipoReddito attribute applies
				// to every income type; otherwise it must equal the bean's value as decimal text.
				if (!studio.getAttribute("nome").equalsIgnoreCase(beanStudio.getCodiceStudio())
						|| (tipo.length() > 0 && !tipo.equals(String.valueOf(beanStudio.getTipoReddito()))))
					continue;
				NodeList variabili = studio.getElementsByTagName("variabile");
				for (int j = 0; j < variabili.getLength(); j++) {
					Element v = (Element) variabili.item(j);
					VariabileInElenco variabile = new VariabileInElenco(v.getAttribute("numero"), v
							.getAttribute("descrizione"));
					// Any type other than "AD", including a missing attribute, goes to the
					// regression list.
					if (v.getAttribute("tipo").equalsIgnoreCase("AD"))
						elencoVariabiliAD.addElement(variabile);
					else
						elencoVariabiliReg.addElement(variabile);
				}
			}
		} catch (Exception e) {
			// On error the lists keep whatever was read before it.
			MetodiUtili.logEccezioni(e);
		}
	}

	public Vector<VariabileInElenco> getElencoVariabiliAD() {
		return elencoVariabiliAD;
	}

	public Vector<VariabileInElenco> getElencoVariabiliReg() {
		return elencoVariabiliReg;
	}

	/**
	 * Parametri delle territorialita' ponderate dalla prima fino a ultimoIndice compreso: il
	 * livello, il numero dei cluster e il titolo del file corrispondente della lista.
	 */
	public void caricaParametriTerrPond(int ultimoIndice, List<String> fileTerr) {
		// fileTerr must hold at least ultimoIndice + 1 entries. An ultimoIndice of -1 gives an
		// empty array.
		myTerrPondParamS = new myTerrPondParam[ultimoIndice + 1];
		for (int k = 0; k <= ultimoIndice; k++) {
			String file = fileTerr.get(k);
			myTerrPondParamS[k] = new myTerrPondParam();
			myTerrPondParamS[k].livelloTerr = getTerrXmlSet().getLivello(file);
			myTerrPondParamS[k].numCluster = String.valueOf(getTerrXmlSet().getDescrizioniCluster(file).size());
			myTerrPondParamS[k].tipoTerr = getTerrXmlSet().getTitolo(file);
		}
	}

	/**
	 * Territorialita' ponderata k: per ogni cluster territoriale del file k della lista la
	 * descrizione e la quota delle unita' locali che il calcolo vi ha contato.
	 */
	public myDescrzioniValore[] setTerrPond(int k, List<String> fileTerr) {
		Vector<String> descrizioni = getTerrXmlSet().getDescrizioniCluster(fileTerr.get(k));
		// Weights become shares of their total: for example, {2, 6} gives 0.25 and 0.75. With no
		// weights, a total of 0, or more descriptions than weights, the extra rows get 0.
		double[] pesi = (double[]) valoreRegistrato("terrPonderate", k);
		double totale = 0;
		for (int j = 0; pesi != null && j < pesi.length; j++)
			totale += pesi[j];
		myDescrzioniValore[] righe = new myDescrzioniValore[descrizioni.size()];
		for (int j = 0; j < righe.length; j++) {
			righe[j] = new myDescrzioniValore();
			righe[j].miaDescrizione = descrizioni.elementAt(j);
			righe[j].mioValore = (pesi != null && j < pesi.length && totale > 0) ? pesi[j] / totale : 0;
		}
		return righe;
	}

	/**
	 * Territorialita' semplici: per ogni file della lista registrato dal calcolo il titolo e la
	 * descrizione del cluster che il calcolo ha scritto nel campo corrispondente.
	 */
	public myDescrzioniDue[] setTerrSempl(List<String> fileTerr) {
		Vector<myDescrzioniDue> righe = new Vector<myDescrzioniDue>();
		for (int i = 0; i < fileTerr.size(); i++) {
			Object campo = valoreRegistrato("terrSemplici", i);
			// Stops at the first unregistered entry, so the result can be shorter than fileTerr.
			if (campo == null)
				break;
			// The field value is read as a double and truncated, so 3.0 gives cluster 3.
			int cluster = (int) calcolo.getDoubleValue(campo.toString());
			righe.addElement(descrizione(fileTerr.get(i), cluster));
		}
		return righe.toArray(new myDescrzioniDue[righe.size()]);
	}

	/**
	 * Territorialita' solo descrittive: per ogni file della lista il titolo e la descrizione del
	 * cluster del domicilio fiscale.
	 */
	public myDescrzioniDue[] setTerrSoloDescr(List<String> fileTerr) {
		myDescrzioniDue[] righe = new myDescrzioniDue[fileTerr.size()];
		for (int i = 0; i < righe.length; i++) {
			String file = fileTerr.get(i);
			righe[i] = descrizione(file, calcolo.getClusterAnagrafico(file, getTerrXmlSet().getLivello(file)));
		}
		return righe;
	}

	// titolo del file e descrizione del suo cluster (1..n)
	private myDescrzioniDue descrizione(String file, int cluster) {
		Vector<String> descrizioni = getTerrXmlSet().getDescrizioniCluster(file);
		myDescrzioniDue riga = new myDescrzioniDue();
		riga.miaDescrizione = getTerrXmlSet().getTitolo(file);
		// Clusters are 1-based. Zero, negative values, or values past the list get the fallback
		// text.
		if (cluster >= 1 && cluster <= descrizioni.size())
			riga.mioDescValore = "Cluster " + cluster + " - " + descrizioni.elementAt(cluster - 1);
		else
			riga.mioDescValore = "Cluster territoriale non individuato";
		return riga;
	}

	/*
	 * Elemento k dell'insieme che il calcolo registra sull'istanza (impostaTerrPonderata per i pesi
	 * delle territorialita' ponderate, addTerr per i campi delle semplici): il calcolo non li
	 * espone, per cui si leggono dal suo campo. null se assente.
	 */
	private Object valoreRegistrato(String nomeCampo, int k) {
		try {
			// This depends on the private field names of Calcolo. If one is renamed, or is not a
			// Vector, the result is null and the exception is only logged.
			Field campo = Calcolo.class.getDeclaredField(nomeCampo);
			campo.setAccessible(true);
			Vector valori = (Vector) campo.get(calcolo);
			return (k < valori.size()) ? valori.elementAt(k) : null;
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
			return null;
		}
	}

	private TerritorialitaXmlSet getTerrXmlSet() {
		// The XML is loaded on first use and reused for the life of this Esito.
		if (terrXmlSet == null)
			terrXmlSet = new TerritorialitaXmlSet(SystemPath.FILE_TERRITORIALITA_XML);
		return terrXmlSet;
	}

}
