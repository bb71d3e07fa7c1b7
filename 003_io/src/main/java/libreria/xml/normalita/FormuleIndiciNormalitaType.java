package libreria.xml.normalita;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Radice del file delle formule degli indicatori di normalita' economica: un elemento
 * codiceStudio per studio.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FormuleIndiciNormalitaType")
public class FormuleIndiciNormalitaType {

	@XmlElement(name = "codiceStudio")
	protected List<CodiceStudioType> codiceStudio;

	/**
	 * Never returns null. The list is empty when the file lists no studies.
	 */
	public List<CodiceStudioType> getCodiceStudio() {
		if (codiceStudio == null)
			codiceStudio = new ArrayList<CodiceStudioType>();
		return codiceStudio;
	}

}
