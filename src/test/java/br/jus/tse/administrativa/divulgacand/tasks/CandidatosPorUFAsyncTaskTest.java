package br.jus.tse.administrativa.divulgacand.tasks;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;

import br.jus.tse.administrativa.divulgacand.TesteComServico;
import br.jus.tse.administrativa.divulgacand.dao.DAOBase;
import br.jus.tse.administrativa.divulgacand.model.CandidatoResumidoDTO;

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

		CandidatosPorUFAsyncTask.Resultado resultado = new CandidatosPorUFAsyncTask(activity, db, "SP").update();

		assertEquals(32, resultado.md5.length());
		assertEquals(12, resultado.candidatos.size());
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
		assertEquals(353, resultado.candidatos.get(11).getIdDoCandidato());
	}
}
