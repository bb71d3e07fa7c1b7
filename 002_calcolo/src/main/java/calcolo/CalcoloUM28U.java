/*
 * Supplies, for one input position held as a Hashtable of field values, ten group descriptions and
 * two ordered vectors of Doubles. getAD reads fields almost directly, choosing between a
 * single-unit block and a multi-unit block by the count getUnitaLocaliCompilate returns for
 * B00401. getRegressione first sets territorial weights through getClustersTerritoriali and
 * impostaTerrPonderata. It then derives a non-negative production value and builds capped,
 * share-weighted and differential-weighted copies of it, alongside cost, asset and partner
 * figures. Both methods catch and log any exception and return what was added so far, so each
 * value's meaning rests only on its position.
 */
package calcolo;

import common.CalcoliUtili;
import common.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

import libreria.io.SystemPath;

public class CalcoloUM28U extends Calcolo {

	public CalcoloUM28U(Hashtable posizione) {
		super(posizione);
	}

	/**
	 * Returns a new array of the ten group descriptions on each call; the array index is the only
	 * link between a description and its group, so the order matters.
	 */
	public String[] getDescrizioniGruppiOmogenei() {
		String[] voci = {
				"Negozi di grandi dimensioni specializzati nella vendita di tendaggi, tappezzeria e biancheria per la casa",
				"Negozi di biancheria per la casa di fascia medio-bassa",
				"Catene di negozi",
				"Negozi di tessuti per abbigliamento di fascia medio-bassa",
				"Negozi di piccole dimensioni specializzati nella vendita di tendaggi e tappezzeria",
				"Negozi di tappeti",
				"Negozi di biancheria per la casa di fascia medio-alta",
				"Negozi con offerta differenziata di grandi dimensioni",
				"Negozi di tessuti per abbigliamento di fascia medio-alta",
				"Negozi di biancheria in franchising" };
		return voci;
	}

