package beansModel;

/**
 * Codice fiscale: di persona fisica (16 caratteri con il carattere di controllo) o numerico di
 * 11 cifre (con la cifra di controllo). Le cifre del codice di persona fisica possono essere
 * sostituite dalle lettere di omocodia, salvo che l'omocodia sia stata esclusa (setOmo).
 */
public class CodFiscModel extends GericoModel {

	/** lettere che sostituiscono le cifre 0-9 nei codici omocodici */
	private static final String OMOCODIA = "LMNPQRSTUV";
	/** posizioni delle cifre nel codice di persona fisica */
	private static final int[] POSIZIONI_CIFRE = { 6, 7, 9, 10, 12, 13, 14 };
	/** lettere valide per il mese */
	private static final String MESI = "ABCDEHLMPRST";
	/** valori dei caratteri in posizione dispari (A..Z, le cifre valgono come A..J) */
	private static final int[] DISPARI = { 1, 0, 5, 7, 9, 13, 15, 17, 19, 21, 2, 4, 18, 20, 11, 3, 6, 8, 12,
			14, 16, 10, 22, 25, 24, 23 };

	private boolean obbligatorio;
	/** omocodia ammessa; null finche' non e' indicata */
	private Boolean omo = null;

	/**
	 * @param obbligatorio true se il codice non puo' essere vuoto
	 */
	public CodFiscModel(String code, String description, short lunghezza, boolean obbligatorio) {
		super(code, description, lunghezza, "");
		this.obbligatorio = obbligatorio;
	}

	/**
	 * Ammette (o esclude) le lettere di omocodia nei codici impostati dopo.
	 */
	public void setOmo(boolean omo) {
		this.omo = Boolean.valueOf(omo);
	}

	/**
	 * The form check runs before the check character, so carattereControllo only sees A-Z and 0-9
	 * and every DISPARI index stays within 0..25.
	 */
	protected String normalizza(String valore) throws ControlloFormaleException {
		String testo = valore.trim().toUpperCase();
		if (testo.length() == 0) {
			if (obbligatorio)
				throw errore("non e' indicato");
			return "";
		}
		// Only 11 or 16 characters are accepted. If length() is below 16, a 16-character code is
		// reported as too long.
		if (testo.length() > length())
			throw errore("supera la lunghezza massima di " + length() + " caratteri (valore indicato: '" + testo + "')");
		if (testo.length() == 11) {
			// isCifre runs first, so every charAt - '0' in isPartitaIvaValida is a value from 0 to
			// 9.
			if (!isCifre(testo) || !isPartitaIvaValida(testo))
				throw errore("contiene un codice fiscale numerico errato: " + testo);
		} else if (testo.length() == 16) {
			if (!isFormaPersonaFisica(testo))
				throw errore("contiene un codice fiscale errato: " + testo);
			if (Boolean.FALSE.equals(omo) && isOmocodice(testo))
				throw errore("contiene un codice fiscale omocodice non segnalato come tale: " + testo);
			if (carattereControllo(testo) != testo.charAt(15))
				throw errore("contiene un codice fiscale con carattere di controllo errato: " + testo);
		} else {
			throw errore("deve contenere un codice fiscale di 16 caratteri o di 11 cifre (valore indicato: '"
					+ testo + "')");
		}
		return testo;
	}

	/**
	 * Imposta il flag di omocodia e verifica che sia coerente con il codice impostato.
	 */
	public void setOmoCodice(boolean omocodice) throws NonCoerenzaException {
		// The flag is stored before the check, so it stays set even when the exception is thrown.
		this.omo = Boolean.valueOf(omocodice);
		String cf = getValue();
		if (cf.length() == 0)
			return;
		// An 11-digit code never counts as an omocode.
		boolean eOmocodice = cf.length() == 16 && isOmocodice(cf);
		if (omocodice && !eOmocodice)
			throw new NonCoerenzaException("Il campo Omocodice e' impostato ma il codice fiscale " + cf
					+ " non e' un omocodice");
		if (!omocodice && eOmocodice)
			throw new NonCoerenzaException("Il codice fiscale " + cf
					+ " e' un omocodice ma il campo Omocodice non e' impostato");
	}

	/**
	 * Verifica che il tipo di codice sia coerente con il modello di dichiarazione: i modelli da 1 a
	 * 3 (persone fisiche) vogliono il codice di 16 caratteri, gli altri il codice numerico.
	 */
	public void setModelloDichiarazione(int modello) throws NonCoerenzaException {
		// Model numbers outside 1..10 accept either kind of code.
		String cf = getValue();
		if (cf.length() == 0)
			return;
		if (modello >= 1 && modello <= 3 && cf.length() == 11)
			throw new NonCoerenzaException("Il codice fiscale numerico " + cf
					+ " non e' coerente con il modello dichiarazione " + modello + " (persone fisiche)");
		if (modello >= 4 && modello <= 10 && cf.length() == 16)
			throw new NonCoerenzaException("Il codice fiscale " + cf
					+ " di persona fisica non e' coerente con il modello dichiarazione " + modello);
	}

	private boolean isFormaPersonaFisica(String cf) {
		for (int i = 0; i < 16; i++) {
			char c = cf.charAt(i);
			if (isPosizioneCifra(i)) {
				// A digit position may hold a digit or one of the OMOCODIA letters; every other
				// position must hold a letter A-Z.
				if (!Character.isDigit(c) && OMOCODIA.indexOf(c) < 0)
					return false;
			} else if (c < 'A' || c > 'Z') {
				return false;
			}
		}
		// Position 8 holds the month letter.
		return MESI.indexOf(cf.charAt(8)) >= 0;
	}

	private static boolean isOmocodice(String cf) {
		for (int i = 0; i < POSIZIONI_CIFRE.length; i++)
			if (!Character.isDigit(cf.charAt(POSIZIONI_CIFRE[i])))
				return true;
		return false;
	}

	private static boolean isPosizioneCifra(int i) {
		for (int j = 0; j < POSIZIONI_CIFRE.length; j++)
			if (POSIZIONI_CIFRE[j] == i)
				return true;
		return false;
	}

	/**
	 * Carattere di controllo dei primi 15 caratteri di un codice di persona fisica.
	 */
	private static char carattereControllo(String cf) {
		int somma = 0;
		for (int i = 0; i < 15; i++) {
			char c = cf.charAt(i);
			// Digits and letters share the 0..25 index range: '3' and 'D' both give index 3.
			int indice = Character.isDigit(c) ? c - '0' : c - 'A';
			// le posizioni si contano da 1: la prima e' dispari
			somma += (i % 2 == 0) ? DISPARI[indice] : indice;
		}
		// The remainder 0..25 maps to A..Z, e.g. a sum of 53 gives 53 % 26 = 1, which is 'B'.
		return (char) ('A' + somma % 26);
	}

	/**
	 * Controllo della cifra finale del codice numerico.
	 */
	private static boolean isPartitaIvaValida(String cf) {
		int somma = 0;
		for (int i = 0; i < 11; i++) {
			int cifra = cf.charAt(i) - '0';
			if (i % 2 == 1) {
				cifra *= 2;
				if (cifra > 9)
					cifra -= 9;
			}
			somma += cifra;
		}
		return somma % 10 == 0;
	}
}
