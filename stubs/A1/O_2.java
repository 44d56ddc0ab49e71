// Stand-in for Gson's constructor for a type it cannot build: construct() throws with the reason.
package A1;

import com.google.gson.JsonIOException;

public final class O_2 implements m5.m_2 {
    private final String message;

    // kind (6, 7 or 8) and the flag only told the merged class's roles apart; each one throws message.
    public O_2(int kind, String message, boolean flag) {
        this.message = message;
    }

    @Override
    public Object construct() {
        throw new JsonIOException(message);
    }
}
