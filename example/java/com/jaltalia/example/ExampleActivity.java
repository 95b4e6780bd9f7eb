/*
 * Shows how an app activity uses the library's permission flow. onCreate sets an AppCompat theme
 * and asks for the camera permission. The library then answers through permissionGranted or
 * permissionDenied, and each of these opens an alert through showAlert.
 */
package com.jaltalia.example;

import android.Manifest;
import android.os.Bundle;

import com.jaltalia.library.toolkit.JaltaliaMarshmallowActivity;
import com.jaltalia.library.widget.alert.AlertDialog;

/**
 * Example of an app's activity on the library: it asks for the camera permission through
 * JaltaliaMarshmallowActivity and tells the answer in the library's AlertDialog.
 */
public class ExampleActivity extends JaltaliaMarshmallowActivity {
    /**
     * Passed to checkPermission and handed back as permissionIndex; the callbacks here ignore it,
     * because only one permission is ever asked for.
     */
    private static final int CAMERA_INDEX = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setTheme comes before super.onCreate because Android needs the theme chosen before the
        // activity's views are created.
        setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        super.onCreate(savedInstanceState);
        // Runs on every creation, so an activity that is recreated asks again.
        checkPermission(Manifest.permission.CAMERA, CAMERA_INDEX);
    }

    @Override
    public void permissionGranted(int permissionIndex) {
        showAlert("Camera allowed", "The camera permission was granted.");
    }

    @Override
    public void permissionDenied(boolean isShowDialog, int permissionIndex) {
        // isShowDialog picks the text: true means the user can be asked again, false sends them to
        // the app's settings.
        showAlert("Camera denied", isShowDialog
                ? "The app needs the camera to take photos. Allow it when asked again."
                : "Allow the camera in the app's settings.");
    }

    private void showAlert(String title, String content) {
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setContent(content)
                .setNegativeHide(true)
                .build()
                .show();
    }
}
