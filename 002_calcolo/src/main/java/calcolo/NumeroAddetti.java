package calcolo;

import common.CalcoliUtili;

import java.util.Hashtable;

/**
 * Calcolo del numero degli addetti a partire dal quadro A (personale addetto all'attivita').
 * <p>
 * Ogni formula e' un'espressione testuale sui codici dei campi della posizione: somme, differenze,
 * prodotti, quozienti e parentesi; il simbolo PONDMESI vale la ponderazione dei mesi di attivita'.
 * Le formule si possono concatenare con "+" prima di passarle a {@link #calcola(String, Hashtable)}.
 * Convenzioni: le giornate retribuite dei dipendenti si dividono per 312, le percentuali di lavoro
 * prestato per 100, le persone indicate per numero e il titolare sono ponderati per i mesi.
 * <p>
 * Tracciati del quadro A usati dalle formule:
 * <ul>
 * <li>imprese (13 righi): A001-A004 giornate retribuite dei dipendenti (colonna 2 giornate di
 * sospensione), A005-A006 collaboratori coordinati (numero), A007 collaboratori dell'impresa
 * familiare, A008 familiari diversi, A009-A010 associati in partecipazione, A011-A012 soci, A013
 * amministratori non soci (numero); per A007-A012 colonna 1 numero, colonna 2 percentuale;</li>
 * <li>imprese, studi evoluti (16 righi): A001-A009 giornate retribuite, A010 collaboratori
 * coordinati, A011 collaboratori familiari, A012 familiari diversi, A013 associati, A014-A015 soci,
 * A016 amministratori non soci (numero);</li>
 * <li>imprese con i soci al rigo A008: A001-A005 giornate retribuite, A006-A007 collaboratori
 * (numero), A008 soci (numero);</li>
 * <li>professionisti: A001-A002 giornate retribuite, A003 collaboratori (numero), A005 soci o
 * associati (numero).</li>
 * </ul>
 * Le formule dei professionisti non contano il professionista: il suo tempo di lavoro e' aggiunto
 * da {@link #calcolaProfessionisti}.
 */
public class NumeroAddetti {

	// Componenti delle formule, nell'ordine in cui compaiono nella somma; SOSPENSIONE non e' sommata
	private static final int TITOLARE = 0, DIPENDENTI = 1, COLLABORATORI = 2, COFAMILIARI = 3,
			FAMILIARI_DIVERSI = 4, ASSOCIATI = 5, SOCI = 6, AMMINISTRATORI = 7, SOSPENSIONE = 8;

	// Maschere delle componenti incluse
	private static final int TIT = 1, DIP = 2, COL = 4, COF = 8, FAM = 16, ASS = 32, SOC = 64, AMM = 128;
	// impresa individuale: titolare e lavoro familiare; societa': soci e amministratori
	private static final int PF = TIT | DIP | COL | COF | FAM | ASS;
	/**
	 * Each mask bit must equal 1 << index of its component (TIT = 1 << TITOLARE ... AMM = 1 <<
	 * AMMINISTRATORI), because registra tests bit i for index i. PF has no SOC or AMM, and SC has
	 * no TIT or COF.
	 */
	private static final int SC = DIP | COL | FAM | ASS | SOC | AMM;

	/**
	 * Must match the symbol the parser compares against exactly, upper case included; any other
	 * spelling would be read as a field code.
	 */
	private static final String POND = "PONDMESI";

