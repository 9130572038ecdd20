package com.zj.drarira.model;

import java.io.Serializable;

/**
 * A collection-code rule; only carried as the element type of the "ruleList" extra, no member is
 * read.
 */
public class CodeRuleModel implements Serializable {
}
