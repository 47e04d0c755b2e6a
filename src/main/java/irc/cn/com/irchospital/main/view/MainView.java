/*
 * Empty interface; MainPresenter holds one as its view but calls nothing on it.
 */
package irc.cn.com.irchospital.main.view;

public interface MainView {

}
