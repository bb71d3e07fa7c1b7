package controlli;

import beansModel.GericoModel;
import beansModel.NonCoerenzaException;
import common.MetodiUtili;

import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Classe base di tutti i controlli sui campi di una posizione. Contiene i modelli controllati,
 * l'esito dell'ultima verifica, il codice di errore e i campi da citare nel messaggio.
 * Il metodo statico {@link #getIstanza(String[], Hashtable)} costruisce il controllo giusto
 * a partire dalla riga di specifica.
 */
public abstract class GericoControllo {

	/**
	 * Il nome del quadro di appartenenza del controllo.
	 */
	protected String nomeQuadro = "";
	/**
	 * Il codice dell'errore, che sceglie il testo del messaggio.
	 */
	protected int codErrore = 0;
	/**
	 * Il messaggio di errore dell'ultima verifica fallita.
	 */
	protected String messaggio = "";
	/**
	 * L'esito dell'ultima verifica.
	 */
	protected boolean esito = true;
	/**
	 * I campi da citare nel messaggio: un String[] per ogni gruppo separato da "&amp;".
	 */
	protected Vector campiMsg = new Vector();
	/**
	 * I modelli coinvolti nel controllo (possono esserci null per i codici senza modello).
	 */
	protected Vector listaModel = new Vector();

	public GericoControllo() {
	}

	/**
	 * Costruisce il controllo descritto dalla riga di specifica. Il tipo di controllo &egrave; il
	 * testo che precede il primo '*', '_', '^' o '%'.
	 *
	 * @param specifica {riga di specifica, nome del quadro}
	 * @param campi i modelli della posizione indicizzati per codice
	 * @return il controllo, o null se il tipo non &egrave; riconosciuto
	 * @throws NonCoerenzaException se la specifica &egrave; incoerente
	 */
	public static GericoControllo getIstanza(String[] specifica, Hashtable campi) throws NonCoerenzaException {
		String spec = specifica[0].trim();
		String quadro = specifica[1];
		// The type is upper-cased, so "ct" works too. For example, "CT2*A_>_B" gives "CT2".
		String tipo = tipoControllo(spec).toUpperCase();

		if (tipo.equals("CE") || tipo.equals("CEB"))
			return new ControlloEsistenza(spec, campi, quadro);
		if (tipo.equals("CP"))
			return new ControlloPercentuale(spec, campi, quadro);
		if (tipo.equals("CT") || tipo.equals("CT2"))
			return new ControlloTemplate(spec, campi, quadro);
		if (tipo.equals("CU") || tipo.equals("CUI"))
			return new ControlloUguaglianza(spec, campi, quadro);
		if (tipo.equals("CR"))
			return new ControlloComuneRegione(spec, campi, quadro);
		if (tipo.equals("C2"))
			return new ControlloCondizionato(spec, campi, quadro);
		if (tipo.equals("C2QM"))
			return new ControlloCondizionatoSingoloQM(spec, campi, quadro);
		// A prefix test, so any type starting with CEQM or CNQM matches.
		if (tipo.startsWith("CEQM"))
			return new ControlloEsistenzaSingoloQM(spec, campi, quadro);
		if (tipo.startsWith("CNQM"))
			return new ControlloNQuadriMultipliQM(spec, campi, quadro);
		if (tipo.equals("CD"))
			return new ControlloData(spec, campi, quadro);
		if (tipo.equals("CFC"))
			return new ControlloFattoreCorrettivo(spec, campi, quadro);
		if (tipo.equals("CPS"))
			return new ControlloPercentualeCampoSingolo(spec, campi, quadro);
		// The models are looked up by fixed keys; a missing one is added as null and skipped by
		// getCampiErrati.
		if (tipo.equals("CNG")) {
			// la coerenza natura giuridica / modello non ha specifica da leggere
			ControlloCoerenzaNG cng = new ControlloCoerenzaNG();
			cng.nomeQuadro = quadro;
			cng.addModel((GericoModel) campi.get("NaturaGiuridica"));
			cng.addModel((GericoModel) campi.get("ModelloDichiarazione"));
			cng.codErrore = 131;
			return cng;
		}
		// An unrecognised type returns null, and callers must allow for it.
		return null;
	}

	/**
	 * Restituisce il tipo del controllo: il testo prima del primo separatore.
	 */
	static String tipoControllo(String spec) {
		// The earliest of the four separators ends the type; with none, the whole spec is the
		// type.
		int fine = spec.length();
		String separatori = "*_^%";
		for (int i = 0; i < separatori.length(); i++) {
			int pos = spec.indexOf(separatori.charAt(i));
			if (pos != -1 && pos < fine)
				fine = pos;
		}
		return spec.substring(0, fine);
	}

	/**
	 * Legge la parte dei messaggi "codErrore&amp;gruppo&amp;gruppo..." (i campi di un gruppo sono
	 * separati da '*'). Una parte mancante o errata lascia i valori di default.
	 */
	protected void leggiMessaggi(String parte) {
		try {
			StringTokenizer strTok = new StringTokenizer(parte, "&");
			// The error code is parsed before any group is read. If it is missing or not an
			// integer, codErrore stays 0, no groups are added and the exception is only logged.
			codErrore = Integer.parseInt(strTok.nextToken().trim());
			while (strTok.hasMoreTokens()) {
				StringTokenizer strTok2 = new StringTokenizer(strTok.nextToken(), "*");
				String[] campi = new String[strTok2.countTokens()];
				for (int j = 0; j < campi.length; j++)
					campi[j] = strTok2.nextToken();
				// Groups are appended, so calling this twice accumulates them.
				campiMsg.addElement(campi);
			}
		} catch (Exception ex) {
			MetodiUtili.logEccezioni(ex);
		}
	}

	/**
	 * Aggiunge un modello alla lista dei modelli controllati.
	 */
	public void addModel(GericoModel gm) {
		// null is accepted and kept.
		listaModel.addElement(gm);
	}

	/**
	 * Effettua il controllo, aggiorna l'esito e, se fallisce, il messaggio.
	 *
	 * @return l'esito del controllo
	 */
	public abstract boolean verifica();

	/**
	 * Costruisce il messaggio di errore in base al codice di errore e ai campi del messaggio.
	 */
	protected abstract void creaMessaggioErrore();

	public boolean getEsito() {
		return esito;
	}

	public String getMessaggio() {
		return messaggio;
	}

	public String getNomeQuadro() {
		return nomeQuadro;
	}

	public void setNomeQuadro(String nomeQuadro) {
		this.nomeQuadro = nomeQuadro;
	}

	public int getCodErrore() {
		return codErrore;
	}

	/**
	 * @return i campi citati nel messaggio (un elemento per gruppo)
	 */
	public Vector getCampiErrati_Msg() {
		// This returns the internal vector itself, so changes made by the caller affect this
		// control.
		return campiMsg;
	}

	/**
	 * @return i codici dei campi coinvolti nel controllo, da evidenziare se il controllo fallisce
	 */
	public Vector getCampiErrati() {
		// A new vector is built at every call; nulls are skipped and duplicate codes are kept.
		Vector codici = new Vector();
		for (int i = 0; i < listaModel.size(); i++) {
			GericoModel gm = (GericoModel) listaModel.elementAt(i);
			if (gm != null)
				codici.addElement(gm.getCode());
		}
		return codici;
	}

	/**
	 * @return i codici dei campi controllati
	 */
	public String[] getCampiControllati() {
		Vector codici = getCampiErrati();
		String[] arr = new String[codici.size()];
		codici.copyInto(arr);
		return arr;
	}
}
