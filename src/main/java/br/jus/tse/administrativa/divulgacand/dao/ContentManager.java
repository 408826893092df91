/*
 * Keeps one shared instance that starts background tasks for candidate data and favourites,
 * remembers which Notifiable asked for each task, and routes each result back to it. Each request
 * method builds a task with the stored Context, registers the caller under that task object and
 * executes it. Results come back through taskFinished, which first updates the in-memory caches
 * (cargos per UF, cargo names, recent candidates) and then notifies and unregisters the caller.
 * setContext must be called before any request, because the online checks, the tasks and the
 * toasts all use that Context. The static getters lazily create one DAO of each kind.
 */
package br.jus.tse.administrativa.divulgacand.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;

import br.jus.tse.administrativa.divulgacand.Application;
import br.jus.tse.administrativa.divulgacand.model.CandidatoDTO;
import br.jus.tse.administrativa.divulgacand.model.CandidatoResumidoDTO;
import br.jus.tse.administrativa.divulgacand.model.CandidaturaResumo;
import br.jus.tse.administrativa.divulgacand.model.Cargo;
import br.jus.tse.administrativa.divulgacand.model.UniaoEEstados;
import br.jus.tse.administrativa.divulgacand.tasks.CandidatoAsyncTask;
import br.jus.tse.administrativa.divulgacand.tasks.CandidatosPorUFAsyncTask;
import br.jus.tse.administrativa.divulgacand.tasks.CandidatosPorUFCargoAsyncTask;
import br.jus.tse.administrativa.divulgacand.tasks.CandidaturaResumoAsyncTask;
import br.jus.tse.administrativa.divulgacand.tasks.FavoritoAddAsyncTask;
import br.jus.tse.administrativa.divulgacand.tasks.FavoritoDelAsyncTask;
import br.jus.tse.administrativa.divulgacand.tasks.FavoritoListagemAsyncTask;
import br.jus.tse.administrativa.divulgacand.tasks.FavoritosUpdateListAsyncTask;
import br.jus.tse.administrativa.divulgacand.tasks.Notifiable;
import br.jus.tse.administrativa.divulgacand.tasks.PesquisaCandidatosAsyncTask;
import br.jus.tse.administrativa.divulgacand.tasks.PesquisaCandidatosCargoAsyncTask;
import br.jus.tse.administrativa.divulgacand.util.HttpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 * Classe gerente (ContentManager) de conteúdo
 */
public class ContentManager {

	/**
	 * DAOs shared across the app; each is created on first request by its static getter below and
	 * then reused.
	 */
	private static CandidatoDAO candidatoDAO;
	private static MapaValorDAO mapaValorDAO;
	private static CandidaturaResumoDAO candidaturaResumoDAO;
	private static PartidoDAO partidoDAO;
	private static FavoritoDAO favoritoDAO;
	private static ContentManager sInstance = null;

	/**
	 * Set through setContext and null until then; every request method passes it on or uses it for
	 * the online check.
	 */
	private Context mContext;

	/**
	 * Last non-null result of a CANDIDATURA_RESUMO task; null before the first one arrives.
	 */
	private List<CandidaturaResumo> candidaturaResumos = null;
	private String jsonFoto = "";
	/**
	 * Maps a UF name to its cargo list with candidate counts; rebuilt on each CANDIDATURA_RESUMO
	 * result and recounted in place after candidate searches.
	 */
	private Map<String, List<Cargo>> cargoPorUFMap = new HashMap<String, List<Cargo>>();
	/**
	 * Cargo code to description, filled from resumo results; when a code is seen again, the last
	 * description wins.
	 */
	private Map<Integer,String> cargoMap = new HashMap<Integer,String>();

	/**
	 * Pending callers keyed by task instance. An entry is removed once its task finishes or is
	 * canceled, and a task started with a null Notifiable gets no entry.
	 */
	private Map<Object, Notifiable> mTaskNotifiables = new HashMap<Object, Notifiable>();

	 /**
	  * Candidate detail paired with the time in milliseconds it was stored, so getCandidato can
	  * decide whether it is still fresh.
	  */
	 private class CacheCandidatoDTO {
		 long lastTimeSearch;
		 CandidatoDTO candidatoDTO;

		 public CacheCandidatoDTO(long lastTimeSearch, CandidatoDTO candidadoDTO) {
			this.lastTimeSearch = lastTimeSearch;
			this.candidatoDTO = candidadoDTO;
		}

	 }

