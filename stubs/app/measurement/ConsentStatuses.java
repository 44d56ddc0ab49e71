// Stand-in for GMS measurement's consent status decoder.
package app.measurement;

public final class ConsentStatuses {

    private ConsentStatuses() {
    }

    // An unknown code decodes to UNINITIALIZED.
    public static ConsentStatus fromCode(char code) {
        for (ConsentStatus status : ConsentStatus.values()) {
            if (status.code == code) {
                return status;
            }
        }
        return ConsentStatus.UNINITIALIZED;
    }
}
