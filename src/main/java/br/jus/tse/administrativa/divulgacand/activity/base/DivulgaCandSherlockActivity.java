/*
 * Gives a SherlockActivity the same database lifecycle: onCreate opens a writable database through
 * DAOBase, onSaveInstanceState opens a new one if the current handle has been closed, and
 * onDestroy closes whichever handle is current.
 */
package br.jus.tse.administrativa.divulgacand.activity.base;

import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import br.jus.tse.administrativa.divulgacand.dao.DAOBase;

import com.actionbarsherlock.app.SherlockActivity;

public class DivulgaCandSherlockActivity extends SherlockActivity {

	private SQLiteDatabase db;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		db = new DAOBase(this).getWritableDatabase();
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Reopens db only when it was closed, so no open handle is left behind for onDestroy.
		if (!db.isOpen()) {
			db = new DAOBase(this).getWritableDatabase();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		db.close();
	}
	
	/**
	 * Fetch the handle on each use instead of keeping it, because onSaveInstanceState may replace
	 * db with a new handle.
	 */
	public SQLiteDatabase getDataBase(){
		return db;
	}
}
