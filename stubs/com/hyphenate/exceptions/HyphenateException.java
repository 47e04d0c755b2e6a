/* Stand-in for the Hyphenate chat SDK (needs its Android native library; its server is not rebuilt): SDK exception. */
package com.hyphenate.exceptions;

public class HyphenateException extends Exception {
    public HyphenateException(String message) {
        super(message);
    }
}
