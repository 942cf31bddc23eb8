package belrenor.cloud.ux.fragment;

import android.app.Activity;
import android.app.Fragment;

import java.util.List;

import belrenor.classroom.client.R;
import belrenor.cloud.http.entity.FileInfo;

/**
 * Fragment导航器
 */
@SuppressWarnings("rawtypes")
public class FragmentNavigator
{
	UploadClickListener		   host;
	List					items;


	/**
	 * 构造函数
	 */
	public FragmentNavigator()
	{
	}

	/**
	 * 构造函数
	 * 
	 * @param host
	 *            宿主
	 * @param items
	 *            条目列表
	 */
	@SuppressWarnings("unchecked")
	FragmentNavigator( UploadClickListener host, List items )
	{
		// The list is stored as given and returned as-is by getItems.
		this.items = items;
	}

	/**
	 * 添加Fragment
	 * 
	 * @param host
	 *            宿主Activity
	 * @param origin
	 *            起始Fragment
	 * @param containerViewId
	 *            容器Id
	 * @param f
	 *            目标Fragment
	 * @param tag
	 *            标签
	 */
	public static void addFragment( Activity host, Fragment origin, int containerViewId, Fragment f, String tag )
	{
        // Hides the origin and adds f in one back-stack entry named by tag. Popping it removes f
        // and shows origin again with the reverse slide animations.
        host.getFragmentManager().beginTransaction().setCustomAnimations( R.anim.cloud_fragment_slide_right_in, R.anim.cloud_fragment_slide_left_out, R.anim.cloud_fragment_slide_left_in, R.anim.cloud_fragment_slide_right_out ).hide( origin ).add( containerViewId, f, tag ).addToBackStack( tag ).commit();
	}

	/**
	 * 添加Fragment
	 * 
	 * @param host
	 *            宿主Fragment
	 * @param containerViewId
	 *            容器Id
	 * @param f
	 *            目标Fragment
	 * @param tag
	 *            标签
	 */
	public static void addFragment( Fragment origin, int containerViewId, Fragment f, String tag )
	{
		addFragment( origin.getActivity(), origin, containerViewId, f, tag );
	}

	public static void addFragmentAllowingStateLoss( Fragment host, int containerViewId, Fragment f, String tag )
	{
        // Same as addFragment, but it hides the host fragment itself. It also commits even after
        // the state was saved, so the transaction can be lost on restore.
        host.getFragmentManager().beginTransaction().setCustomAnimations( R.anim.cloud_fragment_slide_right_in, R.anim.cloud_fragment_slide_left_out, R.anim.cloud_fragment_slide_left_in, R.anim.cloud_fragment_slide_right_out ).hide( host ).add( containerViewId, f, tag ).addToBackStack( tag ).commitAllowingStateLoss();
	}

	/**
	 * 取得条目列表
	 * 
	 * @return List 条目列表
	 */
	@SuppressWarnings("unchecked")
	public List<FileInfo> getItems()
	{
		// Unchecked: the list is assumed to hold only FileInfo. Any other element fails with
		// ClassCastException where it is read as FileInfo.
		return this.items;
	}
}
