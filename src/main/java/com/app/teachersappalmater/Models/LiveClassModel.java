/*
 * Holds one entry as nineteen String fields: sr, srid, CourseId, passcode, batch, batchnm, cls,
 * the exam_ name, description, dates, start and end times, duration, marks and passing, and three
 * exam_blank slots. Field declarations are mixed in between the accessors. This has no effect on
 * behaviour, because Java instance fields are visible throughout the class wherever they appear.
 * Each setter simply replaces its value. No method derives one field from another or checks any
 * format. It implements Serializable, and all fields are Strings.
 */
package com.app.teachersappalmater.Models;

import java.io.Serializable;

public class LiveClassModel implements Serializable {
    private String sr;
    private String CourseId;

    public String getPasscode() {
        return passcode;
    }

    public void setPasscode(String passcode) {
        this.passcode = passcode;
    }

    /**
     * passcode is a plain String field with no transformation in its getter or setter, so it is
     * returned exactly as it was set.
     */
    private String passcode;

    public String getBatchnm() {
        return batchnm;
    }

    public void setBatchnm(String batchnm) {
        this.batchnm = batchnm;
    }

    public String getCourseId() {
        return CourseId;
    }

    public void setCourseId(String courseId) {
        CourseId = courseId;
    }

    /**
     * batchnm is separate from the batch field declared below, and sr is separate from srid:
     * setting one member of each pair leaves the other unchanged.
     */
    private String batchnm;

    public String getSrid() {
        return srid;
    }

    public void setSrid(String srid) {
        this.srid = srid;
    }

    private String srid;

    public String getCls() {
        return cls;
    }

    public void setCls(String cls) {
        this.cls = cls;
    }

    /**
     * exam_date and exam_date_2 are separate values, as are exam_start_time, exam_end_time and
     * exam_duration. Setting start and end times does not fill in exam_duration; the caller must
     * set each field.
     */
    private String cls;
    private String name_of_exam;
    private String exam_description;
    private String batch;
    private String exam_date;
    private String exam_date_2;
    private String exam_start_time;
    private String exam_end_time;
    private String exam_duration;
    /**
     * exam_marks and exam_passing are text, so comparing them as numbers needs parsing first. For
     * example, "40" against "100" compares wrongly as strings, because "40" sorts after "100".
     */
    private String exam_marks;
    private String exam_passing;

    public String getExam_blank3() {
        return exam_blank3;
    }

    public void setExam_blank3(String exam_blank3) {
        this.exam_blank3 = exam_blank3;
    }

    private String exam_blank3;

    public String getExam_blank1() {
        return exam_blank1;
    }

    public void setExam_blank1(String exam_blank1) {
        this.exam_blank1 = exam_blank1;
    }

    public String getExam_blank2() {
        return exam_blank2;
    }

    public void setExam_blank2(String exam_blank2) {
        this.exam_blank2 = exam_blank2;
    }

    private String exam_blank1;
    private String exam_blank2;

    public String getSr() {
        return sr;
    }

    public String getName_of_exam() {
        return name_of_exam;
    }

    public String getExam_description() {
        return exam_description;
    }

    public String getBatch() {
        return batch;
    }

    public String getExam_date() {
        return exam_date;
    }

    public String getExam_date_2() {
        return exam_date_2;
    }

    public String getExam_start_time() {
        return exam_start_time;
    }

    public String getExam_end_time() {
        return exam_end_time;
    }

    public String getExam_duration() {
        return exam_duration;
    }

    public String getExam_marks() {
        return exam_marks;
    }

    public String getExam_passing() {
        return exam_passing;
    }

    public void setSr(String sr) {
        this.sr = sr;
    }

    public void setName_of_exam(String name_of_exam) {
        this.name_of_exam = name_of_exam;
    }

    public void setExam_description(String exam_description) {
        this.exam_description = exam_description;
    }

    public void setBatch(String batch) {
        this.batch = batch;
    }

    public void setExam_date(String exam_date) {
        this.exam_date = exam_date;
    }

    public void setExam_date_2(String exam_date_2) {
        this.exam_date_2 = exam_date_2;
    }

    public void setExam_start_time(String exam_start_time) {
        this.exam_start_time = exam_start_time;
    }

    public void setExam_end_time(String exam_end_time) {
        this.exam_end_time = exam_end_time;
    }

    public void setExam_duration(String exam_duration) {
        this.exam_duration = exam_duration;
    }

    public void setExam_marks(String exam_marks) {
        this.exam_marks = exam_marks;
    }

    public void setExam_passing(String exam_passing) {
        this.exam_passing = exam_passing;
    }


}