	/**
	 * Builds 48 Doubles in fixed order. Entries 2–6 are filled only when the B00401 count is
	 * exactly 1, and entries 7–12 only when it exceeds 1, so at most one block is non-zero and
	 * both are zero when the count is below 1. Entries 3–5 and 8–10 add a unit-wide B field to a
	 * per-unit sum. Entry 42 becomes 1 only when D04101 is exactly 1, and entries 46 and 47
	 * multiply by D05001.
	 */
	public Vector getAD() {
		// Entries are only appended, never replaced, so the order of the addElement calls defines
		// what each value means to a reader of the vector.
		Vector vettAD = new Vector();
		try {

			// 1

			vettAD.addElement(new Double(getDoubleValue("A00101")
					+ getDoubleValue("A00201") + getDoubleValue("A00301")
					+ getDoubleValue("A00401")));

			// 2

			if (getUnitaLocaliCompilate(new String[] { "B00401" }) == 1)
				vettAD.addElement(new Double(getSommaUnitaLocali("B00401")));
			else
				vettAD.addElement(new Double(0));

			// 3

			if (getUnitaLocaliCompilate(new String[] { "B00401" }) == 1)
				vettAD.addElement(new Double(getSommaUnitaLocali("B00501")
						+ getDoubleValue("B17101")));
			else
				vettAD.addElement(new Double(0));

			// 4

			if (getUnitaLocaliCompilate(new String[] { "B00401" }) == 1)
				vettAD.addElement(new Double(getSommaUnitaLocali("B00601")
						+ getDoubleValue("B17301")));
			else
				vettAD.addElement(new Double(0));

			// 5

			if (getUnitaLocaliCompilate(new String[] { "B00401" }) == 1)
				vettAD.addElement(new Double(getSommaUnitaLocali("B00701")
						+ getDoubleValue("B17201")));
			else
				vettAD.addElement(new Double(0));

			// 6

			if (getUnitaLocaliCompilate(new String[] { "B00401" }) == 1)
				vettAD.addElement(new Double(getSommaUnitaLocali("B00801")));
			else
				vettAD.addElement(new Double(0));

			// 7

			if (getUnitaLocaliCompilate(new String[] { "B00401" }) > 1)
				vettAD.addElement(new Double(getSommaUnitaLocali("B00401")));
			else
				vettAD.addElement(new Double(0));

			// 8

			if (getUnitaLocaliCompilate(new String[] { "B00401" }) > 1)
				vettAD.addElement(new Double(getSommaUnitaLocali("B00501")
						+ getDoubleValue("B17101")));
			else
				vettAD.addElement(new Double(0));

			// 9

			if (getUnitaLocaliCompilate(new String[] { "B00401" }) > 1)
				vettAD.addElement(new Double(getSommaUnitaLocali("B00601")
						+ getDoubleValue("B17301")));
			else
				vettAD.addElement(new Double(0));

			// 10

			if (getUnitaLocaliCompilate(new String[] { "B00401" }) > 1)
				vettAD.addElement(new Double(getSommaUnitaLocali("B00701")
						+ getDoubleValue("B17201")));
			else
				vettAD.addElement(new Double(0));

			// 11

			if (getUnitaLocaliCompilate(new String[] { "B00401" }) > 1)
				vettAD.addElement(new Double(getSommaUnitaLocali("B00901")));
			else
				vettAD.addElement(new Double(0));

			// 12

			if (getUnitaLocaliCompilate(new String[] { "B00401" }) > 1)
				vettAD.addElement(new Double(getSommaUnitaLocali("B00801")));
			else
				vettAD.addElement(new Double(0));

			// 13

			vettAD.addElement(new Double(getDoubleValue("D00101")));

			// 14

			vettAD.addElement(new Double(getDoubleValue("D00201")));

			// 15

			vettAD.addElement(new Double(getDoubleValue("D00301")));

			// 16

			vettAD.addElement(new Double(getDoubleValue("D00401")));

			// 17

			vettAD.addElement(new Double(getDoubleValue("D00501")));

			// 18

			vettAD.addElement(new Double(getDoubleValue("D00601")));

			// 19

			vettAD.addElement(new Double(getDoubleValue("D00701")));

			// 20

			vettAD.addElement(new Double(getDoubleValue("D00801")));

			// 21

			vettAD.addElement(new Double(getDoubleValue("D00901")));

			// 22

			vettAD.addElement(new Double(getDoubleValue("D01001")));

			// 23

			vettAD.addElement(new Double(getDoubleValue("D01101")));

			// 24

			vettAD.addElement(new Double(getDoubleValue("D01201")));

			// 25

			vettAD.addElement(new Double(getDoubleValue("D01301")));

			// 26

			vettAD.addElement(new Double(getDoubleValue("D01501")));

			// 27

			vettAD.addElement(new Double(getDoubleValue("D01601")));

			// 28

			vettAD.addElement(new Double(getDoubleValue("D01701")));

			// 29

			vettAD.addElement(new Double(getDoubleValue("D01901")));

			// 30

			vettAD.addElement(new Double(getDoubleValue("D02001")));

			// 31

			vettAD.addElement(new Double(getDoubleValue("D02401")));

			// 32

			vettAD.addElement(new Double(getDoubleValue("D03101")));

			// 33

			vettAD.addElement(new Double(getDoubleValue("D02601")
					+ getDoubleValue("D02701")));

			// 34

			vettAD.addElement(new Double(getDoubleValue("D02901")
					+ getDoubleValue("D03001")));

			// 35

			vettAD.addElement(new Double(getDoubleValue("D03201")));

			// 36

			vettAD.addElement(new Double(getDoubleValue("D03301")));

			// 37

			vettAD.addElement(new Double(getDoubleValue("D03401")));

			// 38

			vettAD.addElement(new Double(getDoubleValue("D03501")));

			// 39

			vettAD.addElement(new Double(getDoubleValue("D03601")));

			// 40

			vettAD.addElement(new Double(getDoubleValue("D03701")));

			// 41

			vettAD.addElement(new Double(getDoubleValue("D03901")));

			// 42

			if (getDoubleValue("D04101") == 1)
				vettAD.addElement(new Double(1));
			else
				vettAD.addElement(new Double(0));

			// 43

			vettAD.addElement(new Double(getDoubleValue("D04201")));

			// 44

			vettAD.addElement(new Double(getDoubleValue("D04301")));

			// 45

			vettAD.addElement(new Double(getDoubleValue("D04801")));

			// 46

			vettAD
					.addElement(new Double(
							(getDoubleValue("D00801") + getDoubleValue("D00901")
									+ getDoubleValue("D01001") + getDoubleValue("D01101"))
									* getDoubleValue("D05001")));

			// 47

			vettAD.addElement(new Double(getDoubleValue("D04401")
					* getDoubleValue("D05001")));

			// 48

			vettAD.addElement(new Double(getDoubleValue("D05301")));
		} catch (Exception e) {
			// The exception stops the filling and is only logged; the caller then gets the entries
			// added so far, a vector shorter than 48.
			MetodiUtili.logEccezioni(e);
		}
		return vettAD;
	}

