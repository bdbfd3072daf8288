/*
 * Contract for taking in an uploaded file together with its metadata. The Javadoc describes
 * copying from a backup path when one is given, and otherwise transferring the upload.
 */
package com.quavalia.nextframework.plugins.extsupport.modules.file_transfer.support;

import com.quavalia.nextframework.plugins.extsupport.modules.file_transfer.support.beans.FileMetaData;

import org.springframework.web.multipart.MultipartFile;

public interface FileScanner {

	/**
	 * 当此方法的参数metaData中包含scannedFilePath指向备份路径，则不进行文件流传输，直接备份文件metaData.scannedFilePath到instancePath目录。 否则，将进行文件流传输。 传输成功之后，将会调用入参metaData.file的transferTo方法传输到metaData.instancePath中。
	 * @param metaData 要扫描的元数据信息
	 * @param file 文件内容
	 */
	void scan(FileMetaData metaData, MultipartFile file);
}
