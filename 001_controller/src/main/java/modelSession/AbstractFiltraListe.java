package modelSession;

import java.util.Vector;

/**
 * Filtro degli elenchi delle posizioni: gli elenchi che l'utente puo' scegliere e le posizioni
 * che appartengono a ciascuno.
 */
public abstract class AbstractFiltraListe {

	/**
	 * Gli elenchi da scegliere, uno per riga: {nome dell'elenco (String), codici attivita' fra cui
	 * scegliere (String[]), o null se l'elenco non e' per codice attivita'}. La prima riga e'
	 * l'elenco di tutte le posizioni.
	 */
	public abstract Object[][] getListeScelta();

	/**
	 * Le righe dell'archivio che appartengono all'elenco indicato.
	 * @param righeDocumento righe dell'archivio (RigaPosizioneSet)
	 * @param tipoElenco nome dell'elenco
	 */
	public abstract Vector filtra(Vector righeDocumento, String tipoElenco);

}
