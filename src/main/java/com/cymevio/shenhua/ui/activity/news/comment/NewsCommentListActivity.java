/*
 * Shows the comments on one news item in two lists, hot and all, inside a StickyScrollView. It
 * also lets the user reply to the news or to a comment, and toggle praise on a comment. onResume
 * re-reads the user id and calls onRefresh, which loads both lists. Reaching the bottom calls
 * onLoadMore, which appends further pages of the all list. Row taps go through onHotCommentAction
 * or onAllCommentAction. These keep one selected row across the two lists in hotSelectedIndex or
 * allSelectedIndex and set replayState, which submitReply then reads to choose the reply target.
 * Praise results update the tapped row and copy the new count to the matching row in the other
 * list by comment id.
 */
package com.cymevio.shenhua.ui.activity.news.comment;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.google.gson.JsonObject;
import com.jakewharton.rxbinding.view.RxView;
import com.kennyc.view.MultiStateView;
import com.cymevio.shenhua.R;
import com.cymevio.shenhua.entity.BaseEntity;
import com.cymevio.shenhua.entity.news.NewsCommentEntity;
import com.cymevio.shenhua.entity.news.NewsCommentListEntity;
import com.cymevio.shenhua.entity.news.NewsCommentPraiseListEntity;
import com.cymevio.shenhua.net.RetrofitClient;
import com.cymevio.shenhua.ui.activity.login.LoginActivity;
import com.cymevio.shenhua.ui.activity.user.OtherUserCenterActivity;
import com.cymevio.shenhua.ui.adapter.news.NewsCommentAdapter;
import com.cymevio.shenhua.ui.common.BaseActivity;
import com.cymevio.shenhua.ui.util.FastClickGuard;
import com.cymevio.shenhua.ui.view.LoadMoreScrollView;
import com.cymevio.shenhua.ui.view.StickyScrollView;
import com.cymevio.shenhua.util.AnimationUtil;
import com.cymevio.shenhua.util.EmptyUtils;
import com.cymevio.shenhua.util.ToastUtil;
import com.cymevio.shenhua.util.UserManager2;
import com.orhanobut.logger.Logger;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 新闻评论列表
 */
public class NewsCommentListActivity extends BaseActivity implements LoadMoreScrollView.ScrollViewListener {

    /**
     * These view fields are filled by NewsCommentListActivity$$ViewBinder and cleared again by its
     * unbind.
     */
    @Bind(R.id.hot_comment_title_tv)
    TextView hotCommentTitleTv;
    @Bind(R.id.hot_comment_rv)
    RecyclerView hotCommentRv;
    @Bind(R.id.all_comment_title_tv)
    TextView allCommentTitleTv;
    @Bind(R.id.all_comment_rv)
    RecyclerView allCommentRv;
    @Bind(R.id.stickyScrollView)
    StickyScrollView stickyScrollView;
    @Bind(R.id.activity_comment_replay_tv)
    TextView activity_comment_replay_tv;
    @Bind(R.id.replay_intput_layout)
    LinearLayout replay_intput_layout;
    @Bind(R.id.news_comment_reply_editview)
    EditText news_comment_reply_editview;
    @Bind(R.id.news_comment_reply_sender_btn)
    TextView news_comment_reply_sender_btn;
    @Bind( R.id.multiStateView_hot )
    MultiStateView multiStateView_hot;
    @Bind( R.id.multiStateView_all )
    MultiStateView multiStateView_all;

    /**
     * Each adapter gets its own click callback. The callback passes the tapped view and the row
     * index, and that index is used against hotComments or allComments respectively.
     */
    private NewsCommentAdapter hotAdapter;
    private NewsCommentAdapter allAdapter;

    //----当前评论
    private int currentPage = 1;
    /**
     * Hot loads and later pages use 10 rows. The first all load asks for 2 * 10 = 20 rows, which
     * covers pages 1 and 2, so the next page to fetch is 3.
     */
    private int pageSize = 10;
    /**
     * These lists hold the same entities, in the same order, that are handed to the adapters. Row
     * indexes from click callbacks and praise results are looked up in them.
     */
    private List<NewsCommentEntity> hotComments = new ArrayList<NewsCommentEntity>();
    private List<NewsCommentEntity> allComments = new ArrayList<NewsCommentEntity>();

    /**
     * Comes from the "news_id" extra and stays 0 when the extra is absent.
     */
    private int newsId = 0; //被评论新闻Id
    /**
     * Replaced in every onResume by the logged-in user's id. The id sent in requests is this
     * field.
     */
    private String userId = "1";

    /**
     * -1 means no row is selected in that list. Each handler that sets one of these indexes resets
     * the other to -1, so at most one is non -1 when submitReply reads them.
     */
    private int allSelectedIndex = -1;
    private int hotSelectedIndex = -1;

