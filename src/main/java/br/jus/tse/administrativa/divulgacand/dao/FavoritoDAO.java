/*
 * Stores and removes favourite candidate ids in the favorito table, working on the SQLiteDatabase
 * the caller passes in rather than opening one itself.
 */
package br.jus.tse.administrativa.divulgacand.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class FavoritoDAO extends DAOBase{

	public FavoritoDAO(Context context) {
		super(context);
	}

	/**
	 * Inserts only when the id is not already stored, and returns the id passed in whether or not
	 * a row was added.
	 */
	public long insert(SQLiteDatabase database, long idDoCandidato){
		ContentValues contentValues = new ContentValues();
		contentValues.put("idDoCandidato", Long.valueOf(idDoCandidato));

		if(!existeFavorito(database, idDoCandidato)){
			database.insert(FAVORITO_TABLE_NAME, null, contentValues);
		}

		return idDoCandidato;
	}

	/**
	 * Returns the number of rows removed, which is 0 when the id was not a favourite.
	 */
	public int delete(SQLiteDatabase database, long idDoCandidato){
		return database.delete(FAVORITO_TABLE_NAME, "idDoCandidato = ?", new String[] { String.valueOf(idDoCandidato) });
	}

	/**
	 * True when at least one row matches; the cursor is closed on both paths.
	 */
	private boolean existeFavorito(SQLiteDatabase database, long idDoCandidato) {
		boolean bRetorno = false;

		Cursor cursor = database.query(FAVORITO_TABLE_NAME,new String[] {"idDoCandidato"}, "idDoCandidato=? ", new String[]{String.valueOf(idDoCandidato)}, null, null, null, null);
		if(cursor != null && cursor.moveToFirst()) {
			bRetorno = true;
		}
		if(cursor != null){
			cursor.close();
		}

		return bRetorno;
	}
}