	// Quadro A delle imprese, non dipendenti in percentuale di lavoro prestato
	private static final String[] IMPRESE = { POND, "(A00101+A00201+A00301+A00401)/312",
			"(A00501+A00601)*PONDMESI", "A00702/100", "A00802/100", "(A00902+A01002)/100",
			"(A01102+A01202)/100", "A01301*PONDMESI", "(A00102+A00202+A00302+A00402)/312" };
	// Quadro A delle imprese, non dipendenti per numero ponderato
	private static final String[] IMPRESE_NUMERO = { POND, IMPRESE[DIPENDENTI], IMPRESE[COLLABORATORI],
			"A00701*PONDMESI", "A00801*PONDMESI", "(A00901+A01001)*PONDMESI", "(A01101+A01201)*PONDMESI",
			IMPRESE[AMMINISTRATORI], IMPRESE[SOSPENSIONE] };
	// Quadro A degli studi evoluti (16 righi)
	private static final String[] EVOLUTI = { POND,
			"(A00101+A00201+A00301+A00401+A00501+A00601+A00701+A00801+A00901)/312", "A01001*PONDMESI",
			"A01101*PONDMESI", "A01201*PONDMESI", "A01301*PONDMESI", "(A01401+A01501)*PONDMESI",
			"A01601*PONDMESI", null };
	// Quadro A con giornate fino al rigo A005, collaboratori A006-A007 e soci al rigo A008
	private static final String[] RIGHI_8 = { POND, "(A00101+A00201+A00301+A00401+A00501)/312",
			"(A00601+A00701)*PONDMESI", null, null, null, "A00801*PONDMESI", null, null };
	// Quadro A dei professionisti
	private static final String[] PROFESSIONISTI = { POND, "(A00101+A00201)/312", "A00301*PONDMESI",
			null, null, null, "A00501*PONDMESI", null, null };

	// formula -> componenti
	private static final Hashtable<Integer, String[]> componenti = new Hashtable<Integer, String[]>();

	// Formule generali: 1-5 imprese individuali, 6-10 le stesse per le societa' (vedi formulaGenerale)
	/** Senza i collaboratori coordinati. */
	public static final String FORMULA_1 = registra(1, IMPRESE, PF & ~COL);
	/** Non dipendenti contati per numero. */
	public static final String FORMULA_2 = registra(2, IMPRESE_NUMERO, PF);
	/** Formula generale: tutto il personale. */
	public static final String FORMULA_3 = registra(3, IMPRESE, PF);
	/** Titolare (soci e amministratori per le societa'), dipendenti e collaboratori coordinati. */
	public static final String FORMULA_4 = registra(4, IMPRESE, TIT | DIP | COL);
	/** Non dipendenti per numero, senza collaboratori coordinati. */
	public static final String FORMULA_5 = registra(5, IMPRESE_NUMERO, PF & ~COL);
	public static final String FORMULA_6 = registra(6, IMPRESE, SC & ~COL);
	public static final String FORMULA_7 = registra(7, IMPRESE_NUMERO, SC);
	public static final String FORMULA_8 = registra(8, IMPRESE, SC);
	/**
	 * This is the company variant of FORMULA_4 returned by formulaGenerale(4, false): TIT is
	 * replaced by SOC and AMM.
	 */
	public static final String FORMULA_9 = registra(9, IMPRESE, DIP | COL | SOC | AMM);
	public static final String FORMULA_10 = registra(10, IMPRESE_NUMERO, SC & ~COL);

