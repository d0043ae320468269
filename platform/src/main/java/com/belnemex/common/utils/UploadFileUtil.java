/*
 * Saves an uploaded multipart file under a new name and returns its path relative to the
 * upload_Path root. An empty string stands for both no file and any failure.
 */
package com.belnemex.common.utils;

import java.io.File;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.web.multipart.MultipartFile;

/**
 * 文件上传
 */
public class UploadFileUtil {

	private static Log logger = LogFactory.getLog(UploadFileUtil.class);

	/**
	 * 保存上传文件到目录 absoluteDir，返回相对 upload_Path 的访问路径；无文件或保存失败时返回空串
	 */
	public static String updloadFile(MultipartFile file, String absoluteDir) {
		if (file == null || file.isEmpty()) {
			return "";
		}
		try {
			String name = file.getOriginalFilename();
			// The new name is the current millis plus the text from the original name's last dot.
			// For example, a.tar.gz keeps only .gz, and a name with no dot gets no extension.
			String fileName = System.currentTimeMillis() + (name != null && name.lastIndexOf(".") >= 0 ? name.substring(name.lastIndexOf(".")) : "");
			File target = new File(absoluteDir, fileName);
			target.getParentFile().mkdirs();
			file.transferTo(target.getAbsoluteFile());
			String root = new File(Utils.getPropertiesVal("upload_Path")).getAbsolutePath();
			// absoluteDir must lie under upload_Path. The root prefix is cut off and separators
			// become '/', so root /up with dir /up/img gives /img/<millis>.png.
			return target.getAbsolutePath().substring(root.length()).replace(File.separatorChar, '/');
		} catch (Exception e) {
			logger.error("文件上传失败" + e.getMessage());
			return "";
		}
	}
}
