/*
 * Holds one record as sixteen String fields: eight id-style fields (Id, date, cpy_rmk, adm_id,
 * batch_id, type, tchr_id, subj_id), four blank_ slots, and Name, btchnm, CourseId and clsnm.
 * Callers fill an instance through the setters and read it back through the getters. No method
 * checks, converts or links values, so each field stays null until its setter runs, and null or
 * empty input is stored and returned unchanged. The class does not implement Serializable, so
 * writing an instance with Java object serialization throws NotSerializableException.
 */
package com.app.teachersappalmater.Models;

public class CCRptModel {
    private String Id;
    private String date;
    private String cpy_rmk;
    private String adm_id;
    private String batch_id;
    private String type;
    private String tchr_id;
    private String subj_id;

    /**
     * The four blank_ fields get no special handling: each one is stored and returned exactly like
     * the named fields.
     */
    private String blank_1;
    private String blank_2;
    private String blank_3;
    private String blank_4;

    /**
     * Name, btchnm, CourseId and clsnm sit beside the id fields but are independent of them:
     * setting batch_id does not fill btchnm, and setting Name does not touch any id.
     */
    private String Name;
    private String btchnm;
    private String CourseId;
    private String clsnm;

    public String getId() {
        return Id;
    }

    public String getDate() {
        return date;
    }

    public String getCpy_rmk() {
        return cpy_rmk;
    }

    public String getAdm_id() {
        return adm_id;
    }

    public String getBatch_id() {
        return batch_id;
    }

    public String getType() {
        return type;
    }

    public String getTchr_id() {
        return tchr_id;
    }

    public String getSubj_id() {
        return subj_id;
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

    public String getName() {
        return Name;
    }

    public String getBtchnm() {
        return btchnm;
    }

    public String getCourseId() {
        return CourseId;
    }

    public String getClsnm() {
        return clsnm;
    }

    /**
     * The field is Id and the parameter is id, so the bare assignment reaches the field. Renaming
     * the parameter to Id would make this a self-assignment and leave the field null. The same
     * holds for setName and setCourseId.
     */
    public void setId(String id) {
        Id = id;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setCpy_rmk(String cpy_rmk) {
        this.cpy_rmk = cpy_rmk;
    }

    public void setAdm_id(String adm_id) {
        this.adm_id = adm_id;
    }

    public void setBatch_id(String batch_id) {
        this.batch_id = batch_id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTchr_id(String tchr_id) {
        this.tchr_id = tchr_id;
    }

    public void setSubj_id(String subj_id) {
        this.subj_id = subj_id;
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

    public void setName(String name) {
        Name = name;
    }

    public void setBtchnm(String btchnm) {
        this.btchnm = btchnm;
    }

    public void setCourseId(String courseId) {
        CourseId = courseId;
    }

    public void setClsnm(String clsnm) {
        this.clsnm = clsnm;
    }
}
