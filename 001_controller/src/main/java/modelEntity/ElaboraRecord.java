/*
 * Reads a fixed-width record stream one line at a time, groups a head record (first character
 * charRecordTesta) with the tail records (first character charRecordCoda) that follow it and share
 * its key into one Posizione, and can compute and store that Posizione. elabora checks the column
 * fields of each line and either reports the line in diagnosticaSB or buffers it in recordLetti.
 * processa then compares the last two buffered lines to find the end of a position or a broken
 * sequence. scriviDocumento turns the buffer into a Posizione and runs the conformity, income,
 * multiple-frame, calculation and storage steps. After the last line the caller must invoke
 * processaRecordResidui to flush the final position, and only then read outputSB, diagnosticaSB,
 * consuntivoStudi, calcolaLunghezzaPosizione and the counters.
 */
package modelEntity;

import beansModel.CodAttModel;
import beansModel.CodFiscModel;
import beansModel.CodStudioModel;
import beansModel.ControlloFormaleException;
import beansModel.GericoModel;
import beansModel.ProgressivoStudioModel;
import beansModel.RangeNumericModel;

import calcolo.Calcolo;

import common.CalcoliUtili;
import common.MetodiUtili;

import gerico.utility.CalcoloFormuleSincronizzatore;

import java.util.Vector;

import libreria.gerico.GericoConstants;
import libreria.gerico.UtilityGerico;
import libreria.io.SettaggiSviluppo;

import modelSession.ChiaveStudio;
import modelSession.Posizione;

/**
 * Implementing GericoConstants is what makes LINE_SEPARATOR usable unqualified throughout the
 * class.
 */
public class ElaboraRecord implements GericoConstants {

	/**
	 * Static, even though the constructor sets it through this: creating another ElaboraRecord
	 * replaces the tail character for every existing instance, and charRecordTesta below behaves
	 * the same way.
	 */
	private static char charRecordCoda;

	private static char charRecordTesta;

	/**
	 * When true, positions are computed, and their records, plus lines rejected by the field
	 * checks, are written to outputSB; when false, the elaboration and congruity columns of the
	 * summary stay empty.
	 */
	private boolean elabora = false;

	/**
	 * When true, each position that passes the checks is saved through Posizione.salva, unless a
	 * position with the same key is already archived and not flagged as deleted.
	 */
	private boolean memorizza = false;

	/**
	 * Buffer of the position being assembled, normally a head line at index 0 followed by tail
	 * lines; processa inspects its last two entries, and scriviDocumento empties it, keeping at
	 * most one carried-over head.
	 */
	private Vector recordLetti = new Vector();

	/**
	 * One-based number of the current input line, used in every "Record n" message; messages that
	 * cite n - 1 assume the dropped buffered line was the one read just before.
	 */
	private int posizioneRecord = 0;

	private StringBuffer recordST = null;

	/**
	 * Report returned by getDiagnosticaSB; each message is preceded by two LINE_SEPARATORs, and
	 * its growth is tracked in lunghezzaDiagnosticaErrore.
	 */
	private StringBuffer diagnosticaSB = new StringBuffer();

	/**
	 * Records returned by getOutputSB, each ended by a CR LF pair rather than LINE_SEPARATOR.
	 */
	private StringBuffer outputSB = new StringBuffer();

	/**
	 * One nine-slot Vector per flushed position, filled at the INDICE_ indexes by scriviDocumento.
	 */
	private Vector consuntivoStudi = new Vector();

	/**
	 * Written as a side effect of getChiaveDoc, so it holds the studio code of whichever line was
	 * keyed last; scriviDocumento keys the first buffered line just before it reads this field.
	 */
	private String codiceStudio = null;

	/**
	 * Running offsets into diagnosticaSB, with one Integer appended per position at the end of
	 * scriviDocumento.
	 */
	private Vector calcolaLunghezzaPosizione = new Vector();

	/**
	 * Scratch value: the diagnosticaSB length taken before a message, so that the difference
	 * afterwards can be added to lunghezzaDiagnosticaErrore.
	 */
	private long lunghezza1 = 0;

	/**
	 * Characters of diagnostics written since the last entry of calcolaLunghezzaPosizione,
	 * starting from that position's own length.
	 */
	private long lunghezzaDiagnosticaErrore = 0;

	/**
	 * Counts consecutive input lines that carry neither the head nor the tail character.
	 */
	private int incrementaRecordErrati = 1;

	/**
	 * Input line number of the last line rejected for having neither record character; the next
	 * such line is compared with it to tell whether the run continues.
	 */
	private int indiciDaIncrementare = 0;

	/**
	 * Slot indexes into each consuntivoStudio Vector; arrayDatiRiepilogo reuses the first seven of
	 * them purely as array positions for its counters.
	 */
	private static final int INDICE_CODICE_FISCALE = 0;

	private static final int INDICE_ANNO = 1;

	private static final int INDICE_CODICE_ATTIVITA = 2;

	private static final int INDICE_PROGRESSIVO = 3;

	private static final int INDICE_CODICE_STUDIO = 4;

	private static final int INDICE_FLAG_ELABORAZIONE = 5;

	private static final int INDICE_FLAG_CONGRUITA_MARGINALITA = 6;

	private static final int INDICE_FLAG_MEMORIZZAZIONE = 7;

	private static final int INDICE_RIGA = 8;

	/**
	 * Text placed in the summary columns; an empty string means the step was not requested or
	 * there is no information.
	 */
	private static final String VALORE_NESSUNA_INFORMAZIONE = "";

	private static final String VALORE_ELABORAZIONE_RIUSCITA = "elaborato";

	private static final String VALORE_ELABORAZIONE_NON_RICHIESTA = "";

	private static final String VALORE_ELABORAZIONE_NON_RIUSCITA = "non elaborato";

	private static final String VALORE_CONGRUITA_SI = "congruo";

	private static final String VALORE_CONGRUITA_NO = "non congruo";

	private static final String VALORE_CONGRUITA_NON_RICHIESTA = "";

	private static final String VALORE_MEMORIZZAZIONE_RIUSCITA = "memorizzato";

	private static final String VALORE_MEMORIZZAZIONE_NON_RIUSCITA = "non memorizzato";

	private static final String VALORE_MEMORIZZAZIONE_NON_RICHIESTA = "";

	/**
	 * Same text as VALORE_MEMORIZZAZIONE_NON_RIUSCITA, and so is VALORE_CHIAVE_STUDIO_ESISTENTE,
	 * so the storage column reads the same for a non-conforming position and for a duplicate key;
	 * only diagnosticaSB tells the two apart.
	 */
	private static final String VALORE_STUDIO_NON_CONFORME = "non memorizzato";

	private static final String VALORE_CHIAVE_STUDIO_ESISTENTE = "non memorizzato";

	/**
	 * Messages appended to diagnosticaSB after the "Posizione n (C.F. ...)" header line of a
	 * flushed position.
	 */
	private static final String MSG_STUDIO_ELABORATO = "(*) Posizione elaborata con successo";

	private static final String MSG_STUDIO_NON_CALCOLABILE = "(*) La posizione presenta errori bloccanti per il calcolo";

	private static final String MSG_CHIAVE_STUDIO_ESISTENTE = "(*) La posizione non puo' essere memorizzata perche' una posizione con la stessa chiave e' gia' presente su base informativa locale";

	private static final String MSG_STUDIO_MEMORIZZATO = "(*) Posizione memorizzata con successo";

	private static final String MSG_STUDIO_NON_CONFORME = "(*) Posizione non conforme alle specifiche";

	private static final String MSG_CHIAVE_PER_ANNOTAZIONE = "(*) La posizione non puo' essere memorizzata ed elaborata perche' si deve applicare l'annotazione separata";

