// Stand-in for Material's ShapeAppearanceModel: the corner size of a shape, built from a style.
package app.shape;

import android.content.Context;

public final class ShapeAppearance {

    public final FixedCornerSize cornerSize;

    private ShapeAppearance(FixedCornerSize cornerSize) {
        this.cornerSize = cornerSize;
    }

    /** The styles here set no corner size, so the default one is used. */
    public static Builder builder(Context context, int shapeRes, int overlayRes, FixedCornerSize defaultCornerSize) {
        return new Builder(defaultCornerSize);
    }

    public static final class Builder {

        private final FixedCornerSize cornerSize;

        Builder(FixedCornerSize cornerSize) {
            this.cornerSize = cornerSize;
        }

        public ShapeAppearance build() {
            return new ShapeAppearance(cornerSize);
        }
    }
}
