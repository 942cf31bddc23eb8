/*
 * Handles the login reply for a LoginFragment. On success it records the account and password on
 * the selected AP and marks the fragment logged in. Non-teacher accounts then fetch SMB users.
 * Teacher accounts start a portal-status query, set the network and disk state from the AP, and
 * check the network. On failure it sends message 2 to CloudActivity and may restore the login
 * form. It then shows a toast with the server message, or the generic network error.
 */
package belrenor.cloud.ux.fragment;

import android.util.Log;

import belrenor.classroom.client.R;
import belrenor.cloud.CloudPaths;
import belrenor.cloud.files.DisplayUtils;
import belrenor.cloud.http.CloudCallback;
import belrenor.cloud.http.CloudHttpClient;
import belrenor.cloud.http.ResultCode;
import belrenor.cloud.http.entity.CloudEntity;
import belrenor.cloud.http.entity.CloudLoginEntity;
import belrenor.cloud.ux.CloudActivity;

final class LoginCallback implements CloudCallback
{
	/**
	 * Package-private so LoginRetryCallback can reach the fragment through this object.
	 */
	final LoginFragment fragment;
	private String account;
	private String password;
	private boolean keepProgress;
	
	LoginCallback( LoginFragment fragment, String account, String password, boolean keepProgress )
	{
		this.fragment = fragment;
		this.account = account;
		this.password = password;
		this.keepProgress = keepProgress;
	}
	
	@Override
	public final void onResult( ResultCode result, Object obj )
	{
		Log.v( "ccc", "LoginFragment 登录结果:" + result + " mIsLogin:" + fragment.jtcLoggedIn + " mode:" + fragment.selectedAp.getMode() + " mAPEntity.getSamba_state():" + fragment.selectedAp.getSamba_state() + " obj:" + obj );
		if ( result == ResultCode.Succ )
		{
			fragment.setJtcLoggedIn( true );
			fragment.selectedAp.setUser( account );
			fragment.selectedAp.setPwd( password );
			( (CloudActivity) fragment.activity ).setUserName( account );
			CloudLoginEntity loginEntity = (CloudLoginEntity) obj;
			// This is a case-sensitive substring test, so any account type lacking "teacher" takes
			// the SMB-user path.
			if ( !loginEntity.getAccountType().contains( "teacher" ) )
			{
				fragment.fetchSmbUsers( account );
			}
			else
			{
				// The portal query runs without waiting for its reply; the network and disk state
				// below are set before LoginRetryCallback sees any result.
				final LoginRetryCallback portalCallback = new LoginRetryCallback( this );
				CloudHttpClient.getInstance().queryPortalStatus( portalCallback );
				
				// MODE_NAMES[0] is tested first, so a mode string containing both names becomes
				// Routed; one matching neither becomes NoLicense.
				if ( fragment.selectedAp.getMode().contains( CloudPaths.MODE_NAMES[0] ) )
				{
					fragment.controlState.networkStatus = NetworkStatus.Routed;
				}
				else if ( fragment.selectedAp.getMode().contains( CloudPaths.MODE_NAMES[1] ) )
				{
					fragment.controlState.networkStatus = NetworkStatus.Bridged;
				}
				else
				{
					fragment.controlState.networkStatus = NetworkStatus.NoLicense;
				}
				// Only "-2" changes the disk state. Any other value leaves controlState.diskStatus as it
				// was.
				if ( fragment.selectedAp.getSamba_state().equals( "-2" ) )
				{
					fragment.controlState.diskStatus = DiskStatus.NoLicense;
				}
				fragment.checkNetwork();
			}
		}
		else if ( result != ResultCode.Succ )
		{
			CloudActivity.getInstance().sendMessage( 2 );
			// With keepProgress set, the login form stays hidden after a failure.
			if ( !keepProgress )
			{
				fragment.showLoginForm();
			}
			// Any CloudEntity reply supplies its own message; every other or null reply falls back
			// to the network_error string.
			if ( obj != null && CloudEntity.class.isInstance( obj ) )
			{
				CloudEntity cloudEntity = (CloudEntity) obj;
				DisplayUtils.showToast( fragment.activity, cloudEntity.getMessage() );
			}
			else
			{
				DisplayUtils.showToast( fragment.activity, fragment.getString( R.string.network_error ) );
			}
		}
	}
}
