/*
 * Defines the SQLite schema shared by every DAO: five tables in divulgacand.db at version 4, all
 * created together in onCreate. Each DAO subclass inherits the table names and opens the same
 * database file through this helper. An upgrade from a version below 4 rebuilds only the candidato
 * table and empties mapavalor, and keeps the partido, candidatura_resumo and favorito data.
 */
package br.jus.tse.administrativa.divulgacand.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DAOBase extends SQLiteOpenHelper {

	static final String CANDIDATO_TABLE_NAME = "candidato";

	static final String CANDIDATO_TABLE_CREATE =
		"CREATE TABLE " + CANDIDATO_TABLE_NAME + " (" +
				"idDoCandidato NUMERIC, " +
				"numero INTEGER, " +
				"nomeParaUrna TEXT, " +
				"nomeParaUrnaNormalizado TEXT, " +
				"nomeCompleto TEXT, " +
				"nomeCompletoNormalizado TEXT, " +
				"codigoDeCargo INTEGER, " +
				"sigla_partido TEXT, " +
				"nome_coligacao TEXT, " +
				"foto BLOB, " +
				"idCandidatoSuperior NUMERIC, " +
				"situacao TEXT, " +
				"situacao_detalhe TEXT, " +
				"uf TEXT, " +
				"dataUltimaAtualizacao TEXT, " +
				"pagina_web TEXT, " +
				"md5 TEXT);"
		;

	static final String MAPAVALOR_TABLE_NAME = "mapavalor";

	/**
	 * Key/value pairs used by MapaValorDAO; chave has no uniqueness constraint in the schema.
	 */
	static final String MAPAVALOR_TABLE_CREATE =
		"CREATE TABLE " + MAPAVALOR_TABLE_NAME + " (" +
				"chave TEXT, " +
				"valor TEXT);"
		;


	static final String CANDIDATURA_RESUMO_TABLE_NAME = "candidatura_resumo";

	static final String CANDIDATURA_RESUMO_TABLE_CREATE =
		"CREATE TABLE " + CANDIDATURA_RESUMO_TABLE_NAME + " (" +
				"ue TEXT, " +
				"codigoCargo INTEGER, " +
				"cargo TEXT, " +
				"total INTEGER);"
		;

	static final String PARTIDO_TABLE_NAME = "partido";

	static final String PARTIDO_TABLE_CREATE =
		"CREATE TABLE " + PARTIDO_TABLE_NAME + " (" +
				"numero INTEGER, " +
				"sigla TEXT, " +
				"nome TEXT);"
		;

	static final String FAVORITO_TABLE_NAME = "favorito";

	/**
	 * Holds only candidate ids; FavoritoDAO.insert keeps out duplicates, since the schema does
	 * not.
	 */
	static final String FAVORITO_TABLE_CREATE =
		"CREATE TABLE "+ FAVORITO_TABLE_NAME + " (" +
				"idDoCandidato NUMERIC);"
		;

    private static final String DATABASE_NAME = "divulgacand.db";
    /**
     * Raising this runs onUpgrade on existing installs; the only branch there handles versions
     * below 4, so a new version needs its own branch.
     */
    private static final int DATABASE_VERSION = 4;

    public DAOBase(Context context) {
    	super(context, DATABASE_NAME, null, DATABASE_VERSION);

	}

	@Override
	public void onCreate(SQLiteDatabase db) {
    	db.execSQL(CANDIDATO_TABLE_CREATE);
    	db.execSQL(MAPAVALOR_TABLE_CREATE);
    	db.execSQL(CANDIDATURA_RESUMO_TABLE_CREATE);
    	db.execSQL(PARTIDO_TABLE_CREATE);
    	db.execSQL(FAVORITO_TABLE_CREATE);
	}

	@Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Candidato is dropped and recreated to get the current columns. Deleting the mapavalor
		// rows makes isMapaAtributoAtualizado report every key as not current on its next check.
		if(oldVersion < 4) {
			db.execSQL("DROP TABLE IF EXISTS " + CANDIDATO_TABLE_NAME);
			db.execSQL(CANDIDATO_TABLE_CREATE);

			db.execSQL("DELETE FROM "+MAPAVALOR_TABLE_NAME);
		}
    }
}
