/*
 * Base for the list form controllers: it loads the stored positions, lets the user pick which ones
 * to view in a FrmListeDialog, turns them into twelve-column table rows, and renders and prints
 * that table. estraiDati drives the flow: it loads the rows, opens the dialog, builds the
 * FrmListePannello from getDatiTabella, getNomiColonne and getTestoLabel, and hands the table to
 * the subclass through impostaTabella. The dialog and the table data are built lazily and cached
 * in fields, so later calls reuse the first choice. Subclasses supply the filter through
 * getFiltroListe.
 */
package controller;

import beansView.GericoTable;

import common.Messaggio;
import common.MetodiUtili;

import java.awt.BorderLayout;
import java.awt.Component;
import java.io.File;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

import libreria.gerico.GericoConstants;
import libreria.io.SystemPath;

import modelEntity.PosizioneSet;
import modelEntity.RigaFileGuida;
import modelEntity.RigaPosizioneSet;

import modelSession.AbstractFiltraListe;

import view.IConstGraphics;

import viewReport.RptLibro;

import viewWin.FrmListeDialog;
import viewWin.FrmListePannello;

/**
 * <p>Descrizione: classe controller generale per il form Liste</p>
 * Gestisce l'associazione con la tabella e fornisce i metodi necessari
 * Implementa il rendering della TCR</p>
 */

