/*
 * Shows the mall's top-level categories as a list in which each category takes two rows: a header
 * with logo, name and a see-more link, and below it a grid of its subcategories. Data enters
 * through addCategories, which appends to the list. getItemCount doubles the list size,
 * getItemViewType picks the row kind from position parity, and onBindViewHolder maps a row back to
 * category position/2. Each subcategory row gets a fresh MallGoodSecondSortAdapter in a grid, and
 * a tap on see-more or a subcategory opens MallGoodListActivity with that category's id.
 */
package com.cymevio.shenhua.ui.adapter.mall.sort;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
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

public class MallGoodFirstSortAdapter extends RecyclerView.Adapter {

    Context context;
    List<Category.DataBean> categories;
    /**
     * Number of columns in each subcategory grid; it is passed to a new GridLayoutManager on every
     * subcategory-row bind.
     */
    int spanCount =4;

    public MallGoodFirstSortAdapter(Context context) {
        this.context = context;
        categories = new ArrayList<>();
    }

    /**
     * 添加全部分类
     */
    public void addCategories(List<Category.DataBean> categories){
        // A null argument is ignored. Lists are appended, never replaced, so passing the same list
        // twice shows its categories twice.
        if(this.categories !=null && categories != null){
            this.categories.addAll(categories);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        // Two rows per category: 3 categories give 6 rows, at positions 0 to 5.
        return categories!=null?categories.size()*2:0;
    }

    // 偶数位置为分类标题，奇数位置为子分类列表
    @Override
    public int getItemViewType(int position) {
        int viewType = 0;
        // Position 4 gives type 0, the header of category 2; position 5 gives type 1, that
        // category's subcategory grid.
        if(position%2 ==0){
            viewType = 0;
        }else if(position%2 ==1){
            viewType = 1;
        }
        return viewType;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null ;
        switch (viewType){
            case 0:
                holder = new PinnedHeaderViewHolder(
                        LayoutInflater.from(context).inflate(R.layout.item_good_sort_first,parent,false));
                break ;
            case 1:
                holder = new SortDescribeViewHolder(
                        LayoutInflater.from(context).inflate(R.layout.item_good_sort_des,parent,false));
                break;

            // Any type other than 0 or 1 falls back to a header row.
            default: holder =  new PinnedHeaderViewHolder(
                    LayoutInflater.from(context).inflate(R.layout.item_good_sort_first,parent,false));
                break;
        }
        return holder ;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            // Both rows of a pair read the same category: positions 4 and 5 both read index 2.
            Category.DataBean category = categories.get(position/2);

            if(holder instanceof  PinnedHeaderViewHolder){
                PinnedHeaderViewHolder myHolder = (PinnedHeaderViewHolder)holder;
                if(!TextUtils.isEmpty(category.categoryName)){
                    myHolder.itemTypeText.setText(category.categoryName);
                }else{
                    // A missing name falls back to a string resource, so a reused header does not
                    // keep the previous category's name.
                    myHolder.itemTypeText.setText(context.getString(R.string.category));
                }
                if(!TextUtils.isEmpty(category.categoryLogo)){
                    Picasso.with(context).load(category.categoryLogo).into(myHolder.itemTypeImg);
                }else{
                    myHolder.itemTypeImg.setImageResource(R.drawable.slidingmenu_user_icon);
                }
                // throttleFirst lets only the first tap in each 500 ms window through, so a double
                // tap opens the list once.
                RxView.clicks(myHolder.itemSeeMore)
                        .throttleFirst(500, TimeUnit.MILLISECONDS)
                        .subscribe(o -> openCategory(category,o));
            }else if(holder instanceof  SortDescribeViewHolder){
                SortDescribeViewHolder myHolder = (SortDescribeViewHolder)holder;
                // A category with null or empty subcategories hides the grid with GONE, so the row
                // takes no space. The non-empty branch must set VISIBLE again because the holder
                // may be reused from a hidden row.
                if(category.subCategories!=null && category.subCategories.size()>0) {
                    myHolder.itemTypeGoods.setVisibility(View.VISIBLE);
                    myHolder.itemTypeGoods.setLayoutManager(new GridLayoutManager(context,spanCount));
                    // A fresh adapter on each bind holds only this category's subcategories, so a
                    // recycled grid never shows the previous category's items.
                    MallGoodSecondSortAdapter adapter = new MallGoodSecondSortAdapter(context);
                    adapter.addSubCategories(category.subCategories);
                    myHolder.itemTypeGoods.setAdapter(adapter);
                }else{
                    myHolder.itemTypeGoods.setVisibility(View.GONE);
                }
            }
        } catch (ClassCastException e) {
            // A failed bind only prints the stack trace, and the row may be left partly updated.
            e.printStackTrace();
        }catch(IndexOutOfBoundsException e){
            e.printStackTrace();
        }catch (NullPointerException e){
            e.printStackTrace();
        }
    }

    /**
     * 去向商品列表
     */
    void openCategory(Category.DataBean category,Void avoid){
        // The Void argument is the click value from RxView and is not used; only categoryId is
        // passed on.
        MallGoodListActivity.start(context,category.categoryId);
    }

    /**
     * Holds the header row's views, which ButterKnife fills in the constructor from the ids in
     * item_good_sort_first.
     */
    static class PinnedHeaderViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.item_good_sort_first_img)
        ImageView itemTypeImg;            //商品类型图片
        @Bind(R.id.item_good_sort_first_name)
        TextView itemTypeText;           //商品类型名字
        @Bind(R.id.item_good_sort_first_more)
        TextView itemSeeMore;            //更多

        public PinnedHeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    /**
     * Holds the nested grid that shows one category's subcategories.
     */
    static class SortDescribeViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.item_goood_sort_des_recyclerview)
        RecyclerView itemTypeGoods; //类型下的子分类


        public SortDescribeViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }


}
