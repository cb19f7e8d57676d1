/*
 * Draws each row of the user's inbox. The string message type ("1" for a suggestion, "2" for a
 * proclamation) and the string read flag choose the icon. Read messages also get a dark green
 * title and a visible read marker. Title and send date are then copied in as stored.
 */
package com.ralsavan.Qassed.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.ralsavan.Qassed.R;
import com.ralsavan.Qassed.custumcontrols.CustomText;
import com.ralsavan.Qassed.model.MyMessageModel;

import java.util.ArrayList;

public class MyMessageListAdapter extends ArrayAdapter<MyMessageModel> {

	private final Context context;
	private final ArrayList<MyMessageModel> data;



	public MyMessageListAdapter(Context context, ArrayList<MyMessageModel> data) {
		super(context, R.layout.my_msg_row, data);
		this.context = context;
		this.data = data;


	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		 View rowView = inflater.inflate(R.layout.my_msg_row, parent,
	     false);

		CustomText tvMsgTitel = (CustomText) rowView.findViewById(R.id.tvMsgTitel);

		CustomText tvMsgDate =(CustomText) rowView.findViewById(R.id.tvMsgDate);

		ImageView imvIcon = (ImageView) rowView.findViewById(R.id.imvIcon);

		ImageView imvRead = (ImageView) rowView.findViewById(R.id.imvRead);


		if (data.get(position).getMessageType().equals("1")){

			// Only the exact string "true" counts as read, so "TRUE" or "1" shows the unread icon.
			if (data.get(position).getIsRead().equals("true")){

				imvIcon.setImageResource(R.drawable.msg_sugg_icon_read);
				tvMsgTitel.setTextColor(Color.parseColor("#024634"));
				imvRead.setVisibility(View.VISIBLE);
			}
			else {
				
				imvIcon.setImageResource(R.drawable.msg_sug_icon);
			}
			
		}
		else if(data.get(position).getMessageType().equals("2")){

			if (data.get(position).getIsRead().equals("true")){

				imvIcon.setImageResource(R.drawable.msg_procl_icon_read);

				tvMsgTitel.setTextColor(Color.parseColor("#024634"));
				imvRead.setVisibility(View.VISIBLE);

			}
			else{
			
				imvIcon.setImageResource(R.drawable.msg_procl_icon);

			}

			}

		tvMsgTitel.setText(data.get(position).getMessageTitel());
		tvMsgDate.setText(data.get(position).getSendDate());
		
		return rowView;
	}

}
