/*
 * Runs tree queries through DBUtils and shapes the flat result rows into node maps for a tree
 * widget, serialised as JSON. A query with named parameters is first rewritten into SQL with an
 * ordered value array. The query is then executed, passed row by row through an optional
 * ExtRowMapper in load, and wrapped in an ExtTreeModel together with a record of the SQL that ran.
 * parse nests the rows by matching each row's pid text to another row's id text, starting from the
 * root pid. lazyParse marks each row of a single level as a collapsed, non-leaf node. Both change
 * the row maps in place.
 */
package com.quavalia.nextframework.plugins.extsupport.modules.tree;

import com.quavalia.nextframework.core.base.dao.helper.NamedParamsBuildResult;
import com.quavalia.nextframework.core.base.dao.helper.NamedParamsBuilder;
import com.quavalia.nextframework.core.common.dbutils.impl.DBUtils;
import com.quavalia.nextframework.core.common.support.BaseRowMapper;
import com.quavalia.nextframework.core.common.utils.CommonUtils;
import com.quavalia.nextframework.plugins.extsupport.common.ExtBaseService;
import com.quavalia.nextframework.plugins.extsupport.common.ExtRowMapper;
import com.quavalia.nextframework.plugins.extsupport.common.beans.ExtBaseModel;
import com.quavalia.nextframework.plugins.extsupport.common.beans.ExtExecutedSqlRecord;
import com.quavalia.nextframework.plugins.extsupport.modules.tree.beans.ExtTreeModel;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * 对树型数据相关的辅助服务类
 * </p>
 */
public class ExtTreeService extends ExtBaseService{
	/**
	 * The shared instance, created on the first call to getInstance. Because the constructor is
	 * private, getInstance is the only way to obtain one.
	 */
	private static ExtTreeService service;
	
	private ExtTreeService() {
		super();
	}
	
	public static ExtTreeService getInstance() {
		if (null == service)
			service = new ExtTreeService();
		return service;
	}
	/**
	 * Overloads with no mapper or no params pass null or an empty array. All of them end in the
	 * full query or lazyQuery method below.
	 */
	public  ExtTreeModel query(String sql, String rootNodePid){
		return query(sql,rootNodePid,null,new Object[]{});
	}
	public ExtTreeModel lazyQuery(String sql, ExtTreeModel treeModel){
		return lazyQuery(sql, treeModel,null,new Object[]{});
	}
	
	
	public  ExtTreeModel query(String sql, String rootNodePid, Object... params){
		return query(sql,rootNodePid,null,params);
	}
	public  ExtTreeModel lazyQuery(String sql, ExtTreeModel treeModel, Object... params){
		return lazyQuery(sql,treeModel,null,params);
	}
	
	/**
	 * buildSqlAndParams turns the builder's named values into SQL and an ordered value array.
	 * These are then passed to the positional overload.
	 */
	public  ExtTreeModel query(String sql, String rootNodePid, NamedParamsBuilder builder){
		NamedParamsBuildResult result = NamedParamsBuilder.buildSqlAndParams(sql, builder.getAll());
		return query(result.getSql(), rootNodePid, result.getValues());
	}
	/**
	 * Unlike the other lazyQuery overloads, this one takes the builder before the tree model.
	 */
	public ExtTreeModel lazyQuery(String sql, NamedParamsBuilder builder, ExtTreeModel treeModel){
		NamedParamsBuildResult result = NamedParamsBuilder.buildSqlAndParams(sql, builder.getAll());
		return lazyQuery(result.getSql(), treeModel, null, result.getValues());
	}
	
	public  ExtTreeModel query(String sql, String rootNodePid, ExtRowMapper rowMapper){
		return query(sql,rootNodePid,rowMapper,new Object[]{});
	}
	public ExtTreeModel lazyQuery(String sql, ExtTreeModel treeModel, ExtRowMapper rowMapper){
		return lazyQuery(sql, treeModel, rowMapper,new Object[]{});
	}
	
	
	public  ExtTreeModel query(String sql, String rootNodePid, ExtRowMapper rowMapper, NamedParamsBuilder builder){
		NamedParamsBuildResult result = NamedParamsBuilder.buildSqlAndParams(sql, builder.getAll());
		return query(result.getSql(), rootNodePid, rowMapper, result.getValues());
	}
	public  ExtTreeModel lazyQuery(String sql,NamedParamsBuilder builder, ExtTreeModel treeModel, ExtRowMapper rowMapper){
		NamedParamsBuildResult result = NamedParamsBuilder.buildSqlAndParams(sql, builder.getAll());
		return lazyQuery(result.getSql(), treeModel, rowMapper, result.getValues());
	}
	
