/*
 * Stand-in for Fabric's Kit, the base of a crash-report kit (the Fabric SDK is not served here).
 */
package io.fabric.sdk.android;

/**
 * Declares no abstract methods, unlike Fabric's generic Kit<Result>, whose kits implement
 * getIdentifier, getVersion and doInBackground.
 */
public abstract class Kit {
}
