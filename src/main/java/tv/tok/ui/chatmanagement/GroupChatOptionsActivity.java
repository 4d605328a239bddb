/*
 * Reads the chat id from the intent, closes when no chat matches, and otherwise titles the screen
 * with the chat name and lists each member's display name, formatting admins through a separate
 * string.
 */
package tv.tok.ui.chatmanagement;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import tv.tok.BaseActivity2;
import tv.tok.R;
import tv.tok.chat.Chat;
import tv.tok.chat.ChatManager;
import tv.tok.chat.GroupChatMember;

/**
 * Options of a group chat (extra "chatId"): its name and its members, admins marked.
 */
public class GroupChatOptionsActivity extends BaseActivity2 {
    public GroupChatOptionsActivity() {
        super(R.layout.toktv_activity_simple);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When recreating, onCreate skips building the list.
        if (isRecreating()) {
            return;
        }
        // A missing extra gives -1; if that or any other id finds no chat, the screen finishes.
        int chatId = getIntent().getIntExtra("chatId", -1);
        Chat chat = ChatManager.getChat(this, chatId);
        if (chat == null) {
            finish();
            return;
        }
        setHomeUpEnabled(true);
        setActionBarTitle(chat.getName());
        List<String> rows = new ArrayList<>();
        for (GroupChatMember member : ChatManager.getGroupChatMembers(this, chatId)) {
            String name = member.getUser().getDisplayName();
            // An admin's name goes into the admin format string; every other role shows the bare
            // name.
            rows.add(member.getRole() == GroupChatMember.Role.ADMIN ? getString(R.string.toktv_groupchat_admin, name) : name);
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        ((ViewGroup) findViewById(R.id.toktv_content)).addView(list);
    }
}
