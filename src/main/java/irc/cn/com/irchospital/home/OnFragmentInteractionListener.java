package irc.cn.com.irchospital.home;

/**
 * Lets a fragment of the main screen tell its activity something, e.g. MyFragment's "显示消息".
 */
public interface OnFragmentInteractionListener {
    void onFragmentInteraction(String str);
}
