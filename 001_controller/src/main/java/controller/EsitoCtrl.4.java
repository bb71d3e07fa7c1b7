package controller;
import beansModel.DefaultNumericModel;
import beansModel.GericoModel;
import beansModel.ToggleButtonModel;
import beansModel.ValutaNumericModel;
import calcolo.correttivi2010.CorrettivoCrisi1;
import calcolo.correttivi2010.CorrettivoCrisi2;
import calcolo.correttivi2010.CorrettivoCrisi3;
import calcolo.correttivi2010.CorrettivoCrisi5;
import calcolo.normalita.IndiceNE;

import java.awt.Color;
import java.awt.event.ActionListener;
import java.text.NumberFormat;
import java.util.Hashtable;
import javax.swing.JLabel;

import libreria.gerico.UtilityGerico;

import modelSession.Esito;

import viewWin.FrmEsito;

/**
 * Fills the result screen with the congruity, normality and corrective-crisis figures.
 */
public class EsitoCtrl extends Controller implements ActionListener {

    private boolean esenzioneIva = false ; //setta a true in caso di esenzione iva
    private boolean isQuadroG = false;  //indica se il contribuente calcolato è da G o No
    private boolean isCongruo = false;
    private boolean isCongruoEffettoCrisi = false;
    private boolean mostraIRAP = false;
    private double abbattimentoIRAP = 0;

    private FrmEsito myMP=null;
    private Esito es = null;
    private Hashtable hashCampi = null;

    private IndiceNE[] indiciNormalitaNE = null;

    private void impostaRisultatiCongruita(String codStudio, boolean isCorrCrisi, boolean naN) {

        // The base method runs first so that the failure text below replaces whatever congruity
        // message it set, including "NON CONGRUO" and the crisis-congruent text.
        impostaRisultatiCongruita();
        if(naN){
            myMP.getJLabelMessaggioCongruita().setBackground(new Color(230,50,20));
            myMP.getJLabelMessaggioCongruita().setText("CALCOLO NON EFFETTUABILE. CONTATTARE L'ASSISTENZA");
        }
        if(isCorrCrisi){
            // The corrective-crisis area is shown and filled only for a taxpayer who is not
            // congruent.
            myMP.setAreaCorrettiviCrisiVisible(!isCongruo);
            if(!isCongruo) {
                impostaAreaCorrettiviCrisi(codStudio);
            }
        }

    }




