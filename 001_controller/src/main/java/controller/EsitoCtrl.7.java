package controller;
import beansModel.GericoModel;
import beansModel.RangeNumericModel;
import beansModel.ValutaNumericModel;
import calcolo.correttivi.CalcoloConRiduzione;
import calcolo.normalita.IndiceNE;

import common.CalcoliUtili;
import java.awt.event.ActionListener;
import java.text.NumberFormat;
import java.util.Hashtable;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;

import libreria.gerico.UtilityGerico;

import modelSession.Esito;

import viewWin.FrmEsito;

public class EsitoCtrl extends Controller implements ActionListener {

    /**
     * esenzioneIva hides the estimated IVA label; isRiduzioni decides whether the reductions tab
     * is filled or removed.
     */
    private boolean esenzioneIva = false // Determina se il contribuente dichiara di aver esenzioni IVA
    ,
            isRiduzioni = false;
    private FrmEsito myMP = null;
    private Esito es = null;
    private Hashtable hashCampi = null;
    private IndiceNE[] indiciNormalitaNE = null;

    /**
     * Fills the recalculated results for uk studies, choosing the KR fields or the KN/KA fields by
     * the first normalita' flag.
     */
    public void impostaValoriRicalcolatiRisultatiCongruitaNormalitaUK() {
        double ricavoMinimo = 0.0,
                ricavoMedio = 0.0,
                ricavoMinimoCorr = 0.0,
                ricavoMedioCorr = 0.0,
                aliquotaMedia = 0.0,
                ivaDovuta = 0;
        String app = null,
                flagApplicazione = null;
        NumberFormat numberFormat = NumberFormat.getInstance();
        numberFormat.setMinimumFractionDigits(2);
        double mgRiDic = es.getIstanzaCalcolo().getRicavoDichiarato();
        flagApplicazione = ((RangeNumericModel) hashCampi.get(UtilityGerico.getCodiceIndicatoreNormalita("RendOraPrestNE", true) + "M")).getValue();
        // Flag "0" means normalita' was not applied. Any other value shows the recalculated KR
        // fields and a zero normalita' increase.
        if (!flagApplicazione.equalsIgnoreCase("0")) {
            // Normalita' applicata: si mostrano i valori ricalcolati
            ((JLabel) myMP.getRisCongrNormRicalcoloValVet().elementAt(0)).setText("\u20ac 0,00");
            ricavoMedio = Double.parseDouble(((ValutaNumericModel) hashCampi.get("KRRIST")).getValue());
            app = numberFormat.format(ricavoMedio);
            myMP.getJLabelRicavoPuntualeReload().setText("\u20ac " + app);
            ricavoMinimo = Double.parseDouble(((ValutaNumericModel) hashCampi.get("KRRIMI")).getValue());
            app = numberFormat.format(ricavoMinimo);
            myMP.getJLabelRicavoMinimoReload().setText("\u20ac " + app);

            ricavoMedioCorr = Double.parseDouble(((ValutaNumericModel) hashCampi.get("KRRISA")).getValue());
            app = numberFormat.format(ricavoMedioCorr);
            myMP.getJLabelRicPuntCorrReload().setText("\u20ac " + app);
            ricavoMinimoCorr = Double.parseDouble(((ValutaNumericModel) hashCampi.get("KRRIMA")).getValue());
            app = numberFormat.format(ricavoMinimoCorr);
            myMP.getJLabelRicMinCorrReload().setText("\u20ac " + app);
        } else {
            // In questo caso le condizioni di normalita' NON sono state applicate
            app = numberFormat.format(indiciNormalitaNE[indiciNormalitaNE.length - 1].getMaggiorRicavo());
            ((JLabel) myMP.getRisCongrNormRicalcoloValVet().elementAt(0)).setText("\u20ac " + app);
            ricavoMedio = Double.parseDouble(((ValutaNumericModel) hashCampi.get("KNRIST")).getValue());
            app = numberFormat.format(ricavoMedio);
            myMP.getJLabelRicavoPuntualeReload().setText("\u20ac " + app);
            ricavoMinimo = Double.parseDouble(((ValutaNumericModel) hashCampi.get("KNRIMI")).getValue());
            app = numberFormat.format(ricavoMinimo);
            myMP.getJLabelRicavoMinimoReload().setText("\u20ac " + app);

            ricavoMedioCorr = Double.parseDouble(((ValutaNumericModel) hashCampi.get("KARIST")).getValue());
            app = numberFormat.format(ricavoMedioCorr);
            myMP.getJLabelRicPuntCorrReload().setText("\u20ac " + app);
            ricavoMinimoCorr = Double.parseDouble(((ValutaNumericModel) hashCampi.get("KARIMI")).getValue());
            app = numberFormat.format(ricavoMinimoCorr);
            myMP.getJLabelRicMinCorrReload().setText("\u20ac " + app);
        }

        // Declared revenue above the corrected estimate yields 0, never a negative increase. For
        // example, an estimate of 48.000 against 50.000 declared gives 0.
        double value = Math.max(ricavoMedioCorr - mgRiDic, 0);
        app = numberFormat.format(value);
        myMP.getJLabelMAggRicPuntIVAReload().setText("\u20ac " + app);
        if (esenzioneIva) {
            myMP.getJLabelIVADovutaStimatoReload().setVisible(false);
        } else {
            try {
                aliquotaMedia = es.getIstanzaCalcolo().getDoubleValue("KIALME");
                // Same scaling as the standard method: value times KIALME over 10000, rounded to
                // whole units. For example, 5.000 with KIALME 2.000 gives 1.000.
                ivaDovuta = Math.round((value * aliquotaMedia) / 10000);
                app = numberFormat.format(ivaDovuta);
                myMP.getJLabelIVADovutaStimatoReload().setText("\u20ac " + app);
            } catch (Exception e) {
            }
        }

    }

