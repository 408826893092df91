/*
 * Tests MainActivity under Robolectric, mostly through abrirApp from TesteComServico, so the
 * splash screen has filled the database before the main screen opens. Background tasks wait in a
 * queue until concluirTarefas runs them, so every action that starts work is followed by that
 * call. The tests cover the side menu of states, back navigation from a state's list to the home
 * screen and then out of the app, the about dialog, and what survives recreation.
 */
package br.jus.tse.administrativa.divulgacand.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import br.jus.tse.administrativa.divulgacand.Application;
import br.jus.tse.administrativa.divulgacand.R;
import br.jus.tse.administrativa.divulgacand.TesteComServico;
import br.jus.tse.administrativa.divulgacand.fragment.MainFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends TesteComServico {

	/**
	 * Builds the activity directly, without the splash or a chosen state, to check the menu rows
	 * and the three ways the drawer is toggled.
	 */
	@Test
	public void telaInicialListaAsUFsNoMenuQueAViewEOHomeAbrem() {
		// Sem layout o DrawerLayout abre e fecha sem animação
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().start().get();

		DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
		ListView menu = (ListView) activity.findViewById(R.id.left_drawer);
		// With no state chosen yet, the drawer starts open.
		assertTrue(drawer.isDrawerOpen(menu));
		// 28 rows: Brazil plus the 27 states.
		assertEquals(28, menu.getAdapter().getCount());
		// Builds row 7 straight from the adapter. It must carry the Federal District name and the
		// icon from the same index of MICON.
		TextView linha = (TextView) menu.getAdapter().getView(7, null, menu);
		assertEquals("Distrito Federal", linha.getText().toString());
		assertEquals(R.drawable.df, shadowOf(linha.getCompoundDrawables()[0]).getCreatedFromResId());

		drawer.closeDrawer(menu);
		assertFalse(drawer.isDrawerOpen(menu));
		// A view do fragmento vem dentro do NoSaveStateFrameLayout da biblioteca de suporte
		ViewGroup fragmento = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.content_frame)).getChildAt(0);
		// The first child inside the fragment wrapper is the home screen view, and clicking it
		// must open the menu again.
		View telaInicial = fragmento.getChildAt(0);
		telaInicial.performClick();
		assertTrue(drawer.isDrawerOpen(menu));

		// O home da barra de ação alterna o menu
		shadowOf(activity).clickMenuItem(android.R.id.home);
		// Each home click toggles the drawer: this one closes the open drawer and the next one
		// reopens it.
		assertFalse(drawer.isDrawerOpen(menu));
		shadowOf(activity).clickMenuItem(android.R.id.home);
		assertTrue(drawer.isDrawerOpen(menu));
	}

	/**
	 * The first back from a state's list must restore MainFragment, the open menu, the app title
	 * and an empty ufSelecionada. Only the second back finishes the activity.
	 */
	@Test
	public void voltarDaListaParaOInicioEDoInicioEncerraOApp() {
		MainActivity main = abrirApp();
		escolherUF(main, "DF");

		main.onBackPressed();
		concluirTarefas();
		assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof MainFragment);
		assertTrue(((DrawerLayout) main.findViewById(R.id.drawer_layout)).isDrawerOpen(main.findViewById(R.id.left_drawer)));
		assertEquals("Candidatos 2014", main.getSupportActionBar().getTitle());
		assertEquals("", Application.getInstance().ufSelecionada);
		assertFalse(main.isFinishing());

		main.onBackPressed();
		assertTrue(main.isFinishing());
		// The splash started MainActivity for a result, so passing it the result code must make
		// the splash finish too.
		shadowOf(splash).receiveResult(intentDaMain, shadowOf(main).getResultCode(), null);
		assertTrue(splash.isFinishing());
	}

	@Test
	public void sobreMostraONomeEFechaPeloBotao() {
		MainActivity main = abrirApp();

		// Menu item id 1004 opens the about dialog, which is read back as the latest dialog shown.
		shadowOf(main).clickMenuItem(1004);
		concluirTarefas();
		AlertDialog sobre = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(sobre.isShowing());
		// The environment line is hidden. The app name is the first child of the same parent
		// layout, which the next lines check.
		View ambiente = sobre.findViewById(R.id.sobre_ambienteTextView);
		assertEquals(View.GONE, ambiente.getVisibility());
		TextView nome = (TextView) ((ViewGroup) ambiente.getParent()).getChildAt(0);
		assertEquals("Candidatos 2014", nome.getText().toString());
		assertEquals(View.VISIBLE, nome.getVisibility());

		// The negative button is the one that closes the dialog.
		Button fechar = sobre.getButton(DialogInterface.BUTTON_NEGATIVE);
		assertEquals("Fechar", fechar.getText().toString());
		fechar.performClick();
		concluirTarefas();
		assertFalse(sobre.isShowing());
	}

	/**
	 * After recreation the new instance must keep the state title, the action bar icon, the list
	 * screen and the list's groups.
	 */
	@Test
	public void recriadaMantemTituloIconeETela() {
		abrirApp();
		escolherUF(controleMain.get(), "SP");

		// recreate replaces the instance, so the activity is read from the controller again
		// afterwards.
		controleMain.recreate();
		concluirTarefas();

		MainActivity main = controleMain.get();
		assertEquals("São Paulo", main.getSupportActionBar().getTitle());
		Bundle estado = new Bundle();
		// Saving the recreated instance shows that the icon id is still stored under resIconBar.
		controleMain.saveInstanceState(estado);
		assertEquals(R.drawable.sp, estado.getInt("resIconBar"));
		assertEquals(MainActivity.TELA_LISTA_CANDIDATOS, main.tela_corrente);
		// Ten groups, one per cargo, as each state has ten cargos in the stub data.
		assertEquals(10, listaDeCandidatos(main).listView.getExpandableListAdapter().getGroupCount());
	}
}
