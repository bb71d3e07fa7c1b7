package calcolo;

import common.CalcoliUtili;
import common.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

import libreria.io.SystemPath;

/**
 * Calculation for the construction sector UG69U. It supplies the homogeneous group variables and,
 * by region, the regression variables. The fields are filled by getRegressione and then read by
 * the regional methods, so an instance is not meant to be shared between calls that run in
 * parallel.
 */
public class CalcoloUG69U extends Calcolo
{
    double VBS_EURO;
    double CV_COSTR_EURO;
    double CV_PROD_POS_COSTR_EURO;

    double df2prco; //variabili Differenziali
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

    public CalcoloUG69U( Hashtable posizione )
    {
        super( posizione );
    }
    

    /**
     * Ritorna le variabili per il calcolo dei Gruppi Omogenei
     */
    public Vector getAD() throws Exception
    {
        Vector<Double> variabiliAD = new Vector<Double>();

        try
        {
            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance( getPonderazioneMesi() );

            double MONOADDCOMM_IMPR_P = 0;
            double ADD_TESTE_N = 0;


            if( isCodFisc() )
            {
                // With isCodFisc() the holder counts as one, weighted by months, on top of the
                // A01301/A01201/A01101 counts. The other branch has no such implicit holder and
                // counts A01401/A01501 instead of A01101.
                ADD_TESTE_N = 1 * getPonderazioneMesi() + ( getDoubleValue( "A01301" ) + getDoubleValue( "A01201" ) ) * getPonderazioneMesi() + getDoubleValue( "A01101" ) * getPonderazioneMesi();
            }
            else
            {
                ADD_TESTE_N = ( getDoubleValue( "A01301" ) + getDoubleValue( "A01201" ) ) * getPonderazioneMesi() + ( getDoubleValue( "A01401" ) + getDoubleValue( "A01501" ) ) * getPonderazioneMesi();
            }
            // The result is never below the monthly weighting, so a position with zero reported
            // holders still counts as one weighted holder.
            ADD_TESTE_N = max( getPonderazioneMesi(), ADD_TESTE_N );


            // Calcolo dell'attributo MONOADDETTO_SN
            double MONOADDETTO_SN = 0;
            // A single-holder business needs at most one weighted holder, no employee cost after
            // abatement and a zero A01601.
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
                ADD_N = numeroAddetti.calcola( NumeroAddetti.FORMULA_96, getPosizione() );
            }
            else
            {
                ADD_N = numeroAddetti.calcola( NumeroAddetti.FORMULA_97, getPosizione() );
            }
            // Same floor as the holder count: the staff number cannot fall below the monthly
            // weighting.
            ADD_N = max( getPonderazioneMesi(), ADD_N );


            // The order of the elements is the contract with the consumer of this vector: each
            // value is read by position (index 0 first). Inserting, removing or reordering one
            // shifts every later index.
            variabiliAD.addElement( new Double( MONOADDCOMM_IMPR_P ) );//0
            variabiliAD.addElement( new Double( getDoubleValue( "D03101" ) ) );
            variabiliAD.addElement( new Double( ADD_N ) );
            variabiliAD.addElement( new Double( getDoubleValue( "E01301" ) ) );
            variabiliAD.addElement( new Double( getDoubleValue( "E01501" ) ) );
            // Every D-field percentage is scaled by another percentage and divided by 100, so two
            // 0-100 inputs give a 0-100 result. For example, D02101 = 40 and D00701 = 50 give 20.
            variabiliAD.addElement( new Double( getDoubleValue( "D02101" ) * getDoubleValue( "D00701" ) / 100 ) );//PERC_PROD_LL_AB
          
            variabiliAD.addElement( new Double( getDoubleValue( "D02101" ) * ( getDoubleValue( "D00801" ) + getDoubleValue( "D00901" ) ) / 100 ) );//PERC_REC_REP_AB
            // Applies two percentage reductions: only the share not in D03901 and then the D02101
            // share are kept. With D01001 = 60, D03901 = 25 and D02101 = 50, the result is 60 *
            // 0.75 * 0.5 = 22.5.
            variabiliAD.addElement( new Double( getDoubleValue( "D02101" ) * ( getDoubleValue( "D01001" ) * ( 100 - getDoubleValue( "D03901" ) ) / 100 ) / 100 ) );//PERC_PROM_AB
            variabiliAD.addElement( new Double( getDoubleValue( "D02101" ) * getDoubleValue( "D01101" ) / 100 ) );//PERC_CONTR_AB
            variabiliAD.addElement( new Double( getDoubleValue( "D01201" ) * ( 1 - getDoubleValue( "D02201" ) / 100 ) ) );//PERC_CONTR_NAB
            
            variabiliAD.addElement( new Double( getDoubleValue( "D02301" ) * ( getDoubleValue( "D00901" ) + getDoubleValue( "D00801" ) ) / 100 * getDoubleValue( "D03001" )/100 ) );//PERC_REC_REP_ALT_PUB
            variabiliAD.addElement( new Double( getDoubleValue( "D02301" ) * getDoubleValue( "D01101" ) / 100 ) );//PERC_CONTR_ALT_PUB
            variabiliAD.addElement( new Double( getDoubleValue( "D02201" ) * getDoubleValue( "D01201" ) / 100 ) );//PERC_SUB_ALT_PUB
            // Sum of two shares: the part of D00701 outside D02101 plus the D02201 part of D00801.
            variabiliAD.addElement( new Double( getDoubleValue( "D00701" ) * ( 1 - getDoubleValue( "D02101" ) / 100 ) + getDoubleValue( "D02201" ) * getDoubleValue( "D00801" ) / 100 ) );//PERC_PROD_LL_PRIVATE
            variabiliAD.addElement( new Double( getDoubleValue( "D02201" ) * getDoubleValue( "D01101" ) / 100 ) );//PERC_SUB_PRIVATE

            variabiliAD.addElement( new Double( getDoubleValue( "D01001" ) * ( ( 100 - getDoubleValue( "D03901" ) ) / 100 ) * ( 1 - getDoubleValue( "D02101" ) / 100 ) ) );//PERC_PROM_PRIVATE
          
            variabiliAD.addElement( new Double( getDoubleValue( "D02201" ) * getDoubleValue( "D00901" ) / 100 ) );//PERC_SUB_RIQ_RIC
            
            variabiliAD.addElement( new Double( getDoubleValue( "D03001" ) * getDoubleValue( "D04601" ) / 100 ) );//PERC_GEN_SERV
            variabiliAD.addElement( new Double( getDoubleValue( "D03001" ) * getDoubleValue( "D03901" ) / 100 ) );//PERC_PROD_D

            variabiliAD.addElement( new Double( getDoubleValue( "E02401" ) ) );//PERC_COSTO_LAVORO
            variabiliAD.addElement( new Double( getDoubleValue( "E02501" ) ) );

            variabiliAD.addElement( new Double( getDoubleValue( "D03001" ) * ( getDoubleValue( "D03301" ) + getDoubleValue( "D03401" ) ) / 100 ) );//PERC_PROD_M
            variabiliAD.addElement( new Double( getDoubleValue( "D03001" ) * getDoubleValue( "Z00801" ) / 100 ) );
            variabiliAD.addElement( new Double( getDoubleValue( "D03001" ) * ( getDoubleValue( "D04101" ) + getDoubleValue( "D04201" ) ) / 100 ) );//PERC_PROM_SERV
            variabiliAD.addElement( new Double( getDoubleValue( "D03001" ) * ( getDoubleValue( "D04301" ) + getDoubleValue( "D04401" ) + getDoubleValue( "D04501" ) ) / 100 ) );//PERC_SERV_AGR
            variabiliAD.addElement( new Double( getDoubleValue( "D03001" ) * getDoubleValue( "D03701" ) / 100 ) );//PERC_COM_PRIM
            variabiliAD.addElement( new Double( getDoubleValue( "D03001" ) * ( getDoubleValue( "D04701" ) + getDoubleValue( "D04801" ) ) / 100 ) );//PERC_SERV_TERZ_SIC
            variabiliAD.addElement( new Double( getDoubleValue( "E00101" ) ) );
            variabiliAD.addElement( new Double( getDoubleValue( "E00201" ) ) );
            variabiliAD.addElement( new Double( getDoubleValue( "E00301" ) ) );
        }
        catch( Exception e )
        {
            MetodiUtili.logEccezioni( e );
        }

