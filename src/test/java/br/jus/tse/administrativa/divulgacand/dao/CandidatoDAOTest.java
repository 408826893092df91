/*
 * Tests CandidatoDAO and FavoritoDAO against Robolectric's SQLite. Each test starts from four
 * candidate summaries, three in SP and one in RJ. The tests check the text filter, updating a
 * detail row and reading it back with its favorite flag, and favorite insert and delete counts.
 * The static candidato helper builds the summaries and is also used by ContentManagerTest.
 */
package br.jus.tse.administrativa.divulgacand.dao;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import br.jus.tse.administrativa.divulgacand.model.CandidatoDTO;
import br.jus.tse.administrativa.divulgacand.model.CandidatoResumidoDTO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CandidatoDAOTest {

	private CandidatoDAO dao;
	private SQLiteDatabase db;

	/**
	 * The rows differ in state, cargo, number, party, coalition and status, so each filter field
	 * can be told apart.
	 */
	@Before
	public void guardarCandidatos() {
		dao = new CandidatoDAO(RuntimeEnvironment.getApplication());
		db = dao.getWritableDatabase();
		dao.addCandidato(db, Arrays.asList(
				candidato(1, "SP", 3, 1300, "Maria Alves", "PAA", "Frente Paulista", "Apto"),
				candidato(2, "SP", 6, 2020, "Joao Souza", "PBB", "Frente Paulista", "Inapto"),
				candidato(3, "SP", 6, 3030, "Ana Lima", "PCC", "PCC", "Apto"),
				candidato(4, "RJ", 6, 1313, "Pedro Maia", "PAA", "Frente Paulista", "Apto")));
	}

	/**
	 * Cargo 0 means every cargo, and both null and empty text match everything. Results are sorted
	 * by ballot name.
	 */
	@Test
	public void filtraPorUFCargoETexto() {
		assertEquals(Arrays.asList("Ana Lima", "Joao Souza", "Maria Alves"), nomes(dao.buscarCandidatosResumidosFiltro(db, "SP", 0, null)));
		assertEquals(Arrays.asList("Ana Lima", "Joao Souza"), nomes(dao.buscarCandidatosResumidosFiltro(db, "SP", 6, "")));

		// Texto em qualquer parte do nome, do número, do partido, da coligação ou da situação
		assertEquals(Arrays.asList("Maria Alves"), nomes(dao.buscarCandidatosResumidosFiltro(db, "SP", 0, "ALV")));
		// "13" matches only the SP candidate numbered 1300. The RJ candidate numbered 1313 also
		// contains it but is excluded by state.
		assertEquals(Arrays.asList("Maria Alves"), nomes(dao.buscarCandidatosResumidosFiltro(db, "SP", 0, "13")));
		assertEquals(Arrays.asList("Ana Lima"), nomes(dao.buscarCandidatosResumidosFiltro(db, "SP", 0, "PCC")));
		// Lowercase "paulista" matches "Frente Paulista" in two coalitions, so the match ignores
		// case.
		assertEquals(Arrays.asList("Joao Souza", "Maria Alves"), nomes(dao.buscarCandidatosResumidosFiltro(db, "SP", 0, "paulista")));
		// "INAPTO" is found only in the status "Inapto"; "Apto" does not contain it.
		assertEquals(Arrays.asList("Joao Souza"), nomes(dao.buscarCandidatosResumidosFiltro(db, "SP", 0, "INAPTO")));
		assertEquals(Arrays.asList("Joao Souza"), nomes(dao.buscarCandidatosResumidosFiltro(db, "SP", 6, "paulista")));
		// SP cargo 3 holds only the first candidate, whose name lacks "Lima", so the list is empty
		// rather than null.
		assertEquals(0, dao.buscarCandidatosResumidosFiltro(db, "SP", 3, "Lima").size());
	}

	/**
	 * Changes to a fetched DTO are written back to the row with the same id. The favorite flag
	 * comes from the favorito table, not from the candidato row.
	 */
	@Test
	public void gravaOsDetalhesNaLinhaDoIdELeOFavoritoDaJuncao() {
		CandidatoDTO detalhe = dao.getCandidatoDTO(db, 2);
		assertEquals("Joao Souza", detalhe.getNomeParaUrna());
		detalhe.setNomeParaUrna("João Souza");
		detalhe.setPaginaWeb("http://www.joaosouza.example");
		detalhe.setFoto(new byte[] { 1, 2, 3 });
		// Returns 1, the number of rows changed for an existing id.
		assertEquals(1, dao.updateCandidatoDTO(db, detalhe));

		CandidatoDTO lido = dao.getCandidatoDTO(db, 2);
		assertEquals(2, lido.getIdDoCandidato());
		assertEquals("João Souza", lido.getNomeParaUrna());
		assertEquals("http://www.joaosouza.example", lido.getPaginaWeb());
		assertArrayEquals(new byte[] { 1, 2, 3 }, lido.getFoto());
		// getFoto returns the photo in Base64: bytes 1, 2, 3 are the bits 000000 010000 001000
		// 000011, which encode to AQID.
		assertEquals("AQID", dao.getFoto(db, 2));
		// Fields the update did not touch, such as number and party, keep the values written by
		// addCandidato.
		assertEquals(2020, lido.getNumero());
		assertEquals("PBB", lido.getPartido().getSigla());
		// Other rows must stay unchanged.
		assertEquals("Ana Lima", dao.getCandidatoDTO(db, 3).getNomeParaUrna());
		assertFalse(lido.isFavoritado());

		new FavoritoDAO(RuntimeEnvironment.getApplication()).insert(db, 2);
		assertTrue(dao.getCandidatoDTO(db, 2).isFavoritado());
		assertFalse(dao.getCandidatoDTO(db, 3).isFavoritado());

		// Id que não está na tabela: nada gravado, DTO vazio
		CandidatoDTO desconhecido = new CandidatoDTO();
		// An id missing from the table changes 0 rows, and the read returns an empty DTO whose id
		// is 0.
		desconhecido.setIdDoCandidato(99);
		assertEquals(0, dao.updateCandidatoDTO(db, desconhecido));
		assertEquals(0, dao.getCandidatoDTO(db, 99).getIdDoCandidato());
	}

	/**
	 * Inserting the same favorite twice returns 2 both times and leaves one row. Delete returns
	 * the rows removed: 1, then 0.
	 */
	@Test
	public void favoritoSemDuplicarERemovido() {
		FavoritoDAO favoritoDAO = new FavoritoDAO(RuntimeEnvironment.getApplication());
		assertEquals(2, favoritoDAO.insert(db, 2));
		assertEquals(2, favoritoDAO.insert(db, 2));
		assertEquals(1, dao.buscarFavoritos(db).size());
		assertEquals(1, favoritoDAO.delete(db, 2));
		assertEquals(0, favoritoDAO.delete(db, 2));
		assertEquals(0, dao.buscarFavoritos(db).size());
	}

	/**
	 * Builds one summary row. The full name is the ballot name plus a suffix, and the detailed
	 * status is fixed.
	 */
	static CandidatoResumidoDTO candidato(long id, String uf, int cargo, int numero, String nome, String partido, String coligacao, String situacao) {
		CandidatoResumidoDTO candidato = new CandidatoResumidoDTO();
		candidato.setIdDoCandidato(id);
		candidato.setUf(uf);
		candidato.setCodigoDeCargo(cargo);
		candidato.setNumero(numero);
		candidato.setNomeParaUrna(nome);
		candidato.setNomeCompleto(nome + " Completo");
		candidato.setSiglaDoPartido(partido);
		candidato.setNomeDaColigacao(coligacao);
		candidato.setSituacao(situacao);
		candidato.setSituacaoDetalhe("Deferido");
		return candidato;
	}

	private static List<String> nomes(List<CandidatoResumidoDTO> candidatos) {
		List<String> nomes = new ArrayList<String>();
		for (CandidatoResumidoDTO candidato : candidatos) {
			nomes.add(candidato.getNomeParaUrna());
		}
		return nomes;
	}
}
