/*
 * Builds a web view at runtime inside the content container of the simple layout and loads the
 * address taken from the intent. Any other type, or a missing message, closes the screen at once.
 */
package tv.tok;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.view.ViewGroup;

/**
 * Shows a message the server sent with a screen ("type" "url": the page at "message").
 */
public class TokTvMessageActivity extends BaseActivity2 {
    public TokTvMessageActivity() {
        super(R.layout.toktv_activity_simple);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When isRecreating reports true, setup stops here, so the intent is not read again and no
        // web view is added.
        if (isRecreating()) {
            return;
        }
        String message = getIntent().getStringExtra("message");
        if (!"url".equals(getIntent().getStringExtra("type")) || message == null) {
            finish();
            return;
        }
        setHomeUpEnabled(true);
        WebView webView = new WebView(this);
        // A plain WebViewClient keeps link navigation inside this web view instead of handing it
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        ((ViewGroup) findViewById(R.id.toktv_content)).addView(webView);
        webView.loadUrl(message);
    }
}
