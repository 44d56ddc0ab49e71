// Stand-in for R8-merged lambdas: 29 builds through a no-args Constructor, 28 allocates a Class
// without a constructor (JDK Unsafe); others capture y for a GMS telemetry call.
package constructors;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import com.google.gson.internal.ObjectConstructor;

public final class ReflectiveConstructor implements ObjectConstructor {
    private final int kind;
    public final Object y;

    public ReflectiveConstructor(int kind, Object y) {
        this.kind = kind;
        this.y = y;
    }

    @Override
    public Object construct() {
        try {
            switch (kind) {
                case 29:
                    return ((Constructor) y).newInstance();
                case 28:
                    Class<?> unsafeClass = Class.forName("sun.misc.Unsafe");
                    Field field = unsafeClass.getDeclaredField("theUnsafe");
                    field.setAccessible(true);
                    return unsafeClass.getMethod("allocateInstance", Class.class).invoke(field.get(null), y);
                default:
                    throw new IllegalStateException("Kind " + kind + " builds no instance");
            }
        } catch (InvocationTargetException e) {
            throw new RuntimeException("Failed to create an instance with " + y, e.getCause());
        } catch (ReflectiveOperationException e) {
            // Gson's messages name the type and, for Unsafe allocation, suggest an InstanceCreator
            // or TypeAdapter; here each failure names only y.
            throw new RuntimeException("Unable to create an instance with " + y, e);
        }
    }
}
