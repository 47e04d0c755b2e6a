/*
 * Lets a list item supply a grouping index letter and a sticky-header flag.
 */
package irc.cn.com.irchospital.home.common.diseaselist.suspension;

public interface ISuspensionInterface {

    //获取索引字母，也是用来做分组的
    String getSuspensionTag();

    //是否显示悬停的分组标题
    boolean isShowSuspension();

}
