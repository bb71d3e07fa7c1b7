package beansView;

import beansModel.GericoModel;

/**
 * Componente grafico legato a un campo della posizione. Il nome del componente (getName) e' il
 * codice del campo.
 */
public interface GericoView {

	/**
	 * Lega il componente al modello nei due versi: cio' che l'utente scrive imposta il valore del
	 * modello, le modifiche del modello aggiornano il componente. Un modello legato prima viene
	 * lasciato.
	 */
	void setGericoModel(GericoModel gm);

	/** Mostra il campo come errato (in rosso). */
	void showErrors();

	/** Toglie l'indicazione di errore. */
	void hideErrors();

	/** Scollega il componente dal modello e dagli ascoltatori. */
	void removeAllListeners();
}
