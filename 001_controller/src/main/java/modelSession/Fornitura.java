package modelSession;

import common.MetodiUtili;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import libreria.gerico.GericoConstants;
import libreria.io.MyFile;
import libreria.io.SystemPath;

import modelEntity.ElaboraRecord;

/**
 * Acquisizione di una fornitura (file di record S e T) in un thread separato.
 * <p>
 * Fase 1 (stato 1): verifica che il file sia leggibile e che ogni record abbia la lunghezza
 * prevista. Fase 2 (stato 5): passa i record a ElaboraRecord, che controlla, elabora e memorizza
 * le posizioni. Al termine scrive, nella cartella della fornitura, il file di esito (le
 * diagnostiche) e, se richiesta l'elaborazione, il file dei record elaborati; in modalita'
 * multitasking i due nomi prendono le due cifre finali del nome della fornitura (esito01.txt).
 * Termina sempre nello stato 2 (terminata) o 4 (interrotta, con getMessaggiErrore() non vuoto).
 * Gli osservatori sono avvisati a ogni variazione della percentuale di avanzamento.
 */
public class Fornitura extends Thread implements GericoConstants {

	/** lunghezza di un record, esclusi i caratteri di fine riga */
	public static final int LUNGHEZZA_RECORD = 1898;

	/** i record hanno un carattere per byte */
	private static final Charset CODIFICA = StandardCharsets.ISO_8859_1;

	private StatoElaborazione statoElab;

	private String fileFornitura;

	private boolean elabora;

	private boolean memorizza;

	private boolean multitasking;

	private ElaboraRecord elaboraRecord = null;

	private Vector messaggiErrore = new Vector();

	private Osservabile osservabile = new Osservabile();

	/**
	 * Observable a cui si delega la notifica, visto che la classe estende gia' Thread.
	 */
	private static class Osservabile extends Observable {
		void notifica() {
			setChanged();
			notifyObservers();
		}
	}

	public Fornitura(StatoElaborazione statoElab, String fileFornitura, boolean elabora,
			boolean memorizza, boolean multitasking) {
		this.statoElab = statoElab;
		this.fileFornitura = fileFornitura;
		this.elabora = elabora;
		this.memorizza = memorizza;
		this.multitasking = multitasking;
	}

	public void addObserver(Observer o) {
		osservabile.addObserver(o);
	}

	/**
	 * @return l'elaborazione dei record; non nullo quando lo stato e' 2
	 */
	public ElaboraRecord getElaboraRecord() {
		return elaboraRecord;
	}

	/**
	 * @return i messaggi che hanno interrotto l'elaborazione (vuoto se terminata)
	 */
	public Vector getMessaggiErrore() {
		return messaggiErrore;
	}

	public void run() {
		// terminata becomes true only after every step of phase 2 has succeeded. The finally block
		// maps it to state 2, or to state 4 on any failure.
		boolean terminata = false;
		// This stays nonzero only while phase 2 is reading records. It lets the error message name
		// the record being read when the failure happened.
		int numeroRecord = 0;
		try {
			statoElab.setStato(1);
			int totaleRecord = verifica();
			// Phase 2 runs only if verification found no bad lengths. Otherwise the length
			// messages go into the outcome file and the run ends in state 4.
			if (messaggiErrore.isEmpty()) {
				// fase 2: la percentuale riparte da zero
				statoElab.setStato(5);
				avanzamento(0);
				elaboraRecord = new ElaboraRecord('S', 'T', elabora, memorizza);
				BufferedReader br = apri();
				try {
					String record;
					while ((record = br.readLine()) != null) {
						numeroRecord++;
						if (record.length() > 0)
							elaboraRecord.elabora(record);
						// The count from verifica includes empty lines, so the last line gives
						// exactly 100. Example: after 250 of 1000 lines the value is 25. The long
						// multiplication keeps numeroRecord * 100 from overflowing. An empty file
						// never enters the loop, so there is no division by zero.
						avanzamento(numeroRecord * 100L / totaleRecord);
					}
				} finally {
					br.close();
				}
				// Reset so that errors in the residual records or in writing are not blamed on the
				// last record read.
				numeroRecord = 0;
				elaboraRecord.processaRecordResidui();
				avanzamento(100);
				if (elabora)
					scrivi(nomeFile(SystemPath.FILE_GERICOUT), elaboraRecord.getOutputSB().toString());
				terminata = true;
			}
		} catch (Throwable t) {
			MetodiUtili.logEccezioni(t);
			messaggiErrore.addElement((numeroRecord > 0 ? "Record " + numeroRecord + LINE_SEPARATOR : "")
					+ "(*)Errore nell'elaborazione della fornitura: " + t);
		} finally {
			// The outcome file is written in every case, including after an interruption. If it
			// cannot be written, a completed run becomes interrupted.
			try {
				scriviEsito();
			} catch (Throwable t) {
				MetodiUtili.logEccezioni(t);
				// A message is added only if none exists, so an earlier cause remains the one
				// reported.
				if (messaggiErrore.isEmpty())
					messaggiErrore.addElement("(*)Impossibile scrivere il file " + nomeFile(SystemPath.FILE_ESITO));
				terminata = false;
			}
			// The final state is set only after the outcome file has been written or has failed.
			statoElab.setStato(terminata ? 2 : 4);
		}
	}

