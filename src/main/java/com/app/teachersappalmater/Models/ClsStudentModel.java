/*
 * Holds one student entry as fourteen String fields, from ids and roll and SR numbers to Name,
 * picture data, section, courseid, cls and prsnt. Every accessor stores or returns its field as
 * given, with no parsing or checks, so unset fields read as null. toString returns only Name,
 * which decides how an instance appears wherever it is turned into text. It implements
 * Serializable, and its fields are all Strings, which are serializable themselves.
 */
package com.app.teachersappalmater.Models;

import java.io.Serializable;

public class ClsStudentModel implements Serializable{
    private String Id;
    private String AdmissionId;
    private String StudentId;
    private String SessionId;
    private String BatchId;
    private String RollNumber;
    private String SR_No;
    private String Name;
    private String PictureId;
    private String MimeType;
    private String section;
    private String courseid;
    private String cls;
    /**
     * prsnt is kept as a String like every other field. Code that treats it as a flag must compare
     * it with equals rather than ==, because == compares String references and not their text.
     */
    private String prsnt;

    public String getPrsnt() {
        return prsnt;
    }

    public void setPrsnt(String prsnt) {
        this.prsnt = prsnt;
    }

    public String getId() {
        return Id;
    }

    public String getAdmissionId() {
        return AdmissionId;
    }

    public String getStudentId() {
        return StudentId;
    }

    public String getSessionId() {
        return SessionId;
    }

    public String getBatchId() {
        return BatchId;
    }

    public String getRollNumber() {
        return RollNumber;
    }

    public String getSR_No() {
        return SR_No;
    }

    public String getName() {
        return Name;
    }

    public String getPictureId() {
        return PictureId;
    }

    public String getMimeType() {
        return MimeType;
    }

    public String getCls() {
        return cls;
    }

    public String getCourseid() {
        return courseid;
    }

    public String getSection() {
        return section;
    }

    /**
     * Id is capitalised and the parameter is not, so plain assignment writes the field without
     * needing this. The same pattern is used for AdmissionId, StudentId, SessionId, BatchId,
     * RollNumber, Name, PictureId and MimeType.
     */
    public void setId(String id) {
        Id = id;
    }

    public void setAdmissionId(String admissionId) {
        AdmissionId = admissionId;
    }

    public void setStudentId(String studentId) {
        StudentId = studentId;
    }

    public void setSessionId(String sessionId) {
        SessionId = sessionId;
    }

    public void setBatchId(String batchId) {
        BatchId = batchId;
    }

    public void setRollNumber(String rollNumber) {
        RollNumber = rollNumber;
    }

    public void setSR_No(String SR_No) {
        this.SR_No = SR_No;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setPictureId(String pictureId) {
        PictureId = pictureId;
    }

    public void setMimeType(String mimeType) {
        MimeType = mimeType;
    }

    public void setCls(String cls) {
        this.cls = cls;
    }

    public void setCourseid(String courseid) {
        this.courseid = courseid;
    }

    public void setSection(String section) {
        this.section = section;
    }

    /**
     * The override returns Name alone, so the other thirteen fields never show when the object is
     * rendered as text. If setName was never called this returns null, and string concatenation
     * would then print "null".
     */
    @Override
    public String toString() {
        return Name;
    }
}
