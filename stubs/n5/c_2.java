// Stand-in for Gson's ReflectionHelper: constructor names and the hint for blocked reflection.
package n5;

import android.support.v4.media.session.b_2;

import java.lang.reflect.Constructor;

public final class c_2 {
    public static final b_2 a = new b_2();

    // Example: "java.util.ArrayList(int)".
    public static String b(Constructor constructor) {
        StringBuilder sb = new StringBuilder(constructor.getDeclaringClass().getName()).append('(');
        Class[] parameters = constructor.getParameterTypes();
        for (int i = 0; i < parameters.length; i++) {
            sb.append(i == 0 ? "" : ", ").append(parameters[i].getSimpleName());
        }
        return sb.append(')').toString();
    }

    // Only the module system's refusal (Java 9+) gets a hint; other failures get none.
    public static String e(Exception exception) {
        return exception.getClass().getName().equals("java.lang.reflect.InaccessibleObjectException")
                ? "\nSee " + m5.d_2.e("reflection-inaccessible") : "";
    }
}
