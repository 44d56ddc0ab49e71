package base;

import android.app.Activity;
import android.os.Bundle;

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
}
