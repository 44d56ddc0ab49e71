package app.helper;

import app.image.ImageRequest;
import app.recycler.RecyclerAdapterBase;
import app.ui.adapter.RatedItemHolder;
import lantevik.welmetro.R;

/**
 * The result of an episode cover load: a cover that fails shows the movie placeholder, or, with
 * hideOnError, no image at all.
 */
public final class ImageOptions implements ImageRequest.Callback {
    public final RatedItemHolder holder;
    public final boolean hideOnError;

    public ImageOptions(RecyclerAdapterBase adapter, RatedItemHolder holder, boolean hideOnError) {
        this.holder = holder;
        this.hideOnError = hideOnError;
    }

    @Override
    public void onSuccess() {
        holder.image.setVisibility(android.view.View.VISIBLE);
    }

    @Override
    public void onError(Exception e) {
        if (hideOnError) {
            holder.image.setVisibility(android.view.View.GONE);
        } else {
            holder.image.setImageResource(R.drawable.placeholder_movie);
        }
    }
}
