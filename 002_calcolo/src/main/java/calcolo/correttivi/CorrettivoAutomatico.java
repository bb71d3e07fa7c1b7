package calcolo.correttivi;

import calcolo.Calcolo;

import common.CalcoliUtili;
import common.MetodiUtili;

import java.util.Hashtable;

/**
 * Correttivo automatico dei ricavi di congruita' e normalita': i maggiori ricavi da normalita'
 * possono solo aumentare la stima, per cui i ricavi puntuale e minimo comprensivi della normalita'
 * (KNRIST, KNRIMI) non scendono sotto quelli della sola congruita'. Quando li corregge aggiorna
 * anche il flag di congruita' (KFCONG) e le imposte dovute (KIRIST, KIRIMI) come il calcolo della
 * normalita'.
 */
public class CorrettivoAutomatico {

	private Hashtable hashCampi;
	private Calcolo calcolo;

	public CorrettivoAutomatico(Hashtable hashCampi, Calcolo calcolo) {
		this.hashCampi = hashCampi;
		this.calcolo = calcolo;
	}

	/**
	 * @return true se i ricavi con la normalita' sono inferiori a quelli di congruita'; false se
	 * la normalita' non li ha scritti
	 */
	public boolean isDaApplicare() {
		// With no congruity calculation, or without both normality fields, there is nothing to
		// compare. The correction is then skipped.
		if (calcolo == null || !hashCampi.containsKey("KNRIST") || !hashCampi.containsKey("KNRIMI"))
			return false;
		try {
			// One lower value is enough to trigger the correction, either the point estimate or
			// the minimum.
			return CalcoliUtili.getDoubleValue("KNRIST", hashCampi) < calcolo.getRicavoStimato()
					|| CalcoliUtili.getDoubleValue("KNRIMI", hashCampi) < calcolo.getRicavoMinimo();
		} catch (Exception e) {
			// A read failure means no correction.
			MetodiUtili.logEccezioni(e);
			return false;
		}
	}

	/**
	 * Riporta KNRIST e KNRIMI almeno ai ricavi di congruita' e ricalcola KFCONG ("0" congruo),
	 * KIRIST e KIRIMI (imposta sulla differenza con il dichiarato all'aliquota media, mai negativa).
	 */
	public void applicaCorrettivoAutomatico() {
		try {
			// Only ever raises a value. For example, KNRIST 90000 against a congruity estimate of
			// 100000 becomes 100000.
			double ricavoStimato = Math.max(CalcoliUtili.getDoubleValue("KNRIST", hashCampi), calcolo.getRicavoStimato());
			double ricavoMinimo = Math.max(CalcoliUtili.getDoubleValue("KNRIMI", hashCampi), calcolo.getRicavoMinimo());
			double ricavoDichiarato = calcolo.getRicavoDichiarato();
			double aliquotaMedia = calcolo.getAliquotaMedia();
			hashCampi.put("KNRIST", String.valueOf(ricavoStimato));
			hashCampi.put("KNRIMI", String.valueOf(ricavoMinimo));
			// Uses the corrected estimate, so the flag matches the stored KNRIST.
			hashCampi.put("KFCONG", ricavoDichiarato >= ricavoStimato ? "0" : "1");
			// For example, estimate 100000, declared 80000 and rate 20 give 4000. A declared value
			// above the estimate would go negative, so it is clamped to 0. The result is stored as
			// "4000.0".
			double ivaDovutaPun = Math.max(Math.round((ricavoStimato - ricavoDichiarato) * aliquotaMedia / 100.0), 0);
			double ivaDovutaMin = Math.max(Math.round((ricavoMinimo - ricavoDichiarato) * aliquotaMedia / 100.0), 0);
			hashCampi.put("KIRIST", String.valueOf(ivaDovutaPun));
			hashCampi.put("KIRIMI", String.valueOf(ivaDovutaMin));
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}
	}
}
