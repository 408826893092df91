package br.jus.tse.administrativa.divulgacand.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import br.jus.tse.administrativa.divulgacand.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {

	@Test
	public void semConexaoAvisaEEscondeOProgresso() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);

		SplashScreenActivity activity = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();

		assertEquals("Nehuma conexão de internet foi encontrada.", ((TextView) activity.findViewById(R.id.message_textview_splash)).getText().toString());
		assertEquals(View.GONE, activity.findViewById(R.id.progressbar_splash).getVisibility());
	}
}
