// Stand-in for Gson's troubleshooting references and its reflection-filter list.
package m5;

import java.util.List;
import java.util.Objects;

public final class d_2 {
    public static String e(String id) {
        return "the Gson troubleshooting guide, section " + id;
    }

    // The filters a builder collected; a null entry fails here rather than at the first lookup.
    public static void g(List filters) {
        filters.forEach(Objects::requireNonNull);
    }
}
