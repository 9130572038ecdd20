package com.zj.drarira.model;

import java.io.Serializable;

/**
 * The "data" object of the points-mall login answer. The callers parse it and read nothing from it,
 * so it has no fields.
 */
public class TzModel implements Serializable {
}