	/**
	 * Builds 17 Doubles, labelled 1 through 16 plus 6a after 6, so every entry from label 7 on
	 * sits one place beyond its label.
	 */
	public Vector getRegressione() {
		Vector vettREG = new Vector();
		try {
			// The weights are computed and passed to impostaTerrPonderata before any entry is
			// added, so a failure here is caught below and leaves the vector empty.
			double[] TERPOND = getClustersTerritoriali(SystemPath.FILE_COMTR,
					new String[] { "B00401" }, false, false);
			impostaTerrPonderata(TERPOND);

			// 1

			double cvProd = Math.max(0,
					CalcoliUtili.getCvProd(posizione)
							+ CalcoliUtili.getEsistenzeUltraArt93(posizione)
							- CalcoliUtili.getRimanenzeUltraArt93(posizione));
			// Clamped at zero: a base of 1000 plus 200 minus 1500 gives -300, which is stored as
			// 0. Entries 8–16 all scale or cap this value.
			vettREG.addElement(new Double(cvProd));

			// 2

			double QF_SERVIZI_EURO = CalcoliUtili.getSpeseAcquistiServizi(posizione);
			vettREG.addElement(new Double(QF_SERVIZI_EURO));

			// 3

			double QF_SPS_DIP_EURO = CalcoliUtili.calcolaAbbattimentoF12(posizione); // F12

			vettREG.addElement(new Double(QF_SPS_DIP_EURO));

			// 4

			double Stockl10 = CalcoliUtili.getBeniStrumentaliMobili(posizione);

			// Negative totals become 0 so that the square root in entry 5 stays defined; Math.pow
			// of a negative number with exponent 0.5 gives NaN.
			double VBS = Math.max(Stockl10, 0);

			vettREG.addElement(new Double(VBS));

			// 5

			vettREG.addElement(new Double(Math.pow(VBS, 0.5)));

			// 6

			double NOLO_SERV = CalcoliUtili.getAltriCostiServizi(posizione)
					+ CalcoliUtili.getCostoGodBeniTerLocazione(posizione);

			vettREG.addElement(new Double(NOLO_SERV));

			// 6a
			vettREG.addElement(new Double(QF_SERVIZI_EURO + NOLO_SERV));

			// 7

			double soci1 = (getDoubleValue("A01102") + getDoubleValue("A01202")) / 100;
			double soci2 = (getDoubleValue("A00902") + getDoubleValue("A01002")) / 100;
			double soci3 = (getDoubleValue("A00702") + getDoubleValue("A00802")) / 100;

			// The fields are divided by 100, and one is taken off the first pair only, floored at
			// zero. With A01102 at 150 and A01202 at 50, soci1 is 2 and contributes 1; soci2 and
			// soci3 are added whole.
			double soci_col = Math.max(0, soci1 - 1) + soci2 + soci3;


			vettREG.addElement(new Double(soci_col));

			// 8

			double cum_ven = getUnitaLocaliCompilate(new String[] { "B00401" });

			double tmp = getSommaUnitaLocali("B00401");

			// Scales cvProd by the part of the B00401 total that getSommaUnitaLocaliTerritoriale
			// returns for arguments 1 and 4. Double division by zero does not throw, so the
			// cum_ven check below is what sets the entry to 0.
			double CVP_COP14 = cvProd
					* (getSommaUnitaLocaliTerritoriale(SystemPath.FILE_COMTR, "B00401", 1, 4) / tmp);

			if (cum_ven != 0)
				vettREG.addElement(new Double(CVP_COP14));
			else
				vettREG.addElement(new Double(0));

			// 9

			double CVP_COP35 = cvProd
					* (getSommaUnitaLocaliTerritoriale(SystemPath.FILE_COMTR, "B00401", 3, 5) / tmp);

			if (cum_ven != 0)
				vettREG.addElement(new Double(CVP_COP35));
			else
				vettREG.addElement(new Double(0));

			// 10

			vettREG.addElement(new Double(Math.min(cvProd, 30000)));

			// 11

			vettREG.addElement(new Double(Math.min(cvProd, 35000)));

			// 12

			vettREG.addElement(new Double(Math.min(cvProd, 50000)));

			// 13

			vettREG.addElement(new Double(Math.min(cvProd, 100000)));

			// 14

			vettREG.addElement(new Double(Math.min(cvProd, 150000)));

			// 15

			double DF_AFVE = getProdottoDifferenzialiComunali(
					SystemPath.FILE_DIFFERENZIALI_COMUNALE_CANONE_AFFITTO_LOCALI,
					"B00101", new String[] { "B00401" },
					"B00401");

			// Entries 10–14 above cap cvProd at rising thresholds; for example, cvProd 40000 gives
			// 30000, 35000, 40000, 40000 and 40000. The B00401 total is read again here and
			// divides both differential products below.
			double sommaCampoB04Comp = getSommaUnitaLocali("B00401");

			DF_AFVE = DF_AFVE / sommaCampoB04Comp;

			// Rounded through roundSas8 with 4 as the digit argument before it scales cvProd, so
			// entry 15 uses the rounded factor.
			DF_AFVE = CalcoliUtili.roundSas8(DF_AFVE, 4);

			vettREG.addElement(new Double(cvProd * DF_AFVE));

			// 16

			double DF_GRMA = getProdottoDifferenzialiComunali(
					SystemPath.FILE_DIFFERENZIALI_GRANDI_MAGAZZINI, "B00101",
					new String[] { "B00401" }, "B00401");

			DF_GRMA = DF_GRMA / sommaCampoB04Comp;

			// Same division and rounding as DF_AFVE, applied to the grandi magazzini
			// differentials.
			DF_GRMA = CalcoliUtili.roundSas8(DF_GRMA, 4);

			vettREG.addElement(new Double(cvProd * DF_GRMA));
		} catch (Exception e) {
			// As in getAD, the exception is logged and the partial vector is returned.
			MetodiUtili.logEccezioni(e);
		}
		return vettREG;
	}

}
