package unnamed;

import android.os.Build;
import android.os.ext.SdkExtensions;

/**
 * SDK extension level.
 */
public class g1 {
    // The R extension version, 0 below SDK 30 where extensions do not exist.
    public static int a() {
        return Build.VERSION.SDK_INT >= 30 ? SdkExtensions.getExtensionVersion(30) : 0;
    }
}
