package modelEntity;

import java.util.Hashtable;

import modelSession.ChiaveStudio;

/**
 * Riga dell'archivio locale: i dati di elenco di una posizione (chiave, denominazione, flag
 * "0"/"1" e ricavi) e il contenuto della posizione, codice del campo &rarr; valore.
 */
public class RigaPosizioneSet extends RigaFileGuida {

	/** numero dei dati di elenco, nell'ordine del costruttore */
	static final int NUMERO_DATI = 15;

	private String codFiscale;
	private String codStudio;
	private String progressivo;
	private String annomodello;
	private String denominazione;
	private String flagEuro;
	String flagEliminato;
	String flagTrasferito;
	private String flagNonCalcolabile;
	private String flagNonCongruo;
	private String flagNonCoerente;
	private String ricavoDichiarato;
	private String ricavoMinimo;
	private String ricavoStimato;

	/** contenuto della posizione: codice del campo &rarr; valore */
	private Hashtable campi;

	/**
	 * @param dati i dati di elenco: codice fiscale, codice studio, codice attivita', progressivo,
	 *            anno modello, denominazione, flag euro, eliminato, trasferito, non calcolabile,
	 *            non congruo, non coerente, ricavo dichiarato, minimo, stimato
	 * @param campi contenuto della posizione
	 */
	RigaPosizioneSet(String[] dati, Hashtable campi) {
		// dati needs at least 15 entries or this throws ArrayIndexOutOfBoundsException. Index 2,
		// the activity code, goes to the superclass.
		super(dati[2]);
		codFiscale = dati[0];
		codStudio = dati[1];
		progressivo = dati[3];
		annomodello = dati[4];
		denominazione = dati[5];
		flagEuro = dati[6];
		flagEliminato = dati[7];
		flagTrasferito = dati[8];
		flagNonCalcolabile = dati[9];
		flagNonCongruo = dati[10];
		flagNonCoerente = dati[11];
		ricavoDichiarato = dati[12];
		ricavoMinimo = dati[13];
		ricavoStimato = dati[14];
		// The table is kept by reference, so later changes by the caller show through getCampi.
		this.campi = campi;
	}

	/** I dati di elenco nell'ordine del costruttore. */
	String[] getDati() {
		// The order must match the constructor's indices, so that this array can build an equal
		// row again.
		return new String[] { codFiscale, codStudio, codiceAttivita, progressivo, annomodello, denominazione,
				flagEuro, flagEliminato, flagTrasferito, flagNonCalcolabile, flagNonCongruo, flagNonCoerente,
				ricavoDichiarato, ricavoMinimo, ricavoStimato };
	}

	Hashtable getCampi() {
		return campi;
	}

	/** La chiave della posizione della riga. */
	ChiaveStudio getChiave() {
		// annomodello must be an integer once trimmed, or this throws NumberFormatException. Tipo
		// reddito, euro and the other extras keep their defaults.
		return new ChiaveStudio(codFiscale, Integer.parseInt(annomodello.trim()), codiceAttivita, progressivo,
				codStudio);
	}

	public String getCodFiscale() {
		return codFiscale;
	}

	public String getCodStudio() {
		return codStudio;
	}

	public String getProgressivo() {
		return progressivo;
	}

	public String getAnnomodello() {
		return annomodello;
	}

	public String getDenominazione() {
		return denominazione;
	}

	public String getFlagEuro() {
		return flagEuro;
	}

	public String getFlagEliminato() {
		return flagEliminato;
	}

	public String getFlagTrasferito() {
		return flagTrasferito;
	}

	public String getFlagNonCalcolabile() {
		return flagNonCalcolabile;
	}

	public String getFlagNonCongruo() {
		return flagNonCongruo;
	}

	public String getFlagNonCoerente() {
		return flagNonCoerente;
	}

	public String getRicavoDichiarato() {
		return ricavoDichiarato;
	}

	public String getRicavoMinimo() {
		return ricavoMinimo;
	}

	public String getRicavoStimato() {
		return ricavoStimato;
	}

}
