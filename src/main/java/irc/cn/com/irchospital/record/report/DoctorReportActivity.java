/*
 * Shows a PDF report for a URL passed in the intent, downloading it once into a local report
 * folder and reusing the cached copy afterwards. The cache file name is an MD5 of the URL with the
 * server prefix removed. onCreate and downLoadReport compute it the same way, so the existence
 * check and the download target agree. An existing file or a finished download goes to showPdf,
 * which swaps the download placeholder for the PDF view. Pending downloads are tagged with the
 * activity and cancelled in onDestroy.
 */
package irc.cn.com.irchospital.record.report;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.github.barteksc.pdfviewer.PDFView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Response;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.common.activity.BaseActivity;
import irc.cn.com.irchospital.common.utils.FileUtils;
import irc.cn.com.irchospital.common.utils.IrcFileUtils;
import irc.cn.com.irchospital.common.utils.MD5Util;
import irc.cn.com.irchospital.common.utils.SPUtil;
import irc.cn.com.irchospital.common.utils.ToastUtil;
import irc.cn.com.irchospital.common.utils.net.APIHelper;
import irc.cn.com.irchospital.common.utils.net.BaseRespCallback;
import irc.cn.com.irchospital.common.utils.net.NetworkUtils;
import irc.cn.com.irchospital.wxapi.WXShare;

import java.io.File;

public class DoctorReportActivity extends BaseActivity {

    /**
     * Read from the intent extra in initData; if it is null or empty, onCreate ends the activity.
     */
    private String reportUrl;

    @BindView(R.id.pdfView)
    PDFView pdfView;

    @BindView(R.id.ll_down_load_pdf)
    LinearLayout llDownLoadPdf;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // reportUrl is assigned only in initData, so this check sees the extra only if initData
        // has run inside super.onCreate.
        if (reportUrl == null || reportUrl.length() == 0) {
            ToastUtil.showShort(this, "数据不正确");
            finish();
            return;
        }
        String destFileDir = IrcFileUtils.getReportPathFolder(this);
        String destFileName = MD5Util.MD5(reportUrl) + ".pdf";
        // Stripping the server prefix makes a full link and a relative link to the same report
        // share one file: for URL_SERVER + "/r/1.pdf" the name becomes the MD5 of "/r/1.pdf" plus
        // ".pdf", the same as for "/r/1.pdf" alone.
        if (reportUrl.contains(APIHelper.URL_SERVER)) {
            destFileName = MD5Util.MD5(reportUrl.replace(APIHelper.URL_SERVER, "")) + ".pdf";
        }
        if (FileUtils.isFileExists(destFileDir + destFileName)) {
            showPdf(destFileDir + destFileName);
        } else {
            downLoadReport();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void setContentLayout() {
        super.setContentLayout();
        setContentView(R.layout.activity_doctor_report);
        initToolBar("心电检测报告");
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_report_share, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every selected menu item, not just the share entry, sends the report URL to WXShare
        // together with the stored uid, which defaults to an empty string.
        WXShare.share(this, SPUtil.getString(this, "uid", ""), reportUrl);
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void initData() {
        super.initData();
        reportUrl = getIntent().getStringExtra("reportUrl");
        checkReport();
    }

    private void downLoadReport() {
        String destFileDir = IrcFileUtils.getReportPathFolder(this);
        String destFileName = MD5Util.MD5(reportUrl) + ".pdf";
        // Must match the naming in onCreate; otherwise a downloaded file is never found in the
        // cache and each open downloads it again.
        if (reportUrl.contains(APIHelper.URL_SERVER)) {
            destFileName = MD5Util.MD5(reportUrl.replace(APIHelper.URL_SERVER, "")) + ".pdf";
        }
        final String finfalDestFileName = destFileName;
        // Tagging the request with the activity lets onDestroy cancel it, so callbacks do not
        // update the views of a destroyed activity.
        OkGo.<File>get(reportUrl)
                .tag(this)
                .execute(new FileCallback(destFileDir, finfalDestFileName) {
                    @Override
                    public void onSuccess(Response<File> response) {
                        showPdf(destFileDir + finfalDestFileName);
                    }

                    @Override
                    public void onError(Response<File> response) {
                        super.onError(response);
                        // A failed download may leave a partial file; removing it keeps onCreate
                        // from treating it as a cached report next time.
                        if (FileUtils.isFileExists(destFileDir + finfalDestFileName)) {
                            FileUtils.deleteFile(destFileDir + finfalDestFileName);
                        }
                        // A toast appears only for a non-200 status; errors that carry 200 end
                        // silently.
                        if (response.code() != 200) {
                            ToastUtil.showShort(getApplicationContext(), response.message());
                        }

                    }
                });

    }

    /**
     * destFileDir here holds the full path of the PDF file, not a folder.
     */
    private void showPdf(String destFileDir) {
        llDownLoadPdf.setVisibility(View.GONE);
        pdfView.setVisibility(View.VISIBLE);
        pdfView.fromFile(new File(destFileDir)).load();
    }

    private void checkReport() {
        NetworkUtils.getInstance().get(APIHelper.URL_CHECK_REPORT, null, new BaseRespCallback() {
            @Override
            public void onSuccess(String response) {
            }

            @Override
            public void onError(String error) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OkGo.getInstance().cancelTag(this);
    }
}
