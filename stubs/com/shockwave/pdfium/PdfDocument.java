/* Stand-in for pdfium-android (see PdfiumCore): an opened document. */
package com.shockwave.pdfium;

public class PdfDocument {
    final int pageCount;

    PdfDocument(int pageCount) {
        this.pageCount = pageCount;
    }

    public static class Meta {
    }

    public static class Link {
        /**
         * Both getters give null, unlike the library.
         */
        public Integer getDestPageIdx() {
            return null;
        }

        public String getUri() {
            return null;
        }
    }
}
