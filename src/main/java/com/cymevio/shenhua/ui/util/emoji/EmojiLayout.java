/*
 * Emoji picker view that inflates its layout into itself, binds a pager and a page indicator, and
 * pages the manager's shared emoji list into grids of 21 cells in 7 columns. A tap on a cell goes
 * from the grid's item click to the pager adapter's listener, which this view installs to forward
 * the item to the listener set through setOnEmojiItemClickListener. The forward reads that field
 * at tap time, so the outer listener can be set or replaced at any point after construction.
 */
package com.cymevio.shenhua.ui.util.emoji;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cymevio.shenhua.R;
import com.cymevio.shenhua.ui.util.utils.CirclePageIndicator;
import com.squareup.picasso.Picasso;

import java.util.List;

public class EmojiLayout extends RelativeLayout {
    @Bind(R.id.vpEmoji)
    ViewPager mEmojiPager;
    @Bind(R.id.circlePagerIndicator)
    CirclePageIndicator mPageIndicator;

    /**
     * Outer callback; taps are dropped while it is null.
     */
    private EmojiPagerAdapter.EmojiClickListener listener;

    public EmojiLayout(Context context) {
        this(context, null);
    }

    public EmojiLayout(Context context,
                       AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmojiLayout(Context context,
                       AttributeSet attrs,
                       int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        View.inflate(getContext(), R.layout.layout_emoji, this);
        // Binding must follow inflation, since the bound views are looked up among this view's
        // children.
        ButterKnife.bind(this);

        // The adapter keeps the manager's own item list, not a copy.
        EmojiPagerAdapter adapter =
                new EmojiPagerAdapter(getContext(), EmojiManager.getInstance(getContext()).getEmojiItems());
        mEmojiPager.setAdapter(adapter);
        adapter.setOnEmojiClickListener(new EmojiPagerAdapter.EmojiClickListener() {
            @Override
            public void onEmojiClick(EmojiManager.EmojiItem emojiItem) {
                if (listener != null) {
                    listener.onEmojiClick(emojiItem);
                }
            }
        });
        mPageIndicator.setViewPager(mEmojiPager);
    }

    public void setOnEmojiItemClickListener(EmojiPagerAdapter.EmojiClickListener listener) {
        this.listener = listener;
    }

    /**
     * Fills one page's grid with an image cell for each item of its slice; a null list gives an
     * empty grid.
     */
    static class EmojiGridAdapter extends BaseAdapter {

        private Context context;
        private LayoutInflater inflater;
        private List<EmojiManager.EmojiItem> items;

        public EmojiGridAdapter(Context context, List<EmojiManager.EmojiItem> items) {
            this.context = context;
            inflater = LayoutInflater.from(this.context);
            this.items = items;
        }

        @Override
        public int getCount() {
            return items != null ? items.size() : 0;
        }

        /**
         * The page's click handler reads its own slice of items rather than calling this.
         */
        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A holder is created only for a new cell; recycled cells reuse the one kept in their
            // tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_emoji, parent, false);
                holder = new ViewHolder();
                holder.imageView = (ImageView) convertView.findViewById(R.id.ivEmoji);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            EmojiManager.EmojiItem item = items.get(position);
            if (item != null) {
                // Loads the drawable by resource id, showing splash_logo until the image is in
                // place.
                Picasso.with(context).load(item.resId)
                        .placeholder(R.drawable.splash_logo)
                        .into(holder.imageView);
            }
            return convertView;
        }

        class ViewHolder {
            public ImageView imageView;
        }
    }

    /**
     * Splits the whole item list into pages of pageSize items; each page is a GridView built on
     * demand and removed when the pager drops it. The list must not be null.
     */
    public static class EmojiPagerAdapter extends PagerAdapter {

        /**
         * With 7 columns, 21 items fill 3 rows per page.
         */
        private int pageSize = 21;
        private Context context;
        private EmojiClickListener clickListener;
        private List<EmojiManager.EmojiItem> emojiItems;

        public EmojiPagerAdapter(Context context, List<EmojiManager.EmojiItem> emojiItemList) {
            this.context = context;
            this.emojiItems = emojiItemList;
        }

        public void setOnEmojiClickListener(EmojiClickListener clickListener) {
            this.clickListener = clickListener;
        }

        @Override
        public int getCount() {
            // Ceiling division: 100 items give (100 + 20) / 21 = 5 pages, and an empty list gives
            // 0.
            return (this.emojiItems.size() + this.pageSize - 1) / this.pageSize;
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            return view == obj;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            int start = position * pageSize;
            int end = (position + 1) * pageSize;
            // Clamps the last page, so page 4 of 100 items runs from 84 to 100 and holds 16 items.
            end = end > this.emojiItems.size() ? this.emojiItems.size() : end;
            final List<EmojiManager.EmojiItem> items = this.emojiItems.subList(start, end);
            GridView gridView = new GridView(this.context);
            gridView.setNumColumns(7);
            gridView.setGravity(Gravity.CENTER);
            gridView.setAdapter(new EmojiGridAdapter(context, items));
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (clickListener != null) {
                        // This position is the index within the page's slice, not the page number
                        // it shadows.
                        clickListener.onEmojiClick(items.get(position));
                    }
                }
            });
            container.addView(gridView, params);
            return gridView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        public interface EmojiClickListener {
            public void onEmojiClick(EmojiManager.EmojiItem emojiItem);
        }

    }
}
