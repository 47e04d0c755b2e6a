/* Stand-in for Android-PickerView (com.bigkoo.pickerview, not served): the setters both builders share.
   Text sizes other than the buttons', the title and outer text colours, the centre label and the
   dialog/panel choice are look only and not drawn by this stand-in. */
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.configure.PickerOptions;

public abstract class PickerBuilder<B extends PickerBuilder<B>> {
    protected final Context context;
    protected final PickerOptions options = new PickerOptions();

    PickerBuilder(Context context) {
        this.context = context;
    }

    @SuppressWarnings("unchecked")
    B self() {
        return (B) this;
    }

    public B setSubmitText(String text) {
        options.textConfirm = text;
        return self();
    }

    public B setCancelText(String text) {
        options.textCancel = text;
        return self();
    }

    public B setSubmitColor(int color) {
        options.colorConfirm = color;
        return self();
    }

    public B setCancelColor(int color) {
        options.colorCancel = color;
        return self();
    }

    public B setSubCalSize(int sp) {
        options.textSizeSubmitCancel = sp;
        return self();
    }

    public B setTitleBgColor(int color) {
        options.bgColorTitle = color;
        return self();
    }

    public B setBgColor(int color) {
        options.bgColorWheel = color;
        return self();
    }

    public B setTextColorCenter(int color) {
        options.textColorCenter = color;
        return self();
    }

    public B setOutSideCancelable(boolean cancelable) {
        options.cancelable = cancelable;
        return self();
    }

    public B setContentTextSize(int sp) {
        return self();
    }

    public B setTitleColor(int color) {
        return self();
    }

    public B setTextColorOut(int color) {
        return self();
    }

    public B isCenterLabel(boolean centerLabel) {
        return self();
    }

    public B isDialog(boolean dialog) {
        return self();
    }
}
