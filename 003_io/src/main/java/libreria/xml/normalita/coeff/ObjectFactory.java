/*
 * Registry that JAXB uses for the libreria.xml.normalita.coeff package path, supplying the three
 * binding classes and the root declaration.
 */
package libreria.xml.normalita.coeff;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * Fabbrica delle classi JAXB del pacchetto; radice &lt;coeffPonderati&gt;.
 */
@XmlRegistry
public class ObjectFactory {

	private final static QName RADICE = new QName("", "coeffPonderati");

	public ObjectFactory() {
	}

	public CoeffIncCosGestRicNEType createCoeffIncCosGestRicNEType() {
		return new CoeffIncCosGestRicNEType();
	}

	public CodStudioType createCodStudioType() {
		return new CodStudioType();
	}

	public ClusterType createClusterType() {
		return new ClusterType();
	}

	/**
	 * The root element coeffPonderati, in no namespace, maps to CoeffIncCosGestRicNEType, so a
	 * document with that root unmarshals into one wrapped in a JAXBElement.
	 */
	@XmlElementDecl(namespace = "", name = "coeffPonderati")
	public JAXBElement<CoeffIncCosGestRicNEType> createCoeffPonderati(CoeffIncCosGestRicNEType value) {
		return new JAXBElement<CoeffIncCosGestRicNEType>(RADICE, CoeffIncCosGestRicNEType.class, null, value);
	}

}
