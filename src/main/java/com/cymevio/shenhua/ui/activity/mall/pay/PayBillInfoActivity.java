/*
 * Collects invoice details: two radio buttons choose between an individual invoice and a company
 * invoice that needs a title typed into mBillTitle. Checked-state changes arrive through throttled
 * Rx streams and show or hide the title row. save validates the input, puts a bill_title extra
 * into the result and finishes, so callers launch this screen with start and read the extra in
 * onActivityResult.
 */
package com.cymevio.shenhua.ui.activity.mall.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import butterknife.Bind;
import butterknife.OnClick;

import com.cymevio.shenhua.R;
import com.cymevio.shenhua.ui.common.BaseActivity;
import com.cymevio.shenhua.ui.util.utils.ToastUtils;

import java.util.concurrent.TimeUnit;

public class PayBillInfoActivity extends BaseActivity {
    private InputMethodManager inputMethodManager;
    @Bind({R.id.activity_bill_company})
    RadioButton mBillCompany;
    @Bind({R.id.activity_bill_single})
    RadioButton mBillSingle;
    @Bind({R.id.activity_bill_title})
    EditText mBillTitle;
    @Bind({R.id.title_layout})
    LinearLayout mTitleLayout;
    @Bind({R.id.line})
    View mTitleLine;

    /**
     * Blocks only one case: company checked with a title that is blank after trimming shows a
     * toast and keeps the screen open. Otherwise it returns and finishes; for example, company
     * checked with a title of "  Acme  " yields bill_title "Acme".
     */
    @OnClick({R.id.save})
    void save() {
        if (!this.mBillCompany.isChecked() || !TextUtils.isEmpty(this.mBillTitle.getText().toString().trim())) {
            returnBillInfo();
            finish();
            return;
        }
        ToastUtils.showLargeToast(getApplicationContext(), getString(R.string.bill_no_input_tips), 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_bill_info);
        // This may be null; hideBillTitle checks it before hiding the keyboard.
        this.inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
    }

    @Override
    protected void initWidget() {
    }

    @Override
    protected void setWidgetState() {
        // throttleFirst lets only the first change in each 500 ms window through, so further
        // changes inside that window reach neither handler.
        com.jakewharton.rxbinding.widget.RxCompoundButton.checkedChanges(this.mBillSingle).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(PayBillInfoBooleanCallback.create(this));
        com.jakewharton.rxbinding.widget.RxCompoundButton.checkedChanges(this.mBillCompany).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(PayBillInfoAccessBooleanCallback.create(this));
    }

    /**
     * Each handler unchecks the other button, so only one choice stays checked. INVISIBLE keeps the
     * title row's space in the layout.
     */
    final void hideBillTitle(Boolean aBoolean) {
        if (aBoolean.booleanValue()) {
            this.mTitleLine.setVisibility(View.INVISIBLE);
            this.mBillCompany.setChecked(false);
            this.mTitleLayout.setVisibility(View.INVISIBLE);
            if (this.inputMethodManager != null) {
                // Any view attached to this window can supply the token used to hide the keyboard.
                this.inputMethodManager.hideSoftInputFromWindow(this.mBillSingle.getWindowToken(), 0);
            }
        }
    }

    /**
     * Acts only on a true value: it unchecks mBillSingle and makes the title row and its line
     * visible again; a false value changes nothing.
     */
    void showBillTitle(Boolean aBoolean) {
        if (aBoolean.booleanValue()) {
            this.mBillSingle.setChecked(false);
            this.mTitleLayout.setVisibility(View.VISIBLE);
            this.mTitleLine.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initHeader() {
        setCommonLeft(R.drawable.home_navigation_back, PayBillInfoClickListener.create(this));
        setCommonTitle(" \u2022 \u53d1\u7968\u4fe1\u606f");
    }

    void onCloseClick(View v) {
        finish();
    }

    /**
     * The requestCode is returned to the caller's onActivityResult, together with the bill_title
     * extra when save succeeds.
     */
    public static void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, PayBillInfoActivity.class), requestCode);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Any state other than company checked, including neither button checked, returns
     * "single_bill". Under company, the title is added only when it is non-empty, which save has
     * already ensured.
     */
    private void returnBillInfo() {
        Intent data = new Intent();
        if (this.mBillCompany.isChecked()) {
            String billTitle = this.mBillTitle.getText().toString().trim();
            if (!TextUtils.isEmpty(billTitle)) {
                data.putExtra("bill_title", billTitle);
            }
        } else {
            data.putExtra("bill_title", "single_bill");
        }
        // Leaving through back never reaches this line, so the caller gets RESULT_CANCELED with
        // no data.
        setResult(RESULT_OK, data);
    }

    /**
     * Static bridges that let other classes in the package reach these package-private handlers,
     * given an explicit activity.
     */
    static void callCloseClick(PayBillInfoActivity activity, View view) {
        activity.onCloseClick(view);
    }

    static void callShowBillTitle(PayBillInfoActivity activity, Boolean aBoolean) {
        activity.showBillTitle(aBoolean);
    }
}
