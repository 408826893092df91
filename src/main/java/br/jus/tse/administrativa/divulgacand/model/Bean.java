package br.jus.tse.administrativa.divulgacand.model;

/**
 * Classe base para os objetos que sao enviados para a tela.
 * 
 */
public abstract class Bean{

}
