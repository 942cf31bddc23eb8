/*
 * Ends the student disk lookup by choosing which disk screen the LoginFragment opens. A non-Succ
 * result opens StudentError. On success, a samba status of "stopped" also gives StudentError.
 * Otherwise status "start" opens a Student user disk and any other status opens StudentClose. Both
 * user disks carry the SMB user's name and file size. A Succ reply with a null entity opens
 * nothing.
 */
package belrenor.cloud.ux.fragment;

import android.util.Log;

import belrenor.cloud.http.CloudCallback;
import belrenor.cloud.http.CloudHttpClient;
import belrenor.cloud.http.ResultCode;
import belrenor.cloud.http.entity.CloudDiskEntity;
import belrenor.cloud.http.entity.CloudDiskStatusEntity;
import belrenor.cloud.http.entity.CloudSmbUserEntity;
import belrenor.cloud.ux.disk.DiskOperationType;

final class SambaStatusCallback implements CloudCallback
{
	private LoginFragment fragment;
	private CloudSmbUserEntity smbUser;
	
	SambaStatusCallback( LoginFragment fragment, CloudSmbUserEntity smbUser )
	{
		this.fragment = fragment;
		this.smbUser = smbUser;
	}
	
	@Override
	public final void onResult( ResultCode result, Object obj )
	{
		if ( result == ResultCode.Succ )
		{
			Log.v( "ccc", "获取学生云盘状态结果:" + result + ", obj:" + obj );
			CloudDiskStatusEntity info = (CloudDiskStatusEntity) obj;
			if ( info != null )
			{
				// A null samba status counts as not stopped, so the reply goes on to the status
				// check below.
				boolean sambaOff = ( ( info.getSambaStatus() != null && info.getSambaStatus().equals( "stopped" ) ) ? true : false );
				if ( sambaOff )
				{
					CloudDiskEntity disk = CloudHttpClient.getInstance().createDiskEntity( DiskOperationType.StudentError );
					fragment.openDiskFragment( disk );
				}
				else
				{
					// getStatus must be non-null here. "start" picks Student; any other value,
					// such as "stop", picks StudentClose.
					CloudDiskEntity disk = ( ( info.getStatus().equals( "start" ) ? true : false ) == false ) ? CloudHttpClient.getInstance().createUserDiskEntity( DiskOperationType.StudentClose, smbUser.getUser().getName(), smbUser.getUser().getFilesize() ) : CloudHttpClient.getInstance().createUserDiskEntity( DiskOperationType.Student, smbUser.getUser().getName(), smbUser.getUser().getFilesize() );
					fragment.openDiskFragment( disk );
				}
			}
		}
		else
		{
			CloudDiskEntity disk = CloudHttpClient.getInstance().createDiskEntity( DiskOperationType.StudentError );
			fragment.openDiskFragment( disk );
		}
	}
}
