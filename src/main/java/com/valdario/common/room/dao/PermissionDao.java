/*
 * Clears every row of the Permission table.
 */
package com.valdario.common.room.dao;

import androidx.room.Dao;
import androidx.room.Query;

@Dao
public interface PermissionDao {

    @Query("DELETE FROM Permission")
    void deleteAllPermission();
}
