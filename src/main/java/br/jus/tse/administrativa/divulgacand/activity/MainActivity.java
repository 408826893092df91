/*
 * Main screen. A navigation drawer lists the UFs from resource arrays, and picking one stores its
 * sigla in the shared Application state and asks ContentManager to load that UF's candidates.
 * ContentManager reports back through taskFinished, which swaps the candidate or favourites
 * fragment into content_frame. tela_corrente records which screen is shown and drives the options
 * menu, which onPrepareOptionsMenu rebuilds whenever renovarOptionsMenu invalidates it. A search
 * sets the shared filter before loading. Back either returns to the home screen or, from home with
 * no UF, discards the shared state and closes.
 */
package br.jus.tse.administrativa.divulgacand.activity;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;

import br.jus.tse.administrativa.divulgacand.Application;
import br.jus.tse.administrativa.divulgacand.R;
import br.jus.tse.administrativa.divulgacand.activity.base.DivulgaCandSherlockFragmentActivity;
import br.jus.tse.administrativa.divulgacand.adapter.MenuUFListAdapter;
import br.jus.tse.administrativa.divulgacand.dao.ContentManager;
import br.jus.tse.administrativa.divulgacand.fragment.CandidatosListFragment;
import br.jus.tse.administrativa.divulgacand.fragment.FavoritosListFragment;
import br.jus.tse.administrativa.divulgacand.fragment.MainFragment;
import br.jus.tse.administrativa.divulgacand.fragment.SobreDialogFragment;
import br.jus.tse.administrativa.divulgacand.tasks.Notifiable;

