/*
 * Summary candidate record that keeps situation, party sigla, coalition name, update date,
 * situation detail and UF as flat strings. setSituacao and setSituacaoDetalhe also copy their
 * values into an owned SituacaoDeCandidato, so the flat strings and that object agree only while
 * callers go through these two setters. CandidatoDTO's copy constructor reads the flat strings,
 * not the object.
 */
package br.jus.tse.administrativa.divulgacand.model;

/**
 * Armazena informacoes do candidato da base de dados
 * 
 */
public class CandidatoResumidoDTO extends CandidatoBase{
    
    private static final long serialVersionUID = 1L;
    
    private String situacao;
    
    private String siglaDoPartido;
    
    private String nomeDaColigacao;
    
    private String dataDaUltimaAtualizacao;
    
    private String situacaoDetalhe;
    
    private String uf;
    
    /**
     * Created eagerly so the two setters can write into it without a null check; after
     * setSituacaoDeCandidato(null), the next setSituacao or setSituacaoDetalhe throws
     * NullPointerException.
     */
    private SituacaoDeCandidato situacaoDeCandidato = new SituacaoDeCandidato();
    
    public String getSituacao() {
        return situacao;
    }

    public void setSituacao(String situacao) {
    	situacaoDeCandidato.setDescricao(situacao);
        this.situacao = situacao;
    }

    public String getSiglaDoPartido() {
        return siglaDoPartido;
    }

    public void setSiglaDoPartido(String siglaDoPartido) {
        this.siglaDoPartido = siglaDoPartido;
    }

    public String getNomeDaColigacao() {
        return nomeDaColigacao;
    }

    public void setNomeDaColigacao(String nomeDaColigacao) {
        this.nomeDaColigacao = nomeDaColigacao;
    }

    public String getDataDaUltimaAtualizacao() {
        return dataDaUltimaAtualizacao;
    }

    public void setDataDaUltimaAtualizacao(String dataDaUltimaAtualizacao) {
        this.dataDaUltimaAtualizacao = dataDaUltimaAtualizacao;
    }

    public String getSituacaoDetalhe() {
        return situacaoDetalhe;
    }

    public void setSituacaoDetalhe(String situacaoDetalhe) {
    	situacaoDeCandidato.setDescricaoReduzida(situacaoDetalhe);
        this.situacaoDetalhe = situacaoDetalhe;
    }
    
    public String getUf() {
		return uf;
	}
    
    /**
     * Unlike CandidatoDTO.setUf, a null value is kept as null here.
     */
    public void setUf(String uf) {
		this.uf = uf;
	}

	public SituacaoDeCandidato getSituacaoDeCandidato() {
		return situacaoDeCandidato;
	}
	
	public void setSituacaoDeCandidato(SituacaoDeCandidato situacaoDeCandidato) {
		this.situacaoDeCandidato = situacaoDeCandidato;
	}
    
}
