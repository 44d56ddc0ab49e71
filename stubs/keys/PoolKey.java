// Stand-in for Glide's pooled key.
package keys;

public interface PoolKey {
}