public abstract class ListeCtrl
    extends Controller
    implements TableCellRenderer, GericoConstants {

  // indici delle colonne della tabella
  public static final int CHECK_BOX = 0;
  /**
   * These indices match the order in which creaColonneTabella adds values to each row and
   * getNomiColonne adds headers; changing one means changing all three together.
   */
  public static final int CODICE_FISCALE = 1;
  public static final int CODICE_STUDIO = 2;
  public static final int CODICE_ATTIVITA = 3;
  public static final int PROGRESSIVO = 4;
  public static final int ANNO_MODELLO = 5;
  public static final int DENOMINAZIONE = 6;
  public static final int IMPORTI = 7;
  public static final int RICAVO_DICHIARATO = 8;
  public static final int RICAVO_MINIMO = 9;
  public static final int RICAVO_PUNTUALE = 10;
  public static final int NOTE = 11;

  /**
   * All positions loaded by caricaElencoRiga; estraiPerCodiceAttivita filters this field, not the
   * parameter passed to creaRigheTabella.
   */
  protected Vector righeDocumento = null;

  private FrmListeDialog dialog = null;

  protected Vector datiTabella = null;

  /**
   * Date and time of the last load, set together with righeDocumento.
   */
  protected String data = null;

  public ListeCtrl(MainCtrl gf) {
    super(gf);
  }

  protected void caricaElencoRiga() {
    PosizioneSet eps = new PosizioneSet();
    righeDocumento = eps.getDocumenti();
    data = MetodiUtili.dataOraComplete();
  }

  /**
   * Each row always gets twelve cells. Column 0 is blank for the checkbox, and flagEuro "0" means
   * thousands of lire. A deleted position fills the last four cells with "-", "-", "-",
   * "eliminato". Otherwise, the minimum and estimated revenue are shown only when the position is
   * calculable and non-congruous. For example, transferred, calculable, congruous and non-coherent
   * gives the note "trasferito - congruo - coerente" only if the coherent flag is "0"; here it
   * gives "trasferito - congruo - non coerente".
   */
  protected Vector creaColonneTabella(Vector tempElenco) {
    Vector result = new Vector();
    for (int i = 0; i < tempElenco.size(); i++) {
      Vector rigaTabella = new Vector();
      RigaPosizioneSet temp = (RigaPosizioneSet) tempElenco.elementAt(i);
      rigaTabella.addElement("");
      rigaTabella.addElement(temp.getCodFiscale());
      rigaTabella.addElement(temp.getCodStudio());
      rigaTabella.addElement(temp.getCodiceAttivita());
      rigaTabella.addElement(temp.getProgressivo());
      rigaTabella.addElement(temp.getAnnomodello());
      String denominazione = temp.getDenominazione();
      if (denominazione == null || denominazione.length() == 0 ||
          denominazione.equals(" ")) {
        rigaTabella.addElement("--");
      }
      else {
        rigaTabella.addElement(denominazione);
      }
      if (temp.getFlagEuro().equals("0")) {
        rigaTabella.addElement("Migliaia di Lire");
      }
      else {
        rigaTabella.addElement("Euro");
      }
      if (temp.getFlagEliminato().equals("0")) {
        rigaTabella.addElement(temp.getRicavoDichiarato());
        if (temp.getFlagNonCalcolabile().equals("0")) {
          if (temp.getFlagNonCongruo().equals("0")) {
            rigaTabella.addElement("--");
            rigaTabella.addElement("--");
          }
          else {
            rigaTabella.addElement(temp.getRicavoMinimo());
            rigaTabella.addElement(temp.getRicavoStimato());
          }
        }
        else {
          rigaTabella.addElement("--");
          rigaTabella.addElement("--");
        }
        StringBuffer note = new StringBuffer();
        if (temp.getFlagTrasferito().equals("0")) {
          note.append("non trasferito");
        }
        else {
          note.append("trasferito");
        }
        if (temp.getFlagNonCalcolabile().equals("0")) {
          if (temp.getFlagNonCongruo().equals("0")) {
            note.append(" - congruo");
          }
          else {
            note.append(" - non congruo");
          }
          if (temp.getFlagNonCoerente().equals("0")) {
            note.append(" - coerente");
          }
          else {
            note.append(" - non coerente");
          }
        }
        else {
          note.append(" - non calcolato");
        }
        rigaTabella.addElement(note.toString());
      }
      else {
        rigaTabella.addElement("-");
        rigaTabella.addElement("-");
        rigaTabella.addElement("-");
        rigaTabella.addElement("eliminato");
      }
      result.addElement(rigaTabella);
    }
    return result;
  }

  /**
   *
   * @param righeDocumento Vector
   * @param listaTipoElenco Vector
   * @param tipoElenco String
   * @param codiceAttivita String
   * @return Vector
   */
  protected Vector creaRigheTabella(Vector righeDocumento, Vector listaTipoElenco,
                                  String tipoElenco, String codiceAttivita) {
    // Returns the rows for one activity code when one is given, or all rows when the chosen type
    // is the first list entry; any other type leaves null, which getDatiTabella treats as "nothing
    // to show".
    Vector righe = null;
    if (codiceAttivita != null) {
      righe = estraiPerCodiceAttivita(codiceAttivita);
    }
    else if (tipoElenco.equals( (String) listaTipoElenco.elementAt(0))) {
      righe = righeDocumento;
    }
    return righe;
  }

  /**
   * Returns false, and no panel is built, when there are no stored positions (after showing a
   * message) or when the dialog reports button 1.
   */
  protected boolean estraiDati(Vector parametri) {
    caricaElencoRiga();
    if (righeDocumento == null || righeDocumento.size() == 0) {
      Messaggio m = new Messaggio();
      Vector v = new Vector();
      v.addElement("");
      v.addElement("Non c'e' nessuna posizione da visualizzare!");
      m.lanciaMessaggio(MainCtrl.getFinestra(), v);
      return false;
    }
    // Opens the dialog on the first call; the user's choice is then read from the cached dialog.
    getDialog();
    if (this.dialog.getTastoPremuto() == 1) {
      return false;
    }
    pannelloAttivo = new FrmListePannello(getDatiTabella(), getNomiColonne(),
                                          getTestoLabel());
    pannelloAttivo.getAccessibleContext().setAccessibleName(
        "Form Pannello Liste");
    pannelloAttivo.getAccessibleContext().setAccessibleDescription(
        "Form Pannello Liste");
    impostaTabella( ( (FrmListePannello) pannelloAttivo).getTabellaEsterno());
    return true;
  }

  protected Vector estraiPerCodiceAttivita(String codiceAttivita) {
    // Keeps the original order; each element is read as a RigaFileGuida and compared by its
    // activity code.
    Vector result = new Vector(righeDocumento.size());
    for (int i = 0; i < righeDocumento.size(); i++) {
      if ( ( (RigaFileGuida) righeDocumento.elementAt(i)).getCodiceAttivita().
          equals(codiceAttivita)) {
        result.addElement(righeDocumento.elementAt(i));
      }
    }
    return result;
  }

  /**
   * Builds the rows only once; a null or empty selection returns null without caching, so the next
   * call tries again.
   */
  protected Vector getDatiTabella () {
    if (datiTabella == null) {
      Vector righe = creaRigheTabella(righeDocumento, getDialog().getPosizioni(),
                                    getDialog().getPosizione(), getDialog().getCodiceAttivita());
      if (righe == null || righe.size() == 0) {
        return null;
      }
      datiTabella = creaColonneTabella(righe);
    }
    return datiTabella;
  }

  /**
   * Created and shown only on the first call, with the choices offered by the subclass's filter;
   * every later getter reads from this same instance.
   */
  protected FrmListeDialog getDialog() {
    if (this.dialog == null) {
      AbstractFiltraListe fl = getFiltroListe();
      Object [] [] lista = fl.getListeScelta();
      this.dialog = new FrmListeDialog(MainCtrl.getFinestra(), "Visualizzazione",
                                    this, lista);
      dialog.getAccessibleContext().setAccessibleName("Dialog Posizioni");
      dialog.getAccessibleContext().setAccessibleDescription(
          "Dialog  scelta posizioni da visualizzare");
      dialog.setLocationRelativeTo(MainCtrl.getFinestra());
      dialog.show();
    }
    return dialog;
  }

  protected abstract AbstractFiltraListe getFiltroListe();

  protected Vector getNomiColonne() {
    Vector testata = new Vector();
    testata.addElement("   ");
    testata.addElement("Codice Fiscale");
    testata.addElement("Codice Studio");
    testata.addElement("Codice Attivita'");
    testata.addElement("Progressivo");
    testata.addElement("Anno Modello");
    testata.addElement("Denominazione/Cognome-Nome");
    testata.addElement("Importi in");
    testata.addElement("Ricavo/Compenso Dichiarato");
    testata.addElement("Ricavo/Compenso Minimo");
    testata.addElement("Ricavo/Compenso Puntuale");
    testata.addElement("Note");
    return testata;
  }

  /**
   * Implementazione del renderer. Dispone un JCheckBox nella prima colonna e
   * solamente label nelle altre colonne
   * @param table JTable
   * @param value Object
   * @param isSelected boolean
   * @param hasFocus boolean
   * @param row int
   * @param column int
   * @return Component
   */
  public Component getTableCellRendererComponent(JTable table, Object value,
                                                 boolean isSelected, boolean hasFocus,
                                                 int row,
                                                 int column) {
    // Column 0 shows a centred checkbox that mirrors the row selection; every other cell is an
    // opaque label holding the value as a String. Both use the lighter or darker light blue for
    // unselected or selected rows.
    if (column == 0) {
      JPanel panelCheck = new JPanel(new BorderLayout());
      panelCheck.getAccessibleContext().setAccessibleName(
          "Pannello di controllo");
      panelCheck.getAccessibleContext().setAccessibleDescription(
          "Pannello controllo");
      JCheckBox check = new JCheckBox();
      check.getAccessibleContext().setAccessibleName("Casella di controllo");
      check.getAccessibleContext().setAccessibleName("Casella di controllo");
      check.setSelected(isSelected);
      check.setHorizontalAlignment(SwingConstants.CENTER);
      if (isSelected) {
        check.setBackground(IConstGraphics.AZZURRO_INTERMEDIO_CHIARO);
      }
      else {
        check.setBackground(IConstGraphics.AZZURRO_CHIARO);
      }
      check.setOpaque(true);
      return check;
    }
    JLabel label = new JLabel();
    label.setOpaque(true);
    label.setText( (String) value);
    if (isSelected) {
      label.setBackground(IConstGraphics.AZZURRO_INTERMEDIO_CHIARO);
    }
    else {
      label.setBackground(IConstGraphics.AZZURRO_CHIARO);
    }
    return label;
  }

  /**
   * Joins the chosen position type and, when present, the activity code: type "X" with code "123"
   * gives "X : 123".
   */
  protected String getTestoLabel(){
    String label = getDialog().getPosizione();
    String codiceAttivita = getDialog().getCodiceAttivita();
    label += (codiceAttivita != null ? (" : " + codiceAttivita) : "");
    return label;
  }

  protected abstract void impostaTabella (GericoTable tabella);
  public boolean isVisualizzabile(){
    return true;
  }

  /**
   * Prints only when rows were built: the panel writes the table into an RptLibro backed by
   * liste.pdf in the print folder, and then the book is printed. Any error is only logged.
   */
  protected void stampa() {
  	  if ( datiTabella.size() > 0 ) {
        File file = new File(SystemPath.GERICO_STAMPE.concat("liste.pdf"));
        RptLibro libro = new RptLibro(file, MainCtrl.getFinestra());
        try {
          ( (FrmListePannello) pannelloAttivo).stampa(libro);
          libro.stampa();
        }
        catch (Throwable t) {
          t.printStackTrace();
        }
  	  }

  }
}
