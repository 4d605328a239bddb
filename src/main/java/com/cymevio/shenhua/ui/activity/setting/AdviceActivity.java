/*
 * Feedback screen where the user types text, a counter shows how many of 100 characters remain,
 * and the send button posts the text to the auxiliary service. initWidget calls ButterKnife.bind,
 * so the layout from setContentView has to be in place before it attaches the watcher and click
 * listener. Clicks and Rx callbacks come back through small forwarding classes
 * (FinishClickListener, SendClickListener, SubmitSuccessAction, SubmitErrorAction) to onBackClick,
 * submitFeedback and the two result handlers. A touch outside a focused EditText hides the soft
 * keyboard.
 */
package com.cymevio.shenhua.ui.activity.setting;

import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cymevio.shenhua.R;
import com.cymevio.shenhua.entity.BaseEntity;
import com.cymevio.shenhua.net.RetrofitClient;
import com.cymevio.shenhua.ui.common.BaseActivity;
import com.cymevio.shenhua.util.EmptyUtils;
import com.cymevio.shenhua.util.ToastUtil;

import java.util.HashMap;

/**
 * 意见反馈界面
 */
public class AdviceActivity extends BaseActivity {

    @Bind(R.id.activity_advice_advice)
    EditText etAdvice;

    @Bind(R.id.activity_advice_count)
    TextView tvCount;

    @Bind(R.id.activity_advice_send)
    Button btSend;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advice);
    }

    @Override
    protected void initHeader() {
        setCommonTitle(" • 意见反馈");
        // The back arrow has no label; its click goes through FinishClickListener to onBackClick,
        // which closes the screen.
        setCommonLeft(R.drawable.home_navigation_back, "", FinishClickListener.create(this));
    }

    final void onBackClick(View v) {
        this.finish();
    }

    @Override
    protected void initWidget() {
        ButterKnife.bind(this);
        etAdvice.addTextChangedListener(new CharLimitWatcher(100, tvCount));
        final View.OnClickListener sendClick = SendClickListener.create(this);
        btSend.setOnClickListener(sendClick);
    }

    /**
     * The untrimmed text is sent as "content", but the request starts only when the trimmed text
     * is non-empty, so input of only spaces gets a toast and no request.
     */
    void submitFeedback(View v) {
        HashMap<String, String> map = new HashMap<>();
        map.put("content", etAdvice.getText().toString());
        if (!EmptyUtils.isEmpty(etAdvice.getText().toString().trim())) {
            showProgressBar("提交中", true);
            // The request runs on the io scheduler and its result arrives on the main thread, and
            // bindToLifecycle ties the subscription to this activity; the progress dialog opened
            // above is closed in handleSubmitResult or handleSubmitError.
            RetrofitClient.getInstance().getAuxService().sendFeedBack(map).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).compose(bindToLifecycle())
                    .subscribe(SubmitSuccessAction.create(this), SubmitErrorAction.create(this));
        } else {
            ToastUtil.showToast("反馈内容不能为空");
        }
    }

    @Override
    protected void setWidgetState() {

    }


    /**
     * Refreshes the remaining-character label on every text change; maxLength only drives the
     * label text and does not itself block typing.
     */
    class CharLimitWatcher implements TextWatcher {
        private int maxLength;
        private TextView countView;

        public CharLimitWatcher(int maxLength, TextView countView) {
            this.maxLength = maxLength;
            this.countView = countView;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // count is the number of characters inserted by this change, so the hint is also set
            // again on every change that only deletes text.
            if (count == 0) {
                etAdvice.setHint("请输入您的意见反馈，我们将会尽快处理!");
            }
            // With maxLength 100, 95 characters show 5 remaining and exactly 100 show 0; 101 or
            // more switch to the "cannot type more" text.
            if (maxLength >= s.length()) {
                countView.setText("剩余" + (maxLength - s.length()) + "字");
            } else {
                countView.setText("不能再输入");
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * errCode 0 means success, so the screen shows a toast and closes; any other code keeps the
     * screen open with the server's message so the user can send again.
     */
    void handleSubmitResult(BaseEntity entity) {
        dismissProgressBar();
        if (entity.errCode == 0) {
            ToastUtil.showToast("提交成功");
            finish();
        } else {
            ToastUtil.showToast(entity.message);
        }
    }

    void handleSubmitError(Throwable throwable) {
        dismissProgressBar();
        ToastUtil.showToast("网络错误");
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The check runs only on ACTION_DOWN, so it happens once per gesture, and the event is
        // always passed to super so the touched view still gets it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isTouchOutsideEditText(v, ev)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returns true only when the focused view is an EditText and the touch lies outside its window
     * bounds, with the edges counted as outside; for a field at left 20 and width 300, x = 320
     * counts as outside.
     */
    private boolean isTouchOutsideEditText(View v, MotionEvent ev) {
        if (v != null && (v instanceof EditText)) {
            int[] location = {0, 0};
            v.getLocationInWindow(location);
            int left = location[0], top = location[1], bottom = top + v.getHeight(), right = left + v.getWidth();
            if (ev.getX() > left && ev.getX() < right && ev.getY() > top && ev.getY() < bottom) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    private void hideKeyboard(IBinder token) {
        // A null window token leaves no window to hide the keyboard from, so nothing is done.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
