package gerico.utility;

import beansModel.GericoModel;

import common.CalcoliUtili;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Formule dei campi calcolati della posizione: il reddito (o la perdita) d'impresa del quadro F
 * (rigo F28) e quello di lavoro autonomo del quadro G (rigo G13), dagli altri elementi contabili.
 * Le voci sono lette con gli aggregati di {@link CalcoliUtili}; le altre per codice.
 */
public class CalcoloFormuleSincronizzatore {

	public CalcoloFormuleSincronizzatore() {
	}

	/**
	 * Reddito d'impresa (F02801): ricavi dichiarati, altri proventi lett. f), F03, F04, aggi, F08,
	 * F24 e F26, meno il costo del venduto dei beni ad aggio, il costo del venduto e della
	 * produzione dichiarato (con la variazione delle opere art. 93, senza il maggior costo KNMACV),
	 * servizi, godimento beni di terzi, lavoro dipendente, F20, F21, F22, oneri diversi, altre
	 * componenti negative (F25) e F27.
	 *
	 * @param campi campi della posizione (codice &rarr; GericoModel)
	 */
	public long calcolaValoreRedditoPerditaImpresa(Hashtable campi) {
		// The models are turned into text first, because CalcoliUtili reads from a table of code
		// to value strings.
		Hashtable h = valori(campi);
		// Adding KNMACV back after subtracting the production cost leaves that cost without
		// KNMACV, as the rule above describes.
		double reddito = CalcoliUtili.getRicavoDichiarato(h) + CalcoliUtili.getAltriProventi85F(h)
				+ valore("F00301", h) + valore("F00401", h) + CalcoliUtili.getRicaviAggi(h) + valore("F00801", h)
				+ valore("F02401", h) + valore("F02601", h)
				- CalcoliUtili.getCvAggi(h) - CalcoliUtili.getCvProdDeltaArt93(h) + valore("KNMACV", h)
				- CalcoliUtili.getSpeseAcquistiServizi(h) - CalcoliUtili.getAltriCostiServizi(h)
				- CalcoliUtili.getCostoGodBeniTer(h) - CalcoliUtili.getSpeseLavDip(h)
				- valore("F02001", h) - valore("F02101", h) - valore("F02201", h)
				- CalcoliUtili.getOneriDiversi(h) - valore("F02501", h) - valore("F02701", h);
		// Math.round rounds half up: 10.5 gives 11 and -10.5 gives -10. A loss comes out negative.
		return Math.round(reddito);
	}

	/**
	 * Reddito di lavoro autonomo (G01301): compensi (G01) e righi G02-G04, meno consumi, lavoro
	 * dipendente, compensi a terzi, collaborazioni, altre spese e righi G08, G10 e G11.
	 *
	 * @param campi campi della posizione (codice &rarr; GericoModel)
	 */
	public long calcolaValoreRedditoPerditaProf(Hashtable campi) {
		Hashtable h = valori(campi);
		double reddito = CalcoliUtili.getCompensiDichiaratiG(h) + valore("G00201", h) + valore("G00301", h)
				+ valore("G00401", h) - CalcoliUtili.getConsumiG(h) - CalcoliUtili.getSpeseLavDipG(h)
				- CalcoliUtili.getCompensiTerziG(h) - valore("G00801", h) - CalcoliUtili.getSpeseCoCoCoG(h)
				- valore("G01001", h) - valore("G01101", h) - CalcoliUtili.getAltreSpeseG(h);
		return Math.round(reddito);
	}

	private static double valore(String codice, Hashtable h) {
		return CalcoliUtili.getDoubleValue(codice, h);
	}

	// valori dei campi (codice -> valore) dai modelli della posizione
	private static Hashtable valori(Hashtable campi) {
		// A new table is built, so campi is not modified.
		Hashtable valori = new Hashtable(campi.size());
		for (Enumeration en = campi.keys(); en.hasMoreElements();) {
			Object codice = en.nextElement();
			Object campo = campi.get(codice);
			// Entries that are not models are kept as they are; null values are dropped, so those
			// codes read as absent.
			Object valore = (campo instanceof GericoModel) ? ((GericoModel) campo).getValue() : campo;
			if (valore != null)
				valori.put(codice, valore.toString());
		}
		return valori;
	}

}
