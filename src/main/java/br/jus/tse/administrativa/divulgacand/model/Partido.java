/*
 * Candidate's party: number, acronym and name. All three are set only by the three-argument
 * constructor. The empty constructor leaves numero at 0 and both strings null.
 */
package br.jus.tse.administrativa.divulgacand.model;

/**
 * Partido do candidato.
 * 
 */
public class Partido {

	private int numero;

	private String sigla;

	private String nome;

	public Partido() {
	}

	public Partido(int numero, String sigla, String nome) {
		this.numero = numero;
		this.sigla = sigla;
		this.nome = nome;
	}

	public int getNumero() {
		return numero;
	}

	public String getSigla() {
		return sigla;
	}

	public String getNome() {
		return nome;
	}

}
