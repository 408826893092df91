/*
 * Holds the starting data: a list of UE strings and a list of per-office candidate counts. The
 * no-argument constructor starts both lists empty, while the other constructor and the setters
 * store the given references as they are, so a null or shared list is kept.
 */
package br.jus.tse.administrativa.divulgacand.model;

import java.util.ArrayList;
import java.util.List;

/** 
 * Classe que recebe as informacoes iniciais.
 * 
 * 
 */
public class Inicial {
	
	private List<String> ues = new ArrayList<String>(0);
	
	private List<CandidaturaResumo> candidaturaResumo = new ArrayList<CandidaturaResumo>();
	
	public Inicial() {
    }
	
	public Inicial(List<String> ues, List<CandidaturaResumo> candidaturaResumo) {
		this.ues = ues;
		this.candidaturaResumo = candidaturaResumo;
	}

	public List<String> getUes() {
		return ues;
	}

	public void setUes(List<String> ues) {
		this.ues = ues;
	}

	public List<CandidaturaResumo> getCandidaturaResumo() {
		return candidaturaResumo;
	}

	public void setCandidaturaResumo(List<CandidaturaResumo> candidaturaResumo) {
		this.candidaturaResumo = candidaturaResumo;
	}
	
}
