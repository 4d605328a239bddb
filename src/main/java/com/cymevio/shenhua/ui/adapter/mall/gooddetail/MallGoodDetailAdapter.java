/*
 * Feeds a RecyclerView for one good's detail screen from the Good.DataBean in goodDetail. Row 0 is
 * a header with banner, prices, specification, gift, promotion and comment count; up to three
 * comment rows follow, and the last row is a next-page row with nothing bound. getItemCount and
 * getItemViewType both derive from goodDetail.comments, so goodDetail must be set before the
 * RecyclerView asks for a count. Image URLs are gathered by running RxJava Observable.from over
 * bean lists with the small collector actions, which call back into the static helpers here.
 * Clicks open the comment list, a photo preview or a gift's detail screen through activity.
 */
package com.cymevio.shenhua.ui.adapter.mall.gooddetail;

import android.app.Activity;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cymevio.shenhua.R;
import com.cymevio.shenhua.entity.mall.good.Good;
import com.cymevio.shenhua.ui.activity.circle.PhotoPreviewActivity;
import com.cymevio.shenhua.ui.activity.mall.MallGoodsDetailActivity;
import com.cymevio.shenhua.ui.activity.mall.gooddetail.MallGoodCommentActivity;
import com.cymevio.shenhua.ui.util.utils.ToastUtils;
import com.cymevio.shenhua.ui.view.easybanner.BannerClickListener;
import com.cymevio.shenhua.ui.view.easybanner.BannerItem;
import com.cymevio.shenhua.ui.view.easybanner.BannerItemFactory;
import com.cymevio.shenhua.ui.view.easybanner.EasyBanner;
import com.cymevio.shenhua.util.DateUtil;
import com.cymevio.shenhua.util.ImageLoader2;
import com.cymevio.shenhua.util.PriceFormatter;

import java.util.ArrayList;

import rx.Observable;

/**
 * @描述 commodity detail adapter
 */
public class MallGoodDetailAdapter extends RecyclerView.Adapter {
    /**
     * Used for inflating rows, reading string and color resources and starting other screens; it
     * must be non-null before rows are created or bound.
     */
    Activity activity;

    /**
     * View types returned by getItemViewType and switched on in onCreateViewHolder; the values
     * only need to be distinct from each other.
     */
    private final static int TYPE_HEADER = 0;
    private final static int TYPE_NORMAL = 1;
    private final static int TYPE_NEXT_PAGE = 4;
    /**
     * The good being shown; getItemCount and the header branch dereference it without a null
     * check, so it must be set before the adapter is attached.
     */
    Good.DataBean goodDetail;
    /**
     * Text for the specification row; when it is empty the row shows the choose_good_attr prompt
     * instead.
     */
    String selectedSpecification;
    /**
     * Read on every header bind to start or stop the banner's automatic page turning.
     */
    boolean autoPlay;
    /**
     * Optional; told when the specification row is tapped, and skipped while null.
     */
    GoodTypeListener goodTypeListener;


    /**
     * Position 0 is the header, the last position is the next-page row, and every position between
     * them is a comment. With five items the fixed positions 0 and 4 give the same result as the
     * general branch. With three items, for example, position 0 is the header, 1 is a comment and
     * 2 is the next page.
     */
    @Override
    public int getItemViewType(int position) {
        int itemCount = getItemCount();
        int type;
        if (itemCount == 5) {
            if (position == 0) {
                type = TYPE_HEADER;
            } else if (position == 4) {
                type = TYPE_NEXT_PAGE;
            } else {
                type = TYPE_NORMAL;
            }
        } else {
            if (position == 0) {
                type = TYPE_HEADER;
            } else if (position == itemCount - 1) {
                type = TYPE_NEXT_PAGE;
            } else {
                type = TYPE_NORMAL;
            }
        }

        return type;
    }



    /**
     * Inflates the layout for each type; any unknown type falls through the default label to a
     * comment row.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case TYPE_HEADER:
                holder = new GoodInformationHolder(LayoutInflater.from(activity).inflate(R.layout.layout_mall_detail_head, parent, false));
                break;
            case TYPE_NORMAL:
            default:
                holder = new CommentViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_mall_comment, parent, false));
                break;
            case TYPE_NEXT_PAGE:
                holder = new NextPageViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_mall_good_nextpage, parent, false));
                break;
        }
        return holder;
    }

    /**
     * Counts the header, at most three comments and the next-page row. With n comments, n below 3
     * gives 5 - (3 - n) = n + 2 and anything else gives 5. So 0 comments give 2, 2 give 4 and 7
     * give 5, and a null comment list also gives 2, header and next page only.
     */
    @Override
    public int getItemCount() {
        int count;
        if (goodDetail.comments != null) {
            count = goodDetail.comments.size();
            if (count < 3) {
                count = 5 - (3 - count);
            } else {
                count = 5;
            }
        } else {
            count = 2;
        }
        return count;
    }

