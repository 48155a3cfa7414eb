/*
 * Supplies the base calendar fragment with a CalendarCellAdapter for one month and year, built
 * from the host activity, the calendar data and extraData.
 */
package com.obrerio.ui.fragments;

import com.obrerio.ui.adapters.CalendarCellAdapter;
import com.obrerio.ui.views.calendar.CalendarAdapter;
import com.obrerio.ui.views.calendar.CalendarBaseFragment;

public class BuzzCalendarFragment extends CalendarBaseFragment {

    @Override
    public CalendarAdapter createCalendarAdapter(int month, int year) {
        return  new CalendarCellAdapter(getActivity(), month, year,getCalendarData(),extraData);
    }
}
