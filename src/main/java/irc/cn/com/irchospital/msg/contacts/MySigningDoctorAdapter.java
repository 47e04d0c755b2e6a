/*
 * Fills one signed-doctor row. Glide loads the avatar into civ_avatar, and the name and title go
 * into their text views. No child click targets are registered, so taps reach only the item click
 * listener set by ContactsActivity.
 */
package irc.cn.com.irchospital.msg.contacts;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import irc.cn.com.irchospital.R;

public class MySigningDoctorAdapter extends BaseQuickAdapter<MySigningDoctorBean, BaseViewHolder> {
    public MySigningDoctorAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, MySigningDoctorBean item) {
        ImageView imageView = helper.getView(R.id.civ_avatar);
        // mContext is the adapter's context from BaseQuickAdapter; Glide ties the image request to
        // it.
        Glide.with(mContext).load(item.getAvatar()).into(imageView);
        helper.setText(R.id.tv_doctor_name,item.getName());
        helper.setText(R.id.tv_doctor_title,item.getTitle());
    }
}
