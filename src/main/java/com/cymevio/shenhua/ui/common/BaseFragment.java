package com.cymevio.shenhua.ui.common;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.trello.rxlifecycle.FragmentEvent;
import com.trello.rxlifecycle.components.support.RxFragment;

import rx.Observable;

/**
 * Base of the app's fragments.
 *
 * The view comes from onLibraryCreateView, which by default inflates the layout named by
 * getLayoutId (or getLayoutResId) and binds it with ButterKnife. Once the view exists the view
 * hooks run in this order: initView(View), initViews(View), initWidget(View), onViewCreated(View),
 * initView(), initData().
 *
 * The load hooks run once, the first time the fragment is shown to the user: when it is resumed
 * while not hidden (and, in a pager, while it is the visible page), or when it is shown after
 * having been added hidden. Subclasses written at different times use different names for that
 * moment, so all of them are called, in this order: checkTokenOnFirstShow,
 * verifyTokenOnFirstShow, onLazyLoad, loadOnFirstShow, loadOnStart, onVisible, refreshPage,
 * loadData. Later shows only reach onHiddenChanged and onVisibilityChanged.
 */
public abstract class BaseFragment extends RxFragment {

    /**
     * The host activity and context, set when the fragment is attached. The names of each hold
     * the same object.
     */
    protected Activity activity;
    public Activity mActivity;
    protected Activity AppContext;
    protected Context context;
    protected Context mContext;

    /**
     * Name under which a subclass reports its page to analytics; null reports nothing.
     */
    protected String pageName;

    /**
     * Set when the load hooks have run, so they run only once per fragment instance.
     */
    private boolean lazyLoaded;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        this.mContext = context;
        this.activity = getActivity();
        this.mActivity = getActivity();
        this.AppContext = getActivity();
    }

    /**
     * The layout to inflate. Subclasses return it here or from getLayoutResId.
     */
    protected int getLayoutId() {
        return getLayoutResId();
    }

    protected int getLayoutResId() {
        return 0;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return onLibraryCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Inflates getLayoutId into the container's layout params and binds this fragment's views to
     * it. A subclass that builds its view itself overrides this and binds in its own view hook.
     * With no layout id the fragment has no view.
     */
    public View onLibraryCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layoutId = getLayoutId();
        if (layoutId == 0) {
            return null;
        }
        View view = inflater.inflate(layoutId, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initViews(view);
        initWidget(view);
        onViewCreated(view);
        initView();
        initData();
    }

    public void initView(View view) {
    }

    public void initViews(View view) {
    }

    public void initWidget(View view) {
    }

    public void onViewCreated(View view) {
    }

    public void initView() {
    }

    public void initData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden() && getUserVisibleHint()) {
            lazyLoad();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The first showing is reported by lazyLoad; every other change is reported here.
        if (hidden || !isResumed() || !lazyLoad()) {
            onVisibilityChanged(!hidden, false);
        }
    }

    /**
     * A pager marks the page the user sees; it is loaded then if it is already resumed, otherwise
     * in onResume.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isResumed() && !isHidden()) {
            lazyLoad();
        }
    }

    /**
     * Runs the load hooks unless they have run before or there is no view yet; returns whether
     * they ran now.
     */
    private boolean lazyLoad() {
        if (lazyLoaded || getView() == null) {
            return false;
        }
        lazyLoaded = true;
        onVisibilityChanged(true, true);
        checkTokenOnFirstShow();
        verifyTokenOnFirstShow();
        onLazyLoad();
        loadOnFirstShow();
        loadOnStart();
        onVisible();
        refreshPage();
        loadData();
        return true;
    }

    /**
     * Called when the fragment is shown or hidden; firstShow is true only for the first showing.
     */
    public void onVisibilityChanged(boolean visible, boolean firstShow) {
    }

    /**
     * Load hooks, see the class comment. The two token hooks come first so a subclass can verify
     * the stored login before its page loads.
     */
    public void checkTokenOnFirstShow() {
    }

    public void verifyTokenOnFirstShow() {
    }

    public void onLazyLoad() {
    }

    public void loadOnFirstShow() {
    }

    public void loadOnStart() {
    }

    public void onVisible() {
    }

    public void refreshPage() {
    }

    public void loadData() {
    }

    /**
     * The same as bindToLifecycle: the subscription ends at the lifecycle event that closes the
     * one it started in.
     */
    public final <T> Observable.Transformer<T, T> bindLifecycle() {
        return bindToLifecycle();
    }

    /**
     * Ends the subscription when the fragment's view is destroyed.
     */
    public final <T> Observable.Transformer<T, T> getUnbindTransformer() {
        return bindUntilEvent(FragmentEvent.DESTROY_VIEW);
    }
}
