// Stand-in for media3's SubtitleView.
package androidx.media3.ui;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class SubtitleView extends TextView {
    private float bottomPaddingFraction = 0.08f;

    public SubtitleView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    // Without the stream's own sizes the captions use one fixed size.
    public void setApplyEmbeddedFontSizes(boolean apply) {
        if (!apply) setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f);
    }

    // Without the stream's own styles the cue is shown as plain text.
    public void setApplyEmbeddedStyles(boolean apply) {
        if (!apply) setText(getText().toString());
    }

    public void setBottomPaddingFraction(float fraction) {
        bottomPaddingFraction = fraction;
        requestLayout();
    }

    public void setStyle(CaptionStyleCompat style) {
        setTextColor(style.foregroundColor);
        // The view wraps its text, so its background sits behind the text only.
        setBackgroundColor(style.backgroundColor);
        setShadowLayer(style.edgeType == 0 ? 0f : 2f, 1f, 1f, style.edgeColor);
        setTypeface(style.typeface);
    }

    // The captions are lifted by the fraction of the player's height.
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        setTranslationY(-bottomPaddingFraction * ((View) getParent()).getHeight());
    }
}
