/*
 * Shows chat members in a ListView backed by a MemberInfoItemAdapter. After attachService connects
 * it to the chat binder's memberChangeSignal, each signal calls slotProcessMember, which edits the
 * adapter's list of string-keyed row maps by action code and then flushes the adapter so the view
 * redraws. release disconnects and drops the service, so attachService must come first. Rows are
 * matched by their "ip" value.
 */
package belrenor.ux.student.groupchat;

import android.app.Activity;
import android.app.Service;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import belrenor.classroom.client.R;
import belrenor.liba.FrameHelper;
import belrenor.network.NetworkService;
import belrenor.ux.student.groupchat.data.GroupChatState;
import belrenor.ux.student.groupchat.data.MemberInfoItemAdapter;
import belrenor.ux.student.groupchat.data.TransferInfo;

public final class MemberListPresenter extends FrameHelper {
    private ListView memberList = null;
    /**
     * Cast from the attached Service; it is null before attachService and after release.
     */
    private NetworkService service;

    /**
     * 成员列表表示类。
     * @param act 持有布局的 Activity。
     * @param contentView 成员列表的布局。
     */
    public MemberListPresenter(Activity act, ViewGroup contentView) {
        super(act, contentView);

        initList();
    }

    private void initList() {
        findList();
        bindAdapter();
    }

    private void findList() {
        memberList = (ListView) rootView.findViewById(R.id.chat_list_member_info);
        // A transparent cache color hint avoids a solid background flash while scrolling over a
        // non-opaque background.
        memberList.setCacheColorHint(Color.TRANSPARENT);
    }

    private void bindAdapter() {
        memberList.setAdapter(new MemberInfoItemAdapter(activity));
    }

    @Override
    public final void initViews() { }

    @Override
    public final void initData() { }

    @Override
    public final void bindEvents() { }

    @Override
    public final void refresh() { }

    @Override
    public final void setupWindow() { }

    @Override
    public final void attachService(Service service) {
        this.service = (NetworkService)service;
        // The slot is named by a string, so it must stay in step with slotProcessMember's name and
        // parameters.
        this.service.getChatBinder().memberChangeSignal.connect(this, "slotProcessMember");
    }

    @Override
    public final void release() {
        // Throws NullPointerException if called without a prior attachService.
        this.service.getChatBinder().memberChangeSignal.disconnect(this);
        service = null;
    }

    /**
     * Action codes: 0 clears, 1 adds, 2 removes, 3 updates "bmute" and "bonline", 4 updates
     * "name", 5 rebuilds from GroupChatState, and any other value only flushes. Every row map
     * holds the same five keys.
     */
    public final void slotProcessMember(final TransferInfo member, Integer action) {
        List<Map<String, Object>> list = ((MemberInfoItemAdapter)memberList.getAdapter()).getData();
        switch (action) {
            // 初始化
            case 0: {
                list.clear();
                break;
            }
            // 增加
            case 1: {
                Map<String, Object> member_map = new HashMap<>();
                member_map.put("head", member.getReady());
                member_map.put("name", member.getName());
                member_map.put("ip", member.getLength());
                member_map.put("bmute", member.getSent());
                member_map.put("bonline", member.getVisible());

                // Rows whose getReady() is false go to the front and the others to the end; adding
                // A (true) and then B (false) gives [B, A].
                if (member.getReady()) {
                    list.add(member_map);
                } else {
                    list.add(0, member_map);
                }
                break;
            }
            // 删除
            case 2: {
                // Removes only the first row whose "ip" equals getLength(); the break right after
                // remove ends iteration, which avoids a ConcurrentModificationException.
                for (Map<String, Object> aList : list) {
                    // The "ip" value is unboxed as an Integer, so a row stored with another type
                    // would throw ClassCastException.
                    if (((Integer)aList.get("ip")).intValue() == member.getLength()) {
                        list.remove(aList);
                        break;
                    }
                }
                break;
            }
            // 更新静音和在线状态
            case 3: {
                Map<String, Object> find = null;
                // Updates the first matching row in place; with no match, nothing changes.
                for (Map<String, Object> aList : list) {
                    if (((Integer) aList.get("ip")).intValue() == member.getLength()) {
                        find = aList;

                        find.put("bmute", member.getSent());
                        find.put("bonline", member.getVisible());
                        break;
                    }
                }
                break;
            }
            // 更新名称
            case 4: {
                Map<String, Object> find = null;
                for (Map<String, Object> aList : list) {
                    if (((Integer) aList.get("ip")).intValue() == member.getLength()) {
                        find = aList;

                        find.put("name", member.getName());
                        break;
                    }
                }
                break;
            }
            // 重建整个列表
            case 5: {
                // Rebuild order: the pending entry first, if its getData() is non-null, then every
                // history entry in its own order.
                list.clear();
                if (GroupChatState.getPending().getData() != null) {
                    TransferInfo m = GroupChatState.getPending();

                    Map<String, Object> member_map = new HashMap<>();
                    member_map.put("head", m.getReady());
                    member_map.put("name", m.getName());
                    member_map.put("ip", m.getLength());
                    member_map.put("bmute", m.getSent());
                    member_map.put("bonline", m.getVisible());
                    list.add(member_map);
                }
                if (GroupChatState.getHistory().size() > 0) {
                    for(TransferInfo m : GroupChatState.getHistory())
                    {
                        Map<String, Object> member_map = new HashMap<>();
                        member_map.put("head",m.getReady());
                        member_map.put("name", m.getName());
                        member_map.put("ip", m.getLength());
                        member_map.put("bmute", m.getSent());
                        member_map.put("bonline", m.getVisible());
                        list.add(member_map);
                    }
                }
                break;
            }
            default:
                break;
        }

        ((MemberInfoItemAdapter)memberList.getAdapter()).flush();
    }
}
