/*
 * Sends a subclass's input stream as a download. render opens the stream, sets the content type
 * and, when a name exists, an attachment header, then copies the bytes. A finally block closes the
 * stream and deletes the source file if asked, even after a failed copy.
 */
package com.quavalia.nextframework.core.base.resultmodel.internal.stream;

import com.quavalia.nextframework.core.base.resultmodel.ResultModel;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.http.ContentDisposition;
import org.springframework.http.HttpHeaders;
import org.springframework.util.StreamUtils;

/**
 * 以二进制流形式输出结果的 ResultModel 类，输出为附件
 */
public abstract class StreamBasedResultModel extends ResultModel {

	/**
	 * 输出的流
	 */
	protected abstract InputStream getInputStream() throws Exception;

	/**
	 * 附件的文件名
	 */
	protected abstract String getOutputName();

	/**
	 * 原始文件路径，无文件时为 null
	 */
	protected abstract String getOriginalPath();

	/**
	 * 输出结束后是否删除原始文件
	 */
	protected abstract boolean isAutoDelete();

	@Override
	public void render(Map<String, ?> model, HttpServletRequest request, HttpServletResponse response) throws Exception {
		// 先打开流，部分实现在此时才确定输出的文件名
		InputStream is = getInputStream();
		try {
			response.setContentType(getResultContentType().toString());
			// The UTF-8 filename form keeps non-ASCII names intact; a null name sends no
			// Content-Disposition header.
			if (getOutputName() != null) {
				response.setHeader(HttpHeaders.CONTENT_DISPOSITION,
						ContentDisposition.attachment().filename(getOutputName(), StandardCharsets.UTF_8).build().toString());
			}
			StreamUtils.copy(is, response.getOutputStream());
		} finally {
			is.close();
			// Deletion needs both the flag and a non-null path.
			if (isAutoDelete() && getOriginalPath() != null) {
				new File(getOriginalPath()).delete();
			}
		}
	}
}
