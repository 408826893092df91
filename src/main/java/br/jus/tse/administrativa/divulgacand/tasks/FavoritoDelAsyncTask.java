/*
 * Deletes one candidate from the favorites through the favorite DAO on a background thread and
 * passes the DAO's return value, held as the affected-row count, to ContentManager.taskFinished.
 * No transaction, dialog or toast is involved. A DivulgaCandException yields 0, with the exception
 * kept in a field.
 */
package br.jus.tse.administrativa.divulgacand.tasks;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import br.jus.tse.administrativa.divulgacand.dao.ContentManager;
import br.jus.tse.administrativa.divulgacand.exception.DivulgaCandException;

public class FavoritoDelAsyncTask extends AsyncTask<Void, Integer, Object> {

	DivulgaCandException divulgaCandException;
	
	Context mContext;
	private long mIdDoCandidato;
	private SQLiteDatabase mDb;

	
	public FavoritoDelAsyncTask(Context context, SQLiteDatabase db, long idDoCandidato) {
		this.mDb = db; 
		this.mIdDoCandidato = idDoCandidato; 
	}

	@Override
	protected Integer doInBackground(Void... params) {
		Integer resultado;
		try {
			resultado = update(mContext, mDb, this.mIdDoCandidato);
		} catch (DivulgaCandException e) {
			// On failure the result is 0 and the exception stays in divulgaCandException for
			// whoever reads it.
			resultado = 0;
			divulgaCandException = e;
		}
		return resultado;
	}

	@SuppressLint("DefaultLocale")
	public int update(Context context, SQLiteDatabase db, long idDoCandidato) throws DivulgaCandException {
		int linhasAfetadas;
		linhasAfetadas = ContentManager.getFavoritoDAO(mContext).delete(db, idDoCandidato);
		return linhasAfetadas;
	}

	@Override
	protected void onPostExecute(Object result) {
		ContentManager.getInstance().taskFinished(this, result);
    	
	}
	
}
