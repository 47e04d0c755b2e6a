/* Stand-in for EaseIMKit (Hyphenate chat UI; the SDK needs its Android native library): which buttons the input row shows (the stand-in row has no emoji or voice buttons). */
package com.hyphenate.easeui.modules.chat;

public enum EaseInputMenuStyle { All, DISABLE_EMOJICON }
