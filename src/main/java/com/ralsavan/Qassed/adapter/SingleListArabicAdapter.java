/*
 * Shows Arabic country models in the platform's one-line list row, and changes only the text that
 * each row displays.
 */
package com.ralsavan.Qassed.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ralsavan.Qassed.model.CountryArabicModel;

import java.util.ArrayList;

/**
 * Country picker rows, each showing the country's Arabic name.
 */
public class SingleListArabicAdapter extends ArrayAdapter<CountryArabicModel> {

	public SingleListArabicAdapter(Context context, ArrayList<CountryArabicModel> data) {
		super(context, android.R.layout.simple_list_item_1, data);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The base class inflates or reuses simple_list_item_1, whose root is a TextView, so the
		// cast holds; the default toString text it set is then replaced.
		TextView row = (TextView) super.getView(position, convertView, parent);
		row.setText(getItem(position).getName_ar());
		return row;
	}
}
