package lantevik.welmetro.activity;

import android.app.Activity;

/**
 * Lists the ways to sign in or play.
 */
public class SelectPlayerActivity extends Activity {
}
