/*
 * Result model that serves a caller-supplied InputStream as a stream response, with an optional
 * output name. The stream and name come from the constructors or setters, and the overrides below
 * pass them unchanged to the base class.
 */
package com.quavalia.nextframework.core.base.resultmodel.internal.stream.impl;

import com.quavalia.nextframework.core.base.resultmodel.ResultModel;
import com.quavalia.nextframework.core.base.resultmodel.internal.stream.StreamBasedResultModel;

import java.io.InputStream;

/**
 * 以二进制流的形式输出结果的 ResultModel 类
 * 
 */
public class StreamResultModel extends StreamBasedResultModel {

	public StreamResultModel() {
	}

	public StreamResultModel(InputStream inputStream) {
		this.inputStream = inputStream;
	}

	public StreamResultModel(InputStream inputStream, String name) {
		this.inputStream = inputStream;
		this.name = name;
	}

	@Override
	protected InputStream getInputStream() throws Exception {
		// Returns whatever stream was set, which stays null after the no-argument constructor
		// until setInputStream is called.
		return this.inputStream;
	}

	/**
	 * No file lies behind the stream, so there is no original path to report.
	 */
	@Override
	protected String getOriginalPath() {
		return null;
	}

	@Override
	protected String getOutputName() {
		return this.name;
	}

	@Override
	protected boolean isAutoDelete() {
		// Always false, because with no original path there is no file on disk to remove.
		return false;
	}

	@Override
	protected ResultModel.CONTENT_TYPE getResultContentType() {
		return ResultModel.CONTENT_TYPE.STREAM;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setInputStream(InputStream inputStream) {
		this.inputStream = inputStream;
	}

	/**
	 * name: 文件输出的名称；inputStream: 输出流
	 */
	private String name;
	private InputStream inputStream;
}
