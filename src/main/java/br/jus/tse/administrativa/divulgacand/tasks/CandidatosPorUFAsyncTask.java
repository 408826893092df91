/*
 * Loads the summary list of candidates for one state, using a short MD5 string from the service as
 * a version tag. When the tag stored under "candidatos_<uf>" matches, the list is read from the
 * local database. Otherwise the full list is downloaded, parsed with a streaming Jackson parser,
 * and replaces that state's rows before the new tag is saved. The tag and the list are returned
 * together in a Resultado, and since the base class wraps update() in one transaction, the delete,
 * insert and tag update commit together or not at all.
 */
package br.jus.tse.administrativa.divulgacand.tasks;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import br.jus.tse.administrativa.divulgacand.Constants;
import br.jus.tse.administrativa.divulgacand.dao.ContentManager;
import br.jus.tse.administrativa.divulgacand.exception.DivulgaCandException;
import br.jus.tse.administrativa.divulgacand.model.CandidatoResumidoDTO;
import br.jus.tse.administrativa.divulgacand.model.JSONCanditosUF;
import br.jus.tse.administrativa.divulgacand.model.MapaAtributo;
import br.jus.tse.administrativa.divulgacand.util.URIServicoHelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.JsonFactory;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.JsonToken;
import org.codehaus.jackson.map.JsonMappingException;

public class CandidatosPorUFAsyncTask extends DivulgaCandAsyncTask {

	private String mUF;

	/**
	 * Value returned by update(); md5 holds the tag as read, even when the stream gave fewer than
	 * 32 bytes.
	 */
	public class Resultado {

		public String md5;
		public List<CandidatoResumidoDTO> candidatos;
	}

	@Override
	public void onPreExecute() {
		super.onPreExecute();
	}

	public CandidatosPorUFAsyncTask(Context context, SQLiteDatabase db, String uf) {
		super(context, db, true);
		mUF = uf;
	}

	@SuppressLint("DefaultLocale")
	@Override
	public Resultado update() throws DivulgaCandException {
		Resultado resultado = new Resultado();
		List<CandidatoResumidoDTO> candidatos = new ArrayList<CandidatoResumidoDTO>();

		try {
			InputStream inputStreamMD5 = URIServicoHelper.getMD5CandidatosPorUf(getContext(), mUF);
			// Reads until the 32 bytes arrive or the stream ends; the MD5 string holds only the bytes
			// read.
			byte[] bufferMD5 = new byte[32];
			int lidos = 0;
			try {
				int n;
				while (lidos < bufferMD5.length && (n = inputStreamMD5.read(bufferMD5, lidos, bufferMD5.length - lidos)) != -1) {
					lidos += n;
				}
			} finally {
				inputStreamMD5.close();
			}

			// Decodes only the bytes received with the platform default charset; a stream ending
			// after 20 bytes yields a tag built from those 20 bytes alone.
			String md5 = new String(bufferMD5, 0, lidos);
			
			resultado.md5 = md5;
			
			// The key is per state, e.g. "candidatos_SP" for uf "SP", so each state's list is
			// versioned on its own.
			boolean isMapaAtributoAtualizado = ContentManager.getMapaValorDAO(getContext()).isMapaAtributoAtualizado(getDb(), "candidatos_" + mUF, md5);

			if ( isMapaAtributoAtualizado == false) {
				InputStream inputStream = URIServicoHelper.getCandidatosPorUf(getContext(), mUF);
								
				JSONCanditosUF _retornoCanditosCargoUF = jsonJSONCanditosUF(inputStream, mUF);
				
				candidatos = _retornoCanditosCargoUF.getCandidatos();

				//insere os candidatos para o BD
				
				ContentManager.getCandidatoDAO(getContext()).excluirTodosPorUF(getDb(), mUF);				
				// Old rows for the state are removed first so candidates missing from the new list
				// don't remain; the tag is written last, inside the same transaction as the rows.
				ContentManager.getCandidatoDAO(getContext()).addCandidato(getDb(), candidatos);

				MapaAtributo _mapaAtributo = new MapaAtributo("candidatos_" + mUF, md5);
				ContentManager.getMapaValorDAO(getContext()).update(getDb(), _mapaAtributo);
			} else {
				// Cache hit: the state's rows come back from the DAO filter with 0 and null for
				// its remaining arguments.
				candidatos = ContentManager.getCandidatoDAO(getContext()).buscarCandidatosResumidosFiltro(getDb(), mUF, 0, null);
			}
		
		} catch (JsonParseException e) {
			// All three branches give the same message; the Jackson catches come first because
			// both types extend IOException.
			Log.e(Constants.TAG_LOG, e.getMessage(), e);
			throw new DivulgaCandException("Não foi possível ler o conteúdo.");
		} catch (JsonMappingException e) {
			Log.e(Constants.TAG_LOG, e.getMessage(), e);
			throw new DivulgaCandException("Não foi possível ler o conteúdo.");
		} catch (IOException e) {
			Log.e(Constants.TAG_LOG, e.getMessage(), e);
			throw new DivulgaCandException("Não foi possível ler o conteúdo.");
		}
	
		resultado.candidatos = candidatos;
		return resultado;
		
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
	}

