// Stand-in for GMS's Feature (callers only pass arrays of it along).
package k3;

public final class d_2 {
}
