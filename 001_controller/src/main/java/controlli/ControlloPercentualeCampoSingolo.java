/*
 * Checks one field against a percentage of a reference field, for example that it does not exceed
 * 30% of it. The constructor reads the checked field and the relational operator. It then reads a
 * *-separated list in which a numeric token sets the percentage and any other token adds a
 * reference field, followed by the error code and message groups. verifica computes the threshold
 * and, unlike the sum checks, starts from success and clears it when the relation is broken.
 */
package controlli;

import beansModel.GericoModel;
import beansModel.NonCoerenzaException;
import beansModel.NumericModel;

import java.util.Hashtable;
import java.util.StringTokenizer;

public class ControlloPercentualeCampoSingolo extends GericoControllo {
    /**
     * Must be one of <, <=, >, >=, == or !=; the constructor rejects anything else.
     */
    protected String relationalOp;
    /**
     * Percentage applied to the reference field; if several numeric tokens appear the last one
     * wins, and if none appears it stays 0.
     */
    protected double value;

    /**
     * Costruttore
     * @param spec_line   linea di specifica del controllo
     * @param componentiModel  hashtable dei modelli
     * @param nomeQuadro   nome del quadro di appartenenza
     * @throws NonCoerenzaException  eccezione lanciata
     */
    public ControlloPercentualeCampoSingolo(String spec_line, Hashtable componentiModel, String nomeQuadro) throws
    		NonCoerenzaException {
        this.nomeQuadro = nomeQuadro;
        StringTokenizer strTok = new StringTokenizer(spec_line, "%");
        // Example: "PC*B00101_<=_30*B00201%157&B00101&B00201" checks B00101 against 30% of B00201
        // and sets codErrore 157 with message groups [B00101] and [B00201].
        StringTokenizer strTok2 = new StringTokenizer(strTok.nextToken(), "_");
        StringTokenizer strTok3 = new StringTokenizer(strTok2.nextToken(), "*");
        strTok3.nextToken();
        // The checked field is added first, so verifica finds it at index 0 and the reference
        // field at index 1.
        this.addModel( (GericoModel) componentiModel.get(strTok3.nextToken()));
        relationalOp = strTok2.nextToken();
        if (!relationalOp.equals("<") && !relationalOp.equals("<=") &&
            !relationalOp.equals(">") && !relationalOp.equals(">=") &&
            !relationalOp.equals("==") && !relationalOp.equals("!=")) {
            throw new NonCoerenzaException("Errore nell'operatore relazionale.");
        }
        strTok3 = new StringTokenizer(strTok2.nextToken(), "*");
        while(strTok3.hasMoreTokens()){
            String s1=strTok3.nextToken();
            // un token numerico e' la percentuale, altrimenti e' il codice di un campo
            try{
                this.value = (new Double(s1)).doubleValue();
            }catch(NumberFormatException nfe){
                this.addModel((GericoModel)componentiModel.get(s1));
            }
        }

        // Errors in this part are swallowed, leaving codErrore and campiMsg as far as they got.
        try {
            strTok2 = new StringTokenizer(strTok.nextToken(), "&");
            codErrore = Integer.parseInt(strTok2.nextToken());
            while (strTok2.hasMoreTokens()) {
                StringTokenizer strTok4 = new StringTokenizer(strTok2.nextToken(),
                        "*");
                String[] campiMsg = new String[strTok4.countTokens()];
                for (int j = 0, size = campiMsg.length; j < size; j++) {
                    campiMsg[j] = strTok4.nextToken();
                }
                this.campiMsg.addElement(campiMsg);
            }
        } catch (Exception e) {
        }// end of try-catch
    }

        /**
     * Genera il messaggio di errore in base al codice
     */
    protected void creaMessaggioErrore() {
        StringBuffer appo = new StringBuffer();
        // The 157 text states a fixed 30% rather than reading value, while 159, 160 and 161 take
        // the percentage from the second message group; other codes leave messaggio empty.
        if (codErrore == 157) {
            String[] campo1 = (String[]) this.campiMsg.elementAt(0);
            String[] campo2 = (String[]) this.campiMsg.elementAt(1);
            appo.append("-- Il  campo ").append(campo1[0]);
            appo.append(" non deve superare il 30% del campo ").append(campo2[0]).append(".");
        } else if (codErrore == 159) {
            String[] campo1 = (String[]) this.campiMsg.elementAt(0);
            String[] percentuale = (String[]) this.campiMsg.elementAt(1);
            String[] campo2 = (String[]) this.campiMsg.elementAt(2);
            appo.append("-- Il  campo ").append(campo1[0]);
            appo.append(" deve essere non inferiore al ").append(percentuale[0]);
            appo.append("% del campo ").append(campo2[0]).append(".");
        } else if (codErrore == 160) {
            String[] campo1 = (String[]) this.campiMsg.elementAt(0);
            String[] percentuale = (String[]) this.campiMsg.elementAt(1);
            String[] campo2 = (String[]) this.campiMsg.elementAt(2);
            appo.append("-- Il  campo ").append(campo1[0]);
            appo.append(" deve essere uguale all'").append(percentuale[0]);
            appo.append("% del campo ").append(campo2[0]).append(".");
        } else if (codErrore == 161) {
            String[] campo1 = (String[]) this.campiMsg.elementAt(0);
            String[] percentuale = (String[]) this.campiMsg.elementAt(1);
            String[] campo2 = (String[]) this.campiMsg.elementAt(2);
            appo.append("-- Il  campo ").append(campo1[0]);
            appo.append(" deve essere uguale al ").append(percentuale[0]);
            appo.append("% del campo ").append(campo2[0]).append(".");
        }
        messaggio = appo.toString();
    }

    /**
     * Verifica il controllo
     * @return l'esito del controllo
     */
    public boolean verifica() {
        esito = true;
        double valoreCampo = ( (NumericModel) listaModel.elementAt(0)).
                             getNumericValue();
        // At least two models are needed, and both must be NumericModel.
        double valoreRiferimento = ( (NumericModel) listaModel.elementAt(1)).
                                   getNumericValue();

        // Example: value 30 and a reference of 200 give a threshold of 60, so with <= a field of
        // 70 fails and a field of 60 passes.
        double soglia = value * valoreRiferimento / 100;
        // Each branch states the violation rather than the relation. A NaN or infinite threshold
        // fails every operator except !=, where the check fails only on exact equality with the
        // field value.
        if ( (relationalOp.equals("<") && (valoreCampo >= soglia ||
                                           Double.isNaN(soglia) ||
                                           Double.isInfinite(soglia)))
            || (relationalOp.equals("<=") && (valoreCampo > soglia ||
                                              Double.isNaN(soglia) ||
                                              Double.isInfinite(soglia)))
            || (relationalOp.equals(">") && (valoreCampo <= soglia ||
                                             Double.isNaN(soglia) ||
                                             Double.isInfinite(soglia)))
            || (relationalOp.equals(">=") && (valoreCampo < soglia ||
                                              Double.isNaN(soglia) ||
                                              Double.isInfinite(soglia)))
            || (relationalOp.equals("==") && (valoreCampo !=
                                              soglia ||
                                              Double.isNaN(soglia) ||
                                              Double.isInfinite(soglia)))
            || (relationalOp.equals("!=") && soglia ==
                valoreCampo)) {
            esito = false;
        }
        if (!esito) {
            creaMessaggioErrore();
        }
        return esito;
    }

}
