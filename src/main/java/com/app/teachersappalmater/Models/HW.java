/*
 * Holds one record as twenty-one String fields. The first nineteen carry the same names as in
 * DTModel, followed by feedback and is_approved. The two classes are separate types, and nothing
 * here converts one to the other, so moving data between them means calling each setter in turn.
 * Accessors store and return values as given, with no checks. It implements Serializable, and
 * every field is a String.
 */
package com.app.teachersappalmater.Models;

import java.io.Serializable;

public class HW implements Serializable {
    private String Id;
    private String SessionId;
    private String Event_date;
    private String Event_tile;
    private String Event_description;
    private String Is_Holyday;
    private String resion;
    private String bank;
    private String Opration_date;
    private String blank_1;
    private String blank_2;
    private String blank_3;
    private String blank_4;
    /**
     * The null initialiser matches Java's default, so a fresh instance reports tchr_nm as null
     * until setTchr_nm is called.
     */
    private String tchr_nm = null;
    private String subj;
    private String btchnm;
    private String CourseId;
    private String cls;
    private String hwid;
    private String feedback;
    /**
     * is_approved is text, not a boolean. Any test on it must compare with equals, and a null
     * value must be handled before calling a method on it.
     */
    private String is_approved;

    /**
     * feedback and is_approved are independent fields: setting feedback leaves the approval value
     * as it was.
     */
    public String getIs_approved() {
        return is_approved;
    }

    public void setIs_approved(String is_approved) {
        this.is_approved = is_approved;
    }

    public String getFeedback() {
        return feedback;
    }

    public void setFeedback(String feedback) {
        this.feedback = feedback;
    }

    public String getHwid() {
        return hwid;
    }

    public void setHwid(String hwid) {
        this.hwid = hwid;
    }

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

    public String getTchr_nm() {
        return tchr_nm;
    }

    public String getSubj() {
        return subj;
    }

    public String getBtchnm() {
        return btchnm;
    }

    public String getCourseId() {
        return CourseId;
    }

    public String getCls() {
        return cls;
    }

    /**
     * Id is capitalised and the parameter is not, so the plain assignment writes the field.
     * SessionId, the Event_ fields, Is_Holyday, Opration_date and CourseId are set the same way.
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

    public void setTchr_nm(String tchr_nm) {
        this.tchr_nm = tchr_nm;
    }

    public void setSubj(String subj) {
        this.subj = subj;
    }

    public void setBtchnm(String btchnm) {
        this.btchnm = btchnm;
    }

    public void setCourseId(String courseId) {
        CourseId = courseId;
    }

    public void setCls(String cls) {
        this.cls = cls;
    }
}
