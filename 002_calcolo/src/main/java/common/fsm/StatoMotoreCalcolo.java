package common.fsm;

/**
 * Stati del motore di calcolo.
 */
public enum StatoMotoreCalcolo {
	/**
	 * Declaration order fixes ordinal(); reordering changes those values.
	 */
	INIZIALIZZAZIONE_MOTORE,
	CALCOLO,
	SIMULAZIONE_RICAVI,
	RICALCOLO_NE
}