    /**
     * Fills the recalculated congruita' and normalita' results, the IVA and IRAP increases, and
     * the estimated IVA due.
     */
    public void impostaValoriRicalcolatiRisultatiCongruitaNormalita(int tipoReddito, String codStudio,
            boolean corrCrisi) {
        double ricavoMinimo = 0.0,
                ricavoMedio = 0.0,
                aliquotaMedia = 0.0,
                ivaDovuta = 0,
                abbattimentoIRAPRicalc = 0,
                mgRiDic = 0;
        String app = null,
                flagApplicazione = null;

        // uk is true for professional studies and for studies without normalita'. In this mode
        // only the last index's maggior ricavo is shown.
        boolean uk = UtilityGerico.isProfPrest(codStudio) || UtilityGerico.isNoNormalita(codStudio, tipoReddito);

        NumberFormat numberFormat = NumberFormat.getInstance();
        numberFormat.setMinimumFractionDigits(2);
        mgRiDic = es.getIstanzaCalcolo().getRicavoDichiarato();
        ValutaNumericModel beanRM = null;

        beanRM = (ValutaNumericModel) hashCampi.get("KGRIST");

        ricavoMedio = Double.parseDouble(beanRM.getValue());
        app = numberFormat.format(ricavoMedio);
        myMP.getJLabelRicaviPuntualeValue().setText("\u20ac " + app);

        // Abbattimento considerato nel calcolo del maggior ricavo IRAP
        ValutaNumericModel beanMaggiorCV = (ValutaNumericModel) hashCampi.get("KRMACV");
        ValutaNumericModel beanNuovoCV = (ValutaNumericModel) hashCampi.get("KRNUCV");
        ValutaNumericModel beanMaggiorCarb = (ValutaNumericModel) hashCampi.get("KRCARB");
        // Absent beans add nothing, so the abatement stays 0 when none of the three fields exist.
        if (beanMaggiorCV != null) {
            abbattimentoIRAPRicalc += Double.parseDouble(beanMaggiorCV.getValue());
        }
        if (beanNuovoCV != null) {
            abbattimentoIRAPRicalc += Double.parseDouble(beanNuovoCV.getValue());
        }
        if (beanMaggiorCarb != null) {
            // For UG72A the fuel amount only counts above the cost of production services, floored
            // at 0. For example, 3.000 with cost 1.200 gives 1.800, and with cost 4.000 it gives
            // 0.
            if (codStudio.equalsIgnoreCase("UG72A")) {
                abbattimentoIRAPRicalc += Math.max(
                        0,
                        Double.parseDouble(beanMaggiorCarb.getValue())
                        - CalcoliUtili.getCostoProduzioneServizi(es.getIstanzaCalcolo().getPosizione()));
            } else {
                abbattimentoIRAPRicalc += Double.parseDouble(beanMaggiorCarb.getValue());
            }
        }

        // Effetto cascata: almeno un indice di normalita' risulta applicato
        boolean effettoCascata = false;
        flagApplicazione = null;
        // Stops at the first index whose "M" flag is not "0". A missing flag bean makes getValue
        // fail.
        for (int i = 0; i < myMP.getNumIndNormalita(); i++) {
            if (indiciNormalitaNE != null) {
                flagApplicazione = ((RangeNumericModel) hashCampi.get(UtilityGerico.getCodiceIndicatoreNormalita(
                        indiciNormalitaNE[i].getCodiceIndice(), true) + "M")).getValue();

                if (!flagApplicazione.equalsIgnoreCase("0")) {
                    effettoCascata = true;
                    break;
                }
            }
        }

        // Everything after the per-index label below does not depend on i, so it is recomputed
        // with the same result on every pass.
        for (int i = 0; i < myMP.getNumIndNormalita(); i++) {
            if (indiciNormalitaNE != null) {
                if (!effettoCascata) {
                    if (uk) {
                        app = numberFormat.format(indiciNormalitaNE[indiciNormalitaNE.length - 1].getMaggiorRicavo());
                    } else {
                        app = numberFormat.format(indiciNormalitaNE[i].getMaggiorRicavo());
                    }
                    ((JLabel) myMP.getRisCongrNormRicalcoloValVet().elementAt(i)).setText("\u20ac " + app);
                } else {
                    // When normalita' was applied, uk studies show zero and the others show the
                    // stored "L" value, which must be an integer string for Long.parseLong.
                    if (uk) {
                        app = "0,00";
                    } else {
                        app = ((ValutaNumericModel) hashCampi.get(UtilityGerico.getCodiceIndicatoreNormalita(
                                indiciNormalitaNE[i].getCodiceIndice(), true) + "L")).getValue();
                        app = numberFormat.format(Long.parseLong(app));
                    }
                    ((JLabel) myMP.getRisCongrNormRicalcoloValVet().elementAt(i)).setText("\u20ac " + app);
                }
            }

            impostaNonApplicoRicalcolo(uk);

            ricavoMedio = Double.parseDouble(((ValutaNumericModel) hashCampi.get("KRRIST")).getValue());
            app = numberFormat.format(ricavoMedio);
            myMP.getJLabelRicavoPuntualeReload().setText("\u20ac " + app);
            ricavoMinimo = Double.parseDouble(((ValutaNumericModel) hashCampi.get("KRRIMI")).getValue());
            app = numberFormat.format(ricavoMinimo);
            myMP.getJLabelRicavoMinimoReload().setText("\u20ac " + app);

            double ricavoMedioCorr = 0.0,
                    ricavoMinimoCorr = 0.0;
            if (corrCrisi) {
                if (hashCampi.get("KRRISA") != null) {
                    ricavoMedioCorr = Double.parseDouble(((ValutaNumericModel) hashCampi.get("KRRISA")).getValue());
                    app = numberFormat.format(ricavoMedioCorr);
                    myMP.getJLabelRicPuntCorrReload().setText("\u20ac " + app);
                }
                if (hashCampi.get("KRRIMA") != null) {
                    ricavoMinimoCorr = Double.parseDouble(((ValutaNumericModel) hashCampi.get("KRRIMA")).getValue());
                    app = numberFormat.format(ricavoMinimoCorr);
                    myMP.getJLabelRicMinCorrReload().setText("\u20ac " + app);
                }

            }

            double maggiorRicavoPuntualeIVA = 0;

            // The corrected estimate is used only when anti-crisis correctives apply and KRRISA
            // exists; otherwise the uncorrected estimate is used.
            if (corrCrisi && hashCampi.get("KRRISA") != null) {
                maggiorRicavoPuntualeIVA = Math.max(ricavoMedioCorr - mgRiDic, 0);
            } else {
                maggiorRicavoPuntualeIVA = Math.max(ricavoMedio - mgRiDic, 0);
            }
            app = numberFormat.format(maggiorRicavoPuntualeIVA);
            myMP.getJLabelMAggRicPuntIVAReload().setText("\u20ac " + app);

            // Considerando l'abbattimento per IRAP se applicabile
            double maggiorRicavoPuntualeIRAP = Math.max(0, maggiorRicavoPuntualeIVA - abbattimentoIRAPRicalc);
            app = numberFormat.format(maggiorRicavoPuntualeIRAP);
            myMP.getJLabelMAggRicPuntIRAPReload().setText("\u20ac " + app);

            if (esenzioneIva) {
                myMP.getJLabelIVADovutaStimatoReload().setVisible(false);
            } else {
                try {
                    aliquotaMedia = es.getIstanzaCalcolo().getDoubleValue("KIALME");
                    // KIALME is divided by 10000 before being applied, and the result is rounded
                    // to whole units. For example, 1.000 with KIALME 2.200 gives 220. If reading
                    // KIALME throws, the label keeps its previous text.
                    ivaDovuta = Math.round((maggiorRicavoPuntualeIVA * aliquotaMedia) / 10000);
                    app = numberFormat.format(ivaDovuta);
                    myMP.getJLabelIVADovutaStimatoReload().setText("\u20ac " + app);
                } catch (Exception e) {
                }
            }
            if (uk) {
                // In uk mode this sets i so the loop increment reaches indiciNormalitaNE.length,
                // so the body runs only once when getNumIndNormalita() does not exceed that
                // length.
                i = indiciNormalitaNE.length - 1;
            }
        }
    }