        return variabiliAD;
    }


    /**
     * Ritorna le descrizioni dei Gruppi Omogenei
     */
    public String[] getDescrizioniGruppiOmogenei()
    {
        // The order of these descriptions has to match the numbering of the homogeneous groups
        // used elsewhere. Reordering them attaches the wrong text to a group.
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
        Vector<Double> variabiliReg = new Vector<Double>();

        try
        {
            VBS_EURO = new Double( CalcoliUtili.getBeniStrumentaliMobili( getPosizione() ) );

            // Cost of goods equals opening stock plus purchases minus closing stock. D05301/D02801
            // are taken out of the opening stock and D05401/D02901 out of the closing stock.
            CV_COSTR_EURO = new Double( CalcoliUtili.getEsistenzeNonUltra( getPosizione() ) - getDoubleValue( "D05301" ) - getDoubleValue( "D02801" ) +
            CalcoliUtili.getAcquisti( getPosizione() ) - ( CalcoliUtili.getRimanenzeNonUltra( getPosizione() ) - getDoubleValue( "D05401" ) - getDoubleValue( "D02901" ) ) );

            // Negative sums are clamped to zero. CV_COSTR_EURO -500 plus production-service cost
            // 200 gives 0, not -300.
            CV_PROD_POS_COSTR_EURO = new Double( max( CV_COSTR_EURO + CalcoliUtili.getCostoProduzioneServizi( posizione ), 0 ) );
            
            // These differentials come from files at municipal, provincial and regional level, all
            // keyed by the same D00B01_NEW field. They, the fixed coefficients and FC are stored
            // in fields before the switch, so the regional methods must run after this point.
            df2prco = getDifferenziale( SystemPath.FILE_DIFFIMMOBILI_COMUNALI, "D00B01_NEW" );
            df2prpv = getDifferenziale( SystemPath.FILE_DIFFIMMOBILI_PROVINCIALI, "D00B01_NEW" );
            df2prre = getDifferenziale( SystemPath.FILE_DIFFIMMOBILI_REGIONALI, "D00B01_NEW" );
          
            // Fixed coefficients, the same for every position, unlike the file-based differentials
            // around them.
            df2prar1 = new Double(0.2211);
            df2prar2 = new Double(0.2198);
            df2prar3 = new Double(0.3064);
            df2prar4 = new Double(0.1503);
            df2prar5 = new Double(0.1269);
          
          
            df2red1 = new Double(0.4568);
            df2red2 = new Double(0.4394);
            df2red3 = new Double(0.4243);
            df2red4 = new Double(0.3075);
            df2red5 = new Double(0.3168);
          
  
            df2red = getDifferenziale( SystemPath.FILE_DIFFERENZIALI_COMUNALE_REDDITO, "D00B01_NEW" );
            df2red_pro = getDifferenziale( SystemPath.FILE_DIFFERENZIALI_PROVINCIALE_REDDITO, "D00B01_NEW" );
            df2red_reg = getDifferenziale( SystemPath.FILE_DIFFERENZIALI_REGIONALE_REDDITO, "D00B01_NEW" );
          
            df2ret = getDifferenziale( SystemPath.FILE_DIFFERENZIALI_SGCOMP1, "D00B01_NEW" );
            
            double num = 0;
            double den = 0;
            // The string "-1" in KNFCNO means FC is computed here instead of read from the
            // position. FC = max(1 - num/den, 0), so with num 30 and den 100 FC is 0.7, and num
            // above den gives 0, not a negative value. A zero denominator gives FC = 1 and avoids
            // the division.
            if( getPosizione().get( "KNFCNO" ) != null && getPosizione().get( "KNFCNO" ).toString().equalsIgnoreCase( "-1" ) )
            {
                num = CalcoliUtili.getnumFC_UG69U(getPosizione());
                den = CalcoliUtili.getdenomFC_UG69U(getPosizione(),true);
                if(den != 0){
                  FC = Math.max(1 - num/den,0);
                }
                else
                  FC = 1;
            }
            else
                FC = getDoubleValue( "KNFCNO" );

            // Only the region code picks the regression below. Values 1 to 20 each call one
            // regional method, and any other value matches no case, so the empty vector is
            // returned. A non-numeric or missing code makes Integer.valueOf throw; the catch only
            // logs it, and the empty vector is returned too.
            int caso = Integer.valueOf( getStringValue( "D00A01_NEW" ) ).intValue();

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
            MetodiUtili.logEccezioni( e );
        }

        return variabiliReg;
    }

}
