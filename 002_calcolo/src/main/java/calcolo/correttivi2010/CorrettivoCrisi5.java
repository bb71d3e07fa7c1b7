/*
 * Adjusts inventory figures for the crisis. calcolaRfCrisi computes a corrected final inventory
 * RF_CRISI from the revenue drop between RIC_CONG_2008 and RIC_CONG_2009. getMaxSogliaVentileCrisi
 * raises a stock threshold using that value, so calcolaRfCrisi should run first. Both act only
 * when the development setting read into richiestaApplicazioneCrisi is on and isCrisiApplicabile
 * agrees. Trace lines are gathered in a local buffer and flushed to the correction trace file.
 */
package calcolo.correttivi2010;

import common.CalcoliUtili;

import java.util.Hashtable;
import java.util.Vector;

import libreria.io.SettaggiSviluppo;
import libreria.io.SystemPath;

import modelEntity.CorrettiviSet;

public class CorrettivoCrisi5 extends CorrettivoCrisi
{
    private double rfCrisi;


    private Vector<String> localTraceCorrettivo;

    /**
     * Read once per instance at construction; when false, neither method changes its figures.
     */
    boolean richiestaApplicazioneCrisi =  SettaggiSviluppo.getEsito("vc");

    public CorrettivoCrisi5(Hashtable hashCampi)
    {
        super(hashCampi,"CORR5");
        initTraceLocal();
    }

    public double getRfCrisi()
    {
        return rfCrisi;
    }

    /**
     * Starts an empty buffer; it can turn the inherited logging flag on but never off.
     */
    private void initTraceLocal()
    {

        localTraceCorrettivo = new Vector<String>();
        if(SettaggiSviluppo.getEsito("lc"))
            logCorrettivoAnticrisi = true;
    }

    /**
     * Buffers the line, prefixed with the inherited ID, only when logging is on.
     */
    public void traceLocal(String tr)
    {
        if(logCorrettivoAnticrisi)
            localTraceCorrettivo.addElement("@"+ID+", "+tr);

    }

    /**
     * Appends the buffer to the trace file, then starts a fresh one so the same lines are not
     * written twice.
     */
    public void writeTraceLocal()
    {
        CorrettiviSet.scriviTrace(localTraceCorrettivo,SystemPath.FILE_TRACE_CORRETTIVO,true);
        localTraceCorrettivo = new Vector<String>();
    }

    
    /**
     * Calcola il valore della rimanenza finale corretta per la crisi (RF_CRISI)
     * 
     * @throws Exception
     */
    public void calcolaRfCrisi() throws Exception
    {
        double rimanenze = CalcoliUtili.getRimanenzeFinaliTotali(hashCampi);
        double esistenze = CalcoliUtili.getEsistenzeInizialiTotali(hashCampi);
        double Ricarico_2009=0;

        boolean applicabile = false;
        // Applicability is evaluated only when the setting is on; otherwise it stays false.
        if(richiestaApplicazioneCrisi)
        {
	        applicabile  = this.isCrisiApplicabile();
	    }

        traceLocal("Ric. dich. 2009   : "+this.RIC_CONG_2009);
	    traceLocal("Ric. dich. storici: "+this.RIC_CONG_2008);
	    traceLocal("Correttivo 5 applicabile = "+applicabile);
	    traceLocal("(Correttivo 5 applicabile è true se Ric. dich. storici > Ric. dich. 2009)");

	    if(richiestaApplicazioneCrisi && applicabile)
	    {
	    	double CVPROD = CalcoliUtili.getCvProdCondDeltaArt93(hashCampi);
	    	// Ricarico is floored at 1; a zero or negative CVPROD gives 1E+16, which shrinks the
	    	// revenue term to about 0.
	    	Ricarico_2009 = CVPROD > 0 ? Math.max((RIC_CONG_2009 / CVPROD),1): 1E+16;
	    	// Example: final and opening inventories 50000 and 30000, revenues 120000 and 100000,
	    	// CVPROD 80000 give Ricarico 1.25 and a gap of 20000 / 1.25 = 16000; the minimum with
	    	// 20000 is 16000. When the correction is not applied, rfCrisi keeps its previous
	    	// value, which is 0 on a new instance.
	    	rfCrisi = Math.max(0, Math.min(rimanenze-esistenze, (RIC_CONG_2008 - RIC_CONG_2009)/Ricarico_2009));

	        traceLocal("Rimanenze: "+rimanenze);
	        traceLocal("Esistenze: "+esistenze);
	        traceLocal("CVPROD: "+CVPROD);
	        traceLocal("Ricarico_2009 -> MAX(1, Ric. dich. 2009 / CVPROD): "+Ricarico_2009);
	        traceLocal("RF_CRISI -> MAX(0; MIN(Rimanenze-Esistenze; (Ric. dich. storici - Ric. dich. 2009) / Ricarico_2009)): "+rfCrisi);
	    }

	    rfCrisi= CalcoliUtili.roundSas8(rfCrisi, 0);
        // Flushes even when logging is off, in which case the buffer is empty.
        writeTraceLocal();
    }


    /**
     * Modifica il valore della soglia in base al correttivo crisi
     *
     * @param maxSogliaVentile       valore della soglia da modificare
     * @return                       il valore della soglia modificata
     * @throws Exception
     */
    public double getMaxSogliaVentileCrisi(double maxSogliaVentile) throws Exception
    {
        double CVPROD;
        double Mag_medio;

        double maxSogliaVentileCorretta;

        initTraceLocal();
        traceLocal("soglia: "+maxSogliaVentile);

        if(richiestaApplicazioneCrisi && this.isCrisiApplicabile())
        {
        	CVPROD = CalcoliUtili.getCvProdCondDeltaArt93(hashCampi);

        	// Example: threshold 73, CVPROD 80000, revenues 120000 and 100000, RF_CRISI 16000: 0.2
        	// * 96000 + 8000 = 27200. Then 365 * 27200 / 80000 = 124.1, which exceeds 73 and
        	// becomes the result.
        	Mag_medio = (maxSogliaVentile/365) * (CVPROD * RIC_CONG_2008 / RIC_CONG_2009)+ getRfCrisi()/2;
        	Mag_medio = CalcoliUtili.roundSas8(Mag_medio, 0);

	        maxSogliaVentileCorretta = Math.max(maxSogliaVentile, (CVPROD > 0) ? 365 * Mag_medio/CVPROD : 0);
	        maxSogliaVentileCorretta = CalcoliUtili.roundSas8(maxSogliaVentileCorretta, 2);

            traceLocal("Mag_medio -> ((soglia/365)*(CVPROD*Ric. dich. storici/ Ric. dich. 2009)+ RF_CRISI/2): "+Mag_medio);
            traceLocal("soglia corretta -> MAX(soglia; SE(CVPROD>0, 365*Mag_medio/CVPROD, 0)): "+maxSogliaVentileCorretta);
            if(logCorrettivoAnticrisi)
            	writeTraceLocal();

        	return maxSogliaVentileCorretta;
        }

        traceLocal("soglia corretta (correttivo non applicato): "+maxSogliaVentile);
        if(logCorrettivoAnticrisi)
            writeTraceLocal();

        return maxSogliaVentile;
    }
}
