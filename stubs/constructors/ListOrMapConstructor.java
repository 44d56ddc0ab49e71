// Stand-in for Gson's default collection constructors (merged lambdas): 20 a list, 21 an ordered map.
package constructors;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import com.google.gson.internal.ObjectConstructor;

public final class ListOrMapConstructor implements ObjectConstructor {
    private final int kind;

    public ListOrMapConstructor(int kind) {
        this.kind = kind;
    }

    @Override
    public Object construct() {
        return kind == 20 ? new ArrayList<>() : new LinkedHashMap<>();
    }
}