	/**
	 * Incremented once for each position that gets past the single-line check in scriviDocumento;
	 * it also serves as the position number in messages and in INDICE_RIGA.
	 */
	private int contaStudi;

	private int contaStudiElaborati;

	/**
	 * Counted only when elaboration succeeds, based on the value of KFCONG.
	 */
	private int contaStudiCongrui;

	private int contaStudiNonCongrui;

	/**
	 * Counted only after Posizione.salva has run.
	 */
	private int contaStudiMemorizzati;

	/**
	 * Static buffer for messages about stray lines found after a tail record. These messages are
	 * held back and appended once the position ends, so they follow that position's own
	 * diagnostics; being static, the buffer is shared by all instances.
	 */
	private static StringBuffer appoDiagnosticaSB = new StringBuffer();

	/**
	 * Set again by elabora for each head or tail line and by getChiaveDoc; getCodiceStudio is read
	 * from it right afterwards, so its value depends on the most recent call.
	 */
	private CodAttModel codAttModel = new CodAttModel("CodiceAttivita","Codice attivita'");

	/**
	 * Result of the last isStudi_x call on a line starting with S; for lines with any other first
	 * character, isStudi_x returns this stored value.
	 */
	private boolean studi_x = false;
	/**
	 * Versione sincronizzata del calcolo delle formule.
	 */
	private CalcoloFormuleSincronizzatore m_kCalcoloFormule;

	/**
	 * Only stores the flags and creates the formula calculator; no input is read until elabora is
	 * called.
	 */
	public ElaboraRecord(char charRecordTesta, char charRecordCoda,
			boolean elabora, boolean memorizza) {

		this.charRecordTesta = charRecordTesta;
		this.charRecordCoda = charRecordCoda;
		this.elabora = elabora;
		this.memorizza = memorizza;
		this.m_kCalcoloFormule = new CalcoloFormuleSincronizzatore();
	}

	/**
	 * Fills seven of the nine slots: 0 total, 1 elaborated, 2 not elaborated, 3 congruous, 4 not
	 * congruous, 5 stored, 6 not stored; slots 7 and 8 stay 0. For example, 10 positions with 8
	 * elaborated and 6 stored give 10, 8 and 2 at slots 0 to 2, and 6 and 4 at slots 5 and 6.
	 */
	public int[] arrayDatiRiepilogo() {
		int[] arrayDatiRiepilogo = new int[9];
		arrayDatiRiepilogo[INDICE_CODICE_FISCALE] = contaStudi;
		arrayDatiRiepilogo[INDICE_ANNO] = contaStudiElaborati;
		arrayDatiRiepilogo[INDICE_CODICE_ATTIVITA] = this
				.contaStudiNonElaborati();
		arrayDatiRiepilogo[INDICE_PROGRESSIVO] = contaStudiCongrui;
		arrayDatiRiepilogo[INDICE_CODICE_STUDIO] = contaStudiNonCongrui;
		arrayDatiRiepilogo[INDICE_FLAG_ELABORAZIONE] = contaStudiMemorizzati;
		arrayDatiRiepilogo[INDICE_FLAG_CONGRUITA_MARGINALITA] = contaStudiNonMemorizzati();
		return arrayDatiRiepilogo;
	}

	public int contaStudi() {
		return contaStudi;
	}

	public int contaStudiCongrui() {
		return this.contaStudiCongrui;
	}

	/**
	 * Derived rather than counted: 10 positions with 7 elaborated give 3, a figure that includes
	 * positions never elaborated because elabora was false.
	 */
	public int contaStudiNonElaborati() {
		int contaStudiNonElaborati = contaStudi - contaStudiElaborati;
		return contaStudiNonElaborati;
	}

	/**
	 * Also derived, so it includes positions skipped because memorizza was false or because the
	 * key already existed.
	 */
	public int contaStudiNonMemorizzati() {
		int contaStudiNonMemorizzati = contaStudi - contaStudiMemorizzati;
		return contaStudiNonMemorizzati;
	}

