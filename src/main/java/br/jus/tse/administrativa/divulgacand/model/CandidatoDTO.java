/*
 * Full candidate record, filled either through its setters or from a CandidatoResumidoDTO by the
 * copy constructor. It adds photo bytes, a free-form web page, coalition, situation, party,
 * related candidates and a parent candidate id to the base fields. The KEY_ constants hold field
 * names as strings. It redeclares idDoCandidato and favoritado and overrides their accessors, so
 * for instances of this class those two values live in its own fields and the inherited ones stay
 * at 0 and false.
 */
package br.jus.tse.administrativa.divulgacand.model;

import java.util.List;

/**
 * Armazena informacoes do candidato da base de dados
 * 
 */
public class CandidatoDTO extends CandidatoBase{
    
    private static final long serialVersionUID = 1L;
    
    /**
     * The keys mix camelCase ("idDoCandidato") and snake_case ("nome_coligacao", "sigla_partido"),
     * so each must be kept spelled exactly as written.
     */
    public static final String KEY_ID_CANDIDATO = "idDoCandidato";

    public static final String KEY_NOME_URNA = "nomeParaUrna";
    
    public static final String KEY_NOME_URNA_NORMALIZED = "nomeParaUrnaNormalizado";
    
    public static final String KEY_UF = "uf";
    
    public static final String KEY_NOME_COMPLETO = "nomeCompleto";
    
    public static final String KEY_NOME_COMPLETO_NORMALIZED = "nomeCompletoNormalizado";
    
    public static final String KEY_NUMERO = "numero";

    public static final String KEY_CODIGO_CARGO = "codigoDeCargo";

    /**
     * Nome da coligacao do candidato. Se existe.
     */
    public static final String KEY_NOME_COLIGACAO = "nome_coligacao";
    
    public static final String KEY_SIGLA_PARTIDO = "sigla_partido";
    
    public static final String KEY_SITUACAO = "situacao";
    
    public static final String KEY_SITUACAO_DETALHE = "situacao_detalhe";
    
    public static final String KEY_ID_CANDIDATO_SUPERIOR = "idCandidatoSuperior";

    public static final String KEY_DT_ULTIMA_ATUALIZACAO = "dataUltimaAtualizacao";

    public static final String KEY_FOTO = "foto";
    
    public static final String KEY_PAGINA_WEB = "pagina_web";
    
    public static final String KEY_MD5 = "md5";
    
    
    /**
     * Raw image bytes, null until setFoto is called; the array is stored as given, not copied.
     */
    private byte[] foto;
    
    /**
     * Url da pagina do candidato, de carater livre.
     */
    private String paginaWeb = "";
    
    /**
     * Colgacao do do candidato.
     */
    private Coligacao coligacao;
    
    /**
     * Situacao do candidato.
     */
    private SituacaoDeCandidato situacao;
    
    /**
     * Null until setCorrelacionados runs, even after the copy constructor, which does not fill it.
     */
    private List<CorrelacionadoDTO> correlacionados; 

    /**
     * Usado para relacionar o candidato com seu pai.
     */
    private long idCandidatoSuperior;
    
    /**
     * Partido do candidato.
     */
    private Partido partido;

    private String dataUltimaAtualizacao;
    
    private String uf;

    /**
     * Shadows the inherited field; the overridden getter and setter below use only this one, so
     * the base-class idDoCandidato is never written for a CandidatoDTO.
     */
    private long idDoCandidato;

    /**
     * Shadows the inherited favoritado in the same way, starting false through the default value.
     */
    private boolean favoritado;

    public CandidatoDTO() {
    }
    
    /**
     * Copies the summary field by field and wraps its flat strings into objects. The party gets 0,
     * the party sigla and null. The coalition gets the coalition name with a null participant
     * description. The situation gets 0, then the detail string, then the situation string, in
     * that order. setIdDoCandidato dispatches to this class's override, so the id lands in the
     * shadowing field. A null argument throws NullPointerException at the first getter call.
     */
    public CandidatoDTO(CandidatoResumidoDTO candidatoResumidoDTO) {
        setIdDoCandidato(candidatoResumidoDTO.getIdDoCandidato());
        setNumero(candidatoResumidoDTO.getNumero());
        setNomeCompleto(candidatoResumidoDTO.getNomeCompleto());
        setNomeParaUrna(candidatoResumidoDTO.getNomeParaUrna());
        setCodigoDeCargo(candidatoResumidoDTO.getCodigoDeCargo());
        Partido aPartido = new Partido(0, candidatoResumidoDTO.getSiglaDoPartido(), null);
        setPartido(aPartido);
        Coligacao aColigacao = new Coligacao(candidatoResumidoDTO.getNomeDaColigacao(), null);
        setColigacao(aColigacao);
        SituacaoDeCandidato aSituacao = new SituacaoDeCandidato(0, candidatoResumidoDTO.getSituacaoDetalhe(), candidatoResumidoDTO.getSituacao());
        setSituacao(aSituacao);
        setDataUltimaAtualizacao(candidatoResumidoDTO.getDataDaUltimaAtualizacao());
        // The summary's uf may be null, because its setter keeps null, but setUf here turns it
        // into "", so a copied record always has a non-null uf.
        setUf(candidatoResumidoDTO.getUf());
    }
    
    public byte[] getFoto() {
        return foto;
    }

    public void setFoto(byte[] foto) {
        this.foto = foto;
    }

    public String getPaginaWeb() {
		return paginaWeb;
	}
    
    public void setPaginaWeb(String paginaWeb) {
		this.paginaWeb = paginaWeb;
	}
    
    public Coligacao getColigacao() {
        return coligacao;
    }

    public void setColigacao(Coligacao coligacao) {
        this.coligacao = coligacao;
    }

	public SituacaoDeCandidato getSituacao() {
        return situacao;
    }

    public void setSituacao(SituacaoDeCandidato situacao) {
        this.situacao = situacao;
    }

    public List<CorrelacionadoDTO> getCorrelacionados() {
        return correlacionados;
    }

    public void setCorrelacionados(List<CorrelacionadoDTO> correlacionados) {
        this.correlacionados = correlacionados;
    }

    @Override
    public long getIdDoCandidato() {
        return idDoCandidato;
    }

    @Override
    public void setIdDoCandidato(long idDoCandidato) {
        this.idDoCandidato = idDoCandidato;
    }

    public long getIdCandidatoSuperior() {
        return idCandidatoSuperior;
    }

    public void setIdCandidatoSuperior(long idCandidatoSuperior) {
        this.idCandidatoSuperior = idCandidatoSuperior;
    }

    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    public Partido getPartido() {
        return partido;
    }

    public void setPartido(Partido partido) {
        this.partido = partido;
    }

    public String getDataUltimaAtualizacao() {
        return dataUltimaAtualizacao;
    }

    public void setDataUltimaAtualizacao(String dataUltimaAtualizacao) {
        this.dataUltimaAtualizacao = dataUltimaAtualizacao;
    }
    
    public String getUf() {
		return uf;
	}
    
    public void setUf(String uf) {
            // Null becomes "", so a summary with uf null yields uf "" here.
            this.uf = (uf == null) ? "" : uf;
    }
    
    @Override
	public boolean isFavoritado() {
    	return favoritado;
    }
    
    @Override
    public void setFavoritado(boolean favoritado) {
    	this.favoritado = favoritado;
    }

}
