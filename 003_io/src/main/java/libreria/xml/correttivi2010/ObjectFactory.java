/*
 * Registry that JAXB looks for when a context is built from the libreria.xml.correttivi2010
 * package path: it supplies the three binding classes and declares coeffCorrettivi as the root
 * element.
 */
package libreria.xml.correttivi2010;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * Fabbrica delle classi JAXB del pacchetto; radice &lt;coeffCorrettivi&gt;.
 */
@XmlRegistry
public class ObjectFactory {

	private final static QName RADICE = new QName("", "coeffCorrettivi");

	public ObjectFactory() {
	}

	public CoeffCorrettivo2Type createCoeffCorrettivo2Type() {
		return new CoeffCorrettivo2Type();
	}

	public CodStudioCorrettivo2Type createCodStudioCorrettivo2Type() {
		return new CodStudioCorrettivo2Type();
	}

	public ClusterCorrettivo2Type createClusterCorrettivo2Type() {
		return new ClusterCorrettivo2Type();
	}

	/**
	 * Maps the root element coeffCorrettivi, in no namespace, to CoeffCorrettivo2Type, so
	 * unmarshalling a document with that root yields a JAXBElement wrapping it.
	 */
	@XmlElementDecl(namespace = "", name = "coeffCorrettivi")
	public JAXBElement<CoeffCorrettivo2Type> createCoeffCorrettivi(CoeffCorrettivo2Type value) {
		return new JAXBElement<CoeffCorrettivo2Type>(RADICE, CoeffCorrettivo2Type.class, null, value);
	}

}
