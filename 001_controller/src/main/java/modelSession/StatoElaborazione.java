package modelSession;

/**
 * Stato dell'elaborazione di una fornitura, condiviso tra il thread che la esegue e chi ne
 * segue l'avanzamento: 1 verifica in corso, 5 elaborazione in corso, 2 terminata, 4 interrotta.
 * La percentuale di avanzamento va da 0 a 100 e riparte da 0 con l'elaborazione.
 */
public class StatoElaborazione {

	/**
	 * volatile lets the observing thread see values written by the processing thread. stato and
	 * percAvanzamento are not updated together atomically.
	 */
	private volatile int stato;

	private volatile long percAvanzamento = 0;

	public StatoElaborazione(int stato) {
		this.stato = stato;
	}

	public int getStato() {
		return stato;
	}

	public void setStato(int stato) {
		this.stato = stato;
	}

	public long getPercAvanzamento() {
		return percAvanzamento;
	}

	public void setPercAvanzamento(long percAvanzamento) {
		this.percAvanzamento = percAvanzamento;
	}

}
