/*
 * Shows the picture from the url extra in a full-screen view; initView needs the layout from
 * setContentLayout to be in place already, or findViewById returns null.
 */
package irc.cn.com.irchospital.community;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.common.activity.BaseActivity;

/**
 * Shows one picture, given by the url extra, over the whole screen; a tap closes it.
 */
public class ShowBigImageActivity extends BaseActivity {

    @Override
    protected void setContentLayout() {
        super.setContentLayout();
        setContentView(R.layout.activity_show_big_image);
    }

    @Override
    protected void initView() {
        super.initView();
        ImageView ivBigImage = findViewById(R.id.iv_big_image);
        // Glide ties the load to this activity's lifecycle and stops it when the activity is
        // destroyed.
        Glide.with(this).load(getIntent().getStringExtra("url")).into(ivBigImage);
        ivBigImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
