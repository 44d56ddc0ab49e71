/*
 * Shows a full-screen image ad loaded from AppState.interstitialImage. Tapping the image and
 * tapping the close button are both handled by InterstitialClickListener, told apart by the index
 * passed in. A MultiDelegate hears whether the image load succeeded or failed.
 */
package lantevik.welmetro.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import app.image.ImageLoader;
import app.image.ImageRequest;
import app.listeners.InterstitialClickListener;
import app.memory.MultiDelegate;
import app.state.AppState;
import base.BaseActivity;
import lantevik.welmetro.R;

/**
 * House ad: shows the interstitial image; a tap opens its link, the close button leaves.
 */
public class InterstitialActivity extends BaseActivity {

    public View loadingView;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_interstitial;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadingView = findViewById(R.id.pb_interstitial);
        ImageView image = findViewById(R.id.iv_interstitial);
        // Index 0 is used for the image tap and index 1 for the close button; the two share one
        // listener class.
        image.setOnClickListener(new InterstitialClickListener(this, 0));
        findViewById(R.id.btn_close).setOnClickListener(new InterstitialClickListener(this, 1));
        MultiDelegate adCallback = new MultiDelegate(1, this);
        ImageLoader.getInstance().load(AppState.interstitialImage).into(image, new ImageRequest.Callback() {
            @Override
            public void onSuccess() {
                // The spinner is hidden only on success, so after an error it stays on screen.
                loadingView.setVisibility(View.GONE);
                adCallback.onLoaded();
            }

            @Override
            public void onError(Exception e) {
                adCallback.onError(e);
            }
        });
    }
}
