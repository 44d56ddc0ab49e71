// Stand-in for Glide's StateVerifier, the check that a pooled object is not used after release.
package verify;

public final class StateVerifier {
}
