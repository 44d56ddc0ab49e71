// Stand-in for media3's PlayerView.
package androidx.media3.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.media3.exoplayer.ExoPlayerImpl;

import lantevik.welmetro.R;

public class PlayerView extends FrameLayout {
    private static final int CONTROLLER_TIMEOUT_MS = 5000;
    private final SubtitleView subtitleView;
    private final TextView messageView;
    private PlayerControlView controller;
    private ControllerVisibilityListener visibilityListener;
    private boolean useController = true, hideOnTouch = true, autoShow = true;
    private int resizeMode;
    private final Runnable hideAction = this::hideController;

    public PlayerView(Context context, AttributeSet attrs) {
        // No video surface is added here. Media3's PlayerView adds a surface or texture view
        // inside an aspect-ratio frame to draw the picture.
        super(context, attrs);
        subtitleView = new SubtitleView(context);
        addView(subtitleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        messageView = new TextView(context);
        messageView.setId(R.id.exo_error_message);
        messageView.setTextColor(Color.WHITE);
        messageView.setVisibility(GONE);
        addView(messageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    // The controller is the layout's own child; it starts hidden.
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof PlayerControlView) controller = (PlayerControlView) getChildAt(i);
        }
        if (controller != null) controller.setVisibility(GONE);
    }

    public void setPlayer(ExoPlayerImpl player) {
        // The player reaches only the controller. Media3 also gives it the view's video surface
        // and feeds its cues to the subtitle view.
        if (controller != null) controller.setPlayer(player);
        // The controller is shown whenever autoShow is set. Media3 auto-shows it only when the
        // player is idle, ended or not set to play.
        if (autoShow) showController();
    }

    public void setUseController(boolean useController) {
        this.useController = useController;
        if (!useController) hideController();
    }

    public void setControllerHideOnTouch(boolean hideOnTouch) {
        this.hideOnTouch = hideOnTouch;
    }

    public void setControllerAutoShow(boolean autoShow) {
        this.autoShow = autoShow;
    }

    public void setControllerVisibilityListener(ControllerVisibilityListener listener) {
        visibilityListener = listener;
    }

    public SubtitleView getSubtitleView() {
        return subtitleView;
    }

    /**
     * The mode is only stored. Media3 applies it to the aspect-ratio frame around the video.
     */
    public void setResizeMode(int resizeMode) {
        this.resizeMode = resizeMode;
        requestLayout();
    }

    public int getResizeMode() {
        return resizeMode;
    }

    public void setShowVrButton(boolean show) {
        showButton(R.id.exo_vr, show);
    }

    public void setShowSubtitleButton(boolean show) {
        showButton(R.id.exo_subtitle, show);
    }

    public void setShowFastForwardButton(boolean show) {
        showButton(R.id.exo_ffwd, show);
    }

    public void setShowRewindButton(boolean show) {
        showButton(R.id.exo_rew, show);
    }

    public void setShowNextButton(boolean show) {
        showButton(R.id.exo_next, show);
    }

    public void setShowPreviousButton(boolean show) {
        showButton(R.id.exo_prev, show);
    }

    public void setShowShuffleButton(boolean show) {
        showButton(R.id.exo_shuffle, show);
    }

    private void showButton(int id, boolean show) {
        View button = controller == null ? null : controller.findViewById(id);
        if (button != null) button.setVisibility(show ? VISIBLE : GONE);
    }

    // An empty message hides the message view.
    public void setCustomErrorMessage(CharSequence message) {
        messageView.setText(message);
        messageView.setVisibility(message == null || message.length() == 0 ? GONE : VISIBLE);
    }

    public boolean isControllerFullyVisible() {
        return controller != null && controller.getVisibility() == VISIBLE;
    }

    // Each show restarts the timeout after which the controller hides itself.
    public void showController() {
        if (!useController || controller == null) return;
        boolean wasVisible = isControllerFullyVisible();
        controller.setVisibility(VISIBLE);
        removeCallbacks(hideAction);
        postDelayed(hideAction, CONTROLLER_TIMEOUT_MS);
        if (!wasVisible && visibilityListener != null) visibilityListener.onVisibilityChanged(VISIBLE);
    }

    public void hideController() {
        removeCallbacks(hideAction);
        if (!isControllerFullyVisible()) return;
        controller.setVisibility(GONE);
        if (visibilityListener != null) visibilityListener.onVisibilityChanged(GONE);
    }

    public void toggleController() {
        if (isControllerFullyVisible()) {
            hideController();
        } else {
            showController();
        }
    }

    // A tap shows the controller, and hides it again only when hide-on-touch is set.
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            if (hideOnTouch) {
                toggleController();
            } else {
                showController();
            }
            performClick();
        }
        // Every touch is consumed, even with the controller off. Media3 returns false when the
        // controller is not used or no player is set.
        return true;
    }

    public interface ControllerVisibilityListener {
        void onVisibilityChanged(int visibility);
    }
}
