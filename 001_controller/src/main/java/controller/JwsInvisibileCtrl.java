package controller;

import java.util.StringTokenizer;

/*
 * Avvio dell'elaborazione senza interfaccia grafica: le opzioni e il nome
 * dell'archivio arrivano nel secondo argomento, separati da virgola.
 */

public class JwsInvisibileCtrl {
  public static boolean isJWS = false;

  public JwsInvisibileCtrl() {
    super();
  }

  public static void main(String args[]) {

    isJWS = true;

    String command = args[1];

    StringTokenizer st = new StringTokenizer(command, ",");

    System.out.println("command " + command);

    String opz = st.nextToken();

    System.out.println("primo token " + opz);

    String opz2 = st.nextToken();

    System.out.println("secondo token " + opz2);

    String nome = st.nextToken();

    System.out.println("secondo token " + nome);
    String comandi[] = {
        opz, opz2, nome
    };

    new InvisibileCtrl();
    InvisibileCtrl.main(comandi);

  }
}
