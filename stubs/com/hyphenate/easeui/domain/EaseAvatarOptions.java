/* Stand-in for EaseIMKit (Hyphenate chat UI; the SDK needs its Android native library): avatar shape (1 = round). */
package com.hyphenate.easeui.domain;

public class EaseAvatarOptions {
    private int avatarShape;

    public void setAvatarShape(int avatarShape) {
        this.avatarShape = avatarShape;
    }

    public int getAvatarShape() {
        return avatarShape;
    }
}
