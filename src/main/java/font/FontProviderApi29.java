/*
 * Builds Typefaces through the font-family API from resource fonts, resource entry lists, or
 * content-resolver font files with optional fallback families. Each path builds a FontFamily,
 * picks the member nearest the requested bold and italic style with findBestFont, and passes that
 * member's style to CustomFallbackBuilder. Any exception at the family level yields null, and in
 * the loaders a single font that throws IOException is skipped. createFromInputStream and
 * findBestInfo throw instead of working.
 */
package font;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.fonts.Font;
import android.graphics.fonts.FontFamily;
import android.graphics.fonts.FontStyle;
import android.os.ParcelFileDescriptor;

import fontprovider.FontFileInfo;
import fontresource.FontFamilyFiles;
import fontresource.FontFileEntry;
import typeface.TypefaceFactoryBase;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public final class FontProviderApi29 extends TypefaceFactoryBase {
    /**
     * Starts from font 0 and switches only on a strictly lower score, so ties keep the earlier
     * font. The family must hold at least one font.
     */
    public static Font findBestFont(FontFamily family, int style) {
        final int bold = (style & Typeface.BOLD) != 0
                ? FontStyle.FONT_WEIGHT_BOLD
                : FontStyle.FONT_WEIGHT_NORMAL;
        final int italic = (style & Typeface.ITALIC) != 0
                ? FontStyle.FONT_SLANT_ITALIC
                : FontStyle.FONT_SLANT_UPRIGHT;
        FontStyle reqStyle = new FontStyle(bold, italic);
        Font bestFont = family.getFont(0);
        int bestScore = styleDistance(reqStyle, bestFont.getStyle());
        for (int i = 1; i < family.getSize(); ++i) {
            Font candidate = family.getFont(i);
            int score = styleDistance(reqStyle, candidate.getStyle());
            if (score < bestScore) {
                bestFont = candidate;
                bestScore = score;
            }
        }
        return bestFont;
    }

    public static int styleDistance(FontStyle a, FontStyle b) {
        // Integer division puts weights 650 and 700 at distance 0. Asking for bold upright, a
        // 400-weight italic scores 3 + 2 = 5 and a 700-weight italic scores 2, so a slant mismatch
        // costs as much as 200 weight units.
        int weightDistance = Math.abs(a.getWeight() - b.getWeight()) / 100;
        int slantDistance = a.getSlant() == b.getSlant() ? 0 : 2;
        return weightDistance + slantDistance;
    }

    public static FontFamily buildFontFamily(FontFileInfo[] fonts, ContentResolver resolver) {
        FontFamily.Builder familyBuilder = null;

        for (FontFileInfo item : fonts) {
            // A null descriptor skips that entry, and try-with-resources closes each descriptor
            // once its font has been built.
            try (ParcelFileDescriptor fd = resolver.openFileDescriptor(item.uri, "r", null)) {
                if (fd == null) continue;
                Font font = new Font.Builder(fd)
                        .setWeight(item.weight)
                        .setSlant(item.italic
                                ? FontStyle.FONT_SLANT_ITALIC
                                : FontStyle.FONT_SLANT_UPRIGHT)
                        .setTtcIndex(item.ttcIndex)
                        .build();
                // The first loaded font seeds the builder; an empty array or all-failed entries
                // return null.
                if (familyBuilder == null) familyBuilder = new FontFamily.Builder(font);
                else familyBuilder.addFont(font);
            }
            catch (IOException ignored) {}
        }
        return familyBuilder == null ? null : familyBuilder.build();
    }

    @Override
    public Typeface createFromResourcesFontFile(Context context, Resources res, int id, String path, int style) {
        try {
            // The style comes from the font itself, so the style argument is not consulted here.
            Font font = new Font.Builder(res, id).build();
            FontFamily family = new FontFamily.Builder(font).build();
            return new Typeface.CustomFallbackBuilder(family)
                    .setStyle(font.getStyle())
                    .build();
        }
        catch (Exception ignored) {
            return null;
        }
    }

    @Override
    public Typeface createFromInputStream(Context context, InputStream is) {
        // Callers of this factory must use the family-based methods instead; this method and
        // findBestInfo both throw unchecked.
        throw new RuntimeException("Do not use this function in API 29 or later.");
    }

    @Override
    public FontFileInfo findBestInfo(FontFileInfo[] fonts, int style) {
        throw new RuntimeException("Do not use this function in API 29 or later.");
    }

    @Override
    public Typeface createFromFontFamilyFiles(Context context, FontFamilyFiles request, Resources res, int style) {
        try {
            FontFamily.Builder familyBuilder = null;
            for (FontFileEntry entry : request.entries) {
                try {
                    // Unlike the content-resolver path, each entry's variation settings are
                    // applied as well.
                    Font font = new Font.Builder(res, entry.resourceId)
                            .setWeight(entry.weight)
                            .setSlant(entry.italic
                                    ? FontStyle.FONT_SLANT_ITALIC
                                    : FontStyle.FONT_SLANT_UPRIGHT)
                            .setTtcIndex(entry.ttcIndex)
                            .setFontVariationSettings(entry.variationSettings)
                            .build();
                    if (familyBuilder == null) familyBuilder = new FontFamily.Builder(font);
                    else familyBuilder.addFont(font);
                }
                catch (IOException ignored) {}
            }
            // Returns null when no entry could be loaded.
            if (familyBuilder == null) return null;
            FontFamily family = familyBuilder.build();
            return new Typeface.CustomFallbackBuilder(family)
                    .setStyle(findBestFont(family, style).getStyle())
                    .build();
        }
        catch (Exception ignored) {
            return null;
        }
    }

    @Override
    public Typeface createFromFontInfo(Context context,
                         FontFileInfo[] fonts,
                         int style) {
        ContentResolver resolver = context.getContentResolver();
        try {
            FontFamily family = buildFontFamily(fonts, resolver);
            return family == null
                    ? null
                    : new Typeface.CustomFallbackBuilder(family)
                    .setStyle(findBestFont(family, style).getStyle())
                    .build();
        }
        catch (Exception ignored) {
            return null;
        }
    }

    @Override
    public Typeface createFromFontInfoWithFallback(final Context context,
                         final List typefaceArguments,
                         final int style) {
        ContentResolver resolver = context.getContentResolver();
        try {
            // Element 0 is the primary family and must be a FontFileInfo[]. An empty list or a
            // wrong element type throws, and the outer catch turns that into null.
            FontFamily family = buildFontFamily((FontFileInfo[]) typefaceArguments.get(0), resolver);
            if (family == null) return null;
            Typeface.CustomFallbackBuilder familyBuilder
                    = new Typeface.CustomFallbackBuilder(family);
            // Fallbacks are added in list order, and any family that loads no font is left out.
            for (int i = 1; i < typefaceArguments.size(); ++i) {
                FontFamily fallback = buildFontFamily((FontFileInfo[]) typefaceArguments.get(i), resolver);
                if (fallback != null) familyBuilder.addCustomFallback(fallback);
            }
            // The style is chosen from the primary family only.
            return familyBuilder.setStyle(findBestFont(family, style).getStyle()).build();
        }
        catch (Exception ignored) {
            return null;
        }
    }
}
