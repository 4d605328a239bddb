/*
 * Builds one ViewPager page per image path, on demand. instantiateItem decodes the file through
 * BitmapUtils.loadScaledBitmap, bounded by the pager size, and wraps it in an ImageView added to
 * the container. destroyItem removes that same view when the pager drops the page. The page view
 * is also the page's key object, so isViewFromObject is an identity check.
 */
package com.cymevio.shenhua.ui.util.imageloader;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cymevio.shenhua.ui.util.utils.BitmapUtils;

import java.util.List;

/**
 * 图片预览adapter: one full-screen page per local image path, decoded no larger than the pager.
 */
public class PreviewViewPagerAdapter extends PagerAdapter {
    private List<String> pathList;
    private Context context;
    /**
     * {width, height} of the pager, from BitmapUtils.getViewSize.
     */
    private int[] screenSize;

    /**
     * The list is kept as given, not copied, so later changes to it need notifyDataSetChanged
     * before the pager sees them.
     */
    public PreviewViewPagerAdapter(List<String> pathList, Context context, int[] screenSize) {
        this.pathList = pathList;
        this.context = context;
        this.screenSize = screenSize;
    }

    public String getPath(int position) {
        return pathList.get(position);
    }

    @Override
    public int getCount() {
        return pathList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the key, so identity is enough.
        return view == object;
    }

    /**
     * A path that cannot be decoded leaves its page empty.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(BitmapUtils.loadScaledBitmap(pathList.get(position), screenSize[0], screenSize[1]));
        // Each page fills the pager; FIT_CENTER keeps the picture whole and centred within it.
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
