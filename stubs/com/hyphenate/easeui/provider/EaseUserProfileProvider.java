/* Stand-in for EaseIMKit (Hyphenate chat UI; the SDK needs its Android native library): the app supplies user profiles. */
package com.hyphenate.easeui.provider;

import com.hyphenate.easeui.domain.EaseUser;

public interface EaseUserProfileProvider {
    EaseUser getUser(String username);
}
