/*
 * Count of candidates for one office within one UE, holding the UE, office code, office name and
 * total. Instances are filled through the four-argument constructor or the setters. Each KEY_
 * constant names one field and is spelled exactly like it, for example "codigoCargo".
 */
package br.jus.tse.administrativa.divulgacand.model;

/**
 * Informa da quantidade de candidatos para cada cargo eleitoral para uma dada
 * UE.
 * 
 */
public class CandidaturaResumo {
	
	public static final String KEY_ID_UE = "ue";
	
	public static final String KEY_ID_CODIGO_CARGO = "codigoCargo";
    
    public static final String KEY_ID_CARGO = "cargo";
    
    public static final String KEY_ID_TOTAL = "total";
	
	private String ue;
	
	private int codigoCargo;
	
	private String cargo;
	
	private int total;
	
	/**
	 * Leaves both strings null and both ints 0 until the setters fill them.
	 */
	public CandidaturaResumo() {
		
	}
	
	public CandidaturaResumo(String ue, int codigoCargo, String cargo, int total) {
		this.ue = ue;
		this.codigoCargo = codigoCargo;
		this.cargo = cargo;
		this.total = total;
	}

	public String getUe() {
		return ue;
	}

	public void setUe(String ue) {
		this.ue = ue;
	}

	public int getCodigoCargo() {
		return codigoCargo;
	}

	public void setCodigoCargo(int codigoCargo) {
		this.codigoCargo = codigoCargo;
	}

	public String getCargo() {
		return cargo;
	}

	public void setCargo(String cargo) {
		this.cargo = cargo;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}
	
}
