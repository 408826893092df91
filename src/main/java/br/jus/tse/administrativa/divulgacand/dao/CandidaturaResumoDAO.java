/*
 * Keeps candidacy totals per ue in the candidatura_resumo table, one row per office with its code,
 * name and count. Both readers use select * and read columns by position 0 to 3, so they rely on
 * the table order ue, codigoCargo, cargo, total.
 */
package br.jus.tse.administrativa.divulgacand.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.jus.tse.administrativa.divulgacand.model.CandidaturaResumo;

import java.util.ArrayList;
import java.util.List;

public class CandidaturaResumoDAO extends DAOBase {

	public CandidaturaResumoDAO(Context context) {
		super(context);
	}
	
	/**
	 * Adds one row without checking for an existing row with the same ue and codigoCargo.
	 */
	public void insert(SQLiteDatabase db, CandidaturaResumo _candidaturaResumo) {
		
		ContentValues values = new ContentValues();
        values.put("ue", _candidaturaResumo.getUe());
        values.put("codigoCargo", _candidaturaResumo.getCodigoCargo());
        values.put("cargo", _candidaturaResumo.getCargo());
        values.put("total", _candidaturaResumo.getTotal());
        db.insert("candidatura_resumo", null, values);
	}
	
	/**
	 * Clears the table by reading every row and deleting by its ue. An ue with several rows is
	 * fully deleted on its first pass, later passes for it delete nothing, and an empty table
	 * deletes nothing.
	 */
	public void deleteAll(SQLiteDatabase db) {
		
		List<CandidaturaResumo> candidaturaResumos = getAll(db);
		for (CandidaturaResumo candidaturaResumo : candidaturaResumos) {
			db.delete("candidatura_resumo", "ue = ?", new String[] {candidaturaResumo.getUe()});
		}
	}

	public List<CandidaturaResumo> getAll(SQLiteDatabase db) {
		
		List<CandidaturaResumo> candidaturaResumos = new ArrayList<CandidaturaResumo>();
		
		String selectQuery = "SELECT  * FROM candidatura_resumo";
		Cursor cursor = db.rawQuery(selectQuery, null);
		if(cursor != null &&  cursor.moveToFirst()) {
			do {
				CandidaturaResumo candidaturaResumo = new CandidaturaResumo(); 
				candidaturaResumo.setUe(cursor.getString(0));
				candidaturaResumo.setCodigoCargo(cursor.getInt(1));
				candidaturaResumo.setCargo(cursor.getString(2));
				candidaturaResumo.setTotal(cursor.getInt(3));
				candidaturaResumos.add(candidaturaResumo);
			} while (cursor.moveToNext());
		} 
		cursor.close();
		return candidaturaResumos;
	}
	
	/**
	 * Matches ue exactly as given, with no upper-casing, and returns an empty list when nothing
	 * matches.
	 */
	public List<CandidaturaResumo> getPorUF(SQLiteDatabase db, String uf) {
		
		List<CandidaturaResumo> candidaturaResumos = new ArrayList<CandidaturaResumo>();
		
		String selectQuery = "SELECT  * FROM candidatura_resumo where ue = ? ";
		Cursor cursor = db.rawQuery(selectQuery, new String[] {uf});
		if(cursor != null && cursor.moveToFirst()) {
			do {
				CandidaturaResumo candidaturaResumo = new CandidaturaResumo(); 
				candidaturaResumo.setUe(cursor.getString(0));
				candidaturaResumo.setCodigoCargo(cursor.getInt(1));
				candidaturaResumo.setCargo(cursor.getString(2));
				candidaturaResumo.setTotal(cursor.getInt(3));
				candidaturaResumos.add(candidaturaResumo);
			} while (cursor.moveToNext());
		} 
		cursor.close();
		return candidaturaResumos;
	}
}
