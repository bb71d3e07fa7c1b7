/*
 * Registers the package's types with JAXB and supplies the coeffNonPonderati root element. This is
 * needed because the root type carries no root annotation of its own.
 */
package libreria.xml.normalita.coeffnopond;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * Fabbrica delle classi JAXB del pacchetto; radice &lt;coeffNonPonderati&gt;.
 */
@XmlRegistry
public class ObjectFactory {

	private final static QName RADICE = new QName("", "coeffNonPonderati");

	public ObjectFactory() {
	}

	public CoeffAmmBeniNEType createCoeffAmmBeniNEType() {
		return new CoeffAmmBeniNEType();
	}

	public CodStudioNoPondType createCodStudioNoPondType() {
		return new CodStudioNoPondType();
	}

	public RegioneType createRegioneType() {
		return new RegioneType();
	}

	@XmlElementDecl(namespace = "", name = "coeffNonPonderati")
	public JAXBElement<CoeffAmmBeniNEType> createCoeffNonPonderati(CoeffAmmBeniNEType value) {
		// The null scope makes the declaration global, so the element is recognised at document
		// top level. Wrapping the value is how it gets marshalled as the root.
		return new JAXBElement<CoeffAmmBeniNEType>(RADICE, CoeffAmmBeniNEType.class, null, value);
	}

}
