package base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import java.util.function.Supplier;

import app.database.EpisodeSeekProvider;
import app.model.SeriesListItem;
import lantevik.welmetro.R;

/**
 * Screens that set their content from the layout they name.
 */
public abstract class BaseActivity extends Activity {

    public abstract int getLayoutResId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
    }

    /**
     * While the screen loads, its placeholder (when the setting toggle is on) or else its progress
     * bar stands in for its content (layout view_loading beside ll_content).
     */
    public void showLoading(String toggle, boolean loading) {
        boolean placeholder = getSharedPreferences("welmetro_sph", MODE_PRIVATE).getBoolean(toggle, true);
        findViewById(R.id.shimmer_view).setVisibility(loading && placeholder ? View.VISIBLE : View.GONE);
        findViewById(R.id.pb_loading).setVisibility(loading && !placeholder ? View.VISIBLE : View.GONE);
        findViewById(R.id.ll_content).setVisibility(loading && placeholder ? View.GONE : View.VISIBLE);
    }

    /** The favorite_button of item id in table: it shows whether the item is kept and adds or removes it. */
    public void bindFavorite(String table, String id, Supplier<SeriesListItem> item) {
        EpisodeSeekProvider db = new EpisodeSeekProvider(this);
        ImageView button = findViewById(R.id.favorite_button);
        button.setImageResource(Boolean.TRUE.equals(db.isFavorite(table, id)) ? R.drawable.ic_served : R.drawable.ic_serve);
        button.setOnClickListener(v -> {
            boolean on = Boolean.TRUE.equals(db.isFavorite(table, id));
            if (on) db.removeFavorite(table, id);
            else db.addFavorite(table, item.get());
            button.setImageResource(on ? R.drawable.ic_serve : R.drawable.ic_served);
        });
    }
}
