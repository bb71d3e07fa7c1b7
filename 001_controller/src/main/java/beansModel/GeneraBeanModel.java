/*
 * Builds one concrete field model per specification type from the tokens of a specification line.
 * Each crea method reads the code, description and length through the shared private helpers, and
 * passes any type-specific tokens from index 3 on. The batchComune flag, fixed at construction, is
 * handed to the province and cadastral-code models as their table-check switch. A missing or
 * non-numeric required token surfaces as a runtime exception from Vector or the number parsers,
 * not as ControlloFormaleException.
 */
package beansModel;

import java.util.Vector;

/**
 * Costruisce i modelli dei campi dai token di una riga di specifica ("tok0*tok1*..."):
 * token 0 codice, token 1 descrizione, token 2 lunghezza nel record; i token seguenti
 * dipendono dal tipo (minimo e massimo, decimali, voci "codice-descrizione", file delle voci,
 * chiave dell'etichetta della provincia).
 */
public class GeneraBeanModel {

	/** true nelle elaborazioni batch: comuni e province si controllano anche sulle tabelle */
	private boolean batchComune;

	public GeneraBeanModel(boolean batchComune) {
		this.batchComune = batchComune;
	}

	public GericoModel creaNumericModel(Vector token) {
		return new DefaultNumericModel(codice(token), descrizione(token), lunghezza(token));
	}

	public GericoModel creaRangeModel(Vector token) {
		// Tokens 3 and 4 are parsed as long and passed in that order, so "X*Desc*3*1*999" gives 1
		// and 999.
		return new RangeNumericModel(codice(token), descrizione(token), lunghezza(token), numero(token, 3),
				numero(token, 4));
	}

	public GericoModel creaProgressivoModel(Vector token) {
		return new ProgressivoStudioModel(codice(token), descrizione(token), lunghezza(token), numero(token, 3),
				numero(token, 4));
	}

	public GericoModel creaValutaModel(Vector token) {
		return new ValutaNumericModel(codice(token), descrizione(token), lunghezza(token));
	}

	public GericoModel creaSegnoNumericModel(Vector token) {
		return new ValutaNumericModelConSegno(codice(token), descrizione(token), lunghezza(token));
	}

	public GericoModel creaDecimalModel(Vector token) {
		// Token 3 is the number of decimals, narrowed from long to int; "IMP*Importo*8*2" allows
		// two decimals.
		return new DecimalModel(codice(token), descrizione(token), lunghezza(token), (int) numero(token, 3));
	}

	public GericoModel creaDataModel(Vector token) {
		return new DataModel(codice(token), descrizione(token), lunghezza(token));
	}

	public GericoModel creaStringModel(Vector token) {
		return new AlfaNumericModel(codice(token), descrizione(token), lunghezza(token));
	}

	public GericoModel creaAlfaNumericModel(Vector token) {
		return new AlfaNumericModel(codice(token), descrizione(token), lunghezza(token));
	}

	public GericoModel creaAlfaNumericModelMultiLine(Vector token) {
		return new AlfaNumericModel(codice(token), descrizione(token), lunghezza(token));
	}

	public GericoModel creaStringaKModel(Vector token) {
		return new AlfaNumericModel(codice(token), descrizione(token), lunghezza(token));
	}

	public GericoModel creaUpperCaseLettersModel(Vector token) {
		// This is the only text creator passing true, so only this type upper-cases input and
		// rejects anything but letters and spaces.
		return new AlfaNumericModel(codice(token), descrizione(token), lunghezza(token), true);
	}

	public GericoModel creaToggleModel(Vector token) {
		return new ToggleButtonModel(codice(token), descrizione(token), lunghezza(token));
	}

	public GericoModel creaComboModel(Vector token) {
		// Every token from index 3 to the end becomes an item split at its first '-', so "1-Si"
		// gives code "1" and description "Si".
		return new ComboBoxModel(codice(token), descrizione(token), lunghezza(token), ListModel.vociDaToken(token, 3));
	}

	public GericoModel creaComboCustomModel(Vector token) {
		return new ComboBoxCustomModel(codice(token), descrizione(token), lunghezza(token),
				ListModel.vociDaToken(token, 3));
	}

	public GericoModel creaComboBoxModel(Vector token) {
		// Token 3 names the item file, whose rows are cached per file name; a missing or blank
		// token passes null.
		return new ComboBoxFile(codice(token), descrizione(token), lunghezza(token), testo(token, 3));
	}

	public GericoModel creaSettMercModel(Vector token) {
		return new SettMercModel(codice(token), descrizione(token), lunghezza(token), testo(token, 3));
	}

	public GericoModel creaSettMercModelAmb(Vector token) {
		return new SettMercModelAmb(codice(token), descrizione(token), lunghezza(token), testo(token, 3));
	}

	public GericoModel creaSettMercModelBev(Vector token) {
		return new SettMercModelBev(codice(token), descrizione(token), lunghezza(token), testo(token, 3));
	}

	public GericoModel creaProvinciaModel(Vector token) {
		return new ProvinciaModel(codice(token), descrizione(token), lunghezza(token), batchComune);
	}

	public GericoModel creaCodiceCatastaleModel(Vector token) {
		String provincia = testo(token, 3);
		// A missing or blank token 3 becomes an empty province key rather than null.
		return new CodiceCatastaleModel(codice(token), descrizione(token), lunghezza(token),
				provincia == null ? "" : provincia, batchComune);
	}

	public GericoModel creaCodiceFiscaleModel(Vector token) {
		// Both tax-code creators build CodFiscModel; here the value is required, while the CAF
		// variant below accepts empty text.
		return new CodFiscModel(codice(token), descrizione(token), (short) lunghezza(token), true);
	}

	public GericoModel creaCodiceCAFModel(Vector token) {
		return new CodFiscModel(codice(token), descrizione(token), (short) lunghezza(token), false);
	}

	public GericoModel creaCodiceAttivitaModel(Vector token) {
		return new CodAttModel(codice(token), descrizione(token), lunghezza(token));
	}

	public GericoModel creaCodiceStudioModel(Vector token) {
		return new CodStudioModel(codice(token), descrizione(token), lunghezza(token));
	}

	private static String codice(Vector token) {
		return ((String) token.elementAt(0)).trim();
	}

	private static String descrizione(Vector token) {
		String descrizione = testo(token, 1);
		// A missing or blank description falls back to the trimmed code.
		return descrizione == null ? codice(token) : descrizione;
	}

	/** La lunghezza e' obbligatoria: una riga senza fa fallire la costruzione del campo. */
	private static int lunghezza(Vector token) {
		// " 8 " gives 8.
		return Integer.parseInt(((String) token.elementAt(2)).trim());
	}

	private static long numero(Vector token, int indice) {
		return Long.parseLong(((String) token.elementAt(indice)).trim());
	}

	/** Il token indicato senza spazi, o null se manca o e' vuoto. */
	private static String testo(Vector token, int indice) {
		if (indice >= token.size())
			return null;
		// A blank token such as "  " yields null here, the same as an absent one.
		String t = ((String) token.elementAt(indice)).trim();
		return t.length() == 0 ? null : t;
	}
}
