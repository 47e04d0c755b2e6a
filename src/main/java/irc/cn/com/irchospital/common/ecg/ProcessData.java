/*
 * Converts raw Bluetooth packets into values for listeners, and constructing an instance registers
 * it with the BTHelper singleton for heart and triaxial data. Heart packets go through
 * getFloatData. It scales six signed 24-bit channels into the shared dataIn array, then hands that
 * array, a sequence-gap flag and the raw bytes to the EcgData listener if one is set. Triaxial
 * bytes are widened one per char and passed with the current time to CppLinker.motionState, whose
 * first six results are logged.
 */
package irc.cn.com.irchospital.common.ecg;

import android.util.Log;

import irc.cn.com.irchospital.common.bluetooth.BTHelper;
import irc.cn.com.irchospital.common.bluetooth.callback.BTHeartDataCallBack;
import irc.cn.com.irchospital.common.bluetooth.callback.BTTriaxialDataCallBack;
import irc.com.cn.algorithm.CppLinker;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;

/**
 * 处理原始数据的工具类
 */

public class ProcessData implements BTHeartDataCallBack,BTTriaxialDataCallBack {

    /**
     * The same array is passed to the listener for every heart packet and is overwritten by the
     * next one, so a listener that keeps values must copy them.
     */
    private float[] dataIn = new float[6];
    /**
     * Sequence number expected in byte 1 of the next heart packet, -1 before the first one; it
     * runs 1 to 125, then wraps back to 1.
     */
    private int index = -1;
    private EcgData ecgData;
    private MotionState motionState;
    private int []result=new int[8];


    public ProcessData(){
        BTHelper.getInstance().setBtHeartDataCallBack(this);
        BTHelper.getInstance().setbTTriaxialDataCallBack(this);
    }


    public double byteToFloat(byte[] data){
        // Example: bytes 80 00 00 give -8388608 after the sign fix below, hence -1210.0, so
        // results lie in [-1210, 1210).
        int i = byte3ToInt(data, 0) & 0xFFFFFF;
        if (data[0]<0) {
            i = (int) (i - 0X1000000);
        }
        return (double)i*2420/0x1000000;
    }

    private byte[] subByte(byte[] b,int off,int length){
        byte[] b1 = new byte[length];
        int i = -1;
        for(int k=off;k<off+length;k++){
            i++;
            b1[i]=b[k];
        }
        return b1;
    }

    public void getFloatData(byte[] eketData){
        boolean newPacket=false;
        for (int i=0;i<6;i++){
            //每通道3个byte
            byte[] bytes = subByte(eketData, i*3+2, 3);
            // Channel i uses bytes 2+3i to 4+3i, so a packet needs at least 20 bytes; a raw value
            // of 1 gives about 0.144 after the factor of 1000.
            dataIn[i]=(float) (byte3ToInt(bytes,0)*2420.0/ 0x1000000)*1000;

        }
        // Flags a packet whose byte 1 is not the successor of the previous one and resyncs the
        // counter to it; e.g. expecting 6 and receiving 9 sets newPacket and expects 10 next.
        if(index!=eketData[1]){
            index=eketData[1];
            if(index!=-1){
                newPacket=true;
            }
        }
        if(ecgData!=null){
            ecgData.ecgData(dataIn,newPacket,eketData);
        }
        index++;
        if(index==126){
            index=1;
        }
    }

    public int  byte3ToInt(byte[] b, int off){
        // b[off] is a signed byte, so shifting it sign-extends the result: FF FF FF yields -1.
        int a=(b[off] << 16) | ((b[off+1] & 0x00ff)<<8) |  (b[off+2] & 0x000000ff);
        return a;
    }

    public void processTriaxial(byte[] bytes){
        int []stateResult=new int[8];
        char []mData=getChars(bytes);
        CppLinker.motionState(System.currentTimeMillis(),mData,stateResult);
        Log.e("result",stateResult[0]+"----"+stateResult[1]+"----"+stateResult[2]+"-----"+stateResult[3]+"-----"+stateResult[4]+"----"+stateResult[5]);
    }

    public MotionState getMotionState() {
        return motionState;
    }

    public void setMotionState(MotionState motionState) {
        this.motionState = motionState;
    }

    public EcgData getEcgData() {
        return ecgData;
    }

    public void setEcgData(EcgData ecgData) {
        this.ecgData = ecgData;
    }

    //解析出来的手机ECG数据
    public interface EcgData{

        void ecgData(float [] dataIn,boolean newPacket,byte[]orignData);
    }

    //解析出来的运动量数据
    public interface MotionState{

        void motionState(int motionstate, int dropstate, int contactstatus);
    }

    @Override
    public void btHeartData(byte[] eketData) {
        getFloatData(eketData);
    }

    @Override
    public void triaxialData(byte[] mData) {
        processTriaxial(mData);
    }


    /**
     * ISO-8859-1 maps each byte to exactly one char; only the decoded chars are returned.
     */
    private char[] getChars(byte[] bytes) {
        Charset cs = Charset.forName ("ISO-8859-1");
        ByteBuffer bb = ByteBuffer.allocate (bytes.length);
        bb.put (bytes);
        // Without flip the buffer has no remaining bytes, and decode would return no chars.
        bb.flip ();
        CharBuffer cb = cs.decode (bb);

        char[] chars = new char[cb.remaining()];
        cb.get(chars);
        return chars;
    }
}
