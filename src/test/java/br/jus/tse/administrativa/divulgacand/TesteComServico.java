package br.jus.tse.administrativa.divulgacand;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import br.jus.tse.administrativa.divulgacand.activity.CandidatoViewPagerFragmentActivity;
import br.jus.tse.administrativa.divulgacand.activity.MainActivity;
import br.jus.tse.administrativa.divulgacand.activity.SplashScreenActivity;
import br.jus.tse.administrativa.divulgacand.dao.ContentManager;
import br.jus.tse.administrativa.divulgacand.fragment.CandidatosListFragment;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executor;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import servico.ServicoEleicaoStub;

/**
 * Base dos testes: o substituto do serviço web numa porta livre do loopback, o estado
 * compartilhado do app zerado e as AsyncTasks numa fila que o teste roda com concluirTarefas().
 */
public abstract class TesteComServico {

	protected static ServicoEleicaoStub servico;

	private final List<Runnable> fila = new ArrayList<Runnable>();

	protected SplashScreenActivity splash;
	protected Intent intentDaMain;
	protected ActivityController<MainActivity> controleMain;

	@Before
	public void prepararApp() throws Exception {
		if (servico == null) {
			servico = ServicoEleicaoStub.iniciar();
		}
		// Reset before every test, because some tests point it at a port where nothing listens.
		// Otherwise the following test would hit that port.
		System.setProperty("servico.url", servico.getUrl());

		// Both singletons outlive a test in the same JVM. Clearing sInstance by reflection makes
		// getInstance build a ContentManager with no cached cargos or candidates.
		Application.getInstance().resetInstance();
		Field instancia = ContentManager.class.getDeclaredField("sInstance");
		instancia.setAccessible(true);
		instancia.set(null, null);

		// The background part of every AsyncTask goes into fila instead of running. Nothing runs
		// until concluirTarefas.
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
		// Results delivered on the main looper can start new tasks, for example the MainActivity
		// load after the splash. So the loop repeats until idling leaves the queue empty.
		do {
			while (!fila.isEmpty()) {
				// Runs the tasks in the order they were submitted.
				fila.remove(0).run();
			}
			shadowOf(Looper.getMainLooper()).idle();
		} while (!fila.isEmpty());
	}

	/**
	 * Abre o app como o Android: a splash carrega o resumo e inicia a MainActivity.
	 */
	protected MainActivity abrirApp() {
		splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
		concluirTarefas();
		// Robolectric does not start the next activity itself. The intent is kept so a test can
		// hand the result back to the splash.
		intentDaMain = shadowOf(splash).getNextStartedActivityForResult().intent;
		controleMain = Robolectric.buildActivity(MainActivity.class, intentDaMain).setup();
		concluirTarefas();
		return controleMain.get();
	}

	/**
	 * Toca a UF no menu lateral e espera as tarefas.
	 */
	protected void escolherUF(MainActivity main, String uf) {
		ListView menu = (ListView) main.findViewById(R.id.left_drawer);
		// The row position is the index of the sigla in ufs_sigla, which assumes the menu rows
		// follow that array. An unknown sigla gives -1.
		menu.performItemClick(null, Arrays.asList(main.getResources().getStringArray(R.array.ufs_sigla)).indexOf(uf), 0);
		concluirTarefas();
	}

	protected static CandidatosListFragment listaDeCandidatos(MainActivity main) {
		return (CandidatosListFragment) main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
	}

	/**
	 * Abre a activity de detalhes que a tela iniciou, como o Android faria.
	 */
	protected CandidatoViewPagerFragmentActivity abrirDetalhes(Activity origem) {
		ActivityController<CandidatoViewPagerFragmentActivity> controle = Robolectric.buildActivity(CandidatoViewPagerFragmentActivity.class,
				shadowOf(origem).getNextStartedActivityForResult().intent);
		// Set before setup, so the calling activity is in place when onCreate runs, as with
		// startActivityForResult.
		shadowOf(controle.get()).setCallingActivity(new ComponentName(origem, origem.getClass()));
		controle.setup();
		concluirTarefas();
		return controle.get();
	}

	protected static String texto(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/**
	 * Endereço de uma porta do loopback onde nada escuta.
	 */
	protected static String enderecoSemServidor() throws Exception {
		// Port 0 lets the system pick a free port. Closing the socket leaves nothing listening
		// there, so connections are refused.
		ServerSocket socket = new ServerSocket(0);
		int porta = socket.getLocalPort();
		socket.close();
		return "http://127.0.0.1:" + porta + "/eleicao/2014";
	}
}
