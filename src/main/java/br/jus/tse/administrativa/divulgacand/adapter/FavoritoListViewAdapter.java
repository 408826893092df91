/*
 * Lists favourite candidates from a list the caller supplies, inflating a new favourites row for
 * each position and binding it through FavoritoViewHolder. That holder extends CandidatoViewHolder
 * with the favourites layout's ids and an extra cargo line. Each row shows the full name, number,
 * coalition, party, the short situation description, and the cargo name looked up in
 * ContentManager followed by the candidate's UF.
 */
package br.jus.tse.administrativa.divulgacand.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import br.jus.tse.administrativa.divulgacand.R;
import br.jus.tse.administrativa.divulgacand.dao.ContentManager;
import br.jus.tse.administrativa.divulgacand.model.CandidatoResumidoDTO;

import java.util.List;

public class FavoritoListViewAdapter extends BaseAdapter{
	
	private Context context;
	private List<CandidatoResumidoDTO> objects;
	
	public FavoritoListViewAdapter(Context _context, List<CandidatoResumidoDTO> _objects){
		context = _context;
		objects = _objects;
	}

    @Override
    public int getCount() {
		return objects.size();
	}
	
	@Override
	public CandidatoResumidoDTO getItem(int position) {
		return objects.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		// Item ids are candidate ids, not positions, so a row keeps its id when the list order
		// changes.
		return objects.get(position).getIdDoCandidato();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		CandidatoResumidoDTO candidatoResumidoDTO = getItem(position);
		
		View view = null;
		
		// A null element in the list produces no row view.
		if (candidatoResumidoDTO == null ){
			
			return view;
		}
		
		LayoutInflater infalInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		view = infalInflater.inflate(R.layout.favorito_list_view_item, null);
		
		FavoritoViewHolder holder = new FavoritoViewHolder(view, candidatoResumidoDTO);
		
		view.setTag(holder);
		
		// This row shows the full name (getNomeCompleto), where the candidate list shows the
		// ballot name.
		holder.textViewItemNomeUrna.setText(candidatoResumidoDTO.getNomeCompleto());
		holder.textViewItemNumero.setText("N\u00famero: " +candidatoResumidoDTO.getNumero());
		
		String partidoString = candidatoResumidoDTO.getSiglaDoPartido();
		holder.textViewItemColigacao.setText("Coliga\u00e7\u00e3o: " + candidatoResumidoDTO.getNomeDaColigacao());
		holder.textViewItemPartido.setText("Partido: " + partidoString);
		holder.textViewItemSituacao.setText("Situa\u00e7\u00e3o: " + candidatoResumidoDTO.getSituacaoDeCandidato().getDescricaoReduzida());
		
		// For example, if getNomeCargo returns "Senador" and the UF is "SP", the row reads "Cargo
		// a que concorre: Senador - SP".
		holder.textViewItemCargo.setText("Cargo a que concorre: " + ContentManager.getInstance().getNomeCargo(candidatoResumidoDTO.getCodigoDeCargo()) +
				" - " + candidatoResumidoDTO.getUf());

		return view;
	}
	
	/**
	 * Reuses the base holder with the favourites layout's ids and adds the one view that only this
	 * row has.
	 */
	private class FavoritoViewHolder extends CandidatoViewHolder {
		
		TextView textViewItemCargo;

		public FavoritoViewHolder(View _convertView, CandidatoResumidoDTO _candidatoItem) {
			super(_convertView, _candidatoItem, R.id.imageFavoritoViewFavorite, R.id.nomeUrnaCandidatoFavoritoListView, 
					R.id.numeroCandidatoFavoritoListView, R.id.coligacaoCandidatoFavoritoListView, 
					R.id.situacaoCandidatoFavoritoListView, R.id.partidoCandidatoFavoritoListView);
			// convertViewHolder is already set because the super constructor runs first.
			textViewItemCargo = (TextView) convertViewHolder.findViewById(R.id.cargoCandidatoFavoritoListView);
		}
	}
	
}
