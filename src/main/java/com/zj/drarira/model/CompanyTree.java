/*
 * Models one node of a company hierarchy: an id, a company name, child company nodes and a list of
 * RoleChildList entries for stores. Because childrenList holds CompanyTree objects, a whole tree
 * hangs off its root and is walked node by node through getChildrenList.
 */
package com.zj.drarira.model;

import java.io.Serializable;
import java.util.List;

public class CompanyTree implements Serializable {

    String id;
    String companyName;
    List<CompanyTree> childrenList;//子公司
    public List<RoleChildList> pmsMerchantOperatorVoList;//门店

    public String getCompanyName() {
        return companyName;
    }

    public List<RoleChildList> getPmsMerchantOperatorVoList() {
        return pmsMerchantOperatorVoList;
    }

    public void setPmsMerchantOperatorVoList(List<RoleChildList> pmsMerchantOperatorVoList) {
        this.pmsMerchantOperatorVoList = pmsMerchantOperatorVoList;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    /**
     * Returns the stored list itself, which is null until setChildrenList is called, so a walk
     * must treat null as having no children.
     */
    public List<CompanyTree> getChildrenList() {
        return childrenList;
    }

    public void setChildrenList(List<CompanyTree> childrenList) {
        this.childrenList = childrenList;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