	/**
	 * Entry point for one input line. A line whose first character is neither record character is
	 * reported at once. Head and tail lines must pass the column checks; a failure reports the
	 * line, echoes it to outputSB when elaborating, and flushes the buffered position without it.
	 * Only lines that pass are buffered and handed to processa. A line shorter than the columns
	 * being read throws StringIndexOutOfBoundsException, and an empty line fails at charAt(0).
	 */
	public void elabora(String recordDaElaborare) {
		recordST = new StringBuffer(recordDaElaborare);
		String lineSeparator = LINE_SEPARATOR;
		boolean sequenzaOk = true;
		// posizioneRecord is incremented before use: the first record is "Record 1", its line in
		// the supply file.
		posizioneRecord++;

		// Head and tail lines share the activity code, year and progressive checks; the head alone
		// then gets the model, tax code, income type and Euro checks.
		if (isRecordTesta(recordDaElaborare) || isRecordCoda(recordDaElaborare)) {

			if ((recordST.toString()).charAt(0) == charRecordTesta
					|| (recordST.toString()).charAt(0) == charRecordCoda) {

				// The lower and upper bounds passed to the year check are the same value, 2010.
				long annoInizio = new Integer(2010).longValue();
				long annoFine = new Integer(2010).longValue();

				// Controlli validazione informazioni in testa

				// Codice attivita'

				try {
					// This step also primes codAttModel, whose studio code the income type check
					// below depends on.
					codAttModel.setValue(getCodAtt(recordDaElaborare));
				} catch (ControlloFormaleException cfe) {
					// Every check below uses the same rejection steps: echo the raw line when
					// elaborating, append the message, add its length to
					// lunghezzaDiagnosticaErrore, then flush the lines buffered before this one.
					// Because the echo comes first, the rejected line precedes any records of that
					// position in outputSB.
					if (elabora)
						outputSB.append(recordST + "\r\n");
					lunghezza1 = diagnosticaSB.length();

					diagnosticaSB.append(LINE_SEPARATOR
							+ LINE_SEPARATOR);
					diagnosticaSB.append(
							"Record " + posizioneRecord).append(
									lineSeparator);
					diagnosticaSB.append("(*)").append(
							cfe.getMessage());
					lunghezzaDiagnosticaErrore += (diagnosticaSB
							.length() - lunghezza1);
					sequenzaOk = false;
					// The rejected line was never added to recordLetti, so scriviDocumento(true)
					// treats the whole buffer as a finished position; if only a lone head is
					// buffered, that head is reported instead.
					scriviDocumento(true);
					return;
				}

				// Anno
				try {
					// Four-digit year read from columns 95 to 98.
					RangeNumericModel rangeNumericModel = new RangeNumericModel(
							"Anno", "Anno modello", 4, annoInizio, annoFine);
					rangeNumericModel.setValue(getAnno(recordDaElaborare));
				} catch (ControlloFormaleException cfe) {
					if (elabora)
						outputSB.append(recordST + "\r\n");

					lunghezza1 = diagnosticaSB.length();
					diagnosticaSB.append(LINE_SEPARATOR
							+ LINE_SEPARATOR);
					diagnosticaSB.append(
							"Record " + posizioneRecord).append(
									lineSeparator);
					diagnosticaSB.append("(*)").append(
							cfe.getMessage());
					lunghezzaDiagnosticaErrore += (diagnosticaSB
							.length() - lunghezza1);
					sequenzaOk = false;
					scriviDocumento(true);
					return;
				}

				// Progressivo studio

				try {
					// Two-digit progressive from columns 99 to 100, bounded 1 to 99.
					ProgressivoStudioModel rangeNumericModel = new ProgressivoStudioModel(
							"Progressivo", "Numero progressivo unita' produttiva",
							2, 1, 99);
					rangeNumericModel.setValue(getProg(recordDaElaborare));
				} catch (ControlloFormaleException cfe) {
					if (elabora)
						outputSB.append(recordST + "\r\n");

					lunghezza1 = diagnosticaSB.length();
					diagnosticaSB.append(LINE_SEPARATOR
							+ LINE_SEPARATOR);
					diagnosticaSB.append(
							"Record " + posizioneRecord).append(
									lineSeparator);
					diagnosticaSB.append("(*)").append(
							cfe.getMessage());
					lunghezzaDiagnosticaErrore += (diagnosticaSB
							.length() - lunghezza1);
					sequenzaOk = false;
					scriviDocumento(true);
					return;
				}
			} // if di controllo del tipo recordCorr

			if ((recordST.toString()).charAt(0) == charRecordTesta) {

				// Controllo del modello Dichiarazione

				try {
					// Two-digit declaration model from columns 101 to 102, bounded 1 to 10.
					RangeNumericModel rangeNumericModel = new RangeNumericModel(
							"ModelloDichiarazione", "Modello Dichiarazione", 2, 1,
							10);
					rangeNumericModel.setValue(getModello(recordDaElaborare));
				} catch (ControlloFormaleException cfe) {
					if (elabora)
						outputSB.append(recordST + "\r\n");

					lunghezza1 = diagnosticaSB.length();
					diagnosticaSB.append(LINE_SEPARATOR
							+ LINE_SEPARATOR);
					diagnosticaSB.append(
							"Record " + posizioneRecord).append(
									lineSeparator);
					diagnosticaSB.append("(*)").append(
							cfe.getMessage());
					lunghezzaDiagnosticaErrore += (diagnosticaSB
							.length() - lunghezza1);
					sequenzaOk = false;
					scriviDocumento(true);
					return;
				}

				// CodiceFiscale

				try {
					// The omocodice flag from column 287 is set before the value, so the flag is
					// already in place when the 16 characters from column 1 are checked.
					short lunghezzaBean = 17;
					CodFiscModel codFiscModel = new CodFiscModel("CodiceFiscale",
							"Codice fiscale", lunghezzaBean, true);
					codFiscModel.setOmo(getOmocodice(recordDaElaborare));
					codFiscModel.setValue(getCodFisc(recordDaElaborare));
				} catch (ControlloFormaleException cfe) {
					if (elabora)
						outputSB.append(recordST + "\r\n");

					lunghezza1 = diagnosticaSB.length();
					diagnosticaSB.append(LINE_SEPARATOR
							+ LINE_SEPARATOR);
					diagnosticaSB.append(
							"Record " + posizioneRecord).append(
									lineSeparator);
					diagnosticaSB.append("(*)").append(
							cfe.getMessage());
					lunghezzaDiagnosticaErrore += (diagnosticaSB
							.length() - lunghezza1);
					sequenzaOk = false;
					scriviDocumento(true);
					return;
				}

				// TipoReddito

				try {
					 // The income type (column 103, 1 or 2) is checked only for studio codes with
					 // a double accounting frame, using the studio code derived at the activity
					 // check.
					 if (UtilityGerico.hasDoppioQuadroContabile(codAttModel.getCodiceStudio())) {
					 RangeNumericModel rangeNumericModel = new
					RangeNumericModel(
					 "TipRedd", "Tipologia di reddito", 1, 1, 2);
					 rangeNumericModel.setValue(getTipoReddito(recordDaElaborare));
					 }
				} catch (ControlloFormaleException cfe) {
					if (elabora)
						outputSB.append(recordST + "\r\n");

					lunghezza1 = diagnosticaSB.length();
					diagnosticaSB.append(LINE_SEPARATOR
							+ LINE_SEPARATOR);
					diagnosticaSB.append(
							"Record " + posizioneRecord).append(
									lineSeparator);
					diagnosticaSB.append("(*)").append(
							cfe.getMessage());
					lunghezzaDiagnosticaErrore += (diagnosticaSB
							.length() - lunghezza1);
					sequenzaOk = false;
					scriviDocumento(true);
					return;
				}

				// A 0 in column 284 rejects the head with a fixed message instead of a model
				// exception.
				if (getEuro(recordDaElaborare).equals("0")) {
					if (elabora)
						outputSB.append(recordST + "\r\n");
					lunghezza1 = diagnosticaSB.length();
					diagnosticaSB.append(LINE_SEPARATOR
							+ LINE_SEPARATOR);
					diagnosticaSB.append(
							"Record " + posizioneRecord).append(
									lineSeparator);
					diagnosticaSB.append("(*)").append(
					"Il campo Euro e' errato");
					lunghezzaDiagnosticaErrore += (diagnosticaSB
							.length() - lunghezza1);
					sequenzaOk = false;
					scriviDocumento(true);
					return;

				}
			}
		} else {
			// Record che non e' ne' di testa ne' di coda
			lunghezza1 = diagnosticaSB.length();
			// Handles a line of neither type. If the buffer ends in a tail, the message is
			// deferred in appoDiagnosticaSB and the line is skipped without ending the position.
			// If the buffer ends in a head, that head is dropped as well and both lines are
			// reported.
			if (!recordLetti.isEmpty()) {
				if (!isRecordTesta((String) recordLetti
						.elementAt(recordLetti.size() - 1))) {
					appoDiagnosticaSB.append(LINE_SEPARATOR
							+ LINE_SEPARATOR);
					appoDiagnosticaSB.append(
							"Record " + posizioneRecord + LINE_SEPARATOR)
							.append("(*)Record non conforme alle specifiche: non e' ne' di tipo T ne' S");
					// Returns before the run counter and the flush, leaving the buffered position
					// open for further tails.
					return;
				}
				recordLetti.removeElementAt(recordLetti.size() - 1);
				diagnosticaSB.append(LINE_SEPARATOR
						+ LINE_SEPARATOR);
				// The dropped head is reported under the previous line number, which assumes it
				// was read immediately before this line.
				diagnosticaSB.append("Record " + (posizioneRecord - 1))
						.append(LINE_SEPARATOR).append("(*)Record non valido")
						.append(LINE_SEPARATOR + LINE_SEPARATOR);
				diagnosticaSB.append(
						"Record " + posizioneRecord + LINE_SEPARATOR)
						.append("(*)Record non conforme alle specifiche: non e' ne' di tipo T ne' S");
			} else {
				diagnosticaSB.append(LINE_SEPARATOR
						+ LINE_SEPARATOR);
				diagnosticaSB.append(
						"Record " + posizioneRecord + LINE_SEPARATOR)
						.append("(*)Record non conforme alle specifiche: non e' ne' di tipo T ne' S");
			}
			// Tracks runs of consecutive stray lines: input records 7 and 8 in a row raise the
			// count by one, while a gap resets it to 0. Since indiciDaIncrementare starts at 0, a
			// stray first record counts as continuing a run.
			int indicePosizione = posizioneRecord;
			if (indiciDaIncrementare == indicePosizione - 1) {
				incrementaRecordErrati++;
			} else {
				incrementaRecordErrati = 0;
			}
			indiciDaIncrementare = indicePosizione;
			lunghezzaDiagnosticaErrore += (diagnosticaSB.length() - lunghezza1);
			sequenzaOk = false;
			// Flushes whatever is still buffered as a complete position.
			scriviDocumento(true);
			return;
		}

		// Reached only by head and tail lines that passed every check, because each failure has
		// already returned.
		if (sequenzaOk) {

			recordLetti.addElement(recordDaElaborare);

			// processa uses this line and the one before it to decide whether a position has
			// ended.
			processa();

		}

	}

