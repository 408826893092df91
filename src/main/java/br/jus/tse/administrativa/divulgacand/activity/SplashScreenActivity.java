/*
 * Splash screen that waits for connectivity, then asks ContentManager for the CandidaturaResumo
 * list with itself as the listener. A non-empty result opens MainActivity for a result. When that
 * activity returns, the splash finishes too, whatever the result code.
 */
package br.jus.tse.administrativa.divulgacand.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import br.jus.tse.administrativa.divulgacand.R;
import br.jus.tse.administrativa.divulgacand.activity.base.DivulgaCandActivity;
import br.jus.tse.administrativa.divulgacand.dao.ContentManager;
import br.jus.tse.administrativa.divulgacand.model.CandidaturaResumo;
import br.jus.tse.administrativa.divulgacand.tasks.Notifiable;
import br.jus.tse.administrativa.divulgacand.util.HttpUtil;

import java.util.List;

public class SplashScreenActivity extends DivulgaCandActivity implements Notifiable, View.OnClickListener {

	TextView		messageTextView;
	ProgressBar		progressBar;
	/**
	 * Created with the activity, so it posts to the UI thread's looper; onDestroy clears it.
	 */
	Handler			handler = new Handler();

	static final int MAIN_REQUEST			= 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_splash);

		// Setup the messageTextView & progressBar
		messageTextView = (TextView) findViewById(R.id.message_textview_splash);
		progressBar = (ProgressBar) findViewById(R.id.progressbar_splash);			

		messageTextView.setText("Verificanco a conectividade.");

		iniciarConexao();

	}

	/**
	 * While offline, this reschedules itself every 2000 ms until a connection is found or the
	 * activity is destroyed.
	 */
	private void iniciarConexao() {

		if (HttpUtil.isOnline(this)) {

			progressBar.setVisibility(View.VISIBLE);
			messageTextView.setText("Conectando...");		

			ContentManager.getInstance().setContext(this);
			ContentManager.getInstance().getCandidaturaResumo(this,getDataBase());			
		} else { 
			progressBar.setVisibility(View.GONE);
			messageTextView.setText("Nehuma conexão de internet foi encontrada.");

			// Retry the connection after a short delay
			handler.postDelayed(new Runnable() {
				public void run() {
					iniciarConexao();
				}
			}, 2000);

		}

	}

	@Override
	protected void onDestroy() {
		// Removing every pending callback stops the retry loop from touching a destroyed activity.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	public void taskFinished(int type, Object result) {

		if (type == ContentManager.FETCH_TASK.CANDIDATURA_RESUMO) {
			List<CandidaturaResumo> candidaturaResumos = ContentManager.getInstance().getCandidaturaResumos();			
			// A null or empty list keeps the splash open with the progress bar hidden and no
			// automatic retry.
			if (candidaturaResumos != null && candidaturaResumos.size() > 0) {
				Intent i = new Intent(this, MainActivity.class);
				// Started for a result so that onActivityResult fires when MainActivity closes.
				startActivityForResult(i, MAIN_REQUEST);
			} else
				progressBar.setVisibility(View.GONE);
		}

	}

	@Override
	public void taskCanceled(int type) {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Finishes on any request or result code, so leaving MainActivity also closes the splash.
		finish();
	}

	public void onClick(View v) {
		// Starts a new connection attempt immediately.
		if (v.getId() == R.id.button_tente_novamente)
			iniciarConexao();

	}

}
