// Stand-in for the insertion-ordered map behind Guava's multimap builders.
package collect;

import java.util.LinkedHashMap;

public class HeaderMap extends LinkedHashMap {
}
