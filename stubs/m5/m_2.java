// Stand-in for Gson's ObjectConstructor: makes a new, empty instance of one type.
package m5;

public interface m_2 {
    Object construct();
}
