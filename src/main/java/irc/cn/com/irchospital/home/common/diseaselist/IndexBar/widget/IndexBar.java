/*
 * Index letters come from letterOf, which maps a first character to a letter or "#", and the sort
 * order comes from rank over ALL. The bar splits its padded height evenly among indexDatas, so
 * drawing and touch handling use the same slot math. Call setNeedRealIndex before setmSourceDatas,
 * because the letter list is rebuilt only there; set the layout manager and hint view before
 * touches matter.
 */
package irc.cn.com.irchospital.home.common.diseaselist.IndexBar.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import irc.cn.com.irchospital.home.common.diseaselist.IndexBar.bean.BaseIndexPinyinBean;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Vertical A-Z index beside a list. setmSourceDatas gives each item its index letter (the pinyin
 * initial of its target), sorts the list by letter and, with setNeedRealIndex(true), shows only
 * the letters present. Touching a letter shows it in the hint view and scrolls the list to it.
 */
public class IndexBar extends View {
    /**
     * Default letters and sort order; "#" is last, at index 26.
     */
    private static final String[] ALL = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    /**
     * The first character of each pinyin initial in Chinese collation order (no I, U, V).
     */
    private static final String BOUNDS = "阿芭擦搭蛾发噶哈击喀垃妈拿哦啪期然撒塌挖昔压匝";
    /**
     * Parallel to BOUNDS: the bound at index i yields the letter at index i.
     */
    private static final String BOUND_LETTERS = "ABCDEFGHJKLMNOPQRSTWXYZ";

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Starts as all 27 entries and is replaced only when setmSourceDatas runs with needRealIndex
     * on.
     */
    private List<String> indexDatas = new ArrayList<>(Arrays.asList(ALL));
    private List<? extends BaseIndexPinyinBean> mSourceDatas;
    private boolean needRealIndex;
    private TextView mPressedShowTextView;
    private LinearLayoutManager mLayoutManager;

    public IndexBar(Context context) {
        this(context, null);
    }

    public IndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#666666"));
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        // Centered alignment makes width / 2 the middle of each drawn letter.
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public IndexBar setmPressedShowTextView(TextView mPressedShowTextView) {
        this.mPressedShowTextView = mPressedShowTextView;
        return this;
    }

    public IndexBar setNeedRealIndex(boolean needRealIndex) {
        this.needRealIndex = needRealIndex;
        return this;
    }

    public IndexBar setmLayoutManager(LinearLayoutManager mLayoutManager) {
        this.mLayoutManager = mLayoutManager;
        return this;
    }

    /**
     * Sorts the given list itself, so the positions scrollTo uses match the adapter only if the
     * adapter shows this same list object.
     */
    public IndexBar setmSourceDatas(List<? extends BaseIndexPinyinBean> mSourceDatas) {
        this.mSourceDatas = mSourceDatas;
        for (BaseIndexPinyinBean bean : mSourceDatas) {
            if (bean.isNeedToPinyin()) {
                bean.setBaseIndexTag(letterOf(bean.getTarget()));
            }
        }
        // Items that keep their own tag stay first, in their order; the rest go by letter, "#" last.
        Collections.sort(mSourceDatas, new Comparator<BaseIndexPinyinBean>() {
            @Override
            public int compare(BaseIndexPinyinBean a, BaseIndexPinyinBean b) {
                // An item with isNeedToPinyin false sorts first; two such items compare equal, and
                // Collections.sort is stable, so they keep their given order.
                if (!a.isNeedToPinyin() || !b.isNeedToPinyin()) {
                    return Boolean.compare(a.isNeedToPinyin(), b.isNeedToPinyin());
                }
                // rank("A") is 0, rank("#") is 26 and any other tag is 27, so unknown tags follow
                // "#".
                return Integer.compare(rank(a.getBaseIndexTag()), rank(b.getBaseIndexTag()));
            }
        });
        if (needRealIndex) {
            indexDatas = new ArrayList<>();
            for (BaseIndexPinyinBean bean : mSourceDatas) {
                String tag = bean.getBaseIndexTag();
                // Letters keep the order of the sorted list, so the bar runs A to Z and then "#";
                // duplicates and pinned items' tags are skipped.
                if (bean.isNeedToPinyin() && !indexDatas.contains(tag)) {
                    indexDatas.add(tag);
                }
            }
        }
        requestLayout();
        return this;
    }

