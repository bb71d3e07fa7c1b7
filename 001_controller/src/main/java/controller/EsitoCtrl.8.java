package controller;
import calcolo.normalita.IndiceNE;
import calcolo.normalita.RendOraPrestNE;
import common.MetodiUtili;
import java.awt.event.ActionListener;
import java.text.NumberFormat;
import java.util.Hashtable;
import javax.swing.JButton;
import javax.swing.JLabel;

import viewWin.FrmEsito;

public class EsitoCtrl extends Controller implements ActionListener 
{

	private FrmEsito myMP = null;
	private IndiceNE[] indiciNormalitaNE = null;

	/**
	 * Marks each incoherent indicator in the results window and collects its HTML detail for the
	 * warning buttons. Any exception stops the loop before setDettaglioWarning, so no details are
	 * stored at all.
	 */
	private void impostaWarningEDettagliUK()
	{
		try
		{
			//Dettagli degli indicatori, per chiave "Prestazione" + indice
			Hashtable dettagli = new Hashtable();
			String dettaglio = "";
			String nomeIndicatore = "";
			String codiceIndicatore = "";
			NumberFormat numberFormat = NumberFormat.getInstance();
			numberFormat.setMinimumFractionDigits(2);
			String unitaOre = "";
			for(int i = 0; i < indiciNormalitaNE.length; i++)
			{
				codiceIndicatore = indiciNormalitaNE[i].getCodiceIndice();
				nomeIndicatore = indiciNormalitaNE[i].getDescrizione();
				if(codiceIndicatore.equalsIgnoreCase("RendOraPrestNE"))
				{					
					// The error label reports normal minus declared hours, rounded. For example,
					// 1800 normal and 1500.4 declared show 300.
					double oreNormali = ((RendOraPrestNE)indiciNormalitaNE[i]).getOreAnnueValoreNormale();
					unitaOre = " ore ";
					if(!indiciNormalitaNE[i].isCoerente())	//Se l'indicatore non è coerente
					{
						dettaglio = "<html>" + 
									"<body>" +
					        		"<p>" + 
					        		"\u00c8 stato calcolato l\u2019indicatore \u201c" + nomeIndicatore + "\u201d, che si \u00e8 rilevato essere superiore ai valori normali riscontrabili " +
					        		"per il modello organizzativo (cluster) di appartenenza.<BR>" + 
					        		"Il valore normalizzato delle" + unitaOre + "annue lavorate dal professionista viene utilizzato ai fini della stima dei compensi teorici di riferimento."+
					        		"</p>" +
					        		"<table style=\u201cwidth:700px;\u201d>" +
					        			"<tr><td>- " + nomeIndicatore + " (valore calcolato)                      \t</td><td>(A)\t\t</td><td>\u20ac " + numberFormat.format(indiciNormalitaNE[i].getValoreCalcolato()) + "</td></tr>" +
					        			"<tr><td>- " + nomeIndicatore + " (soglia massima)                      \t</td><td>(B)\t\t</td><td>\u20ac " + numberFormat.format(indiciNormalitaNE[i].getSogliaRiferimento()) + "</td></tr>" +
					        			"<tr><td>-" + unitaOre + "annue lavorate dal professionista (valore dichiarato)\t</td><td>(C)\t\t</td><td>  " + numberFormat.format(Math.round(indiciNormalitaNE[i].getNumOre())) + "</td></tr>" +
					        			"<tr><td>-" + unitaOre + "annue lavorate dal professionista (valore normale) \t</td><td>(D)\t\t</td><td>  " + numberFormat.format(Math.round(oreNormali)) + "</td></tr>" + 
					        		"</table>" +
					        		"</body>" +
					        		"</html>";
						// The hours indicator always stores its detail under "Prestazione0",
						// whatever its index i. Its error label still uses i, and the button
						// lookup below must use the same key.
						dettagli.put("Prestazione" + 0, dettaglio);						
						//Scrivo nel pannello nella finestra degli esiti l'errore in corrispondenza del nomeIndicatore calcolato
						((JLabel)myMP.getPrestazioneErrorVect().elementAt(i)).setVisible(true);
						((JLabel)myMP.getPrestazioneErrorVect().elementAt(i)).setText(MetodiUtili.spezzaStringaPerJLabel("Il numero delle" + unitaOre + "lavorate \u00e8 al di sotto del valore di normalit\u00e0 per " + Math.round(oreNormali - indiciNormalitaNE[i].getNumOre()) + " " + unitaOre + ".", 50));																		
						((JButton)myMP.getErrorButtonHash().get("Prestazione" + 0)).setVisible(true);
					}								
				}
				else
				{
					unitaOre = " ore";
					// This changes the shared formatter for the rest of the loop. An hours
					// indicator met after this one prints with no minimum decimals instead of 2.
					numberFormat.setMinimumFractionDigits(0);
					// A detail is only built when extra services are needed (getMaggiorPrest > 0).
					// An incoherent indicator with zero or negative extra services shows nothing.
					if(!indiciNormalitaNE[i].isCoerente() && indiciNormalitaNE[i].getMaggiorPrest() > 0)	//Se l'indicatore non è coerente e mancano prestazioni rispetto al valore normale
					{
						// Row F is getMaggiorPrest plus the declared count. For example, 40
						// declared and 10 extra show 50.
						dettaglio = "<html>" + 
				        		"<body>" +
				        		"<p>" + 
				        		"\u00c8 stato calcolato l\u2019indicatore \u201cOre medie per prestazione di " + nomeIndicatore + "\u201d, che si \u00e8 rilevato essere superiore ai " +
				        		"valori normali riscontrabili <BR>per l'anzianit\u00e0 professionale di appartenenza." +
				        		"L'elevato livello di tale indicatore pu\u00f2 essere attribuito al ridotto numero " +
				        		"di prestazioni dichiarato nel modello studi di settore.<BR>Il valore normalizzato del numero di prestazioni " +
				        		"viene utilizzato ai fini della stima dei ricavi teorici di riferimento."+
				        		"</p>" +
				        		"<table style=\u201cwidth:700px;\u201d>" + 
				        			"<tr><td>- Numero di prestazioni di " + nomeIndicatore + " (valore dichiarato) " + "</td><td>(A)\t\t</td><td> " + numberFormat.format(indiciNormalitaNE[i].getValoreDich()) + " </td></tr>" +
				        			"<tr><td>- Ore totali dedicate a prestazioni di "  + nomeIndicatore + " (valore calcolato) " + "</td><td>(B)\t\t</td><td> " + numberFormat.format(indiciNormalitaNE[i].getValoreCalcolato() * indiciNormalitaNE[i].getValoreDich()) + " </td></tr>" +
				        			"<tr><td>- Ore medie per prestazione di " + nomeIndicatore + " (valore calcolato) " + "</td><td>(C=B/A)\t\t</td><td> " + numberFormat.format(indiciNormalitaNE[i].getValoreCalcolato()) + "</td></tr>" +
				        			"<tr><td>- Ore medie per prestazione di " + nomeIndicatore + " (soglia massima) " + "</td><td>(D)\t\t</td><td> " + numberFormat.format(indiciNormalitaNE[i].getMassimoSogliaVentile()) + "</td></tr>" +
				        			"<tr><td>- Ore medie per prestazione di " + nomeIndicatore + " (valore di riferimento) " + "</td><td>(E)\t\t</td><td> " + numberFormat.format(indiciNormalitaNE[i].getIndRiferimento()) + "</td></tr>" + 
				        			"<tr><td>- Numero di prestazioni di " + nomeIndicatore + " (valore normale) " + "</td><td>(F=B/E)\t\t</td><td> " + numberFormat.format(indiciNormalitaNE[i].getMaggiorPrest() + indiciNormalitaNE[i].getValoreDich()) + " </td></tr>" +
				        		"</table>" +
								"</body>" +
								"</html>";
						// Services indicators are keyed by their own index, matching the button
						// keys in getErrorButtonHash.
						dettagli.put("Prestazione" + i, dettaglio);						
						//Scrivo nel pannello nella finestra degli esiti l'errore in corrispondenza del nomeIndicatore calcolato
						((JLabel)myMP.getPrestazioneErrorVect().elementAt(i)).setVisible(true);
						((JLabel)myMP.getPrestazioneErrorVect().elementAt(i)).setText(MetodiUtili.spezzaStringaPerJLabel("Il numero di prestazioni di " + nomeIndicatore + " dichiarate \u00e8 al di sotto del valore di normalit\u00e0 di " + numberFormat.format(indiciNormalitaNE[i].getMaggiorPrest()) + " unit\u00e0.", 50));																		
						((JButton)myMP.getErrorButtonHash().get("Prestazione" + i)).setVisible(true);
					}
				}			
			}
			// The map is stored even when it is empty, replacing any earlier details.
			myMP.setDettaglioWarning(dettagli);
		}
		catch(Exception e)
		{
			e.printStackTrace();			
		}		
	}	
		              
