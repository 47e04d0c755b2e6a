/* Stand-in for the Hyphenate chat SDK (needs its Android native library; its server is not rebuilt): SDK options (the app sets none). */
package com.hyphenate.chat;

public class EMOptions {
}
