/*
 * Carries one entry of a coach's career history as eleven strings and moves it between Android
 * components through a Parcel. writeToParcel flattens the fields, and the Parcel constructor,
 * reached through CREATOR, rebuilds them.
 */
package com.cymevio.shenhua.entity.data;

import android.os.Parcel;
import android.os.Parcelable;

public class CoachResume implements Parcelable  {
    public String createTime;
    public String updateTime;
    public String teamName;
    public String id;
    public String coachId;
    public String coachName;
    public String leagueName;
    public String honors;
    public String seasonType;
    public String startYear;
    public String endYear;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel stores no field names, so this write order is the format. It must match the read
        // order in the Parcel constructor exactly, or every later field comes back in the wrong
        // member.
        dest.writeString(this.createTime);
        dest.writeString(this.updateTime);
        dest.writeString(this.teamName);
        dest.writeString(this.id);
        dest.writeString(this.coachId);
        dest.writeString(this.coachName);
        dest.writeString(this.leagueName);
        dest.writeString(this.honors);
        dest.writeString(this.seasonType);
        dest.writeString(this.startYear);
        dest.writeString(this.endYear);
    }

    /**
     * Empty constructor for building an instance by hand; CREATOR uses the Parcel constructor
     * instead.
     */
    public CoachResume() {
    }

    protected CoachResume(Parcel in) {
        this.createTime = in.readString();
        this.updateTime = in.readString();
        this.teamName = in.readString();
        this.id = in.readString();
        this.coachId = in.readString();
        this.coachName = in.readString();
        this.leagueName = in.readString();
        this.honors = in.readString();
        this.seasonType = in.readString();
        this.startYear = in.readString();
        this.endYear = in.readString();
    }

    /**
     * Android looks up this static field by name when unparcelling, so it must stay public, static
     * and named CREATOR.
     */
    public static final Parcelable.Creator<CoachResume> CREATOR = new Parcelable.Creator<CoachResume>() {
        @Override
        public CoachResume createFromParcel(Parcel source) {
            return new CoachResume(source);
        }

        @Override
        public CoachResume[] newArray(int size) {
            return new CoachResume[size];
        }
    };
}
