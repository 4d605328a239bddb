/*
 * Builds a popup holding a grid with one key per emoji in Emojicon.CODE_POINTS plus a backspace
 * key, and forwards clicks to the listeners set on it. A global layout listener on the root view
 * compares the window's visible frame with the root height to tell when the soft keyboard opens or
 * closes, and saves its height. showNow sizes the popup to that height and puts it at the bottom
 * of the root view; showWhenKeyboardOpens delays this until the next opening. init must run before
 * any show, because it sets the content view and starts the keyboard watch.
 */
package tv.tok.emojicon;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.GridLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import tv.tok.emojicon.emoji.Emojicon;
import tv.tok.emojicon.picker.EmojiconClickListener;

/**
 * Emoji picker shown in place of the soft keyboard, over its area: a grid of emoji and a backspace key. It
 * watches the root view to learn when the keyboard opens or closes, and how tall it is.
 */
public class EmojiPopup extends PopupWindow {
    public interface KeyboardListener {
        void onKeyboardOpen(int height);

        void onKeyboardClose();
    }

    public interface BackspaceListener {
        void onBackspaceClicked(View v);
    }

    /**
     * 16 emoji plus backspace give 17 keys, so the grid has rows of 8, 8 and 1.
     */
    private static final int COLUMNS = 8;

    private final View rootView;
    private final Context context;
    private KeyboardListener keyboardListener;
    private EmojiconClickListener emojiconClickListener;
    private BackspaceListener backspaceListener;
    private boolean keyboardOpen;
    /**
     * Saved only when the keyboard opens and kept after it closes, so a later showNow reuses the
     * last height; stays 0 until the keyboard has been seen.
     */
    private int keyboardHeight;
    /**
     * Set by showWhenKeyboardOpens and cleared once acted on or by dismiss.
     */
    private boolean pendingShow;

    public EmojiPopup(View rootView, Context context) {
        super(context);
        this.rootView = rootView;
        this.context = context;
    }

    /** Builds the grid and starts watching the keyboard. */
    public void init() {
        GridLayout grid = new GridLayout(context);
        grid.setColumnCount(COLUMNS);
        for (int codePoint : Emojicon.CODE_POINTS) {
            final Emojicon emojicon = new Emojicon(codePoint);
            // Each key captures its own Emojicon; clicks made while no listener is set do nothing.
            grid.addView(key(emojicon.getEmoji(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (emojiconClickListener != null) {
                        emojiconClickListener.onEmojiconClicked(emojicon);
                    }
                }
            }));
        }
        // The backspace key goes after all emoji, in the last grid cell.
        grid.addView(key("\u232B", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (backspaceListener != null) {
                    backspaceListener.onBackspaceClicked(v);
                }
            }
        }));
        setContentView(grid);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                rootView.getWindowVisibleDisplayFrame(visible);
                // Example: a root height of 1920 and a visible bottom of 1100 give 820 covered
                // pixels, more than 1920 / 4 = 480, so the keyboard counts as open at height 820.
                int covered = rootView.getRootView().getHeight() - visible.bottom;
                // more than a quarter of the screen hidden below the window means the keyboard is up
                boolean open = covered > rootView.getRootView().getHeight() / 4;
                // Only changes of state act, so repeated layouts with the keyboard up do not call
                // the listener again.
                if (open && !keyboardOpen) {
                    keyboardOpen = true;
                    keyboardHeight = covered;
                    if (keyboardListener != null) {
                        keyboardListener.onKeyboardOpen(covered);
                    }
                    if (pendingShow) {
                        pendingShow = false;
                        showNow();
                    }
                } else if (!open && keyboardOpen) {
                    keyboardOpen = false;
                    if (keyboardListener != null) {
                        keyboardListener.onKeyboardClose();
                    }
                }
            }
        });
    }

    private TextView key(String text, View.OnClickListener listener) {
        TextView key = new TextView(context);
        key.setText(text);
        key.setTextSize(24);
        key.setGravity(Gravity.CENTER);
        key.setPadding(12, 12, 12, 12);
        key.setOnClickListener(listener);
        return key;
    }

    public void setKeyboardListener(KeyboardListener listener) {
        this.keyboardListener = listener;
    }

    public void setEmojiconClickListener(EmojiconClickListener listener) {
        this.emojiconClickListener = listener;
    }

    public void setBackspaceListener(BackspaceListener listener) {
        this.backspaceListener = listener;
    }

    public boolean isKeyboardOpen() {
        return keyboardOpen;
    }

    /** Covers the keyboard area at once. */
    public void showNow() {
        // Before any keyboard height is known the popup takes the grid's own height.
        setHeight(keyboardHeight > 0 ? keyboardHeight : ViewGroup.LayoutParams.WRAP_CONTENT);
        showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }

    /** Shows as soon as the keyboard is up. */
    public void showWhenKeyboardOpens() {
        pendingShow = true;
    }

    @Override
    public void dismiss() {
        // Cancels any delayed show, so a later keyboard opening does not bring back a popup the
        // user closed.
        pendingShow = false;
        super.dismiss();
    }
}
