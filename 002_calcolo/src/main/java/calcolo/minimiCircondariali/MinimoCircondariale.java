/*
 * Base holder for a circondario string, which starts as an empty string rather than null.
 */
package calcolo.minimiCircondariali;

public class MinimoCircondariale {
	
	private String circondario;
	
	public MinimoCircondariale(){
		
		this.circondario = "";
	}
	
	public String getCircondario() {
		return circondario;
	}

	public void setCircondario(String circondario) {
		this.circondario = circondario;
	}

}
