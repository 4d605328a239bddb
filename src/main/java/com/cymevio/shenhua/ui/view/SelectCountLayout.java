package com.cymevio.shenhua.ui.view;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding.widget.RxTextView;

import rx.Observable;

/**
 * A purchase count: a "-" button, the count field and a "+" button. The buttons step the count
 * between 1 and the maximum (99 unless set); a typed count above the maximum is lowered to it.
 * Every count the field settles on, typed or set, is reported to the count listener; an empty
 * field reports nothing and reads as 0.
 */
public class SelectCountLayout extends LinearLayout {

    private static final String TAG = "SelectCountLayout";
    private static final int MIN_COUNT = 1;

    public interface OnCountChangedListener {
        void onCountChanged(int count);
    }

    private final TextView minusView;
    private final EditText countEdit;
    private final TextView plusView;
    private int maxCount = 99;
    private boolean viewEnabled = true;
    private OnCountChangedListener onCountChangedListener;

    public SelectCountLayout(Context context) {
        this(context, null);
    }

    @SuppressWarnings("unchecked")
    public SelectCountLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        minusView = createButton(context, "-");
        countEdit = new EditText(context);
        countEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        countEdit.setGravity(Gravity.CENTER);
        countEdit.setMinEms(2);
        countEdit.setText(String.valueOf(MIN_COUNT));
        plusView = createButton(context, "+");
        addView(minusView);
        addView(countEdit, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(plusView);

        minusView.setOnClickListener(LayoutPrimaryClickListener.create(this));
        plusView.setOnClickListener(LayoutSecondaryClickListener.create(this));
        // Both streams start with the current text.
        Observable<CharSequence> countTexts = RxTextView.textChanges(countEdit);
        countTexts.subscribe(CharSequenceConsumer.create(this));
        countTexts.map(CharSequenceMapper.create(this))
                .subscribe(BooleanConsumer.create(this), ThrowableConsumer.getInstance());
    }

    private static TextView createButton(Context context, String text) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setMinEms(2);
        return button;
    }

    public void setOnCountChangedListener(OnCountChangedListener listener) {
        this.onCountChangedListener = listener;
    }

    /**
     * The count in the field, or 0 when it is empty.
     */
    public int getEditTextCount() {
        try {
            return Integer.parseInt(countEdit.getText().toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Puts count into the field, as it is; a count above the maximum is then lowered to it.
     */
    public void setEditTextCount(int count) {
        countEdit.setText(String.valueOf(count));
        countEdit.setSelection(countEdit.length());
    }

    /**
     * Sets the largest count; a count already above it is lowered to it.
     */
    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        if (getEditTextCount() > maxCount) {
            setEditTextCount(maxCount);
        } else {
            updateButtons();
        }
    }

    /**
     * Turns the buttons and the field on or off together, as for goods that can't be bought.
     */
    public void setViewEnable(boolean enabled) {
        viewEnabled = enabled;
        countEdit.setEnabled(enabled);
        updateButtons();
    }

    void onPrimaryClick(View view) {
        int count = getEditTextCount();
        if (count > MIN_COUNT) {
            setEditTextCount(count - 1);
        }
    }

    void onSecondaryClick(View view) {
        int count = getEditTextCount();
        if (count < maxCount) {
            setEditTextCount(count + 1);
        }
    }

    void onCountTextChanged(CharSequence text) {
        updateButtons();
    }

    /**
     * Whether the text is a count the field may keep: empty, or a number not above the maximum.
     */
    Boolean mapCountText(CharSequence text) {
        return text.length() == 0 || getEditTextCount() <= maxCount;
    }

    void onCountChecked(Boolean allowed) {
        if (!allowed) {
            setEditTextCount(maxCount);
        } else if (countEdit.length() > 0 && onCountChangedListener != null) {
            onCountChangedListener.onCountChanged(getEditTextCount());
        }
    }

    static void onCountError(Throwable throwable) {
        Log.e(TAG, "count check failed", throwable);
    }

    private void updateButtons() {
        int count = getEditTextCount();
        minusView.setEnabled(viewEnabled && count > MIN_COUNT);
        plusView.setEnabled(viewEnabled && count < maxCount);
    }
}
