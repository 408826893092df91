/*
 * Reads and writes candidate rows in the SQLite table candidato, joined with the favorito table to
 * flag favorites. Every method takes an open SQLiteDatabase from the caller, so opening, closing
 * and transactions stay with the caller. addCandidato bulk-inserts rows from summary DTOs without
 * photo or web page, and updateCandidatoDTO later overwrites a whole row, including those two
 * columns. isCandidatoAtualizado reports whether a stored row already carries a given update date.
 * The list queries share one select and one private cursor-to-DTO mapper, while getCandidatoDTO
 * and getFoto each read a single row.
 */
package br.jus.tse.administrativa.divulgacand.dao;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Base64;

import br.jus.tse.administrativa.divulgacand.model.CandidatoDTO;
import br.jus.tse.administrativa.divulgacand.model.CandidatoResumidoDTO;
import br.jus.tse.administrativa.divulgacand.model.Coligacao;
import br.jus.tse.administrativa.divulgacand.model.Partido;
import br.jus.tse.administrativa.divulgacand.model.SituacaoDeCandidato;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class CandidatoDAO extends DAOBase {

	/**
	 * Full detail of one candidate, read by getCandidatoDTO at indexes 0 to 13 in this column
	 * order, so adding or moving a column means changing those indexes too. The favoritado
	 * expression is 1 when the left join found a favorito row and NULL otherwise, which the == 1
	 * test reads as false.
	 */
	private static final String SQL_BUSCAR_CANDIDATO =
			"select c.idDoCandidato, "
			+ " c.numero, "
			+ " c.nomeParaUrna, "
			+ " c.nomeCompleto, "
			+ " c.codigoDeCargo, "
            + " c.sigla_partido, "
            + " c.nome_coligacao, "
			+ " c.idCandidatoSuperior, "
			+ " c.situacao, "
			+ " c.situacao_detalhe, "
			+ " c.uf, "
			+ " c.pagina_web, "
			+ " f.idDoCandidato = c.idDoCandidato as favoritado, "
			+ " c.foto "
			+ " from candidato c left join favorito f on c.idDoCandidato = f.idDoCandidato "
			+ " where c.idDoCandidato=?";
	
	/**
	 * Shared list select with no where clause; buscarCandidatosResumidosCursor appends the where
	 * and order by. Its ten columns map to indexes 0 to 9 in that method, with situacao at 5 and
	 * situacao_detalhe at 7, not next to each other.
	 */
	private static final String SQL_BUSCAR_CANDIDATOS_POR_UF_CARGO =
			"select  c.idDoCandidato, "
			+ " c.numero, "
			+ " c.nomeParaUrna, "
			+ " c.codigoDeCargo, "
            + " c.sigla_partido, "
            + " c.situacao, "
            + " c.nome_coligacao, "
            + " c.situacao_detalhe, "
			+ " f.idDoCandidato = c.idDoCandidato as favoritado, "
            + " c.uf "
			+ " from candidato c left join favorito f on c.idDoCandidato = f.idDoCandidato ";

	/**
	 * An inner join, so only candidates with a favorito row come back and favoritado is 1 for each
	 * of them. The column order matches the list select and is read by buscarFavoritos.
	 */
	private static final String SQL_BUSCAR_FAVORITOS = 
		    "select  c.idDoCandidato, "
				+ " c.numero, "
				+ " c.nomeParaUrna, "
				+ " c.codigoDeCargo, "
	            + " c.sigla_partido, "
	            + " c.situacao, "
	            + " c.nome_coligacao, "
	            + " c.situacao_detalhe, "
				+ " f.idDoCandidato = c.idDoCandidato as favoritado, "
	            + " c.uf "
				+ " from candidato c join favorito f on c.idDoCandidato = f.idDoCandidato";
	
	/**
	 * Fourteen columns and fourteen placeholders, bound by position in addCandidato. foto and
	 * pagina_web are not in the list; of the methods here, only updateCandidatoDTO writes them.
	 */
	private static String INSERT_CANDIDATO = 
			" insert into candidato "
			+ "(idDoCandidato,numero,nomeParaUrna,nomeParaUrnaNormalizado,nomeCompleto,nomeCompletoNormalizado,codigoDeCargo,sigla_partido,nome_coligacao,idCandidatoSuperior,situacao,dataUltimaAtualizacao,uf,situacao_detalhe) " 
		    + "values (?,?,?,?,?,?,?,?,?,?,?,?,?,?);";
	
	public CandidatoDAO(Context context) {
		super(context);
	}
	
	/**
	 * Reuses one compiled statement for the whole list and closes it at the end. Each execute
	 * inserts one row, and clearBindings stops values leaking into the next row.
	 */
	public void addCandidato(SQLiteDatabase db, List<CandidatoResumidoDTO> _candidatosDTO ) {
		SQLiteStatement statement = db.compileStatement(INSERT_CANDIDATO);
		try {
			for (int i = 0; i < _candidatosDTO.size(); i++) {
				CandidatoDTO _candidatoDTO = new CandidatoDTO(_candidatosDTO.get(i));
				statement.bindLong(1, _candidatoDTO.getIdDoCandidato());
				statement.bindLong(2, _candidatoDTO.getNumero());
				statement.bindString(3, _candidatoDTO.getNomeParaUrna());
				statement.bindString(4, _candidatoDTO.getNomeParaUrna()==null?("") : _candidatoDTO.getNomeParaUrna());
				statement.bindString(5, _candidatoDTO.getNomeCompleto());
				statement.bindString(6, _candidatoDTO.getNomeCompleto()==null?"":_candidatoDTO.getNomeCompleto());
				statement.bindLong(7, _candidatoDTO.getCodigoDeCargo());
	            statement.bindString(8, _candidatoDTO.getPartido().getSigla()==null?"":_candidatoDTO.getPartido().getSigla());
				statement.bindString(9, _candidatoDTO.getColigacao().getNome()==null?"":_candidatoDTO.getColigacao().getNome());
				statement.bindLong(10, _candidatoDTO.getIdCandidatoSuperior());
				// situacao gets the long description and situacao_detalhe the short one; the
				// readers rebuild SituacaoDeCandidato from the two columns in that same order.
				statement.bindString(11, _candidatoDTO.getSituacao().getDescricao()==null?"":_candidatoDTO.getSituacao().getDescricao());
				statement.bindString(12, _candidatoDTO.getDataUltimaAtualizacao()==null?"":_candidatoDTO.getDataUltimaAtualizacao());
				statement.bindString(13, _candidatoDTO.getUf()==null?"":_candidatoDTO.getUf());
	            statement.bindString(14, _candidatoDTO.getSituacao().getDescricaoReduzida()==null?"":_candidatoDTO.getSituacao().getDescricaoReduzida());
				statement.execute();
				statement.clearBindings();
			}
		} finally {
			statement.close();
		}
	}

    /**
     * True only when a row has this id and exactly this date text. A missing candidate and a
     * different date both give false, and since the match is plain string equality, the same date
     * written in another format also counts as different.
     */
    public boolean isCandidatoAtualizado(SQLiteDatabase db, long _idDoCandidato, String dataUltimaAtualizacao) {
        boolean atualizado;
        String[] COLUNAS = { "dataUltimaAtualizacao"};
        String CONDICAO = "idDoCandidato=? and dataUltimaAtualizacao=?";
        
        String[] argumentos = { String.valueOf(_idDoCandidato), dataUltimaAtualizacao };
        Cursor cursor = db.query("candidato", COLUNAS, CONDICAO, argumentos, null, null, null, null);
       
        // Reaching the first row is enough to decide; the column value itself is never read.
        if(cursor != null && cursor.moveToFirst()) {
            //se encontrou o registro com o id=_idDoCandidato dataUltimaAtualizacao = dataUltimaAtualizacao 
            // entao o candidato ja foi atualizado
            cursor.close();
            atualizado =  true;
        }
        else {
            cursor.close();
        	atualizado =  false;
        }
        return atualizado;
    }
	
	/**
	 * Always filters by uf. A codigoCargo of 0 or less means any office, and a null or empty
	 * textoLivre skips the text search. Example: uf SP, cargo 3 and text ana give c.uf=? and
	 * c.codigoDeCargo=? and ( seven likes ), with arguments SP, 3 and %ana% seven times, nine in
	 * all.
	 */
	public List<CandidatoResumidoDTO> buscarCandidatosResumidosFiltro(SQLiteDatabase db,String uf, int codigoCargo, String textoLivre) {
		
		StringBuilder selection = new StringBuilder(" c.uf=?");
		List<String> argumentoList = new ArrayList<String>();
		argumentoList.add(uf);
		
		if(codigoCargo > 0){
			selection.append(" and c.codigoDeCargo =? ");
			argumentoList.add(String.valueOf(codigoCargo));
		}
		
		// The seven placeholders below need exactly seven arguments in the same order. situacao is
		// tested twice, so it takes two of them, and adding or removing a test means changing both
		// lists.
		if(textoLivre != null && textoLivre.length() >0){
			selection.append(" and ( ");
			selection.append("  UPPER(c.nomeParaUrna) like UPPER(?) ");
			selection.append("  or UPPER(c.numero) like UPPER(?) ");
            selection.append("  or UPPER(c.situacao) like UPPER(?) ");
            selection.append("  or UPPER(c.sigla_partido) like UPPER(?) ");
			selection.append("  or UPPER(c.nome_coligacao) like UPPER(?) ");
            selection.append("  or UPPER(c.situacao_detalhe) like UPPER(?) ");
            selection.append("  or UPPER(c.situacao) like UPPER(?) ");
            selection.append("  )");
			// The text is wrapped in % for a contains match, and any % or _ typed in textoLivre
			// also acts as a like wildcard.
			argumentoList.add("%"+textoLivre+"%");
			argumentoList.add("%"+textoLivre+"%");
			argumentoList.add("%"+textoLivre+"%");
			argumentoList.add("%"+textoLivre+"%");
			argumentoList.add("%"+textoLivre+"%");
			argumentoList.add("%"+textoLivre+"%");
			argumentoList.add("%"+textoLivre+"%");
		}
		
		String[] selectionArgs = new String[argumentoList.size()];
		selectionArgs = argumentoList.toArray(selectionArgs);
		
		List<CandidatoResumidoDTO> candidatoResumidoDTOs 
			= buscarCandidatosResumidosCursor(db, selection.toString(), selectionArgs);
		return candidatoResumidoDTOs;
	}
	
	/**
	 * Exact match on office code and uf, in that argument order. Unlike the filtered search, a
	 * codigoCargo of 0 is not treated as any office, so it matches only rows stored with 0.
	 */
	public List<CandidatoResumidoDTO> buscarCandidatosResumidos(SQLiteDatabase db, String uf, int codigoCargo) {
	
		List<CandidatoResumidoDTO> candidatoResumidoDTOs 
			= buscarCandidatosResumidosCursor(db, " c.codigoDeCargo = ? and  c.uf = ? " ,new String[]{String.valueOf(codigoCargo),uf});
		return candidatoResumidoDTOs;
	}
	
	/**
	 * Favorites from every state, sorted by uf and then by urna name. On any exception the cursor
	 * is closed and the exception rethrown; otherwise the cursor is closed after the loop.
	 */
	public List<CandidatoResumidoDTO> buscarFavoritos(SQLiteDatabase db) {
		
		CandidatoResumidoDTO candidatoResumidoDTO;
		SituacaoDeCandidato situacaoDeCandidato;
		Partido partido;
		Cursor cursor = db.rawQuery(SQL_BUSCAR_FAVORITOS+" order by c.uf, c.nomeParaUrna", null);
		List<CandidatoResumidoDTO> candidatoResumidoDTOs = new ArrayList<CandidatoResumidoDTO>();
		
		if(cursor != null) {
			
			 try {  	  				
	   				if (cursor.moveToFirst()) {
	   					do {
	   						candidatoResumidoDTO = new CandidatoResumidoDTO();
	   						candidatoResumidoDTO.setIdDoCandidato(cursor.getLong(0));
	   						candidatoResumidoDTO.setNumero(cursor.getInt(1));
	   						candidatoResumidoDTO.setNomeCompleto(cursor.getString(2));
	   						candidatoResumidoDTO.setCodigoDeCargo(cursor.getInt(3));
	   						partido = new Partido(0, cursor.getString(4), null);
	   						candidatoResumidoDTO.setSiglaDoPartido(partido.getSigla());
	   						situacaoDeCandidato = new SituacaoDeCandidato(0, cursor.getString(5) , cursor.getString(7));
	   						candidatoResumidoDTO.setSituacao(situacaoDeCandidato.getDescricao());
	   						candidatoResumidoDTO.setSituacaoDeCandidato(situacaoDeCandidato);
	   						candidatoResumidoDTO.setNomeDaColigacao(cursor.getString(6));
	   						candidatoResumidoDTO.setFavoritado(cursor.getInt(8) == 1);
	   						candidatoResumidoDTO.setUf(cursor.getString(9));
	   						candidatoResumidoDTOs.add(candidatoResumidoDTO);
	   					} while (cursor.moveToNext());
	   				}
	   			} catch (Throwable e) {
	   				 cursor.close();
	   				 throw e;
	   			}
		}
		cursor.close();
		return candidatoResumidoDTOs;
	}
	
	/**
	 * Appends a where clause only when selection is not null, then orders by nomeParaUrna.
	 * selectionArgs must match the number of ? in selection, and the result is an empty list when
	 * no row matches.
	 */
	private List<CandidatoResumidoDTO> buscarCandidatosResumidosCursor(SQLiteDatabase db, String selection, String [] selectionArgs){
		
		CandidatoResumidoDTO candidatoResumidoDTO;
		SituacaoDeCandidato situacaoDeCandidato;
		Partido partido;
		List<CandidatoResumidoDTO> candidatoResumidoDTOs = new ArrayList<CandidatoResumidoDTO>();
		String sql = new StringBuilder(SQL_BUSCAR_CANDIDATOS_POR_UF_CARGO)
			.append(selection== null ?"":" where "+selection)
			.append(" order by c.nomeParaUrna").toString();
		Cursor cursor = db.rawQuery(sql, selectionArgs);
		
		if(cursor != null && cursor.moveToFirst()) {
			do {
				candidatoResumidoDTO = new CandidatoResumidoDTO();
				candidatoResumidoDTO.setIdDoCandidato(cursor.getLong(0));
				candidatoResumidoDTO.setNumero(cursor.getInt(1));
				candidatoResumidoDTO.setNomeParaUrna(cursor.getString(2));
				candidatoResumidoDTO.setCodigoDeCargo(cursor.getInt(3));
				partido = new Partido(0, cursor.getString(4), null);
				candidatoResumidoDTO.setSiglaDoPartido(partido.getSigla());
				// Rebuilt from situacao at index 5 and situacao_detalhe at index 7, the same pair
				// that addCandidato and updateCandidatoDTO write.
				situacaoDeCandidato = new SituacaoDeCandidato(0, cursor.getString(5) , cursor.getString(7));
				candidatoResumidoDTO.setSituacaoDeCandidato(situacaoDeCandidato);
				candidatoResumidoDTO.setNomeDaColigacao(cursor.getString(6));
				candidatoResumidoDTO.setFavoritado(cursor.getInt(8) == 1);
				candidatoResumidoDTO.setUf(cursor.getString(9));
				candidatoResumidoDTOs.add(candidatoResumidoDTO);
			} while (cursor.moveToNext());
		}
		if (cursor != null) {
			cursor.close();
		}
		return candidatoResumidoDTOs;
	}
	
	/**
	 * Overwrites every listed column of the row with this id and returns how many rows changed: 0
	 * when the id is absent, because it never inserts. A null partido, coligacao or situacao
	 * stores NULL in the matching columns.
	 */
	public int updateCandidatoDTO(SQLiteDatabase db, CandidatoDTO candidatoDTO){
		
		ContentValues values = new ContentValues();
		values.put("numero", candidatoDTO.getNumero());
		values.put("codigoDeCargo", candidatoDTO.getCodigoDeCargo());
		values.put("nomeParaUrna", candidatoDTO.getNomeParaUrna());
		// The normalized columns hold the name with accents removed by StringUtils.stripAccents,
		// so José becomes Jose; a null name stays null.
		values.put("nomeParaUrnaNormalizado", StringUtils.stripAccents(candidatoDTO.getNomeParaUrna()));
		values.put("nomeCompleto", candidatoDTO.getNomeCompleto());
		values.put("nomeCompletoNormalizado", StringUtils.stripAccents(candidatoDTO.getNomeCompleto()));
		values.put("foto", candidatoDTO.getFoto());
		values.put("idCandidatoSuperior", candidatoDTO.getIdCandidatoSuperior());
		values.put("dataUltimaAtualizacao", candidatoDTO.getDataUltimaAtualizacao());
        values.put("pagina_web", candidatoDTO.getPaginaWeb());
        values.put("sigla_partido", candidatoDTO.getPartido()!=null? candidatoDTO.getPartido().getSigla() : null);
		values.put("nome_coligacao", candidatoDTO.getColigacao()!=null? candidatoDTO.getColigacao().getNome() : null);
		values.put("situacao", candidatoDTO.getSituacao()!=null? candidatoDTO.getSituacao().getDescricao() : null);
        values.put("situacao_detalhe", candidatoDTO.getSituacao()!=null? candidatoDTO.getSituacao().getDescricaoReduzida() : null);
		
		return db.update("candidato", values, "idDoCandidato = ?", new String[] {String.valueOf(candidatoDTO.getIdDoCandidato())});
	}
	
	/**
	 * Returns "" when no row matches. Reads foto as a blob, as getCandidatoDTO does, and returns it
	 * as Base64 text, the form JSONFoto carries; null when the column is empty.
	 */
	public String getFoto(SQLiteDatabase db, long idDoCandidato) {
		
		String foto = "";
        String[] COLUNAS = { "foto"};
        String CONDICAO = "idDoCandidato=? ";
		Cursor cursor = db.query("candidato", COLUNAS, CONDICAO, new String[] {String.valueOf(idDoCandidato)}, null, null, null, null);
		if(cursor != null && cursor.moveToFirst()) {
			byte[] blob = cursor.getBlob(0);
			// NO_WRAP keeps the Base64 text on one line, with no newline characters inserted.
			foto = blob == null ? null : Base64.encodeToString(blob, Base64.NO_WRAP);
		} 
		cursor.close();
		return foto;
	}

	/**
	 * Returns an empty CandidatoDTO rather than null when no row has this id, so callers must
	 * check its fields instead of testing for null.
	 */
	public CandidatoDTO getCandidatoDTO(SQLiteDatabase db, long idDoCandidato) {
		
		CandidatoDTO candidatoDTO = new CandidatoDTO();
		Partido partido;
		Coligacao coligacao;
		SituacaoDeCandidato situacaoDeCandidato;
		Cursor cursor = db.rawQuery(SQL_BUSCAR_CANDIDATO, new String[] {String.valueOf(idDoCandidato)});
		if(cursor != null && cursor.moveToFirst()) {
			candidatoDTO.setIdDoCandidato(cursor.getLong(0));
			candidatoDTO.setNumero(cursor.getInt(1));
			candidatoDTO.setNomeParaUrna(cursor.getString(2));
			candidatoDTO.setNomeCompleto(cursor.getString(3));
			candidatoDTO.setCodigoDeCargo(cursor.getInt(4));
			partido = new Partido(0, cursor.getString(5), "");
			candidatoDTO.setPartido(partido);
			coligacao = new Coligacao(cursor.getString(6), "");
			candidatoDTO.setColigacao(coligacao);
			candidatoDTO.setIdCandidatoSuperior(cursor.getLong(7));
			situacaoDeCandidato = new SituacaoDeCandidato(0, cursor.getString(8), cursor.getString(9) );
			candidatoDTO.setSituacao(situacaoDeCandidato);
			candidatoDTO.setUf(cursor.getString(10));
			candidatoDTO.setPaginaWeb(cursor.getString(11));
			candidatoDTO.setFavoritado(cursor.getInt(12) == 1);
			candidatoDTO.setFoto(cursor.getBlob(13));
		} 
		cursor.close();
		return candidatoDTO;
	}
	
	@SuppressLint("DefaultLocale")
	public void excluirTodosPorUF(SQLiteDatabase db, String uf){
		String WHERE = "uf = ?";		 
		db.delete("candidato", WHERE, new String[] {uf.toUpperCase()});
	}
}
