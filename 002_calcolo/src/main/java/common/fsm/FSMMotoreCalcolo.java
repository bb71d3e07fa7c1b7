/*
 * Holds the calculation engine's current state in one shared instance, which starts in
 * INIZIALIZZAZIONE_MOTORE and which any caller can read or overwrite.
 */
package common.fsm;

/**
 * clasee che mantiene lo stato del motore di calcolo
 */

public class FSMMotoreCalcolo {

    private StatoMotoreCalcolo m_eStatoCalcolo;
    private static FSMMotoreCalcolo m_kFSMMotoreCalcolo = null;

    private FSMMotoreCalcolo(StatoMotoreCalcolo stato){
        m_eStatoCalcolo = stato;
    }

    public static FSMMotoreCalcolo getIstance(){
        // Created on the first call only, so later calls get the same instance with its current
        // state.
        if(m_kFSMMotoreCalcolo == null)
            m_kFSMMotoreCalcolo = new FSMMotoreCalcolo(StatoMotoreCalcolo.INIZIALIZZAZIONE_MOTORE);
        return m_kFSMMotoreCalcolo;
    }

    public StatoMotoreCalcolo getStatoCalcolo(){
        return m_eStatoCalcolo;
    }

    /**
     * Any state is accepted, whatever the previous one.
     */
    public void cambiaStatoCalcolo(StatoMotoreCalcolo statoCalcolo){
        m_eStatoCalcolo = statoCalcolo;
    }
}
