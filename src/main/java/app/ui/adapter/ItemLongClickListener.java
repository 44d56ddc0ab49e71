/*
 * Opens a long-press dialog for an adapter row, built from the owner adapter's context and a
 * LongPressAction. kind chooses the casts: 0 expects a PosterAdapter with a PosterHolder, and any
 * other value expects a SingleStreamAdapter with a SingleStreamHolder. A mismatch throws
 * ClassCastException on the long press.
 */
package app.ui.adapter;

import app.adapters.SingleStreamAdapter;
import dialog.DialogHelper;
import app.recycler.ItemViewHolder;
import app.recycler.RecyclerAdapterBase;

import android.content.Context;
import android.view.View;

public final class ItemLongClickListener implements View.OnLongClickListener {
    public final int kind;
    public final RecyclerAdapterBase owner;
    public final ItemViewHolder holder;

    public ItemLongClickListener(RecyclerAdapterBase owner, ItemViewHolder holder, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View v) {
        switch (kind) {
            case 0: {
                PosterAdapter adapter = (PosterAdapter) owner;
                // Uses the public context field of PosterAdapter to host the dialog.
                DialogHelper.show(adapter.context, new LongPressAction(adapter, 0, (app.ui.adapter.PosterHolder) holder));
                // Returning true consumes the long press, so the click listener on the same view
                // does not fire as well.
                return true;
            }
            case 1: {
                SingleStreamAdapter adapter = (SingleStreamAdapter) owner;
                DialogHelper.show((Context) adapter.context, new LongPressAction(adapter, 1, (SingleStreamHolder) holder));
                return true;
            }
            // Every kind other than 0 and 1 lands here and passes 2 to LongPressAction.
            default: {
                SingleStreamAdapter adapter = (SingleStreamAdapter) owner;
                DialogHelper.show((Context) adapter.context, new LongPressAction(adapter, 2, (SingleStreamHolder) holder));
                return true;
            }
        }
    }
}
