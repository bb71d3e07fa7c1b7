/*
 * Turns the numeric fields of one position into three outputs for the Calcolo framework: eleven
 * fixed group descriptions, a vector of ten amounts from getAD, and a vector of twenty-seven
 * regression variables from getRegressione. Field values come from the inherited getDoubleValue,
 * and multi-field sums are evaluated by GestisciFormule.calcolaEspressione against getPosizione().
 * getRegressione first loads a table of provincial minima from
 * SystemPath.FILE_MINIMI_PROVINCIALI_VK18U, then uses those minima as floors for every
 * activity-mode term. Both vector methods catch any exception, log it through
 * MetodiUtili.logEccezioni and return whatever they had built. Neither vector carries labels, so
 * each value is identified only by its position.
 */
package calcolo;

import common.GestisciFormule;
import common.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

import libreria.io.SystemPath;

/**
 * Adds no fields of its own; getDoubleValue, getPosizione, min, max and
 * getMinimiProvincialiQuadroMultiplo all come from Calcolo, so every result depends on the state
 * held by the superclass for the position passed at construction.
 */
public class CalcoloVK18U extends Calcolo {
  /**
   * The position table is only handed to the superclass, and nothing is kept here, so every later
   * lookup goes through the inherited accessors.
   */
  public CalcoloVK18U(Hashtable posizione) {
    super(posizione);
  }

  /**
   * Builds a new array on each call, so a caller that edits the returned array does not change
   * what later calls return; the eleven strings always come back in the same order, so their
   * indexes must stay stable.
   */
  @Override
  public String[] getDescrizioniGruppiOmogenei() {
    return new String[] {
           "Architetti che operano prevalentemente in ambiti diversi dall’edilizia residenziale",
           "Architetti specializzati in urbanistica e pianificazione del territorio",
           "Giovani arch. spec. attività rilievi/grafica digitale che operano preval. per il committ. princ. (studi tecnici)",
           "Architetti specializzati nelle aree beni culturali ed ambiente",
           "Architetti che operano prevalentemente per enti pubblici",
           "Architetti che svolgono attività diversificate per il committente principale (studi tecnici)",
           "Architetti specializzati in edilizia residenziale",
           "Architetti che operano prevalentemente per imprese di costruzioni",
           "Architetti spec. allestimento di negozi/show room e di allestimenti provvisori (stand fieristici)",
           "Architetti spec. in arredamento, complementi per l’arredamento ed architettura di interni",
           "Architetti despecializzati"
  };  
  }
  
  /**
   * Produces ten amounts in a fixed order. The first four come straight from the percentage fields
   * D03301, D03501, D03601 and D03701. The last six are amounts reduced by the share those same
   * four percentages take. A failure part way through leaves only the entries already added.
   */
  @Override
  public Vector getAD() {
    // Entries are appended one by one inside the try, so if a lookup or formula throws, the
    // returned vector is shorter than ten and later positions are missing rather than zero.
    Vector vettAD = new Vector();
    // Any exception, including one raised by calcolaEspressione, stops the remaining additions;
    // the catch only logs, and the method still returns normally.
    try {
      // Takes the D03301 percent of D04401 and keeps the D00402 percent of it. For example, D04401
      // = 1000, D03301 = 20 and D00402 = 30 give 1000 × (20 × 30 / 100) / 100 = 60.
      vettAD.addElement(new Double(
                                    ( getDoubleValue("D04401")
                                    *                                                                   
                                    ( getDoubleValue("D03301")
                                    * getDoubleValue("D00402") / 100.0 )
                                    )
                                    /100.0
                              ));                            
      // Same base as the previous entry but keeps the complementary share 100 − D00402, so the two
      // entries always add up to D04401 × D03301 / 100. With the same numbers this gives 1000 ×
      // (20 × 70 / 100) / 100 = 140, and 60 + 140 = 200.
      vettAD.addElement(new Double(
                                    ( getDoubleValue("D04401")
                                    *                                                          
                                    ( getDoubleValue("D03301")
                                    * (100-getDoubleValue("D00402")) / 100.0
                                    ) 
                                    )
                                    /100.0
                              ));
      // Adds two percentage fields as they are, with no scaling and no reduction; the result stays
      // on the same 0–100 percentage scale as its inputs.
      vettAD.addElement(new Double(
                                     (  getDoubleValue("D03501")
                                        + getDoubleValue("D03601")
                                     )                    
                             ));
      // Passes D03701 through unchanged; it is also the last of the four percentages that reduce
      // the entries that follow.
      vettAD.addElement(new Double(getDoubleValue("D03701")));
      // le voci seguenti sono ridotte della quota percentuale D03301+D03501+D03601+D03701
      vettAD.addElement(new Double(
      
                                      ( getDoubleValue("D01601")
                                        * 
                                        ( 100  -
                                          GestisciFormule.calcolaEspressione("D03301+D03501+D03601+D03701"
                                                             , this.getPosizione())
                                        )/100.0
                                      )                             
                              ));
        // The four-field sum is evaluated by the formula helper and D18NEW01 is added before the
        // reduction. For example, a formula total of 200 plus D18NEW01 = 100 gives 300, which the
        // 0.75 factor above turns into 225.
        vettAD.addElement(new Double(
        
                                      ( GestisciFormule.calcolaEspressione("D01701+D01801+D01901+D02001"
                                                            ,this.getPosizione()) 
                                       + getDoubleValue("D18NEW01")
                                       )
                                       * 
                                       ( 100-
                                       (                                           
                                       GestisciFormule.calcolaEspressione("D03301+D03501+D03601+D03701"
                                                         , this.getPosizione())
                                       )  
                                       ) /100.0
                                     ));
         // Same reduction applied to D02201 + D02301. The formula string here has spaces around
         // the plus signs, unlike the other five reductions, but it names the same four fields.
         vettAD.addElement(new Double(
                                    ( getDoubleValue("D02201")
                                      + 
                                      getDoubleValue("D02301")
                                    )
                                    *
                                    ( 100-
                                      GestisciFormule.calcolaEspressione("D03301 + D03501 + D03601 + D03701"
                                                        , this.getPosizione())
                                    ) /100.0
                            ));
          // Sums three fields through the formula helper rather than through getDoubleValue. The
          // reduction factor is recomputed on each entry, so all six reduced entries share one
          // factor only if the position does not change during the call.
          vettAD.addElement(new Double(GestisciFormule.calcolaEspressione("D02101+D02401+D02501"
                                                           ,this.getPosizione())
                                                           * 
                                                         ( 100-
                                                         (GestisciFormule.calcolaEspressione("D03301+D03501+D03601+D03701"
                                                                             , this.getPosizione())
                                                         )
                                                         ) /100.0
                                                         ));                
          // Reduces D02601 + D03001 by the same combined percentage; with the 0.75 factor, a pair
          // totalling 80 gives 60.
          vettAD.addElement(new Double(
                                     ( getDoubleValue("D02601") + 
                                       getDoubleValue("D03001")
                                     )
                                     * 
                                     (100-
                                      (GestisciFormule.calcolaEspressione("D03301+D03501+D03601+D03701"
                                                           ,this.getPosizione())
                                      ) 
                                     ) /100.0              
                                    ));
           // Last of the six reduced entries; the vector reaches its full ten elements only if
           // this addition succeeds.
           vettAD.addElement(new Double(
                                        ( getDoubleValue("D02701") + 
                                          getDoubleValue("D02801")
                                        )
                                        * 
                                        
                                                  ( 100-
                                                  GestisciFormule.calcolaEspressione("D03301+D03501+D03601+D03701"
                                                                    ,this.getPosizione())
                                                  ) /100.0
                              ));
    }
    catch(Exception e) {MetodiUtili.logEccezioni(e); }
    // Returns the vector even after a logged exception, so callers can receive fewer than ten
    // entries.
    return vettAD;
  }
  
