/*
 * Holds one feedback entry as twelve String fields: Id, hwid, stdid, session_id, date, three
 * blank_ slots, stdnm, AdmissionId, Mobile and feedback. Every getter returns its field unchanged
 * and every setter overwrites it, with no format checks on date or Mobile. Unset fields read as
 * null. It implements Serializable, and each field is a String.
 */
package com.app.teachersappalmater.Models;

import java.io.Serializable;

public class FeedbackModel implements Serializable {
    private String Id;
    private String hwid;
    private String stdid;
    private String session_id;
    private String date;
    private String blank_1;
    private String blank_2;
    private String blank_3;
    private String stdnm;
    private String AdmissionId;
    private String Mobile;
    /**
     * feedback holds free text with no length or content check, so an empty string and null are
     * both stored as given.
     */
    private String feedback;

    public String getFeedback() {
        return feedback;
    }

    public void setFeedback(String feedback) {
        this.feedback = feedback;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getId() {
        return Id;
    }

    public String getHwid() {
        return hwid;
    }

    public String getStdid() {
        return stdid;
    }

    public String getSession_id() {
        return session_id;
    }

    public String getDate() {
        return date;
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

    public String getStdnm() {
        return stdnm;
    }

    public String getAdmissionId() {
        return AdmissionId;
    }

    /**
     * Id and the parameter id differ only in case, so the assignment reaches the field. Renaming
     * the parameter to Id would turn it into a self-assignment. The same applies to setMobile and
     * setAdmissionId.
     */
    public void setId(String id) {
        Id = id;
    }

    public void setHwid(String hwid) {
        this.hwid = hwid;
    }

    public void setStdid(String stdid) {
        this.stdid = stdid;
    }

    public void setSession_id(String session_id) {
        this.session_id = session_id;
    }

    public void setDate(String date) {
        this.date = date;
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

    public void setStdnm(String stdnm) {
        this.stdnm = stdnm;
    }

    public void setAdmissionId(String admissionId) {
        AdmissionId = admissionId;
    }
}