	 /**
	  * Freshness window in milliseconds: 2*60*1000 = 120000.
	  */
	 private int timeoutCandidatosCache = 2*60*1000; // 2 minutos geram timeout no cache;
	 /**
	  * Candidate cache keyed by idDoCandidato, filled only by CANDIDATO results and never emptied
	  * here.
	  */
	 private Map<Long, CacheCandidatoDTO> candidatosCache = new HashMap<Long, CacheCandidatoDTO>();

	/**
	 * Task type codes passed to the Notifiable callbacks; getTaskType maps each task class to one
	 * of them.
	 */
	public static final class FETCH_TASK {
		public static final int CANDIDATURA_RESUMO = 1;
		public static final int CANDIDATOS = 2;
		public static final int FOTO = 3;
		public static final int CANDIDATOS_CARGO = 4;
		public static final int PESQUISA_CANDIDATOS = 5;
		public static final int CANDIDATO = 6;
		public static final int FAVORITO_ADD = 7;
		public static final int FAVORITO_DEL = 8;
		public static final int FAVORITO_LIST = 9;
		public static final int FAVORITOS_UPDATE = 10;
		public static final int PESQUISA_CANDIDATOS_CARGO = 11;
	}

	/**
	 * Lazily creates the single instance on the first call.
	 */
	public static ContentManager getInstance() {
		if (sInstance == null) {
			sInstance = new ContentManager();
		}

		return sInstance;
	}

	public void setContext(Context context) {
		mContext = context;
	}

	private ContentManager() {

	}

	public void clean() {
	}

	/**
	 * Returns null until a CANDIDATURA_RESUMO result has been processed, and for a key that is not
	 * a UniaoEEstados name.
	 */
	public List<Cargo> getCachedCargoPorUF(String uf) {
		return cargoPorUFMap.get(uf);
	}

	public void getCandidaturaResumo(Notifiable nc, SQLiteDatabase database) {
		// When offline, nothing starts and no message is shown, so nc is never called back.
		if(HttpUtil.isOnline(mContext)) {
			CandidaturaResumoAsyncTask candidaturaResumoAsyncTask = new CandidaturaResumoAsyncTask(database, mContext);

			if (nc != null) {
				mTaskNotifiables.put(candidaturaResumoAsyncTask, nc);
			}

			candidaturaResumoAsyncTask.execute();
		}
	}

	/**
	 * Favourite operations run without an online check; the task's result reaches nc through
	 * taskFinished.
	 */
	public void adicionarFavorito(Notifiable nc, SQLiteDatabase database, long idDoCandidato) {
		FavoritoAddAsyncTask favoritoAddAsyncTask = new FavoritoAddAsyncTask(mContext, database, idDoCandidato);

		if (nc != null) {
			mTaskNotifiables.put(favoritoAddAsyncTask, nc);
		}

		favoritoAddAsyncTask.execute();
	}

	public void removerFavorito(Notifiable nc, SQLiteDatabase database, long idDoCandidato) {
		FavoritoDelAsyncTask favoritoDelAsyncTask = new FavoritoDelAsyncTask(mContext, database,idDoCandidato);

		if (nc != null) {
			mTaskNotifiables.put(favoritoDelAsyncTask, nc);
		}

		favoritoDelAsyncTask.execute();
	}

	public void buscarFavoritos(Notifiable nc, SQLiteDatabase database,boolean exibirDialog) {
		FavoritoListagemAsyncTask favoritoListagemAsyncTask = new FavoritoListagemAsyncTask(mContext, database,exibirDialog);

		if (nc != null) {
			mTaskNotifiables.put(favoritoListagemAsyncTask, nc);
		}

		favoritoListagemAsyncTask.execute();
	}

