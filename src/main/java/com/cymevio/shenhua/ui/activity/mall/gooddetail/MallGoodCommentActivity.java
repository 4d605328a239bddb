/*
 * Shows comments for one goods item across five pages in a ViewPager, with two radio-button rows
 * that stay in step with the pager and a thin indicator that slides under the selected entry.
 * initWidget reads the item id from the launching Intent, builds one MallGoodCommentFragment per
 * comment type 1 to 5, and starts five count requests whose zipped results fill the text row.
 * selectTabById, selectTextById and the page listener each set currentPosition before calling
 * updateIndicator, because the indicator offset is computed from it.
 */
package com.cymevio.shenhua.ui.activity.mall.gooddetail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding.widget.RxRadioGroup;
import com.cymevio.shenhua.R;
import com.cymevio.shenhua.entity.mall.comment.GoodCommentNumber;
import com.cymevio.shenhua.net.RetrofitClient;
import com.cymevio.shenhua.ui.adapter.mall.gooddetail.CommonFragmentPagerAdapter;
import com.cymevio.shenhua.ui.common.BaseActivity;
import com.cymevio.shenhua.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class MallGoodCommentActivity extends BaseActivity {

    /**
     * These fields are filled by the MallGoodCommentActivity$$ViewBinder bind method and cleared
     * by its unbind.
     */
    @Bind(R.id.activity_mall_good_comment_tab_rg)
    RadioGroup mTabRadioGroup;
    @Bind(R.id.activity_mall_good_comment_text_rg)
    RadioGroup mTextRadioGroup;
    /**
     * The five buttons of this row map to pages 0 to 4 in declared order, mAllComment through
     * mImageComment; the text-row buttons below follow the same order.
     */
    @Bind(R.id.comment_all)
    RadioButton mAllComment;
    @Bind(R.id.comment_good)
    RadioButton mGoodComment;
    @Bind(R.id.comment_neutual)
    RadioButton mNeuComment;
    @Bind(R.id.comment_bad)
    RadioButton mBadComment;
    @Bind(R.id.comment_image)
    RadioButton mImageComment;
    @Bind(R.id.comment_all_text)
    RadioButton mAllTextComment;
    @Bind(R.id.comment_good_text)
    RadioButton mGoodTextComment;
    @Bind(R.id.comment_neutual_text)
    RadioButton mNeuTextComment;
    @Bind(R.id.comment_bad_text)
    RadioButton mBadTextComment;
    @Bind(R.id.comment_image_text)
    RadioButton mImageTextComment;
    @Bind(R.id.activity_mall_good_comment_pager)
    ViewPager mCommentPager;
    /**
     * The indicator is moved only by changing the left margin in its layout params.
     */
    @Bind(R.id.indicator)
    TextView mIndicator;

    /**
     * Created once in initWidget, one fifth of the screen wide and 2 dp high; updateIndicator
     * changes and reapplies this same instance.
     */
    LinearLayout.LayoutParams indicatorParams;
    List<Fragment> fragments;
    /**
     * Index of the selected page, 0 to 4; updateIndicator multiplies it by the indicator's
     * measured width to get the left margin.
     */
    int currentPosition;
    int screenWidth;

    /**
     * Sent as a decimal string to every count request and as a long to each page fragment.
     */
    long goodId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_mall_good_comment);
    }

    @Override
    protected void initHeader() {
        setCommonTitle(" • 商品评价");
        setCommonLeft(R.drawable.home_navigation_back, "", HeaderBackListener.create(this));
    }

    void onBackClicked(View view) {
        finish();
    }

    @Override
    protected void initWidget() {
        // Falls back to 0 when the Intent carries no "good_id" long extra, as happens when the
        // activity is not launched through start.
        goodId = getIntent().getLongExtra("good_id", 0);

        screenWidth = this.getResources().getDisplayMetrics().widthPixels;
        // Integer division: on a 1080-pixel-wide screen the indicator is 216 pixels wide, and
        // DensityUtils turns 2 dp into pixels for its height.
        indicatorParams = new LinearLayout.LayoutParams(screenWidth / 5, DensityUtils.dpToPx(this, 2.0F));

        fragments = new ArrayList<>();
        // Page order must match both button rows and the count list: type 1 is page 0, through
        // type 5 at page 4.
        fragments.add(MallGoodCommentFragment.newInstance(1, goodId));
        fragments.add(MallGoodCommentFragment.newInstance(2, goodId));
        fragments.add(MallGoodCommentFragment.newInstance(3, goodId));
        fragments.add(MallGoodCommentFragment.newInstance(4, goodId));
        fragments.add(MallGoodCommentFragment.newInstance(5, goodId));

        CommonFragmentPagerAdapter adapter = new CommonFragmentPagerAdapter(getSupportFragmentManager());
        adapter.addFragments(fragments);
        mCommentPager.setAdapter(adapter);

        // Counts are requested only once the pager and its adapter are in place.
        loadCommentCounts();
    }

    @Override
    protected void setWidgetState() {
        // RxRadioGroup emits the current checked id on subscribe as well as later changes;
        // throttleFirst passes the first one and drops any others arriving within the next 200 ms.
        RxRadioGroup.checkedChanges(mTabRadioGroup)
                .throttleFirst(200, TimeUnit.MILLISECONDS)
                .subscribe(TotalCountAction.create(this));

        RxRadioGroup.checkedChanges(mTextRadioGroup)
                .throttleFirst(200, TimeUnit.MILLISECONDS)
                .subscribe(PageCountAction.create(this));

        // Keeps the radio rows and indicator in step with swipes; only onPageSelected does any
        // work.
        mCommentPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Stored before updateIndicator, which reads it to place the indicator.
                currentPosition = position;
                switch (position) {
                    case 0:
                        updateIndicator(mAllComment, mAllTextComment);
                        break;
                    case 1:
                        updateIndicator(mGoodComment, mGoodTextComment);
                        break;
                    case 2:
                        updateIndicator(mNeuComment, mNeuTextComment);
                        break;
                    case 3:
                        updateIndicator(mBadComment, mBadTextComment);
                        break;
                    case 4:
                        updateIndicator(mImageComment, mImageTextComment);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Maps a checked top-row id to its page: sets currentPosition, checks the matching buttons in
     * both rows, moves the indicator, then turns the pager. An id that matches no case, such as -1
     * when nothing is checked, changes nothing.
     */
    final void selectTabById(Integer integer) {
        switch (integer) {
            case R.id.comment_all:
                currentPosition = 0;
                updateIndicator(mAllComment, mAllTextComment);
                // If this changes the page, onPageSelected runs as well and repeats the same
                // indicator update, with the same result.
                mCommentPager.setCurrentItem(0);
                break;
            case R.id.comment_good:
                currentPosition = 1;
                updateIndicator(mGoodComment, mGoodTextComment);
                mCommentPager.setCurrentItem(1);
                break;
            case R.id.comment_neutual:
                currentPosition = 2;
                updateIndicator(mNeuComment, mNeuTextComment);
                mCommentPager.setCurrentItem(2);
                break;
            case R.id.comment_bad:
                currentPosition = 3;
                updateIndicator(mBadComment, mBadTextComment);
                mCommentPager.setCurrentItem(3);
                break;
            case R.id.comment_image:
                currentPosition = 4;
                updateIndicator(mImageComment, mImageTextComment);
                mCommentPager.setCurrentItem(4);
                break;
        }
    }

    /**
     * Uses the same mapping as selectTabById but keyed by text-row ids, so either row can drive
     * the pager.
     */
    void selectTextById(Integer integer) {
        switch (integer) {
            case R.id.comment_all_text:
                currentPosition = 0;
                updateIndicator(mAllComment, mAllTextComment);
                mCommentPager.setCurrentItem(0);
                break;
            case R.id.comment_good_text:
                currentPosition = 1;
                updateIndicator(mGoodComment, mGoodTextComment);
                mCommentPager.setCurrentItem(1);
                break;
            case R.id.comment_neutual_text:
                currentPosition = 2;
                updateIndicator(mNeuComment, mNeuTextComment);
                mCommentPager.setCurrentItem(2);
                break;
            case R.id.comment_bad_text:
                currentPosition = 3;
                updateIndicator(mBadComment, mBadTextComment);
                mCommentPager.setCurrentItem(3);
                break;
            case R.id.comment_image_text:
                currentPosition = 4;
                updateIndicator(mImageComment, mImageTextComment);
                mCommentPager.setCurrentItem(4);
                break;
        }
    }

    /**
     * Checks button1 before button; a null button skips everything, while a null button1 only
     * skips its own check. The margin is currentPosition times the indicator's measured width, so
     * position 3 with a 216-pixel indicator gives 648; before the indicator is measured its width
     * is 0, so the margin stays 0.
     */
    private void updateIndicator(RadioButton button, RadioButton button1) {
        if (null != button) {
            if (null != button1) button1.setChecked(true);
            button.setChecked(true);
            indicatorParams.setMargins(currentPosition * mIndicator.getMeasuredWidth(), 0, 0, 0);
            mIndicator.setLayoutParams(indicatorParams);
        }
    }

    /**
     * Launch helper that stores goodId under the "good_id" key, which initWidget reads back with
     * getLongExtra.
     */
    public static void start(Context context, long goodId) {
        Intent starter = new Intent(context, MallGoodCommentActivity.class);
        starter.putExtra("good_id", goodId);
        context.startActivity(starter);
    }


    /**
     * Runs five count requests, for types 1 to 5, on the io scheduler. zip waits for all five and
     * passes them in order to CommentNumbersCombiner, and the combined result reaches
     * CommentListAction on the main thread. A single failing request ends the whole zip with an
     * error sent to ActivityErrorAction, and bindToLifecycle ties the subscription to the
     * activity.
     */
    private void loadCommentCounts() {
        rx.Observable.zip(
                RetrofitClient.getInstance().getShopService().getCommentCounts(goodId + "", 1),
                RetrofitClient.getInstance().getShopService().getCommentCounts(goodId + "", 2),
                RetrofitClient.getInstance().getShopService().getCommentCounts(goodId + "", 3),
                RetrofitClient.getInstance().getShopService().getCommentCounts(goodId + "", 4),
                RetrofitClient.getInstance().getShopService().getCommentCounts(goodId + "", 5),
                CommentNumbersCombiner.getInstance()
        )
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(CommentListAction.create(this), ActivityErrorAction.create(this));
    }

    // Counts are only collected when all five requests succeeded; otherwise the list stays empty.
    static List buildCountList(GoodCommentNumber countAll, GoodCommentNumber countGood, GoodCommentNumber countNeutral
            , GoodCommentNumber countBad, GoodCommentNumber countImage) {
        List result = new ArrayList();
        // Any oper_code other than 1 yields an empty list rather than a partial one, so the list
        // holds either nothing or five counts lined up with the five pages.
        if (countAll.oper_code == 1 && countGood.oper_code == 1 && countNeutral.oper_code == 1 &&
                countBad.oper_code == 1 && countImage.oper_code == 1) {
            // data is read only after all five oper_code checks pass; the indexes 0 to 4 follow
            // page order.
            result.add(countAll.data.number);
            result.add(countGood.data.number);
            result.add(countNeutral.data.number);
            result.add(countBad.data.number);
            result.add(countImage.data.number);
        }
        return result;
    }

    void showCounts(List counts) {
        // A null or empty list, such as one built when any oper_code is not 1, leaves the old
        // labels in place; any other list is read at indexes 0 to 4.
        if (null != counts && counts.size() > 0) {
            // String.valueOf turns each count into text, so a null count shows as "null".
            mAllTextComment.setText(String.valueOf(counts.get(0)));
            mGoodTextComment.setText(String.valueOf(counts.get(1)));
            mNeuTextComment.setText(String.valueOf(counts.get(2)));
            mBadTextComment.setText(String.valueOf(counts.get(3)));
            mImageTextComment.setText(String.valueOf(counts.get(4)));
        }
    }

    /**
     * Clears all five text-row labels; the throwable is not inspected.
     */
    void showCountsError(Throwable throwable) {
        mAllTextComment.setText("");
        mGoodTextComment.setText("");
        mNeuTextComment.setText("");
        mBadTextComment.setText("");
        mImageTextComment.setText("");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy and nulls the bound view fields through the generated
        // binder's unbind.
        ButterKnife.unbind(this);
    }
}
