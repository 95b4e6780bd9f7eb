/*
 * Callbacks receiving each permission outcome by caller-chosen index.
 */
package com.jaltalia.library.toolkit;

public interface OnPermissionListener {
    public void permissionGranted(int permissionIndex);
    public void permissionDenied(boolean isShowDialog, int permissionIndex);
}
