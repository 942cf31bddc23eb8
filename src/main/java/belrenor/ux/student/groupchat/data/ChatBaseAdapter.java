/*
 * A base list adapter that keeps its rows as maps with string keys. Subclasses override getView
 * and read m_data by position. getCount follows whichever list is currently set, and getItem and
 * getItemId give null and 0 for every row.
 */
package belrenor.ux.student.groupchat.data;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ChatBaseAdapter extends BaseAdapter {

	protected LayoutInflater mInflater = null;
	protected List<Map<String, Object>> m_data = null;

	public ChatBaseAdapter(Context context) {
		super();
		mInflater = LayoutInflater.from(context);
		m_data = new ArrayList<Map<String, Object>>();
	}

	@Override
	public int getCount() {
		return m_data.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {
		return null;
	}

	/**
	 * Stores the caller's list reference. Later changes to that list show only after flush, and a
	 * null list makes getCount throw.
	 */
	public void setData(List<Map<String, Object>> m_data) {
		this.m_data = m_data;
	}

	public List<Map<String, Object>> getData() {
		return m_data;
	}

	public void flush() {
		// 通知listView刷新数据
		this.notifyDataSetChanged();
	}
}
