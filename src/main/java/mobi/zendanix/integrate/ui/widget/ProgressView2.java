package mobi.zendanix.integrate.ui.widget;

/** What a request shows while it runs. */
public interface ProgressView2 {
    void showProgress();

    void hideProgress();
}
