package beansModel;

import java.util.Hashtable;
import java.util.Vector;

import modelEntity.CalcoloSet;

/**
 * Campo a scelta da un elenco di voci {codice, descrizione}. Il valore e' il codice della voce;
 * la prima voce e' il default. Le voci si mostrano come "codice-descrizione".
 */
public abstract class ListModel extends GericoModel {

	/** voci lette dai file, per nome del file */
	private static Hashtable vociDaFile = new Hashtable();

	private Vector voci;

	/**
	 * @param voci elementi String[]{codice, descrizione}
	 */
	protected ListModel(String code, String description, int lunghezza, Vector voci) {
		// An empty list gives an empty default.
		super(code, description, lunghezza, voci.isEmpty() ? "" : ((String[]) voci.elementAt(0))[0]);
		this.voci = voci;
	}

	protected String normalizza(String valore) throws ControlloFormaleException {
		String testo = valore.trim();
		if (testo.length() == 0)
			return ((voci.isEmpty()) ? "" : ((String[]) voci.elementAt(0))[0]);
		int i = indiceVoce(testo);
		// accetta anche il testo della voce "codice-descrizione"
		if (i < 0 && testo.indexOf('-') > 0)
			i = indiceVoce(testo.substring(0, testo.indexOf('-')).trim());
		if (i < 0)
			throw errore("contiene un valore non previsto (valore indicato: '" + testo + "')");
		// The item's own code is stored, e.g. input "1" matching item "01" stores "01".
		return ((String[]) voci.elementAt(i))[0];
	}

	/**
	 * Cerca la voce con il codice dato; i codici numerici si confrontano come numeri ("01" = "1").
	 */
	private int indiceVoce(String codice) {
		for (int i = 0; i < voci.size(); i++) {
			String c = ((String[]) voci.elementAt(i))[0];
			if (c.equalsIgnoreCase(codice))
				return i;
			// The length limit keeps Long.parseLong from overflowing; longer numeric codes match
			// only through equalsIgnoreCase.
			if (isCifre(c) && isCifre(codice) && c.length() < 19 && codice.length() < 19
					&& Long.parseLong(c) == Long.parseLong(codice))
				return i;
		}
		return -1;
	}

	/**
	 * @return il numero delle voci
	 */
	public int getSize() {
		return voci.size();
	}

	/**
	 * @return il testo "codice-descrizione" della voce i-esima
	 */
	public Object getElementAt(int i) {
		String[] voce = (String[]) voci.elementAt(i);
		// An item without a description repeats its code, e.g. "A-A".
		return voce[0] + "-" + voce[1];
	}

	/**
	 * @return il testo "codice-descrizione" della voce scelta; vuoto se nessuna
	 */
	public Object getSelectedItem() {
		int i = indiceVoce(getValue());
		return i < 0 ? "" : getElementAt(i);
	}

	/**
	 * Codice numerico allineato a destra con zeri, altrimenti a sinistra con spazi.
	 */
	public String getFormattedValue() {
		// E.g. code "5" with length 2 gives "05". An empty value is not digits, so it gets spaces.
		if (isCifre(getValue()))
			return riempiSinistra(getValue(), length(), '0');
		return riempiDestra(getValue(), length());
	}

	/**
	 * @return la descrizione della voce scelta
	 */
	public String getPrintValue() {
		int i = indiceVoce(getValue());
		// A value with no matching item is printed as is.
		return i < 0 ? getValue() : ((String[]) voci.elementAt(i))[1];
	}

	/**
	 * Voci dai token di specifica "codice-descrizione" a partire dall'indice dato.
	 */
	static Vector vociDaToken(Vector token, int primo) {
		Vector ret = new Vector();
		for (int i = primo; i < token.size(); i++)
			ret.addElement(voce((String) token.elementAt(i), '-'));
		return ret;
	}

	/**
	 * Voci da una risorsa di righe "codice*descrizione" (un nome senza cartella e' cercato
	 * in risorse/dati/). Le righe sono lette una sola volta.
	 */
	static synchronized Vector vociDaFile(String file) {
		// The cache key is the name exactly as given, so two spellings of the same file are read
		// twice.
		Vector ret = (Vector) vociDaFile.get(file);
		if (ret == null) {
			ret = new Vector();
			Vector righe = CalcoloSet.leggi(file);
			for (int i = 0; i < righe.size(); i++)
				ret.addElement(voce((String) righe.elementAt(i), '*'));
			vociDaFile.put(file, ret);
		}
		return ret;
	}

	private static String[] voce(String testo, char separatore) {
		// Split at the first separator only, so a "codice-descrizione" description may contain
		// further '-'.
		int i = testo.indexOf(separatore);
		if (i < 0)
			return new String[] { testo.trim(), testo.trim() };
		String descrizione = testo.substring(i + 1).trim();
		// nei file eventuali campi oltre il secondo non fanno parte della descrizione
		if (separatore == '*' && descrizione.indexOf('*') >= 0)
			descrizione = descrizione.substring(0, descrizione.indexOf('*')).trim();
		return new String[] { testo.substring(0, i).trim(), descrizione };
	}
}
