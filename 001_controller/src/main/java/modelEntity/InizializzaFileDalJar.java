package modelEntity;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Vector;

import common.MetodiUtili;

import libreria.io.LettoreRisorse;
import libreria.io.SystemPath;

public class InizializzaFileDalJar extends SistemaSet{
	String [] listaNomiFileDirDati = {
			"installati.txt"
	};
 	
 	String [] listaNomiFileDaCreare = {
 			SystemPath.FILE_TRACE,
 			SystemPath.FILE_TRACE_CORRETTIVO,
 			SystemPath.FILE_MACCHINE,
 			SystemPath.FILE_UTENTI,
			SystemPath.FILE_RECOVERY,
			SystemPath.FILE_RECOVERY_BAK
			};

 	String [] listaNomiFileDirGuida= {
			"guida/generale/studi/home.htm",
			"guida/generale/introduzione/introduzione.htm",
			"guida/generale/requisit/requisiti.htm",
 			"guida/generale/normativ/normativa.htm",
			"guida/generale/guidaope/overview.htm",
 			"guida/generale/guidaope/guida1_main.htm",
 			"guida/generale/guidaope/guida2.htm",
			"guida/generale/guidaope/guida2_left.htm",
            "guida/generale/guidaope/guida2_main.htm",
            "guida/generale/guidaope/guidaoperativa_top.htm",
			"guida/generale/guidaope/assistenza_main.htm",
			"guida/generale/images/ico_nuova.gif",
            "guida/generale/images/ico_apri.gif",
            "guida/generale/images/ico_chiudi.gif",
            "guida/generale/images/ico_salva.gif",
            "guida/generale/images/ico_stampa.gif",
            "guida/generale/images/ico_appstudio.gif",
            "guida/generale/images/ico_posizio.gif",
            "guida/generale/images/ico_visualizza.gif",
            "guida/generale/images/ico_aiuto.gif",
            "guida/generale/images/top.gif",
            "guida/generale/images/home2.gif",
            "guida/generale/images/tasto.gif"
            };
			

	private  boolean verificaPresenzaFileSuHd (String nomeFile) {
 		File myFile = new File(nomeFile);
 		boolean esisteIlFile = (myFile.exists());
 		return esisteIlFile; 		
 	}

	/**
	 * Copia un file dal jar al disco fisico
	 * @param pathNelJar path nel jar
	 * @param nomeFile	 nome del file da copiare
	 */
 	private  void copiaDaJarADisco (String pathNelJar, String nomeFile) {
	      try {
	    	  LettoreRisorse lettoreRisorse  = new LettoreRisorse();
	    	  InputStream finput  = lettoreRisorse.creaInputStreamDaJar(pathNelJar + nomeFile);
	    	  // The destination is always under GERICO_SISTEMA plus the relative name, whatever
	    	  // pathNelJar was, so nested names like "guida/generale/..." need their folders to
	    	  // exist first.
	    	  File outputFile = new File(SystemPath.GERICO_SISTEMA + nomeFile);  	  
	 	      OutputStream foutput = new BufferedOutputStream (new FileOutputStream(outputFile));
	 	      byte[] buffer = new byte[512000];
	 	      int bytes_letti = 0;
	 	      // Stops on a read of 0 or -1; each pass writes only the bytes actually read, so the
	 	      // last partial chunk is not padded.
	 	      while ((bytes_letti = finput.read(buffer)) > 0) {
	 	    	  foutput.write(buffer, 0, bytes_letti);
	 	      }
	 	      finput.close();
	 	      foutput.close();
	      } 
	      catch(NullPointerException ne){
	    	  // A null stream from the jar reader surfaces here as a NullPointerException, so a
	    	  // missing resource is logged and skipped instead of aborting the remaining copies.
	    	  System.err.println("NullPointer in copiaDaJar a disco finput = null " + "nel caricamento di " + pathNelJar.concat(nomeFile));
	    	  ne.printStackTrace();
	      }
	      catch (IOException e) {
	    	  e.printStackTrace();
	      }	      
 	}
	
 	/**
	 * allinea le risorse tra disco e jar
	 *
	 */
 	public void allinea () {
  		// Data files are copied every time, overwriting what is on disk; only the mandatory files
  		// in verificaECrea are created just when absent.
  		allineaRisorseDaJar(listaNomiFileDirDati, SystemPath.GERICO_DATI);
  		verificaECrea();
 		// Must run before the guide files are copied: copiaDaJarADisco writes into guida/generale
 		// subfolders and FileOutputStream fails if they are missing.
 		creaCartellePerGuida();
  		allineaRisorseDaJar(listaNomiFileDirGuida, SystemPath.GERICO_RISORSE);
  		allineaGuidaStudi();
    }

	/**
	 * Istruzioni per la compilazione e pagine della guida di ogni studio installato: cluster,
	 * indici di coerenza e di normalita' e, per gli studi che ne hanno una, territorialita'.
	 */
 	private void allineaGuidaStudi() {
 		copiaDaJarADisco(SystemPath.GERICO_RISORSE, "guida/generale/istruzioni.htm");
 		LettoreRisorse lettoreRisorse = new LettoreRisorse();
 		Vector studi = MetodiUtili.leggiFile(SystemPath.GERICO_DATI + "installati.txt");
 		String[] pagine = { "cluster.htm", "indici.htm", "indici_ne.htm", "territor.htm" };
 		for (int i = 0; i < studi.size(); i++) {
 			String cartella = "guida/" + ((String) studi.elementAt(i)).trim().toLowerCase() + "/";
 			super.controlloDirectory(new File(SystemPath.GERICO_SISTEMA + cartella));
 			for (int j = 0; j < pagine.length; j++)
 				if (lettoreRisorse.leggiUrlDaJar(SystemPath.GERICO_RISORSE + cartella + pagine[j]) != null)
 					copiaDaJarADisco(SystemPath.GERICO_RISORSE, cartella + pagine[j]);
 		}
 	}

