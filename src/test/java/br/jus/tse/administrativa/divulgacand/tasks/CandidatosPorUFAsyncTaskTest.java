/*
 * Tests how CandidatosPorUFAsyncTask reads a UF's candidate list without running it as an
 * AsyncTask. update() is called directly for SP against the running service and returns the MD5
 * and the parsed candidates. The private parser jsonJSONCanditosUF is reached by reflection and
 * fed hand-written JSON, including extra fields and a cut-off document.
 */
package br.jus.tse.administrativa.divulgacand.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;

import br.jus.tse.administrativa.divulgacand.TesteComServico;
import br.jus.tse.administrativa.divulgacand.dao.DAOBase;
import br.jus.tse.administrativa.divulgacand.model.CandidatoResumidoDTO;
import br.jus.tse.administrativa.divulgacand.model.JSONCanditosUF;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CandidatosPorUFAsyncTaskTest extends TesteComServico {

	@Test
	public void leCadaCampoDaListaDaUF() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		SQLiteDatabase db = new DAOBase(activity).getWritableDatabase();

		// update() runs in the test thread and returns the result directly, so no task has to be
		// executed or waited on.
		CandidatosPorUFAsyncTask.Resultado resultado = new CandidatosPorUFAsyncTask(activity, db, "SP").update();

		// An MD5 written as hex is 32 characters: 16 bytes at two digits each.
		assertEquals(32, resultado.md5.length());
		assertEquals(12, resultado.candidatos.size());
		// Index 5 is the sixth candidate in the order the service sent them.
		CandidatoResumidoDTO suplente = resultado.candidatos.get(5);
		assertEquals(331, suplente.getIdDoCandidato());
		assertEquals(404, suplente.getNumero());
		assertEquals(9, suplente.getCodigoDeCargo());
		assertEquals("Zeca Antunes", suplente.getNomeParaUrna());
		assertEquals("José Carlos Antunes", suplente.getNomeCompleto());
		assertEquals("Cadastrado", suplente.getSituacao());
		assertEquals("Aguardando julgamento", suplente.getSituacaoDetalhe());
		assertEquals("PNL", suplente.getSiglaDoPartido());
		assertEquals("PNL", suplente.getNomeDaColigacao());
		assertEquals("2014-08-24 10:00", suplente.getDataDaUltimaAtualizacao());
		assertEquals("SP", suplente.getUf());
		// The last of the 12 is id 353, the row that CandidatosListFragmentTest deletes to tell a
		// list read from SQLite from one downloaded again.
		assertEquals(353, resultado.candidatos.get(11).getIdDoCandidato());
	}

	@Test
	public void listaComOutrosCamposLeOMd5ECadaCandidatoEListaCortadaEErro() throws Exception {
		// Puts unknown fields around the list, a nested object holding an array before it and a
		// number after it, so the parser must skip whole structures it does not map.
		String lista = "{\"md5\":\"abc\",\"versao\":{\"n\":[1,2]},\"candidatos\":[{\"idDoCandidato\":7,\"nomeParaUrna\":\"Ana\"}],\"total\":1}";
		JSONCanditosUF lido = ler(lista);
		assertEquals("abc", lido.getMd5());
		assertEquals(1, lido.getCandidatos().size());
		assertEquals(7, lido.getCandidatos().get(0).getIdDoCandidato());
		assertEquals("Ana", lido.getCandidatos().get(0).getNomeParaUrna());

		try {
			// The document breaks off inside a key, so the parser reaches the end of input while
			// still inside the array.
			ler("{\"candidatos\":[{\"idDoCandidato\":7},{\"idDo");
			throw new AssertionError("lista cortada lida sem erro");
		} catch (ExecutionException e) {
			// The IOException arrives wrapped twice: Method.invoke wraps it in an
			// InvocationTargetException, and FutureTask.get wraps that in an ExecutionException.
			assertTrue(e.getCause().getCause() instanceof IOException);
		}
	}

	/**
	 * Lê a lista numa thread à parte, para que um laço sem fim falhe o teste em vez de pará-lo.
	 */
	private static JSONCanditosUF ler(String json) throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		final Method ler = CandidatosPorUFAsyncTask.class.getDeclaredMethod("jsonJSONCanditosUF", InputStream.class, String.class);
		ler.setAccessible(true);
		// The task is built with a null database and UF "AC"; only the parsing method is invoked
		// on it.
		final CandidatosPorUFAsyncTask tarefa = new CandidatosPorUFAsyncTask(activity, null, "AC");
		final InputStream entrada = new ByteArrayInputStream(json.getBytes("UTF-8"));
		FutureTask<Object> leitura = new FutureTask<Object>(new Callable<Object>() {
			public Object call() throws Exception {
				return ler.invoke(tarefa, entrada, "AC");
			}
		});
		Thread thread = new Thread(leitura);
		// A daemon thread does not keep the JVM alive if the parser never returns.
		thread.setDaemon(true);
		thread.start();
		// After 10 seconds get throws a TimeoutException, which fails the test.
		return (JSONCanditosUF) leitura.get(10, TimeUnit.SECONDS);
	}
}
