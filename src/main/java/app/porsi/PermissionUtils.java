/*
 * Lists the two external storage permissions and checks them together through ContextCompat, so a
 * caller gets one yes-or-no answer.
 */
package app.porsi;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * The storage permissions that saving and sharing images need.
 */
public class PermissionUtils {
    public static final String[] PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /** True when every permission in PERMISSIONS is granted. */
    public static boolean hasPermissions(Context context) {
        // Stops at the first permission that is not granted; read granted without write, for
        // example, gives false.
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
