// Stand-in for gRPC's Status: a code with an optional description.
package rpcstatus;

public class CallStatus {
    public static final CallStatus DEADLINE_EXCEEDED = new CallStatus("DEADLINE_EXCEEDED", null);

    public final String code;
    public final String description;

    private CallStatus(String code, String description) {
        this.code = code;
        this.description = description;
    }

    public CallStatus withDescription(String description) {
        return new CallStatus(code, description);
    }
}