	/**
	 * Fase 1: legge tutto il file, controllando la lunghezza di ogni record (le righe vuote
	 * sono ignorate). Gli errori vanno in messaggiErrore.
	 *
	 * @return il numero delle righe
	 */
	private int verifica() throws IOException {
		// The minimum of 1 avoids division by zero for an empty file; File.length() also gives 0
		// for a missing file.
		long dimensione = Math.max(1, new File(fileFornitura).length());
		long letti = 0;
		int numeroRecord = 0;
		BufferedReader br = apri();
		try {
			String record;
			while ((record = br.readLine()) != null) {
				// Each line is counted with two end-of-line characters. Example: a 1898-character
				// record adds 1900. The estimate is capped at 100 in the next line.
				letti += record.length() + 2;
				avanzamento(Math.min(100, letti * 100 / dimensione));
				numeroRecord++;
				// Empty lines are counted but never checked.
				if (record.length() > 0 && record.length() != LUNGHEZZA_RECORD)
					messaggiErrore.addElement("Record " + numeroRecord + LINE_SEPARATOR + "(*)Il record e' lungo "
							+ record.length() + " caratteri invece di " + LUNGHEZZA_RECORD);
			}
		} finally {
			br.close();
		}
		avanzamento(100);
		return numeroRecord;
	}

	private BufferedReader apri() throws IOException {
		// ISO-8859-1 maps each byte to one char, so String lengths equal byte counts.
		return new BufferedReader(new InputStreamReader(new FileInputStream(fileFornitura), CODIFICA));
	}

	/**
	 * Pubblica la percentuale e avvisa gli osservatori se e' cambiata.
	 */
	private void avanzamento(long percentuale) {
		// Observers are notified only when the value changes, not on every record.
		if (percentuale != statoElab.getPercAvanzamento()) {
			statoElab.setPercAvanzamento(percentuale);
			osservabile.notifica();
		}
	}

	/**
	 * Scrive il file di esito: la riga d'intestazione con il nome della fornitura e la data,
	 * le diagnostiche delle posizioni e gli eventuali messaggi di interruzione.
	 */
	private void scriviEsito() throws IOException {
		StringBuffer esito = new StringBuffer();
		esito.append("Esito della fornitura " + new File(fileFornitura).getName() + " del "
				+ MetodiUtili.dataAStringa(new Date()));
		if (elaboraRecord != null)
			esito.append(elaboraRecord.getDiagnosticaSB());
		if (!messaggiErrore.isEmpty()) {
			esito.append(LINE_SEPARATOR).append(LINE_SEPARATOR).append("Elaborazione interrotta");
			for (int i = 0; i < messaggiErrore.size(); i++)
				esito.append(LINE_SEPARATOR).append(LINE_SEPARATOR).append(messaggiErrore.elementAt(i));
		}
		esito.append(LINE_SEPARATOR);
		scrivi(nomeFile(SystemPath.FILE_ESITO), esito.toString());
	}

	/**
	 * @return il percorso del file nella cartella della fornitura; in multitasking il nome
	 * prende le due cifre finali del nome della fornitura
	 */
	private String nomeFile(String nome) {
		File fornitura = new File(fileFornitura).getAbsoluteFile();
		if (multitasking) {
			String base = MyFile.getNameLessExtension(fornitura);
			int punto = nome.lastIndexOf('.');
			// Example: nome "esito.txt" with fornitura "forn01.dat" gives "esito01.txt". This
			// needs a dot in nome and a base name of at least two characters; otherwise substring
			// throws.
			nome = nome.substring(0, punto) + base.substring(base.length() - 2) + nome.substring(punto);
		}
		return new File(fornitura.getParentFile(), nome).getPath();
	}

	private void scrivi(String file, String testo) throws IOException {
		// Any existing file with this name is overwritten.
		Writer w = new OutputStreamWriter(new FileOutputStream(file), CODIFICA);
		try {
			w.write(testo);
		} finally {
			w.close();
		}
	}

}