	/**
	 * Offsets are 0-based substring positions; the year spans columns 95 to 98.
	 */
	private String getAnno(String record) {
		return record.substring(95, 99);

	}

	public Vector getCalcolaLunghezzaPosizione() {
		return calcolaLunghezzaPosizione;
	}

	/**
	 * Builds the key from the tax code, year, activity code, progressive and derived studio code,
	 * adding the income type for S lines whose studio code has a double accounting frame. As side
	 * effects it sets codAttModel and the codiceStudio field again. A ControlloFormaleException
	 * from setting the activity code is swallowed, and null is returned.
	 */
	private ChiaveStudio getChiaveDoc(String recordChiave) {
		ChiaveStudio chiave = null;
		try {
			String codiceAttivita = getCodAtt(recordChiave);
			// For activity codes in the isStudi_x list, the first digit is replaced by X only when
			// deriving the studio code (for example 620100 becomes X20100); the key itself keeps
			// the original code.
			if(isStudi_x(recordChiave)) {
				codAttModel.setValue("X"+codiceAttivita.substring(1));
			} else {
				codAttModel.setValue(codiceAttivita);
			}
			codiceStudio = codAttModel.getCodiceStudio();
			chiave = new ChiaveStudio(getCodFisc(recordChiave), Integer
					.parseInt(getAnno(recordChiave)), getCodAtt(recordChiave),
					getProg(recordChiave), codiceStudio);

			String inizioRecord = recordChiave.substring(0, 1);
			// Aggiunta la tipologia di reddito
			if ((UtilityGerico.hasDoppioQuadroContabile(codAttModel
					.getCodiceStudio()))
					&& inizioRecord.equalsIgnoreCase("S")) {
				// The income type is parsed as an int from column 103; a non-digit raises
				// NumberFormatException, which this method does not catch.
				chiave.setTipoReddito(Integer
						.parseInt(getTipoReddito(recordChiave)));
			}
		} catch (ControlloFormaleException e) {
		}

		return chiave;
	}

	/**
	 * Six-character activity code, columns 89 to 94.
	 */
	private String getCodAtt(String record) {
		return record.substring(89, 95);

	}

	private String getModello(String record) {
		return record.substring(101, 103);

	}

	/**
	 * Tax code from columns 1 to 16, trimmed and upper-cased, so a shorter code padded with spaces
	 * yields the bare code.
	 */
	private String getCodFisc(String record) {
		return record.substring(1, 17).trim().toUpperCase();

	}

	public Vector getConsuntivoStudi() {
		return this.consuntivoStudi;
	}

	public StringBuffer getDiagnosticaSB() {
		return diagnosticaSB;
	}

	/**
	 * Single Euro indicator character at column 284.
	 */
	private String getEuro(String record) {
		return record.substring(284, 285);

	}

	/**
	 * True only when column 287 holds 1.
	 */
	private boolean getOmocodice(String record) {
		return record.substring(287, 288).equals("1");

	}

	public StringBuffer getOutputSB() {
		return outputSB;
	}

	private String getProg(String record) {
		return record.substring(99, 101);

	}

	/**
	 * Last buffered line; requires a non-empty buffer.
	 */
	private String getRecCorr() {
		String ultimoElemento = null;

		ultimoElemento = (String) recordLetti.elementAt(recordLetti.size() - 1);

		return ultimoElemento;
	}

	/**
	 * Second-to-last buffered line; requires at least two entries, otherwise elementAt throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private String getRecPrec() {
		String penultimoElemento = null;

		penultimoElemento = (String) recordLetti.elementAt(recordLetti.size() - 2);

		return penultimoElemento;
	}

	private String getTipoReddito(String record) {
		return record.substring(103, 104);

	}

	/**
	 * Compares only the first character, and charAt(0) throws on an empty string.
	 */
	private boolean isRecordCoda(String recordC) {
		boolean recordCodaOk = false;
		if (recordC.charAt(0) == charRecordCoda) {
			recordCodaOk = true;
			return recordCodaOk;
		}
		return recordCodaOk;
	}

	private boolean isRecordTesta(String record) {
		boolean recordTestaOk = false;
		if (record.charAt(0) == charRecordTesta) {
			recordTestaOk = true;
			return recordTestaOk;
		}
		
		
		return recordTestaOk;
	}
	
	/**
	 * For lines starting with S whose activity code is in the fixed list, converts the declaration
	 * model to an income type and answers true when that type is 2. S lines with other codes
	 * answer false. Any other line leaves studi_x unchanged and returns the previous answer. The
	 * list is rebuilt on every call.
	 */
	private boolean isStudi_x(String record) {
		String codiceAttivita = getCodAtt(record);
		Vector v_XStudi = new Vector();
		v_XStudi.addElement("582100");
		v_XStudi.addElement("582900");
		v_XStudi.addElement("620100");
		v_XStudi.addElement("620200");
		v_XStudi.addElement("620300");
		v_XStudi.addElement("620909");
		v_XStudi.addElement("631111");
		v_XStudi.addElement("631119");
		v_XStudi.addElement("631130");
		v_XStudi.addElement("741021");
		v_XStudi.addElement("692013");
		v_XStudi.addElement("862203");
		v_XStudi.addElement("862206");
		v_XStudi.addElement("862209");
		v_XStudi.addElement("869011");
		v_XStudi.addElement("869012");
	
		if (record.startsWith("S") && v_XStudi.contains(codiceAttivita)) {
			String modelloDichiarazione = getModello(record);
			// new Integer parses the two-digit model, so 05 becomes 5; a non-numeric model throws
			// NumberFormatException.
			int result = UtilityGerico
					.modelloDichiarazioneToTipologiaReddito(new Integer(
							modelloDichiarazione));
			if (result == 2) {
				studi_x = true;
			} else {
				studi_x = false;
			}
		} else if(record.startsWith("S")){
			studi_x=false;
		}
		return studi_x;
		
	}

