/*
 * Holds one device row as three strings with plain getters and setters. Being Serializable, it can
 * be written whole by Java serialization.
 */
package com.zj.drarira.model;

import java.io.Serializable;

/** A smart device bound to the store: an item of "dataList" (pay/machine/machineList). */
public class MachineModel implements Serializable {
    /**
     * No field is checked or defaulted, so each getter returns null until its setter runs.
     */
    private String snNo;
    private String machineType;
    private String typeName;

    public String getSnNo() {
        return snNo;
    }

    public void setSnNo(String snNo) {
        this.snNo = snNo;
    }

    public String getMachineType() {
        return machineType;
    }

    public void setMachineType(String machineType) {
        this.machineType = machineType;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
