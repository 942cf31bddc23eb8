/*
 * Feeds the member grid of the group-teaching form: one cell per entry of the shared member list,
 * drawn from a recycled grid item layout. Online state, selection, running-function icon, mute
 * marker, leave notice and role badge all come from each member's fields, and the cell backgrounds
 * and icons are cropped through the owner form's getFuncIcon. The list is shared with the network
 * service, so the owner calls notifyDataSetChanged after each change.
 */
package belrenor.ux.student.form;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import belrenor.classroom.client.R;
import belrenor.ux.student.groupteach.StateView;

public class GroupMemberAdapter extends BaseAdapter {
	/**
	 * Holds the list passed in, not a copy, so cell count and content follow whatever changes that
	 * list.
	 */
	private ArrayList<GroupTeachItemData> infoList;
	final FrmGroupTeach owner;

	public GroupMemberAdapter(final FrmGroupTeach teach,
			final ArrayList infoList) {
		super();
		owner = teach;
		this.infoList = infoList;
	}

	@Override
	public int getCount() {
		return this.infoList.size();
	}

	@Override
	public Object getItem(final int index) {
		return this.infoList.get(index);
	}

	@Override
	public long getItemId(final int index) {
		// The id is the position, so it changes when members move in the list.
		return index;
	}

	@Override
	public View getView(final int index, View convertView, final ViewGroup parent) {
		GroupTeachItemHolder holder;
		// New cells cache their child views in a holder kept as the tag; recycled cells reuse it.
		if (convertView == null) {
			convertView = LayoutInflater.from(this.owner.activity).inflate(
					R.layout.grid_groupmember_item, null);
			final ImageView icon = (ImageView) convertView
					.findViewById(R.id.functionView);
			final StateView stateview = (StateView) convertView
					.findViewById(R.id.stateview);
			final StateView pusher = (StateView) convertView
					.findViewById(R.id.pusher);
			final TextView nameview = (TextView) convertView
					.findViewById(R.id.nameview);
			final TextView leaveView = (TextView) convertView
					.findViewById(R.id.leaveview);
			final RelativeLayout panel = (RelativeLayout) convertView
					.findViewById(R.id.panel);
			final ImageView gridSelectBg = (ImageView) convertView
					.findViewById(R.id.gridSelectBg);
			holder = new GroupTeachItemHolder(this.owner);
			holder.container = panel;
			holder.icon = icon;
			holder.onlineState = stateview;
			holder.nameText = nameview;
			holder.outlineState = pusher;
			holder.checkMark = gridSelectBg;
			holder.infoText = leaveView;
			convertView.setTag(holder);
		} else
			holder = (GroupTeachItemHolder) convertView.getTag();
		// A fresh touch listener is attached on every bind, including recycled views.
		convertView.setOnTouchListener(new GroupTeachItemTouchListener(this.owner, (byte) 0));
		final GroupTeachItemData member = this.infoList.get(index);
		if (member != null) {
			// The holder is pointed at the member currently shown, since a recycled cell may have
			// held another member.
			holder.item = member;
			if (member.displayName != null)
				holder.nameText.setText(member.displayName);
			// Enabled members get the online background plus check mark, function icon and mute
			// marker; disabled ones get the offline background with all three hidden.
			if (member.enabled) {
				holder.container.setBackgroundDrawable(new BitmapDrawable(this.owner
						.getFuncIcon(GroupTeachMode.BG_ONLINE)));
				if (member.selected) {
					holder.checkMark.setVisibility(View.VISIBLE);
				} else
					holder.checkMark.setVisibility(View.GONE);
				if (member.mode != null) {
					final Bitmap defaultFuncBitmap = this.owner
							.getFuncIcon(member.mode);
					// getFuncIcon returns null for modes it has no slot for, so the icon is hidden
					// in that case.
					if (defaultFuncBitmap != null) {
						holder.icon.setVisibility(View.VISIBLE);
						holder.icon.setImageBitmap(defaultFuncBitmap);
					} else
						holder.icon.setVisibility(View.GONE);
				} else
					holder.icon.setVisibility(View.GONE);
				if (member.muted) {
					holder.outlineState.setVisibility(View.VISIBLE);
					holder.outlineState.showState(GroupTeachRole.PUSHER);
				} else
					holder.outlineState.setVisibility(View.GONE);
			} else {
				holder.container.setBackgroundDrawable(new BitmapDrawable(this.owner
						.getFuncIcon(GroupTeachMode.BG_OUTLINE)));
				holder.icon.setVisibility(View.GONE);
				holder.checkMark.setVisibility(View.GONE);
				holder.outlineState.setVisibility(View.GONE);
			}
			// Locked members show the leave notice in angle brackets; INVISIBLE rather than GONE
			// keeps the cell layout steady.
			if (member.locked) {
				holder.infoText.setVisibility(View.VISIBLE);
				holder.infoText.setText("<" + this.owner.activity.getResources().getString(
						R.string.frm_groupteach_teacher_leave)
						+ ">");
			} else {
				holder.infoText.setVisibility(View.INVISIBLE);
			}
			// The role badge shows whether or not the member is enabled.
			if (member.role != null) {
				holder.onlineState.setVisibility(View.VISIBLE);
				holder.onlineState.showState(member.role);
			} else
				holder.onlineState.setVisibility(View.GONE);
		}
		return convertView;
	}

}
