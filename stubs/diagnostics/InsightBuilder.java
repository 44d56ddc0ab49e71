// Stand-in for gRPC's InsightBuilder: key=value notes printed as one bracketed list.
package diagnostics;

import java.util.ArrayList;

public final class InsightBuilder {
    private final ArrayList<String> entries = new ArrayList<>();

    // kind is the merged class's role number; 7 is the insight list, the only role used.
    public InsightBuilder(int kind) {
    }

    public void appendKeyValue(String key, Object value) {
        entries.add(key + "=" + value);
    }

    @Override
    public String toString() {
        return entries.toString();
    }
}
