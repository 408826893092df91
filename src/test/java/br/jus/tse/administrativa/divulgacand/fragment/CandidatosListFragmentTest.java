/*
 * Robolectric tests that drive MainActivity through choosing a UF, tapping groups and rows, and
 * searching from the action bar, then read CandidatosListFragment back through its expandable list
 * adapter. Each test opens the app with abrirApp(), picks a UF with escolherUF and gets the
 * fragment from listaDeCandidatos. After every tap or search it calls concluirTarefas() before
 * asserting. Group headers are checked by rendering them, so a header's text carries the candidate
 * count in parentheses, and a group with a count of zero is expected in light grey.
 */
package br.jus.tse.administrativa.divulgacand.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.TextView;

import br.jus.tse.administrativa.divulgacand.Application;
import br.jus.tse.administrativa.divulgacand.R;
import br.jus.tse.administrativa.divulgacand.TesteComServico;
import br.jus.tse.administrativa.divulgacand.activity.MainActivity;

import com.actionbarsherlock.widget.SearchView;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CandidatosListFragmentTest extends TesteComServico {

	@Test
	public void ufEscolhidaBaixaContaEMostraOsCargos() {
		MainActivity main = abrirApp();
		escolherUF(main, "SP");

		CandidatosListFragment lista = listaDeCandidatos(main);
		assertEquals(10, lista.listView.getExpandableListAdapter().getGroupCount());
		assertGrupo(lista, 2, "Governador (2)", Color.BLACK);
		assertGrupo(lista, 6, "Deputado Estadual (3)", Color.BLACK);
		assertGrupo(lista, 7, "Deputado Distrital (0)", Color.LTGRAY);
		assertEquals("São Paulo", main.getSupportActionBar().getTitle());
		// Saving state through controleMain shows which action-bar icon would be restored: the SP
		// drawable under the key resIconBar.
		Bundle estado = new Bundle();
		controleMain.saveInstanceState(estado);
		assertEquals(R.drawable.sp, estado.getInt("resIconBar"));
		assertEquals(MainActivity.TELA_LISTA_CANDIDATOS, main.tela_corrente);

		// Com o mesmo MD5 a lista vem do SQLite: a linha apagada aqui não volta
		main.getDataBase().delete("candidato", "idDoCandidato = ?", new String[] { "353" });
		escolherUF(main, "SP");
		assertGrupo(listaDeCandidatos(main), 6, "Deputado Estadual (2)", Color.BLACK);
	}

	/**
	 * servico.url is changed only after abrirApp(), so anything fetched while the app opened is
	 * already in place. The later request for RJ fails, and the test expects both the toast and a
	 * Governador count of 1.
	 */
	@Test
	public void ufTocadaComOServicoForaDoArAvisaEMostraOsCargosDoResumo() throws Exception {
		MainActivity main = abrirApp();
		System.setProperty("servico.url", enderecoSemServidor());

		escolherUF(main, "RJ");

		assertEquals("Serviço indisponível.", ShadowToast.getTextOfLatestToast());
		assertEquals("Rio de Janeiro", main.getSupportActionBar().getTitle());
		assertGrupo(listaDeCandidatos(main), 2, "Governador (1)", Color.BLACK);
	}

	@Test
	public void cargoTocadoMostraOsSeusCandidatos() {
		MainActivity main = abrirApp();
		escolherUF(main, "DF");
		CandidatosListFragment lista = listaDeCandidatos(main);

		// With every group collapsed, flat position 2 is group 2, so this tap expands that group
		// and loads its children.
		lista.listView.performItemClick(null, 2, 2);
		concluirTarefas();

		assertTrue(lista.listView.isGroupExpanded(2));
		// Renders the second child of group 2 with no recycled view, so the row is built fresh
		// from the loaded data.
		View linha = lista.listView.getExpandableListAdapter().getChildView(2, 1, false, null, lista.listView);
		assertEquals("Hugo Martins", texto(linha, R.id.nomeUrnaCandidatoListView));
		assertEquals("Número: 40", texto(linha, R.id.numeroCandidatoListView));
		assertEquals("Coligação: PNL", texto(linha, R.id.coligacaoCandidatoListView));
		assertEquals("Partido: PNL", texto(linha, R.id.partidoCandidatoListView));
		assertEquals("Situação: Aguardando julgamento", texto(linha, R.id.situacaoCandidatoListView));
		// The star's tag is the string "false", not a Boolean, for a candidate that is not a
		// favourite.
		assertEquals("false", linha.findViewById(R.id.imageViewFavorite).getTag());

		// Presidente não é cargo do DF: tocado, nada carrega
		int filhos = lista.listDataChild.size();
		// Group 0 lies above the expanded group 2, so flat position 0 still maps to group 0.
		lista.listView.performItemClick(null, 0, 0);
		concluirTarefas();
		assertFalse(lista.listView.isGroupExpanded(0));
		assertEquals(filhos, lista.listDataChild.size());
	}

	@Test
	public void cargoQueNaoTrazNinguemMantemAListaAbertaQueSeToca() {
		MainActivity main = abrirApp();
		escolherUF(main, "SP");
		CandidatosListFragment lista = listaDeCandidatos(main);
		// Expands group 6, which has 3 candidates in SP, so listDataChild holds those 3 before the
		// empty group is tapped.
		lista.listView.performItemClick(null, 6, 6);
		concluirTarefas();

		// Sem as linhas no SQLite, como numa UF escolhida durante a pesquisa, o Governador contado não traz ninguém
		main.getDataBase().delete("candidato", "codigoDeCargo = ?", new String[] { String.valueOf(lista.cargosGroup.get(2).getCodigoDeCargo()) });
		lista.listView.performItemClick(null, 2, 2);
		concluirTarefas();

		// The tap on the emptied group leaves the previous 3 children in place instead of clearing
		// them.
		assertEquals(3, lista.listDataChild.size());
		// Group 2 stayed collapsed, so flat positions 0 to 6 are groups 0 to 6 and position 7 is
		// the first child of the expanded group 6. The activity that starts receives the ids of
		// all 3 children still held, not only the one tapped.
		lista.listView.performItemClick(null, 7, 0);
		assertEquals(3, shadowOf(main).getNextStartedActivityForResult().intent.getLongArrayExtra("idDoCandidatoArray").length);
	}

	@Test
	public void pesquisaDe2OuMaisLetrasFiltraContagensELinhas() {
		MainActivity main = abrirApp();
		escolherUF(main, "SP");

		// A one-letter query does not switch filtering on, so the Deputado Estadual count stays at
		// its unfiltered 3.
		pesquisar(main, "F");
		assertFalse(Application.getInstance().filtrando);
		assertGrupo(listaDeCandidatos(main), 6, "Deputado Estadual (3)", Color.BLACK);

		// "Forte" está no nome da coligação
		pesquisar(main, "Forte");
		CandidatosListFragment lista = listaDeCandidatos(main);
		assertGrupo(lista, 2, "Governador (1)", Color.BLACK);
		assertGrupo(lista, 4, "Senador (0)", Color.LTGRAY);
		assertGrupo(lista, 6, "Deputado Estadual (2)", Color.BLACK);
		// Expanding the filtered group loads only the 2 matching candidates, in the order the
		// assertions below expect.
		lista.listView.performItemClick(null, 6, 6);
		concluirTarefas();
		assertEquals(2, lista.listDataChild.size());
		assertEquals("Diego Cunha", lista.listDataChild.get(0).getNomeParaUrna());
		assertEquals("Eva Santos", lista.listDataChild.get(1).getNomeParaUrna());

		// Outra UF limpa a pesquisa
		escolherUF(main, "DF");
		assertFalse(Application.getInstance().filtrando);
		assertEquals(null, Application.getInstance().textoLivreFiltro);
		assertEquals("Distrito Federal", main.getSupportActionBar().getTitle());
		assertGrupo(listaDeCandidatos(main), 7, "Deputado Distrital (3)", Color.BLACK);
	}

	private void pesquisar(MainActivity main, String texto) {
		// O menu é refeito no próximo quadro da tela
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		// The second argument submits the query, so the search runs as it would after the user
		// confirms it, not just as text typed.
		busca(main.getWindow().getDecorView()).setQuery(texto, true);
		concluirTarefas();
	}

	/**
	 * A SearchView que onPrepareOptionsMenu pôs na barra de ação.
	 */
	private static SearchView busca(View view) {
		if (view instanceof SearchView) {
			return (SearchView) view;
		}
		// A view that is not a ViewGroup fails the loop condition at once, so a leaf that is not a
		// SearchView gives null. The search is depth-first and returns the first SearchView found
		// in child order.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			SearchView busca = busca(((ViewGroup) view).getChildAt(i));
			if (busca != null) {
				return busca;
			}
		}
		return null;
	}

	private static void assertGrupo(CandidatosListFragment lista, int grupo, String titulo, int cor) {
		ExpandableListAdapter adapter = lista.listView.getExpandableListAdapter();
		// Passes no recycled view, so the header is inflated fresh and shows the adapter's current
		// count and colour.
		TextView cabecalho = (TextView) adapter.getGroupView(grupo, false, null, lista.listView).findViewById(R.id.lblListHeader);
		assertEquals(titulo, cabecalho.getText().toString());
		assertEquals(cor, cabecalho.getCurrentTextColor());
	}
}
