package tv.tok.emojicon.picker;

import tv.tok.emojicon.emoji.Emojicon;

/**
 * Told which emoji the user picked.
 */
public interface EmojiconClickListener {
    void onEmojiconClicked(Emojicon emojicon);
}
