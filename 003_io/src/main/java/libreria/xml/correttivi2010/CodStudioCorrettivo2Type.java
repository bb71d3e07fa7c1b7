/*
 * JAXB binding for one study entry in the corrective files, holding its optional attributes as raw
 * text and its cluster children in document order.
 */
package libreria.xml.correttivi2010;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Studio: nome (codice), regione e isImpresa ("true" impresa, "false" professionista)
 * facoltativi, e i valori per cluster.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CodStudioCorrettivo2Type")
public class CodStudioCorrettivo2Type {

	@XmlAttribute(name = "nome")
	protected String nome;

	/**
	 * Stored as written; getValoreCodiceRegione yields codes without leading zeros, so a file
	 * value such as "01" does not equal its result as text.
	 */
	@XmlAttribute(name = "regione")
	protected String regione;

	@XmlAttribute(name = "isImpresa")
	protected String isImpresa;

	@XmlElement(name = "cluster")
	protected List<ClusterCorrettivo2Type> cluster;

	public String getNome() {
		return nome;
	}

	public String getRegione() {
		return regione;
	}

	public String getIsImpresa() {
		return isImpresa;
	}

	/**
	 * The list is created on first call when the element had no cluster children, so callers get
	 * an empty live list instead of null.
	 */
	public List<ClusterCorrettivo2Type> getCluster() {
		if (cluster == null)
			cluster = new ArrayList<ClusterCorrettivo2Type>();
		return cluster;
	}

}
