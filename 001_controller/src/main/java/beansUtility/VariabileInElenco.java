package beansUtility;

/**
 * Variabile dell'analisi discriminante o della regressione di uno studio, come compare negli
 * elenchi dell'esito: numero d'ordine e descrizione.
 */
public class VariabileInElenco {

	/**
	 * Both values are kept as given and set only by the constructor.
	 */
	private String numero;

	private String descrizione;

	public VariabileInElenco(String numero, String descrizione) {
		this.numero = numero;
		this.descrizione = descrizione;
	}

	public String getNumero() {
		return numero;
	}

	public String getDescrizione() {
		return descrizione;
	}

}
