/*
 * Describes one video, plus a list wrapper for it; both are Parcelable so they can move between
 * Android components. LeagueVideo writes its nine fields in a fixed order and reads them back in
 * the same order. LeagueVideoList writes its parent BaseEntityNew's part first, then the video
 * list, passing each element through LeagueVideo's own writeToParcel.
 */
package com.cymevio.shenhua.entity.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.cymevio.shenhua.entity.BaseEntityNew;

import java.util.ArrayList;

public class LeagueVideo implements Parcelable {
    public int id;
    public int clubId;
    public int matchId;
    public String logo;
    public String title;
    public String url;
    public String publicTime;
    public int playTimes;
    public String videoTime;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Ints and strings alternate here. The Parcel constructor must read the same types in the
        // same order, since any mismatch misaligns every read that follows.
        dest.writeInt(this.id);
        dest.writeInt(this.clubId);
        dest.writeInt(this.matchId);
        dest.writeString(this.logo);
        dest.writeString(this.title);
        dest.writeString(this.url);
        dest.writeString(this.publicTime);
        dest.writeInt(this.playTimes);
        dest.writeString(this.videoTime);
    }

    public LeagueVideo() {
    }

    protected LeagueVideo(Parcel in) {
        this.id = in.readInt();
        this.clubId = in.readInt();
        this.matchId = in.readInt();
        this.logo = in.readString();
        this.title = in.readString();
        this.url = in.readString();
        this.publicTime = in.readString();
        this.playTimes = in.readInt();
        this.videoTime = in.readString();
    }

    /**
     * Looked up by name when a LeagueVideo, or a typed list of them, is unparcelled.
     */
    public static final Parcelable.Creator<LeagueVideo> CREATOR = new Parcelable.Creator<LeagueVideo>() {
        @Override
        public LeagueVideo createFromParcel(Parcel source) {
            return new LeagueVideo(source);
        }

        @Override
        public LeagueVideo[] newArray(int size) {
            return new LeagueVideo[size];
        }
    };

    public static class LeagueVideoList extends BaseEntityNew {

        public ArrayList<LeagueVideo> tag;

        public LeagueVideoList() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The parent's data goes first, and the Parcel constructor calls super(in) before it
            // reads the list, so both sides keep the same layout.
            super.writeToParcel(dest, flags);
            dest.writeTypedList(this.tag);
        }

        protected LeagueVideoList(Parcel in) {
            super(in);
            // Qualified as LeagueVideo.CREATOR because an unqualified CREATOR here would resolve
            // to LeagueVideoList's own field, which builds the wrong type.
            this.tag = in.createTypedArrayList(LeagueVideo.CREATOR);
        }

        public static final Creator<LeagueVideoList> CREATOR = new Creator<LeagueVideoList>() {
            @Override
            public LeagueVideoList createFromParcel(Parcel source) {
                return new LeagueVideoList(source);
            }

            @Override
            public LeagueVideoList[] newArray(int size) {
                return new LeagueVideoList[size];
            }
        };
    }
}
