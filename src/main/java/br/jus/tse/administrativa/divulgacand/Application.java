/*
 * Holds the selection and search state that screens share, in one instance created on the first
 * getInstance call and rebuilt after resetInstance drops it.
 */
package br.jus.tse.administrativa.divulgacand;

import br.jus.tse.administrativa.divulgacand.model.CandidatoDTO;
import br.jus.tse.administrativa.divulgacand.model.Cargo;

import java.util.Map;

/**
 * Application to share instances data
 */
public class Application {

	private static Application applicationInstance;

	public String ufSelecionada ="";
	public boolean filtrando = false;
	public String textoLivreFiltro;
	public Map<String, String> sexoMap;
	public CandidatoDTO candidatoSelecionado;
	public int grupoSelecionado;
	public Cargo cargoSelecionado;

	public static Application getInstance() {
		if (applicationInstance == null)
			applicationInstance = new Application();

		return applicationInstance;
	}

	public void resetInstance() {
		applicationInstance = null;		
	}

	/**
	 * Clears only the search; ufSelecionada and the other selections stay as they are.
	 */
	public void resetFilter() {
		/* Reset filter */
		filtrando = false;
		textoLivreFiltro = null;		
	}

}