    public void deselezionaNonApplico(String codiceIndice) {
        for (int i = 0; i < myMP.getNumIndNormalita(); i++) {
            if (indiciNormalitaNE != null) {
                // Matching ignores case, and every row with that code is deselected, not just the
                // first.
                if (indiciNormalitaNE[i].getCodiceIndice().equalsIgnoreCase(codiceIndice)) {

                    ((JCheckBox) myMP.getRisCongrNormNonApplicoVet().elementAt(i)).setSelected(false);
                }
            }
        }
    }

    public boolean isSelezionatoNonApplico(String codiceIndice) {
        boolean risultato = false;
        for (int i = 0; i < myMP.getNumIndNormalita(); i++) {
            if (indiciNormalitaNE != null) {
                // Does not stop at the first match; the result is true if any matching row is
                // selected.
                if (indiciNormalitaNE[i].getCodiceIndice().equalsIgnoreCase(codiceIndice) && ((JCheckBox) myMP
                        .getRisCongrNormNonApplicoVet().elementAt(i)).isSelected()) {

                    risultato = true;
                }
            }
        }
        return risultato;

    }

    // Abilita e seleziona le caselle "non applico" secondo il flag di applicazione di ciascun indice
    public void impostaNonApplicoRicalcolo(boolean uk) {
        int i = 0;

        String flagApplicazione = null;
        for (i = 0; i < myMP.getNumIndNormalita(); i++) {
            if (indiciNormalitaNE != null) {
                if (!uk) {
                    // An index with no maggior ricavo disables both its checkbox and its
                    // recalculation button. Flag "1" selects the box, while "2" and "0" leave it
                    // enabled but unselected. Any other flag leaves the box unchanged.
                    if (indiciNormalitaNE[i].getMaggiorRicavo() == 0) {
                        ((JCheckBox) myMP.getRisCongrNormNonApplicoVet().elementAt(i)).setEnabled(false);
                        ((JButton) myMP.getRisCongrNormRicalcoloVet().elementAt(i)).setEnabled(false);
                    } else {
                        flagApplicazione = ((RangeNumericModel) hashCampi.get(UtilityGerico
                                .getCodiceIndicatoreNormalita(indiciNormalitaNE[i].getCodiceIndice(), true) + "M"))
                                .getValue();
                        if (flagApplicazione.equalsIgnoreCase("1")) {
                            ((JCheckBox) myMP.getRisCongrNormNonApplicoVet().elementAt(i)).setEnabled(true);
                            ((JCheckBox) myMP.getRisCongrNormNonApplicoVet().elementAt(i)).setSelected(true);
                        } else if (flagApplicazione.equalsIgnoreCase("2")) {
                            ((JCheckBox) myMP.getRisCongrNormNonApplicoVet().elementAt(i)).setEnabled(true);
                            ((JCheckBox) myMP.getRisCongrNormNonApplicoVet().elementAt(i)).setSelected(false);
                        } else if (flagApplicazione.equalsIgnoreCase("0")) {
                            ((JCheckBox) myMP.getRisCongrNormNonApplicoVet().elementAt(i)).setEnabled(true);
                            ((JCheckBox) myMP.getRisCongrNormNonApplicoVet().elementAt(i)).setSelected(false);
                        }
                    }
                } else {
                    // In uk mode every row is enabled or disabled according to the last index's
                    // maggior ricavo. Only flags "1" and "0" change the checkbox; any other flag
                    // leaves it as it was.
                    if (indiciNormalitaNE[indiciNormalitaNE.length - 1].getMaggiorRicavo() == 0) {
                        ((JCheckBox) myMP.getRisCongrNormNonApplicoVet().elementAt(i)).setEnabled(false);
                        ((JButton) myMP.getRisCongrNormRicalcoloVet().elementAt(i)).setEnabled(false);
                    } else {
                        flagApplicazione = ((RangeNumericModel) hashCampi.get(UtilityGerico
                                .getCodiceIndicatoreNormalita(indiciNormalitaNE[i].getCodiceIndice(), true) + "M"))
                                .getValue();
                        if (flagApplicazione.equalsIgnoreCase("1")) {
                            ((JCheckBox) myMP.getRisCongrNormNonApplicoVet().elementAt(i)).setEnabled(true);
                            ((JCheckBox) myMP.getRisCongrNormNonApplicoVet().elementAt(i)).setSelected(true);
                        } else if (flagApplicazione.equalsIgnoreCase("0")) {
                            ((JCheckBox) myMP.getRisCongrNormNonApplicoVet().elementAt(i)).setEnabled(true);
                            ((JCheckBox) myMP.getRisCongrNormNonApplicoVet().elementAt(i)).setSelected(false);
                        }

                    }

                }
            }
        }
    }

