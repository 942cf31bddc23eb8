/*
 * Handles the portal-status reply started by LoginCallback. The result code is not checked. An
 * error code of 3 in the returned entity calls handleAuthError, but only while the fragment's
 * progress dialog is absent or hidden.
 */
package belrenor.cloud.ux.fragment;

import belrenor.cloud.http.CloudCallback;
import belrenor.cloud.http.ResultCode;
import belrenor.cloud.http.entity.CloudEntity;

final class LoginRetryCallback implements CloudCallback
{
	private LoginCallback owner;
	
	LoginRetryCallback( LoginCallback owner )
	{
		this.owner = owner;
	}
	
	@Override
	public final void onResult( ResultCode result, Object obj )
	{
		CloudEntity loginEntity = (CloudEntity) obj;
		if ( loginEntity.getErrorcode() == 3 )
		{
			if ( owner.fragment.progressDialog == null || ( owner.fragment.progressDialog != null && !owner.fragment.progressDialog.isShowing() ) )
			{
				owner.fragment.handleAuthError();
			}
		}
	}
}
