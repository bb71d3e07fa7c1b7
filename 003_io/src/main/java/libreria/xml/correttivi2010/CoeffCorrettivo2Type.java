package libreria.xml.correttivi2010;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Radice dei file dei correttivi anticrisi ponderati per cluster o per territorio: un
 * elemento codStudio per studio.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CoeffCorrettivo2Type")
public class CoeffCorrettivo2Type {

	@XmlElement(name = "codStudio")
	protected List<CodStudioCorrettivo2Type> codStudio;

	/**
	 * Never returns null. The list is empty when there is no codStudio element, and it is the live
	 * list.
	 */
	public List<CodStudioCorrettivo2Type> getCodStudio() {
		if (codStudio == null)
			codStudio = new ArrayList<CodStudioCorrettivo2Type>();
		return codStudio;
	}

}
