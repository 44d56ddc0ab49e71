// Stand-in for Gson's constructor for a type it cannot build: construct() throws with the reason.
package constructors;

import com.google.gson.JsonIOException;
import com.google.gson.internal.ObjectConstructor;

public final class FailingConstructor implements ObjectConstructor {
    private final String message;

    // kind (6, 7 or 8) and the flag only told the merged class's roles apart; each one throws message.
    public FailingConstructor(int kind, String message, boolean flag) {
        this.message = message;
    }

    @Override
    public Object construct() {
        throw new JsonIOException(message);
    }
}
