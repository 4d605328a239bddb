/*
 * Backs a ViewPager carousel that seems to loop: it reports twice as many pages as there are roll
 * images, maps each page back to an image by position modulo the real count, and in finishUpdate
 * jumps the pager off the first or last page to the matching page in the other half. The type
 * given to the constructor decides what a page shows: coach or player avatars sized to the
 * measured view (type 0), or a news banner loaded with Picasso (type 1). Tapping a page opens the
 * coach, player or news screen for the same index.
 */
package com.cymevio.shenhua.ui.activity.club;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cymevio.shenhua.R;
import com.cymevio.shenhua.config.AppConfig;
import com.cymevio.shenhua.entity.data.Coach;
import com.cymevio.shenhua.entity.data.PlayerResume;
import com.cymevio.shenhua.entity.home.RollImage;
import com.cymevio.shenhua.entity.news.News;
import com.cymevio.shenhua.ui.common.BaseWebViewActivity;
import com.cymevio.shenhua.util.EmptyUtils;
import com.cymevio.shenhua.util.ImageLoader2;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MemberAdapter extends PagerAdapter {

    private LayoutInflater  inflater;
    private Context         context;
    private List<RollImage> rollImages;

    /**
     * realCount is the number of roll images and count is twice that, so the pager always has a
     * neighbour page to swipe to; both are zero for an empty list, and then instantiateItem is
     * never called, so the modulo never divides by zero.
     */
    private int realCount;
    private int count;

    private ViewPager viewPager;

    // 0-教练或球员, 1-轮播新闻图片
    private int type;
    // 显示的数据分两种，教练和球员
    private List<Coach>        coaches;
    private List<PlayerResume> players;

    /**
     * rollImages must be non-null and keep its size afterwards, because both counts are fixed here
     * from it.
     */
    public MemberAdapter(Context context, List<RollImage> ImagesSrc, ViewPager viewPager,
                         int type) {
        rollImages = ImagesSrc;
        this.viewPager = viewPager;
        this.type = type;
        this.realCount = rollImages.size();
        this.count = realCount * 2;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the ImageView itself as the page key, so identity is the right
        // match.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        // Example: with 3 images count is 6, and pages 0 to 5 map to indices 0, 1, 2, 0, 1, 2.
        final int index = position % realCount;

        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);

        switch (type) {
        case 0: {
            if (coaches != null) {
                // Posting defers the load until the view has been laid out, so getSizedUrl gets
                // its measured width and height.
                imageView.post(() -> loadCoachAvatar(index, imageView));
                imageView.setOnClickListener(v -> openCoachInfo(index, v));
            }
            if (players != null) {

                imageView.post(() -> loadPlayerAvatar(index, imageView));
                imageView.setOnClickListener(v -> openPlayerInfo(index, v));
            }
            break;
        }
        case 1: {
            // Shows one placeholder while loading and a different image if loading fails.
            Picasso.with(context).load(rollImages.get(index).logo)
                    .placeholder(R.drawable.default_news_bg)
                    .error(R.drawable.default_news_big_bg)
                    .into(imageView);
            imageView.setOnClickListener(v -> openNews(index, v));
            break;
        }
        default:
            break;
        }

        container.addView(imageView);
        return imageView;
    }

    /**
     * 加载教练图片
     */
    void loadCoachAvatar(int index, ImageView imageView) {
        String url = ImageLoader2.getSizedUrl(coaches.get(index).infoLogo, imageView.getMeasuredWidth(),
                imageView.getMeasuredHeight());
        ImageLoader2.display(context, url, R.drawable.default_big_avatar, R.drawable.default_big_avatar, imageView);
    }

    /**
     * 打开教练信息
     */
    final void openCoachInfo(int index, View view) {
        Intent intent = new Intent(context, CoachInfoActivity.class);
        intent.putExtra("info", coaches.get(index));
        context.startActivity(intent);
    }

    /**
     * 加载球员图片
     */
    void loadPlayerAvatar(int index, ImageView imageView) {
        String url = ImageLoader2.getSizedUrl(players.get(index).infoLogo, imageView.getMeasuredWidth(),
                imageView.getMeasuredHeight());
        ImageLoader2.display(context, url, R.drawable.default_big_avatar, R.drawable.default_big_avatar, imageView);
    }

    /**
     * 打开球员信息
     */
    void openPlayerInfo(int index, View view) {
        Intent intent = new Intent(context, PlayerInfoActivity.class);
        intent.putExtra("info", players.get(index));
        context.startActivity(intent);
    }

    /**
     * 打开新闻
     */
    void openNews(int index, View view) {

        // Banners with no link do nothing when tapped.
        if (rollImages.get(index).links == null || TextUtils.isEmpty(rollImages.get(index).links))
            return;

        Intent intent = new Intent(context, BaseWebViewActivity.class);
        intent.putExtra("web_title", " • 新闻详情");
        News news = new News();
        news.title = EmptyUtils.isEmpty(rollImages.get(index).title) ? AppConfig.teamName : rollImages
                .get(index).title;
        news.abstracts = EmptyUtils.isEmpty(rollImages.get(index).abstracts) ? AppConfig.teamName
                : rollImages.get(index).abstracts;
        news.logo = rollImages.get(index).logo;
        news.links = rollImages.get(index).links;
        // The id must be a decimal integer string, or parseInt throws NumberFormatException out of
        // the click handler.
        news.id = Integer.parseInt(rollImages.get(index).id);
        intent.putExtra("is_news", true);
        intent.putExtra("news", news);
        intent.putExtra("news_id", news.id);
        intent.putExtra("web_url", rollImages.get(index).links);

        Activity activity = null;
        // If the context is not an Activity the cast fails, and the news screen is started plainly
        // instead of for a result with request code 100.
        try {
            activity = (Activity) context;
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        if (activity != null) {
            activity.startActivityForResult(intent,
                    100);
        } else {
            context.startActivity(intent);
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        // Example with 3 images (count 6): landing on page 0 jumps to page 3 and landing on page 5
        // jumps to page 2, each showing the same image, so swiping can go on in both directions;
        // false skips the animation so the jump is not seen. With one image no wrapping happens.
        if (realCount > 1) {
            int position = viewPager.getCurrentItem();
            if (position == 0) {
                position = realCount;
                viewPager.setCurrentItem(position, false);
            } else if (position == count - 1) {
                position = realCount - 1;
                viewPager.setCurrentItem(position, false);
            }
        }
    }
}
