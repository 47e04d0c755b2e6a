/*
 * Lets the user pick several tags from one DataUtils list and returns them as a single
 * comma-joined "value" result. initData reads the "type", "title" and comma-separated
 * "selectedTags" extras and builds one bean per list entry. It checks the entries named in the
 * earlier pick and keeps those same beans in selectedTags. onItemClick then toggles beans and
 * keeps that list in step with their flags, and the save action joins it in selection order. The
 * "无" entry acts as exclusive: picking it clears every other tag, and picking another tag clears
 * it.
 */
package irc.cn.com.irchospital.me.personinfo.tag;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.common.activity.BaseActivity;
import irc.cn.com.irchospital.common.utils.DensityUtils;
import irc.cn.com.irchospital.common.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class MultiChooseTagActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.tv_tag_title)
    TextView tvTagTitle;
    @BindView(R.id.rv_multi_chooseTag)
    RecyclerView rvMultiChooseTag;
    private MultiChooseTagAdapter adapter;
    /**
     * Checked beans in the order they were picked. These are the same objects held in the
     * adapter's data, so remove and contains find them.
     */
    private List<MultiChooseTagBean> selectedTags;
    /**
     * List selector passed to DataUtils. It defaults to 1 when the extra is absent, which falls
     * through to the medical-history list.
     */
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setContentLayout() {
        super.setContentLayout();
        setContentView(R.layout.activity_multi_choose_tag);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_save) {
            // Joins contents with a trailing comma and then cuts the last character. For example,
            // picking A then B builds "A,B," and returns "A,B". An empty selection shows a toast
            // and leaves the screen open.
            if (selectedTags != null && selectedTags.size() > 0) {
                String value = new String();
                for (int i = 0; i < selectedTags.size(); i++) {
                    value = value + selectedTags.get(i).getContent() + ",";
                }
                value = value.substring(0, value.length() - 1);
                Intent intent = new Intent();
                intent.putExtra("value", value);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                ToastUtil.showShort(this, "选择标签不能为空！");
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void initView() {
        super.initView();
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        rvMultiChooseTag.setLayoutManager(layoutManager);
        // Converted to pixels once, so every item offset below reuses the same value.
        int padding = DensityUtils.dp2px(this, 10.0F);
        // Spaces a three-column grid. Each item that does not start a row gets a left gap, and
        // each item from the second row on gets a top gap. For example, position 3 starts row two
        // and gets only the top gap, while position 4 gets both.
        rvMultiChooseTag.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int position = parent.getChildAdapterPosition(view);
                int left = padding;
                int top = 0;
                if (position < 3) {
                    if (position == 0)
                        left = 0;
                    top = 0;
                } else {
                    if (position % 3 == 0) {
                        left = 0;
                    }
                    top = padding;
                }
                outRect.set(left, top, 0, 0);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        type = getIntent().getIntExtra("type", 1);
        selectedTags = new ArrayList<>();
        String[] data;
        // The "selectedTags" extra must be present. An empty string splits to one empty entry,
        // which matches no tag, so nothing starts checked.
        String[] selectedDatas = getIntent().getStringExtra("selectedTags").split(",");
        initToolBar(getIntent().getStringExtra("title"));
        List<MultiChooseTagBean> tags = new ArrayList<>();
        data = DataUtils.getData(type);
        tvTagTitle.setText(DataUtils.getDataDesc(type));
        for (int i = 0; i < data.length; i++) {
            MultiChooseTagBean bean = new MultiChooseTagBean();
            bean.setContent(data[i]);
            // Each match adds the bean again, so a tag named twice in the extra appears twice in
            // selectedTags.
            for (int j = 0; j < selectedDatas.length; j++) {
                if (bean.getContent().equals(selectedDatas[j])) {
                    bean.setChecked(true);
                    selectedTags.add(bean);
                }
            }
            tags.add(bean);
        }
        adapter = new MultiChooseTagAdapter(R.layout.item_multi_choose_tag, tags);
        adapter.setOnItemClickListener(this);
        rvMultiChooseTag.setAdapter(adapter);

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Unchecking touches only this row, so a single-item refresh is enough.
        if (this.adapter.getData().get(position).isChecked()) {
            this.adapter.getData().get(position).setChecked(false);
            selectedTags.remove(this.adapter.getData().get(position));
            this.adapter.notifyItemChanged(position);
        } else {
            // Picking "无" unchecks every bean and empties the selection before the code below
            // checks it. The reverse case looks only at the last entry, which is where "无" sits in
            // three of the four lists. The lifestyle list has no "无", so that check never fires
            // for it.
            if (this.adapter.getData().get(position).getContent().equals("无")) {
                selectedTags.clear();
                for (int i = 0; i < this.adapter.getData().size(); i++) {
                    this.adapter.getData().get(i).setChecked(false);
                }
            } else {
                // 先判断无是否选中，若选中则取消
                if (this.adapter.getData().get(this.adapter.getData().size() - 1).getContent().equals("无")
                        && selectedTags.contains(this.adapter.getData().get(this.adapter.getData().size() - 1))) {
                    this.adapter.getData().get(this.adapter.getData().size() - 1).setChecked(false);
                    selectedTags.remove(this.adapter.getData().get(this.adapter.getData().size() - 1));
                }
            }
            this.adapter.getData().get(position).setChecked(true);
            selectedTags.add(this.adapter.getData().get(position));
            // Several rows may have changed state, so the whole grid is redrawn.
            this.adapter.notifyDataSetChanged();
        }
    }
}
