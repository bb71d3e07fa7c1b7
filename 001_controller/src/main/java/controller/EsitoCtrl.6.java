package controller;
import beansModel.GericoModel;
import beansModel.ValutaNumericModel;

import beansView.GericoTextField;
import calcolo.normalita.IndiceNE;
import common.MetodiUtili;
import java.awt.event.ActionListener;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;

import libreria.gerico.UtilityGerico;
import libreria.xml.io.normalita.ricalcolo.InformazioneCampiRicalcolo;

import modelSession.Esito;

import viewWin.FrmEsito;

public class EsitoCtrl extends Controller implements ActionListener {
	private boolean isRiduzioni = false;
	private int numTerr = 0;
	private boolean isTerrPond = false;
	private boolean isTerrSempl = false;
	private int numTerrDiff = 0;
	private boolean isTerrCorr3 = false;
	private FrmEsito myMP = null;
	private Esito es = null;
	private Hashtable hashCampi = null;
	private Map<String, Vector<InformazioneCampiRicalcolo>> infoCampiRicalcoloHt = null;
	private IndiceNE[] indiciNormalitaNE = null;

	/**
	 * Imposta le territorialita
	 * <br>Finestra: <code>FrmEsito</code>
	 */
	private void impostaTerritorialita(List<String> listaFileTerr, boolean isUK, String codiceStudio, int tipoReddito)
	{
		NumberFormat numberFormat = NumberFormat.getInstance();
		numberFormat.setMinimumFractionDigits(2);
		String app = null;
		
		// With no territoriality of any kind, only the territoriality tab is removed. Its index is
		// one higher when the riduzioni tab is present. It also depends on the case: 3 without
		// normalità, 4 for UK, 5 otherwise.
		if( !isTerrPond && !isTerrSempl && !isTerrCorr3 && numTerrDiff <= 0) { 
			if(UtilityGerico.isNoNormalita(codiceStudio, tipoReddito) ) {
				if (this.isRiduzioni)
					myMP.giveJTabbedPane().removeTabAt(4);	// rimuovo il tab della territorialita
				else
					myMP.giveJTabbedPane().removeTabAt(3);	// rimuovo il tab della territorialita
			}else {
				if(isUK) {
					if (this.isRiduzioni)myMP.giveJTabbedPane().removeTabAt(5);	// rimuovo il tab della territorialita
					else 	myMP.giveJTabbedPane().removeTabAt(4);					// rimuovo il tab della territorialita
				}else {
					if (this.isRiduzioni)myMP.giveJTabbedPane().removeTabAt(6);	// rimuovo il tab della territorialita
					else 	myMP.giveJTabbedPane().removeTabAt(5);					// rimuovo il tab della territorialita
				}
			}
		} else {
			
			if (isTerrPond) { 	//	territorialita' ponderata

				Esito.myDescrzioniValore[] arrayTerrPond = null;
				for (int i=0; i < numTerr; i++) {
					String livelloTerr = es.myTerrPondParamS[i].livelloTerr;
					Vector descrClusterTerrVect = null;		// vettore contenente i campi dei valori delle DESCRIZIONIi dei cluster territoriali
					Vector valClusterTerrVect = null;		// vettore contenente i campi dei valori dei VALORI dei cluster territoriali
					
					descrClusterTerrVect = (Vector) myMP.getDescrClusterTerrHash().get(livelloTerr); 
					valClusterTerrVect = (Vector) myMP.getValClusterTerrHash().get(livelloTerr);
					
					arrayTerrPond = es.setTerrPond(i, listaFileTerr);	 
				
					// Both label vectors for livelloTerr must exist, and arrayTerrPond needs at
					// least as many entries as there are description labels. Otherwise this
					// throws.
					for(int j = 0; j < descrClusterTerrVect.size(); j++) {
						JLabel labelDescr = new JLabel();
						// Only the existing label from the vector is updated; the new JLabel above
						// is replaced at once.
						labelDescr = (JLabel) descrClusterTerrVect.elementAt(j);
						labelDescr.setText( arrayTerrPond[j].miaDescrizione );

						JLabel labelVal = new JLabel();
						labelVal = (JLabel) valClusterTerrVect.elementAt(j);
						app = numberFormat.format( arrayTerrPond[j].mioValore );
						labelVal.setText( app );
					}
				
					arrayTerrPond = null;
				}// for numTerr
			} //if(isTerrPond)

			
			if (isTerrSempl) {	// territorialita' semplice statica

				Esito.myDescrzioniDue[] arrayTerrSempl = null; 
				List<String> listaTerrSempl = new ArrayList<String>();
			
				// The first numTerr files are the simple territoriality files, so listaFileTerr
				// must hold at least numTerr entries.
				for (int k = 0; k < numTerr; k++)
					listaTerrSempl.add(listaFileTerr.get(k));
			
				arrayTerrSempl = es.setTerrSempl(listaTerrSempl);

			
				// Only the first three entries are shown, in the Com, Prov and Reg labels in that
				// order. Any further entries are ignored.
				for (int i = 0; i < arrayTerrSempl.length; i++) {
					if (i == 0) {
						myMP.getJLabelTitleTerrCom().setText( arrayTerrSempl[i].miaDescrizione);
						myMP.getJLabelTitleTerrCom().setVisible(true);
						myMP.getJLabelDescrTerrCom().setText( arrayTerrSempl[i].mioDescValore );
						myMP.getJLabelDescrTerrCom().setVisible(true);
					} else 
						if (i == 1) {
							myMP.getJLabelTitleTerrProv().setText( arrayTerrSempl[i].miaDescrizione );
							myMP.getJLabelTitleTerrProv().setVisible(true);
							myMP.getJLabelDescrTerrProv().setText( arrayTerrSempl[i].mioDescValore );
							myMP.getJLabelDescrTerrProv().setVisible(true);
						} else 
							if (i == 2) {
								myMP.getJLabelTitleTerrReg().setText( arrayTerrSempl[i].miaDescrizione );
								myMP.getJLabelTitleTerrReg().setVisible(true);
								myMP.getJLabelDescrTerrReg().setText( arrayTerrSempl[i].mioDescValore );
								myMP.getJLabelDescrTerrReg().setVisible(true);
							}
				}
					
			}// territorialita' statica
			
			if (numTerrDiff > 0) {
				Esito.myDescrzioniDue[] arrayTerrSempl = null;  
				List<String> listaSoloDescr = new ArrayList<String>();
				
				// The differentiated files follow the simple ones. For example, numTerr=2 and
				// numTerrDiff=3 read indexes 2, 3 and 4.
				for (int k = numTerr; k < (numTerr + numTerrDiff); k++)
					listaSoloDescr.add(listaFileTerr.get(k));
				
				arrayTerrSempl = es.setTerrSoloDescr(listaSoloDescr);
				
				for (int i = 0; i < arrayTerrSempl.length; i++) {
					((JLabel)myMP.getTerritorialitaDiffVec().get(i)).setText( arrayTerrSempl[i].miaDescrizione );
					((JLabel)myMP.getTerritorialitaDiffVec().get(i)).setVisible(true);
				}
				
			}

			if (isTerrCorr3) {  // territorialita' CORRETTIVO 3%

				Esito.myDescrzioniDue[] arrayTerrSempl = null; 
				List<String> listaSoloDescr = new ArrayList<String>();
				
				listaSoloDescr.add(listaFileTerr.get(listaFileTerr.size() - 1));	// territorialita' corretitivo e' sempre l'ultimo file di inizializzazione
				
				arrayTerrSempl = es.setTerrSoloDescr(listaSoloDescr);
				
				// setTerrSoloDescr receives one file here, so only its first entry is read.
				myMP.getTerritorialitaCorr3().setText( arrayTerrSempl[0].miaDescrizione );
				myMP.getTerritorialitaCorr3().setVisible(true);
				
			}

		}
	
	}// impostaTerritorialita

