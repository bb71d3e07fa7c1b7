/*
 * Defines the shared colours used by the panels, the multiple-frame border and GericoMetal, so
 * changing one here recolours each place that reads it.
 */
package view;

import java.awt.Color;

/**
 * Colori dell'interfaccia grafica.
 */
public interface IConstGraphics {

	public static final Color AZZURRO_CHIARO = new Color(225, 238, 250);

	public static final Color AZZURRO_INTERMEDIO_CHIARO = new Color(190, 215, 240);

	public static final Color GRIGIO_TOOLBAR = new Color(198, 198, 198);

	public static final Color TABBED_DEFAULT_COLOR = new Color(210, 210, 210);

	public static final Color TABBED_SELECTED_COLOR = new Color(160, 195, 230);

}
