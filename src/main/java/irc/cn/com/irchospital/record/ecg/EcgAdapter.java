/*
 * Supplies RecyclerView items for an ECG strip, with each item showing a fixed number of samples
 * read from the ".data" file. Each bind reads that item's slice plus some lead-in samples, decodes
 * them as little-endian 16-bit values, runs them through the native low-pass filter in order and
 * scales them into points. When drawDisease is set, the markers from DButils that fall near the
 * item are also passed to the curve view.
 */
package irc.cn.com.irchospital.record.ecg;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.common.ecg.bean.ECGPoint;
import irc.cn.com.irchospital.common.ecg.view.HistoryCurveView;
import irc.cn.com.irchospital.common.utils.DButils;
import irc.cn.com.irchospital.common.utils.DensityUtils;
import irc.cn.com.irchospital.record.ecg.model.RLocBean;
import irc.com.cn.algorithm.CppLinker;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

public class EcgAdapter extends RecyclerView.Adapter {
    private int count = 0;
    private Context context;
    private LayoutInflater inflater;
    private int pointLenght = 0; // 每一项长度
    /**
     * Samples in the final item. This equals pointLenght when the total divides evenly.
     */
    private int lastItemLenght = 0;
    private int itemLength = 0;
    private int pointSize = 0;
    private float ratio = 1.0f;
    private boolean drawDisease = true;
    private String filePath;

    public EcgAdapter(Context context, float ratio) {
        this.context = context;
        this.ratio = ratio;
        inflater = LayoutInflater.from(context);
    }

    public void setDrawDisease(boolean drawDisease) {
        this.drawDisease = drawDisease;
    }

    /**
     * Requires setItemLength to be called first, since pointLenght is the divisor. Example: 2000
     * samples at 720 per item give 3 items, with 560 in the last. 1440 samples give 2 items, with
     * the last one full.
     */
    public void setPointSize(int pointSize) {
        this.pointSize = pointSize;
        lastItemLenght = pointSize % pointLenght;
        count = (int) (pointSize / pointLenght);
        if (lastItemLenght != 0)
            ++count;
        else
            lastItemLenght = pointLenght;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setItemLength(int itemLength) {
        this.itemLength = itemLength;
        // Samples per item, which is the item width in pixels divided by pixels per sample.
        pointLenght = (int) (itemLength / ratio);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_ecg, null);
        final EcgHolder ecgHolder = new EcgHolder(itemView);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ecgHolder.ecg.getLayoutParams();
        // Sets the width for a full item. onBindViewHolder resets it on each bind.
        layoutParams.width = (int) (pointLenght * ratio);
        ecgHolder.ecg.setLayoutParams(layoutParams);
        return ecgHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        EcgHolder ecgHolder = (EcgHolder) viewHolder;
        ecgHolder.ecg.setRation(ratio);
        // Holders are recycled between the last item and full items, so the width is set on every
        // bind.
        if (position == count - 1) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ecgHolder.ecg.getLayoutParams();
            layoutParams.width = (int) ((lastItemLenght) * ratio);
            ecgHolder.ecg.setLayoutParams(layoutParams);
        } else {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ecgHolder.ecg.getLayoutParams();
            layoutParams.width = (int) ((pointLenght) * ratio);
            ecgHolder.ecg.setLayoutParams(layoutParams);
        }
        List<ECGPoint> points = getPoints(position);
        if (drawDisease) {
            // Asks for markers in a window 30 samples wider on each side than the item.
            List<RLocBean> rLocBeans = DButils.getRlocs(position, position * pointLenght - 30, position * pointLenght + pointLenght + 30, filePath);
            ecgHolder.ecg.setrLocs(rLocBeans);
        }
        ecgHolder.ecg.setItemLenght(pointLenght);
        ecgHolder.ecg.fireDrawingWithPoints(points, points.size());
        ecgHolder.ecg.invalidate();
    }

    @Override
    public int getItemCount() {
        return count;
    }

    public List<ECGPoint> getPoints(int position) {
        // Full items read one extra sample so that the curve joins the next item. The last item
        // reads exactly its own samples.
        int index = pointLenght;
        int netFit = 30; // 新增滤波差异点
        if (position == count - 1) {
            index = lastItemLenght;
        } else {
            index += 1; // 新增加上一个点，方便画曲线
        }
        // Item 0 has no samples before it, so it skips the lead-in and resets the filter instead.
        if (position == 0) {
            netFit = 0;
            CppLinker.initFilterFu();
        }
        int[] height = new int[index+netFit];
        RandomAccessFile raf = null;
        try {
            raf = new RandomAccessFile(filePath + ".data", "r");
            // Seeks to the byte offset of the item start minus the lead-in. Example: item 2 with
            // 720 per item seeks to (1440-30)*2 = 2820 bytes and reads 751 samples.
            raf.seek(position * pointLenght * 2 - netFit * 2);
            byte[] buf = new byte[height.length * 2];
            raf.read(buf);
            height = getProcessedData(buf);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (raf != null) {
                try {
                    raf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        List<ECGPoint> datas = new ArrayList<>();
        int []filtereHeight = new int[height.length];
        for (int i = 0; i < height.length; i++) {
            // Filters the samples in order, including the lead-in, so the filter has settled by
            // the time the item's first sample is reached.
            filtereHeight[i]=(int) CppLinker.filterLp(height[i]);
        }
        // Drops the lead-in outputs. pointX is the array index, so for items after the first it
        // starts at 30.
        for (int i = netFit; i < filtereHeight.length; i++) {
            ECGPoint ecgPoint = new ECGPoint();
            ecgPoint.pointX = i;
            // Divides the filtered value by 1000 and scales it by 31 dp in pixels.
            ecgPoint.pointY = (float) (filtereHeight[i] / 1000.0) * DensityUtils.dp2px(context, 31);
            datas.add(ecgPoint);
        }
        return datas;
    }

    public int[] getProcessedData(byte[] buf) {
        int[] data = new int[buf.length / 2];
        for (int i = 0; i < buf.length / 2; i++) {
            // Combines the two bytes as little-endian signed 16-bit: the signed high byte keeps
            // the sign, and the masked low byte adds the rest. Example: bytes 0x34, 0x12 give
            // 4660, and 0xFF, 0xFF give -1.
            data[i] = ((buf[i * 2 + 1]) << 8) | (0x0000ff & buf[i * 2]);
            // Values of exactly 32765 are replaced with 0 before filtering.
            if (data[i] == 32765)
                data[i] = 0;
        }
        return data;
    }

    private class EcgHolder extends RecyclerView.ViewHolder {
        private HistoryCurveView ecg;

        public EcgHolder(View itemView) {
            super(itemView);
            ecg = (HistoryCurveView) itemView.findViewById(R.id.ecg_history);
        }
    }
}
