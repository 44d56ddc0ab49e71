/*
 * Pairs a MessageDigest with its own StateVerifier, which getVerifier hands out so callers can
 * check this object's state.
 */
package app.memory;

import java.security.MessageDigest;

import verify.StateVerifier;
import verify.Verifiable;

public final class DigestHasher implements Verifiable {
    public final MessageDigest messageDigest;
    public final StateVerifier digest = new StateVerifier();

    public DigestHasher(MessageDigest messageDigest) {
        this.messageDigest = messageDigest;
    }

    @Override
    public final StateVerifier getVerifier(){
        return digest;
    }

}
