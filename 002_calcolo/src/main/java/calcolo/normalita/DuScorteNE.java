/*
 * Computes a stock-duration index from the declaration fields in hashcampi, decides whether it is
 * coherent against an upper threshold adjusted by a crisis corrective, and estimates an added
 * revenue from the excess closing inventory. valorizzaProprieta must run first: it loads gmMag,
 * cvProd and cv and builds correttivo5, which every CO and MR method calls. A CA method then sets
 * valoreCalcolato. A CO method reads that value with the inventory growth, sets coerente and
 * replaces massimoSogliaVentile with the crisis-adjusted threshold. An MR method uses that
 * threshold to derive a maximum closing inventory and the revenue difference, writing each
 * intermediate value to correttivo5's local trace.
 */
package calcolo.normalita;

import calcolo.correttivi2010.CorrettivoCrisi5;

import common.CalcoliUtili;
import common.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

public class DuScorteNE extends IndiceNormalitaNE{

	/**
	 * gmMag, cvProd and cv stay 0 until valorizzaProprieta fills them, so a CA method run earlier
	 * divides 0 by 0, gets NaN and throws.
	 */
	double gmMag = 0d;
	double cvProd = 0d;
	double cv = 0d;
	/**
	 * Re-read from correttivo5 at the start of every CO and MR method, so it always reflects the
	 * corrective's current crisis amount rather than a value cached here.
	 */
	double rf_crisi = 0d;
	/**
	 * Null until valorizzaProprieta builds it; any CO or MR method called before that fails with a
	 * NullPointerException on its first correttivo5 call.
	 */
	CorrettivoCrisi5 correttivo5 = null;
	
	/**
	 * Passes every argument to the superclass and adds no setup of its own, so the fields above
	 * keep their defaults until valorizzaProprieta runs.
	 */
	public DuScorteNE(String codiceIndice, String descrizione,
			Hashtable<String, String> hashcampi, double sommaParzialeMaggiorRicavi,
			MaggiorRicavo beanMaggiorRicavo, String formulaCA,
			String formulaCO, String formulaMR, double minimoSogliaVentile,
			double massimoSogliaVentile, double indRiferimento,
			double coeffMR, double pondMesi,
			int progressivoIndicatore,
			boolean mRSeCalcolabile) {
		super(codiceIndice, descrizione, hashcampi, sommaParzialeMaggiorRicavi,
				beanMaggiorRicavo, formulaCA, formulaCO, formulaMR, minimoSogliaVentile,
				massimoSogliaVentile, indRiferimento, coeffMR, pondMesi,
				progressivoIndicatore, mRSeCalcolabile);
	}

	/**
	 * Sets sogliaRiferimento to the unadjusted maximum threshold; the CO methods later overwrite
	 * it with the crisis-adjusted value.
	 */
	@Override
	public void valorizzaProprieta() {
		gmMag = CalcoliUtili.getGmMagazzino(hashcampi);
		cvProd = CalcoliUtili.getCvProdDeltaArt93(hashcampi);
		cv = CalcoliUtili.getCvDeltaArt93(hashcampi);
		sogliaRiferimento = massimoSogliaVentile;
		correttivo5 = new CorrettivoCrisi5(hashcampi);
		// A failure in calcolaRfCrisi is only logged, so construction continues and later
		// getRfCrisi calls return whatever the corrective holds after the failed attempt.
		try {
			correttivo5.calcolaRfCrisi();
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}
	}

