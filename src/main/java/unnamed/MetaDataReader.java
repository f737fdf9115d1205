/*
 * Reads values from the application's manifest meta-data. Values of any type come back through
 * String.valueOf, so an integer 123 becomes "123". A missing bundle, a missing key and an unknown
 * package name all give null.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public final class MetaDataReader {

    public static final String KEY_CHANNEL = "UMENG_CHANNEL";
    public static final String KEY_SOURCE = "MMY_SOURCE";

    /** 清单中 application 的 meta-data，没有时为 null */
    public static String read(Context context, String key) {
        try {
            Bundle data = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            Object value = data == null ? null : data.get(key);
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
