package tv.tok.session;

/**
 * Credentials of the signed-in SDK account, as the server issued them (possibly with a generated password).
 */
public class AuthToken {
    public String username;
    public String password;
    public String provider;
    public boolean passwordHasBeenGenerated;
    public boolean passwordCanBeChanged;

    public String getPassword() {
        return password;
    }

    /** The profile offers the password row only for accounts whose password may be changed. */
    public boolean isPasswordEnabled() {
        return passwordCanBeChanged;
    }

    /** True once the user has chosen the password (not the generated one). */
    public boolean isPasswordSet() {
        return !passwordHasBeenGenerated;
    }
}
