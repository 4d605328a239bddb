/*
 * Holds a response made of an error code, a message, a success flag and a tag list of match
 * records, and defines that match record. Only the nested record is Parcelable; the outer wrapper
 * has no logic and cannot be parcelled as a whole. A record is packed by writeToParcel and rebuilt
 * through CREATOR, which calls the Parcel constructor. Both sides walk the same 42 fields in the
 * same order, so they must be changed together.
 */
package com.cymevio.shenhua.entity.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class UnionLeagueCalendarList {

    public int errCode;
    public String message;
    public boolean success;
    /**
     * Nothing here creates this list, so it stays null until something assigns it.
     */
    public List<UnionLeagueCalendar> tag;

    /**
     * Parcelable is implemented by hand, field by field. A field added to the class is dropped
     * across a Parcel unless it is also written in writeToParcel and read in the Parcel
     * constructor, at the same position in both.
     */
    public static class UnionLeagueCalendar implements Parcelable {

        public int id;
        //格式 : yyyy-MM-dd HH:mm:ss
        public String kickAt;
        public int homeScore;
        public int guestScore;
        public int homeClubId;
        public int guestClubId;
        public int round;
        public String roundName;
        public String knockout;
        public String weekday;
        public String stadium;
        public int leagueId;
        public int leagueSubId;

        public int audiences;
        public String year;

        public String videoUrl;

        //0为未赛
        //10为上半场
        //20为中场
        //30为下半场
        //40为加时上半场
        //50为加时中场
        //60为加时下半场
        //70为点球大战
        //80为完场
        public int matchStatus;

        public String typeName;
        public String typeFullName;
        public String typeEnglishName;
        public String typeEnglishFullName;
        public String typeRegionName;
        public String type;

        public String subTypeName;
        public String subTypeFullName;
        public String subTypeEnglishName;
        public String subTypeEnglishFullName;
        public String subTypeRegion;
        public String subType;

        public String homeClubName;
        public String homeClubLogo;
        public String homeClubEnglishName;
        public String homeClubFullName;
        public String homeClubEnglishFullName;
        public String homeClubCourt;

        public String guestClubName;
        public String guestClubLogo;
        public String guestClubEnglishName;
        public String guestClubFullName;
        public String guestClubEnglishFullName;
        public String guestClubCourt;

        // 主队英文缩写 客队英文缩写 胜负(意义不明)
        public String result;

        /**
         * Returns 0 because no field is a file descriptor. Android reads this value as a bit mask
         * of special contents.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Ints go through writeInt and strings through writeString, in declaration order. That
         * order is the layout the Parcel constructor reads back. flags is unused because no field
         * is itself Parcelable. A null string is accepted and comes back as null.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Order is the only link between writer and reader. If kickAt were written before id,
            // for example, the reader would pair every value from then on with the wrong field.
            dest.writeInt(this.id);
            dest.writeString(this.kickAt);
            dest.writeInt(this.homeScore);
            dest.writeInt(this.guestScore);
            dest.writeInt(this.homeClubId);
            dest.writeInt(this.guestClubId);
            dest.writeInt(this.round);
            dest.writeString(this.roundName);
            dest.writeString(this.knockout);
            dest.writeString(this.weekday);
            dest.writeString(this.stadium);
            dest.writeInt(this.leagueId);
            dest.writeInt(this.leagueSubId);
            // audiences, year and videoUrl sit between leagueSubId and matchStatus, in the same
            // place in the constructor. Keep the two sequences in step when adding fields.
            dest.writeInt(this.audiences);
            dest.writeString(this.year);
            dest.writeString(this.videoUrl);
            dest.writeInt(this.matchStatus);
            dest.writeString(this.typeName);
            dest.writeString(this.typeFullName);
            dest.writeString(this.typeEnglishName);
            dest.writeString(this.typeEnglishFullName);
            dest.writeString(this.typeRegionName);
            dest.writeString(this.type);
            dest.writeString(this.subTypeName);
            dest.writeString(this.subTypeFullName);
            dest.writeString(this.subTypeEnglishName);
            dest.writeString(this.subTypeEnglishFullName);
            dest.writeString(this.subTypeRegion);
            dest.writeString(this.subType);
            dest.writeString(this.homeClubName);
            dest.writeString(this.homeClubLogo);
            dest.writeString(this.homeClubEnglishName);
            dest.writeString(this.homeClubFullName);
            dest.writeString(this.homeClubEnglishFullName);
            dest.writeString(this.homeClubCourt);
            dest.writeString(this.guestClubName);
            dest.writeString(this.guestClubLogo);
            dest.writeString(this.guestClubEnglishName);
            dest.writeString(this.guestClubFullName);
            dest.writeString(this.guestClubEnglishFullName);
            dest.writeString(this.guestClubCourt);
            dest.writeString(this.result);
        }

        /**
         * Ints start at 0 and strings at null, so an unfilled record has matchStatus 0 and score 0
         * to 0.
         */
        public UnionLeagueCalendar() {
        }

        /**
         * Protected and reached through CREATOR. It reads the 42 values back in exactly the order
         * writeToParcel wrote them. The Parcel must be positioned at this record's first value.
         * Nothing is checked, so a Parcel written by another type gives wrong values or an
         * exception.
         */
        protected UnionLeagueCalendar(Parcel in) {
            this.id = in.readInt();
            this.kickAt = in.readString();
            this.homeScore = in.readInt();
            this.guestScore = in.readInt();
            this.homeClubId = in.readInt();
            this.guestClubId = in.readInt();
            this.round = in.readInt();
            this.roundName = in.readString();
            this.knockout = in.readString();
            this.weekday = in.readString();
            this.stadium = in.readString();
            this.leagueId = in.readInt();
            this.leagueSubId = in.readInt();
            this.audiences = in.readInt();
            this.year = in.readString();
            this.videoUrl = in.readString();
            this.matchStatus = in.readInt();
            this.typeName = in.readString();
            this.typeFullName = in.readString();
            this.typeEnglishName = in.readString();
            this.typeEnglishFullName = in.readString();
            this.typeRegionName = in.readString();
            this.type = in.readString();
            this.subTypeName = in.readString();
            this.subTypeFullName = in.readString();
            this.subTypeEnglishName = in.readString();
            this.subTypeEnglishFullName = in.readString();
            this.subTypeRegion = in.readString();
            this.subType = in.readString();
            this.homeClubName = in.readString();
            this.homeClubLogo = in.readString();
            this.homeClubEnglishName = in.readString();
            this.homeClubFullName = in.readString();
            this.homeClubEnglishFullName = in.readString();
            this.homeClubCourt = in.readString();
            this.guestClubName = in.readString();
            this.guestClubLogo = in.readString();
            this.guestClubEnglishName = in.readString();
            this.guestClubFullName = in.readString();
            this.guestClubEnglishFullName = in.readString();
            this.guestClubCourt = in.readString();
            this.result = in.readString();
        }

        /**
         * Android finds this public static field by its name, CREATOR, when it unparcels the type.
         * createFromParcel hands the Parcel to the protected constructor, and newArray only
         * allocates an array of nulls.
         */
        public static final Parcelable.Creator<UnionLeagueCalendar> CREATOR = new Parcelable.Creator<UnionLeagueCalendar>() {
            @Override
            public UnionLeagueCalendar createFromParcel(Parcel source) {
                return new UnionLeagueCalendar(source);
            }

            @Override
            public UnionLeagueCalendar[] newArray(int size) {
                return new UnionLeagueCalendar[size];
            }
        };
    }

}
