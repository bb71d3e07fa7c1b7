package modelEntity;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import libreria.gerico.GericoConstants;
import libreria.io.SystemPath;

import modelSession.ChiaveStudio;

/**
 * Classe per la gestione del file "macchine" faccio controlli e inserimenti verifico se può lanciare o no del processo
 * winfornitura mi dice chi ha il pannello aperto
 */
public class MacchinaSet implements GericoConstants{
	private boolean transf = false;
	private boolean batch = false;
	private boolean annotazioneBatch = false;
	private boolean annotazioneTransf = false;
	private static String nomemacchina =null;
	private Vector chiaviinuso=null;
	private Vector chiaviAnnotazioni=null;
	
	public static final int DOCUMENTO = 1;
	public static final int ELENCHI = 2;
	public static final int BATCH = 3;
	public static final int TRANSF = 4;
	
	private static final int ANNOTAZIONE = 5;
	private static final int ANNOTAZIONEBATCH = 6;
	private static final int ANNOTAZIONETRANSF = 7;
	
	
	private String [] linea= null;
	private StringTokenizer st = null;
	private String s = null; //variable di appoggio
	private int indice = 0;
	private Vector messaggierrore = new Vector();
	private String chiavestudio = null;
	private String chiaveAnnotazione=null;	
	private String winflag = SystemPath.FILE_SEPARATOR + "winfornitura.flg";
	
/**
 * Costruttore della classe MacchinaSet
 */
	public MacchinaSet() {
		setNomeMacchina();
	}
/**
 * Mi carica le macchine dentro un vector
 */
	private boolean apriFile() {
		try{
			File f=new File(SystemPath.FILE_MACCHINE);
			// An empty or missing file has length 0 and counts as success with nothing loaded,
			// leaving chiaviinuso null.
			if(f.length()>0){
				FileReader file = new FileReader(SystemPath.FILE_MACCHINE);
				BufferedReader buffer = new BufferedReader(file);
				Vector vettore = new Vector();
				String s = buffer.readLine();
				while (s != null){ 
					vettore.addElement(s);
					s = buffer.readLine();
				}
				buffer.close();
				linea = new String [vettore.size()];
				int i = 0;
				Enumeration e = vettore.elements();
				String appo = "";
				while(e.hasMoreElements()){
					appo = (String) e.nextElement();
					linea[i] = appo;
					i++;
				}
				caricaInformazioni();
				return true;
			}else{	// Il file non contiene niente
				return true;
			}
		}catch(FileNotFoundException fnf){
			return false;
		}catch(IOException ioe){
			return false;
		}
	}
/**
 * Scrive su winfornitura la macchina che visualizza il pannello e crea un file winfornitura.flg nel path indicato per
 * non consentire la scelta se si sta operando
 */
	public boolean apriWinFornitura(String path){
		try {
			File f=new File(path + winflag);
			// The flag file acts as a lock per panel folder: only the first machine creates it,
			// others read the holder name from its first line.
			if(!f.exists()){
	            FileWriter w = new FileWriter(f);
	            BufferedWriter bufferWriter = new BufferedWriter(w);
	            
	            bufferWriter.write(nomemacchina);
	            bufferWriter.newLine();
	            bufferWriter.close();
				File file = new File(SystemPath.FILE_WINFORNITURA);
				FileWriter win = new FileWriter(file, true);
				BufferedWriter bufferWin = new BufferedWriter(win);
				// The record is appended, so the file holds one name*path line per open
				// panel.
				bufferWin.write(nomemacchina + "*" + path);
		        bufferWin.newLine();
		        bufferWin.close();
		        return true;
			}else{
				FileReader fileReader = new FileReader(f);
				BufferedReader bufferedReader=new BufferedReader(fileReader);
				String nomeMacchina=bufferedReader.readLine();
				bufferedReader.close();
				messaggierrore.addElement("I");
				messaggierrore.addElement("Visualizzazione pannello archivi in corso presso la postazione "+ nomeMacchina +" o l'utente " + nomeMacchina + " deve riavviare l'applicazione");
				return false;
			}
		} catch (IOException io) {
			messaggierrore.addElement("E");
			messaggierrore.addElement("Impossibile accedere al file " + SystemPath.FILE_WINFORNITURA);
			return false;
		}
	}
/**
 * Verifica se e' in uso l'acquisizione
 */
	private boolean batchTransf(){
		if (batch || transf)
			return true;
		else
			return false;
	}
/**
 * L'annotazione è in uso???
 */
private boolean batchTransfAnnotazione(){
	if (annotazioneBatch || annotazioneTransf)
		return true;
	else
		return false;
}
/**
 * Carico le informazioni
 */
	private void caricaInformazioni(){
		chiaviinuso = new Vector();
		chiaviAnnotazioni= new Vector();
		String s = "";
		for(int i=0;i<linea.length;i++){
			// Each line is split on "*": machine*op for whole-database operations, machine*op*key
			// for a single document, and a lone machine name otherwise.
			st = new StringTokenizer(linea[i],"*");
			//Operazione su tutto il database
			if(st.countTokens()==2){
				st.nextToken();
				s = st.nextToken();
				if(s.equals(String.valueOf(BATCH))){
					batch=true;
					// The first batch or transfer lock found ends the scan, so later lines add no
					// keys and do not set indice.
					break;
				}
				if(s.equals(String.valueOf(TRANSF))){
					transf=true;
					break;
				}
				if(s.equals(String.valueOf(ANNOTAZIONEBATCH))){
					annotazioneBatch=true;
					continue;
				}
				if(s.equals(String.valueOf(ANNOTAZIONETRANSF))){
					annotazioneTransf=true;
					continue;
				}
			}
			//Operazione sul singolo documento
			if(st.countTokens()==3){
				st.nextToken();
				String operazione=st.nextToken();
				
				if(operazione.equals(String.valueOf(DOCUMENTO))){
					s = st.nextToken();
					chiaviinuso.addElement(s);
				}
				if(operazione.equals(String.valueOf(ANNOTAZIONE))){
					s = st.nextToken();
					chiaviAnnotazioni.addElement(s);
				}				
			}
			//Operazione sull'archivio di riferimenti
			if(st.countTokens()==1){
				s = st.nextToken();
				if(nomemacchina.equals(s))
					indice = i;
			}
		}
	}
/**
 * Chiudo l'operazione togliendo dal file macchine
 */
	public boolean chiudiOperazione(){
		try{
			File txt = new File(SystemPath.FILE_MACCHINE);
			FileReader fr = new FileReader(txt);
			BufferedReader br = new BufferedReader(fr);
			File bak = new File(SystemPath.FILE_MACCHINE_BAK);
		    FileWriter file = new FileWriter(bak);
		    BufferedWriter bw = new BufferedWriter(file);
		    String s = br.readLine();
		    while(s!=null){
		    	// Removes every line of this host: the bare host name or lines beginning with
		    	// the host name followed by "*".
		    	if(!s.equals(nomemacchina) && !s.startsWith(nomemacchina + "*")){
		    		bw.write(s);
		    		bw.newLine();
		    	}
		    	s = br.readLine();
		    }
		    br.close();
		    bw.close();
		    
		    // The live file is deleted before the rename; if renameTo fails the machines file is
		    // gone until it is recreated.
		    txt.delete();
		    bak.renameTo(new File(SystemPath.FILE_MACCHINE));
		    
		    return true;
		}catch(IOException ioe){
			messaggierrore.addElement("E");
			messaggierrore.addElement("Impossibile accedere al file " + SystemPath.FILE_MACCHINE);
			return false;
		}
	}
/**
 * Chiude il pannello e cancella dal file winfornitura
 */
	public void chiudiWinFornitura(String path){
		
		//cancello winfornitura.flg dal path della cartella-pannello
		File f=new File(path + winflag);
		f.delete();
		
		try {
			
			//cancello dal file win
			File file = new File(SystemPath.FILE_WINFORNITURA);
			File fileBak = new File(SystemPath.FILE_WINFORNITURA_BAK);
			if(file.exists()){
				FileWriter w=new FileWriter(fileBak);
				BufferedWriter bw=new BufferedWriter(w);
				FileReader fr=new FileReader(file);
				BufferedReader br=new BufferedReader(fr);
				String nome=br.readLine();
				while(nome!=null){
					// Matching lines are skipped by reading the next one; two consecutive matches
					// let the second be written. Lines are written without newline, so surviving
					// entries are concatenated.
					if(nome.startsWith(nomemacchina)){
						nome=br.readLine();
						if(nome==null) break;
					}
					bw.write(nome);
					nome=br.readLine();
				}
				br.close();
				bw.close();
				
				file.delete();
				fileBak.renameTo(new File(SystemPath.FILE_WINFORNITURA));
				
				//se il file winfornitura e' rimasto vuoto lo cancello
				File fdelete = new File(SystemPath.FILE_WINFORNITURA);
				// An empty file means no machine still has the panel open, so it is removed.
				if(fdelete.length()==0)
					fdelete.delete();
			
				return ;
			}
		}catch (FileNotFoundException fnf) {
			messaggierrore.addElement("E");
			messaggierrore.addElement("Impossibile trovare il file " + SystemPath.FILE_WINFORNITURA);
		} catch (IOException io) {
			messaggierrore.addElement("E");
			messaggierrore.addElement("Impossibile accedere al file " + SystemPath.FILE_WINFORNITURA);
		} 
	}
/**
 * Controlla se ci sono documenti in uso
 */
	private boolean controlloBloccante(){
		if(chiaviinuso!= null && chiaviinuso.size() != 0)
			return true;
		else
			return false;
	}
/**
 * Controlla se l'annotazione E' BLOCCANTE
 */
	private boolean controlloBloccanteAnnotazione(){
		if(chiaviAnnotazioni!= null && chiaviAnnotazioni.size() != 0)
			return true;
		else
			return false;
	}
/**
 * Controllo winfornitura e cancello i files
 */
	public boolean controlloWinFornitura(){
		try {
			File file = new File(SystemPath.FILE_WINFORNITURA);
			File fileBak = new File(SystemPath.FILE_WINFORNITURA_BAK);
			
			if(file.exists()){
				FileWriter w=new FileWriter(fileBak);
				BufferedWriter bw=new BufferedWriter(w);
				FileReader fr=new FileReader(file);
				BufferedReader br=new BufferedReader(fr);
				
				String nome=br.readLine();
				while(nome!=null){
					if(nome.startsWith(nomemacchina)){
						StringTokenizer st=new StringTokenizer(nome, "*");
						st.nextToken();
						// The second token is the panel path written by apriWinFornitura as
						// name*path; its flag file is removed so the panel can be reopened.
						File f=new File(st.nextToken() + winflag);
						f.delete();
						
						nome=br.readLine();
						if(nome==null) break;
					}
					bw.write(nome);
					nome=br.readLine();
				}
				br.close();
				bw.close();
				file.delete();
				fileBak.renameTo(new File(SystemPath.FILE_WINFORNITURA));
				
				//se il file winfornitura e' rimasto vuoto lo cancello
				File fdelete = new File(SystemPath.FILE_WINFORNITURA);
				if(fdelete.length()==0)
					fdelete.delete();
				
				return true;
			}
		} catch (FileNotFoundException fnf) {
			messaggierrore.addElement("E");
			messaggierrore.addElement("Impossibile trovare il file " + SystemPath.FILE_WINFORNITURA);
			return false;
		} catch (IOException io) {
			messaggierrore.addElement("E");
			messaggierrore.addElement("Impossibile accedere al file " + SystemPath.FILE_WINFORNITURA);
			return false;
		} 

		// Also reached when the winfornitura file does not exist, which counts as nothing to
		// clean.
		return true;
	}
/**
 * Restituisco il messaggio di errore se esistono
 */
	public java.util.Vector getMessaggiErrore(){
		return messaggierrore;
	}
/**
 * Restituisce false se la key e' contenuta nella chiave dell'annotazione
 */
	private boolean isAnnotazioneLibera(String key) {
		if ((chiaveAnnotazione.indexOf(key))!=-1)
			return false;
		else
			return true;
	}
/**
 * Restituisce false se il documento e' gia' in uso
 */
	private boolean isDocumentoLibero(String key) {
		if((chiaviinuso.indexOf(key))!=-1)
			return false;
		else
			return true;
	}
/**
 * Operazione dei vari file macchine
 */
	public boolean operazioneFileMacchine(int operazione, ChiaveStudio key){
		if(key!=null)
			setChiaveDocumento(key);
		File f=new File(SystemPath.FILE_MACCHINE);
		// With an empty file no other machine holds anything, so every operation is allowed
		// without parsing.
		if(f.length()==0)
			return true;
		if(!apriFile()){
			messaggierrore.addElement("E");
			messaggierrore.addElement("Base informativa danneggiata. Reinstallare il pacchetto.");
			return false;
		}
		// A whole-database acquisition or transfer on any line blocks every operation, including
		// ELENCHI.
		if(batchTransf()){
			messaggierrore.addElement("I");
			if(batch)
				messaggierrore.addElement("Acquisizione in corso presso un'altra postazione");
			else
				messaggierrore.addElement("Trasferimento in corso presso un'altra postazione");
			return false;
		}
		if (operazione==DOCUMENTO && key!= null){
			if (!isDocumentoLibero(chiavestudio)){
				messaggierrore.addElement("I");
				messaggierrore.addElement("Documento gia' in uso");
				return false;
			}
		}
		if(operazione==ELENCHI)
			return true;
		// BATCH and TRANSF are refused while any single document is in use.
		if(operazione==BATCH){
			if(controlloBloccante()){
				messaggierrore.addElement("I");
				messaggierrore.addElement("Impossibile eseguire archivi esterni. Operazione in corso presso un'altra postazione");
				return false;
			}
		}
		if(operazione==TRANSF){
			if(controlloBloccante()){
				messaggierrore.addElement("I");
				messaggierrore.addElement("Impossibile eseguire archivi esterni. Operazione in corso presso un'altra postazione");
				return false;
			}
		}
		return true;
	}
/**
 * registrazione dell'utente
 */
	public boolean registraUtente(int operazione, ChiaveStudio key){
		String nuovaoperazione = "";
		if(operazioneFileMacchine(operazione, key)){
			// Only DOCUMENTO (1) stores the document key; with a null key chiavestudio stays null
			// and "null" is written.
			if(operazione<2)
				nuovaoperazione = nomemacchina + "*" + operazione + "*" + chiavestudio+"*";
			else	
				nuovaoperazione = nomemacchina + "*" + operazione + "*";
			try {
				// Appends, unlike the other accesses.
				FileWriter file = new FileWriter(SystemPath.FILE_MACCHINE, true);
				BufferedWriter bw = new BufferedWriter(file);
				bw.write(nuovaoperazione);
		        bw.newLine();
		        bw.close();
		        return true;
			} catch (IOException ioe) {
				messaggierrore.addElement("E");
				messaggierrore.addElement("Impossibile accedere al file " + SystemPath.FILE_MACCHINE);
				return false;
			}
		}else{
			return false;
		}
	}
/**
 * setChiaveDocumento
 */
	private void setChiaveDocumento(ChiaveStudio key){
		// Fields are concatenated with no separator, so different field values can yield the same
		// key.
		chiavestudio = String.valueOf(key.getCodiceStudio()) + key.getCodiceFiscale() + key.getCodiceAttivita() + key.getProgressivo() + key.getAnno();
	}
/**
 * Mi prende il nome della macchina
 */
	private static void setNomeMacchina(){
		try {
			InetAddress ia = InetAddress.getLocalHost();
			nomemacchina = ia.getHostName();
		} catch (UnknownHostException uhe) {
			// Fallback keeps nomemacchina non-null, since startsWith and equals calls on it would
			// otherwise throw.
			nomemacchina = "LocalHost";
		}
	}

}
