/*
 * A Room database with one lazily created shared instance. Callers reach the Project and
 * Permission tables through the two DAO getters.
 */
package com.valdario.common.room.base;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.valdario.common.room.dao.PermissionDao;
import com.valdario.common.room.dao.ProjectDao;
import com.valdario.common.room.entity.Permission;
import com.valdario.common.room.entity.Project;

/**
 * The app's local database: the user's projects and permissions.
 */
@Database(entities = {Project.class, Permission.class}, version = 1, exportSchema = false)
public abstract class YJDataBase extends RoomDatabase {

    // volatile, so the double-checked lock in getInstance publishes the fully built database to
    // other threads.
    private static volatile YJDataBase sInstance;

    public static YJDataBase getInstance(Context context) {
        if (sInstance == null) {
            synchronized (YJDataBase.class) {
                if (sInstance == null) {
                    // Uses the application context, so the singleton holds no activity. No
                    // migrations are added, so changing the version without one makes Room throw
                    // when the database opens.
                    sInstance = Room.databaseBuilder(context.getApplicationContext(), YJDataBase.class, "yj_database")
                            .build();
                }
            }
        }
        return sInstance;
    }

    public abstract ProjectDao projectDao();

    public abstract PermissionDao permissionDao();
}
