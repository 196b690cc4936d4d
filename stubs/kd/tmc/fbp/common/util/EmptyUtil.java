// Replacement for the shared emptiness checks of another module.
package kd.tmc.fbp.common.util;

public class EmptyUtil {

    public static boolean isEmpty(Object value) {
        return value == null || (value instanceof CharSequence && ((CharSequence) value).length() == 0);
    }

    public static boolean isNoEmpty(Object value) {
        return !isEmpty(value);
    }
}
