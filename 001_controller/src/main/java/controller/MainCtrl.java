package controller;

import libreria.io.SystemPath;
import viewWin.FrmMain;

/**
 * Avvio del programma con interfaccia grafica: costruisce i percorsi del sistema dalla directory di
 * lavoro e mostra la finestra principale.
 */
public class MainCtrl {

	// finestra principale
	private static FrmMain finestra = null;

	public static void main(String[] args) {
		new SystemPath();
		finestra = new FrmMain();
		finestra.addWindowListener(new java.awt.event.WindowAdapter() {

			public void windowClosing(java.awt.event.WindowEvent e) {
				System.exit(0);
			}
		});
		finestra.setVisible(true);
	}

	/**
	 * @return la finestra principale
	 */
	public static FrmMain getFinestra() {
		return finestra;
	}

}
