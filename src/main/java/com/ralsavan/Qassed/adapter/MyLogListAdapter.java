/*
 * Draws each row of the user's activity log. The numeric log type picks the header text and both
 * icons, and the mosque id picks a second icon and a mosque name. Dates are reformatted through
 * ConvertDate only when the saved language is "ar". The list, context and preferences helper are
 * all set once in the constructor.
 */
package com.ralsavan.Qassed.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.ralsavan.Qassed.R;
import com.ralsavan.Qassed.custumcontrols.CustomText;
import com.ralsavan.Qassed.model.MyLogModel;
import com.ralsavan.Qassed.utility.SharedPrefranseCust;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class MyLogListAdapter extends ArrayAdapter<MyLogModel> {

	private final Context context;
	private ArrayList<MyLogModel> data;
	SharedPrefranseCust sh;


	public MyLogListAdapter(Context context, ArrayList<MyLogModel> data) {
		super(context, R.layout.my_log_row, data);
		this.context = context;
		this.data = data;
		this.sh = new SharedPrefranseCust(context);


	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		 View rowView = inflater.inflate(R.layout.my_log_row, parent,
	     false);

		ImageView imvIcon = (ImageView) rowView.findViewById(R.id.imvImage);

		CustomText ctv_Header = (CustomText) rowView.findViewById(R.id.ctv_Header);

		CustomText tvMyLogDate =(CustomText) rowView.findViewById(R.id.ctv_date);
		CustomText tvMyLogTitel =(CustomText) rowView.findViewById(R.id.ctv_titel_log);
		CustomText tv_masjid =(CustomText) rowView.findViewById(R.id.ctv_masjid);
		
		ImageView imvTitle = (ImageView) rowView.findViewById(R.id.imvTitle);

		ImageView imvMasjed = (ImageView) rowView.findViewById(R.id.imvMasjed);

		// Type 3 is a survey, 1 a suggestion and 2 a proclamation. Any other value leaves the
		// header text and both icons as the layout defines them.
		if (data.get(position).getLogType() ==3)
		{
			imvTitle.setImageResource(R.drawable.log_survy_tini);

			ctv_Header.setText(context.getResources().getString(R.string.log_survey));
	    
			imvIcon.setImageResource(R.drawable.log_surveys2);
			
		}
		else if (data.get(position).getLogType() ==1)
		{
			ctv_Header.setText(context.getResources().getString(R.string.log_suggestion));

			imvTitle.setImageResource(R.drawable.msg_detials_sugg);
			imvIcon.setImageResource(R.drawable.log_suggestiion);

		}
		else if (data.get(position).getLogType() ==2)
		{
			ctv_Header.setText(context.getResources().getString(R.string.log_proclamation));
			imvTitle.setImageResource(R.drawable.msg_detials_proc);
			imvIcon.setImageResource(R.drawable.log_proclamation);
			
		}
		
		// In every language except "ar", the stored date string is shown exactly as received.
		if (sh.getMY_LANGUAGE().equals("ar")){
			
			tvMyLogDate.setText(ConvertDate(data.get(position).getDate()));
			}
		else{
		
			tvMyLogDate.setText(data.get(position).getDate());
			
			}
		
		
		
		tvMyLogTitel.setText(data.get(position).getTitle());
		
		// Starts empty so that ids other than 1 and 2 show a blank mosque name, and the mosque
		// icon keeps its layout default.
		String masjed = "";
		
		if (data.get(position).getMasjedID() ==1)
		{
			imvMasjed.setImageResource(R.drawable.msg_detials_haram);
			masjed =context.getResources().getString( R.string.elharam) ;
		}
		
		else if (data.get(position).getMasjedID() ==2)
		{
			masjed =context.getResources().getString( R.string.elnabawii) ;

			imvMasjed.setImageResource(R.drawable.msg_detials_nabawi);
		}
		
		tv_masjid.setText(masjed);
		
		return rowView;
	}
	
	// Re-formats the date string using the Arabic locale
	private String ConvertDate(String dateText){
	    // The same pattern is used both to parse and to format, so only the digits and
	    // locale-specific characters change. An input that does not match the pattern gives a null
	    // date and is returned unchanged.
	    DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss",new Locale("ar"));
	    Date date = null;
	        try {
	            date = dateFormat.parse(dateText);
	        } catch (ParseException e) {
	            e.printStackTrace();
	        }
	        if (date == null) {
	            return dateText;
	        }
	        Log.d("DateDate", dateFormat.format(date));
	    return dateFormat.format(date);

	}

}
