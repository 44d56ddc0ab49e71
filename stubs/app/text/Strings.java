// Stand-in for Kotlin's string concatenation helper and an R8 string-building outline.
package app.text;

public final class Strings {

    private Strings() {
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    // An R8 outline: finishes a StringBuilder with two more strings.
    public static String finish(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }
}
