package calcolo.ventili;

import common.CalcoliUtili;

/**
 * Contiene due variabili distinte: valore minimo e valore massimo per la soglia di normalità.
 */
public class SogliaMinimaMassima {
    
    /**
     * Lower and upper bound of the normality range, in the same units as the ventiles they were
     * computed from.
     */
    private double minimo;
    private double massimo;

    /**
     * SogliaMinimaMassima standard constructor.
     */
    public SogliaMinimaMassima(double minimo, double massimo) {
        this.minimo = minimo;
        this.massimo = massimo;
    }

    /**
     * Second constructor that take a parameter to arrest the decimal digit
     */
    public SogliaMinimaMassima(double minimo, double massimo, int digits) {
        // Both bounds are stored already rounded to the given digits, so getters return the
        // rounded values; the two-argument constructor keeps them exactly as passed.
        this.minimo = CalcoliUtili.roundSas8(minimo, digits);
        this.massimo = CalcoliUtili.roundSas8(massimo, digits);
    }

    /**
     * Return a maximum soglia.
     */
    public double getMassimo() {
        return massimo;
    }

    /**
     * Return a minimum soglia.
     */
    public double getMinimo() {
        return minimo;
    }
}
