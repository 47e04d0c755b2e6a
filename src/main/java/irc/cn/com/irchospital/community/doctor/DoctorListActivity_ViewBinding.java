/*
 * Connects DoctorListActivity's annotated view fields to views found by id under a root view. It
 * also routes clicks on the department, hospital grade and consult type rows to onViewClicked.
 * unbind clears every field it set and detaches the three click listeners.
 */
package irc.cn.com.irchospital.community.doctor;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import irc.cn.com.irchospital.R;

public class DoctorListActivity_ViewBinding implements Unbinder {
  private DoctorListActivity target;

  private View llDepartmentView;

  private View llHospitalGradeView;

  private View llConsultTypeView;

  @UiThread
  public DoctorListActivity_ViewBinding(DoctorListActivity target) {
    // Without an explicit root, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DoctorListActivity_ViewBinding(final DoctorListActivity target, View source) {
    this.target = target;

    // Each lookup requires the view to exist with the given type; the description string names the
    // field in the resulting error.
    target.rvDoctor = Utils.findRequiredViewAsType(source, R.id.rv_doctor, "field 'rvDoctor'", RecyclerView.class);
    target.srlDoctor = Utils.findRequiredViewAsType(source, R.id.srl_doctor, "field 'srlDoctor'", SmartRefreshLayout.class);
    target.tvDepartment = Utils.findRequiredViewAsType(source, R.id.tv_department, "field 'tvDepartment'", TextView.class);
    target.tvHostpitalGrade = Utils.findRequiredViewAsType(source, R.id.tv_hospital_grade, "field 'tvHostpitalGrade'", TextView.class);
    target.tvConsultType = Utils.findRequiredViewAsType(source, R.id.tv_consult_type, "field 'tvConsultType'", TextView.class);
    target.clTopMenu = Utils.findRequiredViewAsType(source, R.id.cl_top_menu, "field 'clTopMenu'", ConstraintLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ll_department, "method 'onViewClicked'");
    // The row views are kept so that unbind can remove their listeners.
    llDepartmentView = view;
    // DebouncingOnClickListener ignores clicks that follow too quickly, so a double tap opens the
    // picker once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_hospital_grade, "method 'onViewClicked'");
    llHospitalGradeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_consult_type, "method 'onViewClicked'");
    llConsultTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DoctorListActivity target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvDoctor = null;
    target.srlDoctor = null;
    target.tvDepartment = null;
    target.tvHostpitalGrade = null;
    target.tvConsultType = null;
    target.clTopMenu = null;

    llDepartmentView.setOnClickListener(null);
    llDepartmentView = null;
    llHospitalGradeView.setOnClickListener(null);
    llHospitalGradeView = null;
    llConsultTypeView.setOnClickListener(null);
    llConsultTypeView = null;
  }
}
