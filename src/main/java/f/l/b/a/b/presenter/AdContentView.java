/*
 * A BaseView that also exposes its AdPresenter and accepts the AdContentData it should show.
 */
package f.l.b.a.b.presenter;

import com.huawei.openalliance.ad.inter.data.AdContentData;

import app.ads.view.AdPresenter;
import app.ads.view.BaseView;

public interface AdContentView extends BaseView {

    AdPresenter getPresenter();

    void setAdContentData(AdContentData content);

}
