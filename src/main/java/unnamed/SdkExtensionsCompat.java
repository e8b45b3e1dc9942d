/*
 * Callers can compare the result against the level they need without checking the SDK version
 * themselves.
 */
package unnamed;

import android.os.Build;
import android.os.ext.SdkExtensions;

/**
 * SDK extension level.
 */
public class SdkExtensionsCompat {
    // The R extension version, 0 below SDK 30 where extensions do not exist.
    public static int getRExtensionVersion() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? SdkExtensions.getExtensionVersion(Build.VERSION_CODES.R) : 0;
    }
}
