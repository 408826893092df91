/*
 * Keeps parties in the partido table, matched by sigla: insertOrUpdate upserts by sigla, and
 * buscarPartidoPelaSigla reads one back.
 */
package br.jus.tse.administrativa.divulgacand.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.jus.tse.administrativa.divulgacand.model.Partido;

public class PartidoDAO extends DAOBase {

	public PartidoDAO(Context context) {
		super(context);
	}

	public void insertOrUpdate(SQLiteDatabase database, Partido partido){
		ContentValues contentValues = new ContentValues();
		contentValues.put("numero", Integer.valueOf(partido.getNumero()));
		contentValues.put("sigla", partido.getSigla());
		contentValues.put("nome", partido.getNome());

		// Every row with this sigla is overwritten, numero and nome included; a new row is
		// inserted only when none matched.
		int retorno = database.update(PARTIDO_TABLE_NAME, contentValues, "sigla = ?", new String[] { String.valueOf(partido.getSigla()) });

		if(retorno == 0){
			database.insert(PARTIDO_TABLE_NAME, null, contentValues);
		}
	}

	public Partido buscarPartidoPelaSigla(SQLiteDatabase database,String sigla){
		Partido partido = null;

		Cursor cursor = database.query(PARTIDO_TABLE_NAME,new String[] {"nome", "numero", "sigla"}, "sigla=? ", new String[]{sigla}, null, null, null, null);
		if(cursor != null && cursor.moveToFirst()) {
			// The columns come back as nome, numero, sigla, so indices 1, 2 and 0 pass numero,
			// sigla and nome. With several matches the first row is used, and with none the method
			// returns null.
			partido = new Partido(cursor.getInt(1), cursor.getString(2), cursor.getString(0));
		}
		if(cursor != null){
			cursor.close();
		}

		return partido;
	}

}
