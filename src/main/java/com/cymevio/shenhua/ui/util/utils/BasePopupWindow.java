/*
 * Serves as the base for popup windows that hold a typed item list and an image loader. The
 * constructor stores the anchor, its context, the list and the loader, and hands any extra
 * arguments to applyOptions. It then makes the popup close on outside touches and calls initViews,
 * loadData and bindListeners in that order. These hooks run inside the superclass constructor, so
 * field initializers declared in a subclass have not yet run when they are called.
 */
package com.cymevio.shenhua.ui.util.utils;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import java.util.List;

/**
 * 弹出窗口基类
 */
public abstract class BasePopupWindow<T> extends PopupWindow {

    protected View anchorView;
    protected Context context;
    protected List<T> items;
    protected ImageLoader imageLoader;

    public BasePopupWindow(View anchor_View, int w, int h, boolean focusable,
                           List<T> list, ImageLoader loader) {
        // Passes an empty option array, so applyOptions is not called for this constructor.
        this(anchor_View, w, h, focusable, list, loader, new Object[0]);
    }

    public BasePopupWindow(View anchor_View, int w, int h, boolean focusable,
                           List<T> list, ImageLoader loader, Object... opts) {
        super(anchor_View, w, h, focusable);
        this.anchorView = anchor_View;
        this.imageLoader = loader;
        this.context = anchor_View.getContext();
        // A null list leaves items null; subclasses must handle that in loadData.
        if (list != null) {
            this.items = list;
        }
        //apply options
        if (opts != null && opts.length > 0) {
            this.applyOptions(opts);
        }
        // A background drawable is set because on many Android versions a PopupWindow only reacts
        // to outside touches when it has one.
        setBackgroundDrawable(new BitmapDrawable());
        setTouchable(true);
        setOutsideTouchable(true);
        setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch outside the popup dismisses it and is consumed; every other event
                // returns false so normal handling continues.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    dismiss();
                    return true;
                }
                return false;
            }
        });
        initViews();
        loadData();
        bindListeners();
    }

    /**
     * Searches the anchor view's hierarchy, not the popup's content view.
     */
    public View findView(int resId) {
        return anchorView.findViewById(resId);
    }

    /**
     * init views
     */
    public abstract void initViews();

    /**
     * apply options if you need
     *
     * @param opts
     */
    protected abstract void applyOptions(Object... opts);

    /**
     * load data
     */
    public abstract void loadData();

    /**
     * bind listeners
     */
    public abstract void bindListeners();
}
