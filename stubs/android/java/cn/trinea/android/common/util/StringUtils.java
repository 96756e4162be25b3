// Replacement for the android-common string helper: only the check the app calls.
package cn.trinea.android.common.util;

public class StringUtils {

    private StringUtils() {
    }

    /** True when the text is null or has no characters. */
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }
}
