/*
 * Builds a Metal look-and-feel colour theme by overriding four of DefaultMetalTheme's palette
 * getters, three of them taken from the shared IConstGraphics colours; every other theme colour is
 * inherited unchanged.
 */
package view;

import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.metal.DefaultMetalTheme;

/**
 * Tema di colori del look and feel Metal: grigi per le superfici, azzurri per le selezioni.
 */
public class GericoMetal extends DefaultMetalTheme {

	private final ColorUIResource primary1 = new ColorUIResource(90, 120, 160);

	private final ColorUIResource primary2 = new ColorUIResource(IConstGraphics.AZZURRO_INTERMEDIO_CHIARO);

	private final ColorUIResource primary3 = new ColorUIResource(IConstGraphics.AZZURRO_CHIARO);

	private final ColorUIResource secondary3 = new ColorUIResource(IConstGraphics.GRIGIO_TOOLBAR);

	/**
	 * Only the theme's reported name; it has no effect on the colours.
	 */
	public String getName() {
		return "GericoMetal";
	}

	protected ColorUIResource getPrimary1() {
		return primary1;
	}

	protected ColorUIResource getPrimary2() {
		return primary2;
	}

	protected ColorUIResource getPrimary3() {
		return primary3;
	}

	protected ColorUIResource getSecondary3() {
		return secondary3;
	}

}
