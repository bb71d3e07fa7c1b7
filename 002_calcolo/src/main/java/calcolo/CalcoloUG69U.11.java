package calcolo;

import common.CalcoliUtili;
import java.util.Vector;

public class CalcoloUG69U extends Calcolo{
		
	double VBS_EURO;
	double CV_COSTR_EURO;
	double CV_PROD_POS_COSTR_EURO;
	double df2red1;
	double df2red2;
	double df2red3;
	double df2red4;
	double df2red5;
	double df2red;
	double df2red_pro;
	double df2red_reg;
	double df2ret;
	double FC;


/**
 * Calcola la regressione
 */
private Vector calcolaRegressioneMarche(){
	Vector variabiliReg  = new Vector();
	
	// The headcount calculator is built with the current month weighting, so the headcount
	// regressor below depends on that setting too.
	NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(getPonderazioneMesi());
	try{
		/* *************************************************
		 * Calcolo della regressione
		 * *************************************************/
			
		double DRF_COST_POS  = max((getDoubleValue("D05301") + getDoubleValue("D02801") +
								CalcoliUtili.getEsistenzeUltraArt93(getPosizione()))-
								(getDoubleValue("D05401") + getDoubleValue("D02901") +
								CalcoliUtili.getRimanenzeUltraArt93(getPosizione()))
	                                            						,  0);
		// The order of additions defines each regressor's position in the returned vector.
		// Reordering or inserting entries shifts every later variable.
		variabiliReg.addElement(new Double(DRF_COST_POS)); 
		
		// FC scales only the cost components. The inventory change DRF_COST_POS is added after the
		// multiplication.
		double DRF_TOTCOSTI = new Double((CV_PROD_POS_COSTR_EURO+
									      CalcoliUtili.getCeSpsDipEuroAbbattimento(getPosizione())+
										  CalcoliUtili.getCeServiziEuroMax(getPosizione()) +
										  CalcoliUtili.getAltsCanOmagLibEuro(getPosizione()))*FC +DRF_COST_POS);
		variabiliReg.addElement(new Double(DRF_TOTCOSTI));							
		// The 0.8 and 0.9 powers of a negative DRF_TOTCOSTI give NaN, which is stored as is.
		variabiliReg.addElement(new Double(Math.pow(DRF_TOTCOSTI,0.8)));
		variabiliReg.addElement(new Double(Math.pow(DRF_TOTCOSTI,0.9)));
		variabiliReg.addElement(new Double(CalcoliUtili.getAltsCanOmagLibEuro(getPosizione())*FC));
		// The bare posizione field is read here, while the other lines use getPosizione(). Both
		// are assumed to denote the same position.
		variabiliReg.addElement(new Double((CalcoliUtili.getCeServiziEuroMax(posizione) + CalcoliUtili.getCeSpsDipEuroAbbattimento(posizione) + CalcoliUtili.getAltsCanOmagLibEuro(posizione))*FC));


		variabiliReg.addElement(new Double(CalcoliUtili.getCeServiziEuroMax(getPosizione()) * FC));
		variabiliReg.addElement(new Double(CalcoliUtili.getCeSpsDipEuroAbbattimento(getPosizione()) * FC));
						

			// This is the cost-of-goods term, clamped at zero before FC, plus the same inventory
			// change as DRF_COST_POS. The inventory part is not multiplied by FC.
			variabiliReg.addElement(new Double(max(CV_COSTR_EURO + 
																   CalcoliUtili.getCostoProduzioneServizi(getPosizione()), 0) * FC +
														max((getDoubleValue("D05301") + getDoubleValue("D02801") +
														CalcoliUtili.getEsistenzeUltraArt93(getPosizione()))-
														(getDoubleValue("D05401") + getDoubleValue("D02901") + 
														CalcoliUtili.getRimanenzeUltraArt93(getPosizione()))
																,0)));  

			variabiliReg.addElement(new Double(max(CV_COSTR_EURO+ 
																	CalcoliUtili.getCostoProduzioneServizi(getPosizione()), 0)	* FC));		


		// inserimento delle variabili dipendenti dal numero degli addeti 
		   double addettiFormula99 = max(numeroAddetti.calcola(numeroAddetti.FORMULA_99,getPosizione()),0);
		   double addettiFormula98 = numeroAddetti.calcola(numeroAddetti.FORMULA_98,getPosizione());
		   // Only the formula-99 headcount is clamped at zero. The formula-98 value is added
		   // unclamped, so a negative result reduces the sum.
		   variabiliReg.addElement(new Double((addettiFormula99+addettiFormula98)*FC*df2ret));

	/**
	 *   I 5 possibili quantili di VBS calcolati totalmente.
	*/
	   
		double maxvbs_50 =0;
		double maxvbs_100=0;
		double maxvbs_200=0;
		double maxvbs_300=0;
		double maxvbs_500=0;
	   
		// Unlike the regressors above, only CV_COSTR_EURO is clamped here, and
		// getAltriCostiServizi is included. This total is the denominator for the VBS quantile
		// caps.
		double  TOT_COSTI_IND = max(CV_COSTR_EURO,0)+
								CalcoliUtili.getCostoProduzioneServizi(getPosizione())+
								CalcoliUtili.getCeSpsDipEuroAbbattimento(getPosizione())+
								CalcoliUtili.getCeServiziEuroMax(getPosizione())+
								CalcoliUtili.getAltriCostiServizi(getPosizione());
	   
	  if(TOT_COSTI_IND>0)
	  {      
		// Each quantile caps VBS_EURO at k times TOT_COSTI_IND divided by getPonderazioneMesi(),
		// and only when the months-weighted ratio exceeds k. For example, with costs 100000,
		// weighting 1 and VBS 350000, maxvbs_300 becomes 300000 and maxvbs_500 stays 350000. A
		// zero weighting makes this division infinite or NaN, and a NaN comparison is false, so
		// VBS_EURO is kept.
		if((VBS_EURO)*(getPonderazioneMesi())/TOT_COSTI_IND>5)
			{
             maxvbs_500 = 5*TOT_COSTI_IND/getPonderazioneMesi();
			}
		else
			{
			maxvbs_500 = VBS_EURO;
			}
	   
		if((VBS_EURO)*(getPonderazioneMesi())/TOT_COSTI_IND>3)
			{
			 maxvbs_300 = 3*TOT_COSTI_IND/getPonderazioneMesi();
			}
		else
			{
			maxvbs_300 = VBS_EURO;
			}

		if((VBS_EURO)*(getPonderazioneMesi())/TOT_COSTI_IND>2)
			{
			 maxvbs_200=2*TOT_COSTI_IND/getPonderazioneMesi();		
			}
		else
			{
			 maxvbs_200 = VBS_EURO ;
			}


		if((VBS_EURO)*(getPonderazioneMesi())/TOT_COSTI_IND>1)
			{
			 maxvbs_100=1*TOT_COSTI_IND/getPonderazioneMesi();		
			}
		else
			{
			 maxvbs_100 = VBS_EURO ;
			}

	
		if((VBS_EURO)*(getPonderazioneMesi())/TOT_COSTI_IND>0.5)
			{
			 maxvbs_50=0.5*TOT_COSTI_IND/getPonderazioneMesi();
			}
		else
			{ 
			 maxvbs_50 = VBS_EURO;
			}
	 }	
	 else
	 { //se tot_costi<=0
		 maxvbs_50 = VBS_EURO;
		 maxvbs_100= VBS_EURO;
		 maxvbs_200= VBS_EURO;
		 maxvbs_300= VBS_EURO;
		 maxvbs_500= VBS_EURO;
	 } 
			
											variabiliReg.addElement(new Double((CalcoliUtili.getCeSpsDipEuroAbbattimento(getPosizione())+
																				CalcoliUtili.getCeServiziEuroMax(getPosizione()))*FC));
											// Square-root terms apply floors of 1000 or 10000
											// first, so a zero or negative quantile never reaches
											// Math.pow and each term stays at least sqrt(floor)
											// times weighting times FC.
											variabiliReg.addElement(new Double((Math.pow(max(maxvbs_100,1000),.5)) * getPonderazioneMesi() * FC));
											variabiliReg.addElement(new Double((Math.pow(max(maxvbs_100,10000),.5)) * getPonderazioneMesi() * FC));
											variabiliReg.addElement(new Double((Math.pow(max(maxvbs_200,1000),.5)) * getPonderazioneMesi() * FC));
											variabiliReg.addElement(new Double((Math.pow(max(maxvbs_50,1000),.5)) * getPonderazioneMesi() * FC));


											variabiliReg.addElement(new Double((				CalcoliUtili.getCeServiziEuroMax(getPosizione())+
																							CalcoliUtili.getAltsCanOmagLibEuro(getPosizione()))*FC));



											variabiliReg.addElement(new Double((CV_COSTR_EURO+
																				CalcoliUtili.getCostoProduzioneServizi(getPosizione())+
																				CalcoliUtili.getAltsCanOmagLibEuro(getPosizione())+
																				CalcoliUtili.getCeSpsDipEuroAbbattimento(getPosizione())+
																				CalcoliUtili.getCeServiziEuroMax(getPosizione())
																				)*FC));

											
											// Same quantiles in linear form. The 100000 floor on
											// the second entry makes it flat for any business
											// below that level.
											variabiliReg.addElement(new Double(max(maxvbs_100,1000)* getPonderazioneMesi() * FC));
											variabiliReg.addElement(new Double(max(maxvbs_100,100000)* getPonderazioneMesi() * FC));
											variabiliReg.addElement(new Double(max(maxvbs_200,1000)* getPonderazioneMesi() * FC));
											variabiliReg.addElement(new Double(max(maxvbs_300,1000) * getPonderazioneMesi() * FC));
		
											// Each of the four sums multiplies a percentage share
											// (value/100) by log10 of the floored quantile, the
											// month weighting, FC and one df2 factor. With
											// maxvbs_100 below 1000 the log factor is exactly 3.
											double a6 = (getDoubleValue("D00C01_NEW")/100)*(log10(max(maxvbs_100,1000))* getPonderazioneMesi() * FC) * df2red;
											
											double a7 = (getDoubleValue("D00D01_NEW")/100)*(log10(max(maxvbs_100,1000))* getPonderazioneMesi() * FC) *df2red_pro;
											
											double a8 = (getDoubleValue("D00E01_NEW")/100)*(log10(max(maxvbs_100,1000))* getPonderazioneMesi() * FC) * df2red_reg;
											
											double a9 = (getDoubleValue("D00F01_NEW")/100)*(log10(max(maxvbs_100,1000))* getPonderazioneMesi() * FC) * df2red1;
											
											double a10 = (getDoubleValue("D00G01_NEW")/100)*(log10(max(maxvbs_100,1000))* getPonderazioneMesi() * FC) * df2red2;
											
											double a11 = (getDoubleValue("D00H01_NEW")/100)*(log10(max(maxvbs_100,1000))* getPonderazioneMesi() * FC) * df2red3;
											
											double a12 = (getDoubleValue("D00I01_NEW")/100)*(log10(max(maxvbs_100,1000))* getPonderazioneMesi() * FC) * df2red4;
											
											double a13 = (getDoubleValue("D00L01_NEW")/100)*(log10(max(maxvbs_100,1000))* getPonderazioneMesi() * FC) * df2red5;
											
											// D01901 plus D02001 is weighted by the largest of
											// df2red1 to df2red5, so it gets the strongest of
											// those five factors.
											double a14 = ((getDoubleValue("D01901")+getDoubleValue("D02001"))/100)*(log10(max(maxvbs_100,1000))* getPonderazioneMesi() * FC) *
												max(new double[]{df2red1, df2red2, df2red3, df2red4, df2red5});

                                            
											variabiliReg.addElement(new Double((a6+a7+a8+a9+a10+a11+a12+a13+a14)));
	
																	
											double b6 = (getDoubleValue("D00C01_NEW")/100)*(log10(max(maxvbs_200,1000))* getPonderazioneMesi() * FC) * df2red;
												
											double b7 = (getDoubleValue("D00D01_NEW")/100)*(log10(max(maxvbs_200,1000))* getPonderazioneMesi() * FC) *df2red_pro;
												
											double b8 = (getDoubleValue("D00E01_NEW")/100)*(log10(max(maxvbs_200,1000))* getPonderazioneMesi() * FC) * df2red_reg;
												
											double b9 = (getDoubleValue("D00F01_NEW")/100)*(log10(max(maxvbs_200,1000))* getPonderazioneMesi() * FC) * df2red1;
																								
											double b10 = (getDoubleValue("D00G01_NEW")/100)*(log10(max(maxvbs_200,1000))* getPonderazioneMesi() * FC) * df2red2;
												
											double b11 = (getDoubleValue("D00H01_NEW")/100)*(log10(max(maxvbs_200,1000))* getPonderazioneMesi() * FC) * df2red3;
												
											double b12 = (getDoubleValue("D00I01_NEW")/100)*(log10(max(maxvbs_200,1000))* getPonderazioneMesi() * FC) * df2red4;
												
											double b13 = (getDoubleValue("D00L01_NEW")/100)*(log10(max(maxvbs_200,1000))* getPonderazioneMesi() * FC) * df2red5;
												
											double b14 = ((getDoubleValue("D01901")+getDoubleValue("D02001"))/100)*(log10(max(maxvbs_200,1000))* getPonderazioneMesi() * FC) *
												max(new double[]{df2red1, df2red2, df2red3, df2red4, df2red5});
											variabiliReg.addElement(new Double((b6+b7+b8+b9+b10+b11+b12+b13+b14)));
											

											double c6 = (getDoubleValue("D00C01_NEW")/100)*(log10(max(maxvbs_300,1000))* getPonderazioneMesi() * FC) * df2red;
						
											double c7 = (getDoubleValue("D00D01_NEW")/100)*(log10(max(maxvbs_300,1000))* getPonderazioneMesi() * FC) *df2red_pro;
						
											double c8 = (getDoubleValue("D00E01_NEW")/100)*(log10(max(maxvbs_300,1000))* getPonderazioneMesi() * FC) * df2red_reg;
						
											double c9 = (getDoubleValue("D00F01_NEW")/100)*(log10(max(maxvbs_300,1000))* getPonderazioneMesi() * FC) * df2red1;
						
											double c10 = (getDoubleValue("D00G01_NEW")/100)*(log10(max(maxvbs_300,1000))* getPonderazioneMesi() * FC) * df2red2;
						
											double c11 = (getDoubleValue("D00H01_NEW")/100)*(log10(max(maxvbs_300,1000))* getPonderazioneMesi() * FC) * df2red3;
						
											double c12 = (getDoubleValue("D00I01_NEW")/100)*(log10(max(maxvbs_300,1000))* getPonderazioneMesi() * FC) * df2red4;
						
											double c13 = (getDoubleValue("D00L01_NEW")/100)*(log10(max(maxvbs_300,1000))* getPonderazioneMesi() * FC) * df2red5;
						
											double c14 = ((getDoubleValue("D01901")+getDoubleValue("D02001"))/100)*(log10(max(maxvbs_300,1000))* getPonderazioneMesi() * FC) *
												max(new double[]{df2red1, df2red2, df2red3, df2red4, df2red5});
											


											variabiliReg.addElement(new Double((c6+c7+c8+c9+c10+c11+c12+c13+c14)));
													

											// This quantile uses a floor of 10000 under log10,
											// unlike the 1000 used for the other three groups. The
											// log factor is therefore at least 4.
											double d6 = (getDoubleValue("D00C01_NEW")/100)*(log10(max(maxvbs_500,10000))* getPonderazioneMesi() * FC) * df2red;
	
											double d7 = (getDoubleValue("D00D01_NEW")/100)*(log10(max(maxvbs_500,10000))* getPonderazioneMesi() * FC) *df2red_pro;
	
											double d8 = (getDoubleValue("D00E01_NEW")/100)*(log10(max(maxvbs_500,10000))* getPonderazioneMesi() * FC) * df2red_reg;
	
											double d9 = (getDoubleValue("D00F01_NEW")/100)*(log10(max(maxvbs_500,10000))* getPonderazioneMesi() * FC) * df2red1;
	
											double d10 = (getDoubleValue("D00G01_NEW")/100)*(log10(max(maxvbs_500,10000))* getPonderazioneMesi() * FC) * df2red2;
	
											double d11 = (getDoubleValue("D00H01_NEW")/100)*(log10(max(maxvbs_500,10000))* getPonderazioneMesi() * FC) * df2red3;
	
											double d12 = (getDoubleValue("D00I01_NEW")/100)*(log10(max(maxvbs_500,10000))* getPonderazioneMesi() * FC) * df2red4;
	
											double d13 = (getDoubleValue("D00L01_NEW")/100)*(log10(max(maxvbs_500,10000))* getPonderazioneMesi() * FC) * df2red5;
	
											double d14 = ((getDoubleValue("D01901")+getDoubleValue("D02001"))/100)*(log10(max(maxvbs_500,10000))* getPonderazioneMesi() * FC) *
												max(new double[]{df2red1, df2red2, df2red3, df2red4, df2red5});
											
											variabiliReg.addElement(new Double((d6+d7+d8+d9+d10+d11+d12+d13+d14)));
					
		} catch(Exception e)
		{ // in caso di errore si restituiscono le variabili calcolate fin qui
		}
		
		// Callers get a vector whose positions are the regressor order. After an exception it is
		// shorter, with only the entries added before the failure, so consumers must not assume a
		// fixed length.
		return variabiliReg;
}
}
