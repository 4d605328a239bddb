/*
 * Wraps a list of coach entries with an error code, a message and a success flag, and makes both
 * the wrapper and each UnionCoach Parcelable. The wrapper writes its three header fields and then
 * the list through writeList. Reading walks the same order and rebuilds each element through
 * UnionCoach.CREATOR, which the Parcel finds through the class loader passed to readList.
 * UnionCoach flattens its own fields in a fixed sequence of ints and strings that its Parcel
 * constructor mirrors.
 */
package com.cymevio.shenhua.entity.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class UnionCoachList implements Parcelable {

    public int errCode;
    public String message;
    public boolean success;
    public List<UnionCoach> tag;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.errCode);
        dest.writeString(this.message);
        // success travels as one byte, 1 for true and 0 for false; the reader turns any nonzero
        // byte back into true.
        dest.writeByte(this.success ? (byte) 1 : (byte) 0);
        // writeList writes each element as a tagged value, so each UnionCoach goes through its own
        // writeToParcel, preceded by its class name.
        dest.writeList(this.tag);
    }

    public UnionCoachList() {
    }

    protected UnionCoachList(Parcel in) {
        this.errCode = in.readInt();
        this.message = in.readString();
        this.success = in.readByte() != 0;
        // The list is created before readList fills it, so tag is never null once this constructor
        // has run.
        this.tag = new ArrayList<UnionCoach>();
        // The class loader lets the Parcel find UnionCoach and its CREATOR when it rebuilds each
        // element.
        in.readList(this.tag, UnionCoach.class.getClassLoader());
    }

    public static final Parcelable.Creator<UnionCoachList> CREATOR = new Parcelable.Creator<UnionCoachList>() {
        @Override
        public UnionCoachList createFromParcel(Parcel source) {
            return new UnionCoachList(source);
        }

        @Override
        public UnionCoachList[] newArray(int size) {
            return new UnionCoachList[size];
        }
    };

    /**
     * One coach entry, with ids and years as ints and names, dates, honors and image references as
     * strings.
     */
    public static class UnionCoach implements Parcelable {

        public int id;
        public int coachId;
        public String coachName;
        public String coachEnglishName;
        public int league_type;
        public String nativePlace;
        public String birth;
        public int type;
        public String typeName;
        public String honors;
        public int year;
        public int endYear;
        public int clubId;
        public int clubHistoryId;
        public String clubLogo;
        public String clubName;
        public String clubEnglishName;
        public String clubFullName;
        public String clubEnglishFullName;
        public String coachAvaterHalf;
        public String coachAvaterMini;
        public String coachAvaterPC;
        public String coachResume;
        public int coachYear;
        public String coachAvater;
        public String country;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Ints and strings are interleaved in this order. The Parcel constructor below reads
            // the same twenty-six fields in the same sequence, so a new field must be added at the
            // same point on both sides.
            dest.writeInt(this.id);
            dest.writeInt(this.coachId);
            dest.writeString(this.coachName);
            dest.writeString(this.coachEnglishName);
            dest.writeInt(this.league_type);
            dest.writeString(this.nativePlace);
            dest.writeString(this.birth);
            dest.writeInt(this.type);
            dest.writeString(this.typeName);
            dest.writeString(this.honors);
            dest.writeInt(this.year);
            dest.writeInt(this.endYear);
            dest.writeInt(this.clubId);
            dest.writeInt(this.clubHistoryId);
            dest.writeString(this.clubLogo);
            dest.writeString(this.clubName);
            dest.writeString(this.clubEnglishName);
            dest.writeString(this.clubFullName);
            dest.writeString(this.clubEnglishFullName);
            dest.writeString(this.coachAvaterHalf);
            dest.writeString(this.coachAvaterMini);
            dest.writeString(this.coachAvaterPC);
            dest.writeString(this.coachResume);
            dest.writeInt(this.coachYear);
            dest.writeString(this.coachAvater);
            dest.writeString(this.country);
        }

        /**
         * Empty constructor for instances filled by hand; CREATOR uses the Parcel constructor
         * instead.
         */
        public UnionCoach() {
        }

        protected UnionCoach(Parcel in) {
            this.id = in.readInt();
            this.coachId = in.readInt();
            this.coachName = in.readString();
            this.coachEnglishName = in.readString();
            this.league_type = in.readInt();
            this.nativePlace = in.readString();
            this.birth = in.readString();
            this.type = in.readInt();
            this.typeName = in.readString();
            this.honors = in.readString();
            this.year = in.readInt();
            this.endYear = in.readInt();
            this.clubId = in.readInt();
            this.clubHistoryId = in.readInt();
            this.clubLogo = in.readString();
            this.clubName = in.readString();
            this.clubEnglishName = in.readString();
            this.clubFullName = in.readString();
            this.clubEnglishFullName = in.readString();
            this.coachAvaterHalf = in.readString();
            this.coachAvaterMini = in.readString();
            this.coachAvaterPC = in.readString();
            this.coachResume = in.readString();
            this.coachYear = in.readInt();
            this.coachAvater = in.readString();
            this.country = in.readString();
        }

        /**
         * Used by the Parcel when readList meets a UnionCoach element, and by any other code that
         * unparcels one directly.
         */
        public static final Parcelable.Creator<UnionCoach> CREATOR = new Parcelable.Creator<UnionCoach>() {
            @Override
            public UnionCoach createFromParcel(Parcel source) {
                return new UnionCoach(source);
            }

            @Override
            public UnionCoach[] newArray(int size) {
                return new UnionCoach[size];
            }
        };
    }
}
