/*
 * JAXB binding of one normality indicator with its three lists of formulas; isNoNormalita reads
 * only isImpresa from it, while the other attributes and formulas are carried as plain text.
 */
package libreria.xml.normalita;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Indicatore di normalita': nome della classe, descrizione, isImpresa ("true"/"false"),
 * MRSeCalcolabile (conta solo la presenza) e le formule di calcolo, coerenza e maggior ricavo.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "IndiceType")
public class IndiceType {

	@XmlAttribute(name = "nome")
	protected String nome;

	@XmlAttribute(name = "descrizione")
	protected String descrizione;

	/**
	 * For dual-income studies isNoNormalita compares this with String.valueOf(tipoReddito != 2),
	 * ignoring case: with tipoReddito 2 the indicator applies only when it reads "false", with 1
	 * only when it reads "true"; a missing value matches neither.
	 */
	@XmlAttribute(name = "isImpresa")
	protected String isImpresa;

	/**
	 * The field is named in lower camel case while the XML attribute keeps its leading capitals;
	 * the explicit name in the annotation links the two.
	 */
	@XmlAttribute(name = "MRSeCalcolabile")
	protected String mrSeCalcolabile;

	@XmlElement(name = "formulaCalcolo")
	protected List<FormulaType> formulaCalcolo;

	@XmlElement(name = "formulaCoerenza")
	protected List<FormulaType> formulaCoerenza;

	@XmlElement(name = "formulaMR")
	protected List<FormulaType> formulaMR;

	public String getNome() {
		return nome;
	}

	public String getDescrizione() {
		return descrizione;
	}

	public String getIsImpresa() {
		return isImpresa;
	}

	public String getMRSeCalcolabile() {
		return mrSeCalcolabile;
	}

	public List<FormulaType> getFormulaCalcolo() {
		if (formulaCalcolo == null)
			formulaCalcolo = new ArrayList<FormulaType>();
		return formulaCalcolo;
	}

	public List<FormulaType> getFormulaCoerenza() {
		if (formulaCoerenza == null)
			formulaCoerenza = new ArrayList<FormulaType>();
		return formulaCoerenza;
	}

	public List<FormulaType> getFormulaMR() {
		if (formulaMR == null)
			formulaMR = new ArrayList<FormulaType>();
		return formulaMR;
	}

}
