/*
 * Turns a null string into an empty one; other strings pass through unchanged.
 */
package br.jus.tse.administrativa.divulgacand.util;

public class StringUtils {

    public static String retornaValorOuVazio(String texto) {
        return (texto == null) ? "" : texto;
    }
}
