package controller;

import java.io.File;

import libreria.io.SystemPath;

import modelEntity.InizializzaFileDalJar;

/**
 * Individuazione della cartella di installazione all'avvio. Chiamata solo con l'avvio da Java
 * Web Start, quando la directory di lavoro non e' significativa: la radice e' la cartella
 * "studisettore" nella home dell'utente, creata se manca, con le cartelle e i file di sistema e
 * le risorse estratte dal jar.
 */
public class StartUpCtrl {

	public StartUpCtrl() {
	}

	public void controlliDiStartUpIndividuazionePath() {
		// The root is fixed under the user's home, so it does not depend on the working directory.
		File radice = new File(System.getProperty("user.home"), "studisettore");
		// If the folder already exists, mkdirs returns false. The result is ignored, so an
		// existing root is reused.
		radice.mkdirs();
		new SystemPath(radice.getAbsolutePath());
		InizializzaFileDalJar inizializza = new InizializzaFileDalJar();
		// allinea runs only when controlloDatiSistema returns true.
		if (inizializza.controlloDatiSistema())
			inizializza.allinea();
	}

}
