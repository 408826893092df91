/*
 * Serializable pair of a candidate id and an office code, the element type of CandidatoDTO's list
 * of related candidates.
 */
package br.jus.tse.administrativa.divulgacand.model;

import java.io.Serializable;

/**
 * Informacoes de candidatos correlacionado a um candidato certo
 * 
 */
public class CorrelacionadoDTO implements Serializable{
    
    private static final long serialVersionUID = 1L;
    
    /**
     * Unico por candidatura
     */
    private long idDoCandidato;
    
    private int codigoDeCargo;

    public CorrelacionadoDTO() {
    }
    
    /**
     * Goes through the setters, office code first and id second; the order has no effect because
     * each setter writes a separate field.
     */
    public CorrelacionadoDTO(long aIdDoCandidato, int aCodigoDeCargo) {
        
        setCodigoDeCargo(aCodigoDeCargo);
        setIdDoCandidato(aIdDoCandidato);
        
    }
    
    public long getIdDoCandidato() {
        return idDoCandidato;
    }

    public void setIdDoCandidato(long idDoCandidato) {
        this.idDoCandidato = idDoCandidato;
    }
    
    public int getCodigoDeCargo() {
        return codigoDeCargo;
    }

    public void setCodigoDeCargo(int codigoDeCargo) {
        this.codigoDeCargo = codigoDeCargo;
    }
    
}
