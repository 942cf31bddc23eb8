/*
 * Empties the member list shown in a ListView whose adapter must be a MemberInfoItemAdapter, by
 * clearing the adapter's data and calling flush to redraw.
 */
package belrenor.ux.student.groupchat.data;

import android.widget.ListView;

public final class ListViewClearer
{
    private ListView listView = null;

    private ListViewClearer(ListView lst)
    {
        this.listView = lst;
    }

    private static void noOp()
    {
    }

    private static void emptyAction()
    {
    }
    
    public final void clear()
    {
        MemberInfoItemAdapter _list_view_adapter = (MemberInfoItemAdapter)this.listView.getAdapter();
        
        _list_view_adapter.getData().clear();
        _list_view_adapter.flush();
    }
}
