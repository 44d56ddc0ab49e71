package app.listeners;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import lantevik.welmetro.activity.PlaylistLiveTvActivity;

/**
 * The search key of the live playlist's category search: filters the categories by the text and
 * closes the keyboard.
 */
public final class SearchActionListener implements TextView.OnEditorActionListener {
    public final PlaylistLiveTvActivity activity;

    // kind is the screen's role at its construction site (4, the live playlist).
    public SearchActionListener(PlaylistLiveTvActivity activity, int kind) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (actionId != EditorInfo.IME_ACTION_SEARCH) return false;
        activity.categoryAdapter.getFilter().filter(view.getText());
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(view.getWindowToken(), 0);
        return true;
    }
}
