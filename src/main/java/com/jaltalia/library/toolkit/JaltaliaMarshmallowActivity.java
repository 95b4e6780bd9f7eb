/*
 * Activity base that wraps Android runtime permission checks and reports each outcome through
 * OnPermissionListener. Each outcome is keyed by an integer index the caller picks per permission.
 * checkPermission and checkPermissions record the permission-to-index pairing in
 * permissionLocation and call permissionGranted at once for permissions already held. For the rest
 * they store a dialog flag in isShowDialog and then request them with request code 0.
 * onRequestPermissionsResult later maps each returned permission back to its index and flag, and
 * below Android M every index is reported granted without asking.
 */
package com.jaltalia.library.toolkit;

import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class JaltaliaMarshmallowActivity extends AppCompatActivity implements OnPermissionListener{
    /**
     * Per index, true when the rationale should be shown or when the permission is being asked for
     * the first time; it becomes permissionDenied's first argument.
     */
    private HashMap<Integer, Boolean> isShowDialog = new HashMap<Integer,Boolean>();
    /**
     * Maps a permission name to the caller's index; a second index for the same name replaces the
     * first, so results reach only the latest one.
     */
    private HashMap<String, Integer> permissionLocation = new HashMap<String, Integer>();

    public final void checkPermission(String permission, int permissionIndex) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            permissionLocation.put(permission, permissionIndex);
                if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
                    permissionGranted(permissionIndex);
                }
                else {
                    JaltaliaSharedPreference jaltaliaSharedPreference = new JaltaliaSharedPreference(this, "Permission");
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                        isShowDialog.put(permissionIndex, true);
                    }
                    else {
                        isShowDialog.put(permissionIndex, false);
                        // The "Permission" preferences remember which permissions were ever
                        // requested. shouldShowRequestPermissionRationale is false both before the
                        // first request and after the user picks don't ask again, so a missing key
                        // tells the first case apart: a first ask gives true, a later permanent
                        // refusal gives false.
                        if (!jaltaliaSharedPreference.isContainKey(permission)) {
                            jaltaliaSharedPreference.putBoolean(permission, true);
                            isShowDialog.put(permissionIndex, true);
                            jaltaliaSharedPreference.commit();
                        }
                    }
                    ActivityCompat.requestPermissions(this, new String[]{permission}, 0);
                }
        }
        else {
            permissionGranted(permissionIndex);
        }
    }
    public static class PermissionInfo {
        private String permission;
        private int permissionIndex;
        public PermissionInfo(String permission, int permissionIndex) {
            this.permission = permission;
            this.permissionIndex = permissionIndex;
        }
    }

    public final void checkPermissions(PermissionInfo... permissionInfo) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ArrayList<String> deniedPermission = new ArrayList<>();
            JaltaliaSharedPreference jaltaliaSharedPreference = new JaltaliaSharedPreference(this, "Permission");
            for (PermissionInfo perInfo : permissionInfo) {
                permissionLocation.put(perInfo.permission, perInfo.permissionIndex);
                if (ContextCompat.checkSelfPermission(this, perInfo.permission) == PackageManager.PERMISSION_GRANTED) {
                    permissionGranted(perInfo.permissionIndex);
                } else {
                    deniedPermission.add(perInfo.permission);
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, perInfo.permission)) {
                        isShowDialog.put(perInfo.permissionIndex, true);
                    }
                    else {
                        isShowDialog.put(perInfo.permissionIndex, false);
                        if (!jaltaliaSharedPreference.isContainKey(perInfo.permission)) {
                            jaltaliaSharedPreference.putBoolean(perInfo.permission, true);
                            isShowDialog.put(perInfo.permissionIndex, true);
                            jaltaliaSharedPreference.commit();
                        }
                    }
                }
            }
            // All permissions not yet granted go out in one request, so the system shows them
            // together and a single result callback covers them.
            ActivityCompat.requestPermissions(this, deniedPermission.toArray(new String[deniedPermission.size()]), 0);
        }
        else {
            for(PermissionInfo perInfo : permissionInfo)
                permissionGranted(perInfo.permissionIndex);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Other request codes are left to the superclass only; grantResults and permissions line
        // up by position.
        if(requestCode == 0) {
            for(int i = 0, size = grantResults.length; i < size; i++) {
                int permissionIndex = permissionLocation.get(permissions[i]);
                if(grantResults[i] == PackageManager.PERMISSION_DENIED)
                    permissionDenied(isShowDialog.get(permissionIndex), permissionIndex);
                else
                    permissionGranted(permissionIndex);
            }
        }
    }
}
