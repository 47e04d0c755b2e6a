/*
 * Lets the user type a disease name and pick one of the server's suggestions, returning it to the
 * calling screen. Each edit that leaves text in the field sends that text to the related-disease
 * endpoint under a progress dialog. Gson turns the reply into SearchDiseaseBean rows, which
 * replace the list only if the field still holds the text that was sent. Tapping a row returns its
 * illness under the "disease" extra with RESULT_OK and closes the screen.
 */
package irc.cn.com.irchospital.home.common.diseaselist.search;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.common.activity.BaseActivity;
import irc.cn.com.irchospital.common.utils.KeyBoardUtils;
import irc.cn.com.irchospital.common.utils.net.APIHelper;
import irc.cn.com.irchospital.common.utils.net.BaseResp;
import irc.cn.com.irchospital.common.utils.net.BaseRespCallback;
import irc.cn.com.irchospital.common.utils.net.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchDiseaseActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, TextWatcher {

    private RecyclerView rvSearchRelative;
    private SearchDiseaseAdapter searchRelativeAdapter;
    private EditText etSearchview;
    private ImageView ivClear;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the default enter transition with these two animation resources.
        overridePendingTransition(R.anim.bottom_in, R.anim.bottom_silent);
    }

    @Override
    protected void setContentLayout() {
        super.setContentLayout();
        setContentView(R.layout.activity_search_disease);
    }

    @Override
    protected void initView() {
        super.initView();

        // Finishing here without setResult leaves the caller with RESULT_CANCELED.
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The adapter is built before the text listener is attached, because text changes lead to
        // code that writes into searchRelativeAdapter.
        initSearchRelative();
        initSearchview();
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .keyboardEnable(true)
                .statusBarColor(R.color.black)
                .statusBarDarkFont(false)
                .init();
    }

    private void initSearchview() {
        etSearchview = findViewById(R.id.et_top_seachview);
        // The activity is its own TextWatcher, so every edit reaches onTextChanged below.
        etSearchview.addTextChangedListener(this);
        ivClear = findViewById(R.id.iv_clear);
        ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setText("") fires onTextChanged with empty text, which hides this button and
                // sends no request. The list is emptied here because that empty branch leaves it
                // alone.
                etSearchview.setText("");
                searchRelativeAdapter.setNewData(new ArrayList<SearchDiseaseBean>());
            }
        });
    }

    private void initSearchRelative() {
        rvSearchRelative = findViewById(R.id.rv_search_relative);
        rvSearchRelative.setLayoutManager(new LinearLayoutManager(this));
        List<SearchDiseaseBean> dataList = new ArrayList<>();
        searchRelativeAdapter = new SearchDiseaseAdapter(R.layout.item_search_relative_type1);
        // Registers a placeholder for when the adapter holds no rows, as at start and after
        // clearing.
        initEmptyView(searchRelativeAdapter, R.drawable.ic_empty_page_1, "暂无搜索建议");

        searchRelativeAdapter.setOnItemClickListener(this);
        rvSearchRelative.setAdapter(searchRelativeAdapter);
    }

    public void getSearchRelativeContent(String textString) {
        // Typing "ab" builds the request body {"searchInfo":"ab"}, which is passed as a string to
        // the GET helper.
        JSONObject object = new JSONObject();
        try {
            object.put("searchInfo", textString);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Both callbacks dismiss the dialog, so it never outlives a reply or a failure.
        showProgressDialog("正在搜索，请稍等...");

        NetworkUtils.getInstance().get(APIHelper.URL_GET_RELATIVE_DISEASE, object.toString(), new BaseRespCallback() {
            @Override
            public void onSuccess(String data) {
                dismissProgressDialog();
                Gson gson = new Gson();
                // The anonymous TypeToken subclass keeps the full generic type, so Gson builds
                // SearchDiseaseBean objects inside the list.
                BaseResp<List<SearchDiseaseBean>> listBaseResp = gson.fromJson(data, new TypeToken<BaseResp<List<SearchDiseaseBean>>>() {
                }.getType());
                // Requests are not cancelled, so a response for text that is no longer in the
                // field is ignored and the list shows only results for the latest text.
                if (!textString.equals(etSearchview.getText().toString())) {
                    return;
                }
                // Replaces the whole list rather than appending to it.
                searchRelativeAdapter.setNewData(listBaseResp.getData());
            }

            @Override
            public void onError(String error) {
                // On failure the list keeps whatever results it showed before.
                dismissProgressDialog();
            }
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        KeyBoardUtils.dismissSoftKeyboard(this);
        // The position indexes the same data list the adapter renders, so the tapped row maps to
        // its bean.
        SearchDiseaseBean searchDiseaseBean = (SearchDiseaseBean) searchRelativeAdapter.getData().get(position);
        String disease = searchDiseaseBean.getIllness();
        Intent intent = new Intent();
        // The caller reads the chosen name from this extra.
        intent.putExtra("disease", disease);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Typing "a" and then "ab" sends two requests. Deleting back to empty hides the clear
        // button but sends nothing and leaves the list unchanged.
        if (s.length() > 0) {
            ivClear.setVisibility(View.VISIBLE);
            getSearchRelativeContent(s.toString());
        } else {
            ivClear.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
