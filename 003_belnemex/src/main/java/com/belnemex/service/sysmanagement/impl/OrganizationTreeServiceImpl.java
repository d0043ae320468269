/*
 * Builds organization trees in two ways. The first is a lazy one-level view: initAsynchronousTree
 * for the root and queryAsynchronousTree for each expansion. The second is a fully linked tree
 * filtered by a ParamModel search. The filtered build queries the matches, then queries again
 * without the name filter and indexes those rows by id. It collects each match together with its
 * ancestors, links those nodes into parent-child lists, and sorts every level with
 * StringComparator.
 */
package com.belnemex.service.sysmanagement.impl;

import com.belnemex.common.obj.ParamModel;
import com.belnemex.common.utils.StringComparator;
import com.belnemex.domain.OrgTree;
import com.belnemex.domain.Organization;
import com.belnemex.mapper.OrganizationMapper;
import com.belnemex.service.sysmanagement.OrganizationTreeService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class OrganizationTreeServiceImpl implements OrganizationTreeService{
	@Autowired
    private OrganizationMapper organizationMapper;

	/**
	 * 初始化异步树
	 */
	@Override
	public OrgTree initAsynchronousTree(String orgId) {
		OrgTree orgTree = null;
		Organization org = organizationMapper.queryOrganization(orgId);
		List<OrgTree> childrenList = organizationMapper.queryListByParentId(orgId);
		
        
        // Children are sorted in place before being attached, so the returned root's children are
        // already ordered.
        Collections.sort(childrenList,new StringComparator());
		orgTree = getOrgTreeNode(org,childrenList);
		return orgTree;
	}

	@Override
	public List<OrgTree> queryAsynchronousTree(String parentId) {
		List<OrgTree> childrenList = organizationMapper.queryListByParentId(parentId);
		Collections.sort(childrenList,new StringComparator());
		return childrenList;
	}
	
	//得到树节点
	private OrgTree getOrgTreeNode(Organization org,List<OrgTree> list){
		OrgTree orgTree = new OrgTree(); 
		orgTree.setId(org.getId());
		orgTree.setName(org.getName());
		// The root is always marked as a parent and open, even when the list is empty.
		orgTree.setIsParent(true);
		orgTree.setOpen(true);
		orgTree.setOrgLevel(org.getOrgLevel());
		orgTree.setChildren(list);
		return orgTree;
	}

	//查询树 机构树 同步加载
	@Override
	public OrgTree querySynchronizedOrgTree(ParamModel paramModel) {
		OrgTree orgTree = new OrgTree();
		Map<String,OrgTree> mapData = null;
		try {	
			List<OrgTree> orgLikeList = organizationMapper.queryListByTree(paramModel); //查询机构	
			//去除name后查询
			if (null != paramModel.getLikeMap()) {
				// Removing name changes the caller's ParamModel. The second query then returns
				// every organization matching the other filters, which supplies the ancestors the
				// matches need.
				paramModel.getLikeMap().remove("name");
			}		
			List<OrgTree> orgAllList = organizationMapper.queryListByTree(paramModel); 
			//将机构集合转map
			Map<String,OrgTree> mapTree = getOrgByMap(orgAllList);
			
			//机构 对比
			//对比后可得到结构树；为后续插入做初始化
			if (orgLikeList.size()>0) {
				// mapData stays null when nothing matched, and getTree then returns an empty
				// OrgTree.
				mapData = new HashMap<String,OrgTree>();
				for (OrgTree tree : orgLikeList) {
					setContrastNode(tree.getId(),mapTree,mapData);		
				}
			}	
			orgTree = getTree(mapData);
			recursionSort(orgTree.getChildren());	//树结构 排序

		}catch(Exception e){
			// Any exception is printed and swallowed. The caller gets either the empty OrgTree or
			// whatever had already been assigned.
			e.printStackTrace();
		}
		return orgTree;
	}
	//将机构集合转map
	private Map<String, OrgTree> getOrgByMap(List<OrgTree> orgAllList){
		Map<String, OrgTree> treeMap = new HashMap<String, OrgTree>();
		if (orgAllList.size()>0){
			for (OrgTree orgTree : orgAllList) {
				treeMap.put(orgTree.getId(), orgTree);
			}
		}
		return treeMap;
	}
	
	
	//通过结果机构，递归匹配相应机构
	private void setContrastNode(String id,Map<String, OrgTree> mapOrg,Map<String, OrgTree> mapContrast){
		//根据结果集合 查找map
		OrgTree tree = mapOrg.get(id);		
		// Example: a match C whose parent is B, whose parent is A, with A's parent absent from the
		// map, puts C, B and A into mapContrast. Recursion stops at the first parent id not found.
		// An ancestor shared by several matches is simply put again under the same key.
		if (null != tree){
			mapContrast.put(tree.getId(),tree);
			OrgTree orgTreeTmp = mapOrg.get(tree.getParentId());		
			if (null != orgTreeTmp){
				//递归到最顶层
				setContrastNode(orgTreeTmp.getId(), mapOrg, mapContrast);
			}
		}
		
	}

	//构建机构结构树
	private OrgTree getTree(Map<String, OrgTree> map){
		OrgTree treeObj = new OrgTree();
		if (null == map){
			return treeObj;
		}
		
		for (Map.Entry<String, OrgTree> entry : map.entrySet()) {
			OrgTree orgTree = entry.getValue();
			// Each node is appended to its parent's children list in place, which changes the
			// shared OrgTree objects. A node whose parent is not in the map becomes the returned
			// root, and if several qualify, the last one iterated wins.
			OrgTree parentStructureOrgTree = map.get(orgTree.getParentId());
			if(null != parentStructureOrgTree){
				List<OrgTree> nodeList = parentStructureOrgTree.getChildren();
				if(null == nodeList){
					nodeList = new ArrayList<OrgTree>();
					parentStructureOrgTree.setChildren(nodeList);
				}
				nodeList.add(orgTree);
				
			}else{
				treeObj = orgTree;
			}
		}
		
		return treeObj;
	}

	//排序 递归
	private void recursionSort(List<OrgTree> list){
		// Sorts this level, then descends into each child that has children.
		if (null != list && 0 < list.size()) {
			Collections.sort(list,new StringComparator());
			for (int i = 0; i < list.size(); i++) {					
				OrgTree orgTree = list.get(i);
				if (null != orgTree.getChildren() && 0 < orgTree.getChildren().size()){
					recursionSort(orgTree.getChildren());
				}			
			}
		}		
	}


}
