// Stand-in for Glide's FactoryPools.Poolable.
package verify;

public interface Verifiable {
    StateVerifier getVerifier();
}
