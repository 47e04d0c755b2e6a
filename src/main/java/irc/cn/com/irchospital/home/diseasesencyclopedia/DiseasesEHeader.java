/*
 * Builds the header shown above the disease grid. The constructor inflates the header layout once,
 * tapping the all-diseases text opens DiseaseListActivity, and updateData loads a list of banner
 * images into the banner widget.
 */
package irc.cn.com.irchospital.home.diseasesencyclopedia;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.youth.banner.Banner;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.home.common.banner.BannerBean;
import irc.cn.com.irchospital.home.common.banner.BannerImageLoader;
import irc.cn.com.irchospital.home.common.diseaselist.DiseaseListActivity;

import java.util.List;

/**
 * 疾病百科的header
 */
public class DiseasesEHeader implements View.OnClickListener {
    private Context mContext;
    private View headerView;
    private Banner banner;

    public View getHeaderView() {
        return headerView;
    }

    public DiseasesEHeader(Context context) {
        this.mContext = context;
        initView();
    }

    private void initView() {
        // The layout is inflated with no parent, so it stays detached until the adapter adds it as
        // a header.
        headerView = LayoutInflater.from(mContext).inflate(R.layout.header_diseases_encyclopedia, null);
        headerView.findViewById(R.id.tv_all_disease).setOnClickListener(this);
        banner = headerView.findViewById(R.id.banner);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_all_disease) {
            Intent i = new Intent(mContext, DiseaseListActivity.class);
            // The list screen is always opened with the extra "type" set to 0.
            i.putExtra("type", 0);
            mContext.startActivity(i);
        }
    }

    public void updateData(List<BannerBean> images) {
        // Any exception from the banner call is printed and swallowed, so a failed banner setup
        // leaves the rest of the screen running.
        try {
            banner.setImageLoader(new BannerImageLoader()).setImages(images).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