	public void getCandidatosPorUfMap(Notifiable nc, SQLiteDatabase database, String ufSelecionada) {
		if (HttpUtil.isOnline(mContext)) {
			CandidatosPorUFAsyncTask candidatosPorUFAsyncTask = new CandidatosPorUFAsyncTask(mContext, database, ufSelecionada);

			if (nc != null) {
				mTaskNotifiables.put(candidatosPorUFAsyncTask, nc);
			}

			candidatosPorUFAsyncTask.execute();
		} else {
			// When offline, a short toast is shown and nc is never called back.
			Toast.makeText(mContext,"Nehuma conexão de internet foi encontrada.",Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * No online check; the list of CandidatoResumidoDTO this task returns also drives the
	 * per-cargo recount in taskFinished.
	 */
	public void getPesquisarCandidatos(Notifiable nc, SQLiteDatabase database, String ufSelecionada, int codigoCargo, String textoLivreFiltro) {
		PesquisaCandidatosAsyncTask candidatosPesquisaAsyncTask = new PesquisaCandidatosAsyncTask(mContext,database,ufSelecionada,codigoCargo,textoLivreFiltro);

		if (nc != null) {
			mTaskNotifiables.put(candidatosPesquisaAsyncTask, nc);
		}

		candidatosPesquisaAsyncTask.execute();
	}

	/**
	 * This task's results are passed on to nc without touching the cargo counts.
	 */
	public void getPesquisarCandidatosCargo(Notifiable nc, SQLiteDatabase database, String ufSelecionada, int codigoCargo, String textoLivreFiltro) {
		PesquisaCandidatosCargoAsyncTask candidatosPesquisaAsyncTask = new PesquisaCandidatosCargoAsyncTask(mContext,database,ufSelecionada,codigoCargo,textoLivreFiltro);

		if (nc != null) {
			mTaskNotifiables.put(candidatosPesquisaAsyncTask, nc);
		}

		candidatosPesquisaAsyncTask.execute();
	}

	public void atualizarFavoritos(Notifiable nc, SQLiteDatabase database,boolean mostrarDialog) {
		if(HttpUtil.isOnline(mContext)) {
			FavoritosUpdateListAsyncTask favoritosUpdateListAsyncTask = new FavoritosUpdateListAsyncTask(mContext, database,mostrarDialog);

			if (nc != null) {
				mTaskNotifiables.put(favoritosUpdateListAsyncTask, nc);
			}

			favoritosUpdateListAsyncTask.execute();
		} else {
			Toast.makeText(mContext,"Nehuma conexão de internet foi encontrada.",Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Serves a candidate from candidatosCache when it was stored within the last 120000 ms,
	 * otherwise fetches it. Example: an entry stored at t=1000 and a call at t=121000 gives
	 * 120000, which is not greater than the limit, so the cached DTO is used; at t=121001 the task
	 * runs again.
	 */
	public void getCandidato(Notifiable nc,SQLiteDatabase database, String ufSelecionada, long idDoCandidato, boolean mostrarDialog) {
		long novoTempo = System.currentTimeMillis();

		boolean timeOut = candidatosCache.containsKey(idDoCandidato);

		if (timeOut) {
			timeOut = (novoTempo - candidatosCache.get(idDoCandidato).lastTimeSearch) > timeoutCandidatosCache;
		} else {
			timeOut = true;
		}

		if (timeOut) {
			buscarCandidato(nc, database, ufSelecionada, idDoCandidato, mostrarDialog);
		} else {
			CacheCandidatoDTO cCandidato = candidatosCache.get(idDoCandidato);
			// This task is created but never executed. It serves as the key under which nc is
			// registered, and its class makes taskFinished treat the cached DTO as a CANDIDATO
			// result, delivered synchronously.
			CandidatoAsyncTask asyncTask = new CandidatoAsyncTask(mContext, database, ufSelecionada, idDoCandidato,mostrarDialog);
			if (nc != null) {
				mTaskNotifiables.put(asyncTask, nc);
			}
			taskFinished(asyncTask,cCandidato.candidatoDTO);
		}
	}

	/**
	 * Reached only when there is no fresh cache entry; when offline, it shows a toast and does not
	 * notify.
	 */
	private void buscarCandidato(Notifiable nc, SQLiteDatabase database, String ufSelecionada, long idDoCandidato, boolean mostrarDialog) {
		if(HttpUtil.isOnline(mContext)) {
			CandidatoAsyncTask candidatoAsyncTask = new CandidatoAsyncTask(mContext, database, ufSelecionada, idDoCandidato,mostrarDialog);

			if (nc != null) {
				mTaskNotifiables.put(candidatoAsyncTask, nc);
			}

			candidatoAsyncTask.execute();
		} else {
			Toast.makeText(mContext,"Nehuma conexão de internet foi encontrada.",Toast.LENGTH_SHORT).show();
		}
	}

	public void getCandidatosPorUfCargo(Notifiable nc, SQLiteDatabase database, String ufSelecionada, int codigoDeCargo,boolean exibirDialog) {
		CandidatosPorUFCargoAsyncTask candidatosPorUFCargoAsyncTask = new CandidatosPorUFCargoAsyncTask(mContext, database, ufSelecionada, codigoDeCargo, exibirDialog);

		if (nc != null) {
			mTaskNotifiables.put(candidatosPorUFCargoAsyncTask, nc);
		}

		candidatosPorUFCargoAsyncTask.execute();
	}

	// =============
	// Retorna objetos em cache
	// =============

	public List<CandidaturaResumo> getCandidaturaResumos() {
		return candidaturaResumos;
	}

	public String getCachedFoto() {
		return jsonFoto;
	}

	/**
	 * Returns null for a code not seen in any resumo result.
	 */
	public String getNomeCargo(int codigoDeCargo){
		return cargoMap.get(codigoDeCargo);
	}

	// =============
	// Tratamento interno
	// =============

	@SuppressWarnings("unchecked")
	public void taskFinished(Object task, Object result) {
		// An unknown task object gives -1, and then only the caller notification at the end runs.
		int taskType = getTaskType(task);

		if(FETCH_TASK.CANDIDATURA_RESUMO == taskType && result!=null) {
			candidaturaResumos = (List<CandidaturaResumo>) result;

			// Every UF name first gets a fresh empty list, so an earlier resumo does not add to
			// the counts, and UFs without cargos still map to an empty list.
			for(UniaoEEstados ue : UniaoEEstados.values()) {
				cargoPorUFMap.put(ue.name(), new ArrayList<Cargo>(0));
			}

			for (CandidaturaResumo candidaturaResumo : candidaturaResumos) {
				Cargo cargo = new Cargo();
				cargo.setCodigoDeCargo(candidaturaResumo.getCodigoCargo());
				cargo.setDescricao(candidaturaResumo.getCargo());
				cargo.setQuantidadeCandidatos(candidaturaResumo.getTotal());

				// Each resumo's ue must be a UniaoEEstados name, or this lookup returns null and
				// the add fails.
				List<Cargo> listaCargo = cargoPorUFMap.get(candidaturaResumo.getUe());
				listaCargo.add(cargo);
				cargoPorUFMap.put(candidaturaResumo.getUe(), listaCargo);
				cargoMap.put(cargo.getCodigoDeCargo(), cargo.getDescricao());
			}
		}

		//Correção da quantidade de candidatos disponiveis conforme a pesquisa pelo nome
		if ((FETCH_TASK.PESQUISA_CANDIDATOS == taskType || FETCH_TASK.CANDIDATOS == taskType) && result != null) {
			// Recounts the selected UF's cargos from the returned candidates. Example: for cargos
			// 3 and 5, results with codes 3, 3 and 5 give 3→2 and 5→1, and a cargo with no hits is
			// set to 0. Each result's cargo code must be in the UF's list, since its count is
			// unboxed.
			List<Cargo> listaCargo = cargoPorUFMap.get(Application.getInstance().ufSelecionada);

			Map<Integer, Integer> quantidadePorCargo = new HashMap<Integer, Integer>();
			for (Cargo cargo : listaCargo) {
				quantidadePorCargo.put(cargo.getCodigoDeCargo(), Integer.valueOf(0));
			}

			if(FETCH_TASK.CANDIDATOS == taskType) {//Se for retorno da pesquisa por "ALL"
				CandidatosPorUFAsyncTask.Resultado _listaResultado = (CandidatosPorUFAsyncTask.Resultado) result;
				for (CandidatoResumidoDTO candidatoDTO : _listaResultado.candidatos) {
					int _quantidade = quantidadePorCargo.get(candidatoDTO.getCodigoDeCargo()).intValue();
					quantidadePorCargo.put(candidatoDTO.getCodigoDeCargo(), Integer.valueOf(_quantidade + 1));
				}
			} else if(FETCH_TASK.PESQUISA_CANDIDATOS == taskType) {//Se for retorno da pesquisa por texto
				List<CandidatoResumidoDTO> _listaResultado = (List<CandidatoResumidoDTO>) result;
				for (CandidatoResumidoDTO candidatoDTO : _listaResultado) {
					int _quantidade = quantidadePorCargo.get(candidatoDTO.getCodigoDeCargo()).intValue();
					quantidadePorCargo.put(candidatoDTO.getCodigoDeCargo(), Integer.valueOf(_quantidade + 1));
				}
			}

			// Counts are written into the same Cargo objects held in the map, so the put below
			// stores the same list back.
			for (Cargo cargo : listaCargo){
				cargo.setQuantidadeCandidatos(quantidadePorCargo.get(cargo.getCodigoDeCargo()).intValue());
			}

			cargoPorUFMap.put(Application.getInstance().ufSelecionada, listaCargo);
		}

		if (FETCH_TASK.CANDIDATO == taskType && result != null) {
			CandidatoDTO candidatoDTO = (CandidatoDTO) result;
			// Only a candidate with no entry yet is stored, stamped with the current time.
			CacheCandidatoDTO cCandidato = candidatosCache.get(candidatoDTO.getIdDoCandidato());
			if (cCandidato == null) {
				cCandidato = new CacheCandidatoDTO(System.currentTimeMillis(),candidatoDTO);
				candidatosCache.put(candidatoDTO.getIdDoCandidato(), cCandidato);
			}
		}

		// Notification comes last, so the caller reads caches already updated by this result.
		Notifiable nc = mTaskNotifiables.get(task);
		if (nc != null) {
			nc.taskFinished(taskType, result);
			mTaskNotifiables.remove(task);
		}
	}

	/**
	 * Caches are left as they are on cancel; only the waiting caller is told and unregistered.
	 */
	public void taskCanceled(Object task) {
		int taskType = getTaskType(task);
		Notifiable nc = mTaskNotifiables.get(task);
		if (nc != null) {
			nc.taskCanceled(taskType);
			mTaskNotifiables.remove(task);
		}
	}

	/**
	 * The first matching instanceof wins, so if one task class extends another, the subclass must
	 * be tested first; unrecognised objects give -1.
	 */
	private int getTaskType(Object task) {
		int taskType = -1;

		if (task instanceof CandidatosPorUFAsyncTask) {
			taskType = FETCH_TASK.CANDIDATOS;
		} else if (task instanceof CandidaturaResumoAsyncTask) {
			taskType = FETCH_TASK.CANDIDATURA_RESUMO;
		} else if (task instanceof CandidatosPorUFCargoAsyncTask) {
			taskType = FETCH_TASK.CANDIDATOS_CARGO;
		} else if (task instanceof PesquisaCandidatosCargoAsyncTask) {
			taskType = FETCH_TASK.PESQUISA_CANDIDATOS_CARGO;
		} else if (task instanceof PesquisaCandidatosAsyncTask) {
			taskType = FETCH_TASK.PESQUISA_CANDIDATOS;
		} else if (task instanceof CandidatoAsyncTask) {
			taskType = FETCH_TASK.CANDIDATO;
		} else if (task instanceof FavoritoAddAsyncTask) {
			taskType = FETCH_TASK.FAVORITO_ADD;
		} else if (task instanceof FavoritoDelAsyncTask) {
			taskType = FETCH_TASK.FAVORITO_DEL;
		} else if (task instanceof FavoritoListagemAsyncTask) {
			taskType = FETCH_TASK.FAVORITO_LIST;
		} else if (task instanceof FavoritosUpdateListAsyncTask) {
			taskType = FETCH_TASK.FAVORITOS_UPDATE;
		}

		return taskType;
	}

	//- INIT DATABASE
	public static CandidatoDAO getCandidatoDAO(Context mContext) {
		if (candidatoDAO == null) {
			candidatoDAO = new CandidatoDAO(mContext);
		}

		return candidatoDAO;
	}

	public static MapaValorDAO getMapaValorDAO(Context mContext) {
		if (mapaValorDAO == null) {
			mapaValorDAO = new MapaValorDAO(mContext);
		}

		return mapaValorDAO;
	}

	public static CandidaturaResumoDAO getCandidaturaResumoDAO(Context mContext) {
		if (candidaturaResumoDAO == null) {
			candidaturaResumoDAO = new CandidaturaResumoDAO(mContext);
		}

		return candidaturaResumoDAO;
	}

	public static PartidoDAO getPartidoDAO(Context mContext){
		if(partidoDAO == null){
			partidoDAO = new PartidoDAO(mContext);
		}

		return partidoDAO;
	}

	public static FavoritoDAO getFavoritoDAO(Context mContext){
		if(favoritoDAO == null){
			favoritoDAO = new FavoritoDAO(mContext);
		}

		return favoritoDAO;
	}

	//- FINISH DATABASE

}
