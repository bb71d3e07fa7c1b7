/*
 * JAXB binding of one study entry in the weighted coefficient files, with an optional region code
 * and its cluster children in document order.
 */
package libreria.xml.normalita.coeff;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Studio: nome (codice), regione (facoltativa, solo per gli studi regionali) e coefficienti
 * per cluster.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CodStudioType")
public class CodStudioType {

	@XmlAttribute(name = "nome")
	protected String nome;

	/**
	 * Null when absent; kept as written, so it compares as text with the codes without leading
	 * zeros that come from getValoreCodiceRegione.
	 */
	@XmlAttribute(name = "regione")
	protected String regione;

	@XmlElement(name = "cluster")
	protected List<ClusterType> cluster;

	public String getNome() {
		return nome;
	}

	public String getRegione() {
		return regione;
	}

	public List<ClusterType> getCluster() {
		if (cluster == null)
			cluster = new ArrayList<ClusterType>();
		return cluster;
	}

}