    /**
     * Decides in submitReply whether the reply goes to the news, to the selected comment, or to
     * what that comment refers to.
     */
    private ReplayState replayState = ReplayState.REPLAY_NEWS;
    /**
     * Set in initWidget. Every show or hide of the soft keyboard goes through it.
     */
    private InputMethodManager inputMethodManager;

    // ============================================================================================
    // Initialization
    // ============================================================================================

    public static void launch(Context context, int newsId ){
        // The news id travels as the "news_id" extra that onCreate reads back.
        Intent i  = new Intent(context, NewsCommentListActivity.class);
        i.putExtra( "news_id", newsId );
        context.startActivity(i);
    }
    private enum  ReplayState{
       REPLAY_NEWS, //回复新闻
       REPLAY_COMMENT, //回复评论
       REPLAY_COMMENT_COMMENT //回复评论的评论
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The id is read before the layout is set, so it is available to the loads that onResume
        // starts.
        newsId = getIntent().getIntExtra( "news_id", 0 );
        setContentView(R.layout.activity_news_comment_list);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing the user id on every resume means a login done in LoginActivity counts when
        // the user comes back. onRefresh then reloads both lists from page 1.
        userId = UserManager2.getInstance().getUserId();
        onRefresh();
    }

    @Override
    protected void initHeader() {
        setCommonTitle(" • 评论");
        // Going back through this arrow hides the keyboard and empties the reply box before the
        // activity closes.
        setCommonLeft(R.drawable.activity_news_comment_red_back, "", v -> onBackClicked( v ));
    }

    void onBackClicked(View view) {
        resetReplyInput();
        finish();
    }


    @Override
    protected void initWidget() {
        inputMethodManager = (InputMethodManager) getSystemService( Context.INPUT_METHOD_SERVICE );
        // Closes any keyboard left open, so the screen opens with the reply button showing rather
        // than the input bar.
        inputMethodManager.hideSoftInputFromWindow(news_comment_reply_sender_btn.getApplicationWindowToken(), 0);

        setupRecyclerViews();

        ((TextView) multiStateView_hot.findViewById( R.id.tvEmptyInfo )).setText( R.string.news_comment_hot_empty_tips );
        ((TextView) multiStateView_all.findViewById( R.id.tvEmptyInfo )).setText( R.string.news_comment_all_empty_tips );
    }
    @Override
    protected void setWidgetState() {

    }

    private void setupRecyclerViews() {
        hotAdapter = new NewsCommentAdapter( this, ( view, position ) -> onHotCommentAction(view, position) );
        allAdapter = new NewsCommentAdapter( this, ( view, position ) -> onAllCommentAction( view, position ) );
        // One divider decoration object is shared by both lists.
        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        divider.setDrawable( getDrawable( R.drawable.simple_line_divider) );
        LinearLayoutManager hotLayoutManager = new LinearLayoutManager( this );
        hotCommentRv.setLayoutManager( hotLayoutManager );
        hotCommentRv.addItemDecoration(divider);
        // With nested scrolling off, both lists move with the outer StickyScrollView rather than
        // scrolling on their own.
        hotCommentRv.setNestedScrollingEnabled( false );
        hotCommentRv.setAdapter(hotAdapter);
        LinearLayoutManager allLayoutManager = new LinearLayoutManager( this );
        allCommentRv.setLayoutManager( allLayoutManager );
        allCommentRv.addItemDecoration(divider);
        allCommentRv.setNestedScrollingEnabled( false );
        allCommentRv.setAdapter( allAdapter );
        // Registers this activity as the listener whose onRefresh and onLoadMore are implemented
        // below.
        stickyScrollView.setmScrollViewListener(this);
        setupListeners();
        stickyScrollView.scrollTo(0, 0);
        onScrollStateChanged( true );
    }

    private void setupListeners() {
        activity_comment_replay_tv.clearFocus();
        // throttleFirst keeps the first tap and drops further taps for the next 500 ms. This stops
        // one tap burst from starting several requests.
        RxView.clicks( multiStateView_all.findViewById(R.id.btnRetry) ).throttleFirst( 500L, TimeUnit.MILLISECONDS )
                .subscribe( v -> onAllRetryClicked( v ) );
        RxView.clicks( multiStateView_hot.findViewById(R.id.btnRetry) ).throttleFirst( 500L, TimeUnit.MILLISECONDS )
                .subscribe( v -> onHotRetryClicked( v ) );
        RxView.clicks( activity_comment_replay_tv ).throttleFirst( 500L, TimeUnit.MILLISECONDS )
                .subscribe( v -> onReplyClicked( v ) );
        RxView.clicks( news_comment_reply_sender_btn ).throttleFirst( 500L, TimeUnit.MILLISECONDS )
                .subscribe( v -> onSendClicked( v ) );
        // The send button starts disabled. The text watcher below enables it once the box has
        // text.
        setSendButtonEnabled(false);
        // Input is capped at 600 characters, so the check in onTextChanged can only reach exactly
        // 600.
        news_comment_reply_editview.setFilters( new InputFilter[]{ new InputFilter.LengthFilter(600) } );
        news_comment_reply_editview.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This test does not trim the text, so whitespace alone enables the button.
                // submitReply trims the text and shows a toast instead of sending.
                setSendButtonEnabled(!TextUtils.isEmpty( s ) );
                // The toast repeats on every change made while the text is at the 600-character
                // cap.
                if( s.length() >= 600 )
                    ToastUtil.showToast( "最多输入600个字符" );
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // When the keyboard closes, the input bar is hidden and the reply button is shown again.
        // When it opens, the reverse happens.
        KeyboardVisibilityEvent.setEventListener(this, isOpen -> setReplyInputVisible( isOpen ) );
    }

