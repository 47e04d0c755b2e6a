/*
 * Shows the signed-in user's profile as a grouped list of fourteen rows and lets each row be
 * edited, sending each change to the server one field at a time. initView builds the rows with
 * their titles and required flags. initData then fills in their text from the stored user record
 * and preferences and builds the wheel pickers, so it must run after initView. A row tap goes
 * through onItemClick and handleClick to a picker, the image selector or another screen; picker
 * callbacks and onActivityResult all end in modifyPersonInfo, whose success callback writes the
 * field to Realm and refreshes the row. The avatar takes a separate upload path and is kept in
 * shared preferences instead of Realm.
 */
package irc.cn.com.irchospital.me.personinfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.luck.picture.lib.manager.PictureCacheManager;

import io.realm.Realm;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.common.Itemdecoration.GroupItemDecoration;
import irc.cn.com.irchospital.common.activity.BaseActivity;
import irc.cn.com.irchospital.common.bean.UserBean;
import irc.cn.com.irchospital.common.img.GlideEngine;
import irc.cn.com.irchospital.common.utils.DateUtil;
import irc.cn.com.irchospital.common.utils.NetUtils;
import irc.cn.com.irchospital.common.utils.PickViewUtil;
import irc.cn.com.irchospital.common.utils.SPUtils;
import irc.cn.com.irchospital.common.utils.ToastUtil;
import irc.cn.com.irchospital.common.utils.net.APIHelper;
import irc.cn.com.irchospital.common.utils.net.BaseRespCallback;
import irc.cn.com.irchospital.common.utils.net.NetworkUtils;
import irc.cn.com.irchospital.me.ModifyInputPersonInfo;
import irc.cn.com.irchospital.me.personinfo.tag.MultiChooseTagActivity;
import irc.cn.com.irchospital.me.tag.tag.DiseaseTagActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 个人信息
 */
public class PersonInfoActivity extends BaseActivity implements PersonInfoAdapter.OnItemClickListener {

    /**
     * Request code for the text-entry screen that both the nickname row and the name row open;
     * onActivityResult tells the two apart by the returned "from" extra.
     */
    public static final int REQUESTCODE_MODIFY_PERSON_INFO = 1003;

    /**
     * Request codes for the tag screens. Each value is distinct so onActivityResult can route a
     * result to its profile key: 1004 disease tag, 1005 medical history, 1006 medication, 1007
     * allergies, 1008 habits.
     */
    private static final int REQUEST_CODE_TAG = 1004;
    private static final int REQUEST_CODE_MEDICAL_HISTORY = 1005;
    private static final int REQUEST_CODE_MEDICAL = 1006;
    private static final int REQUEST_CODE_ALLERGY_HISTORY = 1007;
    private static final int REQUEST_CODE_HABITS = 1008;


    private RecyclerView rvPersonInfo;
    /**
     * Pickers are built once in initData, with the stored values as their starting selection, and
     * are only shown later by handleClick.
     */
    private TimePickerView pvTime;
    private OptionsPickerView pvStature;
    private OptionsPickerView pvWeight;
    private OptionsPickerView pvSex;
    private OptionsPickerView pvBloodType;
    private OptionsPickerView pvOperationHistory;

    /**
     * Fourteen row models, indexed 0 to 13 in display order. setListData, modifyPersonInfo and
     * handleClick all address rows by these fixed indices, so adding or reordering a title in
     * initListData means updating all three and the header indices.
     */
    private List<PersonListBean> personListBeans;
    private PersonInfoAdapter adapter;

    /**
     * Row indices that begin a group (0, 1, 8, 9), handed to GroupItemDecoration to place the
     * group headers.
     */
    private List<Integer> titles;
    /**
     * Detached copy of the stored user record, read once in setListData and used to choose each
     * picker's starting position. It is not refreshed after a change; modifyPersonInfo and
     * saveDataToRealm each work on their own UserBean instance.
     */
    private UserBean userBean;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setContentLayout() {
        super.setContentLayout();
        // rv_person_info, looked up in initView, comes from this layout.
        setContentView(R.layout.activity_person_info);
        initToolBar(getString(R.string.title_person_info));
    }

