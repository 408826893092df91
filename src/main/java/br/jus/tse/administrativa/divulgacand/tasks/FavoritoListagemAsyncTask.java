/*
 * Loads the favorite candidates' summaries from the local database through the candidate DAO,
 * inside the base class's transaction and with an optional progress dialog. Any exception from the
 * DAO is caught by the base class, which leaves the result null and shows the message as a toast.
 */
package br.jus.tse.administrativa.divulgacand.tasks;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import br.jus.tse.administrativa.divulgacand.dao.ContentManager;
import br.jus.tse.administrativa.divulgacand.exception.DivulgaCandException;
import br.jus.tse.administrativa.divulgacand.model.CandidatoResumidoDTO;

import java.util.ArrayList;
import java.util.List;

public class FavoritoListagemAsyncTask extends DivulgaCandAsyncTask {

	public FavoritoListagemAsyncTask(Context context, SQLiteDatabase db, boolean _exibirDialog) {
		super(context, db, _exibirDialog);
	}

	@Override
	public List<CandidatoResumidoDTO> update() throws DivulgaCandException {

		List<CandidatoResumidoDTO> favoritos = new ArrayList<CandidatoResumidoDTO>();
		
		// The preset empty list is replaced by whatever the DAO returns.
		favoritos = ContentManager.getCandidatoDAO(getContext()).buscarFavoritos(getDb());
		
		return favoritos;
	}
	
}
