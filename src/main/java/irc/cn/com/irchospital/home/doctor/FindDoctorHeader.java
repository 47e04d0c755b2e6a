/*
 * Builds the banner header for the find-doctor grid by reusing the encyclopedia header layout,
 * hiding its all-diseases entry and relabeling its section title. The owner places getHeaderView()
 * into its adapter and then feeds banner data through updateData.
 */
package irc.cn.com.irchospital.home.doctor;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.youth.banner.Banner;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.home.common.banner.BannerBean;
import irc.cn.com.irchospital.home.common.banner.BannerImageLoader;
import irc.cn.com.irchospital.home.common.diseaselist.DiseaseListActivity;

import java.util.List;

public class FindDoctorHeader implements View.OnClickListener {
    private Context mContext;
    private View headerView;
    private Banner banner;

    public View getHeaderView() {
        return headerView;
    }

    public FindDoctorHeader(Context context) {
        mContext = context;
        initView();
    }

    private void initView() {
        headerView = LayoutInflater.from(mContext).inflate(R.layout.header_diseases_encyclopedia, null);
        // The all-diseases entry is hidden, and the section title is relabeled, to fit the
        // department grid below it.
        headerView.findViewById(R.id.tv_all_disease).setVisibility(View.GONE);
        ((TextView)headerView.findViewById(R.id.tv_common_disease)).setText("全部科室");
        banner = (Banner) headerView.findViewById(R.id.banner);
    }

    @Override
    public void onClick(View v) {
        // Opens the disease list with type 0 when the all-diseases view is the one clicked.
        if (v.getId() == R.id.tv_all_disease) {
            Intent intent = new Intent(mContext, DiseaseListActivity.class);
            intent.putExtra("type", 0);
            mContext.startActivity(intent);
        }
    }

    public void updateData(List<BannerBean> bannerList) {
        try {
            // Exceptions from the banner library are caught and printed, so a failed update leaves
            // the header without a banner but does not propagate.
            banner.setImageLoader(new BannerImageLoader()).setImages(bannerList).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
