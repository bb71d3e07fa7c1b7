package modelEntity;

/**
 * Riga del file guida dell'archivio locale (l'indice delle posizioni memorizzate): la parte
 * comune a tutte le righe, il codice attivita' per il quale gli elenchi filtrano le posizioni.
 */
public class RigaFileGuida {

	/**
	 * This is set only by the constructor; subclasses read it directly.
	 */
	protected String codiceAttivita;

	public RigaFileGuida(String codiceAttivita) {
		this.codiceAttivita = codiceAttivita;
	}

	public String getCodiceAttivita() {
		return codiceAttivita;
	}

}
