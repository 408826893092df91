/*
 * Robolectric tests for the favourites screen. Favourites are inserted straight through
 * FavoritoDAO, the screen is opened through one options menu item and refreshed through another,
 * and each row is rendered through the list's adapter to read its text views. After a menu click
 * or a tap, the tests call concluirTarefas() and look the fragment up again in R.id.content_frame,
 * so their assertions read the fragment currently shown rather than an earlier reference.
 */
package br.jus.tse.administrativa.divulgacand.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;

import br.jus.tse.administrativa.divulgacand.R;
import br.jus.tse.administrativa.divulgacand.TesteComServico;
import br.jus.tse.administrativa.divulgacand.activity.MainActivity;
import br.jus.tse.administrativa.divulgacand.dao.FavoritoDAO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FavoritosListFragmentTest extends TesteComServico {

	/**
	 * Item ids passed to shadowOf(main).clickMenuItem. They must match the ids MainActivity gives
	 * its menu items, or the clicks reach nothing.
	 */
	private static final int MENU_FAVORITOS = 1002;
	private static final int MENU_ATUALIZAR_FAVORITOS = 1003;

	@Test
	public void listaOsFavoritosQueAbremOsDetalhesESaemPelaEstrela() {
		MainActivity main = abrirApp();
		escolherUF(main, "DF");

		FavoritosListFragment favoritos = abrirFavoritos(main);
		assertEquals("Favoritos", main.getSupportActionBar().getTitle());
		assertEquals(MainActivity.TELA_LISTA_FAVORITOS, main.tela_corrente);
		// With no favourite stored yet, the "not found" text is shown.
		assertEquals(View.VISIBLE, favoritos.getView().findViewById(R.id.naoencontrado_textview_candidatolist).getVisibility());

		new FavoritoDAO(main).insert(main.getDataBase(), 201);
		new FavoritoDAO(main).insert(main.getDataBase(), 202);
		// The screen is opened again so that the two rows inserted through the DAO are read.
		favoritos = abrirFavoritos(main);
		assertEquals(View.GONE, favoritos.getView().findViewById(R.id.naoencontrado_textview_candidatolist).getVisibility());
		assertEquals(2, favoritos.candidatoResumidoDTOs.size());
		View linha = linha(favoritos, 0);
		// A consulta dos favoritos guarda o nome para urna como nome completo
		assertEquals("Gabriela Dias", texto(linha, R.id.nomeUrnaCandidatoFavoritoListView));
		assertEquals("Número: 10", texto(linha, R.id.numeroCandidatoFavoritoListView));
		assertEquals("Partido: PDA", texto(linha, R.id.partidoCandidatoFavoritoListView));
		assertEquals("Coligação: Brasília Unida", texto(linha, R.id.coligacaoCandidatoFavoritoListView));
		assertEquals("Situação: Apto", texto(linha, R.id.situacaoCandidatoFavoritoListView));
		assertEquals("Cargo a que concorre: Governador - DF", texto(linha, R.id.cargoCandidatoFavoritoListView));

		// Taps position 1 with row id 202. The details view is then found under that same id, 202.
		listaDeFavoritos(favoritos).performItemClick(null, 1, 202);
		assertEquals("Hugo Martins", texto(abrirDetalhes(main).findViewById(202), R.id.nomeUrna_candidatoLayout));

		// Clicks the star on the row rendered earlier for candidate 201. Removing it leaves only
		// 202 in the refetched fragment.
		linha.findViewById(R.id.imageFavoritoViewFavorite).performClick();
		concluirTarefas();
		favoritos = (FavoritosListFragment) main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
		assertEquals(1, favoritos.candidatoResumidoDTOs.size());
		assertEquals(202, favoritos.candidatoResumidoDTOs.get(0).getIdDoCandidato());
	}

	@Test
	public void atualizarBuscaCadaFavoritoNoServico() {
		MainActivity main = abrirApp();
		escolherUF(main, "DF");
		new FavoritoDAO(main).insert(main.getDataBase(), 201);
		// Makes the local copy stale, with an old name and an empty page, so the refresh has to
		// overwrite both columns from the service.
		main.getDataBase().execSQL("update candidato set nomeParaUrna = ?, pagina_web = ? where idDoCandidato = ?", new Object[] { "Nome Antigo", "", 201 });
		// Confirms the stale name is shown before the refresh, so the later assertion proves that
		// the refresh changed it.
		assertEquals("Nome Antigo", texto(linha(abrirFavoritos(main), 0), R.id.nomeUrnaCandidatoFavoritoListView));

		shadowOf(main).clickMenuItem(MENU_ATUALIZAR_FAVORITOS);
		concluirTarefas();

		FavoritosListFragment favoritos = (FavoritosListFragment) main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
		assertEquals("Gabriela Dias", texto(linha(favoritos, 0), R.id.nomeUrnaCandidatoFavoritoListView));
		// Reads pagina_web straight from SQLite, proving the refresh wrote to the database and not
		// only to the screen.
		assertEquals("http://www.gabrieladias.example", main.getDataBase().compileStatement("select pagina_web from candidato where idDoCandidato = 201").simpleQueryForString());
		assertEquals("Favoritos", main.getSupportActionBar().getTitle());
	}

	@Test
	public void atualizarComOServicoForaDoArAvisa() throws Exception {
		MainActivity main = abrirApp();
		escolherUF(main, "DF");
		new FavoritoDAO(main).insert(main.getDataBase(), 201);
		abrirFavoritos(main);
		// The address is broken only after the screen has opened, so only the refresh meets the
		// unreachable service.
		System.setProperty("servico.url", enderecoSemServidor());

		shadowOf(main).clickMenuItem(MENU_ATUALIZAR_FAVORITOS);
		concluirTarefas();

		assertEquals("Serviço indisponível.", ShadowToast.getTextOfLatestToast());
		assertEquals("Favoritos", main.getSupportActionBar().getTitle());
	}

	private FavoritosListFragment abrirFavoritos(MainActivity main) {
		shadowOf(main).clickMenuItem(MENU_FAVORITOS);
		concluirTarefas();
		return (FavoritosListFragment) main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
	}

	private static ListView listaDeFavoritos(FavoritosListFragment favoritos) {
		return (ListView) favoritos.getView().findViewById(R.id.favoritoListView);
	}

	private static View linha(FavoritosListFragment favoritos, int posicao) {
		// Renders the row with no recycled view, so each call builds a new view from the adapter's
		// current data.
		return listaDeFavoritos(favoritos).getAdapter().getView(posicao, null, listaDeFavoritos(favoritos));
	}
}
