package libreria.xml.io.normalita.ricalcolo;

/**
 * Campo mostrato nella scheda di ricalcolo di un indicatore di normalita': il codice del campo
 * dichiarato e quello del campo della posizione che ne riceve il valore ricalcolato.
 */
public class InformazioneCampiRicalcolo {

	private String codiceDichiarato;
	private String codiceRicalcolo;

	/**
	 * Both codes are fixed here. RicalcoloXmlSet passes the attribute values, which are an empty
	 * string, never null, when the attribute is missing.
	 */
	public InformazioneCampiRicalcolo(String codiceDichiarato, String codiceRicalcolo) {
		this.codiceDichiarato = codiceDichiarato;
		this.codiceRicalcolo = codiceRicalcolo;
	}

	public String getCodiceDichiarato() {
		return codiceDichiarato;
	}

	public String getCodiceRicalcolo() {
		return codiceRicalcolo;
	}

}
