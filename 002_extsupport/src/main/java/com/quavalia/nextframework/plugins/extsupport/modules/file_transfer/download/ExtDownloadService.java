/*
 * Streams a file from disk to an HTTP response as an attachment, optionally zipping several files
 * first into a temporary archive. The public overloads all route into the private download. Only
 * the zip methods pass autoDelete true, so only the archives they create themselves are removed
 * after sending.
 */
package com.quavalia.nextframework.plugins.extsupport.modules.file_transfer.download;

import com.quavalia.nextframework.core.common.exception.beans.impl.SystemExceptionDesc;
import com.quavalia.nextframework.core.common.exception.impl.internal.framework.FrameworkInternalSystemException;
import com.quavalia.nextframework.core.common.utils.CommonUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.List;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

public class ExtDownloadService {

	private static Logger logger = Logger.getLogger(ExtDownloadService.class);
	private static ExtDownloadService service = null;

	private ExtDownloadService() {

	}

	public static ExtDownloadService getInstance() {
		if (service == null) {
			service = new ExtDownloadService();
		}
		return service;
	}

	private void download(String filePath, String newFileName, boolean autoDelete, HttpServletResponse response) {
		try (InputStream is = new FileInputStream(filePath)) {
			File file = new File(filePath);
			// With newFileName set, the name becomes newFileName, a dot, and the extension
			// CommonUtils.TextUtil.getFileExtName takes from the file on disk.
			String fileName = newFileName == null ? file.getName() : newFileName + "." + CommonUtils.TextUtil.getFileExtName(file.getName());// 文件名称
			// Re-reads the GB2312 bytes as ISO-8859-1, so each byte becomes one header character
			// and the byte sequence reaches the client unchanged.
			String finalFileName = new String(fileName.getBytes("GB2312"), "ISO_8859_1");
			response.setHeader("Content-Disposition", "attachment; filename=\"" + finalFileName + "\"");

			ServletOutputStream outputStream = response.getOutputStream();
			// Copies in 512-byte chunks until read returns -1.
			final byte[] tmp = new byte[512];
			int len;
			while ((len = is.read(tmp)) != -1) {
				outputStream.write(tmp, 0, len);
			}
			outputStream.flush();
		} catch (Exception e) {
			// Any failure, including a missing file, is rethrown as a framework exception.
			throw new FrameworkInternalSystemException(new SystemExceptionDesc(e));
		} finally {
			// Runs after both success and failure, so a temporary zip is removed either way.
			if (autoDelete) {
				File file = new File(filePath);
				if (file.exists()) {
					file.delete();
				}
			}
		}
	}

	public void download(String filePath, HttpServletResponse response) {
		download(filePath, null, false, response);
	}

	public void download(String filePath, String newFileName, HttpServletResponse response) {
		download(filePath, newFileName, false, response);
	}

	public void packAndDownload(List<String> files, String newFileName, HttpServletResponse response) {
		String outputPath = System.getProperty("java.io.tmpdir") + File.separator + "kyee_tmpdir";
		// The zip is named by the current time in milliseconds, under a shared folder in the
		// system temp directory.
		String outputFile = outputPath + File.separator + System.currentTimeMillis() + ".zip";
		File dir = new File(outputPath);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		CommonUtils.FileUtil.packFiles(files, outputFile);
		download(outputFile, newFileName, true, response);
	}

	public void packAndDownload(String scanPath, String newFileName, HttpServletResponse response) {
		String outputPath = System.getProperty("java.io.tmpdir") + File.separator + "kyee_tmpdir";
		// Same temporary location and naming as the list-based overload; here the files to pack
		// come from scanPath.
		String outputFile = outputPath + File.separator + System.currentTimeMillis() + ".zip";
		File dir = new File(outputPath);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		CommonUtils.FileUtil.packFiles(scanPath, outputFile);
		download(outputFile, newFileName, true, response);
	}

}
