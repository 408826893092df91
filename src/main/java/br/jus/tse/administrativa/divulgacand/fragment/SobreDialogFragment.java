package br.jus.tse.administrativa.divulgacand.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import br.jus.tse.administrativa.divulgacand.R;

import com.actionbarsherlock.app.SherlockDialogFragment;

/**
 * Popup com infos dobre o app
 *
 */
public class SobreDialogFragment extends SherlockDialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // Get the layout inflater
        LayoutInflater inflater = getActivity().getLayoutInflater();

        // Inflated with a null parent because the view is handed to the dialog builder, which
        // attaches it itself.
        View view = inflater.inflate(R.layout.sobre, null);

        TextView tvAmbiente = (TextView) view.findViewById(R.id.sobre_ambienteTextView);
        // The URL is a fixed literal, so the same branch is taken on every run; the label is shown
        // only when it does not contain the production host.
        if ("http://api.example/divulga-cand-2014-rest/mob/1/eleicao/2014".contains("homolog.intra.example")) {
            tvAmbiente.setVisibility(View.VISIBLE);
            tvAmbiente.setText(R.string.homologacao);
        } else if ("http://api.example/divulga-cand-2014-rest/mob/1/eleicao/2014".contains("api.example")) {
            // Hidden with GONE, not INVISIBLE, so the label takes no space in the dialog.
            tvAmbiente.setVisibility(View.GONE);
        } else {
            tvAmbiente.setVisibility(View.VISIBLE);
            tvAmbiente.setText(R.string.local);
        }

        // Inflate and set the layout for the dialog
        // Pass null as the parent view because its going in the dialog layout
        builder.setView(view);
        // Add action buttons
        builder.setNegativeButton("Fechar", new DialogInterface.OnClickListener() {
            // Left empty: a negative button dismisses the dialog on its own, so nothing else is
            // needed on close.
            @Override
            public void onClick(DialogInterface dialog, int id) {
            }
        });

        // Created here and returned so the DialogFragment owns the dialog across configuration
        // changes.
        return builder.create();
    }

}
