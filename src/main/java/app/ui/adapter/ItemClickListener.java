/*
 * Handles a click on a type-1 MultiTypeAdapter row by asking the fragment reached through
 * adapter.dataList to play that row's position. The position is read when the click happens, not
 * when the row was bound, so it reflects any moves made after binding. Every clickType runs the
 * same steps.
 */
package app.ui.adapter;

import app.recycler.ItemViewHolder;

import android.view.View;

import app.listeners.ListenerHolder;

import app.model.CategoryItem;

import java.util.List;

/**
 * Click handler for MultiTypeAdapter type-1 rows. `adapter.dataList` must be a ListenerHolder, or
 * the cast throws.
 */
public final class ItemClickListener implements View.OnClickListener {

    public final int clickType;
    public final MultiTypeAdapter adapter;
    public final TextViewHolder holder;

    public ItemClickListener(MultiTypeAdapter adapter, TextViewHolder holder, int choice) {
        this.clickType = choice;
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        switch (clickType) {
            default:
                ItemViewHolder localChannel = holder;
                int adapterPosition = localChannel.getAdapterPosition();
                // get throws IndexOutOfBoundsException when the position is outside the item list
                // held in adapter.listener.
                CategoryItem categoryItem = (CategoryItem) ((List) adapter.listener).get(adapterPosition);
                int adapterPosition1 = localChannel.getAdapterPosition();
                ((ListenerHolder) adapter.dataList).activity.fragment.play(adapterPosition1);
                break;
            case 0:
                ItemViewHolder localChannel2 = holder;
                int adapterPosition2 = localChannel2.getAdapterPosition();
                CategoryItem movieItem2 = (CategoryItem) ((List) adapter.listener).get(adapterPosition2);
                int adapterPosition3 = localChannel2.getAdapterPosition();
                ((ListenerHolder) adapter.dataList).activity.fragment.play(adapterPosition3);
                break;
        }
    }
}
