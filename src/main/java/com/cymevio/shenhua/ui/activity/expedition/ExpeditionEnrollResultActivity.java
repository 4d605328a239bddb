/*
 * Shows the user's enrollment result for one expedition. start passes the expedition id and an
 * attention text as string extras. onCreate binds the views, requests the result with the user's
 * token, and on the main thread hands a response to showResult or a failure to showLoadError. The
 * result panel rlResult is hidden when details are shown and made visible for queued, rejected or
 * failed loads.
 */
package com.cymevio.shenhua.ui.activity.expedition;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cymevio.shenhua.R;
import com.cymevio.shenhua.entity.expedition.ExpeditionEnrollResultEntity;
import com.cymevio.shenhua.net.RetrofitClient;
import com.cymevio.shenhua.ui.common.BaseActivity;
import com.cymevio.shenhua.util.UserManager2;

public class ExpeditionEnrollResultActivity extends BaseActivity {


    @Bind(R.id.tv_enroll_id)
    TextView tvEnrollId;
    @Bind(R.id.tv_input_nick_name)
    TextView tvInputNickName;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.rl_name)
    RelativeLayout rlName;
    @Bind(R.id.tv_card)
    TextView tvCard;
    @Bind(R.id.rl_card)
    RelativeLayout rlCard;
    @Bind(R.id.tv_phone_num)
    TextView tvPhoneNum;
    @Bind(R.id.rl_phone)
    RelativeLayout rlPhone;
    @Bind(R.id.ll_input)
    LinearLayout llInput;
    @Bind(R.id.tv_attention_content)
    TextView tvAttentionContent;
    @Bind(R.id.tv_result)
    TextView tvResult;
    @Bind(R.id.rl_result)
    RelativeLayout rlResult;

    /**
     * onCreate reads both extras back under these same keys.
     */
    public static void start(Context context, String expeditionId, String attention) {
        final Intent intent = new Intent(context, ExpeditionEnrollResultActivity.class);
        intent.putExtra("expedition_id", expeditionId);
        intent.putExtra("attention",attention);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expedition_enroll_result);
        ButterKnife.bind(this);
        final String expeditionId = getIntent().getStringExtra("expedition_id");
        final String attention = getIntent().getStringExtra("attention");
        // bindToLifecycle drops the response if the activity ends before it arrives; the attention
        // text is captured so showResult can display it.
        RetrofitClient.getInstance().getExpeditionService().getUserExpeditionEnrollResult(UserManager2.getInstance().getToken(), expeditionId)
                .compose(bindToLifecycle())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response -> showResult(attention, response), this::showLoadError);

    }

    /**
     * There are four cases: success with a tag fills in the details; failure with a tag shows the
     * queue or failure panel; a null tag leaves the screen untouched in either case.
     */
    final void showResult(String attention,ExpeditionEnrollResultEntity response) {
        if (response.success) {
            if (response.tag != null) {
                rlResult.setVisibility(View.GONE);
                final ExpeditionEnrollResultEntity.TagBean tagBean = response.tag;
                tvEnrollId.setText(String.valueOf(tagBean.viewId));
                // The nickname comes from the locally stored user, not from the response.
                tvInputNickName.setText(UserManager2.getInstance().getNickName());
                tvName.setText(tagBean.userName);
                tvCard.setText(tagBean.userIdcard);
                tvPhoneNum.setText(tagBean.userPhone);
                tvAttentionContent.setText(attention);
            }
        } else {
            if (response.tag != null) {
                // Error code 20260 shows the queue icon above a fixed text; any other code shows
                // the failure icon with the server's message.
                if (response.errCode == 20260) { //正在排队
                    rlResult.setVisibility(View.VISIBLE);
                    final Drawable drawable = getResources().getDrawable(R.drawable.enroll_queue);
                    // The drawable goes in the top slot, above the text, at its intrinsic size.
                    tvResult.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                    tvResult.setText("正在排队中...");
                } else {
                    rlResult.setVisibility(View.VISIBLE);
                    final Drawable drawable = getResources().getDrawable(R.drawable.enroll_result_fail);
                    tvResult.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                    tvResult.setText(response.message);
                }
            }
        }
    }

    static void onError(Throwable throwable){

    }

    /**
     * A failed request lands here: the empty onError runs first, then the failure panel shows
     * 加载失败.
     */
    private void showLoadError(Throwable throwable) {
        onError(throwable);
        rlResult.setVisibility(View.VISIBLE);
        final Drawable drawable = getResources().getDrawable(R.drawable.enroll_result_fail);
        tvResult.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        tvResult.setText("加载失败");
    }


    @Override
    protected void initHeader() {
        setCommonTitle(" • 报名结果");
        setCommonLeft(R.drawable.home_navigation_back, "", this::onBackClick);
    }

    @Override
    protected void initWidget() {

    }

    @Override
    protected void setWidgetState() {

    }

    final void onBackClick(View view) {
        finish();
    }
}
