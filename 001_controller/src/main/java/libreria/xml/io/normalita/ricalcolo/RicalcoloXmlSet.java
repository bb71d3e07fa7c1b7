package libreria.xml.io.normalita.ricalcolo;

import common.MetodiUtili;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;


import libreria.io.LettoreRisorse;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Lettura del file dei campi di ricalcolo degli indicatori di normalita' (ne_ricalcolo.xml):
 * <pre>
 * &lt;ricalcoloNormalita&gt;
 *   &lt;codiceStudio nome="UM25A"&gt;
 *     &lt;indice nome="DuScorteNE" [tipoReddito="1"]&gt;
 *       &lt;campo dichiarato="F01201" ricalcolo="KR001E"/&gt;
 * </pre>
 * Per ogni indicatore, i campi dichiarati che la sua scheda di ricalcolo mostra, nell'ordine,
 * con il campo della posizione che riceve il valore ricalcolato. L'attributo tipoReddito, se
 * presente, limita l'indice alla tipologia di reddito (1 impresa, 2 lavoro autonomo).
 */
public class RicalcoloXmlSet {

	private Document documento;

	/**
	 * @param xml percorso della risorsa, per esempio SystemPath.FILE_RICALCOLO_XML
	 */
	public RicalcoloXmlSet(String xml) {
		try {
			// If the resource cannot be read, the error is only logged and documento stays null.
			// Every lookup then returns an empty result.
			documento = new LettoreRisorse().leggiXmlDaJar(xml);
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}
	}

	/**
	 * @return i campi di ricalcolo dell'indicatore per lo studio e la tipologia di reddito; vuoto
	 * se non ce ne sono
	 */
	public Vector<InformazioneCampiRicalcolo> ottieniVettoreCampiRicalcolo(String codiceIndicatore,
			String codiceStudio, int tipoReddito) {
		Vector<InformazioneCampiRicalcolo> campi = new Vector<InformazioneCampiRicalcolo>();
		if (documento == null)
			return campi;
		NodeList studi = documento.getElementsByTagName("codiceStudio");
		for (int i = 0; i < studi.getLength(); i++) {
			Element studio = (Element) studi.item(i);
			// The study code is compared ignoring case. The index name below is compared exactly.
			if (!studio.getAttribute("nome").equalsIgnoreCase(codiceStudio))
				continue;
			// getElementsByTagName searches all descendants, not only direct children.
			NodeList indici = studio.getElementsByTagName("indice");
			for (int j = 0; j < indici.getLength(); j++) {
				Element indice = (Element) indici.item(j);
				String tipo = indice.getAttribute("tipoReddito");
				// An index without tipoReddito applies to every income type. Otherwise it must
				// equal the number as text, for example "1" for tipoReddito 1. Every matching
				// studio and indice adds its fields in document order.
				if (!indice.getAttribute("nome").equals(codiceIndicatore)
						|| (tipo.length() > 0 && !tipo.equals(String.valueOf(tipoReddito))))
					continue;
				NodeList elementiCampo = indice.getElementsByTagName("campo");
				for (int k = 0; k < elementiCampo.getLength(); k++) {
					Element campo = (Element) elementiCampo.item(k);
					campi.addElement(new InformazioneCampiRicalcolo(campo.getAttribute("dichiarato"), campo
							.getAttribute("ricalcolo")));
				}
			}
		}
		return campi;
	}

	/**
	 * @return i campi di ricalcolo di tutti gli indicatori dati, uno dopo l'altro
	 */
	public Vector<InformazioneCampiRicalcolo> ottieniVettoreCampiRicalcolo(Vector<String> indicatori,
			String codiceStudio, int tipoReddito) {
		Vector<InformazioneCampiRicalcolo> campi = new Vector<InformazioneCampiRicalcolo>();
		for (int i = 0; i < indicatori.size(); i++)
			campi.addAll(ottieniVettoreCampiRicalcolo(indicatori.elementAt(i), codiceStudio, tipoReddito));
		return campi;
	}

	/**
	 * @return per ogni indicatore dato (gli elementi null sono saltati) i suoi campi di ricalcolo
	 */
	public Map<String, Vector<InformazioneCampiRicalcolo>> ottieniHtInformazioniCampiRicalcolo(String[] indicatori,
			String codiceStudio, int tipoReddito) {
		Map<String, Vector<InformazioneCampiRicalcolo>> mappa = new HashMap<String, Vector<InformazioneCampiRicalcolo>>();
		for (int i = 0; i < indicatori.length; i++) {
			// A repeated indicator name puts the same key again with an equal vector.
			if (indicatori[i] != null)
				mappa.put(indicatori[i], ottieniVettoreCampiRicalcolo(indicatori[i], codiceStudio, tipoReddito));
		}
		return mappa;
	}

}
