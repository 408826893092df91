/*
 * Opens a writable SQLite database through DAOBase when the activity is created and closes it when
 * the activity is destroyed. Fragments and tests reach it through getDataBase between those two
 * points.
 */
package br.jus.tse.administrativa.divulgacand.activity.base;

import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import br.jus.tse.administrativa.divulgacand.dao.DAOBase;

import com.actionbarsherlock.app.SherlockFragmentActivity;

/**
 * Same database lifecycle as DivulgaCandActivity, but built on SherlockFragmentActivity.
 */
public class DivulgaCandSherlockFragmentActivity extends SherlockFragmentActivity {

	private SQLiteDatabase db;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		db = new DAOBase(this).getWritableDatabase();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		db.close();
	}

	/**
	 * Returns null before onCreate has run, and a closed database after onDestroy.
	 */
	public SQLiteDatabase getDataBase(){
		return db;
	}
}
