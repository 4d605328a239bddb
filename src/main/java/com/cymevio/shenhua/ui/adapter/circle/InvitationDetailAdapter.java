/*
 * Fills a RecyclerView list of replies to a post, one row per reply, from a list that the owner
 * appends to or clears. Each bind shows the replier's avatar, name, tag icon, level, floor and
 * relative time, a grid of up to nine images, and up to ten nested comments built as styled,
 * clickable text. Taps on names, rows, the more link and delete buttons go to the ReplyListener
 * set by the owner, while image taps open the photo preview. The icon, name and row taps are wired
 * only if the listener is set before the row is bound. The post author's id from the constructor
 * marks that author's replies and comments.
 */
package com.cymevio.shenhua.ui.adapter.circle;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.DynamicDrawableSpan;
import android.text.style.TextAppearanceSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding.view.RxView;
import com.cymevio.shenhua.R;
import com.cymevio.shenhua.config.ClubApp;
import com.cymevio.shenhua.entity.circle.CircleDetailEntity;
import com.cymevio.shenhua.ui.activity.circle.PhotoPreviewActivity;
import com.cymevio.shenhua.ui.util.emoji.EmojiTextView;
import com.cymevio.shenhua.ui.view.CircleImageView;
import com.cymevio.shenhua.ui.view.span.CenteredImageSpan;
import com.cymevio.shenhua.util.DateUtil;
import com.cymevio.shenhua.util.DensityUtils;
import com.cymevio.shenhua.util.DrawableUtil;
import com.cymevio.shenhua.util.EmptyUtils;
import com.cymevio.shenhua.util.ImageLoader2;
import com.cymevio.shenhua.util.UserManager2;
import com.cymevio.shenhua.util.image.ImageLoadCallback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 帖子详情adapter 显示一堆评论的内容
 */
public class InvitationDetailAdapter extends RecyclerView.Adapter<InvitationDetailAdapter.ViewHolder>{

    /**
     * Backing rows: entry n is row n. Only addReplies and clearReplies change it, and each is
     * followed by a full refresh.
     */
    private List<CircleDetailEntity.Data.Replies.RepliesData> replies = new ArrayList<>();

    private Context context;

    /**
     * Sized once at 28 by 12 dp and shared by every admin tag view that receives it; binding a row
     * changes its margin and gravity in place on this one object.
     */
    private LinearLayout.LayoutParams tagLayoutParams;

    /**
     * The post author's id, compared with reply and comment author ids to show the author marks.
     */
    private String userId;

    private ReplyListener listener;



    /**
     * onReply receives taps on a whole reply, a comment row or the more link; onCommentReply
     * receives a nested comment's delete tap; onUserClick receives a user id from the avatar, the
     * name or a name span.
     */
    public interface ReplyListener{
        void onReply(CircleDetailEntity.Data.Replies.RepliesData replies);

        void onCommentReply(CircleDetailEntity.Data.Replies.RepliesData replies, CircleDetailEntity.Data.Replies.RepliesData.Comments comments);

        void onUserClick(String userId);
    }

    private OnCommentDeleteListener commentDeleteListener;

    public interface OnCommentDeleteListener {
        void onCommentDelete(CircleDetailEntity.Data.Replies.RepliesData reply, CircleDetailEntity.Data.Replies.RepliesData.Comments comment);
    }

    public void setOnCommentDeleteListener(OnCommentDeleteListener commentDeleteListener) {
        this.commentDeleteListener = commentDeleteListener;
    }
    public InvitationDetailAdapter(Context context,String userId){
        this.context = context;
        this.userId = userId;
        // Converting dp here ties the tag size to the density of the context passed to the
        // constructor.
        tagLayoutParams = new LinearLayout.LayoutParams(DensityUtils.dpToPx(context,28),DensityUtils.dpToPx(context,12));
    }

    public void setListener(ReplyListener listener){
        this.listener = listener;
    }

