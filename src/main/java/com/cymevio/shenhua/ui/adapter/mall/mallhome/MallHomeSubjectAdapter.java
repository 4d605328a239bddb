/*
 * Shows a vertical list of special subjects. Each row has a name, a main image, a two-column grid
 * of its goods, and a spacer view that is shown only under the last row. Data arrives through
 * addSubjects, which appends and refreshes. Each bind builds a fresh MallHomeSubjectItemAdapter
 * for the row's goods and gives it the row position and the stored click listener, so a tap on a
 * good reports both the subject index and the good index.
 */
package com.cymevio.shenhua.ui.adapter.mall.mallhome;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cymevio.shenhua.R;
import com.cymevio.shenhua.entity.mall.SpecialSubject;
import com.cymevio.shenhua.util.ImageLoader2;

import java.util.ArrayList;
import java.util.List;

public class MallHomeSubjectAdapter extends RecyclerView.Adapter {
    Context context;
    List<SpecialSubject.DataBean> subjects;
    /**
     * Column count used for every row's goods grid.
     */
    int spanCount = 2;
    MallHomeSubjectItemAdapter.OnGoodItemClickListener itemClickListener;

    public MallHomeSubjectAdapter(Context mContext) {
        this.context = mContext;
        subjects = new ArrayList<>();
    }

    /**
     * Appends rather than replaces, so repeated calls add further subjects after the existing
     * ones. A null argument is ignored.
     */
    public void addSubjects(@NonNull List<SpecialSubject.DataBean> mSubjects) {
        if (subjects != null && mSubjects != null) {
            subjects.addAll(mSubjects);
            notifyDataSetChanged();
        }
    }

    /**
     * Empties the list without notifying the RecyclerView, so the screen updates only on a later
     * notifying call such as addSubjects.
     */
    public void clearSubjects() {
        if (subjects != null) {
            subjects.clear();
        }
    }

    /**
     * A null argument leaves the current listener in place. The listener is read when a row is
     * bound, so rows already on screen keep the listener they received earlier.
     */
    public void setItemClickListener(@NonNull MallHomeSubjectItemAdapter.OnGoodItemClickListener itemClickListener) {
        if (itemClickListener != null) {
            this.itemClickListener = itemClickListener;
        }
    }

    /**
     * Returns the adapter's own list, not a copy. Changes made through it are not announced to the
     * RecyclerView.
     */
    public List<SpecialSubject.DataBean> getSubjects() {
        return subjects;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createSubjectViewHolder(parent, viewType);
    }

    public SubjectViewHolder createSubjectViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context , R.layout.item_mall_subject , null);
        SubjectViewHolder holder = new SubjectViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindSubjectViewHolder((SubjectViewHolder) holder , position);
    }

    /**
     * Sets every part of the row on each bind, since a reused holder may still show a previous
     * subject. A missing index or null field is caught and printed, and the row is left as it was.
     */
    public void bindSubjectViewHolder(SubjectViewHolder holder , final int position) {
        try {
            if (subjects.get(position) != null) {
                SpecialSubject.DataBean subject = subjects.get(position);
                if (!TextUtils.isEmpty(subject.specialsubjectName)) {
                    holder.itemSubjectName.setText(subject.specialsubjectName);
                } else holder.itemSubjectName.setText("");
                if (subject.goods != null && subject.goods.size() > 0) {
                    holder.itemSubjectGoods.setVisibility(View.VISIBLE);

                    MallHomeSubjectItemAdapter itemAdapter = new MallHomeSubjectItemAdapter(context);
                    if (itemClickListener != null) {
                        itemAdapter.setClickListener(itemClickListener);
                    }
                    // A new layout manager and a new adapter are set on each bind. The position
                    // handed to the item adapter is what its clicks report as the subject index.
                    holder.itemSubjectGoods.setLayoutManager(new GridLayoutManager(context, spanCount));
                    itemAdapter.setSubjectPosition(position);
                    holder.itemSubjectGoods.setAdapter(itemAdapter);
                    itemAdapter.addGoods(subject.goods);
                } else {
                    holder.itemSubjectGoods.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(subject.specialsubjectMainImage)) {
                    ImageLoader2.getInstance().load(subject.specialsubjectMainImage.trim()).tag("nativemall")
                            .into(holder.itemSubjectImage);
                } else holder.itemSubjectImage.setImageResource(R.drawable.mall_recommend);
                // The spacer appears only on the final row. For example, with 5 subjects only
                // position 4 shows it.
                if (position == getItemCount() -1) {
                    holder.itemBlankView.setVisibility(View.VISIBLE);
                } else holder.itemBlankView.setVisibility(View.GONE);
            }
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return subjects != null? subjects.size() : 0;
    }

    static class SubjectViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.item_mall_subject_name)
        TextView itemSubjectName;
        @Bind(R.id.item_mall_subject_goods)
        RecyclerView itemSubjectGoods;
        @Bind(R.id.item_mall_subject_img)
        ImageView itemSubjectImage;
        @Bind(R.id.blank)
        View itemBlankView;
        public SubjectViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this , itemView);
        }
    }
}
