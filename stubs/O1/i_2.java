// Stand-in for AndroidX DefaultItemAnimator.
package O1;

import androidx.recyclerview.widget.RecyclerView;

public class i_2 extends RecyclerView.ItemAnimator {
}
