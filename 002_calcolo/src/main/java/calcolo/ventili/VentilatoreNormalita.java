package calcolo.ventili;

import calcolo.Calcolo;

/**
 * Soglie di normalita' di un indicatore: la distribuzione dei ventili e' quella del modello di
 * dichiarazione; se il file non la prevede per l'indicatore si usa la distribuzione di indice
 * piu' basso.
 */
public class VentilatoreNormalita extends Ventilatore {

	private String nomeIndicatore;

	public VentilatoreNormalita(Calcolo calcolo, String codiceStudio, boolean isImpresa, String nomeIndicatore) {
		super(calcolo, codiceStudio, isImpresa);
		this.nomeIndicatore = nomeIndicatore;
	}

	/**
	 * @param modelloDichiarazione modello di dichiarazione della posizione (numero)
	 * @return soglie minima e massima ponderate per le probabilita' dei cluster; 0 e 0 se il file
	 * non ha ventili per l'indicatore
	 */
	public SogliaMinimaMassima individuaSoglie(String modelloDichiarazione) {
		// A null or non-numeric model throws here, and the caller then keeps zero thresholds.
		String distribuzione = modelloDichiarazione.trim();
		if (!esisteDistribuzione(Integer.parseInt(distribuzione))) {
			// Falls back to the lowest distribution of this indicator; 9999 means the file has
			// none.
			int minima = trovaIndiceDiDistribuzioneMinimo(nomeIndicatore);
			if (minima == 9999)
				return new SogliaMinimaMassima(0, 0);
			distribuzione = String.valueOf(minima);
		}
		return impostaRange(nomeIndicatore, distribuzione);
	}

	private boolean esisteDistribuzione(int distribuzione) {
		// Linear scan over the rows of every indicator in the table.
		for (int i = 0; i < tabellaVentili.size(); i++) {
			Ventile ventile = tabellaVentili.elementAt(i);
			if (ventile.getNomeInd().equals(nomeIndicatore) && ventile.getDistribuzione() == distribuzione)
				return true;
		}
		return false;
	}
}
