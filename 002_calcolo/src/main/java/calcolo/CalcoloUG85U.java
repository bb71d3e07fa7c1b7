/*
 * Produces the AD and regression vectors for the base-class position. It uses per-local-unit
 * values, D-field percentages, cost figures from CalcoliUtili and staff counts from NumeroAddetti.
 * Two helpers derive averaged tariff weights: getPesoTariffe through calcolaValoriSubMedie, and
 * calcolaCorr, a geometric mean over units where every listed field is positive. Vector positions
 * follow the order of addElement calls. Exceptions are logged, and a possibly shorter vector is
 * returned.
 */
package calcolo;

import common.CalcoliUtili;
import common.GestisciFormule;
import common.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

public class CalcoloUG85U extends Calcolo
{
	public CalcoloUG85U(final Hashtable posizione)
	{
		super(posizione);
	}

	@Override
	public Vector getAD() throws Exception
	{
		final Vector<Double> variabiliAD = new Vector<Double>();

		try {
			variabiliAD.addElement(new Double(this.getSommaUnitaLocali("B01001") + this.getSommaUnitaLocali("B01101")));
			variabiliAD.addElement(new Double(this.getSommaUnitaLocali("B01501")));
			variabiliAD.addElement(new Double(this.getDoubleValue("D00101")));
			variabiliAD.addElement(new Double(this.getDoubleValue("D00201")));
			
			// With zero compiled units cond stays false. Otherwise the loop stops at the first
			// qualifying unit, and if none qualifies the last unit's false result remains.
			boolean cond=false;
			for(int i=0;i<this.getUnitaLocaliCompilate(new String [] {"B00101"});i++)
			{
		
				// A unit qualifies when B01601 is 1 or 2 and B01701 is at most 186.
				cond=(	this.getDoubleValueQuadroMultiplo("B01601", i)==1 ||
						this.getDoubleValueQuadroMultiplo("B01601", i)==2) &&
						this.getDoubleValueQuadroMultiplo("B01701", i)<=186;
				
				if(cond)
				{
					break;
				}

			}

			if(cond)
			{
				variabiliAD.addElement(new Double(this.getDoubleValue("D00101")));
			}
			else
			{	variabiliAD.addElement(new Double(0.00));
			}
			variabiliAD.addElement(new Double(this.getDoubleValue("D00301")));
			variabiliAD.addElement(new Double(GestisciFormule.calcolaEspressione("D00401 + D00501 + D00601 + D00701",this.getPosizione())));
			variabiliAD.addElement(new Double(this.getDoubleValue("D01301")));
			// The D03301–D03501 sum acts as a percentage of D00101, D00301 and D00201. For
			// example, a sum of 20 with D00101 at 50 gives 10.
			variabiliAD.addElement(new Double((GestisciFormule.calcolaEspressione("D03301 + D03401 + D03501",this.getPosizione())*this.getDoubleValue("D00101")) /100   ));
			variabiliAD.addElement(new Double((GestisciFormule.calcolaEspressione("D03301 + D03401 + D03501",this.getPosizione())*this.getDoubleValue("D00301")) /100   ));
			variabiliAD.addElement(new Double((GestisciFormule.calcolaEspressione("D03301 + D03401 + D03501",this.getPosizione())*this.getDoubleValue("D00201")) /100   ));
			variabiliAD.addElement(new Double(this.getSommaUnitaLocali("D03701")));

		} catch (final Exception e) {
			MetodiUtili.logEccezioni(e);
		}

		return variabiliAD;
	}

	@Override
	public String[] getDescrizioniGruppiOmogenei()
	{
		return new String [] {"Discoteche ", "Sale da ballo ", "Discoteche stagionali", "Scuole di danza",
				"Night club", "Locali con servizio di ristorazione"};
	}







