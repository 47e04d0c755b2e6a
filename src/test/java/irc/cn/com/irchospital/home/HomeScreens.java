package irc.cn.com.irchospital.home;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;


import irc.cn.com.irchospital.AppTest;

/** Base of the home tests: find a list row by its text, tap it, find a fragment, read the last toast. */
abstract class HomeScreens extends AppTest {

    /** The first row (of any RecyclerView under v) whose texts contain the text, or null. */
    static View row(View v, String text) {
        if (v.getVisibility() != View.VISIBLE || !(v instanceof ViewGroup)) return null;
        ViewGroup g = (ViewGroup) v;
        for (int i = 0; i < g.getChildCount(); i++) {
            View c = g.getChildAt(i);
            if (v instanceof RecyclerView && texts(c).contains(text)) return c;
            View r = row(c, text);
            if (r != null) return r;
        }
        return null;
    }

    static View waitRow(View root, String text) throws Exception {
        View[] found = new View[1];
        waitFor(() -> (found[0] = row(root, text)) != null);
        return found[0];
    }

    static void tapRow(View root, String text) throws Exception {
        waitRow(root, text).performClick();
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T fragment(FragmentActivity a, Class<T> cls) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) return (T) f;
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }
}