	/**
	 * Streaming parse of an object holding "candidatos" and "md5"; the unknown fields of a
	 * candidate are skipped one token at a time, other fields of the object are skipped whole, and
	 * parse errors are logged and rethrown, so no partial result is returned.
	 */
	private JSONCanditosUF jsonJSONCanditosUF(InputStream inputStream, String uf) throws IOException {
		JSONCanditosUF jsonCanditosUF = new JSONCanditosUF();
		JsonParser jp = null;
		try {

			JsonFactory factory = new JsonFactory();
			jp = factory.createJsonParser(inputStream);
			// The first token is the root START_OBJECT; the second moves onto the first field
			// name, and each branch below leaves current on the next field name or on the root
			// END_OBJECT.
			JsonToken current = jp.nextToken();
			current = jp.nextToken();
			while (current != null) {
				if (current == JsonToken.END_OBJECT) {
					break;
				}
				
				String fieldname = jp.getCurrentName();
				
				if ("candidatos".equals(fieldname)) {
					// Steps onto START_ARRAY, then onto the first element's START_OBJECT.
					jp.nextToken();
					current = jp.nextToken();
					while (current != null && current != JsonToken.END_ARRAY) {
						CandidatoResumidoDTO candidatoResumidoDTO  = new CandidatoResumidoDTO();
						// The state comes from the argument; no JSON field sets it.
						candidatoResumidoDTO.setUf(uf);
						
						// Each pass reads the current name and steps onto the value; a known field
						// is stored and the parser steps again onto the next name. The first
						// element's first pass starts on its START_OBJECT, whose name matches
						// nothing, so it only moves onto the first field name.
						while (current != JsonToken.END_OBJECT) {
							String namefield = jp.getCurrentName();
							current = jp.nextToken();
							if ("idDoCandidato".equals(namefield)) {
								candidatoResumidoDTO.setIdDoCandidato(jp.getLongValue());						
								current = jp.nextToken();
							} else if ("nomeParaUrna".equals(namefield)) {
								candidatoResumidoDTO.setNomeParaUrna(jp.getText());						
								current = jp.nextToken();
							} else if ("nomeCompleto".equals(namefield)) {
								candidatoResumidoDTO.setNomeCompleto(jp.getText());						
								current = jp.nextToken();
							} else if ("numero".equals(namefield)) {
								candidatoResumidoDTO.setNumero(jp.getIntValue());						
								current = jp.nextToken();
							} else if ("situacao".equals(namefield)) {
								candidatoResumidoDTO.setSituacao(jp.getText());						
								current = jp.nextToken();
							} else if ("situacaoDetalhe".equals(namefield)) {
								candidatoResumidoDTO.setSituacaoDetalhe(jp.getText());						
								current = jp.nextToken();
							} else if ("siglaDoPartido".equals(namefield)) {
								candidatoResumidoDTO.setSiglaDoPartido(jp.getText());						
								current = jp.nextToken();
							} else if ("nomeDaColigacao".equals(namefield)) {
								candidatoResumidoDTO.setNomeDaColigacao(jp.getText());						
								current = jp.nextToken();
							} else if ("dataDaUltimaAtualizacao".equals(namefield)) {
								candidatoResumidoDTO.setDataDaUltimaAtualizacao(jp.getText());						
								current = jp.nextToken();
							} else if ("codigoDeCargo".equals(namefield)) {
								candidatoResumidoDTO.setCodigoDeCargo(jp.getIntValue());						
								current = jp.nextToken();
							}
						}
						// After an element, steps past its END_OBJECT; if another element follows,
						// also past its START_OBJECT onto its first field name, while END_ARRAY
						// ends the array loop.
						if (current == JsonToken.END_OBJECT) {
							current = jp.nextToken();
							if (current == JsonToken.START_OBJECT) {
								current = jp.nextToken();
							}
						}
						jsonCanditosUF.getCandidatos().add(candidatoResumidoDTO);
					}	
					// Moves past the array's END_ARRAY onto the next field name.
					current = jp.nextToken();
				} else if ("md5".equals(fieldname)) {
					// Moves onto the value, reads it, then moves onto the next field name.
					jp.nextToken();
					jsonCanditosUF.setMd5(jp.getText());
					current = jp.nextToken();
				} else {
					// Any other field: moves onto its value, skips it whole and moves onto the next
					// field name.
					jp.nextToken();
					jp.skipChildren();
					current = jp.nextToken();
				}
			}	
		} catch (JsonParseException e) {
			// Logs and rethrows; the finally block closes the parser on success and failure alike.
			Log.e(Constants.TAG_LOG, e.getMessage(), e);
			throw e;
		} catch (IOException e) {
			Log.e(Constants.TAG_LOG, e.getMessage(), e);
			throw e;
		} finally {
			if (jp != null) {
				jp.close();
			}
		}
		return jsonCanditosUF;
	}

}
