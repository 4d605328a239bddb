/*
 * Shows one text line with the app version, SDK version and SDK revision, under an up-enabled
 * action bar.
 */
package tv.tok.ui.me;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import tv.tok.BaseActivity2;
import tv.tok.R;
import tv.tok.TokTvApp;

/**
 * About the social features: app and SDK versions.
 */
public class AboutActivity extends BaseActivity2 {
    public AboutActivity() {
        super(R.layout.toktv_activity_simple);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreating instance adds no views.
        if (isRecreating()) {
            return;
        }
        setHomeUpEnabled(true);
        setActionBarTitle(R.string.toktv_about_title);
        TextView text = new TextView(this);
        // The three values fill the format string's arguments in this order.
        text.setText(getString(R.string.toktv_about_versions, TokTvApp.versionName, TokTvApp.sdkVersionName, TokTvApp.sdkRevision));
        ((ViewGroup) findViewById(R.id.toktv_content)).addView(text);
    }
}
