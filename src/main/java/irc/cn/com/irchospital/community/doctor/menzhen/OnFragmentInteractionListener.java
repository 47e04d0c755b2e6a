package irc.cn.com.irchospital.community.doctor.menzhen;

/**
 * Lets a fragment pass an interaction on to its host activity.
 */
public interface OnFragmentInteractionListener {
    /**
     * The meaning of position and result is set by each caller.
     */
    void onFragmentInteraction(int position, String result);

}
