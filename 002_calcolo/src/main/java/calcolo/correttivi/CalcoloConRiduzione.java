package calcolo.correttivi;

/**
 * Esito della simulazione dei ricavi con le riduzioni (correttivo non automatico): indica se le
 * riduzioni sono applicabili alla stima e quali campi le determinano. La simulazione la crea nel
 * calcolo eseguito nello stato SIMULAZIONE_RICAVI; chi la esegue la dichiara non applicabile
 * quando i ricavi simulati non sono inferiori a quelli del primo calcolo.
 */
public class CalcoloConRiduzione {

	/**
	 * Starts applicable. Only setIsApplicabile turns it off, so a simulation nobody evaluates
	 * keeps counting as applicable.
	 */
	private boolean applicabile = true;

	/** codici dei campi delle riduzioni, riportati nei messaggi */
	private String codiciCampoRiduzioni;

	public CalcoloConRiduzione(String codiciCampoRiduzioni) {
		this.codiciCampoRiduzioni = codiciCampoRiduzioni;
	}

	public boolean isApplicabile() {
		return applicabile;
	}

	public void setIsApplicabile(boolean applicabile) {
		this.applicabile = applicabile;
	}

	public String getCodiciCampoRiduzioni() {
		return codiciCampoRiduzioni;
	}

}
