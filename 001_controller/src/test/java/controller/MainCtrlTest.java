/*
 * Starts the program and checks the main window. It must be showing, and its menu bar must list
 * the five menus in order, skipping menus with blank text. Its toolbars must hold 11 buttons that
 * have an icon, and its item map must include JMenuItemNuova.
 */
package controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JMenuBar;

import org.junit.jupiter.api.Test;

import viewWin.FrmMain;

public class MainCtrlTest {

	@Test
	public void lAvvioApreLaFinestraPrincipaleConMenuEBarraStrumenti() throws Exception {
		// nessuna posizione da ripristinare: l'avvio non fa domande
		Programma.avvia();
		FrmMain finestra = MainCtrl.getFinestra();
		assertTrue(finestra.isShowing());

		JMenuBar barra = finestra.getJMenuBar();
		List<String> menu = new ArrayList<String>();
		for (int i = 0; i < barra.getMenuCount(); i++)
			if (barra.getMenu(i).getText().trim().length() > 0)
				menu.add(barra.getMenu(i).getText());
		assertEquals(List.of("Posizione", "Calcolo", "Gestione archivi esterni", "Utilita'", "Aiuto"), menu);

		int pulsanti = 0;
		// Only toolbars placed directly in the content pane are searched, and buttons without an
		// icon are left out of the count.
		for (Component c : finestra.getJFrameContentPane().getComponents())
			if (c instanceof javax.swing.JToolBar)
				for (Component b : ((javax.swing.JToolBar) c).getComponents())
					if (b instanceof JButton && ((JButton) b).getIcon() != null)
						pulsanti++;
		assertEquals(11, pulsanti);
		assertTrue(finestra.getAllMenuItems().containsKey("JMenuItemNuova"));
	}

}