	/**
	 * Applies the sequence rules to the previous and current buffered lines after each accepted
	 * line. Head then head drops the older head. Head then tail with a different key drops both.
	 * Tail then head ends the position and flushes it, keeping the new head. Tail then tail with a
	 * different key flushes the position and discards the new tail. Head then tail, or tail then
	 * tail, with equal keys just keeps accumulating.
	 */
	private void processa() {
		// A single buffered line is either a head waiting for its tails or a lone tail with no
		// head, which is discarded.
		if (recordLetti.size() == 1) {
			if (isRecordTesta(getRecCorr())) {
				return;
			} else {
				lunghezza1 = diagnosticaSB.length();
				diagnosticaSB.append(LINE_SEPARATOR
						+ LINE_SEPARATOR);
				diagnosticaSB.append("Record " + posizioneRecord).append(
						LINE_SEPARATOR).append("(*)Record non  valido");
				lunghezzaDiagnosticaErrore += (diagnosticaSB.length() - lunghezza1);
				recordLetti.removeAllElements();
				return;
			}
		}

		boolean isPrecTesta = false;
		boolean isCorrTesta = false;
		ChiaveStudio chPrec;
		ChiaveStudio chCorr;

		isPrecTesta = isRecordTesta(getRecPrec());
		isCorrTesta = isRecordTesta(getRecCorr());
		// Both keys are built even on branches that do not compare them, so the last call leaves
		// codAttModel and codiceStudio set from the current line.
		chPrec = getChiaveDoc(getRecPrec());
		chCorr = getChiaveDoc(getRecCorr());

		if (isPrecTesta) {
			if (isCorrTesta) {
				// Only the older head is removed; the new one stays and waits for its tails.
				rimuoviRecPrec();
				lunghezza1 = diagnosticaSB.length();
				diagnosticaSB.append(LINE_SEPARATOR
						+ LINE_SEPARATOR);
				diagnosticaSB.append(
						"Record " + (posizioneRecord - 1))
						.append(LINE_SEPARATOR).append(
								"(*)Record non  valido");
				lunghezzaDiagnosticaErrore += (diagnosticaSB.length() - lunghezza1);
			} else {
				// ChiaveStudio.equals decides whether the tail belongs to the head.
				if (!chPrec.equals(chCorr)) {
					rimuoviRecPrec();
					rimuoviRecCorr();
					lunghezza1 = diagnosticaSB.length();
					diagnosticaSB.append(LINE_SEPARATOR
							+ LINE_SEPARATOR);
					diagnosticaSB.append(
							"Record " + (posizioneRecord - 1))
							.append(LINE_SEPARATOR).append(
									"(*)Record non  valido").append(LINE_SEPARATOR)
									.append(LINE_SEPARATOR);
					diagnosticaSB
					.append("Record " + posizioneRecord)
					.append(LINE_SEPARATOR).append(
							"(*)Record non  valido");
					lunghezzaDiagnosticaErrore += (diagnosticaSB.length() - lunghezza1);
				}
			} /* isCorrTesta */
		} else {
			if (isCorrTesta) {
				// Passing false keeps the new head out of the flushed position and leaves it as
				// the only buffered line.
				scriviDocumento(false);
				// Deferred stray-line messages are written after the position's own report and
				// counted toward lunghezzaDiagnosticaErrore.
				if (appoDiagnosticaSB.length() > 0) {
					diagnosticaSB.append(appoDiagnosticaSB.toString());
					lunghezzaDiagnosticaErrore += (appoDiagnosticaSB.length());
					appoDiagnosticaSB.setLength(0);
				}
			} else {
				if (!chPrec.equals(chCorr)) {

					lunghezza1 = diagnosticaSB.length();
					diagnosticaSB.append(LINE_SEPARATOR
							+ LINE_SEPARATOR);
					diagnosticaSB.append("Record " + posizioneRecord)
					.append(LINE_SEPARATOR).append(
							"(*)Record non  valido");
					// Here the deferred messages follow the mismatch report directly, before the
					// position is flushed.
					diagnosticaSB.append(appoDiagnosticaSB.toString());

					lunghezzaDiagnosticaErrore += (diagnosticaSB.length() - lunghezza1);
					scriviDocumento(false);
					// scriviDocumento(false) left the mismatched tail as the only entry; removing
					// it empties the buffer, so tails arriving without a new head are rejected as
					// lone lines.
					rimuoviRecCorr();
					appoDiagnosticaSB.setLength(0);
				}
			} /* isCorrTesta */
		} /* isPrecTesta */

	}

	/**
	 * Must be called after the last line. A lone leftover head is reported; otherwise the buffer
	 * is flushed including its last line, and deferred messages are appended after that position's
	 * report.
	 */
	public void processaRecordResidui() {
		if (!recordLetti.isEmpty()) {
			if (isRecordTesta((String) recordLetti.firstElement())
					&& recordLetti.size() == 1) {
				diagnosticaSB.append(LINE_SEPARATOR
						+ LINE_SEPARATOR);
				diagnosticaSB.append("Record " + posizioneRecord).append(
						LINE_SEPARATOR).append("(*)Record non valido");
			} else {
				scriviDocumento(true);
				if (appoDiagnosticaSB.length() > 0) {
					diagnosticaSB.append(appoDiagnosticaSB.toString());
					appoDiagnosticaSB.setLength(0);
				}
			}
		}
	}

	private void rimuoviRecCorr() {
		recordLetti.removeElementAt(recordLetti.size() - 1);
	}

	/**
	 * Removes the previous entry, so the current one moves into its place.
	 */
	private void rimuoviRecPrec() {
		recordLetti.removeElementAt(recordLetti.size() - 2);
	}

