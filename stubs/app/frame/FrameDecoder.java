// Stand-in for one of RxJava's Functions constants (a merged lambda class; kind picks the lambda).
package app.frame;

public final class FrameDecoder {
    public final int kind;

    public FrameDecoder(int kind) {
        this.kind = kind;
    }
}
