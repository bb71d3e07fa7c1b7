package beansUtility;

import beansModel.GericoModel;
import common.MetodiUtili;

import java.util.Hashtable;

import libreria.gerico.UtilityGerico;

/**
 * Informazioni dello studio in elaborazione che scelgono gli elenchi da mostrare nell'esito: il
 * codice dello studio e la tipologia di reddito (1 impresa, 2 lavoro autonomo) della posizione.
 */
public class BeanStudioInElaborazione {

	private String codiceStudio;

	private int tipoReddito = 1;

	/**
	 * @param codStudio codice dello studio
	 * @param campi campi della posizione (codice &rarr; GericoModel): la tipologia di reddito e'
	 * quella del campo TipRedd, altrimenti quella del modello di dichiarazione
	 */
	public BeanStudioInElaborazione(String codStudio, Hashtable campi) {
		codiceStudio = codStudio;
		try {
			// A non-blank TipRedd wins; a missing or blank one falls back to the declaration
			// model.
			GericoModel tipRedd = (GericoModel) campi.get("TipRedd");
			if (tipRedd != null && tipRedd.getValue().trim().length() > 0)
				tipoReddito = Integer.parseInt(tipRedd.getValue().trim());
			else
				tipoReddito = UtilityGerico.modelloDichiarazioneToTipologiaReddito(Integer
						.parseInt(((GericoModel) campi.get("ModelloDichiarazione")).getValue().trim()));
		} catch (Exception e) {
			// resta la tipologia d'impresa
			MetodiUtili.logEccezioni(e);
		}
	}

	public String getCodiceStudio() {
		return codiceStudio;
	}

	public int getTipoReddito() {
		return tipoReddito;
	}

}
