package libreria.xml.io.territorialita;

import common.MetodiUtili;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;


import libreria.io.LettoreRisorse;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Lettura della mappatura delle territorialita' (mappaturaTerritorialita.xml):
 * <pre>
 * &lt;mappaturaTerritorialita&gt;
 *   &lt;file nome="comtr" livello="comunale" titolo="..."&gt;
 *     &lt;cluster numero="1" descrizione="..."/&gt;
 *   &lt;/file&gt;
 *   &lt;studio nome="UM11U" [tipoReddito="1"] file="comtr sm21ter"/&gt;
 * </pre>
 * Per ogni studio i file territoriali che il calcolo usa, nell'ordine in cui li registra; per
 * ogni file il titolo, il livello (comunale, provinciale, regionale) e le descrizioni dei suoi
 * cluster territoriali.
 */
public class TerritorialitaXmlSet {

	private Document documento;

	/**
	 * @param xml percorso della risorsa, per esempio SystemPath.FILE_TERRITORIALITA_XML
	 */
	public TerritorialitaXmlSet(String xml) {
		try {
			// If the resource cannot be read, the error is only logged and documento stays null.
			// Lookups then return empty results, and getTitolo returns the file name.
			documento = new LettoreRisorse().leggiXmlDaJar(xml);
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}
	}

	/**
	 * @param studio codice dello studio
	 * @param tipoReddito tipologia di reddito ("1" impresa, "2" lavoro autonomo)
	 * @param ext estensione aggiunta ai nomi, per esempio ".txt"
	 * @return i nomi dei file territoriali dello studio con l'estensione; vuota se non ce ne sono
	 */
	public List<String> ottieniListaTerritorialita(String studio, String tipoReddito, String ext) {
		List<String> lista = new ArrayList<String>();
		if (documento == null)
			return lista;
		NodeList studi = documento.getElementsByTagName("studio");
		for (int i = 0; i < studi.getLength(); i++) {
			Element elemento = (Element) studi.item(i);
			String tipo = elemento.getAttribute("tipoReddito");
			// Here tipoReddito is compared as exact text, so "01" does not match "1". An element
			// without the attribute matches every type.
			if (!elemento.getAttribute("nome").equalsIgnoreCase(studio)
					|| (tipo.length() > 0 && !tipo.equals(tipoReddito)))
				continue;
			// Names may be separated by spaces or commas, and empty tokens are skipped. For
			// example, "comtr, sm21ter" with ".txt" gives comtr.txt and sm21ter.txt. Every
			// matching studio element adds its names, so a name can repeat.
			StringTokenizer st = new StringTokenizer(elemento.getAttribute("file"), " ,");
			while (st.hasMoreTokens())
				lista.add(st.nextToken() + ext);
		}
		return lista;
	}

	/**
	 * @return il titolo del file territoriale (con o senza estensione); il nome se non e' mappato
	 */
	public String getTitolo(String file) {
		Element elemento = cercaFile(file);
		// An unmapped file gives back the argument unchanged, extension included.
		return elemento == null ? file : elemento.getAttribute("titolo");
	}

	/**
	 * @return il livello del file territoriale: "comunale", "provinciale" o "regionale"
	 */
	public String getLivello(String file) {
		Element elemento = cercaFile(file);
		// A missing or empty livello defaults to "comunale", the same as an unmapped file.
		return (elemento == null || elemento.getAttribute("livello").length() == 0) ? "comunale" : elemento
				.getAttribute("livello");
	}

	/**
	 * @return le descrizioni dei cluster del file, nell'ordine: l'elemento k e' il cluster k+1
	 */
	public Vector<String> getDescrizioniCluster(String file) {
		Vector<String> descrizioni = new Vector<String>();
		Element elemento = cercaFile(file);
		if (elemento == null)
			return descrizioni;
		NodeList cluster = elemento.getElementsByTagName("cluster");
		for (int i = 0; i < cluster.getLength(); i++) {
			Element c = (Element) cluster.item(i);
			// numero is 1-based and must be an integer; otherwise parseInt throws. Zero or a
			// negative number makes setElementAt throw. Gaps become "": clusters 1 and 3 give
			// ["d1", "", "d3"]. For a repeated number, the last description wins.
			int numero = Integer.parseInt(c.getAttribute("numero").trim());
			while (descrizioni.size() < numero)
				descrizioni.addElement("");
			descrizioni.setElementAt(c.getAttribute("descrizione"), numero - 1);
		}
		return descrizioni;
	}

	// elemento del file dato il nome, senza estensione
	private Element cercaFile(String file) {
		if (documento == null)
			return null;
		// The name is cut at the first dot only if the dot is not the first character. So
		// "comtr.txt" becomes "comtr", and ".txt" stays whole. The first file element whose name
		// matches ignoring case wins.
		String nome = file.indexOf('.') > 0 ? file.substring(0, file.indexOf('.')) : file;
		NodeList files = documento.getElementsByTagName("file");
		for (int i = 0; i < files.getLength(); i++) {
			Element elemento = (Element) files.item(i);
			if (elemento.getAttribute("nome").equalsIgnoreCase(nome))
				return elemento;
		}
		return null;
	}

}