	/**
	 * verifica presenza file File;
	 *
	 */
 	private void verificaECrea () {
 		String nomefile = "";
 		for (int i = 0 ; i < listaNomiFileDaCreare.length ; i++) {
 			nomefile = listaNomiFileDaCreare[i];
 			// Existence is checked on the name as given, so a relative constant is resolved
 			// against the working directory.
 			if (!verificaPresenzaFileSuHd(nomefile))		
 				super.creaFileObbligatorio(nomefile);		
 		}
 	}

 	/**
	 * verifica File allineamento risorse guida;
	 *
	 */
	private void verificaAllineaGuida () {
 		String nomefile = "";
 		for (int i = 0 ; i < listaNomiFileDirGuida.length ; i++) {
 			nomefile = listaNomiFileDirGuida[i];
 			if (!verificaPresenzaFileSuHd(nomefile))		
 				copiaDaJarADisco(SystemPath.GERICO_RISORSE, nomefile);
 		}
 	}

   	/**
  	 * allinea le risorse tra disco e jar
  	 *
  	 */
 	private void allineaRisorseDaJar(String[] listaNomiFile, String path) {
 		String nomefile = "";
 		for (int i = 0 ; i < listaNomiFile.length ; i++) {
 			nomefile = listaNomiFile[i];
 			copiaDaJarADisco( path, nomefile);
 		}
 	}

   	 
 	public void copyFile(File sfile, File dfile) throws Exception {
 		FileChannel source	= new FileInputStream(sfile).getChannel();
		FileChannel dest	= new FileOutputStream(dfile).getChannel();
		// A single transferTo call may move fewer than size() bytes on some platforms; the return
		// value is not checked.
		source.transferTo(0,source.size(),dest);
		source.close();
		dest.close();			
 	}
 	
 	public void copyWithByteBuffer(String src, String dst) throws Exception {
 		FileChannel in = null; // canale di input
 		FileChannel out = null; // canale di output
 		// The buffer only bounds each read; any file size is copied in 4096-byte chunks.
 		int BUF_SIZE = 4096;
 		try {
 			// canale sul file di origine
 			in = new FileInputStream(src).getChannel();
 			// canale sul file di destinazione
 			out = new FileOutputStream(dst).getChannel();
 			// allocazione di un ByteBuffer di capienza BUF_SIZE
 			ByteBuffer buf = ByteBuffer.allocate(BUF_SIZE);
 			// legge il contenuto del file fino a che giunge alla fine del file
 			// stesso
 			while (in.read(buf)!=-1) {
 				// prepara il ByteBuffer per la scrittura. I dati sono
 				// copiati dalla prima posizione fino a quella corrente
 				buf.flip();
 				// scrive il contenuto del ByteBuffer nel canale di output
 				out.write(buf);
 				// elimina i dati dal ByteBuffer e prepara il buffer per la
 				// successiva lettura dal canale di input
 				buf.clear();
 			}
 		}
 		finally{
 			// Nested finally so the output channel is closed even if closing the input throws.
 			try{ // chiusura dei canali
 				if(in != null){
 					in.close();
 				}
 			} 
 			finally{ if( out != null ) {
 				out.close();
 				}
 			}
 		} 
 	}
 
 	/**
 	 * creaCartellePerGuida -> creo se mancano le cartelle per la guida
 	 */
 	private void creaCartellePerGuida() {
 		String path=SystemPath.GERICO_SISTEMA;
 		// With FILE_SEPARATOR "/", pathGen ends in "guida/generale/", and the subfolders below
 		// mirror the directories in listaNomiFileDirGuida.
 		String pathGen=path + "guida" + SystemPath.FILE_SEPARATOR + "generale"+SystemPath.FILE_SEPARATOR;
 		super.controlloDirectory(new File(path+"guida"));
 		super.controlloDirectory(new File(path+"guida"+SystemPath.FILE_SEPARATOR+"generale"));
 		
 		super.controlloDirectory(new File(pathGen+"studi"));
 		super.controlloDirectory(new File(pathGen+"introduzione"));
 		super.controlloDirectory(new File(pathGen+"requisit"));
 		super.controlloDirectory(new File(pathGen+"normativ"));
 		super.controlloDirectory(new File(pathGen+"guidaope"));
 		super.controlloDirectory(new File(pathGen+"images"));
 	}

 	private void creaGerinvBat() {
 		// Classpath entries are separated by ";", the Windows form, and %1 %2 %3 pass the first
 		// three batch arguments through.
 		String contenuto= "java -mx256m " +
 				  "-cp .;activation.jar;jaxb-api.jar;jaxb-impl.jar;jsr173_1.0_api.jar;risorse2010.jar;libreriag2010.jar;motoreg2010.jar;gerico2010.jar " +
 				  "controller.InvisibileCtrl " +
 				  "gericoinvisibile %1 %2 %3";
 		
 		File fileBat=new File(SystemPath.PATH_INIZIALE+"gerinv.bat");
			try {
				FileWriter fw=new FileWriter(fileBat);
				fw.write(contenuto);
				fw.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
 		
 	}

}
