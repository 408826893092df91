package br.jus.tse.administrativa.divulgacand.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import br.jus.tse.administrativa.divulgacand.Constants;
import br.jus.tse.administrativa.divulgacand.exception.DivulgaCandException;
import br.jus.tse.administrativa.divulgacand.exception.URLNaoEncontrada;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

/**
 * One HttpClient, built once in the static block, is shared by all callers. Its thread-safe
 * manager lets several threads use it at the same time.
 */
public class HttpUtil {

    private static HttpClient client;
    public static final String URL_BASE = "http://servico.example/divulga-cand-2014-rest/mob/1/eleicao/2014";

    /**
     * Waits up to 10 s (10000 ms) for a free pooled connection, and 50 s each to connect and to
     * read.
     */
    private static final long CONN_MGR_TIMEOUT = 10000;
    private static final int CONN_TIMEOUT = 50000;
	private static final int SO_TIMEOUT = 50000;

    static {
        BasicHttpParams params = new BasicHttpParams();

        ConnManagerParams.setTimeout(params, CONN_MGR_TIMEOUT);
        //wait 50s to setup connection
        HttpConnectionParams.setConnectionTimeout(params, CONN_TIMEOUT);
        //wait 50s to receive data
        HttpConnectionParams.setSoTimeout(params, SO_TIMEOUT);

        // Create and initialize scheme registry
        SchemeRegistry schemeRegistry = new SchemeRegistry();
        // Only plain http on port 80 is registered, so URLs with any other scheme cannot be
        // executed.
        schemeRegistry.register(
                new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));

        // Create an HttpClient with the ThreadSafeClientConnManager.
        // This connection manager must be used if more than one thread will
        // be using the HttpClient.
        ClientConnectionManager cm = new ThreadSafeClientConnManager(params, schemeRegistry);

        client = new DefaultHttpClient(cm, params);
    }

    /**
     * Método genérico para recuperar o conteúdo de uma determinada URL.
     * @param url
     * @return conteúdo de uma determinada URL
     * @throws DivulgaCandException
     */
    public static InputStream getContentURL(String url, Context context) throws DivulgaCandException {

        // The system property servico.url, when set, replaces URL_BASE. The argument is appended
        // as a path, e.g. "/UF/SP/candidatos" gives URL_BASE + "/UF/SP/candidatos".
        url = System.getProperty("servico.url", URL_BASE) + url;

        HttpGet httpGet = new HttpGet(url);

        try {
            HttpResponse response = client.execute(httpGet);

            Log.d(Constants.TAG_LOG, url);

            StatusLine statusLine = response.getStatusLine();

            int statusCode = statusLine.getStatusCode();

            // quando o acesso foi sucesso:
            if (statusCode == HttpStatus.SC_OK) {

                HttpEntity entity = response.getEntity();

                // The caller must close the returned stream, which holds the pooled connection
                // until it is closed.
                return entity.getContent();

            } else if (statusCode == HttpStatus.SC_PROXY_AUTHENTICATION_REQUIRED) {// caso a conexão via proxy não esteja composta corretamente

                httpGet.abort(); // libera a conexão, que a resposta de erro deixaria presa

                Log.d(Constants.TAG_LOG, "Falha ao acessar a seguinte url: (statusCode:" + statusCode + ") " + url);

                throw new URLNaoEncontrada("Veja suas configurações de proxy.");

            } else { // para qualquer outro if tratar como indisponibilidade ao serviço do Divulga Cand.

                httpGet.abort();

                Log.d(Constants.TAG_LOG, "Falha ao acessar a seguinte url: (statusCode:" + statusCode + ") " + url);

                throw new URLNaoEncontrada("Serviço indisponível.");
            }

        } catch (ClientProtocolException e) {
            // Protocol and transport failures report the same "Serviço indisponível" message as an
            // unexpected status.
            Log.d(Constants.TAG_LOG, e.getMessage() + " : " + url);
            throw new DivulgaCandException("Serviço indisponível.");
        } catch (IOException e) {
            Log.d(Constants.TAG_LOG, e.getMessage() + " : " + url);
            throw new DivulgaCandException("Serviço indisponível.");
        }
    }

    /**
     * @param <code>Context</code>
     * @return <code>true</code> caso exista conexão de rede, caso contrário <code>false</code>.
     * */
    public static boolean isOnline(Context context) {
        // Checks only that a network is active and connected, not that the service is reachable. A
        // null NetworkInfo means no active network.
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnected());
    }
}
