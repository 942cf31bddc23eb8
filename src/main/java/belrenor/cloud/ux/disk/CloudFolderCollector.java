package belrenor.cloud.ux.disk;

import a.f.bk;

import java.net.MalformedURLException;
import java.util.ArrayList;

/** 文件(夹)集合 */
public final class CloudFolderCollector extends CloudFileItem {

	private final ArrayList<bk> fileList = new ArrayList<bk>();
	
	CloudFolderCollector(String name){
		super(name);
	}

	/**
	 * Counts occurrences of ch, e.g. "a/b/c" with '/' gives 2.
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
	private void collectFiles(String path) throws MalformedURLException {
		bk rootFolder = new bk(path);
		bk[] folder = rootFolder.r();
		if (fileList != null) {
			if (rootFolder.n())
				fileList.add(rootFolder);
			if (folder != null) {
				for (int i = 0; i < folder.length; i++) {
					if (folder[i].n()) {
						if (folder[i].r().length != 0) {
							collectFiles(folder[i].g());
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
	private long totalFileSize() {
		long length = 0;
		for (bk sfile : fileList) {
			// Only entries for which o() is true contribute t().
			length = sfile.o() ? length + sfile.t() : length;
		}
		return length;
	}

}
