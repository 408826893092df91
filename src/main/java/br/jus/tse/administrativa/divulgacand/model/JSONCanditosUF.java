/*
 * Wraps a list of CandidatoResumidoDTO and an md5 string that is only stored here; the list starts
 * empty, so getCandidatos returns an empty list, not null, until setCandidatos replaces it.
 */
package br.jus.tse.administrativa.divulgacand.model;

import java.util.ArrayList;
import java.util.List;

public class JSONCanditosUF {
    
    private List<CandidatoResumidoDTO> candidatos;
    
    private String md5;
    
    public JSONCanditosUF() {
        candidatos = new ArrayList<CandidatoResumidoDTO>();
    }

    public List<CandidatoResumidoDTO> getCandidatos() {
        return candidatos;
    }

    public void setCandidatos(List<CandidatoResumidoDTO> candidatos) {
        this.candidatos = candidatos;
    }
    
    public String getMd5() {
        return md5;
    }
    
    public void setMd5(String md5) {
        this.md5 = md5;
    }

}