    @Override
    protected void initView() {
        // Builds the row models, the group header positions and the adapter; row text stays empty
        // until initData runs setListData.
        super.initView();
        personListBeans = new ArrayList<PersonListBean>();

        // Each index is the first row of a group: 0 avatar, 1 the seven basic fields, 8 the
        // disease tag, 9 the five history fields.
        int[] positionTitle = {0,1,8,9};
        titles = new ArrayList<>();
        for (int i = 0; i < positionTitle.length; i++) {
            titles.add(positionTitle[i]);
        }
        // Creates the row objects with empty text; setListData in initData later fills the same
        // objects by index.
        initListData();

        rvPersonInfo = (RecyclerView) findViewById(R.id.rv_person_info);
        rvPersonInfo.setLayoutManager(new LinearLayoutManager(this));
        GroupItemDecoration groupItemDecoration = new GroupItemDecoration();
        groupItemDecoration.setTitlePostion(titles,this);
        rvPersonInfo.addItemDecoration(groupItemDecoration);
        adapter = new PersonInfoAdapter(this);
        adapter.setPersonListBeans(personListBeans);
        adapter.setOnItemClickListener(this);
        rvPersonInfo.setAdapter(adapter);

    }

    @Override
    protected void initData() {
        super.initData();
        // Must run before the picker setup calls, because each of them reads the userBean field
        // loaded here to choose its default selection. With no stored record, the pickers fall
        // back to fixed defaults.
        setListData();
        initBirthdayPickView();
        initStaturePickView();
        initWeightPickView();
        initSexPickView();
        initBloodType();
        initOperationHistory();
    }

    private void initListData(){
        // One inner array per group gives rows 0 to 13 in display order, and the first group holds
        // one empty title for the avatar row. This local array shadows the titles field, which
        // holds only header indices.
        String[][] titles = {{""},{getString(R.string.person_info_nickName),getString(R.string.person_info_name),getString(R.string.person_info_sex),getString(R.string.person_info_birthday),getString(R.string.person_info_height),getString(R.string.person_info_weight),"血型"},{"疾病标签"},{getString(R.string.person_info_medicine_history),getString(R.string.person_info_use_Medicine),getString(R.string.person_info_allergic_history),getString(R.string.person_info_operation_history),getString(R.string.person_info_life_style)}};
        // Must have the same shape as the title array, or requireds[i][j] throws
        // ArrayIndexOutOfBoundsException.
        boolean[][] requireds = {{false},{false,true,true,true,false,false,false},{true},{true,true,false,false,false}};
        for (int i = 0; i < titles.length; i++) {
            for (int j = 0; j < titles[i].length; j++) {
                PersonListBean bean = new PersonListBean();
                bean.setImagePath("");
                bean.setContent("");
                bean.setRequired(requireds[i][j]);
                bean.setTitle(titles[i][j]);
                // 3: single item group, 1: group start, 2: group end, 0: middle
                if (titles[i].length == 1){
                    bean.setType(3);
                }else if (j == 0){
                    bean.setType(1);
                }else if (j == titles[i].length-1){
                    bean.setType(2);
                }else {
                    bean.setType(0);
                }
                personListBeans.add(bean);
            }
        }
    }

