package tv.tok.emojicon.emoji;

/**
 * One emoji of the picker, as the text it inserts.
 */
public class Emojicon {
    /** The emoji the picker offers: smileys, gestures and the ball. */
    public static final int[] CODE_POINTS = {
            0x1F600, 0x1F602, 0x1F60D, 0x1F60E, 0x1F622, 0x1F620, 0x1F631, 0x1F44D,
            0x1F44E, 0x1F44F, 0x1F64C, 0x1F4AA, 0x26BD, 0x1F3C6, 0x1F525, 0x2764
    };

    private final String emoji;

    public Emojicon(int codePoint) {
        this.emoji = new String(Character.toChars(codePoint));
    }

    public String getEmoji() {
        return emoji;
    }
}
