// Stand-in for Gson's enum collection constructors: kind 0 builds an EnumSet, 1 an EnumMap, keyed
// by the type's first type argument.
package constructors;

import com.google.gson.JsonIOException;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.EnumMap;
import java.util.EnumSet;
import com.google.gson.internal.ObjectConstructor;

public final class EnumCollectionConstructor implements ObjectConstructor {
    private final Type type;
    private final int kind;

    public EnumCollectionConstructor(Type type, int kind) {
        this.type = type;
        this.kind = kind;
    }

    @Override
    public Object construct() {
        if (type instanceof ParameterizedType) {
            Type element = ((ParameterizedType) type).getActualTypeArguments()[0];
            if (element instanceof Class) {
                return kind == 0 ? EnumSet.noneOf((Class) element) : new EnumMap((Class) element);
            }
        }
        throw new JsonIOException((kind == 0 ? "Invalid EnumSet type: " : "Invalid EnumMap type: ") + type);
    }
}
