// Stand-in for AndroidX RecyclerView.Adapter under its renamed name.
package app.recycler;

import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerAdapterBase extends RecyclerView.Adapter<ItemViewHolder> {
}
