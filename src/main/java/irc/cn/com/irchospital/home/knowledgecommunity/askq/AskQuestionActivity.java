/*
 * Collects a question title, a body and a set of disease tags, then posts them as JSON to the
 * question-publishing endpoint. The tag chips live in tagAdapter as tag items (type 2) followed by
 * at most one add-button item (type 1) at the end. Tapping the button opens DiseaseListActivity
 * with the current tags, and its result replaces the whole list. Tapping a tag removes it. Every
 * text edit and tag change calls updateRightBtnState, which gates the publish button.
 * publishQuestion skips the trailing button and joins the tag titles with "、".
 */
package irc.cn.com.irchospital.home.knowledgecommunity.askq;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.RecyclerView;

import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;
import com.beloo.widget.chipslayoutmanager.SpacingItemDecoration;
import com.chad.library.adapter.base.BaseQuickAdapter;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.common.activity.BaseActivity;
import irc.cn.com.irchospital.common.utils.DensityUtils;
import irc.cn.com.irchospital.common.utils.ToastUtil;
import irc.cn.com.irchospital.common.utils.net.APIHelper;
import irc.cn.com.irchospital.common.utils.net.BaseRespCallback;
import irc.cn.com.irchospital.common.utils.net.NetworkUtils;
import irc.cn.com.irchospital.home.common.diseaselist.DiseaseListActivity;
import irc.cn.com.irchospital.home.common.diseasetag.DiseaseTagAdapter;
import irc.cn.com.irchospital.home.common.diseasetag.DiseaseTagBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AskQuestionActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {

    private DiseaseTagAdapter tagAdapter;
    private EditText etTitle;
    private EditText etContent;
    private TextView tvTitleNum;
    private TextView tvContentNum;
    private TextView tvRightBtn;
    /**
     * Raw-typed launcher, registered in onCreate because registerForActivityResult must be called
     * before the activity is started; it is used only by onItemClick to open the disease picker.
     */
    private ActivityResultLauncher launcher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        Intent data = result.getData();
                        // A cancelled picker is ignored here, so the current tags stay as they
                        // were.
                        if (result.getResultCode() == Activity.RESULT_OK) {
                            // 获取返回的疾病列表
                            List<String> diseases = data.getStringArrayListExtra("diseases");
                            // The returned list replaces the tags instead of merging with them,
                            // which is why onItemClick sends the current selection to the picker.
                            List<DiseaseTagBean> lists = new ArrayList<>();
                            if (diseases != null) {
                                for (int i = 0; i < diseases.size(); i++) {
                                    DiseaseTagBean bean = new DiseaseTagBean();
                                    // 2: disease tag
                                    bean.setItemType(2);
                                    bean.setTitle(diseases.get(i));
                                    lists.add(bean);
                                }
                            }
                            // Worked example: 3 diseases give 3 tags plus an add button (4 items).
                            // 5 diseases give 5 tags and no button, so no more can be added until
                            // one is removed.
                            if (lists.size() < 5) {
                                DiseaseTagBean bean = new DiseaseTagBean();
                                // 1: add button
                                bean.setItemType(1);
                                lists.add(bean);
                            }
                            tagAdapter.setNewData(lists);
                            // The tag count just changed, so the publish button's enabled state
                            // has to be recomputed.
                            updateRightBtnState();
                        }
                    }
                });

    }

    @Override
    protected void setContentLayout() {
        super.setContentLayout();
        setContentView(R.layout.activity_ask_question);
        initToolBar("提问");
    }

    @Override
    protected void initImmersionBar() {
        initWhiteImmersionBar();
    }

    @Override
    protected void initView() {
        super.initView();
        initEditText();

        RecyclerView rvDiseaseTag = findViewById(R.id.rv_disease_tag);
        // ChipsLayoutManager wraps the tag chips into rows, spaced 18dp horizontally and 12dp
        // vertically after dp-to-px conversion.
        rvDiseaseTag.setLayoutManager(ChipsLayoutManager.newBuilder(this).build());
        int spacingH = DensityUtils.dp2px(this,18);
        int spacingV = DensityUtils.dp2px(this,12);
        rvDiseaseTag.addItemDecoration(new SpacingItemDecoration(spacingH, spacingV));
        List<DiseaseTagBean> lists = new ArrayList<>();
        DiseaseTagBean bean = new DiseaseTagBean();
        // The list starts with only the add button, so publishing stays disabled until at least
        // one tag is picked.
        bean.setItemType(1);

        lists.add(bean);
        tagAdapter = new DiseaseTagAdapter(lists);
        tagAdapter.setOnItemClickListener(this);
        rvDiseaseTag.setAdapter(tagAdapter);
    }

    private void initEditText() {
        tvRightBtn = findViewById(R.id.tv_right_button);
        tvTitleNum = findViewById(R.id.tv_title_limit);
        tvContentNum = findViewById(R.id.tv_content_limit);
        etTitle = findViewById(R.id.et_title);
        etContent = findViewById(R.id.et_content);
        etTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Shows the raw length, whitespace included, while the enable rule in
                // updateRightBtnState checks trimmed lengths.
                tvTitleNum.setText(charSequence.length() + "");
                updateRightBtnState();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                tvContentNum.setText(charSequence.length() + "");
                updateRightBtnState();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    /**
     * Publishing is enabled only when the trimmed title and body each have at least 5 characters
     * and the list has more than one item. Example: a title of "  ab  " trims to 2 characters, so
     * the button stays disabled. A list holding only the add button has size 1 (disabled); one tag
     * plus the button has size 2 (enabled).
     */
    private void updateRightBtnState() {
        if (etTitle.getText().toString().trim().length() < 5 ||
                etContent.getText().toString().trim().length() < 5 ||
                tagAdapter.getData().size() <= 1) {
            tvRightBtn.setEnabled(false);
            tvRightBtn.setTextColor(Color.parseColor("#cecece"));
        } else {
            tvRightBtn.setEnabled(true);
            tvRightBtn.setTextColor(Color.parseColor("#15a5fe"));
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Type 1 is the add button, which opens the picker. Any other item is a tag and is removed
        // in the else branch.
        if (tagAdapter.getData().get(position).getItemType() == 1) {
            Intent intent = new Intent(this, DiseaseListActivity.class);
            intent.putExtra("type", 1);
            List<DiseaseTagBean> lists = tagAdapter.getData();
            ArrayList<String> diseases = new ArrayList<>();
            // Only type-2 items are sent, so the add button never appears among the selected
            // diseases.
            for (int i = 0; i < lists.size(); i++) {
                if (lists.get(i).getItemType() == 2) {
                    diseases.add(lists.get(i).getTitle());
                }
            }
            intent.putStringArrayListExtra("diseases", diseases);
            launcher.launch(intent);
        } else {
            // Removing a tag from a full list (5 tags, no button) leaves a tag in the last slot.
            // The check below then re-adds the button, so 5 tags become 4 tags plus a button. If a
            // button is already last, nothing is added.
            tagAdapter.remove(position);
            if (tagAdapter.getData().get(tagAdapter.getData().size() - 1).getItemType() != 1) {
                DiseaseTagBean bean = new DiseaseTagBean();
                bean.setItemType(1);
                tagAdapter.addData(bean);
            }
            updateRightBtnState();
        }
    }

    /**
     * Takes a View so it can act as a click handler; it only forwards to publishQuestion.
     */
    public void publish(View view) {
        publishQuestion();
    }

    public void publishQuestion() {

        List<DiseaseTagBean> lists = tagAdapter.getData();
        // the add button, when present, is the last entry and is not a tag
        int tagCount = lists.size();
        // Worked example: for [A, B, button], tagCount becomes 2 and the string is "A、B". For 5
        // tags without a button, all 5 are joined.
        if (tagCount > 0 && lists.get(tagCount - 1).getItemType() == 1) {
            tagCount--;
        }
        StringBuilder tags = new StringBuilder();
        for (int i = 0; i < tagCount; i++) {
            // The separator goes only between titles, never after the last one.
            if (i == tagCount - 1) {
                tags.append(lists.get(i).getTitle());
            } else {
                tags.append(lists.get(i).getTitle());
                tags.append("、");
            }
        }

        JSONObject paramJson = new JSONObject();
        try {
            // Title and body are sent as typed, untrimmed, even though the enable check used
            // trimmed lengths.
            paramJson.put("question", etTitle.getText().toString());
            paramJson.put("questionNote", etContent.getText().toString());
            paramJson.put("tag", tags.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Both callbacks dismiss this dialog.
        showProgressDialog("正在发布，请稍等...");
        NetworkUtils.getInstance().post(APIHelper.URL_PUBLISH_QUESTION, paramJson.toString(),
                new BaseRespCallback() {
            @Override
            public void onSuccess(String response) {
                dismissProgressDialog();
                ToastUtil.showShort(getApplicationContext(), "发布成功");
                // The screen closes only on success. On error it stays open with the inputs
                // intact, so the user can retry.
                finish();
            }

            @Override
            public void onError(String err) {
                dismissProgressDialog();
                ToastUtil.showShort(getApplicationContext(), "发布失败");
            }
        });
    }
}
