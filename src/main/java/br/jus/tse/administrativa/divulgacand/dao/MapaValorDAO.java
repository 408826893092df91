/*
 * Reads and writes key/value pairs in mapavalor on the caller's database. isMapaAtributoAtualizado
 * is the main check: it compares the stored value with an expected one, and for an unknown key it
 * first registers the key so that later calls and update can find it.
 */
package br.jus.tse.administrativa.divulgacand.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.jus.tse.administrativa.divulgacand.model.MapaAtributo;

public class MapaValorDAO extends DAOBase {

	public MapaValorDAO(Context context) {
		super(context);
	}

	public void insert(SQLiteDatabase database, MapaAtributo _mapaAtributo){
		ContentValues contentValues = new ContentValues();
		contentValues.put("chave", _mapaAtributo.chave);
		contentValues.put("valor", _mapaAtributo.valor);

		database.insert(MAPAVALOR_TABLE_NAME, null, contentValues);
	}

	/**
	 * Returns the number of rows changed; when the key has no row this is 0 and nothing is
	 * inserted.
	 */
	public int update(SQLiteDatabase database, MapaAtributo _mapaAtributo) {
		ContentValues contentValue = new ContentValues();
		contentValue.put("valor", _mapaAtributo.valor);

		return database.update(MAPAVALOR_TABLE_NAME,contentValue, "chave = ?", new String[] { _mapaAtributo.chave });
	}

	/**
	 * Reports only whether a row with this key exists.
	 */
	public boolean existeMapaAtributo(SQLiteDatabase database, String chave) {
		boolean bRetorno = false;

		Cursor cursor = database.query(MAPAVALOR_TABLE_NAME,new String[] {"chave", "valor"}, "chave=? ", new String[]{chave}, null, null, null, null);
		if(cursor != null && cursor.moveToFirst()) {
			bRetorno = true;
			MapaAtributo _mapaAtributo = new MapaAtributo();
			_mapaAtributo.chave = cursor.getString(0);
			_mapaAtributo.valor = cursor.getString(1);
		}
		cursor.close();

		return bRetorno;
	}

	/**
	 * True only when the key exists and a row holds exactly valor. Example: with (k, a) stored, a
	 * call with a gives true and one with b gives false. An unknown key is inserted with no value
	 * set, so the first call for it returns false, and update can then fill the value in.
	 */
	public boolean isMapaAtributoAtualizado(SQLiteDatabase database, String chave, String valor){
		boolean bRetorno = false;

		if(existeMapaAtributo(database, chave)) {
			Cursor cursor = database.query(MAPAVALOR_TABLE_NAME,new String[] {"chave", "valor"}, "chave=? and valor=? ", new String[]{chave, valor}, null, null, null, null);
			if(cursor != null && cursor.moveToFirst()) {
				MapaAtributo _mapaAtributoTemp = new MapaAtributo();
				_mapaAtributoTemp.chave = cursor.getString(0);
				_mapaAtributoTemp.valor = cursor.getString(1);
				bRetorno = valor.equals(_mapaAtributoTemp.valor);
			}
			cursor.close();
		} else {
			MapaAtributo _mapaAtributoTemp = new MapaAtributo();
			_mapaAtributoTemp.chave = chave;
			insert(database, _mapaAtributoTemp);
		}

		return bRetorno;
	}
}
