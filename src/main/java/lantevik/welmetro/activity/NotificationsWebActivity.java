/*
 * Re-reads the outstanding notifications, shows the one at PlayerState.notificationPosition with
 * its subtitle rendered as HTML, and then marks it consumed.
 */
package lantevik.welmetro.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import app.model.EpisodeItem2;
import app.notifications.defaults.NotificationRepository;
import app.state.PlayerState;
import base.BaseActivity;
import lantevik.welmetro.R;

/**
 * Shows the outstanding notification at PlayerState.notificationPosition and marks it opened.
 */
public class NotificationsWebActivity extends BaseActivity {

    @Override
    public int getLayoutResId() {
        return R.layout.activity_web;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NotificationRepository repository = new NotificationRepository(this);
        // The index refers to the list as it stood when the row was tapped. It is re-fetched here,
        // so it only lines up if that list has not changed in between.
        EpisodeItem2 notification = repository.listNotificationsForOutstanding(null).get(PlayerState.notificationPosition);
        ((TextView) findViewById(R.id.tv_web_title)).setText(notification.title);
        // The message may hold HTML.
        ((WebView) findViewById(R.id.wv_web)).loadDataWithBaseURL(null, notification.subtitle, "text/html", "utf-8", null);
        // It is marked only after it is shown, so it drops out of the list when
        // NotificationsActivity reloads on resume.
        repository.markAsConsumed(notification.id, false, null, true);
    }
}
