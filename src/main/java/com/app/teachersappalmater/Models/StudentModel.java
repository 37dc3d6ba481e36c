/*
 * Holds one student entry as five String fields: Id, std_regno, std_name, date_time and time. Each
 * getter returns its field unchanged and each setter replaces it. It implements Serializable.
 */
package com.app.teachersappalmater.Models;

import java.io.Serializable;

public class StudentModel implements Serializable {
    private String Id;
    private String std_regno;
    private String std_name;
    private String date_time;
    /**
     * time and date_time are stored separately: setting one never updates the other, and neither
     * is parsed or checked.
     */
    private String time;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getId() {
        return Id;
    }

    public String getStd_regno() {
        return std_regno;
    }

    public String getStd_name() {
        return std_name;
    }

    public String getDate_time() {
        return date_time;
    }

    /**
     * Id is capitalised and the parameter is not, so plain assignment writes the field.
     */
    public void setId(String id) {
        Id = id;
    }

    public void setStd_regno(String std_regno) {
        this.std_regno = std_regno;
    }

    public void setStd_name(String std_name) {
        this.std_name = std_name;
    }

    public void setDate_time(String date_time) {
        this.date_time = date_time;
    }
}
