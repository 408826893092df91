/*
 * Rebuilds the candidacy summary table from a JSON document fetched over HTTP. It clears all rows,
 * inserts every entry, records the document's md5 under "candidatura_resumo", and returns the
 * table as read back. It runs without a progress dialog. On failure, onPostExecute hides the
 * splash screen's progress bar and shows the error text there, in addition to the base class's
 * toast. Because the delete and inserts share the base class's transaction, a thrown failure rolls
 * back and leaves the previous rows in place.
 */
package br.jus.tse.administrativa.divulgacand.tasks;

import android.app.Activity;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import br.jus.tse.administrativa.divulgacand.Constants;
import br.jus.tse.administrativa.divulgacand.R;
import br.jus.tse.administrativa.divulgacand.dao.ContentManager;
import br.jus.tse.administrativa.divulgacand.exception.DivulgaCandException;
import br.jus.tse.administrativa.divulgacand.model.CandidaturaResumo;
import br.jus.tse.administrativa.divulgacand.model.JSONCandidaturaResumo;
import br.jus.tse.administrativa.divulgacand.model.MapaAtributo;
import br.jus.tse.administrativa.divulgacand.util.HttpUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;

public class CandidaturaResumoAsyncTask extends DivulgaCandAsyncTask {
	
	/**
	 * Arguments come as db then context, the reverse of the base constructor.
	 */
	public CandidaturaResumoAsyncTask(SQLiteDatabase db, Context context) {
		super(context, db, false);
	}

	@Override
	public List<CandidaturaResumo> update() throws DivulgaCandException {
		List<CandidaturaResumo> candidaturaResumoList = new ArrayList<CandidaturaResumo>();
		
		try {
			//Remove todas as linhas existentes
			ContentManager.getCandidaturaResumoDAO(getContext()).deleteAll(getDb());

	        String urlDados = "";
			InputStream inputStream = HttpUtil.getContentURL(urlDados, getContext());
			
			ObjectMapper mapper = new ObjectMapper();
			// Maps the whole document in one pass; Jackson's parse and mapping errors are
			// IOExceptions and reach the branches below.
			JSONCandidaturaResumo jsonCandidaturaResumo =  mapper.readValue(inputStream, JSONCandidaturaResumo.class);
			
			//Inserindo todos os registros do JSON
			for(CandidaturaResumo _candidaturaResumo : jsonCandidaturaResumo.getCandidaturaResumo()) {
				ContentManager.getCandidaturaResumoDAO(getContext()).insert(getDb(), _candidaturaResumo);
			}
					
			MapaAtributo _mapaAtributo = new MapaAtributo("candidatura_resumo", jsonCandidaturaResumo.getMd5());
			// An update that changes 0 rows means no entry with this key exists yet, so the tag is
			// inserted instead.
			if (ContentManager.getMapaValorDAO(getContext()).update(getDb(), _mapaAtributo) == 0)
				ContentManager.getMapaValorDAO(getContext()).insert(getDb(), _mapaAtributo);
			
			// The rows are read back rather than returning the parsed list, so the result reflects
			// what the table holds after the inserts.
			candidaturaResumoList = ContentManager.getCandidaturaResumoDAO(getContext()).getAll(getDb());
		} catch (JsonParseException e) {
			Log.d(Constants.TAG_LOG, e.getMessage(), e);
			throw new DivulgaCandException("Não foi possível ler o conteúdo.");
		} catch (JsonMappingException e) {
			Log.d(Constants.TAG_LOG, e.getMessage(), e);
			throw new DivulgaCandException("Não foi possível ler o conteúdo.");
		} catch (IOException e) {
			Log.d(Constants.TAG_LOG, e.getMessage(), e);
			throw new DivulgaCandException("Não foi possível ler o conteúdo.");
		}	
		return candidaturaResumoList;
	}
	
	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		
		// Casts the context to Activity to find the splash views, so the task has to be started
		// from the activity that holds these ids.
		TextView mMessageTextView = (TextView) ((Activity) getContext()).findViewById(R.id.message_textview_splash);
		ProgressBar progressBar = (ProgressBar) ((Activity) getContext()).findViewById(R.id.progressbar_splash);
		// Only an error changes these views; on success the progress bar is left as it is.
		if(divulgaCandException != null) {
			//Esconde a Imagem de Progresso
			progressBar.setVisibility(View.GONE);
			
			mMessageTextView.setText(divulgaCandException.getMessage());
		}
		
	}	
	}
