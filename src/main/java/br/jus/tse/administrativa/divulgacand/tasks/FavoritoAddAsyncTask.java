/*
 * Inserts one candidate into the favorites through the favorite DAO on a background thread and
 * hands the insert's return value to ContentManager.taskFinished. Unlike the DivulgaCandAsyncTask
 * subclasses, it opens no transaction and shows no dialog or toast. A DivulgaCandException becomes
 * the result -1, and the exception is kept in a field.
 */
package br.jus.tse.administrativa.divulgacand.tasks;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import br.jus.tse.administrativa.divulgacand.dao.ContentManager;
import br.jus.tse.administrativa.divulgacand.exception.DivulgaCandException;

public class FavoritoAddAsyncTask extends AsyncTask<Void, Integer, Object> {

	DivulgaCandException divulgaCandException;
	
	Context mContext;
	private long mIdDoCandidato;
	private SQLiteDatabase mDb;

	
	public FavoritoAddAsyncTask(Context context, SQLiteDatabase db, long idDoCandidato) {
		this.mDb = db; 
		this.mIdDoCandidato = idDoCandidato; 
	}

	@Override
	protected Long doInBackground(Void... params) {
		Long resultado;
		try {
			resultado = update(mContext, mDb, this.mIdDoCandidato);
		} catch (DivulgaCandException e) {
			resultado = -1L;
			divulgaCandException = e;
		}
		return resultado;
	}

	@SuppressLint("DefaultLocale")
	public long update(Context context, SQLiteDatabase db, long idDoCandidato) throws DivulgaCandException {
		long linhasAfetadas;

		linhasAfetadas = ContentManager.getFavoritoDAO(mContext).insert(db, idDoCandidato);
		
		return linhasAfetadas;
	}

	@Override
	protected void onPostExecute(Object result) {
		
		ContentManager.getInstance().taskFinished(this, result);
    	
	}
	
}
