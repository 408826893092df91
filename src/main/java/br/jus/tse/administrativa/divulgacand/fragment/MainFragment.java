package br.jus.tse.administrativa.divulgacand.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.jus.tse.administrativa.divulgacand.R;

import com.actionbarsherlock.app.SherlockFragment;

/**
 * Tela inicial; a sua view abre o menu das UFs (MainActivity.onClick).
 */
public class MainFragment extends SherlockFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	// Not attached to the container here, because the fragment manager adds the view itself.
	return inflater.inflate(R.layout.fragment_main, container, false);
    }

}
