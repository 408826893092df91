/*
 * Wraps a list of CandidaturaResumo together with an md5 string that this class only stores. The
 * no-argument constructor starts with an empty list and a null md5.
 */
package br.jus.tse.administrativa.divulgacand.model;

import java.util.ArrayList;
import java.util.List;

public class JSONCandidaturaResumo {
    
    private List<CandidaturaResumo> candidaturaResumo;
    
    private String md5;
    
    public JSONCandidaturaResumo() {
        this.candidaturaResumo = new ArrayList<CandidaturaResumo>();
    }
    
    /**
     * The ues argument is ignored: only the list is stored, and md5 stays null.
     */
    public JSONCandidaturaResumo(List<String> ues, List<CandidaturaResumo> candidaturaResumo) {
        this.candidaturaResumo = candidaturaResumo;
    }
    
    public List<CandidaturaResumo> getCandidaturaResumo() {
        return candidaturaResumo;
    }

    public void setCandidaturaResumo(List<CandidaturaResumo> candidaturaResumo) {
        this.candidaturaResumo = candidaturaResumo;
    }
    
    public String getMd5() {
        return md5;
    }
    
    public void setMd5(String md5) {
        this.md5 = md5;
    }

}
