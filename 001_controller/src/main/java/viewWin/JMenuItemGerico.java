package viewWin;

import java.awt.Color;

import javax.swing.JMenuItem;

/**
 * Voce di menu della finestra principale, con lo sfondo grigio della barra.
 */
public class JMenuItemGerico extends JMenuItem {

	public JMenuItemGerico() {
		super();
		// Same grey as JMenuGerico, so items match their menu.
		setBackground(new Color(198, 198, 198));
	}

}
