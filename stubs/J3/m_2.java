// Stand-in for GMS's task completion listener.
package J3;

public interface m_2 {
    void b(o_2 task);
}
