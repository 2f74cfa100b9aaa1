/*
 * Declares the typeface-building operations as abstract methods, with no shared state or
 * behaviour, so a concrete subclass supplies every one. Inputs range from a resource font file and
 * a raw stream to arrays of FontFileInfo and a FontFamilyFiles request. Each input is paired with
 * a style, and callers pick the method that matches the source they hold.
 */
package typeface;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;

import fontprovider.FontFileInfo;
import fontresource.FontFamilyFiles;

import java.io.InputStream;
import java.util.List;

/**
 * Builds typefaces from font resources, streams and font provider results; one implementation
 * per platform level.
 */
public abstract class TypefaceFactoryBase {
    public abstract Typeface createFromResourcesFontFile(Context context, Resources res, int id, String path, int style);

    public abstract Typeface createFromInputStream(Context context, InputStream is);

    public abstract FontFileInfo findBestInfo(FontFileInfo[] fonts, int style);

    public abstract Typeface createFromFontFamilyFiles(Context context, FontFamilyFiles request, Resources res, int style);

    public abstract Typeface createFromFontInfo(Context context, FontFileInfo[] fonts, int style);

    public abstract Typeface createFromFontInfoWithFallback(Context context, List typefaceArguments, int style);
}
