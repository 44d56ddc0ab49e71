/*
 * Caches a rounded backdrop image and the frame view around it, looked up by id once when the
 * holder is built.
 */
package app.ui.adapter;

import app.recycler.ItemViewHolder;

import android.view.View;

import androidx.nemosofts.view.RoundedImageView;
import lantevik.welmetro.R;

public final class ImageHolder extends ItemViewHolder {

    public final RoundedImageView poster;
    public final View frame;

    public ImageHolder(View itemView) {
        super(itemView);
        poster = itemView.findViewById(R.id.backdrop);
        frame = itemView.findViewById(R.id.frame);
    }
}
