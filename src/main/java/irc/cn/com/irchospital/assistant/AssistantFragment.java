/*
 * Shows the signed-in user's warning records as a list, with a horizontal row of six shortcuts
 * above it. Records are DABean rows in Realm filtered by user id and sorted by start time, newest
 * first, copied into ItemBean objects that back the list adapter. When the host activity is
 * created the fragment requests the server list, upserts it into Realm and rebuilds the list
 * through updateUI, while pull-to-refresh rebuilds from Realm alone. Tapping inside a record opens
 * a self-test page, and a result asking for the record screen is passed to the host through
 * OnFragmentInteractionListener, which the host must implement.
 */
package irc.cn.com.irchospital.assistant;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;

import io.realm.Realm;
import io.realm.Sort;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.assistant.toptoolbar.TopToolBarAdapter;
import irc.cn.com.irchospital.assistant.toptoolbar.TopToolbarBean;
import irc.cn.com.irchospital.common.fragment.BaseFragment;
import irc.cn.com.irchospital.common.h5.BaseWebViewActivity;
import irc.cn.com.irchospital.common.utils.DensityUtils;
import irc.cn.com.irchospital.common.utils.ToastUtil;
import irc.cn.com.irchospital.common.utils.net.APIHelper;
import irc.cn.com.irchospital.common.utils.net.BaseRespCallback;
import irc.cn.com.irchospital.common.utils.net.NetworkUtils;
import irc.cn.com.irchospital.doctor.DoctorActivity;
import irc.cn.com.irchospital.doctor.OfficialAccountsActivity;
import irc.cn.com.irchospital.healthDetection.bean.DABean;
import irc.cn.com.irchospital.me.help.HelpCenterActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activities that contain this fragment must implement the
 * {@link AssistantFragment.OnFragmentInteractionListener} interface
 * to handle interaction events.
 */
public class AssistantFragment extends BaseFragment implements BaseQuickAdapter.OnItemLongClickListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {

