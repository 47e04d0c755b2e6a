/*
 * Keeps a fixed-size history of ECG samples with the newest at index 0, for drawing as a scrolling
 * trace. addPointAsTranslationChangeform copies only the Y value into preallocated points and
 * shifts older values one slot up. addPointAsTranslationChangeform2 stores the caller's object
 * itself. clearData resets the counts but leaves old values in place until new points overwrite
 * them.
 */
package irc.cn.com.irchospital.common.ecg.bean;

import java.util.ArrayList;

/**
 * 原始数据的记录器
 */

public class PointContainer {

    //数据缓存列表
    public ArrayList<ECGPoint> translationPointContainer;
    //缓存列表中的当前大小
    public int currentPointsCount;
    //数据缓存列表容量
    public int maxContainerCapacity;
    //数据缓存列表中的元素个数
    public Integer numberOfTranslationElements = 0;

    public PointContainer(int capacity){
        currentPointsCount = 0;
        this.maxContainerCapacity = capacity;
        this.translationPointContainer = new ArrayList<>(capacity);
        // One point more than capacity is allocated, so the list holds capacity+1 entries.
        for (int i = 0;i < capacity+1;i++){
            ECGPoint point = new ECGPoint();
            point.pointX = 0;
            point.pointY = 0;
            translationPointContainer.add(point);
        }
    }

    public void clearData(){
        this.currentPointsCount = 0;
        this.numberOfTranslationElements = 0;
    }

    public void addPointAsTranslationChangeform(ECGPoint pp){
        Integer index;

        if(this.currentPointsCount < this.maxContainerCapacity){

            this.numberOfTranslationElements = currentPointsCount + 1;

            //容器内的数据进行轮转
            index = this.numberOfTranslationElements-1;
            // Example with capacity 3: holding [b,a], adding c shifts to [c,b,a]; adding d then
            // takes the else branch, giving [d,c,b] and dropping a.
            while(index!= 0){
                translationPointContainer.get(index).pointX = index;
                translationPointContainer.get(index).pointY = translationPointContainer.get(index - 1).pointY;
                index = index-1;
            }

            translationPointContainer.get(0).pointX = 0;
            translationPointContainer.get(0).pointY = pp.pointY;

            ++(currentPointsCount);
        }
        else{
            index = maxContainerCapacity - 1;
            while(index != 0){
                translationPointContainer.get(index).pointY = translationPointContainer.get(index-1).pointY;
                --index;
            }

            translationPointContainer.get(0).pointX = 0;
            translationPointContainer.get(0).pointY = pp.pointY;

            numberOfTranslationElements = this.maxContainerCapacity;
        }
    }

    public void addPointAsTranslationChangeform2(ECGPoint point){
        // Removing one entry and inserting one keeps the list size unchanged, while the count
        // stops growing at capacity.
        translationPointContainer.remove(maxContainerCapacity-1);
        translationPointContainer.add(0,point);
        if(numberOfTranslationElements<maxContainerCapacity){
            numberOfTranslationElements=numberOfTranslationElements+1;
        }else{
            numberOfTranslationElements=maxContainerCapacity;
        }

    }
}
