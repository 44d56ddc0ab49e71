// Stand-in for an R8 outline that finishes a StringBuilder with two more strings.
package J1;

public final class a_2 {

    private a_2() {
    }

    public static String n(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }
}
