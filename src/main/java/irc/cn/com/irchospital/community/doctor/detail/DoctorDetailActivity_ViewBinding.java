/*
 * Connects DoctorDetailActivity to its layout: the constructor finds each annotated view by id,
 * checks it against the field's type and assigns it. It then attaches click listeners that forward
 * five views to onViewClicked. Those five views are kept in fields so unbind can detach their
 * listeners; unbind also clears the activity's view references and may run only once per binding.
 */
package irc.cn.com.irchospital.community.doctor.detail;

import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import irc.cn.com.irchospital.R;

public class DoctorDetailActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity; unbind sets it to null, which is how a second unbind call is detected.
     */
    private DoctorDetailActivity target;

    /**
     * Each of these five fields holds a view that received a click listener, so unbind can remove
     * that listener later.
     */
    private View view7f090593;
    private View view7f090317;
    private View view7f0902c1;
    private View view7f0902c0;
    private View view7f09060a;

    public DoctorDetailActivity_ViewBinding(DoctorDetailActivity target) {
        // Uses the window's decor view as the root for every id lookup, so it must run after
        // setContentView or the required views are not found.
        this(target, target.getWindow().getDecorView());
    }

    public DoctorDetailActivity_ViewBinding(final DoctorDetailActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws an exception naming the field when the id is missing from
        // the layout or the view has a different type.
        target.rvDoctorVisitTime = Utils.findRequiredViewAsType(source, R.id.rv_doctor_visit_time, "field 'rvDoctorVisitTime'", RecyclerView.class);
        target.civAvatar = Utils.findRequiredViewAsType(source, R.id.civ_avatar, "field 'civAvatar'", CircleImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvIrcNum = Utils.findRequiredViewAsType(source, R.id.tv_irc_num, "field 'tvIrcNum'", TextView.class);
        target.tvHospital = Utils.findRequiredViewAsType(source, R.id.tv_hospital, "field 'tvHospital'", TextView.class);
        target.tvGoodAt = Utils.findRequiredViewAsType(source, R.id.tv_good_at, "field 'tvGoodAt'", TextView.class);
        target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
        target.tvWorkNum = Utils.findRequiredViewAsType(source, R.id.tv_work_num, "field 'tvWorkNum'", TextView.class);
        target.tvThumbUpNum = Utils.findRequiredViewAsType(source, R.id.tv_thumb_up_num, "field 'tvThumbUpNum'", TextView.class);
        target.tvHospital2 = Utils.findRequiredViewAsType(source, R.id.tv_hospital2, "field 'tvHospital2'", TextView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
        target.tvVideoNum = Utils.findRequiredViewAsType(source, R.id.tv_video_num, "field 'tvVideoNum'", TextView.class);
        target.tvAudioNum = Utils.findRequiredViewAsType(source, R.id.tv_audio_num, "field 'tvAudioNum'", TextView.class);
        target.tvArticleNum = Utils.findRequiredViewAsType(source, R.id.tv_article_num, "field 'tvArticleNum'", TextView.class);
        target.nscDoctorDetail = Utils.findRequiredViewAsType(source, R.id.nsc_doctor_detail, "field 'nscDoctorDetail'", NestedScrollView.class);
        target.tvDoctorTitle = Utils.findRequiredViewAsType(source, R.id.tv_doctor_title, "field 'tvDoctorTitle'", TextView.class);
        target.tvDepartment = Utils.findRequiredViewAsType(source, R.id.tv_department, "field 'tvDepartment'", TextView.class);
        target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
        // The same local is reused for each clickable view, and each view is saved to its own
        // field before its listener is set.
        view = Utils.findRequiredView(source, R.id.tv_detail, "method 'onViewClicked'");
        view7f090593 = view;
        // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap does not
        // start the same screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_video, "method 'onViewClicked'");
        view7f090317 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_audio, "method 'onViewClicked'");
        view7f0902c1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_article, "method 'onViewClicked'");
        view7f0902c0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_more_visit_time, "method 'onViewClicked'");
        view7f09060a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        DoctorDetailActivity target = this.target;
        // A second unbind finds target already null and fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are reset so the binding stops holding the activity.
        this.target = null;

        target.rvDoctorVisitTime = null;
        target.civAvatar = null;
        target.tvName = null;
        target.tvIrcNum = null;
        target.tvHospital = null;
        target.tvGoodAt = null;
        target.tvScore = null;
        target.tvWorkNum = null;
        target.tvThumbUpNum = null;
        target.tvHospital2 = null;
        target.tvDate = null;
        target.tvVideoNum = null;
        target.tvAudioNum = null;
        target.tvArticleNum = null;
        target.nscDoctorDetail = null;
        target.tvDoctorTitle = null;
        target.tvDepartment = null;
        target.tvEmpty = null;

        // Removing each listener drops the view's reference to the anonymous listener, which holds
        // target; the stored view is then released.
        view7f090593.setOnClickListener(null);
        view7f090593 = null;
        view7f090317.setOnClickListener(null);
        view7f090317 = null;
        view7f0902c1.setOnClickListener(null);
        view7f0902c1 = null;
        view7f0902c0.setOnClickListener(null);
        view7f0902c0 = null;
        view7f09060a.setOnClickListener(null);
        view7f09060a = null;
    }
}