import com.actionbarsherlock.app.SherlockFragment;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.widget.SearchView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MainActivity extends DivulgaCandSherlockFragmentActivity implements AdapterView.OnItemClickListener, View.OnClickListener, Notifiable {

	/**
	 * Menu item ids; onPrepareOptionsMenu removes and re-adds items with these ids on every
	 * rebuild, so they must stay distinct.
	 */
	private static final int MENU_ATUALIZAR_FAVORITOS = 1003;
	private static final int MENU_FAVORITOS = 1002;
	private static final int MENU_SOBRE = 1004;
	private static final int MENU_FILTRAR = 1001;

	/**
	 * Values for tela_corrente, which onPrepareOptionsMenu reads to decide which actions are
	 * visible.
	 */
	public static final int TELA_INICIAL = 1;
	public static final int TELA_LISTA_CANDIDATOS = 2;
	public static final int TELA_LISTA_FAVORITOS = 3;

	private DrawerLayout drawlayout = null;
	private ListView listview = null;	
	private ActionBarDrawerToggle actbardrawertoggle = null;	

	private String[] ufsExtenso = null;
	/**
	 * Must stay index-aligned with ufsExtenso: a drawer position picks the label from ufsExtenso
	 * and the sigla from this list.
	 */
	private List<String> ufsSigla = new ArrayList<String>();

	private CandidatosListFragment candidatosListFragment;
	private FavoritosListFragment favoritosListFragment;

	private String titleBar;
	private int resIconBar;
	public 	int tela_corrente;

	private SearchView searchView;

	/**
	 * Kept so init can tell a fresh start (null) from a recreation, and put the home fragment in
	 * place only on a fresh start.
	 */
	private Bundle savedInstanceState;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Save instance State
		this.savedInstanceState = savedInstanceState;  
		
		setContentView(R.layout.activity_main);		
		init();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// These keys must match the ones onRestoreInstanceState reads back.
		outState.putString("titleBar", titleBar);
		outState.putInt("resIconBar", resIconBar);
		outState.putInt("tela_corrente", tela_corrente);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);	
		
		if (savedInstanceState != null) {
			
			// Reapplies title and icon through ajustarTitleActionBar, so they are stored again for
			// the next save.
			ajustarTitleActionBar(savedInstanceState.getString("titleBar"), savedInstanceState.getInt("resIconBar"));			
			tela_corrente = savedInstanceState.getInt("tela_corrente");			
		}
	}

	private void init() {

		//Default
		tela_corrente = TELA_INICIAL;

		drawlayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		actbardrawertoggle = new ActionBarDrawerToggle(this, drawlayout, R.drawable.ic_drawer, R.string.drawer_open, R.string.drawer_close){

			public void onDrawerClosed(View view) {
				super.onDrawerClosed(view);				
			}

			public void onDrawerOpened(android.view.View drawerView) {
				super.onDrawerOpened(drawerView);				
			}

		};

		drawlayout.setDrawerListener(actbardrawertoggle);		

		ufsExtenso = getResources().getStringArray(R.array.ufs_extenso);		
		ufsSigla = Arrays.asList(getResources().getStringArray(R.array.ufs_sigla));
		
		listview = (ListView) findViewById(R.id.left_drawer);
		// Built from ufsExtenso, so each row position is also an index into ufsSigla.
		MenuUFListAdapter menuadapter = new MenuUFListAdapter(this.getApplicationContext(),Arrays.asList(ufsExtenso));
		listview.setAdapter(menuadapter);
		listview.setOnItemClickListener(this);

		// Create a new Fragment to be placed in the activity layout
		candidatosListFragment = new CandidatosListFragment();		

		// On recreation the fragment manager restores the previous content fragment, so the home
		// fragment is added only on a first start.
		if (savedInstanceState == null) {   			
			// When activity first time created, 
			// show main fragment
			selectItem(-1);

		}
		
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(true);
	}

	/**
	 * Clamps negative positions to 0. When ufSelecionada is empty, indexOf gives -1 and the bar
	 * shows ufsExtenso[0] with the icon for position 0.
	 */
	public void atualizaActionBar(int position) {
		if (position < 0)
			position = 0;

		ajustarTitleActionBar(ufsExtenso[position], MenuUFListAdapter.getIcon(position));		
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {

		super.onPostCreate(savedInstanceState);
		// Syncs the drawer indicator with the drawer state once restore has run.
		actbardrawertoggle.syncState();

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {

		super.onConfigurationChanged(newConfig);
		actbardrawertoggle.onConfigurationChanged(newConfig);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {			
		selectItem(position);
	}	
	
	/**
	 * Position -1 means the home screen with no UF; any other position is a drawer row. The filter
	 * text is cleared here but filtrando is not, which is why the default branch checks it.
	 */
	private void selectItem(int position) {
		
		Application.getInstance().ufSelecionada = (position == -1) ? "" : ufsSigla.get(position);
		Application.getInstance().textoLivreFiltro = null;
		renovarOptionsMenu();

		switch (position) {
		case -1: {
			
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			MainFragment mainFragment = new MainFragment();
			ft.replace(R.id.content_frame, mainFragment);			
			// Commits even if the activity state has already been saved, where a plain commit
			// would throw.
			ft.commitAllowingStateLoss();
			drawlayout.openDrawer(listview);	
			tela_corrente = TELA_INICIAL;
		}
		break;

		default: {
				// A search still marked active reloads the summary instead of the UF map;
				// taskFinished then clears the filter.
				if (Application.getInstance().filtrando) {
					ContentManager.getInstance().setContext(this);
					ContentManager.getInstance().getCandidaturaResumo(this, getDataBase());
					tela_corrente = TELA_LISTA_CANDIDATOS;
					break;
				}
				// The list fragment is not shown yet; taskFinished shows it when ContentManager
				// reports the load as finished.
				tela_corrente = TELA_LISTA_CANDIDATOS;			
				ContentManager.getInstance().setContext(this);
				ContentManager.getInstance().getCandidatosPorUfMap(this, getDataBase(), Application.getInstance().ufSelecionada);		
		}
		break;
		}

	}	

	private void renovarOptionsMenu() {
		// runOnUiThread runs at once on the UI thread and posts otherwise, so this can be called
		// from any thread.
		runOnUiThread(new Runnable() {
			public void run() {					
				MainActivity.this.supportInvalidateOptionsMenu();
			}
		});
	}
	
	private void exibirListaCandidatos(int position) {

		// Create a new Fragment to be placed in the activity layout
		candidatosListFragment = new CandidatosListFragment();
		// A new fragment is created on each call rather than reusing the one made in init.
		exibirFragment(candidatosListFragment);
		tela_corrente = TELA_LISTA_CANDIDATOS;
		listview.setItemChecked(position, true);			
		atualizaActionBar(position);
	}

	private void exibirListaFavoritos() {

		// Create a new Fragment to be placed in the activity layout
		favoritosListFragment = new FavoritosListFragment();
		exibirFragment(favoritosListFragment);
		tela_corrente = TELA_LISTA_FAVORITOS;		
	}

	private void exibirFragment(SherlockFragment sherlockFragment) {
		// Insert the fragment by replacing any existing fragment
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();			

		ft.replace(R.id.content_frame, sherlockFragment);

		// Pass an empty arguments bundle to the new fragment
		Bundle b = new Bundle();			    	    

		// Arguments are set after replace but before commit, while the fragment is not yet
		// attached; setArguments is rejected on an active fragment.
		sherlockFragment.setArguments(b);			

		ft.commitAllowingStateLoss();

		// Close the drawer
		drawlayout.closeDrawer(listview);

	}

	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case MENU_FAVORITOS:
			if (Application.getInstance().ufSelecionada != null) {
				ContentManager.getInstance().setContext(this);

				//No modal
				boolean modal = false;
				ContentManager.getInstance().buscarFavoritos(this, getDataBase(), modal);		
			}

			break;
		case MENU_ATUALIZAR_FAVORITOS:
			ContentManager.getInstance().setContext(this);
			ContentManager.getInstance().atualizarFavoritos(this, getDataBase(), true);
			break;
		case MENU_SOBRE:
			showDialogSobre();					
			break;
		case android.R.id.home:
			// app icon in action bar clicked; toggle drawer
			if (drawlayout.isDrawerOpen(listview)) {
				drawlayout.closeDrawer(listview);
			} else {
				drawlayout.openDrawer(listview);
			}
			break;		   
		default:
			return super.onOptionsItemSelected(item);
		}
		// Returning true marks the item as handled, so the superclass never sees these ids.
		return true;
	}

	private void showDialogSobre() {
		// Create an instance of the dialog fragment and show it
		SobreDialogFragment dialog = new SobreDialogFragment();
		dialog.show(getSupportFragmentManager(), "NoticeDialogFragment");		
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {

		// All four items are removed and added again on every call, so their visibility always
		// follows the current tela_corrente and ufSelecionada.
		menu.removeItem(MENU_FILTRAR);
		menu.removeItem(MENU_FAVORITOS);
		menu.removeItem(MENU_ATUALIZAR_FAVORITOS);
		menu.removeItem(MENU_SOBRE);

		final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		// A new SearchView is made on each rebuild, and the submit listener reads this field, so
		// it hides the keyboard for the current one.
		searchView = new SearchView(getSupportActionBar().getThemedContext());		
		searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

			public boolean onQueryTextSubmit(String query) {
				// Queries under two characters are ignored; for example "a" is not searched and
				// returns false.
				if (query == null || query.length() < 2)
					return false;
				
				// Ocultar o teclado
				imm.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
				
				// Realizar a pesquisa
				executarPesquisa(query);
				
				// Returning false leaves the SearchView its default submit handling.
				return false;
			}

			public boolean onQueryTextChange(String newText) {
				 //return true to handle the action, otherwise return false
				return false;
			}
		});		

		menu.add(0, MENU_FILTRAR, 0,R.string.filtrar)
		.setActionView(searchView)
		.setVisible((tela_corrente == TELA_LISTA_CANDIDATOS || !Application.getInstance().ufSelecionada.equals("")) ? true : false)
		.setIcon(R.drawable.ic_action_search)
		.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

		// Favourites shows on the candidate list and home; refresh shows only on the favourites
		// list; about always shows.
		menu.add(0, MENU_FAVORITOS, 1, R.string.favoritos)
		.setVisible((tela_corrente == TELA_LISTA_CANDIDATOS || tela_corrente == TELA_INICIAL) ? true : false)
		.setIcon(R.drawable.favorito_sim)
		.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

		menu.add(0, MENU_ATUALIZAR_FAVORITOS, 2, R.string.atualizar)
		.setIcon(R.drawable.ic_action_refresh)
		.setVisible((tela_corrente == TELA_LISTA_FAVORITOS) ? true : false)
		.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

		menu.add(0, MENU_SOBRE, 3, R.string.sobre)
		.setIcon(R.drawable.ic_action_about)
		.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);


		return super.onPrepareOptionsMenu(menu);	    	        

	}

	public void onBackPressed() {
		// The filter is cleared before either path, so going back never keeps a search.
		Application.getInstance().resetFilter();

		// Only home with no UF exits. Favourites also has an empty ufSelecionada, because
		// taskFinished clears it, so the tela_corrente check keeps back there from closing the
		// app.
		if (Application.getInstance().ufSelecionada.equals("") && tela_corrente != TELA_LISTA_FAVORITOS){
			// Drops the shared state so the next getInstance starts fresh.
			Application.getInstance().resetInstance();		
			finish();			
		}
		else
			mostrarInicio();

	}

	private void mostrarInicio() {

		//Back to Main
		selectItem(-1);
		// selectItem(-1) already opens the drawer and refreshes the menu; this restores the app
		// name and launcher icon, which selectItem leaves alone.
		ajustarTitleActionBar(getResources().getString(R.string.app_name), R.drawable.ic_launcher);						
		renovarOptionsMenu();

		//Open menu Drawer
		drawlayout.openDrawer(listview);
	}

	@Override
	public void onClick(View v) {
		drawlayout.openDrawer(listview);		
	}

	private void executarPesquisa(CharSequence textoLivre) {
		
		Application.getInstance().filtrando = true;					
		// Marks the search as active before the load starts; selectItem reads filtrando, and the
		// summary branch of taskFinished clears it.
		Application.getInstance().textoLivreFiltro = (textoLivre == null) ? null : textoLivre.toString();							
		
		ContentManager.getInstance().setContext(this);								
		ContentManager.getInstance().getPesquisarCandidatos(this, 
				getDataBase(), 
				Application.getInstance().ufSelecionada, 
				0,
				Application.getInstance().textoLivreFiltro);
	}

	/**
	 * The summary load clears the filter first and still falls through to showing the candidate
	 * list below.
	 */
	@Override
	public void taskFinished(int type, Object result) {

		if (type == ContentManager.FETCH_TASK.CANDIDATURA_RESUMO) {
			Application.getInstance().resetFilter();
			renovarOptionsMenu();
			tela_corrente = TELA_INICIAL;
		} 

		// The favourites list and refresh show the favourites; any other shows the candidate list
		if (type != ContentManager.FETCH_TASK.FAVORITO_LIST && type != ContentManager.FETCH_TASK.FAVORITOS_UPDATE) {
			renovarOptionsMenu();
			tela_corrente = TELA_LISTA_CANDIDATOS;
			// Maps the stored sigla back to its drawer position; with no UF selected, indexOf
			// gives -1, which atualizaActionBar clamps to 0.
			exibirListaCandidatos(ufsSigla.indexOf(Application.getInstance().ufSelecionada));	
		} else {
			//UF
			Application.getInstance().ufSelecionada = "";
			
			ajustarTitleActionBar("Favoritos", R.drawable.favorito_sim);
			exibirListaFavoritos();
			renovarOptionsMenu();
			
			tela_corrente = TELA_LISTA_FAVORITOS;
		}	            	
	}

	@Override
	public void taskCanceled(int type) {		
	}

	private void ajustarTitleActionBar(String title, int resIcon) {		
		// Stored so onSaveInstanceState can persist what the bar shows.
		this.resIconBar = resIcon;
		this.titleBar = title;

		getSupportActionBar().setTitle(title);
		getSupportActionBar().setIcon(resIcon);
	}	

}