    private void impostaRisultatiCongruita() {
        String app = null;
        double ricavoDichiarato = 0D;
        double ricavoPuntualeCongruita = 0D;
        double ricavoMinimoCongruita = 0D;
        double maggiorRicavoPuntualeIVA = 0D;
        double ricavoPuntualeCongruitaNormalita = 0D;
        //definirsi formato numerico
        NumberFormat numberFormat = NumberFormat.getInstance();
        // Values show at least two decimals, with separators from the default locale.
        numberFormat.setMinimumFractionDigits(2);
        //visualizzazione congruita e ricavi ammessi
        ricavoDichiarato = es.getIstanzaCalcolo().getRicavoDichiarato();
        String ricavoCompenso = isQuadroG ? "Compenso" : "Ricavo";
        String ricaviDichDidasc = "";
        if(isQuadroG)
            ricaviDichDidasc = "G01(Compensi)";
        else
            ricaviDichDidasc = "F01(Ricavi) + F02(Altri prov.) - F02(Art.85 lett.f) + F07(Riman.Fin. di Dur.Ultrann.) - F07(art.93 comm.5) - F06(Esist.Iniz. di Dur. Ultrann.) + F06(art.93 comm.5)";
        myMP.getJLabelRicaviDichDidasc().setText(ricaviDichDidasc);
        app = numberFormat.format(ricavoDichiarato);
        myMP.getJLabelRicaviDichValue().setText("\u20ac "+app);
        //Se l'utente non è congruo modifico il messaggio di congruità
        if(!isCongruo){
            myMP.getJLabelMessaggioCongruita().setBackground(new Color(230,50,20));
            myMP.getJLabelMessaggioCongruita().setText("NON CONGRUO");
        }
        // The crisis-congruent text applies only when both flags are true. A non-congruent
        // taxpayer already got the red "NON CONGRUO" above.
        if (isCongruo && isCongruoEffettoCrisi) {
            myMP.getJLabelMessaggioCongruita().setText("CONGRUO PER EFFETTO DEI CORRETTIVI CRISI");
        }
        // These keys must be present and must hold a numeric string. Otherwise the cast or
        // Double.parseDouble throws.
        ricavoPuntualeCongruita = Double.parseDouble(((ValutaNumericModel)this.hashCampi.get("KGRIST")).getValue());
        app = numberFormat.format(ricavoPuntualeCongruita);
        myMP.getJLabelRicaviPuntualeValue().setText("\u20ac "+app);

        ricavoMinimoCongruita = Double.parseDouble(((ValutaNumericModel)this.hashCampi.get("KGRIMI")).getValue());
        app = numberFormat.format(ricavoMinimoCongruita);
        myMP.getJLabelRicaviMinimiValue().setText("\u20ac "+app);

        ricavoPuntualeCongruitaNormalita = Double.parseDouble(((ValutaNumericModel)this.hashCampi.get("KNRIST")).getValue());
        //Ricavo corretto per effetto congiunturale strutturale
        boolean congiunturale = false;
        ToggleButtonModel beanCongiunturale = (ToggleButtonModel)this.hashCampi.get("KFCORR");

        // KFCORR is optional. If it is absent or its value is not "1", no suffix is added.
        if (beanCongiunturale != null){
            congiunturale=beanCongiunturale.getValue().equals("1");
        }

        if(congiunturale){

            // The suffix is appended to the current label text, so the result depends on what the
            // label already shows.
            myMP.getJLabelRicavoPuntuale().setText(myMP.getJLabelRicavoPuntuale().getText()+" (a seguito dell'applicazione del coefficiente congiunturale strutturale)");
            myMP.getJLabelRicavoMinimo().setText(myMP.getJLabelRicavoMinimo().getText()+" (a seguito dell'applicazione del coefficiente congiunturale strutturale)");
        }

        myMP.getJLabelCorrCrisi2().setText("RISULTATI DELL'APPLICAZIONE DELL'ANALISI DELLA CONGRUITA' E DEI CORRETTIVI PER LA CRISI");
        myMP.setAreaNormalitaVisible(isCongruo);
//			Se utente congruo elimino messaggg al ricavo adeguato e i valori
        if (this.esenzioneIva || isCongruo) {
            rendiIVAInvisibile();
        }
        myMP.getJLabelMAggRicPuntIVA().setText("Maggior "+ricavoCompenso.toLowerCase()+" ai fini dell'adeguamento");
        // Extra revenue is the normality point value less the declared revenue, floored at 0. For
        // example, KNRIST 120000 against 100000 gives 20000, and a declared 130000 gives 0.
        maggiorRicavoPuntualeIVA = Math.max((ricavoPuntualeCongruitaNormalita-ricavoDichiarato), 0D);
        app = numberFormat.format(maggiorRicavoPuntualeIVA);
        myMP.getJLabelMAggRicPuntIVAVal().setText("\u20ac "+app);

        // KIALME and KIRIST are read only here, so exempt taxpayers may lack them.
        if (!this.esenzioneIva) {
            //aliquota media IVA

            final double aliquota = Double.parseDouble(((DefaultNumericModel) this.hashCampi.get("KIALME")).getValue()) / 100.00;
            app = numberFormat.format(aliquota);
            myMP.getJLabelAliquotaMediaVal().setText(app);

            //quota ivs da versare stimata
            final double ivaDovutaStimato = Double.parseDouble(((ValutaNumericModel) this.hashCampi.get("KIRIST")).getValue());
            app = numberFormat.format(ivaDovutaStimato);
            myMP.getJLabelIVADovutaStimatoVal().setText(app);
        }

        // The IRAP labels are hidden here regardless of mostraIRAP.
        myMP.getJLabelMAggRicPuntIRAP().setVisible(false);
        myMP.getJLabelMAggRicPuntIRAPVal().setVisible(false);
        myMP.getJLabelMAggRicPuntIRAPReload().setVisible(false);

        final GericoModel gm = (GericoModel) this.hashCampi.get("CodiceStudio");
        final String codiceStudio = gm.getValue();

        // The revenue message is appended only for studies that isStudioEvolutoAnno does not
        // report as evolved for 2010.
        if (!UtilityGerico.isStudioEvolutoAnno(codiceStudio, 2010))
            myMP.getJLabelValoriAdeguamento().setText(myMP.getJLabelValoriAdeguamento().getText() + es.getMessaggioRicavi());
    }

