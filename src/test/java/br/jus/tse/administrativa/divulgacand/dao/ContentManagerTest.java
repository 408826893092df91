/*
 * Tests ContentManager, the singleton that TesteComServico resets before each test. The first test
 * feeds task results to taskFinished directly and checks the per-state cargo counts. The second
 * test uses the full app and a Notifiable that records each delivery, to check how long a fetched
 * candidate stays cached.
 */
package br.jus.tse.administrativa.divulgacand.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;

import br.jus.tse.administrativa.divulgacand.Application;
import br.jus.tse.administrativa.divulgacand.TesteComServico;
import br.jus.tse.administrativa.divulgacand.activity.MainActivity;
import br.jus.tse.administrativa.divulgacand.model.CandidatoResumidoDTO;
import br.jus.tse.administrativa.divulgacand.model.CandidaturaResumo;
import br.jus.tse.administrativa.divulgacand.model.Cargo;
import br.jus.tse.administrativa.divulgacand.tasks.CandidaturaResumoAsyncTask;
import br.jus.tse.administrativa.divulgacand.tasks.Notifiable;
import br.jus.tse.administrativa.divulgacand.tasks.PesquisaCandidatosAsyncTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ContentManagerTest extends TesteComServico {

	/**
	 * Caches the summary, then recounts only the selected state's cargos from a search result. SP
	 * order is Governador at index 0 and Deputado Federal at index 1. One deputado listed twice
	 * gives counts 0 and 2, while DF keeps its 4.
	 */
	@Test
	public void pesquisaRecontaSoOsCargosDaUFSelecionada() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		SQLiteDatabase db = new DAOBase(activity).getWritableDatabase();
		ContentManager manager = ContentManager.getInstance();
		manager.taskFinished(new CandidaturaResumoAsyncTask(db, activity), Arrays.asList(
				new CandidaturaResumo("SP", 3, "Governador", 2),
				new CandidaturaResumo("SP", 6, "Deputado Federal", 5),
				new CandidaturaResumo("DF", 6, "Deputado Federal", 4)));
		// The recount applies to the selected state, so it must be set before the search result
		// arrives.
		Application.getInstance().ufSelecionada = "SP";

		CandidatoResumidoDTO deputado = CandidatoDAOTest.candidato(2, "SP", 6, 2020, "Joao Souza", "PBB", "PBB", "Apto");
		// The same candidate listed twice counts as 2, so counts follow list entries, not distinct
		// ids.
		manager.taskFinished(new PesquisaCandidatosAsyncTask(activity, db, "SP", 0, "Joao"), Arrays.asList(deputado, deputado));
		List<Cargo> cargosSP = manager.getCachedCargoPorUF("SP");
		assertEquals(0, cargosSP.get(0).getQuantidadeCandidatos());
		assertEquals(2, cargosSP.get(1).getQuantidadeCandidatos());
		assertEquals(4, manager.getCachedCargoPorUF("DF").get(0).getQuantidadeCandidatos());

		manager.taskFinished(new PesquisaCandidatosAsyncTask(activity, db, "SP", 0, "nada"), Collections.<CandidatoResumidoDTO> emptyList());
		// An empty result zeroes the count. The earlier cargosSP list shows the change, so the
		// cached Cargo objects are updated in place.
		assertEquals(0, cargosSP.get(1).getQuantidadeCandidatos());
	}

	/**
	 * The first request runs as a task, a repeat within two minutes is delivered synchronously as
	 * the same object, and a request after that limit runs a new task that yields a new object.
	 */
	@Test
	@Config(instrumentedPackages = "br.jus.tse.administrativa.divulgacand.dao") // para o relógio do Robolectric valer no cache
	public void candidatoFicaNoCacheDuranteDoisMinutos() {
		// Choosing DF fills the data that lets candidate 201 be fetched.
		MainActivity main = abrirApp();
		escolherUF(main, "DF");
		final List<Object> entregues = new ArrayList<Object>();
		Notifiable notifiable = new Notifiable() {
			public void taskFinished(int tipo, Object result) {
				entregues.add(result);
			}

			public void taskCanceled(int tipo) {
			}
		};
		ContentManager manager = ContentManager.getInstance();

		manager.getCandidato(notifiable, main.getDataBase(), "DF", 201, false);
		concluirTarefas();
		assertEquals(1, entregues.size());
		// Do cache: na hora, o mesmo objeto
		manager.getCandidato(notifiable, main.getDataBase(), "DF", 201, false);
		assertEquals(2, entregues.size());
		assertSame(entregues.get(0), entregues.get(1));

		// 121 seconds is one second past the two-minute limit.
		ShadowLooper.idleMainLooper(121, TimeUnit.SECONDS);
		manager.getCandidato(notifiable, main.getDataBase(), "DF", 201, false);
		// The expired entry starts a new task, so nothing is delivered until concluirTarefas.
		assertEquals(2, entregues.size());
		concluirTarefas();
		assertEquals(3, entregues.size());
		assertNotSame(entregues.get(0), entregues.get(2));
	}
}