	/** Senza i familiari diversi (11) e, per le societa', senza amministratori (12). */
	public static final String FORMULA_11 = registra(11, IMPRESE, PF & ~FAM);
	public static final String FORMULA_12 = registra(12, IMPRESE, SC & ~(FAM | AMM));
	/** Tutto il personale; per le societa' senza amministratori non soci (14). */
	public static final String FORMULA_13 = registra(13, IMPRESE, PF);
	public static final String FORMULA_14 = registra(14, IMPRESE, SC & ~AMM);
	/** Non dipendenti per numero; per le societa' senza amministratori non soci (18). */
	public static final String FORMULA_17 = registra(17, IMPRESE_NUMERO, PF);
	public static final String FORMULA_18 = registra(18, IMPRESE_NUMERO, SC & ~AMM);
	// formule i cui componenti si leggono separatamente (getSoci, getAssociati, ...)
	static {
		// Static initializers run in textual order: componenti and the tracciato arrays are
		// declared above, so they already exist here. These two numbers have no text constant;
		// they are registered only so getSoci and the other getters can read their parts.
		registra(16, IMPRESE, PF | SOC | AMM);
		registra(23, IMPRESE_NUMERO, PF | SOC | AMM);
	}
	/** Senza associati in partecipazione. */
	public static final String FORMULA_25 = registra(25, IMPRESE, TIT | DIP | COL | COF | FAM);
	public static final String FORMULA_26 = registra(26, IMPRESE, DIP | COL | FAM | SOC | AMM);
	/**
	 * RIGHI_8 defines only the TIT, DIP, COL and SOC parts, so a wider mask would add nothing.
	 * FORMULA_34 has the same text.
	 */
	public static final String FORMULA_30 = registra(30, RIGHI_8, TIT | DIP | COL);
	public static final String FORMULA_31 = registra(31, RIGHI_8, DIP | COL | SOC);
	public static final String FORMULA_34 = registra(34, RIGHI_8, TIT | DIP | COL);
	public static final String FORMULA_35 = registra(35, RIGHI_8, DIP | COL | SOC);
	public static final String FORMULA_42 = registra(42, IMPRESE_NUMERO, PF & ~COL);
	public static final String FORMULA_43 = registra(43, IMPRESE_NUMERO, SC & ~(COL | AMM));
	public static final String FORMULA_50 = registra(50, IMPRESE, SC & ~COL);
	public static final String FORMULA_51 = registra(51, IMPRESE, PF & ~COL);
	public static final String FORMULA_52 = registra(52, IMPRESE, PF);
	public static final String FORMULA_53 = registra(53, IMPRESE, SC);
	public static final String FORMULA_61 = registra(61, IMPRESE_NUMERO, PF);
	public static final String FORMULA_62 = registra(62, IMPRESE_NUMERO, SC);
	/**
	 * EVOLUTI has no suspension entry, so getGiornateSospensione returns "0" for the EVOLUTI
	 * formulas.
	 */
	public static final String FORMULA_65 = registra(65, EVOLUTI, PF);
	public static final String FORMULA_66 = registra(66, EVOLUTI, SC);

	// Soci e collaboratori oltre il titolare: quota dei soci oltre la ponderazione (da limitare a
	// zero dal chiamante) e lavoro di familiari e associati
	public static final String FORMULA_89 = IMPRESE_NUMERO[COFAMILIARI] + "+" + IMPRESE_NUMERO[FAMILIARI_DIVERSI] + "+" + IMPRESE_NUMERO[ASSOCIATI];
	/**
	 * Example: A01101=2, A01201=1, PONDMESI=0.5 gives 3*0.5-0.5 = 1.0. With no partners it is
	 * negative.
	 */
	public static final String FORMULA_90 = IMPRESE_NUMERO[SOCI] + "-PONDMESI";
	public static final String FORMULA_91 = IMPRESE[COFAMILIARI] + "+" + IMPRESE[FAMILIARI_DIVERSI] + "+" + IMPRESE[ASSOCIATI];
	/**
	 * Example: percentages 150 and 50 with PONDMESI=1 give 2-1 = 1.
	 */
	public static final String FORMULA_92 = IMPRESE[SOCI] + "-PONDMESI";
	public static final String FORMULA_93 = registra(93, IMPRESE, PF);
	public static final String FORMULA_94 = registra(94, IMPRESE, SC);
	public static final String FORMULA_96 = registra(96, EVOLUTI, PF);
	public static final String FORMULA_97 = registra(97, EVOLUTI, SC);
	public static final String FORMULA_98 = EVOLUTI[COFAMILIARI] + "+" + EVOLUTI[FAMILIARI_DIVERSI] + "+" + EVOLUTI[ASSOCIATI];
	public static final String FORMULA_99 = EVOLUTI[SOCI] + "-PONDMESI";
	public static final String FORMULA_103 = registra(103, EVOLUTI, PF & ~COL);
	public static final String FORMULA_104 = registra(104, EVOLUTI, SC & ~(COL | AMM));
	public static final String FORMULA_106 = registra(106, IMPRESE_NUMERO, PF);
	public static final String FORMULA_107 = registra(107, IMPRESE_NUMERO, SC);
	public static final String FORMULA_108 = registra(108, EVOLUTI, PF & ~COL);
	public static final String FORMULA_109 = registra(109, EVOLUTI, SC & ~COL);
	// Professionisti che dichiarano il reddito d'impresa: titolare o soci ponderati per i mesi
	public static final String FORMULA_111 = registra(111, PROFESSIONISTI, TIT | DIP | COL);
	public static final String FORMULA_112 = registra(112, PROFESSIONISTI, DIP | COL | SOC);
	// Numero dei professionisti tra cui ripartire ore e settimane dichiarate
	public static final String FORMULA_113 = "1";
	public static final String FORMULA_114 = "A00501";
	public static final String FORMULA_115 = registra(115, IMPRESE_NUMERO, PF);
	public static final String FORMULA_116 = registra(116, IMPRESE_NUMERO, SC);
	public static final String FORMULA_117 = registra(117, IMPRESE_NUMERO, PF & ~COL);
	public static final String FORMULA_118 = registra(118, IMPRESE_NUMERO, SC & ~COL);
	public static final String FORMULA_119 = registra(119, EVOLUTI, PF & ~COL);
	public static final String FORMULA_120 = registra(120, EVOLUTI, SC & ~COL);

