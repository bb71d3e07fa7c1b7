package viewWin;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import controller.ListeCtrl;

/**
 * Dialogo modale per la scelta dell'elenco delle posizioni da visualizzare e, per l'elenco per
 * codice attivita', del codice.
 */
public class FrmListeDialog extends JDialog implements ActionListener {

	// tasti del dialogo
	public static final int TASTO_OK = 0;
	public static final int TASTO_ANNULLA = 1;

	// righe {nome elenco, codici attivita' o null}
	private Object[][] listeScelta;

	/**
	 * Parallel to listeScelta: index i is row i.
	 */
	private JRadioButton[] bottoniListe;

	private JComboBox jComboCodiceAttivita = null;

	/**
	 * Starts as cancel, so closing the window without pressing a button reports TASTO_ANNULLA.
	 */
	private int tastoPremuto = TASTO_ANNULLA;

	/**
	 * @param owner finestra principale
	 * @param title titolo del dialogo
	 * @param ctrl controller degli elenchi che apre il dialogo
	 * @param listeScelta gli elenchi da scegliere (AbstractFiltraListe.getListeScelta)
	 */
	public FrmListeDialog(JFrame owner, String title, ListeCtrl ctrl, Object[][] listeScelta) {
		// Modal, so showing the dialog blocks the caller until dispose(). The caller reads the
		// button pressed and the choice only after that.
		super(owner, title, true);
		this.listeScelta = listeScelta;
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		JPanel pannelloListe = new JPanel(new GridLayout(0, 1));
		pannelloListe.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		pannelloListe.add(new JLabel("Scegliere l'elenco delle posizioni da visualizzare:"));
		ButtonGroup gruppo = new ButtonGroup();
		bottoniListe = new JRadioButton[listeScelta.length];
		for (int i = 0; i < listeScelta.length; i++) {
			// The first list starts selected, so one button is always selected unless the array is
			// empty.
			bottoniListe[i] = new JRadioButton((String) listeScelta[i][0], i == 0);
			bottoniListe[i].setName((String) listeScelta[i][0]);
			bottoniListe[i].addActionListener(this);
			gruppo.add(bottoniListe[i]);
			if (listeScelta[i][1] != null) {
				JPanel riga = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
				riga.add(bottoniListe[i]);
				riga.add(getJComboCodiceAttivita((String[]) listeScelta[i][1]));
				pannelloListe.add(riga);
			}
			else {
				pannelloListe.add(bottoniListe[i]);
			}
		}
		JPanel pannelloTasti = new JPanel();
		pannelloTasti.add(creaTasto("Ok"));
		pannelloTasti.add(creaTasto("Annulla"));
		getContentPane().add(pannelloListe, BorderLayout.CENTER);
		getContentPane().add(pannelloTasti, BorderLayout.SOUTH);
		// Sets the combo's initial enabled state to match the preselected first list.
		aggiornaCodiceAttivita();
		pack();
		setResizable(false);
	}

	/**
	 * Only the first row with codes creates the combo. Later calls return that same instance and
	 * ignore their own codes.
	 */
	private JComboBox getJComboCodiceAttivita(String[] codici) {
		if (jComboCodiceAttivita == null) {
			jComboCodiceAttivita = new JComboBox(codici);
			jComboCodiceAttivita.setName("CodiceAttivita");
			jComboCodiceAttivita.getAccessibleContext().setAccessibleName("Codice attivita'");
		}
		return jComboCodiceAttivita;
	}

	private JButton creaTasto(String testo) {
		JButton tasto = new JButton(testo);
		tasto.setName(testo);
		tasto.setActionCommand(testo);
		tasto.addActionListener(this);
		return tasto;
	}

	// il codice attivita' si sceglie solo per l'elenco che lo prevede
	private void aggiornaCodiceAttivita() {
		if (jComboCodiceAttivita != null) {
			jComboCodiceAttivita.setEnabled(listeScelta[getIndiceScelto()][1] != null);
		}
	}

	private int getIndiceScelto() {
		for (int i = 0; i < bottoniListe.length; i++) {
			if (bottoniListe[i].isSelected()) {
				return i;
			}
		}
		// Falls back to the first list when no button is selected.
		return 0;
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getActionCommand().equals("Ok")) {
			tastoPremuto = TASTO_OK;
			dispose();
		}
		else if (e.getActionCommand().equals("Annulla")) {
			tastoPremuto = TASTO_ANNULLA;
			dispose();
		}
		else {
			// Any other action command comes from a list radio button. Its default command is its
			// own text.
			aggiornaCodiceAttivita();
		}
	}

	/** @return il tasto premuto: 0 conferma, 1 annulla (anche chiudendo la finestra) */
	public int getTastoPremuto() {
		return tastoPremuto;
	}

	/** @return i nomi degli elenchi; il primo e' quello di tutte le posizioni */
	public Vector getPosizioni() {
		Vector nomi = new Vector();
		for (int i = 0; i < listeScelta.length; i++) {
			nomi.addElement(listeScelta[i][0]);
		}
		return nomi;
	}

	/** @return il nome dell'elenco scelto */
	public String getPosizione() {
		return (String) listeScelta[getIndiceScelto()][0];
	}

	/** @return il codice attivita' scelto, null se l'elenco scelto non e' per codice attivita' */
	public String getCodiceAttivita() {
		// Null when the chosen row has no codes, or when no row had codes and no combo exists.
		if (listeScelta[getIndiceScelto()][1] == null || jComboCodiceAttivita == null) {
			return null;
		}
		return (String) jComboCodiceAttivita.getSelectedItem();
	}

}
