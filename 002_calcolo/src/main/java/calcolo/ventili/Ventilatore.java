/*
 * Loads the decile rows of one study from a data file into tabellaVentili, then turns them into a
 * SogliaMinimaMassima by summing, over every cluster, each row's minimum and maximum weighted by
 * that cluster's probability. The result is rounded to two decimals. The constructor stores the
 * calculation and reads the file at once, so the lookup methods work only on rows already loaded.
 * Each lookup is a linear scan of the vector, and subclasses choose which weighting method to call
 * through individuaSoglie.
 */
package calcolo.ventili;

import calcolo.Calcolo;

import common.MetodiUtili;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import libreria.gerico.CodiciRegionali;
import libreria.gerico.GericoConstants;
import libreria.gerico.UtilityGerico;
import libreria.io.SystemPath;

/**
 * Supervisiona la chiamata agli elementi necessari al Calcolo delle soglie di normalità.
 * A questa classe viene passato il calcolo di riferimento. In essa vengono creati tutti i
 * ventili, in modo comprensibile alla parte di calcolo di indicatori e cluster.
 */
public abstract class Ventilatore implements GericoConstants {

    public Calcolo calcolo;
    public Vector<Ventile> tabellaVentili;
    public String codiceStudio;

    /**
     * Memorizza il calcolo di riferimento e legge i ventili dello studio.
     */
    public Ventilatore(Calcolo calcolo1, String codiceStudio, boolean isImpresa) {
        // The calculation must be set before leggiVentili runs, because getCodiceRegionale reads
        // its position to build the regional path.
        calcolo = calcolo1;
        tabellaVentili = new Vector<Ventile>();
        this.codiceStudio = codiceStudio;
        leggiVentili(codiceStudio, isImpresa);
    }

    private String getCodiceRegionale() {
        String codiceRegionale = "";
        if (CodiciRegionali.isCodiceStudioRegionale(codiceStudio)) {
            codiceRegionale = CodiciRegionali.getValoreCodiceRegione(codiceStudio, calcolo.getPosizione());
        }
        return codiceRegionale;
    }

    public void leggiVentili(String codiceStudio, boolean isImpresa) {
        // This lowercases only the parameter, which shadows the field, so the stored codiceStudio
        // keeps its original case.
        codiceStudio = codiceStudio.toLowerCase();
        String suffissoFile = SystemPath.FILE_VENTILI;
        // For studies with a double accounting section, non-business cases read the professional
        // file instead of the default one.
        if (UtilityGerico.hasDoppioQuadroContabile(codiceStudio)) {
            suffissoFile = isImpresa ? SystemPath.FILE_VENTILI : SystemPath.FILE_VENTILI_PROF;
        }
        // For regional studies an extra "region_code/" folder level is inserted, giving
        // GERICO_DATI + code + separator + region_code + separator + code + suffix.
        String suffissoRegioneStudio = CodiciRegionali.isCodiceStudioRegionale(codiceStudio)
                ? getCodiceRegionale().concat("_").concat(codiceStudio).concat(SystemPath.FILE_SEPARATOR_JAR)
                : "";
        String percorsoFile = SystemPath.GERICO_DATI + codiceStudio + SystemPath.FILE_SEPARATOR_JAR +
                suffissoRegioneStudio + codiceStudio + suffissoFile;
        Vector righeLette = MetodiUtili.leggiFile(percorsoFile);
        for (int i = 0; i < righeLette.size(); i++) {
            tabellaVentili.addElement(new Ventile((String) righeLette.elementAt(i)));
        }
    }

    public abstract SogliaMinimaMassima individuaSoglie(String modelloDichiarazione);

