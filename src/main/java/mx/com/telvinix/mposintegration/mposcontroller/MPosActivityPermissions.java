package mx.com.telvinix.mposintegration.mposcontroller;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;

import mx.com.telvinix.mposintegration.enums.Permissions;

/**
 * Invisible activity that asks for the permissions the SDK needs and hands the answer to the
 * PermissionResultListener registered through the one-argument constructor. The extra "action"
 * picks the set: "general" asks for phone state and fine location, "audio" for the microphone.
 */
public class MPosActivityPermissions extends Activity {

    private static final int REQUEST_CODE = 7;

    /**
     * Static because the system creates the activity itself; MITMPosController registers here
     * right before starting it.
     */
    private static PermissionResultListener resultListener;

    private Permissions permission;

    public MPosActivityPermissions() {
    }

    public MPosActivityPermissions(PermissionResultListener listener) {
        resultListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] wanted;
        if ("audio".equals(getIntent().getStringExtra("action"))) {
            permission = Permissions.AUDIO;
            wanted = new String[]{Manifest.permission.RECORD_AUDIO};
        } else {
            permission = Permissions.GENERAL;
            wanted = new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION};
        }
        ActivityCompat.requestPermissions(this, wanted, REQUEST_CODE);
    }

    /** Granted only when every permission of the set was granted. */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (resultListener != null) {
            resultListener.onPermissionResult(granted, permission);
        }
        finish();
    }
}
