package lantevik.welmetro.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import base.BaseActivity;
import lantevik.welmetro.R;

/**
 * In-app browser: shows the page at extra "web_url" under the title in extra "page_title".
 */
public class WebActivity extends BaseActivity {

    @Override
    public int getLayoutResId() {
        return R.layout.activity_web;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.tv_web_title)).setText(getIntent().getStringExtra("page_title"));
        WebView webView = findViewById(R.id.wv_web);
        webView.getSettings().setJavaScriptEnabled(true);
        // Links keep opening here instead of in the system browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("web_url"));
    }
}
