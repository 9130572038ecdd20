package com.zj.drarira.model;

import java.io.Serializable;

/** An item of the merchant's content list, sent to the server as JSON. */
public class ContentModel implements Serializable {
}
