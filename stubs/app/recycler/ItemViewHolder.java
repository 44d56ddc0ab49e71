// Stand-in for AndroidX RecyclerView.ViewHolder under its renamed name.
package app.recycler;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ItemViewHolder extends RecyclerView.ViewHolder {

    public ItemViewHolder(View itemView) {
        super(itemView);
    }

    public final int getItemPosition() {
        return getAdapterPosition();
    }
}
