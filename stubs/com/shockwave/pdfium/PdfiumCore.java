/* Stand-in for pdfium-android (com.shockwave.pdfium; its PDF renderer is an Android-native library): the
   document's pages are counted from the file's page objects and drawn as blank A4 sheets. */
package com.shockwave.pdfium;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.ParcelFileDescriptor;

import com.shockwave.pdfium.util.Size;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PdfiumCore {
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?!s)");

    public PdfiumCore(Context context) {
    }

    public PdfDocument newDocument(ParcelFileDescriptor fd, String password) throws IOException {
        try (InputStream in = new FileInputStream(fd.getFileDescriptor())) {
            byte[] buf = new byte[8192];
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return newDocument(out.toByteArray(), password);
        }
    }

    /**
     * The password is ignored, whereas pdfium throws PdfPasswordException for a locked file.
     */
    public PdfDocument newDocument(byte[] data, String password) throws IOException {
        String text = new String(data, StandardCharsets.ISO_8859_1);
        if (!text.startsWith("%PDF")) {
            throw new IOException("file not in PDF format or corrupted");
        }
        Matcher m = PAGE.matcher(text);
        int pages = 0;
        while (m.find()) {
            pages++;
        }
        // A file whose page objects sit in compressed streams counts as 1 page, whereas pdfium
        // reads the page tree.
        return new PdfDocument(Math.max(1, pages));
    }

    public int getPageCount(PdfDocument doc) {
        return doc.pageCount;
    }

    public Size getPageSize(PdfDocument doc, int index) {
        return new Size(595, 842);
    }

    public long openPage(PdfDocument doc, int index) {
        return index;
    }

    public void renderPageBitmap(PdfDocument doc, Bitmap bitmap, int page, int startX, int startY, int width, int height,
                                 boolean annotations) {
        bitmap.eraseColor(Color.WHITE);
    }

    public void closeDocument(PdfDocument doc) {
    }

    public PdfDocument.Meta getDocumentMeta(PdfDocument doc) {
        return new PdfDocument.Meta();
    }

    public List<Object> getTableOfContents(PdfDocument doc) {
        return new ArrayList<>();
    }

    public List<PdfDocument.Link> getPageLinks(PdfDocument doc, int page) {
        return new ArrayList<>();
    }

    /**
     * Gives the rect back unmapped, unlike pdfium.
     */
    public RectF mapRectToDevice(PdfDocument doc, int page, int startX, int startY, int sizeX, int sizeY, int rotate, RectF rect) {
        return new RectF(rect);
    }
}
