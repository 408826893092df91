/*
 * Candidacy status with a code, a short description and a full description. Both descriptions can
 * be changed after construction. codigo has no accessor and is set only by the three-argument
 * constructor.
 */
package br.jus.tse.administrativa.divulgacand.model;

/**
 * Situacao da candidatura: a descricao e a sua forma reduzida.
 * 
 */
public class SituacaoDeCandidato {

	private int codigo;

	private String descricaoReduzida;

	private String descricao;

	/**
	 * Leaves codigo at 0 and both descriptions null until the setters are called.
	 */
	public SituacaoDeCandidato() {
	}

	public SituacaoDeCandidato(int codigo, String descricaoReduzida, String descricao) {
		this.codigo = codigo;
		this.descricaoReduzida = descricaoReduzida;
		this.descricao = descricao;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public String getDescricaoReduzida() {
		return descricaoReduzida;
	}

	public void setDescricaoReduzida(String descricaoReduzida) {
		this.descricaoReduzida = descricaoReduzida;
	}

}
