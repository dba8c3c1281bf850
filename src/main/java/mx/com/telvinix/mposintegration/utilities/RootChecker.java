package mx.com.telvinix.mposintegration.utilities;

import android.os.Build;

import java.io.File;

/**
 * Detects a rooted phone, on which MITMPosController refuses to work: a system image signed
 * with test keys, or an su binary or Superuser app in the places root tools install them.
 */
public class RootChecker {

    private static final String[] ROOT_PATHS = {
            "/system/app/Superuser.apk", "/sbin/su", "/system/bin/su", "/system/xbin/su",
            "/data/local/xbin/su", "/data/local/bin/su", "/system/sd/xbin/su",
            "/system/bin/failsafe/su", "/data/local/su", "/su/bin/su"
    };

    public boolean isRooted() {
        String tags = Build.TAGS;
        if (tags != null && tags.contains("test-keys")) {
            return true;
        }
        for (String path : ROOT_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }
}
