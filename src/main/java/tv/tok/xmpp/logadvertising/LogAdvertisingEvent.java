package tv.tok.xmpp.logadvertising;

/**
 * Events about sponsored content that are reported to the server.
 */
public enum LogAdvertisingEvent {
    SOUND_PLAY
}
