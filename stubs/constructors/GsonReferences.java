// Stand-in for Gson's troubleshooting references and its reflection-filter list.
package constructors;

import java.util.List;
import java.util.Objects;

public final class GsonReferences {
    public static String troubleshootingReference(String id) {
        return "the Gson troubleshooting guide, section " + id;
    }

    // The filters a builder collected; a null entry fails here rather than at the first lookup.
    public static void checkFilters(List filters) {
        filters.forEach(Objects::requireNonNull);
    }
}
