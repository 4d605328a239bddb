/*
 * Holds a user's fixed identity (id, user name, jid) alongside profile fields, picture path,
 * friend status, presence and capabilities, which can be changed after creation. The name getters
 * fall back from one field to another, and equality and hashing use only the id.
 */
package tv.tok.user;

import java.util.EnumSet;
import java.util.Set;

import tv.tok.util.StringUtils;

/**
 * An SDK user as the server describes it. Objects are shared through UserManager, so a user is compared by id.
 */
public class User {
    public enum Capability {
        CHAT,
        TALK
    }

    /** BOTH means each follows the other, which chat and calls need. */
    public enum FriendStatus {
        NONE,
        REQUESTED,
        BOTH
    }

    private final String id;
    private final String username;
    private final String jid;
    private String firstName;
    private String lastName;
    private String nickname;
    private String email;
    private String picturePath;
    private FriendStatus friendStatus = FriendStatus.NONE;
    private boolean available;
    /**
     * EnumSet that starts empty; setCapabilities replaces its whole content.
     */
    private final Set<Capability> capabilities = EnumSet.noneOf(Capability.class);

    public User(String id, String username, String jid) {
        this.id = id;
        this.username = username;
        this.jid = jid;
    }

    public String getId() { return id; }
    public String getUsername() { return username; }
    public String getJid() { return jid; }
    public String getFirstName() { return firstName; }
    public String getLastName() { return lastName; }
    public String getNickname() { return nickname; }
    public String getEmail() { return email; }
    public String getPicturePath() { return picturePath; }
    public FriendStatus getFriendStatus() { return friendStatus; }
    public boolean isAvailable() { return available; }

    public boolean hasCapability(Capability capability) {
        return capabilities.contains(capability);
    }

    public void setProfile(String firstName, String lastName, String nickname, String email) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.nickname = nickname;
        this.email = email;
    }

    public void setPicturePath(String picturePath) { this.picturePath = picturePath; }
    public void setFriendStatus(FriendStatus friendStatus) { this.friendStatus = friendStatus; }
    public void setAvailable(boolean available) { this.available = available; }

    public void setCapabilities(Set<Capability> capabilities) {
        // Clear, then addAll copies the contents, so later changes to the caller's set do not
        // touch this user; an empty set removes every capability.
        this.capabilities.clear();
        this.capabilities.addAll(capabilities);
    }

    /** Full name when given, then the nickname, then the user name. */
    public String getName() {
        // Example: firstName "Ann" and lastName null give "Ann " trimmed to "Ann". Both null give
        // " " trimmed to "", which falls through to getDisplayName.
        String fullName = (StringUtils.nullToEmpty(firstName) + " " + StringUtils.nullToEmpty(lastName)).trim();
        // Because getDisplayName prefers the nickname, the fallback after the full name is the
        // nickname, then the user name.
        return fullName.length() > 0 ? fullName : getDisplayName();
    }

    /** Nickname when given, then the full name, then the user name. */
    public String getDisplayName() {
        // A nickname that trims to empty is skipped, and a used nickname is returned trimmed.
        if (!StringUtils.isEmpty(StringUtils.trim(nickname))) {
            return nickname.trim();
        }
        String fullName = (StringUtils.nullToEmpty(firstName) + " " + StringUtils.nullToEmpty(lastName)).trim();
        return fullName.length() > 0 ? fullName : username;
    }

    /** The text InitialsView draws its initials from. */
    public String getInitialsName() {
        // Same text as getName, so initials follow the full name first.
        return getName();
    }

    @Override
    public boolean equals(Object o) {
        // Only ids are compared, so two objects for the same id with different profiles are equal;
        // hashCode uses the same id to match.
        return o instanceof User && id.equals(((User) o).id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }
}
