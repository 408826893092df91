/*
 * Forwards every argument unchanged to the parent search task and adds nothing, so it searches
 * exactly the same way.
 */
package br.jus.tse.administrativa.divulgacand.tasks;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class PesquisaCandidatosCargoAsyncTask extends PesquisaCandidatosAsyncTask {

    public PesquisaCandidatosCargoAsyncTask(Context context, SQLiteDatabase db, String uf, int codigoCargo, String textoLivre) {
        super(context, db, uf, codigoCargo, textoLivre);
    }
}
