/*
 * Checks how HttpUtil.getContentURL turns failed requests into DivulgaCandException types with
 * messages for the user: a 404 from the running service, a 407 from a local server made for this
 * test, and a connection to an address with no server.
 */
package br.jus.tse.administrativa.divulgacand.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import br.jus.tse.administrativa.divulgacand.TesteComServico;
import br.jus.tse.administrativa.divulgacand.exception.DivulgaCandException;
import br.jus.tse.administrativa.divulgacand.exception.URLNaoEncontrada;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HttpUtilTest extends TesteComServico {

	@Test
	public void respostasDiferentesDe200ViramExcecoesComMensagem() throws Exception {
		// Um candidato que o serviço não conhece: 404. As respostas de erro não prendem as conexões.
		for (int i = 0; i < 3; i++) {
			assertErro("/UF/SP/candidato/999", URLNaoEncontrada.class, "Serviço indisponível.");
		}
		// A normal request after the three failures must still get through; its stream is closed
		// at once.
		HttpUtil.getContentURL("/UF/SP/candidatos/MD5", RuntimeEnvironment.getApplication()).close();

		// Port 0 lets the system pick a free port on the loopback address.
		HttpServer proxy = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		proxy.createContext("/", new HttpHandler() {
			public void handle(HttpExchange troca) throws IOException {
				// A length of -1 sends the 407 with no body.
				troca.sendResponseHeaders(407, -1);
				troca.close();
			}
		});
		proxy.start();
		System.setProperty("servico.url", "http://127.0.0.1:" + proxy.getAddress().getPort());
		try {
			assertErro("", URLNaoEncontrada.class, "Veja suas configurações de proxy.");
		} finally {
			proxy.stop(0);
		}

		System.setProperty("servico.url", enderecoSemServidor());
		// With no server at all, the base DivulgaCandException itself is expected, not
		// URLNaoEncontrada.
		assertErro("", DivulgaCandException.class, "Serviço indisponível.");
	}

	private static void assertErro(String caminho, Class<?> tipo, String mensagem) {
		try {
			HttpUtil.getContentURL(caminho, RuntimeEnvironment.getApplication());
			fail("sem exceção para " + caminho);
		} catch (DivulgaCandException e) {
			// Compares exact classes, so a subclass of the expected type fails the assertion.
			assertEquals(tipo, e.getClass());
			assertEquals(mensagem, e.getMessage());
		}
	}
}