    void onAllRetryClicked( Void v) {
        // A retry reloads only the list whose error view was tapped, starting from page 1.
        loadAllComments(1);
    }
    void onHotRetryClicked( Void v) {
        loadHotComments(1);
    }

    /**
     * 评论按钮
     */
    void onReplyClicked( Void v ){
        // The reply button always targets the news itself, so both row selections and the reply
        // state are reset first.
        allSelectedIndex = -1;
        hotSelectedIndex = -1;
        replayState = ReplayState.REPLAY_NEWS;
        news_comment_reply_editview.setHint("");
        activity_comment_replay_tv.setVisibility(View.GONE);
        replay_intput_layout.setVisibility(View.VISIBLE);
        news_comment_reply_editview.requestFocus();
        // SHOW_FORCED opens the keyboard even when the system would not open it for an implicit
        // request.
        inputMethodManager.showSoftInput(news_comment_reply_editview, InputMethodManager.SHOW_FORCED);
    }

    void onSendClicked( Void v ){
        submitReply();
    }

    void setReplyInputVisible(boolean visible) {
        // Hides the keyboard explicitly as well, because this path also runs from the
        // keyboard-visibility listener.
        if (!visible) {
            inputMethodManager.hideSoftInputFromWindow(news_comment_reply_sender_btn.getApplicationWindowToken(), 0);
            replay_intput_layout.setVisibility( View.GONE );
            activity_comment_replay_tv.setVisibility( View.VISIBLE );
        } else {
            activity_comment_replay_tv.setVisibility( View.GONE );
            replay_intput_layout.setVisibility( View.VISIBLE );
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    private void loadHotComments(int page){
        // The final true argument marks this as the hot request. The call runs on the io
        // scheduler, its result arrives on the main thread, and bindToLifecycle ties the
        // subscription to the activity's lifecycle.
        RetrofitClient.getInstance().getMiscService().getNewsComments( newsId, userId, page, pageSize, true )
                .subscribeOn( rx.schedulers.Schedulers.io() )
                .observeOn( rx.android.schedulers.AndroidSchedulers.mainThread() )
                .compose( bindToLifecycle() )
                .subscribe( entity -> onHotCommentsLoaded( entity ), e -> onHotCommentsError( e ) );
    }

    void onHotCommentsLoaded(NewsCommentListEntity entity) {
        // A non-empty response replaces the hot rows. An empty one keeps the rows already shown
        // and shows the empty state only when there are none.
        if( entity.data.newsCommentList.size() != 0 ){
            hotComments.clear();
            hotComments.addAll(entity.data.newsCommentList);
            hotAdapter.setData( entity.data.newsCommentList );
            hotAdapter.notifyDataSetChanged();
            multiStateView_hot.setViewState( MultiStateView.VIEW_STATE_CONTENT );
            multiStateView_all.setViewState( MultiStateView.VIEW_STATE_CONTENT );
        } else{
            if( hotComments.size() <= 0)
                multiStateView_hot.setViewState( MultiStateView.VIEW_STATE_EMPTY );
            else
                multiStateView_hot.setViewState( MultiStateView.VIEW_STATE_CONTENT );
        }
        // The count shown is the number of rows in this response, so it is at most pageSize. After
        // an empty response it reads 0 even if older rows are still visible.
        hotCommentTitleTv.setText( getResources().getString( R.string.news_comment_title_hot, entity.data.newsCommentList.size() ) );
    }

    void onHotCommentsError(Throwable e){
        Logger.d(Log.getStackTraceString(e));
        // On failure the hot title count is set to 0 and the error view shows its retry button.
        multiStateView_hot.setViewState( MultiStateView.VIEW_STATE_ERROR );
        hotCommentTitleTv.setText( getResources().getString( R.string.news_comment_title_hot, 0 ) );
    }

    private void loadAllComments(int page){
        // The false argument selects the all list. This first load asks for twice pageSize, so it
        // covers the first two pages.
        RetrofitClient.getInstance().getMiscService().getNewsComments( newsId, userId, page, 2 * pageSize, false )
                .subscribeOn( rx.schedulers.Schedulers.io() )
                .observeOn( rx.android.schedulers.AndroidSchedulers.mainThread() )
                .compose( bindToLifecycle() )
                .subscribe( entity -> onAllCommentsLoaded( entity ), e -> onAllCommentsError( e ) );
    }

    void onAllCommentsLoaded(NewsCommentListEntity entity) {
        if( entity.data.newsCommentList.size() != 0 ){
            allComments.clear();
            allComments.addAll(entity.data.newsCommentList);
            allAdapter.setData( entity.data.newsCommentList );
            allAdapter.notifyDataSetChanged();
            // 20 rows equal pages 1 and 2 at size 10, so the next onLoadMore asks for page 3.
            currentPage = 3;
            multiStateView_all.setViewState( MultiStateView.VIEW_STATE_CONTENT );
        } else{
            if( hotComments.size() <= 0)
                multiStateView_all.setViewState( MultiStateView.VIEW_STATE_EMPTY );
            else
                multiStateView_all.setViewState( MultiStateView.VIEW_STATE_CONTENT );
        }
        // Unlike the hot title, this count is the total newsCommentCount reported by the server,
        // not the number of rows received.
        allCommentTitleTv.setText( getResources().getString( R.string.news_comment_title_all, entity.data.newsCommentCount ) );
        // The pull-to-refresh indicator is ended on both the success and the error path.
        stickyScrollView.refreshComplete();
    }

    void onAllCommentsError(Throwable e) {
        onScrollStateChanged( false );
        Logger.d(Log.getStackTraceString(e));
        multiStateView_all.setViewState( MultiStateView.VIEW_STATE_ERROR );
        allCommentTitleTv.setText( getResources().getString( R.string.news_comment_title_all, 0 ) );
        stickyScrollView.refreshComplete();
    }

    private void loadMoreComments(int page) {
        Log.e("----", "loadMoreData");
        // The request always uses currentPage and pageSize. The page argument does not change it.
        RetrofitClient.getInstance().getMiscService().getNewsComments( newsId, userId, currentPage, pageSize, false )
                .subscribeOn( rx.schedulers.Schedulers.io() )
                .observeOn( rx.android.schedulers.AndroidSchedulers.mainThread() )
                .compose( bindToLifecycle() )
                .subscribe( entity -> onMoreCommentsLoaded( entity ), e -> onMoreCommentsError( e ) );

    }

    void onMoreCommentsLoaded(NewsCommentListEntity entity) {
        // Only a non-empty page is appended and advances currentPage. An empty page marks the end
        // with loadMoreEnd.
        if( entity.data.newsCommentList.size() != 0 ){
            allComments.addAll(entity.data.newsCommentList);
            allAdapter.addData( entity.data.newsCommentList );
            currentPage  ++;
            stickyScrollView.loadMoreComplete();
        }
        else
            stickyScrollView.loadMoreEnd();
    }

    void onMoreCommentsError(Throwable e) {
        Logger.d(Log.getStackTraceString(e));
        // currentPage is not advanced on error, so the next scroll to the bottom asks for the same
        // page again.
        stickyScrollView.loadMoreComplete();
    }

    void onHotCommentAction( View view, int index ){
        // FastClickGuard drops a second tap that comes too soon after the previous one. Dispatch
        // then depends on which child view of the row was tapped.
        if(!FastClickGuard.isFastDoubleClick()){
            switch (view.getId()){
                case R.id.user_name:
                case R.id.user_avatar:
                    // Viewing another user's page needs a login. Otherwise LoginActivity is opened
                    // instead.
                    if( !EmptyUtils.isEmpty( UserManager2.getInstance().getUserId() ) )
                        OtherUserCenterActivity.start( NewsCommentListActivity.this, "" + hotComments.get( index ).user_id );
                    else
                        startActivity(new Intent(this, LoginActivity.class));
                    break;
                // A tap on the comment text clears any selection in the all list and moves the
                // selection to this hot row. Example: with no row selected, tapping row 2 sets row
                // 2's isSelcetComment, hotSelectedIndex = 2 and REPLAY_COMMENT. Tapping row 2
                // again turns the flag off and sets REPLAY_NEWS, but hotSelectedIndex stays 2.
                case R.id.comment_content: {
                    Log.e("------", "点击 comment_content");
                    clearSelection(allComments, allAdapter, allSelectedIndex);
                    allSelectedIndex = -1;
                    if (hotSelectedIndex != -1) {
                        hotComments.get(hotSelectedIndex).isSelcetCommentComment = false;
                    }
                    if (hotSelectedIndex == index) {
                        hotComments.get(hotSelectedIndex).isSelcetComment = !hotComments.get(hotSelectedIndex).isSelcetComment;
                        if (!hotComments.get(hotSelectedIndex).isSelcetComment) {
                            replayState = ReplayState.REPLAY_NEWS;
                        } else
                            replayState = ReplayState.REPLAY_COMMENT;
                    } else {
                        if (hotSelectedIndex != -1) {
                            hotComments.get(hotSelectedIndex).isSelcetComment = false;
                            hotAdapter.notifyItemChanged(hotSelectedIndex);
                        }
                        hotComments.get(index).isSelcetComment = true;
                        replayState = ReplayState.REPLAY_COMMENT;
                        hotSelectedIndex = index;
                    }
                    hotAdapter.notifyItemChanged(index);
                    break;
                }
                // This case works like the comment-text case, but it uses isSelcetCommentComment
                // and REPLAY_COMMENT_COMMENT. submitReply then replies to the reference this
                // comment carries rather than to the comment itself.
                case R.id.comment_comment_content:{
                    Log.e("------", "点击 comment_comment_content");
                    clearSelection(allComments, allAdapter, allSelectedIndex);
                    allSelectedIndex = -1;
                    if( hotSelectedIndex != -1 )
                        hotComments.get( hotSelectedIndex ).isSelcetComment = false;
                    if( hotSelectedIndex == index ) {
                        hotComments.get( hotSelectedIndex ).isSelcetCommentComment = !hotComments.get( hotSelectedIndex ).isSelcetCommentComment;
                        if( !hotComments.get( hotSelectedIndex ).isSelcetCommentComment ) {
                            replayState = ReplayState.REPLAY_NEWS;
                        } else
                            replayState = ReplayState.REPLAY_COMMENT_COMMENT;
                    } else {
                        if( hotSelectedIndex != -1 ){
                            hotComments.get( hotSelectedIndex ).isSelcetCommentComment = false;
                            hotAdapter.notifyItemChanged( hotSelectedIndex );
                        }
                        hotComments.get( index ).isSelcetCommentComment = true;
                        replayState = ReplayState.REPLAY_COMMENT_COMMENT;
                        hotSelectedIndex = index;
                    }
                    hotAdapter.notifyItemChanged( index );
                    break;
                }
                case R.id.comment_praise_count:{
                    if (EmptyUtils.isEmpty(UserManager2.getInstance().getUserId())) {
                        startActivity(new Intent(this, LoginActivity.class));
                    } else {
                        AnimationUtil.animate( view );
                        // A praise_id above 0 means the current user has already praised this
                        // comment, so the tap removes the praise. Otherwise it adds one. The true
                        // flag tells the result handler that position is an index into
                        // hotComments.
                        if (hotComments.get(index).praise_id > 0) {
                            deletePraise(newsId, (int) hotComments.get(index).id, hotComments.get(index).praise_id, userId, index, true);
                        } else {
                            postPraise(newsId, (int) hotComments.get(index).id, userId, index, true);
                        }
                    }
                    break;
                }
                // Any other tapped view opens the input bar to reply to this comment. The hint
                // names the author when a nickname is present. Unlike the comment-text case, no
                // selection flag is set on the row.
                default:
                    activity_comment_replay_tv.setVisibility( View.GONE );
                    replay_intput_layout.setVisibility( View.VISIBLE );
                    news_comment_reply_editview.requestFocus();
                    inputMethodManager.showSoftInput( news_comment_reply_editview, InputMethodManager.SHOW_FORCED );
                    if( hotComments.get( index ).author != null && !TextUtils.isEmpty( hotComments.get( index ).author.nickName ) )
                        news_comment_reply_editview.setHint("回复:" + hotComments.get(index).author.nickName);
                    replayState = ReplayState.REPLAY_COMMENT;
                    allSelectedIndex = -1;
                    hotSelectedIndex = index;
            }
        }
    }

    final void onAllCommentAction( View view, int index ){
        if(!FastClickGuard.isFastDoubleClick()) {
            switch (view.getId()) {
                case R.id.user_name:
                case R.id.user_avatar:
                    if( !EmptyUtils.isEmpty( UserManager2.getInstance().getUserId() ) )
                        OtherUserCenterActivity.start( NewsCommentListActivity.this, "" + allComments.get( index ).user_id );
                    else
                        startActivity(new Intent(this, LoginActivity.class));
                    break;
                case R.id.comment_content: {
                    Log.e("------", "点击 comment_content");
                    // This case mirrors the hot handler with the roles swapped: the hot selection
                    // is cleared and the all row is selected or toggled.
                    clearSelection(hotComments, hotAdapter, hotSelectedIndex);
                    hotSelectedIndex = -1;
                    if (allSelectedIndex != -1)
                        allComments.get( allSelectedIndex ).isSelcetCommentComment = false;
                    if (allSelectedIndex == index) {
                        allComments.get( allSelectedIndex ).isSelcetComment = !allComments.get( allSelectedIndex ).isSelcetComment;
                        if (!allComments.get( allSelectedIndex ).isSelcetComment) {
                            replayState = ReplayState.REPLAY_NEWS;
                        } else
                            replayState = ReplayState.REPLAY_COMMENT;
                    } else {
                        if (allSelectedIndex != -1) {
                            allComments.get(allSelectedIndex).isSelcetComment = false;
                            allAdapter.notifyItemChanged( allSelectedIndex );
                        }
                        allComments.get(index).isSelcetComment = true;
                        replayState = ReplayState.REPLAY_COMMENT;
                        allSelectedIndex = index;
                    }
                    allAdapter.notifyItemChanged(index);
                    break;
                }
                case R.id.comment_comment_content: {
                    Log.e("------", "点击 comment_comment_content");
                    // This case works like the comment-text case above, but it uses
                    // isSelcetCommentComment and REPLAY_COMMENT_COMMENT.
                    clearSelection(hotComments, hotAdapter, hotSelectedIndex);
                    hotSelectedIndex = -1;
                    if (allSelectedIndex != -1)
                        allComments.get(allSelectedIndex).isSelcetComment = false;
                    if (allSelectedIndex == index) {
                        allComments.get(allSelectedIndex).isSelcetCommentComment = !allComments.get( allSelectedIndex ).isSelcetCommentComment;
                        if (!allComments.get(allSelectedIndex).isSelcetCommentComment) {
                            replayState = ReplayState.REPLAY_NEWS;
                        } else
                            replayState = ReplayState.REPLAY_COMMENT_COMMENT;
                    } else {
                        if (allSelectedIndex != -1) {
                            allComments.get(allSelectedIndex).isSelcetCommentComment = false;
                            allAdapter.notifyItemChanged(allSelectedIndex);
                        }
                        allComments.get(index).isSelcetCommentComment = true;
                        replayState = ReplayState.REPLAY_COMMENT_COMMENT;
                        allSelectedIndex = index;
                    }
                    allAdapter.notifyItemChanged(index);
                    break;
                }
                case R.id.comment_praise_count:{
                    if (EmptyUtils.isEmpty(UserManager2.getInstance().getUserId())) {
                        startActivity(new Intent(this, LoginActivity.class));

                    } else {
                        AnimationUtil.animate( view );
                        // The false flag makes the praise handlers treat position as an index into
                        // allComments.
                        if (allComments.get(index).praise_id > 0) {
                            deletePraise(newsId, (int) allComments.get(index).id, allComments.get(index).praise_id, userId, index, false);
                        } else {
                            postPraise(newsId, (int) allComments.get(index).id, userId, index, false);
                        }
                    }
                    break;
                }
                // This case opens the reply input aimed at this all row and clears any hot
                // selection, so submitReply picks this row.
                default:
                    activity_comment_replay_tv.setVisibility( View.GONE );
                    replay_intput_layout.setVisibility( View.VISIBLE );
                    news_comment_reply_editview.requestFocus();
                    inputMethodManager.showSoftInput(news_comment_reply_editview, InputMethodManager.SHOW_FORCED);
                   if( allComments.get( index ).author != null && !TextUtils.isEmpty( allComments.get( index ).author.nickName ) )
                       news_comment_reply_editview.setHint("回复:" + allComments.get(index).author.nickName);
                    replayState = ReplayState.REPLAY_COMMENT;
                    hotSelectedIndex = -1;
                    allSelectedIndex = index;
            }
        }
    }

    /**
     * 下拉刷新事件
     */
    @Override
    public void onRefresh() {
        // Both page-1 requests run at the same time, and either result may arrive first.
        loadHotComments( 1 );
        loadAllComments( 1 );
    }

    /**
     * 上拉更多事件
     */
    @Override
    public void onLoadMore() {
        loadMoreComments(currentPage);
    }

    private void onScrollStateChanged(boolean start) {
    }


    //发表评论
    private void submitReply(){
        // Posting a reply needs a logged-in user. Without one, LoginActivity is opened and nothing
        // is sent.
        if( EmptyUtils.isEmpty(UserManager2.getInstance().getUserId() ) )
            startActivity( new Intent(this, LoginActivity.class) );
        else {
            String content = news_comment_reply_editview.getText().toString().trim();
            // Text that is empty after trimming shows the minimum-length toast instead of sending.
            if( !TextUtils.isEmpty( content ) && content.length() >= 0 ) {
                NewsCommentEntity commentEntity = null;
                // Picks the entity from whichever list holds the selection. When the selection was
                // toggled off, the index is still set but replayState is REPLAY_NEWS, so the
                // entity is ignored and the reply goes to the news.
                if (allSelectedIndex == -1 && hotSelectedIndex == -1) {
                    replayState = ReplayState.REPLAY_NEWS;
                } else if (allSelectedIndex == -1) {
                    Log.e("-------", "回复热门评论");
                    commentEntity = hotComments.get(hotSelectedIndex);
                } else if (hotSelectedIndex == -1) {
                    Log.e("-------", "回复全部评论");
                    commentEntity = allComments.get(allSelectedIndex);
                }
                switch (replayState) {
                    case REPLAY_NEWS: {
                        postReply( newsId, userId, content, null, null );
                        break;
                    }
                    case REPLAY_COMMENT: {
                        // Replying to one's own comment is refused with a toast. Otherwise the
                        // comment's id and author id become the reply's ref_id and ref_user_id.
                        if (commentEntity != null) {
                            if( commentEntity.user_id.equals( userId ) )
                                ToastUtil.showToast( "不能回复自己的评论!" );
                            else {
                                Log.e("-------", "REPLAY_COMMENT");
                                postReply(newsId, userId, content, "" + commentEntity.id, commentEntity.user_id);
                            }
                        }
                        break;
                    }
                    case REPLAY_COMMENT_COMMENT: {
                        // This reply reuses the selected comment's own ref_id and ref_user_id, so
                        // it attaches to the comment that comment refers to. No self-reply check
                        // is made on this path.
                        if (commentEntity != null) {
                            Log.e("-------", "REPLAY_COMMENT_COMMENT");
                            postReply(newsId, userId, content, "" + commentEntity.ref_id, commentEntity.ref_user_id);
                        }
                        break;
                    }
                    default:
                        break;
                }
            }
            else
                Toast.makeText( this, getResources().getString( R.string.comment_min_count, 0 ), Toast.LENGTH_SHORT ).show();
        }
    }

    // ============================================================================================
    // REST API
    // ============================================================================================

    private void postReply(int newsId, String userId, String user_reply, String ref_id, String ref_user_id) {
        // The body always has user_id and context. ref_id and ref_user_id are added only when
        // non-empty, so a reply to the news, which passes null for both, sends neither.
        JsonObject json = new JsonObject();
        json.addProperty("user_id", userId);
        json.addProperty("context", user_reply);
        if( !TextUtils.isEmpty( ref_id ) )
             json.addProperty("ref_id", ref_id);
        if( !TextUtils.isEmpty( ref_user_id ) )
            json.addProperty("ref_user_id", ref_user_id);
        RetrofitClient.getInstance().getMiscService().postNewsComment(newsId, json)
                .subscribeOn( rx.schedulers.Schedulers.io() )
                .observeOn( rx.android.schedulers.AndroidSchedulers.mainThread() )
                .unsubscribeOn( rx.schedulers.Schedulers.io() )
                .compose(bindToLifecycle())
                .subscribe( entity -> onReplyResult( entity ), e -> onReplyError( e ) );
    }

    void onReplyResult(BaseEntity entity) {
        // oper_code 1 counts as success and empties the input. Any other code shows the server's
        // message and keeps the text so it can be sent again.
        if (entity.oper_code == 1) {
            resetReplyInput();
            ToastUtil.showToast(getString(R.string.replay_success));
        } else {
            ToastUtil.showToast(entity.message);
        }
    }

    void onReplyError(Throwable e) {
        ToastUtil.showToast(getString(R.string.replay_fail));
        Log.e("replayComment", "throwable.getMessage()" + e.getMessage());
    }

    private void postPraise( int newsId, int commentId, String userId, int position, boolean hot ){
        JsonObject json = new JsonObject();
        json.addProperty("user_id", userId);
        // Only user_id goes in the body. News id and comment id identify the target in the call
        // itself.
        RetrofitClient.getInstance().getMiscService().postNewsCommentPraise( newsId, commentId, json )
                .subscribeOn( rx.schedulers.Schedulers.io() )
                .observeOn( rx.android.schedulers.AndroidSchedulers.mainThread() )
                .unsubscribeOn( rx.schedulers.Schedulers.io() )
                .compose(bindToLifecycle())
                .subscribe( entity -> onPraiseResult( hot, position, entity ), e -> onPraiseError( e ) );
    }

    final void onPraiseResult( boolean hot, int position, NewsCommentPraiseListEntity entity) {
        // On success the returned praise id is stored so the next tap deletes it. The count goes
        // up by one, and a negative count becomes 1. Example: praises 4 becomes 5. The same count
        // and praise id are then copied to any row in the other list with the same comment id.
        if (entity.oper_code == 1) {
            if( hot ) {
                hotComments.get( position ).praise_id = entity.data.id;
                if( hotComments.get( position ).praises >= 0 )
                    hotComments.get( position ).praises++;
                else
                     hotComments.get( position ).praises = 1;
                hotAdapter.notifyItemChanged( position );
                //同步信息至allComments
                for(int i = 0; i < allComments.size(); i ++ ){
                    if( allComments.get( i ).id == hotComments.get( position ).id ){
                        allComments.get( i ).praises = hotComments.get( position ).praises;
                        allComments.get( i ).praise_id = hotComments.get( position ).praise_id;
                        allAdapter.notifyItemChanged( i );
                    }
                }
            }else{
                allComments.get( position ).praise_id = entity.data.id;
                if( allComments.get( position ).praises >= 0 )
                    allComments.get( position ).praises++;
                else
                    allComments.get( position ).praises = 1;
                allAdapter.notifyItemChanged( position );
                for(int i = 0; i < hotComments.size(); i ++ ){
                    if( hotComments.get( i ).id == allComments.get( position ).id ){
                        hotComments.get( i ).praises = allComments.get( position ).praises;
                        hotComments.get( i ).praise_id = allComments.get( position ).praise_id;
                        hotAdapter.notifyItemChanged( i );
                    }
                }
            }
            ToastUtil.showToast(getString(R.string.praise_success));
        } else {
            ToastUtil.showToast(entity.message);
        }
    }

    void onPraiseError(Throwable e) {
        ToastUtil.showToast(getString(R.string.praise_fail));
    }

    private void deletePraise( int newsId, int commentId, int likeId, String userId, int position, boolean hot ){
        JsonObject json = new JsonObject();
        json.addProperty("user-id", userId);
        // The delete call identifies the praise by the comment's stored praise_id, passed here as
        // likeId.
        RetrofitClient.getInstance().getMiscService().deleteNewsCommentPraise( newsId, commentId, likeId )
                .subscribeOn( rx.schedulers.Schedulers.io() )
                .observeOn( rx.android.schedulers.AndroidSchedulers.mainThread() )
                .unsubscribeOn( rx.schedulers.Schedulers.io() )
                .compose(bindToLifecycle())
                .subscribe( entity -> onDeletePraiseResult( hot, position, entity ), e -> onDeletePraiseError( e ) );
    }

    final void onDeletePraiseResult(boolean hot, int position, NewsCommentPraiseListEntity entity ) {
        // On success praise_id becomes -1, so the next tap posts a new praise. The count goes down
        // by one but not below 0: 0 would become -1 and is reset to 0. The other list's matching
        // row then gets the same values.
        if (entity.oper_code == 1) {
            if( hot ){
                hotComments.get( position ).praise_id = -1;
                hotComments.get( position ).praises--;
                if( hotComments.get( position ).praises < 0 )
                    hotComments.get( position ).praises = 0;
                hotAdapter.notifyItemChanged( position );
                for(int i = 0; i < allComments.size(); i ++ ){
                    if( allComments.get( i ).id == hotComments.get( position ).id ){
                        allComments.get( i ).praises = hotComments.get( position ).praises;
                        allComments.get( i ).praise_id = hotComments.get( position ).praise_id;
                        allAdapter.notifyItemChanged( i );
                    }
                }
            }else{
                allComments.get( position ).praise_id = -1;
                allComments.get( position ).praises--;
                if( allComments.get( position ).praises < 0 )
                    allComments.get( position ).praises = 0;
                allAdapter.notifyItemChanged( position );
                for(int i = 0; i < hotComments.size(); i ++ ){
                    if( hotComments.get( i ).id == allComments.get( position ).id ){
                        hotComments.get( i ).praises = allComments.get( position ).praises;
                        hotComments.get( i ).praise_id = allComments.get( position ).praise_id;
                        hotAdapter.notifyItemChanged( i );
                    }
                }
            }
            ToastUtil.showToast(getString(R.string.cancal_praise_success));
        } else {
            ToastUtil.showToast(entity.message);
        }
    }

    void onDeletePraiseError(Throwable e){
         ToastUtil.showToast(getString(R.string.cancal_praise_fail));
    }

    /**
     * Clearing the text fires the text watcher, which disables the send button again. The keyboard
     * is hidden and the reply button is shown in place of the input bar.
     */
    private void resetReplyInput() {
        inputMethodManager.hideSoftInputFromWindow(news_comment_reply_sender_btn.getApplicationWindowToken(), 0);
        activity_comment_replay_tv.setVisibility(View.VISIBLE);
        replay_intput_layout.setVisibility(View.GONE);
        news_comment_reply_editview.setText("");
    }

    private void clearSelection(List<NewsCommentEntity> comments, NewsCommentAdapter adapter, int index) {
        // An index of -1 means nothing is selected in that list, so there is nothing to clear.
        // Both selection flags are reset so the row shows as unselected.
        if (index != -1) {
            comments.get(index).isSelcetComment = false;
            comments.get(index).isSelcetCommentComment = false;
            adapter.notifyItemChanged(index);
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void setSendButtonEnabled(boolean enabled) {
        news_comment_reply_sender_btn.setEnabled( enabled );
        // The text color shows the state: notification_text when sending is allowed and white when
        // it is not.
        news_comment_reply_sender_btn.setTextColor(getResources().getColor(enabled ? R.color.notification_text : R.color.white));
    }

}
