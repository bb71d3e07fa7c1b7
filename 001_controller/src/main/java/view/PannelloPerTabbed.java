package view;

import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.Point;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import beansView.GericoView;

import modelSession.GestioneQuadroMultiplo;

import viewReport.RptComponenteStampabile;
import viewReport.RptPagina;
import viewReport.RptTesto;

/**
 * Pannello di una scheda della posizione (vista della GericoScrollPane della scheda). Si stampa
 * riportando etichette e valori alle posizioni che hanno a video; il quadro multiplo si stampa
 * quadro per quadro.
 */
public class PannelloPerTabbed extends GericoPannello implements RptComponenteStampabile {

	private static final long serialVersionUID = 1L;

	private static final Font FONT_TITOLO = new Font("dialog", Font.BOLD, 12);
	private static final Font FONT_VALORE = new Font("dialog", Font.BOLD, 10);

	// spazio in testa alla pagina per il titolo della scheda
	private static final int ALTEZZA_TITOLO = 24;

	/** riquadro del quadro multiplo, null se la scheda non ne ha */
	protected PannelloNavigatore pannelloNavigatore = null;

	public PannelloPerTabbed() {
		super();
	}

	/**
	 * @return il riquadro del quadro multiplo; null se la scheda non ne ha
	 */
	public PannelloNavigatore getPannelloNavigatore() {
		return pannelloNavigatore;
	}

	/**
	 * Da' il fuoco all'ultimo componente che lo ha avuto.
	 */
	public void assegnaFocus() {
		// If the tab has not recorded a focus, the focus falls back to the one recorded by the
		// frame panel.
		Component c = ultimoComponenteConFuoco;
		if (c == null && pannelloNavigatore != null)
			c = pannelloNavigatore.getPannelloMultiplo().ultimoComponenteConFuoco;
		if (c != null)
			c.requestFocus();
	}

	/**
	 * Stampa la scheda sulla pagina.
	 * 
	 * @param parametri Object[]{FrmPosizione, RptPagina, GestioneQuadroMultiplo}
	 * @return false se i parametri non sono quelli attesi
	 */
	public boolean stampa(Object parametri) {
		if (!(parametri instanceof Object[]))
			return false;
		Object[] p = (Object[]) parametri;
		// p[0] is not used here. p[2] is checked only where it is needed.
		if (p.length != 3 || !(p[1] instanceof RptPagina))
			return false;
		RptPagina pagina = (RptPagina) p[1];
		pagina.aggiungiTesto(new RptTesto(getName(), FONT_TITOLO, 10, 0));
		// The content is shifted down by ALTEZZA_TITOLO to leave room for the title printed at y
		// 0.
		stampaComponenti(pagina, this, ALTEZZA_TITOLO, null, null);
		if (pannelloNavigatore != null && p[2] instanceof GestioneQuadroMultiplo)
			stampaQuadriMultipli(pagina, (GestioneQuadroMultiplo) p[2]);
		return true;
	}

	/**
	 * Stampa etichette e valori di un contenitore alla loro posizione nella scheda, spostati in
	 * basso di dy.
	 * 
	 * @param codici codici dei campi di cui stampare i valori dati (null: i valori a video)
	 * @param valori valori da stampare, nell'ordine dei codici
	 */
	private void stampaComponenti(RptPagina pagina, Container c, int dy, Vector codici, Vector valori) {
		Component[] comp = c.getComponents();
		for (int i = 0; i < comp.length; i++) {
			String testo = null;
			Font font = null;
			// The navigator box itself is skipped; its frames are printed one by one in
			// stampaQuadriMultipli.
			if (comp[i] instanceof PannelloNavigatore)
				continue;
			if (comp[i] instanceof GericoView) {
				font = FONT_VALORE;
				int k = (codici == null) ? -1 : codici.indexOf(comp[i].getName());
				// valori must be in the same order as codici and at least as long. Codes that are
				// not found use the screen value.
				testo = (k >= 0) ? (String) valori.elementAt(k) : getValoreVideo(comp[i]);
			} else if (comp[i] instanceof JLabel) {
				testo = ((JLabel) comp[i]).getText();
			} else if (comp[i] instanceof GericoPannello) {
				stampaComponenti(pagina, (Container) comp[i], dy, codici, valori);
			}
			if (testo != null && testo.trim().length() > 0) {
				// The coordinates are converted to this panel, so fields in nested panels print at
				// their place in the tab.
				Point pt = SwingUtilities.convertPoint(c, comp[i].getX(), comp[i].getY(), this);
				pagina.aggiungiTesto(new RptTesto(testo, font, pt.x, pt.y + dy));
			}
		}
	}

	/**
	 * Stampa tutti i quadri presenti del quadro multiplo, uno sotto l'altro, al posto del riquadro.
	 */
	private void stampaQuadriMultipli(RptPagina pagina, GestioneQuadroMultiplo gqm) {
		PannelloMultiplo pm = pannelloNavigatore.getPannelloMultiplo();
		Point riquadro = SwingUtilities.convertPoint(pannelloNavigatore.getParent(), pannelloNavigatore.getX(),
				pannelloNavigatore.getY(), this);
		Point multiplo = SwingUtilities.convertPoint(pm.getParent(), pm.getX(), pm.getY(), this);
		int altezzaQuadro = pm.getHeight() + ALTEZZA_TITOLO;
		// The codes of frame 0 are used for all frames.
		Vector codici = gqm.getQuadroMultiplo(0, 2);
		for (int q = 0; q < gqm.getNumeroQuadriMultipli(); q++) {
			// Example: box at y 300, panel height 200. Frame 1 starts at 324 and frame 2 at 548.
			int y = riquadro.y + ALTEZZA_TITOLO + q * altezzaQuadro;
			pagina.aggiungiTesto(new RptTesto(pannelloNavigatore.getNavigatore().getNome() + " " + (q + 1),
					FONT_TITOLO, riquadro.x, y));
			// convertPoint adds the panel's position again, so it is subtracted here. The fields
			// then print just below each frame's title.
			stampaComponenti(pagina, pm, y + ALTEZZA_TITOLO - multiplo.y, codici, gqm.getQuadroMultiplo(q, 6));
		}
	}

	/**
	 * @return il valore mostrato dal componente ("X" per la casella selezionata)
	 */
	private static String getValoreVideo(Component c) {
		if (c instanceof JTextComponent)
			return ((JTextComponent) c).getText();
		if (c instanceof JCheckBox)
			return ((JCheckBox) c).isSelected() ? "X" : "";
		if (c instanceof JComboBox)
			return (((JComboBox) c).getSelectedItem() == null) ? "" : ((JComboBox) c).getSelectedItem().toString();
		// Any other component prints nothing.
		return null;
	}
}
