/*
 * Searches the local candidate data by UF, office code and uppercased free text. The constructor
 * stores the three filters, and update passes them with the database to the candidate DAO,
 * returning its list of summary DTOs.
 */
package br.jus.tse.administrativa.divulgacand.tasks;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import br.jus.tse.administrativa.divulgacand.dao.ContentManager;
import br.jus.tse.administrativa.divulgacand.exception.DivulgaCandException;
import br.jus.tse.administrativa.divulgacand.model.CandidatoResumidoDTO;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class PesquisaCandidatosAsyncTask extends DivulgaCandAsyncTask {

    private String mTextoLivre;
    private String mUF;
    private int codigoCargo;

    @SuppressLint("DefaultLocale")
    public PesquisaCandidatosAsyncTask(Context context, SQLiteDatabase db, String uf, int codigoCargo, String textoLivre) {
        // Passes false for the flag the parent takes as _exibirDialog.
        super(context, db, false);

        this.mUF = uf;
        this.codigoCargo = codigoCargo;

        try {
            // Uppercases with the default locale, encodes with the platform charset and decodes as
            // UTF-8, which leaves the text unchanged when that charset is UTF-8, as on Android; a
            // null textoLivre throws here.
            this.mTextoLivre = new String(textoLivre.toUpperCase().getBytes(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    @SuppressLint("DefaultLocale")
    public List<CandidatoResumidoDTO> update() throws DivulgaCandException {

        List<CandidatoResumidoDTO> candidatoResumidoDTOs = new ArrayList<CandidatoResumidoDTO>();

        candidatoResumidoDTOs = ContentManager.getCandidatoDAO(getContext()).buscarCandidatosResumidosFiltro(getDb(),
                mUF, this.codigoCargo, this.mTextoLivre);

        return candidatoResumidoDTOs;
    }
}
