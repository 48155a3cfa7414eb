/*
 * Tests the month grid of the calendar views in two ways. First, directly: it builds a
 * CalendarAdapter for a month and reads its days list and count. Second, through a DayGrid
 * fragment attached to a bare FragmentActivity, clicking a day cell and the header buttons while a
 * listener records each report as text. DayGrid only replaces the cell view, and grid() makes an
 * adapter that draws nothing, since only its day list is read. The recorded strings are compared
 * as one list, so the order of the clicks matters.
 */
package com.obrerio.ui.views.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.obrerio.ui.views.calendar.date.CalendarDay;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The month grid: which days it holds, and what a tap on a day reports. */
@RunWith(RobolectricTestRunner.class)
public class CalendarTest {

    /** The grid with a plain cell: the day number. */
    public static class DayGrid extends CalendarBaseFragment {
        /**
         * Keeps the fragment's calendar data and extraData as they are but makes each cell a plain
         * TextView with the day number, which is all the click test needs.
         */
        @Override
        public CalendarAdapter createCalendarAdapter(int month, int year) {
            return new CalendarAdapter(getActivity(), month, year, getCalendarData(), extraData) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    TextView cell = new TextView(context);
                    // position indexes the adapter's days list directly, from the first day shown
                    // in the grid.
                    cell.setText(String.valueOf(days.get(position).getDay()));
                    return cell;
                }
            };
        }
    }

    /**
     * Sets only the SIX_WEEKS flag in the calendar data and passes an empty extra map. getView
     * returns null because these tests read days and getCount, never a cell.
     */
    private static CalendarAdapter grid(int month, int year, boolean sixWeeks) {
        HashMap<String, Object> data = new HashMap<>();
        data.put(CalendarBaseFragment.SIX_WEEKS, sixWeeks);
        return new CalendarAdapter(RuntimeEnvironment.getApplication(), month, year, data, new HashMap<String, Object>()) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return null;
            }
        };
    }

    @Test
    public void monthGridRunsFromTheSundayBeforeTheFirstToTheEndOfTheLastWeek() {
        // December 2026 begins on a Tuesday, so the grid starts on the Sunday before, 29 November.
        // December 31 is a Thursday, so the grid ends on Saturday 2 January: 2 + 31 + 2 = 35 days.
        // With SIX_WEEKS set, a seventh row of days is added, reaching 9 January at index 41 of
        // 42.
        CalendarAdapter december = grid(12, 2026, false);
        assertEquals("2026-11-29", december.days.get(0).toString());
        assertEquals("2027-01-02", december.days.get(december.getCount() - 1).toString());
        assertEquals(35, december.getCount());
        CalendarAdapter sixWeeks = grid(12, 2026, true);
        assertEquals(42, sixWeeks.getCount());
        assertEquals("2027-01-09", sixWeeks.days.get(41).toString());
        // February 2026 starts on a Sunday and ends on Saturday the 28th. The grid is therefore
        // exactly four weeks starting on the 1st, with no padding row when SIX_WEEKS is false.
        assertEquals("2026-02-01", grid(2, 2026, false).days.get(0).toString());
        assertEquals(28, grid(2, 2026, false).getCount());
        // The data map holds no minimum day, so minDay stays null.
        assertNull(december.minDay);
    }

    /**
     * Depth-first search of the view tree for the first view of the given type; null when no
     * descendant matches.
     */
    private static <T extends View> T find(ViewGroup group, Class<T> type) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (type.isInstance(child)) {
                return type.cast(child);
            }
            if (child instanceof ViewGroup && find((ViewGroup) child, type) != null) {
                return find((ViewGroup) child, type);
            }
        }
        return null;
    }

    /**
     * The listener hands over a Date; it is turned into a Calendar so CalendarDay.from can give
     * the yyyy-MM-dd text compared below.
     */
    private static Calendar toCalendar(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    @Test
    public void tappingADayReportsItsDateAndTheButtonsChangeMonth() {
        final List<String> seen = new ArrayList<>();
        DayGrid fragment = new DayGrid();
        android.os.Bundle args = new android.os.Bundle();
        // month is 1-based here: February is 2, matching the 2/2026 and 3/2026 reports expected
        // below.
        args.putInt("month", 2);
        args.putInt("year", 2026);
        fragment.setArguments(args);
        fragment.setCalendarListener(new CalendarListener() {
            @Override
            public void onSelectDate(Date date, View view) {
                seen.add(CalendarDay.from(toCalendar(date)).toString());
            }

            @Override
            public void onChangeMonth(int month, int year) {
                seen.add(month + "/" + year);
            }
        });
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        // executePendingTransactions runs the commit at once, so fragment.getView() already exists
        // for the search that follows.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        activity.getSupportFragmentManager().executePendingTransactions();

        GridView days = find((ViewGroup) fragment.getView(), GridView.class);
        ViewGroup root = (ViewGroup) days.getParent();
        // The February 2026 grid starts on Sunday 1 February, so position 9 is the 10th and the
        // listener records 2026-02-10. The three clicks that follow press header children 2, 0 and
        // 0 in that order.
        days.performItemClick(null, 9, 9);
        ((ViewGroup) root.getChildAt(0)).getChildAt(2).performClick();
        ((ViewGroup) root.getChildAt(0)).getChildAt(0).performClick();
        ((ViewGroup) root.getChildAt(0)).getChildAt(0).performClick();
        // Header child 2 moves one month forward, to March; each press of child 0 moves one month
        // back, to February and then January. Every move reports month/year, so four entries are
        // expected after the day.
        assertEquals("[2026-02-10, 3/2026, 2/2026, 1/2026]", seen.toString());
        // Header child 1 is the title, which follows the last move to January.
        assertEquals("January 2026", ((TextView) ((ViewGroup) root.getChildAt(0)).getChildAt(1)).getText().toString());
    }
}
