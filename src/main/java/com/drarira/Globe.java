package com.drarira;

/** State shared across screens. */
public class Globe {
    /** True while the close-account SMS countdown runs. */
    public static boolean countdownActive;
}
