package calcolo;

import common.CalcoliUtili;
import java.util.Vector;

public class CalcoloUG69U extends Calcolo {

  double VBS_EURO;

  double CV_COSTR_EURO;

  double CV_PROD_POS_COSTR_EURO;

  double df2prco;

  double df2prpv;

  double df2prre;

  double df2prar1;

  double df2prar2;

  double df2prar3;

  double df2prar4;

  double df2prar5;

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

@SuppressWarnings("unused")
private Vector calcolaRegressioneEmiliaRomagna() {
	    // DRF_COST_POS is computed first because DRF_TOTCOSTI adds it to the FC-scaled cost sum.
	    // The two must stay in this order.
	    double DRF_COST_POS = 0;
    double DRF_TOTCOSTI = 0;
    double TOT_COSTI_IND;
    // VBS limitato a multipli del totale costi
    double maxvbs_200 = 0;
    double maxvbs_50 = 0;
    double maxvbs_500 = 0;
    double maxvbs_300 = 0;
    double maxvbs_100 = 0;
    // The getPonderazioneMesi() value given here is also what each cap and scaling below uses, so
    // the two must agree.
    NumeroAddetti numeroAddetti = NumeroAddetti
        .getInstance(getPonderazioneMesi());

Vector <Double> variabiliReg = new Vector<Double>();

try {
// variazione delle rimanenze, non negativa
DRF_COST_POS =
max(getDoubleValue("D05301") + getDoubleValue("D02801")
+ CalcoliUtili.getEsistenzeUltraArt93(getPosizione())
- (getDoubleValue("D05401") + getDoubleValue("D02901")
+ CalcoliUtili.getRimanenzeUltraArt93(getPosizione())), 0);

variabiliReg.addElement(new Double(DRF_COST_POS));

// FC multiplies only the cost components here; DRF_COST_POS is added after that multiplication,
// unscaled.
DRF_TOTCOSTI = new Double(((CV_PROD_POS_COSTR_EURO +
CalcoliUtili.getCeSpsDipEuroAbbattimento(getPosizione()) +
CalcoliUtili.getCeServiziEuroMax(getPosizione()) +
CalcoliUtili.getAltsCanOmagLibEuro(getPosizione()))*FC + DRF_COST_POS));

variabiliReg.addElement(new Double(DRF_TOTCOSTI));

// totale costi ripartito per tipo di attività
variabiliReg.addElement(new Double(((getDoubleValue("D00C01_NEW")/100*( DRF_TOTCOSTI))*df2prco) +
		((getDoubleValue("D00D01_NEW")/100*( DRF_TOTCOSTI))*df2prpv)+
		((getDoubleValue("D00E01_NEW")/100*( DRF_TOTCOSTI))*df2prre) +
		((getDoubleValue("D00F01_NEW")/100*( DRF_TOTCOSTI))*df2prar1) +
		((getDoubleValue("D00G01_NEW")/100*( DRF_TOTCOSTI))*df2prar2) +
		((getDoubleValue("D00H01_NEW")/100*( DRF_TOTCOSTI))*df2prar3) +
		((getDoubleValue("D00I01_NEW")/100*( DRF_TOTCOSTI))*df2prar4) +
		((getDoubleValue("D00L01_NEW")/100*( DRF_TOTCOSTI))*df2prar5) +
		(((getDoubleValue("D01901") +
				getDoubleValue("D02001"))/100*( DRF_TOTCOSTI))*(max(new double[]{df2prar1, df2prar2, df2prar3, df2prar4, df2prar5})))
		));

//  costi tot^0,9
variabiliReg.addElement(new Double(Math.pow(DRF_TOTCOSTI, 0.9)));

//altri costi
variabiliReg.addElement(new Double((CalcoliUtili.getAltsCanOmagLibEuro(getPosizione()) * FC)));

// costi servizi, spese dipendenti e altri costi
variabiliReg.addElement(new Double((
(CalcoliUtili.getCeServiziEuroMax(posizione) + CalcoliUtili.getCeSpsDipEuroAbbattimento(posizione) + CalcoliUtili.getAltsCanOmagLibEuro(posizione)
)
*FC)
));

//costi serv 
variabiliReg.addElement(new Double(CalcoliUtili.getCeServiziEuroMax(getPosizione())* FC));

//costi sps
variabiliReg.addElement(new Double(CalcoliUtili.getCeSpsDipEuroAbbattimento(getPosizione())* FC));

// costi produzione più variazione rimanenze
variabiliReg.addElement(new Double((
				max(CV_COSTR_EURO + CalcoliUtili.getCostoProduzioneServizi(getPosizione()),
				    0)*FC
				 +
				 max(getDoubleValue("D05301") +
			    		getDoubleValue("D02801")
			    		+ CalcoliUtili.getEsistenzeUltraArt93(getPosizione())
			    		- (getDoubleValue("D05401") +
			    				getDoubleValue("D02901") +
			    				CalcoliUtili.getRimanenzeUltraArt93(getPosizione())), 0)
		    		
		    		)));

// costi produzione, non negativi
variabiliReg.addElement(new Double((max(CV_COSTR_EURO + CalcoliUtili.getCostoProduzioneServizi(getPosizione()),
		    0))*FC));

// numero addetti
variabiliReg.addElement(new Double(((max(numeroAddetti.calcola(numeroAddetti.FORMULA_99,
		    getPosizione()), 0)) + numeroAddetti.calcola(numeroAddetti.FORMULA_98,
		    getPosizione()))* FC*df2ret));

// totale costi
TOT_COSTI_IND =
max(CV_COSTR_EURO,
    0) + CalcoliUtili.getCostoProduzioneServizi(getPosizione()) + CalcoliUtili.getCeSpsDipEuroAbbattimento(getPosizione())
+ CalcoliUtili.getCeServiziEuroMax(getPosizione())
+ CalcoliUtili.getAltriCostiServizi(getPosizione());
// The division below runs only when TOT_COSTI_IND is positive. With zero or negative costs, every
// cap falls back to the uncapped VBS_EURO instead of producing an infinite or negative ratio.
if (TOT_COSTI_IND > 0)
{
	// Each cap compares the annualised VBS (VBS_EURO times getPonderazioneMesi()) with
	// TOT_COSTI_IND, then stores the capped value divided back by getPonderazioneMesi(). For
	// example, with VBS_EURO 60000, a weighting of 1 and TOT_COSTI_IND 10000, the ratio is 6, so
	// maxvbs_500 becomes 50000 and maxvbs_100 becomes 10000.
	if (((VBS_EURO*getPonderazioneMesi()) / TOT_COSTI_IND) > 5)
	maxvbs_500 = 5*TOT_COSTI_IND/getPonderazioneMesi(); else
	maxvbs_500 = VBS_EURO;
	
	if (((VBS_EURO*getPonderazioneMesi()) / TOT_COSTI_IND) > 3)
	maxvbs_300 = 3*TOT_COSTI_IND/getPonderazioneMesi(); else
	maxvbs_300 = VBS_EURO;
	
	if (((VBS_EURO*getPonderazioneMesi()) / TOT_COSTI_IND) > 2)
	maxvbs_200 = 2*TOT_COSTI_IND/getPonderazioneMesi(); else
	maxvbs_200 = VBS_EURO;
	
	if (((VBS_EURO*getPonderazioneMesi()) / TOT_COSTI_IND) > 1)
	maxvbs_100 = 1*TOT_COSTI_IND/getPonderazioneMesi(); else
	maxvbs_100 = VBS_EURO;
	
	if (((VBS_EURO*getPonderazioneMesi()) / TOT_COSTI_IND) > 0.5)
	maxvbs_50 = 0.5*TOT_COSTI_IND/getPonderazioneMesi(); else
	maxvbs_50 = VBS_EURO;
	
} else
{
	// With no positive costs there is no cap to apply, so all five limits take the raw VBS.
	maxvbs_500 = VBS_EURO;
	maxvbs_300 = VBS_EURO;
	maxvbs_200 = VBS_EURO;
	maxvbs_100 = VBS_EURO;
	maxvbs_50 = VBS_EURO;
}

// radice del VBS limitato ai costi, minimo 1000
variabiliReg.addElement(new Double((Math.pow(max(maxvbs_100,1000), 0.5))*getPonderazioneMesi()*FC));

// radice del VBS limitato ai costi, minimo 10000
variabiliReg.addElement(new Double((Math.pow(max(maxvbs_100,10000), 0.5))*getPonderazioneMesi()*FC));

// radice del VBS limitato ai costi, minimo 100000
variabiliReg.addElement(new Double((Math.pow(max(maxvbs_100,100000), 0.5))*getPonderazioneMesi()*FC));

// radice del VBS limitato a 2 volte i costi, minimo 1000
variabiliReg.addElement(new Double((Math.pow(max(maxvbs_200,1000), 0.5))*getPonderazioneMesi()*FC));

// radice del VBS limitato a 3 volte i costi, minimo 1000
variabiliReg.addElement(new Double((Math.pow(max(maxvbs_300,1000), 0.5))*getPonderazioneMesi()*FC));

//altri costi max serv
variabiliReg.addElement(new Double((CalcoliUtili.getCeServiziEuroMax(getPosizione())+CalcoliUtili.getAltsCanOmagLibEuro(getPosizione()))*FC));

//costi tot e altri
variabiliReg.addElement(new Double((CV_COSTR_EURO + CalcoliUtili.getCostoProduzioneServizi(getPosizione())
		+ CalcoliUtili.getAltsCanOmagLibEuro(getPosizione()) + CalcoliUtili.getCeSpsDipEuroAbbattimento(getPosizione())
		+ CalcoliUtili.getCeServiziEuroMax(getPosizione()))*FC));

// VBS limitato ai costi, minimo 1000
variabiliReg.addElement(new Double(max(maxvbs_100,1000)*getPonderazioneMesi()*FC));

// VBS limitato ai costi, minimo 10000
variabiliReg.addElement(new Double(max(maxvbs_100,10000)*getPonderazioneMesi()*FC));

// VBS limitato a 2 volte i costi, minimo 1000
variabiliReg.addElement(new Double(max(maxvbs_200,1000)*getPonderazioneMesi()*FC));

// VBS limitato a 3 volte i costi, minimo 1000
variabiliReg.addElement(new Double(max(maxvbs_300,1000)*getPonderazioneMesi()*FC));

// VBS limitato a 3 volte i costi, minimo 10000
variabiliReg.addElement(new Double(max(maxvbs_300,10000)*getPonderazioneMesi()*FC));

// VBS limitato a 5 volte i costi, minimo 10000
variabiliReg.addElement(new Double(max(maxvbs_500,10000)*getPonderazioneMesi()*FC));

// VBS limitato a 0,5 volte i costi, minimo 1000
variabiliReg.addElement(new Double(max(maxvbs_50,1000)*getPonderazioneMesi()*FC));

// log10 del VBS limitato ai costi (minimo 1000), ripartito per tipo di attività
variabiliReg.addElement(new Double(((getDoubleValue("D00C01_NEW")/100*(log10(max(maxvbs_100,1000))*getPonderazioneMesi()*FC))*df2red) +
		((getDoubleValue("D00D01_NEW")/100*(log10(max(maxvbs_100,1000))*getPonderazioneMesi()*FC))*df2red_pro )+
		((getDoubleValue("D00E01_NEW")/100*(log10(max(maxvbs_100,1000))*getPonderazioneMesi()*FC))*df2red_reg) +
		((getDoubleValue("D00F01_NEW")/100*(log10(max(maxvbs_100,1000))*getPonderazioneMesi()*FC))*df2red1) +
		((getDoubleValue("D00G01_NEW")/100*(log10(max(maxvbs_100,1000))*getPonderazioneMesi()*FC))*df2red2) +
		((getDoubleValue("D00H01_NEW")/100*(log10(max(maxvbs_100,1000))*getPonderazioneMesi()*FC))*df2red3) +
		((getDoubleValue("D00I01_NEW")/100*(log10(max(maxvbs_100,1000))*getPonderazioneMesi()*FC))*df2red4) +
		((getDoubleValue("D00L01_NEW")/100*(log10(max(maxvbs_100,1000))*getPonderazioneMesi()*FC))*df2red5)+
		(((getDoubleValue("D01901") +
				getDoubleValue("D02001"))/100*(log10(max(maxvbs_100,1000))*getPonderazioneMesi()*FC))*(max(new double[]{df2red1, df2red2, df2red3, df2red4, df2red5})))
		));

// log10 del VBS limitato a 2 volte i costi (minimo 1000), ripartito per tipo di attività
variabiliReg.addElement(new Double(((getDoubleValue("D00C01_NEW")/100*(log10(max(maxvbs_200,1000))*getPonderazioneMesi()*FC))*df2red) +
		((getDoubleValue("D00D01_NEW")/100*(log10(max(maxvbs_200,1000))*getPonderazioneMesi()*FC))*df2red_pro )+
		((getDoubleValue("D00E01_NEW")/100*(log10(max(maxvbs_200,1000))*getPonderazioneMesi()*FC))*df2red_reg) +
		((getDoubleValue("D00F01_NEW")/100*(log10(max(maxvbs_200,1000))*getPonderazioneMesi()*FC))*df2red1) +
		((getDoubleValue("D00G01_NEW")/100*(log10(max(maxvbs_200,1000))*getPonderazioneMesi()*FC))*df2red2) +
		((getDoubleValue("D00H01_NEW")/100*(log10(max(maxvbs_200,1000))*getPonderazioneMesi()*FC))*df2red3) +
		((getDoubleValue("D00I01_NEW")/100*(log10(max(maxvbs_200,1000))*getPonderazioneMesi()*FC))*df2red4) +
		((getDoubleValue("D00L01_NEW")/100*(log10(max(maxvbs_200,1000))*getPonderazioneMesi()*FC))*df2red5)+
		(((getDoubleValue("D01901") +
				getDoubleValue("D02001"))/100*(log10(max(maxvbs_200,1000))*getPonderazioneMesi()*FC))*(max(new double[]{df2red1, df2red2, df2red3, df2red4, df2red5})))
		));

// log10 del VBS limitato a 3 volte i costi (minimo 10000), ripartito per tipo di attività
variabiliReg.addElement(new Double(((getDoubleValue("D00C01_NEW")/100*(log10(max(maxvbs_300,10000))*getPonderazioneMesi()*FC))*df2red) +
		((getDoubleValue("D00D01_NEW")/100*(log10(max(maxvbs_300,10000))*getPonderazioneMesi()*FC))*df2red_pro )+
		((getDoubleValue("D00E01_NEW")/100*(log10(max(maxvbs_300,10000))*getPonderazioneMesi()*FC))*df2red_reg) +
		((getDoubleValue("D00F01_NEW")/100*(log10(max(maxvbs_300,10000))*getPonderazioneMesi()*FC))*df2red1) +
		((getDoubleValue("D00G01_NEW")/100*(log10(max(maxvbs_300,10000))*getPonderazioneMesi()*FC))*df2red2) +
		((getDoubleValue("D00H01_NEW")/100*(log10(max(maxvbs_300,10000))*getPonderazioneMesi()*FC))*df2red3) +
		((getDoubleValue("D00I01_NEW")/100*(log10(max(maxvbs_300,10000))*getPonderazioneMesi()*FC))*df2red4) +
		((getDoubleValue("D00L01_NEW")/100*(log10(max(maxvbs_300,10000))*getPonderazioneMesi()*FC))*df2red5)+
		(((getDoubleValue("D01901") +
				getDoubleValue("D02001"))/100*(log10(max(maxvbs_300,10000))*getPonderazioneMesi()*FC))*(max(new double[]{df2red1, df2red2, df2red3, df2red4, df2red5})))
		));

// log10 del VBS limitato a 3 volte i costi (minimo 1000), ripartito per tipo di attività
variabiliReg.addElement(new Double(((getDoubleValue("D00C01_NEW")/100*(log10(max(maxvbs_300,1000))*getPonderazioneMesi()*FC))*df2red) +
		((getDoubleValue("D00D01_NEW")/100*(log10(max(maxvbs_300,1000))*getPonderazioneMesi()*FC))*df2red_pro )+
		((getDoubleValue("D00E01_NEW")/100*(log10(max(maxvbs_300,1000))*getPonderazioneMesi()*FC))*df2red_reg) +
		((getDoubleValue("D00F01_NEW")/100*(log10(max(maxvbs_300,1000))*getPonderazioneMesi()*FC))*df2red1) +
		((getDoubleValue("D00G01_NEW")/100*(log10(max(maxvbs_300,1000))*getPonderazioneMesi()*FC))*df2red2) +
		((getDoubleValue("D00H01_NEW")/100*(log10(max(maxvbs_300,1000))*getPonderazioneMesi()*FC))*df2red3) +
		((getDoubleValue("D00I01_NEW")/100*(log10(max(maxvbs_300,1000))*getPonderazioneMesi()*FC))*df2red4) +
		((getDoubleValue("D00L01_NEW")/100*(log10(max(maxvbs_300,1000))*getPonderazioneMesi()*FC))*df2red5)+
		(((getDoubleValue("D01901") +
				getDoubleValue("D02001"))/100*(log10(max(maxvbs_300,1000))*getPonderazioneMesi()*FC))*(max(new double[]{df2red1, df2red2, df2red3, df2red4, df2red5})))
		));

// log10 del VBS limitato a 5 volte i costi (minimo 10000), ripartito per tipo di attività
variabiliReg.addElement(new Double(((getDoubleValue("D00C01_NEW")/100*(log10(max(maxvbs_500,10000))*getPonderazioneMesi()*FC))*df2red) +
		((getDoubleValue("D00D01_NEW")/100*(log10(max(maxvbs_500,10000))*getPonderazioneMesi()*FC))*df2red_pro )+
		((getDoubleValue("D00E01_NEW")/100*(log10(max(maxvbs_500,10000))*getPonderazioneMesi()*FC))*df2red_reg) +
		((getDoubleValue("D00F01_NEW")/100*(log10(max(maxvbs_500,10000))*getPonderazioneMesi()*FC))*df2red1) +
		((getDoubleValue("D00G01_NEW")/100*(log10(max(maxvbs_500,10000))*getPonderazioneMesi()*FC))*df2red2) +
		((getDoubleValue("D00H01_NEW")/100*(log10(max(maxvbs_500,10000))*getPonderazioneMesi()*FC))*df2red3) +
		((getDoubleValue("D00I01_NEW")/100*(log10(max(maxvbs_500,10000))*getPonderazioneMesi()*FC))*df2red4) +
		((getDoubleValue("D00L01_NEW")/100*(log10(max(maxvbs_500,10000))*getPonderazioneMesi()*FC))*df2red5)+
		(((getDoubleValue("D01901") +
				getDoubleValue("D02001"))/100*(log10(max(maxvbs_500,10000))*getPonderazioneMesi()*FC))*(max(new double[]{df2red1, df2red2, df2red3, df2red4, df2red5})))
		));

// log10 del VBS limitato a 0,5 volte i costi (minimo 1000), ripartito per tipo di attività
variabiliReg.addElement(new Double(((getDoubleValue("D00C01_NEW")/100*(log10(max(maxvbs_50,1000))*getPonderazioneMesi()*FC))*df2red) +
		((getDoubleValue("D00D01_NEW")/100*(log10(max(maxvbs_50,1000))*getPonderazioneMesi()*FC))*df2red_pro )+
		((getDoubleValue("D00E01_NEW")/100*(log10(max(maxvbs_50,1000))*getPonderazioneMesi()*FC))*df2red_reg) +
		((getDoubleValue("D00F01_NEW")/100*(log10(max(maxvbs_50,1000))*getPonderazioneMesi()*FC))*df2red1) +
		((getDoubleValue("D00G01_NEW")/100*(log10(max(maxvbs_50,1000))*getPonderazioneMesi()*FC))*df2red2) +
		((getDoubleValue("D00H01_NEW")/100*(log10(max(maxvbs_50,1000))*getPonderazioneMesi()*FC))*df2red3) +
		((getDoubleValue("D00I01_NEW")/100*(log10(max(maxvbs_50,1000))*getPonderazioneMesi()*FC))*df2red4) +
		((getDoubleValue("D00L01_NEW")/100*(log10(max(maxvbs_50,1000))*getPonderazioneMesi()*FC))*df2red5) + (((getDoubleValue("D01901") +
				getDoubleValue("D02001"))/100*(log10(max(maxvbs_50,1000))*getPonderazioneMesi()*FC))*(max(new double[]{df2red1, df2red2, df2red3, df2red4, df2red5})))
		));

} catch (Exception e) {}
// The vector holds the regression inputs in a fixed order, one element per variable, so adding,
// removing or reordering an addElement call shifts every later position. Any exception inside the
// try block is swallowed, and the method then returns only the elements added before the failure,
// so callers can receive a shorter vector.
return variabiliReg;
}
}
