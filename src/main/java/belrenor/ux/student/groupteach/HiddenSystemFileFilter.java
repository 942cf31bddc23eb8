/*
 * Decides which entries the file browser leaves out: true drops an entry and false keeps it.
 * Unreadable or hidden entries are dropped first. Directories directly under
 * AppConfig.externalStoragePath are kept only if named in defaultFolderNames, and entries directly
 * under "/" only if named in storageVolumeNames, both ignoring case; everything else is kept.
 */
package belrenor.ux.student.groupteach;

import java.io.File;

import belrenor.common.AppConfig;
import belrenor.util.FileFilterCallback;

/** 文件浏览器的文件过滤器 */
final class HiddenSystemFileFilter implements FileFilterCallback
{
	private ClassroomFileSubmitFrame host;

	HiddenSystemFileFilter(ClassroomFileSubmitFrame frame)
	{
	}

	@Override
	public final boolean accept(String parentPath, File file)
	{
		// 筛掉不可读及隐藏的文件
		boolean filtered = false;
		if(!file.canRead() || file.isHidden())
		{
			return true;
		}
		
		// 获取文件名
		String fileName = file.getName();
		
		// 外部存储根目录下的文件夹按名单处理
		if(parentPath.compareTo(AppConfig.externalStoragePath) == 0 && file.isDirectory())
		{
			String[] folderNames = AppConfig.defaultFolderNames;
			for(String name : folderNames)
			{
				if(fileName.compareToIgnoreCase(name) == 0)
				{
					return false;
				}
			}
			return true;
		}
		if(parentPath.compareTo("/") == 0)	// 根目录下按存储卷名单处理
		{
			String[] volumeNames = AppConfig.storageVolumeNames;
			for(String name : volumeNames)
			{
				if(fileName.compareToIgnoreCase(name) == 0)
				{
					return false;
				}
			}
			return true;
		}
		// filtered is never changed, so every entry that reaches here is kept.
		return filtered;
	}
}
