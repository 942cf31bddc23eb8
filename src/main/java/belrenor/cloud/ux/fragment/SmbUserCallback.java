/*
 * Handles the SMB-user lookup for a LoginFragment; only the returned object is examined, the
 * result code is just logged. A missing entity or user opens a NoLicense or StudentError disk
 * screen, chosen by the AP's samba state. Otherwise the chain continues to the disk-info request
 * with the stored path.
 */
package belrenor.cloud.ux.fragment;

import android.util.Log;

import belrenor.cloud.http.CloudCallback;
import belrenor.cloud.http.CloudHttpClient;
import belrenor.cloud.http.ResultCode;
import belrenor.cloud.http.entity.CloudDiskEntity;
import belrenor.cloud.http.entity.CloudSmbUserEntity;
import belrenor.cloud.ux.disk.DiskOperationType;

final class SmbUserCallback implements CloudCallback
{
	private LoginFragment fragment;
	private String path;
	
	SmbUserCallback( LoginFragment fragment, String path )
	{
		this.fragment = fragment;
		this.path = path;
	}
	
	@Override
	public final void onResult( ResultCode result, Object obj )
	{
		Log.v( "ccc", "获取 smb用户信息结果:" + result + ", obj:" + obj );
		CloudSmbUserEntity smbUser = (CloudSmbUserEntity) obj;
		// Both a null reply and a reply without a user take this branch.
		if ( smbUser == null || ( smbUser != null && smbUser.getUser() == null ) )
		{
			// Only a samba state equal to "-2" gives NoLicense; any other value gives
			// StudentError.
			if ( fragment.selectedAp.getSamba_state().equals( "-2" ) )
			{
				CloudDiskEntity disk = CloudHttpClient.getInstance().createDiskEntity( DiskOperationType.NoLicense );
				fragment.openDiskFragment( disk );
			}
			else
			{
				CloudDiskEntity disk = CloudHttpClient.getInstance().createDiskEntity( DiskOperationType.StudentError );
				fragment.openDiskFragment( disk );
			}
		}
		else
		{
			fragment.fetchCloudDiskInfo( path, smbUser );
		}
	}
}
