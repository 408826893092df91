/*
 * Holds a coalition's name and a description of its participants; with no setters, values come
 * only from the two-argument constructor, and the empty one leaves both null.
 */
package br.jus.tse.administrativa.divulgacand.model;

/**
 * Informacoes de uma coligacao para um candidato certo
 * 
 */
public class Coligacao{
	
	private String nome;
	
	private String descricaoDeParticipantes;
	
	public Coligacao(String nome, String descricaoDeParticipantes) {
		
		this.nome = nome;
		this.descricaoDeParticipantes = descricaoDeParticipantes;
		
	}

	public Coligacao() {
	}

	public String getNome() {
        return nome;
    }

    public String getDescricaoDeParticipantes() {
        return descricaoDeParticipantes;
    }
    
}
