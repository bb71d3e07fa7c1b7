/*
 * Runs a batch import of a supply file (fornitura) from the command line, with no windows, and
 * prints progress and a final summary to the console. main validates the arguments, sets up system
 * paths and the machine lock, and then builds the parameterised constructor, which runs
 * acquisizione and exits the JVM. acquisizione starts the Fornitura worker and polls the shared
 * StatoElaborazione until its state reaches 2 or 4. While that runs, the worker notifies update,
 * which redraws the percentage through the Barrette thread's output helpers.
 */
package controller;

import java.io.File;
import java.io.PrintStream;
import java.util.Observable;
import java.util.Observer;

import libreria.gerico.GericoConstants;
import libreria.io.MyFile;
import libreria.io.SystemPath;
import libreria.lang.MyString;

import modelEntity.MacchinaSet;
import modelEntity.PosizioneSet;
import modelEntity.SistemaSet;

import modelSession.Fornitura;
import modelSession.StatoElaborazione;

public class InvisibileCtrl
  implements Observer, GericoConstants {

  /**
   * Whether positions are processed; passed to Fornitura, and when set, acquisizione also prints
   * the processed, congruous and non-congruous counts.
   */
  private boolean elabora;

  private String fileFornitura;

  // serve per sapere quando iniziare l'elaborazione
  private boolean inizioElab = false;

  private MacchinaSet macchinaSet;

  /**
   * Whether positions are stored; when set, acquisizione also prints the stored count.
   */
  private boolean memorizza;

  private String messaggioErrore;

  /**
   * Static, so the last printed percentage is shared by every instance; aggiornaAvanzamento
   * compares against it to print only on change.
   */
  private static long percentualeAvanzamento = 0;

  /**
   * Volatile so the polling loop in acquisizione sees state changes written by the Fornitura
   * worker.
   */
  private volatile StatoElaborazione statoElab;

  private boolean multitasking = false;

  /**
   * Loop condition of the Barrette thread; acquisizione sets it to false once the state reaches 2
   * or 4 so the spinner stops.
   */
  boolean inizio = true;

  PrintStream p = System.out;

  private char[] perc = new char[] {
      '|', '/', '-', '\\', '|'
  };

  /**
   * Index into perc, advanced by the spinner after each frame and reset to 0 after the fifth.
   */
  int j = 0;

  class Barrette
    extends Thread {

    /**
     * Draws one of the five perc characters every 300 ms and moves the cursor back with a
     * backspace, so each frame overwrites the previous one; j runs 0,1,2,3,4 and then returns to
     * 0.
     */
    public synchronized void run() {
      while (inizio) {
        try {
          // stampa il carattere corrente seguito da un backspace
          p.print(new char[] {
              perc[j], '\b'
          });
          // passa al carattere successivo
          j++;
          Thread.sleep(300);

          p.print(new char[] {
              perc[j], '\b'
          });
          j++;
          Thread.sleep(300);
          p.print(new char[] {
              perc[j], '\b'
          });
          j++;
          Thread.sleep(300);

          p.print(new char[] {
              perc[j], '\b'
          });
          j++;
          Thread.sleep(300);
          p.print(new char[] {
              perc[j], '\b'
          });
          j = 0;

          Thread.sleep(300);
        } // try

        catch (InterruptedException interruptedexception) {
          interruptedexception.printStackTrace();
        } // catch
      } // while
    }  // run

    /**
     * Moves the cursor back four places and prints a four-character field right-aligned with a
     * percent sign, so a new value overwrites the old one: 7 gives "  7%", 42 gives " 42%", 100
     * gives "100%".
     */
    public void percentuale(int i) {
      String s = "" + i;
      char[] c = s.toCharArray();
      char[] c1 = {'\b', '\b', '\b', '\b'};
      System.out.print(c1);
      String s1 = "" + i;
      char[] c2 = s1.toCharArray();
      if (c2.length > 2) {
        c1 = null;
        c1 = new char[] {
            c2[0], c2[1], c2[2], '%'
        };
      } // if
      else if (c2.length > 1) {
        c1 = null;
        c1 = new char[] {
            ' ', c2[0], c2[1], '%'
        };
      } // else if
      else {
        c1 = new char[] {' ', ' ', c2[0], '%'};
      }
      System.out.print(c1);

    }  // percentuale
  } // class Barrette

  Barrette barrette = null;

  /**
   * costruttore con parametri: avvia l'acquisizione della fornitura e termina il programma
   * @param fileFornitura String
   * @param elabora boolean
   * @param memo boolean
   * @param multitasking boolean
   */
  public InvisibileCtrl(String fileFornitura, boolean elabora, boolean memo,
      boolean multitasking) {
    // Runs the whole import inside the constructor, and System.exit(0) means the constructor never
    // returns to its caller.
    super();
    this.fileFornitura = fileFornitura;
    this.elabora = elabora;
    this.memorizza = memo;
    this.multitasking = multitasking;
    // avvia l'acquisizione della fornitura
    acquisizione();
    System.exit(0);
  }

  /**
   * costruttore senza parametri
   */
  public InvisibileCtrl() {

  }

  /**
   * Owns one whole run: it checks the file, starts the worker, waits for state 2 (finished) or 4
   * (interrupted), prints the matching report, and releases the machine operation through
   * chiudiOperazione on each return path.
   */
  private void acquisizione() {

    macchinaSet = new MacchinaSet();
    statoElab = new StatoElaborazione(1);

    /*
         * Lo stato elaborazione  viene utilizzato per
             sapere sia quando l'elaborazione e' terminata (stato 2),
         sia a che livello e' arrivata (percentuale)
     */
    Fornitura fornitura = new Fornitura(statoElab, fileFornitura, elabora,
                                        memorizza, multitasking);
    // Registers this controller so the worker's notifications reach update and redraw the
    // progress.
    fornitura.addObserver(this);

    // controllo se il file di cui si vuole importare la fornitura  esiste
    if (!controllaFileFornitura()) {
      macchinaSet.chiudiOperazione();
      return;
    }
    System.out.println("Verifica della fornitura in corso");

    barrette = new Barrette();
    // avvia il thread disegna
    barrette.start();

    boolean continua = true;
    // Busy-waits on the shared state and yields the CPU on each pass; the worker is started only
    // when it is not already alive.
    while (continua) {
      // se l'elaborazione e' terminata (2) o interrotta (4)
      if (statoElab.getStato() == 2 ||
          statoElab.getStato() == 4) {
        continua = false;
      }
      else {
        if (! (fornitura.isAlive())) {
          fornitura.start();
        }
        java.lang.Thread.yield();
      }
    } // while

    // elaborazione interrotta
    if (statoElab.getStato() == 4) {
      // Blocca il thread di disegno della percentuale
      inizio = false;
      if (! (fornitura.getMessaggiErrore().isEmpty())) {
        System.out.println("");
        System.out.println("Attenzione! L'elaborazione e' stata interrotta. " +
                           "Controllare il file " + SystemPath.FILE_ESITO);
        macchinaSet.chiudiOperazione();
        return;
      } // if
    } // if
    // l'elaborazione  e' finita normalmente
    if (statoElab.getStato() == 2) {
      // blocca il thread di disegno della percentuale
      inizio = false;
      if (! (fornitura.getElaboraRecord().getConsuntivoStudi().isEmpty())) {
        System.out.println();
        System.out.println("Posizioni presenti in archivio: " +
                           fornitura.getElaboraRecord().contaStudi());
        if (elabora) {
          // Processed positions are all positions minus those not processed; for example, 50
          // positions with 5 not processed and 30 congruous print 45 processed, 30 congruous and
          // 15 non-congruous.
          int studiElab = fornitura.getElaboraRecord().contaStudi() -
              fornitura.getElaboraRecord().contaStudiNonElaborati();
          int studiCongrui = fornitura.getElaboraRecord().contaStudiCongrui();
          System.out.println("Posizioni elaborate: " + studiElab);
          System.out.println("          congrue: " + studiCongrui);
          System.out.println("          non congrue: " +
                             (studiElab - studiCongrui));
        }
        if (memorizza) {
          int studiMemo = fornitura.getElaboraRecord().contaStudi() -
              fornitura.getElaboraRecord().contaStudiNonMemorizzati();
          System.out.println("Posizioni memorizzate: " + studiMemo);
          System.out.println();
        }
        macchinaSet.chiudiOperazione();
        return;
      }
      else {
        System.out.println();
        System.out.println(
            "Attenzione! Non e' stata individuata nessuna posizione da elaborare." +
            " Controllare il file " + SystemPath.FILE_ESITO);
        macchinaSet.chiudiOperazione();
        return;
      } // else
    } // if
    macchinaSet.chiudiOperazione();
  } // acquisizione

  /**
   * Called on each notification. When state 5 is first seen, it prints the processing header and
   * resets the stored percentage to 0. It then reprints the new value once for each point gained:
   * going from 10 to 13 prints "13%" three times. If the value goes down, nothing is printed but
   * the stored value still moves.
   */
  private void aggiornaAvanzamento(int nuovaPerc, int stato) {

    if (percentualeAvanzamento != nuovaPerc) {
      if (stato == 5) {
        if (!inizioElab){
       // all'avvio dell'elaborazione la percentuale riparte da zero
                       percentualeAvanzamento = 0;
              System.out.println();
              System.out.println("Elaborazione della fornitura in corso");

              inizioElab = true;
        }
      } // if

         int i;
            for (i = 0; i < nuovaPerc-percentualeAvanzamento; i++){
                barrette.percentuale(nuovaPerc);
            }
            percentualeAvanzamento = nuovaPerc;
        } // nuova percentuale

  } // aggiorna

  /**
   * A missing path and a directory give the same message and both return false; acquisizione then
   * closes the operation without starting the worker.
   */
  private boolean controllaFileFornitura() {
    File fileTemp = new File(fileFornitura);
    if (! (fileTemp.exists())) {
      System.out.println("Il file digitato e' inesistente");
      return false;
    }
    if (fileTemp.isDirectory()) {
      System.out.println("Il file digitato e' inesistente");
      return false;
    }
    return true;
  } // controllaFileFornitura


  /**
   * Treats args[0] as the command name, the last argument as the archive (a full path containing
   * File.separator that must exist and must not start with '-'), and the arguments in between as
   * options, matched without regard to case. Any other option stops the run with the instructions.
   */
  public static void main(String[] args) {

    String elabora = "-elabora";
    String memorizza = "-memorizza";
    String istruzioni = "" + args[0] + "" +
        "dove le opzioni possibili sono:\n" +
        "    " + elabora + "      " + "elabora le posizioni dell'archivio indicato\n" +
        "    " + memorizza + "    " + "memorizza le posizioni su base informativa locale\n\n" +
        "per archivio si intende il percorso completo del file da processare";

    boolean isElabora = false;
    boolean isMemorizza = false;
    boolean isMultiTasking = false;

    if (args.length == 0) {
      throw new IllegalArgumentException("Comando batch non indicato");
    }
    else if (args.length == 1) {
      System.out.println(istruzioni);
      return;
    }

    String archivio = args[args.length - 1];
    if (archivio.charAt(0) == '-') {
      System.out.println("Archivio mancante\n" + istruzioni);
      return;
    }

    if (archivio.lastIndexOf(File.separator) == -1) {
      System.out.println("Inserire il percorso completo del file." +
                         LINE_SEPARATOR +
                         istruzioni);
      return;
    }

    if (! (new File(archivio).exists())) {
      System.out.println("Il file di archivio e' inesistente." + LINE_SEPARATOR +
                         istruzioni);
      return;
    }

    for (int i = 1, j = args.length - 1; i < j; i++) {
      String parametro = args[i];
      if (parametro.equalsIgnoreCase(elabora)) {
        isElabora = true;
      }
      else if (parametro.equalsIgnoreCase(memorizza)) {
        isMemorizza = true;
      }
      else {
        System.out.println(parametro + ": opzione non valida\n" + istruzioni);
        return;
      }
    } // for

    if (isElabora || isMemorizza) {

      String nomeArchivio = MyFile.getNameLessExtension(new File(archivio));
      // Checks whether the last two characters of the archive name, without its extension, are
      // digits; for "archivio07.txt" that is "07".
      boolean isFineNumerica = MyString.isDigit(nomeArchivio.substring(
          nomeArchivio.length() - 2));

      // individuazione dei percorsi di sistema
      if (JwsInvisibileCtrl.isJWS) {
          StartUpCtrl startUpCtrl = new StartUpCtrl();
          startUpCtrl.controlliDiStartUpIndividuazionePath();

      }
      else {
          new SystemPath();
      }
      SistemaSet sistemaSet = new SistemaSet();
      boolean checkFileSystem = sistemaSet.controlloDatiSistema();
      if (!checkFileSystem) {
        System.out.println("Errore nella gestione del file system.");
        System.exit(0);
      }
      new PosizioneSet();
      // The machine lock is skipped only when the run has -elabora without -memorizza on a name
      // that ends in digits; that case runs in multitasking mode. In every other case the lock
      // must be taken, or the run stops.
      if (! (isElabora && !isMemorizza && isFineNumerica)) {
        MacchinaSet macchinaSet = new MacchinaSet();
        if (! (macchinaSet.operazioneFileMacchine(MacchinaSet.BATCH, null))) {
          System.out.println(
              "Sono in corso operazioni bloccanti presso un'altra postazione. Impossibile eseguire l'operazione");
          return;
        } // if
        macchinaSet.registraUtente(MacchinaSet.BATCH, null);
      } // if
      else {
        isMultiTasking = true;
      } // else
      new InvisibileCtrl(archivio, isElabora, isMemorizza, isMultiTasking);
    } // if
    else {
      System.out.println("" + istruzioni);
    } // else

  } // main

  /**
   * Aggiorna la barra di avanzamento
   * @param observable Observable
   * @param arg Object
   */
  public void update(Observable observable, Object arg) {

    // Reads progress and state from the shared statoElab rather than from arg.
    int nuovaPercentuale = (int)statoElab.getPercAvanzamento();
    int stato = statoElab.getStato();

    aggiornaAvanzamento(nuovaPercentuale, stato);

  } // metodo update

} // class
