/*
 * Two-column picker: the left list shows first-level departments fetched through
 * DepartmentPresenter, and the right list shows the sub-departments of the checked entry. Loading
 * the first level automatically requests the sub-departments of its first entry, and tapping a
 * left item checks it and reloads the right list. Tapping a right item opens DiseaseTagActivity
 * with the chosen sub-department and the incoming selectedTag extra. Whatever result comes back is
 * handed straight to this screen's caller before the screen closes.
 */
package irc.cn.com.irchospital.me.tag;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.common.activity.BaseActivity;
import irc.cn.com.irchospital.common.utils.DensityUtils;
import irc.cn.com.irchospital.common.utils.ToastUtil;
import irc.cn.com.irchospital.me.tag.tag.DiseaseTagActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ChooseDepartmentActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, DepartmentView {

    /**
     * Request code for DiseaseTagActivity; onActivityResult does not check it.
     */
    private static final int REQUEST_CODE_TAG = 100;
    @BindView(R.id.rv1)
    RecyclerView rv1;
    @BindView(R.id.rv2)
    RecyclerView rv2;
    /**
     * Initial empty list for departmentAdapter; the code reads department entries through
     * departmentAdapter.getData() rather than this field.
     */
    private List<DepartmentBean> items;
    private DepartmentAdapter departmentAdapter;
    private SubDepartmentAdapter subDepartmentAdapter;
    private List<String> subDepartments;
    private DepartmentPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setContentLayout() {
        super.setContentLayout();
        setContentView(R.layout.activity_choose_department);
        initToolBar("选择标签");
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected void initData() {
        super.initData();

        // initTag must run first because it creates the adapters that the presenter's callbacks
        // fill.
        initTag();

        presenter = new DepartmentPresenter(this);
        presenter.getTags();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Gives both lists a vertical layout, item spacing and empty adapters, and routes clicks from
     * both adapters to onItemClick.
     */
    private void initTag() {

        rv1.setLayoutManager(new LinearLayoutManager(this));
        rv2.setLayoutManager(new LinearLayoutManager(this));

        Paint dividerPaint = new Paint();

        rv1.addItemDecoration(new RecyclerView.ItemDecoration() {

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);

                // Left list: every item gets a 12dp left inset; the first item gets 10dp above,
                // later items 1dp, and the last item also gets 10dp below. For example, with three
                // departments, position 2 gets 1dp on top and 10dp at the bottom.
                int adapterPosition = parent.getChildAdapterPosition(view);

                // A one-item list takes this branch, so its only row gets no 10dp bottom gap.
                if (adapterPosition == 0){
                    outRect.set(DensityUtils.dp2px(getApplicationContext(), 12), DensityUtils.dp2px(getApplicationContext(), 10), 0, 0);
                }else if (adapterPosition == departmentAdapter.getData().size() -1){
                    //最后一个
                    outRect.set(DensityUtils.dp2px(getApplicationContext(), 12), DensityUtils.dp2px(getApplicationContext(), 1),0, DensityUtils.dp2px(getApplicationContext(), 10));
                }else {
                    outRect.set(DensityUtils.dp2px(getApplicationContext(), 12), DensityUtils.dp2px(getApplicationContext(), 1), 0, 0);
                }
            }
        });

        rv2.addItemDecoration(new RecyclerView.ItemDecoration() {

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);

                // Right list mirrors the left one, with the 12dp inset on the right side instead.
                int adapterPosition = parent.getChildAdapterPosition(view);

                if (adapterPosition == 0){
                    outRect.set(0, DensityUtils.dp2px(getApplicationContext(), 10), DensityUtils.dp2px(getApplicationContext(), 12), 0);
                }else if (adapterPosition == subDepartmentAdapter.getData().size() -1){
                    //最后一个
                    outRect.set(0, DensityUtils.dp2px(getApplicationContext(), 1), DensityUtils.dp2px(getApplicationContext(), 12), DensityUtils.dp2px(getApplicationContext(), 10));
                }else {
                    outRect.set(0, DensityUtils.dp2px(getApplicationContext(), 1), DensityUtils.dp2px(getApplicationContext(), 12), 0);
                }
            }
        });


        items = new ArrayList<>();
        departmentAdapter = new DepartmentAdapter(R.layout.item_department, items);
        rv1.setAdapter(departmentAdapter);

        subDepartments = new ArrayList<>();
        subDepartmentAdapter = new SubDepartmentAdapter(R.layout.item_department, subDepartments);
        rv2.setAdapter(subDepartmentAdapter);


        departmentAdapter.setOnItemClickListener(this);
        subDepartmentAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter instanceof DepartmentAdapter) {
            // Notifying the old checked position before changing it makes that row redraw as
            // unchecked, and the new row is then redrawn as checked.
            departmentAdapter.notifyItemChanged(departmentAdapter.getCheckedPosition());
            departmentAdapter.setCheckedPosition(position);
            departmentAdapter.notifyItemChanged(position);
            DepartmentBean tagBean = (DepartmentBean) departmentAdapter.getData().get(position);
            // Each tap on the left list starts a new sub-department request for the tapped title.
            getSecondDepartment(tagBean.getDempFirstTitle());
        } else if (adapter instanceof SubDepartmentAdapter) {
            Intent intent = new Intent();
            intent.setClass(this, DiseaseTagActivity.class);
            String department = (String) subDepartmentAdapter.getData().get(position);
            intent.putExtra("department", department);
            // Passes on the selectedTag extra this screen was started with, or null if there is
            // none.
            intent.putExtra("selectedTag", getIntent().getStringExtra("selectedTag"));
            startActivityForResult(intent, REQUEST_CODE_TAG);
        }
    }

    @Override
    public void getFirstDepartmentSuccess(List<DepartmentBean> data) {
        departmentAdapter.setNewData(data);
        // An empty first level makes no sub-department request, so the right list keeps whatever
        // it held.
        if (data.size() > 0){
            getSecondDepartment(data.get(0).getDempFirstTitle());
        }
    }

    @Override
    public void getFirstDepartmentFail(String msg) {
        ToastUtil.showShort(this, msg);
    }

    @Override
    public void getSecondDepartmentSuccess(List<String> data) {
        subDepartmentAdapter.setNewData(data);
    }

    @Override
    public void getSecondDepartmentFail(String msg) {
        ToastUtil.showShort(this, msg);
    }

    @Override
    public void showLoading(String desc) {
        // The desc argument is not used; the same fixed message is shown every time.
        showProgressDialog("正在获取数据，请稍等...");
    }

    @Override
    public void dismissLoading() {
        dismissProgressDialog();
    }


   /**
    * Sends {"dempFirstName": title} to the presenter to load that department's sub-departments; if
    * put throws, the error is only logged and an empty object is sent.
    */
   private void getSecondDepartment(String dempFirstName) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("dempFirstName", dempFirstName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        presenter.getSecondDepartment(jsonObject.toString());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        setResult(resultCode, data);
        finish();
    }
}