	/**
	 * 查询
	 * 
	 * @param sql
	 *            查询的sql
	 *            
	 *            因为标准的仅仅只需要三个字段: id,pid,text,其余字段都是辅助字段
	 *            
	 *            例如: select id,pid,text from sql
	 *            
	 * @param rootNodePid
	 *            在普通树中,整个树结构中的pid
	 * @param rowMapper
	 *            行数据处理器,可为null
	 * @param params
	 *            参数
	 * @return
	 */
	public  ExtTreeModel query(String sql, String rootNodePid, ExtRowMapper rowMapper, Object... params){
		logger.info(CommonUtils.TextUtil.formatSql4DMLOrDQL(sql));
		List<Map<String, Object>> data = DBUtils.getInstance().query(sql, true, params);
		ExtTreeModel model = load(data, rootNodePid, rowMapper);
		// The SQL and params that ran are stored on the model under TREE_QUERY_ALL, so callers can
		// inspect them.
		model.putExecutedSqlRecord(ExtBaseModel.EXT_MODEL_SQL_TYPE.TREE_QUERY_ALL, new ExtExecutedSqlRecord(sql,params));
		return model;
	}

	/**
	 * 懒加载查询,根据treeModel的lazyLoad标记决定是否只查询父节点下的直接子节点
	 * 懒加载时内部自动重新声明一个别名:targetTable
	 * @param sql
	 * @param treeModel
	 * 					   懒加载树中,提供父节点的pid
	 * @param rowMapper
	 * @param params
	 * @return
	 */
	public  ExtTreeModel lazyQuery(String sql, ExtTreeModel treeModel, ExtRowMapper rowMapper, Object... params){
		// Lazy filtering applies only when a model is given and its lazyLoad flag is set.
		// Otherwise the SQL runs unchanged and returns every row.
		boolean isLazyTree = null!=treeModel && treeModel.isLazyLoad();
		if (isLazyTree){
			String pid = treeModel.getPid();
			// A pid that is null, the text "null" or the text "root" all mean the top level, so
			// the wrapped query keeps rows whose pid is SQL NULL. The inner SQL must work as a
			// subquery and expose a pid column.
			if(null == pid || pid.equals("null") || pid.equals("root")){//防止错误加载根节点
				sql = "select * from ( "+ sql +" ) targetTable where pid is null";
			}else{
				// For example, pid "12" with params {"a"} gives the SQL "... targetTable where pid
				// = ?" with params {"a", "12"}. The pid goes last because its placeholder comes
				// after every placeholder in the inner SQL.
				sql = "select * from ( "+ sql +" ) targetTable where pid = ?";
				// pid作为绑定参数追加在原有参数之后
				Object[] boundParams = null == params ? new Object[0] : params;
				params = Arrays.copyOf(boundParams, boundParams.length + 1);
				params[params.length - 1] = pid;
			}
		}
		logger.info(CommonUtils.TextUtil.formatSql4DMLOrDQL(sql));
		List<Map<String, Object>> data = DBUtils.getInstance().query(sql, true, params);
		// The root pid is fixed to the text "null". A null pid becomes "null" through string
		// concatenation, which matches how parse compares pid values.
		ExtTreeModel model = load(data, "null", rowMapper);
		// load always sets lazyLoad to false, so the real mode is restored afterwards.
		model.setLazyLoad(isLazyTree);
		model.putExecutedSqlRecord(ExtBaseModel.EXT_MODEL_SQL_TYPE.TREE_QUERY_ALL, new ExtExecutedSqlRecord(sql,params));
		return model;
	}
	
