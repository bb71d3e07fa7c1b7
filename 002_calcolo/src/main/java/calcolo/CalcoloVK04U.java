/*
 * Turns the values of one position, read through the inherited getDoubleValue, into two ordered
 * numeric vectors, and supplies nine fixed group descriptions. getAD derives a normalised factor
 * from weekly hours, weeks and A00501, then mostly copies or lightly rescales raw fields.
 * getRegressione first averages fifteen attributes over the MinimoCircondariale list obtained from
 * the parent class. It then turns each activity's count and revenue share into capped, scaled
 * weights and adds them into nineteen entries. Entries carry no names, so their meaning rests
 * entirely on insertion order.
 */
package calcolo;

import calcolo.minimiCircondariali.MinimoCircondariale;
import calcolo.minimiCircondariali.MinimoCircondarialeVK04U;

import common.MetodiUtili;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

public class CalcoloVK04U extends Calcolo
{
	private HashMap<String, MinimoCircondariale> minimiCircondariali;
				
	public CalcoloVK04U(Hashtable posizione) 
	{
		super(posizione);
	}

	/**
	 * Returns a new array of nine fixed labels on every call, so a caller that modifies it does
	 * not affect later calls.
	 */
	public String[] getDescrizioniGruppiOmogenei()
	{
		return new String[] { "Studi legali con attività di patrocinio dinanzi le giurisdizioni superiori",
							  "Studi legali che forniscono attività stragiudiziale e diversificata",
							  "Studi legali specializzati in infortunistica stradale che operano principalmente per banche e compagnie di assicurazione",
							  "Studi legali specializzati in materia penale",
							  "Avvocati che operano per altri studi legali",
							  "Studi associati",
							  "Studi legali specializzati in infortunistica stradale che operano per soggetti privati",
							  "Studi legali specializzati in materia civile che operano principalmente per società ed altri soggetti non privati",
							  "Studi legali specializzati in materia civile che operano principalmente per soggetti privati" };
	}

	/**
	 * Builds fourteen entries in fixed order. If any step throws, the exception is logged and the
	 * entries added so far are returned, so a vector shorter than fourteen means a failure.
	 */
	@SuppressWarnings("unchecked")
	public Vector getAD()
	{
		Vector variabiliAD = new Vector();

		try {
			// A zero in D04101 or D04201 is treated as unset and replaced by 40 or 45, so a real
			// zero cannot be told apart from a blank field.
			double woresett = getDoubleValue("D04101") == 0 ? 40 : getDoubleValue("D04101");
			double wnumsett = getDoubleValue("D04201") == 0 ? 45 : getDoubleValue("D04201");
			 
			// FAT_CORR stays 0 when isCodFisc() is false and A00501 is not positive. SOCI_NORM is
			// then 0 as well.
			double FAT_CORR = 0;
			// Example with both fields zero and getPonderazioneMesi() returning 1: min(50,40)/50 =
			// 0.8 and min(48,45)/48 = 0.9375, giving 0.75. The hours factor can never exceed 1.
			if (isCodFisc()) 
			 	FAT_CORR = (min(50, woresett)/50) * (min(48 * getPonderazioneMesi(), wnumsett)/48);
			else 
			{
				if (getDoubleValue("A00501")>0) 
				{
					 // Here the defaults scale with A00501, and the totals are divided back by it
					 // before capping, so the factor is per unit of A00501. With A00501 = 2 and
					 // both fields zero, 80/2 and 90/2 give the same 0.75 as above.
					 woresett = getDoubleValue("D04101") == 0 ? 40 * getDoubleValue("A00501") : getDoubleValue("D04101");
					 wnumsett = getDoubleValue("D04201") == 0 ? 45 * getDoubleValue("A00501") : getDoubleValue("D04201");			 
					 FAT_CORR = (min(50, (woresett/getDoubleValue("A00501")))/50) * (min(48*getPonderazioneMesi(), wnumsett/getDoubleValue("A00501"))/48);
				}
			}

			// With A00501 = 2 and FAT_CORR = 0.75, SOCI_NORM is 1.5.
			double SOCI_NORM = getDoubleValue("A00501") * FAT_CORR;
			
			variabiliAD.addElement(new Double(getDoubleValue("D005NEW16")/10));
			// The second entry is a 0/1 flag: any non-zero D004NEW02, negative values included,
			// gives 1.
			if (getDoubleValue("D004NEW02")==0) variabiliAD.addElement(0d); else variabiliAD.addElement(1d);
			variabiliAD.addElement(new Double(getDoubleValue("D005NEW14")));
			// The three fields are summed, boxed, then unboxed and divided by 10; for example 30 +
			// 20 + 10 gives 6.0.
			variabiliAD.addElement(new Double(getDoubleValue("D005NEW0502") + getDoubleValue("D005NEW0602") + getDoubleValue("D005NEW0702"))/10);
			variabiliAD.addElement(new Double(getDoubleValue("D00301")));
			variabiliAD.addElement(new Double(getDoubleValue("D02501")));
			variabiliAD.addElement(getDoubleValue("D005NEW15") + getDoubleValue("D005NEW17") + getDoubleValue("D005NEW18") + getDoubleValue("D005NEW19"));
			variabiliAD.addElement(new Double(getDoubleValue("D03001")));
			variabiliAD.addElement(new Double(getDoubleValue("D02601")));
			variabiliAD.addElement(new Double(SOCI_NORM));
			variabiliAD.addElement(new Double(getDoubleValue("D005NEW0802")));
			variabiliAD.addElement(new Double(getDoubleValue("D00101")));
			variabiliAD.addElement(getDoubleValue("D005NEW0102") + getDoubleValue("D005NEW0202") + getDoubleValue("D005NEW0302") + getDoubleValue("D005NEW0402"));
			// The last entry is the inherited aggregate of B00501 over the local units.
			variabiliAD.addElement(new Double(getSommaUnitaLocali("B00501")));
		}
		catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}
				
