package com.quavalia.nextframework.core.base.resultmodel.internal.stream.impl;

import com.quavalia.nextframework.core.base.resultmodel.ResultModel;
import com.quavalia.nextframework.core.base.resultmodel.internal.stream.StreamBasedResultModel;
import com.quavalia.nextframework.core.common.exception.beans.impl.SystemExceptionDesc;
import com.quavalia.nextframework.core.common.exception.impl.internal.framework.FrameworkInternalSystemException;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

/**
 * 以文件的形式输出结果的 ResultModel 类
 * 
 */
public class FileResultModel extends StreamBasedResultModel {

	public FileResultModel() {
	}

	/**
	 * path 为输出的文件路径
	 * @param path
	 *            String： 输出的文件路径
	 */
	public FileResultModel(String path) {
		this.path = path;
		this.autoDelete = false;
	}

	/**
	 * path 为输出的文件路径, autoDelete 设置 true 后输出结束时 会删除指定路径中的文件
	 * @param path
	 *            String： 输出的文件路径
	 * @param autoDelete
	 *            boolean ： 是否自动移除指定路径中的文件，true 为自动移除
	 */
	public FileResultModel(String path, boolean autoDelete) {
		this.path = path;
		this.autoDelete = autoDelete;
	}

	/**
	 * path 为输出的文件路径
	 * @param path
	 *            String： 输出的文件路径
	 * @param name
	 *            String： 输出的文件名
	 */
	public FileResultModel(String path, String name) {
		this.path = path;
		this.name = name;
		this.autoDelete = false;
	}

	/**
	 * path 为输出的文件路径, autoDelete 设置 true 后输出结束时 会删除指定路径中的文件
	 * @param path
	 *            String： 文件输出路径
	 * @param name
	 *            String： 输出的文件名称
	 * @param autoDelete
	 *            boolean ： 是否自动移除指定路径中的文件，true 为自动移除
	 */
	public FileResultModel(String path, String name, boolean autoDelete) {
		this.path = path;
		this.name = name;
		this.autoDelete = autoDelete;
	}

	/**
	 * Throws when path is null or no file exists there. As a side effect, a null name is filled
	 * with the file's own name, so getOutputName returns null until this has run.
	 */
	@Override
	protected InputStream getInputStream() throws Exception {
		if (path == null) {
			throw new FrameworkInternalSystemException(new SystemExceptionDesc("文件路径不能为空"));
		}
		// The path is only checked for existence, so a directory passes this check.
		File file = new File(path);
		if (!file.exists()) {
			throw new FrameworkInternalSystemException(new SystemExceptionDesc("文件路径不能为空"));
		}

		if (name == null) {
			name = file.getName();
		}

		return new FileInputStream(file);
	}

	/**
	 * Returns the explicit name if set; otherwise it is null until getInputStream fills it from
	 * the file.
	 */
	@Override
	protected String getOutputName() {
		return this.name;
	}

	@Override
	protected String getOriginalPath() {
		return this.path;
	}

	/**
	 * Paired with getOriginalPath so the base class knows which file the flag refers to.
	 */
	@Override
	protected boolean isAutoDelete() {
		return this.autoDelete;
	}

	@Override
	protected ResultModel.CONTENT_TYPE getResultContentType() {
		return ResultModel.CONTENT_TYPE.STREAM;
	}

	/**
	 * 获取文件的路径
	 * @return path:指定的文件地址
	 */
	public String getPath() {
		return path;
	}

	/**
	 * 设置文件的路径
	 * @param path
	 *            : 文件的路径
	 */
	public void setPath(String path) {
		this.path = path;
	}

	/**
	 * 获取输出文件的名称
	 * @return name: 输出的文件的名称
	 */
	public String getName() {
		return name;
	}

	/**
	 * 更改输出文件的名称
	 * @param name
	 *            ：设置更改的文件名称
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * path: 文件的指定路径；autoDelete: 自动移除指定文件时使用,默认为false。
	 */
	private String path;
	/**
	 * When null, the output name falls back to the file name taken from path.
	 */
	private String name;
	/**
	 * Defaults to false, including with the no-argument constructor.
	 */
	private boolean autoDelete;

}