	/**
	 * Fills label/value pairs for the first getNumPrestazioni indicators. indiciNormalitaNE must
	 * have at least that many entries.
	 */
	private void impostaAnalisiNormalitaUK()
	{
		NumberFormat numberFormat = NumberFormat.getInstance();
		numberFormat.setMinimumFractionDigits(2);		
					
		for(int i = 0; i < myMP.getNumPrestazioni(); i++)
		{
		  	// With no indicators, every label keeps its previous text.
		  	if(indiciNormalitaNE != null)
			{
			 	// Entry 0 gets a fixed caption instead of its description.
			 	if(i == 0)
			  	{
			 		((JLabel)myMP.getPrestazioneVect().elementAt(i)).setText("Numero delle ore annue lavorate dal professionista");
			 		String valore = Double.toString(indiciNormalitaNE[i].getValoreDich());
				 	// Removes the last two characters of the double text, for example "1500.0"
				 	// becomes "1500".
				 	valore = valore.substring(0, valore.length() - 2);
				 	((JLabel)myMP.getPrestazioneValVect().elementAt(i)).setText(valore);
			  	}
				else
				{
					((JLabel)myMP.getPrestazioneVect().elementAt(i)).setText(indiciNormalitaNE[i].getDescrizione());	
				 	String valore = Double.toString(indiciNormalitaNE[i].getValoreDich());
				 	valore = valore.substring(0, valore.length() - 2);
				 	((JLabel)myMP.getPrestazioneValVect().elementAt(i)).setText(valore);
				 	
				}
		  	}
		}
	}
		
	
	/**
	 * Hides the VAT section of the results form, both the captions and their values.
	 */
	private void rendiIVAInvisibile()
	{
		myMP.getJLabelIVA().setVisible(false);
		myMP.getJLabelSott7().setVisible(false);
		myMP.getJLabelAliquotaMedia().setVisible(false);
		myMP.getJLabelAliquotaMediaVal().setVisible(false);
		myMP.getJLabelIVADovutaStimato().setVisible(false);
		myMP.getJLabelIVADovutaStimatoVal().setVisible(false);
		myMP.getJLabelIVADovutaStimatoReload().setVisible(false);
	}
	
}
