/*
 * Room table entity holding one permission record per row, keyed by a non-null string id. It
 * stores a name and four integer columns, three of them named direct, general and management. Room
 * reads the public fields directly, and the plain getters and setters expose the same values to
 * other code.
 */
package com.valdario.common.room.entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity
public class Permission {

	/**
	 * Primary key of the table. It must be non-null, and a second row with the same id conflicts
	 * with the first.
	 */
	@PrimaryKey
	@NonNull
	public String id;
	public int permissionType;
	public String permissionName;
	public int permissionCategory;
	public int direct;
	public int general;
	public int management;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getPermissionType() {
		return permissionType;
	}

	public void setPermissionType(int permissionType) {
		this.permissionType = permissionType;
	}

	public String getPermissionName() {
		return permissionName;
	}

	public void setPermissionName(String permissionName) {
		this.permissionName = permissionName;
	}

	public int getPermissionCategory() {
		return permissionCategory;
	}

	public void setPermissionCategory(int permissionCategory) {
		this.permissionCategory = permissionCategory;
	}

	public int getDirect() {
		return direct;
	}

	public void setDirect(int direct) {
		this.direct = direct;
	}

	public int getGeneral() {
		return general;
	}

	public void setGeneral(int general) {
		this.general = general;
	}

	public int getManagement() {
		return management;
	}

	public void setManagement(int management) {
		this.management = management;
	}
}
