/*
 * Turns a list of row maps into tree JSON, either returned as an object or written to an HTTP
 * response. Both paths hand the rows to the ExtTreeService singleton, calling lazyParse when
 * lazyLoad is set and otherwise parse with rootNodePid.
 */
package com.quavalia.nextframework.plugins.extsupport.modules.tree.beans;

import com.quavalia.nextframework.core.base.resultmodel.ResultModel;
import com.quavalia.nextframework.core.common.exception.beans.impl.SystemExceptionDesc;
import com.quavalia.nextframework.core.common.exception.impl.internal.framework.FrameworkInternalSystemException;
import com.quavalia.nextframework.plugins.extsupport.common.beans.ExtBaseModel;
import com.quavalia.nextframework.plugins.extsupport.modules.tree.ExtTreeService;

import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

/**
 * 向前台返回树的数据对象
 * 
 */
public final class ExtTreeModel extends ExtBaseModel {

	private String rootNodePid; // 根节点的pid
	private String pid; // 节点id所对应的字段名
	/**
	 * Chooses the parsing mode; when true, rootNodePid is not passed to the tree service.
	 */
	private boolean lazyLoad;
	/**
	 * One map per node row, passed unchanged to the tree service.
	 */
	private List<Map<String, Object>> data;

	public ExtTreeModel() {

	}

	public ExtTreeModel(String rootNodePid, List<Map<String, Object>> data,String pid,boolean lazyLoad) {
		this.rootNodePid = rootNodePid;
		this.data = data;
		this.pid=pid;
		this.lazyLoad=lazyLoad;
	}

	public String getRootNodePid() {
		return rootNodePid;
	}

	public void setRootNodePid(String rootNodePid) {
		this.rootNodePid = rootNodePid;
	}

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public boolean isLazyLoad() {
		return lazyLoad;
	}

	public void setLazyLoad(boolean lazyLoad) {
		this.lazyLoad = lazyLoad;
	}

	public List<Map<String, Object>> getData() {
		return data;
	}

	public void setData(List<Map<String, Object>> data) {
		this.data = data;
	}

	/**
	 * Builds the same JSON as send; parsing is repeated on each call, nothing is cached.
	 */
	protected Object getObject() {
		String treeJson=null;
		if(lazyLoad){//懒加载模式
			treeJson = ExtTreeService.getInstance().lazyParse(data);
		}else{//非懒加载模式
			treeJson = ExtTreeService.getInstance().parse(data,rootNodePid);
		}
		
		return treeJson;
	}
	
	@Override
	public void send(HttpServletResponse response) {
		String treeJson=null;
		if(lazyLoad){//懒加载模式
			treeJson = ExtTreeService.getInstance().lazyParse(data);
		}else{//非懒加载模式
			treeJson = ExtTreeService.getInstance().parse(data,rootNodePid);
		}
		
		try {
			// The content type is set before getWriter, since the servlet API ignores a charset
			// set after the writer is obtained.
			response.setContentType(ResultModel.CONTENT_TYPE.JSON.toString());
			response.getWriter().print(treeJson);
		} catch (Exception e) {
			throw new FrameworkInternalSystemException(new SystemExceptionDesc(e));
		}
	}

}
