package br.jus.tse.administrativa.divulgacand;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import br.jus.tse.administrativa.divulgacand.activity.MainActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * O início do app, com o Robolectric no papel do Android e o substituto do serviço web no lugar
 * do real: abre a SplashScreenActivity, deixa as suas tarefas terminarem, abre a activity que ela
 * iniciou e salva um PNG de cada tela em target/. Fora dos testes; rode com
 * mvn -q test -Dtest=Inicio
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Inicio extends TesteComServico {

	@Test
	public void iniciar() throws Exception {
		// abrirApp also fills splash, so it must run before the splash screen is saved.
		MainActivity main = abrirApp();
		salvarTela(splash, "tela-splash.png");
		salvarTela(main, "tela-inicial.png");
	}

	private static void salvarTela(Activity activity, String nome) throws Exception {
		View tela = activity.getWindow().getDecorView();
		// Width and height come from the layout done by setup; createBitmap throws if either is 0.
		// Native graphics mode makes draw produce real pixels.
		Bitmap bitmap = Bitmap.createBitmap(tela.getWidth(), tela.getHeight(), Bitmap.Config.ARGB_8888);
		tela.draw(new Canvas(bitmap));
		// Relative to the working directory; FileOutputStream throws if target does not exist
		// there.
		File arquivo = new File("target", nome);
		FileOutputStream saida = new FileOutputStream(arquivo);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, saida);
		saida.close();
		System.out.println("Tela salva: " + arquivo.getAbsolutePath());
	}
}
