/*
 * Turns one asterisk-separated row of the ventili file into a value object holding a name, a
 * cluster, a distribution and the minimum and maximum thresholds. Fields are read by position in
 * that order, and any missing at the end keep their defaults.
 */
package calcolo.ventili;

import java.util.StringTokenizer;

/**
 * Una riga del file dei ventili: nomeIndicatore*cluster*distribuzione*minimo*massimo.
 * I campi mancanti restano vuoti o a zero.
 */
public class Ventile {

	private String nomeInd = "";
	private int cluster;
	private int distribuzione;
	private double minimo;
	private double massimo;

	public Ventile(String riga) {
		// StringTokenizer merges adjacent asterisks, so an empty field shifts the later values one
		// place left. A non-numeric token throws NumberFormatException.
		StringTokenizer st = new StringTokenizer(riga, "*");
		if (st.hasMoreTokens())
			nomeInd = st.nextToken().trim();
		if (st.hasMoreTokens())
			cluster = Integer.parseInt(st.nextToken().trim());
		if (st.hasMoreTokens())
			distribuzione = Integer.parseInt(st.nextToken().trim());
		if (st.hasMoreTokens())
			minimo = Double.parseDouble(st.nextToken().trim());
		if (st.hasMoreTokens())
			massimo = Double.parseDouble(st.nextToken().trim());
	}

	public String getNomeInd() {
		return nomeInd;
	}

	public int getCluster() {
		return cluster;
	}

	public int getDistribuzione() {
		return distribuzione;
	}

	public double getMinimo() {
		return minimo;
	}

	public double getMassimo() {
		return massimo;
	}
}