    private void impostaAreaCorrettiviCrisi(String codStudio) {
        String app = ""; //variabile temporanea per la settatura del valore
        //definizione numerazione formato
        NumberFormat numberFormat = NumberFormat.getInstance();
        numberFormat.setMinimumFractionDigits(2);
        //Definizione correttivi attivi
        final boolean isCorr1 = ( this.hashCampi.get("KACOR1") != null );
        final boolean isCorr2 = ( this.hashCampi.get("KACOR2") != null );
        final boolean isCorr3 = ( this.hashCampi.get("KACOR3") != null );
        final double corr1 = ( isCorr1 ) ? Double.parseDouble(((ValutaNumericModel)this.hashCampi.get("KACOR1")).getValue()) : 0D;
        final double corr2 = ( isCorr2 ) ? Double.parseDouble(((ValutaNumericModel)this.hashCampi.get("KACOR2")).getValue()) : 0D;
        final double corr3 = ( isCorr3 ) ? Double.parseDouble(((ValutaNumericModel)this.hashCampi.get("KACOR3")).getValue()) : 0D;
        myMP.getJLabelCorr1().setVisible(isCorr1);
        myMP.getJLabelCorr2().setVisible(isCorr2);
        myMP.getJLabelCorr3().setVisible(isCorr3);
        myMP.getJLabelCorr1Val().setVisible(isCorr1);
        app = numberFormat.format(corr1);
        myMP.getJLabelCorr1Val().setText("\u20ac "+app);
        myMP.getJLabelCorr2Val().setVisible(isCorr2);
        app = numberFormat.format(corr2);
        myMP.getJLabelCorr2Val().setText("\u20ac "+app);
        myMP.getJLabelCorr3Val().setVisible(isCorr3);
        app = numberFormat.format(corr3);
        myMP.getJLabelCorr3Val().setText("\u20ac "+app);

        //Visualizzazione risultati correttivi
        final double ricavoDichiarato = es.getIstanzaCalcolo().getRicavoDichiarato();
        double ricavoPuntualeCorr = 0D;
        double ricavoMinimoCorr = 0D;
        double maggiorRicavoPuntualeIVA = 0D;
        double maggiorRicavoPuntualeIRAP = 0D;
        ricavoPuntualeCorr = Double.parseDouble(((ValutaNumericModel)this.hashCampi.get("KARIST")).getValue());
        //applicazione formato valuta
        app = numberFormat.format(ricavoPuntualeCorr);
        myMP.getJLabelRicPuntCorrVal().setText("\u20ac "+app);
        //applicazione formato valuta
        ricavoMinimoCorr = Double.parseDouble(((ValutaNumericModel)this.hashCampi.get("KARIMI")).getValue());
        app = numberFormat.format(ricavoMinimoCorr);
        myMP.getJLabelRicMinCorrVal().setText("\u20ac "+app);
        // This overwrites the extra-revenue value written by impostaRisultatiCongruita with the
        // corrected figure. For example, KARIST 110000 against a declared 100000 gives 10000, and
        // it never goes below 0.
        maggiorRicavoPuntualeIVA = Math.max((ricavoPuntualeCorr-ricavoDichiarato), 0D);
        //Mostro Maggiori ricavi
        app = numberFormat.format(maggiorRicavoPuntualeIVA);
        myMP.getJLabelMAggRicPuntIVAVal().setText("\u20ac "+app);
        myMP.getJLabelMAggRicPuntIVAReload().setText("\u20ac "+app);
        //Specifico per problema relativo alla gestione soggetti IRAP
        if (this.mostraIRAP) {
            // The IRAP figure is the IVA extra revenue less the reduction, floored at 0. For
            // example, 10000 - 3000 gives 7000, and a reduction of 12000 gives 0.
            maggiorRicavoPuntualeIRAP = Math.max(0D, (maggiorRicavoPuntualeIVA - this.abbattimentoIRAP));
            app = numberFormat.format(maggiorRicavoPuntualeIRAP);
            myMP.getJLabelMAggRicPuntIRAPVal().setText("\u20ac "+app);
            myMP.getJLabelMAggRicPuntIRAPReload().setText("\u20ac "+app);
        } else {
            myMP.getJLabelMAggRicPuntIRAP().setVisible(false);
            myMP.getJLabelMAggRicPuntIRAPVal().setVisible(false);
            myMP.getJLabelMAggRicPuntIRAPReload().setVisible(false);
        }
        if(isCorr1){
            final  String app2 = CorrettivoCrisi1.getDescrizione(codStudio);
            myMP.getJLabelCorr1().setText(app2);
        }

        if(isCorr2){
            final  String app2 = CorrettivoCrisi2.getDescrizione(codStudio);
            myMP.getJLabelCorr2().setText(app2);
        }

        if(isCorr3){
            final  String app2 = CorrettivoCrisi3.getDescrizione(codStudio);
            myMP.getJLabelCorr3().setText(app2);
        }

    }

