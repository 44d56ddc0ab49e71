// Stand-in for one of RxJava's Functions constants (a merged lambda class; kind picks the lambda).
package app.core.util;

public final class SubtitleDecoderStub {
    public final int kind;

    public SubtitleDecoderStub(int kind) {
        this.kind = kind;
    }
}
