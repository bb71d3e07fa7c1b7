/*
 * Carries the result of one engine run: textual explanations, a per-cluster vector, and the
 * expected, minimum and declared revenues, with plain getters and setters. The setters keep the
 * passed Vector itself, so later changes by the caller show through the getters.
 */
package jalbelix;

import java.io.Serializable;
import java.util.Vector;

/**
 * Risultato di un calcolo del motore: spiegazioni testuali, dati per cluster
 * (String[4] = {numero, probabilita' %, ricavo minimo, ricavo puntuale}) e ricavi.
 */
public class Esito implements Serializable {

	private static final long serialVersionUID = 1L;

	private Vector spiegazioni = new Vector();
	private Vector vettoreCluster = new Vector();
	/**
	 * Expected and minimum revenue are whole numbers (long), while declared revenue stays a
	 * double. All three are 0 until set.
	 */
	private long ricavoAtteso = 0;
	private long ricavoMinimo = 0;
	private double ricavoDichiarato = 0;

	public Vector getSpiegazioni() {
		return spiegazioni;
	}

	public void setSpiegazioni(Vector spiegazioni) {
		this.spiegazioni = spiegazioni;
	}

	public Vector getVettoreCluster() {
		return vettoreCluster;
	}

	public void setVettoreCluster(Vector vettoreCluster) {
		this.vettoreCluster = vettoreCluster;
	}

	public long getRicavoAtteso() {
		return ricavoAtteso;
	}

	public void setRicavoAtteso(long ricavoAtteso) {
		this.ricavoAtteso = ricavoAtteso;
	}

	public long getRicavoMinimo() {
		return ricavoMinimo;
	}

	public void setRicavoMinimo(long ricavoMinimo) {
		this.ricavoMinimo = ricavoMinimo;
	}

	public double getRicavoDichiarato() {
		return ricavoDichiarato;
	}

	public void setRicavoDichiarato(double ricavoDichiarato) {
		this.ricavoDichiarato = ricavoDichiarato;
	}
}
