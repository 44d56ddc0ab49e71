// Stand-in for GMS's Api.AnyClient.
package l3;

public interface b_2 {
}