	/**
	 * Turns the buffered lines into one Posizione, fills its summary row and appends the row to
	 * consuntivoStudi. With consideraUltimoRecord false, the last buffered line is a new head that
	 * is set aside and restored afterwards. The first failing check decides the outcome: reading
	 * the records, the computed-versus-declared income check, then the multiple-frame check. If
	 * none fails, the position is elaborated and/or stored according to the flags, and finally its
	 * offset in diagnosticaSB is recorded.
	 */
	private void scriviDocumento(boolean consideraUltimoRecord) {

		PosizioneSet posizioneSet;
		Posizione posizione;
		Vector consuntivoStudio;
		Vector recordsT;

		String residuoRecordS = null;

		if (recordLetti.isEmpty()) {
			return;
		}

		// A single line cannot form a position: it is reported under the previous line number and
		// dropped, and no summary row is added.
		if (recordLetti.size() == 1) {
			lunghezza1 = diagnosticaSB.length();
			diagnosticaSB.append(LINE_SEPARATOR
					+ LINE_SEPARATOR);
			diagnosticaSB.append(
					"Record " + (posizioneRecord - 1)).append(
							LINE_SEPARATOR).append("(*)Record non  valido");
			lunghezzaDiagnosticaErrore += (diagnosticaSB.length() - lunghezza1);
			rimuoviRecCorr();
			return;
		}

		consuntivoStudio = new Vector();

		// Used only for the archive lookup when storing.
		posizioneSet = new PosizioneSet();

		String primoRecord = (String) recordLetti.elementAt(0);
		// Keying the first line also sets codAttModel and codiceStudio to this position's values
		// before they go into the row.
		posizione = new Posizione(getChiaveDoc(primoRecord), true);

		// The identification columns come from the second-to-last line, which belongs to this
		// position in both modes.
		consuntivoStudio.insertElementAt(getCodFisc(getRecPrec()),
				INDICE_CODICE_FISCALE);
		consuntivoStudio.insertElementAt(getAnno(getRecPrec()), INDICE_ANNO);
		consuntivoStudio.insertElementAt(getCodAtt(getRecPrec()),
				INDICE_CODICE_ATTIVITA);
		String prog = getProg(getRecPrec());
		consuntivoStudio.insertElementAt(prog, INDICE_PROGRESSIVO);
		consuntivoStudio.insertElementAt(codiceStudio, INDICE_CODICE_STUDIO);
		consuntivoStudio.insertElementAt(VALORE_NESSUNA_INFORMAZIONE,
				INDICE_FLAG_ELABORAZIONE);
		consuntivoStudio.insertElementAt(VALORE_NESSUNA_INFORMAZIONE,
				INDICE_FLAG_CONGRUITA_MARGINALITA);
		consuntivoStudio.insertElementAt(VALORE_NESSUNA_INFORMAZIONE,
				INDICE_FLAG_MEMORIZZAZIONE);
		consuntivoStudio.insertElementAt(VALORE_NESSUNA_INFORMAZIONE,
				INDICE_RIGA);

		// Sets the new head aside so that it does not join this position.
		if (!consideraUltimoRecord) {
			residuoRecordS = (String) recordLetti
			.elementAt(recordLetti.size() - 1);
			recordLetti.removeElementAt(recordLetti.size() - 1);
		}

		// Counted before any check, so a rejected position still gets a row number.
		contaStudi++;

		consuntivoStudio.setElementAt(Integer.toString(contaStudi),
				INDICE_RIGA);

		long inizioPos = 0;
		long finePos;
		long lungPos;

		// An ordered copy is read; recordLetti itself keeps the input order until it is rebuilt
		// below.
		Vector recordLettiOrdinati = ordinaT(posizione.getCodiceNumeroQM());

		// When leggiRecords returns false the lines do not form a conforming position, and the
		// reason is taken from getMessaggioErrore.
		if (!posizione.leggiRecords(recordLettiOrdinati)) {
			inizioPos = diagnosticaSB.length();
			diagnosticaSB.append(LINE_SEPARATOR).append(LINE_SEPARATOR);

			if (memorizza) {
				consuntivoStudio.setElementAt(VALORE_STUDIO_NON_CONFORME,
						INDICE_FLAG_MEMORIZZAZIONE);
			}

			if (elabora) {
				consuntivoStudio.setElementAt(VALORE_ELABORAZIONE_NON_RIUSCITA,
						INDICE_FLAG_ELABORAZIONE);
			}

			diagnosticaSB.append(
					"Posizione " + contaStudi + " (C.F. :"
					+ getCodFisc(getRecPrec()) + ", Anno Modello:"
					+ getAnno(getRecPrec()) + ", Cod. att : "
					+ getCodAtt(getRecPrec()) + ", Prog: "
					+ getProg(getRecPrec()) + ")").append(
							LINE_SEPARATOR);

			diagnosticaSB.append(MSG_STUDIO_NON_CONFORME).append(
					LINE_SEPARATOR);
			diagnosticaSB.append(posizione.getMessaggioErrore());

			// When elaborating, outputSB receives the records as rebuilt by the Posizione rather
			// than the raw lines.
			if (elabora) {
				recordLetti.removeAllElements();
				recordLetti.addElement(posizione.getRecordPosizionale()
						.toString());
				recordsT = posizione.getRecordTabellari();
				for (int r = 0; r < recordsT.size(); r++) {
					recordLetti.addElement(((StringBuffer) recordsT
							.elementAt(r)).toString());
				}

				for (int i = 0; i < recordLetti.size(); i++) {
					outputSB.append(recordLetti.elementAt(i)).append(
					"\r\n");
				}
			}

		} else {

			// This local codiceStudio is the value read from the position and hides the field;
			// when the two differ, ignoring case, the code derived from the activity code replaces
			// it.
			String codiceStudio = ((CodStudioModel) posizione.getCampi()
					.get("CodiceStudio")).getValue();
			String codiceStudioDaCodAtt = codAttModel.getCodiceStudio();
			if (!codiceStudio.equalsIgnoreCase(codiceStudioDaCodAtt)) {
				try {
					((GericoModel) posizione.getCampi().get("CodiceStudio"))
					.setValue(codiceStudioDaCodAtt);
				} catch (ControlloFormaleException e) {
					//Gestione eccezione non previste
					e.printStackTrace();
				}
			}
			
			// Aggiunta del valore =1 al campo FlagAnomalie in caso di
			// incongruenza
			if (SettaggiSviluppo.getEsito("pip") == true && verificaDisuguaglianzaCalcoloRedditoPerdita(posizione)) {
				// Entered only when the development setting pip is on and the computed income
				// differs from the declared one; that check has also set KFCALC and FlagAnomalie
				// to 1 on the position.
				inizioPos = diagnosticaSB.length();
				diagnosticaSB.append(LINE_SEPARATOR).append(LINE_SEPARATOR);

				if (memorizza) {
					consuntivoStudio.setElementAt(VALORE_STUDIO_NON_CONFORME,
							INDICE_FLAG_MEMORIZZAZIONE);
				}

				if (elabora) {
					consuntivoStudio.setElementAt(VALORE_ELABORAZIONE_NON_RIUSCITA,
							INDICE_FLAG_ELABORAZIONE);
				}

				diagnosticaSB.append(
								"Posizione " + contaStudi + " (C.F. :"
								+ getCodFisc(getRecPrec()) + ", Anno Modello:"
								+ getAnno(getRecPrec()) + ", Cod. att : "
								+ getCodAtt(getRecPrec()) + ", Prog: "
								+ getProg(getRecPrec()) + ")").append(
										LINE_SEPARATOR);

				diagnosticaSB
				.append(MSG_STUDIO_NON_CONFORME).append(LINE_SEPARATOR);
				
				 // The formula quoted follows the same test as the check: if F02801 is present the
				 // business formula is used, otherwise the professional one.
				 if(posizione.getCampo("F02801") != null){
						
					diagnosticaSB.append("Il campo F02801 deve essere uguale a F00101 + F00201 - F00202 +" +
				            " F00701 - F00702 - F00601 + F00602 + F00301 + F00801 -" +
				            " F00901 - F01101 + F01001 + F00202 + F00401 + F00501 +" +
				            " F02401 + F02601 - F02501 - F02701 - F01201 - F00602 +" +
				            " F01301 + F00702 - F01401 - F01501 - F01601 - F01701 -" +
				            " F01801 - F02201 - F02301 + F02302 - F01901 - F02001 -" +
				            " F02101 - F02302.");
				}else{ 
					diagnosticaSB.append("Il campo G01301 deve essere uguale a G00101 " +
							"+ G00201 + G00301 + G00401 - G01001 -  G00501 - G00601 - " +
							"G00701 - G00801 - G00901 - G01101 - G01201.");
				}

				if (elabora) {
					recordLetti.removeAllElements();
					recordLetti.addElement(posizione.getRecordPosizionale()
							.toString());
					recordsT = posizione.getRecordTabellari();
					for (int r = 0; r < recordsT.size(); r++) {
						recordLetti.addElement(((StringBuffer) recordsT
								.elementAt(r)).toString());
					}

					for (int i = 0; i < recordLetti.size(); i++) {
						outputSB.append(recordLetti.elementAt(i)).append(
								"\r\n");
					}
				}
			} else if (verificaIncoerenzaCodiceQM(posizione)) {
				// The declared number of multiple frames is zero, but at least one frame field
				// holds a non-default value.
				inizioPos = diagnosticaSB.length();
				diagnosticaSB.append(LINE_SEPARATOR).append(LINE_SEPARATOR);

				if (memorizza) {
					consuntivoStudio.setElementAt(VALORE_STUDIO_NON_CONFORME,
							INDICE_FLAG_MEMORIZZAZIONE);
				}

				if (elabora) {
					consuntivoStudio.setElementAt(VALORE_ELABORAZIONE_NON_RIUSCITA,
							INDICE_FLAG_ELABORAZIONE);
				}

				diagnosticaSB.append(
						"Posizione " + contaStudi + " (C.F. :"
						+ getCodFisc(getRecPrec()) + ", Anno Modello:"
						+ getAnno(getRecPrec()) + ", Cod. att : "
						+ getCodAtt(getRecPrec()) + ", Prog: "
						+ getProg(getRecPrec()) + ")").append(LINE_SEPARATOR);

				diagnosticaSB
				.append(MSG_STUDIO_NON_CONFORME).append(LINE_SEPARATOR);
				diagnosticaSB
				.append("Incongruenza tra numero di quadri multipli dichiarati e numero di quadri multipli inseriti");

				if (elabora) {
					recordLetti.removeAllElements();
					recordLetti.addElement(posizione.getRecordPosizionale()
							.toString());
					recordsT = posizione.getRecordTabellari();
					for (int r = 0; r < recordsT.size(); r++) {
						recordLetti.addElement(((StringBuffer) recordsT
								.elementAt(r)).toString());
					}

					for (int i = 0; i < recordLetti.size(); i++) {
						outputSB.append(recordLetti.elementAt(i)).append(
						"\r\n");
					}
				}
			} else {
				// Normal path, where elaboration and storage are each governed by their own flag.
				inizioPos = diagnosticaSB.length();
				diagnosticaSB.append(LINE_SEPARATOR).append(LINE_SEPARATOR);

				// ELABORAZIONI SU STUDIO
				if (elabora) {
					// When eseguiControlliDocumento returns false, the position cannot be
					// calculated and getVecMsgErrori is listed in the report.
					if (posizione.eseguiControlliDocumento()) {
						// Correzione degli studi in cui la chiave codice
						// studio e' nulla o vuota
						Object obj = posizione.getCampi().get("CodiceStudio");
						// A null or blank studio code on the position is filled in from the local
						// codiceStudio before calculating.
						if (obj instanceof CodStudioModel) {
							CodStudioModel campoCodiceStudio = (CodStudioModel) obj;
							if (campoCodiceStudio.getValue() == null
									|| campoCodiceStudio.getValue().trim()
									.equals("")) {
								try {
									campoCodiceStudio
									.setValue(codiceStudio);
								} catch (ControlloFormaleException e) {
								}
							}
						}

						//Calcolo per determinare se si ha
						//una riga NE con non applico o ricalcolo
						Calcolo calcolo1 = posizione.calcola();
						// A first calculation lists the NE indices; if any of them marks
						// non-application or recalculation, non-professional studios are
						// recalculated while professional ones copy values instead.
						String[] elencoNomiIndiciNE =
							calcolo1.creaElencoNomiIndiciNE();
						boolean isNonApplicoOrRicalcolo =
							posizione.verificaNonApplicoOrRicalcoloNE(
									elencoNomiIndiciNE);
						if (isNonApplicoOrRicalcolo) {
							//Per i professionisti non si procede al ricalcolo
							if (!UtilityGerico.isProfPrest(codiceStudio)) {
								posizione.ricalcola();
							} else {
								// Professional studios copy KGRIST and KGRIMI into KRRIST and
								// KRRIMI, and the optional KRRISA and KRRIMA get those amounts
								// minus the anti-crisis correctives, rounded. For example, KGRIST
								// 50000 with correctives of 1200.4 gives 48799.6, stored as 48800.
								try {
									posizione.getCampo("KRRIST").setValue(
											posizione.getCampo("KGRIST").getValue());
									posizione.getCampo("KRRIMI").setValue(
											posizione.getCampo("KGRIMI").getValue());
									double totCorr = CalcoliUtili.getTotaleCorrettiviAnticrisi(
											calcolo1.getPosizione());
									double ricPuntCong = Double.parseDouble(posizione.getCampo(
											"KGRIST").getValue()) - totCorr;
									double ricMinCong = Double.parseDouble(posizione.getCampo(
											"KGRIMI").getValue()) - totCorr;
									if (posizione.getCampo("KRRISA") != null) {
										posizione.getCampo("KRRISA").setValue(
												String.valueOf(Math.round(ricPuntCong)));
									}
									if (posizione.getCampo("KRRIMA") != null) {
										posizione.getCampo("KRRIMA").setValue(
												String.valueOf(Math.round(ricMinCong)));
									}
								} catch (ControlloFormaleException e) {
									e.printStackTrace();
								}
							}
						}

						consuntivoStudio.setElementAt(VALORE_ELABORAZIONE_RIUSCITA,
								INDICE_FLAG_ELABORAZIONE);
						// A KFCONG of 0 marks the position as congruous; any other value counts as
						// not congruous.
						if (posizione.getCampo("KFCONG")
								.getValue().equals("0")) {
							consuntivoStudio.setElementAt(VALORE_CONGRUITA_SI,
									INDICE_FLAG_CONGRUITA_MARGINALITA);
							contaStudiCongrui++; // CONTA STUDI CONGRUI
						} else {
							consuntivoStudio.setElementAt(VALORE_CONGRUITA_NO,
									INDICE_FLAG_CONGRUITA_MARGINALITA);
							contaStudiNonCongrui++;
						}

						diagnosticaSB.append(
								" Posizione " + contaStudi + " (C.F. :"
								+ getCodFisc(getRecPrec()) + ", Anno Modello:"
								+ getAnno(getRecPrec()) + ", Cod. att : "
								+ getCodAtt(getRecPrec()) + ", Prog: "
								+ getProg(getRecPrec()) + ")").append(
										LINE_SEPARATOR);

						diagnosticaSB.append(MSG_STUDIO_ELABORATO).append(
								LINE_SEPARATOR);

						// The buffer is replaced with the rebuilt records so that the loop below
						// writes them to outputSB.
						recordLetti.removeAllElements();
						recordLetti.addElement(posizione
								.getRecordPosizionale().toString());
						recordsT = posizione.getRecordTabellari();
						for (int r = 0; r < recordsT.size(); r++) {
							recordLetti.addElement(((StringBuffer) recordsT
									.elementAt(r)).toString());
						}

						contaStudiElaborati++;
					} else {
						// The congruity column is left blank because nothing was computed.
						consuntivoStudio.setElementAt(VALORE_ELABORAZIONE_NON_RIUSCITA,
								INDICE_FLAG_ELABORAZIONE);

						consuntivoStudio.setElementAt("",
								INDICE_FLAG_CONGRUITA_MARGINALITA);

						diagnosticaSB.append(
								" Posizione " + contaStudi + " (C.F. :"
								+ getCodFisc(getRecPrec()) + ", Anno Modello:"
								+ getAnno(getRecPrec()) + ", Cod. att : "
								+ getCodAtt(getRecPrec()) + ", Prog: "
								+ getProg(getRecPrec()) + ")").append(
										LINE_SEPARATOR);

						diagnosticaSB.append(MSG_STUDIO_NON_CALCOLABILE).append(
								LINE_SEPARATOR);

						for (int i = 0; i < posizione.getVecMsgErrori().size(); i++) {
							diagnosticaSB.append(posizione.getVecMsgErrori()
									.elementAt(i)
									+ LINE_SEPARATOR);
						}

						recordLetti.removeAllElements();
						recordLetti.addElement(posizione
								.getRecordPosizionale().toString());
						recordsT = posizione.getRecordTabellari();
						for (int r = 0; r < recordsT.size(); r++) {
							recordLetti.addElement(((StringBuffer) recordsT
									.elementAt(r)).toString());
						}
					}

					// Runs for both the calculated and the non-calculable outcome.
					for (int i = 0; i < recordLetti.size(); i++) {
						outputSB.append(recordLetti.elementAt(i)).append(
						"\r\n");
					}

				} else {
					consuntivoStudio.setElementAt(VALORE_ELABORAZIONE_NON_RICHIESTA,
							INDICE_FLAG_ELABORAZIONE);
					consuntivoStudio.setElementAt(VALORE_CONGRUITA_NON_RICHIESTA,
							INDICE_FLAG_CONGRUITA_MARGINALITA);
				}

				// A position already archived under the same key blocks storing unless its
				// deletion flag is 1, in which case salva runs.
				if (memorizza) {
					if (posizioneSet
							.posizioneInArchivio(getChiaveDoc(getRecPrec()))
							&& !posizioneSet.getDocumento(
									getChiaveDoc(getRecPrec())).getFlagEliminato()
									.equals("1")) {
						// The header line is printed here only when elaboration did not already
						// print it above.
						if (!elabora) {
							diagnosticaSB.append(
											"Posizione " + contaStudi + " (C.F. :"
											+ getCodFisc(getRecPrec())
											+ ", Anno Modello:"
											+ getAnno(getRecPrec())
											+ ", Cod. att : "
											+ getCodAtt(getRecPrec())
											+ ", Prog: " + getProg(getRecPrec())
											+ ")").append(LINE_SEPARATOR);
						}

						diagnosticaSB
						.append(MSG_CHIAVE_STUDIO_ESISTENTE);

						consuntivoStudio.setElementAt(VALORE_CHIAVE_STUDIO_ESISTENTE,
								INDICE_FLAG_MEMORIZZAZIONE);
					} else {
						posizione.salva();

						contaStudiMemorizzati++;

						consuntivoStudio.setElementAt(VALORE_MEMORIZZAZIONE_RIUSCITA,
								INDICE_FLAG_MEMORIZZAZIONE);

						if (!elabora) {
							diagnosticaSB.append(
									"Posizione " + contaStudi + " (C.F. :"
									+ getCodFisc(getRecPrec())
									+ ", Anno Modello:" + getAnno(getRecPrec())
									+ ", Cod. att : " + getCodAtt(getRecPrec())
									+ ", Prog: " + getProg(getRecPrec()) + ")")
									.append(LINE_SEPARATOR);
						}

						diagnosticaSB.append(MSG_STUDIO_MEMORIZZATO);
					}
				} else {
					consuntivoStudio.setElementAt(VALORE_MEMORIZZAZIONE_NON_RICHIESTA,
							INDICE_FLAG_MEMORIZZAZIONE);
				}
			}
		}

		// Every outcome empties the buffer; in carry-over mode the set-aside head becomes its only
		// entry.
		if (consideraUltimoRecord) {
			recordLetti.removeAllElements();
		} else {
			recordLetti.removeAllElements();
			recordLetti.addElement(residuoRecordS);
		}

		// lungPos is this position's own diagnostic length, measured from the inizioPos set by the
		// branch taken.
		finePos = diagnosticaSB.length();
		lungPos = finePos - inizioPos;
		long lunghezza3 = 0;
		// Offsets are cumulative. The first entry is the pending error length plus a fixed 70;
		// each later entry is the previous entry plus the pending length. For example, a pending
		// 120 gives 190; if this position then wrote 300 characters and 50 more error characters
		// follow, the next entry is 190 + 350 = 540.
		if (contaStudi == 1) {
			lunghezza3 = lunghezzaDiagnosticaErrore + 70;
			calcolaLunghezzaPosizione
			.addElement(new Integer(String.valueOf(lunghezza3)));
		} else {
			calcolaLunghezzaPosizione.addElement(new Integer(String
					.valueOf(lunghezzaDiagnosticaErrore
							+ ((Integer) calcolaLunghezzaPosizione
									.lastElement()).longValue())));
		}

		// Restarts the pending length from this position's own text, so that text is counted in
		// the next entry.
		lunghezzaDiagnosticaErrore = lungPos;

		// A row is added for every position that reached this point, whatever its outcome.
		consuntivoStudi.addElement(consuntivoStudio);

	}

