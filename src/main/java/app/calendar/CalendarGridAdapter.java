package app.calendar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seldelin.shared.BaseApplication;
import com.seldelin.shared.calendar.provider.model.Instance;
import calendardata.InstanceQueries;

import display.DisplayConfig;

import app.res.ColorStateListLoader;

import app.calendar.resources.ColorRes;
import app.calendar.resources.DrawableRes;
import app.calendar.resources.IdRes;
import app.calendar.resources.LayoutRes;

import calendar.list.DayRange;

import app.shared.ResourceIds;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Adapter for a grid seven columns wide. Positions 0-6 are weekday headers and 7-48 are six weeks
 * of days. Two view types keep headers and days from being recycled into each other.
 */
public class CalendarGridAdapter extends BaseAdapter {

    // Cached values for performance optimization
    public static final ColorStateList todayTextColor;
    /**
     * These statics are loaded once per process from BaseApplication.instance and shared by every
     * adapter.
     */
    public static int todayColor;
    public static final ColorStateList thisMonthWithInstanceTextColor;
    public static final ColorStateList thisMonthNoInstanceTextColor;
    public static final ColorStateList otherMonthTextColor;
    public static int otherMonthFillColor;
    public static int thisMonthFillColor;

    public DayCell[] cells;
    /**
     * Indexed by day of month, with index 0 unused. It is null after buildCells until
     * loadInstanceDays runs.
     */
    public boolean[] hasInstanceByDay;
    /**
     * The current day, used to mark today's cell.
     */
    public Calendar todayCalendar = Calendar.getInstance();
    /**
     * The month displayed in this grid view, set to its first day.
     */
    public Calendar displayedMonth = Calendar.getInstance();


    public final LayoutInflater inflater;
    public static int cellHeight;
    public static int firstRowHeight;
    /**
     * These sizes are static, so every adapter uses whichever layout was computed last.
     */
    public static final int[] columnWidths = new int[7];
    public static final int[] columnEdges = new int[7];
    public boolean layoutDirty;
    public Drawable withInstancesDrawable;

    static {
        int localTodayColor = 0;
        int localWhiteColor = 0;
        int localOtherColor = 0;
        ColorStateList localTodayText = null;
        ColorStateList localThisMonthWithInstance = null;
        ColorStateList localThisMonthNoInstance = null;
        ColorStateList localOtherMonthText = null;

        try {
            Resources res = BaseApplication.instance.getResources();

            localTodayText = ColorStateListLoader.load(res,
                    ColorRes.calendar_display_by_month_text_color_today, null);
            localTodayColor = res.getColor(
                    ResourceIds.gradient_endColor_calendar, null);
            localThisMonthWithInstance = ColorStateListLoader.load(res,
                    ColorRes.calendar_display_by_month_text_color_this_month_with_instance, null);
            localThisMonthNoInstance = ColorStateListLoader.load(res,
                    ColorRes.calendar_display_by_month_text_color_this_month_no_instance, null);
            localWhiteColor = res.getColor(ResourceIds.white, null);
            localOtherMonthText = ColorStateListLoader.load(res,
                    ColorRes.calendar_display_by_month_text_color_other_month, null);
            localOtherColor = res.getColor(
                    ColorRes.calendar_view_cell_light_gray_txt, null);

        } catch (Exception e) {

            // Use default values if resources fail to load
            localTodayColor = Color.parseColor("#5cd1df");
            // On failure the three int colors get fixed values. Any ColorStateList not loaded
            // before the failure stays null, and getView then leaves the text color unchanged.
            localWhiteColor = Color.WHITE;
            localOtherColor = Color.parseColor("#FFe1e1e1");

        }

        // Assign static colors once
        todayColor = localTodayColor;
        thisMonthFillColor = localWhiteColor;
        otherMonthFillColor = localOtherColor;
        todayTextColor = localTodayText;
        thisMonthWithInstanceTextColor = localThisMonthWithInstance;
        thisMonthNoInstanceTextColor = localThisMonthNoInstance;
        otherMonthTextColor = localOtherMonthText;
    }

    public CalendarGridAdapter(Context ctx) {
        this.inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A month is represented by its first day.
        displayedMonth.set(Calendar.DAY_OF_MONTH, 1);
        buildCells(this.todayCalendar);
    }

