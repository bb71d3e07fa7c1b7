/*
 * Builds two ordered vectors of numeric variables for the position held by the base class: getAD
 * classifies facility counts, and getRegressione assembles cost, staff and asset figures. Field
 * values are read through getDoubleValue, through GestisciFormule.calcolaEspressione (sums of
 * field codes) and through per-local-unit accessors. The order of addElement calls fixes each
 * value's position in the returned vector. Both methods catch any exception, log it and return
 * what was collected so far. ctr_days supports one regression variable by counting qualifying
 * local units.
 */
package calcolo;

import common.CalcoliUtili;
import common.GestisciFormule;
import common.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

public class CalcoloUG83U extends Calcolo
{
	public CalcoloUG83U(final Hashtable posizione)
	{
		super(posizione);
	}

	@Override
	public Vector getAD() throws Exception
	{
		final Vector variabiliAD = new Vector();

		try
		{
			// The six totals start at 0 and change only when their gating condition holds, so a
			// total left at 0 yields class 0 further down.
			double DISCR_PALESTRE_N                   = 0.00;
			double DISCR_CAMPI_TENNIS_N               = 0.00;
			double DISCR_CAMPI_CALCETTO_N             = 0.00;
			double DISCR_PISCINE_N                    = 0.00;
			double DISCR_CALCIO_TENNIS_N              = 0.00;
			double DISCR_PALESTRE_PISCINE_N           = 0.00;
			// The Z-field total is used only when all six E011xx–E013xx fields sum to zero.
			if(GestisciFormule.calcolaEspressione("E01101 + E01201 + E01301 + E01102 + E01202 + E01302",getPosizione()) == 0)
				DISCR_PALESTRE_N = getDoubleValue("Z01201") + getDoubleValue("Z01301") + getDoubleValue("Z01401");

			// This test and the next one are mirrors: the E032 total counts only when the
			// E014/E018 group plus NEW3 is zero, and that group counts only when the E032 pair is
			// zero.
			if(GestisciFormule.calcolaEspressione("E01401 + E01402 + E01801",getPosizione()) + getDoubleValue("NEW3") == 0)
				DISCR_CAMPI_TENNIS_N =  getDoubleValue("E03201") + getDoubleValue("E03202");

			if(  GestisciFormule.calcolaEspressione("E03201 + E03202",getPosizione()) == 0 )
				DISCR_CAMPI_CALCETTO_N = getDoubleValue("E01401") + getDoubleValue("E01402")
				+ getDoubleValue("E01801") + getDoubleValue("NEW3");

			if(   GestisciFormule.calcolaEspressione("E01101 + E01201 + E01301",getPosizione()) > 0
					&& GestisciFormule.calcolaEspressione("Z01201 + Z01301 + Z01401",getPosizione()) == 0)
				DISCR_PISCINE_N = GestisciFormule.calcolaEspressione("E01102 + E01202 + E01302 + E01101 + E01201 + E01301",getPosizione());

			// Both groups must be positive, and at least one of the E011–E013 sum or the Z sum
			// must be zero.
			if(   (  GestisciFormule.calcolaEspressione("E01401 + E01402 + E01801",getPosizione())  + getDoubleValue("NEW3") > 0
					&& getDoubleValue("E03201") + getDoubleValue("E03202") > 0 )
					&& ( GestisciFormule.calcolaEspressione("E01101 + E01201 + E01301 + E01102 + E01202 + E01302 ",getPosizione()) == 0
							|| GestisciFormule.calcolaEspressione("Z01201 + Z01301 + Z01401",getPosizione()) == 0 )  )
				DISCR_CALCIO_TENNIS_N =
				GestisciFormule.calcolaEspressione("E03201 + E03202 + E01401 + E01402 + E01801 ",getPosizione()) + getDoubleValue("NEW3");

			// Set only when the E011–E013 sum and the Z sum are both positive and the
			// E032/E014/E018/NEW3 group is zero.
			if(   GestisciFormule.calcolaEspressione("E01101 + E01201 + E01301 + E01102 + E01202 + E01302",getPosizione()) > 0
					&& getDoubleValue("Z01201") + getDoubleValue("Z01301") + getDoubleValue("Z01401") > 0
					&& GestisciFormule.calcolaEspressione("E03201 + E03202 + E01401 + E01402 + E01801 ",getPosizione()) + getDoubleValue("NEW3") == 0 )
				DISCR_PALESTRE_PISCINE_N =
				GestisciFormule.calcolaEspressione("E01101 + E01201 + E01301 + E01102 + E01202 + E01302 + Z01201 + Z01301 + Z01401",getPosizione());

			// First AD element is the grand sum of every group plus NEW3, emitted only when all
			// three groups are positive. For example, 2 + 1 + 3 with NEW3 at 0 gives 6.0;
			// otherwise 0.0 is emitted.
			if(GestisciFormule.calcolaEspressione("E01101 + E01201 + E01301 + E01102 + E01202 + E01302",getPosizione()) > 0
					&& GestisciFormule.calcolaEspressione("Z01201 + Z01301 + Z01401",getPosizione()) > 0
					&& GestisciFormule.calcolaEspressione("E03201 + E03202 + E01401 + E01402 + E01801",getPosizione()) + getDoubleValue("NEW3") > 0)
			{
				variabiliAD.addElement(new Double(GestisciFormule.calcolaEspressione("E01101 + E01201 + E01301 + E01102 + E01202 + E01302 + Z01201 + Z01301 + Z01401 + E03201 + E03202 + E01401 + E01402 + E01801 ",getPosizione()) + getDoubleValue("NEW3")));
			}
			else
			{
				variabiliAD.addElement(new Double(0.00));
			}

			// Raw values with no class mapping.
			variabiliAD.addElement(new Double(getDoubleValue("E03101"))); // piste da motociclimso
			variabiliAD.addElement(new Double((GestisciFormule.calcolaEspressione("E02501 + E02601 + E02701 + E02801 + E02901",getPosizione())))); // gocart


			// Thresholds 1 and 2 map the total to classes 1–3, so 1.5 becomes 2.0 and 5 becomes
			// 3.0. A total of zero or below gives 0.0.
			if(DISCR_PALESTRE_N > 0)
			{
				if(DISCR_PALESTRE_N<=1)variabiliAD.addElement(new Double(1.00));
				else if(DISCR_PALESTRE_N>1 && DISCR_PALESTRE_N<=2)variabiliAD.addElement(new Double(2.00));
				else if(DISCR_PALESTRE_N>2)variabiliAD.addElement(new Double(3.00));
			}
			else
				variabiliAD.addElement(new Double(0.00)); // palestre
			// Limits are 2 and 4 here, so 3 courts give class 2.0.
			if(DISCR_CAMPI_TENNIS_N > 0)
			{
				if(DISCR_CAMPI_TENNIS_N<=2)variabiliAD.addElement(new Double(1.00));
				else if(DISCR_CAMPI_TENNIS_N>1 && DISCR_CAMPI_TENNIS_N<=4)variabiliAD.addElement(new Double(2.00));
				else if(DISCR_CAMPI_TENNIS_N>4)variabiliAD.addElement(new Double(3.00));
			}
			else
				variabiliAD.addElement(new Double(0.00)); // campi tennis

			// Limits are 1 and 3, so 2 gives class 2.0.
			if(DISCR_CAMPI_CALCETTO_N > 0)
			{
				if(DISCR_CAMPI_CALCETTO_N<=1)variabiliAD.addElement(new Double(1.00));
				else if(DISCR_CAMPI_CALCETTO_N>1 && DISCR_CAMPI_CALCETTO_N<=3)variabiliAD.addElement(new Double(2.00));
				else if(DISCR_CAMPI_CALCETTO_N>3)variabiliAD.addElement(new Double(3.00));
			}
			else
				variabiliAD.addElement(new Double(0.00)); // campi calcetto

			// Limits are 1 and 3, so 4 gives class 3.0.
			if(DISCR_PISCINE_N > 0)
			{
				if(DISCR_PISCINE_N<=1)variabiliAD.addElement(new Double(1.00));
				else if(DISCR_PISCINE_N>1 && DISCR_PISCINE_N<=3)variabiliAD.addElement(new Double(2.00));
				else if(DISCR_PISCINE_N>3)variabiliAD.addElement(new Double(3.00));
			}
			else
				variabiliAD.addElement(new Double(0.00)); // piscine


			// Emits the raw sum, not a class, only when the first trio is zero, the second trio is
			// positive and the Z group is zero.
			if(GestisciFormule.calcolaEspressione("E01101 + E01201 + E01301",getPosizione()) == 0 &&
					GestisciFormule.calcolaEspressione("E01102 + E01202 + E01302",getPosizione()) > 0    &&
					GestisciFormule.calcolaEspressione("Z01201 + Z01301 + Z01401",getPosizione()) == 0)
			{
				variabiliAD.addElement(new Double(GestisciFormule.calcolaEspressione("E01102 + E01202 + E01302",getPosizione())));  // piscine solo scoperte
			}
			else
			{
				variabiliAD.addElement(new Double(0.00));
			}

			// Limits are 4 and 8, so 6 gives class 2.0.
			if(DISCR_CALCIO_TENNIS_N > 0)
			{
				if(DISCR_CALCIO_TENNIS_N<=4)variabiliAD.addElement(new Double(1.00));
				else if(DISCR_CALCIO_TENNIS_N>4 && DISCR_CALCIO_TENNIS_N<=8)variabiliAD.addElement(new Double(2.00));
				else if(DISCR_CALCIO_TENNIS_N>8)variabiliAD.addElement(new Double(3.00));
			}
			else
				variabiliAD.addElement(new Double(0.00)); // campi calcio tennis


			variabiliAD.addElement(new Double(getDoubleValue("E03001") + getDoubleValue("E03002"))); // campi golf

			// Limits are 4 and 8, so 9 gives class 3.0.
			if(DISCR_PALESTRE_PISCINE_N > 0)
			{
				if(DISCR_PALESTRE_PISCINE_N<=4)variabiliAD.addElement(new Double(1.00));
				else if(DISCR_PALESTRE_PISCINE_N>4 && DISCR_PALESTRE_PISCINE_N<=8)variabiliAD.addElement(new Double(2.00));
				else if(DISCR_PALESTRE_PISCINE_N>8)variabiliAD.addElement(new Double(3.00));
			}
			else
				variabiliAD.addElement(new Double(0.00)); // palestre piscine
		}
		catch(final Exception e)
		{
			// The exception is not rethrown, so the caller receives a shorter vector and every
			// position after the failing step is missing.
			MetodiUtili.logEccezioni(e);
		}
		return variabiliAD;
	}

