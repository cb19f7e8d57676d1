/*
 * Builds each row of the FAQ list from a question model, showing the question and its answer in
 * the language saved in the app's preferences. The preferences helper is created once in the
 * constructor, and every getView call reads the current language from it, so a change takes effect
 * the next time rows are drawn.
 */
package com.ralsavan.Qassed.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.ralsavan.Qassed.R;
import com.ralsavan.Qassed.custumcontrols.CustomText;
import com.ralsavan.Qassed.model.FAQModel;
import com.ralsavan.Qassed.utility.SharedPrefranseCust;

import java.util.ArrayList;

public class FAQAdapter extends ArrayAdapter<FAQModel.Qusetion> {

	private final Context context;
	private ArrayList<FAQModel.Qusetion> data;
	private SharedPrefranseCust sh;
	public FAQAdapter(Context context,
			ArrayList<FAQModel.Qusetion> data) {
		super(context, R.layout.faq_row_item, data);
		this.context = context;
		this.data = data;
		this.sh = new SharedPrefranseCust(context);

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		 View rowView = inflater.inflate(R.layout.faq_row_item, parent,
	     false);

		CustomText tvFAQTitel = (CustomText) rowView.findViewById(R.id.tvFAQTitel);
		CustomText tvFAQDate =(CustomText) rowView.findViewById(R.id.tvFAQDate);

		ImageView imvIcon = (ImageView) rowView.findViewById(R.id.imvIcon);

		ImageView imvRead = (ImageView) rowView.findViewById(R.id.imvRead);

		if (sh.getMY_LANGUAGE().equals("ar")){
		
			tvFAQTitel.setText(data.get(position).getQuestionAr());
			tvFAQDate.setText(data.get(position).getAnswerAr());
			
			}
		else if (sh.getMY_LANGUAGE().equals("en")){
			
			tvFAQTitel.setText(data.get(position).getQuestionEn());
			tvFAQDate.setText(data.get(position).getAnswerEn());
		
			}

		return rowView;
	}
}