    /**
     * Recomputes hasInstanceByDay for the month that contains nativeTime. It must run after
     * buildCells, which resets that array.
     */
    public final void loadInstanceDays(Date nativeTime) {
        // Number of days in the month of the given date
        Calendar monthTime = Calendar.getInstance();
        monthTime.setTime(nativeTime);
        monthTime.set(Calendar.HOUR_OF_DAY, 0);
        monthTime.set(Calendar.MINUTE, 0);
        monthTime.set(Calendar.SECOND, 0);
        monthTime.set(Calendar.MILLISECOND, 0);
        monthTime.set(Calendar.DATE, 1);
        // Range of the month according to the local time: from its local midnight to the next
        // month's, less 1 ms, whatever the offset of the clocks at either end
        final long startMonthAdjusted = monthTime.getTimeInMillis();

        monthTime.add(Calendar.MONTH, 1);
        // Example: 1 March 00:00 plus one month minus 1 ms is 31 March 23:59:59.999, giving 31
        // days.
        monthTime.add(Calendar.MILLISECOND, -1);
        final int daysInCurrentMonth = monthTime.get(Calendar.DAY_OF_MONTH);
        final long endMonthAdjusted = monthTime.getTimeInMillis();

        // Instances of this month
        ArrayList instances = InstanceQueries
                .timedInstances(startMonthAdjusted, endMonthAdjusted);
        // The second query uses Julian day numbers of the local dates, and its results are
        // appended to the same list.
        instances.addAll(InstanceQueries.allDayInstances(
                DayRange.localJulianDay(startMonthAdjusted),
                DayRange.localJulianDay(endMonthAdjusted)));

        DayRange dayRange = new DayRange();
        dayRange.items = new ArrayList<>();

        // Mark which days have instances.
        hasInstanceByDay = new boolean[daysInCurrentMonth + 1];
        for (int day = 1; day <= daysInCurrentMonth; day++) {

            // monthTime still holds 23:59:59.999 from the end-of-month step, so each day's probe
            // date carries that time.
            monthTime.set(Calendar.DAY_OF_MONTH, day);
            dayRange.setDate(monthTime.getTime());
            hasInstanceByDay[day] = false;

            for (Object instance : instances) {
                if (dayRange.overlaps((Instance) instance)) {
                    hasInstanceByDay[day] = true;
                    break;
                }
            }
        }
    }

    /**
     * Works on a clone so the caller's Calendar is left unchanged. Clearing hasInstanceByDay
     * prevents the previous month's marks from showing.
     */
    public final void buildCells(Calendar caldroidCalendar) {
        caldroidCalendar = (Calendar) caldroidCalendar.clone();

        hasInstanceByDay = null;
        caldroidCalendar.set(Calendar.DAY_OF_MONTH, 1);

        displayedMonth = caldroidCalendar;



        // One header row followed by six rows of days.
        this.cells = new DayCell[7 * 7];

        Calendar weekdayIterator = Calendar.getInstance();
        weekdayIterator.setTime(displayedMonth.getTime());
        // Moves back to the locale's first weekday of the week that contains the 1st.
        weekdayIterator.set(Calendar.DAY_OF_WEEK, weekdayIterator.getFirstDayOfWeek());

        // All cells share these clones, so refreshing todayCalendar has no effect on them until
        // cells are rebuilt.
        Calendar sharedMonth = (Calendar) displayedMonth.clone();
        Calendar sharedToday = (Calendar) todayCalendar.clone();

        for (int i = 0; i < 7; i++) {
            DayCell cell = new DayCell(sharedMonth, sharedToday);
            cell.label = weekdayIterator.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault());
            this.cells[i] = cell;
            weekdayIterator.add(Calendar.DAY_OF_MONTH, 1);
        }

        // Start from the first day of the week containing the first of the month
        weekdayIterator.setTime(displayedMonth.getTime());
        weekdayIterator.set(
                Calendar.DAY_OF_WEEK,
                weekdayIterator.getFirstDayOfWeek());

