// Stand-in for GMS measurement's consent sources; code is the character a source is persisted as.
package app.measurement;

public enum ConsentSource {
    UNSET('0'),
    TCF('1'),
    API('2'),
    MANIFEST('3'),
    INITIALIZATION('4');

    public final char code;

    ConsentSource(char code) {
        this.code = code;
    }
}
