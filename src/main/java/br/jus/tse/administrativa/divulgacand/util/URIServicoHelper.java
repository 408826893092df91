/*
 * Builds REST paths under /UF/{uf} and fetches them through HttpUtil.getContentURL. That method
 * prefixes the service base URL and returns the response body stream, or throws
 * DivulgaCandException.
 */
package br.jus.tse.administrativa.divulgacand.util;

import android.content.Context;

import br.jus.tse.administrativa.divulgacand.exception.DivulgaCandException;

import java.io.InputStream;

public class URIServicoHelper {

    public static InputStream getCandidadoPorUfeId(Context context, String uf, long idDoCandidato) throws DivulgaCandException {
        String uri = "/UF/" + uf + "/candidato/" + idDoCandidato;
        return HttpUtil.getContentURL(uri, context);
    }

    public static InputStream getMD5CandidatosPorUf(Context context, String uf) throws DivulgaCandException {
        // The list and MD5 paths uppercase the UF, so "sp" gives /UF/SP/candidatos, while the
        // candidate and photo paths use uf exactly as passed.
        String uri = "/UF/" + uf.toUpperCase() + "/candidatos/MD5";
        return HttpUtil.getContentURL(uri, context);
    }

    public static InputStream getCandidatosPorUf(Context context, String uf) throws DivulgaCandException {
        String uri = "/UF/" + uf.toUpperCase() + "/candidatos";
        return HttpUtil.getContentURL(uri, context);
    }

    public static InputStream getFotoCandidatoPorId(Context context, String uf, long idDoCandidato) throws DivulgaCandException {
        String uri = "/UF/" + uf + "/fotocandidato/" + idDoCandidato;
        return HttpUtil.getContentURL(uri, context);
    }
}
