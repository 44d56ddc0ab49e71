/*
 * Shows two kinds of list in one row layout, chosen by which constructor ran. The users flag
 * decides whether items holds UserListItem or SingleStreamItem, and it sets the casts in
 * onBindViewHolder. Each bound row gets a title and a URL. It also gets a click and a long-click
 * listener that carry the adapter, the holder and a kind code that differs between the two lists.
 */
package app.adapters;

import android.content.Context;
import android.view.ViewGroup;

import java.util.List;

import app.host.ActivityHost;
import app.media.IndexedCallback;
import app.model.SingleStreamItem;
import app.model.UserListItem;
import app.recycler.ItemViewHolder;
import app.recycler.RecyclerAdapterBase;
import app.ui.adapter.ItemClickListener2;
import app.ui.adapter.ItemLongClickListener;
import app.ui.adapter.SingleStreamHolder;
import app.core.util.Outlines;
import lantevik.welmetro.R;

/**
 * The saved single streams (listener an IndexedCallback on SingleStreamActivity) or the saved
 * accounts (listener an ActivityHost on UsersListActivity). A click plays or signs in, a long
 * press offers to delete.
 */
public final class SingleStreamAdapter extends RecyclerAdapterBase {
    public final Object context;
    public final List items;
    public final Object listener;
    /**
     * Only the constructors set this. When true, items are UserListItem and listener is an
     * ActivityHost; when false, items are SingleStreamItem and listener is an IndexedCallback.
     */
    public final boolean users;

    public SingleStreamAdapter(Context context, List<SingleStreamItem> items, IndexedCallback listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
        this.users = false;
    }

    public SingleStreamAdapter(Context context, List<UserListItem> items, ActivityHost listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
        this.users = true;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SingleStreamHolder(Outlines.inflate(parent, R.layout.row_single_stream, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder viewHolder, int position) {
        SingleStreamHolder holder = (SingleStreamHolder) viewHolder;
        if (users) {
            UserListItem user = (UserListItem) items.get(position);
            holder.title.setText(user.name);
            holder.subtitle.setText(user.url);
        } else {
            SingleStreamItem stream = (SingleStreamItem) items.get(position);
            holder.title.setText(stream.title);
            holder.subtitle.setText(stream.url);
        }
        // Clicks pass kind 4 for accounts and 3 for streams, and long presses pass 2 and 1. The
        // position is captured at bind time, so a row that moves without being rebound keeps its
        // old index.
        holder.container.setOnClickListener(new ItemClickListener2(this, holder, position, users ? 4 : 3));
        holder.container.setOnLongClickListener(new ItemLongClickListener(this, holder, users ? 2 : 1));
    }
}