    private void setListData(){

       // The uid stored in shared preferences selects the Realm record. If no record matches,
       // userBean stays null and only the avatar row gets content.
       String uid = SPUtils.get(getApplicationContext(),"uid","").toString();
        Realm realm = Realm.getDefaultInstance();
        UserBean found = realm.where(UserBean.class).equalTo("uid",uid).findFirst();
        // copyFromRealm detaches the record so its getters still work after realm.close() on the
        // next line; a managed object cannot be read once its Realm is closed.
        userBean = found != null ? realm.copyFromRealm(found) : null;
        realm.close();
        // The avatar path lives in preferences, not Realm; uploadIcon writes it there after an
        // upload.
        String avatar = SPUtils.get(getApplicationContext(),"avatar","").toString();
        personListBeans.get(0).setImagePath(avatar);
        if (userBean != null){

            // A field is shown only when it is non-null and non-empty; otherwise the row keeps the
            // empty text from initListData. Row 1, titled nickname, shows realName and row 2,
            // titled name, shows username, the same pairing modifyPersonInfo uses for its nickName
            // and realName keys.
            if (userBean.getRealName() != null && userBean.getRealName().length()>0){
                personListBeans.get(1).setContent(userBean.getRealName());
            }
            if (userBean.getUsername() != null && userBean.getUsername().length()>0){
                personListBeans.get(2).setContent(userBean.getUsername());
            }
            if (userBean.getGender() != null && userBean.getGender().length()>0){
                // Gender "1" shows as male; any other non-empty value, such as "2" sent by the sex
                // picker, shows as female.
                personListBeans.get(3).setContent(userBean.getGender().equals("1")?getString(R.string.person_info_male):getString(R.string.person_info_female));
            }
            if (userBean.getBirthday() != null && userBean.getBirthday().length()>0){
                personListBeans.get(4).setContent(userBean.getBirthday());
            }
            if (userBean.getHeight() != null && userBean.getHeight().length()>0){
                // Height, weight and blood type are stored bare and get a unit or suffix only for
                // display; for example, height "170" shows as "170cm" and blood type "AB" as
                // "AB型".
                personListBeans.get(5).setContent(userBean.getHeight()+"cm");
            }
            if (userBean.getWeight() != null && userBean.getWeight().length()>0){
                personListBeans.get(6).setContent(userBean.getWeight()+"kg");
            }
            if (userBean.getBloodType() != null && userBean.getBloodType().length()>0){
                personListBeans.get(7).setContent(userBean.getBloodType()+"型");
            }
            if (userBean.getIllnessTag() != null && userBean.getIllnessTag().length()>0){
                personListBeans.get(8).setContent(userBean.getIllnessTag());
            }
            if (userBean.getMedicalHistory() != null && userBean.getMedicalHistory().length()>0){
                personListBeans.get(9).setContent(userBean.getMedicalHistory());
            }
            if (userBean.getMedicine() != null && userBean.getMedicine().length()>0){
                personListBeans.get(10).setContent(userBean.getMedicine());
            }
            if (userBean.getAllergyHistory() != null && userBean.getAllergyHistory().length()>0){
                personListBeans.get(11).setContent(userBean.getAllergyHistory());
            }
            if (userBean.getSurgeryHistory() != null && userBean.getSurgeryHistory().length()>0){
                personListBeans.get(12).setContent(userBean.getSurgeryHistory());
            }
            if (userBean.getHabits() != null && userBean.getHabits().length()>0){
                personListBeans.get(13).setContent(userBean.getHabits());
            }
        }

    }

