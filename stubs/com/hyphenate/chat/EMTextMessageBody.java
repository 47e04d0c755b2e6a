/* Stand-in for the Hyphenate chat SDK (needs its Android native library; its server is not rebuilt): text body. */
package com.hyphenate.chat;

public class EMTextMessageBody extends EMMessageBody {
    private final String message;

    public EMTextMessageBody(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
