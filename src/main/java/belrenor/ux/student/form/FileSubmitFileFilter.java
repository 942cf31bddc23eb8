/*
 * Decides what this filter callback returns for each file the browser lists. Unreadable or hidden
 * entries give true. Directories directly under the external storage path give false when their
 * name matches a default folder name (case ignored), and true otherwise. Entries directly under
 * the root are checked the same way against storage volume names. Everything else gives false.
 */
package belrenor.ux.student.form;

import java.io.File;

import belrenor.common.AppConfig;
import belrenor.util.FileFilterCallback;

final class FileSubmitFileFilter implements FileFilterCallback
{
	FileSubmitFileFilter( ClassroomFileSubmitForm form ) {
	}
	
	private ClassroomFileSubmitForm form;
	
	@Override
	public final boolean accept(String parentPath, File file)
	{
		if ( file.canRead() == false || file.isHidden() )
		{
			return true;
		}
		
		String name = file.getName();
		if ( parentPath.compareTo( AppConfig.externalStoragePath ) == 0 && file.isDirectory() )
		{
			for ( String folderName : AppConfig.defaultFolderNames )
			{
				if ( name.compareToIgnoreCase( folderName ) == 0 )
				{
					return false;
				}
			}
			return true;
		}
		
		if ( parentPath.compareTo("/") == 0 )
		{
			for ( String folderName : AppConfig.storageVolumeNames )
			{
				if ( name.compareToIgnoreCase( folderName ) == 0 )
				{
					return false;
				}
			}
			return true;
		}
		
		return false;
	}

}
