package com.valdario.common.bean;

// The packages that read this bean add its members.
public class WarehouseEquipDetailsBean {
}