    /**
     * Set in onAttach and cleared in onDetach, so it is non-null only while the fragment is
     * attached.
     */
    private OnFragmentInteractionListener mListener;
    /**
     * Created in onCreateView and released in onDestroyView; the bound view fields below are
     * unusable after that.
     */
    Unbinder unbinder;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_top_toolbar)
    RecyclerView rvTopToolbar;
    @BindView(R.id.rv_assitant)
    RecyclerView rvAssitant;
    @BindView(R.id.srl_assitant)
    SwipeRefreshLayout srlAssitant;

    /**
     * Built in onActivityCreated; updateUI and deleteDialog depend on it existing.
     */
    private AssitantAdapter adapter;

    /**
     * The adapter's backing list: it is changed in place and never replaced, so the adapter sees
     * each change once notified.
     */
    private List<ItemBean> items;

    public AssistantFragment() {
        // Required empty public constructor
    }

    public static AssistantFragment newInstance() {
        return new AssistantFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_assistant, container, false);
        unbinder = ButterKnife.bind(this, view);
        toolbar.setTitle("");
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Called before items and adapter are created below; its success handler calls updateUI,
        // which uses both.
        getWarmingList();

        srlAssitant.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh only re-reads Realm and never contacts the server; updateUI also
                // stops the spinner.
                updateUI();
            }
        });

        rvAssitant.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvAssitant.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int i = parent.getChildAdapterPosition(view);
                // Every record row gets a 30 dp top gap, including the first.
                outRect.set(0, DensityUtils.dp2px(getActivity(), 30), 0, 0);
            }
        });
        // Inflated without a parent and shown by the adapter whenever items is empty; its button
        // opens the official accounts screen.
        emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.empty_assistant_no_data, null);
        initTopToolbar();
        btnConsultDoctor = emptyView.findViewById(R.id.btn_consult_doctor);
        btnConsultDoctor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), OfficialAccountsActivity.class);
                startActivity(intent);
            }
        });
        //数据
        items = new ArrayList<>();
        // Each Realm row is copied into a plain ItemBean before the Realm is closed, because
        // managed objects can't be read after close; updateUI repeats the same copy.
        Realm realm = Realm.getDefaultInstance();
        List<DABean> aBeans = realm.where(DABean.class).equalTo("uid",getUserId()).sort("startTime", Sort.DESCENDING).findAll();
        for (int i = 0; i < aBeans.size(); i++) {
            ItemBean itemBean = new ItemBean();
            itemBean.setDiseaseType(aBeans.get(i).getDiseaseInfo());
            itemBean.setStartTime(aBeans.get(i).getStartTime());
            items.add(itemBean);
        }
        realm.close();
        adapter = new AssitantAdapter(R.layout.item_assistant, items);
        rvAssitant.setAdapter(adapter);
        adapter.setEmptyView(emptyView);
        adapter.setOnItemLongClickListener(this);
        adapter.setOnItemChildClickListener(this);
    }

    private Button btnConsultDoctor;
    private View emptyView;

    private void initTopToolbar() {
        rvTopToolbar.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        rvTopToolbar.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int position = parent.getChildAdapterPosition(view);
                // Spacing for the six shortcuts: item 0 gets 12 dp on the left, items 1 to 4 get
                // 20 dp, and item 5, the last, gets 20 dp left plus 12 dp right, so the row ends
                // with the same margin it starts with.
                if (position == 0)
                    outRect.set(DensityUtils.dp2px(getActivity(), 12), 0, 0, 0);
                else if (position == 5)
                    outRect.set(DensityUtils.dp2px(getActivity(), 20), 0, DensityUtils.dp2px(getActivity(), 12), 0);
                else
                    outRect.set(DensityUtils.dp2px(getActivity(), 20), 0, 0, 0);
            }
        });
        List<TopToolbarBean> topToolbarBeans = new ArrayList<>();
        // titles and icons are parallel arrays of equal length, and each index is the position
        // handled in onItemClick, so reordering one means reordering the other and the switch.
        String[] titles = {"综合分析", "咨询医生", "佩戴指南", "我的咨询", "帮助中心", "注意事项"};
        int[] icons = {R.mipmap.assistant_icon_synthesize, R.mipmap.assistant_icon_consult, R.mipmap.assistant_icon_guide, R.mipmap.assistant_icon_my_advice, R.mipmap.assistant_icon_help, R.mipmap.assistant_icon_notice};
        for (int i = 0; i < titles.length; i++) {
            TopToolbarBean topToolbarBean = new TopToolbarBean();
            topToolbarBean.setIcon(icons[i]);
            topToolbarBean.setTitle(titles[i]);
            topToolbarBeans.add(topToolbarBean);
        }
        TopToolBarAdapter topToolBarAdapter = new TopToolBarAdapter(R.layout.item_assitant_top_toolbar, topToolbarBeans);
        // The fragment itself handles these taps; onItemClick tells this adapter apart by its
        // type.
        topToolBarAdapter.setOnItemClickListener(this);
        rvTopToolbar.setAdapter(topToolBarAdapter);
    }

    /**
     * Forwards the text to the host; does nothing once detached.
     */
    public void onButtonPressed(String text) {
        if (mListener != null) {
            mListener.onFragmentInteraction(text);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the listener fails at attach time with a
        // RuntimeException.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound view fields, which is why the network callback checks
        // getView() before touching them.
        unbinder.unbind();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(getActivity(), SelfTestActivity.class);
        // position indexes items directly, since items is the adapter's list; for a record with
        // start time 1600000000 and disease type 2 the URL ends "?u=<user id>&t=1600000000&d=2".
        intent.putExtra("url", APIHelper.URL_SELT_TEST + "?u=" + getUserId() + "&t=" + items.get(position).getStartTime() + "&d=" + items.get(position).getDiseaseType());
        // Request code 100 is shared with the report page, so onActivityResult handles both the
        // same way.
        startActivityForResult(intent, 100);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the shortcut row is handled here; the record adapter registers no item-click
        // listener.
        if (adapter instanceof TopToolBarAdapter) {
            Intent intent = new Intent();
            // Positions follow the titles array in initTopToolbar; positions 1 and 3 both open
            // DoctorActivity, and position 2 only shows a "to be developed" toast.
            switch (position) {
                case 0:
                    intent.setClass(mContext, MyReportActivity.class);
                    intent.putExtra("url", APIHelper.URL_SELT_TEST_REPORT + getUserId());
                    startActivityForResult(intent, 100);
                    break;
                case 1:
                    intent.setClass(mContext, DoctorActivity.class);
                    startActivity(intent);
                    break;
                case 2:
                    ToastUtil.showShort(getActivity(), "待开发");
                    break;
                case 3:
                    intent.setClass(mContext, DoctorActivity.class);
                    startActivity(intent);
                    break;
                case 4:
                    intent.setClass(mContext, HelpCenterActivity.class);
                    startActivity(intent);
                    break;
                case 5:
                    intent.setClass(mContext, BaseWebViewActivity.class);
                    intent.putExtra("title", "测量注意事项");
                    intent.putExtra("url", "http://m.healthapp.example/appset");
                    startActivity(intent);
                    break;
            }
        }
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        // Returning false leaves the long press unconsumed; no action is taken for it.
        return false;
    }

    /**
     * Asks before removing the record at position; removal affects only items and the view, not
     * Realm, so a later rebuild from Realm includes it again.
     */
    public void deleteDialog(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("删除预警信息");
        builder.setMessage("是否要删除这条预警信息");
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("删除", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // position was captured when the dialog opened, so it must still be valid when the
                // user confirms.
                items.remove(items.get(position));
                adapter.notifyItemRemoved(position);
            }
        });
        builder.show();
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(String text);
    }

    private void getWarmingList() {
        JSONObject json = new JSONObject();
        // Passes an empty JSON object as the request parameters.
        NetworkUtils.getInstance().get(APIHelper.URL_DELETE_WARNING_ITEM, json.toString(), new BaseRespCallback() {
            @Override
            public void onSuccess(String resp) {
                JSONArray array = null;
                try {
                    JSONObject jsonObject = new JSONObject(resp);
                    // The response must hold an array under "dataList"; if parsing fails the
                    // method returns without touching Realm or the list.
                    array = jsonObject.getJSONArray("dataList");
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
                Realm realm = Realm.getDefaultInstance();
                realm.beginTransaction();
                // Rows are inserted or updated by primary key in one transaction, so stored
                // records are overwritten rather than duplicated, and records missing from the
                // response stay in place.
                realm.createOrUpdateAllFromJson(DABean.class, array);
                realm.commitTransaction();
                realm.close();
                // The response can arrive after the view is destroyed; updateUI is skipped then
                // because it touches bound views.
                if (getView() != null) {
                    updateUI();
                }
            }

            @Override
            public void onError(String err) {

            }
        });
    }

    /**
     * Rebuilds items in place from Realm, redraws the whole list and then ends the refresh
     * indicator, whether or not a refresh was running.
     */
    public void updateUI() {
        Realm realm = Realm.getDefaultInstance();
        List<DABean> aBeans = realm.where(DABean.class).equalTo("uid",getUserId()).sort("startTime", Sort.DESCENDING).findAll();
        items.clear();
        for (int i = 0; i < aBeans.size(); i++) {
            ItemBean itemBean = new ItemBean();
            itemBean.setDiseaseType(aBeans.get(i).getDiseaseInfo());
            itemBean.setStartTime(aBeans.get(i).getStartTime());
            items.add(itemBean);
        }
        realm.close();
        adapter.notifyDataSetChanged();
        srlAssitant.setRefreshing(false);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 100 with RESULT_OK is handled; a "to" extra equal to "toRecord" asks the
        // host to switch to the record screen.
        if (requestCode == 100) {
            if (resultCode == Activity.RESULT_OK) {

                String messge = data.getStringExtra("to");
                if (messge.equals("toRecord"))
                    onButtonPressed("跳转到记录");
            }
        }
    }
}
