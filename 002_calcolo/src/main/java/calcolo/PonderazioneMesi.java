package calcolo;

import java.util.StringTokenizer;
import java.util.Vector;

import libreria.gerico.GericoConstants;
import libreria.io.SystemPath;

import modelEntity.CalcoloSet;

/**
 * Applies a month weighting to selected slots of a regression vector. The list of slots is read
 * from FILE_PONDREG by code.
 */
public class PonderazioneMesi implements GericoConstants
{
  String codice;
  String riga; //elenco dei campi validi per la ponderazione associata al codice
  Vector elementi = new Vector();
  int lunghezza=0;//#elementi caricati
  boolean no_action = false;
  boolean isRedditoAutonomo = false;



  public PonderazioneMesi(String codice,boolean isRedditoAutonomo) {
    this.codice=codice;
    this.isRedditoAutonomo=isRedditoAutonomo;
  }

  public void caricaElementi() {
      // The suffix is applied to a local copy of the code, so repeated calls read the same row.
      String codiceRiga = this.codice;
      if (isRedditoAutonomo) codiceRiga=this.codice+"_2";
    //leggo la riga dal file
    riga = CalcoloSet.leggiRigaFile(SystemPath.FILE_PONDREG, codiceRiga);
    //scorro la riga via via aggiungendo gli elementi nel vettore elementi
    if (riga != null) {
      String prova;
      StringTokenizer st = new StringTokenizer(riga,"*");
      // Starting at -1 drops the first token. For example, "K*3*7" gives elementi ["3","7"] and
      // lunghezza 2.
      int i=-1;  //indice del prossimo elemento da aggiungere nel vettore
      while(st.hasMoreTokens()) {
        if(i==-1)
          prova=st.nextToken(); //il primo elemento non mi serve e quindi lo salto
        else {//scorro
          prova=st.nextToken().trim();
          elementi.add(i,prova);
        }
        i++;
      }
      lunghezza=i;
    }
    else no_action=true; //nessuna riga: impedisco l'azione di ponderazione
  }

  public void ponderaPerMesi(Vector regressione, double ponderazione) {
    caricaElementi();
    if (!no_action) {
      /*
       * prendo in input il vettore regressione e la lista dei campi da ponderare
       * e applico una ponderazione agli slot relativi
       */
      double aux;
      String prova;
      int posizione;
      for(int i=0;i<lunghezza;i++) {
        prova=(String) elementi.get(i);
        // Field numbers in the file are 1-based. "3" weights index 2, so 100.0 with ponderazione
        // 0.5 becomes 50.0. A repeated number is weighted again.
        posizione=Integer.valueOf(prova).intValue()-1; //mi tengo il numero
        aux=((Double) regressione.get(posizione)).doubleValue()*ponderazione;
        // Removing and re-adding at the same index keeps the other slots in place. The slot must
        // hold a Double.
        regressione.remove(posizione); //mi pulisco
        regressione.add(posizione,new Double(aux));
      }
    }
  }

}
