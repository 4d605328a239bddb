package tv.tok.chat;

import tv.tok.user.User;

/**
 * A chat as the screens show it: its kind, name, the other user of a private chat, how many messages it holds and
 * whether the signed-in user has left it (group chats).
 */
public class Chat {
    public enum Type {
        PRIVATE,
        GROUP
    }

    private final int id;
    private final Type type;
    private final String name;
    private final User user;
    private final int messageCount;
    private final boolean left;

    Chat(int id, Type type, String name, User user, int messageCount, boolean left) {
        this.id = id;
        this.type = type;
        this.name = name;
        this.user = user;
        this.messageCount = messageCount;
        this.left = left;
    }

    public int getId() { return id; }
    public Type getType() { return type; }
    public String getName() { return name; }
    public User getUser() { return user; }
    public int getMessageCount() { return messageCount; }
    public boolean hasLeft() { return left; }
}
