/*
 * Reads emoji metadata from an in-memory OpenType font. It walks the table directory to the meta
 * table, then walks that table's data maps to the emoji entry, whose offset is relative to the
 * meta table.
 */
package app.tasks;

import androidx.emoji2.text.flatbuffer.MetadataList;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class EmojiMetadataReader {

    private static final int META_TAG = 0x6D657461;            // "meta"
    private static final int EMOJI_TAG = 0x456D6A69;           // "Emji"
    private static final int EMOJI_TAG_DEPRECATED = 0x656D6A69; // "emji"

    /**
     * The emoji metadata of an OpenType font: finds the font's "meta" table, in it the "Emji"
     * entry, and reads the flatbuffer there.
     */
    public static MetadataList read(ByteBuffer fontBuffer) throws IOException {
        // Working on a duplicate leaves the caller's position and byte order untouched; the font's
        // fields are big-endian.
        ByteBuffer buffer = fontBuffer.duplicate();
        buffer.order(ByteOrder.BIG_ENDIAN);
        buffer.position(4); // sfnt version
        int numTables = buffer.getShort() & 0xFFFF;
        // A font with more than 100 tables is treated as unreadable.
        if (numTables > 100) {
            throw new IOException("Cannot read metadata.");
        }
        buffer.position(buffer.position() + 6); // searchRange, entrySelector, rangeShift
        long metaOffset = -1;
        // Each directory record is 16 bytes (tag, checksum, offset and length), and only the
        // offset of the matching tag is kept.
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
            // Each data map is 12 bytes: tag, data offset and length.
            long mapsCount = buffer.getInt() & 0xFFFFFFFFL;
            for (int i = 0; i < mapsCount; i++) {
                int tag = buffer.getInt();
                long dataOffset = buffer.getInt() & 0xFFFFFFFFL;
                buffer.getInt(); // data length
                if (tag == EMOJI_TAG || tag == EMOJI_TAG_DEPRECATED) {
                    // Either emoji tag is accepted; the flatbuffer is read at the map's offset
                    // plus the meta table's offset.
                    buffer.position((int) (dataOffset + metaOffset));
                    return MetadataList.getRootAsMetadataList(buffer);
                }
            }
        }
        // Reached when there is no meta table or no emoji entry in it.
        throw new IOException("Cannot read metadata.");
    }
}
