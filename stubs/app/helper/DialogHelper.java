// Stand-in for androidx.core's Preconditions.checkArgument / checkArgumentNonnegative.
package app.helper;

public final class DialogHelper {
    private DialogHelper() {
    }

    public static void checkArgument(String message, boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }

    /**
     * Returns nothing, unlike androidx.core's checkArgumentNonnegative, which returns the checked
     * value.
     */
    public static void checkNonNegative(int value) {
        if (value < 0) {
            throw new IllegalArgumentException();
        }
    }
}