    /**
     * Binds comment rows from goodDetail.comments and the header from goodDetail; the next-page
     * holder matches neither branch and is left as inflated.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof CommentViewHolder) {

            // Comment rows bind nothing when there is no good or no comment list.
            if (goodDetail == null || goodDetail.comments == null) return;
            int pos;
            final CommentViewHolder holder1 = (CommentViewHolder) holder;
            try {
                // Adapter position 1 maps to comment index 0. An index past the list throws
                // IndexOutOfBoundsException, which is caught below, and a null entry leaves the
                // row unbound.
                if (goodDetail.comments.get(pos = position - 1) == null) {
                    return;
                }

                // The whole row opens the full comment list for this good, not just the tapped
                // comment.
                holder1.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MallGoodCommentActivity.start(activity, goodDetail.goodsId);
                    }
                });

                ArrayList<String> list = new ArrayList<>();

                Good.DataBean.CommentsBean commentsBean = goodDetail.comments.get(pos);

                if (commentsBean.commentGallery!=null && commentsBean.commentGallery.size()>0) {
                    holder1.mCommentImages.setVisibility(View.VISIBLE);
                    // Observable.from over a list emits synchronously on subscribe, so list holds
                    // every non-empty trimmed gallery URL before the image adapter is built from
                    // it. A fresh adapter and horizontal layout manager are set on each bind.
                    Observable.from(commentsBean.commentGallery)
                            .subscribe(CommentGalleryUrlCollector.create(list));
                    MallGoodCommentImageAdapter adapter = new MallGoodCommentImageAdapter(activity, list);
                    holder1.mCommentImages.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
                    holder1.mCommentImages.setAdapter(adapter);
                } else {
                    holder1.mCommentImages.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(commentsBean.commentDate)) {
                    // commentDate holds seconds and is multiplied by 1000 into milliseconds before
                    // formatting, so "60" becomes 60000. A non-numeric value throws
                    // NumberFormatException, which is caught below and skips every field after
                    // this one.
                    holder1.mUserandTime.setText(DateUtil.formatTimestamp(Long.valueOf(commentsBean.commentDate) * 1000));
                }

                if (!TextUtils.isEmpty(commentsBean.content)) {
                    holder1.mContent.setText(commentsBean.content);
                }

                if (!TextUtils.isEmpty(commentsBean.userNickname)) {
                    holder1.mUserName.setText(commentsBean.userNickname);
                }

                // The avatar shows slidingmenu_user_icon both while loading and when loading
                // fails.
                if (!TextUtils.isEmpty(commentsBean.userAvata)) {
                    ImageLoader2.getInstance().load(commentsBean.userAvata)
                            .placeholder(R.drawable.slidingmenu_user_icon).error(R.drawable.slidingmenu_user_icon).into(holder1.mUserHead);
                }

                // The appended-comment line shows only when the nested comment has a non-empty
                // commentId, and its content fills the add_comment_comment format, or an empty
                // string when missing. Otherwise the line is hidden and cleared, so a recycled row
                // shows nothing.
                if (commentsBean.comments != null && !TextUtils.isEmpty(commentsBean.comments.commentId)) {
                    holder1.mAppendComment.setVisibility(View.VISIBLE);
                    String string = activity.getString(R.string.add_comment_comment);
                    holder1.mAppendComment.setText(String.format(string, !TextUtils.isEmpty(commentsBean.comments.content) ? commentsBean.comments.content : ""));
                } else {
                    holder1.mAppendComment.setVisibility(View.GONE);
                    holder1.mAppendComment.setText("");
                }

                // Specifications are reset to empty when absent, so a recycled row does not keep
                // the previous comment's text.
                String specifications = commentsBean.specifications;
                if (!TextUtils.isEmpty(specifications)) {
                    holder1.mGoodInfo.setText(specifications);
                } else {
                    holder1.mGoodInfo.setText("");
                }


                // A star level of zero or below is shown as one star; for example 0 renders 1 and
                // 4 renders 4.
                Integer ratingCount = commentsBean.startLevel;
                if (ratingCount.intValue() > 0) {
                    holder1.mRating.setRating(ratingCount);
                } else {
                    holder1.mRating.setRating(1);
                }
            } catch (IndexOutOfBoundsException ignore) {
                // A position with no matching comment hides the whole row instead of showing empty
                // content.
                holder.itemView.setVisibility(View.GONE);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        } else if (holder instanceof GoodInformationHolder) {
            GoodInformationHolder holder1 = (GoodInformationHolder) holder;

            // Tapping the specification row notifies goodTypeListener when one is set.
            holder1.mGoodType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(goodTypeListener != null) goodTypeListener.onGoodTypeClick();
                }
            });

            holder1.mGoodComments.setOnClickListener(GoodCommentsClickListener.create(this));

            // Collects the banner URLs. The error action ends the stream quietly if handling a
            // bean throws, keeping the URLs added before the failure.
            final ArrayList<String> bannerImages = new ArrayList<>();
            if (goodDetail.goodsImages != null) {
                Observable.from(goodDetail.goodsImages)
                        .subscribe(GoodsImageUrlCollector.create(bannerImages), ErrorIgnoringAction.getInstance());
                // Banner setup runs only when goodsImages is present. Each page is a new
                // BannerItem over bannerImages, and a tap opens the photo preview over the same
                // list at the tapped index. Two indicator drawables mark normal and current pages,
                // and 3000 is passed as the turning interval.
                holder1.mBanner.setPages(new BannerItemFactory() {
                            @Override
                            public BannerItem createHolder() {
                                return new BannerItem();
                            }
                        }, bannerImages)
                        .setOnItemClickListener(new BannerClickListener() {

                            @Override
                            public void onItemClick(int position) {
                                PhotoPreviewActivity.start(activity, bannerImages, false, position);
                            }
                        }).setCurrentItem(0).setPageIndicator(new int[] {
                                R.drawable.dot_ic, R.drawable.dot_current_ic}).setPageIndicatorAlign(EasyBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                        .setTurningInterval(3000);

                // autoPlay is read again on each bind, so changing it and rebinding the header
                // starts or stops the banner.
                if (autoPlay) {
                    holder1.mBanner.startTurning();
                } else {
                    holder1.mBanner.stopTurning();
                }
            }
            if (!TextUtils.isEmpty(goodDetail.goodsName)) {
                holder1.mGoodInfo.setText(goodDetail.goodsName);
            }
            if (!TextUtils.isEmpty(goodDetail.goodsIntro)) {
                holder1.mGoodDetail.setText(goodDetail.goodsIntro);
            }

            // The preferential price is always shown. The sale price appears only when it is
            // nonzero, as the struck-out old price.
            holder1.mGoodCurrentPrice.setText(PriceFormatter.format(goodDetail.preferentialPrice));
            if (goodDetail.salePrice != 0) {
                holder1.mGoodOldPrice.setVisibility(View.VISIBLE);
                holder1.mGoodOldPrice.setText(PriceFormatter.format(goodDetail.salePrice));
            } else {
                holder1.mGoodOldPrice.setVisibility(View.GONE);
            }
            // setFlags replaces all paint flags, leaving only strike-through and anti-aliasing; it
            // runs on every header bind, whether or not the old price is visible.
            holder1.mGoodOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

            if (!TextUtils.isEmpty(selectedSpecification)) {
                holder1.mGoodType.setText(selectedSpecification);
            } else {
                holder1.mGoodType.setText(activity.getString(R.string.choose_good_attr));
            }

            // Only the first gift is shown, formatted into the gifts string.
            if (goodDetail.gifts != null && goodDetail.gifts.size() > 0) {
                //设置赠品支持点击
                String giftStr = String.format(activity.getString(R.string.gifts), goodDetail.gifts.get(0).giftName);

                SpannableStringBuilder spannable = new SpannableStringBuilder(giftStr);
                // The span covers the whole gift text. A click parses giftId as a long and opens
                // that gift's detail screen, or shows error_wrong in a toast when the id is not
                // numeric.
                spannable.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        try{
                            MallGoodsDetailActivity.launch(activity , Long.valueOf(goodDetail.gifts.get(0).giftId) );
                        } catch (NumberFormatException e){
                            ToastUtils.showLargeToast(activity.getApplicationContext(), activity.getString(R.string.error_wrong), 0);
                        }
                    }

                    // Draws the gift text in the search_history_delete color, without the default
                    // link underline or shadow.
                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(activity.getResources().getColor(R.color.search_history_delete));
                        ds.setUnderlineText(false); //去除超链接的下划线
                        ds.clearShadowLayer();
                    }
                }, 0, giftStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                // LinkMovementMethod is what lets the TextView pass taps to the ClickableSpan;
                // without it the span would not react.
                holder1.mGoodOffer.setMovementMethod(LinkMovementMethod.getInstance());
                holder1.mGoodOffer.setText(spannable);
            } else {
                holder1.mGoodOffer.setVisibility(View.GONE);
            }

            // Only the first promotion message is shown; with no promotions the line is hidden.
            if (goodDetail.promotions != null && goodDetail.promotions.size() > 0) {
                holder1.mGoodPromotion.setText("" + goodDetail.promotions.get(0).promotionMsg);
            } else {
                holder1.mGoodPromotion.setVisibility(View.GONE);
            }



            // The count is appended in parentheses after the good_comment label, so "12" yields
            // the label followed by " (12)"; an empty count leaves the bare label.
            if (!TextUtils.isEmpty(goodDetail.commentNumber)) {
                holder1.mGoodCommentCount.setText(activity.getString(R.string.good_comment) + " ("+goodDetail.commentNumber + ")");
            } else {
                holder1.mGoodCommentCount.setText(activity.getString(R.string.good_comment));
            }

        }
    }

    /**
     * Called once per gallery bean by CommentGalleryUrlCollector. A URL is trimmed before it is
     * added, and null or empty URLs are skipped, so list can end up shorter than the gallery.
     */
    static void addCommentImageUrl(ArrayList list, Good.DataBean.CommentsBean.CommentGalleryBean it) {
        if (!TextUtils.isEmpty(it.imageUrl)) {
            list.add(it.imageUrl.trim());
        }

    }

