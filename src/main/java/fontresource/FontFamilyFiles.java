/*
 * A mutable holder: entries is null until assigned, with one FontFileEntry per listed file.
 */
package fontresource;

/**
 * The font files a font family resource lists.
 */
public final class FontFamilyFiles {
    public FontFileEntry[] entries;
}
