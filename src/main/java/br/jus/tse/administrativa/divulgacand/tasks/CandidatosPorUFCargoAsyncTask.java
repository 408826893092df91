/*
 * Reads, from the local database only, the summary candidates for one state and office code,
 * inside the base class's transaction.
 */
package br.jus.tse.administrativa.divulgacand.tasks;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import br.jus.tse.administrativa.divulgacand.Constants;
import br.jus.tse.administrativa.divulgacand.dao.ContentManager;
import br.jus.tse.administrativa.divulgacand.exception.DivulgaCandException;
import br.jus.tse.administrativa.divulgacand.model.CandidatoResumidoDTO;

import java.util.ArrayList;
import java.util.List;

public class CandidatosPorUFCargoAsyncTask extends DivulgaCandAsyncTask {

	private String mUF;
	private int mCodigoCargo; 
	
	public CandidatosPorUFCargoAsyncTask(Context context, SQLiteDatabase db, String uf , int codigoCargo, boolean exibirDialog) {
		super(context, db, exibirDialog);
		this.mUF = uf;
		this.mCodigoCargo = codigoCargo;
	}
	
	@Override
	public List<CandidatoResumidoDTO> update() throws DivulgaCandException {
		List<CandidatoResumidoDTO> candidatos = new ArrayList<CandidatoResumidoDTO>();
		
		try {
			// The preset empty list is replaced only when the query returns normally.
			candidatos = ContentManager.getCandidatoDAO(getContext()).buscarCandidatosResumidos(getDb(), this.mUF, this.mCodigoCargo);
		} catch (SQLException e) {
			// The error is stored in the inherited field instead of thrown, so the base class's
			// onPostExecute shows it as a toast while the empty list is still returned.
			Log.d(Constants.TAG_LOG, "Database exception.", e);				
			divulgaCandException = new DivulgaCandException("Não foi possível ler as informações.");
		} catch (IllegalArgumentException e) {
			// An IllegalArgumentException is only logged; the caller gets the empty list and no
			// message.
			Log.d(Constants.TAG_LOG, "ERROR", e);
		}
		
		return candidatos;
	}
}
