// Stand-in for Material's MaterialResources: a colour state list from a styled attribute.
package app.colors;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;

public final class ColorResources {

    private ColorResources() {
    }

    /** A referenced colour resource is loaded with the context's theme; an inline colour is read directly. */
    public static ColorStateList getColorStateList(Context context, TypedArray attributes, int index) {
        int id = attributes.getResourceId(index, 0);
        if (id != 0) {
            ColorStateList list = context.getColorStateList(id);
            if (list != null) return list;
        }
        return attributes.getColorStateList(index);
    }
}
