/*
 * Collects name, username, password and server URL, and lets the user pick between the two server
 * types shown as rows in typeAdapter. login() checks the fields and the network, records the
 * chosen type in isXui, then starts a LoadTask with the URL and the credential params built by
 * apiClient. The fields are public and setViewsEnabled is static so that helpers given this
 * activity, such as the delegate and the click listeners, can read the inputs and lock or unlock
 * the form.
 */
package lantevik.welmetro.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.host.ActivityHost;
import app.memory.MultiDelegate;
import app.model.TitleItem;
import app.database.EpisodeSeekProvider;
import api.ImageOptions;
import app.tasks.LoadTask;
import app.ui.adapter.MultiTypeAdapter2;
import app.ui.listener.ActionClickListener;
import base.BaseActivity;
import lantevik.welmetro.R;
import storage.SettingsStore;
import util.AppUtils;

/**
 * Xtream sign-in. Option 0 is an XUI server (login type one_ui), option 1 a plain stream server.
 */
public class SignInActivity extends BaseActivity {

    /**
     * Set only in login(), from the row selected at the moment of submit.
     */
    public Boolean isXui = Boolean.FALSE;
    /**
     * Starts false. It is kept for the password visibility toggle.
     */
    public Boolean passwordVisible = Boolean.FALSE;
    public View optionLayout;
    public MultiTypeAdapter2 typeAdapter;
    public EditText nameInput;
    public EditText userInput;
    public EditText passwordInput;
    public EditText urlInput;
    public ProgressDialog progressDialog;
    public SettingsStore settings;
    public EpisodeSeekProvider dbHelper;
    public ImageOptions apiClient;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_sign_in;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        settings = new SettingsStore(this);
        dbHelper = new EpisodeSeekProvider(this);
        apiClient = new ImageOptions(this);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.loading));
        optionLayout = findViewById(R.id.ll_xui_option);
        nameInput = findViewById(R.id.et_name);
        userInput = findViewById(R.id.et_username);
        passwordInput = findViewById(R.id.et_password);
        urlInput = findViewById(R.id.et_url);

        ArrayList<TitleItem> types = new ArrayList<>();
        types.add(new TitleItem(getString(R.string.login_xtream)));
        types.add(new TitleItem(getString(R.string.login_stream)));
        typeAdapter = new MultiTypeAdapter2(this, types, new ActivityHost(this));
        // SelectPlayerActivity sends "stream" for the stream login; anything else starts on XUI.
        typeAdapter.selectedIndex = "stream".equals(getIntent().getStringExtra("from")) ? 1 : 0;
        // The XUI-only option layout is visible only when the first row starts selected.
        optionLayout.setVisibility(typeAdapter.selectedIndex == 0 ? View.VISIBLE : View.GONE);
        RecyclerView typeList = findViewById(R.id.rv_login_type);
        typeList.setLayoutManager(new LinearLayoutManager(this));
        typeList.setAdapter(typeAdapter);

        ImageView visibleToggle = findViewById(R.id.iv_visible);
        // Any kind without a case in ActionClickListener is the password toggle.
        visibleToggle.setOnClickListener(new ActionClickListener(this, -1, visibleToggle));
        findViewById(R.id.btn_login).setOnClickListener(v -> login());
    }

    private void login() {
        // Fields are checked in form order. Only the first empty one after trimming gets the error
        // and focus, so one message shows at a time.
        for (EditText input : new EditText[]{nameInput, userInput, passwordInput, urlInput}) {
            if (input.getText().toString().trim().isEmpty()) {
                input.setError(getString(R.string.err_required));
                input.requestFocus();
                return;
            }
        }
        // The network is checked only after every field has passed, so a missing field is reported
        // even when offline.
        if (!AppUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.connection_not_available), Toast.LENGTH_SHORT).show();
            return;
        }
        // Row 0 is XUI. The choice is captured here so that later taps on the list do not change
        // the request that is already running.
        isXui = typeAdapter.selectedIndex == 0;
        // Only the URL is trimmed. The username and password reach createParams exactly as typed.
        new LoadTask(new MultiDelegate(1, this), urlInput.getText().toString().trim(),
                apiClient.createParams(userInput.getText().toString(), passwordInput.getText().toString())).execute();
    }

    /**
     * Flips all four inputs and the login button together. Passing false blocks edits and repeat
     * submits until it is called with true.
     */
    public static void setViewsEnabled(SignInActivity activity, boolean enabled) {
        for (View view : new View[]{activity.nameInput, activity.userInput, activity.passwordInput,
                activity.urlInput, activity.findViewById(R.id.btn_login)}) {
            view.setEnabled(enabled);
        }
    }
}
