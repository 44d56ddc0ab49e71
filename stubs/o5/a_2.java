// Stand-in for Gson's TypeToken as the constructor lookup reads it: raw class a and full type b.
package o5;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public final class a_2<T> {
    public final Class a;
    public final Type b;

    public a_2(Type type) {
        TypeToken<?> token = TypeToken.get(type);
        a = token.getRawType();
        b = token.getType();
    }
}
