/*
 * Holds the fields shared by full and summary candidate records: id, ballot name, number, full
 * name, office code and a favorite flag, each behind a plain getter and setter. Being
 * Serializable, it passes that to its subclasses, and setNomeCompleto is the only setter that
 * alters its input.
 */
package br.jus.tse.administrativa.divulgacand.model;

import java.io.Serializable;

/**
 * Base para os Candidatos, implementando as informacoes que sao comuns aos
 * candidatos e candidatos resumidos
 * 
 */
public class CandidatoBase implements Serializable{
	
    private static final long serialVersionUID = 1L;
    
    /**
     * Unico por candidatura
     */
    private long idDoCandidato;
    
    private String nomeParaUrna;
    
    private int numero;
    
    private String nomeCompleto;
    
    private int codigoDeCargo;
    
    private boolean favoritado = false;

    public long getIdDoCandidato() {
        return idDoCandidato;
    }

    public void setIdDoCandidato(long idDoCandidato) {
        this.idDoCandidato = idDoCandidato;
    }

    public String getNomeCompleto() {
        return nomeCompleto;
    }
    
    public String getNomeParaUrna() {
		return nomeParaUrna;
	}
    
    public void setNomeParaUrna(String nomeParaUrna) {
		this.nomeParaUrna = nomeParaUrna;
	}

    public void setNomeCompleto(String nomeCompleto) {
        // A null full name is stored as an empty string, so getNomeCompleto returns null only if
        // this setter has never run.
        this.nomeCompleto = (nomeCompleto == null) ? "" : nomeCompleto;
    }

    public int getNumero() {
        return numero;
    }

    public void setNumero(int numero) {
        this.numero = numero;
    }
    
    public int getCodigoDeCargo() {
        return codigoDeCargo;
    }

    public void setCodigoDeCargo(int codigoDeCargo) {
        this.codigoDeCargo = codigoDeCargo;
    }
	
	public boolean isFavoritado() {
		return favoritado;
	}
	
	public void setFavoritado(boolean favoritado) {
		this.favoritado = favoritado;
	}

}
