package com.maiml.wechatrecodervideolibrary.recoder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the short-video recorder screen of the wechatrecodervideolibrary (GitHub only, not
 * served by any registry). No camera is opened: the screen closes at once as cancelled, so its
 * caller gets no "video_path".
 */
public class WechatRecoderActivity extends Activity {

    /**
     * Opens the recorder; the recorded file comes back to the caller's onActivityResult under
     * requestCode.
     */
    public static void launchActivity(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, WechatRecoderActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
