package irc.cn.com.irchospital.me;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;


import java.util.ArrayList;
import java.util.List;

import irc.cn.com.irchospital.AppTest;
import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.me.msg.other.OtherMsgActivity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the Me-tab tests. */
public abstract class MeBaseTest extends AppTest {

    protected static void tap(View v) throws Exception {
        v.performClick();
        settle(100);
    }

    /** The row view at an adapter position, with the list laid out tall enough to hold every row. */
    protected static View row(RecyclerView rv, int pos) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(30000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 30000);
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(pos);
        assertNotNull("no row " + pos, holder);
        return holder.itemView;
    }

    /** The list of the index-th tab fragment of the given class. */
    protected static RecyclerView tab(FragmentActivity a, Class<?> cls, int index, int listId) {
        List<Fragment> tabs = new ArrayList<>();
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                tabs.add(f);
            }
        }
        return tabs.get(index).getView().findViewById(listId);
    }

    /** The items a list holds (without its load-more row). */
    protected static int items(RecyclerView rv) {
        return ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size();
    }

    /** Taps the newest of the order messages (交易物流) once there are n and it shows the text; returns the url it opens. */
    protected static String newestOrderMessage(int n, String text) throws Exception {
        OtherMsgActivity messages = start(OtherMsgActivity.class);
        RecyclerView list = messages.findViewById(R.id.rv_msg);
        waitFor(() -> items(list) == n);
        assertTrue(texts(row(list, 0)).contains(text));
        tap(row(list, 0));
        waitFor(() -> shadowOf(messages).peekNextStartedActivity() != null);
        return shadowOf(messages).getNextStartedActivity().getStringExtra("url");
    }

    /** Picks the option at index in the open picker and confirms (the second text of its bar). */
    protected static void pick(int index) throws Exception {
        List<View> found = views(latestDialog().getWindow().getDecorView(), new ArrayList<>());
        int texts = 0;
        for (View v : found) {
            if (v instanceof NumberPicker) {
                ((NumberPicker) v).setValue(index);
                break;
            }
        }
        for (View v : found) {
            if (v instanceof TextView && !(v.getParent() instanceof NumberPicker) && ++texts == 2) {
                tap(v);
                break;
            }
        }
    }

    /** Clicks the button showing the text. */
    protected static void press(Activity a, String text) throws Exception {
        for (View v : views(a.getWindow().getDecorView(), new ArrayList<>())) {
            if (v instanceof Button && text.equals(((Button) v).getText().toString())) {
                tap(v);
                return;
            }
        }
        throw new AssertionError("no button " + text);
    }

    private static List<View> views(View v, List<View> out) {
        out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                views(((ViewGroup) v).getChildAt(i), out);
            }
        }
        return out;
    }
}
