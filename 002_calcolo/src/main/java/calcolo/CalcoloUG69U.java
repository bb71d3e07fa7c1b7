package calcolo;

import common.CalcoliUtili;
import common.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

import libreria.io.SystemPath;

/**
 * Extends Calcolo, which receives the position table in its constructor; every number here comes
 * from that table through inherited getters or CalcoliUtili helpers. The instance fields below
 * carry results from the start of getRegressione into the region builder it calls, so two calls on
 * one instance must not overlap: a second getRegressione would overwrite VBS_EURO, FC and the df2*
 * values while the first builder is still reading them.
 */
public class CalcoloUG69U extends Calcolo
{
    /**
     * Value of CalcoliUtili.getBeniStrumentaliMobili for the position, stored by getRegressione
     * and read by every builder when it caps it into the maxvbs_* values; it stays 0 until
     * getRegressione has run on this instance.
     */
    double VBS_EURO;
    /**
     * getEsistenzeNonUltra minus D05301 and D02801, plus getAcquisti, minus (getRimanenzeNonUltra
     * minus D05401 and D02901); for example 40000 - 0 - 0 + 30000 - (10000 - 0 - 0) = 60000.
     * Nothing floors it, so it can be negative, which is why the builders mostly wrap it in
     * max(..., 0) before use.
     */
    double CV_COSTR_EURO;
    /**
     * CV_COSTR_EURO plus getCostoProduzioneServizi, floored at 0 by getRegressione; because of
     * that floor it is never negative, and it is the first addend of DRF_TOTCOSTI in every
     * builder.
     */
    double CV_PROD_POS_COSTR_EURO;

    /**
     * df2prco, df2prpv and df2prre are read by getDifferenziale from the three FILE_DIFFIMMOBILI_*
     * files; they multiply DRF_TOTCOSTI by the shares in D00C01_NEW, D00D01_NEW and D00E01_NEW in
     * the weighted-cost element that most builders emit right after DRF_TOTCOSTI.
     */
    double df2prco; //variabili Differenziali
    double df2prpv;
    double df2prre;
    /**
     * df2prar1 to df2prar5 are fixed numbers assigned in getRegressione, not read from files; they
     * pair with the shares D00F01_NEW to D00L01_NEW, and the largest of the five, df2prar3 at
     * 0.3064, weights the combined D01901 + D02001 share.
     */
    double df2prar1;
    double df2prar2;
    double df2prar3;
    double df2prar4;
    double df2prar5;
  
    /**
     * df2red1 to df2red5 are fixed numbers assigned in getRegressione; they weight the log10
     * elements, pairing with D00F01_NEW to D00L01_NEW, and the largest, df2red1 at 0.4568, weights
     * the D01901 + D02001 share.
     */
    double df2red1;
    double df2red2;
    double df2red3;
    double df2red4;
    double df2red5;
  
    /**
     * df2red, df2red_pro and df2red_reg come from the three FILE_DIFFERENZIALI_*_REDDITO files and
     * pair with the D00C01_NEW, D00D01_NEW and D00E01_NEW shares inside the log10 elements, the
     * same three shares that df2prco, df2prpv and df2prre weight in the cost element.
     */
    double df2red;
    double df2red_pro;
    double df2red_reg;
  
    /**
     * df2ret is read from FILE_DIFFERENZIALI_SGCOMP1 and multiplies the worker-count element;
     * every builder except calcolaRegressioneValleAosta uses it that way.
     */
    double df2ret;
    /**
     * Factor applied to almost every cost and capped-VBS element; getRegressione sets it either
     * from KNFCNO directly or, when KNFCNO is the string "-1", as max(1 - num/den, 0).
     * DRF_COST_POS is the one addend of DRF_TOTCOSTI that is never multiplied by FC.
     */
    double FC;

    /**
     * Only hands the position table to Calcolo; all the double fields keep their default 0 until
     * getRegressione fills them.
     */
    public CalcoloUG69U( Hashtable posizione )
    {
        super( posizione );
    }
    

    /**
     * Ritorna le variabili per il calcolo dei Gruppi Omogenei
     */
    public Vector getAD() throws Exception
    {
        // Fills one fixed sequence of 30 values, index 0 being MONOADDCOMM_IMPR_P as the trailing
        // //0 marks; a consumer reads them by position, so adding, removing or moving an
        // addElement shifts the meaning of every later index. If anything throws, the exception is
        // logged and the vector is returned as filled so far, so a short vector is the only sign
        // of failure.
        Vector<Double> variabiliAD = new Vector<Double>();

        try
        {
            // The same getPonderazioneMesi() value scales ADD_TESTE_N and floors both head counts
            // below; numeroAddetti itself is used only for ADD_N.
            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance( getPonderazioneMesi() );

            // Both start at 0 and are overwritten in every branch below; the initial value only
            // matters for readability.
            double MONOADDCOMM_IMPR_P = 0;
            double ADD_TESTE_N = 0;


            // The isCodFisc() split chooses which fields add up to the head count, and the same
            // split later chooses FORMULA_96 or FORMULA_97 for ADD_N, so the two counts always
            // follow the same branch.
            if( isCodFisc() )
            {
                // Here the count is getPonderazioneMesi() times (1 + A01301 + A01201 + A01101);
                // the leading 1 adds one head even with all fields at zero. With a weighting of 1,
                // A01301 = 1 and the others 0, the result is 2.
                ADD_TESTE_N = 1 * getPonderazioneMesi() + ( getDoubleValue( "A01301" ) + getDoubleValue( "A01201" ) ) * getPonderazioneMesi() + getDoubleValue( "A01101" ) * getPonderazioneMesi();
            }
            else
            {
                // In this branch there is no implicit extra head: the count is the weighting times
                // (A01301 + A01201 + A01401 + A01501), so all zeros give 0 here.
                ADD_TESTE_N = ( getDoubleValue( "A01301" ) + getDoubleValue( "A01201" ) ) * getPonderazioneMesi() + ( getDoubleValue( "A01401" ) + getDoubleValue( "A01501" ) ) * getPonderazioneMesi();
            }
            // Floors the count at getPonderazioneMesi(): with a weighting of 0.5 and all four
            // fields zero, the else branch gives 0, which this step raises to 0.5.
            ADD_TESTE_N = max( getPonderazioneMesi(), ADD_TESTE_N );


            // Calcolo dell'attributo MONOADDETTO_SN
            double MONOADDETTO_SN = 0;
            // All three conditions must hold: at most one weighted head, zero from
            // getCeSpsDipEuroAbbattimento and zero in A01601. Because of the floor just above, a
            // weighting greater than 1 makes ADD_TESTE_N exceed 1, and the flag then stays 0.
            if( ADD_TESTE_N <= 1 && CalcoliUtili.getCeSpsDipEuroAbbattimento( getPosizione() ) == 0 && getDoubleValue( "A01601" ) == 0 )
            {
                MONOADDETTO_SN = 1.0;
            }


            // Calcolo dell'attributo MONOADDCOMM_IMPR_P
            if( MONOADDETTO_SN == 1.0 && getDoubleValue( "Z01001" )  == 1)
            {
                MONOADDCOMM_IMPR_P = getDoubleValue( "Z00201" );
            }
            else
            {
                MONOADDCOMM_IMPR_P = 0;
            }


            // ADD_N
            double ADD_N = 0;

            if( isCodFisc() )
            {
                // FORMULA_96 and FORMULA_97 are constants of NumeroAddetti and the position table
                // is passed whole; the calculation itself lives in NumeroAddetti.
                ADD_N = numeroAddetti.calcola( NumeroAddetti.FORMULA_96, getPosizione() );
            }
            else
            {
                ADD_N = numeroAddetti.calcola( NumeroAddetti.FORMULA_97, getPosizione() );
            }
            // Same floor as ADD_TESTE_N, so ADD_N is at least getPonderazioneMesi() even if the
            // formula returns 0 or a negative number.
            ADD_N = max( getPonderazioneMesi(), ADD_N );


            // Order of the first block: 0 MONOADDCOMM_IMPR_P, 1 D03101, 2 ADD_N, 3 E01301, 4
            // E01501; from index 5 on come percentages derived from the D-fields, each marked by
            // its trailing comment where one exists.
            variabiliAD.addElement( new Double( MONOADDCOMM_IMPR_P ) );//0
            variabiliAD.addElement( new Double( getDoubleValue( "D03101" ) ) );
            variabiliAD.addElement( new Double( ADD_N ) );
            variabiliAD.addElement( new Double( getDoubleValue( "E01301" ) ) );
            variabiliAD.addElement( new Double( getDoubleValue( "E01501" ) ) );
            // A share of a share: D02101 × D00701 / 100; with D02101 = 80 and D00701 = 50 this
            // gives 40.
            variabiliAD.addElement( new Double( getDoubleValue( "D02101" ) * getDoubleValue( "D00701" ) / 100 ) );//PERC_PROD_LL_AB
          
            // Same pattern with the sum D00801 + D00901 as the inner share: D02101 = 80 and a sum
            // of 25 give 20.
            variabiliAD.addElement( new Double( getDoubleValue( "D02101" ) * ( getDoubleValue( "D00801" ) + getDoubleValue( "D00901" ) ) / 100 ) );//PERC_REC_REP_AB
            // D01001 is first reduced by the D03901 percentage and then scaled by D02101: 80 × (50
            // × (100 - 20) / 100) / 100 = 32. The PERC_PROM_PRIVATE element further down takes the
            // complementary part of D02101, so with these numbers the two add up to 40, which is
            // 50 × 0.8.
            variabiliAD.addElement( new Double( getDoubleValue( "D02101" ) * ( getDoubleValue( "D01001" ) * ( 100 - getDoubleValue( "D03901" ) ) / 100 ) / 100 ) );//PERC_PROM_AB
            variabiliAD.addElement( new Double( getDoubleValue( "D02101" ) * getDoubleValue( "D01101" ) / 100 ) );//PERC_CONTR_AB
            // Complement of the PERC_SUB_ALT_PUB element below: D01201 × (1 - D02201 / 100) here
            // and D02201 × D01201 / 100 there, so with D01201 = 60 and D02201 = 25 they give 45
            // and 15, summing back to 60.
            variabiliAD.addElement( new Double( getDoubleValue( "D01201" ) * ( 1 - getDoubleValue( "D02201" ) / 100 ) ) );//PERC_CONTR_NAB
            
            // Two successive scalings: D02301 × (D00901 + D00801) / 100 × D03001 / 100; with 50,
            // 20 and 40 this is 50 × 20 / 100 × 40 / 100 = 4.
            variabiliAD.addElement( new Double( getDoubleValue( "D02301" ) * ( getDoubleValue( "D00901" ) + getDoubleValue( "D00801" ) ) / 100 * getDoubleValue( "D03001" )/100 ) );//PERC_REC_REP_ALT_PUB
            variabiliAD.addElement( new Double( getDoubleValue( "D02301" ) * getDoubleValue( "D01101" ) / 100 ) );//PERC_CONTR_ALT_PUB
            variabiliAD.addElement( new Double( getDoubleValue( "D02201" ) * getDoubleValue( "D01201" ) / 100 ) );//PERC_SUB_ALT_PUB
            // Two addends: D00701 scaled by the complement of D02101, plus D00801 scaled by
            // D02201; with D00701 = 50, D02101 = 80, D02201 = 25 and D00801 = 20 this is 10 + 5 =
            // 15.
            variabiliAD.addElement( new Double( getDoubleValue( "D00701" ) * ( 1 - getDoubleValue( "D02101" ) / 100 ) + getDoubleValue( "D02201" ) * getDoubleValue( "D00801" ) / 100 ) );//PERC_PROD_LL_PRIVATE
            variabiliAD.addElement( new Double( getDoubleValue( "D02201" ) * getDoubleValue( "D01101" ) / 100 ) );//PERC_SUB_PRIVATE

            // The private part of the reduced D01001: D01001 × (100 - D03901) / 100 × (1 - D02101
            // / 100); with 50, 20 and 80 it gives 8, the remainder next to the 32 of PERC_PROM_AB.
            variabiliAD.addElement( new Double( getDoubleValue( "D01001" ) * ( ( 100 - getDoubleValue( "D03901" ) ) / 100 ) * ( 1 - getDoubleValue( "D02101" ) / 100 ) ) );//PERC_PROM_PRIVATE
          
            variabiliAD.addElement( new Double( getDoubleValue( "D02201" ) * getDoubleValue( "D00901" ) / 100 ) );//PERC_SUB_RIQ_RIC
            
            // From here most values are D03001 × field / 100, that is a sub-share expressed on the
            // scale of D03001; with D03001 = 40 and D04601 = 25 this gives 10.
            variabiliAD.addElement( new Double( getDoubleValue( "D03001" ) * getDoubleValue( "D04601" ) / 100 ) );//PERC_GEN_SERV
            variabiliAD.addElement( new Double( getDoubleValue( "D03001" ) * getDoubleValue( "D03901" ) / 100 ) );//PERC_PROD_D

            // E02401 and E02501 go in unchanged; E02501 has no marker comment but still occupies
            // its own index right after PERC_COSTO_LAVORO.
            variabiliAD.addElement( new Double( getDoubleValue( "E02401" ) ) );//PERC_COSTO_LAVORO
            variabiliAD.addElement( new Double( getDoubleValue( "E02501" ) ) );

            variabiliAD.addElement( new Double( getDoubleValue( "D03001" ) * ( getDoubleValue( "D03301" ) + getDoubleValue( "D03401" ) ) / 100 ) );//PERC_PROD_M
            // Same D03001 scaling applied to Z00801; it has no marker comment but keeps its index
            // between PERC_PROD_M and PERC_PROM_SERV.
            variabiliAD.addElement( new Double( getDoubleValue( "D03001" ) * getDoubleValue( "Z00801" ) / 100 ) );
            variabiliAD.addElement( new Double( getDoubleValue( "D03001" ) * ( getDoubleValue( "D04101" ) + getDoubleValue( "D04201" ) ) / 100 ) );//PERC_PROM_SERV
            variabiliAD.addElement( new Double( getDoubleValue( "D03001" ) * ( getDoubleValue( "D04301" ) + getDoubleValue( "D04401" ) + getDoubleValue( "D04501" ) ) / 100 ) );//PERC_SERV_AGR
            variabiliAD.addElement( new Double( getDoubleValue( "D03001" ) * getDoubleValue( "D03701" ) / 100 ) );//PERC_COM_PRIM
            variabiliAD.addElement( new Double( getDoubleValue( "D03001" ) * ( getDoubleValue( "D04701" ) + getDoubleValue( "D04801" ) ) / 100 ) );//PERC_SERV_TERZ_SIC
            // The last three elements are E00101, E00201 and E00301 unchanged, ending the vector
            // at index 29.
            variabiliAD.addElement( new Double( getDoubleValue( "E00101" ) ) );
            variabiliAD.addElement( new Double( getDoubleValue( "E00201" ) ) );
            variabiliAD.addElement( new Double( getDoubleValue( "E00301" ) ) );
        }
        catch( Exception e )
        {
            // MetodiUtili.logEccezioni records the exception and execution falls through to the
            // return, so the caller gets the partially filled vector instead of an exception
            // despite the throws clause.
            MetodiUtili.logEccezioni( e );
        }

        return variabiliAD;
    }


    /**
     * Ritorna le descrizioni dei Gruppi Omogenei
     */
    public String[] getDescrizioniGruppiOmogenei()
    {
        // Builds a new 23-entry array on every call, so callers may change the returned array
        // freely; the texts are positional, and moving or inserting one changes which label is
        // found at each index.
        return new String[]{
        "Imprese che fanno ampio ricorso all'affidamento a terzi",
        "Imprese che operano in appalto nell'ambito dell'edilizia abitativa privata di nuova costruzione",
        "Imprese che operano in appalto nell'ambito della riqualificazione e recupero",
        "Imprese che effettuano interventi di riqualificazione e recupero acquisiti a seguito di propria promozione",
        "Imprese che operano in subappalto nell'ambito dell'edilizia abitativa privata di nuova costruzione",
        "Imprese che operano in proprio nei lavori complementari",
        "Imprese che operano nell'ambito dell'edilizia abitativa privata di nuova costruzione acquisendo e realizzando i lavori in proprio",
        "Imprese che operano in subappalto nei lavori complementari ",
        "Imprese che operano in appalto nell'ambito dei lavori pubblici",
        "Imprese che operano in subappalto nell'ambito della riqualificazione e recupero",
        "Imprese specializzate nel movimento terra",
        "Imprese di grandi dimensioni",
        "Imprese che operano in subappalto nell'ambito dell'edilizia abitativa e non abitativa privata di nuova costruzione",
        "Imprese specializzate nella costruzione di tetti e coperture e nei lavori di impermeabilizzazione di tetti e terrazze",
        "Imprese che operano in subappalto nell'ambito dei lavori pubblici",
        "Imprese specializzate nei lavori di costruzione stradale",
        "Contribuenti che dipendono fortemente dal committente principale (imprese edili)",
        "Imprese specializzate nella demolizione e preparazione del cantiere edile",
        "Imprese che operano in subappalto nell'ambito dell'edilizia non abitativa privata di nuova costruzione",
        "Imprese specializzate nei lavori di fondazione, palificazione, trivellazione e perforazione",
        "Imprese che operano in appalto nell'ambito dell'edilizia abitativa pubblica",
        "Imprese specializzate nello scavo di pozzi d'acqua",
        "Imprese specializzate nel montaggio e installazione di prefabbricati" };
    }


    /**
     * Ritorna le variabili per l'equazione di regressione
     */
    public Vector getRegressione() throws Exception
    {
        // Stays empty, and is returned empty, if the region code is outside 1 to 20 or if anything
        // throws before the switch.
        Vector<Double> variabiliReg = new Vector<Double>();

        try
        {
            // Reads getBeniStrumentaliMobili once per call; the Double wrapper is unboxed straight
            // back into the double field, so it does not alter the value.
            VBS_EURO = new Double( CalcoliUtili.getBeniStrumentaliMobili( getPosizione() ) );

            // See the CV_COSTR_EURO field for the arithmetic; getPosizione() is called for each
            // helper, and the result is not floored here.
            CV_COSTR_EURO = new Double( CalcoliUtili.getEsistenzeNonUltra( getPosizione() ) - getDoubleValue( "D05301" ) - getDoubleValue( "D02801" ) +
            CalcoliUtili.getAcquisti( getPosizione() ) - ( CalcoliUtili.getRimanenzeNonUltra( getPosizione() ) - getDoubleValue( "D05401" ) - getDoubleValue( "D02901" ) ) );

            // Floors CV_COSTR_EURO + getCostoProduzioneServizi at 0: with CV_COSTR_EURO = -5000
            // and 3000 from the helper the sum is -2000, stored as 0. This call passes the
            // posizione field directly, while the lines around it use getPosizione().
            CV_PROD_POS_COSTR_EURO = new Double( max( CV_COSTR_EURO + CalcoliUtili.getCostoProduzioneServizi( posizione ), 0 ) );
            
            // The three property differentials are read with the same field name D00B01_NEW from
            // three different files; they must be set before the switch because the builders use
            // them in the weighted-cost element.
            df2prco = getDifferenziale( SystemPath.FILE_DIFFIMMOBILI_COMUNALI, "D00B01_NEW" );
            df2prpv = getDifferenziale( SystemPath.FILE_DIFFIMMOBILI_PROVINCIALI, "D00B01_NEW" );
            df2prre = getDifferenziale( SystemPath.FILE_DIFFIMMOBILI_REGIONALI, "D00B01_NEW" );
          
            // Reassigned to the same five constants on every call; they are not read from any
            // file. Their maximum, df2prar3 = 0.3064, is what the builders apply to the D01901 +
            // D02001 share.
            df2prar1 = new Double(0.2211);
            df2prar2 = new Double(0.2198);
            df2prar3 = new Double(0.3064);
            df2prar4 = new Double(0.1503);
            df2prar5 = new Double(0.1269);
          
          
            // Also constants reassigned each call; df2red1 = 0.4568 is the largest and is what the
            // builders apply to the D01901 + D02001 share inside the log10 elements.
            df2red1 = new Double(0.4568);
            df2red2 = new Double(0.4394);
            df2red3 = new Double(0.4243);
            df2red4 = new Double(0.3075);
            df2red5 = new Double(0.3168);
          
  
            // Three more lookups with the same D00B01_NEW key, now from the *_REDDITO files; they
            // weight the D00C01_NEW, D00D01_NEW and D00E01_NEW shares in the log10 elements.
            df2red = getDifferenziale( SystemPath.FILE_DIFFERENZIALI_COMUNALE_REDDITO, "D00B01_NEW" );
            df2red_pro = getDifferenziale( SystemPath.FILE_DIFFERENZIALI_PROVINCIALE_REDDITO, "D00B01_NEW" );
            df2red_reg = getDifferenziale( SystemPath.FILE_DIFFERENZIALI_REGIONALE_REDDITO, "D00B01_NEW" );
          
            // df2ret scales the worker-count element of the builders; it is read once here and
            // shared by whichever builder runs.
            df2ret = getDifferenziale( SystemPath.FILE_DIFFERENZIALI_SGCOMP1, "D00B01_NEW" );
            
            // num and den matter only in the "-1" branch; elsewhere FC comes straight from the
            // table.
            double num = 0;
            double den = 0;
            // The null check guards the toString() call; the comparison is on the text, so only a
            // value whose string form is "-1" computes FC, and any other value, including a
            // missing key, takes the else branch and reads KNFCNO through getDoubleValue.
            if( getPosizione().get( "KNFCNO" ) != null && getPosizione().get( "KNFCNO" ).toString().equalsIgnoreCase( "-1" ) )
            {
                // FC = max(1 - num/den, 0): num = 20000 and den = 80000 give 0.75, while num at or
                // above den gives 0. The den != 0 test is needed because double division by zero
                // does not throw but yields an infinity or NaN that would then spread into every
                // FC-scaled element.
                num = CalcoliUtili.getnumFC_UG69U(getPosizione());
                // getdenomFC_UG69U is called with true as its second argument; both helpers live
                // in CalcoliUtili.
                den = CalcoliUtili.getdenomFC_UG69U(getPosizione(),true);
                if(den != 0){
                  FC = Math.max(1 - num/den,0);
                }
                else
                  FC = 1;
            }
            else
                FC = getDoubleValue( "KNFCNO" );

            // Integer.valueOf throws NumberFormatException for text that is not a plain integer,
            // including null; the catch below then leaves variabiliReg empty, although the fields
            // above have already been updated.
            int caso = Integer.valueOf( getStringValue( "D00A01_NEW" ) ).intValue();

            // Each case replaces variabiliReg with the vector built by the chosen method; there is
            // no default branch, so a code outside 1 to 20 returns the empty vector created at the
            // top.
            switch( caso )
            {//regressione per regione
                case 1:
                {
                    variabiliReg = calcolaRegressionePiemonte();
                    break;
                }
                case 2:
                {
                    variabiliReg = calcolaRegressioneValleAosta();
                    break;
                }
                case 3:
                {
                    variabiliReg = calcolaRegressioneLombardia();
                    break;
                }
                case 4:
                {
                    variabiliReg = calcolaRegressioneTrentino();
                    break;
                }
                case 5:
                {
                    variabiliReg = calcolaRegressioneVeneto();
                    break;
                }
                case 6:
                {
                    variabiliReg = calcolaRegressioneFriuli();
                    break;
                }
                case 7:
                {
                    variabiliReg = calcolaRegressioneLiguria();
                    break;
                }
                case 8:
                {
                    variabiliReg = calcolaRegressioneEmiliaRomagna();
                    break;
                }
                case 9:
                {
                    variabiliReg = calcolaRegressioneToscana();
                    break;
                }

                case 10:
                {
                    variabiliReg = calcolaRegressioneUmbria();
                    break;
                }

                case 11:
                {
                    variabiliReg = calcolaRegressioneMarche();
                    break;
                }
                case 12:
                {
                    variabiliReg = calcolaRegressioneLazio();
                    break;
                }
                case 13:
                {
                    variabiliReg = calcolaRegressioneAbruzzo();
                    break;
                }
                case 14:
                {
                    variabiliReg = calcolaRegressioneMolise();
                    break;
                }
                case 15:
                {
                    variabiliReg = calcolaRegressioneCampania();
                    break;
                }
                case 16:
                {
                    variabiliReg = calcolaRegressionePuglia();
                    break;
                }
                case 17:
                {
                    variabiliReg = calcolaRegressioneBasilicata();
                    break;
                }
                case 18:
                {
                    variabiliReg = calcolaRegressioneCalabria();
                    break;
                }
                case 19:
                {
                    variabiliReg = calcolaRegressioneSicilia();
                    break;
                }
                case 20:
                {
                    variabiliReg = calcolaRegressioneSardegna();
                    break;
                }
            }
        }
        catch( Exception e )
        {
            // Each builder catches exceptions inside its own try, so anything caught here arose
            // before the switch or in a builder's code outside its try, such as the
            // NumeroAddetti.getInstance call that several builders make before entering it; in
            // those cases the returned vector is empty.
            MetodiUtili.logEccezioni( e );
        }

        return variabiliReg;
    }



	//Variabili caratteristiche
	
	
	//Redditi
	
	
	
	private Vector calcolaRegressionePiemonte(){
		// Builder for region code 1; it relies on VBS_EURO, CV_COSTR_EURO, CV_PROD_POS_COSTR_EURO,
		// the df2* values and FC having just been set by getRegressione. It adds 29 elements:
		// stock difference, total cost and three transforms of it, cost components times FC, the
		// worker count, twelve capped-VBS transforms and four log10 mixes, in that order.
		double DRF_COST_POS;
		double DRF_TOTCOSTI;
		Vector<Double> variabiliReg = new Vector<Double>();
		// WVBS_LOG_k_f holds log10 of max(maxvbs_k, f) times getPonderazioneMesi() times FC; the
		// matching _REDD variable multiplies it by the share-weighted sum of the df2red*
		// coefficients.
		double WVBS_LOG_100_1000,WVBS_LOG_200_1000,WVBS_LOG_300_1000,WVBS_LOG_500_10000;
		double WVBS_LOG_100_1000_REDD,WVBS_LOG_200_1000_REDD,WVBS_LOG_300_1000_REDD,WVBS_LOG_500_10000_REDD;
		try{
			// Obtained inside the try in this builder, so a failure here yields an empty vector
			// from this method instead of reaching getRegressione's catch.
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(this.getPonderazioneMesi());
			// Only the FORMULA_99 count is floored at 0; the FORMULA_98 count is added as
			// returned. The Double wrapper is unboxed immediately and does not change the value.
			double SOCI_COL_N = new Double(max(0.0, numeroAddetti.calcola(numeroAddetti.FORMULA_99, posizione))
					+ numeroAddetti.calcola(numeroAddetti.FORMULA_98, posizione)).doubleValue();
			// Stock difference floored at 0: (D05301 + D02801 + getEsistenzeUltraArt93) - (D05401
			// + D02901 + getRimanenzeUltraArt93); 10000 + 0 + 5000 - (4000 + 0 + 2000) = 9000,
			// while a negative difference becomes 0.
			DRF_COST_POS = max(getDoubleValue("D05301")+getDoubleValue("D02801")
					+ CalcoliUtili.getEsistenzeUltraArt93(getPosizione()) 
			-(getDoubleValue("D05401")
					+getDoubleValue("D02901")
					+ CalcoliUtili.getRimanenzeUltraArt93(getPosizione())),0.0);
			// Element 0 of the vector.
			variabiliReg.addElement(new Double(DRF_COST_POS));
			// Costs times FC plus the unscaled stock difference: (50000 + 20000 + 10000 + 5000) ×
			// 0.75 + 9000 = 72750; FC is applied before DRF_COST_POS is added, so the stock
			// difference enters in full.
			DRF_TOTCOSTI = new Double((CV_PROD_POS_COSTR_EURO
					+CalcoliUtili.getCeSpsDipEuroAbbattimento(getPosizione())
					+ CalcoliUtili.getCeServiziEuroMax(getPosizione()) 
					+ CalcoliUtili.getAltsCanOmagLibEuro(getPosizione())
			)*FC + DRF_COST_POS).doubleValue();
			variabiliReg.addElement(new Double(DRF_TOTCOSTI));

			// Splits DRF_TOTCOSTI by the activity shares and weights each part: with D00F01_NEW =
			// 50, D00I01_NEW = 30 and D02001 = 20 the factor is 0.5 × 0.2211 + 0.3 × 0.1503 + 0.2
			// × 0.3064 = 0.21692, so 72750 gives about 15781. Shares that do not sum to 100 change
			// the scale of the result.
			variabiliReg.addElement(new Double(getDoubleValue("D00C01_NEW") / 100.0 * DRF_TOTCOSTI * this.df2prco 
					+ getDoubleValue("D00D01_NEW") / 100.0 * DRF_TOTCOSTI * this.df2prpv
					+ getDoubleValue("D00E01_NEW") / 100.0 * DRF_TOTCOSTI * this.df2prre
					+ getDoubleValue("D00F01_NEW") / 100.0 * DRF_TOTCOSTI * this.df2prar1
					+ getDoubleValue("D00G01_NEW") / 100.0 * DRF_TOTCOSTI * this.df2prar2
					+ getDoubleValue("D00H01_NEW") / 100.0 * DRF_TOTCOSTI * this.df2prar3
					+ getDoubleValue("D00I01_NEW") / 100.0 * DRF_TOTCOSTI * this.df2prar4
					+ getDoubleValue("D00L01_NEW") / 100.0 * DRF_TOTCOSTI * this.df2prar5
					+ (getDoubleValue("D01901") + getDoubleValue("D02001")) / 100.0 * DRF_TOTCOSTI 
					* max(new double[]{df2prar1,df2prar2,df2prar3,df2prar4,df2prar5})
			));
			// Square divided by one million keeps the number in range: 72750 gives 5292.5625.
			variabiliReg.addElement(new Double(DRF_TOTCOSTI*DRF_TOTCOSTI/1000000));

			// Power 0.9 grows more slowly than the cost itself: 72750 gives about 23750.
			variabiliReg.addElement(new Double(Math.pow(DRF_TOTCOSTI, 0.9)));
			// The getAltsCanOmagLibEuro cost alone, times FC; the next three elements combine or
			// split the same three cost helpers.
			variabiliReg.addElement(new Double(CalcoliUtili.getAltsCanOmagLibEuro(getPosizione())*FC));
			variabiliReg.addElement(new Double((CalcoliUtili.getAltsCanOmagLibEuro(getPosizione()) +
					CalcoliUtili.getCeSpsDipEuroAbbattimento(getPosizione())
					+ CalcoliUtili.getCeServiziEuroMax(getPosizione()))*FC));

			variabiliReg.addElement(new Double(CalcoliUtili.getCeServiziEuroMax(getPosizione())*FC));
			variabiliReg.addElement(new Double(CalcoliUtili.getCeSpsDipEuroAbbattimento(getPosizione())*FC));

			// The CV_PROD_POS_COSTR_EURO formula recomputed inline, times FC, plus the stock
			// difference recomputed in full; with CV_PROD_POS 50000, FC 0.75 and stock 9000 it is
			// 46500.
			variabiliReg.addElement(new Double(
					( max(CV_COSTR_EURO
							+ CalcoliUtili.getCostoProduzioneServizi(getPosizione()),0.0)*FC
							+ max(getDoubleValue("D05301")+getDoubleValue("D02801")
									+ CalcoliUtili.getEsistenzeUltraArt93(getPosizione()) 
							-(getDoubleValue("D05401")
									+getDoubleValue("D02901")
									+ CalcoliUtili.getRimanenzeUltraArt93(getPosizione())),0.0))
			));
			// Same as the previous element without the stock difference, 37500 with the same
			// numbers.
			variabiliReg.addElement(new Double(
					(max(CV_COSTR_EURO
							+ CalcoliUtili.getCostoProduzioneServizi(getPosizione()),0.0)*FC
					)
			)
			);
			// Weighted worker count times FC times df2ret; the only element that uses df2ret.
			variabiliReg.addElement(new Double(SOCI_COL_N * FC * df2ret));
			// The cap base differs from DRF_TOTCOSTI: no FC, only CV_COSTR_EURO is floored, and
			// getAltriCostiServizi replaces getAltsCanOmagLibEuro; it decides every maxvbs_* value
			// below.
			double TOT_COSTI_IND = max(CV_COSTR_EURO,0.0)
			+ CalcoliUtili.getCostoProduzioneServizi(getPosizione())
			+ CalcoliUtili.getCeSpsDipEuroAbbattimento(getPosizione())
			+ CalcoliUtili.getCeServiziEuroMax(getPosizione())
			+ CalcoliUtili.getAltriCostiServizi(getPosizione());
			// Each maxvbs_k ends up as the smaller of VBS_EURO and k × TOT_COSTI_IND /
			// getPonderazioneMesi(), because VBS × p / TOT > k is the same test as VBS > k × TOT /
			// p when TOT and p are positive.
			double maxvbs_50=0.0;
			double maxvbs_100=0.0;
			double maxvbs_200=0.0;
			double maxvbs_300=0.0;
			double maxvbs_500=0.0;
			if (TOT_COSTI_IND>0.0){
				// With VBS_EURO 100000, weighting 1 and TOT_COSTI_IND 30000 the ratio is 3.33:
				// maxvbs_500 keeps 100000, maxvbs_300 becomes 90000, maxvbs_200 60000, maxvbs_100
				// 30000 and maxvbs_50 15000.
				if (VBS_EURO*this.getPonderazioneMesi()/TOT_COSTI_IND > 5.0){
					maxvbs_500=5.0*TOT_COSTI_IND/this.getPonderazioneMesi();
				} else {
					maxvbs_500 = VBS_EURO;
				}
				if (VBS_EURO*this.getPonderazioneMesi()/TOT_COSTI_IND > 3.0){
					maxvbs_300=3.0*TOT_COSTI_IND/this.getPonderazioneMesi();
				} else {
					maxvbs_300 = VBS_EURO;
				}
				if (VBS_EURO*this.getPonderazioneMesi()/TOT_COSTI_IND > 2.0){
					maxvbs_200=2.0*TOT_COSTI_IND/this.getPonderazioneMesi();
				} else {
					maxvbs_200 = VBS_EURO;
				}
				if (VBS_EURO*this.getPonderazioneMesi()/TOT_COSTI_IND > 1.0){
					maxvbs_100=1.0*TOT_COSTI_IND/this.getPonderazioneMesi();
				} else {
					maxvbs_100 = VBS_EURO;
				}
				if (VBS_EURO*this.getPonderazioneMesi()/TOT_COSTI_IND > 0.5){
					maxvbs_50=0.5*TOT_COSTI_IND/this.getPonderazioneMesi();
				} else {
					maxvbs_50 = VBS_EURO;
				}
			} else {
				// With no positive cost base there is nothing to cap against, and dividing by zero
				// or a negative base would give an infinite or sign-flipped ratio, so all five
				// take VBS_EURO unchanged.
				maxvbs_50 = VBS_EURO;
				maxvbs_100 = VBS_EURO;
				maxvbs_200 = VBS_EURO;
				maxvbs_300 = VBS_EURO;
				maxvbs_500 = VBS_EURO;
			}
			// Square root of the capped value, floored at 1000 before the root so the smallest
			// possible term is about 31.62 × weighting × FC; maxvbs_100 = 30000 gives 173.2, and
			// 129.9 after FC = 0.75.
			variabiliReg.addElement(new Double(Math.pow(max(maxvbs_100,1000.0),0.5)*this.getPonderazioneMesi()*FC));
			variabiliReg.addElement(new Double(Math.pow(max(maxvbs_200,1000.0),0.5)*this.getPonderazioneMesi()*FC));
			variabiliReg.addElement(new Double(Math.pow(max(maxvbs_300,1000.0),0.5)*this.getPonderazioneMesi()*FC));
			// The same maxvbs_300 as the element before, but floored at 10000, so values up to
			// 10000 all give 100 before scaling.
			variabiliReg.addElement(new Double(Math.pow(max(maxvbs_300,10000.0),0.5)*this.getPonderazioneMesi()*FC));
			variabiliReg.addElement(new Double(Math.pow(max(maxvbs_50,1000.0),0.5)*this.getPonderazioneMesi()*FC));
			// The sum of getAltsCanOmagLibEuro and getCeServiziEuroMax times FC; it has no marker
			// and sits between the square-root and the linear capped-VBS elements.
			variabiliReg.addElement(new Double((CalcoliUtili.getAltsCanOmagLibEuro(getPosizione()) + CalcoliUtili.getCeServiziEuroMax(getPosizione()))*FC));
			// DRF_TOTCOSTI without the stock difference: (50000 + 5000 + 20000 + 10000) × 0.75 =
			// 63750 with the running numbers.
			variabiliReg.addElement(new Double((CV_PROD_POS_COSTR_EURO + CalcoliUtili.getAltsCanOmagLibEuro(getPosizione()) +
					CalcoliUtili.getCeSpsDipEuroAbbattimento(getPosizione())
					+ CalcoliUtili.getCeServiziEuroMax(getPosizione()))*FC));

			// Linear capped-VBS elements follow, each floored before scaling; the 1000, 10000 and
			// 100000 floors on maxvbs_100 make three different curves that agree once maxvbs_100
			// exceeds 100000.
			variabiliReg.addElement(new Double(max(maxvbs_100,1000.0)*this.getPonderazioneMesi()*FC));
			variabiliReg.addElement(new Double(max(maxvbs_100,10000.0)*this.getPonderazioneMesi()*FC));
			variabiliReg.addElement(new Double(max(maxvbs_100,100000.0)*this.getPonderazioneMesi()*FC));
			variabiliReg.addElement(new Double(max(maxvbs_200,1000.0)*this.getPonderazioneMesi()*FC));
			variabiliReg.addElement(new Double(max(maxvbs_300,1000.0)*this.getPonderazioneMesi()*FC));
			variabiliReg.addElement(new Double(max(maxvbs_500,10000.0)*this.getPonderazioneMesi()*FC));
			
			// log10 of a value floored at 1000 is at least 3; 30000 gives 4.477, times weighting 1
			// and FC 0.75 gives 3.358.
			WVBS_LOG_100_1000 = log10(max(maxvbs_100,1000.0))*this.getPonderazioneMesi()*FC;
			// Share-weighted coefficient times the log term: D00F01_NEW = 50, D00I01_NEW = 30 and
			// D02001 = 20 give 0.5 × 0.4568 + 0.3 × 0.3075 + 0.2 × 0.4568 = 0.412, so the element
			// is about 1.383.
			WVBS_LOG_100_1000_REDD = (getDoubleValue("D00C01_NEW") / 100.0 * df2red 
					+ getDoubleValue("D00D01_NEW") / 100.0 * df2red_pro
					+ getDoubleValue("D00E01_NEW") / 100.0 * df2red_reg
					+ getDoubleValue("D00F01_NEW") / 100.0 * df2red1
					+ getDoubleValue("D00G01_NEW") / 100.0 * df2red2
					+ getDoubleValue("D00H01_NEW") / 100.0 * df2red3
					+ getDoubleValue("D00I01_NEW") / 100.0 * df2red4
					+ getDoubleValue("D00L01_NEW") / 100.0 * df2red5
					+ (getDoubleValue("D01901") + getDoubleValue("D02001")) / 100.0 
					* max(new double[]{df2red1,df2red2,df2red3,df2red4,df2red5})
			) * WVBS_LOG_100_1000;
			variabiliReg.addElement(new Double(WVBS_LOG_100_1000_REDD));

			// Same construction as the maxvbs_100 element but on the 2×-cost cap; 60000 gives
			// log10 4.778.
			WVBS_LOG_200_1000 = log10(max(maxvbs_200,1000.0))*this.getPonderazioneMesi()*FC;
			WVBS_LOG_200_1000_REDD = (getDoubleValue("D00C01_NEW") / 100.0 * df2red 
					+ getDoubleValue("D00D01_NEW") / 100.0 * df2red_pro
					+ getDoubleValue("D00E01_NEW") / 100.0 * df2red_reg
					+ getDoubleValue("D00F01_NEW") / 100.0 * df2red1
					+ getDoubleValue("D00G01_NEW") / 100.0 * df2red2
					+ getDoubleValue("D00H01_NEW") / 100.0 * df2red3
					+ getDoubleValue("D00I01_NEW") / 100.0 * df2red4
					+ getDoubleValue("D00L01_NEW") / 100.0 * df2red5
					+ (getDoubleValue("D01901") + getDoubleValue("D02001")) / 100.0 
					* max(new double[]{df2red1,df2red2,df2red3,df2red4,df2red5})
			) * WVBS_LOG_200_1000;
			variabiliReg.addElement(new Double(WVBS_LOG_200_1000_REDD));

			// Same construction on the 3×-cost cap; 90000 gives log10 4.954.
			WVBS_LOG_300_1000 = log10(max(maxvbs_300,1000.0))*this.getPonderazioneMesi()*FC;
			WVBS_LOG_300_1000_REDD = (getDoubleValue("D00C01_NEW") / 100.0 * df2red 
					+ getDoubleValue("D00D01_NEW") / 100.0 * df2red_pro
					+ getDoubleValue("D00E01_NEW") / 100.0 * df2red_reg
					+ getDoubleValue("D00F01_NEW") / 100.0 * df2red1
					+ getDoubleValue("D00G01_NEW") / 100.0 * df2red2
					+ getDoubleValue("D00H01_NEW") / 100.0 * df2red3
					+ getDoubleValue("D00I01_NEW") / 100.0 * df2red4
					+ getDoubleValue("D00L01_NEW") / 100.0 * df2red5
					+ (getDoubleValue("D01901") + getDoubleValue("D02001")) / 100.0 
					* max(new double[]{df2red1,df2red2,df2red3,df2red4,df2red5})
			) * WVBS_LOG_300_1000;
			variabiliReg.addElement(new Double(WVBS_LOG_300_1000_REDD));

			// The 5×-cost cap is floored at 10000 instead of 1000, so its log10 is at least 4.
			WVBS_LOG_500_10000 = log10(max(maxvbs_500,10000.0))*this.getPonderazioneMesi()*FC;
			WVBS_LOG_500_10000_REDD = (getDoubleValue("D00C01_NEW") / 100.0 * df2red 
					+ getDoubleValue("D00D01_NEW") / 100.0 * df2red_pro
					+ getDoubleValue("D00E01_NEW") / 100.0 * df2red_reg
					+ getDoubleValue("D00F01_NEW") / 100.0 * df2red1
					+ getDoubleValue("D00G01_NEW") / 100.0 * df2red2
					+ getDoubleValue("D00H01_NEW") / 100.0 * df2red3
					+ getDoubleValue("D00I01_NEW") / 100.0 * df2red4
					+ getDoubleValue("D00L01_NEW") / 100.0 * df2red5
					+ (getDoubleValue("D01901") + getDoubleValue("D02001")) / 100.0 
					* max(new double[]{df2red1,df2red2,df2red3,df2red4,df2red5})
			) * WVBS_LOG_500_10000;
			variabiliReg.addElement(new Double(WVBS_LOG_500_10000_REDD));

		} catch (Exception e){
			
		}
		
		// The empty catch means a failure anywhere above returns the elements already added, with
		// no logging from this method.
		return variabiliReg;
	}

	private Vector calcolaRegressioneValleAosta(){
		// Builder for region code 2 and the smallest one: 13 elements, no df2 weighting at all, no
		// worker count, no log10 elements and only four caps (no maxvbs_300).
		double DRF_COST_POS;
		double DRF_TOTCOSTI;
		Vector<Double> variabiliReg = new Vector<Double>();
		try{
			// Same floored stock difference as in the other builders, element 0.
			DRF_COST_POS = max(getDoubleValue("D05301")+getDoubleValue("D02801")
					+ CalcoliUtili.getEsistenzeUltraArt93(getPosizione()) 
			-(getDoubleValue("D05401")
					+getDoubleValue("D02901")
					+ CalcoliUtili.getRimanenzeUltraArt93(getPosizione())),0.0);
			variabiliReg.addElement(new Double(DRF_COST_POS));
			// Same total as the other builders: costs times FC plus the unscaled stock difference.
			DRF_TOTCOSTI = new Double((CV_PROD_POS_COSTR_EURO
					+CalcoliUtili.getCeSpsDipEuroAbbattimento(getPosizione())
					+ CalcoliUtili.getCeServiziEuroMax(getPosizione())
					+ CalcoliUtili.getAltsCanOmagLibEuro(getPosizione())
			)*FC + DRF_COST_POS).doubleValue();
			variabiliReg.addElement(new Double(DRF_TOTCOSTI));

			// Square over one million, then power 0.8 and power 0.9 as elements 2, 3 and 4; 72750
			// gives about 5293, 7750 and 23750.
			variabiliReg.addElement(new Double(DRF_TOTCOSTI*DRF_TOTCOSTI/1000000));
			variabiliReg.addElement(new Double(Math.pow(DRF_TOTCOSTI, 0.8)));
			variabiliReg.addElement(new Double(Math.pow(DRF_TOTCOSTI, 0.9)));
			// The three cost helpers summed and scaled by FC, element 5.
			variabiliReg.addElement(new Double((CalcoliUtili.getAltsCanOmagLibEuro(getPosizione()) +
					CalcoliUtili.getCeSpsDipEuroAbbattimento(getPosizione())
					+ CalcoliUtili.getCeServiziEuroMax(getPosizione()))*FC));
			// Inline CV_PROD_POS formula times FC plus the stock difference, element 6.
			variabiliReg.addElement(new Double(
					( max(CV_COSTR_EURO
							+ CalcoliUtili.getCostoProduzioneServizi(getPosizione()),0.0)*FC
							+ max(getDoubleValue("D05301")+getDoubleValue("D02801")
									+ CalcoliUtili.getEsistenzeUltraArt93(getPosizione()) 
							-(getDoubleValue("D05401")
									+getDoubleValue("D02901")
									+ CalcoliUtili.getRimanenzeUltraArt93(getPosizione())),0.0))
			));
			// CV_PROD_POS_COSTR_EURO is already non-negative, so the max(..., 0) leaves it
			// unchanged and the element equals the field times FC.
			variabiliReg.addElement(new Double(
					(max(CV_PROD_POS_COSTR_EURO
							,0.0)*FC
					)
			)
			);
			// Cap base, computed the same way as in the other builders and without FC.
			double TOT_COSTI_IND = max(CV_COSTR_EURO,0.0)
			+ CalcoliUtili.getCostoProduzioneServizi(getPosizione())
			+ CalcoliUtili.getCeSpsDipEuroAbbattimento(getPosizione())
			+ CalcoliUtili.getCeServiziEuroMax(getPosizione())
			+ CalcoliUtili.getAltriCostiServizi(getPosizione());
			// Only four caps in this builder; maxvbs_300 does not exist here.
			double maxvbs_50=0.0;
			double maxvbs_100=0.0;
			double maxvbs_200=0.0;
			double maxvbs_500=0.0;
			// With weighting 0.5, VBS_EURO 100000 and TOT_COSTI_IND 30000 the ratio is 1.67, so
			// maxvbs_100 becomes 30000 / 0.5 = 60000, maxvbs_50 becomes 30000, and maxvbs_200 and
			// maxvbs_500 keep 100000.
			if (TOT_COSTI_IND>0.0){
				if (VBS_EURO*this.getPonderazioneMesi()/TOT_COSTI_IND > 5.0){
					maxvbs_500=5.0*TOT_COSTI_IND/this.getPonderazioneMesi();
				} else {
					maxvbs_500 = VBS_EURO;
				}
				if (VBS_EURO*this.getPonderazioneMesi()/TOT_COSTI_IND > 2.0){
					maxvbs_200=2.0*TOT_COSTI_IND/this.getPonderazioneMesi();
				} else {
					maxvbs_200 = VBS_EURO;
				}
				if (VBS_EURO*this.getPonderazioneMesi()/TOT_COSTI_IND > 1.0){
					maxvbs_100=1.0*TOT_COSTI_IND/this.getPonderazioneMesi();
				} else {
					maxvbs_100 = VBS_EURO;
				}
				if (VBS_EURO*this.getPonderazioneMesi()/TOT_COSTI_IND > 0.5){
					maxvbs_50=0.5*TOT_COSTI_IND/this.getPonderazioneMesi();
				} else {
					maxvbs_50 = VBS_EURO;
				}
			} else {
				// Non-positive cost base: every cap keeps VBS_EURO.
				maxvbs_50 = VBS_EURO;
				maxvbs_100 = VBS_EURO;
				maxvbs_200 = VBS_EURO;
				maxvbs_500 = VBS_EURO;
			}
			// Square roots of maxvbs_100 and maxvbs_200 floored at 1000, then of maxvbs_500
			// floored at 10000.
			variabiliReg.addElement(new Double(Math.pow(max(maxvbs_100,1000.0),0.5)*this.getPonderazioneMesi()*FC));
			variabiliReg.addElement(new Double(Math.pow(max(maxvbs_200,1000.0),0.5)*this.getPonderazioneMesi()*FC));
			variabiliReg.addElement(new Double(Math.pow(max(maxvbs_500,10000.0),0.5)*this.getPonderazioneMesi()*FC));
			// Unlike element 6, the CV_COSTR_EURO + getCostoProduzioneServizi sum is not floored
			// here, so with -5000 and 3000 plus 1000 of other costs and FC 1 this element is -1000
			// while element 6 would use 0 for the same part.
			variabiliReg.addElement(new Double((CV_COSTR_EURO+CalcoliUtili.getCostoProduzioneServizi(getPosizione())
					+ CalcoliUtili.getAltsCanOmagLibEuro(getPosizione())
					+ CalcoliUtili.getCeSpsDipEuroAbbattimento(getPosizione())
					+ CalcoliUtili.getCeServiziEuroMax(getPosizione()))*FC
			));
			// Last element: linear maxvbs_50 floored at 1000, times weighting and FC.
			variabiliReg.addElement(new Double(max(maxvbs_50,1000.0)*this.getPonderazioneMesi()*FC));
		} catch (Exception e){
			
		}
		// Swallowed exceptions leave the vector as filled so far.
		return variabiliReg;
	}






    private Vector calcolaRegressioneLombardia() {
        // Builder for region code 3, 36 elements; besides the shared pattern it adds
        // getAltriCostiServizi + getOneriGiornaliOmaggio, getCostoGodBeniTerLocazione and four
        // power-0.7 capped-VBS elements.
        Vector<Double> variabiliReg = new Vector<Double>();
        double DRF_COST_POS;
        // Created outside the try, so an exception from getInstance escapes this method and is
        // logged by getRegressione, which then returns an empty vector.
        NumeroAddetti na = NumeroAddetti.getInstance(getPonderazioneMesi());

        try {
            // Floored stock difference; the explicit parentheses group each side the same way the
            // other builders do implicitly.
            DRF_COST_POS = max( (getDoubleValue("D05301") + getDoubleValue("D02801") + CalcoliUtili.getEsistenzeUltraArt93(getPosizione())) -
                                (getDoubleValue("D05401") + getDoubleValue("D02901") + CalcoliUtili.getRimanenzeUltraArt93(getPosizione())),
                                0d);

            variabiliReg.addElement(new Double(DRF_COST_POS));

            // Same DRF_TOTCOSTI formula; the Double wrapper is unboxed back to double.
            double DRF_TOTCOSTI = new Double( (CV_PROD_POS_COSTR_EURO + CalcoliUtili.getCeSpsDipEuroAbbattimento(getPosizione()) +
                                               CalcoliUtili.getCeServiziEuroMax(getPosizione()) +
                                              CalcoliUtili.getAltsCanOmagLibEuro(getPosizione()))*FC +
                                             DRF_COST_POS).doubleValue();

            variabiliReg.addElement(new Double(DRF_TOTCOSTI));

            // Weighted split of DRF_TOTCOSTI; each of the eight shares is divided by 100 and the
            // combined D01901 + D02001 share takes the largest df2prar value.
            variabiliReg.addElement(
                new Double(
                    getDoubleValue("D00C01_NEW")/100*DRF_TOTCOSTI*df2prco +
                    getDoubleValue("D00D01_NEW")/100*DRF_TOTCOSTI*df2prpv +
                    getDoubleValue("D00E01_NEW")/100*DRF_TOTCOSTI*df2prre +
                    getDoubleValue("D00F01_NEW")/100*DRF_TOTCOSTI*df2prar1 +
                    getDoubleValue("D00G01_NEW")/100*DRF_TOTCOSTI*df2prar2 +
                    getDoubleValue("D00H01_NEW")/100*DRF_TOTCOSTI*df2prar3 +
                    getDoubleValue("D00I01_NEW")/100*DRF_TOTCOSTI*df2prar4 +
                    getDoubleValue("D00L01_NEW")/100*DRF_TOTCOSTI*df2prar5 +
                    (getDoubleValue("D01901") + getDoubleValue("D02001"))/100*DRF_TOTCOSTI*
                    max(new double[]{df2prar1, df2prar2, df2prar3, df2prar4, df2prar5})
                )
            );
            // Square over one million and power 0.9; this builder has no power-0.8 element.
            variabiliReg.addElement(new Double(DRF_TOTCOSTI*DRF_TOTCOSTI/1000000));
            variabiliReg.addElement(new Double(Math.pow(DRF_TOTCOSTI, 0.9)));

            variabiliReg.addElement(new Double(
                CalcoliUtili.getAltsCanOmagLibEuro(getPosizione())*FC));
            // getAltriCostiServizi plus getOneriGiornaliOmaggio, both read through the posizione
            // field, times FC.
            variabiliReg.addElement(new Double(
                (CalcoliUtili.getAltriCostiServizi(this.posizione) +
                 CalcoliUtili.getOneriGiornaliOmaggio(this.posizione))*FC));
            variabiliReg.addElement(new Double(
                (CalcoliUtili.getCeServiziEuroMax(this.posizione) +
                 CalcoliUtili.getCeSpsDipEuroAbbattimento(this.posizione) +
                 CalcoliUtili.getAltsCanOmagLibEuro(this.posizione))*FC));

            variabiliReg.addElement(new Double(
                CalcoliUtili.getCeServiziEuroMax(this.posizione)*FC));
            variabiliReg.addElement(new Double(
                CalcoliUtili.getCeSpsDipEuroAbbattimento(this.posizione)*FC));
            // CV_PROD_POS formula times FC plus the stock difference, floors written as max(...,
            // 0).
            variabiliReg.addElement(new Double(
                max(CV_COSTR_EURO + CalcoliUtili.getCostoProduzioneServizi(getPosizione()), 0)*FC +
                max( (getDoubleValue("D05301") + getDoubleValue("D02801") + CalcoliUtili.getEsistenzeUltraArt93(getPosizione())) -
                              (getDoubleValue("D05401") + getDoubleValue("D02901") + CalcoliUtili.getRimanenzeUltraArt93(getPosizione())),
                            0)
            ));
            // Same without the stock difference.
            variabiliReg.addElement(new Double(
                max(CV_COSTR_EURO + CalcoliUtili.getCostoProduzioneServizi(getPosizione()), 0)*FC));
            // getCostoGodBeniTerLocazione times FC, a term present only in some builders.
            variabiliReg.addElement(new Double(
                CalcoliUtili.getCostoGodBeniTerLocazione(getPosizione())*FC));
            // FORMULA_99 is floored, FORMULA_98 is not; the constants are static fields reached
            // through the na instance.
            variabiliReg.addElement(new Double(
                (max(na.calcola(na.FORMULA_99, getPosizione()), 0)+na.calcola(na.FORMULA_98, getPosizione()))*FC * df2ret));

            // getCeServiziEuroMax plus getCeSpsDipEuroAbbattimento times FC, element 14.
            variabiliReg.addElement(new Double(
                (CalcoliUtili.getCeServiziEuroMax(this.posizione) +
                 CalcoliUtili.getCeSpsDipEuroAbbattimento(this.posizione))*FC));

            // VBS capped at 0.5, 1, 2, 3 and 5 times the indirect costs
            double maxvbs_50 = 0;
            double maxvbs_100 = 0;
            double maxvbs_200 = 0;
            double maxvbs_300 = 0;
            double maxvbs_500 = 0;
            // Cap base without FC, as in the other builders.
            double TOT_COSTI_IND = max(CV_COSTR_EURO, 0)
                +CalcoliUtili.getCostoProduzioneServizi(getPosizione())+
                CalcoliUtili.getCeSpsDipEuroAbbattimento(getPosizione())+
                CalcoliUtili.getCeServiziEuroMax(getPosizione())+
                CalcoliUtili.getAltriCostiServizi(getPosizione());
            // Each cap takes the smaller of VBS_EURO and k × TOT_COSTI_IND / weighting; a
            // non-positive base leaves all five at VBS_EURO.
            if (TOT_COSTI_IND>0) {
                if (VBS_EURO*this.getPonderazioneMesi()/TOT_COSTI_IND > 5) {
                    maxvbs_500 = 5*TOT_COSTI_IND/this.getPonderazioneMesi();
                } else {
                    maxvbs_500 = VBS_EURO;
                }
                if (VBS_EURO*this.getPonderazioneMesi()/TOT_COSTI_IND > 3) {
                    maxvbs_300 = 3*TOT_COSTI_IND/this.getPonderazioneMesi();
                } else {
                    maxvbs_300 = VBS_EURO;
                }

                if (VBS_EURO*this.getPonderazioneMesi()/TOT_COSTI_IND > 2) {
                    maxvbs_200 = 2*TOT_COSTI_IND/this.getPonderazioneMesi();
                } else {
                    maxvbs_200 = VBS_EURO;
                }
                if (VBS_EURO*this.getPonderazioneMesi()/TOT_COSTI_IND > 1) {
                    maxvbs_100 = 1*TOT_COSTI_IND/this.getPonderazioneMesi();
                } else {
                    maxvbs_100 = VBS_EURO;
                }
                if (VBS_EURO*this.getPonderazioneMesi()/TOT_COSTI_IND > 0.5) {
                    maxvbs_50 = 0.5*TOT_COSTI_IND/this.getPonderazioneMesi();
                } else {
                    maxvbs_50 = VBS_EURO;
                }
            } else {
                maxvbs_50 = VBS_EURO;
                maxvbs_100 = VBS_EURO;
                maxvbs_200 = VBS_EURO;
                maxvbs_300 = VBS_EURO;
                maxvbs_500 = VBS_EURO;
            }

            // Three square-root elements on maxvbs_100 with floors 1000, 10000 and 100000; with
            // maxvbs_100 = 30000 they give 173.2, 173.2 and 316.2 before weighting and FC.
            variabiliReg.addElement(new Double(
                Math.pow(max(maxvbs_100, 1000), 0.5)*this.getPonderazioneMesi()*FC));

            variabiliReg.addElement(new Double(
                Math.pow(max(maxvbs_100, 10000), 0.5)*this.getPonderazioneMesi()*FC));
            variabiliReg.addElement(new Double(
                Math.pow(max(maxvbs_100, 100000), 0.5)*this.getPonderazioneMesi()*FC));
            variabiliReg.addElement(new Double(
                Math.pow(max(maxvbs_200, 1000), 0.5)*this.getPonderazioneMesi()*FC));
            variabiliReg.addElement(new Double(
               Math.pow(max(maxvbs_300, 1000), 0.5)*this.getPonderazioneMesi()*FC));
            variabiliReg.addElement(new Double(
                Math.pow(max(maxvbs_50, 1000), 0.5)*this.getPonderazioneMesi()*FC));
            // getCeServiziEuroMax plus getAltsCanOmagLibEuro times FC.
            variabiliReg.addElement(new Double(
                (CalcoliUtili.getCeServiziEuroMax(this.posizione) +
                 CalcoliUtili.getAltsCanOmagLibEuro(this.posizione))*FC));
            // Four cost helpers summed, including getOneriGiornaliOmaggio, times FC.
            variabiliReg.addElement(new Double(
                (CalcoliUtili.getCeServiziEuroMax(this.posizione) +
                    CalcoliUtili.getCeSpsDipEuroAbbattimento(this.posizione)+
                 CalcoliUtili.getAltriCostiServizi(this.posizione) +
                 CalcoliUtili.getOneriGiornaliOmaggio(this.posizione))*FC));
            // DRF_TOTCOSTI without the stock difference.
            variabiliReg.addElement(new Double(
                (CV_PROD_POS_COSTR_EURO + CalcoliUtili.getAltsCanOmagLibEuro(getPosizione()) +
                 CalcoliUtili.getCeSpsDipEuroAbbattimento(getPosizione()) +
                 CalcoliUtili.getCeServiziEuroMax(getPosizione()))*FC));

            // Power 0.7 lies between the square root and the linear terms: maxvbs_100 = 30000
            // gives about 1361, maxvbs_200 = 60000 about 2212.
            variabiliReg.addElement(new Double(
                Math.pow(max(maxvbs_100, 1000), 0.7)*this.getPonderazioneMesi()*FC));
            variabiliReg.addElement(new Double(
                Math.pow(max(maxvbs_100, 10000), 0.7)*this.getPonderazioneMesi()*FC));
            variabiliReg.addElement(new Double(
                Math.pow(max(maxvbs_200, 1000), 0.7)*this.getPonderazioneMesi()*FC));
            // The maxvbs_300 power-0.7 element uses a 10000 floor, not 1000.
            variabiliReg.addElement(new Double(
                Math.pow(max(maxvbs_300, 10000), 0.7)*this.getPonderazioneMesi()*FC));

            // Linear capped elements on maxvbs_100, maxvbs_200 and maxvbs_300 floored at 1000,
            // then maxvbs_500 floored at 10000.
            variabiliReg.addElement(new Double(
                max(maxvbs_100, 1000)*this.getPonderazioneMesi()*FC));
            variabiliReg.addElement(new Double(
                max(maxvbs_200, 1000)*this.getPonderazioneMesi()*FC));
            variabiliReg.addElement(new Double(
                max(maxvbs_300, 1000)*this.getPonderazioneMesi()*FC));
            variabiliReg.addElement(new Double(
                max(maxvbs_500, 10000)*this.getPonderazioneMesi()*FC));

           // VBS 1000 euro'
            variabiliReg.addElement(new Double(
                getDoubleValue("D00C01_NEW") / 100 *
                (log10(max(maxvbs_100, 1000))*this.getPonderazioneMesi()*
                FC) * df2red
                 + getDoubleValue("D00D01_NEW") / 100 *
                (log10(max(maxvbs_100, 1000))*this.getPonderazioneMesi()*
                FC) * df2red_pro
                 + getDoubleValue("D00E01_NEW") / 100 *
                (log10(max(maxvbs_100, 1000))*this.getPonderazioneMesi()*
                FC)
                 * df2red_reg

                 + getDoubleValue("D00F01_NEW") / 100 *
                (log10(max(maxvbs_100, 1000))*this.getPonderazioneMesi()*
                FC) * df2red1
                 + getDoubleValue("D00G01_NEW") / 100 *
                (log10(max(maxvbs_100, 1000))*this.getPonderazioneMesi()*
                FC) * df2red2
                 + getDoubleValue("D00H01_NEW") / 100 *
                (log10(max(maxvbs_100, 1000))*this.getPonderazioneMesi()*
                FC) * df2red3
           + getDoubleValue("D00I01_NEW") / 100 *
                (log10(max(maxvbs_100, 1000))*this.getPonderazioneMesi()*
                FC) * df2red4
           + getDoubleValue("D00L01_NEW") / 100 *
                (log10(max(maxvbs_100, 1000))*this.getPonderazioneMesi()*
                FC) * df2red5

           + (getDoubleValue("D01901") + getDoubleValue("D02001"))/100 *
                (log10(max(maxvbs_100, 1000))*this.getPonderazioneMesi()*
                FC) *  max(new double[]{df2red1, df2red2, df2red3, df2red4, df2red5})));


           // VBS 1000 euro'
           variabiliReg.addElement(new Double(
                getDoubleValue("D00C01_NEW") / 100 *
                (log10(max(maxvbs_200, 1000))*this.getPonderazioneMesi()*
                 FC) * df2red
                 + getDoubleValue("D00D01_NEW") / 100 *
                (log10(max(maxvbs_200, 1000))*this.getPonderazioneMesi()*
                FC) * df2red_pro
                 + getDoubleValue("D00E01_NEW") / 100 *
                (log10(max(maxvbs_200, 1000))*this.getPonderazioneMesi()*
                FC)
                 * df2red_reg

                 + getDoubleValue("D00F01_NEW") / 100 *
                (log10(max(maxvbs_200, 1000))*this.getPonderazioneMesi()*
                FC) * df2red1
                 + getDoubleValue("D00G01_NEW") / 100 *
                (log10(max(maxvbs_200, 1000))*this.getPonderazioneMesi()*
                FC) * df2red2
                 + getDoubleValue("D00H01_NEW") / 100 *
                (log10(max(maxvbs_200, 1000))*this.getPonderazioneMesi()*
                FC) * df2red3
           + getDoubleValue("D00I01_NEW") / 100 *
                (log10(max(maxvbs_200, 1000))*this.getPonderazioneMesi()*
                FC) * df2red4
           + getDoubleValue("D00L01_NEW") / 100 *
                (log10(max(maxvbs_200, 1000))*this.getPonderazioneMesi()*
                FC) * df2red5

           + (getDoubleValue("D01901") + getDoubleValue("D02001"))/100 *
                (log10(max(maxvbs_200, 1000))*this.getPonderazioneMesi()*
                FC) *  max(new double[]{df2red1, df2red2, df2red3, df2red4, df2red5})));


            // VBS 1000 euro'
            variabiliReg.addElement(new Double(
                getDoubleValue("D00C01_NEW") / 100 *
                (log10(max(maxvbs_300, 1000))*this.getPonderazioneMesi()*
                 FC) * df2red
                 + getDoubleValue("D00D01_NEW") / 100 *
                (log10(max(maxvbs_300, 1000))*this.getPonderazioneMesi()*
                FC) * df2red_pro
                 + getDoubleValue("D00E01_NEW") / 100 *
                (log10(max(maxvbs_300, 1000))*this.getPonderazioneMesi()*
                FC)
                 * df2red_reg

                 + getDoubleValue("D00F01_NEW") / 100 *
                (log10(max(maxvbs_300, 1000))*this.getPonderazioneMesi()*
                FC) * df2red1
                 + getDoubleValue("D00G01_NEW") / 100 *
                (log10(max(maxvbs_300, 1000))*this.getPonderazioneMesi()*
                FC) * df2red2
                 + getDoubleValue("D00H01_NEW") / 100 *
                (log10(max(maxvbs_300, 1000))*this.getPonderazioneMesi()*
                FC) * df2red3
           + getDoubleValue("D00I01_NEW") / 100 *
                (log10(max(maxvbs_300, 1000))*this.getPonderazioneMesi()*
                FC) * df2red4
           + getDoubleValue("D00L01_NEW") / 100 *
                (log10(max(maxvbs_300, 1000))*this.getPonderazioneMesi()*
                FC) * df2red5

           + (getDoubleValue("D01901") + getDoubleValue("D02001"))/100 *
                (log10(max(maxvbs_300, 1000))*this.getPonderazioneMesi()*
                FC) *  max(new double[]{df2red1, df2red2, df2red3, df2red4, df2red5})));


             // VBS 10000 euro'
                variabiliReg.addElement(new Double(
                getDoubleValue("D00C01_NEW") / 100 *
                (log10(max(maxvbs_500, 10000))*this.getPonderazioneMesi()*
                FC) * df2red
                 + getDoubleValue("D00D01_NEW") / 100 *
                (log10(max(maxvbs_500, 10000))*this.getPonderazioneMesi()*
                FC) * df2red_pro
                 + getDoubleValue("D00E01_NEW") / 100 *
                (log10(max(maxvbs_500, 10000))*this.getPonderazioneMesi()*
                FC)
                 * df2red_reg

                 + getDoubleValue("D00F01_NEW") / 100 *
                (log10(max(maxvbs_500, 10000))*this.getPonderazioneMesi()*
                FC) * df2red1
                 + getDoubleValue("D00G01_NEW") / 100 *
                (log10(max(maxvbs_500, 10000))*this.getPonderazioneMesi()*
                FC) * df2red2
                 + getDoubleValue("D00H01_NEW") / 100 *
                (log10(max(maxvbs_500, 10000))*this.getPonderazioneMesi()*
                FC) * df2red3
           + getDoubleValue("D00I01_NEW") / 100 *
                (log10(max(maxvbs_500, 10000))*this.getPonderazioneMesi()*
                FC) * df2red4
           + getDoubleValue("D00L01_NEW") / 100 *
                (log10(max(maxvbs_500, 10000))*this.getPonderazioneMesi()*
                FC) * df2red5

           + (getDoubleValue("D01901") + getDoubleValue("D02001"))/100 *
                (log10(max(maxvbs_500, 10000))*this.getPonderazioneMesi()*
                FC) *  max(new double[]{df2red1, df2red2, df2red3, df2red4, df2red5})));

        } catch (Exception e) {
        }

        // Ends with four log10 elements on maxvbs_100, maxvbs_200 and maxvbs_300 (floor 1000) and
        // maxvbs_500 (floor 10000); any exception returns the vector as filled so far.
        return variabiliReg;
    }







    private Vector calcolaRegressioneTrentino()
    {
        // Builder for region code 4, 22 elements; it has no weighted-cost element, so df2prco and
        // the df2prar* values are unused here, and there is no maxvbs_50.
        Vector<Double> variabiliReg = new Vector<Double>();
        try
        {
            // Obtained inside the try here, so a failure yields an empty vector from this method.
            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance (this.getPonderazioneMesi ());
            // FORMULA_99 floored at 0, FORMULA_98 added as returned.
            double SOCI_COL_N = new Double (max (0,numeroAddetti.calcola (numeroAddetti.FORMULA_99,posizione))
                                          + numeroAddetti.calcola (numeroAddetti.FORMULA_98,posizione)).doubleValue();
            // Stock difference floored at 0; with 10000 + 0 + 5000 - (4000 + 0 + 2000) it is 9000.
            double DRF_COST_POS = max (getDoubleValue ("D05301")
                                  + getDoubleValue("D02801")
                                  + CalcoliUtili.getEsistenzeUltraArt93 (this.getPosizione ())
                                  - (getDoubleValue ("D05401")
                                  + getDoubleValue("D02901")
                                  + CalcoliUtili.getRimanenzeUltraArt93 (this.getPosizione ())),0);
            // Total cost: the three helpers plus CV_PROD_POS_COSTR_EURO times FC, plus the
            // unscaled stock difference.
            double DRF_TOTCOSTI = new Double ((CV_PROD_POS_COSTR_EURO
                            + CalcoliUtili.getCeSpsDipEuroAbbattimento (this.getPosizione ())
                            + CalcoliUtili.getCeServiziEuroMax (this.getPosizione ())
                            + CalcoliUtili.getAltsCanOmagLibEuro (this.getPosizione ())) * FC
                            + DRF_COST_POS).doubleValue ();


            //AA21 consumi correnti
            variabiliReg.addElement(new Double(DRF_COST_POS));

            //AA22 totale costi di esercizio
            variabiliReg.addElement(new Double(DRF_TOTCOSTI));

            //AA23 totale costi di esercizio ^2 /  1000000
            variabiliReg.addElement(new Double ((DRF_TOTCOSTI * DRF_TOTCOSTI) / 1000000));

            //AA37 totale costi di esercizio ^ 0.8
            variabiliReg.addElement(new Double(Math.pow (DRF_TOTCOSTI,0.8)));

            //AA107 variabile rinvenienze costo servizi
            variabiliReg.addElement(new Double((CalcoliUtili.getAltsCanOmagLibEuro (this.getPosizione ())) * FC));

            //AA113 Variabile spesa solo trasporto
            variabiliReg.addElement(new Double((CalcoliUtili.getCeSpsDipEuroAbbattimento (this.getPosizione ())
                                 + CalcoliUtili.getCeServiziEuroMax (this.getPosizione ())
                                 + CalcoliUtili.getAltsCanOmagLibEuro (this.getPosizione ())) * FC));
            //AA109
            variabiliReg.addElement(new Double(CalcoliUtili.getCeServiziEuroMax (this.getPosizione ()) * FC));

            //AA111 Costo acquisto carburanti
            variabiliReg.addElement(new Double(CalcoliUtili.getCeSpsDipEuroAbbattimento (this.getPosizione ()) * FC));

            //AA81  CV*Semi-V: costo + merci + servizi - var rimanenze merci
            variabiliReg.addElement(new Double(
                max  (CV_COSTR_EURO + CalcoliUtili.getCostoProduzioneServizi (this.getPosizione ()),0) * FC
                   + max (getDoubleValue ("D05301")
                         + getDoubleValue("D02801")
                         + CalcoliUtili.getEsistenzeUltraArt93 (this.getPosizione ())
                         - (getDoubleValue("D05401")
                         + getDoubleValue("D02901")
                         + CalcoliUtili.getRimanenzeUltraArt93 (this.getPosizione ())),0)));

            //AA19
            variabiliReg.addElement(new Double(max (CV_COSTR_EURO + CalcoliUtili.getCostoProduzioneServizi (this.getPosizione ()),0) * FC));

            //AA97 N*BC
            variabiliReg.addElement(new Double(SOCI_COL_N * FC * df2ret));



            // Cap base; only CV_COSTR_EURO is floored and FC is not applied.
            double TOT_COSTI_IND = max (CV_COSTR_EURO,0)
                            + CalcoliUtili.getCostoProduzioneServizi (this.getPosizione ())
                            + CalcoliUtili.getCeSpsDipEuroAbbattimento (this.getPosizione ())
                            + CalcoliUtili.getCeServiziEuroMax (this.getPosizione ())
                            + CalcoliUtili.getAltriCostiServizi (this.getPosizione ());

            //CALCOLO DEL VALORE DI BASE PER IL TETTO MASSIMO
            double maxvbs_100 = 0.0;
            // Only four caps here; maxvbs_50 is never computed in this builder.
            double maxvbs_200 = 0.0;
            double maxvbs_300 = 0.0;
            double maxvbs_500 = 0.0;

            // Same capping rule as elsewhere: each value is the smaller of VBS_EURO and k ×
            // TOT_COSTI_IND / weighting.
            if (TOT_COSTI_IND > 0)
            {
                // With weighting 1, VBS 100000 and base 30000, maxvbs_500 stays 100000 and
                // maxvbs_300 becomes 90000; maxvbs_300 feeds only one square-root element here.
                if ( (VBS_EURO * getPonderazioneMesi()) / TOT_COSTI_IND > 5.0) maxvbs_500 = (5.0*TOT_COSTI_IND) / getPonderazioneMesi ();
                else maxvbs_500 = VBS_EURO;
                if ( (VBS_EURO * getPonderazioneMesi()) / TOT_COSTI_IND > 3.0) maxvbs_300 = (3.0*TOT_COSTI_IND) / getPonderazioneMesi ();
                else maxvbs_300 = VBS_EURO;
                if ( (VBS_EURO * getPonderazioneMesi()) / TOT_COSTI_IND > 2.0) maxvbs_200 = (2.0*TOT_COSTI_IND) / getPonderazioneMesi ();
                else maxvbs_200 = VBS_EURO;
                if ( (VBS_EURO * getPonderazioneMesi()) / TOT_COSTI_IND > 1.0) maxvbs_100 = (1.0*TOT_COSTI_IND) / getPonderazioneMesi ();
                else maxvbs_100 = VBS_EURO;
            }
            else
            {
                    // Non-positive base: no cap applies.
                    maxvbs_100 = VBS_EURO;
                    maxvbs_200 = VBS_EURO;
                    maxvbs_300 = VBS_EURO;
                    maxvbs_500 = VBS_EURO;
            }

            //DF34 ret 30
            variabiliReg.addElement(new Double(Math.pow (max (maxvbs_100,1000),0.50) * getPonderazioneMesi() * FC));

            //DF35 ret 100
            variabiliReg.addElement(new Double(Math.pow(max(maxvbs_100,10000),0.50) * getPonderazioneMesi() * FC));

            //DF36 cor 30
            variabiliReg.addElement(new Double(Math.pow (max (maxvbs_200,1000),0.50) * getPonderazioneMesi() * FC));

            //DF37 cor 100
            variabiliReg.addElement(new Double(Math.pow(max(maxvbs_300,1000),0.50) * getPonderazioneMesi() * FC));

            //DF30 variabile di spesa per servizi
            variabiliReg.addElement(new Double((CalcoliUtili.getCeServiziEuroMax (this.getPosizione ())
                         + CalcoliUtili.getAltsCanOmagLibEuro(this.getPosizione ())) * FC));


            //variabili per il calcolo dei "ritardi" (lags) EX VARIABILI RITARDATE

       
            variabiliReg.addElement(new Double(max (maxvbs_100,1000) * getPonderazioneMesi () * FC));

            //iva_base a -1
            variabiliReg.addElement(new Double(max (maxvbs_200,1000) * getPonderazioneMesi () * FC));

            //iva_base a -2
            variabiliReg.addElement(new Double(max (maxvbs_500,10000) * getPonderazioneMesi () * FC));

            //piu o meno  log (maxvbs_regime) * getPonderazioneMesi () * FC * (le percentuali dei dipendenti seguiti a -1)
            // variabile -1
            variabiliReg.addElement(new Double (
                   ((getDoubleValue ("D00C01_NEW") / 100.00)
                    * (log10 (max (maxvbs_100,1000)) * getPonderazioneMesi () * FC) * df2red) +
                    ((getDoubleValue ("D00D01_NEW") / 100.00)
                    * (log10 (max (maxvbs_100,1000)) * getPonderazioneMesi () * FC) * df2red_pro) +
                    ((getDoubleValue ("D00E01_NEW") / 100.00)
                    * (log10 (max (maxvbs_100,1000)) * getPonderazioneMesi () * FC) * df2red_reg) +
                    ((getDoubleValue ("D00F01_NEW") / 100.00)
                    * (log10 (max (maxvbs_100,1000)) * getPonderazioneMesi () * FC) * df2red1) +
                    ((getDoubleValue ("D00G01_NEW") / 100.00)
                    * (log10 (max (maxvbs_100,1000)) * getPonderazioneMesi () * FC) * df2red2) +
                    ((getDoubleValue ("D00H01_NEW") / 100.00)
                    * (log10 (max (maxvbs_100,1000)) * getPonderazioneMesi () * FC) * df2red3) +
                    ((getDoubleValue ("D00I01_NEW") / 100.00)
                    * (log10 (max (maxvbs_100,1000)) * getPonderazioneMesi () * FC) * df2red4) +
                    ((getDoubleValue ("D00L01_NEW") / 100.00)
                    * (log10 (max (maxvbs_100,1000)) * getPonderazioneMesi () * FC) * df2red5) +
                    (((getDoubleValue ("D01901")
                    + getDoubleValue("D02001")) / 100.00)
                    * (log10 (max (maxvbs_100,1000)) * getPonderazioneMesi () * FC)
                    * (max (new double[]{df2red1,df2red2,df2red3,df2red4,df2red5})))));


            // Log10 mix on maxvbs_200 floored at 1000; with 60000, weighting 1 and FC 0.75 the log
            // term is 3.584 before the coefficient weights.
            variabiliReg.addElement(new Double (
                    ((getDoubleValue ("D00C01_NEW") / 100.00)
                    * (log10 (max (maxvbs_200,1000)) * getPonderazioneMesi () * FC) * df2red) +
                    ((getDoubleValue ("D00D01_NEW") / 100.00)
                    * (log10 (max (maxvbs_200,1000)) * getPonderazioneMesi () * FC) * df2red_pro) +
                    ((getDoubleValue ("D00E01_NEW") / 100.00)
                    * (log10 (max (maxvbs_200,1000)) * getPonderazioneMesi () * FC) * df2red_reg) +
                    ((getDoubleValue ("D00F01_NEW") / 100.00)
                    * (log10 (max (maxvbs_200,1000)) * getPonderazioneMesi () * FC) * df2red1) +
                    ((getDoubleValue ("D00G01_NEW") / 100.00)
                    * (log10 (max (maxvbs_200,1000)) * getPonderazioneMesi () * FC) * df2red2) +
                    ((getDoubleValue ("D00H01_NEW") / 100.00)
                    * (log10 (max (maxvbs_200,1000)) * getPonderazioneMesi () * FC) * df2red3) +
                    ((getDoubleValue ("D00I01_NEW") / 100.00)
                    * (log10 (max (maxvbs_200,1000)) * getPonderazioneMesi () * FC) * df2red4) +
                    ((getDoubleValue ("D00L01_NEW") / 100.00)
                    * (log10 (max (maxvbs_200,1000)) * getPonderazioneMesi () * FC) * df2red5) +
                    (((getDoubleValue ("D01901") + getDoubleValue("D02001")) / 100.00)
                    * (log10 (max (maxvbs_200,1000)) * getPonderazioneMesi () * FC)
                    * (max (new double[]{df2red1,df2red2,df2red3,df2red4,df2red5})))));



            //variabile -3
            variabiliReg.addElement(new Double (
                           ((getDoubleValue ("D00C01_NEW") / 100.00)
                           * (log10 (max (maxvbs_500,10000)) * getPonderazioneMesi () * FC) * df2red) +
                           ((getDoubleValue ("D00D01_NEW") / 100.00)
                           * (log10 (max (maxvbs_500,10000)) * getPonderazioneMesi () * FC) * df2red_pro) +
                           ((getDoubleValue ("D00E01_NEW") / 100.00)
                           * (log10 (max (maxvbs_500,10000)) * getPonderazioneMesi () * FC) * df2red_reg) +
                           ((getDoubleValue ("D00F01_NEW") / 100.00)
                           * (log10 (max (maxvbs_500,10000)) * getPonderazioneMesi () * FC) * df2red1) +
                           ((getDoubleValue ("D00G01_NEW") / 100.00)
                           * (log10 (max (maxvbs_500,10000)) * getPonderazioneMesi () * FC) * df2red2) +
                           ((getDoubleValue ("D00H01_NEW") / 100.00)
                           * (log10 (max (maxvbs_500,10000)) * getPonderazioneMesi () * FC) * df2red3) +
                           ((getDoubleValue ("D00I01_NEW") / 100.00)
                           * (log10 (max (maxvbs_500,10000)) * getPonderazioneMesi () * FC) * df2red4) +
                           ((getDoubleValue ("D00L01_NEW") / 100.00)
                           * (log10 (max (maxvbs_500,10000)) * getPonderazioneMesi () * FC) * df2red5) +
                           (((getDoubleValue ("D01901")
                           + getDoubleValue("D02001")) / 100.00)
                           * (log10 (max (maxvbs_500,10000)) * getPonderazioneMesi () * FC)
                           * (max (new double[]{df2red1,df2red2,df2red3,df2red4,df2red5})))));

        }

        catch (Exception ex) {}
    // Swallowed exceptions return the elements added so far.
    return variabiliReg;
}

	/**
	 * Calcolo studi di settore Regione Veneto
	 */



  /**
   * Calcolo dei dati di regressione del Veneto.
   *
   * @return     Ritorna le variabili regressive calcolate, nell'ordine in cui sono aggiunte
   */
  private Vector calcolaRegressioneVeneto() {
    // Created outside the try, so an exception from getInstance reaches getRegressione's catch and
    // yields an empty vector.
    NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(getPonderazioneMesi());
    Vector<Double> variabiliReg = new Vector<Double>();

    // Builder for region code 5, 27 elements; the numbered Italian comments count calculation
    // steps, not vector indices.
    try {
      // 1) DRF Costi pos (costruz. o servizi prestati): esistenze - rimanenze, non negativo
      double DRF_COST_POS = max(
                          ( getDoubleValue("D05301") + getDoubleValue("D02801") + CalcoliUtili.getEsistenzeUltraArt93(getPosizione()) -
                            (getDoubleValue("D05401") + getDoubleValue("D02901") + CalcoliUtili.getRimanenzeUltraArt93(getPosizione())) ),
                             0d);
      // Element 0.
      variabiliReg.addElement(new Double(DRF_COST_POS));

      // 2) DRF TOT COSTI = (costi produzione + spese dip. abbattute + servizi + altri servizi) x FC + DRF Costi Pos.
      double DRF_TOTCOSTI = new Double( ( ( CV_PROD_POS_COSTR_EURO    +
                                            CalcoliUtili.getCeSpsDipEuroAbbattimento(getPosizione())  +
                                            CalcoliUtili.getCeServiziEuroMax(getPosizione())          +
                                            CalcoliUtili.getAltsCanOmagLibEuro(getPosizione()) ) * FC + DRF_COST_POS )
                                         );
      // Element 1; the total is stored unboxed from the Double constructor.
      variabiliReg.addElement(new Double(DRF_TOTCOSTI));

      // 3) DRF TOTCOSTI ripartito per percentuali di attività, pesato con i rispettivi coefficienti
      variabiliReg.addElement(new Double( ( (getDoubleValue("D00C01_NEW") / 100d * DRF_TOTCOSTI * df2prco) +
                                            (getDoubleValue("D00D01_NEW") / 100d * DRF_TOTCOSTI * df2prpv) +
                                            (getDoubleValue("D00E01_NEW") / 100d * DRF_TOTCOSTI * df2prre) +
                                            (getDoubleValue("D00F01_NEW") / 100d * DRF_TOTCOSTI * df2prar1) +
                                            (getDoubleValue("D00G01_NEW") / 100d * DRF_TOTCOSTI * df2prar2) +
                                            (getDoubleValue("D00H01_NEW") / 100d * DRF_TOTCOSTI * df2prar3) +
                                            (getDoubleValue("D00I01_NEW") / 100d * DRF_TOTCOSTI * df2prar4) +
                                            (getDoubleValue("D00L01_NEW") / 100d * DRF_TOTCOSTI * df2prar5) +
                                            ( (getDoubleValue("D01901") + getDoubleValue("D02001")) / 100d * DRF_TOTCOSTI *
                                              max( new double [] { df2prar1, df2prar2, df2prar3, df2prar4, df2prar5 } ) )
                                          )
                                       ) );

      // 4) DRF TOTCOSTI^0,9
      variabiliReg.addElement(new Double(Math.pow(DRF_TOTCOSTI, 0.9)));

      // 5) Altri servizi x FC
      variabiliReg.addElement(new Double(CalcoliUtili.getAltsCanOmagLibEuro(getPosizione()) * FC));

      // 6) Totale servizi x FC
      variabiliReg.addElement(new Double((CalcoliUtili.getCeServiziEuroMax(posizione) +
                                          CalcoliUtili.getCeSpsDipEuroAbbattimento(posizione) +
                                          CalcoliUtili.getAltsCanOmagLibEuro(posizione)) * FC));

      // 7) Servizi x FC
      variabiliReg.addElement(new Double(CalcoliUtili.getCeServiziEuroMax(posizione) * FC));

      // 8) Spese dipendenti abbattute x FC
      variabiliReg.addElement(new Double(CalcoliUtili.getCeSpsDipEuroAbbattimento(posizione) * FC));

      // 9) Costi di costruzione x FC + DRF Costi pos
      variabiliReg.addElement(new Double((
         max(CV_COSTR_EURO + CalcoliUtili.getCostoProduzioneServizi(getPosizione()),0d) * FC + max(getDoubleValue("D05301") + getDoubleValue("D02801") + CalcoliUtili.getEsistenzeUltraArt93(getPosizione()) -
                            ( getDoubleValue("D05401") + getDoubleValue("D02901") + CalcoliUtili.getRimanenzeUltraArt93(getPosizione()) ), 0d )
         )));

      // Costi di costruzione x FC
      variabiliReg.addElement(new Double(
         max ( CV_COSTR_EURO + CalcoliUtili.getCostoProduzioneServizi(getPosizione()),0d ) * FC
         ));

      // 10) Numero addetti x FC
      variabiliReg.addElement(new Double(
      ( max( numeroAddetti.calcola(numeroAddetti.FORMULA_99, getPosizione()), 0d ) + numeroAddetti.calcola(numeroAddetti.FORMULA_98, getPosizione()) ) * FC * df2ret
      ));

      // TOTCOSTI IND.
      double TOT_COSTI_IND = max(CV_COSTR_EURO, 0) + CalcoliUtili.getCostoProduzioneServizi(getPosizione()) + CalcoliUtili.getCeSpsDipEuroAbbattimento(getPosizione()) +
                           CalcoliUtili.getCeServiziEuroMax(getPosizione()) + CalcoliUtili.getAltriCostiServizi(getPosizione());

      // Five caps, each the smaller of VBS_EURO and k × TOT_COSTI_IND / weighting.
      double maxvbs_50 = 0.0,
             maxvbs_100 = 0.0,
             maxvbs_200 = 0.0,
             maxvbs_300 = 0.0,
             maxvbs_500 = 0.0;

      // MAXVBS_XX: VBS limitato a XX/100 volte TOT COSTI IND rapportato alla ponderazione;
      // se TOT COSTI IND non e' positivo vale il VBS
      if (TOT_COSTI_IND > 0) {
        // MAXVBS_500
        if ( VBS_EURO * getPonderazioneMesi() / TOT_COSTI_IND > 5 ) {
          // With weighting 1, VBS 100000 and base 30000, the ratio 3.33 is not above 5, so
          // maxvbs_500 keeps 100000.
          maxvbs_500 = 5 * TOT_COSTI_IND / getPonderazioneMesi();
        } else {
          maxvbs_500 = VBS_EURO;
        }

        // MAXVBS_300
        if ( VBS_EURO * getPonderazioneMesi() / TOT_COSTI_IND > 3 ) {
          // Here the ratio exceeds 3, so maxvbs_300 becomes 90000.
          maxvbs_300 = 3 * TOT_COSTI_IND / getPonderazioneMesi();
        } else {
          maxvbs_300 = VBS_EURO;
        }
        // MAXVBS_200
        if ( VBS_EURO * getPonderazioneMesi() / TOT_COSTI_IND > 2 ) {
          maxvbs_200 = 2 * TOT_COSTI_IND / getPonderazioneMesi();
        } else {
          maxvbs_200 = VBS_EURO;
        }
        // MAXVBS_100
        if ( VBS_EURO * getPonderazioneMesi() / TOT_COSTI_IND > 1 ) {
          // maxvbs_100 becomes 30000, exactly the cost base divided by the weighting.
          maxvbs_100 = 1 * TOT_COSTI_IND / getPonderazioneMesi();
        } else {
          maxvbs_100 = VBS_EURO;
        }
        // MAXVBS_50
        if ( VBS_EURO * getPonderazioneMesi() / TOT_COSTI_IND > 0.5 ) {
          // maxvbs_50 becomes 15000.
          maxvbs_50 = 0.5 * TOT_COSTI_IND / getPonderazioneMesi();
        } else {
          maxvbs_50 = VBS_EURO;
        }
      } else {
        // A non-positive base leaves VBS_EURO uncapped in all five.
        maxvbs_50 = VBS_EURO;
        maxvbs_100 = VBS_EURO;
        maxvbs_200 = VBS_EURO;
        maxvbs_300 = VBS_EURO;
        maxvbs_500 = VBS_EURO;
      }
      // SQRT(max(MAXVBS_100, 1000)) * ponderaz. x FC
      variabiliReg.addElement(new Double(Math.pow(max(maxvbs_100,1000),0.5) * getPonderazioneMesi() * FC));
      // SQRT(max(MAXVBS_100, 10000)) * ponderaz. x FC
      variabiliReg.addElement(new Double(Math.pow(max(maxvbs_100,10000),0.5) * getPonderazioneMesi() * FC));
      // SQRT(max(MAXVBS_200, 1000)) * ponderaz. x FC
      variabiliReg.addElement(new Double(Math.pow(max(maxvbs_200,1000),0.5) * getPonderazioneMesi() * FC));
      // SQRT(max(MAXVBS_300, 1000)) * ponderaz. x FC
      variabiliReg.addElement(new Double(Math.pow(max(maxvbs_300,1000),0.5) * getPonderazioneMesi() * FC));
      // SQRT(max(MAXVBS_300, 10000)) * ponderaz. x FC
      variabiliReg.addElement(new Double(Math.pow(max(maxvbs_300,10000),0.5) * getPonderazioneMesi() * FC));
      // SQRT(max(MAXVBS_50, 1000)) * ponderaz. x FC
      variabiliReg.addElement(new Double(Math.pow(max(maxvbs_50,1000),0.5) * getPonderazioneMesi() * FC));
      // (servizi + altri servizi) x FC
      variabiliReg.addElement(new Double((CalcoliUtili.getCeServiziEuroMax(getPosizione()) + CalcoliUtili.getAltsCanOmagLibEuro(getPosizione())) * FC));
      // max(MAXVBS_100, 1000) * ponderaz. x FC
      variabiliReg.addElement(new Double(max(maxvbs_100, 1000) * getPonderazioneMesi() * FC));
      // max(MAXVBS_100, 10000) * ponderaz. x FC
      variabiliReg.addElement(new Double(max(maxvbs_100, 10000) * getPonderazioneMesi() * FC));
      // max(MAXVBS_100, 100000) * ponderaz. x FC
      variabiliReg.addElement(new Double(max(maxvbs_100, 100000) * getPonderazioneMesi() * FC));
      // max(MAXVBS_200, 1000) * ponderaz. x FC
      variabiliReg.addElement(new Double(max(maxvbs_200, 1000) * getPonderazioneMesi() * FC));
      // max(MAXVBS_500, 10000) * ponderaz. x FC
      variabiliReg.addElement(new Double(max(maxvbs_500, 10000) * getPonderazioneMesi() * FC));

      // 11) log10(max(MAXVBS_100, 1000)) * ponderaz. x FC ripartito per percentuali di attività,
      //     pesato con i rispettivi coefficienti
      variabiliReg.addElement(new Double(
                                        ( (getDoubleValue("D00C01_NEW")/100d) * (log10(max(maxvbs_100, 1000)) * getPonderazioneMesi() * FC) * df2red ) +
                                        ( (getDoubleValue("D00D01_NEW")/100d) * (log10(max(maxvbs_100, 1000)) * getPonderazioneMesi() * FC) * df2red_pro ) +
                                        ( (getDoubleValue("D00E01_NEW")/100d) * (log10(max(maxvbs_100, 1000)) * getPonderazioneMesi() * FC) * df2red_reg ) +
                                        ( (getDoubleValue("D00F01_NEW")/100d) * (log10(max(maxvbs_100, 1000)) * getPonderazioneMesi() * FC) * df2red1 ) +
                                        ( (getDoubleValue("D00G01_NEW")/100d) * (log10(max(maxvbs_100, 1000)) * getPonderazioneMesi() * FC) * df2red2 ) +
                                        ( (getDoubleValue("D00H01_NEW")/100d) * (log10(max(maxvbs_100, 1000)) * getPonderazioneMesi() * FC) * df2red3 ) +
                                        ( (getDoubleValue("D00I01_NEW")/100d) * (log10(max(maxvbs_100, 1000)) * getPonderazioneMesi() * FC) * df2red4 ) +
                                        ( (getDoubleValue("D00L01_NEW")/100d) * (log10(max(maxvbs_100, 1000)) * getPonderazioneMesi() * FC) * df2red5 ) +
                                        ( (getDoubleValue("D01901") + getDoubleValue("D02001"))/100d *
                                            (log10(max(maxvbs_100, 1000)) * getPonderazioneMesi() * FC) *
                                                max( new double [] { df2red1, df2red2, df2red3, df2red4, df2red5 } )
                                             )
                                        ));

      // Come sopra con log10(max(MAXVBS_200, 1000))
      variabiliReg.addElement(new Double(
                                        ( (getDoubleValue("D00C01_NEW")/100d) * (log10(max(maxvbs_200, 1000)) * getPonderazioneMesi() * FC) * df2red ) +
                                        ( (getDoubleValue("D00D01_NEW")/100d) * (log10(max(maxvbs_200, 1000)) * getPonderazioneMesi() * FC) * df2red_pro ) +
                                        ( (getDoubleValue("D00E01_NEW")/100d) * (log10(max(maxvbs_200, 1000)) * getPonderazioneMesi() * FC) * df2red_reg ) +
                                        ( (getDoubleValue("D00F01_NEW")/100d) * (log10(max(maxvbs_200, 1000)) * getPonderazioneMesi() * FC) * df2red1 ) +
                                        ( (getDoubleValue("D00G01_NEW")/100d) * (log10(max(maxvbs_200, 1000)) * getPonderazioneMesi() * FC) * df2red2 ) +
                                        ( (getDoubleValue("D00H01_NEW")/100d) * (log10(max(maxvbs_200, 1000)) * getPonderazioneMesi() * FC) * df2red3 ) +
                                        ( (getDoubleValue("D00I01_NEW")/100d) * (log10(max(maxvbs_200, 1000)) * getPonderazioneMesi() * FC) * df2red4 ) +
                                        ( (getDoubleValue("D00L01_NEW")/100d) * (log10(max(maxvbs_200, 1000)) * getPonderazioneMesi() * FC) * df2red5 ) +
                                        ( (getDoubleValue("D01901") + getDoubleValue("D02001"))/100d *
                                            (log10(max(maxvbs_200, 1000)) * getPonderazioneMesi() * FC) *
                                                max( new double [] { df2red1, df2red2, df2red3, df2red4, df2red5 } )
                                             )
                                        ));

      // Come sopra con log10(max(MAXVBS_300, 1000))
      variabiliReg.addElement(new Double(
                                        ( (getDoubleValue("D00C01_NEW")/100d) * (log10(max(maxvbs_300, 1000)) * getPonderazioneMesi() * FC) * df2red ) +
                                        ( (getDoubleValue("D00D01_NEW")/100d) * (log10(max(maxvbs_300, 1000)) * getPonderazioneMesi() * FC) * df2red_pro ) +
                                        ( (getDoubleValue("D00E01_NEW")/100d) * (log10(max(maxvbs_300, 1000)) * getPonderazioneMesi() * FC) * df2red_reg ) +
                                        ( (getDoubleValue("D00F01_NEW")/100d) * (log10(max(maxvbs_300, 1000)) * getPonderazioneMesi() * FC) * df2red1 ) +
                                        ( (getDoubleValue("D00G01_NEW")/100d) * (log10(max(maxvbs_300, 1000)) * getPonderazioneMesi() * FC) * df2red2 ) +
                                        ( (getDoubleValue("D00H01_NEW")/100d) * (log10(max(maxvbs_300, 1000)) * getPonderazioneMesi() * FC) * df2red3 ) +
                                        ( (getDoubleValue("D00I01_NEW")/100d) * (log10(max(maxvbs_300, 1000)) * getPonderazioneMesi() * FC) * df2red4 ) +
                                        ( (getDoubleValue("D00L01_NEW")/100d) * (log10(max(maxvbs_300, 1000)) * getPonderazioneMesi() * FC) * df2red5 ) +
                                        ( (getDoubleValue("D01901") + getDoubleValue("D02001"))/100d *
                                            (log10(max(maxvbs_300, 1000)) * getPonderazioneMesi() * FC) *
                                                max( new double [] { df2red1, df2red2, df2red3, df2red4, df2red5 } )
                                             )
                                        ));

      // Come sopra con log10(max(MAXVBS_500, 10000))
      variabiliReg.addElement(new Double(
                                         ( (getDoubleValue("D00C01_NEW")/100d) * (log10(max(maxvbs_500, 10000)) * getPonderazioneMesi() * FC) * df2red ) +
                                         ( (getDoubleValue("D00D01_NEW")/100d) * (log10(max(maxvbs_500, 10000)) * getPonderazioneMesi() * FC) * df2red_pro ) +
                                         ( (getDoubleValue("D00E01_NEW")/100d) * (log10(max(maxvbs_500, 10000)) * getPonderazioneMesi() * FC) * df2red_reg ) +
                                         ( (getDoubleValue("D00F01_NEW")/100d) * (log10(max(maxvbs_500, 10000)) * getPonderazioneMesi() * FC) * df2red1 ) +
                                         ( (getDoubleValue("D00G01_NEW")/100d) * (log10(max(maxvbs_500, 10000)) * getPonderazioneMesi() * FC) * df2red2 ) +
                                         ( (getDoubleValue("D00H01_NEW")/100d) * (log10(max(maxvbs_500, 10000)) * getPonderazioneMesi() * FC) * df2red3 ) +
                                         ( (getDoubleValue("D00I01_NEW")/100d) * (log10(max(maxvbs_500, 10000)) * getPonderazioneMesi() * FC) * df2red4 ) +
                                         ( (getDoubleValue("D00L01_NEW")/100d) * (log10(max(maxvbs_500, 10000)) * getPonderazioneMesi() * FC) * df2red5 ) +
                                         ( (getDoubleValue("D01901") + getDoubleValue("D02001"))/100d *
                                              (log10(max(maxvbs_500, 10000)) * getPonderazioneMesi() * FC) *
                                                  max( new double [] { df2red1, df2red2, df2red3, df2red4, df2red5 } )
                                          )
                                         ));
    } catch (Exception e) {
    }
    // Swallowed exceptions return the elements added so far.
    return variabiliReg;
  }



    /**
     * Classe che implementa le formule per l'algoritmo di calcolo dell'UG69U<br>
     */

    //Indicatori di struttura degli algoritmi di calcolo


    //Parametri di calcolo

    //variabili di regressione per il calcolo dell'UG69U
    private Vector calcolaRegressioneFriuli()
    {

        // Builder for region code 6, 33 elements; obtained outside the try, so a getInstance
        // failure reaches getRegressione.
        NumeroAddetti numeroAddetti = NumeroAddetti.getInstance( getPonderazioneMesi());
        // An unparameterised Vector; only Double objects are added to it.
        Vector variabiliReg = new Vector();

        try
        {

            //DRF_COST_POS
            double DRF_COST_POS =
                max((getDoubleValue("D05301") + getDoubleValue("D02801")
                        + CalcoliUtili.getEsistenzeUltraArt93(getPosizione()))

                        - (getDoubleValue("D05401") + getDoubleValue("D02901")
                        + CalcoliUtili.getRimanenzeUltraArt93(getPosizione())), 0);


            // Element 0, floored stock difference.
            variabiliReg.addElement(new Double(DRF_COST_POS));

            /* DRF_TOTCOSTI */
            double DRF_TOTCOSTI = new Double(
                    (CV_PROD_POS_COSTR_EURO +
                    CalcoliUtili.getCeSpsDipEuroAbbattimento(getPosizione())
                            +
                            CalcoliUtili.getCeServiziEuroMax(getPosizione())
                            +
                            CalcoliUtili.getAltsCanOmagLibEuro(getPosizione())
            )
                    * FC +
                    DRF_COST_POS
            );

            // Element 1, total cost.
            variabiliReg.addElement(new Double(DRF_TOTCOSTI));

            // Caps the total at 2000000: 72750 is kept, while 2500000 would become 2000000.
            variabiliReg.addElement(new Double(min(DRF_TOTCOSTI, 2000000)));

            /*DRF_TOTCOSTI_PRESTAZ  */
            double DRF_TOTCOSTI_PRESTAZ =
                    (
                            (getDoubleValue("D00C01_NEW") / 100 * DRF_TOTCOSTI * df2prco) +
                                    (getDoubleValue("D00D01_NEW") / 100 * DRF_TOTCOSTI * df2prpv) +
                                    (getDoubleValue("D00E01_NEW") / 100 * DRF_TOTCOSTI * df2prre) +
                                    (getDoubleValue("D00F01_NEW") / 100 * DRF_TOTCOSTI * df2prar1) +
                                    (getDoubleValue("D00G01_NEW") / 100 * DRF_TOTCOSTI * df2prar2) +
                                    (getDoubleValue("D00H01_NEW") / 100 * DRF_TOTCOSTI * df2prar3) +
                                    (getDoubleValue("D00I01_NEW") / 100 * DRF_TOTCOSTI * df2prar4) +
                                    (getDoubleValue("D00L01_NEW") / 100 * DRF_TOTCOSTI * df2prar5) +
                                    ((getDoubleValue("D01901") + getDoubleValue("D02001")) / 100 *
                                            DRF_TOTCOSTI * max(new double[]{df2prar1, df2prar2, df2prar3,
                                                    df2prar4, df2prar5}))

                    );

            // Weighted split of the total, element 3; the D01901 + D02001 share takes the largest
            // df2prar value, 0.3064.
            variabiliReg.addElement(new Double(DRF_TOTCOSTI_PRESTAZ));

            /* DRF_TOTCOSTI al quadrato */
            variabiliReg.addElement(new Double(
                    DRF_TOTCOSTI * DRF_TOTCOSTI
                            / 1000000
            ));

            // getAltsCanOmagLibEuro times FC.
            variabiliReg.addElement(new Double(CalcoliUtili.getAltsCanOmagLibEuro(getPosizione()) * FC));

            // getAltriCostiServizi plus getOneriGiornaliOmaggio times FC.
            variabiliReg.addElement(new Double(
                    (CalcoliUtili.getAltriCostiServizi(getPosizione()) + CalcoliUtili.getOneriGiornaliOmaggio(posizione)) * FC
            ));

            // The three main cost helpers summed and scaled by FC.
            variabiliReg.addElement(new Double(
                    (CalcoliUtili.getCeServiziEuroMax(posizione) +
                            CalcoliUtili.getCeSpsDipEuroAbbattimento(posizione) +
                            CalcoliUtili.getAltsCanOmagLibEuro(posizione)) * FC
            ));

            variabiliReg.addElement(new Double(CalcoliUtili.getCeServiziEuroMax(getPosizione()) * FC));

            variabiliReg.addElement(new Double(CalcoliUtili.getCeSpsDipEuroAbbattimento(getPosizione()) * FC));

            /* ESISTENZE */

            variabiliReg.addElement(new Double(

                    max((CV_COSTR_EURO + CalcoliUtili.getCostoProduzioneServizi(getPosizione())), 0) * FC +

                            max((getDoubleValue("D05301") + getDoubleValue("D02801")
                                    +
                                    CalcoliUtili.getEsistenzeUltraArt93(getPosizione()))

                                    - (getDoubleValue("D05401") + getDoubleValue("D02901")
                                    +
                                    CalcoliUtili.getRimanenzeUltraArt93(getPosizione())), 0)

            ));

            /* CV_COSTR + CV_PROD_POS*/
            variabiliReg.addElement(new Double(max((CV_COSTR_EURO + CalcoliUtili.getCostoProduzioneServizi(getPosizione())), 0) * FC

            ));


            // getCostoGodBeniTerLocazione times FC.
            variabiliReg.addElement(new Double(
                    CalcoliUtili.getCostoGodBeniTerLocazione(getPosizione()) * FC

            ));

            // Worker count: FORMULA_99 floored, FORMULA_98 added, times FC and df2ret.
            variabiliReg.addElement(new Double(
                    (max(numeroAddetti.calcola(numeroAddetti.FORMULA_99, getPosizione()), 0) +
                            numeroAddetti.calcola(numeroAddetti.FORMULA_98, getPosizione()))* FC * df2ret

            ));


            /* max{CV_COSTR_EURO,0} + CV_PROD_POS + spese dipendenti + servizi + altri costi servizi */
            double TOT_COSTI_IND =

                    max(CV_COSTR_EURO, 0) +
                            CalcoliUtili.getCostoProduzioneServizi(getPosizione()) +
                            CalcoliUtili.getCeSpsDipEuroAbbattimento(getPosizione()) +
                            CalcoliUtili.getCeServiziEuroMax(getPosizione()) +
                            CalcoliUtili.getAltriCostiServizi(getPosizione());

            // VBS limitato a un multiplo (0,5 - 5) dei costi indiretti ponderati
            double maxvbs_50 = 0;
            // Five caps; see the rule in the comment above them.
            double maxvbs_100 = 0;
            double maxvbs_200 = 0;
            double maxvbs_300 = 0;
            double maxvbs_500 = 0;
            // Each cap is the smaller of VBS_EURO and k × TOT_COSTI_IND / weighting while the base
            // is positive.
            if (TOT_COSTI_IND > 0) {

                if (((VBS_EURO * getPonderazioneMesi()) / TOT_COSTI_IND) > 5) {
                    maxvbs_500 = 5 * TOT_COSTI_IND / getPonderazioneMesi();
                } else {
                    maxvbs_500 = VBS_EURO;
                }

                if (((VBS_EURO * getPonderazioneMesi()) / TOT_COSTI_IND) > 3) {
                    maxvbs_300 = 3 * TOT_COSTI_IND / getPonderazioneMesi();
                } else {
                    maxvbs_300 = VBS_EURO;
                }

                if (((VBS_EURO * getPonderazioneMesi()) / TOT_COSTI_IND) > 2) {
                    maxvbs_200 = 2 * TOT_COSTI_IND / getPonderazioneMesi();
                } else {
                    maxvbs_200 = VBS_EURO;
                }

                if (((VBS_EURO * getPonderazioneMesi()) / TOT_COSTI_IND) > 1) {
                    maxvbs_100 = 1 * TOT_COSTI_IND / getPonderazioneMesi();
                } else {
                    maxvbs_100 = VBS_EURO;
                }

                if (((VBS_EURO * getPonderazioneMesi()) / TOT_COSTI_IND) > 0.5) {
                    maxvbs_50 = 0.5 * TOT_COSTI_IND / getPonderazioneMesi();
                } else {
                    maxvbs_50 = VBS_EURO;
                }

            } else {

                // Non-positive base: all caps keep VBS_EURO.
                maxvbs_50 = VBS_EURO;
                maxvbs_100 = VBS_EURO;
                maxvbs_200 = VBS_EURO;
                maxvbs_300 = VBS_EURO;
                maxvbs_500 = VBS_EURO;

            }

            // radice (VBS limitato) * ponderazione
            variabiliReg.addElement(new Double(
                    java.lang.Math.pow(max(maxvbs_100, 1000), .5) * getPonderazioneMesi() * FC
            ));

            // Square root of maxvbs_100 floored at 10000: any capped value up to 10000 gives 100
            // before weighting.
            variabiliReg.addElement(new Double(
                    java.lang.Math.pow(max(maxvbs_100, 10000), .5) * getPonderazioneMesi() * FC

            ));

            // Square roots on maxvbs_200 and maxvbs_300, each floored at 1000.
            variabiliReg.addElement(new Double(
                    java.lang.Math.pow(max(maxvbs_200, 1000), .5) * getPonderazioneMesi() * FC

            ));

            variabiliReg.addElement(new Double(
                    java.lang.Math.pow(max(maxvbs_300, 1000), .5) * getPonderazioneMesi() * FC

            ));

            // getCeServiziEuroMax plus getAltsCanOmagLibEuro times FC.
            variabiliReg.addElement(new Double(
                    (CalcoliUtili.getCeServiziEuroMax(getPosizione()) + CalcoliUtili.getAltsCanOmagLibEuro(getPosizione())) * FC

            ));


            // Here CV_COSTR_EURO + getCostoProduzioneServizi is not floored, so a negative
            // CV_COSTR_EURO lowers this element, unlike the floored cost elements above.
            variabiliReg.addElement(new Double(
                    (CV_COSTR_EURO + CalcoliUtili.getCostoProduzioneServizi(getPosizione()) +
                            CalcoliUtili.getAltsCanOmagLibEuro(getPosizione()) +
                            CalcoliUtili.getCeSpsDipEuroAbbattimento(getPosizione()) +
                            CalcoliUtili.getCeServiziEuroMax(getPosizione())) * FC
            ));


            // Power-0.7 elements on maxvbs_100 floored at 1000 and at 10000; 30000 gives about
            // 1361 for both.
            variabiliReg.addElement(new Double(
                    (java.lang.Math.pow(max(maxvbs_100, 1000),
                            0.7) * getPonderazioneMesi()* FC)
            ));

            variabiliReg.addElement(new Double(
                    java.lang.Math.pow(max(maxvbs_100, 10000),
                            0.7) * getPonderazioneMesi() * FC

            ));

            // Linear maxvbs_100 with floors 1000 and 100000; there is no 10000 variant in this
            // builder.
            variabiliReg.addElement(new Double(
                    max(maxvbs_100, 1000) * getPonderazioneMesi() * FC

            ));

            variabiliReg.addElement(new Double(
                    max(maxvbs_100, 100000) * getPonderazioneMesi() * FC

            ));

            // Linear maxvbs_200 and maxvbs_300 floored at 1000, maxvbs_500 at 10000 and maxvbs_50
            // at 1000.
            variabiliReg.addElement(new Double(
                    max(maxvbs_200, 1000) * getPonderazioneMesi() * FC
            ));

            variabiliReg.addElement(new Double(
                    max(maxvbs_300, 1000) * getPonderazioneMesi() * FC

            ));

            variabiliReg.addElement(new Double(
                    (max(maxvbs_500, 10000) * getPonderazioneMesi() * FC)
            ));

            variabiliReg.addElement(new Double(
                    max(maxvbs_50, 1000) * getPonderazioneMesi() * FC

            ));

            // log10 (VBS limitato) * ponderazione, ripartito per quote percentuali
            variabiliReg.addElement(new Double((
                    (getDoubleValue("D00C01_NEW") / 100 * (

                            log10(max(maxvbs_100, 1000)) * getPonderazioneMesi() * FC


                    )) * df2red
                            +
                            (getDoubleValue("D00D01_NEW") / 100 * (


                                    log10(max(maxvbs_100, 1000)) * getPonderazioneMesi() * FC


                            )) * df2red_pro
                            +
                            (getDoubleValue("D00E01_NEW") / 100 * (


                                    log10(max(maxvbs_100, 1000)) * getPonderazioneMesi() * FC

                            )) * df2red_reg
                            +
                            (getDoubleValue("D00F01_NEW") / 100 * (

                                    log10(max(maxvbs_100, 1000)) * getPonderazioneMesi() * FC

                            )) * df2red1
                            +
                            (getDoubleValue("D00G01_NEW") / 100 * (


                                    log10(max(maxvbs_100, 1000)) * getPonderazioneMesi() * FC

                            )) * df2red2
                            +
                            (getDoubleValue("D00H01_NEW") / 100 * (


                                    log10(max(maxvbs_100, 1000)) * getPonderazioneMesi() * FC

                            )) * df2red3
                            +
                            (getDoubleValue("D00I01_NEW") / 100 * (
                                    log10(max(maxvbs_100, 1000)) * getPonderazioneMesi() * FC

                            )) * df2red4
                            +
                            (getDoubleValue("D00L01_NEW") / 100 * (
                                    log10(max(maxvbs_100, 1000)) * getPonderazioneMesi() * FC

                            )) * df2red5
                            +
                            ((getDoubleValue("D01901") + getDoubleValue("D02001")) / 100 * (
                                            log10(max(maxvbs_100, 1000)) * getPonderazioneMesi() * FC
                                    )) * max(new double[]{df2red1, df2red2, df2red3, df2red4, df2red5})

            )));


            // Log10 mix on maxvbs_200 floored at 1000; the coefficient weighting matches the
            // maxvbs_100 mix before it.
            variabiliReg.addElement(new Double((
                    (getDoubleValue("D00C01_NEW") / 100 * (


                            log10(max(maxvbs_200, 1000)) * getPonderazioneMesi() * FC

                    )) * df2red
                            +
                            (getDoubleValue("D00D01_NEW") / 100 * (


                                    log10(max(maxvbs_200, 1000)) * getPonderazioneMesi() * FC


                            )) * df2red_pro
                            +
                            (getDoubleValue("D00E01_NEW") / 100 * (


                                    log10(max(maxvbs_200, 1000)) * getPonderazioneMesi() * FC

                            )) * df2red_reg
                            +
                            (getDoubleValue("D00F01_NEW") / 100 * (


                                    log10(max(maxvbs_200, 1000)) * getPonderazioneMesi() * FC

                            )) * df2red1
                            +
                            (getDoubleValue("D00G01_NEW") / 100 * (


                                    log10(max(maxvbs_200, 1000)) * getPonderazioneMesi() * FC

                            )) * df2red2
                            +
                            (getDoubleValue("D00H01_NEW") / 100 * (
                                    log10(max(maxvbs_200, 1000)) * getPonderazioneMesi() * FC

                            )) * df2red3
                            +
                            (getDoubleValue("D00I01_NEW") / 100 * (
                                    log10(max(maxvbs_200, 1000)) * getPonderazioneMesi() * FC

                            )) * df2red4
                            +
                            (getDoubleValue("D00L01_NEW") / 100 * (
                                    log10(max(maxvbs_200, 1000)) * getPonderazioneMesi() * FC

                            )) * df2red5
                            +
                            ((getDoubleValue("D01901") + getDoubleValue("D02001")) / 100 * (
                                            log10(max(maxvbs_200, 1000)) * getPonderazioneMesi() * FC
                                    )) * max(new double[]{df2red1, df2red2, df2red3, df2red4, df2red5})
                    )));

            // Log10 mix on maxvbs_300 floored at 1000.
            variabiliReg.addElement(new Double((
                    (getDoubleValue("D00C01_NEW") / 100 * (


                            log10(max(maxvbs_300, 1000)) * getPonderazioneMesi() * FC

                    )) * df2red
                            +
                            (getDoubleValue("D00D01_NEW") / 100 * (


                                    log10(max(maxvbs_300, 1000)) * getPonderazioneMesi() * FC


                            )) * df2red_pro
                            +
                            (getDoubleValue("D00E01_NEW") / 100 * (


                                    log10(max(maxvbs_300, 1000)) * getPonderazioneMesi() * FC

                            )) * df2red_reg
                            +
                            (getDoubleValue("D00F01_NEW") / 100 * (


                                    log10(max(maxvbs_300, 1000)) * getPonderazioneMesi() * FC

                            )) * df2red1
                            +
                            (getDoubleValue("D00G01_NEW") / 100 * (


                                    log10(max(maxvbs_300, 1000)) * getPonderazioneMesi() * FC

                            )) * df2red2
                            +
                            (getDoubleValue("D00H01_NEW") / 100 * (
                                    log10(max(maxvbs_300, 1000)) * getPonderazioneMesi() * FC

                            )) * df2red3
                            +
                            (getDoubleValue("D00I01_NEW") / 100 * (
                                    log10(max(maxvbs_300, 1000)) * getPonderazioneMesi() * FC

                            )) * df2red4
                            +
                            (getDoubleValue("D00L01_NEW") / 100 * (
                                    log10(max(maxvbs_300, 1000)) * getPonderazioneMesi() * FC

                            )) * df2red5
                            +
                            ((getDoubleValue("D01901") + getDoubleValue("D02001")) / 100 * (
                                            log10(max(maxvbs_300, 1000)) * getPonderazioneMesi() * FC
                                    )) * max(new double[]{df2red1, df2red2, df2red3, df2red4, df2red5})
                    )));


            // Log10 mix on maxvbs_500 floored at 10000, so the log factor is at least 4.
            variabiliReg.addElement(new Double((
                    (getDoubleValue("D00C01_NEW") / 100 * (


                            log10(max(maxvbs_500, 10000)) * getPonderazioneMesi() * FC


                    )) * df2red
                            +
                            (getDoubleValue("D00D01_NEW") / 100 * (


                                    log10(max(maxvbs_500, 10000)) * getPonderazioneMesi() * FC


                            )) * df2red_pro
                            +
                            (getDoubleValue("D00E01_NEW") / 100 * (


                                    log10(max(maxvbs_500, 10000)) * getPonderazioneMesi() * FC

                            )) * df2red_reg
                            +
                            (getDoubleValue("D00F01_NEW") / 100 * (


                                    log10(max(maxvbs_500, 10000)) * getPonderazioneMesi() * FC

                            )) * df2red1
                            +
                            (getDoubleValue("D00G01_NEW") / 100 * (


                                    log10(max(maxvbs_500, 10000)) * getPonderazioneMesi() * FC

                            )) * df2red2
                            +
                            (getDoubleValue("D00H01_NEW") / 100 * (
                                    log10(max(maxvbs_500, 10000)) * getPonderazioneMesi() * FC

                            )) * df2red3
                            +
                            (getDoubleValue("D00I01_NEW") / 100 * (
                                    log10(max(maxvbs_500, 10000)) * getPonderazioneMesi() * FC

                            )) * df2red4
                            +
                            (getDoubleValue("D00L01_NEW") / 100 * (
                                    log10(max(maxvbs_500, 10000)) * getPonderazioneMesi() * FC

                            )) * df2red5
                            +
                            ((getDoubleValue("D01901") + getDoubleValue("D02001")) / 100 * (
                                            log10(max(maxvbs_500, 10000)) * getPonderazioneMesi() * FC
                                    )) * max(new double[]{df2red1, df2red2, df2red3, df2red4, df2red5})
                    )));

            // Log10 mix on maxvbs_50 floored at 1000; with 15000 the log factor is 4.176.
            variabiliReg.addElement(new Double((
                    (getDoubleValue("D00C01_NEW") / 100 * (


                            log10(max(maxvbs_50, 1000)) * getPonderazioneMesi() * FC


                    )) * df2red
                            +
                            (getDoubleValue("D00D01_NEW") / 100 * (


                                    log10(max(maxvbs_50, 1000)) * getPonderazioneMesi() * FC


                            )) * df2red_pro
                            +
                            (getDoubleValue("D00E01_NEW") / 100 * (


                                    log10(max(maxvbs_50, 1000)) * getPonderazioneMesi() * FC

                            )) * df2red_reg
                            +
                            (getDoubleValue("D00F01_NEW") / 100 * (


                                    log10(max(maxvbs_50, 1000)) * getPonderazioneMesi() * FC

                            )) * df2red1
                            +
                            (getDoubleValue("D00G01_NEW") / 100 * (


                                    log10(max(maxvbs_50, 1000)) * getPonderazioneMesi() * FC

                            )) * df2red2
                            +
                            (getDoubleValue("D00H01_NEW") / 100 * (
                                    log10(max(maxvbs_50, 1000)) * getPonderazioneMesi() * FC

                            )) * df2red3
                            +
                            (getDoubleValue("D00I01_NEW") / 100 * (
                                    log10(max(maxvbs_50, 1000)) * getPonderazioneMesi() * FC

                            )) * df2red4
                            +
                            (getDoubleValue("D00L01_NEW") / 100 * (
                                    log10(max(maxvbs_50, 1000)) * getPonderazioneMesi() * FC

                            )) * df2red5
                            +
                            ((getDoubleValue("D01901") + getDoubleValue("D02001")) / 100 * (
                                            log10(max(maxvbs_50, 1000)) * getPonderazioneMesi() * FC
                                    )) * max(new double[]{df2red1, df2red2, df2red3, df2red4, df2red5})
                    )));

        } catch (Exception ex) {
            // in caso di errore si restituiscono le variabili calcolate fin qui
        }

        // Return point for both a normal finish and a swallowed exception.
        return variabiliReg;
    }


    /** Variabili di calcolo
     */

    /** Variabili di aggiornamento sui voti di riskness**/



    /** Calcola le variabili da passare al modello di regressione
     *  @return Vector della variabili pesate
     */
    private Vector calcolaRegressioneLiguria()
    {
        // Builder for region code 7, 25 elements; obtained outside the try, so a getInstance
        // failure reaches getRegressione.
        NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(getPonderazioneMesi());
        // Unparameterised Vector holding only Double objects.
        Vector variabiliReg = new Vector();
        try{
            // ------------------------------------------------
            // Variabili Ponderate
            //-------------------------------------------------
            // costo pesato delle lavorazioni
            double DRF_COST_POS = 0;
            // Stock difference floored at 0.
            DRF_COST_POS = max((getDoubleValue("D05301") + getDoubleValue("D02801") +
                CalcoliUtili.getEsistenzeUltraArt93(getPosizione())) -
                (getDoubleValue("D05401") + getDoubleValue("D02901") +
                CalcoliUtili.getRimanenzeUltraArt93(getPosizione())),0);
            variabiliReg.addElement(new Double(DRF_COST_POS));
            // costo totale ponderato
            double DRF_TOTCOSTI = new Double((CV_PROD_POS_COSTR_EURO+
                                             CalcoliUtili.getCeSpsDipEuroAbbattimento(getPosizione())+
                                             CalcoliUtili.getCeServiziEuroMax(getPosizione())+
                                             CalcoliUtili.getAltsCanOmagLibEuro(getPosizione()))*FC + DRF_COST_POS ).doubleValue();
            // Element 1, total cost with the unscaled stock difference.
            variabiliReg.addElement(new Double(DRF_TOTCOSTI));
            // valore della produzione ponderato
             double DRF_VP = new Double((getDoubleValue("D00C01_NEW")/100)*DRF_TOTCOSTI*df2prco+
                                               (getDoubleValue("D00D01_NEW")/100)*DRF_TOTCOSTI*df2prpv+
                                               (getDoubleValue("D00E01_NEW")/100)*DRF_TOTCOSTI*df2prre+
                                               (getDoubleValue("D00F01_NEW")/100)*DRF_TOTCOSTI*df2prar1+
                                               (getDoubleValue("D00G01_NEW")/100)*DRF_TOTCOSTI*df2prar2+
                                               (getDoubleValue("D00H01_NEW")/100)*DRF_TOTCOSTI*df2prar3+
                                               (getDoubleValue("D00I01_NEW")/100)*DRF_TOTCOSTI*df2prar4+
                                               (getDoubleValue("D00L01_NEW")/100)*DRF_TOTCOSTI*df2prar5+
                                               ((getDoubleValue("D01901"))+(getDoubleValue("D02001")))/100 * DRF_TOTCOSTI * max(new double[] {df2prar1,df2prar2,df2prar3,df2prar4,df2prar5})).doubleValue();
              // DRF_VP is the share-weighted split of DRF_TOTCOSTI; with D00F01_NEW = 50,
              // D00I01_NEW = 30 and D02001 = 20 it is about 0.21692 × DRF_TOTCOSTI.
              variabiliReg.addElement(new Double(DRF_VP));
              // Powers 0.8 and 0.9 of the total, elements 3 and 4.
              variabiliReg.addElement(new Double(Math.pow(DRF_TOTCOSTI,.8)));
              variabiliReg.addElement(new Double(Math.pow(DRF_TOTCOSTI,.9)));
              // costi_serv_man
              variabiliReg.addElement(new Double(CalcoliUtili.getAltsCanOmagLibEuro(getPosizione())*FC));

            // -----------------------------------------------------
            // Variabili non Ponderate
            // -----------------------------------------------------
            variabiliReg.addElement(new Double((CalcoliUtili.getCeServiziEuroMax(posizione)+
                                                        CalcoliUtili.getCeSpsDipEuroAbbattimento(posizione)+
                                                        CalcoliUtili.getAltsCanOmagLibEuro(posizione))*FC));
            // costi esterni di lavorazione
            variabiliReg.addElement(new Double(CalcoliUtili.getCeServiziEuroMax(posizione)*FC));
            // spesa addetti
            variabiliReg.addElement(new Double(CalcoliUtili.getCeSpsDipEuroAbbattimento(posizione)*FC));
            //costo pesato lavorazin
            variabiliReg.addElement(new Double((max((CV_COSTR_EURO + CalcoliUtili.getCostoProduzioneServizi(getPosizione())),0)*FC)+
                max((getDoubleValue("D05301") + getDoubleValue("D02801")+
                  CalcoliUtili.getEsistenzeUltraArt93(getPosizione())) -
                  (getDoubleValue("D05401") + getDoubleValue("D02901") +
                  CalcoliUtili.getRimanenzeUltraArt93(getPosizione())),0)));
            // costi esterni produzione pesati
             variabiliReg.addElement(new Double(max((CV_COSTR_EURO + CalcoliUtili.getCostoProduzioneServizi(getPosizione())),0)*FC));
            // numero addetti ponderato
             variabiliReg.addElement(new Double(
               (max(numeroAddetti.calcola(numeroAddetti.FORMULA_99,getPosizione()),0)+
               numeroAddetti.calcola(numeroAddetti.FORMULA_98,getPosizione()))*FC*df2ret));
            // Cap base without FC.
            double TOT_COSTI_IND =max(CV_COSTR_EURO, 0)+
                             CalcoliUtili.getCostoProduzioneServizi(getPosizione())+
                             CalcoliUtili.getCeSpsDipEuroAbbattimento(getPosizione())+
                             CalcoliUtili.getCeServiziEuroMax(getPosizione())+
                             CalcoliUtili.getAltriCostiServizi(getPosizione());
            // Four caps; maxvbs_50 is not used here.
            double maxvbs_100 = 0;
            double maxvbs_200 = 0;
            double maxvbs_300 = 0;
            double maxvbs_500 = 0;
            // Each cap becomes the smaller of VBS_EURO and k × TOT_COSTI_IND / weighting.
            if (TOT_COSTI_IND > 0)
                {
                    if (VBS_EURO * getPonderazioneMesi() / TOT_COSTI_IND > 5 )
                       maxvbs_500 = 5 * TOT_COSTI_IND / getPonderazioneMesi();
                    else
                       maxvbs_500 = VBS_EURO;

                    if (VBS_EURO * getPonderazioneMesi() / TOT_COSTI_IND > 3 )
                      maxvbs_300 = 3 * TOT_COSTI_IND / getPonderazioneMesi();
                   else
                     maxvbs_300 = VBS_EURO;

                    if (VBS_EURO * getPonderazioneMesi() / TOT_COSTI_IND > 2 )
                      maxvbs_200 = 2 * TOT_COSTI_IND / getPonderazioneMesi();
                    else
                      maxvbs_200 = VBS_EURO;

                    if (VBS_EURO * getPonderazioneMesi() / TOT_COSTI_IND > 1 )
                      maxvbs_100 = 1 * TOT_COSTI_IND / getPonderazioneMesi();
                    else
                      maxvbs_100 = VBS_EURO;

                }
            else
               {
                // Non-positive base: every cap keeps VBS_EURO.
                maxvbs_100 = VBS_EURO;
                maxvbs_200 = VBS_EURO;
                maxvbs_300 = VBS_EURO;
                maxvbs_500 = VBS_EURO;
               }

          // With maxvbs_100 = 30000, weighting 1 and FC 0.75 the element is 173.2 × 0.75 = 129.9.
          double RIS1_VBS1 = Math.pow(max(maxvbs_100,1000),.5)
                * getPonderazioneMesi()*FC;
          variabiliReg.addElement(new Double(RIS1_VBS1));

           double RIS2_VBS2 = Math.pow(max(maxvbs_200,1000),.5)
                 * getPonderazioneMesi()*FC;
           variabiliReg.addElement(new Double(RIS2_VBS2));

           // getCeServiziEuroMax plus getAltsCanOmagLibEuro times FC.
           double RIS3 = (CalcoliUtili.getCeServiziEuroMax(getPosizione()) +
                          CalcoliUtili.getAltsCanOmagLibEuro(getPosizione()) )
                    *FC;
           variabiliReg.addElement(new Double(RIS3));

           // Power 0.7 of maxvbs_100 floored at 10000; 30000 gives about 1361.
           double RIS4_VBS1 = Math.pow(max(maxvbs_100,10000),.7)
                * getPonderazioneMesi()*FC;
           variabiliReg.addElement(new Double(RIS4_VBS1));

           // Linear maxvbs_100 with floors 1000 and 10000, then maxvbs_200 and maxvbs_300 at 1000
           // and maxvbs_500 at 10000.
           double RIS5_VBS1 = max(maxvbs_100,1000)
                  * getPonderazioneMesi()*FC;
           variabiliReg.addElement(new Double(RIS5_VBS1));

           double RIS6_VBS1 = max(maxvbs_100,10000)
                  * getPonderazioneMesi()*FC;
           variabiliReg.addElement(new Double(RIS6_VBS1));

           double RIS7_VBS2 = max(maxvbs_200,1000)
                  * getPonderazioneMesi()*FC;
           variabiliReg.addElement(new Double(RIS7_VBS2));

           double RIS8_VBS3 = max(maxvbs_300,1000)
                  * getPonderazioneMesi()*FC;
           variabiliReg.addElement(new Double(RIS8_VBS3));

           double RIS9_VBS5 = max(maxvbs_500,10000)
                * getPonderazioneMesi()*FC;
           variabiliReg.addElement(new Double(RIS9_VBS5));

           // Area commerciale
           double RIS10 = (getDoubleValue("D00C01_NEW")/ 100) *
                    (log10(max(maxvbs_100,1000)) * getPonderazioneMesi() * FC) * df2red +
                    (getDoubleValue("D00D01_NEW") /100) *
                    (log10(max(maxvbs_100,1000)) * getPonderazioneMesi() * FC) * df2red_pro +
                    (getDoubleValue("D00E01_NEW")/100) *
                    (log10(max(maxvbs_100,1000)) * getPonderazioneMesi() * FC) * df2red_reg +
                    (getDoubleValue("D00F01_NEW")/100) *
                    (log10(max(maxvbs_100,1000)) * getPonderazioneMesi() * FC) * df2red1 +
                    (getDoubleValue("D00G01_NEW")/100) *
                    (log10(max(maxvbs_100,1000)) * getPonderazioneMesi() * FC) * df2red2 +
                    (getDoubleValue("D00H01_NEW")/100) *
                    (log10(max(maxvbs_100,1000)) * getPonderazioneMesi() * FC) * df2red3 +
                    (getDoubleValue("D00I01_NEW")/100) *
                    (log10(max(maxvbs_100,1000)) * getPonderazioneMesi() * FC) * df2red4 +
                    (getDoubleValue("D00L01_NEW")/100) *
                    (log10(max(maxvbs_100,1000)) * getPonderazioneMesi() * FC) * df2red5 +
                    ((getDoubleValue("D01901")+getDoubleValue("D02001"))/ 100) *
                    (log10(max(maxvbs_100,1000)) * getPonderazioneMesi() * FC) * max(new double[] {df2red1,df2red2,df2red3,df2red4,df2red5});
                // Log10 mix on maxvbs_100; the comment above it names an area but the value is the
                // same share-weighted log term as in the other builders.
                variabiliReg.addElement(new Double(RIS10));

           // Log10 mix on maxvbs_200 floored at 1000.
           double RIS11_VBS2 = (getDoubleValue("D00C01_NEW")/ 100) *
                (log10(max(maxvbs_200,1000)) * getPonderazioneMesi() * FC) * df2red +
                (getDoubleValue("D00D01_NEW")/ 100) *
                (log10(max(maxvbs_200,1000)) * getPonderazioneMesi() * FC) * df2red_pro +
                (getDoubleValue("D00E01_NEW")/ 100) *
                (log10(max(maxvbs_200,1000)) * getPonderazioneMesi() * FC) * df2red_reg +
                (getDoubleValue("D00F01_NEW")/ 100) *
                (log10(max(maxvbs_200,1000)) * getPonderazioneMesi() * FC) * df2red1 +
                (getDoubleValue("D00G01_NEW")/ 100) *
                (log10(max(maxvbs_200,1000)) * getPonderazioneMesi() * FC) * df2red2 +
                (getDoubleValue("D00H01_NEW")/ 100) *
                (log10(max(maxvbs_200,1000)) * getPonderazioneMesi() * FC) * df2red3 +
                (getDoubleValue("D00I01_NEW")/ 100) *
                (log10(max(maxvbs_200,1000)) * getPonderazioneMesi() * FC) * df2red4 +
                (getDoubleValue("D00L01_NEW")/ 100) *
                (log10(max(maxvbs_200,1000)) * getPonderazioneMesi() * FC) * df2red5 +
                ((getDoubleValue("D01901")+getDoubleValue("D02001"))/ 100) *
                (log10(max(maxvbs_200,1000)) * getPonderazioneMesi() * FC) * max(new double[] {df2red1,df2red2,df2red3,df2red4,df2red5});
              variabiliReg.addElement(new Double(RIS11_VBS2));

          // Log10 mix on maxvbs_300 floored at 1000.
          double RIS12_VBS3 = (getDoubleValue("D00C01_NEW")/ 100) *
              (log10(max(maxvbs_300,1000)) * getPonderazioneMesi() * FC) * df2red +
              (getDoubleValue("D00D01_NEW")/ 100) *
              (log10(max(maxvbs_300,1000)) * getPonderazioneMesi() * FC) * df2red_pro +
              (getDoubleValue("D00E01_NEW")/ 100) *
              (log10(max(maxvbs_300,1000)) * getPonderazioneMesi() * FC) * df2red_reg +
              (getDoubleValue("D00F01_NEW")/ 100) *
              (log10(max(maxvbs_300,1000)) * getPonderazioneMesi() * FC) * df2red1 +
              (getDoubleValue("D00G01_NEW")/ 100) *
              (log10(max(maxvbs_300,1000)) * getPonderazioneMesi() * FC) * df2red2 +
              (getDoubleValue("D00H01_NEW")/ 100) *
              (log10(max(maxvbs_300,1000)) * getPonderazioneMesi() * FC) * df2red3 +
              (getDoubleValue("D00I01_NEW")/ 100) *
              (log10(max(maxvbs_300,1000)) * getPonderazioneMesi() * FC) * df2red4 +
              (getDoubleValue("D00L01_NEW")/ 100) *
              (log10(max(maxvbs_300,1000)) * getPonderazioneMesi() * FC) * df2red5 +
              ((getDoubleValue("D01901")+getDoubleValue("D02001"))/ 100) *
              (log10(max(maxvbs_300,1000)) * getPonderazioneMesi() * FC) * max(new double[] {df2red1,df2red2,df2red3,df2red4,df2red5});
             variabiliReg.addElement(new Double(RIS12_VBS3));

        // Log10 mix on maxvbs_500 floored at 10000.
        double RIS14_VBS5 = (getDoubleValue("D00C01_NEW")/ 100) *
                            (log10(max(maxvbs_500,10000)) * getPonderazioneMesi() * FC) * df2red +
                            (getDoubleValue("D00D01_NEW")/ 100) *
                            (log10(max(maxvbs_500,10000)) * getPonderazioneMesi() * FC) * df2red_pro +
                            (getDoubleValue("D00E01_NEW")/ 100) *
                            (log10(max(maxvbs_500,10000)) * getPonderazioneMesi() * FC) * df2red_reg +
                            (getDoubleValue("D00F01_NEW")/ 100) *
                            (log10(max(maxvbs_500,10000)) * getPonderazioneMesi() * FC) * df2red1 +
                            (getDoubleValue("D00G01_NEW")/ 100) *
                            (log10(max(maxvbs_500,10000)) * getPonderazioneMesi() * FC) * df2red2 +
                            (getDoubleValue("D00H01_NEW")/ 100) *
                            (log10(max(maxvbs_500,10000)) * getPonderazioneMesi() * FC) * df2red3 +
                            (getDoubleValue("D00I01_NEW")/ 100) *
                            (log10(max(maxvbs_500,10000)) * getPonderazioneMesi() * FC) * df2red4 +
                            (getDoubleValue("D00L01_NEW")/ 100) *
                            (log10(max(maxvbs_500,10000)) * getPonderazioneMesi() * FC) * df2red5 +
                            ((getDoubleValue("D01901")+getDoubleValue("D02001"))/ 100) *
                            (log10(max(maxvbs_500,10000)) * getPonderazioneMesi() * FC) * max(new double[] {df2red1,df2red2,df2red3,df2red4,df2red5});
            variabiliReg.addElement(new Double(RIS14_VBS5));
           } catch(Exception e){}
           // Swallowed exceptions return the elements added so far.
           return variabiliReg;

    }
























/**
 * Builder for region code 8, 31 elements; locals are declared before the try and filled inside it.
 */
@SuppressWarnings("unused")
private Vector calcolaRegressioneEmiliaRomagna() {
	    double DRF_COST_POS = 0;
    double DRF_TOTCOSTI = 0;
    double TOT_COSTI_IND;
    // VBS limitato a multipli del totale costi
    double maxvbs_200 = 0;
    double maxvbs_50 = 0;
    double maxvbs_500 = 0;
    double maxvbs_300 = 0;
    double maxvbs_100 = 0;
    // Created outside the try, so a getInstance failure escapes this method and is logged by
    // getRegressione.
    NumeroAddetti numeroAddetti = NumeroAddetti
        .getInstance(getPonderazioneMesi());

// Filled in order; a failure part-way returns what is already in it.
Vector <Double> variabiliReg = new Vector<Double>();

try {
// variazione delle rimanenze, non negativa
DRF_COST_POS =
max(getDoubleValue("D05301") + getDoubleValue("D02801")
+ CalcoliUtili.getEsistenzeUltraArt93(getPosizione())
- (getDoubleValue("D05401") + getDoubleValue("D02901")
+ CalcoliUtili.getRimanenzeUltraArt93(getPosizione())), 0);

// Element 0.
variabiliReg.addElement(new Double(DRF_COST_POS));

// Element 1; the Double wrapper is unboxed back into DRF_TOTCOSTI.
DRF_TOTCOSTI = new Double(((CV_PROD_POS_COSTR_EURO +
CalcoliUtili.getCeSpsDipEuroAbbattimento(getPosizione()) +
CalcoliUtili.getCeServiziEuroMax(getPosizione()) +
CalcoliUtili.getAltsCanOmagLibEuro(getPosizione()))*FC + DRF_COST_POS));

// Element 1 is followed by the weighted split, power 0.9, then the cost components.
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
// Five caps, each the smaller of VBS_EURO and k × TOT_COSTI_IND / weighting.
if (TOT_COSTI_IND > 0)
{
	// With weighting 1, VBS 100000 and base 30000, maxvbs_500 keeps 100000 and maxvbs_300 becomes
	// 90000.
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
	// Non-positive base: no cap applies.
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
// Swallowed exceptions return the elements added so far.
return variabiliReg;
}























 
  /**
   * Builder for region code 9, 28 elements; it boxes with Double.valueOf, which gives the same
   * values as new Double, and it has three log10 mixes on maxvbs_100 with floors 100000, 10000 and
   * 1000.
   */
  private Vector calcolaRegressioneToscana() {

    // Created outside the try, so a getInstance failure reaches getRegressione.
    NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(getPonderazioneMesi());

    Vector<Double> variabiliReg = new Vector();

    // Everything added below is positional; a failure returns the prefix already added.
    try {

      /** VARIABILI POSIZIONE */
      double DRF_COST_POS =
          Calcolo.max(getDoubleValue("D05301")
              + getDoubleValue("D02801")
              + CalcoliUtili.getEsistenzeUltraArt93(getPosizione())
              - (getDoubleValue("D05401")
                  + getDoubleValue("D02901") + CalcoliUtili
                  .getRimanenzeUltraArt93(getPosizione())), 0d);

      // Element 0.
      variabiliReg.addElement(Double.valueOf(DRF_COST_POS));

      // Element 1, total cost; the unscaled stock difference is added after FC.
      double DRF_TOTCOSTI =
          new Double((CV_PROD_POS_COSTR_EURO
              + CalcoliUtili.getCeSpsDipEuroAbbattimento(getPosizione())
              + CalcoliUtili.getCeServiziEuroMax(getPosizione()) + CalcoliUtili
              .getAltsCanOmagLibEuro(getPosizione()))
              * FC + DRF_COST_POS).doubleValue();

      variabiliReg.addElement(Double.valueOf(DRF_TOTCOSTI));

      // Weighted split of the total by the eight shares plus the combined D01901 + D02001 share at
      // 0.3064.
      variabiliReg
          .addElement(Double
              .valueOf(
              (getDoubleValue("D00C01_NEW") / 100 * DRF_TOTCOSTI * df2prco
              )
              + (getDoubleValue("D00D01_NEW") / 100
                  * DRF_TOTCOSTI
                  * df2prpv
                  )
              + (getDoubleValue("D00E01_NEW") / 100
                  * DRF_TOTCOSTI
                  * df2prre
                  )
              + (getDoubleValue("D00F01_NEW") / 100
                  * DRF_TOTCOSTI
                  * df2prar1
                  )
              + (getDoubleValue("D00G01_NEW") / 100
                  * DRF_TOTCOSTI
                  * df2prar2
                  )
              + (getDoubleValue("D00H01_NEW") / 100
                  * DRF_TOTCOSTI
                  * df2prar3
                  )
              + (getDoubleValue("D00I01_NEW") / 100
                  * DRF_TOTCOSTI
                  * df2prar4
                  )
              + (getDoubleValue("D00L01_NEW") / 100
                  * DRF_TOTCOSTI
                  * df2prar5
                  )
              + ((getDoubleValue("D01901") + getDoubleValue("D02001")) / 100
                  * DRF_TOTCOSTI * max(new double[]{
                      df2prar1, df2prar2, df2prar3, df2prar4,
                      df2prar5}))
                  ));

      // Power 0.9 only; this builder has neither a squared nor a power-0.8 element.
      variabiliReg.addElement(Double.valueOf(Math.pow(DRF_TOTCOSTI, 0.9d)));

      variabiliReg
          .addElement(Double
              .valueOf((CalcoliUtili.getCeServiziEuroMax(posizione)
                  + CalcoliUtili.getCeSpsDipEuroAbbattimento(posizione)
                  + CalcoliUtili.getAltsCanOmagLibEuro(posizione))
                  * FC));

      // getCeSpsDipEuroAbbattimento times FC; there is no separate getCeServiziEuroMax element
      // here.
      variabiliReg
          .addElement(Double
              .valueOf(CalcoliUtili.getCeSpsDipEuroAbbattimento(getPosizione()) * FC));
      
      // CV_PROD_POS formula times FC plus the stock difference.
      variabiliReg
          .addElement(Double
            .valueOf( Calcolo.max(CV_COSTR_EURO
                  + CalcoliUtili.getCostoProduzioneServizi(getPosizione()), 0d)
                  * FC
                  + Calcolo
                  .max(
                      getDoubleValue("D05301")
                          + getDoubleValue("D02801")
                          + CalcoliUtili.getEsistenzeUltraArt93(getPosizione())
                          - (getDoubleValue("D05401")
                      + getDoubleValue("D02901")
                      + CalcoliUtili
                          .getRimanenzeUltraArt93(getPosizione())), 0d)));
      
      // Same without the stock difference.
      variabiliReg
	  .addElement(Double
	    .valueOf(Calcolo.max(CV_COSTR_EURO
                  + CalcoliUtili.getCostoProduzioneServizi(getPosizione()), 0d)
                  * FC));

      // Worker count times FC and df2ret.
      variabiliReg
         .addElement(Double
              .valueOf((Calcolo.max(numeroAddetti.calcola(numeroAddetti.FORMULA_99, getPosizione()), 0d)
                  + numeroAddetti.calcola(numeroAddetti.FORMULA_98, getPosizione())) * FC * df2ret));

      // Cap base without FC.
      double TOT_COSTI_IND =
          Calcolo.max(CV_COSTR_EURO, 0d)
              + CalcoliUtili.getCostoProduzioneServizi(getPosizione())
              + CalcoliUtili.getCeSpsDipEuroAbbattimento(getPosizione())
              + CalcoliUtili.getCeServiziEuroMax(getPosizione())
              + CalcoliUtili.getAltriCostiServizi(getPosizione());

      double maxvbs_50 = 0d;
      double maxvbs_100 = 0d;
      double maxvbs_200 = 0d;
      double maxvbs_300 = 0d;
      double maxvbs_500 = 0d;

      // Each cap is the smaller of VBS_EURO and k × TOT_COSTI_IND / weighting while the base is
      // positive.
      if (TOT_COSTI_IND > 0) {
        // With weighting 0.5, VBS 100000 and base 30000 the ratio is 1.67, so only maxvbs_100
        // (60000) and maxvbs_50 (30000) are capped.
        if (VBS_EURO * getPonderazioneMesi() / TOT_COSTI_IND > 5d)
          maxvbs_500 = 5d * TOT_COSTI_IND / getPonderazioneMesi();
        else
          maxvbs_500 = VBS_EURO;

        if (VBS_EURO * getPonderazioneMesi() / TOT_COSTI_IND > 3d)
          maxvbs_300 = 3d * TOT_COSTI_IND / getPonderazioneMesi();
        else
          maxvbs_300 = VBS_EURO;

        if (VBS_EURO * getPonderazioneMesi() / TOT_COSTI_IND > 2d)
          maxvbs_200 = 2d * TOT_COSTI_IND / getPonderazioneMesi();
        else
          maxvbs_200 = VBS_EURO;

        if (VBS_EURO * getPonderazioneMesi() / TOT_COSTI_IND > 1d)
          maxvbs_100 = 1d * TOT_COSTI_IND / getPonderazioneMesi();
        else
          maxvbs_100 = VBS_EURO;

        if (VBS_EURO * getPonderazioneMesi() / TOT_COSTI_IND > 0.5d)
          maxvbs_50 = 0.5d * TOT_COSTI_IND / getPonderazioneMesi();
        else
          maxvbs_50 = VBS_EURO;
      }
      else {
        // Non-positive base: every cap keeps VBS_EURO.
        maxvbs_50 = VBS_EURO;
        maxvbs_100 = VBS_EURO;
        maxvbs_200 = VBS_EURO;
        maxvbs_300 = VBS_EURO;
        maxvbs_500 = VBS_EURO;
      }

      // Square roots: maxvbs_100 with floors 1000 and 10000, maxvbs_200 at 1000, maxvbs_300 at
      // 1000 and 10000.
      variabiliReg.addElement(Double.valueOf(Math.pow(max(maxvbs_100, 1000D), 0.5D) * getPonderazioneMesi() * FC));

      variabiliReg.addElement(Double.valueOf(Math.pow(max(maxvbs_100, 10000D), 0.5D)
          * getPonderazioneMesi() * FC));

      variabiliReg.addElement(Double.valueOf(Math.pow(max(maxvbs_200, 1000D), 0.5D) * getPonderazioneMesi() * FC));

      variabiliReg.addElement(Double.valueOf(Math.pow(max(maxvbs_300, 1000D), 0.5D) * getPonderazioneMesi() * FC));

      variabiliReg.addElement(Double.valueOf(Math.pow(max(maxvbs_300, 10000D), 0.5D)
          * getPonderazioneMesi() * FC));

      // getCeServiziEuroMax plus getAltsCanOmagLibEuro times FC.
      variabiliReg.addElement(Double
          .valueOf((CalcoliUtili.getCeServiziEuroMax(getPosizione()) + CalcoliUtili
              .getAltsCanOmagLibEuro(getPosizione())) * FC));

      // Linear maxvbs_100 with floors 1000, 10000 and 100000, then maxvbs_200, maxvbs_500 and
      // maxvbs_50.
      variabiliReg.addElement(Double.valueOf(max(maxvbs_100, 1000D)
          * getPonderazioneMesi() * FC));

      variabiliReg.addElement(Double.valueOf(max(maxvbs_100, 10000D)
          * getPonderazioneMesi() * FC));

      variabiliReg.addElement(Double.valueOf(max(maxvbs_100, 100000D)
          * getPonderazioneMesi() * FC));

      variabiliReg.addElement(Double.valueOf(max(maxvbs_200, 1000D) * getPonderazioneMesi() * FC));

      variabiliReg.addElement(Double.valueOf(max(maxvbs_500, 10000D) * getPonderazioneMesi() * FC));

      variabiliReg.addElement(Double.valueOf(max(maxvbs_50, 1000D) * getPonderazioneMesi() * FC));

      // The first log10 mix floors maxvbs_100 at 100000, so its log factor is at least 5; a
      // maxvbs_100 of 30000 still gives 5 here, against 4.477 in the 1000-floor mix.
      variabiliReg
          .addElement(Double
              .valueOf((getDoubleValue("D00C01_NEW") / 100
                  * (log10(max(maxvbs_100, 100000D)) * getPonderazioneMesi()
                      * FC) * df2red)
                  + (getDoubleValue("D00D01_NEW") / 100
                      * (log10(max(maxvbs_100, 100000D))
                          * getPonderazioneMesi() * FC) * df2red_pro)
                  + (getDoubleValue("D00E01_NEW") / 100
                      * (log10(max(maxvbs_100, 100000D))
                          * getPonderazioneMesi() * FC) * df2red_reg)
                  + (getDoubleValue("D00F01_NEW") / 100
                      * (log10(max(maxvbs_100, 100000D))
                          * getPonderazioneMesi() * FC) * df2red1)
                  + (getDoubleValue("D00G01_NEW") / 100
                      * (log10(max(maxvbs_100, 100000D))
                          * getPonderazioneMesi() * FC) * df2red2)
                  + (getDoubleValue("D00H01_NEW") / 100
                      * (log10(max(maxvbs_100, 100000D))
                          * getPonderazioneMesi() * FC) * df2red3)
                  + (getDoubleValue("D00I01_NEW") / 100
                      * (log10(max(maxvbs_100, 100000D))
                          * getPonderazioneMesi() * FC) * df2red4)
                  + (getDoubleValue("D00L01_NEW") / 100
                      * (log10(max(maxvbs_100, 100000D))
                          * getPonderazioneMesi() * FC) * df2red5)
                  + ((getDoubleValue("D01901") + getDoubleValue("D02001")) / 100
                      * (log10(max(maxvbs_100, 100000D))
                          * getPonderazioneMesi() * FC) * max(new double[]{
                          df2red1, df2red2, df2red3, df2red4,
                          df2red5}))));

      // Same mix with the floor at 10000; 30000 gives 4.477.
      variabiliReg
          .addElement(Double
              .valueOf((getDoubleValue("D00C01_NEW") / 100
                  * (log10(max(maxvbs_100, 10000D)) * getPonderazioneMesi()
                      * FC) * df2red)
                  + (getDoubleValue("D00D01_NEW") / 100
                      * (log10(max(maxvbs_100, 10000D))
                          * getPonderazioneMesi() * FC) * df2red_pro)
                  + (getDoubleValue("D00E01_NEW") / 100
                      * (log10(max(maxvbs_100, 10000D))
                          * getPonderazioneMesi() * FC) * df2red_reg)
                  + (getDoubleValue("D00F01_NEW") / 100
                      * (log10(max(maxvbs_100, 10000D))
                          * getPonderazioneMesi() * FC) * df2red1)
                  + (getDoubleValue("D00G01_NEW") / 100
                      * (log10(max(maxvbs_100, 10000D))
                          * getPonderazioneMesi() * FC) * df2red2)
                  + (getDoubleValue("D00H01_NEW") / 100
                      * (log10(max(maxvbs_100, 10000D))
                          * getPonderazioneMesi() * FC) * df2red3)
                  + (getDoubleValue("D00I01_NEW") / 100
                      * (log10(max(maxvbs_100, 10000D))
                          * getPonderazioneMesi() * FC) * df2red4)
                  + (getDoubleValue("D00L01_NEW") / 100
                      * (log10(max(maxvbs_100, 10000D))
                          * getPonderazioneMesi() * FC) * df2red5)
                  + ((getDoubleValue("D01901") + getDoubleValue("D02001")) / 100
                      * (log10(max(maxvbs_100, 10000D))
                          * getPonderazioneMesi() * FC) * max(new double[]{
                          df2red1, df2red2, df2red3, df2red4,
                          df2red5}))));

      // Same mix with the floor at 1000.
      variabiliReg
          .addElement(Double
              .valueOf((getDoubleValue("D00C01_NEW") / 100
                  * (log10(max(maxvbs_100, 1000D)) * getPonderazioneMesi()
                      * FC) * df2red)
                  + (getDoubleValue("D00D01_NEW") / 100
                      * (log10(max(maxvbs_100, 1000D))
                          * getPonderazioneMesi() * FC) * df2red_pro)
                  + (getDoubleValue("D00E01_NEW") / 100
                      * (log10(max(maxvbs_100, 1000D))
                          * getPonderazioneMesi() * FC) * df2red_reg)
                  + (getDoubleValue("D00F01_NEW") / 100
                      * (log10(max(maxvbs_100, 1000D))
                          * getPonderazioneMesi() * FC) * df2red1)
                  + (getDoubleValue("D00G01_NEW") / 100
                      * (log10(max(maxvbs_100, 1000D))
                          * getPonderazioneMesi() * FC) * df2red2)
                  + (getDoubleValue("D00H01_NEW") / 100
                      * (log10(max(maxvbs_100, 1000D))
                          * getPonderazioneMesi() * FC) * df2red3)
                  + (getDoubleValue("D00I01_NEW") / 100
                      * (log10(max(maxvbs_100, 1000D))
                          * getPonderazioneMesi() * FC) * df2red4)
                  + (getDoubleValue("D00L01_NEW") / 100
                      * (log10(max(maxvbs_100, 1000D))
                          * getPonderazioneMesi() * FC) * df2red5)
                  + ((getDoubleValue("D01901") + getDoubleValue("D02001")) / 100
                      * (log10(max(maxvbs_100, 1000D))
                          * getPonderazioneMesi() * FC) * max(new double[]{
                          df2red1, df2red2, df2red3, df2red4,
                          df2red5}))));

      // Log10 mix on maxvbs_200 floored at 1000.
      variabiliReg
          .addElement(Double
              .valueOf((getDoubleValue("D00C01_NEW") / 100
                  * (log10(max(maxvbs_200, 1000D)) * getPonderazioneMesi()
                      * FC) * df2red)
                  + (getDoubleValue("D00D01_NEW") / 100
                      * (log10(max(maxvbs_200, 1000D))
                          * getPonderazioneMesi() * FC) * df2red_pro)
                  + (getDoubleValue("D00E01_NEW") / 100
                      * (log10(max(maxvbs_200, 1000D))
                          * getPonderazioneMesi() * FC) * df2red_reg)
                  + (getDoubleValue("D00F01_NEW") / 100
                      * (log10(max(maxvbs_200, 1000D))
                          * getPonderazioneMesi() * FC) * df2red1)
                  + (getDoubleValue("D00G01_NEW") / 100
                      * (log10(max(maxvbs_200, 1000D))
                          * getPonderazioneMesi() * FC) * df2red2)
                  + (getDoubleValue("D00H01_NEW") / 100
                      * (log10(max(maxvbs_200, 1000D))
                          * getPonderazioneMesi() * FC) * df2red3)
                  + (getDoubleValue("D00I01_NEW") / 100
                      * (log10(max(maxvbs_200, 1000D))
                          * getPonderazioneMesi() * FC) * df2red4)
                  + (getDoubleValue("D00L01_NEW") / 100
                      * (log10(max(maxvbs_200, 1000D))
                          * getPonderazioneMesi() * FC) * df2red5)
                  + ((getDoubleValue("D01901") + getDoubleValue("D02001")) / 100
                      * (log10(max(maxvbs_200, 1000D))
                          * getPonderazioneMesi() * FC) * max(new double[]{
                          df2red1, df2red2, df2red3, df2red4,
                          df2red5}))));

      // Log10 mix on maxvbs_300 floored at 1000.
      variabiliReg
          .addElement(Double
              .valueOf((getDoubleValue("D00C01_NEW") / 100
                  * (log10(max(maxvbs_300, 1000D)) * getPonderazioneMesi()
                      * FC) * df2red)
                  + (getDoubleValue("D00D01_NEW") / 100
                      * (log10(max(maxvbs_300, 1000D))
                          * getPonderazioneMesi() * FC) * df2red_pro)
                  + (getDoubleValue("D00E01_NEW") / 100
                      * (log10(max(maxvbs_300, 1000D))
                          * getPonderazioneMesi() * FC) * df2red_reg)
                  + (getDoubleValue("D00F01_NEW") / 100
                      * (log10(max(maxvbs_300, 1000D))
                          * getPonderazioneMesi() * FC) * df2red1)
                  + (getDoubleValue("D00G01_NEW") / 100
                      * (log10(max(maxvbs_300, 1000D))
                          * getPonderazioneMesi() * FC) * df2red2)
                  + (getDoubleValue("D00H01_NEW") / 100
                      * (log10(max(maxvbs_300, 1000D))
                          * getPonderazioneMesi() * FC) * df2red3)
                  + (getDoubleValue("D00I01_NEW") / 100
                      * (log10(max(maxvbs_300, 1000D))
                          * getPonderazioneMesi() * FC) * df2red4)
                  + (getDoubleValue("D00L01_NEW") / 100
                      * (log10(max(maxvbs_300, 1000D))
                          * getPonderazioneMesi() * FC) * df2red5)
                  + ((getDoubleValue("D01901") + getDoubleValue("D02001")) / 100
                      * (log10(max(maxvbs_300, 1000D))
                          * getPonderazioneMesi() * FC) * max(new double[]{
                          df2red1, df2red2, df2red3, df2red4,
                          df2red5}))));

      // Log10 mix on maxvbs_500 floored at 10000.
      variabiliReg
          .addElement(Double
              .valueOf((getDoubleValue("D00C01_NEW") / 100
                  * (log10(max(maxvbs_500, 10000D)) * getPonderazioneMesi()
                      * FC) * df2red)
                  + (getDoubleValue("D00D01_NEW") / 100
                      * (log10(max(maxvbs_500, 10000D))
                          * getPonderazioneMesi() * FC) * df2red_pro)
                  + (getDoubleValue("D00E01_NEW") / 100
                      * (log10(max(maxvbs_500, 10000D))
                          * getPonderazioneMesi() * FC) * df2red_reg)
                  + (getDoubleValue("D00F01_NEW") / 100
                      * (log10(max(maxvbs_500, 10000D))
                          * getPonderazioneMesi() * FC) * df2red1)
                  + (getDoubleValue("D00G01_NEW") / 100
                      * (log10(max(maxvbs_500, 10000D))
                          * getPonderazioneMesi() * FC) * df2red2)
                  + (getDoubleValue("D00H01_NEW") / 100
                      * (log10(max(maxvbs_500, 10000D))
                          * getPonderazioneMesi() * FC) * df2red3)
                  + (getDoubleValue("D00I01_NEW") / 100
                      * (log10(max(maxvbs_500, 10000D))
                          * getPonderazioneMesi() * FC) * df2red4)
                  + (getDoubleValue("D00L01_NEW") / 100
                      * (log10(max(maxvbs_500, 10000D))
                          * getPonderazioneMesi() * FC) * df2red5)
                  + ((getDoubleValue("D01901") + getDoubleValue("D02001")) / 100
                      * (log10(max(maxvbs_500, 10000D))
                          * getPonderazioneMesi() * FC) * max(new double[]{
                          df2red1, df2red2, df2red3, df2red4,
                          df2red5}))));

      // Log10 mix on maxvbs_50 floored at 1000; the extra parentheses group the first eight terms,
      // which does not change the sum.
      variabiliReg
          .addElement(Double
              .valueOf(((getDoubleValue("D00C01_NEW") / 100
                  * (log10(max(maxvbs_50, 1000D)) * getPonderazioneMesi()
                      * FC) * df2red)
                  + (getDoubleValue("D00D01_NEW") / 100
                      * (log10(max(maxvbs_50, 1000D))
                          * getPonderazioneMesi() * FC) * df2red_pro)
                  + (getDoubleValue("D00E01_NEW") / 100
                      * (log10(max(maxvbs_50, 1000D))
                          * getPonderazioneMesi() * FC) * df2red_reg)
                  + (getDoubleValue("D00F01_NEW") / 100
                      * (log10(max(maxvbs_50, 1000D))
                          * getPonderazioneMesi() * FC) * df2red1)
                  + (getDoubleValue("D00G01_NEW") / 100
                      * (log10(max(maxvbs_50, 1000D))
                          * getPonderazioneMesi() * FC) * df2red2)
                  + (getDoubleValue("D00H01_NEW") / 100
                      * (log10(max(maxvbs_50, 1000D))
                          * getPonderazioneMesi() * FC) * df2red3)
                  + (getDoubleValue("D00I01_NEW") / 100
                      * (log10(max(maxvbs_50, 1000D))
                          * getPonderazioneMesi() * FC) * df2red4)
                  + (getDoubleValue("D00L01_NEW") / 100
                      * (log10(max(maxvbs_50, 1000D))
                          * getPonderazioneMesi() * FC) * df2red5))
                  + ((getDoubleValue("D01901") + getDoubleValue("D02001")) / 100
                      * (log10(max(maxvbs_50, 1000D))
                          * getPonderazioneMesi() * FC) * max(new double[]{
                          df2red1, df2red2, df2red3, df2red4,
                          df2red5}))));
      } catch (Exception e) {
    }

    // Swallowed exceptions return the elements added so far.
    return variabiliReg;
  }




	// Metodi di calcolo

	private Vector calcolaRegressioneUmbria(){

			
		// Builder for region code 10, 25 elements; it has no weighted-cost element, so df2prco and
		// the df2prar* values are unused. Created outside the try, so a getInstance failure
		// reaches getRegressione.
		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(getPonderazioneMesi());

		Vector<Double> variabiliReg = new Vector<Double>();
		
		try {
			// Stock difference floored at 0.
			double DRF_COST_POS = max(
					getDoubleValue("D05301")+getDoubleValue("D02801") +
					CalcoliUtili.getEsistenzeUltraArt93(getPosizione()) - (getDoubleValue("D05401") +
					getDoubleValue("D02901") + CalcoliUtili.getRimanenzeUltraArt93(getPosizione()) ),
					0);

			// Element 0.
			variabiliReg.addElement(new Double(DRF_COST_POS));

			// Totale costi

			double DRF_TOTCOSTI = new Double(
					(CV_PROD_POS_COSTR_EURO+ 
					CalcoliUtili.getCeSpsDipEuroAbbattimento(getPosizione()) +
					CalcoliUtili.getCeServiziEuroMax(getPosizione()) + 
					CalcoliUtili.getAltsCanOmagLibEuro(getPosizione()) )*  							
					FC + DRF_COST_POS
					);
			// Element 1; the next element is power 0.8 only, with no power-0.9 element in this
			// builder.
			variabiliReg.addElement(new Double(DRF_TOTCOSTI));

			// Totale costi elevato a 0.8

			variabiliReg
					.addElement(new Double(Math.pow(DRF_TOTCOSTI,0.8)));

			// Altri consumi

			variabiliReg.addElement(new Double(CalcoliUtili.getAltsCanOmagLibEuro(getPosizione())* FC ));

			// Servizi, personale e altri consumi

			variabiliReg.addElement(new Double((CalcoliUtili.getCeServiziEuroMax(posizione)
					+ CalcoliUtili.getCeSpsDipEuroAbbattimento(posizione)
					+ CalcoliUtili.getAltsCanOmagLibEuro(posizione))* FC  ));

			// Servizi

			variabiliReg.addElement(new Double(CalcoliUtili.getCeServiziEuroMax(getPosizione())
					* FC ));

			// Personale

			variabiliReg.addElement(new Double(CalcoliUtili.getCeSpsDipEuroAbbattimento(getPosizione()) * FC));

			// Costi di produzione
			variabiliReg.addElement(new Double(	max(CV_COSTR_EURO+CalcoliUtili.getCostoProduzioneServizi(getPosizione()),0) * FC
					+ max(
					getDoubleValue("D05301")+getDoubleValue("D02801") +
					CalcoliUtili.getEsistenzeUltraArt93(getPosizione())
					- (getDoubleValue("D05401")+getDoubleValue("D02901") +
					CalcoliUtili.getRimanenzeUltraArt93(getPosizione())),
					0)));

			// Costi di produzione

			variabiliReg.addElement(new Double((
						max(CV_COSTR_EURO+CalcoliUtili.getCostoProduzioneServizi(getPosizione()), 0)
			) * FC));

			// Numero addetti
			variabiliReg
					.addElement(new Double((max(
							numeroAddetti.calcola(numeroAddetti.FORMULA_99, getPosizione()),0)
							+ numeroAddetti.calcola(numeroAddetti.FORMULA_98,getPosizione()))
							* FC * df2ret));

			// Costi totali industriali

			double TOT_COSTI_IND = max(CV_COSTR_EURO,0)
					+ CalcoliUtili.getCostoProduzioneServizi(getPosizione())
					+ CalcoliUtili.getCeSpsDipEuroAbbattimento(getPosizione())
					+ CalcoliUtili.getCeServiziEuroMax(getPosizione())
					+ CalcoliUtili.getAltriCostiServizi(getPosizione());

			// Ricavi limitati a multipli dei costi totali industriali
			double maxvbs_50 = 0, maxvbs_100 = 0, maxvbs_200 = 0, maxvbs_300 = 0, maxvbs_500 = 0;

			// Each cap is the smaller of VBS_EURO and k × TOT_COSTI_IND / weighting.
			if (TOT_COSTI_IND > 0) {
				if ((VBS_EURO * getPonderazioneMesi() / TOT_COSTI_IND) > 5) {
					maxvbs_500 = (5 * TOT_COSTI_IND) / getPonderazioneMesi();
				} else {
					maxvbs_500 = VBS_EURO;
				}

				if ((VBS_EURO * getPonderazioneMesi() / TOT_COSTI_IND) > 3) {
					maxvbs_300 = (3 * TOT_COSTI_IND) / getPonderazioneMesi();
				} else {
					maxvbs_300 = VBS_EURO;
				}

				if ((VBS_EURO * getPonderazioneMesi() / TOT_COSTI_IND) > 2) {
					maxvbs_200 = (2 * TOT_COSTI_IND) / getPonderazioneMesi();
				} else {
					maxvbs_200 = VBS_EURO;
				}

				if ((VBS_EURO * getPonderazioneMesi() / TOT_COSTI_IND) > 1) {
					maxvbs_100 = (1 * TOT_COSTI_IND) / getPonderazioneMesi();
				} else {
					maxvbs_100 = VBS_EURO;
				}

				if ((VBS_EURO * getPonderazioneMesi() / TOT_COSTI_IND) > 0.5) {
					maxvbs_50 = (0.5 * TOT_COSTI_IND) / getPonderazioneMesi();
				} else {
					maxvbs_50 = VBS_EURO;
				}

			} else {
				// Non-positive base: every cap keeps VBS_EURO.
				maxvbs_50 = VBS_EURO;
				maxvbs_100 = VBS_EURO;
				maxvbs_200 = VBS_EURO;
				maxvbs_300 = VBS_EURO;
				maxvbs_500 = VBS_EURO;
			}

			// Radici quadrate dei ricavi limitati
			variabiliReg.addElement(new Double(Math.pow(
					max(maxvbs_100,1000), 0.5)
					* getPonderazioneMesi() * FC ));
			// Square roots of maxvbs_100 at floors 10000 and 100000; with 30000 they give 173.2
			// and 316.2 before weighting.
			variabiliReg.addElement(new Double(Math.pow(
					max(maxvbs_100,10000), 0.5)
					* getPonderazioneMesi() * FC ));
			variabiliReg.addElement(new Double(Math.pow(
					max(maxvbs_100,100000), 0.5)
					* getPonderazioneMesi() * FC ));
			// Square roots of maxvbs_200 at 1000, maxvbs_500 at 10000 and maxvbs_50 at 1000;
			// maxvbs_300 has no square-root element here.
			variabiliReg.addElement(new Double(Math.pow(
					max(maxvbs_200,1000), 0.5)
					* getPonderazioneMesi() * FC ));
			variabiliReg.addElement(new Double(Math.pow(
					max(maxvbs_500,10000), 0.5)
					* getPonderazioneMesi() * FC ));
			variabiliReg.addElement(new Double(Math.pow(
					max(maxvbs_50,1000), 0.5)
					* getPonderazioneMesi() * FC ));

			// Servizi e altri consumi

			variabiliReg.addElement(new Double((CalcoliUtili.getCeServiziEuroMax(getPosizione()) + CalcoliUtili.getAltsCanOmagLibEuro(getPosizione()))* FC  ));

			// Ricavi limitati
			variabiliReg.addElement(new Double(
					(
							max(maxvbs_100,1000)
					) * getPonderazioneMesi() * FC ));
			// Linear maxvbs_200 and maxvbs_300 at 1000, then maxvbs_300 again at 10000.
			variabiliReg.addElement(new Double(
					(
							max(maxvbs_200,1000)
					) * getPonderazioneMesi() * FC ));
			variabiliReg.addElement(new Double(
					(
							max(maxvbs_300,1000)
					) * getPonderazioneMesi() * FC ));
			variabiliReg.addElement(new Double(
					(
							max(maxvbs_300,10000)
					) * getPonderazioneMesi() * FC ));

			// Log10 mix on maxvbs_100 floored at 1000.
			variabiliReg
					.addElement(new Double(
						getDoubleValue("D00C01_NEW") / 100
							* (log10(max(maxvbs_100, 1000))
							           * getPonderazioneMesi() * FC)
							         * df2red
								+ getDoubleValue("D00D01_NEW") / 100
										* (log10(max(maxvbs_100, 1000))
										           * getPonderazioneMesi() * FC)
										         * df2red_pro
								+ getDoubleValue("D00E01_NEW") / 100
										* (log10(max(maxvbs_100, 1000))
										           * getPonderazioneMesi() * FC)
										         * df2red_reg
									+ getDoubleValue("D00F01_NEW") / 100 
										* (log10(max(maxvbs_100, 1000)) 
												* getPonderazioneMesi() * FC)
												* df2red1
									+ getDoubleValue("D00G01_NEW") / 100 
										* (log10(max(maxvbs_100, 1000)) 
												* getPonderazioneMesi() * FC)
												* df2red2
									+ getDoubleValue("D00H01_NEW") / 100 
										* (log10(max(maxvbs_100, 1000)) 
												* getPonderazioneMesi() * FC)
												* df2red3
									+ getDoubleValue("D00I01_NEW") / 100 
										* (log10(max(maxvbs_100, 1000)) 
												* getPonderazioneMesi() * FC) 
												* df2red4
									+ getDoubleValue("D00L01_NEW") / 100 
										* (log10(max(maxvbs_100, 1000))
												* getPonderazioneMesi() * FC)
												* df2red5
									+ (getDoubleValue("D01901") + getDoubleValue("D02001")) / 100 
										* (log10(max(maxvbs_100,1000)) 
										* getPonderazioneMesi() * FC)
										* max(new double[]{ df2red1,df2red2,df2red3,df2red4,df2red5 })


						));

			// Log10 mix on maxvbs_200 floored at 1000.
			variabiliReg
					.addElement(new Double(
						getDoubleValue("D00C01_NEW") / 100
							* (log10(max(maxvbs_200, 1000))
							           * getPonderazioneMesi() * FC)
							         * df2red
								+ getDoubleValue("D00D01_NEW") / 100
										* (log10(max(maxvbs_200, 1000))
										           * getPonderazioneMesi() * FC)
										         * df2red_pro
								+ getDoubleValue("D00E01_NEW") / 100
										* (log10(max(maxvbs_200, 1000))
										           * getPonderazioneMesi() * FC)
										         * df2red_reg
						                    + getDoubleValue("D00F01_NEW") / 100
						                            * (log10(max(maxvbs_200, 1000))
						                            * getPonderazioneMesi() * FC)
						                            * df2red1
											+ getDoubleValue("D00G01_NEW") / 100 
												* (log10(max(maxvbs_200, 1000)) 
														* getPonderazioneMesi() * FC)
														* df2red2
											+ getDoubleValue("D00H01_NEW") / 100 
												* (log10(max(maxvbs_200, 1000)) 
														* getPonderazioneMesi() * FC)
														* df2red3
											+ getDoubleValue("D00I01_NEW") / 100 
												* (log10(max(maxvbs_200, 1000)) 
														* getPonderazioneMesi() * FC) 
														* df2red4
											+ getDoubleValue("D00L01_NEW") / 100 
												* (log10(max(maxvbs_200, 1000))
														* getPonderazioneMesi() * FC)
														* df2red5
											+ (getDoubleValue("D01901") + getDoubleValue("D02001")) / 100 
												* (log10(max(maxvbs_200,1000)) 
												* getPonderazioneMesi() * FC)
												* max(new double[]{ df2red1,df2red2,df2red3,df2red4,df2red5 })
								));

			// Log10 mix on maxvbs_300 floored at 10000; the following mix uses the same cap
			// floored at 1000, and the two differ only while maxvbs_300 is below 10000.
			variabiliReg
					.addElement(new Double(
						getDoubleValue("D00C01_NEW") / 100
							* (log10(max(maxvbs_300, 10000))
							           * getPonderazioneMesi() * FC)
							         * df2red
								+ getDoubleValue("D00D01_NEW") / 100
										* (log10(max(maxvbs_300, 10000))
										           * getPonderazioneMesi() * FC)
										         * df2red_pro
								+ getDoubleValue("D00E01_NEW") / 100
										* (log10(max(maxvbs_300, 10000))
										           * getPonderazioneMesi() * FC)
										         * df2red_reg
						                    + getDoubleValue("D00F01_NEW") / 100
						                            * (log10(max(maxvbs_300, 10000))
						                            * getPonderazioneMesi() * FC)
						                            * df2red1
											+ getDoubleValue("D00G01_NEW") / 100 
												* (log10(max(maxvbs_300, 10000)) 
														* getPonderazioneMesi() * FC)
														* df2red2
											+ getDoubleValue("D00H01_NEW") / 100 
												* (log10(max(maxvbs_300, 10000)) 
														* getPonderazioneMesi() * FC)
														* df2red3
											+ getDoubleValue("D00I01_NEW") / 100 
												* (log10(max(maxvbs_300, 10000)) 
														* getPonderazioneMesi() * FC) 
														* df2red4
											+ getDoubleValue("D00L01_NEW") / 100 
												* (log10(max(maxvbs_300, 10000))
														* getPonderazioneMesi() * FC)
														* df2red5
											+ (getDoubleValue("D01901") + getDoubleValue("D02001")) / 100 
												* (log10(max(maxvbs_300,10000)) 
												* getPonderazioneMesi() * FC)
												* max(new double[]{ df2red1,df2red2,df2red3,df2red4,df2red5 })
								));
			// Last element: log10 mix on maxvbs_300 floored at 1000; maxvbs_500 and maxvbs_50 have
			// no log10 element here.
			variabiliReg
			.addElement(new Double(
				getDoubleValue("D00C01_NEW") / 100
					* (log10(max(maxvbs_300, 1000))
					           * getPonderazioneMesi() * FC)
					         * df2red
						+ getDoubleValue("D00D01_NEW") / 100
								* (log10(max(maxvbs_300, 1000))
								           * getPonderazioneMesi() * FC)
								         * df2red_pro
						+ getDoubleValue("D00E01_NEW") / 100
								* (log10(max(maxvbs_300, 1000))
								           * getPonderazioneMesi() * FC)
								         * df2red_reg
				                    + getDoubleValue("D00F01_NEW") / 100
				                            * (log10(max(maxvbs_300, 1000))
				                            * getPonderazioneMesi() * FC)
				                            * df2red1
									+ getDoubleValue("D00G01_NEW") / 100 
										* (log10(max(maxvbs_300, 1000)) 
												* getPonderazioneMesi() * FC)
												* df2red2
									+ getDoubleValue("D00H01_NEW") / 100 
										* (log10(max(maxvbs_300, 1000)) 
												* getPonderazioneMesi() * FC)
												* df2red3
									+ getDoubleValue("D00I01_NEW") / 100 
										* (log10(max(maxvbs_300, 1000)) 
												* getPonderazioneMesi() * FC) 
												* df2red4
									+ getDoubleValue("D00L01_NEW") / 100 
										* (log10(max(maxvbs_300, 1000))
												* getPonderazioneMesi() * FC)
												* df2red5
									+ (getDoubleValue("D01901") + getDoubleValue("D02001")) / 100 
										* (log10(max(maxvbs_300,1000)) 
										* getPonderazioneMesi() * FC)
										* max(new double[]{ df2red1,df2red2,df2red3,df2red4, df2red5 })
								));

		} catch (Exception e) {
		}
		// Swallowed exceptions return the elements added so far.
		return variabiliReg;
	}


		


/**
 * Calcola la regressione
 */
private Vector calcolaRegressioneMarche(){
	// Builder for region code 11, 26 elements; unparameterised Vector holding only Double objects.
	Vector variabiliReg  = new Vector();
	
	// Created outside the try, so a getInstance failure reaches getRegressione.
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
		// Element 0, floored stock difference.
		variabiliReg.addElement(new Double(DRF_COST_POS)); 
		
		// Total cost, element 1; the next two elements are its powers 0.8 and 0.9 with no squared
		// element.
		double DRF_TOTCOSTI = new Double((CV_PROD_POS_COSTR_EURO+
									      CalcoliUtili.getCeSpsDipEuroAbbattimento(getPosizione())+
										  CalcoliUtili.getCeServiziEuroMax(getPosizione()) +
										  CalcoliUtili.getAltsCanOmagLibEuro(getPosizione()))*FC +DRF_COST_POS);
		variabiliReg.addElement(new Double(DRF_TOTCOSTI));							
		variabiliReg.addElement(new Double(Math.pow(DRF_TOTCOSTI,0.8)));
		variabiliReg.addElement(new Double(Math.pow(DRF_TOTCOSTI,0.9)));
		// The three main cost helpers, alone and summed, each times FC.
		variabiliReg.addElement(new Double(CalcoliUtili.getAltsCanOmagLibEuro(getPosizione())*FC));
		variabiliReg.addElement(new Double((CalcoliUtili.getCeServiziEuroMax(posizione) + CalcoliUtili.getCeSpsDipEuroAbbattimento(posizione) + CalcoliUtili.getAltsCanOmagLibEuro(posizione))*FC));


		variabiliReg.addElement(new Double(CalcoliUtili.getCeServiziEuroMax(getPosizione()) * FC));
		variabiliReg.addElement(new Double(CalcoliUtili.getCeSpsDipEuroAbbattimento(getPosizione()) * FC));
						

			// CV_PROD_POS formula times FC plus the stock difference.
			variabiliReg.addElement(new Double(max(CV_COSTR_EURO + 
																   CalcoliUtili.getCostoProduzioneServizi(getPosizione()), 0) * FC +
														max((getDoubleValue("D05301") + getDoubleValue("D02801") +
														CalcoliUtili.getEsistenzeUltraArt93(getPosizione()))-
														(getDoubleValue("D05401") + getDoubleValue("D02901") + 
														CalcoliUtili.getRimanenzeUltraArt93(getPosizione()))
																,0)));  

			// Same without the stock difference.
			variabiliReg.addElement(new Double(max(CV_COSTR_EURO+ 
																	CalcoliUtili.getCostoProduzioneServizi(getPosizione()), 0)	* FC));		


		// inserimento delle variabili dipendenti dal numero degli addeti 
		   double addettiFormula99 = max(numeroAddetti.calcola(numeroAddetti.FORMULA_99,getPosizione()),0);
		   // Only FORMULA_99 is floored; the two counts are added and then scaled by FC and
		   // df2ret.
		   double addettiFormula98 = numeroAddetti.calcola(numeroAddetti.FORMULA_98,getPosizione());
		   variabiliReg.addElement(new Double((addettiFormula99+addettiFormula98)*FC*df2ret));

	/**
	 *   I 5 possibili quantili di VBS calcolati totalmente.
	*/
	   
		double maxvbs_50 =0;
		// Five caps computed below.
		double maxvbs_100=0;
		double maxvbs_200=0;
		double maxvbs_300=0;
		double maxvbs_500=0;
	   
		// Cap base without FC.
		double  TOT_COSTI_IND = max(CV_COSTR_EURO,0)+
								CalcoliUtili.getCostoProduzioneServizi(getPosizione())+
								CalcoliUtili.getCeSpsDipEuroAbbattimento(getPosizione())+
								CalcoliUtili.getCeServiziEuroMax(getPosizione())+
								CalcoliUtili.getAltriCostiServizi(getPosizione());
	   
	  // Each cap is the smaller of VBS_EURO and k × TOT_COSTI_IND / weighting.
	  if(TOT_COSTI_IND>0)
	  {      
		// With weighting 1, VBS 100000 and base 30000, maxvbs_500 keeps 100000.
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
		 // Non-positive base: every cap keeps VBS_EURO.
		 maxvbs_50 = VBS_EURO;
		 maxvbs_100= VBS_EURO;
		 maxvbs_200= VBS_EURO;
		 maxvbs_300= VBS_EURO;
		 maxvbs_500= VBS_EURO;
	 } 
			
											// getCeSpsDipEuroAbbattimento plus getCeServiziEuroMax
											// times FC, placed before the square-root elements.
											variabiliReg.addElement(new Double((CalcoliUtili.getCeSpsDipEuroAbbattimento(getPosizione())+
																				CalcoliUtili.getCeServiziEuroMax(getPosizione()))*FC));
											// Square roots of maxvbs_100 at 1000 and 10000,
											// maxvbs_200 at 1000 and maxvbs_50 at 1000.
											variabiliReg.addElement(new Double((Math.pow(max(maxvbs_100,1000),.5)) * getPonderazioneMesi() * FC));
											variabiliReg.addElement(new Double((Math.pow(max(maxvbs_100,10000),.5)) * getPonderazioneMesi() * FC));
											variabiliReg.addElement(new Double((Math.pow(max(maxvbs_200,1000),.5)) * getPonderazioneMesi() * FC));
											variabiliReg.addElement(new Double((Math.pow(max(maxvbs_50,1000),.5)) * getPonderazioneMesi() * FC));


											// getCeServiziEuroMax plus getAltsCanOmagLibEuro times
											// FC.
											variabiliReg.addElement(new Double((				CalcoliUtili.getCeServiziEuroMax(getPosizione())+
																							CalcoliUtili.getAltsCanOmagLibEuro(getPosizione()))*FC));



											// Here CV_COSTR_EURO + getCostoProduzioneServizi is
											// not floored, so this sum can fall below the floored
											// cost elements.
											variabiliReg.addElement(new Double((CV_COSTR_EURO+
																				CalcoliUtili.getCostoProduzioneServizi(getPosizione())+
																				CalcoliUtili.getAltsCanOmagLibEuro(getPosizione())+
																				CalcoliUtili.getCeSpsDipEuroAbbattimento(getPosizione())+
																				CalcoliUtili.getCeServiziEuroMax(getPosizione())
																				)*FC));

											
											// Linear maxvbs_100 at floors 1000 and 100000, then
											// maxvbs_200 and maxvbs_300 at 1000.
											variabiliReg.addElement(new Double(max(maxvbs_100,1000)* getPonderazioneMesi() * FC));
											variabiliReg.addElement(new Double(max(maxvbs_100,100000)* getPonderazioneMesi() * FC));
											variabiliReg.addElement(new Double(max(maxvbs_200,1000)* getPonderazioneMesi() * FC));
											variabiliReg.addElement(new Double(max(maxvbs_300,1000) * getPonderazioneMesi() * FC));
		
											// a6 to a14 are the nine terms of the maxvbs_100 log10
											// mix, each share over 100 times the log term times
											// its coefficient; a14 uses the largest df2red value,
											// 0.4568.
											double a6 = (getDoubleValue("D00C01_NEW")/100)*(log10(max(maxvbs_100,1000))* getPonderazioneMesi() * FC) * df2red;
											
											double a7 = (getDoubleValue("D00D01_NEW")/100)*(log10(max(maxvbs_100,1000))* getPonderazioneMesi() * FC) *df2red_pro;
											
											double a8 = (getDoubleValue("D00E01_NEW")/100)*(log10(max(maxvbs_100,1000))* getPonderazioneMesi() * FC) * df2red_reg;
											
											double a9 = (getDoubleValue("D00F01_NEW")/100)*(log10(max(maxvbs_100,1000))* getPonderazioneMesi() * FC) * df2red1;
											
											double a10 = (getDoubleValue("D00G01_NEW")/100)*(log10(max(maxvbs_100,1000))* getPonderazioneMesi() * FC) * df2red2;
											
											double a11 = (getDoubleValue("D00H01_NEW")/100)*(log10(max(maxvbs_100,1000))* getPonderazioneMesi() * FC) * df2red3;
											
											double a12 = (getDoubleValue("D00I01_NEW")/100)*(log10(max(maxvbs_100,1000))* getPonderazioneMesi() * FC) * df2red4;
											
											double a13 = (getDoubleValue("D00L01_NEW")/100)*(log10(max(maxvbs_100,1000))* getPonderazioneMesi() * FC) * df2red5;
											
											double a14 = ((getDoubleValue("D01901")+getDoubleValue("D02001"))/100)*(log10(max(maxvbs_100,1000))* getPonderazioneMesi() * FC) *
												max(new double[]{df2red1, df2red2, df2red3, df2red4, df2red5});

                                            
											// The sum of a6 to a14 is one element; with D00F01_NEW
											// = 50, D00I01_NEW = 30, D02001 = 20 and a log term of
											// 3.358 it is about 1.383.
											variabiliReg.addElement(new Double((a6+a7+a8+a9+a10+a11+a12+a13+a14)));
	
																	
											// b6 to b14 repeat the same split on maxvbs_200
											// floored at 1000.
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
											// Sum of the b terms as one element.
											variabiliReg.addElement(new Double((b6+b7+b8+b9+b10+b11+b12+b13+b14)));
											

											// c6 to c14 repeat the split on maxvbs_300 floored at
											// 1000.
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
											


											// Sum of the c terms as one element.
											variabiliReg.addElement(new Double((c6+c7+c8+c9+c10+c11+c12+c13+c14)));
													

											// d6 to d14 use maxvbs_500 floored at 10000, so the
											// log factor is at least 4.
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
											
											// Sum of the d terms, the last element.
											variabiliReg.addElement(new Double((d6+d7+d8+d9+d10+d11+d12+d13+d14)));
					
		} catch(Exception e)
		{ // in caso di errore si restituiscono le variabili calcolate fin qui
		}
		
		// Return point for both a normal finish and a swallowed exception.
		return variabiliReg;
}


   


   // Builds the regression variables, in order; any failure leaves the vector as filled so far
   private Vector calcolaRegressioneLazio()
   {
      // Builder for region code 12; created outside the try, so a getInstance failure reaches
      // getRegressione and yields an empty vector.
      NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(getPonderazioneMesi());

      Vector<Double> variabiliReg = new Vector<Double>();

      try{
         // Floored stock difference; 10000 + 0 + 5000 - (4000 + 0 + 2000) gives 9000.
         double DRF_COST_POS = max(getDoubleValue("D05301") + getDoubleValue("D02801") + CalcoliUtili.getEsistenzeUltraArt93(getPosizione()) -
            (getDoubleValue("D05401") + getDoubleValue("D02901") + CalcoliUtili.getRimanenzeUltraArt93(getPosizione())),0.0);
               
        variabiliReg.addElement(new Double(DRF_COST_POS)); //VAR_0
               
        // Costs times FC plus the unscaled stock difference; the Double wrapper is unboxed at
        // once.
        double DRF_TOTCOSTI =  new Double(
                  (CV_PROD_POS_COSTR_EURO +
                  CalcoliUtili.getCeSpsDipEuroAbbattimento(getPosizione()) + 
                  CalcoliUtili.getCeServiziEuroMax(getPosizione()) + 
                  CalcoliUtili.getAltsCanOmagLibEuro(getPosizione())) 
                  * FC
                  + DRF_COST_POS).doubleValue();
            
        variabiliReg.addElement(new Double(DRF_TOTCOSTI)); //VAR_1
            
        // Share-weighted split of the total; the combined D01901 + D02001 share takes df2prar3,
        // the largest fixed coefficient at 0.3064.
        variabiliReg.addElement(new Double(
                 getDoubleValue("D00C01_NEW") / 100.0 * DRF_TOTCOSTI * df2prco + 
                 getDoubleValue("D00D01_NEW") / 100.0 * DRF_TOTCOSTI * df2prpv + 
                 getDoubleValue("D00E01_NEW") / 100.0 * DRF_TOTCOSTI * df2prre + 
                 getDoubleValue("D00F01_NEW") / 100.0 * DRF_TOTCOSTI * df2prar1 + 
                 getDoubleValue("D00G01_NEW") / 100.0 * DRF_TOTCOSTI * df2prar2 + 
                 getDoubleValue("D00H01_NEW") / 100.0 * DRF_TOTCOSTI * df2prar3 + 
                 getDoubleValue("D00I01_NEW") / 100.0 * DRF_TOTCOSTI * df2prar4 +
                 getDoubleValue("D00L01_NEW") / 100.0 * DRF_TOTCOSTI * df2prar5 + 
                 (getDoubleValue("D01901") + getDoubleValue("D02001")) / 100.0 * DRF_TOTCOSTI * 
                 max(new double[]{df2prar1, df2prar2, df2prar3, df2prar4, df2prar5}))); //VAR_2
            
        // 72750 squared over one million gives 5292.5625.
        variabiliReg.addElement(new Double(DRF_TOTCOSTI * DRF_TOTCOSTI / 1000000)); //VAR_3
        
        variabiliReg.addElement(new Double(Math.pow(DRF_TOTCOSTI, 0.9))); //VAR_4
               
        variabiliReg.addElement(new Double(CalcoliUtili.getAltsCanOmagLibEuro(getPosizione()) * FC)); //VAR_5
 
        variabiliReg.addElement(new Double(
                 (CalcoliUtili.getCeServiziEuroMax(posizione)+
                  CalcoliUtili.getCeSpsDipEuroAbbattimento(posizione) + 
                  CalcoliUtili.getAltsCanOmagLibEuro(posizione)) * FC)); //VAR_6
            
        variabiliReg.addElement(new Double(
                 max(CV_COSTR_EURO + CalcoliUtili.getCostoProduzioneServizi(getPosizione()),0.0) * FC + max(getDoubleValue("D05301") + getDoubleValue("D02801")
               + CalcoliUtili.getEsistenzeUltraArt93(getPosizione()) -
                  (getDoubleValue("D05401") + getDoubleValue("D02901") + CalcoliUtili.getRimanenzeUltraArt93(getPosizione())),0.0))); //VAR_7
            
        variabiliReg.addElement(new Double(max(CV_COSTR_EURO+CalcoliUtili.getCostoProduzioneServizi(getPosizione()),0.0) * FC)); //VAR_8
            
        // FORMULA_99 floored at 0, FORMULA_98 not, both scaled by FC and df2ret.
        variabiliReg.addElement(new Double((max(numeroAddetti.calcola(numeroAddetti.FORMULA_99,getPosizione()),0.0) + 
               numeroAddetti.calcola(numeroAddetti.FORMULA_98, getPosizione())) * FC * df2ret)); //VAR_9
        
        // Cap base without FC, using getAltriCostiServizi.
        double TOT_COSTI_IND = max(CV_COSTR_EURO,0.0)+CalcoliUtili.getCostoProduzioneServizi(getPosizione())+
                               CalcoliUtili.getCeSpsDipEuroAbbattimento(getPosizione())+CalcoliUtili.getCeServiziEuroMax(getPosizione())+
                               CalcoliUtili.getAltriCostiServizi(getPosizione());

        double maxvbs_50=0;
        double maxvbs_100=0;
        double maxvbs_200=0;
        double maxvbs_300=0;
        double maxvbs_500=0;

        // Caps VBS_EURO at a multiple of the indirect costs
        if(TOT_COSTI_IND>0)
        {
           // With weighting 1, VBS 100000 and base 30000 the caps are 100000, 90000, 60000, 30000
           // and 15000 for the 5, 3, 2, 1 and 0.5 multiples.
           if((VBS_EURO*getPonderazioneMesi()/TOT_COSTI_IND)>5)
           {
              maxvbs_500 = 5*TOT_COSTI_IND/getPonderazioneMesi();
           }
           else
           {
              maxvbs_500 = VBS_EURO;
           }
               
           if((VBS_EURO*getPonderazioneMesi()/TOT_COSTI_IND)>3)
           {
              maxvbs_300 = 3*TOT_COSTI_IND/getPonderazioneMesi();
           }
           else
           {
              maxvbs_300 = VBS_EURO;
           }

           if((VBS_EURO*getPonderazioneMesi()/TOT_COSTI_IND)>2)
           {
              maxvbs_200 = 2*TOT_COSTI_IND/getPonderazioneMesi();
           }
           else
           {
              maxvbs_200 = VBS_EURO;
           }
               
           if((VBS_EURO*getPonderazioneMesi()/TOT_COSTI_IND)>1)
           {
              maxvbs_100 = 1*TOT_COSTI_IND/getPonderazioneMesi();
           }
           else
           {
              maxvbs_100 = VBS_EURO;
           }
               
           if((VBS_EURO*getPonderazioneMesi()/TOT_COSTI_IND)>0.5)
           {  
              maxvbs_50 = 0.5*TOT_COSTI_IND/getPonderazioneMesi();
           }
           else
           {
              maxvbs_50 = VBS_EURO;
           }
        }
        else
        {
           // Non-positive base: every cap keeps VBS_EURO.
           maxvbs_50  = VBS_EURO;
           maxvbs_100 = VBS_EURO;
           maxvbs_200 = VBS_EURO;
           maxvbs_300 = VBS_EURO;
           maxvbs_500 = VBS_EURO;
        }
            
        variabiliReg.addElement(new Double((CalcoliUtili.getCeSpsDipEuroAbbattimento(getPosizione())
              + CalcoliUtili.getCeServiziEuroMax(getPosizione())) * FC)); //VAR_10
            
        // Square roots of the capped values; the 1000 floor guarantees at least about 31.62 before
        // weighting and FC.
        variabiliReg.addElement(new Double(Math.pow(max(maxvbs_100,1000),0.5) * getPonderazioneMesi() * FC)); //VAR_11
            
        variabiliReg.addElement(new Double(Math.pow(max(maxvbs_100,10000),0.5) * getPonderazioneMesi() * FC)); //VAR_12
            
        variabiliReg.addElement(new Double(Math.pow(max(maxvbs_100,100000),0.5) * getPonderazioneMesi() * FC)); //VAR_13
        
        variabiliReg.addElement(new Double(Math.pow(max(maxvbs_200,1000),0.5) * getPonderazioneMesi() * FC)); //VAR_14
            
        variabiliReg.addElement(new Double(Math.pow(max(maxvbs_300,1000),0.5) * getPonderazioneMesi() * FC)); //VAR_15
        
        variabiliReg.addElement(new Double(Math.pow(max(maxvbs_50,1000),0.5) * getPonderazioneMesi() * FC)); //VAR_16
            
        // DRF_TOTCOSTI without the stock difference, 63750 with the running numbers.
        variabiliReg.addElement(new Double((CV_PROD_POS_COSTR_EURO + 
                  CalcoliUtili.getAltsCanOmagLibEuro(getPosizione()) + 
                  CalcoliUtili.getCeSpsDipEuroAbbattimento(getPosizione()) + 
                  CalcoliUtili.getCeServiziEuroMax(getPosizione())) * FC)); //VAR_17
            
        // Linear elements: maxvbs_100, maxvbs_200 and maxvbs_300 at 1000, maxvbs_300 at 10000 and
        // maxvbs_500 at 10000.
        variabiliReg.addElement(new Double(max(maxvbs_100,1000) * getPonderazioneMesi() * FC)); //VAR_18
            
        variabiliReg.addElement(new Double(max(maxvbs_200,1000) * getPonderazioneMesi() * FC)); //VAR_19
            
        variabiliReg.addElement(new Double(max(maxvbs_300,1000) * getPonderazioneMesi() * FC)); //VAR_20
            
        variabiliReg.addElement(new Double(max(maxvbs_300,10000) * getPonderazioneMesi() * FC)); //VAR_21
           
        variabiliReg.addElement(new Double(max(maxvbs_500,10000) * getPonderazioneMesi() * FC)); //VAR_22
            
        // Log10 mix on maxvbs_100; the same nine-term weighting is repeated for the next four
        // elements with other caps and floors.
        variabiliReg.addElement(new Double(getDoubleValue("D00C01_NEW")/100.0 * (log10(max(maxvbs_100,1000))*getPonderazioneMesi() * FC) * df2red + 
               getDoubleValue("D00D01_NEW")/100.0 * (log10(max(maxvbs_100,1000))*getPonderazioneMesi() * FC) * df2red_pro+
               getDoubleValue("D00E01_NEW")/100.0 * (log10(max(maxvbs_100,1000))*getPonderazioneMesi() * FC) * df2red_reg+
               getDoubleValue("D00F01_NEW")/100.0 * (log10(max(maxvbs_100,1000))*getPonderazioneMesi() * FC) * df2red1+
               getDoubleValue("D00G01_NEW")/100.0 * (log10(max(maxvbs_100,1000))*getPonderazioneMesi() * FC) * df2red2+
               getDoubleValue("D00H01_NEW")/100.0 * (log10(max(maxvbs_100,1000))*getPonderazioneMesi() * FC) * df2red3+
               getDoubleValue("D00I01_NEW")/100.0 * (log10(max(maxvbs_100,1000))*getPonderazioneMesi() * FC) * df2red4+
               getDoubleValue("D00L01_NEW")/100.0 * (log10(max(maxvbs_100,1000))*getPonderazioneMesi() * FC) * df2red5+
               (getDoubleValue("D01901") + getDoubleValue("D02001"))/100.0 * (log10(max(maxvbs_100,1000))*getPonderazioneMesi() * FC) * 
               max(new double[]{df2red1, df2red2, df2red3, df2red4, df2red5}))); //VAR_23
        
        variabiliReg.addElement(new Double(getDoubleValue("D00C01_NEW")/100.0 * (log10(max(maxvbs_200,1000))*getPonderazioneMesi() * FC) * df2red+
               getDoubleValue("D00D01_NEW")/100.0 * (log10(max(maxvbs_200,1000))*getPonderazioneMesi() * FC) * df2red_pro+
               getDoubleValue("D00E01_NEW")/100.0 * (log10(max(maxvbs_200,1000))*getPonderazioneMesi() * FC) * df2red_reg+
               getDoubleValue("D00F01_NEW")/100.0 * (log10(max(maxvbs_200,1000))*getPonderazioneMesi() * FC) * df2red1+
               getDoubleValue("D00G01_NEW")/100.0 * (log10(max(maxvbs_200,1000))*getPonderazioneMesi() * FC) * df2red2+
               getDoubleValue("D00H01_NEW")/100.0 * (log10(max(maxvbs_200,1000))*getPonderazioneMesi() * FC) * df2red3+
               getDoubleValue("D00I01_NEW")/100.0 * (log10(max(maxvbs_200,1000))*getPonderazioneMesi() * FC) * df2red4+
               getDoubleValue("D00L01_NEW")/100.0 * (log10(max(maxvbs_200,1000))*getPonderazioneMesi() * FC) * df2red5+
               (getDoubleValue("D01901") + getDoubleValue("D02001"))/100.0 * (log10(max(maxvbs_200,1000))*getPonderazioneMesi() * FC) * 
               max(new double[]{df2red1, df2red2, df2red3, df2red4, df2red5}))); //VAR_24
        
        // Here maxvbs_300 is floored at 10000; the next element uses the same cap floored at 1000.
        variabiliReg.addElement(new Double(getDoubleValue("D00C01_NEW")/100.0 * (log10(max(maxvbs_300,10000))*getPonderazioneMesi() * FC) * df2red+
               getDoubleValue("D00D01_NEW")/100.0 * (log10(max(maxvbs_300,10000))*getPonderazioneMesi() * FC) * df2red_pro+
               getDoubleValue("D00E01_NEW")/100.0 * (log10(max(maxvbs_300,10000))*getPonderazioneMesi() * FC) * df2red_reg+
               getDoubleValue("D00F01_NEW")/100.0 * (log10(max(maxvbs_300,10000))*getPonderazioneMesi() * FC) * df2red1+
               getDoubleValue("D00G01_NEW")/100.0 * (log10(max(maxvbs_300,10000))*getPonderazioneMesi() * FC) * df2red2+
               getDoubleValue("D00H01_NEW")/100.0 * (log10(max(maxvbs_300,10000))*getPonderazioneMesi() * FC) * df2red3+
               getDoubleValue("D00I01_NEW")/100.0 * (log10(max(maxvbs_300,10000))*getPonderazioneMesi() * FC) * df2red4+
               getDoubleValue("D00L01_NEW")/100.0 * (log10(max(maxvbs_300,10000))*getPonderazioneMesi() * FC) * df2red5+
               (getDoubleValue("D01901") + getDoubleValue("D02001"))/100.0 * (log10(max(maxvbs_300,10000))*getPonderazioneMesi() * FC) * 
               max(new double[]{df2red1, df2red2, df2red3, df2red4, df2red5}))); //VAR_25
        
        variabiliReg.addElement(new Double(getDoubleValue("D00C01_NEW")/100.0 * (log10(max(maxvbs_300,1000))*getPonderazioneMesi() * FC) * df2red+
               getDoubleValue("D00D01_NEW")/100.0 * (log10(max(maxvbs_300,1000))*getPonderazioneMesi() * FC) * df2red_pro+
               getDoubleValue("D00E01_NEW")/100.0 * (log10(max(maxvbs_300,1000))*getPonderazioneMesi() * FC) * df2red_reg+
               getDoubleValue("D00F01_NEW")/100.0 * (log10(max(maxvbs_300,1000))*getPonderazioneMesi() * FC) * df2red1+
               getDoubleValue("D00G01_NEW")/100.0 * (log10(max(maxvbs_300,1000))*getPonderazioneMesi() * FC) * df2red2+
               getDoubleValue("D00H01_NEW")/100.0 * (log10(max(maxvbs_300,1000))*getPonderazioneMesi() * FC) * df2red3+
               getDoubleValue("D00I01_NEW")/100.0 * (log10(max(maxvbs_300,1000))*getPonderazioneMesi() * FC) * df2red4+
               getDoubleValue("D00L01_NEW")/100.0 * (log10(max(maxvbs_300,1000))*getPonderazioneMesi() * FC) * df2red5+
               (getDoubleValue("D01901") + getDoubleValue("D02001"))/100.0 * (log10(max(maxvbs_300,1000))*getPonderazioneMesi() * FC) * 
               max(new double[]{df2red1, df2red2, df2red3, df2red4, df2red5}))); //VAR_26
        
        variabiliReg.addElement(new Double(getDoubleValue("D00C01_NEW")/100.0 * (log10(max(maxvbs_500,10000))*getPonderazioneMesi() * FC) * df2red+
               getDoubleValue("D00D01_NEW")/100.0 * (log10(max(maxvbs_500,10000))*getPonderazioneMesi() * FC) * df2red_pro+
               getDoubleValue("D00E01_NEW")/100.0 * (log10(max(maxvbs_500,10000))*getPonderazioneMesi() * FC) * df2red_reg+
               getDoubleValue("D00F01_NEW")/100.0 * (log10(max(maxvbs_500,10000))*getPonderazioneMesi() * FC) * df2red1+
               getDoubleValue("D00G01_NEW")/100.0 * (log10(max(maxvbs_500,10000))*getPonderazioneMesi() * FC) * df2red2+
               getDoubleValue("D00H01_NEW")/100.0 * (log10(max(maxvbs_500,10000))*getPonderazioneMesi() * FC) * df2red3+
               getDoubleValue("D00I01_NEW")/100.0 * (log10(max(maxvbs_500,10000))*getPonderazioneMesi() * FC) * df2red4+
               getDoubleValue("D00L01_NEW")/100.0 * (log10(max(maxvbs_500,10000))*getPonderazioneMesi() * FC) * df2red5+
               (getDoubleValue("D01901") + getDoubleValue("D02001"))/100.0 * (log10(max(maxvbs_500,10000))*getPonderazioneMesi() * FC) * 
               max(new double[]{df2red1, df2red2, df2red3, df2red4, df2red5}))); //VAR_27

        
      } 
      catch(Exception elv){}
      // The catch swallows any exception, so the vector may end before VAR_27.
      return variabiliReg;
   }



    /**
     * Builder for region code 13, 21 elements.
     */
    private Vector calcolaRegressioneAbruzzo() {
        // Created outside the try, so a getInstance failure reaches getRegressione.
        NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(getPonderazioneMesi());

        Vector<Double> variabiliReg = new Vector<Double>();

        try {
            //*** DRF_COST_POS +++++++++++++++++++++++++++++++++++
            double DRF_COST_POS = max(
                getDoubleValue("D05301") +
                getDoubleValue("D02801") +
                CalcoliUtili.getEsistenzeUltraArt93(getPosizione()) -
                (
                    getDoubleValue("D05401") +
                    getDoubleValue("D02901") +
                    CalcoliUtili.getRimanenzeUltraArt93(getPosizione())
                ), 0);
            // Element 0.
            variabiliReg.addElement(new Double(DRF_COST_POS));

            //*** DRF_TOT_COSTI ++++++++++++++++++++++++++++++++++
            double DRF_TOTCOSTI = new Double((CV_PROD_POS_COSTR_EURO + CalcoliUtili.getCeSpsDipEuroAbbattimento(getPosizione()) +
                                            CalcoliUtili.getCeServiziEuroMax(getPosizione()) + CalcoliUtili.getAltsCanOmagLibEuro(getPosizione())) * FC + DRF_COST_POS);
            // Element 1; the Double wrapper is unboxed back into DRF_TOTCOSTI.
            variabiliReg.addElement(new Double(DRF_TOTCOSTI));

            // Weighted split of the total, element 2.
            variabiliReg.addElement(
                new Double(
                    getDoubleValue("D00C01_NEW") / 100 * DRF_TOTCOSTI * df2prco +
                    getDoubleValue("D00D01_NEW") / 100 * DRF_TOTCOSTI * df2prpv +
                    getDoubleValue("D00E01_NEW") / 100 * DRF_TOTCOSTI * df2prre +
                    getDoubleValue("D00F01_NEW") / 100 * DRF_TOTCOSTI * df2prar1 +
                    getDoubleValue("D00G01_NEW") / 100 * DRF_TOTCOSTI * df2prar2 +
                    getDoubleValue("D00H01_NEW") / 100 * DRF_TOTCOSTI * df2prar3 +
                    getDoubleValue("D00I01_NEW") / 100 * DRF_TOTCOSTI * df2prar4 +
                    getDoubleValue("D00L01_NEW") / 100 * DRF_TOTCOSTI * df2prar5 +
                    (getDoubleValue("D01901") + getDoubleValue("D02001")) / 100 * DRF_TOTCOSTI * max(new double [] {df2prar1, df2prar2, df2prar3, df2prar4, df2prar5})
                ));


            // Power 0.9 only; no squared or power-0.8 element in this builder.
            variabiliReg.addElement(
                new Double(
                    Math.pow(
                        DRF_TOTCOSTI,
                        0.9
                    )
                )
            );

            // The three cost helpers summed times FC; the separate components are not emitted
            // here.
            variabiliReg.addElement(
                new Double(
                    (
                        CalcoliUtili.getCeServiziEuroMax(posizione) +
                        CalcoliUtili.getCeSpsDipEuroAbbattimento(posizione) +
                        CalcoliUtili.getAltsCanOmagLibEuro(posizione)
                    ) * FC
                )
            );
            // CV_PROD_POS formula times FC plus the stock difference.
            variabiliReg.addElement(
                new Double(
                    max(
                        CV_COSTR_EURO + CalcoliUtili.getCostoProduzioneServizi(getPosizione()), 0
                    ) * FC +
                    max(
                        getDoubleValue("D05301") +
                        getDoubleValue("D02801") +
                        CalcoliUtili.getEsistenzeUltraArt93(getPosizione()) -
                        (
                            getDoubleValue("D05401") +
                            getDoubleValue("D02901") +
                            CalcoliUtili.getRimanenzeUltraArt93(getPosizione())
                        ), 0
                    )
                )
            );
            variabiliReg.addElement(
                new Double(
                    max(
                        CV_COSTR_EURO + CalcoliUtili.getCostoProduzioneServizi(getPosizione()), 0
                    ) * FC
                )
            );
            // Worker count times FC and df2ret.
            variabiliReg.addElement(
                new Double(
                    (
                        max(
                            numeroAddetti.calcola(numeroAddetti.FORMULA_99, getPosizione()), 0
                        ) + numeroAddetti.calcola(numeroAddetti.FORMULA_98, getPosizione())
                    ) * FC * df2ret
                )
            );

            // Cap base without FC.
            double TOT_COSTI_IND = max(CV_COSTR_EURO, 0) +
                CalcoliUtili.getCostoProduzioneServizi(getPosizione()) +
                CalcoliUtili.getCeSpsDipEuroAbbattimento(getPosizione()) +
                CalcoliUtili.getCeServiziEuroMax(getPosizione()) +
                CalcoliUtili.getAltriCostiServizi(getPosizione());

            // VBS limitato a 0,5 / 1 / 2 / 3 / 5 volte i costi indiretti mensili
            double maxvbs_50 = 0;
            double maxvbs_100 = 0;
            double maxvbs_200 = 0;
            double maxvbs_300 = 0;
            double maxvbs_500 = 0;

            // Each cap is the smaller of VBS_EURO and k × TOT_COSTI_IND / weighting.
            if (TOT_COSTI_IND > 0) {
                if ((VBS_EURO * getPonderazioneMesi() / TOT_COSTI_IND) > 5.00) {
                    maxvbs_500 = 5.00 * TOT_COSTI_IND / getPonderazioneMesi();
                }
                else   {
                    maxvbs_500 = VBS_EURO;
                }
                if ((VBS_EURO * getPonderazioneMesi() / TOT_COSTI_IND) > 3.00) {
                    maxvbs_300 = 3.00 * TOT_COSTI_IND / getPonderazioneMesi();
                }
                else   {
                    maxvbs_300 = VBS_EURO;
                }
                if ((VBS_EURO * getPonderazioneMesi() / TOT_COSTI_IND) > 2.00) {
                    maxvbs_200 = 2.00 * TOT_COSTI_IND / getPonderazioneMesi();
                }
                else {
                    maxvbs_200 = VBS_EURO;
                }
                if ((VBS_EURO * getPonderazioneMesi() / TOT_COSTI_IND) > 1.00) {
                    maxvbs_100 = 1.00 * TOT_COSTI_IND / getPonderazioneMesi();
                }
                else  {
                    maxvbs_100 = VBS_EURO;
                }
                if ((VBS_EURO * getPonderazioneMesi() / TOT_COSTI_IND) > 0.50) {
                    maxvbs_50 = 0.50 * TOT_COSTI_IND / getPonderazioneMesi();
                }
                else  {
                    maxvbs_50 = VBS_EURO;
                }
            }
            else   {
                // Non-positive base: every cap keeps VBS_EURO.
                maxvbs_50 = VBS_EURO;
                maxvbs_100 = VBS_EURO;
                maxvbs_200 = VBS_EURO;
                maxvbs_300 = VBS_EURO;
                maxvbs_500 = VBS_EURO;
            }


            // Square root of maxvbs_100 floored at 1000.
            variabiliReg.addElement(
                new Double(
                    Math.pow(
                        max(
                            maxvbs_100,
                            1000
                        ), 0.5
                    ) * getPonderazioneMesi() * FC
                )
            );
            //SOTTESO DI MAXVBS_100 (CURVA X^0,5) PARTENZA DA 10 MILA
            variabiliReg.addElement(
                new Double(
                    Math.pow(
                        max(
                            maxvbs_100,
                            10000
                        ), 0.5
                    ) * getPonderazioneMesi() * FC
                )
            );
            //SOTTESO DI MAXVBS_100 (CURVA X^0,5) PARTENZA DA 100 MILA
            variabiliReg.addElement(
                new Double(
                    Math.pow(
                        max(
                            maxvbs_100,
                            100000
                        ), 0.5
                    ) * getPonderazioneMesi() * FC
                )
            );

            //SOTTESO DI MAXVBS_200 (CURVA X^0,5)
            variabiliReg.addElement(
                new Double(
                    Math.pow(
                        max(
                            maxvbs_200,
                            1000
                        ), 0.5
                    ) * getPonderazioneMesi() * FC
                )
            );

            //SOTTESO DI MAXVBS_300 (CURVA X^0,5)
            variabiliReg.addElement(
                new Double(
                    Math.pow(
                        max(
                            maxvbs_300,
                            1000
                        ), 0.5
                    ) * getPonderazioneMesi() * FC
                )
            );

            //SOTTESO DI MAXVBS_50 (CURVA X^0,5)
            variabiliReg.addElement(
                new Double(
                    Math.pow(
                        max(
                            maxvbs_50,
                            1000
                        ), 0.5
                    ) * getPonderazioneMesi() * FC
                )
            );


            // The Double built from the cost sum is unboxed, multiplied by FC and boxed again by
            // addElement, so the element still equals the sum times FC.
            variabiliReg.addElement(
                new Double(CV_PROD_POS_COSTR_EURO + CalcoliUtili.getAltsCanOmagLibEuro(getPosizione()) +
                                    CalcoliUtili.getCeSpsDipEuroAbbattimento(getPosizione()) +
                                    CalcoliUtili.getCeServiziEuroMax(getPosizione())
                                    ) * FC
            );

            // Linear maxvbs_100 and maxvbs_200 at 1000 and maxvbs_500 at 10000.
            variabiliReg.addElement(
                new Double(
                    max(
                        maxvbs_100,
                        1000
                    ) * getPonderazioneMesi() * FC
                )
            );
            variabiliReg.addElement(
                new Double(
                    max(
                        maxvbs_200,
                        1000
                    ) * getPonderazioneMesi() * FC
                )
            );
            variabiliReg.addElement(
                new Double(
                    max(
                        maxvbs_500,
                        10000
                    ) * getPonderazioneMesi() * FC
                )
            );

            // Log10 mix on maxvbs_100 floored at 1000.
            variabiliReg.addElement(
                new Double(
                    getDoubleValue("D00C01_NEW") / 100 * ( log10(max(maxvbs_100, 1000)) * getPonderazioneMesi() * FC) * df2red +
                    getDoubleValue("D00D01_NEW") / 100 * ( log10(max(maxvbs_100, 1000)) * getPonderazioneMesi() * FC) * df2red_pro +
                    getDoubleValue("D00E01_NEW") / 100 * ( log10(max(maxvbs_100, 1000)) * getPonderazioneMesi() * FC) * df2red_reg +
                    getDoubleValue("D00F01_NEW") / 100 * ( log10(max(maxvbs_100, 1000)) * getPonderazioneMesi() * FC) * df2red1 +
                    getDoubleValue("D00G01_NEW") / 100 * ( log10(max(maxvbs_100, 1000)) * getPonderazioneMesi() * FC) * df2red2 +
                    getDoubleValue("D00H01_NEW") / 100 * ( log10(max(maxvbs_100, 1000)) * getPonderazioneMesi() * FC) * df2red3 +
                    getDoubleValue("D00I01_NEW") / 100 * ( log10(max(maxvbs_100, 1000)) * getPonderazioneMesi() * FC) * df2red4 +
                    getDoubleValue("D00L01_NEW") / 100 * ( log10(max(maxvbs_100, 1000)) * getPonderazioneMesi() * FC) * df2red5 +
                    (getDoubleValue("D01901") + getDoubleValue("D02001")) / 100 * ( log10(max(maxvbs_100, 1000)) * getPonderazioneMesi() * FC) * max(new double [] {df2red1, df2red2, df2red3, df2red4, df2red5})
                )
            );
            // Log10 mix on maxvbs_200 floored at 1000.
            variabiliReg.addElement(
                new Double(
                    getDoubleValue("D00C01_NEW") / 100 * ( log10(max(maxvbs_200, 1000)) * getPonderazioneMesi() * FC) * df2red +
                    getDoubleValue("D00D01_NEW") / 100 * ( log10(max(maxvbs_200, 1000)) * getPonderazioneMesi() * FC) * df2red_pro +
                    getDoubleValue("D00E01_NEW") / 100 * ( log10(max(maxvbs_200, 1000)) * getPonderazioneMesi() * FC) * df2red_reg +
                    getDoubleValue("D00F01_NEW") / 100 * ( log10(max(maxvbs_200, 1000)) * getPonderazioneMesi() * FC) * df2red1 +
                    getDoubleValue("D00G01_NEW") / 100 * ( log10(max(maxvbs_200, 1000)) * getPonderazioneMesi() * FC) * df2red2 +
                    getDoubleValue("D00H01_NEW") / 100 * ( log10(max(maxvbs_200, 1000)) * getPonderazioneMesi() * FC) * df2red3 +
                    getDoubleValue("D00I01_NEW") / 100 * ( log10(max(maxvbs_200, 1000)) * getPonderazioneMesi() * FC) * df2red4 +
                    getDoubleValue("D00L01_NEW") / 100 * ( log10(max(maxvbs_200, 1000)) * getPonderazioneMesi() * FC) * df2red5 +
                    (getDoubleValue("D01901") + getDoubleValue("D02001")) / 100 * ( log10(max(maxvbs_200, 1000)) * getPonderazioneMesi() * FC) * max(new double [] {df2red1, df2red2, df2red3, df2red4, df2red5})
                )
            );

            // Log10 mix on maxvbs_500 floored at 10000, the last element; maxvbs_300 and maxvbs_50
            // feed only the square roots.
            variabiliReg.addElement(
                new Double(
                    getDoubleValue("D00C01_NEW") / 100 * ( log10(max(maxvbs_500, 10000)) * getPonderazioneMesi() * FC) * df2red +
                    getDoubleValue("D00D01_NEW") / 100 * ( log10(max(maxvbs_500, 10000)) * getPonderazioneMesi() * FC) * df2red_pro +
                    getDoubleValue("D00E01_NEW") / 100 * ( log10(max(maxvbs_500, 10000)) * getPonderazioneMesi() * FC) * df2red_reg +
                    getDoubleValue("D00F01_NEW") / 100 * ( log10(max(maxvbs_500, 10000)) * getPonderazioneMesi() * FC) * df2red1 +
                    getDoubleValue("D00G01_NEW") / 100 * ( log10(max(maxvbs_500, 10000)) * getPonderazioneMesi() * FC) * df2red2 +
                    getDoubleValue("D00H01_NEW") / 100 * ( log10(max(maxvbs_500, 10000)) * getPonderazioneMesi() * FC) * df2red3 +
                    getDoubleValue("D00I01_NEW") / 100 * ( log10(max(maxvbs_500, 10000)) * getPonderazioneMesi() * FC) * df2red4 +
                    getDoubleValue("D00L01_NEW") / 100 * ( log10(max(maxvbs_500, 10000)) * getPonderazioneMesi() * FC) * df2red5 +
                    (getDoubleValue("D01901") + getDoubleValue("D02001")) / 100 * ( log10(max(maxvbs_500, 10000)) * getPonderazioneMesi() * FC) * max(new double [] {df2red1, df2red2, df2red3, df2red4, df2red5})
                )
            );
        }
        catch (Exception e) {}

        // Swallowed exceptions return the elements added so far.
        return variabiliReg;
    }

    /**
     * Builder for region code 14, 14 elements: no weighted-cost element, no squared total and a
     * single log10 mix.
     */
    private Vector calcolaRegressioneMolise() {
        // Created outside the try, so a getInstance failure reaches getRegressione.
        NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(getPonderazioneMesi());


        Vector<Double> variabiliReg = new Vector<Double>();

        try {
            //*** DRF_COST_POS +++++++++++++++++++++++++++++++++++
            double DRF_COST_POS = max(
                getDoubleValue("D05301") +
                getDoubleValue("D02801") +
                CalcoliUtili.getEsistenzeUltraArt93(getPosizione()) -
                (
                    getDoubleValue("D05401") +
                    getDoubleValue("D02901") +
                    CalcoliUtili.getRimanenzeUltraArt93(getPosizione())
                ), 0);
            // Element 0.
            variabiliReg.addElement(new Double(DRF_COST_POS));

            //*** DRF_TOT_COSTI ++++++++++++++++++++++++++++++++++
            double DRF_TOTCOSTI = new Double((CV_PROD_POS_COSTR_EURO + CalcoliUtili.getCeSpsDipEuroAbbattimento(getPosizione()) +
                                            CalcoliUtili.getCeServiziEuroMax(getPosizione()) + CalcoliUtili.getAltsCanOmagLibEuro(getPosizione())) * FC + DRF_COST_POS);
            // Element 1, total cost.
            variabiliReg.addElement(new Double(DRF_TOTCOSTI));

            // Power 0.9 of the total, element 2.
            variabiliReg.addElement(
                new Double(
                    Math.pow(
                        DRF_TOTCOSTI,
                        0.9
                    )
                )
            );

            variabiliReg.addElement(
                new Double(
                    (
                        CalcoliUtili.getCeServiziEuroMax(posizione) +
                        CalcoliUtili.getCeSpsDipEuroAbbattimento(posizione) +
                        CalcoliUtili.getAltsCanOmagLibEuro(posizione)
                    ) * FC
                )
            );
            // CV_PROD_POS formula times FC plus the stock difference.
            variabiliReg.addElement(
                new Double(
                    max(
                        CV_COSTR_EURO + CalcoliUtili.getCostoProduzioneServizi(getPosizione()), 0
                    ) * FC +
                    max(
                        getDoubleValue("D05301") +
                        getDoubleValue("D02801") +
                        CalcoliUtili.getEsistenzeUltraArt93(getPosizione()) -
                        (
                            getDoubleValue("D05401") +
                            getDoubleValue("D02901") +
                            CalcoliUtili.getRimanenzeUltraArt93(getPosizione())
                        ), 0
                    )
                )
            );
            variabiliReg.addElement(
                new Double(
                    max(
                        CV_COSTR_EURO + CalcoliUtili.getCostoProduzioneServizi(getPosizione()), 0
                    ) * FC
                )
            );
            // Worker count times FC and df2ret, element 6.
            variabiliReg.addElement(
                new Double(
                    (
                        max(
                            numeroAddetti.calcola(numeroAddetti.FORMULA_99, getPosizione()), 0
                        ) + numeroAddetti.calcola(numeroAddetti.FORMULA_98, getPosizione())
                    ) * FC * df2ret
                )
            );

            // Cap base without FC.
            double TOT_COSTI_IND = max(CV_COSTR_EURO, 0) +
                CalcoliUtili.getCostoProduzioneServizi(getPosizione()) +
                CalcoliUtili.getCeSpsDipEuroAbbattimento(getPosizione()) +
                CalcoliUtili.getCeServiziEuroMax(getPosizione()) +
                CalcoliUtili.getAltriCostiServizi(getPosizione());

            // VBS limitato a 0,5 / 1 / 2 / 5 volte i costi indiretti mensili
            double maxvbs_50 = 0;
            // Four caps; maxvbs_300 does not exist here.
            double maxvbs_100 = 0;
            double maxvbs_200 = 0;
            double maxvbs_500 = 0;

            // With weighting 1, VBS 100000 and base 30000, maxvbs_500 keeps 100000, maxvbs_200
            // becomes 60000, maxvbs_100 30000 and maxvbs_50 15000.
            if (TOT_COSTI_IND > 0) {
                if ((VBS_EURO * getPonderazioneMesi() / TOT_COSTI_IND) > 5.00) {
                    maxvbs_500 = 5.00 * TOT_COSTI_IND / getPonderazioneMesi();
                }
                else   {
                    maxvbs_500 = VBS_EURO;
                }
                if ((VBS_EURO * getPonderazioneMesi() / TOT_COSTI_IND) > 2.00) {
                    maxvbs_200 = 2.00 * TOT_COSTI_IND / getPonderazioneMesi();
                }
                else {
                    maxvbs_200 = VBS_EURO;
                }
                if ((VBS_EURO * getPonderazioneMesi() / TOT_COSTI_IND) > 1.00) {
                    maxvbs_100 = 1.00 * TOT_COSTI_IND / getPonderazioneMesi();
                }
                else  {
                    maxvbs_100 = VBS_EURO;
                }
                if ((VBS_EURO * getPonderazioneMesi() / TOT_COSTI_IND) > 0.50) {
                    maxvbs_50 = 0.50 * TOT_COSTI_IND / getPonderazioneMesi();
                }
                else  {
                    maxvbs_50 = VBS_EURO;
                }
            }
            else   {
                // Non-positive base: every cap keeps VBS_EURO.
                maxvbs_50 = VBS_EURO;
                maxvbs_100 = VBS_EURO;
                maxvbs_200 = VBS_EURO;
                maxvbs_500 = VBS_EURO;
            }


            // Square roots: maxvbs_100 at 1000 and 10000, maxvbs_200 at 1000, maxvbs_500 at 10000
            // and maxvbs_50 at 1000.
            variabiliReg.addElement(
                new Double(
                    Math.pow(
                        max(
                            maxvbs_100,
                            1000
                        ), 0.5
                    ) * getPonderazioneMesi() * FC
                )
            );
            //SOTTESO DI MAXVBS_100 (CURVA X^0,5) PARTENZA DA 10 MILA
            variabiliReg.addElement(
                new Double(
                    Math.pow(
                        max(
                            maxvbs_100,
                            10000
                        ), 0.5
                    ) * getPonderazioneMesi() * FC
                )
            );

            //SOTTESO DI MAXVBS_200 (CURVA X^0,5)
            variabiliReg.addElement(
                new Double(
                    Math.pow(
                        max(
                            maxvbs_200,
                            1000
                        ), 0.5
                    ) * getPonderazioneMesi() * FC
                )
            );


            //SOTTESO DI MAXVBS_500 (CURVA X^0,5) PARTENZA DA 10 MILA
            variabiliReg.addElement(
                new Double(
                    Math.pow(
                        max(
                            maxvbs_500,
                            10000
                        ), 0.5
                    ) * getPonderazioneMesi() * FC
                )
            );
            //SOTTESO DI MAXVBS_50 (CURVA X^0,5)
            variabiliReg.addElement(
                new Double(
                    Math.pow(
                        max(
                            maxvbs_50,
                            1000
                        ), 0.5
                    ) * getPonderazioneMesi() * FC
                )
            );

            // The only linear capped element: maxvbs_100 floored at 1000.
            variabiliReg.addElement(
                new Double(
                    max(
                        maxvbs_100,
                        1000
                    ) * getPonderazioneMesi() * FC
                )
            );

            // The single log10 mix, on maxvbs_100 floored at 1000.
            variabiliReg.addElement(
                new Double(
                    getDoubleValue("D00C01_NEW") / 100 * ( log10(max(maxvbs_100, 1000)) * getPonderazioneMesi() * FC) * df2red +
                    getDoubleValue("D00D01_NEW") / 100 * ( log10(max(maxvbs_100, 1000)) * getPonderazioneMesi() * FC) * df2red_pro +
                    getDoubleValue("D00E01_NEW") / 100 * ( log10(max(maxvbs_100, 1000)) * getPonderazioneMesi() * FC) * df2red_reg +
                    getDoubleValue("D00F01_NEW") / 100 * ( log10(max(maxvbs_100, 1000)) * getPonderazioneMesi() * FC) * df2red1 +
                    getDoubleValue("D00G01_NEW") / 100 * ( log10(max(maxvbs_100, 1000)) * getPonderazioneMesi() * FC) * df2red2 +
                    getDoubleValue("D00H01_NEW") / 100 * ( log10(max(maxvbs_100, 1000)) * getPonderazioneMesi() * FC) * df2red3 +
                    getDoubleValue("D00I01_NEW") / 100 * ( log10(max(maxvbs_100, 1000)) * getPonderazioneMesi() * FC) * df2red4 +
                    getDoubleValue("D00L01_NEW") / 100 * ( log10(max(maxvbs_100, 1000)) * getPonderazioneMesi() * FC) * df2red5 +
                    (getDoubleValue("D01901") + getDoubleValue("D02001")) / 100 * ( log10(max(maxvbs_100, 1000)) * getPonderazioneMesi() * FC) * max(new double [] {df2red1, df2red2, df2red3, df2red4, df2red5})
                )
            );
        }
        catch (Exception e) {}

        // Swallowed exceptions return the elements added so far.
        return variabiliReg;
    }


	
	//UG69U
	
	/**
	 * Variabili di regressione per la Campania
	 */ 
	private Vector calcolaRegressioneCampania() {
		
		// Builder for region code 15, 26 elements; created outside the try, so a getInstance
		// failure reaches getRegressione.
		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(getPonderazioneMesi());

		Vector<Double> variabiliReg = new Vector<Double>();
		
		try{
			
			// Floored stock difference; .0 is a double zero floor.
			double DRF_COST_POS = max((getDoubleValue("D05301")+getDoubleValue("D02801")+CalcoliUtili.getEsistenzeUltraArt93(getPosizione())-(getDoubleValue("D05401")+getDoubleValue("D02901")+CalcoliUtili.getRimanenzeUltraArt93(getPosizione()))),.0);
			variabiliReg.addElement(new Double(DRF_COST_POS));
			
			// Costs times FC plus the unscaled stock difference.
			double DRF_TOTCOSTI = new Double((CV_PROD_POS_COSTR_EURO 
					+ CalcoliUtili.getCeSpsDipEuroAbbattimento(getPosizione())+CalcoliUtili.getCeServiziEuroMax(getPosizione())+CalcoliUtili.getAltsCanOmagLibEuro(getPosizione())) * FC+DRF_COST_POS);
			variabiliReg.addElement(new Double(DRF_TOTCOSTI));
			
			// Weighted split of the total; dividing by (100) is the same as by 100.
			variabiliReg.addElement(new Double((getDoubleValue("D00C01_NEW")/(100))*DRF_TOTCOSTI*df2prco		
					+(getDoubleValue("D00D01_NEW")/(100))*DRF_TOTCOSTI*df2prpv
					+(getDoubleValue("D00E01_NEW")/(100))*DRF_TOTCOSTI*df2prre
					+(getDoubleValue("D00F01_NEW")/(100))*DRF_TOTCOSTI*df2prar1
					+(getDoubleValue("D00G01_NEW")/(100))*DRF_TOTCOSTI*df2prar2
					+(getDoubleValue("D00H01_NEW")/(100))*DRF_TOTCOSTI*df2prar3
					+(getDoubleValue("D00I01_NEW")/(100))*DRF_TOTCOSTI*df2prar4
					+(getDoubleValue("D00L01_NEW")/(100))*DRF_TOTCOSTI*df2prar5
					+((getDoubleValue("D01901")+getDoubleValue("D02001"))/(100))*DRF_TOTCOSTI*(max(new double[]{df2prar1,df2prar2,df2prar3,df2prar4,df2prar5}))));

			// Power 0.9 only.
			variabiliReg.addElement(new Double(Math.pow(DRF_TOTCOSTI,.90)));
			
			variabiliReg.addElement(new Double(CalcoliUtili.getAltsCanOmagLibEuro(getPosizione()) * FC ));
			
			// getAltriCostiServizi plus getOneriGiornaliOmaggio times FC.
			variabiliReg.addElement(new Double((CalcoliUtili.getAltriCostiServizi(posizione)+
					CalcoliUtili.getOneriGiornaliOmaggio(posizione)) * FC ));
			
			variabiliReg.addElement(new Double((CalcoliUtili.getCeServiziEuroMax(posizione) + 
					CalcoliUtili.getCeSpsDipEuroAbbattimento(posizione)+
					CalcoliUtili.getAltsCanOmagLibEuro(posizione)) * FC ));
			
			variabiliReg.addElement(new Double(CalcoliUtili.getCeServiziEuroMax(getPosizione())*FC));
			
			variabiliReg.addElement(new Double(CalcoliUtili.getCeSpsDipEuroAbbattimento(getPosizione()) * FC));
			
			// CV_PROD_POS formula times FC plus the stock difference.
			variabiliReg.addElement(new Double((max(CV_COSTR_EURO + CalcoliUtili.getCostoProduzioneServizi(getPosizione()),.0)) * FC
					+(max(getDoubleValue("D05301")+getDoubleValue("D02801")+CalcoliUtili.getEsistenzeUltraArt93(getPosizione())-
									(getDoubleValue("D05401")+getDoubleValue("D02901")+CalcoliUtili.getRimanenzeUltraArt93(getPosizione())),.0))));
			
			variabiliReg.addElement(new Double((max(CV_COSTR_EURO + CalcoliUtili.getCostoProduzioneServizi(getPosizione()),.0)) * FC));
			
			// getCostoGodBeniTerLocazione times FC.
			variabiliReg.addElement(new Double(CalcoliUtili.getCostoGodBeniTerLocazione(getPosizione()) * FC));
			
			// Worker count times FC and df2ret.
			variabiliReg.addElement(new Double((max(numeroAddetti.calcola(numeroAddetti.FORMULA_99,getPosizione()),.0)+numeroAddetti.calcola(numeroAddetti.FORMULA_98,getPosizione())) * FC*df2ret));
			
			// Cap base without FC.
			double TOT_COSTI_IND = max(CV_COSTR_EURO,.0)+ CalcoliUtili.getCostoProduzioneServizi(getPosizione())+
									CalcoliUtili.getCeSpsDipEuroAbbattimento(getPosizione())+CalcoliUtili.getCeServiziEuroMax(getPosizione()) + 
									CalcoliUtili.getAltriCostiServizi(getPosizione());
			
			// Five caps, set below.
			double maxvbs_50 = .0,maxvbs_100 = .0,maxvbs_200 = .0,maxvbs_300 = .0,maxvbs_500 = .0;
			
			// Each cap is the smaller of VBS_EURO and k × TOT_COSTI_IND / weighting.
			if(TOT_COSTI_IND > .0) {
				if(((VBS_EURO*getPonderazioneMesi()) / TOT_COSTI_IND) > 5)
					maxvbs_500 = 5*TOT_COSTI_IND/getPonderazioneMesi();
				else maxvbs_500 = VBS_EURO;
								
				if(((VBS_EURO*getPonderazioneMesi()) / TOT_COSTI_IND) > 3)
					maxvbs_300 = 3*TOT_COSTI_IND/getPonderazioneMesi();
				else maxvbs_300 = VBS_EURO;

				if(((VBS_EURO*getPonderazioneMesi()) / TOT_COSTI_IND) > 2)
					maxvbs_200 = 2*TOT_COSTI_IND/getPonderazioneMesi();
				else maxvbs_200 = VBS_EURO;			
				
				if(((VBS_EURO*getPonderazioneMesi()) / TOT_COSTI_IND) > 1)
					maxvbs_100 = 1*TOT_COSTI_IND/getPonderazioneMesi();
				else maxvbs_100 = VBS_EURO;			
								
				if(((VBS_EURO*getPonderazioneMesi()) / TOT_COSTI_IND) > .5)
					maxvbs_50 = 0.5*TOT_COSTI_IND/getPonderazioneMesi();
				else maxvbs_50 = VBS_EURO;
			}
			else {
				// Non-positive base: every cap keeps VBS_EURO.
				maxvbs_50 = VBS_EURO;
				maxvbs_100 = VBS_EURO;
				maxvbs_200 = VBS_EURO;
				maxvbs_300 = VBS_EURO;
				maxvbs_500 = VBS_EURO;
			}
			
			// Square roots: maxvbs_100 at 1000 and 10000, maxvbs_200 at 1000, maxvbs_300 and
			// maxvbs_500 at 10000, maxvbs_50 at 1000.
			variabiliReg.addElement(new Double(Math.pow(max(maxvbs_100,1000), .5)*getPonderazioneMesi()*FC));
			
			variabiliReg.addElement(new Double(Math.pow(max(maxvbs_100,10000), .5)*getPonderazioneMesi()*FC));
			
			variabiliReg.addElement(new Double(Math.pow(max(maxvbs_200,1000), .5)*getPonderazioneMesi()*FC));
			
			variabiliReg.addElement(new Double(Math.pow(max(maxvbs_300,10000), .5)*getPonderazioneMesi()*FC));			
			
			variabiliReg.addElement(new Double(Math.pow(max(maxvbs_500,10000), .5)*getPonderazioneMesi()*FC));

			variabiliReg.addElement(new Double(Math.pow(max(maxvbs_50,1000), .5)*getPonderazioneMesi()*FC));			
			
			// Linear maxvbs_100 at 1000 and 100000, maxvbs_200 and maxvbs_300 at 1000.
			variabiliReg.addElement(new Double(max(maxvbs_100,1000)*getPonderazioneMesi()*FC));
			
			variabiliReg.addElement(new Double(max(maxvbs_100,100000)*getPonderazioneMesi()*FC));		
			
			variabiliReg.addElement(new Double(max(maxvbs_200,1000)*getPonderazioneMesi()*FC));
			
			variabiliReg.addElement(new Double(max(maxvbs_300,1000)*getPonderazioneMesi()*FC));
			
			// Log10 mixes on maxvbs_100, maxvbs_200 and maxvbs_300, all floored at 1000.
			variabiliReg.addElement(new Double((getDoubleValue("D00C01_NEW")/(100))*(log10(max((maxvbs_100),1000d))*getPonderazioneMesi()*FC)*df2red
					+(getDoubleValue("D00D01_NEW")/(100))*(log10(max((maxvbs_100),1000d))*getPonderazioneMesi()*FC)*df2red_pro
					+(getDoubleValue("D00E01_NEW")/(100))*(log10(max((maxvbs_100),1000d))*getPonderazioneMesi()*FC)*df2red_reg
					+(getDoubleValue("D00F01_NEW")/(100))*(log10(max((maxvbs_100),1000d))*getPonderazioneMesi()*FC)*df2red1
					+(getDoubleValue("D00G01_NEW")/(100))*(log10(max((maxvbs_100),1000d))*getPonderazioneMesi()*FC)*df2red2
					+(getDoubleValue("D00H01_NEW")/(100))*(log10(max((maxvbs_100),1000d))*getPonderazioneMesi()*FC)*df2red3
					+(getDoubleValue("D00I01_NEW")/(100))*(log10(max((maxvbs_100),1000d))*getPonderazioneMesi()*FC)*df2red4
					+(getDoubleValue("D00L01_NEW")/(100))*(log10(max((maxvbs_100),1000d))*getPonderazioneMesi()*FC)*df2red5
					+((getDoubleValue("D01901")+getDoubleValue("D02001"))/(100))*(log10(max((maxvbs_100),1000d))*getPonderazioneMesi()*FC)*(max(new double[]{df2red1,df2red2,df2red3,df2red4,df2red5}))));
			
			variabiliReg.addElement(new Double((getDoubleValue("D00C01_NEW")/(100))*(log10(max((maxvbs_200),1000d))*getPonderazioneMesi()*FC)*df2red
					+(getDoubleValue("D00D01_NEW")/(100))*(log10(max((maxvbs_200),1000d))*getPonderazioneMesi()*FC)*df2red_pro
					+(getDoubleValue("D00E01_NEW")/(100))*(log10(max((maxvbs_200),1000d))*getPonderazioneMesi()*FC)*df2red_reg
					+(getDoubleValue("D00F01_NEW")/(100))*(log10(max((maxvbs_200),1000d))*getPonderazioneMesi()*FC)*df2red1
					+(getDoubleValue("D00G01_NEW")/(100))*(log10(max((maxvbs_200),1000d))*getPonderazioneMesi()*FC)*df2red2
					+(getDoubleValue("D00H01_NEW")/(100))*(log10(max((maxvbs_200),1000d))*getPonderazioneMesi()*FC)*df2red3
					+(getDoubleValue("D00I01_NEW")/(100))*(log10(max((maxvbs_200),1000d))*getPonderazioneMesi()*FC)*df2red4
					+(getDoubleValue("D00L01_NEW")/(100))*(log10(max((maxvbs_200),1000d))*getPonderazioneMesi()*FC)*df2red5
					+((getDoubleValue("D01901")+getDoubleValue("D02001"))/(100))*(log10(max((maxvbs_200),1000d))*getPonderazioneMesi()*FC)*(max(new double[]{df2red1,df2red2,df2red3,df2red4,df2red5}))));
			
			variabiliReg.addElement(new Double((getDoubleValue("D00C01_NEW")/(100))*(log10(max((maxvbs_300),1000d))*getPonderazioneMesi()*FC)*df2red
					+(getDoubleValue("D00D01_NEW")/(100))*(log10(max((maxvbs_300),1000d))*getPonderazioneMesi()*FC)*df2red_pro
					+(getDoubleValue("D00E01_NEW")/(100))*(log10(max((maxvbs_300),1000d))*getPonderazioneMesi()*FC)*df2red_reg
					+(getDoubleValue("D00F01_NEW")/(100))*(log10(max((maxvbs_300),1000d))*getPonderazioneMesi()*FC)*df2red1
					+(getDoubleValue("D00G01_NEW")/(100))*(log10(max((maxvbs_300),1000d))*getPonderazioneMesi()*FC)*df2red2
					+(getDoubleValue("D00H01_NEW")/(100))*(log10(max((maxvbs_300),1000d))*getPonderazioneMesi()*FC)*df2red3
					+(getDoubleValue("D00I01_NEW")/(100))*(log10(max((maxvbs_300),1000d))*getPonderazioneMesi()*FC)*df2red4
					+(getDoubleValue("D00L01_NEW")/(100))*(log10(max((maxvbs_300),1000d))*getPonderazioneMesi()*FC)*df2red5
					+((getDoubleValue("D01901")+getDoubleValue("D02001"))/(100))*(log10(max((maxvbs_300),1000d))*getPonderazioneMesi()*FC)*(max(new double[]{df2red1,df2red2,df2red3,df2red4,df2red5}))));
			
		} catch (Exception e) {
		} 		
		// Swallowed exceptions return the elements added so far.
		return variabiliReg;
	}


	// Builds the regression variables for the Puglia calculation
	private java.util.Vector calcolaRegressionePuglia() {
		// Builder for region code 16, 24 elements collected in regress; created outside the try,
		// so a getInstance failure reaches getRegressione.
		NumeroAddetti na = NumeroAddetti.getInstance(getPonderazioneMesi());
		java.util.Vector<Double> regress= new java.util.Vector<Double>();
		try
            {
			//PUGLIA
			double DRF_COST_POS = max(getDoubleValue("D05301") + getDoubleValue("D02801") + CalcoliUtili.getEsistenzeUltraArt93(getPosizione()) - (getDoubleValue("D05401") + getDoubleValue("D02901") + CalcoliUtili.getRimanenzeUltraArt93(getPosizione())),0);
	 		// Element 0, floored stock difference.
	 		regress.addElement(new Double(DRF_COST_POS));
	 		// Element 1, total cost.
	 		double DRF_TOTCOSTI=new Double((CV_PROD_POS_COSTR_EURO + CalcoliUtili.getCeSpsDipEuroAbbattimento(getPosizione()) + CalcoliUtili.getCeServiziEuroMax(getPosizione()) + CalcoliUtili.getAltsCanOmagLibEuro(getPosizione()))*FC+DRF_COST_POS);
			regress.addElement(new Double(DRF_TOTCOSTI));
			// Caps the total at 50000: 72750 becomes 50000, while 40000 is kept.
			regress.addElement(new Double(min(DRF_TOTCOSTI,50000)));
			// Weighted split of the total.
			regress.addElement(new Double((getDoubleValue("D00C01_NEW")/100)*DRF_TOTCOSTI*df2prco + (getDoubleValue("D00D01_NEW")/100)*DRF_TOTCOSTI*df2prpv + (getDoubleValue("D00E01_NEW")/100)*DRF_TOTCOSTI*df2prre + (getDoubleValue("D00F01_NEW")/100)*DRF_TOTCOSTI*df2prar1 + (getDoubleValue("D00G01_NEW")/100)*DRF_TOTCOSTI*df2prar2 + (getDoubleValue("D00H01_NEW")/100)*DRF_TOTCOSTI*df2prar3 + (getDoubleValue("D00I01_NEW")/100)*DRF_TOTCOSTI*df2prar4 + (getDoubleValue("D00L01_NEW")/100)*DRF_TOTCOSTI*df2prar5 + ((getDoubleValue("D01901")+getDoubleValue("D02001"))/100)*DRF_TOTCOSTI*max(new double[]{df2prar1,df2prar2,df2prar3,df2prar4,df2prar5})));
			regress.addElement(new Double(Math.pow(DRF_TOTCOSTI,0.9)));
			// Cost elements here are written FC × (...), which gives the same values as (...) × FC
			// elsewhere.
			regress.addElement(new Double(FC*(CalcoliUtili.getCeServiziEuroMax(posizione) + CalcoliUtili.getCeSpsDipEuroAbbattimento(posizione) + CalcoliUtili.getAltsCanOmagLibEuro(posizione))));
			regress.addElement(new Double(FC*CalcoliUtili.getCeSpsDipEuroAbbattimento(getPosizione())));
			// Only the floored CV_PROD_POS formula times FC; this builder has no element that adds
			// the stock difference to it.
			regress.addElement(new Double(FC*max(CV_COSTR_EURO + CalcoliUtili.getCostoProduzioneServizi(getPosizione()),0)));
			regress.addElement(new Double(FC*(max(na.calcola(na.FORMULA_99,getPosizione()),0) + na.calcola(na.FORMULA_98,getPosizione()))*df2ret));
			// Cap base without FC.
			double TOT_COSTI_IND=max(CV_COSTR_EURO,0) + CalcoliUtili.getCostoProduzioneServizi(getPosizione()) + CalcoliUtili.getCeSpsDipEuroAbbattimento(getPosizione()) + CalcoliUtili.getCeServiziEuroMax(getPosizione())+ CalcoliUtili.getAltriCostiServizi(getPosizione());
			double maxvbs_50=0, maxvbs_100=0, maxvbs_200=0, maxvbs_300=0, maxvbs_500=0;
			// Each cap is the smaller of VBS_EURO and k × TOT_COSTI_IND / weighting.
			if (TOT_COSTI_IND>0){
			if ((VBS_EURO*getPonderazioneMesi()/TOT_COSTI_IND)>5){maxvbs_500=5*TOT_COSTI_IND/getPonderazioneMesi();}
			else{maxvbs_500=VBS_EURO;}
			if ((VBS_EURO*getPonderazioneMesi()/TOT_COSTI_IND)>3){maxvbs_300=3*TOT_COSTI_IND/getPonderazioneMesi();}
			else{maxvbs_300=VBS_EURO;}
			if ((VBS_EURO*getPonderazioneMesi()/TOT_COSTI_IND)>2){maxvbs_200=2*TOT_COSTI_IND/getPonderazioneMesi();}
			else{maxvbs_200=VBS_EURO;}
			if ((VBS_EURO*getPonderazioneMesi()/TOT_COSTI_IND)>1){maxvbs_100=1*TOT_COSTI_IND/getPonderazioneMesi();}
			else{maxvbs_100=VBS_EURO;}
			if ((VBS_EURO*getPonderazioneMesi()/TOT_COSTI_IND)>0.5){maxvbs_50=0.5*TOT_COSTI_IND/getPonderazioneMesi();}
			else{maxvbs_50=VBS_EURO;}
			}
			else{
			// Non-positive base: every cap keeps VBS_EURO.
			maxvbs_50=VBS_EURO;
			maxvbs_100=VBS_EURO;
			maxvbs_200=VBS_EURO;
			maxvbs_300=VBS_EURO;
			maxvbs_500=VBS_EURO;
			}
			// Square roots of maxvbs_100, maxvbs_200 and maxvbs_300 at 1000, then maxvbs_300 and
			// maxvbs_500 at 10000.
			regress.addElement(new Double(Math.pow(max(maxvbs_100,1000),0.5)*getPonderazioneMesi()*FC));
			regress.addElement(new Double(Math.pow(max(maxvbs_200,1000),0.5)*getPonderazioneMesi()*FC));
			regress.addElement(new Double(Math.pow(max(maxvbs_300,1000),0.5)*getPonderazioneMesi()*FC));
			regress.addElement(new Double(Math.pow(max(maxvbs_300,10000),0.5)*getPonderazioneMesi()*FC));
			regress.addElement(new Double(Math.pow(max(maxvbs_500,10000),0.5)*getPonderazioneMesi()*FC));
			regress.addElement(new Double(FC*(CalcoliUtili.getAltsCanOmagLibEuro(getPosizione()) + CalcoliUtili.getCeServiziEuroMax(getPosizione()))));
			// DRF_TOTCOSTI without the stock difference.
			regress.addElement(new Double(FC*(CV_PROD_POS_COSTR_EURO + CalcoliUtili.getAltsCanOmagLibEuro(getPosizione()) + CalcoliUtili.getCeSpsDipEuroAbbattimento(getPosizione()) + CalcoliUtili.getCeServiziEuroMax(getPosizione()))));
			// Linear maxvbs_100 at 1000, 10000 and 100000, then maxvbs_200 at 1000.
			regress.addElement(new Double(max(maxvbs_100,1000)*getPonderazioneMesi()*FC));
			regress.addElement(new Double(max(maxvbs_100,10000)*getPonderazioneMesi()*FC));
			regress.addElement(new Double(max(maxvbs_100,100000)*getPonderazioneMesi()*FC));
			regress.addElement(new Double(max(maxvbs_200,1000)*getPonderazioneMesi()*FC));
			// Log10 mixes on maxvbs_100, maxvbs_200, maxvbs_300 and maxvbs_50, all floored at
			// 1000.
			regress.addElement(new Double((getDoubleValue("D00C01_NEW")/100)*(log10(max(maxvbs_100,1000))*getPonderazioneMesi()*FC)*df2red + (getDoubleValue("D00D01_NEW")/100)*(log10(max(maxvbs_100,1000))*getPonderazioneMesi()*FC)*df2red_pro + (getDoubleValue("D00E01_NEW")/100)*(log10(max(maxvbs_100,1000))*getPonderazioneMesi()*FC)*df2red_reg + (getDoubleValue("D00F01_NEW")/100)*(log10(max(maxvbs_100,1000))*getPonderazioneMesi()*FC)*df2red1 + (getDoubleValue("D00G01_NEW")/100)*(log10(max(maxvbs_100,1000))*getPonderazioneMesi()*FC)*df2red2 + (getDoubleValue("D00H01_NEW")/100)*(log10(max(maxvbs_100,1000))*getPonderazioneMesi()*FC)*df2red3 + (getDoubleValue("D00I01_NEW")/100)*(log10(max(maxvbs_100,1000))*getPonderazioneMesi()*FC)*df2red4 + (getDoubleValue("D00L01_NEW")/100)*(log10(max(maxvbs_100,1000))*getPonderazioneMesi()*FC)*df2red5 + ((getDoubleValue("D01901")+getDoubleValue("D02001"))/100)*(log10(max(maxvbs_100,1000))*getPonderazioneMesi()*FC)*max(new double[]{df2red1,df2red2,df2red3,df2red4,df2red5})));
			regress.addElement(new Double((getDoubleValue("D00C01_NEW")/100)*(log10(max(maxvbs_200,1000))*getPonderazioneMesi()*FC)*df2red + (getDoubleValue("D00D01_NEW")/100)*(log10(max(maxvbs_200,1000))*getPonderazioneMesi()*FC)*df2red_pro + (getDoubleValue("D00E01_NEW")/100)*(log10(max(maxvbs_200,1000))*getPonderazioneMesi()*FC)*df2red_reg + (getDoubleValue("D00F01_NEW")/100)*(log10(max(maxvbs_200,1000))*getPonderazioneMesi()*FC)*df2red1 + (getDoubleValue("D00G01_NEW")/100)*(log10(max(maxvbs_200,1000))*getPonderazioneMesi()*FC)*df2red2 + (getDoubleValue("D00H01_NEW")/100)*(log10(max(maxvbs_200,1000))*getPonderazioneMesi()*FC)*df2red3 + (getDoubleValue("D00I01_NEW")/100)*(log10(max(maxvbs_200,1000))*getPonderazioneMesi()*FC)*df2red4 + (getDoubleValue("D00L01_NEW")/100)*(log10(max(maxvbs_200,1000))*getPonderazioneMesi()*FC)*df2red5 + ((getDoubleValue("D01901")+getDoubleValue("D02001"))/100)*(log10(max(maxvbs_200,1000))*getPonderazioneMesi()*FC)*max(new double[]{df2red1,df2red2,df2red3,df2red4,df2red5})));
			regress.addElement(new Double((getDoubleValue("D00C01_NEW")/100)*(log10(max(maxvbs_300,1000))*getPonderazioneMesi()*FC)*df2red + (getDoubleValue("D00D01_NEW")/100)*(log10(max(maxvbs_300,1000))*getPonderazioneMesi()*FC)*df2red_pro + (getDoubleValue("D00E01_NEW")/100)*(log10(max(maxvbs_300,1000))*getPonderazioneMesi()*FC)*df2red_reg + (getDoubleValue("D00F01_NEW")/100)*(log10(max(maxvbs_300,1000))*getPonderazioneMesi()*FC)*df2red1 + (getDoubleValue("D00G01_NEW")/100)*(log10(max(maxvbs_300,1000))*getPonderazioneMesi()*FC)*df2red2 + (getDoubleValue("D00H01_NEW")/100)*(log10(max(maxvbs_300,1000))*getPonderazioneMesi()*FC)*df2red3 + (getDoubleValue("D00I01_NEW")/100)*(log10(max(maxvbs_300,1000))*getPonderazioneMesi()*FC)*df2red4 + (getDoubleValue("D00L01_NEW")/100)*(log10(max(maxvbs_300,1000))*getPonderazioneMesi()*FC)*df2red5 + ((getDoubleValue("D01901")+getDoubleValue("D02001"))/100)*(log10(max(maxvbs_300,1000))*getPonderazioneMesi()*FC)*max(new double[]{df2red1,df2red2,df2red3,df2red4,df2red5})));
			regress.addElement(new Double((getDoubleValue("D00C01_NEW")/100)*(log10(max(maxvbs_50,1000))*getPonderazioneMesi()*FC)*df2red + (getDoubleValue("D00D01_NEW")/100)*(log10(max(maxvbs_50,1000))*getPonderazioneMesi()*FC)*df2red_pro + (getDoubleValue("D00E01_NEW")/100)*(log10(max(maxvbs_50,1000))*getPonderazioneMesi()*FC)*df2red_reg + (getDoubleValue("D00F01_NEW")/100)*(log10(max(maxvbs_50,1000))*getPonderazioneMesi()*FC)*df2red1 + (getDoubleValue("D00G01_NEW")/100)*(log10(max(maxvbs_50,1000))*getPonderazioneMesi()*FC)*df2red2 + (getDoubleValue("D00H01_NEW")/100)*(log10(max(maxvbs_50,1000))*getPonderazioneMesi()*FC)*df2red3 + (getDoubleValue("D00I01_NEW")/100)*(log10(max(maxvbs_50,1000))*getPonderazioneMesi()*FC)*df2red4 + (getDoubleValue("D00L01_NEW")/100)*(log10(max(maxvbs_50,1000))*getPonderazioneMesi()*FC)*df2red5 + ((getDoubleValue("D01901")+getDoubleValue("D02001"))/100)*(log10(max(maxvbs_50,1000))*getPonderazioneMesi()*FC)*max(new double[]{df2red1,df2red2,df2red3,df2red4,df2red5})));
		        } catch (Exception e) {
			}
        // Swallowed exceptions return the elements added so far.
        return regress;	
	}

	/*
	 * Builds the vector of regression variables for the Basilicata calculation,
	 * from cost, production and value figures scaled by the monthly weighting and
	 * a factor.
	 */



  private Vector calcolaRegressioneBasilicata()
  {

    // Builder for region code 17; the existing numbered comments count elements from 1, so //1
    // marks index 0. Created outside the try, so a getInstance failure reaches getRegressione.
    NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(getPonderazioneMesi());

    Vector<Double> variabiliReg = new Vector<Double>();

    try
    {

      // Floored stock difference.
      double DRF_COST_POS = max(
                      getDoubleValue("D05301") +
                      getDoubleValue("D02801") +
                      CalcoliUtili.getEsistenzeUltraArt93(getPosizione()) -

                      (getDoubleValue("D05401") +
                       getDoubleValue("D02901") +
                        CalcoliUtili.getRimanenzeUltraArt93(getPosizione()))
                      , 0.0);

       variabiliReg.addElement(new Double(DRF_COST_POS)); //1
       // Costs times FC plus the unscaled stock difference.
       double DRF_TOTCOSTI = new Double(
                       (CV_PROD_POS_COSTR_EURO
                        +
                         CalcoliUtili.getCeSpsDipEuroAbbattimento(getPosizione())
                        +
                         CalcoliUtili.getCeServiziEuroMax(getPosizione())
                        +
                        CalcoliUtili.getAltsCanOmagLibEuro(getPosizione())) * FC + DRF_COST_POS );
       variabiliReg.addElement(new Double(DRF_TOTCOSTI));                                //2
       // Squared total over one million, the only transform of the total in this builder.
       variabiliReg.addElement(new Double((DRF_TOTCOSTI * DRF_TOTCOSTI) / 1000000));
       variabiliReg.addElement(new Double(CalcoliUtili.getAltsCanOmagLibEuro(getPosizione())*FC));
       variabiliReg.addElement(new Double(
                  (CalcoliUtili.getCeServiziEuroMax( posizione) +
                   CalcoliUtili.getCeSpsDipEuroAbbattimento(posizione) +
                   CalcoliUtili.getAltsCanOmagLibEuro( posizione))*FC)); //5
       variabiliReg.addElement(new Double(CalcoliUtili.getCeServiziEuroMax(getPosizione()) * FC));
       variabiliReg.addElement(new Double(CalcoliUtili.getCeSpsDipEuroAbbattimento(getPosizione()) * FC));
       variabiliReg.addElement(new Double(
                    max((
                  CV_COSTR_EURO +
                  CalcoliUtili.getCostoProduzioneServizi(getPosizione())
                  ),0.0)* FC  + max(
                      (getDoubleValue("D05301") +
                      getDoubleValue("D02801") +
                      CalcoliUtili.getEsistenzeUltraArt93(getPosizione())) -
                      (getDoubleValue("D05401") +
                       getDoubleValue("D02901") +
                        CalcoliUtili.getRimanenzeUltraArt93(getPosizione()))
                      , 0.0) // 8
                      ));
       variabiliReg.addElement(new Double(max((CV_COSTR_EURO +
                                 CalcoliUtili.getCostoProduzioneServizi(getPosizione())),0.0) *
                                  FC)); //9
       // Worker count times FC and df2ret, element 10 in the numbered comments.
       variabiliReg.addElement(new Double((max(numeroAddetti.calcola(numeroAddetti.FORMULA_99, getPosizione()),0.0) +
                       (numeroAddetti.calcola(numeroAddetti.FORMULA_98, getPosizione()))) * FC * df2ret));

       // Cap base without FC.
       double TOT_COSTI_IND =
           max(CV_COSTR_EURO , 0.0)+
           CalcoliUtili.getCostoProduzioneServizi(getPosizione()) +
          CalcoliUtili.getCeSpsDipEuroAbbattimento(getPosizione())+
          CalcoliUtili.getCeServiziEuroMax(getPosizione()) +
          CalcoliUtili.getAltriCostiServizi(getPosizione());
      // Four caps; no maxvbs_300 here.
      double maxvbs_50 = 0;
      double maxvbs_100 = 0;
      double maxvbs_200 = 0;
      double maxvbs_500 = 0;

      // Each cap is the smaller of VBS_EURO and k × TOT_COSTI_IND / weighting.
      if (TOT_COSTI_IND > 0)
      {

      if (VBS_EURO*getPonderazioneMesi()/TOT_COSTI_IND > 5)
      {
        maxvbs_500 = 5*TOT_COSTI_IND/getPonderazioneMesi();
      }
      else
      {
         maxvbs_500 = VBS_EURO;
      }
      if (VBS_EURO * getPonderazioneMesi()/TOT_COSTI_IND > 2)
      {
        maxvbs_200 = 2*TOT_COSTI_IND / getPonderazioneMesi();
      }
      else
      {
         maxvbs_200 = VBS_EURO;
      }

      if (VBS_EURO * getPonderazioneMesi() /TOT_COSTI_IND > 1)
      {
        maxvbs_100 = 1*TOT_COSTI_IND/getPonderazioneMesi();
      }
      else
      {
         maxvbs_100 = VBS_EURO;
      }

      if (VBS_EURO * getPonderazioneMesi()/TOT_COSTI_IND > 0.5)
      {
        maxvbs_50 = 0.5*TOT_COSTI_IND/getPonderazioneMesi();
      }
      else
      {
         maxvbs_50 = VBS_EURO;
      }
      }
      else
      {
         // Non-positive base: every cap keeps VBS_EURO.
         maxvbs_50 = VBS_EURO;
         maxvbs_100 = VBS_EURO;
         maxvbs_200 = VBS_EURO;
         maxvbs_500 = VBS_EURO;
      }

       variabiliReg.addElement(
           new Double(Math.pow(max(maxvbs_100,1000.0),0.5)* getPonderazioneMesi() * FC)); //11
       variabiliReg.addElement(
           new Double(Math.pow(max(maxvbs_200,1000.0),0.5)* getPonderazioneMesi() * FC)); //12
       variabiliReg.addElement(
            new Double(Math.pow(max(maxvbs_50,1000.0),0.5)* getPonderazioneMesi() * FC)); //13
       variabiliReg.addElement(
              new Double((CalcoliUtili.getCeServiziEuroMax(getPosizione()) +
                          CalcoliUtili.getAltsCanOmagLibEuro(getPosizione()))*FC)); //14
      variabiliReg.addElement(
          new Double(max(maxvbs_100,1000.0) *
                     getPonderazioneMesi()* FC));//15
      variabiliReg.addElement(
          new Double(max(maxvbs_100,10000.0) *
                                 getPonderazioneMesi()* FC ));//16
      variabiliReg.addElement(
            new Double(max(maxvbs_200,1000.0) *
                     getPonderazioneMesi()* FC));//17

      variabiliReg.addElement(
       new Double(max(maxvbs_500,10000.0) *
                  getPonderazioneMesi()* FC ));//18

      // Log10 mix on maxvbs_100 floored at 10000, so the log factor is at least 4.
      variabiliReg.addElement(

      new Double(
         getDoubleValue("D00C01_NEW") / 100.00 * (log10(max(maxvbs_100,10000.0))* getPonderazioneMesi() * FC)  *df2red+
         getDoubleValue("D00D01_NEW")/ 100.00 * (log10(max(maxvbs_100,10000.0))* getPonderazioneMesi() * FC)  *df2red_pro+
         getDoubleValue("D00E01_NEW")/ 100.00 * (log10(max(maxvbs_100,10000.0))* getPonderazioneMesi() * FC)  *df2red_reg+
         getDoubleValue("D00F01_NEW")/ 100.00 * (log10(max(maxvbs_100,10000.0))* getPonderazioneMesi() * FC)  *df2red1 +
         getDoubleValue("D00G01_NEW")/ 100.00 * (log10(max(maxvbs_100,10000.0))* getPonderazioneMesi() * FC)  *df2red2 +
         getDoubleValue("D00H01_NEW")/ 100.00 * (log10(max(maxvbs_100,10000.0))* getPonderazioneMesi() * FC)  *df2red3 +
         getDoubleValue("D00I01_NEW")/ 100.00 * (log10(max(maxvbs_100,10000.0))* getPonderazioneMesi() * FC)  *df2red4 +
         getDoubleValue("D00L01_NEW")/ 100.00 * (log10(max(maxvbs_100,10000.0))* getPonderazioneMesi() * FC)  *df2red5 +
         (getDoubleValue("D01901") + getDoubleValue("D02001"))/100.0 * (log10(max(maxvbs_100,10000.0))* getPonderazioneMesi() * FC) *
         max(new double[]{df2red1,df2red2,df2red3,df2red4,df2red5})));        //19

      // Same mix with the floor at 1000.
      variabiliReg.addElement( //20

      new Double(
     getDoubleValue("D00C01_NEW") / 100.00 * (log10(max(maxvbs_100,1000.0))* getPonderazioneMesi() * FC)  *df2red+
     getDoubleValue("D00D01_NEW")/ 100.00 * (log10(max(maxvbs_100,1000.0))* getPonderazioneMesi() * FC)  *df2red_pro+
     getDoubleValue("D00E01_NEW")/ 100.00 * (log10(max(maxvbs_100,1000.0))* getPonderazioneMesi() * FC)  *df2red_reg+
     getDoubleValue("D00F01_NEW")/ 100.00 * (log10(max(maxvbs_100,1000.0))* getPonderazioneMesi() * FC)  *df2red1 +
     getDoubleValue("D00G01_NEW")/ 100.00 * (log10(max(maxvbs_100,1000.0))* getPonderazioneMesi() * FC)  *df2red2 +
     getDoubleValue("D00H01_NEW")/ 100.00 * (log10(max(maxvbs_100,1000.0))* getPonderazioneMesi() * FC)  *df2red3 +
     getDoubleValue("D00I01_NEW")/ 100.00 * (log10(max(maxvbs_100,1000.0))* getPonderazioneMesi() * FC)  *df2red4 +
     getDoubleValue("D00L01_NEW")/ 100.00 * (log10(max(maxvbs_100,1000.0))* getPonderazioneMesi() * FC)  *df2red5 +
     (getDoubleValue("D01901") + getDoubleValue("D02001"))/100.0 * (log10(max(maxvbs_100,1000.0))* getPonderazioneMesi() * FC) *
     max(new double[]{df2red1,df2red2,df2red3,df2red4,df2red5})));      //20


     variabiliReg.addElement( //21

     new Double(
     getDoubleValue("D00C01_NEW") / 100.00 * (log10(max(maxvbs_200,1000.0))* getPonderazioneMesi() * FC)  *df2red+
     getDoubleValue("D00D01_NEW")/ 100.00 * (log10(max(maxvbs_200,1000.0))* getPonderazioneMesi() * FC)  *df2red_pro+
     getDoubleValue("D00E01_NEW")/ 100.00 * (log10(max(maxvbs_200,1000.0))* getPonderazioneMesi() * FC)  *df2red_reg+
     getDoubleValue("D00F01_NEW")/ 100.00 * (log10(max(maxvbs_200,1000.0))* getPonderazioneMesi() * FC)  *df2red1 +
     getDoubleValue("D00G01_NEW")/ 100.00 * (log10(max(maxvbs_200,1000.0))* getPonderazioneMesi() * FC)  *df2red2 +
     getDoubleValue("D00H01_NEW")/ 100.00 * (log10(max(maxvbs_200,1000.0))* getPonderazioneMesi() * FC)  *df2red3 +
     getDoubleValue("D00I01_NEW")/ 100.00 * (log10(max(maxvbs_200,1000.0))* getPonderazioneMesi() * FC)  *df2red4 +
     getDoubleValue("D00L01_NEW")/ 100.00 * (log10(max(maxvbs_200,1000.0))* getPonderazioneMesi() * FC)  *df2red5 +
     (getDoubleValue("D01901") + getDoubleValue("D02001"))/100.0 * (log10(max(maxvbs_200,1000.0))*
      getPonderazioneMesi() * FC) * max(new double[]{df2red1,df2red2,df2red3,df2red4,df2red5})));      //21

     // Log10 mix on maxvbs_500 floored at 10000, the last element.
     variabiliReg.addElement(  //22

     new Double(
     getDoubleValue("D00C01_NEW") / 100.00 * (log10(max(maxvbs_500,10000.0))* getPonderazioneMesi() * FC)  *df2red+
     getDoubleValue("D00D01_NEW")/ 100.00 * (log10(max(maxvbs_500,10000.0))* getPonderazioneMesi() * FC)  *df2red_pro+
     getDoubleValue("D00E01_NEW")/ 100.00 * (log10(max(maxvbs_500,10000.0))* getPonderazioneMesi() * FC)  *df2red_reg+
     getDoubleValue("D00F01_NEW")/ 100.00 * (log10(max(maxvbs_500,10000.0))* getPonderazioneMesi() * FC)  *df2red1 +
     getDoubleValue("D00G01_NEW")/ 100.00 * (log10(max(maxvbs_500,10000.0))* getPonderazioneMesi() * FC)  *df2red2 +
     getDoubleValue("D00H01_NEW")/ 100.00 * (log10(max(maxvbs_500,10000.0))* getPonderazioneMesi() * FC)  *df2red3 +
     getDoubleValue("D00I01_NEW")/ 100.00 * (log10(max(maxvbs_500,10000.0))* getPonderazioneMesi() * FC)  *df2red4 +
     getDoubleValue("D00L01_NEW")/ 100.00 * (log10(max(maxvbs_500,10000.0))* getPonderazioneMesi() * FC)  *df2red5 +
     (getDoubleValue("D01901") + getDoubleValue("D02001"))/100.0 * (log10(max(maxvbs_500,10000.0))* getPonderazioneMesi() * FC) *
      max(new double[]{df2red1,df2red2,df2red3,df2red4,df2red5})));                          //22

    }
    catch (Exception e)
    {
    }

    // Swallowed exceptions return the elements added so far.
    return variabiliReg;

    }




  /**
   * Builder for region code 18, 27 elements; the NumeroAddetti instance is obtained before the
   * try, so a getInstance failure reaches getRegressione.
   */
  private Vector calcolaRegressioneCalabria() {
    //definisco l'oggetto per il calcolo della formula del numero addetti
    NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(getPonderazioneMesi());

    Vector<Double> variabiliReg = new Vector<>();
    try
    {

      //DRF_COST_POS: Differenza tra esistenze e rimanenze
      double DRF_COST_POS = max(getDoubleValue("D05301") + getDoubleValue("D02801") + CalcoliUtili.getEsistenzeUltraArt93(getPosizione()) - (getDoubleValue("D05401") + getDoubleValue("D02901") + CalcoliUtili.getRimanenzeUltraArt93(getPosizione())),0);
      // Element 0.
      variabiliReg.addElement(new Double(DRF_COST_POS));

      //DRF_TOTCOSTI: Totale costi
      double  DRF_TOTCOSTI = new Double( (CV_PROD_POS_COSTR_EURO  + CalcoliUtili.getCeSpsDipEuroAbbattimento(getPosizione()) + CalcoliUtili.getCeServiziEuroMax(getPosizione()) + CalcoliUtili.getAltsCanOmagLibEuro(getPosizione()))* FC + DRF_COST_POS).doubleValue();
      // Element 1; the next element caps the total at 2000000.
      variabiliReg.addElement(new Double(DRF_TOTCOSTI));

      //DRF_TOTCOSTI_tras: Totale costi TRASFORMAZIONE
      variabiliReg.addElement(new Double(min(DRF_TOTCOSTI,2000000)));

      //DRF_TOTCOSTI_DF2: costi totali a cui sia stata inserita percentuale di riduzione ex df2
      variabiliReg.addElement(new Double( getDoubleValue("D00C01_NEW")/100 * DRF_TOTCOSTI *df2prco
                  + getDoubleValue("D00D01_NEW")/100 * DRF_TOTCOSTI *df2prpv
                  + getDoubleValue("D00E01_NEW")/100 * DRF_TOTCOSTI *df2prre
                  + getDoubleValue("D00F01_NEW")/100 * DRF_TOTCOSTI *df2prar1
                  + getDoubleValue("D00G01_NEW")/100 * DRF_TOTCOSTI *df2prar2
                  + getDoubleValue("D00H01_NEW")/100 * DRF_TOTCOSTI *df2prar3
                  + getDoubleValue("D00I01_NEW")/100 * DRF_TOTCOSTI *df2prar4
                  + getDoubleValue("D00L01_NEW")/100 * DRF_TOTCOSTI *df2prar5
                  + (getDoubleValue("D01901") +getDoubleValue("D02001"))/100 * DRF_TOTCOSTI *max(new double[]{df2prar1,df2prar2,df2prar3,df2prar4,df2prar5})));

      //DRF_TOTCOSTI_QUADRATO: costi totali al quadrato TRASFORMAZIONE
      variabiliReg.addElement(new Double(DRF_TOTCOSTI * DRF_TOTCOSTI/1000000));

      // DRF_COSTI_OM Costi di omaggio
      variabiliReg.addElement(new Double(CalcoliUtili.getAltsCanOmagLibEuro(getPosizione())* FC));

      //DRF_COSTI_SER Altri costi per servizi e oneri per giornali e omaggi
      variabiliReg.addElement(new Double(( CalcoliUtili.getAltriCostiServizi(posizione) + CalcoliUtili.getOneriGiornaliOmaggio(posizione))* FC));

      //DRF_COST_SPD: Costi dipendenti + servizi + altri costi
      variabiliReg.addElement(new Double( (CalcoliUtili.getCeServiziEuroMax(posizione) + CalcoliUtili.getCeSpsDipEuroAbbattimento(posizione) + CalcoliUtili.getAltsCanOmagLibEuro(posizione))* FC));

      //DRF_COST_SER_MAX: Costi per servizi
      variabiliReg.addElement(new Double(CalcoliUtili.getCeServiziEuroMax(getPosizione())* FC));

      //DRF_COST_SPD_ABB: Costi per il personale ABBATTIMENTO
      variabiliReg.addElement(new Double(CalcoliUtili.getCeSpsDipEuroAbbattimento(getPosizione())* FC));

      //Costi della produzione con differenza tra esistenze e rimanenze
      variabiliReg.addElement(new Double(max(CV_COSTR_EURO + CalcoliUtili.getCostoProduzioneServizi(getPosizione()),0) * FC  + max(getDoubleValue("D05301") + getDoubleValue("D02801") + CalcoliUtili.getEsistenzeUltraArt93(getPosizione()) - (getDoubleValue("D05401") + getDoubleValue("D02901") + CalcoliUtili.getRimanenzeUltraArt93(getPosizione())),0)));

      //Costi della produzione
      variabiliReg.addElement(new Double(max(CV_COSTR_EURO + CalcoliUtili.getCostoProduzioneServizi(getPosizione()),0) * FC  ));

      //Canoni di locazione
      variabiliReg.addElement(new Double(CalcoliUtili.getCostoGodBeniTerLocazione(getPosizione())*FC));

      //TRASF_NUM_ADD_df2: DRF_ADD_LIV1 numero addetti 1 liv - numero addetti 2 liv a cui sia stata inserita percentuale di riduzione ex df2
      variabiliReg.addElement(new Double((max(numeroAddetti.calcola(numeroAddetti.FORMULA_99, getPosizione()),0) + numeroAddetti.calcola(numeroAddetti.FORMULA_98, getPosizione()))*FC*df2ret));

      //Totale dei costi: i ricavi vengono limitati a 0.5, 1, 2, 3 e 5 volte questo totale
      double TOT_COSTI_IND = max(CV_COSTR_EURO ,0) + CalcoliUtili.getCostoProduzioneServizi(getPosizione())  + CalcoliUtili.getCeSpsDipEuroAbbattimento(getPosizione()) + CalcoliUtili.getCeServiziEuroMax(getPosizione()) +CalcoliUtili.getAltriCostiServizi(getPosizione());
      // Five caps, set below.
      double maxvbs_500 = 0;
      double maxvbs_300 = 0;
      double maxvbs_200 = 0;
      double maxvbs_100 = 0;
      double maxvbs_50 = 0;
      // Each cap is the smaller of VBS_EURO and k × TOT_COSTI_IND / weighting.
      if (TOT_COSTI_IND > 0)
      {
        if(VBS_EURO*getPonderazioneMesi()/TOT_COSTI_IND > 5)
          maxvbs_500 = 5*TOT_COSTI_IND/getPonderazioneMesi();
        else
          maxvbs_500 = VBS_EURO;

        if(VBS_EURO*getPonderazioneMesi()/TOT_COSTI_IND > 3)
          maxvbs_300 = 3*TOT_COSTI_IND/getPonderazioneMesi();
        else
          maxvbs_300 = VBS_EURO;

        if(VBS_EURO*getPonderazioneMesi()/TOT_COSTI_IND > 2)
          maxvbs_200 = 2*TOT_COSTI_IND/getPonderazioneMesi();
        else
          maxvbs_200 = VBS_EURO;

        if(VBS_EURO*getPonderazioneMesi()/TOT_COSTI_IND > 1)
          maxvbs_100 = 1*TOT_COSTI_IND/getPonderazioneMesi();
        else
          maxvbs_100 = VBS_EURO;

        if(VBS_EURO*getPonderazioneMesi()/TOT_COSTI_IND > 0.5)
          maxvbs_50 = 0.5*TOT_COSTI_IND/getPonderazioneMesi();
        else
          maxvbs_50 = VBS_EURO;

      }
      else
      {
        // Non-positive base: every cap keeps VBS_EURO.
        maxvbs_50 = VBS_EURO;
        maxvbs_100 = VBS_EURO;
        maxvbs_200 = VBS_EURO;
        maxvbs_300 = VBS_EURO;
        maxvbs_500 = VBS_EURO;
      }

      //DRF_COST_SERV_G5092_D2801: Costi per servizi e costo del personale ABBATTIMENTO
      variabiliReg.addElement(new Double((CalcoliUtili.getCeServiziEuroMax(posizione) + CalcoliUtili.getCeSpsDipEuroAbbattimento(posizione)) * FC));

      //DRF_COST_SERV_G5092_D280: Costi per servizi e altri costi
      variabiliReg.addElement(new Double((CalcoliUtili.getCeServiziEuroMax(posizione) + CalcoliUtili.getAltsCanOmagLibEuro(posizione)) * FC));

      //Ricavi limitati al 100% dei costi, minimo 1000
      variabiliReg.addElement(new Double( max(maxvbs_100, 1000) * getPonderazioneMesi() * FC));

      //Ricavi limitati al 100% dei costi, minimo 10000
      variabiliReg.addElement(new Double( max(maxvbs_100, 10000) * getPonderazioneMesi() * FC));

      //Ricavi limitati al 200% dei costi, minimo 1000
      variabiliReg.addElement(new Double( max(maxvbs_200, 1000) * getPonderazioneMesi() * FC));

      //Ricavi limitati al 500% dei costi, minimo 10000
      variabiliReg.addElement(new Double( max(maxvbs_500, 10000) * getPonderazioneMesi() * FC));

      //Ricavi limitati al 50% dei costi, minimo 1000
      variabiliReg.addElement(new Double( max(maxvbs_50, 1000) * getPonderazioneMesi() * FC));

      //log10 dei ricavi limitati al 100% (minimo 10000) a cui sia stata inserita percentuale di riduzione ex df2
      variabiliReg.addElement(new Double( getDoubleValue("D00C01_NEW")/100 * (log10 (max( maxvbs_100, 10000)) * getPonderazioneMesi()* FC) *df2red
          + getDoubleValue("D00D01_NEW")/100 * (log10 (max( maxvbs_100, 10000)) * getPonderazioneMesi()* FC) *df2red_pro
          + getDoubleValue("D00E01_NEW")/100 * (log10 (max( maxvbs_100, 10000)) * getPonderazioneMesi()* FC) *df2red_reg
          + getDoubleValue("D00F01_NEW")/100 * (log10 (max( maxvbs_100, 10000)) * getPonderazioneMesi()* FC) *df2red1
          + getDoubleValue("D00G01_NEW")/100 * (log10 (max( maxvbs_100, 10000)) * getPonderazioneMesi()* FC) *df2red2
          + getDoubleValue("D00H01_NEW")/100 * (log10 (max( maxvbs_100, 10000)) * getPonderazioneMesi()* FC) *df2red3
          + getDoubleValue("D00I01_NEW")/100 * (log10 (max( maxvbs_100, 10000)) * getPonderazioneMesi()* FC) *df2red4
          + getDoubleValue("D00L01_NEW")/100 * (log10 (max( maxvbs_100, 10000)) * getPonderazioneMesi()* FC) *df2red5
          + (getDoubleValue("D01901") +getDoubleValue("D02001"))/100 * (log10 (max( maxvbs_100, 10000)) * getPonderazioneMesi()* FC) *max(new double[]{df2red1,df2red2,df2red3,df2red4,df2red5})));

      //log10 dei ricavi limitati al 100% (minimo 1000) a cui sia stata inserita percentuale di riduzione ex df2
      variabiliReg.addElement(new Double( getDoubleValue("D00C01_NEW")/100 * (log10 (max( maxvbs_100, 1000)) * getPonderazioneMesi()* FC) *df2red
          + getDoubleValue("D00D01_NEW")/100 * (log10 (max( maxvbs_100, 1000)) * getPonderazioneMesi()* FC) *df2red_pro
          + getDoubleValue("D00E01_NEW")/100 * (log10 (max( maxvbs_100, 1000)) * getPonderazioneMesi()* FC) *df2red_reg
          + getDoubleValue("D00F01_NEW")/100 * (log10 (max( maxvbs_100, 1000)) * getPonderazioneMesi()* FC) *df2red1
          + getDoubleValue("D00G01_NEW")/100 * (log10 (max( maxvbs_100, 1000)) * getPonderazioneMesi()* FC) *df2red2
          + getDoubleValue("D00H01_NEW")/100 * (log10 (max( maxvbs_100, 1000)) * getPonderazioneMesi()* FC) *df2red3
          + getDoubleValue("D00I01_NEW")/100 * (log10 (max( maxvbs_100, 1000)) * getPonderazioneMesi()* FC) *df2red4
          + getDoubleValue("D00L01_NEW")/100 * (log10 (max( maxvbs_100, 1000)) * getPonderazioneMesi()* FC) *df2red5
          + (getDoubleValue("D01901") +getDoubleValue("D02001"))/100 * (log10 (max( maxvbs_100, 1000)) * getPonderazioneMesi()* FC) *max(new double[]{df2red1,df2red2,df2red3,df2red4,df2red5})));


      //(LOG10_VBS_EURO_200_redf2): log10 dei ricavi limitati al 200% a cui sia stata inserita percentuale di riduzione ex df2
      variabiliReg.addElement(new Double( getDoubleValue("D00C01_NEW")/100 * (log10 (max( maxvbs_200, 1000)) * getPonderazioneMesi()* FC) *df2red
          + getDoubleValue("D00D01_NEW")/100 * (log10 (max( maxvbs_200, 1000)) * getPonderazioneMesi()* FC) *df2red_pro
          + getDoubleValue("D00E01_NEW")/100 * (log10 (max( maxvbs_200, 1000)) * getPonderazioneMesi()* FC) *df2red_reg
          + getDoubleValue("D00F01_NEW")/100 * (log10 (max( maxvbs_200, 1000)) * getPonderazioneMesi()* FC) *df2red1
          + getDoubleValue("D00G01_NEW")/100 * (log10 (max( maxvbs_200, 1000)) * getPonderazioneMesi()* FC) *df2red2
          + getDoubleValue("D00H01_NEW")/100 * (log10 (max( maxvbs_200, 1000)) * getPonderazioneMesi()* FC) *df2red3
          + getDoubleValue("D00I01_NEW")/100 * (log10 (max( maxvbs_200, 1000)) * getPonderazioneMesi()* FC) *df2red4
          + getDoubleValue("D00L01_NEW")/100 * (log10 (max( maxvbs_200, 1000)) * getPonderazioneMesi()* FC) *df2red5
          + (getDoubleValue("D01901") +getDoubleValue("D02001"))/100 * (log10 (max( maxvbs_200, 1000)) * getPonderazioneMesi()* FC) *max(new double[]{df2red1,df2red2,df2red3,df2red4,df2red5})));

      //(LOG10_VBS_EURO_300_redf2): log10 dei ricavi limitati al 300% a cui sia stata inserita percentuale di riduzione ex df2
      variabiliReg.addElement(new Double( getDoubleValue("D00C01_NEW")/100 * (log10 (max( maxvbs_300, 1000)) * getPonderazioneMesi()* FC) *df2red
          + getDoubleValue("D00D01_NEW")/100 * (log10 (max( maxvbs_300, 1000)) * getPonderazioneMesi()* FC) *df2red_pro
          + getDoubleValue("D00E01_NEW")/100 * (log10 (max( maxvbs_300, 1000)) * getPonderazioneMesi()* FC) *df2red_reg
          + getDoubleValue("D00F01_NEW")/100 * (log10 (max( maxvbs_300, 1000)) * getPonderazioneMesi()* FC) *df2red1
          + getDoubleValue("D00G01_NEW")/100 * (log10 (max( maxvbs_300, 1000)) * getPonderazioneMesi()* FC) *df2red2
          + getDoubleValue("D00H01_NEW")/100 * (log10 (max( maxvbs_300, 1000)) * getPonderazioneMesi()* FC) *df2red3
          + getDoubleValue("D00I01_NEW")/100 * (log10 (max( maxvbs_300, 1000)) * getPonderazioneMesi()* FC) *df2red4
          + getDoubleValue("D00L01_NEW")/100 * (log10 (max( maxvbs_300, 1000)) * getPonderazioneMesi()* FC) *df2red5
          + (getDoubleValue("D01901") +getDoubleValue("D02001"))/100 * (log10 (max( maxvbs_300, 1000)) * getPonderazioneMesi()* FC) *max(new double[]{df2red1,df2red2,df2red3,df2red4,df2red5})));

      //(LOG10_VBS_EURO_500_redf2): log10 dei ricavi limitati al 500% a cui sia stata inserita percentuale di riduzione ex df2
      variabiliReg.addElement(new Double( getDoubleValue("D00C01_NEW")/100 * (log10 (max( maxvbs_500, 10000)) * getPonderazioneMesi()* FC) *df2red
          + getDoubleValue("D00D01_NEW")/100 * (log10 (max( maxvbs_500, 10000)) * getPonderazioneMesi()* FC) *df2red_pro
          + getDoubleValue("D00E01_NEW")/100 * (log10 (max( maxvbs_500, 10000)) * getPonderazioneMesi()* FC) *df2red_reg
          + getDoubleValue("D00F01_NEW")/100 * (log10 (max( maxvbs_500, 10000)) * getPonderazioneMesi()* FC) *df2red1
          + getDoubleValue("D00G01_NEW")/100 * (log10 (max( maxvbs_500, 10000)) * getPonderazioneMesi()* FC) *df2red2
          + getDoubleValue("D00H01_NEW")/100 * (log10 (max( maxvbs_500, 10000)) * getPonderazioneMesi()* FC) *df2red3
          + getDoubleValue("D00I01_NEW")/100 * (log10 (max( maxvbs_500, 10000)) * getPonderazioneMesi()* FC) *df2red4
          + getDoubleValue("D00L01_NEW")/100 * (log10 (max( maxvbs_500, 10000)) * getPonderazioneMesi()* FC) *df2red5
          + (getDoubleValue("D01901") +getDoubleValue("D02001"))/100 * (log10 (max( maxvbs_500, 10000)) * getPonderazioneMesi()* FC) *max(new double[]{df2red1,df2red2,df2red3,df2red4,df2red5})));

      //(LOG10_VBS_EURO_50_redf2): log10 dei ricavi limitati al 50% a cui sia stata inserita percentuale di riduzione ex df2
      variabiliReg.addElement(new Double( getDoubleValue("D00C01_NEW")/100 * (log10 (max( maxvbs_50, 1000)) * getPonderazioneMesi()* FC) *df2red
          + getDoubleValue("D00D01_NEW")/100 * (log10 (max( maxvbs_50, 1000)) * getPonderazioneMesi()* FC) *df2red_pro
          + getDoubleValue("D00E01_NEW")/100 * (log10 (max( maxvbs_50, 1000)) * getPonderazioneMesi()* FC) *df2red_reg
          + getDoubleValue("D00F01_NEW")/100 * (log10 (max( maxvbs_50, 1000)) * getPonderazioneMesi()* FC) *df2red1
          + getDoubleValue("D00G01_NEW")/100 * (log10 (max( maxvbs_50, 1000)) * getPonderazioneMesi()* FC) *df2red2
          + getDoubleValue("D00H01_NEW")/100 * (log10 (max( maxvbs_50, 1000)) * getPonderazioneMesi()* FC) *df2red3
          + getDoubleValue("D00I01_NEW")/100 * (log10 (max( maxvbs_50, 1000)) * getPonderazioneMesi()* FC) *df2red4
          + getDoubleValue("D00L01_NEW")/100 * (log10 (max( maxvbs_50, 1000)) * getPonderazioneMesi()* FC) *df2red5
          + (getDoubleValue("D01901") +getDoubleValue("D02001"))/100 * (log10 (max( maxvbs_50, 1000)) * getPonderazioneMesi()* FC) *max(new double[]{df2red1,df2red2,df2red3,df2red4,df2red5})));

    }
    catch (Exception e)
    {

    }

    // Swallowed exceptions return the elements added so far.
    return variabiliReg;
  }









	// Costruisce il vettore delle variabili di regressione per il calcolo Sicilia.
	private Vector calcolaRegressioneSicilia() {

		// Builder for region code 19, 28 elements; created outside the try, so a getInstance
		// failure reaches getRegressione.
		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(getPonderazioneMesi());
		Vector<Double> variabiliReg = new Vector<Double>();

		try {

			// Floored stock difference.
			double DRF_COST_POS = max(getDoubleValue("D05301") + getDoubleValue("D02801")
                    + CalcoliUtili.getEsistenzeUltraArt93(getPosizione())
					- (getDoubleValue("D05401") + getDoubleValue("D02901")
                    + CalcoliUtili.getRimanenzeUltraArt93(getPosizione())),
                    0);
			variabiliReg.addElement(new Double(DRF_COST_POS));

			// TOT_COSTI follows the same formula that other builders call DRF_TOTCOSTI.
			double TOT_COSTI = new Double((CV_PROD_POS_COSTR_EURO
                    + CalcoliUtili.getCeSpsDipEuroAbbattimento(getPosizione())
                    + CalcoliUtili.getCeServiziEuroMax(getPosizione())
                    + CalcoliUtili.getAltsCanOmagLibEuro(getPosizione())) * FC + DRF_COST_POS);

			variabiliReg.addElement(new Double(TOT_COSTI));

			// costi totali ripartiti per quota di attività e pesati con i rispettivi coefficienti
			variabiliReg.addElement(new Double(
							getDoubleValue( "D00C01_NEW" ) / 100 * TOT_COSTI * df2prco +
							getDoubleValue( "D00D01_NEW" ) / 100 * TOT_COSTI * df2prpv +
							getDoubleValue( "D00E01_NEW" ) / 100 * TOT_COSTI * df2prre +
							getDoubleValue( "D00F01_NEW" ) / 100 * TOT_COSTI * df2prar1 +
							getDoubleValue( "D00G01_NEW" ) / 100 * TOT_COSTI * df2prar2 +
							getDoubleValue( "D00H01_NEW" ) / 100 * TOT_COSTI * df2prar3 +
							getDoubleValue( "D00I01_NEW" ) / 100 * TOT_COSTI * df2prar4 +
							getDoubleValue( "D00L01_NEW" ) / 100 * TOT_COSTI * df2prar5 +
							(getDoubleValue("D01901") + getDoubleValue("D02001")) / 100 * TOT_COSTI *
									max(new double[]{df2prar1, df2prar2, df2prar3, df2prar4, df2prar5}) ));
			// 1E06 is one million; 72750 gives 5292.5625.
			variabiliReg.addElement(new Double(TOT_COSTI * TOT_COSTI / 1E06));
			variabiliReg.addElement(new Double(Math.pow(TOT_COSTI, 0.9)));

			// getAltriCostiServizi plus getOneriGiornaliOmaggio times FC; there is no
			// getAltsCanOmagLibEuro-only element in this builder.
			variabiliReg.addElement(new Double((CalcoliUtili.getAltriCostiServizi(posizione) + CalcoliUtili.getOneriGiornaliOmaggio(posizione)) * FC));
			variabiliReg.addElement(new Double((CalcoliUtili.getCeServiziEuroMax(posizione) +
                    CalcoliUtili.getCeSpsDipEuroAbbattimento(posizione) +
                    CalcoliUtili.getAltsCanOmagLibEuro(posizione)) * FC));
			variabiliReg.addElement(new Double(CalcoliUtili.getCeServiziEuroMax(posizione) * FC));
			variabiliReg.addElement(new Double(CalcoliUtili.getCeSpsDipEuroAbbattimento(posizione) * FC));

			// CV_PROD_POS formula times FC plus the stock difference.
			variabiliReg.addElement(new Double(max(CV_COSTR_EURO + CalcoliUtili.getCostoProduzioneServizi(getPosizione()), 0) * FC
                    + max(getDoubleValue("D05301") + getDoubleValue("D02801") + CalcoliUtili.getEsistenzeUltraArt93(getPosizione())
					  - (getDoubleValue("D05401") + getDoubleValue("D02901") + CalcoliUtili.getRimanenzeUltraArt93(getPosizione())), 0)));

			variabiliReg.addElement(new Double(max(CV_COSTR_EURO + CalcoliUtili.getCostoProduzioneServizi(getPosizione()), 0) * FC));

			// getCostoGodBeniTerLocazione times FC.
			variabiliReg.addElement(new Double(CalcoliUtili.getCostoGodBeniTerLocazione(getPosizione()) * FC));


			// Worker count times FC and df2ret.
			variabiliReg.addElement(new Double(
					(max(numeroAddetti.calcola(numeroAddetti.FORMULA_99, getPosizione()), 0)
                            + numeroAddetti.calcola(numeroAddetti.FORMULA_98, getPosizione())) * FC * df2ret));

			// Cap base without FC.
			double TOT_COSTI_IND = max(CV_COSTR_EURO, 0) + CalcoliUtili.getCostoProduzioneServizi(getPosizione()) +
                    CalcoliUtili.getCeSpsDipEuroAbbattimento(getPosizione())
					+ CalcoliUtili.getCeServiziEuroMax(getPosizione())
					+ CalcoliUtili.getAltriCostiServizi(getPosizione());

			// VBS limitato a 0.5, 1, 2, 3 e 5 volte i costi indiretti (ponderati sui mesi)
			double maxvbs_50 = 0;
			double maxvbs_100 = 0;
			double maxvbs_200 = 0;
			double maxvbs_300 = 0;
			double maxvbs_500 = 0;
			// Each cap is the smaller of VBS_EURO and k × TOT_COSTI_IND / weighting.
			if (TOT_COSTI_IND > 0) {
				if (VBS_EURO * getPonderazioneMesi() / TOT_COSTI_IND > 5)
					maxvbs_500 = 5 * TOT_COSTI_IND / getPonderazioneMesi();
				else maxvbs_500 = VBS_EURO;
				if (VBS_EURO * getPonderazioneMesi() / TOT_COSTI_IND > 3)
					maxvbs_300 = 3 * TOT_COSTI_IND / getPonderazioneMesi();
				else maxvbs_300 = VBS_EURO;
				if (VBS_EURO * getPonderazioneMesi() / TOT_COSTI_IND > 2)
					maxvbs_200 = 2 * TOT_COSTI_IND / getPonderazioneMesi();
				else maxvbs_200 = VBS_EURO;

				if (VBS_EURO * getPonderazioneMesi() / TOT_COSTI_IND > 1)
					maxvbs_100 = 1 * TOT_COSTI_IND / getPonderazioneMesi();
				else maxvbs_100 = VBS_EURO;

				if (VBS_EURO * getPonderazioneMesi() / TOT_COSTI_IND > 0.5)
					maxvbs_50 = 0.5 * TOT_COSTI_IND / getPonderazioneMesi();
				else maxvbs_50 = VBS_EURO;

			} else {
				// Non-positive base: every cap keeps VBS_EURO.
				maxvbs_50 = VBS_EURO;
				maxvbs_100 = VBS_EURO;
				maxvbs_200 = VBS_EURO;
				maxvbs_300 = VBS_EURO;
				maxvbs_500 = VBS_EURO;
			}

			// Square roots: maxvbs_100 at 1000 and 10000, maxvbs_200 at 1000, maxvbs_300 at 1000
			// and 10000, maxvbs_500 at 10000, maxvbs_50 at 1000.
			variabiliReg.addElement(new Double(Math.pow(max(maxvbs_100, 1000), 0.5)  * getPonderazioneMesi() * FC));
			variabiliReg.addElement(new Double(Math.pow(max(maxvbs_100, 10000), 0.5)  * getPonderazioneMesi() * FC));

			variabiliReg.addElement(new Double(Math.pow(max(maxvbs_200, 1000), 0.5)  * getPonderazioneMesi() * FC));

			variabiliReg.addElement(new Double(Math.pow(max(maxvbs_300, 1000), 0.5)  * getPonderazioneMesi() * FC));
			variabiliReg.addElement(new Double(Math.pow(max(maxvbs_300, 10000), 0.5)  * getPonderazioneMesi() * FC));

			variabiliReg.addElement(new Double(Math.pow(max(maxvbs_500, 10000), 0.5)  * getPonderazioneMesi() * FC));


			variabiliReg.addElement(new Double(Math.pow(max(maxvbs_50, 1000), 0.5)  * getPonderazioneMesi() * FC));

			// Linear maxvbs_100 at 1000 and 10000, maxvbs_200 and maxvbs_300 at 1000.
			variabiliReg.addElement(new Double(max(maxvbs_100, 1000) * getPonderazioneMesi() * FC));
			variabiliReg.addElement(new Double(max(maxvbs_100, 10000) * getPonderazioneMesi() * FC));

			variabiliReg.addElement(new Double(max(maxvbs_200, 1000) * getPonderazioneMesi() * FC));
			variabiliReg.addElement(new Double(max(maxvbs_300, 1000) * getPonderazioneMesi() * FC));

			// logaritmo del VBS limitato, ripartito per quota di attività e pesato con i coefficienti di redditività
			variabiliReg.addElement(new Double(
							getDoubleValue( "D00C01_NEW" ) / 100 * (log10(max(maxvbs_100, 10000)) * getPonderazioneMesi() * FC) * df2red +
							getDoubleValue( "D00D01_NEW" ) / 100 * (log10(max(maxvbs_100, 10000)) * getPonderazioneMesi() * FC) * df2red_pro +
							getDoubleValue( "D00E01_NEW" ) / 100 * (log10(max(maxvbs_100, 10000)) * getPonderazioneMesi() * FC) * df2red_reg +

							getDoubleValue( "D00F01_NEW" ) / 100 * (log10(max(maxvbs_100, 10000)) * getPonderazioneMesi() * FC) * df2red1 +
							getDoubleValue( "D00G01_NEW" ) / 100 * (log10(max(maxvbs_100, 10000)) * getPonderazioneMesi() * FC) * df2red2 +
							getDoubleValue( "D00H01_NEW" ) / 100 * (log10(max(maxvbs_100, 10000)) * getPonderazioneMesi() * FC) * df2red3 +
							getDoubleValue( "D00I01_NEW" ) / 100 * (log10(max(maxvbs_100, 10000)) * getPonderazioneMesi() * FC) * df2red4 +
							getDoubleValue( "D00L01_NEW" ) / 100 * (log10(max(maxvbs_100, 10000)) * getPonderazioneMesi() * FC) * df2red5 +
							( (getDoubleValue( "D01901" ) + getDoubleValue( "D02001" )) / 100 * (log10(max(maxvbs_100, 10000)) * getPonderazioneMesi() * FC) * max(new double[]{df2red1, df2red2, df2red3, df2red4, df2red5})) ));


			// Log10 mix on maxvbs_100 floored at 1000, following the one floored at 10000.
			variabiliReg.addElement(new Double(
							getDoubleValue( "D00C01_NEW" ) / 100 * (log10(max(maxvbs_100, 1000)) * getPonderazioneMesi() * FC) * df2red +
							getDoubleValue( "D00D01_NEW" ) / 100 * (log10(max(maxvbs_100, 1000)) * getPonderazioneMesi() * FC) * df2red_pro +
							getDoubleValue( "D00E01_NEW" ) / 100 * (log10(max(maxvbs_100, 1000)) * getPonderazioneMesi() * FC) * df2red_reg +

							getDoubleValue( "D00F01_NEW" ) / 100 * (log10(max(maxvbs_100, 1000)) * getPonderazioneMesi() * FC) * df2red1 +
							getDoubleValue( "D00G01_NEW" ) / 100 * (log10(max(maxvbs_100, 1000)) * getPonderazioneMesi() * FC) * df2red2 +
							getDoubleValue( "D00H01_NEW" ) / 100 * (log10(max(maxvbs_100, 1000)) * getPonderazioneMesi() * FC) * df2red3 +
							getDoubleValue( "D00I01_NEW" ) / 100 * (log10(max(maxvbs_100, 1000)) * getPonderazioneMesi() * FC) * df2red4 +
							getDoubleValue( "D00L01_NEW" ) / 100 * (log10(max(maxvbs_100, 1000)) * getPonderazioneMesi() * FC) * df2red5 +
							( (getDoubleValue("D01901") + getDoubleValue("D02001")) / 100 * (log10(max(maxvbs_100, 1000)) * getPonderazioneMesi() * FC) *
									max(new double[]{df2red1, df2red2, df2red3, df2red4, df2red5})) ));


			// Log10 mix on maxvbs_200 floored at 1000.
			variabiliReg.addElement(new Double(
							getDoubleValue( "D00C01_NEW" ) / 100 * (log10(max(maxvbs_200, 1000)) * getPonderazioneMesi() * FC) * df2red +
							getDoubleValue( "D00D01_NEW" ) / 100 * (log10(max(maxvbs_200, 1000)) * getPonderazioneMesi() * FC) * df2red_pro +
							getDoubleValue( "D00E01_NEW" ) / 100 * (log10(max(maxvbs_200, 1000)) * getPonderazioneMesi() * FC) * df2red_reg +

							getDoubleValue( "D00F01_NEW" ) / 100 * (log10(max(maxvbs_200, 1000)) * getPonderazioneMesi() * FC) * df2red1 +
							getDoubleValue( "D00G01_NEW" ) / 100 * (log10(max(maxvbs_200, 1000)) * getPonderazioneMesi() * FC) * df2red2 +
							getDoubleValue( "D00H01_NEW" ) / 100 * (log10(max(maxvbs_200, 1000)) * getPonderazioneMesi() * FC) * df2red3 +
							getDoubleValue( "D00I01_NEW" ) / 100 * (log10(max(maxvbs_200, 1000)) * getPonderazioneMesi() * FC) * df2red4 +
							getDoubleValue( "D00L01_NEW" ) / 100 * (log10(max(maxvbs_200, 1000)) * getPonderazioneMesi() * FC) * df2red5 +
							( (getDoubleValue("D01901") + getDoubleValue("D02001")) / 100 * (log10(max(maxvbs_200, 1000)) * getPonderazioneMesi() * FC) *
									max(new double[]{df2red1, df2red2, df2red3, df2red4, df2red5})) ));


			// Log10 mix on maxvbs_300 floored at 1000, the last element.
			variabiliReg.addElement(new Double(
							getDoubleValue( "D00C01_NEW" ) / 100 * (log10(max(maxvbs_300, 1000)) * getPonderazioneMesi() * FC) * df2red +
							getDoubleValue( "D00D01_NEW" ) / 100 * (log10(max(maxvbs_300, 1000)) * getPonderazioneMesi() * FC) * df2red_pro +
							getDoubleValue( "D00E01_NEW" ) / 100 * (log10(max(maxvbs_300, 1000)) * getPonderazioneMesi() * FC) * df2red_reg +

							getDoubleValue( "D00F01_NEW" ) / 100 * (log10(max(maxvbs_300, 1000)) * getPonderazioneMesi() * FC) * df2red1 +
							getDoubleValue( "D00G01_NEW" ) / 100 * (log10(max(maxvbs_300, 1000)) * getPonderazioneMesi() * FC) * df2red2 +
							getDoubleValue( "D00H01_NEW" ) / 100 * (log10(max(maxvbs_300, 1000)) * getPonderazioneMesi() * FC) * df2red3 +
							getDoubleValue( "D00I01_NEW" ) / 100 * (log10(max(maxvbs_300, 1000)) * getPonderazioneMesi() * FC) * df2red4 +
							getDoubleValue( "D00L01_NEW" ) / 100 * (log10(max(maxvbs_300, 1000)) * getPonderazioneMesi() * FC) * df2red5 +
							( (getDoubleValue("D01901") + getDoubleValue("D02001")) / 100 * (log10(max(maxvbs_300, 1000)) * getPonderazioneMesi() * FC) *
									max(new double[]{df2red1, df2red2, df2red3, df2red4, df2red5})) ));

		} catch(Exception e) {}
		// Swallowed exceptions return the elements added so far.
		return variabiliReg;
	}





	/**
	 * Builder for region code 20, 27 elements.
	 */
	private Vector calcolaRegressioneSardegna() {
		// Created outside the try, so a getInstance failure reaches getRegressione.
		NumeroAddetti numeroAddetti = NumeroAddetti
				.getInstance(getPonderazioneMesi());

		Vector<Double> variabiliReg = new Vector<Double>();
		try {
			// Floored stock difference.
			double DRF_COST_POS = max((getDoubleValue("D05301")
					+ getDoubleValue("D02801") + CalcoliUtili
					.getEsistenzeUltraArt93(getPosizione()))
					- (getDoubleValue("D05401") + getDoubleValue("D02901") + CalcoliUtili
							.getRimanenzeUltraArt93(getPosizione())), 0);

			variabiliReg.addElement(new Double(DRF_COST_POS));

			// Costs times FC plus the unscaled stock difference.
			double DRF_TOTCOSTI = new Double(
					(CV_PROD_POS_COSTR_EURO
							+ CalcoliUtili
									.getCeSpsDipEuroAbbattimento(getPosizione())
							+ CalcoliUtili
									.getCeServiziEuroMax(getPosizione()) + CalcoliUtili
							.getAltsCanOmagLibEuro(getPosizione()))
							* FC + DRF_COST_POS);
			variabiliReg.addElement(new Double(DRF_TOTCOSTI));

			// Weighted split of the total.
			variabiliReg.addElement(new Double(getDoubleValue("D00C01_NEW")
					/ 100
					* DRF_TOTCOSTI
					* df2prco + getDoubleValue("D00D01_NEW") / 100
					* DRF_TOTCOSTI
					* df2prpv + getDoubleValue("D00E01_NEW") / 100
					* DRF_TOTCOSTI
					* df2prre + getDoubleValue("D00F01_NEW") / 100
					* DRF_TOTCOSTI
					* df2prar1 + getDoubleValue("D00G01_NEW") / 100
					* DRF_TOTCOSTI
					* df2prar2 + getDoubleValue("D00H01_NEW") / 100
					* DRF_TOTCOSTI
					* df2prar3 + getDoubleValue("D00I01_NEW") / 100
					* DRF_TOTCOSTI
					* df2prar4 + getDoubleValue("D00L01_NEW") / 100
					* DRF_TOTCOSTI
					* df2prar5 + (getDoubleValue("D01901") + getDoubleValue("D02001"))
					/ 100
					* DRF_TOTCOSTI
					* max(new double[] { df2prar1, df2prar2, df2prar3,
							df2prar4, df2prar5 })));

			// Powers 0.8 and 0.9 of the total.
			variabiliReg.addElement(new Double(Math.pow(DRF_TOTCOSTI, 0.8)));
			variabiliReg.addElement(new Double(Math.pow(DRF_TOTCOSTI, 0.9)));

			variabiliReg
					.addElement(new Double(
							(CalcoliUtili.getCeServiziEuroMax(posizione)
									+ CalcoliUtili
											.getCeSpsDipEuroAbbattimento(posizione) + CalcoliUtili
									.getAltsCanOmagLibEuro(posizione))
									* FC));
			variabiliReg.addElement(new Double(CalcoliUtili
					.getCeSpsDipEuroAbbattimento(posizione)
					* FC));
			variabiliReg
					.addElement(new Double(
							max(CV_COSTR_EURO
									+ CalcoliUtili
											.getCostoProduzioneServizi(getPosizione()),
									0)
									* FC
									+ max(
											getDoubleValue("D05301")
													+ getDoubleValue("D02801")
													+ CalcoliUtili
															.getEsistenzeUltraArt93(getPosizione())
													- (getDoubleValue("D05401")
															+ getDoubleValue("D02901") + CalcoliUtili
															.getRimanenzeUltraArt93(getPosizione())),
											0)));
			variabiliReg
					.addElement(new Double(
							max(CV_COSTR_EURO
									+ CalcoliUtili
											.getCostoProduzioneServizi(getPosizione()),
									0) * FC));
			// NumeroAddetti.FORMULA_99 is the same static constant the other builders reach
			// through an instance.
			variabiliReg
					.addElement(new Double(
							(max(numeroAddetti
									.calcola(NumeroAddetti.FORMULA_99,
											getPosizione()), 0) + numeroAddetti
									.calcola(NumeroAddetti.FORMULA_98,
											getPosizione()))
									* FC * df2ret));

			// Cap base without FC.
			double TOT_COSTI_IND = max(CV_COSTR_EURO, 0)
					+ CalcoliUtili.getCostoProduzioneServizi(getPosizione())
					+ CalcoliUtili
							.getCeSpsDipEuroAbbattimento(getPosizione())
					+ CalcoliUtili.getCeServiziEuroMax(getPosizione())
					+ CalcoliUtili.getAltriCostiServizi(getPosizione());

			// VBS_EURO capped at a multiple of the total indirect costs
			double maxvbs_50 = 0.0;
			double maxvbs_100 = 0.0;
			double maxvbs_200 = 0.0;
			double maxvbs_300 = 0.0;
			double maxvbs_500 = 0.0;

			// Each cap is the smaller of VBS_EURO and k × TOT_COSTI_IND / weighting.
			if (TOT_COSTI_IND > 0.0) {
				if (((VBS_EURO * getPonderazioneMesi()) / TOT_COSTI_IND) > 5) {
					maxvbs_500 = 5 * TOT_COSTI_IND / getPonderazioneMesi();
				} else {
					maxvbs_500 = VBS_EURO;
				}

				if (((VBS_EURO * getPonderazioneMesi()) / TOT_COSTI_IND) > 3) {
					maxvbs_300 = 3 * TOT_COSTI_IND / getPonderazioneMesi();
				} else {
					maxvbs_300 = VBS_EURO;
				}

				if (((VBS_EURO * getPonderazioneMesi()) / TOT_COSTI_IND) > 2) {
					maxvbs_200 = 2 * TOT_COSTI_IND / getPonderazioneMesi();
				} else {
					maxvbs_200 = VBS_EURO;
				}

				if (((VBS_EURO * getPonderazioneMesi()) / TOT_COSTI_IND) > 1) {
					maxvbs_100 = 1 * TOT_COSTI_IND / getPonderazioneMesi();
				} else {
					maxvbs_100 = VBS_EURO;
				}

				if (((VBS_EURO * getPonderazioneMesi()) / TOT_COSTI_IND) > 0.5) {
					maxvbs_50 = 0.5 * TOT_COSTI_IND / getPonderazioneMesi();
				} else {
					maxvbs_50 = VBS_EURO;
				}
			} else {
				// Non-positive base: every cap keeps VBS_EURO.
				maxvbs_50 = VBS_EURO;
				maxvbs_100 = VBS_EURO;
				maxvbs_200 = VBS_EURO;
				maxvbs_300 = VBS_EURO;
				maxvbs_500 = VBS_EURO;
			}

			// Square roots of the capped values, in the order maxvbs_100 (1000, 10000),
			// maxvbs_200, maxvbs_300 (1000, 10000), maxvbs_500 and maxvbs_50.
			variabiliReg.addElement(new Double(Math.pow(max(maxvbs_100, 1000),
					0.5)
					* getPonderazioneMesi() * FC));
			variabiliReg.addElement(new Double(Math.pow(max(maxvbs_100, 10000),
					0.5)
					* getPonderazioneMesi() * FC));
			variabiliReg.addElement(new Double(Math.pow(max(maxvbs_200, 1000),
					0.5)
					* getPonderazioneMesi() * FC));
			variabiliReg.addElement(new Double(Math.pow(max(maxvbs_300, 1000),
					0.5)
					* getPonderazioneMesi() * FC));
			variabiliReg.addElement(new Double(Math.pow(max(maxvbs_300, 10000),
					0.5)
					* getPonderazioneMesi() * FC));
			variabiliReg.addElement(new Double(Math.pow(max(maxvbs_500, 10000),
					0.5)
					* getPonderazioneMesi() * FC));
			variabiliReg.addElement(new Double(Math.pow(max(maxvbs_50, 1000),
					0.5)
					* getPonderazioneMesi() * FC));
			variabiliReg.addElement(new Double(
					(CalcoliUtili.getCeServiziEuroMax(posizione) + CalcoliUtili
							.getAltsCanOmagLibEuro(posizione))
							* FC));
			// DRF_TOTCOSTI without the stock difference.
			variabiliReg.addElement(new Double(
					(CV_PROD_POS_COSTR_EURO
							+ CalcoliUtili
									.getAltsCanOmagLibEuro(getPosizione())
							+ CalcoliUtili
									.getCeSpsDipEuroAbbattimento(getPosizione()) + CalcoliUtili
							.getCeServiziEuroMax(getPosizione())) * FC));
			// Linear maxvbs_100 at 1000 and 10000, maxvbs_200 and maxvbs_300 at 1000.
			variabiliReg.addElement(new Double(max(maxvbs_100, 1000)
					* getPonderazioneMesi() * FC));
			variabiliReg.addElement(new Double(max(maxvbs_100, 10000)
					* getPonderazioneMesi() * FC));
			variabiliReg.addElement(new Double(max(maxvbs_200, 1000)
					* getPonderazioneMesi() * FC));
			variabiliReg.addElement(new Double(max(maxvbs_300, 1000)
					* getPonderazioneMesi() * FC));
			// Log10 mix on maxvbs_100 floored at 10000.
			variabiliReg.addElement(new Double(getDoubleValue("D00C01_NEW")
					/ 100
					* (log10(max(maxvbs_100, 10000)) * getPonderazioneMesi() * FC)
					* df2red + getDoubleValue("D00D01_NEW") / 100
					* (log10(max(maxvbs_100, 10000)) * getPonderazioneMesi() * FC)
					* df2red_pro
					+ getDoubleValue("D00E01_NEW") / 100
					* (log10(max(maxvbs_100, 10000)) * getPonderazioneMesi() * FC)
					* df2red_reg
					+ getDoubleValue("D00F01_NEW") / 100
					* (log10(max(maxvbs_100, 10000)) * getPonderazioneMesi() * FC)
					* df2red1
					+ getDoubleValue("D00G01_NEW") / 100
					* (log10(max(maxvbs_100, 10000)) * getPonderazioneMesi() * FC)
					* df2red2
					+ getDoubleValue("D00H01_NEW") / 100
					* (log10(max(maxvbs_100, 10000)) * getPonderazioneMesi() * FC)
					* df2red3
					+ getDoubleValue("D00I01_NEW") / 100
					* (log10(max(maxvbs_100, 10000)) * getPonderazioneMesi() * FC)
					* df2red4
					+ getDoubleValue("D00L01_NEW") / 100
					* (log10(max(maxvbs_100, 10000)) * getPonderazioneMesi() * FC)
					* df2red5
					+ (getDoubleValue("D01901") + getDoubleValue("D02001")) / 100
					* (log10(max(maxvbs_100, 10000)) * getPonderazioneMesi() * FC)
					* max(new double[] { df2red1, df2red2, df2red3, df2red4,
							df2red5 })));
			// Same mix floored at 1000.
			variabiliReg.addElement(new Double(getDoubleValue("D00C01_NEW")
					/ 100
					* (log10(max(maxvbs_100, 1000)) * getPonderazioneMesi() * FC)
					* df2red + getDoubleValue("D00D01_NEW") / 100
					* (log10(max(maxvbs_100, 1000)) * getPonderazioneMesi() * FC)
					* df2red_pro + getDoubleValue("D00E01_NEW") / 100
					* (log10(max(maxvbs_100, 1000)) * getPonderazioneMesi() * FC)
					* df2red_reg
					+ getDoubleValue("D00F01_NEW")
					/ 100
					* (log10(max(maxvbs_100, 1000)) * getPonderazioneMesi() * FC)
					* df2red1 + getDoubleValue("D00G01_NEW") / 100
					* (log10(max(maxvbs_100, 1000)) * getPonderazioneMesi() * FC)
					* df2red2 + getDoubleValue("D00H01_NEW") / 100
					* (log10(max(maxvbs_100, 1000)) * getPonderazioneMesi() * FC)
					* df2red3 + getDoubleValue("D00I01_NEW") / 100
					* (log10(max(maxvbs_100, 1000)) * getPonderazioneMesi() * FC)
					* df2red4 + getDoubleValue("D00L01_NEW") / 100
					* (log10(max(maxvbs_100, 1000)) * getPonderazioneMesi() * FC)
					* df2red5
					+ (getDoubleValue("D01901") + getDoubleValue("D02001")) / 100
					* (log10(max(maxvbs_100, 1000)) * getPonderazioneMesi() * FC)
					* max(new double[] { df2red1, df2red2, df2red3, df2red4,
							df2red5 })));
			// Log10 mix on maxvbs_200 floored at 1000.
			variabiliReg.addElement(new Double(getDoubleValue("D00C01_NEW")
					/ 100
					* (log10(max(maxvbs_200, 1000)) * getPonderazioneMesi() * FC)
					* df2red + getDoubleValue("D00D01_NEW") / 100
					* (log10(max(maxvbs_200, 1000)) * getPonderazioneMesi() * FC)
					* df2red_pro + getDoubleValue("D00E01_NEW") / 100
					* (log10(max(maxvbs_200, 1000)) * getPonderazioneMesi() * FC)
					* df2red_reg
					+ getDoubleValue("D00F01_NEW")
					/ 100
					* (log10(max(maxvbs_200, 1000)) * getPonderazioneMesi() * FC)
					* df2red1 + getDoubleValue("D00G01_NEW") / 100
					* (log10(max(maxvbs_200, 1000)) * getPonderazioneMesi() * FC)
					* df2red2 + getDoubleValue("D00H01_NEW") / 100
					* (log10(max(maxvbs_200, 1000)) * getPonderazioneMesi() * FC)
					* df2red3 + getDoubleValue("D00I01_NEW") / 100
					* (log10(max(maxvbs_200, 1000)) * getPonderazioneMesi() * FC)
					* df2red4 + getDoubleValue("D00L01_NEW") / 100
					* (log10(max(maxvbs_200, 1000)) * getPonderazioneMesi() * FC)
					* df2red5
					+ (getDoubleValue("D01901") + getDoubleValue("D02001")) / 100
					* (log10(max(maxvbs_200, 1000)) * getPonderazioneMesi() * FC)
					* max(new double[] { df2red1, df2red2, df2red3, df2red4,
							df2red5 })));
			// Log10 mix on maxvbs_300 floored at 1000, the last element.
			variabiliReg.addElement(new Double(getDoubleValue("D00C01_NEW")
					/ 100
					* (log10(max(maxvbs_300, 1000)) * getPonderazioneMesi() * FC)
					* df2red + getDoubleValue("D00D01_NEW") / 100
					* (log10(max(maxvbs_300, 1000)) * getPonderazioneMesi() * FC)
					* df2red_pro + getDoubleValue("D00E01_NEW") / 100
					* (log10(max(maxvbs_300, 1000)) * getPonderazioneMesi() * FC)
					* df2red_reg
					+ getDoubleValue("D00F01_NEW")
					/ 100
					* (log10(max(maxvbs_300, 1000)) * getPonderazioneMesi() * FC)
					* df2red1 + getDoubleValue("D00G01_NEW") / 100
					* (log10(max(maxvbs_300, 1000)) * getPonderazioneMesi() * FC)
					* df2red2 + getDoubleValue("D00H01_NEW") / 100
					* (log10(max(maxvbs_300, 1000)) * getPonderazioneMesi() * FC)
					* df2red3 + getDoubleValue("D00I01_NEW") / 100
					* (log10(max(maxvbs_300, 1000)) * getPonderazioneMesi() * FC)
					* df2red4 + getDoubleValue("D00L01_NEW") / 100
					* (log10(max(maxvbs_300, 1000)) * getPonderazioneMesi() * FC)
					* df2red5
					+ (getDoubleValue("D01901") + getDoubleValue("D02001")) / 100
					* (log10(max(maxvbs_300, 1000)) * getPonderazioneMesi() * FC)
					* max(new double[] { df2red1, df2red2, df2red3, df2red4,
							df2red5 })));
		} catch (Exception e) {

		}
		// Swallowed exceptions return the elements added so far.
		return variabiliReg;
	}
}
