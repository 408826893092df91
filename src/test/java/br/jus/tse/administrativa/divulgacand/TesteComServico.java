package br.jus.tse.administrativa.divulgacand;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import br.jus.tse.administrativa.divulgacand.dao.ContentManager;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import org.junit.Before;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import servico.ServicoEleicaoStub;

/**
 * Base dos testes: o substituto do serviço web numa porta livre do loopback, o estado
 * compartilhado do app zerado e as AsyncTasks numa fila que o teste roda com concluirTarefas().
 */
public abstract class TesteComServico {

	protected static ServicoEleicaoStub servico;

	private final List<Runnable> fila = new ArrayList<Runnable>();

	@Before
	public void prepararApp() throws Exception {
		if (servico == null) {
			servico = ServicoEleicaoStub.iniciar();
		}
		System.setProperty("servico.url", servico.getUrl());

		Application.getInstance().resetInstance();
		Field instancia = ContentManager.class.getDeclaredField("sInstance");
		instancia.setAccessible(true);
		instancia.set(null, null);

		ShadowPausedAsyncTask.overrideExecutor(new Executor() {
			public void execute(Runnable tarefa) {
				fila.add(tarefa);
			}
		});
	}

	/**
	 * Roda as tarefas em segundo plano e entrega os resultados na thread principal, até não
	 * sobrar nenhuma.
	 */
	protected void concluirTarefas() {
		do {
			while (!fila.isEmpty()) {
				fila.remove(0).run();
			}
			shadowOf(Looper.getMainLooper()).idle();
		} while (!fila.isEmpty());
	}

	/**
	 * Endereço de uma porta do loopback onde nada escuta.
	 */
	protected static String enderecoSemServidor() throws Exception {
		ServerSocket socket = new ServerSocket(0);
		int porta = socket.getLocalPort();
		socket.close();
		return "http://127.0.0.1:" + porta + "/eleicao/2014";
	}
}
