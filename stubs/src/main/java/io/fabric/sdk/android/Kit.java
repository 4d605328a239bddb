package io.fabric.sdk.android;

/**
 * Stand-in for Fabric 1.x (io.fabric.sdk.android, not served by any registry): a service that
 * Fabric.with starts.
 */
public abstract class Kit {
}