	@Override
	public String[] getDescrizioniGruppiOmogenei()
	{
		return new String [] {"Impianti sportivi dotati di campi da tennis e campi polivalenti (calcetto, basket, pallavolo)", "Campi da golf  ",
				"Piscine coperte  ", "Piste da motociclismo/motocross/go-kart ", "Palestre", "Piscine scoperte",
				"Impianti sportivi dotati di palestra e piscina", "Impianti polisportivi", "Campi da tennis",
				"Centri equitazione", "Campi polivalenti (calcetto, basket, pallavolo)"};
	}




	@Override
	public Vector getRegressione() throws Exception
	{
		final Vector variabiliReg = new Vector();
		try {
			// The instance is built with the month weighting and is used only for SOCI_COL_N.
			final NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(getPonderazioneMesi());


			// Sum of three CalcoliUtili cost figures. It is emitted on its own and also feeds
			// TOT_COSTI.
			final double AL_COSTI_SPS_EURO = new Double(
					CalcoliUtili.getAltsCanOmagLibEuro(getPosizione()) +
					CalcoliUtili.getCeServiziEuroMax(getPosizione()) +
					CalcoliUtili.getCeSpsDipEuroAbbattimento(getPosizione()));

					double CV_PROD_POS_EURO = 0;
					// When KNNUCV equals "-1" (case-insensitive), the value comes from
					// getCvProdCondDeltaArt93; any other value is read as a number through
					// getDoubleValue.
					if(posizione.get("KNNUCV")!=null && ((String)posizione.get("KNNUCV")).equalsIgnoreCase("-1")) CV_PROD_POS_EURO = new Double(CalcoliUtili.getCvProdCondDeltaArt93(getPosizione()));
					else CV_PROD_POS_EURO = getDoubleValue("KNNUCV");

					final double TOT_COSTI = new Double(CV_PROD_POS_EURO + AL_COSTI_SPS_EURO);

					// Only the FORMULA_92 result is floored at 0 before FORMULA_91 is added.
					final double SOCI_COL_N = new Double(max(0,numeroAddetti.calcola(numeroAddetti.FORMULA_92, posizione)) + numeroAddetti.calcola(numeroAddetti.FORMULA_91, posizione));
					final double VBS_EURO = new Double(max(CalcoliUtili.getBeniStrumentaliMobili(getPosizione()),0));


					// Each addElement below takes a fixed position, so inserting or moving one
					// shifts every later variable.
					variabiliReg.addElement(new Double(CalcoliUtili.getAltsCanOmagLibEuro(getPosizione()) + CalcoliUtili.getCeSpsDipEuroAbbattimento(getPosizione())));


					variabiliReg.addElement(new Double(CalcoliUtili.getAltsCanOmagLibEuro(posizione)));


					variabiliReg.addElement(new Double(AL_COSTI_SPS_EURO));


					variabiliReg.addElement(new Double(CalcoliUtili.getCeServiziEuroMax(getPosizione())));


					variabiliReg.addElement(new Double(CalcoliUtili.getCeSpsDipEuroAbbattimento(getPosizione())));

					// Sum of B00601 over the local units, scaled by the month weighting.
					variabiliReg.addElement(new Double(getSommaUnitaLocali("B00601")*getPonderazioneMesi()));


					variabiliReg.addElement(new Double(CV_PROD_POS_EURO));
					variabiliReg.addElement(new Double(CV_PROD_POS_EURO + CalcoliUtili.getCeServiziEuroMax(getPosizione())));

					variabiliReg.addElement(new Double( GestisciFormule.calcolaEspressione("E01401 + E01402 ",getPosizione()) * getPonderazioneMesi() + getDoubleValue("NEW3")));

					variabiliReg.addElement(new Double(getDoubleValue("E03201") + getDoubleValue("E03202") * getPonderazioneMesi()));

					variabiliReg.addElement(new Double( GestisciFormule.calcolaEspressione("E01102 + E01202 + E01302",getPosizione()) *getPonderazioneMesi()));

					variabiliReg.addElement(new Double( GestisciFormule.calcolaEspressione("E01101 + E01201 + E01301 + E01102 + E01202 + E01302",getPosizione()) *getPonderazioneMesi()   ));


					variabiliReg.addElement(new Double(SOCI_COL_N));

					// valorizzata solo se tutte le unita locali hanno al massimo 180 giorni di apertura
					if(ctr_days()>0 && ctr_days()==getUnitaLocaliCompilate(new String[] {"B00101"}))
						variabiliReg.addElement(new Double(getDoubleValue("E03201") + getDoubleValue("E03202") * getPonderazioneMesi()));
					else
						variabiliReg.addElement(new Double(0));

					variabiliReg.addElement(new Double(CalcoliUtili.getAltsCanOmagLibEuro(getPosizione()) + CalcoliUtili.getCeServiziEuro(getPosizione())));
					variabiliReg.addElement(new Double(TOT_COSTI));
					// The +10 offset keeps the logarithm defined at zero costs, where it gives
					// log10(10) = 1.
					variabiliReg.addElement(new Double(Math.pow(TOT_COSTI,0.80)));
					variabiliReg.addElement(new Double(log10(TOT_COSTI+10)));


					// The asset value is floored at 3000 before the powers. For example, VBS_EURO
					// 500 gives 3000^0.4 ≈ 24.6 times the weighting. The last variable uses the
					// unfloored value.
					variabiliReg.addElement(new Double(Math.pow(max(VBS_EURO,3000),0.4)* getPonderazioneMesi() ));
					variabiliReg.addElement(new Double(Math.pow(max(VBS_EURO,3000),0.5)* getPonderazioneMesi()));
					variabiliReg.addElement(new Double(max(VBS_EURO,3000)*getPonderazioneMesi()));
					variabiliReg.addElement(new Double(VBS_EURO*getPonderazioneMesi()));

		} catch (final Exception e) {
			MetodiUtili.logEccezioni(e);
		}
		return variabiliReg;
	}



	/**
	 * Counts local units whose B01301 lies in (0, 180]. getRegressione compares this count with
	 * the number of compiled units, so its variable is set only when every unit qualifies and at
	 * least one exists. On an exception the trace is printed and the count so far is returned.
	 */
	private double ctr_days(){

		double res=0;

		try {
			for (int i = 0; i < getUnitaLocaliCompilate(new String[] {"B00101"}); i++)
			{
				if (   getDoubleValueQuadroMultiplo("B01301",i) <=180 &&
						getDoubleValueQuadroMultiplo("B01301",i)>0
				)
					res++;
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
		return res;
	
	}






}