	/**
	 * Turns the ratio of gmMag to cvProd into days over a 365-day year, e.g. gmMag 10000 and
	 * cvProd 73000 give 10000 / 73000 * 365 = 50.00. A zero cvProd yields Infinity, or NaN if
	 * gmMag is also zero; both throw ArithmeticException and leave the unrounded value in
	 * valoreCalcolato.
	 */
	protected void formulaCA01_740() {
		
		valoreCalcolato = (gmMag / cvProd) * 365;			
		
		if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
			throw new ArithmeticException();
		} else {
			valoreCalcolato = CalcoliUtili.roundSas8(valoreCalcolato, 2);
		}
	}

	/**
	 * Same day count as formulaCA01_740 but divides by cv, with the same exception on a zero
	 * divisor.
	 */
	protected void formulaCA02_740() {
		valoreCalcolato = (gmMag / cv) * 365;
		if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
			throw new ArithmeticException();
		} else {
			valoreCalcolato = CalcoliUtili.roundSas8(valoreCalcolato, 2);
		}
	}

	/**
	 * Subtracts field D05401 from cvProd before dividing, e.g. 80000 - 7000 = 73000. If the
	 * difference is zero, the division gives Infinity or NaN and the same exception follows.
	 */
	protected void formulaCA03_740() throws Exception {
		double cvProd2 = cvProd - CalcoliUtili.getDoubleValue("D05401", hashcampi);
		valoreCalcolato = (gmMag / cvProd2) * 365;
		if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
			throw new ArithmeticException();
		} else {
			valoreCalcolato = CalcoliUtili.roundSas8(valoreCalcolato, 2);
		}
	}

	/**
	 * app is closing inventory minus opening inventory, counting both the non-ultra and ultra
	 * components; a positive value means stock grew over the year.
	 */
	protected void formulaCO01_740() throws Exception {
		double app = CalcoliUtili.getRimanenzeNonUltra(hashcampi)+CalcoliUtili.getRimanenzeUltraArt93(hashcampi)-CalcoliUtili.getEsistenzeNonUltra(hashcampi)-CalcoliUtili.getEsistenzeUltraArt93(hashcampi);
		rf_crisi = correttivo5.getRfCrisi();		
		correttivo5.traceLocal("DuScorteNE");
		correttivo5.traceLocal("valoreIndice: "+valoreCalcolato);
		correttivo5.writeTraceLocal();
		// The field itself is replaced, so a later MR method on this object uses the adjusted
		// threshold. A second CO call passes the already-replaced value back into
		// getMaxSogliaVentileCrisi.
		massimoSogliaVentile = correttivo5.getMaxSogliaVentileCrisi(massimoSogliaVentile);
		correttivo5.traceLocal("delta rimanenze: "+app);
		correttivo5.traceLocal("non coerente se valoreIndice > soglia e delta rimanenze > RF_CRISI");
		// Incoherent only when the index is not computable, negative or above the threshold, and
		// the stock growth also exceeds rf_crisi. Example: threshold 120, index 150, growth 5000,
		// rf_crisi 3000 gives 1; the same index with growth 2000 gives 0.
		if((!isCalcolabile() || isNegativo() || valoreCalcolato>massimoSogliaVentile) && (app>rf_crisi)){
			coerente = 1; correttivo5.traceLocal("non coerente");
		}
		else{
			coerente = 0;correttivo5.traceLocal("coerente");
		}		
		// Keeps sogliaRiferimento equal to the threshold that was actually compared.
		sogliaRiferimento = massimoSogliaVentile;
		correttivo5.writeTraceLocal();
	}

	/**
	 * Only an index above the threshold counts here; a non-computable or negative index alone
	 * leaves coerente at 0. A NaN index compares false with >, so it is coherent.
	 */
	protected void formulaCO07_740() throws Exception {
		double app = CalcoliUtili.getRimanenzeNonUltra(hashcampi)+CalcoliUtili.getRimanenzeUltraArt93(hashcampi)-CalcoliUtili.getEsistenzeNonUltra(hashcampi)-CalcoliUtili.getEsistenzeUltraArt93(hashcampi);
		rf_crisi = correttivo5.getRfCrisi();		
		correttivo5.traceLocal("DuScorteNE");
		correttivo5.traceLocal("valoreIndice: "+valoreCalcolato);
		correttivo5.writeTraceLocal();
		massimoSogliaVentile = correttivo5.getMaxSogliaVentileCrisi(massimoSogliaVentile);
		correttivo5.traceLocal("delta rimanenze: "+app);
		correttivo5.traceLocal("non coerente se valoreIndice > soglia e delta rimanenze > RF_CRISI");
		if((valoreCalcolato>massimoSogliaVentile) && (app>rf_crisi)){
			coerente = 1; correttivo5.traceLocal("non coerente");
		}
		else{
			coerente = 0;correttivo5.traceLocal("coerente");
		}		
		sogliaRiferimento = massimoSogliaVentile;
		correttivo5.writeTraceLocal();
	}

	/**
	 * A non-computable index is incoherent on its own, whatever the stock growth. An index above
	 * the threshold still needs growth above rf_crisi.
	 */
	protected void formulaCO13_740() throws Exception {
		double app = CalcoliUtili.getRimanenzeNonUltra(hashcampi)+CalcoliUtili.getRimanenzeUltraArt93(hashcampi)-CalcoliUtili.getEsistenzeNonUltra(hashcampi)-CalcoliUtili.getEsistenzeUltraArt93(hashcampi);
		rf_crisi = correttivo5.getRfCrisi();		
		correttivo5.traceLocal("DuScorteNE");
		correttivo5.traceLocal("valoreIndice: "+valoreCalcolato);
		correttivo5.writeTraceLocal();
		massimoSogliaVentile = correttivo5.getMaxSogliaVentileCrisi(massimoSogliaVentile);
		correttivo5.traceLocal("delta rimanenze: "+app);
		correttivo5.traceLocal("non coerente se valoreIndice > soglia e delta rimanenze > RF_CRISI");
		if(!isCalcolabile() || ((valoreCalcolato>massimoSogliaVentile) && (app>rf_crisi))){
			coerente = 1; correttivo5.traceLocal("non coerente");
		}
		else{
			coerente = 0;correttivo5.traceLocal("coerente");
		}		
		sogliaRiferimento = massimoSogliaVentile;
		correttivo5.writeTraceLocal();
	}

	/**
	 * app1 is closing inventory over revenue. Division by zero revenue does not throw for doubles:
	 * positive inventory gives Infinity and passes the 0.10 test, while zero inventory gives NaN
	 * and fails it.
	 */
	protected void formulaCO09_740() throws Exception {
		double app = CalcoliUtili.getRimanenzeNonUltra(hashcampi)+CalcoliUtili.getRimanenzeUltraArt93(hashcampi)-CalcoliUtili.getEsistenzeNonUltra(hashcampi)-CalcoliUtili.getEsistenzeUltraArt93(hashcampi);
		double app1 = (CalcoliUtili.getRimanenzeNonUltra(hashcampi)+CalcoliUtili.getRimanenzeUltraArt93(hashcampi))/CalcoliUtili.getRicaviArt85ab(hashcampi);
		rf_crisi = correttivo5.getRfCrisi();		
		correttivo5.traceLocal("DuScorteNE");
		correttivo5.traceLocal("valoreIndice: "+valoreCalcolato);
		correttivo5.writeTraceLocal();
		massimoSogliaVentile = correttivo5.getMaxSogliaVentileCrisi(massimoSogliaVentile);
		correttivo5.traceLocal("delta rimanenze: "+app);
		correttivo5.traceLocal("rimanenze/ricavi: "+app1);
		correttivo5.traceLocal("non coerente se valoreIndice > soglia e delta rimanenze > RF_CRISI e rimanenze/ricavi > 0.10");
		// All three tests must hold, e.g. inventory 30000 on revenue 200000 gives app1 0.15 >
		// 0.10, so an index over the threshold with growth above rf_crisi sets 1.
		if((!isCalcolabile() || (valoreCalcolato>massimoSogliaVentile)) && (app1>0.10) && (app>rf_crisi)){
			coerente = 1; correttivo5.traceLocal("non coerente");
		}
		else{
			coerente = 0;correttivo5.traceLocal("coerente");
		}		
		sogliaRiferimento = massimoSogliaVentile;
		correttivo5.writeTraceLocal();
	}

	/**
	 * Same app and app1 as formulaCO09_740, with a 0.06 ratio cutoff.
	 */
	protected void formulaCO02_740() throws Exception {
		double app = CalcoliUtili.getRimanenzeNonUltra(hashcampi)+CalcoliUtili.getRimanenzeUltraArt93(hashcampi)-CalcoliUtili.getEsistenzeNonUltra(hashcampi)-CalcoliUtili.getEsistenzeUltraArt93(hashcampi);
		double app1 = (CalcoliUtili.getRimanenzeNonUltra(hashcampi)+CalcoliUtili.getRimanenzeUltraArt93(hashcampi))/CalcoliUtili.getRicaviArt85ab(hashcampi);
		rf_crisi = correttivo5.getRfCrisi();		
		correttivo5.traceLocal("DuScorteNE");
		correttivo5.traceLocal("valoreIndice: "+valoreCalcolato);
		correttivo5.writeTraceLocal();
		massimoSogliaVentile = correttivo5.getMaxSogliaVentileCrisi(massimoSogliaVentile);
		correttivo5.traceLocal("delta rimanenze: "+app);
		correttivo5.traceLocal("rimanenze/ricavi: "+app1);
		correttivo5.traceLocal("non coerente se valoreIndice > soglia e delta rimanenze > RF_CRISI e rimanenze/ricavi > 0.06");
		// && binds tighter than ||, so this reads ((not computable and app1 > 0.06) or negative or
		// (over threshold and app1 > 0.06)) and growth > rf_crisi. A negative index skips the
		// ratio test, e.g. app1 0.02 with growth above rf_crisi still gives 1.
		if(((!isCalcolabile() && app1>0.06)||(isNegativo())||(valoreCalcolato>massimoSogliaVentile)&&(app1>0.06)) && (app>rf_crisi)){
			coerente = 1; correttivo5.traceLocal("non coerente");
		}
		else{
			coerente = 0;correttivo5.traceLocal("coerente");
		}		
		sogliaRiferimento = massimoSogliaVentile;
		correttivo5.writeTraceLocal();
	}

	/**
	 * Same decision as formulaCO01_740 but without the negative-index case, and with no ratio
	 * test.
	 */
	protected void formulaCO03_740() throws Exception {
		double app = CalcoliUtili.getRimanenzeNonUltra(hashcampi)+CalcoliUtili.getRimanenzeUltraArt93(hashcampi)-CalcoliUtili.getEsistenzeNonUltra(hashcampi)-CalcoliUtili.getEsistenzeUltraArt93(hashcampi);
		rf_crisi = correttivo5.getRfCrisi();
		Vector vettoreGiac = new Vector();
		correttivo5.traceLocal("DuScorteNE");
		correttivo5.traceLocal("valoreIndice: "+valoreCalcolato);
		correttivo5.writeTraceLocal();
		massimoSogliaVentile = correttivo5.getMaxSogliaVentileCrisi(massimoSogliaVentile);
		correttivo5.traceLocal("delta rimanenze: "+app);
		correttivo5.traceLocal("non coerente se valoreIndice > soglia e delta rimanenze > RF_CRISI");
		if((!isCalcolabile() || (valoreCalcolato>massimoSogliaVentile)) && (app>rf_crisi)){
			coerente = 1; correttivo5.traceLocal("non coerente");
		}
		else{
			coerente = 0;correttivo5.traceLocal("coerente");
		}		
		sogliaRiferimento = massimoSogliaVentile;
		correttivo5.writeTraceLocal();
	}

	/**
	 * Same grouping as formulaCO02_740, with 0.12 as the ratio cutoff in both ratio tests.
	 */
	protected void formulaCO04_740() throws Exception {
		double app = CalcoliUtili.getRimanenzeNonUltra(hashcampi)+CalcoliUtili.getRimanenzeUltraArt93(hashcampi)-CalcoliUtili.getEsistenzeNonUltra(hashcampi)-CalcoliUtili.getEsistenzeUltraArt93(hashcampi);
		double app1 = (CalcoliUtili.getRimanenzeNonUltra(hashcampi)+CalcoliUtili.getRimanenzeUltraArt93(hashcampi))/CalcoliUtili.getRicaviArt85ab(hashcampi);
		rf_crisi = correttivo5.getRfCrisi();		
		correttivo5.traceLocal("DuScorteNE");
		correttivo5.traceLocal("valoreIndice: "+valoreCalcolato);
		correttivo5.writeTraceLocal();
		massimoSogliaVentile = correttivo5.getMaxSogliaVentileCrisi(massimoSogliaVentile);
		correttivo5.traceLocal("delta rimanenze: "+app);
		correttivo5.traceLocal("rimanenze/ricavi: "+app1);
		correttivo5.traceLocal("non coerente se valoreIndice > soglia e delta rimanenze > RF_CRISI e rimanenze/ricavi > 0.12");
		if(((!isCalcolabile() && app1>0.12)||(isNegativo())||(valoreCalcolato>massimoSogliaVentile)&&(app1>0.12)) && (app>rf_crisi)){
			coerente = 1; correttivo5.traceLocal("non coerente");
		}
		else{
			coerente = 0;correttivo5.traceLocal("coerente");
		}		
		sogliaRiferimento = massimoSogliaVentile;
		correttivo5.writeTraceLocal();
	}

	/**
	 * Same grouping as formulaCO02_740, with 0.1 as the ratio cutoff.
	 */
	protected void formulaCO05_740() throws Exception {
		double app = CalcoliUtili.getRimanenzeNonUltra(hashcampi)+CalcoliUtili.getRimanenzeUltraArt93(hashcampi)-CalcoliUtili.getEsistenzeNonUltra(hashcampi)-CalcoliUtili.getEsistenzeUltraArt93(hashcampi);
		double app1 = (CalcoliUtili.getRimanenzeNonUltra(hashcampi)+CalcoliUtili.getRimanenzeUltraArt93(hashcampi))/CalcoliUtili.getRicaviArt85ab(hashcampi);
		rf_crisi = correttivo5.getRfCrisi();		
		correttivo5.traceLocal("DuScorteNE");
		correttivo5.traceLocal("valoreIndice: "+valoreCalcolato);
		correttivo5.writeTraceLocal();
		massimoSogliaVentile = correttivo5.getMaxSogliaVentileCrisi(massimoSogliaVentile);
		correttivo5.traceLocal("delta rimanenze: "+app);
		correttivo5.traceLocal("rimanenze/ricavi: "+app1);
		correttivo5.traceLocal("non coerente se valoreIndice > soglia e delta rimanenze > RF_CRISI e rimanenze/ricavi > 0.1");
		if(((!isCalcolabile() && app1>0.1)||(isNegativo())||(valoreCalcolato>massimoSogliaVentile)&&(app1>0.1)) && (app>rf_crisi)){
			coerente = 1; correttivo5.traceLocal("non coerente");
		}
		else{
			coerente = 0;correttivo5.traceLocal("coerente");
		}		
		sogliaRiferimento = massimoSogliaVentile;
		correttivo5.writeTraceLocal();
	}

	/**
	 * Same grouping as formulaCO02_740, with 0.14 as the ratio cutoff.
	 */
	protected void formulaCO06_740() throws Exception {
		double app = CalcoliUtili.getRimanenzeNonUltra(hashcampi)+CalcoliUtili.getRimanenzeUltraArt93(hashcampi)-CalcoliUtili.getEsistenzeNonUltra(hashcampi)-CalcoliUtili.getEsistenzeUltraArt93(hashcampi);
		double app1 = (CalcoliUtili.getRimanenzeNonUltra(hashcampi)+CalcoliUtili.getRimanenzeUltraArt93(hashcampi))/CalcoliUtili.getRicaviArt85ab(hashcampi);
		rf_crisi = correttivo5.getRfCrisi();		
		correttivo5.traceLocal("DuScorteNE");
		correttivo5.traceLocal("valoreIndice: "+valoreCalcolato);
		correttivo5.writeTraceLocal();
		massimoSogliaVentile = correttivo5.getMaxSogliaVentileCrisi(massimoSogliaVentile);
		correttivo5.traceLocal("delta rimanenze: "+app);
		correttivo5.traceLocal("rimanenze/ricavi: "+app1);
		correttivo5.traceLocal("non coerente se valoreIndice > soglia e delta rimanenze > RF_CRISI e rimanenze/ricavi > 0.14");
		if(((!isCalcolabile() && app1>0.14)||(isNegativo())||(valoreCalcolato>massimoSogliaVentile)&&(app1>0.14)) && (app>rf_crisi)){
			coerente = 1; correttivo5.traceLocal("non coerente");
		}
		else{
			coerente = 0;correttivo5.traceLocal("coerente");
		}		
		sogliaRiferimento = massimoSogliaVentile;
		correttivo5.writeTraceLocal();
	}

	/**
	 * Same shape as formulaCO09_740: the ratio test applies to both the non-computable and
	 * over-threshold cases, with cutoff 0.14; a negative index is not tested.
	 */
	protected void formulaCO08_740() throws Exception {
		double app = CalcoliUtili.getRimanenzeNonUltra(hashcampi)+CalcoliUtili.getRimanenzeUltraArt93(hashcampi)-CalcoliUtili.getEsistenzeNonUltra(hashcampi)-CalcoliUtili.getEsistenzeUltraArt93(hashcampi);
		double app1 = (CalcoliUtili.getRimanenzeNonUltra(hashcampi)+CalcoliUtili.getRimanenzeUltraArt93(hashcampi))/CalcoliUtili.getRicaviArt85ab(hashcampi);
		rf_crisi = correttivo5.getRfCrisi();		
		correttivo5.traceLocal("DuScorteNE");
		correttivo5.traceLocal("valoreIndice: "+valoreCalcolato);
		correttivo5.writeTraceLocal();
		massimoSogliaVentile = correttivo5.getMaxSogliaVentileCrisi(massimoSogliaVentile);
		correttivo5.traceLocal("delta rimanenze: "+app);
		correttivo5.traceLocal("rimanenze/ricavi: "+app1);
		correttivo5.traceLocal("non coerente se valoreIndice > soglia e delta rimanenze > RF_CRISI e rimanenze/ricavi > 0.14");
		if((!isCalcolabile() || (valoreCalcolato>massimoSogliaVentile)) && (app1>0.14) && (app>rf_crisi)){
			coerente = 1; correttivo5.traceLocal("non coerente");
		}
		else{
			coerente = 0;correttivo5.traceLocal("coerente");
		}		
		sogliaRiferimento = massimoSogliaVentile;
		correttivo5.writeTraceLocal();
	}

	/**
	 * Same shape as formulaCO09_740, with cutoff 0.11.
	 */
	protected void formulaCO10_740() throws Exception {
		double app = CalcoliUtili.getRimanenzeNonUltra(hashcampi)+CalcoliUtili.getRimanenzeUltraArt93(hashcampi)-CalcoliUtili.getEsistenzeNonUltra(hashcampi)-CalcoliUtili.getEsistenzeUltraArt93(hashcampi);
		double app1 = (CalcoliUtili.getRimanenzeNonUltra(hashcampi)+CalcoliUtili.getRimanenzeUltraArt93(hashcampi))/CalcoliUtili.getRicaviArt85ab(hashcampi);
		rf_crisi = correttivo5.getRfCrisi();		
		correttivo5.traceLocal("DuScorteNE");
		correttivo5.traceLocal("valoreIndice: "+valoreCalcolato);
		correttivo5.writeTraceLocal();
		massimoSogliaVentile = correttivo5.getMaxSogliaVentileCrisi(massimoSogliaVentile);
		correttivo5.traceLocal("delta rimanenze: "+app);
		correttivo5.traceLocal("rimanenze/ricavi: "+app1);
		correttivo5.traceLocal(" non coerente se valoreIndice > soglia e delta rimanenze > RF_CRISI e rimanenze/ricavi > 0.11");
		if((!isCalcolabile() || (valoreCalcolato>massimoSogliaVentile)) && (app1>0.11) && (app>rf_crisi)){
			coerente = 1; correttivo5.traceLocal("non coerente");
		}
		else{
			coerente = 0;correttivo5.traceLocal("coerente");
		}		
		sogliaRiferimento = massimoSogliaVentile;
		correttivo5.writeTraceLocal();
	}

	/**
	 * Same shape as formulaCO09_740, with cutoff 0.12.
	 */
	protected void formulaCO11_740() throws Exception {
		double app = CalcoliUtili.getRimanenzeNonUltra(hashcampi)+CalcoliUtili.getRimanenzeUltraArt93(hashcampi)-CalcoliUtili.getEsistenzeNonUltra(hashcampi)-CalcoliUtili.getEsistenzeUltraArt93(hashcampi);
		double app1 = (CalcoliUtili.getRimanenzeNonUltra(hashcampi)+CalcoliUtili.getRimanenzeUltraArt93(hashcampi))/CalcoliUtili.getRicaviArt85ab(hashcampi);
		rf_crisi = correttivo5.getRfCrisi();		
		correttivo5.traceLocal("DuScorteNE");
		correttivo5.traceLocal("valoreIndice: "+valoreCalcolato);
		correttivo5.writeTraceLocal();
		massimoSogliaVentile = correttivo5.getMaxSogliaVentileCrisi(massimoSogliaVentile);
		correttivo5.traceLocal("delta rimanenze: "+app);
		correttivo5.traceLocal("rimanenze/ricavi: "+app1);
		correttivo5.traceLocal("non coerente se valoreIndice > soglia e delta rimanenze > RF_CRISI e rimanenze/ricavi > 0.12");
		if((!isCalcolabile() || (valoreCalcolato>massimoSogliaVentile)) && (app1>0.12) && (app>rf_crisi)){
			coerente = 1; correttivo5.traceLocal("non coerente");
		}
		else{
			coerente = 0;correttivo5.traceLocal("coerente");
		}		
		sogliaRiferimento = massimoSogliaVentile;
		correttivo5.writeTraceLocal();
	}

	/**
	 * Same shape as formulaCO09_740; the ratio is compared with 0.13.
	 */
	protected void formulaCO12_740() throws Exception {
		double app = CalcoliUtili.getRimanenzeNonUltra(hashcampi)+CalcoliUtili.getRimanenzeUltraArt93(hashcampi)-CalcoliUtili.getEsistenzeNonUltra(hashcampi)-CalcoliUtili.getEsistenzeUltraArt93(hashcampi);
		double app1 = (CalcoliUtili.getRimanenzeNonUltra(hashcampi)+CalcoliUtili.getRimanenzeUltraArt93(hashcampi))/CalcoliUtili.getRicaviArt85ab(hashcampi);
		rf_crisi = correttivo5.getRfCrisi();		
		correttivo5.traceLocal("DuScorteNE");
		correttivo5.traceLocal("valoreIndice: "+valoreCalcolato);
		correttivo5.writeTraceLocal();
		massimoSogliaVentile = correttivo5.getMaxSogliaVentileCrisi(massimoSogliaVentile);
		correttivo5.traceLocal("delta rimanenze: "+app);
		correttivo5.traceLocal("rimanenze/ricavi: "+app1);
		correttivo5.traceLocal("non coerente se valoreIndice > soglia e delta rimanenze > RF_CRISI e rimanenze/ricavi > 0.12");
		if((!isCalcolabile() || (valoreCalcolato>massimoSogliaVentile)) && (app1>0.13) && (app>rf_crisi)){
			coerente = 1; correttivo5.traceLocal("non coerente");
		}
		else{
			coerente = 0;correttivo5.traceLocal("coerente");
		}		
		sogliaRiferimento = massimoSogliaVentile;
		correttivo5.writeTraceLocal();
	}

	/**
	 * RIC_TEO is read from field KGRIST, and the result is the rounded gap between it and the
	 * value recomputed with the excess stock. app is opening inventory plus purchases plus
	 * production cost of services, and app2 and app3 are opening and closing inventory. The method
	 * uses massimoSogliaVentile as it stands, so the outcome depends on whether a CO method has
	 * already adjusted it.
	 */
	protected void formulaMR01_740() throws Exception {
		double RIC_TEO = CalcoliUtili.getDoubleValue("KGRIST", hashcampi);
		double app = CalcoliUtili.getEsistenzeNonUltra(hashcampi)+CalcoliUtili.getEsistenzeUltraArt93(hashcampi)+
			CalcoliUtili.getAcquisti(hashcampi)+CalcoliUtili.getCostoProduzioneServizi(hashcampi);
		double app2 = CalcoliUtili.getEsistenzeNonUltra(hashcampi)+CalcoliUtili.getEsistenzeUltraArt93(hashcampi);
		double app3 = CalcoliUtili.getRimanenzeNonUltra(hashcampi)+CalcoliUtili.getRimanenzeUltraArt93(hashcampi);
		
		// RF_MAX is the closing inventory R that solves 365 * (app2 + R) / (2 * (app - R)) =
		// threshold. Example: threshold 100, app 100000, app2 20000 gives (20,000,000 - 7,300,000)
		// / 565 = 22477.88, rounded to 22478.
		double RF_MAX = ((2*massimoSogliaVentile*(app)-(365*app2))/(2*massimoSogliaVentile+365));
		rf_crisi = correttivo5.getRfCrisi();
		RF_MAX = CalcoliUtili.roundSas8(RF_MAX, 0);
		// MAGG_MAG is the smaller of the growth beyond rf_crisi and the closing stock beyond
		// RF_MAX plus rf_crisi, floored at 0. With app3 30000, app2 20000, rf_crisi 2000 and
		// RF_MAX 22478: min(8000, 5522) = 5522.
		double MAGG_MAG = Math.max(0,Math.min(app3-app2-rf_crisi, app3-RF_MAX-rf_crisi));
		// The excess stock is passed as the increment for KNMACV, and the returned estimate
		// replaces RIC_TEO in the difference below.
		double RIC_TEO_NEW = ricalcolaConIncrementoRegressione("KNMACV", MAGG_MAG);
					
		
		// A zero MAGG_MAG still goes through the recomputation, so the difference depends only on
		// what ricalcolaConIncrementoRegressione returns for a zero increment.
		maggiorRicavo = RIC_TEO_NEW - RIC_TEO;
		maggiorRicavo =  CalcoliUtili.roundSas8(maggiorRicavo, 0);
		// valoreNormale carries the rounded maximum closing inventory, not the day count.
		valoreNormale = RF_MAX;
		correttivo5.traceLocal("RIC_TEO: "+RIC_TEO);
		correttivo5.traceLocal("app -> esistenze + acquisti + cps: "+app);
		correttivo5.traceLocal("RF_MAX -> [2*soglia* app - esistenze *365] / (2*soglia + 365): "+ RF_MAX);
		correttivo5.traceLocal("MAGG_MAG -> max(0, min( Rimanenze - Esistenze - RF_CRISI, Rimanenze - RF_MAX - RF_CRISI)): "+ MAGG_MAG);
		correttivo5.traceLocal("RIC_TEO_NEW: "+ RIC_TEO_NEW);
		correttivo5.traceLocal("maggiorRicavo: " + maggiorRicavo);
		correttivo5.writeTraceLocal();
		
	}

	/**
	 * Same derivation as formulaMR01_740, but app also subtracts field D05401, matching the
	 * reduced divisor of formulaCA03_740.
	 */
	protected void formulaMR02_740() throws Exception {
		double RIC_TEO = CalcoliUtili.getDoubleValue("KGRIST", hashcampi);
		double app = CalcoliUtili.getEsistenzeNonUltra(hashcampi)+CalcoliUtili.getEsistenzeUltraArt93(hashcampi)+
			CalcoliUtili.getAcquisti(hashcampi)+CalcoliUtili.getCostoProduzioneServizi(hashcampi)-CalcoliUtili.getDoubleValue("D05401", hashcampi);
		double app2 = CalcoliUtili.getEsistenzeNonUltra(hashcampi)+CalcoliUtili.getEsistenzeUltraArt93(hashcampi);
		double app3 = CalcoliUtili.getRimanenzeNonUltra(hashcampi)+CalcoliUtili.getRimanenzeUltraArt93(hashcampi);
		rf_crisi = correttivo5.getRfCrisi();
		// Same solution for R as in formulaMR01_740, using the reduced app. Example: threshold
		// 100, app 93000, app2 20000 gives (18,600,000 - 7,300,000) / 565 = 20000.
		double RF_MAX = ((2*massimoSogliaVentile*(app)-(365*app2))/(2*massimoSogliaVentile+365));
		
		RF_MAX = CalcoliUtili.roundSas8(RF_MAX, 0);
		// Floor at 0 means a closing stock below both limits adds no excess.
		double MAGG_MAG = Math.max(0,Math.min(app3-app2-rf_crisi, app3-RF_MAX-rf_crisi));
		double RIC_TEO_NEW = ricalcolaConIncrementoRegressione("KNMACV", MAGG_MAG);

		maggiorRicavo = RIC_TEO_NEW - RIC_TEO;
		maggiorRicavo =  CalcoliUtili.roundSas8(maggiorRicavo, 0);
		valoreNormale = RF_MAX;
		correttivo5.traceLocal("RIC_TEO: "+RIC_TEO);
		correttivo5.traceLocal("app -> esistenze + acquisti + cps: "+app);
		correttivo5.traceLocal("RF_MAX -> [2*soglia* app - esistenze *365] / (2*soglia + 365): "+RF_MAX);
		correttivo5.traceLocal("MAGG_MAG -> max(0, min( Rimanenze - Esistenze - RF_CRISI, Rimanenze - RF_MAX - RF_CRISI)): "+ MAGG_MAG);
		correttivo5.traceLocal("RIC_TEO_NEW: "+ RIC_TEO_NEW);
		correttivo5.traceLocal("maggiorRicavo: " + maggiorRicavo);
		correttivo5.writeTraceLocal();
		
	}

	/**
	 * Same derivation as formulaMR01_740, but app here is opening inventory plus purchases only,
	 * without the production cost term.
	 */
	protected void formulaMR03_740() throws Exception {
		double RIC_TEO = CalcoliUtili.getDoubleValue("KGRIST", hashcampi);
		double app = CalcoliUtili.getEsistenzeNonUltra(hashcampi)+CalcoliUtili.getEsistenzeUltraArt93(hashcampi)+
			CalcoliUtili.getAcquisti(hashcampi);
		double app2 = CalcoliUtili.getEsistenzeNonUltra(hashcampi)+CalcoliUtili.getEsistenzeUltraArt93(hashcampi);
		double app3 = CalcoliUtili.getRimanenzeNonUltra(hashcampi)+CalcoliUtili.getRimanenzeUltraArt93(hashcampi);
		rf_crisi = correttivo5.getRfCrisi();
		// With a smaller app, RF_MAX is lower for the same threshold, so MAGG_MAG can only grow or
		// stay equal compared with formulaMR01_740 on the same fields.
		double RF_MAX = ((2*massimoSogliaVentile*(app)-(365*app2))/(2*massimoSogliaVentile+365));
		
		RF_MAX = CalcoliUtili.roundSas8(RF_MAX, 0);
		// Same min and max rule as formulaMR01_740.
		double MAGG_MAG = Math.max(0,Math.min(app3-app2-rf_crisi, app3-RF_MAX-rf_crisi));
		double RIC_TEO_NEW = ricalcolaConIncrementoRegressione("KNMACV", MAGG_MAG);

		maggiorRicavo = RIC_TEO_NEW - RIC_TEO;
		maggiorRicavo =  CalcoliUtili.roundSas8(maggiorRicavo, 0);
		// As in the other MR methods, the rounded RF_MAX is stored as valoreNormale before the
		// trace is written.
		valoreNormale = RF_MAX;
		correttivo5.traceLocal("RIC_TEO: "+RIC_TEO);
		correttivo5.traceLocal("app -> esistenze + acquisti + cps: "+app);
		correttivo5.traceLocal("RF_MAX -> [2*soglia* app - esistenze *365] / (2*soglia + 365): "+RF_MAX);
		correttivo5.traceLocal("MAGG_MAG -> max(0, min( Rimanenze - Esistenze - RF_CRISI, Rimanenze - RF_MAX - RF_CRISI)): "+MAGG_MAG);
		correttivo5.traceLocal("RIC_TEO_NEW: "+ RIC_TEO_NEW);
		correttivo5.traceLocal("maggiorRicavo: " + maggiorRicavo);
		correttivo5.writeTraceLocal();
		
	}

}
