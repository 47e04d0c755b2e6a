package irc.cn.com.irchospital.home.common.diseaselist.IndexBar.helper;

import irc.cn.com.irchospital.home.common.diseaselist.IndexBar.bean.BaseIndexPinyinBean;

import java.util.List;

/**
 * Description:IndexBar数据处理
 */
public interface IIndexBarDataHelper {

    /**
     * 汉字转换成拼音-排序用
     *
     * @param list 数据源
     * @return IndexBar数据源
     */
    IIndexBarDataHelper convert(List<? extends BaseIndexPinyinBean> list);

    /**
     * 给对象填充拼音索引字段
     * @param list 数据源
     * @return 填充完拼音索引字段的数据源
     */
    IIndexBarDataHelper fillInexTag(List<? extends BaseIndexPinyinBean> list);

    /**
     * 按数据源生成排序后的索引数据
     *
     * @param sourceDatas 数据源
     * @param indexDatas      索引数据源
     * @return IndexBar数据源
     */
    IIndexBarDataHelper getSortedIndexDatas(List<? extends BaseIndexPinyinBean> sourceDatas, List<String> indexDatas);

    /**
     * 数据排序
     *
     * @param sourceDatas 数据源
     * @return IndexBar数据源
     */
    IIndexBarDataHelper sortSourceDatas(List<? extends BaseIndexPinyinBean> sourceDatas);

}
