/*
 * Reuses all of ContentDetailFragment's behaviour without adding any of its own.
 */
package irc.cn.com.irchospital.home.video.detail;

public class VideoContentDetailFragment extends ContentDetailFragment {
}
