/*
 * Handles a LoginFragment's student cloud-disk info reply. A NoDisk result opens the disk screen
 * with a StudentError entity. Any other result continues the chain by asking the fragment for
 * cloud status, passing on the stored path and SMB user.
 */
package belrenor.cloud.ux.fragment;

import android.util.Log;

import belrenor.cloud.http.CloudCallback;
import belrenor.cloud.http.CloudHttpClient;
import belrenor.cloud.http.ResultCode;
import belrenor.cloud.http.entity.CloudDiskEntity;
import belrenor.cloud.http.entity.CloudSmbUserEntity;
import belrenor.cloud.ux.disk.DiskOperationType;

final class DiskInfoCallback implements CloudCallback
{
	private LoginFragment fragment;
	private String path;
	private CloudSmbUserEntity smbUser;
	
	DiskInfoCallback( LoginFragment fragment, String path, CloudSmbUserEntity smbUser )
	{
		this.fragment = fragment;
		this.path = path;
		this.smbUser = smbUser;
	}
	
	@Override
	public final void onResult( ResultCode result, Object obj )
	{
		Log.v( "ccc", "获取学生云盘信息结果:" + result + ", obj:" + obj );
		if ( result == ResultCode.NoDisk )
		{
			CloudDiskEntity disk = CloudHttpClient.getInstance().createDiskEntity( DiskOperationType.StudentError );
			fragment.openDiskFragment( disk );
		}
		else
		{
			// This branch takes every result except NoDisk, failures included, so errors here are
			// handled later in the status step.
			fragment.fetchCloudStatus( path, smbUser );
		}
	}
}
