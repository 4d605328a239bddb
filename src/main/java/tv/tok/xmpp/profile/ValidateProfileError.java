package tv.tok.xmpp.profile;

/**
 * A profile check the server failed, with the message it gave for each field it concerns (null for the others).
 */
public class ValidateProfileError {
    public enum Type {
        CONFLICT,
        FORBIDDEN,
        NOT_ACCEPTABLE,
        REQUIRED
    }

    private final Type type;
    private final String firstNameError;
    private final String lastNameError;
    private final String nicknameError;

    public ValidateProfileError(Type type, String firstNameError, String lastNameError, String nicknameError) {
        this.type = type;
        this.firstNameError = firstNameError;
        this.lastNameError = lastNameError;
        this.nicknameError = nicknameError;
    }

    public Type getType() { return type; }
    public String getFirstNameError() { return firstNameError; }
    public String getLastNameError() { return lastNameError; }
    public String getNicknameError() { return nicknameError; }
}
