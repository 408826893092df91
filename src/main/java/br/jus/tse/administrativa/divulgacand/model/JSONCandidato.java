/*
 * Holds one CandidatoDTO, which is only read through getCandidato.
 */
package br.jus.tse.administrativa.divulgacand.model;

public class JSONCandidato {

	private CandidatoDTO candidato;

	public CandidatoDTO getCandidato() {
		return candidato;
	}

}
