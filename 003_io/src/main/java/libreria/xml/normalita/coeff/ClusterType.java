/*
 * JAXB binding of one cluster in the weighted normality coefficient files; both attributes stay
 * text, so a missing one is null and numeric parsing falls to the caller.
 */
package libreria.xml.normalita.coeff;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * Coefficiente coeff del cluster numero ("1", "2", ...).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ClusterType")
public class ClusterType {

	@XmlAttribute(name = "numero")
	protected String numero;

	@XmlAttribute(name = "coeff")
	protected String coeff;

	public String getNumero() {
		return numero;
	}

	public String getCoeff() {
		return coeff;
	}

}
