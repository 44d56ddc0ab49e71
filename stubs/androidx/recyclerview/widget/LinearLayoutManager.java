// Stand-in for AndroidX LinearLayoutManager: lays the list out in one column.
package androidx.recyclerview.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {

    public LinearLayoutManager(Context context) {
        super(android.widget.LinearLayout.VERTICAL);
    }
}
