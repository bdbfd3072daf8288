/*
 * Holds a grid's paging and sorting parameters and its pending added, updated and removed rows,
 * and turns them into domain objects or a JSON reply. The query fields and the result rows in data
 * are filled through setters or the full constructor. send then writes the total under the key
 * "totle" and the rows under "data" as JSON to the servlet response. For saving, each of the three
 * metadata lists is turned into instances of a caller-given BaseDomain subtype by reflection.
 * selectedIds, a JSON array string, is parsed on demand into a list of Integer, Long or String
 * ids.
 */
package com.quavalia.nextframework.plugins.extsupport.modules.grid.beans;

import com.quavalia.nextframework.core.base.domain.BaseDomain;
import com.quavalia.nextframework.core.base.resultmodel.ResultModel;
import com.quavalia.nextframework.core.common.exception.beans.impl.SystemExceptionDesc;
import com.quavalia.nextframework.core.common.exception.impl.internal.framework.FrameworkInternalSystemException;
import com.quavalia.nextframework.core.common.utils.CommonUtils;
import com.quavalia.nextframework.plugins.extsupport.common.beans.ExtBaseModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

/**
 * <p>
 * {@link Ext.data.Store}数据模型,此bean专用于对后台远程数据库进行持久化操作的相关辅助操作
 * </p>
 */
public final class ExtGridModel extends ExtBaseModel {
	// ----------------------------------
	// 用于查询时候的变量
	// ----------------------------------
	/** 数据的总数字 */
	private int total;
	/** 每页显示的记录数 ( pageSize ) */
	private int limit;
	/** 排序的字段 */
	private String sort;
	/** 页码 */
	private int page;
	/** 起始记录值 */
	private int start;
	/** 排序的方式ASC或DESC */
	private String dir;
	
	// ----------------------------------
	// 用于持久化时候的变量
	// ----------------------------------
	/** 需要删除数据的id标识 */
	private String selectedIds;
	/** 添加的元数据 */
	private ArrayList<HashMap<String,Object>> addedMetadata;
	/** 更新的元数据 */
	private ArrayList<HashMap<String,Object>> updatedMetadata;
	/** 删除的元数据 */
	private ArrayList<HashMap<String,Object>> removedMetadata;
	// ----------------------------------
	// 用于查询/持久化方法共用的变量
	// ----------------------------------
	/** 
	 * 查询结果的主数据集合
	 */
	private List<Map<String,Object>> data;

	public ExtGridModel(){}
	
