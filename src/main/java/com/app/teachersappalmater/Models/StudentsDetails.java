/*
 * Holds one student entry as ten String fields: the ids, UserName, stdnm, batchnm, CourseId and
 * coursenm. Accessors store and return values unchanged, and no field is derived from another; for
 * example, setting BatchId does not fill batchnm. toString joins stdnm and AdmissionId, which sets
 * how the object reads wherever it is shown as text. It implements Serializable.
 */
package com.app.teachersappalmater.Models;

import java.io.Serializable;

public class StudentsDetails implements Serializable  {
   private String Id;
   private String AdmissionId;
   private String StudentId;
   private String SessionId;
   private String BatchId;
   private String UserName;
   private String stdnm;
   private String batchnm;
   private String CourseId;
   private String coursenm;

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

    public String getUserName() {
        return UserName;
    }

    public String getStdnm() {
        return stdnm;
    }

    public String getBatchnm() {
        return batchnm;
    }

    public String getCourseId() {
        return CourseId;
    }

    public String getCoursenm() {
        return coursenm;
    }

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

    public void setUserName(String userName) {
        UserName = userName;
    }

    public void setStdnm(String stdnm) {
        this.stdnm = stdnm;
    }

    public void setBatchnm(String batchnm) {
        this.batchnm = batchnm;
    }

    public void setCourseId(String courseId) {
        CourseId = courseId;
    }

    public void setCoursenm(String coursenm) {
        this.coursenm = coursenm;
    }

    /**
     * The result is built by string concatenation. For stdnm "abc" and AdmissionId "101" it is
     * "abc (101) ", with a trailing space. An unset field appears as "null", for example "null
     * (101) ".
     */
    @Override
    public String toString() {
        return stdnm+" ("+AdmissionId+") ";
    }
}