        // 42 days always cover a month, even 31 days starting on the last weekday.
        for (int i = 7; i < this.cells.length; i++) {
            DayCell cell = new DayCell(sharedMonth, sharedToday);
            cell.date = weekdayIterator.getTime();
            cell.dayOfMonth = weekdayIterator.get(Calendar.DAY_OF_MONTH);
            cell.month = weekdayIterator.get(Calendar.MONTH);
            this.cells[i] = cell;
            weekdayIterator.add(Calendar.DAY_OF_MONTH, 1);
        }
    }

    @Override
    public final int getCount() {
        // Every count query refreshes today and makes the next header bind recompute the sizes.
        this.todayCalendar = Calendar.getInstance();
        layoutDirty = true;

        return cells.length;
    }

    @Override
    public final Object getItem(int position) {
        return this.cells[position];
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final int getItemViewType(int position) {
        if (position < 7){
            return 0;
        }else{

            return 1;
        }
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {

        // In edit mode a new view is always inflated.
        if (parent.isInEditMode()) {
            view = null;
        }


        // Header view
        if (position < 7) {

            // Sizes are recomputed only in the header branch, once per getCount.
            if (this.layoutDirty) {

                float fillColumnWidth = 0;

                int width = parent.getWidth();
                // Example: width 1000 gives columns of 142 and edges 142..852. The last edge is
                // forced to 1000, so the last column is 148.
                int minColumnWidth = width / 7;

                // Construct a list of pixel edges for each column. Note
                // that edge[0] is the right edge of column 0 and edge[6] is the right edge
                // of column 6.
                for (int i = 0; i < 7; i++) {
                    fillColumnWidth += minColumnWidth;
                    columnEdges[i] = (int) fillColumnWidth;
                }
                // Force the last one to be parent width to get rid of any missing pixels at the edge.
                columnEdges[6] = width;
                columnWidths[0] = columnEdges[0];
                for (int i = 1; i < 7; i++) {
                    columnWidths[i] = columnEdges[i] - columnEdges[i - 1];
                }


                // Compute the row heights for all the days
                int height = parent.getHeight();

                // Day rows are slightly taller than a seventh of the height; the header row takes the rest.
                cellHeight = (int) Math.floor(height * 1.02f / 7);
                firstRowHeight = height - (6 * cellHeight);

                this.layoutDirty = false;
            }

            if (view == null) {
                view = this.inflater.inflate(LayoutRes.calendar_grid_view_header_item, parent, false);
            }




            AbsListView.LayoutParams params = (AbsListView.LayoutParams) view.getLayoutParams();
            // position % 7 is the column, so position 9 falls in column 2.
            params.width = columnWidths[position % 7];
            params.height = CalendarGridAdapter.firstRowHeight;
            view.setLayoutParams(params);


            // Set the day of week name in the header cell.
            TextView dayOfWeek = (TextView) view;


            DayCell cell = cells[position];

            dayOfWeek.setText(cell.label);

            return view;
        }
        else {

            // Our cached view holder to avoid repeated findViewById calls
            CellViewHolder holder;

            if (view == null) {
                view = this.inflater.inflate(LayoutRes.calendar_grid_view_item, parent, false);
                // Cache the child views for performance
                holder = new CellViewHolder();
                holder.dateText = view.findViewById(IdRes.calendar_grid_view_item_date);
                holder.background = view.findViewById(IdRes.calendar_grid_view_item_background);
                holder.circle = view.findViewById(IdRes.calendar_grid_view_item_circle);
                view.setTag(holder);

            } else {
                holder = (CellViewHolder) view.getTag();
            }



            // This cell is a date in the month
            AbsListView.LayoutParams params = (AbsListView.LayoutParams) view.getLayoutParams();
            params.width = columnWidths[position % 7];
            params.height = cellHeight;
            view.setLayoutParams(params);

            // Show things having instances colored.
            DayCell cell = cells[position];

            // Only days of the displayed month are marked. Leading and trailing days from adjacent
            // months never are, and nothing is marked before loadInstanceDays runs.
            boolean hasInstances = null != hasInstanceByDay
                    && cell.month == displayedMonth.get(Calendar.MONTH)
                    && hasInstanceByDay[cell.dayOfMonth];

            // Use cached color values instead of re-fetching resources

            StateListDrawable fillDrawable;
            ColorStateList textColor = null;

            Calendar cellCal = cell.displayedMonth;

            // Today is judged against the cell's build-time clones, so it reflects the last
            // buildCells call.
            if (cellCal.get(Calendar.YEAR) == cell.todayCalendar.get(Calendar.YEAR)

                    && cellCal.get(Calendar.MONTH) == cell.todayCalendar.get(Calendar.MONTH)

                    && cell.month == cell.todayCalendar.get(Calendar.MONTH)
                    && cell.dayOfMonth == cell.todayCalendar.get(Calendar.DAY_OF_MONTH)) {

                // Today
                int selectedColor = view.getContext().getColor(
                        ResourceIds.colorControlHighlight_gray);
                fillDrawable = DisplayConfig.createSelector(
                        selectedColor, todayColor);
                textColor = todayTextColor;

            }
            else {

                if (cell.month == displayedMonth.get(Calendar.MONTH)) {

                    // Days in this month


                    textColor = hasInstances ? thisMonthWithInstanceTextColor :
                            thisMonthNoInstanceTextColor;

                    int highlightColor = view.getContext().getColor(
                            ResourceIds.colorControlHighlight_gray);
                    fillDrawable = DisplayConfig.createSelector(
                            highlightColor, thisMonthFillColor);

                }
                // Days in another month
                else {

                    int highlightColor = view.getContext().getColor(
                            ResourceIds.colorControlHighlight_gray);
                    fillDrawable = DisplayConfig.createSelector(
                            highlightColor,
                            otherMonthFillColor);

                    textColor = otherMonthTextColor;
                }




            }


            if (hasInstances) {
                // Reuse existing drawable if possible
                if (holder.circle.getDrawable() == null) {
                    // Cache the drawable to avoid repeated getDrawable calls
                    if (withInstancesDrawable == null) {
                        withInstancesDrawable = BaseApplication.instance.getResources().getDrawable(
                                DrawableRes.calendar_grid_view_item_with_instances);
                    }
                    holder.circle.setImageDrawable(withInstancesDrawable.getConstantState().newDrawable().mutate());
                }
            } else if (holder.circle.getDrawable() != null) {
                holder.circle.setImageDrawable(null);
            }

            holder.dateText.setText(Integer.toString(cell.dayOfMonth));

            // A null color leaves a recycled view with its previous text color.
            if (null != textColor) {
                holder.dateText.setTextColor(textColor);
            }
            holder.background.setBackground(fillDrawable);


            return view;
        }


    }
    @Override
    public final int getViewTypeCount() {
        return 2;
    }
}
