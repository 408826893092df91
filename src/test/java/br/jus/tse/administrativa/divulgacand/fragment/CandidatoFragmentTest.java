/*
 * Tests the candidate detail pages. A row is clicked in the expandable list of a chosen state,
 * then the CandidatoViewPagerFragmentActivity that the click started is opened. Each page is found
 * by using the candidate id as its view id. The tests cover fetching and storing the details, the
 * cache, the substitute and titular buttons, an unknown id, and the favorite star with the result
 * that travels back to the list.
 */
package br.jus.tse.administrativa.divulgacand.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import br.jus.tse.administrativa.divulgacand.R;
import br.jus.tse.administrativa.divulgacand.TesteComServico;
import br.jus.tse.administrativa.divulgacand.activity.CandidatoViewPagerFragmentActivity;
import br.jus.tse.administrativa.divulgacand.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CandidatoFragmentTest extends TesteComServico {

	/**
	 * All groups start collapsed, so clicking position 2 expands group 2. Its children then sit at
	 * positions 3 and 4, and position 4 is the second one.
	 */
	@Test
	public void linhaTocadaAbreOsDetalhesDoCandidato() throws Exception {
		MainActivity main = abrirApp();
		escolherUF(main, "DF");
		CandidatosListFragment lista = listaDeCandidatos(main);
		lista.listView.performItemClick(null, 2, 2);
		concluirTarefas();
		// Governador: grupo 2, seus candidatos logo abaixo; o segundo é o Hugo Martins
		lista.listView.performItemClick(null, 4, 0);

		CandidatoViewPagerFragmentActivity detalhes = abrirDetalhes(main);
		// The pager opens at index 1, the clicked candidate's place among the group's candidates.
		assertEquals(1, ((ViewPager) detalhes.findViewById(R.id.viewpager)).getCurrentItem());
		View pagina = detalhes.findViewById(202);
		assertEquals(View.VISIBLE, pagina.findViewById(R.id.main_candidatoLayout).getVisibility());
		assertEquals(View.GONE, pagina.findViewById(R.id.progressbar_candidato_layout).getVisibility());
		assertEquals("Hugo Martins", texto(pagina, R.id.nomeUrna_candidatoLayout));
		assertEquals("Hugo César Martins", texto(pagina, R.id.nomeCompleto_candidatoLayout));
		assertEquals("40", texto(pagina, R.id.numeroCandidato_candidatoLayout));
		assertEquals("PNL - Partido Nacional Livre", texto(pagina, R.id.partido_candidatoLayout));
		assertEquals("PNL - PNL", texto(pagina, R.id.coligacao_candidatoLayout));
		assertEquals("Cadastrado  (Aguardando julgamento)", texto(pagina, R.id.situacao_candidatoLayout));
		assertEquals("Governador", texto(pagina, R.id.cargo_candidatoLayout));
		assertEquals("http://www.hugomartins.example", texto(pagina, R.id.siteCandidato_candidatoLayout));
		BitmapDrawable foto = (BitmapDrawable) ((ImageView) pagina.findViewById(R.id.fotoCandidato_candidatoLayout)).getDrawable();
		// The photo from the service is decoded into a bitmap 64 pixels wide.
		assertEquals(64, foto.getBitmap().getWidth());

		// The fetched web page and photo are written to the candidato row with id 202.
		Cursor guardado = detalhes.getDataBase().rawQuery("select pagina_web, foto from candidato where idDoCandidato = ?", new String[] { "202" });
		guardado.moveToFirst();
		assertEquals("http://www.hugomartins.example", guardado.getString(0));
		assertNotNull(guardado.getBlob(1));
		guardado.close();

		// A página ao lado já carregou o candidato anterior da lista
		assertEquals("Gabriela Dias", texto(detalhes.findViewById(201), R.id.nomeUrna_candidatoLayout));

		// De novo em menos de 2 minutos: do cache, mesmo sem o serviço
		System.setProperty("servico.url", enderecoSemServidor());
		lista.listView.performItemClick(null, 4, 0);
		// abrirDetalhes runs the tasks, so the page would show no name if a request to the dead
		// address had been needed.
		assertEquals("Hugo Martins", texto(abrirDetalhes(main).findViewById(202), R.id.nomeUrna_candidatoLayout));
	}

	/**
	 * A senator page offers two substitute buttons. A substitute's page has no buttons and closes
	 * with the OK result. A vice-governor page offers a single button back to its titular.
	 */
	@Test
	public void botoesAbremOsCorrelacionadosEOTitular() {
		MainActivity main = abrirApp();
		escolherUF(main, "DF");
		CandidatosListFragment lista = listaDeCandidatos(main);
		// Senador: grupo 4; a Karina Alves é a primeira
		lista.listView.performItemClick(null, 4, 4);
		concluirTarefas();
		lista.listView.performItemClick(null, 5, 0);
		View senadora = abrirDetalhes(main).findViewById(221);

		Button suplente = (Button) senadora.findViewById(R.id.botao_verSuplenteUm);
		assertEquals(View.VISIBLE, suplente.getVisibility());
		assertEquals("1º Suplente", suplente.getText().toString());
		assertEquals("2º Suplente", texto(senadora, R.id.botao_verSuplenteDois));
		suplente.performClick();
		// The substitute's page was started from the senator's detail activity, taken from the
		// view's context.
		CandidatoViewPagerFragmentActivity paginaDoSuplente = abrirDetalhes((Activity) senadora.getContext());
		// Only one page: the pager holds just the requested candidate.
		assertEquals(1, ((ViewPager) paginaDoSuplente.findViewById(R.id.viewpager)).getAdapter().getCount());
		View pagina = paginaDoSuplente.findViewById(231);
		assertEquals("Marcos Teixeira", texto(pagina, R.id.nomeUrna_candidatoLayout));
		// Aberto de outra página de candidato: sem botões
		assertEquals(View.GONE, pagina.findViewById(R.id.botao_verSuplenteUm).getVisibility());
		// No favorite changed, so back sets RESULT_CANDIDATO_ACTIVITY_OK.
		paginaDoSuplente.onBackPressed();
		assertEquals(CandidatoViewPagerFragmentActivity.RESULT_CANDIDATO_ACTIVITY_OK, shadowOf(paginaDoSuplente).getResultCode());

		// Vice-governador: grupo 3; o Igor Prado é o primeiro
		lista.listView.performItemClick(null, 3, 3);
		concluirTarefas();
		lista.listView.performItemClick(null, 4, 0);
		// On the vice-governor's page the first button is relabelled to point to the titular.
		Button titular = (Button) abrirDetalhes(main).findViewById(211).findViewById(R.id.botao_verSuplenteUm);
		assertEquals("Candidato titular", titular.getText().toString());
		titular.performClick();
		// The titular of candidate 211 is candidate 201.
		assertEquals("Gabriela Dias", texto(abrirDetalhes((Activity) titular.getContext()).findViewById(201), R.id.nomeUrna_candidatoLayout));
	}

	@Test
	public void candidatoQueOServicoNaoConheceMostraAMensagem() {
		MainActivity main = abrirApp();
		escolherUF(main, "DF");
		Intent intent = new Intent(main, CandidatoViewPagerFragmentActivity.class);
		// Parallel arrays of the same length: page i shows id i from state i.
		intent.putExtra("idDoCandidatoArray", new long[] { 201, 999 });
		intent.putExtra("ufDoCandidatoArray", new String[] { "DF", "DF" });
		// Started for a result with the list's request code, as a click in the list would do.
		main.startActivityForResult(intent, CandidatosListFragment.REQUEST_CANDIDATO_LIST);
		CandidatoViewPagerFragmentActivity detalhes = abrirDetalhes(main);

		// Id 999 is unknown to the service: its main layout is hidden and the message is shown.
		// The known page keeps an empty message.
		View pagina = detalhes.findViewById(999);
		assertEquals(View.GONE, pagina.findViewById(R.id.main_candidatoLayout).getVisibility());
		assertEquals("Não foi possíve exibir o registro solicitado.", texto(pagina, R.id.msg_candidato_layout));
		assertEquals("", texto(detalhes.findViewById(201), R.id.msg_candidato_layout));
	}

	@Test
	public void estrelaMarcaEDesmarcaOFavorito() {
		MainActivity main = abrirApp();
		escolherUF(main, "DF");
		CandidatosListFragment lista = listaDeCandidatos(main);
		lista.listView.performItemClick(null, 2, 2);
		concluirTarefas();

		// Na linha da lista
		ImageView estrela = (ImageView) lista.listView.getExpandableListAdapter().getChildView(2, 1, false, null, lista.listView)
				.findViewById(R.id.imageViewFavorite);
		// Child 1 of group 2 is candidate 202. Each click flips the tag between the strings true
		// and false with the matching drawable, and adds or removes the row in favorito.
		estrela.performClick();
		concluirTarefas();
		assertEquals("true", estrela.getTag());
		assertEquals(R.drawable.favorito_sim, shadowOf(estrela.getDrawable()).getCreatedFromResId());
		assertEquals(1, favoritos(main, 202));
		estrela.performClick();
		concluirTarefas();
		assertEquals("false", estrela.getTag());
		assertEquals(R.drawable.favorito_nao, shadowOf(estrela.getDrawable()).getCreatedFromResId());
		assertEquals(0, favoritos(main, 202));

		// Na página do candidato: a mudança volta para a lista, que recarrega
		lista.listView.performItemClick(null, 3, 0);
		CandidatoViewPagerFragmentActivity detalhes = abrirDetalhes(main);
		detalhes.findViewById(201).findViewById(R.id.imageViewFavorite_candidatoLayout).performClick();
		concluirTarefas();
		assertEquals(1, favoritos(main, 201));
		// A favorite changed on the page, so home finishes with RESULT_CANDIDATO_ACTIVITY_UPDATE.
		shadowOf(detalhes).clickMenuItem(android.R.id.home);
		assertTrue(detalhes.isFinishing());
		assertEquals(CandidatoViewPagerFragmentActivity.RESULT_CANDIDATO_ACTIVITY_UPDATE, shadowOf(detalhes).getResultCode());

		// Delivering the UPDATE result reloads the list from the database, so its first child now
		// shows as a favorite.
		shadowOf(main).receiveResult(detalhes.getIntent(), shadowOf(detalhes).getResultCode(), null);
		concluirTarefas();
		assertTrue(listaDeCandidatos(main).listDataChild.get(0).isFavoritado());
	}

	private static int favoritos(MainActivity main, long idDoCandidato) {
		Cursor cursor = main.getDataBase().rawQuery("select count(*) from favorito where idDoCandidato = ?", new String[] { String.valueOf(idDoCandidato) });
		cursor.moveToFirst();
		int quantidade = cursor.getInt(0);
		cursor.close();
		return quantidade;
	}
}
