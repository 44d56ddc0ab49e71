/*
 * Plays a typed URL: it appends a title and URL pair to the saved single streams, records
 * "single_stream" as the login type and opens PlayerSingleURLActivity; the second button opens the
 * saved list instead.
 */
package lantevik.welmetro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.google.gson.Gson;

import java.util.ArrayList;

import app.model.SingleStreamItem;
import base.BaseActivity;
import lantevik.welmetro.R;
import lantevik.welmetro.activity.player.PlayerSingleURLActivity;
import lantevik.welmetro.activity.ui.SingleStreamActivity;

/**
 * Plays one stream URL and keeps it in the saved streams list.
 */
public class AddSingleURLActivity extends BaseActivity {

    @Override
    public int getLayoutResId() {
        return R.layout.activity_add_single_url;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.btn_play).setOnClickListener(v -> play());
        findViewById(R.id.btn_saved).setOnClickListener(v -> startActivity(new Intent(this, SingleStreamActivity.class)));
    }

    private void play() {
        EditText urlInput = findViewById(R.id.et_url);
        String url = urlInput.getText().toString().trim();
        if (url.isEmpty()) {
            urlInput.setError(getString(R.string.err_required));
            return;
        }
        String title = ((EditText) findViewById(R.id.et_title)).getText().toString().trim();
        // Without a title the URL names the stream.
        if (title.isEmpty()) {
            title = url;
        }
        // Saving is unconditional, so playing the same URL twice stores it twice.
        ArrayList<SingleStreamItem> streams = SingleStreamActivity.loadStreams(this);
        streams.add(new SingleStreamItem(title, url));
        // The whole list is rewritten as one JSON string under json_single_stream; apply writes it
        // in the background.
        getSharedPreferences("welmetro_json", MODE_PRIVATE).edit().putString("json_single_stream", new Gson().toJson(streams)).apply();
        // The login type lives in a separate preferences file, welmetro_sph.
        getSharedPreferences("welmetro_sph", MODE_PRIVATE).edit().putString("login_type", "single_stream").apply();
        Intent intent = new Intent(this, PlayerSingleURLActivity.class);
        // The player receives the final title, which is the URL when none was typed.
        intent.putExtra("channel_title", title);
        intent.putExtra("channel_url", url);
        startActivity(intent);
    }
}