    private void initBirthdayPickView(){
        // Stays at today when there is no stored birthday or it does not split into exactly three
        // parts.
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        if (userBean != null && userBean.getBirthday() != null && userBean.getBirthday().length()>0){
            String birthday = userBean.getBirthday();
            // Expects year, month and day separated by hyphens: "1990-05-20" becomes set(1990, 4,
            // 20), because Calendar months start at 0. A part that is not a number makes
            // Integer.valueOf throw NumberFormatException.
            String[] strings = birthday.split("-");
            if (strings != null && strings.length == 3){
                selectedDate.set(Integer.valueOf(strings[0]),Integer.valueOf(strings[1])-1,Integer.valueOf(strings[2]));
            }
        }

        // The range handed to the picker runs from 1 January 1900 to the current moment captured
        // in endDate.
        startDate.set(1900,0,1);

        TimePickerBuilder timePickerBuilder = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Sends the chosen date, formatted by DateUtil.getYMDDate, under the birthday key;
                // the row text changes only if the server call succeeds.
                modifyPersonInfo("birthday", DateUtil.getYMDDate(date));
            }
        });
        PickViewUtil.setDefault(timePickerBuilder);
        pvTime = timePickerBuilder.setType(new boolean[]{true,true,true,false, false, false})//年月日时分秒 的显示与否，不设置则默认全部显示
                .isCyclic(false)
                .isCenterLabel(false)
                .setDate(selectedDate)
                .setRangDate(startDate,endDate)
                .setLabel("年","月","日","时","分","秒")
                .build();
    }

    private void initStaturePickView(){

        final List<Integer> heights = new ArrayList<>();
        // Option i of the wheel stands for 100 + i cm, giving 151 entries from 100 to 250.
        for (int i = 100; i <= 250; i++) {
            heights.add(i);
        }
        // Index 70 preselects 170 cm when nothing is stored, and a stored "175" gives index 75.
        // The check against "0" keeps a zero height from producing index -100.
        int defaultPosition = 70;
        if (userBean != null && userBean.getHeight() != null && userBean.getHeight().length() > 0 && !userBean.getHeight().equals("0")){
           defaultPosition = Integer.valueOf(userBean.getHeight())-100;
        }

        OptionsPickerBuilder optionsPickerBuilder = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Maps the wheel index back through the list, so the value sent is the bare number
                // of centimetres; "cm" is added only to the row text.
                String str = "" + heights.get(options1);
                modifyPersonInfo("height",str);

            }
        })
                .setLabels("cm","cm","cm")
                .setSelectOptions(defaultPosition);
        PickViewUtil.setDefault(optionsPickerBuilder);
        pvStature = optionsPickerBuilder.build();
        pvStature.setPicker(heights);

    }

    private void initWeightPickView(){

        final List<Integer> weights = new ArrayList<>();
        // Option i stands for 10 + i kg, giving 191 entries from 10 to 200.
        for (int i = 10; i <= 200; i++) {
            weights.add(i);
        }
        // Index 40 preselects 50 kg by default, and a stored "65" gives index 55; "0" is skipped
        // as for height.
        int defaultPosition = 40;
        if (userBean != null && userBean.getWeight() != null && userBean.getWeight().length() > 0 && !userBean.getWeight().equals("0")){
            defaultPosition = Integer.valueOf(userBean.getWeight())-10;
        }

        OptionsPickerBuilder optionsPickerBuilder = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {

                // Sends the bare number; the row adds "kg" only after a successful update.
                String str = "" + weights.get(options1);
                modifyPersonInfo("weight",str);

            }
        })
        .setLabels("kg","kg","kg")
                .setSelectOptions(defaultPosition);
        PickViewUtil.setDefault(optionsPickerBuilder);
        pvWeight = optionsPickerBuilder.build();
        pvWeight.setPicker(weights);

    }

    private void initSexPickView(){
        int defaultPosition = 0;
        if (userBean!= null && userBean.getGender() != null && userBean.getGender().length()>0){
            // A stored "1" preselects 男 at index 0; any other stored value preselects 女 at index
            // 1.
            defaultPosition = userBean.getGender().equals("1")?0:1;
        }

        final List<String> sexes = new ArrayList<>();
        sexes.add("男");
        sexes.add("女");
        pvSex = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // The wheel index plus one is the stored code: 男 at index 0 is sent as "1" and 女
                // at index 1 as "2", matching how setListData reads "1" as male.
                modifyPersonInfo("gender", (options1 + 1) + "");
            }
        })
                .setSelectOptions(defaultPosition)
                .build();

        pvSex.setPicker(sexes);

    }

    private void initOperationHistory(){

        final List<String> operationHistory = new ArrayList<>();
        operationHistory.add("是");
        operationHistory.add("否");
        // Surgery history is stored as the option text itself; with nothing stored, or any value
        // other than 是, the wheel starts on 否.
        int defaltPosition = 1;
        if (userBean!= null && userBean.getSurgeryHistory() != null && userBean.getSurgeryHistory().length()>0){
            defaltPosition = userBean.getSurgeryHistory().equals("是")?0:1;
        }

        pvOperationHistory = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Sends the option text, not its index, so the stored value is 是 or 否.
                modifyPersonInfo("surgeryHistory", operationHistory.get(options1));
            }
        })
                .setSelectOptions(defaltPosition)
                .build();

        pvOperationHistory.setPicker(operationHistory);

    }

    private void initBloodType(){
        final List<String> bloodTypes = new ArrayList<>();
        bloodTypes.add("A");
        bloodTypes.add("B");
        bloodTypes.add("AB");
        bloodTypes.add("O");
        int defaultPosition = 0;
        // Maps the stored letter to its wheel index; any value other than A, B or AB, including O,
        // falls to index 3.
        if (userBean != null && userBean.getBloodType() != null && userBean.getBloodType().length()>0){
            if (userBean.getBloodType().equals("A")){
                defaultPosition = 0;
            }else if (userBean.getBloodType().equals("B")){
                defaultPosition = 1;
            }else if (userBean.getBloodType().equals("AB")){
                defaultPosition = 2;
            }else {
                defaultPosition = 3;
            }
        }
        OptionsPickerBuilder pickerBuilder= new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Sends only the letter; 型 is set as a wheel label and added to the row text, but
                // is never stored.
                modifyPersonInfo("bloodType", bloodTypes.get(options1));
            }
        }).setSelectOptions(defaultPosition);
        PickViewUtil.setDefault(pickerBuilder);
        pickerBuilder.setLabels("型","","");

        pvBloodType = pickerBuilder.build();
        pvBloodType.setPicker(bloodTypes);
    }

    private void showAlbum(){

        // Opens the gallery with camera capture allowed and a limit of one image, which is cropped
        // to 200 by 200 and compressed.
        PictureSelector.create(PersonInfoActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .isCamera(true)
                .isCompress(true)
                .isEnableCrop(true)
                .cropImageWideHigh(200,200)
                .maxSelectNum(1)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        // Reads only the first result and uploads its compressed path; the
                        // selector is limited to one image.
                        String path = result.get(0).getCompressPath();
                        uploadIcon(path);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    private void modifyPersonInfo(final String param, final String value){
        // Offline, nothing is sent and only a toast appears.
        if (NetUtils.isConnected(getApplicationContext())){
            // A fresh UserBean carries the uid and the one field named by param, so each request
            // updates a single field; an unknown param sets no field beyond the uid.
            UserBean userBean = new UserBean();
            userBean.setUid(getUid());
            if (param.equals("birthday")){
                userBean.setBirthday(value);
            }else if (param.equals("height")){
                userBean.setHeight(value);
            }else if (param.equals("weight")){
                userBean.setWeight(value);
            }else if (param.equals("gender")){
                userBean.setGender(value);
            }else if (param.equals("nickName")){
                userBean.setRealName(value);
            }else if (param.equals("realName")){
                userBean.setUsername(value);
            }else if (param.equals("medicine")){
                userBean.setMedicine(value);
            }else if (param.equals("medicalHistory")){
                userBean.setMedicalHistory(value);
            }else if (param.equals("bloodType")){
                userBean.setBloodType(value);
            }else if (param.equals("illnessTag")){
                userBean.setIllnessTag(value);
            }else if (param.equals("surgeryHistory")){
                userBean.setSurgeryHistory(value);
            }else if (param.equals("allergyHistory")){
                userBean.setAllergyHistory(value);
            }else if (param.equals("habits")){
                userBean.setHabits(value);
            }

            Gson gson = new Gson();
            String json = gson.toJson(userBean, UserBean.class);
            // Shown before the post; both callbacks dismiss it.
            showProgressDialog("正在修改，请稍等...");
            NetworkUtils.getInstance().post(APIHelper.URL_MODIFY_USER_INFO, json , new BaseRespCallback() {
                @Override
                public void onSuccess(String result) {
                    dismissProgressDialog();
                    // Realm and the row change only after the server accepts the update, so a
                    // failed request leaves both as they were.
                    saveDataToRealm(param, value);
                    // Applies the same display rules as setListData: gender code to text, units
                    // added to height and weight, 型 added to blood type.
                    if (param.equals("nickName")){
                        personListBeans.get(1).setContent(value);
                    }else if (param.equals("realName")){
                        personListBeans.get(2).setContent(value);
                    }else if (param.equals("gender")){
                        personListBeans.get(3).setContent(value.equals("1")?"男":"女");
                    }else if (param.equals("birthday")){
                        personListBeans.get(4).setContent(value);
                    }else if (param.equals("height")){
                        personListBeans.get(5).setContent(value+"cm");
                    }else if (param.equals("weight")){
                        personListBeans.get(6).setContent(value+"kg");
                    }else if (param.equals("bloodType")){
                        personListBeans.get(7).setContent(value+"型");
                    }else if (param.equals("illnessTag")){
                        personListBeans.get(8).setContent(value);
                    }else if (param.equals("medicalHistory")){
                        personListBeans.get(9).setContent(value);
                    }else if (param.equals("medicine")){
                        personListBeans.get(10).setContent(value);
                    }else if (param.equals("allergyHistory")){
                        personListBeans.get(11).setContent(value);
                    }else if (param.equals("surgeryHistory")){
                        personListBeans.get(12).setContent(value);
                    }else if (param.equals("habits")){
                        personListBeans.get(13).setContent(value);
                    }

                    // Refreshes the whole list, although only one row changed.
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onError(String msg) {
                    // On failure, the dialog closes and the server message is shown; no local data
                    // changes.
                    dismissProgressDialog();
                    ToastUtil.showShort(getApplicationContext(),msg);
                }
            });
        }else {
            ToastUtil.showShort(getApplicationContext(),R.string.no_net);
        }
    }

    private void saveDataToRealm(String param,String value){
        // Looks up the stored record by getUid(). If there is none, it returns without saving,
        // while the caller still updates the displayed row.
        Realm realm =  Realm.getDefaultInstance();
        UserBean userBean = realm.where(UserBean.class).equalTo("uid",getUid()).findFirst();
        if (userBean == null){
            realm.close();
            return;
        }
        // Setters on a managed Realm object must run inside a write transaction, so it begins
        // before the field is set and commits after.
        realm.beginTransaction();
        if (param.equals("birthday")){
            userBean.setBirthday(value);
        }else if (param.equals("height")){
            userBean.setHeight(value);
        }else if (param.equals("weight")){
            userBean.setWeight(value);
        }else if (param.equals("gender")){
            userBean.setGender(value);
        }else if (param.equals("nickName")){
            userBean.setRealName(value);
        }else if (param.equals("realName")){
            userBean.setUsername(value);
        }else if (param.equals("medicine")){
            userBean.setMedicine(value);
        }else if (param.equals("medicalHistory")){
            userBean.setMedicalHistory(value);
        }else if (param.equals("bloodType")){
            userBean.setBloodType(value);
        }else if (param.equals("illnessTag")){
            userBean.setIllnessTag(value);
        }else if (param.equals("surgeryHistory")){
            userBean.setSurgeryHistory(value);
        }else if (param.equals("allergyHistory")){
            userBean.setAllergyHistory(value);
        }else if (param.equals("habits")){
            userBean.setHabits(value);
        }
        realm.copyToRealmOrUpdate(userBean);
        realm.commitTransaction();
        realm.close();


    }

    /**
     * The position is the row index from initListData: 0 opens the image selector, 1 and 2 the
     * text-entry screen, 3 to 7 and 12 wheel pickers, 8 the disease tag screen, and 9, 10, 11 and
     * 13 the multi-choice tag screen.
     */
    public void handleClick(int position){
        Intent intent = null;
        switch (position){
            case 0:
                showAlbum();
                break;
            case 1:
                // "from" names the field being edited and comes back in the result. The current
                // row text is passed under a key with the same name.
                intent  = new Intent(getApplicationContext(), ModifyInputPersonInfo.class);
                intent.putExtra("from","nickName");
                intent.putExtra("nickName",personListBeans.get(1).getContent());
                startActivityForResult(intent,REQUESTCODE_MODIFY_PERSON_INFO);
                break;
            case 2:
                intent  = new Intent(getApplicationContext(), ModifyInputPersonInfo.class);
                intent.putExtra("from","realName");
                intent.putExtra("realName",personListBeans.get(2).getContent());
                startActivityForResult(intent,REQUESTCODE_MODIFY_PERSON_INFO);
                break;
            case 3:
                pvSex.show();
                break;
            case 4:
                pvTime.show();
                break;
            case 5:
                pvStature.show();
                break;
            case 6:
                pvWeight.show();
                break;
            case 7:
                pvBloodType.show();
                break;
            case 8:
                Intent intentDisease = new Intent(this, DiseaseTagActivity.class);
                // Passes the current tags, trimmed, for preselection unless the text is null or
                // equals the placeholder 未设置（必填项）.
                if (personListBeans.get(position).getContent() != null && !personListBeans.get(position).getContent().equals("未设置（必填项）")){
                    intentDisease.putExtra("selectedTag",personListBeans.get(position).getContent().trim());
                }
                startActivityForResult(intentDisease, REQUEST_CODE_TAG);
                break;
            case 9:
                intent = new Intent(getApplicationContext(), MultiChooseTagActivity.class);
                // Type 1 to 4 and a title tell apart the four lists opened through this screen.
                // The current row text goes as selectedTags, and each list has its own request
                // code so its result reaches the right key.
                intent.putExtra("type",1);
                intent.putExtra("title","既往病史");
                intent.putExtra("selectedTags",personListBeans.get(9).getContent());
                startActivityForResult(intent,REQUEST_CODE_MEDICAL_HISTORY);
                break;
            case 10:
                intent = new Intent(getApplicationContext(), MultiChooseTagActivity.class);
                intent.putExtra("type",2);
                intent.putExtra("title","用药史");
                intent.putExtra("selectedTags",personListBeans.get(10).getContent());
                startActivityForResult(intent,REQUEST_CODE_MEDICAL);
                break;
            case 11:
                intent = new Intent(this, MultiChooseTagActivity.class);
                intent.putExtra("type",3);
                intent.putExtra("title","过敏史");
                intent.putExtra("selectedTags",personListBeans.get(11).getContent());
                startActivityForResult(intent,REQUEST_CODE_ALLERGY_HISTORY);
                break;
            case 12:
                pvOperationHistory.show();
                break;
            case 13:
                intent = new Intent(this, MultiChooseTagActivity.class);
                intent.putExtra("type",4);
                intent.putExtra("title","生活习惯");
                intent.putExtra("selectedTags",personListBeans.get(13).getContent());
                startActivityForResult(intent,REQUEST_CODE_HABITS);
                break;
            default:
                break;


        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes an open height, birthday or weight picker and consumes the key. Only these
        // three are checked; in every other case the key goes to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (pvStature.isShowing()){
               pvStature.dismiss();
               return true;
            }
            if (pvTime.isShowing()){
                pvTime.dismiss();
                return true;
            }
            if (pvWeight.isShowing()){
                pvWeight.dismiss();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The nickname and name rows share one request code. A missing or empty value is ignored,
        // "from" equal to realName routes to the name field, and anything else, including null,
        // goes to nickName.
        if (requestCode == REQUESTCODE_MODIFY_PERSON_INFO && resultCode == RESULT_OK){

            String content = data.getStringExtra("value");
            if (content == null || content.length()<=0){
                return;
            }
            String from = data.getStringExtra("from");
            if ("realName".equals(from)){
                modifyPersonInfo("realName",content);
            }else {
                modifyPersonInfo("nickName", content);
            }

        }else if (requestCode == REQUEST_CODE_TAG && resultCode == RESULT_OK){
            // Tag results are passed on without checks, so whatever string the tag screen returns
            // is sent under the matching key.
            String tag = data.getStringExtra("value");
            modifyPersonInfo("illnessTag", tag);
        }else if (requestCode == REQUEST_CODE_MEDICAL_HISTORY && resultCode == RESULT_OK){
            String tag = data.getStringExtra("value");
            modifyPersonInfo("medicalHistory", tag);
        }else if (requestCode == REQUEST_CODE_MEDICAL && resultCode == RESULT_OK){
            String tag = data.getStringExtra("value");
            modifyPersonInfo("medicine", tag);
        }else if (requestCode == REQUEST_CODE_ALLERGY_HISTORY && resultCode == RESULT_OK){
            String tag = data.getStringExtra("value");
            modifyPersonInfo("allergyHistory", tag);
        }else if (requestCode == REQUEST_CODE_HABITS && resultCode == RESULT_OK){
            String tag = data.getStringExtra("value");
            modifyPersonInfo("habits", tag);
        }
    }

    private void uploadIcon(String filePath){

        // Sends the file with the uid and session. Unlike modifyPersonInfo, there is no
        // connectivity check or progress dialog.
        NetworkUtils.getInstance().uploadAvatar(APIHelper.URL_UPLOAD_AVATAR, getUid(), getSession(), filePath, new BaseRespCallback() {
            @Override
            public void onSuccess(String result) {
                // After success, the selector's cache directory is cleared. The returned string
                // becomes row 0's image path and is saved in preferences under avatar, where
                // setListData reads it on the next open.
                PictureCacheManager.deleteAllCacheDirFile(PersonInfoActivity.this);
                personListBeans.get(0).setImagePath(result);
                // Only row 0 is redrawn.
                adapter.notifyItemChanged(0);
                SPUtils.put(getApplicationContext(), "avatar", result);
            }

            @Override
            public void onError(String msg) {
                ToastUtil.showShort(getApplicationContext(),msg);
            }
        });
    }


    @Override
    public void onItemClick(int position) {
        handleClick(position);
    }
}
