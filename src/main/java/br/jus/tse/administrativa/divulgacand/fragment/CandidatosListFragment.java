/*
 * Shows the candidates of the app-wide selected UF grouped by office in an expandable list. The
 * groups come from ContentManager's cached offices, but only one office's candidates are held at a
 * time in listDataChild; clicking a different group stores it in Application.cargoSelecionado and
 * requests its candidates. taskFinished receives the list, rebuilds the adapter with a map holding
 * just that office, and expands its group. Application's filtrando and textoLivreFiltro decide
 * whether the full office list or a text search runs. Child clicks open the pager with every
 * loaded candidate, and an update result reloads the office.
 */
package br.jus.tse.administrativa.divulgacand.fragment;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import br.jus.tse.administrativa.divulgacand.Application;
import br.jus.tse.administrativa.divulgacand.R;
import br.jus.tse.administrativa.divulgacand.activity.CandidatoViewPagerFragmentActivity;
import br.jus.tse.administrativa.divulgacand.activity.MainActivity;
import br.jus.tse.administrativa.divulgacand.adapter.CandidatoListViewAdapter;
import br.jus.tse.administrativa.divulgacand.dao.ContentManager;
import br.jus.tse.administrativa.divulgacand.model.CandidatoResumidoDTO;
import br.jus.tse.administrativa.divulgacand.model.Cargo;
import br.jus.tse.administrativa.divulgacand.tasks.Notifiable;

