/*
 * Implements a conditional rule: a "then" control is checked only when an "if" control passes, and
 * a failure is reported as an Italian message chosen by a numeric error code. The constructor
 * parses one spec line into three things: the models this rule watches, the two sub-controls
 * (built through GericoControllo.getIstanza), and the error code with its positional message
 * fields. verifica runs gc_If, then gc_Then only when gc_If passes, and on failure calls
 * creaMessaggioErrore. That method reads codErrore and the String[] entries of campiMsg by index.
 * So the constructor must have filled both with as many entries as the chosen code reads before a
 * failing verifica. Several codes also read comparison values back from the sub-controls, so those
 * codes require gc_If or gc_Then to be of a specific control class.
 */
package controlli;

import beansModel.GericoModel;
import beansModel.NonCoerenzaException;

import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Relies on state inherited from GericoControllo that is not declared here: codErrore, campiMsg,
 * messaggio, esito and nomeQuadro, plus addModel and getIstanza.
 */
public class ControlloCondizionato extends GericoControllo {

	/**
	 * Evaluated first on every verifica call; its outcome alone decides whether gc_Then runs.
	 * Codes 917, 918, 923, 924, 926 and 928 also cast it to read its comparison value into the
	 * message text.
	 */
	protected GericoControllo gc_If;
	/**
	 * Evaluated only after gc_If passes, and its outcome becomes this rule's outcome. When it is
	 * itself a conditional control, it supplies the error code and message fields at construction.
	 * Codes 917, 918 and 941 cast it to read its comparison value.
	 */
	protected GericoControllo gc_Then;
	private int thisCodErrore;
	private Vector thisCampiMsg;

	/**
	 * Leaves both sub-controls unset. verifica dereferences them, so they must be assigned before
	 * verifica is called on an instance built this way.
	 */
	ControlloCondizionato(){}


	/**
	 * Parses a "^"-separated spec. Example: "T*A*B^ifspec^thenspec^105&F1&F2" adds the models
	 * stored under keys A and B, builds gc_If from "ifspec" and gc_Then from "thenspec", sets
	 * codErrore to 105 and fills campiMsg with {"F1"} then {"F2"}.
	 */
	ControlloCondizionato(String spec_line,
			Hashtable componentiModel,
			String nomeQuadro) throws NonCoerenzaException {
		// Set before anything else because it is passed to both sub-controls through getIstanza.
		this.nomeQuadro=nomeQuadro;
		// Top-level sections in order: model header, if spec, then spec, error section. Each
		// nextToken call below consumes exactly one section, so the order of the calls matters.
		StringTokenizer strTok=new StringTokenizer (spec_line,"^");
		StringTokenizer strTok2=new StringTokenizer (strTok.nextToken(),"*");
		// The first "*" token of the header is skipped; only the tokens after it are treated as
		// model keys.
		strTok2.nextToken();
		while (strTok2.hasMoreTokens()){
			// Each key is looked up in componentiModel and cast to GericoModel. A key absent from
			// the table gives null, which is passed to addModel as is.
			this.addModel(((GericoModel)componentiModel.get(strTok2.nextToken())));
		}

		String spec_if=strTok.nextToken();
		// The sub-control is built from a two-element array: its own spec followed by the quadro
		// name.
		gc_If=GericoControllo.getIstanza(new String[]{spec_if,this.nomeQuadro},componentiModel);
		String spec_then=strTok.nextToken();
		// A then spec starting with "C2" absorbs every remaining "^" section, rejoined with "^",
		// so the nested spec keeps its own if, then and error sections intact. In that case no
		// error section is left here for this rule.
		if (spec_then.startsWith("C2"))			
			while (strTok.hasMoreTokens())
				spec_then=spec_then+"^"+strTok.nextToken();
		// Built after the optional rejoin, so a nested spec reaches getIstanza whole.
		gc_Then=GericoControllo.getIstanza(new String[]{spec_then,this.nomeQuadro},componentiModel);
		// Any exception in this block, such as a missing error section, a missing "&" part or a
		// non-numeric code, is swallowed. The rule keeps whatever was assigned before the failure,
		// for example a parsed code with only some of its entries.
		try {
			// A simple "then" control takes error code and message fields from the spec,
			// a nested conditional control supplies its own.
			if(!(gc_Then instanceof ControlloCondizionato ||gc_Then instanceof ControlloCondizionatoSingoloQM)){
				// Only the text before the first "%" of the error section is used; anything after
				// it is ignored here.
				strTok=new StringTokenizer (strTok.nextToken(),"%");
				strTok2=new StringTokenizer (strTok.nextToken(),"&");
				// The first "&" part must be an integer. For "105&F1&F2" this gives 105, and
				// parsing then continues with "F1" and "F2".
				codErrore=Integer.parseInt(strTok2.nextToken());
				while (strTok2.hasMoreTokens()){
					// Each further "&" part becomes one entry, split on "*" into a list of names.
					// For example "A*B*C" gives {"A","B","C"} and "F1" gives {"F1"}.
					StringTokenizer strTok3=new StringTokenizer(strTok2.nextToken(),"*");
					String[] campiMsg=new String[strTok3.countTokens()];
					int size=campiMsg.length;
					for (int j=0; j<size; j++){
						campiMsg[j]=strTok3.nextToken();
					}
					// Entries are appended in spec order, which matters because
					// creaMessaggioErrore reads them only by position (entry 0, entry 1, and so
					// on).
					this.campiMsg.addElement(campiMsg);
				}
				// Returning here keeps the parsed code and fields from being overwritten by the
				// copy from gc_Then below.
				return;
			}
			// A nested conditional already parsed its own error section, so this rule reports the
			// same code and message fields as its inner rule.
			codErrore=gc_Then.getCodErrore();
			campiMsg=gc_Then.getCampiErrati_Msg();
		} catch (Exception e){}
	}

