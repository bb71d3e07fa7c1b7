package libreria.xml.normalita.coeff;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Radice dei file dei coefficienti di normalita' ponderati per cluster: un elemento
 * codStudio per studio (e regione).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CoeffIncCosGestRicNEType")
public class CoeffIncCosGestRicNEType {

	@XmlElement(name = "codStudio")
	protected List<CodStudioType> codStudio;

	/**
	 * Never returns null. An empty list means the file lists no studies.
	 */
	public List<CodStudioType> getCodStudio() {
		if (codStudio == null)
			codStudio = new ArrayList<CodStudioType>();
		return codStudio;
	}

}
