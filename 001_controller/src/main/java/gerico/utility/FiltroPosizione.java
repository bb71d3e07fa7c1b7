package gerico.utility;

import common.MetodiUtili;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import libreria.io.SystemPath;

/**
 * Filtro dei campi di una posizione per gli studi di settore cambiati: rinomina i codici dei
 * campi del nuovo modello con i codici che il calcolo dello studio si aspetta.
 * <p>
 * Le corrispondenze sono nel file risorse/dati/studimodificati.txt, righe
 * <code>studio*codiceNuovo*codiceVecchio</code>. Un codice del primo quadro multiplo vale anche
 * per i campi dei quadri successivi nella tabella del motore (codice piu' numero del quadro a due
 * cifre, per esempio B0040102).
 */
public class FiltroPosizione {

	/** filtri gia' letti, per codice studio */
	private static Hashtable<String, FiltroPosizione> filtri = new Hashtable<String, FiltroPosizione>();

	/** codice nuovo &rarr; codice vecchio */
	private Hashtable<String, String> codiciVecchi = new Hashtable<String, String>();

	/** codice del campo con il numero dei quadri multipli dello studio */
	private String codiceNumeroQM;

	private FiltroPosizione(String codiceNumeroQM) {
		this.codiceNumeroQM = codiceNumeroQM;
	}

	/**
	 * @param codiceStudio codice dello studio della posizione
	 * @param codiceNumeroQM codice del campo con il numero dei quadri multipli
	 * @return il filtro dello studio, null se lo studio non ha codici da rinominare
	 */
	public static FiltroPosizione getInstance(String codiceStudio, String codiceNumeroQM) {
		if (codiceStudio == null)
			return null;
		// Upper-casing the key makes studies that differ only in case share one entry.
		String studio = codiceStudio.toUpperCase();
		FiltroPosizione filtro = filtri.get(studio);
		if (filtro == null) {
			filtro = new FiltroPosizione(codiceNumeroQM);
			Vector righe = MetodiUtili.leggiFile(SystemPath.FILE_STUDI_MODIFICATI);
			for (int i = 0; i < righe.size(); i++) {
				String[] parti = ((String) righe.elementAt(i)).split("\\*");
				// Lines with fewer than three parts are skipped and extra parts are ignored. A
				// repeated new code keeps the last old code read.
				if (parti.length >= 3 && parti[0].trim().equalsIgnoreCase(studio))
					filtro.codiciVecchi.put(parti[1].trim(), parti[2].trim());
			}
			// Studies without renames are cached too, so the file is not read again for them.
			filtri.put(studio, filtro);
		}
		if (filtro.codiciVecchi.isEmpty())
			return null;
		// The cached filter is shared, so each call overwrites codiceNumeroQM for every holder of
		// it.
		filtro.codiceNumeroQM = codiceNumeroQM;
		return filtro;
	}

	/**
	 * @return una tabella con gli stessi valori e i codici rinominati; i campi dei quadri multipli
	 * (codice di otto caratteri con la lettera del quadro multiplo) sono rinominati sul codice di
	 * sei caratteri, conservando il numero del quadro
	 */
	public Hashtable filtraCampi(Hashtable campi) {
		Hashtable filtrati = new Hashtable(campi.size());
		for (Enumeration en = campi.keys(); en.hasMoreElements();) {
			String codice = (String) en.nextElement();
			// Two codes that rename to the same key keep only one value, and which one depends on
			// the enumeration order.
			filtrati.put(rinomina(codice), campi.get(codice));
		}
		return filtrati;
	}

	/**
	 * Rinomina anche i codici dei campi comune e provincia del primo quadro multiplo, che la
	 * tabella del motore riporta come valori di comune1QuadroMultiplo e provincia1QuadroMultiplo.
	 */
	public void filtraCodeComune1Provincia1(Hashtable campi) {
		String[] chiavi = { "comune1QuadroMultiplo", "provincia1QuadroMultiplo" };
		for (int i = 0; i < chiavi.length; i++) {
			Object codice = campi.get(chiavi[i]);
			// The values are replaced in place in the caller's table.
			if (codice != null)
				campi.put(chiavi[i], getCodiceOld(codice.toString()));
		}
	}

	/**
	 * @return il codice che il calcolo si aspetta per il codice nuovo dato; il codice stesso se
	 * non cambia
	 */
	public String getCodiceOld(String codiceNuovo) {
		String vecchio = codiciVecchi.get(codiceNuovo);
		return (vecchio == null) ? codiceNuovo : vecchio;
	}

	private String rinomina(String codice) {
		// Only the first letter of codiceNumeroQM is compared. For example, "B0040102" looks up
		// "B00401"; if that maps to an old code, the result is the old code followed by "02".
		if (codice.length() == 8 && codiceNumeroQM != null && codice.startsWith(codiceNumeroQM.substring(0, 1))) {
			String vecchio = codiciVecchi.get(codice.substring(0, 6));
			if (vecchio != null)
				return vecchio + codice.substring(6);
		}
		// An eight-character code with no six-character mapping is looked up whole.
		return getCodiceOld(codice);
	}

}
