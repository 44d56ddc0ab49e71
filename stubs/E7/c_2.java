// Stand-in for Gson's default collection constructors (merged lambdas): 20 a list, 21 an ordered map.
package E7;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public final class c_2 implements m5.m_2 {
    private final int kind;

    public c_2(int kind) {
        this.kind = kind;
    }

    @Override
    public Object construct() {
        return kind == 20 ? new ArrayList<>() : new LinkedHashMap<>();
    }
}