import com.actionbarsherlock.app.SherlockFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CandidatosListFragment extends SherlockFragment implements ExpandableListView.OnGroupClickListener,
	ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupExpandListener, Notifiable {

    boolean mShownDialog;

    public ExpandableListView listView;
    private TextView textViewNaoEncontrado;

    /**
     * Holds the candidates of the selected office only; child positions index straight into it.
     */
    public List<CandidatoResumidoDTO> listDataChild = new ArrayList<CandidatoResumidoDTO>(0);
    public List<Cargo> cargosGroup = new ArrayList<Cargo>(0);

    /**
     * Starts at -1, meaning no group has been expanded; kept current by onGroupExpand and used by
     * onGroupClick to tell a new group from a repeat click.
     */
    private int groupPositionAnterior = -1;
    
    public final static int REQUEST_CANDIDATO_LIST = 4001;

    @Override
    public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	View view = inflater.inflate(R.layout.candidato_list, container, false);
	listView = (ExpandableListView) view.findViewById(R.id.candidatoListView);
	textViewNaoEncontrado = (TextView) view.findViewById(R.id.naoencontrado_textview_candidatolist);
	listView.setOnChildClickListener(this);
	listView.setOnGroupClickListener(this);
	listView.setOnGroupExpandListener(this);
	// Must run after listView and the message view are found, since it toggles both.
	updateListaCargos();
	// A recreated fragment starts with an empty child list, so the selected office is fetched
	// again without a dialog.
	if (savedInstanceState != null){
	    abrirLinhasCandidatosPorCargo(false);
	}
	// Builds the adapter at once, so the groups show before any candidates arrive.
	atualizarListView(Application.getInstance().cargoSelecionado);
	return view;
    }
    
    private void updateListaCargos() {
	cargosGroup = ContentManager.getInstance().getCachedCargoPorUF(Application.getInstance().ufSelecionada);
	if (cargosGroup == null || cargosGroup.size() == 0) {
	    // seta mensagem
	    listView.setVisibility(View.GONE);
	    textViewNaoEncontrado.setVisibility(View.VISIBLE);
	} else {
	    // seta result listview
	    textViewNaoEncontrado.setVisibility(View.GONE);
	    listView.setVisibility(View.VISIBLE);
	}
    }

    /**
     * Pairs the office groups with a map from office code to that office's candidates.
     */
    public CandidatoListViewAdapter criarAdapterListaCandidatos(List<Cargo> _cargosListObject,
	    Map<Integer, List<CandidatoResumidoDTO>> _listDataChild) {
	CandidatoListViewAdapter adapter = new CandidatoListViewAdapter(getActivity(), _cargosListObject, _listDataChild);
	return adapter;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
	// childPosition indexes listDataChild directly, which works because only the selected group
	// ever has children; groupPosition is not used.
	CandidatoResumidoDTO candidatoResumidoDTO = listDataChild.get(childPosition); 
	Intent intent = new Intent(getActivity(), CandidatoViewPagerFragmentActivity.class);
	intent.putExtra("idDoCandidato", candidatoResumidoDTO.getIdDoCandidato());
	intent.putExtra("uf", candidatoResumidoDTO.getUf());
	// The arrays copy listDataChild in order and the start position is the tapped child, so
	// tapping the third row opens the pager at index 2 with the whole group available.
	long[] idDoCandidatoArray = new long[listDataChild.size()]; 
	String[] ufDoCandidatoArray = new String[listDataChild.size()];
	for (int i =0 ; i < listDataChild.size();i++){   
	    idDoCandidatoArray[i] = listDataChild.get(i).getIdDoCandidato();
	    ufDoCandidatoArray[i] = listDataChild.get(i).getUf();
	}
	intent.putExtra("idDoCandidatoArray", idDoCandidatoArray);
	intent.putExtra("ufDoCandidatoArray", ufDoCandidatoArray);
	intent.putExtra("idDoCandidatoArrayPosition", childPosition);
	startActivityForResult(intent, REQUEST_CANDIDATO_LIST);
	return false;
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
	super.onActivityResult(requestCode, resultCode, data);
	// A detail screen that reports an update makes the selected office reload, with the dialog
	// shown.
	if (requestCode == REQUEST_CANDIDATO_LIST &&  resultCode == CandidatoFragment.RESULT_CANDIDATO_FRAGMENT_UPDATE  ){
	    abrirLinhasCandidatosPorCargo(true);
	}
    }
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
	// A new group only updates the selection and, for an office enabled in the UF, starts a fetch;
	// the group is expanded later in taskFinished once data arrives.
	if (groupPositionAnterior != groupPosition) {
	    Application.getInstance().cargoSelecionado = cargosGroup.get(groupPosition);
	    if (Application.getInstance().cargoSelecionado.isEnabled(Application.getInstance().ufSelecionada)){
		    abrirLinhasCandidatosPorCargo(true);
	    }
	} else {
	    // Clicking the already selected group toggles it without fetching again.
	    if (listView.isGroupExpanded(groupPosition)) {
		listView.collapseGroup(groupPosition);
	    } else {
		listView.expandGroup(groupPosition);
	    }
	}

	// Returning true consumes the click, so the list does not expand or collapse the group by
	// itself.
	return true;
    }

    /**
     * Without a filter it requests every candidate of the selected office; with a filter it runs
     * the free-text search within the office only if the office has candidates. exibirDialog
     * reaches only the unfiltered request.
     */
    private void abrirLinhasCandidatosPorCargo(boolean exibirDialog){
	ContentManager.getInstance().setContext(getActivity());
	if (!Application.getInstance().filtrando && Application.getInstance().cargoSelecionado != null) {
	    // The host must be MainActivity, which supplies the database.
	    SQLiteDatabase db = ((MainActivity) getActivity()).getDataBase();
	    ContentManager.getInstance().getCandidatosPorUfCargo(this, db, Application.getInstance().ufSelecionada,
	    	    Application.getInstance().cargoSelecionado.getCodigoDeCargo(), exibirDialog);
	} else {
	    if (Application.getInstance().cargoSelecionado != null
	    	    && Application.getInstance().cargoSelecionado.getQuantidadeCandidatos() > 0) {
	    	// abre uma pesquisa filtrada por texto pelo codigo do cargo
	    	ContentManager.getInstance()
	    		.getPesquisarCandidatosCargo(this, ((MainActivity) getActivity()).getDataBase(),
	    			Application.getInstance().ufSelecionada,
	    			Application.getInstance().cargoSelecionado.getCodigoDeCargo(),
	    			Application.getInstance().textoLivreFiltro);
	    }
	}
    }

    @Override
    public void onGroupExpand(int groupPosition) {
	// Collapsing the previous group on each new expansion keeps at most one group open.
	if (groupPositionAnterior != groupPosition) {
	    listView.collapseGroup(groupPositionAnterior);

	}
	groupPositionAnterior = groupPosition;
    }


    @Override
    public void taskFinished(int type, Object result) {

	if (type == ContentManager.FETCH_TASK.CANDIDATOS_CARGO
        		|| type == ContentManager.FETCH_TASK.PESQUISA_CANDIDATOS
        		|| type == ContentManager.FETCH_TASK.PESQUISA_CANDIDATOS_CARGO
        		|| type == ContentManager.FETCH_TASK.FAVORITO_LIST) {
	    // Each of the four accepted types is cast to a list of summarized candidates.
	    List<CandidatoResumidoDTO> resultado = (List<CandidatoResumidoDTO>) result;
	    // A null or empty result leaves the current list and adapter untouched.
	    if (resultado != null && resultado.size() > 0) {
		listDataChild = resultado;
		// A new adapter starts with its groups collapsed, so the selected office's group is
		// expanded again just below.
		atualizarListView(Application.getInstance().cargoSelecionado);
		// indexOf finds the group through Cargo equality on the cached list.
		int groupPosition = cargosGroup.indexOf(Application.getInstance().cargoSelecionado);
		listView.expandGroup(groupPosition);
	    } 

	}
    }

    @Override
    public void taskCanceled(int type) {

    }
    
    /**
     * The map has a single entry, for example code 6 mapped to listDataChild, so every other
     * office shows no children.
     */
    private void atualizarListView(Cargo cargo){
	Map<Integer, List<CandidatoResumidoDTO>> mapaCandidatos = new HashMap<Integer, List<CandidatoResumidoDTO>>();
	if (cargo != null){
	    mapaCandidatos.put(cargo.getCodigoDeCargo(), listDataChild);
	}
	CandidatoListViewAdapter adapter = criarAdapterListaCandidatos(cargosGroup, mapaCandidatos);
	listView.setAdapter(adapter);
    }

}
