/*
 * Response wrapper for a record list: an error flag and the list of RecordBean entries, with
 * accessors named after the capitalized IsError field.
 */
package irc.cn.com.irchospital.record.longduration.bean;

import java.util.List;

public class RecordRespBean {

    private boolean IsError;
    private List<RecordBean> dataList;

    public boolean isIsError() {
        return IsError;
    }

    public void setIsError(boolean IsError) {
        this.IsError = IsError;
    }

    public List<RecordBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<RecordBean> dataList) {
        this.dataList = dataList;
    }

}
