/*
 * Reads the favorite candidates from the candidate DAO and hands each one's UF and id to a new
 * CandidatoAsyncTask's update. It then reads the favorites again and returns that second list, so
 * any database changes those calls made show up in the result. Failures are logged, then rethrown
 * or wrapped in a DivulgaCandException.
 */
package br.jus.tse.administrativa.divulgacand.tasks;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import br.jus.tse.administrativa.divulgacand.Constants;
import br.jus.tse.administrativa.divulgacand.dao.ContentManager;
import br.jus.tse.administrativa.divulgacand.exception.DivulgaCandException;
import br.jus.tse.administrativa.divulgacand.model.CandidatoResumidoDTO;

import java.io.IOException;
import java.util.List;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;

public class FavoritosUpdateListAsyncTask extends DivulgaCandAsyncTask {

	public FavoritosUpdateListAsyncTask(Context context, SQLiteDatabase db, boolean _exibirDialog) {
		super(context, db, _exibirDialog);
	}

	@Override
	protected Object update() throws DivulgaCandException {

		try {

			List<CandidatoResumidoDTO> candidatoResumidoDTOs = ContentManager.getCandidatoDAO(getContext()).buscarFavoritos(getDb());

			for (CandidatoResumidoDTO candidatoResumidoDTO : candidatoResumidoDTOs) {

				CandidatoAsyncTask candidatoAsyncTask = new CandidatoAsyncTask(getContext(), getDb(), candidatoResumidoDTO.getUf(), candidatoResumidoDTO.getIdDoCandidato(), isExibirDialog());

				// update is called directly, so the next favorite is handled only after it
				// returns. An exception here ends the loop and leaves the later favorites
				// unprocessed.
				candidatoAsyncTask.update(getContext(), getDb(), candidatoResumidoDTO.getUf(), candidatoResumidoDTO.getIdDoCandidato());
			}

			return ContentManager.getCandidatoDAO(getContext()).buscarFavoritos(getDb());

		} catch (DivulgaCandException e) {
			Log.e(Constants.TAG_LOG, e.getMessage(), e);
			throw e;
		} catch (JsonParseException e) {
			Log.e(Constants.TAG_LOG, e.getMessage(), e);
			throw new DivulgaCandException("Não foi possível ler o conteúdo.");
		} catch (JsonMappingException e) {
			Log.e(Constants.TAG_LOG, e.getMessage(), e);
			throw new DivulgaCandException("Não foi possível ler o conteúdo.");
		} catch (IOException e) {
			Log.e(Constants.TAG_LOG, e.getMessage(), e);
			throw new DivulgaCandException("Não foi possível ler o conteúdo.");
		}
	}
}
