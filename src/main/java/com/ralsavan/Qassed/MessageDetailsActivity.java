/*
 * Shows one stored message at a time from the full list returned by the DAO, starting at the
 * position passed in the launching intent's "index" extra. The next and previous buttons shift
 * that position and call setDataInUI. It fills the title, text, type, mosque and date views, marks
 * the shown message as read in the database, and then lets setupNextPrev set the two buttons for
 * the new position. Nothing is loaded or wired when the intent carries no extras.
 */
package com.ralsavan.Qassed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.ralsavan.Qassed.custumcontrols.CustomText;
import com.ralsavan.Qassed.database.DAO;
import com.ralsavan.Qassed.model.MyMessageModel;

import java.util.ArrayList;

public class MessageDetailsActivity extends Activity
{

	ImageView imvNextMsg, imvPreviousMsg, imvMsgType, imvMsgMasjid,
			imvQassedMsg;
	CustomText tvMessageTitle, tvMessageText, tvMsgTypeReplay,
			tvMsgMasjidReplay, tvMsgTimeReplay;
	/**
	 * Position in msglist of the message on screen; shared by both button listeners and read by
	 * every render.
	 */
	int index;
	ArrayList<MyMessageModel> msglist = new ArrayList<MyMessageModel>();
	DAO dbcon;
	String TAG = "msgDetailes";
	Bundle extras;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_detailes);

		extras = getIntent().getExtras();

		if (extras != null)
		{
			// getInt returns 0 when the key is absent, so a bundle without "index" opens the first
			// message.
			index = extras.getInt("index");
			Toast.makeText(this, "" + index, Toast.LENGTH_SHORT).show();
			initUI();

		}
	}

	private void initUI()
	{

		dbcon = new DAO(this, 1);

		tvMessageTitle = (CustomText) findViewById(R.id.tvMSGTitle);
		tvMessageText = (CustomText) findViewById(R.id.tvMessageText);

		imvQassedMsg = (ImageView) findViewById(R.id.btnQassedMsg);
		imvPreviousMsg = (ImageView) findViewById(R.id.btnPreviousMsg);
		imvNextMsg = (ImageView) findViewById(R.id.btnNextMsg);

		imvMsgType = (ImageView) findViewById(R.id.imvMsgType);
		imvMsgMasjid = (ImageView) findViewById(R.id.imvMsgMasjid);
		tvMsgTypeReplay = (CustomText) findViewById(R.id.tvMsgTypeReplay);
		tvMsgMasjidReplay = (CustomText) findViewById(R.id.tvMsgMasjidReplay);
		tvMsgTimeReplay = (CustomText) findViewById(R.id.tvMsgTimeReplay);

		tvMessageText.setMovementMethod(new ScrollingMovementMethod());

		// Loaded once here; a position chosen on the list screen matches only if fetchAllMSGs
		// returns the same order there and here.
		msglist = dbcon.fetchAllMSGs();
		Log.d(TAG, "" + msglist.size());

		imvNextMsg.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				if (index < msglist.size())
				{
					index++;
					setDataInUI();
				}

			}
		});
		imvPreviousMsg.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				if (index > -1)
				{
					index--;
					setDataInUI();
				}
			}
		});
		imvQassedMsg.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				Intent iToHome = new Intent(MessageDetailsActivity.this,
						MainActivity.class);
				iToHome.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(iToHome);
				overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

			}
		});
		// Renders the starting message, which also marks it read and sets the initial button
		// states.
		setDataInUI();

	}

	private void setDataInUI()
	{
		tvMessageTitle.setText(msglist.get(index).getMessageTitel());
		tvMessageText.setText(msglist.get(index).getMessageText());

		// Types "1" and "2" pick the suggestion or proclamation look; any other value leaves both
		// type views as the layout or an earlier message left them.
		if (msglist.get(index).getMessageType().equals("1"))
		{
			tvMsgTypeReplay.setText(getResources().getString(
					R.string.replay_suggestion));
			imvMsgType.setImageResource(R.drawable.msg_detials_sugg);

		}
		else if (msglist.get(index).getMessageType().equals("2"))
		{
			imvMsgType.setImageResource(R.drawable.msg_detials_proc);
			tvMsgTypeReplay.setText(getResources().getString(
					R.string.replay_proclamation));
		}

		// Any mosque name other than exactly "Haram" falls through to the Nabawi icon and text.
		if (msglist.get(index).getMasjidName().equals("Haram"))
		{
			imvMsgMasjid.setImageResource(R.drawable.msg_detials_haram);
			tvMsgMasjidReplay.setText(getResources().getString(
					R.string.about_masjid_haram));
		}
		else
		{
			imvMsgMasjid.setImageResource(R.drawable.msg_detials_nabawi);
			tvMsgMasjidReplay.setText(getResources().getString(
					R.string.about_masjid_nabawi));
		}

		tvMsgTimeReplay.setText(msglist.get(index).getSendDate());

		// Marks the shown message read each time it is displayed; the ID is held as text, and a
		// non-numeric value makes parseInt throw NumberFormatException.
		dbcon.updata_msg_ISRead("true",
				Integer.parseInt(msglist.get(index).getMessageID()));

		setupNextPrev();
	}

	/**
	 * The first position disables previous and enables next only when haveNext finds a later
	 * message. The last position disables next and enables previous, and a middle position enables
	 * both.
	 */
	private void setupNextPrev()
	{
		if (index == 0)
		{
			imvPreviousMsg.setEnabled(false);
			imvPreviousMsg.setImageResource(R.drawable.prev_selector_diable);

			if (haveNext())
			{
				imvNextMsg.setEnabled(true);
				imvNextMsg.setImageResource(R.drawable.next_selector);

			}

		}
		else if (index == msglist.size() - 1)
		{
			imvNextMsg.setEnabled(false);
			imvNextMsg.setImageResource(R.drawable.next_selector_disable);
			imvPreviousMsg.setEnabled(true);
			imvPreviousMsg.setImageResource(R.drawable.previous_selector);

		}
		else
		{

			imvPreviousMsg.setEnabled(true);
			imvPreviousMsg.setImageResource(R.drawable.previous_selector);
			imvNextMsg.setEnabled(true);
			imvNextMsg.setImageResource(R.drawable.next_selector);

		}
		// Runs after the branches above so a one-message list ends with both buttons disabled;
		// e.g. size 1, index 0 takes the first branch, haveNext is false, and this block then also
		// disables next.
		if (msglist.size() == 1)
		{
			imvNextMsg.setEnabled(false);
			imvNextMsg.setImageResource(R.drawable.next_selector_disable);
			imvPreviousMsg.setEnabled(false);
			imvPreviousMsg.setImageResource(R.drawable.prev_selector_diable);
		}

	}

	private boolean haveNext()
	{
		// For index 2 in a list of 3, 3 < 3 is false, so there is no next message.
		if (index + 1 < msglist.size())
		{
			return true;
		}
		return false;
	}
}
