/*
 * Stand-in for Fabric, which starts crash-report kits (the Fabric SDK is not served here). It starts
 * nothing.
 */
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

	public static Fabric with(Context context, Kit... kits) {
		// Gives a new object on every call, whereas the real with returns one shared instance.
		return new Fabric();
	}
}
