/*
 * Draws each survey row using progress kept in a local database. The DAO is opened once in the
 * constructor. For each row, it is asked whether the survey, identified by mosque, language and
 * schedule ids, has been read and how many of its questions have been answered. The preferences
 * helper is rebuilt on every getView call to pick the name language.
 */
package com.ralsavan.Qassed.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.ralsavan.Qassed.R;
import com.ralsavan.Qassed.custumcontrols.CustomText;
import com.ralsavan.Qassed.database.DAO;
import com.ralsavan.Qassed.model.SurveysModel;
import com.ralsavan.Qassed.utility.SharedPrefranseCust;

import java.util.ArrayList;

public class SurveysAdapter extends ArrayAdapter<SurveysModel> {

	private final Context context;
	private ArrayList<SurveysModel> data;
	public DAO dbconne ;
	SharedPrefranseCust sh ;
	public SurveysAdapter(Context context, ArrayList<SurveysModel> data) {
		super(context, R.layout.surveys_row_list, data);
		this.context = context;
		this.data = data;
		dbconne = new DAO(context, 1);

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		 sh =new SharedPrefranseCust(context);

		 View rowView = inflater.inflate(R.layout.surveys_row_list, parent,
	     false);


		ImageView imvIcon = (ImageView) rowView.findViewById(R.id.imvIcon);
		CustomText tvSurvTitel = (CustomText) rowView.findViewById(R.id.tvSurvTitel);
		CustomText tvQuationCount =(CustomText) rowView.findViewById(R.id.tvQuationCount);
		CustomText tvConter =(CustomText) rowView.findViewById(R.id.tvConter);

		 // The read check sets the icon and colours, but the counter's visibility is decided again
		 // further down by the answered count, and that later check wins.
		 if (dbconne.isRead(data.get(position).getMasjidID(), data.get(position).getLanguageId(), data.get(position).getScheduleId()).equals("true")){
			 imvIcon.setImageResource(R.drawable.survey_row_read);
			 tvSurvTitel.setTextColor(Color.parseColor("#024634"));
			 tvConter.setTextColor(Color.parseColor("#024634"));
			 tvConter.setVisibility(View.VISIBLE);
		 }
		 else {
			 tvConter.setVisibility(View.INVISIBLE);

		 }
		 Log.d("testfinal2", sh.getMY_LANGUAGE());

		// A language other than "ar" or "en" leaves the title as the layout defines it.
		if (sh.getMY_LANGUAGE().equals("ar")){
		
			tvSurvTitel.setText(data.get(position).getNameAr());
			Log.d("finalTest", data.get(position).getNameAr());
			
			}
		else if (sh.getMY_LANGUAGE().equals("en")){
			tvSurvTitel.setText(data.get(position).getNameEn());
			Log.d("finalTest", data.get(position).getNameEn());
		
			}
		tvQuationCount.setText(data.get(position).getTotalQuestions());
		
		// The DAO returns the count as a string, and parseInt throws if it is not numeric. For
		// example, "3" answered out of a total of "10" shows "3 / 10", while "0" hides the counter
		// even when the read check above made it visible.
		String answered = dbconne.getTotal_answered(data.get(position).getMasjidID(), data.get(position).getLanguageId(), data.get(position).getScheduleId());
		 if(Integer.parseInt(answered)>0){
			 tvConter.setVisibility(View.VISIBLE);

			 tvConter.setText(answered +" / "+data.get(position).getTotalQuestions());
		 }
		 else {
			 tvConter.setVisibility(View.INVISIBLE);

		 }
		

		return rowView;
	}
}