    /**
     * Fills the reduction labels when reductions apply; otherwise it removes the reductions tab.
     */
    private void impostaRiduzioni(String codiceStudio, boolean uk, CalcoloConRiduzione calcoloConRiduzione,
            int tipoReddito) {
        if (isRiduzioni) {
            String messaggioCodiciCampoRiduzioni = calcoloConRiduzione.getCodiciCampoRiduzioni();
            myMP.getJLabelRiduzioniTitle().setText(
                    "   RIDUZIONI APPLICABILI ALLA STIMA DEI RICAVI " + messaggioCodiciCampoRiduzioni
                    + " (ANTE CORRETTIVI CRISI)");
            NumberFormat numberFormat = NumberFormat.getInstance();
            numberFormat.setMinimumFractionDigits(2);
            GericoModel gm = null;
            gm = (GericoModel) hashCampi.get("KSRIST");
            double dRicavoStimatoSimulato = Double.parseDouble(gm.getValue());
            gm = (GericoModel) hashCampi.get("KNRIMI");
            double ricavoMinimo = Double.parseDouble(gm.getValue());
            double ricavoStimatoCorr = 0.0,
                    ricavoMinimoCorr = 0.0;
            gm = (GericoModel) hashCampi.get("KARIST");
            if (gm != null) {
                ricavoStimatoCorr = Double.parseDouble(gm.getValue());
            }
            gm = (GericoModel) hashCampi.get("KARIMI");
            if (gm != null) {
                ricavoMinimoCorr = Double.parseDouble(gm.getValue());
            }
            CalcoliUtili.getTotaleCorrettiviAnticrisi(es.getIstanzaCalcolo().getPosizione());

            String app = null;
            gm = (GericoModel) hashCampi.get("KNRIST");
            double dRicavoStimatoNormalita = Double.parseDouble(gm.getValue());
            // A reduction can go negative, but never below minus the anti-crisis corrective. For
            // example, simulated 80.000 and normalita' 95.000 give -15.000; with a corrective of
            // 10.000 the value shown is -10.000.
            app = numberFormat.format(Math.max(dRicavoStimatoSimulato - dRicavoStimatoNormalita, -ricavoStimatoCorr));
            myMP.getJLabelRiduzione1Val().setText("\u20ac " + app);

            gm = (GericoModel) hashCampi.get("KSRIMI");
            double dRicavoMinimoSimulato = Double.parseDouble(gm.getValue());
            // Same floor for the minimum: the simulated minimum minus the normalita' minimum, not
            // below -ricavoMinimoCorr.
            app = numberFormat.format(Math.max(dRicavoMinimoSimulato - ricavoMinimo, -ricavoMinimoCorr));
            myMP.getJLabelRiduzione2Val().setText("\u20ac " + app);
        } else {
            if (uk) {
                // Tabs are removed by position, so these indices must follow the tab order of the
                // form for each kind of study.
                myMP.giveJTabbedPane().removeTabAt(4);
            } else {
                if (UtilityGerico.isNoNormalita(codiceStudio, tipoReddito)) {
                    myMP.giveJTabbedPane().removeTabAt(3);
                } else {
                    myMP.giveJTabbedPane().removeTabAt(5);
                }

            }
        }
    }

    /*
     * Verifica se almeno uno degli indici di normalita' e' stato adeguato in ricalcolo
     */
    public boolean isAdeguato(int numIndNorm) {
        boolean adeguato = false;
        String flagApplicazione = null;
        // numIndNorm must not exceed the length of indiciNormalitaNE. Each flag bean must exist.
        for (int i = 0; i < numIndNorm; i++) {
            if (indiciNormalitaNE != null) {
                flagApplicazione = ((RangeNumericModel) hashCampi.get(UtilityGerico
                        .getCodiceIndicatoreNormalita(indiciNormalitaNE[i].getCodiceIndice(), true) + "M")).getValue();
                if (!flagApplicazione.equalsIgnoreCase("0")) {
                    adeguato = true;
                }
            }
        }
        return adeguato;

    }

}
