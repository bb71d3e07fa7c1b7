package controlli;

/**
 * Avviso che scatta quando un campo dichiarato viene modificato dopo un ricalcolo degli
 * indicatori: i valori ricalcolati non corrispondono pi&ugrave; ai dati inseriti.
 * Il controllore lo attiva con setVerifica(false); dopo la segnalazione torna superato.
 */
public class WarningModificaCampoDichiaratoConRicalcolo extends GericoWarning {

	private boolean verifica = true;

	public WarningModificaCampoDichiaratoConRicalcolo(String nomeQuadro) {
		this.nomeQuadro = nomeQuadro;
		messaggio = "-- Sono stati modificati dei dati dopo il ricalcolo degli indicatori di normalita': "
				+ "i valori ricalcolati potrebbero non essere piu' coerenti con i dati dichiarati.";
	}

	/**
	 * Imposta l'esito della prossima verifica: false fa scattare l'avviso.
	 */
	public void setVerifica(boolean verifica) {
		this.verifica = verifica;
	}

	/**
	 * @return true se l'avviso non scatta; l'avviso scatta una sola volta per ogni attivazione
	 */
	public boolean verifica() {
		// One-shot: the flag resets to true after it is read, so a setVerifica(false) fires
		// exactly once. Later calls return true until the flag is set to false again.
		boolean esito = verifica;
		verifica = true;
		return esito;
	}
}
