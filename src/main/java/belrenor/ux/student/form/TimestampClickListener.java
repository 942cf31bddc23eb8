/*
 * On click, opens the save dialog prefilled with a name built from the current time.
 */
package belrenor.ux.student.form;

import android.text.format.DateFormat;
import android.view.View;

import java.util.Calendar;

final class TimestampClickListener implements View.OnClickListener
{
    private ShareBoardPanel owner;

    TimestampClickListener(ShareBoardPanel shareboardpanel)
    {
        owner = shareboardpanel;
    }

    @Override
    public final void onClick(View v)
    {
        // The pattern separates fields with dashes and one underscore, so the name contains no
        // spaces or colons.
        CharSequence charsequence = DateFormat.format("yyyy-MM-dd_kk-mm-ss", Calendar.getInstance());
        owner.saveDialog.showWithName(charsequence.toString());
    }
}
