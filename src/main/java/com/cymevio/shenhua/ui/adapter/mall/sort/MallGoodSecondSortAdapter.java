/*
 * Shows one top-level category's subcategories as cells with a logo and a name, inside the grid
 * that MallGoodFirstSortAdapter builds for each category row. The list starts empty and grows
 * through addSubCategories. onCreateViewHolder and onBindViewHolder pass through to
 * createSubCategoryViewHolder and bindSubCategoryView. Tapping a cell opens MallGoodListActivity
 * with that subcategory's categoryId.
 */
package com.cymevio.shenhua.ui.adapter.mall.sort;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding.view.RxView;
import com.cymevio.shenhua.R;
import com.cymevio.shenhua.entity.mall.category.Category;
import com.cymevio.shenhua.ui.activity.mall.sort.MallGoodListActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class MallGoodSecondSortAdapter extends RecyclerView.Adapter {

    Context context;
    List<Category.DataBean.SubCategoriesBean> subCategories;

    public MallGoodSecondSortAdapter(Context context) {
        this.context = context;
        subCategories = new ArrayList<>();
    }

    public void addSubCategories(@NonNull List<Category.DataBean.SubCategoriesBean> subCategories){
        // @NonNull only marks intent for tools; a null list is still checked here and ignored.
        // Items are appended to any already held.
        if(subCategories!=null && this.subCategories !=null){
            this.subCategories.addAll(subCategories);
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createSubCategoryViewHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindSubCategoryView((SortSecondViewHolder)holder,position);
    }


    public void bindSubCategoryView(SortSecondViewHolder holder,int index){
        try {
            // Each cell maps one-to-one to a list index: position 3 reads subCategories.get(3).
            Category.DataBean.SubCategoriesBean category = subCategories.get(index);
            if(!TextUtils.isEmpty(category.categoryName)){
                holder.itemText.setText(category.categoryName);
            }else {
                // Empty text is set rather than skipped, so a reused cell loses its old caption.
                holder.itemText.setText("");
            }
            if(!TextUtils.isEmpty(category.categoryLogo)) {
                Picasso.with(context).load(category.categoryLogo).into(holder.itemImage);
            }else{
                // Without a logo a fixed drawable is shown, which also replaces an image left over
                // from a reused cell.
                holder.itemImage.setImageResource(R.drawable.slidingmenu_user_icon);
            }
            // Only the first tap in a 500 ms window reaches openSubCategory.
            RxView.clicks(holder.itemView)
                    .throttleFirst(500,TimeUnit.MILLISECONDS)
                    .subscribe(o -> openSubCategory(category,o));
        } catch (Exception e) {
            // Any exception during binding is caught and printed, so a bad item leaves that cell
            // partly filled instead of stopping the list.
            e.printStackTrace();
        }
    }

    /**
     * 去向商品列表页面
     */
    private void openSubCategory(Category.DataBean.SubCategoriesBean categoryId ,Void avoid){
        // The parameter holds the whole subcategory bean; only its categoryId is passed on, and
        // the Void click value is unused.
        MallGoodListActivity.start(context,categoryId.categoryId);
    }

    public SortSecondViewHolder createSubCategoryViewHolder(ViewGroup parent, int viewType){
        // The cell is inflated against parent with attachToRoot false, so it keeps its XML layout
        // params and the RecyclerView attaches it itself.
        View view =  LayoutInflater.from(context).inflate(R.layout.item_good_sort_des_item,parent,false);
        SortSecondViewHolder holder = new SortSecondViewHolder(view);
        return holder ;
    }

    @Override
    public int getItemCount() {
        // A null list would report zero cells, though the constructor always creates one.
        return subCategories != null ? subCategories.size() : 0;
    }

    static class SortSecondViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.item_good_sort_des_img)
        ImageView itemImage;
        @Bind(R.id.item_good_sort_des_text)
        TextView itemText;

        public SortSecondViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

}