		return variabiliAD;
	}
		
	/**
	 * Builds nineteen entries: nine sums of W1/W2 weights followed by ten single weights. The
	 * minimum list is fetched before the try, so a failure there escapes this method. Failures
	 * afterwards are logged, and the partial vector is returned.
	 */
	@SuppressWarnings("unchecked")
	public Vector getRegressione()
	{
		Vector variabiliReg = new Vector();
		Vector<MinimoCircondariale> vettoreMinimi = getVettoreMinimiCircondariali("B00101",new String[] { "B00101"}, true);

		try {
			// Each *_TR value is the average of the matching getter over vettoreMinimi. It serves
			// as the lower bound for the per-unit amount of the same activity below.
			double MODATT_GIUDIZ_MERITO_CIV_TRIB_TR = calcolaMediaCircondariale(vettoreMinimi, "MODATT_GIUDIZ_MERITO_CIV_TRIB_TR");
			double MODATT_GIUDIZ_MERITO_AMMIN_TR = calcolaMediaCircondariale(vettoreMinimi, "MODATT_GIUDIZ_MERITO_AMMIN_TR");
			double MODATT_GIUDIZ_MERITO_PENALE_TR = calcolaMediaCircondariale(vettoreMinimi, "MODATT_GIUDIZ_MERITO_PENALE_TR");
			double MODATT_GIUDIZ_MERITO_ALTRO_TR = calcolaMediaCircondariale(vettoreMinimi, "MODATT_GIUDIZ_MERITO_ALTRO_TR");
			double MODATT_GIURISD_SUP_CI_AM_TR_TR = calcolaMediaCircondariale(vettoreMinimi, "MODATT_GIURISD_SUP_CI_AM_TR_TR");
			double MODATT_GIURISD_SUP_PENALE_TR = calcolaMediaCircondariale(vettoreMinimi, "MODATT_GIURISD_SUP_PENALE_TR");
			double MODATT_GIURISD_SUP_ALTRO_TR = calcolaMediaCircondariale(vettoreMinimi, "MODATT_GIURISD_SUP_ALTRO_TR");
			double MODATT_STAGIUDIZIALE_TR = calcolaMediaCircondariale(vettoreMinimi, "MODATT_STAGIUDIZIALE_TR");
			double MODATT_ARBITRALE_TR = calcolaMediaCircondariale(vettoreMinimi, "MODATT_ARBITRALE_TR");
			double MODATT_LIQIDATORE_TR = calcolaMediaCircondariale(vettoreMinimi, "MODATT_LIQIDATORE_TR");
			double MODATT_COLL_PROF_FORF_TR = calcolaMediaCircondariale(vettoreMinimi, "MODATT_COLL_PROF_FORF_TR");
			double MODATT_PARTECIPAZ_TR = calcolaMediaCircondariale(vettoreMinimi, "MODATT_PARTECIPAZ_TR");
			double MODATT_ALTRO_TR = calcolaMediaCircondariale(vettoreMinimi, "MODATT_ALTRO_TR");
			double MODATT_DOMICILIAZIONE_TR = calcolaMediaCircondariale(vettoreMinimi, "MODATT_DOMICILIAZIONE_TR");
			double MODATT_LETTERA_DIFFIDA_TR = calcolaMediaCircondariale(vettoreMinimi, "MODATT_LETTERA_DIFFIDA_TR");
			
			// Every weight below follows one pattern. Let n be the count field (..01) and p the
			// percent share of G00101 (..02). The weight is n * min(max(G00101*p/100/n, TR),
			// cap)/cap, or 0 when n is not positive, which also keeps the division by n safe.
			// Example: n=2, G00101=100000, p=30, TR=10000 gives 15000 per unit, and 15000/45914 ≈
			// 0.327, so the weight is ≈ 0.653.
			double MODATT_COLL_PROF_FORF_W1 =  getDoubleValue("D005NEW1101") > 0 ? (getDoubleValue("D005NEW1101") * (min(max(getDoubleValue("G00101") * (getDoubleValue("D005NEW1102")/100)/getDoubleValue("D005NEW1101"), MODATT_COLL_PROF_FORF_TR), 45914)/45914)) : 0;
			double MODATT_PARTECIPAZ_W1 = getDoubleValue("D005NEW1201") > 0 ? (getDoubleValue("D005NEW1201") * (min(max(getDoubleValue("G00101") * (getDoubleValue("D005NEW1202")/100)/getDoubleValue("D005NEW1201"), MODATT_PARTECIPAZ_TR), 45914)/45914)) : 0;
			double MODATT_ALTRO_W1 = getDoubleValue("D005NEW1301") > 0 ? (getDoubleValue("D005NEW1301") * (min(max(getDoubleValue("G00101") * (getDoubleValue("D005NEW1302")/100)/getDoubleValue("D005NEW1301"), MODATT_ALTRO_TR), 45914)/45914)) : 0;
			// Because TR is a floor, a positive count with a zero share still contributes
			// n*min(TR,cap)/cap. Once the per-unit amount reaches the cap, the weight equals n
			// exactly.
			double MODATT_GIUDIZ_MERITO_ALTRO_W1 = getDoubleValue("D005NEW0401") > 0 ? (getDoubleValue("D005NEW0401") * (min(max(getDoubleValue("G00101") * (getDoubleValue("D005NEW0402")/100)/getDoubleValue("D005NEW0401"), MODATT_GIUDIZ_MERITO_ALTRO_TR), 45914)/45914)) : 0;
			double MODATT_GIUDIZ_MERITO_PENALE_W1 = getDoubleValue("D005NEW0301") > 0 ? (getDoubleValue("D005NEW0301") * (min(max(getDoubleValue("G00101") * (getDoubleValue("D005NEW0302")/100)/getDoubleValue("D005NEW0301"), MODATT_GIUDIZ_MERITO_PENALE_TR), 45914)/45914)) : 0;
			double MODATT_GIURISD_SUP_ALTRO_W1 = getDoubleValue("D005NEW0701") > 0 ? (getDoubleValue("D005NEW0701") * (min(max(getDoubleValue("G00101") * (getDoubleValue("D005NEW0702")/100)/getDoubleValue("D005NEW0701"), MODATT_GIURISD_SUP_ALTRO_TR), 45914)/45914)) : 0;
			double MODATT_GIURISD_SUP_PENALE_W1 = getDoubleValue("D005NEW0601") > 0 ? (getDoubleValue("D005NEW0601") * (min(max(getDoubleValue("G00101") * (getDoubleValue("D005NEW0602")/100)/getDoubleValue("D005NEW0601"), MODATT_GIURISD_SUP_PENALE_TR), 45914)/45914)) : 0;
			double MODATT_LIQIDATORE_W1 = getDoubleValue("D005NEW1001") > 0 ? (getDoubleValue("D005NEW1001") * (min(max(getDoubleValue("G00101") * (getDoubleValue("D005NEW1002")/100)/getDoubleValue("D005NEW1001"), MODATT_LIQIDATORE_TR), 45914)/45914)) : 0;
			double MODATT_ARBITRALE_W1 = getDoubleValue("D005NEW0901") > 0 ? (getDoubleValue("D005NEW0901") * (min(max(getDoubleValue("G00101") * (getDoubleValue("D005NEW0902")/100)/getDoubleValue("D005NEW0901"), MODATT_ARBITRALE_TR), 45914)/45914)) : 0;
			double MODATT_GIUDIZ_MERITO_AMMIN_W1 = getDoubleValue("D005NEW0201") > 0 ? (getDoubleValue("D005NEW0201") * (min(max(getDoubleValue("G00101") * (getDoubleValue("D005NEW0202")/100)/getDoubleValue("D005NEW0201"), MODATT_GIUDIZ_MERITO_AMMIN_TR), 45914)/45914)) : 0;
			double MODATT_GIUDIZ_MERITO_CIV_TRIB_W1 = getDoubleValue("D005NEW0101") > 0 ? (getDoubleValue("D005NEW0101") * (min(max(getDoubleValue("G00101") * (getDoubleValue("D005NEW0102")/100)/getDoubleValue("D005NEW0101"), MODATT_GIUDIZ_MERITO_CIV_TRIB_TR), 45914)/45914)) : 0;
			double MODATT_GIURISD_SUP_CI_AM_TR_W1 = getDoubleValue("D005NEW0501") > 0 ? (getDoubleValue("D005NEW0501") * (min(max(getDoubleValue("G00101") * (getDoubleValue("D005NEW0502")/100)/getDoubleValue("D005NEW0501"), MODATT_GIURISD_SUP_CI_AM_TR_TR), 45914)/45914)) : 0;
			// The W2 variants repeat the W1 formula with cap 16999 instead of 45914, so the same
			// inputs give larger weights. In the example above, 15000/16999 ≈ 0.882, so the weight
			// is ≈ 1.765.
			double MODATT_GIURISD_SUP_ALTRO_W2 = getDoubleValue("D005NEW0701") > 0 ? (getDoubleValue("D005NEW0701") * (min(max(getDoubleValue("G00101") * (getDoubleValue("D005NEW0702")/100)/getDoubleValue("D005NEW0701"), MODATT_GIURISD_SUP_ALTRO_TR), 16999)/16999)) : 0;
			double MODATT_GIURISD_SUP_CI_AM_TR_W2 = getDoubleValue("D005NEW0501") > 0 ? (getDoubleValue("D005NEW0501") * (min(max(getDoubleValue("G00101") * (getDoubleValue("D005NEW0502")/100)/getDoubleValue("D005NEW0501"), MODATT_GIURISD_SUP_CI_AM_TR_TR), 16999)/16999)) : 0;
			double MODATT_ALTRO_W2 = getDoubleValue("D005NEW1301") > 0 ? (getDoubleValue("D005NEW1301") * (min(max(getDoubleValue("G00101") * (getDoubleValue("D005NEW1302")/100)/getDoubleValue("D005NEW1301"), MODATT_ALTRO_TR), 16999)/16999)) : 0;
			double MODATT_GIURISD_SUP_PENALE_W2 = getDoubleValue("D005NEW0601") > 0 ? (getDoubleValue("D005NEW0601") * (min(max(getDoubleValue("G00101") * (getDoubleValue("D005NEW0602")/100)/getDoubleValue("D005NEW0601"), MODATT_GIURISD_SUP_PENALE_TR), 16999)/16999)) : 0;

			// Each of these single-activity weights has its own cap. MODATT_GIURISD_SUP_CI_AM_TR_W
			// uses 16999 and therefore always equals MODATT_GIURISD_SUP_CI_AM_TR_W2.
			double MODATT_ARBITRALE_W = getDoubleValue("D005NEW0901") > 0 ? (getDoubleValue("D005NEW0901") * (min(max(getDoubleValue("G00101") * (getDoubleValue("D005NEW0902")/100)/getDoubleValue("D005NEW0901"), MODATT_ARBITRALE_TR), 13939)/13939)) : 0;
			double MODATT_GIUDIZ_MERITO_ALTRO_W = getDoubleValue("D005NEW0401") > 0 ? (getDoubleValue("D005NEW0401") * (min(max(getDoubleValue("G00101") * (getDoubleValue("D005NEW0402")/100)/getDoubleValue("D005NEW0401"), MODATT_GIUDIZ_MERITO_ALTRO_TR), 9066)/9066)) : 0;
			double MODATT_GIUDIZ_MERITO_AMMIN_W = getDoubleValue("D005NEW0201") > 0 ? (getDoubleValue("D005NEW0201") * (min(max(getDoubleValue("G00101") * (getDoubleValue("D005NEW0202")/100)/getDoubleValue("D005NEW0201"), MODATT_GIUDIZ_MERITO_AMMIN_TR), 9891)/9891)) : 0;
			double MODATT_GIUDIZ_MERITO_CIV_TRIB_W = getDoubleValue("D005NEW0101") > 0 ? (getDoubleValue("D005NEW0101") * (min(max(getDoubleValue("G00101") * (getDoubleValue("D005NEW0102")/100)/getDoubleValue("D005NEW0101"), MODATT_GIUDIZ_MERITO_CIV_TRIB_TR), 6759)/6759)) : 0;
			double MODATT_GIUDIZ_MERITO_PENALE_W = getDoubleValue("D005NEW0301") > 0 ? (getDoubleValue("D005NEW0301") * (min(max(getDoubleValue("G00101") * (getDoubleValue("D005NEW0302")/100)/getDoubleValue("D005NEW0301"), MODATT_GIUDIZ_MERITO_PENALE_TR), 5187)/5187)) : 0;
			double MODATT_GIURISD_SUP_CI_AM_TR_W = getDoubleValue("D005NEW0501") > 0 ? (getDoubleValue("D005NEW0501") * (min(max(getDoubleValue("G00101") * (getDoubleValue("D005NEW0502")/100)/getDoubleValue("D005NEW0501"), MODATT_GIURISD_SUP_CI_AM_TR_TR), 16999)/16999)) : 0;
			double MODATT_LIQIDATORE_W = getDoubleValue("D005NEW1001") > 0 ? (getDoubleValue("D005NEW1001") * (min(max(getDoubleValue("G00101") * (getDoubleValue("D005NEW1002")/100)/getDoubleValue("D005NEW1001"), MODATT_LIQIDATORE_TR), 12410)/12410)) : 0;
			// MODATT_STAGIUDIZIALE is weighted only here, with cap 5830, and is left out of all
			// nine sums.
			double MODATT_STAGIUDIZIALE_W = getDoubleValue("D005NEW0801") > 0 ? (getDoubleValue("D005NEW0801") * (min(max(getDoubleValue("G00101") * (getDoubleValue("D005NEW0802")/100)/getDoubleValue("D005NEW0801"), MODATT_STAGIUDIZIALE_TR), 5830)/5830)) : 0;
			
			// Uses the same inputs as MODATT_COLL_PROF_FORF_W1 but is capped at 42627.
			// W_QZ_PARTECIPAZ_W keeps cap 45914 and so equals MODATT_PARTECIPAZ_W1.
			double W_QZ_COLL_PROF_FORF_W =  getDoubleValue("D005NEW1101") > 0 ? (getDoubleValue("D005NEW1101") * (min(max(getDoubleValue("G00101") * (getDoubleValue("D005NEW1102")/100)/getDoubleValue("D005NEW1101"), MODATT_COLL_PROF_FORF_TR), 42627)/42627)) : 0;
			double W_QZ_PARTECIPAZ_W =  getDoubleValue("D005NEW1201") > 0 ? (getDoubleValue("D005NEW1201") * (min(max(getDoubleValue("G00101") * (getDoubleValue("D005NEW1202")/100)/getDoubleValue("D005NEW1201"), MODATT_PARTECIPAZ_TR), 45914)/45914)) : 0;

			// These two weights read the _BIS and _TER field pairs instead of a numbered pair, but
			// otherwise follow the same pattern and caps as the other W1/W2 values.
			double MODATT_DOMICILIAZIONE_W1 =  getDoubleValue("D005NEW1201_BIS") > 0 ? (getDoubleValue("D005NEW1201_BIS") * (min(max(getDoubleValue("G00101") * (getDoubleValue("D005NEW1202_BIS")/100)/getDoubleValue("D005NEW1201_BIS"), MODATT_DOMICILIAZIONE_TR), 45914)/45914)) : 0;
			double MODATT_LETTERA_DIFFIDA_W1 = getDoubleValue("D005NEW1201_TER") > 0 ? (getDoubleValue("D005NEW1201_TER") * (min(max(getDoubleValue("G00101") * (getDoubleValue("D005NEW1202_TER")/100)/getDoubleValue("D005NEW1201_TER"), MODATT_LETTERA_DIFFIDA_TR), 45914)/45914)) : 0;

			double MODATT_DOMICILIAZIONE_W2 =  getDoubleValue("D005NEW1201_BIS") > 0 ? (getDoubleValue("D005NEW1201_BIS") * (min(max(getDoubleValue("G00101") * (getDoubleValue("D005NEW1202_BIS")/100)/getDoubleValue("D005NEW1201_BIS"), MODATT_DOMICILIAZIONE_TR), 16999)/16999)) : 0;
			double MODATT_LETTERA_DIFFIDA_W2 = getDoubleValue("D005NEW1201_TER") > 0 ? (getDoubleValue("D005NEW1201_TER") * (min(max(getDoubleValue("G00101") * (getDoubleValue("D005NEW1202_TER")/100)/getDoubleValue("D005NEW1201_TER"), MODATT_LETTERA_DIFFIDA_TR), 16999)/16999)) : 0;		

			// Each of the nine summed entries adds a different subset of W1 weights; the eighth
			// uses W2 weights only. The third, seventh and ninth add the same subset, so they
			// always hold equal values.
			variabiliReg.addElement(new Double(MODATT_COLL_PROF_FORF_W1 + MODATT_PARTECIPAZ_W1 + MODATT_ALTRO_W1 + MODATT_GIUDIZ_MERITO_ALTRO_W1 + MODATT_GIUDIZ_MERITO_PENALE_W1 + MODATT_GIURISD_SUP_ALTRO_W1 + MODATT_GIURISD_SUP_PENALE_W1 + MODATT_LIQIDATORE_W1  + MODATT_DOMICILIAZIONE_W1  + MODATT_LETTERA_DIFFIDA_W1));
			variabiliReg.addElement(new Double(MODATT_PARTECIPAZ_W1 + MODATT_ALTRO_W1 + MODATT_ARBITRALE_W1 + MODATT_GIUDIZ_MERITO_AMMIN_W1 + MODATT_GIUDIZ_MERITO_CIV_TRIB_W1 +  MODATT_GIUDIZ_MERITO_PENALE_W1 +  MODATT_GIURISD_SUP_ALTRO_W1 + MODATT_GIURISD_SUP_CI_AM_TR_W1 + MODATT_GIURISD_SUP_PENALE_W1 + MODATT_LIQIDATORE_W1  + MODATT_DOMICILIAZIONE_W1  + MODATT_LETTERA_DIFFIDA_W1));
			variabiliReg.addElement(new Double(MODATT_COLL_PROF_FORF_W1 + MODATT_PARTECIPAZ_W1 + MODATT_ALTRO_W1 + MODATT_GIURISD_SUP_ALTRO_W1 + MODATT_GIURISD_SUP_PENALE_W1  + MODATT_DOMICILIAZIONE_W1  + MODATT_LETTERA_DIFFIDA_W1));
			variabiliReg.addElement(new Double(MODATT_COLL_PROF_FORF_W1 + MODATT_PARTECIPAZ_W1 + MODATT_ALTRO_W1 + MODATT_GIURISD_SUP_ALTRO_W1 + MODATT_GIURISD_SUP_CI_AM_TR_W1 + MODATT_GIURISD_SUP_PENALE_W1  + MODATT_DOMICILIAZIONE_W1  + MODATT_LETTERA_DIFFIDA_W1));		
			variabiliReg.addElement(new Double(MODATT_PARTECIPAZ_W1 + MODATT_ALTRO_W1 + MODATT_ARBITRALE_W1 + MODATT_GIURISD_SUP_ALTRO_W1 +  MODATT_GIURISD_SUP_PENALE_W1 + MODATT_LIQIDATORE_W1 + MODATT_DOMICILIAZIONE_W1  + MODATT_LETTERA_DIFFIDA_W1));
			variabiliReg.addElement(new Double(MODATT_COLL_PROF_FORF_W1 + MODATT_PARTECIPAZ_W1 + MODATT_ALTRO_W1 + MODATT_ARBITRALE_W1 + MODATT_GIUDIZ_MERITO_AMMIN_W1 + MODATT_GIURISD_SUP_ALTRO_W1 +  MODATT_GIURISD_SUP_PENALE_W1 +  MODATT_LIQIDATORE_W1 + MODATT_DOMICILIAZIONE_W1  + MODATT_LETTERA_DIFFIDA_W1));
			variabiliReg.addElement(new Double(MODATT_COLL_PROF_FORF_W1 + MODATT_PARTECIPAZ_W1 + MODATT_ALTRO_W1 + MODATT_GIURISD_SUP_ALTRO_W1 + MODATT_GIURISD_SUP_PENALE_W1 + MODATT_DOMICILIAZIONE_W1  + MODATT_LETTERA_DIFFIDA_W1));
			variabiliReg.addElement(new Double(MODATT_ALTRO_W2 + MODATT_GIURISD_SUP_ALTRO_W2 + MODATT_GIURISD_SUP_CI_AM_TR_W2 +  MODATT_GIURISD_SUP_PENALE_W2 + MODATT_DOMICILIAZIONE_W2  + MODATT_LETTERA_DIFFIDA_W2));		
			variabiliReg.addElement(new Double(MODATT_COLL_PROF_FORF_W1 + MODATT_PARTECIPAZ_W1 + MODATT_ALTRO_W1 + MODATT_GIURISD_SUP_ALTRO_W1 + MODATT_GIURISD_SUP_PENALE_W1 + MODATT_DOMICILIAZIONE_W1  + MODATT_LETTERA_DIFFIDA_W1));
			// The remaining ten entries are single weights, appended in this fixed order after the
			// sums.
			variabiliReg.addElement(new Double(MODATT_ARBITRALE_W));
			variabiliReg.addElement(new Double(MODATT_GIUDIZ_MERITO_ALTRO_W));
			variabiliReg.addElement(new Double(MODATT_GIUDIZ_MERITO_AMMIN_W));
			variabiliReg.addElement(new Double(MODATT_GIUDIZ_MERITO_CIV_TRIB_W));
			variabiliReg.addElement(new Double(MODATT_GIUDIZ_MERITO_PENALE_W));
			variabiliReg.addElement(new Double(MODATT_GIURISD_SUP_CI_AM_TR_W));
			variabiliReg.addElement(new Double(MODATT_LIQIDATORE_W));
			variabiliReg.addElement(new Double(MODATT_STAGIUDIZIALE_W));
			variabiliReg.addElement(new Double(W_QZ_COLL_PROF_FORF_W));
			variabiliReg.addElement(new Double(W_QZ_PARTECIPAZ_W));	
		}
		catch (Exception e){
			MetodiUtili.logEccezioni(e);
		}
			
		return variabiliReg;
	}
	
	// media, sui minimi circondariali, del valore restituito dal getter corrispondente all'attributo
	private double calcolaMediaCircondariale(Vector<MinimoCircondariale> minimi, String attributo) {
		// The sum builds up in media. On failure, the partial sum is still divided by the full
		// list size.
		double media = 0;
		try {
			for(MinimoCircondariale min : minimi) {
				// The cast needs every element to be a MinimoCircondarialeVK04U. Any other subtype
				// throws ClassCastException, which is caught below.
				MinimoCircondarialeVK04U minimoCircondariale = (MinimoCircondarialeVK04U)min;
				// The getter name is "get", then the first letter upper-cased, then the rest
				// lower-cased. For example, MODATT_ARBITRALE_TR becomes getModatt_arbitrale_tr,
				// and a getter spelled any other way is not found.
				String nomeMetodo = "get".concat(attributo.substring(0, 1).toUpperCase()).concat(attributo.substring(1).toLowerCase());
				// getDeclaredMethod searches only the element's own runtime class, so a getter
				// inherited from a superclass raises NoSuchMethodException.
				Method metodo = minimoCircondariale.getClass().getDeclaredMethod(nomeMetodo);
				// The empty Class array is passed as the varargs argument array, so the getter is
				// called with no arguments. Its result is cast to Double and unboxed.
				media += (Double)metodo.invoke(minimoCircondariale, new Class[] {});
			}			
		} catch (Exception e) {
			// Errors are printed, not rethrown, so the caller gets a value built from whatever
			// elements were read before the failure.
			e.printStackTrace();
		}
	   // An empty list gives 0.0/0, which is NaN. A null list reaches this line and throws
	   // NullPointerException outside the try.
	   return (media/minimi.size());
	}
	
}
