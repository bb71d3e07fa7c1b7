package modelSession;

import java.util.Vector;

/**
 * Gestione dei quadri multipli (unita' locali) di una posizione, usata dai pannelli dei quadri
 * multipli e dalla loro stampa.
 */
public interface GestioneQuadroMultiplo {

	/** @return il numero dei quadri multipli presenti */
	int getNumeroQuadriMultipli();

	/** @return il numero massimo di quadri multipli previsti dallo studio */
	int getNumeroMaxQuadri();

	/**
	 * Estrae i dati di un quadro multiplo: per <code>tipoCampo</code> 0 i valori, 1 i tipi, 2 i
	 * codici, 3 le descrizioni brevi, 4 le specifiche, 5 i modelli, 6 i valori di stampa.
	 */
	Vector getQuadroMultiplo(int indice, int tipoCampo);

	/** Aggiunge un quadro multiplo e ne restituisce i modelli. */
	Vector getModelNuovoQuadroMultiplo();

	/** Cancella un quadro multiplo ed aggiorna il numero dei quadri. */
	void rimuoviQuadroMultiplo(int indice);

	/** @return true se tutti i campi del quadro multiplo hanno il valore di default */
	boolean isQuadroMultiploAssente(int indice);

	/** @return l'indice del primo quadro multiplo assente, -1 se non c'e' */
	int getIndiceAssenzaQM();

	/** Aggiorna i controlli dei modelli del quadro multiplo indicato. */
	void aggiornaControlliModelQM(int indiceQM);

	/** Rimuove i controlli dei quadri multipli. */
	void rimuoviControlliMultiplo();

}
