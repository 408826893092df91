/*
 * Turns a list of names into side-menu rows, each a new black TextView with the icon at the same
 * index of Constants.MICON on its left.
 */
package br.jus.tse.administrativa.divulgacand.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import br.jus.tse.administrativa.divulgacand.Constants;

import java.util.List;

/**
 * Menu lateral com o Brasil e as UFs: o nome por extenso ao lado do icone da mesma posicao.
 */
public class MenuUFListAdapter extends ArrayAdapter<String>{

	public MenuUFListAdapter(Context context, List<String> objects) {
		// Passes resource id 0 because getView builds each row in code and never inflates a
		// layout.
		super(context, 0, objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored, so every call creates a new view.
		TextView mTextView = new TextView(parent.getContext());
		mTextView.setTextColor(Color.BLACK);
		mTextView.setText(getItem(position));
		mTextView.setCompoundDrawablesWithIntrinsicBounds(getIcon(position), 0, 0, 0);
		mTextView.setCompoundDrawablePadding(15);
		mTextView.setPadding(15, 15, 15, 15);
		mTextView.setTextSize(18);
		return mTextView;
	}

	/**
	 * position must be a valid index into MICON, or an ArrayIndexOutOfBoundsException is thrown.
	 * The names list must follow the icon order.
	 */
	public static int getIcon(int position) {
		return Constants.MICON[position];
	}
}
