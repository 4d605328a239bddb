/*
 * Supplies one preview fragment per image URL to a fragment pager, passing each one the thumbnail
 * width, the page index and the size of the loaded-flags list. The useDownload flag picks between
 * the two PhotoPreviewFragment factories.
 */
package com.cymevio.shenhua.ui.adapter.circle;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.cymevio.shenhua.ui.activity.circle.PhotoPreviewFragment;
import com.cymevio.shenhua.util.ListUtils;

import java.util.ArrayList;

public class PhotoPageAdapter extends FragmentPagerAdapter
{
    ArrayList<String> images = new ArrayList<>();
    String thumbWidth;
    boolean downloadEnabled;
    private ArrayList<Integer> loadedFlags = new ArrayList<>();

    public PhotoPageAdapter(FragmentManager fm, String thumbWidth, ArrayList<String> image, ArrayList<Integer>loadedFlags, boolean useDownload)
    {
        super(fm);
        images = image;
        // The flags list is stored as given; only its size is ever read.
        this.loadedFlags = loadedFlags;
        downloadEnabled = useDownload;
        this.thumbWidth = thumbWidth;
    }

    @Override
    public int getCount() {
        return images != null ? images.size() : 0;
    }

    @Override
    public Fragment getItem(int position) {
        // A position for which no URL is returned yields null instead of a fragment.
        String url = ListUtils.safeGet(images, position);
        if (url != null) {
            if (downloadEnabled) {
                return PhotoPreviewFragment.newInstance(url, thumbWidth, position, loadedFlags.size());
            }
            else {
                return PhotoPreviewFragment.newInstance(url, thumbWidth, position, loadedFlags.size(), false);
            }
        }
        return null;
    }


}