    private static int rank(String tag) {
        int i = Arrays.asList(ALL).indexOf(tag);
        return i < 0 ? ALL.length : i;
    }

    /**
     * Upper-case initial of a Latin first character, the pinyin initial of a Chinese one, else "#".
     */
    static String letterOf(String target) {
        if (target == null || target.isEmpty()) {
            return "#";
        }
        char c = target.charAt(0);
        // ASCII: "apple" gives "A", while "9" or "-" gives "#".
        if (c < 0x80) {
            char u = Character.toUpperCase(c);
            return u >= 'A' && u <= 'Z' ? String.valueOf(u) : "#";
        }
        Collator collator = Collator.getInstance(Locale.CHINA);
        String s = String.valueOf(c);
        // Characters that sort before the first bound get "#".
        if (collator.compare(s, BOUNDS.substring(0, 1)) < 0) {
            return "#";
        }
        // Walks down from the last bound to the first one not after the character, e.g. a
        // character sorting between the second and third bounds stops at index 1 and returns "B";
        // index 0 needs no check since the first bound was tested above.
        int i = BOUNDS.length() - 1;
        while (i > 0 && collator.compare(s, BOUNDS.substring(i, i + 1)) < 0) {
            i--;
        }
        return String.valueOf(BOUND_LETTERS.charAt(i));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (indexDatas.isEmpty()) {
            return;
        }
        // E.g. 540 px of height inside the padding and 27 letters give 20 px per slot.
        float itemHeight = (float) (getHeight() - getPaddingTop() - getPaddingBottom()) / indexDatas.size();
        Paint.FontMetrics fm = paint.getFontMetrics();
        for (int i = 0; i < indexDatas.size(); i++) {
            // fm.top is negative and fm.bottom positive, so this puts the glyphs' vertical middle
            // at the slot's middle.
            float baseline = getPaddingTop() + itemHeight * i + (itemHeight - fm.bottom - fm.top) / 2;
            canvas.drawText(indexDatas.get(i), getWidth() / 2f, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (indexDatas.isEmpty()) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                float itemHeight = (float) (getHeight() - getPaddingTop() - getPaddingBottom()) / indexDatas.size();
                // Same slot math as onDraw: with 20 px slots and no top padding, y = 45 gives
                // index 2, "C" in the full list; the clamp keeps drags above or below the bar on
                // the first or last letter.
                int index = (int) ((event.getY() - getPaddingTop()) / itemHeight);
                index = Math.max(0, Math.min(indexDatas.size() - 1, index));
                String tag = indexDatas.get(index);
                if (mPressedShowTextView != null) {
                    mPressedShowTextView.setVisibility(VISIBLE);
                    mPressedShowTextView.setText(tag);
                }
                scrollTo(tag);
                return true;
            // Up, cancel and any other action hide the hint; returning true keeps the gesture's
            // later events coming here.
            default:
                if (mPressedShowTextView != null) {
                    mPressedShowTextView.setVisibility(GONE);
                }
                return true;
        }
    }

    private void scrollTo(String tag) {
        // Without a layout manager or data, a touch only updates the hint.
        if (mLayoutManager == null || mSourceDatas == null) {
            return;
        }
        for (int i = 0; i < mSourceDatas.size(); i++) {
            BaseIndexPinyinBean bean = mSourceDatas.get(i);
            if (bean.isNeedToPinyin() && tag.equals(bean.getBaseIndexTag())) {
                // Puts the first item with that letter at the top of the list; a letter with no
                // item, possible only with the full list, does nothing.
                mLayoutManager.scrollToPositionWithOffset(i, 0);
                return;
            }
        }
    }
}
