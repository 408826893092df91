/*
 * Key-value pair of strings held in public mutable fields; besides naming the two fields, the
 * constants include KEY_CANDIDATURA_RESUMO, which has no matching field here.
 */
package br.jus.tse.administrativa.divulgacand.model;

public class MapaAtributo {
    
    public static final String KEY_ID_CHAVE = "chave";
    
    public static final String KEY_ID_VALOR = "valor";
	
	public static final String KEY_CANDIDATURA_RESUMO = "candidatura_resumo";
    
    public String chave;
    
    public String valor;
    
    public MapaAtributo() {
        
    }
    
    public MapaAtributo(String aChave, String aValor) {

        chave = aChave;
        valor = aValor;
        
    }
    
}
