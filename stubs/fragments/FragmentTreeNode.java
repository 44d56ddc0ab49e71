// Stand-in for Glide's RequestManagerTreeNode.
package fragments;

public interface FragmentTreeNode {
}
