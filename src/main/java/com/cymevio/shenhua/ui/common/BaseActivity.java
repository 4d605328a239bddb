/*
 * Base for the app's activities: it installs the content view, binds an optional shared header bar
 * and then hands setup to subclasses. setContentView(int) inflates the layout and may scale it. If
 * a bar color was set beforehand, on KitKat and later it also wraps the layout in a padded
 * LinearLayout under a tinted status bar. Every path ends in setContentView(View), which binds the
 * header views, locks portrait orientation, notifies the push agent and then runs initHeader,
 * initWidget and setWidgetState in that order. It also reports page timing, forwards activity
 * results to visible fragments and keeps one reusable progress dialog.
 */
package com.cymevio.shenhua.ui.common;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cymevio.shenhua.R;
import com.cymevio.shenhua.config.AppConfig;
import com.cymevio.shenhua.events.YearChangedEvent;
import com.cymevio.shenhua.ui.view.circularprogressbar.CircularProgressDialog;
import com.cymevio.shenhua.util.EmptyUtils;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import de.greenrobot.event.EventBus;

import java.util.List;

public abstract class BaseActivity extends RxAppCompatActivity {

    /**
     * Every header field is Nullable because the binder uses optional lookups. A layout without
     * the shared header leaves these fields null, so each helper below checks its field before
     * touching it.
     */
    @Nullable
    @Bind(R.id.common_lLay)
    RelativeLayout commonLLay;

    @Nullable
    @Bind(R.id.common_title)
    TextView commonTitle;

    @Nullable
    @Bind(R.id.common_left_image)
    ImageView commonLeftImage;

    @Nullable
    @Bind(R.id.common_left_text)
    TextView commonLeftText;

    @Nullable
    @Bind(R.id.common_left_lLay)
    LinearLayout commonLeftLLay;

    @Nullable
    @Bind(R.id.common_right_image_search)
    ImageView commonRightImageSearch;

    @Nullable
    @Bind(R.id.common_right_search)
    LinearLayout commonRightSearch;

    @Nullable
    @Bind(R.id.common_right_text1)
    TextView commonRightText1;

    @Nullable
    @Bind(R.id.common_right_text_lLay1)
    LinearLayout commonRightTextLLay1;

    @Nullable
    @Bind(R.id.common_right_image1)
    ImageView commonRightImage1;

    @Nullable
    @Bind(R.id.common_right_image_lLay1)
    LinearLayout commonRightImageLLay1;

    @Nullable
    @Bind(R.id.common_right_image2)
    ImageView commonRightImage2;

    @Nullable
    @Bind(R.id.common_right_image_red)
    ImageView commonRightImageRed;

    @Nullable
    @Bind(R.id.common_right_image_lLay2)
    LinearLayout commonRightImageLLay2;

    @Nullable
    @Bind(R.id.common_right_ll)
    LinearLayout commonRightLl;

    /**
     * Created by the first showProgressBar call and reused afterwards, so the cancelable flag
     * passed on that first call stays in force for the life of the activity.
     */
    private ProgressDialog progressDialog;

    /**
     * Subclass hooks run by setContentView(View) after the header views are bound, in this order:
     * initHeader, initWidget, setWidgetState.
     */
    protected abstract void initHeader();

    protected abstract void initWidget();

    protected abstract void setWidgetState();

    /**
     * Holds a color resource id, not a color value. -1 means no tint, and setContentView(int)
     * resolves the id with getResources().getColor only when it is above -1.
     */
    private int systemBarColor = -1;