	// Personale dei professionisti, senza il professionista (vedi calcolaProfessionisti); il
	// numero nel commento e' il rigo dei soci passato dal chiamante
	/** Soci al rigo A005. */
	public static final String FORMULA_15 = "(A00101+A00201)/312+A00301*PONDMESI";
	/** Soci al rigo A009. */
	public static final String FORMULA_21 = "(A00101+A00201+A00301+A00401+A00501)/312+(A00601+A00701+A00801)*PONDMESI";
	/** Soci al rigo A008. */
	public static final String FORMULA_22 = "(A00101+A00201+A00301+A00401+A00501)/312+(A00601+A00701)*PONDMESI";
	/** Soci al rigo A011. */
	public static final String FORMULA_55 = "(A00101+A00201+A00301+A00401+A00501+A00601+A00701)/312+(A00801+A00901+A01001)*PONDMESI";
	/** Soci al rigo A006. */
	public static final String FORMULA_64 = "(A00101+A00201+A00301)/312+(A00401+A00501)*PONDMESI";
	/** Soci al rigo A005, con i collaboratori del rigo A004. */
	public static final String FORMULA_72 = "(A00101+A00201)/312+(A00301+A00401)*PONDMESI";

	private double ponderazioneMesi;

	private NumeroAddetti(double ponderazioneMesi) {
		this.ponderazioneMesi = ponderazioneMesi;
	}

	/**
	 * @param ponderazioneMesi ponderazione usata dalle formule quando il chiamante non ne passa una
	 */
	public static NumeroAddetti getInstance(double ponderazioneMesi) {
		// Every call builds a new instance holding its own ponderazione, and nothing is shared
		// between instances.
		return new NumeroAddetti(ponderazioneMesi);
	}

	/**
	 * Registra le componenti della formula incluse nella maschera (le giornate di sospensione
	 * sempre, fuori dalla somma) e ne restituisce il testo.
	 */
	private static String registra(int numero, String[] tracciato, int maschera) {
		// The tracciato must have at least SOSPENSIONE+1 entries. The suspension slot is copied
		// whatever the mask says, so getGiornateSospensione works for every registered formula.
		String[] parti = new String[SOSPENSIONE + 1];
		for (int i = 0; i < parti.length; i++) {
			if (i == SOSPENSIONE || (maschera & (1 << i)) != 0)
				parti[i] = tracciato[i];
		}
		componenti.put(Integer.valueOf(numero), parti);
		return somma(parti);
	}

	// somma delle componenti, "0" se non ce n'e' nessuna
	private static String somma(String[] parti) {
		StringBuffer formula = new StringBuffer();
		// Stops before SOSPENSIONE, so suspension days are never added to the sum. A null array
		// (unregistered number) gives "0".
		for (int i = 0; parti != null && i < SOSPENSIONE; i++) {
			if (parti[i] != null)
				formula.append(formula.length() > 0 ? "+" : "").append(parti[i]);
		}
		return formula.length() == 0 ? "0" : formula.toString();
	}