	/**
	 * Builds messaggio from codErrore by selecting one of many fixed Italian templates. Most
	 * templates insert names from campiMsg by position: usually element 0 of an entry, or the
	 * whole entry joined with ", ". A code with too few entries makes elementAt throw
	 * ArrayIndexOutOfBoundsException, and an unlisted code leaves the message empty.
	 */
	@Override
	protected void creaMessaggioErrore(){
		// Stays empty when no code matches, so messaggio becomes "" for unknown codes.
		StringBuffer appo=new StringBuffer();
		// Needs two entries, whose first names are the two ends of a range: "from entry 0 to entry
		// 1".
		if (codErrore==105){
			String[] campi1=(String[])campiMsg.elementAt(0);
			String[] campi2=(String[])campiMsg.elementAt(1);
			appo.append("-- Almeno uno dei campi da ").append(campi1[0])
			.append(" a ").append(campi2[0]).append(" deve essere presente.");
		} else if (codErrore==106){
			// Code 106 uses only the first name of entries 0 and 1; any extra names in those
			// entries are ignored.
			String[] campo1=(String[])campiMsg.elementAt(0);
			String[] campo2=(String[])campiMsg.elementAt(1);
			appo.append("-- In presenza del campo ").append(campo1[0]).append(", il campo ");
			appo.append(campo2[0]).append("  deve essere presente. ");
		} else if (codErrore==107){
				// Code 107 needs three entries: one triggering field, then the two ends of a
				// range.
				String[] campo1=(String[])campiMsg.elementAt(0);
				String[] campo2=(String[])campiMsg.elementAt(1);
				String[] campo3=(String[])campiMsg.elementAt(2);
				appo.append("-- In presenza del campo ").append(campo1[0]).append(",  almeno uno dei campi da ");
				appo.append(campo2[0]).append(" a ").append(campo3[0]).append(" deve essere presente.");
		} else if (codErrore==109){
			// Codes 109, 130, 301, 216 and 218 print fixed text and read no entries, so they work
			// even when campiMsg is empty.
			appo.append("-- Inserire l'anno di iscrizione ad albi professionali o, se non iscritto, l'anno inizio attivita'. "); 
		} else 	if (codErrore==113){
			String[] campo=(String[])campiMsg.elementAt(0);
			appo.append("-- In presenza del campo ").append(campo[0]);
			appo.append(" il campo Comune deve essere presente."); 	 		
		} else if (codErrore==114){
			String[] campo1=(String[])campiMsg.elementAt(0);
			String[] campi2=(String[])campiMsg.elementAt(1);
			appo.append("-- In presenza del campo ").append(campo1[0]).append(" almeno uno dei campi ").append(campi2[0]);
			// Joining pattern used throughout: the first name, then ", " before each further one.
			// For example {"A","B","C"} gives "A, B, C", and a one-name entry prints just that
			// name.
			for (int i=1; i<campi2.length; i++)
				appo.append(", ").append(campi2[i]);
			appo.append(" deve essere presente.");
		} else if (codErrore==115){
			String[] campo1=(String[])campiMsg.elementAt(0);
			String[] campo2=(String[])campiMsg.elementAt(1);
			appo.append("-- In presenza del campo ").append(campo1[0]); 
			appo.append(" il suo valore deve essere diverso da quello del campo ").append(campo2[0]).append(".");
		} else if (codErrore==116){
			String[] campo1=(String[])campiMsg.elementAt(0);
			String[] campi2=(String[])campiMsg.elementAt(1);
			appo.append("-- In presenza del campo ").append(campo1[0]); 
			appo.append(" il suo valore deve essere diverso da quello dei campi ").append(campi2[0]);
			for (int i=1; i<campi2.length; i++)
				appo.append(", ").append(campi2[i]);
			appo.append(".");			
		} else if (codErrore==119){
			// Code 119 treats both entries as full lists, each printed with the ", " join.
			String[] campi1=(String[])campiMsg.elementAt(0);
			String[] campi2=(String[])campiMsg.elementAt(1);
			appo.append("-- In presenza di almeno un campo tra ").append(campi1[0]);
			for (int i=1; i<campi1.length; i++)
				appo.append(", ").append(campi1[i]);			
			appo.append(" deve essere presente almeno un campo tra ").append(campi2[0]);
			for (int i=1; i<campi2.length; i++)
				appo.append(", ").append(campi2[i]);
			appo.append(".");			
		} else if (codErrore==124){
			String[] campo1=(String[])campiMsg.elementAt(0);
			String[] campo2=(String[])campiMsg.elementAt(1);
			String[] campo3=(String[])campiMsg.elementAt(2);
			appo.append("-- In presenza del campo ").append(campo1[0]).append(" la somma delle percentuali dei campi da ");
			appo.append(campo2[0]).append(" a ").append(campo3[0]).append(" deve essere uguale a 100.");
		} else if (codErrore==125){
			String[] campo1=(String[])campiMsg.elementAt(0);
			String[] campo2=(String[])campiMsg.elementAt(1);
			appo.append("-- In assenza del campo ").append(campo1[0]).append(" il campo ").append(campo2[0]);
			appo.append(" non puo' essere presente.");
		}else if (codErrore==126){
			String[] campo1=(String[])campiMsg.elementAt(0);
			String[] campo2=(String[])campiMsg.elementAt(1);
			appo.append("-- Incongruenza tra  il campo ").append(campo1[0]).append(" e la presenza del campo ");
			appo.append(campo2[0]).append(".");
		}else if (codErrore==127){
			String[] campi1=(String[])campiMsg.elementAt(0);
			// Code 127 uses a single entry listing all the fields.
			appo.append("-- Incongruenza tra  Codice Fiscale e presenza dei campi ").append(campi1[0]);
			for (int i=1; i<campi1.length; i++)
				appo.append(", ").append(campi1[i]);			
			appo.append(".");			
		}else if (codErrore==128){
			String[] campi1=(String[])campiMsg.elementAt(0);
			appo.append("-- Incongruenza tra Codice Fiscale e presenza del campo ").append(campi1[0]).append(".");			
		}else if (codErrore==129){
			String[] campo1=(String[])campiMsg.elementAt(0);
			String[] campo2=(String[])campiMsg.elementAt(1);
			String[] campo3=(String[])campiMsg.elementAt(2);
			appo.append("-- Incongruenza tra  il campo ").append(campo1[0]).append(" e la presenza dei campi da ");
			appo.append(campo2[0]).append(" a ").append(campo3[0]).append(".");
		}
		else if (codErrore==130){
			appo.append("-- Incongruenza tra il campo Omocodice CAF e presenza di Codice Fiscale CAF (Asseverazione).");
		}
		else if (codErrore==301){
			appo.append("-- Incongruenza tra il campo Omocodice CAF e presenza di Codice Fiscale CAF (Attestazione).");
		}
		else if (codErrore==131){
			String[] campi1=(String[])campiMsg.elementAt(0);
			String[] campo2=(String[])campiMsg.elementAt(1);
			appo.append("-- In presenza di almeno un campo tra ").append(campi1[0]);
			for (int i=1; i<campi1.length; i++)
				appo.append(", ").append(campi1[i]);
			appo.append(" deve essere presente il campo ").append(campo2[0]).append(".");
		}
		else if (codErrore==132){
			// Code 132 needs four entries: entries 0 and 1 are range ends, while entries 2 and 3
			// are full lists.
			String[] campo1=(String[])campiMsg.elementAt(0);
			String[] campo2=(String[])campiMsg.elementAt(1);
			String[] campi3=(String[])campiMsg.elementAt(2);
			String[] campi4=(String[])campiMsg.elementAt(3);
			appo.append("-- In presenza di almeno un campo da ").append(campo1[0]).append(" a ").append(campo2[0]);
			appo.append(" (Conto Proprio e Conto Terzi) o almeno un campo tra ").append(campi3[0]);
			for (int i=1; i<campi3.length; i++)
				appo.append(", ").append(campi3[i]);
			appo.append(" deve essere presente almeno un campo tra ").append(campi4[0]);
			for (int i=1; i<campi4.length; i++)
				appo.append(", ").append(campi4[i]);
			appo.append(".");
		}
		else if (codErrore==133){
			String[] campo=(String[])campiMsg.elementAt(0);
			appo.append("-- Per il Codice Fiscale inserito il campo ").append(campo[0]).append(" deve essere presente.");
		}
		else if (codErrore==134){
			String[] campo=(String[])campiMsg.elementAt(0);
			appo.append("-- Per il Codice Fiscale inserito il campo ").append(campo[0]).append(" deve essere maggiore o uguale a 1900.");
		}
		else if (codErrore==135){
			String[] campo=(String[])campiMsg.elementAt(0);
			// Entry 1 here holds a printed upper bound, not a field name; the text is inserted as
			// written in the spec.
			String[] valore=(String[])campiMsg.elementAt(1);
			appo.append("-- Per il Codice Fiscale inserito il campo ").append(campo[0]);
			appo.append(" deve essere maggiore di 0 e minore o uguale a ").append(valore[0]).append(".");			
		}
		else if (codErrore==138){
			String[] campo1=(String[])campiMsg.elementAt(0);
			String[] campo2=(String[])campiMsg.elementAt(1);
			// Code 138 puts two field names in entries 0 and 1 and the two range bounds in entries
			// 2 and 3.
			String[] valore1=(String[])campiMsg.elementAt(2);
			String[] valore2=(String[])campiMsg.elementAt(3);
			appo.append("-- In presenza del campo ").append(campo1[0]).append(" il campo ").append(campo2[0]);
			appo.append(" deve essere compreso tra ").append(valore1[0]).append(" e ");
			appo.append(valore2[0]).append(".");
		}
		else if (codErrore==141){
			String[] campo1=(String[])campiMsg.elementAt(0);
			String[] campo2=(String[])campiMsg.elementAt(1);
			String[] campo3=(String[])campiMsg.elementAt(2);
			String[] campo4=(String[])campiMsg.elementAt(3);
			appo.append("-- Se la somma delle percentuali dei campi  ").append(campo1[0]);
			appo.append(" e' diversa da 100, allora deve essere presente almeno un campo da ");
			appo.append(campo2[0]).append(" a ").append(campo3[0]).append(" e ").append(campo4[0]).append(".");								
		}
		else if (codErrore==142){
			// Code 142 chooses its wording by entry count. Two entries compare the field against
			// entry 0 times 100, while three entries use entry 2 as a literal limit. Any other
			// count appends nothing, so the message is empty.
			if (campiMsg.size()==2){
				String[] campo1=(String[])campiMsg.elementAt(0);
				String[] campo2=(String[])campiMsg.elementAt(1);
				appo.append("-- In presenza del campo ").append(campo1[0]).append(", il campo ").append(campo2[0]);
				appo.append(" deve essere presente e il suo valore deve essere minore o uguale al campo ").append(campo1[0]);
				appo.append(", moltiplicato per 100.");			
			}
			if (campiMsg.size()==3){
				String[] campo1=(String[])campiMsg.elementAt(0);
				String[] campo2=(String[])campiMsg.elementAt(1);
				String[] valore=(String[])campiMsg.elementAt(2);
				appo.append("-- In presenza del campo ").append(campo1[0]).append(" il campo ").append(campo2[0]);
				appo.append(" deve essere presente e il suo valore deve essere minore o uguale a ").append(valore[0]).append(".");
			}
		}
		else if (codErrore==145){
			String[] campo1=(String[])campiMsg.elementAt(0);
			String[] campo2=(String[])campiMsg.elementAt(1);
			String[] campo3=(String[])campiMsg.elementAt(2);
			appo.append("-- In presenza di almeno un campo da ").append(campo1[0]).append(" a ");
			appo.append(campo2[0]).append(" deve essere presente il campo ").append(campo3[0]).append(".");			
		}
		else if (codErrore==146){				
			String[] campi=(String[])campiMsg.elementAt(0);
			appo.append("-- In presenza del Posteggio i campi ").append(campi[0]);
			for (int i=1; i<campi.length; i++){
				appo.append(", ").append(campi[i]);
			}
			appo.append(" devono essere presenti. ");
		}
		else if (codErrore==147){
			String[] campo1=(String[])campiMsg.elementAt(0);
			appo.append("-- In presenza dell'Unita' Locale dev'essere presente il campo ").append(campo1[0]).append(".");
		}
		else if (codErrore==149){
			String[] campo1=(String[])campiMsg.elementAt(0);
			appo.append("-- In presenza della Struttura Territoriale dev'essere presente il campo ").append(campo1[0]).append(".");
		}
		else if (codErrore==152) {
			String[] campo1=(String[])campiMsg.elementAt(0);
			String[] campi2=(String[])campiMsg.elementAt(1);
			appo.append("-- In presenza del campo ").append(campo1[0]).append(" deve essere indicato almeno un campo tra ").append(campi2[0]);
			for (int i=1; i<campi2.length; i++)
				appo.append(", ").append(campi2[i]);
			appo.append(" - Numero delle Prestazioni a forfait.");
		}						
		else if (codErrore==153) {
			String[] campo=(String[])campiMsg.elementAt(0);
			appo.append("-- Incongruenza tra Attivita' di Impresa e presenza del campo ").append(campo[0]).append(" .");
		}
		else if (codErrore==154) {				
			String[] campi=(String[])campiMsg.elementAt(0);
			appo.append("-- Incongruenza tra Attivita' di Lavoro Autonomo e presenza dei campi ").append(campi[0]);
			for (int i=1; i<campi.length; i++)
				appo.append(", ").append(campi[i]);
			appo.append(".");
		}
		else if (codErrore==158){
			String[] campo1=(String[])campiMsg.elementAt(0);
			String[] campo2=(String[])campiMsg.elementAt(1);
			String[] campo3=(String[])campiMsg.elementAt(2);
			appo.append("-- Se la somma delle percentuali dei campi ").append(campo1[0]); 
			appo.append(" e' diversa da 100, allora deve essere presente almeno un campo da ");
			appo.append(campo2[0]).append(" a ").append(campo3[0]).append(".");						
		}		
		else if (codErrore==162){
				String[] campo1=(String[])campiMsg.elementAt(0);
				// Code 162 mentions entry 2 first and twice, prints entry 1 as the percentage
				// before "%", and names entry 0 only in the last sentence.
				String[] percentuale=(String[])campiMsg.elementAt(1);
				String[] campo2=(String[])campiMsg.elementAt(2);
				appo.append("-- In presenza del campo ").append(campo2[0]).append(" calcolare il ");
				appo.append(percentuale[0]).append("% del valore del campo ").append(campo2[0]);
				appo.append(" eccedente i 12.911 euro."); 
				appo.append("Riportare sul campo ").append(campo1[0]).append(" il valore del campo ");
				appo.append(campo2[0]).append(" al netto del valore sopra calcolato.");				
		}
		else if (codErrore==164){
			String[] campo1=(String[])campiMsg.elementAt(0);
			String[] campo2=(String[])campiMsg.elementAt(1);
			appo.append("-- Se il campo ").append(campo2[0]).append(" e' minore o uguale a 12911 euro il campo ").append(campo1[0]);
			appo.append(" deve essere uguale al campo ").append(campo2[0]); 
		}		
		else if (codErrore==166){
			// Declared outside the loop because the last value is appended after the loop. For
			// {"F","1","2","3"} the loop appends "1, 2, " and then i is 3, so "3 " follows with no
			// trailing comma.
			int i=0;
			String[] campo1=(String[])campiMsg.elementAt(0);
			String[] campo2=(String[])campiMsg.elementAt(1);
			appo.append("-- Se il campo ").append(campo1[0]).append(" e' uguale ad uno dei seguenti valori: ");			
			for (i =1; i<(campo1.length)-1; i++)
				appo.append(campo1[i]).append(", ");
			appo.append(campo1[i]).append(" ");
			appo.append("allora il campo ").append(campo2[0]).append(" deve essere valorizzato.");
		}		
		else if (codErrore==173){
			String[] campo1=(String[])campiMsg.elementAt(0);			
			String[] campo2=(String[])campiMsg.elementAt(1);
			appo.append("-- In presenza del campo ").append(campo1[0]); 
			appo.append(" il suo valore deve essere maggiore di quello del campo ").append(campo2[0]).append(".");			
		}		
		else if (codErrore==200){				
			String[] campo1=(String[])campiMsg.elementAt(0);
			String[] campo2=(String[])campiMsg.elementAt(1);
			String[] campo3=(String[])campiMsg.elementAt(2);
			String[] campo4=(String[])campiMsg.elementAt(3);
			appo.append("-- In presenza di almeno un campo da ").append(campo1[0]).append(" a ");
			appo.append(campo2[0]).append(",  i campi da ");
			appo.append(campo3[0]).append(" a ").append(campo4[0]).append(" devono essere presenti.");
		}
		else if (codErrore==201){				 
			String[] campo1=(String[])campiMsg.elementAt(0);
			String[] campo2=(String[])campiMsg.elementAt(1);
			String[] campi3=(String[])campiMsg.elementAt(2);
			appo.append("-- In presenza di almeno un campo da ").append(campo1[0]).append(" a ").append(campo2[0]);
			appo.append(" devono essere presenti i campi ").append(campi3[0]);
			for (int i=1; i<campi3.length; i++)
				appo.append(", ").append(campi3[i]);
			appo.append(".");
		} 
		else if (codErrore==202) { 	 
			String[] campi1=(String[])campiMsg.elementAt(0);
			String[] campo2=(String[])campiMsg.elementAt(1);
			String[] campo3=(String[])campiMsg.elementAt(2);
			appo.append("-- In presenza di almeno un campo tra ").append(campi1[0]);
			for (int i=1; i<campi1.length; i++) {
				appo.append(", ").append(campi1[i]);
			}
			appo.append(" devono essere presenti i campi da ").append(campo2[0]).append(" a ").append(campo3[0]);
		}
		else if (codErrore==203) { 	 
			String[] campi1=(String[])campiMsg.elementAt(0);
			String[] campi2=(String[])campiMsg.elementAt(1);
			appo.append("-- In presenza di almeno un campo tra ").append(campi1[0]);
			for (int i=1; i<campi1.length; i++)
				appo.append(", ").append(campi1[i]);
			appo.append(" devono essere presenti i campi ").append(campi2[0]);
			for (int i=1; i<campi2.length; i++)
				appo.append(", ").append(campi2[i]);
			appo.append(".");
		} 
		else if (codErrore==214){				 
			String[] campo=(String[])campiMsg.elementAt(0);
			appo.append("-- In presenza di Codice Fiscale numerico il campo ").append(campo[0]).append(" deve essere presente.");
		}
		else if (codErrore==215){				 
			String[] campo=(String[])campiMsg.elementAt(0);
			appo.append("-- Per le Attivita' di Lavoro Autonomo il campo ").append(campo[0]).append(" deve essere presente.");			
		}
		else if (codErrore==216){
				appo.append("-- Se il campo \"Mesi di attivita' nel periodo di imposta\" e' diverso da 12 allora il campo precedente non puo' essere \"Non indicata\""); 
		}       
		else if (codErrore==217){				 
            // Code 217 reads names 0 and 1 of the first entry, so that entry needs at least two
            // names.
            String[] campo1=(String[])campiMsg.elementAt(0);
            String[] campo2=(String[])campiMsg.elementAt(1);
            String[] campo3=(String[])campiMsg.elementAt(2);
            appo.append("-- In presenza di almeno un campo tra ").append(campo1[0]).append(", ");
            appo.append(campo1[1]).append(" la somma delle percentuali dei campi da ");
            appo.append(campo2[0]).append(" a ").append(campo3[0]).append(" deve essere uguale a 100.");
		}
		else if (codErrore==218){				 
            appo.append("In presenza di almeno un campo Ricavi (esclusi Aggi o ricavi fissi)");
            appo.append(" nella sezione \"Imprese multiattivita'\" la somma di tali ricavi deve essere uguale");
            appo.append(" a F01 + F02 (altri proventi) \u2013 F02 (di cui all'art. 85) + F07 (rimanenze finali)");
            appo.append(" \u2013 F07 (di cui rimanenze finali all'art. 93) \u2013 F06 (esistenze iniziali) + F06 (di cui esistenze iniziali all'art. 93)");
		}
		else if (codErrore==219){				 
            // Code 219 also reads two names from each of entries 0 and 1.
            String[] campo1=(String[])campiMsg.elementAt(0);
            String[] campo2=(String[])campiMsg.elementAt(1);
            appo.append("-- In presenza di almeno un campo tra ").append(campo1[0]).append(", ");
            appo.append(campo1[1]).append(" il valore del campo ");
            appo.append(campo2[0]).append(" deve essere maggiore di quello del campo ").append(campo2[1]).append(".");
		}
		else if (codErrore==220){				 
            String[] campo1=(String[])campiMsg.elementAt(0);
            String[] campo2=(String[])campiMsg.elementAt(1);
            String[] campo3=(String[])campiMsg.elementAt(2);
            appo.append("-- In presenza del campo ").append(campo1[0]);
            appo.append(" il valore del campo ");
            appo.append(campo2[0]).append(" deve essere maggiore di quello del campo ").append(campo3[0]).append(".");
		}		
		else if (codErrore==221){				 
            String[] campo1=(String[])campiMsg.elementAt(0);
            String[] campo2=(String[])campiMsg.elementAt(1);
            String[] campo3=(String[])campiMsg.elementAt(2);
            String[] campo4=(String[])campiMsg.elementAt(3);
            appo.append("-- In presenza di almeno un campo da ").append(campo1[0]).append(" a ");
            appo.append(campo2[0]).append(" la somma delle percentuali dei campi da ");
            appo.append(campo3[0]).append(" a ").append(campo4[0]).append(" deve essere uguale a 100.");
		}
		else if (codErrore==320){				 
			// Code 320 uses the first name of entry 0 as the entire message, with no prefix.
			appo.append(((String[])campiMsg.elementAt(0))[0]);
		}
		else if (codErrore==916){
			String[] campo1=(String[])campiMsg.elementAt(0);
			String[] campo2=(String[])campiMsg.elementAt(1);
			String[] campo3=(String[])campiMsg.elementAt(2);
			// Code 916 prints its entries in reverse: entry 2 first, then entry 1, then entry 0
			// inside the closing parenthesis.
			appo.append("-- Se la posizione e' multipunto, i campi ").append(campo3[0]); 
			for (int i=1; i<campo3.length; i++)
				appo.append(", ").append(campo3[i]);
			appo.append(" devono essere compilati in tutte le unita' locali in cui i campi ").append(campo2[0]); 
			for (int i=1; i<campo2.length; i++)
				appo.append(", ").append(campo2[i]);
			appo.append( " sono compilati ");
			appo.append( "(una posizione e' multipunto se i campi che nella prima unita' locale hanno codice ").append(campo1[0]);
			for (int i=1; i<campo1.length; i++)
				appo.append(", ").append(campo1[i]);
			appo.append( " sono compilati in piu' di una unita' locale).");
		}
		else if (codErrore==917){				 					
			String[] campo1=(String[])campiMsg.elementAt(0);
			String[] campo2=(String[])campiMsg.elementAt(1);
			appo.append("-- Se il campo ").append(campo1[0]); 
			// gc_If and gc_Then must both be ControlloTemplate instances, or the cast throws
			// ClassCastException out of this method. Their comparison values are narrowed to int
			// before printing.
			appo.append(" e' uguale a ").append((int)((ControlloTemplate)gc_If).getValoreConfronto()).append(", ");
			appo.append("il campo ").append(campo2[0]).append(" deve essere maggiore o uguale a ")
					.append((int)((ControlloTemplate)gc_Then).getValoreConfronto()); 
			appo.append(".");	
		}
		else if (codErrore==918){				 					
			String[] campo1=(String[])campiMsg.elementAt(0);
			String[] campo2=(String[])campiMsg.elementAt(1);
			appo.append("-- Se il campo ").append(campo1[0]); 
			// Code 918 has the same casts and requirements as 917; only the comparison wording
			// differs.
			appo.append(" e' uguale a ").append((int)((ControlloTemplate)gc_If).getValoreConfronto()).append(", ");
			appo.append("il campo ").append(campo2[0]).append(" deve essere minore o uguale a ")
				.append((int)((ControlloTemplate)gc_Then).getValoreConfronto()); 
			appo.append(".");	
		}
		else if (codErrore==919){
			String[] campo1 = (String[]) campiMsg.elementAt(0);
			String[] campo2 = (String[]) campiMsg.elementAt(1);			
			appo.append("-- In presenza di codice fiscale numerico, se i campi ").append(campo1[0]);
			for (int i=1; i<campo1.length; i++)
				appo.append(", ").append(campo1[i]);
			appo.append(" sono valorizzati");
			appo.append(" dev'essere valorizzato almeno un campo tra ").append(campo2[0]);
			for (int i=1; i<campo2.length; i++)
				appo.append(", ").append(campo2[i]);
			appo.append(".");						
		}
		else if (codErrore==922){
			String[] campo1 = (String[]) campiMsg.elementAt(0);
			String[] campo2 = (String[]) campiMsg.elementAt(1);			
			appo.append("-- Se almeno uno dei campi tra ").append(campo1[0]);
			for (int i=1; i<campo1.length; i++)
				appo.append(", ").append(campo1[i]);
			appo.append(" è compilato,");
			appo.append(" almeno un campo tra ").append(campo2[0]);
			for (int i=1; i<campo2.length; i++)
				appo.append(", ").append(campo2[i]);
			appo.append(" deve essere compilato in almeno una unità locale.");						
		}
		else if (codErrore==923){
			String[] campo1 = (String[]) campiMsg.elementAt(0);			
			// Needs gc_If to be a ControlloUguaglianza. The cast is unguarded here, so any other
			// type throws out of this method.
			appo.append("-- Per il codice attività ").append((int)((ControlloUguaglianza)gc_If).getValoreConfronto());
			appo.append(", almeno un campo tra ").append(campo1[0]);
			for (int i=1; i<campo1.length; i++) 
				appo.append(", ").append(campo1[i]);
			appo.append(" deve essere compilato in almeno una unità locale.");						
		}
		else if (codErrore==924){			
			String[] campo1 = (String[]) campiMsg.elementAt(0);
			String[] campo2 = (String[]) campiMsg.elementAt(1);
			// Code 924 guards its cast. The cast comes before any append, so a gc_If of another
			// type leaves the message empty instead of throwing.
			try {															
				ControlloUguaglianza cu = (ControlloUguaglianza)gc_If;
				appo.append("-- Per il codice attività ").append((int)cu.getValoreConfronto());
				appo.append(", se il campo ").append(campo1[0]).append(" è compilato,");
				appo.append(" almeno uno dei campi tra ").append(campo2[0]);
				for (int i=1; i<campo2.length; i++)
					appo.append(", ").append(campo2[i]);
				appo.append(" deve essere compilato.");
			}
			catch (ClassCastException ce) {
				appo.append("");
			}											
		}			
		else if (codErrore==925){
			String[] campo1 = (String[]) campiMsg.elementAt(0);
			String[] campo2 = (String[]) campiMsg.elementAt(1);			
			appo.append("-- In presenza dei campi ").append(campo1[0]);
			for (int i=1; i<campo1.length; i++) 
				appo.append(", ").append(campo1[i]);
			appo.append(",");
			appo.append(" almeno un campo tra ").append(campo2[0]);
			for (int i=1; i<campo2.length; i++) 
				appo.append(", ").append(campo2[i]);
			appo.append(" deve essere compilato.");
		}			
		else if (codErrore==926){
			String[] campo1 = (String[]) campiMsg.elementAt(0);			
			// Code 926 reads entries 0 and 2; entry 1 is not read, but it must exist for the list
			// to sit at index 2.
			String[] campo2 = (String[]) campiMsg.elementAt(2);			
			appo.append("-- Se il campo ").append(campo1[0]);
			appo.append(" è minore di ").append((int)((ControlloTemplate)gc_If).getValoreConfronto());
			appo.append(", almeno un campo tra ").append(campo2[0]);
			for (int i=1; i<campo2.length; i++) 
				appo.append(", ").append(campo2[i]);
			appo.append(" deve essere compilato in almeno una unità locale.");			
		}			
		else if (codErrore==927){
			String[] campo1 = (String[]) campiMsg.elementAt(0);			
			String[] campo2 = (String[]) campiMsg.elementAt(1);			
			String[] campo3 = (String[]) campiMsg.elementAt(2);			
			appo.append("-- In presenza di almeno un campo tra ").append(campo1[0]);
			for (int i=1; i<campo1.length; i++)
				appo.append(", ").append(campo1[i]);
			appo.append(", la somma delle percentuali dei campi da ");
			appo.append(campo2[0]).append(" a ").append(campo3[0]).append(" deve essere uguale a 100.");
		}
		else if (codErrore==928){
			String[] campo1 = (String[]) campiMsg.elementAt(0);
			String[] campo2 = (String[]) campiMsg.elementAt(1);						
			// Same unguarded cast requirement as code 923.
			ControlloUguaglianza cu = (ControlloUguaglianza)gc_If; 			
			appo.append("-- Per il codice attività ").append((int)cu.getValoreConfronto());
			appo.append(", in almeno una unita' locale con il campo ").append(campo1[0]);
			// Unlike most lists, the names here are joined with " o " instead of ", ".
			for (int i=1; i<campo1.length; i++)
			 	appo.append(" o ").append(campo1[i]);
			appo.append(" compilato, dev'essere compilato almeno un campo tra ").append(campo2[0]);
			for (int i=1; i<campo2.length; i++)
				appo.append(", ").append(campo2[i]);
			appo.append(".");
		}			
		else if (codErrore==929){
			String[] campo1 = (String[]) campiMsg.elementAt(0);
			String[] campo2 = (String[]) campiMsg.elementAt(1);						
			String[] campo3 = (String[]) campiMsg.elementAt(2);						
			String[] campo4 = (String[]) campiMsg.elementAt(3);						
			appo.append("-- In presenza di almeno un campo da ").append(campo1[0]);
			appo.append(" a ").append(campo2[0]);
			appo.append(" deve essere presente almeno un campo da ").append(campo3[0]);
			appo.append(" a ").append(campo4[0]);
			appo.append(".");
		}
		else if (codErrore==930){
			String[] campo1 = (String[]) campiMsg.elementAt(0);			
			String[] campo2 = (String[]) campiMsg.elementAt(1);						
			String[] campo3 = (String[]) campiMsg.elementAt(2);						
			appo.append("-- Se il campo ").append(campo1[0]).append(" e' compilato, almeno uno dei campi da ");
			appo.append(campo2[0]).append(" a ").append(campo3[0]);
			appo.append(" deve essere compilato in almeno una unita' locale.");
		}					
		else if (codErrore==931){
			String[] campo1 = (String[]) campiMsg.elementAt(0);			
			String[] campo2 = (String[]) campiMsg.elementAt(1);						
			String[] campo3 = (String[]) campiMsg.elementAt(2);						
			appo.append("-- Se almeno uno dei campi da ").append(campo1[0]).append(" a ").append(campo2[0]).append(" e' compilato, ");
			appo.append(" il campo ").append(campo3[0]).append(" deve essere compilato in almeno una unita' locale.");
		}
		else if (codErrore==932){
			String[] campo1 = (String[]) campiMsg.elementAt(0);			
			String[] campo2 = (String[]) campiMsg.elementAt(1);						
			String[] campo3 = (String[]) campiMsg.elementAt(2);						
			appo.append("-- Se almeno uno dei campi da ").append(campo1[0]).append(" a ").append(campo2[0]).append(" e' compilato, ");
			appo.append(" almeno uno dei campi tra ").append(campo3[0]);
			// Uses the same ", " join pattern with a differently named index.
			for (int k=1; k<campo3.length; k++)
				appo.append(", ").append(campo3[k]);
			appo.append(" deve essere compilato in almeno una unita' locale.");
		}
		else if (codErrore==934){
			String[] campo1 = (String[]) campiMsg.elementAt(0);			
			String[] campo2 = (String[]) campiMsg.elementAt(1);						
			appo.append("-- In presenza del campo ").append(campo1[0]);
			appo.append(", la somma delle percentuali dei campi ").append(campo2[0]);
			for (int i=1; i<campo2.length; i++)
				appo.append(", ").append(campo2[i]);
			appo.append(" deve essere uguale a 100.");
		}			
		else if (codErrore==935){
			String[] campo1 = (String[]) campiMsg.elementAt(0);			
			String[] campo2 = (String[]) campiMsg.elementAt(1);						
			appo.append("-- Se il campo ").append(campo1[0]);
			appo.append(" è compilato, almeno un campo tra ").append(campo2[0]);
			for (int i=1; i<campo2.length; i++)
				appo.append(", ").append(campo2[i]);
			appo.append(" deve essere compilato in almeno una unità locale.");
		}			
		else if (codErrore==936){
			String[] campo1=(String[])campiMsg.elementAt(0);
			appo.append("-- Incongruenza tra modello dichiarazione e presenza del campo ").append(campo1[0]).append(".");
		}
		else if(codErrore==937){
			String[] campo1 = (String[]) campiMsg.elementAt(0);
			String[] campo2 = (String[]) campiMsg.elementAt(1);
			appo.append("-- In presenza di almeno un campo tra ").append(campo1[0]);
			for (int i=1; i<campo1.length; i++)
				appo.append(", ").append(campo1[i]);
			appo.append(", la somma ").append(campo2[0]).append(" deve essere maggiore di 0.");
		}
		else if(codErrore==938){
			String[] campo1 = (String[]) campiMsg.elementAt(0);			
			String[] campo2 = (String[]) campiMsg.elementAt(1);
			appo.append("-- In presenza del campo ").append(campo1[0]).append(", la somma ");
			appo.append(campo2[0]).append(" deve essere minore o uguale a 0.");
		}
		else if(codErrore==939) {
			String[] campo1 = (String[]) campiMsg.elementAt(0);
			String[] campo2 = (String[]) campiMsg.elementAt(1);
			String[] campo3 = (String[]) campiMsg.elementAt(2);
			String[] campo4 = (String[]) campiMsg.elementAt(3);
			// Code 939 needs five entries and prints entry 4 before entry 3, so the spec order
			// differs from the reading order of the sentence.
			String[] campo5 = (String[]) campiMsg.elementAt(4);			
			appo.append("-- In presenza del campo ").append(campo1[0]).append(", ");
			appo.append("se il campo ").append(campo2[0]).append(" e' compilato, il campo ");
			appo.append(campo3[0]).append(" deve essere minore o uguale del campo ");
			appo.append(campo5[0]).append(" moltiplicato per ").append(campo4[0]).append(".");				
		}
		else if (codErrore==940){
			String[] campo1 = (String[]) campiMsg.elementAt(0);			
			String[] campo2 = (String[]) campiMsg.elementAt(1);
			appo.append("-- Per il modello di dichiarazione selezionato, in presenza del campo ").append(campo1[0]);
			appo.append(", deve essere compilato il campo ").append(campo2[0]).append(".");
		}
		else if (codErrore==941){
			String[] campo1 = (String[]) campiMsg.elementAt(0);			
			String[] campo2 = (String[]) campiMsg.elementAt(1);
			appo.append("-- In presenza del campo ").append(campo1[0]);
			appo.append(", il valore del campo ").append(campo2[0]);
			// Here only gc_Then is cast to ControlloTemplate; its comparison value is the upper
			// limit in the text.
			appo.append(" deve essere minore o uguale di ").append((int)((ControlloTemplate)gc_Then).getValoreConfronto()).append(".");
		}						
		else if (codErrore==942){
			String[] campo1 = (String[]) campiMsg.elementAt(0);			
			String[] campo2 = (String[]) campiMsg.elementAt(1);			
			appo.append("-- Se la somma delle percentuali ").append(campo1[0]);
			for (int k=1; k<campo1.length; k++)
				appo.append(", ").append(campo1[k]);
			appo.append(" è uguale a 100, il campo ").append(campo2[0]).append(" deve essere compilato.");				
		}
		else if (codErrore==943){
			String[] campo1 = (String[]) campiMsg.elementAt(0);			
			String[] campo2 = (String[]) campiMsg.elementAt(1);
			appo.append("-- In presenza del campo ").append(campo1[0]);
			appo.append(" il suo valore deve essere uguale a ").append(campo2[0]).append(".");
		}
		else if (codErrore==944){
			String[] campo1 = (String[]) campiMsg.elementAt(0);			
			String[] campo2 = (String[]) campiMsg.elementAt(1);
			appo.append("-- In presenza del campo ").append(campo1[0]);
			appo.append(" il suo valore deve essere minore o uguale a ").append(campo2[0]).append(".");
		}						
		else if(codErrore==947) {
			String[] campo1 = (String[]) campiMsg.elementAt(0);
			String[] campo2 = (String[]) campiMsg.elementAt(1);
			String[] campo3 = (String[]) campiMsg.elementAt(2);		
			appo.append("-- In presenza di almeno un campo da ");
			appo.append(campo1[0]).append(" a ").append(campo2[0]).append(", ");
			appo.append("la somma ").append(campo3[0]);
			appo.append(" deve essere maggiore di 0.");
		}
		else if (codErrore==948){
			// Code 948 takes a full list from entry 0 and a range from entries 1 and 2.
			String[] campi1 = (String[]) campiMsg.elementAt(0);			
			String[] campi2 = (String[]) campiMsg.elementAt(1);			
			String[] campi3 = (String[]) campiMsg.elementAt(2);			
			appo.append("-- In presenza di almeno un campo tra ").append(campi1[0]);
			for (int i=1; i<campi1.length; i++)
				appo.append(", ").append(campi1[i]);
			appo.append(" deve essere presente almeno un campo da ").append(campi2[0]);
			appo.append(" a ").append(campi3[0]);
			appo.append(".");
		}
		else if(codErrore == 949) {
			String[] campo1 = (String[]) campiMsg.elementAt(0);			
			String[] campo2 = (String[]) campiMsg.elementAt(1);			
			String[] campo3 = (String[]) campiMsg.elementAt(2);			
			String[] campo4 = (String[]) campiMsg.elementAt(3);		
			appo.append("-- Se ").append(campo1[0]).append(" risulta maggiore di ");
			appo.append(campo2[0]).append(" allora la somma delle percentuali da ");
			appo.append(campo3[0]).append(" a ").append(campo4[0]).append(" deve essere uguale a 100");
		}
		else if(codErrore == 950) {
			String[] campo1 = (String[]) campiMsg.elementAt(0);			
			String[] campo2 = (String[]) campiMsg.elementAt(1);			
			appo.append("-- In presenza del campo ").append(campo1[0]).append(" il campo ");
			appo.append(campo2[0]).append(" deve valere 'comune fino a 100.000 abitanti' ");
		}
		// Overwrites any earlier message, so each failing verifica reports only the latest text.
		messaggio=appo.toString();
	}


	/**
	 * Returns true without checking gc_Then when gc_If fails, because the rule does not apply
	 * then. Otherwise returns gc_Then's outcome, building the message only on failure.
	 */
	@Override
	public boolean verifica() {
		// Reset on every call so an earlier failure does not carry into a run where gc_If fails.
		esito=true;
		// The return value of verifica is ignored; the outcome is read back through getEsito,
		// which relies on verifica storing it.
		gc_If.verifica();
		if (gc_If.getEsito()){
			gc_Then.verifica();
			// This rule's outcome is exactly the then-control's outcome.
			esito=gc_Then.getEsito();
			if (!esito && thisCampiMsg!=null && thisCodErrore!=0){
				codErrore=thisCodErrore;
				campiMsg=thisCampiMsg;
				thisCodErrore=0;
				thisCampiMsg=null;
			}
		}
		// The message is built only on failure. A passing call leaves messaggio as it was before.
		if (!esito)
			creaMessaggioErrore();
		return esito;
	}
}
