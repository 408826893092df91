/*
 * Tests MapaValorDAO, which keeps values by key, and when a key counts as up to date.
 */
package br.jus.tse.administrativa.divulgacand.dao;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import br.jus.tse.administrativa.divulgacand.model.MapaAtributo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MapaValorDAOTest {

	@Test
	public void atualizadoSoComAMesmaChaveEValor() {
		MapaValorDAO dao = new MapaValorDAO(RuntimeEnvironment.getApplication());
		SQLiteDatabase db = dao.getWritableDatabase();

		// Chave desconhecida: não está atualizada, e passa a existir sem valor
		assertFalse(dao.isMapaAtributoAtualizado(db, "candidatos_SP", "abc"));
		assertTrue(dao.existeMapaAtributo(db, "candidatos_SP"));
		assertFalse(dao.isMapaAtributoAtualizado(db, "candidatos_SP", "abc"));

		// After abc is stored, a different value or a different key still counts as not up to
		// date.
		dao.update(db, new MapaAtributo("candidatos_SP", "abc"));
		assertTrue(dao.isMapaAtributoAtualizado(db, "candidatos_SP", "abc"));
		assertFalse(dao.isMapaAtributoAtualizado(db, "candidatos_SP", "def"));
		assertFalse(dao.isMapaAtributoAtualizado(db, "candidatos_DF", "abc"));
	}
}
