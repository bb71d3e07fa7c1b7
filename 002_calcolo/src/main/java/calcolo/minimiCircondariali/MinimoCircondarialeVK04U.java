/*
 * Extends MinimoCircondariale with fifteen double amounts, each exposed through a plain getter and
 * setter pair. The class computes nothing itself and only stores what callers set. Each instance
 * also carries the inherited circondario string, which the implicit constructor leaves as an empty
 * string.
 */
package calcolo.minimiCircondariali;

/**
 * Declares no constructor, so the default one calls super() and circondario starts as "".
 */
public class MinimoCircondarialeVK04U extends MinimoCircondariale {

	/**
	 * None of the fields has an initializer, so every amount reads 0.0 until its setter is called.
	 * An unset value therefore cannot be told apart from an explicit zero.
	 */
	private double modatt_giudiz_merito_civ_trib_tr;
	private double modatt_giudiz_merito_ammin_tr;
	private double modatt_giudiz_merito_penale_tr;
	private double modatt_giudiz_merito_altro_tr;
	private double modatt_giurisd_sup_ci_am_tr_tr;
	private double modatt_giurisd_sup_penale_tr;
	private double modatt_giurisd_sup_altro_tr;
	private double modatt_stagiudiziale_tr;
	private double modatt_arbitrale_tr;
	private double modatt_liqidatore_tr;
	private double modatt_coll_prof_forf_tr;
	private double modatt_partecipaz_tr;
	private double modatt_altro_tr;
	private double modatt_domiciliazione_tr;
	private double modatt_lettera_diffida_tr;
	/**
	 * Every setter stores the double as given, including negative values and NaN; no range is
	 * enforced here.
	 */
	public double getModatt_domiciliazione_tr() {
		return modatt_domiciliazione_tr;
	}
	public void setModatt_domiciliazione_tr(double modatt_domiciliazione_tr) {
		this.modatt_domiciliazione_tr = modatt_domiciliazione_tr;
	}
	public double getModatt_lettera_diffida_tr() {
		return modatt_lettera_diffida_tr;
	}
	public void setModatt_lettera_diffida_tr(double modatt_lettera_diffida_tr) {
		this.modatt_lettera_diffida_tr = modatt_lettera_diffida_tr;
	}
	/**
	 * Accessor names mirror the field names letter for letter, underscores included. Renaming a
	 * field does not rename its accessors, so the two must be kept in step by hand.
	 */
	public double getModatt_giudiz_merito_civ_trib_tr() {
		return modatt_giudiz_merito_civ_trib_tr;
	}
	public void setModatt_giudiz_merito_civ_trib_tr(
			double modatt_giudiz_merito_civ_trib_tr) {
		this.modatt_giudiz_merito_civ_trib_tr = modatt_giudiz_merito_civ_trib_tr;
	}
	public double getModatt_giudiz_merito_ammin_tr() {
		return modatt_giudiz_merito_ammin_tr;
	}
	public void setModatt_giudiz_merito_ammin_tr(
			double modatt_giudiz_merito_ammin_tr) {
		this.modatt_giudiz_merito_ammin_tr = modatt_giudiz_merito_ammin_tr;
	}
	public double getModatt_giudiz_merito_penale_tr() {
		return modatt_giudiz_merito_penale_tr;
	}
	public void setModatt_giudiz_merito_penale_tr(
			double modatt_giudiz_merito_penale_tr) {
		this.modatt_giudiz_merito_penale_tr = modatt_giudiz_merito_penale_tr;
	}
	public double getModatt_giudiz_merito_altro_tr() {
		return modatt_giudiz_merito_altro_tr;
	}
	public void setModatt_giudiz_merito_altro_tr(
			double modatt_giudiz_merito_altro_tr) {
		this.modatt_giudiz_merito_altro_tr = modatt_giudiz_merito_altro_tr;
	}
	public double getModatt_giurisd_sup_ci_am_tr_tr() {
		return modatt_giurisd_sup_ci_am_tr_tr;
	}
	public void setModatt_giurisd_sup_ci_am_tr_tr(
			double modatt_giurisd_sup_ci_am_tr_tr) {
		this.modatt_giurisd_sup_ci_am_tr_tr = modatt_giurisd_sup_ci_am_tr_tr;
	}
	public double getModatt_giurisd_sup_penale_tr() {
		return modatt_giurisd_sup_penale_tr;
	}
	public void setModatt_giurisd_sup_penale_tr(double modatt_giurisd_sup_penale_tr) {
		this.modatt_giurisd_sup_penale_tr = modatt_giurisd_sup_penale_tr;
	}
	public double getModatt_giurisd_sup_altro_tr() {
		return modatt_giurisd_sup_altro_tr;
	}
	public void setModatt_giurisd_sup_altro_tr(double modatt_giurisd_sup_altro_tr) {
		this.modatt_giurisd_sup_altro_tr = modatt_giurisd_sup_altro_tr;
	}
	public double getModatt_stagiudiziale_tr() {
		return modatt_stagiudiziale_tr;
	}
	public void setModatt_stagiudiziale_tr(double modatt_stagiudiziale_tr) {
		this.modatt_stagiudiziale_tr = modatt_stagiudiziale_tr;
	}
	public double getModatt_arbitrale_tr() {
		return modatt_arbitrale_tr;
	}
	public void setModatt_arbitrale_tr(double modatt_arbitrale_tr) {
		this.modatt_arbitrale_tr = modatt_arbitrale_tr;
	}
	public double getModatt_liqidatore_tr() {
		return modatt_liqidatore_tr;
	}
	public void setModatt_liqidatore_tr(double modatt_liqidatore_tr) {
		this.modatt_liqidatore_tr = modatt_liqidatore_tr;
	}
	public double getModatt_coll_prof_forf_tr() {
		return modatt_coll_prof_forf_tr;
	}
	public void setModatt_coll_prof_forf_tr(double modatt_coll_prof_forf_tr) {
		this.modatt_coll_prof_forf_tr = modatt_coll_prof_forf_tr;
	}
	public double getModatt_partecipaz_tr() {
		return modatt_partecipaz_tr;
	}
	public void setModatt_partecipaz_tr(double modatt_partecipaz_tr) {
		this.modatt_partecipaz_tr = modatt_partecipaz_tr;
	}
	/**
	 * As with the other pairs, the getter returns the stored value unchanged and the setter
	 * overwrites it with no other effect.
	 */
	public double getModatt_altro_tr() {
		return modatt_altro_tr;
	}
	public void setModatt_altro_tr(double modatt_altro_tr) {
		this.modatt_altro_tr = modatt_altro_tr;
	}
	
	
}
