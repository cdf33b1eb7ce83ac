/*
 * A Room row keyed by id. Room builds rows through the constructor, whose parameter names match
 * the fields, because there are no setters.
 */
package com.valdario.common.room.entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A project (organisation) of the logged-in user; projectType 0 = own project, 1 = joined.
 */
@Entity
public class Project {
    /**
     * A non-null primary key. Inserting another project with the same id replaces this row under
     * the DAO's REPLACE insert.
     */
    @PrimaryKey
    @NonNull
    private String id;
    private String projectName;
    private int projectType;

    public Project(@NonNull String id, String projectName, int projectType) {
        this.id = id;
        this.projectName = projectName;
        this.projectType = projectType;
    }

    @NonNull
    public String getId() {
        return id;
    }

    public String getProjectName() {
        return projectName;
    }

    public int getProjectType() {
        return projectType;
    }
}
