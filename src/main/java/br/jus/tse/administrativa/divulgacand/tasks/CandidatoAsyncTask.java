/*
 * Fetches one candidate's full record for a state and id from the remote service, maps the JSON
 * with Jackson, stores it through the candidate DAO and returns the copy read back from the
 * database. The base class runs the no-argument update() on a background thread inside a database
 * transaction. That method delegates to the four-argument update and turns a missing URL or a read
 * failure into a DivulgaCandException with a user-facing message.
 */
package br.jus.tse.administrativa.divulgacand.tasks;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import br.jus.tse.administrativa.divulgacand.Constants;
import br.jus.tse.administrativa.divulgacand.dao.ContentManager;
import br.jus.tse.administrativa.divulgacand.exception.DivulgaCandException;
import br.jus.tse.administrativa.divulgacand.exception.URLNaoEncontrada;
import br.jus.tse.administrativa.divulgacand.model.CandidatoDTO;
import br.jus.tse.administrativa.divulgacand.model.Coligacao;
import br.jus.tse.administrativa.divulgacand.model.CorrelacionadoDTO;
import br.jus.tse.administrativa.divulgacand.model.JSONCandidato;
import br.jus.tse.administrativa.divulgacand.model.Partido;
import br.jus.tse.administrativa.divulgacand.util.URIServicoHelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;

public class CandidatoAsyncTask extends DivulgaCandAsyncTask {

	private long mIdDoCandidato;
	private String mUF;
	
	public CandidatoAsyncTask(Context context,SQLiteDatabase db, String uf, long idDoCandidato, boolean mostrarDialog) {
		super(context, db, mostrarDialog);
		this.mIdDoCandidato = idDoCandidato; 
		this.mUF = uf;		
	}

	@Override
	@SuppressLint("DefaultLocale")
	public CandidatoDTO update() throws DivulgaCandException {
		try {
			return update(getContext(), getDb(), this.mUF, this.mIdDoCandidato);
		} catch (URLNaoEncontrada e) {
			Log.d(Constants.TAG_LOG, e.getMessage(), e);
			throw new DivulgaCandException("Candidato não encontrado.");			
		} catch (IOException e) {
			Log.d(Constants.TAG_LOG, e.getMessage(), e);
			throw new DivulgaCandException("Não foi possível ler o conteúdo.");						
		}

	}

	public CandidatoDTO update(Context context, SQLiteDatabase db, String uf, long idDoCandidato) 
		 		throws DivulgaCandException, JsonParseException, JsonMappingException, IOException {
		
		InputStream inputStream = URIServicoHelper.getCandidadoPorUfeId(context, uf, idDoCandidato);
		ObjectMapper mapper = new ObjectMapper();
		JSONCandidato jsonCandidato =  mapper.readValue(inputStream, JSONCandidato.class);
		
		CandidatoDTO candidatoDTO = jsonCandidato.getCandidato();
		// The id comes from the argument, not from the JSON, so the row is stored under the id
		// that was asked for.
		candidatoDTO.setIdDoCandidato(idDoCandidato);
		
		// Correlated list, party and coalition are captured before the reload below replaces the
		// object, and are put back on the reloaded copy, so the caller gets these parsed values
		// whatever the DAO read fills in.
		List<CorrelacionadoDTO> correlacionados = candidatoDTO.getCorrelacionados();
		Partido partido = candidatoDTO.getPartido();
		Coligacao coligacao = candidatoDTO.getColigacao();
		
		ContentManager.getCandidatoDAO(context).updateCandidatoDTO(db, candidatoDTO);
		// From here on the returned fields come from the stored row, not from the parsed JSON.
		candidatoDTO = ContentManager.getCandidatoDAO(context).getCandidatoDTO(db, idDoCandidato);
		
		candidatoDTO.setCorrelacionados(correlacionados);
		candidatoDTO.setPartido(partido);
		candidatoDTO.setColigacao(coligacao);

		return candidatoDTO;
		
	}
	
	@Override
	public void cancelarTask() {
    	// Tells the content manager before asking AsyncTask to cancel with interruption, the same
    	// order as the base class.
    	ContentManager.getInstance().taskCanceled(this);
		this.cancel(true);		
	}

}
