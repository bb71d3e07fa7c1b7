package controller;

import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import viewWin.FrmListeDialog;

/**
 * Voci di menu, componenti e risposte ai dialoghi per i test che guidano la finestra principale.
 */
final class Dialoghi {

	static AbstractButton voce(String nome) {
		return (AbstractButton) MainCtrl.getFinestra().getAllMenuItems().get(nome);
	}

	/** clic su una voce di menu, che deve essere abilitata */
	static void clic(String nome) {
		AbstractButton v = voce(nome);
		assertTrue(v.isEnabled(), nome + " non abilitata");
		v.doClick();
	}

	@SuppressWarnings("unchecked")
	static <T> T trova(Container c, Class<T> tipo, String nome) {
		for (Component comp : c.getComponents()) {
			if (tipo.isInstance(comp) && (nome == null || nome.equals(comp.getName())))
				return (T) comp;
			if (comp instanceof Container) {
				T t = trova((Container) comp, tipo, nome);
				if (t != null)
					return t;
			}
		}
		return null;
	}

	static String testo(Object messaggio) {
		if (!(messaggio instanceof Container))
			return String.valueOf(messaggio);
		JTextComponent area = trova((Container) messaggio, JTextComponent.class, null);
		return area == null ? String.valueOf(messaggio) : area.getText();
	}

	/**
	 * Esegue l'azione sul thread grafico e risponde ai dialoghi che apre: per un messaggio il
	 * primo frammento di testo contenuto sceglie il bottone da premere (coppie frammento, bottone);
	 * il dialogo degli elenchi, se c'e' sceltaElenco, la riceve. Un messaggio imprevisto fa fallire il test.
	 * 
	 * @return i testi dei dialoghi incontrati ("elenchi" per il dialogo degli elenchi)
	 */
	static List<String> esegui(Consumer<FrmListeDialog> sceltaElenco, Runnable azione, String... risposte)
			throws Exception {
		List<String> visti = new ArrayList<String>();
		Set<Window> gestiti = new HashSet<Window>();
		for (Window w : Window.getWindows())
			if (w.isShowing())
				gestiti.add(w);
		AtomicReference<Throwable> errore = new AtomicReference<Throwable>();
		CountDownLatch fatto = new CountDownLatch(1);
		SwingUtilities.invokeLater(() -> {
			try {
				azione.run();
			} catch (Throwable t) {
				errore.set(t);
			} finally {
				fatto.countDown();
			}
		});
		long limite = System.currentTimeMillis() + 120000;
		String imprevisto = null;
		while (!fatto.await(50, TimeUnit.MILLISECONDS)) {
			if (System.currentTimeMillis() > limite)
				fail("azione non terminata; dialoghi: " + visti);
			for (Window w : Window.getWindows()) {
				if (!(w instanceof JDialog) || !w.isShowing() || gestiti.contains(w))
					continue;
				gestiti.add(w);
				JDialog d = (JDialog) w;
				if (sceltaElenco != null && d instanceof FrmListeDialog) {
					visti.add("elenchi");
					SwingUtilities.invokeAndWait(() -> sceltaElenco.accept((FrmListeDialog) d));
					continue;
				}
				JOptionPane pane = trova(d.getContentPane(), JOptionPane.class, null);
				String testo = pane == null ? d.getTitle() : testo(pane.getMessage());
				visti.add(testo);
				String bottone = null;
				for (int i = 0; i < risposte.length && bottone == null; i += 2)
					if (testo.contains(risposte[i]))
						bottone = risposte[i + 1];
				if (bottone == null) {
					imprevisto = testo;
					SwingUtilities.invokeLater(d::dispose);
					continue;
				}
				String b = bottone;
				SwingUtilities.invokeAndWait(() -> {
					for (JButton jb : tutti(d, JButton.class))
						if (b.equals(jb.getText())) {
							jb.doClick();
							return;
						}
					fail("bottone " + b + " assente in: " + testo);
				});
			}
		}
		if (errore.get() != null)
			throw new AssertionError(errore.get());
		if (imprevisto != null)
			fail("messaggio imprevisto: " + imprevisto);
		return visti;
	}

	static <T> List<T> tutti(Container c, Class<T> tipo) {
		List<T> l = new ArrayList<T>();
		for (Component comp : c.getComponents()) {
			if (tipo.isInstance(comp))
				l.add(tipo.cast(comp));
			if (comp instanceof Container)
				l.addAll(tutti((Container) comp, tipo));
		}
		return l;
	}

}
