/*
 * Base activity that opens a writable database through DAOBase when created, hands it out via
 * getDataBase, and closes it when destroyed, so callers get a valid handle only between onCreate
 * and onDestroy.
 */
package br.jus.tse.administrativa.divulgacand.activity.base;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import br.jus.tse.administrativa.divulgacand.dao.DAOBase;

public class DivulgaCandActivity extends Activity {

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
	
	public SQLiteDatabase getDataBase(){
		return db;
	}
}