  /**
   * Builds twenty-seven regression variables. Nine stand-alone activity terms come first, then one
   * combined project term, then six more single terms, and finally eleven sums of the grouped
   * terms. Every term is scaled against a cap that differs between the groups, so the same
   * activity can contribute different values to different entries.
   */
  @Override
  public Vector getRegressione() {
    // Stays empty until every term has been computed, because all additions come after the
    // calculations.
    Vector variabiliReg = new Vector();  
    //minimi provinciali
    double [] minimiProvincialiD=null;
        
   // If anything inside fails, the exception is caught before any element is added. That includes
   // a missing or short minima table, or a failing field lookup. The method then returns an empty
   // vector rather than a partial one.
   try{
     //Min provinciali
     minimiProvincialiD=this.getMinimiProvincialiQuadroMultiplo(SystemPath.FILE_MINIMI_PROVINCIALI_VK18U, "B00101", new String[] {"B00101"});          
     // The twenty minima are bound by position alone, indexes 0 to 19, so the order of columns in
     // the minima file must match this list. Each local is the floor for the per-unit amount of
     // exactly one activity mode below.
     double MODATT_FATTIBILITA_PR = minimiProvincialiD[0];
     double MODATT_PROG_URBANISTICA_PR = minimiProvincialiD[1];
     double MODATT_PROG_NEW_OPERA_PR = minimiProvincialiD[2];
     double MODATT_PROG_RESTAURO_PR = minimiProvincialiD[3];
     double MODATT_RILIEVO_PR = minimiProvincialiD[4];
     double MODATT_DIREZ_LAVORO_PR = minimiProvincialiD[5];
     double MODATT_COLLAUDO_PR = minimiProvincialiD[6];
     double MODATT_STIMA_PR = minimiProvincialiD[7];
     double MODATT_CONSUL_TECNICA_PR = minimiProvincialiD[8];
     double MODATT_CONTENZIOSO_PR = minimiProvincialiD[9];
     double MODATT_ARBITRATO_PR = minimiProvincialiD[10];
     double MODATT_CONSULENZA_PR = minimiProvincialiD[11];
     double MODATT_GESTIONE_SICUREZZA_PR = minimiProvincialiD[12];
     double MODATT_IMPATTO_AMBIENTALE_PR = minimiProvincialiD[13];
     double MODATT_PREDISP_DIA_PR = minimiProvincialiD[14];
     double MODATT_TABELLA_MILLES_PR = minimiProvincialiD[15];
     double MODATT_AMMINIS_CATASTALI_PR = minimiProvincialiD[16];
     double MODATT_DOCENZA_CONVEGNO_PR = minimiProvincialiD[17];
     double MODATT_PARTECIPAZ_PR = minimiProvincialiD[18];
     double MODATT_ALTRO_PR = minimiProvincialiD[19];    
    
    // ogni modalità: qz x (min(max(G00101 x %/100 / qz, minimo provinciale), soglia) / soglia), 0 se qz <= 0
    
    double MODATT_CONTENZIOSO_W1 = (
                                         (//se qzcontenzioso > 0 allora ...
                                          ((this.getDoubleValue("D00901"))>0)?
                                             (this.getDoubleValue("D00901") * 
                                                (min(  max(   
                                                              (this.getDoubleValue("G00101"))
                                                              *
                                                              (this.getDoubleValue("D00902") / 100.0 )  //(%contenzioso)
                                                              /
                                                              this.getDoubleValue("D00901")
                                                           ,MODATT_CONTENZIOSO_PR
                                                        ),21661.0)
                                                  / 21661.0)
                                             ):0
                                       ));
    // Arbitration term on the same 21661 cap. A qz of zero or below yields 0, and a per-unit
    // amount below MODATT_ARBITRATO_PR is raised to that minimum. For example, a per-unit amount
    // of 3000 with a minimum of 5000 gives qz × 5000 / 21661 ≈ qz × 0.231.
    double MODATT_ARBITRATO_W1 = (
                                         (//se qzarbitrato > 0 allora ...
                                          ((this.getDoubleValue("D01001"))>0)?
                                            (this.getDoubleValue("D01001") * 
                                                (min(  max(   
                                                              (this.getDoubleValue("G00101"))
                                                              *
                                                              (this.getDoubleValue("D01002") / 100.0 )  //(%arbitrato)
                                                              /
                                                              this.getDoubleValue("D01001")
                                                           ,MODATT_ARBITRATO_PR
                                                        ),21661.0)
                                                  / 21661.0)
                                             ):0
                                       ));
    // Uses the 22323 cap shared by all the W3 terms. Because min caps the amount before dividing
    // by the same cap, the result never exceeds D01501 itself.
    double MODATT_ALTRO_NEW_W3 = (
                                    ((this.getDoubleValue("D01501"))>0)?//se qzaltro > 0 allora ...
                                        this.getDoubleValue("D01501") * 
                                                    (min(  max(   
                                                                  (this.getDoubleValue("G00101"))
                                                                  *
                                                                  (this.getDoubleValue("D01502") / 100.0 )  //(%altro)
                                                                  /
                                                                  this.getDoubleValue("D01501")
                                                               ,MODATT_ALTRO_PR
                                                            ),22323.0)
                                                  / 22323.0
                                        ):0
                                   );    
    // Collaudo on the W3 cap; this value appears only inside two of the grouped sums, while the
    // stand-alone collaudo entry uses its own 8584 cap.
    double MODATT_COLLAUDO_W3 = (
                                         (//se qzcollaudo > 0 allora ...
                                          ((this.getDoubleValue("D00601"))>0)?
                                            (this.getDoubleValue("D00601") *
                                                (min(  max(   
                                                              (this.getDoubleValue("G00101"))
                                                              *
                                                              (this.getDoubleValue("D00602") / 100.0 )  //(%collaudo)
                                                              /
                                                              this.getDoubleValue("D00601")
                                                           ,MODATT_COLLAUDO_PR
                                                        ),22323.0)
                                                  / 22323.0)
                                            ):0
                                       ));
    // Same inputs as the W1 contenzioso term but divided by 22323. The per-unit 10000 from the
    // earlier example gives 10000 / 22323 ≈ 0.448, times qz 2 ≈ 0.896. This is slightly below the
    // W1 value because the cap is higher.
    double MODATT_CONTENZIOSO_W3 = (
                                         (//se qzcontenzioso > 0 allora ...
                                          ((this.getDoubleValue("D00901"))>0)?
                                                (
                                                    this.getDoubleValue("D00901")*
                                                    (min(  max(   
                                                                  (this.getDoubleValue("G00101"))
                                                                  *
                                                                  (this.getDoubleValue("D00902") / 100.0 )  //(%contenzioso)
                                                                  /
                                                                  this.getDoubleValue("D00901")
                                                               ,MODATT_CONTENZIOSO_PR
                                                            ),22323.0)
                                                      / 22323.0)
                                                    ):0    
                                       ));
    // Arbitration again, on the W3 cap; together with the W1 version and the stand-alone version
    // on the 9993 cap, the same three fields feed three different scalings.
    double MODATT_ARBITRATO_W3 = (
                                         (//se qzarbitrato > 0 allora ...
                                          ((this.getDoubleValue("D01001"))>0)?
                                            (this.getDoubleValue("D01001") * 
                                                (min(  max(   
                                                              (this.getDoubleValue("G00101"))
                                                              *
                                                              (this.getDoubleValue("D01002") / 100.0 )  //(%arbitrato)
                                                              /
                                                              this.getDoubleValue("D01001")
                                                           ,MODATT_ARBITRATO_PR
                                                        ),22323.0)
                                                  / 22323.0)
                                             ):0
                                       ));
    // Impact term on the 22323 cap. The stand-alone impact term computed later uses the same cap
    // and the same fields, so the two always hold equal values.
    double MODATT_IMPATTO_AMBIENTALE_W3 = (
                                                  (//se qzimpatto ambientale > 0 allora ...
                                                    ((this.getDoubleValue("D01401"))>0)?
                                                    (this.getDoubleValue("D01401") * 
                                                        (min(  max(   
                                                                      (this.getDoubleValue("G00101"))
                                                                      *
                                                                      (this.getDoubleValue("D01402") / 100.0 ) //(%impatto)
                                                                      /
                                                                      this.getDoubleValue("D01401")
                                                                   ,MODATT_IMPATTO_AMBIENTALE_PR
                                                                ),22323.0)
                                                          / 22323.0)
                                                    ):0
                                             ));
    // Uses the composite fields D14NEW0101 as the quantity and D14NEW0102 as the percentage of
    // G00101. The guard on the quantity is what keeps the later division by D14NEW0101 from
    // running on zero.
    double MODATT_PREDISP_DIA_NEW_W1 = (
                                             (//se qzpredisposizione > 0 allora ...
                                              ((this.getDoubleValue("D14NEW0101"))>0)?
                                                (this.getDoubleValue("D14NEW0101") * 
                                                    (min(  max(   
                                                                  (this.getDoubleValue("G00101"))
                                                                  *
                                                                  (this.getDoubleValue("D14NEW0102") / 100.0 )  //(%predisposizione)
                                                                  /
                                                                  this.getDoubleValue("D14NEW0101")
                                                               ,MODATT_PREDISP_DIA_PR
                                                            ),21661.0)
                                                    / 21661.0)
                                               ):0
                                         ));
    // Millesimal-table term on the 21661 cap, floored by MODATT_TABELLA_MILLES_PR. It enters every
    // one of the W1 groupings below.
    double MODATT_TABELLA_MILLES_NEW_W1 = (
                                                  (//se qzmillesimali > 0 allora ...
                                                   ((this.getDoubleValue("D14NEW0201"))>0)?
                                                    (this.getDoubleValue("D14NEW0201") * 
                                                        (min( max(
                                                                 (this.getDoubleValue("G00101"))
                                                                 *
                                                                 (this.getDoubleValue("D14NEW0202") / 100.0 ) //(%tabelle millesimali)
                                                                 /
                                                                 this.getDoubleValue("D14NEW0201")
                                                                 ,MODATT_TABELLA_MILLES_PR
                                                               ),21661.0)
                                                    / 21661.0)
                                               ):0
                                        ));
    // Participation term on the 21661 cap. Like the millesimal and altro W1 terms, it is part of
    // every W1 sum.
    double MODATT_PARTECIPAZ_NEW_W1 = (
                                          (//se qzpartecipazione > 0 allora ...
                                            ((this.getDoubleValue("D14NEW0501"))>0)?
                                              (this.getDoubleValue("D14NEW0501") * 
                                                (min(  max(   
                                                              (this.getDoubleValue("G00101"))
                                                              *
                                                              (this.getDoubleValue("D14NEW0502") / 100.0 ) //(%partecipazione)
                                                              /
                                                              this.getDoubleValue("D14NEW0501")
                                                            ,MODATT_PARTECIPAZ_PR
                                                         ),21661.0)
                                                 / 21661.0)
                                          ):0
                                    ));
    // W3 counterpart of the DIA preparation term; for the same inputs it is never larger than the
    // W1 value, since dividing by a higher cap can only shrink the ratio.
    double MODATT_PREDISP_DIA_NEW_W3 = (
                                        (//se qzpredisposizione > 0 allora ...
                                         ((this.getDoubleValue("D14NEW0101"))>0)?
                                           (this.getDoubleValue("D14NEW0101") * 
                                                    (min(  max(   
                                                                  (this.getDoubleValue("G00101"))
                                                                  *
                                                                  (this.getDoubleValue("D14NEW0102") / 100.0 ) //(%predisposizione)
                                                                  /
                                                                  this.getDoubleValue("D14NEW0101")
                                                                ,MODATT_PREDISP_DIA_PR
                                                             ),22323.0)
                                                    / 22323.0)
                                           ):0
                                    ));
    // Millesimal-table term on the 22323 cap. It appears in every W3 sum.
    double MODATT_TABELLA_MILLES_NEW_W3 = (
                                             (//se qzmillesimali > 0 allora ...
                                              ((this.getDoubleValue("D14NEW0201"))>0)?
                                                (this.getDoubleValue("D14NEW0201") * 
                                                 (min( max(
                                                            (this.getDoubleValue("G00101"))
                                                            *
                                                            (this.getDoubleValue("D14NEW0202") / 100.0 ) //(%tabelle millesimali)
                                                            /
                                                            this.getDoubleValue("D14NEW0201")
                                                            ,MODATT_TABELLA_MILLES_PR
                                                          ),22323.0)
                                                   / 22323.0)
                                              ):0
                                         ));
    // Participation term on the 22323 cap, floored by MODATT_PARTECIPAZ_PR.
    double MODATT_PARTECIPAZ_NEW_W3 = (
                                         (//se qzpartecipazione > 0 allora ...
                                          ((this.getDoubleValue("D14NEW0501"))>0)?
                                            (this.getDoubleValue("D14NEW0501") * 
                                              (min(  max(   
                                                            (this.getDoubleValue("G00101"))
                                                            *
                                                            (this.getDoubleValue("D14NEW0502") / 100.0 ) //(%partecipazione)
                                                            /
                                                            this.getDoubleValue("D14NEW0501")
                                                         ,MODATT_PARTECIPAZ_PR
                                                      ),22323.0)
                                                    / 22323.0)
                                           ):0
                                    ));
    // Altro on the 21661 cap; it is the first addend in every W1 sum below.
    double MODATT_ALTRO_NEW_W1 = (
                                    ((this.getDoubleValue("D01501"))>0)?//se qzaltro > 0 allora ...
                                        (this.getDoubleValue("D01501") * 
                                                    (min(  max(   
                                                                  (this.getDoubleValue("G00101"))
                                                                  *
                                                                  (this.getDoubleValue("D01502") / 100.0 )  //(%altro)
                                                                  /
                                                                  this.getDoubleValue("D01501")
                                                               ,MODATT_ALTRO_PR
                                                            ),21661.0)
                                                    / 21661.0)
                                        ):0
                                   );
    // New-works design term on the 28729 cap. For example, D00201 = 1, G00101 = 100000 and D00202
    // = 50 give a per-unit amount of 50000, capped to 28729, so the term is exactly 1. It is never
    // added on its own, only together with the urbanistica term.
    double MODATT_PROG_NEW_OPERA_WW = (
                                         ((this.getDoubleValue("D00201"))>0)?
                                            (this.getDoubleValue("D00201") * 
                                                (min(  max(   
                                                              (this.getDoubleValue("G00101"))
                                                              *
                                                              (this.getDoubleValue("D00202") / 100.0 )  //(%programmazione relativa a nuove opere)
                                                              /
                                                              this.getDoubleValue("D00201")
                                                           ,MODATT_PROG_NEW_OPERA_PR
                                                        ),28729.0)
                                                    / 28729.0)
                                            ):0
                                         );
   // Urban-planning design term with the same 28729 cap, read from D01NEW01 and D01NEW02. Summed
   // with the previous term into a single regression variable, so that variable can reach D00201 +
   // D01NEW01.
   double MODATT_PROG_URBANISTICA_WW = (
                                           (this.getDoubleValue("D01NEW01")>0)?
                                              (this.getDoubleValue("D01NEW01") * 
                                                 (min(  max(   
                                                               (this.getDoubleValue("G00101"))
                                                               *
                                                               (this.getDoubleValue("D01NEW02") / 100.0 )  //(%programmazione relativa a urbanistica)
                                                               /
                                                               this.getDoubleValue("D01NEW01")
                                                               ,MODATT_PROG_URBANISTICA_PR
                                                           ),28729.0)
                                                    / 28729.0)
                                            ):0
                                        );
   
   // Teaching and conference term on the 21661 cap. Its stand-alone counterpart on the 5952 cap is
   // added separately.
   double MODATT_DOCENZA_CONVEGNO_NEW_W1=(
                                           (//se qzdocenza-convegno > 0 allora ...
                                            ((this.getDoubleValue("D14NEW0401"))>0)?
                                              (this.getDoubleValue("D14NEW0401") * 
                                                    (min(  max(   
                                                                  (this.getDoubleValue("G00101"))
                                                                  *
                                                                  (this.getDoubleValue("D14NEW0402") / 100.0 )  //(%docenza)
                                                                  /
                                                                  this.getDoubleValue("D14NEW0401")
                                                                 ,MODATT_DOCENZA_CONVEGNO_PR
                                                              ),21661.0)
                                                      / 21661.0)
                                             ):0
                                        )); 
   
    // Cadastral administration term on the 21661 cap; it uses the same fields as the stand-alone
    // version on the 3000 cap.
    double MODATT_AMMINIS_CATASTALI_NEW_W1=(
                                               (//se qzamministrazioni catastali > 0 allora ...
                                                ((this.getDoubleValue("D14NEW0301"))>0)?
                                                  (this.getDoubleValue("D14NEW0301") * 
                                                        (min( max(
                                                                  (this.getDoubleValue("G00101"))
                                                                  *
                                                                  (this.getDoubleValue("D14NEW0302") / 100.0 ) //(%amministrazioni catastali)
                                                                  /
                                                                  this.getDoubleValue("D14NEW0301")
                                                            ,MODATT_AMMINIS_CATASTALI_PR),21661.0)
                                                        / 21661.0)
                                                 ):0
                                            ));  
   // Teaching and conference term on the 22323 cap, included in every W3 sum.
   double MODATT_DOCENZA_CONVEGNO_NEW_W3=(
                                          (//se qzdocenza-convegno > 0 allora ...
                                           ((this.getDoubleValue("D14NEW0401"))>0)?
                                             (this.getDoubleValue("D14NEW0401") * 
                                                    (min(  max(   
                                                                  (this.getDoubleValue("G00101"))
                                                                  *
                                                                  (this.getDoubleValue("D14NEW0402") / 100.0 )  //(%docenza)
                                                                  /
                                                                  this.getDoubleValue("D14NEW0401")
                                                                ,MODATT_DOCENZA_CONVEGNO_PR
                                                            ),22323.0)
                                                  / 22323.0)
                                                ):0
                                          ));
   // Cadastral administration term on the 22323 cap, included in every W3 sum.
   double MODATT_AMMINIS_CATASTALI_NEW_W3=(
                                           (//se qzamministrazioni catastali > 0 allora ...
                                            ((this.getDoubleValue("D14NEW0301"))>0)?
                                              (this.getDoubleValue("D14NEW0301") * 
                                                    (min( max(
                                                              (this.getDoubleValue("G00101"))
                                                              *
                                                              (this.getDoubleValue("D14NEW0302") / 100.0 ) //(%amministrazioni catastali)
                                                              /
                                                              this.getDoubleValue("D14NEW0301")
                                                        ,MODATT_AMMINIS_CATASTALI_PR),22323.0)
                                                    / 22323.0)
                                                ):0
                                          ));
     // Safety-management term on the 22323 cap. It is added only to the last and largest W3 sum.
     double MODATT_GESTIONE_SICUREZZA_W3=(
                                          (//se qzGestisciSicurezza > 0 allora ...
                                           ((this.getDoubleValue("D11NEW01"))>0)?
                                             (this.getDoubleValue("D11NEW01") * 
                                                    (min(  max(   
                                                                  (this.getDoubleValue("G00101"))
                                                                  *
                                                                  (this.getDoubleValue("D11NEW02") / 100.0 )  //(%Gest.sicurezza)
                                                                  /
                                                                  this.getDoubleValue("D11NEW01")  
                                                                ,MODATT_GESTIONE_SICUREZZA_PR
                                                            ),22323.0)
                                                  / 22323.0)
                                                ):0
                                          ));                                
 // Stand-alone arbitration term on its own 9993 cap. With a lower cap, the same per-unit amount
 // saturates sooner than in the W1 or W3 versions: a per-unit amount of 10000 already gives the
 // full qz.
 double MODATT_ARBITRATO_W = (
                               (//se qzarbitrato > 0 allora ...
                                ((this.getDoubleValue("D01001"))>0)?
                                 (this.getDoubleValue("D01001") * 
                                   (min(  max(   
                                                 (this.getDoubleValue("G00101"))
                                                 *
                                                 (this.getDoubleValue("D01002") / 100.0 )  //(%arbitrato)
                                                 /
                                                 this.getDoubleValue("D01001")
                                              ,MODATT_ARBITRATO_PR
                                         ),9993.0)
                                    / 9993.0)
                                 ):0
                               ));
    
   // Stand-alone collaudo term on the 8584 cap. For example, qz 1 with a per-unit amount of 4292
   // gives 0.5.
   double MODATT_COLLAUDO_W = (
                                 (//se qzcollaudo > 0 allora ...
                                  ((this.getDoubleValue("D00601"))>0)?
                                  (this.getDoubleValue("D00601")*
                                   (min( max(   
                                                  (this.getDoubleValue("G00101"))
                                                  *
                                                  (this.getDoubleValue("D00602") / 100.0 )  //(%collaudo)
                                                  /
                                                  this.getDoubleValue("D00601")  
                                               ,MODATT_COLLAUDO_PR
                                          ),8584.0)
                                     / 8584.0)
                                   ):0
                                 ));
     
  // Consulting term on the 14317 cap, using D01101 as quantity and D01102 as percentage.
  double MODATT_CONSULENZA_W = (
                                 (//se QZconsulenza > 0 allora ...
                                   ((this.getDoubleValue("D01101"))>0)?
                                    (this.getDoubleValue("D01101") *
                                      (min( max(
                                                  (this.getDoubleValue("G00101"))
                                                  *
                                                  (this.getDoubleValue("D01102") / 100.0)  //(%consulenza)
                                                  /
                                                  (this.getDoubleValue("D01101")) 
                                              ,MODATT_CONSULENZA_PR
                                         ),14317.0)
                                     / 14317.0)
                                   ):0
                                ));
   
     
    
   // Technical consulting term on the 6716 cap, floored by MODATT_CONSUL_TECNICA_PR. If the
   // minimum is above the cap, min returns the cap and the term equals qz regardless of turnover.
   double MODATT_CONSUL_TECNICA_W=(
                                    ( //se qzconsulenza tecnica > 0 allora ...
                                      ((this.getDoubleValue("D00801"))>0)?
                                      (this.getDoubleValue("D00801") *
                                       ( min( max(   
                                                        (this.getDoubleValue("G00101"))
                                                        *
                                                        (this.getDoubleValue("D00802") / 100.0 )  //(%consulenza tecnica)
                                                        /
                                                        this.getDoubleValue("D00801")
                                                    ,MODATT_CONSUL_TECNICA_PR
                                              ),6716.0)
                                      /6716.0)
                                   ):0
                                  ));
     
     
    // Stand-alone contenzioso term on the 7366 cap. The extra parentheses do not change the
    // arithmetic: it is still qz times the capped per-unit amount over the cap.
    double MODATT_CONTENZIOSO_W=(
                                (//se qzcontenzioso > 0 allora ...
                                 ((this.getDoubleValue("D00901"))>0)?
                                    (
                                        ( this.getDoubleValue("D00901")*
                                         (
                                           (      min( max(   
                                                              (this.getDoubleValue("G00101"))
                                                              *
                                                              (this.getDoubleValue("D00902") / 100.0 )  //(%contenzioso)
                                                              /
                                                              this.getDoubleValue("D00901")
                                                            ,MODATT_CONTENZIOSO_PR
                                                      ),7366.0)
                                              / 7366.0)
                                          )
                                         )
                                    ):0    
                                 ));
     
     
    // Works-supervision term on the 15000 cap. For example, qz 3 with a per-unit amount of 6000
    // gives 3 × 6000 / 15000 = 1.2.
    double MODATT_DIREZ_LAVORO_W=(
                                  (//se qzdirez lavori > 0 allora ...
                                    ((this.getDoubleValue("D00501"))>0)?
                                    (this.getDoubleValue("D00501") *
                                      (min(  max(   
                                                      (this.getDoubleValue("G00101"))
                                                      *
                                                      (this.getDoubleValue("D00502") / 100.0 ) //(%direz lavori)
                                                      /
                                                      this.getDoubleValue("D00501")
                                                   ,MODATT_DIREZ_LAVORO_PR
                                            ),15000.0)
                                       / 15000.0)
                                    ):0
                                ));    
    // Feasibility term on the 19150 cap, using D00101 and D00102.
    double MODATT_FATTIBILITA_W=(
                         ((this.getDoubleValue("D00101"))>0)?//se qzfattibilita > 0 allora ...
                                  (this.getDoubleValue("D00101")*
                                   (min( max(   
                                                  (this.getDoubleValue("G00101"))
                                                  *
                                                  (this.getDoubleValue("D00102") / 100.0 ) //(%Fattibilità)
                                                  /
                                                  this.getDoubleValue("D00101")
                                            
                                               ,MODATT_FATTIBILITA_PR),19150.0)
                                   /19150.0)
                                 ):0);  
                                                    
     
    // Stand-alone safety-management term on the 12556 cap, computed from the same fields as the W3
    // version.
    double MODATT_GESTIONE_SICUREZZA_W=(
                                          (//se qzGestisciSicurezza > 0 allora ...
                                           ((this.getDoubleValue("D11NEW01"))>0)?
                                             (this.getDoubleValue("D11NEW01") * 
                                                    (min(  max(   
                                                                  (this.getDoubleValue("G00101"))
                                                                  *
                                                                  (this.getDoubleValue("D11NEW02") / 100.0 )  //(%Gest.sicurezza)
                                                                  /
                                                                  this.getDoubleValue("D11NEW01") 
                                                                ,MODATT_GESTIONE_SICUREZZA_PR
                                                            ),12556.0)
                                                  / 12556.0)
                                                ):0
                                          ));
    
   // Stand-alone impact term; it uses the 22323 cap like the W3 impact term, so both carry the
   // same value into different entries.
   double MODATT_IMPATTO_AMBIENTALE_W = (
                                               (//se qzimpatto ambientale > 0 allora ...
                                                 ((this.getDoubleValue("D01401"))>0)?
                                                 (this.getDoubleValue("D01401") * 
                                                    (min(  max(   
                                                                  (this.getDoubleValue("G00101"))
                                                                  *
                                                                  (this.getDoubleValue("D01402") / 100.0 ) //(%impatto)
                                                                  /
                                                                  this.getDoubleValue("D01401") 
                                                               ,MODATT_IMPATTO_AMBIENTALE_PR
                                                            ),22323.0)
                                                      / 22323.0)
                                                 ):0
                                              ));
     
   // Restoration design term on the 19807 cap, floored by MODATT_PROG_RESTAURO_PR.
   double MODATT_PROG_RESTAURO_W = (
                                     ((this.getDoubleValue("D00301"))>0)//se qzrestauro > 0 allora ...
                                         ?
                                         (this.getDoubleValue("D00301")
                                                    *
                                                    (min(  max(   
                                                               (this.getDoubleValue("G00101"))
                                                               *
                                                               (this.getDoubleValue("D00302") / 100.0 ) //(%restauro)
                                                                /
                                                               this.getDoubleValue("D00301" ) 
                                                              ,MODATT_PROG_RESTAURO_PR
                                                       ),19807.0)
                                                       /19807.0)                              
                                         )
                                        :0
                                     );
    
     // Survey term on the 6328 cap, using D00401 as quantity and D00402 as percentage. D00402 also
     // splits the first two getAD entries.
     double MODATT_RILIEVO_W=(
                              (//se qzrilievo > 0 allora ...
                                ((this.getDoubleValue("D00401"))>0)?
                                (this.getDoubleValue("D00401") * 
                                   (min( max(   
                                                  (this.getDoubleValue("G00101"))
                                                  *
                                                  (this.getDoubleValue("D00402") / 100.0 )  //(%rilievo)
                                                  /
                                                  this.getDoubleValue("D00401") 
                                              ,MODATT_RILIEVO_PR
                                         ),6328.0)
                                     / 6328.0)
                                ):0
                              ));
     
     
    // Cost-estimate term on the 6070 cap.
    double MODATT_STIMA_W=(
                                (//se qzstima costi > 0 allora ...
                                  ((this.getDoubleValue("D00701"))>0)?
                                  (this.getDoubleValue("D00701") *
                                    (min( max(   
                                                   (this.getDoubleValue("G00101"))
                                                   *
                                                   (this.getDoubleValue("D00702") / 100.0 )  //(%stima costi)
                                                   /
                                                   this.getDoubleValue("D00701")
                                               ,MODATT_STIMA_PR
                                         ),6070.0)
                                      / 6070.0)
                                  ):0
                                ));
    
     // Cadastral administration on a 3000 cap. For example, qz 1, G00101 = 20000 and 10 percent
     // give 2000 / 3000 ≈ 0.667. At 20 percent the per-unit amount is 4000, which is capped, so
     // the term is 1.
     double QZ_AMMINIS_CATASTALI_NEW_W = (
                                             (//se qzamministrazioni catastali > 0 allora ...
                                              ((this.getDoubleValue("D14NEW0301"))>0)?
                                              (this.getDoubleValue("D14NEW0301") * 
                                                (min( max(
                                                          (this.getDoubleValue("G00101"))
                                                          *
                                                          (this.getDoubleValue("D14NEW0302") / 100.0 ) //(%amministrazioni catastali)
                                                          /
                                                          this.getDoubleValue("D14NEW0301")
                                                       ,MODATT_AMMINIS_CATASTALI_PR),3000.0)
                                                / 3000.0)
                                              ):0
                                        ));  
    
   // Teaching and conference on the 5952 cap. Its value is added as a stand-alone entry, unlike
   // its W1 and W3 versions, which appear only inside sums.
   double QZ_DOCENZA_CONVEGNO_NEW_W=(
                                      (//se qzdocenza-convegno > 0 allora ...
                                       ((this.getDoubleValue("D14NEW0401"))>0)?
                                        (this.getDoubleValue("D14NEW0401") * 
                                          (min(  max(   
                                                        (this.getDoubleValue("G00101"))
                                                        *
                                                        (this.getDoubleValue("D14NEW0402") / 100.0 )  //(%docenza)
                                                        /
                                                        this.getDoubleValue("D14NEW0401") 
                                                     ,MODATT_DOCENZA_CONVEGNO_PR
                                                  ),5952.0)
                                           / 5952.0)
                                       ):0
                                  )); 
   
   
     // DIA preparation on the 3603 cap; this is the last of the single-activity terms before the
     // grouped sums.
     double QZ_PREDISP_DIA_NEW_W = (
                                   (//se qzpredisposizione > 0 allora ...
                                    ((this.getDoubleValue("D14NEW0101"))>0)?
                                      (this.getDoubleValue("D14NEW0101") * 
                                          (min(  max(   
                                                        (this.getDoubleValue("G00101"))
                                                        *
                                                        (this.getDoubleValue("D14NEW0102") / 100.0 )  //(%predisposizione)
                                                        /
                                                        this.getDoubleValue("D14NEW0101") 
                                                     ,MODATT_PREDISP_DIA_PR
                                                  ),3603.0)
                                       / 3603.0)
                                    ):0
                                ));
    
   // Stand-alone terms begin here at index 0. Their order fixes which index each variable takes in
   // the returned vector, and the combined new-works and urbanistica value takes index 9.
   variabiliReg.addElement(new Double(MODATT_ARBITRATO_W));
   variabiliReg.addElement(new Double(MODATT_COLLAUDO_W));
   variabiliReg.addElement(new Double(MODATT_CONSULENZA_W));
   variabiliReg.addElement(new Double(MODATT_CONSUL_TECNICA_W));
   variabiliReg.addElement(new Double(MODATT_CONTENZIOSO_W));
   variabiliReg.addElement(new Double(MODATT_DIREZ_LAVORO_W));
   variabiliReg.addElement(new Double(MODATT_FATTIBILITA_W));
   variabiliReg.addElement(new Double(MODATT_GESTIONE_SICUREZZA_W));
   variabiliReg.addElement(new Double(MODATT_IMPATTO_AMBIENTALE_W));
   //nuove opere + urbanistica
   variabiliReg.addElement(new Double((MODATT_PROG_NEW_OPERA_WW+MODATT_PROG_URBANISTICA_WW)));
   // Indexes 10 to 12 hold restoration, survey and cost estimate, each on its own cap.
   variabiliReg.addElement(new Double(MODATT_PROG_RESTAURO_W));
   variabiliReg.addElement(new Double(MODATT_RILIEVO_W));
   variabiliReg.addElement(new Double(MODATT_STIMA_W));
   // Indexes 13 to 15 hold the three single terms with the smallest caps: cadastral, teaching and
   // DIA preparation.
   variabiliReg.addElement(new Double(QZ_AMMINIS_CATASTALI_NEW_W));
   variabiliReg.addElement(new Double(QZ_DOCENZA_CONVEGNO_NEW_W));
   variabiliReg.addElement(new Double(QZ_PREDISP_DIA_NEW_W));
   
           
    // Index 16 is the sum of the three W1 terms shared by every W1 grouping; it is bounded by
    // D01501 + D14NEW0201 + D14NEW0501.
    variabiliReg.addElement(new Double (
                                        MODATT_ALTRO_NEW_W1  
                                        +
                                        MODATT_TABELLA_MILLES_NEW_W1  
                                        +
                                        MODATT_PARTECIPAZ_NEW_W1
                                       ));
    // Index 17 adds eight W3 terms. Collaudo, DIA preparation and safety management are left out,
    // and those are the terms that set it apart from the other W3 sums.
    variabiliReg.addElement(new Double (
                                        MODATT_ALTRO_NEW_W3
                                        +                                            
                                        MODATT_CONTENZIOSO_W3
                                        +
                                        MODATT_ARBITRATO_W3  
                                        +
                                        MODATT_IMPATTO_AMBIENTALE_W3
                                        +
                                        MODATT_TABELLA_MILLES_NEW_W3  
                                        +
                                        MODATT_PARTECIPAZ_NEW_W3
                                        +
                                        MODATT_DOCENZA_CONVEGNO_NEW_W3
                                        +
                                        MODATT_AMMINIS_CATASTALI_NEW_W3
                                       ));          
                                       
    // Index 18 adds the same three W1 terms as index 16, so the two entries always hold equal
    // values.
    variabiliReg.addElement(new Double (
                                        MODATT_ALTRO_NEW_W1  
                                        +
                                        MODATT_TABELLA_MILLES_NEW_W1  
                                        +
                                        MODATT_PARTECIPAZ_NEW_W1
                                       ));                                                                               
    // Index 19 adds eight W1 terms, every W1 term computed above.
    variabiliReg.addElement(new Double (
                                        MODATT_ALTRO_NEW_W1
                                        +
                                        MODATT_CONTENZIOSO_W1                                            
                                        +
                                        MODATT_ARBITRATO_W1  
                                        +
                                        MODATT_PREDISP_DIA_NEW_W1
                                        +
                                        MODATT_TABELLA_MILLES_NEW_W1  
                                        +
                                        MODATT_PARTECIPAZ_NEW_W1
                                        +
                                        MODATT_DOCENZA_CONVEGNO_NEW_W1
                                        +
                                        MODATT_AMMINIS_CATASTALI_NEW_W1
                                       ));
    // Index 20 is the eight-term W3 sum plus collaudo and DIA preparation, ten terms in all.
    variabiliReg.addElement(new Double (
                                        MODATT_ALTRO_NEW_W3
                                         +          
                                        MODATT_COLLAUDO_W3 
                                        +                                            
                                        MODATT_CONTENZIOSO_W3
                                        +
                                        MODATT_ARBITRATO_W3  
                                        +
                                        MODATT_IMPATTO_AMBIENTALE_W3
                                        +
                                        MODATT_PREDISP_DIA_NEW_W3
                                        +
                                        MODATT_TABELLA_MILLES_NEW_W3  
                                        +
                                        MODATT_PARTECIPAZ_NEW_W3
                                        +
                                        MODATT_DOCENZA_CONVEGNO_NEW_W3
                                        +
                                        MODATT_AMMINIS_CATASTALI_NEW_W3
                                       ));
    // Index 21 repeats exactly the eight W1 terms of index 19, so the two are always equal.
    variabiliReg.addElement(new Double (
                                        MODATT_ALTRO_NEW_W1
                                        +
                                        MODATT_CONTENZIOSO_W1                                            
                                        +
                                        MODATT_ARBITRATO_W1  
                                        +
                                        MODATT_PREDISP_DIA_NEW_W1
                                        +
                                        MODATT_TABELLA_MILLES_NEW_W1  
                                        +
                                        MODATT_PARTECIPAZ_NEW_W1
                                        +
                                        MODATT_DOCENZA_CONVEGNO_NEW_W1
                                        +
                                        MODATT_AMMINIS_CATASTALI_NEW_W1
                                       )); 
   // Index 22 adds arbitration to the three shared W1 terms.
   variabiliReg.addElement(new Double (
                                       MODATT_ALTRO_NEW_W1
                                       +
                                       MODATT_ARBITRATO_W1
                                       +                        
                                       MODATT_TABELLA_MILLES_NEW_W1  
                                       +
                                       MODATT_PARTECIPAZ_NEW_W1
                                      ));
   // Index 23 is the full W1 set without DIA preparation, seven terms.
   variabiliReg.addElement(new Double (
                                       MODATT_ALTRO_NEW_W1
                                       +
                                       MODATT_CONTENZIOSO_W1                                            
                                       +
                                       MODATT_ARBITRATO_W1  
                                       +                        
                                       MODATT_TABELLA_MILLES_NEW_W1  
                                       +
                                       MODATT_PARTECIPAZ_NEW_W1
                                       +
                                       MODATT_DOCENZA_CONVEGNO_NEW_W1
                                       +
                                       MODATT_AMMINIS_CATASTALI_NEW_W1
                                      )); 
   // Index 24 adds teaching and conference to the three shared W1 terms.
   variabiliReg.addElement(new Double (
                                        MODATT_ALTRO_NEW_W1
                                        +
                                        MODATT_TABELLA_MILLES_NEW_W1  
                                        +
                                        MODATT_PARTECIPAZ_NEW_W1
                                        +
                                        MODATT_DOCENZA_CONVEGNO_NEW_W1
                                      ));
   // Index 25 combines the arbitration of index 22 with the teaching and conference of index 24,
   // five terms.
   variabiliReg.addElement(new Double (
                                       MODATT_ALTRO_NEW_W1
                                       +
                                       MODATT_ARBITRATO_W1
                                       +                        
                                       MODATT_TABELLA_MILLES_NEW_W1  
                                       +
                                       MODATT_PARTECIPAZ_NEW_W1
                                       +
                                       MODATT_DOCENZA_CONVEGNO_NEW_W1
                                      ));
     // Index 26 is the only sum that includes the W3 safety-management term; with it, the sum
     // holds all eleven W3 terms. After this addition the vector has twenty-seven entries.
     variabiliReg.addElement(new Double(
                                         MODATT_ALTRO_NEW_W3
                                         +          
                                         MODATT_COLLAUDO_W3 
                                         +                                            
                                         MODATT_CONTENZIOSO_W3
                                         +
                                         MODATT_ARBITRATO_W3  
                                         +
                                         MODATT_IMPATTO_AMBIENTALE_W3
                                         +
                                         MODATT_PREDISP_DIA_NEW_W3
                                         +
                                         MODATT_TABELLA_MILLES_NEW_W3  
                                         +
                                         MODATT_PARTECIPAZ_NEW_W3
                                         +
                                         MODATT_GESTIONE_SICUREZZA_W3
                                         +
                                         MODATT_DOCENZA_CONVEGNO_NEW_W3
                                         +
                                         MODATT_AMMINIS_CATASTALI_NEW_W3 
                                        ));                          
                               
   }
   catch(Exception e) {MetodiUtili.logEccezioni(e); }
   // Returns either all twenty-seven variables or, after a logged exception, an empty vector.
   return variabiliReg;
  }
  
}
