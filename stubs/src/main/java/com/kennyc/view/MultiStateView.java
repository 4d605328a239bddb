package com.kennyc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Stand-in for com.kennyc:multistateview 1.x (not served by any registry): a FrameLayout that shows
 * one of four views, the content or a loading, empty or error view.
 * <p>
 * The content is the child written in the layout; the other views come from the layout attributes
 * app:msv_loadingView, app:msv_emptyView and app:msv_errorView (layout references, declared in
 * res/values/multistateview_attrs.xml) and are inflated into this view at construction, so their
 * children can be looked up at once. app:msv_viewState (content, error, empty, loading) gives the
 * first state; content when it is absent.
 */
public class MultiStateView extends FrameLayout {

    public static final int VIEW_STATE_CONTENT = 0;
    public static final int VIEW_STATE_ERROR = 1;
    public static final int VIEW_STATE_EMPTY = 2;
    public static final int VIEW_STATE_LOADING = 3;

    private View contentView;
    private View errorView;
    private View emptyView;
    private View loadingView;
    private int viewState = VIEW_STATE_CONTENT;

    public MultiStateView(Context context) {
        this(context, null);
    }

    public MultiStateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiStateView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (attrs == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            String name = attrs.getAttributeName(i);
            if ("msv_viewState".equals(name)) {
                viewState = attrs.getAttributeIntValue(i, VIEW_STATE_CONTENT);
                continue;
            }
            int layout = attrs.getAttributeResourceValue(i, 0);
            if ("msv_loadingView".equals(name) && layout != 0) {
                loadingView = inflater.inflate(layout, this, false);
                addView(loadingView);
            } else if ("msv_emptyView".equals(name) && layout != 0) {
                emptyView = inflater.inflate(layout, this, false);
                addView(emptyView);
            } else if ("msv_errorView".equals(name) && layout != 0) {
                errorView = inflater.inflate(layout, this, false);
                addView(errorView);
            }
        }
        setViewState(viewState);
    }

    /**
     * Every addView overload ends here: a child that is not one of the state views is the content.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (child != loadingView && child != emptyView && child != errorView) {
            contentView = child;
        }
        super.addView(child, index, params);
        child.setVisibility(child == viewFor(viewState) ? VISIBLE : GONE);
    }

    /**
     * Shows the view of the given VIEW_STATE_* value and hides the others. A state without a view
     * leaves nothing shown.
     */
    public void setViewState(int state) {
        viewState = state;
        View shown = viewFor(state);
        for (View view : new View[]{contentView, loadingView, emptyView, errorView}) {
            if (view != null) {
                view.setVisibility(view == shown ? VISIBLE : GONE);
            }
        }
    }

    private View viewFor(int state) {
        switch (state) {
            case VIEW_STATE_LOADING:
                return loadingView;
            case VIEW_STATE_EMPTY:
                return emptyView;
            case VIEW_STATE_ERROR:
                return errorView;
            default:
                return contentView;
        }
    }
}
