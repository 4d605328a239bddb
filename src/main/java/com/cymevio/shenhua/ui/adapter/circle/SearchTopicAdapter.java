package com.cymevio.shenhua.ui.adapter.circle;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cymevio.shenhua.R;
import com.cymevio.shenhua.entity.search.UserSearchEntity;
import com.cymevio.shenhua.util.DateUtil;
import com.cymevio.shenhua.util.EmptyUtils;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @Description 帖子搜索结果
 */
public class SearchTopicAdapter extends RecyclerView.Adapter<SearchTopicAdapter.ViewHolder> {
    /**
     * The caller's list is kept as given, so load-more pages appended to it show after
     * notifyDataSetChanged.
     */
    private List<UserSearchEntity.TagBean.TopicBean.DataBean> data;
    private OnItemClickListener listener;

    public SearchTopicAdapter(List<UserSearchEntity.TagBean.TopicBean.DataBean> mDatas) {
        data = mDatas;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_search_topic, viewGroup, false);
        return new ViewHolder(v);
    }

    /**
     * The click handler reads the listener when tapped, so one set after the rows were bound
     * still receives the taps.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        UserSearchEntity.TagBean.TopicBean.DataBean topic = data.get(position);
        if (topic.user != null && !EmptyUtils.isEmpty(topic.user.nickName)) {
            holder.itemUser.setText(topic.user.nickName);
        } else {
            holder.itemUser.setText("申花球迷");
        }
        holder.itemTime.setText(EmptyUtils.isEmpty(topic.createdAt) ? "" : DateUtil.formatRelativeFromString(topic.createdAt));
        holder.itemTitle.setText(highlight(topic.title));
        holder.itemContent.setText(highlight(topic.content));
        // A recycled row may have had its content cut to one line for a two-line title.
        holder.itemContent.setMaxLines(2);
        holder.itemTitle.getViewTreeObserver().addOnPreDrawListener(SearchTopicPreDrawListener.create(holder));
        holder.itemSearchTopic.setOnClickListener(SearchTopicClick.create(this, position));
    }

    /**
     * When the title wraps to two lines the content is cut to one. Returning true lets the draw go
     * ahead.
     */
    static boolean onHolderPreDraw(ViewHolder holder) {
        if (holder.itemTitle.getLineCount() == 2) {
            holder.itemContent.setMaxLines(1);
        }
        return true;
    }

    void onItemClicked(int position, View view) {
        if (listener != null) {
            listener.onItemClick(position);
        }
    }

    /**
     * The server wraps each matched keyword in em tags; the tags are dropped and the keyword is
     * coloured. For example "A<em>bc</em>" shows "Abc" with "bc" in blue. Null gives "".
     */
    static CharSequence highlight(String text) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        if (text == null) {
            return ssb;
        }
        Matcher m = Pattern.compile("<em.*?>(.*?)</em>").matcher(text);
        int last = 0;
        while (m.find()) {
            ssb.append(text, last, m.start());
            int start = ssb.length();
            ssb.append(m.group(1));
            ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#014893")), start, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            last = m.end();
        }
        ssb.append(text, last, text.length());
        return ssb;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return data != null ? data.size() : 0;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout itemSearchTopic;
        TextView itemTitle;
        TextView itemContent;
        TextView itemUser;
        TextView itemTime;

        public ViewHolder(View itemView) {
            super(itemView);
            itemSearchTopic = (LinearLayout) itemView.findViewById(R.id.item_search_topic);
            itemTitle = (TextView) itemView.findViewById(R.id.item_search_topic_title);
            itemContent = (TextView) itemView.findViewById(R.id.item_search_topic_content);
            itemUser = (TextView) itemView.findViewById(R.id.item_search_topic_user);
            itemTime = (TextView) itemView.findViewById(R.id.item_search_topic_time);
        }
    }
}
