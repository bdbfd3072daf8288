/*
 * Holds one file-transfer item: the uploaded file, its target directory and, optionally, the path
 * of an already scanned copy. It has only plain getters and setters, with no checks.
 */
package com.quavalia.nextframework.plugins.extsupport.modules.file_transfer.support.beans;

import org.springframework.web.multipart.MultipartFile;

/**
 * 文件扫描的元数据
 */
public class FileMetaData {

	/** 已扫描（备份）文件的路径，存在时直接备份而不传输文件流 */
	private String scannedFilePath;

	/** 文件的目标目录 */
	private String instancePath;

	/** 上传的文件 */
	private MultipartFile file;

	public String getScannedFilePath() {
		return scannedFilePath;
	}

	public void setScannedFilePath(String scannedFilePath) {
		this.scannedFilePath = scannedFilePath;
	}

	public String getInstancePath() {
		return instancePath;
	}

	public void setInstancePath(String instancePath) {
		this.instancePath = instancePath;
	}

	public MultipartFile getFile() {
		return file;
	}

	public void setFile(MultipartFile file) {
		this.file = file;
	}
}
