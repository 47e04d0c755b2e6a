/*
 * Pairs one community content item with its list of comments. Neither field has a setter, so only
 * writes made directly to the fields fill them.
 */
package irc.cn.com.irchospital.community.detail;

import irc.cn.com.irchospital.community.detail.comment.CommentBean;
import java.util.List;

public class CommunityDetailBean {

    private ContentBean content;
    private List<CommentBean> comment;

    public ContentBean getContent() {
        return content;
    }

    public List<CommentBean> getComment() {
        return comment;
    }
}
