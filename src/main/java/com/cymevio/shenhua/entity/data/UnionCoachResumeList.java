/*
 * Wraps a list of coach career entries with an error code, a message and a success flag, in the
 * same Parcel layout as the coach list wrapper. The three header fields come first, then the list
 * written with writeList and read back element by element through UnionCoachResume.CREATOR.
 */
package com.cymevio.shenhua.entity.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class UnionCoachResumeList implements Parcelable {

    public int errCode;
    public String message;
    public boolean success;
    public List<UnionCoachResume> tag;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.errCode);
        dest.writeString(this.message);
        // success is stored as a byte, 1 or 0, and read back as true for any nonzero value.
        dest.writeByte(this.success ? (byte) 1 : (byte) 0);
        dest.writeList(this.tag);
    }

    public UnionCoachResumeList() {
    }

    protected UnionCoachResumeList(Parcel in) {
        this.errCode = in.readInt();
        this.message = in.readString();
        this.success = in.readByte() != 0;
        // The list is created empty first because readList appends into an existing list; the
        // class loader on the next line lets it resolve UnionCoachResume.
        this.tag = new ArrayList<UnionCoachResume>();
        in.readList(this.tag, UnionCoachResume.class.getClassLoader());
    }

    public static final Parcelable.Creator<UnionCoachResumeList> CREATOR = new Parcelable.Creator<UnionCoachResumeList>() {
        @Override
        public UnionCoachResumeList createFromParcel(Parcel source) {
            return new UnionCoachResumeList(source);
        }

        @Override
        public UnionCoachResumeList[] newArray(int size) {
            return new UnionCoachResumeList[size];
        }
    };

    /**
     * One career entry: start year, end year and ids as ints; coach, league and club names and
     * honors as strings.
     */
    public static class UnionCoachResume implements Parcelable {

        public int id;
        public int year;
        public int endYear;
        public int coachId;
        public String coachName;
        public String leagueName;
        public String clubName;
        public String honors;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Four ints followed by four strings is the wire format. The Parcel constructor reads
            // them back in exactly this sequence, and changing one side alone shifts every later
            // field.
            dest.writeInt(this.id);
            dest.writeInt(this.year);
            dest.writeInt(this.endYear);
            dest.writeInt(this.coachId);
            dest.writeString(this.coachName);
            dest.writeString(this.leagueName);
            dest.writeString(this.clubName);
            dest.writeString(this.honors);
        }

        public UnionCoachResume() {
        }

        protected UnionCoachResume(Parcel in) {
            this.id = in.readInt();
            this.year = in.readInt();
            this.endYear = in.readInt();
            this.coachId = in.readInt();
            this.coachName = in.readString();
            this.leagueName = in.readString();
            this.clubName = in.readString();
            this.honors = in.readString();
        }

        /**
         * Resolved by name when readList rebuilds each element of the outer list.
         */
        public static final Parcelable.Creator<UnionCoachResume> CREATOR = new Parcelable.Creator<UnionCoachResume>() {
            @Override
            public UnionCoachResume createFromParcel(Parcel source) {
                return new UnionCoachResume(source);
            }

            @Override
            public UnionCoachResume[] newArray(int size) {
                return new UnionCoachResume[size];
            }
        };
    }
}
