/*
 * Flattens a tree of companies into a flat list of tree nodes, each holding an id, a parent id and
 * a display name. getNodeList walks the top-level companies and calls addChildList, which recurses
 * into child companies and adds each child's operators under it. It then calls
 * addPmsMerchantOperatorVoLList for the top-level operators. Two counters on the instance tally
 * the operators added, and getSize sums them.
 */
package com.zj.drarira.model;

import com.zj.drarira.utils.LogUtil;
import com.zj.drarira.view.tree.TreeNode;

import java.io.Serializable;
import java.util.List;

public class TreeInfo implements Serializable {

	List<CompanyTree> bankInfoTree;

	public List<CompanyTree> getBankInfoTree() {
		return bankInfoTree;
	}

	public void setBankInfoTree(List<CompanyTree> bankInfoTree) {
		this.bankInfoTree = bankInfoTree;
	}

	/**
	 * childsize counts operators under nested companies and childsize1 those under top-level
	 * companies; nothing shown resets them, so repeated calls keep adding.
	 */
	int childsize = 0;
	int childsize1 = 0;

	// Flattens the company tree into nodes; top-level companies get "0" as parent id.
	public void getNodeList(List<CompanyTree> companies, List<TreeNode> nodes) {
		if (companies != null && companies.size() > 0) {
			for (int i = 0, len = companies.size(); i < len; i++) {
				// Entries go into the list depth-first: a company first, then its whole child
				// subtree, then its own operators.
				nodes.add(new TreeNode(companies.get(i).getId(), "0", companies.get(i)
						.getCompanyName()));
				companies.get(i).getChildrenList();
				addChildList(companies, i, companies.get(i).getChildrenList(), companies.get(i)
						.getPmsMerchantOperatorVoList(), nodes);
				addPmsMerchantOperatorVoLList(companies, i, companies.get(i)
						.getPmsMerchantOperatorVoList(), nodes);
			}
		}

	}

	public void addChildList(List<CompanyTree> parents, int parentIndex,

	List<CompanyTree> children, List<RoleChildList> operators, List<TreeNode> nodes) {
		if (children != null && children.size() > 0) {
			for (int childIndex = 0; childIndex < children.size(); childIndex++) {
				// The parent id comes from parents[parentIndex]; because recursion passes children
				// as the new parents, each grandchild points to its direct parent. Example:
				// company A with child B, where B has operator u, gives A (parent "0"), B (parent
				// A), u (parent B), and childsize becomes 1.
				nodes.add(new TreeNode(children.get(childIndex).getId(), parents.get(parentIndex).getId(), children
						.get(childIndex).getCompanyName()));

				if (children.get(childIndex).getPmsMerchantOperatorVoList() != null
						&& children.get(childIndex).getPmsMerchantOperatorVoList().size() > 0) {

					for (int j = 0; j < children.get(childIndex).getPmsMerchantOperatorVoList()
							.size(); j++) {
						LogUtil.log("zi"
								+ children.get(childIndex).getPmsMerchantOperatorVoList()
										.get(j).getUserName());
						childsize = childsize + 1;
						nodes.add(new TreeNode(children.get(childIndex)
								.getPmsMerchantOperatorVoList().get(j).getId(),
								children.get(childIndex).getId(), children.get(childIndex)
										.getPmsMerchantOperatorVoList().get(j)
										.getUserName()));
					}
				}
				addChildList(children, childIndex, children.get(childIndex).getChildrenList(), children.get(childIndex)
						.getPmsMerchantOperatorVoList(), nodes);
			}
		}

	}

	public void addPmsMerchantOperatorVoLList(List<CompanyTree> parents, int i,

	List<RoleChildList> operators, List<TreeNode> nodes) {
		if (operators != null && operators.size() > 0) {
			for (int j = 0; j < operators.size(); j++) {
				LogUtil.log("fu" + operators.get(j).getUserName());
				childsize1 = childsize1 + 1;
				// Each operator's parent id is the id of company i.
				nodes.add(new TreeNode(operators.get(j).getId(), parents.get(i).getId(), operators.get(
						j).getUserName()));
			}
		}

	}

	public int getSize() {
		// Companies are not counted; for example, 2 nested operators plus 3 top-level operators
		// gives 5.
		return childsize + childsize1;
	}
}
