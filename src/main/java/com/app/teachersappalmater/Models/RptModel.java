/*
 * Holds one event-style record as fourteen String fields: Id, SessionId, Event_date, Event_tile,
 * Event_description, Is_Holyday, resion, bank, Opration_date, four blank_ slots and is_approved.
 * These are the same first thirteen names that DTModel and HW start with, but the classes share no
 * supertype, so values must be copied setter by setter. Accessors only store and return, with no
 * parsing of the date strings or flags. It implements Serializable, and every field is a String.
 */
package com.app.teachersappalmater.Models;

import java.io.Serializable;

public class RptModel implements Serializable {
    private String Id;
    private String SessionId;
    private String Event_date;
    private String Event_tile;
    private String Event_description;
    /**
     * Is_Holyday and is_approved hold text rather than booleans, so tests on them need equals and
     * a null check, because an unset field reads as null.
     */
    private String Is_Holyday;
    private String resion;
    private String bank;
    private String Opration_date;
    private String blank_1;
    private String blank_2;
    private String blank_3;
    private String blank_4;
    private String is_approved;

    public String getId() {
        return Id;
    }

    public String getSessionId() {
        return SessionId;
    }

    public String getEvent_date() {
        return Event_date;
    }

    public String getEvent_tile() {
        return Event_tile;
    }

    public String getEvent_description() {
        return Event_description;
    }

    public String getIs_Holyday() {
        return Is_Holyday;
    }

    public String getResion() {
        return resion;
    }

    public String getBank() {
        return bank;
    }

    public String getOpration_date() {
        return Opration_date;
    }

    public String getBlank_1() {
        return blank_1;
    }

    public String getBlank_2() {
        return blank_2;
    }

    public String getBlank_3() {
        return blank_3;
    }

    public String getBlank_4() {
        return blank_4;
    }

    public String getIs_approved() {
        return is_approved;
    }

    /**
     * The field Id and the parameter id differ in case, so the assignment needs no this. The same
     * applies to the other setters whose field name starts with a capital.
     */
    public void setId(String id) {
        Id = id;
    }

    public void setSessionId(String sessionId) {
        SessionId = sessionId;
    }

    public void setEvent_date(String event_date) {
        Event_date = event_date;
    }

    public void setEvent_tile(String event_tile) {
        Event_tile = event_tile;
    }

    public void setEvent_description(String event_description) {
        Event_description = event_description;
    }

    public void setIs_Holyday(String is_Holyday) {
        Is_Holyday = is_Holyday;
    }

    public void setResion(String resion) {
        this.resion = resion;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public void setOpration_date(String opration_date) {
        Opration_date = opration_date;
    }

    public void setBlank_1(String blank_1) {
        this.blank_1 = blank_1;
    }

    public void setBlank_2(String blank_2) {
        this.blank_2 = blank_2;
    }

    public void setBlank_3(String blank_3) {
        this.blank_3 = blank_3;
    }

    public void setBlank_4(String blank_4) {
        this.blank_4 = blank_4;
    }

    public void setIs_approved(String is_approved) {
        this.is_approved = is_approved;
    }
}