    /**
     * The three-argument overload runs first so that the failure text below replaces whatever
     * congruity message it set.
     */
    private void impostaRisultatiCongruitaNormalita(int tipoReddito, String codStudio, boolean isCorrCrisi, boolean naN) {
        impostaRisultatiCongruitaNormalita(tipoReddito, codStudio, isCorrCrisi);
        if(naN){
            myMP.getJLabelMessaggioCongruita().setBackground(new Color(230,50,20));
            myMP.getJLabelMessaggioCongruita().setText("CALCOLO NON EFFETTUABILE. CONTATTARE L'ASSISTENZA");
        }
        if(isCorrCrisi){
            myMP.setAreaCorrettiviCrisiVisible(!isCongruo);
            if(!isCongruo) {
                impostaAreaCorrettiviCrisi(codStudio);
                // The normality indicator names are relabelled only after the crisis area has been
                // filled, and only when the taxpayer is not congruent.
                impostaAvvisoCorrettivo5Applicato();
            }
        }
    }

    private void impostaAvvisoCorrettivo5Applicato(){
        final CorrettivoCrisi5 corr5 = new CorrettivoCrisi5(es.getIstanzaCalcolo().getPosizione());
        boolean isCrisiApplicabile = false;
        if(corr5.isCrisiApplicabile())
            isCrisiApplicabile = true;
        // The loop bound comes from the form. When indiciNormalitaNE is not null, it needs at
        // least that many entries. When it is null, every label is set to an empty name.
        for(int i=0;i<myMP.getNumIndNormalita();i++){
            String codiceIndice = "";
            String nomeIndice = "";
            if(indiciNormalitaNE != null){
                codiceIndice = indiciNormalitaNE[i].getCodiceIndice();
                nomeIndice = indiciNormalitaNE[i].getDescrizione();
                // The suffix is added only when corrective 5 applies, and it matches the code
                // case-insensitively.
                if(isCrisiApplicabile && codiceIndice.equalsIgnoreCase("DuScorteNE"))
                    nomeIndice = nomeIndice.concat(" (indicatore corretto per effetto crisi 2009)");
            }
            ((JLabel)myMP.getRisCongrNormIndVet().elementAt(i)).setText(nomeIndice);
        }
    }

}
