/*
 * Holds the layout and three text views of a horizontal text row, found once at construction so
 * that binding can set them directly.
 */
package app.ui.adapter;

import app.recycler.ItemViewHolder;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import lantevik.welmetro.R;

public final class TripleTextViewHolder extends ItemViewHolder {
    public final RelativeLayout itemLayout;
    public final TextView firstText;
    public final TextView secondText;
    public final TextView thirdText;

    public TripleTextViewHolder(View view) {
        super(view);
        itemLayout = (RelativeLayout) view.findViewById(R.id.lyt_item_horizontal_text);
        firstText = (TextView) view.findViewById(R.id.txt_row_horizontal_text1);
        // secondText maps to the text3 id and thirdText to the text2 id, so the field order
        // differs from the id numbering.
        secondText = (TextView) view.findViewById(R.id.txt_row_horizontal_text3);
        thirdText = (TextView) view.findViewById(R.id.txt_row_horizontal_text2);
    }
}
