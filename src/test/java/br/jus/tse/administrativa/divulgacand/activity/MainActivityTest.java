package br.jus.tse.administrativa.divulgacand.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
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

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends TesteComServico {

	@Test
	public void telaInicialListaAsUFsNoMenuQueAViewEOHomeAbrem() {
		// Sem layout o DrawerLayout abre e fecha sem animação
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().start().get();

		DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
		ListView menu = (ListView) activity.findViewById(R.id.left_drawer);
		assertTrue(drawer.isDrawerOpen(menu));
		assertEquals(28, menu.getAdapter().getCount());
		TextView linha = (TextView) menu.getAdapter().getView(7, null, menu);
		assertEquals("Distrito Federal", linha.getText().toString());
		assertEquals(R.drawable.df, shadowOf(linha.getCompoundDrawables()[0]).getCreatedFromResId());

		drawer.closeDrawer(menu);
		assertFalse(drawer.isDrawerOpen(menu));
		// A view do fragmento vem dentro do NoSaveStateFrameLayout da biblioteca de suporte
		ViewGroup fragmento = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.content_frame)).getChildAt(0);
		View telaInicial = fragmento.getChildAt(0);
		telaInicial.performClick();
		assertTrue(drawer.isDrawerOpen(menu));

		// O home da barra de ação alterna o menu
		shadowOf(activity).clickMenuItem(android.R.id.home);
		assertFalse(drawer.isDrawerOpen(menu));
		shadowOf(activity).clickMenuItem(android.R.id.home);
		assertTrue(drawer.isDrawerOpen(menu));
	}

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
		shadowOf(splash).receiveResult(intentDaMain, shadowOf(main).getResultCode(), null);
		assertTrue(splash.isFinishing());
	}
}
