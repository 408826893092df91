/*
 * Feeds an expandable list with one group per Cargo and, under each group, the candidates found in
 * a map keyed by that Cargo's codigoDeCargo. Group rows show the description with the child count,
 * in black or light gray depending on whether the cargo is enabled for the UF currently selected
 * in Application. Child rows inflate a new item layout on each call, wire a CandidatoViewHolder to
 * its views and fill in the name, number, coalition, party and situation text. The header list and
 * the map are held by reference, not copied.
 */
package br.jus.tse.administrativa.divulgacand.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import br.jus.tse.administrativa.divulgacand.Application;
import br.jus.tse.administrativa.divulgacand.R;
import br.jus.tse.administrativa.divulgacand.model.CandidatoResumidoDTO;
import br.jus.tse.administrativa.divulgacand.model.Cargo;

import java.util.List;
import java.util.Map;

public class CandidatoListViewAdapter extends BaseExpandableListAdapter{
	
	Context _context;
	private List<Cargo> _listDataHeader;

	/**
	 * Keyed by Cargo.getCodigoDeCargo(), not by group position, so every lookup goes through the
	 * header list first.
	 */
	private Map<Integer, List<CandidatoResumidoDTO>> _listDataChild;
	
	public CandidatoListViewAdapter(Context context, List<Cargo> listDataHeader, Map<Integer, List<CandidatoResumidoDTO>> listChildData) {
		
		this._context = context;
		this._listDataHeader = listDataHeader;
		this._listDataChild = listChildData;

	}

	@Override
	public CandidatoResumidoDTO getChild(int groupPosition, int childPosititon) {
		
		// Starts from an empty DTO so that a missing map entry or an out-of-range position returns
		// a blank candidate instead of null or an exception; for example, asking for position 5 of
		// a cargo with 3 mapped candidates returns the blank DTO.
		CandidatoResumidoDTO candidatoLista = new CandidatoResumidoDTO();
		
		Cargo cargoClicado = this._listDataHeader.get(groupPosition);
		List<CandidatoResumidoDTO> candidatos = this._listDataChild.get(cargoClicado.getCodigoDeCargo());
		
		if (candidatos != null && candidatos.size() > 0 && childPosititon <= candidatos.size() -1 )
			candidatoLista = candidatos.get(childPosititon);
		
		return candidatoLista;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {

		// Ids are only the position within the group, so they repeat across groups, and
		// hasStableIds reports false.
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		
		final CandidatoResumidoDTO candidatoResumidoDTO = getChild(groupPosition, childPosition);
		
		View view = null;
		
		if (candidatoResumidoDTO == null ){
			
			return view;
		}

		LayoutInflater infalInflater = (LayoutInflater) this._context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		// convertView is not reused here, so each row is newly inflated and its holder is always
		// bound to the candidate for this position.
		view = infalInflater.inflate(R.layout.candidato_list_view_item, null);
		
		// The holder finds the six views by these ids and gives the favorite image the candidate
		// it stands for.
		CandidatoViewHolder holder = new CandidatoViewHolder(view, candidatoResumidoDTO, 
				R.id.imageViewFavorite, R.id.nomeUrnaCandidatoListView, R.id.numeroCandidatoListView, 
				R.id.coligacaoCandidatoListView, R.id.situacaoCandidatoListView, R.id.partidoCandidatoListView);
		
		view.setTag(holder);
		
		holder.textViewItemNomeUrna.setText(candidatoResumidoDTO.getNomeParaUrna());
		holder.textViewItemNumero.setText("N\u00famero: " + candidatoResumidoDTO.getNumero());
		
		String partidoString = candidatoResumidoDTO.getSiglaDoPartido();
		holder.textViewItemColigacao.setText("Coliga\u00e7\u00e3o: " + candidatoResumidoDTO.getNomeDaColigacao());
		holder.textViewItemPartido.setText("Partido: " + partidoString);
		holder.textViewItemSituacao.setText("Situa\u00e7\u00e3o: " + candidatoResumidoDTO.getSituacaoDeCandidato().getDescricao());

		return view;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// The count comes from Cargo.getQuantidadeCandidatos(), not from the mapped list's size;
		// if the count is larger, getChild fills the extra positions with blank DTOs.
		Cargo cargoClicado = this._listDataHeader.get(groupPosition);

		return cargoClicado.getQuantidadeCandidatos();
	}

	@Override
	public Cargo getGroup(int groupPosition) {
		return this._listDataHeader.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return this._listDataHeader.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		
		Cargo cargo = getGroup(groupPosition);
		// For example, a cargo described as "Governador" with 12 candidates shows "Governador
		// (12)".
		String headerTitle = cargo.getDescricao() + " (" + getChildrenCount(groupPosition) + ")";
		
		// Group rows reuse convertView and inflate the group layout only when none is offered.
		if (convertView == null) {
			LayoutInflater infalInflater = (LayoutInflater) this._context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(R.layout.candidato_list_view_group, null);
		}
		TextView lblListHeader = (TextView) convertView.findViewById(R.id.lblListHeader);
		lblListHeader.setTypeface(null, Typeface.BOLD);
		
		// The enabled state depends on the globally selected UF and only changes the text colour
		// here; isChildSelectable still returns true for every child.
		boolean isEnable = cargo.isEnabled(Application.getInstance().ufSelecionada);
		
		if (isEnable)
			lblListHeader.setTextColor(Color.BLACK);//#0xFF000000
		else
			lblListHeader.setTextColor(Color.LTGRAY);//0xFFCCCCCC
		
		lblListHeader.setText(headerTitle);
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
