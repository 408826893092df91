/*
 * Base for the app's background tasks. Subclasses implement update(), which doInBackground runs
 * inside one SQLite transaction that commits only when update returns normally and the task was
 * not cancelled. Exceptions are not propagated; they are stored in divulgaCandException.
 * onPostExecute reports the result to ContentManager, closes the optional dialog and then shows
 * that message as a toast. Subclasses may set the field themselves to report an error while still
 * returning a result.
 */
package br.jus.tse.administrativa.divulgacand.tasks;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.widget.Toast;

import br.jus.tse.administrativa.divulgacand.dao.ContentManager;
import br.jus.tse.administrativa.divulgacand.exception.DivulgaCandException;

public abstract class DivulgaCandAsyncTask extends AsyncTask<Void, Integer, Object>  {

	protected Toast toast;
	protected DivulgaCandException divulgaCandException;
	/**
	 * The constructor casts the given Context to Activity, so a non-activity context throws
	 * ClassCastException there.
	 */
	private Activity mContext;
	protected ProgressDialog barProgressDialog;
	private boolean exibirDialog;
	private SQLiteDatabase mDb;
	
	public DivulgaCandAsyncTask(Context context, SQLiteDatabase db, boolean _exibirDialog) {
		this.mContext = (Activity) context;
		this.exibirDialog = _exibirDialog;
		this.mDb = db;
	}

	@Override
	public void onPreExecute() {
		super.onPreExecute();
		if (exibirDialog) {
			barProgressDialog = new ProgressDialog(mContext);
			barProgressDialog.setTitle("Aguarde...");
			barProgressDialog.setMessage("Carregando as informações ...");
			barProgressDialog.setIndeterminate(true);
			// Not cancelable by the user, so the cancel listener runs only when the dialog is
			// cancelled from code.
			barProgressDialog.setCancelable(false);
			barProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {				
				@Override
				public void onCancel(DialogInterface dialog) {
					cancelarTask();					
				}
			});
			barProgressDialog.show();
		}
	}

	public void cancelarTask() {
    	ContentManager.getInstance().taskCanceled(this);
		this.cancel(true);		
	}
	
	@Override
	protected void onPostExecute(Object result) {
    	// Reports first, then dismisses and toasts; result is null when update threw.
    	ContentManager.getInstance().taskFinished(this, result);

    	if (exibirDialog)  {
			barProgressDialog.dismiss();
    	}
	
    	if (divulgaCandException != null) {
    		Toast.makeText(mContext, divulgaCandException.getMessage(), Toast.LENGTH_SHORT).show();
    	}
    	
	}

	public boolean isExibirDialog() {
		return exibirDialog;
	}
	
	protected Context getContext() {
		return mContext;
	}
	
	public SQLiteDatabase getDb() {
		return mDb;
	}
	
	protected abstract Object update() throws DivulgaCandException;

	@Override
	protected Object doInBackground(Void... params) {
		Object resultado = null;
		
		mDb.beginTransaction();
		try {
			resultado = update();

			// A cancelled task rolls back even if update finished its work.
			if (! isCancelled()) {
				mDb.setTransactionSuccessful();
			}
		} catch (Exception e) {
			// Any exception, DivulgaCandException included, is rewrapped keeping only its message.
			divulgaCandException = new DivulgaCandException(e.getMessage());
		} finally {
			mDb.endTransaction();			
		}
		
		return resultado;
	}

}
