/*
 * Shows the locally stored emergency contacts in a list, and lets the user add or edit one through
 * FamilyActivity or delete one after confirming. initData copies DButils.getFamilys() into items,
 * and ContactAdapter renders that list. Later changes edit the same list object in place, so the
 * adapter keeps reading it. The add links (menu item and empty-view link) and item taps all start
 * FamilyActivity with REQUEST_CODE_ADD_OR_UPDATE, and an OK result reloads items from DButils. A
 * long press opens a dialog whose confirm button posts a delete request; on success the contact is
 * removed from the local store and from the list.
 */
package irc.cn.com.irchospital.contact;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.common.activity.BaseActivity;
import irc.cn.com.irchospital.common.utils.DButils;
import irc.cn.com.irchospital.common.utils.DensityUtils;
import irc.cn.com.irchospital.common.utils.ToastUtil;
import irc.cn.com.irchospital.common.utils.net.APIHelper;
import irc.cn.com.irchospital.common.utils.net.BaseRespCallback;
import irc.cn.com.irchospital.common.utils.net.NetworkUtils;
import irc.cn.com.irchospital.me.personinfo.family.FamilyActivity;
import irc.cn.com.irchospital.me.personinfo.family.FamilyBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ContactActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemLongClickListener {

    @BindView(R.id.rv_contact)
    RecyclerView rvContact;
    private List<FamilyBean> items;
    private ContactAdapter adapter;
    /**
     * One request code serves both add and edit launches; onActivityResult reloads the list only
     * when this code comes back with RESULT_OK.
     */
    private static final int REQUEST_CODE_ADD_OR_UPDATE = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setContentLayout() {
        super.setContentLayout();
        setContentView(R.layout.activity_contact);
        initToolBar("紧急联系人");
    }

    @Override
    protected void initView() {
        super.initView();
        rvContact.setLayoutManager(new LinearLayoutManager(this));
        // Gives every row a top inset of DensityUtils.dp2px(5), so rows are separated by that gap
        // and the first row is pushed down by the same amount.
        rvContact.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.set(0, DensityUtils.dp2px(getApplicationContext(), 5), 0, 0);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // The adapter is handed this exact list object, so later updates must mutate it (refreshUI
        // clears and refills it, deleteContact removes from it) rather than assign a new list.
        items = new ArrayList<>();
        List<FamilyBean> familys = DButils.getFamilys();
        for (int i = 0; i < familys.size(); i++) {
            items.add(familys.get(i));
        }
        adapter = new ContactAdapter(this, R.layout.item_person_info_list, items);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemLongClickListener(this);
        // The adapter shows this view while items is empty; its link starts FamilyActivity with no
        // familyId extra, the same way as the menu's add action.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.empty_view_contact, null);
        emptyView.findViewById(R.id.tv_jump_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), FamilyActivity.class);
                startActivityForResult(intent, REQUEST_CODE_ADD_OR_UPDATE);
            }
        });
        adapter.setEmptyView(emptyView);
        rvContact.setAdapter(adapter);
    }

    /**
     * Reloads items in place from DButils and redraws every row; it runs after FamilyActivity
     * returns OK, and as the fallback when a deleted bean can no longer be found in items.
     */
    private void refreshUI() {
        List<FamilyBean> familys = DButils.getFamilys();
        items.clear();
        for (int i = 0; i < familys.size(); i++) {
            items.add(familys.get(i));
        }
        adapter.notifyDataSetChanged();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_contact, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_add) {
            Intent intent = new Intent();
            intent.setClass(ContactActivity.this, FamilyActivity.class);
            startActivityForResult(intent, REQUEST_CODE_ADD_OR_UPDATE);
        }
        // Returns true for every menu item, so items other than action_add are consumed with no
        // action.
        return true;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent();
        intent.setClass(ContactActivity.this, FamilyActivity.class);
        // Only this launch carries a familyId extra, which separates editing an existing contact
        // from the two add launches; position indexes items, the adapter's own data list.
        intent.putExtra("familyId", items.get(position).getFamilyId());
        startActivityForResult(intent, REQUEST_CODE_ADD_OR_UPDATE);
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        // Returning true marks the long press as handled.
        deleteContactDialog(position);
        return true;
    }

    private void deleteContactDialog(int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("删除联系人");
        builder.setMessage("删除联系人后，亲友将收不到您的预警信息，确定要删除吗？");
        // A null listener on the negative button just dismisses the dialog; only the positive
        // button sends the delete request.
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("删除", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                deleteContact(position);
            }
        });
        builder.show();
    }

    private void deleteContact(int position) {
        JSONObject jo = new JSONObject();
        // The bean is captured before the request, because by the time the reply arrives position
        // may point at a different row, for example after a refreshUI.
        final FamilyBean bean = items.get(position);
        try {
            jo.put("familyId", bean.getFamilyId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetworkUtils.getInstance().post(APIHelper.URL_DELETE_CONTACT,
                jo.toString(), new BaseRespCallback() {
                    @Override
                    public void onSuccess(String result) {
                        DButils.deleteFamily(bean.getFamilyId());
                        // The bean is found again by indexOf instead of reusing position, so the
                        // row removed is the one deleted even if the list changed meanwhile; -1
                        // (not found) falls back to a full reload from DButils.
                        int index = items.indexOf(bean);
                        if (index >= 0) {
                            items.remove(index);
                            // Only the removed row is animated out, not the whole list redrawn.
                            adapter.notifyItemRemoved(index);
                        } else {
                            refreshUI();
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        // On failure only a toast appears; the local store and the list are left
                        // unchanged.
                        ToastUtil.showShort(getApplicationContext(), errorMsg);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other outcome, such as RESULT_CANCELED when the user backs out, leaves the list as
        // it is.
        if (requestCode == REQUEST_CODE_ADD_OR_UPDATE && resultCode == Activity.RESULT_OK) {
            refreshUI();
        }
    }

}
