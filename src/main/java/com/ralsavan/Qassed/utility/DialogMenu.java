/*
 * Builds and shows a profile-completion dialog inside its constructor, so creating the object is
 * enough to display it, and the passed text fills the message view. Cancel only dismisses the
 * dialog, while the profile button starts ProfileActivity on the given context and then dismisses.
 */
package com.ralsavan.Qassed.utility;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.ralsavan.Qassed.ProfileActivity;
import com.ralsavan.Qassed.R;
import com.ralsavan.Qassed.custumcontrols.CustomButton;
import com.ralsavan.Qassed.custumcontrols.CustomText;

public class DialogMenu {

	Context context;
	AlertDialog alertDialog;
	
	public DialogMenu(Context context , String text) {
		this.context  = context;
		
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
		LayoutInflater inflater =
			            (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			    View dialogView = inflater.inflate(R.layout.pop_up_complete_porfile, null);
			    dialogBuilder.setView(dialogView);

			    CustomText tvCompleteMessage = (CustomText) dialogView.findViewById(R.id.tvCompleteMessage);
			    tvCompleteMessage.setText(text);
			    CustomButton btnGoToProfile = (CustomButton) dialogView.findViewById(R.id.btnGoToProfile);
			    CustomButton btnCancelCompleteProfile = (CustomButton) dialogView.findViewById(R.id.btnCancelCompleteProfile);    
			    
			    // Both listeners read the alertDialog field, and it is assigned here, before they
			    // are attached.
			    alertDialog = dialogBuilder.create();
			    alertDialog.show();
			    btnCancelCompleteProfile.setOnClickListener(new View.OnClickListener() {			
					@Override
					public void onClick(View v) {	
						alertDialog.dismiss();
					}
				});
				btnGoToProfile.setOnClickListener(new View.OnClickListener() {	
					@Override
					public void onClick(View v) {
						// The activity is started before the dismiss, so if startActivity throws,
						// the dismiss is never reached and the dialog stays open.
						Intent iToProfile = new Intent(context, ProfileActivity.class);
						context.startActivity(iToProfile);
						alertDialog.dismiss();
					}
				});
		
	}
	
}
