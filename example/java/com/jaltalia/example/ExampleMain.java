/*
 * Runs ExampleActivity under Robolectric as a demo with no assertions. It answers the camera
 * request with a denial and runs the main looper so the resulting dialog is shown. It then prints
 * the dialog's title and content and renders the activity with the dialog on top into a PNG under
 * target.
 */
package com.jaltalia.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.jaltalia.library.R;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts ExampleActivity under Robolectric, plays the system's part (the user denies the camera),
 * prints what the dialog says and saves what the screen shows to target/example.png.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleMain {
    @Test
    public void start() throws IOException {
        Activity activity = Robolectric.setupActivity(ExampleActivity.class);
        // Reads back the exact array the activity requested, so the reply below matches what
        // checkPermission asked for.
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        // Plays the system's reply: one DENIED entry for the one permission that was requested.
        activity.onRequestPermissionsResult(0, asked, new int[]{PackageManager.PERMISSION_DENIED});
        // Runs queued main-thread work, so anything posted in response to the denial, such as
        // showing the dialog, happens before the dialog is looked up.
        shadowOf(Looper.getMainLooper()).idle();

        // The latest dialog must exist here, or the findViewById calls below throw.
        Dialog dialog = ShadowDialog.getLatestDialog();
        System.out.println("Dialog: " + ((TextView) dialog.findViewById(R.id.titleTextView)).getText()
                + " / " + ((TextView) dialog.findViewById(R.id.contentTextView)).getText());

        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; createBitmap throws if the width or
        // height is zero.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        // Drawn between the two layers, so the dim covers the activity but not the dialog.
        canvas.drawColor(Color.argb(102, 0, 0, 0)); // the dialog's 40% dim
        dialog.getWindow().getDecorView().draw(canvas);
        // A relative path, resolved against the working directory; FileOutputStream throws if the
        // target directory does not exist.
        try (OutputStream out = new FileOutputStream("target/example.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/example.png");
    }
}
