/*
 * Holds a response of error code, message, success flag and a tag list of player resume records.
 * The wrapper and each record are Parcelable. The nested record declares the same 31 fields, in
 * the same order, as UnionPlayerList.UnionPlayer, but it is its own class. writeList stores this
 * class's name, so parcelled records of the two types cannot be swapped. The wrapper writes its
 * header, then the list. Its constructor reads both back with this record type's class loader.
 */
package com.cymevio.shenhua.entity.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class UnionPlayerResumeList implements Parcelable {

    public int errCode;
    public String message;
    public boolean success;
    public List<UnionPlayerResume> tag;

    /**
     * The record is parcelled by hand. Each of the 31 fields has one write and one read, and their
     * positions must match.
     */
    public static class UnionPlayerResume implements Parcelable {

        public int id;
        public int playerId;
        public String playerName;
        public String playerEnglishName;

        public String country;
        public String nativePlace;
        public String birth;
        public String serialNumber;
        public String avatar;

        // 0-22
        public int playerNumber;
        public int weight;
        public int height;

        public int onfield;
        public int onfieldLast;
        public int goals;
        public int shootTimes;
        public int assistTimes;
        public int yellowTimes;
        public int redTimes;
        public int clubId;
        public int clubHistoryId;
        public String clubName;
        public String clubLogo;
        public int playerYear;
        public String playerAvaterHalf;
        public String playerAvaterMini;
        public String playerAvaterPC;
        public String playerResume;
        public String playerAvater;
        public String position;
        public int leagueType;

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Walks the fields in declaration order, with writeInt for ints and writeString for
         * strings. writeString accepts null, and null comes back unchanged. flags goes unused
         * since no field is Parcelable.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.id);
            dest.writeInt(this.playerId);
            dest.writeString(this.playerName);
            dest.writeString(this.playerEnglishName);
            dest.writeString(this.country);
            dest.writeString(this.nativePlace);
            dest.writeString(this.birth);
            dest.writeString(this.serialNumber);
            dest.writeString(this.avatar);
            // playerNumber, weight and height come right after the avatar string. Moving one of
            // them on this side alone would make every later read land on the wrong slot.
            dest.writeInt(this.playerNumber);
            dest.writeInt(this.weight);
            dest.writeInt(this.height);
            dest.writeInt(this.onfield);
            dest.writeInt(this.onfieldLast);
            dest.writeInt(this.goals);
            dest.writeInt(this.shootTimes);
            dest.writeInt(this.assistTimes);
            dest.writeInt(this.yellowTimes);
            dest.writeInt(this.redTimes);
            dest.writeInt(this.clubId);
            dest.writeInt(this.clubHistoryId);
            dest.writeString(this.clubName);
            dest.writeString(this.clubLogo);
            // playerYear is an int between two string groups. Changing its type means changing
            // writeInt and readInt together, or the strings after it misread.
            dest.writeInt(this.playerYear);
            dest.writeString(this.playerAvaterHalf);
            dest.writeString(this.playerAvaterMini);
            dest.writeString(this.playerAvaterPC);
            dest.writeString(this.playerResume);
            dest.writeString(this.playerAvater);
            dest.writeString(this.position);
            dest.writeInt(this.leagueType);
        }

        /**
         * All ints start at 0 and strings at null.
         */
        public UnionPlayerResume() {
        }

        /**
         * Reached only through CREATOR. It reads the 31 values back in the exact order
         * writeToParcel used. A Parcel that does not start at this record's first value yields
         * wrong fields or an exception.
         */
        protected UnionPlayerResume(Parcel in) {
            this.id = in.readInt();
            this.playerId = in.readInt();
            this.playerName = in.readString();
            this.playerEnglishName = in.readString();
            this.country = in.readString();
            this.nativePlace = in.readString();
            this.birth = in.readString();
            this.serialNumber = in.readString();
            this.avatar = in.readString();
            this.playerNumber = in.readInt();
            this.weight = in.readInt();
            this.height = in.readInt();
            this.onfield = in.readInt();
            this.onfieldLast = in.readInt();
            this.goals = in.readInt();
            this.shootTimes = in.readInt();
            this.assistTimes = in.readInt();
            this.yellowTimes = in.readInt();
            this.redTimes = in.readInt();
            this.clubId = in.readInt();
            this.clubHistoryId = in.readInt();
            this.clubName = in.readString();
            this.clubLogo = in.readString();
            this.playerYear = in.readInt();
            this.playerAvaterHalf = in.readString();
            this.playerAvaterMini = in.readString();
            this.playerAvaterPC = in.readString();
            this.playerResume = in.readString();
            this.playerAvater = in.readString();
            this.position = in.readString();
            this.leagueType = in.readInt();
        }

        /**
         * Must stay public, static and named CREATOR. Android finds it by that name when readList
         * resolves the stored class name of each record.
         */
        public static final Creator<UnionPlayerResume> CREATOR = new Creator<UnionPlayerResume>() {
            @Override
            public UnionPlayerResume createFromParcel(Parcel source) {
                return new UnionPlayerResume(source);
            }

            @Override
            public UnionPlayerResume[] newArray(int size) {
                return new UnionPlayerResume[size];
            }
        };
    }

    /**
     * 0, because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Order is errCode, message, success as one byte, and then tag. writeList passes each element
     * to writeValue, which records the element's class name before its fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.errCode);
        dest.writeString(this.message);
        // Byte 1 for true and 0 for false. On reading, any nonzero byte counts as true.
        dest.writeByte(this.success ? (byte) 1 : (byte) 0);
        dest.writeList(this.tag);
    }

    /**
     * tag stays null and errCode stays 0 until they are assigned.
     */
    public UnionPlayerResumeList() {
    }

    /**
     * Reads int, string and byte in the writer's order, then the list. Swapping any of these steps
     * misreads everything after it.
     */
    protected UnionPlayerResumeList(Parcel in) {
        this.errCode = in.readInt();
        this.message = in.readString();
        this.success = in.readByte() != 0;
        // tag is replaced with a new ArrayList before reading, so it is never null after
        // unparceling. readList appends into it.
        this.tag = new ArrayList<UnionPlayerResume>();
        // This record type's class loader lets the stored class name resolve to the nested class.
        in.readList(this.tag, UnionPlayerResume.class.getClassLoader());
    }

    /**
     * Android looks this up by name to rebuild a UnionPlayerResumeList. createFromParcel defers to
     * the protected constructor.
     */
    public static final Parcelable.Creator<UnionPlayerResumeList> CREATOR = new Parcelable.Creator<UnionPlayerResumeList>() {
        @Override
        public UnionPlayerResumeList createFromParcel(Parcel source) {
            return new UnionPlayerResumeList(source);
        }

        @Override
        public UnionPlayerResumeList[] newArray(int size) {
            return new UnionPlayerResumeList[size];
        }
    };
}
