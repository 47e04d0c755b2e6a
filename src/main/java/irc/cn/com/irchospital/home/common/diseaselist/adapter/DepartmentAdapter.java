/*
 * Feeds an expandable list of departments, where each group row is one department and its child
 * rows are the entries returned by that department's getSecond(). setDempInfo replaces the data
 * and setCurrentSelected records which child is highlighted; both call notifyDataSetChanged so
 * every visible row is redrawn with the new state. Group rows restyle themselves from the expanded
 * flag the list passes in, while child rows compare their own group and child positions with the
 * recorded selection.
 */
package irc.cn.com.irchospital.home.common.diseaselist.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.home.common.diseaselist.bean.DiseaseDepartmentBean;

import java.util.List;

/*
 * *************************************************
 * 类作用：病种 科室 适配器
 * *************************************************
 */
@SuppressWarnings("all")
public class DepartmentAdapter extends BaseExpandableListAdapter {
    /**
     * Used by LayoutInflater.from in both view methods to inflate the row layouts.
     */
    private Context mContext;
    /**
     * Null until setDempInfo is called; while null, getGroupCount returns 0, so the list asks for
     * no rows.
     */
    List<DiseaseDepartmentBean.DempInfoBean> dempInfo;

    /**
     * Both indices start at 0, so the first child of the first group is highlighted before
     * setCurrentSelected is ever called.
     */
    private int currentSelectedGroup = 0;    //当前选中的父条目
    private int currentSelectedChild = 0;    //当前选中的子条目

    public DepartmentAdapter(Context context) {
        this.mContext = context;
    }

    public void setDempInfo(List<DiseaseDepartmentBean.DempInfoBean> dempInfo) {
        this.dempInfo = dempInfo;
        notifyDataSetChanged();
    }

    /**
     * 记录当前选中的父条目和子条目
     */
    public void setCurrentSelected(int groupSelected, int childSelected) {
        this.currentSelectedGroup = groupSelected;
        this.currentSelectedChild = childSelected;
        // The refresh is needed so that the previously highlighted child is redrawn in grey, not
        // only the new one in blue.
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return dempInfo == null ? 0 : dempInfo.size();
    }

    @Override  //每一个分组内部的元素个数
    public int getChildrenCount(int groupPosition) {
        // Returns 0 if the list, the group entry or its getSecond() list is null; a department
        // with 3 sub-departments returns 3.
        return dempInfo != null && dempInfo.get(groupPosition) != null && dempInfo.get(groupPosition).getSecond() != null ? dempInfo.get(groupPosition).getSecond().size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // The child object handed out is the sub-department's title string, not its bean.
        String content = dempInfo.get(groupPosition).getSecond().get(childPosition).getTitle();
        return content;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override /*父布局的界面*/
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        //设置条目布局inflate
        convertView = LayoutInflater.from(mContext).inflate(R.layout.item_department_group, parent, false);

        // A new row is inflated on every call without reusing convertView, so each style below
        // starts from the layout's defaults.
        ImageView arrowImageView = convertView.findViewById(R.id.iv_arrow);
        ImageView selectedImageView = convertView.findViewById(R.id.iv_selected_line);
        TextView tvDepartment = convertView.findViewById(R.id.tv_department);

        // An expanded group gets a white background, an up arrow, a visible marker line and 16sp
        // dark text; a collapsed one gets a grey background, a down arrow, a hidden marker and
        // 14sp lighter text.
        if (isExpanded) {
            convertView.setBackgroundColor(Color.parseColor("#ffffff"));
            arrowImageView.setImageResource(R.drawable.ic_up_arrow_999999);
            selectedImageView.setVisibility(View.VISIBLE);
            tvDepartment.setTextSize(16);
            tvDepartment.setTextColor(Color.parseColor("#222222"));
        } else {
            convertView.setBackgroundColor(Color.parseColor("#f8f8f8"));
            arrowImageView.setImageResource(R.drawable.ic_down_arrow_999999);
            selectedImageView.setVisibility(View.INVISIBLE);
            tvDepartment.setTextSize(14);
            tvDepartment.setTextColor(Color.parseColor("#494949"));
        }
        // A missing title is shown as the literal text "null" rather than left blank.
        if(dempInfo.get(groupPosition).getTitle()!=null){
            tvDepartment.setText(dempInfo.get(groupPosition).getTitle()); //设置分组标题
        }else {
            tvDepartment.setText("null");
        }
        return convertView;
    }


    @Override  /*子布局的界面*/
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        //设置条目布局inflate
        convertView = LayoutInflater.from(mContext).inflate(R.layout.item_department_child, parent, false);

        TextView tvSubDepartment = convertView.findViewById(R.id.tv_sub_department);
        // Both indices must match: with a selection of (1, 0), only the first child of the second
        // group turns blue, and the first children of other groups stay grey.
        if (currentSelectedGroup == groupPosition && currentSelectedChild == childPosition) {
            tvSubDepartment.setTextColor(Color.parseColor("#15A5FE"));
        } else {
            tvSubDepartment.setTextColor(Color.parseColor("#494949"));
        }
        // As with group titles, a null child title is displayed as the text "null".
        if(dempInfo.get(groupPosition).getSecond().get(childPosition).getTitle() != null){
            tvSubDepartment.setText(dempInfo.get(groupPosition).getSecond().get(childPosition).getTitle());
        }else{
            tvSubDepartment.setText("null");
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets clicks on sub-department rows reach the list's child click listener.
        return true;
    }
}
