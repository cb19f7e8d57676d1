/*
 * Fills the side menu, where each model item is drawn either as a group header or as a normal
 * entry. The model's header flag picks the layout for each row, so headers and entries can sit in
 * one list in any order.
 */
package com.ralsavan.Qassed.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralsavan.Qassed.R;
import com.ralsavan.Qassed.model.SideMenuModel;

import java.util.ArrayList;

public class MenuAdapter extends ArrayAdapter<SideMenuModel>  {
	private final Context context;
	private final ArrayList<SideMenuModel> modelsArrayList;

	public MenuAdapter(Context context, ArrayList<SideMenuModel> modelsArrayList) {
		super(context, R.layout.list_menu_item, modelsArrayList);
		this.context = context;
		this.modelsArrayList = modelsArrayList;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		View rowView;
		 if (!modelsArrayList.get(position).isGroupHeader()) {
			  rowView = inflater.inflate(R.layout.list_menu_item, parent,
		     false);
		    
        ImageView imviconsub = (ImageView) rowView.findViewById(R.id.imviconsub);
        TextView tvItemsub = (TextView)rowView. findViewById(R.id.tvItemsub);
	   imviconsub.setImageResource(modelsArrayList.get(position).getIcon());
	    tvItemsub.setText(modelsArrayList.get(position).getTitle());

		}
		else {
			
			 rowView = inflater.inflate(R.layout.side_menu_header, parent,
		        	    false);
			TextView tvHeader = (TextView) rowView.findViewById(R.id.tvHeader);

			tvHeader.setText(modelsArrayList.get(position).getTitle());
			
	   }	

		return rowView;
	}

}
