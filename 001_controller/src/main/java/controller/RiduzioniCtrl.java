package controller;

import beansModel.GericoModel;

import calcolo.Calcolo;
import calcolo.correttivi.CalcoloConRiduzione;

import common.MetodiUtili;
import common.fsm.FSMMotoreCalcolo;
import common.fsm.StatoMotoreCalcolo;

import gerico.utility.FiltroPosizione;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.text.NumberFormat;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import libreria.io.SystemPath;

import modelEntity.ModelloSet;
import modelSession.Posizione;
import viewWin.FrmRiduzioni;

/**
 * Applicazione delle riduzioni (menu Calcolo/Applica riduzioni) agli studi con il campo degli
 * apprendisti. Il file SystemPath.FILE_SCONTI_APPRENDISTI ha una riga per studio,
 * <code>studio*campo[*campo...]</code>: i campi del quadro del personale a cui si applicano le
 * riduzioni.
 * <p>
 * Il pannello mostra un campo per riduzione, con le specifiche del campo omonimo dello studio;
 * l'utente indica la parte del valore dichiarato a cui si applica la riduzione. Applica calcola la
 * posizione e ripete il calcolo sui suoi dati con quella parte tolta dal dichiarato
 * (stato SIMULAZIONE_RICAVI, come la simulazione dei ricavi di Posizione.calcola): le riduzioni
 * sono applicabili se diminuiscono i ricavi puntuale e minimo di riferimento. Chiudi torna alla
 * posizione.
 */
public class RiduzioniCtrl extends Controller {

	private Posizione posizione = null;

	/** model dei campi delle riduzioni, nell'ordine del file */
	private GericoModel[] riduzioni = null;

	private FrmRiduzioni frmRiduzioni = null;

	public RiduzioniCtrl(MainCtrl owner) {
		super(owner);
	}

	public void actionPerformed(ActionEvent evt) {
		super.actionPerformed(evt);
		String cmd = evt.getActionCommand();
		if (cmd.equals("Chiudi"))
			owner.rimuoviPannello();
		else if (cmd.equals("ApplicaRiduzioni"))
			applica();
	}

	/**
	 * @param filtro ["CalcoloRiduzioni", posizione aperta]
	 * @return false, dopo il messaggio, se lo studio non prevede riduzioni
	 */
	protected boolean estraiDati(Vector filtro) {
		// Element 1 must be the open Posizione; any other type throws ClassCastException.
		posizione = (Posizione) filtro.elementAt(1);
		String codiceStudio = posizione.getChiave().getCodiceStudio();
		Vector codici = getCodiciCampoRiduzioni(codiceStudio);
		// specifiche {tipo, specifica} dei campi delle riduzioni: quelle dei campi omonimi dello studio
		Vector spec = new Vector();
		Vector specStudio = new ModelloSet().getModel(codiceStudio, false,
				String.valueOf(posizione.getChiave().getTipoReddito()));
		for (int i = 0; i < specStudio.size(); i++) {
			String[] s = (String[]) specStudio.elementAt(i);
			// The field code is the first token before '*' or '#': "ABC#1" and "ABC*x" both give
			// "ABC".
			String codice = new StringTokenizer(s[1], "*#").nextToken();
			// A field is kept only if it is both listed in the file and present in the position.
			if (codici.contains(codice) && posizione.getCampo(codice) != null)
				spec.addElement(new String[] { s[0], s[1] });
		}
		Hashtable modelli = posizione.creaModelRiduzioni(spec);
		// Returning false after the message keeps the panel off the stack.
		if (modelli.isEmpty()) {
			messaggio("I", "Per lo studio " + codiceStudio + " non sono previste riduzioni.");
			return false;
		}
		Vector ordinati = new Vector();
		Vector dichiarati = new Vector();
		// This follows the file's order, not the Hashtable's. dichiarati[i] holds the declared
		// value of riduzioni[i].
		for (int i = 0; i < codici.size(); i++)
			if (modelli.containsKey(codici.elementAt(i))) {
				ordinati.addElement(modelli.get(codici.elementAt(i)));
				dichiarati.addElement(posizione.getCampo((String) codici.elementAt(i)).getValue());
			}
		riduzioni = (GericoModel[]) ordinati.toArray(new GericoModel[0]);
		String modello = posizione.getCampo("ModelloDichiarazione").getValue();
		// Only the values "1", "4" and "8" set the flag passed to the panel.
		boolean isQuadroG = modello.equals("1") || modello.equals("4") || modello.equals("8");
		frmRiduzioni = new FrmRiduzioni(codiceStudio, riduzioni, (String[]) dichiarati.toArray(new String[0]), isQuadroG,
				this);
		pannelloAttivo = frmRiduzioni;
		return true;
	}