	/**
	 * Ordina i dati di tipo tabellare in modo da far apparire a 1 la riga di
	 * controllo indicata dal codice numero quadri multipli.
	 *
	 * @param codiceNumeroQM
	 *            Il codice numero quadri multipli
	 * @return Un vettore con i dati ordinati.
	 */
	private Vector ordinaT(String codiceNumeroQM) {
		// Works on a shallow copy, so reordering leaves recordLetti untouched. Only when there are
		// at least two tails, and the first tail lacks the code from column 101 onward, is each
		// later tail containing the code moved to index 1. For example, H, A, B, C with the code
		// in C becomes H, C, A, B, and with several matches the last one ends up first. The match
		// is a substring search, not a fixed column.
		Vector recordLettiTemp = (Vector) recordLetti.clone();
		if (recordLettiTemp.size() > 2) {
			// Estraggo il codice del controllo numero quadri multipli
			// relativamente al primo tabellare
			String recordT = (String) recordLettiTemp.elementAt(1);
			if (recordT.substring(101).indexOf(codiceNumeroQM) == -1) {
				// Il codice controllo numero quadri multipli non e' a 1
				for (int i = 2; i < recordLettiTemp.size(); i++) {
					recordT = (String) recordLettiTemp.elementAt(i);
					if (recordT.substring(101).indexOf(codiceNumeroQM) != -1) {
						// Ho localizzato il record tabellare con il codice
						// controllo numero quadri multipli:
						// lo elimino.
						recordLettiTemp.remove(i);
						// e lo inserisco al primo posto dei tabellari.
						recordLettiTemp.insertElementAt(recordT, 1);
					}
				}
				return recordLettiTemp;
			}
		}
		return recordLettiTemp;
	}

