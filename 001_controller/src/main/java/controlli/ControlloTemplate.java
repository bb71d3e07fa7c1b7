package controlli;

import beansModel.GericoModel;
import beansModel.NonCoerenzaException;
import beansModel.NumericModel;

import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Controllo di confronto tra due somme di operandi: la somma con segno del primo gruppo deve
 * stare nella relazione indicata con la somma con segno del secondo gruppo.
 * <p>Specifica: CT*&plusmn;op*&plusmn;op..._operatore_&plusmn;op*&plusmn;op...%codErrore&amp;campi messaggio,
 * dove un operando &egrave; il codice di un campo o una costante numerica.</p>
 * <p>Con codice CT2 il controllo &egrave; superato anche quando tutti i campi del primo gruppo
 * sono di default (il confronto vale solo se il primo gruppo &egrave; compilato).</p>
 */
public class ControlloTemplate extends GericoControllo {

	private String codiceControllo;

	private String relationalOp;

	/** segni (Boolean) e operandi (GericoModel, Double o null) del primo gruppo */
	private Vector segni1 = new Vector();
	private Vector operandi1 = new Vector();

	/** segni e operandi del secondo gruppo */
	private Vector segni2 = new Vector();
	private Vector operandi2 = new Vector();

	/** testo dei due gruppi, usato se la specifica non indica i campi del messaggio */
	private StringBuffer testo1 = new StringBuffer();
	private StringBuffer testo2 = new StringBuffer();

	/** somma con segno delle costanti del secondo gruppo */
	private double valoreConfronto = 0;

	/**
	 * Costruttore
	 *
	 * @param spec_line linea di specifica del controllo
	 * @param componentiModel hashtable dei modelli
	 * @param nomeQuadro nome del quadro di appartenenza
	 * @throws NonCoerenzaException se l'operatore relazionale non &egrave; valido
	 */
	ControlloTemplate(String spec_line, Hashtable componentiModel, String nomeQuadro) throws NonCoerenzaException {
		this.nomeQuadro = nomeQuadro;
		// '%' separates the comparison from the message part. '_' then separates the first group,
		// the operator and the second group. For example, "CT*+A*-B_>=_C%12&X" gives the group
		// "CT*+A*-B", the operator ">=" and the group "C".
		StringTokenizer strTok = new StringTokenizer(spec_line, "%");
		StringTokenizer strTok2 = new StringTokenizer(strTok.nextToken(), "_");
		String primoGruppo = strTok2.nextToken();
		int inizio = primoGruppo.indexOf('*');
		// Without a '*', the first group is only the code and has no operands, so its sum is 0.
		codiceControllo = inizio == -1 ? primoGruppo : primoGruppo.substring(0, inizio);
		if (inizio != -1)
			leggiOperandi(primoGruppo.substring(inizio + 1), segni1, operandi1, testo1, componentiModel);

		// A missing operator becomes "", which the check below rejects.
		relationalOp = strTok2.hasMoreTokens() ? strTok2.nextToken() : "";
		if (!relationalOp.equals("<") && !relationalOp.equals("<=") && !relationalOp.equals(">")
				&& !relationalOp.equals(">=") && !relationalOp.equals("==") && !relationalOp.equals("!=")) {
			throw new NonCoerenzaException("Errore nell'operatore relazionale.");
		}
		if (strTok2.hasMoreTokens())
			leggiOperandi(strTok2.nextToken(), segni2, operandi2, testo2, componentiModel);
		// Only the constants are summed here; field values are read again at every verifica.
		for (int i = 0; i < operandi2.size(); i++) {
			if (operandi2.elementAt(i) instanceof Double) {
				double d = ((Double) operandi2.elementAt(i)).doubleValue();
				valoreConfronto += ((Boolean) segni2.elementAt(i)).booleanValue() ? d : -d;
			}
		}
		if (strTok.hasMoreTokens())
			leggiMessaggi(strTok.nextToken());
	}

	/**
	 * Legge un gruppo di operandi con segno. I '*' sono facoltativi: ogni segno apre un operando.
	 */
	private void leggiOperandi(String gruppo, Vector segni, Vector operandi, StringBuffer testo,
			Hashtable componentiModel) {
		// The delimiters come back as tokens so the signs can be seen. For example, "A-B+3" gives
		// +A, -B, +3.
		StringTokenizer tok = new StringTokenizer(gruppo, "*+-", true);
		boolean positivo = true;
		while (tok.hasMoreTokens()) {
			String t = tok.nextToken().trim();
			if (t.equals("*") || t.length() == 0)
				continue;
			if (t.equals("+") || t.equals("-")) {
				positivo = t.equals("+");
				continue;
			}
			// A leading '+' is not written to the text, but a leading '-' is: "-A+B" stays "-A+B".
			if (testo.length() > 0 || !positivo)
				testo.append(positivo ? "+" : "-");
			segni.addElement(Boolean.valueOf(positivo));
			// A sign applies only to the next operand, then the sign falls back to plus.
			positivo = true;
			GericoModel gm = (GericoModel) componentiModel.get(t);
			if (gm != null) {
				operandi.addElement(gm);
				addModel(gm);
				testo.append(t);
				continue;
			}
			try {
				Double d = new Double(t);
				operandi.addElement(d);
				testo.append(formatta(d.doubleValue()));
			} catch (NumberFormatException nfe) {
				// codice di un campo assente: vale 0
				operandi.addElement(null);
				// The null stays in listaModel; getCampiErrati skips it.
				addModel(null);
				testo.append(t);
			}
		}
	}

