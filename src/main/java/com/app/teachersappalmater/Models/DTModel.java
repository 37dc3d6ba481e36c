/*
 * Holds one record as twenty-three String fields: the event fields (Id, SessionId, Event_date,
 * Event_tile, Event_description, Is_Holyday, resion, bank, Opration_date), four blank_ slots, and
 * tchr_nm, subj, btchnm, CourseId, cls, hwid, total, truecount, falsecount and ids. Each getter
 * returns its field untouched and each setter replaces it, with no validation. Numeric-looking
 * values such as total stay text until a caller parses them. It implements Serializable, and all
 * its fields are Strings.
 */
package com.app.teachersappalmater.Models;

import java.io.Serializable;

public class DTModel implements Serializable {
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
     * The explicit null is the same value Java gives an uninitialised field. It changes nothing:
     * tchr_nm reads as null until setTchr_nm runs.
     */
    private String tchr_nm = null;
    private String subj;
    private String btchnm;
    private String CourseId;
    private String cls;
    private String hwid;
    /**
     * total, truecount and falsecount are Strings, so the class does no arithmetic and keeps no
     * relation between them; setting truecount does not change total. A caller that needs numbers
     * must parse them. For example, Integer.parseInt("12") gives 12, while parsing null or ""
     * throws NumberFormatException.
     */
    private String total;
    private String truecount;
    private String falsecount;

    /**
     * These accessors come before the ids declaration further down. That is legal, because an
     * instance field is visible in every method of its class wherever it is declared.
     */
    public String getIds() {
        return ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    /**
     * ids is a separate field from Id: setIds never changes Id, and setId never changes ids.
     */
    private String ids;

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

    public String getHwid() {
        return hwid;
    }

    public String getTotal() {
        return total;
    }

    public String getTruecount() {
        return truecount;
    }

    public String getFalsecount() {
        return falsecount;
    }

    /**
     * The capitalised field name differs from the lowercase parameter, so the assignment needs no
     * this. That holds for every setter here whose field starts with a capital.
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

    public void setHwid(String hwid) {
        this.hwid = hwid;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public void setTruecount(String truecount) {
        this.truecount = truecount;
    }

    public void setFalsecount(String falsecount) {
        this.falsecount = falsecount;
    }
}
