/*
 * Holds a response of error code, message, success flag and a tag list of player records. Both the
 * wrapper and each record are Parcelable. The wrapper writes its three header values and then the
 * list through writeList, which stores each record together with its class name. Reading mirrors
 * this: it uses UnionPlayer's class loader, so each record is rebuilt through UnionPlayer.CREATOR.
 * In both types, writer and reader must keep the same fixed order of fields.
 */
package com.cymevio.shenhua.entity.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class UnionPlayerList implements Parcelable {

    public int errCode;
    public String message;
    public boolean success;
    public List<UnionPlayer> tag;

    /**
     * The record is parcelled by hand: 31 fields, each written and read one at a time. A new field
     * needs a matching write and read at the same position.
     */
    public static class UnionPlayer implements Parcelable {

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
         * Writes every field in declaration order. A Parcel holding a record must be read by the
         * constructor below, which expects exactly this sequence of int and string slots. flags is
         * unused because no field is Parcelable.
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
            // The run of ints from playerNumber through redTimes sits between the avatar string
            // and clubId. Inserting a field here without the matching read shifts every later
            // value.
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
         * Ints start at 0 and strings at null.
         */
        public UnionPlayer() {
        }

        /**
         * Protected and reached through CREATOR. It reads the 31 values in the writer's order, so
         * the Parcel must be positioned at this record's first value.
         */
        protected UnionPlayer(Parcel in) {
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
         * readList resolves the class name that writeList stored, then looks up this field by
         * name. It must stay public, static and named CREATOR.
         */
        public static final Creator<UnionPlayer> CREATOR = new Creator<UnionPlayer>() {
            @Override
            public UnionPlayer createFromParcel(Parcel source) {
                return new UnionPlayer(source);
            }

            @Override
            public UnionPlayer[] newArray(int size) {
                return new UnionPlayer[size];
            }
        };
    }

    /**
     * 0, since neither the header nor the records hold file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes errCode, message, success as one byte, and then tag. writeList hands each element to
     * writeValue, which writes a UnionPlayer's class name and then calls its writeToParcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.errCode);
        dest.writeString(this.message);
        // true is stored as byte 1 and false as byte 0. The reader treats any nonzero byte as
        // true, so 1 becomes true again.
        dest.writeByte(this.success ? (byte) 1 : (byte) 0);
        dest.writeList(this.tag);
    }

    /**
     * Leaves tag null and errCode 0.
     */
    public UnionPlayerList() {
    }

    /**
     * Reads the header in the order it was written: int, string, byte. Only then does it read the
     * list.
     */
    protected UnionPlayerList(Parcel in) {
        this.errCode = in.readInt();
        this.message = in.readString();
        this.success = in.readByte() != 0;
        // A fresh ArrayList is made before reading, so tag is non-null after unparceling. readList
        // appends the decoded records into it.
        this.tag = new ArrayList<UnionPlayer>();
        // The class loader of UnionPlayer is passed so the stored class name can be resolved to
        // the nested type.
        in.readList(this.tag, UnionPlayer.class.getClassLoader());
    }

    /**
     * Android locates this by name when a UnionPlayerList is read from a Parcel. createFromParcel
     * delegates to the protected constructor.
     */
    public static final Parcelable.Creator<UnionPlayerList> CREATOR = new Parcelable.Creator<UnionPlayerList>() {
        @Override
        public UnionPlayerList createFromParcel(Parcel source) {
            return new UnionPlayerList(source);
        }

        @Override
        public UnionPlayerList[] newArray(int size) {
            return new UnionPlayerList[size];
        }
    };
}
