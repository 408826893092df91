/*
 * Holds a row view, the candidate bound to it and the views inside it, so that an adapter can set
 * text without repeating lookups. The constructor stores the view and the candidate before it
 * calls initComponents, which needs both: it looks up each view by the resource ids passed in and
 * gives the FavoritoImage its candidate. Because the ids are parameters, other row layouts, such
 * as the favorites row, can reuse this class.
 */
package br.jus.tse.administrativa.divulgacand.adapter;

import android.view.View;
import android.widget.TextView;

import br.jus.tse.administrativa.divulgacand.model.CandidatoResumidoDTO;
import br.jus.tse.administrativa.divulgacand.widget.FavoritoImage;

class CandidatoViewHolder {
	
	View convertViewHolder;
	FavoritoImage favoritoImage;
	TextView textViewItemNomeUrna;
	TextView textViewItemNumero;
	TextView textViewItemPartido;
	TextView textViewItemColigacao;
	TextView textViewItemSituacao;
	CandidatoResumidoDTO candidatoItem;
	
	public CandidatoViewHolder(View _convertView, CandidatoResumidoDTO _candidatoItem, int imageviewfavoriteIdRes, 
			int nomeurnacandidatolistviewIdRes, int numerocandidatolistviewIdRes, int coligacaocandidatolistviewIdRes, 
			int situacaocandidatolistviewIdRes, int partidocandidatolistviewIdRes){
		convertViewHolder = _convertView;
		// Must be set before initComponents, which passes it to favoritoImage.setCandidatoBase.
		candidatoItem = _candidatoItem;
		
		initComponents(imageviewfavoriteIdRes, nomeurnacandidatolistviewIdRes, numerocandidatolistviewIdRes, 
				coligacaocandidatolistviewIdRes, situacaocandidatolistviewIdRes, partidocandidatolistviewIdRes);
	}
	
	private void initComponents(int imageviewfavorite, int nomeurnacandidatolistview, int numerocandidatolistview, 
			int coligacaocandidatolistview, int situacaocandidatolistview, int partidocandidatolistview){
		
		// The cast requires the view with this id to be a FavoritoImage; any other widget type
		// throws ClassCastException.
		favoritoImage = (FavoritoImage) convertViewHolder.findViewById(imageviewfavorite);
		favoritoImage.setCandidatoBase(candidatoItem);
		textViewItemNomeUrna = (TextView) convertViewHolder.findViewById(nomeurnacandidatolistview);
		textViewItemNumero = (TextView) convertViewHolder.findViewById(numerocandidatolistview);
		textViewItemColigacao = (TextView) convertViewHolder.findViewById(coligacaocandidatolistview);
		textViewItemSituacao = (TextView) convertViewHolder.findViewById(situacaocandidatolistview);
		textViewItemPartido = (TextView) convertViewHolder.findViewById(partidocandidatolistview);
	}
}
