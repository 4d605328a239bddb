/*
 * Holds one match event record with a primary and a secondary player, a second event type and
 * chainable setters. Each setter stores its argument and returns the same instance, so a record
 * can be built in one expression. The class has neither Parcel nor Serializable support.
 */
package com.cymevio.shenhua.entity.data;

public class UnionGoalAssistEvent {
    public String id;
    public String matchId;
    /**
     * The numeric fields stay 0 until set, so an unset playerSecondaryId or secondEventType cannot
     * be told apart from a real 0.
     */
    public int clubType;
    public long clubId;
    public int eventType;
    public String eventData;
    public int eventPoint;
    public String eventAt;
    public long playerId;
    public long playerSecondaryId;
    public String playerName;
    public String playerSecondaryName;
    public String secondEventPlayerName;
    public int secondEventType;

    /**
     * For example, new UnionGoalAssistEvent().setId("1").setEventType(2).setPlayerId(7L) yields
     * one instance with those three fields set and the rest at their defaults.
     */
    public UnionGoalAssistEvent setId(String id) {
        this.id = id;
        return this;
    }

    public UnionGoalAssistEvent setMatchId(String matchId) {
        this.matchId = matchId;
        return this;
    }

    public UnionGoalAssistEvent setClubType(int clubType) {
        this.clubType = clubType;
        return this;
    }

    public UnionGoalAssistEvent setClubId(long clubId) {
        this.clubId = clubId;
        return this;
    }

    public UnionGoalAssistEvent setEventType(int eventType) {
        this.eventType = eventType;
        return this;
    }

    public UnionGoalAssistEvent setEventData(String eventData) {
        this.eventData = eventData;
        return this;
    }

    public UnionGoalAssistEvent setEventPoint(int eventPoint) {
        this.eventPoint = eventPoint;
        return this;
    }

    public UnionGoalAssistEvent setEventAt(String eventAt) {
        this.eventAt = eventAt;
        return this;
    }

    public UnionGoalAssistEvent setPlayerId(long playerId) {
        this.playerId = playerId;
        return this;
    }

    /**
     * Setters overwrite without checks, so calling one twice keeps the last value.
     */
    public UnionGoalAssistEvent setPlayerSecondaryId(long playerSecondaryId) {
        this.playerSecondaryId = playerSecondaryId;
        return this;
    }

    public UnionGoalAssistEvent setPlayerName(String playerName) {
        this.playerName = playerName;
        return this;
    }

    public UnionGoalAssistEvent setPlayerSecondaryName(String playerSecondaryNam) {
        this.playerSecondaryName = playerSecondaryNam;
        return this;
    }

    public UnionGoalAssistEvent setSecondEventPlayerName(String secondEventPlayerName) {
        this.secondEventPlayerName = secondEventPlayerName;
        return this;
    }

    public UnionGoalAssistEvent setSecondEventType(int secondEventType) {
        this.secondEventType = secondEventType;
        return this;
    }
}
