// Stand-in for AndroidX RecyclerView: a list that creates and binds a view for every item of its adapter.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class RecyclerView extends LinearLayout {

    private Adapter adapter;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setLayoutManager(LayoutManager layout) {
        setOrientation(layout.orientation);
    }

    public void setItemAnimator(ItemAnimator animator) {
        // Items appear at once here, so there is nothing to animate.
    }

    public void setHasFixedSize(boolean fixed) {
        // Every item is laid out anyway.
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) this.adapter.attached = null;
        this.adapter = adapter;
        if (adapter != null) adapter.attached = this;
        populate();
    }

    /** Scrolls to the position: its row takes focus. */
    public void f0(int position) {
        if (position >= 0 && position < getChildCount()) getChildAt(position).requestFocus();
    }

    public void scrollToPosition(int position) {
        f0(position);
    }

    void populate() {
        removeAllViews();
        if (adapter == null) return;
        // A view is created and bound for every item on each change. AndroidX RecyclerView binds
        // only the visible rows and reuses their holders.
        for (int i = 0, count = adapter.getItemCount(); i < count; i++) {
            ViewHolder holder = adapter.onCreateViewHolder(this, adapter.getItemViewType(i));
            holder.position = i;
            adapter.onBindViewHolder(holder, i);
            addView(holder.itemView);
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {

        RecyclerView attached;

        public abstract int getItemCount();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public int getItemViewType(int position) {
            return 0;
        }

        public long getItemId(int position) {
            return -1;
        }

        public final void notifyDataSetChanged() {
            if (attached != null) attached.populate();
        }

        /**
         * The whole list is rebuilt. AndroidX RecyclerView adds just the one row and animates it
         * in.
         */
        public final void notifyItemInserted(int position) {
            notifyDataSetChanged();
        }
    }

    public abstract static class ViewHolder {

        public final View itemView;
        int position = -1;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public final int getAdapterPosition() {
            return position;
        }

        public final int getPosition() {
            return position;
        }
    }

    public abstract static class LayoutManager {

        final int orientation;

        LayoutManager(int orientation) {
            this.orientation = orientation;
        }
    }

    public static class ItemAnimator {
    }
}
