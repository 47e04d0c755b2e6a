/*
 * Embeds the scanner fragment for live camera scanning and also decodes images picked from the
 * gallery. Both paths end in barCodeSuccess or barCodeFail, which set RESULT_OK in either case and
 * close the screen. The caller tells success from failure by the result_type extra (1 or 2) and
 * reads the decoded text from result_string. Button clicks arrive through onViewClicked, and the
 * album choice comes back through onActivityResult with request code 100.
 */
package irc.cn.com.irchospital.common.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import butterknife.OnClick;

import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.common.scan.ImageUtils;

public class ScanBarCodeActivity extends BaseActivity {


    /**
     * Receives the outcome of live camera scanning from the fragment; the decoded bitmap is
     * ignored and only the text is passed on.
     */
    CodeUtils.AnalyzeCallback analyzeCallback = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap bitmap, String result) {

            barCodeSuccess(result);
        }

        @Override
        public void onAnalyzeFailed() {
            barCodeFail();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        CaptureFragment captureFragment = new CaptureFragment();

        // Gives the fragment the custom camera layout before it is attached.
        CodeUtils.setFragmentArgs(captureFragment, R.layout.my_camera);

        captureFragment.setAnalyzeCallback(analyzeCallback);

        // replace needs fl_my_container to be present in the content view, which comes from
        // activity_scan.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_my_container, captureFragment).commit();
    }

    @Override
    protected void setContentLayout() {
        super.setContentLayout();
        setContentView(R.layout.activity_scan);
    }

    @Override
    protected void initView() {
        super.initView();

        initToolBar("扫一扫");
    }

    /**
     * Result type 1 marks a decoded code, and result_string carries its text.
     */
    private void barCodeSuccess(String result) {
        Intent resultIntent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("result_type", 1);
        bundle.putString("result_string", result);
        resultIntent.putExtras(bundle);
        ScanBarCodeActivity.this.setResult(RESULT_OK, resultIntent);
        finish();
    }

    private void barCodeFail() {
        Intent resultIntent = new Intent();
        Bundle bundle = new Bundle();
        // Result type 2 marks failure with an empty result_string, while the result code stays
        // RESULT_OK.
        bundle.putInt("result_type", 2);
        bundle.putString("result_string", "");
        resultIntent.putExtras(bundle);
        ScanBarCodeActivity.this.setResult(RESULT_OK, resultIntent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 matches the request code used when opening the gallery; a pick that returns no data
        // is skipped.
        if (requestCode == 100 && data != null) {
            Uri uri = data.getData();
            ContentResolver cr = getContentResolver();
            try {
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(cr, uri);

                // Decoding works from a file path, so the content uri must resolve to an absolute
                // path here.
                String path = ImageUtils.getImageAbsolutePath(this, uri);

                CodeUtils.analyzeBitmap(path, new CodeUtils.AnalyzeCallback() {
                    @Override
                    public void onAnalyzeSuccess(Bitmap bitmap, String result) {
                        barCodeSuccess(result);
                    }

                    @Override
                    public void onAnalyzeFailed() {
                        barCodeFail();
                    }
                });
                if (bitmap != null) {
                    bitmap.recycle();
                }

            } catch (Exception e) {
                // Any failure, such as a uri whose path cannot be resolved, is logged and reported
                // as a failed scan.
                e.printStackTrace();
                barCodeFail();
            }
        }
    }


    @OnClick({R.id.btn_scan_album, R.id.btn_scan_light, R.id.btn_scan_my})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_scan_light:// 灯光
                // The button's selected state mirrors the light, and each click flips both
                // together.
                if (!view.isSelected()) {
                    view.setSelected(true);
                    CodeUtils.isLightEnable(true);
                } else {
                    view.setSelected(false);
                    CodeUtils.isLightEnable(false);
                }
                break;
            case R.id.btn_scan_album:// 相册
                // Opens any app that can return an openable image; the chosen uri arrives in
                // onActivityResult.
                Intent innerIntent = new Intent(Intent.ACTION_GET_CONTENT); // "android.intent.action.GET_CONTENT"
                String IMAGE_TYPE = "image/*";
                innerIntent.addCategory(Intent.CATEGORY_OPENABLE);
                innerIntent.setType(IMAGE_TYPE);
                startActivityForResult(innerIntent, 100);
            case R.id.btn_scan_my: // 我的
                break;
            default:
                break;
        }
    }

}
