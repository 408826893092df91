/*
 * Describes one electoral office, with its code, parent office code, name and candidate count, and
 * decides through isEnabled whether it can be picked for a given UF. Static lists, built once when
 * the class loads, group office codes by the kind of UF: the union (BR), the federal district (DF)
 * and every other state.
 */
package br.jus.tse.administrativa.divulgacand.model;

import java.util.ArrayList;
import java.util.List;

public class Cargo {

	/**
	 * Shared, mutable static lists that only the static block fills; every instance reads the same
	 * lists.
	 */
	private static List<Integer> cargosPresidenciais = new ArrayList<Integer>();
	private static List<Integer> cargosEstaduais = new ArrayList<Integer>();
	private static List<Integer> cargosDistritais = new ArrayList<Integer>();
	private static List<Integer> cargosDistritaisEstaduais = new ArrayList<Integer>();
	
	static {
		cargosPresidenciais.add(Integer.valueOf(1));
		cargosPresidenciais.add(Integer.valueOf(2));
		
		cargosEstaduais.add(Integer.valueOf(7));
		
		cargosDistritais.add(Integer.valueOf(8));
		
		cargosDistritaisEstaduais.add(Integer.valueOf(3));
		cargosDistritaisEstaduais.add(Integer.valueOf(4));
		cargosDistritaisEstaduais.add(Integer.valueOf(5));
		cargosDistritaisEstaduais.add(Integer.valueOf(9));
		cargosDistritaisEstaduais.add(Integer.valueOf(10));
		cargosDistritaisEstaduais.add(Integer.valueOf(6));
		
		// Runs after the shared list is filled, so cargosEstaduais ends as 7,3,4,5,9,10,6 and
		// cargosDistritais as 8,3,4,5,9,10,6; moving these calls earlier would leave both lists
		// without the shared codes.
		cargosEstaduais.addAll(cargosDistritaisEstaduais);
		cargosDistritais.addAll(cargosDistritaisEstaduais);
	}
	
	private int codigoDeCargo;
	
	private int codigoDeCargoSuperior;
	
	private String descricao;
	
	private int quantidadeCandidatos;

	public int getCodigoDeCargo() {
		return codigoDeCargo;
	}

	public void setCodigoDeCargo(int codigoDeCargo) {
		this.codigoDeCargo = codigoDeCargo;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public int getCodigoDeCargoSuperior() {
		return codigoDeCargoSuperior;
	}

	public void setCodigoDeCargoSuperior(int codigoDeCargoSuperior) {
		this.codigoDeCargoSuperior = codigoDeCargoSuperior;
	}

	public int getQuantidadeCandidatos() {
		return quantidadeCandidatos;
	}

	public void setQuantidadeCandidatos(int quantidadeCandidatos) {
		this.quantidadeCandidatos = quantidadeCandidatos;
	}

    /**
     * Habilita a escolha dos cargos de acordo com a UF selecionada
     * - Pra BR habilita presidente e vice
     * - Para estados habilita os cargos de estados
     * - Para DF habilita os cargos de distrito federais
     * - desabilita as opcoes com quantidade de candidatos zerada
     */
    public Boolean isEnabled(String uf) {
        // A zero or negative count disables the office before uf is read, so uf can be null here;
        // with a positive count, a null uf throws NullPointerException at the first equals.
        if(quantidadeCandidatos <= 0) {
            return false;
        }else if(uf.equals(UniaoEEstados.BR.name()) && cargosPresidenciais.contains(Integer.valueOf(codigoDeCargo))) {
            return true;
        }else if(uf.equals(UniaoEEstados.DF.name()) && cargosDistritais.contains(Integer.valueOf(codigoDeCargo))) {
            return true;
        } else if (!uf.equals(UniaoEEstados.BR.name())
                && !uf.equals(UniaoEEstados.DF.name())
                && cargosEstaduais.contains(Integer.valueOf(codigoDeCargo))) {
            // Any uf other than "BR" or "DF" reaches this branch, even one not in UniaoEEstados;
            // uf "SP" with code 7 and count 3 returns true.
            return true;
        }
        
        // Reached, for example, for "BR" with code 7 or "SP" with code 8, since neither list for
        // that UF holds the code.
        return false;
    }
    
}
