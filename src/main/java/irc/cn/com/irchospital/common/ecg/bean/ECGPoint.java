package irc.cn.com.irchospital.common.ecg.bean;

/**
 * ECG采集数据用实体类
 */

public class ECGPoint {
    //点的x坐标
    public float pointX;
    //点的y坐标
    public float pointY;
    //点位欧诺个数（跟设备相关）
    public int nvs;
}
