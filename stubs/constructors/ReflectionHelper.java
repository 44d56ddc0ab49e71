// Stand-in for Gson's ReflectionHelper: constructor names and the hint for blocked reflection.
package constructors;

import java.lang.reflect.Constructor;

public final class ReflectionHelper {
    public static final RecordHelper RECORD_HELPER = new RecordHelper();

    // Example: "java.util.ArrayList(int)".
    public static String constructorToString(Constructor constructor) {
        StringBuilder sb = new StringBuilder(constructor.getDeclaringClass().getName()).append('(');
        Class[] parameters = constructor.getParameterTypes();
        for (int i = 0; i < parameters.length; i++) {
            sb.append(i == 0 ? "" : ", ").append(parameters[i].getSimpleName());
        }
        return sb.append(')').toString();
    }

    // Only the module system's refusal (Java 9+) gets a hint; other failures get none.
    public static String inaccessibleNote(Exception exception) {
        return exception.getClass().getName().equals("java.lang.reflect.InaccessibleObjectException")
                ? "\nSee " + GsonReferences.troubleshootingReference("reflection-inaccessible") : "";
    }
}
