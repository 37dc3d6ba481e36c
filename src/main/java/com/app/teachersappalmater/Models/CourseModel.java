package com.app.teachersappalmater.Models;

import java.io.Serializable;

/**
 * A class from get_course (section and sectionid may be empty); screens send its clsid.
 */
public class CourseModel implements Serializable {
    private String Id, Name, clsid, SessionId, section, sectionid;

    public String getClsid() {
        return clsid;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setClsid(String clsid) {
        this.clsid = clsid;
    }

    public void setSessionId(String sessionId) {
        SessionId = sessionId;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public void setSectionid(String sectionid) {
        this.sectionid = sectionid;
    }

    /**
     * The class name, as the spinners show it.
     */
    @Override
    public String toString() {
        return Name;
    }
}
