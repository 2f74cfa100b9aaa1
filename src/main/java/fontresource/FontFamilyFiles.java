package fontresource;

/**
 * The font files a font family resource lists.
 */
public final class FontFamilyFiles {
    public final FontFileEntry[] entries;

    public FontFamilyFiles(FontFileEntry[] entries) {
        this.entries = entries;
    }
}
