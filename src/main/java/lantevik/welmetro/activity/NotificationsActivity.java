package lantevik.welmetro.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.host.ActivityHost;
import app.notifications.defaults.NotificationRepository;
import app.ui.adapter.MultiTypeAdapter;
import base.BaseActivity;
import lantevik.welmetro.R;

/**
 * The notifications not opened yet; a tap shows one in NotificationsWebActivity.
 */
public class NotificationsActivity extends BaseActivity {

    @Override
    public int getLayoutResId() {
        return R.layout.activity_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.tv_list_title)).setText(R.string.notifications);
        ((RecyclerView) findViewById(R.id.rv_list)).setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loaded again on return, so an opened notification leaves the list and the positions
        // match the list NotificationsWebActivity reads.
        ((RecyclerView) findViewById(R.id.rv_list)).setAdapter(new MultiTypeAdapter(
                new NotificationRepository(this).listNotificationsForOutstanding(null), new ActivityHost(this), 2));
    }
}