	private void impostaListener() {
		
		// Each indicator has one ricalcolo button and one non-applico checkbox. Both vectors need
		// getNumIndNormalita() entries.
		for (int i=0; i< myMP.getNumIndNormalita(); i++ ) {
			((JButton)myMP.getRisCongrNormRicalcoloVet().elementAt(i) ).addActionListener(estraiPosizioneCtrl(owner.getVecController()));	  	
			((JCheckBox)myMP.getRisCongrNormNonApplicoVet().elementAt(i) ).addActionListener(estraiPosizioneCtrl(owner.getVecController()));
		}				
	}// impostaListener()
	
	private void impostaValoriDichiaratiRicalcolo( Vector<InformazioneCampiRicalcolo> infoCampiRicalcoloVect, String cmd) {

		NumberFormat numberFormat = NumberFormat.getInstance();
		numberFormat.setMinimumFractionDigits(2);

		GericoModel gModel = null;
		GericoModel gModelRicalcolo = null;
		double gModelValue = 0d;
		String app = "";

		
		for (int i=0; i < infoCampiRicalcoloVect.size(); i++) {
			gModel = (GericoModel)hashCampi.get( infoCampiRicalcoloVect.elementAt(i).getCodiceDichiarato());
			gModelRicalcolo = (GericoModel)hashCampi.get( infoCampiRicalcoloVect.elementAt(i).getCodiceRicalcolo());

			// A null model is not a ValutaNumericModel and goes to the else branch. There it shows
			// " -- " and disables the matching ricalcolo field.
			if (gModel instanceof ValutaNumericModel) {
				// The value must parse as a double; an empty value throws NumberFormatException.
				gModelValue = Double.parseDouble(gModel.getValue());
				app = numberFormat.format( gModelValue );
				((JLabel)myMP.getVariabileCalcoloValDicVect().elementAt(i)).setText("\u20AC " + app );
				
			} else {
				if (gModel != null)
					((JLabel)myMP.getVariabileCalcoloValDicVect().elementAt(i)).setText(gModel.getValue() );
				else {
					((JLabel)myMP.getVariabileCalcoloValDicVect().elementAt(i)).setText( " -- " );
					((GericoTextField)myMP.getGericoTextFieldValRicalcoloVect().elementAt(i)).setEnabled( false );
				}

					
				((JLabel)myMP.getJLabelImportoVect().elementAt(i)).setText( "     " );
				
			}
			((GericoTextField)myMP.getGericoTextFieldValRicalcoloVect().elementAt(i)).setName( infoCampiRicalcoloVect.elementAt(i).getCodiceRicalcolo());
			((GericoTextField)myMP.getGericoTextFieldValRicalcoloVect().elementAt(i)).setGericoModel( gModelRicalcolo );
		
		} //for

		
		// Every indicator whose code is a suffix of cmd rewrites the same labels. Each match also
		// adds another listener to the Ricalcola and Ripristina buttons.
		for(int i=0; i<indiciNormalitaNE.length; i++) {
			if (cmd.endsWith( indiciNormalitaNE[i].getCodiceIndice() )) {
				myMP.getJLabelTitoloRN().setText(MetodiUtili.spezzaStringaPerJLabel( "  " + indiciNormalitaNE[i].getDescrizione().toUpperCase(), 100 ));
				myMP.getJLabelValoreCalcolatoValRN().setText( numberFormat.format( indiciNormalitaNE[i].getValoreCalcolato() )  );
				// The reference threshold is shown only when the position holds the indicator's
				// "G" field (the false-flag code). Otherwise " --- " is shown.
				if ( es.getIstanzaCalcolo().getPosizione().containsKey( UtilityGerico.getCodiceIndicatoreNormalita( indiciNormalitaNE[i].getCodiceIndice(), false) + "G") )
					myMP.getJLabelValoreRiferimentoValRN().setText( numberFormat.format(indiciNormalitaNE[i].getSogliaRiferimento()) );
				else 
					myMP.getJLabelValoreRiferimentoValRN().setText( " --- " );
				
				myMP.getJLabelMaggiorRicavoValRN().setText( numberFormat.format(indiciNormalitaNE[i].getMaggiorRicavo() ) );
				
				// This runs after the calculated value is set above, so a non-calculable indicator
				// shows " --- " instead of that number.
				if (!indiciNormalitaNE[i].isCalcolabile()) {
					myMP.getJLabelValoreCalcolatoValRN().setText( " --- " );
					myMP.getJLabelRisultatoValRN().setText("NON CALCOLABILE");
				} else {
					if (indiciNormalitaNE[i].isCoerente())
						myMP.getJLabelRisultatoValRN().setText("NORMALE");
					else
						myMP.getJLabelRisultatoValRN().setText("NON NORMALE");
				}

				impostaRisultatiRicalcolo( indiciNormalitaNE[i].getCodiceIndice() );
				
				myMP.giveJButtonRicalcola().setActionCommand( "Ricalcola_" + indiciNormalitaNE[i].getCodiceIndice() );
				myMP.giveJButtonRicalcola().addActionListener(estraiPosizioneCtrl(owner.getVecController()));
				
				myMP.giveJButtonRipristina().setActionCommand( "RipristinaDatiDichiarati_" + indiciNormalitaNE[i].getCodiceIndice() );
				myMP.giveJButtonRipristina().addActionListener(estraiPosizioneCtrl(owner.getVecController()));
				
			}
		}
		
	}						
	/**
	 * Returns the first PosizioneCtrl in the list, or null when none is present.
	 */
	private PosizioneCtrl estraiPosizioneCtrl(List listaController) {
		PosizioneCtrl pctrl = null;
		
		for (int i = 0; i < listaController.size(); i++) {
			if ( listaController.get(i) instanceof PosizioneCtrl) {
				return ((PosizioneCtrl) listaController.get(i));
			}
		}
		
		return pctrl;
	}// estraiPosizioneCtrl()