	/**
	 * Controlla l'eventuale presenza di incongruenza tra il codice numero
	 * quadri multipli dichiarati e il numero di quadri multipli presenti.
	 *
	 * @param posizione
	 *            La posizione sotto analisi.
	 * @return Vero se esiste l'incongruenza, falso altrimenti.
	 */
	private boolean verificaIncoerenzaCodiceQM(Posizione posizione) {
		// An empty code means the position has no multiple-frame count field, and the method
		// returns false.
		String codiceNumeroQM = posizione.getCodiceNumeroQM();
		if (codiceNumeroQM.length() != 0) {
			GericoModel gm = posizione.getCampo(codiceNumeroQM);
			// The declared count must parse as an integer; it is compared with the filled fields
			// only when it is 0, so declaring 2 with 3 filled is not reported.
			int numeroQMDich = Integer.parseInt(gm.getValue());
			if (numeroQMDich == 0 &&
					this.isQuadroMultiploCompilato(posizione)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Verifica se, nella posizione sotto analisi, c'e' almeno un quadro
	 * multiplo compilato.
	 *
	 * @param posizione
	 *            La posizione sotto analisi.
	 * @return Vero se c'e' stato almeno un quadro multiplo compilato, falso
	 *         altrimenti.
	 */
	private boolean isQuadroMultiploCompilato(Posizione posizione) {
		String codiceCampo = null;
		GericoModel gm = null;
		// Each entry is a String array whose element 1 starts with the field code in its first six
		// characters; codes with no field on the position are skipped.
		Vector elementiQM = posizione.getQuadroMultiplo();
		for (int i = 0; i < elementiQM.size(); i++) {
			codiceCampo = ((String[]) elementiQM.elementAt(i))[1]
			                                                   .substring(0, 6).trim();
			gm = posizione.getCampo(codiceCampo);
			if (gm != null && !gm.isDefaultValue()) {
				return true;
			}
		}
		return false;
	}




	/**
	 * Metodo di controllo sulla disuguaglianza tra il valore calcolato e quello
	 * dichiarato; se la differenza supera la tolleranza si impostano a 1 i
	 * campi KFCALC e FlagAnomalie della posizione.
	 *
	 * @return boolean true se presente l'anomalia, altrimenti false
	 * @param posizione
	 *            Posizione da controllare
	 */
	private boolean verificaDisuguaglianzaCalcoloRedditoPerdita(Posizione posizione) {

        // Business positions are recognised by the presence of F02801; the others use G01301 and
        // the professional formula.
        long valoreCalcolato = 0;
        long valoreDichiarato = 0;
        if (posizione.getCampo("F02801") != null) {
            valoreCalcolato = m_kCalcoloFormule.calcolaValoreRedditoPerditaImpresa(posizione.getCampi());
            // Declared values must be whole numbers, since Long.parseLong throws on decimals or
            // blanks.
            valoreDichiarato = Long.parseLong(posizione.getCampo("F02801").getValue());
        }
        else {
            valoreCalcolato = m_kCalcoloFormule.calcolaValoreRedditoPerditaProf(posizione.getCampi());
            valoreDichiarato = Long.parseLong(posizione.getCampo("G01301").getValue());
        }

        long differenza = Math.abs(valoreCalcolato - valoreDichiarato);
        // Tolerance of 5 units: a computed 1000 against a declared 1005 passes, while against 1006
        // it is an anomaly.
        if (differenza > 5) {
            try {
                // Setting the flags is a side effect; a formal-check failure here is only logged,
                // and the method still returns true.
                posizione.getCampo("KFCALC").setValue("1");
                posizione.getCampo("FlagAnomalie").setValue("1");
            } catch (ControlloFormaleException cfe) {
				MetodiUtili.logEccezioni(cfe);
			}
			return true;
		}
		return false;
	}

}