    public void clearReplies(){
        replies.clear();
        notifyDataSetChanged();
    }

    public void addReplies(List<CircleDetailEntity.Data.Replies.RepliesData> repliesList){
        // Appends after existing rows, so repeated pages add up; entries are kept as given,
        // duplicates included.
        replies.addAll(repliesList);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is passed
        // only so the row's layout params resolve.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_invitation_detail_item,parent,false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        if (!EmptyUtils.isEmpty(replies)){
            final CircleDetailEntity.Data.Replies.RepliesData reply = replies.get(position);

            // The array order sets which view shows which image: imageList entry i goes to
            // headerImage(i+1).
            final ImageView[] imageViews = { holder.headerImage1,
                    holder.headerImage2, holder.headerImage3,
                    holder.headerImage4, holder.headerImage5,
                    holder.headerImage6, holder.headerImage7,
                    holder.headerImage8, holder.headerImage9 };


            if (!EmptyUtils.isEmpty(reply.user)){
                //设置用户头像
                if(!EmptyUtils.isEmpty(reply.user.avatar)){
                    // Posting defers the avatar load until the view's queued work runs after it is
                    // attached.
                    holder.userIcon.post(() -> loadAvatar(reply, holder));
                }

                //名字
                if (!EmptyUtils.isEmpty(reply.user.nickName)){
                    holder.userName.setText(reply.user.nickName);
                }else {
                    holder.userName.setText("");
                }

                //用户标签
                if (!EmptyUtils.isEmpty(reply.user.tagList)){
                    //是管理员
                    if (reply.user.tagList.get(0).key.equals("guanliyuan")){
                        holder.userTag.setVisibility(View.VISIBLE);
                        tagLayoutParams.leftMargin = DensityUtils.dpToPx(context,6);
                        tagLayoutParams.gravity = Gravity.CENTER_VERTICAL;
                        holder.userTag.setLayoutParams(tagLayoutParams);
                        Picasso.with(context).load(reply.user.tagList.get(0).iconUrl).into(holder.userTag);
                    }else {//其他标签
                        holder.userTag.setVisibility(View.VISIBLE);
                        Picasso.with(context).load(reply.user.tagList.get(0).iconUrl).into(holder.userTag);
                    }
                }else {
                    holder.userTag.setVisibility(View.GONE);
                }

            }

            if (!EmptyUtils.isEmpty(reply.createdAt)){
                holder.replyTime.setText(DateUtil.formatRelativeFromString(reply.createdAt));
            }else {
                holder.replyTime.setText("");
            }

            //是楼主
            if (!EmptyUtils.isEmpty(userId)){
                if (userId.equals(reply.authorId)){
                    holder.userType.setVisibility(View.VISIBLE);
                }else {
                    holder.userType.setVisibility(View.GONE);
                }
            }

            if ( ! EmptyUtils.isEmpty(reply.user)){
                // Level shown as Lv plus the number, e.g. level 5 gives Lv5.
                holder.userRank.setText("Lv" + reply.user.level);
            }

            holder.floorNum.setVisibility(View.VISIBLE);
            // Floor number followed by 楼, e.g. floor 3 shows 3楼.
            holder.floorNum.setText(reply.floor + "楼");

            if ( ! EmptyUtils.isEmpty(reply.content)){
                holder.replyContent.setEmojiText(reply.content);
            }

            if ( ! EmptyUtils.isEmpty(reply.imageList)) {

                holder.imageLay.setVisibility(View.VISIBLE);
                // Passes position so bindImages reads the image list from replies itself.
                bindImages(reply.imageList.size(), imageViews,position);
            }else{
                holder.imageLay.setVisibility(View.GONE);
            }

            //某一条评论下面有评论的内容
            holder.replyLLay.setVisibility(View.VISIBLE);
            // Holders are recycled, so clearing first stops comment rows from a previous reply
            // from staying in this row.
            holder.replyLLay.removeAllViews();

            if (!EmptyUtils.isEmpty(reply.comments)){

                holder.replyLLay.setVisibility(View.VISIBLE);


                for (int i = 0 ; i < reply.comments.size() ; i ++){//对每一条评论添加评论

                    // Each comment gets its own inflated row plus a text view built in code and
                    // added into that row.
                    View v = View.inflate(context, R.layout.activity_topic_detail_reply,null);
                    TextView more = (TextView) v.findViewById(R.id.activity_invitation_detail_more);
                    LinearLayout replyLay = (LinearLayout)v.findViewById(R.id.activity_notification_reply_detail_reply_com);
                    TextView replyDelete = (TextView) v.findViewById(R.id.activity_invitation_detail_reply_delete);


                    replyLay.removeAllViews();

                    //文字
                    EmojiTextView replyCon = new EmojiTextView(context);
                    replyCon.setLineSpacing(DensityUtils.dpToPx(context,10),1f);
                    replyCon.setTextColor(Color.parseColor("#666666"));
                    replyCon.setTextSize(12);
                    // The tag holds this comment's index within the reply.
                    replyCon.setTag(i);

                    bindComment(reply.comments.get(i),replyCon);

                    //添加回复的点击事件
                    v.setOnClickListener(clicked -> onReplyClick(reply, clicked));

                    replyLay.addView(replyCon);

                    //查看更多
                    more.setOnClickListener(clicked -> onContentClick(reply, clicked));

                    //自己的评论显示删除
                    if (UserManager2.getInstance().isLogin() && !TextUtils.isEmpty(UserManager2.getInstance().getUserId()) &&  reply.comments.get(i).authorId.equals(UserManager2.getInstance().getUserId())){
                        replyDelete.setVisibility(View.VISIBLE);
                    }else {
                        replyDelete.setVisibility(View.GONE);
                    }

                    //删除评论
                    final int index = i;
                    // throttleFirst passes the first tap and drops further taps within one second,
                    // so a double tap sends one event; stream errors go to logError.
                    RxView
                            .clicks(replyDelete)
                            .throttleFirst(1000, TimeUnit.MILLISECONDS)
                            .subscribe(ignored -> onCommentDeleteClick(reply, index, ignored), InvitationDetailAdapter::logError);


                    // Reaching index 9 means the reply has at least ten comments, so the more link
                    // shows, the tenth row is added and the loop stops. Rows 0 to 8 hide the link,
                    // so eleven comments show ten rows plus more.
                    if (i == 9){//只显示前10条

                        if (reply.comments.size() >= 10){
                            more.setVisibility(View.VISIBLE);
                        }else {
                            more.setVisibility(View.GONE);
                        }

                        holder.replyLLay.addView(v);

                        break;
                    }else if ( i < 9) {
                        more.setVisibility(View.GONE);
                        holder.replyLLay.addView(v);
                    }

                }
            }else {
                holder.replyLLay.setVisibility(View.GONE);
            }

            //详情中的点击事件
            if (listener != null) {

                // These handlers read listener without a null check, relying on it being set when
                // this row was bound.
                holder.userIcon.setOnClickListener(clicked -> onUserIconClick(reply, clicked));
                holder.userName.setOnClickListener(clicked -> onUserNameClick(reply, clicked));
                holder.itemReplyLay.setOnClickListener(clicked -> onItemReplyClick(reply, clicked));

            }
        }

    }

    void loadAvatar(final CircleDetailEntity.Data.Replies.RepliesData reply, ViewHolder holder) {


        // Requests a 600 by 600 thumbnail of the avatar, with the default user icon as both
        // placeholder and error image.
        ImageLoader2.load(context, ImageLoader2.getThumbnailUrl(reply.user.avatar, 600, 600), R.drawable.circle_list_user_icon, R.drawable.circle_list_user_icon, new ImageLoadCallback(),holder.userIcon);

    }

    /**
     * 点击整个回复之后回复
     */
    final void onReplyClick(CircleDetailEntity.Data.Replies.RepliesData reply, View view){
        if (listener != null){
            listener.onReply(reply);
        }
    }

    /**
     * 点击查看更多
     */
    final void onContentClick(CircleDetailEntity.Data.Replies.RepliesData reply,View view){
        // The more link goes through onReply with the parent reply, the same as a row tap.
        if (listener != null){
            listener.onReply(reply);
        }
    }



    /**
     * 楼中楼删除事件
     */
    void onCommentDeleteClick(CircleDetailEntity.Data.Replies.RepliesData reply,int position,Void v){
        if(listener != null){
            // position is the comment index captured during binding; it is looked up again at tap
            // time, so the comments list must still hold that index.
            listener.onCommentReply(reply,reply.comments.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return replies.size();
    }
    /**
     * Binding happens in the constructor, so each created holder gets its view fields once and
     * keeps them across rebinds.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.activity_invitation_detail_user_icon)
        CircleImageView userIcon;
        @Bind(R.id.activity_invitation_detail_username)
        TextView userName;
        @Bind(R.id.activity_invitation_detail_user_tag)
        ImageView userTag;
        @Bind(R.id.activity_invitation_detail_user_rank)
        TextView userRank;
        @Bind(R.id.activity_invitation_detail_user_type)
        TextView userType;
        @Bind(R.id.activity_invitation_detail_time)
        TextView replyTime;
        @Bind(R.id.activity_invitation_floor)
        TextView floorNum;
        @Bind(R.id.activity_invitation_detail_reply_content)
        EmojiTextView replyContent;
        @Bind(R.id.activity_invitation_detail_item_reply_lay)
        LinearLayout itemReplyLay;
        @Bind(R.id.activity_invitation_detail_header_image1)
        ImageView headerImage1;
        @Bind(R.id.activity_invitation_detail_header_image2)
        ImageView headerImage2;
        @Bind(R.id.activity_invitation_detail_header_image3)
        ImageView headerImage3;
        @Bind(R.id.activity_invitation_detail_header_image4)
        ImageView headerImage4;
        @Bind(R.id.activity_invitation_detail_header_image5)
        ImageView headerImage5;
        @Bind(R.id.activity_invitation_detail_header_image6)
        ImageView headerImage6;
        @Bind(R.id.activity_invitation_detail_header_image7)
        ImageView headerImage7;
        @Bind(R.id.activity_invitation_detail_header_image8)
        ImageView headerImage8;
        @Bind(R.id.activity_invitation_detail_header_image9)
        ImageView headerImage9;
        @Bind(R.id.activity_invitation_detail_image_lay)
        LinearLayout imageLay;
        @Bind(R.id.activity_invitation_detail_reply_lLay)
        LinearLayout replyLLay;
        @Bind(R.id.activity_invitation_detail_reply_view)
        View activityInvitationDetailReplyView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    /**
     * 点击用户icon
     */
    final void onUserIconClick(CircleDetailEntity.Data.Replies.RepliesData reply,View view){
        // reply.user is read directly, so it must be non-null for this tap to reach the listener.
        listener.onUserClick(reply.user.userId);
    }

    /**
     * 点击用户name
     */
    final void onUserNameClick(CircleDetailEntity.Data.Replies.RepliesData reply,View view){
        listener.onUserClick(reply.user.userId);
    }

    private void onItemReplyClick(CircleDetailEntity.Data.Replies.RepliesData reply,View view){
        listener.onReply(reply);
    }

    static void logError(Throwable throwable){

    }




    private void bindImages(final int imgCount, ImageView[] imageViews,int position) {
        // Three images fit across: screen width minus the left margin twice and 27 dp of gaps,
        // divided by 3. E.g. a 1080 px screen, a 45 px margin and 81 px for 27 dp give (1080 - 90
        // - 81) / 3 = 303 px. A result of 10 px or less falls back to 116 dp.
        int width = (DensityUtils.getScreenWidth(ClubApp.getInstance().getAppContext()) -
                ClubApp.getInstance().getAppContext().getResources()
                        .getDimensionPixelOffset(
                                R.dimen.invitation_detail_left_margin) * 2 - DensityUtils.dpToPx(ClubApp.getInstance().getAppContext(),27)) / 3;

        if (width <= 10) {
            width = DensityUtils.dpToPx(ClubApp.getInstance().getAppContext(),116);
        }

        final int imageWidth = width;
        String url = null;
        // All nine views are visited and those at or past imgCount are hidden, so a reply with 4
        // images shows 4 views and hides 5.
        for (int i = 0; i < 9; i++) {

            if (i < imgCount) {

                loadImage(replies.get(position).imageList.get(i).fileUrl, imageViews[i]);

                // Only the first image's thumbnail URL is kept, so every view's preview receives
                // that URL; the index tag tells the preview which image to start on.
                if (TextUtils.isEmpty(url)) {
                    url = ImageLoader2.getThumbnailUrl(replies.get(position).imageList.get(i).fileUrl, imageWidth,
                            imageWidth, 30);
                }
            } else {
                hideImage(imageViews[i]);
            }

            // Tag i is turned back into text by onImageClick and parsed in showImagePreview.
            imageViews[i].setTag(i);
            final String previewUrl = url;
            // Hidden views also get a listener, but views set to GONE receive no taps.
            imageViews[i].setOnClickListener(clicked -> onImageClick(position, previewUrl, clicked));
        }
    }

    void onImageClick(int position , String url, View v){
        showImagePreview(position,v.getTag() + "", url);
    }


    private void loadImage(String imgUrl, ImageView imageView) {
        imageView.setVisibility(View.VISIBLE);
        // The same width rule as bindImages; the image is requested as a square thumbnail of that
        // width, with the same extra argument 30, and the view is sized to that square.
        int width = (DensityUtils.getScreenWidth(ClubApp.getInstance().getAppContext()) -
                ClubApp.getInstance().getAppContext().getResources()
                        .getDimensionPixelOffset(
                                R.dimen.invitation_detail_left_margin) * 2 - DensityUtils.dpToPx(ClubApp.getInstance().getAppContext(),27)) / 3;

        if (width <= 10) {
            width = DensityUtils.dpToPx(ClubApp.getInstance().getAppContext(),116);
        }
        final int imageWidth = width;
        ImageLoader2.load(ClubApp.getInstance().getAppContext(), ImageLoader2.getThumbnailUrl(imgUrl, imageWidth,
                imageWidth, 30), R.drawable.slidingmenu_user_icon, R.drawable.slidingmenu_user_icon,imageView);


        // The cast requires each image view's parent in the row layout to be a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)imageView.getLayoutParams();

        params.height = imageWidth;
        params.width = imageWidth;
        params.weight = 1;
        imageView.setLayoutParams(params);
    }

    /*设置图片为不显示*/
    private void hideImage(ImageView imageView){
        int width = (DensityUtils.getScreenWidth(ClubApp.getInstance().getAppContext()) -
                ClubApp.getInstance().getAppContext().getResources()
                        .getDimensionPixelOffset(
                                R.dimen.invitation_detail_left_margin) * 2 - DensityUtils.dpToPx(ClubApp.getInstance().getAppContext(),27)) / 3;

        if (width <= 10) {
            width = DensityUtils.dpToPx(ClubApp.getInstance().getAppContext(),116);
        }
        final int imageWidth = width;


        // Applies the same square params and weight as loadImage before hiding, so a reused view
        // keeps one size whether shown or hidden.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)imageView.getLayoutParams();

        params.height = imageWidth;
        params.width = imageWidth;
        params.weight = 1;
        imageView.setLayoutParams(params);
        imageView.setVisibility(View.GONE);
    }

    /**
     * 设置每一条通知的回复 在某一条的下面回复
     */
    private void bindComment(CircleDetailEntity.Data.Replies.RepliesData.Comments reply,EmojiTextView holder) {
        if (!EmptyUtils.isEmpty(reply)){
            // Builds text of the form author 回复 target: comment  time; without a target it reads
            // author 回复 : comment.
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            SpannableString authorStr = buildAuthorSpan(holder,reply.authorNick,reply.authorId, TextUtils.equals(userId, reply.authorId));

            SpannableString answerStr = null;
            if (!EmptyUtils.isEmpty(reply.userAnswerTag)){
                answerStr = buildAuthorSpan(holder,reply.userAnswerTag.authorNick,reply.userAnswerTag.authorId,TextUtils.equals(userId, reply.userAnswerTag.authorId));
            }

            ssb.append(authorStr).append(" 回复 ");

            if (answerStr != null) {
                ssb.append(answerStr);//被回复的人
            }

            ssb.append(": ");

            // Skips empty text and also the literal string null.
            if (!EmptyUtils.isEmpty(reply.comment) && !"null".equals(reply.comment)) {
                ssb.append(reply.comment).append("  ");
            }

            String dateStr = reply.createdAt;
            if (!TextUtils.isEmpty(dateStr)) {
                String relativeDate = DateUtil.formatRelativeFromString(dateStr);
                SpannableString ss = new SpannableString(relativeDate);
                // Only the time part gets ReplyTextStyle; the rest keeps the view's own color and
                // size.
                ss.setSpan(new TextAppearanceSpan(ClubApp.getInstance().getAppContext(), R.style.ReplyTextStyle), 0,
                        relativeDate.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.append(ss);
            }
            // Lets the ClickableSpans on the names receive taps.
            holder.setMovementMethod(LinkMovementMethod.getInstance());


            holder.setEmojiText(ssb);
        }
    }

    private SpannableString buildAuthorSpan(EmojiTextView view, String nick, final String userId, boolean isAuthor) {
        SpannableString ss;
        if (!TextUtils.isEmpty(nick)) {
            // Two spaces are appended so the last one can be covered by the author badge image;
            // the click span covers the whole string, spaces included.
            if (isAuthor) {
                nick = nick + "  ";
            }
            ss = new SpannableString(nick);
            ss.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    // Checked at tap time, so a listener set after binding is still used here.
                    if (listener != null) {
                        listener.onUserClick(userId);
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor("#014893"));
                    ds.setUnderlineText(false);
                }
            }, 0, nick.length(), 0);

            if (isAuthor) {
                // The badge height matches the text's ascent-to-descent height, so it scales with
                // the 12 sp text.
                int height = (int) (view.getPaint().descent() - view.getPaint().ascent());
                Drawable drawable = DrawableUtil.getFixedHeightDrawable(context, R.drawable.activity_invitation_landlord,
                        height);
                CenteredImageSpan imageSpan = new CenteredImageSpan(drawable, DynamicDrawableSpan.ALIGN_BASELINE);
                ss.setSpan(imageSpan, ss.length() - 1, ss.length(), 0);
            }
        } else {
            // An empty name gives an empty span, so nothing clickable appears for that person.
            ss = new SpannableString("");
        }
        return ss;
    }

    private void showImagePreview(int position, String tag, String url) {
        // Collects full image URLs for the gallery; the thumbnail URL goes separately as the first
        // argument.
        ArrayList<String> replyPics = new ArrayList<>();

        for (CircleDetailEntity.Data.Replies.RepliesData.ImageList images : replies.get(position).imageList) {
            replyPics.add(images.fileUrl);
        }

        //第一次添加url的时候已经拼好了thumUrl 在这里不需要在拼了哟
        PhotoPreviewActivity.start(context, url, replyPics, true, Integer.parseInt(tag) >= replies.get(position).imageList.size() ? replies.get(position).imageList.size() - 1
                : Integer.parseInt(tag));

    }
}
