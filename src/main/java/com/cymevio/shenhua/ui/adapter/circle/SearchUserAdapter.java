/*
 * Shows user search results in a RecyclerView, one row per entry of the caller's list, with an
 * avatar, a nickname and a row of tag icons. Nicknames carrying <em> markup are shown with the
 * tags stripped and every occurrence of each marked word colored. findHighlightKeywords collects
 * those words, and findHighlightIndices locates them in the stripped text. Each tag of a row is
 * emitted to a SearchUserResultAction, while addTagIcon adds one icon for a tag to the holder's
 * container. Row clicks are wired only when a listener has been set, and dispatchItemClick passes
 * a position to that listener.
 */
package com.cymevio.shenhua.ui.adapter.circle;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cymevio.shenhua.R;
import com.cymevio.shenhua.entity.search.UserSearchEntity;
import com.cymevio.shenhua.entity.user.TagCommonEntity;
import com.cymevio.shenhua.util.EmptyUtils;
import com.cymevio.shenhua.util.ImageLoader2;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @Description 用户搜索结果
 */
public class SearchUserAdapter extends RecyclerView.Adapter<SearchUserAdapter.ViewHolder> {
    /**
     * The list is held by reference: changes the caller makes appear at the next bind, and
     * getItemCount reads its size on each call, but RecyclerView rebinds only after a notify call.
     */
    private List<UserSearchEntity.TagBean.UserBean.DataBean> data;
    private Context context;
    /**
     * This is null until setListener is called, and while it is null bindItemView attaches no
     * click handler.
     */
    private OnItemClickListener listener;

    public SearchUserAdapter(List<UserSearchEntity.TagBean.UserBean.DataBean> mDatas, Context mContext) {
        data = mDatas;
        this.context = mContext;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * The int RecyclerView passes here is the view type, not a position; it is forwarded but
     * unused, so all rows share one layout.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        return createItemViewHolder(viewGroup, position);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        bindItemView(viewHolder, position);
    }


    public ViewHolder createItemViewHolder(ViewGroup viewGroup, int position) {

        // attachToRoot is false because RecyclerView attaches the row itself; passing the parent
        // still gives the row that parent's layout params.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_search_user, viewGroup, false);
        ViewHolder holder = new ViewHolder(v);
        return holder;

    }

    public void bindItemView(ViewHolder holder, int position) {

        if (!EmptyUtils.isEmpty(data)) {
            // position indexes data directly, so the list must not shrink without a notify call,
            // or get throws IndexOutOfBoundsException.
            UserSearchEntity.TagBean.UserBean.DataBean circleData = data.get(position);
            if (circleData != null) {
                if (circleData.nickName != null) {

                    //设置搜索关键字
                    if (circleData.nickName.contains("<em>")) {
                        holder.itemName.setText(circleData.nickName);
                        // For "<em>Li</em>,<em>Li</em>" the set holds just "Li". Each word is
                        // therefore searched once, and each of its occurrences is colored once.
                        HashSet<String> words = findHighlightKeywords(circleData.nickName);
                        // Both tags are removed, and a comma in the nickname itself is kept. For
                        // example, "<em>Li</em>,Wei" becomes "Li,Wei".
                        String sourceStr = circleData.nickName.replaceAll("<em>", "");
                        sourceStr = sourceStr.replaceAll("</em>", "");

                        SpannableStringBuilder ssb = new SpannableStringBuilder(sourceStr);
                        for (String word : words) {
                            // Positions are found in the stripped string, the same text the
                            // builder holds, so span offsets line up even though the tags were
                            // removed.
                            ArrayList<Integer> list = findHighlightIndices(word, sourceStr);
                            for (int i = 0; i < list.size(); i++) {
                                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#014893"));
                                // Each occurrence gets a new span object, because setting the same
                                // span instance again would move it instead of adding one. For
                                // "Li" found at 0, the span covers 0 to 2.
                                ssb.setSpan(foregroundColorSpan, list.get(i), list.get(i) + word.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                            }
                        }
                        holder.itemName.setText(ssb);

                    } else {
                        holder.itemName.setText(circleData.nickName);
                    }
                } else {
                    // A fixed placeholder name is shown when the entry has no nickname.
                    holder.itemName.setText("申花球迷");
                }
                // The thumbnail is requested at the view's measured size, which may be 0 by 0 for
                // a holder that has not yet been measured.
                if (circleData.avatar != null) {
                    //头像
                    ImageLoader2.loadImage(context,
                            ImageLoader2.getThumbnailUrl(circleData.avatar, holder.itemHead.getMeasuredWidth(),
                                    holder.itemHead.getMeasuredHeight()), R.drawable.slidingmenu_user_icon,
                            R.drawable.slidingmenu_user_icon, holder.itemHead);
                } else {
                    // Resetting to the default icon matters because a recycled holder would
                    // otherwise keep the previous row's avatar.
                    holder.itemHead.setImageResource(R.drawable.slidingmenu_user_icon);
                }

                //设置标签
                if (circleData.tagList != null && circleData.tagList.size() > 0) {
                    holder.itemTagContainer.setVisibility(View.VISIBLE);
                    // Holders are recycled, so old icons are cleared before new ones are added;
                    // without this step, icons from earlier rows would pile up.
                    holder.itemTagContainer.removeAllViews();
                    // Observable.from emits the tags synchronously on subscribe, one call per tag,
                    // in list order.
                    rx.Observable.from(circleData.tagList).subscribe(SearchUserResultAction.create(this, holder));

                } else {
                    // INVISIBLE rather than GONE keeps the container's space, so rows without tags
                    // keep the same layout; any icons it already holds stay there, only hidden.
                    holder.itemTagContainer.setVisibility(View.INVISIBLE);
                }
            }
            // The click handler captures the bind-time position, and a listener set after a row is
            // bound reaches that row only once it is bound again.
            if (listener != null) {
                //组件事件
                holder.itemSearchUser.setOnClickListener(SearchUserClick.create(this, position));

            }

        }
    }

    /*填入标签图标*/
    void addTagIcon(ViewHolder holder, TagCommonEntity circleHomeEntity) {
        ImageView individuality_icon = new ImageView(context);
        individuality_icon.setScaleType(ImageView.ScaleType.FIT_XY);
        float scaleWidth = 24;
        float scaleHeight = 12;
        float leftMargin = 5;
        // Sizes are in dp, converted to pixels and then truncated by the int casts. At density 1.5
        // the icon is 36 by 18 px with a 7 px left margin, since 7.5 is truncated.
        scaleWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                scaleWidth, context.getResources().getDisplayMetrics());
        scaleHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                scaleHeight, context.getResources().getDisplayMetrics());

        leftMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                leftMargin, context.getResources().getDisplayMetrics());

        LinearLayout.LayoutParams Params = new LinearLayout.LayoutParams(
                (int) (scaleWidth), (int) (scaleHeight));
        Params.leftMargin = (int) leftMargin;
        individuality_icon.setLayoutParams(Params);

        // Picasso loads the image asynchronously, so the view is added to the container at once
        // and filled when the image arrives.
        Picasso.with(context).load(circleHomeEntity.iconUrl)
                .into(individuality_icon);
        holder.itemTagContainer.addView(individuality_icon);
    }


    /**
     * Requires listener to be non-null, which bindItemView ensures by attaching its handler only
     * in that case. The view argument is not used.
     */
    void dispatchItemClick(int position, View view) {
        listener.onItemClick(position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are created.
        return data != null ? data.size() : 0;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.item_search_user_head)
        ImageView itemHead;
        @Bind(R.id.item_search_user_name)
        TextView itemName;
        @Bind(R.id.item_search_user_tag_container)
        LinearLayout itemTagContainer;
        @Bind(R.id.item_search_user)
        LinearLayout itemSearchUser;


        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the four @Bind fields by id, and throws here if any of those views is missing
            // or has the wrong type.
            ButterKnife.bind(this, itemView);

        }

    }

    /**
     * Finds all texts wrapped in em tags.
     */
    public HashSet<String> findHighlightKeywords(String s) {
        HashSet<String> set = new HashSet<String>();
        // Lazy quantifiers keep each match to one tag pair. In "<em>a</em>b<em>c</em>" the matches
        // are "a" and "c", not one run from the first opening tag to the last closing tag.
        Pattern p = Pattern.compile("<em.*?>(.*?)</em>");
        Matcher m = p.matcher(s);
        while (m.find()) {
            set.add(m.group(1));
        }
        return set;
    }

    private ArrayList<Integer> findHighlightIndices(String keyword, String text) {
        ArrayList<Integer> indices = new ArrayList<Integer>();
        int index = 0;

        // Each found start is recorded, and matches may overlap. For "a" in "aa" the result is [0,
        // 1], for "aa" in "aaa" it is [0, 1], and for "Li" in "Li,Wei" it is [0].
        while (index < text.length()
                && text.indexOf(keyword, index) != -1) {
            int i = text.indexOf(keyword, index);
            if (i != -1) {
                indices.add(i);
            }
            // avoid deadloop
            if (i == index) {
                // When the match sits exactly at index, stepping by one makes the next search
                // start past it, so the same start is not found forever.
                index++;
            } else {
                index = text.indexOf(keyword, index);
            }
        }

        // The list is empty when keyword does not occur in text.
        return indices;
    }
}
