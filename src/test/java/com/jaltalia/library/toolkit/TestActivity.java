/*
 * A test activity that records each permission callback as a string in results, so tests can
 * compare the exact order and arguments against a list.
 */
package com.jaltalia.library.toolkit;

import android.os.Bundle;

import com.jaltalia.library.R;

import java.util.ArrayList;
import java.util.List;

/** An app's activity: AppCompat theme, and the permission callbacks it was given, in order. */
public class TestActivity extends JaltaliaMarshmallowActivity {
    /**
     * Entries read "granted <index>" or "denied <index> <isShowDialog>", in the order the
     * callbacks arrive.
     */
    public final List<String> results = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.Theme_AppCompat_Light_NoActionBar);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void permissionGranted(int permissionIndex) {
        results.add("granted " + permissionIndex);
    }

    @Override
    public void permissionDenied(boolean isShowDialog, int permissionIndex) {
        results.add("denied " + permissionIndex + " " + isShowDialog);
    }
}