	protected String[] menuItemsDaAttivare() {
		return new String[] { "JMenuItemChiudi", "JMenuItemModalitaOperative" };
	}

	/**
	 * @return i codici dei campi delle riduzioni dello studio (vuoto se non ne prevede)
	 */
	private static Vector getCodiciCampoRiduzioni(String codiceStudio) {
		Vector codici = new Vector();
		Vector righe = MetodiUtili.leggiFile(SystemPath.FILE_SCONTI_APPRENDISTI);
		for (int i = 0; i < righe.size(); i++) {
			StringTokenizer st = new StringTokenizer((String) righe.elementAt(i), "*");
			// The studio code is matched trimmed and case-insensitively. Several lines for the
			// same studio add up their codes, and a line with the studio alone adds none.
			if (st.hasMoreTokens() && st.nextToken().trim().equalsIgnoreCase(codiceStudio))
				while (st.hasMoreTokens())
					codici.addElement(st.nextToken().trim());
		}
		return codici;
	}

	/**
	 * Calcola la posizione, poi la simula con le riduzioni e mostra i ricavi di riferimento senza e
	 * con le riduzioni.
	 */
	private void applica() {
		// come Applica studio: il calcolo richiede i controlli superati
		if (!posizione.eseguiControlliDocumento()) {
			Vector v = new Vector();
			v.addElement("C");
			v.addAll(posizione.getVecMsgErrori());
			messaggio(v);
			return;
		}
		// The cursor is reset below on both the success and the failure path.
		MetodiUtili.cambiaCursore(Cursor.WAIT_CURSOR, MainCtrl.getFinestra());
		Hashtable ridotta = null;
		// A null result leaves ridotta null, which ends in "Calcolo non effettuabile".
		Calcolo calcolo = posizione.calcola();
		StringBuffer campi = new StringBuffer();
		if (calcolo != null) {
			// dati della posizione per il motore, preparati come in Posizione.calcola, con la parte
			// ridotta tolta dai valori dichiarati
			ridotta = posizione.creaHashtablePerMotore();
			FiltroPosizione filtro = FiltroPosizione.getInstance(posizione.getChiave().getCodiceStudio(),
					posizione.getCodiceNumeroQM());
			if (filtro != null) {
				ridotta = filtro.filtraCampi(ridotta);
				filtro.filtraCodeComune1Provincia1(ridotta);
			}
			for (int i = 0; i < riduzioni.length; i++) {
				String codice = riduzioni[i].getCode();
				// A reduction larger than the declared value clamps to zero. Declared 10000 with
				// reduction 2500 gives "7500"; with 12000 it gives "0". Fractions are rounded to a
				// whole number.
				double valore = Math.max(0, numero(ridotta.get(codice)) - numero(riduzioni[i].getValue()));
				ridotta.put(codice, String.valueOf(Math.round(valore)));
				campi.append(i > 0 ? ", " : "").append(codice);
			}
			// The engine runs in simulation state on the reduced table. The results are then read
			// back from that same table below.
			FSMMotoreCalcolo.getIstance().cambiaStatoCalcolo(StatoMotoreCalcolo.SIMULAZIONE_RICAVI);
			try {
				new MotoreCtrl(ridotta).calcola();
			} catch (Exception e) {
				MetodiUtili.logEccezioni(e);
				ridotta = null;
			} finally {
				// The CALCOLO state is restored even if the engine throws.
				FSMMotoreCalcolo.getIstance().cambiaStatoCalcolo(StatoMotoreCalcolo.CALCOLO);
			}
		}
		MetodiUtili.cambiaCursore(Cursor.DEFAULT_CURSOR, MainCtrl.getFinestra());
		if (ridotta == null) {
			messaggio("E", "Calcolo non effettuabile.");
			return;
		}
		// ricavi di riferimento con cui si confronta il dichiarato: dopo i correttivi per la crisi,
		// se applicati, altrimenti dopo la normalita' economica
		Hashtable primo = posizione.getHashCampiMotore();
		// KARIST in the first result selects the KA pair for both calculations; otherwise the KN
		// pair is used.
		String[] chiavi = primo.containsKey("KARIST") ? new String[] { "KARIST", "KARIMI" } : new String[] { "KNRIST", "KNRIMI" };
		double puntuale = numero(primo.get(chiavi[0])), puntualeRid = numero(ridotta.get(chiavi[0]));
		double minimo = numero(primo.get(chiavi[1])), minimoRid = numero(ridotta.get(chiavi[1]));
		CalcoloConRiduzione calcoloConRiduzione = new CalcoloConRiduzione("(campi " + campi + ")");
		// applicabili solo se diminuiscono sia il ricavo puntuale sia il minimo
		calcoloConRiduzione.setIsApplicabile(puntualeRid < puntuale && minimoRid < minimo);

		frmRiduzioni.getJLabelRicaviDichiaratiVal().setText(euro(calcolo.getRicavoDichiarato()));
		frmRiduzioni.getJLabelPuntualeVal().setText(euro(puntuale));
		frmRiduzioni.getJLabelPuntualeRidVal().setText(euro(puntualeRid));
		// The difference is negative when the reductions lower the value: 100000 down to 92000
		// shows -8000.
		frmRiduzioni.getJLabelRiduzionePuntualeVal().setText(euro(puntualeRid - puntuale));
		frmRiduzioni.getJLabelMinimoVal().setText(euro(minimo));
		frmRiduzioni.getJLabelMinimoRidVal().setText(euro(minimoRid));
		frmRiduzioni.getJLabelRiduzioneMinimoVal().setText(euro(minimoRid - minimo));
		if (calcoloConRiduzione.isApplicabile())
			frmRiduzioni.getJLabelRiduzioniTitle().setText(
					"RIDUZIONI APPLICABILI ALLA STIMA DEI RICAVI " + calcoloConRiduzione.getCodiciCampoRiduzioni());
		else
			frmRiduzioni.getJLabelRiduzioniTitle().setText("RIDUZIONI NON APPLICABILI: LA STIMA DEI RICAVI NON DIMINUISCE");
		frmRiduzioni.getJLabelEsito().setText(
				"Esito con le riduzioni: " + ("0".equals(ridotta.get("KFCONG")) ? "CONGRUO" : "NON CONGRUO"));
	}

	private static double numero(Object valore) {
		String s = (valore == null) ? "" : valore.toString().trim();
		// Null or blank counts as 0. Any other non-numeric text throws NumberFormatException.
		return s.length() == 0 ? 0 : Double.parseDouble(s);
	}

	private static String euro(double valore) {
		// The default-locale format always shows at least two decimals. In an Italian locale
		// 1234.5 shows as "€ 1.234,50".
		NumberFormat numberFormat = NumberFormat.getInstance();
		numberFormat.setMinimumFractionDigits(2);
		return "\u20ac " + numberFormat.format(valore);
	}

}
