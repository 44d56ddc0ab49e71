package base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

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
}
