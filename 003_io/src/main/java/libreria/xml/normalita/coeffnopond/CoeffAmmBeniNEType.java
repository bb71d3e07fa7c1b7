/*
 * Holds the document root's list of study entries, which JAXB fills straight into the field.
 */
package libreria.xml.normalita.coeffnopond;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Radice dei file dei coefficienti non ponderati: un elemento codStudio per studio.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CoeffAmmBeniNEType")
public class CoeffAmmBeniNEType {

	@XmlElement(name = "codStudio")
	protected List<CodStudioNoPondType> codStudio;

	/**
	 * Lazily creates the list, so a file with no entries gives an empty list rather than null. The
	 * stored list itself is returned, so edits change this object.
	 */
	public List<CodStudioNoPondType> getCodStudio() {
		if (codStudio == null)
			codStudio = new ArrayList<CodStudioNoPondType>();
		return codStudio;
	}

}
