package com.zj.drarira.model;

/**
 * A tile of the store management grid: icon, name, whether it can be tapped and its function
 * code.
 */
public class TaskModel {
    private final int iconRes;
    private final String name;
    private final boolean clickable;
    private final String code;

    public TaskModel(int iconRes, String name, boolean clickable, String code) {
        this.iconRes = iconRes;
        this.name = name;
        this.clickable = clickable;
        this.code = code;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getName() {
        return name;
    }

    public boolean isClickable() {
        return clickable;
    }

    public String getCode() {
        return code;
    }
}
