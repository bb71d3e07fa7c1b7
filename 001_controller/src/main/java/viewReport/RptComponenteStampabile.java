package viewReport;

/**
 * Componente grafico che sa stampare il proprio contenuto sulle pagine di un libro.
 */
public interface RptComponenteStampabile {

	/**
	 * Stampa il contenuto del componente.
	 * @param parametri i dati della stampa, nella forma attesa dal componente
	 * @return false se i parametri non sono quelli attesi
	 */
	boolean stampa(Object parametri);

}