	// componente della formula, "0" se la formula non la prevede
	private static String componente(int formula, int tipo) {
		String[] parti = componenti.get(Integer.valueOf(formula));
		// "0" is a valid formula that evaluates to 0, so callers can add the result to other
		// formulas without checking.
		return (parti == null || parti[tipo] == null) ? "0" : parti[tipo];
	}

	/** Soci della formula <code>formula</code>. */
	public String getSoci(int formula) {
		return componente(formula, SOCI);
	}

	/** Associati in partecipazione della formula <code>formula</code>. */
	public String getAssociati(int formula) {
		return componente(formula, ASSOCIATI);
	}

	/** Collaboratori dell'impresa familiare della formula <code>formula</code>. */
	public String getCoFamiliari(int formula) {
		return componente(formula, COFAMILIARI);
	}

	/** Familiari diversi dai collaboratori della formula <code>formula</code>. */
	public String getFamiliariDiversi(int formula) {
		return componente(formula, FAMILIARI_DIVERSI);
	}

	/** Giornate di sospensione dei dipendenti, in addetti, nel tracciato della formula <code>formula</code>. */
	public String getGiornateSospensione(int formula) {
		return componente(formula, SOSPENSIONE);
	}

	/**
	 * Formula generale <code>numero</code> (da 1 a 5): la variante per le persone fisiche o quella,
	 * di numero maggiore di cinque, per le societa'.
	 */
	public String formulaGenerale(int numero, boolean pf) {
		// The company variant is numero+5: 1 gives 6 and 3 gives 8. A number with nothing
		// registered yields "0" and no error.
		return somma(componenti.get(Integer.valueOf(pf ? numero : numero + 5)));
	}

	/**
	 * Valuta la formula sui campi della posizione con la ponderazione dell'istanza.
	 */
	public double calcola(String formula, Hashtable posizione) throws Exception {
		return calcola(formula, posizione, ponderazioneMesi);
	}

	/**
	 * Valuta la formula sui campi della posizione; i campi assenti o vuoti valgono 0.
	 */
	public double calcola(String formula, Hashtable posizione, double ponderazioneMesi) throws Exception {
		return new Espressione(formula, posizione, ponderazioneMesi).valuta();
	}

	/**
	 * Unita' di lavoro dello studio professionale espresse in ore: (addetti della formula + tempo
	 * dei professionisti) x oreRif x settRif. Il tempo dei professionisti e' il numero dei
	 * professionisti (1 per la persona fisica, il valore di campoSoci altrimenti) per le quote di
	 * ore settimanali e di settimane dichiarate per professionista, limitate ai riferimenti; le
	 * settimane sono limitate a settRif per la ponderazione dei mesi.
	 */
	public double calcolaProfessionisti(String formula, boolean pf, double oreRif, double settRif,
			String campoOre, String campoSett, String campoSoci, Hashtable posizione) throws Exception {
		return calcolaProfessionistiCondizionato(formula, pf, oreRif, settRif, campoOre, campoSett, campoSoci,
				posizione, false);
	}

	/**
	 * Come {@link #calcolaProfessionisti}; con <code>riferimentoSeNullo</code> le ore o le
	 * settimane non indicate valgono il riferimento pieno.
	 */
	public double calcolaProfessionistiCondizionato(String formula, boolean pf, double oreRif, double settRif,
			String campoOre, String campoSett, String campoSoci, Hashtable posizione, boolean riferimentoSeNullo)
			throws Exception {
		// The partners field may be fractional. At zero or below, the professionals add no time
		// and no division by zero occurs.
		double professionisti = pf ? 1 : valoreCampo(campoSoci, posizione);
		double tempo = 0;
		if (professionisti > 0) {
			// oreRif and settRif must be nonzero because both are divisors. Example: 2 partners,
			// 100 hours, oreRif 40 give min(40, 50)/40 = 1. With 60 weeks, settRif 46 and
			// ponderazione 1, the weeks give min(46, 30)/46 = 0.652, so tempo = 2*1*0.652 = 1.304.
			double pesoOre = Math.min(oreRif, valoreCampo(campoOre, posizione) / professionisti) / oreRif;
			double pesoSett = Math.min(settRif * ponderazioneMesi, valoreCampo(campoSett, posizione) / professionisti) / settRif;
			// An absent field and an explicit 0 both read as 0, so either one is replaced by the
			// full reference.
			if (riferimentoSeNullo && pesoOre == 0)
				pesoOre = 1;
			if (riferimentoSeNullo && pesoSett == 0)
				pesoSett = Math.min(ponderazioneMesi, 1);
			tempo = professionisti * pesoOre * pesoSett;
		}
		// The formula uses the instance ponderazione, not one passed per call.
		return (calcola(formula, posizione) + tempo) * oreRif * settRif;
	}

