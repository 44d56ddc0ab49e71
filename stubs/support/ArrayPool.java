// Stand-in for Glide's ArrayPool: reusable arrays handed out by size and type.
package support;

public interface ArrayPool {
    Object get(int size, Class arrayClass);

    void put(Object array);
}
