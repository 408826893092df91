/*
 * Shows plain strings in a spinner, creating a new black TextView on each call: 16sp text in the
 * closed view and 20sp in the dropdown, both with 15px padding.
 */
package br.jus.tse.administrativa.divulgacand.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public class SituacaoSpinnerAdapter extends ArrayAdapter<String>{

	/**
	 * The views read from this reference to the constructor's list by position, not through
	 * getItem, so each position must fall within this list.
	 */
	List<String> objects;
	
	 public SituacaoSpinnerAdapter(Context context, int resource, List<String> _objects) {
	     super(context, resource, _objects);
	     objects = _objects;
	 }

	 @Override
	 public View getView(int position, View convertView, ViewGroup parent) {
		  TextView mTextView = new TextView(parent.getContext());
		  mTextView.setTextColor(Color.BLACK);
	      mTextView.setText(objects.get(position));
	      mTextView.setPadding(15, 15, 15, 15);
	      mTextView.setTextSize(16);
		  return mTextView;
	 }

	 @Override
	 public View getDropDownView(int position, View convertView, ViewGroup parent) {
		  TextView mTextView = new TextView(parent.getContext());
		  mTextView.setTextColor(Color.BLACK);
	      mTextView.setText(objects.get(position));
	      mTextView.setPadding(15, 15, 15, 15);
	      mTextView.setTextSize(20);
		  return  mTextView;
	 }
}
