package com.cymevio.shenhua.ui.common;

/**
 * The older name of the activity base. It is BaseActivity with empty header, widget and state
 * hooks, so a subclass overrides only the hooks it needs and may call super on each.
 */
public abstract class BaseFragmentActivity extends BaseActivity {

    @Override
    protected void initHeader() {
    }

    @Override
    protected void initWidget() {
    }

    @Override
    protected void setWidgetState() {
    }
}
