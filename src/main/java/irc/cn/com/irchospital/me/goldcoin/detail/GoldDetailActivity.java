/*
 * Shows the user's gold coin history in a list. initView creates a list adapter over an empty
 * list. initData requests the history, parses the response into a list of entries and hands it to
 * that adapter, so the adapter must exist before the response arrives. A progress dialog covers
 * the request and is dismissed on both success and error, and errors are shown as a short toast.
 */
package irc.cn.com.irchospital.me.goldcoin.detail;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.common.activity.BaseActivity;
import irc.cn.com.irchospital.common.utils.ToastUtil;
import irc.cn.com.irchospital.common.utils.net.APIHelper;
import irc.cn.com.irchospital.common.utils.net.BaseResp;
import irc.cn.com.irchospital.common.utils.net.BaseRespCallback;
import irc.cn.com.irchospital.common.utils.net.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Gold coin history: one row per change, with what it was for, the amount and the time.
 */
public class GoldDetailActivity extends BaseActivity {
    /**
     * Set in initView and filled from the network callback in initData.
     */
    private BaseQuickAdapter<GoldDetailBean, BaseViewHolder> mAdapter;

    @Override
    protected void setContentLayout() {
        super.setContentLayout();
        setContentView(R.layout.activity_gold_detail);
        initToolBar("金币明细");
    }

    @Override
    protected void initView() {
        super.initView();
        RecyclerView rvGoldDetail = findViewById(R.id.rv_gold_detail);
        rvGoldDetail.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new BaseQuickAdapter<GoldDetailBean, BaseViewHolder>(R.layout.item_gold_detail, new ArrayList<GoldDetailBean>()) {
            @Override
            protected void convert(BaseViewHolder helper, GoldDetailBean item) {
                helper.setText(R.id.tv_title, item.getTitle());
                helper.setText(R.id.tv_num, item.getNum());
                helper.setText(R.id.tv_time, item.getCreateTime());
            }
        };
        rvGoldDetail.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        super.initData();
        showProgressDialog("正在获取数据，请稍等...");
        NetworkUtils.getInstance().get(APIHelper.URL_GET_GOLD_DETAIL, null, new BaseRespCallback() {
            @Override
            public void onSuccess(String response) {
                dismissProgressDialog();
                // The TypeToken keeps the generic list type at runtime, so Gson builds
                // GoldDetailBean objects instead of maps.
                BaseResp<List<GoldDetailBean>> resp = new Gson().fromJson(response, new TypeToken<BaseResp<List<GoldDetailBean>>>() {
                }.getType());
                mAdapter.setNewData(resp.getData());
            }

            @Override
            public void onError(String error) {
                dismissProgressDialog();
                ToastUtil.showShort(getApplicationContext(), error);
            }
        });
    }

    /**
     * One history entry. The amount is kept as a string as received, so it is shown without number
     * formatting.
     */
    public static class GoldDetailBean {
        private String title;
        private String num;
        private String createTime;

        public String getTitle() {
            return title;
        }

        public String getNum() {
            return num;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
