/*
 * Attaches rvDeviceManage by its id, searching the window's decor view or a given root, and sets
 * it back to null on unbind. btnBoundOrUnbound is not part of this binding and is looked up in
 * initView. A second unbind throws IllegalStateException.
 */
package irc.cn.com.irchospital.me.device;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import irc.cn.com.irchospital.R;

public class DeviceManagerActivity_ViewBinding implements Unbinder {
  private DeviceManagerActivity target;

  public DeviceManagerActivity_ViewBinding(DeviceManagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DeviceManagerActivity_ViewBinding(DeviceManagerActivity target, View source) {
    this.target = target;

    target.rvDeviceManage = Utils.findRequiredViewAsType(source, R.id.rv_device_manage, "field 'rvDeviceManage'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DeviceManagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvDeviceManage = null;
  }
}
