/*
 * Maps one regional coefficient, an attribute pair read through JAXB field access.
 */
package libreria.xml.normalita.coeffnopond;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * Coefficiente coeffRegione della regione codiceRegione ("1".."20").
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RegioneType")
public class RegioneType {

	/**
	 * Both values stay as attribute text. A missing attribute leaves its field null, so callers
	 * must check before parsing.
	 */
	@XmlAttribute(name = "codiceRegione")
	protected String codiceRegione;

	@XmlAttribute(name = "coeffRegione")
	protected String coeffRegione;

	public String getCodiceRegione() {
		return codiceRegione;
	}

	public String getCoeffRegione() {
		return coeffRegione;
	}

}