    /**
     * Binding comes before the three hooks so that subclasses find the header fields filled in.
     * Calling this again rebinds the fields and reruns all three hooks.
     */
    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        ButterKnife.bind(this);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        PushAgent.getInstance(this).onAppStart();
        initHeader();
        initWidget();
        setWidgetState();
    }

    @Override
    public void setContentView(int layoutResID) {
        // setSystemBarResource must be called before this method to take effect. Once the view is
        // installed, changing the field does not re-tint it.
        if (systemBarColor > -1) {
            setContentView(layoutResID, getResources().getColor(systemBarColor));
        } else {
            View view = View.inflate(this, layoutResID, null);
            // isRelayout returns false in this class, so scaling happens only in subclasses that
            // override it to true.
            if (isRelayout()) {
                ViewScaler.scaleView(view, ScaledApplication.widthScale);
            }
            setContentView(view);
        }
    }

    /***
     * 改变沉浸式状态栏颜色
     *
     * @param systemBarColor 状态栏颜色
     */
    public void setContentView(int layoutResID, int systemBarColor) {

        // Here systemBarColor is a resolved color value that shadows the field holding the
        // resource id. Scaling is applied to the inflated view before any wrapping, so the
        // wrapper's inset padding is not scaled.
        View view = View.inflate(this, layoutResID, null);
        if (isRelayout()) {
            ViewScaler.scaleView(view, ScaledApplication.widthScale);
        }
        // Below KitKat the layout is installed as it is, with no translucent flag, tint or
        // wrapper.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Wrapping the layout lets the status bar and bottom insets go on as the wrapper's
            // padding, leaving the inflated layout's own padding untouched.
            LinearLayout linearLayout = new LinearLayout(getApplicationContext());
            linearLayout.addView(view);

            // The status bar is made translucent before the tinter is created. Content would then
            // start underneath the bar, and the top inset padding taken from the tinter's config
            // below pushes it back down.
            setTranslucentStatus(true);
            StatusBarTinter tinter = new StatusBarTinter(this);
            tinter.setTintEnabled(true);
            tinter.setTintColor(systemBarColor);
            StatusBarTinter.Config config = tinter.getConfig();

            linearLayout.setPadding(0, config.getTopInset(true), 0, config.getBottomInset());
            // Passing the wrapper still goes through setContentView(View), so ButterKnife binds
            // and the hooks run, and the header views are found inside the wrapped child.
            setContentView(linearLayout);
        } else {
            setContentView(view);
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Pages are keyed by the concrete subclass's simple name, and onPause ends the page under
        // that same name, so each start has a matching end.
        MobclickAgent.onPageStart(getClass().getSimpleName());
        MobclickAgent.onResume(this);

    }

    @Override
    @CallSuper
    protected void onPause() {
        // @CallSuper requires overriding subclasses to call this, which keeps the analytics page
        // end paired with the start in onResume.
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }

    public void setRed() {
        if (commonRightImageRed != null) {
            commonRightImageRed.setVisibility(View.VISIBLE);
        }
    }

    public void setRedGone() {
        if (commonRightImageRed != null) {
            commonRightImageRed.setVisibility(View.GONE);
        }
    }

    public void setCommonVis() {
        if (commonLLay != null) {
            commonLLay.setVisibility(View.VISIBLE);
        }
    }

    public void setCommonGone() {
        if (commonLLay != null) {
            commonLLay.setVisibility(View.GONE);
        }
    }

    /**
     * A title that EmptyUtils reports as empty is ignored. The current text and visibility stay as
     * they are, so this method cannot clear a title.
     */
    public void setCommonTitle(@Nullable String title) {
        if (!EmptyUtils.isEmpty(title)) {
            if (commonTitle != null) {
                commonTitle.setVisibility(View.VISIBLE);
                commonTitle.setText(title);
            }
        }
    }

    /**
     * Unlike the two-argument overload, an empty text still shows the text view, set to an empty
     * string, which clears any earlier label. A resid of 0 leaves the image unchanged.
     */
    public void setCommonLeft(int resid, String text, View.OnClickListener onClickListener) {
        if (commonLeftLLay != null) {
            commonLeftLLay.setVisibility(View.VISIBLE);
        }
        if (resid != 0 && commonLeftImage != null) {
            commonLeftImage.setVisibility(View.VISIBLE);
            commonLeftImage.setImageResource(resid);

        }
        if (!EmptyUtils.isEmpty(text)) {
            if (commonLeftText != null) {
                commonLeftText.setVisibility(View.VISIBLE);
                commonLeftText.setText(text);
            }
        } else {
            if (commonLeftText != null) {
                commonLeftText.setVisibility(View.VISIBLE);
                commonLeftText.setText("");
            }
        }

        // The listener goes on the whole left container rather than on the image or the text, so a
        // tap on either one reaches it.
        if (!EmptyUtils.isEmpty(onClickListener) && commonLeftLLay != null) {
            commonLeftLLay.setOnClickListener(onClickListener);
        }

    }

    public void setCommonLeft(int resid, View.OnClickListener onClickListener) {
        if (commonLeftLLay != null) {
            commonLeftLLay.setVisibility(View.VISIBLE);
        }
        if (resid != 0 && commonLeftImage != null) {
            commonLeftImage.setVisibility(View.VISIBLE);
            commonLeftImage.setImageResource(resid);

        }
        if (!EmptyUtils.isEmpty(onClickListener) && commonLeftLLay != null) {
            commonLeftLLay.setOnClickListener(onClickListener);
        }
    }

    /**
     * Applies a raw View visibility constant, such as View.GONE or View.VISIBLE, to the left
     * container only. The image and text inside keep their own visibility.
     */
    public void setCommonLeftVisibleGone(int visibility) {
        if (commonLeftLLay != null) {
            commonLeftLLay.setVisibility(visibility);
        }
    }

    public void setEnableTrue() {
        if (commonRightTextLLay1 != null) {
            commonRightTextLLay1.setEnabled(true);
        }
    }

    public void setEnableFalse() {
        if (commonRightTextLLay1 != null) {
            commonRightTextLLay1.setEnabled(false);
        }
    }

    /**
     * Toggles both the enabled and clickable states, on the first right image container and on its
     * image view.
     */
    public void setCommonRightImagelLayEnableTrue() {

        if (commonRightImageLLay1 != null) {
            commonRightImageLLay1.setEnabled(true);
            commonRightImageLLay1.setClickable(true);
        }
        if (commonRightImage1 != null) {
            commonRightImage1.setEnabled(true);
            commonRightImage1.setClickable(true);
        }

    }

    public void setCommonRightImagelLayEnableFalse() {
        if (commonRightImageLLay1 != null) {
            commonRightImageLLay1.setEnabled(false);
            commonRightImageLLay1.setClickable(false);
        }
        if (commonRightImage1 != null) {
            commonRightImage1.setEnabled(false);
            commonRightImage1.setClickable(false);
        }

    }

    public void setCommonRight1Gone() {
        if (commonRightImageLLay1 != null) {
            commonRightImageLLay1.setVisibility(View.GONE);
        }
    }

    public void setCommonRightTextGone() {
        if (commonRightTextLLay1 != null) {
            commonRightTextLLay1.setVisibility(View.GONE);
        }
    }

    public void setCommonRight2Gone() {
        if (commonRightImageLLay2 != null) {
            commonRightImageLLay2.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the right text slot and the search slot and uses only the second image slot. The
     * second image container becomes visible only when a listener is given, so passing just a
     * resid sets the image without changing the container's visibility.
     */
    public void setCommonRight(int resid, View.OnClickListener onClickListener) {
        if (commonRightTextLLay1 != null) {
            commonRightTextLLay1.setVisibility(View.GONE);
        }

        if (commonRightSearch != null) {
            commonRightSearch.setVisibility(View.GONE);
        }
        if (resid != 0 && commonRightImage2 != null) {
            commonRightImage2.setVisibility(View.VISIBLE);
            commonRightImage2.setImageResource(resid);

        }
        if (!EmptyUtils.isEmpty(onClickListener) && commonRightImageLLay2 != null) {
            commonRightImageLLay2.setVisibility(View.VISIBLE);
            commonRightImageLLay2.setOnClickListener(onClickListener);
        }
    }

    /**
     * When a listener is given, it is attached to the outer right container commonRightLl rather
     * than to an image container. The second image container's listener is set to null, and the
     * first image container is hidden.
     */
    public void setCommonRight(String text, int resid, View.OnClickListener onClickListener) {

        if (commonRightSearch != null) {
            commonRightSearch.setVisibility(View.GONE);
        }
        if (resid != 0 && commonRightImage2 != null) {
            commonRightImage2.setVisibility(View.VISIBLE);
            commonRightImage2.setImageResource(resid);

        }

        if (!EmptyUtils.isEmpty(onClickListener)) {
            if (commonRightImageLLay2 != null) {
                commonRightImageLLay2.setVisibility(View.VISIBLE);
                commonRightImageLLay2.setOnClickListener(null);
            }
            if (commonRightImageLLay1 != null) {
                commonRightImageLLay1.setVisibility(View.GONE);
            }
            if (commonRightLl != null) {
                commonRightLl.setOnClickListener(onClickListener);
            }


        }

        // The text slot is shown only for non-empty text. With empty text, its earlier visibility
        // and content remain.
        if (!EmptyUtils.isEmpty(text)) {
            if (commonRightTextLLay1 != null) {
                commonRightTextLLay1.setVisibility(View.VISIBLE);
            }
            if (commonRightText1 != null) {
                commonRightText1.setText(text);
            }
        }

    }

    /**
     * Text is set even without a listener, but the text container is made visible only when a
     * listener is passed. A call with text and no listener leaves the text's visibility as it was.
     */
    public void setCommonRight(String text, View.OnClickListener onClickListener) {
        if (commonRightSearch != null) {
            commonRightSearch.setVisibility(View.GONE);
        }

        if (!EmptyUtils.isEmpty(text)) {
            if (commonRightText1 != null) {
                commonRightText1.setText(text);
            }
        }

        if (!EmptyUtils.isEmpty(onClickListener)) {
            if (commonRightTextLLay1 != null) {
                commonRightTextLLay1.setVisibility(View.VISIBLE);
                commonRightTextLLay1.setOnClickListener(onClickListener);
            }
        }
    }

    /**
     * Sets images without changing the image views' own visibility. Each image container is shown
     * only when its listener is present, and a slot without a listener keeps its previous
     * visibility and listener.
     */
    public void setCommonRight(int resid1, int resid2, View.OnClickListener onClickListener1, View.OnClickListener onClickListener2) {
        if (commonRightSearch != null) {
            commonRightSearch.setVisibility(View.GONE);
        }
        if (resid1 != 0 && commonRightImage1 != null) {
            commonRightImage1.setImageResource(resid1);
        }

        if (!EmptyUtils.isEmpty(onClickListener1)) {
            if (commonRightImageLLay1 != null) {

                commonRightImageLLay1.setVisibility(View.VISIBLE);
                commonRightImageLLay1.setOnClickListener(onClickListener1);
            }

        }

        if (resid2 != 0 && commonRightImage2 != null) {
            commonRightImage2.setImageResource(resid2);
        }

        if (!EmptyUtils.isEmpty(onClickListener2)) {
            if (commonRightImageLLay2 != null) {
                commonRightImageLLay2.setVisibility(View.VISIBLE);
                commonRightImageLLay2.setOnClickListener(onClickListener2);
            }

        }
    }

    /**
     * Resets the whole right side. It clears the outer container's listener, hides the text slot
     * and decides the visibility of both images and of search from the arguments alone. For
     * example, a resid1 of 0 with a non-empty second listener and no third listener hides image
     * one, shows container two with its listener and hides search.
     */
    public void setCommonRight(int resid1, int resid2, View.OnClickListener onClickListener1,
                               View.OnClickListener onClickListener2, View.OnClickListener onClickListener3) {

        if (commonRightLl != null) {
            commonRightLl.setOnClickListener(null);
        }

        if (commonRightTextLLay1 != null) {
            commonRightTextLLay1.setVisibility(View.GONE);
        }


        if (commonRightSearch != null) {
            commonRightSearch.setVisibility(View.GONE);
        }
        // A zero resid hides the image view here. The other overloads leave the image untouched
        // when resid is 0.
        if (resid1 != 0) {
            if (commonRightImage1 != null) {
                commonRightImage1.setVisibility(View.VISIBLE);
                commonRightImage1.setImageResource(resid1);
            }

        } else {
            if (commonRightImage1 != null) {
                commonRightImage1.setVisibility(View.GONE);
            }

        }
        // Container one is only ever made visible here. Without a listener it keeps its earlier
        // visibility, even if its image was just hidden.
        if (!EmptyUtils.isEmpty(onClickListener1)) {
            if (commonRightImageLLay1 != null) {
                commonRightImageLLay1.setVisibility(View.VISIBLE);
                commonRightImageLLay1.setOnClickListener(onClickListener1);
            }
        }

        if (resid2 != 0) {
            if (commonRightImage2 != null) {
                commonRightImage2.setVisibility(View.VISIBLE);
                commonRightImage2.setImageResource(resid2);
            }

        } else {
            if (commonRightImage2 != null) {
                commonRightImage2.setVisibility(View.GONE);
            }

        }

        if (!EmptyUtils.isEmpty(onClickListener2)) {
            if (commonRightImageLLay2 != null) {
                commonRightImageLLay2.setVisibility(View.VISIBLE);
                commonRightImageLLay2.setOnClickListener(onClickListener2);
            }

        }

        // Search visibility is decided by the third listener alone: present means shown with that
        // listener, absent means hidden.
        if (!EmptyUtils.isEmpty(onClickListener3)) {
            if (commonRightSearch != null) {
                commonRightSearch.setVisibility(View.VISIBLE);
                commonRightSearch.setOnClickListener(onClickListener3);
            }
        } else {
            if (commonRightSearch != null) {
                commonRightSearch.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Affects only the second image container. The first one is toggled by
     * setCommonRightImagelLayEnableTrue and setCommonRightImagelLayEnableFalse.
     */
    public void setCommonRightEnable(boolean enable) {
        if (enable) {
            if (commonRightImageLLay2 != null) {
                commonRightImageLLay2.setEnabled(true);
            }
        } else {
            if (commonRightImageLLay2 != null) {
                commonRightImageLLay2.setEnabled(false);
            }
        }
    }

    /**
     * Leaves the text slot as the only right-hand content by hiding both image containers. The
     * listener goes on commonRightLl, and a null listener leaves any listener already set there in
     * place.
     */
    public void setCommonRightOneString(String text, View.OnClickListener onClickListener) {
        if (commonRightSearch != null) {
            commonRightSearch.setVisibility(View.GONE);
        }

        if (!EmptyUtils.isEmpty(text)) {
            if (commonRightTextLLay1 != null) {
                commonRightTextLLay1.setVisibility(View.VISIBLE);
            }
            if (commonRightText1 != null) {
                commonRightText1.setText(text);
            }
        }
        if (commonRightImageLLay2 != null) {
            commonRightImageLLay2.setVisibility(View.GONE);
        }

        if (commonRightImageLLay1 != null) {
            commonRightImageLLay1.setVisibility(View.GONE);
        }

        // Checked with a plain null test, where the other overloads use EmptyUtils.isEmpty.
        if (onClickListener != null) {
            if (commonRightLl != null) {
                commonRightLl.setOnClickListener(onClickListener);
            }

        }
    }

    /**
     * Same visibility changes as the two-argument form, but commonRightLl's listener is not
     * touched.
     */
    public void setCommonRightOneString(String text) {
        if (commonRightSearch != null) {
            commonRightSearch.setVisibility(View.GONE);
        }

        if (!EmptyUtils.isEmpty(text)) {
            if (commonRightTextLLay1 != null) {
                commonRightTextLLay1.setVisibility(View.VISIBLE);
            }
            if (commonRightText1 != null) {
                commonRightText1.setText(text);
            }
        }
        if (commonRightImageLLay2 != null) {
            commonRightImageLLay2.setVisibility(View.GONE);
        }

        if (commonRightImageLLay1 != null) {
            commonRightImageLLay1.setVisibility(View.GONE);
        }

    }

    /**
     * A value of 0 is ignored entirely. Otherwise the label shows the number followed by the year
     * suffix, so 2020 becomes "2020年". The shared AppConfig.currentYear is updated and a
     * YearChangedEvent is posted only when the value differs, so setting the same year twice posts
     * once.
     */
    public void setRightYear(int currentYear){
        if (currentYear!=0){
            if (commonRightText1!=null){
                commonRightText1.setText(currentYear+"年");
            }
            if (AppConfig.currentYear!=currentYear){
                AppConfig.currentYear=currentYear;
                EventBus.getDefault().post(new YearChangedEvent());
            }
        }
    }


    /**
     * 将结果递归分发给当前可见的 Fragment 及其子 Fragment
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Dispatch starts only at fragments that are visible at the top level. A null or empty
        // fragment list ends it at once.
        FragmentManager manager = getSupportFragmentManager();
        List<Fragment> fragments = manager.getFragments();

        if (fragments == null || fragments.size() == 0) {
            return;
        }
        for (Fragment fragment : fragments) {
            if (fragment != null && fragment.isVisible()) {
                handleResult(fragment, requestCode, resultCode, data);
            }
        }
    }


    /**
     * Walks depth first. Each fragment receives the code masked to its low 16 bits, so 0x00020007
     * arrives as 7. The unmasked code is passed down, and every level masks it the same way.
     */
    private void handleResult(Fragment frag, int requestCode, int resultCode, Intent data) {
        // only the lower 16 bits carry the fragment's own request code
        frag.onActivityResult(requestCode & 0xFFFF, resultCode, data);
        // Child fragments are entered without a visibility check, so every nested child of a
        // visible fragment receives the result.
        List<Fragment> frags = frag.getChildFragmentManager().getFragments();
        if (frags != null) {
            for (Fragment fragment : frags) {
                if (fragment != null) {
                    handleResult(fragment, requestCode, resultCode, data);
                }
            }
        }
    }



    /**
     * 返回第一个可见的 Fragment，没有则返回 null
     */
    public Fragment getCurrentFragment() {
        // Searches in the fragment manager's list order, so if several fragments are visible, the
        // one earliest in that list is returned.
        FragmentManager manager = getSupportFragmentManager();
        List<Fragment> fragments = manager.getFragments();
        if (fragments == null || fragments.size() == 0) {
            return null;
        }
        for (Fragment fragment : fragments) {
            if (fragment != null && fragment.isVisible()) {
                return fragment;
            }
        }
        return null;
    }

    /**
     * 顶部需显示颜色时用此方法指定状态栏颜色
     */
    protected void setSystemBarResource(int systemBarResourceId) {
        // Stores a color resource id, which setContentView(int) resolves later. Calling this after
        // the content view is installed changes nothing on screen.
        this.systemBarColor = systemBarResourceId;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        // Sets or clears only the translucent-status bit and leaves the other window flags intact.
        // setAttributes pushes the edited params back to the window.
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /**
     * Subclasses return true to have inflated layouts scaled by ScaledApplication.widthScale
     * before they are installed.
     */
    protected boolean isRelayout() {
        return false;
    }




    /**
     * The first call fixes the dialog's cancelability and spinner style. Later calls only update
     * the message and show the dialog if it is hidden, and a null or empty title falls back to the
     * default wait message.
     */
    public void showProgressBar(String title, boolean cancel) {
        if (progressDialog == null) {
            progressDialog = new CircularProgressDialog(BaseActivity.this, R.style.progress_dialog_style);
            progressDialog.setCancelable(cancel);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        }
        if (!TextUtils.isEmpty(title))
            progressDialog.setMessage(title);
        else
            progressDialog.setMessage("请稍候");
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    /**
     * Does nothing when no dialog has been created or the dialog is already hidden. The dialog
     * object is kept, so the next showProgressBar reuses it.
     */
    public void dismissProgressBar() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

}
