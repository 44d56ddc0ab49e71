// Stand-in for GMS's Task: a result that is set once.
package J3;

public final class o_2 {
    public Object result;
    public boolean complete;
}
