package libreria.xml.normalita;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * Formula di un indicatore: nome (per esempio "01_740"), modello ("740", "750", "760") e
 * coefficiente coeff (formule del maggior ricavo).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FormulaType")
public class FormulaType {

	/**
	 * All attributes are raw strings. coeff is present only on maggior ricavo formulas.
	 */
	@XmlAttribute(name = "nome")
	protected String nome;

	@XmlAttribute(name = "modello")
	protected String modello;

	@XmlAttribute(name = "coeff")
	protected String coeff;

	public String getNome() {
		return nome;
	}

	public String getModello() {
		return modello;
	}

	public String getCoeff() {
		return coeff;
	}

}
