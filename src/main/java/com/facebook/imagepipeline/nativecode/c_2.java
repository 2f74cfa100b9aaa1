package com.facebook.imagepipeline.nativecode;

import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract.Instances;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.emoji2.text.flatbuffer.MetadataList;

import com.seldelin.shared.calendar.provider.model.Instance;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;

import calendardata.Clock;

/**
 * The app's static helpers, under the shrunk name the code calls them by: the instance queries of
 * the calendar provider (m, j, k), a text helper (r) and the reading of an emoji font's metadata
 * (q).
 */
public final class c_2 {

    /** Rows the lists show: not declined, not deleted, in the visible calendars. */
    private static final String SHOWN = Instances.SELF_ATTENDEE_STATUS + "!=2 AND deleted!=1";

    /** The timed (not all-day) instances that overlap [startMillis, endMillis], by begin. */
    public static ArrayList<Instance> m(long startMillis, long endMillis) {
        Uri.Builder builder = Instances.CONTENT_URI.buildUpon();
        builder.appendPath(String.valueOf(startMillis));
        builder.appendPath(String.valueOf(endMillis));
        return query(builder.build(), Instances.ALL_DAY + "=0", null, Instances.BEGIN + " ASC");
    }

    /** The all-day instances on the Julian days startJulianDay to endJulianDay, by begin. */
    public static ArrayList<Instance> j(int startJulianDay, int endJulianDay) {
        Uri.Builder builder = Instances.CONTENT_BY_DAY_URI.buildUpon();
        builder.appendPath(String.valueOf(startJulianDay));
        builder.appendPath(String.valueOf(endJulianDay));
        return query(builder.build(), Instances.ALL_DAY + "=1", null, Instances.BEGIN + " ASC");
    }

    /**
     * The instance of event eventId that overlaps [start, end]: the one beginning at start when
     * there is one, else the first. Null when the event has none there.
     */
    public static Instance k(long start, long end, long eventId) {
        Uri.Builder builder = Instances.CONTENT_URI.buildUpon();
        builder.appendPath(String.valueOf(start));
        builder.appendPath(String.valueOf(end));
        ArrayList<Instance> instances = query(builder.build(), Instances.EVENT_ID + "=?",
                new String[]{String.valueOf(eventId)}, Instances.BEGIN + " ASC");
        for (Instance instance : instances) {
            if (instance.beginTime == start) {
                return instance;
            }
        }
        return instances.isEmpty() ? null : instances.get(0);
    }

    private static ArrayList<Instance> query(Uri uri, String selection, String[] selectionArgs, String sortOrder) {
        Clock clock = Clock.getInstance();
        StringBuilder where = new StringBuilder(selection).append(" AND ").append(SHOWN);
        ArrayList<String> args = new ArrayList<>();
        if (selectionArgs != null) {
            for (String arg : selectionArgs) {
                args.add(arg);
            }
        }
        if (!TextUtils.isEmpty(clock.calendarSelection)) {
            where.append(" AND ").append(clock.calendarSelection);
            args.addAll(clock.calendarIds);
        }
        ArrayList<Instance> result = new ArrayList<>();
        Cursor cursor = Clock.getContentResolver().query(uri, Instance.PROJECTION, where.toString(),
                args.toArray(new String[0]), sortOrder);
        if (cursor == null) {
            return result;
        }
        try {
            while (cursor.moveToNext()) {
                Instance instance = Instance.fromCursor(cursor, clock.calendars);
                if (instance != null) {
                    result.add(instance);
                }
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    /** Shows text in view, and hides the view while there is no text. */
    public static void r(TextView view, CharSequence text) {
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    private static final int META_TAG = 0x6D657461;            // "meta"
    private static final int EMOJI_TAG = 0x456D6A69;           // "Emji"
    private static final int EMOJI_TAG_DEPRECATED = 0x656D6A69; // "emji"

    /**
     * The emoji metadata of an OpenType font: finds the font's "meta" table, in it the "Emji"
     * entry, and reads the flatbuffer there.
     */
    public static MetadataList q(ByteBuffer fontBuffer) throws IOException {
        ByteBuffer buffer = fontBuffer.duplicate();
        buffer.order(ByteOrder.BIG_ENDIAN);
        buffer.position(4); // sfnt version
        int numTables = buffer.getShort() & 0xFFFF;
        if (numTables > 100) {
            throw new IOException("Cannot read metadata.");
        }
        buffer.position(buffer.position() + 6); // searchRange, entrySelector, rangeShift
        long metaOffset = -1;
        for (int i = 0; i < numTables; i++) {
            int tag = buffer.getInt();
            buffer.getInt(); // checksum
            long offset = buffer.getInt() & 0xFFFFFFFFL;
            buffer.getInt(); // length
            if (tag == META_TAG) {
                metaOffset = offset;
                break;
            }
        }
        if (metaOffset != -1) {
            buffer.position((int) metaOffset + 12); // version, flags, reserved
            long mapsCount = buffer.getInt() & 0xFFFFFFFFL;
            for (int i = 0; i < mapsCount; i++) {
                int tag = buffer.getInt();
                long dataOffset = buffer.getInt() & 0xFFFFFFFFL;
                buffer.getInt(); // data length
                if (tag == EMOJI_TAG || tag == EMOJI_TAG_DEPRECATED) {
                    buffer.position((int) (dataOffset + metaOffset));
                    return MetadataList.getRootAsMetadataList(buffer);
                }
            }
        }
        throw new IOException("Cannot read metadata.");
    }
}
