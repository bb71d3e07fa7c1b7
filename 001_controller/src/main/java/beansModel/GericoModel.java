package beansModel;

import java.util.Vector;

/**
 * Modello di un campo della posizione. Conserva il codice, la descrizione, la lunghezza nel
 * record a larghezza fissa e il valore; ogni sottoclasse controlla la forma del proprio valore
 * in setValue e lancia ControlloFormaleException con un messaggio leggibile.
 * Gli ascoltatori sono avvisati a ogni scrittura del valore.
 */
public abstract class GericoModel {

	private String code;
	private String description;
	private int lunghezza;
	private String value;
	private String defaultValue;
	private boolean onlyWrite = false;

	/** ascoltatori e, in parallelo, se vanno avvisati anche quando il valore non cambia */
	private Vector listeners = new Vector();
	/**
	 * Kept parallel to listeners at the same index; add and remove always touch both together.
	 */
	private Vector avvisaSempre = new Vector();

	/**
	 * @param code codice del campo
	 * @param description descrizione (etichetta); se vuota si usa il codice
	 * @param lunghezza larghezza del campo nel record
	 * @param defaultValue valore iniziale e di default
	 */
	protected GericoModel(String code, String description, int lunghezza, String defaultValue) {
		this.code = code;
		// An empty description becomes the code, so errore then prints only the code.
		this.description = (description == null || description.length() == 0) ? code : description;
		this.lunghezza = lunghezza;
		this.defaultValue = defaultValue;
		// The value starts at the default, so isDefaultValue is true right after construction.
		this.value = defaultValue;
	}

	public String getCode() {
		return code;
	}

	public String getDescription() {
		return description;
	}

	public String getValue() {
		return value;
	}

	/**
	 * Controlla e imposta il valore; il testo puo' arrivare dal record con gli spazi di
	 * riempimento. Se il valore e' errato il modello mantiene il valore precedente.
	 */
	public void setValue(String valore) throws ControlloFormaleException {
		// null counts as empty text, so each subclass decides what empty means (0, the first item,
		// or an error). impostaValore is reached only if normalizza succeeds, so a rejected value
		// leaves both the value and the listeners untouched.
		impostaValore(normalizza(valore == null ? "" : valore));
	}

	/**
	 * Verifica la forma del valore e lo riporta alla forma interna.
	 */
	protected abstract String normalizza(String valore) throws ControlloFormaleException;

	/**
	 * Imposta un valore gia' controllato e avvisa gli ascoltatori.
	 */
	protected void impostaValore(String nuovo) {
		// nuovo must not be null. The comparison decides which listeners are called.
		boolean cambiato = !nuovo.equals(value);
		value = nuovo;
		// Runs even when the value did not change; then only listeners registered with sempre=true
		// are called.
		avvisaAscoltatori(cambiato);
	}

	public void setDefaultValue() {
		// Skips normalizza but goes through impostaValore, so subclass overrides such as
		// CodAttModel still run.
		impostaValore(defaultValue);
	}

	public boolean isDefaultValue() {
		return value.equals(defaultValue);
	}

	/**
	 * @return il valore come va scritto nel record, lungo length() caratteri (allineato a
	 *         sinistra e completato con spazi)
	 */
	public String getFormattedValue() {
		// A value longer than lunghezza is written whole, not cut.
		return riempiDestra(value, lunghezza);
	}

	/**
	 * @return il valore come va mostrato in stampa
	 */
	public String getPrintValue() {
		return value;
	}

	public boolean isOnlyWrite() {
		return onlyWrite;
	}

	public void setOnlyWrite(boolean onlyWrite) {
		this.onlyWrite = onlyWrite;
	}

	/**
	 * @return la larghezza del campo nel record
	 */
	public int length() {
		return lunghezza;
	}

	/**
	 * Registra un ascoltatore.
	 * 
	 * @param sempre true: avvisato a ogni scrittura del campo; false: solo quando il valore cambia
	 */
	public void addModelListener(ModelListener listener, boolean sempre) {
		// Registering the same listener again only updates its flag, so it is never notified
		// twice.
		int i = listeners.indexOf(listener);
		if (i >= 0) {
			avvisaSempre.setElementAt(Boolean.valueOf(sempre), i);
		} else {
			listeners.addElement(listener);
			avvisaSempre.addElement(Boolean.valueOf(sempre));
		}
	}

	public void removeModelListener(ModelListener listener) {
		int i = listeners.indexOf(listener);
		if (i >= 0) {
			listeners.removeElementAt(i);
			avvisaSempre.removeElementAt(i);
		}
	}

	private void avvisaAscoltatori(boolean cambiato) {
		if (listeners.isEmpty())
			return;
		ModelEvent evento = new ModelEvent(this);
		// copia: un ascoltatore puo' togliersi durante l'avviso
		Vector copia = (Vector) listeners.clone();
		// Both vectors are copied so their indexes stay aligned for the whole loop.
		Vector copiaSempre = (Vector) avvisaSempre.clone();
		for (int i = 0; i < copia.size(); i++) {
			if (cambiato || ((Boolean) copiaSempre.elementAt(i)).booleanValue())
				((ModelListener) copia.elementAt(i)).modelChanged(evento);
		}
	}

	/**
	 * Crea l'eccezione di controllo formale con il nome del campo in testa al messaggio.
	 */
	protected ControlloFormaleException errore(String testo) {
		// E.g. description "Reddito" and code "R01" give "Il campo Reddito (R01) ...".
		String nome = description.equals(code) ? code : description + " (" + code + ")";
		return new ControlloFormaleException("Il campo " + nome + " " + testo);
	}

	/** Completa a destra con spazi fino alla lunghezza data. */
	protected static String riempiDestra(String testo, int lunghezza) {
		StringBuffer sb = new StringBuffer(testo);
		while (sb.length() < lunghezza)
			sb.append(' ');
		return sb.toString();
	}

	/** Completa a sinistra con il carattere dato fino alla lunghezza data. */
	protected static String riempiSinistra(String testo, int lunghezza, char c) {
		StringBuffer sb = new StringBuffer();
		// A text already at or over lunghezza is returned unchanged. E.g. "7", 3, '0' gives "007".
		for (int i = testo.length(); i < lunghezza; i++)
			sb.append(c);
		return sb.append(testo).toString();
	}

	/** Vero se il testo non e' vuoto ed e' fatto solo di cifre. */
	protected static boolean isCifre(String testo) {
		// Empty is not digits, so callers deal with empty text before calling this.
		if (testo.length() == 0)
			return false;
		for (int i = 0; i < testo.length(); i++)
			if (!Character.isDigit(testo.charAt(i)))
				return false;
		return true;
	}
}
