/* Stand-in for the Hyphenate chat SDK (needs its Android native library; its server is not rebuilt): voice body; with no upload server the remote URL is the local file. */
package com.hyphenate.chat;

public class EMVoiceMessageBody extends EMMessageBody {
    private final String localUrl;
    private final int length;

    public EMVoiceMessageBody(String localUrl, int length) {
        this.localUrl = localUrl;
        this.length = length;
    }

    public String getRemoteUrl() {
        return localUrl;
    }

    public int getLength() {
        return length;
    }
}
