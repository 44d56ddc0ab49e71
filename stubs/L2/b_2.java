// Stand-in for Glide's Request.
package L2;

public interface b_2 {
}
