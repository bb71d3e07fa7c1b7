package libreria.xml.log;

/**
 * Tipologia del calcolo registrato nel log XML.
 */
public enum TipologiaCalcoloType {

	// calcolo ordinario della congruita'
	DEFAULT,
	// calcolo con ricavi simulati
	CALCOLO_RICAVI_SIMULATI,
	// ricalcolo degli indicatori di normalita' economica
	RICALCOLO_NE;

}
