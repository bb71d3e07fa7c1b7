package libreria.xml.io.log;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.TreeMap;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import libreria.xml.log.TipologiaCalcoloType;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Log XML dei calcoli: per ogni file un documento con radice &lt;traceLog&gt; e un elemento
 * &lt;calcolo&gt; per ogni calcolo registrato (campi della posizione, indicatori, variabili
 * dell'analisi discriminante e della regressione, probabilita' dei cluster e ricavi).
 */
public class LogsManager {

	// un gestore per identificativo
	private static final Hashtable<Integer, LogsManager> istanze = new Hashtable<Integer, LogsManager>();

	// documento in costruzione per ogni file
	private final Hashtable<String, Document> documenti = new Hashtable<String, Document>();

	private LogsManager() {
	}

	/**
	 * Restituisce il gestore dei log con l'identificativo dato, creandolo alla prima richiesta.
	 */
	public static synchronized LogsManager getInstance(int id) {
		// Synchronized on the class. Instances are never removed and last for the whole run.
		LogsManager istanza = istanze.get(Integer.valueOf(id));
		if (istanza == null) {
			istanza = new LogsManager();
			istanze.put(Integer.valueOf(id), istanza);
		}
		return istanza;
	}

	/**
	 * Inizia un nuovo log per il file indicato; un log precedente non ancora scritto viene
	 * scartato.
	 *
	 * @param tipo tipo del log, riportato come attributo della radice
	 * @param file percorso del file XML
	 */
	public void createLog(int tipo, String file) {
		try {
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			Element radice = doc.createElement("traceLog");
			radice.setAttribute("tipo", String.valueOf(tipo));
			// The date is written in the local time zone.
			radice.setAttribute("data", new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date()));
			doc.appendChild(radice);
			// The key is the path string exactly as given, so two spellings of the same file are
			// separate logs.
			documenti.put(file, doc);
		} catch (Exception e) {
			// On failure nothing is stored, so later logCalcolo and writeLog calls for this file
			// do nothing.
			e.printStackTrace();
		}
	}

	/**
	 * Aggiunge al log del file, iniziato con createLog, un calcolo. Gli argomenti null sono
	 * omessi.
	 */
	public void logCalcolo(String file, Hashtable campi, TipologiaCalcoloType tipologia, String[] indiciNormalita,
			String[] indiciCoerenza, Vector variabiliAD, Vector variabiliRegressione, String maggiorRicavoTotale,
			String ricavoDichiarato, String[] probabilitaCluster) {
		Document doc = documenti.get(file);
		// Without a prior createLog the call is silently ignored.
		if (doc == null)
			return;
		Element calcolo = doc.createElement("calcolo");
		if (tipologia != null)
			calcolo.setAttribute("tipologia", tipologia.name());
		doc.getDocumentElement().appendChild(calcolo);

		if (campi != null) {
			Element elCampi = aggiungi(doc, calcolo, "campi");
			// campi in ordine di codice
			TreeMap ordinati = new TreeMap(campi);
			for (Iterator it = ordinati.keySet().iterator(); it.hasNext();) {
				String codice = (String) it.next();
				Element campo = aggiungi(doc, elCampi, "campo");
				campo.setAttribute("codice", codice);
				campo.setAttribute("valore", String.valueOf(ordinati.get(codice)));
			}
		}
		aggiungiElenco(doc, calcolo, "indiciNormalita", "indice", "nome", indiciNormalita);
		aggiungiElenco(doc, calcolo, "indiciCoerenza", "indice", "nome", indiciCoerenza);
		aggiungiElenco(doc, calcolo, "analisiDiscriminante", "variabile", "valore", variabiliAD == null ? null
				: variabiliAD.toArray());
		aggiungiElenco(doc, calcolo, "regressione", "variabile", "valore", variabiliRegressione == null ? null
				: variabiliRegressione.toArray());
		aggiungiElenco(doc, calcolo, "probabilitaCluster", "cluster", "probabilita", probabilitaCluster);
		if (maggiorRicavoTotale != null)
			aggiungi(doc, calcolo, "maggiorRicavoTotale").setTextContent(maggiorRicavoTotale);
		if (ricavoDichiarato != null)
			aggiungi(doc, calcolo, "ricavoDichiarato").setTextContent(ricavoDichiarato);
	}

	/**
	 * Scrive su disco il log del file, sovrascrivendo il file esistente.
	 */
	public void writeLog(String file) {
		Document doc = documenti.get(file);
		if (doc == null)
			return;
		try {
			Transformer t = TransformerFactory.newInstance().newTransformer();
			t.setOutputProperty(OutputKeys.INDENT, "yes");
			t.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
			// Output property of the JDK's built-in transformer that sets a two-space indent.
			t.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
			// The document stays in memory after writing, so later calculations append to it and
			// the next write rewrites the whole file.
			t.transform(new DOMSource(doc), new StreamResult(new File(file)));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static Element aggiungi(Document doc, Element padre, String nome) {
		Element figlio = doc.createElement(nome);
		padre.appendChild(figlio);
		return figlio;
	}

	// elenco numerato da 1: <contenitore><voce numero="1" attributo="valore"/>...</contenitore>
	private static void aggiungiElenco(Document doc, Element padre, String contenitore, String voce,
			String attributo, Object[] valori) {
		// A null array omits the container entirely. An empty array writes an empty container.
		if (valori == null)
			return;
		Element elenco = aggiungi(doc, padre, contenitore);
		for (int i = 0; i < valori.length; i++) {
			Element el = aggiungi(doc, elenco, voce);
			el.setAttribute("numero", String.valueOf(i + 1));
			el.setAttribute(attributo, String.valueOf(valori[i]));
		}
	}

}
