package calcolo.normalita;

/**
 * Holds the additional revenue of each normality indicator, indexed by the indicator's position.
 */
public class MaggiorRicavo {

    private Double[] maggiorRicavo=null;

    /**
     * @param numeroIndicatoriNormalita
     */
    public MaggiorRicavo(int numeroIndicatoriNormalita) {
        // Slots start as null, not 0.
        maggiorRicavo = new Double[numeroIndicatoriNormalita];
    }

    /**
     * @param posizioneIndicatore
     * @return maggior ricavo relativo all'indicatore di posizione <code>parametro</code>
     */
    public Double getMaggiorRicavo(int posizioneIndicatore) {
        return maggiorRicavo[posizioneIndicatore];
    }

    /**
     * @param maggiorRicavo
     * @param posizioneIndicatore
     * Inserisce il maggiorRicavo nella posizione relativa all'indicatore <code>posizioneIndicatore</code>
     */
    public void setMaggiorRicavo(double maggiorRicavo, int posizioneIndicatore) {
        this.maggiorRicavo[posizioneIndicatore] = maggiorRicavo;
    }
    

    /**
     * @param numeroIndicatori
     * Calcola la somma di tutti i maggiori ricavi da 0 a <code> numeroIndicatori </code> 
     * @return somma dei maggiori ricavi
     */
    public Double calcolaSommaMaggiorRicavi(int numeroIndicatori) {
        double sommaParziale = 0d;
        for (int i = 0; i < numeroIndicatori; i++) {
            sommaParziale += this.maggiorRicavo[i];
        }
        return sommaParziale;
    }

}