	public ExtTreeModel load(List<Map<String, Object>> data, String rootNodePid){
		return load(data,rootNodePid,null);
	}
	/**
	 * 加载树型结构到真正的树模型
	 * @param data
	 * @param rootNodePid
	 * @param rowMapper 可以在其中对树型行数据进行对应的处理
	 * @return
	 */
	public ExtTreeModel load(List<Map<String, Object>> data, String rootNodePid, ExtRowMapper rowMapper){
		// The mapper sees each row in order, with an index starting at 0, and may change the row
		// in place. Returning BREAK stops mapping, but the remaining rows still stay in data. When
		// a mapper is given, data must not be null.
		if(null != rowMapper){
			BaseRowMapper.STATUS code = null;
			long index = 0;
			for(Map<String,Object> record:data){
				code = rowMapper.map(record, index++);
				if(code == BaseRowMapper.STATUS.BREAK) break;
			}
		}
		ExtTreeModel model = new ExtTreeModel();
		model.setRootNodePid(rootNodePid);
		model.setData(data);
		model.setLazyLoad(false);
		return model;
	}
	
	/**
	 * Top-level nodes are the rows whose pid text equals rootNodePid. The result list is new, but
	 * the node maps are the caller's rows, now changed.
	 */
	public String parse(List<Map<String, Object>> treeData, String rootNodePid) {
		List<Map<String, Object>> treeNodeTmp = new LinkedList<Map<String, Object>>();

		List<Map<String, Object>> treeNode = analysisMenuTree(rootNodePid,	null, treeData, treeNodeTmp);

		return CommonUtils.JsonUtil.object2Json(treeNode);
	}
	/**
	 * 懒加载-转换为树节点数据的JSON形式
	 * @param treeData
	 * @return
	 */
	public String lazyParse(List<Map<String, Object>> treeData) {
		List<Map<String, Object>> treeNode = lazyAnalysisMenuTree(treeData);
		return CommonUtils.JsonUtil.object2Json(treeNode);
	}
	/**
	 * 普通分析-递归组织为树形节点
	 * @param previousPid
	 * @param previousNode
	 * @param treeData
	 * @param treeNodeTmp
	 * @return
	 */
	@SuppressWarnings("unchecked")
	private List<Map<String, Object>> analysisMenuTree(String previousPid,
			Map<String, Object> previousNode,
			List<Map<String, Object>> treeData,
			List<Map<String, Object>> treeNodeTmp) {
		// For each row whose pid matches previousPid, this sets its display flags, attaches it to
		// the parent's children or to the top list, and recurses with its id. Each level scans
		// every row, so cost grows with rows times nodes.
		for (Map<String, Object> record : treeData) {

			String parentId = record.get("pid") + "";

			if (parentId.equals(previousPid)) {
				// A missing fold leaves the node collapsed, as does fold "Y". Any other fold value
				// expands it.
				if(record.get("fold") == null){
					record.put("expanded", false);
				}else{
					record.put("expanded", !"Y".equals(record.get("fold")+""));
				}
				// checked becomes true only when its value equals the string "Y"; any other
				// non-null value becomes false.
				if(null != record.get("checked")) record.put("checked", "Y".equals(record.get("checked")));
				if(null != record.get("tip")) record.put("qtip", record.get("tip"));
				// A row counts as a leaf until some row's pid text equals its id text.
				record.put("leaf", true);
				for(Map<String, Object> item : treeData){
					if((record.get("id") + "").equals(item.get("pid")+"")){
						record.put("leaf", false);
						break;
					}
				}

				// previousNode is null only on the first call from parse, so only rows at the root
				// level enter treeNodeTmp.
				if (previousNode == null) {
					treeNodeTmp.add(record);
				} else {
					// A children list is created on the first child and then reused for the later
					// children of the same node.
					if (previousNode.get("children") == null)
						previousNode.put("children",
								new LinkedList<Map<String, Object>>());
					((LinkedList<Map<String, Object>>) previousNode
							.get("children")).add(record);
				}

				analysisMenuTree(record.get("id") + "", record, treeData,
						treeNodeTmp);
			}

		}
		return treeNodeTmp;
	}
	/**
	 * 懒加载的分析
	 * @param treeData
	 * @return
	 */
	private List<Map<String, Object>> lazyAnalysisMenuTree(List<Map<String, Object>> treeData) {
		// A lazy result holds one level only, so every node is marked as not a leaf. The widget
		// can then ask for its children later, when it is expanded.
		for (Map<String, Object> record : treeData) {
			record.put("expanded", false);
			record.put("leaf", false);
			if(null != record.get("checked")) record.put("checked", "Y".equals(record.get("checked")));
			if(null != record.get("tip")) record.put("qtip", record.get("tip"));
		}
		return treeData;
	}

}
