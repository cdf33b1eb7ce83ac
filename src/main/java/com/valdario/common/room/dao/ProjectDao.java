/*
 * Room access to stored projects: an insert that replaces, a delete-all, and a blocking read that
 * is also offered wrapped as an Observable.
 */
package com.valdario.common.room.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.valdario.common.room.entity.Project;

import java.util.List;

import io.reactivex.rxjava3.core.Observable;

@Dao
public interface ProjectDao {

    /**
     * REPLACE overwrites any row with the same id, so saving a refreshed list never fails on
     * duplicates.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertProjects(List<Project> projects);

    @Query("DELETE FROM Project")
    void deleteAllProjects();

    @Query("SELECT * FROM Project")
    List<Project> getProjects();

    /**
     * Every stored project, read when subscribed (on the subscriber's scheduler).
     */
    default Observable<List<Project>> getAllProjects() {
        return Observable.fromCallable(this::getProjects);
    }
}
