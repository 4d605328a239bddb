/*
 * Shows a swipeable preview of images and lets the user mark or unmark the one on screen in the
 * shared SelectedImages.imagePaths list, capped at nine entries. With the isPreviewSelect extra
 * the pager shows a copy of the current selection; otherwise it shows the single image named by
 * the path extra. currentPath follows the page in view, and every select toggle acts on it. The
 * confirm text shows the selection count and, when tapped, forwards the selection to a screen
 * picked by the intent_type extra.
 */
package com.cymevio.shenhua.ui.util.imageloader;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cymevio.shenhua.R;
import com.cymevio.shenhua.config.AppConfig;
import com.cymevio.shenhua.ui.activity.circle.InvitationDetailActivity;
import com.cymevio.shenhua.ui.activity.circle.IssueActivity;
import com.cymevio.shenhua.ui.activity.circle.NotificationReplyDetailActivity;
import com.cymevio.shenhua.ui.common.BaseActivity;
import com.cymevio.shenhua.ui.util.utils.BitmapUtils;
import com.cymevio.shenhua.ui.util.utils.SelectedImages;
import com.cymevio.shenhua.util.PrefUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片预览
 *
 */
public class PreviewActivity extends BaseActivity {
    private ImageView selectButton;
    private ViewPager viewPager;
    private LinearLayout backButton;
    private int[] screenSize;
    private PreviewViewPagerAdapter pagerAdapter;
    /**
     * Pages shown by the pager. They are filled once in initViews and do not change when the
     * selection changes, so unselecting an image keeps its page.
     */
    private List<String> pathList;
    private String currentPath;
    private TextView confirmText;
    private TextView countText;
    private boolean previewSelect;

    @Override
    protected void initHeader() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);

        // initViews has to run first because bindListeners uses the views and the adapter it
        // creates.
        initViews();
        bindListeners();
    }

    @Override
    protected void initWidget() {

    }

    @Override
    protected void setWidgetState() {

    }

    private void bindListeners() {
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps currentPath on the page in view, so the select button acts on the image
                // the user sees.
                currentPath = pagerAdapter.getPath(position);
                updateSelectState(true);
                // Position is zero-based, so the second of five pages shows " • 2/5".
                countText.setText(" • " + (position + 1) + "/" + pathList.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Sets the select icon for the first page, since the page listener is not invoked for the
        // page shown initially.
        updateSelectState(true);
        selectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateSelectState(false);
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        confirmText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Needs the caller to supply extras. An intent_type other than the three cases
                // below makes the tap do nothing.
                switch (getIntent().getExtras().getInt("intent_type")) {
                    case 2000:
                        Intent intent = new Intent(PreviewActivity.this, IssueActivity.class);
                        intent.putExtra("intent_type", 1001);
                        // The selection goes out as an Object array under selectPhoto, with
                        // intent_type 1001 for the receiving screen.
                        intent.putExtra("selectPhoto", SelectedImages.imagePaths.toArray()
                        );
                        startActivity(intent);
                        finish();
                        break;
                    case 2002:
                        Intent intent3 = new Intent(PreviewActivity.this,
                                NotificationReplyDetailActivity.class);
                        intent3.putExtra("intent_type", 1001);
                        // Only this route stores 1003 under the notification type preference
                        // before opening the reply screen.
                        PrefUtil.putPref(AppConfig.notificationTypePrefKey, 1003);
                        intent3.putExtra("selectPhoto", SelectedImages.imagePaths.toArray()
                        );
                        startActivity(intent3);
                        finish();
                        break;
                    case 2001:
                        // Sets the detail screen's static refresh flag before starting it.
                        InvitationDetailActivity.refreshFlag = "400";
                        Intent intent2 = new Intent(PreviewActivity.this, InvitationDetailActivity.class);
                        intent2.putExtra("intent_type", 1001);
                        intent2.putExtra("selectPhoto", SelectedImages.imagePaths.toArray()
                        );
                        startActivity(intent2);
                        finish();
                        break;
                }
            }
        });
    }

    private void initViews() {
        viewPager = (ViewPager) findViewById(R.id.preview_vp);
        backButton = (LinearLayout) findViewById(R.id.back_bt);
        selectButton = (ImageView) findViewById(R.id.id_item_select);
        confirmText = (TextView) findViewById(R.id.preview_count_tv);
        countText = (TextView) findViewById(R.id.count_tv);

        // 是否为选择图片模式
        previewSelect = getIntent().getBooleanExtra("isPreviewSelect", false);

        screenSize = BitmapUtils.getViewSize(viewPager);
        pathList = new ArrayList<>();

        // 更新确认文本显示状态
        updateConfirmText();
        // Selection mode pages through everything already selected; otherwise one image is
        // previewed.
        if (previewSelect) {
            initSelectPreview();
        }
        else {
            initSinglePreview();
        }
    }

    // 初始化已选列表
    private void initSelectPreview() {
        // Copies the selection into pathList, so later toggles on this screen change
        // SelectedImages but not the pages.
        pathList.addAll(SelectedImages.imagePaths);
        // Reads the first entry, so selection mode needs a non-empty list; an empty one throws
        // here.
        currentPath = SelectedImages.imagePaths.get(0);
        pagerAdapter = new PreviewViewPagerAdapter(pathList, this, screenSize);
        countText.setText(" • 1/" + SelectedImages.imagePaths.size());
        viewPager.setAdapter(pagerAdapter);
    }

    // 初始化预览
    private void initSinglePreview() {
        // The image to preview comes from the path extra, and it also becomes the only page.
        currentPath = getIntent().getExtras().getString("path");
        pathList.add(currentPath);
        pagerAdapter = new PreviewViewPagerAdapter(pathList, this, screenSize);
        viewPager.setAdapter(pagerAdapter);
    }

    // 操作选择
    private void updateSelectState(boolean isPageChange) {
        // false means a tap on the select button and toggles membership; true only syncs the icon
        // and the count text with the current state.
        if (!isPageChange) {
            if (SelectedImages.imagePaths.contains(currentPath)) {
                SelectedImages.imagePaths.remove(currentPath);
                selectButton.setImageResource(R.drawable.activity_report_rb_normal);
                updateConfirmText();
            }
            else {
                // Adding stops at nine: with nine paths already selected, the tap only shows a
                // toast and the list stays unchanged.
                if (SelectedImages.imagePaths.size() < 9) {
                    SelectedImages.imagePaths.add(currentPath);
                    selectButton.setImageResource(R.drawable.activity_report_rb_click);
                    updateConfirmText();
                }
                else {
                    Toast.makeText(this, "最多可以选择9张图片", Toast.LENGTH_SHORT).show();
                }
            }
        }
        else {
            if (!SelectedImages.imagePaths.contains(currentPath)) {
                selectButton.setImageResource(R.drawable.activity_report_rb_normal);
                updateConfirmText();
            }
            else {
                selectButton.setImageResource(R.drawable.activity_report_rb_click);
                updateConfirmText();
            }
        }
    }

    public void updateConfirmText() {
        // Shows the shared selection size against the fixed cap of nine; for example, 3 selected
        // gives 选择(3/9).
        confirmText.setText("选择(" + SelectedImages.imagePaths.size() + "/9)");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