	/**
	 * Imposta i valori ricalcolati per l'indice di normalita'
	 */
	public void impostaRisultatiRicalcolo( String codiceIndiceNE ) {
		NumberFormat numberFormat = NumberFormat.getInstance();
		numberFormat.setMinimumFractionDigits(2);
		
		String segno;
		GericoModel gModel = null;
		
        gModel = (GericoModel)hashCampi.get( UtilityGerico.getCodiceIndicatoreNormalita(codiceIndiceNE, true) + "C" );
        // Fields C, D, L, A and B must exist in hashCampi or this throws. C gives the sign: "0"
        // means positive, anything else negative. For example, C="1" and D="1234" parse as -1234
        // and show as -12.34, in the default locale's separators.
        segno = gModel.getValue().equalsIgnoreCase( "0" ) ? "+" : "-";
	        
		gModel = (GericoModel)hashCampi.get( UtilityGerico.getCodiceIndicatoreNormalita(codiceIndiceNE, true) + "D" );
		myMP.getJLabelValoreRicalcolatoRN().setText( numberFormat.format(Double.parseDouble( segno + gModel.getValue())/100 ) );
		
		// G is optional. Like D, it is stored as hundredths and divided by 100, while L below is
		// shown unscaled.
		if ( hashCampi.containsKey( UtilityGerico.getCodiceIndicatoreNormalita( codiceIndiceNE, true ) + "G" )  ) {
			gModel = (GericoModel)hashCampi.get( UtilityGerico.getCodiceIndicatoreNormalita(codiceIndiceNE, true) + "G" );
			myMP.getJLabelRiferimentoRicalcolatoValRN().setText(  numberFormat.format( Double.parseDouble(gModel.getValue())/100 ) );
		}else
			myMP.getJLabelRiferimentoRicalcolatoValRN().setText( " --- " );
		
		gModel = (GericoModel)hashCampi.get( UtilityGerico.getCodiceIndicatoreNormalita(codiceIndiceNE, true) + "L" );
		myMP.getJLabelMaggiorRicavoRicalcolatoRN().setText(  numberFormat.format( Double.parseDouble(gModel.getValue()) ) );

		gModel = (GericoModel)hashCampi.get( UtilityGerico.getCodiceIndicatoreNormalita(codiceIndiceNE, true) + "A" );
		// A equal to "1" means not calculable. This must come after the D value is written,
		// because it overwrites that label with " --- ". Otherwise B equal to "0" means normal.
		if ( gModel.getValue().equalsIgnoreCase("1") ) {
			myMP.getJLabelValoreRicalcolatoRN().setText(" --- ");
			myMP.getJLabelRisultatoRicalcolatoRN().setText( "NON CALCOLABILE" );
		} else {
			gModel = (GericoModel)hashCampi.get( UtilityGerico.getCodiceIndicatoreNormalita(codiceIndiceNE, true) + "B" );
			if ( gModel.getValue().equalsIgnoreCase("0") )	
				myMP.getJLabelRisultatoRicalcolatoRN().setText( "NORMALE" );
			else
				myMP.getJLabelRisultatoRicalcolatoRN().setText( "NON NORMALE" );
		}
	}// impostaRisultatiRicalcolo()

