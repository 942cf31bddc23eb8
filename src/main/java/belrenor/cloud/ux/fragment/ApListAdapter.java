/*
 * Adapter for the access points shown in the cover flow. Two entries count as the same item when
 * their hardware ids are equal, and the cloud login logo is supplied as the default bitmap.
 */
package belrenor.cloud.ux.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import belrenor.classroom.client.R;
import belrenor.cloud.http.entity.APEntity;
import belrenor.cloud.ux.CloudActivity;
import belrenor.cloud.ux.common.DataListAdapter;

final class ApListAdapter extends DataListAdapter<APEntity> {
    private LoginFragment fragment;

    ApListAdapter(LoginFragment loginFragment) {
    }

    private static boolean sameHwid(APEntity ap1, APEntity ap2) {
        // ap1's hwid must not be null; the String comparison is exact and case-sensitive.
        return ap1.getHwid().equals(ap2.getHwid());
    }

    @Override
    public final boolean areItemsTheSame(APEntity d1, APEntity d2) {
        return sameHwid(d1, d2);
    }

    @Override
    public final Bitmap getDefaultBitmap() {
        // Decodes a new bitmap from the activity singleton's resources on every call.
        return BitmapFactory.decodeResource(CloudActivity.getInstance().getResources(),
                R.drawable.cloud_login_logo);
    }

}
