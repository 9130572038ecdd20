/*
 * Holds a single isOpen flag as a string, returned exactly as set.
 */
package com.zj.drarira.model;

import java.io.Serializable;

public class SignData implements Serializable {
    private String isOpen;

    public String getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(String isOpen) {
        this.isOpen = isOpen;
    }
}
