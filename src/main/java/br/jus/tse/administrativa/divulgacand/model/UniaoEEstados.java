package br.jus.tse.administrativa.divulgacand.model;

/**
 * Lista que contem todos os entes federativos do Brasil.
 * 
 */
public enum UniaoEEstados {
    
    /**
     * BR is the Union, not a state; Cargo.isEnabled compares against name(), so the constant names
     * must stay exactly these two-letter codes.
     */
    BR("Brasil"),
    AC("Acre"),
    AL("Alagoas"),
    AP("Amapá"),
    AM("Amazonas"),
    BA("Bahia"),
    CE("Ceará"),
    /**
     * DF is checked separately by Cargo.isEnabled, which enables the district offices.
     */
    DF("Distrito Federal"),
    ES("Espírito Santo"),
    GO("Goiás"),
    MA("Maranhão"),
    MT("Mato Grosso"),
    MS("Mato Grosso do Sul"),
    MG("Minas Gerais"),
    PA("Pará"),
    PB("Paraíba"),
    PR("Paraná"),
    PE("Pernambuco"),
    PI("Piauí"),
    RJ("Rio de Janeiro"),
    RN("Rio Grande do Norte"),
    RS("Rio Grande do Sul"),
    RO("Rondônia"),
    RR("Roraima"),
    SC("Santa Catarina"),
    SP("São Paulo"),
    SE("Sergipe"),
    TO("Tocantins");
    
    private final String nomeDaUF;
    
    /**
     * Nome do ente federativo uma string.
     */
    UniaoEEstados(String nomeDaUF) {
        // Display name with accents; UF comparisons use name() and never this value.
        this.nomeDaUF = nomeDaUF;
    }
    
    /**
     * Nome do ente federativo em forma de string.
     */
    public String getNomeDaUF() {
        return nomeDaUF;
    }
    
}
