/*
 * JAXB binding for one cluster element of the anti-crisis corrective files, filled field by field
 * during unmarshalling; with no setters, its values come only from the XML.
 */
package libreria.xml.correttivi2010;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * Valori del cluster numero ("1", "2", ...): coefficiente coeff e variazione varCCS.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ClusterCorrettivo2Type")
public class ClusterCorrettivo2Type {

	/**
	 * Kept as text; an attribute missing from the element leaves its field null.
	 */
	@XmlAttribute(name = "numero")
	protected String numero;

	@XmlAttribute(name = "coeff")
	protected String coeff;

	@XmlAttribute(name = "varCCS")
	protected String varCCS;

	public String getNumero() {
		return numero;
	}

	public String getCoeff() {
		return coeff;
	}

	public String getVarCCS() {
		return varCCS;
	}

}