	/**
	 * Imposta il pannello di ricalcolo per la normalita'
	 */
	public void impostaPannelloRicalcolo(String codiceIndiceNE) {
		Vector<InformazioneCampiRicalcolo> infoCampiRicalcoloVect = new Vector<InformazioneCampiRicalcolo>();
		// The lookup replaces the empty Vector. An unknown codiceIndiceNE gives null and throws at
		// size().
		infoCampiRicalcoloVect = (Vector<InformazioneCampiRicalcolo>)infoCampiRicalcoloHt.get( codiceIndiceNE );
        myMP.setNumVariabiliRicalcolo( infoCampiRicalcoloVect.size() );
        myMP.setInfoCampiRicalcoloVect (infoCampiRicalcoloVect);
        myMP.impostaJTabbedPaneRicalcoloNormalita();
        // The "RicalcolaIndicatore_" prefix keeps the code as the suffix that
        // impostaValoriDichiaratiRicalcolo matches against.
        impostaValoriDichiaratiRicalcolo( infoCampiRicalcoloVect, "RicalcolaIndicatore_" + codiceIndiceNE );
        
        // imposto il bottone della toolbar
        MainCtrl.getFinestra().giveJToolBarButtonChiudi().removeActionListener( this );
        // While the panel is open, the toolbar Chiudi button goes to PosizioneCtrl with the
        // indicator's code. rimuoviPannelloRicalcolo restores "Chiudi" and this controller.
        MainCtrl.getFinestra().giveJToolBarButtonChiudi().setActionCommand( "ChiudiRicalcolo_" + codiceIndiceNE );
        MainCtrl.getFinestra().giveJToolBarButtonChiudi().addActionListener(estraiPosizioneCtrl(owner.getVecController()));
	} // impostaPannelloRicalcolo()
	
	/**
	 * Rimuove il pannello di ricalcolo per la normalita'
	 */
	public void rimuoviPannelloRicalcolo() {
		
		myMP.chiudiJTabbedPaneRicalcoloNormalita();
		// This undoes the listener swap done in impostaPannelloRicalcolo, in reverse order.
		MainCtrl.getFinestra().giveJToolBarButtonChiudi().removeActionListener(estraiPosizioneCtrl(owner.getVecController()));
		MainCtrl.getFinestra().giveJToolBarButtonChiudi().setActionCommand("Chiudi");
		MainCtrl.getFinestra().giveJToolBarButtonChiudi().addActionListener(this);
		
	}  // rimuoviPannelloRicalcolo()

}
