package tv.tok;

/**
 * Implemented by the host app when it owns sign-in: the social panel asks it to log the user in or out, and the
 * host answers through TokTv.setUserIdentity / TokTv.clearUserIdentity.
 */
public interface TokTvInjectedAuthHandler {
    void onLoginActionRequested();

    void onLogoutActionRequested();
}
