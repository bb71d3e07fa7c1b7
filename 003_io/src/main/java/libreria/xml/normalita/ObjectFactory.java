/*
 * Registry that JAXB locates when isNoNormalita builds its context from the libreria.xml.normalita
 * package path; it names the four binding classes and declares formuleIndiciNormalita as the root.
 */
package libreria.xml.normalita;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * Fabbrica delle classi JAXB del pacchetto; radice &lt;formuleIndiciNormalita&gt;.
 */
@XmlRegistry
public class ObjectFactory {

	private final static QName RADICE = new QName("", "formuleIndiciNormalita");

	public ObjectFactory() {
	}

	public FormuleIndiciNormalitaType createFormuleIndiciNormalitaType() {
		return new FormuleIndiciNormalitaType();
	}

	public CodiceStudioType createCodiceStudioType() {
		return new CodiceStudioType();
	}

	public IndiceType createIndiceType() {
		return new IndiceType();
	}

	public FormulaType createFormulaType() {
		return new FormulaType();
	}

	/**
	 * isNoNormalita unmarshals with FormuleIndiciNormalitaType.class as the declared type, which
	 * JAXB applies whatever the root element is called, so this mapping matters only for
	 * unmarshalling without a declared type.
	 */
	@XmlElementDecl(namespace = "", name = "formuleIndiciNormalita")
	public JAXBElement<FormuleIndiciNormalitaType> createFormuleIndiciNormalita(FormuleIndiciNormalitaType value) {
		return new JAXBElement<FormuleIndiciNormalitaType>(RADICE, FormuleIndiciNormalitaType.class, null, value);
	}

}
