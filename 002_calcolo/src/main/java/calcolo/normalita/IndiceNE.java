package calcolo.normalita;

/**
 * Indicatore di normalita' economica come lo leggono le finestre e la stampa dell'esito.
 */
public interface IndiceNE {

	/** Azzera i risultati dell'indicatore. */
	public void azzera();

	/** Nome dell'indicatore, uguale al nome semplice della classe (es. "DuScorteNE"). */
	public String getCodiceIndice();

	public String getDescrizione();

	/** Coefficiente di determinazione del maggior ricavo. */
	public double getCoeff();

	public double getConsumi();

	public double getIndRiferimento();

	public double getMaggiorPrest();

	/**
	 * Amount computed by the indicator, which the caller may still leave out of the total.
	 */
	public double getMaggiorRicavo();

	public double getMassimoSogliaVentile();

	public double getNumGiorni();

	public double getNumOre();

	public double getNumOreNonAzzerate();

	/** Soglia con cui e' stato confrontato il valore calcolato. */
	public double getSogliaRiferimento();

	/**
	 * In IndiceNormalitaNE this is 0 when the indicator is not computable.
	 */
	public double getValoreCalcolato();

	/**
	 * Stays 0 for indicators whose valorizzaProprieta does not set it.
	 */
	public double getValoreDich();

	public double getValoreNormale();

	/** true se l'indicatore ha un valore. */
	public boolean isCalcolabile();

	/** true se l'indicatore e' normale. */
	public boolean isCoerente();
}
