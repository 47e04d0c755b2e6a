/* Stand-in for the Hyphenate chat SDK (needs its Android native library; its server is not rebuilt): base of message bodies. */
package com.hyphenate.chat;

public abstract class EMMessageBody {
}
