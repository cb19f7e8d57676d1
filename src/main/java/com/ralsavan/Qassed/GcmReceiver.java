/*
 * Retargets each incoming push intent at GcmMessageHandler in this package and starts that service
 * through the wakeful path.
 */
package com.ralsavan.Qassed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

/**
 * Receives GCM pushes and hands them to GcmMessageHandler, holding a wake lock until it is done.
 */
public class GcmReceiver extends WakefulBroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		ComponentName handler = new ComponentName(context.getPackageName(),
				GcmMessageHandler.class.getName());
		// setComponent changes the intent and returns that same intent, so every extra of the push
		// reaches the handler unchanged.
		startWakefulService(context, intent.setComponent(handler));
	}
}
