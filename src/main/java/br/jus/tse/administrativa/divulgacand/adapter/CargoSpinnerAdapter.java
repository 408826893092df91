/*
 * Shows Cargo objects in a spinner by building a new black TextView with the cargo's description
 * on every call, so convertView and the layout resource given to the constructor play no part in
 * these views. The closed spinner uses 16sp text and the dropdown uses 20sp, both with 15px
 * padding.
 */
package br.jus.tse.administrativa.divulgacand.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import br.jus.tse.administrativa.divulgacand.model.Cargo;

import java.util.List;

public class CargoSpinnerAdapter extends ArrayAdapter<Cargo>{

	 public CargoSpinnerAdapter(Context context, int resource, List<Cargo> objects) {
	     super(context, resource, objects);
	 }

	 @Override
	 public View getView(int position, View convertView, ViewGroup parent) {
		  // A new view on each call means there is no recycled state to clear.
		  TextView mTextView = new TextView(parent.getContext());
		  mTextView.setTextColor(Color.BLACK);
		  Cargo cargo = getItem(position);
	      mTextView.setText(cargo.getDescricao());
	      mTextView.setPadding(15, 15, 15, 15);
	      mTextView.setTextSize(16);
		  return mTextView;
	 }

	 @Override
	 public View getDropDownView(int position, View convertView, ViewGroup parent) {
		  TextView mTextView = new TextView(parent.getContext());
		  mTextView.setTextColor(Color.BLACK);
		  Cargo cargo = getItem(position);
	      mTextView.setText(cargo.getDescricao());
	      mTextView.setPadding(15, 15, 15, 15);
	      mTextView.setTextSize(20);
		  return  mTextView;
	 }
}
