package com.app.teachersappalmater.Models;

import java.io.Serializable;

/**
 * A class section from get_cls; screens send its sectionid (or its clsid) to the service.
 * CourseModel, a class from get_course, has the same keys.
 */
public class classModel implements Serializable {
    private String Id, Name, clsid, SessionId, section, sectionid;

    public String getClsid() {
        return clsid;
    }

    public String getSectionid() {
        return sectionid;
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
     * The class and its section, e.g. "Class 5 (A)", or the class alone when it has no section,
     * as the spinners show it.
     */
    @Override
    public String toString() {
        return section == null || section.isEmpty() ? Name : Name + " (" + section + ")";
    }
}
