/*
 * Relies on generic type erasure: the cast to T is unchecked, so the original throwable propagates
 * unchanged, even when it is checked.
 */
package unnamed;

public class ThrowableUtils {
    /**
     * Throws t as it is, checked or not, without declaring it.
     */
    public static void rethrow(Throwable t) {
        ThrowableUtils.<RuntimeException>throwAs(t);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> void throwAs(Throwable t) throws T {
        throw (T) t;
    }
}
