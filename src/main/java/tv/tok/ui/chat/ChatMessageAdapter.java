/*
 * Binds each message row into a two-line system layout: the sender on top, and below it the body
 * for text or a localized label for "picture", "sound" and "voice". Each bind reads the "kind",
 * "body" and "sender" columns by name.
 */
package tv.tok.ui.chat;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import tv.tok.R;
import tv.tok.chat.Chat;

/**
 * Rows of a chat's message cursor (ChatManager.MESSAGE_COLUMNS): the sender's name over the message, with
 * attachments shown by their kind.
 */
public class ChatMessageAdapter extends CursorAdapter {
    /** The cursor comes later, from the chat's message loader. */
    public ChatMessageAdapter(Context context, Chat chat) {
        // Starts with no cursor, and flags 0 turn off auto-requery and content observing, so
        // whoever owns the loader must swap cursors in.
        super(context, null, 0);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // getColumnIndexOrThrow fails fast when the cursor lacks a column.
        String kind = cursor.getString(cursor.getColumnIndexOrThrow("kind"));
        String body = cursor.getString(cursor.getColumnIndexOrThrow("body"));
        String text;
        if ("picture".equals(kind)) {
            text = context.getString(R.string.toktv_chat_message_picture);
        } else if ("sound".equals(kind)) {
            // For a sound, the body fills the label's format argument.
            text = context.getString(R.string.toktv_chat_message_sound, body);
        } else if ("voice".equals(kind)) {
            text = context.getString(R.string.toktv_chat_message_voice);
        } else {
            // Any other kind, including null, shows the body as is.
            text = body;
        }
        ((TextView) view.findViewById(android.R.id.text1)).setText(cursor.getString(cursor.getColumnIndexOrThrow("sender")));
        ((TextView) view.findViewById(android.R.id.text2)).setText(text);
    }
}
