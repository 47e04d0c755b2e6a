/*
 * Lets the user add or edit one emergency contact: a name, a phone number, and switches for SMS
 * and phone-call alerts. When started with a "familyId" extra, it fills the form from the local
 * Realm copy. On confirm it validates the input and posts the contact as JSON to the server. It
 * then copies the returned id and create time into the bean, upserts the bean into Realm, and
 * finishes with RESULT_OK after one second. judgeInput guards both the confirm button and every
 * switch change. Turning a switch on requests CALL_PHONE or SEND_SMS, and a denial turns that
 * switch back off.
 */
package irc.cn.com.irchospital.me.personinfo.family;

import android.Manifest;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;

import io.realm.Realm;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.common.activity.BaseActivity;
import irc.cn.com.irchospital.common.utils.DButils;
import irc.cn.com.irchospital.common.utils.InputCheckUtil;
import irc.cn.com.irchospital.common.utils.SPUtil;
import irc.cn.com.irchospital.common.utils.ToastUtil;
import irc.cn.com.irchospital.common.utils.net.APIHelper;
import irc.cn.com.irchospital.common.utils.net.BaseRespCallback;
import irc.cn.com.irchospital.common.utils.net.NetworkUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

public class FamilyActivity extends BaseActivity
        implements EasyPermissions.PermissionCallbacks{

    @BindView(R.id.et_contact_name)
    EditText etContactName;
    @BindView(R.id.et_contact_phone)
    EditText etContactPhone;
    @BindView(R.id.sc_msg_alert)
    SwitchCompat scMsgAlert;
    @BindView(R.id.sc_phone_alert)
    SwitchCompat scPhoneAlert;

    /**
     * Null for a new contact; otherwise the id passed in by the caller, reused when saving.
     */
    private String familyId = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void setContentLayout() {
        super.setContentLayout();
        setContentView(R.layout.activity_emerg_contact);
        initToolBar("紧急联系人");
    }

    @Override
    protected void initData() {
        super.initData();
        // Without the extra this stays null, the form starts empty, and the bean is later sent
        // without an id.
        familyId = getIntent().getStringExtra("familyId");
        if (familyId != null){
            // If no local record matches, the form also stays empty.
            FamilyBean familyBean = DButils.getFamily(familyId);
            if (familyBean != null){
                etContactName.setText(familyBean.getRealName());
                etContactPhone.setText(familyBean.getPhone());
                // Only a stored 1 turns a switch on; any other value leaves it off.
                scMsgAlert.setChecked(familyBean.getSmsAlert() == 1);
                scPhoneAlert.setChecked(familyBean.getPhoneAlert() == 1);
            }
        }
        // The listeners are attached only after prefilling, so the setChecked calls above trigger
        // neither validation nor permission prompts.
        scPhoneAlert.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (judgeInput()) {
                    // A permission is requested only when switching on and not already granted;
                    // switching off never asks.
                    if (isChecked && !EasyPermissions.hasPermissions(FamilyActivity.this,
                            Manifest.permission.CALL_PHONE)){
                        // Request code 100 marks the phone permission so onPermissionsDenied knows
                        // to turn scPhoneAlert off.
                        EasyPermissions.requestPermissions(FamilyActivity.this,"需要获取您打电话的权限",100, Manifest.permission.CALL_PHONE);
                    }
                } else {
                    // Undoes the toggle when the name or phone is invalid, so a switch only
                    // changes alongside valid input.
                    scPhoneAlert.setChecked(!isChecked);
                }
            }
        });
        scMsgAlert.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (judgeInput()) {
                    if (isChecked && !EasyPermissions.hasPermissions(FamilyActivity.this,
                            Manifest.permission.SEND_SMS)) {
                        // Request code 101 marks the SMS permission for onPermissionsDenied.
                        EasyPermissions.requestPermissions(FamilyActivity.this, "需要获取您打发送短信的权限", 101, Manifest.permission.SEND_SMS);
                    }
                } else {
                    scMsgAlert.setChecked(!isChecked);
                }
            }
        });
    }

    @OnClick(R.id.btn_ok)
    public void onViewClicked() {
        // Validated again here because the user may save without touching either switch.
        if (judgeInput()){
            FamilyBean familyBean = new FamilyBean();
            // Reads the uid from SharedPreferences, or an empty string if none is stored.
            familyBean.setUid(SPUtil.getString(this, "uid", ""));
            familyBean.setRealName(etContactName.getText().toString());
            familyBean.setPhone(etContactPhone.getText().toString());
            familyBean.setSmsAlert(scMsgAlert.isChecked()?1:0);
            familyBean.setPhoneAlert(scPhoneAlert.isChecked()?1:0);
            if (familyId != null){
                if (familyId != null){
                    // Keeps the existing id so the server and Realm act on the same contact.
                    familyBean.setFamilyId(familyId);
                }
            }
            addOrUpDateToServer(familyBean);
        }
    }

    /**
     *  添加或更新紧急联系人
     */
    private void addOrUpDateToServer(final FamilyBean familyBean){
        // Gson serializes the unmanaged bean's fields into the request body.
        String json = new Gson().toJson(familyBean);
        // Both callbacks below dismiss this dialog.
        showProgressDialog("正在设置，请稍等...");
        NetworkUtils.getInstance().post(APIHelper.URL_ADD_OR_CHANGE_FAMILY, json, new BaseRespCallback() {
            @Override
            public void onSuccess(String response) {
                dismissProgressDialog();
                long createTime;
                String familyId;
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // The reply must carry createTime and familyId. If parsing fails, the bean
                    // keeps the values it already had and is still passed to Realm.
                    createTime = jsonObject.getLong("createTime");
                    familyId = jsonObject.getString("familyId");

                    // The server's id replaces any local one and becomes the Realm primary key.
                    familyBean.setFamilyId(familyId);
                    familyBean.setCreateTime(createTime);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                addOrUpdateToRealm(familyBean);
            }

            @Override
            public void onError(String e) {
                dismissProgressDialog();
                ToastUtil.showShort(FamilyActivity.this, e);
            }
        });

    }

    /**
     * 保存到数据库中
     */
    private void addOrUpdateToRealm (FamilyBean familyBean){
        // A Realm instance is opened, used and closed within this call. The transaction wraps the
        // write, and copyToRealmOrUpdate replaces any row with the same familyId.
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(familyBean);
        realm.commitTransaction();
        realm.close();
        ToastUtil.showShort(this, "设置成功");
        // Finishing is delayed by one second after the success toast.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // RESULT_OK tells the caller that a contact was saved.
                setResult(RESULT_OK);
                finish();
            }
        }, 1000);

    }

    /**
     * 检查输入
     * @return true输入合法
     */
    public boolean judgeInput(){
        // 1、判断联系人有内容
        if (TextUtils.isEmpty(etContactName.getText())) {
            ToastUtil.showShort(FamilyActivity.this, "联系人不能为空");
            return false;
        }

        // 2、手机号验证并且不能为自己的
        if (!InputCheckUtil.getInstance().phoneCheck(FamilyActivity.this, etContactPhone.getText().toString())){
            return false;
        }else if (etContactPhone.getText().toString().trim().equals(SPUtil.getString(FamilyActivity.this, "mobileNo" ,""))){
            ToastUtil.showShort(FamilyActivity.this, "不能添加自己为好友！");
            return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which dispatches to onPermissionsGranted or
        // onPermissionsDenied below.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (requestCode == 100){
            // Turning the switch off runs its listener again with isChecked false, which validates
            // but requests nothing.
            scPhoneAlert.setChecked(false);
        }else if (requestCode == 101) {
            scMsgAlert.setChecked(false);
        }
    }
}
