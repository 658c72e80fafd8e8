package com.tortaza.wd.grant;

/**
 * Hears the outcome of a PermissionsManager request.
 */
public abstract class PermissionsResultAction {

    public abstract void onGranted();

    public abstract void onDenied(String permission);
}
