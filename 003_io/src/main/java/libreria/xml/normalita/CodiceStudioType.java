/*
 * JAXB binding of one study in the normality formula file; isNoNormalita takes the first entry
 * whose nome matches case-insensitively, so later duplicates of a study are ignored.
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
 * Studio: nome (codice), doppioReddito ("true" se gli indicatori dipendono dal tipo di reddito)
 * e i suoi indicatori.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CodiceStudioType")
public class CodiceStudioType {

	@XmlAttribute(name = "nome")
	protected String nome;

	/**
	 * Only "true", in any case, marks dual income in isNoNormalita; with any other value, any
	 * indicator counts whatever the income type.
	 */
	@XmlAttribute(name = "doppioReddito")
	protected String doppioReddito;

	@XmlElement(name = "indice")
	protected List<IndiceType> indice;

	public String getNome() {
		return nome;
	}

	public String getDoppioReddito() {
		return doppioReddito;
	}

	public List<IndiceType> getIndice() {
		if (indice == null)
			indice = new ArrayList<IndiceType>();
		return indice;
	}

}
