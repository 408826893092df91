package br.jus.tse.administrativa.divulgacand.activity.base;

import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import br.jus.tse.administrativa.divulgacand.dao.DAOBase;

import com.actionbarsherlock.app.SherlockActivity;

/**
 * Same database lifecycle as DivulgaCandActivity, but built on SherlockActivity.
 */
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
		// Reassigns db to a newly opened writable handle each time state is saved; onDestroy
		// closes only the handle held at that moment.
		db = new DAOBase(this).getWritableDatabase();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		db.close();
	}
	
	/**
	 * Null before onCreate; callers must not keep the handle past onDestroy.
	 */
	public SQLiteDatabase getDataBase(){
		return db;
	}
}