	// valore numerico del campo; assente o vuoto vale 0
	private static double valoreCampo(String codice, Hashtable posizione) {
		// A null code reads nothing from the position.
		return (codice == null) ? 0 : CalcoliUtili.getDoubleValue(codice, posizione);
	}

	/**
	 * Analizzatore a discesa ricorsiva delle formule:
	 * espressione := termine (('+'|'-') termine)*, termine := fattore (('*'|'/') fattore)*,
	 * fattore := numero | campo | PONDMESI | '(' espressione ')' | '-' fattore.
	 */
	private static class Espressione {
		private final String testo;
		private final Hashtable posizione;
		private final double ponderazione;
		private int pos = 0;

		Espressione(String testo, Hashtable posizione, double ponderazione) {
			this.testo = testo;
			this.posizione = posizione;
			this.ponderazione = ponderazione;
		}

		double valuta() throws Exception {
			double valore = espressione();
			// Text left over after a complete expression is rejected, e.g. "A00101 A00201".
			if (prossimo() != 0)
				throw new IllegalArgumentException("Formula non valida: " + testo);
			return valore;
		}

		// primo carattere non blank, 0 a fine testo
		private char prossimo() {
			while (pos < testo.length() && Character.isWhitespace(testo.charAt(pos)))
				pos++;
			return pos < testo.length() ? testo.charAt(pos) : 0;
		}

		private double espressione() throws Exception {
			double valore = termine();
			// Left-associative: "A-B-C" is (A-B)-C.
			for (char c = prossimo(); c == '+' || c == '-'; c = prossimo()) {
				pos++;
				valore = (c == '+') ? valore + termine() : valore - termine();
			}
			return valore;
		}

		private double termine() throws Exception {
			double valore = fattore();
			for (char c = prossimo(); c == '*' || c == '/'; c = prossimo()) {
				pos++;
				// Double arithmetic: dividing by a zero field gives Infinity or NaN, not an
				// exception.
				valore = (c == '*') ? valore * fattore() : valore / fattore();
			}
			return valore;
		}

		private double fattore() throws Exception {
			char c = prossimo();
			if (c == '-') {
				pos++;
				// Unary minus binds tighter than * and /, so "-A*B" is (-A)*B.
				return -fattore();
			}
			if (c == '(') {
				pos++;
				double valore = espressione();
				if (prossimo() != ')')
					throw new IllegalArgumentException("Parentesi non chiusa: " + testo);
				pos++;
				return valore;
			}
			int inizio = pos;
			// Dots belong to the token, so "0.5" is one number. A symbol stops at any operator,
			// parenthesis or blank.
			while (pos < testo.length() && (Character.isLetterOrDigit(testo.charAt(pos)) || testo.charAt(pos) == '_'
					|| testo.charAt(pos) == '.'))
				pos++;
			String simbolo = testo.substring(inizio, pos);
			// This is reached for a missing operand, e.g. "A+*B", a trailing operator or an empty
			// formula.
			if (simbolo.length() == 0)
				throw new IllegalArgumentException("Formula non valida: " + testo);
			if (simbolo.equals(POND))
				return ponderazione;
			// A leading digit means a number literal. A token like "12A" makes parseDouble throw
			// NumberFormatException.
			if (Character.isDigit(simbolo.charAt(0)))
				return Double.parseDouble(simbolo);
			// Any other token is a field code, with 0 if it is not in the position.
			return valoreCampo(simbolo, posizione);
		}
	}
}
