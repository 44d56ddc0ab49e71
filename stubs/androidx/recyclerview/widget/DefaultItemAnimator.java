// Stand-in for AndroidX DefaultItemAnimator.
package androidx.recyclerview.widget;

public class DefaultItemAnimator extends RecyclerView.ItemAnimator {
}
