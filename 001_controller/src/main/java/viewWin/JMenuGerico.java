package viewWin;

import java.awt.Color;

import javax.swing.JMenu;

/**
 * Menu della barra principale, con lo sfondo grigio della barra.
 */
public class JMenuGerico extends JMenu {

	public JMenuGerico() {
		super();
		// Same grey as JMenuItemGerico, so menus match their items.
		setBackground(new Color(198, 198, 198));
	}

}
