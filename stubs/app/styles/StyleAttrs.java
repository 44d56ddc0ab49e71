// Stand-in for Material's R.styleable.MaterialCalendarItem (declared in res/values/attrs.xml).
package app.styles;

import lantevik.welmetro.R;

public final class StyleAttrs {

    public static final int[] attrs = R.styleable.MaterialCalendarItem;

    private StyleAttrs() {
    }
}