	/**
	 * Every argument is stored as given, and the lists are kept by reference, so later changes the
	 * caller makes to them show through this model.
	 */
	public ExtGridModel(int total, int limit, String sort, int page,
			int start, String dir, String selectedIds,
			List<Map<String, Object>> data, ArrayList<HashMap<String,Object>> addedMetadata,
			ArrayList<HashMap<String,Object>> updatedMetadata,ArrayList<HashMap<String,Object>> removedMetadata) {
		this.total = total;
		this.limit = limit;
		this.sort = sort;
		this.page = page;
		this.start = start;
		this.dir = dir;
		this.selectedIds = selectedIds;
		this.data = data;
		this.addedMetadata = addedMetadata;
		this.updatedMetadata = updatedMetadata;
		this.removedMetadata = removedMetadata;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public int getLimit() {
		return limit;
	}

	public void setLimit(int limit) {
		this.limit = limit;
	}

	public String getSort() {
		return sort;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public int getStart() {
		return start;
	}

	public void setStart(int start) {
		this.start = start;
	}

	public String getDir() {
		return dir;
	}

	public void setDir(String dir) {
		this.dir = dir;
	}
	
	public ArrayList<HashMap<String,Object>> getAddedMetadata() {
		return addedMetadata;
	}

	public void setAddedMetadata(ArrayList<HashMap<String,Object>> addedMetadata) {
		this.addedMetadata = addedMetadata;
	}

	public ArrayList<HashMap<String,Object>> getUpdatedMetadata() {
		return updatedMetadata;
	}

	public void setUpdatedMetadata(ArrayList<HashMap<String,Object>> updatedMetadata) {
		this.updatedMetadata = updatedMetadata;
	}

	public ArrayList<HashMap<String,Object>> getRemovedMetadata() {
		return removedMetadata;
	}

	public void setRemovedMetadata(ArrayList<HashMap<String,Object>> removedMetadata) {
		this.removedMetadata = removedMetadata;
	}

	/**
	 * Each typed getter parses selectedIds again on every call and builds a new list. For example,
	 * an item 7 becomes Integer 7 here and Long 7 in the next getter.
	 */
	public List<Integer> getSelectedIdsForInteger() {
		return getSelectedIds(selectedIds,Integer.class);
	}
	public List<Long> getSelectedIdsForLong() {
		return getSelectedIds(selectedIds,Long.class);
	}
	public List<String> getSelectedIdsForString() {
		return getSelectedIds(selectedIds,String.class);
	}

	/**
	 * selectedIds has no plain getter, so its value can only be read back through the three typed
	 * getters above.
	 */
	public void setSelectedIds(String selectedIds) {
		this.selectedIds = selectedIds;
	}

	public List<Map<String, Object>> getData() {
		return data;
	}

	public void setData(List<Map<String, Object>> data) {
		this.data = data;
	}
	
	/**
	 * Builds the same map that send writes: the total under "totle" and the rows under "data".
	 */
	protected Object getObject(){
		Map<String, Object> rs = new HashMap<String, Object>();
		rs.put("totle", total);
		rs.put("data", data);
		return rs;
	}
	
	@Override
	public void send(HttpServletResponse response){
		// These key names form the JSON the response carries, so renaming "totle" or "data"
		// changes the reply format.
		Map<String, Object> rs = new HashMap<String, Object>();
		rs.put("totle", total);
		rs.put("data", data);
		try {
			// The content type is set before getWriter is called, because the servlet API no
			// longer applies a character encoding set after the writer has been obtained.
			response.setContentType(ResultModel.CONTENT_TYPE.JSON.toString());
			response.getWriter().print(CommonUtils.JsonUtil.object2Json(rs));
		} catch (Exception e) {
			// send declares no checked exception, so any write failure, including an IOException,
			// leaves as this unchecked framework exception.
			throw new FrameworkInternalSystemException(new SystemExceptionDesc(e));
		}
	}
	
	/**
	 * 字符串组织成T型列表
	 * @param idSer
	 * @param resultType
	 * @return
	 */
	private <T> List<T> getSelectedIds(String idSer,Class<T> resultType){
		// The JSON text is parsed into raw items first, then converted one by one into resultType.
		List<Serializable> originalList = CommonUtils.JsonUtil.json2List(idSer);
		List<T> resultList = new ArrayList<T>();
		for(Serializable item:originalList){
			// String items are cast without conversion. Integer and Long items go through their
			// text form, so 12 and "12" both give 12, and a non-numeric item throws
			// NumberFormatException. Any other resultType adds nothing, so the result is empty.
			if(resultType == String.class) resultList.add((T) item);
			else if(resultType == Integer.class) resultList.add((T) new Integer(item+""));
			else if(resultType == Long.class) resultList.add((T) new Long(item+""));
		}
		return resultList;
	}
	
	/**
	 * Each map in the added list becomes a new instance of type, in list order. The updated and
	 * removed variants below work the same way.
	 */
	public <T extends BaseDomain> List<T> getAddedRecords(Class<T> type){
		return getUnsavedRecords(addedMetadata, type);
	}
	
	public <T extends BaseDomain> List<T> getUpdatedRecords(Class<T> type){
		return getUnsavedRecords(updatedMetadata, type);
	}
	
	public <T extends BaseDomain> List<T> getRemovedRecords(Class<T> type){
		return getUnsavedRecords(removedMetadata, type);
	}
	
	/**
	 * 是否有未保存的记录
	 * @return
	 */
	public boolean hasUnsavedRecords(){
		// Returns true when at least one of the three lists has an entry. A null list and an empty
		// list both count as nothing pending.
		ArrayList<HashMap<String,Object>> added = getAddedMetadata();
		ArrayList<HashMap<String,Object>> updated = getUpdatedMetadata();
		ArrayList<HashMap<String,Object>> removed = getRemovedMetadata();
		boolean isAddedNull = null==added || added.size()<=0;
		boolean isUpdatedNull = null==updated || updated.size()<=0;
		boolean isRemovedNull = null==removed || removed.size()<=0;
		return !(isAddedNull && isUpdatedNull && isRemovedNull);
	}
	
	/**
	 * A null or empty list gives a new empty list, never null. type needs an accessible
	 * no-argument constructor, because newInstance is used.
	 */
	private <T extends BaseDomain> List<T> getUnsavedRecords(List<HashMap<String,Object>> list, Class<T> type){
		List<T> result = new ArrayList<T>();
		if(null != list && list.size() > 0){
			try{
				T ins;
				for(Map<String,Object> record:list){ 
					ins = type.newInstance();
					// Fills the new instance from the map's entries. If creating or filling any
					// instance fails, the whole call throws, and no partly built list is returned.
					CommonUtils.ReflectUtil.copyPropertiesFromMap(ins, record);
					result.add(ins);
				}
				}catch(Exception e){
					throw new FrameworkInternalSystemException(new SystemExceptionDesc(e));
				}
		}
		return result;
	}
}
