/*
 * Supplies image pages to a ViewPager as a looping banner. Whenever a URL list exists, the page
 * count is reported as Integer.MAX_VALUE, and each page index is folded onto the list with modulo,
 * so swiping never reaches an end. Pages that destroyItem removes go into a pool. instantiateItem
 * reuses a pooled view when one is available and loads the image for the new index through
 * Picasso.
 */
package com.cymevio.shenhua.ui.adapter.mall.mallhome;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cymevio.shenhua.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class MallBannerAdapter extends PagerAdapter {
    private List<String> imageUrls;
    private Context context;
    private List<ImageView> recycledViews;

    public MallBannerAdapter(Context context, List<String> imageUrls) {
        this.context = context;
        this.imageUrls = imageUrls;
        this.recycledViews = new ArrayList<>();
    }

    @Override
    public int getCount() {
        // A null list gives zero pages. Any non-null list, whatever its size, gives the huge
        // virtual count.
        return imageUrls != null ? Integer.MAX_VALUE : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup view, int position, Object object) {
        view.removeView((View) object);
        // The removed ImageView keeps the layout params and scale type it was created with, so a
        // reused view needs no new setup.
        recycledViews.add((ImageView) object);
    }

    @Override
    public Object instantiateItem(ViewGroup view, int index) {
        // Maps the virtual index onto a real URL. For example, with 3 URLs, index 7 gives 7 % 3 =
        // 1, the second URL.
        int position = index % imageUrls.size();
        ImageView imgView;
        if (recycledViews != null && recycledViews.size() > 0) {
            imgView = recycledViews.remove(0);
        } else {
            imgView = new ImageView(context);
            imgView.setLayoutParams(new ViewPager.LayoutParams());
            imgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        Picasso.with(context).load(imageUrls.get(position))
                .error(R.drawable.activity_home_news_readed_icon).placeholder(R.mipmap.ic_launcher).into(imgView);
        view.addView(imgView);
        return imgView;
    }
}
