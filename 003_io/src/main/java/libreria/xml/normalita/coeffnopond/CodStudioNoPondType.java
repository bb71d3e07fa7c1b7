/*
 * Maps one study entry of the unweighted-coefficients XML through JAXB field access. Unmarshalling
 * fills the fields directly, so the class offers only getters. Numeric values stay strings, and
 * parsing them is left to callers.
 */
package libreria.xml.normalita.coeffnopond;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Studio: nome (codice), isImpresa (facoltativo, "true"/"false"), coefficiente coeff e, per gli
 * studi regionali, i coefficienti per regione.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CodStudioNoPondType")
public class CodStudioNoPondType {

	@XmlAttribute(name = "nome")
	protected String nome;

	@XmlAttribute(name = "isImpresa")
	protected String isImpresa;

	/**
	 * Holds the raw attribute text. When the attribute is absent from the XML, this field stays
	 * null.
	 */
	@XmlAttribute(name = "coeff")
	protected String coeff;

	@XmlElement(name = "regione")
	protected List<RegioneType> regione;

	public String getNome() {
		return nome;
	}

	public String getIsImpresa() {
		return isImpresa;
	}

	public String getCoeff() {
		return coeff;
	}

	/**
	 * Created on first call and returned live, so an entry without regione elements yields an
	 * empty list rather than null, and callers can add to it in place.
	 */
	public List<RegioneType> getRegione() {
		if (regione == null)
			regione = new ArrayList<RegioneType>();
		return regione;
	}

}
