/*
 * Pairs a photo held as a String with an md5 string; both start null and are stored without
 * conversion.
 */
package br.jus.tse.administrativa.divulgacand.model;

public class JSONFoto {
    
    private String md5;
    
    private String foto;

    public String getFoto() {
        return foto;
    }

    public void setFoto(String foto) {
        this.foto = foto;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }
    
}
