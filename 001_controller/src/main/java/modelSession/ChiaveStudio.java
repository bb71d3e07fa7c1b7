package modelSession;

/**
 * Chiave che identifica una posizione: codice fiscale, anno del modello, codice attivita',
 * progressivo e codice dello studio. Porta con se' anche il tipo di reddito, il modello di
 * dichiarazione, i flag euro e omocodice e la descrizione del codice attivita', che non fanno
 * parte dell'identita' della chiave.
 */
public class ChiaveStudio {

	private String codiceFiscale;
	private int anno;
	private String codiceAttivita;
	private String progressivo;
	private String codiceStudio;

	/** 0 = non indicato, 1 = impresa, 2 = lavoro autonomo */
	private int tipoReddito = 0;
	private String modelloDic = "";
	private boolean euro = false;
	private boolean omocodice = false;
	private String descrCodAtt = "";

	public ChiaveStudio(String codiceFiscale, int anno, String codiceAttivita, String progressivo,
			String codiceStudio) {
		this.codiceFiscale = codiceFiscale;
		this.anno = anno;
		this.codiceAttivita = codiceAttivita;
		this.progressivo = progressivo;
		this.codiceStudio = codiceStudio;
	}

	public String getCodiceFiscale() {
		return codiceFiscale;
	}

	public int getAnno() {
		return anno;
	}

	/**
	 * Anno and codiceAttivita are part of equals and hashCode; changing them on a key already held
	 * in a hashed collection makes it unfindable there.
	 */
	public void setAnno(int anno) {
		this.anno = anno;
	}

	public String getCodiceAttivita() {
		return codiceAttivita;
	}

	public void setCodiceAttivita(String codiceAttivita) {
		this.codiceAttivita = codiceAttivita;
	}

	public String getProgressivo() {
		return progressivo;
	}

	public String getCodiceStudio() {
		return codiceStudio;
	}

	public int getTipoReddito() {
		return tipoReddito;
	}

	public void setTipoReddito(int tipoReddito) {
		this.tipoReddito = tipoReddito;
	}

	public String getModelloDic() {
		return modelloDic;
	}

	public void setModelloDic(String modelloDic) {
		this.modelloDic = modelloDic;
	}

	public boolean getEuro() {
		return euro;
	}

	public void setEuro(boolean euro) {
		this.euro = euro;
	}

	public boolean getOmocodice() {
		return omocodice;
	}

	public void setOmocodice(boolean omocodice) {
		this.omocodice = omocodice;
	}

	public String getDescrCodAtt() {
		return descrCodAtt;
	}

	public void setDescrCodAtt(String descrCodAtt) {
		this.descrCodAtt = descrCodAtt;
	}

	/**
	 * Due chiavi sono uguali se hanno gli stessi codice fiscale, anno, codice attivita',
	 * progressivo e codice studio (i codici senza distinguere maiuscole e minuscole, il
	 * progressivo per valore numerico: "01" e "1" coincidono). Tipo reddito, modello di
	 * dichiarazione, euro e omocodice non contano: il tipo reddito e' noto solo dal record S, non
	 * dai record T della stessa posizione.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!(obj instanceof ChiaveStudio))
			return false;
		ChiaveStudio altra = (ChiaveStudio) obj;
		// Codes are compared trimmed and ignoring case, and progressivo by its normalized form, so
		// " 01" and "1" match.
		return anno == altra.anno && uguali(codiceFiscale, altra.codiceFiscale)
				&& uguali(codiceAttivita, altra.codiceAttivita)
				&& uguali(progressivoNormalizzato(), altra.progressivoNormalizzato())
				&& uguali(codiceStudio, altra.codiceStudio);
	}

	@Override
	public int hashCode() {
		int h = anno;
		// This must stay in step with equals: codes are trimmed and upper-cased, and progressivo
		// is normalized, so keys that are equal hash alike.
		h = 31 * h + hash(codiceFiscale);
		h = 31 * h + hash(codiceAttivita);
		h = 31 * h + hash(progressivoNormalizzato());
		h = 31 * h + hash(codiceStudio);
		return h;
	}

	// progressivo senza spazi e senza zeri iniziali, se numerico
	private String progressivoNormalizzato() {
		if (progressivo == null)
			return null;
		String p = progressivo.trim();
		try {
			// For example, " 007" becomes "7" and "-01" becomes "-1". Text that is not numeric or
			// overflows int is kept trimmed, as in "A1".
			return String.valueOf(Integer.parseInt(p));
		} catch (NumberFormatException e) {
			return p;
		}
	}

	private static boolean uguali(String a, String b) {
		// A null matches only null; a null b makes equalsIgnoreCase return false.
		return (a == null) ? b == null : a.trim().equalsIgnoreCase(b == null ? null : b.trim());
	}

	private static int hash(String s) {
		return (s == null) ? 0 : s.trim().toUpperCase().hashCode();
	}

}
