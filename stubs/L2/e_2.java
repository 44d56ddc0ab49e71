// Stand-in for Glide's SingleRequest: begin a(), clear c(), complete f() once it holds its
// resource, cleared e() until begun again.
package L2;

public class e_2 implements b_2 {
    public Object resource;
    private boolean cleared;

    public void a() {
        cleared = false;
    }

    // Clearing releases the resource, so a cleared request is no longer complete.
    public void c() {
        resource = null;
        cleared = true;
    }

    public boolean e() {
        return cleared;
    }

    public boolean f() {
        return resource != null;
    }
}
