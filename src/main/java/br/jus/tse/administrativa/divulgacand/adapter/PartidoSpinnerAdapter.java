/*
 * Shows parties held as JSONObjects in a spinner, creating a new black TextView on each call with
 * the "sigla" and "nome" fields joined by three spaces: 16sp text in the closed spinner and 20sp
 * in the dropdown.
 */
package br.jus.tse.administrativa.divulgacand.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PartidoSpinnerAdapter extends ArrayAdapter<JSONObject>{
 
	public PartidoSpinnerAdapter(Context context, int resource, List<JSONObject> objects) {
		super(context, resource, objects);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView mTextView = new TextView(parent.getContext());
		mTextView.setTextColor(Color.BLACK);
		JSONObject partido = getItem(position);
		try {
			// For example, {"sigla":"ABC","nome":"Partido Exemplo"} shows "ABC   Partido Exemplo".
			// If either key is missing, getString throws JSONException, the stack trace is printed
			// and an empty TextView is returned without the padding and size, because those
			// setters sit inside the try.
			mTextView.setText(partido.getString("sigla") + "   " + partido.getString("nome"));
		    mTextView.setPadding(15, 15, 15, 15);
		    mTextView.setTextSize(16);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return mTextView;
	}
	
	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
	    TextView mTextView = new TextView(parent.getContext());
	    mTextView.setTextColor(Color.BLACK);
	    JSONObject partido = getItem(position);
	try {
		mTextView.setText(partido.getString("sigla") + "   " + partido.getString("nome"));
	    mTextView.setPadding(15, 15, 15, 15);
	    mTextView.setTextSize(20);
	} catch (JSONException e) {
		e.printStackTrace();
	}
	return  mTextView;
	}
}
