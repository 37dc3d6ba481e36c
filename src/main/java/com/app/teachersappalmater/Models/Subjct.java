/*
 * Holds one entry as five String fields: Id, Name, BatchId, IsDeleted and s_id, with plain getters
 * and setters. toString returns Name. It does not implement Serializable.
 */
package com.app.teachersappalmater.Models;

public class Subjct {
    private String Id;
    private String Name;
    private String BatchId;
    /**
     * IsDeleted is text, not a boolean, so a caller must compare it with equals and handle null.
     */
    private String IsDeleted;
    private String s_id;

    public String getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }

    public String getBatchId() {
        return BatchId;
    }

    public String getIsDeleted() {
        return IsDeleted;
    }

    public String getS_id() {
        return s_id;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setBatchId(String batchId) {
        BatchId = batchId;
    }

    public void setIsDeleted(String isDeleted) {
        IsDeleted = isDeleted;
    }

    public void setS_id(String s_id) {
        this.s_id = s_id;
    }

    /**
     * Returns only Name, or null if setName was never called. Id, BatchId and s_id never appear in
     * the text form.
     */
    @Override
    public String toString() {
        return Name;
    }
}
