package controlli;

import beansModel.GericoModel;
import beansModel.NonCoerenzaException;

import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Controllo di uguaglianza del valore di un campo con una lista di valori.
 * <p>Specifica: CU*codice campo*valore*valore...%codErrore&amp;campi messaggio, dove un valore
 * &egrave; una costante o il codice di un altro campo.</p>
 * <p>Con codice CU il controllo &egrave; superato se il campo &egrave; uguale ad almeno uno dei
 * valori; con codice CUI se &egrave; diverso da tutti.</p>
 */
public class ControlloUguaglianza extends GericoControllo {

	/** true per il controllo di disuguaglianza (CUI) */
	private boolean inverso;

	/** il campo controllato */
	private GericoModel campo;

	private String codiceCampo = "";

	/** i valori di confronto: GericoModel o String */
	private Vector valori = new Vector();

	/** il primo valore costante, come numero */
	private double valoreConfronto = 0;

	/**
	 * Costruttore
	 *
	 * @param spec_line linea di specifica del controllo
	 * @param componentiModel hashtable dei modelli
	 * @param nomeQuadro nome del quadro di appartenenza
	 * @throws NonCoerenzaException se manca il campo da controllare
	 */
	ControlloUguaglianza(String spec_line, Hashtable componentiModel, String nomeQuadro) throws NonCoerenzaException {
		this.nomeQuadro = nomeQuadro;
		StringTokenizer strTok = new StringTokenizer(spec_line, "%");
		// For example, "CU*A01*1*2%5" gives the field A01, the values "1" and "2", and error code
		// 5.
		StringTokenizer strTok2 = new StringTokenizer(strTok.nextToken(), "*");
		// Any first token other than CUI gives the equality test.
		inverso = strTok2.nextToken().trim().equalsIgnoreCase("CUI");
		if (!strTok2.hasMoreTokens())
			throw new NonCoerenzaException("Manca il campo del controllo di uguaglianza.");
		codiceCampo = strTok2.nextToken().trim();
		// An unknown code leaves campo null; testo(null) is "", so it compares as an empty value.
		campo = (GericoModel) componentiModel.get(codiceCampo);
		addModel(campo);
		boolean primaCostante = true;
		while (strTok2.hasMoreTokens()) {
			String t = strTok2.nextToken().trim();
			// A token that matches a field code is compared using that field's current value; any
			// other token is a constant.
			GericoModel gm = (GericoModel) componentiModel.get(t);
			if (gm != null) {
				valori.addElement(gm);
				continue;
			}
			valori.addElement(t);
			// Only the first constant is parsed. If it is not numeric, valoreConfronto stays 0 and
			// the later constants are not tried.
			if (primaCostante) {
				primaCostante = false;
				try {
					valoreConfronto = Double.parseDouble(t);
				} catch (NumberFormatException nfe) {
				}
			}
		}
		if (strTok.hasMoreTokens())
			leggiMessaggi(strTok.nextToken());
	}

	/**
	 * Restituisce il primo valore costante del confronto (ad es. il codice attivit&agrave;).
	 */
	public double getValoreConfronto() {
		return valoreConfronto;
	}

	private static String testo(Object o) {
		if (o instanceof GericoModel)
			return ((GericoModel) o).getValue().trim();
		return o == null ? "" : ((String) o).trim();
	}

	/**
	 * Due valori sono uguali se lo sono come numeri o, altrimenti, come testo.
	 */
	private static boolean stessoValore(String a, String b) {
		try {
			// "01" and "1.0" are equal as numbers. If either side is not numeric, the comparison
			// is case-insensitive text, so "" never equals "0".
			return Double.parseDouble(a) == Double.parseDouble(b);
		} catch (NumberFormatException nfe) {
			return a.equalsIgnoreCase(b);
		}
	}

	/**
	 * Genera il messaggio di errore con i campi del messaggio o, se mancano, con i codici e i
	 * valori della specifica.
	 */
	protected void creaMessaggioErrore() {
		StringBuffer appo = new StringBuffer();
		String primo = codiceCampo;
		if (campiMsg.size() > 0)
			primo = ((String[]) campiMsg.elementAt(0))[0];
		StringBuffer secondo = new StringBuffer();
		if (campiMsg.size() > 1) {
			String[] campi = (String[]) campiMsg.elementAt(1);
			for (int i = 0; i < campi.length; i++)
				secondo.append(i > 0 ? ", " : "").append(campi[i]);
		} else {
			for (int i = 0; i < valori.size(); i++) {
				Object o = valori.elementAt(i);
				secondo.append(i > 0 ? ", " : "").append(o instanceof GericoModel ? ((GericoModel) o).getCode() : o);
			}
		}
		appo.append("-- Il campo ").append(primo);
		if (inverso)
			appo.append(" deve essere diverso da ");
		else if (valori.size() > 1 && campiMsg.size() < 2)
			appo.append(" deve essere uguale a uno tra ");
		else
			appo.append(" deve essere uguale a ");
		appo.append(secondo).append(".");
		messaggio = appo.toString();
	}

	/**
	 * Verifica il controllo
	 *
	 * @return l'esito del controllo
	 */
	public boolean verifica() {
		String valoreCampo = testo(campo);
		boolean uguale = false;
		// The loop stops at the first match.
		for (int i = 0; i < valori.size() && !uguale; i++)
			uguale = stessoValore(valoreCampo, testo(valori.elementAt(i)));
		esito = inverso ? !uguale : uguale;
		if (!esito)
			creaMessaggioErrore();
		return esito;
	}
}
