package controller;

import common.Messaggio;
import common.MetodiUtili;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Vector;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import libreria.io.SystemPath;

import modelEntity.MacchinaSet;

/**
 * Salvataggio e ripristino dell'archivio locale (menu Utilita'): copia il file delle posizioni
 * (archivi/studi.txt) e le sue copie di sicurezza (studi.bak, studitxt.bak) in una cartella
 * scelta dall'utente, o le riprende da li'. Non mostra pannelli: l'operazione si svolge con le
 * finestre di scelta e di messaggio.
 * <p>
 * Il salvataggio, che legge soltanto, e' rifiutato durante un'acquisizione o un trasferimento
 * (come gli elenchi); il ripristino, che sostituisce l'archivio, e' registrato nel file macchine
 * come l'acquisizione (operazione 3), per cui e' rifiutato anche se un documento e' aperto.
 */
public class ArchiviCtrl extends Controller {

	/** file dell'archivio locale, nell'ordine di copia (studi.txt per ultimo) */
	private static String[] fileArchivio() {
		// The main file is copied last, and the loop stops at the first IOException. So on a
		// restore studi.txt is replaced only after both backup copies have succeeded.
		return new String[] { SystemPath.FILE_STUDI_BAK, SystemPath.FILE_STUDITXT_BAK, SystemPath.FILE_STUDI };
	}

	public ArchiviCtrl(MainCtrl owner) {
		super(owner);
	}

	/**
	 * Esegue il salvataggio ("SalvataggioArchivi") o il ripristino ("RipristinoArchivi").
	 * 
	 * @return sempre false: non c'e' un pannello da mostrare
	 */
	protected boolean estraiDati(Vector filtro) {
		if ("RipristinoArchivi".equals(filtro.elementAt(0)))
			ripristino();
		else
			salvataggio();
		// Returning false means MainCtrl never puts this controller on the stack, so the panel on
		// top stays active.
		return false;
	}

	private void salvataggio() {
		MacchinaSet macchinaSet = new MacchinaSet();
		// Only the ELENCHI operation is checked here. A save only reads the local files, so
		// nothing is registered and nothing needs releasing.
		if (!macchinaSet.operazioneFileMacchine(MacchinaSet.ELENCHI, null)) {
			messaggio(macchinaSet.getMessaggiErrore());
			return;
		}
		File cartella = scegliCartella("Salvataggio archivi - scelta della cartella", "Salva");
		if (cartella == null)
			return;
		try {
			String[] nomi = fileArchivio();
			for (int i = 0; i < nomi.length; i++)
				copia(new File(nomi[i]), new File(cartella, new File(nomi[i]).getName()));
			messaggio("I", "Salvataggio degli archivi eseguito nella cartella " + cartella.getPath());
		} catch (IOException ioe) {
			MetodiUtili.logEccezioni(ioe);
			messaggio("E", "Impossibile salvare gli archivi nella cartella " + cartella.getPath());
		}
	}

	private void ripristino() {
		MacchinaSet macchinaSet = new MacchinaSet();
		if (!macchinaSet.operazioneFileMacchine(MacchinaSet.BATCH, null)) {
			messaggio(macchinaSet.getMessaggiErrore());
			return;
		}
		File cartella = scegliCartella("Ripristino archivi - scelta della cartella", "Ripristina");
		if (cartella == null)
			return;
		// Only studi.txt must be in the folder. Backups missing from the folder delete the local
		// ones.
		if (!new File(cartella, new File(SystemPath.FILE_STUDI).getName()).exists()) {
			messaggio("E", "La cartella " + cartella.getPath() + " non contiene un salvataggio degli archivi");
			return;
		}
		if (!conferma("Gli archivi locali saranno sostituiti da quelli salvati nella cartella " + cartella.getPath()
				+ ".", "Le modifiche fatte dopo il salvataggio andranno perse. Vuoi continuare?"))
			return;
		// The operation is registered only after the confirmation, so cancelling leaves nothing
		// registered.
		if (!macchinaSet.registraUtente(MacchinaSet.BATCH, null)) {
			messaggio(macchinaSet.getMessaggiErrore());
			return;
		}
		boolean eseguito = false;
		try {
			String[] nomi = fileArchivio();
			for (int i = 0; i < nomi.length; i++)
				copia(new File(cartella, new File(nomi[i]).getName()), new File(nomi[i]));
			// This is reached only when all three copies succeeded. A failure after the first copy
			// leaves some files already replaced.
			eseguito = true;
		} catch (IOException ioe) {
			MetodiUtili.logEccezioni(ioe);
		} finally {
			// The registration is released whether or not the copies succeed.
			macchinaSet.chiudiOperazione();
		}
		if (eseguito)
			messaggio("I", "Ripristino degli archivi eseguito");
		else
			messaggio("E", "Impossibile ripristinare gli archivi dalla cartella " + cartella.getPath());
	}

	/**
	 * Copia il file, sostituendo la destinazione; se l'origine manca elimina la destinazione,
	 * cosi' che le due cartelle restino uguali.
	 */
	private static void copia(File origine, File destinazione) throws IOException {
		if (origine.exists())
			Files.copy(origine.toPath(), destinazione.toPath(), StandardCopyOption.REPLACE_EXISTING);
		else
			Files.deleteIfExists(destinazione.toPath());
	}

	/**
	 * @return la cartella scelta, null se l'utente rinuncia
	 */
	private static File scegliCartella(String titolo, String bottone) {
		JFileChooser chooser = new JFileChooser();
		chooser.setDialogTitle(titolo);
		chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		if (chooser.showDialog(MainCtrl.getFinestra(), bottone) != JFileChooser.APPROVE_OPTION)
			return null;
		File cartella = chooser.getSelectedFile();
		if (!cartella.isDirectory()) {
			messaggio("E", "La cartella " + cartella.getPath() + " non esiste");
			return null;
		}
		return cartella;
	}

	private static boolean conferma(String testo, String domanda) {
		Vector v = new Vector();
		v.addElement("Q");
		v.addElement(testo);
		v.addElement(domanda);
		return new Messaggio().lanciaMessaggio(MainCtrl.getFinestra(), v) == JOptionPane.YES_OPTION;
	}

}
