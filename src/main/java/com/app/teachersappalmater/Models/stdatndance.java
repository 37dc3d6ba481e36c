/*
 * Carries one record of fourteen string fields, with a getter and a setter per field and no logic
 * of its own, and can be serialized as a whole.
 */
package com.app.teachersappalmater.Models;

import java.io.Serializable;

public class stdatndance implements Serializable {
    /**
     * All fields are Strings, even Is_Approved and the ids, so any check on them is a text
     * comparison; each is null until set.
     */
    private String Id,Name,StudentId,Reason,MonthDate,BatchId,SessionId,Is_Approved
            ,Leave_day,time,teacher_id,type,blank_1,blank_2;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getId() {
        return Id;
    }

    public String getStudentId() {
        return StudentId;
    }

    public String getReason() {
        return Reason;
    }

    public String getMonthDate() {
        return MonthDate;
    }

    public String getBatchId() {
        return BatchId;
    }

    public String getSessionId() {
        return SessionId;
    }

    /**
     * Returns the stored text unchanged; nothing here maps it to true or false.
     */
    public String getIs_Approved() {
        return Is_Approved;
    }

    public String getLeave_day() {
        return Leave_day;
    }

    public String getTime() {
        return time;
    }

    public String getTeacher_id() {
        return teacher_id;
    }

    public String getType() {
        return type;
    }

    public String getBlank_1() {
        return blank_1;
    }

    public String getBlank_2() {
        return blank_2;
    }

    /**
     * The capitalised fields differ from their parameters in case, so a bare assignment writes the
     * field.
     */
    public void setId(String id) {
        Id = id;
    }

    public void setStudentId(String studentId) {
        StudentId = studentId;
    }

    public void setReason(String reason) {
        Reason = reason;
    }

    public void setMonthDate(String monthDate) {
        MonthDate = monthDate;
    }

    public void setBatchId(String batchId) {
        BatchId = batchId;
    }

    public void setSessionId(String sessionId) {
        SessionId = sessionId;
    }

    public void setIs_Approved(String is_Approved) {
        Is_Approved = is_Approved;
    }

    public void setLeave_day(String leave_day) {
        Leave_day = leave_day;
    }

    /**
     * This parameter has exactly the field's name and hides it, so this. is required; without it
     * the value would be assigned to the parameter itself and the field would stay null.
     */
    public void setTime(String time) {
        this.time = time;
    }

    public void setTeacher_id(String teacher_id) {
        this.teacher_id = teacher_id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setBlank_1(String blank_1) {
        this.blank_1 = blank_1;
    }

    public void setBlank_2(String blank_2) {
        this.blank_2 = blank_2;
    }
}