	@Override
	public Vector getRegressione() throws Exception
	{
		final Vector<Double> variabiliReg = new Vector<Double>();
		try {
			final NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(getPonderazioneMesi());
			double n=0;

			final double AL_COSTI_SPS_EURO = new Double(
					CalcoliUtili.getAltsCanOmagLibEuro(getPosizione()) +
					CalcoliUtili.getCeServiziEuroMax(getPosizione()) +
					CalcoliUtili.getCeSpsDipEuroAbbattimento(getPosizione()));
			double CV_PROD_POS_EURO = 0;
			if(posizione.get("KNNUCV")!=null && ((String)posizione.get("KNNUCV")).equalsIgnoreCase("-1")) CV_PROD_POS_EURO = new Double(CalcoliUtili.getCvProdCondDeltaArt93(getPosizione()));
			else CV_PROD_POS_EURO = getDoubleValue("KNNUCV");

			final double TOT_COSTI = new Double(CV_PROD_POS_EURO + AL_COSTI_SPS_EURO);
			// Only the FORMULA_92 result is floored at 0.
			final double SOCI_COL_N = new Double(max(0,numeroAddetti.calcola(numeroAddetti.FORMULA_92, posizione)) + numeroAddetti.calcola(numeroAddetti.FORMULA_91, posizione));
			final double VBS_EURO = new Double(max(CalcoliUtili.getBeniStrumentaliMobili(getPosizione()),0));

			variabiliReg.addElement(new Double(AL_COSTI_SPS_EURO));
			variabiliReg.addElement(new Double(CV_PROD_POS_EURO));
			
			// The two tariff weights differ only in their denominators. Each is multiplied by
			// CV_PROD_POS_EURO and by D01201 read as a percentage.
			variabiliReg.addElement(new Double(getPesoTariffe(new String [] {"B02201","B02301","B02401","B02501","B02601","B02701"},new double[] {12,15,15,12,60,120})*CV_PROD_POS_EURO*(this.getDoubleValue("D01201")/100)));
			variabiliReg.addElement(new Double(getPesoTariffe(new String [] {"B02201","B02301","B02401","B02501","B02601","B02701"},new double[] {30,30,30,30,103,200})*CV_PROD_POS_EURO*(this.getDoubleValue("D01201")/100)));
			
			double CORR_CONS=calcolaCorr(new String [] {"B01801","B01901"});
			double CORR_NOCONS=calcolaCorr(new String [] {"B02001","B02101"});
			
			variabiliReg.addElement(new Double(CORR_CONS*this.getDoubleValue("D03301")+CORR_NOCONS*this.getDoubleValue("D03401")));
			variabiliReg.addElement(new Double(SOCI_COL_N));
			// The asset value is floored at 1000, raised to 0.9, then weighted by months.
			variabiliReg.addElement(new Double(Math.pow(max(VBS_EURO,1000),0.9)*getPonderazioneMesi()));
			variabiliReg.addElement(new Double(TOT_COSTI));
			variabiliReg.addElement(new Double(Math.pow(TOT_COSTI,0.9)));
			// The +10 offset gives 1 when costs are zero.
			variabiliReg.addElement(new Double(log10(TOT_COSTI+10)));

		} catch (final Exception e) {
			MetodiUtili.logEccezioni(e);
		}
		return variabiliReg;
	}
	
	// media dei rapporti (limitati a 1) tra la media di ogni campo sulle unita locali e il relativo denominatore
	private double getPesoTariffe(String [] campi,double [] denominatori)
	{
		Vector<Double> subMedie=new Vector <Double>();
		for(int i=0;i<campi.length;i++)
			subMedie.addElement(min(calcolaValoriSubMedie(campi[i])/(denominatori[i]),1));
		return mediaValori(subMedie);
	}
	
	/**
	 * Values of zero or below are added as 0, so those units still count in the average. On an
	 * exception the trace is printed and the values collected so far are averaged.
	 */
	private double calcolaValoriSubMedie(String campo)
	{
		
		Vector<Double> valoriMediaCampo=new Vector<Double>();
		double res=0;
		
		try {
			for(int i=0;i<this.getUnitaLocaliCompilate(new String [] {"B00101"});i++){
				if(this.getDoubleValueQuadroMultiplo(campo, i)>0)valoriMediaCampo.addElement(this.getDoubleValueQuadroMultiplo(campo, i));
				else 
					valoriMediaCampo.addElement(new Double(0));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		res=mediaValori(valoriMediaCampo);
		return res;
		
	}


	// media geometrica dei campi sulle unita locali in cui sono tutti compilati
	private double calcolaCorr(String [] campi)
	{
		double n=0;
		double res=1;
		
		try {
			for(int i=0;i<this.getUnitaLocaliCompilate(new String [] {"B00101"});i++)
			{
				double count=0;
				
				for(int k=0;k<campi.length;k++)
				{
					if(this.getDoubleValueQuadroMultiplo(campi[k], i)>0)
					{
						count++;
					}
				}
				// A unit contributes only if every listed field is positive, and its values are
				// multiplied into res.
				if (count==campi.length)
				{	n++;	
					for(int j=0;j<campi.length;j++)
						res*=this.getDoubleValueQuadroMultiplo(campi[j], i);
				}
			}
			
			// With no contributing unit the result is 0.
			if (n==0)
			{
				res=0;
			}
			else
				res=Math.pow(res, 1/(2*n));
			
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return res;
		
	}

}
