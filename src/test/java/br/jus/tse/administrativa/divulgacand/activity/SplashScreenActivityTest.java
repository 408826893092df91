/*
 * Tests SplashScreenActivity against the web service stub from TesteComServico: loading and
 * storing the candidacy summary, then starting MainActivity for a result. Connectivity is removed
 * and restored through Robolectric's ConnectivityManager shadow. The 2-second retry is triggered
 * by advancing the main looper clock. Each test reads the status message, the progress bar and
 * whether an activity was started. Pointing servico.url at a port with no listener gives the
 * service-unavailable path.
 */
package br.jus.tse.administrativa.divulgacand.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import br.jus.tse.administrativa.divulgacand.R;
import br.jus.tse.administrativa.divulgacand.TesteComServico;
import br.jus.tse.administrativa.divulgacand.dao.ContentManager;
import br.jus.tse.administrativa.divulgacand.model.Cargo;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest extends TesteComServico {

	/**
	 * One full load must leave the summary rows, their stored check value and the per-state cargo
	 * cache in place before MainActivity is started.
	 */
	@Test
	public void carregaOResumoGuardaEAbreATelaPrincipal() {
		SplashScreenActivity activity = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
		concluirTarefas();

		// Brasil e as 27 UFs nos dados do substituto, 10 cargos cada
		Cursor resumos = activity.getDataBase().rawQuery("select count(*) from candidatura_resumo", null);
		// Expects 28 regions times 10 cargos = 280 summary rows.
		resumos.moveToFirst();
		assertEquals(280, resumos.getInt(0));
		resumos.close();
		// The summary's check value is stored in mapavalor under the key candidatura_resumo and
		// must be 32 characters long.
		Cursor md5 = activity.getDataBase().rawQuery("select valor from mapavalor where chave = ?", new String[] { "candidatura_resumo" });
		md5.moveToFirst();
		assertEquals(32, md5.getString(0).length());
		md5.close();

		// Index 2 of a state's cargo list is Governador. SP has 2 candidates for it and AC has 1,
		// read from the ContentManager cache rather than the database.
		List<Cargo> cargosSP = ContentManager.getInstance().getCachedCargoPorUF("SP");
		assertEquals("Governador", cargosSP.get(2).getDescricao());
		assertEquals(2, cargosSP.get(2).getQuantidadeCandidatos());
		assertEquals(1, ContentManager.getInstance().getCachedCargoPorUF("AC").get(2).getQuantidadeCandidatos());

		assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
	}

	/**
	 * With no active network the splash shows the no-connection message, hides the progress bar
	 * and starts nothing. Once the network returns, the retry that fires after 2 seconds
	 * reconnects.
	 */
	@Test
	public void semConexaoAvisaETentaDeNovoACada2Segundos() {
		NetworkInfo rede = desconectar();

		SplashScreenActivity activity = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
		concluirTarefas();

		assertEquals("Nehuma conexão de internet foi encontrada.", mensagem(activity));
		assertEquals(View.GONE, activity.findViewById(R.id.progressbar_splash).getVisibility());
		assertNull(shadowOf(activity).getNextStartedActivityForResult());

		// The network must be back before the clock advances, or the retry would find it still
		// missing.
		shadowOf(conectividade()).setActiveNetworkInfo(rede);
		// Advancing the main looper clock by 2 seconds runs the pending retry, which switches the
		// message to connecting before any task has run.
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		assertEquals("Conectando...", mensagem(activity));
		concluirTarefas();
		assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
	}

	/**
	 * Destroying the activity must stop the pending retry. With the network back and 2 seconds
	 * elapsed, the message still shows the no-connection text.
	 */
	@Test
	public void destruidaSemConexaoParaDeTentar() {
		NetworkInfo rede = desconectar();
		ActivityController<SplashScreenActivity> controle = Robolectric.buildActivity(SplashScreenActivity.class).setup();

		controle.pause().stop().destroy();
		shadowOf(conectividade()).setActiveNetworkInfo(rede);
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

		assertEquals("Nehuma conexão de internet foi encontrada.", mensagem(controle.get()));
	}

	/**
	 * The retry button connects at once without waiting for the timer. The message and the visible
	 * progress bar change before the tasks run.
	 */
	@Test
	public void botaoTenteNovamenteConecta() {
		NetworkInfo rede = desconectar();
		SplashScreenActivity activity = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();

		shadowOf(conectividade()).setActiveNetworkInfo(rede);
		activity.findViewById(R.id.button_tente_novamente).performClick();
		assertEquals("Conectando...", mensagem(activity));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.progressbar_splash).getVisibility());
		concluirTarefas();
		assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
	}

	/**
	 * Nothing listens at the free loopback port, so the request fails. The service-unavailable
	 * message replaces the progress bar and MainActivity is never started.
	 */
	@Test
	public void servicoForaDoArMostraOErroNoLugarDoProgresso() throws Exception {
		System.setProperty("servico.url", enderecoSemServidor());

		SplashScreenActivity activity = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
		concluirTarefas();

		assertEquals("Serviço indisponível.", mensagem(activity));
		assertEquals(View.GONE, activity.findViewById(R.id.progressbar_splash).getVisibility());
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
	}

	private static ConnectivityManager conectividade() {
		return (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	/**
	 * Tira a rede e devolve a que havia.
	 */
	private static NetworkInfo desconectar() {
		// The active NetworkInfo is kept so the test can later restore the same object.
		NetworkInfo rede = conectividade().getActiveNetworkInfo();
		shadowOf(conectividade()).setActiveNetworkInfo(null);
		return rede;
	}

	private static String mensagem(SplashScreenActivity activity) {
		return ((TextView) activity.findViewById(R.id.message_textview_splash)).getText().toString();
	}
}
