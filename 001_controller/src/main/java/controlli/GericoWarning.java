package controlli;

import beansModel.NonCoerenzaException;

import java.util.Hashtable;

/**
 * Classe base degli avvisi (warning) di una posizione. Un avviso non blocca l'elaborazione:
 * segnala soltanto un messaggio all'uscita dal quadro di appartenenza.
 * <p>Una riga di specifica che inizia con 'W' seguita da una specifica di controllo d&agrave; un
 * avviso che scatta quando il controllo fallisce. Le righe "WRICALC" e "WRID" sono costruite dalla
 * posizione.</p>
 */
public abstract class GericoWarning {

	/**
	 * Il nome del quadro di appartenenza dell'avviso.
	 */
	protected String nomeQuadro = "";
	/**
	 * Il messaggio dell'avviso.
	 */
	protected String messaggio = "";

	public GericoWarning() {
	}

	/**
	 * Costruisce l'avviso descritto dalla riga di specifica.
	 *
	 * @param specifica {riga di specifica che inizia con 'W', nome del quadro}
	 * @param campi i modelli della posizione indicizzati per codice
	 * @return l'avviso, o null se la specifica non &egrave; riconosciuta
	 * @throws NonCoerenzaException se il controllo della specifica &egrave; incoerente
	 */
	public static GericoWarning getIstanza(String[] specifica, Hashtable campi) throws NonCoerenzaException {
		String spec = specifica[0].trim();
		String quadro = specifica[1];
		// The two fixed names are compared whole and without regard to case, before the generic
		// path.
		if (spec.equalsIgnoreCase("WRICALC"))
			return new WarningModificaCampoDichiaratoConRicalcolo(quadro);
		if (spec.equalsIgnoreCase("WRID"))
			return new WarningRiduzioni(quadro);
		// The first character is dropped without being checked. For example, "WCT*A_>_0%3" becomes
		// "CT*A_>_0%3". A one-character spec gives the type "", which returns null.
		GericoControllo gc = GericoControllo.getIstanza(new String[] { spec.substring(1), quadro }, campi);
		if (gc == null)
			return null;
		return new WarningControllo(gc);
	}

	/**
	 * Effettua la verifica dell'avviso.
	 *
	 * @return true se l'avviso non scatta
	 */
	public abstract boolean verifica();

	public String getMessaggio() {
		return messaggio;
	}

	public String getNomeQuadro() {
		return nomeQuadro;
	}

	/**
	 * Avviso che scatta quando il controllo associato fallisce; il messaggio &egrave; quello del
	 * controllo.
	 */
	private static class WarningControllo extends GericoWarning {
		private GericoControllo controllo;

		WarningControllo(GericoControllo controllo) {
			this.controllo = controllo;
			// The quadro name is copied once; a later setNomeQuadro on the control does not change
			// it.
			this.nomeQuadro = controllo.getNomeQuadro();
		}

		public boolean verifica() {
			boolean esito = controllo.verifica();
			// On a pass, messaggio keeps the text of the last failure.
			if (!esito)
				messaggio = controllo.getMessaggio();
			return esito;
		}
	}

	/**
	 * Avviso del quadro del personale per gli studi con il campo degli apprendisti: ricorda, la
	 * prima volta che si esce dal quadro, che le riduzioni si applicano dal menu.
	 */
	private static class WarningRiduzioni extends GericoWarning {
		private boolean segnalato = false;

		WarningRiduzioni(String nomeQuadro) {
			this.nomeQuadro = nomeQuadro;
			messaggio = "-- In presenza di apprendisti, disabili o personale assunto con contratti di formazione e inserimento"
					+ " e' possibile applicare le riduzioni dal menu 'Applica riduzioni'.";
		}

		/**
		 * The warning fires only on the first verifica of each instance; after that it always
		 * passes.
		 */
		public boolean verifica() {
			if (segnalato)
				return true;
			segnalato = true;
			return false;
		}
	}
}
