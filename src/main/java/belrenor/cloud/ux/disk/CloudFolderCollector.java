/*
 * Gathers the SmbFile entries below an SMB folder into fileList and sums the sizes of the files
 * among them. collectFiles must run before totalFileSize, which reads only that list. countChar
 * counts how often one character occurs in a string.
 */
package belrenor.cloud.ux.disk;

import jcifs.smb.SmbException;
import jcifs.smb.SmbFile;

import java.net.MalformedURLException;
import java.util.ArrayList;

/** 文件(夹)集合 */
public final class CloudFolderCollector extends CloudFileItem {

	private final ArrayList<SmbFile> fileList = new ArrayList<SmbFile>();
	
	CloudFolderCollector(String name){
		super(name);
	}

	/**
	 * Example: "a/b/c" with '/' gives 2; an empty text gives 0.
	 */
	private static int countChar(String text, char ch) {
		int i = 0;

		for (int j = 0; j < text.length(); j++) {
			int k = i;
			if (text.charAt(j) == ch)
				k = i + 1;
			i = k;
		}
		return i;
	}

	// 添加当前目录下的所有文件夹（包含空文件夹）以及文件
	private void collectFiles(String path) throws MalformedURLException, SmbException {
		SmbFile rootFolder = new SmbFile(path);
		SmbFile[] folder = rootFolder.listFiles();
		if (fileList != null) {
			if (rootFolder.isDirectory())
				fileList.add(rootFolder);
			if (folder != null) {
				for (int i = 0; i < folder.length; i++) {
					if (folder[i].isDirectory()) {
						if (folder[i].listFiles().length != 0) {
							collectFiles(folder[i].getPath());
						} else {
							fileList.add(folder[i]);
						}
					} else {
						fileList.add(folder[i]);
					}
				}
			}
		}
	}

	// 统计集合中所有文件的总大小
	private long totalFileSize() throws SmbException {
		long length = 0;
		for (SmbFile sfile : fileList) {
			// Only entries for which isFile() is true contribute their length().
			length = sfile.isFile() ? length + sfile.length() : length;
		}
		return length;
	}

}
