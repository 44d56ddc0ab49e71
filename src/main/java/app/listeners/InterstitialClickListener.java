/*
 * Handles taps on an interstitial screen. A listener built with mode 0 opens the stored
 * interstitial link, either in an outside viewer or in the in-app web screen. Any other mode goes
 * back as if Back were pressed.
 */
package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import lantevik.welmetro.activity.InterstitialActivity;
import lantevik.welmetro.activity.WebActivity;
import app.state.AppState;

public final class InterstitialClickListener implements View.OnClickListener {

    public final InterstitialActivity activity;
    public final int mode;

    public InterstitialClickListener(InterstitialActivity interstitialActivity, int mode) {
        this.mode = mode;
        this.activity = interstitialActivity;
    }

    @Override
    public void onClick(View view) {
        switch (this.mode) {
            case 0:
                InterstitialActivity interstitialActivity = this.activity;
                String url = AppState.interstitialUrl;
                if (!url.startsWith("http://") && !url.startsWith("https://")) {
                    url = "http://" + url;
                }
                // Only the exact value external sends the URL to a system VIEW intent. Any other
                // value opens WebActivity, with the URL and a fixed page title passed as extras.
                if (AppState.interstitialLinkType.equals("external")) {
                    interstitialActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                    return;
                }
                Intent intent = new Intent(interstitialActivity, WebActivity.class);
                intent.putExtra("web_url", url);
                intent.putExtra("page_title", "Ads");
                interstitialActivity.startActivity(intent, null);
                return;
            default:
                this.activity.onBackPressed();
                return;
        }
    }
}