	/**
	 * Restituisce la somma con segno delle costanti del secondo gruppo.
	 */
	public double getValoreConfronto() {
		return valoreConfronto;
	}

	/**
	 * Il valore numerico di un operando: un campo vuoto o non numerico vale 0.
	 */
	private static double valore(Object operando) {
		if (operando instanceof Double)
			return ((Double) operando).doubleValue();
		if (operando instanceof NumericModel)
			return ((NumericModel) operando).getNumericValue();
		if (operando instanceof GericoModel) {
			try {
				// A comma is accepted as the decimal separator, so "1,5" gives 1.5. A null or
				// unparsable value gives 0.
				return Double.parseDouble(((GericoModel) operando).getValue().trim().replace(',', '.'));
			} catch (Exception e) {
				return 0;
			}
		}
		return 0;
	}

	private static double somma(Vector segni, Vector operandi) {
		double somma = 0;
		for (int i = 0; i < operandi.size(); i++) {
			double v = valore(operandi.elementAt(i));
			somma += ((Boolean) segni.elementAt(i)).booleanValue() ? v : -v;
		}
		return somma;
	}

	private static String formatta(double d) {
		// Whole numbers print without a fraction: 3.0 gives "3", and 2.5 gives "2.5".
		return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(d);
	}

	private static String elenco(String[] campi) {
		StringBuffer appo = new StringBuffer();
		for (int i = 0; i < campi.length; i++) {
			if (i > 0)
				appo.append(", ");
			appo.append(campi[i]);
		}
		return appo.toString();
	}

	/**
	 * Il testo italiano dell'operatore relazionale.
	 */
	static String testoOperatore(String op) {
		if (op.equals("=="))
			return "uguale a";
		if (op.equals("!="))
			return "diverso da";
		if (op.equals("<"))
			return "minore di";
		if (op.equals("<="))
			return "minore o uguale a";
		if (op.equals(">"))
			return "maggiore di";
		return "maggiore o uguale a";
	}

	/**
	 * Genera il messaggio di errore: il codice 999 segnala un questionario, ogni altro codice
	 * descrive il confronto con i campi del messaggio (o con gli operandi della specifica).
	 */
	protected void creaMessaggioErrore() {
		StringBuffer appo = new StringBuffer();
		if (codErrore == 999) {
			// For code 999, the study is the first field of the first message group, or "" when
			// there are no message fields.
			String studio = campiMsg.isEmpty() ? "" : ((String[]) campiMsg.elementAt(0))[0];
			appo.append("-- Per il codice attivita' indicato e' previsto il solo questionario dello studio ");
			appo.append(studio).append(": la congruita' non viene calcolata.");
		} else {
			String primo = campiMsg.size() > 0 ? elenco((String[]) campiMsg.elementAt(0)) : testo1.toString();
			String secondo = campiMsg.size() > 1 ? elenco((String[]) campiMsg.elementAt(1)) : testo2.toString();
			// A single operand with a minus sign, such as "-A", still reads as "Il campo".
			if (primo.indexOf('+') != -1 || primo.indexOf(',') != -1 || segni1.size() > 1)
				appo.append("-- La somma dei campi ");
			else
				appo.append("-- Il campo ");
			appo.append(primo).append(" deve essere ").append(testoOperatore(relationalOp));
			appo.append(" ").append(secondo).append(".");
		}
		messaggio = appo.toString();
	}

	/**
	 * Verifica il controllo
	 *
	 * @return l'esito del controllo
	 */
	public boolean verifica() {
		// Under CT2, a first group made only of constants or unknown codes always counts as
		// default, so the control passes.
		if (codiceControllo.equalsIgnoreCase("CT2") && primoGruppoDiDefault()) {
			esito = true;
			return esito;
		}
		// For example, a first sum of 10 and a second sum of 7 give diff 3, which passes ">" and
		// ">=".
		double diff = somma(segni1, operandi1) - somma(segni2, operandi2);
		// tolleranza sugli arrotondamenti dei decimali
		boolean uguale = Math.abs(diff) < 1e-9;
		esito = (relationalOp.equals("==") && uguale) || (relationalOp.equals("!=") && !uguale)
				|| (relationalOp.equals("<") && diff < 0 && !uguale) || (relationalOp.equals("<=") && (diff < 0 || uguale))
				|| (relationalOp.equals(">") && diff > 0 && !uguale) || (relationalOp.equals(">=") && (diff > 0 || uguale));
		// The message is rebuilt only on failure; after a pass, messaggio keeps its earlier text.
		if (!esito)
			creaMessaggioErrore();
		return esito;
	}

	/**
	 * @return true se nessun campo del primo gruppo &egrave; compilato
	 */
	private boolean primoGruppoDiDefault() {
		for (int i = 0; i < operandi1.size(); i++) {
			Object o = operandi1.elementAt(i);
			if (o instanceof GericoModel && !((GericoModel) o).isDefaultValue())
				return false;
		}
		return true;
	}
}