    /**
     * Target of GoodCommentsClickListener; it opens the comment screen for goodDetail.goodsId,
     * read at click time.
     */
    final void onCommentsClick(View view) {
        MallGoodCommentActivity.start(this.activity, goodDetail.goodsId);
    }

    /**
     * Called once per image bean by GoodsImageUrlCollector, with the same trim-and-skip rule as
     * addCommentImageUrl but using the bean's url.
     */
    static void addGoodsImageUrl(ArrayList list, Good.DataBean.GoodsImagesBean it) {
        if (!TextUtils.isEmpty(it.url)) {
            list.add(it.url.trim());
        }

    }


    /**
     * Reached through ErrorIgnoringAction. Giving the subscription an error handler keeps RxJava
     * from raising OnErrorNotImplementedException, and this empty body discards the error.
     */
    static void ignoreError(Throwable it) { }


    static class CommentViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.item_mall_comment_content) TextView mContent;
        @Bind(R.id.item_mall_comment_ratingBar) RatingBar mRating;
        @Bind(R.id.item_mall_comment_time) TextView mUserandTime;
        @Bind(R.id.item_mall_comment_info) TextView mGoodInfo;
        @Bind(R.id.item_comment_images) RecyclerView mCommentImages;
        @Bind(R.id.item_mall_comment_username) TextView mUserName;
        @Bind(R.id.item_mall_comment_userhead) ImageView mUserHead;
        @Bind(R.id.item_mall_comment_append_comment) TextView mAppendComment;

        public CommentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     *  jump next detail
     */
    static class NextPageViewHolder extends RecyclerView.ViewHolder {

        /**
         * Binds no views; the row shows only its inflated item_mall_good_nextpage layout, and
         * onBindViewHolder leaves it untouched.
         */
        public NextPageViewHolder(View itemView) {
            super(itemView);
        }
    }
    /**
     * Holds the header views: banner, name, intro, specification, current and old price, gift,
     * promotion, comment count and the tappable comment area.
     */
    static class GoodInformationHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.vpGoodDetail)        EasyBanner mBanner;
        @Bind(R.id.tvGoodInfo)          TextView mGoodInfo;
        @Bind(R.id.tvGoodDetail)        TextView mGoodDetail;
        @Bind(R.id.tvGoodSpecification) TextView mGoodType;
        @Bind(R.id.tvPriceBig)          TextView mGoodCurrentPrice;
        @Bind(R.id.tvOldPrice)          TextView mGoodOldPrice;
        @Bind(R.id.tvGoodOffer)         TextView mGoodOffer;
        @Bind(R.id.tvGoodOffer2)        TextView mGoodPromotion;
        @Bind(R.id.tvAppraisementCount) TextView mGoodCommentCount;
        @Bind(R.id.rlAppraisement)      RelativeLayout mGoodComments;
        public GoodInformationHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * Callback for the specification row; onGoodTypeClick runs from that row's click listener when
     * a listener is set.
     */
    public interface GoodTypeListener {
        void onGoodTypeClick();
    }

}
