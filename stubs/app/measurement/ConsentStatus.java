// Stand-in for GMS measurement's consent status; code is its one-character form.
package app.measurement;

public enum ConsentStatus {
    UNINITIALIZED('-'),
    DENIED('0'),
    GRANTED('1');

    final char code;

    ConsentStatus(char code) {
        this.code = code;
    }
}