    /**
     * Imposta la soglia in funzione dell'indicatore, del numero cluster e coeff campione
     */
    public SogliaMinimaMassima impostaRange(String nomeIndicatore, String modelloDichiarazioneDaSpecifica) {
        Ventile ven;
        String prob;
        double min = 0, max = 0;

        // Clusters are 1-based, so probability index j maps to cluster j + 1.
        int size = calcolo.getValoriProbabilitaCluster().length;
        for (int j = 0; j < size; j++) {
            ven = individuaVentile(nomeIndicatore, j + 1, Integer.parseInt(modelloDichiarazioneDaSpecifica));
            if (ven == null)
                throw new NullPointerException("IN individuaVentile() DI NORMALITA': SOGLIA VENTILICA NON TROVATA.");
            prob = calcolo.getValoriProbabilitaCluster()[j];
            // The probability string is read as digits with an implied point after the first one,
            // so "0754" becomes 0.754, and a row minimum of 10 adds 7.54.
            min += ven.getMinimo() * new Double(prob.substring(0, 1) + "." + prob.substring(1));
            max += ven.getMassimo() * new Double(prob.substring(0, 1) + "." + prob.substring(1));
        }
        return new SogliaMinimaMassima(min, max, 2);
    }

    /**
     * Imposta la soglia pesando i ventili di ogni distribuzione con il relativo coefficiente
     * territoriale e con la probabilità di appartenenza a ciascun cluster.
     */
    public SogliaMinimaMassima impostaRangeConPonderazioneTerritoriale(String nomeIndicatore, Hashtable<String, String> htSoglieCoeff) {
        String probCluster=null,sogliaDistribuzione=null;
        Ventile venTMP=null;
        double min=0,max=0;
        int size=calcolo.getValoriProbabilitaCluster().length;
        
        // Every distribution key is combined with every cluster, and each row value is multiplied
        // by both the territorial coefficient and the cluster probability. For example,
        // coefficient "0.6", probability "05" and minimum 10 add 3.0.
        for(int j=0; j<size; j++) {
            probCluster=calcolo.getValoriProbabilitaCluster()[j];
            Enumeration<String> chiavi= htSoglieCoeff.keys();
            while (chiavi.hasMoreElements()) {
                sogliaDistribuzione = chiavi.nextElement();
                venTMP = individuaVentile(nomeIndicatore, j + 1, Integer.parseInt(sogliaDistribuzione));
                min += venTMP.getMinimo()*Double.parseDouble(htSoglieCoeff.get(sogliaDistribuzione))
                        *new Double(probCluster.substring(0, 1) + "." + probCluster.substring(1));
                max += venTMP.getMassimo()*Double.parseDouble(htSoglieCoeff.get(sogliaDistribuzione))
                        *new Double(probCluster.substring(0,1)+"."+probCluster.substring(1));
            }
        }
        return new SogliaMinimaMassima(min,max,2);
    }

    /**
     * Name matching is case-sensitive and the first matching row wins. If no row matches, a new
     * row is built with zero minimum and maximum fields, so that combination adds nothing to the
     * weighted sums.
     */
    public Ventile individuaVentile(String nomeClasse, int cluster, int distribuzione) {
        for (int i = 0; i < tabellaVentili.size(); i++) {
            if (tabellaVentili.elementAt(i).getNomeInd().equals(nomeClasse) &&
                    tabellaVentili.elementAt(i).getCluster() == cluster &&
                    tabellaVentili.elementAt(i).getDistribuzione() == distribuzione) {
                return tabellaVentili.elementAt(i);
            }
        }
        return new Ventile(nomeClasse + "*" + cluster + "*" + distribuzione + "*" + "0" + "*" + "0");
    }

    /**
     * Dato l'indicatore, trova l'indice di distribuzione piu' basso.
     */
    public int trovaIndiceDiDistribuzioneMinimo(String nomeIndicatore) {
        // If no row matches the indicator, 9999 is returned. Unlike individuaVentile, the name
        // comparison here ignores case.
        int valoreMinimoIndiceDistribuzione = 9999;
        for (int i = 0; i < tabellaVentili.size(); i++) {
            if (tabellaVentili.elementAt(i).getNomeInd().equalsIgnoreCase(nomeIndicatore) &&
                    tabellaVentili.elementAt(i).getDistribuzione() < valoreMinimoIndiceDistribuzione) {
                valoreMinimoIndiceDistribuzione = tabellaVentili.elementAt(i).getDistribuzione();
            }
        }
        return valoreMinimoIndiceDistribuzione;
    }
}
