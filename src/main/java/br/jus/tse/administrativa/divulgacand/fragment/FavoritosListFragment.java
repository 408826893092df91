/*
 * Lists the user's favorite candidates. Each onResume asks ContentManager.buscarFavoritos for the
 * favorites, and the answer arrives in taskFinished as FAVORITO_LIST, which replaces the list and
 * its adapter or shows the not-found text when nothing came back. Tapping a row opens the pager
 * with every favorite; an update result from the pager, or a FAVORITO_DEL notification, starts
 * another load.
 */
package br.jus.tse.administrativa.divulgacand.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import br.jus.tse.administrativa.divulgacand.R;
import br.jus.tse.administrativa.divulgacand.activity.CandidatoViewPagerFragmentActivity;
import br.jus.tse.administrativa.divulgacand.activity.MainActivity;
import br.jus.tse.administrativa.divulgacand.adapter.FavoritoListViewAdapter;
import br.jus.tse.administrativa.divulgacand.dao.ContentManager;
import br.jus.tse.administrativa.divulgacand.model.CandidatoResumidoDTO;
import br.jus.tse.administrativa.divulgacand.tasks.Notifiable;

import com.actionbarsherlock.app.SherlockFragment;

import java.util.ArrayList;
import java.util.List;

public class FavoritosListFragment extends SherlockFragment implements AdapterView.OnItemClickListener, Notifiable {

    private ListView listView;

    private TextView textViewNaoEncontrado;

    /**
     * Replaced by each load; row positions from the adapter index straight into it.
     */
    public List<CandidatoResumidoDTO> candidatoResumidoDTOs = new ArrayList<CandidatoResumidoDTO>(0);

    public final static int REQUEST_FAVORITO_LIST = 5001;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	View view = inflater.inflate(R.layout.favorito_list, container, false);
	listView = (ListView) view.findViewById(R.id.favoritoListView);
	textViewNaoEncontrado = (TextView) view.findViewById(R.id.naoencontrado_textview_candidatolist);
	listView.setOnItemClickListener(this);
	return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
	super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onResume() {
	super.onResume();
	// Loading on every resume shows favorites changed on other screens.
	buscarCandidatos();
    }

    private void buscarCandidatos() {
	// The host must be MainActivity for its database; the result returns through taskFinished.
	ContentManager.getInstance().buscarFavoritos(this, ((MainActivity) getActivity()).getDataBase(), false);
    }

    @Override
    public void onPause() {
	super.onPause();
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
	super.onViewStateRestored(savedInstanceState);

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
	super.onSaveInstanceState(outState);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	// Valid because the adapter was built from this same list object.
	CandidatoResumidoDTO candidatoResumidoDTO = candidatoResumidoDTOs.get(position);

	Intent intent = new Intent(getActivity(), CandidatoViewPagerFragmentActivity.class);
	intent.putExtra("idDoCandidato", candidatoResumidoDTO.getIdDoCandidato());
	intent.putExtra("uf", candidatoResumidoDTO.getUf());
	// The arrays copy all favorites in display order, so tapping the second row opens the pager at
	// index 1 with the others a swipe away.
	long[] idDoCandidatoArray = new long[candidatoResumidoDTOs.size()];
	String[] ufDoCandidatoArray = new String[candidatoResumidoDTOs.size()];
	for (int i = 0; i < candidatoResumidoDTOs.size(); i++) {
	    idDoCandidatoArray[i] = candidatoResumidoDTOs.get(i).getIdDoCandidato();
	    ufDoCandidatoArray[i] = candidatoResumidoDTOs.get(i).getUf();
	}
	intent.putExtra("idDoCandidatoArray", idDoCandidatoArray);
	intent.putExtra("ufDoCandidatoArray", ufDoCandidatoArray);
	intent.putExtra("idDoCandidatoArrayPosition", position);
	startActivityForResult(intent, REQUEST_FAVORITO_LIST);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
	super.onActivityResult(requestCode, resultCode, data);
	// Only an update result from the pager triggers the reload here.
	if (requestCode == REQUEST_FAVORITO_LIST && (resultCode == CandidatoFragment.RESULT_CANDIDATO_FRAGMENT_UPDATE)) {
	    buscarCandidatos();
	}
    }

    @Override
    public void taskFinished(int type, Object result) {
	// The favorites load. A null or empty result shows the not-found message instead of the
	// list.
	if (type == ContentManager.FETCH_TASK.FAVORITO_LIST) {
	    // The list is replaced even when the result is null, which the check below routes to the
	    // message.
	    candidatoResumidoDTOs = (List<CandidatoResumidoDTO>) result;
	    if (candidatoResumidoDTOs == null || candidatoResumidoDTOs.size() == 0) {
		// seta mensagem
		listView.setVisibility(View.GONE);
		textViewNaoEncontrado.setVisibility(View.VISIBLE);
	    } else {
		// seta result listview
		textViewNaoEncontrado.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
		FavoritoListViewAdapter favoritoListViewAdapter = new FavoritoListViewAdapter(getActivity(), candidatoResumidoDTOs);
		listView.setAdapter(favoritoListViewAdapter);

	    }
	}
	// A favorite removed reloads the list.
	if (type == ContentManager.FETCH_TASK.FAVORITO_DEL) {
	    buscarCandidatos();
	}

    }

    @Override
    public void taskCanceled(int type) {

    }

}
